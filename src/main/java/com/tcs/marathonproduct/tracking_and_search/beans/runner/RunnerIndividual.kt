package com.tcs.marathonproduct.tracking_and_search.beans.runner

import android.os.Parcel
import android.os.Parcelable

/** A runner in a results list. */
data class RunnerIndividual(
    var name: String? = null,
    var gender: String? = null,
    var bibNumber: String? = null,
    var nation: String? = null,
    var finishTime: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.gender)
        parcel.writeString(this.bibNumber)
        parcel.writeString(this.nation)
        parcel.writeString(this.finishTime)
    }

    class Creator : Parcelable.Creator<RunnerIndividual> {
        override fun newArray(size: Int): Array<RunnerIndividual?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): RunnerIndividual = RunnerIndividual(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RunnerIndividual> = Creator()
    }
}
