/*
 * Loads members' attendance history for the selected date range and the saved view's roster and
 * location filters, turns each record into a Member, and groups those members into list sections
 * for display. loadMemberAttendanceHistory fetches the records or reuses the cached ones,
 * generateMemberListAndSections rebuilds originalMembers, bindSwimmerAttendancesList builds the
 * per-member percent map, and prepareSections filters by keyword on a background task and
 * publishes the result on onSectionsLoaded. The grouping that gets built depends on sortBy, which
 * updateSortByValue derives from the saved view's sort order. Every section builder reads members
 * and memberHistoryAttendancePercents and writes a re-sorted list back into members, so the
 * percent map must be set before sections are requested.
 */
package com.elrafen.attendance.history.members

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.history.AttendanceHistoryListViewModel
import com.elrafen.core.R
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Open hooks (the roster and location id lists, the two history-only flags, checkMemberCondition
 * and bindSwimmerAttendancesList) let subclasses change the request and which members are listed.
 */
open class SwimmerAttendanceHistoryListViewModel : AttendanceHistoryListViewModel() {
    companion object {
        /**
         * Sort field names; updateSortByValue matches the saved order's name against these two
         * values.
         */
        private const val GROUP_FILTER_NAME = "member_group_id"
        private const val LOCATION_FILTER_NAME = "location_id"
    }

    /**
     * Last fetched history records, reused without a request when loadMemberAttendanceHistory gets
     * needsReloadData false and this list is non-empty.
     */
    var swimmerAttendances: List<MemberAttendanceHistory>? = null
    /**
     * A member appears in a section only if its id is a key here; the attendance builder also
     * reads the percent value.
     */
    var memberHistoryAttendancePercents: HashMap<String, Int>? = null //MemberId, Attendance Percent
    /**
     * MOST_RECENT has no branch of its own in sections, so the default is the alphabetical
     * grouping.
     */
    override var sortBy: Constants.ATTENDANCE_HISTORY_SORT_BY =
        Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT
    /**
     * Unfiltered members, one per history record, cleared and refilled on every
     * generateMemberListAndSections call.
     */
    val originalMembers: ArrayList<Member> = arrayListOf()
    /**
     * Keyword-filtered working list; each section builder replaces it with a name-sorted or
     * rate-sorted copy.
     */
    var members: List<Member> = emptyList()

    override fun getSavedViewSpecId(): String {
        return "attendance-history-member-comp"
    }

    open fun getMembersFilterType(): Constants.FILTER_TYPE {
        return Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER
    }

    /**
     * Leaves sortBy unchanged when the saved view has no sort order. Any order name other than the
     * two constants, such as taken_date, maps to MOST_RECENT. Descending is the inverse of the
     * order's isAsc flag and is stored on the sortBy value itself, which every section builder
     * reads.
     */
    override fun updateSortByValue() {
        val order = currentSavedView?.sortedBy
        order?.let {
            sortBy = if (GROUP_FILTER_NAME == order.name) {
                Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION
            } else if (LOCATION_FILTER_NAME == order.name) {
                Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER
            } else {
                Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT
            }
            sortBy.isDescendingOrder = !order.isAsc
        }

    }

    /**
     * Default sort uses the location_id field, which updateSortByValue turns into LOCATION_ROSTER.
     */
    override fun getDefaultSortOrder(): Order {
        return Order(LOCATION_FILTER_NAME, true, true)
    }

    /**
     * Five choices in fixed order. Each group and location field appears with false under its A -
     * Z title and with true under its Z - A title. taken_date matches neither constant, so
     * choosing Most Recent gives MOST_RECENT.
     */
    override fun getSortValues(): List<SortValue> {
        val orders = mutableListOf<SortValue>()

        var so: SortValue = SortValue(GROUP_FILTER_NAME, false).apply {
            title = "Member Groups (A - Z)"
            isNullSide = false
        }
        orders.add(so)

        so = SortValue(GROUP_FILTER_NAME, true).apply {
            title = "Member Groups (Z - A)"
            isNullSide = false
        }
        orders.add(so)

        so = SortValue(LOCATION_FILTER_NAME, false).apply {
            title = "Locations (A - Z)"
            isNullSide = false
        }
        orders.add(so)

        so = SortValue(LOCATION_FILTER_NAME, true).apply {
            title = "Locations (Z - A)"
            isNullSide = false
        }
        orders.add(so)

        so = SortValue("taken_date", true).apply {
            title = "Most Recent"
            isNullSide = false
        }
        orders.add(so)

        return  orders
    }

