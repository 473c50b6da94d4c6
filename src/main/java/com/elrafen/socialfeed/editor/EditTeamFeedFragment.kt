/*
 * Creates, edits or reshares a team feed post. It clones the post from the arguments into the view
 * model, then renders the poster header, description, share settings and attachment views. Float
 * actions add new content from the registered sources. Attachment views hold edits until
 * updateModelFromViews copies them into their models, so that call comes before any change to the
 * content list or any hand-off of the post. In media mode, a nested instance edits only the media
 * items and returns them through a save handler instead of posting. A normal save applies the
 * Instagram checks and posts through the view model; once onPostSaved fires, Instagram sharing is
 * offered before the screen closes.
 */
package com.elrafen.socialfeed.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.baseui.FloatingActionRealFragment
import com.elrafen.core.databinding.EditTeamFeedViewBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.iiterface.MediaItemClickListener
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.ContentItemGroup
import com.elrafen.mainset.model.ContentItemType
import com.elrafen.mainset.model.ContentItemWithPreviewModel
import com.elrafen.mainset.model.IdObject
import com.elrafen.mainset.model.PhotoContentItemModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.RemovableListView
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions
import com.elrafen.mainset.ui.views.content.IBaseContentItemView
import com.elrafen.mainset.ui.views.content.IContentItemEditListener
import com.elrafen.mainset.ui.views.content.IViewportHeightAwareView
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramMediaPicker
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource
import com.elrafen.mainset.ui.views.editor.teamfeed.source.IContentItemSource
import com.elrafen.mainset.ui.views.editor.teamfeed.source.PhotoContentItemSource
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry
import com.elrafen.mainset.ui.views.editor.teamfeed.source.StickerContentItemSource
import com.elrafen.mainset.ui.views.editor.teamfeed.source.TeamFeedContentTypeGroup
import com.elrafen.mainset.ui.views.editor.teamfeed.source.TextNoteContentItemSource
import com.elrafen.mainset.ui.views.editor.teamfeed.source.VoiceNoteContentItemSource
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.IHandler
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.socialfeed.TeamFeedListView
import com.elrafen.socialfeed.setting.ShareSettingPostTeamFeedFragment
import com.elrafen.socialfeed.views.SocialSourceListView
import com.elrafen.socialfeed.views.content.MediaGridContentItemView
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil

import java.util.Locale

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.SerializationUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * tfViewModel is lateinit and is assigned in readArguments, so readArguments has to have run
 * before onCreate reads it after its super call; otherwise the first access throws.
 */
class EditTeamFeedFragment : FloatingActionRealFragment() {
    private var _feedViewBinding: EditTeamFeedViewBinding? = null
    /**
     * The binding exists only from getFloatContentView until onDestroyView, and this getter throws
     * outside that span, which is why delayed callbacks and event handlers check _feedViewBinding
     * first.
     */
    private val feedViewBinding: EditTeamFeedViewBinding get() = _feedViewBinding!!
    lateinit var tfViewModel: EditTeamFeedViewModel

    /**
     * When set, saving hands the edited item back to this handler instead of posting it.
     */
    private var saveHandler: IHandler<TeamFeedItem>? = null

    /**
     * Stays 0 until the delayed callback in onViewCreated measures the view; updateAttachmentList
     * passes it to height-aware views only once it is positive.
     */
    private var viewportMaxHeight = 0

    /**
     * Assigned in onCreateOptionsMenu; while it is null, updateSaveMenu changes nothing.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * -1 means no mode is saved; onStart stores the window's mode here and onStop restores it and
     * resets the value to -1.
     */
    private var originalSoftInputMode = -1

