/*
 * Backs a form for editing one member's profile. inflateContentView builds the widgets, wires the
 * gender, carrier and date pickers, and locks some fields by user role. show() fills the form from
 * the base class's working copy (getUpdatedMember) and stores each loaded value in the widget's
 * tag. readPersonInfo writes the form back into a Member, with optional validation, and
 * hasDataChanged compares current values against those tags. The five date buttons share one
 * picker: a click records its target in dateSettings, and the later setDate call writes the chosen
 * date to that field. So show must run after inflateContentView, and setDate relies on an earlier
 * date-button click.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Carrier;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.PickGenderDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Relies on the base class for the member being edited (getMember) and its working copy
 * (getUpdatedMember). show, saveUpdatedInfo and both verification handlers read these.
 */
public class MemberProfileEditView extends PersonInfoView {

    /**
     * Host callbacks. displaySimpleDatePickerView opens a picker seeded with the field's current
     * date, which may be null. getAccountId names the account whose last name prefills a member
     * that has no detail record yet.
     */
    public interface MemberProfileEditViewListener extends BaseView.BaseViewListener {
        void displaySimpleDatePickerView(Date value);
        int getAccountId();
    }

    /**
     * Narrows the base listener by a cast, so a host listener that does not implement
     * MemberProfileEditViewListener makes this throw ClassCastException.
     */
    @Override
    public MemberProfileEditViewListener getListener() {
        return (MemberProfileEditViewListener) super.getListener();
    }

    /**
     * Values for dateSettings that tell setDate which of the five date fields a picked date
     * belongs to; 0, the default, matches none of them.
     */
    protected static final int BIRTHDAY = 1;
    protected static final int JOINED_DATE = 2;
    protected static final int INACTIVE_DATE = 3;
    protected static final int ATTACH_DATE = 4;
    protected static final int RSC_DATE = 5;

    /**
     * Dates currently chosen in the form, where null means unset. The matching text views' tags
     * keep the values loaded by show, so edits can be detected.
     */
    private Date birthDay;
    private Date joinedDate;
    private Date inactiveDate;
    private Date attachDate;
    private Date rscDate;

    private ODCompoundButton btnCarrier;
    private ODCompoundButton btnGender;
    /**
     * Text inputs whose tags show sets to the trimmed loaded value; hasDataChanged treats a null
     * tag as the empty string.
     */
    private ODEditText txtLegalFirstName, txtLegalLastName, txtLegalMiddleName, txtPreferredName, txtPhone,
            txtSMS, txtEmail, txtSwimmerID, txtCustomField;
    private ODTextView txtBirthday, txtJoinedDate, txtInactiveDate, txtAttachDate, txtRSCDate;
    private ODTextView lblNotes, customFieldLabel;

    protected ODButton btnBuildSwimmerID;

    private ODVerifiedStateView ltEmailVerifiedState;
    private ODVerifiedStateView ltSMSVerifiedState;

    /**
     * Current gender and carrier choices. The gender and carrier buttons' tags hold the loaded
     * ones, and hasDataChanged checks them by equals.
     */
    private Integer genderId;
    private Carrier carrier;

    /**
     * Target of the next setDate call. Each date button writes it before asking the listener for a
     * picker.
     */
    protected int dateSettings;

    private View ltCarrierGroup,ltCustomFieldGroup;

    protected InputMethodManager inputMethodManager;

    public MemberProfileEditView(final Context context) {
        super(context);
    }

