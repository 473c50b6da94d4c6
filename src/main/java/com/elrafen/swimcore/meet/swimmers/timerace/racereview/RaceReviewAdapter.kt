/*
 * Feeds a sticky-header list of race results grouped under "EVENT n - HEAT h" sections. Each row
 * shows lane, seed time, recorded time, split cells and time deltas against entry times. Either
 * groupReviewByRaces (from result histories) or groupResultsByRaces (from event assignments) fills
 * mSections, totalItems and mSectionIndices. Each flat list position is then resolved by walking
 * the sections in order and subtracting their sizes. Selection, collapsed headers, open split
 * panels and the highlighted race live in lists on the adapter rather than in the views, so
 * recycled rows redraw from that state on every bind, and user actions go out through
 * RaceReviewAdapterListener.
 */
package com.elrafen.swimcore.meet.swimmers.timerace.racereview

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
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.EventAssignment
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.RaceResultHistory
import com.elrafen.ondeck.entities.RaceResultHistoryCollection
import com.elrafen.ondeck.entities.RelayTeam
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import java.util.ArrayList
import java.util.Collections
import kotlin.math.abs

/**
 * Serves row views as a BaseAdapter, header views as a StickyListHeadersAdapter and fast-scroll
 * sections as a SectionIndexer. isInReviewMode decides which items groupResultsByRaces builds, and
 * while it is true, taps on the recorded time are ignored.
 */
class RaceReviewAdapter(private val currentContext: Context, private val isInReviewMode: Boolean) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {

    //region Fields
    var selectedRace: String? = null
    /**
     * Assigned by both grouping methods before any section is built.
     */
    private var meetEvent: MEMeetEvent? = null
    /**
     * Returned by getCount; both grouping methods reset it to 0 and add one for each item they
     * append.
     */
    private var totalItems = 0
    /**
     * Sections in first-seen order of their titles; flat row positions follow this order section
     * after section.
     */
    private val mSections: MutableList<HeaderInfo> = ArrayList()
    /**
     * Parallel to mSections: the flat position recorded for each section, read by the
     * SectionIndexer methods.
     */
    private var mSectionIndices = IntArray(0)
    /**
     * Section titles handed to the fast-scroll indexer, parallel to mSectionIndices.
     */
    private var mSectionHeaders: Array<String?> = arrayOfNulls(0)
    private val mInflater: LayoutInflater = LayoutInflater.from(currentContext)

    //endregion

    //region Interfaces

    interface RaceReviewAdapterListener {
        // Sent when a row is tapped, but only for rows whose entry laps are available.
        fun onRaceResultSelected(swimmer: UISwimObject?, raceResult: RaceResult?)
        // Sent when the row's remove button is tapped, with the row's ItemInfo.
        fun onRaceResultDeleted(itemInfo: ItemInfo)
        // Sent after a row or header checkbox changes selection, with that row's data or the
        // header's first row.
        fun onSwimmerSelected(swimmer: UISwimObject?, raceResult: RaceResult?)
        // Sent when the recorded time is tapped outside review mode.
        fun onEditingSwimmerRecordedTime(swimmer: UISwimObject, raceResult: RaceResult?)
    }

    /**
     * Optional; every call site uses a safe call, so a missing listener just drops the events.
     */
    var listener: RaceReviewAdapter.RaceReviewAdapterListener? = null

    //endregion

    //region Properties

    val selectedItems: MutableList<ItemInfo> = ArrayList()
    /**
     * Ids of collapsed headers, stored as strings; getHeaderView hides the arrow and header layout
     * for any id found here.
     */
    val collapsedItems: MutableList<String> = ArrayList()
    /**
     * Header ids, as strings, whose header checkbox is checked. It is kept apart from
     * selectedItems, so unchecking one row clears its header while the other rows stay selected.
     */
    val headerSelectedItems: MutableList<String> = ArrayList()
    val allSections: MutableList<HeaderInfo>
        get() = mSections
    /**
     * Setting true clears all collapsed ids and then collapses every current section; setting
     * false only expands all. Both cases redraw the list.
     */
    var isCollapse: Boolean = false
        set(value) {
            field = value
            expandAll()
            if (value) {
                for (section in mSections) {
                    collapse(section.id.toLong())
                }
            }
            notifyDataSetChanged()
        }
    /**
     * Keys of rows whose split panel is open, built in getView from event number, owner, heat and
     * race number, so an open panel survives view recycling.
     */
    val expandedRaceSplits: MutableList<String> = mutableListOf()

    //endregion

    var raceResultHistoryCollection: RaceResultHistoryCollection? = null

    /**
     * Starts from an empty state, so getCount is 0 until a grouping method runs.
     */
    init {
        resetData()
    }

    //region BaseAdapter
    override fun getCount(): Int {
        return totalItems
    }

