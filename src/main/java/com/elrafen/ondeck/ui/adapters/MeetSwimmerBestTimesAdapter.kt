/*
 * Shows a swimmer's best times in an expandable list with one group per pool course, plus an
 * expandable grid of split times inside each row. groupBestTimeEvents filters the given times by
 * the chosen distances, strokes and courses. It then sorts them, renumbers their ids from 1, and
 * appends each to the first course section whose title contains the cached course name. Empty
 * sections are then dropped and the list is refreshed. getGroupView and getChildView read
 * mSections by position. Rows share two pieces of mutable state: entryExpandItems, the meet ids
 * whose split list is open, and displayedBestTimeCourses, the course code each row currently
 * displays, which the entry and convert buttons update between binds.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.core.databinding.SwimmerBestTimeEventSubItemBinding
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.SplitTime
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView

import java.util.Locale

import org.apache.commons.collections4.CollectionUtils

/**
 * Group positions index mSections directly and child positions index that section's bestTimes
 * list, so ids are plain positions and hasStableIds reports false.
 */
class MeetSwimmerBestTimesAdapter : BaseExpandableListAdapter() {

    /**
     * One course section: id is the 1-based position in COURSES given by initSections, title is
     * the COURSES text, and bestTimes keeps the order in which times were appended.
     */
    inner class HeaderInfo (val id: Int, var title: String?) {
        var bestTimes: MutableList<SwimmerBestTime> = ArrayList<SwimmerBestTime>()
        private var isHasMeetSwimmers = false
        /**
         * Set once, in groupBestTimeEvents, to the sorted-list index of the first time placed in
         * this section; filterOutEmptyHeaders copies it into mSectionIndices.
         */
        var startIndex = 0//index of first item in all of sections

        /**
         * contains compares with equals, so a time already present is not added a second time.
         */
        fun appendSwimmerBestTime(bestTime: SwimmerBestTime) {
            if (!bestTimes.contains(bestTime))
                this.bestTimes.add(bestTime)
        }

        fun getMeetSwimmers() : List<SwimmerBestTime>{
            return bestTimes
        }

        private fun setMeetSwimmers(bestTimes: MutableList<SwimmerBestTime>?) {
            this.bestTimes = bestTimes ?: mutableListOf<SwimmerBestTime>()
        }

        fun hasMeetSwimmers() : Boolean {
            return this.isHasMeetSwimmers
        }

        /**
         * While the flag is false (before normalizing, or when the section holds only a
         * placeholder) every item counts as first; otherwise indexOf finds the first equal entry.
         */
        fun isFirstItem(bestTime: SwimmerBestTime) : Boolean {
            if (!isHasMeetSwimmers) return true
            return bestTimes.indexOf(bestTime) == 0
        }

        /**
         * getChildView uses this to drop the bottom divider under a section's last row; with the
         * flag false every row counts as last, so no row gets a divider.
         */
        fun isLastItem(bestTime: SwimmerBestTime) : Boolean {
            if (!isHasMeetSwimmers) return true
            return bestTimes.indexOf(bestTime) == bestTimes.size.safe() - 1
        }

        /**
         * Returns how many placeholder rows were added. A section with times sets the flag and
         * returns 0. An empty one gets one blank SwimmerBestTime so the group still has a child
         * row, and returns 1. filterOutEmptyHeaders calls it only on non-empty sections.
         */
        fun normalizeMeetSwimmers() : Int {
            if (this.bestTimes.size.safe() > 0){
                this.isHasMeetSwimmers = true
                return 0
            } else {
                val bestTimeDummy = SwimmerBestTime()
                bestTimes.add(bestTimeDummy)
                this.isHasMeetSwimmers = false
                return 1
            }
        }

        /**
         * Runs after the property initializers, so bestTimes starts as a fresh empty list.
         */
        init {
            setMeetSwimmers(mutableListOf<SwimmerBestTime>())
        }
    }

