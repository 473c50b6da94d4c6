/*
 * A dialog where the business owner writes a new public reply to a review or edits an existing
 * one. onCreate reads the review and names from the arguments, and edit mode is set when the
 * review already has a reply. Edit mode picks the titles, button labels, analytics names and
 * success message. onViewCreated fills in the review and reply, wires the buttons and enables
 * confirm only while the message is non-empty. Confirm sends the text through
 * BPIDataManager.replyBusinessReview: success shows a toast and dismisses, while failure shows a
 * toast and leaves the dialog open.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.elrafen.core.CoreAppService
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.BusinessPublisherGoogleReplyBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BPIDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

class BusinessPublisherGoogleReplyView  : BaseDialog() {
    /**
     * Assigned in onCreateView; onViewCreated and setLinkTerms read it, so they must run after
     * inflation.
     */
    private lateinit var binding: BusinessPublisherGoogleReplyBinding
    private var reviewer: ServicePublishingReviewInfo? = null
    private var location: String? = null
    private var targetName: String? = null
    /**
     * Set in onCreate, before onViewCreated reads it, so every label and analytics name agrees
     * with one mode.
     */
    private var isEdit:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or one of another type, leaves the field null, and the views then
        // show blanks or defaults.
        reviewer = arguments?.getSerializable("Reviewer") as? ServicePublishingReviewInfo
        location = arguments?.getString("LocationName")
        targetName = arguments?.getString("TargetName")
        isEdit = reviewer?.reviewReply != null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BusinessPublisherGoogleReplyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            title.text = if(isEdit) "Edit Reply" else "Reply Review"
            confirm.text = if(isEdit) "Update Reply" else "Post Reply"
            locationName.text = location
            avatarReviewer.setUrlImagegroupView(reviewer?.reviewer?.profilePhotoUrl, R.color.gray)
            reviewerName.text = reviewer?.reviewer?.displayName
            // A review without a star rating shows zero stars.
            rating.rating = reviewer?.starRating?.star ?: 0f
            review.text = reviewer?.reviewText
            reviewTime.text = DateTimeUtil.getDueDateString(reviewer?.createdTime, System.currentTimeMillis())
            val hasReply = reviewer?.reviewReply != null
            // With no existing reply, null goes through safe() before the avatar URL is built.
            avatarReplier.setUrlImagegroupView(BPIDataManager.makePhotoAvatarUrl((if(hasReply) reviewer?.reviewReply?.replyPhotoUrl else null).safe()), R.color.gray)
            replierName.text = "$targetName (owner)"
            lastUpdate.visibility = if(isEdit) View.VISIBLE else View.GONE
            // hasReply tests the same condition as isEdit, so this text is filled only when the
            // line is visible.
            lastUpdate.text = if(hasReply) "Last updated: ${DateTimeUtil.getDueDateString(reviewer?.reviewReply?.updateTime, System.currentTimeMillis())}" else ""
            // Prefills the existing reply for editing. The watcher is attached after this call, so
            // the prefill does not enable the button.
            txtMessage.setText(reviewer?.reviewReply?.replyText.safe())
            setLinkTerms()

            confirm.setOnClickListener {
                val category = if(isEdit) "google_reply_edit" else "google_reply"
                val action = if(isEdit) "update_reply" else "post-reply"
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_business_publisher",
                    category, action
                )
                postReply(txtMessage.text.toString())
            }
            cancel.setOnClickListener {
                val category = if(isEdit) "google_reply_edit" else "google_reply"
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_business_publisher",
                    category, "cancel"
                )
                dismiss()
            }

            // Starts disabled; only a later text change turns it on, including in edit mode.
            enableBtnSend(confirm, false)
            txtMessage.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Any non-empty text enables sending, whitespace included; clearing the field
                    // disables it again.
                    enableBtnSend(confirm, TextUtils.isEmpty(s.toString()).not())
                }
            })
        }
    }

    private fun setLinkTerms() {
        // The notice and the link label are joined with no space, and the span below colours only
        // the trailing label.
        val termStr = "Please note that your reply will be displayed publicly on Google and must comply with Google's local content policies." + "Terms of service"
        val spannableContent = SpannableString(termStr)
        // The span covers the final 16 characters, from length minus the length of "Terms of
        // service" up to length.
        spannableContent.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_text_color)), spannableContent.length - "Terms of service".length, spannableContent.length, 0)
        binding.txtTerms.text = spannableContent
        // The listener is on the whole text view, so tapping the notice also opens the terms.
        binding.txtTerms.setOnClickListener {
            navigationToGoogleTerms()
        }
    }

    private fun navigationToGoogleTerms() {
        UIHelper.openWebLink(context, "https://support.google.com/contributionpolicy/answer/7400114", "Terms of service", false)
    }

    private fun postReply(replyText:String) {
        // The review's targetId is sent as the account id; null ids go through safe() before the
        // call.
        val accountId:Long = reviewer?.targetId.safe()
        val reviewId:String = reviewer?.reviewId.safe()
        // The progress watcher comes from the current BaseActivity instance, which may be null.
        BPIDataManager.replyBusinessReview(accountId, reviewId, replyText, object : BaseDataManager.DataManagerListener<ServicePublishingReviewInfo.ReviewReply> {
            override fun onPrepare() {

            }

            override fun onResponse(data: ServicePublishingReviewInfo.ReviewReply) {
                // The confirmation message follows the mode: the update string when editing, the
                // post string otherwise.
                Toast.makeText(context, UIHelper.getResourceString(context, if(isEdit) R.string.gg_update_reply else R.string.gg_post_reply), Toast.LENGTH_SHORT).show()
                dismiss()
            }

            // The dialog stays open with the typed text, so the user can press confirm again.
            override fun onError(message: String) {
                Toast.makeText(context, "replyBusinessReview failed: $message", Toast.LENGTH_SHORT).show()
            }
        }, BaseActivity.getInstance()?.defaultProgressWatcher)
    }

    private fun enableBtnSend(view:View, isEnabled:Boolean) {
        // A disabled button is shown at half opacity as well as made non-clickable.
        view.alpha = if(isEnabled) 1f else 0.5f
        view.isEnabled = isEnabled
    }
}
