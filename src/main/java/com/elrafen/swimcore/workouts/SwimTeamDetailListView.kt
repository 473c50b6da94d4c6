/*
 * Multi-set workout detail list that gives swim team sets the primary red color and test-set rows
 * a blurred red background. It also hides both the navigation view and set distance units.
 */
package com.elrafen.swimcore.workouts

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.workouts.view.MsWorkoutDetailListMultipleView

@SuppressLint("ViewConstructor")
class SwimTeamDetailListView(context: Context) :
        MsWorkoutDetailListMultipleView(context) {

    /**
     * Returns a color resource id, not a resolved color value; the base view has to resolve it.
     */
    override fun getSwimTeamSetColor(): Int {
        return R.color.primary_red
    }

    override fun hasNavigationView(): Boolean {
        return false
    }

    override fun testSetViewHolderRender(viewHolder: RecyclerView.ViewHolder) {
        viewHolder?.itemView?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_blur))
    }

    override fun showSetDistanceUnit(): Boolean {
        return false
    }
}
