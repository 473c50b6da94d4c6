/*
 * Feeds a sticky-header list with a swimmer's meet events, grouped two levels deep.
 * groupMeetsByDate sorts the events by day, session and event number. It then makes one HeaderInfo
 * per day-of-week title and, inside each, one ItemInfo per "SESSION n" title. Each list position
 * is one ItemInfo, whose row holds a child view per event. getCount, getView, getHeaderView and
 * the SectionIndexer methods all read the structure groupMeetsByDate last built, finding a row by
 * subtracting each section's row count from the position. Edits from row buttons and the apply
 * methods go into EventProperty objects keyed by event number, and reach the events only when
 * applyAllChanges copies the changed ones back.
 */
package com.elrafen.swimcore.meet.entries.schedule

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.databinding.MeetEntriesSwimmerSchedulerSubMeetItemBinding
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.widgets.SwimmerEntryVerticalBars
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants.EVENT_OF_SWIMMER_STATUS
import com.elrafen.ondeck.entities.Constants.EVENT_SWIMMER_STATUS
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView
import com.elrafen.ondeck.utilities.Utils
import java.util.Collections
import java.util.Date

class MeetEntriesSwimmerSchedulerAdapter(private val currentContext: Context, private val meet: MEMeet) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {
    /**
     * Callbacks raised from row and header clicks. onSwimmerCheckedChanged gets the new checked
     * state. onDataOptionsChanged gets true only from the approval-status button and false from
     * the bonus and exhibition toggles. onTimeAdjustClicked gets the EventProperty's current entry
     * time rather than the event's stored one.
     */
    interface MeetEntriesSwimmerSchedulerAdapterListener {
        fun onSwimmerCheckedChanged(event: SwimmerEvent, isChecked: Boolean)
        fun onTimeAdjustClicked(event: SwimmerEvent, entryTime: Int)
        fun onDataOptionsChanged(event: SwimmerEvent, sttChange: Boolean)
        fun onSwimmerMeetSelected(event: SwimmerEvent)
        fun onMaxAllottedEntryBarClicked(bar: View, values: IntArray, maxValues: IntArray)
    }

    /**
     * Editable copy of one event's bonus, exhibition, approval status, entry time and course,
     * seeded from the event. Row buttons and the apply methods change it and set hasChanged, and
     * applyAllChanges writes it back. Properties are looked up by event number, so events sharing
     * a number share one property.
     */
    inner class EventProperty(event: SwimmerEvent) {
        var eventNumber: String
        var isBonus: Boolean
        var isExhibition: Boolean
        /**
         * Set by every edit path. applyAllChanges only writes back properties with this flag and
         * never clears it, so a second call returns the same events again.
         */
        var hasChanged: Boolean = false
        var isHanded = false
            private set
        var status: EVENT_OF_SWIMMER_STATUS
        /**
         * Integer time from Utils.parseTimeStringToIntegerValue or SplitTime.toPercentages. Any
         * value not above 0 is shown as "NT" in the row.
         */
        var entryTime: Int = 0
            set(entryTime) {
                // Every assignment sets isHanded, so a time set through applyTimeAdjustChanges is
                // reported back as hand entered. init sets isHanded from the event after its own.
                field = entryTime
                isHanded = true
            }
        /**
         * Lap-time text with the course name appended only when the time is positive and a course
         * is known; with entryTime 0 any course is dropped. applyAllChanges stores this string as
         * the event's entry time text.
         */
        val entryTimeString: String
            get() {
                var courseName = ""
                if (entryTime > 0 && course != null) {
                    courseName = course!!.name
                }
                return UIHelper.getRaceLapTimeString(entryTime) + courseName
            }
        var course: Course? = null

        /**
         * Status and flags come straight from the event. The unmodified entry time goes through
         * the setter, which marks isHanded, so isHanded is reassigned from the event at the end.
         * That last line must stay after every entryTime assignment, including the one inside
         * setEntryTimeFromBestTime.
         */
        init {
            eventNumber = event.eventNumber
            isBonus = event.isBonus
            isExhibition = event.isExhibition
            status = event.approvalStatusValue
            this.entryTime = event.entryTimeValueUnmodified
            // With no stored entry time the best time is used instead; if that is empty or "NT" in
            // any letter case, entryTime stays 0 and course stays null.
            if (this.entryTime == 0) {
                setEntryTimeFromBestTime(event.bestTime)
            } else {
                // The course is looked up by the last character of the entry-time text. When that
                // text is empty or entryTimeValue is 0, the lookup gets an empty name instead.
                var alphaNum = ""
                if (!TextUtils.isEmpty(event.entryTime) && event.entryTimeValue != 0) {
                    alphaNum = event.entryTime.substring(event.entryTime.length - 1)
                }
                course = MeetUtils.courseByName(alphaNum)
            }
            isHanded = event.isHandEntered
        }

        /**
         * Parses bestTime into entryTime and derives the course from its last character, the same
         * way init does for a stored entry time. A best time that parses to 0 still calls
         * courseByName, but with an empty name.
         */
        private fun setEntryTimeFromBestTime(bestTime: String) {
            if (!TextUtils.isEmpty(bestTime) && !bestTime.equals("NT", ignoreCase = true)) {
                entryTime = Utils.parseTimeStringToIntegerValue(bestTime)
                var alphaNum = ""
                if (!TextUtils.isEmpty(bestTime) && entryTime != 0) {
                    alphaNum = bestTime.substring(bestTime.length - 1)
                }
                course = MeetUtils.courseByName(alphaNum)
            }
        }
    }

