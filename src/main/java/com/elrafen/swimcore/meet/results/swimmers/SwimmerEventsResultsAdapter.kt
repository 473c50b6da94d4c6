/*
 * Binds one swimmer's meet events into a sticky-header list, and each row can open a panel of
 * per-result sub-rows with split times and a previous best time. groupMeetEvents must run first.
 * It sorts the events, numbers them, and puts all of them into one "ALL EVENTS" HeaderInfo
 * section; getCount, getMeetEvent and getHeaderInfo then turn list positions into events by
 * walking mSections. getView binds a summary row, and the arrow calls toggleBestTimeView, which
 * groups the results by the columns that have values and builds the sub-rows through
 * renderBestTime. Open and closed state lives in expandedItems (event titles), entryExpandedItems
 * (result ids) and collapsedItems (header ids), so it outlasts view recycling.
 */
package com.elrafen.swimcore.meet.results.swimmers

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.BaseAdapter
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SectionIndexer
import android.widget.TextView

import androidx.collection.ArrayMap

import com.elrafen.core.R
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.BestTime
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetResult
import com.elrafen.ondeck.entities.MeetSwimmerCount
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * Serves the list three ways: as BaseAdapter for the rows, as StickyListHeadersAdapter for the
 * section headers, and as SectionIndexer so fast scroll can jump between sections.
 */
class SwimmerEventsResultsAdapter(private val currentContext: Context) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {
    /**
     * Gets the event when a whole row is tapped; while it is null, row taps do nothing because the
     * call goes through a safe call.
     */
    var listener: SwimmerEventsResultsAdapterListener? = null
        set

    /**
     * Row count returned by getCount; it is zero until groupMeetEvents sets it to the number of
     * events, plus one when an empty section gets its placeholder.
     */
    private var totalMeetResults = 0
    private val mInflater: LayoutInflater = LayoutInflater.from(currentContext)
    /**
     * Sections in display order; the position lookups subtract each section's event count in turn
     * until the position falls inside one.
     */
    private val mSections: MutableList<HeaderInfo> = ArrayList()
    /**
     * Start position of each section, parallel to mSectionHeaders; after groupMeetEvents both hold
     * a single entry (0 and "ALL EVENTS").
     */
    private var mSectionIndices = intArrayOf()
    private var mSectionHeaders: Array<String> = arrayOf()

    /**
     * The swimmer whose obSwimmerOrgId, passed through safe(), picks the results fetched for each
     * row in getView.
     */
    private var currentSwimmer: MeetSwimmerCount? = null
    /**
     * When false, the arrow click does nothing and rebinding skips the saved expansion, so every
     * row shows collapsed; widenListView and narrowListView switch it.
     */
    private var isInWidenMode = true

    /**
     * Header ids stored as strings; getHeaderView hides a header's chevron when its id is in here.
     */
    val collapsedItems: MutableList<String> = ArrayList()
    var allEvents: List<MeetEvent> = emptyList()
        private set
    /**
     * Titles of events whose results panel is open, so getView can reopen the panel on a recycled
     * row; because the key is the title, two events with equal titles share one state.
     */
    protected var expandedItems: MutableList<String> = ArrayList()
    /**
     * MeetResult ids, as strings, whose entry list (splits and best time) is open; renderBestTime
     * and setEntryHeaderVisibility read it to restore that state whenever the sub-rows are
     * rebuilt.
     */
    protected var entryExpandedItems: MutableList<String> = ArrayList()

    /**
     * Clears the section list and collapsedItems; at construction both are already empty, so
     * nothing visible changes.
     */
    init {
        resetData()
    }

    override fun getCount(): Int {
        return totalMeetResults
    }

