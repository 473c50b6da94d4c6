/*
 * Models a test set report as a three-level tree: per-swimmer results hold dated sessions, and
 * each session holds individual swims with a duration and a status code. The swimmer level
 * computes averages from those swims. Each duration is converted through
 * Utils.raceTimeToPercentages, and skipped and missed swims are left out. Every list getter
 * creates an empty list on first call when Gson left the field null, so callers can iterate
 * without null checks.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.entities.LegalGenderType;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestSetReport extends ODObject {
	@SerializedName("swimmersResult")
	private List<SwimmerResult> swimmerResults;

	private SwimSet setSwimsInfo;

	/**
	 * Nested type, distinct from the top-level SwimmerResult in this package; it extends Swimmer
	 * and adds per-session results.
	 */
	public static class SwimmerResult extends Swimmer {
		@SerializedName("swimsResult")
		private List<SwimSetResult> swimSetResults;
		private int gender;
		private float avg;

		public float getAvg() {
			return avg;
		}

		/**
		 * FilterHelper ties this getter, and getRosterGroupId below, to the class named as its
		 * filter source.
		 */
		@FilterHelper(filterClass = LegalGenderType.class)
		public int getGender() {
			return gender;
		}

		@Override
		public int getLocationId() {
			return super.getLocationId();
		}
		
		@Override
		@FilterHelper(filterClass = RosterGroup.class)
		public int getRosterGroupId() {
			return super.getRosterGroupId();
		}
		
		public Date getBirthDay(){
			return getDob();
		}

		public List<SwimSetResult> getSwimSetResults() {
			if (swimSetResults == null) {
				swimSetResults = new ArrayList<>();
			}
			return swimSetResults;
		}

		/**
		 * Averages every swim with this id across all sessions. Example: three matching swims with
		 * statuses 0, 2, 0 give numberOfTimes 3 with one skipped, so count is 2 and the two
		 * converted durations are summed and halved. That mean of converted values goes once more
		 * through raceTimeToPercentages, without the times-100 scaling applied to raw durations.
		 * Returns 0 when no matching swim counts.
		 */
		public int getAverageBySwimId(int swimId) {
			float sum = 0;
			List<SwimSetResult> swimSetResults = getSwimSetResults();
			int numberOfTimes = 0;
			int numberOfSkippedOrMissed = 0;
			for (SwimSetResult swimSetResult : swimSetResults) {
				List<SwimResult> swimResults = swimSetResult.getSwimResults();
				for (SwimResult swim : swimResults) {
					if (swim.getSwimId() == swimId) {
						++numberOfTimes;
						int durationInPercentages = Utils.raceTimeToPercentages(swim.getDuration() * 100);

						if (swim.isSkipped() || swim.isMissed()) {
							++numberOfSkippedOrMissed;
						} else {
							sum += durationInPercentages;
						}
					}
				}
			}
			int count = numberOfTimes - numberOfSkippedOrMissed;
			if (count == 0) {
				return 0;
			}
			float avg = sum*1.0f/count;
			return Utils.raceTimeToPercentages(avg);
		}
		
		/**
		 * Same computation as getAverageBySwimId, but over every swim in every session whatever
		 * its swim id.
		 */
		public int getOverallAverage(){
			float sum = 0;
			List<SwimSetResult> swimSetResults = getSwimSetResults();
			int numberOfTimes = 0;
			int numberOfSkippedOrMissed = 0;
			for (SwimSetResult swimSetResult : swimSetResults) {
				List<SwimResult> swimResults = swimSetResult.getSwimResults();
				for (SwimResult swim : swimResults) {
					++numberOfTimes;
					int durationInPercentages = Utils.raceTimeToPercentages(swim.getDuration() * 100);
					
					if (swim.isSkipped() || swim.isMissed()) {
						++numberOfSkippedOrMissed;
					} else {
						sum += durationInPercentages;
					}
				}
			}
			int count = numberOfTimes - numberOfSkippedOrMissed;
			if (count == 0) {
				return 0;
			}
			float avg = sum*1.0f/count;
			return Utils.raceTimeToPercentages(avg);
		}
	}

	public static class SwimSetResult extends ODObject {
		@SerializedName("result")
		private List<SwimResult> swimResults;

		@SerializedName("dt_taken")
		private Date takenDate;

		/**
		 * No annotation and no setter; Gson fills these by field name, and nothing shown sets them
		 * otherwise.
		 */
		private float avg;

		private boolean isSkippedOrMissedAll;

		public float getAvg() {
			return avg;
		}

		public boolean isSkippedOrMissedAll() {
			return isSkippedOrMissedAll;
		}

		public Date getTakenDate() {
			return takenDate;
		}

		public List<SwimResult> getSwimResults() {
			if (swimResults == null) {
				swimResults = new ArrayList<>();
			}
			return swimResults;
		}
	}

	public static class SwimResult extends ODObject {
		@SerializedName("swim_id")
		private int swimId;

		@SerializedName("swim_sequence")
		private int swimSequence;

		@SerializedName("order_in_lane")
		private int orderInLane;

		private float duration;

		private int status;

		public int getSwimId() {
			return swimId;
		}

		public int getSwimSequence() {
			return swimSequence;
		}

		public int getOrderInLane() {
			return orderInLane;
		}

		public float getDuration() {
			return duration;
		}

		public int getStatus() {
			return status;
		}

		/**
		 * Status 2 means skipped and 1 means missed; any other value counts as a timed swim in the
		 * averages.
		 */
		public boolean isSkipped() {
			return status == 2;
		}

		public boolean isMissed() {
			return status == 1;
		}
	}

	public List<SwimmerResult> getSwimmerResults() {
		if (swimmerResults == null) {
			swimmerResults = new ArrayList<>();
		}
		return swimmerResults;
	}

	public SwimSet getSetSwimsInfo() {
		return setSwimsInfo;
	}
}
