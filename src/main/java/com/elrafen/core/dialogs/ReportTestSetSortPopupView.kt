/*
 * A sort popup offering every REPORT_TEST_SET_SORT_BY value in declaration order, with
 * RECENT_RESULTS as both the default and the fallback for out-of-range indexes. setSortListener
 * stores the typed listener in the base sortListener. The private getter casts it back, and a
 * listener of another type yields null, so selections are then dropped. Labels come from
 * UIHelper's sort string ids.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet

import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper

class ReportTestSetSortPopupView : BaseSortPopupView<Constants.REPORT_TEST_SET_SORT_BY> {

    private val reportTestSetSortListener: ReportTestSetSortPopupViewListener?
        get() {
            return sortListener as? ReportTestSetSortPopupViewListener
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface ReportTestSetSortPopupViewListener : BaseSortPopupView.BaseSortPopupViewListener {
        fun onSortSelected(sortBy: Constants.REPORT_TEST_SET_SORT_BY)
    }

    fun setSortListener(listener: ReportTestSetSortPopupViewListener?) {
        super.sortListener = listener
    }

    override fun onOptionSelected(sortBy: Constants.REPORT_TEST_SET_SORT_BY) {
        reportTestSetSortListener?.onSortSelected(sortBy)
    }

    override fun getCurrentSortByValue(): Constants.REPORT_TEST_SET_SORT_BY? {
        return this.sortBy
    }

    override fun getSortByValueAtIndex(index: Int): Constants.REPORT_TEST_SET_SORT_BY {
        // Indexes at or past the value count return RECENT_RESULTS instead of throwing.
        if (index < Constants.REPORT_TEST_SET_SORT_BY.values().size) {
            return Constants.REPORT_TEST_SET_SORT_BY.values()[index]
        }
        return Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS
    }

    override fun getSortByNameAtIndex(index: Int): String {
        // Unlike the other sort popups, this resolves the string without passing the view's
        // context.
        return UIHelper.getResourceString(
            UIHelper.getSortStringId(
                getSortByValueAtIndex(index)
            )
        )
    }

    override fun getTotalValues(): Int {
        return Constants.REPORT_TEST_SET_SORT_BY.values().size
    }

    override fun setDefaultSortViewValues() {
        sortBy = Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS
        viewTitle = "Sort Test Set By"
    }
}
