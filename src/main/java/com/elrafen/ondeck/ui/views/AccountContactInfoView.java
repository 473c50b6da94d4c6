/*
 * Renders one account's contact card and handles the actions a viewer can take on it.
 * inflateContentView builds the layout, caches its child views and wires click handlers. show()
 * then has DataViewSpecificationUIRenderer fill the views from the "ama-accounts" specification,
 * passing this object as the IViewDecoration for the address and custom field views. After that,
 * the show helpers post-process what was rendered: phone, SMS and email counts, status colour,
 * balance sign and the SSO-connected label. The helpers and the click handlers share state through
 * view text and tags: the values in R.id.tag_data, and the Boolean tags written on the balance row
 * and the email icon. Status updates, password resets and login-instruction emails go to
 * UserDataManager, whose callbacks drive the listener's waiting message and show result dialogs.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contact view for an Account, built on PersonInfoView. It also serves as the IViewDecoration the
 * renderer uses to finish the address and custom field rows.
 */
public class AccountContactInfoView extends PersonInfoView implements IViewDecoration<Account, View> {
    /**
     * inflate() is given this view as the root, so it returns this view itself. show() casts it to
     * ViewGroup for the renderer.
     */
    private View parentView;
    private TextView lblCurrency;
    private TextView txtMemberCount;

    private ImageView imgPhone;
    private ImageView imgEmergencyPhone;
    /**
     * Protected so subclasses can reach it. showAccountBalanceInfo strips the minus sign from its
     * text and moves that sign to lblCurrency.
     */
    protected TextView txtBalance;
    private View ltBalance;
    private View txtBilling;
    private View indicator;
    private TextView btnLoginEmailInstruction;
    private TextView txtStatus;

    private TextView txtSEConnected;
    private View ltSEConnectedGroup;

    private TextView txtLastIn;
    private ImageView btnStatus;
    private View statusGroup;

    private View ltPhoneGroup;
    private TextView txtPhoneCount;
    private View ltPhoneExpander;
    private TextView txtPhone;
    private TextView txtWorkPhone;

    private TextView txtEmergencyPhone;
    private TextView txtEmergencyPhoneContact;

    private View ltPhoneExpandableContainer;

    private View ltEmergencyPhoneGroup;

    private View ltSMSGroup;
    private TextView txtSMSCount;
    private TextView txtSMS1;
    private TextView txtSMS2;
    private View ltSMSExpandableContainer;
    private View ltSMSExpander;

    private View ltEmailGroup;
    private TextView txtEmailCount;
    private TextView txtEmail;
    private TextView txtEmail1;
    private TextView txtEmail2;
    private TextView txtEmail3;
    private View ltEmailExpandableContainer;
    private View ltEmailExpander;
    private KeyValuePopupableView ltAddressPopupableView;

    private KeyValuePopupableView ltCustomFieldPopupableView;
    private View ltCustomFieldGroup;
    private View btnResetPassword;
    private View icnAddMember;
    private LinearLayout ltOtherPersonView;

    /**
     * Passes a core resource id through CoreAppService.getMergedResourceId. It is used here only
     * to pick the layout that gets inflated.
     */
    protected int getViewId(int resourceId) {
        return CoreAppService.getMergedResourceId(resourceId);
    }

    public AccountContactInfoView(Context context) {
        super(context);
    }

    public AccountContactInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the returned root this view, so every later findViewById
        // searches this card's own hierarchy.
        View view = layoutInflater.inflate(getViewId(R.layout.account_contact_view), this);
        parentView = view;

        lblCurrency = (TextView) view.findViewById(R.id.lblCurrency);
        txtMemberCount = (TextView) view.findViewById(R.id.txtMemberCount);
        txtStatus = (TextView) view.findViewById(R.id.txtStatus);
        txtSEConnected = (TextView) view.findViewById(R.id.txtSEConnected);

        txtLastIn = (TextView) view.findViewById(R.id.txtLastIn);

        ltPhoneGroup = view.findViewById(R.id.ltPhoneGroup);
        // Phone children are looked up inside ltPhoneGroup, so these ids only need to be unique
        // within that group.
        txtPhoneCount = (TextView)ltPhoneGroup.findViewById(R.id.txtPhoneCount);
        imgPhone =(ImageView) ltPhoneGroup.findViewById(R.id.imgPhone);
        imgEmergencyPhone = (ImageView) ltPhoneGroup.findViewById(R.id.imgEmergencyPhone);
        txtPhone = (TextView) ltPhoneGroup.findViewById(R.id.txtPhone);
        txtWorkPhone = (TextView) ltPhoneGroup.findViewById(R.id.txtWorkPhone);

        txtEmergencyPhone = (TextView) ltPhoneGroup.findViewById(R.id.txtEmergencyPhone);
        txtEmergencyPhoneContact = (TextView) ltPhoneGroup.findViewById(R.id.txtEmergencyPhoneContact);

        ltPhoneExpandableContainer = ltPhoneGroup.findViewById(R.id.ltPhoneExpandableContainer);
        ltEmergencyPhoneGroup = ltPhoneGroup.findViewById(R.id.ltEmergencyPhoneGroup);
        ltPhoneExpander = ltPhoneGroup.findViewById(R.id.ltPhoneExpander);
        // The lambda reads the cached fields when a tap happens, not when it is created, so they
        // are all assigned by the time it runs.
        ltPhoneGroup.findViewById(R.id.ltPhoneExpander).setOnClickListener( v->
            toggle(ltPhoneExpander, txtPhoneCount, ltPhoneExpandableContainer));

