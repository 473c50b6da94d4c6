/*
 * Feeds a sticky-header list with one row per race in a single swimmer's event assignment, and
 * each row gets its own header. groupRaceResults takes the assignment and, through initSections,
 * builds one HeaderInfo per race with ids 1..n and titles "RACE n". It copies heat and lane into
 * each result and sets the row count, so getView and getHeaderView can look each row up by
 * position. Collapse, checkbox and split-visibility state live in three lists of header ids stored
 * as strings; the bind methods read them, and the setters let callers restore them. Subclasses
 * change layouts, arrows, split text size, delta signs and checkbox visibility through the open
 * members.
 */
package com.elrafen.swimcore.meet.swimmers.timerace

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODTextView
import com.elrafen.swimcore.meet.swimmers.timerace.viewholder.TimeRaceViewHolder
import java.util.ArrayList
import kotlin.math.abs

/**
 * Position i always maps to mSections[i], and each section holds exactly one row, so a row's
 * header id is its position plus one.
 */
open class RunMeetSwimmerTimeRacesAdapter(protected val currentContext: Context, protected var meetEvent: MEMeetEvent):
    BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {

    /**
     * Told after a header checkbox is tapped, with that header's result and its selection state
     * after the toggle.
     */
    open var listener: RunMeetSwimmerTimeRacesAdapterListener? = null

    interface RunMeetSwimmerTimeRacesAdapterListener {
        fun onRaceResultCheckChanged(result: RaceResult?, isChecked: Boolean)
    }

    /**
     * Returned by getCount and set only by groupRaceResults; getView indexes mSections with
     * positions below this, so it must not exceed that list's size.
     */
    protected var totalRaces = 0
    protected var mInflater: LayoutInflater
    /**
     * Index i holds the first list position of section i; with one row per section, entry i equals
     * i.
     */
    protected var mSectionIndices: IntArray
    protected var mSectionHeaders: Array<String?>
    protected val mSections: MutableList<HeaderInfo?> = ArrayList()
    protected var isDescendingOrder = false
    protected var assignment: RMEventAssignment? = null
    /**
     * Ids of collapsed headers, as strings; getHeaderView hides the header body for any id listed
     * here.
     */
    val collapsedItems: MutableList<String> = ArrayList()
    /**
     * Ids of checked headers; selectHeader keeps entries unique, but the setter copies the given
     * list as it is.
     */
    val headerSelectedItems: MutableList<String> = ArrayList()
    /**
     * Ids whose split panel is open; bindData reads it on every bind, so the open or closed state
     * survives view recycling.
     */
    val splitDisplayingItems: MutableList<String> = ArrayList()
    /**
     * Setting it first empties the collapsed list, and when true it then adds every section id, so
     * the list ends either empty or full before the refresh.
     */
    protected var isCollapse = false
        set(value) {
            field = value
            expandAll()
            if (value) {
                mSections.forEach { headerInfo: HeaderInfo? -> collapse(headerInfo!!.id.toLong()) }
            }
            notifyDataSetChanged()
        }
    protected open val headerViewResourceId: Int
        get() = R.layout.run_meet_swimmer_time_races_group_item

    protected open val redArrowResourceId: Int
        get() = R.drawable.icn_delta_up_red
    protected open val greenArrowResourceId: Int
        get() = R.drawable.icn_delta_down_green

    /**
     * Starts with empty section arrays, so getSections and getPositionForSection return sensible
     * values before groupRaceResults runs.
     */
    init {
        mSectionHeaders = arrayOfNulls(0)
        mSectionIndices = IntArray(0)
        mInflater = LayoutInflater.from(currentContext)
        resetData()
    }

    /**
     * Changes no state and only redraws the current views.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return totalRaces
    }

    /**
     * Rows are reached through getHeaderInfo by position, so no item object is exposed.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled view keeps its tagged holder. If the tag is not a TimeRaceViewHolder or the row
     * has no result, bindData is skipped and the view keeps what it last showed.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View?
        val holder: TimeRaceViewHolder?
        val headerInfo = getHeaderInfo(position)
        val raceResult = headerInfo.raceResult
        if (convertView == null) {
            holder = TimeRaceViewHolder()
            view = mInflater.inflate(R.layout.run_meet_swimmer_time_races_sub_item, parent, false)
            holder.txtDelta = view.findViewById(R.id.txtDelta)
            holder.txtHeatLane = view.findViewById(R.id.txtHeatLane)
            holder.txtRecordedTime = view.findViewById(R.id.txtRecordedTime)
            holder.txtRecordedTimeHanded = view.findViewById(R.id.txtRecordedTimeHanded)
            holder.btnSplit = view.findViewById(R.id.btnSplit)
            holder.icnDelta = view.findViewById(R.id.icnDelta)
            holder.icnSplit = view.findViewById(R.id.icnSplit)
            holder.icnTopArrow = view.findViewById(R.id.icnTopArrow)
            holder.ltRaceSplits = view.findViewById(R.id.ltRaceSplits)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as? TimeRaceViewHolder
        }
        if (holder != null && raceResult != null) {
            bindData(headerInfo, raceResult, holder)
        }
        return view
    }

    // Splits are laid out two per row; zero splits are skipped.
    protected open fun addSplitsView(headerInfo: HeaderInfo?, result: RaceResult?, parentView: ViewGroup) {
        // A placeholder only: shownCount starts at 0, so the first nonzero split always replaces
        // it with a row that is actually attached.
        var lnSplit = LinearLayout(currentContext)
        val splits = result?.splits ?: emptyList()
        // Running sum of the splits shown so far, passed as the cumulative time. For splits [3000,
        // 0, 3100], the first cell gets 3000/3000, the zero is skipped, and the next cell gets
        // 3100/6100 in the same row.
        var realTime = 0
        var shownCount = 0
        for (i in splits.indices) {
            if (splits [i] == 0) {
                continue
            }

            realTime += splits[i]
            // A new row starts before every even-numbered shown split, which gives two splits per row.
            if (shownCount % 2 == 0) {
                lnSplit = LinearLayout(currentContext)
                parentView.addView(lnSplit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            shownCount++
            val txtSplit = ODTextView(currentContext)
            txtSplit.setText(UIHelper.getRaceLapTimeString(splits[i], realTime), TextView.BufferType.SPANNABLE)
            // Each cell is half the screen width minus 100 pixels wide and 36dp high, so two cells
            // fit side by side.
            val lt = LinearLayout.LayoutParams(UIHelper.getScreenWidth(currentContext) / 2 - 100, UIHelper.dpToPixel(36).toInt())
            txtSplit.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            txtSplit.setTextSize(getSplitTextSize().toFloat())
            lnSplit.addView(txtSplit, lt)
            // Gets the raw index i, not shownCount, so skipped zero splits still count. With three
            // splits the last has i == 2, which makes the flag true.
            addDeltaView(
                txtSplit,
                lnSplit,
                result,
                i,
                (i % 2 == 0) && (i == splits.size - 1))
        }
    }

    protected open fun getSplitTextSize() = 16

    /**
     * Recycled rows still hold the previous row's split cells, so the container is emptied before
     * new ones are added.
     */
    protected fun bindData(headerInfo: HeaderInfo, result: RaceResult, holder: TimeRaceViewHolder) {
        holder.ltRaceSplits.removeAllViews()
        val hasSplit: Boolean = result.hasCompletedSplit()
        if (result.hasCompletedSplit()) {
            addSplitsView(headerInfo, result, holder.ltRaceSplits)
        }

        val btnSplit = holder.btnSplit
        val icnSplit = holder.icnSplit
        val icnTopArrow = holder.icnTopArrow
        val ltRaceSplits = holder.ltRaceSplits
        // The listener captures this row's headerInfo. A tap changes the views directly and also
        // updates splitDisplayingItems, so the next bind shows the same state.
        btnSplit.setOnClickListener {
            UIHelper.onRippleControlClicked {
                // For a result with no completed split the tap does nothing, and the icon stays
                // gray.
                if  (hasSplit) {
                   if (ltRaceSplits.visibility != View.GONE) {
                       UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
                       UIHelper.setBackgroundTintList(icnSplit, UIHelper.getResourceColor(R.color.icon_mono_blue))
                       ltRaceSplits.visibility = View.GONE
                       icnTopArrow.visibility = View.GONE
                       splitDisplayingItems.remove(headerInfo.id.toString())
                    } else {
                       UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
                       UIHelper.setBackgroundTintList(icnSplit, UIHelper.getResourceColor(R.color.icon_mono_red))
                       ltRaceSplits.visibility = View.VISIBLE
                       icnTopArrow.visibility = View.VISIBLE
                       if (!splitDisplayingItems.contains(headerInfo.id.toString())) {
                           splitDisplayingItems.add(headerInfo.id.toString())
                       }
                    }
                }
            }
        }

        // Visibility comes from the id list on every bind and ignores what the recycled view
        // showed before.
        holder.ltRaceSplits.visibility = if (
            splitDisplayingItems.contains(headerInfo.id.toString())) View.VISIBLE else View.GONE
        holder.icnTopArrow.visibility = if (
            splitDisplayingItems.contains(headerInfo.id.toString())) View.VISIBLE else View.GONE

        // Red when the panel is open, blue when it is closed, and gray when there are no splits;
        // the tint below follows the same three cases.
        UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(
            if (hasSplit) {
               if (splitDisplayingItems.contains(headerInfo.id.toString())) R.drawable.ic_mr_entry_red
               else R.drawable.ic_mr_entry_blue
           } else R.drawable.ic_mr_entry_gray))
        UIHelper.setBackgroundTintList(holder.icnSplit,
            UIHelper.getResourceColor(if (
                hasSplit)
                if (splitDisplayingItems.contains(
                        headerInfo.id.toString())) R.color.icon_mono_red else R.color.icon_mono_blue
            else R.color.second_text_color
            ))

        holder.txtRecordedTime.text = UIHelper.getRaceLapTimeString(result.total)
        holder.txtRecordedTime.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))

        holder.txtRecordedTimeHanded.visibility = if (result.isResultAudited) View.VISIBLE else View.GONE

        // Heat and lane were written into the result by HeaderInfo.setRaceResult from the
        // assignment.
        holder.txtHeatLane?.let {
            it.text = UIHelper.getHeatLaneText(String.format("%d/%d", (result.heat), (result.lane)))
        }

        // A delta shows only when the entry time is positive. deltaTimeVal = entry − total, so
        // entry 6000 and total 5850 give 150: a green "-" delta for beating the entry time. A
        // total of 6100 gives −100, shown as a red "+".
        if ((assignment?.entryTimeValue ?: 0) > 0) {
            holder.icnDelta.visibility = View.VISIBLE
            val deltaTimeVal = (assignment?.entryTimeValue ?: 0) - result.total
            if (deltaTimeVal > 0) {
                holder.txtDelta.text = String.format("-%s", UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(abs(deltaTimeVal.toDouble()).toInt())))
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(greenArrowResourceId))
                auditDeltaSigns(holder.txtDelta)
            }
            else if (deltaTimeVal < 0) {
                holder.txtDelta.text = String.format("+%s", UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(abs(deltaTimeVal.toDouble()).toInt())))
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
                UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, redArrowResourceId))
                auditDeltaSigns(holder.txtDelta)
            } else {
                holder.txtDelta.text = "---"
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                holder.icnDelta.visibility = View.GONE
            }
        } else {
            holder.txtDelta.text = "---"
            holder.txtDelta.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            holder.icnDelta.visibility = View.GONE
        }

        // Runs last, so a race marked not finished overrides the time color, the audited marker
        // and any delta set above.
        if (result.isDidNotFinishedRace) {
            holder.txtRecordedTime.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            holder.txtRecordedTimeHanded.visibility = View.GONE
            holder.txtDelta.text = "---"
            holder.txtDelta.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            holder.icnDelta.visibility = View.GONE
        }
    }

    /**
     * Called by addSplitsView after each split cell with that cell's row and raw index; the body
     * here is empty.
     */
    protected fun addDeltaView(txtTime: TextView, group: ViewGroup,
                                    result: RaceResult?, index: Int,
                                    isOddLastItem: Boolean ) { }

    /**
     * Called only after a nonzero delta has been written; it does nothing here and subclasses may
     * override it.
     */
    protected open fun auditDeltaSigns(txtTime: TextView?) { }

    /**
     * getHeaderView calls it at the end of every bind, even when no holder could be read from the
     * view.
     */
    protected open fun setCheckboxVisibility(chkSelect: CheckBox?) {

    }

    /**
     * Every field is nullable and used with safe calls, because headerViewResourceId is open and a
     * subclass layout may lack some of these ids.
     */
    protected inner class HeaderViewHolder {
        var txtTitle: TextView? = null
        var chkSelect: CheckBox? = null
        var ltHeader: View? = null
        var bottomLine: View? = null
        var icnArrow: View? = null
    }

    /**
     * id is the 1-based race number and the key stored in all three state lists.
     */
    inner class HeaderInfo(var id: Int, var title: String) {
        var raceResult: RaceResult? = null
            private set

        /**
         * Writes heat and lane onto the RaceResult object passed in, so the caller's object
         * changes too.
         */
        fun setRaceResult(raceResult: RaceResult?, heat: Int, lane: Int) {
            this.raceResult = raceResult
            this.raceResult?.heat = heat
            this.raceResult?.lane = lane
        }

    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = null
        var holder: HeaderViewHolder?
        if (convertView == null) {
            holder = HeaderViewHolder()
            view = mInflater.inflate(headerViewResourceId, parent, false)
            holder.txtTitle = view.findViewById(R.id.txtTitle)
            holder.chkSelect = view.findViewById(R.id.chkSelect)
            holder.ltHeader = view.findViewById(R.id.ltHeader)
            holder.icnArrow = view.findViewById(R.id.icnArrow)
            holder.bottomLine = view.findViewById(R.id.bottomLine)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as? HeaderViewHolder
        }
        val headerInfo: HeaderInfo? = getHeaderInfo(position)
        if (holder != null && headerInfo != null) {
            holder.txtTitle?.text = headerInfo.title
            // The tap toggles the stored selection and then reports the new state. The checked
            // state is set from the list on each bind, so recycled headers do not carry stale
            // checks.
            holder.chkSelect?.setOnClickListener {
                if (isHeaderSelected(headerInfo.id)) {
                    deselectHeader(headerInfo.id)
                } else {
                    selectHeader(headerInfo.id)
                }
                listener?.onRaceResultCheckChanged(headerInfo.raceResult, isHeaderSelected(headerInfo.id))
            }
            holder.chkSelect?.isChecked = isHeaderSelected(headerInfo.id)
            // A collapsed header hides its body and arrow and shows only the bottom line.
            if (isGroupCollapsed(headerInfo.id)) {
                holder.ltHeader?.visibility = View.GONE
                holder.icnArrow?.visibility = View.GONE
                holder.bottomLine?.visibility = View.VISIBLE
            } else {
                holder.ltHeader?.visibility = View.VISIBLE
                holder.icnArrow?.visibility = View.VISIBLE
                holder.bottomLine?.visibility = View.GONE
            }
        }
        setCheckboxVisibility(holder?.chkSelect)
        return view!!
    }

    /**
     * Every position has a distinct id, so each row gets its own sticky header.
     */
    override fun getHeaderId(position: Int): Long {
        val headerInfo: HeaderInfo? = getHeaderInfo(position)
        if (headerInfo != null) {
            return headerInfo.id.toLong()
        }
        return -1
    }

    /**
     * Out-of-range sections are clamped. With 3 sections, a request for section 5 becomes 2 and
     * returns position 2, and −1 becomes 0.
     */
    override fun getPositionForSection(section: Int): Int {
        if (mSectionIndices.isEmpty()) {
            return 0
        }
        var section = section
        if (section >= mSectionIndices.size) {
            section = mSectionIndices.size - 1
        } else if (section < 0) {
            section = 0
        }
        return mSectionIndices[section]
    }

    /**
     * Returns the section before the first index greater than position. With indices [0,1,2],
     * position 1 stops at i = 2 and returns 1. With no sections it returns −1.
     */
    override fun getSectionForPosition(position: Int): Int {
        for (i in mSectionIndices.indices) {
            if (position < mSectionIndices[i]) {
                return i - 1
            }
        }
        return mSectionIndices.size - 1
    }

    override fun getSections(): Array<String?> {
        return mSectionHeaders
    }

    /**
     * Replaces every section. The collapse, selection and split lists are left alone, so stored
     * ids apply to whatever race now has that number.
     */
    protected fun initSections(raceResults: List<RaceResult>) {
        mSections.clear()
        mSectionIndices = IntArray(raceResults.size)
        mSectionHeaders = arrayOfNulls(raceResults.size)
        raceResults.forEachIndexed { index, _ ->
            val title = String.format("RACE %d", (index + 1))
            mSectionIndices[index] = index
            mSectionHeaders[index] = title
            val headerInfo = HeaderInfo((index + 1), title)
            mSections.add(headerInfo)
        }
    }

    /**
     * A null assignment sets the count to zero but leaves the earlier sections and stored
     * assignment in place.
     */
    fun groupRaceResults(assignment: RMEventAssignment?) {
        if (assignment != null) {
            this.assignment = assignment
            // Must run before the loop below, which indexes the fresh mSections by race.
            initSections(this.assignment!!.assignment.races)
            totalRaces = assignment.assignment.races.size
            for (i in 0 until assignment.assignment.races.size) {
                mSections[i]!!.setRaceResult(assignment.assignment.races[i],
                    assignment.heat, assignment.lane)
            }
        } else {
            totalRaces = 0
        }
        notifyDataSetChanged()
    }

    /**
     * Throws on a position outside mSections or a null entry, and never returns null.
     */
    protected fun getHeaderInfo(position: Int): HeaderInfo {
        return mSections[position]!!
    }

    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString())
    }

    /**
     * Fills the list without a refresh; the caller must call notifyDataSetChanged to show it.
     */
    fun collapseAll() {
        collapsedItems.clear()
        mSections.forEach { headerInfo: HeaderInfo? ->
            collapsedItems.add(
                headerInfo!!.id.toString()
            )
        }
    }

    /**
     * Adds nothing if the id is already there, so the list holds no duplicates.
     */
    fun collapse(headerId: Long) {
        if (!collapsedItems.contains(headerId.toString())) collapsedItems.add(headerId.toString())
    }

    /**
     * An unknown id returns 0, the same as the first header's position.
     */
    fun getHeaderPosition(headerId: Long): Int {
        for (i in mSections.indices) {
            if (mSections[i]!!.id.toLong() == headerId) {
                return i
            }
        }
        return 0
    }

    fun expandAll() {
        collapsedItems.clear()
    }

    fun expand(headerId: Long) {
        collapsedItems.remove(headerId.toString())
    }

    /**
     * Returns the live list, so callers see later rebuilds.
     */
    fun getAllSections(): List<HeaderInfo?> {
        return mSections
    }

    /**
     * Copies into the existing list, so references held through the public property stay valid;
     * null empties it.
     */
    fun setCollapsedItems(collapsedItems: List<String>?) {
        this.collapsedItems.clear()
        this.collapsedItems.addAll(collapsedItems ?: emptyList())
    }

    /**
     * Clears the sections and all three state lists without a refresh. totalRaces and the section
     * arrays keep their values until groupRaceResults runs.
     */
    open fun resetData() {
        mSections.clear()
        collapsedItems.clear()
        headerSelectedItems.clear()
        splitDisplayingItems.clear()
    }

    fun isHeaderSelected(headerId: Int): Boolean {
        return headerSelectedItems.contains(headerId.toString())
    }

    fun deselectAllHeaders() {
        headerSelectedItems.clear()
    }

    fun deselectHeader(headerId: Int) {
        headerSelectedItems.remove(headerId.toString())
    }

    fun selectHeader(headerId: Int) {
        if (!headerSelectedItems.contains(headerId.toString())) headerSelectedItems.add(headerId.toString())
    }

    /**
     * Follows section order and skips headers without a result.
     */
    fun getSelectedItems(): List<RaceResult> {
        val items: MutableList<RaceResult> = mutableListOf()
        mSections.forEach { headerInfo: HeaderInfo? ->
            val raceResult = headerInfo?.raceResult
            if (isHeaderSelected(headerInfo!!.id) && raceResult != null) {
                items.add(raceResult)
            }
        }
        return items
    }

    /**
     * One entry per section, in order, including nulls.
     */
    fun getAllRaceResults(): List<RaceResult?> {
        val items: MutableList<RaceResult?> = mutableListOf()
        mSections.forEach { headerInfo: HeaderInfo? ->
            items.add(headerInfo?.raceResult)
        }
        return items
    }

    /**
     * Clears first so the list ends holding each section id exactly once.
     */
    fun checkAll() {
        headerSelectedItems.clear()
        mSections.forEach { headerInfo: HeaderInfo? -> selectHeader(headerInfo!!.id) }
        notifyDataSetChanged()
    }

    fun uncheckAll() {
        headerSelectedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Copies the ids without a refresh; null empties the list.
     */
    fun setHeaderSelectedItems(headerSelectedItems: List<String>?) {
        this.headerSelectedItems.clear()
        this.headerSelectedItems.addAll(headerSelectedItems ?: emptyList())
    }

    /**
     * Same as the setter above, for open split panels; it takes effect on the next bind.
     */
    fun setSplitDisplayingItems(splitDisplayingItems: List<String>?) {
        this.splitDisplayingItems.clear()
        this.splitDisplayingItems.addAll(splitDisplayingItems ?: emptyList())
    }
}
