/*
 * Backs a screen that lists swim sets. It derives UI flags from permission checks, fetches sets
 * and set details on an IO coroutine, and forwards clone, delete and update requests to
 * BaseSetService through listener callbacks. Each operation first shows a waiting progress or
 * message, then clears it before posting either its own success event or the shared
 * onProcessSetFailed event. Set excludeSetIds before calling loadSets so that load filters them
 * out.
 */
package com.elrafen.swimcore.workouts.sets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ISwimSetService
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.service.request.PagingParam
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MySetPagerViewModel : BaseViewModel() {

    /**
     * Ids to leave out of the next loadSets result; null means nothing is filtered.
     */
    var excludeSetIds: List<Int>? = null
    /**
     * Subclasses override this to switch the permission-derived flags below into browse mode.
     */
    open val isBrowseSets = false
    val haveBottomAction: Boolean
        get() {
            // In browse mode this is false whatever the permissions are.
            return !isBrowseSets && PermissionHelper.isAllow(listOf("workout_Can_Create_Set", "workout_Can_CRUD_My_Set"))
        }


    val haveCheckbox: Boolean
        get() {
            // In browse mode this is true without checking permissions.
            return isBrowseSets || PermissionHelper.isAllow(
                listOf("workout_Can_Create_Set", "workout_Can_CRUD_My_Set")
            )
        }

    val canAddSet: Boolean
        get() {
            return PermissionHelper.isAllow("workout_Can_Create_Set")
        }

    /**
     * Null or empty input gives false. The all-sets CRUD permission allows deletion of any sets;
     * without it, every set must be editable, so one read-only set blocks the whole batch.
     */
    open fun canDeleteSets(sets: List<SwimSet>?): Boolean {
        if (sets.isNullOrEmpty()) return false
        if (PermissionHelper.isAllow("workout_Can_CRUD_All_Set")) return true
        return sets.all { it.isEditable }
    }

    val onSetsLoaded: MutableLiveData<List<SwimSet>> by lazy { MutableLiveData<List<SwimSet>>() }
    /**
     * Fetches with PagingParam(0, Int.MAX_VALUE) so that one request returns the first page at
     * maximum size.
     */
    fun loadSets() {
        showWaitingProgress.value = true
        // The service call runs on Dispatchers.IO, and each LiveData write is switched back to
        // Main because LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val service =
                    ServiceFactory.get(ISwimSetService::class.java)
                val result = service.browseSwimSets(
                    PagingParam(0, Int.MAX_VALUE)
                )
                if (result != null) {
                    // When items is null, an empty list is posted as a successful load rather than
                    // as a failure.
                    val allSets = result.items ?: mutableListOf()
                    // Drop the sets whose ids are excluded
                    excludeSetIds?.let {
                        // Matches are gathered first and removed afterwards, because removing from
                        // the list inside forEach would throw ConcurrentModificationException.
                        // Example: ids [1,2,3] with excludeSetIds [2] posts [1,3].
                        val excludedSets = mutableListOf<SwimSet>()
                        allSets.forEach {
                            if (it.id in excludeSetIds!!) {
                                excludedSets.add(it)
                            }
                        }
                        allSets.removeAll(excludedSets)
                    }
                    withContext(Dispatchers.Main) {
                        showWaitingProgress.value = false
                        onSetsLoaded.value = allSets
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        showWaitingProgress.value = false
                        onProcessSetFailed.call()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showWaitingProgress.value = false
                    onProcessSetFailed.call()
                }
            }
        }
    }


    val onProcessSetFailed: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
    /**
     * Goes through fillDetailAndCloneSwimSet, unlike cloneSingleSet, but on success it fires the
     * same onCloneMulSetsSuccess event.
     */
    fun cloneSets(swimSets: List<SwimSet>) {
        this.showWaitingMessage.value =
            UIHelper.getResourceString(R.string.progress_message_baseSet_clone)
        BaseSetService.fillDetailAndCloneSwimSet(
            swimSets,
            object : IServiceListener {
                override fun onSuccess(data: Any) {
                    this@MySetPagerViewModel.showWaitingMessage.value = null
                    onCloneMulSetsSuccess.call()
                }

                override fun onError(e: ServiceError, t: Throwable) {
                    this@MySetPagerViewModel.showWaitingMessage.value = null
                    onProcessSetFailed.call()
                }

            },
            null, null
        )


    }


    val onSetDetailSuccess: SingleLiveEvent<SwimSet> by lazy { SingleLiveEvent<SwimSet>() }
    /**
     * The detail is posted as returned, so observers may receive null if the service returns null.
     */
    fun loadSetDetail(id: Long) {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = ServiceFactory.get(ISwimSetService::class.java).getDetail(id)
                withContext(Dispatchers.Main) {
                    showWaitingProgress.value = false
                    onSetDetailSuccess.value = result
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showWaitingProgress.value = false
                    onProcessSetFailed.call()
                }
            }


        }
    }

    val onCloneMulSetsSuccess: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }
    /**
     * Wraps the single set in a list and reports through the same events as cloneSets.
     */
    fun cloneSingleSet(swimSet: SwimSet) {
        this.showWaitingMessage.value =
            UIHelper.getResourceString(R.string.progress_message_baseSet_clone)
        BaseSetService.cloneSwimSet(
            listOf(swimSet),
            object : IServiceListener {
                override fun onSuccess(data: Any) {
                    this@MySetPagerViewModel.showWaitingMessage.value = null
                    onCloneMulSetsSuccess.call()
                }

                override fun onError(e: ServiceError, t: Throwable) {
                    this@MySetPagerViewModel.showWaitingMessage.value = null
                    onProcessSetFailed.call()
                }

            },
            null, null
        )


    }

    val onDeleteSetsSuccess: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }
    /**
     * Carries out the deletion by calling hideSwimSet, and shows the save progress message while
     * it runs.
     */
    fun deleteSets(ids: Array<Long>) {
        this.showWaitingMessage.value = UIHelper.getResourceString(R.string.progress_message_baseSet_save)
        BaseSetService.hideSwimSet(
            ids, object : IServiceListener {
                override fun onSuccess(data: Any) {
                    this@MySetPagerViewModel.showWaitingMessage.value = null
                    onDeleteSetsSuccess.call()
                }

                override fun onError(e: ServiceError, t: Throwable) {
                    this@MySetPagerViewModel.showWaitingMessage.value = null
                    onProcessSetFailed.call()
                }

            }, null, null
        )

    }

    val onUpdateSetSuccess: SingleLiveEvent<SwimSet> by lazy { SingleLiveEvent<SwimSet>() }
    fun updateSet(swimSet: SwimSet) {
        this.showWaitingMessage.value = UIHelper.getResourceString(R.string.progress_message_baseSet_save)
        BaseSetService.updateSwimSet(
            swimSet, object : IServiceListener {
                override fun onSuccess(data: Any) {
                    this@MySetPagerViewModel.showWaitingMessage.value = null
                    // The safe cast posts null when the callback data is not a SwimSet, so
                    // observers must handle a null value.
                    onUpdateSetSuccess.value = (data as? SwimSet)
                }

                override fun onError(e: ServiceError, t: Throwable) {
                    this@MySetPagerViewModel.showWaitingMessage.value = null
                    onProcessSetFailed.call()
                }

            }, null, null
        )
    }
}
