/*
 * Feeds a sticky-header list of meet events, split into sections that each hold a HeaderInfo with
 * its own list of events. A caller passes events to groupEventMeets, which hands them to
 * MeetDataManager.sortEventsByEventNumberValue and then builds sections by day and session,
 * gender, stroke, distance or age group, or one single section, along with the section titles and
 * start positions used by the SectionIndexer methods. The list addresses rows by one flat position
 * that getEventMeet and getHeaderInfo walk through the sections in order, and an empty section is
 * padded with one blank event so it still shows a row. Collapsed sections, selected rows and open
 * qualification panels are kept as string lists that persist across rebinding and are cleared
 * together by resetData.
 */
package com.elrafen.swimcore.meet.allmeets

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Collections
import java.util.Comparator

class MeetEntriesAllMeetEventsAdapter(protected val currentContext: Context) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {
    /**
     * Sections in display order; getEventMeet, getHeaderInfo and setSectionPositions all walk this
     * list from the front, so its order defines the flat row positions.
     */
    protected val mSections: MutableList<HeaderInfo> = mutableListOf()
    /**
     * Section titles returned by getSections, one per section, in the same order as mSections.
     */
    protected var mSectionHeaders = arrayOfNulls<String>(0)
    /**
     * Flat start position of each section, parallel to mSections; filled by the grouping methods
     * and read by getPositionForSection and getSectionForPosition.
     */
    protected var mSectionIndices = IntArray(0)
    protected var mInflater: LayoutInflater
    /**
     * Called from a row click with the event shown in that row.
     */
    var listener: MeetEntriesAllMeetEventsAdapterListener? = null
    /**
     * Set by groupEventMeets and read by both header comparators, which negate or swap their
     * result when it is true.
     */
    protected var isDescendingOrder = false
    /**
     * Ids of collapsed sections as strings of HeaderInfo.id; getHeaderView shows the expanded
     * header layout only for ids absent here.
     */
    val collapsedItems: MutableList<String> = mutableListOf()
    /**
     * Flat row positions stored as strings by selectItem and checked by isSelected.
     */
    protected var selectedItems: MutableList<String> = mutableListOf()
    protected var isCollapse: Boolean = false
        /**
         * Resets collapse state first, so turning it off leaves every section expanded and turning
         * it on collapses every current section; it then redraws.
         */
        protected set(isCollapse) {
            field = isCollapse
            expandAll()
            if (field) {
                for (headerInfo in mSections) {
                    collapse(headerInfo.id.toLong())
                }
            }
            notifyDataSetChanged()
        }
    /**
     * Event numbers whose qualification-time panel is open; getView looks rows up by event number,
     * so rows sharing an event number open and close together.
     */
    var expandedQualificationTimes = mutableListOf<String>()
    /**
     * Row count reported by getCount: every grouped event plus one blank placeholder per empty
     * section.
     */
    protected var totalMeetEntries = 0
    /**
     * Id of the last clicked event, written by the row click handler.
     */
    protected var selectedId = 0

    init {
        mInflater = LayoutInflater.from(currentContext)
        // Starts with empty sections and state lists, so getCount is 0 until a grouping method
        // runs.
        resetData()
    }

    override fun getCount(): Int {
        return totalMeetEntries
    }

