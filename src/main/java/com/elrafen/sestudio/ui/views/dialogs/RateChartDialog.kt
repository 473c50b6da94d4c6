/*
 * onCreateView fills the layout from the plan held in the constructor field: the heading comes
 * from its name, then one inflated row per item is appended to the container. A null plan or null
 * items leave a blank name and no rows.
 */
package com.elrafen.sestudio.ui.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.DialogRateChartBinding
import com.elrafen.gomotion.databinding.RatePlanItemBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.entities.classmembership.RatePlan

/**
 * Shows the chart of a rate plan: one row per rate plan item, with its name and its monthly
 * price. Close dismisses it.
 */
class RateChartDialog(private val ratePlan: RatePlan?) : BaseDialog() {
    private var _binding: DialogRateChartBinding? = null
    private val binding get() = _binding!!

    /**
     * Fragments are recreated through a no-argument constructor. That path has no plan, so the
     * dialog shows the empty state.
     */
    constructor() : this(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogRateChartBinding.inflate(inflater, container, false)
        binding.tvRatePlanName.text = String.format(
            UIHelper.getResourceString(R.string.rate_plan_with_name), ratePlan?.name ?: "")
        // Clears the container so that only the inflated item rows remain.
        binding.llContainer.removeAllViews()
        ratePlan?.items?.forEach { item ->
            val row = RatePlanItemBinding.inflate(inflater, binding.llContainer, false)
            row.tvLabel.text = item.name
            // The amount is turned into a double for Utils.formatPOSPrice and placed in the
            // per-month price text.
            row.tvValue.text = String.format(
                UIHelper.getResourceString(R.string.price_over_month), Utils.formatPOSPrice(item.amount.toDouble()))
            binding.llContainer.addView(row.root)
        }
        binding.close.setOnClickListener { dismissSelf() }
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
