/* Stand-in for MPAndroidChart's view port (see LineChart); the stand-in draws on the whole view. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
