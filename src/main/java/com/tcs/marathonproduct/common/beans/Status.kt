/*
 * Code and message pair, written to a Parcel and read back by hand through the CREATOR companion
 * field.
 */
package com.tcs.marathonproduct.common.beans

import android.os.Parcel
import android.os.Parcelable

/** The status block of a backend answer: a code and its message. */
data class Status(
    var code: String? = null,
    var message: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes code then message; createFromParcel reads them in that same order, so the two must
     * change together or the values swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.code)
        parcel.writeString(this.message)
    }

    class Creator : Parcelable.Creator<Status> {
        override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): Status = Status(
                source.readString(),
                source.readString()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = Creator()
    }
}
