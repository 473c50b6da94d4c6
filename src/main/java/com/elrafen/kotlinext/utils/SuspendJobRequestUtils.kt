package com.elrafen.kotlinext.utils

import com.google.gson.JsonObject
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.dataservices.responses.JobExecutionResponse
import com.elrafen.ondeck.services.IJobExecutionService
import kotlinx.coroutines.delay
import java.lang.reflect.Type

object SuspendJobRequestUtils {

    /**
     * The wait between a running response and the next poll. For example, a job running about 3 s
     * is polled roughly 7 times.
     */
    private const val POLL_INTERVAL_MS = 500L

    /**
     * Takes an initial job request (which returns a job ID) and polls for the result.
     *
     * @param initialJobRequest A suspending lambda that performs the initial service call and returns the jobId string.
     * @param resultType The type used to deserialize the final result.
     * @return An instance of `D`.
     * @throws Exception if the job fails.
     */
    suspend fun <D> pollJobResult(
        initialJobRequest: suspend () -> String,
        resultType: Type
    ): D? {
        // The job is started exactly once; if this call throws, the exception propagates and no
        // polling happens.
        val jobId = initialJobRequest()
        val jobService = ServiceFactory.get(IJobExecutionService::class.java)

        while (true) {
            val response: JobExecutionResponse<*> = jobService.getJobExecutionResult<Any>(jobId)

            when {
                // A response that is no longer running but not done counts as a failure, so the
                // fallback message is used when the server gives no error text.
                !response.isRunning -> {
                    if (!response.isDone) {
                        throw Exception(response.errorMessage ?: "Job failed with an unknown error.")
                    }

                    // D is erased, so this cast is not checked here; a resultType that does not
                    // match D fails only where the caller uses the value.
                    @Suppress("UNCHECKED_CAST")
                    return response.getData(ApplicationDataManager.createGson(), resultType) as D?
                }
                else -> {
                    // Job is busy, you could publish progress updates here if needed
                    if (response.total > 0) {
                        response.processed.toFloat() / response.total.toFloat()
                    }
                    // Polling has no attempt limit. The loop ends only on a finished response, a
                    // thrown exception, or cancellation of the calling coroutine at this delay.
                    delay(POLL_INTERVAL_MS)
                }
            }
        }
    }

    /**
     * Takes an initial job request (which returns a job ID) and polls for the result.
     *
     * @param initialJobRequest A suspending lambda that performs the initial service call and returns the jobId string.
     * @param processResult A lambda applied to the job's data when it is present.
     * @return An instance of `T`.
     * @throws Exception if the job fails.
     */
    suspend fun <D, T> pollJobResult(
        initialJobRequest: suspend () -> String,
        processResult: ((D) -> T)? = null
    ): T? {
        val jobId = initialJobRequest()
        val jobService = ServiceFactory.get(IJobExecutionService::class.java)

        while (true) {
            val response: JobExecutionResponse<D> = jobService.getJobExecutionResult(jobId)

            when {
                !response.isRunning -> {
                    if (!response.isDone) {
                        throw Exception(response.errorMessage ?: "Job failed with an unknown error.")
                    }

                    val data = response.getData()
                    // Returns null both when the job produced no data and when no processResult is
                    // given; failures still throw in either case.
                    return if (data != null && processResult != null) {
                        processResult.invoke(data)
                    } else {
                        null
                    }
                }
                else -> {
                    if (response.total > 0) {
                        response.processed.toFloat() / response.total.toFloat()
                    }
                    delay(POLL_INTERVAL_MS)
                }
            }
        }
    }

    /**
     * Takes an initial job request (which returns a job ID) and polls for the result.
     *
     * @param initialJobRequest A suspending lambda that performs the initial service call and returns the jobId string.
     * @param parsingResult A lambda to perform custom parsing on the job's raw `dataMap` result.
     * @return An instance of `T`.
     * @throws Exception if the job fails.
     */
    suspend fun <T> pollJobParsedResponse(
        initialJobRequest: suspend () -> String,
        parsingResult: ((Map<String, Any>) -> T)? = null
    ): T? {
        // With no parsingResult, this still waits for the job and throws on failure, but returns
        // null.
        return pollJobResult2<Map<String, Any>, T?>(
            initialJobRequest = initialJobRequest,
            processResult = { response ->
                parsingResult?.invoke(response.data)
            }
        )
    }

    // Polls a job, with a result type specified to help cast generic types.
    suspend fun <T> pollJobWithResultType(
        initialJobRequest: suspend () -> String,
        resultType: Type
    ): T? {
        return pollJobResult2<JsonObject, T?>(
            initialJobRequest = initialJobRequest,
            processResult = { response ->
                @Suppress("UNCHECKED_CAST")
                response.getData(ApplicationDataManager.createGson(), resultType) as T?
            }
        )
    }

    // Main private polling function with a processResult lambda.
    private suspend fun <D, T> pollJobResult2(
        initialJobRequest: suspend () -> String,
        processResult: ((JobExecutionResponse<D>) -> T)? = null
    ): T? {
        val jobId = initialJobRequest()
        val jobService = ServiceFactory.get(IJobExecutionService::class.java)

        while (true) {
            val response: JobExecutionResponse<D> = jobService.getJobExecutionResult(jobId)

            when {
                !response.isRunning -> {
                    if (!response.isDone) {
                        throw Exception(response.errorMessage ?: "Job failed with an unknown error.")
                    }

                    // processResult receives the whole response, so callers choose how to read its
                    // data.
                    return processResult?.invoke(response)
                }
                else -> {
                    if (response.total > 0) {
                        response.processed.toFloat() / response.total.toFloat()
                    }
                    delay(POLL_INTERVAL_MS)
                }
            }
        }
    }
}
