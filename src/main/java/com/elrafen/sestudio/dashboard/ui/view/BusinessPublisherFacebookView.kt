package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.views.show
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.BusinessPublisherFbViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.BusinessPerformanceInfo
import com.elrafen.ondeck.entities.BusinessReviewInfo
import com.elrafen.ondeck.entities.ServicePublishingTargetRating
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * Facebook variant of the business publisher panel, filling the inflated layout's page counters,
 * latest recommendation and rating score from the data the base class hands to these overrides.
 */
class BusinessPublisherFacebookView : BusinessPublisherSocialView {
    private lateinit var binding: BusinessPublisherFbViewBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun initView() {
        // Attaches the inflated layout to this view; binding is lateinit, so every other override
        // touching it would throw if called before this runs.
        binding = BusinessPublisherFbViewBinding.inflate(LayoutInflater.from(context), this as ViewGroup, true)
    }

    override fun updateUIPerformance(performanceInfo: BusinessPerformanceInfo?) {
        super.updateUIPerformance(performanceInfo)

        // A missing key or a value that is not a Double turns into null here, before safe() and
        // prettyCount see it.
        val views =
            (performanceInfo?.performances?.get("page_views_total") as? Double).safe()
        binding.fbPageNumberView.text = UIHelper.prettyCount(views)

        val likes =
            (performanceInfo?.performances?.get("page_fan_adds_unique") as? Double).safe()
        binding.fbPageNumberLike.text = UIHelper.prettyCount(likes)
    }

    override fun loadingReviews() {
        // Both review panels are hidden while loading, so neither stale content nor the empty
        // message shows under the spinner.
        binding.llNoNewRecommendation.show(false)
        binding.llRecommendation.show(false)
        binding.loadingView.show(true)
    }

    override fun stopLoadingReviews() {
        binding.loadingView.show(false)
    }

    override fun updateUIReview(
        reviewInfo: BusinessReviewInfo?,
        haveReview: Boolean,
        last30Days: Boolean
    ) {
        binding.loadingView.show(false)

        // With null reviewInfo only the loading view is hidden; both panels keep whatever
        // visibility they had.
        reviewInfo?.let { info ->
            binding.llRecommendation.show(haveReview && last30Days)
            UIHelper.setGoneView(binding.llNoNewRecommendation, haveReview && last30Days)

            // Reads the visibility just set above rather than recomputing the condition; when
            // shown, reviews must hold at least one entry, since the first one is taken.
            if (binding.llRecommendation.visibility == View.VISIBLE) {
                reviewer = info.reviews[0]
                binding.fbAvatar.setUrlImagegroupView(
                    URLConfiguration.getExecutableUrl(reviewer!!.reviewer.profilePhotoUrl),
                    R.color.gray
                )
                binding.fbReviewerName.text = reviewer!!.reviewer.displayName
                binding.fbReview.text = reviewer!!.reviewText
                binding.fbReviewTime.text =
                    DateTimeUtil.getDueDateString(reviewer!!.createdTime, System.currentTimeMillis())
            }

            // For example, haveReview true with last30Days false picks the last-30-days message,
            // while haveReview false picks the general one.
            if (binding.llNoNewRecommendation.visibility == View.VISIBLE) {
                binding.txtNoRecommendation.text =
                    UIHelper.getResourceString(if (haveReview) R.string.fb_no_new_recommendation_in_last_30_day else R.string.fb_no_new_recommendation)
            }
        }
    }

    override fun updateUIRating(rating: ServicePublishingTargetRating?, haveRating: Boolean) {
        super.updateUIRating(rating, haveRating)

        // The rating block and the no-rating block are shown as opposites.
        binding.fbRating.show(haveRating)
        binding.fbNoRating.show(!haveRating)
        if (haveRating) {
            // Uses the default locale and one decimal, so 4.26 becomes "4.3"; a null averageRating
            // prints as "null".
            val ratingStr = String.format("%.1f", rating?.averageRating)
            binding.fbScore.text = ratingStr
            binding.fbNumberOpinion.text =
                "Based on the opinion of ${UIHelper.prettyCount(rating?.totalRatingCount)} people"
        }
    }
}
