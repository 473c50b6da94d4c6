/*
 * A practice detail fragment that turns on detail info in the header navigation view after the
 * parent header renders, and shows the secondary info pane whatever value of shown it is passed.
 */
package com.elrafen.swimcore.ui.practice.run

import android.view.View
import android.widget.LinearLayout

import com.elrafen.mainset.model.Practice
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment

class SwimPracticePreviewDetailFragment: OnDeckPracticeDetailFragment() {

    override fun renderCustomHeader(customHeaderContainer: LinearLayout?, practice: Practice?) {
        super.renderCustomHeader(customHeaderContainer, practice)
        practiceHeaderNavView.setShowDetailInfo(true)
    }

    override fun showSecondaryInfoInHeader(shown: Boolean) {
        // Does nothing when the view is not created or lacks that pane.
        view?.findViewById<View?>(com.elrafen.core.R.id.secondaryInfoPane)?.let {
            it.visibility = View.VISIBLE
        }
    }
}
