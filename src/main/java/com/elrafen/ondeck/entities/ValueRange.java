/*
 * A filter option with untyped lower and upper bounds, used to tell whether a range is set and to
 * render it as text. Both hasValue and getDisplayString treat a null bound and a bound whose
 * String.valueOf is empty the same way. A non-empty name takes precedence over the bounds and is
 * turned into a title through DateRange.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class ValueRange extends FilterOption {
    private static final long serialVersionUID = 2238664798460415661L;
    private Object from;
    private Object to;

    public Object getFrom() {
        return from;
    }

    public void setFrom(Object from) {
        this.from = from;
    }

    public Object getTo() {
        return to;
    }

    public void setTo(Object to) {
        this.to = to;
    }

    /**
     * True when either bound has a non-empty string form. Otherwise the range still counts as set
     * when it has a non-empty name, so a named preset with no bounds returns true.
     */
    public boolean hasValue() {
        if (from != null && !TextUtils.isEmpty(String.valueOf(from))) {
            return true;
        }
        if (to != null && !TextUtils.isEmpty(String.valueOf(to))) {
            return true;
        }
        if (getName() == null || TextUtils.isEmpty(getName())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isMatched(Object value) {
        return true;
    }

    public boolean isInRange(Object value) {
        return true;
    }

    @Override
    public boolean isValidOption() {
        return true;
    }

    /**
     * A non-empty name wins over the bounds. When both bounds are null or empty, the result is "".
     * Otherwise each non-null bound is formatted and joined with " - ".
     */
    public String getDisplayString() {
        if (!TextUtils.isEmpty(getName())) {
            return DateRange.getTitle(getName());
        }
        if ((from == null || TextUtils.isEmpty(String.valueOf(from)))
                && (to == null || TextUtils.isEmpty(String.valueOf(to)))) {
            return "";
        }
        StringBuilder displayString = new StringBuilder();
        if (from != null) {
            String from = "";
            // Date bounds use the short slash date format. Other values are parsed as ISO text
            // with the given pattern, and if that throws, their raw string is shown instead.
            if (this.from instanceof Date) {
                from = Utils.dateToShortDateSlashString((Date)this.from);
            }
            else {
                try {
                    from = Utils.stringISOToShortDateString(String.valueOf(this.from), "yyyy-MM-dd'T'HH:mm:ss.SSSX");
                }
                catch (Exception e) {
                    from = String.valueOf(this.from);
                }
            }
            ;
            displayString.append(from);
        }
        // The separator is added only after a non-empty from part. So a range with only a from
        // bound yields text ending in " - ", and one with only a to bound yields just that date.
        int lng = displayString.length();
        if (lng > 0) {
            displayString.append(" - ");
        }
        if (to != null) {
            String to = "";
            if (this.to instanceof Date) {
                to = Utils.dateToShortDateSlashString((Date)this.to);
            }
            else {
                try {
                    to = Utils.stringISOToShortDateString(String.valueOf(this.to), "yyyy-MM-dd'T'HH:mm:ss.SSSX");
                }
                catch (Exception e) {
                    to = String.valueOf(this.to);
                }
            }
            ;
            displayString.append(to);
        }
        return displayString.toString();
    }
}
