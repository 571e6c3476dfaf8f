/*
 * Wraps a Status and a list of CurrentSearchResult rows into one Parcelable, so a whole search
 * response travels as a single value. writeToParcel writes an int flag before each nullable part.
 * createFromParcel reads those flags in the same order to decide whether to read the part or yield
 * null. The Status and each row are written and read by their own writeToParcel and CREATOR.
 */
package com.tcs.marathonproduct.results.current.beans

import android.os.Parcel
import android.os.Parcelable

import com.tcs.marathonproduct.common.beans.Status

data class CurrentSearchResultMain(
    var status: Status? = null,
    var result: ArrayList<CurrentSearchResult>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 1 means a Status follows. Flag 0 means nothing else is written for it, so the
        // reader must check the flag first.
        if (status != null) {
            parcel.writeInt(1)
            status!!.writeToParcel(parcel, 0)
        } else run {
            parcel.writeInt(0)
        }
        // Presence flag, then the item count, then each item without a per-item flag
        val result = this.result
        if (result != null) {
            parcel.writeInt(1)
            parcel.writeInt(result.size)
            result.forEach { it.writeToParcel(parcel, 0) }
        } else run {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<CurrentSearchResultMain> {
        override fun newArray(size: Int): Array<CurrentSearchResultMain?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): CurrentSearchResultMain = CurrentSearchResultMain(
            if ((source.readInt() != 0)) Status.CREATOR.createFromParcel(source)
            else null,
            if (source.readInt() != 0) {
                // For example, flag 1 with count 3 reads three rows. An empty list writes flag 1
                // and count 0, so it comes back empty, not null.
                val count = source.readInt()
                ArrayList<CurrentSearchResult>(count).apply {
                    repeat(count) {
                        add(CurrentSearchResult.CREATOR.createFromParcel(source))
                    }
                }
            }
            else null
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentSearchResultMain> = Creator()
    }
}
