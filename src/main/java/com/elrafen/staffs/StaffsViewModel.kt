/*
 * Loads the staff list through UserDataManager's callback API, bridged into a coroutine, and
 * publishes it grouped into titled sections. loadStaffs fetches and groups on a background
 * dispatcher, then on the main thread replaces loadedStaffs and emits the sections through
 * onGetStaffs. Failures go to showError, and the inherited progress and waiting-message state is
 * reset after every attempt.
 */
package com.elrafen.staffs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.supports.NotFoundData
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Staff
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.widget.SectionListView
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StaffsViewModel: BaseViewModel () {
    val onGetStaffs: MutableLiveData<List<SectionListView.Section<Staff>>> by lazy {
        MutableLiveData<List<SectionListView.Section<Staff>>>()
    }

    /**
     * Flat copy of the staffs from the last successful load, refilled together with onGetStaffs; a
     * failed load leaves it unchanged.
     */
    var loadedStaffs: MutableList<Staff> = arrayListOf()

    fun loadStaffs() {
        LogUtils.dLog("\u23ed\ufe0f loadStaffs")
        showWaitingProgress.postValue(true)
        viewModelScope.launch (Dispatchers.Default){
            try {
                // A null response becomes an empty list, so loadedStaffs is cleared and an empty
                // section list is emitted.
                val staffs = executeLoadStaff() ?: listOf()
                val sortedSection = getSections(staffs)
                // LiveData.value must be set on the main thread, so the shared list and the
                // sections are updated there together.
                withContext(Dispatchers.Main) {
                    loadedStaffs.clear()
                    loadedStaffs.addAll(staffs)
                    onGetStaffs.value = sortedSection
                }
                LogUtils.dLog("\u23ed\ufe0f on get staff ${staffs.size}")

            } catch (ex: Exception) {
                // Errors from onError arrive here as NotFoundData carrying the data manager's
                // message.
                showError.postValue(ex.message)
                LogUtils.dLog("\u23ed\ufe0f loadStaffs faisle $ex")
            } finally {
                showWaitingMessage.postValue(null)
                showWaitingProgress.postValue(false)
            }
        }
    }
    /**
     * Sorts by fullName, then groups by section name; the linked map keeps sections in first-seen
     * order. Example: Anna in B, Ben in A, Cara in B gives B [Anna, Cara], then A [Ben].
     */
    private fun getSections(source: List<Staff>): List<SectionListView.Section<Staff>> {
        val result = linkedMapOf<String?, SectionListView.Section<Staff>>()
        val groupByNames = arrayListOf<String>()

        (source.sortedBy { it.fullName }).forEach { staff ->
            val sectionName = getStaffSectionName(staff)
            if (!groupByNames.contains(sectionName)) {
                groupByNames.add(sectionName)
                val section = SectionListView.Section<Staff>().apply { this.title = sectionName }
                result[section.title] = section
            }
            val sectionItem = result[sectionName]
            sectionItem?.items?.add(staff)
        }
        return ArrayList(result.values)
    }

    private fun getStaffSectionName(staff: Staff): String {
        // sectionId 2 takes the localized directors label; every other id uses the staff's own
        // section text.
        return when (staff.sectionId) {
            2 -> {
                var title = UIHelper.getResourceString(R.string.label_staff_directors)
                // Fall back to the staff's own section when the label still holds a placeholder
                if (title!!.lowercase().contains("field}}")) {
                    title = staff.section
                }
                title!!
            }
            else -> {
                staff.section
            }
        }
    }

    /**
     * onResponse resumes with the list, which may be null; onError resumes by throwing
     * NotFoundData.
     */
    private suspend fun executeLoadStaff(): List<Staff>? = suspendCoroutine { cont ->
        UserDataManager.getStaffs(object : BaseDataManager.DataManagerListener<List<Staff>> {
            override fun onPrepare(){

            }
            override fun onResponse(response: List<Staff>?) {
                cont.resume(response)
            }
            override fun onError(message: String) {
                cont.resumeWithException(NotFoundData(message))
            }
        }, null)
    }
}