    /**
     * Rows are looked up internally through getItemInfoAtPosition, so no item object is exposed to
     * the list.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Binds one result row. It resolves the ItemInfo and its section by position, fills the texts,
     * and rebuilds the split cells two per line. It then sets the overall delta against the entry
     * time and wires the split toggle, selection checkbox, row tap and remove button. All toggled
     * state is read back from the adapter's lists.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: ViewHolder?
        val item = getItemInfoAtPosition(position)
        val headerInfo = getHeaderInfo(position)
        // Fresh views look up every child once and keep them in a ViewHolder tag; recycled views
        // reuse that tag.
        if (convertView == null) {
            holder = ViewHolder()
            convertView = mInflater.inflate(R.layout.race_review_sub_item, parent, false)
            holder.icnDelta = convertView!!.findViewById(R.id.icnDelta)
            holder.icnSplit = convertView.findViewById(R.id.icnSplit)
            holder.btnSplit = convertView.findViewById(R.id.btnSplit)
            holder.btnRemove = convertView.findViewById(R.id.btnRemove)
            holder.ltTitle = convertView.findViewById(R.id.ltTitle)
            holder.ltSplits = convertView.findViewById(R.id.ltSplits)
            holder.icnTopArrow = convertView.findViewById(R.id.icnTopArrow)
            holder.ltRaceSplits = convertView.findViewById(R.id.ltRaceSplits)
            holder.bottomLine = convertView.findViewById(R.id.bottomLine)

            holder.txtDelta = convertView.findViewById(R.id.txtDelta)
            holder.txtLane = convertView.findViewById(R.id.txtLane)
            holder.txtName = convertView.findViewById(R.id.txtName)
            holder.txtRecorded = convertView.findViewById<TextView>(R.id.txtRecorded)
            holder.txtHanded = convertView.findViewById(R.id.txtHanded)
            holder.txtSeedTime = convertView.findViewById(R.id.txtSeedTime)
            holder.chkSelect = convertView.findViewById(R.id.chkSelect)
            convertView.tag = holder
        } else {
            // A recycled view whose tag isn't a ViewHolder gives null here and is returned
            // unchanged below.
            holder = convertView.tag as? ViewHolder
        }
        // Positions with no item, or with an item that has no swimmer, keep whatever the recycled
        // view last showed.
        if (item == null || item.swimmer == null) {
            return convertView
        }

        if (holder == null) {
            return convertView
        }
        val raceResultItem = item.raceResult
        // A missing result or missing split list becomes an empty list, so the split loop below
        // runs zero times.
        val splitList: List<Int> = if (raceResultItem?.splits != null) raceResultItem.splits else listOf()
        val event: RMEventAssignment? = item.assignment
        if (holder.txtSeedTime != null)
            // A non-positive entry time shows "NT"; otherwise the assignment's own entry time text
            // is shown.
            holder.txtSeedTime!!.text = if (item.entryTime <= 0) "NT" else item.assignment?.assignment?.entryTime
        if (holder.txtRecorded != null) {
            holder.txtRecorded!!.text = UIHelper.getRaceLapTimeString(if (item.raceResult != null) item.raceResult!!.total else 0)
        }
        if (holder.txtLane != null) {
            // A missing result counts as lane 0 and passes the check; any negative lane shows
            // "SCR".
            holder.txtLane!!.text = if ((if (item.raceResult != null) item.raceResult!!.lane else 0) >= 0) item.raceResult?.lane.toString() else "SCR"
        }
        if (holder.txtName != null) {
            holder.txtName!!.text = item.fullNameInList
        }
        if (holder.txtHanded != null) {
            holder.txtHanded!!.visibility = if (item.raceResult != null && item.raceResult!!.isHanded) View.VISIBLE else View.GONE
        }

        val safeSwimmer = item.swimmer
        if (holder.txtRecorded != null) {
            // The listener is read when the tap happens, not when the row is bound.
            holder.txtRecorded!!.setOnClickListener {
                if (!isInReviewMode) {
                    listener?.onEditingSwimmerRecordedTime(safeSwimmer!!, item.raceResult)
                }
            }
        }

        if (holder.ltRaceSplits != null) {
            // Split cells are rebuilt on every bind, so old cells from a recycled row must go
            // first.
            holder.ltRaceSplits!!.removeAllViews()
        }
        // Number of completed laps; it drives whether split cells are drawn and the two lap checks
        // below.
        val count = if (item.raceResult != null) item.raceResult!!.numberOfCompletedLap else 0
        // True when the event has no lap count, or when some laps are done and the entry lap times
        // match them in number. For example, 4 completed laps with 4 entry lap times gives true,
        // but with no entry lap times gives false. A null event makes both checks false.
        val hasEntryLapsAvailable = if (event?.totalLaps == 0 || (count > 0 && event?.assignment?.entryLapTimes?.size == count)) true else false
        // Recorded time uses the primary color only when the event has no lap count or every lap
        // has been completed.
        val hasSplitForAllLap = if (event?.totalLaps == 0 || event?.totalLaps == count) true else false
        holder.txtRecorded?.setTextColor(UIHelper.getResourceColor(if (hasSplitForAllLap) R.color.primary_text_color else R.color.second_text_color))
        if (count > 0) {
            var ltPair = LinearLayout(currentContext)
            ltPair.gravity = Gravity.CENTER
            // Compared with the size of the whole split list, not with the completed-lap count.
            val isEntryLapsMatchingSplits: Boolean = event?.assignment?.entryLapTimes?.size == splitList.size
            var runningTotal = 0
            // Each cell shows the lap value and the running total up to that lap. For example,
            // splits 3000, 3100, 0 give cells (3000, 3000) and (3100, 6100), and the loop ends at
            // the zero.
            for (i in 0 until splitList.size) {
                // A zero split ends the cells, so only the leading non-zero splits are shown.
                if (splitList?.get(i) == 0) {
                    break
                }
                val split = splitList[i]
                runningTotal += split

                // Even indices open a new horizontal pair, so splits 0 and 1 share a line, then 2
                // and 3, and so on.
                if (i % 2 == 0) {
                    ltPair = LinearLayout(currentContext)
                    ltPair.gravity = Gravity.CENTER
                    var pairHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Lines get a fixed 50dp height unless the result reports more than two timed
                    // splits, in which case they wrap their content.
                    if (item.raceResult == null || !item.raceResult!!.hasMoreThanTwoSplitsThatHaveTime()) {
                        pairHeight = UIHelper.dpToPixel(50).toInt()
                    }
                    holder.ltRaceSplits?.addView(ltPair, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pairHeight))
                }
                val rowPerPair = View.inflate(currentContext, R.layout.race_split_item, null)

                val ltSplitsHasEntryLap = rowPerPair.findViewById<View>(R.id.ltSplitsDelta)
                val ltSplitsNoEntryLap = rowPerPair.findViewById<View>(R.id.ltSplitsNoDelta)
                // Each cell carries both a delta and a no-delta layout with the same values filled
                // in, and only the visibility chooses between them.
                ltSplitsHasEntryLap.visibility = if (hasEntryLapsAvailable) View.VISIBLE else View.GONE
                ltSplitsNoEntryLap.visibility = if (hasEntryLapsAvailable) View.GONE else View.VISIBLE

                val txtRuntime1 = rowPerPair.findViewById<TextView>(R.id.txtRunTime)
                val txtSplit1 = rowPerPair.findViewById<TextView>(R.id.txtLapTime)
                txtSplit1.text = UIHelper.getRaceLapTimeString(split)
                txtRuntime1.text = UIHelper.getRaceLapTimeString(runningTotal)
                val txtRuntime2 = rowPerPair.findViewById<TextView>(R.id.txtRunTime2)
                val txtSplit2 = rowPerPair.findViewById<TextView>(R.id.txtLapTime2)
                txtSplit2.text = UIHelper.getRaceLapTimeString(split)
                txtRuntime2.text = UIHelper.getRaceLapTimeString(runningTotal)
                // Weight 0.5 with zero width splits the pair line evenly between two cells.
                val params: LinearLayout.LayoutParams? = LinearLayout.LayoutParams(0, UIHelper.dpToPixel(24).toInt())
                params?.weight = 0.5f
                ltPair.addView(rowPerPair, params)

                val viewSep = rowPerPair.findViewById<View>(R.id.sepDelta)
                val arrowDelta = rowPerPair.findViewById<View>(R.id.icnDelta)
                val txtDelta = rowPerPair.findViewById<TextView>(R.id.txtDelta)

                if (hasEntryLapsAvailable) {
                    var showArrow = true
                    // Per-lap deltas need a positive entry time and an entry lap list as long as
                    // the split list; otherwise the cell shows "---" without an arrow.
                    if ((event?.entryTimeValue ?: 0) > 0 && isEntryLapsMatchingSplits) {
                        val entryLapSplit: Int = event?.assignment?.getEntryLapTimeAtIndex(i) ?: 0
                        // Entry lap minus actual lap. For example, entry 3200 and split 3000 give
                        // +200, a green down arrow and "200" with its first zero stripped; a
                        // negative result gets a red up arrow.
                        val timeDiff = entryLapSplit - split
                        if (timeDiff > 0) {
                            txtDelta.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(abs(timeDiff)))
                            UIHelper.setImageBackground(arrowDelta, UIHelper.getDrawable(R.drawable.arrow_down_job_green))
                            updateDelta(txtDelta, arrowDelta, R.color.primary_green_text)
                        } else if (timeDiff < 0) {
                            txtDelta.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(abs(timeDiff)))
                            UIHelper.setImageBackground(arrowDelta, UIHelper.getDrawable(R.drawable.arrow_up_job_red))
                            updateDelta(txtDelta, arrowDelta, R.color.primary_red_text)
                        } else {
                            showArrow = false
                            txtDelta.text = "---"
                            updateDelta(txtDelta, arrowDelta, R.color.second_text_color)
                        }
                    } else {
                        showArrow = false
                        txtDelta.text = "---"
                        updateDelta(txtDelta, arrowDelta, R.color.second_text_color)
                    }
                    txtDelta.visibility = View.VISIBLE
                    viewSep.visibility = View.VISIBLE
                    if (showArrow) {
                        arrowDelta.visibility = View.VISIBLE
                    }
                }


                // An odd last split gets an empty filler so it keeps half the row width
                if (i % 2 == 0 && i == count - 1) {
                    val view = View(currentContext)
                    val splitsParams: LinearLayout.LayoutParams? = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                    splitsParams?.weight = 0.5f
                    view.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent))
                    ltPair.addView(view, splitsParams)
                }
            }
            // Blue split icon when any lap is completed, gray otherwise; tapping can turn it red
            // while the panel is open.
            UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
            UIHelper.setBackgroundTintList(holder.icnSplit, UIHelper.getResourceColor(R.color.icon_mono_blue))
        } else {
            UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(R.drawable.ic_mr_entry_gray))
            UIHelper.setBackgroundTintList(holder.icnSplit, UIHelper.getResourceColor(R.color.second_text_color))
        }
        val icnSplit = holder.icnSplit
        val topArrow = holder.icnTopArrow
        val ltSplits = holder.ltSplits
        val eventNumber = item.swimmer!!.heatResult.eventNumber
        val owner: Any? = if (item.swimmer!!.isSwimmerObject) item.swimmer!!.swimmer.memberId else item.swimmer!!.teamName
        // Identifies the row's race across rebinds. The owner is the member id for individual
        // swimmers and the team name for relays.
        val splitKey = "${eventNumber}_$owner" + "_${item.raceResult?.heat}" + "_${item.raceResult?.raceNumber}"
        holder.btnSplit?.setOnClickListener {
            UIHelper.onRippleControlClicked {
                // The toggle does nothing unless the result has a completed split. It flips the
                // panel from its current visibility and keeps expandedRaceSplits in step.
                val isHaveSplits = item.raceResult != null && item.raceResult!!.hasCompletedSplit()
                if (isHaveSplits) {
                    if (ltSplits != null && ltSplits.visibility == View.GONE) {
                        UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
                        UIHelper.setBackgroundTintList(icnSplit, UIHelper.getResourceColor(R.color.icon_mono_red))
                        if (!expandedRaceSplits.contains(splitKey)) {
                            expandedRaceSplits.add(splitKey)
                        }
                        ltSplits.visibility = View.VISIBLE
                        topArrow?.let { topArrow.visibility = View.VISIBLE }

                    } else {
                        UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
                        UIHelper.setBackgroundTintList(icnSplit, UIHelper.getResourceColor(R.color.icon_mono_blue))
                        expandedRaceSplits.remove(splitKey)
                        ltSplits?.visibility = View.GONE
                        topArrow?.let { topArrow.visibility = View.GONE }
                    }
                }
            }
        }
        // Reapplies the remembered panel state, because a recycled row may carry another race's
        // visibility.
        ltSplits?.visibility = if (expandedRaceSplits.contains(splitKey)) View.VISIBLE else View.GONE
        topArrow?.let {
            topArrow.visibility = if (expandedRaceSplits.contains(splitKey)) View.VISIBLE else View.GONE
        }

        var visible = false
        // A stopped result with no splits, or without matching entry laps, shows "---" before any
        // time comparison.
        if (item.raceResult != null && item.raceResult!!.isStopped && (splitList.isEmpty() || !hasEntryLapsAvailable)) {
            holder.txtDelta?.text = "---"
            updateDelta(holder.txtDelta, holder.icnDelta, R.color.second_text_color)
        } else if (item.entryTime > 0 && (if (item.raceResult != null) item.raceResult!!.total else 0) > 0) { // recorded time available
            // Entry time minus recorded total. For example, entry 6000 and total 5850 give 150, a
            // green down arrow and "150" with its first zero stripped.
            val timeDiff = item.entryTime - (if (item.raceResult != null) item.raceResult!!.total else 0)
            if (timeDiff > 0) {
                // DOWN section
                holder.txtDelta?.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(abs(timeDiff)))
                UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(R.drawable.arrow_down_job_green))
                updateDelta(holder.txtDelta, holder.icnDelta, R.color.primary_green_text)
                visible = true
            } else if (timeDiff < 0) {
                //UP section
                holder.txtDelta?.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(abs(timeDiff)))
                UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(R.drawable.arrow_up_job_red))
                updateDelta(holder.txtDelta, holder.icnDelta, R.color.primary_red_text)
                visible = true
            } else {
                holder.txtDelta?.text = "---"
                updateDelta(holder.txtDelta, holder.icnDelta, R.color.second_text_color)
            }
        } else {
            holder.txtDelta?.text = "---"
            updateDelta(holder.txtDelta, holder.icnDelta, R.color.second_text_color)
        }
        // The delta arrow is shown only when a non-zero difference was computed above.
        holder.icnDelta?.visibility = if (visible) View.VISIBLE else View.GONE
        // Rows collected by an admin hide the checkbox for users without the result permission;
        // INVISIBLE keeps its space in the layout.
        holder.chkSelect?.visibility = if (PermissionHelper.isAllow("swimmeet_Can_Add_Update_MeetResult") || item.raceResult?.isCollectedByAdmin != true) View.VISIBLE else View.INVISIBLE
        // Checked state comes from selectedItems via ItemInfo.equals, not from the recycled view.
        holder.chkSelect?.isChecked = isSelected(item)

        holder.chkSelect?.setOnClickListener {
            // selectItem may refuse admin-collected rows, so the box can stay unchecked after the
            // redraw.
            if (!isSelected(item))
                selectItem(item)
            else {
                deselectItem(item)
                // Unchecking a row also unchecks its header; 0 is used when no section is found,
                // and section ids start at 1.
                deselectHeader(if (headerInfo != null) headerInfo.id else 0)
            }

            notifyDataSetChanged()

            listener?.onSwimmerSelected(item.swimmer, item.raceResult)
        }

        // The bottom separator marks the last row of its section.
        holder.bottomLine?.visibility = if (headerInfo?.isLastSwimmer(item) == true) View.VISIBLE else View.GONE

        val ltTitle = holder.ltTitle
        // Built from event number, race number and owner, and matched case-insensitively against
        // selectedRace to highlight the row.
        val titleId = item.raceResult?.eventNumber + "_" + item.raceResult?.raceNumber + "_$owner"
        convertView!!.setOnClickListener {
            // Rows without available entry laps can't become the selected race.
            if (!hasEntryLapsAvailable) {
                return@setOnClickListener
            }
            selectedRace = titleId
            listener?.onRaceResultSelected(item.swimmer, item.raceResult)
            notifyDataSetChanged()
        }

        if (ltTitle != null) {
            ltTitle.setBackgroundColor(if (titleId.equals(selectedRace, ignoreCase = true)) UIHelper.getResourceColor(R.color.viewBackgroundColor) else UIHelper.getResourceColor(R.color.primary_white_background))
        }

        holder.btnRemove?.setOnClickListener {
            // Removal is left to the listener; the adapter's own lists are not changed here.
            listener?.onRaceResultDeleted(item)
        }
        return convertView
    }

    /**
     * Applies one color resource both to the delta text and as the arrow's background tint.
     */
    private fun updateDelta(tvDelta: TextView?, icnDelta: View?, color: Int) {
        tvDelta?.setTextColor(UIHelper.getResourceColor(color))
        icnDelta?.backgroundTintList = UIHelper.getResourceColorStateList(color)
    }

//endregion

