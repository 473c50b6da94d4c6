/*
 * Shows a date-and-time chooser made of four wheel pickers (day, hour, minute, AM/PM), a calendar
 * `datePicker` and a `timePicker`, and reports the choice through `listener`. Each constructor
 * fills the wheel value arrays first and then inflates the layout, which copies those arrays into
 * the wheels. `selectedTime` and `setValue` push one `Date` into every picker. `setWithTime` shows
 * or hides the `timePicker`. Done hides the view and passes the listener a `Date` read from
 * `datePicker` and, when time is on, `timePicker`; Cancel only hides the view.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker

import com.elrafen.core.R
import com.elrafen.core.databinding.DatePickerViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.ondeck.ui.helpers.UIHelper

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date

class DatePickerView : LinearLayout {
    /**
     * Wheel labels, filled by `initPickerValues`; they are lateinit, so `inflateContentView` would
     * throw if it ran before them.
     */
    private lateinit var APM: Array<String>
    private lateinit var MINUTES: Array<String>
    private lateinit var HOURS: Array<String>
    /**
     * 1024 day labels in "EEE MMM dd" form; index 512 is the day the view was built.
     */
    private lateinit var DATES: Array<String>


    /**
     * Assigning here also calls `setValue`, so the pickers follow it; null is stored but leaves
     * the pickers unchanged.
     */
    var selectedTime: Date? = null
        set(value) {
            field = value
            setValue(field)
        }
    /**
     * Starts true, so the time picker is shown until `setWithTime(false)` is called.
     */
    private var withTime: Boolean = true

    private var binding: DatePickerViewBinding? = null
    var listener: DatePickerViewListener? = null

    constructor(context: Context) : super(context) {
        // Must come before inflation, because `inflateContentView` reads HOURS, MINUTES, APM and
        // DATES.
        initPickerValues()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflateContentView(inflater)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPickerValues()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflateContentView(inflater)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initPickerValues()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflateContentView(inflater)
    }

    /**
     * Visibility is updated before `setValue`, because `setValue` fills `timePicker` only while it
     * is visible.
     */
    fun setWithTime(withTime: Boolean) {
        this.withTime = withTime
        invalidateTimePicker()
        setValue(selectedTime)
    }

    protected fun inflateContentView(inflater: LayoutInflater) {
        // Attaches the inflated layout to this view (`true`), so nothing else needs to add it.
        binding = DatePickerViewBinding.inflate(inflater, this, true)

        binding?.run {
            // Each wheel's value is an index into its label array, from 0 to size-1, and wrapping
            // is off, so scrolling stops at the first and last entry.
            pckHours.displayedValues = HOURS
            pckHours.minValue = 0
            pckHours.maxValue = HOURS.size - 1
            pckHours.wrapSelectorWheel = false
            setPickerTextStyle(pckHours, UIHelper.defaultAppRegularFont, R.color.primary_text_color)

            pckMinutes.displayedValues = MINUTES
            pckMinutes.minValue = 0
            pckMinutes.maxValue = MINUTES.size - 1
            pckMinutes.wrapSelectorWheel = false
            setPickerTextStyle(pckMinutes, UIHelper.defaultAppRegularFont, R.color.primary_text_color)

            pckAPM.displayedValues = APM
            pckAPM.minValue = 0
            pckAPM.maxValue = APM.size - 1
            pckAPM.wrapSelectorWheel = false
            setPickerTextStyle(pckAPM, UIHelper.defaultAppRegularFont, R.color.primary_text_color)

            pckDate.displayedValues = DATES
            pckDate.minValue = 0
            pckDate.maxValue = DATES.size - 1
            pckDate.wrapSelectorWheel = false
            setPickerTextStyle(pckDate, UIHelper.defaultAppRegularFont, R.color.primary_text_color)

            bottomButtons.run {
                // Cancel only hides the view; the listener is not called.
                btnCancel.setOnClickListener { dismiss() }
                btnDone.setOnClickListener {
                    // The view is hidden before the listener is called, so the listener receives
                    // the date after the view is gone.
                    dismiss()
                    listener?.onSelectButtonClicked(getSelectedDate())
                }
            }

            invalidateTimePicker()
            setValue(selectedTime)
        }
    }

    private fun setPickerTextStyle(source: NumberPicker?, tf: Typeface, colorResourceId: Int) {
        if (source == null) return
        // Every child gets the same styling; when the reflective field lookup throws, the error is
        // printed and that child's typeface, colour and focus changes are skipped, but the loop
        // goes on.
        val count = source.childCount
        val resourceColor = UIHelper.getResourceColor(colorResourceId)

        for (i in 0 until count) {
            val child = source.getChildAt(i)
            try {
                // The wheel paint is private in NumberPicker, so it is tinted via reflection
                val selectorWheelPaintField = source.javaClass.getDeclaredField("mSelectorWheelPaint")
                selectorWheelPaintField.isAccessible = true
                (selectorWheelPaintField[source] as? Paint)?.color = resourceColor
                (child as? EditText)?.setTypeface(tf, Typeface.BOLD)
                (child as? EditText)?.setTextColor(resourceColor)
                // With focus turned off, the wheel's text child cannot be focused for typing, so
                // values change only by scrolling.
                child.setFocusable(false)
                child.setFocusableInTouchMode(false)
                source.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initPickerValues() {
        // The "00" pattern pads to two digits, so 5 becomes "05".
        val f: NumberFormat = DecimalFormat("00")

        HOURS = Array(12) { "" }
        MINUTES = Array(60) { "" }
        // Only 0..59 are used. MINUTES[i] is i, and HOURS[i-1] is i for 1..12, so HOURS[0] is "01"
        // and HOURS[11] is "12".
        for (i in 0..99) {
            if (i < 60) {
                MINUTES[i] = f.format(i.toLong())
                if (i in 1..12) {
                    HOURS[i - 1] = f.format(i.toLong())
                }
            }
        }

        APM = arrayOf("AM", "PM")

        // Days centred on today
        val maxCount = 1024
        DATES = Array(maxCount) { "" }
        // The offset i runs from -512 to 511 and is stored at i+512, so DATES[0] is 511 days
        // before the build day and DATES[1023] is 512 days after.
        for (i in -maxCount / 2 until maxCount / 2) {
            // A new Calendar for each entry starts from the current moment, so each label is today
            // plus i days.
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, i)
            DATES[i + maxCount / 2] = DateFormatUtils.dateToString(cal.time, "EEE MMM dd")
        }
    }

    fun setValue(time: Date?) {
        time?.run {
            val selected = DateFormatUtils.dateToString(time, "EEE MMM dd")
            var index = 0
            // Labels carry no year, so the first entry with matching text wins. If none matches,
            // for example a date outside the 1024-day range, the index stays 0 and the wheel shows
            // the earliest day.
            for (i in DATES.indices) {
                if (selected == DATES[i]) {
                    index = i
                    break
                }
            }
            binding?.pckDate?.value = index

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time.time
            binding?.run {
                // HOURS runs 01..12, so hour 0 (twelve o'clock) is the last entry
                pckHours.value = (calendar[Calendar.HOUR] + 11) % 12
                pckMinutes.value = calendar[Calendar.MINUTE]
                // AM_PM is 0 for AM and 1 for PM, which lines up with the APM indices.
                pckAPM.value = calendar[Calendar.AM_PM]

                // Passing null as the listener means date changes made by the user are not
                // reported while picking.
                datePicker.init(
                    calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE], null
                )

                if (timePicker.visibility == View.VISIBLE) {
                    // HOUR_OF_DAY (0..23) is used because the time picker takes a 24-hour value
                    // whatever its display mode.
                    timePicker.currentHour = calendar[Calendar.HOUR_OF_DAY]
                    timePicker.currentMinute = calendar[Calendar.MINUTE]
                    timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
                }
            }
        }

    }

    private fun invalidateTimePicker() {
        binding?.timePicker?.visibility = if (withTime) View.VISIBLE else View.GONE
    }

    private fun dismiss() {
        visibility = View.GONE
    }

    private fun getSelectedDate(): Date {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, (binding?.pckDate?.value ?: 0) - 512)
        cal.set(Calendar.MINUTE, binding?.pckMinutes?.value ?: 0)
        if (binding?.pckAPM?.value == 0) {
            if (binding?.pckHours?.value == 11) {
                cal[Calendar.HOUR_OF_DAY] = 0
            } else {
                cal[Calendar.HOUR_OF_DAY] = 1 + (binding?.pckHours?.value ?: 0)
            }
        } else {
            if (binding?.pckHours?.value == 11) {
                cal[Calendar.HOUR_OF_DAY] = 12
            } else {
                cal[Calendar.HOUR_OF_DAY] =
                    13 + (binding?.pckHours?.value ?: 0)
            }
        }

        cal.time

        // The returned date uses the calendar picker's year, month and day; each field falls back
        // to 0 if the binding is null.
        val year: Int = (binding?.datePicker?.year) ?: 0
        val month: Int = (binding?.datePicker?.month) ?: 0
        val dayOfMonth: Int = (binding?.datePicker?.dayOfMonth) ?: 0

        // A fresh Calendar with seconds and milliseconds cleared, so two picks of the same minute
        // give equal Dates.
        val date = Calendar.getInstance()
        date[Calendar.YEAR] = year
        date[Calendar.MONTH] = month
        date[Calendar.DAY_OF_MONTH] = dayOfMonth
        date[Calendar.HOUR_OF_DAY] = 0
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        date.set(Calendar.MILLISECOND, 0)
        // Without time, hour, minute, second and millisecond are zero.
        if (withTime) {
            // These are the time picker's 24-hour hour and its minute.
            val currentHour: Int = binding?.timePicker?.currentHour ?: 0
            val currentMinute: Int = binding?.timePicker?.currentMinute ?: 0
            date[Calendar.HOUR_OF_DAY] = currentHour
            date[Calendar.MINUTE] = currentMinute
        }
        return date.time
    }

    /**
     * The listener gets the result of `getSelectedDate`, which is never null, even though the
     * parameter type allows null.
     */
    interface DatePickerViewListener {
        fun onSelectButtonClicked(date: Date?)
    }
}
