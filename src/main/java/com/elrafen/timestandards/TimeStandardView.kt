/*
 * Lets the user pick a distance, then a stroke, then a course, plus a gender tab, and shows the
 * matching time standard details grouped by age range in an expandable list. A distance click
 * limits which strokes are enabled (onDistanceChanged), and a stroke change limits which courses
 * are enabled (onStrokeChanged). When only one option is left, it is chosen automatically, down to
 * loadTimeStandardDetails, which fetches and filters the details. The selection fields are shared
 * by the button handlers, the summary text, the request and the saved preset. List scroll,
 * collapsed groups and filter panel visibility travel through a Bundle and are reapplied once,
 * after the next non-empty display.
 */
package com.elrafen.timestandards

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.Toast
import android.widget.ToggleButton
import com.elrafen.ama.AMAUtilities
import com.elrafen.attendance.takeattendance.view.PracticeListView
import com.elrafen.core.R
import com.elrafen.core.databinding.TimeStandardViewBinding
import com.elrafen.core.utilities.SwimmingUtils
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Stroke
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.ui.entities.UITimeStandardPreset
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.ondeck.ui.widgets.ODIconButton
import java.util.Calendar
import java.util.Locale

class TimeStandardView : BaseView {
    /**
     * 1 selects the male tab and 2 the female tab, as set by the tab listeners; it is sent as the
     * gender of the detail request.
     */
    private var genderId = 0
    /**
     * Only stored and carried through the instance-state Bundle under the key "years".
     */
    private var yearsYounger = 0
    /**
     * 0 means no distance is chosen; other values are the Int tags of the distance buttons.
     */
    private var selectedDistance = 0
    private var selectedStroke: Stroke? = null
    private var selectedCourse: Course? = null
    /**
     * Created lazily on the first non-empty display and then reused with resetData, so the click
     * listener is attached only once.
     */
    private var adapter: TimeStandardDetailAdapter? = null
    /**
     * Pending scroll and collapse state; it is applied by the next non-empty displayTSSwimmers and
     * then set back to null, so it is applied only once.
     */
    private var stateInfo: TimeStandardSavedStateInfo? = null
    private lateinit var distanceButtons: MutableList<ToggleButton>
    private lateinit var strokeButtons: MutableList<ToggleButton>
    private lateinit var courseButtons: MutableList<ToggleButton>
    /**
     * Last fetched details, before the hide switch is applied, so the switch can refilter them
     * without a new request.
     */
    private var currentTSDetails: MutableList<TimeStandardDetail>? = null
    /**
     * True after toggleListView has expanded every group; toggleSwimmerList flips it on each arrow
     * tap.
     */
    private var isCollapsed = false
    private var binding: TimeStandardViewBinding? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * The host gets the tapped detail and the adapter's whole standardDetails list, for example to
     * page through its neighbours.
     */
    interface TimeStandardViewListener : BaseView.BaseViewListener {
        fun onTimeStandardDetailClicked(
            tsDetail: TimeStandardDetail, timeStandardDetailList: List<TimeStandardDetail>
        )
    }

