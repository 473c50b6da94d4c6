/*
 * Dialog for picking a start date, an end date and an optional weekday. Constructor values and the
 * public fields are copied into the views once in onCreateView, so callers must set them before
 * the view is created. After each date change, the end date is checked against the start date;
 * this enables or disables Done and shows or hides the error text. Done passes a map keyed by the
 * companion constants to onPositiveActionListener and then dismisses; Cancel and back only
 * dismiss.
 */
package com.elrafen.gomocomponents.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.DlgWeekdayDateTimeSelectionBinding
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.utils.GMDateMode
import com.elrafen.gomocomponents.utils.OnDateChangeListener
import com.elrafen.gomocomponents.utils.OnPositiveActionListener
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A selectedWeekDay of -1 or below hides the weekday row; otherwise it holds a Calendar day
 * constant from SUNDAY (1) to SATURDAY (7), matched against item ids.
 */
class GMWeekdayDateTimeDialogFragment(private val startDate: Date?, private val endDate: Date?, private var selectedWeekDay:Long = -1) : DialogFragment() {
    /**
     * Used by the framework when it recreates the fragment: both dates are null and the weekday is
     * -1, so the weekday row stays hidden.
     */
    constructor() : this(null, null)
    private var _binding: DlgWeekdayDateTimeSelectionBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    var onPositiveActionListener:OnPositiveActionListener<Map<String, Any>>? = null
    var timeZone:TimeZone? = null
    var positiveButton:String = "Done"
    var negativeButton:String = "Cancel"
    var startLabel:String? = "Start"
    var endLabel:String? = "End"
    var weekDayLabel:String? = "Day of the week"
    var dateMode: GMDateMode = GMDateMode.DATE_TIME_MODE
    /**
     * Built when the fragment is constructed, so day names use the default locale at that moment.
     */
    private val weekDays:MutableList<Item> = initWeekdays()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press only dismisses and does not notify the listener.
        return object: Dialog(requireActivity(), theme){
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DlgWeekdayDateTimeSelectionBinding.inflate(inflater, container, false)
        // initViews runs after inflation, because every step in it reads binding.
        initViews()
        initControls()
        return binding.root
    }

    private fun initControls() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnDone.setOnClickListener{
            onPositiveClicked()
        }
        binding.inputStartView.dateChangeListener = object :
            OnDateChangeListener {
            override fun onDateChanged(date: Date) {
                validateDates()
            }

        }

        binding.inputEndView.dateChangeListener = object :
            OnDateChangeListener {
            override fun onDateChanged(date: Date) {
                validateDates()
            }

        }
        binding.dropWeekday.setOnApplyListener {
            // An empty selection stores 0, which matches no Calendar day constant and is not the
            // hidden value -1.
            this.selectedWeekDay = it.firstOrNull()?.id ?: 0
        }
    }

    private fun onPositiveClicked() {
        // An unset date falls back to the time of the click, and the weekday value is sent as a
        // Long.
        this.onPositiveActionListener?.onAct(mapOf(KEY_START_DATE to (binding.inputStartView.selectedDate ?: Date()),
            KEY_END_DATE to (binding.inputEndView.selectedDate ?: Date()),
            KEY_DAY_OF_WEEK to selectedWeekDay
        ))
        dismiss()
    }

    private fun initViews(){
        binding.tvStartLabel.text = startLabel
        binding.tvEndLabel.text = endLabel
        binding.btnCancel.text = negativeButton
        binding.btnDone.text = positiveButton
        binding.inputStartView.mode = this.dateMode
        binding.inputStartView.timeZone = this.timeZone
        binding.inputStartView.selectedDate = this.startDate
        binding.inputEndView.mode = this.dateMode
        binding.inputEndView.timeZone = this.timeZone
        binding.inputEndView.selectedDate = this.endDate
        // The format string receives the end label first, then the start label.
        binding.tvError.text = String.format(requireContext().resources.getString(R.string.error_input_date_time_format), endLabel, startLabel)
        binding.tvWeekday.text = weekDayLabel
        binding.tvError.visibility = View.GONE
        binding.llWeekday.visibility = if(selectedWeekDay > -1) View.VISIBLE else View.GONE;
        binding.dropWeekday.title = weekDayLabel ?: ""
        binding.dropWeekday.items = weekDays
        // If no id matches, for example -1, the dropdown gets no selected item.
        binding.dropWeekday.selectedItem = weekDays.find { it.id == selectedWeekDay }

    }

    private fun initWeekdays():MutableList<Item>{
        val result = mutableListOf<Item>()
        result.add(weekDayItem(Calendar.SUNDAY))
        result.add(weekDayItem(Calendar.MONDAY))
        result.add(weekDayItem(Calendar.TUESDAY))
        result.add(weekDayItem(Calendar.WEDNESDAY))
        result.add(weekDayItem(Calendar.THURSDAY))
        result.add(weekDayItem(Calendar.FRIDAY))
        result.add(weekDayItem(Calendar.SATURDAY))

        return result
    }

    private fun weekDayItem(weekDay:Int):Item{
        val calendar = Calendar.getInstance()
        // Moves the current date to that weekday; only its display name is used.
        calendar.set(Calendar.DAY_OF_WEEK, weekDay)
        Calendar.getAvailableCalendarTypes()

        // A null display name becomes an empty string, so every item still has a name.
        val finalResult = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
            Calendar.LONG,
            Locale.getDefault()
        ) ?: ""

        return Item(weekDay.toLong(), finalResult, "")
    }
    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The dialog is full width and its height fits the content; window!! throws if the
            // dialog has no window.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun validateDates(){
        // An unset date counts as now. For example, a start date of tomorrow with no end date
        // makes the pair invalid.
        val endDate = binding.inputEndView.selectedDate ?: Date()
        val startDate = binding.inputStartView.selectedDate ?: Date()
        // Equal start and end dates count as valid.
        val isValid = endDate >= startDate
        binding.btnDone.isEnabled = isValid
        binding.tvError.visibility = if(isValid) View.GONE else View.VISIBLE
    }
    companion object{
        const val KEY_START_DATE = "start_date"
        const val KEY_END_DATE = "end_date"
        const val KEY_DAY_OF_WEEK = "date_of_week"
    }
}
