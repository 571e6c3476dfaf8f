/* Stand-in for MPAndroidChart's line data set: its entries and how they are drawn (see LineChart). */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet {

    private final List<Entry> entries;
    private final String label;
    private IValueFormatter valueFormatter;
    private int color = Color.BLUE, circleColor = Color.BLUE, circleHoleColor = Color.WHITE, valueTextColor = Color.BLACK;
    private float circleRadius = Utils.convertDpToPixel(8f), lineWidth = 1f, valueTextSize = 17f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        // Null until one is set; MPAndroidChart then hands back its default formatter.
        return valueFormatter;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    /** The radius in dp, kept in pixels. */
    public void setCircleRadius(float radius) {
        // Takes any radius; MPAndroidChart ignores one below 1.
        circleRadius = Utils.convertDpToPixel(radius);
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setLineWidth(float width) {
        // MPAndroidChart clamps the width to 0–10 and converts it from dp to pixels; here it is
        // kept as given.
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