        // All three phone targets dial the number stored in their R.id.tag_data tag, not their
        // visible text. The emergency group only gets that tag in showPhoneInfo.
        View[] viewsPhone = new View[]{txtPhone, txtWorkPhone, ltEmergencyPhoneGroup};
        for(View view1: viewsPhone) {
            view1.setOnClickListener(v->{
                // Taps on a row with no displayed value do nothing, so empty or placeholder rows
                // never start a call.
                if(!hasDisplayedValue(v)) return;
                callPhone((String) v.getTag(R.id.tag_data));
            });
        }

        ltSMSGroup = view.findViewById(R.id.ltSMSGroup);
        txtSMSCount = (TextView) ltSMSGroup.findViewById(R.id.txtSMSCount);
        txtSMS1 = (TextView) ltSMSGroup.findViewById(R.id.txtSMS1);
        txtSMS2 = (TextView) ltSMSGroup.findViewById(R.id.txtSMS2);
        ltSMSExpandableContainer = ltSMSGroup.findViewById(R.id.ltSMSExpandableContainer);
        ltSMSExpander = ltSMSGroup.findViewById(R.id.ltSMSExpander);
        ltSMSGroup.findViewById(R.id.ltSMSExpander).setOnClickListener( new OnClickListener() {
            public void onClick(View v) {
                toggle(ltSMSExpander, txtSMSCount, ltSMSExpandableContainer);
            }
        });
        View[] viewsSMS = new View[]{txtSMS1, txtSMS2};
        for(View it: viewsSMS) {
            it.setOnClickListener(v->{
                // SMS sending is turned off entirely for UK-region servers and for NAA users.
                if(CacheDataManager.getServerInfo().isUKRegion() || CacheDataManager.isNAAUser()) return;
                // The count tag is set only by showSMSInfo. Until show() has set it, taps are
                // ignored.
                if(txtSMSCount.getTag(R.id.tag_data) == null || (Integer)txtSMSCount.getTag(R.id.tag_data) == 0) return;
                // A tap sends only if the tapped number is both displayed and flagged valid in the
                // account detail. Any other tap gets the unverified-SMS warning instead.
                boolean enabled = false;
                if(v.getId() == R.id.txtSMS1 && getAccount().getDetailInfo().isSms1Valid() && hasDisplayedValue(txtSMS1)) {
                    enabled = true;
                }
                if(v.getId() == R.id.txtSMS2&& getAccount().getDetailInfo().isSms2Valid() && hasDisplayedValue(txtSMS2)) {
                    enabled = true;
                }
                if(enabled)
                    sendSMS(false);
                else
                    DialogHelper.displayWarningDialog(getActivity(), getActivity().getString(R.string.label_unverified_sms));
            });
        }

        ltSEConnectedGroup = view.findViewById(R.id.ltSEConnectedGroup);

        ltEmailGroup = view.findViewById(R.id.ltEmailGroup);
        txtEmailCount = (TextView) ltEmailGroup.findViewById(R.id.txtEmailCount);
        txtEmail = (TextView) ltEmailGroup.findViewById(R.id.txtEmail);
        txtEmail1 = (TextView)  ltEmailGroup.findViewById(R.id.txtEmail1);
        txtEmail2 = (TextView)  ltEmailGroup.findViewById(R.id.txtEmail2);
        txtEmail3 = (TextView)  ltEmailGroup.findViewById(R.id.txtEmail3);
        ltEmailExpandableContainer = ltEmailGroup.findViewById(R.id.ltEmailExpandableContainer);
        ltEmailExpander = ltEmailGroup.findViewById(R.id.ltEmailExpander);
        ltEmailGroup.findViewById(R.id.ltEmailExpander).setOnClickListener( new OnClickListener() {
            public void onClick(View v) {
                toggle(ltEmailExpander, txtEmailCount, ltEmailExpandableContainer);
            }
        });

        // Email taps depend on the Boolean tag that showEmailInfo puts on imgEmail. Before show()
        // has run that tag is null, so taps are ignored.
        View[] viewsEmail = new View[]{txtEmail, txtEmail1, txtEmail2, txtEmail3};
        for(View it: viewsEmail) {
            it.setOnClickListener(v->{
                if(disableSendingEmail()) return;
                View v1 = ltEmailGroup.findViewById(R.id.imgEmail);
                // The tag is true whenever at least one of the four email fields shows a value.
                if(v1.getTag() != null && (boolean)v1.getTag())
                    sendMail(false);
            });
        }
        // Tints the emergency phone icon red so it stands apart from the regular phone icon.
        int colorId = UIHelper.getResourceColor(context, R.color.primary_red);
        DrawableHelper.changeDrawableColor(imgEmergencyPhone, colorId);

