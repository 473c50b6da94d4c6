/*
 * Shows appointment rows in a list. setBookingList wraps each AppointmentDetail in a BaseItem
 * tagged VH_APPOINTMENT_TYPE and refreshes the whole list. getViewHolder turns that tag into an
 * AppointmentDetailViewHolder, and onBindViewHolder hands the matching item to it. Any other view
 * type or holder is passed on to BaseAdapter.
 */
package com.elrafen.gomotion.booking.accountbookings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.databinding.ItemAppointmentDetailBinding

class AccountBookingsAdapter(context: Context,
                                   var allowShowPaymentInfo: Boolean = true,
                                   private val onItemClicked: ((Any?) -> Any?)? = null) :
    BaseAdapter(context) {
    companion object {
        const val VH_APPOINTMENT_TYPE: Int = 1
    }

    /**
     * Replaces the items outright, so an empty list clears every row.
     */
    fun setBookingList(list: List<AppointmentDetail>) {
        items.clear()
        items.addAll(list.map {
            BaseItem(VH_APPOINTMENT_TYPE, it)
        })
        notifyDataSetChanged()
    }


    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutInflate = LayoutInflater.from(context)
        return when(viewType) {
            VH_APPOINTMENT_TYPE -> {
                val itemBinding = ItemAppointmentDetailBinding.inflate(layoutInflate, parent, false)
                // allowShowPaymentInfo is read when a holder is created, so a later change only
                // affects holders created afterwards.
                AppointmentDetailViewHolder(itemBinding, allowShowPaymentInfo, onItemClicked)
            }
            else ->
                super.getViewHolder(parent, viewType)
        }
    }

    /**
     * Items whose data is not an AppointmentDetail are left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is AppointmentDetailViewHolder -> {
                (items[position] as BaseItem).data.apply {
                    (this as? AppointmentDetail)?.let { holder.bind(it) }
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }

    }

}
