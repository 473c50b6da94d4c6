/*
 * Builds and runs an editable contact form for one account on top of PersonInfoView.
 * inflateContentView inflates the binding once and wires clear icons, required-field labels, the
 * two carrier pickers, the keyboard focus chains and the email and SMS verification badges. show()
 * then fills every field from updatedAccount, seeds carrier1 and carrier2, sets badge states and
 * installs an avatar provider. readPersonInfo copies the fields back into an Account, with
 * optional validation, and saveUpdatedInfo and hasDataChanged build on it. carrier1 and carrier2
 * are shared by the pickers, the skip-SMS checkbox, validation and saving, so setCarriers in
 * show() must run before a picker can open.
 */
package com.elrafen.ama.account.edit

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.text.InputType
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.common.util.CollectionUtils
import com.elrafen.ama.AMAUtilities
import com.elrafen.ama.smsverification.SMSVerificationDialogBottomSheet
import com.elrafen.ama.smsverification.SMSVerificationDialogBottomSheet.Companion.AudienceType
import com.elrafen.ama.smsverification.SMSVerificationDialogBottomSheet.Companion.SMSFieldType
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.AccountContactEditViewBinding
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.managers.TeamFeatureModuleManager
import com.elrafen.core.views.setTapEnable
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.gomocomponents.viewext.OnConfirmKeyWatcher
import com.elrafen.gomocomponents.viewext.setTapEnable
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IMediaService
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Carrier
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.ui.widgets.ODBoundView
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView
import com.elrafen.ondeck.utilities.Utils

import org.greenrobot.eventbus.EventBus

import java.io.File

/**
 * Open, so subclasses can override setSEConnectControlStatus and setAllowEditText and reach the
 * same views through the protected binding.
 */
open class AccountContactEditView : PersonInfoView {
    /**
     * Stays null until inflateContentView assigns it, so any use of binding before inflation
     * throws at the !! in the getter.
     */
    private var _viewBinding: AccountContactEditViewBinding? = null
    protected val binding: AccountContactEditViewBinding get() = _viewBinding!!

