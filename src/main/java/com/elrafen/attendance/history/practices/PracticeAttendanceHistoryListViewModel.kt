/*
 * Builds the grouped, collapsible sections of the practice attendance history list and publishes
 * them through LiveData. Loading starts at loadAllPractices, which calls
 * AttendanceDataManager.getPracticesByDateRange for the selected date range. On success,
 * prepareSections runs the sections getter in a background task and posts the result to
 * onSectionsPrepared. The getter picks one of three layouts from sortBy: roster then location,
 * location then roster, or day by day, with an optional roster-and-location subgrouping. Each
 * layout filters attendances through the saved-view filters and the current keyword, and refills
 * allPracticeAttendances as it goes.
 */
package com.elrafen.attendance.history.practices

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.history.AttendanceHistoryListViewModel
import com.elrafen.attendance.history.models.HeaderInfo
import com.elrafen.attendance.history.models.ItemInfo
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.mainset.model.IFilter
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.entities.Constants.DATE_RANGE
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Location
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.RosterGroup
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils

/**
 * Open subclass of the shared attendance history view model; the saved-view, date-range and
 * keyword state it reads (currentSavedView, currentKeyword, getSelectedDateRange) come from the
 * base class.
 */
open class PracticeAttendanceHistoryListViewModel : AttendanceHistoryListViewModel() {

    /**
     * Identifier under which saved views for this list are stored and looked up.
     */
    override fun getSavedViewSpecId(): String = "attendance-history-practices"
    /**
     * Starts in day-by-day order until updateSortByValue applies a saved view's sort.
     */
    override var sortBy: ATTENDANCE_HISTORY_SORT_BY = ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT
    /**
     * Receives the finished section list from prepareSections; created lazily on first access.
     */
    val onSectionsPrepared: MutableLiveData<List<SectionListView.Section<ItemInfo>>> by lazy {
        MutableLiveData<List<SectionListView.Section<ItemInfo>>>()
    }
    /**
     * Flat list of every attendance placed into the last built sections, in display order; each
     * layout clears and refills it, so it reflects only the most recent build.
     */
    val allPracticeAttendances = ArrayList<PracticeAttendance>()
    /**
     * Chooses between the plain per-day layout and the per-day layout subgrouped by "roster |
     * location" when sortBy is MOST_RECENT.
     */
    var hasMostRecentWithGroup: Boolean = false

    override fun getDefaultSortOrder(): Order {
        return Order("taken_date", false, true)
    }

    /**
     * Translates the saved view's sort column into a sortBy option; it returns without change when
     * there is no saved view or no sort column.
     */
    override fun updateSortByValue() {
        val savedView = currentSavedView ?: return
        val sortBy = savedView.sortedBy ?: return
        // Any column other than the two group keys, including taken_date, falls back to
        // MOST_RECENT.
        val sortOption = when (sortBy.name) {
            "member_group_id" -> ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION
            "location_id" -> ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER
            else -> ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT
        }
        // Descending is the inverse of the saved isAsc flag, so an ascending member_group_id sort
        // gives ROSTER_LOCATION with descending off.
        sortOption.setDescendingOrder(!sortBy.isAsc)
        this.sortBy = sortOption
    }

    /**
     * Offers five sort choices: each group key in two directions, plus the taken_date option, all
     * with isNullSide turned off.
     */
    override fun getSortValues(): List<SortValue> {
        val values = mutableListOf<SortValue>()
        values.add(SortValue("member_group_id", false).also {
            it.title = "Member Groups (A - Z)"
            it.isNullSide = false
        })
        values.add(SortValue("member_group_id", true).also {
            it.title = "Member Groups (Z - A)"
            it.isNullSide = false
        })
        values.add(SortValue("location_id", false).also {
            it.title = "Locations (A - Z)"
            it.isNullSide = false
        })
        values.add(SortValue("location_id", true).also {
            it.title = "Locations (Z - A)"
            it.isNullSide = false
        })
        values.add(SortValue("taken_date", true).also {
            it.title = "Most Recent"
            it.isNullSide = false
        })
        return values
    }

