/*
 * Holds a swim workout's own fields (distance, duration, course, workout type, alias, note,
 * stress, test-set flag, last swum date) on top of the shared BaseSet state, with Gson names for
 * the keys the JSON spells differently. A copy constructor lifts the common fields from any
 * BaseSet. Distance helpers turn the stored number into yards or a unit-suffixed label according
 * to the course. equalData checks equals, then flags, ids and trimmed text, and ends in equalSets,
 * which walks the exercise sets pairwise; the set accessors here keep no sets of their own.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.business.Comparators;
import com.elrafen.mainset.util.ConversionUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.entities.IExerciseSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class BaseWorkout extends BaseSet implements IWorkout {
    private long distance;
    private int duration;
    @SerializedName("has_test_set")
    private boolean hasTestSet;
    private String title;
    private String note;
    private int stress;
    private String alias;
    @SerializedName("course_id")
    private int courseId;
    @SerializedName("workout_type_id")
    private int workoutTypeId;
    private int practiceCourseId;
    @SerializedName("latest_swam_date")
    private Date lastedSwamDate;

    public BaseWorkout() {}

    public Date getLastedSwamDate() {
        return lastedSwamDate;
    }

    /**
     * Copies the shared fields through this class's setters, so the name lands in title via
     * setName; course, workout type, alias, practice course and last swum date are not copied and
     * keep their defaults (0 or null).
     */
    public BaseWorkout(BaseSet baseSet){
        this.setCreatedBy(baseSet.getCreatedBy());
        this.setCreatedDate(baseSet.getCreatedDate());
        this.setDistance(baseSet.getDistance());
        this.setDuration(baseSet.getDuration());
        this.setEditable(baseSet.isEditable());
        this.setFavorite(baseSet.isFavorite());
        this.setHasTestSet(baseSet.hasTestSet());
        this.setHasTestSetResult(baseSet.hasTestSetResult());
        this.setDraft(baseSet.isDraft());
        this.setIsImported(baseSet.isImported());
        this.setShared(baseSet.isShared());
        this.setSharable(baseSet.isSharable());
        this.setShares(baseSet.getShares());
        this.setId(baseSet.getId());
        this.setHidden(baseSet.isHidden());
        this.setVisibility(baseSet.isVisibility());
        this.setNote(baseSet.getNote());
        this.setOwnerInfo(baseSet.getOwnerInfo());
        this.setStress(baseSet.getStress());
        this.setTags(baseSet.getTags());
        this.setName(baseSet.getName());
        this.setUseCounts(baseSet.getUseCounts());
    }

    /**
     * Course 3 stores yards, so the distance is returned unchanged; any other course is treated as
     * meters and converted, and a zero distance returns 0 before either branch, e.g. 400 on course
     * 3 gives 400.0.
     */
    @Override
    public double getDistanceInYard() {
        double distance = this.getDistance();
        if (distance == 0) return 0;
        if (this.getCourseId() != 3)
            return ConversionUtil.metToYard(distance);
        return distance;
    }

    /**
     * The unit letter from getUnit is appended with no separator, "Y" for course 3 and "M" for
     * every other course.
     */
    public String getDistanceString(){
        return FormatterUtil.formatNumber(this.getDistance()) + this.getUnit();
    }
    public String getUnit(){
        if(this.getCourseId() == 3) return "Y"; // course 3 is measured in yards
        return "M";
    }

    /**
     * With the flag on, a draft is never reported as sharable even when isSharable is true; with
     * it off, drafts follow isSharable alone.
     */
    public boolean checkSharableWithExtraCondition(boolean isEnableFeatureToMyTeamTimerList){
        return isEnableFeatureToMyTeamTimerList
                ? isSharable() && !isDraft()
                : isSharable();
    }

    /**
     * Succeeds only if equals already holds, then demands equal set counts, with a null list
     * counted as 0, and agreement pair by pair in list order.
     */
    public boolean equalSets(Object object) {
        if (!this.equals(object))
            return false;
        Workout other = (Workout) object;

        List<? extends IExerciseSet> sets = this.getExerciseSet();
        List<? extends IExerciseSet> otherSets = other.getExerciseSet();
        if ((sets == null ? 0 : sets.size()) != (otherSets == null ? 0 : otherSets.size()))
            return false;

        if (sets != null && otherSets != null) {
            int size = sets.size();
            for (int i = 0; i < size; i++) {
                IExerciseSet set = sets.get(i);
                IExerciseSet otherSet = otherSets.get(i);
                // Only the results 0 and 9 let the loop continue; for 9 the two sets are compared
                // through equalData, so the same sets in a different order make the workouts
                // differ.
                int compareResult = Comparators.compareNull(set, otherSet);
                if (compareResult != 0 && compareResult != 9) //bothNotNULL
                    return false;

                if (compareResult == 9 && !set.equalData(otherSet))
                    return false;
            }
        }
        return true;
    }

    /**
     * Stress, duration and distance are not compared, and equalSets at the end repeats the equals
     * test before comparing sets.
     */
    public boolean equalData(Object object) {
        if (!this.equals(object))
            return false;

        Workout other = (Workout) object;
        if (this.hasTestSet() != other.hasTestSet())
            return false;
        if (this.isFavorite() != other.isFavorite())
            return false;
        if (this.isDraft() != other.isDraft())
            return false;
        if (this.getCourseId() != other.getCourseId())
            return false;
        if (this.getWorkoutTypeId() != other.getWorkoutTypeId())
            return false;

        // trimToNull makes null, empty and whitespace-only values equivalent and ignores
        // surrounding spaces, so "  Kick " matches "Kick"; alias and note below follow the same
        // pattern.
        String name = StringUtils.trimToNull(this.getName());
        String otherName = StringUtils.trimToNull(other.getName());
        int compareResult = Comparators.compareNull(name, otherName);
        if (compareResult != 0 && compareResult != 9) //bothNotNULL
            return false;
        if (compareResult == 9 && !name.equals(otherName))
            return false;

        String alias = StringUtils.trimToNull(this.getAlias());
        String otherAlias = StringUtils.trimToNull(other.getAlias());
        compareResult = Comparators.compareNull(alias, otherAlias);
        if (compareResult != 0 && compareResult != 9) //bothNotNULL
            return false;
        if (compareResult == 9 && !alias.equals(otherAlias))
            return false;

        String note = StringUtils.trimToNull(this.getNote());
        String otherNote = StringUtils.trimToNull(other.getNote());
        compareResult = Comparators.compareNull(note, otherNote);
        if (compareResult != 0 && compareResult != 9) //bothNotNULL
            return false;
        if (compareResult == 9 && !note.equals(otherNote))
            return false;
        return this.equalSets(object);
    }

    @Override
    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public boolean hasTestSet() {
        return hasTestSet;
    }

    @Override
    public void setHasTestSet(boolean hasTestSet) {
        this.hasTestSet = hasTestSet;
    }

    /**
     * The name lives in the title field, so getName, setName and setTitle all read or write one
     * value.
     */
    @Override
    public String getName() {
        return title;
    }

    @Override
    public void setName(String name) {
        this.title = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int getStress() {
        return stress;
    }

    @Override
    public void setStress(int stress) {
        this.stress = stress;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getWorkoutTypeId() {
        return workoutTypeId;
    }

    public void setWorkoutTypeId(int workoutTypeId) {
        this.workoutTypeId = workoutTypeId;
    }

    public int getPracticeCourseId() {
        return practiceCourseId;
    }

    public void setPracticeCourseId(int practiceCourseId) {
        this.practiceCourseId = practiceCourseId;
    }

    /**
     * Each call returns a new empty list and setExerciseSet discards its argument, so sets exist
     * only where a subclass overrides both.
     */
    @Override
    public List<? extends IExerciseSet> getExerciseSet() {
        return new ArrayList<>();
    }

    @Override
    public void setExerciseSet(List<? extends IExerciseSet> exerciseSets) {

    }

    /**
     * getExerciseSet is called again for the size and each element; CollectionUtils.isEmpty treats
     * a null list as empty, and an empty list gives null rather than an empty array.
     */
    @Override
    public long[] getExerciseSetIds() {
        if(!CollectionUtils.isEmpty(getExerciseSet())){
            long[] output = new long[getExerciseSet().size()];
            for (int index = 0; index < getExerciseSet().size(); index++)
                output[index] = getExerciseSet().get(index).getId();
            return output;
        }
        return null;
    }

    @Override
    public void setExerciseSetIds(long[] exerciseSetIds) {

    }
}
