/*
 * Loads class attendance records for the selected date range, filters them with the current saved
 * view's filters and keyword, and groups them into sections for a SectionListView.
 * loadClassHistory fetches the records, or reuses the cached list, into classAttendances.
 * refreshListView passes them through filterClasses and then displayClassAttendanceList, which
 * builds sections in a background task via getSections and publishes them through
 * onSectionsPrepared. The grouping key, the keyword fields searched and the sort direction all
 * depend on sortBy, which updateSortByValue derives from the saved view's sort column.
 * initClassHistoryConfiguration adds a filter configuration for classes, instructors, locations
 * and programs to the shared LocalDataManager map when it has none under
 * CLASS_HISTORY_CONFIG_NAME.
 */
package com.elrafen.gomotion.attendance.history.classes

import androidx.lifecycle.MutableLiveData

import com.elrafen.attendance.history.AttendanceHistoryListViewModel
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.gomotion.R
import com.elrafen.gomotion.attendance.history.classes.model.ClassHeaderInfo
import com.elrafen.gomotion.attendance.history.classes.model.ClassItemInfo
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.Column
import com.elrafen.mainset.model.Configuration
import com.elrafen.mainset.model.EntryValue
import com.elrafen.mainset.model.FilterDefinition
import com.elrafen.mainset.model.IFilter
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.managers.ClassDataManager
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView

import java.util.Collections
import java.util.Locale

import org.apache.commons.lang.ArrayUtils

class ClassesAttendanceHistoryListViewModel : AttendanceHistoryListViewModel() {
    companion object {
        /**
         * These field names serve as both sort column names and filter keys. updateSortByValue
         * compares them as literal strings, and filterClassImpl compares them case-insensitively,
         * so renaming one means changing those places too.
         */
        private const val PROGRAM_FILTER_NAME = "program_id"
        private const val LOCATION_FILTER_NAME = "location_id"
        private const val CLASS_FILTER_NAME = "classId"
        private const val INSTRUCTOR_FILTER_NAME = "instructor_id"
        /**
         * These names are mutable companion vars. Changing CLASS_HISTORY_CONFIG_NAME makes
         * initClassHistoryConfiguration check and write a different key in the configuration map.
         */
        var CLASS_HISTORY_CONFIG_NAME = "SE_attendance_history_config_name"
        var CLASS_HISTORY_SAVE_VIEW_NAME = "sestudio_attendancehistoryclass"
    }

    /**
     * Holds the last successful response. Null means nothing has loaded yet, which makes
     * loadClassHistory fetch even when forceReload is false.
     */
    private var classAttendances: List<ClassAttendance>? = null
    /**
     * Replaced on every getSections run. It holds only the attendances that end up in non-empty
     * sections, in the order they are displayed.
     */
    private var _displayingClassAttendances: ArrayList<ClassAttendance>? = null
    val displayingClassAttendances: ArrayList<ClassAttendance>?
        get() = _displayingClassAttendances

    /**
     * Starts as CLASS, so before any saved view sets a sort, sections are grouped by class title
     * in ascending order.
     */
    private var _sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS
    override var sortBy: Constants.ATTENDANCE_HISTORY_SORT_BY
        get() = _sortBy
        set(value) {
            _sortBy = value
        }

    /**
     * Receives the finished section list on the main thread from displayClassAttendanceList's
     * onPostExecute.
     */
    val onSectionsPrepared: MutableLiveData<List<SectionListView.Section<ClassItemInfo>>> by lazy { MutableLiveData() }

    override fun getSavedViewSpecId(): String {
        return "attendance-history-classes"
    }

    override fun getDefaultSortOrder(): Order {
        return Order(CLASS_FILTER_NAME, true, true)
    }

    override fun updateSortByValue() {
        // When the saved view has no sort column, the method returns early and sortBy keeps its
        // previous value.
        val sortedItem = currentSavedView?.sortedBy ?: return

        // Any column name other than the three known ones maps to ALPHABETICALLY. getHeaderKey
        // then groups by location name, because ALPHABETICALLY falls into its else branch.
        val sortBy = when (sortedItem.name) {
            "classId" -> ATTENDANCE_HISTORY_SORT_BY.CLASS
            "program_id" -> ATTENDANCE_HISTORY_SORT_BY.PROGRAM
            "location_id" -> ATTENDANCE_HISTORY_SORT_BY.LOCATION
            else -> {
                ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
            }
        }

        // A null isAsc counts as ascending, because only an explicit false sets descending. The
        // flag is stored on the enum entry, which is a single instance, so it stays on that entry
        // until it is set again.
        sortBy.isDescendingOrder = sortedItem.isAsc == false
        this.sortBy = sortBy
    }

