/*
 * Number pad variant with its own layout that records whether it was closed through dismissPad.
 * dismissPad marks the pad as dismissed with changes and closes the tooltips of the popover given
 * to setParentPopoverView. isDismissWithChanges reads that mark until resetChange clears it.
 */
package com.elrafen.ondeck.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.core.R
import com.elrafen.mainset.ui.widget.MsPopoverView

class SimpleNumPadView : NumPadView {
    private var dismissWithChanges: Boolean? = null
    private var parentPopoverView: MsPopoverView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getResourceLayout(): Int {
        return R.layout.simple_num_pad_view
    }

    fun setParentPopoverView(parentPopoverView: MsPopoverView?) {
        this.parentPopoverView = parentPopoverView
    }

    override fun dismissPad() {
        dismissWithChanges = true
        parentPopoverView?.dismissToolTips()
    }

    override fun onDeleteClicked(sender: View) {
        // In SIMPLE input mode a delete becomes a delete input sent straight to observers,
        // bypassing the base handling.
        if (inputIme == INPUT_IME.SIMPLE) {
            inputNumber = NumpadInput.makeDeleteInput()
            notifyObservers()
        } else {
            super.onDeleteClicked(sender)
        }
    }

    val isDismissWithChanges: Boolean
        get() = dismissWithChanges == true


    fun resetChange() {
        dismissWithChanges = null
    }
}
