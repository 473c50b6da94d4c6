/*
 * Shows an annual fee's paid date and lets the user change or delete it, reporting each request to
 * an AnnualFeeListener. setAnnualFeeDate stores the person and date that the change-date dialog
 * later receives, and renders either a not-paid text or the formatted date with an optional
 * expired suffix and matching colour. canEditAnnualFee shows or hides the change button at once,
 * but the delete button's visibility is only recomputed inside setAnnualFeeDate, so set the flag
 * before the date. Deleting asks for confirmation only when msgDeleteConfirmation holds text.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.PartialAnnualFeeViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Date

class AnnualFeeView : FrameLayout {
    private var personName: String? = null
    private var feeDate: Date? = null

    /**
     * Callbacks the host implements; the view never changes its own displayed date, it only
     * reports what the user asked for.
     */
    interface AnnualFeeListener {
        fun onAnnualFeeChanged(date: Date)
        fun onAnnualFeeRemoved()
    }

    private lateinit var binding: PartialAnnualFeeViewBinding
    var label: String? = null
        set(value) {
            field = value
            // Appends a colon, so a label of "Fee" renders as "Fee:".
            binding.tvAnnualLabel.text = "$value:"
        }

    constructor(context: Context) : super(context) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initLayout(attrs)
    }

    private fun initLayout(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated layout to this FrameLayout; every setter reads views through this
        // binding, so each constructor must run this before any setter is used.
        binding = PartialAnnualFeeViewBinding.inflate(inflater, this, true)
        initListener()
    }

    val dateFormat = "MM/dd/yyyy"
    var listener: AnnualFeeListener? = null
    private fun initListener() {
        binding.btnDelete.setOnClickListener {
            // A null or empty message skips the dialog and reports removal straight away.
            if (msgDeleteConfirmation?.isNotEmpty() == true) {
                showRemoveConfirmationAlert()
            } else {
                listener?.onAnnualFeeRemoved()
            }
        }
        binding.btnChangeDate.setOnClickListener {
            // Passes the person and date saved by the last setAnnualFeeDate call; the date picked
            // in the dialog goes to the listener.
            ClassMembershipChangeTimeDialog.openChangeTimeDialog(personName, feeDate) {
                listener?.onAnnualFeeChanged(it)
            }
        }
    }

    var msgDeleteConfirmation: String? = null

    fun setAnnualFeeDate(personName: String?, date: Date?, isExpired: Boolean) {
        this.personName = personName
        feeDate = date
        // A null date means not paid: grey text, and no delete button whatever canEditAnnualFee
        // says.
        if (date == null) {
            binding.tvAnnualValue.text = context.getString(R.string.label_not_paid)
            binding.tvAnnualValue.setTextColor(ContextCompat.getColor(context, R.color.second_text_color))
            binding.btnDelete.visibility = View.GONE
        } else {
            // Formats with dateFormat and, when expired, adds the expired label in parentheses
            // after a space; expired dates turn red, current ones blue.
            val text = DateFormatUtils.dateToString(date, dateFormat) + (if (isExpired) {
                " (${context.getString(R.string.label_expired)})"
            } else {
                ""
            })
            binding.tvAnnualValue.text = text
            binding.tvAnnualValue.setTextColor(ContextCompat.getColor(context, if (isExpired) R.color.primary_red_text else R.color.primary_blue_text))
            // Uses canEditAnnualFee as it stands now; changing the flag later does not update this
            // button.
            binding.btnDelete.visibility = if (canEditAnnualFee) VISIBLE else GONE
        }
    }

    fun setHorizontalLabelPadding(padding: Int) {
        binding.tvAnnualLabel.setStartEndPadding(padding)
    }

    var canEditAnnualFee = false
        set(value) {
            field = value
            binding.btnChangeDate.visibility = if (value) VISIBLE else GONE
        }

    private fun showRemoveConfirmationAlert() {
        // Only the OK button triggers removal; cancelling leaves everything as it was.
        DialogHelper.displayConfirmDialog(
            context,
            UIHelper.getResourceString(R.string.label_confirm),
            msgDeleteConfirmation,
            UIHelper.getResourceString(R.string.label_delete),
            UIHelper.getResourceString(R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    listener?.onAnnualFeeRemoved()
                }

                override fun onCancelButtonClicked() {
                }
            }
        )
    }
}
