package com.elrafen.mainset.model;

import java.util.Date;

/**
 * A class (lesson slot) in the video library: its name, program and end date, with the count of
 * its videos. Passed in Bundles, so Serializable (through BaseModelObject).
 */
public class ClassVideoInfo extends RelatedVideoModel<ClassVideoInfo> {
    private static final long serialVersionUID = 1L;

    /**
     * Which classes the library lists: all, those not yet ended, or those ended.
     */
    public enum Status {
        ALL, ACTIVE, PAST
    }

    private String className;
    private String programName;
    private String programBgColor;
    private Date endDate;

    @Override
    public ClassVideoInfo getModel() {
        return this;
    }

    @Override
    public void setModel(ClassVideoInfo model) {
        // A class is its own model.
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramBgColor() {
        return programBgColor;
    }

    public void setProgramBgColor(String programBgColor) {
        this.programBgColor = programBgColor;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
