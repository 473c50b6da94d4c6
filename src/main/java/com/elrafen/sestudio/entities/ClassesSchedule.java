/*
 * Holds a schedule of members, classes and practices, keyed by integer ids. putMembersToMap
 * indexes a member by id and records the member's id on each practice, class and class slot it is
 * registered in.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.core.entities.ScheduledMember;
import com.elrafen.ondeck.entities.ODObject;

import java.util.HashMap;
import java.util.List;

public class ClassesSchedule extends ODObject {
    private List<ScheduledMember> members;

    public List<ScheduledMember> getMembers() {
        return members;
    }

    public void setMembers(List<ScheduledMember> members) {
        this.members = members;
    }

    public HashMap<Integer, ScheduledClass> getScheduledClasses() {
        return scheduledClasses;
    }

    public void setScheduledClasses(HashMap<Integer, ScheduledClass> scheduledClasses) {
        this.scheduledClasses = scheduledClasses;
    }

    private HashMap<Integer, ScheduledClass> scheduledClasses;

    public HashMap<Integer, ScheduledPractice> getScheduledPractices() {
        return scheduledPractices;
    }

    public void setScheduledPractices(HashMap<Integer, ScheduledPractice> scheduledPractices) {
        this.scheduledPractices = scheduledPractices;
    }

    private HashMap<Integer, ScheduledPractice> scheduledPractices;

    public HashMap<Integer, ScheduledMember> getMapMembers() {
        return mapMembers;
    }

    public void setMapMembers(HashMap<Integer, ScheduledMember> mapMembers) {
        this.mapMembers = mapMembers;
    }

    /**
     * Unlike the class and practice maps, this one starts empty, so members can be added before
     * any setter runs.
     */
    private HashMap<Integer, ScheduledMember> mapMembers = new HashMap<>();

    /**
     * The practice and class maps must be set before this is called, since both are read without a
     * null check. Calling it twice for the same member replaces its map entry but repeats every
     * add call.
     */
    public void putMembersToMap(ScheduledMember member){
        mapMembers.put(member.getId(), member);
        for(Integer practiceId : member.getPracticeIds()){
            // Practice ids with no matching practice are skipped.
            ScheduledPractice practice = scheduledPractices.get(practiceId);
            if(practice != null){
                practice.addMemberIdToList(member.getId());
            }
        }
        for(ScheduledMember.RegisteredClass rc: member.getRegisteredClasses()){
            ScheduledClass clz = scheduledClasses.get(rc.getClassId());
            if(clz != null){
                for(Integer slot : rc.getSlots()){
                    // Slot numbers are indexes into the class's slot list and must be in range.
                    // With three slots, only 0 to 2 are used, and -1 or 3 is skipped.
                    if(slot >= 0 && slot < clz.getSlots().size()){
                        ((ScheduledClass.Slot) clz.getSlots().get(slot)).addMemberIdToList(member.getId());
                    }
                }
                // The member is added to the class even when none of its slots was in range.
                clz.addMemberId(member.getId());
            }
        }
    }
}
