/*
 * Composes a message to a set of recipients and hands it to the view model for sending, with
 * optional photo, document and video attachments. Callers build the launch intent with a companion
 * factory, and readArguments turns those extras into a SendMessageViewModel or
 * SendAttendanceMessageViewModel before onCreate observes it and builds the controls. Every
 * attachment source adds to the view model first; the chooser list and attachment section are then
 * refreshed from it. Sending runs validation, a size limit and a per-message-type deliverability
 * check, and it only goes out once no info dialog is pending in waitingDialogInfo and no check
 * cancelled it.
 */
package com.elrafen.core.ui.common.message

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.PluralsRes
import androidx.core.os.bundleOf
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.adapters.ODSwipeUndoAdapter
import com.elrafen.core.databinding.ActivitySendMessageBinding
import com.elrafen.core.ui.common.message.model.Attachment
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.teamfeed.source.OnMediaPickListener
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.CannedMessage
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.adapters.UserMessageAdapter
import com.elrafen.ondeck.ui.dialogs.CannedMessageDialog
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.video.library.VideoLibraryFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IProgressWatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements DeleteItemCallback so the swipe-undo adapter built in initUIControls reports swiped
 * recipient rows to deleteItem.
 */
class SendMessageActivity : BaseActivity(), ContextualUndoAdapter.DeleteItemCallback {
    internal lateinit var binding: ActivitySendMessageBinding

    private var adapter : UserMessageAdapter? = null
    private var animationAdapter : ODSwipeUndoAdapter? = null

    private var videoChooserListView: MediaChooserListView? = null
    private var videoProgressWatcher: IProgressWatcher? = null
    /**
     * Set by cancelSendMessage when a message type has no deliverable recipients. It is reset at
     * the start of each proceedSendMessage and read by didValidateDeliverableList, so a dialog
     * closed later cannot still trigger the send.
     */
    private var sendCancelled = false
    private lateinit var viewModel : SendMessageViewModel
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var filePicker: ActivityResultLauncher<Intent>

