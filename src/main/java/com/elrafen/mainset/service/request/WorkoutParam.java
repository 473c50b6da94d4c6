package com.elrafen.mainset.service.request;

import java.util.Date;

/**
 * A page of the workout browse, optionally for the intensity report of one swimmer between
 * startDate and endDate. Version 2 is asked for by users who may not view all workouts.
 */
public class WorkoutParam extends PagingParam {
    private Integer version;
    private Boolean forReport;
    private Date startDate;
    private Date endDate;
    private Integer swimmerId;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Boolean getForReport() {
        return forReport;
    }

    public void setForReport(Boolean forReport) {
        this.forReport = forReport;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(Integer swimmerId) {
        this.swimmerId = swimmerId;
    }
}
