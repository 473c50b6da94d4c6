/*
 * Shows practices as a searchable, sortable and selectable sectioned list on a video producer
 * screen. beforeLoadData fetches practices from IVideoService, filtered by the date range saved in
 * preferences, and caches them in LocalDataManager. It uses one of two cache slots, chosen by
 * onlyIncludeVideo, and resetData clears the same slot so the next load fetches again.
 * initLeftSections runs a Task through Invoker that reads that cache, groups and sorts it with
 * getVideoSections, hands the sections to the left list and updates the tab counter.
 * initLeftItemView then fills each practice row from its fields.
 */
package com.elrafen.video.library.practice

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.SimpleArrayMap
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.Location
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Roster
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IVideoService
import com.elrafen.mainset.service.request.VideoBrowseParam
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.ICancelableTask
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.SectionListView
import dagger.hilt.android.AndroidEntryPoint
import org.apache.commons.lang.time.DateFormatUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class VideoProducerPracticesFragment : Hilt_VideoProducerPracticesFragment() {
    override val videoProducerViewModel: VideoProducerPracticeViewModel by viewModels()

    override fun beforeLoadData(videos: List<BaseVideo?>?) {
        // The range is read again from preferences on every load, so a change to the date filter
        // applies on the next fetch.
        selectedDateRange = getDateRangeFromPref()
        println("Practice dateRange = $selectedDateRange")
        val videoBrowseParam = VideoBrowseParam()
        videoBrowseParam.ownerType = from(getRelatedType())
        // A bound that is missing, or whose epoch time is zero or less, is sent as null, which
        // leaves that side of the request open.
        videoBrowseParam.fromDate =
            if ((selectedDateRange?.from?.time ?: 0L) > 0L) selectedDateRange?.from else null
        videoBrowseParam.toDate =
            if ((selectedDateRange?.to?.time ?: 0L) > 0L) selectedDateRange?.to else null

        val service = ServiceFactory.get(IVideoService::class.java)
        // Each mode has its own cache slot, and a slot is fetched only while it is null. Switching
        // modes back and forth reuses the earlier result until resetData clears it. An empty list
        // that was returned is non-null, so it is kept and not fetched again.
        if (videoProducerViewModel.onlyIncludeVideo) {
            if (LocalDataManager.getInstance().practicesHasVideo == null) {
                videoBrowseParam.onlyHasVideo = true
                val practiceList =
                    service.browsePracticeHasVideos(
                        videoBrowseParam
                    ).items
                // fetchVideoStats is called on the fetched list before the list is stored, so the
                // cache holds the list after that call.
                fetchVideoStats(practiceList)
                LocalDataManager.getInstance().practicesHasVideo = practiceList
            }
        } else {
            if (LocalDataManager.getInstance().practicesNoVideo == null) {
                // Same service call as the other branch; only the onlyHasVideo flag differs.
                videoBrowseParam.onlyHasVideo = false
                val practiceList =
                    service.browsePracticeHasVideos(
                        videoBrowseParam
                    ).items
                fetchVideoStats(practiceList)
                LocalDataManager.getInstance().practicesNoVideo = practiceList
            }
        }
    }

    override fun getDetailTitle(): String {
        return UIHelper.getResourceString(R.string.practice_videos)
    }

    /**
     * Only the slot for the current mode is cleared; the other mode's cached list survives.
     */
    override fun resetData() {
        super.resetData()
        if (videoProducerViewModel.onlyIncludeVideo) LocalDataManager.getInstance().practicesHasVideo =
            null
        else LocalDataManager.getInstance().practicesNoVideo = null
    }

    override fun getTitle(): String {
        val ownerTitle = super.getTitle()
        // Falls back to the practice videos string when the base title is null or empty.
        return if (!ownerTitle.isNullOrEmpty()) ownerTitle else getString(
            R.string.practice_videos
        )
    }

    /**
     * Filters rowObjects by the search keyword, then groups them into sections keyed by the sort
     * criterion. It builds each section's title and extra from that key, sorts items inside each
     * section, and finally sorts the sections. A null or empty input returns an empty list.
     */
    override fun getVideoSections(
        sortCriterion: SortCriterion?,
        rowObjects: MutableList<out Practice>
    ): MutableList<SectionListView.Section<Practice>> {
        val sections: MutableList<SectionListView.Section<Practice>> = ArrayList()
        if (rowObjects == null || rowObjects.isEmpty()) return sections
        // Maps section key to its practices. SimpleArrayMap does not keep insertion order, so
        // section order comes only from the final sort.
        val practiceSectionMap = SimpleArrayMap<String, MutableList<Practice>>()
        // Formatting start times to day precision puts practices at 09:00 and 18:00 on the same
        // day under one key. The format uses the default locale and time zone.
        val sdfDate = SimpleDateFormat("yyyyMMdd")
        // These title keys match the criteria built in onInitFilterBar; an unrecognised criterion
        // sets none of these flags.
        val bSortByDatetime = "start_date" == sortCriterion?.getTitleKey()
        val bSortByLocation = "location" == sortCriterion?.getTitleKey()
        val bSortByRoster = "roster" == sortCriterion?.getTitleKey()
        // Id-to-object maps used to title sections and set their extras. A later practice with the
        // same id overwrites the earlier entry.
        val locationMap = SimpleArrayMap<Int, Location>()
        val rosterMap = SimpleArrayMap<Int, Roster>()
        val keyword = searchView?.getText()
        for (data in rowObjects) {
            if (data == null) continue

            // Case-insensitive substring match on the title, so keyword "swim" keeps "Morning
            // SWIM". Practices with a null title are never filtered out.
            if (!keyword.isNullOrEmpty() && data.getTitle() != null && !data.getTitle().lowercase(
                    Locale.getDefault()
                ).contains(keyword.lowercase(Locale.getDefault()))
            ) continue

            // When no Location object is attached, one is built from the id and name. Ids of zero
            // or less are not mapped, so their section later gets the "No location" title.
            if (data.locationId > 0) {
                if (data.location != null) {
                    locationMap.put(data.locationId, data.location)
                } else {
                    val location = Location()
                    location.setId(data.locationId)
                    location.setName(data.locationName)
                    locationMap.put(data.locationId, location)
                }
            }

            if (data.rosterGroupId > 0) {
                if (data.roster != null) {
                    // Keyed by the attached roster's own id, which is also the id used for the
                    // section key below.
                    rosterMap.put(data.roster.getId(), data.roster);
                } else {
                    val roster = Roster()
                    roster.setId(data.rosterGroupId);
                    roster.setName(data.rosterGroupName);
                    roster.setColor(data.rosterGroupColor);
                    rosterMap.put(data.rosterGroupId, roster);
                }
            }

            // Group practices into sections keyed by the active sort criterion
            var sortKey = "#"
            if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) {
                // The key is the lowercased first letter: "Dryland" gives "d". Titles that are
                // empty or start with a digit, such as "5K", go under "#". Other leading symbols
                // get a section of their own.
                sortKey =
                    if (data.getTitle() != null && data.getTitle().isNotEmpty()) data.getTitle()
                        .substring(0, 1).lowercase(Locale.getDefault()) else "#"
                if (sortKey != "#" && TextUtils.isDigitsOnly(sortKey)) sortKey = "#"
            } else if (bSortByDatetime) {
                // A practice with no start keeps "#" as its key, which later fails to parse as a
                // date.
                if (data.getEventStart() != null) sortKey = sdfDate.format(data.getEventStart())
            } else if (bSortByLocation) {
                // Practices without a location share the key "0".
                sortKey = data.locationId.toString()
            } else if (bSortByRoster) {
                sortKey = if (data.roster != null) data.roster.getId()
                    .toString() else data.rosterGroupId.toString()
            } else
                sortKey = ""

            println("Sort key $sortKey")

            // Gets or creates the list for this key, so each key yields exactly one section.
            var sectionPractices = practiceSectionMap[sortKey]
            if (sectionPractices == null) {
                sectionPractices = ArrayList<Practice>()
                practiceSectionMap.put(sortKey, sectionPractices)
            }
            sectionPractices!!.add(data)
        }

        val size = practiceSectionMap.size()
        for (i in 0 until size) {
            var sortedTitle = practiceSectionMap.keyAt(i)
            val practices = practiceSectionMap.valueAt(i)
            val section = SectionListView.Section<Practice>()
            if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) {
                // An alphabetical key "d" becomes the title "D".
                sortedTitle = sortedTitle.uppercase(Locale.getDefault())
            } else if (bSortByDatetime) {
                try {
                    // The key is parsed back to a Date and stored as the section extra for the
                    // section sort. The "#" key throws, so that section keeps "#" as its title and
                    // gets no extra.
                    val date = sdfDate.parse(sortedTitle)
                    section.setExtra(date)
                    sortedTitle = Utils.dateToShortDateString(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            } else if (bSortByLocation) {
                // Keys here always come from locationId, so toInt cannot fail. Id 0 has no map
                // entry, which gives "No location" and a null extra.
                val location = locationMap[sortedTitle.toInt()]
                sortedTitle = if (location == null) "No location" else location.name
                section.setExtra(location)
            } else if (bSortByRoster) {
                val roster = rosterMap[sortedTitle.toInt()]
                // A roster id with no map entry gives an empty title and a null extra.
                sortedTitle = if (roster == null) "" else roster.name
                section.setExtra(roster)
            } else
                sortedTitle = ""

            section.setTitle(sortedTitle)
            section.setOpenned(true)
            section.setItems(practices)
            // Items are sorted in place in the same list object that the section already holds.
            if (practices!!.size > 1) {
                Collections.sort(
                    practices,
                    object : Comparator<Practice?> {
                        override fun compare(o1: Practice?, o2: Practice?): Int {
                            // Sorting is ascending when there is no criterion.
                            val isAsc = sortCriterion?.isAsc ?: true
                            if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) {
                                val value1 = if (o1!!.getTitle() == null) "" else o1.getTitle()
                                val value2 = if (o2!!.getTitle() == null) "" else o2.getTitle()
                                // Null titles compare as "", so in ascending order they come
                                // first.
                                return if (isAsc) value1.compareTo(
                                    value2,
                                    true
                                ) else value2.compareTo(value1, true)
                            } else if (bSortByDatetime) {
                                val start1 = o1!!.getEventStart()
                                val start2 = o2!!.getEventStart()
                                // Practices with no start come first in ascending order and last
                                // in descending order.
                                if (start1 == null && start2 == null) return 0
                                if (start1 == null && start2 != null) return if (isAsc) -1 else 1
                                if (start1 != null && start2 == null) return if (isAsc) 1 else -1
                                return if (isAsc) start1!!.compareTo(start2) else start2!!.compareTo(
                                    start1
                                )
                            } else if (bSortByRoster || bSortByLocation) {
                                // Compares by rosterGroupId or locationId through subtraction.
                                // Inside a location section every locationId equals the key, so
                                // this returns 0, and the stable Collections.sort keeps the
                                // earlier order.
                                val value1 =
                                    if (bSortByRoster) o1!!.rosterGroupId else o1!!.locationId
                                val value2 =
                                    if (bSortByRoster) o2!!.rosterGroupId else o2!!.locationId
                                return if (isAsc) value1 - value2 else value2 - value1
                            }
                            // Other criteria leave the item order unchanged.
                            return 0
                        }
                    })
            }
            section.setItems(practices)
            sections.add(section)
        }

        // A null criterion never gets here with more than one section, because all its practices
        // share the key "".
        if (sortCriterion != null && sections.size > 1) {
            Collections.sort(
                sections,
                object : Comparator<SectionListView.Section<Practice>> {
                    override fun compare(
                        o1: SectionListView.Section<Practice>,
                        o2: SectionListView.Section<Practice>
                    ): Int {
                        if (sortCriterion == SortCriterion.ALPHABETICALLY) {
                            // Case-insensitive title order. "#" has a lower code than any letter,
                            // so it sorts before "A" in ascending order.
                            return if (sortCriterion.isAsc) o1!!.title.compareTo(
                                o2!!.title,
                                true
                            ) else o2!!.title.compareTo(
                                o1!!.title, true
                            )
                        } else if (bSortByDatetime) {
                            // Reads the Date extras set while titling. The "#" section has none,
                            // so it goes first in ascending order and last under the default
                            // descending start-date sort.
                            val date1 = o1!!.extra as? Date
                            val date2 = o2!!.extra as? Date
                            if (date1 == null && date2 == null) return 0
                            if (date1 == null && date2 != null) return if (sortCriterion.isAsc) -1 else 1
                            if (date1 != null && date2 == null) return if (sortCriterion.isAsc) 1 else -1
                            if (sortCriterion.isAsc) return if (date1 != null) date1.compareTo(date2) else 0
                            return if (date2 != null) date2.compareTo(date1) else 0
                        } else if (bSortByRoster || bSortByLocation) {
                            // Location and Roster extras are compared as BaseOption by id. A
                            // section with a null extra ("No location" or an untitled roster)
                            // comes first in ascending order.
                            val roster1 = o1!!.extra as? BaseOption
                            val roster2 = o2!!.extra as? BaseOption
                            if (roster1 == null && roster2 == null) return 0
                            if (roster1 == null && roster2 != null) return if (sortCriterion.isAsc) -1 else 1
                            if (roster1 != null && roster2 == null) return if (sortCriterion.isAsc) 1 else -1
                            // Ascending is id1 − id2, so ids 3 and 7 give −4 and section 3 comes
                            // first.
                            return if (sortCriterion.isAsc) roster1?.id?.minus(
                                roster2?.id ?: 0
                            ) ?: 0
                            else {
                                (roster2?.id ?: 0).minus(roster1?.id ?: 0)
                            }
                        }
                        return 0
                    }
                })
        }
        return sections
    }

    override fun getNameOfModel(data: Practice?): String? {
        return data?.title
    }

    override fun relatedWithMe(videos: List<BaseVideo>?): Boolean {
        // Returns true when the base check matches. Otherwise it returns true only when some
        // video's practiceId equals the selected practice's id.
        if (super.relatedWithMe(videos)) {
            return true
        }
        if (selectingItem != null) {
            if (videos == null || videos.isEmpty()) return false
            if (selectingItem == null) return false
            // selectingItem is cast to Practice, so it must hold a Practice here.
            val practice = selectingItem as Practice
            for (video in videos) {
                if (video.practiceId != null && video.practiceId == practice.id) return true
            }
        }
        return false
    }

    override fun createLeftItemView(childViewGroup: ViewGroup, viewType: Int): View {
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        return LayoutInflater.from(context).inflate(R.layout.practice_listview_item, null)
    }

    override fun getItemLeftCheckableViewId(): Int {
        // The exclusiveSelection argument picks the radio button id. A missing argument or bundle
        // picks the checkbox id.
        val isExclusive = arguments?.getBoolean("exclusiveSelection", false)
        return if (isExclusive == true) R.id.swimmeetRadioButton else R.id.swimmeetCheckBoxLeftRadio
    }

    override fun createLeftChildItemId(data: Practice): Int {
        // The practice id serves as the row's item id, so ids are expected to be distinct within
        // the list.
        return data.id
    }

    override fun getLeftCheckboxVisibility(
        data: Practice?,
        groupPosition: Int,
        childPosition: Int
    ): Int {
        return View.VISIBLE
    }

    override fun getRelatedType(): VideoType? {
        return VideoType.Practices
    }

    override fun initLeftItemView(
        rowView: View,
        section: SectionListView.Section<Practice>,
        groupPosition: Int,
        data: Practice,
        childPosition: Int
    ) {
        // Each view is looked up with a safe call or cast, so a view missing from the layout
        // leaves that field unset.
        val viewColorIndicator = rowView?.findViewById<View>(R.id.practiceColorIndicatorView)

        val tvPracticeName = rowView?.findViewById<View>(R.id.eventNameTextView) as? TextView
        tvPracticeName?.text = data.title


        val tvVideoCount = rowView?.findViewById<View>(R.id.videoOfEventTextView) as? TextView
        val arg = arguments
        // The count shows unless show_video_info is false. With no arguments bundle at all, the
        // else branch hides it.
        if (arg != null && arg.getBoolean("show_video_info", true)) {
            val videoStats = data.videoStats
            tvVideoCount?.text =
                String.format(getString(R.string.video_count), videoStats?.count ?: 0)
            tvVideoCount?.visibility = View.VISIBLE
        } else {
            tvVideoCount?.visibility = View.GONE
        }
        val date = data.eventStart

        val tvMonth = rowView?.findViewById<View>(R.id.monthTextView) as? TextView
        if (tvMonth != null) {
            // Month and day are formatted in the default locale and uppercased.
            tvMonth.text =
                if (date == null) "" else DateFormatUtils.format(date, "MMM dd")
                    .uppercase(Locale.getDefault())
        }

        val tvValue = rowView?.findViewById<View>(R.id.dateTextView) as? TextView
        tvValue?.text =
            if (date == null) "" else Utils.dateToTimeString(date)

        val tvYear = rowView?.findViewById<View>(R.id.yearTextView) as? TextView
        tvYear?.text = if (date == null) "" else DateFormatUtils.format(date, "yyyy")

        val tvRosterName = rowView?.findViewById<View>(R.id.rosterNameTextView) as? TextView
        tvRosterName?.text = data.rosterGroupName

        // The roster name and its separator are shown or hidden together, depending on whether the
        // name is empty.
        val isRosterBlank = TextUtils.isEmpty(data.rosterGroupName)
        tvRosterName?.visibility = if (isRosterBlank) View.GONE else View.VISIBLE

        val rosterNameTextViewSeparator =
            rowView?.findViewById<View>(R.id.rosterNameTextViewSeparator)
        rosterNameTextViewSeparator?.visibility = if (isRosterBlank) View.GONE else View.VISIBLE

        // Location text and its separator follow the same rule as the roster.
        val isLocationBlank = TextUtils.isEmpty(data.locationName)
        val textViewLocation = rowView?.findViewById<View>(R.id.locationTextView) as? TextView
        textViewLocation?.text = data.locationName
        textViewLocation?.visibility = if (isLocationBlank) View.GONE else View.VISIBLE

        val locationTextViewSeparator = rowView?.findViewById<View>(R.id.locationTextViewSeparator)
        locationTextViewSeparator?.visibility = if (isLocationBlank) View.GONE else View.VISIBLE

        // The color indicator is hidden when CommonUtil returns no color for the practice.
        val seasonColor: Int? = CommonUtil.getColorOfPractice(data)
        viewColorIndicator?.visibility = if (seasonColor == null) View.GONE else View.VISIBLE
        if (seasonColor != null && viewColorIndicator != null) {
            viewColorIndicator.setBackgroundColor(seasonColor)
        }
    }

    /**
     * Lazy load is turned off.
     */
    override fun supportLazyLoad(): Boolean = false

    override fun onCreatePager(view: View?, savedInstanceState: Bundle?) {
        super.onCreatePager(view, savedInstanceState)
        // Sets the search hint after the base pager setup, which is when searchView is checked.
        if (searchView != null) searchView!!.setHint(getResources().getString(R.string.search_practices))

    }

    override fun onInitFilterBar() {
        // Start date descending is both one of the choices and the default, and it uses the
        // "start_date" key that getVideoSections checks.
        val sortCriterionDateTimeDesc: SortCriterion = SortCriterion("start_date")
        sortCriterionDateTimeDesc.setDirection("desc")
        searchView?.setSortItems(
            listOf(
                SortCriterion.ALPHABETICALLY, sortCriterionDateTimeDesc,
                SortCriterion("roster"), SortCriterion("location")
            )
        )
        searchView?.setDefaultSortCriterion(sortCriterionDateTimeDesc)
    }

    override fun showLeftDateRangeFilter(): Boolean = true

    override fun initLeftSections(
        videos: MutableList<out BaseVideo>,
        showProgress: Boolean,
        runWhenInitDone: Runnable
    ): ICancelableTask? {
        // Uses the search view's current sort and falls back to defaultCriterion when there is
        // none.
        val criterion =
            if (searchView != null && searchView!!.getSortCriterion() != null) searchView!!.getSortCriterion() else defaultCriterion
        val task: Task<Any, List<SectionListView.Section<Practice>>?> =
            object : Task<Any, List<SectionListView.Section<Practice>>?>() {
                // Keeps the cached list so updateUI can report its size.
                var practiceList: List<Practice>? = null

                override fun operate(vararg objects: Any?): List<SectionListView.Section<Practice>>? {
                    var practices: MutableList<Practice>?
                    if (isCancelled) return null
                    if (videoProducerViewModel.onlyIncludeVideo) {
                        practices = LocalDataManager.getInstance().practicesHasVideo
                    } else practices = LocalDataManager.getInstance().practicesNoVideo

                    this.practiceList = practices
                    // An empty cache slot gives an empty list, and so no sections.
                    return getVideoSections(criterion, practices ?: mutableListOf())
                }

                override fun updateUI(sections: List<SectionListView.Section<Practice>>?) {
                    if (leftSectionListView != null) {
                        leftSectionListView!!.setSections(sections)
                    }
                    // The counter shows the size of the cached list, not the number left after the
                    // keyword filter.
                    showTabCounter(practiceList?.size ?: 0)
                    // runWhenInitDone is called after the sections and counter are set.
                    runWhenInitDone?.run()
                }
            }
        val watcher =
            if (showProgress) {
                (GuiUtil.scanForActivity(context) as? BaseActivity)?.defaultProgressWatcher
            } else {
                null
            }
        return Invoker.invoke(task, watcher)
    }

    override fun onDestroy() {
        // Removes the select-practice breadcrumb from the main activity before the base teardown
        // runs.
        CoreAppService.getInstance().mainActivity?.removeBreadcrumb(UIHelper.getResourceString(R.string.select_practice))
        super.onDestroy()
    }
}
