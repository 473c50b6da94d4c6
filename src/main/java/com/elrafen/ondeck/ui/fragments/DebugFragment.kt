/*
 * Debug screen built on a view binding that onCreateView inflates before initUIControls wires the
 * buttons. Reset overwrites some stored help and badge flags, Go runs typed commands that show,
 * reset or alter the stored review-prompt state, and Save passes typed text to DebugViewModel.
 * Between onStart and onStop the fragment listens on the default EventBus for OTEventBus consent
 * events and shows their values. viewFirstShown fills labels for the server, help version, team
 * role and push token, and binds a transcode switch to a stored preference.
 */
package com.elrafen.ondeck.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.databinding.DebugFmBinding
import com.elrafen.core.firebase.FirebaseService
import com.elrafen.core.onetrust.OTEventBus
import com.elrafen.core.onetrust.OneTrustService
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.lang.time.DateFormatUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class DebugFragment : BaseFragment() {
    private val viewModel: DebugViewModel by viewModels()
    /**
     * Assigned in onCreateView; other members reach it through safe calls, so they do nothing
     * while it is null.
     */
    private var binding: DebugFmBinding? = null

    init {
        viewName = "DebugFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the root view and does not attach it
        // itself.
        binding = DebugFmBinding.inflate(inflater, container, false)
        val rootView = binding!!.root
        // Must run after binding is assigned, because every listener is set through binding.
        initUIControls(rootView)
        return binding!!.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // The two calls pass opposite flags, so OneTrustService.onetrustEnable toggles the common
        // section and the OneTrust section in opposite directions.
        UIHelper.setGoneView(binding?.vCommonDebug, OneTrustService.onetrustEnable)
        UIHelper.setGoneView(binding?.debugOneTrust, !OneTrustService.onetrustEnable)
        binding?.btnReset?.setOnClickListener {
            // These keys are overwritten with empty or false values, not removed.
            PersistenceManager.putString("KEY_LAST_BADGE_MODE", "")
            PersistenceManager.putBoolean("KEY_HELP_SEEN", false)
            PersistenceManager.putBoolean("KEY_HELP_INTERACTION", false)
            PersistenceManager.putBoolean("KEY_SHOW_TOASTER_VIEW", false)
            DialogHelper.displayInfoDialog(activity, "Reset Remote Config settings finished.")
        }

        binding?.btnGo?.setOnClickListener {
            // If binding or txtCommand is null, toString gives "null", which matches no command.
            val command = binding?.txtCommand?.text.toString()
            // Commands match case-insensitively; any other text is ignored.
            if (command.equals("@reviewinfo", ignoreCase = true)) {
                val neverShowAgain = PersistenceManager.getBoolean(
                    "KEY_NEVER_SHOW_REVIEW_PROMPT",
                    false
                )
                // When the never-show flag is set, only a short completion message is shown
                // instead of the full details.
                if (!neverShowAgain) {
                    showDialogReviewInfo()
                } else {
                    DialogHelper.displayInfoDialog(context, "Review Prompt Info","Review Prompt complete.")
                }
            } else if (command.equals("@resetreview", ignoreCase = true)) {
                resetReviewInfo()
            }
            else if (command.equals("@endprocess", ignoreCase = true)) {
                // Mark the review prompt as dismissed the maximum number of times
                PersistenceManager.putInt( "KEY_COUNT_DISMISS_REVIEW_PROMPT${BaseActivity.getReviewPromptAlias()}", 3)
                // Together with the count of 3, this clears the login-success time and stamps the
                // dismissal time as now; the three keys carry the getReviewPromptAlias() suffix.
                PersistenceManager.removeKey("KEY_TIME_LOGIN_SUCCESS${BaseActivity.getReviewPromptAlias()}")
                PersistenceManager.putLong(
                    "KEY_TIME_DISMISS_REVIEW_PROMPT${BaseActivity.getReviewPromptAlias()}",
                    Date().time
                )
            }
        }
        binding?.btnSave?.setOnClickListener {
            // The field is cleared and the toast shown only when inputDebugValue returns true;
            // otherwise the text stays.
            if (viewModel.inputDebugValue(binding?.etValue?.text?.toString())) {
                binding?.etValue?.setText(null)
                Toast.makeText(context, "Successful input value", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Unlike the other three keys, KEY_NEVER_SHOW_REVIEW_PROMPT has no alias suffix, so removing
     * it applies whatever the alias is.
     */
    private fun resetReviewInfo() {
        PersistenceManager.removeKey("KEY_TIME_LOGIN_SUCCESS${BaseActivity.getReviewPromptAlias()}")
        PersistenceManager.removeKey("KEY_NEVER_SHOW_REVIEW_PROMPT")
        PersistenceManager.removeKey("KEY_COUNT_DISMISS_REVIEW_PROMPT${BaseActivity.getReviewPromptAlias()}")
        PersistenceManager.removeKey("KEY_TIME_DISMISS_REVIEW_PROMPT${BaseActivity.getReviewPromptAlias()}")
        DialogHelper.displayInfoDialog(context, "Review Prompt Info", "Review Prompt info has been reset.")
    }

    private fun showDialogReviewInfo() {
        // Throws if no host activity is attached.
        val activity = hostActivity!!
        val listLoginSuccess = activity.listLoginSuccess

        val neverShowAgain = PersistenceManager.getBoolean(
            "KEY_NEVER_SHOW_REVIEW_PROMPT",
            false
        )
        val dismissCounter = PersistenceManager.getInt(
            "KEY_COUNT_DISMISS_REVIEW_PROMPT${BaseActivity.getReviewPromptAlias()}",
            0
        )
        val previousTimeDismissReviewTimeInMillis = PersistenceManager.getLong(
            "KEY_TIME_DISMISS_REVIEW_PROMPT${BaseActivity.getReviewPromptAlias()}",
        )
        val previousTimeDismissReview = Date(previousTimeDismissReviewTimeInMillis)
        val builder = StringBuilder()
        // Example: with the flag unset and count 2, the text is "Dismissal count: 2", then a "Last
        // dismissal" line, then "Login times:" followed by one line per login.
        if (neverShowAgain) {
            builder.append("Review Prompt complete.")
        } else {
            builder.append("Dismissal count: $dismissCounter")
            // The dismissal date is shown only after at least one dismissal.
            if (dismissCounter > 0) {
                builder.append("\n")
                val dismissDate: String =
                    DateFormatUtils.format(previousTimeDismissReview, "MM/dd/yyy, h:mm a")
                builder.append("Last dismissal: $dismissDate")
            }
            builder.append("\nLogin times: \n")
            // A null list leaves the "Login times:" header with no entries.
            if (listLoginSuccess != null) {
                for (value in listLoginSuccess) {
                    builder.append(DateFormatUtils.format(value, "MM/dd/yyy, h:mm a"))
                    builder.append("\n")
                }
            }
        }
        DialogHelper.displayInfoDialog(context, "Review Prompt Info", builder.toString())
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistering in onStop, so events arrive only while the
        // fragment is started; the sticky subscriber receives the last posted event as soon as it
        // registers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(otEventBus: OTEventBus) {
        // The receipt label gets the data subject id, and the CCPA label gets the consent value
        // and the Facebook flag on separate lines.
        binding?.let {
            it.tvReceiptId?.let { usPrivacyTV ->
                usPrivacyTV.text = otEventBus.dataSubjectId
            }
        }
        binding?.let {
            it.tvCCPAString?.let { usPrivacyTV ->
                usPrivacyTV.text = otEventBus.consentValue + "\n" + otEventBus.facebookFlag
            }
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // If serverLocator is null, the template prints "null" for both name and URL.
        val server = EnvironmentConfig.serverLocator
        binding?.lblServer?.text = "${server?.name} - URL:${server?.url}"
        binding?.lblHelpVersion?.setText(FirebaseService.remoteConfigService?.getHelpVersionConfig())
        // Otherwise the role label keeps whatever text it already has.
        if (CacheDataManager.getCurrentTeam() != null) {
            binding?.lblFirebaseAdminLevel?.text = CacheDataManager.getCurrentTeam()?.authorization?.role
        }
        binding?.lblPushToken?.setText(ApplicationDataManager.getPushNotificationTokenOnRef())
        // The listener is removed first so that restoring the stored value (default true) does not
        // trigger the old listener; a new one is attached afterwards to save each change.
        binding?.allowTranscodeVideoSwitch?.setOnCheckedChangeListener(null)
        binding?.allowTranscodeVideoSwitch?.isChecked = PersistenceManager.getBoolean(
            "ALLOW_TRANSCODE_VIDEO",
            true
        )
        binding?.allowTranscodeVideoSwitch?.setOnCheckedChangeListener { _, isChecked ->
            PersistenceManager.putBoolean(
                "ALLOW_TRANSCODE_VIDEO",
                isChecked
            )
        }

    }
}