    //region StickyListHeaderAdapter


    override fun getHeaderId(position: Int): Long {
        // Positions outside every section get -1; otherwise the header's id becomes the sticky
        // grouping key.
        val item = getHeaderInfo(position)
        return if (item != null) {
            item.id.toLong()
        } else -1L
    }

    /**
     * Binds a section header with its title and item count. Its arrow and layout are hidden when
     * the header id is collapsed, and its checkbox selects or clears the whole section.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: HeaderViewHolder?
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView = mInflater.inflate(R.layout.race_review_group_item, parent, false)
            (convertView!!.findViewById<View>(R.id.tvLabelMember) as? TextView)?.text = UIHelper.getResourceString(R.string.label_member)
            holder.txtTitle = convertView.findViewById(R.id.txtTitle)
            holder.txtCount = convertView.findViewById(R.id.txtCount)
            holder.chkSelect = convertView.findViewById(R.id.chkSelect)
            holder.icnArrow = convertView.findViewById(R.id.icnArrow)
            holder.ltHeader = convertView.findViewById(R.id.ltHeader)

            convertView.tag = holder
        } else {
            holder = convertView.tag as? HeaderViewHolder
        }
        val headerInfo = getHeaderInfo(position)
        // Also covers positions beyond the last item, which resolve to no header.
        if (holder == null || headerInfo == null) return convertView

        holder.txtTitle?.text = headerInfo.title
        holder.txtCount?.text = headerInfo.swimmers.size.toString()
        // Both are hidden first, then shown again only for headers that aren't collapsed.
        holder.icnArrow?.let {
            holder.icnArrow!!.visibility = View.GONE
        }
        holder.ltHeader?.let {
            holder.ltHeader!!.visibility = View.GONE
        }
        val id = getHeaderId(position)
        if (!collapsedItems.contains(id.toString())) {
            holder.icnArrow?.let { holder.icnArrow!!.visibility = View.VISIBLE }
            holder.ltHeader?.let { holder.ltHeader!!.visibility = View.VISIBLE }
        }
        // Hidden only when every row is admin-collected and the user lacks the result permission.
        holder.chkSelect?.visibility = if (PermissionHelper.isAllow("swimmeet_Can_Add_Update_MeetResult") || !headerInfo.isAllResultsCollectedByAdmin()) View.VISIBLE else View.INVISIBLE
        holder.chkSelect?.isChecked = isHeaderSelected(headerInfo.id)
        holder.chkSelect?.setOnClickListener {
            // Checking marks the header and tries to select each row, where admin-collected rows
            // may be refused; unchecking clears the header and every row.
            if (!isHeaderSelected(headerInfo.id)) {
                selectHeader(headerInfo.id)
                for (item in headerInfo.swimmers)
                    selectItem(item)
            } else {
                deselectHeader(headerInfo.id)
                for (item in headerInfo.swimmers)
                    deselectItem(item)
            }

            notifyDataSetChanged()
            // Safe to index 0: getHeaderInfo returns a header only for a position inside it, so
            // the section has at least one row.
            listener?.onSwimmerSelected(headerInfo.swimmers[0].swimmer, headerInfo.swimmers[0].raceResult)
        }
        return convertView
    }

    override fun getSections(): Array<String?> {
        return mSectionHeaders
    }

    override fun getPositionForSection(section: Int): Int {
        // With no sections, any requested section maps to position 0.
        if (mSectionIndices.isEmpty()) {
            return 0
        }

        val index: Int
        when {
            section >= mSectionIndices.size -> // Convenience: Don't panic if the requested section is out of bounds;
                // instead, return the last section
                index = mSectionIndices.size - 1
            section < 0 -> index = 0
            else -> index = section
        }
        return mSectionIndices[index]
    }

    /**
     * Returns the index just before the first recorded start greater than position, or the last
     * index when none is greater. For example, starts [0, 3, 5] with position 4 give 1.
     */
    override fun getSectionForPosition(position: Int): Int {
        for (i in 0 until mSectionIndices.size) {
            if (position < mSectionIndices[i]) {
                return i - 1
            }
        }
        return mSectionIndices.size - 1
    }

