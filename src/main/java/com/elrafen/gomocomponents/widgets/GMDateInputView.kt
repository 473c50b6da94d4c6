/*
 * A LinearLayout wraps an inflated edit field that shows a date, a time or both, and opens the
 * platform picker dialogs when the field is touched. A private Calendar holds the value:
 * selectedDate reads from it, and each picker starts from it, writes back into it and then
 * reassigns selectedDate, which redraws the text. The text uses dateFormat when one is set;
 * otherwise a DateTimeFormatUtils helper chosen by mode formats it, in timeZone or the default
 * zone. Each constructor inflates the binding before initAttrs, which applies XML styling and
 * installs the touch listener; dateChangeListener hears only of completed picks.
 */
package com.elrafen.gomocomponents.widgets

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialDateInputViewBinding
import com.elrafen.gomocomponents.utils.DateTimeFormatUtils
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.GMDateMode
import com.elrafen.gomocomponents.utils.OnDateChangeListener

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class GMDateInputView : LinearLayout {
        /**
         * Called with the new date after the user finishes picking, never when selectedDate is set
         * in code.
         */
        var dateChangeListener: OnDateChangeListener? = null
    var dateFormat: DateFormat? = null
        set(value) {
            field = value
            // Redraws the current value with the new format; null falls back to the helpers chosen
            // by mode.
            displayDateTime(selectedDate, dateFormat)
        }
    var timeZone: TimeZone? = null
        set(value) {
            field = value
            // Swaps in a fresh Calendar for the zone, or for the default zone when null; the text
            // is not redrawn here.
            calendar = if (value != null)
                Calendar.getInstance(value)
            else
                Calendar.getInstance()
        }

    private val binding: PartialDateInputViewBinding
    var selectedDate: Date?
        get() { return this.calendar.time}
        set(value) {
            // A null value leaves the calendar unchanged and only clears the text, so the getter
            // still returns the earlier calendar time.
            if (value != null)
                calendar.time = value
            displayDateTime(value, dateFormat)
        }

    private var calendar = Calendar.getInstance()
    var mode: GMDateMode = GMDateMode.DATE_TIME_MODE
        set(value) {
            field = value
            displayDateTime(selectedDate, dateFormat)
        }

    val inputText: String
        get() {
            return binding.dateEditText.text.toString()
        }

    override fun setTextAlignment(textAlignment: Int) {
        binding.dateEditText.textAlignment = textAlignment
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.dateEditText.isEnabled = enabled
    }

    constructor(context: Context) : super(context) {
        binding = PartialDateInputViewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PartialDateInputViewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = PartialDateInputViewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(attrs)
    }

    private fun displayDateTime(selectedDate: Date?, dateFormat: DateFormat? = null) {
        if (selectedDate != null) {
            // This writes the zone into the DateFormat object itself, so the instance held in
            // dateFormat is changed as well.
            dateFormat?.timeZone = this.timeZone ?: TimeZone.getDefault()
            binding.dateEditText.setText(dateFormat?.format(selectedDate) ?: run {
                when (mode) {
                    GMDateMode.TIME_MODE -> {
                        DateTimeFormatUtils.timeString(context, selectedDate, this.timeZone)
                    }
                    GMDateMode.DATE_MODE -> {
                        DateTimeFormatUtils.shortDateString(selectedDate, this.timeZone)
                    }
                    else -> {
                        DateTimeFormatUtils.dateTimeString(selectedDate, this.timeZone)
                    }
                }
            })
        } else {
            binding.dateEditText.setText("")
        }
    }

    protected fun onDateChange() {
        dateChangeListener?.onDateChanged(this.selectedDate ?: return)
    }

    fun setError(message: String?) {
        binding.dateEditText.error = message
    }

    fun initAttrs(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.GMDateInputView).apply {
                FontUtils.setFontStyle(context, getString(R.styleable.GMDateInputView_style), binding.dateEditText)
                // Only attributes actually written in XML are visited, so absent ones keep the
                // edit field's own defaults; text size is read and applied in pixels.
                for (i in 0 until indexCount) {
                    when (val attrIdx = getIndex(i)) {
                        R.styleable.GMDateInputView_compTextColor -> {
                            val textColor = getColor(attrIdx, Color.BLACK)
                            binding.dateEditText.setTextColor(textColor)
                        }
                        R.styleable.GMDateInputView_compTextSize -> {
                            binding.dateEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(attrIdx,0).toFloat())
                        }
                        R.styleable.GMDateInputView_hasBorder -> {
                            val hasBorder = getBoolean(attrIdx,false)
                            binding.dateEditText.hasBorder = hasBorder
                        }
                    }
                }
                recycle()
            }
        }
        // Runs for every constructor, including the one without attributes, so the field always
        // opens a picker.
        setupListener()
    }

    private fun setupListener() {
        binding.dateEditText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                when (mode) {
                    GMDateMode.TIME_MODE -> {
                        showTimePickerDialog()
                    }
                    GMDateMode.DATE_MODE -> {
                        showDatePickerDialog(postAction = null)
                    }
                    else -> {
                        showDateTimePickerDialog()
                    }
                }
                // Consuming ACTION_DOWN keeps the edit field from handling the touch itself; other
                // events return false.
                return@setOnTouchListener true
            }
            false
        }
    }

    /**
     * Months are zero-based in both Calendar and the dialog, so they pass through unchanged; with
     * postAction null the change listener fires here, otherwise postAction takes over.
     */
    private fun showDatePickerDialog(postAction: Runnable?) {
        DatePickerDialog(
            context,
            { _, year, monthOfYear, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // Only year, month and day change; hour and minute keep their earlier calendar
                // values.
                selectedDate = calendar.time
                if (postAction == null) {
                    onDateChange()
                }
                postAction?.run()
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
                Calendar.DAY_OF_MONTH))
            .show()
    }

    /**
     * Opens a time picker preset from calendar, in 24-hour style when the system setting asks for
     * it, and fires the change listener after each pick.
     */
    private fun showTimePickerDialog() {
        TimePickerDialog(
            context,
            { _, hourOfDay, minutes ->
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minutes)
                selectedDate = calendar.time
                onDateChange()
            }, calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            android.text.format.DateFormat.is24HourFormat(context))
            .show()
    }

    private fun showDateTimePickerDialog() {
        // The time picker opens only after a date is chosen; cancelling the date dialog ends the
        // flow without notifying.
        showDatePickerDialog {
            showTimePickerDialog()
        }
    }

}
