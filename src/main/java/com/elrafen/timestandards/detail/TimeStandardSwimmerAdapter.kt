/*
 * Shows swimmers in an expandable list under two header sections: those who made a time standard's
 * cut and those who did not. groupTimeStandardSwimmers rebuilds the sections from a source list,
 * drops empty ones and notifies the list. getGroupView and getChildView then read those sections
 * through getGroup and getChild and bind rows through view holders kept in each view's tag. The
 * TimeStandardDetail saved during grouping is read later by getChildView to colour each swimmer's
 * delta. The constructor calls resetData, so the section list exists before any grouping.
 */
package com.elrafen.timestandards.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.entities.TimeStandardSwimmer
import com.elrafen.ondeck.ui.helpers.UIHelper

class TimeStandardSwimmerAdapter(private val currentContext: Context) : BaseExpandableListAdapter() {
    private val mInflater: LayoutInflater

    /**
     * Header sections in display order. Right after grouping, index 0 holds the made-cut swimmers
     * and index 1 the did-not-make-cut swimmers, unless the empty-section pass removed one of
     * them.
     */
    private var mSections: MutableList<HeaderInfo>? = null
    private var currentTimeStandardDetail: TimeStandardDetail? = null

    init {
        mInflater = LayoutInflater.from(currentContext)
        resetData()
    }

    override fun getGroupCount(): Int {
        return if (mSections == null) 0 else mSections!!.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A section whose swimmer list is null reports zero children rather than failing.
        return if (mSections == null || mSections!![groupPosition].timeStandardSwimmers == null)
            0
        else
            mSections!![groupPosition].timeStandardSwimmers!!.size
    }

