/*
 * Narrows a meet's swimmer list by entry status and a saved customized filter, then groups the
 * result into titled list sections by a chosen sort key. The four-argument applyCustomizedFilter
 * keeps swimmers with member detail info and a matching status, then a background task tests each
 * one against the filter through its ComparableSwimmer projection. On the main thread the task
 * swaps the matches into filteredSwimmers and runs the caller's job. getSections picks a grouping
 * method from sortBy, and each method builds a title list plus a title-to-swimmers map for
 * buildHeaders. buildHeaders orders the titles, rebuilds displayedSwimmers and publishes a copy to
 * MeetDataManager. sortBy and its descending flag set both the title order and the age group
 * order, and load/saveSortSettings persist them per screen name.
 */
package com.elrafen.meet.entries.swimmers

import com.google.gson.annotations.SerializedName
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.base.FilterHelper
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.AgeGroup
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.LegalGenderType
import com.elrafen.ondeck.entities.Location
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MemberStatus
import com.elrafen.ondeck.entities.RosterGroup
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView
import java.util.Collections
import java.util.Locale

class MeetEntriesSwimmersSortFilterViewModel: BaseViewModel() {
    companion object{
        /**
         * Index 0 is the title for swimmers unattached for the meet and index 1 for all others;
         * these strings become section titles and are sorted with them.
         */
        val UNATTACHED = arrayOf("Unattached", "Attached")
        /**
         * Index 0 titles swimmers with requested events and index 1 those without.
         */
        val REQUESTED_EVENTS =  arrayOf("Pending Event Requests","No Event Requests")
    }

    /**
     * Set by the four-argument applyCustomizedFilter; while null, isYesNoResponse reports false.
     */
    var meet: MEMeet? = null
    var isShownTAAction = false
    val isYesNoResponse: Boolean get() = meet?.isYesNoResponse ?: false

