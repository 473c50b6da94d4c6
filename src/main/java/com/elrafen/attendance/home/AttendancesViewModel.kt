/*
 * Holds the attendance screen's display mode and the loading state of its roster and location
 * options. initializeAttendancesData shows the waiting indicator, then either signals completion
 * at once from cached options or fetches member groups and signals on response. On error it hides
 * the indicator and publishes the message through showError instead. Observers watch
 * onAttendancesDataLoaded, and isDataLoaded reads its current value.
 */
package com.elrafen.attendance.home

import androidx.lifecycle.MutableLiveData

import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.OptionsDataManager

class AttendancesViewModel : BaseViewModel() {
    var displayMode: AttendanceUtils.DISPLAY_MODE = AttendanceUtils.DISPLAY_MODE.TAKE_ATTENDANCE
    val onAttendancesDataLoaded: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The value stays null until a load succeeds, and postValue applies it asynchronously, so this
     * can still return false right after posting.
     */
    fun isDataLoaded() = onAttendancesDataLoaded.value == true

    fun initializeAttendancesData() {
        // The value is assigned directly with setValue, which LiveData requires to run on the main
        // thread.
        showWaitingProgress.value = true
        loadRosterLocation()
    }

    fun isTakeAttendanceMode(): Boolean {
        return displayMode == AttendanceUtils.DISPLAY_MODE.TAKE_ATTENDANCE
    }

    fun isNewAttendanceMode(): Boolean {
        return displayMode == AttendanceUtils.DISPLAY_MODE.NEW_ATTENDANCE
    }

    // Uses the cached rosters and locations when present, otherwise loads the member groups first
    private fun loadRosterLocation() {
        // Both rosters and locations must be cached; if either is empty, member groups are
        // fetched.
        if (CacheDataManager.getSelectOptions().rosters.isNotEmpty() &&
                CacheDataManager.getSelectOptions().locations.isNotEmpty()) {
            showWaitingProgress.value = false
            onAttendancesDataLoaded.postValue(true)
        } else {
            OptionsDataManager.getMemberGroups(object : BaseDataManager.DataManagerListener<String?> {
                // The response data is ignored; success alone marks the data as loaded.
                override fun onResponse(data: String?) {
                    showWaitingProgress.value = false
                    onAttendancesDataLoaded.postValue(true)
                }

                override fun onError(error: String?) {
                    showWaitingProgress.value = false
                    showError.value = error
                }

                override fun onPrepare() {}
            }, null)
        }
    }
}