    /**
     * Returns six choices, an ascending and a descending one for each of the class, program and
     * location columns. The two program entries do not call setNullSide, unlike the other four.
     */
    override fun getSortValues(): List<SortValue> {
        val possibleOrders = ArrayList<SortValue>()
        var sortValue = SortValue(CLASS_FILTER_NAME, false)
        sortValue.title = "Classes (A - Z)"
        sortValue.setNullSide(false)
        possibleOrders.add(sortValue)
        sortValue = SortValue(CLASS_FILTER_NAME, true)
        sortValue.title = "Classes (Z - A)"
        sortValue.setNullSide(false)
        possibleOrders.add(sortValue)
        sortValue = SortValue(PROGRAM_FILTER_NAME, false)
        sortValue.title = "Programs (A - Z)"
        possibleOrders.add(sortValue)
        sortValue = SortValue(PROGRAM_FILTER_NAME, true)
        sortValue.title = "Programs (Z - A)"
        possibleOrders.add(sortValue)
        sortValue = SortValue(LOCATION_FILTER_NAME, false)
        sortValue.title = "Locations (A - Z)"
        sortValue.setNullSide(false)
        possibleOrders.add(sortValue)
        sortValue = SortValue(LOCATION_FILTER_NAME, true)
        sortValue.title = "Locations (Z - A)"
        sortValue.setNullSide(false)
        possibleOrders.add(sortValue)
        return possibleOrders
    }

    fun initClassHistoryConfiguration() {
        // The configuration map belongs to the LocalDataManager singleton. Whatever is stored here
        // is seen by every later caller that uses the same name.
        val localDataManager = LocalDataManager.getInstance()
        val configurationMap = localDataManager.configurationMap
        // Returns early if a configuration already exists. Filter choices are therefore built once
        // per map and are not rebuilt when the attendance filter data changes later.
        if (configurationMap[CLASS_HISTORY_CONFIG_NAME] != null) {
            return
        }
        val configuration = Configuration()
        configuration.setIsSearchingShared(false)
        configuration.columns = arrayOf<Column>()
        val filters = ArrayList<FilterDefinition>()

        // Each block fetches ClassDataManager.getAttendanceFilters() again and builds one
        // FilterDefinition. The definitions are added in this order: classes, instructors,
        // locations, programs.
        run {
            val classFilter = FilterDefinition()
            val classValues = ArrayList<PossibleFilterValue>()
            for (classItem in ClassDataManager.getAttendanceFilters().classes) {
                val value = PossibleFilterValue()
                // Every choice starts as not required and not enabled, with its id stored as an
                // Integer entry value. filterClassImpl later matches on these ids.
                value.isRequired = false
                value.isEnabled = false
                value.displayName = classItem.title
                val entryValue = EntryValue()
                entryValue.type = EntryValue.Type.Integer
                entryValue.value = classItem.id
                value.value = entryValue
                classValues.add(value)
            }
            classFilter.values = classValues.toTypedArray()
            classFilter.name = "Classes"
            // This fieldName becomes the filter key that filterClassImpl checks, so it must be one
            // of the companion names.
            classFilter.fieldName = CLASS_FILTER_NAME
            filters.add(classFilter)
        }

        run {
            val instructorFilter = FilterDefinition()
            val instructorValues = ArrayList<PossibleFilterValue>()
            for (instructor in ClassDataManager.getAttendanceFilters().instructors) {
                val value = PossibleFilterValue()
                value.isRequired = false
                value.isEnabled = false
                value.displayName = instructor.fullName
                val entryValue = EntryValue()
                entryValue.type = EntryValue.Type.Integer
                entryValue.value = instructor.id
                value.value = entryValue
                instructorValues.add(value)
            }
            instructorFilter.values = instructorValues.toTypedArray()
            instructorFilter.name = "Instructors"
            instructorFilter.fieldName = INSTRUCTOR_FILTER_NAME
            filters.add(instructorFilter)
        }

        run {
            val locationFilter = FilterDefinition()
            val locationValues = ArrayList<PossibleFilterValue>()
            for (location in ClassDataManager.getAttendanceFilters().lessonLocs) {
                val value = PossibleFilterValue()
                value.isRequired = false
                value.isEnabled = false
                value.displayName = location.name
                val entryValue = EntryValue()
                entryValue.type = EntryValue.Type.Integer
                entryValue.value = location.id
                value.value = entryValue
                locationValues.add(value)
            }
            locationFilter.values = locationValues.toTypedArray()
            locationFilter.name = "Locations"
            locationFilter.fieldName = LOCATION_FILTER_NAME
            filters.add(locationFilter)
        }

        run {
            val programFilter = FilterDefinition()
            val programValues = ArrayList<PossibleFilterValue>()
            for (program in ClassDataManager.getAttendanceFilters().programs) {
                val value = PossibleFilterValue()
                value.isRequired = false
                value.isEnabled = false
                value.displayName = program.title
                val entryValue = EntryValue()
                entryValue.type = EntryValue.Type.Integer
                entryValue.value = program.id
                value.value = entryValue
                programValues.add(value)
            }
            programFilter.values = programValues.toTypedArray()
            programFilter.name = "Programs"
            programFilter.fieldName = PROGRAM_FILTER_NAME
            filters.add(programFilter)
        }

        configuration.filters = filters.toTypedArray()
        configurationMap[CLASS_HISTORY_CONFIG_NAME] = configuration
    }