    /**
     * Set by groupMeetsByDate. The relay branch of ItemInfo.getApprovedEventsCount dereferences it
     * with !!, so rows with events need a non-null swimmer to have been passed there.
     */
    protected var swimmer:Swimmer? = null
    /**
     * Any value other than COMMITED has several effects. It greys all row text and hides the
     * bonus, exhibition, qualification and status buttons. It also starts the more icon hidden and
     * keeps entry and best times from turning green.
     */
    var filterStatus = EVENT_SWIMMER_STATUS.COMMITED
    /**
     * Events checked in rows or through header checkboxes; membership uses SwimmerEvent equality.
     * applyMultiEditChanges and applyApprovalStatusChanges act on exactly these events.
     */
    val selectedItems: MutableList<SwimmerEvent> = ArrayList()
    /**
     * Sections in the order their titles first appear in the sorted events; rebuilt by
     * groupMeetsByDate and cleared by resetData.
     */
    private val mSections: MutableList<HeaderInfo> = ArrayList()
    protected var events: List<SwimmerEvent> = emptyList()
    var displaySwimmerCount = false
    var isDisplayingQTimes = false
    /**
     * Setting it first clears all collapse state, then, when true, collapses every current section
     * by id, so false leaves everything expanded. Either way the list is redrawn.
     */
    protected var isCollapse = false
        set(value) {
            field = value
            expandAll()
            if (value) {
                for (info in mSections) {
                    collapse(info.id.toLong())
                }
            }
            notifyDataSetChanged()
        }
    /**
     * Gates the qualification button toggle and the first visibility given to the entry-time
     * layout in createMeetItem.
     */
    var isWideOpened = false
    /**
     * Collapsed header ids stored as decimal strings, so isGroupCollapsed and collapse convert ids
     * with toString before comparing.
     */
    val collapsedItems = mutableListOf<String>()
    /**
     * Header ids, as strings, whose checkbox is checked. Kept apart from selectedItems, so only
     * the row check box handler clears a header when one of its events is unchecked.
     */
    protected val headerSelectedItems = mutableListOf<String>()
    /**
     * Section titles and the first list position of each section, filled by initSectionsByDate and
     * groupMeetsByDate with one slot per section.
     */
    private var mSectionHeaders = arrayOf<String>()
    private var mSectionIndices = intArrayOf()
    /**
     * Row count reported by getCount: the number of ItemInfo rows over all sections, plus one for
     * each section that needed a placeholder row.
     */
    private var totalMeetResults = 0
    private val mInflater: LayoutInflater = LayoutInflater.from(currentContext)
    var listener: MeetEntriesSwimmerSchedulerAdapterListener? = null
    /**
     * One EventProperty per event, built by groupMeetsByDate only when this list is empty. Edits
     * therefore survive later regroupings until resetData or resetEventProperties clears them.
     */
    private val eventProperties: MutableList<EventProperty> = ArrayList()

    /**
     * Starts with every list empty and a count of 0; nothing is shown until groupMeetsByDate runs.
     */
    init {
        resetData()
    }

    /**
     * Cached views of one recycled row, stored in the row's tag so getView skips the lookups on
     * reuse.
     */
    private inner class ViewHolder {
        var ltContent: LinearLayout? = null
        var bottomLine: View? = null
        var entryBars: SwimmerEntryVerticalBars? = null
        var txtHeaderTitle: TextView? = null
    }

