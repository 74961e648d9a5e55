package cz.dorvezo.softphone.chime.role

/**
 * An attendee's role, after the first "-" of its externalUserId ("abc-pstn_guest": PSTN_GUEST), else GUEST.
 */
enum class UserRole(val isModerator: Boolean = false) {
    OWNER(true), MODERATOR(true), AUTHORIZED_USER, GUEST,
    PSTN_OWNER(true), PSTN_MODERATOR(true), PSTN_AUTHORIZED_USER, PSTN_GUEST, RECORDER;

    companion object {
        fun from(externalUserId: String): UserRole {
            val role = externalUserId.substringAfter("-", "")
            return entries.firstOrNull { it.name.equals(role, ignoreCase = true) } ?: GUEST
        }
    }
}