    /**
     * Current carrier for the first SMS number, read by the picker, validation, saving and
     * hasDataChanged. A carrier with id 0 counts as "no carrier": the dropdown is shown unselected
     * and validation can reject it.
     */
    private var carrier1: Carrier? = null
    /**
     * Same role as carrier1, for the second SMS number.
     */
    private var carrier2: Carrier? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, person: Person?) : super(context, person)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Left empty, so any title passed in is ignored by this view.
     */
    override fun setTitle(title: String?) {
    }

    /**
     * Inflates the layout with attachToParent true, so its root is added under this view, and
     * returns that root. Every listener and label below depends on _viewBinding being set on the
     * first statement.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        _viewBinding = AccountContactEditViewBinding.inflate(inflater, this, true)

        // One listener is shared by all four email badges. Only a badge in the UNVERIFIED state
        // opens the resend dialog; tapping a verified badge does nothing.
        val clickListener = View.OnClickListener {
            val verifiedView = it as ODVerifiedStateView
            if (verifiedView.state == ODVerifiedStateView.State.UNVERIFIED) {
                onEmailVerified(verifiedView)
            }
        }

        binding.ltLoginEmailVerifiedState.setOnClickListener(clickListener)
        binding.ltEmail1VerifiedState.setOnClickListener(clickListener)
        binding.ltEmail2VerifiedState.setOnClickListener(clickListener)
        binding.ltEmail3VerifiedState.setOnClickListener(clickListener)

        // The shared SMS listener uses these tags to tell the two badges apart; any tag other than
        // "1" is treated as the second number. The tag text is also passed to
        // DialogHelper.verifySMS as the field identifier.
        binding.ltSMS1VerifiedState.tag = "1"
        binding.ltSMS2VerifiedState.tag = "2"

        // When the postal SMS service is enabled, a tap on either state opens the bottom sheet for
        // that number. Otherwise verified taps do nothing, and unverified taps open the confirm
        // dialog; OK there marks the badge through onSMSVerified.
        val clickListeners = object : ODVerifiedStateView.OnClickListener {
            override fun onVerifiedClick(v: View) {
                if (TeamFeatureModuleManager.isPostalSMSServiceEnabled) {
                    if (v.tag == "1") {
                        verifyPostalSMSNumber(SMSFieldType.SMS1, binding.txtSMS1.getRawValue())
                    } else {
                        verifyPostalSMSNumber(SMSFieldType.SMS2, binding.txtSMS2.getRawValue())
                    }
                }
            }

            override fun onUnverifiedClick(v: View) {
                if (TeamFeatureModuleManager.isPostalSMSServiceEnabled) {
                    if (v.tag == "1") {
                        verifyPostalSMSNumber(SMSFieldType.SMS1, binding.txtSMS1.getRawValue())
                    } else {
                        verifyPostalSMSNumber(SMSFieldType.SMS2, binding.txtSMS2.getRawValue())
                    }
                } else {
                    val tag = v.tag
                    // These casts require the hosting activity to be a FragmentActivity and
                    // updatedAccount to be a Person, otherwise Kotlin throws a ClassCastException.
                    DialogHelper.verifySMS(
                        activity as FragmentActivity,
                        updatedAccount as Person, tag?.toString() ?: "",
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onOKButtonClicked() {
                                onSMSVerified(v)
                            }

                            override fun onCancelButtonClicked() {
                            }
                        })
                }
            }
        }

        binding.ltSMS1VerifiedState.setOnClickListener(clickListeners)
        binding.ltSMS2VerifiedState.setOnClickListener(clickListeners)

        // makeClearableView only acts on EditText instances, so passing any other view here would
        // have no effect.
        this.makeClearableView(binding.txtFirstname)
        this.makeClearableView(binding.txtLoginEmail)
        this.makeClearableView(binding.txtEmail1)
        this.makeClearableView(binding.txtEmail2)
        this.makeClearableView(binding.txtEmail3)
        this.makeClearableView(binding.txtSMS1)
        this.makeClearableView(binding.txtAddress)
        this.makeClearableView(binding.txtAddress2)
        this.makeClearableView(binding.txtHomePhone)
        this.makeClearableView(binding.txtLastname)
        this.makeClearableView(binding.txtSMS2)
        this.makeClearableView(binding.txtCity)
        this.makeClearableView(binding.txtState)
        this.makeClearableView(binding.txtZip)
        this.makeClearableView(binding.txtWorkPhone)

        //make Notes: label is emphasized
        val notesLbl = resources.getString(R.string.label_notes_short)
        val mandatorySymbolSbl = "*"
        // The notes label string must contain an asterisk. Only its first occurrence is colored
        // red, for example "Notes*:" gets a one-character span on the "*".
        val mandatorySymbolIndex = notesLbl.indexOf(mandatorySymbolSbl)
        val sb = SpannableString(notesLbl)
        sb.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red_text)),
            mandatorySymbolIndex, mandatorySymbolIndex + 1, 0
        )
        // LinkMovementMethod lets any clickable spans in the label react to taps. The same setup
        // is repeated below for each required-field label built by getRequiredLabel.
        binding.lblNotes.movementMethod = LinkMovementMethod.getInstance()
        binding.lblNotes.setText(sb, TextView.BufferType.SPANNABLE)

        //make label firstname emphasized
        binding.lblFirstname.movementMethod = LinkMovementMethod.getInstance()
        binding.lblFirstname.setText(
            getRequiredLabel(resources.getString(R.string.label_first_name_required)),
            TextView.BufferType.SPANNABLE
        )

        //make label lastname emphasized
        binding.lblLastname.movementMethod = LinkMovementMethod.getInstance()
        binding.lblLastname.setText(
            getRequiredLabel(resources.getString(R.string.label_last_name_required)),
            TextView.BufferType.SPANNABLE
        )

        //make label login email emphasized
        binding.lblLoginEmail.movementMethod = LinkMovementMethod.getInstance()
        binding.lblLoginEmail.setText(
            getRequiredLabel(resources.getString(R.string.label_login_email_required)),
            TextView.BufferType.SPANNABLE
        )

        // When client module data marks the SMS carrier as required, the SMS1 and carrier labels
        // get the required styling and the skip checkbox appears. Otherwise they get plain labels
        // and the checkbox is GONE, which also keeps it unchecked in show().
        if (UserDataManager.getClientModuleData()?.isSmsCarrierRequired.safe()) {
            //make label sms emphasized
            binding.lbSms1.movementMethod = LinkMovementMethod.getInstance()
            binding.lbSms1.setText(
                getRequiredLabel(UIHelper.getResourceString(R.string.label_sms1_required)),
                TextView.BufferType.SPANNABLE
            )

            binding.ltCarrier1.movementMethod = LinkMovementMethod.getInstance()
            binding.ltCarrier1.setText(
                getRequiredLabel(resources.getString(R.string.label_carrier_required)),
                TextView.BufferType.SPANNABLE
            )

            binding.chkSkipSmsRequired.visibility = View.VISIBLE
        } else {
            binding.lbSms1.text = UIHelper.getResourceString(R.string.label_sms1)
            binding.ltCarrier1.text = resources.getString(R.string.label_carrier)
            binding.chkSkipSmsRequired.visibility = View.GONE
        }

        // The second SMS label is always the plain one, whatever the carrier setting.
        binding.lbSms2.text = UIHelper.getResourceString(R.string.label_sms2)

        //make label address emphasized
        binding.lblAddress.movementMethod = LinkMovementMethod.getInstance()
        binding.lblAddress.setText(
            getRequiredLabel(resources.getString(R.string.label_address_required)),
            TextView.BufferType.SPANNABLE
        )

        // The second address row is shown only for the UK org region. show(), the focus chain
        // below and readPersonInfo all read txtAddress2.visibility, so it must be set here first.
        val addressVisibility = if (OrgContextManager.isUKOrgRegion()) View.VISIBLE else View.GONE
        binding.lblAddress2.visibility = addressVisibility
        binding.txtAddress2.visibility = addressVisibility

        //make label city emphasized
        binding.lblCity.movementMethod = LinkMovementMethod.getInstance()
        binding.lblCity.setText(
            getRequiredLabel(resources.getString(R.string.label_city_required)),
            TextView.BufferType.SPANNABLE
        )

        //make label state emphasized
        binding.lblState.movementMethod = LinkMovementMethod.getInstance()
        binding.lblState.setText(
            getRequiredLabel(UIHelper.getResourceString(R.string.label_state_required)),
            TextView.BufferType.SPANNABLE
        )

        //make label zip emphasized
        binding.lblZip.movementMethod = LinkMovementMethod.getInstance()
        binding.lblZip.setText(
            getRequiredLabel(UIHelper.getResourceString(R.string.label_zip_required)),
            TextView.BufferType.SPANNABLE
        )

        //make label Home Phone emphasized
        binding.lblHomePhone.movementMethod = LinkMovementMethod.getInstance()
        binding.lblHomePhone.setText(
            getRequiredLabel(UIHelper.getResourceString(R.string.label_home_phone_required)),
            TextView.BufferType.SPANNABLE
        )

        // The picker opens only when the carrier cache returns a list and carrier1 has already
        // been seeded by setCarriers; before show() runs, a tap does nothing. The dialog
        // preselects carrier1 and binds each row's title to the carrier name.
        binding.btnCarrier1.setOnClickListener {
            if (CacheDataManager.getCarriers() != null && carrier1 != null)
                GuiUtil.showExclusiveSelection(
                    context,
                    UIHelper.getResourceString(R.string.label_select_phone_carrier),
                    CacheDataManager.getCarriers(),
                    carrier1,
                    UIHelper.getResourceString(R.string.label_done),
                    UIHelper.getResourceString(R.string.label_cancel),
                    { itemView, _, item, _ ->
                        (itemView?.findViewById<View>(R.id.titleTextView) as TextView).text =
                            (item as Carrier?)?.name
                    }) { which, selectedItems ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Only Done with a non-null first selection replaces carrier1; Cancel
                        // leaves it unchanged. The button tag is not updated here, so
                        // hasDataChanged later sees the new name differ from the tag set in
                        // setCarriers.
                        if (selectedItems?.get(0) != null) {
                            carrier1 = selectedItems.firstOrNull()
                            binding.btnCarrier1.let {
                                setDropdownText(
                                    it,
                                    carrier1?.name,
                                    carrier1?.id != 0
                                )
                            }
                        }
                    }
                    false
                }
        }

        // Mirrors the carrier1 picker for carrier2 and btnCarrier2, with the same precondition
        // that carrier2 was seeded by setCarriers.
        binding.btnCarrier2.setOnClickListener {
            if (CacheDataManager.getCarriers() != null && carrier2 != null)
                GuiUtil.showExclusiveSelection(
                    context,
                    UIHelper.getResourceString(R.string.label_select_phone_carrier),
                    CacheDataManager.getCarriers(),
                    carrier2,
                    UIHelper.getResourceString(R.string.label_done),
                    UIHelper.getResourceString(R.string.label_cancel),
                    { itemView, _, item, _ ->
                        (itemView?.findViewById<View>(R.id.titleTextView) as TextView).text =
                            (item as Carrier?)?.name
                    }) { which, selectedItems ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (selectedItems?.get(0) != null) {
                            carrier2 = selectedItems.firstOrNull()
                            binding.btnCarrier2.let {
                                setDropdownText(
                                    it,
                                    carrier2?.name,
                                    carrier2?.id != 0
                                )
                            }
                        }
                    }
                    false
                }
        }

        //first text
        listOf(
            binding.txtFirstname,
            binding.txtLastname,
            binding.txtLoginEmail,
            binding.txtEmail1,
            binding.txtEmail2,
            binding.txtEmail3,
            binding.txtSMS1,
            binding.txtSMS2,
            binding.txtAddress
        ).forEachIndexed { i, editText ->
            editText.setOnEditorActionListener(OnConfirmKeyWatcher {
                // Pressing the confirm key in entry i moves focus to entry i+1. For example, i=0
                // (first name) focuses index 1 (last name), while i=8 (address) gives index 9,
                // which is not below the size 9, so nothing moves.
                val index = i + 1
                if (index < listOf(
                        binding.txtFirstname,
                        binding.txtLastname,
                        binding.txtLoginEmail,
                        binding.txtEmail1,
                        binding.txtEmail2,
                        binding.txtEmail3,
                        binding.txtSMS1,
                        binding.txtSMS2,
                        binding.txtAddress
                    ).size
                )
                    listOf(
                        binding.txtFirstname,
                        binding.txtLastname,
                        binding.txtLoginEmail,
                        binding.txtEmail1,
                        binding.txtEmail2,
                        binding.txtEmail3,
                        binding.txtSMS1,
                        binding.txtSMS2,
                        binding.txtAddress
                    )[index].requestFocus()
            })
        }

        //then city edit
        when (binding.txtAddress2.visibility) {
            // setOnEditorActionListener replaces the address listener set by the loop above. With
            // the second address row visible, the chain becomes address to address2 to city;
            // otherwise it goes address straight to city.
            View.VISIBLE -> {
                binding.txtAddress.setOnEditorActionListener(OnConfirmKeyWatcher {
                    binding.txtAddress2.requestFocus()
                })
                binding.txtAddress2.setOnEditorActionListener(OnConfirmKeyWatcher {
                    binding.txtCity.requestFocus()
                })
            }

            else -> {
                binding.txtAddress.setOnEditorActionListener(OnConfirmKeyWatcher {
                    binding.txtCity.requestFocus()
                })
            }
        }
        listOf(
            binding.txtCity,
            binding.txtState,
            binding.txtZip,
            binding.txtHomePhone,
            binding.txtWorkPhone,
            binding.customFieldEditText
        ).forEachIndexed { i, editText ->
            editText.setOnEditorActionListener(OnConfirmKeyWatcher {
                // Second chain: city, state, zip, home phone, work phone, custom field. The custom
                // field at i=5 gives index 6, which equals the size, so confirm there moves focus
                // nowhere.
                val index = i + 1
                if (index < listOf(
                        binding.txtCity,
                        binding.txtState,
                        binding.txtZip,
                        binding.txtHomePhone,
                        binding.txtWorkPhone,
                        binding.customFieldEditText
                    ).size
                )
                    listOf(
                        binding.txtCity,
                        binding.txtState,
                        binding.txtZip,
                        binding.txtHomePhone,
                        binding.txtWorkPhone,
                        binding.customFieldEditText
                    )[index].requestFocus()
            })
        }

        // Both carrier groups are hidden in the UK org region or when the postal SMS service is
        // enabled; the two lines compute the same condition.
        val visibility = if (OrgContextManager.isUKOrgRegion() || TeamFeatureModuleManager.isPostalSMSServiceEnabled) View.GONE else View.VISIBLE
        binding.ltCarrierGroup1.visibility = visibility
        binding.ltCarrierGroup2.visibility = if (OrgContextManager.isUKOrgRegion() || TeamFeatureModuleManager.isPostalSMSServiceEnabled) View.GONE else View.VISIBLE

        // Restyles the avatar before initUIComponents runs, so that hook sees the final avatar
        // view tree.
        customStyleAvatarView(binding.accountAvatarView)

        // Called last, with the fully wired root.
        initUIComponents(binding.root as ViewGroup)

        return binding.root
    }

    /**
     * Empty and not open, so as written it has no effect when called from inflateContentView.
     */
    protected fun initUIComponents(viewGroup: ViewGroup) {}

    /**
     * Uses updatedAccount as the receiver, which may be null. Carriers and the custom-field label
     * are set either way. Without an account or detailInfo, only the SMS badges are hidden and
     * every other field keeps its current content.
     */
    override fun show() {

        with(updatedAccount) {
            // Runs first because the SMS1 badge logic below reads carrier1.
            setCarriers(this)

            val currentTeam = CacheDataManager.getCurrentTeam()
            val team = currentTeam?.firstTeam
            val customFieldLabel = team?.accountCustomFieldLabel
            // An empty label from the current team's first team hides both the custom label and
            // its input. The input is only made visible again inside the account branch below.
            if (TextUtils.isEmpty(customFieldLabel)) {
                binding.customFieldEditText.visibility = View.GONE
                binding.customFieldLabel.visibility = View.GONE
            } else {
                binding.customFieldLabel.visibility = View.VISIBLE
                // Appends a colon to the team's label text, for example "Badge" becomes "Badge:".
                binding.customFieldLabel.text = String.format("%s:", customFieldLabel)
            }
            if (this == null || this.detailInfo == null) {
                with(binding) {
                    ltSMS1VerifiedState.visibility = View.GONE
                    ltSMS2VerifiedState.visibility = View.GONE
                }
            } else {
                // The same pixel size is used for width and height when building the server avatar
                // URL.
                val avatarSize = resources.getDimensionPixelSize(R.dimen.account_avatar_size)
                binding.accountAvatarView.setAvatarProvider(object : AvatarImageGroupView.LazyAvatarProvider {
                    // Builds the server URL from the account id and size. While a new person is
                    // being created and the Account already holds a local file path, that path is
                    // returned instead.
                    override fun avatarUrl(): String {
                        var ret = AvatarImageGroupView.getAvatarUrlById(
                            avatarSize,
                            avatarSize,
                            this@with.id,
                            true
                        )
                        //set the avatar after the new account was created
                        val acc = person as? Account
                        if (isCreatePerson() && acc != null && acc.localAvatarFile != null)
                            ret = acc.localAvatarFile
                        return ret
                    }

                    // In create mode nothing is uploaded: the file path is stored on
                    // updatedAccount and on person, and doExtraAfterAccountCreated hands it to the
                    // avatar view once the account exists. In edit mode the file goes to
                    // IMediaService and the server URL is returned.
                    override fun uploadAvatar(newAvatar: File): String {
                        if (isCreatePerson()) {
                            this@with.localAvatarFile = newAvatar.absolutePath
                            (person as? Account)?.let {
                                it.localAvatarFile = newAvatar.absolutePath
                            }
                            return newAvatar.absolutePath
                        } else {
                            val account = person as Account
                            ServiceFactory.get(IMediaService::class.java).uploadAccountAvatar(account.id, newAvatar)
                            return this.avatarUrl()
                        }
                    }

                    // No original bitmap is offered to the avatar view.
                    override fun originalBitmap(): Uri? {
                        return null
                    }

                    // For an unsaved account (id 0 or below) that has a local file, only that file
                    // is deleted. Otherwise the server avatar for the id is deleted; the cast
                    // requires person to be an Account.
                    override fun removeAvatar() {
                        val localAcc = person as Account
                        if (this@with.id <= 0 && !TextUtils.isEmpty(localAcc.localAvatarFile)) {
                            File(localAcc.localAvatarFile).delete()
                        } else {
                            ServiceFactory.get(IMediaService::class.java).deleteAccountAvatar(this@with.id)
                        }
                    }
                })
                binding.accountAvatarView.setRelatedId(updatedAccount.id)

                val inputtedInfo = updatedAccount.detailInfo
                // Only shown when the team defines a label. A label that matches the number regex
                // resource switches the input to the phone keypad before the stored value is set.
                if (!TextUtils.isEmpty(customFieldLabel)) {
                    binding.customFieldEditText.visibility = View.VISIBLE
                    if (CommonUtil.matchStringWithRegex(
                            UIHelper.getResourceString(R.string.label_custom_fld_number_regex),
                            customFieldLabel
                        )
                    )
                        binding.customFieldEditText.inputType = InputType.TYPE_CLASS_PHONE
                    binding.customFieldEditText.setValue(inputtedInfo.customField)
                }
                binding.txtFirstname.setValue(this.firstName)
                binding.txtLastname.setValue(this.lastName)
                binding.txtLoginEmail.setValue(this.detailInfo.email)
                binding.txtEmail1.setValue(inputtedInfo.alternateEmail1)
                binding.txtEmail2.setValue(inputtedInfo.alternateEmail2)
                binding.txtEmail3.setValue(inputtedInfo.alternateEmail3)
                binding.txtSMS1.setValue(inputtedInfo.sms1, true)
                binding.txtSMS2.setValue(inputtedInfo.sms2, true)
                binding.txtAddress.setValue(this.detailInfo.address)
                // The second address is loaded only for the UK org region; elsewhere it is cleared
                // to match the hidden row.
                if (OrgContextManager.isUKOrgRegion()) {
                    binding.txtAddress2.setValue(this.address2)
                } else {
                    binding.txtAddress2.setValue("")
                }
                binding.txtCity.setValue(this.detailInfo.city)
                binding.txtState.setValue(this.detailInfo.state)
                binding.txtZip.setValue(this.detailInfo.zip)
                binding.txtHomePhone.setValue(this.detailInfo.phoneHome, true)
                binding.txtWorkPhone.setValue(this.detailInfo.phoneWork, true)


                // Each email badge is shown only when the viewer may verify email and that address
                // is not blank. The state is set only for shown badges: VERIFIED when the matching
                // valid flag is true, otherwise UNVERIFIED.
                binding.ltLoginEmailVerifiedState.show(
                    canVerifyEmail() && inputtedInfo.email.safe().isNotBlank()
                )
                if (binding.ltLoginEmailVerifiedState.visibility != View.GONE) {
                    binding.ltLoginEmailVerifiedState.changeState(
                        if (inputtedInfo.isEmailValid.safe())
                            ODVerifiedStateView.State.VERIFIED
                        else
                            ODVerifiedStateView.State.UNVERIFIED
                    )
                }

                binding.ltEmail1VerifiedState.show(
                    canVerifyEmail() && inputtedInfo.alternateEmail1.safe().isNotBlank()
                )
                if (binding.ltEmail1VerifiedState.visibility != View.GONE) {
                    binding.ltEmail1VerifiedState.changeState(
                        if (inputtedInfo.isAlternateEmail1Valid.safe())
                            ODVerifiedStateView.State.VERIFIED
                        else
                            ODVerifiedStateView.State.UNVERIFIED
                    )
                }

                binding.ltEmail2VerifiedState.show(
                    canVerifyEmail() && inputtedInfo.alternateEmail2.safe().isNotBlank()
                )
                if (binding.ltEmail2VerifiedState.visibility != View.GONE) {
                    binding.ltEmail2VerifiedState.changeState(
                        if (inputtedInfo.isAlternateEmail2Valid.safe())
                            ODVerifiedStateView.State.VERIFIED
                        else
                            ODVerifiedStateView.State.UNVERIFIED
                    )
                }
                binding.ltEmail3VerifiedState.show(
                    canVerifyEmail() && inputtedInfo.alternateEmail3.safe().isNotBlank()
                )
                if (binding.ltEmail3VerifiedState.visibility != View.GONE) {
                    binding.ltEmail3VerifiedState.changeState(
                        if (inputtedInfo.isAlternateEmail3Valid.safe())
                            ODVerifiedStateView.State.VERIFIED
                        else
                            ODVerifiedStateView.State.UNVERIFIED
                    )
                }

                // Each SMS badge starts visible. With permission, a non-empty number and its valid
                // flag set, it becomes VERIFIED. With permission and a number that passes
                // checkPhoneNumber, it stays in its current state, except for SMS1 when carrier1
                // has id 0 and the carrier check is active, which hides it. Any other case hides
                // it.
                val visibility = View.VISIBLE
                binding.ltSMS1VerifiedState.visibility = visibility
                val havePermissionToVerifySMS = havePermissionToVerifySMS()
                when {
                    (havePermissionToVerifySMS && !TextUtils.isEmpty(inputtedInfo.sms1) && inputtedInfo.isSms1Valid.safe()) -> {
                        binding.ltSMS1VerifiedState.changeState(ODVerifiedStateView.State.VERIFIED)
                    }

                    havePermissionToVerifySMS && Utils.checkPhoneNumber(inputtedInfo.sms1) -> {
                        if (carrier1?.id == 0 && AMAUtilities.shouldCheckSMSCarrier()) {
                            binding.ltSMS1VerifiedState.visibility = View.GONE
                        }
                    }

                    else -> {
                        binding.ltSMS1VerifiedState.visibility = View.GONE
                    }
                }

                // Toggling the checkbox immediately locks or unlocks the SMS inputs and carrier
                // buttons.
                binding.chkSkipSmsRequired.setOnClickListener {
                    updateSkipSmsRequired(binding.chkSkipSmsRequired.isChecked)
                }

                // Starts checked only when carriers are required and the account had skip
                // selected. Because this runs between the two badge blocks, a carrier reset done
                // here is already reflected in btnCarrier2's text, which the SMS2 check below
                // reads.
                binding.chkSkipSmsRequired.isChecked =
                    UserDataManager.getClientModuleData()?.isSmsCarrierRequired.safe() &&
                            inputtedInfo.isSkipSmsSelected.safe()
                updateSkipSmsRequired(binding.chkSkipSmsRequired.isChecked)

                // Same three cases as SMS1, but the carrier test compares btnCarrier2's text with
                // "none", ignoring case, instead of the carrier id.
                binding.ltSMS2VerifiedState.visibility = visibility
                when {
                    (havePermissionToVerifySMS && !TextUtils.isEmpty(inputtedInfo.sms2) && inputtedInfo.isSms2Valid.safe()) -> {
                        binding.ltSMS2VerifiedState.changeState(ODVerifiedStateView.State.VERIFIED)
                    }

                    havePermissionToVerifySMS && Utils.checkPhoneNumber(inputtedInfo.sms2) -> {
                        if (binding.btnCarrier2.text.equals(
                                "none",
                                true
                            ) && AMAUtilities.shouldCheckSMSCarrier()
                        ) {
                            binding.ltSMS2VerifiedState.visibility = View.GONE
                        }
                    }

                    else -> {
                        binding.ltSMS2VerifiedState.visibility = View.GONE
                    }
                }

                // Each input is paired with its badge and the value loaded from the account. This
                // runs after the badge states above are settled.
                setVerifyingLabelToInputChanged(
                    binding.txtLoginEmail, binding.ltLoginEmailVerifiedState,
                    inputtedInfo.email
                )
                setVerifyingLabelToInputChanged(
                    binding.txtEmail1,
                    binding.ltEmail1VerifiedState,
                    inputtedInfo.alternateEmail1
                )
                setVerifyingLabelToInputChanged(
                    binding.txtEmail2,
                    binding.ltEmail2VerifiedState,
                    inputtedInfo.alternateEmail2
                )
                setVerifyingLabelToInputChanged(
                    binding.txtEmail3,
                    binding.ltEmail3VerifiedState,
                    inputtedInfo.alternateEmail3
                )
                setVerifyingLabelToInputChanged(
                    binding.txtSMS1,
                    binding.ltSMS1VerifiedState,
                    inputtedInfo.sms1
                )
                setVerifyingLabelToInputChanged(
                    binding.txtSMS2,
                    binding.ltSMS2VerifiedState,
                    inputtedInfo.sms2
                )

                // Runs last so the edit locks and the connected label see the fully loaded fields;
                // subclasses may override it.
                setSEConnectControlStatus()
            }
        }
    }

    /**
     * Both carriers default to the first cached carrier. A carrier id in detailInfo overrides the
     * default only when getCarrierById finds it, so an unknown id keeps the first carrier. Each
     * button's tag records the starting name for hasDataChanged.
     */
    private fun setCarriers(account: Account?) {
        carrier1 = CacheDataManager.getCarriers()?.get(0)
        carrier2 = CacheDataManager.getCarriers()?.get(0)
        account?.detailInfo?.let {
            carrier1 = CacheDataManager.getCarrierById(
                it.sms1Carrier,
            ) ?: carrier1
            carrier2 = CacheDataManager.getCarrierById(
                it.sms2Carrier,
            ) ?: carrier2
        }
        binding.btnCarrier1.let {
            it.tag = carrier1?.name
            setDropdownText(
                it,
                carrier1?.name,
                carrier1?.id != 0
            )
        }
        binding.btnCarrier2.let {
            it.tag = carrier2?.name
            setDropdownText(
                it,
                carrier2?.name,
                carrier2?.id != 0
            )
        }
    }


    /**
     * Ignores views that are not ODVerifiedStateView. It marks the badge VERIFIED and sets the
     * general valid-SMS flag on both updatedAccount and the logged-in copy returned by
     * UserDataManager for the same id. The per-number flag is chosen by comparing the view with
     * the two SMS badges by identity.
     */
    internal fun onSMSVerified(view: View) {
        val odView = view as? ODVerifiedStateView ?: return
        odView.changeState(ODVerifiedStateView.State.VERIFIED)
        updatedAccount?.also {
            val inputtedInfo = it.detailInfo
            if (inputtedInfo != null) {
                val loginAccount = UserDataManager.getLoggedAccountById(it.id.safe())
                val loginInfo = loginAccount?.detailInfo
                it.setValidSMS(true)
                loginAccount?.setValidSMS(true)

                if (binding.ltSMS1VerifiedState == view) {
                    inputtedInfo.isSms1Valid = true
                    loginInfo?.isSms1Valid = true
                } else if (binding.ltSMS2VerifiedState == view) {
                    inputtedInfo.isSms2Valid = true
                    loginInfo?.isSms2Valid = true
                }
            }
        }
    }

    /**
     * Skipping disables taps on both SMS inputs and carrier buttons and dims the inputs to half
     * opacity. Unchecking restores taps and opacity but does not bring back numbers that were
     * cleared.
     */
    private fun updateSkipSmsRequired(skipped: Boolean) {
        binding.txtSMS1.setTapEnable(!skipped)
        binding.btnCarrier1.setTapEnable(!skipped)
        binding.txtSMS2.setTapEnable(!skipped)
        binding.btnCarrier2.setTapEnable(!skipped)
        if (skipped) {
            binding.txtSMS1.alpha = 0.5f
            binding.txtSMS2.alpha = 0.5f
        } else {
            binding.txtSMS1.alpha = 1f
            binding.txtSMS2.alpha = 1f
        }

        //reset data
        if (skipped) {
            // Clears both numbers. Each carrier resets to the carrier with id 0 when the cache has
            // one, otherwise to the first cached carrier, and both buttons are redrawn from that
            // shared value.
            binding.txtSMS1.setValue(null, false)
            binding.txtSMS2.setValue(null, false)
            if (!CollectionUtils.isEmpty(CacheDataManager.getCarriers())) {
                //get default carrier
                carrier1 = CacheDataManager.getCarriers()?.get(0)
                val noCarrier = CacheDataManager.getCarrierById(0)
                if (noCarrier != null) {
                    carrier1 = noCarrier
                }
                carrier2 = carrier1
                //reset status
                binding.btnCarrier1.let {
                    setDropdownText(
                        it,
                        carrier1?.name,
                        carrier1?.id != 0
                    )
                }
                binding.btnCarrier2.let {
                    setDropdownText(
                        it,
                        carrier2?.name,
                        carrier2?.id != 0
                    )
                }
            }
        }
    }

    /**
     * Null text is passed through safe() before being shown; selected drives the button's selected
     * look, which callers set false for the id 0 carrier.
     */
    private fun setDropdownText(
        dropdown: GMLeftRightIconButton,
        text: String?,
        selected: Boolean
    ) {
        dropdown.text = text.safe()
        dropdown.isSelected = selected
    }

    /**
     * Copies the form into the account without validation.
     */
    override fun readPersonInfo(account: Account): Boolean {
        return this.readPersonInfo(account, false)
    }

    /**
     * Validates first and returns false on the first problem, leaving the account unchanged.
     */
    override fun readValidPersonInfo(account: Account): Boolean {
        return this.readPersonInfo(account, true)
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a warning dialog, for example
     * an empty first name shows the first-name message and returns false before anything is
     * written. Without checkValid, or once every check passes, all fields are copied and true is
     * returned.
     */
    private fun readPersonInfo(person: Account, checkValid: Boolean): Boolean {
        // The home phone input feeds cellPhone, which is required and must pass checkPhoneNumber
        // during validation.
        val cellPhone = binding.txtHomePhone.getRawValue()
        val workPhone = binding.txtWorkPhone.getRawValue()

        //account validation
        if (checkValid) {
            if (TextUtils.isEmpty(binding.txtFirstname.text.toString())) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_firstname_required)
                )
                return false
            }

            //validate for lastname
            if (TextUtils.isEmpty(binding.txtLastname.text.toString())) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_lastname_required)
                )
                return false
            }

            //validate for email & username
            if (TextUtils.isEmpty(binding.txtLoginEmail.text.toString())) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_login_email_required)
                )
                return false
            } else if (!Utils.checkEmail(binding.txtLoginEmail.text.toString())) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_invalid_email)
                )
                return false
            }
            // Alternate emails are optional; each one is checked only when it is non-empty.
            if (!TextUtils.isEmpty(binding.txtEmail1.text.toString()) && !Utils.checkEmail(
                    binding.txtEmail1.text.toString()
                )
            ) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_invalid_email)
                )
                return false
            }
            if (!TextUtils.isEmpty(binding.txtEmail2.text.toString()) && !Utils.checkEmail(
                    binding.txtEmail2.text.toString()
                )
            ) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_invalid_email)
                )
                return false
            }
            if (!TextUtils.isEmpty(binding.txtEmail3.text.toString()) && !Utils.checkEmail(
                    binding.txtEmail3.text.toString()
                )
            ) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_invalid_email)
                )
                return false
            }
            // The first SMS number is optional but must be a valid phone number when given.
            val sms1 = binding.txtSMS1.getRawValue()
            if (!TextUtils.isEmpty(sms1) && !Utils.checkPhoneNumber(sms1)) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_invalid_phone_number)
                )
                return false
            }
            // A carrier is demanded for a non-empty first SMS number only when the carrier check
            // is active and the region is not UK; a null carrier1 or one with id 0 both fail.
            if (AMAUtilities.shouldCheckSMSCarrier() && !TextUtils.isEmpty(sms1) && (carrier1 == null || carrier1?.id == 0) && !OrgContextManager.isUKOrgRegion()) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_carrier_required)
                )
                return false
            }

            val sms2 = binding.txtSMS2.getRawValue()
            if (!TextUtils.isEmpty(sms2) && !Utils.checkPhoneNumber(sms2)) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_invalid_phone_number)
                )
                return false
            }
            // For the second number only a carrier with id 0 blocks; a null carrier2 passes this
            // check.
            if (AMAUtilities.shouldCheckSMSCarrier() && !TextUtils.isEmpty(sms2) && carrier2?.id == 0 && !OrgContextManager.isUKOrgRegion()) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_carrier_required)
                )
                return false
            }

            //make sure everything is validated
            if (TextUtils.isEmpty(binding.txtAddress.text.toString())) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_address_required)
                )
                return false
            }
            if (TextUtils.isEmpty(binding.txtAddress.text.toString())) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_address_required)
                )
                return false
            }
            if (TextUtils.isEmpty(binding.txtCity.text.toString())) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_city_required)
                )
                return false
            }
            if (TextUtils.isEmpty(binding.txtState.text.toString())) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_state_required)
                )
                return false
            }
            if (TextUtils.isEmpty(binding.txtZip.text.toString())) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_zip_required)
                )
                return false
            }
            if (TextUtils.isEmpty(cellPhone)) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_home_phone_required)
                )
                return false
            }
            if (!Utils.checkPhoneNumber(cellPhone)) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_invalid_phone_number)
                )
                return false
            }

            // The work phone is optional, but when filled it must pass checkPhoneNumber.
            if (!TextUtils.isEmpty(workPhone) && !Utils.checkPhoneNumber(workPhone)) {
                DialogHelper.displayWarningDialog(
                    activity,
                    resources.getString(R.string.message_invalid_phone_number)
                )
                return false
            }
        }
        // First and last names are written to both the account and its detailInfo. SMS numbers are
        // saved through getTextValue and phones through getFormattedValue, while validation read
        // them through getRawValue.
        person.firstName = binding.txtFirstname.text.toString()
        person.detailInfo.firstName = binding.txtFirstname.text.toString()
        person.lastName = binding.txtLastname.text.toString()
        person.detailInfo.lastName = binding.txtLastname.text.toString()
        person.detailInfo.email = binding.txtLoginEmail.text.toString()
        person.detailInfo.alternateEmail1 = binding.txtEmail1.text.toString()
        person.detailInfo.alternateEmail2 = binding.txtEmail2.text.toString()
        person.detailInfo.alternateEmail3 = binding.txtEmail3.text.toString()
        person.detailInfo.alternateEmail1 = binding.txtEmail1.text.toString()
        person.detailInfo.alternateEmail2 = binding.txtEmail2.text.toString()
        person.detailInfo.alternateEmail3 = binding.txtEmail3.text.toString()
        person.detailInfo.isSkipSmsSelected = binding.chkSkipSmsRequired.isChecked
        person.detailInfo.sms1 = binding.txtSMS1.getTextValue()
        person.detailInfo.sms2 = binding.txtSMS2.getTextValue()
        person.detailInfo.address = binding.txtAddress.text.toString()
        // The second address is saved trimmed only while its row is visible; otherwise it is
        // stored as empty.
        if (binding.txtAddress2.visibility == View.VISIBLE) {
            person.detailInfo.address2 = binding.txtAddress2.text.toString().trim()
        } else {
            person.detailInfo.address2 = ""
        }
        person.detailInfo.city = binding.txtCity.text.toString()
        person.detailInfo.state = binding.txtState.text.toString()
        person.detailInfo.zip = binding.txtZip.text.toString()
        person.detailInfo.phoneHome = binding.txtHomePhone.getFormattedValue()
        person.detailInfo.phoneWork = binding.txtWorkPhone.getFormattedValue()

        // A null carrier leaves the stored carrier id as it was instead of overwriting it.
        if (carrier1 != null) person.detailInfo.sms1Carrier = carrier1?.id.safe()
        if (carrier2 != null) person.detailInfo.sms2Carrier = carrier2?.id.safe()

        // The custom field is saved trimmed only while its input is visible, otherwise it is
        // stored as empty.
        if (binding.customFieldEditText.visibility == View.VISIBLE) {
            person.detailInfo.customField = binding.customFieldEditText.text.toString().trim()
        } else {
            person.detailInfo.customField = ""
        }
        return true
    }

    /**
     * Stores the avatar view's current URL on updatedAccount when this view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updatedAccount?.localAvatarFile = binding.accountAvatarView.currentUrl
    }

    /**
     * Does nothing without an account. On the first call updatedAccount becomes the same object as
     * account, so the unvalidated read below writes straight into it.
     */
    override fun saveUpdatedInfo() {
        val account: Account = this.account ?: return
        if (updatedAccount == null) updatedAccount = account
        readPersonInfo(updatedAccount!!, false)
    }

    /**
     * After creation, the avatar view is bound to the new id, and a local avatar file that still
     * exists is passed to performSave, finishing the deferred step from uploadAvatar.
     */
    override fun doExtraAfterAccountCreated(account: Account?) {
        account?.also {
            binding.accountAvatarView.setRelatedId(it.id)
            if (!TextUtils.isEmpty(it.localAvatarFile)) {
                val localFile = File(it.localAvatarFile)
                if (localFile.exists()) binding.accountAvatarView.performSave(localFile)
            }
        }
    }

    /**
     * Any input reporting hasChanged wins first. Otherwise a carrier counts as changed when its
     * current name differs from the button tag set by setCarriers and the carrier check is active;
     * for example, picking "B" after loading "A" returns true.
     */
    override fun hasDataChanged(): Boolean {
        if (binding.txtAddress.hasChanged() || binding.txtAddress2.hasChanged() || binding.txtCity.hasChanged() || binding.txtEmail1.hasChanged() || binding.txtEmail2.hasChanged() || binding.txtEmail3.hasChanged() || binding.txtFirstname.hasChanged() || binding.txtHomePhone.hasChanged() || binding.txtLastname.hasChanged() || binding.txtLoginEmail.hasChanged() || binding.txtSMS1.hasChanged() || binding.txtSMS2.hasChanged() || binding.txtState.hasChanged() || binding.txtWorkPhone.hasChanged() || binding.txtZip.hasChanged() || binding.customFieldEditText.hasChanged()) {
            return true
        }

        if (carrier1?.name.safe() != (binding.btnCarrier1.tag as? String) && AMAUtilities.shouldCheckSMSCarrier()) return true
        if (carrier2?.name.safe() != (binding.btnCarrier2.tag as? String) && AMAUtilities.shouldCheckSMSCarrier()) return true
        return false
    }

    /**
     * Only visible badges react. Confirming the info dialog asks UserDataManager to send a
     * verification code for updatedAccount's id, with index 0 for an untagged badge or the tag
     * parsed as an Int, which must be numeric.
     */
    private fun onEmailVerified(view: View?) {
        if (view != null && view.visibility == View.VISIBLE){
            GuiUtil.showInfoDialog(
                context,
                UIHelper.getResourceString(R.string.dialog_title_info),
                UIHelper.getResourceString(R.string.sms_verification_resend_label),
                {
                    UserDataManager.sendEmailVerificationCode(
                        updatedAccount!!.id.toString(),
                        if (view.tag == null) 0 else (view.tag as? String).safe().toInt(),
                        false
                    )
                }, null
            )
        }
    }

    /**
     * Names are always editable and keep the text input type. The login email follows
     * allowEmailEditingValue and keeps its current input type. The connected row appears only when
     * the team has SSO enabled and reads "Connected" in green or "Not Connected" in red.
     */
    protected open fun setSEConnectControlStatus() {
        setAllowEditText(binding.txtFirstname, true, InputType.TYPE_CLASS_TEXT)
        setAllowEditText(binding.txtLastname, true, InputType.TYPE_CLASS_TEXT)
        setAllowEditText(binding.txtLoginEmail, allowEmailEditingValue(), binding.txtLoginEmail.inputType)

        binding.ltSEConnectedGroup.show(CacheDataManager.teamHasSSOEnabled())
        val hasSSO = accountHasSSO()
        binding.tvAccountConnected.text = String.format("%sConnected", if (hasSSO) "" else "Not ")
        binding.tvAccountConnected.setTextColor(UIHelper.getResourceColor(if (hasSSO) R.color.primary_green_text else R.color.primary_red_text))
    }

    /**
     * Email stays editable unless the account is SSO-linked, the team has SSO enabled and the
     * viewer is someone else. For example, an SSO-linked account on an SSO team is locked for
     * other viewers but not for its own logged-in user; an account without detailInfo is always
     * editable.
     */
    private fun allowEmailEditingValue(): Boolean {
        val loggedInAccountId = CacheDataManager.getCurrentLoggedInAccountId()
        val allowEditByAccess = accountHasSSO() && CacheDataManager.teamHasSSOEnabled()
        return this.account.detailInfo == null || !allowEditByAccess || loggedInAccountId == this.account.id
    }

    /**
     * An account counts as SSO-linked when its seuuid is non-empty. An account without detail
     * info is not SSO-linked.
     */
    protected fun accountHasSSO(): Boolean {
        return !TextUtils.isEmpty(this.account.detailInfo?.seuuid)
    }

    /**
     * Non-EditText views are skipped.
     */
    protected fun makeClearableView(view: View?) {
        if (view is EditText) {
            UIHelper.makeClearableEditText(
                view,
                R.drawable.x_icon_gray,
                UIHelper.dpToPixel(5),
                true
            )
        }
    }

    /**
     * Locked fields lose their compound drawables, including the clear icon, and get a mediumGap
     * right margin. Editable fields get the clear icon back and a zero margin. The params are
     * reassigned so the margin change is applied.
     */
    protected open fun setAllowEditText(view: EditText?, allowEdit: Boolean, inputType: Int) {
        UIHelper.setEditTextStatus(view, allowEdit, inputType)
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams
        if (!allowEdit) {
            view?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            params?.rightMargin = resources.getDimensionPixelSize(R.dimen.mediumGap)
        } else {
            makeClearableView(view)
            params?.rightMargin = 0
        }
        view?.layoutParams = params
    }


    /**
     * Moves the avatar's edit strip into a circular frame. The strip has its text children hidden,
     * is centered, and is placed as a 30dp bar along the bottom of an oval ODBoundView sized to
     * account_avatar_size and centered over the avatar.
     */
    private fun customStyleAvatarView(avatarView: AvatarImageGroupView) {
        avatarView.setShowEditIcon(true)
        // The strip must be removed from its current parent before addView below, because Android
        // rejects adding a view that already has a parent.
        val editView = avatarView.findViewById<LinearLayout>(R.id.editAvatarView)
        (editView.parent as ViewGroup).removeView(editView)

        val childCount = editView.childCount
        for (i in 0 until childCount) {
            if (editView.getChildAt(i) is TextView) {
                editView.getChildAt(i).visibility = View.GONE
            }
        }
        editView.gravity = Gravity.CENTER

        val circularBoundView = ODBoundView(context)
        circularBoundView.setPath(ODBoundView.OvalPath())
        val boundSize = context.resources.getDimension(R.dimen.account_avatar_size).toInt()
        val params = FrameLayout.LayoutParams(boundSize, boundSize)
        params.gravity = Gravity.CENTER
        avatarView.addView(circularBoundView, params)

        val editIconParams =
            RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIHelper.dpToPixel(30).toInt())
        editIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        circularBoundView.addView(editView, editIconParams)
    }

    /**
     * The user's own account may always send email verification; anyone else needs the permission.
     */
    private fun canVerifyEmail(): Boolean =
        isMe() || PermissionHelper.isAllow("ama_Send_Account_Verify_Email")

    /**
     * && binds tighter than ||, so the user's own account always qualifies. Anyone else needs the
     * postal SMS service off and the member SMS permission.
     */
    private fun havePermissionToVerifySMS(): Boolean =
        isMe() || !TeamFeatureModuleManager.isPostalSMSServiceEnabled && PermissionHelper.isAllow("ama_Send_Account_Member_Verify_Sms")

    /**
     * Does nothing unless the context resolves to a BaseActivity. The bottom sheet is keyed by the
     * account's detailInfo id. Its callback writes the returned number into the matching SMS input
     * and posts an ACCOUNT_EDITED MessageEvent carrying the account.
     */
    private fun verifyPostalSMSNumber(smsFieldType: SMSFieldType, mobileNumber: String?) {
        val context = UIHelper.scanForActivity(context) as? BaseActivity
        context?.let {
            SMSVerificationDialogBottomSheet(
                account.detailInfo.id.toLong(),
                AudienceType.ACCOUNT,
                smsFieldType,
                mobileNumber
            ) { newMobileNumber ->
                if (smsFieldType == SMSFieldType.SMS1) {
                    binding.txtSMS1.setValue(newMobileNumber)
                } else {
                    binding.txtSMS2.setValue(newMobileNumber)
                }
                val event = MessageEvent("ACCOUNT_EDITED")
                event.setExtraData(account)
                EventBus.getDefault().post(event)
            }.show(it.supportFragmentManager, null)
        }
    }
}
