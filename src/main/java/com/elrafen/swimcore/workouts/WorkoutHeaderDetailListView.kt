/*
 * Workout detail list that shows the workout header and uses the TYPE_SET_NAME_V2 set name style.
 * It hides set distance units and paints test-set rows with the blurred red color.
 */
package com.elrafen.swimcore.workouts

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.workouts.view.MsWorkoutDetailListView

@SuppressLint("ViewConstructor")
class WorkoutHeaderDetailListView(context: Context) :
        MsWorkoutDetailListView(context) {

    override fun testSetViewHolderRender(viewHolder: RecyclerView.ViewHolder) {
        // The color resource is resolved to an actual color value here, before it is applied to
        // the row.
        viewHolder?.itemView?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_blur))
    }

    override fun getTypeSetName(): Int {
        return MsBaseModelDetailListView.TYPE_SET_NAME_V2
    }

    override fun showSetDistanceUnit(): Boolean {
        return false
    }

    override fun showWorkoutHeader(): Boolean {
        return true
    }
}
