/*
 * Holds the birthday tracker's member list and turns it into sectioned lists for display.
 * loadStartPage fetches members with birthdays in the next 30 days on the IO dispatcher, drops
 * those whose "dt_dob" field is hidden, and publishes the rest through onMembersLoaded. The
 * groupSections methods read that published list on the Default dispatcher, keep only birthdays in
 * the current month, and post sorted header sections through onSectionsDone. They depend on
 * loadStartPage having succeeded first; before that, members is empty and every grouping yields
 * empty or header-only results.
 */
package com.elrafen.birthdaytracker.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.ama.AMAConstant
import com.elrafen.birthdaytracker.model.MemberBirthdayHeaderInfo
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.models.PagingCriteria
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.RosterGroup
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.text.MessageFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BirthdayTrackerViewModel @Inject constructor(private val amaRepository: AMARepository) : BaseDataViewViewModel<DataViewMemberInfo>() {
    // True while every group is expanded (as the lists start), so the toggle's next tap collapses them.
    var isCollapseMode: Boolean = true
    private var keyword: String? = null
    /**
     * Defaults to ALL; the view model only stores this value and never reads it itself.
     */
    var displayMode: BirthdayTrackerAdapter.DISPLAY_MODE = BirthdayTrackerAdapter.DISPLAY_MODE.ALL

    /**
     * Returns an empty list until onMembersLoaded has a value, so callers never need a null check.
     */
    val members: List<DataViewMemberInfo>
        get() {
            return onMembersLoaded.value ?: listOf()
        }
    val onSectionsDone by lazy { MutableLiveData<List<MemberBirthdayHeaderInfo>>() }
    val onMembersLoaded by lazy { MutableLiveData<List<DataViewMemberInfo>>() }
    /**
     * One-shot events, so a screen recreated after the signal does not fire it again.
     */
    val onEmptyMember by lazy { SingleLiveEvent<Unit>() }
    val onNoFoundRangeData by lazy { SingleLiveEvent<Unit>() }
    /**
     * The permission is checked again on every read rather than cached.
     */
    val allowSendMessage: Boolean
        get() = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")

    /**
     * Remembers the keyword, then returns a fresh copy of the loaded members. A null or blank
     * keyword returns all of them; otherwise it matches case-insensitively on fullName. Example: "
     * Ann " is trimmed and lowercased to "ann" and matches "Joanne". Only the keyword is trimmed,
     * not the names.
     */
    fun filterMembers(keyword: String?): List<DataViewMemberInfo> {
        this.keyword = keyword
        val result: MutableList<DataViewMemberInfo> = ArrayList(members.size)
        if (keyword.isNullOrBlank()) {
            result.addAll(onMembersLoaded.value ?: listOf())
        } else {
            onMembersLoaded.value?.forEach { it ->
                if (it.fullName.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()).trim())) {
                    result.add(it)
                }
            }
        }
        return result
    }

    //load members with upcoming birthdays
    override fun loadStartPage() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // A page size of Int.MAX_VALUE at offset 0 requests the whole 30-day range in a single
            // page.
            val paginated = MemberPagination(pagingCriteria = PagingCriteria(Int.MAX_VALUE, 0), upcomingBirthdayRangeDays = 30).let {
                amaRepository.getUpcomingBirthdayForMember(it)
            }

            when (paginated) {
                is DataResult.Success -> {
                    // A null result is treated like an empty one and raises onEmptyMember.
                    val data = paginated.data.result
                        ?: emptyList()
                    if (data.isEmpty()) {
                        withContext(Dispatchers.Main) {
                            showWaitingProgress.value = false
                            onEmptyMember.call()
                        }
                    } else {
                        //filter out hidden dob member
                        val validDobMembers: MutableList<DataViewMemberInfo> = mutableListOf()
                        data.forEach { member ->
                            if (!member.isHiddenField2("dt_dob"))
                                validDobMembers.add(member)
                        }
                        withContext(Dispatchers.Main) {
                            showWaitingProgress.value = false
                            onMembersLoaded.postValue(validDobMembers)
                        }
                    }
                }
                is DataResult.Error -> {
                    withContext(Dispatchers.Main) {
                        showWaitingProgress.postValue(false)
                        // A NotFoundData error is reported as "no data in range"; every other
                        // error goes to validateException.
                        if (paginated.throwable is NotFoundData)
                            onNoFoundRangeData.call()
                        else
                            validateException(paginated.throwable)
                    }
                }
            }
        }
    }

    fun groupSectionsForSearch(keyword: String?) {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.Default) {
            val validMembersForFilter = filterMembers(keyword)
            val groups: MutableList<MemberBirthdayHeaderInfo> = mutableListOf()
            var countBirthdayItems = 0
            groups.add(MemberBirthdayHeaderInfo(1, String.format("%d PEOPLE FOUND", validMembersForFilter.size)).apply {
                validMembersForFilter.forEach {
                    //valid for birthday in current month
                    if (Utils.isBirthdayInMonth(it.dateOfBirth)) {
                        this.addItem(it)
                        countBirthdayItems++
                    }
                }
            })
            //title shows the number of birthdays found in current month
            val countSearchResultFormat = UIHelper.getResourceString(R.string.message_person_search_result_format)
            // first() is safe here because exactly one section was added above.
            groups.first().title = MessageFormat.format(countSearchResultFormat, countBirthdayItems)


            onSectionsDone.postValue(sortItemsInSections(groups))
            showWaitingProgress.postValue(false)
        }
    }

    /**
     * Creates one section per cached roster, in the same order as rosterGroups, plus an
     * "unspecified" section appended last. Matching members by index relies on that order.
     * Sections left empty are dropped before posting.
     */
    fun groupSectionsByRoster() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.Default) {
            val groups: MutableList<MemberBirthdayHeaderInfo> = mutableListOf()
            val rosterGroups = CacheDataManager.getSelectOptions().rosters
            rosterGroups.forEach { roster ->
                groups.add(MemberBirthdayHeaderInfo(roster.id, roster.name))
            }
            //unspecified
            val unspecifiedRoster = ApplicationDataManager.createUnSpecifiedRosterGroup()
            groups.add(MemberBirthdayHeaderInfo(unspecifiedRoster.id, unspecifiedRoster.name))

            var countAllItems = 0
            members.forEach { member ->
                if (Utils.isBirthdayInMonth(member.dateOfBirth)) {
                    countAllItems++
                    val roster = RosterGroup().apply {
                        this.id = member.rosterGroupID
                    }
                    val matchedRosterIndex = rosterGroups.indexOf(roster)
                    // Because groups mirrors rosterGroups index for index, a roster's index is
                    // also its section's index. When no roster matches (-1), the member goes to
                    // the last, unspecified section.
                    val realHeaderIndex = when {
                        matchedRosterIndex >= 0 -> matchedRosterIndex
                        else -> groups.size - 1//the last header is unspecified
                    }
                    countAllItems++
                    groups[realHeaderIndex].addItem(member)
                }
            }
            //clean empty section
            val finalProcessedGroups = groups.filter {
                !(it.isEmpty())
            }
            onSectionsDone.postValue(sortItemsInSections(finalProcessedGroups))
            showWaitingProgress.postValue(false)
        }
    }


    /**
     * Sorts this month's birthdays into Today, Tomorrow and Upcoming by their day difference from
     * today. A difference of 0 or 1 selects the first two sections; any other value, including a
     * negative one, falls to Upcoming. Unlike the roster grouping, all three sections are posted
     * even when they are empty.
     */
    fun groupSectionsByName() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.Default) {
            val groups: MutableList<MemberBirthdayHeaderInfo> = mutableListOf()
            val today = MemberBirthdayHeaderInfo(AMAConstant.SECTIONS.Today.ordinal, AMAConstant.SECTIONS.Today.toString())
            val tomorrow = MemberBirthdayHeaderInfo(AMAConstant.SECTIONS.Tomorrow.ordinal, AMAConstant.SECTIONS.Tomorrow.toString())
            val upcoming = MemberBirthdayHeaderInfo(AMAConstant.SECTIONS.Upcoming.ordinal, AMAConstant.SECTIONS.Upcoming.toString())
            groups.add(today)
            groups.add(tomorrow)
            groups.add(upcoming)
            members.forEach { member ->
                //valid for birthday in current month
                if (Utils.isBirthdayInMonth(member.dateOfBirth)) {
                    when (Utils.getDayDifferent(member.dateOfBirth)) {//diff day from today
                        0 -> {
                            today.addItem(member)
                        }
                        1 -> {
                            tomorrow.addItem(member)
                        }
                        else -> {
                            upcoming.addItem(member)
                        }
                    }
                }
            }
            onSectionsDone.postValue(sortItemsInSections(groups))
            showWaitingProgress.postValue(false)
        }
    }

    /**
     * Sorts each section's items in place and returns the same list, so callers receive the
     * sections they passed in.
     */
    private fun sortItemsInSections(sections: List<MemberBirthdayHeaderInfo>): List<MemberBirthdayHeaderInfo> {
        sections.forEach { it.sort() }
        return sections
    }

    /**
     * Returns the paged response unchanged; no reshaping is needed for this screen.
     */
    override fun parseSuitableData(returned: PaginatedResponse<DataViewMemberInfo>): PaginatedResponse<DataViewMemberInfo> = returned
}
