package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.dataservices.responses.JobExecutionResponse;

/**
 * Polled by JobRequestUtils and SuspendJobRequestUtils for the state of a server job.
 */
@ApiService(name = "jobExecutionService")
public interface IJobExecutionService {
    <D> JobExecutionResponse<D> getJobExecutionResult(@Param("jobId") String jobId);
}
