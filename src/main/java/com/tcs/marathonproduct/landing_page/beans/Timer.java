/*
 * Holds two values that are only read here; nothing in the class sets them, so both getters return
 * null until the fields are filled from outside.
 */
package com.tcs.marathonproduct.landing_page.beans;

import java.util.ArrayList;

/** Answer of POST Time: the race time and the configuration modules. */
public final class Timer {
    private String raceTime;
    private ArrayList<Module> dataList;

    public String getRaceTime() {
        return raceTime;
    }

    public ArrayList<Module> getDataList() {
        return dataList;
    }
}
