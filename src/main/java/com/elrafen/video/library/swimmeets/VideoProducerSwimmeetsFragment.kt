/*
 * Shows swim meet events as a sectioned, checkable list and keeps the fetched events cached in
 * LocalDataManager, using one cache slot when only events with videos are wanted and another
 * otherwise. beforeLoadData fills the active slot once over a date range read from preferences,
 * and initLeftSections later reads that slot through an Invoker task and turns it into sections.
 * Scrolling for more goes through the Loader, which moves the date window further back before each
 * fetch. getVideoSections groups and filters events, while compareChild and compareParent order
 * them and also pick insert positions. resetData empties the active slot so that the next
 * beforeLoadData fetches again.
 */
package com.elrafen.video.library.swimmeets

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.SimpleArrayMap
import androidx.fragment.app.viewModels
import com.elrafen.core.R
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.Event
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IVideoService
import com.elrafen.mainset.service.request.VideoBrowseParam
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.ICancelableTask
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.iinterface.Loader
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.SectionListView.Section
import dagger.hilt.android.AndroidEntryPoint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.commons.lang.time.DateFormatUtils

/**
 * Hilt supplies the view model; the onlyIncludeVideo flag on that view model chooses both the
 * cache slot and the onlyHasVideo request flag.
 */
@AndroidEntryPoint
class VideoProducerSwimmeetsFragment : Hilt_VideoProducerSwimmeetsFragment<Event>() {
    override val videoProducerViewModel: VideoProducerSwimmeetViewModel by viewModels()
    /**
     * Uses the title from the base class when it is non-empty; otherwise it falls back to the swim
     * meet videos string.
     */
    override fun getTitle(): String {
        val title = super.getTitle()
        if (!TextUtils.isEmpty(title)) {
            return title
        }
        return getString(R.string.swimmeet_videos)
    }

