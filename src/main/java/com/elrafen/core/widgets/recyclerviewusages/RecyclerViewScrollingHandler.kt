/*
 * Scroll listener that calls loadMoreHandler whenever the last fully visible position equals
 * itemCount minus itemDetectOffset. For example, with 20 items and the default offset of 1, it
 * fires when position 19 is fully shown.
 */
package com.elrafen.core.widgets.recyclerviewusages

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewScrollingHandler(val itemDetectOffset: Int = 1,
                                   val loadMoreHandler: (() -> Unit)? = null): RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val total = recyclerView.adapter?.itemCount ?: 0
        if (total == 0 && loadMoreHandler != null) return

        // The layout manager must be a LinearLayoutManager, since the cast throws otherwise.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Exact equality, so this fires on every scroll callback in which that position is the
        // last fully visible one.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == total - itemDetectOffset) {
            loadMoreHandler?.invoke()
        }
    }

}
