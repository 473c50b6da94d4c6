/*
 * Lets the user pick students to add to one slot's attendance, from a paged search of available
 * students. setParams must come first: it stores the attendance, records who already attends, and
 * copies the class, slot, weekday and date into the shared searchPagination request.
 * loadAvailableStudents fetches pages from the repository and drops current attendees (and, in
 * makeups-only mode, students without makeups). It then groups the remaining students into
 * sectionsMap according to sortBy. buildHeaders turns that map, together with the collapse and
 * selection state, into header and student rows published on onStudentUIStatesLoaded, while
 * selections are published as student ids on onStudentsSelected.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes.addstudent

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.adapters.states.AdapterUIStateEmptyItem
import com.elrafen.core.adapters.states.AdapterUIStateSectionItem
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AdditionClassMemberRepository
import com.elrafen.core.entities.ScheduledClass
import com.elrafen.core.entities.SearchStudentExtra
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.entities.Student
import com.elrafen.core.mapper.mapperstate.AdditionStudentUIStateMapper
import com.elrafen.core.mapper.mapperstate.AttendeeUIStateMapper
import com.elrafen.core.models.PagingCriteria
import com.elrafen.core.models.PagingOrderCriteria
import com.elrafen.core.models.paging.PagingExtraResult
import com.elrafen.core.services.requestmodel.SearchAvailableStudentsPagination
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.sestudio.Constants
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps its state across calls: sectionsMap and pagingExtraResult grow page by page until the next
 * load that starts at index 0, and selection and collapse state persist until the view model is
 * discarded.
 */
