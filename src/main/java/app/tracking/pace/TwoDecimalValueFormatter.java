/*
 * Labels chart values with two decimals and hides the label for any point at zero.
 */
package app.tracking.pace;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class TwoDecimalValueFormatter implements IValueFormatter {

    public final DecimalFormat formatter;

    public TwoDecimalValueFormatter() {
        // The pattern gives at least one integer digit and exactly two decimals, so 5.3 prints
        // "5.30" and 0.5 prints "0.50".
        formatter = new DecimalFormat("####0.00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Entries whose y is 0 get an empty label.
        if (entry.getY() == 0) {
            return "";
        } else
            return formatter.format(value);
    }
}
