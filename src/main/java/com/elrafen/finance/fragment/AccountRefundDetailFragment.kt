/*
 * Specialises the refund detail dialog for account refunds by overriding hooks of
 * RefundDetailFragment. It fills the created-at and created-by fields, bolds the credit amount in
 * the refund credit sentence, and gates the delete button and its confirmation text. Deleting goes
 * through the view model, and the observer attached in onViewCreated reacts to its result.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.onegravity.rteditor.spans.BoldSpan
import com.elrafen.core.R
import com.elrafen.core.databinding.RefundInfoViewCreatedBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import org.greenrobot.eventbus.EventBus

class AccountRefundDetailFragment : RefundDetailFragment() {
    private val viewModel: AccountRefundDetailViewModel by viewModels()

    private var bindingCreateFinance: RefundInfoViewCreatedBinding? = null

    override fun getLayoutCreateFinance(): View? {
        // The binding is inflated only on the first call and then reused, so later calls just
        // refresh its two texts.
        if (bindingCreateFinance == null) {
            bindingCreateFinance = RefundInfoViewCreatedBinding.inflate(LayoutInflater.from(context))
        }
        // View data
        return bindingCreateFinance?.run{
            createdAt.text = getStringCreatedAtWithTZ()
            createdBy.text = financeData?.createdByAccountName
            root
        }
    }

    override fun setDataToLayoutExtend(view: View?) {
        super.setDataToLayoutExtend(view)

        /*** Refund Credit: the amount between "of" and "was" is shown in bold ***/
        if (visibilityLayoutRefundCredit == View.VISIBLE) {
            val rawString = UIHelper.getResourceString(R.string.account_refund_credit)
            val amountToShow = financeData?.credit?.displayAmount.safe()
            val creditStringRaw = String.format(rawString,
                Utils.formatPOSPrice(amountToShow))
            val creditStringSpanned = SpannableString(creditStringRaw)
            // The bold span starts two characters past "of" so the word itself stays plain, and it
            // ends just before "was". For "A credit of $5.00 was added" only " $5.00 " is bold.
            var start: Int = creditStringRaw.indexOf("of")
            var end: Int = creditStringRaw.indexOf("was")
            val ofTextSpan = BoldSpan()
            creditStringSpanned.setSpan(ofTextSpan, start + 2, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            bindingExtendFinance?.creditAmount?.text = creditStringSpanned
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    /**
     * The parameter is only handed to the superclass. The delete observer is always attached to
     * this fragment's own view model.
     */
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // On a true result the change event is posted before the toast, and the dialog is then
        // closed. A false result does nothing.
        this.viewModel.onDeleteRefundResult.observe(viewLifecycleOwner) { onDeleteRefundResult ->
            if (onDeleteRefundResult) {
                EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"))
                Toast.makeText(context, "Delete refund successfully.", Toast.LENGTH_SHORT).show()
                this.dismiss()
            }
        }
    }

    /**
     * The credit sentence in setDataToLayoutExtend is built only when this is VISIBLE.
     */
    override val visibilityLayoutRefundCredit: Int
        get() = if (financeData?.credit != null) View.VISIBLE else View.GONE

    override fun isVisibleBtnDelete(): Boolean {
        return financeData?.canRemoveRefundItem().safe()
    }

    override val contentDialogConfirm: String? get() {
        return UIHelper.getResourceString(R.string.message_confirm_removing_refund_item)
    }

    override fun deleteFinance() {
        // The outcome arrives later through onDeleteRefundResult, not as a return value.
        viewModel.deleteRefund(financeData?.id)
    }
}