    /**
     * Synchronized, so concurrent calls on the same view model do not start overlapping fetch
     * decisions. The listener callbacks run later, outside this lock.
     */
    @Synchronized
    fun loadClassHistory(forceReload: Boolean) {
        // The is List<*> check is false only when classAttendances is null. Without forceReload, a
        // cached list is filtered and displayed again with no network call.
        if (!forceReload && classAttendances is List<*>) {
            refreshListView()
            return
        }
        // A fixed one-entry list is passed to getClassAttendancesHistory together with the
        // selected date range.
        val instructorFilter: ArrayList<String> = java.util.ArrayList()
        instructorFilter.add("cm")
        showWaitingProgress.setValue(true)
        ClassDataManager.getClassAttendancesHistory(getSelectedDateRange(), instructorFilter, object :
            BaseDataManager.DataManagerListener<List<BaseCalendarAttendance?>?> {
            override fun onPrepare() {}
            override fun onResponse(response: List<BaseCalendarAttendance?>?) {
                showWaitingProgress.setValue(false)
                // The response is cast to a list of ClassAttendance, so its elements are expected
                // to be ClassAttendance objects. On error this assignment is skipped and the
                // earlier cache stays in place.
                classAttendances = response as List<ClassAttendance>?
                refreshListView()
            }

            override fun onError(message: String?) {
                showWaitingProgress.setValue(false)
                showError.setValue(message)
            }
        }, null)
    }