    /**
     * Only triggers a redraw; no adapter state is dropped.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    /**
     * Like clear, this only redraws from the current state.
     */
    fun restore() {
        notifyDataSetChanged()
    }

    //endregion

    //region Sections

    private fun initSectionsByRaceHistories(timeRaceResults: List<RaceResultHistory>) {
        // Collects distinct "EVENT - HEAT" titles in first-seen order, so repeated heats share one
        // section. Section ids are index + 1, so the first is 1 and 0 names no section.
        val sectionsNames = ArrayList<String>()
        for (i in timeRaceResults.indices) {
            val timeRaceResult = timeRaceResults[i]
            val header = String.format("EVENT %s - HEAT %d", timeRaceResult.eventNumber, timeRaceResult.heat)
            if (!sectionsNames.contains(header))
                sectionsNames.add(header)
        }
        mSections.clear()
        mSectionIndices = IntArray(sectionsNames.size)
        mSectionHeaders = arrayOfNulls(sectionsNames.size)
        for (i in sectionsNames.indices) {
            mSectionIndices[i] = -1
            mSectionHeaders[i] = sectionsNames[i]
            mSections.add(HeaderInfo(i + 1, sectionsNames[i]))
        }
    }

    private fun initSectionsByRaces(timeRaceResults: List<List<RMEventAssignment>>) {
        // Same as the history version, but walks the nested lists and skips empty inner lists.
        val sectionsNames = ArrayList<String>()
        for (i in timeRaceResults.indices) {
            if (timeRaceResults[i].isEmpty()) {
                continue
            }
            for (timeRaceResult in timeRaceResults[i]) {
                val header = String.format("EVENT %s - HEAT %d", timeRaceResult.eventNumber, timeRaceResult.heat)
                if (!sectionsNames.contains(header))
                    sectionsNames.add(header)
            }
        }
        mSections.clear()
        mSectionIndices = IntArray(sectionsNames.size)
        mSectionHeaders = arrayOfNulls(sectionsNames.size)
        for (i in sectionsNames.indices) {
            mSectionIndices[i] = -1
            mSectionHeaders[i] = sectionsNames[i]
            mSections.add(HeaderInfo(i + 1, sectionsNames[i]))
        }
    }