    private var listener: MeetSwimmerBestTimesAdapterListener? = null
    private val mSections = ArrayList<HeaderInfo>()
    /**
     * After filterOutEmptyHeaders, mSectionHeaders and mSectionIndices run parallel to mSections,
     * holding each kept section's title and startIndex.
     */
    private var mSectionHeaders : MutableList<String> = mutableListOf<String>()
    private var mSectionIndices : MutableList<Int> = mutableListOf<Int>()
    private val bestTimes: ArrayList<SwimmerBestTime> = ArrayList<SwimmerBestTime>()
    /**
     * meetId of the last tapped row; every row with that meetId is highlighted when it is next
     * bound.
     */
    private var selectedId: Int = 0

    /**
     * Meet ids, as strings, whose split list is open; keyed by meet rather than row, so all rows
     * of one meet share the expanded state.
     */
    private var entryExpandItems : MutableList<String> = mutableListOf<String>()
    private var totalSwimmerBestTimes: Int = 0

    /**
     * A null or empty argument leaves the current set untouched; otherwise the items are copied
     * into a new mutable list, so later toggles don't write into the caller's list.
     */
    fun setEntryExpandItems(entryExpandItems: List<String>?) {
        if (!CollectionUtils.isEmpty(entryExpandItems)) {
            this.entryExpandItems = entryExpandItems!!.toMutableList()
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to setListener.
     */
    fun interface MeetSwimmerBestTimesAdapterListener {
        fun onBestTimeEventSelected(bestTimeEvent: SwimmerBestTime)
    }

    init {
        resetData()
    }

    override fun getGroupCount(): Int {
        return mSections.size.safe()
    }

    /**
     * Counts any placeholder row added by normalizeMeetSwimmers as a child.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return mSections.get(groupPosition).getMeetSwimmers().size.safe()
    }

    override fun getGroup(groupPosition: Int): HeaderInfo? {
        return mSections.get(groupPosition)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): SwimmerBestTime? {
        return mSections.get(groupPosition).getMeetSwimmers().get(childPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    fun getEntryExpandItems() : List<String>{
        return this.entryExpandItems
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val swimmerBestTime = getChild(groupPosition, childPosition)
        val headerInfo = getGroup(groupPosition)

        // A new row inflates its binding and creates one SplitTimeListView that the holder keeps
        // across rebinds; a recycled view whose tag isn't a BestTimeViewHolder leaves childHolder
        // null and is returned unchanged.
        var childHolder: BestTimeViewHolder? = null
        var view = convertView
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(parent.context)
            childHolder = BestTimeViewHolder(SwimmerBestTimeEventSubItemBinding
                .inflate(layoutInflater,parent,false))
            view = childHolder.bestTimeItemBinding.root
            childHolder.splitTimeListView = SplitTimeListView(parent.context)
            view.tag = childHolder
        } else {
            if (convertView.tag is BestTimeViewHolder)
                childHolder = convertView.tag as BestTimeViewHolder
        }

        if (childHolder != null && swimmerBestTime != null) {
            val ltEntryList = childHolder.bestTimeItemBinding.ltEntryList
            val icEntry = childHolder.bestTimeItemBinding.icEntry

            // Listeners are replaced on every bind so they capture the item now shown. selectedId
            // changes at once, but the highlight colours below change only when the row is bound
            // again.
            view?.setOnClickListener {
                selectedId = swimmerBestTime.meetId
                UIHelper.onRippleControlClicked {
                    listener?.onBestTimeEventSelected(swimmerBestTime)
                }
            }

            // Rows without splits ignore the tap. Otherwise the meet id is toggled in
            // entryExpandItems and the same visuals as setEntryHeaderVisibility are applied
            // directly, so a later rebind shows the same state.
            childHolder.bestTimeItemBinding.btnEntry.setOnClickListener {
                if (!swimmerBestTime.hasSplits())
                    return@setOnClickListener

                if (entryExpandItems.contains(swimmerBestTime.meetId.toString())) {
                    entryExpandItems.remove(swimmerBestTime.meetId.toString())
                    //collapse
                    UIHelper.makeViewInvisible(ltEntryList, View.GONE)
                    UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
                    UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(R.color.icon_mono_blue))
                } else {
                    //expand
                    entryExpandItems.add(swimmerBestTime.meetId.toString())
                    UIHelper.makeViewVisible(ltEntryList)
                    UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
                    UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(R.color.icon_mono_red))
                }
            }

            // Reads the course code this row currently shows, asks for the next converted time
            // from it, and displayBestTime stores the new code. Each tap therefore starts from the
            // previous result.
            childHolder.bestTimeItemBinding.btnConvert.setOnClickListener {
                val bestTimeCourse = displayedBestTimeCourses.get(swimmerBestTime.id.toString())
                val timeAndCourse = swimmerBestTime.getNextConvertedTimeAndCourse(bestTimeCourse)
                displayBestTime(parent.context, swimmerBestTime, timeAndCourse, childHolder.bestTimeItemBinding.txtTime, childHolder.bestTimeItemBinding.txtType)
            }

            // groupBestTimeEvents numbers rows from 1. A row with id 0 or less keeps whatever the
            // reused view last displayed and only has its divider updated.
            if (swimmerBestTime.id > 0) {
                var title = swimmerBestTime.eventTitle
                // Medley events are shown as "<distance> IM"
                val lowerTitle = title!!.lowercase(Locale.ROOT)
                if (lowerTitle.contains("medley")){
                    // For example, a 200 distance with a title containing "medley" is shown as
                    // "200 IM".
                    title = String.format("%d IM", swimmerBestTime.distance)
                }
                childHolder.bestTimeItemBinding.txtEvent.text = title
                childHolder.bestTimeItemBinding.txtName.text = swimmerBestTime.meetName
                val formattedDate = DateFormatUtils.dateToStringShortYear(swimmerBestTime.dateValue)
                childHolder.bestTimeItemBinding.txtDate.text = formattedDate
                // Null for a row not yet displayed since groupBestTimeEvents cleared the map, so
                // the first bind uses the default conversion.
                val bestTimeCourse =
                    displayedBestTimeCourses.get(swimmerBestTime.id.toString())
                val timeAndCourse = swimmerBestTime.getConvertedTimeAndCourse(bestTimeCourse)
                displayBestTime(parent.context, swimmerBestTime, timeAndCourse, childHolder.bestTimeItemBinding.txtTime, childHolder.bestTimeItemBinding.txtType)

                if (this@MeetSwimmerBestTimesAdapter.selectedId == swimmerBestTime.meetId) {
                    childHolder.bestTimeItemBinding.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                    childHolder.bestTimeItemBinding.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
                } else {
                    childHolder.bestTimeItemBinding.txtName.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                    childHolder.bestTimeItemBinding.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
                }

                // The split container and the "no split" label are always set opposite to each
                // other.
                if (!swimmerBestTime.hasSplits()){
                    childHolder.bestTimeItemBinding.ltSplitTimes.visibility = View.GONE
                    childHolder.bestTimeItemBinding.txtNoSplit.visibility = View.VISIBLE
                } else {
                    childHolder.bestTimeItemBinding.ltSplitTimes.visibility = View.VISIBLE
                    childHolder.bestTimeItemBinding.txtNoSplit.visibility = View.GONE
                    // Posted so the nested list is attached after the current layout pass.
                    // removeAllViews first detaches the holder's SplitTimeListView from this
                    // container, because adding a view that still has a parent throws.
                    view?.post {
                        childHolder.bestTimeItemBinding.ltSplitTimes.removeAllViews()
                        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                        childHolder.bestTimeItemBinding.ltSplitTimes.addView(childHolder.splitTimeListView, params)
                        childHolder.splitTimeListView?.setItems(swimmerBestTime.splits)
                    }

                }

                //check to hide/show the entry list
                val isExpanded = entryExpandItems.contains(swimmerBestTime.meetId.toString())
                // Re-derives the open or closed state from entryExpandItems, because recycled
                // views may carry another row's state.
                setEntryHeaderVisibility(isExpanded, ltEntryList, childHolder.bestTimeItemBinding.icEntry)

                // Must come after setEntryHeaderVisibility, so a row whose entry button does
                // nothing ends up with the gray icon instead of blue or red.
                if (!swimmerBestTime.hasSplits()){
                    UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_gray))
                    UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(R.color.second_text_color))
                }

                if (swimmerBestTime.hasMadeCut()) {
                    childHolder.bestTimeItemBinding.ltMadeCut.show(true)
                    // Shows "<delta> - <designator>", then underlines the label's existing text
                    // over its full length.
                    childHolder.bestTimeItemBinding.txtMadeCutDelta.text = String.format("%s - %s"
                        , swimmerBestTime.madeCut.delta, swimmerBestTime.madeCut.designator)
                    val content: SpannableString = SpannableString(childHolder.bestTimeItemBinding.txtMadeCut.text)
                    content.setSpan(UnderlineSpan(), 0, childHolder.bestTimeItemBinding.txtMadeCut.text.length, 0)
                    childHolder.bestTimeItemBinding.txtMadeCut.text = content
                } else {
                    childHolder.bestTimeItemBinding.ltMadeCut.visibility = View.GONE
                }

                if (swimmerBestTime.hasNextCut()) {
                    childHolder.bestTimeItemBinding.ltNextCut.visibility = View.VISIBLE
                    childHolder.bestTimeItemBinding.txtNextCutDelta.text = String.format("%s - %s", swimmerBestTime.nextCut.delta, swimmerBestTime.nextCut.designator)
                    val content: SpannableString = SpannableString(childHolder.bestTimeItemBinding.txtNextCut.text)
                    content.setSpan(UnderlineSpan(), 0, childHolder.bestTimeItemBinding.txtNextCut.text.length, 0)
                    childHolder.bestTimeItemBinding.txtNextCut.text = content
                } else {
                    childHolder.bestTimeItemBinding.ltNextCut.show(false)
                }
            } // end if

            // Only the last row of a section loses its bottom line.
            val hasDivider = !headerInfo?.isLastItem(swimmerBestTime).safe()
            childHolder.bestTimeItemBinding.bottomLine.show(hasDivider)
        } // end if

        // Non-null in both branches: either freshly inflated or the recycled convertView.
        return view!!
    }

    /**
     * Same drawables and tints as the btnEntry toggle, so bound and tapped rows look alike; change
     * both together.
     */
    private fun setEntryHeaderVisibility(isExpanded: Boolean, ltEntryList: View, icEntry: View) {
        if (isExpanded) {
            ltEntryList.visibility = View.VISIBLE
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
            UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(R.color.icon_mono_red))
        } else {
            ltEntryList.visibility = View.GONE
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
            UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(R.color.icon_mono_blue))
        }
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The header views are looked up once with findViewById and kept in the tag for reuse.
        var groupHolder: HeaderViewHolder? = null
        var headerView = convertView
        if (convertView == null) {
            groupHolder = HeaderViewHolder()
            headerView = LayoutInflater.from(parent.context).inflate(
                com.elrafen.core.R.layout.swimmer_best_time_event_group_item
                , parent, false
            )

            groupHolder.txtHint = headerView.findViewById<TextView>(com.elrafen.core.R.id.txtHint)
            groupHolder.txtTitle = headerView.findViewById<TextView>(com.elrafen.core.R.id.txtTitle)
            groupHolder.seperator = headerView.findViewById<View>(com.elrafen.core.R.id.seperator)
            groupHolder.icnArrow = headerView.findViewById<View>(com.elrafen.core.R.id.icnArrow)
            groupHolder.txtCounter = headerView.findViewById(com.elrafen.core.R.id.txtCount)

            headerView.tag = groupHolder
        }else {
            if (convertView.tag is HeaderViewHolder) {
                groupHolder = convertView.tag as HeaderViewHolder
            }
        }

        val headerInfo = getGroup(groupPosition)
        if (groupHolder != null && headerInfo != null) {
            groupHolder.txtTitle?.text = headerInfo.title
            groupHolder.seperator?.visibility = View.VISIBLE
            groupHolder.icnArrow?.visibility = View.GONE
            groupHolder.txtHint?.visibility = View.GONE
            // Counts any placeholder row too; "0" appears only for a truly empty list.
            groupHolder.txtCounter?.text = if (headerInfo.bestTimes.isEmpty()) "0" else headerInfo.bestTimes.size.toString()
            groupHolder.txtCounter?.visibility = View.VISIBLE

            // The arrow and hint show, and the separator hides, only for an expanded group that
            // holds real times.
            if (headerInfo.hasMeetSwimmers() && isExpanded){
                groupHolder.seperator?.visibility = View.GONE
                groupHolder.icnArrow?.visibility = View.VISIBLE
                groupHolder.txtHint?.visibility = View.VISIBLE
            }
        }

        return headerView!!
    }

