/*
 * Shows a form for creating or editing one news item: title, HTML content in a web view, a main
 * photo and up to four sub photos, publish and expiration dates, a voice note, and homepage and
 * email switches. Callers assign currentNews and call showData. Taps are sent out through
 * AddEditNewsViewListener, and the results come back through setDate, setContent, setVoiceNote,
 * setImageURI and setEmailOption. imageIndex and dateSettings record which photo slot or which
 * date the last tap was for, so a result is applied to the field the user chose. readNewsInfo
 * validates the form and copies the switch states into currentNews before returning it.
 */
package com.elrafen.news.editor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.AddEditNewsViewBinding
import com.elrafen.core.utilities.NEWS_DATE
import com.elrafen.news.detail.NewsPhotoAdapter
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.News
import com.elrafen.ondeck.entities.VoiceNoteObject
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.utilities.AudioHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import java.util.Calendar
import java.util.Date

/**
 * The view keeps its own copies of the two dates, separate from currentNews, and uses them for the
 * date pickers and for validation.
 */
class AddEditNewsView : BaseView {
    private var binding: AddEditNewsViewBinding? = null
    private var adapter: NewsPhotoAdapter? = null
    /**
     * The setter keeps newsDateTime and expiredDate in step with the assigned news. A missing
     * expiration becomes "now", not the one-year default set in initVariables. Both fallbacks read
     * the clock in order, so a news item with no dates gets publish <= expiration and passes that
     * check in readNewsInfo.
     */
    var currentNews: News? = null
        set(value) {
            field = value
            newsDateTime = value?.newsDateValue ?: Calendar.getInstance().time
            expiredDate =
                value?.expirationDateValue ?: Calendar.getInstance().time
        }
    /**
     * Both dates are lateinit and set by initVariables or the currentNews setter; reading them
     * before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var newsDateTime: Date
    private lateinit var expiredDate: Date
    /**
     * Tells setDate which field a picker result belongs to; the two date buttons overwrite it just
     * before asking the listener for a picker.
     */
    private lateinit var dateSettings: NEWS_DATE
    /**
     * 0 means the main photo; sub photos use adapter position + 1. setImageURI uses it as the slot
     * index, so it must match the last image tapped.
     */
    private var imageIndex = 0
    private var audioHelper: AudioHelper? = null
    /**
     * Set true when playback starts (also early, before a remote download) and false by
     * onStopPlaying; playAudio uses it to choose between stop and play.
     */
    private var isPlaying = false
    /**
     * Once a voice note is recorded or deleted, playback reads voiceNoteLocalFilePath instead of
     * the displayed URL.
     */
    private var hasVoiceNoteChanged = false
    /**
     * The recipient filter last confirmed in the recipients dialog or passed to setEmailOption;
     * readNewsInfo copies it to the news only while the email switch is on.
     */
    private var currentEmailOption: CustomizedFilter? = null

    /**
     * Callbacks to the host; each request (date picker, image picker, recorder, rich text editor)
     * expects the host to answer through the matching public setter on this view.
     */
    interface AddEditNewsViewListener : BaseView.BaseViewListener {
        fun onDatePickerButtonClicked(date: Date?)
        fun onImageClicked(index: Int, imagePath: String?, isRemoveEnabled: Boolean)
        fun onRecordButtonClicked(news: News?)
        fun onRichTextEditorClicked()
        fun onSendMailOptionChanged(option: CustomizedFilter?)
    }

    /**
     * The base listener is narrowed to this interface, so a host that doesn't implement it gets
     * null and all the callbacks below are skipped.
     */
    override fun getListener(): AddEditNewsViewListener? {
        val listener = super.getListener()
        if(listener is AddEditNewsViewListener) return listener
        return null
    }

    override fun customizeUIControls() {
    }

