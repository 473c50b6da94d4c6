/*
 * Shows a sort popup for meet-entry events, built on BaseSortPopupView with
 * MEET_ENTRY_EVENT_MEETS_SORT_BY as the option type. The overrides for option count, value at an
 * index and display name all read through sortList, so assigning a narrower array before showing
 * limits the choices while count and names stay in step. A chosen option is passed on only when
 * the inherited sortListener implements EventMeetsSortPopupViewListener. The layout helpers
 * restyle the inherited dismiss area and container.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.elrafen.core.R
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper

class EventMeetsSortPopupView : BaseSortPopupView<MEET_ENTRY_EVENT_MEETS_SORT_BY> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface EventMeetsSortPopupViewListener : BaseSortPopupViewListener {
        fun onSortSelected(sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY)
    }

    private val eventMeetsSortListener: EventMeetsSortPopupViewListener?
        get() = sortListener as? EventMeetsSortPopupViewListener

    fun makeDismissBackgroundTransparent() {
        ltDismiss?.let { ltDismiss ->
            ltDismiss.setBackgroundColor(
                UIHelper.getResourceColor(
                    R.color.transparent
                )
            )
        }
    }

    fun setContentWidth(width: Int) {
        // Reassigning layoutParams afterwards is what makes Android lay the container out again
        // with the new width.
        val layoutParams = container?.layoutParams as? RelativeLayout.LayoutParams
        layoutParams?.width = width
        container?.layoutParams = layoutParams
        container?.invalidate()
    }

    // Falls back to all sort options when no list has been set
    var sortList = arrayOf<Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY>()
        get() = if (field.isNotEmpty()) field else Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values()


    override fun onOptionSelected(sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY) {
        eventMeetsSortListener?.onSortSelected(sortBy)
    }


    override fun getCurrentSortByValue(): MEET_ENTRY_EVENT_MEETS_SORT_BY? {
        return sortBy
    }

    override fun getSortByValueAtIndex(index: Int): MEET_ENTRY_EVENT_MEETS_SORT_BY {
        // An index past the end falls back to EVENT_NUMBER; for example, index 3 on a three-item
        // sortList returns EVENT_NUMBER.
        return if (index < sortList.size) sortList[index] else Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER
    }

    override fun getSortByNameAtIndex(index: Int): String {
        return UIHelper.getResourceString(
            context,
            UIHelper.getSortStringId(getSortByValueAtIndex(index))
        )
    }

    override fun getTotalValues(): Int {
        return sortList.size
    }

    override fun setDefaultSortViewValues() {
        // EVENT_NUMBER matches the out-of-range fallback in getSortByValueAtIndex.
        sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER
        viewTitle = "Sort Events By"
    }


}
