/*
 * Maps each event distance, keyed as text, to a split distance choice, with separate tables for
 * long course and short course plus one display mode. Lookups take an int distance and a course
 * flag and pick a table, while the setters add or replace single entries in one table.
 */
package com.elrafen.ondeck.entities;

import java.util.HashMap;
import java.util.Map;

public class SplitDistanceConfig  extends ODObject {
    private static final long serialVersionUID = -3963855213090008630L;
    
    /**
     * Keys are distances written as decimal strings, such as "200", so int lookups must be turned
     * into that form first.
     */
    private Map<String, Constants.SPLIT_DISTANCE_CONFIG> longCourseSplits = new HashMap<>();
    private Map<String, Constants.SPLIT_DISTANCE_CONFIG> shortCourseSplits;
    private Constants.SPLIT_DISPLAY_CONFIG splitDisplayConfig;

    /**
     * Seeds both tables with the same seven distances: every long course entry starts at FIFTY,
     * every short course entry at TWENTY_FIVE, and the display mode starts at RUNNING_DISPLAY.
     */
    public SplitDistanceConfig(){
        longCourseSplits.put("50", Constants.SPLIT_DISTANCE_CONFIG.FIFTY); 
        longCourseSplits.put("100", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("200", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("400", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("800", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("1000", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("1650", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);

        shortCourseSplits = new HashMap<>();
        shortCourseSplits.put("50", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE); 
        shortCourseSplits.put("100", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("200", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("400", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("800", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("1000", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("1650", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);

        splitDisplayConfig = Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY;

    }
    
    /**
     * Converts the distance with String.valueOf and routes to the short or long table; for example
     * (200, true) finds "200" and returns TWENTY_FIVE, while (1500, false) finds no key and
     * returns null.
     */
    public Constants.SPLIT_DISTANCE_CONFIG getSplitConfig(int intervalOfPractice, boolean shortCourseInt ) {
        if (shortCourseInt) {
            return getShortSplitConfig(String.valueOf(intervalOfPractice));
        } else {
            return getLongSplitConfig(String.valueOf(intervalOfPractice));
        }

    }
    public Constants.SPLIT_DISTANCE_CONFIG getShortSplitConfig(String intervalOfPractice) {
        return shortCourseSplits.get(intervalOfPractice);
    }
    
    public Constants.SPLIT_DISTANCE_CONFIG getLongSplitConfig(String intervalOfPractice) {
        return longCourseSplits.get(intervalOfPractice);
    }

    /**
     * Puts the entry under the given key, replacing any earlier choice; a key not seeded by the
     * constructor becomes a new entry.
     */
    public void setShortSplitConfig(String intervalOfPractice, Constants.SPLIT_DISTANCE_CONFIG splitDistanceConfig){
        shortCourseSplits.put(intervalOfPractice,splitDistanceConfig);
    }

    public void setLongSplitConfig(String intervalOfPractice, Constants.SPLIT_DISTANCE_CONFIG splitDistanceConfig){
        longCourseSplits.put(intervalOfPractice,splitDistanceConfig);
    }


    public Constants.SPLIT_DISPLAY_CONFIG getSplitDisplayConfig() {
        return splitDisplayConfig;
    }

    public void setSplitDisplayConfig(Constants.SPLIT_DISPLAY_CONFIG splitDisplayConfig) {
        this.splitDisplayConfig = splitDisplayConfig;
    }
    
    
    
}
