/*
 * Holds keyed series of float values for a chart and answers per-key queries: the raw values, each
 * value as a percent of the grand total or of the largest value, and an optional extra object per
 * key. The nested Builder gathers values key by key while tracking the running maximum and the sum
 * of positive values, then hands them to the constructor. The constructor records the key order
 * and counts all values. Keys keep the map's iteration order until setSortComparator reorders
 * them.
 */
package com.elrafen.ondeck.ui.charts;

import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class ChartAdapter<T> extends ODObject implements IChartAdapter<T> {
  private final Map<T, List<Float>> aMap;
  private final String aLabel;
  private final float aMaxDataValue;
  private Map<T, Object> aExtraMap;
  private final List<T> aKeys;
  /**
   * Counts every value across all keys, not the number of keys; for example a→[1,2] and b→[3] give
   * 3.
   */
  private int size;
  private final float aTotal;
  private final boolean aforceShowDataPercent;

  public ChartAdapter(Map<T, List<Float>> map, String label, float maxDataValue, float total, boolean forceShowDataPercent, Map<T, Object> extramap) {
    aMap = map;
    aLabel = label;
    aMaxDataValue = maxDataValue;
    aExtraMap = extramap;
    aKeys = new ArrayList<>();
    size = 0;
    aTotal = total;
    aforceShowDataPercent = forceShowDataPercent;
    // A null map leaves the key list empty and size zero.
    if(map != null) {
      for (T key : map.keySet()) {
        aKeys.add(key);
        size += aMap.get(key).size();
      }
    }
  }

  @Override
  public Object getExtraByKey(T key) {
    return aExtraMap == null ? null : aExtraMap.get(key);
  }

  @Override
  public boolean isForceShowDataPercent() {
    return aforceShowDataPercent;
  }

  @Override
  public String getLabel() {
    return aLabel;
  }

  @Override
  public float getMaxValue() {
    return aMaxDataValue;
  }

  @Override
  public int getDataSize() {
    LogUtils.d("Data size: " + size);
    return size;
  }

  @Override
  public List<Float> getDataByKey(T key) {
    return aMap.get(key);
  }

  @Override
  public void setSortComparator(Comparator<T> comparator) {
    if(comparator == null) return;
    // Sorts the same list that getKeys returns, in place, so lists obtained earlier see the new
    // order; a null comparator keeps the current order.
    Collections.sort(aKeys, comparator);
  }

  @Override
  public List<T> getKeys() {
    return aKeys;
  }

  @Override
  public List<Float> diffPercentByTotal(T key) {
    List<Float> data = aMap.get(key);
    if(!CollectionUtils.isEmpty(data)) {
      List<Float> percentList = new ArrayList<>();
      for(float value: data) {
        // Non-positive values become 0; for example a total of 50 and a value of 10 give 20.
        float percent = (value > 0 ? value/aTotal*100 : 0);
        percentList.add(percent);
      }
      return percentList;
    }
    return new ArrayList<>();
  }

  @Override
  public List<Float> diffPercentByMaxValue(T key) {
    List<Float> data = aMap.get(key);
    if(!CollectionUtils.isEmpty(data)) {
      List<Float> percentList = new ArrayList<>();
      for(float value: data) {
        // The largest value maps to 100; for example a maximum of 8 and a value of 2 give 25.
        float percent = (value <= 0 ? 0: value/aMaxDataValue*100);
        percentList.add(percent);
      }
      return percentList;
    }
    return new ArrayList<>();
  }

  /**
   * Sums all values, negatives included, unlike the builder's total, which adds only positive
   * values.
   */
  public static float getTotalValue(List<Float> data) {
    float value = 0;
    for(Float d: data) {
      value += d;
    }
    return value;
  }

  @Override
  public float getTotalDataValue() {
    return aTotal;
  }

  public static class Builder<E> {
    private String bLabel;
    private Map<E, List<Float>> bMap;
    private float bMaxDataValue;
    private float bTotal;
    private boolean bForceShowDataPercent;
    private Map<E, Object> bExtraMap;
    public Builder() {
      bMap = new HashMap<>();
      bMaxDataValue = 0;
      bTotal = 0;
      bForceShowDataPercent = false;
      bExtraMap = new HashMap<>();
    }

    public Builder setForceShowDataPercent(boolean bForceShowDataPercent) {
      this.bForceShowDataPercent = bForceShowDataPercent;
      return this;
    }

    public Builder setExtraMap(E key, Object extra) {
      bExtraMap.put(key, extra);
      return this;
    }

    public Builder setData(E key, List<Float> data) {
      for(Float dataValue: data) {
        setData(key, dataValue.floatValue());
      }
      return this;
    }

    public Builder setData(E key, float data) {
      // The first value for a key creates that key's list.
      if(bMap.get(key) == null) {
        bMap.put(key, new ArrayList<Float>());
      }
      List<Float> aData = bMap.get(key);
      // The maximum starts at 0, so if every value is negative it stays 0.
      bMaxDataValue = (data > bMaxDataValue ? data : bMaxDataValue);
      // Only positive values add to the total, matching how diffPercentByTotal maps non-positive
      // values to 0.
      bTotal += (data > 0) ? data : 0;
      aData.add(data);
      return this;
    }

    public Builder setLabel(String label) {
      this.bLabel = label;
      return this;
    }

    /**
     * Passes the builder's own maps without copying, so calls made on the builder after this
     * change the adapter's data but not its key list or size.
     */
    public ChartAdapter build() {
      return new ChartAdapter<>(bMap, bLabel, bMaxDataValue, bTotal, bForceShowDataPercent, bExtraMap);
    }
  }
}
