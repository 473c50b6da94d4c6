/*
 * Edits an account's contact details: names, the login and alternate emails, two SMS numbers with
 * their phone carriers, the postal address, phones, an optional custom field defined by the team,
 * and the avatar. inflateContentView has to run first, because it binds every field and sets up
 * keyboard navigation, the verification badges and the carrier pickers. show() then fills the
 * editors from the updated account and stores each loaded value as the editor's tag.
 * hasDataChanged compares the current values with those tags, and readPersonInfo validates the
 * input and copies it onto an Account. carrier1 and carrier2 are state shared by setCarriers, the
 * pickers and readPersonInfo; while an account is being created, the avatar is kept as a local
 * file until doExtraAfterAccountCreated has an id to save it under.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Carrier;
import com.elrafen.ondeck.entities.ServerInfo;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODBoundView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.io.File;
import java.util.List;

public class AccountContactEditView extends PersonInfoView {

    /**
     * Avatar widget, restyled by customStyleAvatarView and given a lazy avatar provider in show().
     */
    protected AvatarImageGroupView avatarImageGroupView;

    /**
     * Caption for the custom field; show() hides it together with customFieldEditText when the
     * current team defines no custom field label.
     */
    private ODTextView customFieldLabel;
    protected ODEditText customFieldEditText;

    /**
     * After show() runs, each editor's tag holds the text it was loaded with, and hasDataChanged
     * treats that as the original value.
     */
    protected ODEditText txtFirstname;
    protected ODEditText txtLastname;
    protected ODEditText txtLoginEmail;
    protected ODEditText txtEmail1;
    protected ODEditText txtEmail2;
    protected ODEditText txtEmail3;
    protected ODEditText txtSMS1;
    protected ODEditText txtSMS2;
    protected ODEditText txtAddress;

    /**
     * Verification badges for the login and alternate emails; clicking a badge in the UNVERIFIED
     * state offers to resend a verification code.
     */
    protected ODVerifiedStateView ltLoginEmailVerifiedState;
    protected ODVerifiedStateView ltEmail1VerifiedState;
    protected ODVerifiedStateView ltEmail2VerifiedState;
    protected ODVerifiedStateView ltEmail3VerifiedState;

    /**
     * Second address line, shown and saved only when the cached server info reports the UK region.
     */
    protected ODEditText txtAddress2;

    protected ODEditText txtCity;
    protected ODEditText txtState;
    protected ODEditText txtZip;
    protected ODEditText txtHomePhone;
    protected ODEditText txtWorkPhone;
    protected TextView lblNotes;
    /**
     * Carrier button for the first SMS number; its tag holds the carrier name set by setCarriers,
     * and its caption follows the current choice.
     */
    ODCompoundButton btnCarrier1;
    /**
     * Carrier chosen for SMS 1: setCarriers seeds it, the picker replaces it, and readPersonInfo
     * writes its id, where an id of 0 counts as no carrier outside the UK region.
     */
    Carrier carrier1;
    ODCompoundButton btnCarrier2;
    Carrier carrier2;

    /**
     * Rows holding the carrier buttons; they are hidden in the UK region.
     */
    private View ltCarrierGroup1;
    private View ltCarrierGroup2;

    /**
     * SMS verification badges; their tags "1" and "2" tell a verify request and onSMSVerified
     * which number the badge belongs to.
     */
    protected ODVerifiedStateView ltSMS1VerifiedState;
    protected ODVerifiedStateView ltSMS2VerifiedState;
    protected LinearLayout ltSEConnectedGroup;
    private ODTextView lblAddress2;

    public AccountContactEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountContactEditView(Context context){
        super(context);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout and returns this view, so every
        // lookup on v searches the whole inflated tree.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewGroup v = (ViewGroup) layoutInflater.inflate(R.layout.account_contact_edit_view, AccountContactEditView.this);
        avatarImageGroupView = (AvatarImageGroupView) v.findViewById(R.id.accountAvatarView);
        customFieldLabel = (ODTextView) v.findViewById(R.id.customFieldLabel);
        customFieldEditText = (ODEditText) v.findViewById(R.id.customFieldEditText);

        // One listener is shared by the four email badges: only a badge in the UNVERIFIED state
        // reacts, and clicks on a verified badge are ignored.
        View.OnClickListener emailVerifiedClick = view ->{
            ODVerifiedStateView verifyView = (ODVerifiedStateView) view;
            if(verifyView.getState() == ODVerifiedStateView.State.UNVERIFIED) {
                onEmailVerified(view);
            }
        };
        ltLoginEmailVerifiedState = (ODVerifiedStateView) v.findViewById(R.id.ltLoginEmailVerifiedState);
        ltEmail1VerifiedState = (ODVerifiedStateView) v.findViewById(R.id.ltEmail1VerifiedState);
        ltEmail2VerifiedState= (ODVerifiedStateView) v.findViewById(R.id.ltEmail2VerifiedState);
        ltEmail3VerifiedState = (ODVerifiedStateView) v.findViewById(R.id.ltEmail3VerifiedState);

        ltLoginEmailVerifiedState.setOnClickListener(emailVerifiedClick);
        ltEmail1VerifiedState.setOnClickListener(emailVerifiedClick);
        ltEmail2VerifiedState.setOnClickListener(emailVerifiedClick);
        ltEmail3VerifiedState.setOnClickListener(emailVerifiedClick);

        ltSMS1VerifiedState= (ODVerifiedStateView) v.findViewById(R.id.ltSMS1VerifiedState);
        // The tag is the SMS index that the verify dialog receives when this badge is clicked.
        ltSMS1VerifiedState.setTag("1");
        ltSMS2VerifiedState= (ODVerifiedStateView) v.findViewById(R.id.ltSMS2VerifiedState);
        ltSMS2VerifiedState.setTag("2");
        ODVerifiedStateView[] smsVerify = new ODVerifiedStateView[] {ltSMS1VerifiedState, ltSMS2VerifiedState};
        // Both SMS badges get the same kind of listener; only onUnverifiedClick does anything, and
        // clicks on a verified badge are ignored.
        for(int i = 0; i < smsVerify.length; i++) {
            smsVerify[i].setOnClickListener(new ODVerifiedStateView.OnClickListener() {
                @Override
                public void onUnverifiedClick(View verifyStateView) {
                    // The badge tag is the SMS index; a badge without a tag sends an empty string
                    // instead.
                    Object SMSIndex = verifyStateView.getTag();
                    if(SMSIndex == null) {
                        SMSIndex = "";
                    }
                    // The dialog works on the current updated account; only its OK callback marks
                    // the badge and the account's SMS flags as verified, and Cancel changes
                    // nothing.
                    DialogHelper.verifySMS(getActivity(), getUpdatedAccount(), String.valueOf(SMSIndex), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            //perform verify sms
                            onSMSVerified(verifyStateView);
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            //do nothing
                        }
                    });
                }

                @Override
                public void onVerifiedClick(View v) {
                }
            });

        }



        txtFirstname = (ODEditText) v.findViewById(R.id.txtFirstname);
        txtLoginEmail = (ODEditText) v.findViewById(R.id.txtLoginEmail);
        txtEmail1 = (ODEditText) v.findViewById(R.id.txtEmail1);
        txtEmail2 = (ODEditText) v.findViewById(R.id.txtEmail2);
        txtEmail3 = (ODEditText) v.findViewById(R.id.txtEmail3);
        txtSMS1 = (ODEditText) v.findViewById(R.id.txtSMS1);
        txtAddress = (ODEditText) v.findViewById(R.id.txtAddress);
        txtAddress2 = (ODEditText) v.findViewById(R.id.txtAddress2);
        txtHomePhone = (ODEditText) v.findViewById(R.id.txtHomePhone);


        txtLastname = (ODEditText) v.findViewById(R.id.txtLastname);
        txtSMS2 = (ODEditText) v.findViewById(R.id.txtSMS2);
        txtCity = (ODEditText) v.findViewById(R.id.txtCity);
        txtState = (ODEditText) v.findViewById(R.id.txtState);
        txtZip = (ODEditText) v.findViewById(R.id.txtZip);
        txtWorkPhone = (ODEditText) v.findViewById(R.id.txtWorkPhone);

        // Each text editor gets a clear icon through makeClearableView.
        makeClearableView(txtFirstname);
        makeClearableView(txtLoginEmail);
        makeClearableView(txtEmail1);
        makeClearableView(txtEmail2);
        makeClearableView(txtEmail3);
        makeClearableView(txtSMS1);
        makeClearableView(txtAddress);
        makeClearableView(txtAddress2);
        makeClearableView(txtHomePhone);
        makeClearableView(txtLastname);
        makeClearableView(txtSMS2);
        makeClearableView(txtCity);
        makeClearableView(txtState);
        makeClearableView(txtZip);
        makeClearableView(txtWorkPhone);

        // Colours the first "*" in the notes label red, a span exactly one character wide starting
        // at that position.
        String labelNotes = getResources().getString(R.string.label_notes_short);

        int pos = labelNotes.indexOf("*");
        SpannableString ss2 = new SpannableString(labelNotes);
        ss2.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), pos, pos+1, 0);

        lblNotes = (TextView) v.findViewById(R.id.lblNotes);
        lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
        lblNotes.setText(ss2, TextView.BufferType.SPANNABLE);


        // The required-field labels go through the inherited getRequiredLabel and are set as
        // spannable text with a link movement method so their spans stay active.
        TextView lblFirstname = (TextView)v.findViewById(R.id.lblFirstname);
        lblFirstname.setMovementMethod(LinkMovementMethod.getInstance());
        lblFirstname.setText(getRequiredLabel(getResources().getString(R.string.label_first_name_required)), TextView.BufferType.SPANNABLE);
        TextView lblLastname = (TextView)v.findViewById(R.id.lblLastname);
        lblLastname.setMovementMethod(LinkMovementMethod.getInstance());
        lblLastname.setText(getRequiredLabel(getResources().getString(R.string.label_last_name_required)), TextView.BufferType.SPANNABLE);
        TextView lblLoginEmail = (TextView)v.findViewById(R.id.lblLoginEmail);
        lblLoginEmail.setMovementMethod(LinkMovementMethod.getInstance());
        lblLoginEmail.setText(getRequiredLabel(getResources().getString(R.string.label_login_email_required)), TextView.BufferType.SPANNABLE);
        TextView lblAddress = (TextView)v.findViewById(R.id.lblAddress);
        lblAddress.setMovementMethod(LinkMovementMethod.getInstance());
        lblAddress.setText(getRequiredLabel(getResources().getString(R.string.label_address_required)), TextView.BufferType.SPANNABLE);

        lblAddress2 = (ODTextView)v.findViewById(R.id.lblAddress2);
        // The second address line is visible only when cached server info exists and reports the
        // UK region. This runs before the navigation chain below, which reads that visibility.
        ServerInfo serverInfo = CacheDataManager.getServerInfo();
        if(serverInfo != null && serverInfo.isUKRegion()) {
            lblAddress2.setVisibility(VISIBLE);
            txtAddress2.setVisibility(VISIBLE);
        } else {
            lblAddress2.setVisibility(GONE);
            txtAddress2.setVisibility(GONE);
        }

        TextView lblCity = (TextView)v.findViewById(R.id.lblCity);
        lblCity.setMovementMethod(LinkMovementMethod.getInstance());
        lblCity.setText(getRequiredLabel(getResources().getString(R.string.label_city_required)), TextView.BufferType.SPANNABLE);
        TextView lblState = (TextView)v.findViewById(R.id.lblState);
        lblState.setMovementMethod(LinkMovementMethod.getInstance());
        lblState.setText(getRequiredLabel(UIHelper.getResourceString(R.string.label_state_required)), TextView.BufferType.SPANNABLE);
        TextView lblZip = (TextView)v.findViewById(R.id.lblZip);
        lblZip.setMovementMethod(LinkMovementMethod.getInstance());
        lblZip.setText(getRequiredLabel(UIHelper.getResourceString(R.string.label_zip_required)), TextView.BufferType.SPANNABLE);
        TextView lblHomePhone = (TextView)v.findViewById(R.id.lblHomePhone);
        lblHomePhone.setMovementMethod(LinkMovementMethod.getInstance());
        lblHomePhone.setText(getRequiredLabel(getResources().getString(R.string.label_home_phone_required)), TextView.BufferType.SPANNABLE);

        ltCarrierGroup1 = v.findViewById(R.id.ltCarrierGroup1);
        ltCarrierGroup2 = v.findViewById(R.id.ltCarrierGroup2);


        // Both carrier buttons get a 5 dp caption margin converted to pixels.
        btnCarrier1 = (ODCompoundButton) v.findViewById(R.id.btnCarrier1);
        btnCarrier2 = (ODCompoundButton) v.findViewById(R.id.btnCarrier2);
        btnCarrier1.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        btnCarrier2.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        // The picker opens only when carriers are cached and carrier1 is set; otherwise the click
        // does nothing. The current carrier is passed as the preselected entry of a single-choice
        // list.
        btnCarrier1.setListener((ODCompoundButton.CompoundButtonListener) () -> {
            if (CacheDataManager.getCarriers() != null) {
                if (carrier1 == null) {
                    return;
                }

                GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_select_phone_carrier), CacheDataManager.getCarriers(), carrier1,  UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel), new ItemDecoration<Carrier>() {
                    @Override
                    public void decorate(View view, int position, Carrier item, boolean isSelected) {
                        TextView textView = (TextView) view.findViewById(R.id.titleTextView);
                        if (textView != null) {
                            textView.setText(item.getName());
                        }
                    }
                }, new IActionListener<List<Carrier>>() {
                    @Override
                    public boolean onAct(int code, List<Carrier> actionItem) {
                        // Only the positive (Done) button applies a choice: the first entry of the
                        // returned list becomes carrier1 and the button caption. Cancel leaves
                        // both unchanged.
                        if (code == DialogInterface.BUTTON_POSITIVE) {
                            Carrier selectedCarrier = actionItem.get(0);
                            btnCarrier1.setButtonCaption(selectedCarrier.getName());
                            carrier1 = selectedCarrier;
                        }
                        return false;
                    }
                });

            }
        });

        // Same picker as for carrier 1, but it reads and writes carrier2 and btnCarrier2.
        btnCarrier2.setListener((ODCompoundButton.CompoundButtonListener) () -> {
            if (CacheDataManager.getCarriers() != null) {
                if (carrier2 == null) {
                    return;
                }

                GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_select_phone_carrier), CacheDataManager.getCarriers(), carrier2,  UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel), new ItemDecoration<Carrier>() {
                    @Override
                    public void decorate(View view, int position, Carrier item, boolean isSelected) {
                        TextView textView = (TextView) view.findViewById(R.id.titleTextView);
                        if (textView != null) {
                            textView.setText(item.getName());
                        }
                    }
                }, new IActionListener<List<Carrier>>() {
                    @Override
                    public boolean onAct(int code, List<Carrier> actionItem) {
                        if (code == DialogInterface.BUTTON_POSITIVE) {
                            Carrier selectedCarrier = actionItem.get(0);
                            btnCarrier2.setButtonCaption(selectedCarrier.getName());
                            carrier2 = selectedCarrier;
                        }
                        return false;
                    }
                });

            }
        });

        // Chains the Next action through these editors in order; the loop stops one short, so n
        // editors get n−1 links (9 here, 8 links), and txtAddress's successor is set just below.
        ODEditText [] controls= {
                txtFirstname, txtLastname, txtLoginEmail, txtEmail1, txtEmail2, txtEmail3,
                txtSMS1, txtSMS2, txtAddress};
        for (int i = 0; i < controls.length - 1; i++) {
            controls[i].setNextControlNavigation(controls[i + 1]);
        }

        // Relies on the visibility set earlier from server info: a visible second address line is
        // placed between address and city, and a hidden one is skipped.
        if(txtAddress2 != null && txtAddress2.getVisibility() == VISIBLE) {
            txtAddress.setNextControlNavigation(txtAddress2);
            txtAddress2.setNextControlNavigation(txtCity);
        } else {
            txtAddress.setNextControlNavigation(txtCity);
        }

        // A second chain runs from city to the custom field; the custom field, as last entry, gets
        // no next control.
        ODEditText[] remainingControls = {txtCity, txtState, txtZip, txtHomePhone,
                txtWorkPhone, customFieldEditText};
        for (int i = 0; i < remainingControls.length - 1; i++) {
            remainingControls[i].setNextControlNavigation(remainingControls[i + 1]);
        }
        // The carrier rows use CacheDataManager's region check, while the second address line uses
        // the cached server info.
        ltCarrierGroup1.setVisibility(CacheDataManager.isUKRegion() ? GONE : View.VISIBLE);
        ltCarrierGroup2.setVisibility(CacheDataManager.isUKRegion() ? GONE : View.VISIBLE);
        ltSEConnectedGroup = (LinearLayout) v.findViewById(R.id.ltSEConnectedGroup);

        // Restyling comes before initUIComponents, and initUIComponents is last so that subclasses
        // see every field already bound.
        customStyleAvatarView(avatarImageGroupView);
        initUIComponents(v);
        return v;
    }

    @Override
    public void show() {
        // show() reads the updated account, so it reflects edits already copied onto that object,
        // not only the saved account.
        final Account account = getUpdatedAccount();
        // Runs first so that the carrier buttons hold values before the SMS badge checks below
        // read btnCarrier.getValue().
        setCarriers(account);
        // The custom field label comes from the first team of the current team login result; a
        // missing result, team or label all end up as empty.
        TeamsLoginResult currentTeam = CacheDataManager.getCurrentTeam();
        Team team = currentTeam == null ? null : currentTeam.getFirstTeam();
        String accountCustomFieldLabel = team == null ? null : team.getAccountCustomFieldLabel();
        if(TextUtils.isEmpty(accountCustomFieldLabel)){
            customFieldEditText.setVisibility(GONE);
            // A hidden custom field still records its current text as tag, so hasDataChanged
            // counts it as unchanged.
            customFieldEditText.setTag(customFieldEditText.getText().toString());
            customFieldLabel.setVisibility(GONE);
        }
        else {
            customFieldLabel.setVisibility(VISIBLE);
            // The caption is the label followed by a colon; for example a label "Jersey" is shown
            // as "Jersey:".
            customFieldLabel.setText(String.format("%s:", accountCustomFieldLabel));
        }
        // Without an account or its detail, only the SMS badges are hidden; the editors keep
        // whatever text and tags they already had.
        if (account != null && account.getDetailInfo() != null){

            final int avatarSize = getResources().getDimensionPixelSize(R.dimen.account_avatar_size);
            avatarImageGroupView.setAvatarProvider(new AvatarImageGroupView.LazyAvatarProvider() {
                @Override
                public String avatarUrl() {
                    // Builds the server avatar URL for the captured account's id at avatarSize by
                    // avatarSize, on every call. In create mode, a local avatar file recorded on
                    // getPerson() is returned instead.
                    String localImageOrig = AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, account.getId(), true);
                    Account updatedAccount = (Account) getPerson();

                    LogUtils.d("LOCAL IMAGE URL 2: " + updatedAccount.getId() + " | " + (updatedAccount.getLocalAvatarFile() == null ? "" : updatedAccount.getLocalAvatarFile()));

                    if(isCreatePerson() && updatedAccount != null  && updatedAccount.getLocalAvatarFile() != null) {
                        localImageOrig = updatedAccount.getLocalAvatarFile();
                    }
                    LogUtils.d("LOCAL IMAGE URL 2: " + localImageOrig);
                    return localImageOrig;
                }

                @Override
                public void removeAvatar() {
                    // For an account not yet saved (id 0 or less) with a local avatar file, only
                    // that file is deleted. In every other case the media service is asked to
                    // delete the avatar for the account id.
                    Account updatedAccount = (Account) getPerson();
                    if(account != null && account.getId() <= 0 && !TextUtils.isEmpty(updatedAccount.getLocalAvatarFile())) {
                        File file = new File(updatedAccount.getLocalAvatarFile());
                        file.delete();
                        return;
                    }
                    ServiceFactory.get(IMediaService.class).deleteAccountAvatar(account.getId());
                }

                @Override
                public String uploadAvatar(File file) {
                    // In create mode nothing is uploaded: the file path is recorded on the
                    // captured account and on getPerson(), and is returned as the avatar location.
                    // doExtraAfterAccountCreated later saves that file.
                    if(isCreatePerson()) {
                        LogUtils.d("LOCAL IMAGE URL 3:" + (file == null ? "" : file.getAbsolutePath()));
                        account.setLocalAvatarFile(file.getAbsolutePath());
                        Account updatedAccount = (Account) getPerson();
                        if (updatedAccount != null)
                            updatedAccount.setLocalAvatarFile(file.getAbsolutePath());
                        return file.getAbsolutePath();
                    }
                    // For an existing account the file is uploaded under getPerson()'s id, and the
                    // URL is then rebuilt through avatarUrl().
                    Account updatedAccount = (Account) getPerson();

                    ServiceFactory.get(IMediaService.class).uploadAccountAvatar(updatedAccount.getId(), file);
                    return avatarUrl();
                }

                @Override
                public Uri originalBitmap() {
                    // No original bitmap URI is offered to the avatar widget.
                    return null;
                }
            });
            // Binds the avatar widget to the account id; doExtraAfterAccountCreated rebinds it
            // once a new account has its real id.
            avatarImageGroupView.setRelatedId(account.getId());

            final AccountDetail detail = account.getDetailInfo();
            // The custom field is shown only when a label exists. If the label matches the regex
            // in label_custom_fld_number_regex, the keyboard switches to phone input.
            if(!TextUtils.isEmpty(accountCustomFieldLabel)){
                customFieldEditText.setVisibility(VISIBLE);
                if(CommonUtil.matchStringWithRegex(
                        UIHelper.getResourceString(R.string.label_custom_fld_number_regex),
                        accountCustomFieldLabel
                )){
                    customFieldEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                }
                customFieldEditText.setText(detail.getCustomField());
                customFieldEditText.setTag(customFieldEditText.getText().toString());
            }
            // Each editor is filled from the account, and its resulting text, not the source
            // value, is stored as tag. TextView shows null as empty text, so a null source is
            // stored as "" and later matches an empty editor.
            txtFirstname.setText(account.getFirstName());
            txtFirstname.setTag(txtFirstname.getText().toString());
            txtLastname.setText(account.getLastName());
            txtLastname.setTag(txtLastname.getText().toString());
            txtLoginEmail.setText(account.getDetailInfo().getEmail());
            txtLoginEmail.setTag(txtLoginEmail.getText().toString());
            txtEmail1.setText(detail.getAlternateEmail1());
            txtEmail1.setTag(txtEmail1.getText().toString());
            txtEmail2.setText(detail.getAlternateEmail2());
            txtEmail2.setTag(txtEmail2.getText().toString());
            txtEmail3.setText(detail.getAlternateEmail3());
            txtEmail3.setTag(txtEmail3.getText().toString());
            txtSMS1.setText(detail.getSms1());
            txtSMS1.setTag(txtSMS1.getText().toString());
            txtSMS2.setText(detail.getSms2());
            txtSMS2.setTag(txtSMS2.getText().toString());
            txtAddress.setText(account.getDetailInfo().getAddress());
            txtAddress.setTag(txtAddress.getText().toString());
            // The second address line is loaded only in the UK region; elsewhere it is cleared,
            // with tag "", so hasDataChanged sees no change there.
            if(this.txtAddress2 != null) {
                ServerInfo serverInfo = CacheDataManager.getServerInfo();
                if(serverInfo != null && serverInfo.isUKRegion()) {
                    txtAddress2.setText(account.getAddress2());
                    txtAddress2.setTag(txtAddress2.getText().toString());
                } else {
                    txtAddress2.setText("");
                    txtAddress2.setTag("");
                }
            }
            txtCity.setText(account.getDetailInfo().getCity());
            txtCity.setTag(txtCity.getText().toString());
            txtState.setText(account.getDetailInfo().getState());
            txtState.setTag(txtState.getText().toString());
            txtZip.setText(account.getDetailInfo().getZip());
            txtZip.setTag(txtZip.getText().toString());
            txtHomePhone.setText(account.getDetailInfo().getPhoneHome());
            txtHomePhone.setTag(txtHomePhone.getText().toString());
            txtWorkPhone.setText(account.getDetailInfo().getPhoneWork());
            txtWorkPhone.setTag(txtWorkPhone.getText().toString());
            // Debug log of the whole detail serialized to JSON.
            LogUtils.d("ACCOUNT DETAIL MORE:" + new Gson().toJson(detail));

            // An email badge is visible only when the detail holds that address, and only a
            // visible badge gets its state from the matching valid flag. For example, an empty
            // alternate email 2 leaves its badge GONE with its state untouched.
            ltLoginEmailVerifiedState.setVisibility(detail != null && !TextUtils.isEmpty(detail.getEmail()) ? VISIBLE : GONE);
            if(ltLoginEmailVerifiedState.getVisibility() != GONE) {
                ltLoginEmailVerifiedState.changeState(detail.isEmailValid() ?
                        ODVerifiedStateView.State.VERIFIED : ODVerifiedStateView.State.UNVERIFIED);
            }

            ltEmail1VerifiedState.setVisibility(detail != null && !TextUtils.isEmpty(detail.getAlternateEmail1()) ? VISIBLE : GONE);
            if(ltEmail1VerifiedState.getVisibility() != GONE) {
                ltEmail1VerifiedState.changeState(detail.isAlternateEmail1Valid() ?
                        ODVerifiedStateView.State.VERIFIED : ODVerifiedStateView.State.UNVERIFIED);
            }

            ltEmail2VerifiedState.setVisibility(detail != null && !TextUtils.isEmpty(detail.getAlternateEmail2()) ? VISIBLE : GONE);
            if(ltEmail2VerifiedState.getVisibility() != GONE) {
                ltEmail2VerifiedState.changeState(detail.isAlternateEmail2Valid() ?
                        ODVerifiedStateView.State.VERIFIED : ODVerifiedStateView.State.UNVERIFIED);
            }

            ltEmail3VerifiedState.setVisibility(detail != null && !TextUtils.isEmpty(detail.getAlternateEmail3()) ? VISIBLE : GONE);
            if(ltEmail3VerifiedState.getVisibility() != GONE) {
                ltEmail3VerifiedState.changeState(detail.isAlternateEmail3Valid() ?
                        ODVerifiedStateView.State.VERIFIED : ODVerifiedStateView.State.UNVERIFIED);
            }

            // The SMS 1 badge is made visible first. A non-empty, valid number marks it VERIFIED.
            // Otherwise it stays visible in its current state only when the stored number passes
            // checkPhoneNumber and the carrier value is not "none" (case ignored), and is hidden
            // otherwise.
            ltSMS1VerifiedState.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(detail.getSms1()) && detail.isSms1Valid()) {
                ltSMS1VerifiedState.changeState(ODVerifiedStateView.State.VERIFIED);
            } else {
                // The stored number is checked as it is, without the dash stripping that
                // readPersonInfo applies to typed numbers.
                if(Utils.checkPhoneNumber(detail.getSms1()) && !btnCarrier1.getValue().equalsIgnoreCase("none")) {
                    ltSMS1VerifiedState.setVisibility(VISIBLE);
                } else {
                    ltSMS1VerifiedState.setVisibility(GONE);
                }
            }

            // Same rules as for SMS 1, using the second number, its valid flag and btnCarrier2.
            ltSMS2VerifiedState.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(detail.getSms2()) && detail.isSms2Valid()) {
                ltSMS2VerifiedState.changeState(ODVerifiedStateView.State.VERIFIED);
            } else {
                if(Utils.checkPhoneNumber(detail.getSms2()) && !btnCarrier2.getValue().equalsIgnoreCase("none")) {
                    ltSMS2VerifiedState.setVisibility(VISIBLE);
                } else {
                    ltSMS2VerifiedState.setVisibility(GONE);
                }
            }

            // The inherited helper receives each editor, its badge and the stored value it was
            // loaded with.
            setVerifyingLabelToInputChanged(txtLoginEmail, ltLoginEmailVerifiedState, detail.getEmail());
            setVerifyingLabelToInputChanged(txtEmail1, ltEmail1VerifiedState, detail.getAlternateEmail1());
            setVerifyingLabelToInputChanged(txtEmail2, ltEmail2VerifiedState, detail.getAlternateEmail2());
            setVerifyingLabelToInputChanged(txtEmail3, ltEmail3VerifiedState, detail.getAlternateEmail3());
            setVerifyingLabelToInputChanged(txtSMS1, ltSMS1VerifiedState, detail.getSms1());
            setVerifyingLabelToInputChanged(txtSMS2, ltSMS2VerifiedState, detail.getSms2());
            // Sets which identity fields can be edited, after the values are loaded.
            setSEConnectControlStatus();
        } else {
            ltSMS1VerifiedState.setVisibility(GONE);
            ltSMS2VerifiedState.setVisibility(GONE);
        }

    }

    /**
     * Chooses the carriers shown for both SMS numbers and records their names as the buttons'
     * original values.
     */
    private void setCarriers(final Account account) {
        // Both carriers default to the first cached carrier.
        carrier1 = CacheDataManager.getCarriers().get(0);
        carrier2 = CacheDataManager.getCarriers().get(0);

        if (account != null && account.getDetailInfo() != null) {
            // A stored carrier id that matches a cached carrier replaces the default; an unmatched
            // id keeps the first carrier.
            Carrier matchedCarrier = CacheDataManager.getCarrierById(account.getDetailInfo().getSms1Carrier());
            if (matchedCarrier != null) {
                carrier1 = matchedCarrier;
            }

            matchedCarrier = CacheDataManager.getCarrierById(account.getDetailInfo().getSms2Carrier());
            if (matchedCarrier != null) {
                carrier2 = matchedCarrier;
            }
        }

        // Caption and tag get the same name; the tag is the original value that hasDataChanged
        // compares with the button's current value.
        btnCarrier1.setButtonCaption(carrier1.getName());
        btnCarrier1.setTag(carrier1.getName());
        btnCarrier2.setButtonCaption(carrier2.getName());
        btnCarrier2.setTag(carrier2.getName());
    }

    /**
     * Does nothing; this view shows no title.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void customizeUIControls() {

    }

    /**
     * Reading through the interface always validates first.
     */
    @Override
    public boolean readPersonInfo(Account account) {
        return readPersonInfo(account, true);
    }

    /**
     * With saveCriteria true, the checks run in a fixed order, and the first one that fails shows
     * its warning and returns false before anything is written to updatedAccount. With false, the
     * typed values are copied as they are.
     */
    public boolean readPersonInfo(Account updatedAccount, boolean saveCriteria) {
        if(saveCriteria) {
            // First name, last name and login email are required, in that order, before the login
            // email's format is checked.
            if(TextUtils.isEmpty(txtFirstname.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_firstname_required));
                return false;
            }
            if(TextUtils.isEmpty(txtLastname.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_lastname_required));
                return false;
            }
            if(TextUtils.isEmpty(txtLoginEmail.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_login_email_required));
                return false;
            }

            if(!Utils.checkEmail(txtLoginEmail.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
                return false;
            }

            // Alternate emails are optional; only a non-empty one must pass checkEmail.
            if(!TextUtils.isEmpty(txtEmail1.getText().toString())) {
                if(!Utils.checkEmail(txtEmail1.getText().toString())) {
                    DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
                    return false;
                }
            }
            if(!TextUtils.isEmpty(txtEmail2.getText().toString())) {
                if(!Utils.checkEmail(txtEmail2.getText().toString())) {
                    DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
                    return false;
                }
            }
            if(!TextUtils.isEmpty(txtEmail3.getText().toString())) {
                if(!Utils.checkEmail(txtEmail3.getText().toString())) {
                    DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
                    return false;
                }
            }

            // Dashes are stripped before the phone check, so "555-123-4567" is checked as
            // "5551234567"; the raw text, dashes included, is what gets saved later.
            String mobileNumber1 = txtSMS1.getText() == null ? null : txtSMS1.getText().toString().replace("-", "");
            if(!TextUtils.isEmpty(txtSMS1.getText().toString()) && !Utils.checkPhoneNumber(mobileNumber1)) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }
            // A non-empty SMS number needs a carrier with a non-zero id, except in the UK region,
            // where carriers are not shown.
            if(!TextUtils.isEmpty(txtSMS1.getText().toString()) &&
                    (carrier1 == null || carrier1.getId() == 0) && !CacheDataManager.isUKRegion()) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_carrier_required));
                return false;
            }

            String mobileNumber2 =  txtSMS2.getText() == null ? null : txtSMS2.getText().toString().replace("-", "");
            if(saveCriteria && !TextUtils.isEmpty(txtSMS2.getText().toString()) && !Utils.checkPhoneNumber(mobileNumber2)) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }
            if(!TextUtils.isEmpty(txtSMS2.getText().toString()) &&
                    (carrier2 == null || carrier2.getId() == 0) && !CacheDataManager.isUKRegion()) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_carrier_required));
                return false;
            }

            // Address, city, state and zip are required in that order; the second address line
            // never is.
            if(TextUtils.isEmpty(txtAddress.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_address_required));
                return false;
            }
            if(TextUtils.isEmpty(txtAddress.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_address_required));
                return false;
            }
            if(TextUtils.isEmpty(txtCity.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_city_required));
                return false;
            }
            if(TextUtils.isEmpty(txtState.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_state_required));
                return false;
            }
            if(TextUtils.isEmpty(txtZip.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_zip_required));
                return false;
            }
            // The home phone is required and must pass the phone check after dashes are removed.
            if(TextUtils.isEmpty(txtHomePhone.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_home_phone_required));
                return false;
            }

            String homePhoneNumber = txtHomePhone.getText() == null ? null : txtHomePhone.getText().toString().replace("-", "");
            if(!Utils.checkPhoneNumber(homePhoneNumber)) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }

            // The work phone is optional; a non-empty one must pass the same dash-stripped phone
            // check.
            String workPhoneNumber = txtWorkPhone.getText() != null ? txtWorkPhone.getText().toString().replace("-", "") : null;
            if(!TextUtils.isEmpty(txtWorkPhone.getText().toString()) && !Utils.checkPhoneNumber(workPhoneNumber)) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }
        }

        // First and last name are written both to the account and to its detail; every other value
        // goes only to the detail, which must not be null here.
        updatedAccount.setFirstName(txtFirstname.getText().toString());
        updatedAccount.getDetailInfo().setFirstName(txtFirstname.getText().toString());
        updatedAccount.setLastName(txtLastname.getText().toString());
        updatedAccount.getDetailInfo().setLastName(txtLastname.getText().toString());
        updatedAccount.getDetailInfo().setEmail(txtLoginEmail.getText().toString());
        updatedAccount.getDetailInfo().setAlternateEmail1(txtEmail1.getText().toString());
        updatedAccount.getDetailInfo().setAlternateEmail2(txtEmail2.getText().toString());
        updatedAccount.getDetailInfo().setAlternateEmail3(txtEmail3.getText().toString());
        updatedAccount.getDetailInfo().setAlternateEmail1(txtEmail1.getText().toString());
        updatedAccount.getDetailInfo().setAlternateEmail2(txtEmail2.getText().toString());
        updatedAccount.getDetailInfo().setAlternateEmail3(txtEmail3.getText().toString());
        updatedAccount.getDetailInfo().setSms1(txtSMS1.getText().toString());
        updatedAccount.getDetailInfo().setSms2(txtSMS2.getText().toString());
        updatedAccount.getDetailInfo().setAddress(txtAddress.getText().toString());
        // The second address line is saved trimmed only while visible; otherwise an empty string
        // is stored.
        if(txtAddress2 != null && txtAddress2.getVisibility() == VISIBLE) {
            updatedAccount.getDetailInfo().setAddress2(txtAddress2.getText().toString().trim());
        } else {
            updatedAccount.getDetailInfo().setAddress2("");
        }
        updatedAccount.getDetailInfo().setCity(txtCity.getText().toString());
        updatedAccount.getDetailInfo().setState(txtState.getText().toString());
        updatedAccount.getDetailInfo().setZip(txtZip.getText().toString());
        updatedAccount.getDetailInfo().setPhoneHome(txtHomePhone.getText().toString());
        updatedAccount.getDetailInfo().setPhoneWork(txtWorkPhone.getText().toString());
        // Carrier ids are written only for a carrier that is set; a null carrier leaves the
        // detail's stored carrier id unchanged.
        if(carrier1 != null) {
            updatedAccount.getDetailInfo().setSms1Carrier(carrier1.getId());
        }
        if(carrier2 != null) {
            updatedAccount.getDetailInfo().setSms2Carrier(carrier2.getId());

        }
        // A hidden custom field saves as an empty string; a visible one is trimmed.
        if(customFieldEditText.getVisibility() == VISIBLE){
            updatedAccount.getDetailInfo().setCustomField(customFieldEditText.getText().toString().trim());
        }
        else{
            updatedAccount.getDetailInfo().setCustomField("");
        }
        return true;
    }

    /**
     * Runs after the user confirms SMS verification; it marks the badge and sets the valid flags
     * on the accounts.
     */
    private void onSMSVerified(View smsVerifyView) {
        if(!(smsVerifyView instanceof ODVerifiedStateView))
            return;
        ((ODVerifiedStateView) smsVerifyView).changeState(ODVerifiedStateView.State.VERIFIED);
        Account updatedAccount = getUpdatedAccount();
        AccountDetail updatedDetail = updatedAccount == null ? null : updatedAccount.getDetailInfo();
        if(updatedDetail == null)
            return;

        // Flags are set on the edited copy and also on the account held in CacheDataManager under
        // the same id, when there is one.
        Account servedAccount = CacheDataManager.getAccountById(updatedAccount.getId());
        AccountDetail servedDetail = servedAccount == null ? null : servedAccount.getDetailInfo();
        updatedAccount.setValidSMS(true);
        if(servedAccount != null)
            servedAccount.setValidSMS(true);
        // The badge instance decides which number's flag is set. A view that is neither badge gets
        // only the account-level SMS flag.
        if(ltSMS1VerifiedState.equals(smsVerifyView)) {
            updatedDetail.setSms1Valid(true);
            if(servedDetail != null)
                servedDetail.setSms1Valid(true);
        } else {
            if(ltSMS2VerifiedState.equals(smsVerifyView)) {
                updatedDetail.setSms2Valid(true);
                if(servedDetail != null)
                    servedDetail.setSms2Valid(true);
            }
        }
    }

    /**
     * Keeps the avatar widget's current URL on the updated account when the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Account updatedAccount = getUpdatedAccount();
        if(updatedAccount == null) {
            return;
        }
        updatedAccount.setLocalAvatarFile(avatarImageGroupView.getCurrentUrl());
    }

    /**
     * Copies the editors onto the updated account without validation. Without a base account it
     * does nothing; without an updated account, the base account itself is made the updated
     * account first.
     */
    @Override
    public void saveUpdatedInfo() {
        Account account = getAccount();
        if(account == null) {
            return;
        }
        Account updatedAccount = getUpdatedAccount();
        if(updatedAccount == null) {
            updatedAccount = getAccount();
            setUpdatedAccount(updatedAccount);
        }
        readPersonInfo(updatedAccount,false);
    }

    /**
     * Once a new account has an id, the avatar widget is bound to it, and a local avatar file
     * recorded during creation is saved through the widget if the file still exists.
     */
    @Override
    public void doExtraAfterAccountCreated(Account createdAccount) {
        avatarImageGroupView.setRelatedId(createdAccount.getId());
        if(!TextUtils.isEmpty(createdAccount.getLocalAvatarFile())) {
            File file = new File(createdAccount.getLocalAvatarFile());
            if(file.exists()) {
                avatarImageGroupView.performSave(file);
            }
        }

    }

    /**
     * Hook for subclasses, called at the end of inflateContentView after every field is bound.
     */
    protected void initUIComponents(ViewGroup contentView) {
        //do nothing
    }

    /**
     * Compares each editor's text with the tag recorded by show(), and each carrier button's value
     * with the name recorded by setCarriers; any difference counts as a change. A tag that was
     * never set also counts as a change, because equals(null) is false.
     */
    @Override
    public boolean hasDataChanged() {
        return !txtAddress.getText().toString().equals((String)txtAddress.getTag())
                || !txtAddress2.getText().toString().equals((String)txtAddress2.getTag())
                || !txtCity.getText().toString().equals((String)txtCity.getTag())
                || !txtEmail1.getText().toString().equals((String)txtEmail1.getTag())
                || !txtEmail2.getText().toString().equals((String)txtEmail2.getTag())
                || !txtEmail3.getText().toString().equals((String)txtEmail3.getTag())
                || !txtFirstname.getText().toString().equals((String)txtFirstname.getTag())
                || !txtHomePhone.getText().toString().equals((String)txtHomePhone.getTag())
                || !txtLastname.getText().toString().equals((String)txtLastname.getTag())
                || !txtLoginEmail.getText().toString().equals((String)txtLoginEmail.getTag())
                || !txtSMS1.getText().toString().equals((String)txtSMS1.getTag())
                || !txtSMS2.getText().toString().equals((String)txtSMS2.getTag())
                || !txtState.getText().toString().equals((String)txtState.getTag())
                || !txtWorkPhone.getText().toString().equals((String)txtWorkPhone.getTag())
                || !txtZip.getText().toString().equals((String)txtZip.getTag())
                || !customFieldEditText.getText().toString().equals((String)customFieldEditText.getTag())
                || !btnCarrier1.getValue().equals((String)btnCarrier1.getTag())
                || !btnCarrier2.getValue().equals((String)btnCarrier2.getTag());
    }

    /**
     * Only a visible badge acts. After the info dialog is confirmed, an email verification code is
     * requested for the updated account's id.
     */
    private void onEmailVerified(View v) {
        if(v == null || v.getVisibility() != VISIBLE)
            return;
        GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info),
                UIHelper.getResourceString(R.string.sms_verification_resend_label), new Runnable() {
                    @Override
                    public void run() {
                        Account updatedAccount = getUpdatedAccount();
                        // The email type is the badge tag parsed as an integer, or 0 when the
                        // badge has no tag.
                        int emailType = v.getTag() == null ? 0 : Integer.parseInt((String)v.getTag());
                        UserDataManager.sendEmailVerificationCode(String.valueOf(updatedAccount.getId()), emailType, false);
                    }
                }, null);
    }


    /**
     * First and last name are always editable, with input type 1, the value of
     * InputType.TYPE_CLASS_TEXT. The login email keeps its current input type, and
     * allowEmailEditingValue decides whether it can be edited.
     */
    protected void setSEConnectControlStatus() {
        setAllowEditText(txtFirstname, true, 1);
        setAllowEditText(txtLastname, true, 1);
        setAllowEditText(txtLoginEmail, allowEmailEditingValue(), txtLoginEmail.getInputType());
    }

    /**
     * Email editing is allowed when the account has no detail, when SSO is not in effect (it needs
     * both an SSO-linked account and a team with SSO enabled), or when the logged-in account is
     * the account being edited.
     */
    protected boolean allowEmailEditingValue() {
        Account loggedInAccount = CacheDataManager.getCurrentLoggedInAccount();
        boolean sso =  accountHasSSO() && CacheDataManager.teamHasSSOEnabled();
        return getAccount().getDetailInfo() == null ||
                (
                        !sso ||
                        loggedInAccount.getId() == getAccount().getId());
    }


    /**
     * An account counts as SSO-linked when its detail holds a non-empty SE UUID. An account
     * without detail is not SSO-linked.
     */
    protected boolean accountHasSSO() {
        return this.getAccount().getDetailInfo() != null && !TextUtils.isEmpty(this.getAccount().getDetailInfo().getSEUUID());
    }

    /**
     * Anything that is not an EditText is ignored; an EditText gets the gray clear icon, with a
     * size argument of 5 dp converted to pixels.
     */
    protected void makeClearableView(View view) {
        int value = 5;
        if(!(view instanceof EditText))
            return;
        UIHelper.makeClearableEditText(
                (EditText) view,
                R.drawable.x_icon_gray,
                UIHelper.dpToPixel(value),
                true
        );
    }

    /**
     * Passes the editable flag and the input type to restore straight to UIHelper.
     */
    protected void setAllowEditText(EditText editText, boolean isAllowEdit, int savedInputType) {
        UIHelper.setEditTextStatus(editText,  isAllowEdit, savedInputType);
    }

    /**
     * Moves the avatar's edit row into an oval frame over the avatar, hides the row's text views
     * and centres what remains.
     */
    private void customStyleAvatarView(AvatarImageGroupView avatarImageGroupView) {
        LinearLayout editAvatarViewRoot = (LinearLayout) avatarImageGroupView.findViewById(R.id.editAvatarView);
        ((ViewGroup)editAvatarViewRoot.getParent()).removeView(editAvatarViewRoot);
        for(int i = 0; i < editAvatarViewRoot.getChildCount(); i++) {
            if(editAvatarViewRoot.getChildAt(i) instanceof TextView) {
                editAvatarViewRoot.getChildAt(i).setVisibility(GONE);
            }
        }
        editAvatarViewRoot.setGravity(Gravity.CENTER);
        // The oval bound view is sized to the account avatar dimension and centred in the avatar
        // group.
        ODBoundView odBoundView = new ODBoundView(getContext());
        odBoundView.setPath(new ODBoundView.OvalPath());

        int side = (int) getContext().getResources().getDimension(R.dimen.account_avatar_size);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(side, side);
        layoutParams.gravity = Gravity.CENTER;
        avatarImageGroupView.addView(odBoundView, layoutParams);
        // The edit row fills the oval's width, is 30 dp tall and sits at its bottom edge.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) UIHelper.dpToPixel(30));
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        odBoundView.addView(
               editAvatarViewRoot,
                lps
        );
    }

}
