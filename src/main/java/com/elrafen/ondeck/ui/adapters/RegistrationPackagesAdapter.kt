/*
 * Feeds a sticky-header list of registration packages grouped by year, with one header per year
 * and one row per package. groupRegistrationPackagesByYear sorts the caller's list in place,
 * builds the year sections, fills them and then notifies the list. Rows use flat positions across
 * all sections: each lookup walks mSections and adds up section sizes until it reaches the
 * position. Collapse state is kept as header ids stored as strings, and it controls whether a
 * header's separator shows. PDF and ZIP button taps go to the listener after a 50 ms ripple delay.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.RegistrationPackage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Collections

class RegistrationPackagesAdapter(private val currentContext: Context) : BaseAdapter(),
    StickyListHeadersAdapter, SectionIndexer {
    /**
     * Year titles in the same order as mSectionIndices, returned unchanged by getSections; null
     * until the first grouping.
     */
    private var sectionHeaders: Array<String?>? = null
    /**
     * Flat position of the first row of each year in the sorted list; null until grouping, which
     * makes the SectionIndexer methods fall back to 0.
     */
    private var mSectionIndices: IntArray? = null
    private val mInflater: LayoutInflater = LayoutInflater.from(currentContext)
    /**
     * Ordered sections; every flat position is resolved by adding up their sizes in this order.
     */
    private var mSections: MutableList<HeaderInfo> = ArrayList()
    /**
     * Row count, including any placeholder rows added by normalization.
     */
    private var totalPackages = 0
    var listener: RegistrationPackagesAdapterListener? = null
    /**
     * Header ids kept as decimal strings; grouping does not clear it, so collapse state outlives a
     * regroup.
     */
    val collapsedItems: MutableList<String> = ArrayList()

    /**
     * Leaves mSectionIndices and sectionHeaders as they were and does not notify the list.
     */
    fun resetData() {
        totalPackages = 0
        mSections.clear()
        collapsedItems.clear()
    }

    override fun getCount(): Int {
        return totalPackages
    }

    /**
     * Rows are resolved through getRegistrationPackage instead, so callers get nothing from this.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup?): View {

        var viewHolder: ViewHolder? = null;
        val tag = v?.tag
        // A recycled view is reused only if its tag is this holder type.
        if(tag is ViewHolder) {
            viewHolder = tag
        }
        var view = v

        // Both lookups return null for a position past the last section.
        val registrationPackage = getRegistrationPackage(position)
        val headerInfo = getHeaderInfo(position)

        if (view == null) {
            viewHolder = ViewHolder()
            view = mInflater.inflate(R.layout.registration_package_sub_item, parent, false)
            viewHolder.txtName = view.findViewById(R.id.txtName)
            viewHolder.txtDate = view.findViewById(R.id.txtDate)
            viewHolder.btnPdf = view.findViewById(R.id.btnPdf)
            viewHolder.btnZip = view.findViewById(R.id.btnZip)
            viewHolder.bottomLine = view.findViewById(R.id.bottomLine)
            view.tag = viewHolder
        }

        viewHolder?.apply {
            // If no package exists at this position, nothing is bound and a recycled view keeps
            // its old contents.
            registrationPackage?.apply {
                // Listeners are set again on every bind so a recycled row reports its current
                // package; inside apply, this is the package.
                btnPdf?.setOnClickListener {
                    UIHelper.onRippleControlClicked({
                        listener?.onPdfClicked(this)
                    }, 50)
                }
                btnZip?.setOnClickListener {
                    UIHelper.onRippleControlClicked({
                        listener?.onZipClicked(this)
                    }, 50)
                }

                txtName?.text = name
                txtDate?.text = String.format("Generated Date: %s", Utils.dateToShortDateSlashString(getGeneratedDateValue()))
                btnPdf?.visibility = if (pdfUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                btnZip?.visibility = if (zipUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Hides the divider on the last row of a section; isLastItem finds the row with
                // indexOf, so it compares packages by equality.
                bottomLine?.visibility = if (headerInfo?.isLastItem(this).safe()) View.GONE else View.VISIBLE
            }
        }

        // Not null here: it is either the passed-in view or a newly inflated one.
        return view!!
    }

    override fun getHeaderView(position: Int, v: View?, parent: ViewGroup?): View {
        var holder: HeaderViewHolder? = null
        val tag = v?.tag
        if(tag is HeaderViewHolder) {
            holder = tag
        }
        var view = v
        if (view == null) {
            holder = HeaderViewHolder()
            view = mInflater.inflate(R.layout.registration_package_group_item, parent, false);
            holder.txtTitle = view.findViewById(R.id.txtTitle)
            holder.txtCount = view.findViewById(R.id.txtCount)
            holder.separator = view.findViewById(R.id.separator)
            view.tag = holder
        }
        val headerInfo = getHeaderInfo(position)
        headerInfo?.apply {
            holder?.apply {
                txtTitle?.text = title
                txtCount?.text = registrationPackages.size.toString()
                // The separator shows by default and is hidden only for a section with real
                // packages that is expanded; for example, header id 2 stays separated while "2" is
                // in collapsedItems.
                separator?.visibility = View.VISIBLE
                val headerId = getHeaderId(position)
                if (hasRegistrationPackage() && !collapsedItems.contains(headerId.toString())) {
                    separator?.visibility = View.GONE
                }
            }
        }
        return view!!
    }

    override fun getHeaderId(position: Int): Long {
        val headerInfo = getHeaderInfo(position)
        // -1 for an out-of-range position; real ids start at 1, so the two never collide.
        return headerInfo?.id?.toLong() ?: -1
    }

    override fun getPositionForSection(section: Int): Int {
        val sectionsLength: Int = mSectionIndices?.size ?: 0
        if (sectionsLength == 0) {
            return 0
        }
        // Clamps the section into range, e.g. with 3 sections a request for section 5 uses index
        // 2.
        val index = if (section >= sectionsLength) {
            sectionsLength - 1
        } else if (section < 0) {
            0
        } else {
            section
        }
        return (mSectionIndices?.let { it[index] } ?: 0)
    }

    /**
     * Returns the last section whose start is not after the position, e.g. indices [0,4,7] and
     * position 5 stop at i=2 and return 1; with empty indices it returns -1.
     */
    override fun getSectionForPosition(position: Int): Int {
        val indices: IntArray = mSectionIndices ?: return 0
        val count = indices.size
        for (i in 0 until count) {
            if (position < indices[i]) {
                return i - 1
            }
        }
        return (mSectionIndices?.size ?: 0) - 1
    }

    override fun getSections(): Array<String?>? {
        return sectionHeaders
    }

    /**
     * Only refreshes the list; the data is not changed.
     */
    fun clear() {
        notifyDataSetChanged();
    }

    fun restore() {
        notifyDataSetChanged();
    }

    private fun initSectionsByYear(source: MutableList<RegistrationPackage>) {
        // newest year first; within a year, newest generated date first
        val sortedRegistrationPackages = source.apply {
            // Sorts the caller's list in place: years descending by subtraction, then within a
            // year rp2's date compared to rp1's, so newer dates come first.
            Collections.sort(this, Comparator<RegistrationPackage> { rp1, rp2 ->
                if (rp2.year == rp1.year) {
                    (rp2.getGeneratedDateValue()?.compareTo(rp1.getGeneratedDateValue()).safe())

                } else {
                    rp2.year - rp1.year
                }
            })
        }
        // Kept in first-appearance order, which is descending because the list is already sorted.
        val years = mutableListOf<String>()
        sortedRegistrationPackages.forEach { rp ->
            val year = rp.year.toString()
            if (!years.contains(year)) {
                years.add(year)
            }
        }
        mSections.clear()
        val sections: MutableList<String> = years
        // Because each section later holds exactly its year's packages in sorted order, these
        // indices match the flat row positions.
        mSectionIndices = IntArray(sections.size) { i -> sortedRegistrationPackages.indexOfFirst { it.year.toString() == sections[i] } }
        if (sections.isNotEmpty()) {
            mSectionIndices?.let {
                it[0] = 0
            }
        }
        sectionHeaders = Array<String?>(sections.size) { sections[it] }
        for ((i, section) in sections.withIndex()) {
            // Header ids are 1-based positions in year order.
            mSections.add(HeaderInfo(i + 1, section))
        }
    }

    fun groupRegistrationPackagesByYear(source: MutableList<RegistrationPackage>) {
        // Must run first: it sorts source and creates the sections that the loop below fills in
        // sorted order.
        initSectionsByYear(source)
        totalPackages = 0
        for (rp in source) {
            val sectionTitle = rp.year.toString()
            // Years are distinct, so exactly one section matches each package.
            mSections
                    .filter { it.title == sectionTitle }
                    .forEach {
                        totalPackages += 1
                        it.appendRegistrationPackage(rp)
                    }
        }

        // Each section left empty gets one placeholder row, which is added to the count.
        mSections.forEach {
            totalPackages += it.normalizeRegistrationPackageList()
        }
        notifyDataSetChanged()
    }

    private fun getRegistrationPackage(position: Int): RegistrationPackage? {
        var count = 0
        for (section in mSections) {
            // Example: section sizes [3,2] and position 4 skip the first section (count 3), then
            // return item 1 of the second.
            if (count + section.registrationPackages.size > position) {
                return section.registrationPackages[position - count]
            } else {
                count += section.registrationPackages.size
            }
        }
        return null
    }

    /**
     * Returns the flat position of the header's first row; an unknown id yields the total row
     * count.
     */
    fun getHeaderPosition(headerId: Long): Int {
        var groupPosition = 0
        mSections.forEach {
            if (it.id.toLong() == headerId) {
                return groupPosition
            } else {
                groupPosition += it.registrationPackages.size
            }
        }
        return groupPosition
    }

    private fun getHeaderInfo(position: Int): HeaderInfo? {
        var count = 0
        for (section in mSections) {
            if (count + section.registrationPackages.size > position) {
                return section
            } else {
                count += section.registrationPackages.size
            }
        }
        return null
    }

    private class ViewHolder {
        var txtName: TextView? = null
        var txtLocation: TextView? = null
        var txtDate: TextView? = null
        var txtCourse: TextView? = null
        var btnPdf: View? = null
        var btnZip: View? = null
        var bottomLine: View? = null
    }

    /**
     * One year section: a 1-based id, its title and its rows.
     */
    inner class HeaderInfo(val id: Int, var title: String) {
        val registrationPackages: MutableList<RegistrationPackage> = ArrayList()
        /**
         * Set only by normalization, so before it runs isFirstItem and isLastItem return true even
         * if the section has items.
         */
        private var isHasRegistrationPackage = false

        fun isFirstItem(registrationPackage: RegistrationPackage?): Boolean {
            if (!isHasRegistrationPackage) return true
            return registrationPackages.indexOf(registrationPackage) == 0;
        }

        fun isLastItem(registrationPackage: RegistrationPackage?): Boolean {
            if (!isHasRegistrationPackage) return true
            return registrationPackages.indexOf(registrationPackage) == registrationPackages.size - 1;
        }

        fun appendRegistrationPackage(registrationPackage: RegistrationPackage) {
            registrationPackages.add(registrationPackage)
        }

        fun hasRegistrationPackage():Boolean{
            return isHasRegistrationPackage;
        }

        // An empty section gets a placeholder package (id -1) so its header still has a row
        fun normalizeRegistrationPackageList(): Int {
            // The return value is the number of rows added, which the caller adds to
            // totalPackages.
            if (registrationPackages.isNotEmpty()) {
                isHasRegistrationPackage = true
                return 0;
            }
            val rp = RegistrationPackage()
            rp.id = -1
            registrationPackages.add(rp)
            isHasRegistrationPackage = false
            return 1;
        }
    }

    private class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var separator: View? = null
    }

    /**
     * Ids are compared as decimal strings, so Int and Long forms of an id match.
     */
    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString())
    }

    /**
     * Collapses only the current sections; none of the collapse or expand methods notify the list.
     */
    fun collapseAll() {
        collapsedItems.clear()
        mSections.forEach {
            collapsedItems.add(it.id.toString())
        }
    }

    fun collapse(headerId: Long) {
        // Guards against duplicate entries, so a single expand removes the id fully.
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
     * Returns the live list, not a copy.
     */
    fun getAllSections() = mSections

    /**
     * Each callback receives the package bound to the tapped row.
     */
    interface RegistrationPackagesAdapterListener {
        fun onPdfClicked(regPackage: RegistrationPackage)
        fun onZipClicked(regPackage: RegistrationPackage)
    }
}
