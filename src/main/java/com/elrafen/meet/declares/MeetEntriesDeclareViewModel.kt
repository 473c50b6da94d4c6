/*
 * Loads the current account's full detail and then the swimmers eligible for the current meet, and
 * publishes each result through LiveData. setParams must run first, because both loads read the
 * lateinit account and meet it fills. loadAccountDetailInfo passes the current meet's id to
 * loadEventSwimmers on success. That swimmer request is built from the active members' roster
 * group and location ids, and the reply is kept only for swimmers whose member belongs to the
 * account. A failure at either step publishes an empty swimmer list and the error message.
 */
package com.elrafen.meet.declares

import androidx.lifecycle.MutableLiveData

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer

class MeetEntriesDeclareViewModel : BaseParameterViewModel() {
    /**
     * The params are read by position: 0 is the account, 1 the meet and 2 the meet list. A
     * different order or type makes the cast throw.
     */
    override fun setParams(params: List<Any>) {
        currentAccount = params[0] as Account
        currentMeet = params[1] as MEMeet
        meetList = params[2] as List<MEMeet>
    }

    /**
     * This fires only as a signal with a null value, so observers read the updated currentAccount
     * rather than the emitted value.
     */
    val onAccountDetailLoaded by lazy { MutableLiveData<Nothing?>() }
    fun loadAccountDetailInfo(needsWaiting: Boolean, loadingMessage: String?) {
        UserDataManager.loadFullAccountDetail(currentAccount.id, object : BaseDataManager.DataManagerListener<Account?> {
            override fun onPrepare() {
                if (needsWaiting) {
                    showWaitingMessage.value = loadingMessage
                }
            }

            override fun onResponse(response: Account?) {
                // A null response or an empty member list gives no iterations. Each member's
                // detail load is started with no listener, so nothing here waits for it.
                for (member in response?.memberList ?: listOf()) {
                    UserDataManager.loadMemberDetail(member.id, null)
                }
                showWaitingMessage.value = null
                // This must come before loadEventSwimmers, which reads
                // currentAccount.detailInfo.activeMemberList.
                currentAccount.setAccountDetailInfo(response?.detailInfo)
                onAccountDetailLoaded.value = null
                loadEventSwimmers(currentMeet.id)
            }

            override fun onError(message: String?) {
                showWaitingMessage.value = null
                // Failure still publishes a swimmer list, so observers of swimmersLiveData always
                // get a result for this load.
                swimmersLiveData.value = listOf()
                showError.value = message
            }
        }, null)
    }

    val swimmersLiveData by lazy { MutableLiveData<List<Swimmer>>() }
    fun loadEventSwimmers(meetId: Int) {
        val rosterGroupIds = mutableListOf<Int>()
        val locationIds = mutableListOf<Int>()
        val members = currentAccount.detailInfo.activeMemberList
        // With no active members, no request is made and an empty list is published at once.
        if (members.isEmpty()) {
            swimmersLiveData.value = listOf()
            return;
        }
        // There is one entry per member in member order, and duplicates are kept. For example, two
        // members in roster group 4 give rosterGroupIds [4, 4].
        for (member in members) {
            rosterGroupIds.add(member.rosterGroupID)
            locationIds.add(member.locationID)
        }
        MeetDataManager.clearCachedDeclaredSwimmerEligibleEvents()
        MeetDataManager.getMeetEventSwimmersList(
            meetId,
            ArrayList(),
            rosterGroupIds,
            locationIds,
            object : BaseDataManager.DataManagerListener<List<Swimmer>> {
                override fun onResponse(response: List<Swimmer>?) {
                    showWaitingProgress.value = false
                    if (response == null) {
                        swimmersLiveData.value = listOf()
                        return
                    }

                    val tempSwimmers = mutableListOf<Swimmer>()
                    // Swimmers whose memberId matches no attached member are dropped. A reply of 3
                    // swimmers with one unknown memberId publishes 2.
                    for (i in 0 until response.size) {
                        val member = currentAccount.getAttachedMember(response[i].memberId)
                        if (member != null) {
                            // attach/assign member to swimmer
                            response[i].member = member
                            // A category already sent with the swimmer is kept. Only when it is
                            // null does the member's detail category fill it.
                            response[i].competitiveCategory =
                                response[i].competitiveCategory ?: member.memberDetailInfo.competitiveCategory
                            tempSwimmers.add(response[i])
                        }
                    }
                    swimmersLiveData.value = tempSwimmers
                }

                override fun onPrepare() {
                    showWaitingProgress.value = true
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    swimmersLiveData.value = listOf()
                    showError.value = message
                }
            })
    }


    /**
     * Replaces the meet, so later calls to loadAccountDetailInfo request swimmers for this meet's
     * id.
     */
    fun setMeet(meet: MEMeet) {
        currentMeet = meet
    }


    /**
     * With a private setter, only setParams and setMeet assign these, and reading them before
     * setParams throws.
     */
    lateinit var currentAccount: Account
        private set
    lateinit var currentMeet: MEMeet
        private set
    lateinit var meetList: List<MEMeet>
        private set
}
