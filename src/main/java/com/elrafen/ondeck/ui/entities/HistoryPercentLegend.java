/*
 * A named percentage legend whose two thresholds map a value to a green, yellow or red color
 * resource. A nested Serializable collection holds a list of legends.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.ODObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryPercentLegend extends ODObject {
    private int mediumPercent;
    private int fairPercent;

    private int legendId;
    private String legendName;
    public HistoryPercentLegend() {}

    public HistoryPercentLegend(int mediumPercent, int fairPercent, int legendId, String legendName) {
        this.mediumPercent = mediumPercent;
        this.fairPercent = fairPercent;
        this.legendId = legendId;
        this.legendName = legendName;
    }
    public int getMediumPercent() {
        return this.mediumPercent;
    }
    public void setMediumPercent(int mediumPercent) {
        this.mediumPercent = mediumPercent;
    }
    public int getFairPercent() {
        return this.fairPercent;
    }
    public void setFairPercent(int fairPercent) {
        this.fairPercent = fairPercent;
    }

    public int getLegendId() {
        return legendId;
    }

    public void setLegendId(int legendId) {
        this.legendId = legendId;
    }

    public String getLegendName() {
        return legendName;
    }

    public void setLegendName(String legendName) {
        this.legendName = legendName;
    }

    /**
     * Returns a color resource id rather than a color. fairPercent is checked first, and a value
     * equal to a threshold reaches it. With fair 80 and medium 50, 85 and 80 give green, 60 gives
     * yellow and 30 gives red.
     */
    public int getResourceColor(int value) {
        if (value >= fairPercent) {
            return R.color.primary_green;
        }
        if (value >= mediumPercent) {
            return R.color.primary_yellow;
        } else {
            return R.color.primary_red;
        }
    }
    /**
     * Lets a whole list of legends be serialized as one object. It starts empty, and the setter
     * keeps the given list itself.
     */
    public static class HistoryPercentLegendCollection implements Serializable {
        private List<HistoryPercentLegend> historyPercentLegends = new ArrayList<>();
        public List<HistoryPercentLegend> getHistoryPercentLegends() {
            return this.historyPercentLegends;
        }
        public void setHistoryPercentLegends(List<HistoryPercentLegend> historyPercentLegends) {
            this.historyPercentLegends = historyPercentLegends;
        }
    }
}
