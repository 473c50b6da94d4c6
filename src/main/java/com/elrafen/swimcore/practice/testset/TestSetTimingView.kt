/*
 * Shows a test-set timing board in which each column is one pool lane backed by a
 * TestSetTimingSwimmerAdapter, and drives start, pause, resume, cancel and completion of the timed
 * set. show() splits the attendees from TestSetDataManager into lane adapters, kept in a map
 * sorted by lane, and a list of unassigned swimmers. It then adds one board column per lane, with
 * header and footer views whose buttons call into that lane's adapter. Callers feed setTimeForLap
 * with lap and total milliseconds, and the view works out from the per-swimmer interval which
 * swimmer in each lane is due. Stopwatch state lives in stopWatchStatus and is pushed to every
 * adapter, and host-side timing and results go through IEventTestSetView. When the adapters report
 * that every lane still in play is complete, the view gathers all results for the host.
 */
package com.elrafen.swimcore.practice.testset

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.databinding.TestSetTimingViewBinding
import com.elrafen.core.utilities.StopWatchStatus
import com.elrafen.mainset.model.SwimResult
import com.elrafen.mainset.model.SwimmerInfo
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.entities.SwimLapDetail
import com.elrafen.ondeck.entities.SwimmerTimingDetail
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.adapters.CustomSpinnerAdapter
import com.elrafen.ondeck.ui.draglistview.BoardView
import com.elrafen.ondeck.ui.draglistview.DragItem
import com.elrafen.ondeck.ui.draglistview.DragItemAdapter
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.adapters.TestSetTimingSwimmerAdapter
import com.elrafen.swimcore.ui.dialogs.TestSetTimingNumberDialog
import com.vn.daltenor.commons.UIUtil
import java.util.Collections
import java.util.Comparator
import java.util.TreeMap

/**
 * Lane adapters live both in timingAdapterMap, keyed by lane number, and on the board as columns.
 * A lane excluded before start leaves the board but stays in the map flagged as removed, so every
 * loop over the map has to skip flagged lanes.
 */