    /**
     * Builds sections from result histories. It sorts them, creates one section per event and
     * heat, and turns each history into a row with a synthesized assignment and a matched or
     * rebuilt swimmer. Each section is then ordered by lane and name.
     */
    fun groupReviewByRaces(meetEvent: MEMeetEvent, swimmers: List<UISwimObject>, timeRaceResultHistories: List<RaceResultHistory>) {
        // Sorts the caller's list in place, descending by eventNo, then eventNumber, then heat,
        // with ties on heat broken by newest recorded date first.
        Collections.sort(timeRaceResultHistories) { o1, o2 ->
            if (o1.eventNo != o2.eventNo)
                return@sort o2.eventNo - o1.eventNo
            if (o1.eventNumber != o2.eventNumber)
                return@sort o2.eventNumber.compareTo(o1.eventNumber)
            if (o1.heat == o2.heat)
                o2.getRecordedDateValue().compareTo(o1.getRecordedDateValue())
            else o2.heat - o1.heat
        }
        this.meetEvent = meetEvent
        initSectionsByRaceHistories(timeRaceResultHistories)
        totalItems = 0
        for (i in timeRaceResultHistories.indices) {
            val timeRaceResult = timeRaceResultHistories[i]
            val eventName = String.format("EVENT %s - HEAT %d", timeRaceResult.eventNumber, timeRaceResult.heat)
            for (j in mSections.indices) {
                val header = mSections[j]
                if (!header.title.equals(eventName, ignoreCase = true)) {
                    continue
                }
                // The history's entry values are copied into a new assignment; both lap and split
                // entry lists take the same entry splits.
                val rmEA = EventAssignment()
                rmEA.entryTimeValue = timeRaceResult.getEntryTimeValue()
                rmEA.entryTime = timeRaceResult.getEntryTime()
                rmEA.entryLapTimes = timeRaceResult.getEntryTimeSplits()
                rmEA.entrySplitTimes = timeRaceResult.getEntryTimeSplits()
                val rmEventAssignment = RMEventAssignment(rmEA)
                rmEventAssignment.totalLaps = timeRaceResult.getTotalLaps()
                // Individual events match on member id, relay events on team name ignoring case.
                var swimmer = swimmers.firstOrNull { (meetEvent.isIndividualEvent && it.id == timeRaceResult.memberId) || (meetEvent.isRelayEvent && it.teamName.equals(timeRaceResult.teamName, ignoreCase = true)) }
                if (swimmer == null) {
                    // Unmatched histories with a positive member id become a swimmer rebuilt from
                    // the history's name and age; the others become a relay team, looked up by
                    // name or created with just that name.
                    if (timeRaceResult.memberId > 0) {
                        val atheleteFromHistory = Swimmer()
                        atheleteFromHistory.memberId = timeRaceResult.memberId
                        atheleteFromHistory.firstName = timeRaceResult.firstName
                        atheleteFromHistory.lastName = timeRaceResult.lastName
                        atheleteFromHistory.setAge(timeRaceResult.getMemberAge())
                        swimmer = UISwimObject(atheleteFromHistory, rmEventAssignment)
                    } else {
                        var relayTeam = MeetDataManager.getRelayTeamByName(meetEvent.meetId, meetEvent.eventNumber, timeRaceResult.teamName)
                        if (relayTeam == null) {
                            relayTeam = RelayTeam()
                            relayTeam.teamName = timeRaceResult.teamName
                        }
                        swimmer = UISwimObject(relayTeam, rmEventAssignment)
                    }
                }
                // The history itself is the row's race result, so its fields also feed the name
                // fallback in ItemInfo.
                header!!.appendSwimmer(swimmer, timeRaceResult, rmEventAssignment, timeRaceResult.getEntryTimeValue())
                totalItems += 1
                // -1 marks a section that has no item yet. The first item stores the running count
                // before it was added, so the first section's first item stores 0. A section that
                // never gets an item keeps -1.
                if (mSectionIndices[j] < 0)
                    mSectionIndices[j] = totalItems - 1
                // Each history goes into the first section whose title matches and no further.
                break
            }
        }

        // Sorting changes order only within a section, so section sizes and getCount stay the
        // same.
        for (header in mSections) {
            header!!.sortSwimmersByLaneAndName()
        }
    }

