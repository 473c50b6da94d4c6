/*
 * Drives a screen that shows one member's detail and practice attendance and steps through a list
 * of members. setParams must run first, because member, members and dateRange are lateinit and
 * throw if read before they are set. loadMemberDetailInfo reuses the member's cached detail or
 * fetches it, then loads practices for dateRange. Results go to the two LiveData fields. Callbacks
 * that arrive after the selected member has changed publish nothing.
 */
package com.elrafen.attendance.history.members.detail

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.SwimmerPractice

open class MemberDetailAttendancesViewModel: BaseParameterViewModel() {
    val onMemberDetailLoaded: MutableLiveData<Member> by lazy { MutableLiveData<Member>() }
    val onMemberPracticeLoaded: MutableLiveData<SwimmerPractice> by lazy { MutableLiveData<SwimmerPractice>() }

    lateinit var members: List<Member>
        private set
    lateinit var dateRange: DateRange
    lateinit var member: Member

    fun getMemberDetail() : MemberDetail? = member.memberDetailInfo
    /**
     * indexOf gives -1 for a member not in the list, so both the missing case and the first
     * position return null.
     */
    fun getPrevMember() : Member? {
        var currentIdx = members.indexOf(member)
        if(currentIdx <= 0) return null
        return members[currentIdx - 1]
    }
    /**
     * With three members and the current one at index 2, 2 + 1 >= 3 gives null.
     */
    fun getNextMember() : Member? {
        var currentIdx = members.indexOf(member)
        if(currentIdx < 0) return null
        if(currentIdx + 1 >= members.size) return null
        return members[currentIdx + 1]
    }
    val hasPrev : Boolean
        get() = members.indexOf(member) > 0
    val hasNext : Boolean
        get() = members.indexOf(member) + 1 < members.size


    /**
     * Params must come in the order member, members, dateRange; a wrong type fails the cast, while
     * the list's element type goes unchecked.
     */
    override fun setParams(params: List<*>) {
        this.member = params[0] as Member
        this.members = params[1] as List<Member>
        this.dateRange = params[2] as DateRange
    }
    open fun loadMemberDetailInfo() {
        // Detail with a positive accountId counts as already loaded, so no request is made.
        if(member.memberDetailInfo != null && member.memberDetailInfo.accountId > 0) {
            onMemberDetailLoaded.value = member
            loadSwimmerPractice()
        } else {
            showWaitingProgress.value = true
            val requested = member
            UserDataManager.getMemberDetail(member, object: BaseDataManager.DataManagerListener<MemberDetail> {
                override fun onPrepare() {
                }

                override fun onResponse(response: MemberDetail) {
                    showWaitingProgress.value = false
                    // The detail is cached on the requested member even when it is no longer
                    // selected, so returning to it skips the fetch.
                    requested.memberDetailInfo = response
                    // Equality with the current member decides whether the result is still wanted.
                    if (requested != member) return
                    onMemberDetailLoaded.value = member
                    loadSwimmerPractice()
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    // A failed detail fetch still loads practices, but leaves onMemberDetailLoaded
                    // unchanged.
                    loadSwimmerPractice()
                }

            }, null)
        }
    }
    open fun loadSwimmerPractice() {
        showWaitingProgress.value = true
        val requested = member
        AttendanceDataManager.getSwimmerPracticesImmediately(member.id, dateRange, object : BaseDataManager.DataManagerListener<SwimmerPractice> {
            override fun onPrepare() {
            }

            override fun onResponse(response: SwimmerPractice) {
                showWaitingProgress.value = false
                // A response for a member the user has moved away from is dropped after the
                // spinner is hidden.
                if (requested != member) return
                // memberId is set from the member selected when the request was made, replacing
                // any value it carried.
                response.memberId = requested.id
                onMemberPracticeLoaded.value = response
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }

        })
    }
}
