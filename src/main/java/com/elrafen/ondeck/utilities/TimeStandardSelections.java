/*
 * Holds one serializable set of choices: the chosen regions, the chosen time standards and one
 * best time standard for a member. The constructor copies both lists, but after that the getters
 * and setters hand out and accept the live lists directly.
 */
package com.elrafen.ondeck.utilities;

import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.TimeStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeStandardSelections implements Serializable {
    /**
     * Keeping this value fixed lets instances serialized earlier still be read back after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = -7275374467031919976L;
    private List<LSC> selectedRegions;
    private List<TimeStandard> selectedTimeStandardList;
    private TimeStandard memberBestTimeStandard;

    public TimeStandardSelections(List<TimeStandard> selectedTimeStandardList, List<LSC> selectedRegions, TimeStandard bestTimeStandard) {
        // The copies detach this object from the caller's lists. A null list here throws
        // NullPointerException, while a null best standard is stored as is.
        setSelectedRegions(new ArrayList<>(selectedRegions));
        setSelectedTimeStandardList(new ArrayList<>(selectedTimeStandardList));
        setMemberBestTimeStandard(bestTimeStandard);
    }

    /**
     * Returns the held list itself, so changes the caller makes to it show up in this object.
     */
    public List<LSC> getSelectedRegions() {
        return selectedRegions;
    }

    public void setSelectedRegions(List<LSC> selectedRegions) {
        this.selectedRegions = selectedRegions;
    }

    public List<TimeStandard> getSelectedTimeStandardList() {
        return selectedTimeStandardList;
    }

    public void setSelectedTimeStandardList(List<TimeStandard> selectedTimeStandardList) {
        this.selectedTimeStandardList = selectedTimeStandardList;
    }

    public TimeStandard getMemberBestTimeStandard() {
        return memberBestTimeStandard;
    }

    public void setMemberBestTimeStandard(TimeStandard timeStandard) {
        this.memberBestTimeStandard = timeStandard;
    }
}
