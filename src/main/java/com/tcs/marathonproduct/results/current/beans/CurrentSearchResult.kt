/*
 * Holds one runner's current result row as eleven nullable strings and lets Android pass it
 * through a Parcel. writeToParcel writes the fields in declaration order, and the nested Creator
 * reads them back in that same order through the primary constructor, so both sides must change
 * together. The companion exposes a Creator instance as the static CREATOR field that Parcel looks
 * up.
 */
package com.tcs.marathonproduct.results.current.beans

import android.os.Parcel
import android.os.Parcelable

data class CurrentSearchResult(
    var category: String? = null,
    var rank: String? = null,
    var gunTime: String? = null,
    var event: String? = null,
    var name: String? = null,
    var gender: String? = null,
    var bibNumber: String? = null,
    var netTime: String? = null,
    var statusCode: String? = null,
    var lastCrossed: String? = null,
    var nation: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString also accepts null, so any field may be absent. Adding or reordering a field here
     * without matching createFromParcel shifts every later value by one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.category)
        parcel.writeString(this.rank)
        parcel.writeString(this.gunTime)
        parcel.writeString(this.event)
        parcel.writeString(this.name)
        parcel.writeString(this.gender)
        parcel.writeString(this.bibNumber)
        parcel.writeString(this.netTime)
        parcel.writeString(this.statusCode)
        parcel.writeString(this.lastCrossed)
        parcel.writeString(this.nation)
    }

    class Creator : Parcelable.Creator<CurrentSearchResult> {
        override fun newArray(size: Int): Array<CurrentSearchResult?> = arrayOfNulls(size)

        /**
         * The arguments are positional: the first readString becomes category and the eleventh
         * becomes nation, mirroring the order in writeToParcel.
         */
        override fun createFromParcel(source: Parcel): CurrentSearchResult = CurrentSearchResult(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentSearchResult> = Creator()
    }
}
