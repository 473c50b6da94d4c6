/*
 * Expandable list adapter that groups time standards under their regions, one group per region.
 * groupTimeStandard fills the sections and the total count and refreshes the list; the framework
 * then calls getGroupView and getChildView to bind region titles and standard rows. listType picks
 * which icons a row shows, and preselectedTimeStandardList decides whether a row's check is green
 * or gray. Row clicks and info-icon clicks are passed to listener, which may be null.
 */
package com.elrafen.timestandards.regions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.LSC
import com.elrafen.ondeck.entities.TimeStandard
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView
import com.elrafen.ondeck.ui.widgets.ODTooltipsView
import java.util.Collections
import java.util.Comparator
import java.util.Locale

open class TimeStandardSelectAdapter(currentContext: Context) : BaseExpandableListAdapter() {
    protected var currentContext: Context = currentContext
    protected var mInflater: LayoutInflater = LayoutInflater.from(currentContext)

    /**
     * Total standards across all sections, recomputed only at the end of groupTimeStandard.
     */
    var count = 0
        private set
    private var mSections: MutableList<HeaderInfo>? = null
    /**
     * Membership is tested with contains, so it relies on TimeStandard equality.
     */
    var preselectedTimeStandardList: List<TimeStandard>? = null //list to mark default selected Standard
    /**
     * Stays null until groupTimeStandard runs; null is treated like SELECTED because every check
     * compares against AVAILABLE.
     */
    private var listType: LIST_TYPE? = null
    var listener: TimeStandardSelectAdapterListener? = null

    init {
        resetData()
    }

    /**
     * Replaces both lists without calling notifyDataSetChanged, so the caller must refresh or
     * regroup.
     */
    fun resetData() {
        mSections = ArrayList()
        preselectedTimeStandardList = ArrayList()
    }

    /**
     * The null checks cover only null lists; a position out of range still throws.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): TimeStandard? {
        return if (mSections != null && mSections!![groupPosition] != null && mSections!![groupPosition].timeStandardSelects != null) {
            (mSections!![groupPosition].timeStandardSelects)!![childPosition]
        } else null
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        val holder: HeaderViewHolder
        // Inflates a header only when no view is recycled and caches the title lookup in the
        // view's tag.
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView =
                mInflater.inflate(R.layout.time_standard_select_region_item, parent, false)
            holder.txtTitle = convertView.findViewById<View>(R.id.txtTitle) as? TextView
            convertView.tag = holder
        } else {
            holder = convertView.tag as HeaderViewHolder
        }
        if
                (holder.txtTitle != null) {
            val headerInfo = getGroup(groupPosition)
            holder.txtTitle!!.text = if (headerInfo != null) headerInfo.title else null
        }
        return convertView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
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
        var convertView = convertView
        val ts = getChild(groupPosition, childPosition)
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            convertView = mInflater.inflate(R.layout.time_standard_select_sub_item, parent, false)
            holder.txtName = convertView.findViewById<View>(R.id.txtName) as? ODTooltipsTextView
            holder.icArrow = convertView.findViewById(R.id.icArrow)
            holder.icCheck = convertView.findViewById(R.id.icCheck)
            holder.icRemove = convertView.findViewById(R.id.icRemove)
            holder.icInfo = convertView.findViewById<View>(R.id.icInfo) as? ODTooltipsView
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        // Null rows and rows with id 0 or below, such as the id -1 placeholder, skip binding, so a
        // recycled view keeps its earlier text and icon states.
        if (ts != null && ts.id > 0) {
            if (holder.txtName != null) {
                holder.txtName!!.text = ts.name
            }
            if (holder.icArrow != null) {
                // AVAILABLE rows show arrow and check and hide remove; any other type shows only
                // remove.
                holder.icArrow!!.visibility =
                    if (listType === LIST_TYPE.AVAILABLE) View.VISIBLE else View.GONE
            }
            if (holder.icCheck != null) {
                holder.icCheck!!.visibility =
                    if (listType === LIST_TYPE.AVAILABLE) View.VISIBLE else View.GONE
            }
            if (holder.icRemove != null) {
                holder.icRemove!!.visibility =
                    if (listType === LIST_TYPE.AVAILABLE) View.GONE else View.VISIBLE
            }

            if (listType === LIST_TYPE.AVAILABLE) {
                if (holder.icCheck != null) {
                    // Green when the standard is in the preselected list, gray otherwise.
                    holder.icCheck!!.setImageResource(
                        if (preselectedTimeStandardList != null && preselectedTimeStandardList!!.contains(ts))
                            R.drawable.rounded_green_checked
                        else
                            R.drawable.rounded_gray_checked
                    )
                }
            }
        }
        // Listeners are reassigned on every bind because rows are recycled; the captured values
        // belong to this row.
        val finalTxtName = holder.txtName
        val finalTs = ts
        if (holder.icInfo != null) {
            holder.icInfo!!.setOnClickListener { _->
                if (listener != null) {
                    listener!!.onTimeStandardInfoClicked(finalTxtName, finalTs)
                }
            }
        }

        val finalTs1 = ts
        // Set even for null or placeholder rows, so onTimeStandardClicked can receive them.
        convertView!!.setOnClickListener { v ->
            UIHelper.onRippleControlClicked({
                if (listener != null) {
                    listener!!.onTimeStandardClicked(finalTs1)
                }
                if (listType === LIST_TYPE.AVAILABLE) {
                    notifyDataSetChanged()
                }
            }, 100)
        }
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return if (mSections != null && mSections!![groupPosition] != null && mSections!![groupPosition].timeStandardSelects != null) {
            mSections!![groupPosition].timeStandardSelects!!.size
        } else 0
    }

    override fun getGroup(groupPosition: Int): HeaderInfo? {
        return if (mSections != null) {
            // No bounds check; an invalid position throws.
            mSections!![groupPosition]
        } else null
    }

    override fun getGroupCount(): Int {
        return mSections?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Collects the distinct regions of source, sorts them by name ignoring case, creates one
     * header per region, files each standard under the header with its region id, then totals
     * count. For example, standards in regions "b", "A" and "b" give headers A and b holding 1 and
     * 2 standards, so count is 3. Standards without a region are left out.
     */
    fun groupTimeStandard(type: LIST_TYPE?, source: List<TimeStandard>) {
        listType = type
        var regionList: MutableList<LSC> = ArrayList()
        for (ts in source) {
            val region = TimeStandardDataManager.getTimeStandardRegion(ts)
            // Distinctness uses LSC equality through contains.
            if (region != null && !regionList.contains(region)) {
                regionList.add(region)
            }
        }

        // Names are lowercased with the default locale before comparing.
        Collections.sort(
            regionList,
            Comparator<LSC> { c1, c2 ->
                c1.name.lowercase(Locale.getDefault()).compareTo(c2.name.lowercase(Locale.getDefault()))
            })
        // Drops previous sections so that regrouping replaces them rather than adding to them.
        if (mSections != null) mSections!!.clear()

        for (region in regionList)
            if (mSections != null) {
                mSections!!.add(HeaderInfo(region.id, region.name))
            }

        for (ts in source) {
            val region = TimeStandardDataManager.getTimeStandardRegion(ts)
            if (mSections != null && region != null) {
                for (i in mSections!!.indices) {
                    val headerInfo = mSections!![i]
                    // Only the first header with a matching id receives the standard.
                    if (headerInfo.id == region.id) {
                        headerInfo.appendTimeStandardSelect(ts)
                        break
                    }
                }
            }
        }
        count = 0
        if (mSections != null) for (headerInfo in mSections!!) {
            count += headerInfo.timeStandardSelects?.size ?: 0
        }

        notifyDataSetChanged()
    }

