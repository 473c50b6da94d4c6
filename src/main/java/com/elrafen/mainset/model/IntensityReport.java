/*
 * Holds one swimmer's training summary over a date range as Gson-mapped maps of named counts:
 * overall totals, stress, energy, stroke mix, race pace, set types, and distance per weekday and
 * per date, plus workouts grouped by date and keyed by string. The overall map feeds the four
 * total getters. Each getter reads one fixed key and falls back to 0 when the map or the key is
 * missing. hasData combines those totals to decide whether there is anything to show.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.ODObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class IntensityReport extends ODObject {
    private Map<String, Integer> overall;
    private Map<String, Integer> stress;
    private Map<String, Integer> energy;
    private Map<String, Integer> strokeMix;
    private Map<String, Integer> racePace;
    private Map<String, Integer> setTypes;
    /**
     * Filled from the JSON field "dayWeekDistance"; the Java name differs from it.
     */
    @SerializedName("dayWeekDistance")
    private Map<String, Integer> weekdayDistances;
    /**
     * Filled from the JSON field "distance"; the Java name differs from it.
     */
    @SerializedName("distance")
    private Map<String, Integer> dateDistances;
    private com.elrafen.ondeck.entities.Swimmer swimmerInfo;
    private Date fromDate;
    private Date toDate;
    private Map<String, List<Integer>> workoutsByDate;
    private Map<String, Workout> workouts;

    public Map<String, Integer> getWeekdayDistances() {
        return weekdayDistances;
    }

    public Map<String, Integer> getDateDistances() {
        return dateDistances;
    }

    public Map<String, Integer> getEnergy() {
        return energy;
    }

    public void setEnergy(Map<String, Integer> energy) {
        this.energy = energy;
    }

    public Map<String, Integer> getOverall() {
        return overall;
    }

    public void setOverall(Map<String, Integer> overall) {
        this.overall = overall;
    }

    public Map<String, Integer> getRacePace() {
        return racePace;
    }

    public Map<String, Integer> getSetTypes() {
        return setTypes;
    }

    public Map<String, Integer> getStress() {
        return stress;
    }

    public void setStress(Map<String, Integer> stress) {
        this.stress = stress;
    }

    public Map<String, Integer> getStrokeMix() {
        return strokeMix;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Map<String, Workout> getWorkouts() {
        return workouts;
    }

    public boolean hasData() {
        // True when any of the four totals is positive. For example, an overall map of
        // {"workouts": 3} gives true, and a null overall map gives false because every total is
        // then 0.
        return getTotalAttendances() > 0 || getTotalDistance() > 0 || getTotalVideos() > 0 || getTotalWorkouts() > 0;
    }

    public int getTotalDistance() {
        // Zero covers both a null overall map and a missing "totalDistance" key; the three getters
        // below follow the same pattern with their own keys.
        if (overall != null && overall.containsKey("totalDistance")) {
            return overall.get("totalDistance");
        }
        return 0;
    }

    public int getTotalWorkouts() {
        if (overall != null && overall.containsKey("workouts")) {
            return overall.get("workouts");
        }
        return 0;
    }

    public int getTotalAttendances() {
        if (overall != null && overall.containsKey("attendance")) {
            return overall.get("attendance");
        }
        return 0;
    }

    public int getTotalVideos() {
        if (overall != null && overall.containsKey("videos")) {
            return overall.get("videos");
        }
        return 0;
    }
}
