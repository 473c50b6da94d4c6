/*
 * Feeds a sticky-header list of meet events, grouping them into sections by event number, by age
 * group or by another key chosen by the sort option, and gives section jumps through
 * SectionIndexer. groupEventMeets is the entry point: it records the sort and its direction, then
 * picks a grouping method. That method rebuilds mSections, mSectionIndices and mSectionHeaders,
 * counts rows into totalMeetEntries and calls notifyDataSetChanged. Row and header binding map a
 * flat list position onto a section by walking mSections and subtracting section sizes. Selection,
 * collapse and expanded-panel state are kept as lists of ids written as strings, and clicks update
 * that state and report to the optional listener.
 */
package com.elrafen.swimcore.meet.entries.events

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
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODTextView
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * Open so subclasses can swap layouts, the view holder, the meet-entries mode flag and the
 * selectable-item rule. In the base mode (isMeetEntriesAdapter true) each row also shows session,
 * day and the requested-swimmer controls.
 */
open class MeetEntriesEventMeetsAdapter(protected val currentContext: Context) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {
    /**
     * Callbacks to the hosting screen. Each one receives the bound event, and
     * onEventMeetCheckChanged is also fired from a header checkbox with that section's first
     * event.
     */
    interface MeetEntriesEventMeetsAdapterListener {
        fun onEventMeetCheckChanged(meetEvent: MEMeetEvent?, isChecked: Boolean)
        fun onEventMeetSelected(meetEvent: MEMeetEvent?)
        fun onRequestedSwimmersRequired(meetEvent: MEMeetEvent?)
    }

    /**
     * One section. id is the header id returned by getHeaderId and is the key for collapse and
     * header selection. title is shown in the header and is the text events are matched against
     * while grouping.
     */
    inner class HeaderInfo(var id: Int, var title: String) {
        protected val meets: MutableList<MEMeetEvent> = ArrayList<MEMeetEvent>()

        /**
         * Runs after meets is initialised, so every section starts empty.
         */
        init {
            setMeetEntries(ArrayList<MEMeetEvent>())
        }

        /**
         * Returns the live list, not a copy; getEventMeet and getHeaderInfo compute flat positions
         * from its size.
         */
        val meetEntries: MutableList<MEMeetEvent>
            get() = this.meets

        /**
         * Replaces the contents in place; a null argument is treated as an empty list.
         */
        fun setMeetEntries(meets: List<MEMeetEvent>?) {
            this.meets.clear()
            this.meets.addAll(meets ?: emptyList())
        }

        fun appendEventMeet(meet: MEMeetEvent) {
            meets.add(meet)
        }

        fun hasMeets(): Boolean {
            return meets.size > 0
        }

        /**
         * Matches by eventNumber ignoring case rather than by identity, so any event sharing the
         * first event's number counts as first. An empty section reports true.
         */
        fun isFirstItem(meet: MEMeetEvent): Boolean {
            if (!hasMeets())
                return true
            return meets.get(0).eventNumber.equals(meet.eventNumber, ignoreCase = true)
        }

        /**
         * Same eventNumber comparison against the section's final entry; an empty section reports
         * true.
         */
        fun isLastItem(meet: MEMeetEvent): Boolean {
            if (!hasMeets())
                return true
            return meets.get(meets.size - 1).eventNumber.equals(meet.eventNumber, ignoreCase = true)
        }

        /**
         * True only when some event is requested by a swimmer and already has at least one
         * requested swimmer. In meet-entries mode this decides whether the header checkbox shows.
         */
        fun hasRequestedSwimmers(): Boolean {
            if (hasMeets()) {
                for (meetEvent: MEMeetEvent in meets) {
                    if (meetEvent.isRequestedBySwimmer && meetEvent.requestedSwimmers.size > 0)
                        return true
                }
            }
            return false
        }

        /**
         * Returns 0, so the loops that add its result to totalMeetEntries leave the count
         * unchanged.
         */
        fun normalizeMeets(): Int {
            return 0
        }
    }

