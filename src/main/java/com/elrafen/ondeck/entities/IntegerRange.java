/*
 * Filter option for an integer range from-to in which a bound of 0 leaves that side open. Integer
 * values are tested against the range, and other values use FilterOption's matching.
 */
package com.elrafen.ondeck.entities;

public class IntegerRange extends FilterOption {
    private static final long serialVersionUID = 2238664798460415661L;
    private int from;
    private int to;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public boolean isInRange(int value) {
        // Example: from 0 and to 10 accepts anything up to 10, negatives included; from 5 and to 0
        // accepts 5 and above; both 0 accepts only values up to 0.
        if (from == 0) {
            return value <= to;
        } else if (to == 0) {
            return value >= from;
        } else {
            return value >= from && value <= to;
        }
    }

    @Override
    public boolean isValidOption() {
        // An open upper bound is always valid; otherwise from must not exceed to, so 10–5 is
        // invalid.
        return to == 0 || from <= to;
    }

    @Override
    public boolean isMatched(Object value) {
        if (value instanceof Integer) {
            return isInRange((int)value);
        }
        return super.isMatched(value);
    }
}
