/*
 * Shows one news item taken from the fragment arguments, hands rendering to a NewsDetailView and
 * reacts to its callbacks by updating the play button, scroll position and full-screen image
 * viewer. The news object lives on a NewsDetailViewModel created in readArguments, which must run
 * before initUIControls and onStart touch viewModel. A toolbar tied to the news_Create_Edit_News
 * permission offers edit, archive and remove actions. Voice notes go through AudioHelper, whose
 * callbacks swap the label for a running timer, and playback is stopped in onStop. After an edit
 * returns successfully, cached image URLs are invalidated.
 */
package com.elrafen.news.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.NewsDetailFmBinding
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.NewsDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.News
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.AudioHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.ArrayList

class NewsDetailFragment : BaseFragment() {
    init {
        viewName = "NewsDetailFragment"
    }

    private var _binding: NewsDetailFmBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so view work must stay inside the
     * view lifecycle.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to a destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
    override fun readArguments() {
        super.readArguments()

        // viewModel is lateinit, so any access before this assignment throws.
        viewModel = ViewModelProviders.of(this)
            .get(NewsDetailViewModel::class.java)
        // May be null if the argument is absent; later code copes through safe calls, falling back
        // to id 0.
        viewModel.currentNews = BundleCompat.getSerializable(arguments, "KEY_NEWS_ITEM", News::class.java)
    }

    private var audioHelper: AudioHelper? = null
    private lateinit var viewModel: NewsDetailViewModel

    /**
     * Its label and icon are overridden by the toolbar item decoration to show restore when the
     * news is already archived.
     */
    private val archiveAction = MsToolBar.ActionItem(
        R.string.label_archive,
        R.drawable.icn_swipe_archive
    )

    private val removeAction = MsToolBar.ActionItem(
        R.string.label_remove,
        R.drawable.trash_icon_white
    )