    /**
     * groupEventMeets sets this before grouping, because the section comparators read it while
     * they sort headers.
     */
    protected var isDescendingOrder: Boolean = false
    /**
     * Row count reported by getCount. Each grouping method resets it to zero and adds one per
     * input event.
     */
    protected var totalMeetEntries: Int = 0
    /**
     * The setter first clears all collapse state, then, when true, marks every current section
     * collapsed, then refreshes. Collapse state only changes how headers are drawn, not getCount.
     */
    protected var isCollapse: Boolean = false
        set(value) {
            field = value
            expandAll()
            if (field) {
                for (headerInfo: HeaderInfo in this.mSections)
                    collapse(headerInfo.id.toLong())
            }

            notifyDataSetChanged()
        }
    /**
     * Sections in display order. A row's flat position is its index within its section plus the
     * sizes of all earlier sections.
     */
    protected var mSections: MutableList<HeaderInfo> = ArrayList<HeaderInfo>()
    /**
     * Section labels for SectionIndexer, parallel to mSections; event-number grouping leaves its
     * single entry null.
     */
    protected var mSectionHeaders: Array<String?> = kotlin.arrayOfNulls<String?>(0)
    /**
     * First flat position of each section, parallel to mSections. While grouping, -1 marks a
     * section that has no matched event yet.
     */
    protected var mSectionIndices: IntArray = IntArray(0)
    protected var mInflater: LayoutInflater = LayoutInflater.from(currentContext)
    var listener: MeetEntriesEventMeetsAdapterListener? = null
    /**
     * Ids of collapsed sections as strings. The private setter lets callers change the list's
     * contents but not replace the list.
     */
    var collapsedItems: MutableList<String> = ArrayList<String>()
        private set
    /**
     * Ids of checked events as strings. getSelectedItems returns this same list, and resetData
     * swaps in a new one, so references taken earlier stop following the adapter.
     */
    private var selectedItems: MutableList<String> =
        ArrayList<String>()
    /**
     * Set to the event id when a row is clicked, before the listener is notified.
     */
    protected var selectedId: Int = 0
    /**
     * Ids of checked headers as strings. Selecting or deselecting a header also changes the
     * selected items of that section.
     */
    private var selectedHeaders: MutableList<String> =
        ArrayList<String>()
    /**
     * Event ids whose requested-swimmer panel is open. getView reads it on every bind, so the
     * panel state survives view recycling.
     */
    private var displayedRequestedSwimmers: MutableList<String> =
        ArrayList<String>()
    /**
     * Layout inflated for each row. Ids missing from an overriding layout leave holder fields
     * null, and binding skips them through its ?. calls.
     */
    open val viewItemResourceId: Int
        get() = R.layout.meet_entries_event_meet_requested_event_sub_item
    open val headerResourceId: Int
        get() = R.layout.meet_entries_event_meet_group_item
    /**
     * Switches getView and getHeaderView between two layouts. One is the meet-entries layout with
     * session, day and requested swimmers; the other only shows a swimmers title on each section's
     * first row.
     */
    open val isMeetEntriesAdapter: Boolean
        get() = true
    /**
     * Defaults to EVENT_NUMBER, and groupEventMeets falls back to it on null. getHeaderView reads
     * it to decide whether header checkboxes show.
     */
    protected var sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY =
        Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER

    /**
     * Runs after the field initialisers above, so resetData replaces lists that already exist.
     */
    init {
        resetData()
    }

    /**
     * Returns the live list, so changes made by the caller change the adapter's selection.
     */
    fun getSelectedItems(): MutableList<String> {
        return this.selectedItems
    }

    fun getSelectedHeaders(): MutableList<String> {
        return this.selectedHeaders
    }

    fun getDisplayedRequestedSwimmers(): MutableList<String> {
        return this.displayedRequestedSwimmers
    }

    /**
     * Only refreshes the views; no data or selection state is cleared.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * Counts every event passed to the last grouping call; collapsed sections are still counted.
     */
    override fun getCount(): Int {
        return totalMeetEntries
    }

