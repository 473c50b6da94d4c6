/*
 * Lists the user's videos under two tabs. The pending tab is built from local videos whose upload
 * is not Done, grouped by swim meet; the uploaded tab is fetched from the video service. loadData
 * captures the tab and any open meet, builds the rows inside a Task, and then updateUI replaces
 * dataList and refreshes, after which getSections, sort and the two item binders shape what
 * appears. selectedAction picks the tab and selectedParent marks a drilled-in meet;
 * changeModePending and handleBackPressed switch between the top list and that meet. EventBus
 * messages either reload everything or patch changed rows in place by localId, and the companion
 * object picks, saves, starts and cancels uploads.
 */
package com.elrafen.video.library.upload

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.SimpleArrayMap
import androidx.core.content.res.ResourcesCompat
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.BaseVideo.UploadStatus
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IVideoService
import com.elrafen.mainset.service.request.VideoBrowseParam
import com.elrafen.mainset.ui.fragments.BaseTabFragment.TabVisibilityRequest
import com.elrafen.mainset.ui.fragments.BaseTabFragment.TabVisibilityRequestAware
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.views.UploadStatusView
import com.elrafen.mainset.ui.widget.MsTextInputLayout
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.ui.widget.MsToolBar.ActionItem
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.videoupload.LocalStorageManager
import com.elrafen.mainset.videoupload.MediaManager
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.managers.OnDeckFactory
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.video.edit.VideoEditor
import com.elrafen.video.library.general.VideoProducerGeneralFragment
import com.elrafen.video.library.general.VideoProducerGeneralFragment.GridVideoItemViewHolder
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.ItemDecoration
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.SectionListView
import java.util.Collections
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Besides the general producer behaviour, receives a TabVisibilityRequest, which it uses to hide
 * the host tabs and change the title while a meet group is open.
 */
class VideoUploadFragment : VideoProducerGeneralFragment(), TabVisibilityRequestAware {

    /**
     * Created in onCreatePager. onSaveInstanceState guards it with isInitialized, but
     * onViewStateRestored and changeModePending use it directly, so they depend on onCreatePager
     * having run first.
     */
    lateinit var viewUploadToolBar: MsToolBar
    /**
     * The tab items are compared with selectedAction by ==, so these same instances must be the
     * ones handed to the tab toolbar.
     */
    var pendingVideoAction = ActionItem(R.string.pending, 0)
    var uploadedAction = ActionItem(R.string.uploaded, 0)
    /**
     * Created in setupSearchPendingGroup and stays null until then, so every use goes through a
     * safe call.
     */
    private var selectAllAction : CheckBox?= null


    /**
     * The current tab. onCreate sets it from the arguments, and a tab click or a state restore
     * replaces it. isPenddingMode and loadData read it.
     */
    var selectedAction : ActionItem?= null

