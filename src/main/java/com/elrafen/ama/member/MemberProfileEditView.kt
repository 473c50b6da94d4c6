/*
 * Edits a member's profile fields and writes them back into a Member. inflateContentView finds the
 * fields and locks names, gender and dates for users without the edit permission. show() fills
 * each field from updatedMember and stores the shown value in the field's tag. hasDataChanged
 * compares the current values with those tags, and readPersonInfo can validate them before copying
 * them into the member. A date tap records which field it is for in dateSettings and asks the
 * listener for a picker; setDate then writes the picked date into that field.
 */
package com.elrafen.ama.member

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.models.SelectionMode
import com.elrafen.gomocomponents.utils.ContextHelper
import com.elrafen.gomocomponents.views.dialogs.SimpleChoiceDialog
import com.elrafen.gomocomponents.widgets.GMDropdownButton
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Carrier
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.Utils
import java.util.Date

/**
 * The profile page of the edit member screen: legal names, gender, dates, contact fields and
 * carrier. Dates are picked through the host (MemberProfileEditViewListener), which calls setDate
 * back; dateSettings tells which field the date is for.
 */
open class MemberProfileEditView : PersonInfoView {

    interface MemberProfileEditViewListener : BaseView.BaseViewListener {
        fun displaySimpleDatePickerView(date: Date?)
        fun onMemberVerifiedSMS()
    }

    protected var btnGender: GMDropdownButton? = null
    /**
     * A PersonDisplayUtils gender id, not the member's sex code; readPersonInfo converts it with
     * genderById(...).altCode.
     */
    protected var genderId: Int? = null
    /**
     * 0 until a date button is tapped; setDate drops a date while this holds none of the four
     * constants.
     */
    protected var dateSettings = 0
    protected var inputMethodManager: InputMethodManager? = null

    private var btnBirthday: GMLeftRightIconButton? = null
    private var btnJoinedDate: GMLeftRightIconButton? = null
    private var btnInactiveDate: GMLeftRightIconButton? = null
    private var btnAttachDate: GMLeftRightIconButton? = null
    private var btnCarrier: GMLeftRightIconButton? = null
    private var txtLegalFirstName: EditText? = null
    private var txtLegalLastName: EditText? = null
    private var txtLegalMiddleName: EditText? = null
    private var txtPreferredName: EditText? = null
    private var txtEmail: EditText? = null
    private var txtPhone: EditText? = null
    private var txtSMS: EditText? = null
    private var txtSwimmerID: EditText? = null
    private var txtCustomField: EditText? = null
    private var ltCustomFieldGroup: View? = null

    /**
     * The dates as currently edited; the buttons' tags keep the dates show() loaded, and
     * hasDataChanged compares the two.
     */
    private var birthDay: Date? = null
    private var joinedDate: Date? = null
    private var inactiveDate: Date? = null
    private var attachDate: Date? = null
    /**
     * The carrier as currently chosen; btnCarrier's tag keeps the one setCarrier loaded.
     */
    private var carrier: Carrier? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Null when the listener is not a MemberProfileEditViewListener, and then date pickers never
     * open.
     */
    override fun getListener(): MemberProfileEditViewListener? {
        return super.getListener() as? MemberProfileEditViewListener
    }

    protected open fun getResourceLayoutId(): Int = R.layout.member_profile_edit_view

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        // Inflated with this view as the parent and attached to it, so the returned view is this
        // view with the layout inside.
        val contentView = LayoutInflater.from(context).inflate(getResourceLayoutId(), this)
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        contentView.findViewById<TextView>(R.id.lblMemberID)?.text = UIHelper.getResourceString(context, R.string.label_member_id)

        txtLegalFirstName = contentView.findViewById(R.id.txtLegalFirstName)
        txtLegalLastName = contentView.findViewById(R.id.txtLegalLastName)
        txtLegalMiddleName = contentView.findViewById(R.id.txtLegalMiddleName)
        txtPreferredName = contentView.findViewById(R.id.txtPreferredName)
        txtEmail = contentView.findViewById(R.id.txtEmail)
        txtPhone = contentView.findViewById(R.id.txtPhone)
        txtSMS = contentView.findViewById(R.id.txtSMS)
        txtSwimmerID = contentView.findViewById(R.id.txtSwimmerID)
        txtCustomField = contentView.findViewById(R.id.customFieldEditText)
        ltCustomFieldGroup = contentView.findViewById(R.id.ltCustomFieldGroup)
        btnCarrier = contentView.findViewById(R.id.btnCarrier)
        btnGender = contentView.findViewById(R.id.btnGender)
        btnBirthday = contentView.findViewById(R.id.btnBirthday)
        btnJoinedDate = contentView.findViewById(R.id.btnJoinedDate)
        btnInactiveDate = contentView.findViewById(R.id.btnInactiveDate)
        btnAttachDate = contentView.findViewById(R.id.btnAttachDate)

