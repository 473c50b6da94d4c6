/*
 * Holds the race results of the current session together with a timestamp; the collection counts
 * as expired once more than 24 hours have passed since that timestamp.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeRaceResultCollection extends ODObject{
    private List<TimeRaceResultInfo> currentSessionItems =  new ArrayList<>();

    public List<TimeRaceResultInfo> getCurrentSessionItems() {
        return currentSessionItems;
    }

    public void setCurrentSessionItems(List<TimeRaceResultInfo> currentSessionItems) {
        this.currentSessionItems = currentSessionItems;
    }

    /**
     * A timestamp of 0 means unset; reading it stamps the current time.
     */
    public long getTimeStamp() {
        if (timeStamp == 0) {
            timeStamp = Calendar.getInstance().getTimeInMillis();
        }
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
    /**
     * Reads the stamp without setting it, unlike getTimeStamp and isExpired.
     */
    public boolean isTimeStampNotSet() {
        return timeStamp == 0;
    }
    /**
     * With no stamp yet, it records the current time and reports not expired. Otherwise it reports
     * expired once more than 86,400,000 milliseconds have passed.
     */
    public boolean isExpired() {
        if (timeStamp == 0) {
           timeStamp = Calendar.getInstance().getTimeInMillis();
           return false;
        }
       return Calendar.getInstance().getTimeInMillis() - timeStamp > (24 * 60 * 60 * 1000);
    }

    private long timeStamp;
}
