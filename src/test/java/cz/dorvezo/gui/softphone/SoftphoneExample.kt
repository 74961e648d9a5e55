/*
 * Walks through both features once and prints what happens instead of asserting: the privacy
 * policy action, then a meeting with a moderator and a PSTN guest. It prints the started intent,
 * or the latest toast when no activity started, and then the roster names and flags after the join
 * and again after the moderator drops.
 */
package cz.dorvezo.gui.softphone

import android.os.Parcel
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import cz.dorvezo.ali.Json
import cz.dorvezo.forms.action.Action
import cz.dorvezo.softphone.chime.controller.MeetingController
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee
import cz.dorvezo.softphone.chime.data.MeetingModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SoftphoneExample {
    @Test
    fun run() {
        Action.create(Json.Dict("""{"type":"privacy_policy"}""")).execute()
        println(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: ShadowToast.getTextOfLatestToast())
        val parcel = Parcel.obtain()
        parcel.writeTypedList(listOf(ChimeMeetingAttendee("a1", "ann-moderator", "Ann"), ChimeMeetingAttendee("b2", "bob-pstn_guest", "Bob")))
        // Rewinds the parcel so that createTypedArrayList reads back the list just written.
        parcel.setDataPosition(0)
        val model = MeetingModel("a1")
        val controller = MeetingController(model, parcel.createTypedArrayList(ChimeMeetingAttendee.CREATOR))
        fun show() = with(model) { println("${currentRoster.values.map { it.attendeeName }} moderator joined $isModeratorJoined, recording $isRecording, ended $isEnded") }
        controller.onAttendeesJoined(arrayOf(AttendeeInfo("a1", "ann-moderator"), AttendeeInfo("b2", "bob-pstn_guest")))
        show()
        controller.onAttendeesDropped(arrayOf(AttendeeInfo("a1", "ann-moderator")))
        show()
    }
}
