/*
 * Renders one account's contact card and its account actions: phone, SMS, email, status, PIN,
 * address, custom field, single sign-on state, password reset and login instructions.
 * inflateContentView must run first: it creates the binding and wires every click handler. show()
 * then needs an associated person. It sets button states and lets DataViewSpecificationUIRenderer
 * fill the views, passing itself as the IViewDecoration. After that it reads the rendered values
 * and their tag_data tags back to count, collapse and colour each group. The binding, and flags
 * stored in view tags by show(), are the state that later click handlers depend on.
 */
package com.elrafen.ama.account.detail

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elrafen.ama.AMAConstant
import com.elrafen.ama.AMAUtilities
import com.elrafen.ama.smsverification.SMSVerificationDialogBottomSheet
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.AccountContactViewBinding
import com.elrafen.ondeck.ui.dialogs.AccountResetPasswordDialog
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.managers.TeamFeatureModuleManager
import com.elrafen.core.views.show
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.widgets.IViewDecoration
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse
import com.elrafen.ondeck.dataservices.responses.Response
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.DialogSendPin
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.KeyValuePopupableView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.DrawableHelper
import java.util.Date
import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses fill in the behaviour left open: the PIN gate, the send-PIN listener, billing data,
 * the status update and the click handlers. The account itself comes from the PersonInfoView
 * superclass.
 */
