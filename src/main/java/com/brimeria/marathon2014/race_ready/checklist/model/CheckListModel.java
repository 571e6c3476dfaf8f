/*
 * Holds one checklist entry's text and ticked state, read and written only through its getters and
 * setters.
 */
package com.brimeria.marathon2014.race_ready.checklist.model;

/** One item of the race-day checklist, stored as JSON under "RACEDAY_CHECK_LIST". */
public class CheckListModel {

    private String name;
    /**
     * Set by the adapter's checkbox listener before the listener is told of the tick.
     */
    private boolean isActive;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Whether the item is checked off. */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
