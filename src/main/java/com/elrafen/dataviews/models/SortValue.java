/*
 * Sort criterion that adds its own ascending flag, display title, null-placement flag and case
 * flag to SortCriterion. It converts to and from the data-access Order type, using the title key
 * as the column name, and its equality compares that key and the direction.
 */
package com.elrafen.dataviews.models;

import android.text.TextUtils;

import com.rits.cloning.Cloner;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.mainset.model.SortCriterion;

public class SortValue extends SortCriterion {
    private boolean asc;
    private boolean defaultOrder;
    private String title;
    private boolean nullSide;
    private boolean ignoreCase;

    public SortValue(String title, String name, boolean desc) {
        super(name, desc);
        asc = !desc;
        this.title = title;
    }

    public SortValue(String name, boolean desc) {
        super(name, desc);
        asc = !desc;
        title = "Simple Name";
    }

    public SortValue(String name) {
        // This form leaves asc false and the title null.
        super(name);
    }

    public static SortValue fromOrder(Order order){
        SortValue sortValue = new SortValue(order.getName(), !order.isAsc());
        sortValue.setTitle("Simple Name");
        // A null nullSide on the Order becomes false, since the field here is a primitive boolean.
        sortValue.setNullSide(order.getNullSide() == null ? false : order.getNullSide());
        sortValue.setIgnoreCase(order.isIgnoreCase());
        return sortValue;
    }

    public Order toOrder(){
        // Uses getTitleKey, not the title, as the Order name, so an unset key produces an empty
        // name.
        Order order = new Order(getTitleKey(), isAsc());
        order.setNullSide(nullSide);
        order.setIgnoreCase(ignoreCase);
        return order;
    }

    @Override
    public SortValue clone() {
        // Deep-copies the whole object graph with the cloning library.
        return Cloner.standard().deepClone(this);
    }

    @Override
    public String getName() {
        // Returns the display title rather than the name passed to the constructor.
        return getTitle();
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isAsc() {
        return asc;
    }
    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    @Override
    public String getKey() {
        return getTitleKey();
    }

    @Override
    public boolean isAscendingOrder() {
        return isAsc();
    }

    public Boolean isNullSide() {
        return nullSide;
    }
    public void setNullSide(Boolean nullSide) {
        this.nullSide = nullSide;
    }
    public boolean isIgnoreCase() {
        return ignoreCase;
    }
    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }
    public boolean isDefaultOrder() {
        return defaultOrder;
    }
    public void setDefaultOrder(boolean defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    @Override
    public String getTitleKey() {
        String key = super.getTitleKey();
        return TextUtils.isEmpty(key) ? "" : key;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SortValue == false) return false;
        String key = getTitleKey();
        SortValue srtVal = (SortValue) obj;
        // Keys match if they are equal, or if this key with every "_root." removed equals the
        // other key. The relaxation runs one way only: _root.lastName equals lastName, but
        // lastName does not equal _root.lastName. The direction must also match.
        if (!key.equals(srtVal.getTitleKey()) && !getTitleKey().replace("_root.", "").equals(srtVal.getTitleKey())) {
            return false;
        }
        return isAsc() == srtVal.isAsc();
    }
}