        // Legal names, gender and dates are edited only by users allowed to edit members; the
        // date buttons are dimmed for the others and ignore taps.
        val canEditMember = accountCanEditMember()
        listOf(btnBirthday to BIRTHDAY, btnJoinedDate to JOINED_DATE,
            btnInactiveDate to INACTIVE_DATE, btnAttachDate to ATTACH_DATE).forEach { (button, setting) ->
            button?.alpha = if (canEditMember) 1f else 0.5f
            if (canEditMember) {
                button?.setOnClickListener { v ->
                    inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
                    dateSettings = setting
                    // The picker opens on the field's current date, or null when it has none.
                    displayDatePickerDialog(dateOf(setting))
                }
            }
        }
        txtLegalFirstName?.isEnabled = canEditMember
        txtLegalMiddleName?.isEnabled = canEditMember
        txtLegalLastName?.isEnabled = canEditMember
        btnGender?.isEnabled = canEditMember

        btnGender?.let { button ->
            button.title = UIHelper.getResourceString(R.string.label_gender_required)
            // Ids 0 to 5 are tried, and ids without a name are left out; each item's id is the
            // gender id.
            button.items = (0..5).mapNotNull { PersonDisplayUtils.genderNameById(it)?.let { name -> Item(it.toLong(), name, it.toString()) } }
            // Only the first applied item counts; an empty selection keeps the previous gender.
            button.setOnApplyListener { items ->
                items.firstOrNull()?.let { item ->
                    genderId = item.id.toInt()
                    button.text = item.name
                }
            }
            // A new member starts on the button's first gender option, shown here and saved unless
            // another is picked; show() puts a member's own gender in its place.
            button.items.firstOrNull()?.let { item ->
                genderId = item.id.toInt()
                button.text = item.name
                // The tag holds the gender that was shown, for hasDataChanged.
                button.tag = genderId
            }
        }