    private inner class HeaderViewHolder {
        var txtHint: TextView? = null
        var txtTitle: TextView? = null
        var seperator: View? = null
        var icnArrow: View? = null
        var txtCounter: TextView? = null
    }

    private inner class BestTimeViewHolder internal constructor(
        var bestTimeItemBinding: SwimmerBestTimeEventSubItemBinding
    ) {
        var splitTimeListView: SplitTimeListView? = null
    }

    /**
     * Rebuilds one section per COURSES entry with ids 1 to 3; an index of -1 marks a section that
     * has no time yet.
     */
    private fun initSections() {
        mSections.clear()
        mSectionIndices = mutableListOf()
        mSectionHeaders = mutableListOf()

        for (i in COURSES.indices) {
            mSectionIndices.add(-1)
            this.mSectionHeaders.add(COURSES[i])
            mSections.add(HeaderInfo(i + 1, COURSES[i]))
        }
    }

    /**
     * Returns the filtered, sorted list, including times that matched no section, and replaces the
     * adapter's sections as a side effect.
     */
    fun groupBestTimeEvents(
        bestTimes: List<SwimmerBestTime>, isDescendingSortOrder: Boolean, groupBy: Constants.MEMBER_BEST_TIME_GROUP_BY?
        , option: DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption?
    ): List<SwimmerBestTime> {
        //filter best times of strokes/distances/courses which user selected
        val filteredBestTimes = mutableListOf<SwimmerBestTime>()
        // With no option every time is kept.
        if (option == null) {
            filteredBestTimes.addAll(bestTimes)
        } else {
            // An empty selection list counts as no constraint on that field, the same as null.
            val distances = if (option.distances != null && option.distances!!.size > 0
            ) option.distances else null

            val strokes =  if (option.strokes != null && option.strokes!!.size > 0
            ) option.strokes!!.map { it -> it.id } else null

            val courses =  if (option.courses != null && option.courses!!.size > 0
            ) option.courses!!.map { it -> it.id } else null

            // An option whose three lists are all empty returns an empty list at once, without
            // rebuilding sections or notifying, so the previous sections stay on screen.
            if (distances == null && strokes == null && courses == null){
                return filteredBestTimes
            }
            // A time is kept only if it satisfies every non-null constraint. For example, with
            // distances [100], no strokes and courses [2], a 100 on course 2 stays and a 200 on
            // course 2 is dropped.
            bestTimes.forEach { bestTime ->
                if ((distances != null && !distances.contains(bestTime.distance))
                    || (strokes != null && !strokes.contains(bestTime.stroke))
                    || (courses != null && !courses.contains(bestTime.courseId))
                ) {
                    return@forEach
                } else {
                    filteredBestTimes.add(bestTime)
                }
            }
        }

        // Sorts filteredBestTimes in place; a null groupBy sorts by date.
        if (groupBy == null || groupBy == Constants.MEMBER_BEST_TIME_GROUP_BY.DATE) {
            MeetDataManager.sortSwimmerBestTimesByDate(filteredBestTimes, isDescendingSortOrder)
        } else {
            MeetDataManager.sortSwimmerBestTimesByStrokeAndDistance(
                filteredBestTimes,
                isDescendingSortOrder
            )
        }

        initSections()
        totalSwimmerBestTimes = 0

        //reset id before grouping
        displayedBestTimeCourses.clear()
        filteredBestTimes.forEachIndexed {index, bestTime ->
            bestTime.id = index + 1
            bestTime.convertBestTimes()
            for (i in mSections.indices) {
                val section = mSections[i]
                // A time whose course isn't cached, or whose name occurs in no section title, goes
                // into no section but still stays in the returned list.
                val legacyCourse = CacheDataManager.getLegacyCourseById(bestTime.courseId)
                if (legacyCourse != null) {
                    val courseName: String = legacyCourse.name
                    // Matches when the course name occurs anywhere inside the title; break keeps
                    // each time in only the first matching section.
                    if (section.title?.indexOf(courseName).safe(-1) >= 0) {
                        section.appendSwimmerBestTime(bestTime)
                        totalSwimmerBestTimes++
                        if (mSectionIndices.get(i) < 0) {
                            // Only the first time placed in a section sets its index, because
                            // later ones see a value of 0 or more.
                            mSectionIndices[i] = index
                            mSections[i].startIndex = index
                        }
                        break
                    }
                }
            }
        }

        filterOutEmptyHeaders()
        // Called only after empty sections are removed, so the list never renders courses without
        // times.
        notifyDataSetChanged()

        return filteredBestTimes
    }