    /**
     * Builds sections from assignment lists. In review mode each of an assignment's races becomes
     * a row; otherwise only assignments with a new race add that race. Swimmers missing from the
     * list are skipped, unlike the history path.
     */
    fun groupResultsByRaces(meetEvent: MEMeetEvent, swimmers: List<UISwimObject>, timeRaceResults: List<List<RMEventAssignment>>) {
        this.meetEvent = meetEvent
        initSectionsByRaces(timeRaceResults)
        totalItems = 0
        for (i in timeRaceResults.indices) {
            if (timeRaceResults[i].isEmpty()) {
                continue
            }
            for (timeRaceResult in timeRaceResults[i]) {
                val eventName = String.format("EVENT %s - HEAT %d", timeRaceResult.eventNumber, timeRaceResult.heat)
                for (j in mSections.indices) {
                    val header = mSections[j]
                    if (!header.title.equals(eventName, ignoreCase = true)) {
                        continue
                    }
                    // Review mode adds one row per stored race, so one swimmer can appear several
                    // times in a heat.
                    if (isInReviewMode) {
                        val swimmer = swimmers.firstOrNull { (meetEvent.isIndividualEvent && it.id == timeRaceResult.memberId) || (meetEvent.isRelayEvent && it.teamName.equals(timeRaceResult.teamName, ignoreCase = true)) }
                        if (swimmer != null) {
                            // A relay swimmer's team is looked up by name only the first time it
                            // is missing.
                            if (meetEvent.isRelayEvent && swimmer.relayTeam == null) {
                                swimmer.relayTeam = MeetDataManager.getRelayTeamByName(meetEvent.meetId, meetEvent.eventNumber, swimmer.teamName)
                            }
                            for (aRaceResult in timeRaceResult.assignment.races) {
                                header!!.appendSwimmer(swimmer, aRaceResult, timeRaceResult, timeRaceResult.entryTimeValue)
                                totalItems += 1
                                if (mSectionIndices[j] < 0)
                                    mSectionIndices[j] = totalItems - 1
                            }
                        }
                        // Review mode handles the assignment fully here and skips the new-race
                        // path.
                        break
                    }
                    // Outside review mode only the pending new race becomes a row, carrying its
                    // assignment's entry time.
                    if (timeRaceResult.isHasNewRace) {
                        val swimmer = swimmers.firstOrNull { (meetEvent.isIndividualEvent && it.id == timeRaceResult.memberId) || (meetEvent.isRelayEvent && it.teamName.equals(timeRaceResult.teamName, ignoreCase = true)) }
                        if (swimmer != null) {
                            if (meetEvent.isRelayEvent && swimmer.relayTeam == null) {
                                swimmer.relayTeam = MeetDataManager.getRelayTeamByName(meetEvent.meetId, meetEvent.eventNumber, swimmer.teamName)
                            }
                            header!!.appendSwimmer(swimmer, timeRaceResult.newRace, timeRaceResult.entryTimeValue)
                            totalItems += 1
                            if (mSectionIndices[j] < 0)
                                mSectionIndices[j] = totalItems - 1
                        }
                    }
                    break
                }
            }
        }

        for (header in mSections) {
            header!!.sortSwimmersByLaneAndName()
        }
    }

