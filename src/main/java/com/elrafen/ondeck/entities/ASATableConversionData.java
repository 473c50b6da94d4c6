/*
 * Holds conversion rows keyed by distance and stroke, and answers pool-measure and turn-factor
 * lookups by scanning them in a line. When no row matches, either lookup yields 1.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ASATableConversionData {
    /**
     * Starts empty, so every lookup falls through to the default of 1 until rows are present.
     */
    private List<ASATable> asaTables;

    public ASATableConversionData() {
        asaTables = new ArrayList<>();
    }

    /**
     * Returns the pool measure of the first row whose distance equals the argument and whose
     * stroke equals it case-sensitively. A later row with the same distance and stroke is never
     * reached.
     */
    public float getPoolMeasure(String stroke, int distance) {
        for (ASATable asaTable : asaTables) {
            if (asaTable.getDistance() == distance && asaTable.getStroke().equals(stroke)) return asaTable.getPoolMeasure();
        }
        return 1;
    }

    /**
     * Uses the same first-match scan as getPoolMeasure but returns the row's turn factor instead.
     */
    public float getTurnFactor(String stroke, int distance) {
        for (ASATable asaTable : asaTables) {
            if (asaTable.getDistance() == distance && asaTable.getStroke().equals(stroke)) return asaTable.getTurnFactor();
        }
        return 1;
    }

    public static class ASATable {
        private int distance;
        @SerializedName("pool_measure")
        private float poolMeasure;
        @SerializedName("turn_factor")
        private float turnFactor;
        private String stroke;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public float getPoolMeasure() {
            return poolMeasure;
        }

        public void setPoolMeasure(float poolMeasure) {
            this.poolMeasure = poolMeasure;
        }

        public float getTurnFactor() {
            return turnFactor;
        }

        public void setTurnFactor(float turnFactor) {
            this.turnFactor = turnFactor;
        }

        public String getStroke() {
            return stroke;
        }

        public void setStroke(String stroke) {
            this.stroke = stroke;
        }
    }

}
