/*
 * Shows PaymentVerification items as RecyclerView rows, each with its source, formatted amount and
 * modified date, and passes taps on a row's verify and reject buttons to an optional listener. The
 * adapter keeps its own copy of the rows. The constructor list is copied in once, appendData adds
 * to the end with a range-insert notice, and clear empties it with a full refresh.
 */
package com.elrafen.finance.ui.verification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.PaymentVerificationItemBinding
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.payment.model.PaymentVerification

class PaymentVerificationAdapter(
    paymentVerifications: List<PaymentVerification>,
    val listener: OnPaymentVerificationListener?
) : RecyclerView.Adapter<PaymentVerificationAdapter.ViewHolder>() {

    /**
     * Callbacks for the two row buttons; each receives the item at the position the row was bound
     * to.
     */
    interface OnPaymentVerificationListener {
        fun onVerifyPayment(payment: PaymentVerification)
        fun onRejectPayment(payment: PaymentVerification)
    }

    /**
     * The backing list is separate from the caller's list, so appends and clears here leave that
     * list untouched.
     */
    private val items = ArrayList<PaymentVerification>()

    init {
        items.addAll(paymentVerifications)
    }

    fun appendData(data: List<PaymentVerification>) {
        val oldSize = items.size
        items.addAll(data)
        // Inserting at oldSize keeps the existing rows in place; for example, 10 rows plus 5 new
        // ones notifies positions 10 to 14.
        notifyItemRangeInserted(oldSize, data.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PaymentVerificationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(items[position])
        holder.itemBinding.btnVerify.setOnClickListener {
            listener?.onVerifyPayment(items[position])
        }
        holder.itemBinding.btnReject.setOnClickListener {
            listener?.onRejectPayment(items[position])
        }
    }

    override fun getItemCount(): Int {
        if (items.isEmpty()) return 0
        return items.size
    }

    class ViewHolder(val itemBinding: PaymentVerificationItemBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindData(item: PaymentVerification) {
            // The title shows the payment source and the price line shows the amount formatted by
            // Utils.formatPOSPrice.
            itemBinding.tvTitle.setText(item.source)
            itemBinding.tvPrice.setText(Utils.formatPOSPrice(item.amount))

            // The date line is the date label, a colon, then the modified date shown in local time
            // as month/day/year.
            val text = UIHelper.getResourceString(R.string.label_date) + ": " +
                    DateTimeUtil.getDisplayedLocalTime(item.modifiedDate, "MM/dd/yyyy")

            itemBinding.tvTime.setText(text)
        }
    }
}
