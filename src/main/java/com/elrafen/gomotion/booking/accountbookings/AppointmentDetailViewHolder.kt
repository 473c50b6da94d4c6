/*
 * Fills one appointment row from an AppointmentDetail whose fields may all be null. The names, the
 * status, the start and registration times and the payment type go into text views. The status
 * icon switches between canceled and booked. The info icon is shown only when payment info is
 * allowed and the booking is not canceled, and tapping it hands the item to the click callback.
 */
package com.elrafen.gomotion.booking.accountbookings

import androidx.core.view.isVisible
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.databinding.ItemAppointmentDetailBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper

class AppointmentDetailViewHolder(val itemBinding: ItemAppointmentDetailBinding,
                         val allowShowPaymentInfo: Boolean = true,
                                  private val onItemClicked: ((Any?) -> Any?)? = null) : BaseViewHolder<AppointmentDetail?>(
    itemBinding.root){
    override fun bind(data: AppointmentDetail?) {
        this.itemBinding.apply {
            tvTitle.text = data?.bookingName
            tvName.text = data?.memberName
            tvStatus.text = data?.displayStatus
            // Both times share one pattern: the full weekday name, then month/day/year, then
            // 12-hour time with an AM/PM marker.
            tvDateTime.text = DateFormatUtils.dateToString(data?.startTime, "EEEE, MM/dd/yyyy hh:mm a")
            tvRegTime.text = "Reg: ${DateFormatUtils.dateToString(data?.bookedAt, "EEEE, MM/dd/yyyy hh:mm a")}"
            tvPaymentPlanName.text = data?.paymentType
            // Any value other than canceled == true, null data included, shows the booked icon.
            val stateDrawable =  if (data?.canceled == true) {
                R.drawable.ic_booking_state_canceled
            } else {
                R.drawable.ic_booking_state_booked
            }
            ivStatus.setImageDrawable(UIHelper.getDrawable(stateDrawable))

            ivInfo.isVisible = allowShowPaymentInfo &&
                !data?.canceled.safe(true)
            // The listener is set again on each bind and replaces the old one, so a recycled row
            // passes its current item, which may be null.
            ivInfo.setOnClickListener {
                onItemClicked?.invoke(data)
            }
        }

    }
}
