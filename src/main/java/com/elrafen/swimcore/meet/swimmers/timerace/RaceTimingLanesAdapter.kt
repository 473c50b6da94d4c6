package com.elrafen.swimcore.meet.swimmers.timerace

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.views.RunmeetV2IndividualLaneView
import com.elrafen.swimcore.ui.views.RunmeetV2LaneView
import com.elrafen.swimcore.ui.views.RunmeetV2RelayTeamLaneView

/**
 * Pages the lanes of a timed race four at a time (two rows of two), as TestSetTimingLanesAdapter
 * does for test sets. Each lane is a RunmeetV2 lane view (individual or relay team) whose timing
 * events are forwarded, with the lane's assignment, to RaceTimingLanesAdapterListener.
 */
class RaceTimingLanesAdapter(
    private val context: Context,
    totalLaps: Int,
    private val isIndividualTimeRace: Boolean,
    splitDistance: Int
) : PagerAdapter() {

    interface RaceTimingLanesAdapterListener {
        fun onLapsCompleted(assignment: RMEventAssignment)
        fun onLapCompleted(assignment: RMEventAssignment, lap: Int)
        fun onLapStopped(assignment: RMEventAssignment, lap: Int)
        fun onLapUndone(lap: Int)
        fun onLapResumed(assignment: RMEventAssignment, lap: Int)
        fun onLaneSelectionChanged(isSelected: Boolean, assignment: RMEventAssignment)
        fun onSplitDisplaySettingsChanged()
        fun onLayoutInfoClicked(laneIndex: Int, floatingPoint: Int, swimObject: UISwimObject): Boolean
        fun onKeyUp(event: KeyEvent?)
    }

    private var listener: RaceTimingLanesAdapterListener? = null
    private var laneQuadrants: MutableList<List<RMEventAssignment>> = ArrayList()
    private val pageViews: MutableMap<Int, ViewGroup> = HashMap()

    /** Lane views of the bound assignments, in lane order, created by bindLaneData. */
    val allLanes: MutableList<RunmeetV2LaneView> = ArrayList()
    var totalLanes: Int = 0
        private set
    var isRacesStarted: Boolean = false

    /** Pushed to every lane at once, so mode changes reach lanes already on screen. */
    var totalLaps: Int = totalLaps
        set(value) {
            field = value
            allLanes.forEach { it.totalLaps = value }
        }
    var splitDistance: Int = splitDistance
        set(value) {
            field = value
            allLanes.forEach { it.splitDistance = value }
        }

    fun setListener(listener: RaceTimingLanesAdapterListener?) {
        this.listener = listener
    }

    /**
     * Builds one lane view per assignment and splits them into pages of up to four: 10 lanes give
     * pages of 4, 4 and 2. Relay lanes are ordered by team name, ignoring case.
     */
    fun bindLaneData(lanes: List<RMEventAssignment>) {
        val sorted = if (isIndividualTimeRace) lanes
        else lanes.sortedWith { o1, o2 -> (o1.teamName ?: "").compareTo(o2.teamName ?: "", ignoreCase = true) }
        totalLanes = sorted.size
        allLanes.clear()
        pageViews.clear()
        laneQuadrants = sorted.chunked(4).toMutableList()
        for (assignment in sorted) {
            allLanes.add(createLaneView(assignment))
        }
        notifyDataSetChanged()
    }

    fun getNumberOfLanes(page: Int): Int {
        return laneQuadrants.getOrNull(page)?.size ?: 0
    }

    /**
     * The lane view at a slot of a page, or null when the page or slot does not exist.
     */
    fun getLaneAt(page: Int, laneIndexInPage: Int): RunmeetV2LaneView? {
        val index = page * 4 + laneIndexInPage
        if (page < 0 || laneIndexInPage < 0 || laneIndexInPage >= getNumberOfLanes(page)) return null
        return allLanes.getOrNull(index)
    }

    private fun createLaneView(assignment: RMEventAssignment): RunmeetV2LaneView {
        val laneView: RunmeetV2LaneView = if (isIndividualTimeRace) {
            RunmeetV2IndividualLaneView(context, assignment)
        } else {
            RunmeetV2RelayTeamLaneView(context, assignment.meetId, assignment)
        }
        laneView.tag = if (assignment.memberId > 0) assignment.memberId.toString() else assignment.teamName
        laneView.totalLaps = totalLaps
        laneView.splitDistance = splitDistance
        laneView.laneViewListener = object : RunmeetV2LaneView.RunmeetV2LaneViewListener {
            override fun onLapUndone(lap: Int) {
                listener?.onLapUndone(lap)
            }

            override fun onSplitDisplaySettingsChanged() {
                listener?.onSplitDisplaySettingsChanged()
            }

            override fun onLapsCompleted(laneNumber: Int) {
                listener?.onLapsCompleted(assignment)
            }

            override fun onKeyUp(event: KeyEvent) {
                listener?.onKeyUp(event)
            }

            override fun onLapCompleted(laneNumber: Int, lap: Int) {
                listener?.onLapCompleted(assignment, lap)
            }

            override fun onLaneSelectionChanged(isSelected: Boolean) {
                listener?.onLaneSelectionChanged(isSelected, assignment)
            }

            override fun onLayoutInfoClicked(laneIndex: Int, floatingPoint: Int, swimObject: UISwimObject): Boolean {
                return listener?.onLayoutInfoClicked(laneIndex, floatingPoint, swimObject) ?: false
            }

            override fun onLapResumed(laneNumber: Int, lap: Int) {
                listener?.onLapResumed(assignment, lap)
            }

            override fun onLapStopped(laneNumber: Int, lap: Int) {
                listener?.onLapStopped(assignment, lap)
            }
        }
        return laneView
    }

    override fun getCount(): Int {
        return laneQuadrants.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * Lanes 1 and 2 of a page share the upper row and lanes 3 and 4 the lower one. A page with a
     * single lane gives it the whole width and the extended lane size.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pageViews[position] ?: buildPage(position).also { pageViews[position] = it }
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        val lanesInPage = getNumberOfLanes(position)
        for (laneIndex in 0 until lanesInPage) {
            val laneView = getLaneAt(position, laneIndex) ?: continue
            laneView.laneIndexInPage = laneIndex
            laneView.setLaneSize(lanesInPage == 1)
            if (lanesInPage > 2) {
                laneView.setViewInQuadrant()
            }
            laneView.setLaneViewDisplayingMode(false)
            // After the start, lanes still in prepare mode show their data and the others show
            // their lane info.
            if (isRacesStarted) {
                if (laneView.isLaneInPrepareMode) laneView.showData(true, true) else laneView.showLaneInfo()
            } else {
                laneView.showData(false, true)
            }
        }
        return page
    }

    private fun buildPage(position: Int): ViewGroup {
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val lanesInPage = getNumberOfLanes(position)
        val rows = if (lanesInPage > 2) 2 else 1
        for (row in 0 until rows) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            page.addView(rowLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            for (slot in 0 until 2) {
                val laneIndex = row * 2 + slot
                if (laneIndex >= lanesInPage) break
                val laneView = getLaneAt(position, laneIndex) ?: continue
                (laneView.parent as? ViewGroup)?.removeView(laneView)
                if (slot == 1) {
                    val separator = View(context)
                    separator.setBackgroundColor(UIHelper.getResourceColor(context, R.color.gray))
                    rowLayout.addView(separator, LinearLayout.LayoutParams(UIHelper.dpToPixel(1).toInt(), ViewGroup.LayoutParams.MATCH_PARENT))
                }
                // A lone lane on the page takes the full width, otherwise each takes half.
                rowLayout.addView(laneView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, if (lanesInPage == 1) 1f else 0.5f))
            }
        }
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Pages are rebuilt after bindLaneData, so the pager must not keep old page objects.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }
}
