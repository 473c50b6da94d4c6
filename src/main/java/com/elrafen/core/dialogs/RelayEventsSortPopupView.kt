/*
 * A sort popup for relay events built on BaseSortPopupView, answering the option count, value and
 * label by index from sortList. When sortList is empty, every MEET_ENTRY_RELAY_EVENTS_SORT_BY
 * value is offered in declaration order. A chosen option reaches the listener only if it
 * implements RelayEventsSortPopupViewListener. The defaults are EVENT_NUMBER and a fixed title.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.elrafen.core.R
import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper

class RelayEventsSortPopupView : BaseSortPopupView<MEET_ENTRY_RELAY_EVENTS_SORT_BY> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Assigning an empty array brings back the all-values fallback.
     */
    var sortList: Array<MEET_ENTRY_RELAY_EVENTS_SORT_BY> = emptyArray()
        get() {
            return if(field.isEmpty()) {
                MEET_ENTRY_RELAY_EVENTS_SORT_BY.values()
            }
            else field
        }

    /**
     * A listener of another type makes this null, so selections are dropped without error.
     */
    private val relaySortListener : RelayEventsSortPopupViewListener?
        get() = (sortListener as? RelayEventsSortPopupViewListener)

    fun makeDismissBackgroundTransparent() {
        ltDismiss?.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
    }


    /**
     * This does nothing if container is null or its layout params are not
     * RelativeLayout.LayoutParams.
     */
    fun setContentWidth(width: Int) {
        val rtParam = container?.layoutParams as? RelativeLayout.LayoutParams
        rtParam?.width = width
        container?.layoutParams = rtParam
        container?.invalidate()
    }

    override fun onOptionSelected(sortBy: MEET_ENTRY_RELAY_EVENTS_SORT_BY) {
        relaySortListener?.onSortSelected(sortBy)
    }

    override fun getCurrentSortByValue(): MEET_ENTRY_RELAY_EVENTS_SORT_BY? = this.sortBy

    /**
     * Indexes past the end fall back to EVENT_NUMBER: with three entries, index 3 gives
     * EVENT_NUMBER.
     */
    override fun getSortByValueAtIndex(index: Int): MEET_ENTRY_RELAY_EVENTS_SORT_BY {
        if (index < sortList.size) {
            return sortList[index]
        }
        return MEET_ENTRY_RELAY_EVENTS_SORT_BY.EVENT_NUMBER
    }

    override fun getSortByNameAtIndex(index: Int): String {
        return UIHelper.getResourceString(
            context, UIHelper.getSortStringId(
                getSortByValueAtIndex(index)
            )
        )
    }

    override fun getTotalValues(): Int {
        return sortList.size
    }

    override fun setDefaultSortViewValues() {
        sortBy = MEET_ENTRY_RELAY_EVENTS_SORT_BY.EVENT_NUMBER
        viewTitle = "Sort Events By"
    }

    interface RelayEventsSortPopupViewListener : BaseSortPopupView.BaseSortPopupViewListener {
        fun onSortSelected(sortBy: MEET_ENTRY_RELAY_EVENTS_SORT_BY)
    }
}
