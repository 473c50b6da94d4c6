/*
 * Replaces the settings body with a notice. Once the base view exists, the account and page
 * containers are hidden and only the information label stays visible, holding a resource message
 * styled as a spannable.
 */
package com.elrafen.socialfeed.setting.social

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

class NewFacebookSettingFragment : SocialSettingsFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = UIHelper.getResourceString(R.string.massage_faceook_account_publish_not_found)
        val str = SpannableString(message)
        val range = str.indexOf("Business Publisher")
        // Bold starts one character before "Business Publisher" and covers the rest of the
        // message.
        str.setSpan(StyleSpan(Typeface.BOLD), range - 1, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        binding.lblInformationInfo.setText(str, TextView.BufferType.SPANNABLE)
        binding.accountViewContainer.visibility = View.GONE
        binding.pagesViewContainer.visibility = View.GONE
        binding.lblInformationInfo.visibility = View.VISIBLE
    }
}