    /**
     * Always null. Rows read their event through getEventMeet, and callers can use allEvents.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Binds one event row: finds the event and its section by flat position, then reuses or
     * inflates the view and its holder. Click listeners are attached again on every bind because a
     * recycled view would otherwise keep listeners that capture an earlier event.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val adapter = this
        val eventMeet: MEMeetEvent? = this.getEventMeet(position)
        val headerInfo: HeaderInfo? = this.getHeaderInfo(position)
        var holder: ViewHolder?
        if (convertView == null) {
            convertView = this.mInflater.inflate(this.viewItemResourceId, parent, false)
            holder = this.createViewHolder()
            adapter.findControlsInViewHolder(convertView!!, holder)
            convertView.tag = holder
        } else {
            val tag: Any? = convertView.tag
            // A recycled view without a ViewHolder tag gives a null holder, and the row is
            // returned unbound.
            holder = tag as? ViewHolder
        }

        if (holder != null && eventMeet != null) {
            // Records the clicked id before the ripple callback runs the listener, so selectedId
            // is already set when onEventMeetSelected fires.
            convertView?.setOnClickListener(View.OnClickListener {
                adapter.selectedId = eventMeet.id
                UIHelper.onRippleControlClicked(Runnable {
                    if (adapter.listener != null)
                        adapter.listener!!.onEventMeetSelected(eventMeet)
                })
            })

            holder.txtTitle?.setText(eventMeet.eventTitle)
            // Relay events show numberRelays and other events show numberSwimmers; requested
            // events add the requested-swimmer count. For example, a relay with 4 relays and 2
            // requested swimmers shows 4 (2), and an individual event with 12 swimmers and no
            // request shows 12.
            holder.txtSwimmers?.setText(
                "${(if (eventMeet.isRelayEvent) eventMeet.numberRelays else eventMeet.numberSwimmers)}${(if (eventMeet.isRequestedBySwimmer) " (" + eventMeet.requestedSwimmers.size + ")" else "")}"
            )
            holder.txtNumber?.setText(eventMeet.eventNumber)
            // The divider is hidden under a section's last row; isLastItem decides the match by
            // eventNumber.
            if (headerInfo != null && headerInfo.isLastItem(eventMeet))
                holder.bottomLine?.visibility = View.GONE
            else
                holder.bottomLine?.visibility = View.VISIBLE

            setTextColor(holder.txtTitle, eventMeet)
            setTextColor(holder.txtNumber, eventMeet)
            setTextColor(holder.txtSwimmers, eventMeet)

            val chkSelect: CheckBox? = holder.chkSelect
            if (chkSelect != null) {
                // Updates the adapter's own selection first, then calls the subclass hook, then
                // the external listener, so both of them see the new state.
                chkSelect.setOnClickListener(View.OnClickListener {
                    val isChecked: Boolean = chkSelect.isChecked
                    if (isChecked)
                        this.selectItem(eventMeet.id)
                    else
                        this.deselectItem(eventMeet.id)

                    adapter.onEventMeetCheckChanged(eventMeet, isChecked)
                    if (adapter.listener != null)
                        adapter.listener!!.onEventMeetCheckChanged(eventMeet, isChecked)
                })
            }

            // Runs after the listener is attached. Setting isChecked in code fires no
            // OnClickListener, so restoring the state here reports no change.
            chkSelect?.isChecked = isSelected(eventMeet.id)
            if (isMeetEntriesAdapter) {
                setTextColor(holder.txtSession, eventMeet)
                setTextColor(holder.txtDOW, eventMeet)
                holder.txtSession?.text = "Session " + eventMeet.session
                holder.txtDOW?.text = String.format("DAY %d", eventMeet.day)

                val ltRequestedSwimmers: LinearLayout? = holder.ltRequestedSwimmers
                // The container is recycled along with the row, so it is emptied on every bind;
                // otherwise it would keep swimmer rows from another event.
                val ltSwimmers: ViewGroup? = ltRequestedSwimmers?.findViewById<ViewGroup>(R.id.ltSwimmers)
                //clear existing requested members list
                ltSwimmers?.removeAllViews()
                if (eventMeet.isRequestedBySwimmer) {
                    val icnSwimmers: View? = holder.icnSwimmers
                    val btnSwimmers: View? = holder.btnSwimmers
                    btnSwimmers?.setOnClickListener(View.OnClickListener {
                        // Toggles the panel. Hiding removes the id and collapses the panel.
                        // Showing records the id even when no swimmers are loaded yet, so once the
                        // host loads them and refreshes, the next bind draws the panel open.
                        if (this.isDisplayingRequestedSwimmers(eventMeet.id)) {
                            this.hideRequestedSwimmers(eventMeet.id)
                            UIHelper.collapse(ltRequestedSwimmers)
                            ltRequestedSwimmers?.visibility = View.GONE
                            UIHelper.setImageBackground(
                                icnSwimmers,
                                UIHelper.getDrawable(R.drawable.arrow_forward_dark_gray)
                            )
                        } else {
                            adapter.showRequestedSwimmers(eventMeet.id)
                            if (eventMeet.requestedSwimmers.size > 0) {
                                UIHelper.expand(ltRequestedSwimmers)
                                ltRequestedSwimmers?.visibility = View.VISIBLE
                                UIHelper.setImageBackground(
                                    icnSwimmers,
                                    UIHelper.getDrawable(R.drawable.arrow_down_dark_gray)
                                )
                            } else {
                                // With no swimmers loaded, the panel stays closed and the host is
                                // asked to fetch them.
                                if (adapter.listener != null)
                                    adapter.listener!!.onRequestedSwimmersRequired(eventMeet)
                            }
                        }
                    })

                    //bind requested members
                    bindRequestedSwimmersList(ltSwimmers, eventMeet.requestedSwimmers)
                    // Panel visibility and the arrow icon are computed again from
                    // displayedRequestedSwimmers rather than kept in the view, so recycled rows
                    // show the right state.
                    ltRequestedSwimmers?.visibility =
                        if (isDisplayingRequestedSwimmers(eventMeet.id)) View.VISIBLE else View.GONE
                    UIHelper.setImageBackground(
                        icnSwimmers,
                        UIHelper.getDrawable(
                            if (isDisplayingRequestedSwimmers(eventMeet.id))
                                R.drawable.arrow_down_dark_gray
                            else
                                R.drawable.arrow_forward_dark_gray
                        )
                    )
                    holder.btnSwimmers?.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the button's space in the layout, unlike GONE.
                    holder.btnSwimmers?.visibility = View.INVISIBLE
                    ltRequestedSwimmers?.visibility = View.GONE
                }
            } else {
                // Outside meet-entries mode, the swimmers title appears only above the first row
                // of each section.
                if (headerInfo != null && headerInfo.isFirstItem(eventMeet))
                    holder.lblSwimmersTitle?.visibility = View.VISIBLE
                else
                    holder.lblSwimmersTitle?.visibility = View.GONE
            }
        }
        return convertView!!
    }

    /**
     * Lays the swimmers out two per horizontal row, each taking equal width through weight 1, with
     * any odd swimmer alone at the end. For 5 swimmers that gives rows (0,1) and (2,3), then
     * swimmer 4 by itself. Each name is shown as last name, comma, first name.
     */
    protected fun bindRequestedSwimmersList(ltSwimmers: ViewGroup?, swimmers: List<Swimmer>?) {
        // Returns before adding any view or click listener when there is nothing to show.
        if (swimmers == null || swimmers.isEmpty())
            return

        var i = 0
        // Loops only while a full pair remains. i ends on the leftover swimmer's index when the
        // count is odd, and on size when it is even.
        while (i + 1 < swimmers.size) {
            val ltRequestedSwimmers = LinearLayout(currentContext)
            ltRequestedSwimmers.orientation = LinearLayout.HORIZONTAL
            val ltParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            ltParams.weight = 1f

            //create requested swimmer row
            val txtAthlete1 = ODTextView(currentContext)
            txtAthlete1.setText(swimmers.get(i).lastName + ", " + swimmers.get(i).firstName)
            ltRequestedSwimmers.addView(txtAthlete1, ltParams)

            val txtAthlete2 = ODTextView(currentContext)
            txtAthlete2.setText(swimmers.get(i + 1).lastName + ", " + swimmers.get(i + 1).firstName)
            ltRequestedSwimmers.addView(txtAthlete2, ltParams)

            ltSwimmers?.addView(ltRequestedSwimmers)
            i += 2
        }

        if (i < swimmers.size) {
            val txtAthlete = ODTextView(currentContext)
            txtAthlete.setText(swimmers.get(i).lastName + ", " + swimmers.get(i).firstName)
            ltSwimmers?.addView(txtAthlete)
        }

        // Tapping the list opens an info dialog over the current activity from CoreAppService. The
        // dialog lists every swimmer's fullNameInList on its own line.
        ltSwimmers?.setOnClickListener(View.OnClickListener {
            var membersRequestedStr = ""
            for (s: Swimmer in swimmers)
                membersRequestedStr += s.fullNameInList + "\r\n"

            DialogHelper.displayInfoDialog(
                CoreAppService.getInstance().currentActivity as FragmentActivity?,
                UIHelper.getResourceString(R.string.members_requested),
                membersRequestedStr,
                Gravity.START or Gravity.CENTER_VERTICAL
            )
        })
    }