        ltAddressPopupableView = view.findViewById(R.id.ltAddressPopupableView);
        this.ltCustomFieldGroup = view.findViewById(R.id.ltCustomFieldGroup);
        this.ltCustomFieldPopupableView = view.findViewById(R.id.ltCustomFieldPopupableView);
        this.btnLoginEmailInstruction = view.findViewById(R.id.btnLoginEmailInstruction);
        txtBalance = view.findViewById(R.id.txtBalance);
        ltBalance = view.findViewById(R.id.ltBalance);
        // The balance row's tag is the hasBalance Boolean set by showAccountBalanceInfo. The
        // billing callback fires only for super users, and only once a balance is shown and a
        // listener is attached.
        ltBalance.setOnClickListener(v->{
            if (ltBalance.getTag() == null) return;
            if ((boolean) ltBalance.getTag() && CacheDataManager.isSuperUser() && getListener() != null)
            {
                getListener().onButtonBillingDetailClicked(getAccount());
            }
        });

        statusGroup = view.findViewById(R.id.ltStatusGroup);
        btnStatus = view.findViewById(R.id.btnStatus);
        btnStatus.setVisibility(View.GONE);
        // The click handler checks allowEditingStatus() again on each tap, so it also works when
        // show() later makes btnStatus visible.
        if (allowEditingStatus()) {
            btnStatus.setVisibility(View.VISIBLE);
        }
            statusGroup.setOnClickListener(v->{
                // Nothing happens until the select options are cached or when the viewer may not
                // edit the status. The edit rights are checked on every tap.
                if(!allowEditingStatus() || CacheDataManager.getSelectOptions() == null) return;
                // The choices come from the "accountStatus" filter group of the cached select
                // options.
                List<FilterOption> filterOptions = CacheDataManager.getSelectOptions().getGroupFilterOptions("accountStatus");
                FilterOption selectedOption;
                // With no account detail loaded, the first status option is preselected. Otherwise
                // the option matching the detail's status id is preselected.
                if(getAccount() == null || getAccount().getDetailInfo() == null)
                    selectedOption = filterOptions.get(0);
                else {
                    selectedOption = CacheDataManager.getSelectOptions().getAccountStatusById(getAccount().getDetailInfo().getAccountStatusId());
                }
                GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_title_change_account_status), filterOptions,
                        selectedOption,
                        UIHelper.getResourceString(R.string.label_done),
                        UIHelper.getResourceString(R.string.label_cancel),
                        (view1, position, item, isSelected) -> {
                            // Each row shows the status name, coloured by that name with the same
                            // rule used for txtStatus in show().
                            TextView  textView = view1.findViewById(R.id.titleTextView);
                            if(textView != null) {
                                textView.setText(item.getName());
                                textView.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), item.getName()));
                            }
                        }, (which, items)-> {
                            // -1 is the positive (done) button
                            if(which == -1) {
                                // In the exclusive selection the first item is the chosen option,
                                // and its id is sent to the server.
                                updateAccountStatus(((FilterOption) items.get(0)).getId());
                            }
                            return false;
                        });
            });

        btnResetPassword = view.findViewById(R.id.btnResetPassword);
        // Three paths. With SSO on, a super user triggers a reset email for this account, while
        // anyone else gets fakeForgotPassword. Without SSO, a dialog collects a new password and
        // passes it to resetPassword.
        btnResetPassword.setOnClickListener(v->{
            if(CacheDataManager.teamHasSSOEnabled()) {
                if(CacheDataManager.isSuperUser()) {
                    sendPasswordResetEmailToAccounts();
                } else {
                    fakeForgotPassword();
                }
            } else {
                DialogHelper.displayResetPasswordDialog(getActivity(), getAccount(), this::resetPassword);
            }
        });

        // Asks for confirmation first. Only the Send button calls sendEmailLoginInstruction, and
        // Cancel does nothing.
        btnLoginEmailInstruction.setOnClickListener(v-> DialogHelper.displayConfirmDialog(getActivity(), "Login Instruction",
                UIHelper.getResourceString(getContext(), R.string.message_emailed_login_instruction_confirm), "Send", "Cancel",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        sendEmailLoginInstruction();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                }));

        this.icnAddMember = view.findViewById(R.id.icnAddMember);
        // The add-member icon may be absent from the inflated layout, so it is wired only when it
        // is found.
        if (this.icnAddMember != null) { // set add member screen
            this.icnAddMember.setOnClickListener((v) -> gotoAddMemberScreen());
        }

        // These are first-pass visibilities based on the viewer's role alone.
        // setButtonStatusByAccountRole and showAccountBalanceInfo recompute them once an account
        // is shown.
        btnLoginEmailInstruction.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
        txtBilling = view.findViewById(R.id.txtBilling);
        txtBilling.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        indicator = view.findViewById(R.id.indicator);
        ltOtherPersonView = view.findViewById(R.id.ltOtherPersonView);
        indicator.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);

        // Opens the page from R.string.url_se_connected in an in-app web view titled "Single Sign
        // On".
        ltSEConnectedGroup.setOnClickListener(v->{
            UIHelper.openWebLink(getContext(), UIHelper.getResourceString(R.string.url_se_connected), "Single Sign On", "Close", null);
        });
        return view;
    }

    @Override
    protected Person getAssociatedPerson() {
        return getAccount();
    }

    /**
     * Empty hook that show() calls right after the balance is processed. Subclasses override it to
     * load billing data.
     */
    protected void loadBillingData() {

    }

    /**
     * Empty hook that show() calls with the loaded detail before the contact rows are processed.
     */
    protected void checkShowAccountPIN(AccountDetail accountDetail) {

    }

    /**
     * Flips a section between collapsed and expanded. For example, a GONE container becomes
     * VISIBLE, its expander switches to less_detail and the "n+" count label is hidden. The next
     * call reverses all three changes.
     */
    private void toggle(View expander, View expanderCount, View expandableContainer) {
        if (expandableContainer.getVisibility() == View.GONE) {
            expandableContainer.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(expander,
                    UIHelper.getDrawable(expander.getContext(), R.drawable.less_detail));
            expanderCount.setVisibility(View.GONE);
        } else {
            expandableContainer.setVisibility(View.GONE);
            UIHelper.setImageBackground(expander,
                    UIHelper.getDrawable(expander.getContext(), R.drawable.more_detail));
            expanderCount.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void show() {
        // Nothing is rendered when no account is set.
        if (getAssociatedPerson() == null)
            return;

        // The role-based buttons are set before rendering, so they already match the account when
        // the values appear.
        setButtonStatusByAccountRole();

        // The renderer fills the layout's views from this specification. Every helper below reads
        // the text and tags it leaves, so they must run after this call.
        DataTableViewSpecification dataTableViewSpecification =
                (DataTableViewSpecification) DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts");
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), (ViewGroup) parentView,
                getAssociatedPerson(), dataTableViewSpecification, this);

        final AccountDetail accountDetailInfo = getAccount() == null ? null : getAccount().getDetailInfo();
        AccountDetail currentDetail = getAccount() == null ? null : getAccount().getDetailInfo();
        // Without an account detail the method stops here, after the generic rendering. Phone,
        // SMS, email, status, balance and SSO post-processing are then skipped.
        if(accountDetailInfo == null) return;
        checkShowAccountPIN(accountDetailInfo);
        showPhoneInfo();
        showSMSInfo(currentDetail);

        showEmailInfo();
        // A status the renderer has shown is coloured by its name and its edit icon is hidden.
        // With no status shown, the icon appears only for viewers allowed to edit the status.
        boolean hasStatus = hasDisplayedValue(txtStatus);
        if(hasStatus) {
            txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), txtStatus.getText() + ""));
            btnStatus.setVisibility(View.GONE);
        } else {
            btnStatus.setVisibility(allowEditingStatus() ? View.VISIBLE : View.GONE);
        }

        showAccountBalanceInfo();
        loadBillingData();
        showMemberList(accountDetailInfo);
        setSEConnectControlStatus();
        // Any PersonInfoView nested in ltOtherPersonView gets the same account, so embedded
        // sections show the same person.
        for(int i = 0; i < ltOtherPersonView.getChildCount(); i++) {
            View view = ltOtherPersonView.getChildAt(i);
            if(view instanceof PersonInfoView) {
                ((PersonInfoView)view).setPerson(getAssociatedPerson());
            }
        }
    }

    private void showMemberList(AccountDetail accountDetailInfo) {

    }

    /**
     * The sign is moved from the amount to the currency label. For example, "-12.50" becomes label
     * "-" plus the currency sign and amount "12.50", while "12.50" keeps only the currency sign in
     * the label.
     */
    public void showAccountBalanceInfo() {
        boolean hasBalance = hasDisplayedValue(txtBalance);
        String balance = txtBalance.getText().toString();
        lblCurrency.setText(hasBalance ?
                String.format("%s%s", balance.contains("-") ? "-" : "", ApplicationDataManager.getCurrencySign()) : "");
        // replace() drops every minus character, not only a leading one.
        txtBalance.setText(balance.replace("-", ""));
        // Saved as a Boolean tag so the balance row's click handler knows whether a balance is
        // shown.
        ltBalance.setTag(hasBalance);
        txtBilling.setVisibility(hasBalance && CacheDataManager.isSuperUser()
                ? View.VISIBLE : View.GONE);
        indicator.setVisibility(hasBalance && CacheDataManager.isSuperUser()
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts the main, work and emergency phones. The expander appears only when there are two or
     * more, showing the extra count.
     */
    private void showPhoneInfo() {
        // Only the main phone counts here, because whether imgPhone stays visible depends on the
        // main number being present.
        int phoneCount = hasDisplayedValue(txtPhone) ? 1 : 0;
        String workPhoneTag = (String) txtWorkPhone.getTag(R.id.tag_data);
        // The work phone row is shown or hidden based on its tag_data number, not its text.
        if(TextUtils.isEmpty(workPhoneTag)) {
            txtWorkPhone.setVisibility(View.GONE);
        } else {
            txtWorkPhone.setVisibility(View.VISIBLE);
        }
        int count = phoneCount + (hasDisplayedValue(txtWorkPhone) ? 1 : 0);
        String emergencyPhoneTag = (String) txtEmergencyPhone.getTag(R.id.tag_data);
        if(TextUtils.isEmpty(emergencyPhoneTag)) {
            ltEmergencyPhoneGroup.setVisibility(View.GONE);
            imgEmergencyPhone.setVisibility(View.GONE);
        } else {
            ltEmergencyPhoneGroup.setVisibility(View.VISIBLE);
            imgEmergencyPhone.setVisibility(View.VISIBLE);
            // Copies the emergency number onto the group's tag, because the group is the view
            // whose tap dials.
            ltEmergencyPhoneGroup.setTag(R.id.tag_data, emergencyPhoneTag);
            String phoneContactTag = (String) txtEmergencyPhoneContact.getTag(R.id.tag_data);
            if(TextUtils.isEmpty(phoneContactTag)) {
                txtEmergencyPhoneContact.setVisibility(View.GONE);
            } else {
                txtEmergencyPhoneContact.setVisibility(View.VISIBLE);
                // The contact name is shown in parentheses next to the number, for example
                // "(Spouse)".
                txtEmergencyPhoneContact.setText("(" + phoneContactTag + ")");
            }
            // The emergency phone adds one to the count whenever its tag holds a number.
            count++;
        }
        // The phone icon is hidden when nothing is shown or when the single shown phone is not the
        // main one. This method only ever hides the icon.
        boolean anonymousImg = count == 0 || (count == 1 && phoneCount == 0);
        if(anonymousImg) {
            imgPhone.setVisibility(View.GONE);
        }
        // For example, main plus emergency phone gives count 2, so the expander shows "1+" with
        // the collapsed icon.
        if (count < 2) ltPhoneGroup.findViewById(R.id.ltPhoneExpander).setVisibility(View.GONE);
        else {
            ltPhoneGroup.findViewById(R.id.ltPhoneExpander).setVisibility(View.VISIBLE);
            String moreCountText = getMoreCountText(count);
            txtPhoneCount.setText(moreCountText);
            UIHelper.setImageBackground(ltPhoneExpander,
                    UIHelper.getDrawable(getContext(), R.drawable.more_detail));
        }
    }

    private void showSMSInfo(AccountDetail currentDetail) {
        // No detail means there are no SMS validity flags, so the whole SMS group is hidden.
        if(currentDetail == null) {
            ltSMSGroup.setVisibility(View.GONE);
            return;
        }
        LinearLayout infoSMS1 = ltSMSGroup.findViewById(R.id.infoSms1);
        // First row, expandable container and expander are all reset to GONE, so state from an
        // earlier show() does not carry over.
        infoSMS1.setVisibility(View.GONE);
        ltSMSExpandableContainer.setVisibility(View.GONE);
        ltSMSGroup.findViewById(R.id.ltSMSExpander).setVisibility(View.GONE);
        boolean hasSMS1 = hasDisplayedValue(txtSMS1);
        // The raw numbers come from the tags, defaulting to "" when no tag is set.
        String sms1 = txtSMS1.getTag(R.id.tag_data) == null ? "" : (String) txtSMS1.getTag(R.id.tag_data);
        int count = 0;
        count += hasSMS1 ? 1 : 0;
        boolean hasSMS2 = hasDisplayedValue(txtSMS2);
        String sms2 = txtSMS2.getTag(R.id.tag_data) == null ? "" : (String) txtSMS2.getTag(R.id.tag_data);
        count  += hasSMS2 ? 1 : 0;
        // An icon is blue only when its number is both displayed and marked valid in the detail,
        // and gray otherwise.
        boolean isSms1Verified = hasSMS1 && currentDetail.isSms1Valid();
        boolean isSms2Verified = hasSMS2 && currentDetail.isSms2Valid();
        setIconViewState((ImageView) ltSMSGroup.findViewById(R.id.imgSMS1), isSms1Verified);
        setIconViewState((ImageView) ltSMSGroup.findViewById(R.id.imgSMS2), isSms2Verified);
        // With no numbers at all, the first row stays visible to show its empty state.
        if(count == 0) {
            infoSMS1.setVisibility(View.VISIBLE);
        }
        else if (count < 2) {
            // With exactly one number, the row whose tag holds it is shown. If only SMS2 has one,
            // its container is shown without an expander.
            if(!TextUtils.isEmpty(sms1)) {
                infoSMS1.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(sms2)) {
                ltSMSExpandableContainer.setVisibility(View.VISIBLE);
            }
        }
        else {
            // With both numbers, the first row is shown and SMS2 stays collapsed behind an
            // expander labelled "1+".
            infoSMS1.setVisibility(View.VISIBLE);
            ltSMSGroup.findViewById(R.id.ltSMSExpander).setVisibility(View.VISIBLE);
            String moreCountText = getMoreCountText(count);
            txtSMSCount.setText(moreCountText);
            UIHelper.setImageBackground(ltSMSExpander,
                    UIHelper.getDrawable(getContext(), R.drawable.more_detail));
        }
        // The click handlers read this count and ignore taps while it is missing or 0.
        txtSMSCount.setTag(R.id.tag_data, count);
    }

    private void showEmailInfo() {
        int count = 0;
        // Each of the four email fields counts once if it shows a value.
        count += hasDisplayedValue(txtEmail) ? 1 : 0;
        count += hasDisplayedValue(txtEmail1) ? 1 : 0;
        count += hasDisplayedValue(txtEmail2) ? 1 : 0;
        count += hasDisplayedValue(txtEmail3) ? 1 : 0;
        boolean hasEmail = count > 0;
        boolean hasNoEmail = count == 0;

        ImageView emailImg = ltEmailGroup.findViewById(R.id.imgEmail);
        View expander = ltEmailGroup.findViewById(R.id.ltEmailExpander);
        // This Boolean tag decides whether email taps call sendMail.
        emailImg.setTag(hasEmail);
        // The icon is hidden when there is no email, or when the only email is the primary one.
        // One address in another field keeps it visible.
        if(hasNoEmail || count == 1 && hasDisplayedValue(txtEmail)) {
            emailImg.setVisibility(View.GONE);
        }
        // For example, the primary email plus email2 gives count 2, so the expander shows "1+" and
        // the icon is tinted blue.
        if (count < 2) expander.setVisibility(View.GONE);
        else {
            expander.setVisibility(View.VISIBLE);
            String moreCountText = getMoreCountText(count);
            txtEmailCount.setText(moreCountText);
            UIHelper.setImageBackground(ltEmailExpander, UIHelper.getDrawable(getContext(), R.drawable.more_detail));
            setIconViewState(emailImg, hasEmail);
        }
    }

    protected void updateAccountStatus(final int statusId) {
        // The server call accepts a list of accounts. Here it holds only the displayed account's
        // id.
        List<Integer> accounts = new ArrayList<>();
        accounts.add(this.getAccount().getId());
        UserDataManager.updateAccountStatus(accounts, statusId, new BaseDataManager.DataManagerListener<Response>() {
            @Override
            public void onResponse(Response response) {
                // Any reply from the server counts as success. The status label is updated from
                // the cached options, so an id missing from the cache leaves the text as it was.
                if(getListener() != null)getListener().dismissWaitingMessage();
                AccountStatus accountStatus = CacheDataManager.getSelectOptions().getAccountStatusById(statusId);
                if(accountStatus != null) {
                    txtStatus.setText(accountStatus.getName());
                    txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), accountStatus.getName()));
                }
                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        getResources().getString(R.string.message_update_account_status_successfully));
            }

            @Override
            public void onPrepare() {
                // The waiting message is shown and later dismissed only when a listener is
                // attached.
                if(getListener() != null)getListener().displayWaitingMessage(getResources().getString(R.string.message_waiting));
            }

            @Override
            public void onError(String msg) {
                if(getListener() != null)getListener().dismissWaitingMessage();
                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        getResources().getString(R.string.message_update_account_status_failed));
            }
        }, null);
    }

    private void resetPassword(String newPassword) {
        // Sends the new password from the reset dialog for the displayed account. Success or
        // failure is reported in an info dialog.
        UserDataManager.resetPassword(getAccount().getId(), newPassword, new BaseDataManager.DataManagerListener<Response>() {

            @Override
            public void onResponse(Response response) {
                if(getListener() != null)getListener().dismissWaitingMessage();
                DialogHelper.displayInfoDialog(MainActivity.getInstance(), getResources().getString(R.string.message_reset_password_successfully));
            }

            @Override
            public void onPrepare() {
                if(getListener() != null)getListener().displayWaitingMessage(getResources().getString(R.string.message_waiting));
            }

            @Override
            public void onError(String msg) {
                if(getListener() != null)getListener().dismissWaitingMessage();
                DialogHelper.displayInfoDialog(MainActivity.getInstance(), getResources().getString(R.string.message_reset_password_failed));
            }

        }, null);
    }

    @Override
    public AccountContactInfoListener getListener() {
        // The cast needs a listener of type AccountContactInfoListener. Setting any other
        // BaseViewListener through the parent class makes this throw ClassCastException.
        return (AccountContactInfoListener) super.getListener();
    }

    public void setListener(AccountContactInfoListener listener) {
        super.setListener(listener);
    }

    private void gotoAddMemberScreen () {
        // 101 is the request code of the add member view
        CoreAppService.getInstance().getMainActivity().showAddMemberView(101, this.getAccount());
    }

    private void setButtonStatusByAccountRole() {
        TeamsLoginResult teamsLoginCacheInfo = CacheDataManager.getCurrentTeam();
        Person displayedAccount = getPerson();
        // The displayed account is the signed-in one when its id matches the account id in the
        // cached team authorization.
        boolean isCurrentSignInAccount = displayedAccount != null && teamsLoginCacheInfo != null &&
                teamsLoginCacheInfo.getAuthorization().getAccountID() == getPerson().getId();
        // Super users always see the login-instruction button. Other users see it only on their
        // own account, and never if they are NAA users.
        btnLoginEmailInstruction.setVisibility(!CacheDataManager.isSuperUser() && (CacheDataManager.isNAAUser() || !isCurrentSignInAccount) ? View.GONE : View.VISIBLE);
        // Resetting is allowed for super users or for the signed-in user's own account. With SSO
        // on, the account must also have an SE link.
        UIHelper.setClickableViewStatus(btnResetPassword, (CacheDataManager.isSuperUser() || isCurrentSignInAccount) &&
                (!CacheDataManager.teamHasSSOEnabled() || hasSEConnected()));
        UIHelper.setGoneView(icnAddMember, !CacheDataManager.isSuperUser());
        if(Constants.isSeStudioModule()) {
            ltBalance.setVisibility(View.GONE);
        } else {
            // Outside the SE studio module, the balance shows only when the team generates
            // invoices automatically. The viewer must also be a super user who is a financial
            // admin, or be looking at their own account.
            ltBalance.setVisibility(teamsLoginCacheInfo != null && teamsLoginCacheInfo.getFirstTeam().isAutoInvoiceGeneration() &&
                    ((CacheDataManager.isSuperUser() && CacheDataManager.isCurrentAccountFinancialAdmin()) || isCurrentSignInAccount) ? View.VISIBLE : View.GONE);
        }
    }

    final void sendEmailLoginInstruction() {
        if(CacheDataManager.teamHasSSOEnabled()) {
            // With SSO on, the V2 endpoint takes a long id and replies with an execution state
            // string instead of a plain message.
            UserDataManager.sendEmailLoginInstructionsV2((long) getAccount().getId(), new BaseDataManager.DataManagerListener<String>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(String response) {
                    String message = "Send email instructions success!";
                    // "EXECUTION_JOB_FAILED" gives the failure text, and "EXECUTION_JOB_DONE"
                    // keeps the success text. Any other reply gives the exception text.
                    if (response.equals("EXECUTION_JOB_FAILED")) {
                        message = "Send email instructions failed!";
                    } else if (response.equals("EXECUTION_JOB_DONE")) {
                }else {
                        message = "Send email instructions exception!";
                    }
                    DialogHelper.displayInfoDialog(AccountContactInfoView.this.getActivity(), message);
                }

                public void onError(String msg) {
                    // The server's error text is shown to the user exactly as received.
                    DialogHelper.displayInfoDialog(AccountContactInfoView.this.getActivity(), msg);
                }
            }, getActivity().getDefaultProgressWatcher("Sending email"));
        } else {
            // Without SSO, any response counts as success and any error gives the failure warning
            // from resources.
            UserDataManager.sendEmailLoginInstruction(this.getPerson().getId(), new BaseDataManager.DataManagerListener<String>() {

                @Override
                public void onResponse(String message) {
                    DialogHelper.displayInfoDialog(AccountContactInfoView.this.getActivity(), UIHelper.getResourceString(AccountContactInfoView.this.getContext(), R.string.message_emailed_login_instruction));
                }

                @Override
                public void onPrepare() {
                }

                @Override
                public void onError(String msg) {
                    DialogHelper.displayWarningDialog(AccountContactInfoView.this.getActivity(), UIHelper.getResourceString(AccountContactInfoView.this.getContext(), R.string.message_emailed_login_instruction_failed));
                }
            }, AccountContactInfoView.this.getActivity()
                    .getDefaultProgressWatcher(UIHelper.getResourceString(AccountContactInfoView.this.getContext(), R.string.message_waiting_sending_email)));
        }
    }

    private boolean disableSendingEmail() {
        // Emailing is turned off for NAA users. The email tap handler checks this before anything
        // else.
        return CacheDataManager.isNAAUser();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void decorate(boolean isChange, Account account, View view) {
        // Only the custom field and address views are changed. Every other view passes through
        // untouched.
        if (view.getId() == R.id.ltCustomFieldPopupableView) {
            TeamsLoginResult sessionInfo = CacheDataManager.getCurrentTeam();
            Team team = sessionInfo == null
                    ? null
                    : CacheDataManager.getCurrentTeam().getFirstTeam();
            // The label is null when no team session is cached, which hides the custom field group
            // once a value is shown.
            String mainFeatureLabel = team == null ? null : team.getAccountCustomFieldLabel();
            ltCustomFieldPopupableView.setKey(mainFeatureLabel);

            //update view
            String detailValue = ((KeyValuePopupableView)view).getValueView().getText().toString();
            if(hasDisplayedValue(ltCustomFieldPopupableView.getValueView())) {
                if (TextUtils.isEmpty(mainFeatureLabel))
                    ltCustomFieldGroup.setVisibility(View.GONE);
                else {
                    ltCustomFieldGroup.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(detailValue))
                        ltCustomFieldPopupableView.setValue(detailValue);
                }
            } else {
                // Without a displayed value, the raw text is set and greyed out as a placeholder.
                ltCustomFieldPopupableView.setValue(detailValue);
                ltCustomFieldPopupableView.getValueView().setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            }
        }

        if(view.getId() == R.id.ltAddressPopupableView) {
            ltAddressPopupableView.setKey(UIHelper.getResourceString(getContext(), R.string.label_address));
            // Starts from the street text the renderer put in the view. The loop below adds city,
            // state and zip to it.
            String detailValue = ((KeyValuePopupableView)view).getValueView().getText().toString();
            // Non-empty city, state and zip are appended with ", " separators. For example,
            // "1 Main St" becomes "1 Main St, Springfield, IL, 62701".
            for (String part : new String[]{account.getDetailInfo().getCity(),
                    account.getDetailInfo().getState(), account.getDetailInfo().getZip()}) {
                if (!TextUtils.isEmpty(part))
                    detailValue += (TextUtils.isEmpty(detailValue) ? "" : ", ") + part;
            }
            // A displayed address is replaced by the combined one. Without one, the combined text
            // is set anyway and greyed out.
            if(hasDisplayedValue(ltAddressPopupableView.getValueView())) {
                if(!TextUtils.isEmpty(detailValue))
                    ltAddressPopupableView.setValue(detailValue);
            } else {
                ltAddressPopupableView.setValue(detailValue);
                ltAddressPopupableView.getValueView().setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            }
        }
    }

    protected boolean allowEditingStatus() {
        TeamsLoginResult teamsLoginCacheInfo = CacheDataManager.getCurrentTeam();
        Person displayedAccount = getPerson();
        boolean isCurrentSignInAccount = displayedAccount != null && teamsLoginCacheInfo != null &&
                teamsLoginCacheInfo.getAuthorization().getAccountID() == getPerson().getId();
        // For example, a super user may edit any account, while a web master may edit only their
        // own account and no other.
        return CacheDataManager.isSuperUser() ||
                (CacheDataManager.isWebMasterUser() && isCurrentSignInAccount);
    }

    /**
     * Counts the entries hidden behind the first. For example, 3 gives "2+" and 2 gives "1+",
     * while 0 gives "0".
     */
    protected String getMoreCountText(int count) {
        if(count == 0)
            return "0";
        return (count - 1) + "+";
    }

    protected void setIconViewState(ImageView icon, boolean shouldEnabled) {
        // Enabled icons are tinted primary blue and disabled ones secondary gray.
        DrawableHelper.changeDrawableColor(icon, UIHelper.getResourceColor(getContext(), shouldEnabled ? R.color.primary_blue : R.color.secondary_gray));
    }

    public interface AccountContactInfoListener extends BaseViewListener {
        void onMemberSelected(Member member);
        /**
         * Called when a super user taps a displayed balance. The waiting-message methods used by
         * the server calls come from BaseViewListener.
         */
        void onButtonBillingDetailClicked(Account account);
    }

    //<editor-fold desc="SE">
    private void setSEConnectControlStatus() {
        // The group is shown only when the team has SSO enabled. The label is green "Connected"
        // when the detail holds an SE UUID, and red "Not Connected" otherwise.
        boolean isConnected = hasSEConnected();

        ltSEConnectedGroup.setVisibility(CacheDataManager.teamHasSSOEnabled() ? View.VISIBLE : View.GONE);
        txtSEConnected.setText(isConnected ? "Connected" : "Not Connected");
        txtSEConnected.setTextColor(UIHelper.getResourceColor(getContext(),
                isConnected ? R.color.primary_green : R.color.primary_red));
    }
    private boolean hasSEConnected() {
        // An account counts as connected when its detail has a non-empty SE UUID. Reset-password
        // permission uses the same check.
        return getAccount().getDetailInfo() != null && !TextUtils.isEmpty(getAccount().getDetailInfo().getSEUUID());
    }

    private void sendPasswordResetEmailToAccounts() {
        // Sends the single account id as a Long, because the endpoint takes a list.
        UserDataManager.sendPasswordResetEmailToAccounts(Arrays.asList(new Long[]{(long)getAccount().getId()}),
                new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(String response) {
                        String message = "Send password reset email success. The reset password link will be sent to your email.";
                        // The reply is mapped the same way as in sendEmailLoginInstruction:
                        // failed, done (success) or exception text.
                        if(response.equals("EXECUTION_JOB_FAILED")) {
                            message = "Send password reset email failed!";
                        } else if(response.equals("EXECUTION_JOB_DONE")) {
                        } else {
                            message = "Send password reset email exception!";
                        }
                        DialogHelper.displayInfoDialog(AccountContactInfoView.this.getActivity(), message);
                    }

                    @Override
                    public void onError(String msg) {
                        DialogHelper.displayInfoDialog(AccountContactInfoView.this.getActivity(), msg);
                    }
                }, getActivity().getDefaultProgressWatcher("Sending email"));
    }

    private void fakeForgotPassword() {
        // A null response and an unsuccessful one both give the same failure warning. An error
        // adds the server's message on a new line.
        BaseDataManager.DataManagerListener<ForgotPasswordResponse> callback = new BaseDataManager.DataManagerListener<ForgotPasswordResponse>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(ForgotPasswordResponse response) {
                if(response == null) {
                    DialogHelper.displayWarningDialog(AccountContactInfoView.this.getActivity(), "Send forgot password request failed!");
                } else if(response.isSuccess()) {
                    DialogHelper.displayInfoDialog(AccountContactInfoView.this.getActivity(), "Send password reset email success. The reset password link will be sent to your email.");
                } else {
                    DialogHelper.displayWarningDialog(AccountContactInfoView.this.getActivity(), "Send forgot password request failed!");
                }
            }

            @Override
            public void onError(String msg) {
                DialogHelper.displayWarningDialog(AccountContactInfoView.this.getActivity(), "Send forgot password request failed!\n" + msg);
            }
        };

        // The request uses the signed-in user's name and team alias, not the displayed account.
        // The reset link therefore goes to the signed-in user's own email.
        UserDataManager.forgotPassword(CacheDataManager.getCurrentLoggedInUsername(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), callback, BaseActivity.getInstance().getDefaultProgressWatcher("Sending request"));
    }

    private void loadSEResetPasswordUrl() {
        // Loads a domain from the server. An empty reply shows a failure dialog, otherwise an
        // https sign-in page on that domain opens in a web view. Errors are silently ignored.
        UserDataManager.loadSEResetPasswordUrl(new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(String customDomain) {
                if(TextUtils.isEmpty(customDomain)) {
                    DialogHelper.displayInfoDialog(getActivity(), "Reset Password failed!");
                } else {
                    String resetPasswordUrl = String.format("https://%s/users/sign_in", customDomain);
                    UIHelper.openWebLink(getContext(), resetPasswordUrl, "Reset Password", "Close", null);
                }
            }

            @Override
            public void onError(String msg) {
            }
        }, getActivity().getDefaultProgressWatcher("Loading data"));
    }
    //</editor-fold>
}
