/*
 * Renders a card with a business's reviews, rating and performance summary, leaving layout and
 * drawing to subclasses through abstract and open hooks. A caller first supplies the target id and
 * names, the performance info and optionally an IHaveReview, and then calls loadReviewAndShow,
 * which fetches review data by target id. The result flows through updateView, which works out the
 * rating, review and recency flags and hands them to the hooks before the caller's listener is
 * told. The loading hooks bracket the request on both the success and the error path.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.elrafen.core.extensions.backToDays
import com.elrafen.ondeck.businesses.BPIDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.BusinessPerformanceInfo
import com.elrafen.ondeck.entities.BusinessReviewInfo
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo
import com.elrafen.ondeck.entities.ServicePublishingTargetRating
import java.util.Calendar
import java.util.Date

abstract class BusinessPublisherSocialView : LinearLayout {
    /**
     * Sent as the id of the review fetch; it stays 0 until setServicePublishingInformation is
     * called.
     */
    protected var servicePublishingTargetId: Int = 0
    protected var servicePublishingTargetName: String? = null
    protected var locationName: String? = null
    protected var reviewer: ServicePublishingReviewInfo? = null
    /**
     * Read only in updateView, so it must be set before the fetch answers; null is passed straight
     * through to updateUIPerformance.
     */
    private var performanceInfo: BusinessPerformanceInfo? = null
    private var iHaveReview: IHaveReview? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Called from each constructor, so it runs before any property initializers of the subclass
     * have run.
     */
    abstract fun initView()

    fun setServicePublishingInformation(
        locationName: String?,
        servicePublishingTargetId: Int,
        servicePublishingTargetName: String?
    ) {
        this.locationName = locationName
        this.servicePublishingTargetId = servicePublishingTargetId
        this.servicePublishingTargetName = servicePublishingTargetName
    }

    fun setPerformanceInfo(performanceInfo: BusinessPerformanceInfo?) {
        this.performanceInfo = performanceInfo
    }

    fun setHaveReview(haveReview: IHaveReview?) {
        iHaveReview = haveReview
    }

    fun loadReviewAndShow(listener: BaseDataManager.DataManagerListener<BusinessReviewInfo>) {
        // The view is made visible and the loading hook is started before the request, so the
        // loading state shows while the fetch is in flight.
        visibility = VISIBLE

        loadingReviews()
        BPIDataManager.getContactBusinessReview(
            servicePublishingTargetId,
            object : BaseDataManager.DataManagerListener<BusinessReviewInfo> {
                override fun onPrepare() {
                    listener.onPrepare()
                }

                override fun onResponse(response: BusinessReviewInfo?) {
                    stopLoadingReviews()
                    if (response == null) {
                        // A null response goes through this object's own onError, so the caller
                        // receives onError with the message Data null and never onResponse.
                        onError("Data null")
                        return
                    }

                    // The view is updated before the caller's listener hears of the response.
                    updateView(response)
                    listener.onResponse(response)
                }

                override fun onError(message: String) {
                    stopLoadingReviews()
                    listener.onError(message)
                }
            }, null
        )
    }

    protected abstract fun loadingReviews()
    protected abstract fun stopLoadingReviews()

    protected abstract fun updateUIReview(
        reviewInfo: BusinessReviewInfo?,
        haveReview: Boolean,
        last30Days: Boolean
    )

    protected open fun updateUIRating(rating: ServicePublishingTargetRating?, haveRating: Boolean) {}
    protected open fun updateUIPerformance(performanceInfo: BusinessPerformanceInfo?) {}

    protected open fun updateView(response: BusinessReviewInfo) {
        updateUIPerformance(performanceInfo)

        // A rating counts only when both the rating info and its average are non-null.
        val haveRating = response.ratingInfo != null && response.ratingInfo.averageRating != null
        updateUIRating(response.ratingInfo, haveRating)

        // A missing reviewable state is treated as reviewable; only an explicit non-reviewable
        // state hides the reviews.
        val checkCurrentReview = response.reviewableState == null || response.reviewableState.reviewable
        val reviews = response.reviews
        val haveReviews = checkCurrentReview && reviews != null && reviews.isNotEmpty()
        if (iHaveReview != null) {
            iHaveReview!!.setVisibilityBtnViewMore(if (haveReviews) VISIBLE else GONE)
        }

        // the latest review counts as recent when it was updated within the last 30 days
        val days30 = get30DaysAgo()
        // haveReviews is checked first, so reviews[0] is never read on a null or empty list.
        val in30Days = haveReviews && reviews[0].updatedTime.after(days30)
        updateUIReview(response, haveReviews, in30Days)
    }
    private fun get30DaysAgo(): Date = Calendar.getInstance().backToDays(30).time

    interface IHaveReview {
        fun setVisibilityBtnViewMore(visibility: Int)
    }
}
