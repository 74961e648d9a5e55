/*
 * Adds joined attendees to the current roster, skipping recorder-role users and keying entries by
 * id with any content-share suffix stripped. A display name comes from initialRosterList when an
 * entry matches the raw id, else it is empty. Only if at least one id was processed, one update
 * listing them all is sent, followed by the moderator, recording and attendee info refreshes.
 */
package cz.dorvezo.softphone.chime.controller

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.role.UserRole

/**
 * Reacts to attendees joining the meeting.
 */
internal fun MeetingController.joinAttendees(attendeeInfo: Array<AttendeeInfo>) {
    val addedIds = mutableSetOf<String>()
    val attendeeFilter =
        attendeeInfo.filter { attendee -> UserRole.from(attendee.externalUserId) != UserRole.RECORDER }

    attendeeFilter.forEach { attendee ->
        val attendeeId = RosterAttendee.getAttendeeId(attendee.attendeeId)
        val displayName = initialRosterList?.firstOrNull {
            it.attendeeId == attendee.attendeeId
        }?.displayName ?: ""
        val isSelf = (attendeeId == meetingModel.selfAttendeeId)
        addedIds.add(attendeeId)
        val attendees = meetingModel.currentRoster

        val roomAttendee = attendees[attendeeId] ?: RosterAttendee.create(
            displayName = displayName,
            isSelf = isSelf,
            info = attendee
        )

        // Existing entries are never overwritten, so a repeated join keeps the old entry, yet its
        // id is still reported as added.
        if (!attendees.containsKey(attendeeId)) {
            attendees[attendeeId] = roomAttendee
        }
    }

    if (addedIds.size > 0) {
        val msg = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { added = addedIds }
        triggerChangedAttendees(msg)
        checkIfModeratorJoined()
        updateRecordingStatus()
        refreshAttendeesInfo()
    }
}
