/*
 * Carries one runner's summary as eleven strings and makes it parcelable. writeToParcel and the
 * Parcel constructor handle the strings in one fixed order, and CREATOR rebuilds instances from
 * it. Only name and chipcode have setters, so they are the only fields that can change after the
 * object is filled.
 */
package com.tcs.marathonproduct.tracking_and_search.beans.runner;

import android.os.Parcel;
import android.os.Parcelable;

/** One runner as the backend's runner search returns it; the tracked list keeps these. */
public class RunnerIndividual implements Parcelable {
    private String name, gender, bibNumber, nation, finishTime, shortName, color, percentCompleted, event,
            statusCode, chipcode;

    /**
     * Every field starts null, and only name and chipcode can then be set through this class.
     */
    public RunnerIndividual() {
    }

    /**
     * The read order must match writeToParcel field for field. A mismatch shifts every later
     * value; for example, skipping gender would read the bib number into gender.
     */
    protected RunnerIndividual(Parcel in) {
        name = in.readString();
        gender = in.readString();
        bibNumber = in.readString();
        nation = in.readString();
        finishTime = in.readString();
        shortName = in.readString();
        color = in.readString();
        percentCompleted = in.readString();
        event = in.readString();
        statusCode = in.readString();
        chipcode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(bibNumber);
        dest.writeString(nation);
        dest.writeString(finishTime);
        dest.writeString(shortName);
        dest.writeString(color);
        dest.writeString(percentCompleted);
        dest.writeString(event);
        dest.writeString(statusCode);
        dest.writeString(chipcode);
    }

    @Override
    public int describeContents() {
        // 0 because none of the contents is a file descriptor.
        return 0;
    }

    public static final Creator<RunnerIndividual> CREATOR = new Creator<RunnerIndividual>() {
        @Override
        public RunnerIndividual createFromParcel(Parcel in) {
            return new RunnerIndividual(in);
        }

        @Override
        public RunnerIndividual[] newArray(int size) {
            return new RunnerIndividual[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * A changed name is also what a later writeToParcel sends.
     */
    public void setName(String name) {
        this.name = name;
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

    public String getFinishTime() {
        return finishTime;
    }

    public String getShortName() {
        return shortName;
    }

    public String getColor() {
        return color;
    }

    public String getPercentCompleted() {
        return percentCompleted;
    }

    public String getEvent() {
        return event;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getChipcode() {
        return chipcode;
    }

    /**
     * A changed chip code is also what a later writeToParcel writes.
     */
    public void setChipcode(String chipcode) {
        this.chipcode = chipcode;
    }
}