    /**
     * Binds the section header for the flat position of any of its rows; getHeaderId makes rows of
     * one section share a header by section id.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: HeaderViewHolder?
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView = this.mInflater.inflate(this.headerResourceId, parent, false)
            holder.txtTitle = convertView.findViewById<TextView>(R.id.txtTitle)
            holder.txtCount = convertView.findViewById<TextView>(R.id.txtCount)
            holder.seperator = convertView.findViewById<View?>(R.id.seperator)
            holder.ltHeader = convertView.findViewById<View?>(R.id.ltHeader)
            holder.ltTitle = convertView.findViewById<View?>(R.id.ltTitle)
            holder.sepHeader = convertView.findViewById<View?>(R.id.sepHeader)
            holder.icnArrow = convertView.findViewById<View?>(R.id.icnArrow)
            holder.chkSelect = convertView.findViewById<CheckBox?>(R.id.chkSelect)
            convertView.tag = holder
        } else {
            val tag: Any? = convertView.tag
            holder = tag as? HeaderViewHolder
        }
        val headerInfo: HeaderInfo? = this.getHeaderInfo(position)

        if (holder != null && headerInfo != null) {
            holder.txtTitle?.text = headerInfo.title
            // An empty section shows a count of 0.
            if (headerInfo.hasMeets()) {
                holder.txtCount?.text = "" + headerInfo.meetEntries.size
            } else {
                holder.txtCount?.text = "0"
            }

            // By default the separator shows and the arrow is hidden; a non-empty, expanded
            // section swaps them.
            holder.seperator?.visibility = View.VISIBLE
            holder.icnArrow?.visibility = View.GONE
            val headerId: Long = this.getHeaderId(position)
            if (headerInfo.hasMeets() && !this.collapsedItems.contains("" + headerId)) {
                holder.seperator?.visibility = View.GONE
                holder.icnArrow?.visibility = View.VISIBLE
            }

            //checkbox handling
            holder.chkSelect?.visibility =
                if (this.sortBy != Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.REQUESTED_EVENTS || headerInfo.title.lowercase(Locale.getDefault())
                        .contains("pending")
                ) View.VISIBLE else View.GONE
            // The checked state comes from selectedHeaders, keyed by section id. The visibility
            // rule just above shows the box for every sort except REQUESTED_EVENTS; under that
            // sort, only a header whose lower-cased title contains pending gets one.
            val chkSelect: CheckBox? = holder.chkSelect
            chkSelect?.isChecked = isHeaderSelected(headerId.toInt())

            val adapter = this
            if (chkSelect != null) {
                // The click goes through selectHeader or deselectHeader to the section's items and
                // reports the section's first event to the listener. It then refreshes so the row
                // checkboxes show the new state.
                chkSelect.setOnClickListener(View.OnClickListener {
                    val isChecked: Boolean = chkSelect.isChecked
                    if (isChecked)
                        this.selectHeader(headerId.toInt())
                    else
                        this.deselectHeader(headerId.toInt())

                    if (adapter.listener != null)
                        adapter.listener!!.onEventMeetCheckChanged(headerInfo.meetEntries.get(0), isChecked)

                    notifyDataSetChanged()
                })
            }

            // In meet-entries mode, the header bar and its separator show only for a non-empty,
            // expanded section. The checkbox shows only when the section has loaded requested
            // swimmers, replacing the sort-based rule.
            if (isMeetEntriesAdapter) {
                holder.ltHeader?.visibility = View.GONE
                holder.sepHeader?.visibility = View.GONE
                if (headerInfo.hasMeets() && !this.collapsedItems.contains("" + headerId)) {
                    holder.ltHeader?.visibility = View.VISIBLE
                    holder.sepHeader?.visibility = View.VISIBLE
                }

                holder.chkSelect?.visibility =
                    if (headerInfo.hasRequestedSwimmers()) View.VISIBLE else View.GONE
            }
        }
        return convertView!!
    }

    /**
     * Returns -1 for a position past the last row.
     */
    override fun getHeaderId(position: Int): Long {
        val headerInfo: HeaderInfo? = this.getHeaderInfo(position)
        if (headerInfo != null) return headerInfo.id.toLong()
        return -1
    }