    /**
     * Defaults for a new item: publish now, expiration one year later. For example, opened on 10
     * March of one year, expiration is 10 March of the next.
     */
    override fun initVariables() {
        hasVoiceNoteChanged = false
        dateSettings = NEWS_DATE.TIME
        newsDateTime = Calendar.getInstance().time
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        expiredDate = calendar.time
        // The photo adapter is built editable, so taps on its cells come to the listener below.
        adapter = NewsPhotoAdapter(context, true).apply {
            isReadOnly = false
        }
        adapter?.listener = object : NewsPhotoAdapter.NewsPhotoAdapterListener {
            override fun onItemClicked(imageURI: String, position: Int) {
                // The + 1 offset keeps slot 0 for the main photo, so the first grid cell is slot
                // 1.
                imageIndex = position + 1
                listener?.let {
                    // Removal is offered only when the cell already holds an image; an empty cell
                    // means "add".
                    it.onImageClicked(imageIndex, imageURI, !TextUtils.isEmpty(imageURI))
                }
            }

        }

        val audioPlayerListener: AudioHelper.AudioPlayerListener = object : AudioHelper.AudioPlayerListener {
            // The stream is ready, so the loading message shown in onPreparePlaying is cleared and
            // the controls switch to their playing look.
            override fun onStreamReady(duration: Int) {
                LogUtils.i("OnDeck-playing onStreamReady")
                isPlaying = true
                listener?.let {
                    it.dismissWaitingMessage()
                }
                audioControlsOnPlaying()
            }

            override fun onPreparePlaying() {
                LogUtils.i("OnDeck-playing onPreparePlaying")
                listener?.let {
                    it.displayWaitingMessage(UIHelper.getResourceString(R.string.message_loading))
                }
            }

            // A failed play also clears the loading message, so it does not stay on screen.
            override fun onPlayError() {
                listener?.let {
                    it.dismissWaitingMessage()
                }
                DialogHelper.displayWarningDialog(context, "Audio not found!")
            }

            // Resets the flag so the next play tap starts playback again instead of stopping it.
            override fun onStopPlaying() {
                LogUtils.i("OnDeck-playing onStopPlaying")
                isPlaying = false
                audioControlsOnStopped()
            }

            override fun onPausePlaying() {
            }
        }
        audioHelper = AudioHelper(audioPlayerListener)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Inflates the layout into this view (attachToRoot true), marks the required labels and wires
     * every control to this view's handlers. If no binding exists, an empty View is returned.
     */
    public override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AddEditNewsViewBinding.inflate(layoutInflater, this, true)
        var htmlLabel = UIHelper.getResourceString(R.string.label_notes_short)
        // Only the character at the first "*" of the notes label is colored red.
        val index = htmlLabel.indexOf("*")
        val ss = SpannableString(htmlLabel)
        ss.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)),
            index,
            index + 1,
            0
        )
        binding?.let {
            // LinkMovementMethod lets clickable spans in these labels respond to taps.
            it.lblNotes.setMovementMethod(LinkMovementMethod.getInstance())
            it.lblNotes.setText(ss, TextView.BufferType.SPANNABLE)
            it.lblNewsTitle.setMovementMethod(LinkMovementMethod.getInstance())
            val lblTitle = UIHelper.getResourceString(R.string.label_news_title_semicolon)
            it.lblNewsTitle.setText(getRequiredLabel(lblTitle), TextView.BufferType.SPANNABLE)
            it.lblDate.setMovementMethod(LinkMovementMethod.getInstance())
            val lblDate = UIHelper.getResourceString(R.string.label_news_datetime_semicolon)
            it.lblDate.setText(getRequiredLabel(lblDate), TextView.BufferType.SPANNABLE)
            it.lblExpiration.setMovementMethod(LinkMovementMethod.getInstance())
            val lblExpire = resources.getString(R.string.label_news_expiration_semicolon)
            it.lblExpiration.setText(getRequiredLabel(lblExpire), TextView.BufferType.SPANNABLE)

            it.lblContent.setMovementMethod(LinkMovementMethod.getInstance())
            val lblContent = resources.getString(R.string.label_news_content_semicolon)
            it.lblContent.setText(getRequiredLabel(lblContent), TextView.BufferType.SPANNABLE)
            // The button is disabled for 500 ms after a tap, so a double tap can't open the rich
            // text editor twice.
            it.btnRichTextEdit.setOnClickListener { view ->
                if (!view.isEnabled) return@setOnClickListener
                view.isEnabled = false
                listener?.let { editorListener ->
                    editorListener.onRichTextEditorClicked()
                }
                view.postDelayed({ view.isEnabled = true }, 500)
            }
            UIHelper.CustomWebViewClient(it.webContainer.webView, false)
            // Tapping the content preview opens the editor too, with the same 500 ms guard,
            // re-enabled through a main-thread Handler.
            it.webContainer.setListener {
                if (!it.webContainer.isEnabled) return@setListener
                it.webContainer.isEnabled = false
                listener?.let { editorListener ->
                    editorListener.onRichTextEditorClicked()
                }
                Handler(Looper.getMainLooper()).postDelayed({ it.webContainer.isEnabled = true }, 500)
            }
            it.btnDateTime.setOnClickListener { view ->
                dateSettings = NEWS_DATE.TIME
                listener?.let { newsListener ->
                    newsListener.onDatePickerButtonClicked(newsDateTime)
                }
            }
            it.btnExpiration.setOnClickListener { view ->
                dateSettings = NEWS_DATE.EXPIRATION
                listener?.let { newsListener ->
                    newsListener.onDatePickerButtonClicked(expiredDate)
                }
            }
            it.btnDeleteAudio.setOnClickListener { deleteAudio() }
            it.btnPlayAudio.setOnClickListener { playAudio() }
            it.btnRecordAudio.setOnClickListener { recordAudio() }
            it.gridPhoto.setAdapter(adapter)

            // The recipients button is visible only while the switch is both visible and checked,
            // and the summary line follows that same visibility.
            it.switchEmailNews.setOnCheckedChangeListener { buttonView, isChecked ->
                it.btnChangeRecipients.visibility =
                    if (buttonView.visibility == View.VISIBLE && isChecked) View.VISIBLE else View.GONE
                setEmailRecipientSummaryText(it.btnChangeRecipients.visibility == View.VISIBLE)
            }
            // Sets the summary from the switch's state right after inflation.
            setEmailRecipientSummaryText(it.switchEmailNews.isChecked)
            it.btnChangeRecipients.setOnClickListener {
                val dialog = NewsSelectRecipientEmailDialog(Constants.FILTER_TYPE.NEWS_RECIPIENT, false)
                // With no confirmed choice, the dialog starts from the cached default filter for
                // news recipients.
                val filter = currentEmailOption ?: CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.NEWS_RECIPIENT)

                // The filter is renamed "none" and marked non-default. Once it is confirmed,
                // setEmailRecipientSummaryText takes the branch that lists categories.
                filter.name = "none"
                dialog.setSelectedCustomizedFilter(filter)
                filter.isDefault = false
                dialog.setListener(object : AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener {
                    // A confirmed choice is stored, summarized and then reported to the host, in
                    // that order.
                    override fun onDoneButtonClicked(selectedItem: CustomizedFilter) {
                        setEmailOption(selectedItem)
                        setEmailRecipientSummaryText(true)
                        listener?.let { editorListener ->
                            editorListener.onSendMailOptionChanged(selectedItem)
                        }
                    }

                    override fun onCancelButtonClicked() {}
                    override fun hasItemSimilar(item: CustomizedFilter?): Boolean { return false }
                })
                // The dialog is set up with no remote filter and no local categories before it is
                // shown.
                dialog.setRemoteFilter(false)
                dialog.setLocalCategories(null)
                DialogHelper.displayDialog(activity as FragmentActivity, dialog)
            }
        }
        return binding?.root ?: View(context)
    }

    override fun show() {}

    /**
     * Edit mode is chosen when the news id is positive. A null news or id 0 gives 0 > 0, which is
     * false, so the create branch runs.
     */
    override fun showData() {
        val allowEdit = this.currentNews?.id ?: 0 > 0
        if (allowEdit) {
            AnalyticsService.trackScreenView("EditNews")
            displayNewsDetail()
        } else {
            AnalyticsService.trackScreenView("CreateNews")
            // In create mode only the content is shown; the title, switches and emailed label keep
            // their layout defaults.
            setContent(this.currentNews?.content)
        }
        displayPhotos()
        setAudioControlButtonsStatus()
        // The date fields show the news values, not newsDateTime or expiredDate, so a null date
        // shows whatever dateToShortDateSlashString returns for null.
        binding?.let { it.txtDateTime?.setText(Utils.dateToShortDateSlashString(this.currentNews?.newsDateValue, true)) }
        binding?.let { it.txtExpiration?.setText(Utils.dateToShortDateSlashString(this.currentNews?.expirationDateValue,true)) }
    }

    fun displayPhotos() {
        displayMainPhoto()
        displaySubPhotos()
    }

    /**
     * Fills the edit-mode controls from currentNews. The homepage switch is the inverse of
     * isNotShownOnHomepage. A news item that has already been emailed gets a dated label in place
     * of the email switch.
     */
    private fun displayNewsDetail() {
        binding?.switchHomePage?.let {
            var isShowOnWebPage = true
            if (currentNews?.isNotShownOnHomepage == true) {
                isShowOnWebPage = false
            }
            it.isChecked = isShowOnWebPage
        }
        val newsEmailDate: Date? = currentNews?.emailedNewsDate
        if (newsEmailDate == null) {
            binding?.switchEmailNews?.let { it.isChecked = currentNews?.isEmailThisNews ?: false }
            binding?.lblEmailedNewsDone?.visibility = View.GONE
            binding?.switchEmailNews?.visibility = View.VISIBLE
        } else {
            val message = String.format(
                resources.getString(R.string.label_news_email_to_team_done_template),
                Utils.dateToDateString(newsEmailDate)
            )
            binding?.lblEmailedNewsDone?.text = message
            binding?.switchEmailNews?.visibility = View.GONE
            binding?.lblEmailedNewsDone?.visibility = View.VISIBLE
        }
        // Uses the same rule as the switch listener: recipients can be changed only while the
        // switch is visible and on.
        binding?.btnChangeRecipients?.visibility =
            if (binding?.switchEmailNews?.visibility == View.VISIBLE && binding?.switchEmailNews?.isChecked == true)
                View.VISIBLE else View.GONE

        setTextContent(currentNews?.decodeContent)
        binding?.txtNewsTitle?.setText(currentNews?.title)
    }

    /**
     * Empty input still loads the empty HTML wrapper, which clears earlier content. Using the
     * server URL as base lets relative links and images in the HTML resolve against the server.
     */
    private fun setTextContent(htmlContent: String?) {
        if (TextUtils.isEmpty(htmlContent)) {
            binding?.webContainer?.webView?.loadDataWithBaseURL(
                URLConfiguration.getServerUrl(),
                UIHelper.getHtmlWebString(""),
                "text/html",
                "UTF-8",
                null
            )
        } else {
            val html = UIHelper.getDisplayHtml(htmlContent, true, true)
            binding?.webContainer?.webView?.loadDataWithBaseURL(
                URLConfiguration.getServerUrl(),
                html,
                UIHelper.HTML_MIME,
                "UTF-8",
                null
            )
        }
    }

    /**
     * Looks at slots 1 to 4 and skips null URLs, so the grid shows only the slots that return an
     * image. The adapter is reassigned so the grid picks up the new list.
     */
    private fun displaySubPhotos() {
        val list: MutableList<String> = ArrayList()
        var subImage: String?
        for (i in 1..4) {
            subImage = currentNews?.getDisplayedImageURLAt(i)
            if (subImage != null) list.add(subImage)
        }
        adapter?.setImageList(list)
        binding?.gridPhoto?.adapter = adapter
    }

    /**
     * Slot 0 is the main photo. When it has no URL, the add-photo placeholder is used for both
     * drawables, inviting the user to add one.
     */
    private fun displayMainPhoto() {
        val mainPhotoURL = currentNews?.getDisplayedImageURLAt(0)
        UIHelper.displayNewsPhoto(
            context, binding?.ltMainPhoto,
            mainPhotoURL,
            {
                // A tap on the main photo selects slot 0 before the listener opens the image
                // picker.
                imageIndex = 0
                listener?.let {
                    it.onImageClicked(imageIndex, mainPhotoURL, !TextUtils.isEmpty(mainPhotoURL))
                }
            },
            if (mainPhotoURL.isNullOrEmpty()) R.drawable.bg_news_add_photo_placeholder else R.drawable.default_image,
            if (mainPhotoURL.isNullOrEmpty()) R.drawable.bg_news_add_photo_placeholder else R.drawable.no_image,
            null
        )
    }

    /**
     * Applies a picker result to the field chosen by the last date button. A null date resets the
     * kept date to now, but the text field and the news receive the null.
     */
    fun setDate(date: Date?) {
        when (dateSettings) {
            NEWS_DATE.TIME -> {
                newsDateTime = date ?: Calendar.getInstance().time
                binding?.let { it.txtDateTime?.setText(Utils.dateToShortDateSlashString(date, true)) }
                currentNews?.setNewsStartDate(date)
            }

            NEWS_DATE.EXPIRATION -> {
                expiredDate = date ?: Calendar.getInstance().time
                binding?.let { it.txtExpiration?.setText(Utils.dateToShortDateSlashString(date, true)) }
                currentNews?.setNewsExpiredDate(date)
            }
        }
    }

    /**
     * Stores the editor result on the news and redraws the preview; null and empty both show the
     * empty page.
     */
    fun setContent(content: String?) {
        currentNews?.content = content
        if (TextUtils.isEmpty(content)) {
            setTextContent("")
        } else {
            setTextContent(content)
        }
    }

    /**
     * Marks the voice note as changed, so playAudio uses the new local file, and shows or hides
     * the play and delete buttons for it.
     */
    fun setVoiceNote(voiceNote: VoiceNoteObject) {
        hasVoiceNoteChanged = true
        currentNews?.voiceNoteDuration = voiceNote.voiceNoteDuration
        currentNews?.setVoiceNoteLocalFilePath(voiceNote.voiceNoteLocalFilePath)
        setAudioControlButtonsStatus()
    }

    /**
     * Writes the picked file into the slot chosen by the last image tap (imageIndex), then redraws
     * both photo areas.
     */
    fun setImageURI(filePath: String?) {
        currentNews?.imageLocalFilePaths?.set(imageIndex, filePath)
        displayPhotos()
    }

    private fun recordAudio() {
        listener?.let {
            it.onRecordButtonClicked(currentNews)
        }
    }

    /**
     * After confirmation, a voice note whose URL contains "/rest/news/" loses its REST URL and
     * URI, and that URL goes into the local path field. Any other note has its local file deleted
     * and its path cleared. Both hide the play and delete buttons.
     */
    private fun deleteAudio() {
        DialogHelper.displayConfirmDialog(
            MainActivity.getInstance() as FragmentActivity,
            UIHelper.getResourceString(R.string.label_delete_voice_note),
            UIHelper.getResourceString(R.string.message_confirm_delete_record),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    hasVoiceNoteChanged = true
                    val displayedVoiceNoteURL = currentNews?.displayedVoiceNoteURL

                    if (displayedVoiceNoteURL != null && displayedVoiceNoteURL.contains("/rest/news/")) {
                        currentNews?.voiceNoteRestURL = ""
                        currentNews?.voiceNoteRestURI = ""
                        currentNews?.setVoiceNoteLocalFilePath(displayedVoiceNoteURL)
                    } else {
                        Utils.deleteFile(currentNews?.voiceNoteLocalFilePath)
                        currentNews?.setVoiceNoteLocalFilePath(null)
                    }
                    binding?.let { it.btnPlayAudio?.setVisibility(GONE) }
                    binding?.let { it.btnDeleteAudio?.setVisibility(GONE) }
                }

                override fun onCancelButtonClicked() {}
            })
    }

    /**
     * Acts as a toggle: while playing it stops, otherwise it picks a source. Remote notes are
     * downloaded to a file for this news id (0 when none) and then played; other notes are played
     * from voiceNoteLocalFilePath.
     */
    private fun playAudio() {
        if (isPlaying) {
            audioHelper?.stopPlaying()
        } else {
            var filePath: String?
            if (hasVoiceNoteChanged) {
                filePath = currentNews?.voiceNoteLocalFilePath
            } else {
                filePath = currentNews?.displayedVoiceNoteURL
            }
            if (filePath != null && filePath.contains("/rest/news/")) {
                // Set before the download finishes, so a second tap during loading stops playback
                // instead of starting a second download.
                isPlaying = true
                // construct correct url
                var voiceNoteRestURL = currentNews?.voiceNoteRestURL
                voiceNoteRestURL = URLConfiguration.getExecutableUrl(voiceNoteRestURL)
                val destinationFile = Utils.getNewsVoiceNoteFilePath(context, currentNews?.id ?: 0)
                audioHelper?.downloadAndPlayAudio(voiceNoteRestURL, destinationFile)
            } else {
                // play audio from local voice note file
                audioHelper?.play(currentNews?.voiceNoteLocalFilePath)
            }
        }
    }

    /**
     * Play and delete are shown only when the news has a non-empty displayed voice note URL.
     */
    private fun setAudioControlButtonsStatus() {
        val hasAudio: Boolean =
            !TextUtils.isEmpty(currentNews?.displayedVoiceNoteURL)
        if (hasAudio) {
            binding?.let { it.btnPlayAudio?.setVisibility(VISIBLE) }
            binding?.let { it.btnDeleteAudio?.setVisibility(VISIBLE) }
        } else {
            binding?.let { it.btnPlayAudio?.setVisibility(GONE) }
            binding?.let { it.btnDeleteAudio?.setVisibility(GONE) }
        }
    }

    /**
     * While audio plays, delete and record are greyed out and disabled, and play becomes pause.
     */
    private fun audioControlsOnPlaying() {
        UIHelper.setImageBackground(
            binding?.icnPlayAudio,
            UIHelper.getDrawable(context, R.drawable.voice_stop_icon)
        )
        binding?.let { it.txtPlayAudio?.setText(context.getString(R.string.label_pause)) }

        UIHelper.setImageBackground(
            binding?.icnDeleteAudio,
            UIHelper.getDrawable(context, R.drawable.voice_delete_grey)
        )
        binding?.let {
            it.txtDeleteAudio?.setTextColor(
                UIHelper.getResourceColor(
                    R.color.ultra_gray
                )
            )
        }

        UIHelper.setImageBackground(
            binding?.icnRecordAudio,
            UIHelper.getDrawable(context, R.drawable.voice_record_grey)
        )
        binding?.let {
            it.txtRecordAudio?.setTextColor(
                UIHelper.getResourceColor(
                    R.color.ultra_gray
                )
            )
        }
        binding?.let { it.btnDeleteAudio?.setEnabled(false) }
        binding?.let { it.btnRecordAudio?.setEnabled(false) }
    }

    /**
     * Undoes every change made in audioControlsOnPlaying.
     */
    private fun audioControlsOnStopped() {
        UIHelper.setImageBackground(
            binding?.icnPlayAudio,
            UIHelper.getDrawable(context, R.drawable.voice_play)
        )
        binding?.let { it.txtPlayAudio?.setText(context.getString(R.string.label_play)) }

        UIHelper.setImageBackground(
            binding?.icnDeleteAudio,
            UIHelper.getDrawable(context, R.drawable.voice_delete)
        )
        binding?.let {
            it.txtDeleteAudio?.setTextColor(
                UIHelper.getResourceColor(
                    R.color.primary_red
                )
            )
        }

        UIHelper.setImageBackground(
            binding?.icnRecordAudio,
            UIHelper.getDrawable(context, R.drawable.voice_record)
        )
        binding?.let {
            it.txtRecordAudio?.setTextColor(
                UIHelper.getResourceColor(
                    R.color.primary_red
                )
            )
        }
        binding?.let { it.btnDeleteAudio?.setEnabled(true) }
        binding?.let { it.btnRecordAudio?.setEnabled(true) }
    }

    /**
     * Checks, in order, that the title is non-empty, the title has at most 80 characters, the
     * content is non-empty, and publish is not after expiration. The first failure shows a dialog
     * and returns null. For example, an 81-character title is rejected before the title is written
     * to the news.
     */
    fun readNewsInfo(): News? {
        val newsTitle = binding?.txtNewsTitle?.text.toString()
        if (TextUtils.isEmpty(newsTitle)) {
            DialogHelper.displayInfoDialog(
                context,
                UIHelper.getResourceString(R.string.message_news_title_required)
            )
            return null
        }
        if (binding?.txtNewsTitle?.text.toString().length > 80) {
            DialogHelper.displayInfoDialog(
                context,
                UIHelper.getResourceString(R.string.message_news_title_length_exceeded)
            )
            return null
        }
        currentNews?.setTitle(binding?.txtNewsTitle?.text.toString())
        val body: String? = currentNews?.content
        if (TextUtils.isEmpty(body)) {
            DialogHelper.displayInfoDialog(
                context,
                UIHelper.getResourceString(R.string.message_news_content_required)
            )
            return null
        }
        // Equal dates pass; only a publish date strictly later than expiration is rejected.
        if (newsDateTime.compareTo(expiredDate) > 0) {
            DialogHelper.displayInfoDialog(
                context,
                UIHelper.getResourceString(R.string.message_news_publish_date_gt_expiration)
            )
            return null
        }

        // If the homepage switch is absent, the news is marked as not shown on the homepage.
        var isShowOnWebPage = false
        binding?.switchHomePage?.let { isShowOnWebPage = it.isChecked }
        currentNews?.setNotShownOnHomepage(!isShowOnWebPage)

        // The recipient filter is copied only when emailing is on, but the whole-team flag is
        // always written from the switch.
        if (binding?.switchEmailNews?.isChecked == true) {
            currentNews?.setSendMailOption(currentEmailOption)
        }
        currentNews?.setEmailToWholeTeam(binding?.switchEmailNews?.isChecked ?: false)
        return currentNews
    }

    fun restoreInstantState() {}
    /**
     * Stores the title without validation; trim with it <= ' ' removes leading and trailing spaces
     * and control characters.
     */
    fun saveNewsTitle() {
        currentNews?.title = binding?.txtNewsTitle?.text.toString().trim { it <= ' ' }
    }

    fun setEmailOption(option: CustomizedFilter?) {
        currentEmailOption = option
    }

    override fun setTitle(title: String) {
    }

    /**
     * Builds "To: " plus a list of categories. An allActiveAccounts category whose first option
     * has id 0 ends the loop with "All Active Account". Any other category gives a count and its
     * name, with "s" added when the count is above 1. For example, Team with 3 options and Role
     * starting with id -1 gives "To: 3 Teams, All Role". A default filter adds nothing, which
     * leaves just "To: ".
     */
    internal fun setEmailRecipientSummaryText(show: Boolean) {
        val summaryText = "To: "
        val allAccountText = "All Active Account"
        var text = ""
        if(show && currentEmailOption != null) {
            binding?.lblSendMailSummary?.let { it.visibility = View.VISIBLE }
            // format "To: {number optionName pluralize}"
            if(currentEmailOption?.isDefault == false) {
                val filterMap = currentEmailOption?.filters!!
                var filterText = ""
                for(category in filterMap.keys) {
                    if(category.alias == "allActiveAccounts") {
                        val filters = filterMap[category]!!
                        if(filters[0].id == 0) {
                            filterText = allAccountText
                            break
                        }
                    }else {
                        val numberOptions = getNumberOptionsByCategory(filterMap[category])
                        val filteredCategory = (if(numberOptions != -1) "$numberOptions " else "All ") + category.name + (if (numberOptions > 1) "s" else "")
                        filterText += (if(filterText.isEmpty()) "" else ", ")+filteredCategory
                    }
                }
                text = filterText
                // A non-default filter that lists no categories reads as all active accounts.
                if(TextUtils.isEmpty(text)) {
                    text = allAccountText
                }
            }
            binding?.lblSendMailSummary?.text = summaryText + text
        }else{
            text = ""
            binding?.lblSendMailSummary?.visibility = View.GONE
            binding?.lblSendMailSummary?.text = text
        }
    }

    /**
     * Returns 0 for a null or empty list, -1 when the first option has id -1 (all options), and
     * otherwise the list size. An empty category therefore reads as "0 Team".
     */
    private fun getNumberOptionsByCategory(lOptions: MutableList<FilterOption>?): Int {
        if(lOptions == null || lOptions.isEmpty()) {
            return 0
        }
        if(lOptions[0].id == -1) {
            return -1 // means get all options
        }
        return lOptions.size
    }
}
