/*
 * Groups BestTimeEvent records into titled sections keyed by course, stroke or distance, and
 * serves them to an Android ExpandableListView as groups with child rows. groupBestTimeEvents
 * stores the key and direction, then groupEventMeetsWithKey builds the sorted section titles, puts
 * each event into the section whose title matches its key, flags which sections hold events, sorts
 * each section's events by the remaining fields and notifies the view. getGroupView and
 * getChildView read mSections to draw headers with counts and rows with titles and swimmer totals,
 * sending row taps to the listener. Selection is kept apart as decimal id strings in selectedItems
 * and selectedHeaders, and selecting a header also selects the events in that section.
 */
package com.elrafen.swimcore.besttime.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

import java.util.Collections
import java.util.Comparator

/**
 * The context is used only to obtain the LayoutInflater below.
 */
class BestTimeEventsAdapter(protected val currentContext: Context): BaseExpandableListAdapter() {
    /**
     * Kept in sorted header order, so a group position is a direct index into this list.
     */
    protected val mSections = mutableListOf<HeaderInfo>()
    protected var mSectionHeaders = arrayOfNulls<String>(0)
    /**
     * For each section, the index in the input list of the first event placed in it, or -1 until
     * one is found.
     */
    protected var mSectionIndices = intArrayOf()
    protected var mInflater: LayoutInflater = LayoutInflater.from(currentContext)
    /**
     * Counts input events during grouping; normalizeMeets adds 0, so after grouping it equals the
     * input size.
     */
    protected var totalMeetEntries: Int = 0
    var listener: BestTimeEventsAdapterListener? = null
    protected var isCollapse = false
    /**
     * Null when groupBestTimeEvents gets null; grouping then uses DISTANCE, but sortWithSubData
     * removes no key, so all three fields order the rows in a section.
     */
    protected var sortBy: Constants.BEST_TIME_EVENTS_SORT_BY? = null
    protected var isDescendingOrder = false

    //region selection stuff
    val selectedItems = mutableListOf<String>()
    /**
     * Header ids are stored as decimal strings and matched against HeaderInfo.id, not against
     * group position.
     */
    protected val selectedHeaders = mutableListOf<String>()
    protected var selectedId = 0
    /**
     * Replaces the whole selection; a null list just clears it.
     */
    fun setSelectedItems(items: List<String>?){
        selectedItems.clear()
        selectedItems.addAll(items ?: emptyList())
    }
    var displayedRequestedSwimmers: List<String> = emptyList()
    //endregion

    protected inner class ViewHolder
    {
        var txtTitle: TextView? = null
        var txtSwimmers: TextView? = null
        var bottomLine: View? = null
    }

    /**
     * id is the 1-based position of the title in sorted order when the section is created.
     */
    inner class HeaderInfo(var id: Int, var title: String){
        var events = mutableListOf<BestTimeEvent>()
        /**
         * Only normalizeMeets updates this, so hasEvents, isFirstItem and isLastItem read a stale
         * value after appendEventMeet until normalizeMeets runs.
         */
        protected var isHasEvents = false
        fun appendEventMeet(bestTimeEvent: BestTimeEvent) {
            events.add(bestTimeEvent)
        }

        fun hasEvents(): Boolean {
            return isHasEvents
        }

        /**
         * Matches by title ignoring case, so any event sharing the first event's title counts as
         * first; with no events flagged it returns true.
         */
        fun isFirstItem(bestTimeEvent: BestTimeEvent): Boolean {
            return if (!isHasEvents)
                true else events[0].eventTitle.equals(bestTimeEvent.eventTitle, ignoreCase = true)
        }

        fun isLastItem(bestTimeEvent: BestTimeEvent): Boolean {
            return if (!isHasEvents)
                true else events[events.size - 1].eventTitle.equals(bestTimeEvent.eventTitle, ignoreCase = true)
        }

        /**
         * Sets the flag from the current list size; the return value is 0 in both branches.
         */
        fun normalizeMeets(): Int {
            if (events.size > 0) {
                isHasEvents = true
                return 0
            }
            isHasEvents = false
            return 0
        }
    }

    protected inner class HeaderViewHolder{
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var icnArrow: View? = null
        var seperator: View? = null
        var ltTitle: View? = null
    }

    interface BestTimeEventsAdapterListener{
        fun onEventSelected(bestTimeEvent: BestTimeEvent)
        fun onEventCheckChanged(bestTimeEvent: BestTimeEvent, isChecked: Boolean)
    }

    init {
        resetData()
    }

    protected fun getViewItemResourceId(): Int{
        return R.layout.best_time_event_sub_item
    }

