/*
 * A calendar practice screen whose summary filter view is built from the distance filter option
 * layout, inflated without a parent.
 */
package com.elrafen.ondeck.ui.calendar

import com.elrafen.core.databinding.LayoutCalendarSummaryDistanceFilterOptionBinding
import com.elrafen.mainset.ui.fragments.PracticeFragment

class OnDeckCalendarFragment : PracticeFragment() {
	override fun createSummaryFilterView() {
		val binding =
			LayoutCalendarSummaryDistanceFilterOptionBinding.inflate(layoutInflater, null, false)

		summaryDistanceFilterOptionView = binding.root
	}
}
