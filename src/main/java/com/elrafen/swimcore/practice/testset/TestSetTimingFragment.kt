/*
 * Runs a live stopwatch for a test set and then saves the timed results. The timing view calls the
 * start, pause, resume and complete callbacks, and these drive a main-thread handler that keeps
 * re-posting runStopWatch. Each tick computes elapsed time minus paused time, updates the total
 * and lap displays, and moves the view model to the next swim detail once the current one's end
 * time is reached. On completion the swim and swimmer arrays are written into the shared current
 * result in TestSetDataManager, which is then saved, and a duplicate-save error leads to an
 * overwrite prompt. The companion flag hasTimingResult, set when results are viewed, makes onStart
 * show the preserved timing view instead of the live one.
 */
package com.elrafen.swimcore.practice.testset

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.rits.cloning.Cloner
import com.elrafen.core.CoreAppService
import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.model.SwimResult
import com.elrafen.mainset.model.SwimmerInfo
import com.elrafen.mainset.model.TestSetResult
import com.elrafen.mainset.remoting.TestSetMessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.CommonHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.TestSetTimingFmBinding
import com.elrafen.swimcore.practice.testset.result.TestSetResultFragment
import com.elrafen.swimcore.practice.testset.result.ViewTestSetResultFragment
import com.elrafen.swimcore.ui.dialogs.TestSetTimingNumberDialog
import com.elrafen.swimcore.ui.fragments.TestSetBaseFragment
import com.vn.daltenor.commons.UIUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TestSetTimingFragment : TestSetBaseFragment(), View.OnClickListener, TestSetTimingView.IEventTestSetView {
    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter throws while it is null, so
     * every access, including the ones written binding?., needs the view to exist.
     */
    private var _binding: TestSetTimingFmBinding? = null
    val binding: TestSetTimingFmBinding get() = _binding!!
    private lateinit var timingViewModel: TestSetTimingViewModel
    /**
     * The handler and runnable are built once in readArguments; removeCallbacks only cancels
     * pending ticks because the same runnable instance is posted each time.
     */
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    /**
     * Keeps the timing view after preserveTimingView runs, so that onStart can add it to
     * ltPreserve.
     */
    private var screenshotView: TestSetTimingView? = null


    init {
        viewName = "TestSetTimingFragment"
    }

    /**
     * Creates the handler and runnable before any stopwatch callback can post them, and gets the
     * view model scoped to this fragment.
     */
    override fun readArguments() {
        super.readArguments()
        mHandler = Handler(Looper.getMainLooper())
        mRunnable = Runnable {
            runStopWatch()
        }
        timingViewModel = ViewModelProviders.of(this).get(TestSetTimingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with EventBus so that onEvent receives TestSetMessageEvent posts.
        EventBus.getDefault().register(this)
        setTitle(UIHelper.getResourceString(R.string.title_fragment_time_test_set))
        // Resets the flag shared through the companion object, so a new timing screen starts with
        // the live view and not the preserved one.
        hasTimingResult = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TestSetTimingFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // This fragment becomes the timing view's event target, so its start, pause, resume, stop,
        // complete, view-result and cancel overrides are driven from that view.
        binding!!.testSetTimingView.setInterfaceEventTestSet(this)

        binding!!.btnViewSet.setOnClickListener(this)

        binding!!.btnEditInterval.setOnClickListener(this)

        binding!!.btnViewHeartRates.setOnClickListener(this)

        setupView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createOptionsMenu()
    }

    private fun createOptionsMenu() {
        val menuHost: MenuHost = requireActivity()

        // The provider is bound to viewLifecycleOwner at RESUMED, so the menu is present only
        // while the view is resumed and is removed with the view.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.test_set_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_menu_settings -> {
                        // The dialog is seeded with the view's current pass mode, and the chosen
                        // mode is written straight back to the view.
                        val dlg = TestSetPassModeDialog(binding!!.testSetTimingView!!.passMode);
                        dlg.listener = object : TestSetPassModeDialog.InterfaceTestSetPassModeDialog {
                            override fun setPassMode(mode: Constants.TEST_SET_TIMING_PASS_MODE) {
                                binding!!.testSetTimingView?.passMode = mode;
                            }
                        }
                        DialogHelper.displayDialog(activity, dlg)
                        return true
                    }
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    @Subscribe
    fun onEvent(event: TestSetMessageEvent) {
        // Only the heart-rates-changed event is handled; when there is no current result it is
        // ignored, and otherwise extraData is cast to a map of keys to Int pairs.
        if (event.isMe("test_set_heart_rates_changed")) {
            val result = TestSetDataManager.getTestSetTimingData().currentTestSetResult ?: return
            result.updateSwimmerHeartRates(event.extraData as Map<Int?, Pair<Int?, Int?>?>)
        }
    }

    private fun setupView() {
        // For example, a jump interval of 10 shows "+ 10 Back". The total time starts at a
        // formatted zero, and the view gets the lap count and the interval.
        val translateTime = timingViewModel.getJumpTimeInterval()
        val strTranslateTime = String.format("+ %d Back", translateTime)
        binding!!.txtTimeInterval.text = strTranslateTime
        binding!!.txtTimeTotal.text = FormatterUtil.formatElapsedTime(0, false,false, true)
        binding!!.testSetTimingView.setTotalLap(timingViewModel.totalLaps)
        binding!!.testSetTimingView.intervalTimeSwimmer = translateTime
        updateTestSetTitle()
    }

    /**
     * Takes the head of swimDetailList as the current detail, so it must run again after
     * removeFirstSwim. With an empty list nothing changes.
     */
    private fun updateTestSetTitle() {
        if (timingViewModel.swimDetailList.isNotEmpty()) {
            timingViewModel.currSwimDetail = timingViewModel.swimDetailList[0]
            val lap = String.format(
                "%d OF %d",
                timingViewModel.currSwimDetail?.lapNumber ?: 0,
                timingViewModel.totalLaps
            )
            // For lap 3 of 8 the text is "3 OF 8", start is 1 and end is 4, so the span shrinks "
            // OF" to 70% and leaves both numbers full size.
            val start = lap.indexOf(" ")
            val end = lap.indexOf(" ", start + 1)
            val spannable = SpannableString(lap)
            spannable.setSpan(RelativeSizeSpan(0.7f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding!!.txtTotalLaps.setText(spannable)
            binding!!.txtDescription.text =
                "${timingViewModel.currSwimDetail?.distance?.toString()} @ ${
                    FormatterUtil.formatElapsedTime(
                        (timingViewModel.currSwimDetail?.intervalTime ?: 0) * 1000L,
                        true,
                        true,
                        false
                    )
                } ${timingViewModel.currSwimDetail?.description}"
            timingViewModel.currSwimDetail?.let {
                binding!!.testSetTimingView.setCurrSwimDetail(it)
            }
        }
    }

    /**
     * count is the running time without pauses. For example, with startTime 10000, now 75000 and
     * buffTime 5000, count is 60000 ms. The lap time passed to the view is count minus the current
     * detail's startTime.
     */
    private fun runStopWatch() {
        val mills = SystemClock.elapsedRealtime() - timingViewModel.startTime
        val count = mills - timingViewModel.buffTime
        binding!!.txtTimeTotal.text =
            FormatterUtil.formatElapsedTime(count, true, false, true)
        binding!!.testSetTimingView.setTimeForLap(
            count - (timingViewModel.currSwimDetail?.startTime ?: 0L), count
        )
        if (timingViewModel.swimDetailList.isNotEmpty()) {
            // When count reaches the current detail's endTime the head is dropped and the title
            // moves to the next detail. A null current detail counts as endTime 0 and advances at
            // once.
            if (count >= (timingViewModel.currSwimDetail?.endTime ?: 0L)) {
                timingViewModel.removeFirstSwim()
                updateTestSetTitle()
            }
        }
        // Re-posts with zero delay, so the tick runs on every free turn of the main looper until
        // pauseStopWatch or stopStopWatch removes it.
        mRunnable?.let { mHandler?.postDelayed(it, 0) }
    }

    /**
     * Swaps the info panel for the running total and hides the action bar. startTime is recorded
     * before the first post, so the first tick measures from this moment.
     */
    override fun startStopWatch() {
        binding!!.llViewInfo.visibility = View.GONE
        binding!!.txtTimeTotal.visibility = View.VISIBLE
        val activity = hostActivity
        if (activity != null) {
            activity.hideActionBar()
        }
        timingViewModel.startTime = SystemClock.elapsedRealtime()
        mRunnable?.let { mHandler?.postDelayed(it, 0) }
    }

    /**
     * Records when the pause began; resumeStopWatch needs this to work out how long the pause
     * lasted.
     */
    override fun pauseStopWatch() {
        timingViewModel.pauseTime = SystemClock.elapsedRealtime()
        mRunnable?.let { mHandler?.removeCallbacks(it) }
    }

    override fun resumeStopWatch() {
        // Adds the pause length to buffTime. For example, a pause at 40000 and a resume at 47000
        // add 7000, so count continues from where it stopped.
        timingViewModel.buffTime += SystemClock.elapsedRealtime() - timingViewModel.pauseTime
        mRunnable?.let { mHandler?.postDelayed(it, 0) }
    }

    override fun stopStopWatch() {
        mRunnable?.let { mHandler?.removeCallbacks(it) }
    }

    /**
     * Stops the ticks, switches to the finished layout and attaches the arrays to the shared
     * current result. If that result is null, the upload calls below do nothing.
     */
    override fun completeTestSetTiming(
        listSwimResult: Array<SwimResult>,
        listSwimmer: Array<SwimmerInfo>?
    ) {
        stopStopWatch()
        binding!!.txtTimeTotal.visibility = View.GONE
        binding!!.llViewInfo.visibility = View.VISIBLE
        binding!!.btnViewSet.visibility = View.INVISIBLE
        binding!!.btnEditInterval.visibility = View.INVISIBLE
        val activity = hostActivity
        if (activity != null) {
            activity.showActionBar()
        }
        val result = TestSetDataManager.getTestSetTimingData().currentTestSetResult
        result?.swimResults = listSwimResult
        result?.swimmerInfo = listSwimmer
        Log.i("OnDeck Test Set Timing", "Result: " + CommonHelper.getGson().toJson(result))
        // When some swimmers have no timing, the user chooses: Upload saves the full result,
        // Discard saves a copy holding only swimmers with times. Otherwise the result is uploaded
        // directly.
        if ((result?.nonTimingSwimmerCount ?: 0) > 0) {
            val enterResultsString =
                UIHelper.getResourceString(context, R.string.label_warning);
            // The plural form is chosen by the count, and the same count is then substituted into
            // the pattern.
            val messagePattern = UIHelper.getQuantityResourceString(
                context,
                CoreResourceUtils.getInstance()
                    .getMergedResourceId(R.plurals.message_non_timing_swimmers_exists),
                result?.nonTimingSwimmerCount ?: 0
            )
            val message =
                String.format(
                    messagePattern,
                    result?.nonTimingSwimmerCount
                )
            DialogHelper.displayConfirmDialog(
                this.activity,
                enterResultsString,
                message,
                UIHelper.getResourceString(context, R.string.label_upload),
                UIHelper.getResourceString(context, R.string.label_discard),
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        uploadTestSetResult(result)
                    }

                    override fun onCancelButtonClicked() {
                        result?.let { uploadTestSetResultHavingTimesOnly(it) }
                    }
                });
        } else {
            uploadTestSetResult(result)
        }
    }

    /**
     * Opens the result screen and then preserves the timing view, so coming back shows the
     * finished view and not a blank timer.
     */
    override fun viewResultTestSetTiming() {
        val testSetResultFragment = TestSetResultFragment()
        val activity: BaseActivity =
            GuiUtil.scanForActivity(context) as BaseActivity
        activity.openFragment(
            null,
            testSetResultFragment,
            true,
            activity.createMenuItem(
                UIHelper.getResourceString(R.string.label_test_set_result),
                Constants.MENU_ITEMS.PRACTICE_MANAGEMENT
            )
        )
        preserveTimingView()
    }

    /**
     * ltPreserve is always emptied, but only the first call while the flag is false sets the flag,
     * clears ltTiming and keeps the timing view for onStart.
     */
    private fun preserveTimingView() {
        binding?.ltPreserve?.removeAllViews()
        binding?.ltPreserve?.visibility = View.GONE

        if (!alreadyHasTestSetTimingResult()) {
            hasTimingResult = true
            binding?.ltTiming?.removeAllViews()
            binding?.testSetTimingView?.let {
                screenshotView = it
            }
        }
    }

    /**
     * Null results are ignored. On success the shared current result's force-overwrite flag is
     * cleared and it takes the saved takenDate, even when a clone was uploaded.
     */
    private fun uploadTestSetResult(
        result: TestSetResult?
    ) {
        if (result == null) {
            return
        }
        TestSetDataManager.saveTestSetResult(
            result,
            object : BaseDataManager.DataManagerListener<TestSetResult> {

                override fun onPrepare() {
                    displayWaitingScreen(
                        UIHelper.getResourceString(
                            context,
                            R.string.message_saving_results
                        )
                    )
                }

                override fun onResponse(response: TestSetResult) {
                    TestSetDataManager.getTestSetTimingData().currentTestSetResult?.setForceOverwrite(false)
                    TestSetDataManager.getTestSetTimingData().currentTestSetResult?.takenDate =
                        response.takenDate
                    displayMessage(
                        "Results Saved",
                        UIHelper.getResourceColor(context, R.color.primary_green)
                    )
                    waitAndDismissMessage()
                }

                override fun onError(message: String) {
                    displayMessage(
                        "Save Results Failed!",
                        UIHelper.getResourceColor(context, R.color.primary_red)
                    )
                    waitAndDismissMessage()
                    // An error message of "2" is treated as a duplicate result and leads to the
                    // overwrite prompt. Any other error only shows the failure message.
                    if ("2" == message) {
                        onTestSetResultDuplicated(result)
                    }
                }
            }, null)
    }

    /**
     * A deep clone keeps all swimResults on the shared result. Only the clone's takenDate and
     * trimmed swimResults are set before upload.
     */
    private fun uploadTestSetResultHavingTimesOnly(result: TestSetResult) {
        val resultOnlyHavingTime =
            Cloner.standard()
                .deepClone(result)
        resultOnlyHavingTime.takenDate = result.takenDate
        resultOnlyHavingTime.swimResults = result.swimmerResultsHavingTimeOnly.toTypedArray()
        uploadTestSetResult(resultOnlyHavingTime)
    }

    /**
     * Overwrite sets force-overwrite and re-sends the same object through uploadTestSetResult; the
     * other button passes the result to replacePendingTestSetResultsInfoList.
     */
    private fun onTestSetResultDuplicated(result: TestSetResult) {

        GuiUtil.askAndExecute(context,
            UIHelper.getResourceString(context, R.string.message_confirm_replace_test_set_results),
            resources.getString(R.string.label_overwrite),
            resources.getString(R.string.label_cancel),
            null, {
                //Try again
                result.setForceOverwrite(true)
                uploadTestSetResult(result)
            },
            {
                TestSetDataManager.replacePendingTestSetResultsInfoList(result)
            }, null, null, null, null,
            UIHelper.getResourceString(R.string.label_warning)
        )
    }

    /**
     * Only the confirming button stops the ticks and navigates back; the other does nothing and
     * timing continues.
     */
    override fun cancelTestSetTiming() {
        GuiUtil.askAndExecute(
            context,
            UIHelper.getResourceString(context, R.string.label_confirm),
            UIHelper.getResourceString(context, R.string.cancel_test_set),
            resources.getString(R.string.label_yes),
            resources.getString(R.string.label_no),
            {
                stopStopWatch()
                val activity = hostActivity
                if (activity != null) {
                    activity.back()
                }
            }, null
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnViewSet -> {
                val activity = UIUtil.scanForActivity(
                    context
                )
                val mActivity = activity as? BaseActivity
                val viewTestSetResultFragment =
                    ViewTestSetResultFragment()
                val bundle = Bundle()
                // The set being timed is passed under the key "SwimSet"; nothing opens if the host
                // is not a BaseActivity.
                bundle.putSerializable(
                    "SwimSet",
                    TestSetDataManager.getTestSetTimingData().currentTimingSwimSet
                )
                if (mActivity != null) {
                    mActivity.openFragment(
                        bundle,
                        viewTestSetResultFragment,
                        true,
                        mActivity.createMenuItem(
                            "Test Set",
                            Constants.MENU_ITEMS.PRACTICE_MANAGEMENT
                        )
                    )
                }
            }
            R.id.btnEditInterval -> {
                val title: String = UIHelper.getResourceString(R.string.title_swim_interval)
                val description: String = UIHelper.getResourceString(R.string.des_swim_interval)
                val prompt = "Seconds"
                val defaultValueText: String = UIHelper.getResourceString(R.string.input_interval)
                // The dialog is seeded with the view's current swimmer interval.
                val dialog = TestSetTimingNumberDialog(
                    title, description,
                    prompt, defaultValueText,
                    binding!!.testSetTimingView.intervalTimeSwimmer
                )
                dialog.listener = object : TestSetTimingNumberDialog.TestSetTimingLaneDialogListener {
                    override fun onOKButtonClicked(value: Int): Boolean {
                        // Saved per test set, for example keyTestSet 42 and value 15 give key
                        // "IntervalSwimmer_42" and label "+15 Back". Returning true reports the
                        // value as accepted.
                        PersistenceManager.putInt(
                            "IntervalSwimmer_" + TestSetDataManager.getTestSetTimingData().keyTestSet,
                            value
                        )
                        binding!!.txtTimeInterval.text = "+$value Back"
                        binding!!.testSetTimingView.intervalTimeSwimmer = value
                        return true
                    }

                    override fun onCancelButtonClicked() {}
                }
                DialogHelper.displayDialog(activity, dialog)
            }
            // Opens TestSetTimingHeartRatesFragment as a dialog through the app's navigation
            // helper, with an empty bundle.
            R.id.btnViewHeartRates -> CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                context,
                Bundle(),
                UIHelper.getResourceString(R.string.title_relay_select_members),
                TestSetTimingHeartRatesFragment::class.java
            )
        }
    }

    override fun onDestroy() {
        // Ticks are removed before the binding is released because runStopWatch reads binding,
        // which throws once _binding is null.
        stopStopWatch()
        _binding = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // After results have been viewed, shows the finished layout and moves the saved timing
        // view into ltPreserve. The preserved view replaces the live one only when ltPreserve ends
        // up with exactly one child.
        if (alreadyHasTestSetTimingResult()) {
            binding?.let {
                it.txtTimeTotal.visibility = View.GONE
                it.llViewInfo.visibility = View.VISIBLE
                it.btnViewSet.visibility = View.INVISIBLE
                it.btnEditInterval.visibility = View.INVISIBLE
            }
            screenshotView?.let {
                binding?.ltPreserve?.removeAllViews()
                binding?.ltPreserve?.addView(it)
            }
            if (binding?.ltPreserve?.childCount == 1) {
                binding?.ltPreserve?.visibility = View.VISIBLE
                binding?.testSetTimingView?.visibility = View.GONE
            }
        }
    }

    override fun onStop() {
        // Lets the view model update the swimmers' lane numbers each time the fragment stops.
        timingViewModel.updateLaneNumberSwimmer()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // A visible running total means timing is in progress, so the action bar is hidden again
        // after resuming.
        val isVisible: Boolean = binding?.txtTimeTotal?.visibility == View.VISIBLE
        if (isVisible) {
            val activity = hostActivity
            if (activity != null) {
                activity.hideActionBar()
            }
        }
    }

    override fun displayHomeAsUpEnabled() = true

    companion object {
        /**
         * Shared by every instance of this fragment: reset in onCreate, set in preserveTimingView
         * and read in onStart.
         */
        var hasTimingResult = false;
        fun alreadyHasTestSetTimingResult(): Boolean {
            return hasTimingResult
        }
    }

}
