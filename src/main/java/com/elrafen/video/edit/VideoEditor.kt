/*
 * Edits one or more videos as a form and turns the form back into video records. onCreateEditor
 * builds the type selector and thumbnail list and finds the choosers. onShown finds the other
 * views, sets them to editable or read-only, fills them from `data`, and registers on the
 * EventBus. Upload and transcoding messages then update the thumbnails in place through onEvent,
 * and forceReload refetches `data` and runs onShown again. The selected VideoType decides which
 * sections show (validateVideoTypeSelected), what validate requires, and which owner fields
 * getValue writes into the new BaseVideo copies it returns.
 */
package com.elrafen.video.edit

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.collection.SimpleArrayMap
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.Event
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.SwimmeetEvent
import com.elrafen.mainset.model.Swimmer
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IVideoService
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.EventChooserListView
import com.elrafen.mainset.ui.views.PracticeChooserListView
import com.elrafen.mainset.ui.views.RemovableListView
import com.elrafen.mainset.ui.views.SwimmeetChooserListView
import com.elrafen.mainset.ui.views.UploadStatusView
import com.elrafen.mainset.ui.views.editor.BaseEditor
import com.elrafen.mainset.ui.views.editor.EditorException
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView
import com.elrafen.mainset.ui.widget.BaseSelectionView
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner
import com.elrafen.mainset.ui.widget.MsEditText
import com.elrafen.mainset.ui.widget.MsNumberEditText
import com.elrafen.mainset.ui.widget.MsTextInputLayout
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.Collections
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.videoupload.LocalStorageManager
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.managers.OnDeckFactory
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.ODSwimmerChooserListView
import com.elrafen.video.library.general.VideoProducerGeneralFragment
import com.elrafen.video.library.upload.VideoUploadFragment
import com.elrafen.video.producer.VideoProducerFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.AbstractSelectionView
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

/**
 * Edits an ArrayList<BaseVideo>. With one video the title, note, stroke and visibility fields show
 * that video's values. With several videos a field is filled only when every video has the same
 * value. The `editable` flag switches each field between an input and a plain label, and the open
 * members let subclasses change type handling, validation and the extra fields.
 */
open class VideoEditor : BaseEditor<ArrayList<BaseVideo>> {

    protected var chkPostToFeeds:CheckBox? = null
    protected var visibilitySpinner:MsBaseOptionSpinner? = null
    /**
     * Radio list of video types. It is created in onCreateEditor, and its selection drives which
     * sections are visible and which owner fields getValue writes.
     */
    protected var typeSelectionView : VideoTypeSelectionView? = null
    /**
     * Thumbnail list built from `data`. onEvent rebinds its rows when upload or transcoding
     * progress arrives.
     */
    private var thumbnailViews:ModernListView<BaseVideo>? = null
    protected var practiceChooserListView:PracticeChooserListView? = null
    /**
     * Pixel size of R.dimen.smallGap, read once when the editor view is created.
     */
    private var smallGap = 0
    /**
     * Row for the meet's event. It is visible only when the chosen meet reports more than zero
     * events.
     */
    private var swimmetEventInfoView: View? = null
    /**
     * Heat and lane inputs, used while editable. Their visibility follows the event row or the
     * event selection.
     */
    private var heatAndLaneInfoView: View? = null
    /**
     * Read-only heat and lane display. It is shown instead of the inputs when not editable and an
     * event is selected.
     */
    private var heatAndLaneModeView: View? = null
    private var heatViewText: TextView? = null
    private var laneViewText: TextView? = null
    private var heatEditText:MsNumberEditText? = null
    private var laneEditText: MsNumberEditText? = null

    /**
     * Each title and note has a pair of views: the edit text shows while editable and the text
     * view shows otherwise, and onShown fills both.
     */
    private var videoTitleTextView: TextView? = null
    private var videoTitleEditText: MsEditText? = null
    private var videoNoteTextView:  TextView? = null
    private var videoNoteEditText: MsEditText? = null

    private var swimmeetViews: View? = null
    private var swimmerViews: View? = null
    private var practiceViews: View? = null
    private var swimmerRelatedSeparatorView: View? = null
    private var strokeContainer: ViewGroup? = null
    private var btnPostToFeed: View? = null
    private var btnVisibility: View? = null
    private var visibilityText: TextView? = null
    private var llVideoTitle: MsTextInputLayout? = null
    private var editDescriptionTextView: TextView? = null

    /**
     * Value provider shared by the stroke and visibility spinners. It is created in
     * onCreateEditor, so that must run before onShown configures the spinners.
     */
    private var spinnerValueProvider: BaseOptionSpinnerValueProvider? = null
    private var strokeSpinner: MsBaseOptionSpinner? = null
    private var swimmeetChooserListView: SwimmeetChooserListView? = null
    private var eventChooserListView: EventChooserListView? = null
    private var swimmerChooserListView: ODSwimmerChooserListView? = null

    /**
     * Removal dialog from the last delete request. It is kept so that a second delete dismisses a
     * dialog that is still showing.
     */
    private var alertDialog: AlertDialog? = null;


    /**
     * Built by getBottomActionsView. setBottomActionListener finds the save button inside it, so
     * it has to exist before that call.
     */
    private var bottomActionView: View? = null
    private var btnDelete: Button? = null
    private var btnUpload: Button? = null
    private var btnSave: Button? = null
    private var menuToolbar: Toolbar? = null

    /**
     * Read-only or editable mode. It is read while views are created and rendered, so it should be
     * set before the editor is shown, as the Boolean constructor does.
     */
    var editable = true

    /**
     * Code of the visibility option that the isGomoTeam path selects for class and practice
     * videos.
     */
    private val SWIMMERS_CODE = "SWIMMERS"

    /**
     * Listener that reacts to changes in the meet chooser (it is attached to
     * swimmeetChooserListView in onShown), despite its name. Only the first selected meet counts.
     * Clearing the meet hides the event and heat/lane rows and empties the event chooser. If an
     * event is already chosen but its eventId differs from the new meet's eventId, that event is
     * dropped. The event picker then opens by itself only when no event remains and the meet has
     * events; a meet with numberOfEvents 0 just hides the event row.
     */
    var eventSelectionChangeListener: RemovableListView.IItemsSelectionChanged<Event> = object : RemovableListView.IItemsSelectionChanged<Event>{
        override fun onItemsSelection(selectedItems: MutableList<Event>?) {

            val event = if (!selectedItems.isNullOrEmpty()) selectedItems[0] else null
            if(event == null){
                swimmetEventInfoView?.visibility = View.GONE
                heatAndLaneInfoView?.visibility = View.GONE
                eventChooserListView?.setSwimmeetId(0)
                eventChooserListView?.setItems(ArrayList())
                return
            }
            val showEventInfo = event.numberOfEvents > 0
            swimmetEventInfoView?.visibility = if(showEventInfo) View.VISIBLE else View.GONE
            // Heat and lane follow the event row, so they are hidden whenever the meet has no
            // events.
            heatAndLaneInfoView?.visibility = swimmetEventInfoView?.visibility ?: View.GONE
            eventChooserListView?.setSwimmeetId(event.id)
            var inputEvent = eventChooserListView?.realItems?.firstOrNull()
            if(inputEvent != null && inputEvent.eventId != event.eventId){
                eventChooserListView?.setItems(ArrayList())
                inputEvent = null
            }
            if(inputEvent == null && showEventInfo) {
                eventChooserListView?.performSelection()
            }

        }
    }

    /**
     * Starts in editable mode, because `editable` defaults to true.
     */
    constructor(): super(){

    }
    /**
     * Passing false gives a read-only view. getActions then returns no actions,
     * getBottomActionsView returns null, and the inputs become labels.
     */
    constructor(editable: Boolean): this(){
        this.editable = editable
    }