    /**
     * Adds up the sizes of the sections before the one with this id. For example, sizes 3 and 2
     * with id 2 give 3; an id with no match gives the total of all sizes.
     */
    fun getHeaderPosition(id: Long): Int {
        var position = 0
        for (header in mSections) {
            if (header.id.toLong() == id) {
                break
            }
            position += header.swimmers.size
        }
        return position
    }


    /**
     * Walks sections and subtracts their sizes. For example, sizes 3 and 2 with position 4 give 4
     * - 3 = 1, the second row of the second section; positions past the end give null.
     */
    private fun getItemInfoAtPosition(position: Int): ItemInfo? {
        var tempDataPosition = position
        for (section in mSections) {
            if (tempDataPosition < section.swimmers.size) {
                return section.swimmers[tempDataPosition]
            }
            tempDataPosition -= section.swimmers.size
        }
        return null
    }

    /**
     * Uses the same walk as getItemInfoAtPosition but returns the section that holds the position.
     */
    private fun getHeaderInfo(position: Int): HeaderInfo? {
        var tempPosition = position
        for (header in mSections) {
            if (tempPosition < header.swimmers.size) {
                return header
            }

            tempPosition -= header.swimmers.size
        }
        return null
    }


    /**
     * Swimmers of every row in sections flagged as having swimmers, in list order; duplicates stay
     * when a swimmer has several races.
     */
    val swimmers: List<UISwimObject>
        get() {
            val swimmers = ArrayList<UISwimObject>()
            for (section in mSections) {
                if (section.hasSwimmers()) {
                    for (SPOSwimmer in section.swimmers) {
                        val swimmer = SPOSwimmer.swimmer ?: continue
                        swimmers.add(swimmer)
                    }
                }
            }
            return swimmers
        }

    /**
     * True when every section reports all results collected, which includes having no sections at
     * all.
     */
    fun isAllResultsCollectedByAdmin(): Boolean {
        for (section in mSections) {
            if (!section.isAllResultsCollectedByAdmin()) {
                return false
            }
        }
        return true
    }


    //endregion

    //region Collapse/Expand

    fun isGroupCollapsed(position: Int): Boolean {
        // Checks the given number, as a string, against the collapsed header ids.
        return collapsedItems.contains(position.toString())
    }

    fun collapseAll() {
        // Doesn't redraw; the caller must notify the list.
        collapsedItems.clear()
        for (section in mSections) {
            collapsedItems.add(section.id.toString())
        }
    }

    fun collapse(id: Long) {
        // Adding an id that is already there is ignored, so each id appears at most once.
        if (!collapsedItems.contains(id.toString())) {
            collapsedItems.add(id.toString())
        }
    }

    fun expandAll() {
        // Clears every collapsed id; like the other collapse methods it doesn't redraw.
        collapsedItems.clear()
    }

    fun expand(id: Long) {
        collapsedItems.remove(id.toString())
    }

    //endregion

    fun resetData() {
        // Clears sections, counts, indexer arrays and all selection, collapse and split-panel
        // state; this doesn't redraw.
        selectedRace = ""
        mSections.clear()
        totalItems = 0
        mSectionIndices = IntArray(0)
        mSectionHeaders = arrayOfNulls(0)
        collapsedItems.clear()
        selectedItems.clear()
        headerSelectedItems.clear()
        expandedRaceSplits.clear()
    }

    //region Selection

    fun isSelected(item: ItemInfo?): Boolean {
        // Membership uses ItemInfo.equals, so a new ItemInfo for the same swimmer and race counts
        // as selected.
        return selectedItems.contains(item)
    }

    fun deselectAll() {
        selectedItems.clear()
        headerSelectedItems.clear()
    }

    fun deselectItem(item: ItemInfo?) {
        // Removes the first entry that ItemInfo.equals matches.
        selectedItems.remove(item)
    }

    fun selectItem(item: ItemInfo) {
        // Rows collected by an admin can't be selected without the result permission; the call
        // returns silently.
        if (!PermissionHelper.isAllow("swimmeet_Can_Add_Update_MeetResult") && item.raceResult?.isCollectedByAdmin == true) return
        if (!selectedItems.contains(item)) {
            selectedItems.add(item)
        }
    }

    fun isHeaderSelected(eventNumber: Int): Boolean {
        // Despite the parameter name, callers pass header ids, stored as strings.
        return headerSelectedItems.contains(eventNumber.toString())
    }

    fun deselectHeader(eventNumber: Int) {
        headerSelectedItems.remove(eventNumber.toString())
    }

    fun selectHeader(eventNumber: Int) {
        if (!headerSelectedItems.contains(eventNumber.toString())) {
            headerSelectedItems.add(eventNumber.toString())
        }
    }

    fun setSelectedItems(items: List<ItemInfo>?) {
        // Replaces the selection with the given items; a null list leaves it empty. Header
        // checkboxes are not touched.
        selectedItems.clear()
        selectedItems.addAll(items ?: listOf())
    }

    fun checkAll() {
        // Starts from a clean selection, then marks every header and tries every row, so
        // admin-collected rows can stay unchecked under a checked header.
        deselectAll()
        for (header in mSections) {
            selectHeader(header.id)
            for (item in header.swimmers)
                selectItem(item)
        }
        notifyDataSetChanged()
    }

    fun uncheckAll() {
        // Clears both row and header selection and redraws.
        deselectAll()
        notifyDataSetChanged()
    }

    //endregion

    val allRaceResults: List<ItemInfo>
        get() {
            // Every row of every section flagged as having swimmers, in flat list order.
            val items = ArrayList<ItemInfo>()
            for (i in mSections.indices) {
                if (mSections[i] .hasSwimmers())
                    items.addAll(mSections[i].swimmers)
            }
            return items
        }

    //region Inner Class