    /**
     * Keeps the non-empty sections in COURSES order and recounts totalSwimmerBestTimes from them,
     * after groupBestTimeEvents counted once while grouping.
     */
    private fun filterOutEmptyHeaders() {
        //remove empty headers
        val sections = mutableListOf<HeaderInfo>()
        this.totalSwimmerBestTimes = 0
        for (i in mSections.indices) {
            val section = mSections[i]
            if (section.getMeetSwimmers().isNotEmpty()){
                section.normalizeMeetSwimmers()
                sections.add(section)
                this.totalSwimmerBestTimes += section.getMeetSwimmers().size
            }
        }

        mSections.clear()
        mSectionIndices = mutableListOf<Int>()
        mSectionHeaders = mutableListOf()
        // Rebuilds the three parallel lists so index i refers to the same kept section in each.
        for (i in sections.indices) {
            mSectionIndices.add(sections.get(i).startIndex)
            mSectionHeaders.add(sections.get(i).title.safe())
            mSections.add(sections.get(i))
        }
    }

    /**
     * Best-time id as a string mapped to the course code that row currently displays; written only
     * by displayBestTime.
     */
    private val displayedBestTimeCourses = HashMap<String, String>()

    /**
     * convertTime holds a course code and a millisecond time joined by "-"; for example
     * "code-65430" shows code's course name and 65430 formatted by getTimeMillisecondsStringValue.
     */
    private fun displayBestTime(
        context: Context, bestTime: SwimmerBestTime, convertTime: String, txtTime: TextView, txtType: TextView
    ) {
        if (!TextUtils.isEmpty(convertTime)) {
            val timeAndCourse = convertTime.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val course = MeetUtils.courseByCode(timeAndCourse[0])
            txtType.text = course.name
            // The course name turns red when the shown course differs from the course the time was
            // swum in.
            txtType.setTextColor(UIHelper.getResourceColor(
                    if (CacheDataManager.getLegacyCourseByCode(timeAndCourse[0]).id == bestTime.courseId)
                        R.color.primary_text_color else R.color.primary_red_text
                )
            )
            txtTime.text = UIHelper.getTimeMillisecondsStringValue(timeAndCourse[1].toInt())
            displayedBestTimeCourses.put(bestTime.id.toString(), course.code)
        } else {
            val message = String.format(
                "%d is only suitable for %s", bestTime.distance, bestTime.availableCourses)
            DialogHelper.displayWarningDialog(context, message)
        }
    }

