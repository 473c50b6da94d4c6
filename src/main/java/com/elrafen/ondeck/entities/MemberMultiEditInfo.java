/*
 * Carries optional values for editing several members at once. Each field is boxed, so null can
 * mean "leave unchanged" apart from a real false or zero value. isNothingChanged() checks whether
 * any value was set before an edit is applied.
 */
package com.elrafen.ondeck.entities;

public class MemberMultiEditInfo {
    /**
     * Every field starts null, and a null field is treated as not set by isNothingChanged().
     */
    private Integer ethnicity;
    private Integer disability;
    private Integer regStatusId;
    private Integer season;
    private Boolean isFinaOther;
    private Boolean isFinaRepresented;
    private Boolean isDonation;
    private Boolean isNewsletter;
    private Integer yearOfGraduation;
    private String regFeeDate;
    private Boolean citizen;

    public Integer getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(Integer ethnicity) {
        this.ethnicity = ethnicity;
    }

    public Integer getDisability() {
        return disability;
    }

    public void setDisability(Integer disability) {
        this.disability = disability;
    }

    public Integer getRegStatusId() {
        return regStatusId;
    }

    public void setRegStatusId(Integer regStatusId) {
        this.regStatusId = regStatusId;
    }

    public Integer getSeason() {
        return season;
    }

    public void setSeason(Integer season) {
        this.season = season;
    }

    public Boolean getFinaOther() {
        return isFinaOther;
    }

    public void setFinaOther(Boolean finaOther) {
        isFinaOther = finaOther;
    }

    public Boolean getFinaRepresented() {
        return isFinaRepresented;
    }

    public void setFinaRepresented(Boolean finaRepresented) {
        isFinaRepresented = finaRepresented;
    }

    public Boolean getDonation() {
        return isDonation;
    }

    public void setDonation(Boolean donation) {
        isDonation = donation;
    }

    public Boolean getNewsletter() {
        return isNewsletter;
    }

    public void setNewsletter(Boolean newsletter) {
        isNewsletter = newsletter;
    }

    public Integer getYearOfGraduation() {
        return yearOfGraduation;
    }

    public void setYearOfGraduation(Integer yearOfGraduation) {
        this.yearOfGraduation = yearOfGraduation;
    }

    public String getRegFeeDate() {
        return regFeeDate;
    }

    public void setRegFeeDate(String regFeeDate) {
        this.regFeeDate = regFeeDate;
    }

    public Boolean getCitizen() {
        return citizen;
    }

    public void setCitizen(Boolean citizen) {
        this.citizen = citizen;
    }

    /**
     * True only while all eleven fields are still null; setting any single field, even to false or
     * an empty string, makes it false.
     */
    public boolean isNothingChanged() {
        return citizen == null
                && yearOfGraduation == null && season == null && regFeeDate == null && regStatusId == null && isNewsletter == null && isDonation == null
                && isFinaOther == null && isFinaRepresented == null && disability == null && ethnicity == null;
    }
}
