/*
 * Backs an expandable list of a swimmer's meet results. Each group is one meet, keyed by meet
 * name, start date and course, and its children are that meet's results. groupMeetResultEvents is
 * the entry point: it removes duplicate results, sorts them newest first, builds the sections,
 * puts each result into its section, gives every empty section one placeholder and then refreshes
 * the list. getGroupView and getChildView bind rows from that state. The adapter also keeps two
 * per-row memories across view recycling, which entry lists are open and which course each result
 * is shown in.
 */
package com.elrafen.swimcore.meet.results

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.MemberMeetResult
import com.elrafen.ondeck.entities.SplitTime
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.text.DecimalFormat
import java.util.Locale

class MeetSwimmerMeetResultsAdapter(private val currentContext: Context) : BaseExpandableListAdapter() {

    /**
     * Groups shown by the list. They are rebuilt by initSections, so a position is only valid
     * until the next groupMeetResultEvents call.
     */
    private var mSections: MutableList<HeaderInfo>? = mutableListOf()
    private var meetResults: MutableList<MemberMeetResult>? = mutableListOf()
    /**
     * Holds the meetId, as a string, of each result whose entry list is expanded. Because the key
     * is meetId, every result row of the same meet shares one expanded state.
     */
    private  val entryExpandItems: MutableList<String> = mutableListOf()
    /**
     * Maps a result id, as a string, to the course code its time is currently shown in. Convert
     * taps read this to pick the next course, and displayMeetResultTime updates it.
     */
    private val displayedMeetResultCourses = mutableMapOf<String, String>()
    /**
     * Counts the children added by the last groupMeetResultEvents call, placeholders included.
     */
    private var totalResults = 0
    var listener: MeetSwimmerMeetResultsAdapterListener? = null

    init {
        resetData()
    }

    /**
     * Empties the sections and refills meetResults with twenty fresh results whose ids run from 1
     * to 20.
     */
    fun resetData() {
        mSections = mutableListOf()
        meetResults = mutableListOf()
        (1..20).forEach {
            meetResults?.add(MemberMeetResult().apply {
                id = it
            })
        }
    }

    override fun getGroup(groupPosition: Int): Any? {
        return mSections?.let { sections ->
            return@let sections[groupPosition]
        }
    }

    override fun getGroupCount(): Int {
        return mSections?.size.safe()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder: HeaderViewHolder
        val view: View
        // A recycled view keeps its holder in its tag, so the view lookups run only when a row is
        // inflated.
        if (convertView == null) {
            holder = HeaderViewHolder()
            view = LayoutInflater.from(currentContext).inflate(R.layout.swimmer_meet_result_event_group_item, parent, false).apply {
                holder.txtHint = findViewById(R.id.txtHint)
                holder.txtTitle = findViewById(R.id.txtTitle)
                holder.txtDate = findViewById(R.id.txtDate)
                holder.seperator = findViewById(R.id.seperator)
                holder.icnArrow = findViewById(R.id.icnArrow)
                tag = holder
            }
        } else {
            holder = convertView.tag as HeaderViewHolder
            view = convertView
        }
        (getGroup(groupPosition) as? HeaderInfo)?.apply {
            holder.txtTitle?.text = getTitle()
            // setup date
            val date = Utils.stringToDate(this.date, "yyyy-MM-dd")
            // Parses the stored yyyy-MM-dd date and shows the short weekday next to the slash
            // date.
            holder.txtDate?.text = String.format("%s, %s", DateFormatUtils.dateToString(date, "EEE"), Utils.dateToShortDateSlashString(date))
            // show or hide toggle icon
            holder.seperator?.visibility = View.VISIBLE
            holder.icnArrow?.visibility = View.GONE
            holder.txtHint?.visibility = View.GONE
            // The arrow and hint appear only for an expanded group that holds real results. A
            // group that holds only the placeholder keeps its separator.
            if (hasMeetSwimmers() && isExpanded) {
                holder.seperator?.show(false)
                holder.icnArrow?.show(true)
                holder.txtHint?.show(true)
            }
        }
        return view
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return mSections?.let { sections ->
            return@let sections[groupPosition]?.meetSwimmers?.let { meetSwimmers ->
                return@let meetSwimmers[childPosition]
            }
        }
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val item = getChild(groupPosition, childPosition) as? MemberMeetResult
        val section = getGroup(groupPosition) as? HeaderInfo
        val holder: ViewHolder?
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            val layoutInflater = LayoutInflater.from(currentContext)
            view = layoutInflater.inflate(R.layout.swimmer_meet_result_event_sub_item, parent, false).apply {
                holder.initView(this)
                tag = holder
            }
        } else {
            // A recycled child view holds its ViewHolder in its tag, and the safe cast leaves
            // holder null if the tag is anything else.
            holder = convertView.tag as? ViewHolder
            view = convertView
        }

