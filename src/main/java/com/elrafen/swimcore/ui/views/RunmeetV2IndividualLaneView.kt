/*
 * Lane view for a single swimmer: it inflates its own layout, binds the shared controls plus a
 * name label, and recolours the lane info and name whenever the user toggles selection. The name
 * is taken from the current meet's swimmer for the assignment's member id, falling back to the
 * name on a SwimmerAssignment and then to "N/A".
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerAssignment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

class RunmeetV2IndividualLaneView : RunmeetV2LaneView {

    private var txtName: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, assignment: RMEventAssignment?) : super(context, assignment)

    override fun initUIControls(view: View) {
        // The parent binds the shared views first, then the name label is added.
        super.initUIControls(view)
        txtName = view.findViewById(R.id.txtName)
    }

    override fun showLaneInfo() {
        super.showLaneInfo()

        // With no assignment, the display mode is switched with true and no name is set.
        if(this.assignment == null) {
            setLaneViewDisplayingMode(true)
            return
        }

        assignment?.let {
            setLaneViewDisplayingMode(false)

            // A swimmer found in the current meet data takes priority over the name stored on the
            // assignment.
            val swimmer : Swimmer? = MeetDataManager.getCurrentMeetSwimmerById(it.getMemberId())
            if(swimmer != null){
                txtName?.setText(swimmer.getFullName())
            } else if (it.getAssignment() != null) {
                // If the assignment is not a SwimmerAssignment, the cast yields null and the label
                // text is set to null.
                val swimmerAssignment : SwimmerAssignment? = (it.getAssignment() as? SwimmerAssignment)
                txtName?.setText(swimmerAssignment?.getName())
            } else {
                txtName?.setText("N/A")
            }
        }
    }

    override fun onLaneSelectionChanged() {
        // The parent has already flipped isLaneSelected and notified the listener, so the colours
        // below follow the new state.
        super.onLaneSelectionChanged()

        if (isLaneSelected) {
            ltLaneInfo?.setBackgroundColor(
                UIHelper.getResourceColor(R.color.primary_white_background)
            )
            txtName?.setTextColor(
                UIHelper.getResourceColor(
                    context,
                    R.color.primary_text_color
                )
            )
        } else {
            ltLaneInfo?.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent))
            txtName?.setTextColor(
                UIHelper.getResourceColor(
                    R.color.second_text_color
                )
            )
        }
    }

    override fun setLaneSelectionControlsStatus() {
        super.setLaneSelectionControlsStatus()
    }


    override fun inflateContentView(context: Context, attrs: AttributeSet?): View? {
        val layoutRscId = R.layout.runmeet_v2_individual_lane_view
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view makes inflate return the root, so initUIControls finds the child
        // views through it right away.
        val view = inflater.inflate(layoutRscId, this, true)
        initUIControls(view)
        return view
    }

    override fun setTitle(title: String) {

    }

    override fun show() {

    }
}