    fun setListener(listener: MeetSwimmerBestTimesAdapterListener?) {
        this.listener = listener
    }

    /**
     * Returns the live section list, not a copy.
     */
    val allSections : List<HeaderInfo>
        get() {
            return this.mSections
        }

    companion object {
        /**
         * Array order sets the order of the sections, and each entry is matched by substring
         * against cached course names.
         */
        private val COURSES: Array<String> = arrayOf(
            "Short Course Meters (SCM)",
            "Short Course Yards (SCY)", "Long Course Meters (LCM)"
        )
    }

    /**
     * Clears sections and refills the private bestTimes list with 20 blank items numbered 1 to 20;
     * it does not notify the list.
     */
    fun resetData() {
        mSections.clear()
        bestTimes.clear()
        var i = 0
        while (i < 20) {
            val item = SwimmerBestTime()
            item.id = i + 1
            bestTimes.add(item)
            i++
        }
    }

    /**
     * Builds a new list on each access by joining the sections' times in section order, including
     * any placeholder rows.
     */
    val listSwimmerBestTime: MutableList<SwimmerBestTime>
        get() {
            val list = mutableListOf<SwimmerBestTime>()
            for (i in mSections.indices) {
                val section = mSections[i]
                list.addAll(section.bestTimes)
            }
            return list
        }