    /**
     * Clamps an out-of-range section to the first or last one, and returns 0 when there are no
     * sections. Example: with indices [0, 3], section 5 returns 3.
     */
    override fun getPositionForSection(section: Int): Int {
        var section = section
        if (this.mSectionIndices.size == 0) {
            return 0
        }

        if (section >= this.mSectionIndices.size) {
            section = this.mSectionIndices.size - 1
        } else if (section < 0) {
            section = 0
        }
        return this.mSectionIndices.get(section)
    }

    /**
     * Returns the last section whose start is at or before the position; this assumes the starts
     * ascend. With indices [0, 3], position 2 stops at i = 1 and returns 0, and position 4 runs
     * past the loop and returns 1. A position below the first start returns -1.
     */
    override fun getSectionForPosition(position: Int): Int {
        var i = 0
        val size: Int = this.mSectionIndices.size
        while (i < size) {
            if (position < this.mSectionIndices.get(i)) {
                return i - 1
            }
            i++
        }

        return this.mSectionIndices.size - 1
    }

    override fun getSections(): Array<String?> {
        return this.mSectionHeaders
    }

    /**
     * Puts every event into the single ALL EVENTS section in input order and renumbers ids from 1.
     * Ids set earlier are overwritten, so selection, collapse and panel state now key on these new
     * numbers.
     */
    fun groupEventMeetsByEventNumber(meets: List<MEMeetEvent>) {
        initSectionsByEventNumber(meets)
        var iIndex: Int = 0
        totalMeetEntries = 0

        // initSectionsByEventNumber always adds exactly one section, so index 0 exists.
        val headerInfo: HeaderInfo = mSections.get(0)
        for (iEvent: MEMeetEvent in meets) {
            iEvent.id = ++iIndex
            totalMeetEntries += 1
            headerInfo.appendEventMeet(iEvent)
        }

        for (header: HeaderInfo in mSections)
            totalMeetEntries += header.normalizeMeets()

        notifyDataSetChanged()
    }

    /**
     * Sets up one section, with id 1, starting at flat position 0 and with one null section label.
     */
    protected fun initSectionsByEventNumber(meets: List<MEMeetEvent>?) {
        mSections.clear()
        mSectionIndices = IntArray(1)
        mSectionIndices[0] = 0
        mSectionHeaders = kotlin.arrayOfNulls<String?>(1)

        mSections.add(HeaderInfo(1, "ALL EVENTS"))
    }

    /**
     * Collects distinct age-group headers in first-seen order, relying on AgeGroupHeader equality
     * for the duplicate check, and sorts them. It then creates one empty section per header, with
     * ids 1..n and start markers at -1.
     */
    private fun initSectionsWithAgeGroup(
        source: List<MEMeetEvent>,
        sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY
    ) {
        val headers: MutableList<UIHelper.AgeGroupHeader> =
            ArrayList<UIHelper.AgeGroupHeader>()

        for (meet: MEMeetEvent in source) {
            val ageGroupHeader: UIHelper.AgeGroupHeader = UIHelper.AgeGroupHeader(
                meet.ageGroup, meet.ageHigh, meet.ageLow
            )
            if (!headers.contains(ageGroupHeader)) headers.add(ageGroupHeader)
        }

        Collections.sort<UIHelper.AgeGroupHeader>(
            headers,
            object : Comparator<UIHelper.AgeGroupHeader> {
                override fun compare(
                    c1: UIHelper.AgeGroupHeader,
                    c2: UIHelper.AgeGroupHeader
                ): Int {
                    // Orders by ageLow. On a tie with ageLow 0 it compares ageHigh, otherwise
                    // ageHighValue, and each comparison is reversed when descending. Ascending
                    // example: ageLow 9 comes before ageLow 11, and with ageLow 0 on both, ageHigh
                    // 8 comes before ageHigh 10.
                    if (c1.ageLow != c2.ageLow)
                        return if (isDescendingOrder) c2.ageLow - c1.ageLow else c1.ageLow - c2.ageLow

                    if (c1.ageLow == 0)
                        return if (isDescendingOrder) c2.ageHigh - c1.ageHigh else c1.ageHigh - c2.ageHigh

                    return if (isDescendingOrder) c2.ageHighValue - c1.ageHighValue else c1.ageHighValue - c2.ageHighValue
                }
            })


        mSections.clear()
        mSectionIndices = IntArray(headers.size)
        mSectionHeaders = arrayOfNulls<String?>(headers.size)

        for (i in headers.indices) {
            mSectionIndices[i] = -1
            mSectionHeaders[i] = headers.get(i).title

            val headerInfo = HeaderInfo(i + 1, headers.get(i).title)
            mSections.add(headerInfo)
        }
    }

    /**
     * Places each event into the first section whose title equals its ageGroup ignoring case,
     * recording the first match per section as a start marker.
     */
    fun groupEventMeetsWithAgeGroup(
        meets: List<MEMeetEvent>,
        sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY
    ) {
        initSectionsWithAgeGroup(meets, sortBy)
        totalMeetEntries = 0
        val iSize = meets.size

        for (i in 0..<iSize) {
            val event: MEMeetEvent = meets.get(i)
            totalMeetEntries += 1

            for (j in mSections.indices) {
                val headerInfo = mSections.get(j)

                if (headerInfo.title.equals(event.ageGroup, ignoreCase = true)) {
                    headerInfo.appendEventMeet(event)
                    if (mSectionIndices.get(j) < 0) {
                        // Marks the section as matched; its first flat list position is set below
                        // once all events are grouped.
                        mSectionIndices[j] = i
                    }
                    break
                }
            }
        }

        for (header: HeaderInfo in this.mSections) {
            totalMeetEntries += header.normalizeMeets()
        }
        // Must run after every event is grouped, because each section's start depends on the sizes
        // of all earlier sections.
        setSectionPositions()
        notifyDataSetChanged()
    }

