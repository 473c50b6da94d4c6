/*
 * Lets the user pick a start and end date, optionally with time, and returns both to a listener on
 * Done. The constructor seeds the two dates, and onCreateView shows them and wires the buttons.
 * Each start or end button sets isSettingFromDate before opening a date picker. The picker's
 * callback checks the relevant bound and then calls setDate, which reads that flag to decide which
 * date to update. Done refuses a start date later than the end date by showing a message and
 * keeping the dialog open, while Cancel just dismisses and notifies.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.R
import com.elrafen.core.databinding.PickDateRangeDlgBinding
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

import java.util.Calendar
import java.util.Date

class PickDateRangeDialog : BaseDialog {
    private var _binding: PickDateRangeDlgBinding? = null
    private val binding: PickDateRangeDlgBinding get() = _binding!!
    /**
     * Records which end of the range the open picker edits; it must be set before the picker opens
     * because setDate reads it when the date comes back.
     */
    private var isSettingFromDate = false
    var listener: PickDateRangeDialogListener? = null
    private var isIncludingTime = false
    private var maxDate: Date? = null
    private var minDate: Date? = null
    /**
     * When true, dates may stay null: the clear buttons are shown and the constructor does not
     * default missing dates to now.
     */
    private var isAllowNull = false
    private var fromDate: Date? = null
    private var toDate: Date? = null

    constructor() {
        dialogName = "PickDateRangeDialog"
    }

    constructor(
        fromDate: Date?, toDate: Date?,
        isIncludingTime: Boolean, isAllowNull: Boolean,
        minDate: Date?, maxDate: Date?
    ) {
        dialogName = "PickDateRangeDialog"
        this.isIncludingTime = isIncludingTime
        this.maxDate = maxDate
        this.minDate = minDate
        this.isAllowNull = isAllowNull
        // Without null allowed, a missing date defaults to the current moment, so passing only
        // fromDate leaves toDate as now; dates that are passed in always replace these defaults.
        if (!isAllowNull) {
            this.fromDate = Calendar.getInstance().time
            this.toDate = Calendar.getInstance().time
        }
        if (fromDate != null) {
            this.fromDate = fromDate
        }
        if (toDate != null) {
            this.toDate = toDate
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PickDateRangeDlgBinding.inflate(inflater, container, false)
        val view = binding.root
        val dialog = this
        binding.startDateClear.setOnClickListener {
            fromDate = null
            binding.txtStartDate.text = ""
        }
        binding.endDateClear.setOnClickListener {
            toDate = null
            binding.txtEndDate.text = ""
        }
        binding.endDateClear.visibility = if (isAllowNull) View.VISIBLE else View.GONE
        binding.startDateClear.visibility = if (isAllowNull) View.VISIBLE else View.GONE
        binding.bottomButtons.btnDone.setOnClickListener {
            // A positive result means the start comes after the end; the dialog then stays open so
            // the user can correct the range.
            if (SortUtil.compareDateWithoutTime(fromDate, toDate) > 0) {
                DialogHelper.displayInfoDialog(
                    activity, UIHelper.getResourceString(
                        context,
                        R.string.message_invalid_date_range
                    )
                )
                return@setOnClickListener
            }
            dialog.dismiss()
            if (listener != null) listener?.onDoneButtonClicked(fromDate, toDate)
        }
        binding.bottomButtons.btnCancel.setOnClickListener {
            dialog.dismiss()
            if (listener != null) listener?.onCancelButtonClicked()
        }
        binding.btnStartDate.setOnClickListener {
            isSettingFromDate = true
            displayDatePickerDialog(DatePickerDialog.DatePickerDialogListener { date ->
                if (minDate != null && SortUtil.compareDateWithoutTime(date, minDate) < 0) {
                    GuiUtil.showInfoDialog(context,
                        UIHelper.getResourceString(R.string.dialog_title_info),
                        "Please select date greater than or equals to ${Utils.dateToShortDateString(minDate)}", null)
                } else {
                    setDate(date)
                }
            }, fromDate)
        }
        binding.btnEndDate.setOnClickListener {
            isSettingFromDate = false
            displayDatePickerDialog(DatePickerDialog.DatePickerDialogListener { date ->
                if (maxDate != null && SortUtil.compareDateWithoutTime(date, maxDate) > 0) {
                    GuiUtil.showInfoDialog(context,
                        UIHelper.getResourceString(R.string.dialog_title_info),
                        "Please select date less than or equals to ${Utils.dateToShortDateString(maxDate)}", null)
                } else {
                    setDate(date)
                }
            }, toDate)
        }
        // Null dates leave the text fields as inflated, which is how an allowed-null range opens.
        if (fromDate != null) binding.txtStartDate.text =
            if (isIncludingTime) Utils.dateToDateTimeString(fromDate) else Utils.dateToShortDateString(
                fromDate
            )
        if (toDate != null) binding.txtEndDate.text =
            if (isIncludingTime) Utils.dateToDateTimeString(toDate) else Utils.dateToShortDateString(
                toDate
            )
        this.expandViewByWidthForAllDevices(view, 100, 100)
        return view
    }

    /**
     * Without time, a picked start date goes through Utils.getBeginOfDay and a picked end date
     * through Utils.getEndOfDay before being stored, and only the date part is shown. With time,
     * the picked moment is stored and shown unchanged.
     */
    private fun setDate(date: Date) {
        if (isSettingFromDate) {
            fromDate = if (isIncludingTime) date else Utils.getBeginOfDay(date)
            binding.txtStartDate.text =
                if (isIncludingTime) Utils.dateToDateTimeString(date) else Utils.dateToShortDateString(
                    date
                )
        } else {
            toDate = if (isIncludingTime) date else Utils.getEndOfDay(date)
            binding.txtEndDate.text =
                if (isIncludingTime) Utils.dateToDateTimeString(toDate) else Utils.dateToShortDateString(
                    toDate
                )
        }
    }

    /**
     * Opens the shared date picker on MainActivity's instance, preselected with the given date,
     * which may be null when the range allows it.
     */
    private fun displayDatePickerDialog(listener: DatePickerDialog.DatePickerDialogListener, date: Date?) {
        if (isIncludingTime) {
            DialogHelper.displayDatePickerDialog(
                MainActivity.getInstance(),
                listener,
                date
            )
            return
        }
        DialogHelper.displayDatePickerDialog(
            MainActivity.getInstance(),
            listener,
            date
        )
    }

    interface PickDateRangeDialogListener {
        fun onDoneButtonClicked(fromDate: Date?, toDate: Date?)
        fun onCancelButtonClicked()
    }
}
