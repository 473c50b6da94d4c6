/*
 * Feeds a sticky-header list of meet events with rows, group headers and a section index.
 * groupMeetEvents builds the data: it puts every source event into one HeaderInfo with id 1,
 * renumbers the events from 1, and adds a placeholder row when the source is empty. getView and
 * getHeaderView then map a flat list position to an event or a group by walking mSections in
 * order. Collapse state is kept apart in collapsedItems as header ids turned into strings, and
 * within this adapter it only sets the header arrow's visibility. Row clicks go to listener
 * together with all real events.
 */
package com.elrafen.swimcore.meet.results

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

import java.util.ArrayList

class MeetResultsEventAdapter(
    private val currentContext: Context,
    private val isTouchpadMeet: Boolean
) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {
    private val mInflater: LayoutInflater
    /**
     * Groups in display order; positions count through them one after another. getCount reports
     * totalMeetEvents, so that should equal the sum of the group sizes, and positions past them
     * resolve to no event.
     */
    private var mSections: MutableList<HeaderInfo> = ArrayList()
    private var sectionHeaders: Array<String> = arrayOf()
    /**
     * First flat position of each section; groupMeetEvents sets it to [0].
     */
    private var mSectionIndices: IntArray = intArrayOf()
    var listener: MeetResultsEventAdapterListener? = null
    /**
     * Row count reported by getCount; set by groupMeetEvents, placeholder row included.
     */
    private var totalMeetEvents = 0
    /**
     * Ids of collapsed groups stored as strings, so header id 1 is kept as "1"; the Int and Long
     * methods below both compare through toString.
     */
    var collapsedItems: MutableList<String> = ArrayList()

    init {
        mInflater = LayoutInflater.from(currentContext)
        // Starts with no groups and nothing collapsed; totalMeetEvents stays 0 until
        // groupMeetEvents runs.
        resetData()
    }

    override fun getCount(): Int {
        return totalMeetEvents
    }

    override fun getItem(position: Int): Any? {
        // Returns null for every position; the event for a row is looked up through getMeetEvent
        // instead.
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Binds one row: reuses the holder when convertView carries one, then fills title, short start
     * date, status and event number for a real event, or blanks the fields for the placeholder.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val meetEvent = getMeetEvent(position)
        var holder: ViewHolder? = null
        if (convertView == null) {
            holder = ViewHolder()
            convertView = mInflater.inflate(R.layout.meet_results_event_sub_item, parent, false)
            holder.txtIndex = convertView.findViewById(R.id.txtIndex)
            holder.txtName = convertView.findViewById(R.id.txtName)
            holder.txtStatus = convertView.findViewById(R.id.txtStatus)
            holder.txtSession = convertView.findViewById(R.id.txtSession)
            convertView.tag = holder
        } else {
            // A recycled view without a ViewHolder tag yields null, and that view is returned
            // unbound.
            holder = convertView.tag as? ViewHolder
        }
        // Also covers positions past the groups' total, where getMeetEvent returns null.
        if (holder == null || meetEvent == null) {
            return convertView!!
        }
        // The placeholder row has id -1, so its text fields are cleared here; ids from
        // groupMeetEvents start at 1.
        if (meetEvent.id > 0) {
            if (holder.txtName != null) holder.txtName!!.text = meetEvent.title
            if (holder.txtSession != null) holder.txtSession!!.text =
                Utils.dateToShortDateString(meetEvent.eventStartDateValue)
            // Finished rows get second_text_color for the status, all others primary_blue.
            if (holder.txtStatus != null) holder.txtStatus!!.text = if (meetEvent.isFinished) "Finished" else "Upcoming"
            if (meetEvent.isFinished) {
                if (holder.txtStatus != null) holder.txtStatus!!.setTextColor(
                    UIHelper.getResourceColor(
                        R.color.second_text_color
                    )
                )
            } else {
                if (holder.txtStatus != null) holder.txtStatus!!.setTextColor(
                    UIHelper.getResourceColor(
                        R.color.primary_blue
                    )
                )
            }
            // The event number is shown only for touchpad meets; otherwise txtIndex is GONE
            // although its text is still set.
            if (holder.txtIndex != null) holder.txtIndex!!.text =
                if (!TextUtils.isEmpty(meetEvent.eventNumber)) meetEvent.eventNumber else ""
            if (holder.txtIndex != null) holder.txtIndex!!.visibility =
                if (isTouchpadMeet) View.VISIBLE else View.GONE
        } else {
            if (holder.txtName != null) holder.txtName!!.text = ""
            if (holder.txtSession != null) holder.txtSession!!.text = ""
            if (holder.txtStatus != null) holder.txtStatus!!.text = ""
            if (holder.txtIndex != null) holder.txtIndex!!.text = ""
        }
        // The listener is replaced on each bind so it captures the event now at this position; the
        // click passes that event plus getMeetEvents(), which leaves out placeholder groups.
        convertView!!.setOnClickListener { v ->
            UIHelper.onRippleControlClicked(Runnable {
                if (listener != null) {
                    listener!!.onEventClicked(meetEvent, getMeetEvents())
                }
            })
        }
        return convertView
    }

    /**
     * Binds a group header: title, event count, and an arrow that is visible only for a group with
     * real events that is not in collapsedItems. ltHeader is always hidden here.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: HeaderViewHolder? = null
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView = mInflater.inflate(R.layout.meet_results_event_group_item, parent, false)
            holder.txtTitle = convertView.findViewById(R.id.txtTitle)
            holder.txtCount = convertView.findViewById(R.id.txtCount)
            holder.icnArrow = convertView.findViewById(R.id.icnArrow)
            holder.ltHeader = convertView.findViewById(R.id.ltHeader)
            convertView.tag = holder
        } else {
            holder = convertView.tag as? HeaderViewHolder
        }
        val headerInfo = getHeaderInfo(position)
        if (headerInfo == null || holder == null) {
            return convertView!!
        }
        if (holder.txtTitle != null) holder.txtTitle!!.text = headerInfo.title
        val headerId = getHeaderId(position)
        if (holder.ltHeader != null) holder.ltHeader!!.visibility = View.GONE
        // hasMeetEvent is false for a placeholder group, so it shows "0" rather than its one-row
        // size.
        if (headerInfo.hasMeetEvent()) {
            if (holder.txtCount != null) holder.txtCount!!.text = headerInfo.getMeetEvents().size.toString()
            if (!collapsedItems.contains(headerId.toString())) {
                if (holder.icnArrow != null) holder.icnArrow!!.visibility = View.VISIBLE
            } else {
                if (holder.icnArrow != null) holder.icnArrow!!.visibility = View.GONE
            }
        } else {
            if (holder.txtCount != null) holder.txtCount!!.text = "0"
            if (holder.icnArrow != null) holder.icnArrow!!.visibility = View.GONE
        }
        return convertView!!
    }

    /**
     * Gives -1 when the position lies outside every group, otherwise the group id, which is 1 for
     * the group built by groupMeetEvents.
     */
    override fun getHeaderId(position: Int): Long {
        val headerInfo = getHeaderInfo(position)
        return headerInfo?.id?.toLong() ?: -1
    }

    /**
     * Clamps the section into range: section 5 with indices [0] becomes index 0 and returns
     * position 0. With no sections it answers 0.
     */
    override fun getPositionForSection(section: Int): Int {
        if (mSectionIndices.size == 0) {
            return 0
        }
        var index = section
        if (index >= mSectionIndices.size) {
            index = mSectionIndices.size - 1
        } else if (index < 0) {
            index = 0
        }
        return mSectionIndices[index]
    }

    /**
     * Returns the last section whose start is at or before the position: with indices [0, 4],
     * position 2 stops at i=1 and gives 0, position 5 passes all and gives 1. A negative position
     * gives -1.
     */
    override fun getSectionForPosition(position: Int): Int {
        for (i in mSectionIndices.indices) {
            if (position < mSectionIndices[i]) {
                return i - 1
            }
        }
        return mSectionIndices.size - 1
    }

    override fun getSections(): Array<String> {
        return sectionHeaders
    }

    /**
     * Only asks the list to redraw; no data is removed.
     */
    fun clear() {
        this.notifyDataSetChanged()
    }

    /**
     * Like clear, only triggers a redraw with the current data.
     */
    fun restore() {
        this.notifyDataSetChanged()
    }

    /**
     * Replaces all data with one group. Three events get ids 1, 2, 3 and totalMeetEvents 3; an
     * empty source gives one placeholder and totalMeetEvents 1. The caller's event objects are
     * renumbered in place, and collapsedItems is left as it was.
     */
    fun groupMeetEvents(title: String, source: List<MeetEvent>) {
        mSections.clear()
        mSectionIndices = IntArray(1)
        mSectionIndices[0] = 0
        sectionHeaders = arrayOf(title)
        val headerInfo = HeaderInfo(1, title)
        totalMeetEvents = 0
        val count = source.size
        for (i in 0 until count) {
            val meetEvent = source[i]
            meetEvent.id = i + 1
            ++totalMeetEvents
            headerInfo.appendMeetEvent(meetEvent)
        }
        // Must run after all events are appended: it sets hasMeetEvent and adds the placeholder
        // for an empty group.
        totalMeetEvents += headerInfo.normalizeMeetEventList()
        mSections.add(headerInfo)
        notifyDataSetChanged()
    }

    /**
     * Walks the groups, subtracting each size: with sizes [2, 3], position 4 skips the first group
     * (pos becomes 2) and returns the second group's event at index 2.
     */
    private fun getMeetEvent(position: Int): MeetEvent? {
        var pos = position
        for (i in mSections.indices) {
            val headerInfo = mSections[i]
            if (pos < headerInfo.getMeetEvents().size) {
                return headerInfo.getMeetEvents()[pos]
            }
            pos -= headerInfo.getMeetEvents().size
        }
        return null
    }

    /**
     * Same walk as getMeetEvent, but returns the group that holds the position.
     */
    private fun getHeaderInfo(position: Int): HeaderInfo? {
        var pos = position
        for (i in mSections.indices) {
            val headerInfo = mSections[i]
            if (pos < headerInfo.getMeetEvents().size) {
                return headerInfo
            }
            pos -= headerInfo.getMeetEvents().size
        }
        return null
    }

    /**
     * Joins the events of groups that have real events, so a placeholder row is never included.
     */
    internal fun getMeetEvents(): List<MeetEvent> {
        val meetEvents: MutableList<MeetEvent> = ArrayList()
        for (i in mSections.indices) {
            if (mSections[i].hasMeetEvent()) {
                meetEvents.addAll(mSections[i].getMeetEvents())
            }
        }
        return meetEvents
    }

    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString())
    }

    /**
     * Marks every current group collapsed. No collapse or expand method calls
     * notifyDataSetChanged, so headers change only when they are next bound.
     */
    fun collapseAll() {
        collapsedItems.clear()
        for (headerInfo in mSections) {
            collapsedItems.add(headerInfo.id.toString())
        }
    }

    /**
     * Adds the id once; repeated calls keep a single entry.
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
     * Returns the live list, not a copy, so a caller's changes alter what the adapter shows.
     */
    fun getAllSections(): List<HeaderInfo> {
        return mSections
    }

    /**
     * Clears groups and collapse state without notifying the list.
     */
    fun resetData() {
        mSections.clear()
        collapsedItems.clear()
    }

    /**
     * One group: its id keys the collapse state and getHeaderId, and its events list is what rows
     * are read from.
     */
    inner class HeaderInfo(val id: Int, var title: String?) {
        private val events: MutableList<MeetEvent> = ArrayList()
        private var isHasMeetEvent = false

        init {
            setMeetEvents(ArrayList())
        }

        /**
         * Skips null and any event already present by equals.
         */
        fun appendMeetEvent(meetEvent: MeetEvent?) {
            if (meetEvent != null && !events.contains(meetEvent)) {
                events.add(meetEvent)
            }
        }

        fun getMeetEvents(): List<MeetEvent> {
            return events
        }

        /**
         * Copies the given list in; null leaves the group empty.
         */
        fun setMeetEvents(meetEvents: List<MeetEvent>?) {
            this.events.clear()
            this.events.addAll(meetEvents ?: emptyList())
        }

        /**
         * Stays false until normalizeMeetEventList runs, and remains false for a group that got a
         * placeholder.
         */
        fun hasMeetEvent(): Boolean {
            return isHasMeetEvent
        }

        // Adds a placeholder event to an empty group; returns the number of rows added.
        fun normalizeMeetEventList(): Int {
            var count = 0
            if (events.size > 0) {
                isHasMeetEvent = true
                return count
            }
            count = 1
            val meetEvent = MeetEvent()
            meetEvent.id = -1
            events.add(meetEvent)
            isHasMeetEvent = false
            return count
        }
    }

    /**
     * Caches a row's views in its tag; a field stays null if the layout lacks that id, and binding
     * skips it.
     */
    private inner class ViewHolder {
        var txtIndex: TextView? = null
        var txtName: TextView? = null
        var txtStatus: TextView? = null
        var txtSession: TextView? = null
    }

    private inner class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var icnArrow: ImageView? = null
        var ltHeader: View? = null
    }

    /**
     * A single-method interface, so a Kotlin lambda can be assigned to listener.
     */
    fun interface MeetResultsEventAdapterListener {
        fun onEventClicked(meetEvent: MeetEvent, meetEvents: List<MeetEvent>)
    }
}
