/*
 * Shows a member's profile and makes its contact rows actionable. show requires a member with
 * detail info, and then onShowImpl has the data-view renderer fill the layout from the
 * "ama-members" specification. This view is passed as the decoration, so decorate can reformat
 * dates and phone numbers, store phone and email in the group views' tags, hide the icons of empty
 * rows and set up the custom field. The click handlers set during inflation read those tags and
 * icon visibilities, so they act on what the last show rendered. Tapping the account opens it
 * through the listener when the account is found in the cached data.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;

public class MemberProfileView extends PersonInfoView implements IViewDecoration<Member, View> {
    private TextView txtAccount;
    private View ltPhoneGroup;
    private View ltSMSGroup;
    private View ltEmailGroup;
    private View ltCustomFieldGroup;
    private ODTextView lblSwimmerID;

    public MemberProfileView(Context context) {
        super(context);
    }

    public MemberProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);

        View v = layoutInflater.inflate(getResourceLayoutId(), this);
        txtAccount = v.findViewById(R.id.txtAccount);
        ltPhoneGroup = v.findViewById(R.id.ltPhoneGroup);
        ltSMSGroup = v.findViewById(R.id.ltSMSGroup);
        ltEmailGroup = v.findViewById(R.id.ltEmailGroup);
        ltCustomFieldGroup = v.findViewById(R.id.ltCustomFieldGroup);
        lblSwimmerID = v.findViewById(R.id.lblSwimmerID);
        // The label text comes from the label_member_id string in code, replacing whatever the
        // layout sets.
        lblSwimmerID.setText(UIHelper.getResourceString(context, R.string.label_member_id));

        // The SMS and email icons start in the deliverable color; decorate may later recolor the
        // SMS icon.
        setStateColorView((ImageView) ltSMSGroup.findViewById(R.id.imgSMS), true);
        setStateColorView((ImageView) ltEmailGroup.findViewById(R.id.imgEmail), true);

        txtAccount.setOnClickListener(v1 -> {
             gotoAccountView();
        });
        ltPhoneGroup.setOnClickListener(v12 -> {
            // decorate writes this tag only when a phone value is displayed.
            String phone = (String) v12.getTag();
            callPhone(phone);
        });
        ltSMSGroup.setOnClickListener(v13 -> {
            // A gone icon means decorate found no SMS value, so the tap is ignored.
            if (ltSMSGroup.findViewById(R.id.imgSMS).getVisibility() == GONE) {
                return;
            }
            Member member = getMember();
            // A number that is shown but not valid for SMS gets a warning instead of a message.
            if (member.hasValidSMS()) {
                sendSMS(true);
            } else {
                DialogHelper.displayWarningDialog(getActivity(),
                        getActivity().getString(R.string.label_unverified_sms));
             }
        });
        ltEmailGroup.setOnClickListener(v14 -> {
            if (ltEmailGroup.findViewById(R.id.imgEmail).getVisibility() == GONE) {
                return;
            }
            sendMail(true);
        });

        return v;
    }

    protected int getResourceLayoutId() {
        return R.layout.member_profile_view;
    }

    public void setTitle(String title) {
    }

    /**
     * Subclasses can override what is rendered; this version renders getMember() with this view as
     * the decoration, so decorate runs on the rendered views.
     */
    protected void onShowImpl(Member member, MemberDetail memberDetail) {
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getMember(),
                DataViewManager.getDataTableViewSpecificationMap().get("ama-members"), this);
    }

    @Override
    public void show() {
        Member member = getMember();
        // A member without detail info is treated like no member, and nothing is rendered.
        MemberDetail memberDetail = member == null ? null : member.getMemberDetailInfo();
        if(memberDetail == null) {
            return;
        }
        onShowImpl(member, memberDetail);
    }

    /**
     * The listener must implement MemberProfileViewListener, or the cast throws
     * ClassCastException.
     */
    public MemberProfileViewListener getListener() {
        return (MemberProfileViewListener) super.getListener();
    }

    private void gotoAccountView() {
        // The account is looked up in the cached data by the member's account id; when it is
        // missing, an info dialog is shown instead of notifying the listener.
        Account account = CacheDataManager.getAccountById(getMember().getAccountId());
        if (account != null) {
            getListener().onAccountSelected(account);
        } else {
            DialogHelper.displayInfoDialog(getActivity(),
                    UIHelper.getResourceString(getContext(), R.string.message_account_not_found));
        }
    }

    @Override
    public void decorate(boolean isRowView, Member data, View viewToDecorate) {
        // Date fields: the displayed text is parsed as a date string and rewritten in short slash
        // form, but only when hasDisplayedValue accepts the view and the text is non-empty.
        if(viewToDecorate.getId() == R.id.txtBirthday
                || viewToDecorate.getId() == R.id.txtJoinDate
                || viewToDecorate.getId() == R.id.txtInactiveDate
                || viewToDecorate.getId() == R.id.txtAttachDate) {

            TextView txt = (TextView) viewToDecorate;
            String date = txt.getText().toString();

            if(hasDisplayedValue(viewToDecorate) && !TextUtils.isEmpty(date)) {
                String formattedValue = Utils.dateToShortDateSlashString(Utils.stringBirthdayToDate(date));
                txt.setText(formattedValue);
            }
        } else if(viewToDecorate.getId() == R.id.txtPhone) {
            TextView txt = (TextView) viewToDecorate;
            String phone = txt.getText().toString();

            if(hasDisplayedValue(viewToDecorate)) {
                // The formatted number is trimmed, then both shown and stored in the group's tag
                // for the call handler; a null result stays null.
                phone = Utils.formatPhoneNumber(phone);
                phone = phone != null ? phone.trim() : null;
                txt.setText(phone);
                ltPhoneGroup.setTag(phone);
            } else {
                // With no displayed phone, the icon is hidden and the tag is never set.
                ltPhoneGroup.findViewById(R.id.imgPhone).setVisibility(GONE);
            }
        } else if(viewToDecorate.getId() == R.id.txtSMS) {
            TextView txt = (TextView) viewToDecorate;
            String phone = txt.getText().toString();

            if(hasDisplayedValue(viewToDecorate)) {
                phone = Utils.formatPhoneNumber(phone);
                phone = phone != null ? phone.trim() : null;
                txt.setText(phone);
                ltSMSGroup.setTag(phone);
                // The icon and the number turn blue when the member is SMS-deliverable and gray
                // otherwise.
                boolean isSMSDeliverable = getMember().isSMSDeliverable();
                setStateColorView(ltSMSGroup.findViewById(R.id.imgSMS), isSMSDeliverable);
                setStateColorView(ltSMSGroup.findViewById(R.id.txtSMS), isSMSDeliverable);
            } else {
                ltSMSGroup.findViewById(R.id.imgSMS).setVisibility(GONE);
            }
        } else if(viewToDecorate.getId() == R.id.txtEmail) {
            TextView txt = (TextView) viewToDecorate;
            String email = txt.getText().toString();

            if(hasDisplayedValue(viewToDecorate)) {
                // The email goes into the group's tag as displayed, without any formatting.
                ltEmailGroup.setTag(email);
            } else {
                ltEmailGroup.findViewById(R.id.imgEmail).setVisibility(GONE);
            }
        } else if(viewToDecorate.getId() == R.id.ltCustomFieldPopupableView) {
            KeyValuePopupableView ltCustomFieldPopupableView = (KeyValuePopupableView) viewToDecorate;
            // The key label comes from the first team of the current team, and is null when either
            // one is missing.
            Team team = CacheDataManager.getCurrentTeam() == null ? null : CacheDataManager.getCurrentTeam().getFirstTeam();
            String label = team != null ? team.getMemberCustomFieldLabel() : null;

            ltCustomFieldPopupableView.setKey(label);

            String value = ltCustomFieldPopupableView.getValueView().getText().toString();

            if(hasDisplayedValue(ltCustomFieldPopupableView.getValueView())) {
                // With a value shown, the whole group is hidden when there is no label and shown
                // otherwise; an empty value leaves the view's value untouched.
                if(TextUtils.isEmpty(label)) {
                    ltCustomFieldGroup.setVisibility(GONE);
                } else {
                    ltCustomFieldGroup.setVisibility(VISIBLE);
                    if(!TextUtils.isEmpty(value)) {
                        ltCustomFieldPopupableView.setValue(value);
                    }
                }
            } else {
                // Without a displayed value, the text is set back as read and grayed, and the
                // group's visibility is left as it was.
                ltCustomFieldPopupableView.setValue(value);
                ltCustomFieldPopupableView.getValueView().setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            }
        }
    }

    /**
     * Recolors an ImageView's drawable or a TextView's text, blue for deliverable and gray
     * otherwise; any other view type is left unchanged.
     */
    protected void setStateColorView(View v, boolean isDeliverable) {
        if (v instanceof ImageView) {
            ImageView imgView = (ImageView) v;
            DrawableHelper.changeDrawableColor(imgView, UIHelper.getResourceColor(getContext(), isDeliverable ? R.color.primary_blue : R.color.secondary_gray));
        } else if (v instanceof TextView) {
            TextView txtView = (TextView) v;
            txtView.setTextColor(UIHelper.getResourceColor(getContext(), isDeliverable ? R.color.primary_blue : R.color.secondary_gray));
        }
    }

    /**
     * Implemented by the host to open an account chosen from the profile.
     */
    public interface MemberProfileViewListener extends BaseViewListener {
        void onAccountSelected(Account account);
    }
}
