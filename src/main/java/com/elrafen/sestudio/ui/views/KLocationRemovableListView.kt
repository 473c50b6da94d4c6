/*
 * Location picker list that turns the selection dialog's positive button into a running count such
 * as SELECT [3]. The button is captured when the dialog is shown, so count updates before that are
 * dropped, and a null selection list shows 0. Popup items are tagged IgnoreChangeStyle and must be
 * TextViews, or the cast throws.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elrafen.mainset.model.Location
import com.elrafen.mainset.ui.views.LocationRemovableListView

class KLocationRemovableListView : LocationRemovableListView {
    constructor(context: Context):super(context)
    constructor(context: Context, atts: AttributeSet):super(context, atts)

    var positiveDialogButton : Button? = null

    override fun didCheckSelectionItem(selectedItems: MutableList<Location>?) {
        positiveDialogButton?.text = "${getPositiveButtonLabel()} [${selectedItems?.size ?: 0}]"
    }

    override fun didShowSelectionDialog(dialog: AlertDialog?) {
        positiveDialogButton = dialog?.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    override fun getPositiveButtonLabel(): String {
        return "SELECT"
    }

    override fun getPopupListItem(context: Context?): View {
        val popupListItem = super.getPopupListItem(context)
        (popupListItem as TextView).tag = "IgnoreChangeStyle"
        return popupListItem
    }

}
