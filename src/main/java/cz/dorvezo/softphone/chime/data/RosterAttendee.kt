/*
 * Models one roster entry and derives its fields from an SDK AttendeeInfo. The companion
 * normalizes raw values: an attendee id ending in "#content" is cut to the part before that
 * marker, and the user id is the external id up to its first hyphen, e.g. "u12-guest" gives "u12",
 * while an id with no hyphen is kept whole. Role is read from the full external id, and PSTN roles
 * get their name wrapped in a localized string.
 */
package cz.dorvezo.softphone.chime.data

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalStrength
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeLevel
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.chime.role.UserRole

/**
 * Defaults describe a quiet, unmuted, unpinned attendee with high signal; all fields are vals, so
 * a change means a new instance.
 */
data class RosterAttendee(
    val attendeeId: String,
    val attendeeName: String = "",
    val userId: String,
    val role: UserRole,
    val volumeLevel: VolumeLevel = VolumeLevel.NotSpeaking,
    val signalStrength: SignalStrength = SignalStrength.High,
    val isActiveSpeaker: Boolean = false,
    val isMuted: Boolean = false,
    val isSelf: Boolean,
    val isPinned: Boolean = false,
    val isWeb: Boolean = false
) {
    companion object {
        private const val CONTENT_DELIMITER = "#content"
        private const val USERID_DELIMITER = "-"
        private const val CONTENT_NAME_SUFFIX = "<<Content>>"

        fun create(displayName: String, isSelf: Boolean, info: AttendeeInfo): RosterAttendee {
            return RosterAttendee(
                attendeeId = getAttendeeId(info.attendeeId),
                attendeeName = parseAttendeeName(displayName, info),
                userId = getUserIdFromExternalUserId(info.externalUserId),
                role = UserRole.from(info.externalUserId),
                isSelf = isSelf
            )
        }

        // Retrieves userId from externalUserId by removing "-role"
        fun getUserIdFromExternalUserId(externalUserId: String) =
            externalUserId.substringBefore(USERID_DELIMITER)

        // Retrieves attendeeId by trimming "#content" suffix
        fun getAttendeeId(attendeeId: String): String {
            // Example: "abc#content" gives "abc", while "a#contentb" does not end with the marker
            // and is returned unchanged; substringBefore cuts at the first match, so
            // "x#content#content" gives "x".
            return if (attendeeId.endsWith(CONTENT_DELIMITER)) {
                attendeeId.substringBefore(CONTENT_DELIMITER)
            } else attendeeId
        }

        // Appends "<<Content>>" to the content share name
        private fun parseAttendeeName(attendeeName: String, attendeeInfo: AttendeeInfo): String {
            // The check uses the raw id, so a content-share name takes the suffix and is never
            // wrapped in the PSTN string, whatever the role.
            return if (attendeeInfo.attendeeId.endsWith(CONTENT_DELIMITER)) {
                attendeeName.plus(" $CONTENT_NAME_SUFFIX")
            } else {
                when (UserRole.from(attendeeInfo.externalUserId)) {
                    UserRole.PSTN_OWNER,
                    UserRole.PSTN_MODERATOR,
                    UserRole.PSTN_AUTHORIZED_USER,
                    UserRole.PSTN_GUEST -> AndroidUtil.getResources().getString(
                        R.string.chime_meeting_pstn_attendee_name,
                        attendeeName
                    )
                    else -> attendeeName
                }
            }
        }
    }
}