abstract class AccountContactInfoView : PersonInfoView, IViewDecoration<Account, View> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Stays null until inflateContentView runs. Most methods check it or use ?., but the ones that
     * use !! throw if called before inflation.
     */
    private var binding: AccountContactViewBinding? = null
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {

        // Inflates with attachToRoot true, so the layout becomes a child of this view; its root is
        // what the superclass receives.
        this.binding = AccountContactViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        this.binding!!.apply {

            lblSMS.text = UIHelper.getResourceString(R.string.label_sms)

            // Every expander calls toggle with its icon view, its count text and its collapsible
            // container, so one tap opens or closes the extra rows of that group.
            ltPhoneGroup.findViewById<View>(R.id.ltPhoneExpander).setOnClickListener {
                toggle(ltPhoneExpander, txtPhoneCount, ltPhoneExpandableContainer)
            }

            // All phone views go through onPhoneNumberClicked with the tapped view. The emergency
            // group is clickable because showPhoneInfo copies the emergency number onto the
            // group's tag_data.
            txtPhone.setOnClickListener { onPhoneNumberClicked(it) }
            ltEmergencyPhoneGroup.setOnClickListener { onPhoneNumberClicked(it) }
            txtWorkPhone.setOnClickListener { onPhoneNumberClicked(it) }
            ltSMSExpander.setOnClickListener { toggle(ltSMSExpander, txtSMSCount, ltSMSExpandableContainer) }

            // The tag_field_name values "sms1" and "sms2" are what tell the two otherwise
            // identical SMS groups apart.
            sms1Group.setSMSMobileTag(R.id.tag_field_name, "sms1")
            sms2Group.setSMSMobileTag(R.id.tag_field_name, "sms2")
            sms1Group.getTvMobileNumber().setOnClickListener {
                onSMSNumberClicked(it)
            }
            sms2Group.getTvMobileNumber().setOnClickListener {
                onSMSNumberClicked(it)
            }

            ltEmailExpander.setOnClickListener { toggle(ltEmailExpander, txtEmailCount, ltEmailExpandableContainer) }
            txtEmail.setOnClickListener { onEmailClicked(it) }
            txtEmail1.setOnClickListener { onEmailClicked(it) }
            txtEmail2.setOnClickListener { onEmailClicked(it) }
            txtEmail3.setOnClickListener { onEmailClicked(it) }

            val emergencyIconColor = UIHelper.getResourceColor(context, R.color.icon_mono_red)
            DrawableHelper.changeDrawableColor(imgEmergencyPhone, emergencyIconColor)

            // Sets the starting visibility from the edit permission; show() sets it again once the
            // status value is known.
            btnStatus.visibility = View.GONE
            if (allowEditingStatus()) {
                btnStatus.visibility = View.VISIBLE
            }
                // The handler checks allowEditingStatus() again on each tap, so it also works when
                // show() later makes btnStatus visible.
                ltStatusGroup.setOnClickListener {
                    // Quietly does nothing without the edit permission or before the select
                    // options are cached, because the default status lookup below needs that
                    // cache.
                    if (!allowEditingStatus() || CacheDataManager.getSelectOptions() == null) {return@setOnClickListener}
                    val statusItems = AMAUtilities.getAccountStatuses()
                    // The dialog preselects the account's current status. When there is no account
                    // detail, it falls back to the first status in the list.
                    val defaultStatus = if(account != null && account.detailInfo != null){
                        CacheDataManager.getSelectOptions().getAccountStatusById(account.detailInfo.accountStatusId)
                    } else {
                        statusItems[0]
                    }
                    GuiUtil.showExclusiveSelection(
                        getContext(),
                        UIHelper.getResourceString(R.string.label_title_change_account_status),
                        statusItems,
                        defaultStatus,
                        UIHelper.getResourceString(R.string.label_done),
                        UIHelper.getResourceString(R.string.label_cancel),
                        { view, _, data, _ ->
                            val listText = view.findViewById<TextView>(R.id.titleTextView)
                            // Each row shows the status name in that status's own text colour, so
                            // the list matches how txtStatus is coloured.
                            if(listText != null ){
                                listText.text = data.name
                                listText.setTextColor(UIHelper.getTextColorIDByStatus(this@AccountContactInfoView.getActivity(), data.name))
                            }
                        }, { i, list ->
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                // Only the positive button triggers an update. The id of the first
                                // selected option is sent; a missing or non-List selection goes
                                // through safe().
                                @Suppress("UNCHECKED_CAST") val listData = list as? List<FilterOption>
                                updateAccountStatus(listData?.firstOrNull()?.id.safe())
                            }
                            false
                        })
                }
            btnResetPassword.setOnClickListener {
                // For SSO teams, holders of the reset permission email a reset link to the shown
                // account. Others go through fakeForgotPassword, which asks for a reset for the
                // logged-in user instead. Teams without SSO get a dialog whose new password is
                // passed to resetPassword.
                if (CacheDataManager.teamHasSSOEnabled()) {
                    if (PermissionHelper.isAllow("ama_Send_Account_Reset_Pwd")) {
                        sendPasswordResetEmailToAccounts()
                    } else {
                        fakeForgotPassword()
                    }
                } else
                    DialogHelper.displayResetPasswordDialog(
                            this@AccountContactInfoView.getActivity(),
                            account,
                            object : AccountResetPasswordDialog.AccountResetPasswordDialogListener {
                                override fun onDoneButtonClicked(newPassword: String) {
                                    resetPassword(newPassword)
                                }
                            }
                    )
            }
            // The email is sent only after the user confirms; cancelling does nothing.
            btnLoginEmailInstruction.setOnClickListener {
                DialogHelper.displayConfirmDialog(this@AccountContactInfoView.getActivity(),
                        "Login Instruction",
                        UIHelper.getResourceString(getContext(), R.string.message_emailed_login_instruction_confirm),
                        "Send",
                        "Cancel",
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onOKButtonClicked() {
                                sendEmailLoginInstruction()
                            }

                            override fun onCancelButtonClicked() {

                            }
                        })
            }

            ltSEConnectedGroup.setOnClickListener {
                UIHelper.openWebLink(getContext(), UIHelper.getResourceString(R.string.url_se_connected), "Single Sign On", "Close", null)
            }
        }
        return binding!!.root
    }

    /**
     * Holds the last send-PIN dialog this view opened.
     */
    private var dialogSendPin: DialogSendPin? = null

    /**
     * The card's person is the account; show() stops at once when this is null.
     */
    override fun getAssociatedPerson(): Person? {
        return account
    }

    /**
     * Flips a group between states. Expanding shows the container, switches to the less_detail
     * icon and hides the "+n" count; collapsing does the reverse. Every call site passes the count
     * text view as btnMore.
     */
    private fun toggle(imageContainer: View, btnMore: View, container: View) {
        if (container.visibility == View.GONE) {
            container.visibility = View.VISIBLE
            UIHelper.setImageBackground(imageContainer, UIHelper.getDrawable(imageContainer.context, R.drawable.less_detail))
            btnMore.visibility = View.GONE
        } else {
            container.visibility = View.GONE
            UIHelper.setImageBackground(imageContainer, UIHelper.getDrawable(imageContainer.context, R.drawable.more_detail))
            btnMore.visibility = View.VISIBLE
        }
    }

    /**
     * The default shows the PIN whenever one exists; subclasses can override this to add a gate.
     */
    protected open fun checkShowAccountPIN(accountDetailInfo: AccountDetail?) {
        loadAccountPin(accountDetailInfo)
    }
    
    protected fun loadAccountPin(accountDetailInfo: AccountDetail?){
            isShowPin(accountDetailInfo?.pin.safe(), accountDetailInfo)
    }
    /**
     * An empty PIN hides the PIN row. Without the message permission, the send arrow is hidden and
     * the PIN text is pinned to the parent's right edge. With it, the text sits left of the arrow
     * and the arrow opens the send dialog. The rules are changed only when the text uses
     * RelativeLayout params; otherwise rl is null and they are skipped.
     */
    private fun isShowPin(pin: String, accountDetailInfo: AccountDetail?){
        if (!StringUtils.isEmpty(pin)) {
            binding?.llYourPin?.visibility = View.VISIBLE
            binding?.txtYourPin?.text = pin
            val layoutParams = binding?.txtYourPin?.layoutParams
            val rl = if (layoutParams is RelativeLayout.LayoutParams) layoutParams else null 
            if(!PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")) {
                binding?.imgArrow?.visibility = View.GONE
                rl?.removeRule(RelativeLayout.LEFT_OF)
                rl?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            } else {
                binding?.imgArrow?.visibility = View.VISIBLE
                rl?.addRule(RelativeLayout.LEFT_OF, R.id.img_arrow)
                rl?.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                binding?.imgArrow?.setOnClickListener {
                    showDialogSendPin(accountDetailInfo)
                }
            }
        } else {
            binding?.llYourPin?.visibility = View.GONE
        }
    }

    /**
     * Returns without showing anything when there is no activity, no detail or no binding. The
     * arrow view is passed to the dialog together with the subclass's listener.
     */
    protected fun showDialogSendPin(accountDetailInfo: AccountDetail?) {
        this.getActivity()?.let {
            if (accountDetailInfo == null) {
                return
            }
            if(this.binding == null){return}
            dialogSendPin = DialogSendPin(accountDetailInfo, getSendPinListener(), this.binding!!.imgArrow).apply {
                show(it.supportFragmentManager, "Send PIN")
            }
        }
    }

    /**
     * Subclasses return the click listener given to DialogSendPin; by default it is null.
     */
    protected open fun getSendPinListener(): View.OnClickListener? = null

    /**
     * The order matters. The renderer must fill the views first, because every later step judges
     * what to show by hasDisplayedValue and by tag_data values that the rendering leaves behind.
     */
    override fun show() {
        if(this.associatedPerson == null){ return }
        setButtonStatusByAccountRole()
        DataViewSpecificationUIRenderer.displayAMAValues(
                this.context,
                this.binding?.root,
                this.associatedPerson,
                DataViewManager.getDataTableViewSpecificationMap()["ama-accounts"],
                this)
        val accountDetailInfo = this.account?.detailInfo
        // email holds the same detail object as accountDetailInfo, and it is what showSMSInfo
        // receives.
        val email = this.account?.detailInfo
        if (accountDetailInfo != null) {

            checkShowAccountPIN(accountDetailInfo)

            showPhoneInfo()

            showSMSInfo(email)

            showEmailInfo(accountDetailInfo)

            // A shown status text gets its status colour and hides btnStatus. Only an empty status
            // leaves btnStatus visible, and only when editing is allowed.
            if (hasDisplayedValue(this.binding?.txtStatus)) {
                this.binding?.let { it.txtStatus?.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), this.binding?.txtStatus?.text.toString())) }
                this.binding?.btnStatus?.visibility = View.GONE
            } else {
                this.binding?.btnStatus?.let {
                    it.show(allowEditingStatus())
                }
            }
            loadBillingData()

            setSEConnectControlStatus()
            // Every child PersonInfoView first gets the associated person.
            for(i in 0 until binding?.ltOtherPersonView?.childCount.safe()){
                val view = binding?.ltOtherPersonView?.getChildAt(i)
                if(view is PersonInfoView)
                    view.person = associatedPerson
            }
            // The second pass gives each child this view's person, then renders it.
            for(i in 0 until binding?.ltOtherPersonView?.childCount.safe()){
                val view = binding?.ltOtherPersonView?.getChildAt(i)
                if(view is PersonInfoView){
                    (binding?.ltOtherPersonView?.getChildAt(i) as? PersonInfoView)?.apply {
                        this.person = this@AccountContactInfoView.person
                        this.show()
                    }
                }
            }
        }
    }

    /**
     * Counts the shown phones: the main phone if displayed, the work phone if displayed, and the
     * emergency phone if its tag_data is non-empty. For example, main and work phones with an
     * emergency number give 3, so the expander shows with "+2".
     */
    private fun showPhoneInfo() {
        if (binding == null) return
        var countDisplayedPos = 0
        val isDisplayedPhone = hasDisplayedValue(binding?.txtPhone)
        if (isDisplayedPhone)
            countDisplayedPos++
        val workPhone = binding?.txtWorkPhone?.getTag(R.id.tag_data)
        // The work phone row is visible exactly when its raw tag_data number is non-empty.
        if (TextUtils.isEmpty(workPhone as String)) {
            binding?.txtWorkPhone?.visibility = View.GONE
        } else {
            binding?.txtWorkPhone?.visibility = View.VISIBLE
        }
        if (hasDisplayedValue(binding?.txtWorkPhone)){
            countDisplayedPos++
        }

        val emrgPhone = binding?.txtEmergencyPhone?.getTag(R.id.tag_data)
        if (TextUtils.isEmpty(emrgPhone as String)) {
            binding?.ltEmergencyPhoneGroup?.visibility = View.GONE
            binding?.imgEmergencyPhone?.visibility = View.GONE
        } else {
            binding?.ltEmergencyPhoneGroup?.visibility = View.VISIBLE
            binding?.imgEmergencyPhone?.visibility = View.VISIBLE
            binding?.ltEmergencyPhoneGroup?.setTag(R.id.tag_data, emrgPhone)
            val emrgPhoneDesc = binding?.txtEmergencyPhoneContact?.getTag(R.id.tag_data)
            if (TextUtils.isEmpty(emrgPhoneDesc as String)) {
                binding?.txtEmergencyPhoneContact?.visibility = View.GONE
            } else {
                binding?.txtEmergencyPhoneContact?.visibility = View.VISIBLE
                // The emergency contact description is shown in brackets after the number, and
                // only when it is non-empty.
                binding?.txtEmergencyPhoneContact?.text = "(" + emrgPhoneDesc + ")"
            }
            countDisplayedPos++
        }
        // Hides the phone icon when no phone is shown, or when the only one shown is not the main
        // phone. For example, only a work phone gives count 1 with the main phone not shown, so
        // the icon is hidden. This method never sets the icon visible.
        if (countDisplayedPos == 0 || (countDisplayedPos == 1 && !isDisplayedPhone)) {
            binding?.imgPhone?.visibility = View.GONE
        }
        when {
            // A single shown phone needs no expander; two or more show one with the count of
            // hidden rows.
            countDisplayedPos < 2 -> binding?.ltPhoneExpander?.show(false)
            else -> {
                binding?.ltPhoneExpander?.show(true)
                val phoneMore = getMoreCountText(countDisplayedPos)
                binding?.txtPhoneCount?.text = phoneMore
                UIHelper.setImageBackground(binding?.ltPhoneExpander, UIHelper.getDrawable(context, R.drawable.more_detail))
            }
        }
    }

    /**
     * The parameter is the account detail. null hides the whole SMS group and its container.
     */
    private fun showSMSInfo(account: AccountDetail?) {
        if (binding == null) return
        if (account == null) {
            binding?.ltSMSGroup?.visibility = View.GONE
            binding?.ltSMSExpandableContainer?.visibility = View.GONE
            return
        }

        // Resets sms1Group, the container and the expander to GONE so that each call works out
        // their visibility from scratch.
        binding?.sms1Group?.visibility = View.GONE
        binding?.ltSMSExpandableContainer?.visibility = View.GONE
        binding?.ltSMSExpander?.visibility = View.GONE

        var totalSMS = 0
        val isValidSMS1 = hasDisplayedValue(binding!!.sms1Group.getTvMobileNumber())
        if (isValidSMS1)
            totalSMS++

        val sms1 = if (binding!!.sms1Group.getTvMobileNumber().getTag(R.id.tag_data) == null) "" else binding!!.sms1Group.getTvMobileNumber().getTag(R.id.tag_data) as String
        binding!!.sms1Group.setMobileNumber(sms1, TeamFeatureModuleManager.isPostalSMSServiceEnabled)
        // Verification dates are shown only when the viewer is this account (isMe); otherwise null
        // is passed.
        binding!!.sms1Group.setVerificationDate(
                when {
                    !isMe() -> null
                    else -> AMAUtilities.verificationDate(
                            account.isSms1Valid,
                            account.sms1VerificationTokenExpiredAt,
                            account.sms1VerifiedAt,
                            account.sms1UnverifiedAt)
                }
        )
        // The verify button needs the postal SMS service, a viewer who is this account, and a
        // number that is not yet verified. Confirming in the sheet posts onSMSConsentChanged.
        if (TeamFeatureModuleManager.isPostalSMSServiceEnabled) {
            binding!!.sms1Group.displayVerifyButton(
                    isAllowToVerifyPostalSMS()
                            && !AMAUtilities.isSMSVerified(sms1, account.isSms1Valid)
            ) {
                (UIHelper.scanForActivity(context) as? BaseActivity)?.let {
                    SMSVerificationDialogBottomSheet(
                            account.id.toLong(),
                            SMSVerificationDialogBottomSheet.Companion.AudienceType.ACCOUNT,
                            SMSVerificationDialogBottomSheet.Companion.SMSFieldType.SMS1,
                            sms1
                    ) {
                        onSMSConsentChanged()
                    }.show(it.supportFragmentManager, null)
                }
            }
        }

        val isValidSMS2 = hasDisplayedValue(binding!!.sms2Group.getTvMobileNumber())
        val sms = if (binding?.sms2Group?.getTvMobileNumber()?.getTag(R.id.tag_data) == null) "" else binding?.sms2Group?.getTvMobileNumber()?.getTag(R.id.tag_data) as String
        binding!!.sms2Group.setMobileNumber(sms, TeamFeatureModuleManager.isPostalSMSServiceEnabled)
        // The second SMS row is visible only when its raw tag_data number is not blank.
        binding?.sms2Group?.visibility = if(sms.isBlank()) View.GONE else View.VISIBLE

        binding!!.sms2Group.setVerificationDate(
                if (isMe()) {
                    AMAUtilities.verificationDate(
                            account.isSms2Valid,
                            account.sms2VerificationTokenExpiredAt,
                            account.sms2VerifiedAt,
                            account.sms2UnverifiedAt)
                } else {
                    null
                }
        )
        if (TeamFeatureModuleManager.isPostalSMSServiceEnabled) {
            // Unlike sms1, this button also needs a non-empty number.
            binding!!.sms2Group.displayVerifyButton(
                    isAllowToVerifyPostalSMS()
                            && sms.isNotEmpty()
                            && !AMAUtilities.isSMSVerified(sms, account.isSms2Valid)
            ) {
                (UIHelper.scanForActivity(context) as? BaseActivity)?.let {
                    SMSVerificationDialogBottomSheet(
                            account.id.toLong(),
                            SMSVerificationDialogBottomSheet.Companion.AudienceType.ACCOUNT,
                            SMSVerificationDialogBottomSheet.Companion.SMSFieldType.SMS2,
                            sms
                    ) {
                        onSMSConsentChanged()
                    }.show(it.supportFragmentManager, null)
                }
            }
        }

        if (isValidSMS2)
            totalSMS++
        if (totalSMS == 0) {
            binding!!.sms1Group.visibility = View.VISIBLE
        } else if (totalSMS < 2) {
            if (!TextUtils.isEmpty(sms1)) {
                binding!!.sms1Group.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(sms)) {
                binding?.ltSMSExpandableContainer?.visibility = View.VISIBLE
            }
        } else {
            binding!!.sms1Group.visibility = View.VISIBLE
            binding!!.ltSMSExpander.visibility = View.VISIBLE
            val more = getMoreCountText(totalSMS)
            binding?.txtSMSCount?.text = more
            UIHelper.setImageBackground(binding!!.ltSMSExpander, UIHelper.getDrawable(context, R.drawable.more_detail))
        }

        // A number is coloured as valid only when it is displayed and its account flag says valid.
        val isValid1 = isValidSMS1 && account.isSms1Valid
        val isValid2 = isValidSMS2 && account.isSms2Valid
        setStateColorView(binding!!.sms1Group.getIvIcon(), isValid1)
        setStateColorView(binding!!.sms1Group.getTvMobileNumber(), isValid1)
        setStateColorView(binding!!.sms2Group.getIvIcon(), isValid2)
        setStateColorView(binding!!.sms2Group.getTvMobileNumber(), isValid2)

        // Stores the shown count for onSMSNumberClicked, which offers the SMS action only when the
        // count is not 0.
        binding?.txtSMSCount?.setTag(R.id.tag_data, totalSMS)
    }

    /**
     * Tells subscribers on the default EventBus that a postal SMS verification changed, with the
     * account attached as extra data.
     */
    private fun onSMSConsentChanged() {
        val evt = MessageEvent("ACCOUNT_VERIFIED_POSTAL_SMS")
        evt.extraData = account
        EventBus.getDefault().post(evt)
    }

    @Suppress("SameParameterValue")
    protected fun showEmailInfo(accountDetailInfo: AccountDetail) {
        if (binding == null) return
        var countEmail = 0
        val isDisplayedEmail = hasDisplayedValue(binding?.txtEmail)
        if (isDisplayedEmail)
            countEmail++
        if (hasDisplayedValue(binding?.txtEmail1))
            countEmail++
        if (hasDisplayedValue(binding?.txtEmail2))
            countEmail++
        if (hasDisplayedValue(binding?.txtEmail3))
            countEmail++
        val hidden = countEmail < 1
        val emailIconTagValue = countEmail > 0
        val invisible = hidden || (countEmail == 1 && hasDisplayedValue(binding?.txtEmail))

        binding?.imgEmail?.tag = emailIconTagValue
        UIHelper.setGoneView(binding?.imgEmail, invisible)
        when {
            // Two or more emails show the expander with "+n" and mark the icon selected through
            // setStateColorView.
            countEmail < 2 -> binding?.ltEmailExpander?.visibility = View.GONE
            else -> {
                binding?.ltEmailExpander?.visibility = View.VISIBLE
                val more = getMoreCountText(countEmail)
                binding?.txtEmailCount?.text = more
                UIHelper.setImageBackground(binding!!.ltEmailExpander, UIHelper.getDrawable(context, R.drawable.more_detail))
                setStateColorView(binding!!.imgEmail, emailIconTagValue)
            }
        }
        // Each address is coloured by its own validity flag, whether it is shown or not.
        setStateColorView(binding!!.txtEmail, accountDetailInfo.isEmailValid)
        setStateColorView(binding!!.txtEmail1, accountDetailInfo.isAlternateEmail1Valid)
        setStateColorView(binding!!.txtEmail2, accountDetailInfo.isAlternateEmail2Valid)
        setStateColorView(binding!!.txtEmail3, accountDetailInfo.isAlternateEmail3Valid)
    }

    /**
     * Sends a one-item list holding the account id as a string. On success it writes the new
     * status name into txtStatus with its colour; the view is not re-rendered. Errors and results
     * are shown through MainActivity's instance.
     */
    protected open fun updateAccountStatus(statusId: Int) {
        val ids = arrayListOf("" + account.id)
        UserDataManager.accountsMultipleEdit(ids, statusId, null, null, object : BaseDataManager.DataManagerListener<Response> {
            override fun onPrepare() {
                listener?.displayWaitingMessage(UIHelper.getResourceString(R.string.message_waiting))
            }

            override fun onError(message: String) {
                listener?.dismissWaitingMessage()
                DialogHelper.displayInfoDialog(MainActivity.getInstance(), UIHelper.getResourceString(R.string.message_update_account_status_failed))
            }

            override fun onResponse(response: Response) {
                listener?.dismissWaitingMessage()

                val item = AMAUtilities.getAccountStatusById(statusId)

                binding?.txtStatus?.text = item.name

                binding?.txtStatus?.setTextColor(UIHelper.getTextColorIDByStatus(this@AccountContactInfoView.getActivity(), item.name))

                DialogHelper.displayInfoDialog(MainActivity.getInstance(), UIHelper.getResourceString(R.string.message_update_account_status_successfully))
            }
        }, null)
    }

    /**
     * Sends the password chosen in the reset dialog for this account id; the listener's waiting
     * message covers the request.
     */
    private fun resetPassword(password: String) {
        UserDataManager.resetPassword(account.id, password, object : BaseDataManager.DataManagerListener<Response> {
            override fun onPrepare() {
                listener?.displayWaitingMessage(UIHelper.getResourceString(R.string.message_waiting))
            }

            override fun onError(message: String) {
                listener?.dismissWaitingMessage()
                DialogHelper.displayInfoDialog(MainActivity.getInstance(), UIHelper.getResourceString(R.string.message_reset_password_failed))
            }

            override fun onResponse(response: Response?) {
                listener?.dismissWaitingMessage()
                DialogHelper.displayInfoDialog(MainActivity.getInstance(), UIHelper.getResourceString(R.string.message_reset_password_successfully))
            }
        }, null)
    }

    /**
     * Narrows the superclass listener. A listener of any other type comes back as null, so callers
     * use ?. on it.
     */
    override fun getListener(): AccountContactInfoListener? {
        val result = super.getListener()
        return if (result is AccountContactInfoListener) result else null
    }

    fun setListener(listener: AccountContactInfoListener?) {
        super.setListener(listener as BaseView.BaseViewListener?)
    }

    /**
     * isAdminAcc is true when the logged-in account id from the team authorization equals this
     * person's id, meaning the user is viewing their own account.
     */
    protected fun setButtonStatusByAccountRole() {
        val team = CacheDataManager.getCurrentTeam()
        var isAdminAcc = false

        if (person != null) {
            if (team != null) {
                if (person != null && team.authorization.accountID == person.id ) {
                    isAdminAcc = true
                }
            }
        }

        val canSendEmailsToAccounts = PermissionHelper.isAllow("ama_Send_Account_Instructions")
        // Without the instruction permission, the login-instruction button is removed from the
        // layout.
        UIHelper.setGoneView(binding?.btnLoginEmailInstruction, canSendEmailsToAccounts.not())

        var enablingLoginInstruction = true
        // On SSO teams, an account with no SE connection keeps the button visible but not
        // clickable.
        if (CacheDataManager.teamHasSSOEnabled() && !hasSEConnected()) {
            enablingLoginInstruction = false
        }
        UIHelper.setClickableViewStatusNotFocus(binding?.btnLoginEmailInstruction, enablingLoginInstruction)


        // isHideStatus actually controls the reset password button. It is shown with the reset
        // permission or on the user's own account, and follows the same SSO clickability rule.
        var isHideStatus = true

        if (PermissionHelper.isAllow("ama_Send_Account_Reset_Pwd")) {
            isHideStatus = false
        } else {
            // The logged-in account can reset its own password regardless of the permission
            if (isAdminAcc) {
                isHideStatus = false
            }
        }
        UIHelper.setVisible(binding?.btnResetPassword, isHideStatus.not())

        var consider = true
        if (CacheDataManager.teamHasSSOEnabled() && !hasSEConnected()) {
            consider = false
        }
        UIHelper.setClickableViewStatusNotFocus(binding?.btnResetPassword, consider)
    }

    /**
     * SSO teams use the V2 call with the account id and map the returned job code to a message.
     * Any code other than the two known ones reports an exception. The other path sends the person
     * id and needs an attached activity, because of getActivity()!!.
     */
    internal fun sendEmailLoginInstruction() {
        if (CacheDataManager.teamHasSSOEnabled()) {
            UserDataManager.sendEmailLoginInstructionsV2(account.id.toLong(), object : BaseDataManager.DataManagerListener<String> {
                override fun onPrepare() {

                }

                override fun onResponse(response: String) {

                    val message = when (response) {
                        "EXECUTION_JOB_FAILED" -> "Send email instructions failed!"
                        "EXECUTION_JOB_DONE" -> "Send email instructions success!"
                        else -> "Send email instructions exception!"
                    }
                    DialogHelper.displayInfoDialog(this@AccountContactInfoView.getActivity(), message)
                }

                override fun onError(message: String) {
                    DialogHelper.displayInfoDialog(this@AccountContactInfoView.getActivity(), message)
                }

            }, getActivity()?.getDefaultProgressWatcher("Sending email"))
        } else {
            UserDataManager.sendEmailLoginInstruction(person?.id.safe(), object : BaseDataManager.DataManagerListener<String> {
                override fun onPrepare() {

                }

                override fun onResponse(response: String) {
                    DialogHelper.displayInfoDialog(this@AccountContactInfoView.getActivity(), UIHelper.getResourceString(context, R.string.message_emailed_login_instruction))
                }

                override fun onError(message: String) {
                    DialogHelper.displayWarningDialog(this@AccountContactInfoView.getActivity(), UIHelper.getResourceString(context, R.string.message_emailed_login_instruction_failed))
                }

            }, getActivity()!!.getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_waiting_sending_email)))
        }
    }

    /**
     * Acts only on the custom-field and address views; other views passed in are left alone.
     */
    override fun decorate(isHidden: Boolean, data: Account, view: View) {
        binding?.apply {
            if (view.id == R.id.ltCustomFieldPopupableView) {
                // The label comes from the team's accountCustomFieldLabel and is null when no team
                // is cached.
                val fieldLabel = if (CacheDataManager.getCurrentTeam() == null) null else CacheDataManager.getCurrentTeam()!!.firstTeam?.accountCustomFieldLabel
                ltCustomFieldPopupableView.setKey(fieldLabel)
                val customFieldValue = (view as KeyValuePopupableView).valueView.text.toString()
                // A shown value with an empty label hides the whole row. An empty value is still
                // set, but in the secondary text colour.
                if (hasDisplayedValue(ltCustomFieldPopupableView.valueView)) {
                    // hide the whole row when the label is empty
                    if (TextUtils.isEmpty(fieldLabel)) {
                        ltCustomFieldGroup.visibility = View.GONE
                    } else {
                        ltCustomFieldGroup.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(customFieldValue)) {
                            ltCustomFieldPopupableView.setValue(customFieldValue)
                        }
                    }
                } else {
                    ltCustomFieldPopupableView.setValue(customFieldValue)
                    ltCustomFieldPopupableView.valueView.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                }
            }
            if (view.id == R.id.ltAddressPopupableView) {
                ltAddressPopupableView.setKey(UIHelper.getResourceString(R.string.label_address))
                val valueItem = view as? KeyValuePopupableView
                // The address joins the rendered street value, city, state and zip with ", ", in
                // that order, leaving out the absent ones.
                val street = if (hasDisplayedValue(valueItem?.valueView)) valueItem?.valueView?.getTag(R.id.tag_data) as? String else null
                // Empty or blank parts are dropped. For example, street "A", city "B", state null
                // and zip "C" gives "A, B, C". The street is used only when the value view shows a
                // value.
                val address = listOf(street, data.detailInfo.city, data.detailInfo.state, data.detailInfo.zip).filter { !it.isNullOrBlank() }.joinToString(", ")
                // As with the custom field, a shown address is replaced only by a non-empty join,
                // while an empty one is set in the secondary colour.
                if (hasDisplayedValue(ltAddressPopupableView.valueView)) {
                    if (!TextUtils.isEmpty(address)) {
                        ltAddressPopupableView.setValue(address)
                    }
                } else {
                    ltAddressPopupableView.setValue(address)
                    ltAddressPopupableView.valueView.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                }
            }
        }
    }

    /**
     * The edit-account permission always allows editing. Without it, editing is allowed only on
     * the user's own account with the self-edit permission.
     */
    protected fun allowEditingStatus(): Boolean {
        val team = CacheDataManager.getCurrentTeam()
        val canEditElse = PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT")
        if (!canEditElse) {
            val canEditSelf = person != null && team != null && person != null && team.authorization.accountID == person.id && PermissionHelper.isAllow("ama_LOGGED_EDIT_SELF_ACCOUNT")
            if (!canEditSelf) {
                return false
            }
        }
        return true
    }

    /**
     * Counts the rows beyond the first, since the first always stays visible: 3 gives "+2", 1
     * gives "+0", and 0 gives "0".
     */
    protected open fun getMoreCountText(realCount: Int): String {
        if (realCount == 0) return "0"
        return "+${realCount - 1}"
    }

    /**
     * This view ignores titles.
     */
    override fun setTitle(title: String) {
    }

    /**
     * A no-op hook that show() calls after the status step; subclasses load billing here.
     */
    protected open fun loadBillingData(){

    }
    /**
     * The row appears only for SSO teams. It shows "Connected" in green or "Not Connected" in red,
     * depending on whether the account has an SE UUID.
     */
    private fun setSEConnectControlStatus(){
        val hasSEConnected = hasSEConnected()
        val UIHelperString = if (hasSEConnected) "Connected" else "Not Connected"
        val txtColor = if (hasSEConnected) R.color.primary_green_text else R.color.primary_red_text
        binding?.ltSEConnectedGroup?.show(CacheDataManager.teamHasSSOEnabled())
        binding?.txtSEConnected?.text = UIHelperString
        binding?.txtSEConnected?.setTextColor(UIHelper.getResourceColor(txtColor))

    }
    /**
     * False when the account has no detail or an empty SE UUID.
     */
    private fun hasSEConnected() : Boolean {
        return account.detailInfo != null && !TextUtils.isEmpty(account.detailInfo.getSEUUID())
    }

    /**
     * Requests a reset email for a one-item list holding this account and maps the returned job
     * code to a message, as sendEmailLoginInstruction does.
     */
    private fun sendPasswordResetEmailToAccounts() {
        UserDataManager.sendPasswordResetEmailToAccounts(listOf(account.id.toLong()), object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {

            }

            override fun onResponse(response: String) {

                val message = when (response) {
                    "EXECUTION_JOB_FAILED" -> "Send password reset email failed!"
                    "EXECUTION_JOB_DONE" -> "Send password reset email success. The reset password link will be sent to your email."
                    else -> "Send password reset email exception!"
                }

                DialogHelper.displayInfoDialog(this@AccountContactInfoView.getActivity(), message)
            }

            override fun onError(message: String) {
                DialogHelper.displayInfoDialog(this@AccountContactInfoView.getActivity(), message)
            }

        }, getActivity()?.getDefaultProgressWatcher("Sending email"))
    }

    /**
     * Uses the logged-in username and team alias, so the reset targets the current user, not the
     * shown account. A null response or one that is not successful gives the same warning.
     */
    private fun fakeForgotPassword() {
        UserDataManager.forgotPassword(CacheDataManager.getCurrentLoggedInUsername(), CacheDataManager.getCurrentLoggedInTeamAlias(),
                object : BaseDataManager.DataManagerListener<ForgotPasswordResponse> {
                    override fun onPrepare() {

                    }

                    override fun onResponse(response: ForgotPasswordResponse?) {
                        if (response == null) {
                            DialogHelper.displayWarningDialog(this@AccountContactInfoView.getActivity(), "Send forgot password request failed!")
                        } else {
                            if (response.isSuccess) {
                                DialogHelper.displayInfoDialog(this@AccountContactInfoView.getActivity(), "Send password reset email success. The reset password link will be sent to your email.")
                            } else {
                                DialogHelper.displayWarningDialog(this@AccountContactInfoView.getActivity(), "Send forgot password request failed!")
                            }
                        }
                    }

                    override fun onError(message: String) {
                        DialogHelper.displayWarningDialog(this@AccountContactInfoView.getActivity(), "Send forgot password request failed!\n$message")
                    }
                }, BaseActivity.getInstance()?.getDefaultProgressWatcher("Sending request")
        )
    }

    /**
     * Actions need the manage permission and the email icon tag set to true by showEmailInfo.
     * Before show() runs, that tag is not a Boolean.
     */
    protected open fun onEmailClicked(emailView: View?) {
        val isAllowCommunicate = isAllowCommunicateTo()
        if(isAllowCommunicate && (binding?.imgEmail?.tag as? Boolean).safe()) {
            showActionsInfoIfValid(emailView, emailView,
                    listOf(AMAConstant.KEY_ACTON_INFO_EMAIL_ACCOUNT))
        }
    }

    /**
     * Phone views only ever offer the call action.
     */
    protected open fun onPhoneNumberClicked(phoneView: View) {
        showActionsInfoIfValid(phoneView, phoneView,
                listOf(AMAConstant.KEY_ACTON_INFO_CALL))
    }

    /**
     * Call and copy are always offered. SMS is added when the team has SMS on, the manage
     * permission is held and the stored count is not 0. A missing tag reads as null, and null !=
     * 0, so it counts as having numbers.
     */
    protected open fun onSMSNumberClicked(smsView: View) {
        val isTeamSupportedAndAllowSms = OrgContextManager.isTeamEnableSms() && isAllowCommunicateTo()
        val hasSmsNumbers = (binding?.txtSMSCount?.getTag(R.id.tag_data) as? Int) != 0
        val actions = arrayListOf(AMAConstant.KEY_ACTON_INFO_CALL, AMAConstant.KEY_ACTON_INFO_COPY)
        if (isTeamSupportedAndAllowSms && hasSmsNumbers) {
            actions.add(AMAConstant.KEY_ACTON_INFO_SMS)
        }
        showActionsInfoIfValid(smsView, smsView, actions)
    }

    /**
     * Only the two SMS text ids can pass, and each also needs its account validity flag and a
     * shown value.
     */
    override fun isValidTxtSmsField(txtSms: View): Boolean {
        if (txtSms.id == R.id.txtSMS1 && account.detailInfo.isSms1Valid && hasDisplayedValue(txtSms)) {
            return true
        }
        if (txtSms.id == R.id.txtSMS2 && account.detailInfo.isSms2Valid && hasDisplayedValue(txtSms)) {
            return true
        }
        return false
    }

    protected fun isAllowCommunicateTo(): Boolean {
        return PermissionHelper.isAllow("ama_CAN_Manage_Accounts_Members")
    }

    /**
     * Only the account's own user may verify its postal SMS numbers.
     */
    protected fun isAllowToVerifyPostalSMS(): Boolean {
        return isMe()
    }

    /**
     * Whatever the validity, the ivSMS icon is removed in the UK org region.
     */
    override fun setStateColorView(view: View, isValid: Boolean) {
        // icons show their state through the selected state of their drawable
        if (view is ImageView) {
            view.isSelected = isValid
        } else {
            super.setStateColorView(view, isValid)
        }
        if (view.id == R.id.ivSMS) {
            UIHelper.setGoneView(view, OrgContextManager.isUKOrgRegion())
        }
    }

    /**
     * Extends the base listener with member events. Its base methods drive the waiting messages in
     * updateAccountStatus and resetPassword.
     */
    interface AccountContactInfoListener : BaseView.BaseViewListener {
        fun onMemberAnnualFeeChanged(member: Member, annualFeeDate: Date?)
        fun onMemberSelected(member: Member?)
    }
}
