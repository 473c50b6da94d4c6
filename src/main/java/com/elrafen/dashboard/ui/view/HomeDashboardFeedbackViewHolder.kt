/*
 * A dashboard card that hosts a ProvideFeedBackView and hides the navigation control. It shows the
 * title icon only while BusinessReviewDataManager.isPromptingForFeedback is true. Each
 * setInfoContainer passes an analytics label and anInterface to the view.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.R
import com.elrafen.core.databinding.HomeDashboardFeedbackItemBinding
import com.elrafen.dashboard.model.HomeDashboardFeedback
import com.elrafen.ondeck.businesses.BusinessReviewDataManager
import com.elrafen.ondeck.ui.views.ProvideFeedBackView

class HomeDashboardFeedbackViewHolder(context: Context)
    : HomeDashboardViewHolder<HomeDashboardFeedback>(context) {
    private lateinit var binding: HomeDashboardFeedbackItemBinding

    override fun getVisibilityNavigation() = View.GONE
    /**
     * This is read when setInfoContainer runs, so it must be assigned before binding to reach the
     * feedback view.
     */
    var anInterface: ProvideFeedBackView.ProvideFeedbackInterface? = null
    override fun onCreateContainerView(): View {
        binding = HomeDashboardFeedbackItemBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun getVisibilityIconTitle(): Int {
        // The flag is read on every call, so the icon follows its current value rather than the
        // value at creation.
        return if (BusinessReviewDataManager.isPromptingForFeedback) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun getBackgroundResourceIconTitle(): Int {
        return R.drawable.icn_provide_feedback
    }

    /**
     * There is no null check here and data is unused. The binding must already be set by
     * onCreateContainerView, or accessing it throws.
     */
    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardFeedback?) {
        super.setInfoContainer(viewContainer, data)
        binding.feedbackView.analyticsLabel = "home_page"
        binding.feedbackView.setAnInterface(anInterface)
    }
}