    /**
     * Rows are read through getEventMeet instead of this method.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    /**
     * Row id is the flat position, so ids change whenever sections are regrouped.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Binds one row: finds the event and its section by flat position, reuses the holder kept in
     * the recycled view's tag, then sets texts, the bottom divider and the qualification-time
     * panel. A recycled view whose tag is not a ViewHolder is returned unbound.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val meet = getEventMeet(position)
        val headerInfo = getHeaderInfo(position)
        var holder: ViewHolder?
        var view = convertView
        // New rows inflate the layout once and cache their child views in a holder stored as the
        // tag, so later recycled rows skip the lookups.
        if (convertView == null) {
            holder = ViewHolder()
            view = mInflater.inflate(R.layout.meet_entries_all_meet_events_sub_item, parent, false)
            holder.txtTitle = view.findViewById(R.id.txtTitle)
            holder.txtNumber = view.findViewById(R.id.txtNumber)
            holder.txtSession = view.findViewById(R.id.txtSession)
            holder.txtDOW = view.findViewById(R.id.txtDOW)
            holder.bottomLine = view.findViewById(R.id.bottomLine)
            holder.ltTitle = view.findViewById(R.id.ltTitle)
            holder.icnQualified = view.findViewById(R.id.icnQualified)
            holder.btnQualified = view.findViewById(R.id.btnQualified)
            holder.ltQualifyTimes = view.findViewById(R.id.ltQualifyTimes)
            holder.lblQualifyTimes = view.findViewById(R.id.lblQualifyTimes)
            view.setTag(holder)
        } else {
            holder = convertView.getTag() as? ViewHolder
        }
        if (meet != null && holder != null) {
            if (view != null) {
                // The click handler is set on every bind because a recycled row must capture the
                // event it currently shows; it records that event's id before the ripple helper
                // runs the listener call.
                view.setOnClickListener {
                    selectedId = meet.id
                    UIHelper.onRippleControlClicked {
                        if (listener != null) {
                            listener!!.onEventMeetSelected(meet)
                        }
                    }
                }
            }
            if (holder.txtTitle != null) {
                holder.txtTitle!!.setText(meet.eventTitle)
            }
            if (holder.txtSession != null) {
                holder.txtSession!!.setText("Session " + meet.session)
            }
            if (holder.txtDOW != null) {
                holder.txtDOW!!.setText("DAY %d".format(meet.day))
            }
            if (holder.txtNumber != null) {
                holder.txtNumber!!.setText(meet.eventNumber)
            }

            //We do not show bottom line in last item
            if (headerInfo != null && headerInfo.isLastItem(meet)) {
                if (holder.bottomLine != null) {
                    holder.bottomLine!!.setVisibility(View.GONE)
                }
            } else {
                if (holder.bottomLine != null) {
                    // Other rows hide the divider while their event number is in
                    // expandedQualificationTimes and show it otherwise; the toggle handler below
                    // keeps the same rule when the panel opens or closes.
                    holder.bottomLine!!.setVisibility(if (expandedQualificationTimes.contains(meet.eventNumber)) View.GONE else View.VISIBLE)
                }
            }

            //Handle expand and collapse qualification times
            if (meet.hasQualificationTimes()) {
                // Red icon marks an open panel and blue a closed one; events without qualification
                // times get the plain icon in the else branch.
                if (expandedQualificationTimes.contains(meet.eventNumber)) {
                    UIHelper.setImageBackground(holder.icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime_red))
                } else {
                    UIHelper.setImageBackground(holder.icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime_blue))
                }
                val txtLCM = holder.ltQualifyTimes?.findViewById<View>(R.id.txtLCM) as? TextView
                val txtSCM = holder.ltQualifyTimes?.findViewById<View>(R.id.txtSCM) as? TextView
                val txtSCY = holder.ltQualifyTimes?.findViewById<View>(R.id.txtSCY) as? TextView
                val sepLCM = if (holder.ltQualifyTimes != null) holder.ltQualifyTimes!!.findViewById<View>(R.id.sepLCM) else null
                val sepSCM = if (holder.ltQualifyTimes != null) holder.ltQualifyTimes!!.findViewById<View>(R.id.sepSCM) else null
                // The LCM separator shows only when LCM has a value and SCM or SCY follows it;
                // e.g. LCM and SCY set with SCM empty shows it, while SCM alone hides it.
                if (sepLCM != null) {
                    sepLCM.setVisibility(if (!TextUtils.isEmpty(meet.qualTimeLCM) && (!TextUtils.isEmpty(meet.qualTimeSCM) || !TextUtils.isEmpty(meet.qualTimesSCY))) View.VISIBLE else View.GONE)
                }
                if (txtLCM != null) {
                    txtLCM.text = meet.qualTimeLCM
                }
                // The SCM separator needs both SCM and SCY, so with only LCM and SCY set the LCM
                // separator is the single one shown.
                if (sepSCM != null) {
                    sepSCM.setVisibility(if (!TextUtils.isEmpty(meet.qualTimeSCM) && !TextUtils.isEmpty(meet.qualTimesSCY)) View.VISIBLE else View.GONE)
                }
                if (txtSCM != null) {
                    txtSCM.text = meet.qualTimeSCM
                }
                if (txtSCY != null) {
                    txtSCY.text = meet.qualTimesSCY
                }
            } else {
                UIHelper.setImageBackground(holder.icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime))
            }
            // Views and the last-item flag are copied into locals so the click handler below acts
            // on this row's views as bound now.
            val qualificationTimesContainer = holder.ltQualifyTimes
            val icnQualificationTimes = holder.icnQualified
            val btnQualificationTimes = holder.btnQualified
            val bottomLinePlaceHolder = holder.bottomLine
            val isLastItem = headerInfo?.isLastItem(meet) ?: false
            if (btnQualificationTimes != null) {
                // Toggles by the panel's current visibility rather than the stored list, and
                // updates expandedQualificationTimes so the state persists across recycling; taps
                // on events without qualification times do nothing.
                btnQualificationTimes.setOnClickListener {
                    if (meet.hasQualificationTimes()) {
                        if (qualificationTimesContainer != null && qualificationTimesContainer.getVisibility() == View.GONE) {
                            UIHelper.makeViewVisible(qualificationTimesContainer)
                            UIHelper.setImageBackground(icnQualificationTimes, UIHelper.getDrawable(R.drawable.icon_qualifytime_red))
                            if (bottomLinePlaceHolder != null) {
                                bottomLinePlaceHolder.setVisibility(View.GONE)
                            }

                            //Store list expand names for remember which item was expanded/collapsed
                            if (!expandedQualificationTimes.contains(meet.eventNumber)) {
                                expandedQualificationTimes.add(meet.eventNumber)
                            }
                        } else {
                            UIHelper.makeViewInvisible(qualificationTimesContainer, View.GONE)
                            UIHelper.setImageBackground(icnQualificationTimes, UIHelper.getDrawable(R.drawable.icon_qualifytime_blue))
                            //Remove from events expanded list when user collapsed the item
                            expandedQualificationTimes.remove(meet.eventNumber)
                            // On close the divider returns only if the row was not its section's
                            // last when bound.
                            if (!isLastItem && bottomLinePlaceHolder != null) {
                                bottomLinePlaceHolder.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
            }
            // The panel visibility is finally forced from the stored list, so a recycled row shows
            // the panel open only when this row's event number is stored.
            if (qualificationTimesContainer != null) {
                qualificationTimesContainer.setVisibility(if (!expandedQualificationTimes.contains(meet.eventNumber)) View.GONE else View.VISIBLE)
            }
        }
        // With a null convertView the inflated view was assigned above, so view is non-null
        // whenever this line runs.
        return view!!
    }

    /**
     * Binds a sticky header with its title, event count and one of two layouts. The count shows 0
     * for a section holding only its placeholder, where meetEntries would report 1.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: HeaderViewHolder?
        var view = convertView
        if (convertView == null) {
            holder = HeaderViewHolder()
            view = mInflater.inflate(R.layout.meet_entries_all_meet_events_group_item, parent, false)
            holder.txtTitle = view.findViewById(R.id.txtTitle)
            holder.txtCount = view.findViewById(R.id.txtCount)
            holder.seperator = view.findViewById(R.id.seperator)
            holder.ltHeader = view.findViewById(R.id.ltHeader)
            holder.sepHeader = view.findViewById(R.id.sepHeader)
            holder.icnArrow = view.findViewById(R.id.icnArrow)
            view.setTag(holder)
        } else {
            holder = convertView.getTag() as? HeaderViewHolder
        }
        val meetInfo = getHeaderInfo(position)
        if (meetInfo != null && holder != null) {
            if (holder.txtTitle != null) {
                holder.txtTitle!!.setText(meetInfo.title)
            }
            if (meetInfo.hasMeets()) {
                if (holder.txtCount != null) {
                    holder.txtCount!!.setText(meetInfo.meetEntries.size.toString())
                }
            } else {
                if (holder.txtCount != null) {
                    holder.txtCount!!.setText(0.toString())
                }
            }
            // Default is the collapsed look, with the separator shown and the arrow and header
            // block hidden; the block below swaps this only for a section with real events that is
            // not collapsed.
            if (holder.seperator != null) {
                holder.seperator!!.setVisibility(View.VISIBLE)
            }
            if (holder.icnArrow != null) {
                holder.icnArrow!!.setVisibility(View.GONE)
            }
            if (holder.ltHeader != null) {
                holder.ltHeader!!.setVisibility(View.GONE)
            }
            if (holder.sepHeader != null) {
                holder.sepHeader!!.setVisibility(View.GONE)
            }
            val headerId = getHeaderId(position)
            if (meetInfo.hasMeets() && !collapsedItems.contains(headerId.toString())) {
                if (holder.seperator != null) {
                    holder.seperator!!.setVisibility(View.GONE)
                }
                if (holder.icnArrow != null) {
                    holder.icnArrow!!.setVisibility(View.VISIBLE)
                }
                if (holder.ltHeader != null) {
                    holder.ltHeader!!.setVisibility(View.VISIBLE)
                }
                if (holder.sepHeader != null) {
                    holder.sepHeader!!.setVisibility(View.VISIBLE)
                }
            }
        }
        return view!!
    }

    /**
     * Returns the section's id, or -1 for a position past the last row; the sticky list puts rows
     * sharing this id under one header.
     */
    override fun getHeaderId(position: Int): Long {
        val info = getHeaderInfo(position)
        return info?.id?.toLong() ?: -1
    }

