/*
 * Adapter for an expandable list of birthday sections, where each group is a
 * MemberBirthdayHeaderInfo and each child is one of its Members. Selection is kept in two string
 * lists: member ids turned into text, and group titles. The header and row checkboxes change these
 * lists and then call notifyDataSetChanged, so every visible checkbox re-reads its checked state
 * from the lists before the listener is told. setSections replaces the groups but leaves the
 * selection lists alone, so selected ids carry over to the new sections.
 */
package com.elrafen.birthdaytracker.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.elrafen.ama.AMAUtilities
import com.elrafen.birthdaytracker.model.MemberBirthdayHeaderInfo
import com.elrafen.core.R
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.utilities.Utils

/**
 * allowSelection only decides whether the header and row checkboxes are shown; the selection lists
 * are kept either way.
 */
class BirthdayTrackerAdapter(private val currentContext: Context, private val allowSelection: Boolean) : BaseExpandableListAdapter() {
    enum class DISPLAY_MODE {
        ALL, ROSTER, SEARCH
    }

    /**
     * Every callback checks for null first, so with no listener set, clicks update the selection
     * and nothing else.
     */
    var listener: BirthdayTrackerInterface? = null
    private val mInflater: LayoutInflater
    private val sectionItems: MutableList<MemberBirthdayHeaderInfo> = ArrayList()
    /**
     * Ids are stored as the text of Member.id, and each add checks contains first, so no id is
     * listed twice.
     */
    private val selectedIds: MutableList<String> = ArrayList()
    /**
     * A header's checkbox is checked only when its title is in this list, not when all of its
     * children happen to be selected.
     */
    private val selectedGroups: MutableList<String> = ArrayList()
    /**
     * Set once in init and read when headers are bound, to choose the count visibility and the
     * colours.
     */
    private val displayMode: DISPLAY_MODE

    init {
        mInflater = LayoutInflater.from(currentContext)
        displayMode = DISPLAY_MODE.ALL
        resetData()
    }

    /**
     * This returns the backing list itself as a read-only view, so later calls to setSections show
     * through it.
     */
    val allSections: List<MemberBirthdayHeaderInfo>
        get() = sectionItems

    override fun getGroupCount(): Int {
        return sectionItems.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return sectionItems[groupPosition].items.size
    }

