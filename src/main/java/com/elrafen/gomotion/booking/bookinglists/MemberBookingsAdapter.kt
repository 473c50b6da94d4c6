/*
 * Shows bookings grouped by member, with each member header row followed by that member's booking
 * rows; the booking rows under a collapsed header are hidden. The full submitted list is kept
 * privately, and the rows on screen are rebuilt from it by filterCollapsed whenever submit or
 * notifySectionChanged runs. Header and booking holders pass clicks on through callbacks copied
 * from the adapter when each holder is created.
 */
package com.elrafen.gomotion.booking.bookinglists

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.databinding.MemberBookingItemBinding
import com.elrafen.gomotion.databinding.MemberHeaderGroupEventsItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper

class MemberBookingsAdapter (context: Context): BaseAdapter(context) {
    /**
     * Gets the header's id and its collapsed flag as it stands at click time. Nothing here flips
     * the flag, so a new state must be set on the header and notifySectionChanged called before
     * the list changes.
     */
    var onSectionCollapsed: ((Long, Boolean) -> Unit)? = null
    var onBookingViewClicked: ((Int, Booking) -> Unit)? = null
    var onMemberClicked: ((Long) -> Unit)? = null

    /**
     * True when no shown header is expanded, which includes an empty list; booking rows are
     * ignored.
     */
    fun isCollapsedAll() = items.count { isHeader(it) && isExpanded(it) } == 0

    private fun isHeader(item: BaseItem) = item.data is MemberHeadBookingDetail

    private fun isExpanded(item: BaseItem) = (item.data as? MemberHeadBookingDetail)?.collapsed != true

    /**
     * Full unfiltered rows; items holds only the subset currently shown.
     */
    private val _items = mutableListOf<BaseItem>()
    fun submit (list: List<BaseItem>) {
        _items.clear()
        _items.addAll(list)
        notifySectionChanged()
    }
    /**
     * Rebuilds the shown rows from the full list, so this must run after a header's collapsed flag
     * changes for the change to appear.
     */
    fun notifySectionChanged() {
        this.items.clear()
        this.items.addAll(filterCollapsed(_items))
        notifyDataSetChanged()
    }

    // Drops the booking rows of members whose header section is collapsed
    private fun filterCollapsed(items: List<BaseItem>): List<BaseItem> {
        // Example: headers for member 1 (collapsed) and member 2 (expanded) give collapsedIds [1],
        // so only member 1's bookings drop out.
        val collapsedSections = items.filter { (it.data as? MemberHeadBookingDetail)?.collapsed == true }
        val collapsedIds = collapsedSections.map { (it.data as? MemberHeadBookingDetail)?.id ?: 0.0 }
        // Type-0 rows (headers) are always kept, as are rows whose data is not a Booking or whose
        // memberId is null.
        return items.filter { item ->
            if (item.type == 0) true
            else {
                val booking = item.data as? Booking ?: return@filter true
                booking.memberId?.let { it !in collapsedIds } ?: true
            }
        }
    }

    /**
     * View type 0 builds a header holder and any other value builds a booking holder. Callbacks
     * are read only here, so they must be set before holders are created.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(context)
        return when(viewType) {
            0 -> { // head
                val binding = MemberHeaderGroupEventsItemBinding.inflate(inflater, parent, false)
                HeaderGroupHolder(binding).apply {
                    onSectionCollapse = this@MemberBookingsAdapter.onSectionCollapsed
                    onMemberClicked = this@MemberBookingsAdapter.onMemberClicked
                }
            }
            else -> { // item
                val binding = MemberBookingItemBinding.inflate(inflater, parent, false)
                MemberBookingItemViewHolder(binding).apply {
                    onBookingClicked = this@MemberBookingsAdapter.onBookingViewClicked
                }
            }
        }
    }

    /**
     * If the row's data does not match the holder's type, nothing is assigned and the holder keeps
     * its previous data.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is HeaderGroupHolder -> {
                (items[position].data as? MemberHeadBookingDetail)?.let { holder.data = it }
            }
            is MemberBookingItemViewHolder -> {
                (items[position].data as? Booking)?.let {
                    holder.data = it
                }
            }
        }
    }

    private inner class HeaderGroupHolder (val binding: MemberHeaderGroupEventsItemBinding): BaseViewHolder<MemberHeadBookingDetail>(binding.root) {
        var onSectionCollapse: ((memberId: Long, collapsed: Boolean) -> Unit)? = null
        var onMemberClicked: ((memberId: Long) -> Unit)? = null
        private var memberId: Long? = null
        init {
            itemView.setOnClickListener {
                data?.also { data -> onSectionCollapse?.invoke(data.id, data.collapsed) }
            }
            binding.llMemberInfo.setOnClickListener {
                // memberId is only set in bind.
                onMemberClicked?.invoke(memberId.safe())
            }
        }
        /**
         * Null data leaves the row untouched. When collapsed, only llHeader is hidden and the
         * header row itself stays visible.
         */
        override fun bind(data: MemberHeadBookingDetail?) {
            data ?: return
            memberId = data.id
            AmaUICompat.displayMemberUI(
                listOf(
                    binding.memberListName,
                    binding.imgMemberAvatar
                ), data
            )
            binding.tvClassCount.text = formatTotal(data.totalEvent)
            binding.llHeader.visibility = if (data.collapsed) View.GONE else View.VISIBLE
        }

        /**
         * The count fills the %s slot and is styled in blue_ocean at 1.3x size; for total 3 the
         * text is 3 followed by the plural label chosen for 3.
         */
        private fun formatTotal (total: Int): CharSequence {
            return UIHelper.formatSpannableString(
                "%s ${UIHelper.getQuantityResourceString(R.plurals.label_plural_books, total)}",
                total.toString(),
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.blue_ocean)),
                RelativeSizeSpan(1.3f),
            )
        }
    }
}
