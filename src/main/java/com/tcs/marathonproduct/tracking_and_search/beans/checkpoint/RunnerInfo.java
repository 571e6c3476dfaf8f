/*
 * Holds a runner's tracking state as strings, a nullable Boolean and a list of RunnerCheckpoint.
 * The list crosses a Parcel with writeTypedList and is rebuilt through RunnerCheckpoint.CREATOR.
 * The fields have only getters, so apart from Parcel reads they are filled from outside.
 */
package com.tcs.marathonproduct.tracking_and_search.beans.checkpoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A tracked runner's progress as the backend's checkpoint answer gives it. */
public class RunnerInfo implements Parcelable {
    private String chipcode, name, shortName, gender, bibNumber, nation, event, statusCode, lastCrossed, time,
            percentCompleted, avgMilePace, avgKMPace, predictedFinishTime, predictedFinishTimeOfDay, eventInKm, color;
    /**
     * Boxed so that it can be null, which keeps an unknown value apart from false.
     */
    private Boolean isVirtualRun;
    /**
     * An instance made with the no-argument constructor starts with an empty list rather than
     * null. The Parcel constructor replaces it with whatever was read, which is null if a null
     * list was written.
     */
    private List<RunnerCheckpoint> checkPoint = new ArrayList<>();

    public RunnerInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. A change to one must be mirrored in the other,
     * or every later field shifts; for example, a missing name read would put shortName into name.
     */
    protected RunnerInfo(Parcel in) {
        chipcode = in.readString();
        name = in.readString();
        shortName = in.readString();
        gender = in.readString();
        bibNumber = in.readString();
        nation = in.readString();
        event = in.readString();
        statusCode = in.readString();
        lastCrossed = in.readString();
        time = in.readString();
        percentCompleted = in.readString();
        avgMilePace = in.readString();
        avgKMPace = in.readString();
        predictedFinishTime = in.readString();
        predictedFinishTimeOfDay = in.readString();
        eventInKm = in.readString();
        // readValue with the Boolean class loader matches writeValue below and brings a null
        // Boolean back as null.
        isVirtualRun = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // createTypedArrayList uses the element CREATOR to rebuild each checkpoint that
        // writeTypedList wrote.
        checkPoint = in.createTypedArrayList(RunnerCheckpoint.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chipcode);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(gender);
        dest.writeString(bibNumber);
        dest.writeString(nation);
        dest.writeString(event);
        dest.writeString(statusCode);
        dest.writeString(lastCrossed);
        dest.writeString(time);
        dest.writeString(percentCompleted);
        dest.writeString(avgMilePace);
        dest.writeString(avgKMPace);
        dest.writeString(predictedFinishTime);
        dest.writeString(predictedFinishTimeOfDay);
        dest.writeString(eventInKm);
        dest.writeValue(isVirtualRun);
        dest.writeTypedList(checkPoint);
    }

    @Override
    public int describeContents() {
        // 0 because nothing parcelled here is a file descriptor.
        return 0;
    }

    public static final Creator<RunnerInfo> CREATOR = new Creator<RunnerInfo>() {
        @Override
        public RunnerInfo createFromParcel(Parcel in) {
            return new RunnerInfo(in);
        }

        @Override
        public RunnerInfo[] newArray(int size) {
            return new RunnerInfo[size];
        }
    };

    public String getChipcode() {
        return chipcode;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getGender() {
        return gender;
    }

    public String getBibNumber() {
        return bibNumber;
    }

    public String getNation() {
        return nation;
    }

    public String getEvent() {
        return event;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getLastCrossed() {
        return lastCrossed;
    }

    public String getTime() {
        return time;
    }

    public String getPercentCompleted() {
        return percentCompleted;
    }

    public String getAvgMilePace() {
        return avgMilePace;
    }

    public String getAvgKMPace() {
        return avgKMPace;
    }

    public String getPredictedFinishTime() {
        return predictedFinishTime;
    }

    public String getPredictedFinishTimeOfDay() {
        return predictedFinishTimeOfDay;
    }

    public String getEventInKm() {
        return eventInKm;
    }

    /**
     * May return null, so unboxing it directly in a condition would throw.
     */
    public Boolean isVirtualRun() {
        return isVirtualRun;
    }

    public List<RunnerCheckpoint> getCheckPoint() {
        return checkPoint;
    }
}