    /**
     * Besides the base class check, a video counts as related when its swimmeet id equals the id
     * of the selected event; it is false when nothing is selected or the list is null or empty.
     */
    override fun relatedWithMe(videos: List<BaseVideo>?): Boolean {
        val relatedWithMe = super.relatedWithMe(videos)
        if (relatedWithMe) {
            return relatedWithMe
        }

        if (selectingItem != null) {
            if (!videos.isNullOrEmpty() && selectingItem != null) {
                val event = selectingItem as Event
                for (video in videos) {
                    if (video.getSwimmeetId() != null && video.getSwimmeetId() == event.id) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Fetches events for the current date window and stores them in the active cache slot. It
     * returns null when the slot is already filled and this is not a load-more call, so callers
     * must handle null.
     */
    private fun getListLoadMore(forLoadMore: Boolean): List<Event>? {
        val evParam = VideoBrowseParam()
        evParam.ownerType = from(getRelatedType())
        var allEvents: List<Event>? = null
        val  ldm = LocalDataManager.getInstance()
        // Each load-more step shifts the window back: the old start becomes the new end, and the
        // new start is the start of the day 90 days earlier. For example, a window starting Mar 1
        // becomes Dec 1 to Mar 1 in a non-leap year. If no range is selected, both dates stay
        // null.
        if (forLoadMore) {
            if (selectedDateRange != null) {
                selectedDateRange?.to = if (selectedDateRange?.from != null) selectedDateRange?.from else Date()
            }

            if (selectedDateRange != null) {
                selectedDateRange?.from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(selectedDateRange?.to, -90))
            }
        } else {
            // On the first load the range comes from preferences. For the "All" choice, the stored
            // end is kept only when it is positive and cached events exist; otherwise the end is
            // now, and the start is the start of the day 1000 days before that end.
            selectedDateRange = getDateRangeFromPref()
            if (selectedDateRange != null) {
                if (selectedDateRange?.dayDiff == DateRangeFilterEditor.DateRange.DayDiff.All) {
                    val eventList = getEventList()
                    val to: Date? = if (selectedDateRange?.to != null) {
                        if ((selectedDateRange?.to?.time ?: 0L) > 0 && eventList != null && eventList.size != 0) {
                            selectedDateRange?.to
                        }else Date()
                    } else
                        Date()

                    selectedDateRange?.from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(to, -1000))
                    selectedDateRange?.to = to
                }
            }
        }
        evParam.fromDate = selectedDateRange?.from
        evParam.toDate = selectedDateRange?.to
        evParam.onlyHasVideo = videoProducerViewModel.onlyIncludeVideo
        // Both modes call the same service method, and onlyHasVideo in the parameters sets what is
        // returned. The result is assigned to the cache slot of the active mode, so a load-more
        // page takes the place of the earlier cached list.
        if (!videoProducerViewModel.onlyIncludeVideo) {
            if (forLoadMore || ldm.eventsNoVideo == null) {
                allEvents = ServiceFactory.get(IVideoService::class.java)
                    .browseEventHasVideos(evParam)
                fetchVideoStats(allEvents)
                ldm.eventsNoVideo = allEvents
            }
        } else if (forLoadMore || ldm.eventsHasVideo == null) {
            allEvents = ServiceFactory.get(IVideoService::class.java)
                .browseEventHasVideos(evParam)
            fetchVideoStats(allEvents)
            ldm.eventsHasVideo = allEvents
        }
        return allEvents
    }

    /**
     * The videos argument is ignored; this only makes sure the active cache slot is filled before
     * sections are built.
     */
    override fun beforeLoadData(videos: List<BaseVideo>?) {
        getListLoadMore(false)
    }

    protected override fun getDetailTitle(): String =
        UIHelper.getResourceString(R.string.swimmeet_videos)

    /**
     * Only the slot of the current mode is cleared, and the other mode's cached events survive.
     */
    override fun resetData() {
        super.resetData()
        if (!videoProducerViewModel.onlyIncludeVideo) {
            LocalDataManager.getInstance().eventsNoVideo = null
        } else {
            LocalDataManager.getInstance().eventsHasVideo = null
        }
    }

    override fun onDestroy() {
        // The breadcrumb is removed by its label string before super.onDestroy runs.
        val activity = activity
        if (activity is MainActivity) {
            activity.removeBreadcrumb(UIHelper.getResourceString(R.string.select_swimmeet))
        }
        super.onDestroy()
    }

    /**
     * newItemCount and pageSize are not used; every call fetches one older 90-day window. A null
     * fetch result yields null sections.
     */
    override fun getLoaderLeftSectionListView(): Loader<Section<Event>>? =
        Loader<Section<Event>> { newItemCount, pageSize ->
            val result = getListLoadMore(true)
            if (result != null) {
                // The sort criterion comes from the search view when it has one, and from
                // defaultCriterion otherwise; the insert-position methods below choose it the same
                // way.
                var criterion: SortCriterion? = null
                if (searchView != null) {
                    criterion = if (searchView?.getSortCriterion() != null) {
                        searchView?.getSortCriterion()
                    } else {
                        defaultCriterion
                    }
                } else {
                    criterion = defaultCriterion
                }
                return@Loader getVideoSections(criterion, result.toMutableList())
            }
            null
        }

    /**
     * Returns the index of the first child that compares greater than or equal to the new item.
     * When none does, the choice falls to the base class.
     */
    override fun getChildPosInserted(childList: MutableList<Event>, insertItem: Event): Int {
        var criterion: SortCriterion? = null
        criterion = if (searchView != null) {
            if (searchView?.getSortCriterion() != null) {
                searchView?.getSortCriterion()
            } else {
                defaultCriterion
            }
        } else {
            defaultCriterion
        }
        var i = 0
        val count = childList.size
        while (i < count) {
            // compareChild already follows the direction, so both insert at the first match
            if (compareChild(childList[i], insertItem, criterion) >= 0) return i
            i++
        }
        return super.getChildPosInserted(childList, insertItem)
    }

    override fun getParentPosInserted(
        parentList: MutableList<Section<Event>>?,
        insertGroup: Section<Event>
    ): Int {
        var criterion: SortCriterion? = null
        criterion = if (searchView != null) {
            if (searchView?.getSortCriterion() != null) {
                searchView?.getSortCriterion()
            } else {
                defaultCriterion
            }
        } else {
            defaultCriterion
        }

        // An empty or null parent list skips the scan and goes straight to the base class.
        if (!parentList.isNullOrEmpty() && insertGroup != null) {
            var i = 0
            val count = parentList.size
            while (i < count) {
                // Same rule as in getChildPosInserted: the group goes at index i.
                if (compareParent(parentList[i], insertGroup, criterion) >= 0) return i
                i++
            }
        }
        return super.getParentPosInserted(parentList, insertGroup)
    }

    /**
     * The range in use is saved back to preferences before the base class finishes, so the next
     * first load starts from the same window.
     */
    override fun onLazyLoadDone() {
        val dateRange = selectedDateRange
        if (dateRange != null) {
            onSaveDateRangeToPref(dateRange)
        }
        super.onLazyLoadDone()
    }

    override fun getLeftCheckboxVisibility(data: Event?, groupPosition: Int, childPosition: Int): Int {
        return View.VISIBLE
    }

    override fun createLeftChildItemId(data: Event): Int {
        return data.eventId
    }

    /**
     * The "exclusiveSelection" argument swaps the checkbox for a radio button. Without arguments
     * the checkbox is used.
     */
    override fun getItemLeftCheckableViewId(): Int {
            val arg = arguments
            return if (arg != null && arg.getBoolean("exclusiveSelection", false)) R.id.swimmeetRadioButton else R.id.swimmeetCheckBoxLeftRadio
        }

    protected override fun getNameOfModel(data: Event?): String? {
        return data?.eventTitle
    }

    protected override fun initLeftItemView(
        leftChildItemView: View,
        parent: Section<Event>,
        groupPosition: Int,
        data: Event,
        childPosition: Int
    ) {
        val eventNameTextView = leftChildItemView?.findViewById<View>(R.id.eventNameTextView) as? TextView
        eventNameTextView?.text = data.eventTitle
        val videoOfEventTextView = leftChildItemView?.findViewById<View>(R.id.videoOfEventTextView) as? TextView
        // Video counts show only when arguments exist and "show_video_info" is not false. A
        // fragment without arguments hides them, and a missing stats object shows 0.
        val arguments = arguments
        if (arguments != null && arguments.getBoolean("show_video_info", true)) {
            val videoStats = data.videoStats
            videoOfEventTextView?.text =
                String.format(getString(R.string.video_count), videoStats?.count ?: 0)
            videoOfEventTextView?.visibility = View.VISIBLE
        } else {
            videoOfEventTextView?.visibility = View.GONE
        }
        // The start date is split into a two-digit day, an upper-cased short month and a
        // four-digit year. A null date leaves all three fields blank.
        val startDate = data.startDateTime
        val dateTextView = leftChildItemView?.findViewById<View>(R.id.dateTextView) as? TextView
        dateTextView?.text = if (startDate == null) "" else DateFormatUtils.format(startDate, "dd")
        val monthTextView = leftChildItemView?.findViewById<View>(R.id.monthTextView) as? TextView
        monthTextView?.text = if (startDate == null) "" else DateFormatUtils.format(
            startDate,
            "MMM"
        ).uppercase(Locale.getDefault())
        val yearTextView = leftChildItemView?.findViewById<View>(R.id.yearTextView) as? TextView
        yearTextView?.text = if (startDate == null) "" else DateFormatUtils.format(startDate, "yyyy")
    }

    protected override fun createLeftItemView(childViewGroup: ViewGroup, viewType: Int): View {
        // Inflated with no parent, so the row is not attached here and layout params from the root
        // are not applied against a parent.
        return LayoutInflater.from(context).inflate(R.layout.swimmeet_listview_item, null)
    }

    protected override fun initLeftSections(
        videos: MutableList<out BaseVideo>,
        showProgress: Boolean,
        runWhenInitDone: Runnable
    ): ICancelableTask? {
        // The criterion is read once, before the task runs, so a later sort change needs another
        // call.
        val selectedSortCriterion: SortCriterion? =
            if (searchView != null) if (searchView?.getSortCriterion() != null) searchView?.getSortCriterion() else defaultCriterion else defaultCriterion

        val task: Task<Any, List<Section<Event>>> = object : Task<Any, List<Section<Event>>>() {
            var eventsList: List<Event>? = null
            // The cache is read inside the task; a cancelled task produces null sections and the
            // list is then cleared through setSections(null).
            override fun operate(vararg objects: Any): List<Section<Event>>? {
                if (this.isCancelled) {
                    return null
                }
                eventsList = getEventList()
                return getVideoSections(selectedSortCriterion, eventsList?.toMutableList() ?: mutableListOf())
            }

            override fun updateUI(result: List<Section<Event>>?) {
                if (leftSectionListView != null) {
                    leftSectionListView?.setSections(result)
                }
                // The tab counter shows the size of the whole cached list, including events that
                // the text filter later hides.
                showTabCounter(if (eventsList != null) eventsList!!.size else 0)
                if (runWhenInitDone != null) {
                    runWhenInitDone.run()
                }
            }
        }
        // A progress watcher is used only when progress is requested and the context resolves to a
        // BaseActivity.
        var watcher: IProgressWatcher? = null
        if (showProgress) {
            val activity: Activity? = GuiUtil.scanForActivity(context)
            if (activity is BaseActivity) {
                watcher = (activity as BaseActivity).defaultProgressWatcher
            }
        }
        return Invoker.invoke(task, watcher)
    }

    /**
     * Groups events into sections keyed by a string, orders the events inside each group, then
     * orders the groups.
     */
    protected override fun getVideoSections(
        sortCriterion: SortCriterion?,
        events: MutableList<out Event>
    ): MutableList<Section<Event>> {
        val sections = ArrayList<Section<Event>>()
        val eventSimpleArray =
            SimpleArrayMap<String, MutableList<Event>>()
        val df = SimpleDateFormat("yyyyMMdd")
        if (events != null && events.size != 0) {
            // The search text matches anywhere in the title, ignoring case. Events with a null
            // title are never filtered out.
            val textFilter: String? = searchView?.text
            for (evt in events) {
                if (textFilter != null && textFilter.isNotEmpty() && evt.eventTitle != null && !evt.eventTitle.lowercase(
                        Locale.getDefault()
                    ).contains(textFilter.lowercase(Locale.getDefault()))
                ) continue
                var letter = "#"
                // Alphabetical sort keys on the upper-cased first letter, so "regional" goes under
                // "R" and "2023 Open" under "#". The start-date sort keys on the yyyyMMdd start
                // date and leaves "#" for a missing date. Any other criterion uses "" and puts all
                // events in one section.
                if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) {
                    val firstLetter = if (evt.eventTitle != null && evt.eventTitle.length > 0) {
                        evt.eventTitle.substring(0, 1).uppercase(Locale.getDefault())
                    } else "#"
                    // titles starting with a digit stay under "#"
                    if (firstLetter == "#" || !TextUtils.isDigitsOnly(firstLetter)) {
                        letter = firstLetter
                    }
                } else if ("start_date" == sortCriterion?.getTitleKey()) {
                    if (evt.startDateTime != null) {
                        letter = df.format(evt.startDateTime)
                    }
                } else {
                    letter = ""
                }
                var tempEvents = eventSimpleArray[letter]
                if (tempEvents == null) {
                    tempEvents = ArrayList()
                    eventSimpleArray.put(letter, tempEvents)
                }
                tempEvents.add(evt)
            }
            println("eventSimpleArray = " + eventSimpleArray.size())
            for (i in 0 until eventSimpleArray.size()) {
                val evtKey = eventSimpleArray.keyAt(i)
                val evts = eventSimpleArray.valueAt(i)
                val section = Section<Event>()
                // Apart from alphabetical sort, the key is parsed back to a date for a short
                // display title. Keys that fail to parse, such as "" or "#", keep the raw key as
                // the title.
                section.title = if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) evtKey else try {
                    Utils.dateToShortDateString(df.parse(evtKey))
                } catch (e: ParseException) {
                    e.printStackTrace()
                    evtKey
                }
                section.isOpenned = true
                if (evts.size > 1) {
                    evts.sortWith(Comparator { e1: Event, e2: Event -> compareChild(e1,e2,sortCriterion)})
                }
                section.items = evts
                // Only the start-date sort stores a Date in extra, and compareParent orders
                // sections by it. A "#" section gets no Date and is placed as a null date.
                if ("start_date" == sortCriterion?.getTitleKey()) {
                    try {
                        val date: Date = df.parse(evtKey)
                        section.extra = date
                    } catch (ignored: ParseException) {
                    }
                }
                sections.add(section)
            }
            if (sections.size > 1) {
                sections.sortWith(Comparator{ sesion1:  Section<Event>,session2 :  Section<Event>-> compareParent(sesion1,session2,sortCriterion) })
            }
        }
        return sections
    }