    /**
     * Clamps out-of-range section numbers to the first or last section and returns 0 when no
     * sections exist; e.g. with starts [0, 3, 5], section 7 returns 5.
     */
    override fun getPositionForSection(section: Int): Int {
        var section = section
        if (mSectionIndices.size == 0) {
            return 0
        }
        if (section >= mSectionIndices.size) {
            section = mSectionIndices.size - 1
        } else if (section < 0) {
            section = 0
        }
        return mSectionIndices[section]
    }

    /**
     * Returns the index just before the first section starting past the position; e.g. with starts
     * [0, 3, 5], position 4 stops at 5 and returns 1, and position 9 falls through to 2. With no
     * sections it returns -1.
     */
    override fun getSectionForPosition(position: Int): Int {
        for (i in 0 until mSectionIndices.size) {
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
     * Only redraws; sections and state lists are unchanged, as with restore.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * Replaces the sections with one section, id 1 titled ALL EVENTS, starting at flat position 0.
     */
    protected fun initSectionsByEventNumber(meets: List<MEMeetEvent?>?) {
        mSections.clear()
        var index = 0
        mSectionIndices = IntArray(1)
        mSectionIndices[index++] = 0
        mSectionHeaders = arrayOfNulls(1)
        mSections.add(HeaderInfo(1, "ALL EVENTS"))
    }

    /**
     * Puts every event into the single section and numbers them 1 to n in list order through
     * meet.id, because i is incremented before the assignment; an empty list leaves one
     * placeholder row, so getCount returns 1.
     */
    fun groupEventMeetsByEventNumber(meets: List<MEMeetEvent>) {
        initSectionsByEventNumber(meets)
        var i = 0
        val size = meets.size
        var headerCount = 0
        totalMeetEntries = headerCount
        val headerInfo = mSections[headerCount]
        while (i < size) {
            val meet = meets[i++]
            meet.id = i
            totalMeetEntries++
            headerInfo.appendEventMeet(meet)
        }
        for (_headerInfo in mSections) {
            totalMeetEntries += _headerInfo.normalizeMeets()
        }
        notifyDataSetChanged()
    }

    /**
     * Collects distinct keys in first-seen order, sorts them with a comparator chosen by the
     * grouping, and creates one section per key.
     */
    private fun initSectionsWithKey(meets: List<MEMeetEvent?>, sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY) {
        val headerKeys: MutableList<String?> = mutableListOf()
        for (meet in meets) {
            val key = getKey(meet, sortBy)
            if (!headerKeys.contains(key)) {
                headerKeys.add(key)
            }
        }
        Collections.sort(headerKeys, object : Comparator<String?> {
            override fun compare(k1: String?, k2: String?): Int {
                var result = 0
                // Distance keys compare as integers, e.g. 50 before 100, where string order would
                // put 100 first; a parse failure leaves the values not yet parsed at 0.
                if (sortBy === MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE) {
                    var index1 = 0
                    var index2 = 0
                    try {
                        index1 = k1!!.toInt()
                        index2 = k2!!.toInt()
                    } catch (ignore: Exception) {
                    }
                    result = index1 - index2
                } else if (sortBy === MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION) {
                    // Day and session keys drop the words and spaces and split on the dash, so DAY
                    // 2 - SESSION 3 becomes 2 and 3 and scores 2*10000+3 = 20003, which puts DAY 1
                    // - SESSION 12 (10012) before it.
                    val parts1 = k1!!.replace("DAY|SESSION|[\\s]".toRegex(), "").split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val parts2 = k2!!.replace("DAY|SESSION|[\\s]".toRegex(), "").split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    var value1: Long = 0
                    var value2: Long = 0
                    try {
                        value1 = (parts1[0].toInt() * 10000 + parts1[1].toInt()).toLong()
                        value2 = (parts2[0].toInt() * 10000 + parts2[1].toInt()).toLong()
                    } catch (ignore: Exception) {
                    }
                    result = (value1 - value2).toInt()
                } else {
                    // Gender and stroke keys use plain case-sensitive string order.
                    result = k1!!.compareTo(k2!!)
                }
                // Descending order flips the sign, reversing any of the three orders.
                return if (isDescendingOrder) result * -1 else result
            }
        })
        mSections.clear()
        mSectionIndices = IntArray(headerKeys.size)
        mSectionHeaders = arrayOfNulls(headerKeys.size)

        for (i in headerKeys.indices) {
            mSectionIndices[i] = -1 // updated when the meets are grouped
            mSectionHeaders[i] = headerKeys.get(i)
            // Section ids are index plus 1, so the first section has id 1 and getHeaderId's -1
            // matches no real section.
            mSections.add(HeaderInfo(i + 1, headerKeys.get(i)!!))
        }
    }

    /**
     * Places each event in the first section whose title equals its key ignoring case, keeping the
     * incoming event order within each section, then pads empty sections and turns the recorded
     * starts into flat positions.
     */
    fun groupEventMeetsWithKey(meets: List<MEMeetEvent>, sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY) {
        initSectionsWithKey(meets, sortBy)
        totalMeetEntries = 0
        var i = 0
        val size = meets.size
        while (i < size) {
            val meet = meets[i]
            totalMeetEntries++
            var i1 = 0
            val size1 = mSections.size
            while (i1 < size1) {
                val headerInfo = mSections[i1]
                val key = getKey(meet, sortBy)
                if (headerInfo.title.equals(key, ignoreCase = true)) {
                    headerInfo.appendEventMeet(meet)
                    // This marks sections that receive a meet; the adapter position of the
                    // section start is set after grouping. Sections that get no meet keep -1.
                    if (mSectionIndices[i1] < 0) {
                        mSectionIndices[i1] = i
                    }
                    break
                }
                i1++
            }
            i++
        }
        for (headerInfo in mSections) {
            totalMeetEntries += headerInfo.normalizeMeets()
        }
        setSectionPositions()
        notifyDataSetChanged()
    }

    /**
     * Turns the recorded markers into flat starts by summing section sizes, placeholders included;
     * e.g. sizes 3, 2 and 4 give starts 0, 3 and 5.
     */
    private fun setSectionPositions() {
        var position = 0
        for (k in mSections.indices) {
            if (mSectionIndices[k] >= 0) mSectionIndices[k] = position
            position += mSections[k].meetEntries.size
        }
    }

    /**
     * Builds the grouping key for one event; the result is both the section title and the value
     * matched in groupEventMeetsWithKey. Any other sort value falls back to the event number.
     */
    private fun getKey(meet: MEMeetEvent?, sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY): String {
        var key = ""
        when (sortBy) {
            MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION -> {
                // e.g. day 2 and session 3 yield DAY 2 - SESSION 3, the form the day-session
                // comparator parses.
                key = "DAY %s - SESSION %s".format(meet!!.day, meet.session)
            }

            MEET_ENTRY_EVENT_MEETS_SORT_BY.GENDER -> {
                key = meet!!.genderString
            }

            MEET_ENTRY_EVENT_MEETS_SORT_BY.STROKE -> {
                key = UIHelper.getStrokeName(meet!!.stroke)
            }

            MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE -> {
                key = meet!!.distance.toString()
            }

            else -> {
                key = meet!!.eventNumber
            }
        }
        return key
    }

    /**
     * Builds one header per distinct combination of age group, high age and low age, de-duplicated
     * through AgeGroupHeader equality, and sorts them by low age then high age.
     */
    private fun initSectionsWithAgeGroup(meets: List<MEMeetEvent?>, sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY) {
        val headerKeys: MutableList<UIHelper.AgeGroupHeader?> = mutableListOf()
        for (meet in meets) {
            val ageGroup = meet!!.ageGroup
            val high = meet.ageHigh
            val low = meet.ageLow
            val header = UIHelper.AgeGroupHeader(ageGroup, high, low)
            if (!headerKeys.contains(header)) {
                headerKeys.add(header)
            }
        }
        Collections.sort(headerKeys, object : Comparator<UIHelper.AgeGroupHeader?> {
            override fun compare(o1: UIHelper.AgeGroupHeader?, o2: UIHelper.AgeGroupHeader?): Int {
                // Ascending puts 9-10 before 11-12 by low age, and 11-12 before 11-14 when low
                // ages tie; descending reverses both steps.
                if (o1!!.ageLow != o2!!.ageLow) {
                    if (isDescendingOrder) {
                        return o2.ageLow - o1.ageLow
                    }
                    return o1.ageLow - o2.ageLow
                }
                if (isDescendingOrder) {
                    return o2.ageHigh - o1.ageHigh
                }
                return o1.ageHigh - o2.ageHigh
            }
        })
        mSections.clear()
        mSectionIndices = IntArray(headerKeys.size)
        mSectionHeaders = arrayOfNulls(headerKeys.size)

        for (i in headerKeys.indices) {
            mSectionIndices[i] = -1 // updated when the meets are grouped
            mSectionHeaders[i] = headerKeys.get(i)!!.title
            mSections.add(HeaderInfo(i + 1, headerKeys.get(i)!!.title))
        }
    }

    /**
     * Same placement as groupEventMeetsWithKey, but an event joins the first section whose title
     * equals its ageGroup ignoring case.
     */
    fun groupEventMeetsWithAgeGroup(meets: List<MEMeetEvent>, sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY) {
        initSectionsWithAgeGroup(meets, sortBy)
        totalMeetEntries = 0
        val size = meets.size
        for (i in 0..<size) {
            val meet = meets[i]
            totalMeetEntries++
            val size1 = mSections.size
            for (i1 in 0..<size1) {
                val headerInfo = mSections[i1]
                if (headerInfo.title.equals(meet.ageGroup, ignoreCase = true)) {
                    headerInfo.appendEventMeet(meet)
                    if (mSectionIndices[i1] < 0) {
                        mSectionIndices[i1] = i
                    }
                    break
                }
            }
        }
        for (headerInfo in mSections) {
            totalMeetEntries += headerInfo.normalizeMeets()
        }
        setSectionPositions()
        notifyDataSetChanged()
    }

    /**
     * Entry point for regrouping: stores the order flag, passes the list to MeetDataManager for
     * event-number sorting, then dispatches on the sort choice; null and any choice not listed
     * give one section.
     */
    fun groupEventMeets(meets: List<MEMeetEvent>, sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY?, isDescendingOrder: Boolean) {
        this.isDescendingOrder = isDescendingOrder
        MeetDataManager.sortEventsByEventNumberValue(meets, isDescendingOrder)
        if (sortBy == null) {
            groupEventMeetsByEventNumber(meets)
            return
        }
        when (sortBy) {
            MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION, MEET_ENTRY_EVENT_MEETS_SORT_BY.GENDER, MEET_ENTRY_EVENT_MEETS_SORT_BY.STROKE, MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE -> {
                groupEventMeetsWithKey(meets, sortBy)
            }

            MEET_ENTRY_EVENT_MEETS_SORT_BY.AGE_GROUP -> {
                groupEventMeetsWithAgeGroup(meets, sortBy)
            }

            else -> groupEventMeetsByEventNumber(meets)
        }
    }

    /**
     * Walks sections subtracting each size until the position falls inside one; e.g. sizes 3 and
     * 2, position 4 becomes index 1 of the second section. Positions past the end give null, which
     * getView treats as nothing to bind.
     */
    protected fun getEventMeet(position: Int): MEMeetEvent? {
        var position = position
        for (headerInfo in mSections) {
            if (position < headerInfo.meetEntries.size) {
                return headerInfo.meetEntries.get(position)
            }
            position -= headerInfo.meetEntries.size
        }
        return null
    }

    /**
     * Same walk as getEventMeet, returning the section instead of the event, so both agree for any
     * position.
     */
    protected fun getHeaderInfo(position: Int): HeaderInfo? {
        var position = position
        for (headerInfo in mSections) {
            if (position < headerInfo.meetEntries.size) {
                return headerInfo
            }
            position -= headerInfo.meetEntries.size
        }
        return null
    }

    /**
     * Collapse state is keyed by the string form of HeaderInfo.id.
     */
    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString())
    }

