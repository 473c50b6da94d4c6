/*
 * A sort popup offering every MEET_ENTRY_SWIMMERS_SORT_BY value in declaration order, with
 * ALPHABETICALLY as the default and the fallback for out-of-range indexes. Choices are forwarded
 * only to a listener implementing ReportsIntensitySortPopupViewListener; any other listener gets
 * nothing. The title comes from a string resource. Each time the current value is set, three
 * options are passed to invalidateOptions first.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet

import com.elrafen.core.R
import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_SWIMMERS_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper

class ReportsIntensitySortPopupView : BaseSortPopupView<MEET_ENTRY_SWIMMERS_SORT_BY> {

    private val intensitySortListener: ReportsIntensitySortPopupViewListener?
        get() {
            return sortListener as? ReportsIntensitySortPopupViewListener
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface ReportsIntensitySortPopupViewListener : BaseSortPopupView.BaseSortPopupViewListener {
        fun onSortSelected(sortBy: MEET_ENTRY_SWIMMERS_SORT_BY)
    }

    override fun onOptionSelected(sortBy: MEET_ENTRY_SWIMMERS_SORT_BY) {
        intensitySortListener?.onSortSelected(sortBy)
    }

    override fun getCurrentSortByValue(): MEET_ENTRY_SWIMMERS_SORT_BY? {
        return this.sortBy
    }

    override fun getSortByValueAtIndex(index: Int): MEET_ENTRY_SWIMMERS_SORT_BY {
        // If index is past the end, for example equal to the value count, the result is
        // ALPHABETICALLY.
        if (index < MEET_ENTRY_SWIMMERS_SORT_BY.values().size) {
            return MEET_ENTRY_SWIMMERS_SORT_BY.values()[index]
        }
        return MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY
    }

    override fun getSortByNameAtIndex(index: Int): String {
        return UIHelper.getResourceString(
            context, UIHelper.getSortStringId(
                getSortByValueAtIndex(index)
            )
        )
    }

    override fun getTotalValues(): Int {
        return MEET_ENTRY_SWIMMERS_SORT_BY.values().size
    }

    override fun setDefaultSortViewValues() {
        sortBy = MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY
        viewTitle = UIHelper.getResourceString(R.string.sort_members_by)
    }

    override fun setCurrentSortByValue(sortBy: MEET_ENTRY_SWIMMERS_SORT_BY?) {
        // invalidateOptions receives EVENT_REQUESTED, UNATTACHED and COMPETITIVE before the base
        // stores the new value, so this step precedes every selection update, including a null
        // one.
        invalidateOptions(arrayOf(
            MEET_ENTRY_SWIMMERS_SORT_BY.EVENT_REQUESTED,
            MEET_ENTRY_SWIMMERS_SORT_BY.UNATTACHED,
            MEET_ENTRY_SWIMMERS_SORT_BY.COMPETITIVE)
        )
        super.setCurrentSortByValue(sortBy)
    }
}
