/*
 * Applies the SDK's attendee callbacks to a MeetingModel: joins go to joinAttendees, and leaving
 * and dropping both go to dropAttendees, so the two exits are handled the same way. The model's
 * roster is the shared state that every moderator check reads. checkIfModeratorJoined only ever
 * sets isModeratorJoined to true, and endMeetingIfNoModeratorExists needs that flag set, so the
 * order of calls decides whether a meeting can end. Listeners get AttendeesUpdateInfo messages
 * through triggerChangedAttendees.
 */
package cz.dorvezo.softphone.chime.controller

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeObserver
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee
import cz.dorvezo.softphone.chime.data.MeetingModel
import cz.dorvezo.softphone.chime.data.RosterAttendee

/**
 * Keeps a meeting's roster and flags up to date as the SDK reports attendees.
 */
class MeetingController(
    val meetingModel: MeetingModel,
    val initialRosterList: List<ChimeMeetingAttendee>?
) : AttendeeObserver {
    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    val listeners: MutableList<(AttendeesUpdateInfo) -> Unit> = mutableListOf()

    override fun onAttendeesJoined(attendeeInfo: Array<AttendeeInfo>) = joinAttendees(attendeeInfo)

    override fun onAttendeesLeft(attendeeInfo: Array<AttendeeInfo>) = dropAttendees(attendeeInfo)

    override fun onAttendeesDropped(attendeeInfo: Array<AttendeeInfo>) = dropAttendees(attendeeInfo)

    fun triggerChangedAttendees(msg: AttendeesUpdateInfo) = listeners.forEach { it(msg) }

    /**
     * True when any roster entry's role reports isModerator; an empty roster gives false.
     */
    private fun hasModerator() = meetingModel.currentRoster.values.any { it.role.isModerator }

    fun checkIfModeratorJoined() {
        if (hasModerator()) meetingModel.isModeratorJoined = true
    }

    /**
     * Recording follows moderator presence, so it switches off again once the last moderator is
     * gone.
     */
    fun updateRecordingStatus() {
        meetingModel.isRecording = hasModerator()
    }

    // An attendee with no name takes the name its user has in the initial roster list.
    fun refreshAttendeesInfo() = meetingModel.currentRoster.replaceAll { _, attendee ->
        if (attendee.attendeeName.isNotEmpty()) return@replaceAll attendee
        // Matches on the user id derived from externalUserId, not on the attendee id, so any
        // attendee of that user can take its name; the first match wins.
        val item = initialRosterList?.firstOrNull { RosterAttendee.getUserIdFromExternalUserId(it.externalUserId) == attendee.userId }
        if (item != null) attendee.copy(attendeeName = item.displayName) else attendee
    }

    /**
     * Only a meeting that once had a moderator is ended, so a meeting that never had one stays
     * open.
     */
    fun endMeetingIfNoModeratorExists() {
        if (meetingModel.isModeratorJoined && !hasModerator()) meetingModel.isEnded = true
    }
}
