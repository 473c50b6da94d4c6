/*
 * Shows one member's videos in a pull-to-refresh list or grid, grouped into sections by the chosen
 * sort option. A bottom action toolbar offers edit and remove for the selected videos. loadData
 * fetches the videos through IVideoService, then showVideos stores the raw list and passes the
 * sections from getSections to an anonymous SectionRecyclerListView. Every callback of that list
 * delegates back into this view. The raw list is kept so that a new sort choice regroups it
 * without another fetch. The list/grid choice is saved in Pref under a key built from the class
 * name.
 */
package com.elrafen.ama.member

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior as MaterialBottomSheetBehavior
import com.onegravity.rteditor.spans.BoldSpan
import com.elrafen.core.R
import com.elrafen.core.databinding.MemberVideosViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dataviews.models.SortValue
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IVideoService
import com.elrafen.mainset.service.request.MemberVideoBrowseParam
import com.elrafen.mainset.ui.behavior.BottomSheetBehavior
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.mainset.videoupload.MediaManager
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.managers.OnDeckFactory
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.video.library.general.VideoProducerGeneralFragment
import com.elrafen.video.producer.VideoProducerFragment
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.AbstractSelectionView
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionListView.Section
import com.vn.daltenor.widget.SectionRecyclerListView

import java.text.DateFormat
import java.util.Date

