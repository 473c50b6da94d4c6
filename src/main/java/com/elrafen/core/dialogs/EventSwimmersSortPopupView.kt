/*
 * Shows a sort popup for an event's swimmer list, built on BaseSortPopupView with
 * EVENT_DETAIL_SWIMMER_SORT_BY as the option type. The index-based overrides always offer every
 * enum value in declaration order, so the count, the value at an index and its display name agree.
 * A chosen option reaches the inherited sortListener only when that listener implements
 * EventSwimmersSortPopupViewListener; any other listener gets no call. The two layout setters
 * resize or shift the inherited container.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.EVENT_DETAIL_SWIMMER_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper

class EventSwimmersSortPopupView : BaseSortPopupView<Constants.EVENT_DETAIL_SWIMMER_SORT_BY> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    private val availableOptions = EVENT_DETAIL_SWIMMER_SORT_BY.values()

    interface EventSwimmersSortPopupViewListener : BaseSortPopupViewListener {
        fun onSortSelected(sortBy: EVENT_DETAIL_SWIMMER_SORT_BY)
    }

    private val eventSwimmersSortListener: EventSwimmersSortPopupViewListener?
        get() = sortListener as? EventSwimmersSortPopupViewListener

    fun setContentWidth(width: Int) {
        val layoutParams = container?.layoutParams as? RelativeLayout.LayoutParams
        layoutParams?.width = width
        container?.layoutParams = layoutParams
        container?.invalidate()
    }

    /**
     * Works the same way as setContentWidth, but sets the gap between the content and the right
     * edge of its RelativeLayout parent.
     */
    fun setContentRightMargin(rightMargin : Int){
        val layoutParams = container?.layoutParams as? RelativeLayout.LayoutParams
        layoutParams?.rightMargin = rightMargin
        container?.layoutParams = layoutParams
        container?.invalidate()

    }


    override fun onOptionSelected(sortBy: EVENT_DETAIL_SWIMMER_SORT_BY) {
        eventSwimmersSortListener?.onSortSelected(sortBy)
    }

    override fun getCurrentSortByValue(): EVENT_DETAIL_SWIMMER_SORT_BY? {
        return sortBy
    }

    override fun getSortByValueAtIndex(index: Int): EVENT_DETAIL_SWIMMER_SORT_BY? {
        // Indexes past the last enum value fall back to ALPHABETICALLY, the same value that
        // setDefaultSortViewValues uses.
        return if (index < EVENT_DETAIL_SWIMMER_SORT_BY.values().size) EVENT_DETAIL_SWIMMER_SORT_BY.values()[index] else EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY
    }

    override fun getSortByNameAtIndex(index: Int): String {
        return UIHelper.getResourceString(
            context,
            UIHelper.getSortStringId(getSortByValueAtIndex(index))
        )
    }

    override fun getTotalValues(): Int {
        return EVENT_DETAIL_SWIMMER_SORT_BY.values().size
    }

    override fun setDefaultSortViewValues() {
        sortBy = EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY
        viewTitle = "Sort Attendances By"
    }


}
