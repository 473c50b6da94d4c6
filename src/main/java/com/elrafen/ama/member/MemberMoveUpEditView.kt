/*
 * An editing panel for a member's roster, location, billing group, sub-billing group, status,
 * hide-from-search flag and not-USA flag. inflateContentView builds the layout and wires pick
 * dialogs whose callbacks store the chosen id in a field and show its name on the button. show()
 * then loads the ids from updatedMember and copies each loaded id into its view's tag, and records
 * the two checkbox states. hasDataChanged compares the current fields against those tags and
 * recorded states. readPersonInfo writes the fields back into a Member. inflateContentView must
 * run before show, because every view access goes through the binding it creates.
 */
package com.elrafen.ama.member

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MemberMoveupEditViewBinding
import com.elrafen.core.views.setTapEnable
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.dialogs.PickBillingGroupDialog
import com.elrafen.ondeck.ui.dialogs.PickLocationDialog
import com.elrafen.ondeck.ui.dialogs.PickRosterGroupDialog
import com.elrafen.ondeck.ui.dialogs.PickSubBillingGroupDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.LogUtils

open class MemberMoveUpEditView :PersonInfoView {
    /**
     * Stays null until inflateContentView inflates the layout, which is why later methods reach
     * views through safe calls.
     */
    protected var binding: MemberMoveupEditViewBinding? = null
    /**
     * Each id field holds the current choice for its picker, and null means no value has been
     * loaded or picked yet. readPersonInfo skips a null id and leaves the member's own value in
     * place.
     */
    protected var rosterId: Int? = null
    protected var locationId: Int? = null
    protected var billingId: Int? = null
    protected var subBillingId: Int? = null
    protected var statusId: Int? = null
    /**
     * These two flags record the checkbox states as show() left them, so hasDataChanged can detect
     * later toggles.
     */
    private var isHideMemberCheck = false
    private var isNotUSACheck = false

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * Ignores the title, so the panel shows no title of its own.
     */
    override fun setTitle(title: String) {
        //do nothing
    }