    override fun getGroup(groupPosition: Int): MemberBirthdayHeaderInfo {
        return sectionItems[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Member {
        return sectionItems[groupPosition].items[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Child ids are positions inside a group, so the same id appears in different groups;
     * hasStableIds returns false to match.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * A recycled header view keeps its HeaderViewHolder in tag, so findViewById runs only when a
     * view is first inflated.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: HeaderViewHolder
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView = mInflater.inflate(R.layout.partial_list_checkable_header, parent, false)
            // The as? casts give null when a view is missing or has another type, which is why
            // every later use checks for null.
            holder.txtTitle = convertView.findViewById<View>(R.id.tvTitle) as? TextView
            holder.txtCount = convertView.findViewById<View>(R.id.txtCount) as? TextView
            holder.chkSelect = convertView.findViewById<View>(R.id.chkBox) as? CheckBox
            holder.ltTitle = convertView.findViewById<View>(R.id.topContainer) as? ViewGroup
            holder.ltCount = convertView.findViewById<View>(R.id.ltCount) as? ViewGroup
            holder.icnArrow = convertView.findViewById(R.id.icDownChevron)
            convertView.tag = holder
        } else {
            holder = convertView.tag as HeaderViewHolder
        }
        val group = getGroup(groupPosition)
        if (group != null) {
            if (holder.txtTitle != null) {
                holder.txtTitle!!.text = group.title
            }
            if (holder.chkSelect != null) {
                holder.chkSelect!!.isFocusable = false
            }
            if (holder.chkSelect != null) {
                holder.chkSelect!!.isChecked = selectedGroups.contains(group.title)
            }
            if (holder.chkSelect != null) {
                // A new click listener is set on each bind, replacing the old one, so a recycled
                // checkbox acts on the group it now shows.
                holder.chkSelect!!.setOnClickListener { _ ->
                    val isChecked = holder.chkSelect!!.isChecked
                    if (isChecked) {
                        for (member in group.items) {
                            if (!selectedIds.contains(member.id.toString())) {
                                selectedIds.add(member.id.toString())
                            }
                        }
                        // A null or empty title is not recorded, so after the redraw that header
                        // shows unchecked even though all its members' ids were added.
                        if (group.title != null && group.title!!.length != 0) {
                            if (!selectedGroups.contains(group.title)) {
                                selectedGroups.add(group.title!!)
                            }
                        }
                    } else {
                        // Unchecking removes every member of the group, including ids that were
                        // checked one by one before.
                        for (member in group.items) {
                            selectedIds.remove(member.id.toString())
                        }
                        selectedGroups.remove(group.title)
                    }
                    // Redraws the rows so the child checkboxes pick up the ids just added or
                    // removed.
                    notifyDataSetChanged()
                    if (listener != null) {
                        // The listener is told only the new state, not which group changed.
                        listener!!.onAllAccountCheckChanged(isChecked)
                    }
                }
            }
            run {
                if (holder.ltCount != null) {
                    // In SEARCH mode the count container is hidden; in the other modes it is
                    // shown.
                    holder.ltCount!!.visibility = if (displayMode == DISPLAY_MODE.SEARCH) View.GONE else View.VISIBLE
                }
                UIHelper.setVisible(holder.chkSelect, allowSelection)
                // When the group is not empty, the checkbox is enabled, the count shows items.size
                // and the colours follow displayMode.
                if (!group.isEmpty()) {
                    if (holder.chkSelect != null) {
                        holder.chkSelect!!.isEnabled = true
                    }
                    if (holder.txtCount != null) {
                        holder.txtCount!!.text = group.items.size.toString()
                    }
                    if (displayMode == DISPLAY_MODE.SEARCH) {
                        if (holder.ltTitle != null) {
                            holder.ltTitle!!.setBackgroundColor(UIHelper.getResourceColor(R.color.section_header_search_background))
                        }
                        if (holder.txtTitle != null) {
                            holder.txtTitle!!.setTextColor(UIHelper.getResourceColor(R.color.section_header_search_text))
                        }
                        UIHelper.setImageTintList(holder.icnArrow, UIHelper.getResourceColor(R.color.section_header_search_background))
                    } else {
                        if (holder.ltTitle != null) {
                            holder.ltTitle!!.setBackgroundColor(UIHelper.getResourceColor(R.color.section_header_normal_background))
                        }
                        if (holder.txtTitle != null) {
                            holder.txtTitle!!.setTextColor(UIHelper.getResourceColor(R.color.section_header_normal_text))
                        }
                        UIHelper.setImageTintList(holder.icnArrow, UIHelper.getResourceColor(R.color.section_header_normal_background))
                    }

                    // The chevron is shown only while the group is expanded.
                    if (isExpanded) {
                        if (holder.icnArrow != null) {
                            holder.icnArrow!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (holder.icnArrow != null) {
                            holder.icnArrow!!.visibility = View.GONE
                        }
                    }
                } else {
                    // For an empty group the checkbox is disabled, the count reads "0" and the
                    // chevron stays hidden.
                    if (holder.chkSelect != null) {
                        holder.chkSelect!!.isEnabled = false
                    }
                    if (holder.txtCount != null) {
                        holder.txtCount!!.text = "0"
                    }
                    if (holder.ltTitle != null) {
                        holder.ltTitle!!.setBackgroundColor(UIHelper.getResourceColor(R.color.section_header_normal_background))
                    }
                    if (holder.icnArrow != null) {
                        holder.icnArrow!!.visibility = View.GONE
                    }
                }
                // This runs after the branches above, so a title equal to "Tomorrow" in any letter
                // case overrides the background and arrow drawable whether or not the group is
                // empty.
                if (group.title.equals("Tomorrow" ,ignoreCase = true)) {
                    if (holder.ltTitle != null) {
                        holder.ltTitle!!.setBackgroundColor(UIHelper.getUniqueColor(R.color.bd_tracker_tomorrow_section_color))
                    }
                    UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green))
                }
            }
        }
        return convertView!!
    }

    /**
     * Rows are reused through ViewHolder in the same way as headers; the member and its group are
     * looked up first so the click closures can capture them.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        val data = getChild(groupPosition, childPosition)
        val group = getGroup(groupPosition)
        if (convertView == null) {
            holder = ViewHolder()
            convertView = mInflater.inflate(R.layout.birthday_tracker_sub_item, parent, false)
            holder.txtName = convertView.findViewById<View>(R.id.txtName) as? TextView
            holder.txtDescription = convertView.findViewById<View>(R.id.txtDescription) as? TextView
            holder.chkSelect = convertView.findViewById<View>(R.id.chkSelect) as? CheckBox
            holder.imageGroupView = convertView.findViewById<View>(R.id.swimmerAvatar) as? AvatarIndicatorImageGroupView
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        if (data != null) {
            if (convertView != null) {
                // A tap on the row reports the member id to the listener whether or not selection
                // is allowed.
                convertView.setOnClickListener {
                    if (listener != null) listener!!.onAccountSelected(data.id)
                }
            }
            if (holder.chkSelect != null) {
                holder.chkSelect!!.isChecked = selectedIds.contains(data.id.toString())
            }
            if (holder.chkSelect != null) {
                holder.chkSelect!!.setOnClickListener {
                    val chked = holder.chkSelect!!.isChecked
                    if (chked) {
                        if (!selectedIds.contains(data.id.toString())) {
                            selectedIds.add(data.id.toString())
                        }
                    } else {
                        // Unchecking one member also removes the group title so its header
                        // unchecks. Checking the last remaining member does not add the title
                        // back.
                        selectedIds.remove(data.id.toString())
                        selectedGroups.remove(group.title)
                    }
                    notifyDataSetChanged()
                    // Reports the member's Int id together with the checkbox's new state.
                    if (listener != null) listener!!.onAccountCheckChanged(data.id, chked)
                }
            }
            UIHelper.setVisible(holder.chkSelect,  allowSelection)
            // Only members with a positive id get a name, description and avatar bound here.
            if (data.id > 0) {
                if (holder.txtName != null) {
                    holder.txtName!!.text = data.fullNameInList
                }
                // The day count picks the wording: 0 gives "turns N today", 1 gives "will be N
                // tomorrow", and any other value gives the upcoming form. For example, 5 days and
                // an age of 30 give "will be 30 in 5 days".
                val numberDay: Int = Utils.getDayDifferent(data.dateOfBirth)
                if (numberDay != 0) {
                    if (numberDay == 1) {          // tomorrow
                        if (holder.txtDescription != null) {
                            holder.txtDescription!!.setTextColor(UIHelper.getUniqueColor(R.color.bd_tracker_tomorrow_desc_color))
                        }
                        if (holder.txtDescription != null) {
                            holder.txtDescription!!.text = String.format("will be %d tomorrow", Utils.getYearsOld(data.dateOfBirth))
                        }
                    } else { // upcoming
                        if (holder.txtDescription != null) {
                            holder.txtDescription!!.setTextColor(UIHelper.getResourceColor(R.color.bd_tracker_upcoming_desc_color))
                        }
                        val dayCount = Utils.getDayDifferent(data.dateOfBirth)
                        if (holder.txtDescription != null) {
                            holder.txtDescription!!.text = String.format("will be %d in %d %s",
                                            Utils.getYearsOld(data.dateOfBirth),
                                            Utils.getDayDifferent(data.dateOfBirth),
                                            if (dayCount != 1) "days" else "day")
                        }
                    }
                } else {                 //today
                    if (holder.txtDescription != null) {
                        holder.txtDescription!!.setTextColor(UIHelper.getUniqueColor(R.color.bd_tracker_today_desc_color))
                    }
                    if (holder.txtDescription != null) {
                        holder.txtDescription!!.text = String.format("turns %d today", Utils.getYearsOld(data.dateOfBirth))
                    }
                }
                if (holder.imageGroupView != null) {
                    // The avatar URL is built from the member id and the pixel size of
                    // swimmer_avatar_size, with a grey default colour and the member's date of
                    // birth.
                    holder.imageGroupView!!.setData(AMAUtilities.getMemberAvatarUrl(data.id.toLong(), UIHelper.getDimensionPixelSize(R.dimen.swimmer_avatar_size)),
                                R.color.secondary_light_gray, data.getDateOfBirth(true))
                }
            }
        }
        return convertView!!
    }

    /**
     * This only redraws; no sections or selections are changed.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    /**
     * This also only redraws, without restoring any data.
     */
    fun restore() {
        notifyDataSetChanged()
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * A null argument clears all groups. Selected ids and titles are kept, so matching members and
     * headers show as checked again.
     */
    fun setSections(sections: List<MemberBirthdayHeaderInfo>?) {
        sectionItems.clear()
        sectionItems.addAll(sections ?: listOf())
        notifyDataSetChanged()
    }

    /**
     * The backing list is returned directly, so it reflects later checkbox changes and resetData.
     */
    val selectedAccounts: List<String>
        get() = selectedIds

    /**
     * This does not call notifyDataSetChanged; callers that have already shown the list need to
     * redraw afterwards.
     */
    fun resetData() {
        sectionItems.clear()
        selectedIds.clear()
        selectedGroups.clear()
    }

    /**
     * Holds the row views that were found once at inflation; each field is null when the layout
     * lacks that view or it has another type.
     */
    private class ViewHolder {
        var txtName:  TextView? = null
        var txtDescription:  TextView? = null
        var chkSelect: CheckBox? = null
        var imageGroupView: AvatarIndicatorImageGroupView? = null
    }

    /**
     * Header views are cached the same way; icnArrow uses a typed findViewById instead of a cast.
     */
    private class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtCount: TextView? = null
        var chkSelect: CheckBox? = null
        var icnArrow: ImageView? = null
        var ltTitle: ViewGroup? = null
        var ltCount: ViewGroup? = null
    }

    /**
     * Callbacks for the screen that hosts the list. The account ids are Member.id values, not the
     * string form kept in the selection lists.
     */
    interface BirthdayTrackerInterface {
        fun onAccountSelected(accountId: Int)
        fun onAccountCheckChanged(accountId: Int, isChecked: Boolean)
        fun onAllAccountCheckChanged(isChecked: Boolean)
    }
}
