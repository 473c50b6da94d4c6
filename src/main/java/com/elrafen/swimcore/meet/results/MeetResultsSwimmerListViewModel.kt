/*
 * Builds the sectioned swimmer list for a meet results screen from a list of swimmer counts and a
 * separate list of member UI models that are matched to swimmers by member id. A caller loads
 * swimmers with setupSwimmers, assigns memberUiStates, and may set keyword and sortBy;
 * filterAndGroupSections then filters by keyword and sends the survivors to one grouping method
 * chosen by sortBy. Every grouping method collects section titles plus a title-to-swimmers map and
 * hands both to buildHeaders, which orders the titles, creates the sections and rebuilds
 * displayedSwimmers in section order. Sort choice and direction persist per screen name through
 * SortSettingsHelper.
 */
package com.elrafen.swimcore.meet.results

import android.text.TextUtils
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.models.MemberUIModel
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AgeGroup
import com.elrafen.ondeck.entities.Constants.MEET_RESULTS_SWIMMERS_SORT_BY
import com.elrafen.ondeck.entities.MeetSwimmerCount
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.vn.daltenor.widget.SectionListView
import java.util.Locale

class MeetResultsSwimmerListViewModel : BaseViewModel()  {

    var keyword: String? = null

    var swimmers: MutableList<MeetSwimmerCount> = mutableListOf()
    var memberUiStates: List<MemberUIModel> = mutableListOf()
    /**
     * Filled by filterAndGroupSections, then replaced by buildHeaders with the swimmers of every
     * built section, in section order.
     */
    var displayedSwimmers: MutableList<MeetSwimmerCount> = mutableListOf()

    /**
     * The descending flag lives on the enum constant itself, so loadSortSettings and the sort
     * comparators read and write state shared by every use of that constant.
     */
    var sortBy = MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY

    /**
     * Replaces the contents of the existing list instead of the list object; null becomes an empty
     * list.
     */
    fun setupSwimmers(swimmers: List<MeetSwimmerCount>?) {
        this.swimmers.clear()
        this.swimmers.addAll(swimmers ?: listOf())
    }

    /**
     * True once at least one swimmer has a matching entry in memberUiStates; false when either
     * list is empty.
     */
    val hasMember: Boolean
        get() {
            for (meetSwimmerCount in this.swimmers) {
                if (findMemberState(meetSwimmerCount.memberId) != null) {
                    return true
                }
            }
            return false
        }

    /**
     * The Int id is widened to Long to compare with the model id; the first match wins and null
     * means no model has that id.
     */
    fun findMemberState(id: Int): MemberUIModel? {
        return memberUiStates.firstOrNull { id.toLong() == it.id }
    }

    /**
     * The third option is COMPETITIVE when the competitive category feature is on, otherwise
     * GENDER; the other four options never change.
     */
    fun getSortList(): List<MEET_RESULTS_SWIMMERS_SORT_BY> {
        val thirdSort =
            if (AMAUtilities.isCompetitiveCategoryEnabled()) MEET_RESULTS_SWIMMERS_SORT_BY.COMPETITIVE else MEET_RESULTS_SWIMMERS_SORT_BY.GENDER
        return listOf(
            MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY,
            MEET_RESULTS_SWIMMERS_SORT_BY.AGE_GROUP,
            thirdSort,
            MEET_RESULTS_SWIMMERS_SORT_BY.ROSTER_GROUP,
            MEET_RESULTS_SWIMMERS_SORT_BY.LOCATION
        )
    }

    /**
     * Stores the enum's value field, which loadSortSettings reads back as an index into values().
     */
    fun saveSortSettings(screenName: String, isDescendingOrder: Boolean) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = sortBy.value
        sortSettings.isDescending = isDescendingOrder
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    fun loadSortSettings(screenName: String) {
        val sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        // The stored sortValue must be a valid index into values() for this enum.
        sortBy = MEET_RESULTS_SWIMMERS_SORT_BY.values()[sortSettings.sortValue]
        sortBy.isDescendingOrder = sortSettings.isDescending
    }

    /**
     * With a keyword, a swimmer is kept only if it has a member model and its list display name
     * contains the keyword, both lowercased. Example: keyword "Ann" matches "Joanna". Swimmers
     * without a member model are dropped even when the name helper returns text.
     */
    fun filterAndGroupSections(): List<SectionListView.Section<MeetSwimmerCount>> {
        displayedSwimmers.clear()
        if (keyword.isNullOrEmpty()) {
            displayedSwimmers.addAll(swimmers)
        } else {
            for (swimmer in swimmers) {
                val memberUiState = findMemberState(swimmer.memberId)
                val memberName = PersonDisplayUtils.getMemberNameInList(memberUiState)
                if (findMemberState(swimmer.memberId) != null && memberName.safe().lowercase()
                        .contains(keyword?.lowercase() ?: "")
                ) {
                    displayedSwimmers.add(swimmer)
                }
            }
        }

        return getSections(displayedSwimmers)
    }

