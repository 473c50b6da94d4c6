/*
 * Shows the producer's classes as a searchable, sortable, sectioned list with an all/active/past
 * status selector. beforeLoadData fetches the class list from the video service only when the
 * LocalDataManager cache for the current onlyIncludeVideo mode is empty, and resetData clears that
 * cache so the next load fetches again. initLeftSections runs a background Task that reads the
 * cache and builds sections with getVideoSections. That method filters by search text, groups and
 * sorts by the chosen criterion, keeps only classes matching currentStatus, and posts a
 * DETAIL_CLASS_VIDEOS event when the arguments name a class. onEvent receives that event and opens
 * the class detail.
 */
package com.elrafen.gomotion.video.library.classes

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.SimpleArrayMap
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.gomotion.R
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.ClassVideoInfo
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IVideoService
import com.elrafen.mainset.service.request.VideoBrowseParam
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.NameValue
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.iinterface.ICancelableTask
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.SectionListView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class VideoProducerClassesFragment :
    Hilt_VideoProducerClassesFragment() {
    /**
     * These strings serve both as the sort item labels and as the titleKey values getVideoSections
     * compares against, so a label change must keep both uses equal or grouping falls back to a
     * single unnamed section.
     */
    companion object {
        const val PROGRAMSAZ = "Programs (A - Z)"
        const val PROGRAMSZA = "Programs (Z - A)"
        const val CLASSTITLEAZ = "Class Title (A - Z)"
        const val CLASSTITLEZA = "Class Title (Z - A)"
    }

    override val videoProducerViewModel: VideoRelatedClassViewModel by viewModels()

    /**
     * Starts as ACTIVE to match the item with id 1 that setupSelection pre-checks; the selector's
     * value listener is the only code that changes it.
     */
    private var currentStatus: ClassVideoInfo.Status = ClassVideoInfo.Status.ACTIVE
    override fun getTitle(): String {
        val title = super.getTitle()
        return if (!TextUtils.isEmpty(title)) title else getString(R.string.class_videos)
    }

    /**
     * Besides the base check, a batch of videos counts as related when any video's classId equals
     * the id of the currently selected class; with nothing selected or an empty list the result is
     * false.
     */
    override fun relatedWithMe(videos: List<BaseVideo>?): Boolean {
        val relatedWithMe = super.relatedWithMe(videos)
        if (relatedWithMe) return relatedWithMe
        if (selectingItem == null) return false
        if (!videos.isNullOrEmpty() && selectingItem != null) {
            val selectingItem = selectingItem as ClassVideoInfo
            for (video in videos) {
                if (video.classId == selectingItem.id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Each onlyIncludeVideo mode has its own cache slot, and the service is called only when that
     * slot is null. Repeated loads reuse the cached list until resetData nulls it. Items go
     * through fetchVideoStats before being stored, so cached entries are the ones the count column
     * later reads.
     */
    override fun beforeLoadData(videos: List<BaseVideo>?) {
        val browseParam = VideoBrowseParam()
        browseParam.ownerType = from(relatedType)
        val onlyIncludeVideo = videoProducerViewModel.onlyIncludeVideo
        browseParam.setOnlyHasVideo(onlyIncludeVideo)
        val videoServiceClient = ServiceFactory.get(
            IVideoService::class.java
        )
        if (onlyIncludeVideo
            && LocalDataManager.getInstance().classHasVideoInfos == null
        ) {
            val browseClassVideos = videoServiceClient.browseClassVideos(browseParam)
            val classVideoInfo = browseClassVideos.items
            fetchVideoStats(classVideoInfo)
            LocalDataManager.getInstance().classHasVideoInfos = classVideoInfo
        } else if (!onlyIncludeVideo
            && LocalDataManager.getInstance().classNoVideoInfos == null
        ) {
            val browseClassVideos = videoServiceClient.browseClassVideos(browseParam)
            val classVideoInfo = browseClassVideos.items
            fetchVideoStats(classVideoInfo)
            LocalDataManager.getInstance().classNoVideoInfos = classVideoInfo
        }
    }

    override fun getDetailTitle(): String =
        resources.getString(R.string.class_videos)

    /**
     * Only the cache slot for the current mode is cleared; the other mode keeps its data and is
     * not refetched when the mode switches back.
     */
    override fun resetData() {
        super.resetData()
        if (videoProducerViewModel.onlyIncludeVideo) LocalDataManager.getInstance().classHasVideoInfos =
            null else LocalDataManager.getInstance().classNoVideoInfos = null
    }

    override fun createLeftChildItemId(data: ClassVideoInfo): Int {
        return data.id
    }

    /**
     * The exclusiveSelection argument switches the row's checkable view between a radio button and
     * a checkbox; a missing argument or missing bundle gives the checkbox.
     */
    override fun getItemLeftCheckableViewId(): Int {
        return if (arguments?.getBoolean("exclusiveSelection", false) == true) R.id.radioButton else R.id.checkBox
    }

    override fun getNameOfModel(data: ClassVideoInfo?): String? {
        return data?.className
    }

    override fun initLeftItemView(
        view: View,
        section: SectionListView.Section<ClassVideoInfo>,
        groupPosition: Int,
        data: ClassVideoInfo,
        itemPosition: Int
    ) {
        // Safe casts mean a layout without these ids leaves the fields null and the text or
        // visibility updates are skipped.
        val txtName = view?.findViewById<View>(R.id.classTitle) as? TextView
        txtName?.text = data.className
        val txtCount = view?.findViewById<View>(R.id.countVideo) as? TextView
        val bundle = arguments
        // The count shows only when arguments exist; show_video_info defaults to true inside a
        // bundle, but a fragment with no arguments hides the count. Null stats print a count of 0.
        if (bundle != null && bundle.getBoolean("show_video_info", true)) {
            val videoStats = data.videoStats
            txtCount?.text = String.format(
                getString(R.string.video_count),
                videoStats?.count ?: 0
            )
            txtCount?.visibility = View.VISIBLE
        } else {
            txtCount?.visibility = View.GONE
        }
        val indicatorView = view?.findViewById<View>(R.id.indicatorView)
        // The colour strip is visible only when programBgColor parses to a colour; an unparsable
        // or missing value hides it.
        val progColor = CommonUtil.getColorFromString(data.programBgColor)
        indicatorView?.visibility = if (progColor != null) View.VISIBLE else View.GONE
        if (progColor != null) indicatorView?.setBackgroundColor(progColor)
    }

    override fun createLeftItemView(childViewGroup: ViewGroup, viewType: Int): View {
        val mInflater = LayoutInflater.from(context)
        return mInflater.inflate(R.layout.classes_listview_item, null)
    }

    override fun supportLazyLoad(): Boolean {
        return false
    }

    override fun getLeftCheckboxVisibility(
        data: ClassVideoInfo?,
        groupPosition: Int,
        childPosition: Int
    ): Int {
        return View.VISIBLE
    }

    override fun onCreatePager(view: View?, savedInstanceState: Bundle?) {
        super.onCreatePager(view, savedInstanceState)
        searchView?.setHint(resources.getString(R.string.search_classes))
    }

    /**
     * Four fixed criteria with program ascending as default. Direction clicks are disabled, so the
     * direction comes only from which of the four items is chosen.
     */
    override fun onInitFilterBar() {
        val ownerAsc: SortCriterion = SortCriterion(PROGRAMSAZ)
        val ownerDesc: SortCriterion = SortCriterion(PROGRAMSZA, true)
        val titleAsc: SortCriterion = SortCriterion(CLASSTITLEAZ)
        val titleDesc: SortCriterion = SortCriterion(CLASSTITLEZA, true)
        searchView?.setSortItems(Arrays.asList(ownerAsc, ownerDesc, titleAsc, titleDesc))

        searchView?.setDefaultSortCriterion(ownerAsc)
        searchView?.setEnableSortDirectionClick(false)
    }

    override fun initLeftSections(
        videos: MutableList<out BaseVideo>, showProgress: Boolean,
        runWhenInitDone: Runnable
    ): ICancelableTask? {

        // Falls back to defaultCriterion when there is no search view or it has no criterion. The
        // value is captured here, so the task uses the criterion chosen when it was started.
        val tempSortCriterion: SortCriterion? =
            if (searchView != null)
                if (searchView?.sortCriterion != null)
                    searchView?.sortCriterion
                else defaultCriterion
            else defaultCriterion

        val sortCriterion = tempSortCriterion
        val task: Task<Any, List<SectionListView.Section<ClassVideoInfo>>> =
            object : Task<Any, List<SectionListView.Section<ClassVideoInfo>>>() {
                var classList: MutableList<ClassVideoInfo>? = null

                // Reads whichever cache slot matches the current mode; a null slot becomes an
                // empty list, which yields no sections. A task cancelled before it runs returns
                // null.
                override fun operate(vararg objects: Any?): List<SectionListView.Section<ClassVideoInfo>>? {
                    if (isCancelled) {
                        return null
                    }
                    classList = if (videoProducerViewModel.onlyIncludeVideo) { // only classes having videos
                        LocalDataManager.getInstance().classHasVideoInfos
                    } else { // all classes
                        LocalDataManager.getInstance().classNoVideoInfos
                    }
                    return getVideoSections(
                        sortCriterion, classList ?: mutableListOf()
                    )
                }

                // The tab counter uses the size of the whole cached list, not the number of items
                // left after search and status filtering.
                override fun updateUI(result: List<SectionListView.Section<ClassVideoInfo>>?) {
                    leftSectionListView?.setSections(result)
                    showTabCounter(classList?.size ?: 0)
                    runWhenInitDone?.run()
                }
            }
        // A progress watcher is attached only when progress was requested and the context resolves
        // to a BaseActivity; otherwise the task runs without one.
        var progressWatcher: IProgressWatcher? = null
        if (showProgress) {
            val baseActivity = GuiUtil.scanForActivity(context) as? BaseActivity
            if (baseActivity != null) progressWatcher = baseActivity.defaultProgressWatcher
        }
        return Invoker.invoke(task, progressWatcher)
    }

    /**
     * Filters, groups, sorts and status-filters in that order, then opens a class named in the
     * arguments. An empty input returns no sections before any argument check, so the detail event
     * is not posted.
     */
    override fun getVideoSections(
        sortCriterion: SortCriterion?,
        list: MutableList<out ClassVideoInfo>
    ): MutableList<SectionListView.Section<ClassVideoInfo>> {
        val sections = ArrayList<SectionListView.Section<ClassVideoInfo>>()
        if (list == null || list.isEmpty()) return sections
        val map: SimpleArrayMap<String, MutableList<ClassVideoInfo>> = SimpleArrayMap()
        val isOwnerSortKey =
            sortCriterion?.titleKey == PROGRAMSAZ || sortCriterion?.titleKey == PROGRAMSZA
        val isClassTitleSortKey =
            sortCriterion?.titleKey == CLASSTITLEAZ || sortCriterion?.titleKey == CLASSTITLEZA
        // Matching is a case-insensitive substring test; classes with a null className are never
        // removed by the search.
        val searchFilter: String? = searchView?.text
        for (classVideoInfo in list) {
            // Filter by the search text
            if (!searchFilter.isNullOrEmpty() && classVideoInfo.className != null &&
                !classVideoInfo.className.lowercase(Locale.getDefault())
                    .contains(searchFilter.lowercase(Locale.getDefault()))
            ) {
                continue
            }

            // Group by the sort key
            var key = ""
            // Class title grouping uses the lowercased first character, with empty names and
            // digits grouped under "#". For example "art history" gives key "a" and section title
            // "A", while "3D Modelling" gives "3", which becomes "#".
            if (isClassTitleSortKey) {
                key =
                    if (classVideoInfo.className != null && classVideoInfo.className.isNotEmpty()) {
                        classVideoInfo.className.substring(
                            0,
                            1
                        ).lowercase(Locale.getDefault())
                    } else {
                        "#"
                    }
                if (key != "#" && TextUtils.isDigitsOnly(key)) {
                    key = "#"
                }
            } else if (isOwnerSortKey) key = classVideoInfo.programName ?: ""

            println("Sort key $key")

            // Looks up the section list for this key, creating and storing it on first use, so all
            // classes sharing a key land in one list.
            var sectionVids: MutableList<ClassVideoInfo>? = map[key]
            if (sectionVids == null) {
                sectionVids = ArrayList()
                map.put(key, sectionVids)
            }
            sectionVids.add(classVideoInfo)
        }
        val length = map.size()
        //rebinding the sections
        for (i in 0 until length) {
            val key = map.keyAt(i)
            val sectionVids = map.valueAt(i)
            val section: SectionListView.Section<ClassVideoInfo> =
                SectionListView.Section<ClassVideoInfo>()
            section.title = key.uppercase(Locale.getDefault())
            section.isOpenned = true

            // Sort the items of the section
            if (sectionVids.size > 1) {
                // Items are compared by the same field used for grouping, ignoring case. The order
                // is ascending only when the criterion is ascending; a null criterion sorts
                // descending.
                Collections.sort(
                    sectionVids
                ) { o1, o2 ->
                    val asc = sortCriterion != null && sortCriterion.isAsc
                    var value1 = ""
                    var value2 = ""
                    if (isClassTitleSortKey) {
                        value1 = o1.className ?: ""
                        value2 = o2.className ?: ""
                    } else if (isOwnerSortKey) {
                        value1 = o1.programName ?: ""
                        value2 = o2.programName ?: ""
                    }
                    if (asc) {
                        value1.compareTo(value2, ignoreCase = true)
                    } else {
                        value2.compareTo(value1, ignoreCase = true)
                    }
                }
            }

            val classList = ArrayList<ClassVideoInfo>()
            // The status filter runs after sorting so kept items stay in order; a section left
            // empty by it is dropped at the add below.
            when(currentStatus) {
                ClassVideoInfo.Status.ALL -> {
                    classList.addAll(sectionVids)
                }
                ClassVideoInfo.Status.ACTIVE -> {
                    classList.addAll(getActiveClasses(sectionVids))
                }
                ClassVideoInfo.Status.PAST -> {
                    classList.addAll(getPastClasses(sectionVids))
                }
            }
            section.items = classList
            if (CollectionUtils.isNotEmpty(section.items)) sections.add(section)
        }
        // Sections follow the same direction rule by title. Ascending, "#" comes before letters
        // because its character code is lower, and an empty program title comes first.
        if (sections.size > 1) {
            sections.sortWith { o1, o2 ->
                if (sortCriterion != null && sortCriterion.isAsc) o1.title.compareTo(
                    o2.title,
                    ignoreCase = true
                ) else
                    o2.title.compareTo(o1.title, ignoreCase = true)
            }
        }

        // Open the class passed in the arguments
        val bundle = arguments
        // Absent arguments or a missing key give 0, and only positive ids trigger the lookup
        // below.
        val classVideoId = bundle?.getInt("detail_class_videos", 0) ?: 0

        // This scans the unfiltered list, so the event is posted even when the search or status
        // filter hides that class. The argument is cleared once the event is posted, so later
        // rebuilds of the sections do not post it again.
        if (classVideoId > 0) {
            for (model in list) {
                if (model.id == classVideoId) {
                    val message = MessageEvent("DETAIL_CLASS_VIDEOS")
                    message.extraData = model
                    EventBus.getDefault().post(message)
                    bundle?.remove("detail_class_videos")
                }
            }
        }

        return sections
    }

    /**
     * A class with no end date is treated as ending at time 0, so it is never active. A class
     * ending exactly now still counts as active because the comparison is inclusive.
     */
    private fun getActiveClasses(classList: List<ClassVideoInfo>?): MutableList<ClassVideoInfo> {
        val result = ArrayList<ClassVideoInfo>()
        if (CollectionUtils.isEmpty(classList)) return result
        val now = Date()
        for (i in classList!!.indices) {
            val endDate = if (classList[i].endDate != null) {
                classList[i].endDate!!.time
            } else 0L

            if (endDate >= now.time) {
                result.add(classList[i])
            }
        }
        return result
    }

    /**
     * A missing end date is treated as the largest time, so such a class is never past; classes
     * without an end date appear only under ALL.
     */
    private fun getPastClasses(classList: List<ClassVideoInfo>?): MutableList<ClassVideoInfo> {
        val result = ArrayList<ClassVideoInfo>()
        if (CollectionUtils.isEmpty(classList)) return result
        val now = Date()
        for (i in classList!!.indices) {
            val endDate = if (classList[i].endDate != null) {
                classList[i].endDate!!.time
            } else Long.MAX_VALUE
            if (endDate < now.time) {
                result.add(classList[i])
            }
        }
        return result
    }

    override fun getRelatedType(): VideoType {
        return VideoType.Classes
    }

    /**
     * The select-class breadcrumb is removed from the main activity, when one exists, before the
     * base teardown runs.
     */
    override fun onDestroy() {
        val mainActivity = CoreAppService.getInstance().mainActivity
        if (mainActivity != null) {
            mainActivity.removeBreadcrumb(UIHelper.getResourceString(R.string.select_class))
        }
        super.onDestroy()
    }

    /**
     * Priority 1 and sticky delivery come from the annotation; the 100 ms delay defers navigation
     * to a later main-thread message. extraData must be a ClassVideoInfo or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1)
    override fun onEvent(messageEvent: MessageEvent) {
        super.onEvent(messageEvent)
        if (messageEvent.isMe("DETAIL_CLASS_VIDEOS")) {
            val extraData = messageEvent.extraData
            Handler().postDelayed({ gotoDetail(extraData as ClassVideoInfo) }, 100)
        }
    }

    /**
     * A status change marks data as stale, clears the current mode's cache and reloads, so the
     * service is queried again.
     */
    override fun setupSelection() {
        searchView?.setStatusChangeListener {
            mustLoadData = true
            resetData()
            reloadData()
        }

        // Class status selection
        val selectionItemTitles: Array<String> = arrayOf(
            UIHelper.getResourceString(R.string.label_all_classes),
            UIHelper.getResourceString(R.string.label_active_classes),
            UIHelper.getResourceString(R.string.label_past_classes)
        )
        // Item ids 0, 1 and 2 follow the title order and are what the value listener maps to ALL,
        // ACTIVE and PAST.
        val programs: MutableList<NameValue> = ArrayList()
        for (i in selectionItemTitles.indices) {
            val nameValue = NameValue()
            nameValue.id = i
            nameValue.name = selectionItemTitles[i]
            nameValue.value = "$i"
            programs.add(nameValue)
        }
        val selection: MsSearchView.Selection = MsSearchView.Selection()
        selection.items = programs
        // The pre-checked item is built separately with id 1 and the active title, matching the
        // initial currentStatus.
        val program = NameValue()
        program.id = 1
        program.value = "1"
        program.name = selectionItemTitles[1]
        selection.setCheckedItems(Arrays.asList(program))
        selection.setOnValueChangeListener { list ->
            val selectedItem = list[0]
            searchView?.setSelectionTitle(selectedItem.name)
            when (selectedItem.id) {
                1 -> currentStatus = ClassVideoInfo.Status.ACTIVE
                2 -> currentStatus = ClassVideoInfo.Status.PAST
                else -> currentStatus = ClassVideoInfo.Status.ALL
            }
        }
        // The selector is shown only while the fragment has a context.
        context?.let { ctx ->
            searchView?.showSelection(ctx, true, selection, true)
        }
    }
}
