/*
 * Shows a header for a simulated view: a hint text followed by the simulated date in the team's
 * time zone, plus an optional button to change that date. Each constructor inflates the binding
 * into the layout, so both setters can be called right after construction.
 */
package com.elrafen.finance.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceDetailSimulatedHeaderBinding
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Date

class SimulateFinanceHeader : FrameLayout {
    private lateinit var viewBinding: FinanceDetailSimulatedHeaderBinding;

    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        viewBinding = FinanceDetailSimulatedHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setInfoHeader(simulateDate: Date?) {
        // The format includes the time zone name, for example "03/07/2024 02:05 PM EST".
        val date = DateTimeUtil.getDisplayedTeamTimeZoneTime(simulateDate, "MM/dd/yyyy hh:mm a zzz")
        viewBinding.txtHeader.text = UIHelper.getResourceString(R.string.simulated_ledger_header_hint) + " " + date
    }

    fun setBtnChangeSimulateDate(onClickListener: View.OnClickListener?) {
        // The button only shows when a click listener is given; passing null hides it and clears
        // the listener.
        viewBinding.btnChangeSimulateDate.visibility = if (onClickListener != null) VISIBLE else GONE
        viewBinding.btnChangeSimulateDate.setOnClickListener(onClickListener)
    }
}
