/*
 * Stand-in for the Amazon Chime SDK, which no registry here serves: only the members this app uses.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo

data class AttendeeInfo(val attendeeId: String, val externalUserId: String)

enum class SignalStrength { High }

enum class VolumeLevel { NotSpeaking }

interface AttendeeObserver {
    fun onAttendeesJoined(attendeeInfo: Array<AttendeeInfo>)
    fun onAttendeesLeft(attendeeInfo: Array<AttendeeInfo>)
    fun onAttendeesDropped(attendeeInfo: Array<AttendeeInfo>)
}
