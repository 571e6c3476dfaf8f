/*
 * Groups RunnerIndividual entries under one gender value and parcels them as the gender string,
 * then a count, then each runner in turn. The list is non-null and has no presence flag, so an
 * empty list is written as count 0.
 */
package com.tcs.marathonproduct.results.current.beans

import android.os.Parcel
import android.os.Parcelable

import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual

data class Result (
        var gender: String? = null,
        var list: List<RunnerIndividual> = ArrayList()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.gender)
        parcel.writeInt(this.list.size)
        this.list.forEach { it.writeToParcel(parcel, 0) }
    }

    class Creator : Parcelable.Creator<Result> {
        override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): Result {
            val gender = source.readString()
            // The count comes before any runner, so the list can be presized. For count 2, exactly
            // two RunnerIndividual records are read.
            val count = source.readInt()
            return Result(
                    gender,
                    ArrayList<RunnerIndividual>(count).apply {
                        repeat(count) {
                            add(RunnerIndividual.CREATOR.createFromParcel(source))
                        }
                    }
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Result> = Creator()
    }
}
