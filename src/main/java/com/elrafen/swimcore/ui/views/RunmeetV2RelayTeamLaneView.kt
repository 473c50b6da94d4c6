/*
 * Renders one relay-team lane on a meet-running screen: a "RELAY <team>" title, a button, and an
 * expandable list of the team's members. showLaneInfo looks up the team from the lane's event
 * assignment through MeetDataManager, then displayTeamMembers rebuilds the member views. Tapping
 * the lane info flips isDisplayingRelayTeam. In quadrant split mode, the listener is asked to show
 * the members in a floating panel anchored at a screen point. Otherwise, the inline member scroll
 * area is expanded or collapsed. startTimeRace and dismissRelayMembersView both clear that flag,
 * so the next tap opens the list again.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.ama.AMAUtilities
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RelayTeam
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RunmeetV2RelayTeamLaneViewBinding

class RunmeetV2RelayTeamLaneView : RunmeetV2LaneView {
    /**
     * Set in inflateContentView; every later access uses ?., so calls made before inflation change
     * nothing.
     */
    private var binding: RunmeetV2RelayTeamLaneViewBinding? = null
    /**
     * Flipped by onLaneInfoClicked, and reset to false by dismissRelayMembersView and
     * startTimeRace.
     */
    private var isDisplayingRelayTeam = false
    private var relayTeam: RelayTeam? = null
    /**
     * Starts from the three-argument constructor, but showLaneInfo replaces it with the
     * assignment's meetId, or 0 when that is null.
     */
    private var meetId = 0

    override fun setTitle(title: String) {
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, meetId: Int, assignment: RMEventAssignment?) : super(
        context,
        assignment
    ) {
        this.meetId = meetId
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            RunmeetV2RelayTeamLaneViewBinding.inflate(inflater, this, true)
        // Runs after binding is assigned, so the !! cannot fail here.
        initUIControls(binding!!.root)

        return binding!!.root
    }

    override fun show() {
    }

    override fun showLaneInfo() {
        super.showLaneInfo()
        // With no assignment the method returns early, leaving the title and any previously built
        // member views untouched.
        if (assignment == null) {
            setLaneViewDisplayingMode(true)
            return
        }

        meetId = assignment?.meetId ?: 0
        setLaneViewDisplayingMode(false)
        binding?.txtName?.text = "RELAY " + assignment?.teamName
        // The team is found by meet, event number and team name; when nothing matches, relayTeam
        // is null and displayTeamMembers adds no member views.
        relayTeam = MeetDataManager.getRelayTeamByName(
            meetId,
            assignment?.eventNumber, assignment?.teamName
        )
        displayTeamMembers()
    }

    private fun displayTeamMembers() {
        // Clearing first keeps repeated showLaneInfo calls from stacking duplicate member views.
        binding?.ltTeamMembers?.removeAllViews()
        if (isExtended) {
            // Extended mode lays the members out two per row
            var relayMembersContainerLayout: LinearLayout? = null
            for (index in (relayTeam?.members ?: emptyList()).indices) {
                // A new row starts at each even index. For example, 4 members (indices 0–3) make
                // two rows of two, and 3 members leave the last row with a single item that still
                // takes half the width, because its width is 0 with weight 0.5.
                if (index % 2 == 0) {
                    relayMembersContainerLayout = LinearLayout(context)
                    binding?.ltTeamMembers?.addView(
                        relayMembersContainerLayout,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                        })
                }
                // relayTeam is reread by index here, so it must not change while the loop runs.
                val member = relayTeam?.members?.get(index)
                val itemView =
                    BaseView.inflate(context, R.layout.run_meet_relay_team_member_item, null).also {
                        it.findViewById<ImageGroupView>(R.id.swimmerAvatar).apply {
                            setUrl(AMAUtilities.getMemberAvatarUrl(member?.memberId.safe().toLong()), R.color.gray)
                        }
                        (it.findViewById<View>(R.id.txtName) as? TextView)?.text =
                            AMAUtilities.fullName2Lines(member?.name)
                    }
                relayMembersContainerLayout?.addView(
                    itemView, LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        weight = 0.5f
                        gravity = Gravity.CENTER
                    }
                )
            }
        } else {
            // In compact mode, each member gets one item appended straight to ltTeamMembers, in
            // list order, with no row grouping.
            relayTeam?.members?.forEach { m ->
                val itemView =
                    BaseView.inflate(context, R.layout.run_meet_relay_team_member_item, null).also {
                        it.findViewById<ImageGroupView>(R.id.swimmerAvatar).apply {
                            setUrl(
                                AMAUtilities.getMemberAvatarUrl(m?.memberId.safe().toLong()),
                                R.color.gray
                            )
                        }
                        (it.findViewById<View>(R.id.txtName) as TextView).text =
                            AMAUtilities.fullName2Lines(m?.name)
                    }
                binding?.ltTeamMembers?.addView(itemView)
            }
        }
    }

    override fun onLaneSelectionChanged() {
        super.onLaneSelectionChanged()
        // The title is black while the lane is selected and gray otherwise.
        if (isLaneSelected) {
            binding?.txtName?.setTextColor(
                UIHelper.getResourceColor(context, R.color.primary_black)
            )

        } else {
            binding?.txtName?.setTextColor(
                UIHelper.getResourceColor(context, R.color.gray)
            )
        }
    }

    /**
     * Resets the toggle and shows the button as closed; in quadrant mode it stops before
     * collapsing, because the inline list is not used there.
     */
    fun dismissRelayMembersView() {
        isDisplayingRelayTeam = false
        binding?.btnViewTeam?.setBackgroundColor(
            UIHelper.getResourceColor(context, R.color.primary_white)
        )
        UIHelper.setImageBackground(binding?.btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin))
        if (splitView?.isInQuadrantMode == true) return
        UIHelper.collapse(binding?.scrollMembers)
    }

    override fun onLaneInfoClicked() {

        // Flipping first means both the quadrant branch and the inline branch act on the new
        // state.
        isDisplayingRelayTeam = !isDisplayingRelayTeam

        if (splitView?.isInQuadrantMode == true) {
            // The listener reports whether an option is now active (false when there is no
            // listener). Lanes with laneIndexInPage of 2 or more are anchored by the bottom
            // floating point, and the others by the top one.
            val activeOption = laneViewListener?.onLayoutInfoClicked(
                laneIndexInPage,
                if (laneIndexInPage >= 2) getLaneInfoBottomFloatingPoint() else getLaneInfoTopFloatingPoint(),
                swimObject!!
            ) ?: false
            // The background follows the listener's answer, while the arrow follows the local
            // toggle.
            binding?.btnViewTeam?.setBackgroundColor(
                UIHelper.getResourceColor(if (activeOption) R.color.ultra_gray else R.color.primary_white)
            )
            UIHelper.setImageBackground(
                binding?.btnShow,
                UIHelper.getDrawable(if (isDisplayingRelayTeam) R.drawable.arrow_up_black_thin else R.drawable.arrow_down_black_thin)
            )
            return
        }

        if (isDisplayingRelayTeam) {
            showRelayTeamInfo()
        } else {
            hideRelayTeamInfo()
        }
    }

    private fun hideRelayTeamInfo() {
        // Closed state: the button is white when the lane is selected and transparent otherwise;
        // the arrow points down and the list collapses.
        if (isLaneSelected) binding?.btnViewTeam?.setBackgroundColor(
            UIHelper.getResourceColor(
                context,
                R.color.primary_white
            )
        )
        else binding?.btnViewTeam?.setBackgroundColor(
            UIHelper.getResourceColor(
                context,
                android.R.color.transparent
            )
        )

        UIHelper.setImageBackground(binding?.btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin))
        UIHelper.collapse(binding?.scrollMembers)
    }

    private fun showRelayTeamInfo() {
        // Open state: the button is ultra gray when the lane is selected and transparent
        // otherwise; the arrow points up and the list expands.
        if (isLaneSelected) binding?.btnViewTeam?.setBackgroundColor(
            UIHelper.getResourceColor(
                context,
                R.color.ultra_gray
            )
        )
        else binding?.btnViewTeam?.setBackgroundColor(
            UIHelper.getResourceColor
                (context, android.R.color.transparent)
        )
        UIHelper.setImageBackground(binding?.btnShow, UIHelper.getDrawable(R.drawable.arrow_up_black_thin))
        UIHelper.expand(binding?.scrollMembers)
    }

    override fun startTimeRace() {
        // Collapses the inline list whatever the split mode, so a race always starts with the
        // members hidden.
        isDisplayingRelayTeam = false
        hideRelayTeamInfo()
    }

    override fun getLaneInfoTopFloatingPoint(): Int {
        val location = IntArray(2)
        binding?.btnViewTeam?.getLocationOnScreen(location)
        // Index 1 is the button's on-screen y; with no binding the array stays zeroed, and 0 is
        // returned.
        return location[1]
    }

    override fun getLaneInfoBottomFloatingPoint(): Int {
        val location = IntArray(2)
        binding?.btnViewTeam?.getLocationOnScreen(location)
        // Screen height minus the button's y, minus 24dp, plus the button's height. For example,
        // 2000 − 1500 − 72 (24dp at 3x) + 100 = 528.
        return UIHelper.getScreenHeight(
            context
        ) - location[1] - UIHelper.dpToPixel(24)
            .toInt() + (binding?.btnViewTeam?.measuredHeight ?: 0)
    }
}
