/*
 * Shows a saved or freshly timed test-set result as lane sections of swimmers, each with per-swim
 * cells and an average column, and lets the user save, delete, rerun or leave. Data comes from
 * TestSetResultViewModel. validateTestSetResultData either draws the in-memory result at once or
 * reloads it, and the onTestResultsLoaded observer then calls displayTestSetResults. That method
 * groups results by swimmer and lane into maps held on the view model and hands sections to
 * TestSetResultsListView. Edits come back through onTestSetResultChanged, which writes them into
 * the view model's data and sets testSetResultChanged. While that flag is set, rerun, exit and
 * back first pass through onUnsavedDataFound, whose save or delete path then runs the requested
 * navigation.
 */
package com.elrafen.swimcore.practice.testset.result

import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MenuProvider
import com.elrafen.core.CoreAppService
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.model.SwimmerInfo
import com.elrafen.mainset.model.SwimmerResult
import com.elrafen.mainset.model.TestSetResult
import com.elrafen.mainset.remoting.TestSetMessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.TestSetResultEditorBinding
import com.elrafen.swimcore.practice.testset.TestSetTimingFragment
import com.elrafen.swimcore.ui.fragments.TestSetBaseFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.SectionListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap

class TestSetResultFragment : TestSetBaseFragment(), TestSetResultsListView.TestSetResultsListViewListener {

    companion object {
        /**
         * Companion field, so one value is shared by every instance; each onCreateView replaces it
         * with a new empty SavedView.
         */
        var persistSavedView: SavedView? = null
    }

    private var _binding: TestSetResultEditorBinding? = null
    /**
     * Non-null view of _binding that is valid only between onCreateView and onDestroyView. Outside
     * that window it throws a NullPointerException, which is why the asynchronous save callbacks
     * use _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in readArguments; any access before that throws
     * UninitializedPropertyAccessException, so readArguments must run before onViewCreated.
     */
    private lateinit var resultViewModel: TestSetResultViewModel

    override fun readArguments() {
        super.readArguments()
        resultViewModel = ViewModelProviders.of(this)[TestSetResultViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance; TestSetMessageEvent posts are delivered to
        // onEvent at the end of the class.
        EventBus.getDefault().register(this)
        setTitle("Test set result")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        persistSavedView = SavedView()
        _binding = TestSetResultEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained while the fragment
        // stays in the back stack; binding access throws until onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initWaitingLayer(view)
        binding.viewSetResultButton.setOnClickListener {
            // Opens the read-only result screen with the swim set and the whole result as
            // arguments. putSerializable accepts only Serializable values, so both types are
            // serializable.
            hostActivity?.openFragment(
                Bundle().apply {
                    putSerializable("SwimSet", resultViewModel.data.swimSet)
                    putSerializable("TestSetResult", resultViewModel.data)
                }, ViewTestSetResultFragment(), true, null
            )
        }
        binding.testSetResultListView.setListener(this)
        observeViewModel(resultViewModel)
        // Runs after observeViewModel, so a reload started here already has its observer attached
        // when results arrive.
        validateTestSetResultData()
    }

    private fun validateTestSetResultData() {
        // With no current result in the shared timing data there is nothing to show. An error
        // dialog appears instead, and it is given a runnable that steps back.
        if (TestSetDataManager.getTestSetTimingData().currentTestSetResult == null) {
            GuiUtil.showErrorDialog(context,
                UIHelper.getResourceString(R.string.test_set_result_no_result), Runnable {
                    hostActivity?.back()
                })
        } else {
            // An existing result is fetched again and drawn later by the onTestResultsLoaded
            // observer; a new one is drawn straight from the data already held.
            if (resultViewModel.data.isExistingTestSetResult)
                resultViewModel.reloadTestSetResults()
            else
                displayTestSetResults()
            // Practice details are fetched only when the timing data does not already hold the
            // practice with this schedule id.
            if (!TestSetDataManager.getTestSetTimingData().hasPractice(resultViewModel.data.practiceScheduleId))
                resultViewModel.loadPracticeInfo()
        }
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // never reaches a null binding.
        resultViewModel.onTestResultsLoaded.observe(
            viewLifecycleOwner
        ) { displayTestSetResults() }
    }

    /**
     * The reload redraws through the same onTestResultsLoaded observer.
     */
    override fun onRefreshStarted() {
        resultViewModel.reloadTestSetResults()
    }

    override fun onDeleteClicked() {
        // The positive button, labelled with label_try_again_later, keeps the result by saving it
        // to local storage; the negative one, labelled with label_delete_results, deletes it.
        // Either path goes to the practice detail screen only on success; an error shows a toast
        // and stays here.
        val confirmDialog = ConfirmDialog(UIHelper.getResourceString(context, R.string.label_confirm),
            SpannableString(UIHelper.getResourceString(context, R.string.message_confirm_delete_test_set_results)),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    val setResultCallBack = object : BaseDataManager.DataManagerListener<TestSetResult?> {
                        override fun onResponse(response: TestSetResult?) {
                            goBackToPracticeDetailScreen()
                        }

                        override fun onError(s: String?) {
                            UIUtil.toast(context, s)
                        }

                        override fun onPrepare() {}
                    }
                    TestSetDataManager.saveTestSetResultToLocalStorage(
                        resultViewModel.data,
                        setResultCallBack,
                        getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_saving_data))
                    )
                }

