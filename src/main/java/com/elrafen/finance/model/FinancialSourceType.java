/*
 * Holds an index, a title and an int category for a financial source; only the private constructor
 * can create instances, and two category constants are defined beside them.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

public class FinancialSourceType extends ODObject {
    private int index;
    private String title;
    private int category;
    public int getIndex() {
        return index;
    }

    private FinancialSourceType(int index, String t, int cat){
        this.index = index;
        title = t;
        category = cat;
    }

    public String getTitle() {
        return title;
    }

    public int getCategory() {
        return category;
    }

    public final static int CATEGORY_CLASS = 1;
    public final static int CATEGORY_ACCOUNT = 2;

    public static FinancialSourceType fromCode(int code) {
        return null;
    }
}
