/*
 * Binds one booking card and lists its appointments in a nested RecyclerView. bind fills the
 * card's fields, or shows only the empty text for a placeholder booking, and passes the
 * appointments to BookingAppointmentAdapter. Clicks on the card or its mail button are reported
 * through onBookingClicked with the clicked view's id.
 */
package com.elrafen.gomotion.booking.bookinglists

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.NumberUtils
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.booking.model.Appointment
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.databinding.BookingAppointmentItemBinding
import com.elrafen.gomotion.databinding.MemberBookingItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.util.CommonUtil

class MemberBookingItemViewHolder (
    val itemBinding: MemberBookingItemBinding
) : BaseViewHolder<Booking>(itemBinding.root) {
    /**
     * Receives the clicked view's id and the bound booking, so a single callback can tell the card
     * from the mail button.
     */
    var onBookingClicked:((Int,Booking)-> Unit)? = null

    private val appointmentAdapter = BookingAppointmentAdapter(context)
    init {
        itemBinding.run {
            root.setOnClickListener {
                // data stays null until bind runs, so a click before then is ignored.
                data?.run {
                    onBookingClicked?.invoke(it.id, data!!)
                }
            }
            btnSendMail.setOnClickListener {
                data?.run {
                    onBookingClicked?.invoke(it.id, data!!)
                }
            }

            rcvAppointments.layoutManager = LinearLayoutManager(context)
            rcvAppointments.setHasFixedSize(true)
            rcvAppointments.adapter = appointmentAdapter
        }
    }

    override fun bind(data: Booking?) {
        // A null booking leaves the row showing whatever it held before.
        if (data == null) return
        //top header
        val empty = (data!!.id == -1)
        itemBinding.run {
            vProgramColor.isVisible = !empty
            vProgramColor.isVisible = !empty
            vItemContain.isVisible = !empty
            tvEmpty.isVisible = empty
            // A null appointment list becomes empty, which clears rows left from an earlier
            // booking.
            appointmentAdapter.submit(data!!.appointments ?: listOf())

            data?.let { booking ->
                CommonUtil.getColorFromString(booking.programColor)?.let {
                    vProgramColor.setBackgroundColor(it)
                }
                tvEventName.text = booking.eventName
                tvProgram.text = booking.programName
                tvSubProgram.text = booking.subProgramName
                tvLocation.text = booking.location
                setDuration(booking)
                setInstructor(booking)
            }
        }
    }

    private fun setInstructor(booking: Booking) {
        // Any id that safe() does not turn into a value above zero hides the instructor row and
        // the mail button.
        val hasInstructor = booking.instructorId.safe() > 0
        itemBinding.run {
            ltInstructors.isVisible = hasInstructor
            tvInstructorsName.text = booking.instructorName
            // A null isEnabledSendMail counts as false.
            btnSendMail.isVisible =
                (booking.isEnabledSendMail == true && hasInstructor)
        }
    }

    private fun setDuration(booking: Booking) {
        itemBinding.tvDuration.text =
            NumberUtils.getDurationValue(booking.duration)
    }

    /**
     * Owns its backing list. submit replaces the whole content instead of merging.
     */
    class BookingAppointmentAdapter(
        val mContext: Context,
        val bookingAppointments: MutableList<Appointment> = mutableListOf()
    ) : RecyclerView.Adapter<BookingAppointmentViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BookingAppointmentViewHolder {
            return BookingAppointmentViewHolder(
                BookingAppointmentItemBinding.inflate(
                    LayoutInflater.from(mContext), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: BookingAppointmentViewHolder, position: Int) {
            holder.bind(bookingAppointments[position])
        }

        override fun getItemCount(): Int {
            return bookingAppointments.size
        }

        fun submit(list: List<Appointment>) {
            bookingAppointments.clear()
            bookingAppointments.addAll(list)
            // Rebinds every row, because no per-item change is worked out.
            notifyDataSetChanged()
        }
    }

    class BookingAppointmentViewHolder(val binding: BookingAppointmentItemBinding) :
        BaseViewHolder<Appointment>(binding.root) {
        override fun bind(data: Appointment?) {
            // A null appointment keeps the previous text.
            if (data == null) return
            binding.run {
                // Two formats of the same date joined by " @ ": weekday and date first, then
                // 12-hour time with AM/PM. A single y prints the whole calendar year and, unlike
                // yyyy, is not swapped for the locale's date style.
                tvDateTime.text =
                    "${DateFormatUtils.dateToString(data.getDate(), "E - MM/dd/y")} @ ${
                        DateFormatUtils.dateToString(
                            data.getDate(),
                            "hh:mm a"
                        )
                    }"
            }
        }
    }
}