    /**
     * The meet group row the user has opened in the pending tab; null means the top-level list.
     * loadData reads only its swimmeetId, and updateUI swaps it for the freshly rebuilt group or
     * for null.
     */
    var selectedParent : BaseVideo ? = null
    /**
     * Also drops the row selection and resets the action toolbar, so no selection or Upload action
     * from the old rows survives the reload.
     */
    override fun forceReloadData() {
        super.forceReloadData()
        sectionListView?.clearSelectedItems()
        toolBar?.reset()
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    override fun onEvent(event: MessageEvent) {
        super.onEvent(event)
        // These events change which videos exist, so patching rows in place would not be enough
        // and the whole list is reloaded.
        if (event.isMe("local_video_added") || event.isMe("video_created") || event.isMe("video_uploaded")) {
            forceReloadData()
            return
        }
        // For transcode events the event itself is attached to the changed video, and initItemView
        // later reads the processing fraction from its extraData. Other change events clear the
        // attached event.
        val videoTranscoded = event.isMe("video_transcoded")
        if (event.isMe("local_video_changed") || videoTranscoded) {
            var changedVideos: List<BaseVideo>? = null
            val eventItem = event.extraData
            // Looks for the changed videos in ownerId first, then in extraData as a single video,
            // then in a non-empty list. Any other payload leaves changedVideos null and the method
            // returns.
            when {
                event.ownerId is BaseVideo -> changedVideos = listOf(event.ownerId as BaseVideo)
                eventItem is BaseVideo -> changedVideos = listOf(eventItem)
                eventItem is List<*> -> {
                    val listVideo = eventItem as List<*>
                    if (listVideo.size > 0)
                        changedVideos= listVideo as List<BaseVideo>?
                }
            }
            if (changedVideos?.isNotEmpty() != true) return
            // The map is keyed by localId, so checking each row costs one lookup. If two changed
            // videos share a localId, the later one wins.
            val changedLookup = SimpleArrayMap<Int, BaseVideo>()
            for (video in changedVideos) {
                changedLookup.put(video.localId, video)
            }
            val sections = sectionListView?.sections ?: emptyList()
            // Walks every visible row. A row that matches is replaced and redrawn on its own with
            // notifyChildChange, without rebuilding the sections.
            for (groupIndex in sections.indices) {
                val groupI = sections[groupIndex]
                for (itemI in groupI!!.items.indices) {
                    val     item  = groupI.items[itemI]
                    if (item == null) continue
                    // For a group row, only the first member found in the lookup is swapped into
                    // the member list. The group is then rebuilt so that its totals and upload
                    // state reflect the change.
                    if (item.relatedModels != null) {
                        var changedVideo: BaseVideo? = null
                        var relatedIndex= 0
                        while (relatedIndex < item.relatedModels!!.size) {
                            changedVideo = changedLookup[item.relatedModels!![relatedIndex].localId]
                            if (changedVideo != null) {
                                break
                            }
                            relatedIndex++
                        }
                        if (changedVideo != null) {
                            changedVideo!!.setEvent(if (videoTranscoded) event else null)
                            val list = item.relatedModels
                            list!![relatedIndex] = changedVideo
                            // getGroupVideo assigns a new random localId, so the old row's localId
                            // is copied back. This keeps the row's identity from getChildItemId
                            // stable across the patch.
                            val groupVideo = getGroupVideo(list)
                            groupVideo?.localId = item.localId
                            groupI.items[itemI] = groupVideo
                            sectionListView?.notifyChildChange(groupIndex, itemI)
                        }
                    } else {
                        // A plain row is matched by its own localId and replaced outright with the
                        // changed video.
                        val changedVideo: BaseVideo? = changedLookup[item.localId]
                        if (changedVideo != null) {
                            changedVideo.setEvent(if (videoTranscoded) event else null)
                            groupI.items[itemI] = changedVideo
                            sectionListView?.notifyChildChange(groupIndex, itemI)
                            // If the change moves a video into or out of the Swimmeets type, the
                            // grouping by meet no longer holds. The whole list is therefore
                            // reloaded and the scan stops.
                            if (item.videoType !== changedVideo.videoType
                                && (item.videoType === VideoType.Swimmeets || changedVideo.videoType === VideoType.Swimmeets)
                            ) {
                                forceReloadData()
                                return
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Local rows are identified by localId and server-only rows fall back to id. For example,
     * localId 0 with id 57 gives 57, localId 12 gives 12, and a null item gives 0.
     */
    override fun getChildItemId(item: BaseVideo?): Int {
        return if (item != null && item.localId == 0) item.id else item?.localId ?: 0
    }
    /**
     * Builds a synthetic group row that stands for several videos. Meet, event, thumbnail, creator
     * and owner data come from the first member, and size and bytesSend are summed. For example,
     * members of 100 and 300 bytes with 50 and 0 bytes sent give size 400 and bytesSend 50. The
     * status starts as Pending and becomes Uploading when any member is Uploading with bytes
     * already sent; the last such member supplies the event, thumbnail and file path. The member
     * list is passed in as a new ArrayList, and a null argument returns null.
     */
    fun getGroupVideo(relatedModels: List<out BaseVideo>?): BaseVideo? {
        if (relatedModels == null) return null
        val groupVideo = BaseVideo()
        groupVideo.localId = Utils.getRandomInt()
        groupVideo.swimmeetId = relatedModels[0].swimmeetId
        groupVideo.swimmeetTitle = relatedModels[0].swimmeetTitle
        groupVideo.eventNumber = relatedModels[0].eventNumber
        groupVideo.eventTitle = relatedModels[0].eventTitle
        groupVideo.thumbnail = relatedModels[0].thumbnail
        groupVideo.uploadStatus = UploadStatus.Pending
        groupVideo.visibilityId = 8
        groupVideo.createdDate = relatedModels[0].createdDate
        groupVideo.createdBy = relatedModels[0].createdBy
        groupVideo.ownerType = relatedModels[0].ownerType.toInt()
        var totalSize: Long = 0
        var totalUploaded : Long = 0
        for (item in relatedModels) {
            totalSize += item.size
            totalUploaded += item.bytesSend
            if(item.uploadStatus == UploadStatus.Uploading && item.bytesSend>0 ){
                groupVideo.uploadStatus = UploadStatus.Uploading
                groupVideo.event = item.event
                groupVideo.visibilityId = 0
                groupVideo.thumbnail = item.thumbnail
                groupVideo.localVideoFilePath = item.localVideoFilePath
            }
        }
        groupVideo.setRelateVideoModels(ArrayList<BaseVideo>(relatedModels))
        groupVideo.size = totalSize
        groupVideo.bytesSend = totalUploaded
        return groupVideo
    }
    /**
     * A plain row matches when it has the same localId. A group row matches when its member list
     * contains the video, compared with equals.
     */
    private fun isRelateMatch(group: SectionListView.Section<BaseVideo>?, findVideo: BaseVideo?): Boolean {
        if (findVideo == null) return false
        if (group == null) return false
        for (i in group!!.items) {
            if (i.relatedModels == null) {
                if (i.localId == findVideo.localId) return true
            } else if (i.relatedModels!!.contains(findVideo)) return true
        }
        return false
    }

    /**
     * Gathers the distinct ownerType values of the donors, then tries every section against every
     * donor until one is found among the visible rows.
     */
    override fun relatedWithMe(donors: List<out BaseVideo>?): Boolean {
        if (donors == null) return false
        val groups = sectionListView?.sections ?: return false
        val ownerVideoTypes: MutableList<Int> = ArrayList()
        for (d in donors) {
            if (d.ownerType != null && !ownerVideoTypes.contains(d.ownerType)) {
                ownerVideoTypes.add(d.ownerType!!)
            }
        }
        for (g in groups) {
            for (d in donors) {
                if (isRelateMatch(g, d)) return true
            }
        }
        // Returns true when any donor is shown here, or when any donor's ownerType equals the
        // value from(relatedType) gives, even with no sections yet.
        return ownerVideoTypes.contains(from(relatedType))
    }

    override fun getTitle() : String {
        return resources.getString(R.string.my_videos)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // show.uploading opens the pending tab first; otherwise the uploaded tab is selected.
        selectedAction = if (arguments?.getBoolean("show.uploading", false) == true) pendingVideoAction else uploadedAction
        // This is set here, before onCreatePager reads it to decide whether only the uploaded tab
        // is offered.
        showUploadedVideoOnly = arguments?.getBoolean("hide.not.yet.uploaded.videos", false) == true
    }


    //region Implement Methods
    private var showUploadedVideoOnly = false
    /**
     * Rebuilds the top bar as one horizontal row: the tab toolbar, the count label, a weighted
     * spacer, and then listToolbarContainer pushed to the end. The filter bar is hidden here and
     * then reshaped by setupSearchPendingGroup.
     */
    public override fun onCreatePager(rootView: View?, savedInstanceState: Bundle?) {
        super.onCreatePager(rootView, savedInstanceState)
        val margin = UIHelper.dpToPixel(5).toInt()
        filterBar?.visibility = View.GONE

        val toolbarContainer = rootView?.findViewById<View>(R.id.topBarContainer) as? LinearLayout
        toolbarContainer?.orientation = LinearLayout.HORIZONTAL
        toolbarContainer?.setGravity(Gravity.CENTER_VERTICAL)

        viewUploadToolBar = MsToolBar(context)
        viewUploadToolBar.setItemClickablePadding(0)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.START or Gravity.CENTER_VERTICAL

        toolbarContainer?.addView(viewUploadToolBar, params)

        if(showUploadedVideoOnly)
            viewUploadToolBar.setItems(listOf(uploadedAction))
        else
            viewUploadToolBar.setItems(listOf(pendingVideoAction,uploadedAction))
        // Highlights a tab by comparing it with selectedAction rather than using isSelected. For
        // that reason, every change of selectedAction is followed by refreshView so the colours
        // follow.
        viewUploadToolBar.setItemDecoration(ItemDecoration<ActionItem> { itemView: View, index: Int, item: ActionItem, isSelected: Boolean ->
            val wrapper = itemView.findViewById<View>(R.id.itemWrapperContainer)
            wrapper.setBackgroundResource(if (item == this.selectedAction) R.color.primary_green_background else R.color.dv_control_bg)
            val padding = UIHelper.dpToPixel(8).toInt()
            wrapper.setPadding(padding,padding,padding,padding)
            itemView.setPadding(0,0,0,0)
            (itemView.findViewById<View>(R.id.bottomBar_text) as? TextView)?.run {
                setTextColor(ResourcesCompat.getColor(this@VideoUploadFragment.resources, if (item == this@VideoUploadFragment.selectedAction) R.color.primary_white_text
                else R.color.primary_text_color, activity?.theme
                ))
            }
        })
        // Switching tabs first clears the selection and the action toolbar, so that an Upload
        // action built for the old tab's rows does not linger. Then it reloads.
        viewUploadToolBar.setOnItemClicked(ListView.OnItemClicked<ActionItem> { index, item ->
            sectionListView?.clearSelectedItems()
            sectionListView?.notifyChanged()
            toolBar?.reset()
            selectedAction = item
            viewUploadToolBar.refreshView()

            loadData()
            true
        })


        // When only the uploaded tab is offered, there is nothing to switch to, so the tab bar is
        // hidden.
        viewUploadToolBar.setVisibility(if (viewUploadToolBar.itemCount < 2) View.GONE else View.VISIBLE)


        toolbarContainer?.setPadding(margin, margin, margin, margin)
        toolbarContainer?.let {
            // The counter view is kept in countTextView so that updateUI can show the row count
            // after each load.
            val counter = addViewCounter(it)
            this.countTextView =  counter
        }


        val centerContainer = Space(requireContext())
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        lp.weight =1f
        toolbarContainer?.addView(centerContainer,lp)

        // Holds the toolbar that the base class fills through getToolbarContainer. That getter
        // reads a lateinit property, so it must not be called before this line runs.
        listToolbarContainer = LinearLayout(context)
        val btnLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        btnLayoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        btnLayoutParams.leftMargin = margin
        toolbarContainer?.addView(listToolbarContainer, btnLayoutParams)
        setupSearchPendingGroup()
    }

    lateinit var listToolbarContainer: LinearLayout
    override fun getToolbarContainer(): LinearLayout {
        return listToolbarContainer
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::viewUploadToolBar.isInitialized) {
            // Stores the tab's position in the toolbar rather than the item itself;
            // onViewStateRestored maps it back through the toolbar's items.
            outState.putInt(SELECTED_INDEX, viewUploadToolBar.getIndexOf(selectedAction))
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Selects the saved tab again and reloads, when the saved state recorded a tab index of 0
        // or more.
        if (savedInstanceState != null && savedInstanceState.getInt(SELECTED_INDEX, -1) >= 0) {
            // The index refers to the toolbar's current items. With only the uploaded tab shown,
            // index 0 means uploadedAction.
            selectedAction = viewUploadToolBar.items[savedInstanceState.getInt(SELECTED_INDEX)]
            viewUploadToolBar.refreshView()
            loadData()
        }
    }

    override fun hasSearchAction(): Boolean {
        return false
    }

    override fun resetData() {

    }

    override fun hasLeftToolbar(): Boolean {
        return false
    }

    override fun hasSortAction(): Boolean {
        return false
    }

    /**
     * In the pending tab, tapping a group row drills into that meet by setting selectedParent and
     * reloading. Tapping a video that is still queued or uploading asks to cancel it. Anything
     * else gets the default handling.
     */
    override fun onItemClicked(itemClickedIndex: Int, _item: BaseVideo?) {
        if(_item ==null)
            return
        if (isPenddingMode() == true && !CollectionUtils.isEmpty(_item?.relatedModels)) {
            this.selectedParent = _item
            loadData()
        } else if (Companion.isUploading(_item)) {
            cancelUpload(context, _item?.localId ?: 0);
        } else
            super.onItemClicked(itemClickedIndex, _item)
    }

    private fun isPenddingMode(): Boolean {
        return selectedAction != null && selectedAction == pendingVideoAction
    }

    /**
     * Adjusts a grid cell after the base setup. Duration is shown and the count badge hidden by
     * default. In the pending tab, a row counts as a group only if it has members and a swimmeetId
     * above 0; such a group shows the meet title, a member count badge and the summed size, and
     * its play button opens the group.
     */
    override fun setupGridItem(
        holder: RecyclerView.ViewHolder,
        groupIndex: Int,
        childItem: BaseVideo?,
        group: SectionListView.Section<BaseVideo>?
    ) {
        super.setupGridItem(holder, groupIndex, childItem, group)
        var holder = holder as? GridVideoItemViewHolder
        holder?.durationTextView?.visibility = View.VISIBLE
        holder?.groupSize?.visibility = View.GONE

        if (isPenddingMode() ==true) {
            val isDisplayGroup = !CollectionUtils.isEmpty(childItem?.relatedModels) && (childItem?.swimmeetId ?: 0) > 0
            holder?.titleTextView?.let{ it.text = if(isDisplayGroup) childItem!!.swimmeetTitle else childItem?.title  }

            holder?.durationTextView?.visibility = if (isDisplayGroup) View.GONE else View.VISIBLE
            holder?.groupSize?.visibility = if(isDisplayGroup) View.VISIBLE else View.GONE

            // The badge text carries the member count, so a group of 3 gives "3 *" together with
            // the my-videos drawable. For non-groups the text is "0 *", but the badge is hidden
            // anyway.
            val imageSpannableText = CommonUtil.getImageSpannableText(  "${if(isDisplayGroup)childItem!!.relatedModels.size else 0} *", R.drawable.icon_my_videos)
            holder?.groupSize?.setText( imageSpannableText
            )
            if (isDisplayGroup) {
                var videoSize: Long = 0
                for (m in childItem!!.relatedModels) videoSize += (m.size ?: 0L)
                holder?.videoSizeTextView?.setText(FormatterUtil.countFileSize(videoSize))
                holder?.playVideoView?.setOnClickListener { itemView: View? -> onItemClicked(groupIndex, childItem) }
            }

        }
    }

    /**
     * Binds a list row. Null rows return before the base binding. Here a row counts as a group
     * whenever it has members, without the swimmeetId check that setupGridItem applies.
     */
    override fun initItemView(
        itemView: View,
        group: SectionListView.Section<BaseVideo>?,
        groupIndex: Int,
        childItem: BaseVideo?,
        childIndex: Int
    ) {
        if (childItem == null) return

        super.initItemView(itemView, group, groupIndex, childItem, childIndex)

        val isDisplayGroup = !CollectionUtils.isEmpty(childItem.relatedModels)

        (itemView.findViewById<View>(R.id.video_stroke) as? TextView)?.text =
            VideoEditor.getName(childItem.videoType)
        (itemView.findViewById<View>(R.id.video_duration) as? TextView)?.visibility = if (isDisplayGroup) View.GONE else View.VISIBLE

        if (isPenddingMode()==true) {
            val groupCountTextView = itemView.findViewById<View>(R.id.video_group_count) as? TextView
            if (isDisplayGroup) {
                groupCountTextView?.visibility = View.VISIBLE
                val countText =  childItem.relatedModels?.size  ?: 0;
                // For example, one member gives "1 Video" and three give "3 Videos".
                groupCountTextView?.text = if (countText == 1) "1 Video" else String.format("%d Videos", countText)
            }
            else groupCountTextView?.visibility = View.GONE

            // Swim Meet
            val swimmeetTextView = itemView.findViewById<View>(R.id.swimmeet_views) as? TextView
            // Nếu video có gắn swimmeet thì update bổ sung thông tin
            if (swimmeetTextView != null && swimmeetTextView.visibility == View.VISIBLE) {
                // The meet label is only filled in when the base binding has already made it
                // visible.
                swimmeetTextView.text = if (isDisplayGroup) "Swim Meet" else childItem.swimmeetTitle
            }

            (itemView.findViewById<View>(R.id.video_title) as? TextView)?.text =if(isDisplayGroup)    childItem.swimmeetTitle else   childItem.title


            // A group has no single file, so its size is the sum of its members. Pressing play on
            // it opens the group instead of playing a video.
            if(isDisplayGroup)
            {
                var videoSize: Long = 0
                for (m in childItem.relatedModels as List<BaseVideo>) videoSize += (m.size  ?: 0L)
                (itemView.findViewById<View?>(R.id.video_size) as? TextView)?.setText(FormatterUtil.countFileSize(videoSize))
                (itemView.findViewById<View?>(R.id.video_play) as? ImageView)?.setOnClickListener { view: View? -> onItemClicked(childIndex, childItem) }
            }

        }
        // A status overlay replaces the info area while a video is queued or uploading, or while
        // it is being processed.
        val ulProgress = itemView.findViewById<View?>(R.id.uploadContainer) as? UploadStatusView
        val isUploading = Companion.isUploading(childItem)
        val isTranscoding = BaseVideo.isProcessingVideo(childItem)
        val shouldShowStatus = isUploading || isTranscoding
        ulProgress?.visibility = if (shouldShowStatus) View.VISIBLE else View.GONE
        val listScroll = itemView.findViewById<View?>(R.id.video_info_container)
        if (ulProgress != null && ulProgress.visibility == View.VISIBLE) {
            if (isUploading) {
                // Integer percentage of bytes sent. For example, 25 of 200 bytes gives 2500 / 200
                // = 12.
                val percent = (childItem.bytesSend * 100 / childItem.size).toInt()
                ulProgress.circleProgressView.setPercent(percent)
                ulProgress.setMessage("Uploading video...")
            } else {
                // Processing progress comes from the MessageEvent attached in onEvent. A Double
                // extraData is a fraction, so 0.42 shows 42; any other payload shows 0.
                val progressEvent: MessageEvent = childItem.event as MessageEvent
                ulProgress.circleProgressView.setPercent(0)
                if (progressEvent.extraData is Double) ulProgress.circleProgressView.setPercent(
                    ((progressEvent.extraData as Double?)!! * 100).toInt())
                ulProgress.setMessage("Processing video...")
            }
            // Cancel on the overlay is turned off; cancelling is reached through onItemClicked
            // instead.
            ulProgress.setEnabledCancel(false)
            listScroll?.visibility = View.GONE
        } else listScroll?.visibility = View.VISIBLE
    }

    /**
     * Sections with the same title get the same header id.
     */
    override fun getHeaderId(group: SectionListView.Section<BaseVideo>): Int {
        return group.title.hashCode()
    }

    /**
     * Skipped entirely in import mode, and an empty or null selection changes nothing here. Group
     * rows are expanded into their members, and when at least one needs uploading and the
     * permission allows it, an Upload action is inserted into the items that super just built.
     */
    override fun onSelectedItemsChanged(selectedItems: List<out BaseVideo>?, toolBar: MsToolBar?) {
        if(isImportVideo()) return
        if (!selectedItems.isNullOrEmpty()) {
            val realSelectedVideo : MutableList<BaseVideo> = ArrayList<BaseVideo>()
            selectedItems.forEach{
                if(it.relatedModels==null)
                    realSelectedVideo.add(it)
                else
                    realSelectedVideo.addAll(it.relatedModels!!)
            }
            val needUploadVideos = Companion.needUploadVideos(realSelectedVideo)


            if (needUploadVideos.size>=1 && !isUploadDisabled()) {
                super.onSelectedItemsChanged(selectedItems, toolBar)

                val actionItems = ArrayList(toolBar?.getItems() ?: ArrayList())
                var uploadActions:  ActionItem = ActionItem(
                    R.string.upload,
                    R.drawable.ic_file_upload_white_48dp
                )
                // Saves the selected videos' metadata first and only starts the uploads in
                // saveVideo's completion callback, so uploadVideos reads the saved records.
                uploadActions.setClickHandler {
                    saveVideo(context, needUploadVideos)
                    {
                        uploadVideos(needUploadVideos)
                    }
                }
                // The Upload action is placed first when there are fewer than two actions, and
                // otherwise second. For example, [A, B, C] becomes [A, Upload, B, C].
                actionItems.add(if(actionItems.size<2) 0 else 1 ,uploadActions)

                LogUtil.d("Actions --> " + actionItems.size)
                toolBar?.setItems(actionItems)
                invalidateActions()
                return
            }
            super.onSelectedItemsChanged(selectedItems, toolBar)
        }
    }

    private fun isUploadDisabled(): Boolean{
        return !PermissionHelper.isAllow("Video_Video_Upload");
    }

    /**
     * The tab and the open meet's id are captured before the Task is created. operate then builds
     * the rows and updateUI applies them, so a later change to selectedParent does not affect a
     * load that is already running.
     */
    override fun loadData() {
        val pending  = selectedAction!= null && selectedAction==pendingVideoAction;
        println("pending = "+pending)
        val parentSwimmeetId = selectedParent?.swimmeetId ?: 0
        Invoker.invoke(object : Task<Void?, Void?>() {
            var pendings: MutableList<BaseVideo> = java.util.ArrayList()
            var uploadeds: List<BaseVideo> = java.util.ArrayList()
            var count = 0
            var parent: BaseVideo? = null

            override fun operate(vararg params: Void?): Void? {
                if(!pending) {

                    val param = VideoBrowseParam()
                    // The owner type is the id of the "My Videos" option, or Int.MIN_VALUE when
                    // the options are not available.
                    param.ownerType = LocalDataManager.getInstance().selectOptions
                        ?.getIdOfVideoOwnerType("My Videos") ?: Int.MIN_VALUE

                    val videoService: IVideoService =
                        ServiceFactory.get(IVideoService::class.java)
                    uploadeds=videoService.browseVideos(param).items
                    count += uploadeds.size
                }
                else {
                    // Every local video that is not Done is marked editable, counted and grouped
                    // by swimmeetId, with a null meet stored under key 0.
                    pendings = java.util.ArrayList()
                    val localVideos =
                        MediaManager.getInstance().storageManager.allLocalVideos
                    val groups = HashMap<Int?, BaseVideo>()
                    for (localVideo in localVideos) {
                        if (localVideo.uploadStatus !== UploadStatus.Done) {
                            localVideo.isEditable = true
                            count++

                            val key = if (localVideo.swimmeetId == null) 0 else localVideo.swimmeetId
                            val value = groups[key]
                            if (value == null) {
                                val g =
                                    getGroupVideo(
                                        listOf(
                                            localVideo
                                        )
                                    )
                                if (g != null) groups[key] = g
                            } else {
                                // Later members are appended to the group's own list and their
                                // sizes and bytes sent added; an uploading one updates the group's
                                // upload state. Only real meets (key not 0) get
                                // setSwimmeetLatestCreatedDate.
                                value.setSize(value.size + localVideo.size)
                                value.relatedModels!!.add(localVideo)
                                value.bytesSend = value.bytesSend + localVideo.bytesSend
                                if (localVideo.uploadStatus == UploadStatus.Uploading && localVideo.bytesSend > 0) {
                                    value.uploadStatus = UploadStatus.Uploading
                                    value.event = localVideo.event
                                    value.visibilityId = 0
                                    value.thumbnail = localVideo.thumbnail
                                    value.localVideoFilePath = localVideo.localVideoFilePath
                                }
                                if (key != null && key != 0)
                                    value.setSwimmeetLatestCreatedDate(localVideo)
                            }
                        }
                    }

                    // The open meet is read before the task starts, and selectedParent is set
                    // in updateUI from the freshly built group for the same meet. The drilled-in view survives a reload
                    // only while that meet still has videos that are not Done, and the count then
                    // covers just its members.
                    val swimmeetId = parentSwimmeetId
                    parent = null
                    // When the open meet still has a group, its members become the rows and the
                    // count is just their number.
                    if (swimmeetId > 0 && groups[swimmeetId] != null) {
                        parent = groups[swimmeetId]
                        val subs = parent?.relatedModels ?: emptyList()
                        pendings = java.util.ArrayList<BaseVideo>(subs)
                        count = pendings.size
                    } else {
                        // At the top level, the members of the no-meet group are listed one by
                        // one, followed by each meet group as a single row. For the example above
                        // this gives [video without meet, group for meet 7], with count 3.
                        var top = if (groups[0] != null) groups[0]?.relatedModels  else null
                        if (top != null) {
                            pendings.addAll(top)
                            groups.remove(0)
                        }
                        pendings.addAll(groups.values)
                    }
                }
                return null
            }

            override fun updateUI(unused: Void?) {
                // In the pending tab, selectedParent becomes the rebuilt group, or null if the
                // meet no longer has pending videos. Null restores the top-level mode with tabs,
                // and a group switches to the drilled-in mode.
                if (pending) selectedParent = parent
                if (selectedParent == null) changeModePending(true) else changeModePending(false)

                val sourceList = if (pending) pendings else uploadeds
                // A new list is installed before the rows are added, so the previous load's rows
                // are replaced rather than appended to.
                setDataList(java.util.ArrayList())
                dataList?.addAll(sourceList)
                refreshView()
                showCountComponent(countTextView, count)
                showTabCounter(count)
            }

            override fun getDescription(): String {
                return resources.getString(R.string.loading)
            }
        }, defaultProgressWatcher)
    }

    /**
     * Case-insensitive substring match on title in the default locale. A null list gives an empty
     * result and empty keywords give a copy of all rows. Entries must be non-null, because each
     * title is read through !!.
     */
    override fun filterName(sourceList: List<BaseVideo?>?, keywords: String): List<BaseVideo?> {
        val result: MutableList<BaseVideo?> = ArrayList()
        if (sourceList == null) return result
        if (keywords.isEmpty()) {
            result.addAll(sourceList)
            return result
        }
        val filtered: MutableList<BaseVideo> = ArrayList()
        for (name in sourceList) {
            if (StringUtils.contains(
                    name!!.title.lowercase(Locale.getDefault()),
                    keywords.lowercase(Locale.getDefault())
                )
            ) filtered.add(name)
        }
        result.addAll(filtered)
        return result
    }

    override fun beforeSetSections(groups: MutableList<SectionListView.Section<BaseVideo>>) {
        // Unchecking the box while a meet is open also fires its listener, which calls
        // selectAllSection(false).
        if (selectedParent != null) selectAllAction?.setChecked(false)
    }


    protected var tabVisibilityRequest: TabVisibilityRequest? = null
    override fun setRequest(request: TabVisibilityRequest) {
        tabVisibilityRequest = request
    }

    /**
     * Group rows are replaced by their members, so that the base class edits the real videos and
     * never the synthetic group row.
     */
    override fun editVideosImpl(videos: MutableList<out BaseVideo>) {

        val realvideos = mutableListOf<BaseVideo>()
        videos.forEach{
            if(CollectionUtils.isEmpty(it?.relatedModels))
                realvideos.add(it!!)
            else
                it?.relatedModels?.let { it1 -> realvideos.addAll(it1) }
        }
        super.editVideosImpl(realvideos)
    }
    /**
     * Group rows are expanded in the same way before removal, so deleting a group removes each of
     * its videos.
     */
    override fun removeVideosImpl(videos: MutableList<out BaseVideo>) {
        val realvideos = mutableListOf<BaseVideo>()
        videos.forEach{
            if(CollectionUtils.isEmpty(it?.relatedModels))
                realvideos.add(it!!)
            else
                it?.relatedModels?.let { it1 -> realvideos.addAll(it1) }
        }
        super.removeVideosImpl(realvideos)
    }

    /**
     * The top-level mode shows the host tabs, allows swiping, clears the title, hides the search
     * bar and shows the tab bar when it has two tabs. The drilled-in mode does the reverse and
     * titles the screen with the open meet's name. Both modes hide the action toolbar and clear
     * the selection.
     */
    fun changeModePending(isPending: Boolean) {
        if (isPending) {
            tabVisibilityRequest?.setTabVisibility(View.VISIBLE)
            tabVisibilityRequest?.let{
                it.swipeTab(true)
                it.requestChangeTitleFragment("")
            }
            filterBar?.visibility = View.GONE
            viewUploadToolBar.visibility = if (viewUploadToolBar.itemCount < 2) View.GONE else View.VISIBLE
        } else {
            tabVisibilityRequest?.setTabVisibility(View.GONE)
            tabVisibilityRequest?.let{
                it.swipeTab(false)
                it.requestChangeTitleFragment(selectedParent?.swimmeetTitle)
            }
            filterBar?.visibility = View.VISIBLE
            viewUploadToolBar.visibility = View.GONE
        }
        hideToolbar()

        sectionListView?.clearSelectedItems()
        sectionListView?.notifyChanged()

    }

    /**
     * Ticking or unticking the box selects or deselects every row in every section.
     */
    private val listener : CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        sectionListView?.selectAllSection(isChecked)
    }

    /**
     * Reshapes the filter bar for the drilled-in view. It hides the filter container, stacks the
     * search input above an extra row, and fills that row with the select-all box, a weighted
     * spacer and a two-button toolbar for collapse or expand and for list or grid.
     */
    private fun setupSearchPendingGroup() {
        filterBar?.findViewById<View>(R.id.filterContainer)?.visibility = View.GONE
        filterBar?.setHint(getString(R.string.search_swimmer_video_name))
        filterBar?.setPadding(0, 0, 0, 0)

        (filterBar?.findViewById<View>(R.id.textInputContainer) as? LinearLayout)?.orientation =
            LinearLayout.VERTICAL
        val textInputLayout =
            filterBar?.findViewById<View>(R.id.textInputLayout) as? MsTextInputLayout

        var layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.weight = 1f

        textInputLayout?.setLayoutParams(layoutParams)


        val extraItemsContainer =
            filterBar?.findViewById<View>(R.id.extraItemsContainer) as LinearLayout?
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        extraItemsContainer?.setLayoutParams(layoutParams)
        extraItemsContainer?.visibility = View.VISIBLE
        selectAllAction = CheckBox(context).apply { setText(R.string.select_all) }
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        extraItemsContainer?.addView(selectAllAction, layoutParams)
        selectAllAction?.setOnCheckedChangeListener(listener)

        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.weight = 1f

        val centerContainer = Space(requireContext())
        centerContainer.setLayoutParams(params)
        extraItemsContainer?.addView(centerContainer)

        // Tạo Action List/Grid
        val changeDisplayModeAction = ActionItem(0, R.drawable.list_icon)
        // Switches between list and grid, then redraws the action toolbar so that the icons match
        // the new mode.
        changeDisplayModeAction.setClickHandler(object : Runnable {
            override fun run() {
                println("changeDisplayModeAction = $this")
                changeDisplayMode()
                val bar = toolBar
                bar?.refreshView()
            }
        })

        val collapseAction = ActionItem(0, R.drawable.collapse)
        // Collapses all sections when every section is open; otherwise expands them all.
        collapseAction.setClickHandler {

            if (sectionListView?.isExpandedAll==true) sectionListView?.collapseAll()
            else sectionListView?.expandAll()
        }

        val btn = MsToolBar(context)
        btn.setDefaultItemWidth(UIHelper.dpToPixel(38).toInt())
        // Icons are chosen from the state at redraw time. In list mode the grid icon is shown, and
        // the collapse icon follows whether all sections are expanded.
        btn.setItemDecoration(object : ItemDecoration<ActionItem> {
            override fun decorate(
                itemView: View,
                index: Int,
                item: ActionItem?,
                isSelected: Boolean
            ) {
                if (item != null && item.drawableId == R.drawable.list_icon) {
                    val imageView = itemView.findViewById<View?>(R.id.bottomBar_image) as? ImageView
                    imageView?.setImageResource(
                        if (currentDisplayMode === ListView.DisplayMode.List)
                            R.drawable.ic_view_module_white_24dp else R.drawable.ic_view_list_white_24dp
                    )
                    DrawableHelper.changeDrawableColor(
                        imageView,
                        UIHelper.getResourceColor(R.color.icon_mono_blue)
                    )
                } else if (item != null && item.drawableId == R.drawable.collapse) {
                    val imageView = itemView.findViewById<View?>(R.id.bottomBar_image) as? ImageView
                    imageView?.setImageDrawable(UIHelper.getVectorDrawable(
                        context,
                        if (sectionListView?.isExpandedAll==true) R.drawable.ic_collapse_less_white_24dp
                        else R.drawable.ic_collapse_more_white_24dp))

                    DrawableHelper.changeDrawableColor(
                        imageView,
                        UIHelper.getResourceColor(R.color.icon_mono_black)
                    )
                }
            }
        })
        btn.setItems(listOf(collapseAction,changeDisplayModeAction))

        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        extraItemsContainer?.addView(btn, layoutParams)
    }

    /**
     * Inside an open meet in the pending tab, rows are ordered by event number parsed as a float,
     * ascending. When two numbers are equal and their text matches ignoring case, the newer video
     * comes first. For example, "10", "2", "2" become 2, 2, 10. "2" and "2.0" parse equal but
     * differ in text, so they compare as 0.
     */
    override fun sort(sourceList: MutableList<BaseVideo>, order: SortCriterion?, descending: Boolean) {
        if (selectedParent != null && isPenddingMode() == true && (selectedParent?.swimmeetId  ?: 0) > 0) {
            Collections.sort(sourceList,object : Comparator<BaseVideo> {
                override fun compare(o1: BaseVideo, o2: BaseVideo): Int {
                    val o1EventNo = o1.eventNumber
                    val o2EventNo = o2.eventNumber
                    val o1Value = Utils.parseFloat(o1EventNo)
                    val o2Value = Utils.parseFloat(o2EventNo)
                    if (o1Value == o2Value && o1EventNo.equals(o2EventNo, ignoreCase = true)) return o2.createdDate.compareTo(o1.createdDate)
                    return o1Value.compareTo(o2Value)
                }
            })
            return
        }
        super.sort(sourceList, order, descending)
    }

    override fun initEmptyView(rootView: View?, group: SectionListView.Section<*>?) {
        // The empty message depends on whether only uploaded videos are offered.
        if (rootView is TextView) {
            val tv: TextView = rootView as TextView
            rootView.text = UIHelper.getResourceString(if (showUploadedVideoOnly) R.string.no_uploaded_video_msg else R.string.no_video_msg)
            OnDeckFactory.changeTextViewTypeFace(tv)
        }
    }

    /**
     * The listener is detached while the box is updated, so that mirroring the list's select-all
     * state does not call selectAllSection back.
     */
    override fun selectOrUnSelectAll(selectAll: Boolean) {
        if (selectedParent != null) {
            selectAllAction?.setOnCheckedChangeListener(null)
            selectAllAction?.setChecked(selectAll)
            selectAllAction?.setOnCheckedChangeListener(listener)
        }
    }

    /**
     * At the top level, every row goes into one open section titled after the current tab. Inside
     * a meet, rows are grouped by trimmed event number, with null or blank numbers sharing one
     * section. Sections appear in the order their first row appears, so they follow the earlier
     * sort.
     */
    override fun getSections(
        items: MutableList<out BaseVideo>,
        orderCriteria: SortCriterion?
    ): List<SectionListView.Section<BaseVideo>> {
        val groups: MutableList<SectionListView.Section<BaseVideo>> = java.util.ArrayList()
        if (items.size == 0) return groups
        if (selectedParent == null) {
            val group = SectionListView.Section<BaseVideo>()
            group.setTitle(resources.getString(
                if (isPenddingMode() == true)
                    R.string.pending_uploads else R.string.uploaded
            ))
            group.setOpenned(true)
            group.items = items as MutableList<BaseVideo?>?
            groups.add(group)
            return groups
        }
        val parentGroups: MutableMap<String?, SectionListView.Section<BaseVideo>?> = HashMap()
        for (item in items) {
            val videoOnParent = StringUtils.trimToNull(item?.eventNumber)
            val inParent: Boolean = (item?.numberOfEvents ?: 0) > 0

            var group = parentGroups[videoOnParent]
            if (group == null) {
                group = SectionListView.Section()
                // The section title is the meet title when the video has no events, the unassigned
                // label when the event title is empty, and otherwise the display event title.
                group.title = if (!inParent) item?.swimmeetTitle  else if (StringUtils.isEmpty(item?.eventTitle)) UIHelper.getResourceString(R.string.label_unassigned) else item?.displayEventTitle
                group.setId(Utils.getRandomInt())
                group.items = java.util.ArrayList<BaseVideo?>()
                parentGroups[videoOnParent] = group
            }
            group?.items?.add(item)

            // Each section is kept in the result list only once, although many rows are added to
            // it.
            if (!groups.contains(group)) {
                groups.add(group as SectionListView.Section<BaseVideo>)
            }
        }
        return groups
    }
    //endregion

    override fun handleBackPressed(): Boolean {
        // Back from an open meet clears the search keywords, hides the keyboard and reloads the
        // top-level pending list, and reports the press as handled.
        if (isPenddingMode() ==true && selectedParent != null) {
            selectedParent = null

            filterBar?.getKeywordsEditText()?.setText(null)
            UIHelper.hideSoftKeyboard(filterBar?.getKeywordsEditText())
            loadData()
            return true
        }
        return super.handleBackPressed()
    }

    companion object {
        const val SELECTED_INDEX = "VideoUploadFragment.selected.index"
        /**
         * Counts only as uploading when the video is stored locally, has status Uploading or
         * Pending, and MediaManager also reports its file as uploading or queued.
         */
        fun isUploading(item: BaseVideo?): Boolean {
            if (item == null) return false
            return item.localId > 0 && (item.uploadStatus == UploadStatus.Uploading || item.uploadStatus == UploadStatus.Pending) && MediaManager.getInstance()
                .isUploadingOrPending(item.localVideoFilePath)
        }

        /**
         * Asks for confirmation first. Yes cancels the upload by localId through MediaManager
         * inside a Task; No does nothing.
         */
        fun cancelUpload(context: Context?, localVideoId: Int) {
            val activity = UIUtil.scanForActivity(context) as? BaseActivity
            val askCancelTitle = "Cancel upload"
            val askCancelMsg = "Do you want to cancel upload this video?"
            UIUtil.askAndExecute(
                context,
                askCancelTitle,
                askCancelMsg,
                "YES",
                "NO",
                {
                    Invoker.invoke(object : Task<Void?, Void?>() {
                        override fun operate(vararg params: Void?): Void? {
                            MediaManager.getInstance().cancelUploadVideo(localVideoId)
                            return null
                        }

                        override fun updateUI(param: Void?) {}
                    }, activity?.defaultProgressWatcher)
                },
                { })
        }

        /**
         * Skips videos that already have a server id or a wistiaId, that lack a local file, or
         * that are processing or uploading. Keeps Pending or Failed videos that the media provider
         * is not uploading at the moment. For example, a Failed local clip with a file path is
         * kept, while one that already has a server id is dropped.
         */
        fun needUploadVideos(videos: List<out BaseVideo>?): MutableList<BaseVideo> {
            val needUploadVideos = mutableListOf<BaseVideo>()
            if (videos.isNullOrEmpty()) return needUploadVideos
            for (video in videos) {
                if (video.id > 0 || !TextUtils.isEmpty(video.wistiaId)) continue
                if ( TextUtils.isEmpty(video.localVideoFilePath)
                    || BaseVideo.isProcessingVideo(video)
                    || video.uploadStatus == UploadStatus.Uploading
                ) continue
                LogUtil.d("Upload status --> " + video.localVideoFilePath + " ---> " + video.uploadStatus)
                if ((video.uploadStatus == UploadStatus.Pending || video.uploadStatus == UploadStatus.Failed) && !MediaManager.getInstance()
                        .currentMediaProvider.isUploadingFile(video.localVideoFilePath)
                ) {
                    needUploadVideos.add(video)
                }
            }

            return needUploadVideos
        }

        /**
         * Each video is reloaded from local storage by localId, so the upload uses the stored
         * record. Ids that cannot be found are logged and skipped.
         */
        fun uploadVideos(sources: List<BaseVideo?>?) {
            if (sources == null) return
            for (videoClip in sources) {
                if (videoClip == null) continue
                val currentVideoClip: BaseVideo? =
                    LocalStorageManager.getStorageManager().getVideo(videoClip.localId)
                if (currentVideoClip == null) {
                    LogUtil.d("No video not found to upload -- " + videoClip.localId)
                    continue
                }
                println("current status = ${currentVideoClip.uploadStatus}, ${currentVideoClip.localId}")

                MediaManager.getInstance().uploadVideo(currentVideoClip)
            }
        }

        /**
         * Local videos (localId above 0) are written to local storage. Server-only videos (id
         * above 0) are sent together in one updateVideos call, and videos with neither are
         * ignored. updateUI then posts "video_changed" with the sent videos, clears the video
         * cache and runs afterFinish.
         */
        fun saveVideo(context: Context?, inputVideos: List<out BaseVideo>, afterFinish: Runnable?) {
            val task : Task<Void?, Void?>? = object : Task<Void?, Void?>() {
                val sends = ArrayList<BaseVideo>()


                override fun operate(vararg params: Void?): Void? {
                    for (item in inputVideos) {
                        if(item.localId >0) {
                            LocalStorageManager.getStorageManager().updateVideoInfo(item.localId, item);
                            continue
                        }
                        if(item.id >0) {
                            sends.add(item);
                        }
                    }
                    if(sends.size >0)
                    {
                        val videoService: IVideoService =
                            ServiceFactory.get(IVideoService::class.java)
                        videoService.updateVideos(sends.toTypedArray())
                    }
                    return null
                }
                override fun updateUI(result: Void?) {

                    if(sends.size >0)
                    {
                        val messageEvent = MessageEvent("video_changed")
                        messageEvent.extraData = sends
                        EventBus.getDefault().post(messageEvent)
                    }

                    LocalDataManager.getInstance().clearVideoCache()

                    afterFinish?.run()
                }
            }

            val activity = UIUtil.scanForActivity(context) as? BaseActivity
            Invoker.invoke(
                task,
                activity?.getDefaultProgressWatcher("Uploading video")
            )
        }
    }
}