    /**
     * Neither clear nor restore touches the data; both only ask the view to redraw.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * Collects distinct keys in order of first appearance, sorts them, then rebuilds the section
     * list and the two parallel arrays to the same length.
     */
    private fun initSectionsWithKey(meets: List<BestTimeEvent>, sortBy: Constants.BEST_TIME_EVENTS_SORT_BY) {
        val titles = mutableListOf<String>()

        //initializing
        meets.forEach { meet ->
            var key = getKey(meet, sortBy)
            if (!titles.contains(key)) {
                titles.add(key)
            }
        }


        Collections.sort(titles, object : Comparator<String> {
            override fun compare(s1: String, s2: String): Int {
                var result = 0
                // Distance keys are compared as numbers so "50" sorts before "100"; plain string
                // order would put "100" first.
                if (sortBy == Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE) {
                    var a = 0;
                    var b = 0;
                    try {
                        a = Integer.parseInt(s1)
                        b = Integer.parseInt(s2)
                    } catch (e: Exception) {}
                    result = a - b
                } else {
                    // Course and stroke titles use case-sensitive lexicographic order.
                    result = s1.compareTo(s2);
                }
                // Descending order just negates the result, e.g. 100 vs 50 gives 50, then -50.
                return if (isDescendingOrder) result * -1 else result
            }
        })


        mSections.clear()
        //clear data
        mSectionIndices = IntArray(titles.size)
        mSectionHeaders = arrayOfNulls(titles.size)
        for (i in titles.indices) {
            mSectionIndices[i] = -1
            mSectionHeaders[i] = titles[i]
            // Sections start empty; groupEventMeetsWithKey fills them afterwards.
            mSections.add(HeaderInfo(i + 1, titles[i]))
        }
    }

    /**
     * Public, so it can be called directly, but sortWithSubData reads the stored sortBy and
     * isDescendingOrder rather than this parameter.
     */
    fun groupEventMeetsWithKey(events: List<BestTimeEvent>, sortBy: Constants.BEST_TIME_EVENTS_SORT_BY) {
        initSectionsWithKey(events, sortBy)
        totalMeetEntries = 0

        //fill data
        events.forEachIndexed{ index: Int, meet: BestTimeEvent ->
            totalMeetEntries++
            for (section in mSections) {
                // Titles come from the same getKey, so each event matches exactly one section; the
                // break stops at that match.
                var key = getKey(meet, sortBy)
                if (section.title.equals(key, ignoreCase = true)) {
                    section.appendEventMeet(meet)
                    // Records the first input index only, because later events find the slot
                    // already set to a value of 0 or more.
                    if (mSectionIndices[mSections.indexOf(section)] < 0) {
                        mSectionIndices[mSections.indexOf(section)] = index
                    }
                    break
                }
            }
        }
        // Must run before any hasEvents call; getAllEvents, the selection methods and getGroupView
        // all depend on the flag it sets.
        mSections.forEach { section ->
            totalMeetEntries += section.normalizeMeets()
        }
        sortWithSubData()
        notifyDataSetChanged()
    }
    /**
     * Orders rows in each section by stroke, then distance, then course, leaving out the field
     * already used for grouping; with sortBy STROKE the order is distance, then course.
     */
    private fun sortWithSubData() {
        var comparators = mutableListOf<Constants.BEST_TIME_EVENTS_SORT_BY>()
        comparators.add(Constants.BEST_TIME_EVENTS_SORT_BY.STROKE)
        comparators.add(Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE)
        comparators.add(Constants.BEST_TIME_EVENTS_SORT_BY.COURSE)
        sortBy?.let {
            comparators.remove(it)
        }

        for (i in mSections.indices) {
            Collections.sort(mSections[i].events, object : Comparator<BestTimeEvent> {
                override fun compare(o1: BestTimeEvent, o2: BestTimeEvent): Int {
                    var result = 0;
                    for (sort in comparators) {
                        result = getCompare(sort, o1, o2)
                        // Stops at the first field that differs; rows equal on all fields keep
                        // their relative order, since Collections.sort is stable.
                        if (result != 0) break;
                    }
                    return result
                }
            })
        }
    }