    /**
     * Sections that end up with no items are removed here, after buildHeaders has numbered them,
     * so the ids of the remaining sections can skip numbers.
     */
    private fun getSections(originList: List<MeetSwimmerCount>): List<SectionListView.Section<MeetSwimmerCount>> {

        val tempList = when (sortBy) {
            MEET_RESULTS_SWIMMERS_SORT_BY.GENDER -> getSectionsByGender(originList)
            MEET_RESULTS_SWIMMERS_SORT_BY.COMPETITIVE -> getSectionsByCompetitiveCategory(
                originList
            )
            MEET_RESULTS_SWIMMERS_SORT_BY.AGE_GROUP -> getSectionsByAgeGroup(originList)
            MEET_RESULTS_SWIMMERS_SORT_BY.LOCATION -> getSectionsByLocation(originList)
            MEET_RESULTS_SWIMMERS_SORT_BY.ROSTER_GROUP -> getSectionsByRoster(originList)
            else -> getSectionsAlphabetically(originList)
        }

        val result = mutableListOf<SectionListView.Section<MeetSwimmerCount>>()

        for (i in tempList.indices) {
            val currentSection = tempList[i]
            if (currentSection.items.isNotEmpty()) {
                result.add(currentSection)
            }
        }

        return result
    }

    private fun getSectionsAlphabetically(originList: List<MeetSwimmerCount>): List<SectionListView.Section<MeetSwimmerCount>> {
        val titles = mutableListOf<String>()
        val athletesMap = hashMapOf<String, MutableList<MeetSwimmerCount>>()
        for (item in originList) {
            val memberUiState = findMemberState(item.memberId)

            // Names that are empty, a lone comma or not starting with a letter go under "#"
            val headerTitle = PersonDisplayUtils.getMemberNameInList(memberUiState).safe().let {
                // Strips leading and trailing characters up to and including the space character,
                // which covers control characters as well.
                val trimmed = it.trim { c -> c <= ' ' }
                // Example: "  smith, John" gives "S", while "3rd" or "," gives "#". The letter is
                // uppercased with the device's default locale.
                if (TextUtils.isEmpty(trimmed) || trimmed.equals(",", true) || !trimmed[0].isLetter()) "#"
                else trimmed.substring(0, 1).uppercase(Locale.getDefault())
            }

            if (!titles.contains(headerTitle))
                titles.add(headerTitle)
            if (!athletesMap.containsKey(headerTitle))
                athletesMap[headerTitle] = mutableListOf()

            athletesMap[headerTitle]?.add(item)
        }

        return buildHeaders(titles, athletesMap)
    }

    /**
     * The returns inside let exit getGenderKey itself, so specialKey is only reached as null, when
     * no member model exists. The result is then "". With a member model, Gomo teams get the
     * gender name for the sex code (made non-null by safe()), and all other teams get "N/A".
     */
    private fun getGenderKey(swimmer: MeetSwimmerCount): String {
        val specialKey =
            findMemberState(swimmer.memberId)?.let {
                if (SportsTypeUtils.isGomoTeam()) {
                    return PersonDisplayUtils.genderBySexCode(it.sex.safe())?.genderName.safe()
                }

                return "N/A"
            }

        return when (specialKey) {
            null -> ""
            else -> specialKey
        }
    }

    private fun getSectionsByGender(originList: List<MeetSwimmerCount>): List<SectionListView.Section<MeetSwimmerCount>> {
        val titles = mutableListOf<String>()
        val athletesMap = hashMapOf<String, MutableList<MeetSwimmerCount>>()
        for (item in originList) {
            val headerTitle = getGenderKey(item)
            if (!titles.contains(headerTitle))
                titles.add(headerTitle)
            if (!athletesMap.containsKey(headerTitle))
                athletesMap[headerTitle] = mutableListOf()

            athletesMap[headerTitle]?.add(item)
        }
        return buildHeaders(titles, athletesMap)
    }

    private fun getSectionsByCompetitiveCategory(originList: List<MeetSwimmerCount>): List<SectionListView.Section<MeetSwimmerCount>> {
        val titles = mutableListOf<String>()
        val athletesMap = hashMapOf<String, MutableList<MeetSwimmerCount>>()
        for (item in originList) {
            // The header is whatever text AMAUtilities maps the swimmer's category value to;
            // swimmers with equal text share one section.
            val headerTitle = AMAUtilities.getCompetitiveCategory(item.competitiveCategory)
            if (!titles.contains(headerTitle))
                titles.add(headerTitle)
            if (!athletesMap.containsKey(headerTitle))
                athletesMap[headerTitle] = mutableListOf()

            athletesMap[headerTitle]?.add(item)
        }
        return buildHeaders(titles, athletesMap)
    }

