/*
 * A workout set of swims with totals for distance, duration, stress and swim count, plus circuit,
 * test set and ordering flags read from JSON through Gson field names. It exposes its swims as
 * exercises, compares two sets field by field and then swim by swim, and tells whether a given
 * swim ends the set.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.business.Comparators;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.util.FormatterUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SwimSet extends BaseSet implements IExerciseSet {
	@SerializedName("total_distance")
	private long totalDistance;
	@SerializedName("total_duration")
	private int totalDuration;
	@SerializedName("test_set")
	private boolean testSet;
	private String notes;
	@SerializedName("total_stress")
	private int totalStress;
	@SerializedName("total_swim")
	private int totalSwim;

	private boolean circuits;
	@SerializedName("circuits_reps")
	private int circuitsRepeatTimes;

	@SerializedName("is_single")
	private boolean isSingle;

	@SerializedName("order_in_workout")
	private int orderInWorkout;

	/**
	 * Created empty on first read through getSwims, so callers of the getter never get null.
	 */
	private List<Swim> swims;

	/**
	 * Filtered copy of the swims, built by getActiveSwims on its first call and then reused.
	 */
	private List<Swim> activeSwims;

	@SerializedName("dt_taken")
	private Date takenDate;

	@SerializedName("run_counts")
	private int runCount;

	/**
	 * Starts from equals, then needs equal swim counts and a match at each index: a compareNull
	 * result of 9 sends the pair to equalData, a result of 0 passes as is, and anything else
	 * fails. The cast relies on equals succeeding only for another SwimSet.
	 */
	public boolean equalSwims(Object o) {
		if (!this.equals(o)) {
            return false;
        }
		SwimSet otherSet = (SwimSet) o;

		List<Swim> swims1 = this.getSwims();
		List<Swim> swims2 = otherSet.getSwims();
		
		int size1 = (swims1 == null) ? 0 : swims1.size();
		int size2 = (swims2 == null) ? 0 : swims2.size();
		
		if (size1 != size2) {
			return false;
		}
		if (swims1 == null || swims2 == null) {
			return true;
		}
		for (int i = 0, size = swims1.size(); i < size; i++) {
			Swim swim1 = swims1.get(i);
			Swim swim2 = swims2.get(i);
			
			int compareId = Comparators.compareNull(swim1, swim2);
			if (compareId == 9) {
				if (swim1.equalData(swim2)) {
					continue;
				}
			}else if(compareId == 0) {
				continue;
			}
			
			return false;
		}
		
		return true;
	}
	/**
	 * Checks the test set, favorite and circuit flags and the repeat count, then name and note
	 * after trimming, so blank and whitespace-only text count as absent, and ends with the
	 * swim-by-swim check. Repeat counts go through the getter, so stored values 0 and 1 compare
	 * equal.
	 */
	@Override
	public boolean equalData(Object o) {
		if (!this.equals(o)) {
			return false;
		}
		
		SwimSet otherSet = (SwimSet) o;
		
		if (this.hasTestSet() != otherSet.hasTestSet()) {
			return false;
		}
		
		if (this.isFavorite() != otherSet.isFavorite()) {
			return false;
		}
		
		if (this.isCircuits() != otherSet.isCircuits()) {
			return false;
		}
		
		if (this.getCircuitsRepeatTimes() != otherSet.getCircuitsRepeatTimes()) {
			return false;
		}
		String name1 = StringUtils.trimToNull(this.getName());
		String name2 = StringUtils.trimToNull(otherSet.getName());
		// Same compareNull rule as for swims: on 9 the trimmed texts are compared, 0 passes, and
		// anything else fails.
		int compareId = Comparators.compareNull(name1, name2);
		if (compareId == 9) {
			if (!name1.equals(name2)) {
				return false;
			}
		}else if(compareId != 0) {
			return false;
		}
		
		name1 = StringUtils.trimToNull(this.getNote());
		name2 = StringUtils.trimToNull(otherSet.getNote());
		compareId = Comparators.compareNull(name1, name2);
		if (compareId == 9) {
			if (!name1.equals(name2)) {
				return false;
			}
		}else if(compareId != 0) {
			return false;
		}
		return equalSwims(o);
		
	}
	@Override
	public long getDistance() {
		return totalDistance;
	}

	@Override
	public String getDistanceString() {
		return FormatterUtil.formatNumber(getDistance()) +"Y";
	}

	@Override
	public void setDistance(long distance) {
		this.totalDistance = distance;
	}

	@Override
	public int getDuration() {
		return totalDuration;
	}

	@Override
	public void setDuration(int duration) {
		this.totalDuration = duration;
	}

	@Override
	public boolean hasTestSet() {
		return testSet;
	}

	@Override
	public void setHasTestSet(boolean isTestSet) {
		this.testSet = isTestSet;
	}

	@Override
	public String getNote() {
		return notes;
	}

	@Override
	public void setNote(String notes) {
		this.notes = notes;
	}

	@Override
	public int getStress() {
		return totalStress;
	}

	@Override
	public void setStress(int stress) {
		this.totalStress = stress;
	}

	public int getTotalSwim() {
		return totalSwim;
	}

	public void setTotalSwim(int totalSwim) {
		this.totalSwim = totalSwim;
	}

	public boolean isCircuits() {
		return circuits;
	}

	public void setCircuits(boolean circuits) {
		this.circuits = circuits;
	}

	/**
	 * Stored values of zero or below read as 1, so 0 gives 1 while 3 stays 3.
	 */
	public int getCircuitsRepeatTimes() {
		return circuitsRepeatTimes <= 0 ? 1 : circuitsRepeatTimes;
	}

	public void setCircuitsRepeatTimes(int circuitsRepeatTimes) {
		this.circuitsRepeatTimes = circuitsRepeatTimes;
	}

	public boolean isSingle() {
		return isSingle;
	}

	public void setIsSingle(boolean isSingle) {
		this.isSingle = isSingle;
	}

	public int getOrderInWorkout() {
		return orderInWorkout;
	}

	public void setOrderInWorkout(int orderInWorkout) {
		this.orderInWorkout = orderInWorkout;
	}

	public List<Swim> getSwims() {
		if(swims == null){
			swims = new ArrayList<Swim>();
		}
		return swims;
	}

	public void setSwims(List<Swim> swims) {
		this.swims = swims;
	}

	/**
	 * Keeps swims with distance zero or more and drops negative ones; the list is built once on
	 * the first call and returned as is afterwards.
	 */
	public List<Swim> getActiveSwims(){
		if(activeSwims == null){
			activeSwims = new ArrayList<>();
			for (int i = 0; i < getSwims().size(); i++) {
				if(getSwims().get(i).getDistance() >= 0){
					activeSwims.add(getSwims().get(i));
				}
			}
		}
		return activeSwims;
	}

	public Date getTakenDate() {
		return takenDate;
	}

	public int getRunCount() {
		return runCount;
	}

	/**
	 * Both exercise views hand back the swim lists themselves, so IExercise callers see the same
	 * objects.
	 */
	@Override
	public List<? extends IExercise> getExercises() {
		return getSwims();
	}

	@Override
	public List<? extends IExercise> getActiveExercises() {
		return getActiveSwims();
	}

	/**
	 * A set whose total swim count is 1 or less always counts as ended; otherwise the swim must
	 * sit at the last index of the list, found with indexOf and so by equals.
	 */
	public boolean isLastSwim(Swim lastEndedSwim) {
		if (totalSwim <= 1) {
			return true;
		}
		int swimIndex = getSwims().indexOf(lastEndedSwim);
		if (swimIndex == getSwims().size() - 1) {
			return true;
		}
		return false;
	}
}
