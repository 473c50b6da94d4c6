/*
 * Runs the video producer screen: a toolbar of colour-coded actions (record, my videos, library),
 * each opening a popover list of sub-actions that start recording, pick a member, meet, class or
 * practice, or open the video library fragment. The companion object holds the shared entry points
 * other screens call: recording by camera or picker leads to onGotRecordedVideo, which saves
 * through VideoProducerHelper, and uploaded videos can be edited or shared to the team feed. The
 * companion also holds state shared across instances: videoEditor, dismissed by the share-now
 * path, and pendingUploadVideos. The fragment keeps selectingIndex across recreation and re-shows
 * that popover after layout, rotation or restore. The view model must be set in readArguments
 * before onCreateView reads it.
 */
package com.elrafen.video.producer

import android.app.Activity
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.VideoProducerFragmentBinding
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.ClassVideoInfo
import com.elrafen.mainset.model.ContentItemType
import com.elrafen.mainset.model.Event
import com.elrafen.mainset.model.VideoContentItemDetail
import com.elrafen.mainset.model.VideoContentItemModel
import com.elrafen.mainset.model.RelatedVideoModel
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.ui.fragments.MSBaseFragment
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext
import com.elrafen.mainset.ui.views.editor.teamfeed.source.VideoContentItemSource
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.video.VideoProducerHelper
import com.elrafen.video.edit.VideoEditor
import com.elrafen.video.library.BaseVideoRelatedFragment
import com.elrafen.video.library.VideoLibraryFragment
import com.elrafen.video.library.practice.VideoProducerPracticesFragment
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetsFragment
import com.elrafen.video.library.swimmer.VideoProducerSwimmersFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import org.greenrobot.eventbus.EventBus

/**
 * Base class for the producer screen; subclasses can override isShowedSwimMeet to add swim meet
 * actions to the record and library popovers.
 */
open class VideoProducerFragment : MSBaseFragment() {

