/*
 * Shows a test set's results as a sectioned list: one section per swimmer, one row per set result,
 * and one column for each result that matches the selected swim. setData stores the chosen set and
 * its siblings, and showData loads the saved sort order and then asks ReportsDataManager for the
 * report. The response lands in testSetReport, and displayTestSetInfo selects the first active
 * swim before calling displaySwimmers. That call runs doFilter and getSections off the main thread
 * and passes the sections to setSections. Swim navigation only rebinds rows through currentSwim,
 * test set navigation reloads the report, and all rows share one horizontal scroll offset.
 */
package com.elrafen.swimcore.reports.testsetresult

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.ReportsDataManager
import com.elrafen.mainset.model.Swim
import com.elrafen.mainset.model.TestSetReport
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.IGender
import com.elrafen.ondeck.entities.RosterGroup
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.TestSetTimesReportListViewBinding
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView.Section
import java.util.Collections
import java.util.Locale

class TestSetTimesReportListView : BaseSectionListView<TestSetReport.SwimSetResult> {


    /**
     * Chosen in the filter dialog or restored from cache in initVariables; null makes doFilter
     * keep every swimmer.
     */
    private var selectedCustomizedFilter: CustomizedFilter? = null
    /**
     * Search text; an empty value turns off name filtering in doFilter.
     */
    private var keyword = ""
    /**
     * Grouping mode read by getSections. Its isDescendingOrder flag is set on the enum constant
     * itself, so the flag belongs to that constant.
     */
    private var sortBy = Constants.TEST_SET_TIME_REPORT_SORT_BY.ALPHABETICALLY

    /**
     * Guards the shared scroll offset and the walk over scrollViewMap inside the scroll callbacks.
     */
    private val locker = Any()
    /**
     * Horizontal offset shared by every row; -1 means no row has scrolled yet, so newly bound rows
     * keep their own position.
     */
    private var newXPosition = -1
    private var newYPosition = -1
    /**
     * Row scroll views keyed by a "group-item" position tag. Rebinding a row with the same tag
     * overwrites its entry; entries are never removed.
     */
    private val scrollViewMap: MutableMap<String, ODHorizontalScrollView> =
        HashMap<String, ODHorizontalScrollView>()
    /**
     * Test set currently shown; its id is the one passed to loadTestSetTimesReport, with 0 used
     * when it is null.
     */
    private var swimSet: SwimSet? = null
    /**
     * Last report received in onResponse; every render and every navigation step reads from it.
     */
    private var testSetReport: TestSetReport? = null
    /**
     * Active swim whose results become the columns of each row; only results with this swim's id
     * are drawn.
     */
    private var currentSwim: Swim? = null
    /**
     * Ordered siblings of swimSet, used to find the previous and next test set.
     */
    private var swimSets: List<SwimSet>? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    var binding: TestSetTimesReportListViewBinding? = null
    /**
     * Inflates the binding attached to this view and wires every control. The returned root is the
     * same view that binding holds.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            TestSetTimesReportListViewBinding.inflate(inflater, this as ViewGroup, true)
        val rootView = binding!!.root

        initUIControls(rootView)
        // Changing the order saves it under viewName and regroups, since each grouping except
        // overall reads isDescendingOrder while sorting.
        binding?.btnSort?.listener = object : ODSortButton.SortButtonListener {
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                sortBy.isDescendingOrder = isDescendingOrder
                saveSortSettings(viewName)
                binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                displaySwimmers()
            }

            override fun onButtonClicked() {
                // The sort button toggles the sort popup; the popup's visibility is the open or
                // closed state.
                if (binding?.ltSortAction?.visibility == View.GONE) {
                    displaySortPopup()
                    binding?.btnSort?.setStatus(true)
                    dismissSearchView()
                } else dismissSortView()
            }
        }
        binding?.btnFilter?.setListener {
            dismissSearchView()
            displayFilterByDialog()
        }
        binding?.btnToggle?.setListener {
            toggleListView()
            setButtonCollapsedStatus()
        }
        binding?.btnPreviousSwim?.setOnClickListener {
            navigateToPreviousSwim(
                currentSwim
            )
        }
        binding?.btnNextSwim?.setOnClickListener {
            navigateToNextSwim(
                currentSwim
            )
        }
        // Picking a grouping resets it to ascending. Inside this callback, sortBy is the parameter
        // and not the field, so the order toggle is disabled only for OVERALL, which sorts by
        // average alone.
        binding?.ltSortAction?.setSortListener(object :
            TestSetTimeReportSortPopupView.TestSetTimeReportSortPopupViewListener {
            override fun onSortSelected(sortBy: Constants.TEST_SET_TIME_REPORT_SORT_BY?) {
                this@TestSetTimesReportListView.sortBy = sortBy!!
                this@TestSetTimesReportListView.sortBy.isDescendingOrder = false
                binding?.btnSort?.isDescendingOrder = false
                binding?.btnSort?.setStatus(false)
                binding?.btnSort?.setSortOrderButtonStatus(sortBy !== Constants.TEST_SET_TIME_REPORT_SORT_BY.OVERALL)
                saveSortSettings(viewName)
                binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                displaySwimmers()
            }

            override fun onDismiss() {
                dismissSortView()
            }
        })
        binding?.searchView?.setOnQueryTextListener { keyword -> onSearchKeywordChanged(keyword!!) }

        // The tag on txtToggleMore records the state. Any tag other than "Less", including none at
        // first, expands the extra info and stores "Less".
        binding?.btnToggleMore?.setOnClickListener {
            val tag = binding?.txtToggleMore?.getTag()
            if ("Less".equals(tag?.toString(), ignoreCase = true)) {
                UIHelper.collapse(binding?.ltMeetInfoMore)
                binding?.txtToggleMore?.setTag("More")
                binding?.icnToggle?.setImageResource(R.drawable.ic_double_down)
            } else {
                UIHelper.expand(binding?.ltMeetInfoMore)
                binding?.txtToggleMore?.setTag("Less")
                binding?.icnToggle?.setImageResource(R.drawable.ic_double_up)
            }
        }
        // Test set buttons pass the current set, and the navigate methods find its neighbour in
        // swimSets.
        binding?.btnPreviousTestSet?.setOnClickListener { navigateToPreviousTestSet(swimSet = swimSet) }
        binding?.btnNextTestSet?.setOnClickListener { navigateToNextTestSet(swimSet = swimSet) }
        // viewName is the key that saveSortSettings and loadSortSettings use.
        setViewName("TestSetTimesReportListView")
        return binding!!.root
    }

    /**
     * Reuses the saved view kept on the fragment, or starts with an empty one.
     */
    override fun show() {
        savedView = TestSetTimesReportFragment.persistSavedView
        if (savedView == null) {
            savedView = SavedView()
        }
    }

