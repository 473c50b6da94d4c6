/*
 * Shows an info popover anchored to the clicked view, with its message read from a string resource
 * on every click.
 */
package com.elrafen.swimcore.workouts

import android.view.View

import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

class AliasHelperClickListener: View.OnClickListener {
    override fun onClick(v: View) {
        MsPopoverView.showInfoMessage(UIHelper.getResourceString(R.string.message_on_workout_alias_helper),
                v)
    }
}
