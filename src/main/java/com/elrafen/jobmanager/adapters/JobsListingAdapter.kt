/*
 * Binds a list of jobs to rows of a list view, showing each job's name, slot counts, fill
 * percentage and checked-in count, and colouring the title bar by enabled state and empty slots.
 * setItems stores and sorts the list, and setCollapse stores the collapse and animation flags that
 * getView reads; both then call notifyDataSetChanged so every visible row is bound again. getView
 * reuses recycled rows through a view holder kept in the row's tag and passes row clicks to the
 * listener. A slot-management permission decides whether disabled jobs show slot figures and
 * whether jobs with no available slots can be clicked.
 */
package com.elrafen.jobmanager.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.jobmanager.events.jobslisting.JobItemViewHolder
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper

class JobsListingAdapter(context: Context): ExpandableAdapter(context) {
    /**
     * Nullable but starts empty; getCount reports 0 when it is null.
     */
    private var jobs : List<Job> ? = arrayListOf()
    /**
     * When true, each row hides its sub-item section and, if slots are shown, shows the
     * unfilled-slots header line instead.
     */
    private var isCollapse = false
    /**
     * Receives row clicks; while null, clicks do nothing.
     */
    var listener: JobAdapterListener? = null


    /**
     * Returns null only when the list is null; a position outside the list throws, as List.get
     * does.
     */
    override fun getItem(position: Int): Job? {
        return jobs?.get(position)
    }

