/*
 * Gson-mapped class record carrying program, sub-program, curriculum and lesson location ids and
 * names, scheduling numbers and counts, all exposed through read-only getters. Several fields
 * accept two JSON key spellings through SerializedName alternates, so either form fills the same
 * field. It also serves as a pickable item: its item id is the inherited id, and both its item
 * name and its title are the inherited full name.
 */
package com.elrafen.core.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.IPickedItem;

public class Class extends AttendanceElement implements IPickedItem {

    /**
     * Gson fills this from either progName or prog_name; the sub-program name below follows the
     * same pattern with subProgName or subprog_name.
     */
    @SerializedName(value = "progName", alternate = { "prog_name"})
    private String programName;

    @SerializedName("subProgId")
    protected int subProgramId;

    @SerializedName(value = "subProgName", alternate = { "subprog_name"})
    private String subProgramName;

    @SerializedName("currId")
    protected int curriculumId;

    @SerializedName("currName")
    private String curriculumName;

    @SerializedName("lessonLocId")
    protected int lessonLocationId;

    @SerializedName("lessonLocName")
    private String lessonLocationName;

    private int sessionId;
    private int mapId;
    protected boolean activeClass;
    protected boolean incommingClass;
    private int pzoneId;
    private int duration;
    /**
     * Read through getStudentCount rather than a getter of its own name.
     */
    private int total_registers;

    @SerializedName("prog_title_bkgcolor")
    private String prog_title_bkgcolor;
    private int memberCount;

    public Class() {

    }

    /**
     * Sets only the inherited id; every other field keeps its default of zero, false or null.
     */
    public Class(int classId) {
        setId(classId);
    }

    public boolean isActiveClass() {
        return activeClass;
    }

    public boolean isIncommingClass() {
        return incommingClass;
    }

    public int getDuration() {
        return duration;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getMapId() {
        return mapId;
    }

    public int getPzoneId() {
        return pzoneId;
    }

    public String getProgramName() {
        return programName;
    }

    public int getSubProgramId() {
        return subProgramId;
    }

    public String getSubProgramName() {
        return subProgramName;
    }

    public int getCurriculumId() {
        return curriculumId;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public int getLessonLocationId() {
        return lessonLocationId;
    }

    public String getLessonLocationName() {
        return lessonLocationName;
    }

    public int getStudentCount() {
        return total_registers;
    }

    public String getProg_title_bkgcolor() {
        return prog_title_bkgcolor;
    }

    /**
     * Picker identity comes from the inherited id, and the two name methods below both return the
     * inherited full name, so item name and title always agree.
     */
    @Override
    public Integer getItemId() {
        return this.getId();
    }

    @Override
    public String getItemName() {
        return getFullName();
    }

    @Override
    public String getNameTitle() {
        return getFullName();
    }

    public int getMemberCount() {
        return memberCount;
    }
}
