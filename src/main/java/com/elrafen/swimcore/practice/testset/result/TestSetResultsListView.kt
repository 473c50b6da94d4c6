/*
 * Shows test-set results as a sectioned list with one row per swimmer: the swimmer's name, start
 * and end heart rates, and a horizontally scrolling strip of swim times that ends in an average
 * cell. showData must run before any row is bound, because initItemView reads resultsMap,
 * setSwimCount and expandedHeartRateViews with non-null assertions. Each edit made through a
 * numpad popover goes to the listener through onDataChanged, which enables the save and delete
 * buttons; onDataSavedSuccessfully disables them again. The header and every bound row share one
 * horizontal offset, kept in newXPosition and pushed to each view in scrollViewMap under a shared
 * lock object.
 */
package com.elrafen.swimcore.practice.testset.result

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.databinding.TestSetResultsListViewBinding
import com.elrafen.mainset.model.SwimmerInfo
import com.elrafen.mainset.model.SwimmerResult
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.ondeck.ui.entities.INumpadViewObservrable
import com.elrafen.ondeck.ui.entities.IObserver
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.NumPadView
import com.elrafen.ondeck.ui.views.SimpleInputTimeView
import com.elrafen.ondeck.ui.views.SimpleNumPadView
import com.elrafen.ondeck.ui.widgets.ODActionButtonView
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.vn.daltenor.widget.SectionListView.Section

/**
 * Binds SwimmerInfo items from the sections given to showData; the registered listener must
 * implement TestSetResultsListViewListener, because getListener casts to it.
 */
class TestSetResultsListView : BaseSectionListView<SwimmerInfo> {
    /**
     * Upper bound passed to setLimitForNumber for both heart-rate fields, and also used in the
     * message shown when it is exceeded.
     */
    private val heartRateMax = 1000;
    private var binding: TestSetResultsListViewBinding? = null
    /**
     * Swimmer ids, as strings, whose heart-rate panel is expanded; showData replaces it with a new
     * empty list, and a heart icon tap before that would throw.
     */
    private var expandedHeartRateViews: MutableList<String>? = null
    /**
     * Keyed by "groupPosition-itemPosition", for example "2-5"; each bound row puts its scroll
     * view here, replacing any earlier view stored under the same position.
     */
    private val scrollViewMap: MutableMap<String, ODHorizontalScrollView> = HashMap()
    /**
     * Stops re-entry: scrollTo on one view fires that view's own onScrollChanged on the same
     * thread, and the isLocked check makes that nested call return instead of broadcasting again.
     */
    private val locker = BaseDataManager.LockObject()
    /**
     * Last horizontal offset broadcast; -1 means nothing has scrolled yet, so newly bound rows are
     * left at their own position.
     */
    private var newXPosition = -1
    private var newYPosition = -1
    /**
     * Results per swimmer; initItemView requires an entry for every bound swimmer.
     */
    private var resultsMap: Map<SwimmerInfo, List<SwimmerResult>>? = null
    /**
     * Maps a swim id, as a string, to the largest number of result cells a row may show for that
     * swim.
     */
    private var setSwimCount: Map<String, Int>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches the binding root to this view; the same root is also returned at the end.
        binding = TestSetResultsListViewBinding.inflate(inflater, this, true)
        initUIControls(binding!!.root)

        // After toggling, the icon is refreshed from isAllBucketsCollapsed.
        binding?.btnToggle?.setListener {
            toggleListView()
            setButtonCollapsedStatus()
        }

