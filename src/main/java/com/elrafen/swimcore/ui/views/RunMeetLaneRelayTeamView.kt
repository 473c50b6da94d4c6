/*
 * Draws a meet lane row for a relay team: a "RELAY" header, plus an expandable list of member rows
 * with names and avatars. showData looks the relay team up by meet id, event number and team name,
 * then rebuilds the member rows. Clicking the lane info toggles isDisplayingRelayTeam, which
 * expands or collapses scrollMembers and swaps the arrow. Starting the race forces the list
 * closed. The lane background depends on both lane selection and this expanded flag.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.ama.AMAUtilities
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RelayTeam
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.swimcore.R

class RunMeetLaneRelayTeamView : RunMeetLaneView {
    /**
     * These view fields stay null until initUIControls runs from inflateContentView, which is why
     * each use is null-checked.
     */
    private var txtName: TextView? = null
    private var btnShow: View? = null
    private var ltTeamMembers: LinearLayout? = null
    private var scrollMembers: LinearLayout? = null
    private var relayTeam: RelayTeam? = null
    /**
     * True while the member list is expanded; when the lane is selected, this turns the background
     * ultra_gray instead of white.
     */
    private var isDisplayingRelayTeam = false
    /**
     * Only the three-argument constructor sets this; the other constructors leave it at 0, and the
     * relay-team lookup uses that value.
     */
    private var meetId = 0

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, meetId: Int, assignment: RMEventAssignment?) : super(context, assignment) {
        this.meetId = meetId
    }

    /**
     * Left empty, so this lane type adds no behavior on show.
     */
    override fun show() {}
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with this view as its parent, and controls are bound before
        // returning so the fields are ready for showData.
        val view = layoutInflater.inflate(R.layout.run_meet_relay_team_lane_view, this)
        initUIControls(view)
        return view
    }

    override fun showData(isRaceStarted: Boolean, isLaneSelected: Boolean) {
        super.showData(isRaceStarted, isLaneSelected)
        if(txtName != null) {
            txtName!!.text = "RELAY " + assignment?.name
        }
        // The team is fetched again on every showData call, and displayTeamMembers reads it right
        // away.
        relayTeam = MeetDataManager.getRelayTeamByName(meetId, assignment?.eventNumber, assignment?.teamName)
        displayTeamMembers()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        txtName = view.findViewById<View>(R.id.txtName) as TextView
        btnShow = view.findViewById(R.id.btnShow)
        ltTeamMembers = view.findViewById<View>(R.id.ltTeamMembers) as LinearLayout
        scrollMembers = view.findViewById<View>(R.id.scrollMembers) as LinearLayout
    }

    override fun setTitle(title: String) {}

    private fun displayTeamMembers() {
        if(ltTeamMembers != null) {
            // The old rows are cleared first so that repeated showData calls do not add duplicate
            // members.
            ltTeamMembers!!.removeAllViews()
        }
        // If there is no team or member list, the cleared container stays empty.
        if(relayTeam == null || relayTeam!!.members == null) return
        for (member in relayTeam!!.members!!) {
            // Each member row is inflated without a parent and attached below only if the
            // container exists.
            val view = BaseView.inflate(context, R.layout.run_meet_relay_team_member_item, null)
            val swimmerAvatarView = view.findViewById<View>(R.id.swimmerAvatar) as? ImageGroupView
            // Local name view of the member item; the lane's own txtName stays untouched
            val txtMemberName = view.findViewById<View>(R.id.txtName) as? TextView
            txtMemberName?.text = AMAUtilities.fullName2Lines(member.name)
            // The avatar URL is built from memberId widened to Long, with the gray color resource
            // passed alongside it.
            swimmerAvatarView?.setUrl(AMAUtilities.getMemberAvatarUrl(member.memberId.toLong()), R.color.gray)
            if(ltTeamMembers != null) {
                ltTeamMembers!!.addView(view)
            }
        }
    }

    override fun onLaneSelectionChanged() {
        super.onLaneSelectionChanged()
        // When selected, the background is ultra_gray if the list is expanded and white if
        // collapsed, with black name text. When not selected, the background is transparent and
        // the name text is gray.
        if (isLaneSelected) {
            if (isDisplayingRelayTeam) {
                if(ltLaneInfo != null) {
                    ltLaneInfo!!.setBackgroundColor(UIHelper.getResourceColor(context, R.color.ultra_gray))
                }
            } else {
                if(ltLaneInfo != null) {
                    ltLaneInfo!!.setBackgroundColor(UIHelper.getResourceColor(context, R.color.primary_white))
                }
            }
            if(txtName != null) {
                txtName!!.setTextColor(UIHelper.getResourceColor(context, R.color.primary_black))
            }
        } else {
            if(ltLaneInfo != null) {
                ltLaneInfo!!.setBackgroundColor(UIHelper.getResourceColor(context, android.R.color.transparent))
            }
            if(txtName != null) {
                txtName!!.setTextColor(UIHelper.getResourceColor(context, R.color.gray))
            }
        }
    }

    override fun startTimeRace() {
        // This collapses the member list and marks it as collapsed.
        isDisplayingRelayTeam = false
        hideRelayTeamInfo()
    }

    override fun onLaneInfoClicked() {
        // Each click flips the state, so two clicks return the list to where it started.
        isDisplayingRelayTeam = !isDisplayingRelayTeam
        if (isDisplayingRelayTeam) {
            showRelayTeamInfo()
        } else {
            hideRelayTeamInfo()
        }
    }

    /**
     * These colors match the collapsed branch of onLaneSelectionChanged, so selection and
     * collapsing leave the same look.
     */
    private fun hideRelayTeamInfo() {
        if (isLaneSelected) {
            if(ltLaneInfo != null) {
                ltLaneInfo!!.setBackgroundColor(UIHelper.getResourceColor(context, R.color.primary_white))
            }
        } else {
            if(ltLaneInfo != null) {
                ltLaneInfo!!.setBackgroundColor(UIHelper.getResourceColor(context, android.R.color.transparent))
            }
        }
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin))
        UIHelper.collapse(scrollMembers)
    }

    /**
     * When expanded, the background is ultra_gray only while the lane is selected and stays
     * transparent otherwise; the up arrow marks the open state.
     */
    private fun showRelayTeamInfo() {
        if (isLaneSelected) {
            if(ltLaneInfo != null) {
                ltLaneInfo!!.setBackgroundColor(UIHelper.getResourceColor(context, R.color.ultra_gray))
            }
        } else {
            if(ltLaneInfo != null) {
                ltLaneInfo!!.setBackgroundColor(UIHelper.getResourceColor(context, android.R.color.transparent))
            }
        }
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_up_black_thin))
        UIHelper.expand(scrollMembers)
    }
}
