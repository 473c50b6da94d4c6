package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Job;

/**
 * The reply of a job change (edit, delete, slots): the job as the server now holds it.
 */
public class JobResponse extends Response {
    private Job job;

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }
}