    companion object {

        /**
         * @param type [VideoType] for uploading after record.
         * @see [VideoProducerHelper.saveVideos]
         * */
        @JvmOverloads
        fun startRecordVideoIntent(
                context: Context?,
                type: VideoType?,
                ids: IntArray?,
                event: Event? = null,
                visibilityId: Int = -1,
                bundle: Bundle? = null
        ) {
            // Logs the requested type before it is remapped below.
            LogUtil.d("Video Start record video with $type, ids: $ids")
            // A null type and Swimmers both become General; any other type passes through, e.g.
            // Swimmeets stays Swimmeets and Practices stays Practices.
            val videoType = when (type) {
                null,
                VideoType.Swimmers -> VideoType.General
                else -> type
            }
            val activity = UIUtil.scanForActivity(context)
            // The context must resolve to a BaseActivity, because the permission helper and the
            // started activity both come from it.
            val baseActivity = activity as BaseActivity
            // The navigation helper picks between the native camera, which needs a runtime camera
            // permission, and a separate camera activity that gets its arguments through
            // CoreAppService.
            if (CoreAppService.getInstance().tuViewHelper.viewNavigation.useNativeCameraForVideoProducer()) {
                // The recording starts only after the CAMERA permission is granted; if it is
                // denied, the given message string is passed to the activity's permission handler.
                baseActivity.runPermissionRequiredAction(
                    arrayOf<String>(Manifest.permission.CAMERA),
                    Runnable {
                        // The handler carries the type, ids, visibility and bundle, so the
                        // captured video can be matched back to what the user picked.
                        VideoContentItemSource.startTakingVideos(baseActivity, RecordVideoIntentHandler(baseActivity, context, videoType, ids, visibilityId, bundle))
                    }
                    , baseActivity.getString(R.string.camera_permission_denied_message)
                    , null)
            } else {
                val cameraActivityClass =
                    CoreAppService.getInstance().tuViewHelper.viewNavigation.getCameraActivity<Activity>()
                // When the caller passes a bundle, the keys below are written into that same
                // Bundle object, not into a copy.
                val arguments = bundle?:Bundle()
                // Stores the enum name, or an empty string when there is no type, so the camera
                // activity can read it back by name.
                arguments.putString(TYPE, videoType?.name ?: "")
                // An empty or null id array is left out entirely, so the receiver sees the IDS key
                // only when there is at least one id.
                if (ids != null  &&  ids.isNotEmpty()) {
                    arguments.putIntArray(IDS, ids)
                }
                // The event is stored even when null, under the key "Meet".
                arguments.putSerializable("Meet", event)
                // The bundle is keyed by the camera activity's simple class name, so that activity
                // can fetch its arguments from the shared service instead of from intent extras.
                CoreAppService.getInstance().putBundle(cameraActivityClass.simpleName, arguments)
                val intent = Intent(baseActivity, cameraActivityClass)
                context?.startActivity(intent)
            }
        }

        /**
         * Java-friendly overload that records with no event and no extra bundle.
         */
        fun startRecordVideoIntent(context: Context?, type: VideoType?, ids: IntArray?, visibilityId: Int) {
            startRecordVideoIntent(context, type, ids, null, visibilityId, null)
        }

        /**
         * Overload that passes no event but forwards a caller bundle, for example one holding
         * class video info.
         */
        fun startRecordVideoIntent(context: Context?, type: VideoType?, ids: IntArray?, visibilityId: Int, bundle: Bundle?) {
            startRecordVideoIntent(context, type, ids, null, visibilityId, bundle)
        }

        /**
         * Turns a captured or picked video model into a BaseVideo and hands it to
         * VideoProducerHelper.saveVideos together with a GotRecordedVideoCompletion for the given
         * context.
         */
        @JvmOverloads
        fun onGotRecordedVideo(
            context: Context?,
            videoType: VideoType,
            ids: IntArray?,
            video: VideoContentItemModel,
            visibilityId: Int = -1,
            bundle: Bundle? = null
        ) {
            println("onGotRecordedVideo videoType = [${videoType}], ids = [${ids}], video = [${video}], visibilityId=$visibilityId")
            val baseVideo = BaseVideo()
            val content = video.content
            // A model with no content gives an empty local path and, below, an empty thumbnail
            // URL.
            baseVideo.localVideoFilePath = if (content == null) "" else content.localPath
            // The duration extra is read as a nullable Long and narrowed to Int; a missing entry
            // gives 0, e.g. 42L becomes 42 and an absent key becomes 0.
            baseVideo.duration = (video.extras["duration"] as Long?)?.toInt() ?: 0
            baseVideo.thumbnailUrl = if (content != null) content.thumbnailUrl else ""
            // The default of -1 is passed through unchanged when the caller gives no visibility.
            baseVideo.visibilityId = visibilityId
            // set class info if present
            BundleCompat.getSerializable(bundle, VideoEditor.CLASS_VIDEO_INFO_KEY, ClassVideoInfo::class.java)?.let { classVideoInfo ->
                baseVideo.classId = classVideoInfo.id
                // Class id and name are copied only when the bundle holds a ClassVideoInfo under
                // the editor's key; otherwise both stay unset.
                baseVideo.className = classVideoInfo.className
            }
            // Always saves a one-element list, passing the ids given by the caller, which may be
            // null.
            VideoProducerHelper.saveVideos(listOf(baseVideo), videoType, ids, GotRecordedVideoCompletion(context))

        }

        /**
         * Runs StartEditVideoTask in the background through Invoker, showing the activity's
         * default progress UI, with afterFinish handed to the task.
         */
        fun startEditVideo(context: Context?, inputVideos: List<BaseVideo>, edit: Boolean, afterFinish:Runnable?) {
            val task = StartEditVideoTask(inputVideos, edit, context, afterFinish)
            val activity = UIUtil.scanForActivity(context)
            // The context must resolve to a BaseActivity to supply the progress watcher.
            val baseActivity = activity as BaseActivity
            Invoker.invoke(task, baseActivity.defaultProgressWatcher)
        }

        /**
         * Shared across all instances; the share-now path dismisses it before posting.
         */
        var videoEditor: VideoEditor? = null
        /**
         * Shared list that relatedWithMe compares against.
         */
        var pendingUploadVideos: MutableList<BaseVideo>? = null

        /**
         * Returns true as soon as any given video is found (by equals) in pendingUploadVideos; a
         * null input or a null pending list both give false.
         */
        private fun relatedWithMe(videos: List<BaseVideo>?): Boolean {
            videos?:return false
            for (video in videos) {
                if (pendingUploadVideos?.contains(video) == true) {
                    return true
                }
            }
            return false
        }

        /**
         * Opens the video library fragment with POS 1 and the given SHOW_UPLOADING flag; it does
         * nothing when the context does not lead to a BaseActivity.
         */
        fun openUpload(showUploadingView: Boolean, context: Context?) {
            val activity = UIUtil.scanForActivity(context)
            val baseActivity = if (activity is BaseActivity) activity else null
            if (baseActivity == null) return
            var mParams = Bundle()
            mParams.putInt(VideoProducerFragment.POS, 1)
            mParams.putBoolean(VideoProducerFragment.SHOW_UPLOADING, showUploadingView)
            val menuItem = baseActivity.createMenuItem(UIHelper.getResourceString(context, R.string.title_menu_video_producer)
                    , Constants.MENU_ITEMS.VIDEO_PRODUCER)
            // The fragment instance comes from the view helper, so the navigation layer decides
            // which library class is used.
            val viewClass = CoreAppService.getInstance().tuViewHelper.getClassInstance(VideoLibraryFragment::class.java)
            // The fragment is opened only from inside the progress watcher callback, after the
            // snackbar loading state is set up.
            viewClass.setWatcher(baseActivity.getSnackBarProgressWatcher(baseActivity.getString(R.string.loading)) {
                baseActivity.openFragment(mParams, viewClass, true, menuItem)
            })
        }

        /**
         * Builds a remote (non-local) video content model from an uploaded BaseVideo; a video with
         * an empty wistiaId is not uploaded yet, so it returns null and callers skip it.
         */
        internal fun toVideoModel(baseVideo: BaseVideo): VideoContentItemModel? {
            if (TextUtils.isEmpty(baseVideo.wistiaId)) {
                return null
            }
            val videoModel = VideoContentItemModel()
            val videoDetail = VideoContentItemDetail()
            val extras = HashMap<String, Any?>()
            var videoWidth = 0
            var videoHeight = 0
            // Width and height go both into extras, keeping their original type, and into the
            // detail as Int; the local copies feed the thumbnail resize below.
            if (baseVideo.width != null) {
                extras["width"] = baseVideo.width
                videoDetail.width = baseVideo.width.toInt()
                videoWidth = baseVideo.width.toInt()
            }
            if (baseVideo.height != null) {
                extras["height"] = baseVideo.height
                videoDetail.height = baseVideo.height.toInt()
                videoHeight = baseVideo.height.toInt()
            }
            if (baseVideo.duration != null) {
                extras["duration"] = baseVideo.duration
            }
            var thumbnail = baseVideo.thumbnailUrl
            // The thumbnail size is rewritten only when both dimensions are positive and the URL
            // contains the host checked below.
            if (videoWidth > 0  &&  videoHeight > 0) {
                if (thumbnail.contains("wistia.com")) {
                    // Replaces the first size pair in the URL with the real video size, e.g.
                    // "image_crop_resized=640x360" with a 1280x720 video becomes
                    // "image_crop_resized=1280x720".
                    thumbnail = "image_crop_resized=[0-9]+x[0-9]+".toRegex().replace(thumbnail, "image_crop_resized=$videoWidth" + "x" + "$videoHeight")
                }
            }
            // The same possibly resized URL is written to both extras and the detail, so both
            // readers see one value.
            extras["thumbnailUrl"] = thumbnail
            videoDetail.thumbnailUrl = thumbnail

            videoDetail.wistiaId = baseVideo.wistiaId
            videoModel.content = videoDetail
            videoModel.extras = extras
            videoModel.type = ContentItemType.video
            videoModel.setLocal(false)
            videoModel.setDescription("")
            // Id -1 and a non-local flag mark the item as not yet saved, referring to remote
            // content by its wistiaId value.
            videoModel.id = -1
            videoModel.value = baseVideo.wistiaId
            return videoModel
        }

        /**
         * Posts the videos to the team feed at once with an empty, non-public post that has no
         * locations or roster groups.
         */
        private fun createTeamFeedItem(updatedVideos: List<BaseVideo>) {
            val teamFeedItem = TeamFeedItem()
            teamFeedItem.description = ""
            teamFeedItem.title = ""
            teamFeedItem.locationIds = arrayOf()
            teamFeedItem.rosterGroupIds = arrayOf()
            teamFeedItem.isPublic = false
            // Videos without a wistiaId are dropped; if all are dropped, the post is still sent
            // with no content items.
            for (aUpdatedVideo in updatedVideos) {
                val videoModel = toVideoModel(aUpdatedVideo)
                if (videoModel != null) {
                    teamFeedItem.contentItems.add(videoModel)
                }
            }
            val task = CreateTeamFeedItemTask(teamFeedItem)
            val baseActivity = BaseActivity.getInstance()
            // With no current activity the watcher is null and the task runs without progress UI.
            val progressWatcher = baseActivity?.getDefaultProgressWatcher(String.format("Posting %s", UIHelper.getResourceString(R.string.title_menu_team_feeds)))
            Invoker.invoke(task, progressWatcher)
        }

        /**
         * Opens the create-post view with the videos filled in, so the user can edit the post
         * before sharing.
         */
        internal fun showEditTeamFeedDialog(updatedVideos: List<BaseVideo>) {
            val contentItems = arrayListOf<VideoContentItemModel>()
            for (aUpdatedVideo in updatedVideos) {
                val videoModel = toVideoModel(aUpdatedVideo)
                if (videoModel != null) {
                    contentItems.add(videoModel)
                }
            }
            val bundle = Bundle()
            // The models are wrapped in a serializable UIObjectList under the key "Videos", which
            // the create view reads.
            bundle.putSerializable("Videos", UIObjectList<VideoContentItemModel>(null, contentItems))
            val baseActivity = BaseActivity.getInstance()
            (if (baseActivity is MainActivity) baseActivity else null)?.showCreateTeamFeedView(bundle)
        }

        /**
         * Asks the user how to share the uploaded videos: the edit button goes to
         * SharingTeamFeedConfirmListener, cancel closes the dialog, and share-now posts directly.
         */
        fun startSharingTeamFeed(updatedVideos: List<BaseVideo>) {
            DialogHelper.displayConfirmDialog(BaseActivity.getInstance()
                ,UIHelper.getResourceString(R.string.title_share_video_to_feed)
                ,UIHelper.getResourceString(R.string.message_share_video_to_feed)
                ,UIHelper.getResourceString(R.string.edit_post)
                ,UIHelper.getResourceString(R.string.label_cancel)
                ,SharingTeamFeedConfirmListener(updatedVideos)
                ,UIHelper.getResourceString(R.string.label_share_now)
                ,Runnable{
                    // Share-now closes the shared editor, if any, before posting the feed item.
                    videoEditor?.dismiss()
                    createTeamFeedItem(updatedVideos)
                })
        }

        /**
         * Bundle keys shared with the library, list and camera screens; the string values must
         * match what those screens read.
         */
        const val LIBRARY_MODE = "load.data.library"
        const val TYPE = "type"
        const val IDS = "SWIMMER_IDS"
        const val POS = "pos"
        const val DATA_ID = "data.id"
        const val SHOW_UPLOADING = "show.uploading"
        const val SHOW_AS_ACTIVITY = "showAsActivity"
        const val LOAD_DATA_HAS_VIDEO = "load.data.has.video"
        const val HIDE_NOT_UPLOADED_VIDEO = "hide.not.yet.uploaded.videos"
        const val SELECTION = "enableSelectionMode"
        const val SWIMMER_FILTER_TYPE = "has.swimmer.filter"
        const val SWIMMER_SECTION_ENABLE = "swimmer.section.enable"
        const val FORCE_VIEW_VIDEO = "force.view.video"
        const val SELECT_MODE_ONLY = "select.mode.only"

        /**
         * Toolbar index used when there is no saved index or the saved one is negative.
         */
        private const val DEFAULT_INDEX = 0
        /**
         * Key under which selectingIndex is saved across recreation.
         */
        const val SELECTING_INDEX = "selecting_index"
    }

