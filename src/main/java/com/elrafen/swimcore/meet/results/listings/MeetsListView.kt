/*
 * Loads meet summaries for a date range from the meet service, sorts them newest first, then
 * filters them locally and shows them 20 to a page in a sectioned list whose headers collapse and
 * expand. A date range change calls the service again through filterMeets. Course, meet type,
 * keyword, my-swimmers and LSC changes reuse the cached findMeets and only rerun the local steps.
 * Each local pass runs doFilter, then filterMeetsByMySwimmers, then resetPaging, then
 * displayMeetsResult, in that order, because the page count and the page slice both read
 * localFilteredMeets.
 */
package com.elrafen.swimcore.meet.results.listings

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.MeetParam
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetType
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetsListViewBinding
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import java.util.Collections
import java.util.Comparator

class MeetsListView : BaseView {

    /**
     * Last list returned by the service, sorted, with null entries dropped and no local filters
     * applied; every filter change except date range starts again from here.
     */
    private lateinit var findMeets: MutableList<Meet>
    private lateinit var dateRange: DateRange
    var selectedMeetType: MeetType? = null
        private set
    var selectedCourse: Course? = null
        private set
    /**
     * Slice of localFilteredMeets for the current page; cleared and refilled on each
     * displayMeetsResult call.
     */
    private lateinit var displayingMeets: MutableList<Meet>
    /**
     * Meets that pass doFilter and the my-swimmers check; drives the page count, the no-meets
     * label and the list handed out with a selected meet.
     */
    private lateinit var localFilteredMeets: MutableList<Meet>
    private var adapter: MeetsAdapter? = null

    /**
     * Zero-based page number; every change handler sets it back to 0, but neither showData
     * overload does.
     */
    var currentPageIndex = 0
    /**
     * Set only by resetPaging; the next-page handler uses it as its upper bound.
     */
    private var totalPage = 0
    var keyword = ""
    private var isMySwimmer = false
    private var binding: MeetsListViewBinding? = null
    private var animationExecutor: UIHelper.AnimationExecutor? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Defaults are a thirty-day range, no course or meet type and an empty keyword, with all three
     * lists empty.
     */
    override fun initVariables() {
        keyword = ""
        dateRange = DateRange(Constants.DATE_RANGE.THIRTY_DAYS)
        selectedMeetType = null
        selectedCourse = null
        displayingMeets = ArrayList()
        findMeets = ArrayList()
        localFilteredMeets = ArrayList()

    }

    override fun customizeUIControls() {

    }

    override fun inflateContentView(context: Context, attributeSet: AttributeSet?): View {
        binding = MeetsListViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this, true)


        binding?.lstMeets?.disablePullToRefresh()

