/*
 * Models one swim within a set as an Exercise subclass that Gson fills from snake_case keys; type,
 * stroke, energy and pace each arrive as an id, key, name and team id. Identity comes from getId()
 * alone through equals. equalData also checks the training values, so two copies of the same swim
 * can be compared for edits. isNoteData flags a swim whose type id is 0.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.entities.Exercise;

import java.io.Serializable;

public class Swim extends Exercise implements Serializable {
	/**
	 * Fixed, so Java serialization keeps matching saved instances to this class as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("set_swims_id")
	private long swimSetId;

	@SerializedName("order_in_set")
	private int orderInSet;

	private long distance;
	private int interval;

	/**
	 * Repeat count, read from the JSON key reps.
	 */
	@SerializedName("reps")
	private int repeatTimes;
	private String description;

	@SerializedName("type_id")
	private int typeId;
	@SerializedName("type_key")
	private String typeKey;
	@SerializedName("type_name")
	private String typeName;
	@SerializedName("type_team_id")
	private int typeTeamId;

	@SerializedName("stroke_id")
	private int strokeId;
	@SerializedName("stroke_key")
	private String strokeKey;
	@SerializedName("stroke_name")
	private String strokeName;
	@SerializedName("stroke_team_id")
	private int strokeTeamId;

	@SerializedName("energy_id")
	private int energyId;
	@SerializedName("energy_key")
	private String energyKey;
	@SerializedName("energy_name")
	private String energyName;
	@SerializedName("energy_team_id")
	private int energyTeamId;
	/**
	 * Filled only from the key energy_streess exactly as written here; changing the string would
	 * stop the field from being read.
	 */
	@SerializedName("energy_streess")
	private int energyStress;

	/**
	 * Carries no SerializedName, so under Gson's default naming it is matched by the field name
	 * pace, while the other pace fields use pace_ prefixed keys.
	 */
	private int pace;
	@SerializedName("pace_key")
	private String paceKey;
	@SerializedName("pace_name")
	private String paceName;
	@SerializedName("pace_team_id")
	private int paceTeamId;
	@SerializedName("pace_stress")
	private int paceStress;
	@SerializedName("pace_tolerance")
	private int paceTolerance;

	/**
	 * Equality rests on getId() only, so two swims with the same id but different distances are
	 * equal here; equalData is the content check.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(o instanceof Swim)) {
			return false;
		}
		return getId() == ((Swim) o).getId();
	}

	/**
	 * Starts with equals, which rejects null and non-Swim arguments and so guarantees the cast
	 * below holds. It then compares reps, distance, interval, the type, stroke and energy ids,
	 * pace, pace tolerance and description. Keys, names, team ids, stress values, swimSetId and
	 * orderInSet are not compared, so a swim moved to another position in its set still has equal
	 * data.
	 */
	public boolean equalData(Object o) {
		if (!equals(o)) {
			return false;
		}

		Swim other = (Swim) o;
		if (repeatTimes != other.getRepeatTimes()) {
			return false;
		}

		if (distance != other.getDistance()) {
			return false;
		}

		if (interval != other.getInterval()) {
			return false;
		}

		if (typeId != other.getTypeId()) {
			return false;
		}

		if (strokeId != other.getStrokeId()) {
			return false;
		}

		if (energyId != other.getEnergyId()) {
			return false;
		}

		if (pace != other.getPace()) {
			return false;
		}

		if (paceTolerance != other.getPaceTolerance()) {
			return false;
		}

		// Description is compared through SortUtil.compareString, and any nonzero result counts as
		// a difference.
		int compareValue = SortUtil.compareString(description,
				other.getDescription());
		if (compareValue != 0) {
			return false;
		}

		return true;
	}

	public long getSwimSetId() {
		return swimSetId;
	}

	public void setSwimSetId(long swimSetId) {
		this.swimSetId = swimSetId;
	}

	public int getOrderInSet() {
		return orderInSet;
	}

	public void setOrderInSet(int orderInSet) {
		this.orderInSet = orderInSet;
	}

	public long getDistance() {
		return distance;
	}

	public void setDistance(long distance) {
		this.distance = distance;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getRepeatTimes() {
		return repeatTimes;
	}

	public void setRepeatTimes(int repeatTimes) {
		this.repeatTimes = repeatTimes;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getEnergyId() {
		return energyId;
	}

	public void setEnergyId(int energyId) {
		this.energyId = energyId;
	}

	public String getEnergyKey() {
		return energyKey;
	}

	public void setEnergyKey(String energyKey) {
		this.energyKey = energyKey;
	}

	public String getEnergyName() {
		return energyName;
	}

	public void setEnergyName(String energyName) {
		this.energyName = energyName;
	}

	public int getEnergyTeamId() {
		return energyTeamId;
	}

	public void setEnergyTeamId(int energyTeamId) {
		this.energyTeamId = energyTeamId;
	}

	public int getEnergyStress() {
		return energyStress;
	}

	public void setEnergyStress(int energyStress) {
		this.energyStress = energyStress;
	}

	public int getStrokeId() {
		return strokeId;
	}

	public void setStrokeId(int strokeId) {
		this.strokeId = strokeId;
	}

	public String getStrokeKey() {
		return strokeKey;
	}

	public void setStrokeKey(String strokeKey) {
		this.strokeKey = strokeKey;
	}

	public String getStrokeName() {
		return strokeName;
	}

	public void setStrokeName(String strokeName) {
		this.strokeName = strokeName;
	}

	public int getStrokeTeamId() {
		return strokeTeamId;
	}

	public void setStrokeTeamId(int strokeTeamId) {
		this.strokeTeamId = strokeTeamId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getTypeTeamId() {
		return typeTeamId;
	}

	public void setTypeTeamId(int typeTeamId) {
		this.typeTeamId = typeTeamId;
	}

	public int getPace() {
		return pace;
	}

	public void setPace(int pace) {
		this.pace = pace;
	}

	public String getPaceKey() {
		return paceKey;
	}

	public void setPaceKey(String paceKey) {
		this.paceKey = paceKey;
	}

	public String getPaceName() {
		return paceName;
	}

	public void setPaceName(String paceName) {
		this.paceName = paceName;
	}

	public int getPaceTeamId() {
		return paceTeamId;
	}

	public void setPaceTeamId(int paceTeamId) {
		this.paceTeamId = paceTeamId;
	}

	public int getPaceStress() {
		return paceStress;
	}

	public void setPaceStress(int paceStress) {
		this.paceStress = paceStress;
	}

	public int getPaceTolerance() {
		return paceTolerance;
	}

	public void setPaceTolerance(int paceTolerance) {
		this.paceTolerance = paceTolerance;
	}

    /**
     * A type id of 0 marks the swim as note data. That is also the value the int field holds when
     * the JSON has no type_id.
     */
    public boolean isNoteData() {
        return getTypeId() == 0;
    }
}
