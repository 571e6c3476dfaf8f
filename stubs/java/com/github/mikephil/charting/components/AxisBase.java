/* Stand-in for MPAndroidChart's axis base (see LineChart). */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    protected float mGranularity = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;

    public void setGranularity(float granularity) {
        // Only stores the value; MPAndroidChart's setGranularity also turns granularity on.
        mGranularity = granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }
}
