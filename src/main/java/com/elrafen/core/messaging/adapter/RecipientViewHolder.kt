/*
 * Renders one recipient row by binding a RecipientUIState to the avatar, name and three channel
 * icons. Each icon's drawable shows whether that channel is verified or enabled. Its visibility
 * separately shows whether the option is offered at all.
 */
package com.elrafen.core.messaging.adapter

import android.view.View
import com.elrafen.core.R
import com.elrafen.core.databinding.UserMessageItemBinding
import com.elrafen.core.modeluistate.RecipientUIState
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder

class RecipientViewHolder(private val binding: UserMessageItemBinding) :
    BaseViewHolder<RecipientUIState>(binding.root) {
    override fun bind(data: RecipientUIState?) {
        // A null state returns before touching any view, so a recycled row keeps whatever the
        // previous bind left in it.
        if (data == null) return
        binding.avatarView.setUrl(data.avatarUrl, R.color.gray)
        binding.txtName.text = data.fullName
        // Drawable and visibility are set independently, so a hidden icon still gets its green or
        // gray image.
        binding.icEmail.setImageResource(
            if (data.isEmailVerified) {
                R.drawable.email_green
            } else R.drawable.email_gray
        )
        binding.icSMS.setImageResource(
            if (data.isSMSVerified) {
                R.drawable.sms_green
            } else R.drawable.sms_gray
        )
        binding.icPush.setImageResource(
            if (data.isPushEnabled) {
                R.drawable.push_notification_green
            } else R.drawable.push_notification_gray
        )

        binding.icEmail.visibility = if (data.showEmailOption) View.VISIBLE else View.GONE
        binding.icSMS.visibility = if (data.showSMSOption) View.VISIBLE else View.GONE
        binding.icPush.visibility = if (!data.showPushOption) View.GONE else View.VISIBLE
    }

}
