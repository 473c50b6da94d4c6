/*
 * Groups the volunteers of a list of jobs by account and shows one expandable row per person, with
 * each row holding a nested swipe-to-undo list of that person's periods. setItems builds the full
 * person list through initData and sorts it, and filter later rebuilds a narrowed copy from that
 * full list and sorts it again. getCount, getItem and getView read only the narrowed copy.
 * Expansion and selection are kept per account id through the ExpandableAdapter base. Row taps,
 * checkbox changes, sub-list edits and swipe deletes are passed to listener, and sign-up edits
 * only go through when the "calevent_Edit_Signup" permission is allowed.
 */
package com.elrafen.jobmanager.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.adapters.ODSwipeUndoAdapter
import com.elrafen.ondeck.entities.EventBaseObject
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Collections
import java.util.Locale

class JobsListingPeopleAdapter(context: Context) : ExpandableAdapter(context) {
    /**
     * Full set of people, rebuilt by initData; filteredJobPeoples is replaced with a new list by
     * initData and filter, so it is a var and is the only list the adapter positions index into.
     */
    private val jobPeoples: MutableList<JobPeople> = ArrayList<JobPeople>()
    private var filteredJobPeoples: MutableList<JobPeople> = ArrayList<JobPeople>()
    private val itemHeight: Float = context.getResources()
        .getDimension(R.dimen.list_item_2_lines_height).toInt().toFloat()
    var listener: JobsListingPeopleAdapterListener? = null

    init {
        // The adapter-wide collapsed flag starts true, so every row binds collapsed until a title
        // tap or setCollapse(false, ...) clears it.
        this.isCollapsed = true
    }

    override fun getItem(position: Int): JobPeople {
        return filteredJobPeoples.get(position)
    }

    override fun getCount(): Int {
        return filteredJobPeoples.size
    }

    /**
     * Binds the person at position: it reuses or creates the view holder, fills in the texts,
     * rebuilds the nested period list, applies the expand state and syncs the checkbox. Listeners
     * are attached again on every bind, so they capture the person now shown and not the one from
     * a recycled row.
     */
    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View {
        val people = filteredJobPeoples.get(position)

        var convertView = _convertView
        var holder: JobPeopleViewHolder? = null

        // A recycled view whose tag is not a JobPeopleViewHolder leaves holder null, and the view
        // is then returned without being rebound.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.job_people_item, null)
            holder = JobPeopleViewHolder()

            holder.txtName = convertView.findViewById<TextView>(R.id.txtName)
            holder.txtFilledSlots = convertView.findViewById<TextView>(R.id.txtFilledSlots)
            holder.lstSubItem = convertView.findViewById<ListView>(R.id.lstSubItem)
            holder.ltSubItem = convertView.findViewById<ViewGroup>(R.id.ltSubItem)
            holder.ltTitle = convertView.findViewById<ViewGroup>(R.id.ltTitle)
            holder.icnArrow = convertView.findViewById<View>(R.id.icnArrow)
            holder.chkSelect = convertView.findViewById<CheckBox>(R.id.chkSelect)

            convertView.setTag(holder)
        } else {
            val tag = convertView.getTag()
            if (tag is JobPeopleViewHolder) {
                holder = tag
            }
        }

