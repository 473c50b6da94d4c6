/*
 * Provides an inline editing panel for one Period of a Job: its start, end, duration in minutes,
 * slots and points. Assigning `period` runs `bindData`, which fills `startDate`/`endDate` and the
 * fields. A date tap asks the listener to show a picker, and the listener answers through
 * `setDate`; duration edits move `endDate`. Done and Clone validate through `saveTimePeriod` and
 * pass a fresh Period to the listener. Dates are kept in absolute time and shown in team time
 * unless the time-zone view's tag equals the local zone name.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.AddEditTimePeriodDlgBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Calendar
import java.util.Date

class AddEditTimePeriodDialog : LinearLayout {
    private var binding: AddEditTimePeriodDlgBinding? = null
    private var drawable: Drawable? = null
    /**
     * Pixel slack added around the clear icon's bounds so that touches just outside it still
     * count.
     */
    private val fuzz: Int = 50
    /**
     * Records which date field opened the picker, so that `setDate`, called back later, knows
     * whether to move the start or the end.
     */
    private var isEditingStartDate = false

    var listener: AddEditTimePeriodDialogListener? = null
    /**
     * `bindData` reads `job`, so `job` should be assigned before `period` for the name and event
     * start to be used.
     */
    var period: Period = Period()
        set(value) {
            field = value
            bindData()
        }
    var job: Job? = null
    /**
     * A value of 0 hides the subtitle and any other value shows it; `cloneItem` increments it and
     * numbers the subtitle with it.
     */
    var cloneCount: Int = 0
        set(value) {
            field = value
            if(field == 0) binding?.txtSubTitle?.visibility = View.GONE
            else binding?.txtSubTitle?.visibility = View.VISIBLE
        }

    /**
     * Both dates are held in absolute time; `refreshDisplayingDate` converts them only for
     * display.
     */
    private var startDate: Date = Calendar.getInstance().time
    private var endDate: Date = Calendar.getInstance().time

    protected fun inflateContentView(inflater: LayoutInflater){
        binding = AddEditTimePeriodDlgBinding.inflate(inflater, this, true)

        binding?.run {

            // Tapping the trailing drawable clears the field
            txtSlots.setOnTouchListener { v, event ->
                if (event.action ==  MotionEvent.ACTION_DOWN) {
                    val editText: EditText? = if(v is EditText) v else null
                    val arDrawables = editText?.compoundDrawables
                    if (arDrawables != null && arDrawables.size == 4) {
                        // Compound drawables come in start, top, end, bottom order, so index 2 is
                        // the trailing icon; it is kept in the shared `drawable` field.
                        drawable = arDrawables[2]
                    }
                    if (drawable == null){
                        return@setOnTouchListener false
                    }

                    // Hit area runs from the icon's left edge minus fuzz to the inner right edge
                    // plus fuzz. For example, with width 400, icon 48 and no padding, any x from
                    // 302 to 450 clears the field.
                    if (event.x.toInt() >= (v.right - v.left - drawable!!.bounds.width() - fuzz) &&
                            event.x.toInt() <= (v.right - v.left - v.paddingRight + fuzz) &&
                            event.y.toInt() >= (v.paddingTop - fuzz) &&
                            event.y.toInt() <= (v.height - v.paddingBottom + fuzz)){
                        txtSlots.setText("")
                    }
                }
                // Returning false lets the EditText still handle the touch normally, for focus and
                // cursor placement.
                false
            }

            // Same clear-on-icon-tap behaviour as the slots field.
            txtPoints.setOnTouchListener { v, event ->
                if (event.action ==  MotionEvent.ACTION_DOWN) {
                    val editText: EditText? = if(v is EditText) v else null
                    val arDrawables = editText?.compoundDrawables
                    if (arDrawables != null && arDrawables.size == 4) {
                        drawable = arDrawables[2]
                    }
                    if (drawable == null){
                        return@setOnTouchListener false
                    }

                    if (event.x.toInt() >= (v.right - v.left - drawable!!.bounds.width() - fuzz) &&
                            event.x.toInt() <= (v.right - v.left - v.paddingRight + fuzz) &&
                            event.y.toInt() >= (v.paddingTop - fuzz) &&
                            event.y.toInt() <= (v.height - v.paddingBottom + fuzz)){
                        txtPoints.setText("")
                    }
                }
                false
            }

            txtStartDate.setOnClickListener{
                isEditingStartDate = true
                displayDatePickerDialog(startDate)
            }

            txtEndDate.setOnClickListener{
                isEditingStartDate = false
                displayDatePickerDialog(endDate)
            }

            txtDuration.gravity = Gravity.CENTER
            txtDuration.setListener {
                // Duration changes keep the start and move the end: a start of 10:00 with a value
                // of 90 gives an end of 11:30.
                endDate.time = startDate.time + txtDuration.value * ONE_MINUTE_MS
                refreshDisplayingDate()
            }

            btnDone.setOnClickListener{
                done()
            }

            btnClone.setOnClickListener{
                cloneItem()
            }

            btnClose.setOnClickListener{
                close()
            }

            // Starts in team time; the tag set here is what every local/team check compares
            // against.
            resetToTeamTimeZone()
            timeZoneTextView.setOnClickListener {
                // The tag holds the current zone name and is passed as the preselected choice.
                val localTimeZoneName: String = it.tag as? String ?: ""
                openTimeZoneSelectDialog(localTimeZoneName)
            }
        }
    }

    private fun done(){
        // A null result means a warning was already shown, so the panel stays open.
        val period = saveTimePeriod(this.period.id) ?: return;
        listener?.onDoneButtonClicked(period)
        dismiss()
    }

    private fun cloneItem(){

        val period = saveTimePeriod(this.period.id ) ?: return;

        // Assigning runs `bindData` on the copy before its id is cleared. With a non-zero saved id
        // the fields stay filled from the copy; with id 0 slots reset to 1 and points to 0. The
        // dates are overwritten below either way.
        this.period = period.dolly()
        // Whole minutes. Saved 09:00–10:30 gives 90, so the new period runs 10:30–12:00.
        val duration = (period.endDate.time - period.startDate.time) / ONE_MINUTE_MS
        this.period.id = 0
        startDate = Date(period.endDate.time)
        this.period.setStart(Date(startDate.time))
        endDate = Date(startDate.time + duration * ONE_MINUTE_MS)
        this.period.setEnd(Date(endDate.time))
        binding?.txtDuration?.value = duration

        // The listener receives the saved period, not the new copy now being edited.
        listener?.onCloneButtonClicked(period)

        cloneCount++
        refreshDisplayingDate()
        binding?.txtSubTitle?.visibility = View.VISIBLE
        binding?.txtSubTitle?.text = "New Time Period #${cloneCount}"
    }


    /**
     * Hides before notifying, so the listener sees the panel already gone.
     */
    private fun close(){
        dismiss()
        listener?.onCloseButtonClicked()
    }

    private fun bindData(){
        binding?.txtJobName?.text = job?.getName()
        // Id 0 means a new period. Both dates are set to the event's start, or now, so the
        // duration is 0 and saving reports a missing duration until one is entered.
        if(period.id == 0){
            val event = CacheDataManager.getEventById(job?.eventId?: 0)
            val start = event?.startDate ?: Calendar.getInstance().time
            startDate = Date(start.time)
            endDate = Date(start.time)
            binding?.txtSubTitle?.visibility = View.VISIBLE
            binding?.txtSlots?.setText("1")
            binding?.txtPoints?.setText("0")

        }else{
            binding?.txtSubTitle?.visibility = View.GONE
            startDate = period.startDate ?: Calendar.getInstance().time
            endDate = period.endDate ?: Calendar.getInstance().time
            binding?.txtSlots?.setText(period.slots.toString())
            binding?.txtPoints?.setText(period.points.toString())
        }

        refreshDisplayingDate()

        // Recomputed from the dates rather than stored, truncated toward zero to whole minutes.
        val duration = (endDate.time - startDate.time) / ONE_MINUTE_MS
        binding?.txtDuration?.value = duration
    }

    private fun displayDatePickerDialog(date: Date) {
        listener?.let {
            // The picker receives the date in the zone being shown; `setDate` converts the answer
            // back.
            val dateToDisplay = if(isDisplayingLocalTimeZone()) date else DateTimeUtil.absoluteTimeToTeamTime(date)
            it.onDatePickerButtonClicked(dateToDisplay)
        }
    }

    /**
     * Expects the picked date in the displayed zone and stores it in absolute time. Which date
     * changes depends on `isEditingStartDate`.
     */
    fun setDate(date: Date) {
        if (isEditingStartDate) {
            // Keep the duration when the start date changes
            val duration = (endDate.time - startDate.time) / ONE_MINUTE_MS
            startDate = if(isDisplayingLocalTimeZone()) date else DateTimeUtil.teamTimeToAbsoluteTime(date)
            // Start 10:00 and end 11:00 moved to a 14:00 start give an end of 15:00.
            endDate.time = startDate.time + duration * ONE_MINUTE_MS
        } else {
            endDate = if(isDisplayingLocalTimeZone()) date else DateTimeUtil.teamTimeToAbsoluteTime(date)
            val diffTime = endDate.time - startDate.time
            // Picking an end before the start gives a negative duration, which `saveTimePeriod`
            // rejects as below 1.
            val duration = diffTime / ONE_MINUTE_MS
            binding?.txtDuration?.setValue(duration)
        }
        refreshDisplayingDate()
    }

    private fun refreshDisplayingDate() {
        // Same test as `isDisplayingLocalTimeZone`; any other tag shows team time.
        val startDateToDisplay = if(DateTimeUtil.getLocalTimeZoneName() == binding?.timeZoneTextView?.tag)
            startDate
        else
            DateTimeUtil.absoluteTimeToTeamTime(startDate)

        binding?.txtStartDate?.text = String.format("%s %s", DateFormatUtils.dateToString(startDateToDisplay, "MM/dd/yy"), Utils.dateToTimeString(startDateToDisplay))

        val endDateToDisplay = if(DateTimeUtil.getLocalTimeZoneName() == binding?.timeZoneTextView?.tag)
            endDate
        else
            DateTimeUtil.absoluteTimeToTeamTime(endDate)

        binding?.txtEndDate?.text = String.format("%s %s", DateFormatUtils.dateToString(endDateToDisplay, "MM/dd/yy"), Utils.dateToTimeString(endDateToDisplay))
    }


    /**
     * Only hides the view; all fields and dates keep their values until `period` is assigned
     * again.
     */
    fun dismiss(){
        visibility = View.GONE
    }

    /**
     * Builds a new Period instead of changing `this.period`. Checks run in order: duration, slots,
     * filled slots, points. Each failure shows a warning, focuses the field and returns null.
     */
    private fun saveTimePeriod(id: Int): Period?{
        val period = Period()
        period.id = id

        try {
            val duration = binding?.txtDuration?.value ?: 0L
            if(duration < 1) {

                DialogHelper.displayInfoDialog(context, "Warning", "Missing duration")
                binding?.txtDuration?.requestFocus()
                return null
            }

            // Characters up to the space are trimmed. Non-numeric or empty text throws and is
            // reported by the catch below as "Invalid Slots".
            val slots = binding?.txtSlots?.text.toString().trim { it <= ' ' }.toInt()
            if(slots == 0 ) {
                DialogHelper.displayInfoDialog(context, "Warning", "Invalid slots")
                binding?.txtSlots?.requestFocus()
                return null
            }

            // Together with the previous check, rejects 0 and anything above 100.
            if(slots > 100 ) {
                DialogHelper.displayInfoDialog(context, "Warning", "Invalid slots")
                binding?.txtSlots?.requestFocus()
                return null
            }

            // Only existing periods check this: with 3 filled slots, entering 2 is refused.
            if(this.period.id > 0 && slots < this.period.calculatedFilledSlots ) {
                DialogHelper.displayInfoDialog(context, "Warning", "Slots must greater than or equals number of filled slots (${this.period.calculatedFilledSlots})")
                binding?.txtSlots?.requestFocus()
                return null
            }

            period.slots = slots

        } catch (ex: Exception) {
            DialogHelper.displayInfoDialog(getActivity(), "Invalid Slots")
            return null
        }

        val pointStr = binding?.txtPoints?.text.toString().trim { it <= ' ' }
        // An empty points field counts as 0.0; anything else must parse as a float.
        val points = if(pointStr.isEmpty()) 0.0f else
            try {
                pointStr.toFloat()
            } catch(ex: Exception){
                DialogHelper.displayInfoDialog(context, "Warning", "Invalid points")
                binding?.txtPoints?.requestFocus()
                return null
            }

        period.points = points

        val durationMinutes = binding?.txtDuration?.value ?: 0L
        val durationMiliSec = durationMinutes * ONE_MINUTE_MS
        period.setStart(startDate)
        // The end comes from the duration field added to `startDate`, not from `endDate`.
        period.setEnd(Date(startDate.time  + durationMiliSec))
        return period
    }

    /**
     * The only constructor, taking layout attributes; it inflates the content and attaches it to
     * this view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflateContentView(inflater)
    }

    /**
     * Returns null when the MainActivity instance does not implement `IMainActivity`.
     */
    fun getActivity(): FragmentActivity?{

        val mainActivity = MainActivity.getInstance()
        val activityProvider = if(mainActivity is IMainActivity) mainActivity as IMainActivity else null
        return activityProvider?.provide()
    }

    /**
     * `onDatePickerButtonClicked` is expected to show a picker and report the choice back through
     * `setDate`.
     */
    interface AddEditTimePeriodDialogListener{
        fun onDoneButtonClicked(period: Period)
        fun onCloneButtonClicked(period: Period)
        fun onCloseButtonClicked()
        fun onDatePickerButtonClicked(date: Date)
    }

    private fun openTimeZoneSelectDialog(selectedTimeZone: String){
        // The callback sets both the label and the tag; the tag alone decides later conversions.
        DialogHelper.displayTimeZoneSelectionDialog(getActivity(), selectedTimeZone){ isLocal ->
            binding?.timeZoneTextView?.text = if(isLocal) "Local - ${DateTimeUtil.getLocalTimeZoneFullName()}" else "Team - ${DateTimeUtil.getTeamTimeZoneFullName()}"
            binding?.timeZoneTextView?.tag = if(isLocal) DateTimeUtil.getLocalTimeZoneName() else CoreAppService.getTeamTimeZoneName()
            refreshDisplayingDate()
        }
    }

    private fun resetToTeamTimeZone(){
        val teamTimeZoneName = CoreAppService.getTeamTimeZoneName()
        binding?.timeZoneTextView?.text = "Team - $teamTimeZoneName"
        binding?.timeZoneTextView?.tag = teamTimeZoneName
    }

    private fun isDisplayingLocalTimeZone(): Boolean{
        return DateTimeUtil.getLocalTimeZoneName() == binding?.timeZoneTextView?.tag
    }

    companion object{
        /**
         * 60,000; multiplying by the Long durations yields Long milliseconds.
         */
        private const val ONE_MINUTE_MS = 1000 * 60
    }
}
