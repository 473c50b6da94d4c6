/*
 * Runs the screen for composing a message to a set of recipients and handing it to
 * SendMessageViewModel for delivery. A subclass supplies the view model through
 * initializeViewModel. readArguments then passes intent extras into it, and onCreate binds the
 * layout, registers observers and activity-result launchers, and asks for the first page of
 * recipients. Text edits re-run validate to enable Done. Photos, documents and library videos go
 * into the view model's attachments and are mirrored in MediaChooserListView. Done builds a JSON
 * payload and passes it to sendMessages, and the onMessageSent observer closes the screen.
 */
package com.elrafen.core.messaging

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ActivitySendMessageBinding
import com.elrafen.core.messaging.adapter.UserMessageAdapter
import com.elrafen.core.messaging.model.Attachment
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.teamfeed.source.OnMediaPickListener
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.CannedMessage
import com.elrafen.ondeck.ui.dialogs.CannedMessageDialog
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.video.library.VideoLibraryFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IProgressWatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Abstract, so each concrete screen decides which SendMessageViewModel it uses. observeViewModel
 * and initUIControls read viewModel, so initializeViewModel must have run before them or the
 * lateinit access throws.
 */
abstract class SendMessageActivity : BaseActivity() {
    protected lateinit var binding: ActivitySendMessageBinding
    protected lateinit var viewModel: SendMessageViewModel
    /**
     * Must assign viewModel; readArguments calls it before any setParams call.
     */
    abstract fun initializeViewModel()

    /**
     * Created in initUIControls, so it stays null until the UI is built.
     */
    protected var adapter: UserMessageAdapter? = null
    /**
     * Only created when canAddAttachment is true; otherwise the safe calls on it do nothing.
     */
    private var videoChooserListView: MediaChooserListView? = null
    /**
     * Held from opening the video library until the VIDEO_LIBRARY_ON_GOT_DATA event ends it.
     */
    private var videoProgressWatcher: IProgressWatcher? = null

    /**
     * Intent extra keys; readArguments reads the recipient message type, message types, recipient
     * data type and recipient ids.
     */
    companion object {
        const val KEY_RECIPIENT_MESSAGE_TYPE = "KEY_RECIPIENT_MESSAGE_TYPE"
        const val KEY_RECIPIENT_IDS = "KEY_RECIPIENT_IDS"
        const val KEY_MESSAGE_SENDER_SOURCE = "KEY_MESSAGE_SENDER_SOURCE"
        const val KEY_RECIPIENT_DATA_TYPE = "KEY_RECIPIENT_DATA_TYPE"
        const val KEY_MESSAGE_TYPES = "KEY_MESSAGE_TYPES"
        const val KEY_ATTENDANCES = "KEY_ATTENDANCES"
        const val KEY_MESSAGE_RECIPIENT_DOB_MEMBER_ID = "KEY_MESSAGE_RECIPIENT_DOB_MEMBER_ID"
    }

    override fun readArguments() {
        super.readArguments()
        initializeViewModel()

        val messageType = RecipientMessageType.recipientMessageType(this.intent.extras?.getString(KEY_RECIPIENT_MESSAGE_TYPE))
        // A missing array falls back to email only, so an intent without KEY_MESSAGE_TYPES yields
        // [EMAIL].
        val messageTypes = this.intent.getStringArrayExtra(KEY_MESSAGE_TYPES)?.map { type -> MessageType.messageType(type) }
            ?: listOf(MessageType.EMAIL)
        // A missing or wrong-typed extra becomes RecipientDataType.NA.
        val recipientDataType: RecipientDataType = IntentCompat.getSerializableExtra(intent, KEY_RECIPIENT_DATA_TYPE, RecipientDataType::class.java) ?: RecipientDataType.NA
        // An absent id array becomes an empty list, not null.
        val recipientIds = this.intent.extras?.getLongArray(KEY_RECIPIENT_IDS)?.toList() ?: listOf()

        viewModel.setParams(messageType, messageTypes, recipientDataType, recipientIds)
    }

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var filePicker: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySendMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel(viewModel)
        initToolBar()
        invalidateToolbarSingleFragment(UIHelper.getResourceString(R.string.label_create_message))
        initUIControls()

