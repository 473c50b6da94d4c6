/*
 * Supplies the test-set time report's sort options to a sort popup. Each index maps to a
 * TEST_SET_TIME_REPORT_SORT_BY value and a localized label, and the default is ALPHABETICALLY with
 * a fixed title. A chosen value reaches a listener only if it implements the narrower report
 * interface.
 */
package com.elrafen.swimcore.reports.testsetresult

import android.content.Context
import android.util.AttributeSet

import com.elrafen.core.dialogs.BaseSortPopupView
import com.elrafen.core.dialogs.BaseSortPopupView.BaseSortPopupViewListener
import com.elrafen.ondeck.entities.Constants.TEST_SET_TIME_REPORT_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

class TestSetTimeReportSortPopupView : BaseSortPopupView<TEST_SET_TIME_REPORT_SORT_BY> {
    interface TestSetTimeReportSortPopupViewListener : BaseSortPopupViewListener {
        fun onSortSelected(sortBy: TEST_SET_TIME_REPORT_SORT_BY?)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onOptionSelected(sortBy: TEST_SET_TIME_REPORT_SORT_BY) {
        testSetSortListener?.onSortSelected(sortBy)
    }

    /**
     * Null when no listener is set or it only implements BaseSortPopupViewListener, so a selection
     * is then dropped.
     */
    private val testSetSortListener: TestSetTimeReportSortPopupViewListener?
        private get() {
            val listener: BaseSortPopupViewListener? = sortListener
            return if (listener is TestSetTimeReportSortPopupViewListener) {
                listener
            } else null
        }

    override fun getCurrentSortByValue(): TEST_SET_TIME_REPORT_SORT_BY? {
        return sortBy
    }

    override fun getSortByValueAtIndex(index: Int): TEST_SET_TIME_REPORT_SORT_BY {
        // Indices past the last enum constant fall back to ALPHABETICALLY instead of throwing;
        // with three constants, index 3 would yield ALPHABETICALLY.
        return if (index < TEST_SET_TIME_REPORT_SORT_BY.values().size) TEST_SET_TIME_REPORT_SORT_BY.values()[index]
        else TEST_SET_TIME_REPORT_SORT_BY.ALPHABETICALLY
    }

    override fun getSortByNameAtIndex(index: Int): String {
        // The label comes from the resolved value, so an out-of-range index shows the
        // ALPHABETICALLY label.
        return UIHelper.getResourceString(context, UIHelper.getSortStringId(getSortByValueAtIndex(index)))
    }

    override fun getTotalValues(): Int {
        return TEST_SET_TIME_REPORT_SORT_BY.values().size
    }

    override fun setDefaultSortViewValues() {
        sortBy = TEST_SET_TIME_REPORT_SORT_BY.ALPHABETICALLY
        viewTitle = UIHelper.getResourceString(R.string.sort_members_by)
    }
}
