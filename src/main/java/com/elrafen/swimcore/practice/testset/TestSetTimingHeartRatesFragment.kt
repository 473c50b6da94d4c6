/*
 * Shows a full-screen dialog where a coach enters start and end heart rates for the swimmers of
 * the current test set who are flagged to show them. At creation the fragment reads the current
 * test set result from TestSetDataManager, and showData fills a RecyclerView whose adapter sorts
 * swimmers by lane and by order within the lane. Each edit opens a number-pad popover, writes the
 * value onto the SwimmerInfo, saves it in PersistenceManager under a per-test-set, per-swimmer key
 * and records it in heartRatesMap. Done, or Save in the back-press dialog, posts heartRatesMap on
 * the EventBus and then closes the dialog.
 */
package com.elrafen.swimcore.practice.testset

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.databinding.TestSetTimingHeartRatesFmBinding
import com.elrafen.core.practice.detail.PracticeDetailHeaderView
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.SwimmerInfo
import com.elrafen.mainset.model.TestSetResult
import com.elrafen.mainset.remoting.TestSetMessageEvent
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.NumPadView
import com.elrafen.ondeck.ui.views.SimpleNumPadView
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView
import com.elrafen.swimcore.R
import org.greenrobot.eventbus.EventBus

class TestSetTimingHeartRatesFragment : BaseDialogFragment() {
    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: TestSetTimingHeartRatesFmBinding? = null
    /**
     * Throws a NullPointerException if it is read outside the view lifecycle, so only view
     * callbacks may use it.
     */
    private val binding: TestSetTimingHeartRatesFmBinding
        get() = _binding!!

    override fun onDestroyView() {
        // Drops the binding before the parent tears the view down so the destroyed view hierarchy
        // is not kept alive.
        _binding = null
        super.onDestroyView()
    }

    private var currentTestSetResult: TestSetResult? = null

    // swimmer id to start and end heart rates
    private var heartRatesMap: MutableMap<Int, Pair<Int?, Int?>> = mutableMapOf()
    /**
     * Passed to each label as its number limit, together with the message shown when an entry goes
     * past it.
     */
    private val heartRateMax = 1000
    private var adapter: TestSetTimingHeartRatesAdapter? = null
    /**
     * Set only by the two change handlers. handleBackPressed reads it to decide whether to ask
     * about unsaved values.
     */
    private var heartRatesChanged = false
    /**
     * Keeps the end value already stored for the swimmer and replaces the start value. The key has
     * the form HeartRateStart_<test set key>_<swimmer id>, the same form loadHeartRateFromLocal
     * reads.
     */
    fun onHeartRatesStartChanged(swimmerId: Int, value: Int) {
        val heartRates = heartRatesMap[swimmerId]
        heartRatesMap[swimmerId] = Pair(value, heartRates?.second)
        PersistenceManager.putInt(
            "HeartRateStart_" + TestSetDataManager.getTestSetTimingData().getKeyTestSet() + "_" + swimmerId,
            value
        )
        heartRatesChanged = true
    }

