/* Stand-in for MPAndroidChart's chart description (see LineChart). */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