    private val editAction = MsToolBar.ActionItem(
        R.string.label_edit,
        R.drawable.mono_pen_white
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = NewsDetailFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.newsDetailView.setListener(object: NewsDetailView.NewsDetailViewListener {
            override fun displayWaitingMessage(message: String) {
                displayWaitingScreen(message)
            }

            override fun dismissWaitingMessage() {
                dismissWaitingScreen()
            }

            // The retrieved news replaces the argument copy, so later archive, delete, share and
            // play use the fresh object.
            override fun onNewsDetailRetrieved(news: News?) {
                viewModel.currentNews = news
                updateNewsInfo()
            }

            override fun onNewsContentLoaded(webView: WebView?, url: String?) {
                // With a WebView the scroll happens at once; otherwise it is posted so it runs
                // after the detail view's pending layout. The else without braces covers only the
                // post call.
                if(webView != null) {
                    binding.scrollContent.scrollTo(0, 0)
                }else
                binding.newsDetailView.post() {
                        binding.scrollContent.scrollTo(0, 0)
                }
            }

            override fun onImageClicked(url: String?, clickedIndex: Int) {
                // Clicks with an empty URL are ignored.
                if(!TextUtils.isEmpty(url))
                    displayImage(clickedIndex)
            }

        })


        // Deletion only happens after confirmation; cancel does nothing.
        removeAction.setClickHandler {
            DialogHelper.displayConfirmDialog(
                activity,
                getString(R.string.message_confirm_delete_news),
                object: ConfirmDialog.ConfirmDialogListener{
                    override fun onOKButtonClicked() {
                        deleteNews()
                    }

                    override fun onCancelButtonClicked() {
                    }

                })
        }

        archiveAction.setClickHandler {
            archiveNews()
            // Rebuilding the items makes the decoration run again, so the button flips between
            // archive and restore.
            invalidateItems()
        }

        // Only the archive item is restyled, matched by its label resource; a news with isArchived
        // true shows the unarchive icon and restore text.
        binding.toolBar.setItemDecoration { convertView, position, item, isSelected ->
            if(item.label == R.string.label_archive){
                val tvText = convertView.findViewById<View>(R.id.bottomBar_text) as? TextView
                val imgImage = convertView.findViewById<View>(R.id.bottomBar_image) as? ImageView
                val isArchived = viewModel.currentNews?.isArchived == true
                imgImage?.setImageResource(if(isArchived) R.drawable.icn_swipe_unarchive else R.drawable.icn_swipe_archive)
                tvText?.setText(if(isArchived) R.string.label_restore else R.string.label_archive)
            }
        }
        editAction.setClickHandler {
            editNews()
        }

        UIHelper.setControlElevation(
            activity,
            binding.btnNewsPlay
        )
        binding.btnNewsPlay.setOnClickListener {
           playAudio()
        }
        binding.ttvPlayTime.setDigitsWrapContent()
        binding.ttvPlayTime.setForceShowHour(true)
        binding.ttvPlayTime.setHidePercentages(true)



        val btnShare = view.findViewById<View>(R.id.btnNewsShare)
        UIHelper.setControlElevation(
            activity,
            btnShare
        )
        btnShare.setOnClickListener {
            shareNews()
        }

        // onStreamReady and onStopPlaying keep viewModel.isPlaying in step with playback, which
        // playAudio uses to choose between stopping and starting.
        audioHelper = AudioHelper(object : AudioHelper.AudioPlayerListener {
            override fun onPreparePlaying() {
                displayWaitingScreen(getString(R.string.message_loading))
            }

            override fun onStreamReady(audioTime: Int) {
                dismissWaitingScreen()
                viewModel.isPlaying = true
                binding.lblVoiceNote.visibility = View.GONE
                binding.ttvPlayTime.visibility = View.VISIBLE
                binding.ttvPlayTime.reset()
                binding.ttvPlayTime.startTimer()
                binding.icPlayVoiceNote.setImageResource(R.drawable.pause_icon_small)
            }

            override fun onStopPlaying() {
                binding.ttvPlayTime.stopTimer()
                binding.icPlayVoiceNote.setImageResource(R.drawable.ic_newsdetail_voice_white)
                viewModel.isPlaying = false
                binding.ttvPlayTime.visibility = View.GONE
                binding.lblVoiceNote.visibility = View.VISIBLE
            }

            override fun onPausePlaying() {}
            override fun onPlayError() {
                dismissWaitingScreen()
                viewModel.isPlaying = false
                DialogHelper.displayWarningDialog(activity, "Audio not found!")
            }
        })
        // Items are built only when the toolbar ends up visible.
        UIHelper.setGoneView(binding.toolBar, !PermissionHelper.isAllow("news_Create_Edit_News"))
        if(binding.toolBar.visibility == View.VISIBLE){
            invalidateItems()
        }
    }