    //Inner Class
    inner class HeaderInfo(val id: Int, var title: String?) {
        var timeStandardSelects: MutableList<TimeStandard>? = ArrayList()
        private var isHasTimeStandard = false

        /**
         * Null lists and standards already present are ignored, so a standard appears at most once
         * per header.
         */
        fun appendTimeStandardSelect(standard: TimeStandard) {
            if (timeStandardSelects == null || timeStandardSelects!!.contains(standard)) return
            timeStandardSelects!!.add(standard)
        }

        fun hasTimeStandard(): Boolean = isHasTimeStandard

        /**
         * Returns the number of placeholders added: 0 for a non-empty list, otherwise 1 after
         * adding an id -1 entry. A second call on the same header sees that placeholder, returns 0
         * and sets the flag to true.
         */
        fun normalizeTimeStandardSelectList(): Int {
            // Reads as (size ?: 0) > 0, because the elvis operator binds tighter than the
            // comparison.
            val hasTimeStandard = timeStandardSelects?.size ?: 0 > 0
            if (hasTimeStandard) {
                isHasTimeStandard = true
                return 0
            }
            // placeholder entry for a region without time standards
            val emptyItem = TimeStandard()
            // The negative id makes getChildView skip binding this row.
            emptyItem.id = -1
            if (timeStandardSelects != null) timeStandardSelects!!.add(emptyItem)
            isHasTimeStandard = false
            return 1
        }
    }

    // --------------> type definition
    enum class LIST_TYPE {
        AVAILABLE, SELECTED
    }

    /**
     * Callbacks for row clicks and info-icon clicks; the standard passed can be null or a
     * placeholder.
     */
    interface TimeStandardSelectAdapterListener {
        fun onTimeStandardClicked(standard: TimeStandard?)

        fun onTimeStandardInfoClicked(sender: ODTooltipsTextView?, standard: TimeStandard?)
    }

    // --------------------> view holder
    private inner class HeaderViewHolder {
        var txtTitle: TextView? = null
    }

    private inner class ViewHolder {
        var txtName: ODTooltipsTextView? = null
        var icArrow: View? = null
        var icCheck: ImageView? = null
        var icRemove: View? = null
        var icInfo: ODTooltipsView? = null
    }
}