    /**
     * Mirror of onHeartRatesStartChanged for the end value, stored under HeartRateEnd_<test set
     * key>_<swimmer id>.
     */
    fun onHeartRatesEndChanged(swimmerId: Int, value: Int) {
        val heartRates = heartRatesMap[swimmerId]
        heartRatesMap[swimmerId] = Pair(heartRates?.first, value)
        PersistenceManager.putInt(
            "HeartRateEnd_" + TestSetDataManager.getTestSetTimingData().getKeyTestSet() + "_" + swimmerId,
            value
        )
        heartRatesChanged = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TestSetTimingHeartRatesFmBinding.inflate(inflater, container, false)
        // The header below reuses PracticeDetailHeaderView with every text colour set to the
        // primary text colour and a long date format: full weekday name, numeric date, and a
        // 12-hour clock with an AM/PM marker.
        setTitle("Heart Rates")
        val context = requireContext()

        //setup header
        val headerView: PracticeDetailHeaderView<Practice> =
            object : PracticeDetailHeaderView<Practice>(context) {
                override fun getTitleColorId(): Int? {
                    return R.color.primary_text_color
                }

                override fun getRosterLocationColorId(): Int? {
                    return R.color.primary_text_color
                }

                override fun getTimeColorId(): Int? {
                    return R.color.primary_text_color
                }

                override fun getTimeFormat(): String {
                    return "EEEE, MM/dd/yyyy hh:mm a"
                }
            }
        binding.ltPracticeInfo.addView(headerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Fills the header with the practice the timing data is currently on.
        headerView.onShow(TestSetDataManager.getTestSetTimingData().currentTimingPractice)
        binding.lstSwimmers.setHasFixedSize(true)
        binding.lstSwimmers.layoutManager = LinearLayoutManager(context)
        binding.tvMemberTitle.text = UIHelper.getResourceString(context, R.string.label_members)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showData()
    }

    /**
     * onCreate runs before onCreateView and onViewCreated, so currentTestSetResult is already set
     * when showData reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and the Done item appears.
        setHasOptionsMenu(true)
        currentTestSetResult =
            TestSetDataManager.getTestSetTimingData().currentTestSetResult
        if (currentTestSetResult != null) {
            currentTestSetResult!!.validateSwimmerInfo()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.test_set_heart_rates_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_done) {
            // Done always posts the current map and closes, whether or not anything changed.
            saveHeartRates { this.dismiss() }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showData() {
        // Clears the map first so a swimmer dropped from the result, or no longer flagged, leaves
        // no stale entry.
        heartRatesMap.clear()
        val listSwimmer: MutableList<SwimmerInfo> = ArrayList()
        if (currentTestSetResult != null && currentTestSetResult!!.swimmerInfo != null) {
            for (swimmerInfo in currentTestSetResult!!.swimmerInfo) {
                // Only flagged swimmers are listed and put into the map. If the result or its
                // swimmer list is null, the list stays empty and the count shows 0.
                if (swimmerInfo.isSwimmerShowHeartRate) {
                    listSwimmer.add(swimmerInfo)
                    heartRatesMap[swimmerInfo.swimmerId.toInt()] = Pair(
                        swimmerInfo.heartRateStart,
                        swimmerInfo.heartRateEnd
                    )
                }
            }
        }

        binding.txtCount.text = listSwimmer.size.toString()
        // The adapter is created once and reused. Later calls only hand it a new list.
        if (adapter == null) {
            adapter = TestSetTimingHeartRatesAdapter(context)
        }
        adapter?.showSwimmers(listSwimmer)
        binding.lstSwimmers.adapter = adapter
    }

    /**
     * Inner class so the click handlers can reach the fragment's requireContext, heartRateMax and
     * change handlers.
     */
    inner class TestSetTimingHeartRatesAdapter(private val currentContext: Context?) :
        RecyclerView.Adapter<ViewHolder>() {
        private lateinit var listSwimmer: List<SwimmerInfo>
        /**
         * Holds the size of the sorted list. It stays 0 until showSwimmers runs, which keeps the
         * lateinit list from being read before it is set.
         */
        private var totalEvents = 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val rootView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.test_set_timing_heart_rates_sub_item, parent, false)
            return ViewHolder(rootView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val swimmerInfo = listSwimmer[position]
            // Overwrites the swimmer's start and end values with the ones in PersistenceManager on
            // every bind, so stored values replace those that came with the test set result.
            loadHeartRateFromLocal(swimmerInfo)
            holder.txtSwimmerName.text = swimmerInfo.fullNameInList
            holder.txtLane.text =
                TestSetDataManager.getTestSetTimingData().getSwimmerLane(swimmerInfo.swimmerId).toString()

            val txtStartRate = holder.txtStartRate
            // A value of 0 means no reading and is shown as "--".
            txtStartRate.text =
                if (swimmerInfo.heartRateStart == 0) "--" else swimmerInfo.heartRateStart.toString()
            // Each tap builds a new number pad and links it both ways with the tapped label, then
            // shows it in a popover anchored to the label.
            txtStartRate.setOnClickListener { view ->
                val mSelectedLabel = view as ODObserverableTextView
                val mPopupView = SimpleNumPadView(requireContext())
                mPopupView.setDoneMode(true)
                mPopupView.addObserver(mSelectedLabel)
                mSelectedLabel.observrable = mPopupView
                mSelectedLabel.setLimitForNumber(heartRateMax, "Heart Rate can't bigger $heartRateMax")
                mPopupView.setInputFormat(NumPadView.INPUT_IME.SIMPLE)
                val valuePopoverView = MsPopoverView.showPopup(
                    mSelectedLabel,
                    mPopupView,
                    null,
                    R.color.secondary_gray,
                    0,
                    0.85f,
                    false
                )
                if (valuePopoverView != null) {
                    valuePopoverView.setDismissListener {
                        mSelectedLabel.onObserverDismissed()
                        if (mPopupView.isDismissWithChanges) {
                            // Empty or non-digit text is saved as 0, which the label then shows as
                            // "--". For example, typing 72 stores 72, shows "72", and saves under
                            // HeartRateStart_<key>_<id>.
                            val `val` =
                                if (mSelectedLabel.text.toString().isEmpty() || !TextUtils.isDigitsOnly(mSelectedLabel.text.toString())) 0 else mSelectedLabel.text.toString()
                                    .toInt()
                            swimmerInfo.heartRateStart = `val`
                            txtStartRate.text =
                                if (swimmerInfo.heartRateStart == 0) "--" else swimmerInfo.heartRateStart.toString()
                            onHeartRatesStartChanged(swimmerInfo.swimmerId.toInt(), `val`)
                        } else {
                            // When the pad closes without changes, the label is put back to the
                            // stored value.
                            txtStartRate.text =
                                if (swimmerInfo.heartRateStart == 0) "--" else swimmerInfo.heartRateStart.toString()
                        }

                        // Clears the pad's change state after it is read.
                        mPopupView.resetChange()
                    }
                }
                mPopupView.setParentPopoverView(valuePopoverView)
                mSelectedLabel.setInsertMode(true)
                // Gives the tapped label a grey border while it is being edited.
                UIHelper.setImageBackground(
                    view,
                    UIHelper.getDrawable(currentContext, R.drawable.rectangle_gray_border)
                )
            }

            val txtEndRate = holder.txtEndRate
            txtEndRate.text =
                if (swimmerInfo.heartRateEnd == 0) "--" else swimmerInfo.heartRateEnd.toString()
            // isEndRateDisabled always returns true, so the end label is always drawn in the
            // secondary text colour.
            txtEndRate.setTextColor(
                UIHelper.getResourceColor(
                    if (isEndRateDisabled()) R.color.second_text_color else R.color.primary_red
                )

            )
            txtEndRate.setOnClickListener { view ->
                if (isEndRateDisabled()) {
                    return@setOnClickListener
                }
                val mSelectedLabel = view as ODObserverableTextView
                val mPopupView = SimpleNumPadView(requireContext())
                mPopupView.setDoneMode(true)
                mPopupView.addObserver(mSelectedLabel)
                mSelectedLabel.observrable = mPopupView
                mSelectedLabel.setLimitForNumber(heartRateMax, "Heart Rate can't bigger $heartRateMax")
                mPopupView.setInputFormat(NumPadView.INPUT_IME.SIMPLE)
                val valuePopoverView = MsPopoverView.showPopup(
                    mSelectedLabel,
                    mPopupView,
                    null,
                    R.color.secondary_gray,
                    0,
                    0.85f,
                    false
                )
                if (valuePopoverView != null) {
                    valuePopoverView.setDismissListener {
                        mSelectedLabel.onObserverDismissed()
                        if (mPopupView.isDismissWithChanges) {
                            val `val` =
                                if (mSelectedLabel.text.toString().isEmpty() || !TextUtils.isDigitsOnly(mSelectedLabel.text.toString())) 0 else mSelectedLabel.text.toString()
                                    .toInt()
                            swimmerInfo.heartRateEnd = `val`
                            txtEndRate.text =
                                if (swimmerInfo.heartRateEnd == 0) "--" else swimmerInfo.heartRateEnd.toString()
                            onHeartRatesEndChanged(swimmerInfo.swimmerId.toInt(), `val`)
                        } else {
                            txtEndRate.text =
                                if (swimmerInfo.heartRateEnd == 0) "--" else swimmerInfo.heartRateEnd.toString()
                        }

                        mPopupView.resetChange()
                    }
                }
                mPopupView.setParentPopoverView(valuePopoverView)
                mSelectedLabel.setInsertMode(true)
                UIHelper.setImageBackground(
                    view,
                    UIHelper.getDrawable(currentContext, R.drawable.rectangle_gray_border)
                )
            }
        }

        override fun getItemCount(): Int {
            return totalEvents
        }

        /**
         * Uses the row position as the item id.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        fun clear() {
            notifyDataSetChanged()
        }

        fun restore() {
            notifyDataSetChanged()
        }

        /**
         * Sorts by lane ascending and then by order within the lane. For example, A in lane 2 and
         * B and C in lane 1 with orders 2 and 1 give the order C, B, A. A null list becomes empty.
         */
        fun showSwimmers(listSwimmer: List<SwimmerInfo>?) {
            this.listSwimmer = listSwimmer?.sortedWith { firstSwimmer, secondSwimmer ->
                val firstLane: Int =
                    TestSetDataManager.getTestSetTimingData().getSwimmerLane(firstSwimmer.getSwimmerId())
                val secondLane: Int =
                    TestSetDataManager.getTestSetTimingData().getSwimmerLane(secondSwimmer.getSwimmerId())
                if (firstLane == secondLane) {
                    TestSetDataManager.getTestSetTimingData().getOrderOfSwimmerInLane(firstSwimmer.getSwimmerId()) -
                            TestSetDataManager.getTestSetTimingData().getOrderOfSwimmerInLane(
                                secondSwimmer.getSwimmerId()
                            )
                } else firstLane - secondLane
            } ?: listOf()
            totalEvents = this.listSwimmer.size
            notifyDataSetChanged()
        }
    }