    private fun getSectionsByLocation(originList: List<MeetSwimmerCount>): List<SectionListView.Section<MeetSwimmerCount>> {
        val titles = mutableListOf<String>()
        val athletesMap = hashMapOf<String, MutableList<MeetSwimmerCount>>()
        for (item in originList) {
            val member = findMemberState(item.memberId)
            // Swimmers with no member model or no location share the header that safe() produces
            // for a null name.
            val headerTitle = member?.location?.name.safe()
            if (!titles.contains(headerTitle))
                titles.add(headerTitle)
            if (!athletesMap.containsKey(headerTitle))
                athletesMap[headerTitle] = mutableListOf()

            athletesMap[headerTitle]?.add(item)
        }
        return buildHeaders(titles, athletesMap)
    }

    /**
     * Section titles come from the cached roster list plus the unspecified roster group, not from
     * the swimmers. A swimmer whose roster group name matches none of these titles is left out of
     * every section.
     */
    private fun getSectionsByRoster(originList: List<MeetSwimmerCount>): List<SectionListView.Section<MeetSwimmerCount>> {
        val titles = mutableListOf<String>()
        val athletesMap = hashMapOf<String, MutableList<MeetSwimmerCount>>()

        /*
        *  The roster names from CacheDataManager.getSelectOptions().rosters are used as headers.
        *  The unspecified roster group is always added as well, so that its header is present.
         */
        CacheDataManager.getSelectOptions().rosters.onEach {
            titles.add(it.name)
        }
        val unSpecifiedRosterGroup = ApplicationDataManager.createUnSpecifiedRosterGroup().name
        titles.add(unSpecifiedRosterGroup)

        // fill sections and add group
        for (item in originList) {
            val member = findMemberState(item.memberId)
            val headerTitle = member?.rosterGroup?.name.safe()
            if (!athletesMap.containsKey(headerTitle))
                athletesMap[headerTitle] = mutableListOf()

            athletesMap[headerTitle]?.add(item)
        }

        return buildHeaders(titles, athletesMap)
    }

    private fun getSectionsByAgeGroup(originList: List<MeetSwimmerCount>): List<SectionListView.Section<MeetSwimmerCount>> {
        val titles = mutableListOf<String>()
        val athletesMap = hashMapOf<String, MutableList<MeetSwimmerCount>>()

        // Copies the cached age groups so that sorting them does not reorder the cached list.
        val ageGroups = ArrayList(CacheDataManager.getBestTimeAgeGroups())
        // Orders by ageLow, reversed when descending. Because buildHeaders is called with
        // needSorted false, this order is the final section order.
        ageGroups.sortWith { x: AgeGroup, y: AgeGroup ->
            return@sortWith if (sortBy.isDescendingOrder) {
                y.ageLow - x.ageLow
            } else {
                x.ageLow - y.ageLow
            }
        }

        for (ageGroup in ageGroups)
            titles.add(ageGroup.ageRangeName)

        // fill athletes
        for (item in originList) {
            val memberUIModel = findMemberState(item.memberId)
            if (memberUIModel != null)
                for (ageGroup in ageGroups)
                    // Each swimmer goes into the first age group in the sorted order whose range
                    // contains its age, and break stops it from entering a second group. For
                    // example, age 10 lands in 9-10 and not also in an overlapping 10-12. A
                    // swimmer with no member model or no matching group appears in no section.
                    if (ageGroup.isInAgeRange(memberUIModel.age)) {
                        val headerTitle = ageGroup.ageRangeName
                        if (!athletesMap.containsKey(headerTitle))
                            athletesMap[headerTitle] = mutableListOf()

                        athletesMap[headerTitle]?.add(item)
                        break
                    }
        }

        return buildHeaders(titles, athletesMap, false)
    }

    /**
     * Every title gets a section, even one with no map entry, which then has an empty item list.
     * Section ids are 1-based positions in the final title order.
     */
    private fun buildHeaders(
        titles: MutableList<String>,
        athletesMap: Map<String, List<MeetSwimmerCount>>,
        needSorted: Boolean = true
    ): List<SectionListView.Section<MeetSwimmerCount>> {
        val result = mutableListOf<SectionListView.Section<MeetSwimmerCount>>()

        if (needSorted) {
            // Case-insensitive sort, so with ascending order "b" and "A" become "A", "b", with ids
            // 1 and 2.
            titles.sortWith { s, s1 ->
                if (sortBy.isDescendingOrder) {
                    s1.compareTo(s, true)
                } else {
                    s.compareTo(s1, true)
                }
            }
        }


        // A new list replaces the one filled by filterAndGroupSections, so displayedSwimmers
        // afterwards follows section order and holds only swimmers placed in a section.
        displayedSwimmers = mutableListOf()
        for (i in titles.indices) {
            val section = SectionListView.Section<MeetSwimmerCount>()
            val items = athletesMap[titles[i]] ?: mutableListOf()
            displayedSwimmers?.addAll(items)
            // Each section gets its own copy of the map's list.
            section.items = ArrayList(items)
            section.title = titles[i]
            section.isHidden = false
            section.isOpenned = true
            section.id = i + 1
            result.add(section)
        }
        return result
    }
}