    /**
     * Wires the four picker buttons and the status row, formats the labels, and gates editing on
     * permission. Each picker opens with the item that matches the current id.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View? {
        val layoutinflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MemberMoveupEditViewBinding.inflate(layoutinflater, this, true)
        binding!!.btnLocation.text = UIHelper.getResourceString(R.string.label_tap_to_select)
        // The lookup uses the current locationId, with safe() as the fallback when it is null.
        // When no location matches, location == null is passed as an extra flag to the dialog.
        binding!!.btnLocation.setOnClickListener { v: View? ->
            val location = CacheDataManager.selectOptions.getLocationById(locationId.safe(), true)
            DialogHelper.displayPickLocationDialog(
                activity, location, location == null,
                object : PickLocationDialog.PickLocationDialogListener {
                    override fun onDoneButtonClicked(newlocation: FilterOption) {
                        // Only the field and the button text change here. The button tag keeps the
                        // value loaded by show(), so hasDataChanged sees the new id as a change.
                        locationId = newlocation.id
                        binding?.btnLocation?.text = newlocation.name
                    }

                    override fun onCancelButtonClicked() {}
                })
        }

        binding!!.btnRoster.text = UIHelper.getResourceString(R.string.label_tap_to_select)
        binding!!.btnRoster.setOnClickListener { view: View? ->
            val rosterById = CacheDataManager.selectOptions.getRosterGroupById(rosterId.safe())
            DialogHelper.displayPickRosterDialog(
                activity, rosterById, rosterById == null,
                object : PickRosterGroupDialog.PickRosterGroupDialogListener {
                    override fun onDoneButtonClicked(roster: FilterOption) {
                        // The same pattern as location: the field takes the picked id and the tag
                        // keeps the loaded one.
                        rosterId = roster.id
                        binding?.btnRoster?.let {
                            it.text = roster.name
                        }
                    }

                    override fun onCancelButtonClicked() {}
                })
        }

        binding!!.btnBillingGroup.text = (resources.getString(R.string.label_tap_to_select));
        binding!!.btnBillingGroup.setOnClickListener { view: View? ->
            val billingGroupById = CacheDataManager.selectOptions.getBillingGroupById(
                billingId.safe()
            )
            DialogHelper.displayPickBillingGroupDialog(
                activity, billingGroupById,
                object : PickBillingGroupDialog.PickBillingGroupDialogListener {
                    override fun onDoneButtonClicked(billingGroup: FilterOption) {
                        // The picked billing group id is validated later in readPersonInfo, not
                        // here.
                        billingId = billingGroup.id
                        binding?.btnBillingGroup?.let {
                            it.text = billingGroup.name
                        }
                    }

                    override fun onCancelButtonClicked() {}
                })
        }

        binding!!.btnSubBillingGroup.text = (resources.getString(R.string.label_tap_to_select));
        binding!!.btnSubBillingGroup.setOnClickListener { view: View? ->
            val subGroup = CacheDataManager.selectOptions.getSubBillingGroupById(
                subBillingId.safe()
            )
            DialogHelper.displayPickSubBillingGroupDialog(
                activity, subGroup,
                object :PickSubBillingGroupDialog.PickSubBillingGroupDialogListener {
                    override fun onDoneButtonClicked(subBillingGroup: FilterOption) {
                        // Whether this picker's row is visible is decided in show() by
                        // isSubBillingGroupEnable.
                        subBillingId = subBillingGroup.id
                        binding?.btnSubBillingGroup?.let {
                            it.text = subBillingGroup.name
                        }
                    }

                    override fun onCancelButtonClicked() {}
                })
        }

        // The status starts at the user's default status, and its id is also put into the tag.
        // Until show() loads a member, a status left unchanged is not reported as a change.
        val status = UserDataManager.getDefaultMemberStatus()
        statusId = status.id
        binding!!.txtStatus.tag = statusId
        binding!!.txtStatus.text = status.name
        binding!!.txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), status.name))
        binding!!.ltStatusGroup.setOnClickListener { view: View? ->
            val options: List<FilterOption>? = AMAUtilities.getMemberStatuses()
            GuiUtil.showExclusiveSelection(
                activity, UIHelper.getResourceString(R.string.label_title_change_member_status),
                options,
                FilterOption().apply {
                    // statusId is safe to force here because it was assigned just above, before
                    // any click can happen.
                    id = statusId!!
                },
                UIHelper.getResourceString(R.string.label_save),
                UIHelper.getResourceString(R.string.label_cancel),
                { v, position, item, isSelected ->
                    val titleView = v.findViewById(R.id.titleTextView) as? TextView
                    // Each row of the selection list is drawn in the color that matches its status
                    // name.
                    titleView?.let {
                        it.text = item.name
                        it.setTextColor(UIHelper.getTextColorIDByStatus(activity, item.name))
                    }
                },
                { which, selectedItems ->
                    if (which == DialogInterface.BUTTON_POSITIVE && selectedItems != null && selectedItems.size > 0) {
                        val item = selectedItems[0]
                        onMemberStatusChanged(item.id)
                    }
                    false
                })
        }
        // Colors just the asterisk in the notes label red. For example, if "*" sits at index 5,
        // the span covers 5 up to 6.
        val requiredLabelPrefix = resources.getString(R.string.label_notes_short)
        val partStarString = "*"
        val startIndex = requiredLabelPrefix.indexOf(partStarString)
        val spannedString = SpannableString(requiredLabelPrefix)
        spannedString.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)),
            startIndex,
            startIndex + partStarString.length, 0
        )
        binding!!.lblNotes.setMovementMethod(LinkMovementMethod.getInstance())
        binding!!.lblNotes.setText(spannedString, TextView.BufferType.SPANNABLE)
        binding!!.lblMemberStatus.setMovementMethod(LinkMovementMethod.getInstance())
        val memberStatus = resources.getString(R.string.label_member_status_required)
        binding!!.lblMemberStatus.setText(getRequiredLabel(memberStatus), TextView.BufferType.SPANNABLE)

        // When a billing group is optional, the asterisk is removed from the label so it no longer
        // reads as required.
        var groupLabelStr = resources.getString(R.string.label_billing_group_required)
        if (!isBillingGroupRequired()) {
            groupLabelStr = groupLabelStr.replace("*", "")
        }
        binding!!.lblBillingGroup.setMovementMethod(LinkMovementMethod.getInstance())
        binding!!.lblBillingGroup.setText(getRequiredLabel(groupLabelStr), TextView.BufferType.SPANNABLE)

        var groupSubLabelStr = resources.getString(R.string.label_sub_billing_group_required)
        if (!isSubBillingGroupRequired()) {
            groupSubLabelStr = groupSubLabelStr.replace("*", "")
        }
        binding!!.lblSubBillingGroup.setMovementMethod(LinkMovementMethod.getInstance())
        binding!!.lblSubBillingGroup.setText(getRequiredLabel(groupSubLabelStr), TextView.BufferType.SPANNABLE)

        // Without the edit-account permission, the pickers stop responding to taps and the status
        // row is hidden.
        binding!!.btnBillingGroup.setTapEnable(isAccountEditable())
        binding!!.btnLocation.setTapEnable(isAccountEditable())
        binding!!.btnRoster.setTapEnable(isAccountEditable())
        binding!!.btnSubBillingGroup.setTapEnable(isAccountEditable())
        binding!!.ltStatusGroup.show(isAccountEditable())
        return binding!!.root
    }

    /**
     * Sets the status id and, if the id is found among the cached statuses, updates the status
     * text and its color. An unknown id still changes statusId while the shown text stays as it
     * was.
     */
    protected open fun onMemberStatusChanged(newStatus: Int) {
        statusId = newStatus

        CacheDataManager.selectOptions.getMemberStatusById(newStatus)?.let { status ->
            binding?.let {
                it.txtStatus?.let {
                    it.text = status.name
                }
            }
            binding?.let {
                it.txtStatus?.let {
                    it.setTextColor(UIHelper.getTextColorIDByStatus(context, status.name))
                }
            }
        }
    }