        binding?.btnRerun?.setOnClickListener { view -> getListener().onRerunClicked() }
        binding?.btnDeleteResults?.setOnClickListener{view -> getListener().onDeleteClicked() }
        binding?.btnSaveResults?.setOnClickListener{ view ->
            getListener().onSaveClicked()
            // The caption stays "Saving" until setActionButtonStatus sets it to SAVE or SAVED!.
            binding?.btnSaveResults?.setCaption("Saving")
        }
        // Scrolling the header scrolls every swimmer row along with it
        binding?.scrollHeaderView?.setListener(object : ODHorizontalScrollView.ODHorizontalScrollViewListener {
            override fun onSingleTapUp() {}
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                synchronized(locker) {
                    // Returns while a broadcast is running, so the rows scrolled below don't echo
                    // their scroll back to the header.
                    if (locker.isLocked()) return
                    locker.lock()
                    // Work happens only when x changes; y is stored only together with a new x.
                    if (newXPosition != l) {
                        newXPosition = l
                        newYPosition = t
                        val itr: Iterator<ODHorizontalScrollView> =
                            scrollViewMap.values.iterator()
                        while (itr.hasNext()) {
                            itr.next().scrollTo(l, t)
                        }
                    }
                    // Unlocks before notifyAll; notifyAll is legal here because the monitor is
                    // held inside synchronized.
                    locker.unlock()
                    (locker as Object).notifyAll()
                }
            }
        })
        setViewName("TestSetResultsListView")
        return binding!!.root
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltSwimmers
    }

    /**
     * Restores the saved view state from the fragment's persisted copy, or starts a fresh one when
     * none was persisted.
     */
    override fun show() {
        savedView = TestSetResultFragment.persistSavedView
        if (this.savedView == null) {
            this.savedView = SavedView()
        }
    }

    /**
     * Always true, so the empty view is shown when there are no results.
     */
    protected override fun showNoResultView(): Boolean {
        return true
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context).inflate(
            R.layout.test_set_results_list_group_item,
            null,
            false
        )
    }

    override fun initHeaderView(
        view: View,
        group: Section<SwimmerInfo>,
        groupPosition: Int
    ) {
        val txtchartHeaderTitle = view.findViewById<TextView>(R.id.workoutList_header_title)
        txtchartHeaderTitle.text = group.getTitle()
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(
            R.layout.test_set_results_list_sub_item,
            null,
            false
        )
    }

    /**
     * Editable only when a current timing practice exists and it is both mainset and editable; the
     * tap handlers check this on every tap, while timeView.setDisabled reads it only when the row
     * is bound.
     */
    private fun isTestSetResultEditable(): Boolean {
        val timingPractice = TestSetDataManager.getTestSetTimingData().currentTimingPractice
        return timingPractice != null && timingPractice.isMainset && timingPractice.isEditable
    }

    /**
     * Null until inflateContentView has created the binding.
     */
    public fun getSwimHeaderViewGroup(): LinearLayout? {
        return binding?.ltSwimLabels
    }

    /**
     * Builds one swimmer row; rows are reused, so every child is reset here and the swim strip is
     * rebuilt from resultsMap and setSwimCount.
     */
    override fun initItemView(
        view: View,
        group: Section<SwimmerInfo>, groupPosition: Int,
        data: SwimmerInfo, itemPosition: Int
    ) {
        val txtSwimmerName = view.findViewById<TextView>(R.id.swimmer_name)
        txtSwimmerName.text = data.fullNameInList
        // Visitors are shown in green, all other swimmers in the primary text color.
        txtSwimmerName.setTextColor(
            UIHelper.getResourceColor(
                getContext(),
                if (TestSetDataManager.getTestSetTimingData()
                        .isVisitor(data.swimmerId)
                ) R.color.primary_green else R.color.primary_text_color
            )
        )
        val icnHeartRate = view.findViewById<View>(R.id.heart_rate_icon)
        val icnUpArrow = view.findViewById<View>(R.id.icnUpArrow)
        val ltHeartRates = view.findViewById<ViewGroup>(R.id.ltHeartRates)
        // The click handler reads the swimmer back from this tag and toggles that swimmer's id in
        // expandedHeartRateViews.
        icnHeartRate.setTag(R.id.relatedTag, data)
        icnHeartRate.setOnClickListener { view ->
            val swimmer = view.getTag(R.id.relatedTag) as? SwimmerInfo ?: return@setOnClickListener
            // Membership in the list decides the action: present means collapse and hide the
            // arrow, absent means expand and show it.
            if (expandedHeartRateViews!!.contains(swimmer.swimmerId.toString())) {
                expandedHeartRateViews!!.remove(swimmer.swimmerId.toString())
                UIHelper.collapse(ltHeartRates)
                icnUpArrow.visibility = GONE
            } else {
                expandedHeartRateViews!!.add(swimmer.swimmerId.toString())
                UIHelper.expand(ltHeartRates)
                icnUpArrow.visibility = VISIBLE
            }
        }

        val txtStartRate = view.findViewById<ODObserverableTextView>(R.id.txtStartRate)
        // A stored 0 is shown as "--"; the same rule is applied again after each edit.
        txtStartRate.text = if (data.heartRateStart == 0) "--" else data.heartRateStart.toString()
        // Each tap makes a new numpad; editing is refused when the result isn't editable.
        txtStartRate.setOnClickListener { view ->
            if (!isTestSetResultEditable()) return@setOnClickListener
            val labelInput = view as ODObserverableTextView
            val numpadView = SimpleNumPadView(getContext())
            numpadView.setDoneMode(true)
            // Two-way link: the numpad notifies the label as its observer, and the label gets the
            // numpad as its source.
            numpadView.addObserver(view as IObserver)
            view.setObservrable(numpadView as INumpadViewObservrable)
            view.setLimitForNumber(
                heartRateMax,
                "Heart Rate can't bigger $heartRateMax"
            )
            numpadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE)
            val imagePopover = MsPopoverView.showPopup(
                view,
                numpadView,
                null,
                R.color.secondary_gray,
                0,
                0.85f,
                false
            )!!
            // Runs when the popover closes; the typed text is written back only if the numpad
            // reports changes.
            imagePopover.setDismissListener {
                labelInput.onObserverDismissed()
                if (numpadView.isDismissWithChanges) {
                    // Text with any non-digit becomes 0, and so does digit text that doesn't parse
                    // as an Int; for example "72" becomes 72.
                    val newValue =
                        if (!TextUtils.isDigitsOnly(labelInput.text.toString())) 0 else labelInput.text
                            .toString().toIntOrNull() ?: 0
                    // Only a real change updates the model and is reported, which also enables the
                    // save and delete buttons.
                    if (newValue != data.heartRateStart) {
                        data.heartRateStart = newValue
                        txtStartRate.text =
                            if (data.heartRateStart == 0) "--" else data.heartRateStart
                                .toString()
                        onDataChanged(data)
                    }
                } else {
                    // Without changes the label is redrawn from the model, dropping any typed
                    // text.
                    txtStartRate.text =
                        if (data.heartRateStart == 0) "--" else data.heartRateStart.toString()
                }
                // Resets the numpad's change state after it has been read.
                numpadView.resetChange()
            }
            numpadView.setParentPopoverView(imagePopover)
            labelInput.setInsertMode(true)
            UIHelper.setImageBackground(
                view,
                UIHelper.getDrawable(
                    context,
                    R.drawable.rectangle_gray_border
                )
            )
        }

        // Same flow as the start rate, but reads and writes heartRateEnd.
        val txtEndRate = view.findViewById<ODObserverableTextView>(R.id.txtEndRate)
        txtEndRate.text = if (data.heartRateEnd == 0) "--" else data.heartRateEnd.toString()
        txtEndRate.setOnClickListener { view ->
            if (!isTestSetResultEditable()) return@setOnClickListener
            val labelInput = view as ODObserverableTextView
            val numpadView = SimpleNumPadView(getContext())
            numpadView.setDoneMode(true)
            numpadView.addObserver(view as IObserver)
            view.setObservrable(numpadView as INumpadViewObservrable)
            view.setLimitForNumber(
                heartRateMax,
                "Heart Rate can't bigger $heartRateMax"
            )
            numpadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE)
            val imagePopover = MsPopoverView.showPopup(
                view,
                numpadView,
                null,
                R.color.secondary_gray,
                0,
                0.85f,
                false
            )!!
            imagePopover.setDismissListener {
                labelInput.onObserverDismissed()
                if (numpadView.isDismissWithChanges) {
                    val newValue =
                        if (!TextUtils.isDigitsOnly(labelInput.text.toString())) 0 else labelInput.text
                            .toString().toIntOrNull() ?: 0
                    if (newValue != data.heartRateEnd) {
                        data.heartRateEnd = newValue
                        txtEndRate.text =
                            if (data.heartRateEnd == 0) "--" else data.heartRateEnd
                                .toString()
                        onDataChanged(data)
                    }
                } else {
                    txtEndRate.text =
                        if (data.heartRateEnd == 0) "--" else data.heartRateEnd.toString()
                }
                numpadView.resetChange()
            }
            numpadView.setParentPopoverView(imagePopover)
            labelInput.setInsertMode(true)
            UIHelper.setImageBackground(
                view,
                UIHelper.getDrawable(
                    context,
                    R.drawable.rectangle_gray_border
                )
            )
        }
        val scrollView = view.findViewById<ODHorizontalScrollView>(R.id.scrollView)
        val ltSwims = view.findViewById<LinearLayout>(R.id.ltSwims)
        // Clears swim cells left over from the swimmer this reused view showed before.
        ltSwims.removeAllViews()
        val swimResults = resultsMap!![data]!!
        // Counts, per swim id, how many cells this row has already added.
        val swimmerSwims = HashMap<String, Int>()
        val swimResultCount = swimResults.size
        var swimCount = 0
        var totalPercentages = 0
        for (i in 0 until swimResultCount) {
            val result = swimResults[i]
            val swimId = result.swimId.toString()
            // First sight of a swim id records 0 added cells.
            val totalAddedLaps: Int = if (swimmerSwims.containsKey(swimId)) swimmerSwims.get(swimId)!! else {
                swimmerSwims.put(swimId, 0)
                0
            }
            // A swim id missing from setSwimCount gets a limit of 0, so the loop stops at its
            // first result.
            val maxLaps: Int = if (setSwimCount!!.containsKey(swimId)) setSwimCount!!.get(swimId)!! else 0
            LogUtils.i("OnDeck TestSetResults - swimId=$swimId---totalAddedLaps=$totalAddedLaps---maxLaps=$maxLaps")
            // This is break, not continue: with a limit of 2 for swim "7" and results 7, 7, 7, 9,
            // the third result ends the loop and swim 9 gets no cell.
            if (totalAddedLaps >= maxLaps) break
            swimmerSwims.put(swimId, totalAddedLaps + 1)
            val ltSwimItem = LayoutInflater.from(context).inflate(
                R.layout.test_set_results_list_sub_swim_item, null
            ) as LinearLayout
            val txtValue = ltSwimItem.findViewById<TextView>(R.id.txtValue)
            val timeView = ltSwimItem.findViewById<SimpleInputTimeView>(R.id.timeView)
            // Set only when the row is bound; the tap handlers below check editability again on
            // each tap.
            timeView.setDisabled(!isTestSetResultEditable())
            timeView.setDigitsWrapContent()

            // Percentages are hundredths of the stored duration: 6543 stands for a duration of
            // 65.43.
            var percentages = 0
            if (result == null) {
                percentages = Utils.raceTimeToPercentages((totalPercentages * 1.0f / swimCount))
            } else {
                percentages = result.durationInPercentages
            }
            showSwimTime(timeView, txtValue, percentages, result)
            // Tapping the MISSED or SKIPPED label of an editable result swaps in the time view and
            // opens its input at once.
            txtValue.setOnClickListener { view ->
                if (!isTestSetResultEditable()) return@setOnClickListener
                timeView.visibility = View.VISIBLE
                txtValue.visibility = GONE
                timeView.click()
            }
            // The time view reports its own taps and passes doneMode on to the numpad.
            timeView.setListener { view, doneMode ->
                if (!isTestSetResultEditable()) return@setListener
                val labelInput = view as SimpleInputTimeView
                val numpadView = SimpleNumPadView(getContext())
                numpadView.setDoneMode(doneMode)
                numpadView.addObserver(view as IObserver)
                view.setObservrable(numpadView as INumpadViewObservrable)
                val imagePopover = MsPopoverView.showPopup(
                    view,
                    numpadView,
                    null,
                    R.color.secondary_gray,
                    0,
                    0.85f,
                    false
                )!!
                imagePopover.setDismissListener {
                    labelInput.onObserverDismissed()
                    if (numpadView.isDismissWithChanges) {
                        // The entered split time, in hundredths, is compared with the stored
                        // value.
                        val pers: Int = labelInput.getLastSplitTime().toPercentages()
                        if (result.durationInPercentages != pers) {
                            // an empty time marks the swim as skipped
                            if (pers == 0) {
                                // Status 2 makes showSwimTime show "SKIPPED" in place of "MISSED".
                                result.setSwimStatus(2)
                            }
                            // Both fields are written from the same value: 6543 stores
                            // durationInPercentages 6543 and duration 65.43.
                            result.setDurationInPercentages(pers)
                            result.setDuration((pers * 1.0 / 100).toFloat())
                            onDataChanged(result)
                        }
                    }
                    // The cell is redrawn from the model whether or not anything changed.
                    showSwimTime(timeView, txtValue, result.durationInPercentages, result)
                    numpadView.resetChange()
                }
                numpadView.setParentPopoverView(imagePopover)
                UIHelper.setImageBackground(
                    view,
                    UIHelper.getDrawable(
                        context,
                        R.drawable.rectangle_gray_border
                    )
                )
            }
            // The total includes every added cell, zeros too, while swimCount counts only results
            // with a non-zero duration: 6000, 0 and 6200 give 12200 over 2, an average of 6100.
            totalPercentages += percentages
            // only swims with a recorded time count towards the average
            if (result != null && result.duration != 0f) {
                swimCount++
            }
            ltSwims.addView(ltSwimItem)
        }
        // A trailing cell holds the row's average; its label is hidden and it gets no edit
        // listener.
        val ltSwimItem = LayoutInflater.from(context).inflate(
            R.layout.test_set_results_list_sub_swim_item, null
        ) as LinearLayout
        val txtValue = ltSwimItem.findViewById<TextView>(R.id.txtValue)
        txtValue.visibility = GONE
        val timeView = ltSwimItem.findViewById<SimpleInputTimeView>(R.id.timeView)
        timeView.setDigitsWrapContent()
        // The float average goes through Utils.raceTimeToPercentages before it becomes a
        // SplitTime.
        timeView.setTime(SplitTime(Utils.raceTimeToPercentages((totalPercentages * 1.0f / swimCount))))
        ltSwims.addView(ltSwimItem)
        val scrollTag = String.format("%d-%d", groupPosition, itemPosition)
        // A row position seen for the first time takes the current shared offset; a view rebound
        // under a known tag isn't moved here.
        if (newXPosition >= 0 && !scrollViewMap.containsKey(scrollTag)) {
            scrollView.scrollTo(newXPosition, newYPosition)
        }
        scrollView.setTag(scrollTag)
        scrollViewMap[scrollTag] = scrollView
        // Scrolling one row scrolls the other rows and the header along with it
        scrollView.setListener(object : ODHorizontalScrollView.ODHorizontalScrollViewListener {
            override fun onSingleTapUp() {}
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                synchronized(locker) {
                    if (locker.isLocked()) return
                    locker.lock()
                    if (newXPosition != l) {
                        newXPosition = l
                        newYPosition = t
                        val itr: Iterator<ODHorizontalScrollView> =
                            scrollViewMap.values.iterator()
                        while (itr.hasNext()) {
                            val sv = itr.next()
                            // Every row except this one is scrolled; tags are compared without
                            // regard to case.
                            if (!scrollTag
                                    .equals(sv.getTag() as String, ignoreCase = true)
                            ) sv.scrollTo(l, t)
                        }
                        // The header follows any row's scroll as well.
                        binding?.scrollHeaderView?.scrollTo(l, t)
                    }
                    locker.unlock()
                    (locker as Object).notifyAll()
                }
            }
        })
    }

    /**
     * A percentage of 0 shows the label and hides the time view; the label says SKIPPED for status
     * 2 and MISSED otherwise, and result must not be null.
     */
    private fun showSwimTime(
        timeView: SimpleInputTimeView, txtValue: TextView, percentages: Int,
        result: SwimmerResult?
    ) {
        timeView.visibility = if (percentages == 0) GONE else VISIBLE
        txtValue.visibility = if (percentages == 0) VISIBLE else GONE
        txtValue.text = if (result!!.swimStatus == 2) "SKIPPED" else "MISSED"
        timeView.setTime(SplitTime(percentages))
    }

    override fun dataEquals(
        data: SwimmerInfo,
        other: SwimmerInfo
    ): Boolean {
        // Uses SwimmerInfo's own equals.
        return data == other
    }

    override fun getListener(): TestSetResultsListViewListener {
        return super.getListener() as TestSetResultsListViewListener
    }

    override fun onItemClicked(position: Int, item: SwimmerInfo) {
        // A swimmer with no entry in resultsMap is reported with an empty list.
        val swimResults = resultsMap?.get(item) ?: emptyList()
        getListener().onSwimmerSelected(item, swimResults)
    }

    override fun onRefresh() {
        getListener().onRefreshStarted()
    }

    override fun onSetSections(sections: MutableList<Section<SwimmerInfo>>) {
        super.onSetSections(sections)
        // The toggle icon is refreshed after new sections are applied.
        setButtonCollapsedStatus()
    }

    override fun setTitle(title: String) {}
    /**
     * show reads this copy back from the fragment.
     */
    override fun persistSavedView() {
        TestSetResultFragment.persistSavedView = getSavedView()
    }

    override fun initEmptyView(
        view: View,
        section: Section<*>?
    ) {
        // Only a TextView empty view is styled; other views are left as they are.
        if (view !is TextView) return
        val textView = view
        textView.text = UIHelper.getResourceString(context, R.string.message_no_swim_result)
        textView.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        textView.minLines = 1
        textView.maxLines = 2
        textView.gravity = Gravity.CENTER
        // Fixed at 100dp, converted to pixels.
        textView.height = UIHelper.dpToPixel(100).toInt()
        textView.setTextSize(18f)
    }

    protected fun getSections(): List<Section<SwimmerInfo>> {
        val sections: MutableList<Section<SwimmerInfo>> = ArrayList()
        val result: MutableList<Section<SwimmerInfo>> = ArrayList()
        //filter section: remove section with no items
        val size = sections.size
        for (i in 0 until size) {
            if (sections[i].getItems().size > 0) result.add(sections[i])
        }
        return result
    }

    protected fun setButtonCollapsedStatus() {
        // The icon shows "more" when every bucket is collapsed and "less" otherwise.
        if (isAllBucketsCollapsed) binding?.btnToggle
            ?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp) else binding?.btnToggle
            ?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
    }

    private fun setActionButtonStatus(button: View?, isEnabled: Boolean) {
        // The button must not be null; a disabled button is drawn at half alpha.
        button!!.alpha = (if (isEnabled) 1.0f else 0.5f)
        button.setEnabled(isEnabled)
        // Only the save button changes its caption: SAVE while enabled, SAVED! while disabled.
        if (button.getId() == R.id.btnSaveResults) (button as ODActionButtonView).setCaption(if (isEnabled) "SAVE" else "SAVED!")
    }

    /**
     * Called for heart-rate edits with the SwimmerInfo and for time edits with the SwimmerResult;
     * either way the save and delete buttons are enabled.
     */
    private fun onDataChanged(data: Any) {
        getListener().onTestSetResultChanged(data)
        setActionButtonStatus(binding?.btnSaveResults, true)
        setActionButtonStatus(binding?.btnDeleteResults, true)
    }

    fun onDataSavedSuccessfully() {
        // After a successful save, both buttons are disabled and the save caption reads SAVED!.
        setActionButtonStatus(binding?.btnSaveResults, false)
        setActionButtonStatus(binding?.btnDeleteResults, false)
    }

    fun onDataSavedSuspended() {
        // Only the save button is enabled again; the delete button keeps its state.
        setActionButtonStatus(binding?.btnSaveResults, true)
    }

    fun notifyChanged() {
        sectionListView.notifyChanged()
    }

    /**
     * Must run before rows are bound; it stores the maps, clears the expanded panels, shows the
     * action bar only when editable, and enables both buttons only if hasDataChanged.
     */
    fun showData(
        laneSections: List<Section<SwimmerInfo>>?,
        resultsMap: Map<SwimmerInfo, List<SwimmerResult>>?,
        hasDataChanged: Boolean,
        setSwimCount: Map<String, Int>?
    ) {
        this.setSwimCount = setSwimCount
        this.resultsMap = resultsMap
        expandedHeartRateViews = ArrayList()
        binding?.ltAction?.visibility = if (isTestSetResultEditable()) VISIBLE else GONE
        setSections(laneSections)
        setActionButtonStatus(binding?.btnSaveResults, hasDataChanged)
        setActionButtonStatus(binding?.btnDeleteResults, hasDataChanged)
    }

    fun restoreInstantState() {}

    /**
     * Callbacks raised by this view; a result edit sends either a SwimmerInfo or a SwimmerResult
     * as data.
     */
    interface TestSetResultsListViewListener : BaseView.BaseViewListener {
        fun onSwimmerSelected(swimmerInfo: SwimmerInfo, swimmerResults: List<SwimmerResult>)
        fun onTestSetResultChanged(data: Any?)
        fun onRefreshStarted()
        fun onRerunClicked()
        fun onSaveClicked()
        fun onDeleteClicked()
    }
}