        animationExecutor = UIHelper.AnimationExecutor()
        binding?.lstMeets?.setAnimExecutor(animationExecutor)
        // Collapsing records the header id as a string in the adapter's collapsedItems and
        // expanding removes it; notifyDataSetChanged then redraws the adapter after either change.
        binding?.lstMeets?.setOnHeaderClickListener { lv, header, itemPosition, headerId, currentlySticky ->
            if (binding?.lstMeets?.isHeaderCollapsed(headerId)!!) {
                if (adapter?.collapsedItems != null)
                    adapter?.collapsedItems?.remove(headerId.toString())
                binding?.lstMeets?.expand(headerId)
            } else {
                // The id is added only if it is not already present, so repeated collapses leave
                // no duplicates.
                if (adapter == null || adapter?.collapsedItems == null || !adapter?.collapsedItems!!.contains(headerId.toString())) {
                    if (adapter?.collapsedItems != null)
                        adapter?.collapsedItems?.add(headerId.toString())
                }
                binding?.lstMeets?.collapse(headerId)
            }

            adapter?.notifyDataSetChanged()
        }
        return binding?.getRoot()!!
    }

    fun restoreInstantState() {}

    override fun show() {

    }

    override fun setTitle(title: String) {

    }

    /**
     * Keeps the current course, meet type and keyword and refetches for the new date range.
     */
    fun showData(dateRange: DateRange, isMySwimmer: Boolean) {
        this.dateRange = dateRange
        this.isMySwimmer = isMySwimmer
        filterMeets(this.dateRange)
    }

    fun showData(dateRange: DateRange, course: Course?, meetType: MeetType?, keyword: String, isMySwimmer: Boolean) {
        this.isMySwimmer = isMySwimmer
        this.keyword = keyword
        this.dateRange = dateRange
        this.selectedCourse = course
        this.selectedMeetType = meetType
        filterMeets(this.dateRange)
    }

    override fun getListener(): MeetsListViewListener {
        return super.getListener() as MeetsListViewListener
    }


    private fun filterMeets(dateRange: DateRange) {
        // A range that is ignored or set to ALL gives null bounds, so no fromDate or toDate
        // parameter is sent and the service is not limited by date.
        val from = if (dateRange.isIgnored || dateRange.dateRange == Constants.DATE_RANGE.ALL)
            null
        else
            dateRange.from
        val to = if (dateRange.isIgnored || dateRange.dateRange == Constants.DATE_RANGE.ALL)
            null
        else
            dateRange.to

        val selectedCourseOrgId = if (selectedCourse != null) selectedCourse?.id else 0
        val swimmerOrgId = ""
        val distance = 0
        val strokeId = 0
        val task = object : Task<Void, List<Meet?>>() {
            override fun operate(vararg params: Void): List<Meet?> {
                val meets = ServiceFactory.get(IMeetService::class.java).getMeetsSummary(MeetParam().apply {
                    if (from != null)
                        this["fromDate"] = from
                    if (to != null)
                        this["toDate"] = to
                    if (!TextUtils.isEmpty(swimmerOrgId))
                        this["swimmerOrgId"] = swimmerOrgId

                    if (distance > 0)
                        this["distance"] = distance

                    if (strokeId > 0)
                        this["strokeId"] = strokeId
                })


                if (meets != null) {
                    // Sorting is skipped when there are zero meets or one meet.
                    if (meets.size > 1) {
                        // Newest start date first
                        Collections.sort(meets, Comparator<Meet> { c1, c2 ->
                            val startDate = Utils.stringToDate(c1.startDateTime, arrayOf("yyyy-MM-dd"))
                            // Passing c2's date before c1's reverses the usual comparison order.
                            val endDate = Utils.stringToDate(c2.startDateTime, arrayOf("yyyy-MM-dd"))
                            SortUtil.compareDate(endDate, startDate)
                        })
                    }

                    // checkMySwimmersMeet runs on each meet here, before updateUI filters on
                    // isMySwimmersMeet.
                    for (meet in meets)
                        meet.checkMySwimmersMeet()

                }

                return meets

            }

            override fun getDescription(): String? {
                // With no activity there is no description text.
                return if (activity != null) activity?.getString(R.string.loading) else null
            }

            override fun updateUI(meets: List<Meet?>?) {
                if (meets != null) {
                    // A new list replaces the old one, so results from earlier ranges are never
                    // merged in.
                    findMeets = ArrayList()
                    findMeets.addAll(meets.filterNotNull())

                    // Filtering and paging happen here on the UI thread, before rendering. If
                    // meets is null, localFilteredMeets keeps its previous contents.
                    var filteredMeets = MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType, null, "", keyword)
                    filterMeetsByMySwimmers(filteredMeets)
                    resetPaging()
                }
                // This runs even when meets is null, so the page redraws from the filtered list
                // already held.
                displayMeetsResult()
            }

            override fun handleErrorInUI(t: Throwable): Boolean {
                // The error's message is shown in a warning dialog instead of updating the list.
                DialogHelper.displayWarningDialog(context, t.message)
                return true
            }
        }
        Invoker.invoke(task, activity?.defaultProgressWatcher)
    }

    internal fun displayMeetsResult() {
        if (binding != null && binding?.txtNoMeets != null)
            binding?.txtNoMeets?.visibility = if (localFilteredMeets.size == 0) View.VISIBLE else View.GONE
        // The adapter and its page and click listener are built once; later calls only reset its
        // data before regrouping.
        if (adapter == null) {
            adapter = MeetsAdapter(context)
            adapter?.listener = object : MeetsAdapter.MeetsAdapterListener {
                override fun onPreviousPageClicked() {
                    // Stays on the first page when already there.
                    if (currentPageIndex > 0) {
                        currentPageIndex -= 1
                        displayMeetsResult()

                    }
                }

                override fun onNextPageClicked() {
                    // With totalPage 0 or 1 the condition is false, so the next-page button does
                    // nothing.
                    if (currentPageIndex < totalPage - 1) {
                        currentPageIndex += 1
                        displayMeetsResult()
                    }
                }

                override fun onMeetClicked(meet: Meet) {
                    // The whole filtered list is passed, not just the current page.
                    listener.onMeetSelected(meet, localFilteredMeets)
                }
            }
        } else {
            adapter?.resetData()
        }

        displayingMeets.clear()
        // Page bounds are inclusive; with 45 meets, page 1 spans 20..39 and page 2 spans 40..59
        // clamped to 40..44. With no meets toIndex becomes -1, which is less than fromIndex 0, so
        // nothing is added.
        val fromIndex = currentPageIndex * 20
        var toIndex = (currentPageIndex + 1) * 20 - 1
        if (toIndex >= localFilteredMeets.size)
            toIndex = localFilteredMeets.size - 1
        if (fromIndex <= toIndex) {
            for (i in fromIndex..toIndex)
                displayingMeets.add(localFilteredMeets[i])
        }

        // With a keyword the header is SEARCH RESULTS; otherwise UIHelper builds it from the date
        // range, course and meet type name.
        val title = if (TextUtils.isEmpty(keyword)) UIHelper.getFindMeetsGroupTitle(context, dateRange, selectedCourse, null, if (selectedMeetType == null) "" else selectedMeetType?.name) else "SEARCH RESULTS"
        adapter?.groupMeets(title, fromIndex, toIndex, localFilteredMeets.size, displayingMeets)
        if (binding != null && binding?.lstMeets != null)
            binding?.lstMeets?.setAdapter(adapter)
        // Sections that contain no meet are collapsed after each regroup.
        adapter?.getAllSections()?.forEach {
            if (!it.hasMeet())
                binding?.lstMeets?.collapse(it.id.toLong())
        }

    }

    /**
     * Only a date range change goes back to the service; the other filters are applied when the
     * results arrive.
     */
    fun onDateRangeChanged(dateRange: DateRange) {
        currentPageIndex = 0
        this.dateRange = dateRange

        filterMeets(this.dateRange)
    }

    /**
     * Filters the cached meets again without a service call.
     */
    fun onCourseChanged(course: Course?) {
        currentPageIndex = 0
        this.selectedCourse = course

        var filteredMeets = MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType, null, "", keyword)
        filterMeetsByMySwimmers(filteredMeets)
        resetPaging()
        displayMeetsResult()
    }

    fun onMeetTypeChanged(meetType: MeetType?) {
        currentPageIndex = 0
        this.selectedMeetType = meetType

        var filteredMeets = MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType, null, "", keyword)
        filterMeetsByMySwimmers(filteredMeets)
        resetPaging()
        displayMeetsResult()
    }

    fun onMySwimmersMeetChanged(isMySwimmer: Boolean) {
        currentPageIndex = 0
        this.isMySwimmer = isMySwimmer

        var filteredMeets = MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType, null, "", keyword)
        filterMeetsByMySwimmers(filteredMeets)
        resetPaging()
        displayMeetsResult()
    }

    /**
     * No value changes here; the same filters simply run again on the cached meets.
     */
    fun onLSCSelectionChanged() {
        currentPageIndex = 0

        var filteredMeets = MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType, null, "", keyword)
        filterMeetsByMySwimmers(filteredMeets)
        resetPaging()
        displayMeetsResult()
    }

    fun onSearchKeywordChanged(keyword: String) {
        currentPageIndex = 0
        this.keyword = keyword


        // The new keyword is passed to doFilter along with the current course and meet type.
        var filteredMeets = MeetDataManager.doFilter(findMeets, selectedCourse, selectedMeetType, null, "", this.keyword)
        filterMeetsByMySwimmers(filteredMeets)
        resetPaging()
        displayMeetsResult()
    }

    internal fun resetPaging() {
        // Integer division plus one for any remainder: 45 meets give 2 + 1 = 3 pages, 40 give 2,
        // and 0 give 0.
        totalPage = (localFilteredMeets.size) / 20

        if (localFilteredMeets.size % 20 > 0)
            totalPage += 1
    }


    /**
     * When isMySwimmer is false every source meet is copied; when it is true only meets whose
     * isMySwimmersMeet is set are kept. The source order is preserved.
     */
    internal fun filterMeetsByMySwimmers(source: List<Meet>) {
        localFilteredMeets.clear()

        var i = 0
        val iLen = source.size
        while (i < iLen) {
            if (!isMySwimmer || source[i].isMySwimmersMeet) {
                localFilteredMeets.add(source[i])
            }
            i++
        }

    }

    /**
     * The host implements this to receive a tapped meet together with the full filtered list it
     * came from.
     */
    open interface MeetsListViewListener : BaseView.BaseViewListener {
        fun onMeetSelected(meet: Meet, meetList: List<Meet>?)
    }
}