    /**
     * getName returns the display label of a VideoType. A null type, or a type with no resource
     * mapping (string id 0), gives an empty string.
     */
    companion object {
        val CLASS_VIDEO_INFO_KEY = "CLASS_VIDEO_INFO_KEY"
        fun getName(videoType: VideoType?): String =
            if (videoType == null) {
                ""
            } else {
                val stringId = when (videoType) {
                    VideoType.General -> R.string.type_general
                    // Swimmers is the only type whose label id is resolved through
                    // CoreResourceUtils; the other types use their resource directly.
                    VideoType.Swimmers -> CoreResourceUtils.getInstance().getStringId(R.string.type_member)
                    VideoType.Swimmeets -> R.string.type_swimmeet
                    VideoType.Practices -> R.string.type_practice
                    VideoType.Classes -> R.string.label_class
                    else -> 0
                }
                if (stringId == 0) {
                    ""
                } else {
                    UIHelper.getResourceString(stringId)
                }
            }
    }

    /**
     * Only the title input takes focus on show, and nothing does in read-only mode.
     */
    override fun forceFocusOnShown(): EditText? {
        return if(editable) videoTitleEditText else null
    }

    /**
     * Returns true when at least one incoming video is contained in `data`, so the match depends
     * on BaseVideo equality. A null or empty list, or a null `data`, gives false.
     */
    protected fun relatedWithMe(newVideos: List<BaseVideo>?) : Boolean{
        if (!newVideos.isNullOrEmpty()){
            for (video in newVideos) {
                if (this.data != null && data.contains(video)){
                    return true
                }
            }
        }
        return false
    }
    /**
     * Runs on the main thread with priority 1. It handles three change messages plus the upload
     * failure message, and ignores every other message.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        if (messageEvent.isMe("local_video_changed")
            || messageEvent.isMe("video_uploaded")
            || messageEvent.isMe("video_transcoded")) {
            val ownerId = messageEvent.ownerId
            val rawVideos = messageEvent.extraData
            // The payload is normalised to a list: a BaseVideo in ownerId wins, then a BaseVideo
            // in extraData, then a list in extraData. An empty list becomes null, so relatedWithMe
            // rejects it.
            val newVideos: List<BaseVideo>? = when {
                ownerId is BaseVideo -> listOf(ownerId)
                rawVideos is BaseVideo -> listOf(rawVideos)
                rawVideos is List<*> ->
                    @Suppress("UNCHECKED_CAST")
                    (rawVideos as? List<BaseVideo>).orEmpty().takeIf { it.isNotEmpty() }
                else -> null
            }
            // Messages about videos that this editor does not hold are dropped before anything
            // changes.
            if (!relatedWithMe(newVideos)){
                return
            }
            if (!newVideos.isNullOrEmpty()) {
                // A finished upload copies the server id, wistiaId, size and thumbnail URL onto
                // each entry with the same localId, and then reloads everything through
                // forceReload.
                if (messageEvent.isMe("video_uploaded")){
                    for (newVideo in newVideos) {
                        data?.let {
                            for (video in it) {
                                if (video.localId == newVideo.localId) {
                                    video.id = newVideo.id
                                    video.wistiaId = newVideo.wistiaId
                                    video.size = newVideo.size
                                    video.thumbnailUrl = newVideo.thumbnailUrl
                                }
                            }
                        }
                    }
                    forceReload()
                    // When uploads were queued for sharing, the whole current `data` is passed to
                    // the team-feed share. The queue is then cleared so the share is not repeated
                    // on a later upload message.
                    if (VideoProducerFragment.pendingUploadVideos?.size ?: 0 > 0) {
                        VideoProducerFragment.startSharingTeamFeed(
                                data ?: listOf()
                        )
                        VideoProducerFragment.pendingUploadVideos?.clear()
                    }
                    UIUtil.toast(context, UIHelper.getResourceString(R.string.videoeditor_uploaded_message))
                    return
                }
                // The remaining messages split into transcoding progress and local progress
                // updates; only the local updates copy fields into `data`.
                val isVideoTranscoded = messageEvent.isMe("video_transcoded");
                // Updated entries are keyed by localId, so the thumbnail loop below can look them
                // up per row.
                val updateVideos = SimpleArrayMap<Int, BaseVideo>();
                // Each entry of `data` whose localId matches an incoming video takes its progress,
                // status, size and owner fields. A null duration keeps the old value, while null
                // visibility, stroke or owner values become 0.
                if (!isVideoTranscoded) {
                    for (newVideo in newVideos) {
                        data?.let {
                            for (video in it) {
                                if (newVideo.localId == video.localId) {
                                    video.bytesSend = newVideo.bytesSend
                                    video.uploadStatus = newVideo.uploadStatus
                                    video.size = newVideo.size
                                    if (newVideo.duration != null) {
                                        video.duration = newVideo.duration!!
                                    }
                                    video.wistiaId = newVideo.wistiaId
                                    video.visibilityId = newVideo.visibilityId ?: 0
                                    video.strokeId = newVideo.strokeId ?: 0
                                    video.ownerId = newVideo.ownerId ?: 0
                                    video.ownerType = newVideo.ownerType ?: 0
                                    updateVideos.put(video.localId, video)
                                }
                            }
                        }
                    }
                }
                // Works on a copy of the thumbnail items. Each row is then rebound through
                // notifyDataChanged with its index.
                val ownerVideos = mutableListOf<BaseVideo>()
                ownerVideos.addAll(thumbnailViews?.items  ?: listOf())
                for (i in 0 until ownerVideos.size) {
                    val ownerVideo = ownerVideos[i]
                    // For transcoding, ownerId is cast to BaseVideo. Only the row with the same
                    // localId keeps the message as its `event`, which ThumbnailViewHolder.initWith
                    // reads to show progress, and every other row has its stored message cleared.
                    if (isVideoTranscoded) {
                        if (ownerVideo.localId == (ownerId as BaseVideo).localId) {
                            ownerVideo.event = messageEvent
                        } else {
                            ownerVideo.event = null
                        }
                    } else {
                        // For local progress the stored message is cleared, and the row is swapped
                        // for the updated entry when one exists for its localId.
                        ownerVideo.event = null
                        val updateVideo = updateVideos[ownerVideo.localId]
                        if (updateVideo != null && updateVideos.containsKey(ownerVideo.localId)) {
                            ownerVideos[i] = updateVideo
                        }
                    }
                    thumbnailViews?.notifyDataChanged(i)
                }
                // Upload progress can change whether any video still needs uploading, so the
                // actions are rebuilt.
                invalidateActions()
            }

        } else if(messageEvent.isMe("video_upload_failed")){
            // Upload failures only show an error dialog; `data` and the thumbnails are left as
            // they are.
            GuiUtil.showErrorDialog(context, UIHelper.getResourceString(R.string.videoeditor_upload_failed_message))
        }
    }
    /**
     * Unregisters first because updateUI calls onShown, which registers again. Registering the
     * same subscriber twice makes EventBus throw.
     */
    fun forceReload(){
        EventBus.getDefault().unregister(this)
        val activity:BaseActivity? = UIUtil.scanForActivity(context) as? BaseActivity
        // Runs in the background. Videos known to the server (id not 0) are fetched again through
        // IVideoService, and videos known only locally (localId above 0) are read from local
        // storage. Entries with neither id are left out of the new list. Example: ids [12, 0] with
        // localIds [0, 5] reload video 12 from the server and local video 5 from storage.
        Invoker.invoke(object : Task<Void, Void>() {
            override fun operate(vararg voids: Void?): Void? {
                val newVideos = ArrayList<BaseVideo>()
                data?.let {
                    for (item in it) {
                        if(item.id != 0){
                            val newItem = ServiceFactory.get(IVideoService::class.java).getVideoById(item.id)
                            if(newItem.ownerType != null){
                                // The video type comes from the server's owner type id. An unknown
                                // id, or missing select options, falls back to General.
                                val videoType = LocalDataManager.getInstance().selectOptions?.fromOwnerTypeId(newItem.ownerType) ?: VideoType.General
                                newItem.setVideoType(videoType)
                            }
                            newVideos.add(newItem)
                        }else if(item.localId > 0){
                            val newItem = LocalStorageManager.getStorageManager().getVideo(item.localId)
                            newVideos.add(newItem)
                        }
                    }
                }
                // `data` is replaced on the worker thread; the views are refreshed only afterwards
                // in updateUI.
                data = newVideos
                return null
            }

            // Rebuilding the actions and running onShown again re-reads every view from the new
            // `data`.
            override fun updateUI(result: Void?) {
                invalidateActions()
                onShown()
            }
        }, if(activity != null) activity.defaultProgressWatcher else null)
    }
    override fun getActions(): MutableList<MsToolBar.ActionItem> {
        if(!editable){
            return mutableListOf<MsToolBar.ActionItem>()
        }
        val actions = mutableListOf<MsToolBar.ActionItem>()
        // The upload action is added only while at least one video still needs uploading and the
        // Video_Video_Upload permission is granted.
        if(!VideoUploadFragment.needUploadVideos(this.data).isEmpty() && !isUploadDisabled()){
            actions.add(MsToolBar.ActionItem(R.string.upload, R.drawable.ic_file_upload_white_48dp).apply { setClickHandler { doUploadVideos() } })
        }

        actions.add(MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_white).apply { setClickHandler { doDeleteVideos() } })

