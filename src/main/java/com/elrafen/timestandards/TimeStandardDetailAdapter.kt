/*
 * Groups time-standard details into age-range sections and serves them to an expandable list, with
 * one group per range and one child row per detail. groupTimeStandardDetailByAgeRange hands the
 * source to TimeStandardDataManager.sortTimeStandardsByTime, builds headers from the distinct
 * range names, and puts each detail under the header whose title matches its range name. It then
 * pads empty sections with a placeholder and refreshes the view. Every getter and view builder
 * reads the shared mSections list. Child rows report clicks through listener.
 */
package com.elrafen.timestandards

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class TimeStandardDetailAdapter(currentContext: Context) : BaseExpandableListAdapter() {
    var listener: TimeStandardDetailAdapterListener? = null
    private val mInflater: LayoutInflater
    /**
     * Set to a new empty list by resetData, which init calls; later groupings clear and refill
     * this same list object.
     */
    private var mSections: MutableList<HeaderInfo>? = null
    /**
     * Counts each source entry plus one for each placeholder added by
     * normalizeTimeStandardDetailList, starting again from zero on every grouping.
     */
    private var totalTimeStandardDetails = 0

    /**
     * Builds one header per distinct range name, ordered by the integer before the underscore,
     * with all "open" names merged into one last header. For example, "18_Senior", "10_Youth" and
     * "open_Open" give (1,"Youth"), (2,"Senior"), (3,"Open"). Every other name must start with an
     * integer and contain an underscore, or toInt or the [1] index throws.
     */
    private fun initSectionsByAgeRange(source: List<TimeStandardDetail>) {
        val stringsAgeRange: MutableList<String> = ArrayList()
        var containsOpen = false
        for (i in source.indices) {
            val timeStandardDetail = source[i]
            val ageRangeName = timeStandardDetail.ageRangeNameWithAgeHigh
            // Any name containing "open" in any letter case is left out of the sort, so it never
            // has to start with a number.
            if (ageRangeName.lowercase(Locale.getDefault()).contains("open")) {
                containsOpen = true
            } else if (!stringsAgeRange.contains(ageRangeName)) {
                stringsAgeRange.add(ageRangeName)
            }
        }
        // Names look like "<ageHigh>_<rangeName>"; sort numerically by the age part
        Collections.sort(stringsAgeRange, Comparator { arg0, arg1 ->
            val a1 = arg0.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].toInt()
            val a2 = arg1.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].toInt()
            a1 - a2
        })
        // "Open" ranges always go last
        if (containsOpen) stringsAgeRange.add("100000_Open")
        // Clearing keeps the same list object, so callers of allSections see the rebuilt headers.
        mSections?.clear()
        for (i in stringsAgeRange.indices) {
            mSections?.add(
                HeaderInfo(
                    i + 1,
                    stringsAgeRange[i].split("_".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1])
            )
        }
    }

    /**
     * Headers must exist before details are assigned, so initSectionsByAgeRange runs first.
     * Details are added to sections in the order the source has after the sort call.
     */
    fun groupTimeStandardDetailByAgeRange(source: List<TimeStandardDetail>) {
        TimeStandardDataManager.sortTimeStandardsByTime(source, false)
        initSectionsByAgeRange(source)
        totalTimeStandardDetails = 0
        for (i in source.indices) {
            val timeStandardDetail = source[i]
            totalTimeStandardDetails++
            mSections?.let { sections ->
                for (j in sections.indices) {
                    // Each detail goes into the first header whose title equals its second token,
                    // ignoring case. A detail that matches no title is still counted but lands in
                    // no section.
                    val headerInfo = sections[j]
                    val ageRangeNameWithAgeHigh = timeStandardDetail.ageRangeNameWithAgeHigh
                    val tokens =
                        ageRangeNameWithAgeHigh.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // This throws if the range name has no underscore.
                    val rangeName = tokens[1]
                    if (headerInfo.title.equals(rangeName, ignoreCase = true)) {
                        headerInfo.appendTimeStandardDetail(timeStandardDetail)
                        break
                    }
                }
            }
        }
        // Padding runs only after every detail has been assigned, so only sections that stay empty
        // get a placeholder.
        mSections?.let { sections ->
            for (timeStandardDetailHeader in sections) {
                totalTimeStandardDetails += timeStandardDetailHeader.normalizeTimeStandardDetailList()
            }
        }
        notifyDataSetChanged()
    }

    val allSections: List<HeaderInfo>?
        get() = mSections

    fun resetData() {
        mSections = ArrayList()
    }

    /**
     * Flattens the sections in header order and skips placeholder-only sections, so the result
     * holds only real details.
     */
    val standardDetails: List<TimeStandardDetail>
        get() {
            val list: MutableList<TimeStandardDetail> = ArrayList()
            mSections?.let { sections ->
                for (headerInfo in sections) {
                    if (headerInfo.isHasTimeStandardDetail) {
                        list.addAll(headerInfo.timeStandardDetails ?: emptyList())
                    }
                }
            }
            return list
        }

    /**
     * An out-of-range position throws from get instead of returning null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): TimeStandardDetail? {
        return mSections?.get(groupPosition)?.timeStandardDetails?.get(childPosition)
    }

    /**
     * Ids are just positions, which fits hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        val holder: ViewHolder
        val timeStandardDetail = getChild(groupPosition, childPosition)
        // A new row is inflated once, and its view lookups are cached in a ViewHolder stored as
        // the tag. A recycled row reuses that holder.
        if (convertView == null) {
            holder = ViewHolder()
            convertView =
                mInflater.inflate(R.layout.time_standard_detail_sub_item, parent, false)
            holder.txtName = convertView.findViewById<View>(R.id.txtName) as? TextView
            holder.txtSwimmerCount =
                convertView.findViewById<View>(R.id.txtSwimmerCount) as TextView?
            holder.txtTime = convertView.findViewById<View>(R.id.txtTime) as? TextView
            holder.txtDesignator = convertView.findViewById<View>(R.id.txtDesignator) as? TextView
            holder.titleContainer = convertView.findViewById<View>(R.id.titleContainer) as? LinearLayout
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        // These are set on every bind, so recycled rows always get the same layout.
        holder.titleContainer?.orientation = LinearLayout.VERTICAL
        holder.txtDesignator?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        timeStandardDetail?.let {
            // The listener is attached before the id check, so placeholder rows also report
            // clicks.
            convertView?.setOnClickListener { listener?.onTimeStandardDetailClicked(timeStandardDetail) }
            // Placeholder entries (id -1) are left blank
            if (it.id > 0) {
                holder.txtSwimmerCount?.text = it.swimmerCount.toString()
                holder.txtName?.text = it.getStandardName()
                holder.txtTime?.text = it.timeStringValue
                if (TextUtils.isEmpty(it.designator)) holder.txtDesignator?.visibility =
                    View.GONE else {
                    holder.txtDesignator?.visibility = View.VISIBLE
                    holder.txtDesignator?.text = it.designator
                }
            } else {
                // Recycled rows may still hold an earlier detail's text, so placeholders clear
                // every field.
                holder.txtSwimmerCount?.text = ""
                holder.txtName?.text = ""
                holder.txtTime?.text = ""
                holder.txtDesignator?.visibility = View.GONE
            }
        }
        return convertView!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // An empty section counts its placeholder, so it shows one blank row.
        return mSections?.get(groupPosition)?.timeStandardDetails?.size ?:0
    }

    override fun getGroup(groupPosition: Int): HeaderInfo? {
        // Returns null only when mSections is null. A bad index throws.
        return if (mSections != null) mSections!![groupPosition] else null
    }

    override fun getGroupCount(): Int {
        return mSections?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        val holder: HeaderViewHolder
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView = mInflater.inflate(R.layout.partial_list_checkable_header, parent, false)
            holder.txtTitle = convertView.findViewById<View>(R.id.tvTitle) as? TextView
            holder.txtCount = convertView.findViewById<View>(R.id.txtCount) as? TextView
            holder.ltTitle = convertView.findViewById<View>(R.id.topContainer) as? ViewGroup
            convertView.findViewById<View>(R.id.chkBox).visibility = View.GONE
            convertView.findViewById<View>(R.id.icDownChevron).visibility = View.GONE
            convertView.tag = holder
        } else {
            holder = convertView.tag as HeaderViewHolder
        }
        // Sections with real entries show their size on a blue background. Placeholder-only
        // sections show "0" on green, not their list size of one.
        val header =getGroup(groupPosition)
        header?.apply {
            holder.txtTitle?.text=title
            if(isHasTimeStandardDetail){
                holder.txtCount?.text=timeStandardDetails?.size.toString()
                holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue_background))
            }
            else {
                holder.txtCount?.text="0"
                holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green_background))
            }
        }
        return convertView!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Holds one section's title and rows. isHasTimeStandardDetail stays false until
     * normalizeTimeStandardDetailList runs, so it means nothing before a grouping ends.
     */
    class HeaderInfo(val id: Int, var title: String?) {
        var timeStandardDetails: MutableList<TimeStandardDetail>?
        var isHasTimeStandardDetail = false
            private set

        init {
            timeStandardDetails = ArrayList()
        }

        fun appendTimeStandardDetail(tsSwimmer: TimeStandardDetail?) {
            // Null details are ignored.
            if (tsSwimmer != null && timeStandardDetails != null) timeStandardDetails!!.add(tsSwimmer)
        }

        /**
         * Adds a placeholder entry to an empty section; returns the number of entries added.
         */
        fun normalizeTimeStandardDetailList(): Int {
            // A non-empty section is only flagged, and no row is added.
            if (timeStandardDetails?.size ?:0 > 0) {
                isHasTimeStandardDetail = true
                return 0
            }
            val emptyTSDetail = TimeStandardDetail().apply {
                // Id -1 marks the placeholder that getChildView leaves blank, since only ids above
                // zero are filled in.
                id=-1
            }
            timeStandardDetails?.add(emptyTSDetail)
            isHasTimeStandardDetail = false
            return 1
        }
    }

    private class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var ltTitle: ViewGroup? = null
    }

    private class ViewHolder {
        var txtName: TextView? = null
        var txtSwimmerCount: TextView? = null
        var txtTime: TextView? = null
        var txtDesignator: TextView? = null
        var titleContainer: LinearLayout? = null
    }

    /**
     * Receives the detail behind a tapped child row, including placeholder rows.
     */
    interface TimeStandardDetailAdapterListener {
        fun onTimeStandardDetailClicked(detail: TimeStandardDetail)
    }

    /**
     * Runs after the property initializers. It assigns mInflater and creates the empty section
     * list that the adapter methods use before any grouping.
     */
    init {
        mInflater = LayoutInflater.from(currentContext)
        resetData()
    }
}
