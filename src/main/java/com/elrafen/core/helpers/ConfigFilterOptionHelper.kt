/*
 * Rewrites selected entries of the map returned by CacheDataManager.getFilterOptions() with
 * category lists built from string-array resources or from the meet swimmer filter. getFilterArray
 * swaps in the competitive variants of two arrays when isEnabledCompetitive is true.
 * createCategoryList turns each dash-separated string into a numbered FilterCategory. Keys that
 * overrideLoadedFilter does not write keep their cached lists.
 */
package com.elrafen.core.helpers

import android.content.Context
import com.elrafen.core.R
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE.BESTTIME_FILTER
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE.BEST_TIME_EVENT_FILTER
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER
import com.elrafen.ondeck.entities.FilterCategory
import com.elrafen.ondeck.ui.helpers.UIHelper

class ConfigFilterOptionHelper(clientModuleData: ClientModuleData) {
    /**
     * Read from clientModuleData when the helper is built. Because it is a var, changing it later
     * affects only arrays loaded afterwards.
     */
    var isEnabledCompetitive = clientModuleData.competitiveCategoryEnabled
    fun overrideLoadedFilter(context: Context) {
        // Loaded once and used for two keys. Each key still gets its own FilterCategory objects,
        // because createCategoryList builds a fresh list on each call.
        val meetSwimmerFilter: List<String> = MeetUtils.getMeetEntriesSwimmerFilter(context)
        //cache filter options
        val currentFilterOptions = CacheDataManager.getFilterOptions().filterCategoriesMap
        //override type best-time
        currentFilterOptions[BESTTIME_FILTER.toString()] =
            createCategoryList(getFilterArray(context, R.array.filter_besttime_categories))

        //override top best-time
        currentFilterOptions[BEST_TIME_EVENT_SWIMMER_FILTER.toString()] =
            createCategoryList(getFilterArray(context, R.array.filter_besttime_categories))
        //override swimmer in runmeeting
        currentFilterOptions[EVENT_SWIMMER_FILTER.toString()] =
            createCategoryList(meetSwimmerFilter)
        currentFilterOptions[RUNMEET_SWIMMER_FILTER.toString()] =
            createCategoryList(meetSwimmerFilter)

        //override runmeet event
        currentFilterOptions[RUNMEET_EVENT_FILTER.toString()] =
            createCategoryList(getFilterArray(context, R.array.filter_runmeet_events_categories))
        // Uses the same runmeet events array as RUNMEET_EVENT_FILTER, so with competitive on, both
        // keys get the competitive list.
        currentFilterOptions[BEST_TIME_EVENT_FILTER.toString()] =
            createCategoryList(getFilterArray(context, R.array.filter_runmeet_events_categories))
    }

    /**
     * Only the best-time and runmeet-events ids are swapped, and only when competitive is on; any
     * other id is read as given. For example, filter_besttime_categories becomes
     * filter_besttime_categories2. Each call returns a new mutable list.
     */
    private fun getFilterArray(context: Context, filterIdArg: Int): MutableList<String> {
        var filterId = filterIdArg
        if (isEnabledCompetitive) {
            if (filterId == R.array.filter_besttime_categories) {
                filterId = R.array.filter_besttime_categories2
            } else if (filterId == R.array.filter_runmeet_events_categories) {
                filterId = R.array.filter_runmeet_events_competitive_categories
            }
        }
        return context.resources.getStringArray(filterId).toMutableList()
    }


    companion object {
        /**
         * Each entry is split on "-". "A-B-C" uses the three-value constructor, and "A-B" uses the
         * two-value one. Entries with more parts use only the first two. An entry without "-" throws
         * on value[1]. Ids run from 1 in input order. ApplicationDataManager reads each filter
         * type's shipped list with it at the start.
         */
        @JvmStatic
        fun createCategoryList(filterValue: List<String>): MutableList<FilterCategory> {
            val listValue = mutableListOf<FilterCategory>()
            var index = 1
            filterValue.forEach { v ->
                val value = v.split("-").toTypedArray()
                val filterCategory: FilterCategory =
                    if (value.size == 3) {
                        // Only the label goes through UIHelper.getFilteredResourceString; the
                        // second and third parts are passed on exactly as written.
                        FilterCategory(UIHelper.getFilteredResourceString(value[0]), value[1], value[2])
                    } else {
                        FilterCategory(UIHelper.getFilteredResourceString(value[0]), value[1])
                    }
                // Ids restart at 1 on every call, so three entries get 1, 2 and 3 whichever filter
                // type they belong to.
                filterCategory.id = index++
                listValue.add(filterCategory)
            }
            return listValue
        }
    }
}