    override fun setTitle(title: String) {
    }

    /**
     * The filter icon turns blue only for a non-default filter; null or default stays black. Sort
     * settings must be loaded before the report arrives, because getSections reads sortBy.
     */
    override fun showData() {
        val titleColorId =
            if (selectedCustomizedFilter != null && !selectedCustomizedFilter!!.isDefault) R.color.icon_mono_blue else R.color.icon_mono_black
        val titleColor = UIHelper.getResourceColor(titleColorId)
        binding?.btnFilter?.setTintColor(titleColor)
        loadSortSettings(viewName)
        setTestSetNavigationButtons()
        loadTestSetTimesReport(testSetId = swimSet?.id ?: 0)
    }

    /**
     * indexOf gives -1 when currentSwim is not in the active list. For example, with 3 active
     * swims and current index 2, length is 2, so next is disabled and previous is enabled. Both
     * buttons hide unless totalSwim is above 1.
     */
    private fun setSwimNavigationButtons() {
        binding?.let { binding ->
            val currentPosition = testSetReport?.setSwimsInfo?.activeSwims?.indexOf(currentSwim)
                ?: -1
            val length = (testSetReport?.setSwimsInfo?.activeSwims?.size ?: 0) - 1
            val enableNext = currentPosition < length

            binding.btnNextSwim.alpha = if (enableNext) 1.0f else 0.5f
            binding.btnNextSwim.isEnabled = enableNext

            val enablePrevious = currentPosition > 0
            binding.btnPreviousSwim.alpha = if (enablePrevious) 1.0f else 0.5f
            binding.btnPreviousSwim.isEnabled = enablePrevious

            binding.btnNextSwim.visibility =
                if ((testSetReport?.setSwimsInfo?.totalSwim ?: 0) > 1) View.VISIBLE else View.GONE
            binding.btnPreviousSwim.visibility =
                if ((testSetReport?.setSwimsInfo?.totalSwim ?: 0) > 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * INVISIBLE keeps each button's space in the layout. A set missing from swimSets has position
     * -1, which shows next and hides previous; a single-item list hides both.
     */
    private fun setTestSetNavigationButtons() {
        binding?.let { binding ->
            val currentPosition = swimSets?.indexOf(swimSet) ?: -1
            val length = (swimSets?.size ?: 0) - 1
            if (currentPosition < length) {
                binding.btnNextTestSet.visibility = View.VISIBLE
            } else {
                binding.btnNextTestSet.visibility = View.INVISIBLE
            }
            if (currentPosition > 0) {
                binding.btnPreviousTestSet.visibility = View.VISIBLE
            } else {
                binding.btnPreviousTestSet.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Restores the filter last chosen for this report type before anything is shown.
     */
    override fun initVariables() {
        selectedCustomizedFilter =
            CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER)
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltSwimmers
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.test_set_times_report_group_item, null, false)
    }

    /**
     * The section extra is the SwimmerResult stored by buildHeaders. Missing gender or roster ids
     * fall back to 0.
     */
    override fun initHeaderView(view: View, group: Section<TestSetReport.SwimSetResult>, groupPosition: Int) {
        val swimmerResult = group.getExtra() as? TestSetReport.SwimmerResult
        val txtName = view.findViewById<TextView>(R.id.txtName)
        val txtRosterGroup = view.findViewById<TextView>(R.id.txtRosterGroup)
        val txtAge = view.findViewById<TextView>(R.id.txtAge)
        val txtGender = view.findViewById<TextView>(R.id.txtGender)
        txtName.text = swimmerResult?.fullNameInList
        val gender = getGenderById((swimmerResult?.gender ?: 0))
        txtGender.text = gender?.genderName
        txtAge.text =
            Utils.getYearsOldCountToDay(swimmerResult?.birthDay).toString()
        txtRosterGroup.text = CacheDataManager.getRosterName(swimmerResult?.rosterGroupId ?: 0)
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.test_set_times_report_sub_item, null, false)
    }

    /**
     * Binds one set-result row. Only the first row of a section shows column titles and the sort
     * icon, and only its last row shows the overall average.
     */
    override fun initItemView(
        view: View,
        group: Section<TestSetReport.SwimSetResult>,
        groupPosition: Int,
        data: TestSetReport.SwimSetResult,
        itemPosition: Int
    ) {
        val txtDateTitle = view.findViewById<TextView>(R.id.txtDateTitle)
        val txtDate = view.findViewById<TextView>(R.id.txtDate)
        val scrollView = view.findViewById<ODHorizontalScrollView>(R.id.scrollView)
        val ltSwims = view.findViewById<LinearLayout>(R.id.ltSwims)
        val txtOverall = view.findViewById<TextView>(R.id.txtOverall)
        val separator = view.findViewById<View>(R.id.separator)
        val icnSort = view.findViewById<View>(R.id.icnSort)
        txtDateTitle.visibility = if (itemPosition == 0) View.VISIBLE else View.GONE
        separator.visibility = if (itemPosition == 0) View.VISIBLE else View.GONE
        icnSort.visibility = if (itemPosition == 0) View.VISIBLE else View.GONE
        txtOverall.visibility =
            if (itemPosition == group.getItems().size - 1) View.VISIBLE else View.GONE
        txtDate.text = Utils.dateToShortDateSlashString(data.takenDate, false)
        // Rows are recycled, so old swim columns are cleared before the matching results are added
        // again.
        ltSwims.removeAllViews()
        var count = 0
        var missed: Int = 0
        var total = 0f
        // Keeps only results for currentSwim and numbers them Swim 1, Swim 2 and so on. Skipped or
        // missed results count toward missed and are left out of total.
        for (i in data.swimResults.indices) {
            val swimResult: TestSetReport.SwimResult = data.swimResults[i]
            if (currentSwim != null && swimResult.swimId == currentSwim!!.id) {
                count++
                val swimView = inflate(
                    context,
                    R.layout.test_set_times_report_swim_item,
                    null
                )
                val txtTitle = swimView.findViewById<TextView>(R.id.txtTitle)
                val txtValue = swimView.findViewById<TextView>(R.id.txtValue)
                txtTitle?.text = String.format("Swim %d", count)
                // Duration is multiplied by 100 before conversion; the converted value both feeds
                // total and is what gets displayed.
                var time = Utils.raceTimeToPercentages(swimResult.duration * 100f)
                if (swimResult.isSkipped || swimResult.isMissed) missed++ else total += time.toFloat()
                txtValue?.text =
                    if (swimResult.isMissed) "MISSED" else if (swimResult.isSkipped) "SKIPPED" else UIHelper.getRaceLapTimeString(
                        SplitTime(time)
                    )
                // A zero duration is drawn in red, whether or not the result is also marked missed
                // or skipped.
                txtValue?.setTextColor(UIHelper.getResourceColor(context,
                    if (swimResult.duration == 0.0F) R.color.primary_red else R.color.primary_text_color
                ))
                txtTitle.visibility = if (itemPosition == 0) View.VISIBLE else View.GONE
                ltSwims.addView(swimView)
            }
        }
        val txtAverageTitle = view.findViewById<TextView>(R.id.txtAverageTitle)
        val txtAverageValue = view.findViewById<TextView>(R.id.txtAverageValue)
        txtAverageTitle.visibility = if (itemPosition == 0) View.VISIBLE else View.GONE
        // Averages over results that were neither skipped nor missed. For example, 3 matching
        // results with one missed give total / 2.
        var time = Utils.raceTimeToPercentages(total / (count - missed))
        txtAverageValue.text = UIHelper.getRaceLapTimeString(SplitTime(time))
        // The section's stored overall average replaces this row's average when present; a non-Int
        // extra gives 0. Without the extra, the row average is shown as the overall one.
        if (group.getExtra("OverallAverage") != null) {
            time = (group.getExtra("OverallAverage") as? Int) ?: 0
        }
        txtOverall.text = String.format(
            "Overall Average: %s", UIHelper.getRaceLapTimeString(
                SplitTime(
                    time
                )
            )
        )
        // Reorders this section's items by taken date, in place. The first tap, with no "Sort"
        // extra yet, sorts newest first; each later tap flips the order, and the flag is saved
        // back on the section.
        icnSort.setOnClickListener(View.OnClickListener {
            val isNextSort: Boolean = (group.getExtra("Sort") as? Boolean) ?: false
            Collections.sort(
                group.getItems(),
                Comparator<TestSetReport.SwimSetResult> { o1, o2 ->
                    if (isNextSort) {
                        o1.takenDate.compareTo(o2.takenDate)
                    } else o2.takenDate.compareTo(o1.takenDate)
                })
            sectionListView.notifyChanged()
            group.putExtra("Sort", !isNextSort)
            UIHelper.setImageBackground(
                icnSort,
                UIHelper.getDrawable(
                    context,
                    if (isNextSort) R.drawable.bg_button_sort_order_asc_transparent_small else R.drawable.bg_button_sort_order_desc_transparent_small
                )
            )
        })
        // Identifies the row by group and item position. A tag seen for the first time adopts the
        // shared offset; a tag already registered is not scrolled again on rebind.
        val tag = String.format("%d-%d", groupPosition, itemPosition)
        if (newXPosition >= 0 && !scrollViewMap.containsKey(tag)) {
            scrollView.scrollTo(newXPosition, newYPosition)
        }
        scrollView.tag = tag
        scrollViewMap[tag] = scrollView
        scrollView.setListener(object : ODHorizontalScrollView.ODHorizontalScrollViewListener {
            override fun onScrollChanged(
                l: Int,
                t: Int,
                oldl: Int,
                oldt: Int
            ) {
                // Records the offset and mirrors it to every other row. The equality check stops
                // the echo when those scrollTo calls fire their own listeners with the same
                // offset.
                synchronized(locker) {
                    if (newXPosition == l) return
                    newXPosition = l
                    newYPosition = t
                    val scrollViews: MutableCollection<ODHorizontalScrollView> =
                        scrollViewMap.values
                    for (view in scrollViews) {
                        if (view.tag !is String) continue
                        if (!tag.equals(
                                view.getTag() as String,
                                ignoreCase = true
                            )
                        ) {
                            view.scrollTo(l, t)
                        }
                    }
                }
            }

            override fun onSingleTapUp() {}
        })
        // Space left after one swim column and the title column. For example, screen 1080, swim
        // 200 and title 280 leave 600; 2 columns use 400, so a 200-pixel empty spacer fills the
        // rest.
        val swimItemWidth =
            context.resources.getDimensionPixelSize(R.dimen.test_set_times_report_swim_item_width)
        val titleWidth =
            context.resources.getDimensionPixelSize(R.dimen.test_set_times_report_column_title_width)
        val screenWidth = UIHelper.getScreenWidth(context)
        val width = screenWidth - swimItemWidth - titleWidth
        val currentWidth = count * swimItemWidth
        if (currentWidth < width) {
            //add last space part to fill the list view
            val swimView = inflate(
                context,
                R.layout.test_set_times_report_swim_item,
                null
            )
            val txtTitle = swimView.findViewById<View>(R.id.txtTitle) as? TextView
            txtTitle?.text = ""
            txtTitle?.visibility = if (itemPosition == 0) View.VISIBLE else View.GONE
            val remainingWidth = width - currentWidth
            ltSwims.addView(swimView, LinearLayout.LayoutParams(remainingWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Relies on the equals of SwimSetResult.
     */
    override fun dataEquals(data: TestSetReport.SwimSetResult, other: TestSetReport.SwimSetResult): Boolean {
        return data == other
    }

    /**
     * A row tap only closes the keyboard.
     */
    override fun onItemClicked(position: Int, item: TestSetReport.SwimSetResult) {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    override fun getListener(): TestSetTimesReportListViewListener {
        return super.getListener() as TestSetTimesReportListViewListener
    }

    /**
     * Reloads the same test set and tells the listener that a refresh has begun.
     */
    override fun onRefresh() {
        loadTestSetTimesReport(testSetId = swimSet?.id ?: 0)
        listener.onRefreshStarted()
    }

    /**
     * Keeps the collapse icon in step with the new sections.
     */
    override fun onSetSections(sections: MutableList<Section<TestSetReport.SwimSetResult>>) {
        super.onSetSections(sections)
        setButtonCollapsedStatus()
    }

    /**
     * Updates the icon after a section opens or closes; returns false whatever the base class
     * returned.
     */
    override fun onHeaderClicked(position: Int, group: Section<*>?): Boolean {
        super.onHeaderClicked(position, group)
        setButtonCollapsedStatus()
        return false
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    /**
     * Styles the placeholder shown when there are no sections; views other than a TextView are
     * left untouched.
     */
    override fun initEmptyView(view: View, section: Section<*>?) {
        if (view !is TextView) return
        view.text = UIHelper.getResourceString(context, R.string.message_no_swim_result)
        view.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        view.minLines = 1
        view.maxLines = 2
        view.gravity = Gravity.CENTER
        view.height = UIHelper.dpToPixel(100).toInt()
        view.textSize = 18f
    }

    override fun onToggleFinished() {
        //do nothing
    }

    /**
     * Sorts by name first. Collections.sort is stable, so within any later grouping, swimmers with
     * equal keys stay in name order. The list is the new one built by doFilter, so the report's
     * own list keeps its order. Sections with no items are dropped.
     */
    protected fun getSections(objects: MutableList<TestSetReport.SwimmerResult>): MutableList<Section<TestSetReport.SwimSetResult>> {
        val sections: MutableList<Section<TestSetReport.SwimSetResult>> = java.util.ArrayList()

        val temps = objects
        ReportsDataManager.sortSwimmerResultsByName(temps, false)
        val rawSections = when (sortBy) {
            Constants.TEST_SET_TIME_REPORT_SORT_BY.OVERALL -> getSectionsByOverall(temps)
            Constants.TEST_SET_TIME_REPORT_SORT_BY.ROSTER -> getSectionsByRosters(temps)
            Constants.TEST_SET_TIME_REPORT_SORT_BY.GENDER -> getSectionsByGenders(temps)
            else -> getSectionsAlphabetically(temps)
        }

        for (i in rawSections.indices) {
            if (rawSections[i].getItems().size > 0) sections.add(rawSections[i])
        }

        return sections
    }

    /**
     * Resets to the first active swim on every load. A null activeSwims list takes the else branch
     * and leaves currentSwim null, so showSwimInfo writes nothing.
     */
    private fun displayTestSetInfo() {
        binding?.let { binding ->
            binding.txtName.text = testSetReport?.setSwimsInfo?.name
            binding.txtNotes.text = testSetReport?.setSwimsInfo?.note
            binding.txtNotes.visibility =
                if (TextUtils.isEmpty(testSetReport?.setSwimsInfo?.note)) View.GONE else View.VISIBLE

            if (testSetReport?.setSwimsInfo?.activeSwims?.size == 0) {
                binding.ltSwims.visibility = View.GONE
            } else {
                binding.ltSwims.visibility = View.VISIBLE
                currentSwim = testSetReport?.setSwimsInfo?.activeSwims?.get(0)
                showSwimInfo()
            }
            displaySwimmers()
        }
    }
    /**
     * Builds a "repeat x distance @ interval description" line followed by a red "(n of total
     * Swims)" suffix, for example "4 x 100 @ ... (2 of 3 Swims)". The span covers exactly the
     * suffix.
     */
    private fun showSwimInfo() {
        val currentIndex = testSetReport?.setSwimsInfo?.activeSwims?.indexOf(currentSwim) ?: 0
        val repeatTimes: Int? = currentSwim?.repeatTimes
        val distance = currentSwim?.distance
        val interval = UIHelper.getDurationStringInMinutesSeconds(currentSwim?.interval ?: 0)
        val description = if (TextUtils.isEmpty(currentSwim?.description)) "" else currentSwim?.description + " "
        val swimInfo = String.format("%d x %d @ %s %s", repeatTimes, distance, interval, description)
        val swimInfoOrder = String.format(
            "(%d of %d %s)", currentIndex + 1, testSetReport?.setSwimsInfo?.totalSwim,
            if ((testSetReport?.setSwimsInfo?.totalSwim ?: 0) > 1) "Swims" else "Swim"
        )
        val spansText = SpannableString(swimInfo + swimInfoOrder)
        spansText.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(context, R.color.primary_red)),
            swimInfo.length,
            swimInfo.length + swimInfoOrder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Stops before touching the views when no swim is selected, even though the text has
        // already been built.
        val swim = currentSwim ?: return
        binding?.txtDescription?.setText(spansText, TextView.BufferType.SPANNABLE)
        // Total distance is distance times repeats, for example 4 x 100 gives "400 SCY"; duration
        // is interval times repeats.
        binding?.txtSwimCourse?.text =  String.format(
            "%d SCY",
            (swim.distance * swim.repeatTimes)
        )
        binding?.txtSwimStress?.text = (testSetReport?.setSwimsInfo?.stress).toString()
        binding?.txtSwimDuration?.text =  UIHelper.getDurationStringWithHours((swim.interval * swim.repeatTimes))
        setSwimNavigationButtons()
    }
    /**
     * Filters and groups on a background task using the current field values, then hides the sort
     * popup and hands the result to setSections on completion. The progress watcher is null when
     * there is no current activity.
     */
    private fun displaySwimmers() {
        val activity = CoreAppService.getInstance().currentActivity
        val progressWatcher =
            activity?.getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_waiting))
        object : JavaAsyncTask<Void, Void, List<Section<TestSetReport.SwimSetResult>>>() {

            override fun onPreExecute() {
                if (progressWatcher != null) progressWatcher.onTaskBegins()
            }

            override fun doInBackground(vararg params: Void): List<Section<TestSetReport.SwimSetResult>> {
                return getSections(doFilter())
            }

            override fun onPostExecute(availableWorkouts: List<Section<TestSetReport.SwimSetResult>>?) {
                if (progressWatcher != null) progressWatcher.onTaskEnds()
                binding?.ltSortAction?.visibility = View.GONE
                setSections(availableWorkouts)
            }

        }.execute()
    }

    private fun displaySortPopup() {
        binding?.ltSortAction?.setCurrentSortByValue(sortBy)
        binding?.ltSortAction?.visibility = View.VISIBLE
    }

    private fun onSearchKeywordChanged(keyword: String) {
        this.keyword = keyword
        displaySwimmers()
    }

    /**
     * Keeps a swimmer when there is no filter or every filter option matches, and, for a non-empty
     * keyword, when the lowercased full name contains the trimmed, lowercased keyword. For
     * example, " ann" matches "Joanne". Returns a new list.
     */
    fun doFilter(): MutableList<TestSetReport.SwimmerResult> {
        val result: MutableList<TestSetReport.SwimmerResult> =
            java.util.ArrayList<TestSetReport.SwimmerResult>()
        val allSwimmers: MutableList<TestSetReport.SwimmerResult>? = testSetReport?.swimmerResults
        if (allSwimmers != null) {
            for (i in allSwimmers.indices) {
                if (selectedCustomizedFilter == null ||
                    ApplicationDataManager.isMatchedWithAllFilterOptions(
                        selectedCustomizedFilter,
                        allSwimmers.get(i)
                    )
                ) {
                    if (!keyword.isNullOrEmpty()) {
                        if (!allSwimmers.get(i).fullName.lowercase(Locale.getDefault())
                                .contains(keyword.lowercase(Locale.getDefault()).trim { it <= ' ' })
                        ) continue
                    }
                    result.add(allSwimmers.get(i))
                }
            }
        }

        return result
    }

    /**
     * Here only a non-null default filter gives the black icon.
     */
    private fun onCustomizedFilterChanged(customizedFilter: CustomizedFilter?) {
        selectedCustomizedFilter = customizedFilter
        val titleColorId =
            if (customizedFilter != null && customizedFilter.isDefault) R.color.icon_mono_black else R.color.icon_mono_blue
        val titleColor = UIHelper.getResourceColor(titleColorId)
        binding?.btnFilter?.setTintColor(titleColor)
        displaySwimmers()
    }

    /**
     * Cancelling leaves the current filter unchanged.
     */
    private fun displayFilterByDialog() {

        DialogHelper.displaySelectFilterDialog(
            activity as FragmentActivity,
            Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER,
            object : SelectFilterDialog.SelectFilterDialogListener {
                override fun onDoneButtonClicked(customizedFilter: CustomizedFilter) {
                    onCustomizedFilterChanged(customizedFilter)
                }

                override fun onCancelButtonClicked() {}
            })
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    private fun dismissSortView() {
        binding?.ltSortAction?.visibility = View.GONE
        binding?.btnSort?.setStatus(false)
    }

    fun restoreInstantState() {
    }

    /**
     * Each header key is "fullName_id", so identical names stay separate and the key sort orders
     * by name, then by id as text. The map is keyed by the id string, which
     * buildAlphabeticallyHeaders reads back out of the key.
     */
    protected fun getSectionsAlphabetically(objects: MutableList<TestSetReport.SwimmerResult>): MutableList<Section<TestSetReport.SwimSetResult>> {
        val hashMap = HashMap<String?, TestSetReport.SwimmerResult>()
        val headers: MutableList<String> = java.util.ArrayList<String>()
        for (`object` in objects)  {
            headers.add(`object`.fullName + "_" + `object`.id)
            hashMap[`object`.id.toString()] = `object`
        }
        headers.sortWith(Comparator { a: String, b: String ->
            if (sortBy.isDescendingOrder) b.compareTo(a, ignoreCase = true) else a.compareTo(
                b,
                ignoreCase = true
            )
        })
        return buildAlphabeticallyHeaders(headers, hashMap)
    }

    /**
     * Stores the grouping's value and its order flag under the screen name.
     */
    protected fun saveSortSettings(screenName: String) {
        val settings = SortSettings()
        settings.sortValue = sortBy.value
        settings.isDescending = sortBy.isDescendingOrder
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, settings)
    }

    /**
     * The stored sortValue is used as an index into values(), and the order flag is copied to both
     * the enum constant and the sort button.
     */
    protected fun loadSortSettings(screenName: String) {
        val settings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        sortBy = Constants.TEST_SET_TIME_REPORT_SORT_BY.values()[settings.sortValue]
        sortBy.isDescendingOrder = settings.isDescending
        binding?.btnSort?.isDescendingOrder = settings.isDescending
    }

    /**
     * Sorts by gender name; safe() is applied to each name so a null gender can still be compared.
     * Headers are full names in sorted order, and the map resolves each name back to its result.
     */
    protected fun getSectionsByGenders(objects: MutableList<TestSetReport.SwimmerResult>): MutableList<Section<TestSetReport.SwimSetResult>> {
        val hashMap = HashMap<String, TestSetReport.SwimmerResult>()
        Collections.sort(objects, Comparator<TestSetReport.SwimmerResult> { o1, o2 ->
            val gender1 = getGenderById(o1.gender)
            val gender2 = getGenderById(o2.gender)
            if (sortBy.isDescendingOrder) {
                gender2?.genderName.safe()
                    .compareTo(gender1?.genderName.safe(), ignoreCase = true)
            } else {
                gender1?.genderName.safe()
                    .compareTo(gender2?.genderName.safe(), ignoreCase = true)
            }
        })
        val headers = java.util.ArrayList<String>()
        for (i in objects.indices) {
            val team = objects[i]
            headers.add(team.fullName)
            hashMap[objects[i].fullName] = objects[i]
        }
        return buildHeaders(headers, hashMap)

    }
    private fun getGenderById(gender: Int): IGender? {
        return PersonDisplayUtils.genderBySexCode(gender)
    }

    /**
     * Sorts by the name of each swimmer's active roster group, honouring the order flag.
     */
    protected fun getSectionsByRosters(objects: MutableList<TestSetReport.SwimmerResult>): MutableList<Section<TestSetReport.SwimSetResult>> {
        val hashMap = HashMap<String, TestSetReport.SwimmerResult>()
        Collections.sort(
            objects
        ) { o1, o2 ->
            val r1: RosterGroup =
                CacheDataManager.getSelectOptions().getActiveRoster(o1.rosterGroupId, false)
            val r2: RosterGroup =
                CacheDataManager.getSelectOptions().getActiveRoster(o2.rosterGroupId, false)
            if (sortBy.isDescendingOrder) {
                r2.name.compareTo(r1.name, ignoreCase = true)
            } else {
                r1.name.compareTo(r2.name, ignoreCase = true)
            }
        }
        val headers = java.util.ArrayList<String>()
        for (i in objects.indices) {
            val team = objects[i]
            headers.add(team.fullName)
            hashMap[objects[i].fullName] = objects[i]
        }
        return buildHeaders(headers, hashMap)
    }

    /**
     * Sorts by average, smallest first, whatever the order flag says; for example, 62 comes before
     * 65.
     */
    protected fun getSectionsByOverall(objects: MutableList<TestSetReport.SwimmerResult>): MutableList<Section<TestSetReport.SwimSetResult>> {
        val hashMap = HashMap<String, TestSetReport.SwimmerResult>()
        Collections.sort(objects, Comparator<TestSetReport.SwimmerResult> { o1, o2 ->
            if (o2.avg == o1.avg) return@Comparator 0
            if (o2.avg > o1.avg) -1 else 1
        })
        val headers: MutableList<String> =
            java.util.ArrayList<String>()
        for (i in objects.indices) {
            val team = objects[i]
            headers.add(team.fullName)
            hashMap[objects[i].fullName] = objects[i]
        }
        return buildHeaders(headers, hashMap)
    }

    /**
     * Each section gets a copy of the swimmer's set results, so date sorting inside a section
     * leaves the model unchanged. Titles with no entry in the map are skipped, which leaves gaps
     * in the 1-based ids.
     */
    private fun buildHeaders(
        titles: MutableList<String>,
        objects: MutableMap<String, TestSetReport.SwimmerResult>
    ): MutableList<Section<TestSetReport.SwimSetResult>> {
        val groups: MutableList<Section<TestSetReport.SwimSetResult>> =
            java.util.ArrayList<Section<TestSetReport.SwimSetResult>>()
        for (i in titles.indices) {
            val header =
                Section<TestSetReport.SwimSetResult>()
            val obj = objects[titles[i]]
            if (obj != null) header.items =
                java.util.ArrayList<TestSetReport.SwimSetResult>(obj.swimSetResults)  else continue
            header.setExtra(obj)
            header.putExtra("OverallAverage", obj.overallAverage)
            header.title = titles[i]
            header.isHidden = false
            header.isOpenned = true
            header.id = i + 1
            groups.add(header)
        }
        return groups
    }

    /**
     * Splits each "name_id" key at "_": index 0 becomes the title and index 1 is the id used for
     * the lookup.
     */
    private fun buildAlphabeticallyHeaders(
        titles: MutableList<String>,
        objects: MutableMap<String?, TestSetReport.SwimmerResult>
    ): MutableList<Section<TestSetReport.SwimSetResult>> {
        val groups: MutableList<Section<TestSetReport.SwimSetResult>> =
            java.util.ArrayList<Section<TestSetReport.SwimSetResult>>()
        for (i in titles.indices) {
            val header =
                Section<TestSetReport.SwimSetResult>()
            val previousValues =
                titles[i].split("_".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            val obj = objects[previousValues[1]]
            if (obj != null) header.items =
                java.util.ArrayList<TestSetReport.SwimSetResult>(obj.swimSetResults)  else continue
            header.setExtra(obj)
            header.putExtra("OverallAverage", obj.overallAverage)
            header.title = previousValues[0]
            header.isHidden = false
            header.isOpenned = true
            header.id = i + 1
            groups.add(header)
        }
        return groups
    }

    /**
     * Shows the expand icon only when every section is collapsed.
     */
    protected fun setButtonCollapsedStatus() {
        if (isAllBucketsCollapsed) {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    /**
     * Callbacks the hosting screen must provide; getListener casts the base listener to this type.
     */
    interface TestSetTimesReportListViewListener : BaseView.BaseViewListener {
        fun onRefreshStarted()

        fun onSwimmerSelected(
            data: TestSetReport.SwimmerResult?,
            swimmers: List<TestSetReport.SwimmerResult>?
        )
    }

    /**
     * Errors are ignored. A response replaces testSetReport and redraws the set info and the
     * swimmers.
     */
    protected fun loadTestSetTimesReport(testSetId: Int) {
        ReportsDataManager.getAllTestSetReport(testSetId, object :
            BaseDataManager.DataManagerListener<TestSetReport> {
            override fun onPrepare() {}
            override fun onError(errorMessage: String?) {}
            override fun onResponse(response: TestSetReport?) {
                testSetReport = response
                displayTestSetInfo()
            }
        },  MainActivity.getInstance()?.getDefaultProgressWatcher(
            UIHelper.getResourceString(context,
                R.string.message_loading_data)))
    }

    /**
     * A set missing from the list gives index -1, so next moves to index 0; the 0 fallback applies
     * only when swimSets is null. For example, with 3 sets and current index 1, the report for
     * index 2 is loaded.
     */
    fun navigateToNextTestSet(swimSet: SwimSet?) {
        var currentPosition = swimSets?.indexOf(swimSet) ?: 0
        val length = (swimSets?.size ?: 0) - 1
        if (currentPosition < length) {
            currentPosition++
            this.swimSet = swimSets?.get(currentPosition)
            setTestSetNavigationButtons()
            loadTestSetTimesReport(testSetId = this.swimSet?.id ?: 0)
        }
    }

    fun navigateToPreviousTestSet(swimSet: SwimSet?) {
        var currentPosition = swimSets?.indexOf(swimSet) ?: 0
        if (currentPosition > 0) {
            currentPosition--
            this.swimSet = swimSets?.get(currentPosition)
            setTestSetNavigationButtons()
            loadTestSetTimesReport(testSetId = this.swimSet?.id ?: 0)
        }
    }

    /**
     * Changes only the column swim, then rebinds every row so the matching results are redrawn,
     * with no reload.
     */
    fun navigateToNextSwim(swim: Swim?) {
        var currentPosition = testSetReport?.setSwimsInfo?.activeSwims?.indexOf(swim) ?: 0
        val length = (testSetReport?.setSwimsInfo?.activeSwims?.size ?: 0) - 1
        if (currentPosition < length) {
            currentPosition++
            currentSwim = testSetReport?.setSwimsInfo?.activeSwims?.get(currentPosition)
            showSwimInfo()
            sectionListView.notifyChanged()
        }
    }

    fun navigateToPreviousSwim(swim: Swim?) {
        var currentPosition = testSetReport?.setSwimsInfo?.activeSwims?.indexOf(swim) ?: 0
        if (currentPosition > 0) {
            currentPosition--
            currentSwim = testSetReport?.setSwimsInfo?.activeSwims?.get(currentPosition)
            showSwimInfo()
            sectionListView.notifyChanged()
        }
    }

    /**
     * Copies the list, so later changes to the caller's list do not affect navigation.
     */
    fun setData(swimSet: SwimSet?, swimSets: List<SwimSet>?) {
        this.swimSet = swimSet
        this.swimSets = ArrayList(swimSets ?: emptyList())
    }


}