    /**
     * ITEM INFO CLASS
     */
    inner class ItemInfo {
        /**
         * One list row: a race result, an optional assignment, a swimmer or relay team and an
         * entry time, all read during binding.
         */
        var raceResult: RaceResult? = null
        var assignment: RMEventAssignment? = null
            get() {
                // Without a stored assignment, the swimmer's heatResult is used in its place.
                if (field == null && swimmer != null) {
                    return swimmer!!.heatResult
                }
                return field
            }
        var swimmer: UISwimObject? = null
        var entryTime: Int = 0

        /**
         * Used when no assignment is given, so the getter falls back to the swimmer's heatResult.
         */
        constructor(raceResult: RaceResult?, swimmer: UISwimObject?, entryTime: Int) {
            this.raceResult = raceResult
            this.swimmer = swimmer
            this.entryTime = entryTime
        }

        constructor(raceResult: RaceResult?, swimmer: UISwimObject?, assignment: RMEventAssignment?, entryTime: Int) {
            this.assignment = assignment
            this.raceResult = raceResult
            this.swimmer = swimmer
            this.entryTime = entryTime
        }

        val fullNameInList: String
            get() {
                // Relays read "RELAY " plus the team name. Swimmers use their own list name, or
                // "last, first" from the history result when that name is empty.
                var full = "RELAY " + swimmer?.relayTeamName
                if (swimmer?.isSwimmerObject == true) {
                    full = swimmer?.fullNameInList ?: ""
                    if (full.isEmpty() && raceResult is RaceResultHistory) {
                        full = (raceResult as RaceResultHistory).lastName + ", " + (raceResult as RaceResultHistory).firstName
                    }
                }
                return full
            }

        override fun equals(other: Any?): Boolean {
            if (other is ItemInfo) {
                // Two rows are equal when swimmer id, event number (ignoring case), heat and race
                // number all match; the selection list relies on this.
                return swimmer?.id == other.swimmer?.id && raceResult?.eventNumber.equals(other.raceResult?.eventNumber, ignoreCase = true) && raceResult?.heat == other.raceResult?.heat && raceResult?.raceNumber == other.raceResult?.raceNumber
            }
            return super.equals(other)
        }

    }

    //endregion

    /**
     * HEADER INFO CLASS
     */
    inner class HeaderInfo(val id: Int, val title: String) {
        /**
         * Rows of this section in display order after sortSwimmersByLaneAndName.
         */
        private val items: MutableList<ItemInfo> = ArrayList()
        /**
         * False only after normalizeSwimmers finds the section empty and adds a placeholder row.
         */
        private var isHasSwimmers = true

        val swimmers: List<ItemInfo>
            get() = items

        fun indexOf(item: ItemInfo): Int {
            return items.indexOf(item)
        }

        fun appendSwimmer(swimmer: UISwimObject?, raceResult: RaceResult?, entryTime: Int) {
            // Builds a row without an assignment.
            items.add(ItemInfo(raceResult, swimmer, entryTime))
        }

        fun appendSwimmer(swimmer: UISwimObject?, raceResult: RaceResult?, assignment: RMEventAssignment?, entryTime: Int) {
            items.add(ItemInfo(raceResult, swimmer, assignment, entryTime))
        }


        fun hasSwimmers(): Boolean {
            return isHasSwimmers
        }

        /**
         * False as soon as one row has no result or a result not collected by an admin; sections
         * flagged as having no swimmers count as collected.
         */
        fun isAllResultsCollectedByAdmin(): Boolean {
            if (isHasSwimmers) {
                for (swimmer in items) {
                    if (swimmer.raceResult == null || !swimmer.raceResult!!.isCollectedByAdmin) {
                        return false
                    }
                }
            }
            return true
        }

        fun isFirstSwimmer(swimmer: ItemInfo): Boolean {
            // A section flagged as having no swimmers treats any row as first, and the same holds
            // for last below.
            return if (!isHasSwimmers) true else items.indexOf(swimmer) == 0
        }

        fun isLastSwimmer(swimmer: ItemInfo): Boolean {
            return if (!isHasSwimmers) true else items.indexOf(swimmer) == items.size - 1
        }

        /**
         * An empty section gets one placeholder row with no result or swimmer and is flagged as
         * having no swimmers. The return value is 1 in that case and 0 otherwise.
         */
        fun normalizeSwimmers(): Int {
            val sectionsToSkip: Int
            if (items.size > 0) {
                isHasSwimmers = true
                sectionsToSkip = 0
            } else {
                items.add(ItemInfo(null, null, 0))
                isHasSwimmers = false
                sectionsToSkip = 1
            }

            return sectionsToSkip
        }

        fun sortSwimmersByLaneAndName() {
            // Sorts by ascending lane, treating a missing lane as 0, then by list name ignoring
            // case.
            if (items.size <= 1) return
            Collections.sort(items, Comparator<ItemInfo> { lhs, rhs ->
                if (lhs.raceResult?.lane != rhs.raceResult?.lane) {
                    (lhs.raceResult?.lane ?: 0) - (rhs.raceResult?.lane ?: 0)
                } else {
                    lhs.fullNameInList.compareTo(rhs.fullNameInList, ignoreCase = true)
                }
            })
        }
    }

    //region ViewHolders

    private inner class HeaderViewHolder {
        /**
         * Child views of a header row, filled once when the view is inflated and reused through
         * its tag.
         */
        internal var ltHeader: View? = null
        internal var icnArrow: View? = null
        internal var txtTitle: TextView? = null
        internal var txtCount: TextView? = null
        internal var chkSelect: CheckBox? = null
    }

    private inner class ViewHolder {
        /**
         * Child views of a result row, filled once when the view is inflated; every one is
         * nullable, and binding skips the ones a layout lacks.
         */
        var ltTitle: View? = null
        var ltSplits: View? = null
        var ltRaceSplits: ViewGroup? = null
        var btnSplit: View? = null
        var icnSplit: View? = null
        var icnTopArrow: View? = null
        var txtName: TextView? = null
        var txtLane: TextView? = null
        var txtSeedTime: TextView? = null
        var txtRecorded: TextView? = null
        var txtHanded: TextView? = null
        var txtDelta: TextView? = null
        var icnDelta: View? = null
        var btnRemove: View? = null
        var chkSelect: CheckBox? = null
        var bottomLine: View? = null
    }

    //endregion
}
