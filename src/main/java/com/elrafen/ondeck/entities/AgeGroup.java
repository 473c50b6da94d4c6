/*
 * A FilterOption that describes an age band with low and high bounds, where a bound of 0 means
 * that side is open. When no explicit name was set, the display name is built from the bounds.
 * Numeric filter values are tested against the band, and any other value goes to FilterOption's
 * matching.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AgeGroup extends FilterOption {

	private static final long serialVersionUID = 1136127143748798678L;

    private int     ageLow;
    private int     ageHigh;

    /**
     * Sets no name, so getName and getAgeRangeName build the label from the two bounds.
     */
    public AgeGroup(int position, int ageLow, int ageHigh) {
        super();
        this.setId(position);
        this.setAgeHigh(ageHigh);
        this.setAgeLow(ageLow);
    }

    public int getAgeLow() {
        return ageLow;
    }

    public void setAgeLow(int ageLow) {
        this.ageLow = ageLow;
    }

    /**
     * Return 1000 by default for age high if not set values.
     */
    public int getAgeHighValue() {
        if (ageHigh == 0) {
            return 1000;
        }
        return ageHigh;
    }

    public int getAgeHigh() {
        return ageHigh;
    }

    public void setAgeHigh(int ageHigh) {
        this.ageHigh = ageHigh;
    }

    @Override
    public String getName() {
        if (TextUtils.isEmpty(super.getName())) {
            return UIHelper.getAgeRangeName(ageLow,ageHigh);
        }
        return super.getName();
    }

    public String getAgeRangeName(){
        if (TextUtils.isEmpty(super.getName())) {
            return UIHelper.getAgeRangeName(ageLow,ageHigh);
        }
        return super.getName();
    }

    /**
     * A zero bound leaves that side open. Bounds 0 and 10 accept age 10; bounds 13 and 0 accept
     * age 40; bounds 0 and 0 accept every age. Otherwise both ends are inclusive.
     */
    public boolean isInAgeRange(int age) {
    	if(ageLow == 0 && ageHigh == 0) return true;
    	if(ageLow == 0 && age <= ageHigh) return true;
    	if(ageHigh == 0 && age >= ageLow) return true;
        return (ageLow <= age && age <= ageHigh);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        // Equal bounds make two groups equal; if the bounds differ, the result comes from
        // FilterOption's equals.
        if(obj instanceof AgeGroup){
            isEqual = (this.getAgeHigh() == ((AgeGroup) obj).getAgeHigh()
                    && this.getAgeLow() == ((AgeGroup) obj).getAgeLow());
        }
        if (!isEqual) {
            isEqual=super.equals(obj);
        }
        return isEqual;
    }

    @Override
    public boolean isMatched(Object anotherFilterOption) {
        // A number is read as an age and matches when this option is ignored or the age is in
        // range.
        if(anotherFilterOption instanceof Number){
            return isIgnored()  ||  isInAgeRange((Integer) anotherFilterOption);
        }
        return super.isMatched(anotherFilterOption);
    }
}
