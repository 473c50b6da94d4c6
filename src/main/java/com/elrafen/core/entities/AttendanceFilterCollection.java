/*
 * Holds the option lists used to filter attendance, such as locations, programs, instructors,
 * coaches, lesson data, classes, sessions and curriculums. Every getter turns a null field into an
 * empty list, so callers can iterate without null checks. Id lookups scan those lists.
 * getAllCoachsAndInstructor merges instructors and coaches into one list and tags each element
 * with its role.
 */
package com.elrafen.core.entities;

import com.elrafen.ondeck.entities.ODObject;

import java.util.ArrayList;
import java.util.List;

public class AttendanceFilterCollection extends ODObject {
    /**
     * Any of these fields may be null. Every getter below routes through checkNullableList.
     */
    List<AttendanceElement> locations;
    List<AttendanceElement> programs;
    List<AttendanceElement> subPrograms, instructors, coaches, practiceAuthors, rosterGroups;
    List<AttendanceElement> lessonLocs, lessonMaps, lessonZones,  lessonCoas;
    List<Class> classes;

    List<AttendanceElement> sessions, curriculums;


    /**
     * On null it returns a new empty ArrayList and does not store it. Each call on a null field
     * therefore gets a different list, and adding to it does not change this collection.
     */
    private List checkNullableList(List list) {
        return list == null ? new ArrayList(): list;
    }
    public List<AttendanceElement> getCoaches() {
        return checkNullableList(coaches);
    }

    public List<AttendanceElement> getPracticeAuthors() {
        return checkNullableList(practiceAuthors);
    }

    public List<AttendanceElement> getRosterGroups() {
        return checkNullableList(rosterGroups);
    }

    public List<AttendanceElement> getLocations() {
        return checkNullableList(locations);
    }

    /**
     * A linear scan that returns the first location whose id matches. It returns null when nothing
     * matches or the list is null or empty. getProgramById and getClassById follow the same rule.
     */
    public AttendanceElement getLocationById(int id) {
        List<AttendanceElement> locations = getLocations();
        for (AttendanceElement attendanceElement : locations) {
            if(attendanceElement.getId() == id) return attendanceElement;
        }
        return null;
    }


    public List<AttendanceElement> getPrograms() {
        return checkNullableList(programs);
    }

    public AttendanceElement getProgramById(int id) {
        List<AttendanceElement> data = getPrograms();
        for (AttendanceElement attendanceElement : data) {
            if(attendanceElement.getId() == id) return attendanceElement;
        }
        return null;
    }

    public List<AttendanceElement> getSubPrograms() {
        return checkNullableList(subPrograms);
    }

    public List<AttendanceElement> getInstructors() {
        return checkNullableList(instructors);
    }

    public List<AttendanceElement> getLessonLocs() {
        return checkNullableList(lessonLocs);
    }

    public List<Class> getClasses() {
        return checkNullableList(classes);

    }

    public Class getClassById(int id) {
        List<Class> data = getClasses();
        for (Class attendanceElement : data) {
            if(attendanceElement.getId() == id) return attendanceElement;
        }
        return null;
    }

    public List<AttendanceElement> getLessonMaps() {
        return checkNullableList(lessonMaps);
    }

    public List<AttendanceElement> getLessonZones() {
        return checkNullableList(lessonZones);
    }

    public List<AttendanceElement> getCurriculums() {
        return checkNullableList(curriculums);
    }

    public List<AttendanceElement> getSessions() {
        return checkNullableList(sessions);
    }

    public List<AttendanceElement> getLessonCoas() {
        return checkNullableList(lessonCoas);
    }

    /**
     * Starts from a copy of the instructors. Each coach then removes one equal entry from that
     * copy, as defined by AttendanceElement.equals, and is appended. When an equal instructor
     * existed, the coach object replaces it. Example: instructors [A, B] and coaches [B, C] give
     * [A, B, C], where B is tagged INSTRRUCTOR_AND_COACH, C is tagged COACH, and A is tagged
     * INSTRUCTOR if it was still UNDEFINE.
     */
    public List<AttendanceElement> getAllCoachsAndInstructor() {
        List<AttendanceElement> allData = new ArrayList(getInstructors()); //instructor trong key instructor
        for (AttendanceElement coach : getCoaches()) { // coach trong key coach
            // remove(Object) drops only the first equal entry, so a second equal instructor stays
            // in the result.
            boolean coachHasBeenRemoved = allData.remove(coach);
            if(coachHasBeenRemoved) {
                coach.setElementType(AttendanceElement.ElementType.INSTRRUCTOR_AND_COACH);
            }else {
                coach.setElementType(AttendanceElement.ElementType.COACH);
            }
            allData.add(coach);
        }

        // Only elements still marked UNDEFINE get INSTRUCTOR. The list is a copy, but the elements
        // are the same objects, so these type changes are visible through getInstructors and
        // getCoaches too.
        for (AttendanceElement attendanceElement : allData) {
            if(attendanceElement.getElementType() == AttendanceElement.ElementType.UNDEFINE) {
                attendanceElement.setElementType(AttendanceElement.ElementType.INSTRUCTOR);
            }
        }
        return allData;
    }
}
