/*
 * Holds the state of the relay-event list screen: the full event list, a filtered copy, a search
 * keyword, the sort choice and a collapse flag. setupMeetEvents replaces the source list, and
 * doFilter rebuilds displayedEvents from it by keyword. Sort choices are read and stored per
 * screen name through SortSettingsHelper.
 */
package com.elrafen.swimcore.meet.entries.relays

import android.text.TextUtils
import com.elrafen.ama.AMAUtilities
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import java.util.Locale

class MeetEntriesRelaySortFilterUIData {
    var meetEvents: MutableList<MEMeetEvent> = mutableListOf()
    var displayedEvents: MutableList<MEMeetEvent> = mutableListOf()
    var keyword: String? = null
    var sortBy: Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY =
            Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.EVENT_NUMBER
    var isCollapsed: Boolean = false

    fun setupMeetEvents(meetEvents: List<MEMeetEvent>?, addAll: Boolean = false) {
        // Always replaces the contents; null is treated as an empty list.
        this.meetEvents.clear()
        this.meetEvents.addAll(meetEvents ?: emptyList())
    }

    fun loadSortSettings(screenName: String) {
        val sortSetting = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        // The stored sortValue is used as an index into the enum's values(), so a number outside
        // that range throws ArrayIndexOutOfBoundsException.
        this.sortBy = Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.values()[sortSetting.sortValue]
    }

    fun saveSortSettings(screenName: String, isDescendingOrder: Boolean) {
        val sortSetting = SortSettings()
        // This sets the flag on the enum constant itself, so it is shared by everything that holds
        // that constant.
        this.sortBy.isDescendingOrder = isDescendingOrder
        sortSetting.sortValue = this.sortBy.value
        sortSetting.isDescending = isDescendingOrder
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSetting)
    }

    fun getSortList(): List<Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY> {
        return listOf(
            Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.EVENT_NUMBER,
            Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.DAY_SESSION,
            Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.AGE_GROUP,
            if (AMAUtilities.isCompetitiveCategoryEnabled())
                Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.COMPETITIVE
            else
                Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.GENDER,
            Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.STROKE,
            Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.DISTANCE
        )
    }

    fun doFilter() {
        displayedEvents.clear()
        meetEvents.let {
            for (index in 0 until it.count()) {
                // A null or empty keyword keeps every event.
                if (!TextUtils.isEmpty(keyword)) {
                    val eventTitle = it[index].eventTitle
                    // Case-insensitive match in the default locale. Only the keyword is trimmed of
                    // characters up to a space, so " Free " matches "200 Freestyle Relay".
                    if (!eventTitle.lowercase(Locale.getDefault())
                            .contains(keyword!!.lowercase(Locale.getDefault()).trim { ch -> ch <= ' ' }))
                        continue
                }
                displayedEvents.add(it[index])
            }
        }
    }

}