    public MemberProfileEditView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates getResourceLayoutId() into this view and binds every widget, so any layout a
     * subclass returns must contain all the ids looked up here. A missing id gives null from
     * findViewById, and the calls that follow would throw.
     */
    @Override
    public View inflateContentView(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(getResourceLayoutId(), this);
        ODTextView lblMemberID = (ODTextView) contentView.findViewById(R.id.lblMemberID);
        lblMemberID.setText(UIHelper.getResourceString(context, R.string.label_member_id));
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        ltCustomFieldGroup = contentView.findViewById(R.id.ltCustomFieldGroup);
        customFieldLabel = (ODTextView) ltCustomFieldGroup.findViewById(R.id.customFieldLabel);

        txtJoinedDate = (ODTextView) contentView.findViewById(R.id.txtJoinedDate);
        txtBirthday = (ODTextView) contentView.findViewById(R.id.txtBirthday);
        txtRSCDate = (ODTextView) contentView.findViewById(R.id.txtRSCDate);
        txtAttachDate = (ODTextView) contentView.findViewById(R.id.txtAttachDate);
        txtInactiveDate = (ODTextView) contentView.findViewById(R.id.txtInactiveDate);
        txtSMS = (ODEditText) contentView.findViewById(R.id.txtSMS);
        txtPhone = (ODEditText) contentView.findViewById(R.id.txtPhone);
        txtCustomField = (ODEditText) contentView.findViewById(R.id.customFieldEditText);
        txtEmail = (ODEditText) contentView.findViewById(R.id.txtEmail);
        txtJoinedDate = (ODTextView) contentView.findViewById(R.id.txtJoinedDate);

        txtPreferredName = (ODEditText) contentView.findViewById(R.id.txtPreferredName);
        txtLegalFirstName = (ODEditText) contentView.findViewById(R.id.txtLegalFirstName);
        txtLegalLastName = (ODEditText) contentView.findViewById(R.id.txtLegalLastName);
        txtLegalMiddleName = (ODEditText) contentView.findViewById(R.id.txtLegalMiddleName);
        btnGender = (ODCompoundButton)contentView.findViewById(R.id.btnGender);
        btnGender.setCaptionTextMargin((int)UIHelper.dpToPixel(5), 0);
        // Seeds the gender with the first cached option, so genderId is non-null before any member
        // is loaded; an empty gender list makes get(0) throw.
        Gender gender = (Gender) CacheDataManager.getSelectOptions().getGenders().get(0);
        genderId = gender.getId();
        btnGender.setButtonCaption(gender.getName());
        btnGender.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // The picker opens with the current gender preselected. Done updates both the
                // caption and genderId, while Cancel changes nothing.
                DialogHelper.displayPickGendersDialog(getActivity(),
                        new PickGenderDialog.PickGenderDialogListener() {
                            @Override
                            public void onDoneButtonClicked(Gender gender) {
                                btnGender.setButtonCaption(gender.getName());
                                genderId = gender.getId();
                            }
                            @Override
                            public void onCancelButtonClicked() {
                            }
                        },
                        CacheDataManager.getSelectOptions().getGenderById(genderId));
            }
        });

        ltCarrierGroup = contentView.findViewById(R.id.ltCarrierGroup);

        btnCarrier = (ODCompoundButton) contentView.findViewById(R.id.btnCarrier);
        btnCarrier.setCaptionTextMargin((int)UIHelper.dpToPixel(5), 0);
        btnCarrier.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // The selector opens only when carriers are cached and a carrier is already
                // chosen. setCarriers in show sets one, so taps before show do nothing.
                if (CacheDataManager.getCarriers() != null && carrier != null) {
                    GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_select_phone_carrier),
                            CacheDataManager.getCarriers(), carrier, UIHelper.getResourceString(R.string.label_done),
                            UIHelper.getResourceString(R.string.label_cancel), new ItemDecoration<Carrier>() {
                                @Override
                                public void decorate(View view, int index, Carrier item, boolean isSelected) {
                                    TextView txtTitle = (TextView) view
                                            .findViewById(R.id.titleTextView);
                                    if (txtTitle != null)
                                        txtTitle.setText(item.getName());
                                }
                            }, new IActionListener<List<Carrier>>() {
                                @Override
                                public boolean onAct(int action, List<Carrier> data) {
                                    // -1 is the confirming action of the selection dialog
                                    if (action == -1) {
                                        // The selection is exclusive, so only the first element of
                                        // the returned list is used. It becomes both the caption
                                        // and the carrier field.
                                        final Carrier selectedItems = data.get(0);
                                        btnCarrier.setButtonCaption(selectedItems.getName());
                                        carrier = selectedItems;
                                    }
                                    return false;
                                }
                            });
                }
            }
        });

        final View btnInactiveDate = contentView.findViewById(R.id.btnInactiveDate);
        // Date buttons act only for super users, who are the only ones shown them at full alpha
        // below. The keyboard is hidden first, and dateSettings is set before the picker is
        // requested because setDate reads it.
        btnInactiveDate.setOnClickListener(v -> {
            if (CacheDataManager.isSuperUser()) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dateSettings = INACTIVE_DATE;

                displayDatePickerDialog(inactiveDate);
            }
        });

        final View btnBirthday = contentView.findViewById(R.id.btnBirthday);
        // Same pattern for the birthday, which readPersonInfo requires when validating.
        btnBirthday.setOnClickListener(v -> {
            if (CacheDataManager.isSuperUser()) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dateSettings = BIRTHDAY;

                displayDatePickerDialog(birthDay);
            }
        });

        final View btnAttachDate = contentView.findViewById(R.id.btnAttachDate);
        btnAttachDate.setOnClickListener(v -> {
            if (CacheDataManager.isSuperUser()) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dateSettings = ATTACH_DATE;

                displayDatePickerDialog(attachDate);
            }
        });

        // Same pattern for the joined date, which readPersonInfo also requires when validating.
        View btnJoinedDate = contentView.findViewById(R.id.btnJoinedDate);
        btnJoinedDate.setOnClickListener(v -> {
            if (CacheDataManager.isSuperUser()) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dateSettings = JOINED_DATE;

                displayDatePickerDialog(joinedDate);
            }
        });

        View btnRSCDate = contentView.findViewById(R.id.btnRSCDate);
        btnRSCDate.setOnClickListener(v -> {
            if (CacheDataManager.isSuperUser()) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dateSettings = RSC_DATE;

                displayDatePickerDialog(rscDate);
            }
        });

        txtSwimmerID = (ODEditText) contentView.findViewById(R.id.txtSwimmerID);
        btnBuildSwimmerID = (ODButton) contentView.findViewById(R.id.btnBuildSwimmerID);
        btnBuildSwimmerID.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // NAA users cannot build a swimmer ID; show also hides this button for them.
                if (CacheDataManager.isNAAUser()){
                    return;
                }
                buildSwimmerID();
            }
        });

        String sourcelbl = getResources().getString(R.string.label_notes_short);
        // Colors the first '*' of the notes label red. The label must contain an asterisk, since
        // indexOf returns -1 otherwise and setSpan would throw.
        int spanStart = sourcelbl.indexOf("*");
        SpannableString spannable = new SpannableString(sourcelbl);
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)),
                spanStart, spanStart + 1, 0);

        lblNotes = (ODTextView) contentView.findViewById(R.id.lblNotes);
        // LinkMovementMethod lets any clickable spans in these labels respond to taps.
        lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
        lblNotes.setText(spannable, TextView.BufferType.SPANNABLE);

        TextView lblGender = (TextView) contentView.findViewById(R.id.lblGender);
        lblGender.setMovementMethod(LinkMovementMethod.getInstance());
        // Required fields get their spannable label from getRequiredLabel, shown with the same
        // SPANNABLE buffer type as the notes label.
        lblGender.setText(getRequiredLabel(getResources().getString(R.string.label_gender_required)),
                TextView.BufferType.SPANNABLE);

        TextView lblLegalFirstName = (TextView) contentView.findViewById(R.id.lblLegalFirstName);
        lblLegalFirstName.setMovementMethod(LinkMovementMethod.getInstance());
        lblLegalFirstName.setText(getRequiredLabel(getResources().getString(R.string.label_legal_first_name_required)),
                TextView.BufferType.SPANNABLE);

        TextView lblLegalLastName = (TextView) contentView.findViewById(R.id.lblLegalLastName);
        lblLegalLastName.setMovementMethod(LinkMovementMethod.getInstance());
        lblLegalLastName.setText(getRequiredLabel(getResources().getString(R.string.label_legal_last_name_required)),
                TextView.BufferType.SPANNABLE);

        TextView lblBirthDay = (TextView) contentView.findViewById(R.id.lblBirthday);
        lblBirthDay.setMovementMethod(LinkMovementMethod.getInstance());
        lblBirthDay.setText(getRequiredLabel(getResources().getString(R.string.label_birthday_required)),
                TextView.BufferType.SPANNABLE);

        TextView lblDateJoined = (TextView) contentView.findViewById(R.id.lblDateJoined);
        lblDateJoined.setMovementMethod(LinkMovementMethod.getInstance());
        lblDateJoined.setText(getRequiredLabel(getResources().getString(R.string.label_date_joined_required)),
                TextView.BufferType.SPANNABLE);

        // The array order is the keyboard traversal order: first, middle, last, preferred, email,
        // SMS, phone, swimmer ID, custom field.
        ODEditText[] inputs = new ODEditText[]{ txtLegalFirstName, txtLegalMiddleName, txtLegalLastName,
                txtPreferredName, txtEmail, txtSMS, txtPhone, txtSwimmerID, txtCustomField };

        // chain each input to the next one for keyboard navigation
        for (int i =0; i < 8; i++) {
            // i stops at 7, so inputs[i+1] reaches index 8, the custom field, which ends the chain
            // with no successor.
            inputs[i].setNextControlNavigation(inputs[i+1]);
        }
        // The carrier picker is hidden in the UK region, and readPersonInfo skips its carrier
        // check there too.
        ltCarrierGroup.setVisibility(CacheDataManager.isUKRegion() ? View.GONE : View.VISIBLE);

        // Legal names and gender are editable only by super users. Date buttons stay visible to
        // everyone but are dimmed to half alpha for other users.
        txtLegalFirstName.setTapEnable(CacheDataManager.isSuperUser());
        txtLegalMiddleName.setTapEnable(CacheDataManager.isSuperUser());
        txtLegalLastName.setTapEnable(CacheDataManager.isSuperUser());
        btnGender.setTapEnable(CacheDataManager.isSuperUser());
        btnBirthday.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
        btnAttachDate.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
        btnRSCDate.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
        btnInactiveDate.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
        btnJoinedDate.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);

        // The swimmer ID is dimmed and made untappable for NAA users.
        txtSwimmerID.setAlpha(CacheDataManager.isNAAUser() ? 0.5f : 1f);
        txtSwimmerID.setTapEnable(!CacheDataManager.isNAAUser());

        if (CacheDataManager.isNAAUser()) {
            // Because the swimmer ID cannot be entered for NAA users, "next" from the phone field
            // jumps straight to the custom field, replacing the link set in the loop.
            txtPhone.setNextControlNavigation(txtCustomField);
        }
        UIHelper.makeClearableEditText(txtSMS);
        UIHelper.makeClearableEditText(txtPhone);
        UIHelper.makeClearableEditText(txtCustomField);
        UIHelper.makeClearableEditText(txtEmail);
        UIHelper.makeClearableEditText(txtPreferredName);
        UIHelper.makeClearableEditText(txtLegalLastName);
        UIHelper.makeClearableEditText(txtLegalMiddleName);
        UIHelper.makeClearableEditText(txtLegalFirstName);
        UIHelper.makeClearableEditText(txtSwimmerID);
        ltEmailVerifiedState = (ODVerifiedStateView) contentView.findViewById(R.id.ltEmailVerifiedState);
        // Tapping the email badge acts only in the UNVERIFIED state, where onEmailVerified offers
        // to resend a verification code.
        ltEmailVerifiedState.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(ltEmailVerifiedState.getState() == ODVerifiedStateView.State.UNVERIFIED)
                    onEmailVerified(v);
            }
        });

        ltSMSVerifiedState = (ODVerifiedStateView) contentView.findViewById(R.id.ltSMSVerifiedState);
        // An empty tag means no previously verified SMS number; onUnverifiedClick converts the tag
        // to the string passed to the verification dialog.
        ltSMSVerifiedState.setTag("");
        ltSMSVerifiedState.setOnClickListener(new ODVerifiedStateView.OnClickListener() {

            @Override
            public void onVerifiedClick(View v) {

            }

            @Override
            public void onUnverifiedClick(View v) {
                // A null tag is treated as "". Confirming the dialog marks the badge and the
                // members verified through onSMSVerified, and cancelling does nothing.
                String smsPhoneVerified = v.getTag() == null ? "" : String.valueOf(v.getTag());
                DialogHelper.verifySMS(getActivity(), getUpdatedMember(), smsPhoneVerified, new ConfirmDialog.ConfirmDialogListener() {

                    @Override
                    public void onOKButtonClicked() {
                        onSMSVerified(v);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        // In the SeStudio module, every view whose content description contains "ondeck_content"
        // is hidden. findViewsWithText matches on containment and ignores case.
        if (Constants.isSeStudioModule()) {
            ArrayList<View> outViews = new ArrayList<>();
            contentView.findViewsWithText(outViews, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view:outViews) {
                view.setVisibility(View.GONE);
            }
        }

        return contentView;
    }

    /**
     * Protected so subclasses can supply another layout, which must keep every id that
     * inflateContentView looks up.
     */
    protected  int getResourceLayoutId(){
        return R.layout.member_profile_edit_view;
    }

    /**
     * Titles are ignored by this view.
     */
    @Override
    public void setTitle(String value) {
        return;
    }

    /**
     * setCarriers runs first so the carrier and its tag are set even for a member without detail.
     * With no detail, the last name is prefilled from the account and tagged so the prefill does
     * not count as an edit, the verification badges are hidden, and the method returns early.
     * Otherwise each field is filled and tagged with the same trimmed value.
     */
    @Override
    public void show() {
        Member member = getUpdatedMember();
        setCarriers(member);
        btnBuildSwimmerID.setVisibility(CacheDataManager.getServerInfo().isNorthAmericaRegion() && !CacheDataManager.isNAAUser()
                ? VISIBLE : GONE);

        // The custom field label comes from the current team's first team. A null or blank label
        // hides the whole custom field group.
        Team team = CacheDataManager.getCurrentTeam() == null ? null : CacheDataManager.getCurrentTeam().getFirstTeam();
        String customCFLabel = team == null ? "" : team.getMemberCustomFieldLabel();
        customCFLabel = customCFLabel == null ? "" : customCFLabel.trim();
        if(TextUtils.isEmpty(customCFLabel)){
            ltCustomFieldGroup.setVisibility(View.GONE);
        } else {
            ltCustomFieldGroup.setVisibility(View.VISIBLE);
            customFieldLabel.setText(customCFLabel);
        }

        MemberDetail memberDetail = member != null ? member.getMemberDetailInfo() : null;
        if (memberDetail == null) {

            txtLegalLastName.setText(getAccountLastName());
            txtLegalLastName.setTag(txtLegalLastName.getText().toString());
            ltSMSVerifiedState.setVisibility(View.GONE);
            ltEmailVerifiedState.setVisibility(View.GONE);

            // Tagging the default gender makes genderId equal the button tag, so an untouched
            // gender is not reported as changed.
            if(genderId != null){
                btnGender.setTag(genderId);
            }

            return;
        }

        // With no label the tag is "", which matches the empty, hidden custom field in
        // hasDataChanged.
        if(TextUtils.isEmpty(customCFLabel)){
            txtCustomField.setTag(customCFLabel);
        } else {
            String customFieldValue = memberDetail.getCustomFieldValue();
            customFieldValue = customFieldValue == null ? "" : customFieldValue.trim();
            String numericCFRegex = UIHelper.getResourceString(R.string.label_custom_fld_number_regex);
            // A stored value matching the numeric pattern from resources switches the field to a
            // phone keypad.
            if(CommonUtil.matchStringWithRegex(numericCFRegex, customFieldValue)){
                txtCustomField.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            txtCustomField.setText(customFieldValue);
            txtCustomField.setTag(customFieldValue);
        }

        String preferredName = memberDetail.getPreferredName();
        preferredName = preferredName == null ? "" : preferredName.trim();
        txtPreferredName.setText(preferredName);
        txtPreferredName.setTag(preferredName);

        String lastName = memberDetail.getLastName();
        // An empty stored last name falls back to the account's last name. The fallback is tagged,
        // so it counts as unchanged.
        if (TextUtils.isEmpty(lastName)) {
            lastName = getAccountLastName();
        } else {
            lastName = lastName.trim();
        }
        txtLegalLastName.setText(lastName);
        txtLegalLastName.setTag(lastName);

        String middleName = memberDetail.getMiddleName();
        middleName = middleName == null ? "" : middleName.trim();
        txtLegalMiddleName.setText(middleName);
        txtLegalMiddleName.setTag(middleName);

        String firstName = memberDetail.getFirstName();
        firstName = firstName == null ? "" : firstName.trim();
        txtLegalFirstName.setText(firstName);
        txtLegalFirstName.setTag(firstName);

        // Each stored date string is parsed with Utils.stringBirthdayToDate, and the field and its
        // tag get the same Date. An empty string leaves the field, its text and its tag as they
        // were.
        if (!TextUtils.isEmpty(memberDetail.getDob())) {
            birthDay = Utils.stringBirthdayToDate(memberDetail.getDob());
            txtBirthday.setText(Utils.dateToShortDateSlashString(birthDay));
            txtBirthday.setTag(birthDay);
        }

        if (!TextUtils.isEmpty(memberDetail.getJoinedDate())) {
            joinedDate = Utils.stringBirthdayToDate(memberDetail.getJoinedDate());
            txtJoinedDate.setText(Utils.dateToShortDateSlashString(joinedDate));
            txtJoinedDate.setTag(joinedDate);
        }

        if (!TextUtils.isEmpty(memberDetail.getInactiveDate())) {
            inactiveDate = Utils.stringBirthdayToDate(memberDetail.getInactiveDate());
            txtInactiveDate.setText(Utils.dateToShortDateSlashString(inactiveDate));
            txtInactiveDate.setTag(inactiveDate);
        }

        if (!TextUtils.isEmpty(memberDetail.getAttachDate())) {
            attachDate = Utils.stringBirthdayToDate(memberDetail.getAttachDate());
            txtAttachDate.setText(Utils.dateToShortDateSlashString(attachDate));
            txtAttachDate.setTag(attachDate);
        }

        if (!TextUtils.isEmpty(memberDetail.getRscDate())) {
            rscDate = Utils.stringBirthdayToDate(memberDetail.getRscDate());
            txtRSCDate.setText(Utils.dateToShortDateSlashString(rscDate));
            txtRSCDate.setTag(rscDate);
        }

        String phone = memberDetail.getPhone();
        phone = phone == null ? "" : phone.trim();
        txtPhone.setText(phone);
        txtPhone.setTag(phone);

        String sms = memberDetail.getSms();
        sms = sms == null ? "" : sms.trim();
        txtSMS.setText(sms);
        txtSMS.setTag(sms);

        String email = memberDetail.getEmail();
        email = email == null ? "" : email.trim();
        txtEmail.setText(email);
        txtEmail.setTag(email);

        // Uses the detail's carrier id, the same lookup setCarriers did; an unknown id keeps
        // setCarriers' choice.
        Carrier carrier = CacheDataManager.getCarrierById(memberDetail.getSmsCarrierId());
        if (carrier != null) {
            this.carrier = carrier;
            btnCarrier.setButtonCaption(carrier.getName());
            btnCarrier.setTag(carrier);
        }

        // genderId and the gender button tag are updated together, so a loaded gender compares as
        // unchanged.
        Gender gender = ApplicationDataManager.getGenderByIdZeroFemale(memberDetail.getGenderId());
        if (gender != null) {
            this.genderId = gender.getId();
            btnGender.setButtonCaption(gender.getName());
            btnGender.setTag(gender.getId());
        }

        // The swimmer ID is set without a tag, and button visibility is recomputed the same way as
        // at the top of show.
        txtSwimmerID.setText(memberDetail.getSwimmerId());
        btnBuildSwimmerID.setVisibility(CacheDataManager.getServerInfo().isNorthAmericaRegion() && !CacheDataManager.isNAAUser()
                ? VISIBLE : GONE);

        // The email badge shows VERIFIED when the original member's email is valid and is hidden
        // when there is no address. Otherwise it keeps its current state.
        ltEmailVerifiedState.setVisibility(View.VISIBLE);
        if (getMember().isEmailVaild()) {
            ltEmailVerifiedState.changeState(ODVerifiedStateView.State.VERIFIED);
        } else if (TextUtils.isEmpty(getMember().getEmailAddress())) {
            ltEmailVerifiedState.setVisibility(View.GONE);
        }
        setVerifyingLabelToInputChanged(txtEmail, ltEmailVerifiedState, getMember().getEmailAddress());

        // The SMS badge is hidden when the number is empty, fails Utils.checkPhoneNumber, or the
        // carrier button value is "none", ignoring case.
        ltSMSVerifiedState.setVisibility(View.VISIBLE);
        if (getMember().hasValidSMS()) {
            ltSMSVerifiedState.changeState(ODVerifiedStateView.State.VERIFIED);
        } else if (TextUtils.isEmpty(getMember().getSMSPhoneNumber())
                || !Utils.checkPhoneNumber(getMember().getSMSPhoneNumber())
                || btnCarrier.getValue().equalsIgnoreCase("none")) {
            ltSMSVerifiedState.setVisibility(View.GONE);
        }
        setVerifyingLabelToInputChanged(txtSMS, ltSMSVerifiedState, getMember().getSMSPhoneNumber());
    }

    /**
     * Returns "" when no listener is attached or the account is not cached; otherwise it returns
     * that cached account's last name.
     */
    private String getAccountLastName() {
        MemberProfileEditViewListener listener =  getListener();
        if(listener == null) {
            return "";
        }

        final Account account = UserDataManager.getCachedAccountById(
                getListener().getAccountId());

        return account != null
                ? account.getLastName() : "";
    }

    /**
     * Protected hook; by default it delegates to the listener with the field's current date.
     */
    protected void displayDatePickerDialog(Date value) {
        getListener().displaySimpleDatePickerView(value);
    }

    /**
     * Updates the field and its text but not its tag, so hasDataChanged sees the difference.
     * Example: a birthday tap sets dateSettings to 1, so setDate(d) stores d in birthDay. An
     * unknown value, such as 0 before any tap, is ignored.
     */
    @Override
    public void setDate(Date value) {
        switch (dateSettings) {
            case BIRTHDAY:
                birthDay = value;
                txtBirthday.setText(Utils.dateToShortDateSlashString(value));
                break;
            case JOINED_DATE:
                joinedDate = value;
                txtJoinedDate.setText(Utils.dateToShortDateSlashString(value));
                break;
            case INACTIVE_DATE:
                inactiveDate = value;
                txtInactiveDate.setText(Utils.dateToShortDateSlashString(value));
                break;
            case ATTACH_DATE:
                attachDate = value;
                txtAttachDate.setText(Utils.dateToShortDateSlashString(value));
                break;
            case RSC_DATE:
                rscDate = value;
                txtRSCDate.setText(Utils.dateToShortDateSlashString(value));
                break;
        }
    }

    /**
     * Turns the tapped badge VERIFIED. When that badge is the SMS one, it also flags the working
     * copy and, if present, the cached member with the same id as having a valid SMS.
     */
    private void onSMSVerified(View v) {
        if (!(v instanceof ODVerifiedStateView))
            return;

        ((ODVerifiedStateView)v).changeState(ODVerifiedStateView.State.VERIFIED);


        Member updatedMember = getUpdatedMember();
        if (updatedMember == null)
            return;

        Member memberInCache = CacheDataManager.getMemberById(updatedMember.getId());
        if (ltSMSVerifiedState.equals(v)) {
            updatedMember.setValidSMS(true);
            if(memberInCache != null){
                memberInCache.setValidSMS(true);
            }
        }
    }

    /**
     * Uses full validation.
     */
    @Override
    public boolean readPersonInfo(Member member) {
        return readPersonInfo(member, true);
    }

    /**
     * Copies the form into member and its detail in a fixed order, so getMemberDetailInfo() must
     * not be null. With validated, the first failing check shows a warning and returns false.
     * Fields written before that check stay written. Example: an empty last name returns after
     * gender, first name and the cleared full name are set, but before the last name.
     */
    public boolean readPersonInfo(Member member, boolean validated) {
        // SMS verification is kept only if the number is unchanged, the carrier equals the loaded
        // one, and a non-empty number has a carrier id above 0. Example: same number with a new
        // carrier gives true, and setValidSMS(false) at the end. An early validation return skips
        // that step.
        boolean invalidatedSMSVerification = true;

        String smsPhoneInputed = txtSMS.getText().toString();
        Object oldSmsPhone = txtSMS.getTag() == null ? "" : txtSMS.getTag();
        boolean isSMSUntouched = smsPhoneInputed.equals(oldSmsPhone);
        if (isSMSUntouched) {
            Object originalCarrier = btnCarrier.getTag();
            invalidatedSMSVerification  = !(carrier != null && carrier.equals(originalCarrier));
            if (!invalidatedSMSVerification && !TextUtils.isEmpty(txtSMS.getText().toString())) {
                invalidatedSMSVerification  = !(carrier != null && carrier.getId() > 0);
            }
        }

        // A null genderId is stored as 0, and its sex code is looked up through the cached
        // options.
        int genderIdTmp = genderId == null ? 0 : genderId;
        member.setGender(genderIdTmp);
        String genderStringValue = CacheDataManager.getSelectOptions().getGenderById(genderIdTmp).getSexCode();
        member.setSexCode(genderStringValue);

        MemberDetail memberInfo = member.getMemberDetailInfo();
        memberInfo.setGenderId(genderIdTmp);

        if(validated && TextUtils.isEmpty(txtLegalFirstName.getText().toString())) {
            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_firstname_required));
            return false;
        }
        // The full name is cleared and name is rebuilt as first plus a space plus last; "Ann" and
        // "Lee" give "Ann Lee".
        member.setFullName("");
        member.setFirstName(txtLegalFirstName.getText().toString());
        memberInfo.setFirstName(txtLegalFirstName.getText().toString());

        if(validated && TextUtils.isEmpty(txtLegalLastName.getText().toString())) {
            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_lastname_required));
            return false;
        }
        member.setLastName(txtLegalLastName.getText().toString());
        memberInfo.setLastName(txtLegalLastName.getText().toString());
        memberInfo.setMiddleName(txtLegalMiddleName.getText().toString());

        memberInfo.setPreferredName(txtPreferredName.getText().toString());

        member.setName(txtLegalFirstName.getText().toString() + " " + txtLegalLastName.getText().toString());

        // The custom value is saved only while its input is visible; otherwise "" is stored.
        if(txtCustomField.getVisibility() == View.VISIBLE) {
            memberInfo.setCustomFieldValue(txtCustomField.getText().toString());
        } else {
            memberInfo.setCustomFieldValue("");
        }

        if (validated && birthDay == null) {
            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_birthday_required));
            return false;
        }

        String birthday = Utils.dateToString(birthDay);
        member.setDob(birthday);
        memberInfo.setDob(birthday);

        if(validated && !TextUtils.isEmpty(txtEmail.getText().toString())) {
            if(!Utils.checkEmail(txtEmail.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
                return false;
            }
        }
        memberInfo.setEmail(txtEmail.getText().toString());

        if(validated && !TextUtils.isEmpty(txtPhone.getText().toString())) {
            // Dashes are removed only for the check, and the stored phone keeps them. Example:
            // "555-0100" is checked as "5550100".
            if(!Utils.checkPhoneNumber(txtPhone.getText().toString().replace("-", ""))) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }
        }
        memberInfo.setPhone(txtPhone.getText().toString());

        if(validated && !TextUtils.isEmpty(txtSMS.getText().toString())) {
            if(!Utils.checkPhoneNumber(txtSMS.getText().toString().replace("-", ""))) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }
        }
        memberInfo.setSms(txtSMS.getText().toString());

        // Outside the UK, a non-empty SMS number needs a carrier, and id 0 counts as none.
        if(validated && !CacheDataManager.isUKRegion() && !TextUtils.isEmpty(txtSMS.getText().toString())) {
            if (carrier == null || carrier.getId() == 0) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_carrier_required));
                return false;
            }
        }

        // The carrier id is written whether or not validation runs. This relies on carrier having
        // been set, which setCarriers in show does.
        memberInfo.setSmsCarrierId(carrier.getId());

        if(validated && joinedDate == null) {
            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_date_joined_required));
            return false;
        }

        // The swimmer ID is always copied. Each date is written only when set, so a null date
        // leaves the detail's existing value.
        memberInfo.setSwimmerId(txtSwimmerID.getText().toString());
        if (joinedDate != null)
        {
            memberInfo.setJoinedDate(Utils.dateToString(joinedDate));
        }
        if (inactiveDate != null)
        {
            memberInfo.setInactiveDate(Utils.dateToString(inactiveDate));
        }
        if (attachDate != null)
        {
            memberInfo.setAttachDate(Utils.dateToString(attachDate));
        }
        if (rscDate != null)
        {
            memberInfo.setRscDate(Utils.dateToString(rscDate));
        }

        if (invalidatedSMSVerification) {
            member.setValidSMS(false);
        }

        return true;
    }

    /**
     * Does nothing without an original member. When no working copy exists, getMember() is used as
     * one. Reading without validation lets partly filled forms be kept, and the boolean result is
     * ignored.
     */
    @Override
    public void saveUpdatedInfo() {
        if(getMember() == null) return;

        if(getUpdatedMember() == null) {
            setUpdatedMember(getMember());
        }

        readPersonInfo(getUpdatedMember(), false);
    }

    /**
     * Defaults to the first cached carrier and replaces it with the member's carrier when that id
     * resolves. The caption and tag are both set so an untouched carrier compares equal; an empty
     * carrier list makes get(0) throw.
     */
    private void setCarriers(Member member) {
        Carrier carrierValue = (Carrier) CacheDataManager.getCarriers().get(0);
        carrier = carrierValue;
        if(member != null && member.getMemberDetailInfo() != null) {
            carrierValue = CacheDataManager.getCarrierById(member.getMemberDetailInfo().getSmsCarrierId());
            if(carrierValue != null) {
                carrier = carrierValue;
            }
        }
        btnCarrier.setButtonCaption(this.carrier.getName());
        btnCarrier.setTag(this.carrier);
    }

    /**
     * True when any field differs from the value tagged by show. Dates go through
     * SortUtil.compareDate, and carrier and gender use equals against the tags, so a null carrier
     * or genderId counts as changed. The swimmer ID is not part of the comparison.
     */
    @Override
    public boolean hasDataChanged() {
        LogUtil.d("GENDER TEST " + genderId + " | " + btnGender.getTag());

        String legalFirstName = txtLegalFirstName.getText().toString();
        String legalLastName = txtLegalLastName.getText().toString();
        String legalMiddleName = txtLegalMiddleName.getText().toString();
        String preferredName = txtPreferredName.getText().toString();
        String phone = txtPhone.getText().toString();
        String sms = txtSMS.getText().toString();
        String email = txtEmail.getText().toString();

        // the tags hold the values that were shown when the member was loaded
        return !(legalFirstName.equals(txtLegalFirstName.getTag() == null ? "" : txtLegalFirstName.getTag())
                && legalLastName.equals(txtLegalLastName.getTag() == null ? "" : txtLegalLastName.getTag())
                && legalMiddleName.equals(txtLegalMiddleName.getTag() == null ? "" : txtLegalMiddleName.getTag())
                && preferredName.equals(txtPreferredName.getTag() == null ? "" : txtPreferredName.getTag())
                && txtCustomField.getText().toString().equals(txtCustomField.getTag() == null ? "" : txtCustomField.getTag())
                && SortUtil.compareDate(birthDay, (Date) txtBirthday.getTag()) == 0
                && SortUtil.compareDate(this.joinedDate, (Date) txtJoinedDate.getTag()) == 0
                && SortUtil.compareDate(this.inactiveDate, (Date) txtInactiveDate.getTag()) == 0
                && SortUtil.compareDate(this.attachDate, (Date) txtAttachDate.getTag()) == 0
                && SortUtil.compareDate(this.rscDate, (Date) txtRSCDate.getTag()) == 0
                && phone.equals(txtPhone.getTag() == null ? "" : txtPhone.getTag()) && sms
                .equals(txtSMS.getTag() == null ? "" : txtSMS.getTag())
                && email.equals(txtEmail.getTag() == null ? "" : txtEmail.getTag())
                && carrier != null && carrier.equals(btnCarrier.getTag())
                && genderId != null && genderId.equals(btnGender.getTag()));
    }

    /**
     * Reads the form with validation into the working copy, or a new Member if there is none. A
     * swimmer ID is generated only when every check passes; otherwise the warning dialog is what
     * the user sees.
     */
    protected void buildSwimmerID() {
        Member member = getUpdatedMember();
        if (member == null)
            member = new Member();
        if (readPersonInfo(member))
            updateSwimmerID(UserDataManager.genSwimmerID(member));
    }


    /**
     * Protected hook that puts a generated swimmer ID into its field.
     */
    protected void updateSwimmerID(String swimmerID) {
        txtSwimmerID.setText(swimmerID);
    }

    /**
     * Acts only while the badge is visible. After the info dialog's confirming action, it asks
     * UserDataManager to send an email verification code for the working copy's id.
     */
    private void onEmailVerified(final View v) {
        if (v == null || v.getVisibility() != View.VISIBLE)
            return;

        GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info),
                UIHelper.getResourceString(R.string.sms_verification_resend_label), new Runnable() {
                    @Override
                    public void run() {
                        UserDataManager.sendEmailVerificationCode(String.valueOf(getUpdatedMember().getId()), 0, true);
                    }
                }, null);
    }
}