    /**
     * Compares by subtracting sortByField values, and swaps the operands for descending order, so
     * the direction applies inside sections too.
     */
    internal fun getCompare(sort: Constants.BEST_TIME_EVENTS_SORT_BY, o1: BestTimeEvent, o2: BestTimeEvent): Int{
        return if (!isDescendingOrder) o1.sortByField(sort) - o2.sortByField(sort)
        else o2.sortByField(sort) - o1.sortByField(sort)
    }
    /**
     * Any course id other than the three listed becomes its plain number as the title, which then
     * sorts as a string among the others.
     */
    private fun getTitleByCourseId(courseId: Int): String{
        return when (courseId) {
            1 -> "short course yards (scy)"
            2 -> "short course meters (scm)"
            4 -> "long course meters (lcm)"
            else -> courseId.toString()
        }
    }
    /**
     * As with courses, an unlisted stroke id falls back to its number as the title.
     */
    private fun getTitleByStrokeId(strokeId: Int): String{
        return when(strokeId) {
            1 -> "freestyle"
            2 -> "backstroke"
            4 -> "breaststyle"
            8 -> "butterfly"
            16 -> "im"
            else -> strokeId.toString()
        }
    }

    /**
     * Any other enum value is keyed by distance.
     */
    private fun getKey(bestTimeEvent: BestTimeEvent, sortBy: Constants.BEST_TIME_EVENTS_SORT_BY): String{
        var key: String = when (sortBy) {
            Constants.BEST_TIME_EVENTS_SORT_BY.COURSE -> {
                getTitleByCourseId(bestTimeEvent.courseId)
            }
            Constants.BEST_TIME_EVENTS_SORT_BY.STROKE -> {
                getTitleByStrokeId(bestTimeEvent.stroke)
            }
            Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE -> {
                bestTimeEvent.distance.toString()
            }
            else -> bestTimeEvent.distance.toString()
        }
        return key
    }

    /**
     * Both values must be stored before grouping, because sortWithSubData and the header
     * comparator read the fields rather than the arguments.
     */
    fun groupBestTimeEvents(events: List<BestTimeEvent>, sortBy: Constants.BEST_TIME_EVENTS_SORT_BY?, isDescendingOrder: Boolean){
        this.sortBy = sortBy
        this.isDescendingOrder = isDescendingOrder
        when(sortBy){
            Constants.BEST_TIME_EVENTS_SORT_BY.COURSE -> groupEventMeetsWithKey(events, Constants.BEST_TIME_EVENTS_SORT_BY.COURSE)
            Constants.BEST_TIME_EVENTS_SORT_BY.STROKE -> groupEventMeetsWithKey(events, Constants.BEST_TIME_EVENTS_SORT_BY.STROKE)
            else -> {
                groupEventMeetsWithKey(events, Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE)
            }
        }
    }

    /**
     * Returns a new flat list in section order, skipping sections not flagged by normalizeMeets.
     */
    fun getAllEvents(): MutableList<BestTimeEvent>{
        val events = mutableListOf<BestTimeEvent>()
        mSections.forEach { header ->
            if(header.hasEvents()) {
                events.addAll(header.events)
            }
        }
        return events
    }

    /**
     * Returns the live list, so changes made by a caller alter what the adapter shows.
     */
    fun getAllSections(): MutableList<HeaderInfo> = mSections

    //region new stuff for multi selection
    fun isSelected(id: Int): Boolean {
        // Ids are compared as decimal strings, so 7 matches the stored "7".
        return selectedItems.contains("$id")
    }

    fun deselectAll() {
            selectedItems.clear()
    }

    fun deselectItem(id: Int) {
        selectedItems.remove(id.toString())
    }

    fun selectItem(id: Int) {
        // The contains check keeps duplicates out, so a single remove in deselectItem fully
        // deselects.
        if (!selectedItems.contains("$id")) {
            selectedItems.add("$id")
        }
    }

    fun isHeaderSelected(id: Int): Boolean {
        return selectedHeaders.contains("$id")
    }

    /**
     * Clears item selection as well, not just headers.
     */
    fun deselectAllHeaders() {
        selectedHeaders.clear()
        selectedItems.clear()
    }

    /**
     * Removes the header and every event id in that section, even ids first selected one by one.
     */
    fun deselectHeader(headerId: Int) {
            selectedHeaders.remove(headerId.toString())
            for (i in mSections.indices) {
                var header = mSections[i]
                if (headerId != header.id) continue
                if (!header.hasEvents()) continue
                header.events.forEach { event ->
                    deselectItem(event.id)
                }
                break
            }
            return
    }

    /**
     * Marks the header, then adds each event that isSubItemSelectable allows; events are added
     * only when the section is flagged as having events.
     */
    fun selectHeader(headerId: Int) {
        if (!selectedHeaders.contains("$headerId")) {
            selectedHeaders.add("$headerId")
        }
        for (i in mSections.indices) {
            var header = mSections[i]
            if (headerId != header.id) continue
            if (!header.hasEvents()) continue
            header.events.forEach { event ->
                if (isSubItemSelectable(event)){
                    selectItem(event.id)
                }
            }
            break
        }
        return
    }
    //endregion

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are positions, which matches hasStableIds returning false.
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return mSections.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mSections[groupPosition].events.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return mSections[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return mSections[groupPosition].events[childPosition]
    }

