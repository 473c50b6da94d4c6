/*
 * Shows the settings screen for one social source, chosen by the "social.source.name" argument.
 * readArguments looks the source up and stores it in the SocialSettingsViewModel, and onCreate
 * sets the title and registers with EventBus. onViewCreated then wires the disconnect prompt, an
 * optional pages view supplied by a subclass, and the account header. When no source matches,
 * sourceMissing makes onCreate and onViewCreated return early and the dialog is dismissed.
 * EventBus messages about the same source re-bind the header while a view exists, and a true
 * onSourceDisconnected value from the view model closes the screen.
 */
package com.elrafen.socialfeed.setting.social

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.SocialSettingsViewBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class SocialSettingsFragment : BaseDialogFragment() {
    protected lateinit var socialViewModel: SocialSettingsViewModel
    private var _binding: SocialSettingsViewBinding? = null
    /**
     * Set only by readArguments when no source matches the argument, and checked by onCreate and
     * onViewCreated to skip their setup.
     */
    private var sourceMissing = false
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    protected val binding get() = _binding!!
    override fun showAsActivity(): Boolean {
        return true
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SocialSettingsViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (sourceMissing) return

        binding.disConnectTextView.setOnClickListener {
            // The view model is asked to disconnect only after the user confirms; the null
            // argument gives Cancel no action.
            GuiUtil.askAndExecute(
                context,
                "Disconnect",
                "Do you want to disconnect this account?",
                "Disconnect",
                "Cancel",
                { socialViewModel.disconnectSource() },
                null
            )
        }

        // A null result from initViewContainer, the default here, makes the container GONE instead
        // of leaving an empty area.
        val pagesView: View? = initViewContainer()
        if (pagesView != null) {
            binding.pagesViewContainer.addView(
                pagesView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }

        binding.pagesViewContainer.visibility = if (pagesView == null) View.GONE else View.VISIBLE

        bindData()
        // The observer is bound to viewLifecycleOwner, so a recreated view gets a fresh observer
        // and the old one stops with its view.
        observeViewModel(socialViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        socialViewModel.onSourceDisconnected.observe(viewLifecycleOwner) { disconnected ->
            if (disconnected == true) {
                dismissMe()
            }
        }
    }

    protected open fun bindData() {
        val selectedAccount = socialViewModel.socialSource.currentSocialAccount
        // A missing account and a null avatarUri both lead to an empty URL, and a missing account
        // also leaves the name blank.
        val profileUrl = if (selectedAccount == null) "" else selectedAccount.avatarUri ?: ""
        binding.profileName.text = if (selectedAccount == null) "" else selectedAccount.fullname
        binding.currentProfileAvatar.setUrl(profileUrl, R.color.gray)
        binding.currentProfileAvatar.setVisibility(if (TextUtils.isEmpty(profileUrl)) View.VISIBLE else View.VISIBLE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.isMe("PageSelectionChanged")
            || messageEvent.isMe("social.got.full.information")
        ) {
            // Only events whose extraData equals the current source are handled. The source is
            // then replaced by the event's instance, and the header is re-bound only while a view
            // exists, because events can arrive after onDestroyView.
            if (messageEvent.extraData is ISocialSource
                && socialViewModel.socialSource == messageEvent.extraData
            ) {
                val socialSource = messageEvent.extraData as ISocialSource
                socialViewModel.socialSource = socialSource
                if (_binding != null) {
                    bindData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the destroyed view.
        _binding = null
        super.onDestroyView()
    }
    override fun readArguments() {
        super.readArguments()
        val arguments = arguments
        // A null bundle or an absent key both give an empty name, which is still passed to
        // SocialProvider for lookup.
        val sourceName = arguments?.getString("social.source.name", "") ?: ""
        socialViewModel = ViewModelProviders.of(this).get(SocialSettingsViewModel::class.java)
        val socialSource = SocialProvider.getSocialSource(sourceName)
        if (socialSource == null) {
            sourceMissing = true
            dismissMe()
            return
        }

        // socialSource is lateinit and onCreate reads it, so this method must run before onCreate
        // unless sourceMissing is set.
        socialViewModel.socialSource = socialSource
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (sourceMissing) return
        val title = String.format("%s Settings", socialViewModel.socialSource.name())
        setTitle(title)
        EventBus.getDefault().register(this)
    }

    protected fun dismissMe() {
        dismiss()
    }

    // Subclasses may supply a view to show in the pages container.
    protected open fun initViewContainer(): View? {
        return null
    }
}
