/*
 * Customises the member detail screen with its own layouts and tab set. The tab builder tags each
 * fixed tab button with its ACCOUNT_TABS value and adds the notes tab only for super users. It
 * then drops any tab that the team features hide, and the list order it returns is the tab order.
 * Displayed member info is adjusted by abbreviating gender to one character and revealing a second
 * info panel.
 */
package com.elrafen.sestudio.ui.fragments;

import android.view.View;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.fragments.MemberDetailFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.MemberClassesView;

import java.util.ArrayList;
import java.util.List;

public class SESMemberDetailFragment extends MemberDetailFragment implements MemberClassesView.MemberClassesViewListener {

    @Override
    protected int getResourceLayoutId() {
        return R.layout.ses_member_detail_fm;
    }

    /**
     * Every kept button shares tabBarButtonListener, and its tag carries the tab value used to
     * identify it.
     */
    @Override
    protected List<ODTabBarButton> initTabButtonsImpl(View view) {
        List<ODTabBarButton> resultTabBars = new ArrayList<>();
        ODTabBarButton btnTabProfile = (ODTabBarButton) view.findViewById(R.id.tabProfile);
        btnTabProfile.setTag(Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
        btnTabProfile.setListener(tabBarButtonListener);
        resultTabBars.add(btnTabProfile);
        ODTabBarButton btnTabAttendance = (ODTabBarButton) view.findViewById(R.id.tabAttendance);
        btnTabAttendance.setTag(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
        btnTabAttendance.setListener(tabBarButtonListener);
        resultTabBars.add(btnTabAttendance);
        ODTabBarButton btnTabVideos = (ODTabBarButton) view.findViewById(R.id.tabVideos);
        btnTabVideos.setTag(Constants.ACCOUNT_TABS.MEMBER_VIDEOS.getValue());
        btnTabVideos.setListener(tabBarButtonListener);
        resultTabBars.add(btnTabVideos);
        ODTabBarButton btnTabClasses = (ODTabBarButton) view.findViewById(R.id.tabClasses);
        btnTabClasses.setTag(Constants.ACCOUNT_TABS.MEMBER_CLASSES.getValue());
        btnTabClasses.setListener(tabBarButtonListener);
        resultTabBars.add(btnTabClasses);
        ODTabBarButton btnTabMoveUp = (ODTabBarButton) view.findViewById(R.id.tabMoveUp);
        btnTabMoveUp.setTag(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue());
        btnTabMoveUp.setListener(tabBarButtonListener);
        resultTabBars.add(btnTabMoveUp);

        ODTabBarButton apparelTabButton = (ODTabBarButton) view.findViewById(R.id.tabApparel);
        apparelTabButton.setTag(Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue());
        apparelTabButton.setListener(tabBarButtonListener);
        resultTabBars.add(apparelTabButton);

        ODTabBarButton btnTabMedical = (ODTabBarButton) view.findViewById(R.id.tabMemberMedical);
        btnTabMedical.setTag(Constants.ACCOUNT_TABS.MEMBER_MEDICAL.getValue());
        btnTabMedical.setListener(tabBarButtonListener);
        resultTabBars.add(btnTabMedical);
        ODTabBarButton btnBioNotes = (ODTabBarButton) view.findViewById(R.id.tabBioNotes);
        btnBioNotes.setTag(Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES.getValue());
        btnBioNotes.setListener(tabBarButtonListener);
        resultTabBars.add(btnBioNotes);
        boolean isSuperUser = CacheDataManager.isSuperUser();
        ODTabBarButton btnNotes = (ODTabBarButton) view.findViewById(R.id.tabNotes);
        // For non-super users the notes button is hidden and never added, so it cannot be
        // selected.
        if(isSuperUser) {
            btnNotes.setVisibility(View.VISIBLE);
            btnNotes.setTag(Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue());
            btnNotes.setListener(tabBarButtonListener);
            resultTabBars.add(btnNotes);
        }else {
            btnNotes.setVisibility(View.GONE);
        }


        List<ODTabBarButton> tabButtons = new ArrayList<>();
        // A tag that is not an Integer maps to -1. A button whose tag yields no known tab is kept.
        // A known tab that TeamFeaturesManager hides is gone from the layout and left out of the
        // result.
        for (ODTabBarButton odTabBarButton : resultTabBars) {
            // hide tabs that are not visible for the team's features
            Constants.ACCOUNT_TABS tab = Constants.ACCOUNT_TABS.getCaseByValue(odTabBarButton.getTag() instanceof Integer
                    ? (int)odTabBarButton.getTag()
                    : -1);
            if(tab != null && !TeamFeaturesManager.isVisibleAccountTab(tab)){
                UIHelper.setGoneView(odTabBarButton, true);
                continue;
            }
            tabButtons.add(odTabBarButton);
        }
        return tabButtons;
    }

    /**
     * Callback from MemberClassesView that switches the screen to the attendance tab.
     */
    @Override
    public void openMemberAttendance() {
        onTabChanged(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE);
    }

    @Override
    protected void showMember() {
        super.showMember();
        // After the base display, gender is cut to its first character, e.g. "Female" becomes "F".
        // This happens only when hasDisplayedValue reports a value, so subSequence(0, 1) is not
        // applied to empty text.
        ODTextView txtGender = getView().findViewById(R.id.txtGender);
        if (hasDisplayedValue(txtGender)) {
            CharSequence text = txtGender.getText();
            CharSequence shortText = text.subSequence(0, 1);
            txtGender.setText(shortText);
        }
    }

    @Override
    protected int getMemberInfoViewResourceId() {
        return R.layout.member_detail_info2_item;
    }

    /**
     * The member argument is not used; this only makes the second info panel visible.
     */
    @Override
    protected void additionalSetupMemberView(View lytMemberDetailView, Member member) {

        View memberInfoPanel2 = lytMemberDetailView.findViewById(R.id.memberInfoPanel2);
        memberInfoPanel2.setVisibility(View.VISIBLE);
    }
}
