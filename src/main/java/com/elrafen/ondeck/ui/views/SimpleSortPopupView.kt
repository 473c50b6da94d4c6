/*
 * Sort popup whose options are a list of SortValue entries, each titled by a string or a string
 * resource. showOptions replaces the list and picks a default selection when none exists yet. It
 * shows the popup only if there are options. A picked option is forwarded only to a listener that
 * implements OnPickSorter.
 */
package com.elrafen.ondeck.ui.views

import android.content.Context
import android.util.AttributeSet
import com.elrafen.core.dialogs.BaseSortPopupView
import com.elrafen.ondeck.ui.helpers.UIHelper

class SimpleSortPopupView : BaseSortPopupView<SimpleSortPopupView.SortValue> {

    var sortValues: List<SortValue> = arrayListOf()

    class SortValue{
        val titleString: String?
        val titleRes: Int
        val key: Any
        val defaultSorted: Boolean

        // Equality and hash use only key, so values with different titles but the same key count
        // as the same sort.
        override fun equals(other: Any?): Boolean {
            return this.key == (other as? SortValue)?.key
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }

        constructor (
            titleString: String? = null,
            titleRes: Int = 0,
            key: Any,
            defaultSorted: Boolean = false){
            this.titleString = titleString
            this.titleRes = titleRes
            this.key = key
            this.defaultSorted = defaultSorted
        }
    }

    interface OnPickSorter: BaseSortPopupViewListener{
        fun onPickSorter(sortBy: SortValue)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initVariables() {

    }

    override fun onOptionSelected(sortBy: SortValue) {
        (sortListener as? OnPickSorter)?.onPickSorter(sortBy)
    }

    override fun getCurrentSortByValue(): SortValue? {
        return sortBy
    }

    override fun getSortByValueAtIndex(index: Int): SortValue? {
        return sortValues.get(index)
    }

    /**
     * titleString takes precedence; titleRes is resolved only when titleString is null.
     */
    override fun getSortByNameAtIndex(index: Int): String {
        return sortValues[index].titleString ?: UIHelper.getResourceString(sortValues[index].titleRes)
    }

    override fun getTotalValues(): Int {
        return sortValues.size
    }

    fun showOptions(sorts: List<SortValue>) {
        sortValues = sorts
        setDefaultSortViewValues()
        if (sortValues.isNotEmpty()) {
            show()
        }
    }

    override fun setDefaultSortViewValues() {
        // An existing selection is kept across showOptions calls; otherwise the first
        // defaultSorted value wins, falling back to the first value, e.g. [A, B(default), C] picks
        // B, [A, C] picks A, and an empty list leaves null.
        if (sortBy != null) return
        sortBy = sortValues.find { it.defaultSorted } ?: sortValues.firstOrNull()
    }
}