        // Launchers must be registered before the activity starts, hence here in onCreate. A null
        // result shows the error. An empty map or all grants open storage. Any denial, e.g. {A:
        // true, B: false}, shows the error.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()) { response ->
            val value = response?.values
            if (value == null) {
                GuiUtil.showErrorDialog(this, "To access media storage, please open Settings app to turn it on")
            } else if (value.isEmpty() || value.all { r -> r }) {
                openMediaStorage()
            } else {
                GuiUtil.showErrorDialog(this, "To access media storage, please open Settings app to turn it on")
            }
        }

        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val clipeData = it.data?.clipData
                // Multi-select returns items in clipData; a single pick, or an empty clip, falls
                // back to the single data Uri.
                if (clipeData != null && clipeData.itemCount > 0) {
                    addClipData(clipeData)
                } else {
                    it.data?.data?.let { uri -> addUri(uri) }
                }
            }
        }

        // Runs after observeViewModel so the first page and total reach the registered observers.
        loadRecipients()
    }

    override fun initUIControls() {
        super.initUIControls()

        binding.icnAttachVideo.setOnClickListener {
            openSelectVideoDialog()
        }

        binding.icnAttachPhoto.setOnClickListener {
            selectImages()
        }

        binding.icnAttachDocument.setOnClickListener {
            openDocumentStorage()
        }

        binding.btnDone.setOnClickListener {
            sendMessage()
        }

        binding.btnCancel.setOnClickListener {
            finish()
        }

        binding.btnCannedMessage.setOnClickListener {
            viewModel.loadCannedMessage()
        }

        binding.icnAttachVideo.visibility = if (viewModel.isAttachmentVideoEnabled) View.VISIBLE else View.GONE
        binding.icnAttachDocument.visibility = if (viewModel.isAttachmentFileEnabled) View.VISIBLE else View.GONE
        // Photo and document icons share the isAttachmentFileEnabled flag.
        binding.icnAttachPhoto.visibility = if (viewModel.isAttachmentFileEnabled) View.VISIBLE else View.GONE
        binding.rlSubject.visibility = if (viewModel.enableSubjectMessage) View.VISIBLE else View.GONE

        // The counter and the hard length cap apply only when the message goes out by SMS or push.
        // With a maxSizeLength of 160, tvMax shows "/160" and typing stops at 160 characters.
        if(viewModel.sendSMS || viewModel.pushNotification) {
            binding.tvMax.text = "/${viewModel.maxSizeLength}"
            binding.tvInput.text = "0"
            binding.txtMessage.filters = arrayOf(InputFilter.LengthFilter(viewModel.maxSizeLength))
        }else{
            binding.tvMax.visibility = View.GONE
            binding.tvInput.visibility = View.GONE
        }

        // Run once before the watchers exist so Done starts disabled on an empty form.
        validate()
        binding.txtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the untrimmed length, while validate judges the trimmed text.
                binding.tvInput.text = "${s?.toString()?.length ?: 0}"
                validate()
            }
        })

        binding.txtSubject.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                validate()
            }
        })

        binding.recipientsPanel.chkBox.visibility = View.GONE
        binding.recipientsPanel.tvTitle.isAllCaps = true
        binding.recipientsPanel.tvTitle.text = UIHelper.getResourceString(R.string.label_recipients)

        adapter = UserMessageAdapter(this)
        binding.lstRecipientView.adapter = adapter

        // When the scroll handler fires and the view model reports more recipients, the spinner is
        // shown and the next page is requested from nextStart. The onRecipientsLoaded observer
        // hides the spinner again.
        binding.lstRecipientView.addOnScrollListener(RecyclerViewScrollingHandler {
            if (viewModel.canLoadMore) {
                binding.pbLoadingMore.visibility = View.VISIBLE
                viewModel.loadRecipients(false, viewModel.nextStart)
            }
        })

        if (viewModel.canAddAttachment) {
            // Removing a video from the chooser also removes it from the view model, so the send
            // payload and the chooser stay in step.
            videoChooserListView = MediaChooserListView(this, object : MediaChooserListView.MediaChooserListener {
                override fun onVideoRemoved(attachment: Attachment) {
                    viewModel.remove(attachment)
                    updateAttachmentSection()
                }
            })
            binding.ltAttachedVideos.addView(videoChooserListView)
        }

        updateAttachmentSection()
    }

    private fun loadRecipients() {
        // true with start 0 requests the first page; paging later passes false and nextStart.
        viewModel.loadRecipients(true, 0)
    }

    override fun observeViewModel(baseviewModel: BaseViewModel?) {
        super.observeViewModel(baseviewModel)

        viewModel.onTotalRecipientLoaded.observe(this) { total ->
            binding.recipientsPanel.ltCount.txtCount.text = "$total"
        }

        // While currentStart is above 0 the page is appended; at 0 it replaces the list, so a
        // reload from the start does not duplicate rows. A null page counts as empty.
        viewModel.onRecipientsLoaded.observe(this) { recipients ->
            if (viewModel.currentStart > 0) {
                adapter?.addRecipients(recipients ?: listOf())
            } else {
                adapter?.setRecipients(recipients ?: listOf())
            }
            binding.pbLoadingMore.visibility = View.GONE
        }

        // Falls back to "Message sent" when the view model posts null, then closes the screen.
        viewModel.onMessageSent.observe(this) {
            UIUtil.toast(this, (it ?: "Message sent"))
            finish()
        }

        viewModel.onCannedMessageLoaded.observe(this) { cannedMessages ->
            DialogHelper.displayCannedMess(this, cannedMessages, object : CannedMessageDialog.CannedMessSelectedInterface {
                override fun messageSelect(mess: CannedMessage?) {
                    // Clearing then appending puts the cursor at the end and fires the text
                    // watcher, so the counter and validate update. The length filter also applies
                    // to the appended text.
                    binding.txtMessage.setText("")
                    binding.txtMessage.append(mess?.message ?: "")
                }
                override fun closePopupMessage() {}
            })
        }
    }

    private fun updateAttachmentSection() {
        binding.llAttachment.visibility = if (viewModel.canAddAttachment) View.VISIBLE else View.GONE
        // The hint shows only while there are no attachments.
        binding.lblAttachVideoInfo.visibility = if (viewModel.attachments.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun selectImages() {
        pickSingleMedia(ActivityResultContracts.PickVisualMedia.ImageOnly, object : OnMediaPickListener {
            override fun onMediaPicked(uris: List<Uri>?) {
                // Only the first picked Uri is attached.
                if (!uris.isNullOrEmpty()) addUri(uris.first())
            }
        })
    }

    private fun openMediaStorage() {
        val MEDIA_MIME_TYPES = viewModel.supportedImageMimeType
        val note = UIHelper.getResourceString(R.string.label_select_images_to_email_to_the_lsc)
        NavRouter.getContentOnDevice(MEDIA_MIME_TYPES, true, note, filePicker)
    }

    private fun openDocumentStorage() {
        val note = UIHelper.getResourceString(R.string.label_select_files_to_email_to_the_lsc)
        NavRouter.getContentOnDevice(viewModel.supportedDocumentMimeTypes, true, note, filePicker)
    }

    /**
     * The library dialog is built with selection-only options. Its listener treats action -1 as
     * confirmation: an empty selection shows an info dialog and returns true. Otherwise the videos
     * are added and the chooser is refreshed.
     */
    private fun openSelectVideoDialog() {
        val dialog = CoreAppService.getInstance().tuViewHelper.getClassInstance(VideoLibraryFragment::class.java)
        val extras = bundleOf(
            "remove.home" to true,
            "import.video" to true,
            "select.video" to true,
            "exclusiveSelection" to false,
            "pos" to 1,
            "hide.not.yet.uploaded.videos" to true,
            "select.mode.only" to "ATTACH VIDEO TO MESSAGE",
            "title" to true,
        )
        dialog?.arguments = extras
        dialog?.setActionListener(object : IActionListener<List<BaseVideo>?> {
            override fun onAct(actionId: Int, data: List<BaseVideo>?): Boolean {
                // -1 confirms the selection in the video library
                if (actionId == -1) {
                    if (data.isNullOrEmpty()) {
                        GuiUtil.showInfoDialog(this@SendMessageActivity, "Info", "Please select a video to add", null)
                        return true
                    }
                    viewModel.add(data)
                    videoChooserListView!!.setItems(viewModel.attachments as List<Attachment?>)
                    updateAttachmentSection()
                }
                return false
            }

        })
        // The progress indicator starts here and is ended by onEvent when the library reports its
        // data. The dialog itself is shown after a 1000 ms delay on the main looper.
        videoProgressWatcher = getDefaultProgressWatcher("Loading videos")
        videoProgressWatcher?.onTaskBegins()
        Handler(Looper.getMainLooper()).postDelayed({
            dialog?.show(this.getSupportFragmentManager(), VideoLibraryFragment::class.java.simpleName)
        }, 1000)
    }

    /**
     * Events arrive only between onStart and onStop, while the activity is registered with
     * EventBus.
     */
    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        if(messageEvent.isMe("VIDEO_LIBRARY_ON_GOT_DATA")) {
            videoProgressWatcher?.onTaskEnds()
            videoProgressWatcher = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the activity holds at most one registration;
        // EventBus throws if an object registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun cancelSendMessage(message: String){
        UIUtil.toast(this, message)
    }

    /**
     * Nothing is sent unless validate passes and attachmentSize is at most 5,000,000. A size of
     * 6,000,000, for example, shows the error and returns.
     */
    private fun sendMessage() {
        if (validate()) {
            if(viewModel.attachmentSize > 5_000_000L){
                GuiUtil.showErrorDialog(this, UIHelper.getResourceString(R.string.message_attachment_exceed_max_size_limit))
                return
            }
            // For USERS recipients, sending goes through proceedSendMessage, which tracks the send
            // and checks the deliverable list. Other recipient types send directly, without
            // tracking.
            if(viewModel.messageRecipients == RecipientMessageType.USERS) {
                // With SMS or push plus any attachment in the chooser, an info dialog is shown
                // first. Either of its buttons continues the send.
                if ((viewModel.sendSMS || viewModel.pushNotification) &&
                    (videoChooserListView?.items?.size ?: 0) > 0) {
                    DialogHelper.displayInfoDialog(this, UIHelper.getResourceString(R.string.message_attachment_sent_email_account),
                        object : InfoDialog.NewInfoDialogListener {
                            override fun onOKButtonClicked() {
                                proceedSendMessage()
                            }

                            override fun onDiscard() {
                                proceedSendMessage()
                            }
                        })
                } else {
                    proceedSendMessage()
                }
            }else{
                viewModel.sendMessages(createEmailParam())
            }
        }
    }

    private fun proceedSendMessage() {
        viewModel.trackSendMessage()
        didValidateDeliverableList()
    }

    private fun didValidateDeliverableList(){
        // Sends only when waitingDialogInfo is non-null and empty; null or non-empty sends nothing
        // here.
        if(viewModel.waitingDialogInfo?.isEmpty() == true) {
            viewModel.sendMessages(createEmailParam())
        }
    }

    /**
     * Enables or disables Done as a side effect and returns the same verdict. Trimming drops every
     * character up to and including a space, so a message made only of spaces or tabs counts as
     * blank. The subject is required only when enableSubjectMessage is set.
     */
    internal fun validate(): Boolean{
        val recipients = binding.txtSubject.text?.toString()?.trim { it <= ' ' }
        if (viewModel.enableSubjectMessage) {
            if (recipients == null || recipients.toString().isBlank()) {
                binding.btnDone.isEnabled = false
                return false
            }
        }

        val message = binding.txtMessage.text?.toString()?.trim { it <= ' ' }
        if (message == null || message.toString().isBlank()) {
            binding.btnDone.isEnabled = false
            return false
        }

        binding.btnDone.isEnabled = true
        return true
    }

    private fun addClipData(clipData: ClipData){
        viewModel.add(this, clipData)
        // The chooser is refreshed from the view model's full list, so it shows whatever the view
        // model kept after adding.
        videoChooserListView?.setItems(viewModel.attachments as List<Attachment?>)
        updateAttachmentSection()
    }

    private fun addUri(attachItem: Uri) {
        viewModel.add(this, attachItem)
        videoChooserListView?.setItems(viewModel.attachments as List<Attachment?>)
        updateAttachmentSection()
    }

    /**
     * Builds the request body: subject and message trimmed as in validate, an empty extraStyles
     * string and extraRecipients array, and the view model's video ids converted to Int. Ids 12
     * and 40 give "videoIds":[12,40].
     */
    private fun createEmailParam(): JsonObject {
        val ejson = JsonObject()
        ejson.addProperty("subject", "${binding.txtSubject.text}".trim { it <= ' ' })
        ejson.addProperty("message", "${binding.txtMessage.text}".trim { it <= ' ' })
        ejson.addProperty("extraStyles", "")
        ejson.add("extraRecipients", JsonArray())
        val videoArr = JsonArray()
        viewModel.videoIds.forEach { id -> videoArr.add(id.toInt()) }
        ejson.add("videoIds", videoArr)

        return ejson
    }
}
