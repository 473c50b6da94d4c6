/*
 * Sort-option popup for meet results built on BaseSortPopupView. It supplies the option list,
 * their labels and a default selection, and forwards a picked option only to a listener of the
 * narrower MeetResultsSortPopupViewListener type.
 */
package com.elrafen.swimcore.meet.results

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.core.dialogs.BaseSortPopupView
import com.elrafen.ondeck.entities.Constants.MEET_RESULTS_SWIMMERS_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

class MeetResultsSortPopupView : BaseSortPopupView<MEET_RESULTS_SWIMMERS_SORT_BY> {
    private var sortList: List<MEET_RESULTS_SWIMMERS_SORT_BY>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface MeetResultsSortPopupViewListener: BaseSortPopupView.BaseSortPopupViewListener {
        fun onSortSelected(sortBy: MEET_RESULTS_SWIMMERS_SORT_BY)
    }

    /**
     * Null when sortListener is not this subtype, so a plain base listener is never told of a
     * selection.
     */
    private fun getMeetResultsSortListener(): MeetResultsSortPopupViewListener? {
        return sortListener as? MeetResultsSortPopupViewListener
    }

    fun setSortList(sortList: List<MEET_RESULTS_SWIMMERS_SORT_BY>?) {
        this.sortList = sortList
    }

    /**
     * With no list set, every MEET_RESULTS_SWIMMERS_SORT_BY value is offered in declaration order.
     */
    fun getSortList(): List<MEET_RESULTS_SWIMMERS_SORT_BY> {
        return this.sortList ?: MEET_RESULTS_SWIMMERS_SORT_BY.values().toList()
    }

    fun makeDismissBackgroundTransparent() {
        this.ltDismiss?.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
    }

    override fun onOptionSelected(sortBy: MEET_RESULTS_SWIMMERS_SORT_BY) {
       getMeetResultsSortListener()?.onSortSelected(sortBy)
    }

    override fun getCurrentSortByValue(): MEET_RESULTS_SWIMMERS_SORT_BY? {
        return this.sortBy
    }

    /**
     * An index at or past the list's end falls back to ALPHABETICALLY.
     */
    override fun getSortByValueAtIndex(index: Int): MEET_RESULTS_SWIMMERS_SORT_BY {
        val sortList = getSortList() ?: listOf()
        if (index < sortList.size)
            return sortList[index]
        return MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY
    }

    /**
     * The label is the string resource that UIHelper.getSortStringId picks for the value at that
     * index.
     */
    override fun getSortByNameAtIndex(index: Int): String {
        return UIHelper.getResourceString(UIHelper.getSortStringId(this.getSortByValueAtIndex(index)))
    }

    override fun getTotalValues(): Int {
        return getSortList()?.size ?: 0
    }

    /**
     * Defaults to ALPHABETICALLY with the title "Sort By".
     */
    override fun setDefaultSortViewValues() {
        this.sortBy = MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY
        this.viewTitle = "Sort By"
    }
}
