/*
 * Holds the swimmer list and current selection that a screen passes in, and loads one member's
 * detail on request. getMemberById fetches on the IO dispatcher and publishes the result through
 * onGetMemberDetail, with showWaitingProgress raised before the request and lowered when it
 * finishes. canShowMemberUSASRegStatus combines an account-wide permission with a check on the
 * selected swimmer.
 */
package com.elrafen.swimcore.besttime.member.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.attendance.takeattendance.view.PracticeListView
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.usecase.GetMemberDetailUseCase
import com.elrafen.core.datalayer.usecase.canViewAllAccountMemberInfo
import com.elrafen.core.models.MemberWithBestTime
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SwimmerBestTimesViewModel @Inject constructor(val getMemberDetailUseCase: GetMemberDetailUseCase) :
    BaseViewModel() {

    var swimmers = listOf<MemberWithBestTime>()
        private set
    var selectedSwimmer: MemberWithBestTime? = null
    var stateInfo: PracticeListView.StateInfo? = null

    /**
     * A null list is stored as an empty list, so swimmers is never null; the selection is stored
     * as given and is not checked against the list.
     */
    fun setMeetSwimmerCount(swimmers: List<MemberWithBestTime>?, selectedSwimmer: MemberWithBestTime?) {
        this.swimmers = swimmers ?: listOf()
        this.selectedSwimmer = selectedSwimmer
    }

    val onGetMemberDetail: MutableLiveData<Member> by lazy { MutableLiveData<Member>() }

    /**
     * Recomputed on every read, so it follows whatever selectedSwimmer holds at that moment.
     */
    val canShowMemberUSASRegStatus: Boolean
        get() {
            return canViewAllAccountMemberInfo() || CacheDataManager.isCurrentAccountKids(
                selectedSwimmer?.memberId.safe()
            )
        }

    fun getMemberById(memberId: Long) {
        // Zero or negative ids return at once, with no progress indicator and no request.
        if (memberId <= 0) return
        showWaitingProgress.value = true
        // The result and the progress flag use postValue because this block runs off the main
        // thread, while the flag is first set with value on the calling thread.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = getMemberDetailUseCase.invoke(memberId)) {
                is DataResult.Error -> {
                    validateExceptionUI(result.throwable)
                }
                is DataResult.Success -> {
                    onGetMemberDetail.postValue(result.successData())
                }
            }
            // Runs after both the error and success branches, so the progress indicator is cleared
            // either way.
            showWaitingProgress.postValue(false)
        }
    }
}
