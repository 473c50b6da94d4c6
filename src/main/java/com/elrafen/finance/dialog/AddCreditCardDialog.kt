/*
 * Shows a dialog where the user enters a cardholder name, card details in the Stripe card input
 * widget and a zip code, then validates them and reports an EditCardInfo to the listener. The
 * binding is created in onCreateView, both buttons go through handleDone, and text watchers hide
 * error labels as the user types. Done dismisses only after validateOrUpdateCardInfo passes, and
 * buildCardInfo then merges the name and zip into the widget's card params. setThisCard must be
 * called before the view is created, because the add or edit title is chosen there.
 */
package com.elrafen.finance.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.stripe.android.model.Address
import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceAddCreditCardDlgBinding
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceConstants
import com.elrafen.finance.model.EditCardInfo
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.payment.interfaces.IPaymentMethodInfo

class AddCreditCardDialog : BaseDialog() {

    private var accountId: Int = 0
    private var accountName: String? = null

    /**
     * The card being edited, or null when adding; it goes back to the listener unchanged and
     * supplies the cardId.
     */
    private var thisCard: IPaymentMethodInfo? = null
    private var binding: FinanceAddCreditCardDlgBinding? = null
    var listener: AddCreditCardDialogListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FinanceAddCreditCardDlgBinding.inflate(inflater, container, false)
        initUIView(binding!!.root)
        return binding!!.root
    }

    override fun readArguments() {
        super.readArguments()
        // Account_Id is the same key SimulateProcess writes; when the arguments exist but lack the
        // name key, accountName becomes an empty string.
        accountId = arguments?.getInt("Account_Id").safe(0)
        accountName = arguments?.getString(FinanceConstants.KEY_FINANCE_ACCOUNT_NAME_WL, "")
    }

    private fun initUIView(view: View) {
        binding?.btnCancel?.setOnClickListener { handleDone(it) }

        setTitle(
            UIHelper.getResourceString(
                if (thisCard != null) {
                    R.string.fn_title_edit_credit_card_dialog
                } else {
                    R.string.fn_title_add_credit_card_dialog
                }
            )
        )

        // Validating
        binding?.tvCardName?.addTextChangedListener(
            getOnEditTextFocus(
                binding?.tvCardName
            )
        )
        // Each watcher is built for its own field, so afterTextChanged can tell from the sender's
        // id which error labels to hide.
        binding?.tvZipCode?.addTextChangedListener(
            getOnEditTextFocus(
                binding?.tvZipCode
            )
        )

        binding?.btnDone?.setOnClickListener { handleDone(it) }
        binding?.ltCCUsages?.visibility = View.GONE
        binding?.lblZipCode?.text = UIHelper.getResourceString(R.string.zip_code)
        // The widget's own postal code entry is off, so tvZipCode supplies it, and buildCardInfo
        // copies it into the card params' address.
        binding?.cardInputWidget?.setPostalCodeEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the zip field is cleared each time and the name is refilled
        // whenever accountName is non-empty.
        initValueField()
    }

    private fun disableCardInputAutoSuggestions(parentView: ViewGroup) {
        val childCount = parentView.childCount
        for (i in 0 until childCount) {
            when (val childAt = parentView.getChildAt(i)) {
                is EditText -> {
                    childAt.inputType = childAt.inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                }

                is ViewGroup -> {
                    disableCardInputAutoSuggestions(childAt)
                }

                else -> {}
            }
        }
    }

    private fun initValueField() {
        binding?.tvZipCode?.setText("")
        if (!TextUtils.isEmpty(accountName)) {
            binding?.tvCardName?.setText(accountName)
        }
    }

    /**
     * Checks run in order: non-empty name, then non-null widget card params, then a supported
     * brand, and each card check runs only if the earlier ones passed. The zip check always runs,
     * so an empty name with an empty zip returns false and shows both the name error and the empty
     * zip message.
     */
    private fun validateOrUpdateCardInfo(): Boolean {
        val cardName = binding?.tvCardName?.text
        var validInfo: Boolean = cardName?.isNotEmpty() == true
        view?.findViewById<View>(R.id.tvValCardName)?.apply {
            show(!validInfo)
        }
        val cardInfo = binding?.cardInputWidget?.cardParams
        val txtValCardInfo = view?.findViewById<TextView>(R.id.tvValCardInfo)
        if (validInfo) {
            validInfo = cardInfo != null
            txtValCardInfo?.apply {
                text = "The card info must be valid."
                visibility = if (cardInfo == null) View.VISIBLE else View.GONE
            }
        }

        if (validInfo) {
            val ccBrandName = cardInfo?.brand?.name
            // Unsupported brands reuse the card-info label for their message.
            validInfo = !OnDeckConfiguration.isUnsupportedCreditCardBrand(ccBrandName)
            if (!validInfo) {
                txtValCardInfo?.apply {
                    text = "The card brand is not supported."
                    visibility = View.VISIBLE
                }
            }
        }

        var zipCode = getZipCode()
        val txtValZipCode = view?.findViewById<TextView>(R.id.tvValZipCode)
        if (Utils.isInvalidZipCode(zipCode, true, true)) {
            txtValZipCode?.apply {
                visibility = View.VISIBLE
                text =
                    if (zipCode.isBlank()) "The zip code can not be empty." else "Invalid zip code."
            }
            validInfo = false
        } else {
            txtValZipCode?.apply {
                show(false)
            }
        }

        return validInfo
    }

    /**
     * Editing the name hides both the name and card-info errors, while editing the zip hides only
     * the zip error. The card widget has no watcher, so a card-info error clears only through the
     * name field or the next validation.
     */
    private fun getOnEditTextFocus(sender: View?): TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            view?.run {
                when (sender?.id) {
                    R.id.tvCardName -> {
                        findViewById<View>(R.id.tvValCardInfo)?.apply {
                            show(false)
                        }
                        findViewById<View>(R.id.tvValCardName)?.apply {
                            show(false)
                        }
                    }

                    R.id.tvZipCode -> {
                        findViewById<View>(R.id.tvValZipCode)?.apply {
                            show(false)
                        }
                    }

                    else -> {}
                }
            }
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private fun handleDone(v: View) {
        when (v) {
            // If validation fails, the dialog stays open with its errors. On success the listener
            // gets the original thisCard, which is null when adding, and the new info before the
            // dialog closes.
            binding?.btnDone -> {
                if (validateOrUpdateCardInfo()) {
                    listener?.onCreditCardUpdated(thisCard, buildCardInfo())
                    dismiss()
                }
            }

            binding?.btnCancel -> {
                dismiss()
            }
        }
    }

    fun setThisCard(card: IPaymentMethodInfo?) {
        thisCard = card
    }

    fun setAccountName(accountName: String?) {
        this.accountName = accountName
    }

    private fun getZipCode(): String {
        return binding?.tvZipCode?.text.toString()
    }

    private fun buildCardInfo(): EditCardInfo {
        val cardInfo = EditCardInfo()
        cardInfo.cardId = thisCard?.id.safe(0).toLong()
        cardInfo.buildName(binding?.tvCardName?.text.toString())
        cardInfo.buildZipCode(getZipCode())
        val paramCard = binding?.cardInputWidget?.cardParams
        if (paramCard != null) {
            // The name comes from cardInfo.cardName as set by buildName, not from the raw field
            // text.
            paramCard.name = cardInfo.cardName
            val zipCode = getZipCode()
            // The address is attached only when the zip passes the same check used in validation.
            if (!Utils.isInvalidZipCode(zipCode, true, true)) {
                val builder = Address.Builder().setPostalCode(zipCode)
                paramCard.address = builder.build()
            }
            cardInfo.stripeCard = paramCard
        }
        // Read apart from cardParams, so this can be set even when stripeCard was left unset
        // because the params were null.
        cardInfo.card = binding?.cardInputWidget?.paymentMethodCard
        return cardInfo
    }

    override fun onDestroyView() {
        // With the binding cleared, later binding?. calls do nothing, so late callbacks cannot
        // reach the destroyed views.
        binding = null
        super.onDestroyView()
    }

    interface AddCreditCardDialogListener {
        fun onCreditCardUpdated(cc: IPaymentMethodInfo?, editInfo: EditCardInfo)
    }
}
