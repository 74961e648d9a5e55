package cz.dorvezo.softphone.chime.data

/**
 * The state of a meeting: its roster in join order and its flags.
 */
class MeetingModel(val selfAttendeeId: String) {
    val currentRoster: MutableMap<String, RosterAttendee> = linkedMapOf()
    var isModeratorJoined = false
    var isRecording = false
    var isEnded = false
}