class TestSetTimingView : BaseView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Holds swimmers whose attendee lane is 0 or less. They are offered in each footer's assign
     * spinner and leave this list once placed in a lane.
     */
    internal lateinit var assignList: MutableList<SwimmerTimingDetail>
    private var binding: TestSetTimingViewBinding? = null
    /**
     * A TreeMap, so iteration runs in ascending lane number. show() relies on this to add columns
     * in lane order, and numberLane relies on it to find the first free number.
     */
    private lateinit var timingAdapterMap: MutableMap<Int, TestSetTimingSwimmerAdapter>
    /**
     * Latest lap and total elapsed milliseconds from setTimeForLap; they are passed on when a
     * lane's finish button is pressed.
     */
    private var currLapTime: Long = 0
    private var currTotalTime: Long = 0
    /**
     * Time allowed per lap, in the same unit as intervalTimeSwimmer. Together with the swimmer
     * count it caps how many swimmers fit in one lane.
     */
    private var intervalTimeLap: Int = 0
    /**
     * Gap between successive swimmers in a lane, in seconds, since setTimeForLap multiplies it by
     * 1000 to compare with milliseconds. The setter pushes the value to lanes already in the map;
     * lanes created later get it through createLaneAdapter.
     */
    var intervalTimeSwimmer: Int = 0
        set(value) {
            field = value
            timingAdapterMap.forEach {
                it.value.setJumpInterval(value)
            }
        }
    private var totalLap: Int = 0
    private var dialogCantAssign: AlertDialog? = null
    var passMode = Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER
        set(value) {
            field = value
            // Stored as 0 for start order and 1 for any other mode, so that initVariables can
            // restore it. The setter also updates every existing lane adapter.
            PersistenceManager.putInt(KEY_PASS_MODER, if (value == Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER) 0 else 1)
            for ((_, value1) in timingAdapterMap) {
                value1.setCurrentPassModeSetting(value)
            }
        }

    /**
     * Current swim and lap, set by setCurrSwimDetail. show() and the assign spinner seed each new
     * swimmer's result with these values, so they stay 0 until setCurrSwimDetail runs.
     */
    internal var currSwimId: Long = 0
    internal var currSwimSequence: Int = 0
    internal var currLapNum: Int = 0
    internal var currLapTimeOffSet: Long = 0

    //StopWatch
    private var stopWatchStatus = StopWatchStatus.IDLE
        set(value) {
            // Every status change refreshes the time panel buttons; while binding is still null,
            // those updates do nothing.
            field = value
            validateButtonsInTimeContainer()
        }
    private var iEventTestSetView: IEventTestSetView? = null

    /**
     * Wall-clock time of the last pause; resumeStopWatch uses it to measure how long the set was
     * paused.
     */
    private var pausedTimeInMilliseconds: Long = 0
    private var handlerUI: Handler? = null

    fun setInterfaceEventTestSet(iEventTestSetView: IEventTestSetView?) {
        this.iEventTestSetView = iEventTestSetView
    }

    fun setTotalLap(totalLap: Int) {
        this.totalLap = totalLap
        timingAdapterMap.forEach {
            it.value.setTotalLaps(totalLap)
        }
    }

    /**
     * Moves lanes to the lap described by swimDetail. Each adapter gets the lap interval plus a
     * new lap entry with the swim id, lap number, start offset and sequence. Only lanes already in
     * timingAdapterMap are reached.
     */
    fun setCurrSwimDetail(swimDetail: SwimLapDetail) {
        this.intervalTimeLap = swimDetail.getIntervalTime()
        this.currLapNum = swimDetail.getLapNumber()
        this.currSwimId = swimDetail.getSwimId()
        this.currLapTimeOffSet = swimDetail.getStartTime()
        this.currSwimSequence = swimDetail.getSwimSequence()

        timingAdapterMap.forEach {
            val adapter = it.value
            adapter.setIntervalTimeLap(this.intervalTimeLap)
            adapter.addLapForSwimmer(this.currLapNum, this.currSwimId, this.currLapTimeOffSet, this.currSwimSequence)
        }
    }

    /**
     * The map must be created before passMode is assigned, because the passMode setter iterates
     * it. Assigning passMode here also writes the restored value straight back to persistence.
     */
    override fun initVariables() {
        currLapTime = 0
        currTotalTime = 0

        timingAdapterMap = TreeMap()
        assignList = mutableListOf()
        passMode = if(PersistenceManager.getInt(KEY_PASS_MODER) == 0)
            Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER else
            Constants.TEST_SET_TIMING_PASS_MODE.FINISH_ORDER

        stopWatchStatus = StopWatchStatus.IDLE

        // Main-thread handler, shared with every lane adapter through createLaneAdapter.
        handlerUI = Handler(Looper.getMainLooper())
    }

    override fun setTitle(title: String) {}

    /**
     * Builds the board from the attendee list. Attendees with a lane above 0 go into that lane's
     * adapter, which is created on first use; all others go into assignList.
     */
    override fun show() {
        validateButtonsInTimeContainer()

        TestSetDataManager.getTestSetTimingData().getAttendeeList().forEach { p: PracticeAttendee ->
            val lane = p.getLane()
            if (lane > 0) {
                if (!timingAdapterMap.containsKey(lane)) {
                    timingAdapterMap[lane] = createLaneAdapter(lane)
                }
                val adapter = timingAdapterMap[lane]
                // Each lane swimmer starts with one result entry for the current swim and lap,
                // with no time yet.
                val swimmerTimingDetail = SwimmerTimingDetail(p)
                swimmerTimingDetail.addResultToListSwimmerResult(currSwimId, lane,
                                                                 currLapNum, null,
                                                                 currLapTimeOffSet,
                                                                 currSwimSequence)
                // Appends at the end of the lane; addLane later reorders by the stored order in
                // lane.
                adapter?.addItem(adapter.itemCount, swimmerTimingDetail)
            } else {
                assignList.add(SwimmerTimingDetail(p))
            }
        }

        val numLaneUnassignedSwimmers = assignList.size

        // Columns are added only after every attendee is placed. This way addLane sorts complete
        // lanes and sees the final assignList size when deciding whether to show the assign row.
        timingAdapterMap.forEach { (laneNum, value) ->
            addLane(value, laneNum)
        }

        // With no lane at all, the user is asked to add one. Otherwise, unassigned swimmers are
        // reported only when no timing result has been stored yet. Example: 2 unassigned swimmers
        // select the plural form for 2 and format it with 2.
        if (timingAdapterMap.size == 0) {
            showDialogIfNoLane()
        } else if (numLaneUnassignedSwimmers > 0 && (!TestSetTimingFragment.alreadyHasTestSetTimingResult())) {
                val message = resources.getQuantityString(
                        CoreResourceUtils.getInstance()
                                .getMergedResourceId(R.plurals.message_unassigned_swimmers_exists),
                        numLaneUnassignedSwimmers)
                val formattedMessage = String.format(message, numLaneUnassignedSwimmers)
                DialogHelper.displayInfoDialog(activity, formattedMessage)
        }
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = TestSetTimingViewBinding.inflate(inflater, this, true)

        binding?.run {
            boardView.setSnapToColumnsWhenScrolling(true)
            boardView.setSnapToColumnWhenDragging(true)
            boardView.setSnapDragItemToTouch(true)
            boardView.setCustomDragItem(TestSetSwimmer(this@TestSetTimingView.context))
            boardView.setCustomColumnDragItem(TestSetLane(this@TestSetTimingView.context))
            boardView.setSnapToColumnInLandscape(false)
            boardView.setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)
            boardView.setBoardCallback(object : BoardView.BoardCallback {
                override fun canDragItemAtPosition(column: Int, row: Int): Boolean {
                    // A header tag of true marks a lane excluded by a header tap, and its swimmers
                    // cannot be dragged. An untagged header allows dragging.
                    val header = boardView.getHeaderView(column)
                    return if (header.getTag() == null)
                        true
                    else
                        !(header.getTag() as Boolean)
                }

                // A drop is refused into an excluded lane. A move into another lane is also
                // refused when checkAssignSwimmerToLane finds that lane full. Reordering inside
                // the same lane skips the capacity check.
                override fun canDropItemAtPosition(oldColumn: Int, oldRow: Int, newColumn: Int, newRow: Int): Boolean {
                    // Add dragging item validations
                    val header = boardView.getHeaderView(newColumn)
                    val checkDrop: Boolean
                    checkDrop = if (header.getTag() == null)
                        true
                    else
                        !(header.getTag() as Boolean)

                    if (checkDrop && oldColumn != newColumn) {
                        return this@TestSetTimingView.
                              checkAssignSwimmerToLane(boardView.getAdapter(newColumn))
                    }
                    return checkDrop
                }
            })

            boardView.setBoardListener(object : BoardView.BoardListener{
                override fun onItemDragStarted(column: Int, row: Int) {}
                // After a drop, the lanes involved renumber their swimmers' order: both lanes when
                // the swimmer moved across, otherwise just the one lane.
                override fun onItemDragEnded(fromColumn: Int, fromRow: Int, toColumn: Int, toRow: Int) {
                    if (fromColumn != toColumn) {
                        val fromLanePos =  (boardView.getAdapter(fromColumn) as TestSetTimingSwimmerAdapter)
                        fromLanePos.updateOrderInLane()
                        val toLanePos = (boardView.getAdapter(toColumn) as TestSetTimingSwimmerAdapter)
                        toLanePos.updateOrderInLane()
                    } else {
                        ( boardView.getAdapter(fromColumn) as TestSetTimingSwimmerAdapter).updateOrderInLane()
                    }
                }
                override fun onItemChangedColumn(oldColumn: Int, newColumn: Int) {

                }
                override fun onItemChangedPosition(oldColumn: Int, oldRow: Int, newColumn: Int, newRow: Int) {}
                override fun onColumnDragStarted(position: Int) { }
                override fun onColumnDragChangedPosition(oldPosition: Int, newPosition: Int) { }
                override fun onColumnDragEnded(position: Int) { }
                override fun onFocusedColumnChanged(oldColumn: Int, newColumn: Int) { }
            })

            // Starting needs at least one usable lane whose swimmers fit within the lap interval.
            btnStart.setOnClickListener {
                val canStart = checkToStartTestSet()
                if (canStart) {
                    startStopWatch()
                }
            }
            // Offers the lowest unused lane number as the default.
            btnAddLane.setOnClickListener {
                showDialogAddLane(this@TestSetTimingView.context.resources.getString(R.string.add_lane), numberLane, null)
            }
            btnCancel.setOnClickListener { cancelTestSet() }
            btnResume.setOnClickListener {
                resumeStopWatch()
            }
            btnPause.setOnClickListener { pauseStopWatch() }
            btnViewResult.setOnClickListener { viewResultTestSetTiming() }
        }

        return binding?.root ?: View(context)
    }

    /**
     * Receives the running lap and total times in milliseconds. The lap time shows in green up to
     * 1000 ms (for example 800 ms) and in the normal colour from 1001 ms. Each lane's due swimmer
     * is advanced as the per-swimmer interval passes.
     */
    fun setTimeForLap(currLapTime: Long, currTotalTime: Long) {
        this.currLapTime = currLapTime
        this.currTotalTime = currTotalTime
        if (currLapTime <=1000 ) {
            binding?.txtTime?.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
        } else {
            binding?.txtTime?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
        }
        binding?.txtTime?.setText(FormatterUtil.
                formatElapsedTime(currLapTime, true, false, true))

        // The due index is the lap time divided by the swimmer interval in milliseconds using Long
        // division, so ceil receives a number that is already whole. Example: 25000 ms with a 10 s
        // interval gives 25000 / 10000 = 2, the third swimmer.
        timingAdapterMap.forEach {
            val intervalSwimmerIndex =
                    Math.ceil((currLapTime / (intervalTimeSwimmer * 1000)).toDouble()).toInt()
            // A lane is updated once per index, and only while that index still names a swimmer.
            // With 3 swimmers, index 3 or above changes nothing.
            if (intervalSwimmerIndex < it.value.getItemCount()
                    && it.value.getIndexSwimmerUpdate() != intervalSwimmerIndex) {
                it.value.setIndexSwimmerUpdate(intervalSwimmerIndex)
                it.value.setCurrResultForSwimmer(intervalSwimmerIndex, currLapNum, intervalTimeSwimmer)
            }
        }
    }

    /** Check valid condition to start Set**/
    private fun checkToStartTestSet(): Boolean {
        // Each failing case shows its own dialog before returning false.
        if (timingAdapterMap.isEmpty()) {
            showDialogIfNoLane()
            return false
        }

        var countMember = 0
        for (adapter in timingAdapterMap.values) {
            // Lanes excluded by a header tap are neither checked nor counted.
            if (adapter.isLaneRemove) {
                continue
            }

            // The last swimmer in a lane leaves (count - 1) intervals after the first, and that
            // must be before the lap interval ends. Example: 4 swimmers at 15 s with a 45 s lap
            // gives 3 × 15 = 45, which is not below 45, so the start is refused and the dialog
            // names that lane.
            if ((adapter.itemCount - 1) * intervalTimeSwimmer >= intervalTimeLap) {
                val formatMsg =
                        context.resources.getString(R.string.dont_enough_time_jump)
                val msg = String.format(formatMsg, adapter.laneNum)
                GuiUtil.showInfoDialog(context,
                        context.resources.getString(R.string.label_warning),
                        msg, null)
                return false
            }
            countMember += adapter.itemCount
        }

        // Refuses to start when no lane in play has any swimmer.
        if (countMember == 0) {
            if (timingAdapterMap.values.size > 0) {
                GuiUtil.showInfoDialog(context,
                        context.resources.getString(R.string.label_warning),
                        UIHelper.getResourceString(context, R.string.dont_any_members_start), null)
            } else {
                GuiUtil.showInfoDialog(context, "",
                        UIHelper.getResourceString(context, R.string.message_no_members), null)
            }

            return false
        }

        return true
    }

    /**
     * Drops empty and excluded lanes from the board before timing begins, then locks dragging and
     * switches every column to timing controls.
     */
    private fun startStopWatch() {
        var index = 0
        while (index < (binding?.boardView?.getColumnCount() ?: 0)) {
            val adapter = binding?.boardView?.getAdapter(index) as TestSetTimingSwimmerAdapter
            if (adapter.itemCount == 0 || adapter.isLaneRemove) {
                // Passing false keeps the adapter in the map, flagged removed, so later loops over
                // the map still see and skip it. Removing a column shifts the later ones left, so
                // index steps back to recheck the same position. Example: columns [empty lane 1,
                // lane 2] remove position 0, index goes to -1 and then 0, and lane 2 is checked at
                // 0.
                removeLane(index, adapter.getLaneNum(), false)
                adapter.setLaneRemove(true)
                index--
            }
            index++
        }

        // The host starts its timer, then every lane is set to STARTED and redrawn.
        iEventTestSetView?.startStopWatch()
        binding?.boardView?.setDragEnabled(false)
        setStopWatchStatusForAllLane(StopWatchStatus.STARTED, true)

        //change UI
        binding?.boardView?.getmHeaders()?.forEach { view ->
            view.findViewById<View>(R.id.btn_finish).isEnabled = true
            // Headers swap their edit and remove controls for the finish row and a centred lane
            // title.
            view.findViewById<View>(R.id.ll_finish).visibility = View.VISIBLE
            view.findViewById<View>(R.id.btn_edit_lane).visibility = View.GONE
            view.findViewById<View>(R.id.btn_remove_lane).visibility = View.GONE
            view.findViewById<View>(R.id.txt_lane)
                    .textAlignment = View.TEXT_ALIGNMENT_CENTER
        }

        // Footers replace the assign row with undo and skip. Undo's image starts in its disabled
        // look, while skip shows in red.
        binding?.boardView?.getmFooters()?.forEach { view ->
            view.findViewById<View>(R.id.ll_assign).visibility = View.GONE
            view.findViewById<View>(R.id.ll_action).visibility = View.VISIBLE

            view.findViewById<View>(R.id.btn_undo).isEnabled = true
            view.findViewById<View>(R.id.btn_skip).isEnabled = true

            view.findViewById<View>(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_disabled)
            view.findViewById<View>(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_red)
        }

        // The add-lane and completion panels are hidden while the set runs.
        binding?.llAdd?.visibility = View.GONE
        binding?.llComplete?.visibility = View.GONE
    }

    /**
     * Freezes every lane and the host timer, records when the pause began, and disables finish,
     * undo and skip.
     */
    private fun pauseStopWatch() {
        pausedTimeInMilliseconds = System.currentTimeMillis()
        timingAdapterMap.forEach { it.value.pauseStopWatch() }
        iEventTestSetView?.pauseStopWatch()

        // Unlike start, pausing asks no lane to redraw.
        setStopWatchStatusForAllLane(StopWatchStatus.PAUSED, false)

        binding?.boardView?.getmHeaders()?.forEach { view ->
            view.findViewById<View>(R.id.btn_finish).isEnabled = false
        }

        binding?.boardView?.getmFooters()?.forEach { view ->
            view.findViewById<View>(R.id.btn_undo).isEnabled = false
            view.findViewById<View>(R.id.btn_skip).isEnabled = false

            view.findViewById<View>(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_disabled)
            view.findViewById<View>(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_disabled)
        }
    }

    private fun resumeStopWatch() {
        // Paused duration in milliseconds, handed to each adapter. Example: paused at 10000 and
        // resumed at 13500 gives 3500.
        val pausedTime = System.currentTimeMillis() - pausedTimeInMilliseconds
        LogUtils.i("OnDeck TestSet Timing pausedTime=$pausedTime")
        iEventTestSetView?.resumeStopWatch()
        timingAdapterMap.forEach {
            it.value.resumeStopWatch(pausedTime)
        }
        setStopWatchStatusForAllLane(StopWatchStatus.RESUMED, false)

        binding?.boardView?.getmHeaders()?.forEach {
            it.findViewById<View>(R.id.btn_finish).isEnabled = true
        }

        // Skip and undo are restored from each lane's own state rather than enabled across the
        // board. Skip stays off for a completed lane, and undo is on only when the lane has
        // something to undo. A footer whose column is not found (-1) gets skip enabled and undo
        // disabled.
        binding?.boardView?.getmFooters()?.forEach {
            var isFinish = false
            var isUndo = false
            val position = binding?.boardView?.getColumnOfFooter(it) ?: -1

            if (position != -1) {
                val adapter = binding?.boardView?.getAdapter(position) as TestSetTimingSwimmerAdapter
                isFinish = adapter.isCompleteThisLane()
            }

            if (isFinish) {
                it.findViewById<View>(R.id.btn_skip).isEnabled = false
                it.findViewById<View>(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_disabled)
            } else {
                it.findViewById<View>(R.id.btn_skip).isEnabled = true
                it.findViewById<View>(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_red)
            }

            if (position != -1) {
                val adapter = binding?.boardView?.getAdapter(position) as TestSetTimingSwimmerAdapter
                isUndo = adapter.isUndoLane()
            }

            if (isUndo) {
                it.findViewById<View>(R.id.btn_undo).isEnabled = true
                it.findViewById<View>(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_enable)
            } else {
                it.findViewById<View>(R.id.btn_undo).isEnabled = false
                it.findViewById<View>(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_disabled)
            }
        }
    }

    /**
     * Stops every lane and leaves the rest of the cancellation to the host.
     */
    private fun cancelTestSet() {
        setStopWatchStatusForAllLane(StopWatchStatus.STOPPED, false)
        iEventTestSetView?.cancelTestSetTiming()
    }

    /**
     * Collects results and swimmer info from the lanes still in play, in ascending lane order, and
     * hands them to the host as arrays. Footers are hidden and the completion panel is shown.
     */
    internal fun completeTestSetTiming() {
        setStopWatchStatusForAllLane(StopWatchStatus.STOPPED, false)

        binding?.boardView?.getmFooters()?.forEach {
            it.visibility = View.GONE
        }

        val listResult: MutableList<SwimResult> = mutableListOf()
        val listSwimmerInfo: MutableList<SwimmerInfo> = mutableListOf()

        timingAdapterMap.values.forEach { laneAdapter ->
            if (laneAdapter.isLaneRemove) {
                return@forEach
            }


            listResult.addAll(laneAdapter.getListSwimResult())
            listSwimmerInfo.addAll(laneAdapter.listSwimmerInfo)
        }

        binding?.llAdd?.visibility = View.GONE
        binding?.llComplete?.visibility = View.VISIBLE

        iEventTestSetView?.completeTestSetTiming(listResult.toTypedArray(), listSwimmerInfo.toTypedArray())
    }

    /**
     * Replaces the add and time panels with the completion panel and lets the host show the
     * results.
     */
    private fun viewResultTestSetTiming() {
        binding?.llAdd?.visibility = View.GONE
        binding?.llTime?.visibility = View.GONE
        binding?.llComplete?.visibility = View.VISIBLE
        iEventTestSetView?.viewResultTestSetTiming()
    }

    //region StopWatch Status
    private fun setStopWatchStatusForAllLane(status: StopWatchStatus,
                                             hasNotifyData: Boolean) {
        // Sets the status here, which refreshes the time panel, and on each lane. With
        // hasNotifyData, each lane list is also redrawn.
        stopWatchStatus = status
        timingAdapterMap.forEach {
            it.value.setStopWatchStatus(status)
            if (hasNotifyData) {
                it.value.notifyDataSetChanged()
            }
        }
    }

    /**
     * STARTED and RESUMED show pause and hide cancel while keeping its space. PAUSED shows resume
     * and cancel. Every other status hides the whole time panel.
     */
    private fun validateButtonsInTimeContainer() {
        when (stopWatchStatus) {
            StopWatchStatus.STARTED -> {
                binding?.llTime?.visibility = View.VISIBLE
                binding?.btnCancel?.visibility = View.INVISIBLE
                binding?.btnPause?.visibility = View.VISIBLE
                binding?.btnResume?.visibility = View.GONE
            }

            StopWatchStatus.PAUSED -> {
                binding?.llTime?.visibility = View.VISIBLE
                binding?.btnPause?.visibility = View.GONE
                binding?.btnCancel?.visibility = View.VISIBLE
                binding?.btnResume?.visibility = View.VISIBLE
            }

            StopWatchStatus.RESUMED -> {
                binding?.llTime?.visibility = View.VISIBLE
                binding?.btnResume?.visibility = View.GONE
                binding?.btnCancel?.visibility = View.INVISIBLE
                binding?.btnPause?.visibility = View.VISIBLE
            }
            else -> {
                binding?.llTime?.visibility = View.GONE
            }
        }
    }
    //endregion

    private val numberLane: Int
        get() {
            // Returns the smallest lane number above 0 that is not in use, walking the sorted keys
            // until a gap appears; return inside the inline forEach leaves the getter. Examples:
            // {1, 2, 4} gives 3, {1, 2, 3} gives 4, {2} gives 1, and an empty map gives 1.
            var greaterNum = 0
            timingAdapterMap.forEach { (key) ->
                if (key > (greaterNum + 1)) {
                    return greaterNum + 1
                } else {
                    greaterNum = key
                }
            }

            return greaterNum + 1
        }

    /**
     * Prompts only when the board has no columns; accepting opens the add-lane dialog with the
     * next free number.
     */
    private fun showDialogIfNoLane() {
        if ((binding?.boardView?.getColumnCount() ?: 0) <= 0) {
            UIUtil.askAndExecute(context,
                                 UIHelper.getResourceString(context, R.string.message_no_lane),
                                 context.resources.getString(R.string.add_lane), null, null,
                                 Runnable {
                                     showDialogAddLane(context.resources.getString(R.string.add_lane),
                                             numberLane, null)
                                 }, null, null, null, null, null, null)
        }
    }

    /**
     * Handles both adding and renaming a lane. With txtLane null, a new lane column is created
     * under the entered number. Otherwise, the lane keyed by laneNum is re-keyed to the new number
     * and its header label and tag are updated.
     */
    private fun showDialogAddLane(header: String, laneNum: Int, txtLane: TextView?) {
        val dialog = TestSetTimingNumberDialog(header,
                context.resources.getString(R.string.message_enter_lane), "",
                context.resources.getString(R.string.input_lane), laneNum)

        dialog.listener = object : TestSetTimingNumberDialog.TestSetTimingLaneDialogListener {
            override fun onOKButtonClicked(number: Int): Boolean {
                // A number already in use is rejected with a warning and nothing changes. This
                // also applies when re-entering a lane's own current number.
                if (timingAdapterMap.containsKey(number)) {
                    GuiUtil.showInfoDialog(context,
                                           context.resources.getString(R.string.dialog_title_warning),
                                           context.resources.getString(R.string.message_lane_num_exists), null)
                    return false
                }

                if (txtLane == null) {
                    timingAdapterMap[number] = addNewLane(number)
                } else {
                    txtLane.text = "Lane $number"
                    // The tag holds the current lane number. The header listeners read it because
                    // the laneNum captured in addLane no longer matches after a rename.
                    txtLane.tag = number

                    // Re-keying keeps the TreeMap ordered by the new number; the board column
                    // itself does not move.
                    val adapterAcc = timingAdapterMap.remove(laneNum)
                    adapterAcc?.setLaneNum(number)
                    if (adapterAcc != null) {
                        timingAdapterMap[number] = adapterAcc
                    }

                }
                return true
            }

            override fun onCancelButtonClicked() {}
        }

        DialogHelper.displayDialog(activity as FragmentActivity, dialog)
    }

    /**
     * Creates the header and footer for one lane, sorts its swimmers, adds the lane as a board
     * column, and wires every header and footer button to the lane adapter.
     */
    private fun addLane(listAdapter: TestSetTimingSwimmerAdapter?, laneNum: Int) {
        val numberItemInLane = listAdapter?.itemList?.size ?: 0
        if (numberItemInLane > 1) {
            // Sorts the adapter's own list in place by ascending order in lane; lanes with 0 or 1
            // swimmer are left alone.
            val lstSwt = listAdapter?.itemList ?: emptyList()

            // Sort by order of swimmers in lane
            Collections.sort(lstSwt,
                    object : Comparator<SwimmerTimingDetail> {
                        override fun compare(o1: SwimmerTimingDetail,
                                             o2: SwimmerTimingDetail): Int {
                            return o1.orderSwimmerInLane - o2.orderSwimmerInLane
                        }
                    })
        }

        val header = inflate(activity, idTestSetHeader, null)
        val footer = inflate(activity, idTestSetFooter, null)

        // The adapter calls back here to keep this lane's views in step. Undo follows whether
        // there is something to undo, and a completed lane hides its finish row and disables skip.
        listAdapter?.setEventTestSetAdapter(object : TestSetTimingSwimmerAdapter.IEventTestSetAdapter {
            override fun checkShowOrHideBtnUndo(isUndo: Boolean) {
                if (!isUndo) {
                    footer.findViewById<View>(R.id.btn_undo).isEnabled = false
                    footer.findViewById<View>(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_disabled)
                } else {
                    footer.findViewById<View>(R.id.btn_undo).isEnabled = true
                    footer.findViewById<View>(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_enable)
                }
            }

            override fun completeThisLane(isComplete: Boolean) {
                if (isComplete) {
                    header.findViewById<View>(R.id.ll_finish).visibility = View.GONE
                    footer.findViewById<View>(R.id.btn_skip).isEnabled = false
                    footer.findViewById<View>(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_disabled)

                    // Every lane completion checks the whole set, so the last lane to finish
                    // triggers completeTestSetTiming.
                    if (checkCompleteTestSet()) {
                        completeTestSetTiming()
                    }
                } else {
                    header.findViewById<View>(R.id.ll_finish).visibility = View.VISIBLE
                    footer.findViewById<View>(R.id.btn_skip).isEnabled = true
                    footer.findViewById<View>(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_red)
                }
            }
        })

        binding?.boardView?.addColumn(listAdapter, header, footer, header, false)

        // The tag starts as the lane number and is replaced on rename.
        val txtLane = header.findViewById<TextView>(R.id.txt_lane)
        txtLane.text = "Lane $laneNum"
        txtLane.tag = laneNum

        // Finish hands the lane the current lap and total times along with the swimmer interval.
        header.findViewById<View>(R.id.btn_finish).setOnClickListener {
            listAdapter?.finishSwimmerInLane(currLapTime, currTotalTime,intervalTimeSwimmer)

        }

        header.findViewById<View>(R.id.btn_edit_lane).setOnClickListener {
            // Renaming is ignored for an excluded lane.
            if (listAdapter?.isLaneRemove == true) {
                return@setOnClickListener
            }
            var number = laneNum
            if (txtLane.tag != null) number = txtLane.tag as Int
            showDialogAddLane(context.resources.getString(R.string.edit_lane), number, txtLane)
        }

        // Tapping a header acts only before the set has started. A lane with swimmers toggles
        // between in play and excluded, and the header tag mirrors the flag so dragging is
        // blocked. An empty lane is removed from both the board and the map.
        header.setOnClickListener {
            var number = laneNum
            if (txtLane.tag != null) number = txtLane.tag as Int
            if (stopWatchStatus == StopWatchStatus.IDLE) {
                // The toggle below runs only when the header's column is 0 or above.
                val columnHeader = binding?.boardView?.getColumnOfHeader(header) ?: 0
                val numberSwimInLane = listAdapter?.itemCount ?: 0
                if (numberSwimInLane > 0){
                    if (columnHeader >= 0){
                        val isTempRemove = listAdapter?.isLaneRemove != true
                        timingAdapterMap[number]?.setLaneRemove(isTempRemove)
                        setLayoutLane(isTempRemove, header, footer)
                        header.tag = isTempRemove
                    }
                } else {
                    removeLane(columnHeader, number, true)
                }
            }
        }

        // The assign row is shown only while someone is waiting for a lane.
        val layoutAssign = footer.findViewById<View>(R.id.ll_assign)
        layoutAssign.visibility = if (assignList.size == 0) View.GONE else View.VISIBLE
        footer.findViewById<View>(R.id.btn_assign_swimmer).setOnClickListener {
            // A full lane shows a warning instead of opening the swimmer list.
            val canAssign = checkAssignSwimmerToLane(listAdapter)
            if (canAssign) {
                val spinnerAssign = footer.findViewById<Spinner>(R.id.spinner_assign)
                showAssignSwimmerList(spinnerAssign, listAdapter)
            }
        }

        footer.findViewById<View>(R.id.btn_undo).setOnClickListener {
            listAdapter?.undoSwimmerResultInLane()
        }

        // Skip passes the current lap time and swimmer interval to the lane.
        footer.findViewById<View>(R.id.btn_skip).setOnClickListener {
            listAdapter?.skipSwimmerInLane(currLapTime, intervalTimeSwimmer)
        }

        // Styles the new lane to match its stored flag; with no adapter, it is styled as in play.
        val isLaneRemove = listAdapter?.isLaneRemove ?: false
        setLayoutLane(isLaneRemove, header, footer)
    }

    /**
     * New lanes from the add-lane dialog start in play; the caller stores the returned adapter in
     * the map.
     */
    private fun addNewLane(lane: Int): TestSetTimingSwimmerAdapter {
        val listAdapter = createLaneAdapter(lane)
        listAdapter.setLaneRemove(false)
        addLane(listAdapter, lane)
        return listAdapter
    }

    /**
     * Each adapter is built from the pass mode, intervals, lap count and lane number current at
     * creation, and shares handlerUI.
     */
    private fun createLaneAdapter (laneNum: Int): TestSetTimingSwimmerAdapter {
        val listAdapter = TestSetTimingSwimmerAdapter(context, passMode,
                intervalTimeSwimmer, intervalTimeLap, laneNum, totalLap)
        listAdapter.setHandlerUI(handlerUI)
        return listAdapter
    }

    /**
     * With remove false, only the board column goes and the adapter stays in the map; with true,
     * both go.
     */
    private fun removeLane(column: Int, laneNum: Int, remove: Boolean) {
        binding?.boardView?.removeColumn(column)
        if (remove) {
            timingAdapterMap.remove(laneNum)
        }
    }

     /**
      * Saves each lane's excluded flag under the test set key followed by _IsRemove_ and the lane
      * number. Example: key K and lane 3 give K_IsRemove_3.
      */
     override fun onDetachedFromWindow() {
        val keyIsRemove = TestSetDataManager.getTestSetTimingData().getKeyTestSet() + "_IsRemove_"
        timingAdapterMap.forEach { (_, value) ->
            PersistenceManager.putBoolean(keyIsRemove + value.getLaneNum(), value.isLaneRemove())
        }
        super.onDetachedFromWindow()
    }

    /**
     * True when every lane in play has completed. An empty map, or one holding only excluded
     * lanes, also gives true.
     */
    internal fun checkCompleteTestSet(): Boolean {
        timingAdapterMap.forEach {
            if (!it.value.isLaneRemove() && !it.value.isCompleteThisLane()) {
                return false
            }
        }
        return true
    }

     /**
      * A lane is full when swimmers × swimmer interval reaches the lap interval. Example: 3
      * swimmers at 20 s with a 60 s lap gives 60 ≥ 60, so a fourth is refused. Only one warning
      * dialog is kept open at a time, and a null adapter passes.
      */
     internal fun checkAssignSwimmerToLane(adapter: DragItemAdapter<*, *>?): Boolean {
        if (adapter != null && adapter.getItemCount()
                * intervalTimeSwimmer >= intervalTimeLap) {
            if (dialogCantAssign != null && dialogCantAssign?.isShowing!!) {
                return false
            }
            dialogCantAssign = GuiUtil.showInfoDialog(context, "",
                                             UIHelper.getResourceString(context, R.string.cant_assign_more_member), null)
            return false
        }
        return true
    }

    /**
     * Fills the footer spinner with assignList itself and opens it. Choosing a swimmer adds them
     * to this lane with the current swim and lap, removes them from the waiting list, closes the
     * drop-down, and hides the assign rows once nobody is left.
     */
    private fun showAssignSwimmerList(spinner: Spinner, listAdapter: TestSetTimingSwimmerAdapter?) {
        val listAssign = assignList
        // The pop-up height is set from the number of waiting swimmers before the adapter is
        // attached.
        setHeightPopupSpinner(spinner, listAssign.size)
        val adapter = CustomSpinnerAdapter<SwimmerTimingDetail>(context, R.layout.spinner_textview, listAssign)
        adapter.setShowCheckIcon(false,
                                 object: CustomSpinnerAdapter.ICustomSpinnerAdapter<SwimmerTimingDetail> {
                                     override fun onSelectedItem(data: SwimmerTimingDetail, index: Int) {
                                         listAdapter?.addSwimmerToLane(data, currLapNum, currSwimId,
                                                 currLapTimeOffSet, currSwimSequence)
                                         assignList.remove(data)
                                         hideSpinnerDropDown(spinner, adapter)
                                         checkHideAssignSwimmer()
                                     }
                                 })
        spinner.adapter = adapter
        spinner.performClick()

    }

    /**
     * Hides the assign row in every footer once assignList is empty; a non-empty list leaves the
     * footers as they are.
     */
    internal fun checkHideAssignSwimmer() {
        if (assignList.size == 0) {
            binding?.boardView?.getmFooters()?.forEach {
                it.findViewById<View>(R.id.ll_assign).visibility = View.GONE
            }

        }
    }

    /**
     * Closes the open drop-down by invoking Spinner's own onDetachedFromWindow through reflection.
     * If that call throws, the adapter is notified of the change instead.
     */
    internal fun hideSpinnerDropDown(spinner: Spinner, assignAdapter: CustomSpinnerAdapter<*>) {
        try {
            val method = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
            method.isAccessible = true
            method.invoke(spinner)
        } catch (e: Exception) {
            assignAdapter.notifyDataSetChanged()
            e.printStackTrace()
        }
    }

    /**
     * Limits the drop-down to five rows through the spinner's private popup field. Example: 8
     * waiting swimmers give 5 × controls_height, and 3 give 3 × controls_height. If the field is
     * missing or is not a ListPopupWindow, the height is left unchanged.
     */
    private fun setHeightPopupSpinner(spinner: Spinner, size: Int) {
        try {
            val popup = Spinner::class.java.getDeclaredField("mPopup")
            popup.isAccessible = true
            val list = popup.get(spinner) as ListPopupWindow
            val heightPopup: Int
            if (size > 5) {
                heightPopup = 5 * context.resources.getDimensionPixelSize(R.dimen.controls_height)
            } else {
                heightPopup = size * context.resources.getDimensionPixelSize(R.dimen.controls_height)
            }
            list.height = heightPopup
        } catch (ignored: NoClassDefFoundError) {
        } catch (ignored: ClassCastException) {
        } catch (ignored: NoSuchFieldException) {
        } catch (ignored: IllegalAccessException) {
        }

    }

    /**
     * Styles a lane's header and footer, for real columns and for the lane drag copy. An excluded
     * lane is greyed, with a close icon and a blank, disabled assign button. A lane in play is
     * blue, with a check icon and an assign button that is hidden while assignList is empty.
     */
    private fun setLayoutLane(isRemove: Boolean, header: View, footer: View) {
        if (isRemove) {
            header.findViewById<View>(R.id.ll_title)
                    .setBackgroundColor(UIHelper.getResourceColor(R.color.secondary_light_gray))
            header.findViewById<TextView>(R.id.txt_lane)
                    .setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            DrawableHelper.changeDrawableColor(header.findViewById<ImageView>(R.id.btn_edit_lane),
                    UIHelper.getResourceColor(R.color.second_text_color))
            header.findViewById<ImageView>(R.id.btn_remove_lane)
                    .setImageResource(R.drawable.close_icon)
            DrawableHelper.changeDrawableColor(header.findViewById<ImageView>(R.id.btn_remove_lane),
                    UIHelper.getResourceColor(R.color.second_text_color))

            footer.findViewById<Button>(R.id.btn_assign_swimmer).text = ""
            footer.findViewById<View>(R.id.btn_assign_swimmer)
                    .setBackgroundResource(R.drawable.bg_disable_lane)
            footer.findViewById<View>(R.id.btn_assign_swimmer).isEnabled = false
            footer.findViewById<View>(R.id.spinner_assign).visibility = View.GONE
        } else {
            header.findViewById<View>(R.id.ll_title)
                    .setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue_background))
            header.findViewById<TextView>(R.id.txt_lane).setTextColor(UIHelper.getResourceColor(R.color.primary_white_text))
            DrawableHelper.changeDrawableColor(header.findViewById<ImageView>(R.id.btn_edit_lane), UIHelper.getResourceColor(R.color.primary_white_text))
            header.findViewById<ImageView>(R.id.btn_remove_lane)
                    .setImageResource(R.drawable.checked_circle)

            footer.findViewById<Button>(R.id.btn_assign_swimmer).text =
                    UIHelper.getResourceString(R.string.assign_members)
            if (assignList.size > 0) {
                footer.findViewById<View>(R.id.btn_assign_swimmer).isEnabled =
                        true
                footer.findViewById<View>(R.id.spinner_assign).visibility =
                        View.VISIBLE
            } else {
                footer.findViewById<View>(R.id.btn_assign_swimmer).visibility =
                        View.GONE
                footer.findViewById<View>(R.id.spinner_assign).visibility =
                        View.GONE
            }
        }

        if (!isRemove) footer.findViewById<Button>(R.id.btn_assign_swimmer).text =
                UIHelper.getResourceString(R.string.assign_members)
    }

    /**
     * Host callbacks for timer control and results; completeTestSetTiming receives only the lanes
     * still in play.
     */
    interface IEventTestSetView {
        fun startStopWatch()

        fun stopStopWatch()

        fun pauseStopWatch()

        fun resumeStopWatch()

        fun cancelTestSetTiming()

        fun completeTestSetTiming(listResult: Array<SwimResult>, listSwimmerInfo: Array<SwimmerInfo>?)

        fun viewResultTestSetTiming()
    }

    /**
     * Drag copy of one swimmer row. The clicked row's tags supply its position and excluded flag,
     * defaulting to 0 and false when unset. The copy fades to half opacity when dragging starts.
     */
    private class TestSetSwimmer (context: Context) : DragItem(context, idTestSetItem) {
        override fun onBindDragView(clickedView: View, dragView: View) {
            val position: Int = (clickedView.getTag(R.id.position_id) as Int?) ?: 0
            val isRemove: Boolean =(  clickedView.getTag(R.id.valueSet) as Boolean?) ?: false
            setInfoSwimmer(clickedView, dragView, position, isRemove)
        }

        override fun onStartDragAnimation(dragView: View) {
            super.onStartDragAnimation(dragView)
            dragView.animate().alpha(0.5f).start()
        }

        override fun onEndDragAnimation(dragView: View) {
            super.onStartDragAnimation(dragView)
            dragView.animate().alpha(1f).start()
        }
    }

    /**
     * Drag copy of a whole lane; it is an inner class because it calls the member setLayoutLane.
     */
    private inner class TestSetLane(context: Context) : DragItem(context, idTestSetColumn) {
        init {
            setSnapToTouch(false)
        }

        override fun onBindDragView(clickedView: View, dragView: View) {
            // Expects the column view to be a LinearLayout whose first child is the header and
            // whose second is the swimmer RecyclerView.
            val laneItem = clickedView as LinearLayout
            val header = laneItem.getChildAt(0)
            val body = laneItem.getChildAt(1)
            val lv = body as RecyclerView
            val hiddenHeader = dragView.findViewById<View>(R.id.drag_header)
            val hiddenFooter = dragView.findViewById<View>(R.id.drag_footer)
            val svLaneItem = dragView.findViewById<ScrollView>(R.id.drag_scroll_view)
            val laneList = dragView.findViewById<LinearLayout>(R.id.drag_list)
            laneList.removeAllViews()
            val isRemove: Boolean = header.getTag() as Boolean? ?: false

            val laneName = hiddenHeader.findViewById<TextView>(R.id.txt_lane)
            laneName.text = header.findViewById<TextView>(R.id.txt_lane).text
            setLayoutLane(isRemove, hiddenHeader, hiddenFooter)
            // childCount covers only the rows currently attached to the RecyclerView, so the copy
            // holds the swimmers on screen.
            val itemCountInLane = lv.childCount
            var i = 0
            while (i < itemCountInLane) {
                val swItem = View.inflate(dragView.context, idTestSetItem, null)
                val item = lv.getChildAt(i)
                setInfoSwimmer(item, swItem, i, isRemove)
                laneList.addView(swItem)
                // The first attached row's negated top becomes the copy's scroll offset. Example:
                // a top of -120 gives scrollY 120.
                if (i == 0) { //to scroll to top
                    val topView = -lv.getChildAt(i).top
                    svLaneItem.scrollY = topView
                }
                i++
            }

            // Scaling pivots on the top centre, so the 1.1 enlargement grows downward and to both
            // sides.
            dragView.pivotY = 0f
            dragView.pivotX = (clickedView.getMeasuredWidth() / 2).toFloat()
        }

        override fun onStartDragAnimation(dragView: View) {
            super.onStartDragAnimation(dragView)
            dragView.animate().scaleX(1.1f).scaleY(1.1f).start()
        }

        override fun onEndDragAnimation(dragView: View) {
            super.onEndDragAnimation(dragView)
            dragView.animate().scaleX(1.0f).scaleY(1.0f).start()
        }
    }

    companion object {

        /**
         * Persistence key read by initVariables and written by the passMode setter.
         */
        private const val KEY_PASS_MODER = "PassMode"
        private val idTestSetHeader: Int
            get() = R.layout.test_set_timing_header

        private val idTestSetFooter : Int
            get( ) = R.layout.test_set_timing_footer

        private val idTestSetColumn: Int
            get() = R.layout.test_set_timing_column

        private val idTestSetItem: Int
            get() = R.layout.test_set_timing_item

        /**
         * Copies name and number from the real row into the drag copy, hides the real row's pass
         * button, and styles the copy for its position and lane state.
         */
        private fun setInfoSwimmer(clickedView: View, dragView: View, position: Int, laneRemove: Boolean) {
            dragView.findViewById<TextView>(R.id.txt_name).text =( clickedView.findViewById<TextView>(R.id.txt_name).text)
            dragView.findViewById<TextView>(R.id.txt_number).text =( clickedView.findViewById<TextView>(R.id.txt_number).text)
            clickedView.findViewById<View>(R.id.btnPass).visibility = View.GONE

            setLayoutSwimmer(laneRemove, position,
                    dragView.findViewById(R.id.txt_name),
                    dragView.findViewById(R.id.txt_number),
                    dragView.findViewById(R.id.img_swimmer))
        }

        /**
         * Set current Layout of Swimmer
         * @param mSwimmerName: view contains swimmer name
         * @param mNumber: view contains index of swimmer
         * @param mImgSwimmer: view contains image of swimmer
         * @param position: start at 0
         * @param laneRemove: status of lane, will hide or show of layout
         */
        private fun setLayoutSwimmer(laneRemove: Boolean, position: Int,
                                               mSwimmerName: TextView, mNumber: TextView,
                                               mImgSwimmer: ImageView) {
            // Excluded lanes hide the swimmer image and grey out the number and name.
            if (laneRemove) {
                mImgSwimmer.visibility = View.GONE
                mNumber.setBackgroundResource(R.drawable.shape_oval_light_gray)
                mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            } else {
                mImgSwimmer.visibility = View.VISIBLE
                mNumber.setBackgroundResource(R.drawable.shape_oval_gray)
                // Only the first swimmer in a lane that is in play gets the blue name colour.
                if (position == 0)
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text))
                else
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            }
        }
    }
}
