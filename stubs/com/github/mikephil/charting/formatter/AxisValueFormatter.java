// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Writes an axis label for a value on that axis. */
public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);

    /** The decimals the labels show; axes use it to size their labels. */
    int getDecimalDigits();
}
