/*
 * Combines a Stripe card input with a cardholder name field, a separate ZIP code field and a
 * save-card checkbox, and turns their contents into Stripe card parameters. Each constructor calls
 * initLayout, which inflates the layout once. XML attributes read there decide whether buildCard
 * validates first and whether the ZIP field is prefilled from the cached account. validate checks
 * name, card details, brand and ZIP in turn and shows inline error labels, while text watchers
 * hide those labels again as the user edits.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.stripe.android.model.Address
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.elrafen.core.R
import com.elrafen.core.databinding.CardInputViewBinding
import com.elrafen.core.views.setVisible
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

class CardInputWidget : LinearLayout {
    private lateinit var binding: CardInputViewBinding
    /**
     * Set from the validateOnBuild attribute; when false, buildCard skips validate, so no error
     * labels are shown and incomplete input can still produce params.
     */
    private var validateBuild = true

    constructor(context: Context?) : super(context) {
        initLayout(null)
    }

    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        initLayout(attributeSet)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout(attrs)
    }

    var cardNameHint: String?
        get() = binding.txtCardName.hint.toString()
        set(value) {
            binding.txtCardName.hint = value
        }

    var cardName: String?
        get() = binding.txtCardName.text?.toString()?.trim()
        set(value) {
            binding.txtCardName.setText(value)
        }

    var zipCode: String?
        get() = binding.tvZipCode.text?.toString()?.trim()
        set(value) {
            binding.tvZipCode.setText(value)
        }

    var isSavedCardVisible: Boolean
        get() = binding.chkSave.visibility == VISIBLE
        set(value) {
            binding.chkSave.visibility = if (value) View.VISIBLE else View.GONE
        }
    var isSavedCard: Boolean
        get() = binding.chkSave.isChecked
        set(value) {
            binding.chkSave.isChecked = value
        }

    var postalCodeEnabled: Boolean
        get() = binding.cardInputWidget.postalCodeEnabled
        set(value) {
            binding.cardInputWidget.postalCodeEnabled = value
        }

    val paymentMethodCard: PaymentMethodCreateParams.Card?
        get() = binding.cardInputWidget.paymentMethodCard


    /**
     * Reading this runs the full validation, so it also updates the error labels on screen.
     */
    val validCardFields: Boolean
        get() = validate()

    fun buildCard(): CardParams? {
        if (validateBuild && !validate())
            return null
        val result = binding.cardInputWidget.cardParams
        // The predicate trims any leading or trailing character at or below a space, which covers
        // whitespace and control characters; on a null result the safe calls do nothing.
        result?.name = binding.txtCardName.text?.toString()?.trim { it <= ' ' }

        // Uses the untrimmed field text; an address with this postal code is attached only when
        // the ZIP passes the same check validate uses, otherwise the params carry no address.
        val inputZipCode = binding.tvZipCode.text?.toString() ?: ""
        if (!Utils.isInvalidZipCode(inputZipCode, true, true)) {
            val builder = Address.Builder()
            builder.setPostalCode(inputZipCode)
            result?.address = builder.build()
        }
        return result
    }

    private fun validate(): Boolean {
        // When the name is empty, the card-info label is left as it was and the card details are
        // not checked, so valid stays false.
        val isMissingCardName = TextUtils.isEmpty(binding.txtCardName.text.toString())
        var valid = !isMissingCardName
        binding.tvValCardName.setVisible(isMissingCardName)
        //validate card info
        val card = binding.cardInputWidget.cardParams
        if (!isMissingCardName) {
            // A null cardParams from the Stripe widget means its card fields are incomplete or
            // invalid.
            valid = card != null
            binding.tvValCardInfo.text = UIHelper.getResourceString(R.string.msg_card_info_invalid)
            binding.tvValCardInfo.setVisible(card == null)
        }

        if (valid) {
            // valid can only be true here when the name is present and card is non-null, so the
            // non-null assertion holds.
            val isUnsupportedCrBrand = OnDeckConfiguration.isUnsupportedCreditCardBrand(card!!.brand.name)
            valid = !isUnsupportedCrBrand
            if (isUnsupportedCrBrand) {
                binding.tvValCardInfo.text = UIHelper.getResourceString(R.string.msg_card_brand_unsupported)
                binding.tvValCardInfo.visibility = View.VISIBLE
            }
        }

        // The ZIP is checked whatever the earlier results were, so several labels can show at
        // once; for example, an empty name and an empty ZIP show the name label and the empty-ZIP
        // message, and the method returns false.
        val txtZip = binding.tvZipCode.text.toString()
        if (Utils.isInvalidZipCode(txtZip, true, true)) {
            binding.tvValZipCode.visibility = View.VISIBLE
            binding.tvValZipCode.text = UIHelper.getResourceString(
                    if (TextUtils.isEmpty(txtZip)) R.string.msg_card_input_zip_code_empty else R.string.msg_card_input_zip_code_invalid
            )
            valid = false
        } else
            binding.tvValZipCode.visibility = View.GONE

        return valid
    }

    /**
     * Only afterTextChanged acts: edits to the name field hide both the name and card-info labels,
     * and edits to the ZIP field hide only the ZIP label.
     */
    private fun getOnEditTextFocus(sender: View): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (sender.id == R.id.txtCardName) {
                    binding.tvValCardInfo.visibility = View.GONE
                    binding.tvValCardName.visibility = View.GONE
                } else if (sender.id == R.id.tvZipCode) {
                    binding.tvValZipCode.visibility = View.GONE
                }
            }
        }
    }

    private fun initLayout(attributeSet: AttributeSet?) {
        binding = CardInputViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The ZIP is taken from tvZipCode instead, which is why buildCard builds the address
        // itself.
        binding.cardInputWidget.postalCodeEnabled = false //switch off default Postal Code field

        binding.tvZipCode.addTextChangedListener(getOnEditTextFocus(binding.tvZipCode))
        binding.txtCardName.addTextChangedListener(getOnEditTextFocus(binding.txtCardName))
        binding.txtCardName.hint = UIHelper.getResourceString(R.string.credit_card_name)
        binding.tvZipCode.hint = UIHelper.getResourceString(R.string.zip_code)
        binding.lblZipCode.text = UIHelper.getResourceString(R.string.zip_code)
        // Widgets created from code get no attributes, so validateBuild stays true and the ZIP is
        // not prefilled.
        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.CardInputWidget)
            validateBuild = array.getBoolean(R.styleable.CardInputWidget_validateOnBuild, true)
            val useAccountZip = array.getBoolean(R.styleable.CardInputWidget_useAccountZip, false)
            array.recycle()
            setAutofillAccountZipCode(useAccountZip)
        }
    }

    private fun setAutofillAccountZipCode(isSet: Boolean) {
        val accountZip = CacheDataManager.getCurrentUserAccountDetail()?.zip
        // When isSet is false or the cached account has no zip, null is passed through safe()
        // before being set.
        val autoFillZipCode = (if (isSet) accountZip else null).safe()
        // Setting the text fires the ZIP watcher, which hides the ZIP error label.
        binding.tvZipCode.setText(autoFillZipCode)
    }

}
