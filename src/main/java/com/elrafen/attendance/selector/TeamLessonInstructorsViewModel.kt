/*
 * Loads lesson instructors from the class admin service into a cache and publishes a filtered copy
 * as list items through onGetTeamInstructorsSuccess. A fetch replaces the cache on the main thread
 * and then reapplies the stored search term. filterItems narrows the cache by name and excluded
 * ids, while getInstructors reads the full cache.
 */
package com.elrafen.attendance.selector

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.models.classes.LessonInstructor
import com.elrafen.core.services.IClassAdminService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeamLessonInstructorsViewModel: BaseViewModel() {
    val onGetTeamInstructorsSuccess = MutableLiveData<List<BaseItem>>()
    private val instructors = arrayListOf<LessonInstructor>()
    var searchTerm: String? = null
    var excludeIds: List<Int> = listOf()
    var singleSelection = false

    fun fetchTeamInstructors() {
        showWaitingMessage.postValue(UIHelper.getResourceString(com.elrafen.core.R.string.message_loading))
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = ServiceFactory.get(IClassAdminService::class.java).getLessonInstructor()
                // Replacing the cache and refiltering happen together on the main thread, so the
                // posted list is built from the new response.
                withContext(Dispatchers.Main) {
                    this@TeamLessonInstructorsViewModel.instructors.clear()
                    this@TeamLessonInstructorsViewModel.instructors.addAll(resp)
                    filterItems(searchTerm)
                }
            } catch (ex: Exception) {
                showError.postValue(ex.localizedMessage)
            } finally {
                // Runs after success or failure, so the loading message is cleared in both cases.
                showWaitingMessage.postValue(null)
            }
        }
    }

    fun filterItems(searchTerm: String?) {
        this.searchTerm = searchTerm
        // A null or blank term gives no keyword, so only the exclusion applies; a term such as
        // "Ann" becomes "ann" and matches "Joanna".
        val odKeyword = if (searchTerm.isNullOrBlank()) null else searchTerm?.lowercase()
        var odItems = instructors
        if (odKeyword?.isNotBlank() == true) {
            odItems = odItems.filter {
                it.fullName?.lowercase()?.contains(odKeyword).safe(false)
            } as ArrayList<LessonInstructor>
        }

        // Leave out the excluded instructors
        if (excludeIds.isNotEmpty()) {
            odItems = odItems.filter { !excludeIds.contains(it.id) } as ArrayList<LessonInstructor>
        }
        val result = odItems.map { BaseItem(0, it) }
        onGetTeamInstructorsSuccess.postValue(result)
    }

    fun getInstructors(instructorIds: List<Long>) : List<LessonInstructor> {
        // Searches the whole cache and ignores the current search and exclusions; instructor ids
        // are widened to Long to compare with the given ids.
        return instructors.filter { instructorIds.contains(it.id.toLong())  }
    }

}
