/*
 * Resolves one attendee seen both online and offline, flagging conflicts in attendance state or
 * passed skills and building the merged Attendee from the side the user selected for each.
 */
package com.elrafen.core.entities;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.entities.Constants;

import java.util.List;

public class ComClassAttendee extends BaseCompareAttendeeModel<Attendee> {

    private Constants.SELECT_COM_ATTENDANCE sttSkill;
    private List<Skill> skillList;

    public Constants.SELECT_COM_ATTENDANCE getSttSkill() {
        return sttSkill;
    }

    public void setSttSkill(Constants.SELECT_COM_ATTENDANCE sttSkill) {
        this.sttSkill = sttSkill;
    }

    public List<Skill> getSkillList() {
        return skillList;
    }

    /**
     * Both selections start as NO_SELECT until the user picks a side.
     */
    public ComClassAttendee(List<Skill> skillList) {
        super();
        setSttSkill(Constants.SELECT_COM_ATTENDANCE.NO_SELECT);
        setSttState(Constants.SELECT_COM_ATTENDANCE.NO_SELECT);
        this.skillList = skillList;
    }

    public boolean isConflictSkills() {
        //check number skill
        if (getDataOnline() != null &&
                getDataOffline() != null &&
                getDataOnline().getPassedSkills().size() == getDataOffline().getPassedSkills().size()) {

            if (getDataOnline().getPassedSkills().size() == 0) {
                return false;
            }
            return !comparePassSkill();

        }


        return true;
    }

    @Override
    public boolean isConflict() {
        return isConflictState() || isConflictSkills();
    }

    private boolean comparePassSkill() {
        for (int skill : getDataOnline().getPassedSkills()) {
            if (!getDataOffline().getPassedSkills().contains(skill)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Attendee getDataCompareInfo() {
        // With no conflict at all the base data is returned unchanged.
        if (!isConflictState() && !isConflictSkills()) {
            return getDataInfo();
        }

        Attendee stateDataChoice = null;
        if (isConflictState()) {
            stateDataChoice = getSelectDataInfo(getSttState());
        }
        Attendee dataSkillChoice = null;
        if (isConflictSkills()) {
            dataSkillChoice = getSelectDataInfo(getSttSkill());
            // When only skills conflict and both sides exist, the skill choice also serves as the
            // result.
            if (stateDataChoice == null && getDataOnline() != null && getDataOffline() != null) {
                stateDataChoice = dataSkillChoice;
            }
            if ( stateDataChoice!= null && dataSkillChoice != null) {
                // Passed skills and their total come from the skill choice, overwriting those of
                // the state choice.
                stateDataChoice.setPassedSkills(dataSkillChoice.getPassedSkills());
                stateDataChoice.setTotalPassedSkills(dataSkillChoice.getPassedSkills().size());
            }
        }
        // Applies to whichever choice is returned, after the skill merge.
        if (stateDataChoice != null && stateDataChoice.isVisitor()) {
            //to remove invalid data
            stateDataChoice.setAttendanceId(0);
        }

        return stateDataChoice;
    }
 }
