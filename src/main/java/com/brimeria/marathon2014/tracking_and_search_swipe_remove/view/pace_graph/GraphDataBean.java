/*
 * Carries the chart entries for the pace graph together with a list of split labels; the entries
 * can be read and written, the labels only written.
 */
package com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.pace_graph;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

/** The pace graph's points and the split label of each. */
public class GraphDataBean {
    /**
     * Chart entries of the MPAndroidChart library, one per plotted point.
     */
    private ArrayList<Entry> entryList;
    private ArrayList<String> splits;

    public ArrayList<Entry> getEntryList() {
        return entryList;
    }

    public void setEntryList(ArrayList<Entry> entryList) {
        this.entryList = entryList;
    }

    public void setSplits(ArrayList<String> splits) {
        this.splits = splits;
    }
}
