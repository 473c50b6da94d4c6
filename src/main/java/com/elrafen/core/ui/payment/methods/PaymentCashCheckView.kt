/*
 * Cash or check entry panel showing the amount, an optional check number group, notes and an
 * editable due date. The due date is held twice. The dueDate field seeds the date picker, and the
 * label shows whatever string setDueDate receives. Picking a date updates the field and notifies
 * dueDateCallback, but it does not refresh the label, so the callback owner is expected to call
 * setDueDate.
 */
package com.elrafen.core.ui.payment.methods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.R
import com.elrafen.core.databinding.PartialPaymentCashCheckBinding
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.vn.daltenor.commons.UIUtil
import java.util.Date

open class PaymentCashCheckView: LinearLayout {
    protected val binding: PartialPaymentCashCheckBinding;
    var dueDateCallback: ((dueDate: Date) -> Unit)? = null;
    var dueDate: Date? = null;
    /**
     * Setting this flag shows or hides the check number group immediately.
     */
    var isCheckOrReference: Boolean = false
        get() = field;
        set(value) {
            field = value;
            binding.checkGroup.visibility = if (isCheckOrReference) View.VISIBLE else View.GONE;
        }

    /**
     * Writes go to both the vertical and the horizontal amount labels; reads come from the
     * vertical one only.
     */
    var amount: CharSequence
        get() = binding.tvVerticalAmount.text;
        set(value) {
            binding.tvVerticalAmount.text = value;
            binding.tvHorizontalAmount.text = value;
        }

    constructor(context: Context): super(context) {
        binding = PartialPaymentCashCheckBinding.inflate(LayoutInflater.from(context),this, true);
        initLayout(null);
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        binding = PartialPaymentCashCheckBinding.inflate(LayoutInflater.from(context),this, true);
        initLayout(attrs);
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :  super(context, attrs, defStyleAttr) {
        binding = PartialPaymentCashCheckBinding.inflate(LayoutInflater.from(context),this, true);
        initLayout(attrs);
    }

    fun setCurrencySymbol(symbol: String) {
        binding.lblDollar.text = symbol;
    }

    fun getCheckValue(): String {
        return binding.etCheckNumber.text.toString();
    }

    fun setCheckValue(value: String) {
        binding.etCheckNumber.setText(value);
    }

    fun setCheckMissingValue(error: String) {
        binding.etCheckNumber.error = error;
        // Focus moves to the check field so the error popup is shown to the user.
        binding.etCheckNumber.requestFocus();
    }

    fun getNotes(): String {
        return binding.etNotes.text.toString();
    }

    fun setDueDate(dueDate: Date?, dueDateStr: CharSequence) {
        // Stores the Date for the picker separately from the already formatted display text.
        this.dueDate = dueDate;
        binding.tvDueDateValue.text = dueDateStr;
    }

    fun setupInvoiceTipView(message: String) {
        // The popover is anchored to the tapped tip icon and shows the given message.
        binding.icDueDateTip.setOnClickListener { v ->
            MsPopoverView.showInfoMessage(message, v, 1f,
                R.color.primary_white_text,
                R.color.black_transparent_balloon);
        }

    }

    /**
     * Called from every constructor after binding is assigned, so overrides can use binding.
     */
    open fun initLayout(attrs: AttributeSet?) {
        // The picker opens on the host FragmentActivity found from context, starting at the
        // current dueDate.
        binding.icEditDueDate.setOnClickListener { v ->
            DialogHelper.displayShortDatePickerDialog(UIUtil.scanForActivity(context) as? FragmentActivity,
            { selectedDate ->
                dueDate = selectedDate;
                // The stored date is updated before the callback runs, so the callback sees
                // dueDate already set.
                dueDateCallback?.also { it(selectedDate!!) };
            }, dueDate);
        }
    }
}