    /**
     * Publishes a waiting message first. It then builds the sections in a background task, and
     * clears the message right before posting the result. getSections reads sortBy while it runs,
     * so a sort change made during that time can affect the result.
     */
    private fun displayClassAttendanceList(classAttendances: List<ClassAttendance>) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_waiting)
        object : JavaAsyncTask<Void, Void, List<SectionListView.Section<ClassItemInfo>>?>() {
            override fun onPreExecute() {}
            protected override fun doInBackground(vararg param: Void): List<SectionListView.Section<ClassItemInfo>>? {
                return getSections(classAttendances)
            }

            override fun onPostExecute(sections: List<SectionListView.Section<ClassItemInfo>>?) {
                showWaitingMessage.value = null
                onSectionsPrepared.value = sections
            }
        }.execute()
    }

    /**
     * Rebuilds the display from the cached list using the filters of the current saved view. A
     * null cache produces an empty section list.
     */
    fun refreshListView() {
        displayClassAttendanceList(
            filterClasses(
                classAttendances,
                FilterHelper.createSavedFilter(currentSavedView)
            )
        )
    }

    /**
     * Sorts the attendances by start date, groups them by header key, and splits each group into
     * sub-header runs. Both the group keys and the sub-keys are sorted case-insensitively in the
     * direction set by sortBy. Example: with CLASS ascending and titles "Yoga", "art", "Yoga", the
     * keys are collected as ["Yoga", "art"] and then sorted to ["art", "Yoga"].
     */
    protected fun getSections(classAttendances: List<ClassAttendance>): List<SectionListView.Section<ClassItemInfo>> {
        var classAttendances = classAttendances
        val sections: ArrayList<SectionListView.Section<ClassItemInfo>> = java.util.ArrayList()
        val sorting = Comparator<ClassAttendance> { a, b ->
            if (sortBy.isDescendingOrder) {
                b.modelStartDate.compareTo(a.modelStartDate)
            } else {
                a.modelStartDate.compareTo(b.modelStartDate)
            }
        }
        // Sorting by date first means each group receives its attendances in date order, newest
        // first when the order is descending.
        classAttendances = classAttendances.sortedWith(sorting)
        val groupKeys = java.util.ArrayList<String>()
        val groups = HashMap<String, ClassHeaderInfo>()
        for (attendance in classAttendances) {
            // A null header key becomes "", so all such attendances share one group.
            val key =  getHeaderKey(attendance)?:""
            if (!groupKeys.contains(key)) groupKeys.add(key)
            // Groups are kept in a HashMap, and groupKeys records first-seen order until the sort
            // below replaces it.
            if (!groups.containsKey(key)) groups[key] = ClassHeaderInfo(key)
            groups[key]!!.appendClassAttendanceToGroup(attendance, sortBy)
        }
        val compareByKeys = Comparator<String> { a, b ->
            if (sortBy.isDescendingOrder) {
                b.compareTo(a, true)
            } else {
                a.compareTo(b, true)
            }
        }
        Collections.sort(groupKeys, compareByKeys)
        for (key in groupKeys) {
            val section = SectionListView.Section<ClassItemInfo>()
            val group = groups[key]!!
            // Both group calls run before the group's items are read and split into sub-groups.
            group.normalizeRosterList()
            group.calculatePercentage()
            val subGroups = HashMap<String, ArrayList<ClassItemInfo>>()
            val subGroupKeys = java.util.ArrayList<String>()
            if (group.items != null) for (item in group.items!!) {
                val subKey = item.subHeader ?: ""
                if (!subGroupKeys.contains(subKey)) subGroupKeys.add(subKey)
                if (!subGroups.containsKey(subKey)) subGroups[subKey] = ArrayList()
                subGroups[subKey]!!.add(item)
            }
            Collections.sort(subGroupKeys, compareByKeys)
            val sectionItems = java.util.ArrayList<ClassItemInfo>()
            for (subKey in subGroupKeys) {
                val subList = subGroups[subKey]
                if (subList != null) {
                    // Each sub-group is preceded by a ClassItemInfo built from the sub-key alone.
                    // Its isItemHeader flag is what the loop below checks when collecting
                    // attendances.
                    val subHeader = ClassItemInfo(subKey)
                    sectionItems.add(subHeader)
                    sectionItems.addAll(subList)
                }
            }
            // The group's header info travels with the section as its extra, and every section
            // starts visible and open.
            section.setItems(ArrayList(sectionItems))
            section.setTitle(key)
            section.setExtra(group)
            section.isHidden = false
            section.isOpenned = true
            sections.add(section)
        }
        _displayingClassAttendances = java.util.ArrayList<ClassAttendance>()
        var i = 0
        val sectionsSize = sections.size
        val cleanSections = ArrayList<SectionListView.Section<ClassItemInfo>>()
        while (i < sectionsSize) {
            val currentSection = sections[i]
            // Sections with no items are dropped. For every other section, each non-header row's
            // attendance is added to _displayingClassAttendances.
            if (currentSection.getItems() == null || currentSection.getItems().isEmpty()) {
                i++
                continue
            }
            cleanSections.add(currentSection)
            for (item in currentSection.getItems()) {
                if (!item.isItemHeader) {
                    _displayingClassAttendances?.add(item.classAttendance!!)
                }
            }
            i++
        }
        return cleanSections
    }

    private fun filterClasses(
        attendances: List<ClassAttendance>?,
        savedFilter: SavedFilter?
    ): List<ClassAttendance> {
        // Copies the input so the cached list is never changed. A null input becomes an empty
        // list.
        var filteredList: List<ClassAttendance> =
            if (attendances == null) emptyList() else java.util.ArrayList<ClassAttendance>(
                attendances
            )
        if (savedFilter != null && savedFilter.filters != null) {
            // Filters are applied one after another, so an attendance must pass every filter in
            // the saved view.
            for (filter in savedFilter.filters) {
                filteredList = filterClassImpl(filteredList, filter)
            }
        }
        return filteredList
    }

    private fun filterClassImpl(
        attendances: List<ClassAttendance>,
        baseFilter: IFilter
    ): List<ClassAttendance> {
        val filtered: MutableList<ClassAttendance> = java.util.ArrayList()
        val key = baseFilter.getFilterKey()
        val selectedIdValues = FilterHelper.getSortedIntValues(baseFilter)
        // A filter with no selected ids lets everything through. This holds for the "name" key
        // too, so the keyword check runs only when that filter carries selected values.
        if (selectedIdValues == null || selectedIdValues.size == 0) {
            filtered.addAll(attendances)
            return filtered
        }
        for (a in attendances) {
            var add = true
            // For location, program and class keys, an attendance is kept only if its matching id
            // is among the selected ids. Unrecognized keys keep every attendance.
            if (LOCATION_FILTER_NAME.equals(key, ignoreCase = true)) add =
                ArrayUtils.contains(selectedIdValues, a.locationId) else if (PROGRAM_FILTER_NAME.equals(
                    key,
                    ignoreCase = true
                )
            ) add = ArrayUtils.contains(selectedIdValues, a.programId) else if (CLASS_FILTER_NAME.equals(
                    key,
                    ignoreCase = true
                )
            ) add = ArrayUtils.contains(selectedIdValues, a.classId) else if (INSTRUCTOR_FILTER_NAME.equals(
                    key,
                    ignoreCase = true
                )
            ) {
                // For the instructor key, an empty mentor list is excluded, because the selection
                // here is never empty. A null mentor list leaves add as true, so the attendance is
                // kept. Otherwise it is kept if any mentor id is selected.
                if (a.modelMentorIds != null && a.modelMentorIds.isEmpty()) {
                    add = !(selectedIdValues != null && selectedIdValues.isNotEmpty())
                } else if (a.modelMentorIds != null) {
                    add = false
                    for (id in a.modelMentorIds) {
                        if (selectedIdValues == null || selectedIdValues.contains(id)) add = true
                    }
                }
            } else if ("name".equals(key, ignoreCase = true)) {
                // The "name" key matches against the base class's currentKeyword rather than
                // against the filter's values.
                add = !isKeywordNotMatched(a)
            }
            if (add) {
                filtered.add(a)
            }
        }
        return filtered
    }

    private fun isKeywordNotMatched(classAttendance: ClassAttendance): Boolean {
        return isKeywordNotMatched(classAttendance, currentKeyword)
    }

    /**
     * Returns false, meaning the record matches, when the keyword is blank or found in a searched
     * field. The search is case-insensitive, using the default locale, and the keyword is trimmed.
     * The program title is always searched. The class title is searched only under PROGRAM or
     * CLASS sorting, and the location name only under CLASS_LOCATION. Example: keyword " Yo " with
     * CLASS sorting and title "Yoga Basics" matches, because "yo" is found in "yoga basics".
     */
    private fun isKeywordNotMatched(classAttendance: ClassAttendance, savedFilter: String?): Boolean {
        if (savedFilter == null || savedFilter.isBlank()) {
            return false
        }
        if (classAttendance.modelProgramTitle?.lowercase(Locale.getDefault())
                ?.contains(savedFilter.trim().lowercase(Locale.getDefault()), false)
                .safe()
        ) {
            return false
        }
        if (sortBy === ATTENDANCE_HISTORY_SORT_BY.PROGRAM &&
            classAttendance.modelTitle.lowercase(Locale.getDefault())
                .contains(savedFilter.trim().lowercase(Locale.getDefault()), false)
        ) {
            return false
        }
        if (sortBy === ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION &&
            classAttendance.locationName?.lowercase(
                Locale.getDefault()
            )?.contains(savedFilter.trim().lowercase(Locale.getDefault()), false)
                .safe()
        ) {
            return false
        }
        if (sortBy === ATTENDANCE_HISTORY_SORT_BY.CLASS &&
            classAttendance.modelTitle.lowercase(Locale.getDefault())
                .contains(savedFilter.trim().lowercase(Locale.getDefault()), false)
        ) {
            return false
        }
        return true
    }

    /**
     * PROGRAM groups by program title and CLASS by class title. Every other sort value, including
     * LOCATION and ALPHABETICALLY, groups by location name.
     */
    private fun getHeaderKey(attendance: ClassAttendance): String? {
        return when(sortBy){
            ATTENDANCE_HISTORY_SORT_BY.PROGRAM -> attendance.modelProgramTitle
            ATTENDANCE_HISTORY_SORT_BY.CLASS -> attendance.modelTitle
            else -> attendance.locationName
        }
    }
}
