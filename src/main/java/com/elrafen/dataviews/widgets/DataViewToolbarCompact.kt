/*
 * Static helpers for the data-view toolbar. They mount a provider's toolbar into a host container,
 * add a centred total-count label to its custom container, fill that label with a styled count,
 * and hide chosen child views. A caller would mount the toolbar first, keep the TextView returned
 * by setupTotalText, and pass it to setTotalText whenever the total changes.
 */
package com.elrafen.dataviews.widgets

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.GravityContent
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.ondeck.ui.helpers.UIHelper

class DataViewToolbarCompact {
    companion object {
        fun setupDataViewToolbar(
            parent: ViewGroup?,
            dataViewProvider: DataViewProvider?
        ) {
            // Does nothing when there is no provider or it has no toolbar.
            if (dataViewProvider == null || dataViewProvider.dataViewToolbar == null) return

            (dataViewProvider.dataViewToolbar
                ?.parent as? ViewGroup)?.removeAllViews()

            // The toolbar's old parent is cleared first because Android rejects adding a view that
            // still has a parent. This removes every child of that parent, not just the toolbar;
            // clearing the host then leaves the toolbar as its only child.
            parent?.removeAllViews()

            //add new
            parent?.addView(dataViewProvider.dataViewToolbar as View)
        }

        /**
         * Public entry point using the custom container id and heading4 font; returns the created
         * label or null.
         */
        fun setupTotalText(
            context: Context,
            toolbar: DataViewToolbar?
        ) = setupTotalText(
            context, toolbar,
            R.id.vContainerCustom, "heading4"
        )

        /**
         * Returns null if the toolbar is null or has no view with containerId. Each call appends
         * another label to the container.
         */
        private fun setupTotalText(
            context: Context,
            toolbar: DataViewToolbar?,
            containerId: Int = R.id.vContainerCustom,
            fontName: String = "heading4"
        ): TextView? {
            if (toolbar == null) return null

            val container: ViewGroup = toolbar
                .findViewById(containerId) ?: return null

            return GMTextView(context).also { child ->
                child.setCompTextColor(UIHelper.getResourceColor(R.color.secondary_gray))

                child.apply {
                    FontUtils.setFontStyle(context, fontName, this)
                    // Sets centring through FontUtils and also on the view's own gravity.
                    FontUtils.setGravity(GravityContent.CENTER, this)
                    gravity = Gravity.CENTER
                }

                container.addView(child)
            }
        }

        /**
         * For total 3, the plural resource is looked up for 3 and uppercased after a %s
         * placeholder. The count string 3 goes in with a color span from textCountColor and a 1.3
         * relative size span by default.
         */
        fun setTotalText(
            textView: TextView?,
            total: Int,
            pluralId: Int,
            textCountColor: Int = R.color.blue_ocean,
            textSizeSpan: Float = 1.3f
        ) {
            val totalString = UIHelper.getQuantityResourceString(pluralId, total)
            val totalColor = UIHelper.getResourceColor(textCountColor)

            textView?.text = UIHelper.formatSpannableString(
                "%s ${totalString.uppercase()}", total.toString(),
                ForegroundColorSpan(totalColor), RelativeSizeSpan(textSizeSpan)
            )
        }

        /**
         * A null toolbar or an id with no matching view passes null to setGoneView.
         */
        fun hideViewIds(
            toolbar: DataViewToolbar?,
            vararg ids: Int
        ) {
            ids.forEach { resId ->
                UIHelper.setGoneView(toolbar?.findViewById<View>(resId), true)
            }
        }
    }
}