    /**
     * Backing field for binding, set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: VideoProducerFragmentBinding? = null
    /**
     * Default false leaves the swim meet actions out of both popovers.
     */
    protected open fun isShowedSwimMeet(): Boolean {
        return false
    }


    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Toolbar position whose popover is open, or -1 after showPopup finds no toolbar item with a
     * matching label.
     */
    var selectingIndex: Int = DEFAULT_INDEX
    /**
     * Holds the last meet picked from the record popover.
     */
    private var swimmeetEventSelected: Event? = null
    /**
     * Set in readArguments; onCreateView reads allowUploadVideo from it, so readArguments must run
     * first.
     */
    protected lateinit var viewModel: VideoProducerViewModel
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches the created state.
     */
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // A cancelled pick returns a null uri and is ignored.
                processVideoUri(uri)
            }
        }

    /**
     * Parses the picked video and, when it can be read, saves it as a General video with no ids
     * through onGotRecordedVideo.
     */
    internal fun processVideoUri(uri: Uri) {
        val editContext = ContentEditContext()
        editContext.androidContext = requireContext()
        val info = VideoContentItemSource.VideoInfo.parseVideoFromUri(requireContext(), uri)
        // An unreadable uri gives null info and is dropped with no message.
        if (info != null) {
            VideoContentItemSource.returnResultFromPath(editContext, info) { model ->
                onGotRecordedVideo(requireContext(), VideoType.General, null, model!!)
            }
        }
    }

    /**
     * Clearing the binding lets the delayed retry in initActions see that the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The view model is scoped to this fragment.
     */
    override fun readArguments() {
        super.readArguments()
        viewModel = ViewModelProviders.of(this).get(VideoProducerViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this)
        // Refreshes the toolbar items on each start.
        binding.toolBar.refreshView()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VideoProducerFragmentBinding.inflate(inflater, container, false)
        // The hint text depends on whether the view model allows uploading.
        binding.infoMessage.text =
            if (viewModel.allowUploadVideo) "Recording, upload or manage your videos"
            else "View your videos here"
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu provider is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        createOptionsMenu()
        observeViewModel(viewModel)
    }

    private fun createOptionsMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.video_producer_menu, menu)
                // The import item is hidden when the view model reports upload as disabled.
                menu.findItem(R.id.action_import).isVisible = !viewModel.isUploadDisabled()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                if (menuItem.itemId == R.id.action_import) {
                    // Lets the user pick one video through the host activity; the listener
                    // receives the result.
                    hostActivity?.pickSingleMedia(
                        ActivityResultContracts.PickVisualMedia.VideoOnly,
                        MediaPickListener(this@VideoProducerFragment)
                    )
                    // Returning true marks the import item as handled; other items return false so
                    // other providers can handle them.
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    /**
     * Observes uploads for the view's lifetime only.
     */
    override fun observeViewModel(baseViewModel: BaseViewModel?) {
        super.observeViewModel(baseViewModel)
        viewModel.onVideosUploaded.observe(
            viewLifecycleOwner
        ) { videos: List<BaseVideo>? ->
            if (videos != null  &&  videos.isNotEmpty()) {
                // When the first video belongs to a meet (swimmeetId above 0), the uploads view
                // opens showing pending uploads; otherwise the uploaded videos go straight to the
                // editor.
                if (videos.size >= 1 && videos[0].swimmeetId != null && videos[0].swimmeetId.toInt() > 0) {
                    openUpload(true, context)
                } else {
                    startEditVideo(context, videos, true, null)
                }
            } else {
                // A null or empty list is reported as an error.
                showError("No videos uploaded!")
            }
        }
    }

    /**
     * Builds the Classes action, or null when the upgraded class support is off, there is no
     * MainActivity, or the navigation helper gives no class fragment.
     */
    private fun getSpecialVideoAction(mainActivity: MainActivity?, fromLibrary:Boolean): VideoAction? {
        return if (ApplicationDataManager.isCVSupportUpgraded()
                && mainActivity != null) {
            val videoProducerClassFragment =
                CoreAppService.getInstance().tuViewHelper.viewNavigation.getVideoProducerClassFragment<BaseVideoRelatedFragment<RelatedVideoModel<*>>>()
                    ?: return null
            return VideoAction(
                UIHelper.getResourceString(R.string.label_classes),
                R.drawable.icon_video_class
            ) {
                // In library mode, action id -2 is treated as back and returns the
                // handleBackPressed result; other ids return false.
                if (fromLibrary) {
                    videoProducerClassFragment.setActionListener { actionId: Int, data: Any? ->
                        println("actionId = [${actionId}], data = [${data.toString()}]")
                        if (actionId == -2) {
                            videoProducerClassFragment.handleBackPressed()
                        } else false
                    }
                } else {
                    // In record mode, tapping a class goes to SpecialVideoItemClickListener with
                    // this fragment.
                    videoProducerClassFragment.onLeftOnItemClicked =
                        SpecialVideoItemClickListener(this)
                }

                val arguments = Bundle()
                // LOAD_DATA_HAS_VIDEO is true only from the library, so the same list serves both
                // picking a target to record for and browsing existing videos.
                arguments.putBoolean(LOAD_DATA_HAS_VIDEO, fromLibrary)
                arguments.putBoolean(SHOW_AS_ACTIVITY, true)
                arguments.putString("title", resources.getString(R.string.select_class))
                videoProducerClassFragment.arguments = arguments
                videoProducerClassFragment.show(
                    mainActivity.supportFragmentManager,
                    videoProducerClassFragment::class.java.name
                )
                // Adds a breadcrumb under the video producer menu after the list is shown.
                mainActivity.addMenuBreadcrum(
                    UIHelper.getResourceString(
                        context,
                        R.string.select_class
                    ), Constants.MENU_ITEMS.VIDEO_PRODUCER
                )
            }
        } else null
    }

    /**
     * Builds the Record popover: General, Members, then optionally swim meets, classes and
     * practices, in that order.
     */
    private fun getRecordVideoActions(): List<VideoAction> {
        val actions = arrayListOf<VideoAction>()
        val activity = UIUtil.scanForActivity(context)
        val mainActivity = if (activity is MainActivity) activity else null
        actions.add(VideoAction("General", R.drawable.ic_play_circle_outline_white_48dp) {
            // General records with an empty id array, which the recorder then leaves out of its
            // bundle.
            startRecordVideoIntent(context, VideoType.General, intArrayOf())
            mainActivity?.addMenuBreadcrum("General", Constants.MENU_ITEMS.VIDEO_PRODUCER)

        })
        actions.add(VideoAction(
            UIHelper.getResourceString(R.string.label_members),
            UIHelper.getDrawableId(R.drawable.icon_video_athlete)) {
            // The picker actions need a MainActivity for its fragment manager and breadcrumbs;
            // otherwise the tap does nothing.
            if (mainActivity != null) {
                val athleteListFragment = VideoProducerSwimmersFragment()
                // Picking a member records a General video for that one id; a null item gives id
                // 0. Returning false leaves the default click handling in place.
                athleteListFragment.onLeftOnItemClicked = ListView.OnItemClicked { v, data ->
                    startRecordVideoIntent(context, VideoType.General, intArrayOf(data?.id ?: 0))
                    false
                }
                val arguments = Bundle()
                arguments.putBoolean(LOAD_DATA_HAS_VIDEO, false)
                arguments.putBoolean(LIBRARY_MODE, false)
                arguments.putBoolean(SHOW_AS_ACTIVITY, true)
                arguments.putBoolean(SELECTION, true)
                arguments.putString(
                    "title",
                    UIHelper.getResourceString(context, R.string.label_select_members)
                )
                athleteListFragment.arguments = arguments
                // The member list uses the helper's active filter.
                athleteListFragment.setSwimmerFilter(VideoProducerHelper.getActiveSwimmerFilter())
                athleteListFragment.show(
                    mainActivity.supportFragmentManager,
                    VideoProducerSwimmersFragment::class.java.name
                )
                mainActivity.addMenuBreadcrum(
                    UIHelper.getResourceString(context, R.string.label_select_members),
                    Constants.MENU_ITEMS.VIDEO_PRODUCER
                )
            }

        })
        // Shown only when a subclass overrides isShowedSwimMeet.
        if (isShowedSwimMeet()) {
            actions.add(VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_swim_meets), R.drawable.icon_video_swimmeet) {
                if (mainActivity!= null) {
                    val listSelectView = VideoProducerSwimmeetsFragment()
                    // The picked meet is kept and passed as the event, so the camera path can
                    // store it under "Meet".
                    listSelectView.onLeftOnItemClicked = ListView.OnItemClicked { v, data ->
                        swimmeetEventSelected = data
                        startRecordVideoIntent(context, VideoType.Swimmeets, intArrayOf(data.id), data)
                        false
                    }
                    val arguments = Bundle()
                    arguments.putBoolean(LOAD_DATA_HAS_VIDEO, false)
                    arguments.putBoolean(SHOW_AS_ACTIVITY, true)
                    arguments.putString("title", resources.getString(R.string.select_swimmeet))
                    listSelectView.arguments = arguments
                    listSelectView.show(
                        mainActivity.supportFragmentManager,
                        VideoProducerSwimmeetsFragment::class.java.name
                    )
                    mainActivity.addMenuBreadcrum(
                        UIHelper.getResourceString(context, R.string.select_swimmeet),
                        Constants.MENU_ITEMS.VIDEO_PRODUCER
                    )
                }

            })
        }
        // Classes are offered when the class feature is enabled or when isGomoTeam() returns
        // false; the action can still be null.
        if (TeamFeaturesManager.isClassEnabled()  ||  !SportsTypeUtils.isGomoTeam()) {
            getSpecialVideoAction(mainActivity, false)?.let { actions.add(it) }

        }
        // Practices are gated the same way, by the practice feature flag or isGomoTeam() returning
        // false.
        if (TeamFeaturesManager.isPracticeEnabled()  ||  !SportsTypeUtils.isGomoTeam()) {
            actions.add(VideoAction(
                UIHelper.getResourceString(R.string.video_producer_tab_practices),
                UIHelper.getDrawableId(R.drawable.icon_video_practice)) {
                if (mainActivity != null) {
                    val listSelectView = VideoProducerPracticesFragment()
                    // Picking a practice records a Practices video for that practice id.
                    listSelectView.onLeftOnItemClicked = ListView.OnItemClicked { v, data ->
                        startRecordVideoIntent(context, VideoType.Practices, intArrayOf(data.id))
                        false
                    }
                    // Resets the shared practicesNoVideo value before the list is created and
                    // shown.
                    LocalDataManager.getInstance().practicesNoVideo = null
                    val arguments = Bundle()
                    arguments.putBoolean(LOAD_DATA_HAS_VIDEO, false)
                    arguments.putBoolean(SHOW_AS_ACTIVITY, true)
                    arguments.putString("title", resources.getString(R.string.select_practice))
                    listSelectView.arguments = arguments
                    listSelectView.show(
                        mainActivity.supportFragmentManager,
                        VideoProducerPracticesFragment::class.java.name
                    )
                    mainActivity.addMenuBreadcrum(
                        UIHelper.getResourceString(context, R.string.select_practice),
                        Constants.MENU_ITEMS.VIDEO_PRODUCER
                    )
                }

            })
        }
        return actions
    }

    /**
     * Builds the Library popover in the same order and with the same gates as the record popover,
     * but every list loads items that have videos and handles action id -2 as back.
     */
    private fun getLibraryVideoActions(): List<VideoAction> {
        val actions = arrayListOf<VideoAction>()
        val activity = UIUtil.scanForActivity(context)
        val activity1 = if (activity is MainActivity) activity else null
        actions.add(
            VideoAction("General", R.drawable.ic_play_circle_outline_white_48dp) {
                // General opens the library at position 2 when the user has the upload permission
                // and at 1 otherwise, with id 0.
                openLibrary(if (PermissionHelper.isAllow("Video_Video_Upload")) 2 else 1, 0)
                activity1?.addMenuBreadcrum("General", Constants.MENU_ITEMS.VIDEO_PRODUCER)
            }
        )

        val memberAction = VideoAction(UIHelper.getResourceString(R.string.label_members)
            , UIHelper.getDrawableId(R.drawable.icon_video_athlete)) {
            if (activity1 != null) {
                val listSelectView = VideoProducerSwimmersFragment()
                listSelectView.setActionListener { actionId: Int, data: Any? ->
                    println("actionId = [${actionId}], data = [${data.toString()}]")
                    // Action -2 returns the handleBackPressed result; other ids return false.
                    if (actionId == -2) {
                        listSelectView.handleBackPressed()
                    } else false
                }
                val arguments = Bundle()
                arguments.putBoolean(LOAD_DATA_HAS_VIDEO, true)
                // The member list also gets LIBRARY_MODE true, unlike the record version.
                arguments.putBoolean(LIBRARY_MODE, true)
                arguments.putBoolean(SHOW_AS_ACTIVITY, true)
                arguments.putString(
                    "title",
                    UIHelper.getResourceString(context, R.string.label_select_members)
                )
                listSelectView.arguments = arguments
                listSelectView.show(
                    activity1.supportFragmentManager,
                    VideoProducerSwimmersFragment::class.java.name
                )
                activity1.addMenuBreadcrum(
                    UIHelper.getResourceString(context, R.string.label_select_members),
                    Constants.MENU_ITEMS.VIDEO_PRODUCER
                )
            }
        }
        actions.add(memberAction)

        if (isShowedSwimMeet()) {
            actions.add(VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_swim_meets)
                , R.drawable.icon_video_swimmeet) {
                if (activity1 != null) {
                    val listSelectView = VideoProducerSwimmeetsFragment()
                    listSelectView.setActionListener { actionId: Int, data: Any? ->
                        println("actionId = [${actionId}], data = [${data.toString()}]")
                        if (actionId == -2) {
                            listSelectView.handleBackPressed()
                        } else false
                    }
                    val arguments = Bundle()
                    arguments.putBoolean(LOAD_DATA_HAS_VIDEO, true)
                    arguments.putBoolean(SHOW_AS_ACTIVITY, true)
                    arguments.putString("title", resources.getString(R.string.select_swimmeet))
                    listSelectView.arguments = arguments
                    listSelectView.show(
                        activity1.supportFragmentManager,
                        VideoProducerSwimmeetsFragment::class.java.name
                    )
                    activity1.addMenuBreadcrum(
                        UIHelper.getResourceString(context, R.string.select_swimmeet),
                        Constants.MENU_ITEMS.VIDEO_PRODUCER
                    )
                }
            })
        }
        if (TeamFeaturesManager.isClassEnabled()  ||  !SportsTypeUtils.isGomoTeam()) {
            getSpecialVideoAction(activity1, true)?.let { actions.add(it) }

        }
        if (TeamFeaturesManager.isPracticeEnabled()  ||  !SportsTypeUtils.isGomoTeam()) {
            actions.add(VideoAction(
                UIHelper.getResourceString(R.string.video_producer_tab_practices),
                UIHelper.getDrawableId(R.drawable.icon_video_practice)) {
                if (activity1 != null) {
                    val listSelectView = VideoProducerPracticesFragment()
                    listSelectView.setActionListener { actionId: Int, data: Any? ->
                        println("actionId = [${actionId}], data = [${data.toString()}]")
                        if (actionId == -2) {
                            listSelectView.handleBackPressed()
                        } else false
                    }
                    // Resets the shared practicesNoVideo value here too before showing.
                    LocalDataManager.getInstance().practicesNoVideo = null
                    val arguments = Bundle()
                    arguments.putBoolean(LOAD_DATA_HAS_VIDEO, true)
                    arguments.putBoolean(SHOW_AS_ACTIVITY, true)
                    arguments.putString("title", resources.getString(R.string.select_practice))
                    listSelectView.arguments = arguments
                    listSelectView.show(
                        activity1.supportFragmentManager,
                        VideoProducerPracticesFragment::class.java.name
                    )
                    activity1.addMenuBreadcrum(
                        UIHelper.getResourceString(context, R.string.select_practice),
                        Constants.MENU_ITEMS.VIDEO_PRODUCER
                    )
                }
            })
        }
        return actions
    }

    /**
     * Sets up the toolbar items once MainActivity reports its data loaded; until then it retries
     * every 2000 ms and stops retrying once the view is destroyed.
     */
    private fun initActions() {
        if (!MainActivity.LOAD_MAINSET_DATA_FINISH) {
            Handler(Looper.getMainLooper()).postDelayed({ if (_binding != null) initActions() }, 2000)
            return
        }

        // Runs for each bound toolbar item: the background colour follows the item label, red for
        // record, blue for my videos and green otherwise, matching the popover colours in
        // showPopup.
        binding.toolBar.setItemDecoration { view, index, item, isSelected ->
                view.visibility = View.VISIBLE
                val bgRes = when (item.label) {
                    R.string.label_record -> R.color.primary_red_background
                    R.string.label_local_video -> R.color.primary_blue_background
                    else -> R.color.primary_green_background
                }
                view.findViewById<View>(R.id.itemWrapperContainer).setBackgroundResource(bgRes)

                (view.findViewById<View>(R.id.bottomBar_text) as? TextView?)?.let {
                    it.setTypeface(it.typeface, Typeface.BOLD)
                    it.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text))
                }

                // When the saved item is bound and no popover is anchored yet, its popover is
                // opened on the next frame, so the last open menu comes back after layout; once
                // showPopup sets an anchor, later binds skip this.
                if (index == selectingIndex  && binding.popoverView.anchorView == null) {
                    binding.toolBar.post {
                        restoreSelectedIndex()
                    }
                }
            }
        val recordVideoAction = MsToolBar.ActionItem(R.string.label_record, R.drawable.ic_videocam_white_48dp)
        // Each toolbar item rebuilds its action list on every click, so feature flags and
        // permissions are read again.
        recordVideoAction.setClickHandler { showPopup(recordVideoAction, getRecordVideoActions()) }
        val myVideoAction = MsToolBar.ActionItem(R.string.label_local_video, R.drawable.icon_my_videos)
        myVideoAction.setClickHandler {
            showPopup(myVideoAction, listOf(
                    VideoAction("Pending uploads", R.drawable.icon_pending_upload) {
                        // Both my-video entries open the library with POS 1; the flag chooses
                        // pending uploads (true) or uploaded videos (false).
                        openUpload(true, context)
                        binding.popoverView.dismissToolTips()
                    },
                    VideoAction("Uploaded", R.drawable.icon_uploaded) {
                        openUpload(false, context)
                        binding.popoverView.dismissToolTips()
                    }
            ))
        }
        val libraryVideoAction = MsToolBar.ActionItem(R.string.label_library, R.drawable.icon_video_library)
        libraryVideoAction.setClickHandler {
            showPopup(libraryVideoAction, getLibraryVideoActions())
        }
        // Without the upload permission only the library item is shown, so index 0 then means the
        // library item.
        if (PermissionHelper.isAllow("Video_Video_Upload")) {
            binding.toolBar.setItems(listOf(recordVideoAction
                    , myVideoAction
                    , libraryVideoAction))
        } else {
            binding.toolBar.setItems(listOf(libraryVideoAction))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Builds the toolbar once the activity exists.
        initActions()
    }

    /**
     * Opens the library fragment at the given position and data id, then closes the popover; it
     * does nothing without a MainActivity.
     */
    private fun openLibrary(pos: Int, id: Int) {
        val activity = UIUtil.scanForActivity(context)
        val mainActivity = if (activity is MainActivity) activity else null
        if (mainActivity == null) return
        val mParams = Bundle()
        mParams.putInt(POS, pos)
        mParams.putInt(DATA_ID, id)
        val menuItem = mainActivity.createMenuItem(UIHelper.getResourceString(context, R.string.title_menu_video_producer)
                , Constants.MENU_ITEMS.VIDEO_PRODUCER)
        val viewClass = CoreAppService.getInstance().tuViewHelper.getClassInstance(VideoLibraryFragment::class.java)
        viewClass.setWatcher(mainActivity.getSnackBarProgressWatcher(resources.getString(R.string.loading)) {
            mainActivity.openFragment(mParams, viewClass, true, menuItem)
        })
        binding.popoverView.dismissToolTips()
    }

    /**
     * Binds one popover row: icon and title are found by id and may be null if the layout lacks
     * them.
     */
    private inner class VideoActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconView: ImageView? = null
        var titleTextView: TextView? = null

        init {
            iconView = itemView.findViewById<View>(R.id.video_action_icon) as? ImageView
            titleTextView = itemView.findViewById<View>(R.id.video_action_name) as? TextView
        }

        fun init(videoAction: VideoAction) {
            // A positive icon resource is loaded and tinted with the action colour; an icon of 0
            // or below leaves the image unchanged.
            if (videoAction.icon > 0) {
                val drawable = UIHelper.getDrawable(videoAction.icon)
                iconView?.setImageDrawable(drawable)
                DrawableHelper.changeDrawableColor(iconView, ResourcesCompat.getColor(resources, videoAction.color, activity?.theme))
            }
            // The action colour is a colour resource id, set by showPopup before the list is
            // bound.
            val textColor = videoAction.color
            titleTextView?.setTextColor(ResourcesCompat.getColor(resources, textColor, activity?.theme))
            titleTextView?.ellipsize = TextUtils.TruncateAt.END
            titleTextView?.minLines = 1
            // Titles wrap to at most two lines and are cut with an ellipsis at the end.
            titleTextView?.maxLines = 2
            titleTextView?.text = videoAction.name
        }
    }

    /**
     * One popover entry: a label, an icon resource, the task run on tap, and the colour resource
     * used for the row.
     */
    private inner class VideoAction(var name: String, var icon: Int) {
        var task: Runnable? = null
        var enable = true
        var color = 0
        /**
         * Setting sub-actions copies this action's current colour to each child, so the colour
         * must be set before the list is assigned.
         */
        var actionList: List<VideoAction>? = null
            set(value) {
                field = value
                value?.forEach {
                    it.color = color // set parent color for sub action items.
                }
            }

        constructor(name: String, icon: Int, task: Runnable?) : this(name, icon) {
            this.task = task
        }

        /**
         * Returns this so calls can be chained.
         */
        fun setEnable(enable: Boolean): VideoAction {
            this.enable = enable
            return this
        }
    }

    /**
     * Builds the popover list in list mode only, with dividers between rows.
     */
    private fun createListView(minWidth: Int): ModernListView<VideoAction> {
        val modernListView: ModernListView<VideoAction> = object : ModernListView<VideoAction>(context) {
            override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: VideoAction?) {
                if (data != null) {
                    (viewHolder as? VideoActionViewHolder)?.init(data)
                }
            }

            override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(context).inflate(R.layout.video_action_item, null)
                return VideoActionViewHolder(inflater)
            }

            override fun getGridItemHolder(type: Int): RecyclerView.ViewHolder? {
                // Grid mode is not used here, so no grid holder is made.
                return null
            }

        }
        modernListView.showMode(ListView.DisplayMode.List)
        modernListView.addItemDecoration(SimpleDividerItemDecoration(context))
        return modernListView
    }

    /**
     * Shows the popover for a toolbar item: closes any open one, records which item is selected,
     * anchors to that item's view, colours the rows and arrow, and runs an action's task when its
     * row is tapped.
     */
    private fun showPopup(actionItem: MsToolBar.ActionItem, list: List<VideoAction>) {
        if (binding.popoverView.isOpening)
            binding.popoverView.dismissToolTips()
        val listView = createListView(R.dimen.video_sub_action_item_minWidth)
        val items = binding.toolBar.getItems()
        // Starts at -1 and matches by label, so an item missing from the toolbar leaves -1, which
        // restoreSelectedIndex skips.
        selectingIndex = -1
        for (i in 0 until items.size) {
            if (actionItem.label == items[i].label) {
                selectingIndex = i
                break
            }
        }
        binding.popoverView.setPositionAnchor(MsPopoverView.PositionAnchor.BottomCenter)
        binding.popoverView.setContent(listView, false)
        val linearLayoutManager = binding.toolBar.layoutManager
        // An off-screen or unmatched position gives a null anchor view.
        val anchorView = linearLayoutManager?.findViewByPosition(selectingIndex)
        if (anchorView == null) println("Anchor view is null")
        val margins = (binding.popoverView.layoutParams as? RelativeLayout.LayoutParams?)
        // The popover's left margin is passed to it as an extra offset.
        margins?.leftMargin?.let { binding.popoverView.setExtra(it) }
        binding.popoverView.setAnchorView(anchorView)
        listView.setOnItemClicked { v, data ->
            (data as? VideoAction)?.task?.run()
            // Returning true marks the tap as handled.
            true
        }
        // Row colours and the arrow tint follow the same label mapping as the toolbar item
        // backgrounds.
        val popupColor = when (actionItem.label) {
            R.string.label_record -> R.color.primary_red
            R.string.label_local_video -> R.color.primary_blue
            else -> R.color.primary_green
        }
        val bgColor = when (actionItem.label) {
            R.string.label_record -> R.color.primary_red_background
            R.string.label_local_video -> R.color.primary_blue_background
            else -> R.color.primary_green_background
        }
        // Colours are set on the given actions before setItems, so bound rows read the right
        // colour.
        list.forEach { it.color = popupColor }
        listView.setItems(list)
        listView.refreshView()
        binding.popoverView.setArrowTintColor(bgColor)
        binding.popoverView.setRotationArrow(180f)
        binding.popoverView.setContainerWrapperPadding(0)
        binding.popoverView.show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Waits 100 ms so the toolbar can lay out for the new configuration before the popover is
        // reopened against it.
        binding.toolBar.postDelayed({
            restoreSelectedIndex()
        }, 100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the index early so the first toolbar bind can reopen the right popover.
        initSelectedIndex(savedInstanceState)
    }

    /**
     * A missing or negative saved value falls back to DEFAULT_INDEX; e.g. a saved -1 becomes 0
     * after recreation.
     */
    private fun initSelectedIndex(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            selectingIndex = savedInstanceState.getInt(SELECTING_INDEX, DEFAULT_INDEX)
            if (selectingIndex < 0) {
                selectingIndex = DEFAULT_INDEX
            }
        } else {
            selectingIndex = DEFAULT_INDEX
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Any negative index is stored as -1.
        var valueIndex = selectingIndex
        if (valueIndex < 0) {
            valueIndex = -1
        }
        outState.putInt(SELECTING_INDEX, valueIndex)
        println("put value = $valueIndex")
        super.onSaveInstanceState(outState)

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Read again here, as the saved state is also delivered at this point of the lifecycle.
        initSelectedIndex(savedInstanceState)
    }

    /**
     * Reopens the popover of the selected toolbar item by running its click handler; -1 means
     * nothing is selected, and a position with no item does nothing.
     */
    private fun restoreSelectedIndex() {
        println("restoreSelectedIndex = $selectingIndex")
        if (selectingIndex == -1) {
            println("Skip restoreSelectedIndex = $selectingIndex")
            return
        }
        val actionItem = binding.toolBar.getItemAt(selectingIndex)
        actionItem?.let {
            println("Restore selected index = $selectingIndex")
            it.clickHandler?.run()
        }
    }

}