        item?.let {
            val ltEntryList = holder?.ltEntryList
            val icEntry = holder?.icEntry
            val txtTime = holder?.txtTime
            val txtType = holder?.txtType
            // Tapping anywhere on the row reports the result to the listener through the ripple
            // helper.
            view.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    listener?.onMeetResultEventSelected(item)
                }
            }
            holder?.btnEntry?.setOnClickListener {
                val strMeetId = item.meetId.toString()
                // Toggles this meet's key in entryExpandItems and updates the entry list and icon
                // right away. setEntryHeaderVisibility reapplies the same state when the row is
                // bound again.
                if (entryExpandItems.contains(strMeetId)) {
                    entryExpandItems.remove(strMeetId)
                    UIHelper.makeViewInvisible(ltEntryList, View.GONE)
                    UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
                    UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(R.color.icon_mono_blue))
                } else {
                    entryExpandItems.add(strMeetId)
                    UIHelper.makeViewVisible(ltEntryList)
                    UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
                    UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(R.color.icon_mono_red))
                }
            }
            holder?.btnConvert?.setOnClickListener {
                // Asks the result for the next course after the one now shown.
                // displayMeetResultTime then stores the new code, so repeated taps step through
                // the courses.
                val convertTime = item.getNextConvertedTimeAndCourse(displayedMeetResultCourses[item.id.toString()])!!
                displayMeetResultTime(item, convertTime, txtTime, txtType)
            }
            // Only results with a positive meetId are bound. Otherwise the row is cleared.
            if (item.meetId > 0) {
                holder?.txtEventTitle?.text = item.eventTitle
                holder?.txtFinalPlace?.text = UIHelper.getPlaceString(item.finalRank)
                if (item.finalPoints > 0) {
                    // The pattern has no leading digit, so a value below one shows without a zero:
                    // 0.5 becomes ".50 points".
                    val df = DecimalFormat("#.00")
                    holder?.txtFinalPoints?.text = String.format("%s points", df.format(item.finalPoints / 100))
                } else holder?.txtFinalPoints?.text = "0 points"
                holder?.txtDate?.text = Utils.dateToShortDateSlashString(item.eventStartDateValue)
                holder?.txtDate?.visibility = View.VISIBLE
                // Shows the time in the course last chosen for this result id, or the result's
                // default when nothing has been stored yet.
                displayMeetResultTime(item, item.getConvertedTimeAndCourse(displayedMeetResultCourses[item.id.toString()])!!, holder?.txtTime, holder?.txtType)
                // Any stroke name containing "medley", in any case, is shortened, so a 200 medley
                // reads "200 IM".
                val strokeName = if (item.strokeName.lowercase(Locale.ROOT).contains("medley")) "IM" else item.strokeName
                holder?.txtStroke?.text = String.format("%d %s", item.distance, strokeName)
                // Old split rows are removed first, because a recycled view still holds the rows
                // of its previous result.
                holder?.ltSplitTimes?.removeAllViews()
                if (item.splits != null && item.splits.size > 0) {
                    bindSwimmerTopTimeEventsView(holder?.ltSplitTimes, item.splits)
                    holder?.scrollSplits?.visibility = View.VISIBLE
                    holder?.ltNoSplit?.visibility = View.GONE
                } else {
                    holder?.ltNoSplit?.visibility = View.VISIBLE
                    holder?.scrollSplits?.visibility = View.GONE
                }
                // Restores the entry list and icon from entryExpandItems, since this recycled view
                // may have been toggled for another meet.
                setEntryHeaderVisibility(entryExpandItems.contains(item.meetId.toString()), ltEntryList, holder?.icEntry)
                holder?.line2?.show(item.finalPoints > 0)
                holder?.line3?.show(!TextUtils.isEmpty(item.eventTitle))
                holder?.txtFinalPoints?.show(item.finalPoints > 0)
                holder?.txtFinalPlace?.show(item.finalRank > 0)
                holder?.btnEntry?.show(false)
            } else {
                holder?.txtEventTitle?.text = ""
                holder?.txtStroke?.text = ""
                holder?.txtDate?.text = ""
                holder?.txtTime?.text = ""
                holder?.txtType?.text = ""
                holder?.txtFinalPlace?.text = ""
                holder?.txtFinalPoints?.text = ""
                holder?.ltSplitTimes?.removeAllViews()
            }
            // The divider is hidden under the last row of a section, and under every row of a
            // section that has no real results.
            holder?.bottomLine?.show(!section?.isLastItem(item).safe())
        }

        return view
    }

    /**
     * Adds one row per split with the lap time and a running total, so laps of 3000 and 3100 show
     * totals of 3000 and 6100. Rows are inflated without a parent and then appended.
     */
    private fun bindSwimmerTopTimeEventsView(ltSplitTimes: ViewGroup?, splitTimes: List<SplitTime>) {
        val inflater = LayoutInflater.from(currentContext)
        var total = 0
        for (i in 0 until splitTimes.size) {
            val splitTime = splitTimes[i]
            val row = inflater.inflate(R.layout.meet_results_split_time_item, null, false)
            val txtTime = row.findViewById<View>(R.id.txtTime) as? TextView
            txtTime?.text = UIHelper.getRaceLapTimeString( splitTime.lapTimeValue)
            total += splitTime.lapTimeValue
            val txtTotal = row.findViewById<View>(R.id.txtTotal) as? TextView
            txtTotal?.text = UIHelper.getRaceLapTimeString(total)
            ltSplitTimes?.addView(row)
        }
    }

    /**
     * Uses the same views and colours as the entry button toggle: red with the list shown when
     * expanded, blue with the list hidden otherwise.
     */
    private fun setEntryHeaderVisibility(isExpanded: Boolean, ltEntryList: View?, icEntry: View?) {
        if (isExpanded) {
            ltEntryList?.visibility = View.VISIBLE
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_red))
            UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(R.color.icon_mono_red))
        } else {
            ltEntryList?.visibility = View.GONE
            UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(R.drawable.ic_mr_entry_blue))
            UIHelper.setBackgroundTintList(icEntry, UIHelper.getResourceColor(R.color.icon_mono_blue))
        }
    }

    private fun initSections(meetResults: List<MemberMeetResult>) {
        mSections?.clear()
        // Creates one header per result, with id index + 1, then distinctBy keeps the first header
        // for each key. If results 0 and 1 share a meet and result 2 is another meet, the headers
        // get ids 1 and 3.
        mSections = meetResults.mapIndexed { index, meetResult -> HeaderInfo(index + 1, meetResult.meetName, meetResult.startDate,
                MeetUtils.courseByName(meetResult.courseName)?.name.safe()) }.distinctBy { it.getKey() }.toMutableList()
    }

    /**
     * Filter redundant meet results
     */
    private fun removeRedundantResults(source: List<MemberMeetResult>?): MutableList<MemberMeetResult> {
        // Results are matched by indexOf, so MemberMeetResult equality decides what counts as a
        // duplicate. A null source gives an empty list.
        val results = mutableListOf<MemberMeetResult>()
        for (index in (source ?: emptyList()).indices) {
            val existIndex = results.indexOf(source!![index])
            if (existIndex >= 0) {
                val tmpTitle = results[existIndex].eventTitle
                // The faster entry is kept, the one with the lower finalTimeValue. A kept entry
                // with an empty title takes the other entry's title, so a 5900 time without a
                // title replacing a 6000 time titled "Final" keeps "Final".
                if (results[existIndex].finalTimeValue > source[index].finalTimeValue) {
                    results[existIndex] = source[index]
                    if (TextUtils.isEmpty(source[index].eventTitle)) {
                        results[existIndex].eventTitle = tmpTitle
                    }
                } else if (TextUtils.isEmpty(tmpTitle) && !TextUtils.isEmpty(source[index].eventTitle)) {
                    results[existIndex].eventTitle = source[index].eventTitle
                }
            } else {
                results.add(source[index])
            }
        }
        return results
    }

    fun groupMeetResultEvents(source: List<MemberMeetResult>?) {
        val results = removeRedundantResults(source)
        // Results are ordered by start date newest first, then by numeric stroke ascending, then
        // by distance, then by final time. That order decides both section order and row order
        // within each section.
        results.sortWith { o1, o2 ->
            if (!o1.startDate.equals(o2.startDate, true)) {
                o2.startDateValue.compareTo(o1.startDateValue)
            } else {
                if (!o1.stroke.equals(o2.stroke, true)) {
                    o1.stroke.toInt() - o2.stroke.toInt()
                } else {
                    if (o1.distance != o2.distance) {
                        o1.distance - o2.distance
                    } else {
                        o1.finalTimeValue - o2.finalTimeValue
                    }
                }
            }
        }
        initSections(results)
        totalResults = 0
        for (gIndex in results.indices) {
            val meetResultEvent = results[gIndex]
            // Ids key displayedMeetResultCourses, so a result without an id gets a random one
            // before it is bound.
            if (meetResultEvent.id == 0) {
                meetResultEvent.id = Utils.getRandomInt()
            }
            meetResultEvent.convertBestTimes()
            for (pIndex in (mSections ?: emptyList()).indices) {
                val section = mSections?.get(pIndex)
                // Builds the same key as HeaderInfo.getKey but compares it ignoring case. A header
                // that differs only in case from an earlier one gets no results and later receives
                // a placeholder.
                val key = meetResultEvent.meetName + "_" + meetResultEvent.startDate + "_" +
                        MeetUtils.courseByName(meetResultEvent.courseName)?.name.safe()
                if (section?.getKey().equals(key, true)) {
                    // appendMeetResult returns true every time, so each placed result is counted,
                    // and the loop stops at the first matching section.
                    if (section?.appendMeetResult(meetResultEvent).safe()) {
                        totalResults++
                    }
                    break
                }
            }
        }
        // Must run after every append, because normalizeMeetSwimmers is what sets the has-results
        // flag read by the views. It returns 1 for each placeholder it adds.
        mSections?.forEach {
            totalResults += it.normalizeMeetSwimmers()
        }
        notifyDataSetChanged()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mSections?.get(groupPosition)?.meetSwimmers?.size.safe()
    }

    private fun displayMeetResultTime(meetResult: MemberMeetResult, convertTime: String, txtTime: TextView?, txtType: TextView?) {
        // Expects the form code-time. For example, a string ending in -5234 gives a time value of
        // 5234. Three parts mean a warning message, and any other count changes nothing.
        val result = convertTime.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (result.size == 2) {
            val courseCode = result[0]
            val time = result[1]
            var timeValue = 0
            try {
                timeValue = time.toInt()
            } catch (exception: Exception) {
            }
            // A time that is missing or not a number falls back to the result's stored final time,
            // with a blank course label.
            if (timeValue == 0) {
                txtType?.text = ""
                txtTime?.text = meetResult.finalTime
            } else {
                val course = MeetUtils.courseByCode(courseCode)
                txtType?.text = course.name
                // The course label is drawn in the normal colour when it matches the result's own
                // course and in red when the time has been converted.
                txtType?.setTextColor(UIHelper.getResourceColor(if((course.name.equals(meetResult.courseName, true))) R.color.primary_text_color else R.color.primary_red_text))
                txtTime?.text = UIHelper.getRaceLapTimeString(timeValue)
                displayedMeetResultCourses[meetResult.id.toString()] = course.code
            }
        } else if (result.size == 3) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance() as Context, String.format("%d  is only suitable for %s", meetResult.distance, meetResult.availableCourses))
        }
    }

    /**
     * Ids are plain positions, which change whenever groupMeetResultEvents regroups, so they are
     * not reported as stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    fun getAllSections(): MutableList<HeaderInfo>? {
        return mSections
    }

    /**
     * One meet group. getKey joins title, date and course with underscores, and this key both
     * merges headers and places results.
     */
    inner class HeaderInfo(val id: Int, private var title: String?, var date: String?, private val course: String) {

        /**
         * Stays false until normalizeMeetSwimmers finds at least one result, so it reads false
         * before that call even when results were appended.
         */
        private var isHasMeetSwimmers: Boolean = false

        var meetSwimmers: MutableList<MemberMeetResult>? = mutableListOf()

        fun getKey(): String = "${this.title}_${this.date}_${this.course}"

        /**
         * Appends in arrival order, which is already sorted, and always reports success.
         */
        fun appendMeetResult(meetResult: MemberMeetResult): Boolean {
            meetSwimmers?.add(meetResult)
            return true
        }

        fun getTitle(): String{
            return String.format("%s (%s)", this.title, this.course)
        }

        fun setTitle(title: String?){
            this.title = title
        }

        fun hasMeetSwimmers(): Boolean = this.isHasMeetSwimmers

        /**
         * Also true for every row of a section without real results. Otherwise it compares the
         * row's index, found by equality, with the last index.
         */
        fun isLastItem(meetResult: MemberMeetResult): Boolean =  !isHasMeetSwimmers || meetSwimmers?.let{return@let (it.indexOf(meetResult) == meetSwimmers?.size.safe()-1)} == true

        /**
         * Marks a section holding results and returns 0. An empty section gets one blank
         * MemberMeetResult so the group still has a child row, and the call returns 1.
         */
        fun normalizeMeetSwimmers(): Int {
            if (meetSwimmers?.size.safe() > 0) {
                isHasMeetSwimmers = true
                return 0
            }
            meetSwimmers?.add(MemberMeetResult())
            isHasMeetSwimmers = false
            return 1
        }
    }

    /**
     * Caches the child row's views after one lookup per inflated row. Any view missing from the
     * layout stays null and is skipped by the null-safe calls.
     */
    private inner class ViewHolder {
        var ltTitle: View? = null
        var txtEventTitle: TextView? = null
        var txtStroke: TextView? = null
        var txtDate: TextView? = null
        var txtFinalPlace: TextView? = null
        var txtFinalPoints: TextView? = null
        var txtTime: TextView? = null
        var txtType: TextView? = null
        var btnConvert: View? = null
        var btnEntry: View? = null
        var icEntry: View? = null
        var bottomLine: View? = null
        var ltEntryList: LinearLayout? = null
        var ltSplitTimes: LinearLayout? = null
        var ltNoSplit: View? = null
        var scrollSplits: View? = null
        var line2: View? = null
        var line3: View? = null

        fun initView(convertView: View) {
            txtEventTitle = convertView.findViewById<View>(R.id.txtEventTitle) as? TextView
            txtStroke = convertView.findViewById<View>(R.id.txtStroke) as? TextView
            txtDate = convertView.findViewById<View>(R.id.txtDate) as? TextView
            txtFinalPlace = convertView.findViewById<View>(R.id.txtFinalPlace) as? TextView
            txtFinalPoints = convertView.findViewById<View>(R.id.txtFinalPoints) as? TextView
            txtTime = convertView.findViewById<View>(R.id.txtTime) as? TextView
            txtType = convertView.findViewById<View>(R.id.txtType) as? TextView
            btnConvert = convertView.findViewById(R.id.btnConvert)
            btnEntry = convertView.findViewById(R.id.btnEntry)
            icEntry = convertView.findViewById(R.id.icEntry)
            ltTitle = convertView.findViewById(R.id.ltTitle)
            bottomLine = convertView.findViewById(R.id.bottomLine)
            ltEntryList = convertView.findViewById<View>(R.id.ltEntryList) as? LinearLayout
            ltSplitTimes = convertView.findViewById<View>(R.id.ltSplitTimes) as? LinearLayout
            ltNoSplit = convertView.findViewById(R.id.ltNoSplit)
            scrollSplits = convertView.findViewById(R.id.scrollSplits)
            line2 = convertView.findViewById(R.id.line2)
            line3 = convertView.findViewById(R.id.line3)
        }
    }

    /**
     * Caches the group header's views, filled once when the header layout is inflated.
     */
    private inner class HeaderViewHolder {
        var txtHint: TextView? = null
        var txtTitle: TextView? = null
        var txtDate: TextView? = null
        var icnArrow: View? = null
        var seperator: View? = null
    }

    /**
     * Receives the result whose row was tapped, through the ripple helper.
     */
    interface MeetSwimmerMeetResultsAdapterListener {
        fun onMeetResultEventSelected(meetResultEvent: MemberMeetResult)

    }
}
