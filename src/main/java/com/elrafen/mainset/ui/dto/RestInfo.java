/*
 * Serializable holder for two rest settings, a multi-rest flag and an interval, with plain
 * accessors; they default to false and zero.
 */
package com.elrafen.mainset.ui.dto;

import java.io.Serializable;

public class RestInfo implements Serializable {
    private boolean isMultiRest;
    private int interval;

    public boolean isMultiRest() {
        return isMultiRest;
    }

    public void setMultiRest(boolean multiRest) {
        isMultiRest = multiRest;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
