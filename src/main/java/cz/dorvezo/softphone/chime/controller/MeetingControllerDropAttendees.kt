/*
 * Removes dropped attendees from the current roster, keyed by id with any content-share suffix
 * stripped, then broadcasts one update listing all removed ids.
 */
package cz.dorvezo.softphone.chime.controller

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import cz.dorvezo.softphone.chime.data.RosterAttendee

/**
 * Reacts to dropping of attendees.
 */
internal fun MeetingController.dropAttendees(attendeeInfo: Array<AttendeeInfo>) {
    val droppedIds: MutableSet<String> = mutableSetOf()

    attendeeInfo.forEach { (rawId, _) ->
        val attendeeId = RosterAttendee.getAttendeeId(rawId)
        droppedIds.add(attendeeId)

        meetingModel.currentRoster.remove(attendeeId)
    }

    val msg = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { removed = droppedIds }

    triggerChangedAttendees(msg)

    // Recording and moderator checks run after the roster change, so they see the attendees
    // already removed.
    updateRecordingStatus()
    endMeetingIfNoModeratorExists()
}
