/*
 * Groups a list of attendees into sticky-header sections for a checkable list and tracks which
 * members and headers are selected and which sections are collapsed. setAttendeeUIStateList
 * chooses an alphabetical, roster-group or search grouping, and each route ends in buildHeaders,
 * which fills mSections, the section index arrays and totalPersons. getView, getHeaderView and the
 * SectionIndexer methods then map a flat row position onto a section by walking mSections in order
 * and subtracting each section's member count. Selection, header selection and collapse state are
 * kept as id strings in three lists. Clicks update those lists and report back through
 * SwimmersAdapterListener.
 */
package com.elrafen.core.practice.addmember

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.modeluistate.AttendeeUIState
import com.elrafen.core.widgets.ListCheckableHeaderView
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.RosterTextView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.utilities.Utils
import java.text.MessageFormat
import java.util.Locale

/**
 * Serves as the row adapter, the sticky-header adapter and the section indexer for one list, so
 * all three views of the data read the same mSections.
 */
class SwimmersAdapter(private val context: Context) : BaseAdapter(),
    StickyListHeadersAdapter, SectionIndexer {
    private val mInflater: LayoutInflater
    var listener: SwimmersAdapterListener? = null
    /**
     * The member whose row was last tapped. It is set by row clicks and by restoreInstantState.
     */
    private var selectedMember: AttendeeUIState? = null
    /**
     * Makes sure onListFinishRendering fires only once per data set: on the first getView after
     * new data, or straight away when the new list is empty.
     */
    private var isFinishedRendering = false

    // data
    private var totalPersons = 0

    /**
     * Holds the ids of collapsed sections as strings, for example "2". A section id is its 1-based
     * position in the sorted header titles.
     */
    var collapsedItems: MutableList<String> = ArrayList()
    /**
     * Holds the ids of selected members as strings, so a lookup for person 15 checks for "15".
     */
    var selectedItems: MutableList<String> = ArrayList()
    /**
     * Holds the ids of header checkboxes that are ticked, kept apart from member selection.
     */
    var headerSelectedItems: MutableList<String> = ArrayList()

    private var groupBy = Constants.SWIMMERS_GROUP_BY.ALPHABET
    /**
     * Holds the first row position of each section, in header order. A section whose member list
     * is empty keeps -1.
     */
    private var mSectionIndices: IntArray? = null
    private var mSectionHeaders: Array<String>? = null
    private var mSections: MutableList<HeaderInfo> = ArrayList()

    init {
        mInflater = LayoutInflater.from(context)
    }

    override fun getSections(): Array<String>? {
        return mSectionHeaders
    }

    /**
     * Clamps out-of-range sections to the first or last entry. With three sections, a request for
     * section 5 returns the start of section 2 and -1 returns the start of section 0.
     */
    override fun getPositionForSection(section: Int): Int {
        if (mSectionIndices == null || mSectionIndices!!.isEmpty()) {
            return 0
        }

        val index = if (section < 0) {
            0
        } else if (section >= mSectionIndices!!.size) {
            mSectionIndices!!.size - 1
        } else {
            section
        }

        return mSectionIndices!![index]
    }

    /**
     * Returns the section before the first start index that lies beyond the position. With indices
     * [0, 3], position 2 stops at i = 1 and gives 0, while position 4 passes every entry and gives
     * 1.
     */
    override fun getSectionForPosition(position: Int): Int {
        if (mSectionIndices == null) {
            return 0
        }

        for (i in mSectionIndices!!.indices) {
            if (position < mSectionIndices!![i]) {
                return i - 1
            }
        }
        return mSectionIndices!!.size - 1
    }

    /**
     * Builds a ListCheckableHeaderView on first use and stores the holder in its tag for reuse. It
     * then binds the title, the member count, the checkbox and the collapse state of the section
     * that owns the given row position.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: SwimmerViewHolder? = convertView?.tag as SwimmerViewHolder?
        val headerInfo = getHeaderInfo(position)
        var view = convertView

        if (convertView == null) {
            holder = SwimmerViewHolder()
            holder.headerView = ListCheckableHeaderView(context)
            view = holder.headerView
            view?.tag = holder
        }

        // A recycled view whose tag is not a SwimmerViewHolder, or a position beyond every
        // section, is returned unbound.
        if (holder == null || headerInfo == null || holder.headerView == null) {
            return view!!
        }

        holder.headerView?.title = headerInfo.title
        holder.headerView?.count = headerInfo.members.size.toString()

        // Toggles from the stored header state rather than the checkbox's own state. It then
        // applies the same choice to every member of the section, redraws so member rows pick up
        // the change, and reports the section's first member.
        holder.headerView?.checkbox?.setOnClickListener {
            val isChecked = !isHeaderSelected(
                headerInfo.id
            )
            if (isChecked) {
                selectHeader(headerInfo.id)
            } else {
                deselectHeader(headerInfo.id)
            }

            for (p in headerInfo.members) {
                if (isChecked) {
                    selectItem(p.id)
                } else {
                    deselectItem(p.id)
                }
            }

            notifyDataSetChanged()

            listener?.onSelectionChanged(headerInfo.members[0], isChecked)
        }
        holder.headerView?.checkbox?.isChecked = isHeaderSelected(headerInfo.id)
        holder.headerView?.checkbox?.visibility = if (headerInfo.isHasMembers) View.VISIBLE else View.GONE
        // A section shows as collapsed unless it has members and its id is absent from
        // collapsedItems, so a section holding only a placeholder always shows collapsed.
        holder.headerView?.isCollapse = true
        val groupId = getHeaderId(position)
        if (headerInfo.isHasMembers) {
            if (!collapsedItems.contains("$groupId")) {
                holder.headerView?.isCollapse = false
            }
        }

        // The count badge is hidden in search grouping, whose header title already carries the
        // result count.
        holder.headerView?.showCountBadge = groupBy != Constants.SWIMMERS_GROUP_BY.SEARCH

        return view!!
    }

    /**
     * Returns the 1-based section id used by the sticky-header list, or -1 when the position falls
     * past every section.
     */
    override fun getHeaderId(position: Int): Long {
        val headerInfo = getHeaderInfo(position)
        return headerInfo?.id?.toLong() ?: -1
    }

    /**
     * Swaps in fresh section, collapse and selection lists. totalPersons and the section index
     * arrays are left as they are until the next setAttendeeUIStateList.
     */
    fun resetData() {
        mSections = ArrayList()
        collapsedItems = ArrayList()
        selectedItems = ArrayList()
        headerSelectedItems = ArrayList()
    }

    /**
     * Counts every member of every section, including any placeholder that buildHeaders adds to an
     * empty section.
     */
    override fun getCount(): Int {
        return totalPersons
    }

    override fun getItem(position: Int): ODObject? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    /**
     * Inflates practice_add_swimmer_sub_item and caches its child views in a ViewHolder on first
     * use. On each call it rebinds the member's text, avatar, selection colour and click handlers,
     * because recycled rows carry a previous member's state.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var getView        = convertView
        val member = getMember(position)
        var holder = getView?.tag as? ViewHolder

        if (getView == null) {
            getView = View.inflate(context, R.layout.practice_add_swimmer_sub_item, null)
            holder = ViewHolder()
            holder.txtName = getView.findViewById(R.id.txtName)
            holder.txtDOB = getView.findViewById(R.id.txtDOB)
            holder.txtAge = getView.findViewById(R.id.txtAge)
            holder.txtGender = getView.findViewById(R.id.txtGender)
            holder.rosterTextView = getView.findViewById(R.id.txtRoster)
            holder.chkSelect = getView.findViewById(R.id.chkSelect)
            holder.imageGroupView = getView.findViewById(R.id.swimmerAvatar)
            holder.llContentMain = getView.findViewById(R.id.llContentMain)
            getView.tag = holder
        }

        if (holder == null || member == null) {
            return getView!!
        }

        holder.txtName?.text = member.fullName
        holder.txtAge?.text = Utils.getYearsOld(member.dob).toString()
        holder.txtGender?.text = member.gender
        holder.txtDOB?.text = String.format("DOB: %s", Utils.dateToShortDateString(member.dob))
        holder.rosterTextView?.setRoster(member.rosterGroupId)
        holder.imageGroupView?.setData(member.avatarUrl, R.color.gray, member.dob)

        // A tap on the row records the member, redraws, then notifies the listener, in that order.
        getView?.setOnClickListener {
            selectedMember = member
            notifyDataSetChanged()
            if (listener != null) {
                listener?.onItemClicked(member)
            }
        }

        if (isSelected(member.id)) {
            holder.txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
            holder.chkSelect?.isChecked = true
        } else {
            holder.txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            holder.chkSelect?.isChecked = false
        }

        val txtName = holder.txtName
        // Flips the member's entry in selectedItems according to the stored state and recolours
        // the name in place without a full redraw.
        holder.chkSelect?.setOnClickListener {
            val isChecked = !isSelected(
                member.id
            )
            if (isChecked) {
                selectItem(member.id)
                txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
            } else {
                deselectItem(member.id)
                txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            }

            if (listener != null) {
                listener?.onSelectionChanged(member, isChecked)
            }
        }

        // A tap on the content area flips the checkbox and then runs the checkbox's click handler,
        // so both entry points share one selection path.
        holder.llContentMain?.setOnClickListener {
            holder.chkSelect?.isChecked =
                !holder.chkSelect?.isChecked.safe()
            holder.chkSelect?.callOnClick()
        }

        if (!isFinishedRendering) {
            isFinishedRendering = true
            listener?.onListFinishRendering()
        }


        return getView!!
    }

    fun expandAllItems() {
        expandAll()
    }

    /**
     * Walks the view tree recursively, setting every CheckBox and colouring every other TextView
     * green or the default colour. CheckBox is tested first because it is itself a TextView.
     */
    private fun onCheckAllChanged(parent: ViewGroup, isChecked: Boolean) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is CheckBox) {
                (child as CheckBox).isChecked = isChecked
            } else if (child is TextView) {
                val tv = child as TextView
                if (isChecked) {
                    tv.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                } else {
                    tv.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                }
            } else if (child is ViewGroup) {
                onCheckAllChanged(child, isChecked)
            }
        }
    }

    /**
     * The section name is the upper-cased first character of the name after trimming spaces and
     * control characters, or "#" otherwise. For example "  anna" goes under "A", while "1Bob", a
     * blank name or "," go under "#".
     */
    private fun initSectionsAlphabetically(persons: List<AttendeeUIState>) {
        val sectionsMap: MutableMap<String, MutableList<AttendeeUIState>> = HashMap()
        val sectionList: MutableList<String> = ArrayList()
        var sectionName: String

        for (p in persons) {
            if (!TextUtils.isEmpty(p.fullName.trim { it <= ' ' }) && p.fullName.trim { it <= ' ' } != "," && p.fullName.trim { it <= ' ' }[0].isLetter()) {
                sectionName = p.fullName.trim { it <= ' ' }.substring(0, 1).uppercase(
                    Locale.getDefault()
                )
            } else {
                sectionName = "#"
            }

            if (!sectionList.contains(sectionName)) {
                sectionList.add(sectionName)
            }

            if (!sectionsMap.containsKey(sectionName)) {
                sectionsMap[sectionName] = ArrayList()
            }
            sectionsMap[sectionName]!!.add(p)
        }

        // Sorting happens before buildHeaders so each section's list is already in name order when
        // it is attached.
        for (key in sectionsMap.keys) {
            sortMembers(sectionsMap[key])
        }

        buildHeaders(sectionList, sectionsMap)
    }

    /**
     * Groups members by the roster name that CacheDataManager returns for their rosterGroupId, so
     * members whose ids map to the same name share a section.
     */
    private fun initSectionsRoster(persons: List<AttendeeUIState>) {
        val sectionsMap: MutableMap<String, MutableList<AttendeeUIState>> = HashMap()
        val sectionList: MutableList<String> = ArrayList()
        for (p in persons) {
            val sectionName = CacheDataManager.getRosterName(p.rosterGroupId)
            if (!sectionList.contains(sectionName)) {
                sectionList.add(sectionName)
            }

            if (!sectionsMap.containsKey(sectionName)) {
                sectionsMap[sectionName] = ArrayList()
            }
            sectionsMap[sectionName]!!.add(p)
        }

        for (key in sectionsMap.keys) {
            sortMembers(sectionsMap[key])
        }

        buildHeaders(sectionList, sectionsMap)
    }

    /**
     * Puts all results into a single section whose title is the formatted result count. With no
     * results, no section is built and the count is 0.
     */
    private fun initSectionsSearch(persons: MutableList<AttendeeUIState>) {
        val sectionsMap: MutableMap<String, MutableList<AttendeeUIState>> = HashMap()
        val sectionList: MutableList<String> = ArrayList()
        val personCount = persons.size
        if (personCount > 0) {
            val sectionName = MessageFormat.format(
                UIHelper.getResourceString(R.string.message_person_search_result_format),
                personCount
            )
            sectionList.add(sectionName)
            sectionsMap[sectionName] = ArrayList(persons)
        }
        buildHeaders(sectionList, sectionsMap)
        // Sorting after buildHeaders still takes effect, because each HeaderInfo holds the same
        // list object that sits in sectionsMap.
        sectionsMap.values.forEach { sortMembers(it) }
    }

    /**
     * Sorts in place by fullName, using case-sensitive String.compareTo. A null list or a single
     * member is skipped.
     */
    private fun sortMembers(persons: MutableList<AttendeeUIState>?) {
        if (persons == null || persons.size == 1) {
            return
        }

        persons.sortWith(Comparator { c1: AttendeeUIState, c2: AttendeeUIState ->
            c1.fullName.compareTo(
                c2.fullName
            )
        }) // sort by name asc
    }

    /**
     * Sorts the titles case-insensitively and assigns section ids from 1 in that order. It then
     * attaches members and records start positions. Titles ["b", "A"] with 2 and 3 members become
     * "A" (id 1, start 0) and "b" (id 2, start 3), so totalPersons is 5.
     */
    private fun buildHeaders(
        titles: MutableList<String>,
        sectionsMap: MutableMap<String, MutableList<AttendeeUIState>>
    ) {
        titles.sortWith(Comparator { c1: String, c2: String ->
            c1.lowercase(
                Locale.getDefault()
            ).compareTo(c2.lowercase(Locale.getDefault()))
        })

        mSections.clear()
        mSectionIndices = IntArray(titles.size)
        mSectionHeaders = arrayOfNulls<String>(titles.size) as Array<String>?
        for (i in titles.indices) {
            if (mSectionIndices != null) {
                mSectionIndices!![i] = -1
            }
            if (mSectionHeaders != null) {
                mSectionHeaders!![i] = titles[i]
            }
            mSections.add(HeaderInfo(i + 1, titles[i]))
        }

        totalPersons = 0
        var position = 0

        for (i in mSections.indices) {
            var persons = sectionsMap[mSections[i].title]
            // A title with no members gets one placeholder from normalizePersons, which adds 1 to
            // totalPersons but leaves its start index at -1.
            if (persons == null || persons.isEmpty()) {
                totalPersons += mSections[i].normalizePersons()
            } else {
                mSections[i].members = persons
                totalPersons += persons.size

                if ((mSectionIndices?.get(i) ?: 0) < 0) {
                    mSectionIndices?.set(i, position)
                    position += persons.size
                }
            }
        }
    }

    /**
     * Always expands everything first, then collapses every section when isCollapse is true, so
     * the result never depends on the earlier collapse state.
     */
    fun setCollapse(isCollapse: Boolean) {
        expandAll()
        if (isCollapse) {
            for (i in mSections.indices) {
                collapse(mSections[i].id.toLong())
            }
        }
    }

    /**
     * Collects members from sections that have real members, which leaves out placeholders added
     * for empty sections.
     */
    fun getAllMembers(): MutableList<AttendeeUIState> {
        val totalMembers: MutableList<AttendeeUIState> = ArrayList()
        for (i in mSections.indices) {
            if (mSections[i].isHasMembers) {
                totalMembers.addAll(mSections[i].members)
            }
        }

        return totalMembers
    }

    /**
     * Records the grouping before building sections, because getHeaderView reads groupBy to decide
     * whether the count badge shows.
     */
    fun setAttendeeUIStateList(persons: MutableList<AttendeeUIState>, groupBy: Constants.SWIMMERS_GROUP_BY) {
        isFinishedRendering = persons.isEmpty()
        if (isFinishedRendering) {
            listener?.onListFinishRendering()
        }

        this.groupBy = groupBy
        when (groupBy) {
            Constants.SWIMMERS_GROUP_BY.ROSTER_GROUP -> {
                initSectionsRoster(persons)
            }

            Constants.SWIMMERS_GROUP_BY.SEARCH -> {
                initSectionsSearch(persons)
            }

            else -> {
                initSectionsAlphabetically(persons)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Walks the sections and subtracts each member count until the position fits. With sizes [3,
     * 2], position 4 becomes 1 in the second section. A position past the end returns null.
     */
    private fun getMember(position: Int): AttendeeUIState? {
        var pos = position
        for (i in mSections.indices) {
            if (pos < mSections[i].members.size) {
                return mSections[i].members[pos]
            } else {
                pos -= mSections[i].members.size
            }
        }

        return null
    }

    /**
     * Sums the member counts of the sections before the one with this id. With sizes [3, 2], id 2
     * gives 3. An unknown id gives the total of all sections.
     */
    fun getHeaderPosition(headerId: Long): Int {
        var position = 0
        for (i in mSections.indices) {
            if (mSections[i].id.toLong() == headerId) {
                break
            } else {
                position += mSections[i].members.size
            }
        }

        return position
    }

    /**
     * Uses the same walk as getMember but returns the owning section instead of the member.
     */
    private fun getHeaderInfo(position: Int): HeaderInfo? {
        var pos = position
        for (i in mSections.indices) {
            if (pos < mSections[i].members.size) {
                return mSections[i]
            } else {
                pos -= mSections[i].members.size
            }
        }

        return null
    }

    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains("$headerId")
    }

    /**
     * Rebuilds collapsedItems from the current sections, so ids left over from earlier data are
     * dropped.
     */
    fun collapseAll() {
        collapsedItems.clear()
        for (i in mSections.indices) {
            collapsedItems.add("${mSections[i].id}")
        }
    }

    fun collapse(headerId: Long) {
        if (!collapsedItems.contains("$headerId")) {
            collapsedItems.add("$headerId")
        }
    }

    fun expandAll() {
        collapsedItems.clear()
    }

    fun expand(headerId: Long) {
        collapsedItems.remove("$headerId")
    }

    fun getAllSections(): List<HeaderInfo> {
        return mSections
    }

    fun isSelected(personId: Int): Boolean {
        return selectedItems.contains("$personId")
    }

    fun deselectAll() {
        headerSelectedItems.clear()
        selectedItems.clear()
    }

    fun deselectItem(personId: Int) {
        selectedItems.remove("$personId")
    }

    fun selectItem(personId: Int) {
        if (!selectedItems.contains("$personId")) {
            selectedItems.add("$personId")
        }
    }

    fun isHeaderSelected(id: Int): Boolean {
        return headerSelectedItems.contains("$id")
    }

    fun deselectAllHeaders() {
        headerSelectedItems.clear()
    }

    fun deselectHeader(id: Int) {
        headerSelectedItems.remove("$id")
    }

    fun selectHeader(id: Int) {
        if (!headerSelectedItems.contains("$id")) {
            headerSelectedItems.add("$id")
        }
    }

    /**
     * Clears everything first, then selects every header and every member in mSections,
     * placeholders included, before redrawing.
     */
    fun checkAll() {
        deselectAll()
        for (info in mSections) {
            selectHeader(info.id)
            for (person in info.members) {
                selectItem(person.id)
            }
        }

        notifyDataSetChanged()
    }

    fun uncheckAll() {
        deselectAll()
        notifyDataSetChanged()
    }

    /**
     * Replaces the selected member ids with the ids from the saved list. Header selections and
     * collapse state are left as they are.
     */
    fun restoreInstantState(
        selectedPerson: AttendeeUIState?,
        selectedMembersList: List<AttendeeUIState>?
    ) {
        selectedMember = selectedPerson
        val selectedMembers = selectedMembersList?.map { "${it.id}" } ?: emptyList()
        selectedItems = ArrayList(selectedMembers)
        notifyDataSetChanged()
    }


    private class ViewHolder {
        var txtName: TextView? = null
        var txtDOB: TextView? = null
        var txtAge: TextView? = null
        var txtGender: TextView? = null
        var rosterTextView: RosterTextView? = null
        var llContentMain: View? = null
        var chkSelect: CheckBox? = null
        var imageGroupView: AvatarIndicatorImageGroupView? = null
    }

    interface SwimmersAdapterListener {
        /***
         * Item is tapped or selected
         * @param item Selected item
         */
        fun onItemClicked(item: AttendeeUIState)

        /***
         * User tick or untick check box
         * @param item Selected item
         * @param isSelected true if checkbox is selected
         */
        fun onSelectionChanged(item: AttendeeUIState, isSelected: Boolean)

        /***
         * All items are rendered
         */
        fun onListFinishRendering()
    }

    /**
     * Describes one section, with its 1-based id, its title and its member list. Assigning members
     * through the setter keeps isHasMembers in step with whether the list is empty.
     */
    class HeaderInfo(var id: Int, var title: String) {
        var members: MutableList<AttendeeUIState> = ArrayList()
            set(persons) {
                field = persons
                isHasMembers = field.isNotEmpty()
            }
        var isHasMembers = false

        /**
         * Reports true for any person when the section has no real members. Otherwise it checks
         * whether the person is at index 0.
         */
        fun isFirstItem(person: AttendeeUIState): Boolean {
            if (!isHasMembers) {
                return true
            }

            return members.indexOf(person) == 0
        }

        fun isLastItem(person: AttendeeUIState): Boolean {
            if (!isHasMembers) {
                return true
            }

            return members.indexOf(person) == members.size - 1
        }

        /**
         * Returns 1 and adds an empty placeholder when the section has no members, so the caller
         * can count that placeholder row. Otherwise it returns 0 and marks the section as having
         * members.
         */
        fun normalizePersons(): Int {
            if (members.size > 0) {
                isHasMembers = true
            } else {
                members.add(AttendeeUIState.empty())
                isHasMembers = false
                return 1
            }

            return 0
        }
    }


    /**
     * Header reuse keeps this holder in the header view's tag, apart from the row ViewHolder.
     */
    class SwimmerViewHolder {
        var headerView: ListCheckableHeaderView? = null
    }
}