    private inner class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var ltCount: View? = null
        var icnArrow: View? = null
        var seperator: View? = null
        var chkSelect: CheckBox? = null
    }

    /**
     * One list row: the events of one sub-header title inside a section, in insertion order
     * without duplicates, until sortEvents reorders them.
     */
    inner class ItemInfo(var title: String) {
        val swimmerEvents = mutableListOf<SwimmerEvent>()
        /**
         * False only when normalizeMeetSwimmers found no events and added a blank placeholder
         * event; the count, first and last queries treat that case specially.
         */
        private var isHasMeetSwimmers: Boolean = false

        fun indexOf(event: SwimmerEvent): Int {
            return swimmerEvents.indexOf(event)
        }

        /**
         * Individual mode counts approved events in this row. Relay mode asks the swimmer for its
         * approved relay events on the day and session of the first event. A placeholder row
         * returns 0 for both, so its bars show zeros.
         */
        fun getApprovedEventsCount(isIndividualEvent: Boolean): Int {
            if (!isHasMeetSwimmers) {
                return 0
            }
            if (isIndividualEvent) {
                var count = 0
                for (event in swimmerEvents) {
                    if (event.isApproved) {
                        count++
                    }
                }
                return count
            } else {
                return swimmer!!.getApprovedRelayEventsByDaySession(swimmerEvents[0].day, swimmerEvents[0].session)
            }
        }

        fun appendSwimmerEvent(event: SwimmerEvent) {
            if (!swimmerEvents.contains(event)) {
                swimmerEvents.add(event)
            }
        }

        fun hasMeetSwimmers(): Boolean {
            return isHasMeetSwimmers
        }

        /**
         * A placeholder row reports true for both first and last.
         */
        fun isFirstItem(event: SwimmerEvent): Boolean {
            if (!isHasMeetSwimmers) {
                return true
            }
            return swimmerEvents.indexOf(event) == 0
        }

        fun isLastItem(event: SwimmerEvent): Boolean {
            if (!isHasMeetSwimmers) {
                return true
            }
            return swimmerEvents.indexOf(event) == swimmerEvents.size - 1
        }

        /**
         * Called after each append. Returns how many placeholder events it added, 0 or 1, and
         * records whether the row holds real events.
         */
        fun normalizeMeetSwimmers(): Int {
            if (swimmerEvents.size > 0) {
                isHasMeetSwimmers = true
                return 0
            }
            swimmerEvents.add(SwimmerEvent())
            isHasMeetSwimmers = false
            return 1
        }
    }

    /**
     * One sticky section, numbered from 1 by initSectionsByDate. The id serves as the header id
     * and as the key in collapse and header selection state. The title is the day-of-week string
     * its events share.
     */
    inner class HeaderInfo(val id: Int, var title: String) {
        val items = mutableListOf<ItemInfo>()
        private var isHasItems = false

        /**
         * Adds the event to the row whose title equals key, creating that row at the end if none
         * matches, so rows keep the order in which their first event arrived.
         */
        fun appendSwimmerMeet(key: String, meet: SwimmerEvent) {
            for (item in items) {
                if (item.title == key) {
                    item.appendSwimmerEvent(meet)
                    item.normalizeMeetSwimmers()
                    return
                }
            }
            val item = ItemInfo(key)
            item.appendSwimmerEvent(meet)
            item.normalizeMeetSwimmers()
            items.add(item)
        }

        /**
         * Sum of events in all rows, shown as the header count; a blank placeholder event would be
         * counted here too.
         */
        val eventsCount: Int
            get() {
                var count = 0
                for (item in items) {
                    count += item.swimmerEvents.size
                }
                return count
            }

        fun hasItems(): Boolean {
            return isHasItems
        }

        /**
         * Rows are matched by title, which appendSwimmerMeet keeps unique within a section; a
         * section without rows answers true.
         */
        fun isFirstItem(meet: ItemInfo): Boolean {
            if (!isHasItems) {
                return true
            }
            return if (items[0].title == meet.title) {
                true
            } else false
        }

        fun isLastItem(meet: ItemInfo): Boolean {
            if (!isHasItems) {
                return true
            }
            return if (items[items.size - 1].title == meet.title) {
                true
            } else false
        }

        /**
         * Adds an empty-titled row when the section has none, so every section has at least one
         * row. The return value, 0 or 1, is added to totalMeetResults by groupMeetsByDate.
         */
        fun normalizeMeetSwimmers(): Int {
            if (items.size > 0) {
                isHasItems = true
                return 0
            }
            val item = ItemInfo("")
            items.add(item)
            isHasItems = false
            return 1
        }
    }

    /**
     * Counts rows (ItemInfo), not events; one row can hold several event views.
     */
    override fun getCount(): Int {
        return totalMeetResults
    }

    /**
     * Rows are resolved internally through getMeetSwimmer, so no item object is exposed here.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Resolves the row's ItemInfo and section from the position and rebuilds the row's content.
     * The bottom line shows only under the last row of a section. The bars get this row's approved
     * individual and relay counts, plus their sum, against the meet's allotted maxima for the
     * row's day and session.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val meet = getMeetSwimmer(position)
        val headerInfo = getHeaderInfo(position)
        val holder: ViewHolder?
        if (convertView == null) {
            holder = ViewHolder()
            convertView = mInflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_item, parent, false)
            holder.ltContent = convertView.findViewById(R.id.ltContent)
            holder.bottomLine = convertView.findViewById(R.id.bottomLine)
            holder.entryBars = convertView.findViewById(R.id.entryBars)
            holder.txtHeaderTitle = convertView.findViewById(R.id.txtHeaderTitle)
            convertView.tag = holder
        } else {
            holder = convertView.tag as? ViewHolder
        }
        // A recycled view whose tag is not a ViewHolder, or a position past the last section, is
        // returned without binding.
        if (holder == null || meet == null) return convertView!!
        // Old event views are removed first because a recycled row still holds the children of its
        // previous position; only the final event is flagged as last.
        holder.ltContent?.removeAllViews()
        var i = 0
        val sz = meet.swimmerEvents.size
        while (i < sz) {
            if (holder.ltContent != null) {
                val event = meet.swimmerEvents[i]
                holder.ltContent!!.addView(createMeetItem(headerInfo, event, i == meet.swimmerEvents.size - 1))
            }
            i++
        }

        if (headerInfo != null && headerInfo.isLastItem(meet)) {
            holder.bottomLine?.visibility = View.VISIBLE
        } else {
            holder.bottomLine?.visibility = View.GONE
        }

        holder.txtHeaderTitle?.text = meet.title

        // A row with no events uses day 0 and session 0 for the allotted maxima lookup.
        val session = if (meet.swimmerEvents.size > 0) {
            meet.swimmerEvents[0].session
        } else {
            0
        }
        val day = if (meet.swimmerEvents.size> 0) {
            meet.swimmerEvents[0].day
        } else {
            0
        }

        val val1 = meet.getApprovedEventsCount(true)
        val val2 = meet.getApprovedEventsCount(false)
        // Example: 2 approved individual events and 1 approved relay give bar values 2, 1 and 3.
        val barValues = intArrayOf(val1, val2, val1 + val2)
        val maxAllottedValues = MeetDataManager.getMaxAllottedValuesForSwimmer(this.meet.id, day, session)

        val vbars = holder.entryBars
        // The click lambda captures this binding's arrays, so the listener receives the values
        // shown when the row was last bound.
        vbars?.setOnClickListener {
            if (vbars != null) {
                UIHelper.onRippleControlClicked {
                    listener?.onMaxAllottedEntryBarClicked(vbars, barValues, maxAllottedValues)
                }
            }
        }
        holder.entryBars?.setBarValues(barValues, maxAllottedValues)

        return convertView!!
    }

    /**
     * Binds one section header for the row at position. It sets the title, event count, checkbox,
     * separator and arrow, and shows the count container when displaySwimmerCount is set.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: HeaderViewHolder?
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView = mInflater.inflate(R.layout.partial_list_checkable_header, parent, false)
            holder.txtTitle = convertView.findViewById(R.id.tvTitle)
            holder.txtCount = convertView.findViewById(R.id.txtCount)
            holder.ltCount = convertView.findViewById(R.id.topContainer)
            holder.seperator = convertView.findViewById(R.id.bottomLine)
            holder.chkSelect = convertView.findViewById(R.id.chkBox)
            holder.icnArrow = convertView.findViewById(R.id.icDownChevron)
            convertView.tag = holder
        } else {
            holder = convertView.tag as? HeaderViewHolder
        }
        val event = getHeaderInfo(position)
        // With no section for the position, only the count container is updated before the view is
        // returned.
        if (holder == null || event == null) {
            if (displaySwimmerCount && holder != null) {
                holder.ltCount?.visibility = View.VISIBLE
            }
            return convertView!!
        }

        holder.txtTitle?.text = event.title
        if (event.hasItems()) {
            holder.txtCount?.text = event.eventsCount.toString()
            holder.chkSelect?.visibility = View.VISIBLE
        } else {
            holder.txtCount?.text = "0"
            holder.chkSelect?.visibility = View.GONE
        }
        holder.seperator?.visibility = View.VISIBLE

        // The separator under the header is hidden while the section has rows and is expanded, and
        // stays visible while it is collapsed.
        val headerId = getHeaderId(position).toInt()
        if (event.hasItems() && !isGroupCollapsed(headerId)) {
            holder.seperator?.visibility = View.GONE
        }
        holder.chkSelect?.isChecked = isHeaderSelected(event.id)
        // Flips the header and every event in all its rows to the opposite of the header's
        // previous state, then redraws. It reports the section's first event, so the first row
        // must hold at least one event.
        holder.chkSelect?.setOnClickListener {
            val isSelected = isHeaderSelected(event.id)
            if (!isSelected) {
                selectHeader(event.id)
            } else {
                deselectHeader(event.id)
            }

            for (item in event.items) {
                for (swimmerEvent in item.swimmerEvents) {
                    if (!isSelected) {
                        selectItem(swimmerEvent)
                    } else {
                        deselectItem(swimmerEvent)
                    }
                }
            }
            notifyDataSetChanged()
            listener?.onSwimmerCheckedChanged(event.items[0].swimmerEvents[0], !isSelected)
        }

        val meet = getMeetSwimmer(position)
        holder.icnArrow?.visibility = View.GONE
        // The arrow appears only on an expanded section with rows, and only when this position's
        // row is the section's first.
        if (event.hasItems() && !isGroupCollapsed(headerId) && meet != null && event.isFirstItem(meet)) {
            holder.icnArrow?.visibility = View.VISIBLE
        }
        if (displaySwimmerCount) {
            holder.ltCount?.visibility = View.VISIBLE
        }
        return convertView!!
    }

    /**
     * Returns the 1-based section id, so positions in the same section share a header; a position
     * with no section gives -1.
     */
    override fun getHeaderId(position: Int): Long {
        val event = getHeaderInfo(position)
        return event?.id?.toLong() ?: -1
    }

    /**
     * Clamps the section into range before lookup: with starts [0, 2, 5], section 7 maps to
     * position 5 and section -1 to position 0.
     */
    override fun getPositionForSection(section: Int): Int {
        if (mSectionIndices.isEmpty()) return 0
        var tmpSection = section
        if (tmpSection >= mSectionIndices.size) {
            tmpSection = mSectionIndices.size - 1
        } else if (tmpSection < 0) {
            tmpSection = 0
        }
        return mSectionIndices[tmpSection]
    }

    /**
     * Returns the last section whose start is at or before the position. With starts [0, 2, 5],
     * position 3 stops at 5 and returns 1, and position 6 returns 2. A negative position, or an
     * empty start array, gives -1.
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
     * Only redraws; mSections is left as it is.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * Inflates a new view for one event on every call, without recycling, and binds it from the
     * event and its EventProperty. A property must exist for the event number, since props is
     * dereferenced with !!. Button clicks update the property, icon and listener in place; the
     * check box redraws the whole list.
     */
    private fun createMeetItem(groupItem: HeaderInfo?, swimmerEvent: SwimmerEvent, isLastItem: Boolean): View {
        val eventNumber = swimmerEvent.eventNumber
        val props = getEventProperty(eventNumber)

        val datBinding = MeetEntriesSwimmerSchedulerSubMeetItemBinding.inflate(LayoutInflater.from(currentContext), null, false)
        val ltQualifyTimes = datBinding.root.findViewById<View>(R.id.ltQualifyTimes)
        val lblQualifyTimes = datBinding.root.findViewById<View>(R.id.lblQualifyTimes)

        // Each event view is sized to the screen width minus 18 dp.
        val params = datBinding.llMain.layoutParams as? LinearLayout.LayoutParams
        if (params != null) {
            params.width = UIHelper.getScreenWidth(currentContext) - UIHelper.dpToPixel(18).toInt()
        }
        datBinding.llMain.layoutParams = params

        applyTextViewColorByEventStatus(datBinding.txtName, swimmerEvent)
        applyTextViewColorByEventStatus(datBinding.txtNumber, swimmerEvent)
        applyTextViewColorByEventStatus(datBinding.txtAgeGroup, swimmerEvent)
        applyTextViewColorByEventStatus(datBinding.txtBestTime, swimmerEvent)
        applyTextViewColorByEventStatus(datBinding.txtEntryTime, swimmerEvent)
        applyTextViewColorByEventStatus(datBinding.txtGender, swimmerEvent)

        // Distance as an integer, then the short stroke name; distance 100 gives "100 " followed
        // by the name.
        val name = String.format("%d %s", swimmerEvent.distance, swimmerEvent.shortStrokeName)
        datBinding.txtName.text = name
        datBinding.txtAgeGroup.text = swimmerEvent.ageGroup
        datBinding.chkSelect.isChecked = isSelected(swimmerEvent)
        // Unchecking an event also unchecks its section header, which needs groupItem to be
        // non-null. Checking never selects the header, even when it completes the section.
        datBinding.chkSelect.setOnClickListener {
            val isSelected = isSelected(swimmerEvent)
            if (!isSelected) {
                selectItem(swimmerEvent)
            } else {
                deselectItem(swimmerEvent)
                deselectHeader(groupItem!!.id)
            }
            notifyDataSetChanged()
            listener?.onSwimmerCheckedChanged(swimmerEvent, !isSelected)
        }
        datBinding.txtGender.text = swimmerEvent.gender
        datBinding.txtNumber.text = "#" + swimmerEvent.eventNumber
        datBinding.txtHanded.visibility = View.INVISIBLE
        // The hand-entered marker needs both a positive entry time and isHanded from the property.
        if (props!!.entryTime > 0 && props.isHanded) {
            datBinding.txtHanded.visibility = View.VISIBLE
        }

        // Green marks a met qualification. It drops to the normal text color when the filter is
        // not COMMITED or the event is not approved, while the red for an unmet qualification is
        // kept.
        var primaryGreenText = R.color.primary_green_text
        if (filterStatus != EVENT_SWIMMER_STATUS.COMMITED || !swimmerEvent.isApproved) {
            primaryGreenText = R.color.primary_text_color
        }
        val primaryRedText = R.color.primary_red_text

        // Entry and best times are checked against the event's qualification times separately. A
        // time of 0 or less is red whenever qualification times exist; with none, both times take
        // the green choice.
        val hasQTime = swimmerEvent.hasQualificationTimes()
        val origEntryTime = props.entryTime
        val origBestTime = Utils.parseTimeStringToIntegerValue(swimmerEvent.bestTime)
        datBinding.txtEntryTime.text = if (origEntryTime > 0) UIHelper.stringRemovedFirstZero(props.entryTimeString) else "NT"
        datBinding.txtBestTime.text = if (TextUtils.isEmpty(swimmerEvent.bestTime)) "NT" else swimmerEvent.bestTime
        if (hasQTime) {
            if (origEntryTime > 0 && swimmerEvent.isEntryTimeQualificationMet(origEntryTime)) {
                datBinding.txtEntryTime.setTextColor(UIHelper.getResourceColor(primaryGreenText))
            } else {
                datBinding.txtEntryTime.setTextColor(UIHelper.getResourceColor(primaryRedText))
            }
            if (origBestTime > 0 && swimmerEvent.isEntryTimeQualificationMet(origBestTime)) {
                datBinding.txtBestTime.setTextColor(UIHelper.getResourceColor(primaryGreenText))
            } else {
                datBinding.txtBestTime.setTextColor(UIHelper.getResourceColor(primaryRedText))
            }
        } else {
            datBinding.txtEntryTime.setTextColor(UIHelper.getResourceColor(primaryGreenText))
            datBinding.txtBestTime.setTextColor(UIHelper.getResourceColor(primaryGreenText))
        }
        if (swimmerEvent.isSwimUp) {
            datBinding.icnSwimup.visibility = View.VISIBLE
        }
        UIHelper.setImageBackground(datBinding.icnBonus, UIHelper.getDrawable(if (props.isBonus) R.drawable.icon_bonus_blue else R.drawable.icon_bonus))
        UIHelper.setImageBackground(datBinding.icnExhibition, UIHelper.getDrawable(if (props.isExhibition) R.drawable.icon_exhibition_blue else R.drawable.icon_exhibition))

        var iconStatus = R.drawable.icon_status_none
        if (props.status == EVENT_OF_SWIMMER_STATUS.APPROVED) {
            iconStatus = R.drawable.icon_status_approved
        } else if (props.status == EVENT_OF_SWIMMER_STATUS.UNAPPROVED) {
            iconStatus = R.drawable.icon_status_unapproved
        }
        UIHelper.setImageBackground(datBinding.icnStatus, UIHelper.getDrawable(iconStatus))
        if (swimmerEvent.hasQualificationTimes()) {
            UIHelper.setImageBackground(datBinding.icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime_blue))
            val txtLCM = datBinding.root.findViewById<View>(R.id.txtLCM) as? TextView
            val txtSCM = datBinding.root.findViewById<View>(R.id.txtSCM) as? TextView
            val txtSCY = datBinding.root.findViewById<View>(R.id.txtSCY) as? TextView
            val sepLCM = datBinding.root.findViewById<View>(R.id.sepLCM)
            val sepSCM = datBinding.root.findViewById<View>(R.id.sepSCM)
            // Separators show only between two non-empty qualification times. The LCM one needs
            // LCM plus at least one of SCM or SCY, and the SCM one needs both SCM and SCY.
            sepLCM.visibility = if (!TextUtils.isEmpty(swimmerEvent.qualTimeLCM)
                    && (!TextUtils.isEmpty(swimmerEvent.qualTimeSCM) || !TextUtils.isEmpty(swimmerEvent.qualTimesSCY))) View.VISIBLE else View.GONE
            txtLCM?.text = swimmerEvent.qualTimeLCM
            sepSCM.visibility = if (!TextUtils.isEmpty(swimmerEvent.qualTimeSCM) && !TextUtils.isEmpty(swimmerEvent.qualTimesSCY)) View.VISIBLE else View.GONE
            txtSCM?.text = swimmerEvent.qualTimeSCM
            txtSCY?.text = swimmerEvent.qualTimesSCY
        } else {
            UIHelper.setImageBackground(datBinding.icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime))
        }

        // The next index is status.value + 1, wrapping to 0 when it is not below values().size -
        // 1; with four values, value 2 gives index 3, which wraps to 0. That index is written to
        // both the property and the event itself, and the icon is swapped without a list redraw.
        datBinding.btnStatus.setOnClickListener(View.OnClickListener {
            val props = getEventProperty(swimmerEvent.eventNumber) ?: return@OnClickListener
            val nextStatus = props.status.value + 1
            props.status = EVENT_OF_SWIMMER_STATUS.values()[if (nextStatus < EVENT_OF_SWIMMER_STATUS.values().size - 1) nextStatus else 0]
            props.hasChanged = true

            iconStatus = R.drawable.icon_status_none
            if (props.status == EVENT_OF_SWIMMER_STATUS.APPROVED) {
                iconStatus = R.drawable.icon_status_approved
            } else if (props.status == EVENT_OF_SWIMMER_STATUS.UNAPPROVED) {
                iconStatus = R.drawable.icon_status_unapproved
            }
            UIHelper.setImageBackground(datBinding.icnStatus, UIHelper.getDrawable(iconStatus))
            swimmerEvent.setApprovalStatus(EVENT_OF_SWIMMER_STATUS.values()[if (nextStatus < EVENT_OF_SWIMMER_STATUS.values().size - 1) nextStatus else 0])
            listener?.onDataOptionsChanged(swimmerEvent, true)
        })
        // Toggles only the property and its icon; the event keeps its old flag until
        // applyAllChanges.
        datBinding.btnBonus.setOnClickListener(View.OnClickListener {
            val props = getEventProperty(swimmerEvent.eventNumber) ?: return@OnClickListener
            props.hasChanged = true
            props.isBonus = !props.isBonus
            val iconBonus = if (props.isBonus) R.drawable.icon_bonus_blue else R.drawable.icon_bonus
            UIHelper.setImageBackground(datBinding.icnBonus, UIHelper.getDrawable(iconBonus))
            listener?.onDataOptionsChanged(swimmerEvent, false)
        })
        // Same as the bonus toggle, applied to the exhibition flag.
        datBinding.btnExhibition.setOnClickListener(View.OnClickListener {
            val props = getEventProperty(swimmerEvent.eventNumber) ?: return@OnClickListener
            props.hasChanged = true
            props.isExhibition = !props.isExhibition
            val iconExhibition = if (props.isExhibition) R.drawable.icon_exhibition_blue else R.drawable.icon_exhibition
            UIHelper.setImageBackground(datBinding.icnExhibition, UIHelper.getDrawable(iconExhibition))
            listener?.onDataOptionsChanged(swimmerEvent, false)
        })
        val btnQualified = datBinding.btnQualified
        // Does nothing unless the event has qualification times and isWideOpened is set. It opens
        // or closes the qualification panel in place and hides the bottom line while the panel is
        // open. Closing restores that line only for a non-last event.
        btnQualified.setOnClickListener(View.OnClickListener {
            if (!swimmerEvent.hasQualificationTimes() || !isWideOpened) return@OnClickListener
            if (ltQualifyTimes.visibility == View.GONE) {
                UIHelper.makeViewVisible(ltQualifyTimes)
                UIHelper.setImageBackground(datBinding.icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime_red))
                UIHelper.setImageBackground(datBinding.btnQualified, UIHelper.getDrawable(R.drawable.bg_btn_qualification_selected))
                datBinding.bottomLine.visibility = View.GONE
            } else {
                UIHelper.makeViewInvisible(ltQualifyTimes, View.GONE)
                UIHelper.setImageBackground(datBinding.icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime_blue))
                UIHelper.setImageBackground(datBinding.btnQualified, UIHelper.getDrawable(R.drawable.bg_btn_qualification_unselected))
                if (!isLastItem) {
                    datBinding.bottomLine.visibility = View.VISIBLE
                }
            }
        })
        datBinding.ltEntryTime.visibility = if (isWideOpened) View.VISIBLE else View.GONE
        // With isDisplayingQTimes the panel starts open and the toggle button is removed;
        // otherwise the panel starts closed behind the button.
        if (isDisplayingQTimes && swimmerEvent.hasQualificationTimes()) {
            datBinding.btnQualified.visibility = View.GONE
            lblQualifyTimes.visibility = View.GONE
            ltQualifyTimes.visibility = View.VISIBLE
            ltQualifyTimes.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        } else {
            ltQualifyTimes.visibility = View.GONE
            datBinding.btnQualified.visibility = View.VISIBLE
            lblQualifyTimes.visibility = View.VISIBLE
            ltQualifyTimes.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
        }

        // Passes the property's entry time, which differs from the event's stored time after an
        // adjustment not yet applied.
        datBinding.ltEntryTime.setOnClickListener {
            UIHelper.onRippleControlClicked {
                listener?.onTimeAdjustClicked(swimmerEvent, props.entryTime)
            }
        }
        datBinding.bottomLine.visibility = View.VISIBLE
        if (isLastItem) {
            datBinding.bottomLine.visibility = View.GONE
        }
        // Column settings come from PersistenceManager and default to shown. Later checks override
        // earlier ones on the same view, so ltEntryTime ends up following the entry-time setting
        // and txtAgeGroup the second age-group check. Hidden columns mostly use INVISIBLE and keep
        // their space, while exhibition uses GONE.
        if (!PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_SEED_TIME_COLUMN", true)) {
            datBinding.ltEntryTime.visibility = View.GONE
            datBinding.txtHanded.visibility = View.GONE
        } else {
            datBinding.ltEntryTime.visibility = View.VISIBLE
        }
        if (!PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true)) {
            datBinding.txtAgeGroup.visibility = View.GONE
            datBinding.icnSwimup.visibility = View.GONE
        } else {
            datBinding.txtAgeGroup.visibility = View.VISIBLE
        }
        if (PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN", true)) {
            datBinding.txtGender.visibility = View.VISIBLE
        } else {
            datBinding.txtGender.visibility = View.INVISIBLE
        }
        if (PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN", true)) {
            datBinding.txtNumber.visibility = View.VISIBLE
        } else {
            datBinding.txtNumber.visibility = View.INVISIBLE
        }
        if (PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true)) {
            datBinding.txtAgeGroup.visibility = View.VISIBLE
        } else {
            datBinding.txtAgeGroup.visibility = View.INVISIBLE
        }
        if (PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", true)) {
            datBinding.txtBestTime.visibility = View.VISIBLE
        } else {
            datBinding.txtBestTime.visibility = View.INVISIBLE
        }
        if (PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN", true)) {
            datBinding.ltEntryTime.visibility = View.VISIBLE
        } else {
            datBinding.ltEntryTime.visibility = View.INVISIBLE
        }
        if (PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN", true)) {
            datBinding.btnBonus.visibility = View.VISIBLE
        } else {
            datBinding.btnBonus.visibility = View.INVISIBLE
        }
        if (PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN", true)) {
            datBinding.btnExhibition.visibility = View.VISIBLE
        } else {
            datBinding.btnExhibition.visibility = View.GONE
        }
        if (PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN", true)) {
            datBinding.btnStatus.visibility = View.VISIBLE
        } else {
            datBinding.btnStatus.visibility = View.INVISIBLE
        }
        // Runs after the column settings, so outside COMMITED the action buttons are removed
        // whatever those settings say.
        if (filterStatus != EVENT_SWIMMER_STATUS.COMMITED) {
            datBinding.btnBonus.visibility = View.GONE
            datBinding.btnExhibition.visibility = View.GONE
            datBinding.btnQualified.visibility = View.GONE
            datBinding.btnStatus.visibility = View.GONE
        }

        // Every event view is wired with the handset scroll behaviour.
        buildHandsetUI(datBinding.root, swimmerEvent)
        return datBinding.root
    }

    private fun buildTabletUI(rowView: View, swimmerEvent: SwimmerEvent) {
        val txtBestTime = rowView.findViewById<View>(R.id.txtBestTime)
        txtBestTime.visibility = if (isWideOpened) View.VISIBLE else View.GONE
        val btnQualified = rowView.findViewById<View>(R.id.btnQualified)
        btnQualified.visibility = if (isWideOpened) View.VISIBLE else View.GONE
        val contentView = rowView.findViewById<View>(R.id.ltContent)
        contentView.setOnClickListener {
            listener?.onSwimmerMeetSelected(swimmerEvent)
            notifyDataSetChanged()
        }
    }

    /**
     * Wires the horizontal scroll of one event view. The more icon jumps to the right end, scroll
     * changes update the more icon and the best time, and a single tap reports the event through
     * onSwimmerMeetSelected.
     */
    private fun buildHandsetUI(rowView: View, swimmerEvent: SwimmerEvent) {
        val icnMore = rowView.findViewById<View>(R.id.icnMore)
        val txtBestTime = rowView.findViewById<View>(R.id.txtBestTime)
        txtBestTime.visibility = View.GONE
        val scrollView = (rowView.findViewById<View>(R.id.scrollView) as ODHorizontalScrollView)
        // The scroll to the right end is repeated after 100 ms through a Handler on the calling
        // thread's looper, and the icon is hidden right away.
        icnMore.setOnClickListener {
            scrollView.fullScroll(View.FOCUS_RIGHT)
            val h = Handler()
            h.postDelayed({ scrollView.fullScroll(View.FOCUS_RIGHT) }, 100)
            icnMore.visibility = View.GONE
        }
        scrollView.setListener(object: ODHorizontalScrollView.ODHorizontalScrollViewListener {
            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                // The more icon stays visible until the row reaches its right end.
                val isLast = scrollView.isScrolledToEnd
                if (isLast) {
                    icnMore.visibility = View.GONE
                } else {
                    icnMore.visibility = View.VISIBLE
                }
                // Best time only shows once the row is scrolled away from its start
                val isVisiblle = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", true)
                        && !scrollView.isScrolledToStart
                txtBestTime.visibility = if (isVisiblle) View.VISIBLE else View.GONE
            }

            override fun onSingleTapUp() {
                UIHelper.onRippleControlClicked {
                    listener?.onSwimmerMeetSelected(swimmerEvent)
                }
            }
        })
        // Outside COMMITED the more icon starts hidden.
        if (filterStatus != EVENT_SWIMMER_STATUS.COMMITED) {
            icnMore.visibility = View.GONE
        }
    }

    /**
     * Each text view takes the color of the first matching case: approved, then requested, then
     * opted in only when the meet commits by event. Every other event, and every event when the
     * filter is not COMMITED, uses the secondary color.
     */
    private fun applyTextViewColorByEventStatus(txtView: TextView, swimmerEvent: SwimmerEvent) {
        // Filter for Swimmer events status other than "Commited"
        if (filterStatus != EVENT_SWIMMER_STATUS.COMMITED) {
            txtView.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            return
        }

        // Pick the color from the event's approval state
        val resColor = when {
            swimmerEvent.isApproved -> R.color.primary_green_text
            swimmerEvent.isRequested -> R.color.primary_blue_text
            swimmerEvent.isOptedIn && meet.isCommittedByEvent -> R.color.primary_text_color
            else -> R.color.second_text_color
        }
        txtView.setTextColor(UIHelper.getResourceColor(resColor))
    }

    /**
     * Row title; events with the same session number share a row within a section.
     */
    private fun getAllEntriesSubItemString(swimmerEvent: SwimmerEvent, meetDate: Date): String {
        return  "SESSION " + swimmerEvent.session
    }

    /**
     * dayOfWeek is treated as 1-based: 1 reads the first entry of days_of_week, and the value must
     * fall within the array's size.
     */
    private fun getAllEntriesHeaderString(swimmerEvent: SwimmerEvent, meetDate: Date): String {
        return currentContext.getResources().getStringArray(R.array.days_of_week)[swimmerEvent.dayOfWeek - 1]
    }

    private fun getSessionsSubItemString(swimmerEvent: SwimmerEvent, meetDate: Date): String {
        return "EVENTS"
    }

    private fun getSessionsHeaderString(swimmerEvent: SwimmerEvent, meetDate: Date): String {
        val day = currentContext.getResources().getStringArray(R.array.days_of_week)[swimmerEvent.dayOfWeek - 1]
        return "SESSION ${swimmerEvent.session}" + " | " + day
    }

    /**
     * Section titles are weekday names only, so events on different days that fall on the same
     * weekday share one section.
     */
    private fun getHeaderString(swimmerEvent: SwimmerEvent, meetDate: Date): String {
        return getAllEntriesHeaderString(swimmerEvent, meetDate)
    }

    /**
     * Row titles are "SESSION n", so within a section events of the same session number share a
     * row, even when their day values differ.
     */
    private fun getSubHeaderString(swimmerEvent: SwimmerEvent, meetDate: Date): String {
        return getAllEntriesSubItemString(swimmerEvent, meetDate)
    }

    /**
     * Replaces every property with a fresh one built from the given events, dropping unapplied
     * edits. groupMeetsByDate builds properties only when none exist, so this call is what
     * discards earlier edits.
     */
    fun resetEventProperties(events: List<SwimmerEvent>) {
        eventProperties.clear()
        for (i in 0 until events.size) {
            eventProperties.add(EventProperty(events[i]))
        }
    }

    /**
     * Collects distinct titles in first-seen order with a case-sensitive check. It then creates
     * one HeaderInfo per title with ids from 1, marking each section start -1 for groupMeetsByDate
     * to fill.
     */
    private fun initSectionsByDate(meet: MEMeet, source: List<SwimmerEvent>) {
        val items: MutableList<String> = ArrayList()
        val meetDate = meet.startDateTimeValue
        for (i in source.indices) {
            val swimmerMeet = source[i]
            val key = getHeaderString(swimmerMeet, meetDate)
            if (!items.contains(key)) {
                items.add(key)
            }
        }
        mSections.clear()
        mSectionIndices = IntArray(items.size)
        mSectionHeaders = Array(items.size) { "" }
        for (i in items.indices) {
            mSectionIndices[i] = -1
            mSectionHeaders[i] = items[i]
            mSections.add(HeaderInfo(i + 1, items[i]))
        }
    }

    /**
     * Runs only when the DisplayingRequestedEvents setting is true, and moves requested events
     * ahead of the others within each row. Collections.sort is stable, so each group keeps its
     * day, session and number order.
     */
    fun sortEvents() {
        //sort Requested Items
        for (header in mSections) {
            if (!header.hasItems()) continue

            for (group in header.items) {
                if (group.hasMeetSwimmers() && PersistenceManager.getBoolean("DisplayingRequestedEvents", false)) {
                    Collections.sort(group.swimmerEvents, { swmMt1, swmMt2 ->
                        when {
                        //if the requested item is appeared before the normal item
                            swmMt1.isRequested -> if (swmMt2.isRequested) 0 else -1
                        //if the normal item is appeared before the requested item
                            swmMt2.isRequested -> 1
                            else -> 0//If both items was already in right order and they have the same status
                        }
                    })
                }
            }
        }
    }

    /**
     * Rebuilds the whole grouping from events, reordering the caller's list in place. The
     * comparator subtracts the first differing key, so day 2 against day 3 gives -1, and equal day
     * and session fall back to eventNo. Sections are rebuilt, each event is filed under its title
     * and row title, and counts, section starts and the optional requested-first order are set
     * before the redraw.
     */
    fun groupMeetsByDate(swimmer: Swimmer?,meet: MEMeet, events: List<SwimmerEvent>) {
        Collections.sort(events, { c1: SwimmerEvent, c2: SwimmerEvent ->
            (if (c1.day != c2.day) c1.day
            else if (c1.session != c2.session) c1.session
            else c1.eventNo) -
                    (if (c1.day != c2.day) c2.day
                    else if (c1.session != c2.session) c2.session
                    else c2.eventNo)
        })
        if (eventProperties.isEmpty()) {
            resetEventProperties(events)
        }
        this.swimmer = swimmer
        this.events = ArrayList(events)
        val meetDate = meet.startDateTimeValue
        initSectionsByDate(meet, this.events)
        var index = 0
        totalMeetResults = 0
        // Titles are compared ignoring case here, though initSectionsByDate deduplicated them
        // case-sensitively, so an event goes into the first section whose title matches.
        for (i in this.events.indices) {
            val swimmerMeet = this.events[i]
            for (j in mSections.indices) {
                val item = mSections[j]
                val headerStr = getHeaderString(swimmerMeet, meetDate)
                if (item.title.equals(headerStr, ignoreCase = true)) {
                    val subHeaderStr = getSubHeaderString(swimmerMeet, meetDate)
                    item.appendSwimmerMeet(subHeaderStr, swimmerMeet)
                    break
                }
            }
        }

        // Example: sections with 2 and 3 rows get starts 0 and 2 and a count of 5. A section with
        // no rows gets a placeholder row, counted through normalizeMeetSwimmers.
        for (i in mSections.indices) {
            if (mSectionIndices[i] < 0) {
                mSectionIndices[i] = index
            }
            index += mSections[i].items.size
            totalMeetResults += mSections[i].items.size
            totalMeetResults += mSections[i].normalizeMeetSwimmers()
        }
        sortEvents()
        notifyDataSetChanged()
    }

    // Finds the EventProperty kept for the given event number
    private fun getEventProperty(eventNUmber: String): EventProperty? {
        // Matching ignores case and returns the first match; an unknown number gives null, which
        // the apply methods and button handlers skip.
        for (ep in eventProperties) {
            if (ep.eventNumber.equals(eventNUmber, ignoreCase = true)) {
                return ep
            }
        }
        return null
    }

    /**
     * Maps a flat position to a row by subtracting each section's row count. With sections of 2
     * and 3 rows, position 3 becomes index 1 of the second section; a position at or past the
     * total gives null.
     */
    private fun getMeetSwimmer(position: Int): ItemInfo? {
        var index = position
        for (item in mSections) {
            if (index < item.items.size) {
                return item.items[index]
            }
            index -= item.items.size
        }
        return null
    }

    /**
     * Same walk as getMeetSwimmer, returning the section instead of the row.
     */
    private fun getHeaderInfo(position: Int): HeaderInfo? {
        var index = position
        for (item in mSections) {
            if (index < item.items.size) {
                return item
            }
            index -= item.items.size
        }
        return null
    }

    fun isGroupCollapsed(headerId: Int): Boolean {
        return (headerId.toString() in collapsedItems)
    }

    /**
     * Replaces the collapse state with every section id; unlike the isCollapse setter it does not
     * redraw.
     */
    fun collapseAll() {
        collapsedItems.clear()
        for (item in mSections) {
            collapsedItems.add(item.id.toString())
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
     * Returns the adapter's own list rather than a copy, so it reflects later regroupings.
     */
    fun getAllSections(): List<HeaderInfo> {
        return mSections
    }

    /**
     * Clears sections, collapse and selection state and every property, so unapplied edits are
     * lost; it does not redraw.
     */
    fun resetData() {
        mSections.clear()
        collapsedItems.clear()
        selectedItems.clear()
        headerSelectedItems.clear()
        eventProperties.clear()
    }

    fun isSelected(swimmerEvent: SwimmerEvent): Boolean {
        return selectedItems.contains(swimmerEvent)
    }

    /**
     * Clears event and header selection without redrawing; selectItem, deselectItem and the header
     * variants do not redraw either.
     */
    fun deselectAll() {
        headerSelectedItems.clear()
        selectedItems.clear()
    }

    fun deselectItem(swimmerEvent: SwimmerEvent) {
        selectedItems.remove(swimmerEvent)
    }

    fun selectItem(swimmerEvent: SwimmerEvent) {
        if (!selectedItems.contains(swimmerEvent)) {
            selectedItems.add(swimmerEvent)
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
     * Replaces the event selection, with null clearing it; header checkboxes are left unchanged.
     */
    fun setSelectedItems(selectedItems: List<SwimmerEvent>?) {
        this.selectedItems.clear()
        this.selectedItems.addAll(selectedItems ?: emptyList())
    }

    /**
     * Clears the selection, then selects every section and every event in every row, including any
     * blank placeholder event, and redraws.
     */
    fun checkAll() {
        deselectAll()
        for (item in mSections) {
            selectHeader(item.id)
            for (event in item.items) {
                for (child in event.swimmerEvents) {
                    selectItem(child)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun uncheckAll() {
        deselectAll()
        notifyDataSetChanged()
    }

    /**
     * Sets, rather than toggles, both flags on the properties of every selected event. Events
     * without a property are skipped, and isHanded is not touched.
     */
    fun applyMultiEditChanges(isBonus: Boolean, isExhibition: Boolean) {
        for (event in selectedItems) {
            val props = getEventProperty(event.eventNumber)
            if (props != null) {
                props.isExhibition = isExhibition
                props.isBonus = isBonus
                props.hasChanged = true
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Finds the event in the stored list by equality and writes the course id onto both
     * references, using 0 when course is null. The property gets the new time, which its setter
     * also marks hand entered, and the course. If the event is not found, nothing changes but the
     * list still redraws.
     */
    fun applyTimeAdjustChanges(event: SwimmerEvent, splitTime: SplitTime, course: Course?) {
        for (swimmerEvent in events) {
            if (swimmerEvent != event) {
                continue
            }
            val courseId = course?.id ?: 0
            event.setEntryTimeCourseId(courseId)
            swimmerEvent.setEntryTimeCourseId(courseId)
            val props = getEventProperty(swimmerEvent.eventNumber)
            if (props != null) {
                props.entryTime = splitTime.toPercentages()
                props.course = course
                props.hasChanged = true
            }
            break
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the status on each selected event's property only; the events themselves change at
     * applyAllChanges.
     */
    fun applyApprovalStatusChanges(status: EVENT_OF_SWIMMER_STATUS) {
        for (event in selectedItems) {
            val props = getEventProperty(event.eventNumber)
            if (props != null) {
                props.status = status
                props.hasChanged = true
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Copies every changed property onto its events across all sections and rows, and returns
     * those events in display order. The entry time is written both as the formatted string with
     * its course suffix and as the integer. The course id is written only when a course is known,
     * so otherwise the event keeps its earlier course id.
     */
    fun applyAllChanges(): List<SwimmerEvent> {
        val changedEvents: MutableList<SwimmerEvent> = ArrayList()
        for (header in mSections) {
            for (item in header.items) {
                for (event in item.swimmerEvents) {
                    val props = getEventProperty(event.eventNumber)
                    if (props != null && props.hasChanged) {
                        event.setApprovalStatus(props.status)
                        event.setHandEntered(props.isHanded)
                        event.setExhibition(props.isExhibition)
                        event.setBonus(props.isBonus)
                        event.setEntryTime(props.entryTimeString)
                        event.setEntryTimeValue(props.entryTime)
                        val course = props.course
                        if (course != null) {
                            event.setEntryTimeCourseId(course.id)
                        }
                        changedEvents.add(event)
                    }
                }
            }
        }
        return changedEvents
    }

    /**
     * Reads each event's own approvalStatusValue, not the EventProperty, so status edits held only
     * in properties are not counted.
     */
    fun getTotalApprovedEventsInDaySession(day: Int, session: Int): Int {
        var count = 0
        for (header in mSections) {
            for (item in header.items) {
                for (event in item.swimmerEvents) {
                    if (event.day == day && event.session == session && event.approvalStatusValue == EVENT_OF_SWIMMER_STATUS.APPROVED) {
                        count++
                    }
                }
            }
        }
        return count
    }

    /**
     * Same count as above, over every day and session.
     */
    fun getTotalApprovedEvents(): Int {
        var count = 0
        for (header in mSections) {
            for (item in header.items) {
                for (event in item.swimmerEvents) {
                    if (event.approvalStatusValue == EVENT_OF_SWIMMER_STATUS.APPROVED) {
                        count++
                    }
                }
            }
        }
        return count
    }
}
