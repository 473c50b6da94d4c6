/*
 * Times one lane's laps during a meet race by keeping one split time per lap and recording a split
 * on each press of the lap button. The user can also stop, undo a lap or resume. prepareStartRace
 * sizes the split list through totalLaps and resets the buttons. updateSplitTime feeds in the
 * running race clock, which onLapButtonClicked uses to derive each lap's time as elapsed time
 * minus the laps already recorded. currentLap is the index of the next slot to fill and is shared
 * by the lap, undo and display paths, with changes reported to splitViewListener and pushed to the
 * list through displaySplitTimes.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.CoreAppService
import com.elrafen.core.adapters.RunMeetLaneSplitTimesAdapter
import com.elrafen.core.databinding.RunMeetLaneSplitViewBinding
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.swimcore.R

class RunMeetLaneSplitView : BaseView {

        /**
         * Setting this rebuilds lapSplitTimes with one new SplitTime per lap and drops any
         * recorded splits; zero or a negative value leaves the list empty. initVariables must have
         * created the lateinit list first.
         */
        var totalLaps: Int = 0
            set(value) {
                field = value
                lapSplitTimes.clear()
                var i = 0
                while (i < field) {
                    lapSplitTimes.add(SplitTime())
                    i ++
                }
            }
        /**
         * While true, the lap and stop buttons do nothing; stop sets it, and resumeRacing and show
         * clear it.
         */
        var isStopped: Boolean = false
            private set
        /**
         * Gates updateSplitTime; this class sets it false after the last lap and true on resume,
         * so the caller must set it true to start the clock updates.
         */
        var isRaceRunning: Boolean = false
        private var binding: RunMeetLaneSplitViewBinding? = null
        lateinit var lapSplitTimes: MutableList<SplitTime>
            private set
        private var layoutManager: RecyclerView.LayoutManager? = null
        private var adapter: RunMeetLaneSplitTimesAdapter? = null
        /**
         * Index of the next lap to record, from 0 up to lapSplitTimes.size; the adapter also
         * receives it.
         */
        private var currentLap: Int = 0
        /**
         * Latest elapsed race time from updateSplitTime; while null, lapSplitTime treats it as 0.
         */
        private var currentSplitTime: SplitTime? = null
        var splitViewListener: RunMeetLaneSplitViewListener? = null

        interface RunMeetLaneSplitViewListener {
            fun onLapCompleted(lap: Int)
            fun onLapStopped(lap: Int)
            fun onLapResumed(lap: Int)
            fun onLapsCompleted()
        }

        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        /**
         * Undo is not gated by isStopped because while stopped it acts as the resume button.
         */
        override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            this.binding = RunMeetLaneSplitViewBinding.inflate(inflater, this, true)
            binding?.run {
                btnLap.setButtonCaptionBold()
                btnLap.stretchCaptionWrapContent()
                btnLap.setListener(ODCompoundButton.CompoundButtonListener {
                    if ((!isStopped)) onLapButtonClicked()
                })
                btnStop.setOnClickListener {
                    if ((!isStopped)) onStopButtonClicked()
                }
                btnUndoLap.setOnClickListener { onUndoLapButtonClicked() }
            }
            // The non-null assertion holds because binding was assigned just above.
            return binding!!.root
        }

        override fun initVariables() {
            lapSplitTimes = mutableListOf()
        }

        /**
         * The adapter and layout manager are created on the first call only; later calls just
         * rebind the list and the current lap.
         */
        fun displaySplitTimes() {
            if ((this.adapter == null)) {
                this.adapter = RunMeetLaneSplitTimesAdapter(this.context)
                binding?.lstSplitTimes?.setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this.context)
                binding?.lstSplitTimes?.setLayoutManager(layoutManager)
                binding?.lstSplitTimes?.adapter = this.adapter
            }
            adapter?.bindSplitTimes(this.lapSplitTimes, this.currentLap)
        }

        fun setStatus(isSelected: Boolean) {
            if ((isSelected)) {
                binding?.ltHeader?.setBackgroundColor(UIHelper.getResourceColor(R.color.run_meet_time_race_split_header_selected))
                binding?.btnLap?.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_pending)
            } else {
                binding?.ltHeader?.setBackgroundColor(UIHelper.getResourceColor(R.color.run_meet_time_race_split_header_unselected))
                binding?.btnLap?.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected)
            }
        }

        /**
         * Resets the buttons and the lap counter for a new race but leaves isStopped and
         * isRaceRunning as they were.
         */
        fun prepareStartRace(totalLaps: Int) {
            this.totalLaps = totalLaps
            binding?.btnLap?.visibility = View.VISIBLE
            binding?.ltComplete?.visibility = View.GONE
            currentLap = 0
            binding?.btnLap?.setStatus(true)
            binding?.btnLap?.hideLeftIcon()
            binding?.ltStop?.visibility = View.VISIBLE

            binding?.txtTimeElapsed?.setText("00:00.00")
            binding?.btnLap?.setButtonCaption("LAP")
            binding?.btnStop?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_background))
            binding?.btnLap?.setBackgroundColorResourceId(R.color.primary_green_background)
            setButtonUndoLapStatus(false)
        }

        /**
         * A press records a lap only while slots remain. The listener gets the count of completed
         * laps, starting at 1. Example with totalLaps 4: the third press fills index 2, currentLap
         * becomes 3 and the caption reads "LAP 4". The fourth press hides the lap button, shows
         * the complete layout and calls onLapsCompleted.
         */
        private fun onLapButtonClicked() {
            if ((currentLap < lapSplitTimes.size)) {
                setButtonUndoLapStatus(true)
                // lapSplitTime is read before this write, so its sum covers the earlier laps plus
                // whatever the current slot already holds.
                lapSplitTimes[currentLap] = lapSplitTime
                currentLap ++
                splitViewListener?.onLapCompleted(currentLap)
                displaySplitTimes()

                if ((currentLap < this.totalLaps)) {
                    binding?.btnLap?.setButtonCaption(String.format("LAP %d", currentLap + 1))
                } else {
                    binding?.btnLap?.visibility = View.GONE
                    binding?.ltComplete?.visibility = View.VISIBLE
                    isRaceRunning = false
                    displaySplitTimes()
                    binding?.txtRaceStatus?.text = UIHelper.getResourceString(R.string.label_completed)
                    binding?.txtRaceStatus?.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                    splitViewListener?.onLapsCompleted()
                }
            }
        }

        // Time of the current lap: elapsed race time minus the laps already recorded
        private val lapSplitTime: SplitTime
            get() {
                // Sums every slot, including unfilled ones, in the units returned by
                // toPercentages.
                var completedTimePercent = 0
                for (lapTime in lapSplitTimes) {
                    completedTimePercent += lapTime.toPercentages()
                }
                // Example: an elapsed value of 9000 with earlier laps of 4000 and 3500 gives this
                // lap 1500.
                return SplitTime((currentSplitTime?.toPercentages() ?: 0) - completedTimePercent)
            }

        /**
         * Updates are ignored unless the race is running, so the shown time freezes once the last
         * lap is recorded.
         */
        fun updateSplitTime(splitTime: SplitTime?) {
            if ((isRaceRunning)) {
                currentSplitTime = splitTime
                binding?.txtTimeElapsed?.text = UIHelper.getRaceLapTimeString(splitTime)
            }
        }

        /**
         * Marks the lane stopped and enables undo so it can act as resume; currentLap and the
         * recorded splits are kept.
         */
        private fun onStopButtonClicked() {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "time_race_stop")
            setButtonUndoLapStatus(true)
            isStopped = true
            binding?.btnStop?.setBackgroundColor(UIHelper.getResourceColor(context, R.color.run_meet_stopped_state))
            binding?.txtRaceStatus?.text = UIHelper.getResourceString(context, R.string.label_stopped)
            binding?.txtRaceStatus?.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
            binding?.btnLap?.setBackgroundColorResourceId(R.color.run_meet_stopped_state)
            splitViewListener?.onLapStopped(currentLap)
        }

        /**
         * While stopped, undo resumes the race instead of removing a lap. Otherwise it drops the
         * last recorded lap by zeroing its slot and stepping currentLap back. Example: with
         * currentLap 4 of 4 after completion, it becomes 3, the caption reads "LAP 4", and
         * resumeRacing runs because isRaceRunning was false. At currentLap 0 nothing changes.
         */
        private fun onUndoLapButtonClicked() {
            if ((isStopped)) {
                resumeRacing()
                return
            }
            if ((currentLap != 0)) {
                currentLap --
                lapSplitTimes[currentLap] = SplitTime(0)
                displaySplitTimes()

                if ((currentLap > 0)) {
                    binding?.btnLap?.setButtonCaption(String.format("LAP %d", currentLap + 1))
                } else {
                    binding?.btnLap?.setButtonCaption("LAP")
                }
                if ((!isRaceRunning)) {
                    resumeRacing()
                }
            }
        }

        /**
         * Shows the final state, picking the stopped or completed label and icon from isStopped.
         * It then flags the adapter as completed and refreshes every row.
         */
        fun renderCompletedRace() {
            binding?.btnLap?.visibility = View.GONE
            binding?.ltComplete?.visibility = View.VISIBLE
            if ((isStopped)) {
                binding?.txtRaceStatus?.text = UIHelper.getResourceString(context, R.string.label_stopped)
                binding?.txtRaceStatus?.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
                UIHelper.setImageBackground(binding?.icnRaceStatus, UIHelper.getDrawable(context, R.drawable.icn_laps_stopped))
            } else {
                binding?.txtRaceStatus?.text = UIHelper.getResourceString(context, R.string.label_completed)
                binding?.txtRaceStatus?.setTextColor(UIHelper.getResourceColor(context, R.color.primary_green_text))
                UIHelper.setImageBackground(binding?.icnRaceStatus, UIHelper.getDrawable(context, R.drawable.checked_green))
            }
            binding?.btnStop?.setBackgroundColor(UIHelper.getResourceColor(context, R.color.run_meet_stopped_state))
            adapter?.isRaceCompleted = true
            adapter?.notifyDataSetChanged()
        }

        /**
         * A disabled undo button is dimmed to 0.65 alpha rather than hidden.
         */
        private fun setButtonUndoLapStatus(enable: Boolean) {
            binding?.btnUndoLap?.isEnabled = enable
            binding?.btnUndoLap?.alpha = if ((enable)) 1.0f else 0.65f
        }

        /**
         * Clears the stop flag, marks the race running and restores the active colors. The adapter
         * is told the race is no longer completed so its rows redraw.
         */
        private fun resumeRacing() {
            isStopped = false
            isRaceRunning = true

            binding?.btnLap?.visibility = View.VISIBLE
            binding?.ltComplete?.visibility = View.GONE

            binding?.btnLap?.setStatus(true)
            binding?.btnLap?.setBackgroundColorResourceId(R.color.primary_green_background)
            binding?.btnStop?.setBackgroundColor(UIHelper.getResourceColor(context, R.color.primary_red_background))

            splitViewListener?.onLapResumed(currentLap)
            adapter?.isRaceCompleted = false
            adapter?.notifyDataSetChanged()
        }

        /**
         * Clears the stop flag and shows the lap button without resetting laps, colors or the
         * status label.
         */
        override fun show() {
            isStopped = false

            binding?.ltComplete?.visibility = View.GONE
            binding?.btnLap?.visibility = View.VISIBLE
        }

        /**
         * The title is ignored by this view.
         */
        override fun setTitle(title: String) {}
    }
