/*
 * Records one swimmer's standing against a time standard: identity, age band, and the nullable
 * times that made or missed the cut. isMadeCut, getBestTime and the delta formatters all read
 * those two times, preferring madeCut. The id is assigned lazily at random. Two instances count as
 * equal when they share a non-null org id.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

public class TimeStandardSwimmer extends ODObject {
	private static final long serialVersionUID = 7001237779267311626L;
	private String swimmerName;
	private String swimmerOrgId;
	private int age;
	private int ageHigh;
	private int ageLow;
	private int gender;
	private String firstName;
	private String lastName;
	private boolean swimUp;
	private BestTimeSplash bestTimeSplash;
	/**
	 * A non-null value means the cut was made. The value itself is the time used as the best time.
	 */
	private Integer madeCut;
	private Integer didNotMakeCut;
	private String timeDelta;
	private String designator;

	/**
	 * A zero id is replaced on first read by a random int from Utils and kept, so later reads
	 * return the same value. If the draw itself is 0, the next read draws again.
	 */
	@Override
	public int getId() {
		if (super.getId() == 0) {
			setId(Utils.getRandomInt());
		}
		return super.getId();
	}

	public String getDesignator() {
		return designator;
	}

	public void setDesignator(String designator) {
		this.designator = designator;
	}

	public Integer getMadeCut() {
		return madeCut;
	}

	public void setMadeCut(Integer madeCut) {
		this.madeCut = madeCut;
	}

	public String getSwimmerName() {
		return swimmerName;
	}
	public void setSwimmerName(String swimmerName) {
		this.swimmerName = swimmerName;
	}
	public String getSwimmerOrgId() {
		return swimmerOrgId;
	}
	public void setSwimmerOrgId(String swimmerOrgId) {
		this.swimmerOrgId = swimmerOrgId;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getAgeHigh() {
		return ageHigh;
	}
	public void setAgeHigh(int ageHigh) {
		this.ageHigh = ageHigh;
	}
	public int getAgeLow() {
		return ageLow;
	}
	public void setAgeLow(int ageLow) {
		this.ageLow = ageLow;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	
	public boolean getSwimUp() {
		return swimUp;
	}
	public void setSwimUp(boolean swimUp) {
		this.swimUp = swimUp;
	}
	public BestTimeSplash getBestTimeSplash() {
		return bestTimeSplash;
	}
	public void setBestTimeSplash(BestTimeSplash bestTimeSplash) {
		this.bestTimeSplash = bestTimeSplash;
	}
	
	public boolean isMadeCut() {
		return madeCut != null;
	}
	
	/**
	 * A null time shows as "0:00" rather than a formatted time.
	 */
	public String getMadeCutBestTime() {
		if(madeCut != null) {
			return UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(madeCut));
		} else {
			// SHOULD display 0:00 
			return "0:00";
		}
	}
	
	public String getDidNotMakeCutBestTime() {
		if(didNotMakeCut != null) {
			return UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(didNotMakeCut));
		} else {
			// SHOULD display 0:00 
			return "0:00";
		}
	}
	
	/**
	 * timeDelta is parsed as an int, and the sign is inverted for display: a negative value prints
	 * with "+", while zero or positive prints with "-". For example, "-150" gives "+" followed by
	 * the formatted 150. Null, empty or non-numeric text yields "0.00".
	 */
	public String getDeltaStringValue() {
		if(!TextUtils.isEmpty(timeDelta)) {
			try {
				int value = Integer.parseInt(timeDelta);
				String sign = value < 0 ? "+" : "-";
				String strValue = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(value)));
				return String.format("%s%s", sign, strValue);
			} catch (Exception e) {
				return "0.00";
			}
		} else {
			return "0.00";
		}
	}
	
	/**
	 * Subtracts the best time from the given time. For example, time 6000 with best 6100 gives
	 * -100, shown as "+" followed by the formatted 100. Only an exact match returns "0.00". With
	 * neither cut time set, the best time is 0, so the whole time is shown.
	 */
	public String getDeltaStringValue(int time) {
		int val  = time - getBestTime();
		if(val == 0) return "0.00";
		String sign = val < 0 ? "+" : "-";
		String strValue = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(val)));
		return String.format("%s%s", sign, strValue);
	}
	
	/**
	 * Integer.parseInt throws on null or non-numeric text, and either case yields 0.
	 */
	public int getDeltaIntValue() {
		try {
			return Integer.parseInt(timeDelta);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Prefers madeCut, then didNotMakeCut, and falls back to 0 when both are null.
	 */
	public int getBestTime() {
		if(isMadeCut()) {
			return madeCut;
		}
		if(didNotMakeCut != null) {
			return didNotMakeCut;
		}
		return 0;
	}
	
	/**
	 * A null first or last name is printed as "null".
	 */
	public String getSwimmerNameInList() {
		return this.lastName + ", " + this.firstName;
	}

	/**
	 * A non-null org id equal to the other object's org id decides equality regardless of the
	 * other fields. Otherwise ODObject's equality applies.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof TimeStandardSwimmer) {
			if(getSwimmerOrgId() != null && getSwimmerOrgId().equals(((TimeStandardSwimmer)obj).getSwimmerOrgId())) {
				return true;
			}
		}
		
		return super.equals(obj);
	}
}
