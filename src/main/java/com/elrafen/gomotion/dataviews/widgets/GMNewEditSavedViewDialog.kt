/*
 * Swaps the dialog's single clear-filter button for a custom clear, cancel and apply action row.
 * It also keeps the enabled state of those custom buttons matched to the state set through the
 * parent.
 */
package com.elrafen.gomotion.dataviews.widgets

import android.content.Context
import android.view.View

import com.elrafen.gomotion.R

class GMNewEditSavedViewDialog(context: Context) :
    GMEditSavedViewDialog(context) {
    /**
     * The custom views are wired before super.onShown runs. Cancel sends -2 and apply sends -1 to
     * actionListener; nothing happens when the listener is null.
     */
    override fun onShown() {
        findViewById<View>(R.id.btnClearFilter).visibility = View.GONE
        findViewById<View>(R.id.vDivider).visibility = View.VISIBLE
        findViewById<View>(R.id.llActions).visibility = View.VISIBLE
        findViewById<View>(R.id.gmBtnClear).setOnClickListener { handleClearBtnClicked() }
        findViewById<View>(R.id.gmBtnCancel)
            .setOnClickListener { actionListener?.onAct(-2, null) }
        findViewById<View>(R.id.gmBtnApply)
            .setOnClickListener { actionListener?.onAct(-1, null) }
        super.onShown()
    }

    override fun setBtnClearFilterEnabled(isEnable: Boolean) {
        // The parent still updates its own clear button, which is hidden, and gmBtnClear then
        // mirrors the same flag.
        super.setBtnClearFilterEnabled(isEnable)
        findViewById<View>(R.id.gmBtnClear).isEnabled = isEnable
    }

    override fun setBtnApplyFilterEnabled(isEnable: Boolean) {
        super.setBtnApplyFilterEnabled(isEnable)
        findViewById<View>(R.id.gmBtnApply).isEnabled = isEnable
    }
}