    /**
     * Given to every attachment view; a delete request is honoured only while the model is still
     * in the post and the user confirms the dialog.
     */
    private val contentItemEditListener: IContentItemEditListener = object : IContentItemEditListener {
        override fun onDeleteRequested(model: ContentItemBaseModel) {
            if (tfViewModel.teamFeedItem.contentItems.contains(model)) {
                DialogHelper.displayConfirmDialog(
                    activity,
                    "REMOVE ATTACHMENT?",
                    "Are you sure to remove this attachment?",
                    "REMOVE",
                    "CANCEL",
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            // Copies pending edits from every attachment view into its model
                            // first, because updateView rebuilds all views from the models and
                            // unsaved input in the other attachments would otherwise be lost.
                            updateModelFromViews()
                            tfViewModel.teamFeedItem.contentItems.remove(model)
                            updateView()
                        }

                        override fun onCancelButtonClicked() {
                        }
                    }
                )
            }
        }

        override fun onItemUpdated(model: ContentItemBaseModel) {
        }
    }

    // opens the media items of the post in a nested editor that hands the result back
    var mediaItemClickListener: MediaItemClickListener = MediaItemClickListener { _, model ->
        val fragment = EditTeamFeedFragment()
        val bundle = Bundle()
        bundle.putSerializable(KEY_CONTENT_ITEM_FOCUSED, model)
        // The nested editor clones this post in its readArguments, so its edits do not touch this
        // post until its save handler runs.
        bundle.putSerializable(KEY_TEAMFEED_ITEM, tfViewModel.teamFeedItem)
        bundle.putBoolean(KEY_EDIT_MEDIA_MODE, true)
        fragment.arguments = bundle
        // The nested editor's content list replaces this one wholesale; the attachment views are
        // rebuilt and the options menu is recreated so the save item's state is evaluated again.
        fragment.setSaveHandler { item ->
            tfViewModel.teamFeedItem.contentItems = item?.contentItems
            updateAttachmentList()
            requireActivity().invalidateOptionsMenu()
        }
        (requireActivity() as BaseActivity).showView(fragment)
    }

    /**
     * Fills the view model from the arguments; with no post argument a fresh TeamFeedItem is used,
     * and media mode defaults to false when the arguments are absent.
     */
    override fun readArguments() {
        super.readArguments()

        tfViewModel = ViewModelProviders.of(this)[EditTeamFeedViewModel::class.java]
        tfViewModel.editMediaMode = arguments?.getBoolean(KEY_EDIT_MEDIA_MODE) ?: false
        tfViewModel.focusRequestedModel = BundleCompat.getSerializable(
            arguments,
            KEY_CONTENT_ITEM_FOCUSED,
            ContentItemBaseModel::class.java
        )
        tfViewModel.originalTeamFeedItem =
            BundleCompat.getSerializable(arguments, KEY_TEAMFEED_ITEM, TeamFeedItem::class.java) ?: TeamFeedItem()
        if (tfViewModel.originalTeamFeedItem != null) {
            // SerializationUtils.clone makes a deep copy through serialization, so
            // originalTeamFeedItem keeps the values as received while teamFeedItem takes the
            // edits.
            tfViewModel.teamFeedItem = SerializationUtils.clone(tfViewModel.originalTeamFeedItem!!)
        } else tfViewModel.teamFeedItem = TeamFeedItem()
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Uses viewLifecycleOwner, so this has to be called once the view exists; onViewCreated
        // calls it as its last step.
        val owner = viewLifecycleOwner
        tfViewModel.onPostSaved.observe(owner) {
            updateView()
            // A null or empty message counts as success: Instagram sharing is offered, then the
            // screen closes. Any other text is shown in a dialog titled SHARING ERROR, which is
            // given the same share-then-close step.
            if (it.isNullOrEmpty()) {
                shareTeamFeedPostToInstagram {
                    requireActivity().onBackPressed()
                }
            } else {
                val ok: String = resources.getString(R.string.label_ok)
                val displayError = Runnable {
                    shareTeamFeedPostToInstagram {
                        requireActivity().onBackPressed()
                    }
                }
                UIUtil.askAndExecute(
                    context,
                    it,
                    ok,
                    null,
                    null,
                    displayError,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Sharing error".uppercase(Locale.getDefault())
                )
            }
        }
    }

    /**
     * Copies the UI into the model before the binding is dropped, because onViewCreated fills the
     * description and attachments back from teamFeedItem when the view is rebuilt. With a save
     * handler, only the attachment views are read.
     */
    override fun onDestroyView() {
        if (saveHandler != null) {
            updateModelFromViews()
        } else updateTeamFeedItemFromUi()
        _feedViewBinding = null
        super.onDestroyView()
    }

    /**
     * The trim drops every leading and trailing character up to the space code, including newlines
     * and tabs, so "  Hi\n" becomes "Hi". The title is always cleared, and the attachment views
     * are read last.
     */
    private fun updateTeamFeedItemFromUi() {
        tfViewModel.teamFeedItem.let {
            it.description = feedViewBinding.tfDescriptionEditText.text.toString().trim { ch -> ch <= ' ' }
            it.title = ""
        }
        tfViewModel.teamFeedItem.setSendNotification(feedViewBinding.chkSendNotification.isChecked)

        updateModelFromViews()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the account editor refreshes the header, so that a changed
        // name or avatar shows up.
        if (requestCode == Constants.EDIT_ACCOUNT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //refresh account info
            initAccountInfo()
        }
    }

    /**
     * For a new post, the header shows the signed-in account with the avatar edit icon on. For an
     * existing post, it shows the original poster, and the settings button and edit icon appear
     * only when the poster is the signed-in account. With no signed-in account, the id falls back
     * to 0 and the name is left blank.
     */
    private fun initAccountInfo() {
        val current = CacheDataManager.getCurrentLoggedInAccount()
        var postedByName = if (current == null) "" else current.fullName
        var accountId: Int = current?.id ?: 0

        var showSettingIcon = false

        //detect edit mode or add mode
        if (!tfViewModel.isAddingNew) {
            //force update post by from original data
            val postBy = tfViewModel.teamFeedItem.postedBy
            postedByName = if (postBy != null) postBy.fullName else ""
            accountId = postBy?.id ?: 0
            // Example: signed-in id 5 and poster id 7 give a hidden settings button and an avatar
            // without edit mode; poster id 5 shows both.
            if (current == null || accountId != current.id) {
                feedViewBinding.settingAccount.visibility = View.GONE
            } else {
                feedViewBinding.settingAccount.visibility = View.VISIBLE
                showSettingIcon = true
            }
        } else {
            showSettingIcon = true
        }

        val avatarSize = resources.getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size)

        feedViewBinding.tfMyAvatarView.setRelatedId(accountId)
        feedViewBinding.tfMyAvatarView.setAvatarProvider(AccountAvatarProvider(avatarSize, accountId))
        feedViewBinding.tfMyAvatarView.setShowEditIcon(true)
        feedViewBinding.tfMyAvatarView.setEditMode(showSettingIcon)
        feedViewBinding.myFullNameTextView.text = postedByName
    }

    /**
     * In the nested media editor, save is always enabled; otherwise allowSavePost decides.
     */
    internal fun updateSaveMenu() {
        saveMenuItem?.apply {
            isEnabled = saveHandler != null || allowSavePost()
        }
    }

    /**
     * Returns false only when the description is empty and there is no visible attachment. The
     * text is not trimmed here, so a description of only spaces still enables save, and a single
     * visible attachment with no text also enables it.
     */
    private fun allowSavePost(): Boolean {
        return when {
            feedViewBinding.tfDescriptionEditText?.text.isNullOrEmpty() && (feedViewBinding.llAttachments.childCount == 0 || feedViewBinding.llAttachments.visibility == View.GONE) -> false
            else -> true
        }
    }

    /**
     * Inflates the binding with no parent. Outside media mode, the share settings and the
     * notification checkbox are shown. The social account list is hidden here, which
     * refreshSelectSources and onViewCreated depend on.
     */
    override fun getFloatContentView(parent: View): View {
        val inflater = LayoutInflater.from(context)
        _feedViewBinding = EditTeamFeedViewBinding.inflate(inflater, null, false)

        val guideContentInfo = CommonUtil.getImageSpannableText(
            UIHelper.getResourceString(R.string.message_attachment_guide),
            false,
            R.drawable.circle_plus_fill_green
        )
        feedViewBinding.attachmentsGuideInfo.text = guideContentInfo

        feedViewBinding.socialAccountListView.setVisibility(View.GONE)
        feedViewBinding.containerShareSetting.setVisibility(if (tfViewModel.editMediaMode) View.GONE else View.VISIBLE)
        feedViewBinding.chkSendNotification.setVisibility(if (tfViewModel.editMediaMode) View.GONE else View.VISIBLE)
        feedViewBinding.settingAccount.setOnClickListener {
            val account = CacheDataManager.getCurrentLoggedInAccount()
            if (account == null)
                return@setOnClickListener

            mainActivity?.showEditAccountView(
                Constants.EDIT_ACCOUNT_REQUEST_CODE,
                account,
                Constants.ACCOUNT_TABS.ACCOUNT_INFO
            )
        }
        // Asks the parent not to intercept touches so the multi-line description can scroll inside
        // the outer scroll view; returning false lets the text field still handle the touch
        // itself.
        feedViewBinding.tfDescriptionEditText.setOnTouchListener { v, _ ->
            v.parent?.requestDisallowInterceptTouchEvent(true)
            false
        }

        // Wires the expand and collapse toggle and attaches the settings fragment into the share
        // panel.
        setShareView(feedViewBinding.root)
        UIUtil.setupFocusLostKeyboardHandler(view)
        return feedViewBinding.root
    }

    /**
     * Only a source the list accepts as valid is selected; the result of select is returned, and
     * false otherwise.
     */
    private fun selectSocialSource(source: ISocialSource): Boolean {
        return if (feedViewBinding.socialAccountListView.isValid(source)) {
            feedViewBinding.socialAccountListView.select(source)
                .also { LogUtil.d("Select $source to sharing...$it") }
        } else {
            false
        }
    }

    /**
     * Reshare mode hides the settings, avatar and attachment sections and shows the share-to
     * block. Each lookup goes through view?, so a missing view is skipped. The menu is recreated
     * so the save item gets its Share title.
     */
    private fun initForceShareMode() {
        // hide option boxes
        feedViewBinding.containerShareSetting.setVisibility(View.GONE)
        feedViewBinding.chkSendNotification.setVisibility(View.GONE)
        view?.findViewById<View>(R.id.tfShareToBlock)?.setVisibility(View.VISIBLE)
        view?.findViewById<View>(R.id.tfAvatarBlock)?.setVisibility(View.GONE)
        // hide views
        view?.findViewById<View>(R.id.tfAttachmentHeaderBlock)?.setVisibility(View.GONE)
        view?.findViewById<View>(R.id.attachmentsContainer)?.setVisibility(View.GONE)
        setTitle("Share post")
        activity?.invalidateOptionsMenu()
    }

    /**
     * The order matters here: the header and social selection are set up first, then attachments
     * are rendered after a delay, then reshare mode hides sections, and the view model is observed
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navbar: View? = view.findViewById(R.id.modelDetail_navbar)
        navbar?.visibility = View.GONE

        initAccountInfo()
        if (!tfViewModel.editMediaMode) {
            feedSettingFragment?.renderSummaryFeedSettings(
                requireContext(),
                feedViewBinding.ltSettingSummary
            )
            feedViewBinding.tfDescriptionEditText.setText(tfViewModel.teamFeedItem.description ?: "")

            val pref = Pref.getInstance(context)
            if (feedViewBinding.socialAccountListView.visibility == View.VISIBLE) {
                feedViewBinding.socialAccountListView.initialize(tfViewModel.availableSocialSources)
            }
            for (source in tfViewModel.availableSocialSources) {
                // Two preference keys exist per source: for a source whose name() is X, the
                // last-selection key is X_SHARED and the one-shot force flag is
                // forceSelectSourceX.
                val selectedSourceKey = source.name() + SHARED
                LogUtil.d("Setting selected source Key : $selectedSourceKey")

                val tempForceSelectedKey = "forceSelectSource" + source.name()
                val tempForceSelected: Boolean = pref.get(tempForceSelectedKey, false)
                LogUtil.d("Temp selected ${source.name()} -->$tempForceSelected")
                // should check to source already signed.
                val savedAccount = source.getCurrentSocialAccount()
                var isSelected = savedAccount != null

                // With the force flag set, a source is selected exactly when it has a signed-in
                // account. Without it, a new post reuses the last selection if signed in, and an
                // edited post never preselects. Example: editing, no flag, signed in gives false,
                // so the source is removed from the shared selection.
                isSelected = if (!tempForceSelected) when {
                    tfViewModel.isAddingNew -> {
                        // for post creation: select if it was selected in last time, and has account
                        pref.get(selectedSourceKey, false) && isSelected
                    }
                    else -> {
                        false
                    }
                } else isSelected
                LogUtil.d("Source ${source.name()} selected $isSelected")

                when {
                    isSelected -> {
                        selectSocialSource(source)
                    }
                    else -> {
                        SocialSourceListView.removeSelectedSource(source)
                    }
                }

                // The force flag applies once: it is cleared right after being read.
                if (tempForceSelected) {
                    pref[tempForceSelectedKey] = null
                }

            }
            feedViewBinding.socialAccountListView.refreshView()

            // A selection saved by onPause overrides the preference-based choice. The view model
            // list is emptied further down in this method, so each saved list is applied only
            // once.
            if (tfViewModel.selectedSources.isNotEmpty()) {
                SocialSourceListView.selectedSources.clear()
                SocialSourceListView.selectedSources.addAll(tfViewModel.selectedSources)
                feedViewBinding.socialAccountListView.refreshView()
            }
            // Each selection change rebuilds the list views and notifies every item so their
            // checked states are redrawn.
            feedViewBinding.socialAccountListView.listener = object : SocialSourceListView.ISocialSourceSelectionListener {
                override fun onSelectionChanged() {
                    LogUtil.d("Sharing page changed...")
                    feedViewBinding.socialAccountListView.clearViews()
                    feedViewBinding.socialAccountListView.refreshView()
                    for (i in 0 until feedViewBinding.socialAccountListView.itemCount) {
                        feedViewBinding.socialAccountListView.notifyDataChanged(i)
                    }
                }
            }
        }

        if (tfViewModel.editMediaMode) {
            getView()?.findViewById<View>(R.id.tfAvatarBlock)?.visibility = View.GONE
            getView()?.findViewById<View>(R.id.tfShareToBlock)?.visibility = View.GONE
            getView()?.findViewById<View>(R.id.tfAttachmentHeaderBlock)?.visibility = View.GONE
        } else {
            // Re-evaluates the save item after every edit; media mode needs no watcher because its
            // save item is always enabled.
            feedViewBinding.tfDescriptionEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    updateSaveMenu()
                }
            })
        }

        // The 300 ms delay lets layout finish so measuredHeight is real, and the view may be
        // destroyed in the meantime, hence the binding check. The screen height is used when the
        // view is gone. updateView renders the attachments for the first time.
        navbar?.postDelayed({
            if (_feedViewBinding == null) return@postDelayed
            if (!tfViewModel.editMediaMode) {
                GuiUtil.hideSoftKeyboard(feedViewBinding.tfDescriptionEditText)
                feedViewBinding.tfDescriptionEditText.requestFocus()
            }
            viewportMaxHeight =
                if (getView() == null) MsPopoverView.getScreenSize(
                    context
                ).y else getView()?.measuredHeight ?: 0
            updateView()
        }, 300L)

        // Runs after the restore above, so a selection saved on pause is consumed once.
        tfViewModel.selectedSources = emptyList()
        if (tfViewModel.isReShareFeed) {
            initForceShareMode()
        }
        observeViewModel(tfViewModel)
    }

    /**
     * The separator is treated as a regex, trailing empty parts are dropped and parts that fail
     * toInt are skipped. Example: "1,x,3," with "," gives [1, 3]. An empty input gives null.
     */
    private fun toIds(ids: String, split: String): Array<Int>? {
        if (TextUtils.isEmpty(ids)) {
            return null
        }
        val parts: Array<String> = ids.split(split.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val args: MutableList<Int> = ArrayList()
        for (item in parts) {
            try {
                args.add(item.toInt())
            } catch (ex: Exception) {
            }
        }
        return args.toTypedArray()
    }

    /**
     * Without a view, nothing happens. Attachments, the save item and float actions are refreshed.
     * The scroll is posted so it runs after the new attachment views are laid out, and because
     * focusRequestedModel is never cleared, every call scrolls back to it.
     */
    private fun updateView() {
        if (view == null) return
        updateAttachmentList()
        updateSaveMenu()
        resetFloatActions()

        if (tfViewModel.focusRequestedModel != null) {
            view?.post {
                scrollTo(tfViewModel.focusRequestedModel!!)
            }
        }
    }

    override fun primaryFloatAction(): MsToolBar.ActionItem? {
        // Plus button with id 0 that opens the content source actions from floatActionItems.
        return MsToolBar.ActionItem(0, R.drawable.ic_fab_plus)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration lasts from attach to detach, so events can arrive while no view exists;
        // onMessageEvent checks the binding where it needs it.
        EventBus.getDefault().register(this)
    }

    /**
     * Restores the mode saved in onStart and marks it consumed with -1, so a second stop does not
     * restore a stale value.
     */
    override fun onStop() {
        super.onStop()
        if (originalSoftInputMode >= 0) {
            LogUtil.d("DETACHED, restoring input mode")
            activity?.window?.setSoftInputMode(originalSoftInputMode)
            originalSoftInputMode = -1
        }

        GuiUtil.hideSoftKeyboard(feedViewBinding.tfDescriptionEditText)
    }

    override fun onStart() {
        super.onStart()
        // When there is no window, 0 is stored, and onStop will restore 0 because it only skips
        // negative values.
        originalSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
        LogUtil.d("ATTACHED, original mode = $originalSoftInputMode")
        // Forces the keyboard state to visible with adjust-resize, so the layout shrinks above the
        // keyboard while this screen is started.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        LogUtil.d("ATTACHED, after setting = ${activity?.window?.attributes?.softInputMode}")
        GuiUtil.hideSoftKeyboard(feedViewBinding.tfDescriptionEditText)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. A login change copies the list's selection into the view model
     * only when something was already selected. A disconnect always copies it. Both then refresh
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.isMe("on.login.change")) {
            val selected = selectedSources
            if (selected?.isEmpty() == false) {
                val temp = ArrayList<ISocialSource>()

                if (!CollectionUtils.isEmpty(SocialSourceListView.selectedSources)) {
                    temp.addAll(SocialSourceListView.selectedSources)
                }
                tfViewModel.selectedSources = temp
                refreshSelectSources()
            }
            return
        } else if (event.isMe("social.source.disconnected")) {
            tfViewModel.selectedSources = ArrayList(SocialSourceListView.selectedSources)
            refreshSelectSources()
            return
        }

        val currentAccount = CacheDataManager.getCurrentLoggedInAccount()
        // && binds tighter than ||, so each cast is reached only after its own event name matched:
        // an Int owner id for an image update, an Account extra for an account edit.
        val isChanged =
            event.isMe("IMAGE_PROFILE_UPDATED") && event.getOwnerId() as Int == CacheDataManager.getCurrentLoggedInAccountId() ||
                    event.isMe("ACCOUNT_EDITED") && (event.getExtraData() as Account).id == currentAccount?.id

        if (!isChanged || _feedViewBinding == null) return

        LogUtil.d("My account changed ---> " + event)
        resetAvatar()
        initAccountInfo()
    }

    /**
     * The title depends on media mode first, then on whether the post is new. A Videos argument
     * appends its items to the cloned post's content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val titleId: Int
        if (tfViewModel.editMediaMode) {
            titleId = R.string.edit_photos_videos
        } else {
            titleId = if (tfViewModel.isAddingNew) R.string.create_post else R.string.edit_post
        }
        setTitle(resources.getString(titleId))
        if (arguments != null && requireArguments().containsKey("Videos")) {
            tfViewModel.teamFeedItem.contentItems.addAll((requireArguments().getSerializable("Videos") as? UIObjectList<ContentItemBaseModel>)?.objects ?: emptyList())
        }

        // The settings fragment gets the same teamFeedItem instance, so settings it changes land
        // directly in the post being edited; its done callback re-renders the summary.
        feedSettingFragment =
            CoreAppService.getInstance().tuViewHelper.getClassInstance(ShareSettingPostTeamFeedFragment::class.java)
        feedSettingFragment?.doneListener = object : ShareSettingPostTeamFeedFragment.IShareSettingPostDone {
            override fun onDoneSetting(feedItem: TeamFeedItem?) {
                if (feedItem != null) {
                    onDidChangedFeedSetting(feedItem)
                }
            }
        }
        feedSettingFragment?.teamFeedItem = tfViewModel.teamFeedItem
    }

    /**
     * The menu is cleared before inflating so only this screen's items remain. The save title is
     * Share for a reshare, Post for a new post and Save otherwise, and updateSaveMenu sets its
     * first enabled state.
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        menu.clear()
        inflater.inflate(R.menu.edit_teamfeed_menu, menu)
        saveMenuItem = menu.findItem(R.id.action_menu_save)
        if (saveMenuItem != null) {
            if (tfViewModel.isReShareFeed) saveMenuItem?.setTitle(R.string.label_share) else saveMenuItem?.setTitle(if (tfViewModel.isAddingNew) R.string.post else R.string.label_save)
        }
        updateSaveMenu()

    }

    /**
     * Private, but the lambda in mediaItemClickListener can still call it on another instance
     * because it runs inside this class.
     */
    private fun setSaveHandler(saveHandler: IHandler<TeamFeedItem>) {
        this.saveHandler = saveHandler
    }

    /**
     * With a save handler, the attachment edits are handed back and the screen closes. Otherwise
     * the checks run in this order: not sharing to Instagram saves right away, then no photo or
     * video asks for confirmation, then an invalid Instagram video asks for confirmation, else
     * save. Returns true for the save item.
     */
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
       return if (item.itemId == R.id.action_menu_save) {
            if (saveHandler != null) {
                updateModelFromViews()
                saveHandler?.handle(tfViewModel.teamFeedItem)
                requireActivity().onBackPressed()
            } else {
                if (!tfViewModel.hasSharingToInstagram(selectedSources)) {
                    savePost()
                } else if (!tfViewModel.isPhotoVideoAddedInPost()) {
                    DialogHelper.displayConfirmDialog(
                        activity,
                        "No Photo/Video for Instagram",
                        UIHelper.getResourceString(context, R.string.message_post_does_not_contain_photo_video),
                        UIHelper.getResourceString(context, R.string.label_continue),
                        UIHelper.getResourceString(context, R.string.label_cancel),
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onOKButtonClicked() {
                                savePost()
                            }

                            override fun onCancelButtonClicked() {
                            }
                        }
                    )
                } else if (tfViewModel.hasInvalidInstagramVideoAddedInPost()) {
                    DialogHelper.displayConfirmDialog(
                        activity,
                        "Invalid Video for Instagram",
                        UIHelper.getResourceString(context, R.string.message_invalid_video_instagram),
                        UIHelper.getResourceString(context, R.string.label_continue),
                        UIHelper.getResourceString(context, R.string.label_cancel),
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onOKButtonClicked() {
                                savePost()
                            }

                            override fun onCancelButtonClicked() {
                            }
                        }
                    )
                } else {
                    savePost()
                }
            }
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Children that are not content item views are skipped. This must run before
     * updateAttachmentList, since that removes every view and rebuilds from the models.
     */
    internal fun updateModelFromViews() {
        for (i in 0 until feedViewBinding.llAttachments.childCount) {
            val contentView = feedViewBinding.llAttachments.getChildAt(i)
            if (contentView is IBaseContentItemView) {
                (contentView as IBaseContentItemView).updateModel()
            }
        }
    }

    /**
     * Existing view edits are saved before the new model is added and the list rebuilt.
     */
    private fun addNewContent(model: ContentItemBaseModel) {
        updateModelFromViews()
        tfViewModel.teamFeedItem.contentItems.add(model)
        updateView()
    }

    /**
     * Returns null when the type may be added. If the new type and the existing content both have
     * a group, a different group gives the mixed-type message and a group that is not multiple
     * gives the one-only message. A type without a group is refused only for a second voice note.
     * A grouped type with nothing existing passes.
     */
    private fun getContentConflictErrorMessage(type: ContentItemType): String? {
        val group =
            tfViewModel.getContentTypeGroup(type)
        val contentItemTypeDisplayName = getString(
            SourceRegistry.findContentSourceFor<ContentItemBaseModel>(
                type
            ).contentItemTypeDisplayName
        )
        if (group != null && tfViewModel.getExistingTypeGroup() != null) {
            if (tfViewModel.getExistingTypeGroup() != group) {
                return String.format(
                    getString(R.string.teamfeed_standalone_diff_type_conflict_message),
                    getContentTypeGroupName(
                        tfViewModel.getExistingTypeGroup()!!
                    ),
                    contentItemTypeDisplayName
                )
            }
            if (!tfViewModel.getExistingTypeGroup()!!.multiple()) {
                return String.format(
                    getString(R.string.teamfeed_standalone_type_multiple_message),
                    contentItemTypeDisplayName
                )
            }
        } else if (group == null && type == ContentItemType.voicenote) {
            for (item in tfViewModel.teamFeedItem.contentItems) {
                if (item.type == ContentItemType.voicenote) {
                    return getString(
                        R.string.teamfeed_standalone_type_multiple_message,
                        contentItemTypeDisplayName
                    )
                }
            }
        }

        return null
    }

    /**
     * Builds one float action per source. The click checks for conflicts again against the content
     * at that moment, while the disabled flag reflects the content when the item was built. The
     * handler adds the model and scrolls to it after 100 ms so its view exists.
     */
    private fun <T : ContentItemBaseModel?> createContentSourceActionItem(source: IContentItemSource<T>): MsToolBar.ActionItem {
        val rs =
            MsToolBar.ActionItem(source.contentItemTypeDisplayName, source.contentItemTypeIconDrawable)
        rs.setColorId(R.color.primary_blue_text)

        val fragment = this;

        val handler = IHandler<ContentItemBaseModel> { model ->
            if (model != null) {
                fragment.addNewContent(model)
                fragment.view?.postDelayed({ fragment.scrollTo(model) }, 100)
            }
        }

        rs.setClickHandler {
            val errorMessage =
                fragment.getContentConflictErrorMessage(source.contentItemType)
            if (errorMessage != null) {
                DialogHelper.displayInfoDialog(fragment.activity, errorMessage)
            } else {
                val editContext =
                    ContentEditContext()
                editContext.androidContext = fragment.context
                val activity = GuiUtil.scanForActivity(fragment.context) as BaseActivity
                editContext.watcher =
                    activity.getSnackBarProgressWatcher(fragment.context?.getString(R.string.loading), null)

                // The cast is unchecked; the source hands its own model type to a handler declared
                // for the base model.
                source.newContent(editContext, handler as IHandler<T>)
            }
        }

        val errorMessage = getContentConflictErrorMessage(source.contentItemType)
        rs.setDisabled(errorMessage != null)

        // The safe cast only supplies the handler; the shortcut itself still requires a photo
        // source.
        runActionIfShortCut(source, handler as? IHandler<PhotoContentItemModel>)
        return rs
    }

    /**
     * process short cut photo Take
     */
    private fun runActionIfShortCut(
        source: IContentItemSource<*>?,
        handler: IHandler<PhotoContentItemModel>?
    ) {
        // Acts only for a photo source when the SHORTCUT argument equals the take-photo value.
        if (!(arguments != null && "SHORTCUT TAKE PHOTO" == requireArguments().getString(
                "SHORTCUT"
            )) || source !is PhotoContentItemSource
        ) {
            return
        }

        // The key is removed before taking the photo, so the shortcut fires once even though float
        // actions are built again on each updateView.
        requireArguments().remove("SHORTCUT")
        val activity = GuiUtil.scanForActivity(context) as BaseActivity
        PhotoContentItemSource.permissionRequiredAndTakingPhotos(
            activity
        ) { info ->
            PhotoContentItemSource.returnResultFromPath(
                info,
                handler
            )
        }
    }

    /**
     * Sticker, text note and voice note sources are never offered, and media mode offers media
     * sources only.
     */
    override fun floatActionItems(): MutableList<MsToolBar.ActionItem>? { // disallow add new content if it's in force reshare mode
        if (tfViewModel.isReShareFeed) return arrayListOf()
        val rs: MutableList<MsToolBar.ActionItem> = ArrayList()
        for (source in SourceRegistry.getMatchedAvailableSources()) {
            if (source is StickerContentItemSource || source is TextNoteContentItemSource || source is VoiceNoteContentItemSource) continue
            if (tfViewModel.editMediaMode && !source.isMediaSource) continue
            rs.add(createContentSourceActionItem(source as IContentItemSource<ContentItemBaseModel>))
        }
        return rs
    }

    /**
     * Relies on the group tag set in updateAttachmentList; a model is matched by contains, so
     * equality of the models decides which view is found.
     */
    private fun findContentViewFor(model: ContentItemBaseModel): View? {
        for (i in 0 until feedViewBinding.llAttachments.childCount) {
            val contentView = feedViewBinding.llAttachments.getChildAt(i)
            val groupObj = contentView.getTag(R.id.attached_object) as? ContentItemGroup
            if (groupObj != null && groupObj.getItems().contains(model)) {
                return contentView
            }
        }
        return null
    }

    /**
     * Both focus calls are needed: the scroll view brings the child into view, and the child then
     * takes focus itself.
     */
    private fun scrollTo(model: ContentItemBaseModel) {
        val contentView =
            findContentViewFor(model)
        if (contentView != null && view != null) {
            val scrollView = view?.findViewById<ScrollView?>(R.id.tfScrollView)
            scrollView?.requestChildFocus(contentView, contentView)
            contentView.requestFocus()
        }
    }

    /**
     * Normal mode groups content through distributeNodes, while media mode makes one group per
     * media item and leaves other items out. Empty groups show the guide and hide the list.
     */
    internal fun updateAttachmentList() {
        feedViewBinding.llAttachments.removeAllViews()
        val groups: List<ContentItemGroup>?
        if (!tfViewModel.editMediaMode) {
            groups = TeamFeedListView.distributeNodes(
                tfViewModel.teamFeedItem.contentItems,
                tfViewModel.teamFeedItem
            )
        } else {
            val mediaGroups = ArrayList<ContentItemGroup>()
            groups = mediaGroups
            for (model in tfViewModel.teamFeedItem.contentItems) {
                val source =
                    SourceRegistry.findContentSourceFor<ContentItemBaseModel>(model)
                if (source != null && source.isMediaSource) {
                    mediaGroups.add(ContentItemGroup(model))
                }
            }
        }

        if (groups.isNullOrEmpty()) {
            feedViewBinding.attachmentsGuide.visibility = View.VISIBLE
            feedViewBinding.llAttachments.visibility = View.GONE
            return
        } else {
            feedViewBinding.attachmentsGuide.visibility = View.GONE
            feedViewBinding.llAttachments.visibility = View.VISIBLE
        }

        for (group in groups) {
            // The view type comes from the group's first item plus whether it holds more than one
            // item, so two photos can render as a grid while one renders alone.
            val viewType: Int = ContentItemViewFactory.getItemViewTypeByDataType(
                group.first(),
                group.items.size > 1
            )

            val itemView = ContentItemViewFactory.createItemViewByType(context, viewType)
            val view = itemView as View

            // Grid clicks open the nested media editor only from the normal editor, so a media
            // editor never opens another.
            if(!tfViewModel.editMediaMode && view is MediaGridContentItemView) {
                view.setMediaItemClickListener(mediaItemClickListener)
            }
            itemView.setEditEventListener(contentItemEditListener)

            val itemPreferredHeight = itemView.getPreferredHeight()
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.setLayoutParams(lp)
            if (itemPreferredHeight > 0) {
                view.setMinimumHeight(itemPreferredHeight)
            }
            if (itemView is IViewportHeightAwareView) {
                if (viewportMaxHeight > 0) {
                    itemView.setViewportMaxHeight(viewportMaxHeight)
                }
            }
            // The tag is what findContentViewFor uses to map a model back to its view.
            view.setTag(R.id.attached_object, group)
            feedViewBinding.llAttachments.addView(view, lp)
            val options = ContentViewRenderingOptions()
            options.withPadding = true
            options.withSeparator = true
            options.withCaption = true
            options.useBriefCaption = true
            options.editMode = true
            // Width falls back to 0 when the fragment has no view; rendering uses the
            // brief-caption edit options.
            itemView.prepare(group.getItems(), this@EditTeamFeedFragment.view?.measuredWidth ?: 0, options)
            itemView.render()
        }
    }

    /**
     * The progress text follows the mode, the UI is copied into the model, and the view model
     * saves with the current selection; the outcome returns through onPostSaved.
     */
    private fun savePost() {
        val activity = GuiUtil.scanForActivity(context) as BaseActivity
        val msg = if (tfViewModel.isReShareFeed) "Sharing post..." else if (tfViewModel.isAddingNew) "Posting..." else "Updating post..."
        val progressWatcher = activity.getDefaultProgressWatcher(msg)
        GuiUtil.hideSoftKeyboard(feedViewBinding.tfDescriptionEditText)
        updateTeamFeedItemFromUi()
        tfViewModel.savePost(selectedSources, progressWatcher, activity)
    }

    /**
     * Reads the selection kept on SocialSourceListView itself, shared by every instance of this
     * screen.
     */
    private val selectedSources: List<ISocialSource>?
        get() = SocialSourceListView.selectedSources

    /**
     * The first selected Instagram source, or null when none is selected.
     */
    private val instagramSource: ISocialSource?
        get() {
            val sources = selectedSources
            var igSource: ISocialSource? = null
            if (sources != null) {
                igSource = sources.find {
                    it is InstagramSource
                }
            }
            return igSource
        }

    /**
     * Sharing starts only when Instagram is selected and the post has valid photos or videos. A
     * single item is shared directly with the callback. Several items open the picker with a copy
     * of the post after 100 ms, and the callback is not run on that path. In every other case, the
     * callback runs at once.
     */
    private fun shareTeamFeedPostToInstagram(completeCallback: Runnable?) {
        val media = tfViewModel.getPhotoVideoItems()
        if (tfViewModel.hasSharingToInstagram(selectedSources) && instagramSource != null && media.isNotEmpty()
            && !tfViewModel.hasInvalidInstagramVideoAddedInPost()
        ) {
            if (media.size == 1) {
                InstagramMediaPicker.InstagramHelper.share(
                    media[0] as ContentItemWithPreviewModel,
                    completeCallback
                )

                try {
                    // A tracking failure is ignored so that it cannot interrupt the share flow.
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                        "team_feed",
                        "create_post_social",
                        instagramSource?.name()
                            ?.lowercase(Locale.getDefault())
                    )
                } catch (ignored: Exception) {
                }
                return
            }

            Handler(Looper.getMainLooper()).postDelayed({
                InstagramMediaPicker.showInstagramMediaPicker(SerializationUtils.clone(tfViewModel.teamFeedItem))
            }, 100)

            return
        }

        if (completeCallback != null) {
            completeCallback.run()
        }
    }


    /**
     * Maps the existing group to the name used in the conflict message; the practice name is
     * lowercased, and unlisted groups yield no name.
     */
    private fun getContentTypeGroupName(group: TeamFeedContentTypeGroup): String {
        val contentItemTypeDisplayName: String
        if (group == TeamFeedContentTypeGroup.PhotoVideo) {
            contentItemTypeDisplayName = getString(R.string.photos_videos)
        } else if (group == TeamFeedContentTypeGroup.Practice) {
            contentItemTypeDisplayName = getString(
                SourceRegistry.findContentSourceFor<ContentItemBaseModel>(
                    ContentItemType.mspractice
                ).contentItemTypeDisplayName
            ).lowercase(Locale.getDefault())
        } else if (group == TeamFeedContentTypeGroup.Job) {
            contentItemTypeDisplayName = getString(R.string.a_job_posting)
        } else if (group == TeamFeedContentTypeGroup.Event) {
            contentItemTypeDisplayName = getString(R.string.an_event)
        } else if (group == TeamFeedContentTypeGroup.Results) {
            contentItemTypeDisplayName = getString(R.string.results)
        } else if (group == TeamFeedContentTypeGroup.Scrapbook) {
            contentItemTypeDisplayName = getString(
                SourceRegistry.findContentSourceFor<ContentItemBaseModel>(
                    ContentItemType.scrapbook
                ).contentItemTypeDisplayName
            )
        } else {
            contentItemTypeDisplayName = ""
        }

        return contentItemTypeDisplayName
    }

    /**
     * Keeps the current selection so that onViewCreated can restore it when the view is recreated.
     */
    override fun onPause() {
        super.onPause()
        //saving for later consuming
        tfViewModel.selectedSources = ArrayList(SocialSourceListView.selectedSources)
    }

    /**
     * The tag starts null, so the first click takes the collapse branch (tag false, rotation 90);
     * the next click expands (tag true, rotation -90), and so on alternately.
     */
    private fun setShareView(v: View) {
        val layout = v.findViewById<FrameLayout>(R.id.llSourceShareView)
        val btnSetting = v.findViewById<ImageView>(R.id.shareSetting)

        btnSetting.setOnClickListener { _ ->
            if (btnSetting.tag != null && !(btnSetting.tag as Boolean)) {
                UIHelper.expand(layout)
                btnSetting.tag = true
                btnSetting.rotation = -90f
            } else {
                UIHelper.collapse(layout)
                btnSetting.tag = false
                btnSetting.rotation = 90f
            }
        }
        onShareSettingClicked()
    }

    private var feedSettingFragment: ShareSettingPostTeamFeedFragment? = null
    /**
     * Does nothing when the helper produced no settings fragment; otherwise the fragment replaces
     * whatever the share panel holds.
     */
    protected fun onShareSettingClicked() {
        if (feedSettingFragment == null) return
        childFragmentManager.beginTransaction()
            .replace(R.id.llSourceShareView, feedSettingFragment!!).commit()
    }

    /**
     * Redraws the summary from the settings fragment's own state after it reports done.
     */
    private fun onDidChangedFeedSetting(feedItem: TeamFeedItem) {
        feedSettingFragment?.renderSummaryFeedSettings(
            requireContext(),
            feedViewBinding.ltSettingSummary
        )
    }

    /**
     * Does nothing while the source list is hidden, as it always is: the settings panel lists the
     * sources. An empty saved selection rebuilds the list from the available sources.
     */
    private fun refreshSelectSources() {
        // The binding check also covers login events that arrive while no view exists.
        if (_feedViewBinding == null || feedViewBinding.socialAccountListView.visibility == View.GONE) return
        if (tfViewModel.selectedSources.isNotEmpty()) {
            SocialSourceListView.selectedSources.clear()
            SocialSourceListView.selectedSources.addAll(tfViewModel.selectedSources)
            feedViewBinding.socialAccountListView.refreshView()
        } else feedViewBinding.socialAccountListView.initialize(tfViewModel.availableSocialSources)
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
    private fun resetAvatar() {}

    companion object {
        const val KEY_CONTENT_ITEM_FOCUSED = "KEY_CONTENT_ITEM_FOCUSED"
        const val KEY_EDIT_MEDIA_MODE = "KEY_EDIT_MEDIA_MODE"
        const val KEY_TEAMFEED_ITEM = "TEAMFEED_ITEM"
        /**
         * Prefix and flag keys for last-used post settings.
         */
        const val LAST_LOCATIONS_SELECTION = "last.locations.selection."
        const val LAST_POST_IS_PUBLIC = "last.post.is.public"
        const val LAST_ROSTERS_SELECTION = "last.rosters.selection."
        /**
         * Suffix added to a source name to form its last-selection preference key.
         */
        const val SHARED = "_SHARED"
        const val TEAMFEED_ITEM_CREATED = "TEAMFEED_ITEM_CREATED"

        /**
         * An all-selected list returns an empty array; otherwise the ids of the real items are
         * returned in list order.
         */
        private fun getItemIds(listView: RemovableListView<out IdObject>): Array<Int> {
            if (listView.isAllItemsSelected) {
                return arrayOf()
            }
            val all: MutableList<Int> = ArrayList()
            for (s in listView.realItems) {
                all.add(s.id)
            }
            return all.toTypedArray()
        }
    }
}
