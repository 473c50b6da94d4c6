/*
 * Tracks a set of selected positive integer ids together with a select-all flag for a list.
 * Callers change the selection through doSelectIds or cleanSelections and must then call
 * notifySelectionChanged themselves; only cleanSelections(true) notifies on its own. Each
 * notification sends the flag and the number of stored ids to both the listener and the lambda.
 */
package com.elrafen.core.widgets.recyclerviewusages

class RecyclerSelectionHandler {
    var onSelectedItemHandler: ((Boolean, Int) -> Unit)? = null
    var listener: OnChangeSelectionListener? = null
    var isSelectedAll: Boolean = false
        private set
    /**
     * Holds explicit ids; the select-all flag is kept separately, so this may be empty while
     * isSelectedAll is true.
     */
    private val selectedIds by lazy { mutableListOf<Int>() }

    interface OnChangeSelectionListener {
        fun onSelectionChanged(isCheckAll: Boolean, selectionCount: Int)
    }

    fun selectAll(selected: Boolean = true) {
        this.isSelectedAll = selected
    }

    /**
     * Ids of zero or below are ignored. True adds the id if absent, false removes it, and null
     * toggles it; any removal also clears the select-all flag.
     */
    private fun selectId(_id: Int, forceSelected: Boolean? = null) {
        val id = _id
        if (id <= 0) return
        if (forceSelected != null) {
            if (forceSelected == true) {
                if (!selectedIds.contains(id)) selectedIds.add(id)
            } else {
                selectedIds.removeAll { it == id }
                this.isSelectedAll = false
            }
        } else {
            // removeAll returns true only when the id was present, so this branch both tests and
            // performs the toggle-off.
            if (!selectedIds.removeAll { it == id }) {
                selectedIds.add(id)
            } else this.isSelectedAll = false
        }
    }

    fun doSelectIds(ids: List<Int>, forceSelected: Boolean? = null) {
        ids.forEach {
            this.selectId(it, forceSelected)
        }
    }

    fun cleanSelections(shouldNotify: Boolean = false) {
        this.isSelectedAll = false
        this.selectedIds.clear()
        if (shouldNotify)
            this.notifySelectionChanged()
    }

    /**
     * True when select-all is set or every given id is stored; an empty list therefore also gives
     * true.
     */
    fun checkSelectedId(ids: List<Int>): Boolean {
        return if (isSelectedAll) true
        else {
            ids.filterNot { selectedIds.contains(it) }.isEmpty()
        }
    }

    fun getAllSelecteds(): List<Int> {
        return selectedIds.distinct()
    }

    fun notifySelectionChanged() {
        listener?.onSelectionChanged(isSelectedAll, selectedIds.size)
        onSelectedItemHandler?.invoke(isSelectedAll, selectedIds.size)
    }
}
