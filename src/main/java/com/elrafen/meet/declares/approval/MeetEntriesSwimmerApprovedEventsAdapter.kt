/*
 * Feeds a sticky-header list of one swimmer's meet events grouped by approval status.
 * groupMeetsByDate is the entry point: it snapshots per-event properties once, sorts a copy of the
 * events by event number, builds sections in the fixed order approved, rejected, pending, fills
 * them and records each section's starting flat position. getView and getHeaderView map a flat
 * position to a section and item by walking the sections in order, and the SectionIndexer methods
 * read the recorded start positions. Collapse state is a list of header ids in string form, which
 * the header view reads to set its arrow and separator.
 */
package com.elrafen.meet.declares.approval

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
import com.elrafen.core.extensions.widgets.setImageDrawable
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Locale

/**
 * Serves three adapter roles over one shared section list: item rows, sticky headers and
 * fast-scroll sections.
 */
open class MeetEntriesSwimmerApprovedEventsAdapter(
    private val currentContext: Context,
    private val meet: MEMeet
) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {
    /**
     * Row count reported to the list: events placed into sections plus any placeholder rows added
     * for empty sections.
     */
    private var totalMeetResults = 0
    /**
     * Sections in display order; their item lists laid end to end form the flat positions used by
     * every position-based method.
     */
    private val mSections: MutableList<HeaderInfo> = ArrayList()
    /**
     * Section keys for the fast-scroll indexer, sized for the three known statuses; slots past the
     * last present status stay null.
     */
    private var mSectionHeaders = arrayOfNulls<String>(0)
    /**
     * Holds the first flat adapter position for each section, or -1 until one is found. Unused
     * trailing slots stay 0.
     */
    private var mSectionIndices = IntArray(0)
    /**
     * Per-event values built from the first event list given to groupMeetsByDate and reused until
     * clearEventProperty empties it, so later regrouping keeps them.
     */
    private val eventProperties: MutableList<EventProperty> = ArrayList()
    /**
     * Sorted copy of the last grouped events.
     */
    private var events: List<SwimmerEvent> = emptyList()
    var listener: MeetEntriesSwimmerApprovedEventsAdapterListener? = null

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    override fun getCount(): Int {
        // Includes placeholder rows, so a section with no events still occupies one row.
        return totalMeetResults
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    override fun getItem(position: Int): Any? {
        // No item object is exposed; rows are resolved through getSwimmerEvent instead.
        return null
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getHeaderId(position: Int): Long {
        val headerInfo = getHeaderInfo(position)
        // Section ids start at 1, so -1 marks a position past the last section.
        return headerInfo?.id?.toLong() ?: -1
    }

    override fun getPositionForSection(section: Int): Int {
        // With no sections built yet, every section maps to the top.
        if (mSectionIndices.size == 0) {
            return 0
        }
        // Out-of-range section numbers are clamped to the first or last recorded start.
        if (section >= mSectionIndices.size) {
            return mSectionIndices[mSectionIndices.size - 1]
        } else if (section < 0) {
            return mSectionIndices[0]
        }
        return mSectionIndices[section]
    }

    override fun getSectionForPosition(position: Int): Int {
        // Returns the section before the first start greater than position; e.g. starts [0, 3]
        // with position 1 give section 0, while a position beyond every start falls through to the
        // last array slot.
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
     * Only triggers a redraw; no data changes, the same as restore.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        var holder: ViewHolder? = null
        // Both lookups walk the sections the same way, so a non-null event implies a non-null
        // header, which the later !! depends on.
        val event = getSwimmerEvent(position)
        val headerInfo = getHeaderInfo(position)
        // Inflates and caches the child views once per row view; a recycled view whose tag is not
        // a ViewHolder leaves holder null and is returned unchanged below.
        if (convertView == null) {
            holder = ViewHolder()
            convertView =
                LayoutInflater.from(currentContext).inflate(R.layout.meet_entries_swimmer_approved_events_sub_item, parent, false)
            holder.txtName = convertView.findViewById<View>(R.id.txtName) as TextView?
            holder.txtNumber = convertView.findViewById<View>(R.id.txtNumber) as TextView?
            holder.txtAgeGroup = convertView.findViewById<View>(R.id.txtAgeGroup) as TextView?
            holder.txtBestTime = convertView.findViewById<View>(R.id.txtBestTime) as TextView?
            holder.txtEntryTime = convertView.findViewById<View>(R.id.txtEntryTime) as TextView?
            holder.txtGender = convertView.findViewById<View>(R.id.txtGender) as TextView?
            holder.txtHanded = convertView.findViewById<View>(R.id.txtHanded) as TextView?
            holder.txtDaySession = convertView.findViewById<View>(R.id.txtDaySession) as TextView?
            holder.icnSwimup = convertView.findViewById(R.id.icnSwimup)
            holder.icnBonus = convertView.findViewById(R.id.icnBonus)
            holder.btnBonus = convertView.findViewById(R.id.btnBonus)
            holder.icnExhibition = convertView.findViewById(R.id.icnExhibition)
            holder.btnExhibition = convertView.findViewById(R.id.btnExhibition)
            holder.bottomLine = convertView.findViewById(R.id.bottomLine)
            convertView.tag = holder
        } else if (convertView.tag is ViewHolder) {
            holder = convertView.tag as ViewHolder
        }
        if (holder == null || event == null) {
            return convertView
        }
        // Entry time, bonus and exhibition come from the snapshot matched by event number, not
        // from the event itself; with no match the row shows NT and the plain icons.
        val eventProperty = getEventProperty(event.eventNumber)
        if (holder.txtName != null) {
            holder.txtName!!.text = String.format("%d %s", event.distance, event.shortStrokeName)
        }
        if (holder.txtAgeGroup != null) {
            holder.txtAgeGroup!!.text = event.ageGroup
        }
        if (holder.txtGender != null) {
            holder.txtGender!!.text = event.gender
        }
        if (holder.txtNumber != null) {
            holder.txtNumber!!.text = "#" + event.eventNumber
        }
        val primaryColor = R.color.primary_text_color
        val redColor = R.color.primary_red_text
        var color = primaryColor
        // Best time turns red when the event has qualification times and the parsed best time is
        // not positive or does not meet them; without qualification times it stays primary.
        val hasQualificationTime = event.hasQualificationTimes()
        val bestTime = Utils.parseTimeStringToIntegerValue(event.bestTime)
        if (holder.txtBestTime != null) {
            holder.txtBestTime!!.text = if (TextUtils.isEmpty(event.bestTime)) "NT" else event.bestTime
        }
        if (hasQualificationTime) {
            if (bestTime > 0 && event.isEntryTimeQualificationMet(bestTime)) {
                color = primaryColor
            } else {
                color = redColor
            }
            if (holder.txtBestTime != null) {
                holder.txtBestTime!!.setTextColor(UIHelper.getResourceColor(color))
            }
        } else {
            if (holder.txtBestTime != null) {
                holder.txtBestTime!!.setTextColor(UIHelper.getResourceColor(primaryColor))
            }
        }
        if (holder.icnSwimup != null) {
            holder.icnSwimup!!.visibility = if (event.isSwimUp) View.VISIBLE else View.GONE
        }
        // Hides the divider under a section's last row; isLastItem uses indexOf, so it checks the
        // first equal event in the section.
        val lastItem = headerInfo!!.isLastItem(event)
        if (holder.bottomLine != null) {
            holder.bottomLine!!.visibility = if (lastItem) View.GONE else View.VISIBLE
        }
        // Reset to invisible on each bind because a recycled row may still show the marker from an
        // earlier event.
        if (holder.txtHanded != null) {
            holder.txtHanded!!.visibility = View.INVISIBLE
        }
        // The hand-entered marker needs both a positive snapshot entry time and the event's own
        // hand-entered flag.
        if ((eventProperty?.entryTime ?: 0) > 0 && event.isHandEntered) {
            if (holder.txtHanded != null) {
                holder.txtHanded!!.visibility = View.VISIBLE
            }
        }

        // A zero or missing entry time reads NT; otherwise the snapshot's formatted string is
        // shown after UIHelper.stringRemovedFirstZero.
        val entryTime = eventProperty?.entryTime ?: 0
        if (holder.txtEntryTime != null) {
            holder.txtEntryTime!!.text =
                if (entryTime > 0) UIHelper.stringRemovedFirstZero(eventProperty?.entryTimeString) else "NT"
        }
        // Color is reset to primary on every bind, then switched to red when qualification times
        // exist and the entry time is absent or does not meet them.
        if (holder.txtEntryTime != null) {
            holder.txtEntryTime!!.setTextColor(UIHelper.getResourceColor(primaryColor))
        }
        if (hasQualificationTime) {
            if (entryTime <= 0 || !event.isEntryTimeQualificationMet(entryTime)) {
                if (holder.txtEntryTime != null) {
                    holder.txtEntryTime!!.setTextColor(UIHelper.getResourceColor(redColor))
                }
            }
        }
        if (holder.txtDaySession != null) {
            holder.txtDaySession!!.text =
                String.format("Day %d / Session %d", event.day, event.session)
        }
        // Blue icon variants mark events whose snapshot is flagged bonus or exhibition.
        UIHelper.setImageBackground(
            holder.icnBonus,
            UIHelper.getDrawable(if (eventProperty?.isBonus == true) R.drawable.icon_bonus_blue else R.drawable.icon_bonus)
        )
        UIHelper.setImageBackground(
            holder.icnExhibition,
            UIHelper.getDrawable(if (eventProperty?.isExhibition == true) R.drawable.icon_exhibition_blue else R.drawable.icon_exhibition)
        )
        return convertView
    }

    interface MeetEntriesSwimmerApprovedEventsAdapterListener

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        var holder: HeaderViewHolder? = null
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView = LayoutInflater.from(currentContext)
                .inflate(R.layout.partial_list_checkable_header, parent, false)
            // The shared header layout's checkbox is hidden once, at inflation.
            val cb = convertView.findViewById<View>(R.id.chkBox)
            cb.visibility = View.GONE
            holder.txtName = convertView.findViewById(R.id.tvTitle)
            holder.txtCount = convertView.findViewById(R.id.txtCount)
            holder.ltCount = convertView.findViewById(R.id.ltCount)
            holder.ltTitle = convertView.findViewById(R.id.topContainer)
            holder.seperator = convertView.findViewById(R.id.bottomLine)
            holder.icnArrow = convertView.findViewById(R.id.icDownChevron)
            convertView.tag = holder
        } else if (convertView.tag is HeaderViewHolder) {
            holder = convertView.tag as HeaderViewHolder
        }
        val headerInfo = getHeaderInfo(position)
        if (holder == null || headerInfo == null) {
            return convertView
        }
        // The arrow is hidden while the group is collapsed.
        if (holder.icnArrow != null) {
            holder.icnArrow!!.visibility =
                if (isGroupCollapsed(headerInfo.id)) View.GONE else View.VISIBLE
        }
        // The separator shows by default and hides only for an expanded header whose section has
        // real items; the Long from getHeaderId gives the same string as a stored Int id, e.g. 2L
        // and 2 both give "2".
        if (holder.seperator != null) {
            holder.seperator!!.visibility = View.VISIBLE
        }
        val headerId = getHeaderId(position)
        if (headerInfo.hasItems() && !collapsedItems.contains(headerId.toString())) {
            if (holder.seperator != null) {
                holder.seperator!!.visibility = View.GONE
            }
        }

        // The count badge shows only for sections with real items; a placeholder-only section gets
        // 0 with the badge hidden.
        if (headerInfo.hasItems()) {
            if (holder.txtCount != null) {
                holder.txtCount!!.text = "" + headerInfo.eventsCount
            }
            if (holder.ltCount != null) {
                holder.ltCount!!.visibility = View.VISIBLE
            }
        } else {
            if (holder.txtCount != null) {
                holder.txtCount!!.text = "0"
            }
            if (holder.ltCount != null) {
                holder.ltCount!!.visibility = View.GONE
            }
        }
        // Approved and pending keys get their own colors; every other key, including rejected,
        // uses the declined colors.
        val swimmerStatus = SwimmerEvent.getApprovalStatusValue(headerInfo.headerKey)
        if (holder.txtName != null) {
            // getHeaderTitle shows the rejected key as declined.
            holder.txtName!!.text = headerInfo.getHeaderTitle()
        }

        val headerColor = UIHelper.getResourceColor(
            if (swimmerStatus === Constants.EVENT_OF_SWIMMER_STATUS.APPROVED) R.color.primary_blue_background
            else if (swimmerStatus === Constants.EVENT_OF_SWIMMER_STATUS.PENDING) R.color.meet_entry_manage_undeclare_bg
            else R.color.meet_entry_manage_declined_bg
        )
        if (holder.ltTitle != null) {
            holder.ltTitle!!.setBackgroundColor(headerColor)
        }
        if (holder.icnArrow != null) {
            // The arrow drawable follows the same status choice and is passed the header color as
            // well.
            holder.icnArrow!!.setImageDrawable(
                UIHelper.getDrawable(
                    if (swimmerStatus === Constants.EVENT_OF_SWIMMER_STATUS.APPROVED) R.drawable.arrow_down_blue_swimmers
                    else if (swimmerStatus === Constants.EVENT_OF_SWIMMER_STATUS.PENDING) R.drawable.arrow_down_undeclared_swimmers
                    else R.drawable.arrow_down_declined_swimmers
                ), headerColor
            )
        }
        return convertView
    }

    /**
     * Creates an empty section for each known status present in the events, always in the order
     * approved, rejected, pending, whatever order they appear in. Ids count up from 1 over created
     * sections only, e.g. events with only pending and approved give approved id 1 and pending id
     * 2. Statuses outside the three keys get no section.
     */
    open fun initSectionsByDate(meet: MEMeet?, events2: List<SwimmerEvent>?) {
        val events = events2 ?: emptyList()
        val mappingSections = arrayOf("approved",
                "rejected",
                "pending")
        val existedItems: MutableList<String> = ArrayList()
        val size = events.size
        for (i in 0 until size) {
            // Lowercasing with the default locale lets mixed-case statuses match the lowercase
            // keys.
            val string = events[i].approvalStatus.lowercase(Locale.getDefault())
            if (!existedItems.contains(string)) {
                existedItems.add(string)
            }
        }
        mSections.clear()
        // Arrays are sized for all three keys even when fewer sections are created.
        mSectionIndices = IntArray(mappingSections.size)
        mSectionHeaders = arrayOfNulls(mappingSections.size)
        var count = 0
        for (i in mappingSections.indices) {
            if (existedItems.contains(mappingSections[i])) {
                // -1 marks a section whose first position is not yet known.
                mSectionIndices[count] = -1
                mSectionHeaders[count] = mappingSections[i]
                mSections
                    .add(HeaderInfo(++count, mappingSections[i]))
            }
        }
    }

    fun groupMeetsByDate(meet: MEMeet?, events: List<SwimmerEvent>) {
        // Properties are built only when none exist, so values kept from an earlier call survive
        // regrouping.
        if (eventProperties.isEmpty()) {
            resetEventProperties(events)
        }
        // The copy is taken before the sort below, so the caller's list keeps its order.
        // Indices stored in mSectionIndices are flat adapter positions.
        this.events = ArrayList(events)
        val comparator = object : Comparator<SwimmerEvent> {
            override fun compare(c1: SwimmerEvent, c2: SwimmerEvent): Int {
                // Collections.sort is stable, so events with equal eventNo keep their incoming
                // relative order.
                return c1.eventNo - c2.eventNo
            }
        }
        Collections.sort(this.events, comparator)
        // Sections must exist before the loop below fills them.
        initSectionsByDate(meet, this.events)
        // Each event goes into the first section whose key matches its lowercased status; events
        // with any other status are skipped and not counted.
        totalMeetResults = 0
        var k: Int
        var jSize: Int
        var event: SwimmerEvent
        val size = this.events.size
        for (i in 0 until size) {
            event = this.events[i]
            k = 0
            jSize = mSections.size
            while (k < jSize) {
                val headerInfo = mSections[k]
                if (headerInfo.headerKey.equals(event.approvalStatus.lowercase(Locale.getDefault()), ignoreCase = true)) {
                    headerInfo.appendSwimmerMeet(event)
                    totalMeetResults++
                    if (mSectionIndices[k] < 0) {
                        mSectionIndices[k] = i
                    }
                    break
                }
                ++k
            }
        }
        jSize = mSections.size
        var j = 0
        var position = 0
        // Adds placeholder rows for empty sections to the count and records each start as the
        // running total of earlier section sizes; e.g. 3 approved and 2 pending give starts [0, 3]
        // and a count of 5.
        while (j < jSize) {
            totalMeetResults += mSections[j].normalizeMeetSwimmers()
            mSectionIndices[j] = position
            position += mSections[j].items.size
            ++j
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so callers see later regrouping.
     */
    fun getAllSections(): List<HeaderInfo> {
        return mSections
    }

    private fun resetEventProperties(events: List<SwimmerEvent>) {
        eventProperties.clear()
        eventProperties.addAll(
            events.map { event: SwimmerEvent -> EventProperty(event) }
        )
    }

    /**
     * Linear search returning the first property whose event number matches ignoring case; null
     * when none matches or nothing has been grouped yet.
     */
    fun getEventProperty(eventNumber: String?): EventProperty? {
        for (property in eventProperties) {
            if (property.eventNumber.equals(eventNumber, ignoreCase = true)) {
                return property
            }
        }
        return null
    }

    /**
     * Maps a flat list position to the item inside its section.
     */
    protected fun getSwimmerEvent(position: Int): SwimmerEvent? {
        // E.g. with section sizes 3 and 2, position 4 skips the first 3 rows and returns item 1 of
        // the second section; positions past the total give null.
        var relativePosition = position
        for (section in mSections) {
            if (relativePosition < section.items.size) {
                return section.items[relativePosition]
            }
            relativePosition -= section.items.size
        }
        return null
    }

    /**
     * Same walk as getSwimmerEvent, returning the section instead of the item.
     */
    protected fun getHeaderInfo(position: Int): HeaderInfo? {
        var relativePosition = position
        for (section in mSections) {
            if (relativePosition < section.items.size) {
                return section
            }
            relativePosition -= section.items.size
        }
        return null
    }

    /**
     * Collapsed header ids kept as strings; collapse avoids duplicates and expand removes one
     * occurrence.
     */
    val collapsedItems: MutableList<String> = ArrayList()

    /**
     * Checks whether the group with the given header id is collapsed.
     */
    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString())
    }

    /**
     * Replaces the collapsed set with every current section id.
     */
    fun collapseAll() {
        collapsedItems.clear()
        for (section in mSections) {
            collapsedItems.add(section.id.toString())
        }
    }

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
     * Drops sections and collapse state but keeps event properties, the row count and section
     * starts until the next groupMeetsByDate; no redraw is triggered here.
     */
    fun resetData() {
        mSections.clear()
        collapsedItems.clear()
    }

    /**
     * The next groupMeetsByDate then rebuilds properties from its own events.
     */
    fun clearEventProperty() {
        eventProperties.clear()
    }

    /**
     * Class contains information regarding the header you see.
     * 
     */
    class HeaderInfo(id: Int, headerKey: String) {
        var id = 0
        var headerKey: String
        val items: MutableList<SwimmerEvent> = ArrayList()
        /**
         * Set only by normalizeMeetSwimmers: false before it runs and for a placeholder-only
         * section.
         */
        private var isHasItems = false
        fun appendSwimmerMeet(meetResult: SwimmerEvent) {
            items.add(meetResult)
        }

        fun getHeaderTitle(): String {
            return if ("rejected" == headerKey) {
                "declined"
            } else headerKey
        }

        val eventsCount: Int
            get() = items.size

        fun hasItems(): Boolean {
            return isHasItems
        }

        /**
         * A section without real items treats any event as both first and last.
         */
        fun isFirstItem(event: SwimmerEvent): Boolean {
            if (!isHasItems) {
                return true
            }
            return items.indexOf(event) == 0
        }

        fun isLastItem(event: SwimmerEvent): Boolean {
            if (!isHasItems) {
                return true
            }
            return items.indexOf(event) == items.size - 1
        }

        /**
         * If not contain any item, we'll add a new item.
         */
        fun normalizeMeetSwimmers(): Int {
            // Returns how many rows it added (0 or 1), which groupMeetsByDate adds to the row
            // count. An empty section gets one default SwimmerEvent so its header keeps a row
            // beneath it, while hasItems stays false.
            if (items.size > 0) {
                isHasItems = true
                return 0
            }
            val meetResult = SwimmerEvent()
            items.add(meetResult)
            isHasItems = false
            return 1
        }

        init {
            this.headerKey = headerKey
            this.id = id
        }
    }

    private class HeaderViewHolder {
        var txtName: TextView? = null
        var txtCount: TextView? = null
        var ltTitle: View? = null
        var ltCount: View? = null
        var seperator: View? = null
        var icnArrow: ImageView? = null
    }

    private class ViewHolder {
        var txtName: TextView? = null
        var txtNumber: TextView? = null
        var txtGender: TextView? = null
        var txtAgeGroup: TextView? = null
        var txtBestTime: TextView? = null
        var txtEntryTime: TextView? = null
        var txtHanded: TextView? = null
        var txtDaySession: TextView? = null
        var bottomLine: View? = null
        var icnSwimup: View? = null
        var icnBonus: View? = null
        var btnBonus: View? = null
        var icnExhibition: View? = null
        var btnExhibition: View? = null
    }

    /**
     * Editable snapshot of one event's entry data, taken when the properties are first built.
     */
    class EventProperty(event: SwimmerEvent) {
        var eventNumber: String

        var status: Constants.EVENT_OF_SWIMMER_STATUS
        var isBonus: Boolean
        var isExhibition: Boolean

        var isHanded = false
            private set
        /**
         * Any later assignment marks the entry as hand-entered; the constructor's own assignments
         * are overridden by its last line.
         */
        var entryTime = 0
            set(value) {
                field = value
                isHanded = true
            }
        var course: Course? = null

        init {
            eventNumber = event.eventNumber
            isBonus = event.isBonus
            isExhibition = event.isExhibition
            status = event.approvalStatusValue
            // The unmodified entry time is used first; when it is 0 the parsed best time stands
            // in, unless best time is empty or NT, which leaves 0 and no course.
            entryTime = event.getEntryTimeValueUnmodified()
            if (entryTime == 0) {
                setEntryTimeFromBestTime(event.bestTime)
            } else {
                var secondStrokeName = ""
                if (!TextUtils.isEmpty(event.entryTime) && event.getEntryTimeValue() != 0) {
                    // The last character of the entry time string is passed to
                    // MeetUtils.courseByName to pick the course.
                    secondStrokeName = event.entryTime.substring(event.entryTime.length - 1)
                }
                course = MeetUtils.courseByName(secondStrokeName)
            }
            // Restores the event's own hand-entered flag after the setter above forced it to true.
            isHanded = event.isHandEntered
        }

        private fun setEntryTimeFromBestTime(bestTime: String) {
            if (TextUtils.isEmpty(bestTime) || bestTime.equals("NT", ignoreCase = true)) {
                return
            }
            entryTime = Utils.parseTimeStringToIntegerValue(bestTime)
            var secondStrokeName = ""
            if (!TextUtils.isEmpty(bestTime) && entryTime != 0) {
                secondStrokeName = bestTime.substring(bestTime.length - 1)
            }
            course = MeetUtils.courseByName(secondStrokeName)
        }

        /**
         * Formatted lap time, followed by the course name only when the time is positive and a
         * course is set.
         */
        val entryTimeString: String
            get() = (UIHelper.getRaceLapTimeString(entryTime)
                    + if (entryTime > 0 && course != null) course!!.name else "")
    }
}
