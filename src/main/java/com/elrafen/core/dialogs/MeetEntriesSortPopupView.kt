/*
 * Presents the swimmer sort options of a meet entry list inside the shared sort popup. It gives
 * the base view the option count, the value at each index and its display name, and passes a
 * chosen option on to the listener when it implements the meet-entries interface. The options come
 * from sortList, which yields every enum value when unset or empty, and the initial selection is
 * alphabetical.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet

import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_SWIMMERS_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper

class MeetEntriesSortPopupView : BaseSortPopupView<Constants.MEET_ENTRY_SWIMMERS_SORT_BY> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returns null when no listener is set or it does not implement the meet-entries interface, so
     * selections are then silently dropped.
     */
    private fun meetEntriesSortListener(): MeetEntriesSortPopupViewListener? {
        return sortListener as? MeetEntriesSortPopupViewListener
    }

    override fun onOptionSelected(sortBy: MEET_ENTRY_SWIMMERS_SORT_BY) {
        meetEntriesSortListener()?.onSortSelected(sortBy)
    }

    override fun getCurrentSortByValue(): MEET_ENTRY_SWIMMERS_SORT_BY? {
        return sortBy
    }

    /**
     * An index past the end yields ALPHABETICALLY instead of throwing; e.g. with a two-item list,
     * index 2 gives ALPHABETICALLY.
     */
    override fun getSortByValueAtIndex(index: Int): MEET_ENTRY_SWIMMERS_SORT_BY {
        return if (index < (sortList?.size ?: 0)) (sortList!!)[index] else MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY
    }

    override fun getSortByNameAtIndex(index: Int): String {
        return UIHelper.getResourceString(UIHelper.getSortStringId(this.getSortByValueAtIndex(index)))
    }

    // Falls back to every sort option when no list (or an empty one) has been set
    var sortList: Array<MEET_ENTRY_SWIMMERS_SORT_BY>? = null
        get() = if (field == null || (field?.size ?: 0) == 0) MEET_ENTRY_SWIMMERS_SORT_BY.values() else field

    override fun getTotalValues(): Int {
        return sortList?.size ?: 0
    }

    override fun setDefaultSortViewValues() {
        sortBy = MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY
        viewTitle = "Sort By"
    }

    interface MeetEntriesSortPopupViewListener : BaseSortPopupView.BaseSortPopupViewListener {
        fun onSortSelected(sortBy: Constants.MEET_ENTRY_SWIMMERS_SORT_BY)
    }
}