        btnCarrier?.setOnClickListener {
            // With no cached carriers, or no hosting FragmentActivity, the tap does nothing.
            val carriers = CacheDataManager.getCarriers() ?: return@setOnClickListener
            val fa = ContextHelper.findFragmentActivity(context) ?: return@setOnClickListener
            val items = carriers.map { Item(it.id.toLong(), it.name, it.id.toString()) }
            val dlg = SimpleChoiceDialog(UIHelper.getResourceString(R.string.label_select_phone_carrier), items)
            dlg.mode = SelectionMode.Single
            // The current carrier is preselected when it is in the list.
            items.find { it.id == carrier?.id?.toLong() }?.let { dlg.setSelectedItems(listOf(it)) }
            dlg.setOnPositiveActionListener { selected ->
                carrier = carriers.find { it.id.toLong() == selected.firstOrNull()?.id } ?: carrier
                btnCarrier?.text = carrier?.name ?: ""
            }
            dlg.positiveButton = UIHelper.getResourceString(R.string.label_done)
            dlg.negativeButton = UIHelper.getResourceString(R.string.label_cancel)
            dlg.show(fa.supportFragmentManager, dlg.javaClass.name)
        }
        // The carrier is not asked for in the UK region.
        UIHelper.setGoneView(contentView.findViewById(R.id.ltCarrierGroup), OrgContextManager.isUKOrgRegion())
        return contentView
    }

    /**
     * Whether the logged-in account may change the member's legal names, gender and dates.
     */
    protected fun accountCanEditMember(): Boolean {
        return PermissionHelper.isAllow("ama_LOGGED_EDIT_MEMBER")
    }

    private fun dateOf(setting: Int): Date? = when (setting) {
        BIRTHDAY -> birthDay
        JOINED_DATE -> joinedDate
        INACTIVE_DATE -> inactiveDate
        ATTACH_DATE -> attachDate
        else -> null
    }

    protected open fun displayDatePickerDialog(value: Date?) {
        listener?.displaySimpleDatePickerView(value)
    }

    override fun setDate(date: Date) {
        val text = Utils.dateToShortDateSlashString(date)
        // Any other dateSettings value, such as 0, drops the date.
        when (dateSettings) {
            BIRTHDAY -> { birthDay = date; btnBirthday?.text = text }
            JOINED_DATE -> { joinedDate = date; btnJoinedDate?.text = text }
            INACTIVE_DATE -> { inactiveDate = date; btnInactiveDate?.text = text }
            ATTACH_DATE -> { attachDate = date; btnAttachDate?.text = text }
        }
    }

    override fun setTitle(value: String?) {
        // This page shows no title.
    }

    override fun show() {
        // The fields come from updatedMember, which saveUpdatedInfo sets to member when it is
        // null.
        val member = updatedMember
        setCarrier(member)
        val team = CacheDataManager.getCurrentTeam()?.firstTeam
        val customLabel = team?.memberCustomFieldLabel?.trim().orEmpty()
        // When the team's label is blank the custom field group is hidden, and its field is filled
        // with an empty value.
        UIHelper.setGoneView(ltCustomFieldGroup, customLabel.isEmpty())
        findViewById<TextView>(R.id.customFieldLabel)?.text = customLabel

        // Without detail info only the carrier and the custom field group are set; names, dates
        // and gender keep what they held.
        val detail = member?.memberDetailInfo ?: return
        setTextAndTag(txtLegalFirstName, detail.firstName)
        setTextAndTag(txtLegalLastName, detail.lastName)
        setTextAndTag(txtLegalMiddleName, detail.middleName)
        setTextAndTag(txtPreferredName, detail.preferredName)
        setTextAndTag(txtEmail, detail.email)
        setTextAndTag(txtPhone, detail.phone)
        setTextAndTag(txtSMS, detail.sms)
        setTextAndTag(txtSwimmerID, detail.swimmerId)
        setTextAndTag(txtCustomField, if (customLabel.isEmpty()) "" else detail.customFieldValue)

        // A missing date returns null but leaves that button's text and tag as they were.
        birthDay = showDate(btnBirthday, detail.dob)
        joinedDate = showDate(btnJoinedDate, detail.joinedDate)
        inactiveDate = showDate(btnInactiveDate, detail.inactiveDate)
        attachDate = showDate(btnAttachDate, detail.attachDate)

        // A new member, whose sex is not known yet, keeps the first gender option set above.
        if (member?.sex == null) return
        val gender = PersonDisplayUtils.getGender(member)
        // genderId and the tag are set together, so hasDataChanged starts out false for gender.
        genderId = gender.obId
        btnGender?.text = gender.genderName ?: ""
        btnGender?.tag = genderId
    }

    private fun setTextAndTag(editText: EditText?, value: String?) {
        // Text and tag are both stored trimmed, so spaces around a loaded value never count as a
        // change.
        val text = value?.trim().orEmpty()
        editText?.setText(text)
        editText?.tag = text
    }

    private fun showDate(button: GMLeftRightIconButton?, value: String?): Date? {
        if (TextUtils.isEmpty(value)) return null
        val date = Utils.stringBirthdayToDate(value)
        button?.text = Utils.dateToShortDateSlashString(date)
        button?.tag = date
        return date
    }

    private fun setCarrier(member: Member?) {
        val carriers = CacheDataManager.getCarriers()
        // A member without detail info, or one for whom getCarrierById gives null, gets the first
        // cached carrier.
        carrier = member?.memberDetailInfo?.let { CacheDataManager.getCarrierById(it.smsCarrierId) }
            ?: carriers?.firstOrNull()
        btnCarrier?.text = carrier?.name ?: ""
        // The tag keeps the loaded carrier; picking another one later counts as a change and makes
        // readPersonInfo clear the SMS verification.
        btnCarrier?.tag = carrier
    }

    override fun readPersonInfo(member: Member): Boolean {
        return readPersonInfo(member, true)
    }

    /**
     * Copies the page into member; with needsValidation the required fields are checked first and
     * the first failure is shown as a warning.
     */
    open fun readPersonInfo(member: Member, needsValidation: Boolean): Boolean {
        val firstName = txtLegalFirstName?.text?.toString().orEmpty()
        val lastName = txtLegalLastName?.text?.toString().orEmpty()
        val email = txtEmail?.text?.toString().orEmpty()
        val phone = txtPhone?.text?.toString().orEmpty()
        val sms = txtSMS?.text?.toString().orEmpty()
        if (needsValidation) {
            // Checks run in this order and only the first failure is shown. E.g. an empty last
            // name together with a bad email reports only the last name.
            val error = when {
                firstName.isEmpty() -> R.string.message_firstname_required
                lastName.isEmpty() -> R.string.message_lastname_required
                birthDay == null -> R.string.message_birthday_required
                email.isNotEmpty() && !Utils.checkEmail(email) -> R.string.message_invalid_email
                // Dashes are removed before the check, so 555-0100 is checked as 5550100.
                phone.isNotEmpty() && !Utils.checkPhoneNumber(phone.replace("-", "")) -> R.string.message_invalid_phone_number
                sms.isNotEmpty() && !Utils.checkPhoneNumber(sms.replace("-", "")) -> R.string.message_invalid_phone_number
                joinedDate == null -> R.string.message_date_joined_required
                else -> 0
            }
            if (error != 0) {
                DialogHelper.displayWarningDialog(activity, resources.getString(error))
                return false
            }
        }
        // Compared with the values show() tagged. E.g. an SMS loaded as 5550100 and edited to
        // 5550111 makes this true.
        val smsChanged = sms != (txtSMS?.tag ?: "") || carrier != btnCarrier?.tag
        val info = member.memberDetailInfo
        // The member's "sex" is the gender type's sex code (altCode), as PersonDisplayUtils.getGender reads it.
        val gender = genderId?.let { PersonDisplayUtils.genderById(it).altCode } ?: 0
        // setSex runs only when a gender is set, while member.gender and info.genderId are always
        // written, as 0 when there is none.
        genderId?.let { member.setSex(gender) }
        member.gender = gender
        info.genderId = gender
        member.firstName = firstName
        member.lastName = lastName
        info.firstName = firstName
        info.lastName = lastName
        info.middleName = txtLegalMiddleName?.text?.toString().orEmpty()
        info.preferredName = txtPreferredName?.text?.toString().orEmpty()
        // The display name is rebuilt from the legal first and last names.
        member.name = "$firstName $lastName"
        info.customFieldValue = if (ltCustomFieldGroup?.visibility == View.VISIBLE) txtCustomField?.text?.toString().orEmpty() else ""
        // Unset dates leave the member's stored values as they were; the same holds for the
        // joined, inactive and attach dates below.
        birthDay?.let {
            member.dob = Utils.dateToString(it)
            info.dob = Utils.dateToString(it)
        }
        info.email = email
        info.phone = phone
        info.sms = sms
        carrier?.let { info.smsCarrierId = it.id }
        info.swimmerId = txtSwimmerID?.text?.toString().orEmpty()
        joinedDate?.let { info.joinedDate = Utils.dateToString(it) }
        inactiveDate?.let { info.inactiveDate = Utils.dateToString(it) }
        attachDate?.let { info.attachDate = Utils.dateToString(it) }
        // A changed SMS number or carrier needs a new verification.
        if (smsChanged) {
            member.setValidSMS(false)
        }
        return true
    }

    override fun saveUpdatedInfo() {
        // Nothing is saved before a member is set; the first save makes updatedMember refer to
        // member.
        if (member == null) return
        if (updatedMember == null) {
            updatedMember = member
        }
        // Copies without validation, so no warning is shown on this path.
        readPersonInfo(updatedMember, false)
    }

    override fun hasDataChanged(): Boolean {
        // A field whose tag was never set is compared with an empty string, so an untouched empty
        // field counts as unchanged.
        fun changed(editText: EditText?) = editText?.text?.toString().orEmpty() != (editText?.tag ?: "")
        // True when any text field, any of the four dates (compared with SortUtil against the tags
        // from show()), the carrier or the gender differs from what was loaded.
        return changed(txtLegalFirstName) || changed(txtLegalLastName) || changed(txtLegalMiddleName)
                || changed(txtPreferredName) || changed(txtCustomField) || changed(txtPhone)
                || changed(txtSMS) || changed(txtEmail)
                || SortUtil.compareDate(birthDay, btnBirthday?.tag as? Date) != 0
                || SortUtil.compareDate(joinedDate, btnJoinedDate?.tag as? Date) != 0
                || SortUtil.compareDate(inactiveDate, btnInactiveDate?.tag as? Date) != 0
                || SortUtil.compareDate(attachDate, btnAttachDate?.tag as? Date) != 0
                || carrier != btnCarrier?.tag
                || genderId != btnGender?.tag
    }

    companion object {
        /** Values of dateSettings, each naming the field that setDate fills. */
        const val BIRTHDAY = 1
        const val JOINED_DATE = 2
        const val INACTIVE_DATE = 3
        const val ATTACH_DATE = 4
    }
}
