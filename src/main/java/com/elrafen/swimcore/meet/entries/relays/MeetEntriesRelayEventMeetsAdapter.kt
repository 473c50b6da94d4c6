/*
 * Feeds a sticky-header list of relay meet events, grouping a flat event list into titled sections
 * by day and session, distance, gender, stroke, age group, or one "ALL EVENTS" section.
 * groupEventMeets sorts the input and picks a grouping routine, which builds the sections, fills
 * them, and pads empty ones with a blank placeholder event so each still owns one row. Adapter
 * positions are one flat run across the sections in order. getView, getHeaderView and getHeaderId
 * walk the sections to map a position back to its event and section. Collapse and selection state
 * are kept separately as lists of section ids in string form.
 */
package com.elrafen.swimcore.meet.entries.relays

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import java.util.ArrayList
import java.util.Collections

class MeetEntriesRelayEventMeetsAdapter(protected val currentContext: Context) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {
    /**
     * Section ids stored as strings. getHeaderView reads this list to decide whether a header
     * shows its arrow and header layout.
     */
    val collapsedItems: MutableList<String> = ArrayList()
    /**
     * Section ids stored as strings. Only the select, deselect and isSelected methods below read
     * or change it.
     */
    val selectedItems: MutableList<String> = ArrayList()
    /**
     * Setting this first expands every section, then, when true, marks every current section id as
     * collapsed. The list is then refreshed, so the change shows right away.
     */
    protected var isCollapse = false
        set(value) {
            field = value
            expandAll()
            if (value) {
                for (headerInfo in mSections) {
                    collapse(headerInfo.id.toLong())
                }
            }
            notifyDataSetChanged()
        }
    protected val mSections: MutableList<HeaderInfo> = ArrayList()
    /**
     * Section titles returned by getSections, one per section, in the same order as mSections.
     */
    protected var mSectionHeaders: Array<String?> = arrayOfNulls(0)
    /**
     * Flat adapter position where each section starts, filled by setSectionPositions. Entries stay
     * -1 for sections that never received an event.
     */
    protected var mSectionIndices: IntArray = IntArray(0)
    protected var mInflater: LayoutInflater = LayoutInflater.from(currentContext)
    /**
     * Row count returned by getCount: one per input event plus one for each placeholder added by
     * normalizeEvents.
     */
    protected var totalMeetEntries = 0
    protected val meetEntries: MutableList<MEMeetEvent> = ArrayList()
    var listener: MeetEntriesRelayEventMeetsAdapterListener? = null
    /**
     * Id of the last clicked event, written in the row click handler.
     */
    protected var selectedId = 0

    fun interface MeetEntriesRelayEventMeetsAdapterListener {
        fun onEventMeetSelected(event: MEMeetEvent, events: List<MEMeetEvent>)
    }

    private inner class ViewHolder {
        var txtNumber: TextView? = null
        var txtTitle: TextView? = null
        var txtSession: TextView? = null
        var txtTeams: TextView? = null
        var txtDOW: TextView? = null
        var ltTitle: View? = null
    }