                override fun onCancelButtonClicked() {
                    deleteSetResults {
                        goBackToPracticeDetailScreen()
                    }
                }
            })
        confirmDialog.setPositiveButton(UIHelper.getResourceString(context, R.string.label_try_again_later))
        confirmDialog.setNegativeButton(UIHelper.getResourceString(context, R.string.label_delete_results))
        DialogHelper.displayDialog(activity, confirmDialog)
    }

    override fun onRerunClicked() {
        // Both outcomes of the unsaved-data dialog, saving locally or deleting, lead to the rerun;
        // the flag only decides whether the user is asked first.
        if (resultViewModel.testSetResultChanged) {
            onUnsavedDataFound({ rerunSet() }, { rerunSet() })
        } else {
            rerunSet()
        }
    }

    override fun onSaveClicked() {
        // No follow-up job after a save, though a duplicate still leads to the overwrite prompt.
        saveSetResults {}
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    private fun createOptionsMenu() {
        // Tying the provider to viewLifecycleOwner removes the menu items when the view is
        // destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.test_set_results_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_menu_exit) {
                    if (resultViewModel.testSetResultChanged) {
                        onUnsavedDataFound({ goBackToPracticeDetailScreen() },
                            { goBackToPracticeDetailScreen() })
                    } else {
                        goBackToPracticeDetailScreen()
                    }
                    // True marks the exit item as handled; false leaves every other item to other
                    // providers.
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    private fun displayTestSetResults() {
        // The practice date is printed with the yyyy-MM-dd pattern after the "DATE: " prefix.
        binding.resultDate.text = "DATE: %s".format(
            DateFormatUtils.dateToString(
                resultViewModel.data.displayPracticeDate, "yyyy-MM-dd"
            )
        )
        binding.resultLocation.text = "LOC: %s".format(
            if (resultViewModel.data.locationName == null) "" else resultViewModel.data.locationName.uppercase(Locale.getDefault())
        )
        // Each swimmer in the result gets a fresh entry with an empty list, keyed by the integer
        // form of its id. A repeated id overwrites the earlier entry, and each redraw resets the
        // lists so results are not added twice.
        resultViewModel.data.swimmerInfo?.forEach {
            resultViewModel.resultOfSwimmers[it.swimmerId.toInt()] = ResultsOfSwimmer().apply {
                swimmerInfo = it
                swimmerResults = ArrayList()
            }
        }
        resultViewModel.data.swimResults?.forEach {
            it.swimmerResults.forEach { swimmerResult ->
                val swimmerId = swimmerResult.swimmerId.toInt()
                // Lanes collect swimmer ids without duplicates. A swimmer with several swims in
                // lane 3 is listed once under 3, while one who swam in lanes 2 and 4 appears under
                // both.
                resultViewModel.laneSwimmerInfoMap.getOrPut(swimmerResult.lane) { ArrayList() }.apply {
                    if (indexOf(swimmerId) < 0)
                        add(swimmerId)
                }
                // Fills in the swimmer on the info only when it is missing, taking it from the
                // first result that carries it.
                resultViewModel.resultOfSwimmers[swimmerId]?.apply {
                    if (swimmerInfo?.swimmer == null)
                        swimmerInfo?.updateSwimmer(swimmerResult.swimmer)
                }
                // Keeps the first swimmer seen for each id; the map is read only by the first-name
                // sort below.
                resultViewModel.swimmerMap.getOrPut(swimmerId, swimmerResult::getSwimmer)
                // Results whose swimmer id has no entry from swimmerInfo are dropped here,
                // although the id is still listed under its lane.
                resultViewModel.resultOfSwimmers[swimmerId]?.swimmerResults?.add(swimmerResult)
            }
        }
        // Emptiness is judged by lanes, so a result with swimmer info but no swim results shows
        // the empty view.
        val noResult = resultViewModel.laneSwimmerInfoMap.isEmpty()
        binding.noResultView.visibility = if (noResult) View.VISIBLE else View.GONE
        binding.testSetResultListView.visibility = if (noResult) View.GONE else View.VISIBLE
        if (noResult) {
            return
        }
        // Cleared on every draw so the header is rebuilt below for the current swim set.
        binding.testSetResultListView.getSwimHeaderViewGroup()?.removeAllViews()
        val swimmerInfoInLaneResult = HashMap<SwimmerInfo?, MutableList<SwimmerResult>?>()
        // Copying into a TreeMap orders lanes by ascending key, so sections appear in lane order
        // whatever order the results arrived in.
        resultViewModel.laneSwimmerInfoMap = TreeMap(resultViewModel.laneSwimmerInfoMap)
        val laneSections: MutableList<SectionListView.Section<Any>> = ArrayList()
        val swimResultSections: MutableList<SectionListView.Section<Any>> = ArrayList()
        var totalSwimRepeat = 0
        val map = HashMap<String, Int>()
        // map holds each swim id as a string with its repeat count, and totalSwimRepeat is their
        // sum. Swims repeated 3 and 2 times give 5 swim columns.
        resultViewModel.data.swimSet.swims.forEach { swim ->
            map[swim.id.toString()] = swim.repeatTimes
            totalSwimRepeat += swim.repeatTimes
            LogUtils.i("OnDeck TestSet Timing swimId=" + swim.id + "---times=" + swim.repeatTimes)
        }
        if (resultViewModel.laneSwimmerInfoMap.isEmpty()) {
            val laneSection = SectionListView.Section<Any>()
            val swimSection = SectionListView.Section<Any>()
            swimSection.title = "Unassigned Lane"
            swimSection.isOpenned = true
            swimSection.items = resultViewModel.data.swimmerInfo.toList()
            laneSections.add(laneSection)
        } else resultViewModel.laneSwimmerInfoMap.keys.forEach { laneNo ->
            val swimmerIds = resultViewModel.laneSwimmerInfoMap[laneNo]!!
            // Swimmers in a lane are ordered by first name
            Collections.sort(swimmerIds) { o1: Int, o2: Int ->
                val swimmer1 = resultViewModel.swimmerMap[o1]
                val swimmer2 = resultViewModel.swimmerMap[o2]
                SortUtil.compareString(
                    if (swimmer1 == null) "" else swimmer1.firstName,
                    if (swimmer2 == null) "" else swimmer2.firstName
                )
            }
            // Each lane yields two parallel sections built in the same sorted order: one of
            // swimmer infos and one of the matching result lists.
            val laneSection = SectionListView.Section<Any>()
            val swimSection = SectionListView.Section<Any>()
            swimSection.title = ""
            swimmerIds.forEach { swimmerId ->
                resultViewModel.resultOfSwimmers[swimmerId]?.let { resultsOfSwimmer ->
                    if (resultsOfSwimmer.swimmerInfo != null) {
                        swimSection.items.add(resultsOfSwimmer.swimmerResults)
                        laneSection.items.add(resultsOfSwimmer.swimmerInfo)
                        // The map passed to the list view links each info to all of that swimmer's
                        // results across lanes, not only this lane's.
                        swimmerInfoInLaneResult[resultsOfSwimmer.swimmerInfo!!] =
                            resultsOfSwimmer.swimmerResults
                    }
                }
            }
            laneSection.title = "Lane $laneNo"
            laneSection.isOpenned = true
            laneSections.add(laneSection)
            swimResultSections.add(swimSection)
        }
        // After the clear above, the group is empty whenever it exists. This builds SWIM 1 to SWIM
        // n followed by AVERAGE, so 5 repeats give six columns.
        if (binding.testSetResultListView.getSwimHeaderViewGroup() != null && binding.testSetResultListView.getSwimHeaderViewGroup()!!.childCount == 0) {
            for (i in 1..totalSwimRepeat) {
                binding.testSetResultListView.getSwimHeaderViewGroup()?.addView(createHeaderColumn("SWIM $i"))
            }
            binding.testSetResultListView.getSwimHeaderViewGroup()?.addView(createHeaderColumn("AVERAGE"))
        }
        // The unchecked casts rely on lane sections holding only SwimmerInfo items, and on every
        // stored info key being non-null.
        binding.testSetResultListView.showData(
            laneSections as List<SectionListView.Section<SwimmerInfo>>, swimmerInfoInLaneResult as Map<SwimmerInfo, List<SwimmerResult>>, resultViewModel.testSetResultChanged, map
        )
    }

    /**
     * Pairs one swimmer's info with every result recorded for that swimmer.
     */
    inner class ResultsOfSwimmer {
        var swimmerInfo: SwimmerInfo? = null
        var swimmerResults: MutableList<SwimmerResult> = ArrayList()
        /**
         * Returns a new list of only the results swum in the given lane, in their stored order; a
         * lane with no results gives an empty list.
         */
        fun getSwimmerResultsByLane(lane: Int): List<SwimmerResult> {
            val filteredResults: MutableList<SwimmerResult> = ArrayList()
            swimmerResults.forEach {
                if (it.lane == lane) filteredResults.add(it)
            }
            return filteredResults
        }
    }

    override fun showHamburgerIndicator(): Boolean {
        return false
    }

    private fun createHeaderColumn(swimResultText: String): View {
        // Inflated without a parent, so the XML root's layout params are not applied. The root
        // must be a LinearLayout, or the cast below throws.
        val headerView =
            LayoutInflater.from(context).inflate(R.layout.test_set_results_list_sub_swim_item, null)
        val subSwimItemRow = headerView as LinearLayout
        // Header cells reuse the result cell layout with the time view hidden, leaving only the
        // centred label.
        subSwimItemRow.findViewById<View>(R.id.timeView).visibility = View.GONE
        val txtResultValue = subSwimItemRow.findViewById<TextView>(R.id.txtValue)
        txtResultValue.setTextColor(
            UIHelper.getResourceColor(context, R.color.primary_text_color)
        )
        txtResultValue.typeface = UIHelper.defaultAppRegularFont
        txtResultValue.text = swimResultText
        txtResultValue.setBackgroundColor(
            UIHelper.getResourceColor(R.color.transparent)
        )
        txtResultValue.gravity = Gravity.CENTER
        return subSwimItemRow
    }

    private fun rerunSet() {
        // Clears the static flag on the timing fragment before navigating to it for a new run.
        TestSetTimingFragment.hasTimingResult = false
        // Throws ClassCastException if the context's activity is not a BaseActivity.
        val activity = GuiUtil.scanForActivity(context) as BaseActivity
        var isReuseFragment = false
        if (activity is MainActivity) {
            // Only MainActivity is asked whether a timing fragment already sits in its stack; for
            // any other activity isReuseFragment stays false.
            isReuseFragment = activity.isFragmentExistingInStackWithName(
                TestSetTimingFragment::class.java,
                activity.createMenuItem(
                    UIHelper.getResourceString(R.string.title_fragment_time_test_set),
                    Constants.MENU_ITEMS.PRACTICE_MANAGEMENT
                )
            )
        }
        CoreAppService.getInstance().getTUViewHelper().viewNavigation.displayFragment(
            activity, isReuseFragment, Bundle(),
            UIHelper.getResourceString(R.string.title_fragment_time_test_set),
            TestSetTimingFragment::class.java
        )
    }

    private fun deleteSetResults(afterDeleteJob: Runnable) {
        // On success it toasts and runs the follow-up job; on error it only toasts the message and
        // the job does not run.
        TestSetDataManager.deleteTestSetResultFromLocalStorage(
            resultViewModel.data, object : BaseDataManager.DataManagerListener<Boolean> {
                override fun onPrepare() {}
                override fun onResponse(response: Boolean?) {
                    UIUtil.toast(context, "Test Set Result deleted successfully")
                    afterDeleteJob.run()
                }

                override fun onError(message: String?) {
                    UIUtil.toast(context, message)
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_saving_data))
        )
    }

    private fun saveSetResults(afterSaveJob: Runnable) {
        // No progress watcher is passed here; the waiting screen is shown from onPrepare instead.
        TestSetDataManager.saveTestSetResult(
            resultViewModel.data,
            object : BaseDataManager.DataManagerListener<TestSetResult?> {
                override fun onPrepare() {
                    displayWaitingScreen(UIHelper.getResourceString(context, R.string.message_saving_results))
                }

                override fun onResponse(response: TestSetResult?) {
                    // A successful save clears both the unsaved flag and the overwrite request, so
                    // a later save is not forced again.
                    resultViewModel.testSetResultChanged = false
                    resultViewModel.data.setForceOverwrite(false)
                    displayMessage("Results Saved", UIHelper.getResourceColor(context, R.color.primary_green))
                    waitAndDismissMessage()
                    // Uses _binding because the save may finish after the view is gone; in that
                    // case the list update is skipped.
                    _binding?.testSetResultListView?.onDataSavedSuccessfully()
                    afterSaveJob.run()
                }

                override fun onError(message: String?) {
                    displayMessage(
                        "Save Results Failed!", UIHelper.getResourceColor(context, R.color.primary_red)
                    )
                    waitAndDismissMessage()
                    _binding?.testSetResultListView?.onDataSavedSuspended()
                    // "2" signals that a result for this set already exists
                    if ("2" == message) {
                        onTestSetResultDuplicated(afterSaveJob)
                    }
                }
            }, null
        )
    }

    override fun onTestSetResultChanged(data: Any?) {
        // Any edit marks the result unsaved, even when no matching entry is found below.
        resultViewModel.testSetResultChanged = true
        if (data is SwimmerInfo) {
            for (swimmerInfo in resultViewModel.data.swimmerInfo) {
                // Only the heart rates are copied, onto the first info with the same swimmer id.
                if (swimmerInfo.swimmerId == data.swimmerId) {
                    swimmerInfo.heartRateEnd = data.heartRateEnd
                    swimmerInfo.heartRateStart = data.heartRateStart
                    break
                }
            }
        } else if (data is SwimmerResult) {
            search@ for (swimResult in resultViewModel.data.swimResults) {
                for (setResult in swimResult.swimmerResults) {
                    // A result is identified by swimmer, swim, lane and sequence together. The
                    // labelled break leaves both loops once the first match is updated.
                    if (setResult.swimmerId == data.swimmerId && setResult.swimId == data.swimId && setResult.lane == data.lane && setResult.swimSequence == data.swimSequence) {
                        setResult.duration = data.duration
                        setResult.setDurationInPercentages(data.getDurationInPercentages())
                        setResult.setSwimStatus(data.getSwimStatus())
                        break@search
                    }
                }
            }
        }
        binding.testSetResultListView.notifyChanged()
    }

    private fun onTestSetResultDuplicated(afterSaveJob: Runnable) {
        // Overwrite sets forceOverwrite and repeats the same save with the same follow-up job; no
        // cancel action is passed.
        GuiUtil.askAndExecute(
            context,
            UIHelper.getResourceString(context, R.string.message_confirm_replace_test_set_results),
            resources.getString(R.string.label_overwrite),
            resources.getString(R.string.label_cancel), null, {
                resultViewModel.data.setForceOverwrite(true)
                saveSetResults(afterSaveJob)
            }, null, null, null, null, null,
            UIHelper.getResourceString(R.string.label_warning)
        )
    }

    private fun onUnsavedDataFound(afterSaveJob: Runnable, afterDeleteJob: Runnable) {
        // Shared by rerun, exit and back. The positive button saves locally and then runs
        // afterSaveJob; the negative button deletes and then runs afterDeleteJob. A failed save
        // shows a red message and leaves the user here.
        val confirmDialog = ConfirmDialog(UIHelper.getResourceString(context, R.string.label_test_set_result),
            SpannableString(UIHelper.getResourceString(context, R.string.message_confirm_save_test_set_results_before_quit)),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    TestSetDataManager.saveTestSetResultToLocalStorage(
                        resultViewModel.data,
                        object : BaseDataManager.DataManagerListener<TestSetResult?> {
                            override fun onPrepare() {
                                displayWaitingScreen(UIHelper.getResourceString(context, R.string.message_saving_results))
                            }

                            override fun onResponse(s: TestSetResult?) {
                                dismissWaitingScreen()
                                afterSaveJob.run()
                            }

                            override fun onError(message: String?) {
                                displayMessage(
                                    "Save Results Failed!", UIHelper.getResourceColor(context, R.color.primary_red)
                                )
                                waitAndDismissMessage()
                            }
                        }, null
                    )
                }

                override fun onCancelButtonClicked() {
                    deleteSetResults { afterDeleteJob.run() }
                }
            })
        confirmDialog.setPositiveButton(UIHelper.getResourceString(context, R.string.label_try_again_later))
        confirmDialog.setNegativeButton(UIHelper.getResourceString(context, R.string.label_delete_results))
        DialogHelper.displayDialog(activity, confirmDialog)
    }

    /**
     * Selecting a swimmer does nothing on this screen.
     */
    override fun onSwimmerSelected(swimmerInfo: SwimmerInfo, swimmerResults: List<SwimmerResult>) {}
    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun handleBackPressed() : Boolean {
        // Always consumes back. With unsaved edits, saving returns one step while deleting returns
        // to the practice detail screen.
        if (resultViewModel.testSetResultChanged) {
            onUnsavedDataFound({ hostActivity?.back() }, { goBackToPracticeDetailScreen() })
        } else {
            hostActivity?.back()
        }
        return true
    }

    fun goBackToPracticeDetailScreen() {
        // Nullable cast: an activity that is not a BaseActivity throws, while null passes and
        // simply fails the MainActivity check.
        val activity = UIHelper.scanForActivity(context) as BaseActivity?
        if (activity is MainActivity) {
            activity.resetBreadcrumbToItemWithName(
                activity.createMenuItem(
                    UIHelper.getResourceString(
                        context, R.string.practice_detail
                    ), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT
                )
            )
        }
        // Pops to the fragment named OnDeckPracticeDetailFragment; if none is in the stack, it
        // falls back to a single back step.
        if (!CoreAppService.getInstance().getTUViewHelper().viewNavigation.popBackStackToFragment(
                "OnDeckPracticeDetailFragment"
            )
        ) {
            hostActivity?.back()
        }
    }

    @Subscribe
    fun onEvent(event: TestSetMessageEvent?) {
    }
}
