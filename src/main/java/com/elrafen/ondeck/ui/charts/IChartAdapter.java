package com.elrafen.ondeck.ui.charts;

import java.util.Comparator;
import java.util.List;

/**
 * The data a chart (bar, pie) draws: for each key (a bar, a slice) its values, with the label, the
 * largest value and the total of the set, and extras the renderers read per key.
 */
public interface IChartAdapter<T> {
    Object getExtraByKey(T key);

    /** Whether the values are shown as percentages even when the chart would show raw values. */
    boolean isForceShowDataPercent();

    String getLabel();

    float getMaxValue();

    /** The number of values over all keys. */
    int getDataSize();

    List<Float> getDataByKey(T key);

    void setSortComparator(Comparator<T> comparator);

    List<T> getKeys();

    /** The values of key as percentages of the total of the set. */
    List<Float> diffPercentByTotal(T key);

    /** The values of key as percentages of the largest value. */
    List<Float> diffPercentByMaxValue(T key);

    float getTotalDataValue();
}
