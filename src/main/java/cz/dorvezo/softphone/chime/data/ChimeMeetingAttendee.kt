/*
 * Carries one meeting attendee's id, external user id and display name, built from native code and
 * passed between Android components as a Parcelable.
 */
package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable
import cz.dorvezo.ali.JNI

/**
 * Simple class defining attendees of the meeting.
 * Instances are also created from native code via JNI.
 */
class ChimeMeetingAttendee @JNI constructor(
    val attendeeId: String,
    val externalUserId: String,
    val displayName: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(attendeeId)
        out.writeString(externalUserId)
        out.writeString(displayName)
    }

    companion object CREATOR : Parcelable.Creator<ChimeMeetingAttendee> {
        /**
         * Strings are read in the order writeToParcel writes them, and a null string fails the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = ChimeMeetingAttendee(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ChimeMeetingAttendee>(size)
    }
}
