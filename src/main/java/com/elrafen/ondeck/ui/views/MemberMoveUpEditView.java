/*
 * Edits a member's placement and flags: roster group, location, billing group, optional
 * sub-billing group, member status, hide-from-search and a not-USA-registered checkbox. Picker
 * buttons open dialogs preselected from the cached select options, and each dialog's done callback
 * stores the chosen id in a field and updates the caption. show() loads the ids from the updated
 * member's detail record and records each one as the tag on its button or status text, and the two
 * checkbox states in booleans. hasDataChanged() compares the current values against those
 * snapshots. readPersonInfo() validates the required billing groups and copies ids and flags into
 * the member, while saveUpdatedInfo() does the same without warning dialogs.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.ui.dialogs.ChangePersonStatusDialog;
import com.elrafen.ondeck.ui.dialogs.PickBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickLocationDialog;
import com.elrafen.ondeck.ui.dialogs.PickRosterGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickSubBillingGroupDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.LogUtils;

public class MemberMoveUpEditView extends PersonInfoView {

    /**
     * Each picker button's tag holds the id that show() loaded, and hasDataChanged compares that
     * tag with the matching id field.
     */
    private ODCompoundButton btnRoster;
    private ODCompoundButton btnLocation;
    private ODCompoundButton btnBillingGroup;
    private ODCompoundButton btnSubBillingGroup;
    private View ltSubBillingGroup;
    private TextView txtStatus;

    private CheckBox chkHideMember;
    private CheckBox chkNotUSARegistered;
    /**
     * Checkbox states as loaded by show(), kept so hasDataChanged can tell whether the user
     * toggled either box.
     */
    private boolean isHideMemberCheck = false;
    private boolean isNotUSACheck = false;

    // Start save data
    private Integer rosterId;
    private Integer locationId;
    private Integer statusId;
    private Integer billingId;
    private Integer subBillingId;
    // End save data

    private View ltNotUSARegistered;

    @Override
    public void setTitle(String title) {

    }

    public MemberMoveUpEditView(Context context) {
        super(context);
    }

    public MemberMoveUpEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.member_moveup_edit_view, this);

        ltNotUSARegistered = view.findViewById(R.id.ltNotUSARegistered);
        chkHideMember = (CheckBox)view.findViewById(R.id.chkHideMember);
        chkNotUSARegistered = (CheckBox)view.findViewById(R.id.chkNotUSARegistered);

        txtStatus = (TextView)view.findViewById(R.id.txtStatus);

        btnBillingGroup = (ODCompoundButton)view.findViewById(R.id.btnBillingGroup);
        ltSubBillingGroup = view.findViewById(R.id.ltSubBillingGroup);
        btnSubBillingGroup = (ODCompoundButton)ltSubBillingGroup.findViewById(R.id.btnSubBillingGroup);
        btnLocation = (ODCompoundButton)view.findViewById(R.id.btnLocation);
        btnRoster = (ODCompoundButton)view.findViewById(R.id.btnRoster);

        btnLocation.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        btnLocation.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // A null id is looked up as 0, and the resulting location, if any, preselects the
                // dialog.
                Location location = CacheDataManager.getSelectOptions().getLocationById(locationId == null ? 0 : locationId);
                DialogHelper.displayPickLocationDialog(getActivity(), location, new PickLocationDialog.PickLocationDialogListener() {
                    @Override
                    public void onDoneButtonClicked(FilterOption item) {
                        // Done replaces both the id and the caption; cancel leaves both as they
                        // were.
                        locationId = item.getId();
                        btnLocation.setButtonCaption(item.getName());
                    }
                    @Override public void onCancelButtonClicked() {}
                });
            }
        });

        btnRoster.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        btnRoster.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Same pattern as location: the current roster id, or 0 when none, seeds the
                // dialog's preselection.
                RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRoster(rosterId == null ? 0 : rosterId);
                DialogHelper.displayPickRosterDialog(getActivity(), rosterGroup, new PickRosterGroupDialog.PickRosterGroupDialogListener() {
                    @Override
                    public void onDoneButtonClicked(FilterOption item) {
                        rosterId = item.getId();
                        btnRoster.setButtonCaption(item.getName());
                    }
                    @Override public void onCancelButtonClicked() {}
                });
            }
        });

        btnBillingGroup.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        btnBillingGroup.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Same pattern for billing groups; the chosen id is later validated in
                // readPersonInfo.
                BillingGroup billingGroup = CacheDataManager.getSelectOptions().getBillingGroupById(billingId == null ? 0 : billingId);
                DialogHelper.displayPickBillingGroupDialog(getActivity(), billingGroup, new PickBillingGroupDialog.PickBillingGroupDialogListener() {
                    @Override
                    public void onDoneButtonClicked(FilterOption item) {
                        billingId = item.getId();
                        btnBillingGroup.setButtonCaption(item.getName());
                    }
                    @Override public void onCancelButtonClicked() { }
                });
            }
        });

        btnSubBillingGroup.setButtonCaption(getResources().getString(R.string.label_tap_to_select));
        btnSubBillingGroup.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Same pattern for sub-billing groups, which only matter when sub-billing is
                // enabled.
                SubBillingGroup subBillingGroup = CacheDataManager.getSelectOptions().getSubBillingGroupById(subBillingId == null ? 0 : subBillingId);
                DialogHelper.displayPickSubBillingGroupDialog(getActivity(),  subBillingGroup, new PickSubBillingGroupDialog.PickSubBillingGroupDialogListener() {
                    @Override
                    public void onDoneButtonClicked(FilterOption item) {
                        subBillingId = item.getId();
                        btnSubBillingGroup.setButtonCaption(item.getName());
                    }
                    @Override public void onCancelButtonClicked() { }
                });
            }
        });

        // Before any member is shown, the status defaults to the active status; the tag equals the
        // id, so hasDataChanged reports no status change until another status is picked.
        FilterOption activeMemberStatus = CacheDataManager.getSelectOptions().getActiveMemberStatus();
        statusId = activeMemberStatus.getId();
        txtStatus.setTag(statusId);
        txtStatus.setText(activeMemberStatus.getName());
        txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), activeMemberStatus.getName()));

        View ltStatusGroup = view.findViewById(R.id.ltStatusGroup);
        ltStatusGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is preselected with the current statusId.
                DialogHelper.displayChangeMemberStatusDialog(getActivity(), statusId, new ChangePersonStatusDialog.ChangePersonStatusDialogListener() {
                    @Override
                    public void onDoneButtonClicked(int statusId) {
                        // The id is stored before the lookup, so even when the status is not found
                        // in the cache and the text stays unchanged, readPersonInfo will save the
                        // new id.
                        MemberMoveUpEditView.this.statusId = statusId;
                        MemberStatus memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(statusId);
                        if (memberStatus == null) return;
                        txtStatus.setText(memberStatus.getName());
                        txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), memberStatus.getName()));
                    }
                    @Override public void onCancelButtonClicked() { }
                });
            }
        });

        String msg = getResources().getString(R.string.label_notes_short);
        // The asterisk in the notes label is coloured red; the span covers just that one
        // character, so the string is expected to contain "*".
        int startIndex = msg.indexOf("*");

        SpannableString str = new SpannableString(msg);
        ForegroundColorSpan fcs = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red));
        str.setSpan(fcs, startIndex, startIndex + 1, 0);

        TextView lblNotes = (TextView) view.findViewById(R.id.lblNotes);
        lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
        lblNotes.setText(str, TextView.BufferType.SPANNABLE);

        TextView lblMemberStatus = (TextView) view.findViewById(R.id.lblMemberStatus);
        lblMemberStatus.setMovementMethod(LinkMovementMethod.getInstance());
        lblMemberStatus.setText(getRequiredLabel(getResources().getString(R.string.label_member_status_required)), TextView.BufferType.SPANNABLE);

        String billingGroupRequiredString = getResources().getString(R.string.label_billing_group_required);
        // When the group is optional, the asterisk is removed before getRequiredLabel formats the
        // label. Both required hooks return true in this class, so the asterisk stays unless a
        // subclass overrides them.
        String finalBillingGroupRequiredString = isBillingGroupRequired() ? billingGroupRequiredString : billingGroupRequiredString.replace("*", "");
        TextView lblBillingGroup = (TextView) view.findViewById(R.id.lblBillingGroup);
        lblBillingGroup.setMovementMethod(LinkMovementMethod.getInstance());
        lblBillingGroup.setText(getRequiredLabel(finalBillingGroupRequiredString), TextView.BufferType.SPANNABLE);

        String subBillingGroupRequiredString = getResources().getString(R.string.label_sub_billing_group_required);
        String finalSubBillingGroupRequiredString = isSubBillingGroupRequired() ? subBillingGroupRequiredString : subBillingGroupRequiredString.replace("*", "");
        TextView lblSubBillingGroup = (TextView) view.findViewById(R.id.lblSubBillingGroup);
        lblSubBillingGroup.setMovementMethod(LinkMovementMethod.getInstance());
        lblSubBillingGroup.setText(getRequiredLabel(finalSubBillingGroupRequiredString), TextView.BufferType.SPANNABLE);

        btnBillingGroup.setCaptionTextMargin((int)UIHelper.dpToPixel(5), 0);
        btnLocation.setCaptionTextMargin((int)UIHelper.dpToPixel(5), 0);
        btnRoster.setCaptionTextMargin((int)UIHelper.dpToPixel(5), 0);
        btnSubBillingGroup.setCaptionTextMargin((int)UIHelper.dpToPixel(5), 0);

        // Only super users can tap the pickers; for other users the status group is hidden, so the
        // status stays as loaded or defaulted.
        btnBillingGroup.setTapEnable(CacheDataManager.isSuperUser());

        btnLocation.setTapEnable(CacheDataManager.isSuperUser());
        btnRoster.setTapEnable(CacheDataManager.isSuperUser());
        btnSubBillingGroup.setTapEnable(CacheDataManager.isSuperUser());
        ltStatusGroup.setVisibility(!CacheDataManager.isSuperUser() ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void show() {

        // Visibility of the not-USA row and the sub-billing row follows the cached settings each
        // time show runs.
        ltNotUSARegistered.setVisibility(isNotUSACheckboxVisible() ? View.VISIBLE : View.GONE);
        if (CacheDataManager.isSubBillingGroupEnabled()) {
            ltSubBillingGroup.setVisibility(View.VISIBLE);
        } else {
            ltSubBillingGroup.setVisibility(View.GONE);
        }

        Member member = getUpdatedMember();
        // With no member detail, the ids are reset only when nothing has changed, so picks the
        // user already made survive a re-show; statusId is never reset here.
        if (member == null || member.getMemberDetailInfo() == null) {
            if (!hasDataChanged()) {
                rosterId = null;
                locationId = null;

                billingId = null;
                subBillingId = null;
            }
            return;
        }

        // If no matching roster is found, the id, caption and tag keep their previous values; the
        // same holds for each lookup below.
        FilterOption rosterItem = CacheDataManager.getSelectOptions().getActiveRoster(member.getMemberDetailInfo().getRosterGroupId(), true);
        if (rosterItem != null) {
            rosterId = rosterItem.getId();
            btnRoster.setButtonCaption(rosterItem.getName());
            btnRoster.setTag(rosterId);
        }

        FilterOption locationItem = CacheDataManager.getSelectOptions().getActiveLocationById(member.getMemberDetailInfo().getLocationId(), true);
        if (locationItem != null) {
            locationId = locationItem.getId();
            btnLocation.setButtonCaption(locationItem.getName());
            btnLocation.setTag(locationId);
        }

        // The second argument is the inverse of the required flag, so it is true only when the
        // billing group is optional.
        FilterOption billingGroup = CacheDataManager.getSelectOptions().getBillingGroupById(member.getMemberDetailInfo().getBillingGroupId(), !isBillingGroupRequired());
        if (billingGroup != null) {
            billingId = billingGroup.getId();
            btnBillingGroup.setButtonCaption(billingGroup.getName());
            btnBillingGroup.setTag(billingId);
        }

        FilterOption subBillingGroup = CacheDataManager.getSelectOptions().getSubBillingGroupById(member.getMemberDetailInfo().getSubBillingGroupId(), !isSubBillingGroupRequired());
        if (subBillingGroup != null) {
            subBillingId = subBillingGroup.getId();
            btnSubBillingGroup.setButtonCaption(subBillingGroup.getName());
            btnSubBillingGroup.setTag(subBillingId);
        }

        FilterOption memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(member.getMemberDetailInfo().getMemberStatusId());
        if (memberStatus != null) {
            statusId = memberStatus.getId();
            txtStatus.setText(memberStatus.getName());
            txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), memberStatus.getName()));
            txtStatus.setTag(statusId);
        }

        chkHideMember.setChecked(member.getMemberDetailInfo().isHideFromSearch());
        isHideMemberCheck = chkHideMember.isChecked();

        // The swimmer id must be non-null. An empty swimmer id disables the checkbox and forces it
        // unchecked, whatever the citizen value.
        boolean isEnableNotUSARegistered = !member.getMemberDetailInfo().getSwimmerId().isEmpty();
        UIHelper.setClickableViewStatus(chkNotUSARegistered, isEnableNotUSARegistered);
        // isMemberUsaRegistered returns true for any citizen value other than "USA"; for example,
        // "" gives a checked box.
        chkNotUSARegistered.setChecked(isEnableNotUSARegistered && isMemberUsaRegistered(member));
        isNotUSACheck = chkNotUSARegistered.isChecked();
    }

    @Override
    public boolean readPersonInfo(Member updatedMember) {
        // The overridden entry point always shows warning dialogs when validation fails.
        return readPersonInfo(updatedMember, true);
    }

    public boolean readPersonInfo(Member updatedMember, boolean isShowDialog) {
        // Roster and location ids are written both to the detail record and to the member itself.
        if (rosterId != null) {
            updatedMember.getMemberDetailInfo().setRosterGroupId(rosterId);
            updatedMember.setRosterGroupID(rosterId);
        }
        if (locationId != null) {
            updatedMember.getMemberDetailInfo().setLocationId(locationId);
            updatedMember.setLocationID(locationId);
        }
        // A required billing group must resolve from the cache. For example, with billingId null
        // and the group required, the warning is shown and false is returned; roster and location
        // have already been written, but nothing after this point is.
        BillingGroup billingGroup = billingId == null ? null : CacheDataManager.getSelectOptions().getBillingGroupById(billingId, !isBillingGroupRequired());
        if (isShowDialog && billingGroup == null && isBillingGroupRequired()) {
            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_select_billing_group));
            return false;
        }
        if (billingId != null) {
            updatedMember.getMemberDetailInfo().setBillingGroupId(billingId);
        }

        // The sub-billing check runs only when sub-billing is enabled, but a non-null subBillingId
        // is written below either way.
        if (CacheDataManager.isSubBillingGroupEnabled()) {
            SubBillingGroup subBillingGroup = subBillingId == null ? null : CacheDataManager.getSelectOptions().getSubBillingGroupById(subBillingId, !isSubBillingGroupRequired());
            if (isShowDialog && subBillingGroup == null && isSubBillingGroupRequired()) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_select_sub_billing_group));
                return false;
            }
        }
        if (subBillingId != null) {
            updatedMember.getMemberDetailInfo().setSubBillingGroupId(subBillingId);
        }
        updatedMember.getMemberDetailInfo().setHideFromSearch(chkHideMember.isChecked());
        // A checked box clears the citizen value to "". An unchecked box sets it to "USA".
        // With an empty swimmer id the checkbox is disabled and the citizen value is left as is.
        if (chkNotUSARegistered.isEnabled()) {
            updatedMember.getMemberDetailInfo().setCitizen(chkNotUSARegistered.isChecked() ? "" : "USA");
        }
        // Status is written last, to both the member and its detail record.
        if (statusId != null) {
            updatedMember.setStatus(statusId);
            updatedMember.getMemberDetailInfo().setMemberStatusId(statusId);
        }
        return true;
    }

    @Override
    public void saveUpdatedInfo() {
        final Member member = getMember();
        if (member == null) return;
        if (getUpdatedMember() == null) {
            setUpdatedMember(member);
        }

        Member updateMember = getUpdatedMember();
        // Guards against getUpdatedMember() still returning null after the seeding step above.
        if (updateMember == null) {
            LogUtils.e("Updated member is null, cannot read person info....");
            return;
        }

        // Passing false suppresses the warning dialogs, so the required-group checks never stop
        // the save and the result is ignored.
        readPersonInfo(updateMember, false);
    }
    @Override
    public boolean hasDataChanged() {
        // Checkboxes are compared first, then each id against its tag. A null id never counts as a
        // change, for example after show() reset the ids.
        if (chkHideMember.isChecked() != isHideMemberCheck ||
                chkNotUSARegistered.isChecked() != isNotUSACheck) {
            return true;
        }
        // The tag holds the Integer that show() set; an id picked while no tag was set compares
        // against null and counts as a change.
        if (rosterId != null && !rosterId.equals(btnRoster.getTag())) {
            return true;
        }

        if (locationId != null && !locationId.equals(btnLocation.getTag())) {
            return true;
        }

        if (billingId != null && !billingId.equals(btnBillingGroup.getTag())) {
            return true;
        }

        if (subBillingId != null && !subBillingId.equals(btnSubBillingGroup.getTag())) {
            return true;
        }

        if (statusId != null && !statusId.equals(txtStatus.getTag())) {
            return true;
        }
        return false;
    }
    /**
     * Returns true for any citizen value other than "USA". It reads from getMember() rather than
     * the argument, and expects a non-null citizen value.
     */
    protected boolean isMemberUsaRegistered(Member member) {
        return !getMember().getMemberDetailInfo().getCitizen().equals("USA");
    }

    /**
     * Hook controlling whether the not-USA row is visible; here it follows the cached setting.
     */
    protected boolean isNotUSACheckboxVisible() {
        return CacheDataManager.allowDisplayingUSASMemberInfo();
    }

    /**
     * Both required hooks return true here; overriding them changes the label asterisks, the
     * lookup flags and the validation in readPersonInfo.
     */
    protected boolean isBillingGroupRequired() { return true; }

    protected boolean isSubBillingGroupRequired() { return true; }

}