    /**
     * Picks the same cache slot that getListLoadMore fills, depending on onlyIncludeVideo.
     */
    private fun getEventList(): List<Event>? {
        return if (videoProducerViewModel.onlyIncludeVideo) LocalDataManager.getInstance().eventsHasVideo else LocalDataManager.getInstance().eventsNoVideo
    }

    /**
     * Alphabetical sections compare by title, ignoring case. Otherwise they compare by the Date in
     * extra, with null dates first in ascending order and last in descending order. Two null dates
     * compare equal, so sections without dates keep their map order, as sortWith is stable.
     */
    private fun compareParent(
        o1: Section<Event>,
        o2: Section<Event>,
        sortCriterion: SortCriterion?
    ): Int {
        // A null criterion counts as descending.
        val isAsc =
            if (sortCriterion != null) sortCriterion.isAsc() else false
        if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) {
            return if (isAsc) {
                o1.title.compareTo(o2.getTitle(), true)
            } else o2.getTitle().compareTo(o1.title, true)
        }
        val ed1 = if (o1.extra is Date) o1.extra as Date? else null
        val ed2 = if (o2.extra is Date) o2.extra as Date? else null
        if (ed1 == null && ed2 == null) return 0
        if (ed1 == null && ed2 != null) return if (isAsc) -1 else 1
        if (ed1 != null && ed2 == null) return if (isAsc) 1 else -1
        return if (isAsc) {
            if (ed1 != null) ed1.compareTo(ed2) else 0
        } else {
            if (ed2 != null) ed2.compareTo(ed1) else 0
        }
    }

    /**
     * Alphabetical sort compares titles ignoring case, with a null title taken as "". The
     * start-date sort places null dates first in ascending order and last in descending order. Any
     * other criterion returns 0 and keeps the existing order.
     */
    private fun compareChild(e1: Event, e2: Event, sortCriterion: SortCriterion?): Int {
        val isAsc =
            if (sortCriterion != null) sortCriterion.isAsc() else false
        if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) {
            val s1 =
                if (e1.eventTitle == null) "" else e1.eventTitle
            val s2 =
                if (e2.eventTitle == null) "" else e2.eventTitle
            return if (isAsc) {
                s1.compareTo(s2, true)
            } else s2.compareTo(s1, true)
        } else if ("start_date" == sortCriterion?.getTitleKey()) {
            val eDate1 = e1.startDateTime
            val eDate2 = e2.startDateTime
            if (eDate1 == null && eDate2 == null) return 0
            if (eDate1 == null && eDate2 != null) return if (isAsc) -1 else 1
            if (eDate1 != null && eDate2 == null) return if (isAsc) 1 else -1
            return if (isAsc) {
                if (eDate1 != null) eDate1.compareTo(eDate2) else 0
            } else {
                if (eDate2 != null) eDate2.compareTo(eDate1) else 0
            }
        }
        return 0
    }

    override fun getRelatedType(): VideoType {
        return VideoType.Swimmeets
    }

    override fun showLeftDateRangeFilter(): Boolean {
        return true
    }
}
