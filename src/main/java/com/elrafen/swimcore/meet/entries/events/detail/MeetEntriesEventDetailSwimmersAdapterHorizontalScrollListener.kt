/*
 * Listens to one swimmer row's horizontal scroll view: each scroll change shows or hides the more
 * icon, and a single tap marks the swimmer as selected in the adapter before notifying the
 * adapter's listener.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import android.view.View
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView

class MeetEntriesEventDetailSwimmersAdapterHorizontalScrollListener internal constructor(
    private val scrollView: ODHorizontalScrollView?,
    private val icnMore: View?,
    private val adapter: MeetEntriesEventDetailSwimmersAdapter,
    private val swimmer: Swimmer
) : ODHorizontalScrollView.ODHorizontalScrollViewListener {
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // A null scroll view never counts as scrolled to the end, so the icon stays visible in
        // that case.
        if (scrollView?.isScrolledToEnd == true) icnMore?.visibility = View.GONE
        else icnMore?.visibility = View.VISIBLE
    }

    override fun onSingleTapUp() {
        // Stored on the adapter directly, while only the listener call is handed to the ripple
        // helper.
        adapter.selectedId = swimmer.memberId
        UIHelper.onRippleControlClicked {
            adapter.listener?.onSwimmerSelected(swimmer)
        }
    }

}
