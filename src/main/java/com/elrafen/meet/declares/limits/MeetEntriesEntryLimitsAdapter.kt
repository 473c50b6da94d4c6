/*
 * Feeds a sticky-header list of entry-limit rows in two sections: three fixed meet-wide rows and
 * one row per day/session taken from a MeetMaxEntry. groupEntryLimits builds the HeaderInfo
 * sections and their ItemInfo rows, sets totalItems and each section's start position, and then
 * notifies the list. getView, getHeaderView and getHeaderId map a flat position to a section by
 * walking mSections in order and subtracting each section's row count. An empty section gets one
 * placeholder row so that its header still shows. Collapsed state is kept as string header ids;
 * getHeaderView uses it only to pick the arrow or the separator, and the row count stays the same.
 */
package com.elrafen.meet.declares.limits

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.entities.MeetMaxDaySession
import com.elrafen.ondeck.entities.MeetMaxEntry
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * Also acts as a SectionIndexer over the same two sections, using mSectionIndices as the start
 * position of each section.
 */
class MeetEntriesEntryLimitsAdapter(private val currentContext: Context) : BaseAdapter(),
    StickyListHeadersAdapter, SectionIndexer {

    /**
     * Flat row count, placeholder rows included. For example, 3 meet rows plus 2 sessions gives 5,
     * and 3 meet rows with no sessions gives 3 + 1 placeholder = 4.
     */
    private var totalItems = 0
    var listener: MeetEntriesEntryLimitsAdapterListener? = null
    /**
     * The order of this list sets the position mapping: the meet section comes first, then the
     * session section.
     */
    private var mSections = mutableListOf<HeaderInfo>()
    private var mSectionHeaders = arrayOf<String>()
    /**
     * First flat position of each section; initSections sets every entry to -1 before
     * groupEntryLimits fills them in.
     */
    private var mSectionIndices: IntArray = IntArray(0)
    private val mInflater: LayoutInflater
    /**
     * Holds header ids as strings, so callers must compare using headerId.toString().
     */
    val collapsedItems = mutableListOf<String>()

    init {
        this.mInflater = LayoutInflater.from(currentContext)
        // getCount stays 0 until groupEntryLimits is called.
        resetData()
    }


    override fun getCount(): Int {
        return this.totalItems
    }

    /**
     * Rows are never exposed through getItem; they are looked up internally with getEntryLimit.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var myConvertView = convertView
        var holder: ViewHolder? = null
        // Null for a placeholder row or for a position past the last section.
        val limitItem = getEntryLimit(position)
        val headerInfo = getHeaderInfo(position)
        if (myConvertView == null) {
            holder = ViewHolder()
            myConvertView =
                mInflater.inflate(R.layout.meet_entries_entry_limits_sub_item, parent, false)
            holder.txtName = myConvertView.findViewById(R.id.txtName)
            holder.txtCombo = myConvertView.findViewById(R.id.txtCombo)
            holder.txtDay = myConvertView.findViewById(R.id.txtDay)
            holder.txtInd = myConvertView.findViewById(R.id.txtInd)
            holder.txtRelay = myConvertView.findViewById(R.id.txtRelay)
            holder.txtSession = myConvertView.findViewById(R.id.txtSession)
            holder.txtMeetCombo = myConvertView.findViewById(R.id.txtMeetCombo)
            holder.ltMaxMeet = myConvertView.findViewById(R.id.ltMaxMeet)
            holder.ltMaxSession = myConvertView.findViewById(R.id.ltMaxSession)
            holder.bottomLine = myConvertView.findViewById(R.id.bottomLine)
            myConvertView.tag = holder
        } else {
            // A recycled view whose tag isn't a ViewHolder leaves holder null, and then nothing is
            // bound.
            holder = myConvertView!!.tag as? ViewHolder
        }

        if (holder != null && limitItem != null) {
            val isMeetLimit = limitItem.isMeetLimitItem()
            if (isMeetLimit) {
                holder.ltMaxSession?.visibility = View.GONE
                holder.ltMaxMeet?.visibility = View.VISIBLE
                holder.txtMeetCombo?.text =
                    if (limitItem.limitValue > 0) limitItem.limitValue.toString() else "..."
                holder.txtName?.text = limitItem.title
            } else {
                holder.ltMaxSession?.visibility = View.VISIBLE
                holder.ltMaxMeet?.visibility = View.GONE
                val maxDaySession = limitItem.meetMaxDaySession
                // Missing session fields fall back to 0, so they also show "...".
                holder.txtInd?.text = if ((maxDaySession?.maxInd ?: 0) > 0) maxDaySession?.maxInd.toString() else "..."
                holder.txtRelay?.text = if ((maxDaySession?.maxRelay ?: 0) > 0) maxDaySession?.maxRelay.toString() else "..."
                holder.txtCombo?.text = if ((maxDaySession?.maxCombo ?: 0) > 0) maxDaySession?.maxCombo.toString() else "..."
                holder.txtDay?.text = "DAY. ${maxDaySession?.dayNo}"
                holder.txtSession?.text = "SESS. ${maxDaySession?.sessionNo}"
            }

            // isLastItem finds the row with indexOf; ItemInfo doesn't override equals, so this
            // matches by reference. For example, the third meet row (position 2) hides its bottom
            // line.
            val shouldHideBottomLine = headerInfo?.isLastItem(limitItem) ?: false
            holder.bottomLine?.visibility = if (shouldHideBottomLine) View.GONE else View.VISIBLE
        } else if (holder != null) {
            holder.ltMaxSession?.visibility = View.GONE
            holder.ltMaxMeet?.visibility = View.GONE
            holder.bottomLine?.visibility = View.GONE
        }
        return myConvertView!!
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var myConvertView = convertView
        var holder: HeaderViewHolder? = null

        if (myConvertView == null) {
            holder = HeaderViewHolder()
            myConvertView =
                mInflater.inflate(R.layout.meet_entries_entry_limits_group_item, parent, false)
            holder.txtTitle = myConvertView.findViewById(R.id.txtTitle)
            holder.separator = myConvertView.findViewById(R.id.separator)
            holder.ltTitle = myConvertView.findViewById(R.id.ltTitle)
            holder.ltHeader = myConvertView.findViewById(R.id.ltHeader)
            holder.icnArrow = myConvertView.findViewById(R.id.icnArrow)
            myConvertView.tag = holder
        } else {
            holder = myConvertView.tag as? HeaderViewHolder
        }

        // The header shown is that of the section holding this position.
        val headerInfo = getHeaderInfo(position)
        if (holder != null && headerInfo != null) {
            holder.txtTitle?.text = headerInfo.title;


            val headerId = getHeaderId(position)
            //show/hide separator
            holder.separator?.visibility = View.VISIBLE
            holder.ltHeader?.visibility = View.GONE
            holder.icnArrow?.visibility = View.GONE
            // The arrow appears only for a section with real rows that isn't collapsed. The
            // ltHeader block is shown too, except at position 0.
            if (headerInfo.hasLimitItems() && !collapsedItems.contains(headerId.toString())) {
                holder.icnArrow?.visibility = View.VISIBLE
                holder.separator?.visibility = View.GONE
                if (position != 0) holder.ltHeader?.visibility = View.VISIBLE
            }
        }

        return myConvertView!!
    }

    /**
     * Returns the section id (1 or 2), or -1 for a position past every section.
     */
    override fun getHeaderId(position: Int): Long {

        val headerInfo = getHeaderInfo(position)
        if (headerInfo != null) return headerInfo.id.toLong()
        return -1
    }

    /**
     * An out-of-range section is clamped. For example, section 5 with two sections uses index 1
     * and returns position 3.
     */
    override fun getPositionForSection(section: Int): Int {
        if (mSectionIndices.isEmpty()) {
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
     * Returns the section before the first start position greater than position. For example,
     * position 0 gives 0 (0 < 3 at i = 1), and position 4 gives the last section, 1. An empty
     * index array gives -1.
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
        return mSectionHeaders
    }

    /**
     * Neither clear nor restore changes any data; both only ask the list to redraw.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * Rebuilds both headers with ids 1 and 2 and new, empty HeaderInfo objects, so any earlier
     * rows are dropped. collapsedItems is kept.
     */
    private fun initSections() {
        val headers = mutableListOf<String>()
        var resStr =
            UIHelper.getResourceString(this.currentContext, R.string.label_max_entries_for_this_meet_per_member)
        headers.add(resStr)
        resStr =
            UIHelper.getResourceString(this.currentContext, R.string.label_max_entries_for_session_per_member)
        headers.add(resStr)

        mSections.clear()
        mSectionIndices = IntArray(headers.size)
        mSectionHeaders = Array(headers.size) { "" }
        val count = headers.size
        for (i in 0 until count) {
            mSectionIndices[i] = -1
            mSectionHeaders[i] = headers[i]
            mSections.add(HeaderInfo(i + 1, headers[i]))
        }
    }

    /**
     * Must run before the list shows anything. Calling it again replaces every row instead of
     * adding to them.
     */
    fun groupEntryLimits(meetMaxEntry: MeetMaxEntry) {
        this.initSections()
        mSectionIndices[0] = 0
        mSections[0].appendLimitItem(
            UIHelper.getResourceString(this.currentContext, R.string.label_max_ind_event_entries_per_member),
            meetMaxEntry.maxInd
        )
        mSections[0].appendLimitItem(
            UIHelper.getResourceString(this.currentContext, R.string.label_max_relay_event_entries_per_member),
            meetMaxEntry.maxRelay
        )
        mSections[0].appendLimitItem(
            UIHelper.getResourceString(
                this.currentContext,
                R.string.label_max_combined_event_entries_per_member
            ), meetMaxEntry.maxCombo
        )
        // The meet section always has exactly three rows, so the session section always starts at
        // position 3.
        this.totalItems = 3
        mSectionIndices[1] = 3

        if (meetMaxEntry.items.size > 0) {
            for (i in 0 until meetMaxEntry.items.size) {
                // Every element of items must be a MeetMaxDaySession, because the cast throws
                // otherwise.
                mSections[1].appendLimitItem(meetMaxEntry.items[i] as MeetMaxDaySession)
                totalItems++
                if (mSectionIndices[1] < 0) mSectionIndices[1] = 3
            }
        }

        // normalizeAccounts returns 1 only when it adds a placeholder row. With no sessions this
        // makes totalItems 4.
        for (session in mSections) totalItems += session.normalizeAccounts()

        notifyDataSetChanged()
    }

    /**
     * Walks the sections and subtracts their sizes. For example, position 4 skips the 3 meet rows
     * (4 - 3 = 1) and returns row 1 of the session section.
     */
    private fun getEntryLimit(position: Int): ItemInfo? {
        val count = this.mSections.size
        var subPosition = position
        for (i in 0 until count) {
            val info = this.mSections[i]
            // A placeholder row gives null, so getView shows the row blank.
            if (subPosition < info.limitItems.size) return if (info.hasLimitItems()) info.limitItems[subPosition] else null
            subPosition -= info.limitItems.size
        }
        return null
    }

    /**
     * Sums the row counts of the sections before the matching one. An id that isn't found returns
     * the total row count.
     */
    fun getHeaderPosition(headerId: Long): Int {
        var pos = 0
        val count = this.mSections.size
        for (i in 0 until count) {
            val info = this.mSections[i]
            if (info.id.toLong() == headerId) break
            pos += info.limitItems.size
        }
        return pos
    }

    /**
     * Uses the same walk as getEntryLimit but returns the section instead of the row.
     */
    private fun getHeaderInfo(position: Int): HeaderInfo? {
        val count = this.mSections.size
        var subPosition = position
        for (i in 0 until count) {
            val info = this.mSections[i]
            if (subPosition < info.limitItems.size) return info
            subPosition -= info.limitItems.size
        }
        return null
    }

    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString())
    }

    /**
     * The collapse and expand methods don't notify; the list redraws only after
     * notifyDataSetChanged, for example through clear or restore.
     */
    fun collapseAll() {
        collapsedItems.clear()
        for (info in mSections) collapsedItems.add(info.id.toString())
    }

    fun collapse(headerId: Long) {
        val id = headerId.toString()
        if (!collapsedItems.contains(id)) collapsedItems.add(id)
    }

    fun expandAll() {
        collapsedItems.clear()
    }

    fun expand(headerId: Long) {
        collapsedItems.remove(headerId.toString())
    }

    fun getAllSections(): List<HeaderInfo> {
        return mSections
    }

    /**
     * Leaves totalItems, mSectionIndices and mSectionHeaders unchanged and doesn't notify.
     */
    fun resetData() {
        mSections.clear()
        collapsedItems.clear()
    }

    interface MeetEntriesEntryLimitsAdapterListener

    private class HeaderViewHolder {
        var txtTitle: TextView? = null
        var separator: View? = null
        var ltTitle: View? = null
        var ltHeader: View? = null
        var icnArrow: View? = null
    }

    private class ViewHolder {
        var txtName: TextView? = null
        var txtCombo: TextView? = null
        var txtDay: TextView? = null
        var txtInd: TextView? = null
        var txtRelay: TextView? = null
        var txtSession: TextView? = null
        var txtMeetCombo: TextView? = null
        var ltMaxMeet: View? = null
        var ltMaxSession: View? = null
        var bottomLine: View? = null
    }

    /**
     * A section: id is 1-based, and limitItems holds its rows in display order.
     */
    inner class HeaderInfo(val id: Int, var title: String?) {

        /**
         * Only normalizeAccounts sets this, so it stays false before that call even when rows
         * exist.
         */
        private var isHasLimitItems: Boolean = false
        val limitItems = mutableListOf<ItemInfo>()


        /**
         * Matches by reference, since ItemInfo doesn't override equals; returns -1 if the row
         * isn't in this section.
         */
        fun indexOf(limitItem: ItemInfo): Int {
            return limitItems.indexOf(limitItem)
        }

        /**
         * A null session adds no row.
         */
        fun appendLimitItem(limitItem: MeetMaxDaySession?) {
            if (limitItem != null) {
                this@HeaderInfo.limitItems.add(ItemInfo(limitItem))
            }
        }

        /**
         * A null title is stored as an empty string.
         */
        fun appendLimitItem(title: String?, limit: Int) {
            this@HeaderInfo.limitItems.add(ItemInfo(title ?: "", limit))
        }

        fun hasLimitItems(): Boolean {
            return this.isHasLimitItems
        }


        /**
         * A placeholder-only section counts every row as both first and last.
         */
        fun isFirstItem(limitItem: ItemInfo): Boolean {

            if (!isHasLimitItems) return true
            else return limitItems.indexOf(limitItem) == 0
        }

        fun isLastItem(limitItem: ItemInfo): Boolean {
            if (!isHasLimitItems) return true
            else return limitItems.indexOf(limitItem) == limitItems.size - 1
        }

        /**
         * Call it once, after every row is appended. A second call on a section that got a
         * placeholder would see one row and mark the section as having real rows.
         */
        fun normalizeAccounts(): Int {
            if (limitItems.size > 0) {
                this.isHasLimitItems = true
                return 0
            } else {
                val emptyLimitItem = ItemInfo("", 0)
                this.limitItems.add(emptyLimitItem)
                this.isHasLimitItems = false
                return 1
            }
        }


    }

    /**
     * A row is either a day/session limit, when meetMaxDaySession is set, or a titled meet-wide
     * limit.
     */
    inner class ItemInfo {
        var meetMaxDaySession: MeetMaxDaySession? = null
        var title = ""
        var limitValue = 0

        constructor(meetMaxDaySession: MeetMaxDaySession) {
            this.meetMaxDaySession = meetMaxDaySession
            // For example, day 2 and session 3 give "DAY 2 | SESS. 3". %d uses the default locale.
            this@ItemInfo.title = String.format(
                "DAY %1\$d | SESS. %2\$d",
                meetMaxDaySession.dayNo,
                meetMaxDaySession.sessionNo
            )
            this@ItemInfo.limitValue = 0
        }

        constructor(title: String, limitValue: Int) {
            this.meetMaxDaySession = null
            this@ItemInfo.title = title
            this@ItemInfo.limitValue = limitValue

        }

        /**
         * Any row without a session, placeholders included, counts as a meet limit row.
         */
        fun isMeetLimitItem(): Boolean {
            return this.meetMaxDaySession == null
        }
    }


}
