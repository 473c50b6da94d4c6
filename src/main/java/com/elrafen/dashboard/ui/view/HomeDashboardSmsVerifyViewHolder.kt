/*
 * Binds a dashboard card that asks the user to verify their account by SMS, showing the data's
 * title and a message built from its team name. Verify is handed to the optional action listener.
 * Skip opens a confirm dialog, and either answer stores a new state through UserDataManager and
 * then posts a MessageEvent on the default EventBus.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.R
import com.elrafen.core.databinding.HomeDashboardAccountSmsVerifyItemBinding
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.dashboard.model.HomeDashboardVerifiedAccountInfo
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class HomeDashboardSmsVerifyViewHolder(context: Context, val onActionClickedListener: OnWidgetTakeActionListener? = null)
    : HomeDashboardViewHolder<HomeDashboardVerifiedAccountInfo>(context) {
    /**
     * Assigned in onCreateContainerView, so setInfoContainer and the click handlers depend on that
     * having run first.
     */
    private lateinit var binding: HomeDashboardAccountSmsVerifyItemBinding

    override fun onCreateContainerView(): View {
        binding = HomeDashboardAccountSmsVerifyItemBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * Always reports GONE as this card's navigation visibility.
     */
    override fun getVisibilityNavigation(): Int {
        return View.GONE
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardVerifiedAccountInfo?) {
        super.setInfoContainer(viewContainer, data)
        tvTitle.text = data?.title
        // The resource format string receives the team name, which goes through safe() first, so a
        // null data or team name still reaches String.format.
        binding.tvMessage.text = String.format(UIHelper.getResourceString(R.string.message_dashboard_account_verify_sms_format),
                data?.teamName.safe())
        binding.btnSkip.setOnClickListener {
            onSkipClicked()
        }
        binding.btnVerify.setOnClickListener {
            onVerifiedClicked()
        }
    }

    private fun onVerifiedClicked() {
        // Does nothing when no listener was passed; otherwise the listener gets the ALERT_PROMPT
        // type and the verify button's id.
        onActionClickedListener?.onWidgetActionClicked(HomeDashboardType.ALERT_PROMPT, R.id.btnVerify)
    }

    private fun onSkipClicked() {
        DialogHelper.displayConfirmDialog(context,
                UIHelper.getResourceString(R.string.label_confirm),
                UIHelper.getResourceString(R.string.message_verify_number_skip_confirmation),
                UIHelper.getResourceString(R.string.action_remind_me),
                UIHelper.getResourceString(R.string.action_hide_forever),
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        // remind again in one week (10080 minutes)
                        val calendar = Calendar.getInstance().apply {
                            this.add(Calendar.MINUTE, 10080)
                        }
                        // calendar.time.time is epoch milliseconds, so the stored value is the
                        // current time plus one week in ms.
                        UserDataManager.putAccountVerifySmsState(calendar.time.time)
                        EventBus.getDefault().post(MessageEvent("DB_ONLY_SOFT_RELOAD"))
                    }

                    override fun onCancelButtonClicked() {
                        // Hide forever stores -1 instead of a future timestamp, then posts the
                        // same event as the OK path.
                        UserDataManager.putAccountVerifySmsState(-1)
                        EventBus.getDefault().post(MessageEvent("DB_ONLY_SOFT_RELOAD"))
                    }
                })
    }
}
