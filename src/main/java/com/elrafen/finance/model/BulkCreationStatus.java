/*
 * Outcome of a bulk creation row, with each constant supplying its own Android color resource for
 * status text: green for success, red for failure and yellow when nothing was created.
 */
package com.elrafen.finance.model;

import com.elrafen.core.R;

public enum BulkCreationStatus {
    SUCCEED {
        @Override
        public int getTextColor() {
            return R.color.primary_green_text;
        }

    },
    FAILED {
        @Override
        public int getTextColor() {
            return R.color.primary_red_text;
        }
    },
    NO_CREATE {
        @Override
        public int getTextColor() {
            return R.color.primary_yellow;

        }
    };

    public abstract int getTextColor();
}
