package cz.dorvezo.softphone.chime.controller

/**
 * Tells listeners which attendees were added or removed.
 */
class AttendeesUpdateInfo(val update: Update) {
    enum class Update { ATTENDEE }

    var added: Set<String> = emptySet()
    var removed: Set<String> = emptySet()
}
