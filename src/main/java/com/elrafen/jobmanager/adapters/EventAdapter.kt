/*
 * Shows a list of events in pages of five rows, with a trailing "load more" row while more events
 * remain. setEvents or setItems copy the source list into events and may sort it in reverse
 * comparator order. validateDisplayEvent then copies a prefix of events into displayEvents, which
 * getCount and getView read. A null entry in displayEvents marks the load-more row, and tapping it
 * calls validateDisplayEvent(0) to append the next page. getDisplayItemsIndex reports how many
 * pages are shown so a later setEvents call can restore that count, and setCollapse re-binds every
 * row to collapse or expand its detail section.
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
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Calendar
import java.util.Collections
import kotlin.math.ceil
import kotlin.math.min

open class EventAdapter(private val context: Context) : ExpandableAdapter(context) {
    /**
     * Full source list, sorted when needSortEvent is true; displayEvents holds a prefix of it plus
     * an optional trailing null.
     */
    val events: MutableList<Event> = mutableListOf()
    /**
     * Read only when a list is set, so changing it does not re-sort events already held.
     */
    private var needSortEvent = true
    /**
     * Stays null until setEvents runs. While it is null, validateDisplayEvent only notifies and
     * getCount returns 0, so setItems alone shows no rows.
     */
    private var displayEvents: MutableList<Event?>? = null

    private var listener: EventAdapterListener? = null

    fun isNeedSortEvent(value: Boolean) {
        needSortEvent = value
    }

    override fun getItem(position: Int): Event = events[position]

    /**
     * The count includes the load-more null row when one is present.
     */
    override fun getCount(): Int = displayEvents?.size ?: 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val event = displayEvents?.get(position)
        val view: View
        val holder: EventViewHolder?
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.event_item, null)
            holder = EventViewHolder().apply {
                nextButton = view.findViewById(R.id.nextButton)
                txtName = view.findViewById(R.id.txtName)
                txtUnfilledSlots = view.findViewById(R.id.txtUnfilledSlots)
                txtDateRange = view.findViewById(R.id.txtDateRange)
                txtMonthRange = view.findViewById(R.id.txtMonthRange)
                txtTotalSlots = view.findViewById(R.id.txtTotalSlots)
                txtSlotsFilled = view.findViewById(R.id.txtSlotsFilled)
                txtAccountsSignedUp = view.findViewById(R.id.txtAccountsSignedUp)
                txtSlotFilledPercentage = view.findViewById(R.id.txtSlotFilledPercentage)
                txtYear = view.findViewById(R.id.txtYear)
                btnLoadMore = view.findViewById(R.id.btnLoadMore)
                ltCollapsible = view.findViewById(R.id.ltCollapsible)
                lblDeadline = view.findViewById(R.id.lblDeadline)
                sepDeadline = view.findViewById(R.id.sepDeadline)
                ltTitle = view.findViewById(R.id.ltTitle)
            }
            view.tag = holder
        } else {
            view = convertView
            // If a recycled view has no EventViewHolder tag, holder is null and the view is
            // returned unbound.
            holder = convertView.tag as? EventViewHolder
        }
        holder?.apply {
            btnLoadMore?.visibility = if (event == null) View.VISIBLE else View.GONE
            ltTitle?.visibility = if (event == null) View.GONE else View.VISIBLE
            // A null entry is the load-more row: only the button is shown, and tapping it appends
            // the next page of up to five events.
            if (event == null) {
                btnLoadMore?.setOnClickListener { validateDisplayEvent(0) }
                return view
            }

            val isSelfAssigned = event.isSelfAssigned
            val drawableId = if (isSelfAssigned) R.drawable.check_mark_in_circle else 0
            txtName?.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
            txtName?.text = event.name

            txtAccountsSignedUp?.text = event.calculatedCheckedInVolunteers.toString()

            txtAccountsSignedUp?.setTextColor(
                UIHelper.getResourceColor(
                    getContext(), if (event.calculatedCheckedInVolunteers == 0)
                        R.color.second_text_color
                    else
                        R.color.primary_green
                )
            )

            val startDate = event.startDate
            val endDate = event.endDate

            // With the permission and some unpublished unfilled slots, the count gets a suffix, so
            // 3 empty slots with 2 unpublished reads "Unfilled Slots: 3 (2)".
            var unfilledSlots = event.calculatedEmptySlots.toString()
            if (PermissionHelper.isAllow("calevent_Edit_Job_Slot_Management") && event.calculatedUnpublishedUnfilledSlots > 0) {
                unfilledSlots += " (${event.calculatedUnpublishedUnfilledSlots})"
            }
            val unfilledSlotsString = String.format("Unfilled Slots: %s", unfilledSlots)

            // The spans start just past the colon, so the label stays plain and only the space and
            // the value are red and bold.
            val message = SpannableString(unfilledSlotsString)
            message.setSpan(
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)),
                unfilledSlotsString.indexOf(":") + 1, unfilledSlotsString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            message.setSpan(
                StyleSpan(Typeface.BOLD),
                unfilledSlotsString.indexOf(":") + 1, unfilledSlotsString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            txtUnfilledSlots?.setText(message, TextView.BufferType.SPANNABLE)

            // The percentage is truncated, not rounded, so 66.9 shows as "Slots Filled: 66%". The
            // % sign is appended after formatting so it is not read as a format specifier.
            val slotsFilledPercentagesString = String.format(
                "Slots Filled: %d",
                event.calculatedFilledPercentages.toInt()
            ) + "%"
            val messageSlotsFilledPercentages = SpannableString(slotsFilledPercentagesString)
            messageSlotsFilledPercentages.setSpan(
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)),
                slotsFilledPercentagesString.indexOf(":") + 1, slotsFilledPercentagesString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            messageSlotsFilledPercentages.setSpan(
                StyleSpan(Typeface.BOLD),
                slotsFilledPercentagesString.indexOf(":") + 1, slotsFilledPercentagesString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            txtSlotFilledPercentage?.setText(
                messageSlotsFilledPercentages,
                TextView.BufferType.SPANNABLE
            )

            txtSlotsFilled?.text = event.calculatedFilledSlots.toString()
            txtTotalSlots?.text = event.calculatedAvailableSlots.toString()

            // Year, month and day are compared independently. Each shows one value when start and
            // end agree and a "start - end" pair otherwise, so days 28 and 3 give "28 - 3".
            val yearStartDate = UIHelper.getDateFieldValue(startDate, Calendar.YEAR)
            val yearEndDate = UIHelper.getDateFieldValue(endDate, Calendar.YEAR)
            if (yearStartDate == yearEndDate) {
                txtYear?.text = yearStartDate.toString()
            } else {
                txtYear?.text = String.format("%d - %d", yearStartDate, yearEndDate)
            }

            val monthStartDate = UIHelper.getDateFieldValue(startDate, Calendar.MONTH)
            val monthEndDate = UIHelper.getDateFieldValue(endDate, Calendar.MONTH)
            if (monthStartDate == monthEndDate) {
                txtMonthRange?.text = UIHelper.getMonthInShortString(context, monthStartDate)
            } else {
                txtMonthRange?.text = String.format(
                    "%s - %s",
                    UIHelper.getMonthInShortString(context, monthStartDate),
                    UIHelper.getMonthInShortString(context, monthEndDate)
                )
            }

            val dayStartDate = UIHelper.getDateFieldValue(startDate, Calendar.DAY_OF_MONTH)
            val dayEndDate = UIHelper.getDateFieldValue(endDate, Calendar.DAY_OF_MONTH)
            if (dayStartDate == dayEndDate) {
                txtDateRange?.text = dayStartDate.toString()
            } else {
                txtDateRange?.text = String.format("%d - %d", dayStartDate, dayEndDate)
            }

            // Captures this binding's position and event, so both the row and its next button
            // report the same item.
            val clickItem = View.OnClickListener {
                listener?.let {
                    if (it != null) {
                        it?.onItemClicked(position, event)
                    }
                }
            }

            view.setOnClickListener(clickItem)
            nextButton?.setOnClickListener(clickItem)

            sepDeadline?.visibility =
                if (event.isJobSignupDeadlinePassed) View.VISIBLE else View.GONE
            lblDeadline?.visibility =
                if (event.isJobSignupDeadlinePassed) View.VISIBLE else View.GONE

            // Name colour priority: red once the signup deadline has passed, otherwise blue while
            // empty slots remain, otherwise green.
            if (event.isJobSignupDeadlinePassed) {
                txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_red))
            } else {
                if (event.calculatedEmptySlots > 0) {
                    txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_blue))
                } else {
                    txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
                }
            }

            // Applied on every bind so a recycled row matches the adapter-wide collapse state.
            // Animation runs only when needsAnimation was set by setCollapse or setNeedsAnimation.
            if (isCollapsed) {
                if (needsAnimation) {
                    UIHelper.collapse(ltCollapsible)
                } else {
                    ltCollapsible?.visibility = View.GONE
                }
            } else if (needsAnimation) {
                UIHelper.expand(ltCollapsible)
            } else {
                ltCollapsible?.visibility = View.VISIBLE
            }
        }

        return view
    }

    fun setListener(listener: EventAdapterListener?) {
        this.listener = listener
    }

    /**
     * Once setEvents has run, the rows start again at the first page of the new list, as
     * setEvents(items, 0) shows them.
     */
    fun setItems(items: List<Event>?) {
        // Clears in place rather than replacing displayEvents, so displayEvents stays null if
        // setEvents has never run.
        events.clear()
        events.addAll(items.orEmpty())
        displayEvents?.clear()
        if (needSortEvent) {
            sortEvents()
        }
        validateDisplayEvent(0)
    }

    private fun sortEvents() {
        if (events.size <= 1) {
            return
        }
        // Sorts under a lock on events. The comparator is reversed, so the order is the opposite
        // of CacheDataManager's event comparator.
        synchronized(events) {
            Collections.sort(
                events, Collections.reverseOrder(CacheDataManager.getEventComparator())
            )
        }
    }

    /**
     * Counts the pages shown, ignoring the load-more null. For example, 10 events plus the null
     * give ceil(10/5) = 2, and 12 events give ceil(12/5) = 3, which setEvents(list, 3) restores as
     * all 12. Returns 0 before setEvents has run.
     */
    fun getDisplayItemsIndex(): Int {
        return displayEvents?.run {
            ceil((size - if (indexOf(null) >= 0) 1 else 0).toDouble() / DEFAULT_DISPLAY_ITEMS)
                .toInt()
        } ?: 0
    }

    fun setEvents(events: List<Event>?, displayIndex: Int) {
        this.events.clear()
        this.events.addAll(events.orEmpty())
        // A fresh display list makes the next validateDisplayEvent start from zero shown rows.
        displayEvents = mutableListOf()
        if (needSortEvent) {
            sortEvents()
        }
        validateDisplayEvent(displayIndex)
    }

    /**
     * A positive displayIndex rebuilds the list with that many pages; zero or less keeps the
     * current rows and appends one page.
     */
    fun validateDisplayEvent(displayIndex: Int) {
        if (events.isEmpty() || displayEvents == null) {
            notifyDataSetChanged()
            return
        }

        displayEvents?.run {
            if (displayIndex > 0) {
                clear()
            } else {
                // Drops the load-more marker so the new page is appended directly after the last
                // event.
                remove(null)
            }

            val currentDisplayCount = size
            // Capped at the events left. With 12 events and 10 shown, 10 + min(5, 2) = 12, so no
            // null is added; with 5 shown it gives 5 + min(5, 7) = 10, and a null follows.
            val newDisplayCount = currentDisplayCount + min(
                if (displayIndex <= 0) DEFAULT_DISPLAY_ITEMS else DEFAULT_DISPLAY_ITEMS * displayIndex,
                events.size - currentDisplayCount
            ).toInt()
            addAll(events.subList(currentDisplayCount, newDisplayCount))

            // A trailing null entry stands for the "load more" row
            if (size < events.size) {
                add(null)
            }

            notifyDataSetChanged()
        }
    }

    override fun isCollapse(): Boolean = isCollapsed

    /**
     * Notifies the list so each bound row re-runs the collapse logic in getView.
     */
    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {
        isCollapsed = isCollapse
        this.needsAnimation = needsAnimation
        notifyDataSetChanged()
    }

    override fun isNeedsAnimation(): Boolean = needsAnimation

    /**
     * Does not notify; the flag takes effect on the next bind.
     */
    override fun setNeedsAnimation(needsAnimation: Boolean) {
        this.needsAnimation = needsAnimation
    }

    /**
     * Caches the row's views; any of them is null if the inflated layout lacks that id.
     */
    class EventViewHolder {
        var txtName: TextView? = null
        var txtUnfilledSlots: TextView? = null
        var txtTotalSlots: TextView? = null
        var txtSlotsFilled: TextView? = null
        var txtAccountsSignedUp: TextView? = null
        var txtDateRange: TextView? = null
        var txtMonthRange: TextView? = null
        var txtYear: TextView? = null
        var txtSlotFilledPercentage: TextView? = null
        var btnLoadMore: View? = null
        var ltCollapsible: View? = null
        var lblDeadline: View? = null
        var sepDeadline: View? = null
        var nextButton: View? = null
        var ltTitle: View? = null
    }

    companion object {
        private const val DEFAULT_DISPLAY_ITEMS = 5
    }

    /**
     * Receives the display position and the event of a tapped row or its next button.
     */
    interface EventAdapterListener {
        fun onItemClicked(position: Int, key: Event)
    }
}
