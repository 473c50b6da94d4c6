/*
 * Backs a job editor: it holds the job being edited, its periods and a queue of periods to delete,
 * and sends them to the event service on an IO coroutine. createNewJob posts the job, caches the
 * returned job, then creates its unsaved periods; saveJob edits the job, updates the cache,
 * deletes queued periods, then creates unsaved ones. Both show a waiting message first and clear
 * it on the main thread on success or failure, with exceptions reported through showError.
 */
package com.elrafen.jobmanager.editor

import androidx.lifecycle.viewModelScope
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IEventService
import com.elrafen.mainset.service.request.JSONStringParam
import com.elrafen.mainset.service.request.PostEntities
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditJobViewModel : BaseViewModel() {

    /**
     * Must be assigned before createNewJob or saveJob, since both read it at once.
     */
    lateinit var job: Job
    var isNameChanged = false
    var isEnabledChanged = false
    var isHideTimeChanged = false
    var isTimePeriodsChanged = false
    var isNotesChanged = false

    val periods: MutableList<Period> = ArrayList()
    /**
     * Drained by saveJob before new periods are created.
     */
    val deletedPeriods: MutableList<Period> = ArrayList()

    var eventId: Int = 0

    val onJobCreated by lazy { SingleLiveEvent<Job>() }
    val onJobSaved by lazy { SingleLiveEvent<Job>() }

    fun createNewJob() {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_saving_data)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val newJob = ServiceFactory.get(IEventService::class.java)
                        .createJob(job.eventId, JSONStringParam(PostEntities.Job(job)))
                // The returned job gets the eventId used in the request, so it is cached under the
                // event it was posted to.
                newJob.eventId = job.eventId
                CacheDataManager.setJobIntoEventJobCache(newJob.eventId, newJob)
                job = newJob
                job.eventId = eventId
                // Runs after job is replaced, so periods are posted against the server-assigned
                // job.id.
                updateTimePeriods()
                onJobCreated.postValue(job)
            } catch (ex: Exception) {
                showError.postValue(ex.localizedMessage)
            } finally {
                // The coroutine runs on IO, so it switches to the main thread to clear the
                // message.
                withContext(Dispatchers.Main) {
                    showWaitingMessage.value = null
                }
            }
        }
    }

    fun saveJob() {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_saving_data)
        job.eventId = eventId
        viewModelScope.launch(Dispatchers.IO) {
            try {
                ServiceFactory.get(IEventService::class.java)
                        .editJob(job.eventId, JSONStringParam(PostEntities.Job(job)))
                CacheDataManager.updateJob(job)
                if (deletedPeriods.size > 0) {
                    deletePeriods()
                }
                updateTimePeriods()
                withContext(Dispatchers.Main) {
                    onJobSaved.value = job
                }
            } catch (ex: Exception) {
                showError.postValue(ex.localizedMessage)
            } finally {
                withContext(Dispatchers.Main) {
                    showWaitingMessage.value = null
                }
            }
        }
    }

    private fun deletePeriods() {
        val eventService = ServiceFactory.get(IEventService::class.java)
        // Iterates a copy because items are removed inside the loop; if a delete throws, the items
        // not yet deleted stay queued.
        deletedPeriods.toList().forEach {
            eventService.deletePeriod(job.eventId, it.jobId, it.id)
            JobDataManager.onPeriodDeleted(it)
            deletedPeriods.remove(it)
        }
    }

    private fun updateTimePeriods() {
        val eventService = ServiceFactory.get(IEventService::class.java)
        for (p in periods) {
            if (!p.isSaved) {
                // A negative id is sent as 0, e.g. -3 becomes 0.
                if (p.id < 0) {
                    p.id = 0
                }
                val period = eventService.createPeriod(job.eventId, job.id, PostEntities.Period(p))
                // Hands both the local period and the one the server returned to JobDataManager.
                JobDataManager.onPeriodCreated(job.eventId, job.id, p, period)
            }
        }
    }
}