        if (holder != null) {
            val ltSubItem: ViewGroup? = holder.ltSubItem
            val icnArrow: View? = holder.icnArrow

            if (holder.txtName != null) {
                holder.txtName!!.setText(people.accountName)
            }

            if (holder.txtFilledSlots != null) {
                // Shows the count that JobPeople worked out when it was built, not a live value.
                holder.txtFilledSlots!!.setText(people.josCheckedIn.toString())
            }

            if (convertView != null) {
                convertView.setOnClickListener { view ->
                    if (listener != null) {
                        listener!!.onItemClicked(people.accountId)
                    }
                }
            }

            if (holder.ltTitle != null) {
                // A tap clears the adapter-wide flag so that later binds follow the per-account
                // state, then toggles based on whether the sub layout is currently visible.
                holder.ltTitle!!.setOnClickListener { view ->
                    this@JobsListingPeopleAdapter.isCollapsed = false

                    if (ltSubItem != null && ltSubItem.getVisibility() == View.VISIBLE) {
                        if (icnArrow != null) {
                            icnArrow.setVisibility(View.GONE)
                        }

                        UIHelper.collapse(ltSubItem)
                        this@JobsListingPeopleAdapter.collapse(people.accountId)
                    } else {
                        if (icnArrow != null) {
                            icnArrow.setVisibility(View.VISIBLE)
                        }

                        UIHelper.expand(ltSubItem)
                        this@JobsListingPeopleAdapter.expand(people.accountId)
                    }
                }
            }
            // A new sub adapter is built on every bind over this person's periods, so scrolling
            // does not keep sub-list state between binds.
            val adapter = JobsListingPeopleSubAdapter(
                getContext(),
                people.accountId,
                people.periods
            )
            adapter.listener = (object : JobsListingPeopleSubAdapter.JobPeopleSubAdapterListener {
                override fun onOtherUserChanged(
                    job: Job,
                    period: Period,
                    volunteer: Volunteer,
                    isChecked: Boolean
                ) {
                    // Both sub-list callbacks drop the job argument and forward only when the
                    // edit-signup permission is allowed.
                    if (PermissionHelper.isAllow("calevent_Edit_Signup") && listener != null) {
                        if (listener != null) {
                            listener!!.onOtherUserChanged(period, volunteer, isChecked)
                        }
                    }
                }

                override fun onCheckedInStatusChanged(
                    job: Job,
                    period: Period,
                    volunteer: Volunteer,
                    isChecked: Boolean
                ) {
                    if (PermissionHelper.isAllow("calevent_Edit_Signup")) {
                        if (listener != null) {
                            listener!!.onCheckedInStatusChanged(period, volunteer, isChecked)
                        }
                    }
                }
            })

            // The swipe-delete position is used as an index into people.periods. Only the first
            // volunteer in that period whose accountID matches this row is reported, and the loop
            // breaks after it.
            val undoableAdapter = ODSwipeUndoAdapter(
                adapter,
                R.layout.undo_row,
                R.id.buttonUndo,
                ContextualUndoAdapter.DeleteItemCallback { position ->
                    if (listener != null) {
                        val period: Period = people.periods.get(position)
                        for (volunteer in period.volunteers) {
                            if (volunteer.accountID == people.accountId) {
                                if (listener != null) {
                                    listener!!.onDeleteJobSignUp(period, volunteer)
                                }

                                break
                            }
                        }
                    }
                })
            undoableAdapter.setAbsListView(holder.lstSubItem)
            if (holder.lstSubItem != null) {
                holder.lstSubItem!!.setAdapter(undoableAdapter)
            }

            if (holder.lstSubItem != null) {
                // The nested list is sized to its whole content, so all periods show inside the
                // row instead of scrolling in a small viewport.
                setListViewHeightBasedOnItems(holder.lstSubItem!!)
            }

            // A row expands only when the adapter-wide flag is false and its account is not marked
            // collapsed. needsAnimation chooses between an animated and an instant change. For
            // example, after setCollapse(false, false) every row binds expanded with no animation.
            if (!this.isCollapsed && !this.isCollapsed(people.accountId)) {
                if (icnArrow != null) {
                    icnArrow.visibility = View.VISIBLE
                }

                this.expand(people.accountId)
                if (this.needsAnimation) {
                    UIHelper.expand(holder.ltSubItem)
                } else {
                    UIHelper.expandNoAnimation(holder.ltSubItem)
                }
            } else {
                if (icnArrow != null) {
                    icnArrow.visibility = View.GONE
                }

                // Records the account as collapsed when it is not already, so while the
                // adapter-wide flag is true every bound account ends up marked collapsed.
                if (!this.isCollapsed(people.accountId)) {
                    this.collapse(people.accountId)
                }

                if (this.needsAnimation) {
                    UIHelper.collapse(holder.ltSubItem)
                } else {
                    if (holder.ltSubItem != null) {
                        holder.ltSubItem!!.visibility = View.GONE
                    }
                }
            }

            if (holder.ltSubItem != null) {
                // Returning false does not consume touches on the sub layout, so they still reach
                // the views around it.
                holder.ltSubItem!!.setOnTouchListener { v, event -> false }
            }

            val accountId: Int = people.accountId
            if (holder.chkSelect != null) {
                holder.chkSelect!!.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked == isSelected(accountId)) return@setOnCheckedChangeListener
                    // The selection is updated before the listener is told, so the listener sees
                    // isSelected already matching isChecked.
                    if (isChecked) {
                        selectItem(accountId)
                    } else {
                        deselectItem(accountId)
                    }

                    if (this@JobsListingPeopleAdapter.listener != null) {
                        listener!!.onCheckChanged(
                            people.accountId,
                            people.periods,
                            isChecked
                        )
                    }
                }
            }

            // The listener above is already attached, but a value that only matches the selection
            // is not reported, so binding a recycled row sends no onCheckChanged.
            if (holder.chkSelect != null) {
                holder.chkSelect!!.isChecked = isSelected(accountId)
            }

            if (holder.chkSelect != null) {
                // The checkbox is shown only to users allowed to edit sign-ups.
                holder.chkSelect!!.setVisibility(if (PermissionHelper.isAllow("calevent_Edit_Signup")) View.VISIBLE else View.GONE)
            }
        }

        // Never null here, because the view was either passed in or inflated above.
        return convertView!!
    }

    override fun <T> setItems(items: MutableList<out T>, orderDescending: Boolean) {
        // The items are treated as Jobs. Regrouping resets the narrowed list to everyone, so a
        // keyword filter is dropped until filter is called again.
        initData(items as List<Job>)
        this.sort(orderDescending)
        notifyDataSetChanged()
    }

    /**
     * Each period is stamped with its job name and added to the list of every volunteer on it. For
     * example, job A period P1 with accounts 5 and 7, plus job B period P2 with account 5, gives
     * account 5 [P1, P2] and account 7 [P1]. A period that lists the same account twice is added
     * twice to that account's list.
     */
    private fun initData(jobs: List<Job>) {
        val mapAccounts: MutableMap<Int, MutableList<Period>> =
            HashMap<Int, MutableList<Period>>()
        val mapAccountName: MutableMap<Int, String?> = HashMap<Int, String?>()

        for (job in jobs) {
            for (period in job.periods) {
                period.setJobName(job.name)

                for (volunteer in period.volunteers) {
                    // The display name comes only from the first volunteer entry seen for an
                    // account, and later entries do not overwrite it.
                    if (mapAccounts.containsKey(volunteer.accountID)) {
                        val periods: MutableList<Period>? =
                            mapAccounts.get(volunteer.accountID)
                        if (periods != null) {
                            periods.add(period)
                        }
                    } else {
                        val periods: MutableList<Period> = ArrayList()
                        periods.add(period)

                        mapAccounts.put(volunteer.accountID, periods)
                        mapAccountName.put(volunteer.accountID, volunteer.accountFullName)
                    }
                }
            }
        }

        jobPeoples.clear()

        // HashMap iteration order is not defined, so the list is left unordered here and sort
        // gives it its order.
        for (item in mapAccounts.entries) {
            val accountId: Int = item.key
            val periods: MutableList<Period> = item.value

            val people = JobPeople(accountId, mapAccountName.get(accountId), periods)
            jobPeoples.add(people)
        }

        filteredJobPeoples = ArrayList(jobPeoples)
    }

    fun sort(isDescendingOrder: Boolean) {
        // Sorts the narrowed list in place, ignoring case under the default locale. A null name
        // compares as an empty string, so it comes first in ascending order and last in descending
        // order.
        Collections.sort<JobPeople>(filteredJobPeoples, object : Comparator<JobPeople> {
            override fun compare(c1: JobPeople, c2: JobPeople): Int {
                var name1 = if (c1.accountName == null) "" else c1.accountName!!
                var name2 = if (c2.accountName == null) "" else c2.accountName!!

                if (isDescendingOrder) {
                    return name2.lowercase(Locale.getDefault())
                        .compareTo(name1.lowercase(Locale.getDefault()))
                }

                return name1.lowercase(Locale.getDefault())
                    .compareTo(name2.lowercase(Locale.getDefault()))
            }
        })
    }

    /**
     * A null keyword, or one that is blank after trimming characters at or below space, restores
     * everyone. Otherwise a row matches on a case-insensitive substring of its name, and rows with
     * a null name are left out. For example, " an " matches "Dana" and "Andrew".
     */
    fun filter(keyword: String?, orderDescending: Boolean) {
        if (TextUtils.isEmpty(keyword?.trim { it <= ' ' })) {
            filteredJobPeoples = ArrayList<JobPeople>(jobPeoples)
        } else {
            filteredJobPeoples = ArrayList<JobPeople>()
            for (people in jobPeoples) {
                if (people.accountName != null && people.accountName!!
                        .lowercase(Locale.getDefault())
                        .contains(keyword?.trim { it <= ' ' }
                            ?.lowercase(Locale.getDefault()) ?: "")
                ) {
                    filteredJobPeoples.add(people)
                }
            }
        }

        this.sort(orderDescending)
        notifyDataSetChanged()
    }

    /**
     * Adds to the current selection without clearing it first, so callers wanting a replacement
     * call clearSelection before this.
     */
    fun setSelection(selection: MutableList<Int>) {
        for (item in selection) {
            selectItem(item)
        }

        notifyDataSetChanged()
    }

    fun clearSelection() {
        deselectAll()
        notifyDataSetChanged()
    }

    /**
     * expandAll resets the per-account state first. Collapsing then marks every account in the
     * full list, including people hidden by the filter.
     */
    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {
        this.isCollapsed = isCollapse
        this.needsAnimation = needsAnimation
        this.expandAll()
        if (isCollapse) {
            for (people in jobPeoples) {
                this.collapse(people.accountId)
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Callbacks the hosting screen receives, keyed by account id or by the period and volunteer
     * concerned.
     */
    interface JobsListingPeopleAdapterListener {
        fun onCheckChanged(accountId: Int, periods: List<Period>, isChecked: Boolean)

        fun onOtherUserChanged(period: Period, volunteer: Volunteer, isChecked: Boolean)

        fun onCheckedInStatusChanged(period: Period, volunteer: Volunteer, isChecked: Boolean)

        fun onDeleteJobSignUp(period: Period, volunteer: Volunteer)

        fun onItemClicked(accountId: Int)
    }

    /**
     * Caches the row's views in the view tag, so recycled rows skip findViewById. Every field can
     * be null when the layout lacks that id.
     */
    class JobPeopleViewHolder {
        var txtName: TextView? = null
        var txtFilledSlots: TextView? = null
        var lstSubItem: ListView? = null
        var ltSubItem: ViewGroup? = null
        var ltTitle: ViewGroup? = null
        var icnArrow: View? = null
        var chkSelect: CheckBox? = null
    }

    /**
     * Row data for one volunteer: the account, its display name and the periods it appears in
     * across all jobs.
     */
    class JobPeople : EventBaseObject {
        var accountId: Int = 0
        var accountName: String? = null
        var periods: List<Period> = ArrayList<Period>()
        /**
         * Worked out once by calculate in the three-argument constructor as the number of periods
         * where hasVolunteerSignedUp is true for this account. The no-argument constructor leaves
         * it at 0.
         */
        var josCheckedIn: Int = 0

        constructor() : super() {
        }

        constructor(accountId: Int, accountName: String?, periods: List<Period>) : super() {
            this.accountId = accountId
            this.accountName = accountName
            this.periods = periods

            calculate()
        }

        private fun calculate() {
            for (period in periods) {
                if (period.hasVolunteerSignedUp(this.accountId)) {
                    josCheckedIn++
                }
            }
        }
    }

    companion object {
        /**
         * Sets the list's layout height to the sum of every item's natural height plus the
         * dividers between items. For example, three 48 px items with 2 px dividers give 144 + 2 ×
         * 2 = 148 px.
         */
        fun setListViewHeightBasedOnItems(listView: ListView) {
            val listAdapter = listView.getAdapter()

            if (listAdapter == null) {
                // Pre-condition.
                return
            }

            val numberOfItems = listAdapter.getCount()

            // Get total height of all items.
            var totalItemsHeight = 0
            for (itemPos in 0..<numberOfItems) {
                // A null convertView makes the adapter build a new view for each measurement
                // instead of reusing one.
                val item = listAdapter.getView(itemPos, null, listView)

                // Zero for both specs means UNSPECIFIED with no size, so each view reports the
                // height it wants.
                item.measure(0, 0)
                totalItemsHeight += item.getMeasuredHeight()
            }

            // Get total height of all item dividers.
            val totalDividersHeight = listView.dividerHeight * (numberOfItems - 1)

            // Set list height.
            val params = listView.getLayoutParams()
            params.height = totalItemsHeight + totalDividersHeight
            listView.setLayoutParams(params)
        }
    }
}