    /**
     * Looks up the four row views once, when the holder is created.
     */
    class ViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        var txtSwimmerName: TextView
        var txtLane: TextView
        var txtStartRate: ODObserverableTextView
        var txtEndRate: ODObserverableTextView

        init {
            txtSwimmerName = rootView.findViewById(R.id.txtSwimmerName)
            txtLane = rootView.findViewById(R.id.txtLane)
            txtStartRate = rootView.findViewById(R.id.txtStartRate)
            txtEndRate = rootView.findViewById(R.id.txtEndRate)
        }
    }

    /**
     * Makes the base dialog fragment show this screen as a full activity-style page.
     */
    override fun showAsActivity(): Boolean {
        return true
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        // Forces the toolbar to be visible so the title and Done menu can be seen.
        toolbar.visibility = View.VISIBLE
    }

    /**
     * Posts the shared heartRatesMap itself, then runs the given action. Both callers pass
     * dismiss.
     */
    private fun saveHeartRates(runnable: Runnable) {
        val data = TestSetMessageEvent("test_set_heart_rates_changed")
        data.extraData = heartRatesMap
        EventBus.getDefault().post(data)
        runnable.run()
    }

    /**
     * With unsaved edits, this consumes the back press and asks the user. Save posts the map and
     * closes. Discard only closes, and the values already written through PersistenceManager by
     * the change handlers stay there.
     */
    override fun handleBackPressed(): Boolean {
        if (heartRatesChanged) {
            DialogHelper.displayConfirmDialog(
                activity,
                UIHelper.getResourceString(context, R.string.label_heart_rates),
                UIHelper.getResourceString(context, R.string.message_confirm_unsaved_heart_rates),
                UIHelper.getResourceString(context, R.string.label_save),
                UIHelper.getResourceString(context, R.string.label_discard),
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        saveHeartRates { this@TestSetTimingHeartRatesFragment.dismiss() }
                    }

                    override fun onCancelButtonClicked() {
                        this@TestSetTimingHeartRatesFragment.dismiss()
                    }
                })
            return true
        }
        return super.handleBackPressed()
    }

    /**
     * Reads both values with the same key form that the change handlers write. A null swimmer is
     * left alone.
     */
    private fun loadHeartRateFromLocal(swimmerInfo: SwimmerInfo?) {
        if (swimmerInfo != null) {
            swimmerInfo.heartRateStart =
                PersistenceManager.getInt(
                    "HeartRateStart_" + TestSetDataManager.getTestSetTimingData()
                        .getKeyTestSet() + "_" + swimmerInfo.swimmerId
                )
        }
        if (swimmerInfo != null) {
            swimmerInfo.heartRateEnd =
                PersistenceManager.getInt(
                    "HeartRateEnd_" + TestSetDataManager.getTestSetTimingData()
                        .getKeyTestSet() + "_" + swimmerInfo.swimmerId
                )
        }
    }

    /**
     * Controls both the end-rate colour and whether the end-rate tap handler runs. It always
     * returns true.
     */
    fun isEndRateDisabled(): Boolean {
        return true
    }
}
