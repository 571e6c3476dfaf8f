/* Stand-in for MPAndroidChart's y axis (see LineChart). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
