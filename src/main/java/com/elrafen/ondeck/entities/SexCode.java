package com.elrafen.ondeck.entities;

/**
 * A sex code of the team's select options, e.g. "M" Male, "F" Female, "X" Mixed.
 */
public class SexCode extends FilterOption {
    private String code;
    private String shortLabel;
    private String genderType;

    public SexCode() {
    }

    public SexCode(String code, String name) {
        this.code = code;
        setName(name);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShortLabel() {
        return shortLabel == null ? code : shortLabel;
    }

    public void setShortLabel(String shortLabel) {
        this.shortLabel = shortLabel;
    }

    /**
     * The gender this code stands for, e.g. "Male", "Female", "Mixed"; the name when not given.
     */
    public String getGenderType() {
        return genderType == null ? getName() : genderType;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public boolean isMale() {
        return "M".equalsIgnoreCase(code) || "Male".equalsIgnoreCase(getGenderType());
    }

    public boolean isFemale() {
        return "F".equalsIgnoreCase(code) || "Female".equalsIgnoreCase(getGenderType());
    }

    public boolean isMixed() {
        return "X".equalsIgnoreCase(code) || "Mixed".equalsIgnoreCase(getGenderType());
    }
}
