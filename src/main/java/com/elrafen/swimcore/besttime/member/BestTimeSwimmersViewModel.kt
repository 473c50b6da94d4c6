/*
 * Loads the swimmers that have best times and publishes them to the screen through LiveData.
 * loadSwimmers shows a waiting message, queries the repository inside viewModelScope and, without
 * the view permission, keeps only members of the current account. It then posts the list, fires
 * onCheckPromptReview and clears the message. getSwimmers reads back the last posted list, and
 * getViewSorter builds the sort popup's options.
 */
package com.elrafen.swimcore.besttime.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository
import com.elrafen.core.models.MemberWithBestTime
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleSortPopupView
import com.elrafen.swimcore.R

import javax.inject.Inject

import kotlinx.coroutines.launch

class BestTimeSwimmersViewModel @Inject constructor(val userReportRepository: UserReportRepository)
    : BaseViewModel() {

    /**
     * Only the view sets and reads this; loading new swimmers does not reset it.
     */
    private var selectedSwimmer: MemberWithBestTime? = null
    fun getSelectedSwimmer(): MemberWithBestTime? {
        return selectedSwimmer
    }

    fun setSelectedSwimmer(selectedSwimmer: MemberWithBestTime?) {
        this.selectedSwimmer = selectedSwimmer
    }
    /**
     * A posted null means the server found no data; getSwimmers turns that into an empty list.
     */
    val onGetSwimmers by lazy { MutableLiveData<List<MemberWithBestTime>>() }
    val onCheckPromptReview by lazy { SingleLiveEvent<Unit>() }

    fun loadSwimmers() {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_best_times)
        viewModelScope.launch {
            when (val result = userReportRepository.getAllMeetSwimmersCount()) {
                is DataResult.Success -> {
                    var resultList = result.data ?: emptyList()
                    // Without the permission, only swimmers belonging to the current account are shown
                    if (!PermissionHelper.isAllow("swimmeet_MemberBestTimeMeetResult_View")) {
                        val allMembers = CacheDataManager.getCurrentUserAccountDetail()?.memberList
                                ?: emptyList()
                        // Keeps a record only if its memberId matches some member of the account;
                        // if the account detail is null, every record is dropped.
                        resultList = resultList.filter { time ->
                            allMembers.count { it.id == time.memberId } > 0
                        }
                    }
                    onGetSwimmers.value = resultList
                }
                is DataResult.Error -> {
                    // Not-found data posts null instead of an error, while other failures leave
                    // the last list unchanged.
                    if (result.throwable is NotFoundData) {
                        onGetSwimmers.value = null
                    } else {
                        validateException(result.throwable)
                    }
                }
            }
            // Runs after both the success and the error branch.
            onCheckPromptReview.call()
            showWaitingMessage.value = null
        }
    }

    fun getViewSorter(): List<SimpleSortPopupView.SortValue> {
        // The second option depends on the competitive category: COMPETITIVE when it is enabled,
        // otherwise GENDER.
        val competitive = if(AMAUtilities.isCompetitiveCategoryEnabled())
        {
            Constants.MEET_RESULTS_SWIMMERS_SORT_BY.COMPETITIVE
        } else{
            Constants.MEET_RESULTS_SWIMMERS_SORT_BY.GENDER
        }
        return arrayListOf(Constants.MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY,
                competitive,
                Constants.MEET_RESULTS_SWIMMERS_SORT_BY.AGE_GROUP,
                Constants.MEET_RESULTS_SWIMMERS_SORT_BY.LOCATION,
                Constants.MEET_RESULTS_SWIMMERS_SORT_BY.ROSTER_GROUP)
                        .map {
                            // Five options result, and only ALPHABETICALLY starts selected.
                            val isSelectedItem = it == Constants.MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY
                            SimpleSortPopupView.SortValue(null, UIHelper.getSortStringId(it),
                                    it, isSelectedItem)
                        }
    }

    fun getSwimmers(): List<MemberWithBestTime> = onGetSwimmers.value ?: emptyList()
}