class ClassAttendanceAddStudentViewModel @Inject constructor(
    private val repository: AdditionClassMemberRepository,
    private val mapper: AttendeeUIStateMapper,
    private val searchMapper: AdditionStudentUIStateMapper,
) : BaseViewModel() {

    companion object {
        /**
         * Serves as the section key and header label for students with no registered class, or
         * whose class id is absent from the response extra. It is also the id of the placeholder
         * shown when no students are available.
         */
        const val NO_CLASS = "Not In Class"

        /**
         * Because this is a getter, each access builds a new request: 20 items from index 0,
         * grouped by name. searchPagination takes one copy at construction and mutates it from
         * then on.
         */
        val emptySearchPagination get() = SearchAvailableStudentsPagination(
            0, 0, 0, Date(),
            SearchAvailableStudentsPagination.Companion.GroupBy.NAME,
            null, false,
            PagingCriteria(20, 0),
            null
        )
    }

    var currentAttendance: SlotInstanceAttendance? = null
        /**
         * Replaces classMembers with the string ids of every attendee so that filterStudentList
         * can exclude them. A null value leaves classMembers empty and the search request
         * unchanged.
         */
        private set(value) {
            field = value
            classMembers.clear()
            value?.let { attendance ->
                classMembers.addAll(attendance.allAttendees.map { it.id.toString() })
                // Copies the attendance's class, slot, weekday and date into this view model's
                // search request and restarts paging at index 0.
                with(searchPagination) {
                    classId = attendance.classId
                    slot = attendance.slot
                    weekDay = attendance.weekDay
                    takenDate = attendance.takenDate
                    // In makeups-only mode the request asks for Int.MAX_VALUE items, so the whole
                    // result arrives in one response instead of pages of 20.
                    this.pagingCriteria = PagingCriteria(
                        count = if (isMakeUpsOnly) Int.MAX_VALUE else 20,
                        pageIndex = 0
                    )
                }
            }
        }

    /**
     * Setting this immediately rebuilds the rows through toggleCollapseAllSections, collapsing or
     * expanding every section at once.
     */
    var isAllCollapsed: Boolean = false
        set(value) {
            field = value
            toggleCollapseAllSections(value)
        }

    /**
     * Stays true from the start of a load until it succeeds or fails. While it is true,
     * loadAvailableStudents ignores load-more calls (start > 0).
     */
    var isLoadingMore = false
    private var loadJob: Job? = null
    /**
     * Flipping the filter resets paging to Int.MAX_VALUE items when on, or 20 when off. It then
     * reloads from index 0, so callers need not trigger a load themselves.
     */
    private var isMakeUpsOnly = false
        set(value) {
            field = value
            with(searchPagination) {
                pagingCriteria = PagingCriteria(
                    count = if (value) Int.MAX_VALUE else 20,
                    pageIndex = 0
                )
            }
            loadAvailableStudents(true, 0)
        }
    fun isMakeUpsEnabledForSlot() = currentAttendance?.isMakeupsEnabled.safe()

    /**
     * Attendee ids are stored as strings, and filterStudentList compares each student's id after
     * calling toString on it.
     */
    private val classMembers = arrayListOf<String>()


    fun setParams(attendance: SlotInstanceAttendance?) {
        currentAttendance = attendance
    }


    private var keyword: String = ""
    /**
     * The setter only rewrites groupBy and orders on the request. Each mode orders by its own
     * column, ascending unless isDescendingOrder is set. sortStudents does the reload.
     */
    var sortBy: Constants.CLASS_STUDENTS_SORT_BY = Constants.CLASS_STUDENTS_SORT_BY.ALPHABETICALLY
        set(value) {
            field = value
            with(searchPagination) {
                when (value) {
                    Constants.CLASS_STUDENTS_SORT_BY.CLASS -> {
                        groupBy = SearchAvailableStudentsPagination.Companion.GroupBy.CLASS
                        orders = listOf(
                            PagingOrderCriteria(
                                "class_title",
                                !value.isDescendingOrder,
                                false,
                                true
                            )
                        )
                    }
                    Constants.CLASS_STUDENTS_SORT_BY.ALPHABETICALLY -> {
                        groupBy = SearchAvailableStudentsPagination.Companion.GroupBy.NAME
                        orders = listOf(
                            PagingOrderCriteria(
                                "last_name, first_name",
                                !value.isDescendingOrder,
                                false,
                                true
                            )
                        )
                    }
                    Constants.CLASS_STUDENTS_SORT_BY.MEMBER_GROUP -> {
                        groupBy = SearchAvailableStudentsPagination.Companion.GroupBy.ROSTER
                        orders = listOf(
                            PagingOrderCriteria(
                                "roster_name",
                                !value.isDescendingOrder,
                                false,
                                true
                            )
                        )
                    }
                    Constants.CLASS_STUDENTS_SORT_BY.GENDER -> {
                        groupBy = SearchAvailableStudentsPagination.Companion.GroupBy.GENDER
                        orders = listOf(
                            PagingOrderCriteria(
                                "gender_name",
                                !value.isDescendingOrder,
                                false,
                                true
                            )
                        )
                    }
                }
            }
        }

    val onStudentUIStatesLoaded: MutableLiveData<List<IAdapterUIState>> by lazy { MutableLiveData() }
    val onStudentsSelected: MutableLiveData<List<Int>> by lazy { MutableLiveData() }

    /**
     * Mutated in place by the setters and by loads. Its pagingCriteria.pageIndex is used as an
     * item offset, not a page number: each skipped page adds count to it.
     */
    var searchPagination = emptySearchPagination
    val pagingExtraResult = PagingExtraResult<Student, SearchStudentExtra>()
    /**
     * Maps a section key to its students, accumulated across pages and cleared only when a load
     * starts at index 0. buildHeaders renders from this map, not from the latest page alone.
     */
    val sectionsMap = hashMapOf<String, MutableList<Student>>()
    /**
     * Only whether a key is present matters. Values are either Any markers or the student lists
     * copied in by toggleCollapseAllSections.
     */
    private val collapseSectionsMap: HashMap<String, Any> = hashMapOf()
    private val selectedSections: ArrayList<String> = arrayListOf()
    private val selectedStudentIds: ArrayList<Int> = arrayListOf()

    /**
     * Example: startIndex 20 with pageSize 20 gives 40.
     */
    fun getNextStart() = pagingExtraResult.startIndex + pagingExtraResult.pageSize

    /**
     * Compares the server's total with the unfiltered results fetched so far. For example, count
     * 45 with 40 fetched gives true, and 40 of 40 gives false. It can stay true while every
     * remaining student would be filtered out.
     */
    val canLoadMore: Boolean
        get() = pagingExtraResult.count > (pagingExtraResult.result?.size ?: 0)
    fun triggerStudentsSelected() {
        onStudentsSelected.value = selectedStudentIds
    }

    /**
     * A start of 0 clears the accumulated results and sections and shows blocking progress. A
     * later start appends to them and is dropped if a load is running or nothing remains.
     */
    fun loadAvailableStudents(refresh: Boolean, start: Int) {
        if (currentAttendance == null) {
            showError.value = "Attendance not found"
            return
        }
        if (start > 0) {
            if (isLoadingMore || !canLoadMore) return
        }
        isLoadingMore = true
        showWaitingProgress.value = start == 0
        // The earlier job is cancelled and awaited inside the new coroutine before anything is
        // cleared. This prevents a stale response from appending to lists that the new load has
        // just emptied.
        val previousJob = loadJob
        loadJob = viewModelScope.launch {
            previousJob?.cancelAndJoin()
            if (start == 0) {
                pagingExtraResult.clear()
                sectionsMap.clear()
            }
            searchPagination.isReload = refresh
            var nextStart = start
            do {
                // Example: start 0, count 20, and the first page is fully filtered out, so the
                // next request in the loop uses offset 20.
                searchPagination.pagingCriteria =
                    searchPagination.pagingCriteria.copy(pageIndex = nextStart)
                // The repository runs on IO, and the result is handled back on viewModelScope's
                // main dispatcher. That is why LiveData values can be set directly further down.
                when (val result = withContext(Dispatchers.IO) { repository.searchAvailableStudents(searchPagination) }) {
                    is DataResult.Error -> {
                        withContext(Dispatchers.Main) {
                            validateException(result.throwable)
                        }
                        // Both flags are reset on failure so that later loads and load-more calls
                        // are not blocked.
                        showWaitingProgress.postValue(false)
                        isLoadingMore = false
                        return@launch
                    }

                    is DataResult.Success -> {
                        result.data.extra?.let {
                            pagingExtraResult.extra = it
                        }
                        pagingExtraResult.count = result.data.count
                        // The unfiltered page is appended, so canLoadMore and getSelectedStudents
                        // see every fetched student, including those filtered out of the display.
                        pagingExtraResult.appendList(result.data.result)
                        val list = filterStudentList(isMakeUpsOnly, result.data.result.orEmpty())
                        // Nothing left after filtering: keep paging until something shows up or no pages remain
                        if (list.isEmpty() && canLoadMore) {
                            nextStart += searchPagination.pagingCriteria.count
                            continue
                        }
                        // If filtering empties the last remaining page, an empty list still
                        // reaches getSections. The existing sections, or the placeholder, are then
                        // shown again.
                        onStudentUIStatesLoaded.value = getSections(list, sortBy)
                        showWaitingProgress.postValue(false)
                        isLoadingMore = false
                        break
                    }
                }
            } while (true)
        }
    }

    /**
     * Returns the new state for the caller's toggle. The isMakeUpsOnly setter has already started
     * the reload.
     */
    fun toggleMakeupFilter(): Boolean {
        isMakeUpsOnly = !isMakeUpsOnly
        return isMakeUpsOnly
    }

    /**
     * Collapsing copies every current section key into collapseSectionsMap, and expanding clears
     * it. The rows are rebuilt on Default and delivered with postValue.
     */
    fun toggleCollapseAllSections(isCollapsed: Boolean) {
        if (!isCollapsed) {
            collapseSectionsMap.clear()
        } else {
            collapseSectionsMap.putAll(sectionsMap)
        }
        viewModelScope.launch(Dispatchers.Default) {
            onStudentUIStatesLoaded.postValue(buildHeaders())
        }
    }

    /**
     * Marks or unmarks one section key, then rebuilds the rows off the main thread the same way
     * toggleCollapseAllSections does.
     */
    fun collapseSection(sectionId: String, isCollapsed: Boolean) {
        if (isCollapsed) {
            collapseSectionsMap[sectionId] = Any()
        } else {
            collapseSectionsMap.remove(sectionId)
        }
        viewModelScope.launch(Dispatchers.Default) {
            onStudentUIStatesLoaded.postValue(buildHeaders())
        }
    }

    /**
     * Looks up each selected id among all fetched students and skips ids not found. visitorClassId
     * becomes the registered class matching the attendance's class, else the first one. For
     * example, classId 7 with regClasses [3, 7] gives 7, and [3, 5] gives 3.
     */
    fun getSelectedStudents(): List<Student> {
        val selectedStudents = mutableListOf<Student>()
        selectedStudentIds.forEach { sid ->
            val student = pagingExtraResult.result?.firstOrNull { it.id == sid }
            student?.let {
                if (student.regClasses.isNotEmpty()) {
                    val regClass = student.regClasses.firstOrNull { rc ->
                        rc.id == currentAttendance?.classId
                    }
                    student.visitorClassId = regClass?.id ?: student.regClasses[0].id
                }
                selectedStudents.add(student)
            }
        }
        return selectedStudents
    }

    /*
    * Searching for student by keyword
    * */
    fun searchStudents(keyword: String?) {
        // A null keyword becomes an empty term, and the search always restarts from index 0.
        this.keyword = keyword ?: ""
        searchPagination.term = this.keyword
        loadAvailableStudents(refresh = true, 0)
    }

    fun sortStudents(sortBy: Constants.CLASS_STUDENTS_SORT_BY) {
        // The sortBy setter updates grouping and ordering on the request before this full reload
        // runs.
        this.sortBy = sortBy
        loadAvailableStudents(refresh = true, 0)
    }

    /*
    * Processing selection to send back to current screen
    * */
    fun selectSection(section: IAdapterUIState) {
        // The section and its students are removed first and re-added only if the section is now
        // selected. Deselecting therefore clears every student in it, even one who is also listed
        // under another class section.
        selectedSections.removeAll { it == section.id.toString() }
        val studentIds = sectionsMap.get(section.id)?.map { it.id } ?: emptyList()
        selectedStudentIds.removeAll { studentIds.contains(it) }
        if (section.isSelected) {
            selectedSections.add(section.id.toString())
            selectedStudentIds.addAll(studentIds)
        }
        // The current rows are updated in place so their checkmarks match without rebuilding the
        // list.
        onStudentUIStatesLoaded.value?.filter { it.isSectionHeader.not() && it.sectionHeaderId == section.id }
            ?.forEach {
                it.isSelected = section.isSelected
            }
        onStudentsSelected.value = selectedStudentIds
    }

    fun selectItem(item: IAdapterUIState) {
        // Removing before adding keeps at most one copy of the id, however often the item is
        // toggled.
        selectedStudentIds.remove(item.id)
        if (item.isSelected) {
            selectedStudentIds.add(item.id as Int)
        }
        // In class grouping one student can appear under several sections, so every row carrying
        // this id is updated.
        onStudentUIStatesLoaded.value?.filter { it.isSectionHeader.not() && it.id == item.id }
            ?.forEach {
                it.isSelected = item.isSelected
            }
        onStudentsSelected.value = selectedStudentIds
    }

    /*
    * Organizing all students fetched into groups/sections base on [CLASS_STUDENTS_SORT_BY]
    * */
    fun organizeSections(
        students: List<Student>,
        sortBy: Constants.CLASS_STUDENTS_SORT_BY
    ) {
        viewModelScope.launch {
            // Publishes directly on the main thread after getSections finishes on Default.
            onStudentUIStatesLoaded.value = getSections(students, sortBy)
        }
    }


    protected suspend fun getSections(
        source: List<Student>,
        sortBy: Constants.CLASS_STUDENTS_SORT_BY
    ): List<IAdapterUIState> =
        withContext(Dispatchers.Default) {
            // Each grouping adds the given students to sectionsMap, which may already hold earlier
            // pages. The returned rows cover every section, not just this batch. Any unlisted mode
            // falls back to alphabetical.
            when (sortBy) {
                Constants.CLASS_STUDENTS_SORT_BY.MEMBER_GROUP -> source.getSectionsByRoster()
                Constants.CLASS_STUDENTS_SORT_BY.GENDER -> source.getSectionsByGender()
                Constants.CLASS_STUDENTS_SORT_BY.CLASS -> source.getSectionsByClass()
                else -> source.getSectionsAlphabetically()
            }
        }

    /**
     * Creates an empty section for every class in the response extra, and buildHeaders hides those
     * that stay empty. A student is added once per registered class, so they may appear in several
     * sections.
     */
    fun List<Student>.getSectionsByClass(): List<IAdapterUIState> {
        //Take all classes from response
        val classes = pagingExtraResult.extra?.classes ?: emptyList()
        val classesMap = mutableMapOf<Int, ScheduledClass>()
        classes.forEach {
            if (sectionsMap.containsKey(it.title).not()) {
                // add to currently fetched Sections
                sectionsMap[it.title] = mutableListOf()
            }
            classesMap[it.id] = it
        }
        //If list have student which not have any class use label as "Not in class" without orderBy
        if (sectionsMap.containsKey(NO_CLASS).not()) {
            sectionsMap[NO_CLASS] = mutableListOf()
        }
        this.forEach { student ->
            if (student.regClasses.isEmpty())
                sectionsMap[NO_CLASS]?.add(student)
            else
                student.regClasses.forEach { regClass ->
                    val classTitle = classesMap[regClass.id]?.title ?: NO_CLASS
                    sectionsMap[classTitle]?.add(student)
                }
        }
        return this@ClassAttendanceAddStudentViewModel.buildHeaders()
    }

    /**
     * The first letter of the trimmed name is upper-cased with the default locale, and anything
     * else goes under "#". For example, "smith, anna" gives "S", while "2nd" or "" gives "#".
     */
    fun List<Student>.getSectionsAlphabetically(): List<IAdapterUIState> {
        this.forEach { student ->
            val name = student.fullNameInList!!.trim()
            val firstChar =
                if (TextUtils.isEmpty(name).not() && name.equals(",", true).not() && name[0].isLetter())
                    name.substring(0, 1).uppercase(Locale.getDefault())
                else "#"
            if (sectionsMap.containsKey(firstChar).not()) {
                // add to currently fetched Sections
                sectionsMap[firstChar] = mutableListOf()
            }
            sectionsMap[firstChar]?.add(student)
        }
        return this@ClassAttendanceAddStudentViewModel.buildHeaders()
    }

    fun List<Student>.getSectionsByRoster(): List<IAdapterUIState> {
        this.forEach { student ->
            val rosterGroup = CacheDataManager.getRosterName(student.rosterGroupId)
            if (sectionsMap.containsKey(rosterGroup).not()) {
                // add to currently fetched Sections
                sectionsMap[rosterGroup] = mutableListOf()
            }
            sectionsMap[rosterGroup]?.add(student)
        }
        return buildHeaders()
    }

    /**
     * Genders listed in the response extra get sections up front. Students whose sex code maps to
     * no gender go under "N/A".
     */
    fun List<Student>.getSectionsByGender(): List<IAdapterUIState> {
        //Take all Genders from response
        val genders = pagingExtraResult.extra?.genders ?: emptyList()
        genders.forEach {
            if (sectionsMap.containsKey(it.name).not()) {
                // add to currently fetched Sections
                sectionsMap[it.name] = mutableListOf()
            }
        }
        this.forEach { student ->
            val genderName =
                PersonDisplayUtils.genderBySexCode(student.sex)?.genderName ?: "N/A"
            if (sectionsMap.containsKey(genderName).not()) {
                // add to currently fetched Sections
                sectionsMap[genderName] = mutableListOf()
            }
            sectionsMap[genderName]?.add(student)
        }
        return this@ClassAttendanceAddStudentViewModel.buildHeaders()
    }

    fun filterStudentList(
        isMakeUps: Boolean,
        studentList: List<Student>
    ): List<Student> {
        val result = mutableListOf<Student>()
        studentList.forEach {
            // Example: attendees 4 and 9; students 4 (0 makeups), 5 (2) and 6 (0). This keeps [5,
            // 6] normally, or only [5] in makeups-only mode.
            if (classMembers.contains(it.id.toString()).not() && (isMakeUps.not() || (it.makeups > 0)))
                result.add(it)
        }
        return result
    }

    private fun buildHeaders(): MutableList<IAdapterUIState> {
        val header = mutableListOf<IAdapterUIState>()
        val comparator =
            Comparator<String> { a, b -> if (sortBy.isDescendingOrder) b.compareTo(a, true) else a.compareTo(b, true) }
        val indexList = sectionsMap.keys.sortedWith(comparator).toMutableList()
        // In class mode NO_CLASS is always moved last, whichever direction the other titles are
        // sorted.
        if (sortBy == Constants.CLASS_STUDENTS_SORT_BY.CLASS) {
            if (indexList.contains(NO_CLASS)) indexList.remove(NO_CLASS)
            indexList.add(NO_CLASS)
        }
        indexList.forEach {
            // Sections with no students, such as classes created up front with no match, produce
            // no rows.
            if ((sectionsMap[it] ?: emptyList<Student>()).isNotEmpty()) {
                // Each header row carries its selected state from selectedSections, its collapsed
                // state and the student count as text.
                header.add(
                    AdapterUIStateSectionItem(
                        it, null, it, true,
                        selectedSections.contains(it),
                        collapseSectionsMap[it] != null,
                        true, null, it,
                        sectionsMap[it]?.size.toString(),
                        true, false
                    )
                )
                // A collapsed section shows only its header. The mapper receives
                // selectedStudentIds to mark rows that are already chosen.
                if (collapseSectionsMap[it] == null) {
                    header.addAll(
                        searchMapper.mapStudentsToAdditionStudentsUIState(
                            sectionsMap[it] ?: emptyList(), isMakeUpsEnabledForSlot(),
                            it, selectedStudentIds
                        )
                    )
                }
            }
        }
        // When no section has students, the list is a single placeholder row with the "No
        // available students" message.
        return header.takeIf { it.isNotEmpty() } ?: mutableListOf(
            AdapterUIStateEmptyItem(
                id = NO_CLASS,
                noDataMessage = "No available students"
            )
        )
    }
}
