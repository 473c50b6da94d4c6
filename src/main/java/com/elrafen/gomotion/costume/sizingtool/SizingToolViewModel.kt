/*
 * Sizing tool view model. On creation it loads the team's member sizing settings on the IO
 * dispatcher and keeps them in memory. Edit requests are passed to the view through a single-shot
 * event. Deletes first check that settings were loaded, then call the manager off the main thread
 * and post the outcome on onDidChangedSizingData. UI values set inside coroutines are switched
 * back to the Main dispatcher before being written.
 */
package com.elrafen.gomotion.costume.sizingtool

import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.supports.NotFoundData
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.utilities.LogUtils
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SizingToolViewModel @Inject constructor() : BaseParameterViewModel() {
    /**
     * Null until the load succeeds, and it stays null if the load fails. A null or empty list
     * makes every later delete stop at the guard in executeRemoveSizing.
     */
    private var teamSizingSettings: List<MemberSizingSetting>? = null
    var selectedTabId: Int = 0

    init {
        loadTeamSettings()
    }

    val onStartEditSizingMembers: SingleLiveEvent<List<SelectedSizingInfo>> by lazy { SingleLiveEvent() }
    val onDidChangedSizingData: SingleLiveEvent<ServiceResult> by lazy { SingleLiveEvent() }
    val onPerformSizing = SingleLiveEvent<SizingEditAction<*>>()

    override fun setParams(params: List<Any>) {
        // A first parameter that is not an Int falls back to tab 0.
        selectedTabId = params[0] as? Int ?: 0
    }

    fun editSizeMembers(selectedItems: List<SelectedSizingInfo>) {
        onStartEditSizingMembers.value = selectedItems
    }

    fun deleteSizeMembers(selectedItems: List<Int>) {
        executeRemoveSizing(selectedItems)
    }

    private fun loadTeamSettings() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // fetchSizingSettings throws for both a failed load and an empty load, so this
                // field is only ever assigned a non-empty list.
                teamSizingSettings = fetchSizingSettings()
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    validateException(ex)
                }
            }
            // This runs after the try/catch, so the progress indicator is cleared whether the load
            // succeeded or failed.
            withContext(Dispatchers.Main) {
                showWaitingProgress.value = false
            }
        }
    }

    /**
     * Wraps the callback listener in a suspend call. A null or empty response is raised as
     * NotFoundData, and a null error becomes a BaseException, so the continuation is resumed with
     * either a non-empty list or an exception.
     */
    private suspend fun fetchSizingSettings(): List<MemberSizingSetting> = suspendCoroutine { continuation ->
        CostumeManager.loadMemberSizingSettings(object :
            BaseDataManager.DataManagerExceptionListener<List<MemberSizingSetting>> {
            override fun onResponse(response: List<MemberSizingSetting>?) {
                if (!response.isNullOrEmpty()) {
                    continuation.resume(response)
                } else {
                    continuation.resumeWithException(NotFoundData())
                }
            }

            override fun onError(throwable: Throwable?) {
                continuation.resumeWithException(
                    throwable ?: BaseException("Unknown cause")
                )
            }

            // Nothing happens before the request, because the progress indicator is already shown
            // by the caller.
            override fun onPrepare() {
            }
        })
    }

    private fun executeRemoveSizing(ids: List<Int>) {
        // This check only confirms that settings were loaded. The given ids are not matched
        // against them.
        teamSizingSettings?.takeIf { it.isNotEmpty() } ?: run {
            showError.value = "Can not find associated data"
            LogUtils.dLog("Error: Team Setting are null")
            return
        }

        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                CostumeManager.removeSizeOfMember(ids)
                withContext(Dispatchers.Main) {
                    onDidChangedSizingData.value = SuccessResult(true)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    // The failure result is posted from inside the block handed to
                    // validateException, not directly.
                    validateException(ex) {
                        onDidChangedSizingData.value = FailureResult(ex)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                showWaitingProgress.value = false
            }
        }
    }
}