    /**
     * Marks every current section collapsed without redrawing; collapse, expand and expandAll also
     * leave that to the caller, as the isCollapse setter does with notifyDataSetChanged.
     */
    fun collapseAll() {
        collapsedItems.clear()
        for (headerInfo in mSections) {
            collapsedItems.add(headerInfo.id.toString())
        }
    }

    /**
     * Adds the id once, so repeated calls keep a single entry.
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
     * Exposes the live section list itself, not a copy.
     */
    val allSections: MutableList<HeaderInfo>
        get() = mSections

    /**
     * Selection is by flat position string.
     */
    fun isSelected(position: Int): Boolean {
        return selectedItems.contains(position.toString())
    }

    fun deselectAll() {
        selectedItems.clear()
    }

    fun deselectItem(position: Int) {
        selectedItems.remove(position.toString())
    }

    /**
     * Adds once, so deselectItem's single remove clears the selection.
     */
    fun selectItem(position: Int) {
        if (!selectedItems.contains(position.toString())) {
            selectedItems.add(position.toString())
        }
    }

    /**
     * Caches header child views found once at inflation; getHeaderView checks each for null before
     * use.
     */
    private inner class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var icnArrow: View? = null
        var seperator: View? = null
        var ltHeader: View? = null
        var sepHeader: View? = null
    }

    /**
     * Caches row child views found once at inflation; getView checks each for null before use.
     */
    private inner class ViewHolder {
        var txtTitle: TextView? = null
        var txtNumber: TextView? = null
        var txtSession: TextView? = null
        var txtDOW: TextView? = null
        var bottomLine: View? = null
        var ltTitle: View? = null
        var icnQualified: View? = null
        var btnQualified: View? = null
        var ltQualifyTimes: View? = null
        var lblQualifyTimes: View? = null
    }

    /**
     * Receives the event of a clicked row; as a fun interface it accepts a lambda.
     */
    fun interface MeetEntriesAllMeetEventsAdapterListener {
        fun onEventMeetSelected(meet: MEMeetEvent?)
    }

    /**
     * Clears sections and the collapse, selection and expanded-panel lists.
     */
    fun resetData() {
        mSections.clear()
        this.collapsedItems.clear()
        this.selectedItems.clear()
        this.expandedQualificationTimes.clear()
    }

    /**
     * One section with its id, title and events in display order; hasMeets, isFirstItem and
     * isLastItem rely on normalizeMeets having run.
     */
    inner class HeaderInfo(var id: Int, var title: String) {
        protected var meets: MutableList<MEMeetEvent> = mutableListOf()
        protected var isHasMeets = false

        fun appendEventMeet(meetEvent: MEMeetEvent) {
            meets.add(meetEvent)
        }

        val meetEntries: MutableList<MEMeetEvent>
            get() = meets

        fun hasMeets(): Boolean {
            return isHasMeets
        }

        /**
         * Before normalizing, or for a placeholder-only section, any item counts as first;
         * otherwise only the event at index 0 does.
         */
        fun isFirstItem(item: MEMeetEvent?): Boolean {
            if (!isHasMeets) {
                return true
            }
            return meets.indexOf(item) == 0
        }

        /**
         * Same rule for last, which makes getView hide the divider on a placeholder row; indexOf
         * finds the first equal event, so MEMeetEvent equality decides the match.
         */
        fun isLastItem(item: MEMeetEvent?): Boolean {
            if (!isHasMeets) {
                return true
            }
            return meets.indexOf(item) == meets.size - 1
        }

        /**
         * Adds a blank dummy item to this collection if it is empty
         *
         * @return number of dummy items added
         */
        fun normalizeMeets(): Int {
            // A non-empty list only marks the section as having events and adds nothing.
            if (meets.size > 0) {
                isHasMeets = true
                return 0
            }
            val emptyItem = MEMeetEvent()
            meets.add(emptyItem)
            isHasMeets = false
            return 1
        }
    }
}
