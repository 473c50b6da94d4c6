/*
 * Lets the user pick a date range, either from six preset buttons or by choosing a custom start
 * and end date, and reports the result through a listener. Each preset handler clears all preset
 * toggles, highlights one button and replaces range with the cached range of that type. Picking a
 * date in the picker instead switches range to the cached custom range. fromDate and toDate are
 * kept apart from range and are copied into it only on Done, and only when range is custom.
 * onCreateView restores the initial selection from the type of the range given to the constructor.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.LayoutCommonDateRangeDlgBinding
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants.DATE_RANGE
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Calendar
import java.util.Date

class CommonDateRangeDialog : BaseDialog {

    /**
     * Valid only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: LayoutCommonDateRangeDlgBinding? = null
    private val binding get() = _binding!!

    /**
     * Kept as is only until onCreateView runs its initial selection, which always replaces it with
     * a cached range.
     */
    private var range = DateRange.defaultDateRange()
    /**
     * Both dates default to the moment the dialog object is created unless the constructor seeds
     * them from a custom range or the picker sets them.
     */
    private var fromDate = Calendar.getInstance().time
    private var toDate = Calendar.getInstance().time
    /**
     * Tells setDate which end the picker result belongs to; the start and end buttons set it just
     * before opening the picker.
     */
    private var isSettingFromDate = false

    interface CommonDateRangeDialogListener {
        fun onDoneButtonClicked(dateRange: DateRange)

        abstract fun onCancelButtonClicked()
    }

    var listener: CommonDateRangeDialogListener? = null

    constructor() : super() {
        dialogName = "CommonDateRangeDialog"
    }

    /**
     * For a custom range its non-null bounds seed fromDate and toDate; for any other type both
     * dates stay at the creation time.
     */
    constructor(range: DateRange) : super() {
        dialogName = "CommonDateRangeDialog"
        this.range = range
        if (range.dateRange == DATE_RANGE.CUSTOM) {
            if (range.from != null) fromDate = range.from
            if (range.to != null) toDate = range.to
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = LayoutCommonDateRangeDlgBinding.inflate(inflater, container, false)
        binding.run {
            btnAll.setOnClickListener { allSelected() }
            btn1Year.setOnClickListener { oneYearSelected() }
            btn14Days.setOnClickListener { fourteenDaysSelected() }
            btn7Days.setOnClickListener { sevenDaysSelected() }
            btn30Days.setOnClickListener { thirtyDaysSelected() }
            btn90Days.setOnClickListener { ninetyDaysSelected() }
            // Only a custom range gets fromDate and toDate copied in; a preset is returned with
            // whatever bounds the cached range already holds.
            bottomButtons.btnDone.setOnClickListener {
                dismiss()
                if (range.dateRange == DATE_RANGE.CUSTOM) {
                    range.from = fromDate
                    range.to = toDate
                }
                if (listener != null) {
                    listener!!.onDoneButtonClicked(range)
                }
            }
            // Cancel passes nothing back, so any selection changed while the dialog was open is
            // not reported.
            bottomButtons.btnCancel.setOnClickListener {
                dismiss()
                if (listener != null) {
                    listener!!.onCancelButtonClicked()
                }
            }
            btnStartDate.setOnClickListener { v ->
                isSettingFromDate = true
                // The picker opens at the current start date, and the end button opens it at the
                // current end date.
                displayDatePickerDialog(fromDate)
            }
            btnEndDate.setOnClickListener { v ->
                isSettingFromDate = false
                displayDatePickerDialog(toDate)
            }

            // Anything that is not a preset, CUSTOM included, falls to customSelected. Every
            // branch swaps the constructor's range object for the cached one of the same type, but
            // the custom dates shown still come from the fromDate and toDate seeded in the
            // constructor.
            when (range.dateRange) {
                DATE_RANGE.ALL -> allSelected()

                DATE_RANGE.YEAR -> oneYearSelected()

                DATE_RANGE.SEVEN_DAYS -> sevenDaysSelected()

                DATE_RANGE.FOURTEEN_DAYS -> fourteenDaysSelected()

                DATE_RANGE.THIRTY_DAYS -> thirtyDaysSelected()

                DATE_RANGE.NINETY_DAYS -> ninetyDaysSelected()
                else -> customSelected()
            }
            expandViewByWidth(root)
            return root
        }
    }

    /**
     * Unchecks every preset and restores its normal text colour. Custom mode has no toggle of its
     * own, so it shows as no preset being checked.
     */
    private fun resetSelection() {
        binding.run {
            btnAll.isChecked = false
            btn1Year.isChecked = false
            btn14Days.isChecked = false
            btn7Days.isChecked = false
            btn30Days.isChecked = false
            btn90Days.isChecked = false
            btnAll.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            btn1Year.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            btn14Days.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            btn7Days.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            btn30Days.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            btn90Days.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
        }

    }

    /**
     * Unlike the presets, this checks no button; it only fills the two date labels.
     */
    private fun customSelected() {
        resetSelection()
        range = CacheDataManager.getPracticeDateRangeByType(DATE_RANGE.CUSTOM)
        binding.run {
            txtStartDate.text = Utils.dateToDateTimeString(fromDate)
            txtEndDate.text = Utils.dateToDateTimeString(toDate)
        }

    }

    /**
     * All six preset handlers follow this pattern: clear the selection, check this button and
     * colour it green, then load the cached range of that type.
     */
    private fun allSelected() {
        resetSelection()
        binding.btnAll.isChecked = true
        binding.btnAll.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
        range = CacheDataManager.getPracticeDateRangeByType(DATE_RANGE.ALL)
    }

    private fun oneYearSelected() {
        resetSelection()
        binding.btn1Year.isChecked = true
        binding.btn1Year.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
        range = CacheDataManager.getPracticeDateRangeByType(DATE_RANGE.YEAR)
    }

    private fun fourteenDaysSelected() {
        resetSelection()
        binding.btn14Days.isChecked = true
        binding.btn14Days.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
        range = CacheDataManager.getPracticeDateRangeByType(DATE_RANGE.FOURTEEN_DAYS)
    }

    private fun sevenDaysSelected() {
        resetSelection()
        binding.btn7Days.isChecked = true
        binding.btn7Days.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
        range = CacheDataManager.getPracticeDateRangeByType(DATE_RANGE.SEVEN_DAYS)
    }

    private fun thirtyDaysSelected() {
        resetSelection()
        binding.btn30Days.isChecked = true
        binding.btn30Days.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
        range = CacheDataManager.getPracticeDateRangeByType(DATE_RANGE.THIRTY_DAYS)
    }

    private fun ninetyDaysSelected() {
        resetSelection()
        binding.btn90Days.isChecked = true
        binding.btn90Days.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
        range = CacheDataManager.getPracticeDateRangeByType(DATE_RANGE.NINETY_DAYS)
    }

    /**
     * The start date is stored through Utils.getBeginOfDay and the end date through
     * Utils.getEndOfDay before they are labelled.
     */
    private fun setDate(date: Date) {
        if (isSettingFromDate) {
            fromDate = Utils.getBeginOfDay(date)
            binding.txtStartDate.text = Utils.dateToDateTimeString(fromDate)
        } else {
            toDate = Utils.getEndOfDay(date)
            binding.txtEndDate.text = Utils.dateToDateTimeString(date)
        }
    }

    /**
     * The callback stores the date, switches range to the cached custom range and clears the
     * preset toggles, so any date pick puts the dialog into custom mode even if a preset was
     * checked.
     */
    private fun displayDatePickerDialog(date: Date) {
        DialogHelper.displayShortDatePickerDialog(activity, { selectedDate ->
            setDate(selectedDate!!)
            range = CacheDataManager.getPracticeDateRangeByType(DATE_RANGE.CUSTOM)
            resetSelection()
        }, date)
    }
}
