/*
 * Checks MeetingController against a MeetingModel whose self id is "self", with an initial roster
 * passed in through a Parcel. Each test drives the SDK callbacks and then inspects the roster
 * keys, names and flags, along with the AttendeesUpdateInfo messages a listener collects. The
 * expectations fix these rules: content shares are keyed without their suffix and named after
 * their owner, recorders stay out, PSTN names are formatted, and the meeting ends when the last
 * moderator goes.
 */
package cz.dorvezo.softphone.chime

import android.os.Parcel
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.chime.controller.AttendeesUpdateInfo
import cz.dorvezo.softphone.chime.controller.MeetingController
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee
import cz.dorvezo.softphone.chime.data.MeetingModel
import cz.dorvezo.softphone.chime.role.UserRole
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingRosterTest {
    private val model = MeetingModel("self")
    // The initial list comes through a Parcel, as native code hands it over.
    private val parcel = Parcel.obtain().apply {
        writeTypedList(listOf(ChimeMeetingAttendee("self", "me-guest", "Me"), ChimeMeetingAttendee("tel", "ann-pstn_guest", "Ann"),
            ChimeMeetingAttendee("mod", "boss-moderator", "Boss"), ChimeMeetingAttendee("share#content", "me-guest", "Me")))
        setDataPosition(0)
    }
    private val controller = MeetingController(model, parcel.createTypedArrayList(ChimeMeetingAttendee.CREATOR))
    /**
     * The listener is registered before any callback, so every update the controller sends is
     * recorded in order.
     */
    private val updates = mutableListOf<AttendeesUpdateInfo>().also { list -> controller.listeners += { list += it } }

    // "id:externalUserId" each
    private fun info(vararg ids: String) = ids.map { AttendeeInfo(it.substringBefore(":"), it.substringAfter(":")) }.toTypedArray()

    @Test
    fun joinFillsTheRosterAndFlags() {
        // mod2 is missing from the initial list by id and takes its user's name; x has no user there
        controller.onAttendeesJoined(info("self:me-guest", "tel:ann-pstn_guest", "mod:boss-moderator", "share#content:me-guest", "mod2:boss-moderator", "x:nobody", "r:r-recorder"))
        // share#content is keyed as "share", and r is absent because it is a recorder.
        assertEquals(listOf("self", "tel", "mod", "share", "mod2", "x"), model.currentRoster.keys.toList())
        val pstn = AndroidUtil.getString(R.string.chime_meeting_pstn_attendee_name, "Ann")
        assertEquals(listOf("Me", pstn, "Boss", "Me <<Content>>", "Boss", ""), model.currentRoster.values.map { it.attendeeName })
        assertEquals(listOf("self"), model.currentRoster.values.filter { it.isSelf }.map { it.attendeeId })
        // The whole batch sends one message, and its added set equals all six roster keys.
        assertEquals(listOf(model.currentRoster.keys), updates.map { it.added })
        assertTrue(model.isModeratorJoined && model.isRecording)
        // A batch holding only a recorder sends no update, so the count stays at one.
        controller.onAttendeesJoined(info("r2:x-recorder"))
        assertEquals(1, updates.size)
    }

    @Test
    fun dropEndsTheMeetingWhenTheLastModeratorLeaves() {
        controller.onAttendeesJoined(info("self:me-guest", "mod:boss-moderator", "own:joe-owner", "s#content:me-guest"))
        controller.onAttendeesDropped(info("mod:boss-moderator", "ghost:x-guest", "s#content:me-guest"))
        // removed holds every dropped id with the content suffix cut, including ghost, which never
        // joined.
        assertEquals(setOf("mod", "ghost", "s"), updates.last().removed)
        // own is still present with the owner role, which counts as a moderator, so recording
        // stays on.
        assertTrue(model.isRecording && !model.isEnded)
        controller.onAttendeesLeft(info("own:joe-owner"))
        assertEquals(listOf("self"), model.currentRoster.keys.toList())
        assertTrue(!model.isRecording && model.isEnded)
    }

    @Test
    fun roleFollowsTheFirstDash() {
        // "PSTN_Guest" matches regardless of case, while an unknown role or no dash at all gives
        // GUEST.
        assertEquals(listOf(UserRole.MODERATOR, UserRole.PSTN_GUEST, UserRole.GUEST, UserRole.GUEST),
            listOf("a-moderator", "a-PSTN_Guest", "a-nobody", "a").map(UserRole::from))
    }
}