    private inner class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var ltHeader: View? = null
        var icnArrow: View? = null
        var seperator: View? = null
    }

    override fun getCount(): Int {
        // Collapsing does not change this count, so collapsed sections still report their rows.
        return totalMeetEntries
    }

    /**
     * Rows are never fetched through getItem. getView resolves its event with getEventMeet
     * instead.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var item: View? = convertView
        val meetEntry = getEventMeet(position)
        val headerInfo = getHeaderInfo(position)
        val holder: ViewHolder?
        if (convertView == null) {
            holder = ViewHolder()
            // Inflated without attaching to parent, as the list attaches rows itself. The holder
            // is kept in the tag so recycled views skip the findViewById lookups.
            item = mInflater.inflate(R.layout.meet_entries_relay_event_meet_sub_item, parent, false)
            holder.txtTitle = item.findViewById(R.id.txtTitle)
            holder.txtNumber = item.findViewById(R.id.txtNumber)
            holder.txtSession = item.findViewById(R.id.txtSession)
            holder.txtTeams = item.findViewById(R.id.txtTeams)
            holder.txtDOW = item.findViewById(R.id.txtDOW)
            holder.ltTitle = item.findViewById(R.id.ltTitle)
            item.tag = holder
        } else {
            holder = convertView.tag as? ViewHolder
        }
        if (holder != null && meetEntry != null) {
            // The click listener is set again on every bind, so a recycled row always reports the
            // event it currently shows.
            item?.setOnClickListener {
                // Placeholder rows belong to sections whose hasEvents is false, so clicks on them
                // are ignored.
                if (headerInfo?.hasEvents() != true) return@setOnClickListener
                selectedId = meetEntry.id
                UIHelper.onRippleControlClicked {
                    // The listener receives the clicked event together with every real event
                    // across all sections, without placeholders.
                    listener?.onEventMeetSelected(meetEntry, allEvents)
                }
            }
            holder.txtTitle?.text = meetEntry.eventTitle
            holder.txtTeams?.text = meetEntry.numberRelays.toString()
            holder.txtSession?.text = "SESSION " + meetEntry.session
            holder.txtDOW?.text = String.format("Day %d", meetEntry.day)
            holder.txtNumber?.text = meetEntry.eventNumber
        }
        // When convertView was null, item is the new inflated view; otherwise it is convertView,
        // so it is never null here.
        return item!!
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var item: View? = convertView
        val holder: HeaderViewHolder?
        if (convertView == null) {
            holder = HeaderViewHolder()
            item = mInflater.inflate(R.layout.meet_entries_relay_event_meet_group_item, parent, false)
            holder.txtTitle = item.findViewById(R.id.txtTitle)
            holder.txtCount = item.findViewById(R.id.txtCount)
            holder.seperator = item.findViewById(R.id.seperator)
            holder.ltHeader = item.findViewById(R.id.ltHeader)
            holder.icnArrow = item.findViewById(R.id.icnArrow)
            item.tag = holder
        } else {
            holder = convertView.tag as? HeaderViewHolder
        }
        val headerInfo = getHeaderInfo(position)
        if (holder != null && headerInfo != null) {
            holder.txtTitle?.text = headerInfo.title
            if (headerInfo.hasEvents()) holder.txtCount?.text = headerInfo.events.size.toString()
            else holder.txtCount?.text = "0"
            // Every header is first reset to separator-only, because a recycled header may still
            // carry the visibility of another section.
            holder.seperator?.visibility = View.VISIBLE
            holder.icnArrow?.visibility = View.GONE
            holder.ltHeader?.visibility = View.GONE
            val headerId = getHeaderId(position)
            if (headerInfo.hasEvents()) {
                // The arrow and header layout appear only for a section that has real events and
                // whose id is not in collapsedItems.
                if (!collapsedItems.contains(headerId.toString())) {
                    holder.seperator?.visibility = View.GONE
                    holder.icnArrow?.visibility = View.VISIBLE
                    holder.ltHeader?.visibility = View.VISIBLE
                }
            }
        }
        return item!!
    }

    override fun getHeaderId(position: Int): Long {
        val headerInfo = getHeaderInfo(position)
        // Returns -1 for a position past the last section.
        return headerInfo?.id?.toLong() ?: -1
    }

    override fun getPositionForSection(section: Int): Int {
        var section = section
        // With no sections every lookup maps to position 0. Out-of-range section numbers are
        // clamped to the first or last section.
        if (mSectionIndices.isEmpty()) {
            return 0
        }
        if (section >= mSectionIndices.size) {
            section = mSectionIndices.size - 1
        } else if (section < 0) {
            section = 0
        }
        return mSectionIndices[section]
    }

    override fun getSectionForPosition(position: Int): Int {
        // Returns the index just before the first section that starts after position. For example,
        // with starts 0, 3, 5, position 4 gives 1 and position 7 falls through to the last
        // section, 2.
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

    fun clear() {
        // Only refreshes the list and leaves sections and counts unchanged, as does restore below.
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    protected fun initSectionsByEventNumber() {
        mSections.clear()
        mSectionIndices = IntArray(1)
        mSectionIndices[0] = 0
        // The single header slot is left null, so getSections returns one null title here.
        mSectionHeaders = arrayOfNulls(1)
        mSections.add(HeaderInfo(1, "ALL EVENTS"))
    }

    fun groupEventMeetsByEventNumber(meets: List<MEMeetEvent>, sortBy: MEET_ENTRY_RELAY_EVENTS_SORT_BY) {
        initSectionsByEventNumber()
        totalMeetEntries = 0
        val headerInfo = mSections[0]
        run {
            var i = 0
            val size = meets.size
            while (i < size) {
                val meetEvent = meets[i]
                // Overwrites each event's id with its 1-based position in the input list, for
                // example 1, 2, 3 for three events.
                meetEvent.id = ++i
                totalMeetEntries += 1
                headerInfo.appendEventMeet(meetEvent)
            }
        }
        for (header in mSections) {
            // Adds 1 only when the section is empty, which leaves a single placeholder row under
            // "ALL EVENTS".
            totalMeetEntries += header.normalizeEvents()
        }
        notifyDataSetChanged()
    }

    /**
     * Init sections
     */
    private fun initSectionsWithKey(meetEvents: List<MEMeetEvent>, orderSelected: MEET_ENTRY_RELAY_EVENTS_SORT_BY) {
        // Distinct keys in the order they first appear. They are sorted next, and that sorted
        // order becomes the section order.
        val keys: MutableList<String> = ArrayList()
        var key: String
        for (mMeetEvent in meetEvents) {
            key = getKey(mMeetEvent, orderSelected)
            if (!keys.contains(key)) {
                keys.add(key)
            }
        }

        //order
        keys.sortWith { s, t1 ->
            (if (orderSelected == MEET_ENTRY_RELAY_EVENTS_SORT_BY.DISTANCE) {
                var first = 0
                var second = 0
                try {
                    // Distance keys compare as integers. A key that fails to parse leaves its side
                    // at 0, and a failure in s also skips parsing t1.
                    first = s.toInt()
                    second = t1.toInt()
                } catch (ignored: Exception) {
                }
                first - second
            } else if (orderSelected == MEET_ENTRY_RELAY_EVENTS_SORT_BY.DAY_SESSION) {
                var day: Long = 0
                var session: Long = 0

                try {
                    // Removing "DAY", "SESSION" and whitespace and then splitting on '-' turns
                    // "DAY 2 - SESSION 3" into 2 and 3, which encode as 20003. Here day holds the
                    // value for s and session the value for t1. On a parse failure both can stay
                    // at 0.
                    var subs = s.replace("DAY|SESSION|[\\s]".toRegex(), "")
                            .split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                    day = (10000 * subs[0].toInt() + subs[1].toInt()).toLong()
                    subs = t1.replace("DAY|SESSION|[\\s]".toRegex(), "")
                            .split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                    session = (10000 * subs[0].toInt() + subs[1].toInt()).toLong()
                } catch (ignored: Exception) {
                }
                (day - session).toInt()
            } else {
                // Any other sort option compares the keys as case-sensitive strings.
                s.compareTo(t1)
            }).let {
                // Descending options negate the comparison result instead of reversing the list
                // afterwards.
                if (orderSelected.isDescendingOrder) -1 * it
                else it
            }
        }


        mSections.clear()
        mSectionIndices = IntArray(keys.size)
        mSectionHeaders = arrayOfNulls(keys.size)
        run {
            var i = 0
            val size = keys.size
            while (i < size) {
                // -1 marks the section as not yet filled. Section ids run 1 to the number of keys,
                // in sorted order.
                mSectionIndices[i] = -1
                mSectionHeaders[i] = keys[i]
                mSections.add(HeaderInfo(i + 1, keys[i]))
                i++
            }
        }
    }

    fun groupEventMeetsWithKey(meets: List<MEMeetEvent>, sortBy: MEET_ENTRY_RELAY_EVENTS_SORT_BY) {
        initSectionsWithKey(meets, sortBy)
        totalMeetEntries = 0
        var i = 0
        val size = meets.size
        while (i < size) {
            val meetEvent = meets[i]
            totalMeetEntries += 1
            for (j in mSections.indices) {
                val headerInfo = mSections[j]
                // Each event goes into the first section whose title matches its key, ignoring
                // case. Within a section, events keep the order they had in meets.
                val key = getKey(meetEvent, sortBy)
                if (!headerInfo.title.equals(key, ignoreCase = true)) {
                    continue
                }
                headerInfo.appendEventMeet(meetEvent)
                if (mSectionIndices[j] < 0) {
                    // Marks section j as filled; its adapter start position is set once grouping
                    // ends. Sections that receive no event keep -1.
                    mSectionIndices[j] = i
                }
                break
            }
            i++
        }
        for (header in mSections) {
            // Pads empty sections with one placeholder row each and counts those rows.
            totalMeetEntries += header.normalizeEvents()
        }
        // Start positions can only be computed after normalizeEvents, because a placeholder adds a
        // row to the section it pads.
        setSectionPositions()
        notifyDataSetChanged()
    }

    private fun setSectionPositions() {
        var position = 0
        for (k in mSections.indices) {
            // Running total of section sizes. For example, sizes 3, 2, 4 give starts 0, 3, 5.
            // Sections still at -1 keep -1 but still advance the total.
            if (mSectionIndices[k] >= 0) mSectionIndices[k] = position
            position += mSections[k].events.size
        }
    }

    private fun getKey(meetEvent: MEMeetEvent, orderSelected: MEET_ENTRY_RELAY_EVENTS_SORT_BY): String {
        val key: String
        key = when (orderSelected) {
            // The key chosen here is both the grouping value and the section title.
            MEET_ENTRY_RELAY_EVENTS_SORT_BY.DISTANCE -> meetEvent.distance.toString()
            MEET_ENTRY_RELAY_EVENTS_SORT_BY.GENDER, MEET_ENTRY_RELAY_EVENTS_SORT_BY.COMPETITIVE ->
                MeetUtils.getGenderTypeLabelForEvent(meetEvent.gender)
            MEET_ENTRY_RELAY_EVENTS_SORT_BY.STROKE -> UIHelper.getStrokeName(meetEvent.stroke)
            MEET_ENTRY_RELAY_EVENTS_SORT_BY.DAY_SESSION ->
                String.format("DAY %s - SESSION %s", meetEvent.day, meetEvent.session)
            else -> meetEvent.eventNumber
        }
        return key
    }

    private fun initSectionsWithAgeGroup(meetEvents: List<MEMeetEvent>, orderSelected: MEET_ENTRY_RELAY_EVENTS_SORT_BY) {
        val keys: MutableList<UIHelper.AgeGroupHeader> = ArrayList()
        for (meetEvent in meetEvents) {
            val ageGroup = meetEvent.ageGroup
            // One header per distinct age group, built from the group name and its upper and lower
            // ages.
            val agroupHeader = UIHelper.AgeGroupHeader(ageGroup, meetEvent.ageHigh, meetEvent.ageLow)
            if (!keys.contains(agroupHeader)) {
                keys.add(agroupHeader)
            }
        }

        //order
        keys.sortWith { ageGroupHeader, t1 ->
            val ageHigh = if (ageGroupHeader.ageLow != t1.ageLow) ageGroupHeader.ageLow else ageGroupHeader.ageHigh
            val ageLow = if (ageGroupHeader.ageLow != t1.ageLow) t1.ageLow else t1.ageHigh
            ageHigh - ageLow
        }
        // Descending order reverses the list after the ascending sort.
        if (orderSelected.isDescendingOrder) {
            Collections.reverse(keys)
        }

        mSections.clear()
        mSectionIndices = IntArray(keys.size)
        mSectionHeaders = arrayOfNulls(keys.size)
        run {
            var i = 0
            val size = keys.size
            while (i < size) {
                mSectionIndices[i] = -1
                mSectionHeaders[i] = keys[i].title
                // Section titles come from the header's title, while grouping below compares them
                // against each event's ageGroup string.
                mSections.add(HeaderInfo(i + 1, keys[i].title))
                i++
            }
        }
    }

    fun groupEventMeetsWithAgeGroup(meets: List<MEMeetEvent>, sortBy: MEET_ENTRY_RELAY_EVENTS_SORT_BY) {
        initSectionsWithAgeGroup(meets, sortBy)
        totalMeetEntries = 0
        var i = 0
        val size = meets.size
        while (i < size) {
            val meetEvent = meets[i]
            totalMeetEntries += 1
            for (j in mSections.indices) {
                val headerInfo = mSections[j]
                // An event whose ageGroup matches no section title is still counted in
                // totalMeetEntries but is not added to any section.
                if (!headerInfo.title.equals(meetEvent.ageGroup, ignoreCase = true)) continue
                headerInfo.appendEventMeet(meetEvent)
                if (mSectionIndices[j] < 0) {
                    mSectionIndices[j] = i
                }
                break
            }
            i++
        }
        for (header in mSections) {
            totalMeetEntries += header.normalizeEvents()
        }
        setSectionPositions()
        notifyDataSetChanged()
    }

    fun groupEventMeets(meets: List<MEMeetEvent>, sortBy: MEET_ENTRY_RELAY_EVENTS_SORT_BY) {
        // Sorts the caller's list in place: by eventNo numerically, then by eventNumber text
        // ignoring case. Within each section, events keep this order.
        Collections.sort(meets) { s, t1 ->
            if (s.eventNo != t1.eventNo)
                s.eventNo - t1.eventNo
            else s.eventNumber.compareTo(t1.eventNumber, ignoreCase = true)
        }
        // Reversing here, after the sort, also flips the event order inside every section for
        // descending options.
        if (sortBy.isDescendingOrder)
            Collections.reverse(meets)
        when (sortBy) {
            // Each of these options groups by the text key from getKey. Age groups use their own
            // header type. Any other option falls back to one "ALL EVENTS" section.
            MEET_ENTRY_RELAY_EVENTS_SORT_BY.DAY_SESSION, MEET_ENTRY_RELAY_EVENTS_SORT_BY.DISTANCE, MEET_ENTRY_RELAY_EVENTS_SORT_BY.GENDER, MEET_ENTRY_RELAY_EVENTS_SORT_BY.COMPETITIVE, MEET_ENTRY_RELAY_EVENTS_SORT_BY.STROKE -> groupEventMeetsWithKey(meets, sortBy)
            MEET_ENTRY_RELAY_EVENTS_SORT_BY.AGE_GROUP -> groupEventMeetsWithAgeGroup(meets, sortBy)
            else -> groupEventMeetsByEventNumber(meets, sortBy)
        }

    }

    protected fun getEventMeet(p: Int): MEMeetEvent? {
        // Subtracts each section's size until the position falls inside one. With sizes 3 and 2,
        // position 4 becomes index 1 of the second section. Positions past the end return null.
        var position = p
        for (headerInfo in mSections) {
            if (position < headerInfo.events.size) {
                return headerInfo.events[position]
            }
            position -= headerInfo.events.size
        }
        return null
    }

    protected val allEvents: List<MEMeetEvent>
        get() {
            // Sections with hasEvents false hold only a placeholder, so leaving them out keeps
            // blank events from reaching the listener.
            val events: MutableList<MEMeetEvent> = ArrayList()
            for (headerInfo in mSections) {
                if (headerInfo.hasEvents()) {
                    events.addAll(headerInfo.events)
                }
            }
            return events
        }

    protected fun getHeaderInfo(p: Int): HeaderInfo? {
        // Same walk as getEventMeet, but returns the section that owns the position instead of the
        // event.
        var position = p
        for (headerInfo in mSections) {
            if (position < headerInfo.events.size) {
                return headerInfo
            }
            position -= headerInfo.events.size
        }
        return null
    }

    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString())
    }

    fun collapseAll() {
        // Replaces the collapsed set with every current section id.
        collapsedItems.clear()
        for (headerInfo in mSections) {
            collapsedItems.add(headerInfo.id.toString())
        }
    }

    fun collapse(headerId: Long) {
        // Skips ids already present, so a section id is stored at most once.
        if (!collapsedItems.contains(headerId.toString()))
            collapsedItems.add(headerId.toString())
    }

    fun expandAll() {
        collapsedItems.clear()
    }

    fun expand(headerId: Long) {
        // Removes the id if present. Unknown ids leave the list unchanged.
        collapsedItems.remove(headerId.toString())
    }

    fun getAllSections(): List<HeaderInfo> {
        // Returns the live section list, so any change a caller makes to it alters what the
        // adapter shows.
        return mSections
    }

    inner class HeaderInfo(var id: Int, var title: String) {
        var events: MutableList<MEMeetEvent> = ArrayList()
        /**
         * Set only by normalizeEvents. Until then every section reports no events, even one that
         * has events appended.
         */
        protected var isHasEvents = false
        fun appendEventMeet(meetEvent: MEMeetEvent?) {
            // Ignores null and events already contained in the list, so an event appears at most
            // once per section.
            if (meetEvent != null && !events.contains(meetEvent)) {
                events.add(meetEvent)
            }
        }

        fun setMeetEntries(meetEvents: List<MEMeetEvent>?) {
            events.clear()
            events.addAll(meetEvents ?: ArrayList())
        }

        fun hasEvents(): Boolean {
            return isHasEvents
        }

        fun isFirstItem(meetEvent: MEMeetEvent?): Boolean {
            // A placeholder-only section treats its single row as both first and last.
            if (!isHasEvents) {
                return true
            }
            return events.indexOf(meetEvent) == 0
        }

        fun isLastItem(meetEvent: MEMeetEvent?): Boolean {
            if (!isHasEvents) {
                return true
            }
            return events.indexOf(meetEvent) == events.size - 1
        }

        /**
         * Called once per section after grouping. A section with events is marked as having them
         * and adds no row. An empty one gets a blank MEMeetEvent so its header still has a row,
         * and returns 1 to count it.
         */
        fun normalizeEvents(): Int {
            if (events.size > 0) {
                isHasEvents = true
                return 0
            }
            val meetEntry = MEMeetEvent()
            events.add(meetEntry)
            isHasEvents = false
            return 1
        }

        init {
            // Starts every section with an empty event list.
            setMeetEntries(ArrayList())
        }
    }

    init {
        // Runs when the adapter is built, so it starts with no sections, nothing collapsed or
        // selected, and 20 blank entries.
        resetData()
    }

    fun isSelected(headerId: Int): Boolean {
        return selectedItems.contains(headerId.toString())
    }

    fun deselectAll() {
        selectedItems.clear()
    }

    fun deselectItem(headerId: Int) {
        selectedItems.remove(headerId.toString())
    }

    fun selectItem(headerId: Int) {
        // Skips ids already present, so each id is stored once.
        if (!selectedItems.contains(headerId.toString()))
            selectedItems.add(headerId.toString())
    }

    fun setSelectedItems(selectedItems: List<String>?) {
        this.selectedItems.clear()
        // Copies the given ids. Null leaves the selection empty.
        this.selectedItems.addAll(selectedItems ?: ArrayList())
    }

    fun resetData() {
        // Clears sections and state but not totalMeetEntries or the section index arrays, which
        // keep their last values until the next grouping.
        mSections.clear()
        collapsedItems.clear()
        selectedItems.clear()
        meetEntries.clear()
        // Fills meetEntries with 20 blank events whose ids run from 1 to 20.
        for (i in 0..19) {
            val item = MEMeetEvent()
            item.id = i + 1
            meetEntries.add(item)
        }
    }
}
