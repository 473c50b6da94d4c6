/*
 * Shows one member's detail screen: a header with the member's values and avatar, a navigator for
 * stepping through a list of member ids, and a horizontally scrolling tab bar whose selected tab
 * fills the content area. Arguments give the starting member id, the id list and the tab. Moving
 * to a member calls loadMemberDetailInfo, which first makes sure the "ama-members" view
 * specification is cached, then fetches the member, stores it in the member field and calls
 * showMember. showMember fills the header, refreshes the options menu, sets the tab scroll
 * position and rebuilds the current tab's view. Options-menu actions (edit, message, remove) act
 * on the member held in memberId.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.MemberProfileView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberDetailFragment extends BaseFragment implements BaseView.BaseViewListener, MemberProfileView.MemberProfileViewListener {
    /**
     * Argument key for a serialized UIObjectList that holds the starting member id as its object
     * and the navigable ids as its objects.
     */
    public static final String MemberKey = "Member";
    /**
     * Argument key for the starting tab, stored as an ACCOUNT_TABS value.
     */
    public static final String TabKey = "Tab";
    /**
     * Last member returned by loadMemberDetailInfo; stays null until the first load succeeds,
     * which is why the menu handlers check it.
     */
    protected Member member;
    private SimpleNavigationView<Integer> memberNavigator;
    private ODTabScrollView scrollTab;
    private ODTabBarButton btnPreviousTabs, btnNextTabs;
    private RelativeLayout ltContent;
    protected List<ODTabBarButton> tabButtons;
    private ViewGroup memberDetailInfoGroup;
    /**
     * Header views inside memberDetailInfoGroup; they are looked up again each time that group is
     * inflated.
     */
    private TextView txtYearsOld, txtGender, txtRosterGroup, txtLocation, txtJoinedDate, txtMemberStatus, txtMemberDOB;
    private View logoUSAS, sepStatus;
    private RelativeLayout ltAvatar;
    /**
     * Id of the member on screen; the navigator updates it, and the delete, message and avatar
     * actions use it.
     */
    protected Integer memberId;
    protected List<Integer> memberIds;
    private float tabBarItemWidth = UIHelper.dpToPixel(100);
    private boolean openedInDialogMode;
    /**
     * Number of tab widths that one press of the previous or next arrow scrolls.
     */
    private final int TAB_SCROLL_ITEMS = 1;
    private Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.MEMBER_PROFILE;
    /**
     * firstVisibleTabCountIndex counts how many tab positions the bar has been scrolled past;
     * totalVisibleTab is the number of tabs meant to fit on screen.
     */
    protected int firstVisibleTabCountIndex, totalTabCount = 10, totalVisibleTab = 5;

    /**
     * Sets the view name and turns on the up arrow in the action bar.
     */
    public MemberDetailFragment() {
        viewName = MemberDetailFragment.class.getSimpleName();
        displayHomeAsUpEnabled = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readArguments() {
        // Takes the current id from the container's single object and the navigable ids from its
        // object list.
        UIObjectList memberIdsContainer = ((UIObjectList) getArguments().getSerializable(MemberKey));
        memberId = (Integer) memberIdsContainer.getObject();
        memberIds = memberIdsContainer.getObjects();
        // Uses the tab value directly as an index into values(), so each tab's value must equal
        // its ordinal; values below MEMBER_PROFILE keep the default profile tab.
        int tabNr = getArguments().getInt(TabKey, Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
        if (tabNr >= Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue())
            currentTab = Constants.ACCOUNT_TABS.values()[tabNr];
    }

    /**
     * Overridable layout for the whole screen.
     */
    protected int getResourceLayoutId() {
        return R.layout.member_detail_fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment machinery adds the returned
        // view.
        View view = inflater.inflate(getResourceLayoutId(), container, false);
        initUIControls(view);
        return view;
    }

    private void onEditActionClick() {
        // Opens the edit screen with EDIT_MEMBER_REQUEST_CODE, which viewWithSuccessResult checks
        // to reload the member on return.
        getMainActivity().showEditMemberView(Constants.EDIT_MEMBER_REQUEST_CODE, member, currentTab);
    }

    private void onMessageActionClick() {
        messageSelectedPeople();
    }

    /**
     * Public entry point to the same message action as the menu item.
     */
    public void actMessageMember(){
        onMessageActionClick();
    }

    /**
     * Public entry point to the same remove-with-confirmation flow as the menu item.
     */
    public void actRemoveMember(){
        onRemoveActionClick();
    }

    private void onRemoveActionClick() {
        // Asks for confirmation first; only the OK button sends the delete request.
        DialogHelper.displayConfirmDialog(getActivity(),
                getString(R.string.message_confirm_delete_member) + "?",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // The delete call takes string ids, so the current member id is wrapped in
                        // a one-element list.
                        List<String> memberIds = new ArrayList<>();
                        memberIds.add(String.valueOf(MemberDetailFragment.this.memberId));
                        deleteMembers(memberIds);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Menu items are added only inside MainActivity; other hosts get no member actions.
        if(!(getActivity() instanceof MainActivity)){
            return;
        }
        if (menu == null || inflater == null) {
            return;
        }
        inflater.inflate(R.menu.account_view_menu, menu);
        MenuItem edtItem = menu.findItem(R.id.action_edit);
        MenuItem msgItem = menu.findItem(R.id.action_messager);
        menu.findItem(R.id.action_remove);
        MenuItem moreMenuItem = menu.findItem(R.id.action_menu_more);
        // The member belongs to the signed-in account when its account id equals the current team
        // authorization's account id; this is false until member details have loaded.
        boolean isAccountMember = member != null && member.getMemberDetailInfo() != null &&
                CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() == member.getMemberDetailInfo().getAccountId();
        // Super users can edit any member; other users can edit only members of their own account.
        edtItem.setVisible(CacheDataManager.isSuperUser() || isAccountMember);
        moreMenuItem.setVisible(CacheDataManager.isSuperUser());
        // Messaging is hidden for members attached to the current user's own account, and while no
        // member is loaded.
        msgItem.setVisible(member != null &&
                CacheDataManager.getCurrentUserAccountDetail() != null &&
                !CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(member.getId()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch returns true even when it does nothing, so the item is consumed and not
        // passed to super.
        if (item.getItemId() == R.id.action_edit) {
            if (member == null || member.getMemberDetailInfo() == null)
                return true;
            // Members flagged as deleted cannot be edited; a warning dialog is shown instead.
            if(member.getMemberDetailInfo().isDeleted()){
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning),
                        UIHelper.getResourceString(R.string.you_cant_not_edit_delete_member), null);
                return true;
            }
            onEditActionClick();
            return true;
        }
        if (item.getItemId() == R.id.action_messager) {
            onMessageActionClick();
            return true;
        }
        if (item.getItemId() == R.id.action_remove) {
            if (member == null || member.getMemberDetailInfo() == null)
                return true;
            // A member already flagged as deleted cannot be removed again.
            if(member.getMemberDetailInfo().isDeleted()){
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning),
                        UIHelper.getResourceString(R.string.you_cant_not_delete_deleted_member), null);
                return true;
            }
            onRemoveActionClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    protected void initUIControls(View view) {
        // Tab buttons are set up first so that tabButtons and totalTabCount exist before any tab
        // is selected.
        super.initUIControls(view);
        initTabButtons(view);
        scrollTab = (ODTabScrollView) view.findViewById(R.id.scrollTab);
        scrollTab.setListener(new ODTabScrollView.ODTabScrollViewListener() {
            @Override
            public void onScrollChanged(int currentX, int currentY, int oldX, int oldY) {
                // The arrows hide at the matching scroll edge: previous at the start, next at the
                // end.
                btnPreviousTabs.setVisibility(scrollTab.isScrolledToStart() ? View.GONE : View.VISIBLE);
                btnNextTabs.setVisibility(scrollTab.isScrolledToEnd() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSingleTapUp() {

            }
        });

        ltContent = (RelativeLayout) view.findViewById(R.id.ltContent);

        btnNextTabs = (ODTabBarButton) view.findViewById(R.id.btnNextTabs);
        btnNextTabs.setListener(new ODTabBarButton.TabBarButtonListener() {
            @Override
            public void onButtonClicked(ODTabBarButton button) {
                moveTabForward();
            }
        });

        btnPreviousTabs = (ODTabBarButton) view.findViewById(R.id.btnPreviousTabs);
        btnPreviousTabs.setListener(new ODTabBarButton.TabBarButtonListener() {
            @Override
            public void onButtonClicked(ODTabBarButton button) {
                moveTabBackward();
            }
        });

        ViewGroup ltNavigation = (ViewGroup) view.findViewById(R.id.ltNavigation);
        // Navigator over member ids; its overrides below build the header once and reload details
        // on each move.
        memberNavigator = new SimpleNavigationView<Integer>(getContext()) {
            @Override
            protected void showHeaderContentView(Integer data, LinearLayout parentView) {
                ViewGroup middleContentView = (ViewGroup) parentView.findViewById(R.id.middleContentView);
                // The header is inflated only while memberDetailInfoGroup is null, so after the
                // first build only onNavigateTo reloads data; the resume and result paths reset
                // the field to force a new build.
                if (middleContentView != null && memberDetailInfoGroup == null) {
                    middleContentView.removeAllViews();
                    memberDetailInfoGroup =
                            (ViewGroup) LayoutInflater.from(MemberDetailFragment.this.getContext()).inflate(getMemberInfoViewResourceId(), null);
                    txtYearsOld = (TextView) memberDetailInfoGroup.findViewById(R.id.txtYearsOld);
                    txtGender = (TextView) memberDetailInfoGroup.findViewById(R.id.txtGender);
                    txtRosterGroup = (TextView) memberDetailInfoGroup.findViewById(R.id.txtRosterGroup);
                    txtLocation = (TextView) memberDetailInfoGroup.findViewById(R.id.txtLocation);
                    ltAvatar = (RelativeLayout) memberDetailInfoGroup.findViewById(R.id.ltAvatar);
                    txtJoinedDate = (TextView) memberDetailInfoGroup.findViewById(R.id.txtJoinedDate);
                    txtMemberStatus = (TextView) memberDetailInfoGroup.findViewById(R.id.txtMemberStatus);
                    txtMemberDOB = (TextView) memberDetailInfoGroup.findViewById(R.id.txtMemberDOB);
                    logoUSAS = memberDetailInfoGroup.findViewById(R.id.logoUSAS);
                    sepStatus = memberDetailInfoGroup.findViewById(R.id.sepStatus);
                    middleContentView.addView(memberDetailInfoGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Loads fresh data (cache not allowed) for the member shown in the new header.
                    loadMemberDetailInfo(data, false);
                }
            }

            @Override
            protected void onNavigateTo(int currentIndex, Integer data) {
                // Records the new id before loading so delete, message and avatar actions target
                // the member now on screen.
                memberId = data;
                // Before the header exists there are no views to fill; showHeaderContentView
                // triggers the load once it inflates them.
                if (memberDetailInfoGroup != null) {
                    loadMemberDetailInfo(data, false);
                }
            }

            @Override
            protected int getVisibilityDisabled() {
                // Returns VISIBLE as the navigator's disabled-state visibility.
                return View.VISIBLE;
            }
        };
        ltNavigation.addView(memberNavigator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds or updates the avatar widget in ltAvatar and attaches callbacks that view, upload or
     * delete the avatar for memberId.
     */
    private void displayMemberAvatar(int memberId, String imageUrl, Date dob) {
        AvatarIndicatorImageGroupView imageGroupView;
        // Avatar editing is on for super users; NAA users who are not super users never get it;
        // other users get it only for members attached to their own account.
        boolean btnAddAvaVisibility = CacheDataManager.isSuperUser();
        if(!btnAddAvaVisibility && CacheDataManager.isNAAUser())
            btnAddAvaVisibility = false;
        else if(!btnAddAvaVisibility)
            btnAddAvaVisibility = CacheDataManager.getCurrentUserAccountDetail() != null && CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(memberId);
        // An existing avatar view is reused, and its edit mode is updated for the current member.
        if (ltAvatar.getChildCount() > 0 && ltAvatar.getChildAt(0) instanceof AvatarIndicatorImageGroupView) {
            imageGroupView = (AvatarIndicatorImageGroupView) ltAvatar.getChildAt(0);
            imageGroupView.setEditModeFireWhenClickOnAvatar(btnAddAvaVisibility);
            imageGroupView.setEditMode(btnAddAvaVisibility);
        } else {
            ltAvatar.removeAllViews();
            imageGroupView = new AvatarIndicatorImageGroupView(getActivity());
            imageGroupView.setEditModeFireWhenClickOnAvatar(btnAddAvaVisibility);
            imageGroupView.setEditMode(btnAddAvaVisibility);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            ltAvatar.addView(imageGroupView, 0, layoutParams);
            // The image size is set only when the widget is created, from the swimmer avatar
            // dimension.
            int avaSize = getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
            imageGroupView.setImageSize(avaSize, avaSize);
        }
        // The birthday is passed only when the DOB field has a displayable value, so a hidden DOB
        // stays hidden on the avatar too.
        imageGroupView.setBirthDay(!hasDisplayedValue(txtMemberDOB) ? null : dob);
        imageGroupView.setAvatarProvider(new AvatarImageGroupView.IAvatarProvider() {

            @Override
            public Uri originalBitmap() {
                // No local original image is offered; the avatar always comes from avatarUrl.
                return null;
            }

            @Override
            public String avatarUrl() {
                return imageUrl;
            }

            @Override
            public void removeAvatar() {
                ServiceFactory.get(IUserService.class).deleteMemberAvatar(memberId);
            }

            @Override
            public String uploadAvatar(File avatarFile) {
                // Decodes the file only to read its width and height for the upload; an unreadable
                // image returns null and nothing is uploaded.
                Bitmap bitmap = BitmapFactory.decodeFile(avatarFile.getPath());
                if (bitmap == null) {
                    return null;
                }
                ServiceFactory.get(IMediaService.class).uploadMemberAvatar(memberId, bitmap.getWidth(), bitmap.getHeight(), avatarFile);
                // Returns the same URL as before the upload, so the new avatar is shown through
                // that fixed address.
                return avatarUrl();
            }
        });
    }

    @Override
    public boolean isMissingData() {
        // With no id and no list there is nothing to show, so the account view opens instead; with
        // a list but no id the first id in the list is used.
        if (memberId == null && (memberIds == null || memberIds.size() == 0)) {
            getMainActivity().showAccountView(null);
            return true;
        } else if (memberId == null) {
            memberId = memberIds.get(0);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // In the UK region the best-times tab caption is set to "PBs" with capitalization turned
        // off, so it shows exactly as written.
        if (CacheDataManager.isUKRegion()) {
            for (ODTabBarButton tabButton : tabButtons) {
                if (tabButton.getTag() != null &&
                        ((Integer) tabButton.getTag() == Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES.getValue())) {
                    tabButton.disableTexCapitalization();
                    tabButton.setButtonCaption("PBs");
                }
            }
        }
    }
    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        if (memberNavigator != null) {
            // An empty list stands in for a missing id list so the navigator always gets a list.
            memberNavigator.setItems(memberIds == null ? new ArrayList<>() : memberIds);
            memberNavigator.navigateTo(memberId);
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Clearing the header group makes the navigator inflate it again, so it shows values saved
        // on the edit or photo screen.
        memberDetailInfoGroup = null;
        memberNavigator.setItems(memberIds);
        int _requestCode = getFragmentCodeRequest();
        // Only the edit and photo request codes trigger an explicit reload here.
        if (_requestCode == Constants.EDIT_MEMBER_REQUEST_CODE || _requestCode == Constants.REQUEST_CODE_ACTION_TAKE_PHOTO || _requestCode == Constants.REQUEST_CODE_ACTION_TAKE_PHOTO_FROM_GALLERY) {
            loadMemberDetailInfo(memberId, false);
        }
        memberNavigator.navigateTo(memberId);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // The scroll restore and arrow update are posted with a 10 ms delay so they run after the
        // view has been laid out again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTab.restorePosition();
                // Besides the scroll edges, the previous arrow hides on the profile tab and the
                // next arrow hides on the MEMBER_USAS tab.
                btnPreviousTabs.setVisibility(scrollTab.isScrolledToStart() || currentTab == Constants.ACCOUNT_TABS.MEMBER_PROFILE ? View.GONE : View.VISIBLE);
                btnNextTabs.setVisibility(scrollTab.isScrolledToEnd() || currentTab == Constants.ACCOUNT_TABS.MEMBER_USAS ? View.GONE : View.VISIBLE);
            }
        }, 10);
        // Resets the header and navigator so the restored screen rebuilds its header for memberId.
        memberDetailInfoGroup = null;
        memberNavigator.setItems(memberIds);
        memberNavigator.navigateTo(memberId);
    }


    /**
     * Called after each successful member load; it fills the header and then rebuilds the selected
     * tab.
     */
    protected void showMember() {
        checkIfCurrentAccountMembers();

        //display logo and joined date
        displayUSASLogoAndJoinedDate();
        // Header values are filled only when both the header and the loaded member exist; the tab
        // content below is rebuilt either way.
        if (memberDetailInfoGroup != null && member != null) {
            // Renders the member's values into the header using the cached "ama-members"
            // specification, which loadMemberDetailInfo makes sure is present first.
            DataViewSpecificationUIRenderer.displayAMAValues(getContext(), memberDetailInfoGroup, member,
                    DataViewManager.getDataTableViewSpecificationMap().get("ama-members"), null);
            // Each optional field hides when its tag holds no value or the hidden code.
            txtRosterGroup.setVisibility(hasDisplayedValue(txtRosterGroup) ? View.VISIBLE : View.GONE);
            txtLocation.setVisibility(hasDisplayedValue(txtLocation) ? View.VISIBLE : View.GONE);
            txtYearsOld.setVisibility(hasDisplayedValue(txtYearsOld) ? View.VISIBLE : View.GONE);
            txtGender.setVisibility(hasDisplayedValue(txtGender) ? View.VISIBLE : View.GONE);
            // Colors the status text by the name of the member's status option.
            FilterOption option = CacheDataManager.getSelectOptions()
                    .getMemberStatusById(member.getMemberDetailInfo().getMemberStatusId());
            txtMemberStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), option.getName()));

            if (hasDisplayedValue(txtMemberDOB)) {
                txtMemberDOB.setVisibility(View.VISIBLE);
                // The "DOB: " prefix changes only the text; hasDisplayedValue reads the data tag,
                // so the avatar's DOB check later in this method is unaffected.
                txtMemberDOB.setText("DOB: " + txtMemberDOB.getText().toString());
            } else {
                txtMemberDOB.setVisibility(View.GONE);
            }
            int avaDimension = getResources().getDimensionPixelSize(R.dimen.ama_member_detail_ava_size);
            // Avatar URL is built for memberId at the header avatar's pixel size.
            String imageUrl = AMAUtilities.Companion.getMemberAvatarUrl(memberId, avaDimension);
            Date dob = member.getDateOfBirth(true);
            displayMemberAvatar(memberId, imageUrl, dob);
            additionalSetupMemberView(memberDetailInfoGroup, member);
        }
        displayMemberInfo();
    }

    /**
     * Overridable hook for subclasses to adjust the header after the member's values are shown.
     */
    protected  void additionalSetupMemberView(View parentView, Member member){

    }
    private void messageSelectedPeople() {
        List<String> selectedIds = new ArrayList<String>();
        selectedIds.add(String.valueOf(memberId));
        // Opens the message dialog with only the current member id.
        DialogHelper.displaySendingMessageDialog(selectedIds, true);
    }

    /**
     * Builds a PersonInfoView for the selected tab, sized to fill the content area, bound to the
     * loaded member and reporting back to this fragment.
     */
    protected PersonInfoView getViewFromTab(Constants.ACCOUNT_TABS tab) {
        PersonInfoView tabView = UIHelper.getPersonInfoView(getActivity(), currentTab);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tabView.setLayoutParams(layoutParams);
        tabView.setPerson(member);
        tabView.setListener(this);
        return tabView;
    }


    /**
     * Makes the given tab current, highlights only its button, and replaces the content area with
     * a newly built view for that tab.
     */
    protected void onTabChanged(Constants.ACCOUNT_TABS changedTab) {
        currentTab = changedTab;
        for (ODTabBarButton button : tabButtons) {
            if (button.getTag() != null && (int) button.getTag() == currentTab.getValue()) {
                button.setStatus(true);
            } else {
                button.setStatus(false);
            }
        }
        ltContent.removeAllViews();
        PersonInfoView contentView = getViewFromTab(currentTab);
        ltContent.addView(contentView);
        contentView.show();
    }


    private void setVisibleTabs() {
        firstVisibleTabCountIndex = 0;
    }


    /**
     * Overridable list of tab buttons; each tag holds its ACCOUNT_TABS value, which
     * tabBarButtonListener turns back into the tab.
     */
    protected List<ODTabBarButton> initTabButtonsImpl(View view){
        List<ODTabBarButton> tabButtons = new ArrayList<>();
        ODTabBarButton btnTab = (ODTabBarButton) view.findViewById(R.id.tabProfile);
        btnTab.setTag(Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
        btnTab.setListener(tabBarButtonListener);
        tabButtons.add(btnTab);
        btnTab = (ODTabBarButton) view.findViewById(R.id.tabAttendance);
        btnTab.setTag(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
        btnTab.setListener(tabBarButtonListener);
        tabButtons.add(btnTab);
        btnTab = (ODTabBarButton) view.findViewById(R.id.tabVideos);
        btnTab.setTag(Constants.ACCOUNT_TABS.MEMBER_VIDEOS.getValue());
        btnTab.setListener(tabBarButtonListener);
        tabButtons.add(btnTab);
        btnTab = (ODTabBarButton) view.findViewById(R.id.tabMoveUp);
        btnTab.setTag(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue());
        btnTab.setListener(tabBarButtonListener);
        tabButtons.add(btnTab);
        btnTab = (ODTabBarButton) view.findViewById(R.id.tabApparel);
        btnTab.setTag(Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue());
        btnTab.setListener(tabBarButtonListener);
        tabButtons.add(btnTab);
        btnTab = (ODTabBarButton) view.findViewById(R.id.tabMemberMedical);
        btnTab.setTag(Constants.ACCOUNT_TABS.MEMBER_MEDICAL.getValue());
        btnTab.setListener(tabBarButtonListener);
        tabButtons.add(btnTab);
        btnTab = (ODTabBarButton) view.findViewById(R.id.tabBioNotes);
        btnTab.setTag(Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES.getValue());
        btnTab.setListener(tabBarButtonListener);
        tabButtons.add(btnTab);
        // The notes tab is hidden and left out of the list for users who are not super users, so
        // here the list has 8 buttons for super users and 7 for others.
        btnTab = (ODTabBarButton) view.findViewById(R.id.tabNotes);
        if (CacheDataManager.isSuperUser()) {
            btnTab.setVisibility(View.VISIBLE);
            btnTab.setTag(Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue());
            btnTab.setListener(tabBarButtonListener);
            tabButtons.add(btnTab);
        } else {
            btnTab.setVisibility(View.GONE);
        }
        return tabButtons;
    }
    /**
     * Sets every listed tab to the width of one fifth share from getTabButtonWidth, then records
     * how many tabs exist.
     */
    private void initTabButtons(View view) {
        tabButtons = initTabButtonsImpl(view);
        for (ODTabBarButton tabButton : tabButtons) {
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) tabButton.getLayoutParams());
            layoutParams.width = UIHelper.getTabButtonWidth(getContext(), 5);
            tabButton.setLayoutParams(layoutParams);
            initUITabButton(tabButton);
        }
        totalTabCount = tabButtons.size();
    }
    protected void initUITabButton(ODTabBarButton tabButton){}
    /**
     * Scrolls right by one item width of 100 dp converted to pixels and counts the step in
     * firstVisibleTabCountIndex.
     */
    private void moveTabForward() {
        scrollTab.scrollBy((int) tabBarItemWidth * TAB_SCROLL_ITEMS, 0);
        firstVisibleTabCountIndex += TAB_SCROLL_ITEMS;
    }

    /**
     * Mirror of moveTabForward: scrolls left by the same distance and takes the step back off the
     * count.
     */
    private void moveTabBackward() {
        scrollTab.scrollBy((int) tabBarItemWidth * TAB_SCROLL_ITEMS * -1, 0);
        firstVisibleTabCountIndex -= TAB_SCROLL_ITEMS;
    }


    /**
     * Turns a clicked button's tag back into its tab by indexing values() with the parsed tag.
     */
    protected ODTabBarButton.TabBarButtonListener tabBarButtonListener = new ODTabBarButton.TabBarButtonListener() {
        @Override
        public void onButtonClicked(ODTabBarButton button) {
            onTabChanged(Constants.ACCOUNT_TABS.values()[Integer.parseInt(button.getTag().toString())]);
        }
    };


    /**
     * Scrolls the tab bar so the current tab is on screen. For example, a tab four positions after
     * profile gives scrollItems 4, which meets totalVisibleTab - 1 (5 - 1 = 4), so the bar scrolls
     * by 4 item widths; tabs after apparel scroll fully right instead.
     */
    private void setTabScrollPosition() {
        int scrollItems = currentTab.getValue() - Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue();
        if (scrollItems >= totalVisibleTab - 1) {
            // Delayed 100 ms so the scroll runs after the tab bar has been laid out.
            scrollTab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentTab.getValue() > Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue()) {
                        scrollTab.fullScroll(View.FOCUS_RIGHT);
                    } else {
                        scrollTab.scrollBy((int) tabBarItemWidth * scrollItems, 0);
                    }
                }
            }, 100);
            firstVisibleTabCountIndex = scrollItems;
        } else {
            firstVisibleTabCountIndex = 0;
        }
    }

    /**
     * Refreshes the menu for the loaded member, positions the tab bar and rebuilds the current
     * tab's content, in that order.
     */
    private void displayMemberInfo() {
        ActivityCompat.invalidateOptionsMenu(getActivity());
        setTabScrollPosition();
        onTabChanged(currentTab);
    }

    ///----------API call----------

    private void deleteMembers(List<String> memberIds) {
        UserDataManager.deleteMembers(memberIds, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onResponse(String message) {
                // After a successful delete the screen closes and returns a success code to the
                // screen that opened it.
                getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_SUCCESS);
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(getActivity(), error);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_deleting_member)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result re-navigates to the current member id.
        memberNavigator.navigateTo(memberId);
    }

    private void loadMemberDetailInfo(final int memberId, final boolean allowCachedMemberInfo) {
        // Fetches the view specification first when it is missing, then calls this method again;
        // the second call finds it cached and loads the member.
        if (!DataViewManager.getDataTableViewSpecificationMap().containsKey("ama-members")) {
            DataViewManager.getSpecification("ama-members",
                    new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onResponse(DataTableViewSpecification specification) {
                    // The same id and cache flag are passed on, so the retry loads the member that
                    // was first asked for.
                    loadMemberDetailInfo(memberId, allowCachedMemberInfo);
                }

                @Override
                public void onPrepare() {
                }

                @Override
                public void onError(String error) {
                    DialogHelper.displayWarningDialog(getActivity(), error);
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        } else {
            // The cache flag is not passed to UserDataManager here; the member is always requested
            // by id.
            UserDataManager.loadMemberDetailInfo(memberId,
                    new BaseDataManager.DataManagerListener<Member>() {
                        @Override
                        public void onResponse(Member response) {
                            // Stores the result before showMember, which reads the member field.
                            member = response;
                            showMember();
                        }

                        @Override
                        public void onPrepare() {
                        }

                        @Override
                        public void onError(String error) {
                            DialogHelper.displayWarningDialog(getActivity(), error);
                        }
                    }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        }
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onAccountSelected(Account account) {
        // Inside MainActivity, and when not opened as a dialog, the account detail screen opens
        // directly; otherwise an EventBus event carrying this member is posted for whatever shows
        // the popup.
        if (BaseActivity.getInstance() instanceof MainActivity && !openedInDialogMode) {
            getMainActivity().showASAccountDetailView(account, new ArrayList<>());
        } else {
            MessageEvent mEvent = new MessageEvent("AMA_SHOW_ACCOUNT_DETAIL_POPUP");
            mEvent.setExtraData(member);
            EventBus.getDefault().post(mEvent);
        }
    }



    ///----------helper methods----------

    private void displayUSASLogoAndJoinedDate() {
        // When the registration-date field is hidden for this member, the logo, separator and
        // joined date are all hidden.
        if (member.isHiddenField("dt_last_reg_gen")) {
            logoUSAS.setVisibility(View.GONE);
            sepStatus.setVisibility(View.GONE);
            txtJoinedDate.setVisibility(View.GONE);
        } else {
            String lastRegGeneratedDate = member.getMemberDetailInfo().getLastRegGeneratedDate();
            boolean isActive = member.isActive();

            //update flag to show logo USAS swimmer.
            isActive = isActive && UserDataManager.isUSASActiveMember(lastRegGeneratedDate);

            UIHelper.setImageBackground(logoUSAS, UIHelper.getDrawable(getContext(), isActive ? R.drawable.usa_swimming_icon : R.drawable.usa_swimming_disabled));
            // The logo, separator and joined date show only when displaying this member info is
            // allowed; the joined date is dark gray for active members and light gray otherwise.
            boolean enableUSASLogo = CacheDataManager.allowDisplayingUSASMemberInfo();
            logoUSAS.setVisibility(enableUSASLogo ? View.VISIBLE : View.GONE);
            sepStatus.setVisibility(enableUSASLogo ? View.VISIBLE : View.GONE);
            if (enableUSASLogo) {
                int color = UIHelper.getResourceColor(getContext(), isActive ? R.color.dark_gray : R.color.light_gray);
                txtJoinedDate.setTextColor(color);
                txtJoinedDate.setVisibility(View.VISIBLE);
            } else {
                txtJoinedDate.setVisibility(View.GONE);
            }
        }
    }

    /*
            Check the current member is in the list of current account members.
            So the edit menu option will be available for this member.
        */
    private void checkIfCurrentAccountMembers() {
        // Rebuilds the options menu so onCreateOptionsMenu checks the loaded member again.
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    /**
     * A view has a displayable value when its tag_data tag is a non-empty string other than the
     * hidden code; a missing tag counts as no value.
     */
    protected boolean hasDisplayedValue(View valueView) {
        if (valueView.getTag(R.id.tag_data) == null) {
            return false;
        }
        String value = (String) valueView.getTag(R.id.tag_data);
        return !Constants.HIDDEN_CODE.equals(value) && !TextUtils.isEmpty(value);
    }

    /**
     * Overridable layout for the header info group inflated by the navigator.
     */
    protected int getMemberInfoViewResourceId() {
        return R.layout.member_detail_info_item;
    }

    /**
     * Chooses whether onAccountSelected opens the account screen directly or posts a popup event.
     */
    public void setOpenedInDialogMode(boolean openedInDialogMode) {
        this.openedInDialogMode = openedInDialogMode;
    }
}
