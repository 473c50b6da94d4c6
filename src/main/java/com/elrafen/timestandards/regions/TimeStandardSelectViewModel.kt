/*
 * Loads regions and time standards through TimeStandardDataManager and publishes each non-empty
 * result through its own LiveData. showWaitingProgress is set before each request and cleared when
 * it responds or fails, and failures or empty results go to showError. It also holds the exclusive
 * flag and the selection the fragment keeps across view recreation.
 */
package com.elrafen.timestandards.regions

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.LSC
import com.elrafen.ondeck.entities.TimeStandard
import com.elrafen.ondeck.ui.helpers.UIHelper

class TimeStandardSelectViewModel : BaseViewModel() {
    var preselectedTimeStandardList: List<TimeStandard>? = null // data to restore the view
    /**
     * Created lazily on first access, so observers and the response callback share one instance.
     */
    val onAllRegionsLoaded: MutableLiveData<List<LSC>> by lazy {MutableLiveData()}
    val onAvailableTimeStandardsLoaded: MutableLiveData<List<TimeStandard>> by lazy { MutableLiveData<List<TimeStandard>>() }
    var isExclusiveMode: Boolean = false
    fun loadAllLSC(){
        // Set before the request; onError and onResponse both clear it, and onPrepare leaves it
        // unchanged.
        showWaitingProgress.value = true
        TimeStandardDataManager.getAllLSC(object: BaseDataManager.DataManagerListener<List<LSC>> {
            override fun onError(message: String?) {
                showWaitingProgress.value = false
                showError.value = message
            }

            override fun onPrepare() {
            }

            override fun onResponse(response: List<LSC>?) {
                showWaitingProgress.value = false
                // A null or empty region list is shown as an error and onAllRegionsLoaded is not
                // set, so the view's showData is not triggered.
                if (response == null || response.isEmpty()) {
                    showError.value = UIHelper.getResourceString(R.string.message_regions_not_available)
                    return
                }
                onAllRegionsLoaded.value = response
            }
        })
    }

    fun loadAvailableTimeStandard() {
        showWaitingProgress.value = true
        // Passes the BaseActivity instance's progress watcher, which is null when getInstance
        // returns null.
        TimeStandardDataManager.getAllTimeStandard(object: BaseDataManager.DataManagerListener<List<TimeStandard>> {
            override fun onError(message: String?) {
                showWaitingProgress.value = false
                showError.value = message
            }

            override fun onPrepare() {

            }

            override fun onResponse(response: List<TimeStandard>?) {
                showWaitingProgress.value = false

                // An empty or null standards list reports an error and keeps the previous LiveData
                // value.
                if (response == null || response.isEmpty()) {
                    showError.value = UIHelper.getResourceString(R.string.message_time_standards_not_available)
                    return
                }
                onAvailableTimeStandardsLoaded.value = response
            }
        }, BaseActivity.getInstance()?.defaultProgressWatcher)
    }
}
