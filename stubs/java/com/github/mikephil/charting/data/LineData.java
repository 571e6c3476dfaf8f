/* Stand-in for MPAndroidChart's line chart data (see LineChart). */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public LineDataSet getDataSetByIndex(int index) {
        // A negative index throws here, where MPAndroidChart returns null for it.
        return index < dataSets.size() ? dataSets.get(index) : null;
    }
}
