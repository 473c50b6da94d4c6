/*
 * Shows a feedback tile that lets a user rate a business location, then either sends a private
 * complaint or opens a public Google or Facebook review page. Construction inflates the layout and
 * loads the associated contacts, which decides between a no-location frame and the feedback frame.
 * A rating click asks the server to create a review for the selected contact. Its reviewedAt is
 * kept in reviewAt and stored under a per-user, per-team key once feedback is sent or a review
 * link opened. allowHideFeedback later compares that stored time with the last prompt time to
 * decide whether the Hide button appears.
 */
package com.elrafen.ondeck.ui.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ProvideFeedbackViewBinding
import com.elrafen.core.views.invisible
import com.elrafen.core.views.show
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.BusinessReviewDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AssociatedContact
import com.elrafen.ondeck.entities.BusinessReview
import com.elrafen.ondeck.entities.BusinessReviewContact
import com.elrafen.ondeck.entities.ReviewPrompt
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.helpers.UIHelper

import java.util.Date
import java.util.Locale
import java.util.function.Predicate

import org.greenrobot.eventbus.EventBus

class ProvideFeedBackView : LinearLayout, View.OnClickListener {
    /**
     * Assigned in initView, which every constructor calls, so all other members can use it after
     * construction.
     */
    private lateinit var binding: ProvideFeedbackViewBinding
    /**
     * Set from the server's reviewedAt on each rating click, and read when sending feedback or
     * opening a review link. It stays null if no rating response has arrived.
     */
    private var reviewAt: Date? = null
    /**
     * Default label for analytics events. Only the calls from the not-so-great dialog pass their
     * own label.
     */
    var analyticsLabel = ""
    private var anInterface: ProvideFeedbackInterface? = null

    /**
     * Each constructor inflates the layout and starts the contacts request, so every new instance
     * makes a network call.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    fun setAnInterface(anInterface: ProvideFeedbackInterface?) {
        this.anInterface = anInterface
    }

    /**
     * All five buttons go through onClick, which picks the action by view id.
     */
    private fun initView() {
        binding =
            ProvideFeedbackViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
                btnAwesome.setOnClickListener { onClick(it) }
                btnNotSoGreat.setOnClickListener { onClick(it) }
                btnReviewOnGoogle.setOnClickListener { onClick(it) }
                btnReviewOnFacebook.setOnClickListener { onClick(it) }
                btnHide.setOnClickListener { onClick(it) }
            }

