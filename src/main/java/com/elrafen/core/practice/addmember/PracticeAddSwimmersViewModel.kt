/*
 * Loads the swimmer roster off the main thread, drops swimmers who already have attendance in the
 * current practice, maps the rest to attendee UI states and publishes them for display and search.
 * The filtered roster is kept in originalMembers, and selectedMembers resolves the chosen ids
 * against it. currentPracticeAttendance must be set before loadSwimmers runs, or no one is
 * excluded. Search reads only the last published list, so it yields an empty list until a load
 * succeeds.
 */
package com.elrafen.core.practice.addmember

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AdditionSwimmerRepository
import com.elrafen.core.mapper.mapperstate.AttendeeUIStateMapper
import com.elrafen.core.modeluistate.AttendeeUIState
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.Swimmer
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeAttendance
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PracticeAddSwimmersViewModel @Inject constructor(private val repository: AdditionSwimmerRepository,
    private val mapper: AttendeeUIStateMapper)  : BaseViewModel() {
    //region live data
    val onSwimmersLoaded: MutableLiveData<List<AttendeeUIState>> by lazy {
        MutableLiveData<List<AttendeeUIState>>()
    }

    val onSearchSwimmers: SingleLiveEvent<List<AttendeeUIState>> by lazy {
        SingleLiveEvent<List<AttendeeUIState>>()
    }

    //endregion

    var originalMembers: List<Swimmer>? = null
    /**
     * Ids are matched as strings against each swimmer's id.toString(), so an id absent from the
     * filtered roster is silently dropped from selectedMembers.
     */
    var selectedMemberIds: List<String> = emptyList()
    var currentPracticeAttendance: PracticeAttendance? = null

    var groupSwimmersBy: Constants.SWIMMERS_GROUP_BY = Constants.SWIMMERS_GROUP_BY.ALPHABET
    var mode: PracticeAddSwimmersFragment.ListMode = PracticeAddSwimmersFragment.ListMode.ALL

    var isRosterMemberCollapsed = false
    var isAllMemberCollapsed = false

    var selectedPosition = 0
    /**
     * Empty until the first successful load posts a value.
     */
    val sourceMembers: List<AttendeeUIState>
        get() = onSwimmersLoaded.value ?: listOf()

    val selectedMembers: List<Swimmer>
        get() {
            val rosterSwimmers = originalMembers ?: listOf()
            return rosterSwimmers.filter { selectedMemberIds.contains(it.id.toString()) }
        }

    fun loadSwimmers(refresh: Boolean) {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.loadSwimmers(refresh, -1, 0L)
            when(result){
                is DataResult.Success->{
                    // Skip swimmers who already have an attendance record in this practice
                    originalMembers = result.data?.filter {
                        // With no current attendance, safe(false) turns the null into false, so
                        // the negation keeps every swimmer.
                        !currentPracticeAttendance?.hasMemberAttendance(it.id).safe(false)
                    }

                    val rs = mapper.mapSwimmersToAttendeeUIStateList(originalMembers)
                    withContext(Dispatchers.Main){
                        // postValue still defers delivery to a later main-thread pass, even though
                        // this block already runs on Main.
                        onSwimmersLoaded.postValue(rs)
                        showWaitingProgress.postValue(false)
                    }
                }
                is DataResult.Error->{
                    withContext(Dispatchers.Main){
                        // On failure, the previously posted list and originalMembers stay as they
                        // were, and only the progress flag is cleared.
                        validateException(result.throwable, null)
                        showWaitingProgress.postValue(false)
                    }
                }
            }

        }
    }

    fun searchSwimmers(keyword: String?) {
        viewModelScope.launch {
            // A null or empty keyword returns the full list; otherwise matching is a
            // case-insensitive substring test on fullName in the default locale, so "an" matches
            // both "Anna" and "Dan".
            if (!keyword.isNullOrEmpty()) {
                val lowerKeyword = keyword.lowercase(Locale.getDefault())
                val rs = sourceMembers.filter { it.fullName.lowercase(Locale.getDefault()).contains(lowerKeyword) }
                onSearchSwimmers.postValue(rs)
            } else
                onSearchSwimmers.postValue(sourceMembers)
        }
    }


}