    /**
     * Narrows the base listener; a host that registered only a plain BaseViewListener gets null
     * here, so every call site uses a safe call.
     */
    override fun getListener(): TimeStandardViewListener? {
        val listener = super.getListener()

        if (listener is TimeStandardViewListener) {
            return listener
        }

        return null
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // The binding is attached to this view, and its root is the returned content; every later
        // binding!! assumes this inflation has run.
        binding = TimeStandardViewBinding.inflate(inflater, this, true)

        // The status is set to the opposite of the current visibility before animating, so status
        // true means the panel is being expanded.
        binding!!.toggleFilterButton.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            binding!!.toggleFilterButton.setStatus(binding!!.timeStandardFilterSelectionView.root.visibility != View.VISIBLE)

            if (binding!!.timeStandardFilterSelectionView.root.visibility == View.VISIBLE) {
                UIHelper.collapse(binding!!.timeStandardFilterSelectionView.root)
            } else {
                UIHelper.expand(binding!!.timeStandardFilterSelectionView.root)
            }
        })

        // The switch starts from the persisted preference; a change saves it and only refilters
        // currentTSDetails locally through displayTSSwimmers.
        binding!!.switchHideStandards.isChecked = ApplicationDataManager.isNoTimeStandardsHidden()
        binding!!.switchHideStandards.setOnCheckedChangeListener { _, isChecked ->
            ApplicationDataManager.setNoTimeStandardsVisibility(isChecked)
            displayTSSwimmers()
        }

        // The buttons must be tagged here before showData reads their tags; each setup clears a
        // list made by initVariables, so a lateinit error is thrown if initVariables has not run
        // yet.
        setupDistanceButtons()
        setupStrokeButtons()
        setupCourseButtons()

        binding!!.tabMale.setButtonCaption(AMAUtilities.getCompetitiveCategoryMale())
        binding!!.tabFemale.setButtonCaption(AMAUtilities.getCompetitiveCategoryFemale())

        // Both arrows share one handler, which picks the visible arrow from genderId.
        binding!!.btnToggleFemale.setListener { toggleSwimmerList() }
        binding!!.btnToggleMale.setListener { toggleSwimmerList() }

        // A gender change keeps distance, stroke and course and requests again; nothing is
        // requested until both stroke and course are set.
        binding!!.tabFemale.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            genderId = 2
            onGenderChanged()
        })
        binding!!.tabMale.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            genderId = 1
            onGenderChanged()
        })
        binding!!.lstTSDetails.setDivider(UIHelper.getDrawable(R.drawable.gray_line))
        binding!!.lstTSDetails.dividerHeight = 2

        return binding!!.root
    }

    override fun setTitle(title: String) {

    }

    override fun show() {

    }

    /**
     * Gives the defaults: the male tab and empty button lists that the setup methods fill.
     */
    override fun initVariables() {
        genderId = 1
        distanceButtons = ArrayList()
        strokeButtons = ArrayList()
        courseButtons = ArrayList()
    }

    /**
     * A null preset leaves the current selection untouched, as setCurrentSelection ignores null.
     */
    private fun presetSelection() {
        val timeStandardPreset = TimeStandardDataManager.restoreTimeStandardPreset()
        setCurrentSelection(timeStandardPreset)
    }

    /**
     * With a saved distance the distance click is replayed, so strokes, courses and the load
     * cascade as if the user had tapped it. With none, every toggle is cleared and stroke and
     * course are nulled.
     */
    override fun showData() {
        presetSelection()
        resetGenderTabs()
        setGenderTabs()
        if (selectedDistance > 0) {
            performDistanceSelected()
        } else {
            resetDistanceODToggleButtons(0)
            selectedCourse = null
            resetCourseODToggleButtons(null)
            selectedStroke = null
            resetStrokeODToggleButtons(null)
        }
    }

    /**
     * selectedDistance is zeroed before performClick so the handler's change check passes and
     * onDistanceChanged runs; a saved 100 becomes 0, then the click sets it back to 100 and
     * cascades. If no button carries the value, nothing is clicked and the value stays as it was.
     */
    private fun performDistanceSelected() {
        for (button in distanceButtons) {
            if (selectedDistance == button.tag as Int) {
                selectedDistance = 0
                button.performClick()
                break
            }
        }
    }

    /**
     * Uses the same keys that getInstanceStateBundle writes. The rebuilt stateInfo waits for the
     * first non-empty list display after the load that showData starts.
     */
    fun showData(bundle: Bundle?) {
        if (bundle != null) {
            genderId = bundle.getInt("genderID", 1)
            yearsYounger = bundle.getInt("years", 0)
            stateInfo = TimeStandardSavedStateInfo()
            stateInfo!!.firstVisibleItemPosition = bundle.getInt("firstVisibleItemPosition")
            stateInfo!!.topY = bundle.getInt("topY")
            stateInfo!!.isExFilter = bundle.getBoolean("isExFilter")
            stateInfo!!.listState = bundle.getParcelable("listState")
            stateInfo!!.entryCollapseItems = bundle.getIntegerArrayList("entryCollapseItems")
        }
        showData()
    }

    /**
     * The list is hidden until a later load fills it. A single available stroke is chosen
     * automatically; a stroke no longer offered clears both stroke and course; otherwise the
     * previous stroke is kept.
     */
    private fun onDistanceChanged(distance: Int) {
        binding?.lblNoData?.visibility = View.VISIBLE
        binding?.lstTSDetails?.visibility = View.GONE

        val availableStrokes = CacheDataManager.getStrokesByDistance(context, distance)

        if (availableStrokes.size == 1) {
            selectedStroke = availableStrokes[0]
        } else if (!availableStrokes.contains(selectedStroke)) {
            selectedStroke = null
            selectedCourse = null
        }

        // Called even with a null stroke, so the course buttons are recomputed; with no stroke no
        // pool is found and every course button is disabled.
        this.onStrokeChanged(selectedStroke)
        for (button in strokeButtons) {
            val stroke = button.tag as? Stroke
            if (availableStrokes.contains(stroke)) {
                button.isEnabled = true
                button.isChecked = (stroke == selectedStroke)
            } else {
                // Disabled stroke buttons keep whatever checked state they had.
                button.isEnabled = false
            }
            updateTextColorButton(button, false)
        }

        summaryFilter()
    }

    /**
     * A distance with no matching tag, such as 0, unchecks every distance button.
     */
    private fun resetDistanceODToggleButtons(selectedDistance: Int) {
        for (button in distanceButtons) {
            val buttonDistance = button.tag as? Int
            button.isChecked = (buttonDistance != null && buttonDistance == selectedDistance)
            updateTextColorButton(button, true)
        }
    }

    /**
     * The parameter shadows the field of the same name; the course choice works on the value
     * passed in.
     */
    private fun onStrokeChanged(selectedStroke: Stroke?) {
        var availableCourses: MutableList<String> = ArrayList<String>()
        // get available courses (SCM, LCM, SCY) by distance and stroke
        val selectedDistance = selectedDistance
        if (selectedStroke != null) {
            val availablePools = ApplicationDataManager.getConversionData()
                .getAvailablePools(selectedDistance, selectedStroke.name)

            // Pools are stored by course code and duplicates are dropped, so a pool listed twice
            // still counts once for the single-course check.
            for (pool in availablePools) {
                if (!availableCourses.contains(pool)) {
                    availableCourses.add(pool)
                }
            }
        }

        // A single remaining course is chosen automatically and loads at once. With several, a
        // previous course that is still offered is reloaded, and one that is not is cleared
        // without a load.
        if (availableCourses.size == 1) {
            val course = CacheDataManager.getLegacyCourseByCode(availableCourses[0])
            onCourseChanged(course)
        } else {
            // check to see the selectedCourse is in list of availableCourses
            val course = selectedCourse?.code ?: ""
            if (availableCourses.contains(course)) {
                val course = CacheDataManager.getLegacyCourseByCode(course)
                onCourseChanged(course)
            } else {
                selectedCourse = null
            }
        }

        for (button in courseButtons) {
            val course = button.tag as? Course
            // Buttons are matched by Course.code against the pool codes; a button whose tag is not
            // a Course is disabled.
            if (availableCourses.contains(course?.code)) {
                button.isEnabled = true
                button.isChecked = (course == selectedCourse)
            } else {
                button.isEnabled = false
            }
            updateTextColorButton(button, false)
        }
        summaryFilter()
    }

    /**
     * Only enabled buttons change their checked state, and disabled ones are still recoloured.
     */
    private fun resetStrokeODToggleButtons(selectedStroke: Stroke?) {
        for (button in strokeButtons) {
            val stroke = button.tag as? Stroke
            if (button.isEnabled) {
                button.isChecked = (selectedStroke != null && stroke == selectedStroke)
            }
            updateTextColorButton(button, false)
        }
    }

    /**
     * The only place the course field changes on a click; the click handler relies on this to
     * store the new course before loading.
     */
    private fun onCourseChanged(selectedCourse: Course?) {
        this.selectedCourse = selectedCourse
        loadTimeStandardDetails()
    }

    private fun resetCourseODToggleButtons(selectedCourse: Course?) {
        for (button in courseButtons) {
            val course = button.tag as? Course
            if (button.isEnabled) {
                button.isChecked = (selectedCourse != null && course == selectedCourse)
            }
            updateTextColorButton(button, false)
        }
    }

    /**
     * The tabs are reset before being set so the previously chosen tab is unselected and its arrow
     * hidden.
     */
    private fun onGenderChanged() {
        resetGenderTabs()
        setGenderTabs()
        loadTimeStandardDetails()
    }

    /**
     * Joins the ids of the standards that match the current calendar year and the selected regions
     * with commas, for example ids 3 and 7 give "3,7"; it is empty when nothing matches.
     */
    private val timeStandardsInMyRegionThisYear: String
        get() {
            val mc = Calendar.getInstance()
            val currentYear = mc[Calendar.YEAR]
            val dateRange = DateRange(currentYear, currentYear)
            val filterTimeStandardList = TimeStandardDataManager.filterTimeStandardList(
                TimeStandardDataManager.getTimeStandardList(), dateRange, TimeStandardDataManager.getSelectedRegions()
            )
            var tsIDs = ""
            for (timeStandard in filterTimeStandardList) {
                tsIDs += timeStandard.id.toString() + ","
            }
            // Removes the trailing comma that the loop leaves after the last id.
            if (tsIDs.length > 0) {
                tsIDs = tsIDs.substring(0, tsIDs.length - 1)
            }
            return tsIDs
        }

    /**
     * For example, distance 100 with a stroke named Free and no course gives "100 FREE". Each part
     * is added only when it is set, and the text is then uppercased in the default locale.
     */
    private fun summaryFilter() {
        val selectedDistance = selectedDistance
        val sbFilter = StringBuilder()
        if (selectedDistance > 0) {
            sbFilter.append(Integer.toString(selectedDistance))
        }
        if (selectedStroke != null) {
            sbFilter.append(" " + selectedStroke!!.name)
        }
        if (selectedCourse != null) {
            sbFilter.append(" " + selectedCourse!!.name)
        }
        binding?.filterSummaryTextView?.text = sbFilter.toString().uppercase(Locale.getDefault())
    }

    /**
     * Stroke and course are copied to locals, so the response filter uses the course that was
     * current when the request was sent, even if the user changes it meanwhile.
     */
    private fun loadTimeStandardDetails() {
        val course = selectedCourse
        val stroke = selectedStroke

        if (!onlyFilter() && stroke != null && course != null) {
            summaryFilter()

            // With no standards selected the list is emptied, no request is made and the preset is
            // not saved.
            if (TimeStandardDataManager.getSelectedTimeStandardList().size == 0) {
                currentTSDetails = ArrayList()
                displayTSSwimmers()
                return
            }

            // The preset is saved only for a complete selection that is actually requested, so
            // showData later replays a combination that loaded.
            TimeStandardDataManager.persistTimeStandardPreset(UITimeStandardPreset(selectedDistance, stroke, course))
            val tsStringIds = TimeStandardDataManager.getSelectedTimeStandardList()
            TimeStandardDataManager.getTimeStandardDetail(
                tsStringIds,
                course.id,
                stroke.id,
                genderId,
                selectedDistance,
                object : BaseDataManager.DataManagerListener<List<TimeStandardDetail>?> {
                    override fun onPrepare() {
                        listener?.displayWaitingMessage(
                            UIHelper.getResourceString(R.string.message_loading_data)
                        )
                    }

                    // Non-record entries are always kept; record entries of other courses are
                    // dropped.
                    override fun onResponse(response: List<TimeStandardDetail>?) {
                        currentTSDetails = ArrayList()
                        if (response != null) {
                            var nextInt = 0
                            while (nextInt < response.size) {
                                // records are only kept when they belong to the course selected
                                // when the request was made
                                if (response[nextInt].isRecord && response[nextInt].course != course.id) {
                                    nextInt++
                                    continue
                                }
                                currentTSDetails?.add(response[nextInt])
                                nextInt++
                            }
                        }
                        // request display time standard list
                        displayTSSwimmers()
                        listener?.dismissWaitingMessage()
                    }

                    // On error the list is cleared and the message is shown.
                    override fun onError(message: String?) {
                        currentTSDetails = ArrayList()
                        displayTSSwimmers()
                        listener?.dismissWaitingMessage()
                        Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }

    /**
     * The switch filter is applied to a copy, for example details with swimmer counts 0, 2 and 5
     * show only the last two when the switch is on. currentTSDetails itself is never changed here.
     */
    private fun displayTSSwimmers() {
        var tsDetails: MutableList<TimeStandardDetail>? = currentTSDetails

        if (tsDetails != null && binding?.switchHideStandards?.isChecked == true)
        {
            tsDetails = ArrayList<TimeStandardDetail>()
            if (currentTSDetails != null) {
                for (detail in currentTSDetails!!) {
                    if (detail.swimmerCount > 0) {
                        tsDetails.add(detail)
                    }
                }
            }
        } else {
            tsDetails = ArrayList(currentTSDetails?: mutableListOf())
        }

        if (tsDetails != null && tsDetails.size != 0) {
            binding?.lblNoData?.visibility = View.GONE
            binding?.lstTSDetails?.visibility = View.VISIBLE
            if (adapter == null) {
                adapter = TimeStandardDetailAdapter(context)
                adapter!!.listener = object : TimeStandardDetailAdapter.TimeStandardDetailAdapterListener {
                    override fun onTimeStandardDetailClicked(detail: TimeStandardDetail) {
                        // Forwards the adapter's current list rather than tsDetails, so the host
                        // sees what the adapter grouped.
                        listener?.onTimeStandardDetailClicked(detail, adapter?.standardDetails ?: emptyList())
                    }
                }
            } else {
                adapter!!.resetData()
            }
            adapter?.groupTimeStandardDetailByAgeRange(tsDetails)
            // The adapter is set again on every display, so the list rebuilds its groups from the
            // regrouped data.
            binding?.lstTSDetails?.setAdapter(adapter)
            // Without pending saved state, every group is expanded and the arrow of the active
            // gender shows the collapse icon.
            if (stateInfo == null) {
                var btnToggle = binding?.btnToggleMale

                if (genderId == 2) {
                    btnToggle = binding?.btnToggleFemale
                }

                toggleListView(
                    true,
                    binding?.lstTSDetails, adapter,
                    btnToggle
                )
            } else {
                restoreSavedStateInfo(stateInfo)
                stateInfo = null
            }
        } else {
            binding?.lblNoData?.visibility = View.VISIBLE
            binding?.lstTSDetails?.visibility = View.GONE
        }
    }

    fun setYearsYounger(yearsYounger: Int) {
        this.yearsYounger = yearsYounger
    }

    /**
     * The snapshot is also kept in stateInfo, so the next non-empty display restores it and then
     * clears it. Missing offsets are written as 0.
     */
    fun getInstanceStateBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt("genderID", genderId)
        bundle.putInt("years", yearsYounger)
        stateInfo = savedStateInfo
        if (stateInfo != null) {
            bundle.putInt("firstVisibleItemPosition", stateInfo!!.firstVisibleItemPosition ?: 0)
            bundle.putInt("topY", stateInfo!!.topY ?: 0)
            bundle.putBoolean("isExFilter", stateInfo!!.isExFilter)
            bundle.putParcelable("listState", stateInfo!!.listState)
            bundle.putIntegerArrayList("entryCollapseItems", stateInfo!!.entryCollapseItems)
        }
        return bundle
    }

    /**
     * Any genderId other than 1 or 2 leaves both tabs unselected and both arrows hidden after
     * resetGenderTabs.
     */
    private fun setGenderTabs() {
        when (genderId) {
            1 -> {
                binding?.tabMale?.setStatus(true)
                binding?.btnToggleMale?.visibility = View.VISIBLE
                binding?.btnToggleMale?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
            }
            2 -> {
                binding?.tabFemale?.setStatus(true)
                binding?.btnToggleFemale?.visibility = View.VISIBLE
                binding?.btnToggleFemale?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
            }
        }
    }

    private fun resetGenderTabs() {
        binding?.tabFemale?.setStatus(false)
        binding?.tabMale?.setStatus(false)
        binding?.btnToggleMale?.visibility = View.GONE
        binding?.btnToggleFemale?.visibility = View.GONE
    }

    /**
     * Passes the opposite of the last state, so after the initial expand-all the first tap
     * collapses every group and the next one expands them again.
     */
    private fun toggleSwimmerList() {
        when (genderId) {
            1 -> toggleListView(
                !isCollapsed,
                binding?.lstTSDetails, adapter,
                binding?.btnToggleMale
            )
            2 -> toggleListView(
                !isCollapsed,
                binding?.lstTSDetails, adapter,
                binding?.btnToggleFemale
            )
        }
    }

    /**
     * Only disables: each control is ANDed with its current state, so passing true later does not
     * re-enable a button that was disabled here. The view is dimmed to 0.4 alpha while disallowed.
     */
    fun setAllowingPickingOptions(isAllowed: Boolean) {
        alpha = if (isAllowed) 1f else 0.4f

        for (button in strokeButtons) {
            button.isEnabled = isAllowed && button.isEnabled
            updateTextColorButton(button, false)
        }
        for (button in courseButtons) {
            button.isEnabled = isAllowed && button.isEnabled
            updateTextColorButton(button, false)
        }
        for (button in distanceButtons) {
            button.isEnabled = isAllowed && button.isEnabled
            updateTextColorButton(button, true)
        }

        if (!isAllowed) {
            binding?.filterSummaryTextView?.text = ""
        }
        binding?.tabFemale?.setTapEnable(isAllowed && binding!!.tabFemale.isTapEnabled)
        binding?.tabMale?.setTapEnable(isAllowed && binding!!.tabMale.isTapEnabled)
        binding?.btnToggleFemale?.setTapEnable(isAllowed && binding!!.btnToggleFemale.isTapEnabled)
        binding?.btnToggleMale?.setTapEnable(isAllowed && binding!!.btnToggleMale.isTapEnabled)
        binding?.toggleFilterButton?.setTapEnable(isAllowed && binding!!.toggleFilterButton.isTapEnabled)
        binding?.switchHideStandards?.isClickable = isAllowed && binding!!.switchHideStandards.isClickable
    }

    /**
     * Returns the fields as they are; stroke and course may be null when the selection is
     * incomplete.
     */
    fun getCurrentSelection(): UITimeStandardPreset {
        return UITimeStandardPreset(selectedDistance, selectedStroke, selectedCourse)
    }

    /**
     * Only changes the fields; the toggles and the list update when showData replays the distance.
     */
    fun setCurrentSelection(timeStandardPreset: UITimeStandardPreset?) {
        if (timeStandardPreset != null) {
            selectedDistance = timeStandardPreset.distance
            selectedCourse = timeStandardPreset.selectedCourse
            selectedStroke = timeStandardPreset.selectedStroke
        }
    }

    /**
     * Always false here, so loadTimeStandardDetails is gated only by stroke and course.
     */
    protected fun onlyFilter(): Boolean {
        return false
    }

    // list state plus the collapsed groups and the filter panel visibility
    private inner class TimeStandardSavedStateInfo : PracticeListView.StateInfo() {
        var isExFilter = false
        /**
         * Group positions that were collapsed when saved; restoring collapses only these.
         */
        var entryCollapseItems: ArrayList<Int>? = null
    }

    /**
     * true expands every group and shows the collapse-less icon; false collapses them and shows
     * the collapse-more icon. The flag is stored for toggleSwimmerList. With a null adapter,
     * groupCount is 0 and only the icon changes.
     */
    fun toggleListView(
        isCollapsed: Boolean,
        lstTS: ExpandableListView?, adapter: TimeStandardDetailAdapter?,
        btnToggle: ODIconButton?
    ) {
        this.isCollapsed = isCollapsed
        if (isCollapsed) {
            btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        } else {
            btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        }
        val count = adapter?.groupCount ?: 0
        for (i in 0 until count) {
            if (isCollapsed) {
                lstTS?.expandGroup(i)
            } else {
                lstTS?.collapseGroup(i)
            }
        }
    }

    /**
     * The list's own state is restored first and the selection from the top then sets the exact
     * scroll offset. Only the listed groups are collapsed, and the filter panel is shown or hidden
     * at once without animation.
     */
    private fun restoreSavedStateInfo(stateInfo: TimeStandardSavedStateInfo?) {
        if (stateInfo != null) {
            if (stateInfo.listState != null) {
                binding?.lstTSDetails?.onRestoreInstanceState(stateInfo.listState)
            }
            val firstItemPosition: Int = stateInfo.firstVisibleItemPosition ?: 0
            val topY: Int = stateInfo.topY ?: 0
            binding?.lstTSDetails?.setSelectionFromTop(firstItemPosition, topY)
            if (stateInfo.entryCollapseItems != null) {
                for (itemPosition in stateInfo.entryCollapseItems!!) {
                    binding?.lstTSDetails?.collapseGroup(itemPosition)
                }
            }
            binding?.timeStandardFilterSelectionView?.root?.visibility = if (stateInfo.isExFilter) View.VISIBLE else View.GONE
            binding?.toggleFilterButton?.setStatus(stateInfo.isExFilter)
        }
    }

    /**
     * Returns null until the view has been inflated. topY is the first visible child's top, for
     * example -30 when it is scrolled 30 pixels above the list, so setSelectionFromTop reproduces
     * the same offset.
     */
    private val savedStateInfo: TimeStandardSavedStateInfo?
        get() {
            if (binding?.lstTSDetails == null) {
                return null
            }
            val stateInfo = TimeStandardSavedStateInfo()

            stateInfo.firstVisibleItemPosition = binding!!.lstTSDetails.firstVisiblePosition
            // With no child laid out, the offset falls back to 0.
            val firstCell = binding!!.lstTSDetails.getChildAt(0)
            stateInfo.topY = firstCell?.top ?: 0
            stateInfo.listState = binding!!.lstTSDetails.onSaveInstanceState()
            stateInfo.entryCollapseItems= ArrayList()
            stateInfo.isExFilter = binding!!.timeStandardFilterSelectionView.root.visibility == View.VISIBLE

            // Every group position of the adapter is checked for the collapsed state.
            val groupCount: Int = adapter?.groupCount ?: 0
            for (i in 0 until groupCount) {
                if (!binding!!.lstTSDetails.isGroupExpanded(i)) {
                    stateInfo.entryCollapseItems?.add(i)
                }
            }
            return stateInfo
        }

    /**
     * Each button's distance is stored in its tag; performDistanceSelected and
     * resetDistanceODToggleButtons match on these Int values.
     */
    private fun setupDistanceButtons() {
        val view = binding?.root

        view?.let {

            distanceButtons.clear()

            var v = it.findViewById<ToggleButton>(R.id.btn200)
            v.tag = 200
            distanceButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btn100)
            v.tag = 100
            distanceButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btn1000)
            v.tag = 1000
            distanceButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btn1500)
            v.tag = 1500
            distanceButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btn1650)
            v.tag = 1650
            distanceButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btn50)
            v.tag = 50
            distanceButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btn500)
            v.tag = 500
            distanceButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btn800)
            v.tag = 800
            distanceButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btn400)
            v.tag = 400
            distanceButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btn25)
            v.tag = 25
            distanceButtons.add(v)

            for (btn in distanceButtons) {
                val tag = btn.tag

                if (tag is Int) {
                    val distance: Int = tag

                    btn.setOnClickListener {
                        // The checks are reset before the change test, so tapping the
                        // already-selected distance keeps it checked instead of letting the toggle
                        // uncheck it. Only a different distance cascades.
                        resetDistanceODToggleButtons(distance)

                        if (selectedDistance != distance) {
                            selectedDistance = distance
                            onDistanceChanged(distance)
                        }
                    }
                    btn.setBackgroundResource(R.drawable.button_time_standard_distance_selector)
                }
            }
        }
    }

    /**
     * Strokes are compared by equality with the cache's strokes. A button whose lookup does not
     * yield a Stroke gets neither a listener nor a background.
     */
    private fun setupStrokeButtons() {
        val view = binding?.root

        view?.let {
            strokeButtons.clear()

            var v = it.findViewById<ToggleButton>(R.id.btnFree)
            v.tag = SwimmingUtils.getStrokeByName("Free")
            strokeButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btnBack)
            v.tag = SwimmingUtils.getStrokeByName("Back")
            strokeButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btnBreast)
            v.tag = SwimmingUtils.getStrokeByName("Breast")
            strokeButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btnFly)
            v.tag = SwimmingUtils.getStrokeByName("Fly")
            strokeButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btnIM)
            v.tag = SwimmingUtils.getStrokeByName("IM")
            strokeButtons.add(v)

            for (btn in strokeButtons) {
                val tag = btn.tag
                when (tag) {
                    is Stroke -> {
                        val stroke = tag
                        btn.setOnClickListener {
                            resetStrokeODToggleButtons(stroke)
                            if (stroke != selectedStroke) {
                                selectedStroke = stroke
                                onStrokeChanged(selectedStroke)
                            }
                        }

                        btn.setBackgroundResource(R.drawable.button_time_standard_selector)
                    }
                }
            }
        }
    }

    /**
     * The cast in the loop below requires each code lookup to return a Course; otherwise the cast
     * throws during inflation.
     */
    private fun setupCourseButtons() {
        val view = binding?.root

        view?.let {
            courseButtons.clear()

            var v = it.findViewById<ToggleButton>(R.id.btnSCM)
            v.tag = CacheDataManager.getLegacyCourseByCode("SCM")
            courseButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btnSCY)
            v.tag = CacheDataManager.getLegacyCourseByCode("SCY")
            courseButtons.add(v)

            v = it.findViewById<ToggleButton>(R.id.btnLCM)
            v.tag = CacheDataManager.getLegacyCourseByCode("LCM")
            courseButtons.add(v)

            for (btn in courseButtons) {
                val course = btn.tag as Course

                // A course tap loads even without a stroke; loadTimeStandardDetails then does
                // nothing until a stroke is chosen.
                btn.setOnClickListener {
                    resetCourseODToggleButtons(course)
                    if (course != selectedCourse) {
                        onCourseChanged(course)
                    }
                }

                btn.setBackgroundResource(R.drawable.button_time_standard_selector)
            }
        }
    }

    /**
     * Disabled stroke and course buttons get the disabled colour, checked buttons white, and the
     * rest green. Distance buttons never take the disabled colour, even when disabled.
     */
    private fun updateTextColorButton(button: Button?, isDistanceButton: Boolean) {
        val btn = button as? ToggleButton
        val colorId = if (btn == null) 0 else { if (!isDistanceButton && !btn.isEnabled) {
            R.color.time_standard_button_disabled_text
        } else if (btn.isChecked) {
            R.color.primary_white_text
        }
        else {
            R.color.primary_green
        }}

        if (btn != null) {
            button?.setTextColor(UIHelper.getResourceColor(colorId))
        }
    }
}
