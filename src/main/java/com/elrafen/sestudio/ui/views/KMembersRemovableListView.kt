/*
 * Roster member picker that restyles the list's items and counts selections on the dialog's
 * positive button. getPopupListItem supplies KMemberTextView rows, whose layout is reshaped in the
 * constructor and whose text color is reapplied after each bind. renderSelectionItem stretches
 * each rendered item and its roster text to full height. The positive button is captured in
 * didShowSelectionList and relabeled on every check change, for example SELECT [2].
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.elrafen.core.R
import com.elrafen.mainset.model.Roster
import com.elrafen.mainset.ui.views.RosterRemovableListView
import com.elrafen.mainset.ui.widget.RosterTextView
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Locale

class KMembersRemovableListView : RosterRemovableListView {
    constructor(context: Context) : super(context)
    constructor(context: Context, atts: AttributeSet) : super(context, atts)

    var positiveDialogButton: Button? = null

    /**
     * Roster row whose first child fills the row and whose color view becomes a full-height strip
     * 4 dp wide, with a 10 dp right margin, a 1 dp bottom margin and no top margin. The name text
     * is centered vertically, and both constructors apply the same layout.
     */
    private class KMemberTextView : RosterTextView {
        constructor(context: Context) : super(context) {
            // Each changed layout params object is set back on its view so the change is applied.
            // The casts require LinearLayout params and throw otherwise.
            val textView = getChildAt(0)
            (textView.layoutParams as LinearLayout.LayoutParams)?.let {
                it.height = LinearLayout.LayoutParams.MATCH_PARENT
                it.width = LinearLayout.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.CENTER_VERTICAL
                textView.layoutParams = it
            }

            (colorView.layoutParams as LinearLayout.LayoutParams)?.let {
                it.height = LinearLayout.LayoutParams.MATCH_PARENT
                it.width = UIHelper.dpToPixel(4).toInt()
                it.bottomMargin = UIHelper.dpToPixel(1).toInt()
                it.topMargin = 0
                it.rightMargin = UIHelper.dpToPixel(10).toInt()
                colorView.layoutParams = it
            }

            with(rosterTextView) {
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER_VERTICAL
                (layoutParams as LinearLayout.LayoutParams).let {
                    it.height = LinearLayout.LayoutParams.MATCH_PARENT
                    it.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    layoutParams = it
                }
            }
        }

        constructor(context: Context, atts: AttributeSet) : super(context, atts) {
            val textView = getChildAt(0)
            (textView.layoutParams as LinearLayout.LayoutParams)?.let {
                it.height = LinearLayout.LayoutParams.MATCH_PARENT
                it.width = LinearLayout.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.CENTER_VERTICAL
                textView.layoutParams = it
            }

            (colorView.layoutParams as LinearLayout.LayoutParams)?.let {
                it.height = LinearLayout.LayoutParams.MATCH_PARENT
                it.width = UIHelper.dpToPixel(4).toInt()
                it.bottomMargin = UIHelper.dpToPixel(1).toInt()
                it.topMargin = 0
                it.rightMargin = UIHelper.dpToPixel(10).toInt()
                colorView.layoutParams = it
            }

            with(rosterTextView) {
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER_VERTICAL
                (layoutParams as LinearLayout.LayoutParams).let {
                    it.height = LinearLayout.LayoutParams.MATCH_PARENT
                    it.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    layoutParams = it
                }
            }
        }

        /**
         * Read from the resource when the row is built. A value of 0 keeps whatever color the
         * superclass bind applied.
         */
        var textColor: Int = UIHelper.getResourceColor(R.color.primary_text_color);

        override fun bindData() {
            super.bindData()
            if(textColor != 0) {
                rosterTextView.setTextColor(textColor)
            }
        }
    }

    override fun getPopupListItem(context: Context?): RosterTextView {
        // Requires a non-null context.
        return KMemberTextView(context!!);
    }

    override fun renderSelectionItem(item: ViewGroup?, index: Int, data: Roster?) {
        super.renderSelectionItem(item, index, data)

        (item?.layoutParams as LinearLayout.LayoutParams).let {
            // The item's params must be LinearLayout ones. Its height fills the parent and its
            // content is centered.
            it.height = LinearLayout.LayoutParams.MATCH_PARENT
            it.gravity = Gravity.CENTER
            item?.layoutParams = it
        }

        // The safe cast skips this step when the first child is not a RosterTextView. Otherwise
        // that child gets fresh params that fill the item in both directions.
        with (item?.getChildAt(0) as? RosterTextView) {
            this?.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun didCheckSelectionItem(selectedItems: MutableList<Roster>?) {
        // Does nothing until a button has been captured, and a null selection list counts as 0.
        positiveDialogButton?.let {
            it.text = "${getPositiveButtonLabel()} [${selectedItems?.size ?: 0}]"
        }
    }

    override fun didShowSelectionList(dialog: AlertDialog?) {
        positiveDialogButton = dialog?.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    override fun getPositiveButtonLabel(): String {
        // Locale.ROOT keeps the uppercase result the same in every device locale.
        return "Select".uppercase(Locale.ROOT)
    }
}