    /**
     * Always null; the adapter reaches its data through getMeetEvent.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Recycles the row through the ViewHolder kept in its tag; if the tag holds something else,
     * holder is null and the row comes back unbound.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder?
        if (convertView == null) {
            holder = ViewHolder()
            convertView = mInflater.inflate(R.layout.meet_results_swimmer_event_result_group_item, parent, false)
            holder.txtName = convertView.findViewById<View>(R.id.txtName) as TextView?
            holder.txtStatus = convertView.findViewById<View>(R.id.txtStatus) as TextView?
            holder.txtSession = convertView.findViewById<View>(R.id.txtSession) as TextView?
            holder.txtDay = convertView.findViewById<View>(R.id.txtDay) as TextView?
            holder.txtIndex = convertView.findViewById<View>(R.id.txtIndex) as TextView?
            holder.ltBestTime = convertView.findViewById<View>(R.id.ltBestTime) as LinearLayout?
            holder.scrollview = convertView.findViewById<View>(R.id.scrollview) as HorizontalScrollView?
            holder.icExpandArrow = convertView.findViewById<View>(R.id.icExpandArrow) as ImageView?
            holder.ltInfo = convertView.findViewById(R.id.ltInfo)
            holder.txtFinalTime = convertView.findViewById<View>(R.id.txtFinalTime) as TextView?
            holder.txtTypeTime = convertView.findViewById<View>(R.id.txtTypeTime) as TextView?
            holder.sepFinalTime = convertView.findViewById(R.id.sepFinalTime)
            // The holder is stored on the view so the next bind of this recycled row skips every
            // findViewById.
            convertView.tag = holder
        } else {
            holder = convertView.tag as? ViewHolder
        }

        // Despite the name, this is a MeetEvent; it is null when the position lies past the end of
        // every section.
        val meetResult = getMeetEvent(position)
        val viewRef: View = convertView!!
        if (meetResult != null && holder != null) {
            // Results for this event filtered by the current swimmer; this list can be null, while
            // the event's own meetResults list is what decides whether the arrow may expand.
            val meetResults = MeetDataManager.getMeetResultsForSwimmerInEvent(meetResult, currentSwimmer?.obSwimmerOrgId.safe())
            val scrollviewRef = holder.scrollview
            val ltBestTimeRef = holder.ltBestTime
            // The arrow opens or closes the results panel only when the event has results and the
            // list is in wide mode; the call goes through UIHelper.onRippleControlClicked with 50
            // as its second argument.
            holder.icExpandArrow?.apply {
                this.setOnClickListener {
                    UIHelper.onRippleControlClicked({
                        if (meetResult.meetResults.isNotEmpty() && isInWidenMode) {
                            toggleBestTimeView(viewRef, meetResult, meetResults!!, scrollviewRef, ltBestTimeRef, holder.icExpandArrow)
                        }
                    }, 50)
                }
            }
            // A tap anywhere else on the row hands the event to the listener, through the same
            // ripple helper.
            viewRef.setOnClickListener {
                UIHelper.onRippleControlClicked({
                    this.listener?.onMeetResultClicked(meetResult)
                }, 50)
            }
            holder.txtName?.text = meetResult.getTitle()
            // The status label and its colour follow isFinished alone.
            if (meetResult.isFinished) {
                holder.txtStatus?.text = "Finished"
                holder.txtStatus?.setTextColor(UIHelper.getResourceColor(this.currentContext, R.color.second_text_color))
            } else {
                holder.txtStatus?.text = "Upcoming"
                holder.txtStatus?.setTextColor(UIHelper.getResourceColor(this.currentContext, R.color.primary_blue_text))
            }
            holder.txtSession?.text = DateFormatUtils.dateToStringShortYear(meetResult.eventStartDateValue)
            // The event number gets a '#' prefix, e.g. "12" becomes "#12"; a blank number leaves
            // the field empty.
            holder.txtIndex?.text = if (TextUtils.isEmpty(meetResult.eventNumber)) "" else "#${meetResult.eventNumber}"
            // The summary shows only the first result's time, and checkForShowTime decides whether
            // that is the final or the prelim time; with no results, the time and its separator
            // are hidden.
            if (meetResults != null && meetResults.isNotEmpty()) {
                holder.sepFinalTime?.visibility = View.VISIBLE
                holder.txtTypeTime?.visibility = View.VISIBLE
                holder.txtFinalTime?.visibility = View.VISIBLE
                checkForShowTime(holder.txtTypeTime, holder.txtFinalTime, meetResults[0])
            } else {
                holder.sepFinalTime?.visibility = View.GONE
                holder.txtTypeTime?.visibility = View.GONE
                holder.txtFinalTime?.visibility = View.GONE
            }
            // A recycled row may still show another event's panel, so the scroll view is forced
            // GONE first; that makes toggleBestTimeView take its expand branch and rebuild the
            // panel for this event instead of collapsing it.
            if (meetResult.meetResults.size > 0 && isInWidenMode && expandedItems.contains(meetResult.getTitle())) {
                scrollviewRef?.visibility = View.GONE
                toggleBestTimeView(viewRef, meetResult, meetResults!!, scrollviewRef, ltBestTimeRef, holder.icExpandArrow)
                holder.icExpandArrow?.apply {
                    this.setImageResource(R.drawable.arrow_up_button_blue)
                }
            } else {
                // Rows not in expandedItems, and every row in narrow mode, are shown closed with a
                // down arrow; the saved title is left untouched.
                scrollviewRef?.visibility = View.GONE
                holder.icExpandArrow?.apply {
                    this.setImageResource(R.drawable.arrow_down_button_blue)
                }
            }
        }
        return viewRef
    }

    /**
     * Reuses the header's HeaderViewHolder the same way getView does; the checkbox in the shared
     * header layout is always hidden here.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertViewIn: View? = null
        var holder: HeaderViewHolder? = null
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertViewIn = mInflater.inflate(R.layout.partial_list_checkable_header, parent, false)
            convertViewIn.findViewById<View>(R.id.chkBox).visibility = View.GONE
            holder.txtTitle = convertViewIn.findViewById<View>(R.id.tvTitle) as TextView?
            holder.txtCount = convertViewIn.findViewById<View>(R.id.txtCount) as TextView?
            holder.icnArrow = convertViewIn.findViewById(R.id.icDownChevron)
            convertViewIn.tag = holder
        } else {
            convertViewIn = convertView
            holder = convertViewIn.tag as? HeaderViewHolder
        }
        val header = getHeaderInfo(position)
        if (header != null && holder != null) {
            holder.txtTitle?.text = header.title
            // A section that holds only the placeholder shows "0" rather than its list size of 1.
            if (header.hasMeetEvent()) {
                holder.txtCount?.text = "${header.meetEvents.size}"
            } else {
                holder.txtCount?.text = "0"
            }
            holder.icnArrow?.visibility = if (collapsedItems.contains(header.id.toString())) View.GONE else View.VISIBLE
        }
        return convertViewIn!!
    }

    /**
     * Rows with the same section id share one sticky header; with only the "ALL EVENTS" section,
     * every valid position returns 1, and out-of-range positions return -1.
     */
    override fun getHeaderId(position: Int): Long {
        val header = getHeaderInfo(position)
        return if (header != null) header.id.toLong() else -1
    }