    override fun getCount(): Int {
        return jobs?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val job = jobs?.get(position)
        val view: View
        val holder: JobItemViewHolder?
        if (convertView == null) {
            view = View.inflate(context, R.layout.job_item, null)
            holder = JobItemViewHolder().also {
                it.txtTotalDescription = view.findViewById(R.id.txtTotalDescription)
                it.txtName = view.findViewById(R.id.txtName)
                it.txtUnfilledSlots = view.findViewById(R.id.txtUnfilledSlots)
                it.txtUnfilledSlotsHeader = view.findViewById(R.id.txtUnfilledSlotsHeader)
                it.txtTotalSlots = view.findViewById(R.id.txtTotalSlots)
                it.txtSlotsFilled = view.findViewById(R.id.txtSlotsFilled)
                it.txtAccountsSignedUp = view.findViewById(R.id.txtAccountsSignedUp)
                it.txtSlotFilledPercentage = view.findViewById(R.id.txtSlotFilledPercentage)
                it.ltSubItem = view.findViewById(R.id.ltSubItem)
                it.ltTitle = view.findViewById(R.id.ltTitle)
                it.ltSlots = view.findViewById(R.id.ltSlots)
                view.tag = it
            }

        } else {
            view = convertView
            // If the recycled row's tag is not a holder, holder is null and the row is returned
            // without binding.
            holder = convertView.tag as? JobItemViewHolder
        }

        if (holder != null && job != null) {
            // Position and job go on tags so the click handler reads the values of the row's
            // latest binding, not those from when the row was first created.
            view.setTag(R.id.position_id, position)
            view.setTag(R.id.attached_object, job)
            view.setOnClickListener(fun(clicked: View) {
                val job = clicked.getTag(R.id.attached_object) as? Job
                // A job with no available slots is clickable only for users with the
                // slot-management permission.
                if (job == null || (job.calculatedAvailableSlots <= 0 && !PermissionHelper.isAllow("calevent_Edit_Job_Slot_Management"))) return
                // Falls back to position 0 if the tag is missing.
                listener?.onItemClicked(clicked.getTag(R.id.position_id) as? Int ?: 0, job)
            })
            holder.txtName?.setCompoundDrawablesWithIntrinsicBounds(0,0, if (job.isSelfAssigned) R.drawable.check_mark_in_circle else 0, 0)
            holder.txtName?.text = job.name

            // These stay 0 for a disabled job when the user lacks the permission, so the slot
            // views get zeros while they are hidden.
            var availableSlots = 0
            var filledSlots = 0
            var unfilledSlots = 0
            var slotFilledPercent  = 0
            if (job.isEnabled || PermissionHelper.isAllow("calevent_Edit_Job_Slot_Management")) {
                availableSlots = job.getCalculatedAvailableSlots();
                filledSlots = job.getCalculatedFilledSlots();
                unfilledSlots = job.getCalculatedEmptySlots();
                // toInt drops the fraction, so 66.7 becomes 66.
                slotFilledPercent = job.getCalculatedFilledPercentages().toInt();

                holder.ltSlots?.visibility = View.VISIBLE
                holder.txtUnfilledSlotsHeader?.visibility = if (isCollapse) View.VISIBLE else View.GONE
            } else {
                holder.ltSlots?.visibility = View.GONE
                holder.txtUnfilledSlotsHeader?.visibility = View.GONE
            }

            holder.txtTotalSlots?.text = availableSlots.toString();
            holder.txtSlotsFilled?.text = filledSlots.toString()
            holder.txtUnfilledSlots?.text = unfilledSlots.toString()
            holder.txtUnfilledSlotsHeader?.let {
                it.text = String.format("Unfilled Slots: %d", unfilledSlots)
            }

            // For 75 this gives "Slots Filled: 75%"; both spans start just after the colon, so "
            // 75%" is blue and bold while the label stays plain.
            var textSlotFilledFullRate = String.format("Slots Filled: %d", slotFilledPercent) + "%";
            var spanTxtSlotFilledFullRate = SpannableString(textSlotFilledFullRate);

            spanTxtSlotFilledFullRate.setSpan(
                    ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)),
                    (textSlotFilledFullRate.indexOf(":") + 1),
                    (textSlotFilledFullRate.length),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            spanTxtSlotFilledFullRate.setSpan(
                    StyleSpan(Typeface.BOLD),
                    (textSlotFilledFullRate.indexOf(":") + 1),
                    (textSlotFilledFullRate.length),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            holder.txtSlotFilledPercentage?.setText(spanTxtSlotFilledFullRate, TextView.BufferType.SPANNABLE)
            holder.txtAccountsSignedUp?.text = job.calculatedCheckedInVolunteers.toString()
            // Grey text when nobody is checked in, green otherwise.
            holder.txtAccountsSignedUp?.setTextColor(UIHelper.getResourceColor(context, if (job.calculatedCheckedInVolunteers == 0) R.color.second_text_color else R.color.primary_green_text))

            // Title colour: red for a disabled job, which also shows its description; blue for an
            // enabled job with empty slots; green for an enabled job with none.
            if (job.isEnabled) {
                holder.txtTotalDescription?.visibility = View.GONE
                if (job.calculatedEmptySlots > 0) {
                    holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue_background))
                } else {
                    holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green_background))
                }
            } else {
                holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_background))
                holder.txtTotalDescription?.visibility = View.VISIBLE
            }

            if (this.isCollapse) {
                // needsAnimation is the inherited flag last set by setCollapse; when it is set,
                // the section is animated, otherwise its visibility is set directly.
                if (needsAnimation) {
                    UIHelper.collapse(holder.ltSubItem);
                } else {
                    holder.ltSubItem?.visibility = View.GONE
                }
            } else {
                if (needsAnimation) {
                    UIHelper.expand(holder.ltSubItem);
                } else {
                    holder.ltSubItem?.visibility = View.VISIBLE
                }
            }
        }

        return view
    }

    override fun <T> setItems(items: List<T>, descendingOrder: Boolean) {

        // jobs holds the same list reference that is then passed to the name sort, with the order
        // given by descendingOrder.
        this.jobs = items as List<Job>

        JobDataManager.sortJobsByName(items, descendingOrder)
        notifyDataSetChanged()
    }

    /**
     * Both flags are read by getView during the rebind that notifyDataSetChanged triggers.
     */
    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {
        this.isCollapse = isCollapse
        this.needsAnimation = needsAnimation
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen hosting the list; it gets the clicked row's position and job.
     */
    interface JobAdapterListener {
        fun onItemClicked(position: Int, job: Job)
    }
}
