/*
 * Stand-in for MPAndroidChart's LineChart (not served by a package registry): a plain view that
 * draws the data set's entries as a line with circles and value labels, scaled to the view, or the
 * no-data text when it has no data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    /**
     * The axes, legend and description are kept for the app to set, but unlike the library they
     * are never drawn.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    /** Draws at once: the stand-in does not animate. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(28f);
        if (data == null || data.getDataSetByIndex(0) == null || data.getDataSetByIndex(0).getEntryCount() == 0) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(noDataText, 10f, getHeight() / 2f, paint);
            return;
        }
        // Only the first data set is drawn, where the library draws all of them.
        LineDataSet set = data.getDataSetByIndex(0);
        // Both scales run from zero to the largest value, at least 1, where the library fits them
        // to the data's range. For example, x 5 of a maximum 10 on a 300-wide view lands at 20 +
        // 260 × 0.5 = 150.
        float maxX = 1f, maxY = 1f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
            maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
        }
        float pad = 20f, w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        float lastX = 0, lastY = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            float x = pad + w * entry.getX() / maxX, y = pad + h - h * entry.getY() / maxY;
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, set.getCircleRadius(), paint);
            if (set.getValueFormatter() != null) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize());
                canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getY(), entry, 0, null), x, y - 8f, paint);
            }
            lastX = x;
            lastY = y;
        }
    }
}