    /**
     * Clamps the section into range, e.g. section 5 with one index becomes section 0 and returns
     * position 0; with no indices, the result is 0.
     */
    override fun getPositionForSection(section: Int): Int {
        var existSection = section
        if (mSectionIndices.size == 0) {
            return 0
        }
        if (existSection >= mSectionIndices.size) {
            existSection = mSectionIndices.size - 1
        } else if (existSection < 0) {
            existSection = 0
        }
        return mSectionIndices[existSection]
    }

    /**
     * Returns the section before the first start index that lies past the position, e.g. indices
     * [0,10]: position 4 gives 0 and position 12 falls through to 1; with indices [0], every
     * non-negative position gives 0.
     */
    override fun getSectionForPosition(position: Int): Int {
        for (i in mSectionIndices.indices) {
            if (position < mSectionIndices[i]) {
                return (i - 1)
            }
        }
        return mSectionIndices.size - 1
    }

    override fun getSections(): Array<String> {
        return mSectionHeaders
    }

    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * A GONE scroll view means "open"; any other state closes it. The sub-rows are rebuilt only
     * when ltBestTime's tag is missing or differs (ignoring case) from this event's title, so
     * reopening the same event reuses its children.
     */
    private fun toggleBestTimeView(rootView: View, meetEvent: MeetEvent, meetResults: List<MeetResult>, scrollviewRef: HorizontalScrollView?, ltBestTimeRef: LinearLayout?, icExpandArrow: ImageView?) {
        val sv = scrollviewRef
        if (sv != null && sv.visibility == View.GONE) {
            if (ltBestTimeRef?.tag == null || !meetEvent.getTitle().equals(ltBestTimeRef.tag as? String, ignoreCase = true)) {
                ltBestTimeRef?.removeAllViews()
                // group the results by the columns they have a value for
                val maps = ArrayMap<Int, MutableList<MeetResult>>(3)
                val total = meetResults.size
                for (i in 0 until total) {
                    val myResult = meetResults[i]
                    if (!TextUtils.isEmpty(myResult.prelimRank)) {
                        if (!maps.containsKey(PRELIM_PLACE_KEY)) {
                            maps[PRELIM_PLACE_KEY] = ArrayList()
                        }
                        maps[PRELIM_PLACE_KEY]!!.add(myResult)
                    }
                    if (myResult.seedTimeValue > 0) {
                        if (!maps.containsKey(SEED_TIME_KEY)) {
                            maps[SEED_TIME_KEY] = ArrayList()
                        }
                        maps[SEED_TIME_KEY]!!.add(myResult)
                    }
                    if (myResult.prelimTimeValue > 0) {
                        if (!maps.containsKey(PRELIM_KEY)) {
                            maps[PRELIM_KEY] = ArrayList()
                        }
                        maps[PRELIM_KEY]!!.add(myResult)
                    }
                    if (myResult.pointValue > 0.0f) {
                        if (!maps.containsKey(PTS_KEY)) {
                            maps[PTS_KEY] = ArrayList()
                        }
                        maps[PTS_KEY]!!.add(myResult)
                    }
                    if (!TextUtils.isEmpty(myResult.finalRank)) {
                        if (!maps.containsKey(FINAL_RANK_KEY)) {
                            maps[FINAL_RANK_KEY] = ArrayList()
                        }
                        maps[FINAL_RANK_KEY]!!.add(myResult)
                    }
// always show final heat
                    run {
                        if (!maps.containsKey(FINAL_TIME_KEY)) {
                            maps[FINAL_TIME_KEY] = ArrayList()
                        }
                        maps[FINAL_TIME_KEY]!!.add(myResult)
                    }
                }
                // The column labels on the row's own header follow the same non-empty rule as the
                // sub-row cells, so labels and values line up.
                val finalPrelimPlaceVisibility = maps[FINAL_RANK_KEY]
                rootView.findViewById<View>(R.id.final_prelim_place_textView).apply {
                    visibility = if (finalPrelimPlaceVisibility != null && finalPrelimPlaceVisibility.isNotEmpty()) View.VISIBLE else View.GONE
                }
                val prelimPlVisibility = maps[PRELIM_PLACE_KEY]
                rootView.findViewById<View>(R.id.prelim_pl_textView).apply {
                    visibility = if (prelimPlVisibility != null && prelimPlVisibility.isNotEmpty()) View.VISIBLE else View.GONE
                }
                val seedVisibility = maps[SEED_TIME_KEY]
                rootView.findViewById<View>(R.id.seed_textView).apply {
                    visibility = if (seedVisibility != null && seedVisibility.isNotEmpty()) View.VISIBLE else View.GONE
                }
                val prelimVisibility = maps[PRELIM_KEY]
                rootView.findViewById<View>(R.id.prelim_textView).apply {
                    visibility = if (prelimVisibility != null && prelimVisibility.isNotEmpty()) View.VISIBLE else View.GONE
                }
                val ptsVisibility = maps[PTS_KEY]
                rootView.findViewById<View>(R.id.pts_textView).apply {
                    visibility = if (ptsVisibility != null && ptsVisibility.isNotEmpty()) View.VISIBLE else View.GONE
                }
                val finalVisibility = maps[FINAL_TIME_KEY]
                rootView.findViewById<View>(R.id.final_textView).apply {
                    visibility = if (finalVisibility != null && finalVisibility.isNotEmpty()) View.VISIBLE else View.GONE
                }

                // One sub-row per result, all sharing maps for column visibility; isLast hides the
                // divider under the final one.
                for (i in 0 until total) {
                    renderBestTime(rootView, meetEvent,
                            meetResults[i],
                            scrollviewRef, ltBestTimeRef,
                            i == meetResults.size - 1, maps, meetResults)
                }
                // Records which event the current children belong to, which lets the next open
                // skip the rebuild.
                ltBestTimeRef?.tag = meetEvent.getTitle()
            }
            // Opening also saves the title and re-applies each result's entry state, because
            // entryExpandedItems may have changed since the children were built.
            UIHelper.expand(scrollviewRef)
            icExpandArrow?.apply {
                setImageResource(R.drawable.arrow_up_button_blue)
            }
            if (!expandedItems.contains(meetEvent.getTitle())) {
                expandedItems.add(meetEvent.getTitle())
            }
            for (bestTime in meetResults) {
                expandBestTimeViews(ltBestTimeRef, bestTime)
            }
        } else {
            // Closing removes the title, so a later rebind leaves this row closed.
            UIHelper.collapse(scrollviewRef)
            icExpandArrow?.apply {
                setImageResource(R.drawable.arrow_down_button_blue)
            }
            expandedItems.remove(meetEvent.getTitle())
        }
    }

