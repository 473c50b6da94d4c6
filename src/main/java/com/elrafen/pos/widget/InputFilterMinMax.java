package com.elrafen.pos.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text is a number between min and max (both included).
 * A text that is still being typed ("", "-", ".") is let through so the user can go on.
 */
public class InputFilterMinMax implements InputFilter {
    private final double min;
    private final double max;

    public InputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(int min, int max) {
        this((double) min, (double) max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.equals("-") || result.equals(".")) {
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            if (isInRange(value)) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // not a number: the edit is refused
        }
        return "";
    }

    private boolean isInRange(double value) {
        return value >= min && value <= max;
    }
}
