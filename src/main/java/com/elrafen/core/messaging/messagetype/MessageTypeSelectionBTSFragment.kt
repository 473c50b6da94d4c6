/*
 * A full-screen, non-draggable bottom sheet where the user picks email, SMS and/or push delivery
 * before writing a message to a set of recipients. Fragment arguments are passed to the view model
 * in onViewCreated. The view model then loads a per-channel validity summary and the birthday
 * member's info, and observers turn these into item labels, icons, enabled states and an optional
 * birthday header. The messageTypeViews list is filled in onCreateView and cleared in
 * onDestroyView. It drives both the Done button's enabled state and the set of chosen types.
 * Pressing Done logs one analytics action per chosen type, dismisses the sheet and starts a send
 * screen picked by the recipient message type.
 */
package com.elrafen.core.messaging.messagetype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.LayoutMessageTypeSelectionBinding
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.MessageType
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.messaging.RecipientDataType
import com.elrafen.core.messaging.RecipientMessageType
import com.elrafen.gomocomponents.widgets.GMSimpleCheckSelectionItemView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MessageTypeSelectionBTSFragment : Hilt_MessageTypeSelectionBTSFragment(),
    GMSimpleCheckSelectionItemView.CheckSelectionItemListener {
    private var _binding: LayoutMessageTypeSelectionBinding? = null
    /**
     * Throws if used before onCreateView assigns _binding or after onDestroyView clears it;
     * observers are tied to viewLifecycleOwner, so they stop before that happens.
     */
    private val binding get() = _binding!!
    private val viewModel: MessageTypeSelectionViewModel by viewModels()
    /**
     * Holds the email, SMS and push items in that order; each item's tag carries its MessageType,
     * which handleCreateMessageProcess reads back.
     */
    private val messageTypeViews = arrayListOf<GMSimpleCheckSelectionItemView>()

    /**
     * Stays -1 when the argument is absent, and is passed as is to loadMemberBasicInfo.
     */
    private var recipientDOBId = -1L

    init {
        fullScreen = true
        isDraggable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewDataBinding = LayoutMessageTypeSelectionBinding.inflate(inflater, container, false)
        // Hidden until onViewCreated checks viewModel.isSMSSendable, which depends on the params
        // set by readArguments.
        viewDataBinding.smsGroup.visibility = View.GONE
        viewDataBinding.emailSelectionItem.tag = MessageType.EMAIL
        viewDataBinding.smsSelectionItem.tag = MessageType.SMS
        viewDataBinding.pushSelectionItem.tag = MessageType.PUSH
        messageTypeViews.add(viewDataBinding.emailSelectionItem)
        messageTypeViews.add(viewDataBinding.smsSelectionItem)
        messageTypeViews.add(viewDataBinding.pushSelectionItem)
        viewDataBinding.bottomButtons.btnDone.text = UIHelper.getResourceString(R.string.label_create_message)
        viewDataBinding.bottomButtons.btnCancel.setOnClickListener { dismiss() }
        viewDataBinding.bottomButtons.btnDone.setOnClickListener { handleCreateMessageProcess() }
        // Assigned only after all setup, so the binding getter cannot return a half-configured
        // layout.
        _binding = viewDataBinding
        return viewDataBinding.root
    }

    @Suppress("UNCHECKED_CAST")
    private fun readArguments() {
        // With no arguments, setParams is never called, yet onViewCreated still runs both loads
        // with recipientDOBId left at -1.
        if (arguments == null) return
        // The as? cast only checks that the value is a List, because element types are erased at
        // runtime; a missing key or wrong type yields null.
        val attendances = BundleCompat.getSerializable(arguments, "KEY_ATTENDANCES", UIObjectList::class.java)?.objects as? List<ICalendarUIModel>
        val recipientsMessageType = RecipientMessageType.recipientMessageType(requireArguments().getString("KEY_RECIPIENT_MESSAGE_TYPE"))
        val recipientDataType = (BundleCompat.getSerializable(arguments, "KEY_RECIPIENT_DATA_TYPE", RecipientDataType::class.java) ?: RecipientDataType.NA)
        // A missing array becomes an empty list rather than null, so the view model always
        // receives a list.
        val recipientIds = requireArguments().getLongArray("KEY_RECIPIENT_IDS")?.toList() ?: listOf()
        val messageSenderSource = BundleCompat.getSerializable(arguments, "KEY_MESSAGE_SENDER_SOURCE", MessageSenderSource::class.java) ?: MessageSenderSource.NA
        recipientDOBId = requireArguments().getLong("KEY_MESSAGE_RECIPIENT_DOB_MEMBER_ID", -1L)
        viewModel.setParams(attendances, recipientsMessageType, recipientDataType, recipientIds, messageSenderSource)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the isSMSSendable read and the two loads below, since both use the
        // params that readArguments sets.
        readArguments()
        observeViewModel()

        // Back press and outside taps do not close the sheet; only Cancel, Done or closing the
        // error dialog dismisses it.
        isCancelable = false
        binding.smsGroup.visibility = if (viewModel.isSMSSendable) View.VISIBLE else View.GONE

        binding.emailSelectionItem.listener = this
        binding.smsSelectionItem.listener = this
        binding.pushSelectionItem.listener = this
        viewModel.loadMessageTypeSummary(true)
        viewModel.loadMemberBasicInfo(recipientDOBId)
    }

    override fun onDestroyView() {
        // Both are cleared so the destroyed views are not held; onCreateView refills the list if
        // the view is recreated.
        _binding = null
        messageTypeViews.clear()
        super.onDestroyView()
    }

    private fun updateButtonStates() {
        // Done is enabled only when at least one item is checked. For example, a summary with
        // totalEmailValid 0 leaves email unchecked, so Done stays disabled until the user checks
        // another channel.
        val hasSelection = messageTypeViews.any { it.isChecked }
        binding.bottomButtons.btnDone.isEnabled = hasSelection
    }

    override fun onCheckSelectionItemChanged(isChecked: Boolean) {
        updateButtonStates()
    }

    private fun handleCreateMessageProcess() {
        // Returns silently if the fragment is already detached; the context is captured here so it
        // stays usable after dismiss below.
        val context = context ?: return
        val checkedViews = messageTypeViews.filter { it.isChecked }
        // This cast depends on the tags assigned in onCreateView; an untagged item would throw
        // here.
        val messageTypes = checkedViews.map { it.tag as MessageType }
        trackAnalytics(messageTypes)
        // Dismisses before starting the next screen, using the context captured above rather than
        // one looked up after dismissal.
        dismiss()
        if (RecipientMessageType.isSendingMembers(viewModel.recipientsMessageType)) {
            context.startActivity(
                NavMessageRouter.createSendMessageToRecipientsIntent(
                    context,
                    viewModel.recipientsMessageType,
                    messageTypes,
                    viewModel.recipientDataType,
                    viewModel.recipientIds,
                ),
            )
        } else {
            context.startActivity(
                NavMessageRouter.createSendMessageToAttendancesIntent(
                    context,
                    viewModel.attendances ?: listOf(),
                    viewModel.recipientsMessageType,
                    messageTypes,
                    viewModel.recipientDataType,
                    viewModel.recipientIds,
                ),
            )
        }
    }

    private fun observeViewModel() {
        viewModel.onSummaryMessageTypeLoaded.observe(viewLifecycleOwner) {
            // Formats as valid count over total, e.g. 3 valid of 5 recipients gives "3/5 valid".
            binding.emailSelectionItem.rightText = String.format("%d/%d valid", it.totalEmailValid, it.totalRecipients)
            binding.emailSelectionItem.rightIcon =
                UIHelper.getDrawable(
                    if (it.totalEmailValid > 0) R.drawable.email_green else R.drawable.email_gray,
                )
            // A channel with no valid recipients is disabled, so it cannot be chosen.
            binding.emailSelectionItem.setEnabled(it.totalEmailValid > 0)

            binding.smsSelectionItem.rightText = String.format("%d/%d valid", it.totalSMSValid, it.totalRecipients)
            binding.smsSelectionItem.rightIcon =
                UIHelper.getDrawable(
                    if (it.totalSMSValid > 0) R.drawable.sms_green else R.drawable.sms_gray,
                )
            binding.smsSelectionItem.setEnabled(it.totalSMSValid > 0)

            binding.pushSelectionItem.rightText = String.format("%d/%d valid", it.totalPushValid, it.totalRecipients)
            binding.pushSelectionItem.rightIcon =
                UIHelper.getDrawable(
                    if (it.totalPushValid > 0) R.drawable.push_notification_green else R.drawable.push_notification_gray,
                )
            binding.pushSelectionItem.setEnabled(it.totalPushValid > 0)

            // default select Email item
            binding.emailSelectionItem.isChecked = it.totalEmailValid > 0
            // Called explicitly so Done matches the default selection whether or not setting
            // isChecked notifies the listener.
            updateButtonStates()
        }

        viewModel.showWaitingProgress.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it.safe()) View.VISIBLE else View.GONE
        }

        viewModel.showError.observe(viewLifecycleOwner) {
            // Closing the error dialog also closes this sheet, so a failed load never leaves it
            // half filled.
            GuiUtil.showErrorDialog(
                requireContext(),
                it,
            ) {
                dismiss()
            }
        }

        viewModel.onMemberDOBLoaded.observe(viewLifecycleOwner) {
            // Null emissions are skipped, leaving the birthday group in whatever state the layout
            // set.
            if (it == null) return@observe
            displayRecipientDOBInfo(it)
        }
    }

    private fun trackAnalytics(messageTypes: List<MessageType>) {
        val trackingCategoryStr = viewModel.messageSenderSource.trackingCategory()
        // Up to three events, one per chosen channel, all sharing the sender source's tracking
        // category.
        if (messageTypes.contains(MessageType.EMAIL)) {
            sendGoogleAnalyticsAction(trackingCategoryStr, "send", "email")
        }
        if (messageTypes.contains(MessageType.SMS)) {
            sendGoogleAnalyticsAction(trackingCategoryStr, "send", "sms")
        }
        if (messageTypes.contains(MessageType.PUSH)) {
            sendGoogleAnalyticsAction(trackingCategoryStr, "send", "push")
        }
    }

    private fun sendGoogleAnalyticsAction(category: String, action: String, label: String) {
        // Every event also carries the current account member count from CacheDataManager.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            category,
            action,
            label,
            CacheDataManager.getCurrentAccountMemberCount(),
        )
    }

    private fun displayRecipientDOBInfo(recipientDOBInfo: RecipientMessageDOBUIState) {
        // Shown only after a non-null birthday state arrives; nothing in this class hides it
        // again.
        binding.dobGroup.visibility = View.VISIBLE
        setRecipientTitleInfo(recipientDOBInfo)
        binding.avatar.setData(recipientDOBInfo.avatarUrl, R.color.secondary_light_gray, recipientDOBInfo.dob)
        binding.dobDescription.text = "Send ${recipientDOBInfo.fullName} a Birthday Message"
    }

    private fun setRecipientTitleInfo(recipientDOBInfo: RecipientMessageDOBUIState) {
        var title = "${recipientDOBInfo.fullName} "
        // Picks the wording and color by day difference: 0 gives red "turns N today", 1 gives
        // green "will be N tomorrow", and any other value gives blue "will be N in D days", e.g. 5
        // days and 30 years gives "fullName will be 30 in 5 days".
        val dayDifferent = Utils.getDayDifferent(recipientDOBInfo.dob)
        val color: Int
        if (dayDifferent == 0) {
            color = UIHelper.getResourceColor(R.color.primary_red_text)
            title += String.format("turns %d today", Utils.getYearsOld(recipientDOBInfo.dob))
        } else if (dayDifferent == 1) {
            color = UIHelper.getResourceColor(R.color.primary_green_text)
            title += String.format("will be %d tomorrow", Utils.getYearsOld(recipientDOBInfo.dob))
        } else {
            color = UIHelper.getResourceColor(R.color.primary_blue_text)
            title += String.format(
                "will be %d in %d days",
                Utils.getYearsOld(recipientDOBInfo.dob),
                Utils.getDayDifferent(recipientDOBInfo.dob),
            )
        }
        binding.recipientDOBTitle.text = title
        binding.recipientDOBTitle.setTextColor(color)
    }
}