    /**
     * Shows the waiting message, builds the sections off the main thread, then clears the message
     * and posts the result in onPostExecute.
     */
    fun prepareSections() {
        showWaitingMessage.value = UIHelper.getResourceString(com.elrafen.core.R.string.message_waiting)
        object : JavaAsyncTask<Void, Void, List<SectionListView.Section<ItemInfo>>>() {
            override fun onPreExecute() {
            }

            // Evaluating the sections getter here also clears and refills allPracticeAttendances
            // on the background thread.
            override fun doInBackground(vararg voids: Void): List<SectionListView.Section<ItemInfo>> =
                sections

            override fun onPostExecute(result: List<SectionListView.Section<ItemInfo>>?) {
                showWaitingMessage.value = null
                onSectionsPrepared.value = result
            }
        }.execute()
    }

    /**
     * Reloads using whatever date range the base class currently reports as selected.
     */
    fun loadAllPractices() {
        loadPracticesByDateRange(getSelectedDateRange())
    }

    /**
     * The three id lists are passed empty and the final argument is null. The listener hides the
     * progress indicator in both outcomes, shows the error text as a toast on failure, and
     * rebuilds sections only on success.
     */
    private fun loadPracticesByDateRange(dateRange: DateRange) {
        val groupIds = mutableListOf<Int>()
        val locationIds = mutableListOf<Int>()
        val attendanceIds = mutableListOf<Int>()
        showWaitingProgress.value = true
        AttendanceDataManager.getPracticesByDateRange(dateRange, groupIds, locationIds, attendanceIds,
                object : BaseDataManager.DataManagerListener<IRequestStatusProvider> {
                    override fun onPrepare() = Unit
                    override fun onError(message: String) {
                        showToastMessage.value = message
                        showWaitingProgress.value = false
                    }

                    override fun onResponse(status: IRequestStatusProvider) {
                        showWaitingProgress.value = false
                        prepareSections()
                    }
                }, null)
    }

    /**
     * Runs the layout chosen by sortBy and then drops any section with no items. Every layout adds
     * a section before checking for data, so a roster, location or day with no matching attendance
     * is created empty and removed here.
     */
    protected val sections: List<SectionListView.Section<ItemInfo>>
        protected get() {
            val finalSections = when(sortBy) {
                ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION -> getSectionsByRosters()
                ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER -> getSectionsByLocations()
                else -> getSectionsByMostRecent(hasMostRecentWithGroup)
            }
            val newSections = mutableListOf<SectionListView.Section<ItemInfo>>()
            for (section in finalSections) {
                if (section.getItems().size > 0) newSections.add(section)
            }
            return newSections
        }

    /**
     * One section per roster group, each listing location headers followed by that location's
     * workouts.
     */
    protected fun getSectionsByRosters(): List<SectionListView.Section<ItemInfo>> {
        allPracticeAttendances.clear()

        val rosters = mutableListOf<RosterGroup>()
        // Only roster groups with a positive id are taken from the cached select options; the
        // unspecified group is then appended once, so it always gets a section slot.
        if (!CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().rosters)) {
            for (group in CacheDataManager.getSelectOptions().rosters) {
                if (group.id > 0) rosters.add(group)
            }
        }
        val unspecifiedRoster = ApplicationDataManager.createUnSpecifiedRosterGroup()
        rosters.add(unspecifiedRoster)
        // Case-insensitive name order, reversed when sortBy is descending; the unspecified group
        // is sorted in with the others by its name.
        Collections.sort(rosters) { lhs: RosterGroup, rhs: RosterGroup ->
            if (sortBy.isDescendingOrder)
                return@sort rhs.name.lowercase(Locale.getDefault()).compareTo(lhs.name.lowercase(Locale.getDefault()))
            lhs.name.lowercase(Locale.getDefault()).compareTo(rhs.name.lowercase(Locale.getDefault()))
        }

