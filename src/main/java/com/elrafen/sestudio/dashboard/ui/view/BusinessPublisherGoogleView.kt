/*
 * Renders a Google business card on the dashboard, covering view counts with their change, the
 * rating summary, and the latest review with its reply. Users can open a reply dialog or delete an
 * existing reply from the card. It overrides the update hooks of BusinessPublisherSocialView, and
 * each hook writes into a binding that only initView creates. The inherited reviewer is set when a
 * recent review is shown, and both reply navigation and deletion act on it. A successful delete
 * clears that reviewer's reply locally and redraws the reply section without reloading.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.views.show
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.BusinessPublisherGgViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BPIDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.BusinessPerformanceInfo
import com.elrafen.ondeck.entities.BusinessReviewInfo
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo.ReviewReply
import com.elrafen.ondeck.entities.ServicePublishingTargetRating
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlin.math.abs

class BusinessPublisherGoogleView : BusinessPublisherSocialView {
    /**
     * Stays null until initView runs, and every later access uses !!, so calling any update method
     * before initView throws.
     */
    private var binding: BusinessPublisherGgViewBinding? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Inflating with attachToRoot true adds the layout as this view's child. Reply and edit both
     * open the same dialog, and the dialog gets the current reviewer either way.
     */
    override fun initView() {
        binding = BusinessPublisherGgViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding!!.ggReply.setOnClickListener { navigationToReplyView() }
        binding!!.ggEditReply.setOnClickListener { navigationToReplyView() }
        binding!!.ggDeleteReply.setOnClickListener { deleteReply() }
    }

    /**
     * The analytics event is sent before the confirmation dialog, so it is recorded even when the
     * user cancels. Deletion runs only on the positive button.
     */
    private fun deleteReply() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "home_screen_business_publisher",
            "google_reply_delete"
        )
        GuiUtil.askAndExecute(
            context,
            "Confirm",
            "Are you sure you want to delete this reply?",
            "Delete",
            "Cancel",
            { deleteBusinessReplyReview() },
            null
        )
    }

    /**
     * Sends no request when no review is selected. On success it clears the cached reply and
     * redraws, which brings the Reply button back. On error it only shows a toast and leaves the
     * state unchanged.
     */
    private fun deleteBusinessReplyReview() {
        if (reviewer == null) {
            return
        }
        BPIDataManager.deleteBusinessReplyReview(
            servicePublishingTargetId.toLong(),
            "GOOGLE",
            reviewer?.reviewId.safe(),
            object : BaseDataManager.DataManagerListener<Void?> {
                override fun onPrepare() {}
                override fun onResponse(`object`: Void?) {
                    Toast.makeText(
                        context,
                        UIHelper.getResourceString(context, R.string.gg_delete_reply),
                        Toast.LENGTH_SHORT
                    ).show()
                    reviewer?.reviewReply = null
                    updateUIReply(null)
                }

                override fun onError(error: String) {
                    Toast.makeText(
                        context,
                        "deleteBusinessReplyReview failed: $error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            },
            BaseActivity.getInstance()?.defaultProgressWatcher
        )
    }

    /**
     * Bundles the serialized current review, the location name and the target name, then opens the
     * reply dialog in "CREATE" mode for both new and edited replies.
     */
    private fun navigationToReplyView() {
        val bundle = Bundle()
        bundle.putSerializable("Reviewer", reviewer)
        bundle.putString("LocationName", locationName)
        bundle.putString("TargetName", servicePublishingTargetName)
        CoreAppService.getInstance()
            .getTUViewHelper()
            .viewNavigation
            .displayDialogFragment(
                context, bundle, "CREATE",
                BusinessPublisherGoogleReplyView::class.java
            )
    }

    override fun updateUIPerformance(performance: BusinessPerformanceInfo?) {
        super.updateUIPerformance(performance)
        // The as? Double cast yields null for a missing key or a value of any other type, for
        // example a boxed Int.
        val viewMaps = (performance?.performances?.get("VIEW_MAPS") as? Double).safe()
        val viewSearch =
            (performance?.performances?.get("VIEW_SEARCH") as? Double).safe()
        // The total combines map and search views, so 1200 map views plus 300 search views shows
        // as prettyCount(1500.0).
        val totalView = viewMaps + viewSearch
        binding!!.ggNumberView.text = UIHelper.prettyCount(totalView)
        val percent =
            (performance?.performances?.get("TOTAL_VIEWS_CHANGE_AS_PERCENT") as? Double).safe()
        // Zero counts as growth and gets the green up arrow. A change of -12.5 gets the orange
        // down arrow and the text "12.5%", because the arrow carries the sign.
        val resId = if (percent >= 0) R.drawable.arrow_up_white else R.drawable.arrow_down_white
        val colorId = if (percent >= 0) R.color.primary_green else R.color.orange
        val colorTarget = UIHelper.getResourceColor(colorId)
        binding!!.imgArrow.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                resId
            )
        )
        ImageViewCompat.setImageTintList(
            binding!!.imgArrow,
            ColorStateList.valueOf(colorTarget)
        )
        binding!!.ggPercent.setTextColor(colorTarget)
        binding!!.ggPercent.text = "${abs(percent)}%"
    }

    /**
     * Both review panels are hidden while loading. stopLoadingReviews only hides the spinner, so
     * updateUIReview must follow to show a panel.
     */
    override fun loadingReviews() {
        binding!!.llNoLastReview.show(false)
        binding!!.llLastReview.show(false)
        binding!!.loadingView.show(true)
    }

    override fun stopLoadingReviews() {
        binding!!.loadingView.show(false)
    }

    override fun updateUIReview(
        reviews: BusinessReviewInfo?,
        haveReview: Boolean,
        last30Days: Boolean
    ) {
        // The two panels are mutually exclusive, and the last-review panel appears only when a
        // review exists within the last 30 days.
        binding!!.llLastReview.show(haveReview && last30Days)
        UIHelper.setGoneView(binding!!.llNoLastReview, haveReview && last30Days)

        // last review
        if (binding!!.llLastReview.visibility == View.VISIBLE) {
            // The first entry is treated as the latest. This assumes reviews is non-null and
            // non-empty whenever both flags are true; otherwise it throws.
            reviewer = reviews!!.reviews[0]
            updateUIReviewer()
            var reply: ReviewReply? = null
            if (reviewer!!.reviewReply != null) {
                reply = reviewer!!.reviewReply
            }
            // A null reply shows the Reply button instead of the reply block.
            updateUIReply(reply)
        }

        // no last review
        if (binding!!.llNoLastReview.visibility == View.VISIBLE) {
            // The message tells apart older reviews existing from no reviews at all.
            binding!!.txtNoReview.text = UIHelper.getResourceString(
                if (haveReview) R.string.gg_no_last_review_in_last_30_day else R.string.gg_no_last_review
            )
        }
    }

    override fun updateUIRating(rating: ServicePublishingTargetRating?, haveRating: Boolean) {
        super.updateUIRating(rating, haveRating)
        binding!!.ggHaveRating.show(haveRating)
        binding!!.ggNoRating.show(!haveRating)
        if (haveRating) {
            // String.format uses the default locale, so 4.36 shows as "4.4", or "4,4" where commas
            // are decimal separators.
            binding!!.ggScore.text = String.format("%.1f", rating?.averageRating)
            binding!!.ggRating.rating = rating?.averageRating.safe().toFloat()
            binding!!.ggNumberReview.text =
                UIHelper.prettyCount(rating?.totalReviewCount) + " Reviews"
        }
    }

    /**
     * Needs reviewer and its nested reviewer to be non-null, so it should be called only right
     * after updateUIReview assigns reviewer. The review time is relative to now.
     */
    private fun updateUIReviewer() {
        binding!!.ggAvatar.setUrlImagegroupView(
            reviewer!!.reviewer.profilePhotoUrl,
            R.color.gray
        )
        binding!!.ggReviewerName.text = reviewer!!.reviewer.displayName
        binding!!.ggRating2.rating = reviewer!!.starRating.getStar().toFloat()
        binding!!.ggReview.text = reviewer!!.reviewText
        binding!!.ggReviewTime.text =
            DateTimeUtil.getDueDateString(
                reviewer!!.createdTime,
                System.currentTimeMillis()
            )
    }

    /**
     * The reply block and the Reply button always have opposite visibility. The avatar URL is
     * built from the reply's photo URL before loading.
     */
    private fun updateUIReply(reviewReply: ReviewReply?) {
        val haveReply = reviewReply != null
        binding!!.lineReply.show(haveReply)
        binding!!.llReplier.show(haveReply)
        binding!!.ggReply.show(!haveReply)
        if (haveReply) {
            binding!!.avatarReplier.setUrlImagegroupView(
                BPIDataManager.makePhotoAvatarUrl(
                    reviewReply!!.replyPhotoUrl.safe()
                ), R.color.gray
            )
            binding!!.replierName.text = reviewReply.replyDisplayName
            binding!!.lastUpdate.text = "Last updated: " + DateTimeUtil.getDueDateString(
                reviewReply.updateTime,
                System.currentTimeMillis()
            )
            binding!!.ggRepliedText.text = reviewReply.replyText
        }
    }
}
