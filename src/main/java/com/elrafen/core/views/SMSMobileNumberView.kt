/*
 * Shows a mobile number next to an SMS icon, with an optional verify button and an optional
 * verification date, as one FrameLayout that inflates a view-binding layout into itself. Each
 * constructor calls initLayout, so binding is set before any getter or setter can use it. If a
 * getter or setter ran earlier, the lateinit access would throw. The setters switch each part
 * between VISIBLE and GONE based on its content, and GONE also frees the layout space.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.elrafen.core.databinding.PartialSmsMobileNumberViewBinding
import com.elrafen.gomocomponents.widgets.GMTextView

class SMSMobileNumberView: FrameLayout {
    private lateinit var binding: PartialSmsMobileNumberViewBinding

    constructor(context: Context): super(context, null) {
        initLayout();
    }
    
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initLayout();
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initLayout();
    }

    private fun initLayout() {
        val inflater = LayoutInflater.from(context)
        // Passing true for attachToRoot adds the inflated views as children of this FrameLayout.
        binding = PartialSmsMobileNumberViewBinding.inflate(inflater, this, true)
    }

    fun getTvMobileNumber(): GMTextView {
        return binding.tvMobileNumber
    }

    fun getIvIcon(): ImageView {
        return binding.ivSMS
    }
    
    fun setMobileNumber(mobileNumber: CharSequence?, hideIconIfEmpty: Boolean) {
        this.binding.tvMobileNumber.text = mobileNumber
        // Blank text such as "  " counts as empty, so whitespace alone hides the number.
        val isVisible = !mobileNumber.isNullOrBlank()
        binding.tvMobileNumber.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Example: a null number with hideIconIfEmpty false leaves the icon group visible while
        // the number itself is GONE.
        binding.smsNumberGroup.visibility = if (!isVisible && hideIconIfEmpty) View.GONE else View.VISIBLE
    }
    
    fun displayVerifyButton(displayed: Boolean, onClick: ((String)->Unit)?) {
        binding.btnVerify.visibility = if (displayed) View.VISIBLE else View.GONE
        // The listener is set even when the button is hidden. It reads the number's text when
        // clicked, so it sends the current number and not the one shown when this method was
        // called.
        binding.btnVerify.setOnClickListener {(
            onClick?.invoke(binding.tvMobileNumber.text.toString())
        )}
    }
    
    fun setSMSMobileTag(tagField: Int, tagValue: Any) {
        this.binding.tvMobileNumber.setTag(tagField, tagValue)
    }
    
    fun setVerificationDate(verificationDate: String?) {
        this.binding.tvVerificationDate.text = verificationDate
        // Only an empty string hides the date. Unlike setMobileNumber, text made only of
        // whitespace stays visible.
        this.binding.tvVerificationDate.visibility = if (verificationDate?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }
}