        val rosterSections = mutableListOf<SectionListView.Section<ItemInfo>>()
        for (group in rosters) {
            val headerInfo = HeaderInfo(group.id, group.name)
            val section = SectionListView.Section<ItemInfo>()
            // The section is added to the result before its data is checked, so the continue
            // statements below leave it empty for the sections getter to drop.
            section.setItems(ArrayList<ItemInfo>())
            section.setTitle(group.name)
            section.setHidden(false)
            section.setOpenned(true)
            rosterSections.add(section)

            val attendances = AttendanceDataManager.getRosterPracticesByRosterId(group.id)
            if (attendances == null || attendances.size == 0) continue
            // Applies the saved-view filters and the keyword; filterSuitablePractice returns a new
            // list, so the sort and grouping below do not reorder the data manager's list.
            val filteredAttendances = filterSuitablePractice(attendances, currentKeyword)
            if (filteredAttendances.size == 0) continue

            for (attendance in filteredAttendances) {
                // Location names are filled from the cache because both the sort and the grouping
                // key depend on them.
                attendance.locationName = CacheDataManager.getLocationName(attendance.locationId)
            }
            // Null location names compare as the empty string. Ascending order compares lhs to
            // rhs, and descending compares rhs to lhs.
            Collections.sort(filteredAttendances) { lhs: PracticeAttendance, rhs: PracticeAttendance ->
                val name1 = if (rhs.locationName != null) rhs.locationName.lowercase(Locale.getDefault()) else ""
                val name2 = if (lhs.locationName != null) lhs.locationName.lowercase(Locale.getDefault()) else ""
                if (sortBy.isDescendingOrder) return@sort name1.compareTo(name2)
                name2.compareTo(name1)
            }

            // Groups attendances by location name and keeps the first-seen order, which is the
            // sorted order. For example, "Pool B", a null name and "pool A" sort ascending to
            // null, "pool A", "Pool B", so the null-name group, keyed as the empty string, comes
            // first.
            val locationNames = mutableListOf<String>()
            val locationAttendancesMap = HashMap<String, ArrayList<PracticeAttendance>>()
            for (attendance in filteredAttendances) {
                val locationName = attendance.locationName ?: ""
                if (!locationNames.contains(locationName)) locationNames.add(locationName)
                var items = locationAttendancesMap[locationName]
                if (items == null) {
                    items = ArrayList()
                    locationAttendancesMap[locationName] = items
                }
                items.add(attendance)
            }

            for (locationName in locationNames) {
                // Each location adds a header ItemInfo, then one item per workout from
                // appendWorkoutToGroup with true, so the section's item list alternates header and
                // workout runs.
                val item = ItemInfo(locationName)
                headerInfo.items?.add(item)
                section.getItems().add(item)
                val itemAttendances = locationAttendancesMap[locationName]
                for (attendance in itemAttendances!!) {
                    val workoutInfo = headerInfo.appendWorkoutToGroup(attendance, true)
                    section.getItems().add(workoutInfo)
                    allPracticeAttendances.add(attendance)
                }
            }

            // Runs only after all workouts have been appended, and only for sections that got
            // data; headerInfo is then attached as the section's extra.
            headerInfo.normalizeRosterList()
            headerInfo.calculatePercentage()
            section.setExtra(headerInfo)
        }