        return mutableListOf()
    }

    /**
     * True when the permission check for Video_Video_Upload does not allow the action. It hides
     * both the upload action and the upload button.
     */
    private fun isUploadDisabled(): Boolean {
        return !PermissionHelper.isAllow("Video_Video_Upload")
    }

    /**
     * Layout inflated for the editor body. A subclass can supply its own layout, but it must
     * contain the ids that onCreateEditor and onShown look up.
     */
    protected open val editorResourceId : Int
        get() = R.layout.video_editor

    /**
     * Inflates the layout, adds the type selector and thumbnail list into their containers in
     * code, creates the spinner value provider and finds the choosers. Fields and values are
     * filled later in onShown.
     */
    override fun onCreateEditor(context: Context, data: ArrayList<BaseVideo>?): View {
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(editorResourceId, null)
        llVideoTitle=view.findViewById(R.id.llVideoTitle)

        val thumbnailContainer = view.findViewById<View>(R.id.video_thumbnail_container) as? LinearLayout
        val typeListContainer = view.findViewById<View>(R.id.videoTypeContainer) as? LinearLayout
        smallGap = getContext().resources.getDimensionPixelSize(R.dimen.smallGap)

        // Each selection change, from the user or from code, reruns validateVideoTypeSelected so
        // the matching sections show. This editor lays the types out in one column.
        typeSelectionView = object : VideoTypeSelectionView(context) {

            override fun onSelectionItemChanged(fromUser: Boolean) {
                super.onSelectionItemChanged(fromUser)
                validateVideoTypeSelected(fromUser)
            }

            override fun preferredColumns(): Int {
                return 1
            }
        }
        // Must run after typeSelectionView is assigned, because the source is set on that field
        // and nothing happens while it is null.
        setVideoTypeSelectionSource(VideoEditorTypeSource())

        typeListContainer?.addView(typeSelectionView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        thumbnailViews = VideoEditorThumbnailAdapter(context);
        // Handling a thumbnail tap: a processing video does nothing, an uploading video has its
        // upload cancelled, and a video with a local file is played. Example: a video with localId
        // 0 that is not uploading or processing returns false.
        thumbnailViews?.setOnItemClicked(object : ListView.OnItemClicked<BaseVideo>{
            override fun clicked(index: Int, data: BaseVideo): Boolean {
                when {
                    BaseVideo.isProcessingVideo(data) -> return false
                    VideoUploadFragment.isUploading(data) -> {
                        VideoUploadFragment.cancelUpload(this@VideoEditor.context, data.localId)
                        return true
                    }
                    data.localId > 0 -> {
                        VideoPlayerView.showVideoView(this@VideoEditor.context, data)
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        })

        thumbnailContainer?.addView(thumbnailViews, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        // Created before onShown, which hands it to both spinners.
        spinnerValueProvider = VideoEditorSpinnerValues()

        practiceChooserListView = view.findViewById(R.id.practice_container) as PracticeChooserListView?
        swimmeetChooserListView = view.findViewById(R.id.swimmeet_container) as SwimmeetChooserListView?
        (view.findViewById(R.id.tvMemberTitle) as TextView).text = UIHelper.getResourceString(R.string.label_members_semicolon)
        setupSwimmerChooser(view)
        return view
    }

    /**
     * Finds the members chooser and lets its inner list scroll inside the editor's scrolling
     * parent.
     */
    protected open fun setupSwimmerChooser(view: View) {
        swimmerChooserListView = view.findViewById(R.id.membersTagView)
        swimmerChooserListView?.scrollableListView?.let { ViewCompat.setNestedScrollingEnabled(it, true) }

    }

    /**
     * Pairs with the register call in onShown, so the editor gets no bus messages after it is
     * destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Visibility options come from LocalDataManager's select options and are empty when those are
     * missing. With addDef set, a null entry is placed first; onShown passes false.
     */
    private fun getVisibilityOptions(addDef : Boolean) :  MutableList<BaseOption?>{
        val options = mutableListOf<BaseOption?>()
        options.addAll(LocalDataManager.getInstance().selectOptions?.visibility ?: listOf())
        if(addDef){
            options.add(0, null)
        }
        return options
    }
    /**
     * Stroke options from LocalDataManager, led by a null entry. The spinner's item decoration
     * shows that entry as label_none, which means no stroke.
     */
    private fun getStrokeOptions(addNullValue : Boolean ) :  MutableList<BaseOption?>{
        val options = mutableListOf<BaseOption?>()
        options.addAll(LocalDataManager.getInstance().selectOptions?.strokes ?: listOf())
        options.add(0, null)
        return options
    }

    /**
     * Registers for bus messages, then finds the remaining views and switches each between
     * editable and read-only. It fills the fields from one video or from the shared values of
     * several, and finally attaches the chooser listeners. forceReload calls it again, so it must
     * stay safe to repeat after an unregister.
     */
    override fun onShown() {
        super.onShown()
        EventBus.getDefault().register(this)
        videoTitleTextView=findViewById(R.id.videoTitleTextView)
        videoNoteTextView=findViewById(R.id.videoNoteTextView)
        editDescriptionTextView=findViewById(R.id.editDescriptionTextView)
        editDescriptionTextView?.visibility = if (editable) View.VISIBLE else View.GONE

        videoTitleEditText=findViewById(R.id.video_title)
        videoTitleEditText?.isEnabled = editable
        videoTitleEditText?.setTag(R.id.ignored_show_keyboard, true)
        videoTitleEditText?.visibility = if (editable) View.VISIBLE else View.GONE
        videoTitleTextView?.visibility = if (editable) View.GONE else View.VISIBLE

        videoNoteEditText=findViewById(R.id.videoNoteEditText)
        videoNoteEditText?.isEnabled = editable
        videoNoteEditText?.visibility = if (editable) View.VISIBLE else View.GONE
        videoNoteTextView?.visibility = if (editable) View.GONE else View.VISIBLE

        swimmeetViews= findViewById(R.id.swimmeet_views)
        heatAndLaneInfoView= findViewById(R.id.heatAndLaneInfoView)
        heatAndLaneModeView = findViewById(R.id.heatAndLaneModeView)
        swimmetEventInfoView = findViewById(R.id.swimmeetEventInfoView)
        eventChooserListView = findViewById(R.id.eventChooserListView)
        // A touch anywhere on the event row, its caption included, opens the meet's events.
        findViewById<View>(R.id.eventRow)?.setOnClickListener { eventChooserListView?.performSelection() }

        heatViewText = findViewById<TextView>(R.id.heatViewText)
        laneViewText = findViewById<TextView>(R.id.laneViewText)

        heatEditText = findViewById(R.id.heatEditText)
        laneEditText = findViewById(R.id.laneEditText)


        swimmerViews = findViewById(R.id.swimmers_views)
        practiceViews = findViewById(R.id.practice_views)
        swimmerRelatedSeparatorView = findViewById(R.id.swimmerRelatedSeparatorView)
        strokeContainer = findViewById(R.id.stroke_container)
        chkPostToFeeds = findViewById(R.id.chkPostToFeeds)
        btnPostToFeed= findViewById(R.id.btnPostToFeed)
        btnVisibility = findViewById(R.id.btnVisibility)
        // Tapping the visibility label hides the label and opens the spinner. The spinner's
        // selection callback swaps them back.
        btnVisibility?.setOnClickListener(View.OnClickListener {
            btnVisibility?.visibility = View.GONE
            visibilitySpinner?.visibility = View.VISIBLE
            visibilitySpinner?.performClick()
        })
        visibilityText = findViewById(R.id.visibilityText)
        visibilitySpinner = findViewById(R.id.visibilitySpinner)
        visibilitySpinner?.isEnabled = editable
        visibilitySpinner?.setSupportExtraItem(false)
        visibilitySpinner?.setValueProvider(spinnerValueProvider)
        visibilitySpinner?.setItems(*(getVisibilityOptions(false).toTypedArray()))
        visibilitySpinner?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The post-to-feed option is offered only when sharing is enabled, the first
                    // visibility option (position 0) is chosen, and the editor is editable.
                    onVisibilitySpinnerSelected(
                        typeSelectionView?.selectedData,
                        visibilitySpinner?.getItemAtPosition(position).toString(),
                        isEnableShareToFeed() && position == 0 && editable
                    )
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    btnPostToFeed?.visibility = View.GONE
                }
            }

        // Starts from the first option's text. A later selection callback, or the isGomoTeam
        // lookup below, replaces it.
        visibilityText?.text = visibilitySpinner?.getItemAtPosition(0).toString()
        btnVisibility?.isEnabled = editable
        findViewById<View>(R.id.visibilityArrow)?.visibility = if (editable) View.VISIBLE else View.GONE
        llVideoTitle?.setEditable(editable)
        strokeSpinner = findViewById(R.id.strokeSpinner)
        strokeSpinner?.isEnabled = editable
        strokeSpinner?.setSupportExtraItem(false)
        strokeSpinner?.setValueProvider(spinnerValueProvider)
        strokeSpinner?.setItems(*(getStrokeOptions(!editable).toTypedArray()))
        // Gives the leading null stroke entry the label_none text in light gray, so "no stroke" is
        // visible as a choice.
        strokeSpinner?.setItemDecoration { itemView, position, item, _ ->
            if (item == null && position == 0) {
                val tv = itemView.findViewById<View>(android.R.id.text1) as TextView
                tv.text = UIHelper.getResourceString(R.string.label_none)
                tv.setTextColor(UIHelper.getResourceColor(R.color.light_gray))
            }
        }

        val data = this.data
        // Single-video mode applies only when `data` holds exactly one video; two or more use the
        // shared-value path below.
        val singleVideo =  if (data?.size == 1) data[0] else null

        //apply value for thumbnail ListView
        thumbnailViews?.setItems(this.data);
        typeSelectionView?.render()
        typeSelectionView?.isEnabled = editable

        // With an event chosen, editable mode shows the heat and lane inputs and read-only mode
        // shows their labels.
        eventChooserListView?.setSelectionChanged { selectedItems ->
            val selectedEvent = selectedItems.getOrNull(0)
            heatAndLaneInfoView?.visibility = if(selectedEvent != null && editable) View.VISIBLE else View.GONE
            heatAndLaneModeView?.visibility = if(selectedEvent != null && !editable) View.VISIBLE else View.GONE
        }
        // The title field is shown only for a single video. Several videos keep their own titles
        // in getValue.
        llVideoTitle?.visibility = if (singleVideo == null)  View.GONE else View.VISIBLE
        if (singleVideo != null) {
            val videoTitle: String? = singleVideo.title
            videoTitleEditText?.setText(videoTitle)
            val videoNote: String? = singleVideo.note
            videoNoteEditText?.setText(videoNote)

            videoTitleTextView?.text=videoTitle?.uppercase(Locale.getDefault())
            videoNoteTextView?.text=videoNote

            // Stroke selection: a positive id selects a BaseOption with that id. A null id, or a
            // negative id while editable, takes the spinner's first item, which is the leading
            // null entry, so the cast yields null. Examples: strokeId 3 selects option 3, while
            // strokeId 0 or null leaves nothing selected.
            var strokeObject: Any? = null
            var visibilityObject: Any? = null

            if (singleVideo.strokeId != null && singleVideo.strokeId!! > 0) {
                strokeObject = BaseOption()
                strokeObject.id = singleVideo.strokeId!!
            }else if(singleVideo.strokeId == null || ((editable && singleVideo.strokeId!! < 0))){
                if(!CollectionUtils.isEmpty(strokeSpinner?.items))
                    strokeObject = strokeSpinner?.items?.get(0) as? BaseOption
            }

            strokeSpinner?.setSelectedItem(strokeObject)

            // Unlike stroke, visibility id 0 counts as a real choice. A null id, or a negative id
            // while editable, falls back to the first visibility option.
            if (singleVideo.visibilityId != null && singleVideo.visibilityId!! >=0 ) {
                visibilityObject = BaseOption()
                visibilityObject.id = singleVideo.visibilityId!!
            }else if(singleVideo.visibilityId == null || (editable && singleVideo.visibilityId!! < 0)){
                if(!CollectionUtils.isEmpty(visibilitySpinner?.items))
                    visibilityObject = visibilitySpinner?.items?.get(0) as? BaseOption
            }
            visibilitySpinner?.setSelectedItem(visibilityObject)
            if (SportsTypeUtils.isGomoTeam()) {
                // Looks up the label by the chosen id among the spinner items. No match leaves the
                // text null.
                visibilityText?.text = getVisibilityById(visibilitySpinner?.items ?: listOf(), (visibilityObject as? BaseOption)?.id ?: 0 )?.name
            }
            setSelectedDataForSingleVideo(singleVideo, getVideoTypeFrom(singleVideo))
        } else {
            // Several videos: each set collects the distinct values, and a field is filled only
            // when the set has one element. Example: visibility ids 2, 2, 2 give {2} and select
            // option 2, while 2 and 5 leave the spinner unchanged. strokeIdList collects the
            // notes.
            var singleOption = HashSet<Int?>()
            var currentVisibility = HashSet<Int?>()

            val strokeIdList = HashSet<String?>()
            val ownerTypes = HashSet<Int?>()
            val eventId = HashSet<SwimmeetEvent>()
            val practices = HashSet<Practice?>()
            var titles = HashSet<String?>()

            data?.forEach{ video ->
                if (video.strokeId != null) singleOption.add(video.strokeId)
                if (video.visibilityId != null) currentVisibility.add(video.visibilityId)
                strokeIdList.add(video.note)
                ownerTypes.add(video.ownerType)
                titles.add(video.title)
                // Owner type 2 is a meet and 1 is a practice, matching the mapping below. For
                // those types swimmeetId or practiceId must be non-null, or the `!!` throws.
                if(video.ownerType == 2  && video.swimmeetId!! > 0){
                    val swimmeetEvent = SwimmeetEvent()
                    swimmeetEvent.eventNumber = video.eventNumber
                    swimmeetEvent.eventTitle = video.eventTitle
                    swimmeetEvent.eventId = video.swimmeetId!!
                    eventId.add(swimmeetEvent)
                }else if (video.ownerType == 1 && video.practiceId!! > 0){
                    val practice = Practice()
                    practice.id = video.practiceId!!
                    practice.title = video.practiceName
                    practices.add(practice)
                }
            }

            if(singleOption.size == 1){
                val valueId: Int? = singleOption.toTypedArray()[0]
                strokeSpinner?.setSelectedItem( BaseOption( valueId ?: 0 ))
            }
            if(currentVisibility.size == 1){
                val valueId: Int? = currentVisibility.toTypedArray()[0]
                visibilitySpinner?.setSelectedItem( BaseOption( valueId ?: 0 ))
            }
            if(strokeIdList.size == 1){
                val noteValue: String? = strokeIdList.toTypedArray()[0]
                videoNoteEditText?.setText(noteValue)
                videoNoteTextView?.text = noteValue
            }
            // Any data at all makes the title show label_multiple. The title field itself is
            // hidden in this mode.
            if(titles.size != 0 ){
                videoTitleEditText?.setText(UIHelper.getResourceString(R.string.label_multiple))
                videoTitleTextView?.text = UIHelper.getResourceString(R.string.label_multiple)
            }
            // The meet event or practice is prefilled only when all videos share one owner type
            // and one distinct value. The type selector is set from that owner type: 1 gives
            // Practices, 2 gives Swimmeets, anything else gives General.
            if (ownerTypes.size == 1){
                val ownerType:Int = ownerTypes.toTypedArray()[0] ?: 0
                if(ownerType == 2 && eventId.size == 1){
                    val event:SwimmeetEvent = eventId.toTypedArray()[0]
                    eventChooserListView?.setItems(listOf(event))

                }else if(ownerType == 1 && practices.size == 1){
                    val practice:Practice? = practices.toTypedArray()[0]
                    practiceChooserListView?.setItems(listOf(practice))
                }
                typeSelectionView?.selectDefaults(listOf(when (ownerType) {
                    1 -> VideoType.Practices
                    2 -> VideoType.Swimmeets
                    else -> VideoType.General
                }))
            }

            // More than one distinct title hands the videos to the subclass hook.
            if(titles.size > 1){
                setSelectedDataForMultiVideo(this.data)
            }
        }

        swimmeetChooserListView?.isEnabled = editable
        practiceChooserListView?.isEnabled = editable
        eventChooserListView?.isEnabled = editable
        // Passing false shows the sections for the current type without opening any picker by
        // itself.
        validateVideoTypeSelected(false)


        // The chooser listeners are attached only after all the values above are filled.
        swimmeetChooserListView?.setSelectionChanged(eventSelectionChangeListener)
        eventChooserListView?.setSelectionChanged(VideoEditorEventSelection())
        setupSwimmerChooser(singleVideo)
    }

    /**
     * Hook for subclasses, called when several videos with more than one distinct title are shown.
     * It does nothing here.
     */
    protected open fun setSelectedDataForMultiVideo(newVideos: List<BaseVideo>?) {

    }

    /**
     * Selects the given type, mapping every type other than Swimmeets, Practices and Classes to
     * General. In read-only mode the source is narrowed to just that type and re-rendered, so only
     * it is listed.
     */
    protected fun buildTypeSelectionViewWithVideoType(videoType:VideoType) {
        val type : VideoType = when (videoType) {
            VideoType.Swimmeets -> VideoType.Swimmeets
            VideoType.Practices -> VideoType.Practices
            VideoType.Classes -> VideoType.Classes
            else -> {
                VideoType.General
            }
        }
        val videoTypes  = listOf<VideoType>(type)
        if(!editable){
            typeSelectionView?.setSource(VideoEditorSourceFor(videoTypes))
            typeSelectionView?.render()
        }
        typeSelectionView?.selectDefaults(videoTypes)
    }

    /**
     * One video shows its own swimmer ids. Several videos show the union of their ids, in HashSet
     * order; for example [1, 2] and [2, 3] give 1, 2 and 3.
     */
    protected open fun setupSwimmerChooser(singleVideo: BaseVideo?) {
        swimmerChooserListView?.setEditable(editable)
        if (singleVideo != null) {
            singleVideo.swimmerIds?.let { swimmerChooserListView?.setItemIds(listOf(*it)) }
        } else {
            val swimmerIds = HashSet<Int>()
            data?.forEach { video ->
                video.swimmerIds?.let { swimmerIds.addAll(listOf(*it)) }
            }
            swimmerChooserListView?.setItemIds(ArrayList(swimmerIds));
        }

        swimmerChooserListView?.isEnabled = editable
        
    }

    /**
     * Returns the first BaseOption whose code equals the given code, or null. Entries that are not
     * BaseOption are skipped.
     */
    private fun getVisibilityByCode(list: List<Any?>, code: String?): BaseOption? {
        list.forEach {
            if ((it as? BaseOption)?.code == code) return it as? BaseOption
        }
        return null
    }
    /**
     * Same lookup by id. A null entry never matches.
     */
    private fun getVisibilityById(list: List<Any?>, id : Int): BaseOption? {
        list.forEach {
            val option = it as? BaseOption
            if (option != null && option.id == id) return option
        }
        return null
    }

    /**
     * Called on each spinner selection: it shows the chosen text and puts the label button back in
     * place of the spinner. Subclasses can extend it using the selected video type.
     */
    protected open fun onVisibilitySpinnerSelected(videoType: VideoType?, selectedText: String, showPostToTeamFeed : Boolean) {
        btnPostToFeed?.visibility = if(showPostToTeamFeed) View.VISIBLE else View.GONE
        visibilityText?.text = selectedText
        btnVisibility?.visibility = View.VISIBLE
        visibilitySpinner?.visibility = View.GONE
    }

    /**
     * Sharing is requested only when the post-to-feed row is visible and its checkbox is checked.
     * A missing checkbox counts as unchecked.
     */
    fun postToTeamFeed() : Boolean{
        return btnPostToFeed?.visibility == View.VISIBLE
                && chkPostToFeeds?.isChecked ?: false
    }

    /**
     * Subclasses can return false to never offer posting to the team feed.
     */
    protected open fun isEnableShareToFeed(): Boolean {
        return true
    }

    /**
     * Selects the type for one video, then fills the meet or practice choosers from the video's
     * fields. Other types set no chooser.
     */
    protected open fun setSelectedDataForSingleVideo(singleVideo: BaseVideo, videoType: VideoType) {
        val videoTypeForUI:VideoType = videoType
        buildTypeSelectionViewWithVideoType(videoTypeForUI)
        when (videoTypeForUI) {
            VideoType.Swimmeets -> if (singleVideo.swimmeetId != null) {
                eventChooserListView?.setSwimmeetId(singleVideo.swimmeetId!!)
                // The meet comes from LocalDataManager's cache, or is a new Event when it is not
                // cached. A meet with eventId <= 0 is then filled from the video's meet id, title
                // and event count.
                var event = if (LocalDataManager.getInstance().getEventById(singleVideo.swimmeetId!!) == null) Event() else LocalDataManager.getInstance().getEventById(singleVideo.swimmeetId!!)
                // The event chooser is filled only when the video has a non-empty event number.
                if (!StringUtils.isEmpty(singleVideo.eventNumber)){
                    val swimmeetEvent = SwimmeetEvent()
                    swimmeetEvent.eventNumber = singleVideo.eventNumber
                    swimmeetEvent.eventTitle = singleVideo.eventTitle
                    swimmeetEvent.eventId = singleVideo.swimmeetId!!
                    eventChooserListView?.setItems(listOf(swimmeetEvent))
                }
                if(event!!.eventId <= 0){
                    event.eventId = singleVideo.swimmeetId!!
                    event.eventTitle = singleVideo.swimmeetTitle
                    if(singleVideo.numberOfEvents != null){
                        event.numberOfEvents = singleVideo.numberOfEvents!!
                    }
                }

                swimmeetChooserListView?.setItems(listOf(event))

                // The event row shows only for a meet that reports events.
                swimmetEventInfoView?.visibility = if(event!!.numberOfEvents > 0) View.VISIBLE else View.GONE
                // Only positive heat and lane values are shown. In read-only mode a missing lane
                // shows all_lanes, while a missing heat is left blank.
                if (singleVideo.heat != null && singleVideo.heat!! > 0) {
                    if(editable){
                        heatEditText?.setText(singleVideo.heat.toString())
                    }else{
                        heatViewText?.text = singleVideo.heat.toString()
                    }
                }
                if (singleVideo.lane != null && singleVideo.lane!! > 0) {
                    if(editable){
                        laneEditText?.setText(singleVideo.lane.toString())
                    }else{
                        laneViewText?.text = singleVideo.lane.toString()
                    }
                }else if(!editable){
                    laneViewText?.text = context.getString(R.string.all_lanes)
                }

            }

            VideoType.Practices -> if (singleVideo.practiceId != null) {
                val practice = Practice()
                practice.id = singleVideo.practiceId!!
                practice.title = singleVideo.practiceName
                practiceChooserListView?.setItems(listOf(practice))
            }

            else -> {

            }
        }
    }

    /**
     * Radio-style list of VideoType entries, where items are equal when their enum ordinal
     * matches. In read-only mode only the selected type stays visible, without its radio button.
     */
    protected open inner class VideoTypeSelectionView : BaseSelectionView<VideoType> {
        constructor(context: Context) : super(context)
        override fun equals(dataIndex: Int, dataItem: VideoType, dataSelectedItem: VideoType): Boolean {
            return dataItem.ordinal == dataSelectedItem.ordinal
        }

        override fun getSelectionViewType(): AbstractSelectionView.SelectionViewType {
            return AbstractSelectionView.SelectionViewType.RADIO
        }

        /**
         * Reuses the container's existing TextView if there is one and inflates one only on the
         * first render. The label is the upper-cased getName value with smallGap horizontal
         * padding.
         */
        override fun render(container: ViewGroup, dataIndex: Int, dataItem: VideoType) {
            var textView: TextView?
            if (container.childCount == 0) {
                val child = LayoutInflater.from(context).inflate(R.layout.text_view, null)
                textView = if (child is TextView) child else null
                container.addView(textView)
            } else {
                val rawTextView = container.getChildAt(0)
                textView = if (rawTextView is TextView) rawTextView else null
            }
            textView?.setAllCaps(true)
            if(textView != null){
                val name = getName(dataItem)
                textView.setText(name.uppercase(Locale.getDefault()))
            }
            val padding = getContext().getResources()
                .getDimensionPixelSize(R.dimen.smallGap)
            textView?.setPadding(padding, 0, padding, 0)

            // Read-only mode collapses unselected items and removes padding and margins, so the
            // chosen type reads as plain text.
            if(!editable) {
                container.visibility = if (isSelected(dataItem)) View.VISIBLE else View.GONE
                container.setPadding(0, 0, 0, 0)
                val layoutParams = container.getLayoutParams()
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.setMargins(0, 0, 0, 0)
                }
            }
        }

        /**
         * Hides the radio button only in read-only mode; editable items keep the base setup.
         */
        override fun postSetup(itemView: View, dataItem: VideoType) {
            super.postSetup(itemView, dataItem)
            if(editable) return;
            itemView.findViewById<View>(com.vn.daltenor.R.id.radio).visibility = View.GONE
        }

        override fun setTextStyle(dataView: TextView) {
            dataView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.mediumFontSize)
            )
            OnDeckFactory.changeTextViewTypeFace(dataView)
        }

        /**
         * Default of two columns. The instance created in onCreateEditor overrides this to one.
         */
        override fun preferredColumns(): Int {
            return 2
        }

        override fun showDivider(): Boolean {
            return false
        }
    }

    /**
     * Row view for one video thumbnail. Each child view is kept only when it has the expected
     * type, so a layout without it leaves the field null.
     */
    class ThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var baseVideo: BaseVideo? = null
        var videoThumbnailView: ImageView? = null
        var playVideoView: ImageView? = null
        var videoSizeTextView: TextView? = null
        var durationTextView: TextView? = null
        var videoSizeContainer: View? = null
        var uploadStatusView: UploadStatusView? = null

        init {
            val rawVideoThumbnailView = itemView.findViewById<View?>(R.id.video_thumbnail)
            videoThumbnailView = if (rawVideoThumbnailView is ImageView) rawVideoThumbnailView else null

            val rawPlayVideoView = itemView.findViewById<View?>(R.id.video_play)
            playVideoView = if (rawPlayVideoView is ImageView) rawPlayVideoView else null

            val rawVideoSizeTextView = itemView.findViewById<View?>(R.id.video_size)
            videoSizeTextView = if (rawVideoSizeTextView is TextView) rawVideoSizeTextView else null

            val rawDurationTextView = itemView.findViewById<View?>(R.id.video_duration)
            durationTextView = if (rawDurationTextView is TextView) rawDurationTextView else null

            // Reads baseVideo when clicked, so the player opens the video most recently bound by
            // initWith.
            playVideoView?.setOnClickListener { view ->
                val videoItem = baseVideo
                if (videoItem != null) {
                    VideoPlayerView.showVideoView(view.context, videoItem)
                }
            }
            videoSizeContainer = itemView.findViewById(R.id.video_size_container)

            val rawUploadStatus = itemView.findViewById<View>(R.id.uploadContainer)
            uploadStatusView = if (rawUploadStatus is UploadStatusView) rawUploadStatus else null
        }

        /**
         * Binds one video. A thumbnail URL is preferred over an in-memory bitmap; with neither,
         * the image view is left as it was.
         */
        fun initWith(data: BaseVideo) {
            baseVideo = data

            val odImageLoader = UIHelper.getODImageLoader(itemView.context)
            val graphImageLoader = if (odImageLoader is ImageLoader) odImageLoader else null
            if (!TextUtils.isEmpty(data.thumbnailUrl)) {
                graphImageLoader?.load(videoThumbnailView, data.thumbnailUrl, 0, null);
            } else if (data.thumbnail != null) {
                videoThumbnailView?.setImageBitmap(data.thumbnail)
            }

            // Duration is in seconds and formatted as elapsed time, for example 75 becomes 01:15.
            // A null duration shows 00:00 and a null size shows the formatted value of 0.
            durationTextView?.text = DateUtils.formatElapsedTime((data.duration ?: 0).toLong())
            videoSizeTextView?.text = FormatterUtil.countFileSize(data.size ?: 0L)
            val isProcessing = BaseVideo.isProcessingVideo(baseVideo)
            // While uploading or processing, the status overlay replaces the thumbnail. The
            // thumbnail becomes INVISIBLE rather than GONE, so the row keeps its size.
            if (VideoUploadFragment.isUploading(data) || isProcessing) {
                uploadStatusView?.visibility = View.VISIBLE
                if (isProcessing) {
                    // Processing progress is a fraction stored as a Double in the stored message's
                    // extraData, for example 0.42 shows 42 percent. A missing value shows 0.
                    val rawProgress = (baseVideo?.event?.extraData as? Double)
                    val percent = if (rawProgress != null) (rawProgress * 100).toInt() else 0
                    uploadStatusView?.circleProgressView?.setPercent(percent)
                    uploadStatusView?.setMessage("Processing video...")
                    uploadStatusView?.setEnabledCancel(false)
                } else {
                    // Upload percent is bytes sent over total size, for example 5,000,000 of
                    // 20,000,000 shows 25. Only uploads can be cancelled from the overlay.
                    val percent = (data.bytesSend * 100 / data.size).toInt()
                    uploadStatusView?.circleProgressView?.setPercent(percent)
                    uploadStatusView?.setMessage("Uploading video...")
                    uploadStatusView?.setEnabledCancel(true)
                }

                playVideoView?.visibility = View.GONE
                videoSizeContainer?.visibility = View.GONE
                videoThumbnailView?.visibility = View.INVISIBLE
            } else {
                videoThumbnailView?.visibility = View.VISIBLE
                playVideoView?.visibility = View.VISIBLE
                videoSizeContainer?.visibility = View.VISIBLE
                uploadStatusView?.visibility = View.GONE
            }
        }
    }
    /**
     * Always reports no changes.
     */
    override fun hasModified(): Boolean {
        return false
    }

    /**
     * Checks the title field, then the type-specific rule from getValidateMessage. A failing rule
     * shows a warning dialog and throws EditorException so the caller stops. doUploadVideos relies
     * on this and shows no second dialog.
     */
    override fun validate() {
        validate(videoTitleEditText)
        val selectedVideoType: VideoType? =
            if (typeSelectionView == null || CollectionUtils.isEmpty(this.typeSelectionView?.selectedsData)) null
            else this.typeSelectionView?.selectedData
        if (selectedVideoType != null) {
            val errorMessage = getValidateMessage(selectedVideoType)
            if (errorMessage != null) {
                GuiUtil.showWarningDialog(context, errorMessage, null, null)
                throw EditorException(errorMessage)
            }
        }
    }
    /**
     * Hides the meet and practice sections and shows the members section and separator for every
     * type. It then applies the type-specific visibility. When the isGomoTeam check is true and
     * the type is Classes or Practices, visibility is forced to the option coded SWIMMERS, if it
     * exists.
     */
    protected open fun validateVideoTypeSelected(fromUser: Boolean) {
        val selectedVideoType:VideoType = getSelectedVideoType()
        swimmeetViews?.visibility = View.GONE
        swimmerViews?.visibility = View.GONE
        practiceViews?.visibility = View.GONE
        swimmerRelatedSeparatorView?.visibility = View.VISIBLE

        swimmerViews?.visibility = View.VISIBLE

        validateUIFromVideoType(selectedVideoType, fromUser)
        if(SportsTypeUtils.isGomoTeam()){
            val actualVisibilitySpinnerView = visibilitySpinner
            if (!CollectionUtils.isEmpty(actualVisibilitySpinnerView?.items)
                && (selectedVideoType == VideoType.Classes || selectedVideoType == VideoType.Practices)) {
                (getVisibilityByCode( actualVisibilitySpinnerView?.items ?: listOf(), SWIMMERS_CODE))?.let {
                    actualVisibilitySpinnerView?.setSelectedItem(it)
                    visibilityText?.text = it.name
                }
            }

        }
    }

    /**
     * With nothing selected, the type counts as General.
     */
    protected open fun getSelectedVideoType() : VideoType {
        return typeSelectionView?.selectedData ?: VideoType.General
    }

    /**
     * Shows the section for the selected type. When the user just picked Swimmeets or Practices
     * and no meet or practice is set, the matching picker opens at once.
     */
    protected open fun validateUIFromVideoType(selectedVideoType: VideoType?, fromUser: Boolean) {
        when (selectedVideoType) {
            VideoType.Swimmeets -> {
                swimmeetViews?.visibility = View.VISIBLE
                validateSwimMeetUI()
                if(fromUser && swimmeetChooserListView?.realItems.isNullOrEmpty()){
                    swimmeetChooserListView?.performSelection()
                }
            }
            VideoType.Practices -> {
                practiceViews?.visibility = View.VISIBLE
                if(fromUser && practiceChooserListView?.realItems.isNullOrEmpty()){
                    practiceChooserListView?.performSelection()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Returns the first broken rule as a message, or null when the form is acceptable. A meet is
     * required, an event is required only when that meet reports events, and a practice is
     * required. Other types have no rule here.
     */
    protected open fun getValidateMessage(selectedVideoType: VideoType?): String?{

        when (selectedVideoType) {
            VideoType.Swimmeets -> {
                val meet = if (!CollectionUtils.isEmpty(swimmeetChooserListView?.realItems)) swimmeetChooserListView?.realItems?.get(0) else null
                if (meet == null) {
                    return UIHelper.getResourceString(R.string.meet_could_not_be_empty)
                }else{
                    if(meet.numberOfEvents > 0 && CollectionUtils.isEmpty(eventChooserListView?.realItems)){
                        return UIHelper.getResourceString(R.string.event_could_not_be_empty)
                    }
                }
            }

            VideoType.Practices -> if (practiceChooserListView == null || CollectionUtils.isEmpty(practiceChooserListView?.realItems)) {
                return UIHelper.getResourceString(R.string.practice_could_not_be_empty)
            }
            else -> {

            }
        }
        return null
    }

    /**
     * The event row shows only when the type is Swimmeets and the chosen meet has events. The heat
     * and lane inputs copy that state, but only while editable.
     */
    private fun validateSwimMeetUI() {
        val swimmeet = if (!CollectionUtils.isEmpty(swimmeetChooserListView?.realItems)) swimmeetChooserListView?.realItems?.get(0) else null

        var showSwimmeetEventView = if (   (typeSelectionView?.selectedData == VideoType.Swimmeets && swimmeet != null)
                    && (swimmeet.numberOfEvents > 0)) true else false
        swimmetEventInfoView?.visibility = if(showSwimmeetEventView) View.VISIBLE else View.GONE
        heatAndLaneInfoView?.visibility = if(heatAndLaneInfoView != null) (if(editable) (swimmetEventInfoView?.visibility ?: View.GONE) else View.GONE) else View.GONE
    }

    private  fun validateSelectedUI(view: RemovableListView<*>?) {
        if (view != null  && view.parent != null) {
            val viewWidth = (view.parent as ViewGroup).width - UIHelper.dpToPixel(30).toInt()
            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
            if (view.width >= viewWidth) {
                layoutParams.width = viewWidth
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * The owner type id is mapped through the select options first. When the owner type is 0 and
     * the video carries a different stored type, the stored type wins, and the stored type is also
     * the fallback when the mapping gives nothing. A resulting General is refined by the filled
     * ids; for example, no owner type, no stored type and swimmeetId 7 give Swimmeets.
     */
    private fun getVideoTypeFrom(singleVideo: BaseVideo): VideoType {
        var videoType = if(singleVideo.ownerType != null) LocalDataManager.getInstance().selectOptions?.fromOwnerTypeId(singleVideo.ownerType ?: 0)  else null
        if(videoType != null){
            if(singleVideo.ownerType != null && singleVideo.ownerType == 0 && singleVideo.videoType != null && singleVideo.videoType?.key != videoType.key){
                videoType = singleVideo.videoType
            }
        }else{
            videoType = singleVideo.videoType;
        }
        videoType = videoType ?: VideoType.General;

        if(videoType == VideoType.General){
            if(singleVideo.swimmeetId != null && singleVideo.swimmeetId!! > 0){
                videoType = VideoType.Swimmeets
            }else if(singleVideo.practiceId != null && singleVideo.practiceId!! > 0){
                videoType = VideoType.Practices
            }else if(singleVideo.swimmerIds != null && singleVideo.swimmerIds!!.isNotEmpty()){
                videoType = VideoType.Swimmers
            }
        }
        return videoType
    }

    /**
     * Returns null when no type is selected. Otherwise it builds a new BaseVideo per entry of
     * `data`, copying ids and media fields from the entry and the form values over them, and
     * leaves the entries themselves unchanged. The title comes from the form only for a single
     * video; the note, stroke, visibility, owner type and swimmers go to every video.
     */
    override fun getValue() : ArrayList<BaseVideo>? {
        var selectedVideoType:VideoType? = typeSelectionView?.selectedData
        var videos: ArrayList<BaseVideo>? = null
        if (selectedVideoType != null) {
            videos = ArrayList<BaseVideo>()
            // Trimming with `<= ' '` removes spaces and control characters from both ends.
            val title = videoTitleEditText?.text.toString().trim { it <= ' ' }
            val note = videoNoteEditText?.text.toString().trim { it <= ' ' }
            // Unknown type keys, or missing select options, give owner type 0.
            var ownerType = LocalDataManager.getInstance().selectOptions?.getIdOfVideoOwnerType(selectedVideoType.key) ?: 0

            val selectedStroke = strokeSpinner?.selectedItem as? BaseOption
            val selectedVisibility = visibilitySpinner?.selectedItem as? BaseOption
            // No selected option gives id 0, and the "none" stroke entry counts as no selection.
            var strokeId = selectedStroke?.id ?: 0
            var visibilityId = selectedVisibility?.id ?: 0


            val swimmeet: Event? = if (swimmeetChooserListView?.realItems?.size ?: 0  > 0) swimmeetChooserListView?.realItems?.get(0) else null

            val practice: Practice? = if (practiceChooserListView?.realItems?.size ?: 0 > 0) practiceChooserListView?.realItems!![0] else null

            val swimmerIds = getSwimmerIds()

            data?.forEach { it ->
                val video = BaseVideo()
                video.id = it.id;
                // Upload state and local file fields are copied only for videos that have a local
                // copy.
                if(it.localId != 0){
                    video.localId = it.localId;
                    video.createdDate = it.createdDate;
                    video.recordedDate = it.recordedDate;
                    video.uploadStatus = it.uploadStatus;
                    video.localVideoFilePath = it.localVideoFilePath;
                    video.bytesSend = it.bytesSend;
                }

                video.wistiaId = it.wistiaId;
                video.createdBy = it.createdBy;
                video.title = if(data?.size == 1) title else it.title;
                video.note = note;
                video.size = it.size ?: 0L
                video.strokeId = strokeId;
                video.visibilityId = visibilityId;
                video.ownerType = ownerType

                video.videoType = selectedVideoType
                video.swimmerIds = swimmerIds
                video.createdDate = it.createdDate
                video.recordedDate = it.recordedDate
                if(it.width != null) video.width = it.width!!
                if(it.height != null) video.height = it.height!!
                video.thumbnailUrl = it.thumbnailUrl
                if(it.duration != null){
                    video.duration = it.duration!!
                }

                // Each type clears the meet or practice fields that do not apply to it, so
                // switching a video from a meet to General drops its meet link.
                when (selectedVideoType) {
                    VideoType.General -> {
                        video.swimmeetId = 0
                        video.swimmeetTitle = ""
                        video.practiceId = 0
                        video.practiceName = ""
                    }
                    VideoType.Swimmeets -> {
                        if (swimmeet != null) {
                            video.ownerId = swimmeet.id
                            video.swimmeetId = swimmeet.id
                            video.swimmeetTitle = swimmeet.eventTitle
                            video.numberOfEvents = swimmeet.numberOfEvents
                            var selectEvent = if (eventChooserListView?.realItems?.isNotEmpty() ?: false) eventChooserListView?.realItems?.get(0) else null
                            if (selectEvent != null) {
                                // Heat and lane that do not parse become 0; for example an empty
                                // field saves heat 0.
                                var heat = 0
                                var lane = 0
                                try{
                                    heat = Integer.parseInt(heatEditText?.text.toString())
                                }catch (e: NumberFormatException){

                                }
                                try{
                                    lane = Integer.parseInt(laneEditText?.text.toString())
                                }catch (e: NumberFormatException){
                                }
                                video.heat = heat
                                video.lane = lane
                                video.eventNumber = selectEvent.eventNumber
                                video.eventTitle = selectEvent.eventTitle
                            }
                        }
                        video.practiceId = 0
                        video.practiceName = ""

                    }
                    VideoType.Practices -> {
                        if (practice != null) {
                            video.practiceId = practice.id;
                            video.practiceId = practice.id;
                            video.practiceName = practice.title
                        }
                        video.swimmeetId = 0
                        video.swimmeetTitle = ""

                    }
                    else -> {
                    }
                }


                // Subclass hook that can add fields to each built video before it is returned.
                appendVideoData(video, selectedVideoType)
                videos.add(video)
            }
        }
        return videos
    }

    /**
     * Ids of the swimmers currently listed in the members chooser. Every listed swimmer must be
     * non-null because of the `!!`.
     */
    protected open fun getSwimmerIds(): Array<Int> {
        return Collections.transfer<Swimmer, Int>(swimmerChooserListView?.listItems) { swimmer: Swimmer? -> swimmer?.id!! }.toTypedArray()
    }

    /**
     * Keeps the keyboard closed when the editor resumes, even though the title may hold focus.
     */
    override fun onResume() {
        super.onResume()
        UIUtil.hideSoftKeyboard(videoTitleEditText);
    }

    /**
     * Has no effect while typeSelectionView is null, so it is meant to be called after the
     * selector exists.
     */
    protected fun setVideoTypeSelectionSource(source: FilterSourceAdapter<VideoType>) {
        typeSelectionView?.setSource(source)
    }

    /**
     * Validates the form first, then saves the videos from getValue that still need uploading and
     * starts their upload in the save callback. EditorException already showed its warning, so
     * only other failures show the upload error dialog.
     */
    private fun doUploadVideos() {
        try {
            validate();
            val videos: MutableList<BaseVideo> = ArrayList(VideoUploadFragment.needUploadVideos(getValue()))
            VideoUploadFragment.saveVideo(context, videos, Runnable
            {
                VideoUploadFragment.uploadVideos(videos)
            })
            invalidateActions()

        }catch (ex: Exception){
            if (ex !is EditorException) {
                GuiUtil.showErrorDialog(context, UIHelper.getResourceString(R.string.videoeditor_upload_failed_message))
            }
        }

    }

    /**
     * Dismisses any removal dialog still showing before opening a new one. The editor closes
     * through the callback passed to removeVideos.
     */
    private fun doDeleteVideos() {
        alertDialog?.takeIf { it.isShowing }?.dismiss()
        alertDialog = VideoProducerGeneralFragment.removeVideos(context, this.data, Runnable { dismiss()}, true)
    }

    override fun menuResourceId(): Int {
        return 0
    }

    /**
     * Read-only editors get no bottom bar. The bar is inflated again on each call, and the upload
     * button follows the same rule as the upload action in getActions.
     */
    override fun getBottomActionsView(): View? {
        if(!editable) return null;
        bottomActionView = View.inflate(context, R.layout.video_editor_bottom_actions_view, null)
        btnDelete = bottomActionView?.findViewById(R.id.btnDelete)
        btnDelete?.setOnClickListener { doDeleteVideos() }
        btnUpload  = bottomActionView?.findViewById(R.id.btnUpload)
        btnUpload?.setOnClickListener { doUploadVideos() }

        val videos: MutableList<BaseVideo>? = if (data != null) VideoUploadFragment.needUploadVideos(data)?.toMutableList() else null
        btnUpload?.visibility = if((videos?.isNotEmpty() ?: false) && !isUploadDisabled()) View.VISIBLE else View.GONE

        return bottomActionView
    }

    /**
     * Only action -1 is wired, to the save button. It needs the view built by
     * getBottomActionsView, or it does nothing.
     */
    override fun setBottomActionListener(action: Int, runnable: Runnable) {
        val btnSave = if (action == -1) bottomActionView?.findViewById<View>(R.id.btnSave) else null
        if(btnSave != null){
            btnSave.setOnClickListener { runnable.run() }
        }
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    /**
     * Empty here; getValue calls it for each video it builds.
     */
    protected open fun appendVideoData(newVideo: BaseVideo?, videoType: VideoType?) {

    }

}