    /**
     * Nested grid of split times for one best-time row, at most two columns wide.
     */
    class SplitTimeListView : ModernListView<SplitTime> {
        constructor(context: Context) : super(context) {
            // Only this constructor, which getChildView uses, turns on automatic column
            // calculation.
            setAutoCalculateColumns(true)
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

        override fun setItems(items: Collection<SplitTime>) {
            super.setItems(items)

            // Switches to grid mode after every item update.
            showMode(ListView.DisplayMode.Grid)
        }
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Measures height as UNSPECIFIED so the grid takes its full content height inside the
            // list row instead of scrolling.
            super.onMeasure(widthMeasureSpec,View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED))
        }

        override fun getListItemHolder(type: Int): RecyclerView.ViewHolder? {
            val reusableView = LayoutInflater.from(context).inflate(R.layout.meet_results_split_time_item,  null, false)
            return SplitTimeViewHolder(reusableView)
        }

        /**
         * List and grid modes share one row layout and one binding path.
         */
        override fun getGridItemHolder(type: Int): RecyclerView.ViewHolder? {
            return getListItemHolder(type)
        }

        override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: SplitTime?) {
            val splitTimeViewHolder = viewHolder as? SplitTimeViewHolder
            splitTimeViewHolder?.init(data)
        }

        override fun setupGridItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: SplitTime?) {
            setupListItem(viewHolder, index, data)
        }

        override fun isVerticalList(): Boolean {
            return true
        }

        override fun isVerticalScrollBarEnabled(): Boolean {
            return false
        }

        override fun supportGridMode(): Boolean {
            return true
        }

        override fun getGridItemLayoutParams(): RecyclerView.LayoutParams? {
            return RecyclerView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /**
         * Half the measured width; together with maxExpectedColumns this gives two splits per row,
         * and the value is 0 before the first measure.
         */
        override fun getMinColumnWidth(): Int {
            return measuredWidth / 2
        }

        override fun maxExpectedColumns(): Int {
            return 2
        }

        override fun showListAtInitialize(): Boolean {
            return false
        }
    }

    /**
     * Binds one split: lapTime to txtTime and the running splitTime to txtTotal. A null split
     * clears both, and a missing or non-text view is skipped.
     */
    private class SplitTimeViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeTextView: TextView? = itemView.findViewById<View>(R.id.txtTime) as? TextView
        private val totalTextView: TextView? = itemView.findViewById<View>(R.id.txtTotal) as? TextView

        fun init(splitTime: SplitTime?) {
            timeTextView?.text = splitTime?.lapTime
            totalTextView?.text = splitTime?.splitTime
        }
    }
}