    /**
     * Stays null until the four-argument applyCustomizedFilter runs with a non-null list; while
     * null the background filter returns an empty result.
     */
    var meetSwimmers: List<Swimmer>?  =null
    /**
     * Read from the cache when the view model is built; the background task swaps in the default
     * filter only if this is null.
     */
    var selectedCustomizedFilter: CustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER)
    /**
     * Rebuilt by every buildHeaders call in final section order, so it holds only swimmers that
     * landed in some section.
     */
    val displayedSwimmers: MutableList<Swimmer> = ArrayList()
    /**
     * Written only in onPostExecute on the main thread; contents are replaced in place, so
     * references held elsewhere stay current.
     */
    val filteredSwimmers: MutableList<Swimmer> = ArrayList()
    var keyword: String = ""

    fun applyCustomizedFilter(meet: MEMeet, swimmers: List<Swimmer>?, filterStatus: Constants.EVENT_SWIMMER_STATUS, job: Runnable){
        this.meet = meet
        // A null input leaves meetSwimmers null rather than empty; swimmers lacking member detail
        // info are dropped whatever their status.
        meetSwimmers = if(swimmers != null) swimmers.filter { it.member?.memberDetailInfo != null && it.status == filterStatus } else null
        this.filterStatus = filterStatus
        applyCustomizedFilter(job)
    }

    /**
     * Filtering runs on a background task, and job runs only after filteredSwimmers holds the new
     * result.
     */
    fun applyCustomizedFilter(job: Runnable){
        object: JavaAsyncTask<Void?, Void?, List<Swimmer>>(){
            override fun doInBackground(vararg params: Void?): List<Swimmer> {
                if(selectedCustomizedFilter == null){
                    selectedCustomizedFilter = CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER)
                }
                val filter = selectedCustomizedFilter
                // This local list shadows the field, so the background thread never touches the
                // shared filteredSwimmers.
                val filteredSwimmers: MutableList<Swimmer> = ArrayList()
                meetSwimmers?.let {swimmers->
                    for (swimmer in swimmers) {
                        // A swimmer is kept when there is no filter or when every filter option
                        // matches its ComparableSwimmer projection.
                        if (filter == null || ApplicationDataManager.isMatchedWithAllFilterOptions(filter, ComparableSwimmer.fromSwimmer(swimmer))) {
                            filteredSwimmers.add(swimmer)
                        }
                    }
                }
                return filteredSwimmers
            }

            override fun onPostExecute(result: List<Swimmer>?) {
                filteredSwimmers.clear()
                // A null result clears the list instead of keeping stale swimmers.
                filteredSwimmers.addAll(result ?: emptyList())
                job.run()
            }

            override fun onPreExecute() {}
        }.execute()
    }

    /**
     * Enum constants are single instances, so isDescendingOrder set on one is seen by every user
     * of that constant.
     */
    var sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY
    var filterStatus: Constants.EVENT_SWIMMER_STATUS = Constants.EVENT_SWIMMER_STATUS.COMMITED
    fun loadSortSettings(screenName: String) {
        val sortSettings: SortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        // sortValue is used as an index into values() in declaration order; an index outside the
        // array throws.
        sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values().get(sortSettings.sortValue)
        sortBy.isDescendingOrder = sortSettings.isDescending

    }
    /**
     * The descending flag stored is the argument, not sortBy.isDescendingOrder, so the caller
     * decides which one is persisted.
     */
    fun saveSortSettings(screenName: String, isDescendingOrder: Boolean) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = sortBy.value
        sortSettings.isDescending = isDescendingOrder
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    val sortList: List<Constants.MEET_ENTRY_SWIMMERS_SORT_BY>
        get() {
            // The third slot holds COMPETITIVE when the competitive category is enabled and GENDER
            // otherwise, so the list always has seven entries.
            val competitiveOption = if(AMAUtilities.isCompetitiveCategoryEnabled())  Constants.MEET_ENTRY_SWIMMERS_SORT_BY.COMPETITIVE else Constants.MEET_ENTRY_SWIMMERS_SORT_BY.GENDER
            return listOf(
                Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY,
                Constants.MEET_ENTRY_SWIMMERS_SORT_BY.AGE_GROUP,
                competitiveOption,
                Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ROSTER_GROUP,
                Constants.MEET_ENTRY_SWIMMERS_SORT_BY.LOCATION,
                Constants.MEET_ENTRY_SWIMMERS_SORT_BY.EVENT_REQUESTED,
                Constants.MEET_ENTRY_SWIMMERS_SORT_BY.UNATTACHED
            )
        }

    /**
     * Receives the id of each section whose swimmers are all selected; set from getSections.
     */
    val onSectionHeaderSelected by lazy { SingleLiveEvent<Int>() }
    /**
     * Builds sections for source under the current sortBy, keeps only non-empty ones and flags
     * fully selected sections through onSectionHeaderSelected.
     */
    fun getSections(source: List<Swimmer>, selectedItems: List<String>): List<SectionListView.Section<Swimmer>> {
        var sections: List<SectionListView.Section<Swimmer>> = ArrayList<SectionListView.Section<Swimmer>>()
        // Sorts filteredSwimmers by name in place; the descending argument follows sortBy only for
        // alphabetical sorting and is false otherwise. The grouping below reads source, so this
        // order reaches it only when the caller passes filteredSwimmers.
        MeetDataManager.sortSwimmersByName(filteredSwimmers, true, if (sortBy === Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY) sortBy.isDescendingOrder else false)
        when (sortBy) {
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY -> {
                sections = getSectionsAlphabetically(source)
            }
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.AGE_GROUP -> {
                sections = getSectionsByAgeGroup(source)
            }
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.GENDER -> {
                sections = getSectionsBySexCode(source)
            }
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ROSTER_GROUP -> {
                sections = getSectionsByRoster(source)
            }
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.LOCATION -> {
                sections = getSectionsByLocation(source)
            }
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.EVENT_REQUESTED -> {
                sections = getSectionsByRequestedEvents(source)
            }
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.UNATTACHED -> {
                sections = getSectionsByAttachStatus(source)
            }
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.COMPETITIVE -> {
                sections = getSectionsByCompetitiveCategory(source)
            }
            else -> {}
        }

        //caculate header selected
        val tmpSections: MutableList<SectionListView.Section<Swimmer>> = mutableListOf()
        // Sections with null or empty items are dropped, but the kept ones keep their buildHeaders
        // ids, so ids may skip numbers.
        sections.forEach { section ->
            section.items?.let { items ->
                if (items.isNotEmpty()){
                    // Selection compares ids as strings: with selectedItems ["3","7"], a section
                    // of ids 3 and 7 is selected, while one of ids 3 and 9 is not.
                    var isSectionSelected = true
                    items.forEach {
                        if (!selectedItems.contains(it.id.toString())){
                            isSectionSelected = false
                        }
                    }

                    if (isSectionSelected){
                        // Set once for each fully selected section, in section order.
                        onSectionHeaderSelected.value = section.id
                    }

                    tmpSections.add(section)
                }
            }
        }
        return tmpSections
    }

    private fun getSectionsAlphabetically(source: List<Swimmer>): List<SectionListView.Section<Swimmer>> {
        val sectionTitles: MutableList<String> = ArrayList()
        val sectionSwimmerMap: MutableMap<String, MutableList<Swimmer>> = HashMap()
        for (swimmer in source) {
            // Names that are blank, are just a comma after trimming, or start with a non-letter
            // all fall under "#".
            var sectionTitle = "#"
            if (swimmer.fullNameInList.trim { it <= ' ' }.isNotEmpty()
                    && !swimmer.fullNameInList.trim { it <= ' ' }.equals(",", true)
                    && swimmer.fullNameInList.trim { it <= ' ' }[0].isLetter()
            ) {
                // Example: "smith, ann" trimmed gives "S"; the trim strips spaces and control
                // characters up to ' '.
                sectionTitle = swimmer.fullNameInList.trim { it <= ' ' }.substring(0, 1).uppercase(Locale.getDefault())
            }
            // Titles are collected in first-seen order; buildHeaders sorts them afterward.
            if (!sectionTitles.contains(sectionTitle)) {
                sectionTitles.add(sectionTitle)
            }
            if (!sectionSwimmerMap.containsKey(sectionTitle)) {
                sectionSwimmerMap[sectionTitle] = ArrayList()
            }
            sectionSwimmerMap[sectionTitle]!!.add(swimmer)
        }
        return buildHeaders(sectionTitles, sectionSwimmerMap)
    }

    private fun getSectionsByAgeGroup(source: List<Swimmer>): List<SectionListView.Section<Swimmer>> {
        val sectionTitles: MutableList<String> = ArrayList()
        val sectionSwimmerMap: MutableMap<String, MutableList<Swimmer>> = HashMap()
        // Copied so the sort below reorders this list and not the cached one.
        val ageGroups: List<AgeGroup> = ArrayList(CacheDataManager.getBestTimeAgeGroups())
        // Orders groups by their low age, ascending or descending per sortBy: groups starting at 9
        // and 11 appear 9, 11 ascending and 11, 9 descending.
        Collections.sort(ageGroups) { o1: AgeGroup, o2: AgeGroup ->
            if (sortBy.isDescendingOrder) {
                return@sort o2.ageLow - o1.ageLow
            }
            o1.ageLow - o2.ageLow
        }
        // Every age group gets a title even with no swimmers; getSections later drops empty
        // sections.
        for (i in ageGroups.indices) {
            sectionTitles.add(ageGroups[i].ageRangeName)
        }
        for (swimmer in source) {
            if (swimmer.member != null) {
                // The first matching group in sorted order wins, so with overlapping ranges the
                // sort direction decides the section; swimmers with a null member or no matching
                // range get no section.
                for (i in ageGroups.indices) {
                    if (ageGroups[i].isInAgeRange(swimmer.member.age)) {
                        val ageRangeName = ageGroups[i].ageRangeName
                        if (!sectionSwimmerMap.containsKey(ageRangeName)) {
                            sectionSwimmerMap[ageRangeName] = ArrayList()
                        }
                        sectionSwimmerMap[ageRangeName]!!.add(swimmer)
                        break
                    }
                }
            }
        }
        // Titles keep the age order built above instead of the alphabetical reordering.
        return buildHeaders(sectionTitles, sectionSwimmerMap, false)
    }

    private fun getSectionsByCompetitiveCategory(source: List<Swimmer>): List<SectionListView.Section<Swimmer>> {
        val sectionTitles: MutableList<String> = ArrayList()
        val sectionSwimmerMap: MutableMap<String, MutableList<Swimmer>> = HashMap()
        for (swimmer in source) {
            // Swimmers whose categories map to the same text share one section.
            val sectionTitle = AMAUtilities.getCompetitiveCategory(swimmer.competitiveCategory)
            if (!sectionTitles.contains(sectionTitle)) {
                sectionTitles.add(sectionTitle)
            }
            if (!sectionSwimmerMap.containsKey(sectionTitle)) {
                sectionSwimmerMap[sectionTitle] = ArrayList()
            }
            sectionSwimmerMap[sectionTitle]!!.add(swimmer)
        }
        return buildHeaders(sectionTitles, sectionSwimmerMap)
    }

    private fun getSectionsBySexCode(source: List<Swimmer>): List<SectionListView.Section<Swimmer>> {
        val sectionTitles: MutableList<String> = ArrayList()
        val sectionSwimmerMap: MutableMap<String, MutableList<Swimmer>> = HashMap()
        for (swimmer in source) {
            val sectionTitle = getSexCodeKey(swimmer)
            if (!sectionTitles.contains(sectionTitle)) {
                sectionTitles.add(sectionTitle)
            }
            if (!sectionSwimmerMap.containsKey(sectionTitle)) {
                sectionSwimmerMap[sectionTitle] = ArrayList()
            }
            sectionSwimmerMap[sectionTitle]!!.add(swimmer)
        }

        return buildHeaders(sectionTitles, sectionSwimmerMap)
    }

    private fun getSexCodeKey(swimmer: Swimmer): String {
        return MeetUtils.getCompetitiveGenderType(swimmer)
    }

    private fun getSectionsByRoster(source: List<Swimmer>): List<SectionListView.Section<Swimmer>> {
        val sectionTitles: MutableList<String> = ArrayList()
        val sectionSwimmerMap: MutableMap<String, MutableList<Swimmer>> = HashMap()
        // Titles are every cached roster plus the unspecified group, whether or not any swimmer
        // belongs to them.
        val rosters = CacheDataManager.getSelectOptions().getRosters()
        for (i in rosters.indices) {
            sectionTitles.add(rosters[i].name)
        }
        sectionTitles.add(ApplicationDataManager.createUnSpecifiedRosterGroup().name)
        for (swimmer in source) {
            // A swimmer whose roster name is not among the titles goes into the map but never into
            // a section, because buildHeaders walks only the titles.
            val sectionTitle = CacheDataManager.getRosterName(swimmer.member.rosterGroupID)
            if (!sectionSwimmerMap.containsKey(sectionTitle)) {
                sectionSwimmerMap[sectionTitle] = ArrayList()
            }
            sectionSwimmerMap[sectionTitle]!!.add(swimmer)
        }
        return buildHeaders(sectionTitles, sectionSwimmerMap)
    }

    private fun getSectionsByLocation(source: List<Swimmer>): List<SectionListView.Section<Swimmer>> {
        val sectionTitles: MutableList<String> = ArrayList()
        val sectionSwimmerMap: MutableMap<String, MutableList<Swimmer>> = HashMap()
        for (swimmer in source) {
            val sectionTitle = CacheDataManager.getLocationName(swimmer.member.locationID)
            if (!sectionTitles.contains(sectionTitle)) {
                sectionTitles.add(sectionTitle)
            }
            if (!sectionSwimmerMap.containsKey(sectionTitle)) {
                sectionSwimmerMap[sectionTitle] = ArrayList()
            }
            sectionSwimmerMap[sectionTitle]!!.add(swimmer)
        }
        return buildHeaders(sectionTitles, sectionSwimmerMap)
    }

    private fun getSectionsByRequestedEvents(source: List<Swimmer>): List<SectionListView.Section<Swimmer>> {
        val sectionTitles: MutableList<String> = ArrayList()
        val sectionSwimmerMap: MutableMap<String, MutableList<Swimmer>> = HashMap()
        for (swimmer in source) {
            // Each swimmer lands in one of exactly two sections.
            val sectionTitle: String = if (swimmer.isHasRequestedEvents) REQUESTED_EVENTS[0] else REQUESTED_EVENTS[1]
            if (!sectionTitles.contains(sectionTitle)) {
                sectionTitles.add(sectionTitle)
            }
            if (!sectionSwimmerMap.containsKey(sectionTitle)) {
                sectionSwimmerMap[sectionTitle] = ArrayList()
            }
            sectionSwimmerMap[sectionTitle]!!.add(swimmer)
        }
        return buildHeaders(sectionTitles, sectionSwimmerMap)
    }

    private fun getSectionsByAttachStatus(source: List<Swimmer>): List<SectionListView.Section<Swimmer>> {
        val sectionTitles: MutableList<String> = ArrayList()
        val sectionSwimmerMap: MutableMap<String, MutableList<Swimmer>> = HashMap()
        for (swimmer in source) {
            val sectionTitle: String = if (swimmer.isMeetUnattached) UNATTACHED[0] else UNATTACHED[1]
            if (!sectionTitles.contains(sectionTitle)) {
                sectionTitles.add(sectionTitle)
            }
            if (!sectionSwimmerMap.containsKey(sectionTitle)) {
                sectionSwimmerMap[sectionTitle] = ArrayList()
            }
            sectionSwimmerMap[sectionTitle]!!.add(swimmer)
        }
        return buildHeaders(sectionTitles, sectionSwimmerMap)
    }

    /**
     * Turns titles and the map into sections in title order, and refreshes displayedSwimmers and
     * the list given to MeetDataManager as a side effect.
     */
    private fun buildHeaders(titles: MutableList<String>, map: Map<String, List<Swimmer>>, reorderTitles: Boolean = true): List<SectionListView.Section<Swimmer>> {
        val sections: MutableList<SectionListView.Section<Swimmer>> = ArrayList<SectionListView.Section<Swimmer>>()
        if (reorderTitles) {
            // Sorts titles in place, ignoring case: "b" and "A" become "A", "b" ascending and "b",
            // "A" descending.
            Collections.sort(titles) { o1: String, o2: String ->
                if (sortBy.isDescendingOrder) {
                    return@sort o2.compareTo(o1, ignoreCase = true)
                }
                o1.compareTo(o2, ignoreCase = true)
            }
        }
        displayedSwimmers.clear()
        for (i in titles.indices) {
            val section: SectionListView.Section<Swimmer> = SectionListView.Section<Swimmer>()
            var s = map[titles[i]]
            // A title without map entries yields an empty section rather than being skipped.
            if (s == null) {
                s = ArrayList()
            }
            displayedSwimmers.addAll(s)
            section.items = ArrayList<Swimmer>(s)
            section.title = titles[i]
            section.isHidden = false
            section.isOpenned = true
            // Ids are 1-based positions in the sorted titles, and getSections reports them as
            // selected headers.
            section.id = i+1
            sections.add(section)
        }
        // Handed a copy, so later clears of displayedSwimmers leave the published list unchanged.
        MeetDataManager.setDisplayingSwimmerList(ArrayList(displayedSwimmers))
        return sections
    }

    /**
     * Flat projection of a Swimmer passed to filter matching; each FilterHelper annotation pairs a
     * value with the filter class it is compared against, and some also give a condition type.
     */
    private class ComparableSwimmer(private val id: Int, private val age: Int,
                                    private val genderType: Int, private val locationId: Int,
                                    @FilterHelper(filterClass = [RosterGroup::class]) private val rosterGroupId:Int,
                                    @FilterHelper(type=Constants.CONDITION_TYPE.OR, filterClass = [MemberStatus::class]) private val memberStatus: Int,
                                    @get:SerializedName("competitiveCategory")
                                    @get:FilterHelper(filterClass = [FilterOption::class])
                                    val competitiveCategory:Int = 0) {

        @FilterHelper(filterClass = [Location::class])
        fun getLocation(): Int {
            return locationId
        }

        /**
         * Returns the raw age, not an age group id, under the "ageGroup" serialized name.
         */
        @FilterHelper(type=Constants.CONDITION_TYPE.OR,filterClass = [AgeGroup::class])
        @SerializedName("ageGroup")
        fun getAgeGroup(): Int {
            return age
        }

        @SerializedName("genderType")
        @FilterHelper(type=Constants.CONDITION_TYPE.OR,filterClass = [LegalGenderType::class])
        fun getGenderTypeId(): Int {
            return genderType
        }

        companion object {
            /**
             * Copies the swimmer's fields one to one in constructor order.
             */
            fun fromSwimmer(swimmer: Swimmer): ComparableSwimmer {
                return ComparableSwimmer(swimmer.id,
                    swimmer.age,
                    swimmer.genderType,
                    swimmer.locationId,
                    swimmer.rosterGroupId, swimmer.memberStatus,
                    swimmer.competitiveCategory.safe())
            }
        }
    }
}
