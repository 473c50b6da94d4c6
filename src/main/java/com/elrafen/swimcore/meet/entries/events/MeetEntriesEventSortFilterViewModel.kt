/*
 * Holds the state for filtering a meet's event list and choosing its sort key: source events, the
 * filtered result, keyword, custom filter and sortBy. setupMeetEvents fills the source list, and
 * doFilter rebuilds displayedMeets from it using the keyword and the filter. Sort settings are
 * read from and written to per-screen storage through SortSettingsHelper. Nothing here reorders
 * displayedMeets; sortBy is only stored and exposed.
 */
package com.elrafen.swimcore.meet.entries.events

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import java.util.Locale

class MeetEntriesEventSortFilterViewModel: BaseViewModel() {
    var isCollapsed = false
    var selectedCustomizedFilter: CustomizedFilter? = null

    var meetEvents: MutableList<MEMeetEvent> = mutableListOf()
    var displayedMeets: MutableList<MEMeetEvent> = mutableListOf()

    var keyword: String = ""
    var sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER

    // Unless addAll is set, only individual events are kept
    fun setupMeetEvents(
        meetEvents: List<MEMeetEvent>?,
        addAll: Boolean = false
    ) {
        // The list is cleared first, so each call replaces the previous contents rather than
        // adding to them. Null input leaves it empty.
        this.meetEvents.clear()
        if (addAll)
            this.meetEvents.addAll(meetEvents.orEmpty())
        else
            this.meetEvents.addAll(meetEvents.orEmpty().filter { it.isIndividualEvent })
    }

    /**
     * The result is rebuilt from scratch and keeps source order; call this again after changing
     * the keyword, the filter or the source.
     */
    fun doFilter() {
        displayedMeets.clear()

        this.meetEvents.forEach { event ->
            if (keyword.isEmpty() || event.eventTitle.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))) {
                // With no custom filter selected, any event that passed the keyword check is kept;
                // otherwise every filter option must match.
                if (this.selectedCustomizedFilter == null
                    || ApplicationDataManager.isMatchedWithAllFilterOptions(this.selectedCustomizedFilter!!, event)) {
                    displayedMeets.add(event)
                }
            }
        }
    }

    fun loadSortSettings(screenName: String) {
        var sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        // The stored sortValue is used as a position in the enum's declaration order.
        sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values()[sortSettings.sortValue]
    }

    fun saveSortSettings(screenName: String, isDescendingOrder: Boolean) {
        val sortSettings = SortSettings()
        // Stores the enum's value field together with the direction, keyed by screen name.
        sortSettings.sortValue = sortBy.value
        sortSettings.isDescending = isDescendingOrder
        SortSettingsHelper.saveSortSettingsByScreenName(
            screenName,
            sortSettings
        )
    }

    fun getSortList():List<Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY>
    {
        // The fourth entry is GENDER, or COMPETITIVE when the competitive category is enabled, so
        // the list always has eight entries.
        var lastSortIndex = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.GENDER
        if(AMAUtilities.isCompetitiveCategoryEnabled()){
            lastSortIndex = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.COMPETITIVE
        }

        return listOf(
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER,
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION,
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.AGE_GROUP,
            lastSortIndex,
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.STROKE,
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE,
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.RACE_TYPE,
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.REQUESTED_EVENTS
        )
    }
}
