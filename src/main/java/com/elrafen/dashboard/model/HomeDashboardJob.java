package com.elrafen.dashboard.model;

import com.elrafen.ondeck.entities.Job;

import java.util.ArrayList;
import java.util.List;

/**
 * The My Jobs tile: the volunteer jobs in which the user holds slots.
 */
public class HomeDashboardJob extends HomeDashboardObject {
    private List<Job> jobHavingSlots;

    /** Never null. */
    public List<Job> getJobHavingSlots() {
        if (jobHavingSlots == null) jobHavingSlots = new ArrayList<>();
        return jobHavingSlots;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.JOBS;
    }

    @Override
    public boolean hasData() {
        return !getJobHavingSlots().isEmpty();
    }
}
