/*
 * Sort popup over the BEST_TIME_EVENTS_SORT_BY enum, with one row per constant in declaration
 * order, labeled through UIHelper.getSortStringId. Its defaults are COURSE preselected and a fixed
 * title. Selections reach the listener only when it implements the events interface.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.elrafen.core.R
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.BEST_TIME_EVENTS_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper

class BestTimeEventsSortPopupView : BaseSortPopupView<Constants.BEST_TIME_EVENTS_SORT_BY> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun getEventsSortListener(): BestTimeEventsSortPopupViewListener? {
        // Any other listener type yields null, so selections are dropped while dismissal still
        // works through the base interface.
        if (sortListener != null && (sortListener is BestTimeEventsSortPopupViewListener?)) return sortListener as BestTimeEventsSortPopupViewListener?
        return null
    }

    fun makeDismissBackgroundTransparent() {
        ltDismiss?.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
    }

    fun setContentWidth(width: Int) {
        var layoutParam: RelativeLayout.LayoutParams? = null
        // The width is applied only when the container's layout params are
        // RelativeLayout.LayoutParams.
        if (container?.layoutParams is RelativeLayout.LayoutParams?)
            layoutParam = container?.layoutParams as RelativeLayout.LayoutParams?
        layoutParam?.width = width
        container?.layoutParams = layoutParam
        container?.invalidate()
    }

    override fun getCurrentSortByValue(): BEST_TIME_EVENTS_SORT_BY? {
        return sortBy
    }

    override fun getTotalValues(): Int {
        return BEST_TIME_EVENTS_SORT_BY.values().size
    }

    override fun getSortByValueAtIndex(index: Int): BEST_TIME_EVENTS_SORT_BY {
        // An index at or past the constant count returns COURSE instead of reading past the array.
        if (index < BEST_TIME_EVENTS_SORT_BY.values().size) return BEST_TIME_EVENTS_SORT_BY.values()[index]
        return BEST_TIME_EVENTS_SORT_BY.COURSE
    }

    override fun getSortByNameAtIndex(index: Int): String {
        return UIHelper.getResourceString(UIHelper.getSortStringId(getSortByValueAtIndex(index)))
    }

    override fun setDefaultSortViewValues() {
        // COURSE is the value checked when show() first builds the rows.
        sortBy = BEST_TIME_EVENTS_SORT_BY.COURSE
        viewTitle = "Sort Events By"
    }

    override fun onOptionSelected(param: BEST_TIME_EVENTS_SORT_BY) {
        // The base class has already stored and repainted the choice before this runs.
        getEventsSortListener()?.onSortSelected(param)
    }

    interface BestTimeEventsSortPopupViewListener : BaseSortPopupViewListener {
        fun onSortSelected(sortByValue: BEST_TIME_EVENTS_SORT_BY?)
    }
}
