/*
 * Builds and drives a sticky-header list that groups the individual swimmers or relay teams of one
 * meet event into heat sections, renders each row's entry time, split times, race state and
 * heat/lane label, and tracks selection and heat/lane edits. A caller passes the event, its
 * entries and their assignment results to groupSwimmersByHeat or groupRelayTeamsByHeat. These
 * build the assignments map if it is still empty, create one section per heat through
 * initSectionsByHeat, place each entry in the section whose heat matches, and finish with
 * setSectionPositions. getView and getHeaderView turn a flat list position into a row and its
 * section by subtracting section sizes in order. The assignments map, the selection lists and the
 * collapsed or expanded key lists are shared by rendering, click handlers and the public edit
 * methods. resetData empties the map, so only the next grouping call after it reloads assignments
 * from results; between resets, heat and lane edits survive regrouping.
 */
package com.elrafen.swimcore.meet.assignment

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.RelayTeam
import com.elrafen.ondeck.entities.RelayTeamMember
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.vn.daltenor.commons.UIUtil
import java.util.Collections
import java.util.Comparator

/**
 * The list behaves as a heat-indexed sticky list: StickyListHeadersAdapter supplies section
 * headers keyed by heat, and SectionIndexer maps between section numbers and flat row positions
 * using mSectionIndices.
 */
