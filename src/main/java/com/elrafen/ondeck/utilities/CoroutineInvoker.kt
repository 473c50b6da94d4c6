package com.elrafen.ondeck.utilities

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs a job off the UI thread with coroutines and reports back on the main thread.
 * Each request gets an id (handed to onPrepare) by which it can be cancelled.
 */
class CoroutineInvoker {
    companion object {
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        private val requests = ConcurrentHashMap<String, Job>()

        /**
         * Runs job on the IO dispatcher. onPrepare gets the request id before the work starts;
         * onSuccess gets the job's result, onError the error message. Returns the request id.
         */
        fun <T> invoke(
            job: () -> T?,
            onSuccess: ((T?) -> Unit)? = null,
            onError: ((String?) -> Unit)? = null,
            onPrepare: ((String) -> Unit)? = null
        ): String {
            val jobId = UUID.randomUUID().toString()
            onPrepare?.invoke(jobId)
            val request = scope.launch {
                try {
                    val result = withContext(Dispatchers.IO) { job() }
                    onSuccess?.invoke(result)
                } catch (e: CancellationException) {
                    LogUtils.i("Request $jobId cancelled")
                } catch (e: Throwable) {
                    e.printStackTrace()
                    onError?.invoke(e.message)
                } finally {
                    requests.remove(jobId)
                }
            }
            if (!request.isCompleted) {
                requests[jobId] = request
            }
            return jobId
        }

        /**
         * Cancels the request with the given id, if it is still running.
         */
        fun cancelRequest(jobId: String?) {
            jobId ?: return
            requests.remove(jobId)?.cancel()
        }

        /**
         * Cancels every running request.
         */
        fun cancelAllRequests() {
            val running = ArrayList(requests.values)
            requests.clear()
            running.forEach { it.cancel() }
        }
    }
}