    /**
     * Works like the age-group variant but uses the strings from getKey as keys; duplicates are
     * found by exact string equality.
     */
    private fun initSectionsWithKey(
        source: List<MEMeetEvent>,
        sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY
    ) {
        val headers: MutableList<String> =
            ArrayList<String>()

        for (meet: MEMeetEvent in source) {
            val key: String = getKey(meet, sortBy)
            if (!headers.contains(key)) headers.add(key)
        }

        Collections.sort<String>(headers, object : Comparator<String> {
            override fun compare(c1: String, c2: String): Int {
                // Distances are compared as numbers, so 50 sorts before 100, which plain string
                // order would reverse. A key that fails to parse counts as 0.
                val result: Int =
                    (if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE) {
                        var distance1 = 0
                        var distance2 = 0
                        try {
                            distance1 = c1.toInt()
                            distance2 = c2.toInt()
                        } catch (ex: Exception) {
                        }
                        distance1 - distance2
                    } else if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION) {
                        // keys look like "DAY d - SESSION s"
                        val key1 = c1.replace("DAY|SESSION|[\\s]".toRegex(), "")
                        val strDay1 =
                            key1.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()

                        val key2 = c2.replace("DAY|SESSION|[\\s]".toRegex(), "")
                        val strDay2 =
                            key2.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()

                        // Removing DAY, SESSION and spaces turns DAY 2 - SESSION 3 into 2-3, which
                        // splits into day 2 and session 3 and scores 2 * 10000 + 3 = 20003. Day
                        // outranks session while the session stays below 10000. If parsing fails,
                        // any score already computed is kept and the other stays 0.
                        var value1: Long = 0
                        var value2: Long = 0
                        try {
                            val day1 = strDay1[0].toInt()
                            val session1 = strDay1[1].toInt()
                            value1 = (day1 * 10000 + session1).toLong()

                            val day2 = strDay2[0].toInt()
                            val session2 = strDay2[1].toInt()
                            value2 = (day2 * 10000 + session2).toLong()
                        } catch (e: Exception) {
                        }
                        (value1 - value2).toInt()
                    } else c1.compareTo(c2))

                // Descending order reverses whichever comparison was chosen; every other sort key
                // compares as case-sensitive strings.
                return if (isDescendingOrder) result * -1 else result
            }
        })

        mSections.clear()
        mSectionIndices = IntArray(headers.size)
        mSectionHeaders = arrayOfNulls<String?>(headers.size)

        for (i in headers.indices) {
            mSectionIndices[i] = -1
            mSectionHeaders[i] = headers.get(i)

            val headerInfo = HeaderInfo(i + 1, headers.get(i))
            mSections.add(headerInfo)
        }
    }

    /**
     * Same flow as the age-group variant, except each event's getKey result is matched against
     * section titles, ignoring case.
     */
    fun groupEventMeetsWithKey(
        meets: List<MEMeetEvent>,
        sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY
    ) {
        initSectionsWithKey(meets, sortBy)
        totalMeetEntries = 0
        val iSize = meets.size

        for (i in 0..<iSize) {
            val meet: MEMeetEvent = meets.get(i)
            totalMeetEntries += 1

            var j = 0
            val iLen = mSections.size
            while (j < iLen) {
                val headerInfo = this.mSections.get(j)
                if (headerInfo.title.equals(this.getKey(meet, sortBy), ignoreCase = true)) {
                    headerInfo.appendEventMeet(meet)
                    // Marks the section as matched; its first flat list position is set below
                    // once all events are grouped. The -1 placeholder is set in
                    // initSectionsWithKey, so only the first match is stored.
                    if (this.mSectionIndices.get(j) < 0) this.mSectionIndices[j] = i
                    break
                }
                j++
            }
        }

        for (header: HeaderInfo in this.mSections) {
            totalMeetEntries += header.normalizeMeets()
        }
        setSectionPositions()
        notifyDataSetChanged()
    }

    /**
     * Replaces each matched start marker with the running sum of earlier section sizes; unmatched
     * sections keep -1. Example: sizes 3, 2 and 4 give starts 0, 3 and 5.
     */
    private fun setSectionPositions() {
        var position = 0
        for (k in mSections.indices) {
            if (mSectionIndices[k] >= 0) mSectionIndices[k] = position
            position += mSections[k].meetEntries.size
        }
    }

    /**
     * GENDER and COMPETITIVE give the same gender label, and AGE_GROUP, EVENT_NUMBER and any other
     * value fall back to eventNumber. Keys built from resource strings follow the current locale's
     * strings.
     */
    private fun getKey(meet: MEMeetEvent, sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY): String {
        when (sortBy) {
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION -> return String.format("DAY %s - SESSION %s", meet.day, meet.session)
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.GENDER -> return MeetUtils.getGenderTypeLabelForEvent(meet.gender)
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.STROKE -> return UIHelper.getStrokeName(meet.stroke)
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE -> return meet.distance.toString()
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.COMPETITIVE -> return MeetUtils.getGenderTypeLabelForEvent(meet.gender)
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.REQUESTED_EVENTS -> return UIHelper.getResourceString(if (meet.isRequestedBySwimmer) R.string.label_pending_event_requests else R.string.label_no_event_requests)
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.RACE_TYPE -> return UIHelper.getResourceString(if (meet.isRelayEvent) R.string.label_relays else R.string.label_individual_medleys)
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.AGE_GROUP, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER -> return meet.eventNumber
            else -> return meet.eventNumber
        }
    }

    /**
     * Stores the sort and the direction first, because the header comparators read
     * isDescendingOrder. The input goes to MeetDataManager.sortEventsByEventNumberAndSuffix with
     * descending true only for EVENT_NUMBER in descending order; for other keys, the header
     * comparators apply the direction. A null sortBy groups by event number.
     */
    fun groupEventMeets(
        meets: List<MEMeetEvent>,
        sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY?,
        isDescendingOrder: Boolean
    ) {
        this.sortBy = sortBy ?: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER
        this.isDescendingOrder = isDescendingOrder
        MeetDataManager.sortEventsByEventNumberAndSuffix(
            meets,
            sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER && isDescendingOrder
        )

        when (sortBy) {
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER -> groupEventMeetsByEventNumber(meets)
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.AGE_GROUP -> groupEventMeetsWithAgeGroup(meets, sortBy!!)
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.GENDER, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.COMPETITIVE, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.STROKE, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.REQUESTED_EVENTS, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.RACE_TYPE -> groupEventMeetsWithKey(meets, sortBy!!)
            else -> groupEventMeetsByEventNumber(meets)
        }
    }

    /**
     * Walks the sections subtracting each size. With sizes 3 and 2, position 4 skips the first
     * section (4 - 3 = 1) and returns entry 1 of the second; positions at or past the total return
     * null.
     */
    protected fun getEventMeet(position: Int): MEMeetEvent? {
        var position = position
        for (i in mSections.indices) {
            val headerInfo = this.mSections.get(i)

            if (position < headerInfo.meetEntries.size) {
                return headerInfo.meetEntries.get(position)
            }
            position -= headerInfo.meetEntries.size
        }
        return null
    }

    /**
     * Builds a new list on each call, joining the sections in display order.
     */
    val allEvents: MutableList<MEMeetEvent>
        get() {
            val allMeets: MutableList<MEMeetEvent> =
                ArrayList<MEMeetEvent>()

            for (i in mSections.indices) {
                val headerInfo = this.mSections.get(i)

                if (headerInfo.hasMeets()) {
                    allMeets.addAll(headerInfo.meetEntries)
                }
            }
            return allMeets
        }

    /**
     * Same walk as getEventMeet, but returns the section instead of the event.
     */
    protected fun getHeaderInfo(position: Int): HeaderInfo? {
        var position = position
        for (i in mSections.indices) {
            val headerInfo = this.mSections.get(i)

            if (position < headerInfo.meetEntries.size) {
                return headerInfo
            }
            position -= headerInfo.meetEntries.size
        }
        return null
    }

    fun isGroupCollapsed(headerId: Int): Boolean {
        return this.collapsedItems.contains("" + headerId)
    }

    /**
     * Replaces the collapse state with the id of every current section.
     */
    fun collapseAll() {
        this.collapsedItems.clear()
        for (header: HeaderInfo in mSections) this.collapsedItems.add(header.id.toString() + "")
    }

    /**
     * Skips duplicates, so the single remove in expand fully clears the id.
     */
    fun collapse(headerId: Long) {
        if (!this.collapsedItems.contains("" + headerId)) this.collapsedItems.add(headerId.toString() + "")
    }

    fun expandAll() {
        this.collapsedItems.clear()
    }

    fun expand(headerId: Long) {
        this.collapsedItems.remove(headerId.toString() + "")
    }

    fun getAllSections(): MutableList<HeaderInfo> {
        return this.mSections
    }

    /**
     * Ids are compared as strings, so every select, deselect and check must write the number in
     * the same form.
     */
    fun isSelected(i: Int): Boolean {
        return this.selectedItems.contains("" + i)
    }

    fun deselectAll() {
        this.selectedItems.clear()
    }

    fun deselectItem(i: Int) {
        this.selectedItems.remove("" + i)
    }

    /**
     * Skips duplicates, so the single remove in deselectItem fully clears the id.
     */
    fun selectItem(i: Int) {
        if (!this.selectedItems.contains(i.toString() + "")) this.selectedItems.add(i.toString() + "")
    }

    /**
     * Replaces the contents in place, so the list returned by getSelectedItems stays the live one;
     * null clears it.
     */
    fun setSelectedItems(selectedItems: List<String>?) {
        this.selectedItems.clear()
        this.selectedItems.addAll(selectedItems ?: emptyList())
    }

    fun isHeaderSelected(i: Int): Boolean {
        return this.selectedHeaders.contains("" + i)
    }

    /**
     * Clears item selections too, matching the way header selection passes down to items.
     */
    fun deselectAllHeaders() {
        this.selectedHeaders.clear()
        this.selectedItems.clear()
    }

    /**
     * Removes the header id, then deselects every event in the matching non-empty section. The
     * header id is compared as an integer to HeaderInfo.id.
     */
    fun deselectHeader(i: Int) {
        this.selectedHeaders.remove("" + i)
        for (header: HeaderInfo in mSections) {
            if (i == header.id && header.hasMeets()) {
                for (ev: MEMeetEvent in header.meetEntries)
                    deselectItem(ev.id)

                break
            }
        }
    }

    /**
     * Selects only the events that isSubItemSelectable accepts, so a subclass can leave some rows
     * unchecked when their header is checked.
     */
    fun selectHeader(i: Int) {
        if (!this.selectedHeaders.contains(i.toString() + "")) this.selectedHeaders.add(i.toString() + "")

        for (header: HeaderInfo in this.mSections) {
            if (i == header.id && header.hasMeets()) {
                for (ev: MEMeetEvent in header.meetEntries) {
                    if (isSubItemSelectable(ev)) selectItem(ev.id)
                }
                break
            }
        }
    }

    fun setSelectedHeaders(selectedHeaders: List<String>?) {
        this.selectedHeaders.clear()
        this.selectedHeaders.addAll(selectedHeaders ?: emptyList())
    }

    /**
     * Hook for subclasses; the base adapter accepts every event.
     */
    protected open fun isSubItemSelectable(event: MEMeetEvent?): Boolean {
        return true
    }

    fun isDisplayingRequestedSwimmers(i: Int): Boolean {
        return this.displayedRequestedSwimmers.contains("" + i)
    }

    fun hideRequestedSwimmers(i: Int) {
        this.displayedRequestedSwimmers.remove("" + i)
    }

    fun showRequestedSwimmers(i: Int) {
        // Skips duplicates, so the single remove in hideRequestedSwimmers fully clears the id.
        if (!this.displayedRequestedSwimmers.contains(i.toString() + "")) this.displayedRequestedSwimmers.add(i.toString() + "")
    }

    fun setDisplayedRequestedSwimmers(displayedRequestedSwimmers: List<String>?) {
        this.displayedRequestedSwimmers.clear()
        this.displayedRequestedSwimmers.addAll(displayedRequestedSwimmers ?: emptyList())
    }

    /**
     * Replaces the state lists with new instances instead of clearing them, so lists returned
     * earlier by the getters no longer follow the adapter. mSectionIndices, mSectionHeaders and
     * totalMeetEntries keep their values until the next grouping call.
     */
    fun resetData() {
        this.mSections = ArrayList<HeaderInfo>()
        this.collapsedItems =
            ArrayList<String>()
        this.selectedItems =
            ArrayList<String>()
        this.displayedRequestedSwimmers =
            ArrayList<String>()
        this.selectedHeaders =
            ArrayList<String>()
    }

    /**
     * Empty hook, called from a row checkbox click after the adapter's selection is updated and
     * before the listener is told.
     */
    protected open fun onEventMeetCheckChanged(event: MEMeetEvent?, isChecked: Boolean) {
    }

    /**
     * Header views are looked up once, when a header view is inflated, and stored in its tag.
     */
    inner class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var icnArrow: View? = null
        var seperator: View? = null
        var ltHeader: View? = null
        var sepHeader: View? = null
        var ltTitle: View? = null
        var chkSelect: CheckBox? = null
    }

    /**
     * Open so subclasses can add fields and return their own subclass from createViewHolder.
     */
    open inner class ViewHolder {
        var txtTitle: TextView? = null
        var txtNumber: TextView? = null
        var txtSession: TextView? = null
        var txtDOW: TextView? = null
        var txtSwimmers: TextView? = null
        var bottomLine: View? = null
        var icnSwimmers: View? = null
        var btnSwimmers: View? = null
        var ltTitle: View? = null
        var ltRequestedSwimmers: LinearLayout? = null
        var lblSwimmersTitle: View? = null
        var chkSelect: CheckBox? = null
    }

    /**
     * Looks up every row control; ids missing from the layout leave fields null. It also sets the
     * swimmers title text, once per inflated row.
     */
    protected open fun findControlsInViewHolder(view: View, holder: ViewHolder) {
        holder.txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        holder.txtNumber = view.findViewById<TextView>(R.id.txtNumber)
        holder.txtSession = view.findViewById<TextView>(R.id.txtSession)
        holder.txtSwimmers = view.findViewById<TextView>(R.id.txtSwimmers)
        holder.txtDOW = view.findViewById<TextView>(R.id.txtDOW)

        holder.bottomLine = view.findViewById<View?>(R.id.bottomLine)
        holder.icnSwimmers = view.findViewById<View?>(R.id.icnSwimmers)
        holder.btnSwimmers = view.findViewById<View?>(R.id.btnSwimmers)
        holder.ltTitle = view.findViewById<View?>(R.id.ltTitle)

        holder.lblSwimmersTitle = view.findViewById<View?>(R.id.lblSwimmersTitle)
        holder.chkSelect = view.findViewById<CheckBox?>(R.id.chkSelect)
        holder.ltRequestedSwimmers =
            view.findViewById<LinearLayout?>(R.id.ltRequestedSwimmers)
        (holder.lblSwimmersTitle as TextView?)?.setText(UIHelper.getResourceString(R.string.label_members_teams))
    }

    /**
     * Called only when a row is inflated, right before findControlsInViewHolder fills it.
     */
    protected open fun createViewHolder(): ViewHolder {
        return ViewHolder()
    }

    /**
     * Requested events use the blue text color only in meet-entries mode; every other row uses the
     * primary text color.
     */
    protected fun setTextColor(textView: TextView?, event: MEMeetEvent) {
        if (textView != null)
            textView.setTextColor(UIHelper.getResourceColor(if (isMeetEntriesAdapter && event.isRequestedBySwimmer) R.color.primary_blue_text else R.color.primary_text_color))
    }
}