class RunmeetEventAssignmentsAdapter(private val currentContext: Context, isTouchPadEvent: Boolean) :
    BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {

    /**
     * Every callback below checks this for null first, so with no listener set, clicks still
     * update selection and expansion state but report nothing outward.
     */
    var listener: RunmeetEventAssignmentsAdapterListener? = null

    private val mInflater: LayoutInflater
    /**
     * Distinct positive heat numbers as strings, sorted numerically; rebuilt by each
     * initSectionsByHeat call and read again by the missed-heat loop in groupRelayTeamsByHeat.
     */
    private var heats: MutableList<String> = ArrayList()
    /**
     * Section order is every positive heat ascending, then heat 0 (unassigned), then
     * Constants.SCRATCH_HEAT_LANE; the swimmer grouping later drops empty sections other than the
     * one titled "Scratched".
     */
    private val mSections = ArrayList<HeaderInfo>()
    private var mSectionHeaders: Array<String> = arrayOf()
    /**
     * Parallel to mSectionHeaders: entry i is the flat position of the first row of section i.
     * initSectionsByHeat fills it with -1 to mean no row placed yet, and setSectionPositions
     * overwrites it with real offsets.
     */
    private var mSectionIndices: IntArray = IntArray(0)

    /**
     * Setting this first clears every collapsed key, then, when true, marks every section
     * collapsed by its heat number, so the result never mixes old and new state. Collapsed state
     * only changes how getHeaderView decorates the header.
     */
    protected var isCollapse: Boolean = false
        set(isCheck) {
            field = isCheck
            expandAll()
            if (isCheck) {
                mSections.forEach { headerInfo -> collapse(headerInfo.heat.toLong()) }
            }
            this.notifyDataSetChanged()
        }

    protected var isTouchPadEvent = false

    private var meetEvent: MEMeetEvent? = null

    /**
     * Holds section heat numbers as strings, the same value getHeaderId returns, so a header is
     * collapsed when its heat's string is present.
     */
    val collapsedItems: MutableList<String> = ArrayList()
    /**
     * Membership is tested with contains, so a row counts as selected only when it is the same
     * object, or equal under UISwimObject's own equals, as the one added.
     */
    val selectedItems: MutableList<UISwimObject> = ArrayList()
    /**
     * Heat numbers as strings of sections whose header checkbox is ticked; row deselection removes
     * the section's entry here.
     */
    protected val headerSelectedItems: MutableList<String> = ArrayList()
    /**
     * Relay team ids as strings whose member strip is open; kept outside the row views so a
     * recycled view can restore the open or closed state in getView.
     */
    protected val expandedSubItems: MutableList<String> = ArrayList()
    /**
     * When true, each relay member name label is given a fixed width of a quarter of the screen
     * minus padding.
     */
    protected var isWideOpened: Boolean = false
    /**
     * Keys are the swimmer id as a string for individual events and the team name for relay
     * events; getAssignmentMapKey and both getSwimmerAssignment overloads must follow the same
     * rule or lookups miss.
     */
    private var assignments: MutableMap<String, RMEventAssignment> = HashMap()
    /**
     * Value returned by getCount: one per entry placed, plus missed-heat rows and placeholder rows
     * added during grouping.
     */
    private var totalItems: Int = 0

    /**
     * Returns the live section list itself, so callers see later regrouping and must not assume a
     * snapshot.
     */
    val allSections: List<HeaderInfo>
        get() = mSections

    init {
        mInflater = LayoutInflater.from(currentContext)
        this.isTouchPadEvent = isTouchPadEvent
        // Starts from empty state so the first grouping call builds the assignments map from its
        // results.
        resetData()
    }

    /**
     * Sections whose only row is the normalizeSwimmers placeholder are skipped through
     * hasSwimmers. Among the rest, a row is kept only when it carries the object its kind needs: a
     * swimmer for swimmer rows, a relay team for the others.
     */
    fun getSwimmers(): List<UISwimObject> {
        val result = ArrayList<UISwimObject>()
        for (item in mSections) {
            if (item.hasSwimmers())
                for (i in item.swimmers)
                    if (i.isSwimmerObject && i.swimmer != null || !i.isSwimmerObject && i.relayTeam != null)
                        result.add(i)
        }
        return result
    }

    /**
     * Rows are resolved through getSwimmer and getHeaderInfo, never through this method.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    /**
     * The id is the flat position, so an id names a different row once sections are regrouped.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return totalItems
    }

    /**
     * Resolves the row and its section from the flat position, inflates or reuses a view, then
     * rebinds every part of the row, because a recycled view still shows the previous row's state.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: ViewHolder?
        var view: View?
        val swimmer = getSwimmer(position)
        val headerInfo = getHeaderInfo(position)

        if (convertView == null) {
            holder = ViewHolder()
            // The layout is chosen from the event type only when a view is first inflated; a
            // recycled view keeps the layout it was created with.
            val resourceId = if (meetEvent != null && meetEvent!!.isRelayEvent)
                R.layout.runmeet_timerace_relay_event_assignment_sub_item
            else
                R.layout.runmeet_timerace_swimmer_event_assignment_sub_item
            view = mInflater.inflate(resourceId, parent, false)
            holder.ltHeat = view!!.findViewById(R.id.ltHeat)
            holder.ltSwimmer = view.findViewById(R.id.ltSwimmer)
            holder.txtTitle = view.findViewById(R.id.txtTitle)
            holder.bottomLine = view.findViewById(R.id.bottomLine)
            holder.txtEntryTime = view.findViewById(R.id.txtEntryTime)
            // The layout's own entry-time colors are captured once per inflated view so every bind
            // can restore them before possibly turning the text red.
            holder.entryTimeColors = holder.txtEntryTime?.textColors
            holder.txtHeatLane = view.findViewById<View>(R.id.txtHeatLane) as TextView
            holder.txtSwimmerName = view.findViewById(R.id.txtSwimmerName)
            holder.icnQualified = view.findViewById(R.id.icnQualified)
            holder.ltTimeRaceResults = view.findViewById(R.id.ltTimeRaceResults)
            holder.ltRaceSplits = view.findViewById(R.id.ltRaceSplits)
            holder.ltRelayMembers = view.findViewById(R.id.ltRelayMembers)
            holder.scrollMembers = view.findViewById(R.id.scrollMembers)
            holder.chkSelect = view.findViewById(R.id.chkSelect)
            holder.icnFullRace = view.findViewById(R.id.icnFullRace)
            holder.icnShowTeam = view.findViewById(R.id.icnShowTeam)
            holder.btnSplit = view.findViewById(R.id.btnSplit)
            holder.icnSplit = view.findViewById(R.id.icnSplit)
            holder.icnTopArrow = view.findViewById(R.id.icnTopArrow)
            holder.txtEntryTimeHanded = view.findViewById(R.id.txtEntryTimeHanded)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as? ViewHolder
        }

        // A position past the last row, or a reused view without a ViewHolder tag, is returned
        // unbound.
        if (swimmer == null || headerInfo == null || holder == null) {
            return view!!
        }

        val finalHolder = holder

        val assignment = getSwimmerAssignment(swimmer)
        // Empty-heat rows and rows without an assignment collapse to nothing; the heat strip stays
        // hidden in both branches.
        if (swimmer.isEmptyHeat || assignment == null) {
            holder.ltSwimmer?.visibility = View.GONE
            holder.ltHeat?.visibility = View.GONE
            holder.bottomLine?.visibility = View.GONE

        } else {
            holder.ltSwimmer?.visibility = View.VISIBLE
            holder.ltHeat?.visibility = View.GONE
            // No divider is drawn under the last row of a section.
            if (headerInfo.isLastSwimmer(swimmer)) {
                holder.bottomLine?.visibility = View.GONE
            } else {
                holder.bottomLine?.visibility = View.VISIBLE
            }

            // A zero or negative entry time shows "NT"; for example entryTimeValue 0 gives "NT",
            // while 6523 shows the assignment's formatted entryTime string.
            if (assignment.assignment.entryTimeValue <= 0) {
                holder.txtEntryTime?.text = "NT"
            } else {
                holder.txtEntryTime?.text = assignment.assignment.entryTime
            }

            // highlight entry times that miss the event's qualification time
            val meetEvent = this.meetEvent
            // Colors are reset first so a recycled view does not keep red from an earlier row. Red
            // is applied only when the event defines qualification times and the entry time is
            // missing or fails meetsQualification for its course.
            holder.entryTimeColors?.let { holder.txtEntryTime?.setTextColor(it) }
            if (meetEvent != null && meetEvent.hasQualificationTimes()) {
                if (assignment.entryTimeValue <= 0 || !meetEvent.meetsQualification(
                        assignment.entryTimeValue,
                        assignment.entryTimeCourse
                    )
                ) {
                    holder.txtEntryTime?.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
                }
            }

            // Split rows are rebuilt from scratch on every bind and start hidden; only the split
            // button reveals them.
            holder.ltRaceSplits?.removeAllViews()
            holder.ltRaceSplits?.visibility = View.GONE
            holder.icnTopArrow?.visibility = View.GONE

            val hasSplit = assignment.assignment.hasEntrySplitTimes()
            // Laps are laid out two per row: a new row starts at each even lap index. With four
            // nonzero laps, laps 0 and 1 share the first row and laps 2 and 3 the second. Laps
            // whose time is 0 are skipped.
            if (hasSplit) {
                var llLapRow = LinearLayout(currentContext)
                for (i in 0 until assignment.assignment.getEntryLapTimes().size) {
                    if (assignment.assignment.getEntryLapTimeAtIndex(i) != 0) {
                        if (i % 2 == 0) {
                            llLapRow = LinearLayout(currentContext)
                            holder.ltRaceSplits?.addView(
                                llLapRow,
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }
                        val lapView = GMTextView(currentContext)
                        lapView.setText(
                            UIHelper.getRaceLapTimeString(
                                assignment.assignment.getEntryLapTimeAtIndex(i),
                                assignment.assignment.getEntrySplitTimeAtIndex(i)
                            ), TextView.BufferType.SPANNABLE
                        )

                        // Each lap cell is half the screen width minus 100 pixels, 36 dp high; on
                        // a 1080-pixel-wide screen that is 440 pixels.
                        val layoutParams = LinearLayout.LayoutParams(
                            UIHelper.getScreenWidth(currentContext) / 2 - 100,
                            UIHelper.dpToPixel(36).toInt()
                        )
                        lapView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        llLapRow.addView(lapView, layoutParams)
                    }
                }
            }

            //show split icon
            UIHelper.setImageBackground(
                holder.icnSplit,
                UIHelper.getDrawable(if (hasSplit) R.drawable.ic_mr_entry_blue else R.drawable.ic_mr_entry_gray)
            )
            UIHelper.setBackgroundTintList(
                holder.icnSplit,
                UIHelper.getResourceColor(if (hasSplit) R.color.icon_mono_blue else R.color.second_text_color)
            )

            // toggle the split times
            val icnSplit = finalHolder.icnSplit
            // The views are copied into locals so the click lambda acts on the views of this bind.
            val icnTopArrow = finalHolder.icnTopArrow
            val ltRaceSplits = finalHolder.ltRaceSplits
            // The toggle reads the current visibility of the split panel, so it opens a hidden
            // panel and closes an open one. Entries without split times ignore the click.
            finalHolder.btnSplit?.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    if (hasSplit) {
                        if (ltRaceSplits != null && ltRaceSplits.visibility == View.GONE) {
                            UIHelper.setImageBackground(
                                icnSplit,
                                UIHelper.getDrawable(R.drawable.ic_mr_entry_red)
                            )
                            UIHelper.setBackgroundTintList(icnSplit, UIHelper.getResourceColor(R.color.icon_mono_red))
                            UIHelper.expand(ltRaceSplits)
                            icnTopArrow?.visibility = View.VISIBLE
                        } else {
                            UIHelper.setImageBackground(
                                icnSplit,
                                UIHelper.getDrawable(R.drawable.ic_mr_entry_blue)
                            )
                            UIHelper.setBackgroundTintList(icnSplit, UIHelper.getResourceColor(R.color.icon_mono_blue))
                            UIHelper.collapse(ltRaceSplits)
                            icnTopArrow?.visibility = View.GONE
                        }
                    }
                }
            }

            val scrollMembers = holder.scrollMembers
            val icnQualified = holder.icnQualified
            val bottomLine = holder.bottomLine

            // With no races, the qualified icon is gray, the full-race icon is hidden and the name
            // uses the normal text color. With races, the name ends up green when results were
            // collected by an admin and blue otherwise.
            if (assignment.assignment.getRaces().size == 0) {
                UIHelper.setImageBackground(
                    icnQualified,
                    UIHelper.getDrawable(R.drawable.ic_mr_entry_gray)
                )
                UIHelper.setBackgroundTintList(
                    icnQualified,
                    UIHelper.getResourceColor(R.color.second_text_color)
                )
                holder.icnFullRace?.visibility = View.GONE
                holder.txtSwimmerName?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            } else {
                UIHelper.setImageBackground(
                    icnQualified,
                    UIHelper.getDrawable(R.drawable.ic_mr_entry_blue)
                )
                UIHelper.setBackgroundTintList(
                    icnQualified,
                    UIHelper.getResourceColor(R.color.icon_mono_blue)
                )
                holder.icnFullRace?.visibility = View.VISIBLE
                holder.txtSwimmerName?.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
                if (assignment.assignment.isHasResultCollectedByAdmin()) {
                    UIHelper.setImageBackground(
                        holder.icnFullRace,
                        UIHelper.getDrawable(R.drawable.icn_full_time_race_green)
                    )
                    holder.txtSwimmerName?.setTextColor(
                        UIHelper.getResourceColor(R.color.primary_green_text)
                    )
                } else {
                    UIHelper.setImageBackground(
                        holder.icnFullRace,
                        UIHelper.getDrawable(R.drawable.icn_full_time_race_blue)
                    )
                    holder.txtSwimmerName?.setTextColor(
                        UIHelper.getResourceColor(R.color.primary_blue_text)
                    )
                }
            }

            if (holder.txtHeatLane != null) {
                // Reports the row id with the heat and lane of the assignment captured at bind
                // time.
                holder.txtHeatLane!!.setOnClickListener { view1 ->
                    UIHelper.onRippleControlClicked {
                        if (listener != null) {
                            listener!!.onHeatLaneTextClicked(
                                swimmer.id,
                                assignment.heat,
                                assignment.lane
                            )
                        }
                    }
                }
            }

            if (holder.chkSelect != null) {
                // The checkbox reflects selectedItems, not any flag on the assignment.
                holder.chkSelect!!.isChecked = isSelected(swimmer)
            }

            // Deselecting a row also clears its section's header selection, since the section is
            // no longer fully selected. Selecting a row never selects the header. The list is
            // refreshed before the listener hears of the change.
            holder.chkSelect?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val isSelect = !isSelected(swimmer)
                    if (isSelect) {
                        selectItem(swimmer)
                    } else {
                        deselectItem(swimmer)
                        deselectHeader(headerInfo.heat)
                    }
                    notifyDataSetChanged()
                    if (listener != null) {
                        listener!!.onSwimmerCheckedChanged(swimmer, isSelect)
                    }
                }
            })

            // Sections with a negative heat keep the checkbox's space but hide it, so rows there
            // cannot be toggled from here.
            holder.chkSelect?.visibility = if (headerInfo.heat < 0) View.INVISIBLE else View.VISIBLE
            val icnShowTeam = holder.icnShowTeam

            if (meetEvent != null && meetEvent!!.isRelayEvent) {
                //IS RELAY SWIMMERS
                holder.txtSwimmerName?.text = "RELAY " + swimmer.relayTeam.teamName
                // Member rows are inflated again only when their count differs from the team's
                // member count. Otherwise a recycled view keeps its existing children, and the loop
                // below relabels them.
                if (holder.ltRelayMembers != null && holder.ltRelayMembers!!.childCount != swimmer.relayTeam.members.size) {
                    holder.ltRelayMembers?.removeAllViews()
                    for (i in 0 until swimmer.relayTeam.members.size) {
                        val memberView = View.inflate(
                            currentContext,
                            R.layout.run_meet_relay_team_member_item,
                            null
                        )
                        holder.ltRelayMembers?.addView(memberView)
                    }
                }

                val padding = UIHelper.dpToPixel(5)
                // Label width is the screen width minus eight 5 dp paddings, divided by four. At 3
                // pixels per dp on a 1080-pixel screen that is (1080 − 8 × 15) / 4 = 240 pixels.
                val swimmerLayoutWidth = (UIHelper.getScreenWidth(currentContext) - padding.toInt() * 8) / 4
                val childCount = if (holder.ltRelayMembers == null) 0 else holder.ltRelayMembers!!.childCount
                // Each child is relabelled by index with the member's full name and avatar, so
                // members appear in the order of the team's member list.
                for (i in 0 until childCount) {
                    val swimmerView = holder.ltRelayMembers?.getChildAt(i)
                    val avatarView = swimmerView?.findViewById<View>(R.id.swimmerAvatar) as? ImageGroupView
                    val lblName = swimmerView?.findViewById<View>(R.id.txtName) as? TextView
                    lblName?.text = swimmer.relayTeam.getMemberFullName(i)

                    if (isWideOpened) {
                        var layoutParams = lblName?.layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = swimmerLayoutWidth
                        lblName?.layoutParams = layoutParams
                    }

                    avatarView?.setUrl(swimmer.relayTeam.getMemberAvatarUrl(i), R.color.gray)
                }

                if (icnShowTeam != null) {
                    // A team with no members only shows a toast. Otherwise the click opens or
                    // closes the member strip and records the choice in expandedSubItems so the
                    // next bind keeps it. The divider is hidden while the strip is open and
                    // restored on close unless this is the section's last row.
                    icnShowTeam.setOnClickListener { view1 ->
                        UIHelper.onRippleControlClicked {
                            if (swimmer.relayTeam.members.size == 0) {
                                UIUtil.toast(
                                    CoreAppService.getInstance().currentActivity as Context?,
                                    "There is no member in the team."
                                )
                            } else if (scrollMembers != null && scrollMembers.visibility == View.GONE) {
                                expandSubItem(swimmer.id)
                                UIHelper.expand(scrollMembers)
                                if (bottomLine != null) {
                                    bottomLine.visibility = View.GONE
                                }
                                UIHelper.setImageBackground(
                                    icnShowTeam,
                                    UIHelper.getDrawable(R.drawable.arrow_up_job_black)
                                )
                            } else {
                                collapseSubItem(swimmer.id)
                                UIHelper.collapse(scrollMembers)
                                if (!headerInfo.isLastSwimmer(swimmer) && bottomLine != null) {
                                    bottomLine.visibility = View.VISIBLE
                                }
                                UIHelper.setImageBackground(
                                    icnShowTeam,
                                    UIHelper.getDrawable(R.drawable.arrow_down_job_black)
                                )
                            }
                        }
                    }
                }

                // Restores the member strip from expandedSubItems on every bind; a team with no
                // members is always shown closed.
                if (isSubItemExpanded(swimmer.id) && swimmer.relayTeam.members.size > 0) {
                    scrollMembers?.visibility = View.VISIBLE
                    UIHelper.setImageBackground(
                        icnShowTeam,
                        UIHelper.getDrawable(R.drawable.arrow_up_job_black)
                    )
                } else {
                    scrollMembers?.visibility = View.GONE
                    UIHelper.setImageBackground(
                        icnShowTeam,
                        UIHelper.getDrawable(R.drawable.arrow_down_job_black)
                    )
                }
            } else {
                //IS USUAL SWIMMERS
                holder.txtSwimmerName?.text = swimmer.swimmer.fullNameInList
            }

            // Heat Lane
            holder.txtHeatLane?.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent))
            // In numbered heats only the lane shows, blank for lane 0. The scratch section shows
            // "SCR" on the view background color. The unassigned section shows "__/__", or "__/"
            // followed by the lane, for example "__/4".
            if (headerInfo.heat > 0) {
                holder.txtHeatLane?.text = if (assignment.lane > 0) assignment.lane.toString() else ""
            } else {
                if (headerInfo.heat == Constants.SCRATCH_HEAT_LANE) {
                    holder.txtHeatLane?.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
                    holder.txtHeatLane?.text = "SCR"
                } else if (assignment.lane == 0) {
                    holder.txtHeatLane?.setText(UIHelper.getHeatLaneText("__/__"), TextView.BufferType.SPANNABLE)
                } else {
                    holder.txtHeatLane?.setText(
                        UIHelper.getHeatLaneText("__/" + assignment.lane),
                        TextView.BufferType.SPANNABLE
                    )
                }
            }

            // A row click sends the row, a fresh list of all real rows from getSwimmers, this
            // row's assignment and every assignment from heatAssignments.
            view!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (listener != null) {
                        listener!!.onSwimmerItemClicked(
                            swimmer,
                            getSwimmers(),
                            assignment,
                            heatAssignments
                        )
                    }
                }
            })
        }

        return view!!
    }


    /**
     * Builds the section header for the row at the given position; the same header serves every
     * row whose getHeaderId is equal.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: HeaderViewHolder?
        var view: View?
        val headerInfo: HeaderInfo?
        if (convertView == null) {
            holder = HeaderViewHolder()
            view = mInflater.inflate(R.layout.runmeet_timerace_swimmer_event_assignment_group_item, parent, false)

            holder.txtTitle = view!!.findViewById(R.id.txtTitle)
            holder.txtCount = view.findViewById(R.id.txtCount)
            holder.lblHeatLane = view.findViewById(R.id.lblHeatLane)
            holder.lblTitle = view.findViewById(R.id.lblTitle)
            holder.ltTitle = view.findViewById(R.id.ltTitle)
            holder.ltHeader = view.findViewById(R.id.ltHeader)
            holder.ltCount = view.findViewById(R.id.ltCount)
            holder.seperator = view.findViewById(R.id.seperator)
            holder.chkSelect = view.findViewById(R.id.chkSelect)
            holder.icnArrow = view.findViewById(R.id.icnArrow)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as? HeaderViewHolder
        }

        if (holder != null) {
            holder.lblTitle?.text = UIHelper.getResourceString(R.string.label_member)
        }

        headerInfo = getHeaderInfo(position)
        // A position past the last row, or a reused view without a HeaderViewHolder tag, is
        // returned with its previous content.
        if (headerInfo == null || holder == null) {
            return view!!
        }

        holder.txtTitle?.text = headerInfo.title
        if (headerInfo.hasSwimmers()) {
            // The count comes from swimmerCount, so empty-heat rows added for missed heats are not
            // counted.
            holder.txtCount?.text = headerInfo.swimmerCount.toString()
            holder.chkSelect?.visibility = View.VISIBLE
        } else {
            holder.txtCount?.text = "0"
            holder.chkSelect?.visibility = View.GONE
        }

        holder.seperator?.visibility = View.VISIBLE
        holder.icnArrow?.visibility = View.GONE
        holder.ltHeader?.visibility = View.GONE

        // A section with swimmers that is not in collapsedItems shows the arrow and the column
        // labels instead of the separator; a collapsed section keeps the separator.
        val headerId = getHeaderId(position)
        if (headerInfo.hasSwimmers()) {
            if (!collapsedItems.contains(headerId.toString())) {
                holder.seperator?.visibility = View.GONE
                holder.icnArrow?.visibility = View.VISIBLE
                holder.ltHeader?.visibility = View.VISIBLE
            }
            holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue_background))
            holder.txtTitle?.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text))
            holder.ltCount?.visibility = View.VISIBLE
        } else {
            holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
            holder.txtTitle?.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            holder.ltCount?.visibility = View.GONE
        }

        // Numbered heats label the column "LANE"; the unassigned and scratch sections show the
        // combined "H/L" label.
        if (headerInfo.heat > 0) {
            holder.lblHeatLane?.text = "LANE"
        } else {
            holder.lblHeatLane?.text = "H/L"
        }

        if (meetEvent != null && meetEvent!!.isRelayEvent) {
            holder.lblTitle?.text = "RELAY"
        } else {
            holder.lblTitle?.text = UIHelper.getResourceString(R.string.label_member)
        }

        holder.chkSelect

        if (holder.chkSelect != null) {
            holder.chkSelect!!.isChecked = isHeaderSelected(headerInfo.heat)
        }

        // Ticking the header selects the section and every row in it, and unticking reverses both.
        // The listener receives only the section's first row with the new state, one call per
        // click.
        holder.chkSelect?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val isSelect = !isHeaderSelected(headerInfo.heat)
                if (isSelect) {
                    selectHeader(headerInfo.heat)
                    for (swimmer in headerInfo.swimmers) {
                        selectItem(swimmer)
                    }
                } else {
                    deselectHeader(headerInfo.heat)
                    for (swimmer in headerInfo.swimmers) {
                        deselectItem(swimmer)
                    }
                }
                notifyDataSetChanged()

                if (listener != null) {
                    listener!!.onSwimmerCheckedChanged(headerInfo.swimmers[0], isSelect)
                }
            }
        })

        // The header checkbox is hidden in negative-heat sections and in sections whose only row
        // is a placeholder.
        holder.chkSelect?.visibility =
            if (headerInfo.heat < 0 || !headerInfo.hasSwimmers()) View.INVISIBLE else View.VISIBLE
        return view!!
    }

    /**
     * The header id is the section's heat number, so all rows of one heat share a header; -1 is
     * returned for a position past the last row.
     */
    override fun getHeaderId(position: Int): Long {
        val headerObject = getHeaderInfo(position)
        return if (headerObject != null) {
            headerObject.heat.toLong()
        } else -1

    }

    /**
     * Clamps the index into range. Each entry is the list position of the first row of that
     * section.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        if (mSectionIndices.size == 0) {
            return 0
        }

        var index = sectionIndex
        if (sectionIndex >= mSectionIndices.size) {
            index = mSectionIndices.size - 1
        } else if (sectionIndex < 0) {
            index = 0
        }
        return mSectionIndices[index]
    }

    /**
     * Finds the first section that starts after the position and returns the one before it. With
     * starts [0, 3, 5], position 4 stops at index 2 and returns 1; position 9 runs past every
     * start and returns 2.
     */
    override fun getSectionForPosition(position: Int): Int {
        for (i in 0 until mSectionIndices.size) {
            if (position < mSectionIndices[i]) {
                return i - 1
            }
        }
        return mSectionIndices.size - 1
    }

    override fun getSections(): Array<String> {
        return mSectionHeaders
    }

    /**
     * Only refreshes the list; no stored state changes.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    /**
     * Only refreshes the list; no stored state changes.
     */
    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * Collects each positive heat once, sorts them, and creates sections for them followed by heat
     * 0 and Constants.SCRATCH_HEAT_LANE. For result heats 3, 1, 3 and 0, heats becomes ["1", "3"]
     * and four sections are created: 1, 3, 0 and scratch.
     */
    private fun initSectionsByHeat(results: List<RMEventAssignment>?) {
        heats = ArrayList()
        val heatNumbers = ArrayList<String>()
        if (results != null) {
            for (r in results) {
                if (r.heat > 0 && !heatNumbers.contains(r.heat.toString())) {
                    heatNumbers.add(r.heat.toString())
                }
            }
        }
        // Heats are compared as numbers, because sorting the strings would put "10" before "2".
        Collections.sort(heatNumbers, object : Comparator<String> {
            override fun compare(s1: String, s2: String): Int {
                return Integer.parseInt(s1) - Integer.parseInt(s2)
            }
        })

        heats.addAll(heatNumbers)

        mSections.clear()
        // Two slots beyond the heat count hold the unassigned and scratched sections; every slot
        // starts at -1 until a row is placed.
        mSectionIndices = IntArray(heats.size + 2)
        mSectionHeaders = Array(heats.size + 2) { "" }
        mSectionIndices[heats.size] = -1
        mSectionHeaders[heats.size] = "Unassigned Heat"

        mSectionIndices[heats.size + 1] = -1
        mSectionHeaders[heats.size + 1] = "Scratched"

        for (i in 0 until heats.size) {
            mSectionIndices[i] = -1
            mSectionHeaders[i] = String.format("Heat %s", heats[i])
            mSections.add(HeaderInfo(Integer.parseInt(heats[i])))
        }

        mSections.add(HeaderInfo(0))
        mSections.add(HeaderInfo(Constants.SCRATCH_HEAT_LANE))
    }

    /**
     * The first result whose memberId equals the swimmer's wins; null when no result matches.
     */
    private fun getCurrentSwimmerHeat(swimmer: Swimmer, results: List<RMEventAssignment>): RMEventAssignment? {
        for (result in results) {
            if (swimmer.memberId == result.memberId) {
                return result
            }
        }
        return null
    }

    /**
     * Team names match without regard to case, the first match wins, and a null result list gives
     * null.
     */
    private fun getCurrentRelayTeamHeat(relayTeam: RelayTeam, results: List<RMEventAssignment>?): RMEventAssignment? {
        if (results != null)
            for (result in results) {
                if (relayTeam.teamName.equals(result.teamName, ignoreCase = true)) {
                    return result
                }
            }
        return null
    }

    /**
     * Groups relay teams into heat sections. The assignments map is built only when empty, so
     * later calls keep earlier heat and lane edits. meetEvent is set before setupRelayAssignments
     * runs because that method copies the event number into new assignments.
     */
    fun groupRelayTeamsByHeat(
        event: MEMeetEvent?, teams: List<RelayTeam>, results: List<RMEventAssignment>
    ) {
        this.meetEvent = event
        totalItems = 0
        if (assignments.isEmpty()) {
            setupRelayAssignments(teams, results)
        }

        // Team order when the loop below runs decides row order inside each section, so the name
        // sort runs before the lane sort.
        MeetDataManager.sortRelayTeamsByName(teams, false)
        MeetDataManager.sortRelaysByLane(teams, results, false)

        initSectionsByHeat(results)

        // calculate new assignments
        totalItems = 0
        // Each team goes into the section whose heat equals its assignment's heat, or heat 0 when
        // it has none. The index stored in mSectionIndices is provisional; setSectionPositions
        // replaces it at the end.
        for (i in 0 until teams.size) {
            val item = teams[i]
            val relayTeamAssignment = getRelayAssignment(item.teamName)
            val heat = relayTeamAssignment?.heat ?: 0
            totalItems += 1
            for (j in 0 until mSections.size) {
                val h = mSections[j]
                if (h.heat != heat) {
                    continue
                }

                // Rows hold a copy of the team whose members are limited to those named in the
                // assignment.
                h.appendRelayTeam(setMemberRelayTeam(item, relayTeamAssignment), relayTeamAssignment)
                if (mSectionIndices[j] < 0) {
                    mSectionIndices[j] = i
                }
                break
            }
        }

        // missed heats
        for (j in 1 until mSections.size) {
            var prev = mSections[j - 1].heat
            val curr = mSections[j].heat
            if (curr - prev > 1) {
                prev++
                while (prev < curr) {
                    if (!heats.contains(prev.toString())) {
                        mSections[j - 1].appendHeatItem(prev)
                        totalItems++
                    }
                    prev++
                }
            }
        }
        setSectionPositions()
    }

    /**
     * Start positions are running sums of section sizes: sizes 3, 2 and 1 give starts 0, 3 and 5.
     * Headers are taken from the section titles.
     */
    private fun setSectionPositions() {
        mSectionIndices = IntArray(mSections.size)
        mSectionHeaders = Array(mSections.size) { mSections[it].title }
        var position = 0
        for (i in mSections.indices) {
            mSectionIndices[i] = position
            position += mSections[i].swimmers.size
        }
    }

    /**
     * Groups individual swimmers into heat sections. The name sort runs before the lane sort so
     * swimmers with equal lanes keep name order, and the assignments map is built only when it is
     * empty.
     */
    fun groupSwimmersByHeat(event: MEMeetEvent?, swimmers: List<Swimmer>, results: List<RMEventAssignment>) {
        MeetDataManager.sortSwimmersByName(swimmers, true, false)

        this.meetEvent = event
        if (assignments.isEmpty()) {
            setupSwimmerAssignments(swimmers, results)
        }
        totalItems = 0

        MeetDataManager.sortSwimmersByLane(swimmers, results, false)
        initSectionsByHeat(results)

        // Each swimmer is looked up by id and placed in the section whose heat matches, or heat 0
        // when it has no assignment; totalItems counts every swimmer.
        for (i in swimmers.indices) {
            val item = swimmers[i]
            val asm = getSwimmerAssignment(item.id)
            val heat = if (asm != null) asm.heat else 0
            totalItems += 1
            for (j in mSections.indices) {
                val h = mSections[j]
                if (h.heat != heat) {
                    continue
                }

                h.appendSwimmer(item, asm)
                if (mSectionIndices[j] < 0) {
                    mSectionIndices[j] = i
                }
                break
            }
        }

        // keep only the scratched section and the sections that have swimmers
        val oldSections = ArrayList<HeaderInfo>(mSections)
        mSections.clear()
        for (i in oldSections.indices) {
            if ("Scratched" == oldSections[i].title) {
                mSections.add(oldSections[i])
            } else if (oldSections[i].swimmers.size > 0) {
                mSections.add(oldSections[i])
            } else {
                continue
            }
            mSectionIndices[mSections.size - 1] = mSectionIndices[i]
            mSectionHeaders[mSections.size - 1] = mSectionHeaders[i]
        }

        // Only the scratch section can still be empty here; normalizeSwimmers gives it one
        // placeholder row, and that row is added to totalItems.
        for (h in mSections) {
            totalItems += h.normalizeSwimmers()
        }
        setSectionPositions()
    }

    /**
     * Each swimmer gets its matching result or a new blank assignment named after the swimmer with
     * its member id. The assignment's entry time is copied onto the swimmer. The map key is the
     * swimmer id, while the result match uses the member id.
     */
    private fun setupSwimmerAssignments(swimmers: List<Swimmer>, results: List<RMEventAssignment>) {
        assignments = HashMap()
        for (i in swimmers.indices) {
            val swimmer = swimmers[i]
            var assignment: RMEventAssignment? = getCurrentSwimmerHeat(swimmer, results)
            if (assignment == null) {
                assignment = RMEventAssignment(swimmer.fullName)
                assignment.memberId = swimmer.getMemberId()
            }

            swimmer.entryTimeValue = assignment.entryTimeValue
            assignments[swimmer.id.toString()] = assignment
        }
    }

    /**
     * Each team gets its matching result or a new assignment carrying the event number and team
     * id. The entry is stored under the team name, so a later team with the same name replaces an
     * earlier one.
     */
    private fun setupRelayAssignments(relayTeams: List<RelayTeam>, results: List<RMEventAssignment>) {
        assignments = HashMap()
        for (i in relayTeams.indices) {
            val relayteam = relayTeams[i]
            var assignment: RMEventAssignment? = getCurrentRelayTeamHeat(relayteam, results)
            if (assignment == null) {
                assignment = RMEventAssignment(relayteam.teamName)
                assignment.eventNumber = if (meetEvent != null) meetEvent!!.eventNumber else null
                assignment.relayTeamId = relayteam.id
            }
            relayteam.entryTime = assignment.entryTimeValue
            assignments[relayteam.teamName] = assignment
        }
    }

    /**
     * Returns a new team with the source team's fields but only the roster members listed in the
     * assignment, in the assignment's order. Listed members missing from the roster are dropped, a
     * null assignment yields no members, and the source team's member list is not changed.
     */
    private fun setMemberRelayTeam(item: RelayTeam, assignment: RMEventAssignment?): RelayTeam {
        val relayTeam1 = RelayTeam()
        relayTeam1.id = item.id
        relayTeam1.bestTime = item.bestTime
        relayTeam1.bestTimeString = item.bestTimeString
        relayTeam1.entryTime = item.entryTime
        relayTeam1.entryTimeString = item.entryTimeString
        relayTeam1.eventNumber = item.eventNumber
        relayTeam1.meetEntryId = item.meetEntryId
        relayTeam1.teamName = item.teamName

        val listMember = ArrayList<RelayTeamMember>()
        val memberList = assignment?.listMember ?: emptyList()
        for (assignedMember in memberList) {
            for (roasterMember in item.getMembers()) {
                if (roasterMember.id == assignedMember.id) {
                    listMember.add(roasterMember)
                    break
                }
            }
        }

        relayTeam1.setMembers(listMember)
        return relayTeam1
    }

    /**
     * Swimmer rows are keyed by swimmer id and relay rows by team name, matching the keys written
     * by the setup methods.
     */
    private fun getSwimmerAssignment(swimmer: UISwimObject): RMEventAssignment? {
        return if (swimmer.isSwimmerObject)
            assignments[swimmer.swimmer.id.toString()]
        else
            assignments[swimmer.teamName]
    }

    private fun getSwimmerAssignment(swimmerId: Int): RMEventAssignment? {
        return assignments[swimmerId.toString()]
    }

    private fun getRelayAssignment(teamName: String): RMEventAssignment? {
        return assignments[teamName]
    }

    /**
     * Walks the sections subtracting each size. With sizes 3 and 2, position 4 passes the first
     * section, leaving 1, and returns the second section's row at index 1; a position of 5 or more
     * returns null.
     */
    private fun getSwimmer(p: Int): UISwimObject? {
        var position = p
        for (h in mSections) {
            if (position < h.swimmers.size) {
                return h.swimmers[position]
            }
            position -= h.swimmers.size
        }
        return null
    }

    /**
     * Same walk as getSwimmer, but returns the section that holds the row.
     */
    private fun getHeaderInfo(p: Int): HeaderInfo? {
        var position = p
        for (i in mSections.indices) {
            val h = mSections[i]
            if (position < h.swimmers.size) {
                return h
            }
            position -= h.swimmers.size
        }
        return null
    }

    /**
     * Collapsed state is keyed by heat number, the same value getHeaderId returns.
     */
    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString())
    }

    /**
     * Marks every current section collapsed, replacing whatever was stored before.
     */
    fun collapseAll() {
        collapsedItems.clear()
        for (headerInfo in mSections) {
            collapsedItems.add(headerInfo.heat.toString())
        }
    }

    /**
     * Adds the heat once; repeated calls do not add duplicates.
     */
    fun collapse(headerId: Long) {
        if (!collapsedItems.contains(headerId.toString())) {
            collapsedItems.add(headerId.toString())
        }
    }

    fun expandAll() {
        collapsedItems.clear()
    }

    fun expand(headerId: Long) {
        collapsedItems.remove(headerId.toString())
    }

    /**
     * Expansion of relay member strips is keyed by row id as a string.
     */
    fun isSubItemExpanded(swimmerId: Int): Boolean {
        return expandedSubItems.contains(swimmerId.toString())
    }

    fun collapseSubItem(swimmerId: Int) {
        expandedSubItems.remove(swimmerId.toString())
    }

    /**
     * Adds the id once; repeated calls do not add duplicates.
     */
    fun expandSubItem(swimmerId: Int) {
        if (!expandedSubItems.contains(swimmerId.toString())) {
            expandedSubItems.add(swimmerId.toString())
        }
    }

    /**
     * Scans the whole assignments map, so entries not shown in any section are returned too; order
     * follows HashMap iteration.
     */
    fun getAssignmentsInHeat(heat: Int): List<RMEventAssignment> {
        val result = ArrayList<RMEventAssignment>()
        for ((_, assignment) in assignments) {
            if (assignment.heat == heat) {
                result.add(assignment)
            }
        }
        return result
    }

    /**
     * Updates the first row whose id matches, both in the assignments map and in the row's own
     * heatResult. A member id of 0 is ignored. Sections are not rebuilt here, so the row stays in
     * its old section until a grouping method runs again.
     */
    fun applyHeatLaneChanged(memberId: Int, heat: Int, lane: Int) {
        if (memberId == 0) {
            return
        }

        for (i in mSections.indices) {
            val section = mSections[i]
            if (!section.hasSwimmers()) {
                continue
            }

            for (j in section.swimmers.indices) {
                val swimmer = section.swimmers[j]
                if (swimmer.isEmptyHeat || swimmer.id != memberId) {
                    continue
                }
                var assignment: RMEventAssignment? = getSwimmerAssignment(swimmer)
                assignment?.heat = heat
                assignment = getSwimmerAssignment(swimmer)
                assignment?.lane = lane

                swimmer.heatResult.heat = heat
                swimmer.heatResult.lane = lane
                return
            }
        }
    }

    /**
     * Moves every listed row to the given heat and gives each the same lane, but only when the
     * lane is positive; a lane of 0 leaves existing lanes alone. Rows with id 0 or without an
     * assignment are skipped.
     */
    fun applyHeatLaneChanged(
        swimmers: List<UISwimObject>,
        heat: Int,
        lane: Int
    ) {
        val usedLanes = ArrayList<String>()

        for ((_, assignment) in assignments) {
            if (assignment.heat == heat) {
                usedLanes.add(assignment.lane.toString())
            }
        }

        for (swimmer in swimmers) {
            if (swimmer.id == 0) {
                continue
            }

            if (getSwimmerAssignment(swimmer) == null) {
                continue
            }

            val assignment = getSwimmerAssignment(swimmer)
            assignment?.heat = heat
            if (lane > 0) {
                var assignment = getSwimmerAssignment(swimmer)
                assignment?.lane = lane
            }
        }
    }

    /**
     * Moves the given swimmers into [toHeat], giving each of them the first free lane (1 to 8).
     * Assignments in that heat that hold one of the swimmers' current lanes become unassigned.
     */
    fun overrideAssignHeat(toHeat: Int, swimmers: List<UISwimObject>): List<RMEventAssignment> {
        val exceptedLanes = ArrayList<Int>()
        val usedLanes = ArrayList<String>()

        // The current lanes of the moving rows mark which lanes in the target heat must be freed
        // for them.
        swimmers.forEach { i -> if (i.heatResult != null) exceptedLanes.add(i.heatResult.lane) }

        // remove heat/lane
        for ((_, assignment) in assignments) {
            if (assignment.heat == toHeat) {
                if (exceptedLanes.contains(assignment.lane)) {
                    assignment.lane = 0
                    assignment.heat = 0
                } else {
                    usedLanes.add(assignment.lane.toString())
                }
            }
        }

        // Each moving row is put in the target heat with lane 0 and then given the lowest lane
        // from 1 to 8 not yet used. Continuing the example, the swimmer gets lane 3. When all
        // eight are taken, the lane stays 0.
        for (swimmer in swimmers) {
            if (swimmer.id == 0) {
                continue
            }
            var assignment = getSwimmerAssignment(swimmer)
            assignment?.heat = toHeat
            assignment = getSwimmerAssignment(swimmer)
            assignment?.lane = 0


            //find the available lane
            for (i in 1..8) {
                if (!usedLanes.contains(i.toString())) {
                    assignment = getSwimmerAssignment(swimmer)
                    assignment?.lane = i
                    usedLanes.add(i.toString())
                    break
                }
            }

        }

        // The result is every assignment, not only the moved ones.
        return heatAssignments
    }

    // get selected assignments
    val selectedAssignedHeatAssignments: List<RMEventAssignment>
        get() {
            val result = ArrayList<RMEventAssignment>()
            for ((_, assignment) in assignments) {
                if (assignment.isSelected() && assignment.heat <= CacheDataManager.getSelectOptions().maxHeats) {
                    result.add(assignment)
                }
            }

            return result
        }

    /**
     * A new list of every assignment on each read, in HashMap iteration order.
     */
    val heatAssignments: MutableList<RMEventAssignment>
        get() {
            val result = ArrayList<RMEventAssignment>()
            assignments.forEach { i, r -> result.add(r) }
            return result
        }

    /**
     * Returns the duplicate heat/lane message for the first heat and lane pair used twice, or an
     * empty string when none repeats. Only heats from 1 to maxHeats and lanes from 1 to maxLanes
     * are compared, so two unassigned entries with lane 0 never clash.
     */
    fun checkDuplicateLaneError(): String {
        val usedHeatLanes = ArrayList<String>()
        for ((_, assignment) in assignments) {
            if (assignment.heat <= 0 || assignment.heat > CacheDataManager.getSelectOptions().maxHeats) {
                continue
            }

            if (assignment.lane <= 0 || assignment.lane > CacheDataManager.getSelectOptions().maxLanes) {
                continue
            }

            val heatLane = String.format("heat-%d-lane-%d", assignment.heat, assignment.lane)
            if (usedHeatLanes.contains(heatLane)) {
                return UIHelper.getResourceString(R.string.message_run_meet_duplicate_heat_lane)
            }

            usedHeatLanes.add(heatLane)
        }
        return ""
    }

    /**
     * True when every selected non-empty-heat row has at least four relay members; an empty
     * selection gives true.
     */
    fun checkRelayTeamMembers(): Boolean {
        for (item in selectedItems) {
            if (!item.isEmptyHeat && item.relayTeam.members.size < 4) {
                return false
            }
        }
        return true
    }

    /**
     * Clears sections, expansion, selection and the assignments map; the next grouping call then
     * rebuilds assignments from the results it is given.
     */
    fun resetData() {
        mSections.clear()
        collapsedItems.clear()
        expandedSubItems.clear()
        selectedItems.clear()
        headerSelectedItems.clear()
        assignments.clear()
    }

    fun isSelected(swimmer: UISwimObject): Boolean {
        return selectedItems.contains(swimmer)
    }

    /**
     * Clears the selected flag on each selected row's heatResult and on its map assignment before
     * emptying both selection lists, so no flag stays set on an entry no longer in the list.
     */
    fun deselectAll() {
        for (i in selectedItems) {
            if (i.heatResult != null) {
                i.heatResult.isSelected = false
            }

            if (assignments[getAssignmentMapKey(i)] != null) {
                assignments[getAssignmentMapKey(i)]?.isSelected = false
            }
        }
        selectedItems.clear()
        headerSelectedItems.clear()
    }

    /**
     * Clears both selected flags and removes the row; the header selection is left for the caller.
     */
    fun deselectItem(swimmer: UISwimObject) {
        if (swimmer.heatResult != null) {
            swimmer.heatResult.isSelected = false
        }

        if (assignments[getAssignmentMapKey(swimmer)] != null) {
            assignments[getAssignmentMapKey(swimmer)]?.isSelected = false
        }

        selectedItems.remove(swimmer)
    }

    /**
     * Uses the swimmer id when the row has a swimmer and the team name when it has a relay team,
     * matching the map's key rule; any other row gives an empty key.
     */
    private fun getAssignmentMapKey(swimmer: UISwimObject): String {
        if (swimmer.swimmer != null) {
            return swimmer.swimmer.id.toString()
        } else if (swimmer.relayTeam != null) {
            return swimmer.relayTeam.teamName
        }
        return ""
    }

    /**
     * Does nothing for a row already selected, so the flags and list never hold duplicates.
     */
    fun selectItem(swimmer: UISwimObject) {
        if (!selectedItems.contains(swimmer)) {

            if (swimmer.heatResult != null) {
                swimmer.heatResult.isSelected = true
            }

            if (assignments[getAssignmentMapKey(swimmer)] != null) {
                assignments[getAssignmentMapKey(swimmer)]?.isSelected = true
            }

            selectedItems.add(swimmer)
        }
    }

    /**
     * Matches rows by id against the swimmer's member id and sets only the first match's
     * heatResult flag; selectedItems and the assignments map are not touched.
     */
    fun selectItem(swimmer: Swimmer) {
        loop@ for (h in mSections) {
            if (!h.hasSwimmers()) {
                continue
            }

            for (swim in h.swimmers) {
                if (swim.id == swimmer.memberId) {
                    swim.heatResult.isSelected = true
                    break@loop
                }
            }
        }
    }

    /**
     * Mirror of the Swimmer selectItem overload: clears only the first matching row's heatResult
     * flag.
     */
    fun deselectItem(swimmer: Swimmer) {
        loop@ for (h in mSections) {
            if (!h.hasSwimmers()) {
                continue
            }

            for (swim in h.swimmers) {
                if (swim.id == swimmer.memberId) {
                    swim.heatResult.isSelected = false
                    break@loop
                }
            }
        }
    }

    /**
     * Returns the live list, so later header changes show through it.
     */
    fun getSelectedHeaders(): List<String> {
        return headerSelectedItems
    }

    /**
     * Adds each header to the current selection without clearing it first; null means none. A
     * string that is not an integer throws NumberFormatException.
     */
    fun setSelectedHeaders(selectedHeaders: List<String>?) {
        val headers = selectedHeaders ?: emptyList<String>()
        for (i in headers) {
            selectHeader(Integer.parseInt(i))
        }
    }

    fun isHeaderSelected(i: Int): Boolean {
        return headerSelectedItems.contains(i.toString())
    }

    fun deselectAllHeaders() {
        headerSelectedItems.clear()
    }

    fun deselectHeader(i: Int) {
        headerSelectedItems.remove(i.toString())
    }

    fun selectHeader(i: Int) {
        if (!headerSelectedItems.contains(i.toString())) {
            headerSelectedItems.add(i.toString())
        }
    }

    /**
     * Collects the heatResult of each selected row in selection order.
     */
    fun getSelectedAssignments(): List<RMEventAssignment> {
        val result = ArrayList<RMEventAssignment>()
        selectedItems.forEach { i -> result.add(i.heatResult) }
        return result
    }

    /**
     * The list is emptied and refilled through selectItem so each row's heatResult and map
     * assignment get their selected flag.
     */
    fun setSelectedItems(selectedItems: List<UISwimObject>) {
        this.selectedItems.clear()
        for (i in selectedItems) {
            selectItem(i)
        }
    }

    /**
     * True when no selected row is in a positive heat, which includes an empty selection.
     */
    fun isAllSelectionUnAssigned(): Boolean {
        for (swim in selectedItems) {
            if (swim.heatResult != null && swim.heatResult.heat > 0) {
                return false
            }
        }
        return true
    }

    /**
     * Clears all selection first, then selects the header of every section with swimmers. Rows are
     * selected only when assigned is true, and then only rows with no heatResult or a heat of 0 or
     * more; for false or null, only headers end up selected.
     */
    fun checkAll(assigned: Boolean?) {
        deselectAll()
        for (h in mSections) {
            if (h.hasSwimmers()) {
                selectHeader(h.heat)
                for (swim in h.swimmers) {
                    if (assigned == true && (swim.heatResult == null || swim.heatResult.heat >= 0)) {
                        selectItem(swim)
                    }
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * True once any row in a section with swimmers has a heatResult with a heat of 0 or more.
     */
    fun hasAvailableSwimmersForRace(): Boolean {
        for (h in mSections) {
            if (h.hasSwimmers()) {
                for (swim in h.swimmers) {
                    if (swim.heatResult != null && swim.heatResult.heat >= 0) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun uncheckAll() {
        deselectAll()
        notifyDataSetChanged()
    }

    /**
     * Read from the cached options on every access.
     */
    val totalHeat: Int
        get() = CacheDataManager.getSelectOptions().maxHeats

    /**
     * One heat section: heat identifies it, and swimmers holds its rows in display order,
     * including empty-heat rows and any placeholder.
     */
    inner class HeaderInfo(var heat: Int) {
        val swimmers = ArrayList<UISwimObject>()
        private var numberOfEmptyHeat: Int = 0
        private var isHasSwimmers = true

        /**
         * Positive heats read "Heat n", heat 0 reads "Unassigned Heat", and any other value reads
         * "Scratched"; the swimmer grouping finds the scratch section by this title.
         */
        val title: String
            get() {
                if (heat > 0) {
                    return "Heat $heat"
                } else if (heat == 0) {
                    return "Unassigned Heat"
                }
                return "Scratched"
            }

        /**
         * Rows added by appendHeatItem are not counted: three swimmers plus two missed-heat rows
         * give 3.
         */
        val swimmerCount: Int
            get() = swimmers.size - numberOfEmptyHeat

        /**
         * Starts true and is set false only by normalizeSwimmers, so sections never normalized
         * report swimmers even when empty.
         */
        fun hasSwimmers(): Boolean {
            return isHasSwimmers
        }

        fun appendSwimmer(swimmer: Swimmer, assignment: RMEventAssignment?) {
            swimmers.add(UISwimObject(swimmer, assignment))
        }

        fun appendRelayTeam(team: RelayTeam, assignment: RMEventAssignment?) {
            swimmers.add(UISwimObject(team, assignment))
        }

        /**
         * A section without swimmers treats any row as its first; otherwise the row's index is
         * found with equals.
         */
        fun isFirstSwimmer(swimmer: UISwimObject): Boolean {
            if (!isHasSwimmers) {
                return true
            }
            val index = swimmers.indexOf(swimmer)
            return index == 0
        }

        /**
         * A section without swimmers treats any row as its last; otherwise the row must sit at the
         * final index.
         */
        fun isLastSwimmer(swimmer: UISwimObject): Boolean {
            if (!isHasSwimmers) {
                return true
            }
            val index = swimmers.indexOf(swimmer)
            return index == swimmers.size - 1
        }

        /**
         * Adds a row for a heat that has no entries and counts it so swimmerCount can leave it
         * out.
         */
        fun appendHeatItem(heat: Int) {
            swimmers.add(UISwimObject(heat))
            numberOfEmptyHeat++
        }

        // an empty section gets one placeholder row so its header is still shown
        fun normalizeSwimmers(): Int {
            // Returns the number of rows added so the caller can add it to totalItems: 0 for a
            // section with rows, 1 for an empty one, which gets a placeholder swimmer named after
            // its heat and is marked as having no swimmers.
            if (swimmers.size > 0) {
                isHasSwimmers = true
                return 0
            }

            val swimmer = Swimmer()
            swimmer.setFirstName("Heat $heat")
            swimmer.setLastName("Heat $heat")
            val assignment = RMEventAssignment("Heat $heat Heat $heat")
            assignment.heat = heat
            swimmers.add(UISwimObject(swimmer, assignment))
            isHasSwimmers = false
            return 1
        }

    }


    /**
     * Every field is nullable and read with safe calls, so the header layout may lack any of these
     * views.
     */
    private inner class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var seperator: View? = null
        var icnArrow: View? = null
        var ltCount: View? = null
        var ltHeader: View? = null
        var ltTitle: View? = null
        var lblHeatLane: TextView? = null
        var lblTitle: TextView? = null

        var chkSelect: CheckBox? = null
    }

    /**
     * Every field is nullable and read with safe calls, because the swimmer and relay layouts need
     * not contain the same views.
     */
    private inner class ViewHolder {
        var ltHeat: View? = null
        var ltSwimmer: View? = null
        var txtTitle: TextView? = null
        var bottomLine: View? = null
        var txtEntryTime: TextView? = null
        var entryTimeColors: ColorStateList? = null
        var txtHeatLane: TextView? = null
        var txtSwimmerName: TextView? = null
        var icnQualified: View? = null

        //TimeRace
        var ltTimeRaceResults: ViewGroup? = null
        var ltRaceSplits: ViewGroup? = null

        //relay swimmers
        var ltRelayMembers: ViewGroup? = null
        var scrollMembers: HorizontalScrollView? = null

        var chkSelect: CheckBox? = null
        var icnFullRace: View? = null
        var icnShowTeam: View? = null
        var btnSplit: View? = null
        var icnSplit: View? = null
        var icnTopArrow: View? = null
        var txtEntryTimeHanded: View? = null
    }

    /**
     * Callbacks fired from row and header clicks; each is reached only when listener is set.
     */
    interface RunmeetEventAssignmentsAdapterListener {
        fun onDeleteTimeRace(swimmer: UISwimObject, raceResult: RaceResult)

        fun onSwimmerItemClicked(
            swimmer: UISwimObject,
            swimmers: List<UISwimObject>,
            assignment: RMEventAssignment,
            assignments: List<RMEventAssignment>
        )

        fun onHeatLaneTextClicked(memberId: Int, heat: Int, lane: Int)

        fun onSwimmerCheckedChanged(swimmer: UISwimObject, isChecked: Boolean)
    }
}
