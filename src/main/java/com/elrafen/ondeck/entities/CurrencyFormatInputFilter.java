package com.elrafen.ondeck.entities;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter for money amounts: digits with at most one decimal point and at most two digits
 * after it. An edit that would break this is rejected and the text stays as it was.
 */
public class CurrencyFormatInputFilter implements InputFilter {
    private static final Pattern CURRENCY = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (CURRENCY.matcher(result).matches()) {
            return null;
        }
        // Keep the existing text unchanged.
        return dest.subSequence(dstart, dend);
    }
}