    /**
     * Every picker and the status row depend on this single permission check.
     */
    protected fun isAccountEditable(): Boolean {
        return PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT")
    }

    /**
     * Fills the panel from updatedMember and takes the baseline that hasDataChanged compares
     * against. Each value that is found sets its id field, its button text and its button tag, and
     * a value that is not found leaves all three unchanged.
     */
    override fun show() {
        // The not-USA row is shown only when USAS member info may be displayed and the OMR
        // connection is not active.
        val displayNotUSACheckbox = isNotUSACheckboxVisible()
        binding?.let {
            it.ltNotUSARegistered?.let {
                it.visibility = if (displayNotUSACheckbox) View.VISIBLE else View.GONE
            }
        }

        if (isSubBillingGroupEnable()) {
            binding?.let {
                it.ltSubBillingGroup?.let {
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            binding?.let {
                it.ltSubBillingGroup?.let {
                    it.visibility = View.GONE
                }
            }
        }

        // Roster and location lookups pass true as their second argument. The billing lookups pass
        // the negation of their required flag instead.
        if (updatedMember != null && updatedMember!!.memberDetailInfo != null) {
            val roster = CacheDataManager.selectOptions.getActiveRoster(updatedMember!!.memberDetailInfo
                    .rosterGroupId, true)
            if (roster != null) {
                rosterId = roster.id
                binding?.let {
                    it.btnRoster?.let {
                        it.text = roster.name
                    }
                }
                binding?.let {
                    it.btnRoster?.let {
                        it.tag = rosterId
                    }
                }
            }
            val location = CacheDataManager.selectOptions.getActiveLocationById(updatedMember!!
                    .memberDetailInfo.objLocationId, true)
            if (location != null) {
                locationId = location.id
                binding?.let {
                    it.btnLocation?.let {
                        it.text = location.name
                    }
                }
                binding?.let {
                    it.btnLocation?.let {
                        it.tag= locationId
                    }
                }
            }
            val billingGroup = CacheDataManager.selectOptions.getBillingGroupById(
                updatedMember!!.memberDetailInfo.billingGroupId, !isBillingGroupRequired())
            if (billingGroup != null) {
                billingId = billingGroup.id
                binding?.let {
                    it.btnBillingGroup?.let {
                        it.text = billingGroup.name
                    }
                }
                binding?.let {
                    it.btnBillingGroup?.let {
                        it.tag = billingId
                    }
                }
            }
            val subGroup = CacheDataManager.selectOptions.getSubBillingGroupById(
                updatedMember!!.memberDetailInfo.subBillingGroupId, !isSubBillingGroupRequired())
            if (subGroup != null) {
                subBillingId = subGroup.id
                binding?.let {
                    it.btnSubBillingGroup?.let {
                        it.text = subGroup.name
                    }
                }
                binding?.let {
                    it.btnSubBillingGroup?.let {
                        it.tag = subBillingId
                    }
                }
            }
            // If the member's status id is not among the cached statuses, the active member status
            // is used instead.
            val status =
                CacheDataManager.selectOptions.memberStatuses.find {
                    it.id == updatedMember!!.memberDetailInfo.memberStatusId
                } ?:CacheDataManager.selectOptions.activeMemberStatus
            status?.let {
                onMemberStatusChanged(status.id)
                // The tag is set after onMemberStatusChanged so that it equals the loaded
                // statusId, and an unedited status then counts as unchanged.
                binding?.txtStatus?.tag = statusId
            }
            binding?.let {
                it.chkHideMember?.let {
                    it.setChecked(updatedMember!!.memberDetailInfo.isHideFromSearch)
                }
            }
            // This records the loaded state, and safe(true) falls back to true when the checkbox
            // is absent.
            isHideMemberCheck = binding?.chkHideMember?.isChecked().safe(true)

            val swimmerId = updatedMember?.memberDetailInfo?.swimmerId
            // A null or empty swimmer id disables the checkbox and forces it unchecked. Otherwise
            // it is checked when isMemberUsaRegistered holds.
            val hasSwimmerId = swimmerId != null && swimmerId.isNotEmpty()
            UIHelper.setClickableViewStatus(binding?.chkNotUSARegistered, hasSwimmerId)
            binding?.let {
                it.chkNotUSARegistered?.let {
                    it.setChecked(hasSwimmerId && isMemberUsaRegistered(updatedMember!!))
                }
            }
            isNotUSACheck = binding?.chkNotUSARegistered?.isChecked().safe()
        } else if (!hasDataChanged()) {
            rosterId = null
            locationId = null
            billingId = null
            subBillingId = null
        }
    }

    protected open fun isSubBillingGroupEnable(): Boolean {
        return CacheDataManager.isSubBillingGroupEnabled()
    }


    /**
     * Reads the member with validation on, so a missing required billing group stops the read and
     * shows a warning.
     */
    override fun readPersonInfo(member: Member): Boolean {
       return readPersonInfo(member, true)
    }

    /**
     * Returns false after showing a warning when validation is on and a required group is missing.
     * Roster and location are written to the member before these checks, so a failed read can
     * still leave them changed. With needsValidation false, the method always returns true.
     */
    open fun readPersonInfo(member: Member, needsValidation: Boolean): Boolean {
        if (rosterId != null) {
            member.memberDetailInfo.rosterGroupId = rosterId.safe()
            member.rosterGroupID = rosterId.safe()
        }
        if (locationId != null) {
            member.memberDetailInfo.locationId = locationId.safe()
            member.locationID = locationId.safe()
        }
        // A billing id with no matching cached group gives null here, so it fails validation just
        // like a missing choice.
        val billingGroup = if (billingId != null)
            CacheDataManager.selectOptions.getBillingGroupById(
                billingId.safe(), !isBillingGroupRequired()) else {
            null
        }
        if (needsValidation && billingGroup == null && isBillingGroupRequired()) {
            DialogHelper.displayWarningDialog(
                activity,
                resources.getString(R.string.message_select_billing_group)
            )
            return false
        }
        if (billingId != null) {
            member.memberDetailInfo.billingGroupId = billingId.safe()
        }
        // This gate calls CacheDataManager directly, not the overridable isSubBillingGroupEnable.
        // An override that hides the row does not turn off this check.
        if (CacheDataManager.isSubBillingGroupEnabled()) {
            val subGroup = if (subBillingId != null)
                CacheDataManager.selectOptions.getSubBillingGroupById(
                    subBillingId.safe(), !isSubBillingGroupRequired())
            else
                null
            if (needsValidation && subGroup == null && isSubBillingGroupRequired()) {
                DialogHelper.displayWarningDialog(
                    activity, resources.getString(R.string.message_select_sub_billing_group)
                )
                return false
            }
        }
        if (subBillingId != null) {
            member.memberDetailInfo.subBillingGroupId = subBillingId.safe()
        }
        member.memberDetailInfo.isHideFromSearch = binding?.chkHideMember?.isChecked().safe()
        // A checked box writes an empty citizen and an unchecked one writes "USA". If the checkbox
        // is absent, safe(true) treats it as checked. With an empty swimmer id the checkbox is
        // disabled and the citizen value is left as is.
        if (binding?.chkNotUSARegistered?.isEnabled != false) {
            member.memberDetailInfo.citizen = if (binding?.chkNotUSARegistered?.isChecked().safe(true)) "" else "USA"
        }
        // The status id is written to both the member's status and its detail info's
        // memberStatusId.
        if (statusId != null) {
            member.status = statusId.safe()
            member.memberDetailInfo.memberStatusId = statusId.safe()
        }
        return true
    }

    /**
     * Saves the current edits without validation dialogs. When no member has been loaded, nothing
     * is saved, and when updatedMember is unset, the original member is edited in place.
     */
    override fun saveUpdatedInfo() {
        if (this.member == null)
            return
        if (this.updatedMember == null) {
            this.updatedMember = this.member
        }

        if (this.updatedMember == null) {
            LogUtils.e("Updated member is null, cannot read person info....")
            return
        }

        this.readPersonInfo(this.updatedMember!!, false)
    }

    /**
     * Checkbox toggles are compared against the states recorded in show(). For each non-null id,
     * the value is compared against the tag of its view. For example, if a roster of id 3 was
     * loaded and id 7 is picked, then 7 != 3 and the result is true. An id picked when no tag was
     * loaded also compares unequal to the null tag.
     */
    override fun hasDataChanged(): Boolean {
        if (this.binding?.chkHideMember?.isChecked() != this.isHideMemberCheck ||
            this.binding?.chkNotUSARegistered?.isChecked() != this.isNotUSACheck) {
            return true
        } else if (this.rosterId != null && this.rosterId != this.binding?.btnRoster?.tag) {
            return true
        } else if (this.locationId != null && this.locationId != this.binding?.btnLocation?.tag) {
            return true
        } else if (this.billingId != null && this.billingId != this.binding?.btnBillingGroup?.tag) {
            return true
        } else if (this.subBillingId != null && this.subBillingId != this.binding?.btnSubBillingGroup?.tag) {
            return true
        } else if (this.statusId != null && this.statusId != this.binding?.txtStatus?.tag) {
            return true
        }

        return false
    }

    /**
     * True whenever the citizen field differs from "USA", including an empty value.
     */
    protected open fun isMemberUsaRegistered(member: Member): Boolean = member.memberDetailInfo.citizen != "USA"

    /**
     * Controls only the visibility of the not-USA row, and subclasses may override it.
     */
    protected open fun isNotUSACheckboxVisible(): Boolean =
        CacheDataManager.allowDisplayingUSASMemberInfo() && !CacheDataManager.isUSASOMRConnected()

    /**
     * Both groups are required by default. Subclasses can relax this, which removes the asterisks
     * from the labels and skips the validation in readPersonInfo.
     */
    protected open fun isBillingGroupRequired(): Boolean = true
    protected open fun isSubBillingGroupRequired(): Boolean = true
}
