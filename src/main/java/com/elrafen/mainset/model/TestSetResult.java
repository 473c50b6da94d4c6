/*
 * Represents one test set's results for a practice. Three ids (set swims, practice schedule,
 * workout) define its identity, while a SwimmerInfo array and a SwimResult array carry the
 * swimmers and their per-swim entries. Most logic joins the two arrays by swimmer id to fill in
 * missing Swimmer objects, look up lanes, apply heart rates and filter to swimmers who posted a
 * time. Several join methods walk the arrays without null checks, so those arrays must be set
 * before calling them. An error code and message drive isSuccess.
 */
package com.elrafen.mainset.model;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TestSetResult extends BaseModelObject implements IRequestStatusProvider {
    @SerializedName("practice_schedule_id")
    private long practiceScheduleId;

    @SerializedName("practice_id")
    private long practiceId;

    @SerializedName("workout_id")
    private long workoutId;

    @SerializedName("set_swims_id")
    private long setSwimsId;

    @SerializedName("practice_title")
    private String practiceTitle;

    @SerializedName("dt_taken")
    private Date takenDate;

    @SerializedName("swimmersInfo")
    private SwimmerInfo[] swimmerInfo;

    @SerializedName("swimResults")
    private SwimResult[] swimResults;

    /**
     * The fields from here to rosterGroupName carry no annotation, so Gson keys them by field
     * name.
     */
    private SwimSet swimSet;


    private String locationName;
    private String coachNames;
    private Date displayPracticeDate;

    private int locationId;
    private int rosterId;

    private String rosterGroupName;

    @SerializedName("order_in_workout")
    private int orderInWorkout;

    /**
     * Transient, so Gson never writes or reads upload state; isExistingTestSetResult below is not
     * transient and is written.
     */
    private transient boolean     isUploadedSuccessfully;
    private transient Date        uploadedAt;
    private boolean isExistingTestSetResult;

    /**
     * Only getters exist; these are filled from a response by field name and feed isSuccess.
     */
    private int errorCode;
    private String errorMessage;

    private boolean forceOverwrite;
    
    /**
     * Sets exactly the three ids that equals compares, so a result built here equals any result
     * carrying the same ids; all other fields stay at defaults.
     */
    public static TestSetResult createTestSetResult(long practiceScheduleId, long workoutId, long setSwimId) {
        TestSetResult testSetResult = new TestSetResult();
        testSetResult.setSetSwimsId(setSwimId);
        testSetResult.setPracticeScheduleId(practiceScheduleId);
        testSetResult.setWorkoutId(workoutId);

        return testSetResult;
    }

    public Date getDisplayPracticeDate() {
        return displayPracticeDate;
    }

    public void setDisplayPracticeDate(Date date) {
        displayPracticeDate = date;
    }

    public Date getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(Date dateTaken) {
        takenDate = dateTaken;
    }

    public long getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(long practiceId) {
        this.practiceId = practiceId;
    }

    public long getPracticeScheduleId() {
        return practiceScheduleId;
    }

    public void setPracticeScheduleId(long practiceScheduleId) {
        this.practiceScheduleId = practiceScheduleId;
    }

    public String getPracticeTitle() {
        return practiceTitle;
    }

    public void setPracticeTitle(String practiceTitle) {
        this.practiceTitle = practiceTitle;
    }

    public long getSetSwimsId() {
        return setSwimsId;
    }

    public void setSetSwimsId(long setSwimsId) {
        this.setSwimsId = setSwimsId;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    public SwimmerInfo[] getSwimmerInfo() {
        return swimmerInfo;
    }

    public void setSwimmerInfo(SwimmerInfo[] swimmersInfo) {
        this.swimmerInfo = swimmersInfo;
    }

    public SwimResult[] getSwimResults() {
        return swimResults;
    }

    public void setSwimResults(SwimResult[] swimResults) {
        this.swimResults = swimResults;
    }

    public SwimSet getSwimSet() {
        return swimSet;
    }

    public void setSwimSet(SwimSet swimSet) {
        this.swimSet = swimSet;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Needs both a positive id from the base object and errorCode 0: id 0 with errorCode 0 still
     * fails, as does id 42 with errorCode 3.
     */
    @Override
    public boolean isSuccess() {
        return (this.getId() > 0 && errorCode == 0);
    }

    public int getOrderInWorkout() {
        return orderInWorkout;
    }

    public void setOrderInWorkout(int orderInWorkout) {
        this.orderInWorkout = orderInWorkout;
    }

    public boolean isUploadedSuccessfully() {
        return isUploadedSuccessfully;
    }

    public void setUploadedSuccessfully(boolean isUploadedSuccessfully) {
        this.isUploadedSuccessfully = isUploadedSuccessfully;
    }

    public Date getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(Date uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isForceOverwrite() {
        return forceOverwrite;
    }

    public void setForceOverwrite(boolean forceOverwrite) {
        this.forceOverwrite = forceOverwrite;
    }

    /**
     * For each SwimmerInfo without a Swimmer, takes the Swimmer from the first SwimmerResult with
     * the same id, scanning swims in order; updateSwimmer also settles the preferred name.
     * Swimmers with no matching result keep a null Swimmer. swimResults must be non-null whenever
     * any SwimmerInfo lacks a Swimmer.
     */
    public void validateSwimmerInfo() {
        if (swimmerInfo != null) {
            for (SwimmerInfo swimmer : swimmerInfo) {
                if (swimmer.getSwimmer() == null) {
                    long swimmerId = swimmer.getSwimmerId();

                    for (SwimResult swimResult : getSwimResults()) {
                        // Lets the inner break also end the outer loop once a match is found.
                        boolean isExit = false;
                        for (SwimmerResult swimmerResult : swimResult.getSwimmerResults()) {
                            if (swimmerResult.getSwimmerId() == swimmerId) {
                                swimmer.updateSwimmer(swimmerResult.getSwimmer());
                                isExit = true;
                                break;
                            }
                        }
                        if (isExit) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Never returns null: a null name is replaced by an empty string, which is stored.
     */
    public String getRosterGroupName() {
        if (rosterGroupName == null) {
            rosterGroupName = "";
        }
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public String getCoachNames() {
        return coachNames;
    }

    public void setCoachNames(String coachNames) {
        this.coachNames = coachNames;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getRosterId() {
        return rosterId;
    }

    public void setRosterId(int rosterId) {
        this.rosterId = rosterId;
    }

    /**
     * Returns the lane of the first entry for this id across all swims, or 0 when there is none or
     * no swim results are set; the int id is widened to compare with the long one.
     */
    public int getSwimmerLane(int swimmerId) {
        if (getSwimResults() != null) {
            for (SwimResult swimResult : getSwimResults()) {
                for (SwimmerResult swimmerResult: swimResult.getSwimmerResults()) {
                    if (swimmerResult.getSwimmerId() == swimmerId) {
                        return swimmerResult.getLane();
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Applies each map entry to the first SwimmerInfo with that id, using pair.first as the start
     * rate and pair.second as the end rate; entries with no matching swimmer are skipped. For
     * example, 12 mapped to (70, 150) gives swimmer 12 a start of 70 and an end of 150.
     * swimmerInfo must be non-null unless the map is empty.
     */
    public void updateSwimmerHeartRates(Map<Integer, Pair<Integer, Integer>> swimmerHeartRates) {

        for (Map.Entry<Integer, Pair<Integer, Integer>> swimmerHeartRate : swimmerHeartRates.entrySet()) {
            for (SwimmerInfo swimmerInfo : this.swimmerInfo) {
                if (swimmerInfo.getSwimmerId() == swimmerHeartRate.getKey()) {
                    swimmerInfo.setHeartRateStart(swimmerHeartRate.getValue().first);
                    swimmerInfo.setHeartRateEnd(swimmerHeartRate.getValue().second);
                    break;
                }
            }
        }
    }

    /**
     * Identity is the triple of set swims, practice schedule and workout ids; other fields,
     * including the base id, are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TestSetResult) {
            if (obj == null) {
                return false;
            }

            TestSetResult other = (TestSetResult) obj;

            return (this.getSetSwimsId() == other.getSetSwimsId() && this.getPracticeScheduleId() == other
                    .getPracticeScheduleId() && this.getWorkoutId() == other.getWorkoutId());
        }
        return false;
    }

    /**
     * True when any entry for this swimmer has a positive duration and swimStatus 0; zero
     * durations and any other status do not count.
     */
    private boolean doesSwimmerHaveTime(long swimmerId) {
        for (SwimResult swimResult : swimResults) {
            for (SwimmerResult swimmerResult : swimResult.getSwimmerResults()) {
                if (swimmerResult.getSwimmerId() == swimmerId && swimmerResult.getDuration() > 0
                        && swimmerResult.getSwimStatus() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps only swimmers who have a time somewhere, then trims each swim to their entries and
     * drops swims left empty. The filter works per swimmer, not per entry, so a timed swimmer's
     * untimed entries in other swims stay. The trimmed arrays are written back into the SwimResult
     * objects themselves, so later calls such as getSwimmerLane see the reduced data. Example:
     * swim 1 with A (timed) and B (skipped only) becomes just A, and swim 2 with only B is left
     * out of the returned list but stays unchanged in swimResults.
     */
    public List<SwimResult> getSwimmerResultsHavingTimeOnly() {
        List<Long> swimmerIdsWithTime = new ArrayList<>();
        for (SwimmerInfo swimmerInfo : this.swimmerInfo) {
            if (doesSwimmerHaveTime(swimmerInfo.getSwimmerId())) {
                swimmerIdsWithTime.add(swimmerInfo.getSwimmerId());
            }
        }

        List<SwimResult> buffer = new ArrayList<>();
        for (SwimResult swimResult : swimResults) {
            List<SwimmerResult> swimmerResultsHasTime = new ArrayList<>();
            for (SwimmerResult swimmerResult : swimResult.getSwimmerResults()) {
                // The long id is boxed to Long, so contains matches by value.
                if (swimmerIdsWithTime.contains(swimmerResult.getSwimmerId())) {
                    swimmerResultsHasTime.add(swimmerResult);
                }
            }
            if (swimmerResultsHasTime.size() > 0) {
                swimResult.setSwimmerResults(swimmerResultsHasTime.toArray(new SwimmerResult[]{}));
                buffer.add(swimResult);
            }
        }

        return buffer;
    }

    /**
     * Counts SwimmerInfo entries with no timed result; a swimmer listed twice is counted twice.
     */
    public int getNonTimingSwimmerCount() {
        int count = 0;
        for (SwimmerInfo swimmerInfo : this.swimmerInfo) {
            if (!doesSwimmerHaveTime(swimmerInfo.getSwimmerId())) {
                count++;
            }
        }

        return count;
    }

    public boolean isExistingTestSetResult() {
        return isExistingTestSetResult;
    }

    public void setExistingTestSetResult(boolean existingTestSetResult) {
        isExistingTestSetResult = existingTestSetResult;
    }
}