import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberVideosView : PersonInfoView {
    /**
     * Set in inflateContentView; every later access goes through safe calls or the bottomBehavior
     * null check.
     */
    private var binding: MemberVideosViewBinding? = null

    private var selectedSortValue: SortValue? = null
    /**
     * The last unsorted list passed to showVideos; setSelectedSortValue regroups from it without
     * reloading.
     */
    private var baseVideoList: List<BaseVideo>? = null
    private var sectionListView: SectionRecyclerListView<BaseVideo>? = null

    /**
     * Held so that a row click inside the sort dialog can dismiss the dialog that contains it.
     */
    private var sortDialog: AlertDialog? = null

    constructor(context: Context?): super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    /**
     * Every call to show() fetches the member's videos again.
     */
    override fun show() {
        loadData()
    }

    override fun setTitle(title: String) {

    }

    /**
     * Sticky delivery means a "video_removed" event posted before this view subscribed is still
     * received; any other MessageEvent is ignored.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        if (messageEvent.isMe("video_removed")) {
            loadData()
        }
    }

    /**
     * Inflates the binding attached to this view, then builds the section list and inserts it at
     * index 0 of videosContent. It also wires the header buttons and hides the action sheet after
     * the first layout.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        binding = MemberVideosViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Each override forwards to a private method of this view, so changes to row layout,
        // checkboxes, ids or clicks belong in those methods rather than here.
        sectionListView = object : SectionRecyclerListView<BaseVideo>(getContext()) {
            override fun getHeaderCheckableViewId(): Int {
                return this@MemberVideosView.getHeaderCheckableViewId()
            }

            override fun getItemCheckableViewId(): Int {
                return this@MemberVideosView.getItemCheckableViewId()
            }

            override fun createHeaderItemId(group: Section<BaseVideo>): Int {
                return this@MemberVideosView.getHeaderId(group)
            }

            override fun createChildItemId(data: BaseVideo): Int {
                return this@MemberVideosView.getChildItemId(data)
            }

            override fun getCheckboxVisibility(group: Section<BaseVideo>, groupPosition: Int): Int {
                return this@MemberVideosView.getCheckboxVisibility(group, groupPosition)
            }

            override fun getCheckboxVisibility(data: BaseVideo, groupPosition: Int, childPosition: Int): Int {
                return this@MemberVideosView.getCheckboxVisibility(data, groupPosition, childPosition)
            }

            override fun showNoResultView(): Boolean {
                return this@MemberVideosView.showNoResultView()
            }

            override fun initEmptyView(view: View, group: Section<*>?) {
                super.initEmptyView(view, group)
                this@MemberVideosView.initEmptyView(view);
            }

            override fun onSelectionChanged() {
                super.onSelectionChanged()
                this@MemberVideosView.onSelectionChanged()
            }

            override fun allowListViewSupportNestedScroll(): Boolean {
                return true
            }

            override fun supportPullToRefresh(): Boolean {
                return true
            }

            // The refresh spinner is stopped first. resetData then clears the cached videos for
            // this owner type in LocalDataManager before loadData fetches from the service.
            override fun onRefresh() {
                doneRefresh()
                this@MemberVideosView.resetData()
                this@MemberVideosView.loadData()
            }

            // The pinned header shows the same title and item count as the normal group header
            // built in initHeaderView.
            override fun onBindStickyHeader(view: View, groupPosition: Int) {
                val section = sections[groupPosition]
                view.findViewById<TextView>(R.id.workoutList_header_title).text = section.title
                view.findViewById<TextView>(R.id.workoutList_header_total).text = section.items.size.toString()
                view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            override fun onBindChildViewHolder(view: View, groupPosition: Int,
                                               childPosition: Int, child: BaseVideo) {
                val section = sections[groupPosition]
                this@MemberVideosView.initItemView(view, section, groupPosition, child, childPosition)

                val divider = view.findViewById<View>(R.id.menu_divider)
                // Hides the divider under the last item of each section only; for a section of 3
                // items, child 2 has no divider and children 0 and 1 do.
                divider?.visibility = if (childPosition == section.items.size - 1) View.GONE else View.VISIBLE
            }

            override fun onBindGroupViewHolder(view: View, groupPosition: Int,
                                               group: Section<BaseVideo>) {
                this@MemberVideosView.initHeaderView(view, group, groupPosition)

                val arrowView = view.findViewById<ImageView>(R.id.menu_item_header_arrow)
                // The arrow is shown only while the group is open.
                arrowView?.visibility = if (group.isOpenned) View.VISIBLE else View.GONE

                val dividerView = view.findViewById<View>(R.id.headerDividerView)
                // The header divider is drawn only for a closed, visible group that is not the
                // last group.
                dividerView?.visibility = if (groupPosition == groupCount - 1 || group.isOpenned || group.isHidden) View.GONE else View.VISIBLE
            }

            // Items are matched by id alone when the list compares videos.
            override fun equals(data: BaseVideo, other: BaseVideo): Boolean {
                return data.id == other.id
            }

            override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): View {
                return this@MemberVideosView.inflateItemView()
            }

            override fun onCreateGroupViewHolder(parentViewGroup: ViewGroup, viewType: Int): View {
                return this@MemberVideosView.inflateHeaderView()
            }

            override fun onCreateGridChildViewHolder(childViewGroup: ViewGroup, viewType: Int): ChildViewHolder<*>? {
                val holder = this@MemberVideosView.getGridItemHolder(viewType)
                // Any holder that is not a ChildViewHolder becomes null here.
                return holder as? ChildViewHolder<*>
            }

            override fun onBindGridChildViewHolder(viewHolder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, child: BaseVideo) {
                val section = sections[groupPosition]
                this@MemberVideosView.setupGridItem(viewHolder, childPosition, child, section)
            }
        }.apply {
            // Several videos can be checked at once; each change ends in onSelectionChanged, which
            // drives the action toolbar.
            setSelectionMode(SectionListView.SelectionMode.MultiSelection)
            setOnItemClicked(object : ListView.OnItemClicked<Any> {
                override fun clicked(position: Int, data: Any): Boolean {
                    // A click on a Section header returns the result of onHeaderClicked, which is
                    // false. A click on any other item opens the video editor and reports the
                    // click as handled.
                    return if (data is Section<*>) {
                        this@MemberVideosView.onHeaderClicked(position, data)
                    } else {
                        this@MemberVideosView.onItemClicked(position, data as? BaseVideo);
                        true
                    }
                }
            })
        }

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        binding?.videosContent?.addView(sectionListView, 0, params)
        // The list and grid buttons run the same toggle, so tapping either one flips the mode and
        // then recolours both buttons.
        binding?.btnList?.setOnClickListener {
            changeDisplayMode()
            setDisplayModeButtons()
        }
        binding?.btnGrid?.setOnClickListener {
            changeDisplayMode()
            setDisplayModeButtons()
        }
        binding?.btnToggle?.setOnClickListener { v -> controlBtnToggle(v) }
        binding?.btnSort?.setOnClickListener { showSortView() }
        setDisplayModeButtons()

        // Runs only after the toolbar has been laid out, because the bottom sheet behavior can set
        // its state reliably only then. The listener removes itself so it runs once.
        val viewTreeObserver = binding?.toolBar!!.viewTreeObserver
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding?.toolBar!!.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    // keep the actions toolbar hidden until something is selected
                    val bottomSheetBehavior = bottomBehavior
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.state = MaterialBottomSheetBehavior.STATE_HIDDEN
                    }
                }
            })
        }

        return binding!!.root
    }

    /**
     * The Boolean in the view tag says what the next tap does; a missing or non-Boolean tag counts
     * as false. From false the tap collapses every section, shows the "more" icon and stores true,
     * so the following tap expands again.
     */
    private fun controlBtnToggle(view: View) {
        val isExpand = view.getTag()?.run {
            this as? Boolean
        }.safe(false)
        if (isExpand) {
            sectionListView?.expandAll()
            binding?.btnToggle?.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_collapse_less_white_24dp))
        } else {
            sectionListView?.collapseAll()
            binding?.btnToggle?.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_collapse_more_white_24dp))
        }
        view.setTag(!isExpand)
    }

    /**
     * With no sort chosen yet, the dialog preselects the default sort value. The green check,
     * however, compares each row with selectedSortValue itself, which getSections fills only once
     * a non-empty list has been grouped.
     */
    private fun showSortView() {
        val context = context;
        val listData = getSortList()
        val selectedValue = if (selectedSortValue != null) selectedSortValue else getDefaultSortValue()

        sortDialog = GuiUtil.showSelection(context, "SORT VIDEO BY", "", listData,
                listOf(selectedValue),
                null, null,
                { view: View, position: Int, data: SortValue, currentSelectedItem: Boolean ->
                    val titleTextView = if (view is TextView) view else view.findViewById<TextView>(R.id.titleTextView)!!
                    titleTextView.setPadding(UIHelper.dpToPixel(5).toInt(), 0, UIHelper.dpToPixel(10).toInt(), 0)
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            context.resources.getDimensionPixelSize(R.dimen.largeFontSize).toFloat())
                    titleTextView.setCompoundDrawablePadding(UIHelper.dpToPixel(5).toInt())
                    titleTextView.setTypeface(UIHelper.defaultAppRegularFont)
                    titleTextView.setGravity(Gravity.CENTER_VERTICAL)
                    titleTextView.text = data.name
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                            if (data == selectedSortValue) R.drawable.checked_green else R.drawable.checked_white,
                            0, 0, 0
                    )
                    // Tapping a row applies the sort right away and closes the dialog; there is no
                    // separate confirm step.
                    titleTextView.setOnClickListener {
                        setSelectedSortValue(data)
                        sortDialog?.dismiss()
                    }
                },
                null, AbstractSelectionView.SelectionViewType.NONE
        )
    }

    /**
     * Sets the sort icon from isAsc and resets the toggle button to its expanded state with tag
     * false, because regrouping opens every section again. It then regroups the stored list, or an
     * empty list if nothing has loaded.
     */
    private fun setSelectedSortValue(sortValue: SortValue) {
        this.selectedSortValue = sortValue
        binding?.btnSort?.setImageDrawable(UIHelper.getDrawable(if (sortValue.isAsc) R.drawable.ic_sort_ascending_24dp else R.drawable.ic_sort_descending_24dp))
        binding?.btnToggle?.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_collapse_less_white_24dp))
        binding?.btnToggle?.setTag(false)
        showVideos(baseVideoList ?: emptyList())
    }

    /**
     * The active mode's button is tinted blue and the other gray.
     */
    private fun setDisplayModeButtons() {
        val mode = getCurrentDisplayMode()
        var btnColorStateList: ColorStateList = UIHelper.getResourceColorStateList(if (mode == ListView.DisplayMode.List) R.color.icon_mono_blue else R.color.secondary_dark_gray)
        UIHelper.setImageTintList(binding?.btnList, btnColorStateList)
        btnColorStateList = UIHelper.getResourceColorStateList(if (mode == ListView.DisplayMode.Grid) R.color.icon_mono_blue else R.color.secondary_dark_gray)
        UIHelper.setImageTintList(binding?.btnGrid, btnColorStateList)

        // The toggle is reset to its expanded state because display sections start open.
        binding?.btnToggle?.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_collapse_less_white_24dp))
        binding?.btnToggle?.setTag(false)
    }

    /**
     * A null video yields an empty list for the editor, and a null isEditable counts as editable.
     */
    private fun onItemClicked(position: Int, videoNullable: BaseVideo?) {
        VideoProducerFragment.startEditVideo(context, listOfNotNull(videoNullable),
                videoNullable?.isEditable ?: true, null)
    }

    private fun onHeaderClicked(position: Int, section: Section<*>?): Boolean {
        return false
    }

    /**
     * Flattens the selected items of every section into one list. Any selection rebuilds and shows
     * the toolbar; none hides it.
     */
    private fun onSelectionChanged() {
        val selectedItems = ArrayList<BaseVideo>()
        for ((_, value) in sectionListView?.allselectedItemMap?: emptyMap()) {
            selectedItems.addAll(value)
        }
        if (selectedItems.size > 0) {
            showToolbar(selectedItems)
        } else {
            hideToolbar()
        }
    }

    private fun inflateHeaderView(): View {
        return LayoutInflater.from(context).inflate(R.layout.workout_listview_item_header, null, false)
    }

    private fun initEmptyView(view: View?) {
        if (view is TextView) {
            view.text = "No Video data for current Member."
            UIHelper.formatAMAEmptyDataView(view)
            OnDeckFactory.changeTextViewTypeFace(view)
        }
    }

    /**
     * Sections without a title use their index in the current section list, or -1 if not found.
     * Titled sections use the title's hashCode, so two sections with the same title get the same
     * id.
     */
    private fun getHeaderId(section: Section<BaseVideo>): Int {
        return if (section.title == null) sectionListView?.getSections()?.indexOf(section).safe(-1) else section.title.hashCode()
    }

    private fun getChildItemId(item: BaseVideo): Int {
        return item.id
    }

    /**
     * Used for non-pinned headers; fills the title and item count and forces full-width,
     * wrap-height list layout params.
     */
    fun initHeaderView(view: View, group: Section<*>, groupPosition: Int) {
        view.findViewById<TextView>(R.id.workoutList_header_title).text = group.title
        view.findViewById<TextView>(R.id.workoutList_header_total).text = group.items.size.toString()
        view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The view type is ignored; every grid cell uses the general grid item layout and holder.
     */
    private fun getGridItemHolder(type: Int): RecyclerView.ViewHolder? {
        val view = LayoutInflater.from(context).inflate(R.layout.video_gridview_item_general, null)
        return VideoProducerGeneralFragment.GridVideoItemViewHolder(view)
    }

    /**
     * IMPORT VIDEO COMPONENT METHODS
     **/
    private fun getHeaderCheckableViewId(): Int {
        return R.id.workoutList_header_checkAll // ref workout_listview_item_header.xml
    }

    private fun getItemCheckableViewId(): Int {
        return R.id.video_checkbox // ref video_listview_item_general.xml
    }

    /**
     * Binds only GridVideoItemViewHolder holders; any other holder type is left untouched.
     */
    private fun setupGridItem(holder: RecyclerView.ViewHolder?, position: Int, data: BaseVideo, section: Section<BaseVideo>?) {
        if (holder is VideoProducerGeneralFragment.GridVideoItemViewHolder) {
            holder.initWith(data)
        }
    }

    private fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.video_listview_item_general, null, false)
    }

    private fun showNoResultView(): Boolean {
        return true
    }

    private fun isForceViewVideo(): Boolean {
        return false
    }

    private fun isImportVideo(): Boolean {
        return false
    }

    /**
     * Both mode flags return false here, so header visibility depends on the loop: the header
     * checkbox shows if at least one video in the section is editable, with null counted as
     * editable.
     */
    private fun getCheckboxVisibility(section: Section<BaseVideo>, groupPosition: Int): Int {
        if (isForceViewVideo()) return View.GONE
        if (isImportVideo()) return View.VISIBLE

        for (video in section.items) {
            if (video.isEditable == null || video.isEditable) {
                return View.VISIBLE
            }
        }

        return View.GONE
    }

    /**
     * The same rule for a single row: the checkbox is hidden only when isEditable is explicitly
     * false.
     */
    private fun getCheckboxVisibility(item: BaseVideo, groupPosition: Int, itemPosition: Int): Int {
        if (isForceViewVideo()) return View.GONE
        if (isImportVideo()) return View.VISIBLE

        return if (item.isEditable == null || item.isEditable) View.VISIBLE else View.GONE
    }

    /**
     * Collects the owner types of editable videos only into the caller's set, and reports whether
     * at least one editable video exists.
     */
    private fun checkEditableVideos(videos: List<BaseVideo>, types: MutableSet<Int>): Boolean {
        var containsEditableVideo = false
        for (video in videos) {
            if (video.isEditable == null || video.isEditable) {
                types.add(video.ownerType)
                containsEditableVideo = true
            }
        }

        return containsEditableVideo
    }

    /**
     * With no editable video selected, no actions are added and the toolbar gets an empty list,
     * which invalidateActions then hides. Remove is offered whenever any editable video is
     * selected. Edit is added only when exactly one video is selected, it is editable and its
     * owner type is not 2. Example: two editable videos selected gives only Remove.
     */
    private fun onSelectedItemsChanged(videos: List<BaseVideo>, toolbar: MsToolBar?) {
        val actionItems = ArrayList<MsToolBar.ActionItem>()

        val types = HashSet<Int>()

        if (checkEditableVideos(videos, types)) {
            if (videos.size == 1 && types.size == 1 && !types.contains(Integer.valueOf(2))) {
                //edit
                val editItem = MsToolBar.ActionItem(R.string.label_edit, R.drawable.ic_edit_video)
                // The handler reads the selection when tapped, not when built. It walks the
                // sections so the videos are collected in display order.
                editItem.setClickHandler(Runnable {
                    val checkedVideos = sectionListView?.allSelectedItems
                    if (checkedVideos != null) {
                        val editVideos = ArrayList<BaseVideo>()
                        val sections = sectionListView?.sections ?: emptyList()
                        for (section in sections) {
                            for (video in section.items) {
                                if (checkedVideos.contains(video)) {
                                    editVideos.add(video)
                                }
                            }
                        }

                        if (editVideos.size != 0) {
                            editVideosImpl(editVideos)
                        }
                    }
                })
                actionItems.add(editItem)
            }
            //remove
            val removeItem = MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white)
            // Passes the whole current selection, including non-editable videos, to the
            // confirm-and-delete flow.
            removeItem.setClickHandler(Runnable {
                val checkedVideos = sectionListView?.allSelectedItems
                if (checkedVideos != null && checkedVideos.size != 0) {
                    removeVideosImpl(checkedVideos)
                }

            })
            actionItems.add(removeItem)
        }

        LogUtil.d("Actions --> " + actionItems.size)
        toolbar?.let {
            toolbar.setItems(actionItems)
        }
    }

    /**
     * Videos with isEditable explicitly false are dropped, and nothing opens if none remain.
     */
    private fun editVideosImpl(videos: List<BaseVideo>) {
        val editableVideos = ArrayList<BaseVideo>()
        for (video in videos) {
            if (video.isEditable != null && !video.isEditable) {
                continue
            }

            editableVideos.add(video)
        }
        if (editableVideos.size == 0) {
            return
        }

        VideoProducerFragment.startEditVideo(context, editableVideos, true, null);
    }

    private fun removeVideosImpl(videos: List<BaseVideo>) {
        // After deletion the list is fetched again, so removed videos disappear and the counts
        // update.
        removeVideos(context, videos, Runnable { loadData() })
    }

    private fun initItemView(itemView: View, section: Section<BaseVideo>,
                             groupPosition: Int, item: BaseVideo, itemPosition: Int) {
        itemView.findViewById<TextView>(R.id.video_title).text = item.title
        // DateUtils.formatElapsedTime takes seconds, so a duration of 125 shows as "02:05"; a null
        // duration shows "00:00".
        itemView.findViewById<TextView>(R.id.video_duration).text = DateUtils.formatElapsedTime((item.duration ?: 0).toLong())
        itemView.findViewById<TextView>(R.id.video_size).text = FormatterUtil.countFileSize(item.size ?: 0L)
        itemView.findViewById<TextView>(R.id.video_created_time).text = DateFormatUtils.dateToString(item.createdDate, "MM/dd/yyyy")

        // The plural string is picked by the play count and then filled with the same count; it
        // prefixes the swimmeet, practice, class and general labels below.
        val count = String.format(UIHelper.getQuantityResourceString(context, R.plurals.label_video_play_count, item.plays), item.plays)
        itemView.findViewById<TextView>(R.id.video_play_count).text = count
        itemView.findViewById<TextView>(R.id.video_views).visibility = View.GONE

        val swimmeetTitle = item.swimmeetTitle
        itemView.findViewById<TextView>(R.id.swimmeet_views).visibility = if (StringUtils.isEmpty(swimmeetTitle)) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.swimmeet_views).text = "$count | $swimmeetTitle"

        val practiceName = item.practiceName
        itemView.findViewById<TextView>(R.id.practice_type).visibility = if (StringUtils.isEmpty(practiceName)) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.practice_type).text = "$count | $practiceName"

        val className = item.className
        itemView.findViewById<TextView>(R.id.class_type).visibility = if (StringUtils.isEmpty(className)) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.class_type).text = "$count | $className"

        // A row is labelled General only when its owner type compares equal to 0 and it has
        // neither a swimmeet title nor a practice name. The class name is not part of this test.
        val isGeneral = SortUtil.compareNumber(item.ownerType, 0) == 0 &&
                StringUtils.isEmpty(swimmeetTitle) &&
                StringUtils.isEmpty(practiceName)
        itemView.findViewById<TextView>(R.id.general_type).text = count + " | ${UIHelper.getResourceString(R.string.label_general)}"
        itemView.findViewById<TextView>(R.id.general_type).visibility = if (isGeneral) View.VISIBLE else View.GONE

        itemView.findViewById<TextView>(R.id.video_stroke).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.video_group_count).visibility = View.GONE
        val thumbnailImageView = itemView.findViewById<ImageView>(R.id.video_thumbnail)
        // An in-memory bitmap is used first; otherwise the image loader fetches thumbnailUrl.
        if (item.thumbnail != null) {
            thumbnailImageView.setImageBitmap(item.thumbnail)
        } else {
            UIHelper.getODImageLoader(itemView.context).load(thumbnailImageView, item.thumbnailUrl, 0, null)
        }


        val playImageView = itemView.findViewById<ImageView>(R.id.video_play)
        // The video is stored in the view tag so the click handler plays whichever video is bound
        // to this recycled row at tap time.
        playImageView.setTag(R.id.relatedTag, item)
        playImageView.setOnClickListener { v ->
            val item = v.getTag(R.id.relatedTag)
            val video = item as? BaseVideo
            if (video == null) {
                return@setOnClickListener
            }else{
                VideoPlayerView.showVideoView(context, video)
            }
        }
    }

    /**
     * Builds a browse request for the current person with owner type 3 and sends it through
     * Invoker, using the current activity's progress watcher if one exists.
     */
    private fun loadData() {
        val task = object : Task<Void, List<BaseVideo>>() {
            override fun getDescription(): String {
                return UIHelper.getResourceString(R.string.loading)
            }

            override fun operate(vararg voids: Void?): List<BaseVideo> {
                val param = MemberVideoBrowseParam(0, -1).apply {
                    ownerType = this@MemberVideosView.getOwnerType()
                    // A missing person gives the default value of safe() as the owner id.
                    ownerId = (this@MemberVideosView.person?.id).safe()
                    setSingleMember(true)
                }
                val videoResult = ServiceFactory.get(IVideoService::class.java).browseVideos(param)

                // A null service result is treated as an empty list rather than an error.
                return if (videoResult == null) ArrayList() else videoResult.items
            }

            // A null result goes to handleErrorInUI, which clears the list and shows the
            // processing-error dialog.
            override fun updateUI(baseVideos: List<BaseVideo>?) {
                println("baseVideos = ${if (baseVideos == null) "NULL" else "${baseVideos.size}"}" )
                if (baseVideos != null) {
                    showVideos(baseVideos);
                } else {
                    handleErrorInUI(null)
                }
            }

            override fun handleTimeout() {

            }

            // On failure the list is emptied first, so the counter and header buttons show zero
            // instead of stale data. Returning true reports the error as handled.
            override fun handleErrorInUI(throwable: Throwable?): Boolean {
                showVideos(ArrayList<BaseVideo>())
                GuiUtil.showErrorDialog(this@MemberVideosView.context,
                        UIHelper.getResourceString(R.string.dialog_message_data_processingError), null)
                return true
            }
        }

        val activity = BaseActivity.getInstance()
        Invoker.invoke(task, activity?.defaultProgressWatcher)
    }

    /**
     * Stores the list for later regrouping. The sections are built in operate and set on the list
     * in updateUI together with the counter, so counter and list change in one step.
     */
    private fun showVideos(dataList: List<BaseVideo>) {
        this.baseVideoList = dataList

        val task = object : Task<Void, List<BaseVideo>>() {
            var sections: List<Section<BaseVideo>>? = null

            override fun operate(vararg voids: Void?): List<BaseVideo>? {
                // getSections may also set selectedSortValue to the default as a side effect.
                sections = this@MemberVideosView.getSections(dataList)
                return dataList
            }

            override fun updateUI(items: List<BaseVideo>) {
                // The view-mode buttons are hidden when there are no videos.
                binding?.ltViewMode?.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
                showBaseComponent(items.size)
                this@MemberVideosView.setSections(sections)
            }

        }
        val activity = GuiUtil.scanForActivity(context) as? BaseActivity
        Invoker.invoke(task, activity?.defaultProgressWatcher)
    }

    /**
     * Sort and toggle buttons are hidden when the list is empty. Only the leading number is
     * enlarged, coloured and bold. Example: size 12 gives "12 VIDEOS" with spans over characters 0
     * to 2; size 1 gives "1 VIDEO", and size 0 gives "0 VIDEO".
     */
    private fun showBaseComponent(size: Int) {
        binding?.btnSort?.visibility = if (size > 0) View.VISIBLE else View.GONE
        binding?.btnToggle?.visibility = if (size > 0) View.VISIBLE else View.GONE
        val resultString = "$size ${if (size > 1) "VIDEOS" else "VIDEO"}"
        val sbText = SpannableString(resultString)
        sbText.setSpan(RelativeSizeSpan(1.2f), 0, size.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sbText.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue_text)), 0, size.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sbText.setSpan(BoldSpan(), 0, size.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.txtCountVideo?.text = sbText
    }

    /**
     * Used when no sort was chosen; its label contains "Video Type", so videos are grouped by
     * owner type.
     */
    private fun getDefaultSortValue(): SortValue {
        return SortValue(VIDEOTYPEAZ, VIDEOTYPEAZ, false)
    }

    /**
     * Each label is both the displayed name and the text that getKeyMapFromSortValue and
     * getSections search for "Video Type" or "Recorded Date". Any other label groups by title
     * initial.
     */
    private fun getSortList(): List<SortValue> {
        val retval = ArrayList<SortValue>()
        retval.add(getDefaultSortValue())
        retval.add(SortValue(VIDEOTYPEZA, VIDEOTYPEZA, true))
        retval.add(SortValue(RECORDEDNO, RECORDEDNO, true))
        retval.add(SortValue(RECORDEDON, RECORDEDON, false))
        retval.add(SortValue(VIDEOTITLEAZ, VIDEOTITLEAZ, false))
        retval.add(SortValue(VIDEOTITLEZA, VIDEOTITLEZA, true))
        return retval
    }

    /**
     * Converts an owner type code into a fixed section title; any code outside -2 to 5 falls into
     * "Other Videos".
     */
    private fun getVideoTypeFromOwnerType(ownerType: Int): String {
        when (ownerType) {
            -2 -> {
                return "Recent Videos"
            }
            -1 -> {
                return "My Videos"
            }
            0 -> {
                return "General"
            }
            1 -> {
                return "Practice"
            }
            2 -> {
                return "Swimmeet"
            }
            3 -> {
                return "Member"
            }
            4 -> {
                return "Workout"
            }
            5 -> {
                return "Class"
            }
            else -> return "Other Videos"
        }
    }

    /**
     * Returns the grouping key for one video. The key is the owner type label for "Video Type"
     * sorts, or the recorded date in the default locale's date format for "Recorded Date" sorts.
     * Otherwise it is the first character of the title, so "Kick drill" goes under "K", "kick"
     * under a separate "k", and an empty title under "".
     */
    private fun getKeyMapFromSortValue(sortValue: SortValue?, baseVideo: BaseVideo): String {
        if (sortValue?.name?.contains("Video Type").safe()) {
            return getVideoTypeFromOwnerType(baseVideo.ownerType)
        }

        if (sortValue?.name?.contains("Recorded Date").safe()) {
            return DateFormat.getDateInstance().format(baseVideo.recordedDate)
        }

        return if (TextUtils.isEmpty(baseVideo.title)) "" else baseVideo.title.substring(0, 1)
    }

    /**
     * Groups videos by the key from getKeyMapFromSortValue, then orders items within each group
     * and then the groups themselves; an empty or null list gives no sections.
     */
    private fun getSections(dataList: List<BaseVideo>?): List<Section<BaseVideo>> {
        val retval = ArrayList<Section<BaseVideo>>()
        if (dataList == null || dataList.size == 0) return retval

        val groups = HashMap<String, ArrayList<BaseVideo>>()
        if (selectedSortValue == null) selectedSortValue = getDefaultSortValue()

        for (item in dataList) {
            val st = getKeyMapFromSortValue(selectedSortValue, item)
            if (!groups.containsKey(st)) groups.put(st, ArrayList<BaseVideo>())
            groups[st]?.add(item)
        }

        for (pair in groups.entries) {
            val section = Section<BaseVideo>()
            val temp = pair.value
            // Items are sorted by recorded date inside a group only for non-date sorts, since date
            // sorts already put one calendar day in each group. isAsc true compares o1 with o2,
            // and false reverses the comparison.
            if (selectedSortValue?.name?.contains("Recorded Date") == false) {
                if (temp.size > 1) {
                    temp.sortWith(kotlin.Comparator { o1, o2 ->
                        return@Comparator if (selectedSortValue?.isAsc.safe())
                            o1.recordedDate.compareTo(o2.recordedDate)
                        else o2.recordedDate.compareTo(o1.recordedDate)
                    })
                }
            }

            section.isOpenned = true
            section.title = pair.key
            section.items = temp
            // The first item's recorded date is stored in extra; date sorts order the groups by
            // it.
            section.extra = temp[0].recordedDate
            retval.add(section)
        }

        // Date sorts compare the stored dates, and a missing date gives the default of safe().
        // Other sorts compare section titles as strings. In both cases isAsc true keeps natural
        // order and false reverses it.
        if (retval.size > 1) {
            retval.sortWith(kotlin.Comparator { group1, group2 ->
                if (selectedSortValue?.name?.contains("Recorded Date").safe()) {
                    val date1 = group1.extra as? Date
                    val date2 = group2.extra as? Date
                    return@Comparator if (selectedSortValue?.isAsc.safe()) date1?.compareTo(date2).safe() else date2?.compareTo(date1).safe()
                }

                if (selectedSortValue?.isAsc.safe())
                    return@Comparator group1.title.compareTo(group2.title)
                else group2.title.compareTo(group1.title)
            })
        }
        return retval
    }

    fun setSections(sections: List<Section<BaseVideo>>?) {
        // A null list clears the displayed sections.
        sectionListView?.sections = sections ?: emptyList()
    }

    private fun changeDisplayMode() {
        showDisplayMode(if (getCurrentDisplayMode() == ListView.DisplayMode.List) ListView.DisplayMode.Grid else ListView.DisplayMode.List)
    }

    /**
     * An empty stored value means List. A stored value is read back with DisplayMode.valueOf, so
     * it has to be a valid enum name.
     */
    private fun getCurrentDisplayMode(): ListView.DisplayMode {
        val modeText = Pref.getInstance()[getDisplayModeKey(), ""]
        return if (TextUtils.isEmpty(modeText)) ListView.DisplayMode.List else ListView.DisplayMode.valueOf(modeText)
    }

    /**
     * Applies the mode to the list and saves its name so the choice survives recreating this view.
     */
    private fun showDisplayMode(displayMode: ListView.DisplayMode?) {
        sectionListView?.setDisplayMode(displayMode)
        Pref.getInstance()[getDisplayModeKey()] = displayMode?.name
    }

    private fun getDisplayModeKey(): String {
        // The key uses this class's runtime name, so each view class keeps its own list/grid
        // choice.
        return "display_mode_of ${this@MemberVideosView.javaClass.name}"
    }

    /**
     * The toolbar is cleared before the actions are rebuilt, so actions from the previous
     * selection never stay visible.
     */
    private fun showToolbar(selectedItems: List<BaseVideo>) {
        binding?.toolBar?.reset()
        onSelectedItemsChanged(selectedItems, binding?.toolBar)
        invalidateActions()
    }

    /**
     * The sheet is shown only if the rebuilt toolbar has at least one action; otherwise it is
     * hidden, for example when only non-editable videos are selected.
     */
    private fun invalidateActions() {
        val behavior = bottomBehavior
        val count = binding?.toolBar?.items?.size.safe()

        if (count > 0) {
            behavior?.show()
            binding?.toolBar?.visibility = View.VISIBLE
            binding?.toolBar?.requestLayout()
            LogUtil.d("Show actions toolbar --> $behavior item count $count")
        } else {
            LogUtil.d("Hide actions")
            hideToolbar()
        }
    }

    /**
     * With a bottom sheet behavior the sheet slides away; without one the toolbar is simply set to
     * GONE.
     */
    private fun hideToolbar() {
        val behavior = bottomBehavior
        if (behavior != null) {
            behavior.hide()
            binding?.toolBar?.requestLayout()
        } else {
            binding?.toolBar?.visibility = View.GONE
        }
    }

    /**
     * MaterialBottomSheetBehavior.from throws when the toolbar has no bottom sheet behavior in a
     * CoordinatorLayout; that exception, or a behavior that is not the app's BottomSheetBehavior
     * subtype, yields null.
     */
    val bottomBehavior: BottomSheetBehavior<*>?
        get() {
            return if (binding != null && binding?.toolBar != null) {
                try {
                    val b = MaterialBottomSheetBehavior.from(binding?.toolBar!!)
                    b as? BottomSheetBehavior<*>
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }

    /**
     * Clears the cached video list for owner type 3, so the refresh does not reuse stored data.
     */
    private fun resetData() {
        LocalDataManager.getInstance().setAllVideos(getOwnerType(), null)
    }

    /**
     * Owner type 3 is used both for the browse request and for the cache key.
     */
    private fun getOwnerType(): Int {
        return 3
    }


    companion object {
        /**
         * These labels are shown in the sort dialog and also matched by substring, so renaming
         * them changes how videos are grouped and ordered.
         */
        private const val VIDEOTYPEAZ = "Video Type(A - Z)"
        private const val VIDEOTYPEZA = "Video Type(Z - A)"
        private const val VIDEOTITLEAZ = "Video Title(A - Z)"
        private const val VIDEOTITLEZA = "Video Title(Z - A)"
        private const val RECORDEDNO = "Recorded Date(Newest - Oldest)"
        private const val RECORDEDON = "Recorded Date(Oldest - Newest)"

        /**
         * Asks for confirmation with the video count and returns the dialog. Cancel does nothing.
         * Confirm deletes the videos through Invoker and runs whenDone only after the deletion
         * task completes.
         */
        fun removeVideos(context: Context, videos: List<BaseVideo>, whenDone: Runnable?): AlertDialog {
            val message = String.format(UIHelper.getResourceString(R.string.remove_videos_confirm), videos.size)
            val dialog = UIUtil.askAndExecute(
                    context,
                    message,
                    UIHelper.getResourceString(R.string.label_remove),
                    UIHelper.getResourceString(R.string.label_cancel),
                    Runnable {
                        if (videos.isEmpty()) return@Runnable
                        val localVideos = ArrayList<BaseVideo>()
                        val videoIds = ArrayList<Int>()
                        // A video with a positive localId is deleted on the device only, even if
                        // it also has a server id. One with only a positive server id is deleted
                        // on the server, and one with neither is skipped.
                        for (video in videos) {
                            if (video.localId > 0) {
                                localVideos.add(video)
                            } else if (video.id > 0) {
                                videoIds.add(video.id)
                            }
                        }

                        val task = object : Task<Void, Unit>() {
                            override fun getDescription(): String {
                                return UIHelper.getResourceString(R.string.loading)
                            }

                            override fun operate(vararg voids: Void?) {
                                if (videoIds.size > 0) {
                                    // Server ids are sent as one comma-joined string; ids 12 and
                                    // 45 become "12,45".
                                    ServiceFactory.get(IVideoService::class.java).deleteVideos(StringUtils.join(videoIds, ","))
                                }

                                if (localVideos.size > 0) {
                                    MediaManager.getInstance().deleteVideos(localVideos);
                                }

                            }

                            override fun updateUI(unit: Unit) {
                                whenDone?.run()
                            }
                        }
                        // The progress watcher comes from the activity found from the given
                        // context, and is null if none is found.
                        val activity = UIUtil.scanForActivity(context) as? BaseActivity
                        Invoker.invoke(task, activity?.defaultProgressWatcher)
                    },
                    Runnable { }
            )

            return dialog
        }
    }
}
