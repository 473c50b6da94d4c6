/*
 * Picks a from-year and to-year range for time standards, where a year of 0 means that bound is
 * unlimited and is captioned with the label_all string. Each year button opens a number picker
 * limited by the other year, and setYear stores the picked value. Done checks the pair before
 * passing a new DateRange to the listener.
 */
package com.elrafen.core.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.R
import com.elrafen.core.databinding.TimeStandardsDateRangeDlgBinding
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundButton

import java.util.Calendar

class TimeStandardsDateRangeDialog() : BaseDialog() {
    private var binding: TimeStandardsDateRangeDlgBinding? = null
    /**
     * Tells setYear which field the shared picker callback should update; it is set just before
     * each picker opens.
     */
    private var isSettingFromYear = false

    /**
     * Both years start at the current year unless the DateRange constructor replaces them.
     */
    private var fromYear = Calendar.getInstance().get(Calendar.YEAR)
    private var toYear = Calendar.getInstance().get(Calendar.YEAR)

    var listener: TimeStandardsDateRangeDialogListener? = null

    constructor(dateRange: DateRange) : this() {
        // An ignored bound is stored as 0, the same value the dialog treats as unlimited.
        this.fromYear = if (dateRange.isFromYearIgnored) 0 else dateRange.fromYear
        this.toYear = if (dateRange.isToYearIgnored) 0 else dateRange.toYear
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TimeStandardsDateRangeDlgBinding.inflate(inflater, container, false)
        binding?.apply {
            btnFromYear.setListener(ODCompoundButton.CompoundButtonListener {
                isSettingFromYear = true
                // The from picker's upper limit is the current toYear, so picking cannot pass it.
                // Its lower limit falls back to fourteen years before the current year.
                displayYearPickerDialog(0, toYear, fromYear)
            })
            btnToYear.setListener(ODCompoundButton.CompoundButtonListener {
                isSettingFromYear = false
                displayYearPickerDialog(fromYear, 0, toYear)
            })
            btnDone.setOnClickListener {
                // Rejects only when both bounds are set: a from-year one above the to-year warns,
                // while a range with either year at 0 passes.
                if (fromYear > 0 && toYear > 0 && fromYear > toYear) {
                    DialogHelper.displayWarningDialog(activity, "To must be larger than From")
                    return@setOnClickListener
                }
                dismiss()
                val range = DateRange(fromYear, toYear)
                listener?.onDoneButtonClicked(range)
            }
            btnCancel.setOnClickListener {
                dismiss()
                listener?.onCancelButtonClicked()
            }
        }
        expandViewByWidth(binding!!.root)
        return binding!!.root
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        // The dialog name is assigned before the base class's attach handling runs.
        dialogName = "TimeStandardsDateRangeDialog"
        super.onAttach(activity)
    }

    override fun onStart() {
        super.onStart()
        binding?.apply {
            // Captions are refreshed from the fields on each start, with 0 shown as the label_all
            // caption.
            btnFromYear.setButtonCaption(if (fromYear == 0) UIHelper.getResourceString(context, R.string.label_all) else fromYear.toString())
            btnToYear.setButtonCaption(if (toYear == 0) UIHelper.getResourceString(context, R.string.label_all) else toYear.toString())
        }
    }

    private fun setYear(year: Int){
        if(this.isSettingFromYear) {
            fromYear = year
            this.binding?.btnFromYear?.apply {
                setButtonCaption(if(year == 0) UIHelper.getResourceString(this@TimeStandardsDateRangeDialog.context, R.string.label_all) else year.toString())
            }
        } else {
            toYear = year
            this.binding?.btnToYear?.apply {
                setButtonCaption(if(year == 0) UIHelper.getResourceString(this@TimeStandardsDateRangeDialog.context, R.string.label_all) else year.toString())
            }
        }
    }

    /**
     * A limit of 0 or less is replaced by the current year minus or plus fourteen. For example,
     * opening the to picker with fromYear 0 spans fourteen years either side of the current year.
     */
    private fun displayYearPickerDialog(minimumYear: Int, maximumYear: Int, selectedYear: Int) {
        DialogHelper.displayPickNumbersDialog(activity,
                true,
                selectedYear,
                if (minimumYear <= 0) (Calendar.getInstance().get(Calendar.YEAR) - 14) else minimumYear,
                if (maximumYear <= 0) (Calendar.getInstance().get(Calendar.YEAR) + 14) else maximumYear,
                object : PickNumbersDialog.PickNumbersListener {
                    override fun onDoneButtonClicked(number: Int) {
                        setYear(number)
                    }
                    // Cancelling the picker leaves both years unchanged.
                    override fun onCancelButtonClicked() {}
                })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    interface TimeStandardsDateRangeDialogListener {
        fun onDoneButtonClicked(dateRange: DateRange)
        fun onCancelButtonClicked()
    }
}
