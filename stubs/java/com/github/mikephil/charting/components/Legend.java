/* Stand-in for MPAndroidChart's legend (see LineChart). */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
