/*
 * Shows the current account's members as a sorted list of inflated rows with a visible count, plus
 * an add-member icon. show() sets the icon's visibility and then calls showMemberList. That method
 * first makes sure the "ama-members" data-view specification is in DataViewManager's map, and if
 * it is missing it fetches it and calls itself again from the response. With the specification in
 * place it requests the member details by account id, rebuilds the rows and writes the sorted
 * member list back onto the account and its detail info. Each row is filled from that
 * specification, and a tap passes the member to an AccountContactInfoListener when the view's
 * listener is one.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.List;

public class AccountMembersView extends PersonInfoView {

    /**
     * Container for the member rows; it is emptied and refilled on every member response.
     */
    private LinearLayout ltAccountMembers;
    private ODTextView txtMemberCount;
    private View icnAddMember;

    public AccountMembersView(Context context) {
        super(context);
    }

    public AccountMembersView(Context context, Person person) {
        super(context, person);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = null;

        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search this view's own children.
        layout = inflater.inflate(R.layout.account_members_view, this);
        ltAccountMembers = (LinearLayout) layout
                .findViewById(R.id.ltAccountMembers);
        txtMemberCount = (ODTextView) layout.findViewById(R.id.txtMemberCount);
        icnAddMember = layout.findViewById(R.id.icnAddMember);
        // The add icon is optional in the layout, so the listener is attached only when the icon
        // exists; a tap passes the code 101 and the current account to the main activity.
        if (icnAddMember != null)
            icnAddMember.setOnClickListener(view -> {
                CoreAppService
                        .getInstance()
                        .getMainActivity()
                        .showAddMemberView(101,
                                getAccount());
            });
        return layout;
    }

    @Override
    public void setTitle(String t) {
    }

    @Override
    public void show() {
        // This runs before the null-account return, so the add icon's visibility is refreshed even
        // when there is no account to show.
        UIHelper.setGoneView(icnAddMember,!CacheDataManager.isSuperUser());

        if (getAccount() == null)
            return;
        showMemberList(getAccount().getDetailInfo());
    }

    private void showMemberList(final AccountDetail accountDetail) {
        // Rows read the "ama-members" specification from the map, so it must be cached before any
        // member is rendered; the retry in onResponse expects the map to hold the key by then, and
        // onError leaves the list and count untouched.
        if (!DataViewManager.getDataTableViewSpecificationMap().containsKey("ama-members")) {
            //  we need this to display for member item.
            DataViewManager.getSpecification("ama-members", new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void onResponse(DataTableViewSpecification response) {
                    showMemberList(accountDetail);
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));

            // Returning here keeps the member request from going out until the specification
            // exists.
            return;
        }
        // Members are fetched by the account's id; the accountDetail argument is only carried
        // through to the retry call.
        UserDataManager.getDataViewMembersByAccountId(getAccount().getId(),
                new BaseDataManager.DataManagerListener<List<MemberDetail>>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onResponse(List<MemberDetail> response) {
                        // Clearing first keeps repeated show() calls from stacking duplicate rows.
                        ltAccountMembers.removeAllViews();

                        List<Member> memberList = Collections.transfer(response, detail -> Member.create(detail));
                        int displayMembers = 0;
                        // An empty response leaves the count at 0 and does not replace the
                        // account's existing member list.
                        if (response.size() > 0) {
                            // Names are lowercased before the comparison, so "anna" sorts before
                            // "Bob"; a plain compare would put "Bob" first because 'B' (66) is
                            // lower than 'a' (97).
                            java.util.Collections.sort(memberList, (obj1, obj2) -> {
                                return obj1.getFullNameInList().toLowerCase().compareTo(obj2.getFullNameInList().toLowerCase());
                            });

                            for (Member member : memberList) {
                                // Lesson-only account members get no row and are not counted, but
                                // they stay in memberList.
                                if (!member.isLessonOnlyAccountMember()) {
                                    ltAccountMembers.addView(createMemberListItem(member));
                                    displayMembers++;
                                }
                            }

                            // The full sorted list, lesson-only members included, is stored on the
                            // account and, when present, on its detail info.
                            getAccount().setMemberList(memberList);
                            if (getAccount().getDetailInfo() != null)
                                getAccount().getDetailInfo().setMemberList(memberList);
                        }

                        // For example, 5 members of whom 2 are lesson-only give a count of "3".
                        txtMemberCount.setText(String.valueOf(displayMembers));
                    }
                },
                BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Maps a layout id through CoreAppService's merged resource lookup; it is protected so
     * subclasses can supply another id.
     */
    protected int getViewId(int inX) {
        return CoreAppService.getMergedResourceId(inX);
    }

    private View createMemberListItem(final Member member) {
        // The row is inflated with no parent, and showMemberList adds it to the container
        // afterwards.
        View memberItem = View.inflate(getContext(), getViewId(R.layout.account_contact_info_member_item), null);
        TextView txtGroup = (TextView) memberItem.findViewById(R.id.txtGroup);
        TextView txtStatus = (TextView) memberItem.findViewById(R.id.txtStatus);
        TextView txtGender = (TextView) memberItem.findViewById(R.id.txtGender);
        TextView txtYrs = (TextView) memberItem.findViewById(R.id.txtYrs);
        AvatarIndicatorImageGroupView avatarImage = (AvatarIndicatorImageGroupView) memberItem.findViewById(R.id.swimmerAvatar);
        // The avatar size in pixels is stored under tag_extra before the renderer fills the row.
        avatarImage.setTag(R.id.tag_extra, Integer.valueOf(avatarImage.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size)));
        avatarImage.setBirthDay(null);

        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), (ViewGroup) memberItem,
                member, DataViewManager.getDataTableViewSpecificationMap().get("ama-members"), null);

        // Group, years and gender are hidden when the renderer left them without a value; status
        // stays visible and only gets a colour derived from its own text.
        txtGroup.setVisibility(hasDisplayedValue(txtGroup) ? View.VISIBLE : View.GONE);
        if (hasDisplayedValue(txtStatus)) {
            int colorID = UIHelper.getTextColorIDByStatus(getActivity(), txtStatus.getText()
                    + "");
            txtStatus.setTextColor(colorID);
        }
        txtYrs.setVisibility(hasDisplayedValue(txtYrs) ? View.VISIBLE : View.GONE);
        txtGender.setVisibility(hasDisplayedValue(txtGender) ? View.VISIBLE : View.GONE);
        
        CacheDataManager.getMemberById(member.getId());
        
        // A tap goes through the ripple helper and then to the listener, and it is ignored when
        // getMemberListListener returns null.
        memberItem.setOnClickListener((v) -> {
            UIHelper.onRippleControlClicked(() -> {
                if (getMemberListListener() != null) {
                    getMemberListListener().onMemberSelected(member);
                }
            });
        });
        displayUSASLogoAndJoinedDate(memberItem, member);
        // This hook runs last, so subclasses see a fully rendered row.
        postCheckRenderMemberItem(memberItem);
        return memberItem;
    }

    protected void postCheckRenderMemberItem(View memberItem) {
    }

    /**
     * Returns the view's listener only when it implements AccountContactInfoListener, and null
     * otherwise.
     */
    public AccountContactInfoView.AccountContactInfoListener getMemberListListener() {
        if (getListener() instanceof AccountContactInfoView.AccountContactInfoListener)
            return (AccountContactInfoView.AccountContactInfoListener) getListener();
        return null;
    }

    private void displayUSASLogoAndJoinedDate(View memberItem, Member member) {
        View usasLogoView = memberItem.findViewById(R.id.logoUSAS);
        View sepUSAS = memberItem.findViewById(R.id.sepUSAS);
        TextView txtLastGenDate = (TextView) memberItem.findViewById(R.id.txtLastGenDate);
        // When the member hides the "dt_last_reg_gen" field, the logo, separator and date are all
        // gone regardless of the display setting.
        if (member.isHiddenField("dt_last_reg_gen")) {
            usasLogoView.setVisibility(View.GONE);
            sepUSAS.setVisibility(View.GONE);
            txtLastGenDate.setVisibility(View.GONE);
        } else {
            String lastGenDate = member.getLastRegGenDate();
            boolean isActive = member.isActive();
            // An inactive member never reaches the registration-date check and always gets the
            // disabled logo and the light date colour.
            if (isActive)
                isActive = UserDataManager.isUSASActiveMember(lastGenDate);
            // The logo image is set before the display setting is checked, so it is ready even
            // when the three views end up hidden.
            UIHelper.setImageBackground(usasLogoView, UIHelper.getDrawable(getContext(), isActive ? R.drawable.usa_swimming_icon : R.drawable.usa_swimming_disabled));
            if (CacheDataManager.allowDisplayingUSASMemberInfo()) {
                usasLogoView.setVisibility(View.VISIBLE);
                sepUSAS.setVisibility(View.VISIBLE);
                txtLastGenDate.setTextColor(UIHelper.getResourceColor(getContext(), isActive ? R.color.dark_gray : R.color.light_gray));
                txtLastGenDate.setVisibility(View.VISIBLE);
            } else {
                usasLogoView.setVisibility(View.GONE);
                sepUSAS.setVisibility(View.GONE);
                txtLastGenDate.setVisibility(View.GONE);
            }
        }
    }
}
