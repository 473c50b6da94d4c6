/*
 * Shows a member's profile inside a person-info view. The subclass supplies the layout, and
 * inflateContentView looks up its phone, SMS, email and custom-field groups and wires their click
 * handlers. show() then renders the member through the "ama-members" data table specification,
 * passing this view as its own IViewDecoration, so decorate can reformat dates and phone numbers
 * and store the formatted contact values as tags on their groups. Those tags are what the phone,
 * SMS and email click handlers act on later. The SMS mobile view is finished after rendering, and
 * it offers an in-place verification sheet when the member shown is the logged-in user.
 */
package com.elrafen.ama.member

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elrafen.ama.AMAUtilities
import com.elrafen.ama.smsverification.SMSVerificationDialogBottomSheet
import com.elrafen.core.R
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.managers.TeamFeatureModuleManager
import com.elrafen.core.views.SMSMobileNumberView
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.widgets.IViewDecoration
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.KeyValuePopupableView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils

/**
 * Abstract because the layout comes from resourceLayoutId. Calls reach the view fields through
 * null-safe calls, so a layout that lacks one of these ids just skips that part.
 */
abstract class MemberProfileView : PersonInfoView, IViewDecoration<Member, View> {
    private var txtAccount: GMTextView? = null
    protected var ltPhoneGroup: View? = null
    protected var ltSMSGroup: View? = null
    protected var ltEmailGroup: View? = null
    protected var ltCustomFieldGroup: View? = null
    protected var smsGroup: SMSMobileNumberView? = null
    private var lblSwimmerID: GMTextView? = null

    /**
     * Subclasses override this with the layout to inflate. inflateContentView passes it straight
     * to LayoutInflater, so the default of 0 is not a usable layout.
     */
    protected open val resourceLayoutId: Int = 0

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflate  Member view
        val view = inflater.inflate(resourceLayoutId, this)
        txtAccount = view.findViewById(R.id.txtAccount)
        ltPhoneGroup = view.findViewById(R.id.ltPhoneGroup)
        ltSMSGroup = view.findViewById(R.id.ltSMSGroup)
        smsGroup = view.findViewById(R.id.smsGroup)
        ltEmailGroup = view.findViewById(R.id.ltEmailGroup)
        ltCustomFieldGroup = view.findViewById(R.id.ltCustomFieldGroup)
        lblSwimmerID = view.findViewById(R.id.lblSwimmerID)
        lblSwimmerID?.setText(UIHelper.getResourceString(context, R.string.label_member_id))
        // Both icons start tinted as valid. decorate and displaySMSMobileNumber recolour them once
        // real values are known.
        setStateColorView(ltSMSGroup?.findViewById<ImageView>(R.id.imgSMS), true)
        setStateColorView(ltEmailGroup?.findViewById<ImageView>(R.id.imgEmail), true)