    private fun invalidateItems() {
        // Archive is offered only for a news whose isExpired is not true; a null news gets edit
        // and remove only. For example, a news with isExpired false gets all three actions.
        if(viewModel.currentNews != null){
            if(viewModel.currentNews?.isExpired != true) {
                binding.toolBar.setItems(listOf(editAction, archiveAction, removeAction))
            }else{
                binding.toolBar.setItems(listOf(editAction, removeAction))
            }
        }else{
            binding.toolBar.setItems(listOf(editAction, removeAction))
        }
        binding.toolBar.refreshView()

    }




    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the edit screen redisplays the current news.
        showDetailView()
    }

    override fun viewWithSuccessResult() {
        // This is the request code set in editNews. After a successful edit, cached images for this
        // news are evicted so changed images are fetched again.
        if(fragmentCodeRequest == Constants.EDIT_NEWS_REQUEST_CODE) {
            val imageUrls = getImageUrlsOfNews()
            val imageLoader = CoreAppService.getInstance()
                .getImageLoader()
            for (url in imageUrls) {
                if(!TextUtils.isEmpty(url)) {
                    imageLoader.invalidateCache(url)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Keeps audio from playing on once the fragment is no longer visible.
        audioHelper?.stopPlaying()
    }

    private fun showDetailView(){
        // The image viewer is closed each time the detail is reshown.
        binding.viewImage.visibility = View.GONE
        binding.newsDetailView.currentNews = viewModel.currentNews
        binding.toolBar.refreshView()
        binding.newsDetailView.showData()
    }


    private fun archiveNews() {
        // Toggles the archived state: an archived news is dearchived, anything else is archived.
        // The local flag is flipped right away without waiting for a result, since no listener is
        // passed, and id 0 is sent when there is no news.
        if (viewModel.currentNews != null && viewModel.currentNews!!.isArchived) {
            NewsDataManager.dearchiveNews(
                viewModel.currentNews?.id ?: 0,
                null,
                null
            )
            viewModel.currentNews?.isArchived = false
        } else {
            NewsDataManager.archiveNews(
                viewModel.currentNews?.id ?: 0,
                null,
                null
            )
            viewModel.currentNews?.isArchived = true
        }
        // Redraws the toolbar so the decoration reflects the new flag.
        binding.toolBar.refreshView()
    }

    private fun editNews() {
        val bundle = Bundle()
        // This code comes back as fragmentCodeRequest in viewWithSuccessResult, which triggers the
        // image cache eviction.
        bundle.putInt("RequestCode", Constants.EDIT_NEWS_REQUEST_CODE)
        val mainActivity = mainActivity
        if (mainActivity != null) mainActivity.showAddEditNewsView(
            bundle,
            viewModel.currentNews
        )
    }

    fun deleteNews() {
        // With no current news the id string becomes "null". Errors are ignored, and only a
        // successful response leaves the screen.
        NewsDataManager.deleteNews(
            viewModel.currentNews?.id.toString(), object : BaseDataManager.DataManagerListener<String> {
                override fun onPrepare() {}
                override fun onError(message: String) {}
                override fun onResponse(response: String) {
                    val mainActivity = mainActivity
                    if (mainActivity != null) mainActivity.backToParent()
                }
            }, getDefaultProgressWatcher(
                UIHelper.getResourceString(context, R.string.message_deleting_news)
            )
        )
    }

    private fun playAudio() {
        // A second tap while playing stops playback instead of restarting it.
        if (viewModel.isPlaying && audioHelper != null) {
            audioHelper?.stopPlaying()
        } else if (audioHelper != null) {
            audioHelper?.downloadAndPlayAudio(
                viewModel.currentNews?.availableRemoteVoiceNote, Utils.getNewsVoiceNoteFilePath(
                    context, viewModel.currentNews?.id ?: 0
                )
            )

        }
    }

    private fun shareNews() {
        var emailSubject = UIHelper.getResourceString(R.string.title_news_email_subject)
        // The subject resource is a format template filled with the title; a null title is
        // rendered as "null".
        emailSubject = String.format(emailSubject, viewModel.currentNews?.title)
        shareNews(emailSubject, viewModel.currentNews)
    }

    private fun updateNewsInfo(){
        // The button is shown only when voiceNoteRestURL is set; INVISIBLE rather than GONE keeps
        // its layout space.
        if(!viewModel.currentNews?.voiceNoteRestURL.isNullOrEmpty()) {
            binding.btnNewsPlay.visibility = View.VISIBLE
        } else {
            binding.btnNewsPlay.visibility = View.INVISIBLE
        }
        binding.scrollContent.scrollTo(0, 0)

    }


    private fun displayImage(clickedIndex: Int) {
        binding.viewImage.visibility = View.VISIBLE
        // The list excludes empty slots, so clickedIndex indexes into the filtered list.
        val imageUrls = getImageUrlsOfNews()
        binding.viewImage.showData(imageUrls, clickedIndex)
    }

    private fun getImageUrlsOfNews(): List<String?>{
        // Each non-empty slot becomes the server URL plus "/" plus the slot value; if slots 0 and
        // 2 are filled, the list has two entries in that order.
        val imageUrls = ArrayList<String?>()
        // A news item holds up to 5 images
        for(i in 0 until 5){
            if(!viewModel.currentNews?.getDisplayedImageURLAt(i).isNullOrEmpty())
                imageUrls.add(URLConfiguration.getServerUrl() +
                        "/" + viewModel.currentNews?.getDisplayedImageURLAt(i))

        }
        return imageUrls

    }

    override fun handleBackPressed(): Boolean {
        // Back first closes an open image viewer and consumes the press; returning false leaves
        // back handling to the caller.
        if(binding.viewImage.visibility == View.VISIBLE){
            binding.viewImage.visibility = View.GONE
            return true
        }
        return false
    }




}
