/*
 * Shows one radio option per DATE_RANGES value, lets the user pick one and reports the pick when
 * Done is pressed. Each time the dialog starts, onStart rebuilds the rows in ltContainer. Each row
 * builds its own DateRange that ends now; for the month, three-month and year options it starts
 * one period back plus a day, and any other option is marked ignored. Tapping a row overwrites the
 * dialog's dateRange field, so Done hands the listener the last tapped option, or the
 * constructor's range if none was tapped. Both Cancel and Done dismiss the dialog before they call
 * the listener.
 */
package com.elrafen.ondeck.ui.dialogs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.utilities.DATE_RANGES
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Calendar

/**
 * dateRange starts as the caller's selection and is used to pre-check the matching row. Each row
 * tap then replaces it, and Done reports its value at that moment.
 */
class PickNewsDateRangeDialog(private var dateRange: DateRange) : BaseDialog() {
    private var btnDone: Button? = null
    private var ltContainer: LinearLayout? = null

    /**
     * When no listener is set, Done and Cancel still dismiss the dialog and no callback runs.
     */
    var listener: PickNewsDateRangeDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflater.inflate(R.layout.pick_news_date_range_dlg, container, false).run {
            ltContainer = findViewById<View>(R.id.ltContainer) as LinearLayout
            btnDone = findViewById<View>(R.id.btnDone) as Button
            btnDone?.setOnClickListener {
                dismiss()

                listener?.onDoneButtonClicked(dateRange)
            }

            findViewById<View>(R.id.btnCancel).setOnClickListener {
                dismiss()

                listener?.onCancelButtonClicked()
            }

            expandViewByWidth(this)
            return this
        }
    }

    /**
     * Rows are built here, not in onCreateView, so their from and to times come from the current
     * clock each time the dialog becomes visible.
     */
    override fun onStart() {
        super.onStart()
        displayDateRanges()
    }

    override fun onAttach(activity: Activity) {
        // The name is set before super.onAttach, so it is already in place while the base class
        // attaches.
        dialogName = "PickNewsDateRangeDialog"
        super.onAttach(activity)
    }

    interface PickNewsDateRangeDialogListener {
        fun onCancelButtonClicked()
        fun onDoneButtonClicked(dateRange: DateRange)
    }

    private fun displayDateRanges() {
        // Clearing first keeps repeated onStart calls from stacking a second set of rows under the
        // first.
        ltContainer?.removeAllViews()
        var length = DATE_RANGES.values().size
        for(i in 0 until  length){
            // Only the last row gets true, which hides its bottom divider so the list has no
            // trailing line.
            if(i == DATE_RANGES.values().size - 1){
                ltContainer?.addView(createFilterListItem(DATE_RANGES.values()[i], true))
            }else{
                ltContainer?.addView(createFilterListItem(DATE_RANGES.values()[i], false))
            }
        }
    }

    private fun createFilterListItem(range: DATE_RANGES, isRemoveBottomLine: Boolean): View {
        View.inflate(
            activity as Context?,
            R.layout.accounts_filter_list_item,
            null
        ).run {
            val rdoSelect = findViewById<RadioButton>(R.id.rdoSelect)
            val recepientTitleView = findViewById<View>(R.id.txtTitle)
            (recepientTitleView as? TextView)?.apply {
                visibility = View.GONE
            }


            // Every row gets a fresh range that is not ignored and has from and to at the current
            // time; only from is changed below.
            val optionDateRange = DateRange(Calendar.getInstance().time, Calendar.getInstance().time).apply {
                setIgnored(false)
                setTo(Calendar.getInstance().time)
            }

            Calendar.getInstance().run {
                when (range) {
                    // The calendar keeps today's time of day. For example, run on the 15th, it
                    // steps back to the 15th of the previous month and then forward to the 16th,
                    // which becomes from.
                    DATE_RANGES.THIS_MONTH -> {
                        add(Calendar.MONTH, -1)
                        add(Calendar.DAY_OF_YEAR, 1)
                        optionDateRange.setFrom(time)
                    }
                    DATE_RANGES.THREE_MONTHS -> {
                        add(Calendar.MONTH, -3)
                        add(Calendar.DAY_OF_YEAR, 1)
                        optionDateRange.setFrom(time)
                    }
                    DATE_RANGES.YEAR -> {
                        add(Calendar.YEAR, -1)
                        add(Calendar.DAY_OF_YEAR, 1)
                        optionDateRange.setFrom(time)
                    }
                    else -> {
                        // Values other than the three listed keep from and to at now and are
                        // flagged as ignored.
                        optionDateRange.setIgnored(true)
                    }
                }
            }

            optionDateRange.setName(range.displayName())
            rdoSelect.text = optionDateRange.getName()
            // Pre-selection depends on DateRange equality between the caller's range and this
            // freshly computed option.
            if (dateRange == optionDateRange) {
                rdoSelect.apply {
                    isChecked = true
                    setTextColor(UIHelper.getResourceColor(R.color.primary_green))
                }
            } else {
                rdoSelect.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            }

            // resetListItems runs before the check and green colour are applied, so the tapped
            // row's styling is what remains after the reset.
            rdoSelect.setOnClickListener {
                dateRange = optionDateRange
                resetListItems(ltContainer)

                rdoSelect.apply {
                    isChecked = true
                    setTextColor(UIHelper.getResourceColor(R.color.primary_green))
                }
            }

            if (isRemoveBottomLine) {
                findViewById<View>(R.id.bottomLine).visibility = View.GONE
            }

            return this
        }
    }

    /**
     * A null view is ignored; otherwise the text is forced to the primary text colour.
     */
    override fun updateTextColor(textView: TextView?) {
        textView?.apply {
            setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
        }
    }
}