        loadListLocation()
    }

    /**
     * False when no BaseActivity instance exists. It decides both whether requests show the
     * default progress watcher and whether the Hide button may show.
     */
    private val isCurrentHomeFragment: Boolean
        get() = BaseActivity.getInstance()?.currentFragment is HomeFragmentDashboard

    private fun setVisibilityBtnHide(isVisible: Boolean) {
        binding.btnHide.show(isVisible)
    }

    /**
     * Despite the helper's name, it runs the same server call as the not-so-great path. Only the
     * follow-up differs: this one shows the thank-you frame with review buttons.
     */
    private fun awesomeClick() {
        makeDissatisfiedReview(object : ReviewRunnable() {
            override fun run() {
                // A null response means no review was created, so the tile is left unchanged.
                val m = review ?: return
                showFrameThankyouFeedback(
                    m.id.toLong(), m.contactId, locationName.safe()
                )
            }
        })
    }

    /**
     * Creates the review first, then asks for a written complaint about it. Cancelling the dialog
     * keeps the review that was already created.
     */
    private fun notSoGreatClick() {
        makeDissatisfiedReview(object : ReviewRunnable() {
            override fun run() {
                review?.let { showFrameSendFeedback(it.id.toLong()) }
            }
        })
    }

    /**
     * The dialog is shown before its views are looked up. The Send button starts disabled and is
     * only enabled while the text box is non-empty.
     */
    private fun showFrameSendFeedback(reviewId: Long) {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(
            R.layout.provide_feedback_notgood_view, null, false
        )
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()

        val text = view.findViewById<EditText>(R.id.txtMessage)
        val btnCancel = view.findViewById<Button>(R.id.btnCancelFeedback)
        val btnSend = view.findViewById<Button>(R.id.btnSendFeedback)

        btnCancel.setOnClickListener {
            sendGoogleAnalyticsActionTracking("not_good_feedback", "cancel_feedback")
            dialog.dismiss()
        }
        btnSend.setOnClickListener {
            sendGoogleAnalyticsActionTracking("not_good_feedback", "send_feedback")
            // The dialog closes right after the request starts and does not wait for the result.
            // Errors surface in a separate dialog.
            sendFeedback(reviewId, text.text.toString())
            dialog.dismiss()
        }
        enableBtnSend(btnSend, false)
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable) {
                enableBtnSend(btnSend, !TextUtils.isEmpty(s.toString()))
            }
        })
    }

    /**
     * Half alpha gives disabled buttons a visual cue alongside the real enabled state.
     */
    private fun enableBtnSend(view: View, isEnabled: Boolean) {
        view.alpha = if (isEnabled) 1F else 0.5f
        view.isEnabled = isEnabled
    }

    /**
     * The stored time is written only on success, so a failed send does not count as feedback for
     * the Hide-button rule.
     */
    private fun sendFeedback(reviewId: Long, message: String) {
        BusinessReviewDataManager
            .sendFeedback(reviewId, message, object : BaseDataManager.DataManagerListener<Void> {
                override fun onPrepare() {
                    // no-op
                }

                override fun onResponse(response: Void?) {
                    PersistenceManager.putLong(
                        getTimeProvideFeedbackKey("KEY_TIME_PROVIDE_FEEDBACK_V2"),
                        reviewAt?.time.safe()
                    )
                    refreshProvideFeedback(null)
                }

                override fun onError(message: String?) {
                    GuiUtil.askAndExecute(context, "Error", message, "OK", null, null, null)
                }
            }, BaseActivity.getInstance()?.defaultProgressWatcher)
    }

    /**
     * Holds the result of the review request for the code that runs after it. setData must be
     * called before run, as makeDissatisfiedReview does.
     */
    private abstract inner class ReviewRunnable : Runnable {
        var review: BusinessReview? = null
            private set
        var locationName: String? = null
            private set

        fun setData(review: BusinessReview?, locationName: String?) {
            this.review = review
            this.locationName = locationName
        }
    }

    private fun makeDissatisfiedReview(reviewRunnable: ReviewRunnable) {
        // The spinner is filled in both single- and multi-location modes by showFrameFeedback, so
        // it holds the chosen contact even when it is hidden.
        val contact = binding.llMultiLocation.getSelectedItem()
        BusinessReviewDataManager.makeSatisfiedReview(
            contact.getId(), object : BaseDataManager.DataManagerListener<BusinessReview> {
                override fun onResponse(response: BusinessReview?) {
                    // reviewAt is updated before the follow-up runs, so any feedback or link
                    // opened afterwards stores this review's time.
                    reviewAt = response?.reviewedAt
                    reviewRunnable.setData(response, contact.getLocationName())
                    reviewRunnable.run()
                }

                override fun onPrepare() {
                    // no-op
                }

                override fun onError(message: String) {
                    GuiUtil.askAndExecute(context, "Error", message, "OK", null, null, null)
                }
            }, BaseActivity.getInstance()?.defaultProgressWatcher
        )
    }

    /**
     * Runs [afterCheck] directly when the public sharing hint for Facebook was already shown,
     * otherwise shows the hint dialog first.
     * */
    private fun checkShowedPublicSharingFacebook(businessName: String, afterCheck: Runnable) {
        BusinessReviewDataManager
            .isShowedPublicSharingFacebookHint(object :
                BaseDataManager.DataManagerListener<Boolean> {
                override fun onPrepare() {
                    // no-op
                }

                // Both a null and a false response fall through to the hint dialog. An error shows
                // a message and never runs afterCheck.
                override fun onResponse(response: Boolean?) {
                    if (response == true) {
                        afterCheck.run()
                        return
                    }
                    showDialogRecommendPublicSharingFacebook(businessName, afterCheck)
                }

                override fun onError(msg: String) {
                    GuiUtil.askAndExecute(context, "Error", msg, "OK", null, null, null)
                }
            }, BaseActivity.getInstance()?.defaultProgressWatcher)
    }

    /**
     * The review only continues through the OK button. Dismissing the dialog in any other way
     * skips both marking the hint and the review.
     */
    private fun showDialogRecommendPublicSharingFacebook(businessName: String, afterClickOk: Runnable) {
        val promptsView: View = LinearLayout.inflate(context, R.layout.recommend_public_share_facebook, null)
        val txtTitle = promptsView.findViewById<TextView>(R.id.lblTitle)
        // The title is "Recommend", a space, a line break, then the business name. With this
        // prefix, indices 0 to 9 cover "Recommend", the first space sits at index 9, and the name
        // styling starts at index 10 and runs to the end.
        val prefix = "Recommend \n"
        val title = String.format("%s%s", prefix, businessName)
        // set view for title
        val spannable = SpannableString(title)

        // set the style name for recommend keyword
        var start = 0
        spannable.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.second_text_color)),
            start, 9,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // set the style value for business name
        start = title.indexOf(" ")
        spannable.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_text_color)),
            start + 1, title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD), start + 1, title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // set text to label
        txtTitle.setText(spannable, TextView.BufferType.SPANNABLE)

        val builder = AlertDialog.Builder(context)
            .setTitle("RECOMMEND ON FACEBOOK")
            .setView(promptsView)
            .setPositiveButton("OK") { dialog: DialogInterface?, which: Int ->
                BusinessReviewDataManager
                    .markShowedPublicSharingFacebookHint(null, null)
                afterClickOk.run()
            }
        builder.create()
            .show()
    }

    /**
     * The service is told about the review first. Only after that succeeds is the link checked, so
     * a missing link is reported after the review was already recorded.
     */
    private fun reviewOnSocial(target: BusinessReviewContact.AssociateTarget?, reviewId: Long) {
        if (target == null) return
        BusinessReviewDataManager
            .leaveReviewForService(
                reviewId,
                target.serviceType?.name.safe(),
                object : BaseDataManager.DataManagerListener<Void> {
                    override fun onPrepare() {
                        // no-op
                    }

                    override fun onResponse(response: Void?) {
                        if (TextUtils.isEmpty(target.reviewLink)) {
                            GuiUtil.askAndExecute(
                                context,
                                "Error",
                                "Oops! There is no available link to review on "
                                        + target.serviceType?.name?.lowercase(Locale.ROOT)
                                        + " now.",
                                null,
                                "Close",
                                null,
                                null
                            )
                            return
                        }
                        // The link opens after the flow-ending refresh, so the interface callback
                        // and the thank-you message come first.
                        refreshProvideFeedback { showReviewLink(target) }
                    }

                    override fun onError(message: String?) {
                        GuiUtil.askAndExecute(context, "Error", message, "OK", null, null, null)
                    }
                },
                BaseActivity.getInstance()?.defaultProgressWatcher
            )
    }

    /**
     * The tags read here are written onto the two review buttons by showFrameThankyouFeedback. A
     * click before those tags exist does nothing.
     */
    private fun checkBeforeReviewOnSocial(view: View) {
        if (view.getTag(R.id.processed_tag_id) == null || view.getTag(R.id.tag_data) == null
            || view.getTag(R.id.tag_data) !is BusinessReviewContact.AssociateTarget
        ) return
        val target = view.getTag(R.id.tag_data) as BusinessReviewContact.AssociateTarget?
        val reviewId = (view.getTag(R.id.processed_tag_id) as? Long).safe()
        // Facebook needs a confirmation
        if (target?.serviceType == BusinessReviewContact.SocialMediaType.FACEBOOK) {
            checkShowedPublicSharingFacebook(
                target.name.safe()
            ) {
                reviewOnSocial(
                    target,
                    reviewId
                )
            }
        } else {
            reviewOnSocial(target, reviewId)
        }
    }

    /**
     * The feedback time is stored before any link opens, so it is kept even if no activity can
     * handle the link. Service types other than Google and Facebook store the time but open
     * nothing.
     */
    private fun showReviewLink(target: BusinessReviewContact.AssociateTarget) {
        PersistenceManager.putLong(
            getTimeProvideFeedbackKey("KEY_TIME_PROVIDE_FEEDBACK_V2"),
            reviewAt?.time.safe()
        )
        if (target.serviceType == BusinessReviewContact.SocialMediaType.GOOGLE) {
            // Open the review link in Chrome when possible
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(target.reviewLink)
            )
            // NEW_TASK is added because the intent is started through the BaseActivity instance
            // obtained statically.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.android.chrome")
            try {
                BaseActivity.getInstance()?.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                // Chrome browser presumably not installed so allow user to choose instead
                intent.setPackage(null)
                BaseActivity.getInstance()?.startActivity(intent)
            }
        } else if (target.serviceType == BusinessReviewContact.SocialMediaType.FACEBOOK) {
            // Open the link in the Facebook app when it is installed and enabled
            var uri = Uri.parse(target.reviewLink)
            try {
                // getApplicationInfo throws NameNotFoundException when the Facebook app is not
                // installed, which leads to the web-link fallback below. An installed but disabled
                // app keeps the plain web URI.
                val info = BaseActivity.getInstance()?.packageManager
                    ?.getApplicationInfo("com.facebook.katana", 0)
                if (info != null && info.enabled) {
                    val versionCode =
                        BaseActivity.getInstance()?.packageManager?.getPackageInfo(
                            "com.facebook.katana",
                            0
                        )?.versionCode ?: 0
                    // Version codes at or above this threshold open the review link inside the app
                    // through the facewebmodal form. Older ones open the target's page by its
                    // targetId.
                    uri = if (versionCode >= 3002850) {
                        Uri.parse("fb://facewebmodal/f?href=" + target.reviewLink)
                    } else {
                        Uri.parse("fb://page/" + target.targetId)
                    }
                }
                BaseActivity.getInstance()
                    ?.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: PackageManager.NameNotFoundException) {
                UIHelper.openWebLink(
                    context,
                    target.reviewLink,
                    target.name,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Order is fixed: notify the host, run the caller's follow-up, then show the thank-you
     * message.
     */
    private fun endFlowProvideFeedback(runnable: Runnable?) {
        anInterface?.endFlowProvideFeedback()
        runnable?.run()
        GuiUtil.askAndExecute(
            context,
            null,
            "Thank you for your feedback!",
            null,
            null,
            null,
            null
        )
    }

    /**
     * The enabled check's result is ignored. Both success and error end the flow, and no progress
     * watcher is passed.
     */
    private fun refreshProvideFeedback(runnable: Runnable?) {
        BusinessReviewDataManager.checkBusinessReviewEnabled(
            object : BaseDataManager.DataManagerListener<Boolean> {
                override fun onResponse(response: Boolean?) {
                    endFlowProvideFeedback(runnable)
                }

                override fun onError(message: String?) {
                    endFlowProvideFeedback(runnable)
                }

                override fun onPrepare() {
                    // no-op
                }
            }, null
        )
    }

    /**
     * Switching frames hides the Hide button. Review buttons appear only after the contact info
     * arrives.
     */
    private fun showFrameThankyouFeedback(
        reviewId: Long,
        contactInfoId: Int,
        locationName: String
    ) {
        switchFrameFeedback(false)
        val txtThanksPart1 = "Consider leaving us a review for $locationName by click a link below:"
        val spannable = SpannableString(txtThanksPart1)
        // The bold, enlarged span covers the first occurrence of the location name inside the
        // sentence.
        val start = spannable.toString().indexOf(locationName)
        val end = start + locationName.length
        spannable.setSpan(
            StyleSpan(Typeface.BOLD), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            RelativeSizeSpan(1.1f), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.txtThankyouFeedback.text = spannable
        BusinessReviewDataManager.getContactInfo(
            contactInfoId,
            object : BaseDataManager.DataManagerListener<BusinessReviewContact> {
                override fun onResponse(response: BusinessReviewContact?) {
                    binding.apply {
                        // Without review targets the review prompt is hidden and the thanks text is centered
                        val hasNoReviewTargets = response?.associatedTargets.isNullOrEmpty()
                            .safe(true)
                        txtThankyouFeedback.invisible(hasNoReviewTargets)
                        (txtThankyou.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                            if (hasNoReviewTargets) {
                                addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                            } else {
                                removeRule(RelativeLayout.CENTER_IN_PARENT)
                            }
                        }.also { txtThankyou.layoutParams = it }
                        // Each social button shows only when the contact's target map has an entry
                        // for that service.
                        btnReviewOnFacebook.visibility =
                            if (response?.associatedTargets?.containsKey(BusinessReviewContact.SocialMediaType.FACEBOOK)
                                    .safe()
                            ) View.VISIBLE else View.GONE
                        btnReviewOnGoogle.visibility =
                            if (response?.associatedTargets?.containsKey(BusinessReviewContact.SocialMediaType.GOOGLE)
                                    .safe()
                            ) View.VISIBLE else View.GONE
                        // The target and the review id are stored as view tags, and
                        // checkBeforeReviewOnSocial reads them back when the button is clicked.
                        btnReviewOnFacebook.setTag(
                            R.id.tag_data,
                            response?.associatedTargets?.get(
                                BusinessReviewContact.SocialMediaType.FACEBOOK
                            )
                        )
                        btnReviewOnGoogle.setTag(
                            R.id.tag_data,
                            response?.associatedTargets?.get(
                                BusinessReviewContact.SocialMediaType.GOOGLE
                            )
                        )
                        btnReviewOnFacebook.setTag(R.id.processed_tag_id, reviewId)
                        btnReviewOnGoogle.setTag(R.id.processed_tag_id, reviewId)
                    }
                }

                override fun onError(message: String) {
                    GuiUtil.askAndExecute(context, "Error", message, "OK", null, null, null)
                }

                override fun onPrepare() {
                    // no-op
                }
            }, BaseActivity.getInstance()?.defaultProgressWatcher
        )
    }

    /**
     * Called only with a non-empty list from checkVisibilityUI. One contact is shown as a fixed
     * location row; two or more use the spinner.
     */
    private fun showFrameFeedback(contacts: List<AssociatedContact>) {
        switchFrameFeedback(true)
        val adapter = binding.llMultiLocation.setupSpinerLocation(contacts)
        val isOneItem = contacts.size == 1
        binding.llMultiLocation.show(!isOneItem)
        binding.llMultiLocation.setVisibilityIconLocation(View.GONE)
        binding.llSingleLocation.show(isOneItem)
        if (isOneItem) {
            binding.llSingleLocation.removeAllViews()
            binding.llSingleLocation.addView(
                binding.llMultiLocation.getLocationView(
                    contacts[0], binding.llSingleLocation,
                    false, false, false,
                    View.GONE, View.GONE
                )
            )
        }
        BusinessReviewDataManager
            .getLastPromptingItem(object : BaseDataManager.DataManagerListener<ReviewPrompt> {
                override fun onResponse(response: ReviewPrompt?) {
                    showWithLastPromptingItem(response, contacts, adapter)
                }

                override fun onError(message: String?) {
                    showWithLastPromptingItem(null, contacts, adapter)
                }

                override fun onPrepare() {
                    // no-op
                }
            }, if (isCurrentHomeFragment) null else BaseActivity.getInstance()
                ?.defaultProgressWatcher)
    }

    private fun showWithLastPromptingItem(
        response: ReviewPrompt?,
        contacts: List<AssociatedContact>,
        adapter: MultiLocationSpiner.LocationSpinnerAdapter
    ) {
        // Pre-selects the contact matching the last prompt's contactId, or index 0 when there is
        // no prompt or no match. For example, contact ids [5, 8, 9] with contactId 8 select index
        // 1.
        val selectedIndex = response?.let {
            contacts.stream().filter { contact -> contact.id == response.contactId }
                .findFirst()
        }?.takeIf { it.isPresent }?.let {
            contacts.indexOf(it.get())
        } ?: 0
        binding.llMultiLocation.selectedLocation(adapter, selectedIndex)
        setVisibilityBtnHide(
            allowHideFeedback(response?.lastPromptedAt) {
                isCurrentHomeFragment
            }
        )
    }

    /**
     * Exactly one of the two frames is visible. The thank-you frame always hides the Hide button.
     */
    private fun switchFrameFeedback(isShowFrameFeedback: Boolean) {
        binding.frameFeedback.show(isShowFrameFeedback)
        binding.frameThankyouFeedback.show(!isShowFrameFeedback)
        if (!isShowFrameFeedback) setVisibilityBtnHide(false)
    }

    private fun loadListLocation() {
        BusinessReviewDataManager.getAssociatedContacts(
            object : BaseDataManager.DataManagerListener<List<AssociatedContact>> {
                override fun onResponse(response: List<AssociatedContact>?) {
                    checkVisibilityUI(response, null)
                }

                override fun onError(message: String) {
                    checkVisibilityUI(null, message)
                }

                override fun onPrepare() {
                    // no-op
                }
            },
            if (isCurrentHomeFragment) null else BaseActivity.getInstance()
                ?.defaultProgressWatcher
        )
    }

    private fun checkVisibilityUI(response: List<AssociatedContact>?, errorMsg: String?) {
        // A null or empty list, including the error case, shows the no-location frame with the
        // error text or a default message. The shared connection flag is set to false.
        if (response.isNullOrEmpty()) {
            binding.frameNoLocation.visibility = View.VISIBLE
            binding.frameFeedback.visibility = View.GONE
            binding.frameThankyouFeedback.visibility = View.GONE
            binding.txtMessage.text = errorMsg ?: "There is no available contact for feedback."
            setVisibilityBtnHide(isCurrentHomeFragment)
            BusinessReviewDataManager
                .hasSocialNetworkConnection = false
        } else {
            binding.frameNoLocation.visibility = View.GONE
            showFrameFeedback(response)
            BusinessReviewDataManager
                .hasSocialNetworkConnection = true
        }
        // The event is posted after the flag is set in both branches, so subscribers see the new
        // value.
        EventBus.getDefault()
            .post(MessageEvent("PROVIDE_FEEDBACK_WITH_SOCIAL_CONNECTION"))
    }

    /**
     * Each branch logs its analytics event before running the action.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btnAwesome) {
            sendGoogleAnalyticsActionTracking("good")
            awesomeClick()
        } else if (id == R.id.btnNotSoGreat) {
            sendGoogleAnalyticsActionTracking("not_good")
            notSoGreatClick()
        } else if (id == R.id.btnReviewOnGoogle) {
            sendGoogleAnalyticsActionTracking("google_review")
            checkBeforeReviewOnSocial(v)
        } else if (id == R.id.btnReviewOnFacebook) {
            sendGoogleAnalyticsActionTracking("facebook_review")
            checkBeforeReviewOnSocial(v)
        } else if (id == R.id.btnHide) {
            sendGoogleAnalyticsActionTracking("hide_tile")
            anInterface?.hideFeedback()
        }
    }

    interface ProvideFeedbackInterface {
        fun endFlowProvideFeedback()
        fun hideFeedback()
    }

    companion object {
        /**
         * Builds keys such as prefix + "_" + username + "_" + team alias. Each user and team pair
         * therefore keeps its own feedback time.
         */
        fun getTimeProvideFeedbackKey(prefix: String): String {
            return prefix + "_" + CacheDataManager.getCurrentLoggedInUsername() + "_" +
                    CacheDataManager.getCurrentLoggedInTeamAlias()
        }

        /**
         * The predicate ignores its argument and only gates the result. Hiding is refused while
         * the manager is prompting for feedback, or when no time is stored. Otherwise it is
         * allowed when the last prompt is null or not later than the stored time. For example,
         * with a stored time of 1000 ms, a prompt at 900 or 1000 returns true and one at 1100
         * returns false.
         */
        private fun allowHideFeedback(lastPromptedAt: Date?, condition: Predicate<Any>): Boolean {
            if (!condition.test(Any())) return false
            if (BusinessReviewDataManager.Companion.isPromptingForFeedback) return false
            val timeShow =
                Date(PersistenceManager.getLong(getTimeProvideFeedbackKey("KEY_TIME_PROVIDE_FEEDBACK_V2")))
            if (timeShow.time == 0L) return false // no feedback time stored yet
            if (lastPromptedAt == null) return true
            return lastPromptedAt.before(timeShow) || lastPromptedAt == timeShow
        }
    }

    /**
     * Every event uses the same category and sends the current account member count as its numeric
     * value.
     */
    private fun sendGoogleAnalyticsActionTracking(
        analyticsAction: String,
        analyticsLabel: String = this.analyticsLabel
    ) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "google_business_review",
            analyticsAction,
            analyticsLabel,
            CacheDataManager.getCurrentAccountMemberCount().toLong()
        )
    }
}