    companion object {
        private const val KEY_RECIPIENT_MESSAGE_TYPE = "KEY_RECIPIENT_MESSAGE_TYPE"
        private const val KEY_ATTENDANCES = "KEY_ATTENDANCES"
        private const val KEY_PERSONS = "KEY_PERSONS"
        private const val KEY_MESSAGE_TYPES = "KEY_MESSAGE_TYPES"

        // Stores the recipient type and the message types by toString, and the persons as one
        // serialized UIObjectList, for readArguments to read back. persons must be non-empty,
        // because first() throws NoSuchElementException on an empty list.
        fun createSendMessageToRecipientsIntent(context: Context,
                                                recipientMessageType: RecipientMessageType,
                                                persons: List<Person>, messageTypes: List<MessageType>): Intent {
            val intent = Intent(context, SendMessageActivity::class.java)
            val bundle = Bundle()

            val listObjects = UIObjectList<Person>(persons.first(), persons)

            bundle.putString(KEY_RECIPIENT_MESSAGE_TYPE, recipientMessageType.toString())
            bundle.putSerializable(KEY_PERSONS, listObjects)
            val tempMessageTypes = messageTypes.map { it.toString() }
            bundle.putStringArray(KEY_MESSAGE_TYPES, tempMessageTypes.toTypedArray())
            intent.putExtras(bundle)
            return intent
        }

        fun createSendMessageToAttendancesIntent(context: Context, attendances: List<ICalendarUIModel>, recipientsMessageType: RecipientMessageType, messageTypes: List<MessageType>): Intent {
            val intent = Intent(context, SendMessageActivity::class.java)
            val bundle = Bundle()
            // A non-empty attendance extra is what makes readArguments choose
            // SendAttendanceMessageViewModel; first() throws on an empty list, as in the persons
            // factory.
            val listObjects = UIObjectList<ICalendarUIModel>(attendances.first(), attendances)

            bundle.putString(KEY_RECIPIENT_MESSAGE_TYPE, recipientsMessageType.toString())
            bundle.putSerializable(KEY_ATTENDANCES, listObjects)
            val tempMessageTypes = messageTypes.map { it.toString() }
            bundle.putStringArray(KEY_MESSAGE_TYPES, tempMessageTypes.toTypedArray())
            intent.putExtras(bundle)
            return intent
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySendMessageBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // viewModel is lateinit, so readArguments must already have assigned it here; otherwise
        // this access throws UninitializedPropertyAccessException.
        observeViewModel(viewModel)

        initToolBar()
        invalidateToolbarSingleFragment(UIHelper.getResourceString(R.string.label_create_message))
        initUIControls()

        // The callback receives a permission-to-granted map. Any denied entry shows the Settings
        // hint, while an all-granted or empty map opens media storage. A null result shows the
        // same hint.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
            ) { it?.values?.apply { if (this.isNotEmpty()) {
                if (this.any { isOn -> !isOn }){  //there is at least 1 permission denied
                    GuiUtil.showErrorDialog(this@SendMessageActivity, "To access media storage, please open Settings app to turn it on")
                }
                else{
                    openMediaStorage()
                }
            } else{
                openMediaStorage()
            }}?: run { GuiUtil.showErrorDialog(this@SendMessageActivity, "To access media storage, please open Settings app to turn it on")}
        }
        // Receives the result of the content picker that openMediaStorage and openDocumentStorage
        // launch. A multi-selection arrives as ClipData and is added whole, and the early return
        // stops the single data Uri from being added again. Results other than RESULT_OK are
        // ignored.
        filePicker =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if(it.resultCode == Activity.RESULT_OK) {
                    if(it.data?.clipData != null && it.data!!.clipData!!.itemCount > 0) {
                        it.data?.clipData?.run {
                            this@SendMessageActivity.addClipData(this)
                        }
                        return@registerForActivityResult
                    }

                    //this is a single file
                    it.data?.data?.run { this@SendMessageActivity.addUri(this) }
                }
            }

    }

    override fun readArguments() {
        super.readArguments()
        val args = intent.extras
        val messageRecipients = RecipientMessageType.recipientMessageType(args?.getString(KEY_RECIPIENT_MESSAGE_TYPE))
        // If the extra is absent, EMAIL is the only message type.
        val messageTypes = intent.getStringArrayExtra(KEY_MESSAGE_TYPES)?.map { MessageType.messageType(it) } ?: listOf(MessageType.EMAIL)
        // Each list is null when its extra is absent, which the emptiness checks below treat the
        // same as empty.
        val listUser = intent?.let { IntentCompat.getSerializableExtra(it, KEY_PERSONS, UIObjectList::class.java)}?.objects as? List<Person>
        val attendances = intent?.let { IntentCompat.getSerializableExtra(it, KEY_ATTENDANCES, UIObjectList::class.java)}?.objects as? List<ICalendarUIModel>

        // The same recipient type and message types go to whichever view model class is requested
        // below.
        val factory = ParameterViewModelProviderFactory(messageRecipients, messageTypes)
        if (attendances.isNullOrEmpty()) {
            viewModel = ViewModelProviders.of(this, factory).get(SendMessageViewModel::class.java)
        } else {
            viewModel = ViewModelProviders.of(this, factory).get(SendAttendanceMessageViewModel::class.java)
            (viewModel as SendAttendanceMessageViewModel).attendances = attendances!!
        }

        // persons is only replaced when the extra has entries, so an empty or missing list leaves
        // the view model's own value.
        if (! listUser.isNullOrEmpty()) {
            viewModel.persons = ArrayList(listUser)
        }
    }

    override fun initUIControls() {
        super.initUIControls()
        with(binding) {
            icnAttachVideo.setOnClickListener { openSelectVideoDialog() }
            icnAttachPhoto.setOnClickListener { selectImages() }
            icnAttachDocument.setOnClickListener { openDocumentStorage() }
            btnDone.setOnClickListener { sendMessage() }
            btnCancel.setOnClickListener { finish() }
            btnCannedMessage.setOnClickListener{viewModel.loadCannedMessage() }
            icnAttachVideo.visibility = if (viewModel.isAttachmentVideoEnabled) View.VISIBLE else View.GONE
            icnAttachDocument.visibility = if (viewModel.isAttachmentFileEnabled) View.VISIBLE else View.GONE
            // The photo icon follows the file flag, the same flag as the document icon, not the
            // video flag.
            icnAttachPhoto.visibility = if (viewModel.isAttachmentFileEnabled) View.VISIBLE else View.GONE
            rlSubject.visibility = if (viewModel.enableSubjectMessage) View.VISIBLE else View.GONE
            // SMS and push messages are length-limited. The counter starts at "0" next to "/max",
            // and LengthFilter stops input at maxSizeLength; with a maximum of 160 the label reads
            // "/160" and the 161st character is rejected. Email-only sending hides the counter.
            if (viewModel.sendSMS || viewModel.pushNotification) {
                tvMax.text = "/" + viewModel.maxSizeLength
                tvInput.text = "0"
                binding.txtMessage.filters = arrayOf(InputFilter.LengthFilter(viewModel.maxSizeLength))
            } else {
                tvMax.visibility = View.GONE
                tvInput.visibility = View.GONE
            }
            // Runs once before the watchers are attached so Done starts disabled while the
            // required fields are empty.
            validate()
            txtMessage.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Refreshes the character counter to the current length and re-runs validate on
                // every edit.
                override fun afterTextChanged(s: Editable?) {
                    tvInput.text = s?.toString()?.length?.toString() ?: "0"
                    validate()
                }
            })

            txtSubject.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    validate()
                }

            })

            binding.recipientsPanel.chkBox.visibility = View.GONE
            binding.recipientsPanel.tvTitle.isAllCaps = true
            binding.recipientsPanel.tvTitle.text = UIHelper.getResourceString(R.string.label_recipients)

            val sendEmail = viewModel.sendEmail
            val sendSMS = viewModel.sendSMS
            val pushNotification = viewModel.pushNotification
            // ODSwipeUndoAdapter wraps the recipient adapter with the undo row layout, and this
            // activity is passed as its DeleteItemCallback.
            adapter = UserMessageAdapter(this@SendMessageActivity, sendEmail, sendSMS, pushNotification)
            animationAdapter = ODSwipeUndoAdapter(adapter!!, R.layout.undo_row, R.id.buttonUndo, this@SendMessageActivity)
            animationAdapter!!.setAbsListView(lstAccounts)
            lstAccounts.adapter = animationAdapter
            // Returning false leaves the event to the list's own swipe handling.
            // disableSwipeToDelete later replaces this whole listener.
            lstAccounts.setOnTouchListener { v, event ->
                // Setting on Touch Listener for handling the touch inside ScrollView
                // Disallow the touch request for parent scroll on touch of child view
                scrollview.requestDisallowInterceptTouchEvent(true)
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    scrollview.requestDisallowInterceptTouchEvent(false)
                }
                return@setOnTouchListener false
            }

            // The chooser list exists only when attachments are allowed; otherwise
            // videoChooserListView stays null, which is why later refreshes use a safe call.
            if (viewModel.canAddAttachment) {
                videoChooserListView = MediaChooserListView(this@SendMessageActivity, listener = object:  MediaChooserListView.MediaChooserListener{
                    override fun onVideoRemoved(attachment: Attachment) {
                        viewModel.remove(attachment)
                        updateAttachmentSection()
                    }
                })
                binding.ltAttachedVideos.addView(videoChooserListView)

            }
            updateAttachmentSection()
            // Picks where the recipient rows come from. USERS and ATTENDEE_CLASS both read
            // viewModel.persons.
            when(viewModel.messageRecipients) {
                RecipientMessageType.USERS, RecipientMessageType.ATTENDEE_CLASS -> {
                    displayPersonMessages()
                }
                RecipientMessageType.MENTORS -> {
                    displayMentorMessages()
                }
                RecipientMessageType.ATTENDANCES -> {
                    displayAttendeesMessages()
                }
            }
        }
    }



    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)

        viewModel.onCannedMessageLoaded.observe(this) {
            // A chosen canned message replaces the body. Clearing with setText("") and then using
            // append leaves the cursor at the end, and a null message leaves the body empty; the
            // text watcher then re-runs validate.
            DialogHelper.displayCannedMess(this, it, object : CannedMessageDialog.CannedMessSelectedInterface {
                override fun messageSelect(canneMessage: CannedMessage?) {

                    binding.txtMessage.setText("")
                    binding.txtMessage.append(canneMessage?.message?: "")
                }

                override fun closePopupMessage() {
                }
            })
        }

        viewModel.onMessageSent.observe(this) {
            // Shows the server's text if there is one, otherwise a default, and then closes the
            // screen.
            UIUtil.toast(this@SendMessageActivity, it?: "Message sent")
            finish()
        }
    }

    private fun updateAttachmentSection() {
        binding.llAttachment.visibility = if (viewModel.canAddAttachment) View.VISIBLE else View.GONE

        val items = viewModel.attachments
        // The "attach" hint stays visible while there are no attachments.
        binding.lblAttachVideoInfo.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Even if the picker returns several Uris, only the first is added.
     */
    private fun selectImages() {
        pickSingleMedia(ActivityResultContracts.PickVisualMedia.ImageOnly,
            object : OnMediaPickListener {
                override fun onMediaPicked(uris: List<Uri>?) {
                    if (!uris.isNullOrEmpty()) {
                        addUri(uris.first())
                    }
                }
        })
    }

    /**
     * Both storage openers allow multiple selection and deliver their result to filePicker; in
     * this class openMediaStorage runs only from the permission callback.
     */
    private fun openMediaStorage() {
        NavRouter.getContentOnDevice(viewModel.supportedImageMimeType, true,
            UIHelper.getResourceString(R.string.label_select_images_to_email_to_the_lsc), filePicker)
    }

    private fun openDocumentStorage() {
        NavRouter.getContentOnDevice(viewModel.supportedDocumentMimeTypes, true,
            UIHelper.getResourceString(R.string.label_select_files_to_email_to_the_lsc), filePicker)
    }

    private fun openSelectVideoDialog() {
        val videoLibraryFragment: VideoLibraryFragment? = CoreAppService.getInstance().tuViewHelper.getClassInstance(VideoLibraryFragment::class.java)
        // These arguments set up the video library fragment to select videos for attaching to this
        // message.
        val bundle = bundleOf<String?, Any?>(
            "remove.home" to true,
            "import.video" to true,
            "select.video" to true,
            "exclusiveSelection" to false,
            "pos" to 1,
            "hide.not.yet.uploaded.videos" to true,
            "select.mode.only" to "ATTACH VIDEO TO MESSAGE",
            "title" to true
        )
        videoLibraryFragment?.arguments = bundle
        videoLibraryFragment?.setActionListener(object : IActionListener<List<BaseVideo?>?> {
            // On RESULT_OK with videos, they are added and the chooser is refreshed. RESULT_OK
            // with nothing selected shows a hint and returns true, and every other case returns
            // false.
            override fun onAct(action: Int, model: List<BaseVideo?>?): Boolean {
                if (action == Activity.RESULT_OK) {
                    if (model.isNullOrEmpty().not()) {
                        viewModel.add(model!!)
                        // The non-null assertion relies on the chooser list having been created,
                        // which only happens when canAddAttachment was true in initUIControls.
                        videoChooserListView!!.items = viewModel.attachments
                        updateAttachmentSection()
                    } else {
                        GuiUtil.showInfoDialog(
                            this@SendMessageActivity,
                            "Info",
                            "Please select a video to add",
                            null
                        )
                        return true
                    }
                }
                return false
            }
        })

        // The progress indicator started here is ended by onEvent when the library reports its
        // data. The fragment is shown 1000 ms later on the main looper.
        videoProgressWatcher = getDefaultProgressWatcher("Loading videos")
        videoProgressWatcher?.onTaskBegins()
        Handler(Looper.getMainLooper()).postDelayed({ videoLibraryFragment?.show(supportFragmentManager, VideoLibraryFragment::class.simpleName) }, 1000)
    }

    private fun displayAttendeesMessages() {
        val attendanceUsers = viewModel.attendees
        binding.recipientsPanel.ltCount.txtCount.text = if (attendanceUsers.isEmpty()) "0" else "${attendanceUsers.size}"
        adapter?.setRecipients(attendanceUsers)

        // With only one recipient, swiping is turned off so the list cannot be emptied.
        if (attendanceUsers.size == 1) {
            disableSwipeToDelete()
        }
    }

    private fun displayPersonMessages() {
        // Without a persons list, the count and rows are left untouched.
        if (viewModel.persons == null) {
            return
        }
        binding.recipientsPanel.ltCount.txtCount.text = if (viewModel.persons.isNullOrEmpty()) "0" else viewModel.persons!!.size.toString()
        adapter?.setRecipients(viewModel.persons)

        if (viewModel.persons!!.size == 1) {
            disableSwipeToDelete()
        }
    }

    private fun displayMentorMessages() {
        val coaches = viewModel.coachOrInstructorAccounts()
        binding.recipientsPanel.ltCount.txtCount.text = if (coaches.isEmpty()) "0" else "${coaches.size}"
        adapter?.setRecipients(coaches)

        if (coaches.size == 1) {
            disableSwipeToDelete()
        }
    }

    private fun sendMessage() {
        if (!validate()) {
            return
        }

        // The check is strictly greater than, so a total of exactly 5000000 is still accepted.
        if (viewModel.attachmentSize > 5000000) {
            // The total size of all files or videos attached to the message is limited to 5MB.
            GuiUtil.showErrorDialog(this, UIHelper.getResourceString(R.string.message_attachment_exceed_max_size_limit))
            return
        }

        // Only USERS messages go through the deliverability checks; every other recipient type
        // sends directly.
        if (viewModel.messageRecipients == RecipientMessageType.USERS) {
            if (viewModel.sendSMS || viewModel.pushNotification) {
                // When SMS or push is on and videos are attached, a notice appears first. Both of
                // its buttons continue the send, so it only informs the user.
                if (videoChooserListView != null && videoChooserListView!!.items.size > 0) {
                    //Sending Email and SMS/Instant Messages
                    DialogHelper.displayInfoDialog(this@SendMessageActivity, UIHelper.getResourceString(R.string.message_attachment_sent_email_account), object : InfoDialog.NewInfoDialogListener {
                        override fun onDiscard() {
                            proceedSendMessage()
                        }

                        override fun onOKButtonClicked() {
                            proceedSendMessage()
                        }
                    })
                    return
                }
            }
            proceedSendMessage()
        } else {
            viewModel.sendMessages(createEmailParam())
        }
    }


    private fun proceedSendMessage() {
        sendCancelled = false
        viewModel.trackSendMessage()

        // The branch is chosen by the view model flags in the order push, email, SMS, not by
        // messageType. messageType only selects the deliverableMap entry and the dialog title, so
        // with push and email both on every type uses the push texts.
        viewModel.messageTypes.forEach { messageType ->
            when {
                viewModel.pushNotification -> {
                    // validate if push notifications were sent
                    val pushNotificationMessage = R.plurals.message_push_notification_undeliverable
                    validateDeliverableList("No Messages sent.", messageType, pushNotificationMessage)
                }
                viewModel.sendEmail -> {
                    // validate if email were sent
                    val emailMessage = R.plurals.message_send_email_undeliverable
                    validateDeliverableList("No Emails sent.", messageType, emailMessage)
                }
                viewModel.sendSMS -> {
                    // validate if SMS were sent
                    val smsMessage = R.plurals.message_send_sms_undeliverable
                    validateDeliverableList("No SMSs sent.", messageType, smsMessage)
                }
            }
        }
        // Sends right away only if no dialog was opened above. Otherwise the last dialog to close
        // calls this again through its listener.
        didValidateDeliverableList()
    }

    private fun didValidateDeliverableList() {
        // Both conditions are needed: a pending dialog delays the send, and a cancelled check
        // stops it for this attempt.
        if (viewModel.waitingDialogInfo.isEmpty() && !sendCancelled) {
            viewModel.sendMessages(createEmailParam())
        }
    }

    /**
     * Also sets Done's enabled state, so the text watchers and sendMessage share one rule. A
     * subject is required only when enableSubjectMessage is true, and the message is always
     * required. trim on characters up to ' ' and isBlank together reject text made only of spaces
     * or control characters.
     */
    fun validate(): Boolean {
        val text = binding.txtSubject.text
        if (viewModel.enableSubjectMessage && (text == null || text.toString().trim { it <= ' ' }.isBlank())) {
            binding.btnDone.isEnabled = false
            return false
        }

        val message = binding.txtMessage.text
        if (message == null || message.toString().trim { it <= ' ' }.isBlank()) {
            binding.btnDone.isEnabled = false
            return false
        }

        binding.btnDone.isEnabled = true
        return true
    }

    /**
     * Builds the request body: trimmed subject and message, an empty extraStyles string and an
     * empty extraRecipients array, with each video id converted to Int; an id that does not parse
     * throws NumberFormatException.
     */
    private fun createEmailParam(): JsonObject {
        val params = JsonObject()
        val subject = binding.txtSubject.text.toString()
        params.addProperty("subject", subject.trim { it <= ' ' })
        val msg = binding.txtMessage.text.toString()
        params.addProperty("message", msg.trim { it <= ' ' })
        params.addProperty("extraStyles", "")
        params.add("extraRecipients", JsonArray())
        val videoId = JsonArray()
        for (v in viewModel.videoIds) {
            videoId.add(v.toInt())
        }
        params.add("videoIds", videoId)
        return params
    }

    /**
     * Returns without action when the map has no entry for the type or both lists are empty. No
     * deliverable recipients cancels the send. Undeliverable ones open a list dialog, for example
     * the plural string for 3 when three recipients cannot be reached, and the type stays pending
     * until that dialog closes.
     */
    private fun validateDeliverableList(emptyDeliverableListMessage: String, messageType: MessageType, @PluralsRes pluralMessageRes: Int) {
        var result = viewModel.deliverableMap?.get(messageType)
        val undeliverable = result?.second ?: emptyList()
        val deliverable = result?.first ?: emptyList()


        if (!(deliverable.isNotEmpty() || undeliverable.isNotEmpty())) {
            return
        }
        if (deliverable.isEmpty()) {
            cancelSendMessage(emptyDeliverableListMessage)
            return
        }

        if (undeliverable.isNotEmpty()) {
            val listener = InfoDialog.InfoDialogListener {
                viewModel.waitingDialogInfo.remove(messageType)
                didValidateDeliverableList()
            }
            DialogHelper.displayInfoWithListDialog(this, messageType.toString(), resources.getQuantityString(pluralMessageRes, undeliverable.size, undeliverable.size), undeliverable, listener)
            // The type is marked pending here and is removed by the dialog listener, which then
            // re-checks whether the send may proceed.
            viewModel.waitingDialogInfo.add(messageType)
        }
    }


    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means onEvent only receives events
        // while the screen is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Setting the flag stops didValidateDeliverableList from sending, including when a later
     * dialog closes.
     */
    private fun cancelSendMessage(message: String) {
        sendCancelled = true
        UIUtil.toast(this@SendMessageActivity, message)
    }

    // Swipe to delete
    override fun deleteItem(position: Int) {
        // Removes the swiped person and rebinds the list. Going from 3 to 2 keeps swiping on,
        // while going from 2 to 1 turns it off. If only one person is left, the list is simply
        // rebound so the swiped row shows again.
        if(viewModel.persons!!.size > 1) {
            viewModel.persons!!.removeAt(position)
            adapter!!.setRecipients(viewModel.persons)
            if (viewModel.persons!!.size == 1) {
                disableSwipeToDelete()
            }
        } else {
            adapter!!.setRecipients(viewModel.persons)
        }
    }

    private fun disableSwipeToDelete() {
        // Consuming every touch means the swipe adapter never sees a gesture. This also replaces
        // the listener that released the parent ScrollView.
        binding.lstAccounts.setOnTouchListener { v, event  -> true }
    }

    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        // Ends the "Loading videos" indicator started in openSelectVideoDialog. Clearing the field
        // makes repeated events do nothing.
        if (messageEvent.isMe("VIDEO_LIBRARY_ON_GOT_DATA")) {
            videoProgressWatcher?.onTaskEnds()
            videoProgressWatcher = null
        }
    }

    private fun addClipData(clipData: ClipData)
    {
        // The view model reads the selection; the chooser then gets the full attachment list, not
        // only the new items.
        viewModel.add(this, clipData)
        videoChooserListView?.items = viewModel.attachments
        updateAttachmentSection()
    }

    private fun addUri(attachItem: Uri) {
        // Same refresh as addClipData, but for a single Uri.
        viewModel.add(this, attachItem)
        videoChooserListView?.items = viewModel.attachments
        updateAttachmentSection()
    }
}
