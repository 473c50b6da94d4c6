/*
 * Shows one member's avatar, name and USA Swimming registration state. bind looks up extra member
 * details from the dashboard data held by GMDashboardManager and falls back to the model's own
 * name when no detail is found. It then picks the icon, text and text color from the member's
 * registration and expiry flags.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.DashboardItemUsaSwimmingMemberBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.business.GMDashboardManager

class USASwimmingMemberViewHolder(val binding: DashboardItemUsaSwimmingMemberBinding): BaseViewHolder<HomeDashboardUSASwimming.DashboardUSAMember>(binding.root) {
    /**
     * Both drawables load lazily, once per holder, and are reused on every bind.
     */
    private val usasIconDisabled: Drawable? by lazy { ContextCompat.getDrawable(context, R.drawable.usa_swimming_disabled) }
    private val usasIconEnabled: Drawable? by lazy { ContextCompat.getDrawable(context, R.drawable.usa_swimming_icon) }

    init {
        binding.registrationInfoView.ivIcon.visibility = View.VISIBLE
        // The enabled icon is the default until bind replaces it.
        binding.registrationInfoView.icon = ContextCompat.getDrawable(context, R.drawable.usa_swimming_icon)
    }
    override fun bind(data: HomeDashboardUSASwimming.DashboardUSAMember?) {
        data?.let {
            val memberDetail = GMDashboardManager.getInstance().dashboardData.getMemberDetailById(it.id)
            // The 60 dp size in pixels goes into the avatar URL request.
            val size = UIHelper.dpToPixel(60).toInt()
            binding.avatar.setData(AMAUtilities.getMemberAvatarUrl(it.id,size), R.color.gray, memberDetail?.getDateOfBirth(true))
            binding.tvName.text = memberDetail?.getFullNameInList() ?: it.name
            // The enabled icon appears only for members who are registered and not expired.
            binding.registrationInfoView.icon = if (it.isUSASRegistered && !it.isExpired) usasIconEnabled else usasIconDisabled
            binding.registrationInfoView.textView.apply {
                // Primary color is the default; the first two branches below override it.
                setTextColor(ContextCompat.getColor(context, R.color.primary_text_color))
                // The unregistered check comes first, so a member who is not registered shows the
                // not-registered label even if isExpired is set.
                val message = if (!it.isUSASRegistered){
                    setTextColor(ContextCompat.getColor(context, R.color.second_text_color))
                    UIHelper.getResourceString(R.string.label_not_registered)
                }else if(it.isExpired){
                    setTextColor(ContextCompat.getColor(context, R.color.warning_text_color))
                    if (it.expirationDate == null){
                        UIHelper.getResourceString(R.string.label_expired)
                    }else{
                        // The expiry date in MM/dd/yyyy form is appended after " - " only when it
                        // exists.
                        UIHelper.getResourceString(R.string.label_expired) + " - " + DateFormatUtils.dateToString(it.expirationDate, "MM/dd/yyyy")
                    }
                }else{
                    val dateReg = DateFormatUtils.dateToString(it.registrationDate, "MM/dd/yyyy")
                    val dateExp = DateFormatUtils.dateToString(it.expirationDate, "MM/dd/yyyy")
                    // For a valid registration the text reads "<registered label>: <registration
                    // date> - <expiry abbreviation>: <expiry date>", with both dates in MM/dd/yyyy
                    // form.
                    UIHelper.getResourceString(R.string.label_registered) + ": " + dateReg + " - " + UIHelper.getResourceString(R.string.label_expired_abbr) + ": " + dateExp
                }
                text = message
            }
        }
    }
}
