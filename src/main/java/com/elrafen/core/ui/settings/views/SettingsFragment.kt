/*
 * Shows a reorderable settings list backed by SettingsFragmentViewModel and saves it when the user
 * navigates back. Once the view exists, the fragment observes the view model and asks it to load
 * settings. Each successful change signal copies the view model's settings into the list adapter.
 * The list calls back into doClicked, doSwitchChanged and didSwapPosition, which open links, an
 * SMS verification sheet or a preference center, forward switch values, and copy the new order
 * into the view model. An EventBus subscription, active from onCreate to onDestroy, reloads
 * account details when an "account_load_done" message arrives.
 */
package com.elrafen.core.ui.settings.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.elrafen.ama.smsverification.SMSVerificationDialogBottomSheet
import com.elrafen.core.R
import com.elrafen.core.databinding.SettingFmBinding
import com.elrafen.core.onetrust.OneTrustService
import com.elrafen.core.ui.settings.SettingsFragmentViewModel
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.SettingItem
import com.elrafen.ondeck.entities.SettingNavigateItem
import com.elrafen.ondeck.entities.SwitchSettingItem
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import kotlin.collections.emptyList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsFragment : BaseFragment(), SettingsAdapter.ISettingChanged {
    /**
     * Non-null only between onCreateView and onDestroyView, so every later access goes through a
     * safe call.
     */
    var viewBinding: SettingFmBinding? = null
    private lateinit var viewModel: SettingsFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        viewModel = makeViewModel(SettingsFragmentViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and does not attach to container; the
        // returned root is attached by the framework.
        viewBinding = SettingFmBinding.inflate(layoutInflater)
        viewBinding?.let {
            it.listSettings.apply {
                this.settingHandler = this@SettingsFragment
                this.enableReorder()
            }
        }

        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        viewModel.getMobileAppSetting()
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Bound to viewLifecycleOwner so the observer stops with the view. A false result leaves
        // the adapter unchanged.
        this.viewModel.onSettingChanged.observe(this.viewLifecycleOwner) { isSaveSuccess ->
            if (isSaveSuccess) {
                getSettingAdapter()?.settingDatas = this.viewModel.settings
            }
        }
    }

    override fun handleBackPressed(): Boolean {
        // Saving happens before delegating, so the current order and switch values are persisted
        // before the base class handles the back press.
        viewModel.saveMobileAppSetting()
        return super.handleBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        viewBinding = null
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun doClicked(setting: SettingItem) {
        if (setting is SettingNavigateItem && setting.data != null) {
            // Assumes any non-null data on a navigate item is SettingAdditionData; any other type
            // throws ClassCastException here.
            val data: SettingsFragmentViewModel.SettingAdditionData = setting.data as SettingsFragmentViewModel.SettingAdditionData
            this.navigateWeb(data.screenTitle, data.url, data.externalBrowser)
            if (data.gaAction.isNotEmpty()) {
                trackGA(data.gaAction)
            }
            // Navigate items return early, so the fieldKey checks below never run for them.
            return
        } else if(setting.fieldKey == "accountSmsState") {
            // Without a logged-in account the tap does nothing.
            if (viewModel.getLoggedAccountDetail() == null) return
            val loggedAccountDetail = viewModel.getLoggedAccountDetail()!!
            // The sheet is hosted by this fragment's child fragment manager.
            val parentFragmentManager: FragmentManager = childFragmentManager
            SMSVerificationDialogBottomSheet.showVerifyAccountSms(
                parentFragmentManager,
                loggedAccountDetail.accountId.safe().toLong(),
                loggedAccountDetail.sms1.safe()
            ) {
                // Runs after verification and tells other subscribers the account changed; this
                // fragment itself reacts only to "account_load_done".
                EventBus.getDefault().post(
                    MessageEvent("LOGGED_ACCOUNT_UPDATED")
                )
            }
        }

        // Also reached after the SMS branch, but the keys differ, so at most one of the two
        // actions runs.
        if(setting.fieldKey == "doNotSell"){
            OneTrustService.showPreferenceCenter(requireActivity())
        }
    }

    private fun getSettingAdapter(): SettingsAdapter? {
        return viewBinding?.listSettings?.settingAdapter
    }

    override fun doSwitchChanged(setting: SwitchSettingItem, isChecked: Boolean) {
        LogUtils.dLog("Switch ${setting.fieldKey} => $isChecked")
        viewModel.onDidChangedSwitch(setting.fieldKey, isChecked)
        // Only enabling biometrics shows the acknowledgement; disabling just forwards the value.
        if (setting.fieldKey == "isEnableBio" && isChecked) {
            // trimIndent drops the blank first and last lines and the shared indent, so username
            // "jdoe" appends "Your biometric account:\njdoe" directly after the formatted text.
            val msg = String.format(
                UIHelper.getResourceString(R.string.biometric_user_acknowledgement_info_format),
                UIHelper.appName()
            ) +
                ("\n                Your biometric account:\n                " +
                "${CacheDataManager.getCurrentLoggedInUsername()}\n                ").trimIndent()

            DialogHelper.displayInfoDialog(activity, "Info", msg,"OK" ) {

            }
        }
    }

    override fun didSwapPosition() {
        // If the adapter is unavailable, an empty list replaces the view model's settings.
        val updatedSettings = getSettingAdapter()?.settingDatas?: emptyList()
        viewModel.settings = updatedSettings
        viewModel.gaTracking("move_widget_placement")
    }

    private fun trackGA(action: String) {
        viewModel.gaTracking(action)
    }

    private fun navigateWeb(title: String, link: String, externalBrowser: Boolean = false) {
        if (!externalBrowser) {
            UIHelper.openWebLink(activity, link, title, null, null)
        }
        else{
            // Opening the device browser needs a context; once detached, the tap is silently
            // ignored.
            val context: Context = this.context ?: return
            NavRouter.openUrlByDeviceBrowser(context, link)
        }

    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread, so the view model is always called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.isMe("account_load_done")) {
            viewModel.onAccountDetailReloaded()
        }
    }
}