        return rosterSections
    }

    /**
     * Mirrors getSectionsByRosters with the roles swapped: location sections, each listing
     * roster-group headers and their workouts.
     */
    protected fun getSectionsByLocations(): List<SectionListView.Section<ItemInfo>> {
        allPracticeAttendances.clear()

        val locations = mutableListOf<Location>()
        // Takes cached locations with a positive id, then appends the unspecified location so it
        // gets a section slot.
        if (!CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().locations)) {
            for (loc in CacheDataManager.getSelectOptions().locations) {
                if (loc.id > 0) locations.add(loc)
            }
        }
        locations.add(ApplicationDataManager.createUnSpecifiedLocation())
        Collections.sort(locations) { lhs: Location, rhs: Location ->
            if (sortBy.isDescendingOrder)
                return@sort rhs.name.lowercase(Locale.getDefault()).compareTo(lhs.name.lowercase(Locale.getDefault()))
            lhs.name.lowercase(Locale.getDefault()).compareTo(rhs.name.lowercase(Locale.getDefault()))
        }

        val locationSections = mutableListOf<SectionListView.Section<ItemInfo>>()
        for (location in locations) {
            val headerInfo = HeaderInfo(location.id, location.name)
            val section = SectionListView.Section<ItemInfo>()
            section.setItems(ArrayList<ItemInfo>())
            section.setTitle(location.name)
            section.setHidden(false)
            section.setOpenned(true)
            locationSections.add(section)

            val attendances = AttendanceDataManager.getLocationPracticesByLocationId(location.id)
            if (attendances == null || attendances.size == 0) continue
            val filteredAttendances = filterSuitablePractice(attendances, currentKeyword)
            if (filteredAttendances.size == 0) continue

            for (attendance in filteredAttendances) {
                // Roster names are filled from the cache by groupId before the sort and grouping
                // use them.
                attendance.rosterGroupName = CacheDataManager.getRosterName(attendance.groupId)
            }
            // Orders by lowercase roster name, reversed when sortBy is descending; unlike the
            // roster layout, there is no empty-string substitute for a null name here.
            Collections.sort(filteredAttendances) { lhs: PracticeAttendance, rhs: PracticeAttendance ->
                if (sortBy.isDescendingOrder) return@sort rhs.rosterGroupName.lowercase(Locale.getDefault()).compareTo(lhs.rosterGroupName.lowercase(Locale.getDefault()))
                lhs.rosterGroupName.lowercase(Locale.getDefault()).compareTo(rhs.rosterGroupName.lowercase(Locale.getDefault()))
            }

            // First-seen grouping by roster name, so group order follows the sort above.
            val groupNames = mutableListOf<String>()
            val groupAttendancesMap = HashMap<String, ArrayList<PracticeAttendance>>()
            for (attendance in filteredAttendances) {
                val groupName = attendance.rosterGroupName
                if (!groupNames.contains(groupName)) groupNames.add(groupName)
                var items = groupAttendancesMap[groupName]
                if (items == null) {
                    items = ArrayList()
                    groupAttendancesMap[groupName] = items
                }
                items.add(attendance)
            }

            for (groupName in groupNames) {
                val item = ItemInfo(groupName)
                headerInfo.items!!.add(item)
                section.getItems().add(item)
                val itemAttendances = groupAttendancesMap[groupName]
                for (attendance in itemAttendances!!) {
                    // Passes false to appendWorkoutToGroup, where the roster layout passes true.
                    val workoutInfo = headerInfo.appendWorkoutToGroup(attendance, false)
                    section.getItems().add(workoutInfo)
                    allPracticeAttendances.add(attendance)
                }
            }

            headerInfo.normalizeRosterList()
            headerInfo.calculatePercentage()
            section.setExtra(headerInfo)
        }

        return locationSections
    }

    /**
     * Selects the day-by-day variant from the flag, usually hasMostRecentWithGroup.
     */
    protected fun getSectionsByMostRecent(isHasGroup: Boolean): List<SectionListView.Section<ItemInfo>> {
        return if (isHasGroup)
            sectionsByMostRecentHasGroupByRosterLocation
        else
            sectionsByMostRecentNoGroup
    }

    /**
     * One section per calendar day, walking back from today or from the custom range's end date.
     */
    private val sectionsByMostRecentNoGroup: List<SectionListView.Section<ItemInfo>>
        get() {
            allPracticeAttendances.clear()

            // The number of days walked equals the number of entries in the most-recent-date map.
            // For example, 3 entries means the strings for the end day and the two days before it
            // are looked up, and a day with no entry becomes an empty section that the sections
            // getter drops.
            val numberOfDays = AttendanceDataManager.getPracticesByMostRecentDate().size
            var index = 0

            val sections = mutableListOf<SectionListView.Section<ItemInfo>>()

            // Computes the comparison strings for today and yesterday from the same base date the
            // loop starts from.
            val today = Calendar.getInstance()
            if (getSelectedDateRange().dateRange == DATE_RANGE.CUSTOM) {
                today.time = getSelectedDateRange().to
            }
            val todayExpected = Utils.dateToDateString(today.time)

            today.add(Calendar.DAY_OF_YEAR, -1)
            val yesterdayExpected = Utils.dateToDateString(today.time)
            while (index < numberOfDays) {
                val calendar = Calendar.getInstance()
                if (getSelectedDateRange().dateRange == DATE_RANGE.CUSTOM) {
                    calendar.time = getSelectedDateRange().to
                }
                // Steps back index days from the base; a fresh Calendar each pass avoids
                // accumulating the offset.
                calendar.add(Calendar.DAY_OF_YEAR, -index)
                val theDate = Utils.dateToDateString(calendar.time)
                val attendances = AttendanceDataManager.getPracticesByMostRecentDate()[theDate]
                // Incremented before HeaderInfo is built, so header ids are 1-based.
                index++
                val headerInfo = HeaderInfo(index, theDate)
                val section = SectionListView.Section<ItemInfo>()
                section.setItems(ArrayList<ItemInfo>())
                section.setTitle(theDate)
                section.setHidden(false)
                section.setOpenned(true)
                sections.add(section)

                if (attendances == null || attendances.size == 0) continue
                val filteredAttendances = filterSuitablePractice(attendances, currentKeyword)
                if (filteredAttendances.size == 0) continue

                // Newest first within the day; the whole filtered day is added to
                // allPracticeAttendances in that order.
                Collections.sort(filteredAttendances) { lhs: PracticeAttendance, rhs: PracticeAttendance -> rhs.date.compareTo(lhs.date) }
                allPracticeAttendances.addAll(filteredAttendances)

                for (attendance in filteredAttendances) {
                    val workoutInfo = headerInfo.appendWorkoutToMostRecentGroup(attendance)
                    section.getItems().add(workoutInfo)
                }
                headerInfo.normalizeRosterList()
                headerInfo.calculatePercentage()
                section.setExtra(headerInfo)
                // Relabels the first two days as Today and Yesterday only when the range is not
                // CUSTOM; custom ranges keep the formatted date as the title.
                if (getSelectedDateRange().dateRange != DATE_RANGE.CUSTOM) {
                    if (theDate == todayExpected) {
                        headerInfo.title = "Today"
                        section.setTitle("Today")
                    } else if (theDate == yesterdayExpected) {
                        headerInfo.title = "Yesterday"
                        section.setTitle("Yesterday")
                    }
                }

            }
            return sections
        }

    /**
     * Same day walk, but each day's workouts are subgrouped under "roster | location" headers.
     */
    private val sectionsByMostRecentHasGroupByRosterLocation: List<SectionListView.Section<ItemInfo>>
        get() {
            allPracticeAttendances.clear()

            val numberOfDays = AttendanceDataManager.getPracticesByMostRecentDate().size
            var index = 0

            val sections = mutableListOf<SectionListView.Section<ItemInfo>>()

            val today = Calendar.getInstance()
            if (getSelectedDateRange().dateRange == DATE_RANGE.CUSTOM) {
                today.time = getSelectedDateRange().to
            }
            val todayExpected = Utils.dateToDateString(today.time)

            today.add(Calendar.DAY_OF_YEAR, -1)
            val yesterdayExpected = Utils.dateToDateString(today.time)
            while (index < numberOfDays) {
                val calendar = Calendar.getInstance()
                if (getSelectedDateRange().dateRange == DATE_RANGE.CUSTOM) {
                    calendar.time = getSelectedDateRange().to
                }
                calendar.add(Calendar.DAY_OF_YEAR, -index)
                val theDate = Utils.dateToDateString(calendar.time)
                val attendances = AttendanceDataManager.getPracticesByMostRecentDate()[theDate]
                index++
                val headerInfo = HeaderInfo(index, theDate)
                val section = SectionListView.Section<ItemInfo>()
                section.setItems(ArrayList<ItemInfo>())
                section.setTitle(theDate)
                section.setHidden(false)
                section.setOpenned(true)
                sections.add(section)

                if (attendances == null || attendances.size == 0) continue
                val filteredAttendances = filterSuitablePractice(attendances, currentKeyword)
                if (filteredAttendances.size == 0) continue

                Collections.sort(filteredAttendances) { lhs: PracticeAttendance, rhs: PracticeAttendance -> rhs.date.compareTo(lhs.date) }

                // Groups are keyed by "roster | location"
                val groupNameSet = LinkedHashSet<String>()
                val groupAttendancesMap = HashMap<String, ArrayList<PracticeAttendance>>()
                for (attendance in filteredAttendances) {
                    // Builds the key from cached roster and location names, so two attendances
                    // share a group only when both names match.
                    val groupName = String.format("%s | %s", CacheDataManager.getRosterName(attendance.groupId), CacheDataManager.getLocationName(attendance.locationId))
                    var items = groupAttendancesMap[groupName]
                    if (items == null) {
                        items = ArrayList()
                        groupAttendancesMap[groupName] = items
                    }
                    items.add(attendance)
                    groupNameSet.add(groupName)
                }
                val groupNames = ArrayList<String>(groupNameSet)
                // Arguments are passed as (rhs, lhs), giving the reverse of
                // SortUtil.compareString's order regardless of sortBy.
                Collections.sort(groupNames, Comparator { lhs: String, rhs: String -> SortUtil.compareString(rhs, lhs) })

                for (groupName in groupNames) {
                    val item = ItemInfo(groupName)
                    headerInfo.items!!.add(item)
                    section.getItems().add(item)
                    val itemAttendances = groupAttendancesMap.get(groupName)
                    for (attendance in itemAttendances!!) {
                        // Workouts within a group keep the newest-first order from the date sort
                        // above.
                        val workoutInfo = headerInfo.appendWorkoutToGroup(attendance, false)
                        section.getItems().add(workoutInfo)
                        allPracticeAttendances.add(attendance)
                    }
                }

                headerInfo.normalizeRosterList()
                headerInfo.calculatePercentage()
                section.setExtra(headerInfo)
                if (getSelectedDateRange().dateRange != DATE_RANGE.CUSTOM) {
                    if (theDate.equals(todayExpected)) {
                        headerInfo.title = "Today"
                        section.setTitle("Today")
                    } else if (theDate.equals(yesterdayExpected)) {
                        headerInfo.title = "Yesterday"
                        section.setTitle("Yesterday")
                    }
                }

            }
            return sections
        }

    /**
     * Starts from a copy of the input, where null gives an empty list, then narrows it through
     * each filter of the saved view in turn and finally keeps only keyword matches. With no saved
     * filter, only the keyword step applies.
     */
    private fun filterSuitablePractice(attendances: List<PracticeAttendance>?, keywords: String?): MutableList<PracticeAttendance> {
        var toReturn = mutableListOf<PracticeAttendance>()
        if (attendances != null) toReturn.addAll(attendances)

        var filter = FilterHelper.createSavedFilter(currentSavedView)
        filter?.let {
            val baseFilters = it.filters
            baseFilters?.let {
                for (baseFilter in baseFilters) {
                    // Each pass replaces the working list with a new ArrayList, so filters combine
                    // as a logical AND.
                    toReturn = filterPracticesImpl(toReturn, baseFilter!!)
                }
            }
        }
        // retainAll runs on a mutable list returned either from the initial copy or from
        // filterPracticesImpl.
        toReturn.retainAll { isKeywordMatched(it, keywords) }
        return toReturn
    }

    /**
     * Keeps attendances whose id for the filter's key is among the filter's int values. A filter
     * with no values passes everything through.
     */
    private fun filterPracticesImpl(attendances: List<PracticeAttendance>, baseFilter: IFilter): ArrayList<PracticeAttendance> {
        val toReturn = ArrayList<PracticeAttendance>()
        val filterKey = baseFilter.filterKey
        val sortedIntValues = FilterHelper.getSortedIntValues(baseFilter)

        if (sortedIntValues == null || sortedIntValues!!.size == 0) {
            toReturn.addAll(attendances)
            return toReturn
        }

        for (attendance in attendances) {
            var isMatched = true
            // Keys are matched case-insensitively. An unrecognised key leaves isMatched true, so
            // that filter keeps every attendance.
            if ("location_id".equals(filterKey, ignoreCase = true)) {
                isMatched = sortedIntValues.contains(attendance.locationId)
            } else if ("member_group_id".equals(filterKey, ignoreCase = true)) {
                isMatched = sortedIntValues.contains(attendance.rosterGroupId)
            } else if ("name".equals(filterKey, ignoreCase = true)) {
                // For the "name" key, the filter's values are ignored and the current keyword is
                // tested instead.
                isMatched = isKeywordMatched(attendance, currentKeyword)
            }
            if (isMatched) toReturn.add(attendance)
        }
        return toReturn
    }

    /**
     * Returns true for a null or empty keyword. Otherwise it does a case-insensitive substring
     * test on practiceName in the default locale, so "Swim" matches "Morning swim".
     */
    private fun isKeywordMatched(attendance: PracticeAttendance, keywords: String?): Boolean {
        if (TextUtils.isEmpty(keywords)) return true
        if (!attendance.practiceName.lowercase(Locale.getDefault()).contains(keywords!!.lowercase(Locale.getDefault()))) {
            return false
        }
        return true
    }
}