    /**
     * Finds the sub-row whose tag equals this result (set by renderBestTime), re-applies its entry
     * visibility, and stops at the first match.
     */
    private fun expandBestTimeViews(ltBestTimeRef: LinearLayout?, meetResults: MeetResult) {
        val totalViewCount = ltBestTimeRef?.childCount ?: 0
        for (i in 0 until totalViewCount) {
            val view = ltBestTimeRef?.getChildAt(i)
            if (meetResults == view?.tag) {
                val ltEntryList = view!!.findViewById<View>(R.id.ltEntryList) as? LinearLayout
                val icToggle = view!!.findViewById<View>(R.id.icToggle)
                setEntryHeaderVisibility(meetResults, ltEntryList, icToggle!!)
                break
            }
        }
    }

    /**
     * Inflates one sub-row without attaching it and adds it to ltBestTimeRef at the end.
     * headerView is the parent row's column header, so every sub-row adjusts the same header.
     */
    private fun renderBestTime(rootView: View, meetEvent: MeetEvent, meetResults: MeetResult?, scrollviewRef: HorizontalScrollView?, ltBestTimeRef: LinearLayout?, isLast: Boolean,
                               maps: ArrayMap<Int, MutableList<MeetResult>>, results: List<MeetResult>) {
        val headerView = rootView.findViewById<View>(R.id.ltHeader)
        val meetResultView = LayoutInflater.from(currentContext).inflate(R.layout.meet_results_swimmer_event_result_sub_item, ltBestTimeRef, false)
        val txtPoints = meetResultView.findViewById<View>(R.id.txtPTS) as? TextView
        val txtFinalTime = meetResultView.findViewById<View>(R.id.txtFinalTime) as? TextView
        val txtPrelimTime = meetResultView.findViewById<View>(R.id.txtPrelimTime) as? TextView
        val txtSeedTime = meetResultView.findViewById<View>(R.id.txtSeedTime) as? TextView
        val txtLane = meetResultView.findViewById<View>(R.id.txtHL) as? TextView
        val txtPrelimRank = meetResultView.findViewById<View>(R.id.txtPrelimPlace) as? TextView
        val txtFinalRank = meetResultView.findViewById<View>(R.id.txtFinalPlace) as? TextView
        val bottomLine = meetResultView.findViewById<View>(R.id.bottomLine)
        if (isLast) {
            bottomLine.visibility = View.GONE
        }
        val headerInfo = meetResultView.findViewById<View>(R.id.ltTitle)
        val ltEntryList = meetResultView.findViewById<View>(R.id.ltEntryList) as? LinearLayout
        val icToggle = meetResultView.findViewById<View>(R.id.icToggle)
        // Each cell uses the same non-empty rule as its header label, so a column is either
        // present in all sub-rows or in none.
        val prelimRankVisibility = maps[PRELIM_PLACE_KEY]
        txtPrelimRank?.apply {
            visibility = if (prelimRankVisibility != null && prelimRankVisibility.isNotEmpty()) View.VISIBLE else View.GONE
        }
        val seedVisibility = maps[SEED_TIME_KEY]
        txtSeedTime?.apply {
            visibility = if (seedVisibility != null && seedVisibility.isNotEmpty()) View.VISIBLE else View.GONE
        }
        val prelimTimeVisibility = maps[PRELIM_KEY]
        txtPrelimTime?.apply {
            visibility = if (prelimTimeVisibility != null && prelimTimeVisibility.isNotEmpty()) View.VISIBLE else View.GONE
        }
        val ptsVisibility = maps[PTS_KEY]
        txtPoints?.apply {
            visibility = if (ptsVisibility != null && ptsVisibility.isNotEmpty()) View.VISIBLE else View.GONE
        }
        val finalRankVisibility = maps[FINAL_RANK_KEY]
        txtFinalRank?.apply {
            visibility = if (finalRankVisibility != null && finalRankVisibility.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Also toggles sepFinalTime on the parent row; since FINAL_TIME_KEY holds every result,
        // this is false whenever it is reached through toggleBestTimeView.
        val hideFinalTime = maps[FINAL_TIME_KEY].let {
            it == null || it.isEmpty()
        }
        txtFinalTime?.apply {
            visibility = if (hideFinalTime) View.GONE else View.VISIBLE
        }
        rootView.findViewById<View>(R.id.sepFinalTime).apply {
            visibility = if (hideFinalTime) View.GONE else View.VISIBLE
        }
        // The toggle icon is gray when there is no previous best time and blue when there is one;
        // it turns red once opened.
        UIHelper.setImageBackground(icToggle,
                UIHelper.getDrawable(currentContext, if (meetResults?.previousBestTime == null) R.drawable.ic_mr_entry_gray else R.drawable.ic_mr_entry_blue))
        UIHelper.setBackgroundTintList(icToggle,
                UIHelper.getResourceColor(if (meetResults?.previousBestTime == null) R.color.second_text_color else R.color.icon_mono_blue))
        val btnToggle = meetResultView.findViewById<View>(R.id.btnToggle)
        // Tapping does nothing without a previous best time; otherwise it flips this result id in
        // entryExpandedItems along with the list's visibility and the red or blue icon.
        btnToggle?.setOnClickListener {
            if (meetResults?.previousBestTime != null) {
                if (entryExpandedItems.contains(meetResults!!.id.toString())) {
                    entryExpandedItems.remove(meetResults.id.toString())
                    ltEntryList?.visibility = View.GONE
                    UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
                    UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.icon_mono_blue))
                } else {
                    entryExpandedItems.add(meetResults!!.id.toString())
                    ltEntryList?.visibility = View.VISIBLE
                    UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
                    UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.icon_mono_red))
                }
                // After the next layout (the listener removes itself), a list narrower than the
                // screen is widened to screen width; a list wider than the header instead widens
                // the header and title to match. For example, with a 1080 screen: a 900 list
                // becomes 1080, while a 1400 list with a 1200 header widens the header to 1400.
                if (ltEntryList != null) {
                    ltEntryList.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            ltEntryList.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                            val currentWidth = ltEntryList.measuredWidth
                            if (currentWidth < UIHelper.getScreenWidth(currentContext)) {
                                ltEntryList.layoutParams = (ltEntryList.layoutParams as? LinearLayout.LayoutParams)?.apply {
                                    width = UIHelper.getScreenWidth(currentContext)
                                }
                                ltEntryList.forceLayout()
                            } else if (headerView.measuredWidth < currentWidth) {
                                headerView.layoutParams = (headerView.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                                    width = currentWidth
                                }
                                headerView.forceLayout()
                                headerInfo.layoutParams = (headerInfo.layoutParams as? LinearLayout.LayoutParams)?.apply {
                                    width = currentWidth
                                }
                                headerInfo.forceLayout()
                            }
                        }
                    })
                }
            }
        }
        // Points and ranks are shown as given, and the lane cell reads "heat/lane", e.g. heat 2
        // lane 5 gives "2/5"; seed and prelim times stay blank unless their value is positive.
        if (meetResults != null) {
            txtPoints?.text = meetResults.points
            txtFinalRank?.text = meetResults.finalRank
            txtPrelimRank?.text = meetResults.prelimRank
            txtLane?.text = String.format("%d/%d", meetResults.finalHeat, meetResults.finalLane)
            txtSeedTime?.text = if (meetResults.seedTimeValue > 0) UIHelper.getRaceLapTimeString(meetResults.seedTimeValue) else ""
            txtPrelimTime?.text = if (meetResults.prelimTimeValue > 0) UIHelper.getRaceLapTimeString(meetResults.prelimTimeValue) else ""
            bindTimeValue(txtFinalTime, meetResults)
            // The entry list is rebuilt in order: a prelim-splits row if any splits exist, a
            // final-splits row if hasValidFinalTime, then a best-time row if previousBestTime is
            // set.
            ltEntryList?.removeAllViews()
            if (meetResults.prelimSplitTimes != null && meetResults.prelimSplitTimes.size > 0) {
                val childRoot = mInflater.inflate(R.layout.meet_results_entry_item, null, false)
                bindSwimmerPrelimTimeEntryView(childRoot, meetResults.seedTimeValue, meetResults)
                childRoot.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white))
                ltEntryList?.addView(childRoot)
            }
            if (meetResults.hasValidFinalTime()) {
                val childRoot = mInflater.inflate(R.layout.meet_results_entry_item, null, false)
                childRoot.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white))
                val bottomLineRef = childRoot.findViewById<View>(R.id.bottomLine)
                bindSwimmerFinalTimeEntryView(childRoot, meetResults.seedTimeValue, meetResults)
                ltEntryList?.addView(childRoot)
                // The final row's divider shows only when a best-time row follows it.
                bottomLineRef.visibility = if (meetResults.previousBestTime != null) View.VISIBLE else View.GONE
            }
            if (meetResults.previousBestTime != null) {
                val totalView = mInflater.inflate(R.layout.meet_results_entry_total_item, null, false)
                totalView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white))
                val bestTime = meetResults.previousBestTime
                bindSwimmerBestTimeView(totalView, bestTime, meetResults)
                ltEntryList?.addView(totalView)
            }
            // Restores this result's saved open or closed entry state after building the list.
            setEntryHeaderVisibility(meetResults, ltEntryList, icToggle!!)
        }
        // Minimum widths start at screen width; after the first layout they are reset to the
        // header's measured width, so the header, the title and the list stay equally wide.
        headerView.minimumWidth = UIHelper.getScreenWidth(currentContext)
        headerInfo.minimumWidth = UIHelper.getScreenWidth(currentContext)
        ltBestTimeRef?.minimumWidth = UIHelper.getScreenWidth(currentContext)
        headerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                headerView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val currentWidth = headerView.measuredWidth
                headerView.minimumWidth = currentWidth
                headerInfo.minimumWidth = currentWidth
                ltBestTimeRef?.minimumWidth = currentWidth
            }
        })
        // This tag is how expandBestTimeViews finds the sub-row for a given result.
        meetResultView.tag = meetResults
        ltBestTimeRef?.addView(meetResultView)
    }

    /**
     * Labels the summary as a final time when finalTimeValue is positive, and otherwise falls back
     * to the prelim time.
     */
    private fun checkForShowTime(txtTypeTime: TextView?, txtFinalTime: TextView?, meetResult: MeetResult) {
        if (meetResult.finalTimeValue > 0) {
            txtTypeTime?.text = "Final Time: "
            bindTimeValue(txtFinalTime, meetResult)
        } else {
            txtTypeTime?.text = "Prelim Time: "
            bindPrelimTimeValue(txtFinalTime, meetResult)
        }
    }

    /**
     * Shows finalTime, adding the course name only when the value is positive; the tag holds the
     * displayed course code. A tap (wired only for positive values) asks getNextConvertedFinalTime
     * for the conversion from the tagged course. An empty answer opens a warning with the distance
     * and course code.
     */
    private fun bindTimeValue(txtFinalTime: TextView?, meetResults: MeetResult) {
        txtFinalTime?.text = meetResults.finalTime + if (meetResults.finalTimeValue > 0) meetResults.finalTimeCourse.name else ""
        txtFinalTime?.tag = meetResults.finalTimeCourse.code
        txtFinalTime?.setOnClickListener(if (meetResults.finalTimeValue > 0) View.OnClickListener {
            val newCourse = txtFinalTime.tag as? String
            val times = meetResults.getNextConvertedFinalTime(newCourse)
            if (TextUtils.isEmpty(times)) {
                val context: Context? = BaseActivity.getInstance()
                DialogHelper.displayWarningDialog(context, String.format("%d is only suitable for %s",
                        meetResults.distance, meetResults.finalTimeCourse.code))
            } else {
                // The conversion comes back as a course code and an integer time joined by '-';
                // the new code becomes the tag, so repeated taps step through the conversions.
                // Integer.parseInt throws if the time part is not numeric.
                val courseAndTime = times.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (!TextUtils.isEmpty(courseAndTime[0]) && !TextUtils.isEmpty(courseAndTime[0])) {
                    val convertedTime = Integer.parseInt(courseAndTime[1])
                    val course = MeetUtils.courseByCode(courseAndTime[0])
                    txtFinalTime.tag = courseAndTime[0]
                    // A converted time of zero or less restores the original finalTime text.
                    txtFinalTime.text = if (convertedTime > 0) UIHelper.getRaceLapTimeString(convertedTime) + course.name else meetResults.finalTime
                }
            }
        } else null)
    }

    /**
     * Mirrors bindTimeValue for the prelim time, course and conversion; a non-positive converted
     * time restores prelimTime.
     */
    private fun bindPrelimTimeValue(txtFinalTime: TextView?, meetResults: MeetResult) {
        txtFinalTime?.text = meetResults.prelimTime + if (meetResults.prelimTimeValue > 0) meetResults.prelimTimeCourse.name else ""
        txtFinalTime?.tag = meetResults.prelimTimeCourse.code
        txtFinalTime?.setOnClickListener(if (meetResults.prelimTimeValue > 0) View.OnClickListener {
            val newCourse = txtFinalTime.tag as? String
            val times = meetResults.getNextConvertedPrelimTime(newCourse)
            if (TextUtils.isEmpty(times)) {
                val context: Context? = BaseActivity.getInstance()
                DialogHelper.displayWarningDialog(context, String.format("%d is only suitable for %s",
                        meetResults.distance, meetResults.prelimTimeCourse.code))
            } else {
                val courseAndTime = times.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (!TextUtils.isEmpty(courseAndTime[0]) && !TextUtils.isEmpty(courseAndTime[0])) {
                    val convertedTime = Integer.parseInt(courseAndTime[1])
                    val course = MeetUtils.courseByCode(courseAndTime[0])
                    txtFinalTime.tag = courseAndTime[0]
                    txtFinalTime.text = if (convertedTime > 0) UIHelper.getRaceLapTimeString(convertedTime) + course.name else meetResults.prelimTime
                }
            }
        } else null)
    }

    /**
     * Same cycling for the previous best time, which must be non-null here, as renderBestTime only
     * adds this row in that case; a non-positive converted time leaves the text empty.
     */
    private fun bindPreviousBestTimeValue(txtFinalTime: TextView?, meetResults: MeetResult) {
        val bestTime = meetResults.previousBestTime
        txtFinalTime?.text = bestTime.getTime() + bestTime.course.name
        txtFinalTime?.tag = bestTime.course.code
        txtFinalTime?.setOnClickListener(if (bestTime.timeValue > 0) View.OnClickListener {
            val newCourse = txtFinalTime.tag as? String
            val times = meetResults.getNextConvertedBestTime(newCourse)
            if (TextUtils.isEmpty(times)) {
                val context: Context? = BaseActivity.getInstance()
                DialogHelper.displayWarningDialog(context, String.format("%d is only suitable for %s",
                        meetResults.distance, bestTime.course.code))
            } else {
                val courseAndTime = times.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (!TextUtils.isEmpty(courseAndTime[0]) && !TextUtils.isEmpty(courseAndTime[0])) {
                    val convertedTime = Integer.parseInt(courseAndTime[1])
                    val course = MeetUtils.courseByCode(courseAndTime[0])
                    txtFinalTime.tag = courseAndTime[0]
                    txtFinalTime.text = if (convertedTime > 0) UIHelper.getRaceLapTimeString(convertedTime) + course.name else ""
                }
            }
        } else null)
    }

    /**
     * Adds one split item per prelim split. The cumulative split text turns red when the seed time
     * is positive and the split value exceeds it, e.g. seed 6000 with split 6100 is red; a seed of
     * 0 keeps every split black.
     */
    private fun bindSwimmerPrelimTimeEntryView(entryView: View?, entryTime: Int, meetResult: MeetResult) {
        val txtName = entryView?.findViewById<View>(R.id.txtName) as? TextView
        txtName?.text = "PRELIM:"
        val container = entryView?.findViewById<View>(R.id.ltSplitTimes) as? ViewGroup
        if (meetResult.prelimSplitTimes != null) {
            for (i in 0 until meetResult.prelimSplitTimes.size) {
                val splitTime = meetResult.prelimSplitTimes[i]
                val firstView = mInflater.inflate(R.layout.meet_results_split_time_item, null, false)
                val txtTime = firstView.findViewById<View>(R.id.txtTime) as? TextView
                txtTime?.text = splitTime.lapTime
                val txtTotal = firstView.findViewById<View>(R.id.txtTotal) as? TextView
                txtTotal?.text = splitTime.splitTime
                if (entryTime > 0 && splitTime.splitTimeValue > entryTime) {
                    txtTotal?.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red))
                } else {
                    txtTotal?.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black))
                }
                container?.addView(firstView)
            }
        }
    }

    /**
     * Same split binding and red rule for the final splits, again compared with the seed time.
     */
    private fun bindSwimmerFinalTimeEntryView(entryView: View?, entryTime: Int, meetResult: MeetResult) {
        val txtName = entryView?.findViewById<View>(R.id.txtName) as? TextView
        txtName?.text = "FINAL:"
        val container = entryView?.findViewById<View>(R.id.ltSplitTimes) as? ViewGroup
        if (meetResult.finalSplitTimes != null) {
            for (i in 0 until meetResult.finalSplitTimes.size) {
                val splitTime = meetResult.finalSplitTimes[i]
                val firstView = mInflater.inflate(R.layout.meet_results_split_time_item, null, false)
                val txtTime = firstView.findViewById<View>(R.id.txtTime) as? TextView
                txtTime?.text = splitTime.lapTime
                val txtTotal = firstView.findViewById<View>(R.id.txtTotal) as? TextView
                txtTotal?.text = splitTime.splitTime
                if (entryTime > 0 && splitTime.splitTimeValue > entryTime) {
                    txtTotal?.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red))
                } else {
                    txtTotal?.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black))
                }
                container?.addView(firstView)
            }
        }
    }

    /**
     * Fills the best-time row: the convertible time, the date in short-year form, and the meet
     * name.
     */
    private fun bindSwimmerBestTimeView(totalView: View?, bestTime: BestTime, meetResult: MeetResult) {
        val txtBestTime = totalView?.findViewById<View>(R.id.txtPrevBestTime) as? TextView
        bindPreviousBestTimeValue(txtBestTime, meetResult)
        val txtDate = totalView?.findViewById<View>(R.id.txtDate) as? TextView
        txtDate?.text = DateFormatUtils.dateToStringShortYear(bestTime.dateValue)
        val txtMeetName = totalView?.findViewById<View>(R.id.txtMeetName) as? TextView
        txtMeetName?.text = bestTime.meetName
    }

    /**
     * Three states, matching the toggle click handler: with no best time the icon is gray, the
     * list hidden and the id dropped; with a saved id the list is shown with a red icon; otherwise
     * the list is hidden with a blue icon.
     */
    private fun setEntryHeaderVisibility(meetResults: MeetResult, ltEntryList: View?, icToggle: View) {
        if (meetResults.previousBestTime == null) {
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_gray))
            UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.second_text_color))
            ltEntryList?.visibility = View.GONE
            entryExpandedItems.remove(meetResults.id.toString())
        } else if (entryExpandedItems.contains(meetResults.id.toString())) {
            ltEntryList?.visibility = View.VISIBLE
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
            UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.icon_mono_red))
        } else {
            ltEntryList?.visibility = View.GONE
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
            UIHelper.setBackgroundTintList(icToggle, UIHelper.getResourceColor(R.color.icon_mono_blue))
        }
    }

    /**
     * Holds the summary row's views so a recycled row is rebound without searching its view tree
     * again.
     */
    private inner class ViewHolder {
        var txtName: TextView? = null
        var txtStatus: TextView? = null
        var txtSession: TextView? = null
        var txtDay: TextView? = null
        var txtIndex: TextView? = null
        var txtTypeTime: TextView? = null
        var txtFinalTime: TextView? = null
        var sepFinalTime: View? = null
        var ltInfo: View? = null
        var ltBestTime: LinearLayout? = null
        var scrollview: HorizontalScrollView? = null
        var icExpandArrow: ImageView? = null
    }

    /**
     * Sorts the given list through MeetDataManager, then numbers the events 1..n in that order,
     * overwriting each event's id. Three events get ids 1, 2 and 3 and three rows; an empty or
     * null list yields one placeholder row whose header shows "0".
     */
    fun groupMeetEvents(meet: Meet?, swimmerCount: MeetSwimmerCount?, meetEvents: List<MeetEvent>?) {
        MeetDataManager.sortMREventsByEventNumberValue(meetEvents, false)
        currentSwimmer = swimmerCount
        allEvents = meetEvents ?: emptyList()
        mSections.clear()
        mSectionIndices = IntArray(1)
        mSectionIndices[0] = 0
        mSectionHeaders = Array(1) { "" }
        mSectionHeaders[0] = "ALL EVENTS"
        val info = HeaderInfo(1, "ALL EVENTS")
        totalMeetResults = 0
        for (meetResult in allEvents) {
            meetResult.id = totalMeetResults + 1
            totalMeetResults++
            info.appendMeetEvent(meetResult)
        }
        // Adds 1 when normalizeMeetEventList inserts a placeholder into an empty section, and 0
        // otherwise.
        totalMeetResults += info.normalizeMeetEventList()
        mSections.add(info)
        notifyDataSetChanged()
    }

    /**
     * Subtracts section sizes until the position fits, e.g. sizes 3 and 2 with position 4 gives
     * index 1 of the second section; past the end, null.
     */
    private fun getMeetEvent(position: Int): MeetEvent? {
        var myPosition = position
        for (section in mSections) {
            val sessionCount = if (section.meetEvents != null) section.meetEvents!!.size else 0
            if (myPosition < sessionCount) {
                return if (section.meetEvents != null) section.meetEvents!![myPosition] else null
            } else {
                myPosition -= if (section.meetEvents != null) section.meetEvents!!.size else 0
            }
        }
        return null
    }

    /**
     * Same walk as getMeetEvent, but returns the section that contains the position.
     */
    private fun getHeaderInfo(position: Int): HeaderInfo? {
        var myPosition = position
        for (section in mSections) {
            val sessionCount = if (section.meetEvents != null) section.meetEvents!!.size else 0
            if (myPosition < sessionCount) {
                return section
            } else {
                myPosition -= if (section.meetEvents != null) section.meetEvents!!.size else 0
            }
        }
        return null
    }

    /**
     * Ids are compared as strings, so collapse(1L) and isGroupCollapsed(1) match; none of these
     * methods calls notifyDataSetChanged, so the chevrons only change on the next rebind.
     */
    fun isGroupCollapsed(id: Int): Boolean {
        return collapsedItems.contains(id.toString())
    }

    fun collapseAll() {
        collapsedItems.clear()
        for (group in mSections) {
            collapsedItems.add(group.id.toString())
        }
    }

    fun collapse(id: Long) {
        if (!collapsedItems.contains(id.toString())) {
            collapsedItems.add(id.toString())
        }
    }

    fun expandAll() {
        collapsedItems.clear()
    }

    fun expand(id: Long) {
        collapsedItems.remove(id.toString())
    }

    /**
     * Returns the live section list, so changes made by the caller change what the adapter shows.
     */
    fun getAllSections() : MutableList<HeaderInfo> {
        return mSections
    }

    /**
     * Clears only the sections and collapsed ids; the row count, section arrays and expansion
     * lists keep their values.
     */
    fun resetData() {
        mSections.clear()
        collapsedItems.clear()
    }

    /**
     * Both modes rebind every row, so saved expansions reappear in wide mode and are hidden in
     * narrow mode.
     */
    fun widenListView() {
        isInWidenMode = true
        notifyDataSetChanged()
    }

    fun narrowListView() {
        isInWidenMode = false
        notifyDataSetChanged()
    }

    /**
     * One sticky section; appendMeetEvent skips null and any event already present by equality,
     * and hasMeetEvent stays false until normalizeMeetEventList finds events.
     */
    inner class HeaderInfo(val id: Int, var title : String?) {
        private val events: MutableList<MeetEvent> = ArrayList()
        private var isHasMeetEvent = false
        val meetEvents: List<MeetEvent>
            get() = events

        fun appendMeetEvent(meetResult: MeetEvent?) {
            if (meetResult != null && !events.contains(meetResult)) {
                events.add(meetResult)
            }
        }

        fun hasMeetEvent(): Boolean {
            return isHasMeetEvent
        }

        /**
         * True only when the event is at index 0, and false when it is absent.
         */
        fun isFirstItem(meetResult: MeetEvent?): Boolean {
            return events.indexOf(meetResult) == 0
        }

        // an empty section gets a placeholder event so that its header is still shown
        fun normalizeMeetEventList(): Int {
            // Returns how many rows it added: 0 when the section has events, or 1 for a
            // placeholder whose id is -1.
            return if (events.size > 0) {
                isHasMeetEvent = true
                0
            } else {
                val meetResult = MeetEvent()
                meetResult.id = -1
                events.add(meetResult)
                isHasMeetEvent = false
                1
            }
        }
    }

    /**
     * Caches a header's title, count and chevron views for reuse across recycled headers.
     */
    private inner class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var icnArrow: View? = null
    }

    /**
     * Lets the screen react to rows; getView calls onMeetResultClicked with the row's event.
     */
    interface SwimmerEventsResultsAdapterListener {
        fun onMeetResultClicked(meetResult: MeetEvent?)
        fun onPreviousMeetResultReload(meetResult: MeetResult)
    }

    /**
     * Keys for the column map built in toggleBestTimeView; they only need to be distinct from each
     * other.
     */
    companion object {
        const val PRELIM_PLACE_KEY = 0
        const val SEED_TIME_KEY = 1
        const val PRELIM_KEY = 2
        const val PTS_KEY = 3
        const val FINAL_RANK_KEY = 4
        private const val FINAL_TIME_KEY = 5
    }

}