    /**
     * Receives the non-empty sections built for the current keyword and sort.
     */
    val onSectionsLoaded: MutableLiveData<List<SectionListView.Section<Member>>> by lazy { MutableLiveData() }
    /**
     * Re-filters and re-sections from originalMembers; bindSwimmerAttendancesList calls it after
     * every data bind.
     */
    fun prepareSections() {
        Logger.trace("prepareSections")
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_waiting)
        // Snapshot, so the background work iterates a copy rather than the list that
        // generateMemberListAndSections clears and refills.
        val sourceMembers = originalMembers.toList()
        object : JavaAsyncTask<Void, Void, List<SectionListView.Section<Member>>>() {
            override fun doInBackground(vararg values: Void): List<SectionListView.Section<Member>> {
                // A blank or null keyword keeps every member. Otherwise the filter is a
                // case-insensitive substring match on fullNameInList in the default locale; for
                // example, keyword 'ann' keeps 'Joanna Smith'.
                if (currentKeyword.isNullOrBlank()) {
                    members = sourceMembers
                } else {
                    members = sourceMembers.filter {
                        it.fullNameInList.lowercase(Locale.getDefault())
                            .contains(currentKeyword!!.lowercase(Locale.getDefault()))
                    }.toMutableList()
                }
                // Reading sections runs the builder chosen by sortBy, which sorts members and
                // files them into sections inside doInBackground.
                return sections
            }

            override fun onPostExecute(result: List<SectionListView.Section<Member>>?) {
                // Clears the waiting message set at the start, then publishes the sections.
                showWaitingMessage.value = null
                onSectionsLoaded.value = result
            }

