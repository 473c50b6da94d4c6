package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The practice calendar of a date range: the practice instances (events), the practices they
 * belong to, the coaches of each practice (keyed by practice id) and the ids of the instances of
 * the logged-in coach.
 */
public class PracticeCalendar implements Serializable {
    private List<PracticeEvent> events;
    private List<Practice> practices;
    private Map<String, List<Coach>> coaches;
    @SerializedName("my_practice_instances")
    private Integer[] myPracticeInstances;

    public List<PracticeEvent> getEvents() {
        return events;
    }

    public List<Practice> getPractices() {
        return practices;
    }

    public Map<String, List<Coach>> getCoaches() {
        return coaches;
    }

    public Integer[] getMyPracticeInstances() {
        return myPracticeInstances;
    }
}
