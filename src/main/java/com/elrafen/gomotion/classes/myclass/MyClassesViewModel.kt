/*
 * Loads a logged-in account's members and their scheduled classes for an active or past tab, and
 * publishes them as list sections through one-shot events. switchTab records the tab and past
 * filter. getAccountMember then fetches the members in the background and hands them, on the main
 * thread, to loadMemberClasses, which queries the repository, filters members and wraps each in a
 * section. A missing-member error is shown as an empty list rather than an error. Detail for one
 * class slot is loaded separately and published through onClassDetailLoaded.
 */
package com.elrafen.gomotion.classes.myclass

import androidx.lifecycle.viewModelScope
import com.elrafen.ama.NotFoundMemberError
import com.elrafen.core.entities.MemberClassDetail
import com.elrafen.core.entities.MemberScheduledClass
import com.elrafen.core.entities.ScheduledMember
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.services.IClassesService
import com.elrafen.sestudio.ui.views.ScheduledClassesListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyClassesViewModel : BaseViewModel() {

    /**
     * Null means the instructor-message permission has not been determined yet; loadMemberClasses
     * queries it only while it is null.
     */
    var canSendMessageToInstructor : Boolean? = null

    /**
     * The value is what is passed to the repository as the tab selector: Active sends 1 and Past
     * sends 0.
     */
    enum class Tab(val value: Int){
        Active(1),
        Past(0);

        /**
         * Only the Active tab keeps members who have no scheduled classes.
         */
        val isAllowEmptyMember: Boolean
            get() {
                return when(this){
                    Active -> true
                    else -> false
                }
            }
    }

    val onClassDetailLoaded by lazy { SingleLiveEvent<MemberClassDetail>() }

    val onGotDataSuccess by lazy { SingleLiveEvent<List<ScheduledClassesListView.MemberSection<MemberScheduledClass>>>() }

    var currentTab = Tab.Active

    /**
     * Filter value sent for the Past tab; the Active tab always sends 0 instead.
     */
    var pastTime = 3

    /**
     * Read afresh from the cache on every access, so it follows account changes.
     */
    val accountId get() = CacheDataManager.getCurrentLoggedInAccountId()

    fun switchTab(position: Int, time: Int = -1) {
        // A negative time keeps the previous filter, so switchTab(1) reuses the last past range,
        // for example 3.
        pastTime = if (time < 0) pastTime else time
        // Any position other than 0 selects Past.
        currentTab = if (position == 0) Tab.Active else Tab.Past
        getAccountMember {
            loadMemberClasses(it.toMutableList())
        }
    }

    fun loadClassDetailForMember(classId: Int, slot: Int, memberId: Int) {
        showWaitingProgress.value = true
        ClassDataManager.loadMemberClassDetail(slot, memberId, classId, object : BaseDataManager.DataManagerListener<MemberClassDetail> {
            override fun onResponse(response: MemberClassDetail) {
                showWaitingProgress.value = false
                onClassDetailLoaded.value = response
            }

            override fun onError(error: String) {
                showWaitingProgress.value = false
                showError.value = error
            }

            override fun onPrepare() {

            }
        }, null)
    }

    fun getScheduledMemberById(id: Int): ScheduledMember? {
        return MyClassesRepository.getScheduledMemberById(id)
    }

    private fun loadMemberClasses(accountMembers: MutableList<ScheduledMember>) {
        val filterTab = if (currentTab == Tab.Active) 0 else pastTime
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if(canSendMessageToInstructor == null){

                    val apiClass = ServiceFactory.get(IClassesService::class.java)
                    // Stays null if this call throws, so the next load asks again.
                    canSendMessageToInstructor = apiClass.isInstructorEmailSendable(mapOf(Pair("classAccountId", MyClassesRepository.accountId)))
                }
            } catch (e: Exception) {
                // the permission stays unknown and is asked again on the next load
            }
            MyClassesRepository.loadMemberClasses(this, currentTab.value, filterTab, accountMembers) { result ->
                if (result is FailureResult) {
                    // An account with no members is shown as an empty list, not an error.
                    if (result.error is NotFoundMemberError) {
                        onGotDataSuccess.value = emptyList()
                    } else
                        showError.postValue(result.error.localizedMessage)
                } else if (result is SuccessResult<*>) {
                    val members = result.data as? List<ScheduledMember> ?: emptyList()
                    val data :MutableList<ScheduledClassesListView.MemberSection<MemberScheduledClass>> = mutableListOf()
                    // On the Past tab, members whose class list is null or empty are dropped
                    // before sections are built.
                    val filteredMembers = filterMember(members)
                    val memberSections = filteredMembers.map { createMemberSection(it) }
                    memberSections.forEach {
                        data.add(it)
                    }

                    onGotDataSuccess.value = data
                }
            }
            showWaitingProgress.postValue(false)
        }
    }

    private fun filterMember(members: List<ScheduledMember>): List<ScheduledMember> {
        if (currentTab.isAllowEmptyMember)
            return members
        return members.filter { !it.scheduledClasses.isNullOrEmpty() }
    }

    private fun createMemberSection(scheduledMember: ScheduledMember): ScheduledClassesListView.MemberSection<MemberScheduledClass> {
        // A null list, or one that fails the cast, becomes a single blank instance so the section
        // still has a row.
        var currentClasses = scheduledMember.scheduledClasses as? MutableList<ScheduledMemberClassInstance>
        if (currentClasses == null) {
            currentClasses = mutableListOf(ScheduledMemberClassInstance())
        }
        // The count comes from the original list, so a member with null classes gets count 0 but
        // one placeholder item.
        return ScheduledClassesListView.MemberSection<MemberScheduledClass>(scheduledMember, scheduledMember.scheduledClasses?.count()
                ?: 0).apply {
            items = currentClasses as MutableList<MemberScheduledClass>
        }
    }

    private fun getAccountMember(onSuccess: (List<ScheduledMember>) -> Unit) {
        showWaitingProgress.value = true
        // The fetch runs off the main thread, and the result is delivered on Main so onSuccess can
        // set LiveData values directly.
        viewModelScope.launch(Dispatchers.Default) {
            val result = try {
                val data = MyClassesRepository.fetchInitAccountClasses()
                // An empty member list is turned into NotFoundMemberError, which the failure
                // branch publishes as an empty list.
                if (data.isEmpty())
                    throw NotFoundMemberError()
                SuccessResult(data)
            } catch (e: Exception) {
                FailureResult(error = e)
            }
            withContext(Dispatchers.Main) {
                when (result) {
                    is SuccessResult<*> -> {
                        onSuccess(result.data as? List<ScheduledMember> ?: emptyList())
                    }
                    is FailureResult -> {
                        result.error.printStackTrace()
                        if (result.error is NotFoundMemberError) {
                            onGotDataSuccess.value = emptyList()
                        } else
                            showError.postValue(result.error.localizedMessage)
                    }
                }
                // Cleared here, on Main, after onSuccess has run; loadMemberClasses will already
                // have set the progress flag back to true.
                showWaitingProgress.value = false
            }
        }
    }

    fun clearData() {
        // Passes true to the repository's clear; the meaning of that flag is defined in
        // MyClassesRepository.
        MyClassesRepository.clear(true)
    }
}
