/*
 * Sort popup for USAS member lists. It feeds the base popup its option values by index and labels
 * them through resource strings. A chosen option goes to the listener only when that listener also
 * implements USASMemberSortPopupViewListener. It can also resize and shift its content container.
 */
package com.elrafen.swimcore.certifications

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.elrafen.core.dialogs.BaseSortPopupView
import com.elrafen.ondeck.entities.Constants.USAS_MEMBER_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

class USASMemberSortPopupView : BaseSortPopupView<USAS_MEMBER_SORT_BY> {
    interface USASMemberSortPopupViewListener: BaseSortPopupView.BaseSortPopupViewListener {
        fun onSortSelected(sortBy: USAS_MEMBER_SORT_BY)
    }

    private val availableOptions = USAS_MEMBER_SORT_BY.values()
    /**
     * Yields null when the base sortListener does not implement this interface, and the safe call
     * in onOptionSelected then drops the selection.
     */
    private val usasSortListener: USASMemberSortPopupViewListener?
        get() = sortListener as? USASMemberSortPopupViewListener

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setDefaultSortViewValues() {
        sortBy = USAS_MEMBER_SORT_BY.ALPHABETICALLY
        viewTitle = UIHelper.getResourceString(R.string.sort_members_by)
    }

    override fun onOptionSelected(sortBy: USAS_MEMBER_SORT_BY) {
        usasSortListener?.onSortSelected(sortBy)
    }

    override fun getCurrentSortByValue() = sortBy

    /**
     * Indices past the end of the enum fall back to ALPHABETICALLY. With three values, index 3
     * returns ALPHABETICALLY.
     */
    override fun getSortByValueAtIndex(index: Int) =
            if (index < USAS_MEMBER_SORT_BY.values().size) USAS_MEMBER_SORT_BY.values()[index]
            else USAS_MEMBER_SORT_BY.ALPHABETICALLY

    override fun getSortByNameAtIndex(index: Int): String =
            UIHelper.getResourceString(context, UIHelper.getSortStringId(getSortByValueAtIndex(index)))

    override fun getTotalValues() = USAS_MEMBER_SORT_BY.values().size

    fun setContentWidth(width: Int) {
        // The changed params are assigned back because setting layoutParams makes the view request
        // a new layout, which changing their fields alone does not do.
        val containerParams = container?.layoutParams as? RelativeLayout.LayoutParams
        containerParams?.width = width
        container?.layoutParams = containerParams
        container?.invalidate()
    }

    fun setContentRightMargin(rightMargin: Int) {
        val containerParams = container?.layoutParams as? RelativeLayout.LayoutParams
        containerParams?.rightMargin = rightMargin
        container?.layoutParams = containerParams
        container?.invalidate()
    }
}