    /**
     * Loads the child data
     *
     * @return the filled view contains child data
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
                              parent: ViewGroup): View {
        var rowView = convertView

        val item = getChild(groupPosition, childPosition) as? BestTimeEvent
        val holder: ViewHolder?
        if (rowView == null) {
            // Inflates without attaching, as the ListView adds the row itself.
            rowView = mInflater.inflate(getViewItemResourceId(), parent, false)
            holder = createViewHolder()
            findControlsInViewHolder(rowView, holder)
            // Storing the holder in the tag lets recycled rows skip the view lookups.
            rowView!!.tag = holder
        } else {
            holder = rowView.tag as? ViewHolder
        }

        if (holder != null && item != null) {
            // Rebound on every call, so a recycled row always reports the event it now shows.
            rowView!!.setOnClickListener {
                selectedId = item.id
                // The listener call goes through UIHelper's ripple handler instead of running at
                // once.
                UIHelper.onRippleControlClicked(Runnable{
                    listener?.onEventSelected(item)
                })
            }
            holder.txtTitle?.let {
                it.text = item.eventTitle
            }
            // Only the first row of a section shows the label before the swimmer count.
            val prefix = if (childPosition == 0)"${UIHelper.getResourceString(R.string.label_members_semicolon)}  " else ""
            holder.txtSwimmers?.let {
                it.text = "$prefix${item.totalSwimmers}"
            }
            holder.bottomLine?.let {
                it.visibility = View.GONE
            }
            setTextColor(holder.txtTitle, item)
            setTextColor(holder.txtSwimmers, item)
        }
        return rowView!!
    }

    /**
     * Applies the primary text color on each bind, so recycled rows never keep another color.
     */
    protected fun setTextColor(textView: TextView?, event: BestTimeEvent){
        textView?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
    }

    /**
     * Loads the group header data
     *
     * @return the filled view contains group header data
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var rowView = convertView
        val holder: HeaderViewHolder?
        if (rowView == null) {
            holder = HeaderViewHolder()

            rowView = mInflater.inflate(R.layout.partial_list_checkable_header, parent, false)
            var checkBox = rowView.findViewById<View>(R.id.chkBox)
            // The layout's checkbox is always hidden in this list.
            checkBox.visibility = View.GONE
            holder.txtTitle = rowView.findViewById<View>(R.id.tvTitle) as TextView?
            holder.txtCount = rowView.findViewById<View>(R.id.txtCount) as TextView?
            holder.seperator = rowView.findViewById<View>(R.id.bottomLine)
            holder.ltTitle = rowView.findViewById(R.id.ltTitle)
            holder.icnArrow = rowView.findViewById(R.id.icDownChevron)
            rowView.tag = holder
        } else {
            holder = rowView.tag as? HeaderViewHolder
        }

        var header = getGroup(groupPosition) as? HeaderInfo

        if (holder != null && header != null) {
            holder.txtTitle?.text = header.title
            if (header.hasEvents()) {
                holder.txtCount?.text = "${header.events.size}"
            } else {
                holder.txtCount?.text = "0"
            }
            // Separator shown and arrow hidden by default; only an expanded section with events
            // swaps them, so recycled headers are reset each time.
            holder.seperator?.visibility = View.VISIBLE
            holder.icnArrow?.visibility = View.GONE
            if (header.hasEvents()) {
                if (isExpanded) {
                    holder.seperator?.visibility = View.GONE
                    holder.icnArrow?.visibility = View.VISIBLE
                }
            }
        }

        return rowView!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Always true, so selectHeader selects every event in the section.
     */
    protected fun isSubItemSelectable(event: BestTimeEvent): Boolean{
        return true
    }
    /**
     * Finds controls in view holder
     *
     * @param view view
     * @param holder view holder to fill
     */
    protected fun findControlsInViewHolder(view: View, holder: ViewHolder) {
        holder.txtTitle = view.findViewById<View>(R.id.txtTitle) as TextView?
        holder.txtSwimmers = view.findViewById<View>(R.id.txtSwimmers) as TextView?
        holder.bottomLine = view.findViewById(R.id.bottomLine)
    }

    /**
     * Creates new view holder
     *
     * @return viewHolder
     */
    protected fun createViewHolder(): ViewHolder {
        return ViewHolder()
    }


    /**
     * Clears data and selection without notifying; init calls it on an adapter with no rows, and
     * other callers must request a redraw themselves.
     */
    fun resetData() {
        mSections.clear()
        selectedItems.clear()
        displayedRequestedSwimmers = emptyList()
        selectedHeaders.clear()
    }
}
