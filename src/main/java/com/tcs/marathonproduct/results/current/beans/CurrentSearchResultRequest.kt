/*
 * Carries the parameters for a current results search (marathon name, search key, token and
 * language) as a Parcelable whose four strings are written and read back in one fixed order.
 */
package com.tcs.marathonproduct.results.current.beans

import android.os.Parcel
import android.os.Parcelable

data class CurrentSearchResultRequest(
    var marathonName: String? = null,
    var searchKey: String? = null,
    var tokenId: String? = null,
    var lang: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.marathonName)
        parcel.writeString(this.searchKey)
        parcel.writeString(this.tokenId)
        parcel.writeString(this.lang)
    }

    class Creator : Parcelable.Creator<CurrentSearchResultRequest> {
        override fun newArray(size: Int): Array<CurrentSearchResultRequest?> = arrayOfNulls(size)

        /**
         * The constructor arguments are positional, so the reads must follow writeToParcel's
         * order. A null string round-trips as null.
         */
        override fun createFromParcel(source: Parcel): CurrentSearchResultRequest = CurrentSearchResultRequest(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentSearchResultRequest> = Creator()
    }
}
