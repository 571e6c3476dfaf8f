/*
 * Carries one split as four strings that survive being parcelled. writeToParcel and the Parcel
 * constructor handle split, time, pace and estimation in that same order, and CREATOR builds
 * instances from a Parcel. The estimation is kept as text, not as a boolean flag.
 */
package com.tcs.marathonproduct.tracking_and_search.beans.checkpoint;

import android.os.Parcel;
import android.os.Parcelable;

/** One split of a runner: where, when, at what pace, and whether the time is only estimated. */
public class RunnerCheckpoint implements Parcelable {
    private String split, time, pace, estimation;

    /**
     * This is the only constructor and it is protected, so outside this package and its subclasses
     * CREATOR is the only way to make an instance.
     */
    protected RunnerCheckpoint(Parcel in) {
        split = in.readString();
        time = in.readString();
        pace = in.readString();
        estimation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; a mismatch would shift every later
        // value.
        dest.writeString(split);
        dest.writeString(time);
        dest.writeString(pace);
        dest.writeString(estimation);
    }

    @Override
    public int describeContents() {
        // 0 because none of the contents is a file descriptor.
        return 0;
    }

    public static final Creator<RunnerCheckpoint> CREATOR = new Creator<RunnerCheckpoint>() {
        @Override
        public RunnerCheckpoint createFromParcel(Parcel in) {
            return new RunnerCheckpoint(in);
        }

        @Override
        public RunnerCheckpoint[] newArray(int size) {
            return new RunnerCheckpoint[size];
        }
    };

    public String getSplit() {
        return split;
    }

    public String getTime() {
        return time;
    }

    public String getPace() {
        return pace;
    }

    public String getEstimation() {
        return estimation;
    }
}