        // The account id is read from the current member when the tap happens, not when the
        // listener is set. Nothing happens if the listener is not a MemberProfileViewListener.
        txtAccount?.setOnClickListener(View.OnClickListener { listener?.onAccountClicked(member.accountId) })
        // The tag holds the formatted number that decorate stored for txtPhone. It stays null
        // until a phone value has been displayed.
        ltPhoneGroup?.setOnClickListener(OnClickListener { v -> callPhone(v.tag as? String) })
        ltSMSGroup?.setOnClickListener(OnClickListener {
            // Ignore clicks while the SMS icon is hidden
            val imgSMS = ltSMSGroup?.findViewById<View>(R.id.imgSMS)
            // decorate hides imgSMS when no SMS number is shown or the team has SMS disabled, so
            // taps do nothing in those states.
            if (imgSMS != null && imgSMS.visibility == GONE) {
                return@OnClickListener
            }
            // A valid number sends an SMS at once. Any other number only shows the unverified-SMS
            // warning.
            if (member.hasValidSMS()) {
                sendSMS(true)
                return@OnClickListener
            }
            DialogHelper.displayWarningDialog(context, UIHelper.getResourceString(R.string.label_unverified_sms))
        })
        smsGroup?.setSMSMobileTag(R.id.tag_field_name, "sms")
        smsGroup?.setSMSMobileTag(R.id.tag_empty_value, UIHelper.getResourceString(R.string.label_none))
        ltEmailGroup?.setOnClickListener(View.OnClickListener {
            val imgEmail = ltEmailGroup?.findViewById<View>(R.id.imgEmail)
            // If the layout has no imgEmail, taps still send mail. Otherwise the icon's
            // visibility, set in decorate, decides.
            if (imgEmail == null || imgEmail.visibility != GONE) sendMail(true)
        })
        val lblSMS: View? = view.findViewById(R.id.lblSMS)
        // Only a TextView gets the label text. Any other view under lblSMS is left as inflated.
        if (lblSMS is TextView) {
            lblSMS.setText(UIHelper.getResourceString(R.string.label_sms))
        }
        return view
    }

    /**
     * Renders from this.member rather than from its arguments. displaySMSMobileNumber runs second
     * because it reads the number text already placed in smsGroup.
     */
    protected open fun onShowImpl(member: Member?, memberDetailInfo: MemberDetail?) {
        DataViewSpecificationUIRenderer.displayAMAValues(context, this, this.member,
                DataViewManager.getDataTableViewSpecificationMap()["ama-members"] as DataTableViewSpecification?, this)
        displaySMSMobileNumber(this.member)
    }

    /**
     * Nothing is rendered unless both the member and its detail are present, so a member without
     * detail leaves the view showing its previous content.
     */
    override fun show() {
        val member: Member? = member
        if (member != null) {
            val memberDetailInfo = member.memberDetailInfo
            if (memberDetailInfo != null) {
                onShowImpl(member, memberDetailInfo)
            }
        }
    }

    /**
     * Narrows the base listener. Any other listener type gives null, and every callback in this
     * view is then skipped.
     */
    override fun getListener(): MemberProfileViewListener? {
        val listener = super.getListener()
        return if (listener is MemberProfileViewListener) {
            listener
        } else null
    }

    private fun displaySMSMobileNumber(member: Member) {
        // The icon is hidden first and is only shown again below, when a number is displayed and
        // the team has SMS enabled.
        val mobileNumber = smsGroup?.getTvMobileNumber()?.text.toString()
        UIHelper.setGoneView(smsGroup?.getIvIcon(), true)
        if (hasDisplayedValue(smsGroup?.getTvMobileNumber())) {
            // The predicate trims spaces and control characters at both ends, the same rule as
            // Java's String.trim.
            val fomattedMobileNumber: String = Utils.formatPhoneNumber(mobileNumber).trim { it <= ' ' }
            smsGroup?.setMobileNumber(fomattedMobileNumber, TeamFeatureModuleManager.isPostalSMSServiceEnabled)
            // Stored so the SMS group's tag matches the number shown in smsGroup.
            ltSMSGroup?.setTag(fomattedMobileNumber)
            val isSMSDeliverable = member.isSMSDeliverable
            setStateColorView(smsGroup?.getIvIcon(), isSMSDeliverable)
            setStateColorView(smsGroup?.getTvMobileNumber(), isSMSDeliverable)
            UIHelper.setGoneView(smsGroup?.getIvIcon(), !OrgContextManager.isTeamEnableSms())
            // Only the user's own profile gets a verification date. For other members it is
            // cleared with null.
            smsGroup?.setVerificationDate(if (isMe()) AMAUtilities.verificationDate(memberDetail.isSmsValid, memberDetail.smsVerificationTokenExpiredAt, memberDetail.smsVerifiedAt, memberDetail.smsUnverifiedAt) else null)

            // Offer verification only for the user's own unverified number when postal SMS is enabled
            var shouldVerify = false
            // The verify button appears only when all three hold: it is the user's own number,
            // postal SMS is enabled, and AMAUtilities does not report it as verified.
            if (isMe() && TeamFeatureModuleManager.isPostalSMSServiceEnabled) {
                shouldVerify = !AMAUtilities.isSMSVerified(fomattedMobileNumber, memberDetail.isSmsValid)
            }
            // The sheet opens only if the context resolves to a BaseActivity. Otherwise a tap on
            // the button does nothing.
            smsGroup?.displayVerifyButton(shouldVerify) {
                (UIHelper.scanForActivity(context) as? BaseActivity)?.let { activity ->
                    val verificationDialogBottomSheet = SMSVerificationDialogBottomSheet(memberDetail.id.toLong(),
                            SMSVerificationDialogBottomSheet.Companion.AudienceType.MEMBER, null, fomattedMobileNumber) {
                        // After a successful verification, the listener is told so the host can
                        // refresh the profile.
                        val listener = listener
                        listener?.onSMSMobileVerified()
                    }
                    verificationDialogBottomSheet.show(activity.getSupportFragmentManager(), null)
                }
            }
        } else {
            // With no number displayed, the verify button is always turned off.
            smsGroup?.displayVerifyButton(false, null)
        }
    }

    /**
     * Picks the treatment from the field view's id. Ids that are not listed are left untouched.
     */
    override fun decorate(isHidden: Boolean, data: Member, view: View?) {
        val id = view?.id
        val textView: TextView? = if (view is TextView) view else null
        if (id == R.id.txtBirthday || id == R.id.txtJoinDate || id == R.id.txtInactiveDate || id == R.id.txtAttachDate) {
            val txtValue = textView?.text.toString()
            if (hasDisplayedValue(view) && !TextUtils.isEmpty(txtValue)) {
                // Each of the four date fields goes through the same conversion. The text is
                // parsed as a date string and shown again in the short slash form.
                val date = Utils.stringBirthdayToDate(txtValue)
                val shortDateString = Utils.dateToShortDateSlashString(date,false)
                textView?.setText(shortDateString)
            }
        } else if (id == R.id.txtPhone) {
            val txtValue = textView?.text.toString()
            val hasDisplayedValue = hasDisplayedValue(view)
            // The phone icon follows whether a value is displayed, and the tag only changes when a
            // number is present.
            UIHelper.setGoneView(ltPhoneGroup?.findViewById(R.id.imgPhone), !hasDisplayedValue)
            if (hasDisplayedValue) {
                val fomattedPhone: String = Utils.formatPhoneNumber(txtValue).trim { it <= ' ' }
                textView?.setText(fomattedPhone)
                ltPhoneGroup?.setTag(fomattedPhone)
            }
        } else if (id == R.id.txtSMS) {
            val txtValue = textView?.text.toString()
            val imgSMS = ltSMSGroup?.findViewById<View>(R.id.imgSMS)
            UIHelper.setGoneView(imgSMS, true)
            if (hasDisplayedValue(view)) {
                val fomattedMobileNumber: String = Utils.formatPhoneNumber(txtValue).trim { it <= ' ' }
                textView?.setText(fomattedMobileNumber)
                ltSMSGroup?.setTag(fomattedMobileNumber)
                // Deliverability comes from the view's own member, not from the data argument.
                val isSMSDeliverable = member.isSMSDeliverable
                setStateColorView(ltSMSGroup?.findViewById(R.id.imgSMS), isSMSDeliverable)
                setStateColorView(ltSMSGroup?.findViewById(R.id.txtSMS), isSMSDeliverable)
                // This mirrors displaySMSMobileNumber: the icon is hidden first and shown only
                // when the team has SMS enabled.
                UIHelper.setGoneView(imgSMS, !OrgContextManager.isTeamEnableSms())
            }
        } else if (id == R.id.txtEmail) {
            val txtValue = textView?.text.toString()
            if (hasDisplayedValue(view)) {
                // The email address becomes the tag, and the icon is shown. That visible icon is
                // what lets the email click handler send.
                ltEmailGroup?.setTag(txtValue)
                ltEmailGroup?.findViewById<View?>(R.id.imgEmail)?.setVisibility(View.VISIBLE)
            } else {
                ltEmailGroup?.findViewById<View?>(R.id.imgEmail)?.setVisibility(View.GONE)
            }
        } else if (id == R.id.ltCustomFieldPopupableView) {
            val customFieldPopupableView = if (view is KeyValuePopupableView) view else null
            // match label from Team entity
            val teamLoginResult = CacheDataManager.getCurrentTeam()
            val firstTeam = teamLoginResult?.firstTeam
            val customFieldLabel = firstTeam?.memberCustomFieldLabel
            customFieldPopupableView?.setKey(customFieldLabel)
            var currentValue = customFieldPopupableView?.valueView?.text.toString()

            if (hasDisplayedValue(customFieldPopupableView?.valueView)) {
                // The group is hidden when the team has no label, even if a value is shown.
                if (TextUtils.isEmpty(customFieldLabel)) {
                    // hide this view
                    ltCustomFieldGroup?.visibility = GONE
                } else {
                    ltCustomFieldGroup?.visibility = VISIBLE

                    if (!TextUtils.isEmpty(currentValue) &&
                            customFieldPopupableView != null) {
                        customFieldPopupableView.setValue(currentValue)
                    }
                }
            } else {
                // With no displayed value, the existing text is kept but drawn in the disabled
                // colour.
                customFieldPopupableView?.setValue(currentValue)
                val disableColor = UIHelper.getResourceColor(R.color.disabledTextColor)
                customFieldPopupableView?.valueView?.setTextColor(disableColor)
            }
        }
    }


    /**
     * ImageViews are tinted and TextViews have their text coloured, with blue for valid and the
     * secondary text colour otherwise. Any other view type is ignored.
     */
    override fun setStateColorView(view: View?, isValid: Boolean) {
        if (view is ImageView) {
            DrawableHelper.changeDrawableColor(view, UIHelper.getResourceColor(if (isValid) R.color.icon_mono_blue else R.color.second_text_color))
        } else if (view is TextView) {
            view.setTextColor(UIHelper.getResourceColor(if (isValid) R.color.primary_blue_text else R.color.second_text_color))
        }
    }

    /**
     * show() checks that memberDetailInfo is non-null before onShowImpl runs, so reads made from
     * that path have the detail available.
     */
    protected val memberDetail: MemberDetail
        get() = member.memberDetailInfo

    /**
     * This decides whether the SMS verification date and the verify button are offered.
     */
    override fun isMe(): Boolean {
        return member.accountId == CacheDataManager.getCurrentLoggedInAccountId()
    }

    /**
     * The host implements this to handle account taps and to refresh after SMS verification.
     */
    interface MemberProfileViewListener : BaseView.BaseViewListener {
        fun onAccountClicked(accountId: Int)
        fun onSMSMobileVerified()
    }

    /**
     * Left empty so this profile view never shows a title.
     */
    override fun setTitle(title: String) {
        //Not show title
    }

}