    override fun getGroup(groupPosition: Int): HeaderInfo? {
        return if (mSections == null) null else mSections!![groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): TimeStandardSwimmer? {
        return if (mSections == null) null
        else
            if (mSections!![groupPosition].timeStandardSwimmers == null)
                null
            else
                mSections!![groupPosition].timeStandardSwimmers!![childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The child id is only unique within its own group, which fits hasStableIds returning
        // false.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder: HeaderViewHolder
        var convertView = convertView
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView = mInflater.inflate(R.layout.partial_list_checkable_header, parent, false)
            // The shared checkable-header layout is reused here, with its checkbox, count and
            // chevron hidden, so only the title shows.
            convertView.findViewById<View>(R.id.chkBox).visibility = View.GONE
            convertView.findViewById<View>(R.id.ltCount).visibility = View.GONE
            convertView.findViewById<View>(R.id.icDownChevron).visibility = View.GONE
            holder.txtTitle = convertView.findViewById<View>(R.id.tvTitle) as? TextView
            holder.ltTitle = convertView.findViewById<View>(R.id.topContainer) as? ViewGroup
            convertView.tag = holder
        } else {
            holder = convertView.tag as HeaderViewHolder
        }
        val header = getGroup(groupPosition)
        if (header != null) {
            holder.txtTitle?.text = header.title
            // The colour depends on the title text, compared without case against the
            // did-not-make-cut label. A null title or any other title gets the green background.
            if (header.title.equals(currentContext.getString(R.string.label_did_not_make_cut), ignoreCase = true)) {
                holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_bg))
            } else {
                holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_green_background))
            }
        }
        // convertView is non-null here because it was either passed in or inflated above.
        return convertView!!
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val row = getChild(groupPosition, childPosition)
        val holder: ViewHolder
        var convertView = convertView
        if (convertView == null) {
            holder = ViewHolder()
            convertView = mInflater.inflate(R.layout.time_standard_swimmer_sub_item, parent, false)
            holder.txtName = convertView.findViewById<View>(R.id.txtName) as? TextView
            holder.txtAge = convertView.findViewById<View>(R.id.txtAge) as? TextView
            holder.txtBestTime = convertView.findViewById<View>(R.id.txtBestTime) as? TextView
            holder.txtDelta = convertView.findViewById<View>(R.id.txtDelta) as? TextView
            holder.icSwimup = convertView.findViewById(R.id.icSwimup)
            convertView.tag = holder
            // The member label is only a placeholder on a newly inflated row; it is overwritten
            // below whenever the child exists.
            holder.txtName?.text = UIHelper.getResourceString(R.string.label_member)
        } else {
            holder = convertView.tag as ViewHolder
        }
        if (row != null) {
            holder.txtName?.text = row.swimmerNameInList
            holder.txtAge?.text = row.age.toString()
            // INVISIBLE rather than GONE keeps the icon's space, so the rows stay aligned.
            holder.icSwimup?.visibility = if (row.swimUp) View.VISIBLE else View.INVISIBLE

            holder.txtBestTime?.text = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(row.bestTime))

            // Best time minus the standard's time decides the colour. For example, 6500 against a
            // standard of 6600 gives -100, which is green. With no detail set, the standard counts
            // as 0, so any positive best time gets the did-not-make-cut colour.
            if (row.bestTime - (currentTimeStandardDetail?.time ?: 0) <= 0) {
                holder.txtDelta?.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green))
            } else {
                holder.txtDelta?.setTextColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_text))
            }
            holder.txtDelta?.text = row.deltaStringValue
        }
        return convertView!!
    }

    /**
     * Clears the list and adds the made-cut section first and the did-not-make-cut section second.
     * groupTimeStandardSwimmers depends on that order when it picks an index.
     */
    private fun initSections() {
        mSections?.clear()
        mSections?.add(HeaderInfo(1, currentContext.getString(R.string.label_made_cut)))
        mSections?.add(HeaderInfo(2, currentContext.getString(R.string.label_did_not_make_cut)))
    }

    fun groupTimeStandardSwimmers(source: List<TimeStandardSwimmer>?, timeStandardDetail: TimeStandardDetail?) {
        currentTimeStandardDetail = timeStandardDetail
        initSections()
        if (source != null) {
            for (tsSwimmer in source) {
                // Swimmers who did not make the cut go to index 1 and all others to index 0. This
                // only holds because initSections has just rebuilt both sections in that order and
                // nothing has been removed yet.
                val sectionIndex = if (!tsSwimmer.isMadeCut) 1 else 0
                mSections?.get(sectionIndex)?.appendTimeStandardSwimmer(tsSwimmer)
            }
        }
        // drop sections that ended up without swimmers
        val iter = mSections?.iterator()
        // Removal runs only after every swimmer is placed. For example, if all swimmers made the
        // cut, the did-not-make-cut section is dropped and a single group remains.
        while (iter != null && iter.hasNext()) {
            val section = iter.next()
            // A section whose list is null is kept; only non-null empty lists are removed.
            if (section.tsSwimmers != null) {
                if (section.tsSwimmers!!.size <= 0) {
                    iter.remove()
                }
            }
        }
        // Without this call, the expandable list would keep showing the previous group and child
        // counts.
        notifyDataSetChanged()
    }

    fun getAllSections(): List<HeaderInfo>? {
        return mSections
    }

    fun resetData() {
        // Replaces the sections with a new empty list but does not notify the list itself.
        mSections = ArrayList()
    }

    private inner class HeaderViewHolder {
        var txtTitle: TextView? = null
        var ltTitle: ViewGroup? = null
    }

    private inner class ViewHolder {
        var txtName: TextView? = null
        var txtAge: TextView? = null
        var txtBestTime: TextView? = null
        var txtDelta: TextView? = null
        var icSwimup: View? = null
    }

    interface TimeStandardSwimmerAdapterListener {
        fun onTimeStandardSwimmerClicked(swimmer: TimeStandardSwimmer?)
    }

    /**
     * Each header carries its id, its display title and the swimmers grouped under it.
     * timeStandardSwimmers is only a pass-through property over tsSwimmers.
     */
    inner class HeaderInfo(val id: Int, var title: String?) {
        var tsSwimmers: MutableList<TimeStandardSwimmer>? = null

        var timeStandardSwimmers: MutableList<TimeStandardSwimmer>?
            get() = tsSwimmers
            set(tsSwimmers) {
                this.tsSwimmers = tsSwimmers
            }

        // for storing time standard swimmers
        init {
            // Every header starts with an empty, non-null list, so appends work until the list is
            // replaced with null.
            timeStandardSwimmers = ArrayList()
        }

        fun appendTimeStandardSwimmer(tsSwimmer: TimeStandardSwimmer) {
            // If the list has been set to null, the swimmer is silently dropped instead of a new
            // list being created.
            if (tsSwimmers != null) {
                tsSwimmers!!.add(tsSwimmer)
            }
        }
    }
}