            override fun onPreExecute() {
            }
        }.execute()
    }

    /**
     * Location ids from the saved view's location_id value, or empty when the value is missing or
     * not a list. Each string goes through Integer.parseInt, so a non-numeric entry throws
     * NumberFormatException.
     */
    protected open fun getLocationIdList(): List<Int> {
        val locationIdValues = currentSavedView?.valueMap?.get("location_id") as? List<String>
        return locationIdValues?.let { idStrings ->
            val result = mutableListOf<Int>()
            idStrings.forEach { result.add(Integer.parseInt(it)) }
            result
        } ?: emptyList()
    }

    /**
     * Same parsing as getLocationIdList, applied to the member_group_id value.
     */
    protected open fun getRosterIdList(): List<Int> {
        val rosterIdValues =
            currentSavedView?.valueMap?.get("member_group_id") as? List<String>
        return rosterIdValues?.let { idStrings ->
            val result = mutableListOf<Int>()
            idStrings.forEach { result.add(Integer.parseInt(it)) }
            result
        } ?: emptyList()
    }

    /**
     * Hooks passed straight into the history request; both are false here.
     */
    protected open fun loadPracticeHistoryMembersOnly(): Boolean = false

    protected open fun loadClassHistoryMembersOnly(): Boolean = false

    /**
     * Reuses the cached records unless a reload is asked for or the cache is null or empty.
     * Otherwise it requests history for the selected date range and the saved view's rosters and
     * locations, passing two empty lists and false for the remaining filters.
     */
    open fun loadMemberAttendanceHistory(needsReloadData: Boolean) {
        if (!needsReloadData && swimmerAttendances?.isNotEmpty() == true) {
            generateMemberListAndSections(swimmerAttendances)
            return
        }
        // Progress is shown only for a real request and is cleared in both onResponse and onError.
        showWaitingProgress.value = true
        AttendanceDataManager.getMemberAttendanceHistory(
            getSelectedDateRange(),
            getRosterIdList(),
            getLocationIdList(),
            mutableListOf(),
            mutableListOf(),
            false,
            loadPracticeHistoryMembersOnly(),
            loadClassHistoryMembersOnly(),
            object :
                BaseDataManager.DataManagerListener<IRequestStatusProvider> {
                override fun onResponse(responseResult: IRequestStatusProvider) {
                    showWaitingProgress.value = false
                    // The response is cast to a collection of history records, so a response of
                    // another type throws ClassCastException. It is then copied into a new list
                    // and cached.
                    swimmerAttendances =
                        (responseResult as MutableCollection<MemberAttendanceHistory>).toMutableList()
                    generateMemberListAndSections(swimmerAttendances)
                }

                // On error only the progress is cleared; the previous records, members and
                // sections stay as they were.
                override fun onError(message: String) {
                    showWaitingProgress.value = false
                }

                override fun onPrepare() {

                }

            },
            null
        )
    }

    /**
     * Runs in viewModelScope, which is cancelled with the ViewModel. It rebuilds originalMembers
     * with one Member per record, in response order. A null list leaves originalMembers empty but
     * still rebinds, giving no sections.
     */
    private fun generateMemberListAndSections(swimmerAttendances: List<MemberAttendanceHistory>?) {
        viewModelScope.launch {
            originalMembers.clear()
            swimmerAttendances?.forEach { swimmerAttendance ->
                originalMembers.add(
                    AttendanceUtils.createMemberForMemberAttendanceHistory(swimmerAttendance)
                )
            }
            bindSwimmerAttendancesList()
        }
    }

    /**
     * Maps the member id string to attendancePercentage converted with toInt; if two records share
     * a member id, the later one wins. The new map replaces the old one before prepareSections
     * runs, so the builders see the current percents.
     */
    protected open fun bindSwimmerAttendancesList() {
        val percents = hashMapOf<String, Int>()
        swimmerAttendances?.forEach {
            percents.put(
                it.memberId.toString(),
                it.attendancePercentage.toInt()
            )
        }
        memberHistoryAttendancePercents = percents

        prepareSections()
    }

    /**
     * MOST_RECENT has no branch and gets alphabetical sections. Each builder
     * re-sorts and replaces members as a side effect. Empty placeholder sections are dropped
     * before display.
     */
    protected val sections: MutableList<SectionListView.Section<Member>>
        get() {
            // COMP_STUDENTS shares the roster-location builder and LOCATION shares the location
            // builder. A section whose items are null is dropped along with the empty ones.
            return when (sortBy) {
                Constants.ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES -> sectionsByAttendances
                Constants.ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
                Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION -> sectionsByRosterLocations
                Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,
                Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION -> sectionsByLocations
                Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_GROUP -> sectionsByRosters
                else -> sectionsByAlphabetically
            }.filter { it.items?.isNotEmpty() == true }.toMutableList()
        }

    /**
     * Extra filter hook that admits every member here; only the attendance and alphabetical
     * builders consult it.
     */
    protected open fun checkMemberCondition(mem: Member) = true

    /**
     * Sorts members by percent, counting a missing percent as 0, and breaks ties by lower-cased
     * name; descending flips both comparisons. For example, ascending puts 55 before 80, and two
     * members at 70 go Amy before Ben. The !! means a null percent map throws.
     */
    private val sectionsByAttendances: MutableList<SectionListView.Section<Member>>
        get() {
            members = members.sortedWith { swimmer1, swimmer2 ->
                val rate1: Int = memberHistoryAttendancePercents!!.get(swimmer1.id.toString()) ?: 0
                val rate2: Int = memberHistoryAttendancePercents!!.get(swimmer2.id.toString()) ?: 0
                if (rate1 == rate2) {
                    val name1 = swimmer1.fullNameInList.lowercase(Locale.getDefault())
                    val name2 = swimmer2.fullNameInList.lowercase(Locale.getDefault())
                    if (sortBy.isDescendingOrder) name2.compareTo(name1) else name1.compareTo(name2)
                } else {
                    if (sortBy.isDescendingOrder) rate2 - rate1 else rate1 - rate2
                }

            }.toMutableList()

            val results = mutableListOf<SectionListView.Section<Member>>()
            // Creates one section per HISTORY_LEGENDS entry, walking the entries backwards when
            // descending. RED is titled LOW, GREEN is titled HIGH, and any other entry MEDIUM.
            Constants.HISTORY_LEGENDS.entries.forEachIndexed { index, _ ->
                Constants.HISTORY_LEGENDS.entries.getOrNull(if (sortBy.isDescendingOrder) Constants.HISTORY_LEGENDS.entries.size - index - 1 else index)
                    ?.let {
                        val section = SectionListView.Section<Member>()
                        section.items = mutableListOf()
                        section.title = if (it == Constants.HISTORY_LEGENDS.RED)
                            "LOW"
                        else if (it == Constants.HISTORY_LEGENDS.GREEN)
                            "HIGH"
                        else "MEDIUM"
                        section.isHidden = false
                        section.isOpenned = true
                        results.add(section) //create for each enum of Constants.HISTORY_LEGENDS
                    }
            }

            for (i in members.indices) {
                val member = members[i]
                // Members with no percent entry, or failing checkMemberCondition, are left out of
                // every section.
                if (memberHistoryAttendancePercents?.containsKey(member.id.toString()) == true && checkMemberCondition(
                        member
                    )
                ) {
                    val percent = memberHistoryAttendancePercents?.get(member.id.toString()) ?: 0
                    var idx = 0
                    // Thresholds come from the member's roster group. Example: with mediumPercent
                    // 50 and fairPercent 75, a percent of 40 gives idx 0, 60 gives 1, and 75 or
                    // more gives 2.
                    val legend: HistoryPercentLegend =
                        AttendanceDataManager.getHistoryPercentLegendByRosterId(member.rosterGroupID)
                    idx =
                        if (percent < legend.mediumPercent) 0 else if (percent < legend.fairPercent) 1 else 2

                    // Mirrors the index to match the reversed section order; with three entries, 0
                    // becomes 2 and 2 becomes 0, while 1 stays. idx has to stay below the entry
                    // count, or results[idx] throws.
                    if (sortBy.isDescendingOrder) idx = Constants.HISTORY_LEGENDS.entries.size - idx - 1

                    results[idx].items.add(member)
                }
            }

            return results
        }

    /**
     * Files name-sorted members under 27 headers: # followed by A to Z.
     */
    protected val sectionsByAlphabetically: MutableList<SectionListView.Section<Member>>
        get() {
            members = members.sortedWith { swimmer1, swimmer2 ->
                if (sortBy.isDescendingOrder)
                    swimmer2.fullNameInList.lowercase(Locale.getDefault())
                        .compareTo(swimmer1.fullNameInList.lowercase(Locale.getDefault()))
                else swimmer1.fullNameInList.lowercase(Locale.getDefault())
                    .compareTo(swimmer2.fullNameInList.lowercase(Locale.getDefault()))

            }.toMutableList()

            val sections = mutableListOf<SectionListView.Section<Member>>()
            val headers = ALL_HEADERS.size
            val sortedHeader = mutableListOf<String>()
            for (i in 0 until headers) {
                val section = SectionListView.Section<Member>()
                section.items = mutableListOf()
                section.title = ALL_HEADERS[i]
                section.isHidden = false
                section.isOpenned = true
                sections.add(section)
                // sortedHeader is built already reversed when descending, and sections is reversed
                // just after, so sortedHeader[i] always names sections[i].
                sortedHeader.add(ALL_HEADERS[if (sortBy.isDescendingOrder) headers - i - 1 else i])
            }
            if (sortBy.isDescendingOrder) sections.reverse()

            //bind swimmer groups
            for (i in members.indices) {
                val member = members[i]
                if (memberHistoryAttendancePercents?.containsKey(member.id.toString()) == true && checkMemberCondition(
                        member
                    )
                ) {
                    // fullNameInList must be non-empty, or substring throws. A first character
                    // with no header, such as a digit or an accented letter, gets index -1.
                    val firstChar =
                        member.fullNameInList.substring(0, 1).uppercase(Locale.getDefault())
                    var indexOfRoster = sortedHeader.indexOf(firstChar)
                    // The fallback points at the # section: index 0 when ascending, and the last
                    // index once reversed. Example, descending: headers run Z to A and then #, so
                    // 'bob' goes to index 25 and '7up' to index 26.
                    if (indexOfRoster < 0) indexOfRoster =
                        if (sortBy.isDescendingOrder) headers - 1 else 0
                    val section = sections[indexOfRoster]
                    section.items?.add(member)
                }
            }
            return sections
        }

    /**
     * Files name-sorted members into one section per cached roster, plus an unassigned section.
     */
    protected val sectionsByRosters: MutableList<SectionListView.Section<Member>>
        get() {
            members = members.sortedWith { swimmer1, swimmer2 ->
                if (sortBy.isDescendingOrder) swimmer2.fullNameInList.lowercase(Locale.getDefault())
                    .compareTo(swimmer1.fullNameInList.lowercase(Locale.getDefault()))
                else swimmer1.fullNameInList.lowercase(Locale.getDefault())
                    .compareTo(swimmer2.fullNameInList.lowercase(Locale.getDefault()))

            }.toMutableList()

            val sections = mutableListOf<SectionListView.Section<Member>>()
            val sortedHeader = mutableListOf<String>()
            val headers = CacheDataManager.getSelectOptions().rosters.size
            CacheDataManager.getSelectOptions().rosters?.forEach {
                val section = SectionListView.Section<Member>()
                section.items = mutableListOf()
                section.title = it.name
                section.isHidden = false
                section.isOpenned = true
                sections.add(section)
                sortedHeader.add(it.id.toString())
            }
            // Reversing both lists together keeps sortedHeader aligned with sections.
            if (sortBy.isDescendingOrder) {
                sortedHeader.reverse()
                sections.reverse()
            }
            // Added after any reversal, so unassigned is always last. It is keyed '0', so a
            // rosterGroupID of 0 lands here directly.
            val sectionEmpty = SectionListView.Section<Member>()
            sectionEmpty.items = mutableListOf()
            sectionEmpty.title = UIHelper.getResourceString(R.string.label_unassigned)
            sectionEmpty.isHidden = false
            sectionEmpty.isOpenned = true
            sections.add(sectionEmpty)
            sortedHeader.add("0")

            //bind swimmer groups
            for (i in members.indices) {
                val member = members.get(i)
                // Unlike the attendance and alphabetical builders, this one skips
                // checkMemberCondition; members still need a percent entry.
                if (memberHistoryAttendancePercents?.containsKey(member.id.toString()) == true) {
                    var indexOfRoster = sortedHeader.indexOf(member.rosterGroupID.toString())
                    // An unmatched id goes to the unassigned section, which is last.
                    if (indexOfRoster < 0) indexOfRoster = sections.size - 1
                    val section = sections.get(indexOfRoster)
                    section.items?.add(member)
                }
            }
            return sections
        }

    /**
     * Builds one section for each roster and location pair, with both lists extended by an
     * unspecified entry. Example: 2 rosters and 3 locations give 3 × 4 = 12 sections, ordered
     * roster first and then location, each titled 'roster | location'.
     */
    protected val sectionsByRosterLocations: MutableList<SectionListView.Section<Member>>
        get() {
            members = members.sortedWith { swimmer1, swimmer2 ->
                if (sortBy.isDescendingOrder)
                    swimmer2.fullNameInList.lowercase(Locale.getDefault())
                        .compareTo(swimmer1.fullNameInList.lowercase(Locale.getDefault()))
                else swimmer1.fullNameInList.lowercase(Locale.getDefault())
                    .compareTo(swimmer2.fullNameInList.lowercase(Locale.getDefault()))

            }.toMutableList()

            val sections = mutableListOf<SectionListView.Section<Member>>()
            val sortedHeader = mutableListOf<String>()
            val roster = CacheDataManager.getSelectOptions().rosters.toMutableList()
            roster.add(ApplicationDataManager.createUnSpecifiedRosterGroup())
            val locations = CacheDataManager.getSelectOptions().locations.toMutableList()
            locations.add(ApplicationDataManager.createUnSpecifiedLocation())
            var headerCount = 0
            roster.forEach { r ->
                locations.forEach { lo ->
                    val section = SectionListView.Section<Member>()
                    section.items = mutableListOf()
                    section.title = "${r.name} | ${lo.name}"
                    section.isHidden = false
                    section.isOpenned = true
                    sections.add(section)
                    // The key joins roster id and location id; for example, roster 4 at location 9
                    // gives '4_9', which is matched below against the member's rosterGroupID and
                    // locationID.
                    sortedHeader.add(String.format("%d_%d", r.id, lo.id))
                    headerCount++
                }
            }
            // headerCount equals sections.size, so the fallback index in the loop below stays in
            // range after reversal.
            if (sortBy.isDescendingOrder) {
                sortedHeader.reverse()
                sections.reverse()
            }

            //bind swimmer groups
            for (i in members.indices) {
                val member = members.get(i)
                // The !! means a null percent map throws here; checkMemberCondition is not
                // consulted.
                if (memberHistoryAttendancePercents!!.containsKey(member.id.toString())) {
                    val key = String.format("%d_%d", member.rosterGroupID, member.locationID)
                    var indexOfRoster = sortedHeader.indexOf(key)
                    // An unmatched key goes to the unspecified roster and location section, which
                    // is last, or first once the order is reversed.
                    if (indexOfRoster < 0) indexOfRoster = if (sortBy.isDescendingOrder) 0 else headerCount - 1
                    val section = sections.get(indexOfRoster)
                    section.items?.add(member)
                }
            }
            return sections
        }

    /**
     * Works like sectionsByRosters but keys on location id, and uses the unspecified location's
     * name as the title of the last section.
     */
    protected val sectionsByLocations: MutableList<SectionListView.Section<Member>>
        get() {
            members = members.sortedWith { swimmer1, swimmer2 ->
                if (sortBy.isDescendingOrder)
                    swimmer2.fullNameInList.lowercase(Locale.getDefault())
                        .compareTo(swimmer1.fullNameInList.lowercase(Locale.getDefault()))
                else swimmer1.fullNameInList.lowercase(Locale.getDefault())
                    .compareTo(swimmer2.fullNameInList.lowercase(Locale.getDefault()))
            }.toMutableList()

            val sections = mutableListOf<SectionListView.Section<Member>>()
            val sortedHeader = mutableListOf<String>()
            val headers = CacheDataManager.getSelectOptions().locations.size
            CacheDataManager.getSelectOptions().locations?.forEach {
                val section = SectionListView.Section<Member>()
                section.items = mutableListOf()
                section.title = it.name
                section.isHidden = false
                section.isOpenned = true
                sections.add(section)
                sortedHeader.add(it.id.toString())
            }

            if (sortBy.isDescendingOrder) {
                sortedHeader.reverse()
                sections.reverse()
            }
            val sectionEmpty = SectionListView.Section<Member>()
            sectionEmpty.items = mutableListOf()
            sectionEmpty.title = ApplicationDataManager.createUnSpecifiedLocation().name
            sectionEmpty.isHidden = false
            sectionEmpty.isOpenned = true
            sections.add(sectionEmpty)
            // Appended after the reversal so it stays last; a locationID of 0 matches it directly.
            sortedHeader.add("0")


            //bind swimmer groups
            for (i in members.indices) {
                val member = members.get(i)
                if (memberHistoryAttendancePercents!!.containsKey(member.id.toString())) {
                    var indexOfRoster = sortedHeader.indexOf(member.locationID.toString())
                    // An unmatched id goes to the unspecified location section, which is last.
                    if (indexOfRoster < 0) indexOfRoster = sections.size - 1
                    val section = sections.get(indexOfRoster)
                    section.items?.add(member)
                }
            }
            return sections
        }

    /**
     * '#' comes first, so the alphabetical fallback index 0 lands on it when ascending.
     */
    private val ALL_HEADERS = arrayOf(
        "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
        "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    )


    data class AttNoteHistory(
        val memberId: Int,
        val classId: Int,
        val slot: Int,
        val grouping: String?,
        val classroom: String?
    )
}
