/*
 * Shows cached unread push messages one at a time, with previous/next paging, footers for the
 * sender and the sent time, and action buttons chosen by the handler that PushMessageManager finds
 * for the message. The companion keeps one shared instance: showMessage creates it, registers it
 * on EventBus and either refreshes it when visible or shows it, and onDestroy unregisters it.
 * CacheDataManager's unread list is the paging source, and its order decides the "x of n" text.
 * Viewed messages are collected in readMessages and only marked read in the cache when the dialog
 * is dismissed, after dismiss has asked about any that were not viewed.
 */
package com.elrafen.ondeck.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.NewPushMessageDlgBinding
import com.elrafen.core.views.invisible
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.PushMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.push.PushMessageEvent
import com.elrafen.ondeck.ui.push.PushMessageManager
import com.elrafen.ondeck.utilities.Utils
import java.util.Calendar
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NewPushMessageDialog : BaseDialog() {
    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, so reading binding outside that span throws.
     */
    private var _binding: NewPushMessageDlgBinding? = null
    private val binding get() = _binding!!
    var pushMessage: PushMessage? = null

    /**
     * Set by showMessage on every call and used for resource colors and the unread prompt;
     * onDestroy clears it.
     */
    private var context: Context? = null
    /**
     * Messages viewed during this showing. They are written to the cache as read only in
     * onDismiss, then the list is cleared, so closing decides what counts as read.
     */
    private var readMessages: MutableList<PushMessage> = mutableListOf()
    var listener: NewPushMessageDialogListener? = null

    init {
        dialogName = "NewPushMessageDialog"
    }

    interface NewPushMessageDialogListener {
        fun onOKButtonClicked()
    }

    override fun onStart() {
        super.onStart()
        if (isLegacyDialog) {
            toolbar?.visibility = View.GONE
        }
    }

    override fun getTitle(): String = "NEW MESSAGE"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NewPushMessageDlgBinding.inflate(inflater, container, false)

        binding.icnPrevious.setOnClickListener {
            UIHelper.onRippleControlClicked { showPreviousMessage() }
        }

        binding.icnNext.setOnClickListener {
            UIHelper.onRippleControlClicked { showNextMessage() }
        }

        // Opened without a message, the dialog falls back to the first cached unread message; with
        // an empty cache it dismisses itself.
        if (pushMessage == null) {
            val messages = CacheDataManager.getUnreadPushNotificationMessages()
            if (messages.isEmpty()) {
                dismissSelf()
            } else {
                pushMessage = messages[0]
            }
        }

        dialog?.setCanceledOnTouchOutside(false)
        showPushMessage(false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Only the shared instance was registered on EventBus, so only it unregisters and clears
        // the companion reference; the next showMessage then builds a fresh instance.
        if (_instance === this) {
            EventBus.getDefault().unregister(this)
            _instance = null
        }
        context = null
        super.onDestroy()
    }

    /**
     * An incoming PushMessageEvent with a message replaces the one shown. A message not yet cached
     * is inserted at index 0, so paging shows it as "1 of n".
     */
    @Subscribe
    override fun onEvent(event: MessageEvent) {
        if (event is PushMessageEvent) {
            if (event.pushMessage != null) {
                pushMessage = event.pushMessage
                if (!CacheDataManager.getUnreadPushNotificationMessages().contains(pushMessage)) {
                    CacheDataManager.getUnreadPushNotificationMessages().add(0, pushMessage)
                }
                showPushMessage(false)
            }
        }
    }

    override fun dismiss() {
        // Works on a copy of the unread list. The first unread message is counted as viewed before
        // the counts are compared. Example: 3 unread and only the first viewed gives 1 < 3, so the
        // user is asked; a single unread message closes at once.
        val messages = ArrayList(CacheDataManager.getUnreadPushNotificationMessages())
        if (!CollectionUtils.isEmpty(messages)) {
            if (!readMessages.contains(messages[0])) {
                readMessages.add(messages[0])
            }
            // Ask before closing while some messages have not been viewed yet
            if(messages.size > 1 && readMessages.size < messages.size){
                // The three answers are: yes marks every current unread message for reading and
                // closes; no pages forward and keeps the dialog open; just close keeps only the
                // viewed messages.
                GuiUtil.askAndExecute(context,
                    UIHelper.getResourceString(R.string.message_has_unread_messages),
                    UIHelper.getResourceString(R.string.label_yes),
                    UIHelper.getResourceString(R.string.label_no),
                    UIHelper.getResourceString(R.string.label_just_close),
                    {
                        readMessages = ArrayList(CacheDataManager.getUnreadPushNotificationMessages())
                        super.dismiss()
                    },
                    {
                        this.showNextMessage()
                    },
                    {
                        super.dismiss()
                    },
                    null,
                    null,
                    null,
                    "UNREAD MESSAGES")
            } else super.dismiss()
        }else{
            super.dismiss()
        }
    }

    /**
     * Runs after the dialog has closed by any path, including the yes answer, which filled
     * readMessages with the whole unread list.
     */
    override fun onDismiss() {
        super.onDismiss()
        for (message in readMessages) {
            CacheDataManager.markPushNotificationMessageAsRead(message)
        }
        readMessages.clear()
    }

    /**
     * Skips null and duplicates, so each message is recorded once.
     */
    private fun markMessageAsRead(pushMessage: PushMessage?) {
        if (pushMessage != null && !readMessages.contains(pushMessage)) {
            readMessages.add(pushMessage)
        }
    }

    /**
     * readMessageContent is true only when reached by paging, so a message counts as viewed once
     * the user navigates to it. Initial display and refreshes pass false. Every call, page changes
     * included, sends an analytics tracking event.
     */
    private fun showPushMessage(readMessageContent: Boolean) {
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking("Messaging", "receive", "push")
        val currentTime = Calendar.getInstance()
        // Without a message, the time footer shows the current time.
        currentTime.timeInMillis = if (pushMessage != null)
            pushMessage!!.sentTime
        else
            Calendar.getInstance().timeInMillis

        val accountName = pushMessage?.accountName ?: "NA"

        val sentByString = String.format("Sent By: [%s]", accountName)
        // The sender footer is shown only for a non-blank account name, so the "NA" fallback is
        // never displayed.
        if (pushMessage?.accountName != null && !pushMessage?.accountName?.trim().isNullOrEmpty()) {
            var spanString = SpannableString(sentByString)
            // Highlight the part after the "Sent By: " prefix
            spanString.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(context,
                R.color.primary_green_text)), 9, sentByString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.txtUserFooter.setText(spanString, TextView.BufferType.SPANNABLE)
            binding.txtUserFooter.visibility = View.VISIBLE
        } else {
            binding.txtUserFooter.visibility = View.GONE
        }
        val timeString =
            String.format("At: [%s]", Utils.dateToLongDateSlashString(currentTime.time))
        // Offset 4 skips "At: ", so only the bracketed date is colored.
        val spanString2 = SpannableString(timeString)
        spanString2.setSpan(ForegroundColorSpan(
            UIHelper.getResourceColor(
                context,
                R.color.primary_green_text
            )
        ),
            4,
            timeString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtTimeFooter.setText(spanString2, TextView.BufferType.SPANNABLE)
        binding.txtContent.text = pushMessage?.body

        // All three buttons are hidden first because the same views are reused when paging, and
        // the previous message may have shown a different set.
        binding.vPositive.visibility = View.GONE
        binding.vCancel.visibility = View.GONE
        binding.vNeutral.visibility = View.GONE
        val handler = PushMessageManager.findHandler(pushMessage)
        // With a handler, the positive button runs the primary action after dismiss, cancel only
        // dismisses, and the neutral button appears only for an extra action. A handler with no
        // primary action leaves every button hidden. Without a handler, a single OK button
        // dismisses and notifies the listener.
        if (handler != null) {
            val action = handler.getPrimaryAction(pushMessage)
            if (action != null) {
                binding.vPositive.text = UIHelper.getResourceString(action.titleResourceId)
                binding.vPositive.visibility = View.VISIBLE
                binding.vPositive.setOnClickListener {
                    dismiss()
                    action.handle(mainActivity, pushMessage)
                }
                binding.vCancel.setText(R.string.label_cancel)
                binding.vCancel.visibility = View.VISIBLE
                binding.vCancel.setOnClickListener { dismiss() }
                val extraAction = handler.getExtraAction(pushMessage)
                if (extraAction != null) {
                    binding.vNeutral.text = UIHelper.getResourceString(extraAction.titleResourceId)
                    binding.vNeutral.visibility = View.VISIBLE
                    binding.vNeutral.setOnClickListener {
                        dismiss()
                        extraAction.handle(mainActivity, pushMessage)
                    }
                }
            }
        } else {
            binding.vPositive.text = UIHelper.getResourceString(R.string.label_ok)
            binding.vPositive.visibility = View.VISIBLE
            binding.vPositive.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    dismiss()
                    if (listener != null) {
                        listener!!.onOKButtonClicked()
                    }
                }
            }
        }

        if (readMessageContent) {
            markMessageAsRead(pushMessage)
        }
        // indexOf gives -1 when the shown message is not in the unread list. In that case the
        // paging text reads "0 of n" and the previous arrow is flagged.
        val messages = CacheDataManager.getUnreadPushNotificationMessages()
        val messageIndex = messages.indexOf(pushMessage)
        setNavigationButtonStatus(messageIndex)
        binding.txtPaging.text = String.format("%d of %d", messageIndex + 1, messages.size)
    }

    /**
     * At the last index the message stays the same and is only re-rendered and recorded as viewed.
     * A message missing from the list (index -1) moves to messages[0].
     */
    private fun showNextMessage() {
        val messages = CacheDataManager.getUnreadPushNotificationMessages()
        var messageIndex = messages.indexOf(pushMessage)
        if (messageIndex < messages.size - 1) {
            pushMessage = messages[messageIndex + 1]
        }
        showPushMessage(true)
        renderLegacyDialogButtons()
    }

    /**
     * At index 0, or for a message missing from the list, the current message stays and is only
     * re-rendered.
     */
    private fun showPreviousMessage() {
        val messageList = CacheDataManager.getUnreadPushNotificationMessages()
        var messageIndex = messageList.indexOf(pushMessage)
        if (messageIndex > 0) {
            messageIndex--
            pushMessage = messageList[messageIndex]
        }
        showPushMessage(true)
        renderLegacyDialogButtons()

    }

    /**
     * Example with 3 messages: index 0 flags only previous, index 1 neither arrow, and index 2
     * only next.
     */
    private fun setNavigationButtonStatus(messageIndex: Int) {
        val canShowNext = messageIndex < CacheDataManager.getUnreadPushNotificationMessages().size - 1
        val canShowPrevious = messageIndex > 0
        binding.icnNext.invisible(!canShowNext)
        binding.icnPrevious.invisible(!canShowPrevious)
    }

    companion object {
        /**
         * The single shared dialog reused by every showMessage call.
         */
        private var _instance: NewPushMessageDialog? = null
        fun showMessage(activity: FragmentActivity, message: PushMessage?) {
            if (_instance == null) {
                _instance = NewPushMessageDialog()
                EventBus.getDefault().register(_instance)
            }
            // Context and message are replaced on every call, even while the dialog is visible, so
            // the newest message takes over.
            _instance!!.context = activity
            _instance!!.pushMessage = message
            // Visible: the dialog is redrawn in place on the UI thread.
            if (_instance?.isVisible.safe()) {
                activity.runOnUiThread {
                    _instance?.showPushMessage(false)
                    _instance?.renderLegacyDialogButtons()
                }
            } else {
                val manager = activity.supportFragmentManager
                activity.runOnUiThread {
                    // The isAdded check runs inside the posted block, so a second call queued
                    // before the first show completes does not add the fragment twice.
                    // executePendingTransactions makes the show take effect immediately.
                    if (_instance?.isAdded == false) {
                        _instance?.show(manager, _instance!!.javaClass.name)
                        manager.executePendingTransactions()
                    }
                }
            }
        }
    }
}
