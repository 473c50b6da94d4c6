/*
 * Shows the details of one account inside a navigator that steps through the shared static
 * accountList, with a header for name and avatar and tabbed content panes below it. readArguments
 * puts the passed account into the list, and viewFirstShown or restoreViewState call
 * displayAccountDetailView, which loads the navigator and navigates to the current account. The
 * navigator's onNavigateTo either fetches full detail through loadAccountDetailInfo, whose
 * response replaces the list item and navigates again, or calls showData, which refreshes the
 * options menu and opens the account info tab. reloadingAccountId marks an account whose detail
 * must be fetched again on its next navigation, and a successful load resets it to 0. Menu items,
 * tabs and avatar editing depend on the role checks in CacheDataManager.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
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

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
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
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountDetailMore;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountDetailFragment extends BaseFragment implements AccountContactInfoView.AccountContactInfoListener {
    /**
     * Shared by every instance. readArguments and displayAccountDetailView add to it,
     * onSaveInstanceState copies the navigator's items back into it, and isMissingData treats null
     * as lost state. readArguments calls contains on it, so it must be non-null before arguments
     * are read.
     */
    public static List<Account> accountList;
    public static final String AccountsKey = "Accounts";

    protected Account currentAccount;
    private LinearLayout ltRightPanel;
    private ViewGroup ltContent;
    private List<ODTabBarButton> tabButtons;
    private Constants.ACCOUNT_TABS currentTab;
    private SimpleNavigationView<Account> accountNavigator;
    private boolean openedInDialogMode;
    private AvatarImageGroupView avatarImageGroupView;
    /**
     * Id of an account whose next navigation must reload its detail even if it is already fully
     * loaded; 0 means none. Set by displayAccountDetailView, viewWithSuccessResult and the next
     * and previous clicks, and reset to 0 when a load response arrives.
     */
    private int reloadingAccountId = 0;

    public AccountDetailFragment() {
        viewName = AccountDetailFragment.class.getSimpleName();
        displayHomeAsUpEnabled = true;
    }

    @Override
    public void readArguments() {
        // The "Accounts" argument must hold a UIObjectList whose object is an Account; a null
        // object leaves the list unchanged.
        UIObjectList data = (UIObjectList) this.getArguments().getSerializable(AccountsKey);
        currentAccount = (Account) data.getObject();

        if(currentAccount != null) {
            // Inserted at the front only when absent. contains uses Account equality, so an
            // account already in the list keeps its position.
            if(!accountList.contains(currentAccount)) accountList.add(0, currentAccount);
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // Hides the up arrow when an NAA user views their own logged-in account; this is the same
        // condition as showPreferred.
        if(CacheDataManager.isNAAUser() && currentAccount != null && currentAccount.getId() == CacheDataManager.getCurrentLoggedInAccountId()){
            return false;
        }

        return displayHomeAsUpEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // The layout id goes through CoreAppService's merged resource lookup before it is
        // inflated.
        View root = inflater.inflate(CoreAppService.getMergedResourceId(R.layout.account_detail_fm), parent, false);
        initUIControls(root);

        setTitle(UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_my_account: R.string.title_header_account_detail));

        return root;
    }

    private void onEditActionClick() {
        getMainActivity().showEditAccountView(Constants.EDIT_ACCOUNT_REQUEST_CODE, currentAccount, currentTab);
    }

    private void onRemoveActionClick() {
        DialogHelper.displayConfirmDialog(getActivity(), getString(R.string.message_confirm_delete_account) + "?", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                String accountId = String.valueOf(currentAccount.getId());
                List<String> idList = new ArrayList<>();
                idList.add(accountId);
                deleteAccounts(idList);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void onMessageActionClick() {
        List<String> selectedIds = new ArrayList<>();
        selectedIds.add(String.valueOf(currentAccount.getId()));
        messageSelectedPeople(selectedIds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu == null || inflater == null) return;
        inflater.inflate(R.menu.account_view_menu, menu);

        MenuItem menuItemEdit = menu.findItem(R.id.action_edit);
        MenuItem menuItemMessage = menu.findItem(R.id.action_messager);
        // The remove item is looked up, but its visibility stays as the menu resource defines it.
        menu.findItem(R.id.action_remove);
        MenuItem menuItemMore = menu.findItem(R.id.action_menu_more);

        // canEdit holds for super users, or when the current team's authorized account is the one
        // shown. canMessage holds for super users or when canEdit is false. A non-super user
        // therefore sees exactly one of edit and message: viewing their own account gives edit
        // true and message false.
        boolean canEdit = CacheDataManager.isSuperUser() || (CacheDataManager.getCurrentTeam() != null && CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() == currentAccount.getId());
        boolean canMessage = CacheDataManager.isSuperUser() || !canEdit;


        menuItemEdit.setVisible(canEdit);menuItemMessage.setVisible(canMessage);
        menuItemMore.setVisible(CacheDataManager.isSuperUser());

        MenuItem menuItemSettings = menu.findItem(R.id.action_settings);
        // The settings item opens the preferred-name dialog, and it appears only for an NAA user
        // viewing their own account.
        boolean isPreferredOptionEnable = showPreferred();
        menuItemSettings.setVisible(isPreferredOptionEnable);
    }

    private boolean showPreferred(){
        return (CacheDataManager.isNAAUser() && currentAccount != null && currentAccount.getId() == CacheDataManager.getCurrentLoggedInAccountId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if(itemId == R.id.action_edit) {
            // A deleted account cannot be edited, so a warning is shown and the event is still
            // reported as handled.
            if(currentAccount.isDeleted()){
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning), UIHelper.getResourceString(R.string.you_cant_not_edit_delete_account), null);
                return true;
            }
            onEditActionClick();
            return true;
        }else if(itemId == R.id.action_messager) {
            onMessageActionClick();
            return true;
        }
        else if(itemId == R.id.action_remove) {
            onRemoveActionClick();
            return true;
        }else if(itemId == R.id.action_settings) {
            // When the preferred-name dialog returns, every AccountContactInfoView in the content
            // pane is shown again so it redraws with the new name.
            DialogHelper.displayPreferredNameSettringDlg(getActivity(), name -> {
                for (int i = 0; i < ltContent.getChildCount(); i++) {
                    View child = ltContent.getChildAt(i);
                    if (child instanceof AccountContactInfoView) {
                        ((AccountContactInfoView)child).show();
                    }
                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }


    private void setIsUsesOndeck(Account account){
        // Shows or hides the avatar token according to the detail's flag. avatarImageGroupView is
        // created only in the navigator's header setup, when the header layout has an avatar
        // container.
        avatarImageGroupView.setTokenView(0, account.getDetailInfo().isHasOndeck() ? View.VISIBLE: View.GONE);
    }

    @Override
    protected void initUIControls(View root) {
        super.initUIControls(root);

        View financeView = root.findViewById(R.id.financeView);

        // The finance section is always hidden in this screen.
        financeView.setVisibility(View.GONE);

        // Anonymous navigator subclass. Its header view is built once and reused on later
        // navigations, because accountInfoView stays non-null after the first build.
        accountNavigator = new SimpleNavigationView<Account>(getContext()) {
            ViewGroup accountInfoView = null;
            TextView memberNameTextView;

            @Override
            protected void showHeaderContentView(Account data, LinearLayout headerContentView) {
                ViewGroup middleContentView = headerContentView.findViewById(R.id.middleContentView);

                // Built only on the first call, and only when the header has a middle container,
                // which is cleared before the account view is added.
                if(accountInfoView == null && middleContentView != null){
                    middleContentView.removeAllViews();
                    accountInfoView = (ViewGroup)LayoutInflater.from(getContext()).inflate(getMemberInfoViewResource(), null);
                    ViewGroup mnp1 = accountInfoView.findViewById(R.id.memberInfoPanel1);
                    // Both member info panels are hidden, so the header shows only the name and
                    // avatar area.
                    if(mnp1 != null) mnp1.setVisibility(View.GONE);
                    ViewGroup mnp2 = accountInfoView.findViewById(R.id.memberInfoPanel2);
                    if(mnp2 != null) mnp2.setVisibility(View.GONE);

                    memberNameTextView = accountInfoView.findViewById(R.id.txtMemberName);

                    RelativeLayout ltAvatar = accountInfoView.findViewById(R.id.ltAvatar);
                    // setup avatar edit
                    if(ltAvatar != null) {
                        avatarImageGroupView = new AvatarImageGroupView(AccountDetailFragment.this.getActivity());
                        // The avatar image is 55dp and the token is 18dp, both converted to
                        // pixels.
                        int imgSize = (int) UIHelper.dpToPixel(55);
                        avatarImageGroupView.setImageSize(imgSize, imgSize);
                        imgSize = (int) UIHelper.dpToPixel(18);
                        avatarImageGroupView.setTokenSize(imgSize, imgSize);
                        avatarImageGroupView.setTokenView(R.drawable.ic_installed_app, View.GONE);

                        LinearLayout.LayoutParams lpAvatarView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lpAvatarView.gravity = Gravity.CENTER_VERTICAL;
                        ltAvatar.addView(avatarImageGroupView, 0, lpAvatarView);
                    }

                    middleContentView.addView(accountInfoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Name and avatar are filled in only for fully loaded detail, so a header for a
                // partly loaded account keeps its earlier content. additionalSetupInfoView runs on
                // every call, and data may be null there.
                if(data != null && data.getDetailInfo().isFullLoad()) {
                    memberNameTextView.setText(data.getFullName());

                    getAccountAvatar(data);
                }

                additionalSetupInfoView(data, accountInfoView);
            }

            @Override
            protected void onNavigateTo(int index, Account data) {
                // Reloads when the account is flagged or its detail is not fully loaded. The load
                // response resets the flag and navigates again, and that second pass takes the
                // else branch, which adopts the item as the current account and shows it.
                if(reloadingAccountId == data.getId() || data == null || !data.getDetailInfo().isFullLoad()){
                    displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading));
                    loadAccountDetailInfo(data.getId(), true);
                }else {
                    setIsUsesOndeck(data);
                    currentAccount = data;
                    showData();
                    dismissWaitingScreen();
                }
            }

            @Override
            protected void onNextButtonClicked(Account data) {
                // Flags the id passed in, so onNavigateTo reloads that account's detail instead of
                // showing cached data.
                reloadingAccountId = data.getId();
            }

            @Override
            protected void onPreviousButtonClicked(Account data) {
                reloadingAccountId = data.getId();
            }

            private void getAccountAvatar(Account account){
                if (avatarImageGroupView != null) {
                    // Super users can always edit the avatar. Other users can edit it only if they
                    // are not NAA users and their logged-in id matches currentAccount, not the
                    // account parameter.
                    boolean isEditMode = CacheDataManager.isSuperUser()? true: (!CacheDataManager.isNAAUser() && currentAccount.getId() == CacheDataManager.getCurrentLoggedInAccountId());

                    Resources resources = getResources();
                    // One dimension serves as both width and height of the requested avatar URL.
                    final int avatarSize = resources.getDimensionPixelSize(R.dimen.account_avatar_size);

                    avatarImageGroupView.setRelatedId(account.getId());
                    avatarImageGroupView.setEditModeFireWhenClickOnAvatar(isEditMode);
                    avatarImageGroupView.setEditMode(isEditMode);
                    avatarImageGroupView.setAvatarProvider(new AvatarImageGroupView.IAvatarProvider() {

                        @Override
                        public String avatarUrl() {
                            // The URL is built from the account id on each call, not stored.
                            return AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, account.getId(), true);
                        }

                        @Override
                        public Uri originalBitmap() {
                            return null;
                        }

                        @Override
                        public String uploadAvatar(File file) {
                            // After the upload, the same id-based URL is returned so the view
                            // reloads the avatar from it.
                            ServiceFactory.get(IMediaService.class).uploadAccountAvatar(account.getId(), file);

                            return avatarUrl();
                        }

                        @Override
                        public void removeAvatar() {
                            ServiceFactory.get(IMediaService.class).deleteAccountAvatar(account.getId());
                        }
                    });
                }
            }
        };
        ((ViewGroup)root.findViewById(R.id.ltNavigation)).addView(accountNavigator, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ltRightPanel must be assigned before initTabButtons, because that method walks the field
        // and not its parameter.
        ltContent = root.findViewById(R.id.ltContent);
        ltRightPanel = root.findViewById(R.id.ltRightPanel);

        initTabButtons(ltRightPanel);
    }

    @Override
    public boolean isMissingData() {
        // A null static list, for example after the process is recreated, sends the user back and
        // reports the data as missing.
        if(accountList == null) {
            getHostActivity().onBackPressed();
            return true;
        }
        return false;
    }

    private void displayAccountDetailView(){
        // NAA users always see their own logged-in account. currentAccount is replaced by a new
        // Account carrying only that id, which is appended to the list if absent. An id of 0 or
        // less leaves the id unset.
        if(CacheDataManager.isNAAUser()){
            currentAccount = new Account();
            int accountId = CacheDataManager.getCurrentLoggedInAccountId();
            if(accountId > 0) {
                currentAccount.setId(accountId);
                if(accountList != null && !accountList.contains(currentAccount))
                    accountList.add(currentAccount);
            }
        }

        // Flags the account so the first navigation fetches fresh detail from the server.
        reloadingAccountId = currentAccount.getId();
        if(accountNavigator != null) {
            accountNavigator.setItems(accountList);
            accountNavigator.navigateTo(currentAccount);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        displayAccountDetailView();
    }

    @Override
    public void restoreViewState() {
        displayAccountDetailView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies the navigator's items, including accounts replaced by load responses, back into
        // the static list.
        if(accountNavigator != null)
            accountList = accountNavigator.getItems();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // After an edit succeeds, the current account gets empty detail objects and is flagged for
        // reload. navigateTo then fetches fresh data from the server.
        if(accountNavigator == null || accountList == null) return;
        int currentIndex = accountList.indexOf(currentAccount);
        currentAccount.setAccountDetailInfoMore(new AccountDetailMore());
        currentAccount.setAccountDetailInfo(new AccountDetail());
        accountList.set(currentIndex, currentAccount);

        accountNavigator.setItems(accountList);

        reloadingAccountId = currentAccount.getId();
        accountNavigator.navigateTo(currentAccount);
    }

    private void deleteAccounts(List<String> idList) {
        UserDataManager.deleteAccounts(idList, new BaseDataManager.DataManagerListener<String>() {

            @Override
            public void onResponse(String response) {
                // Returns to the parent screen only when the deleted ids include the account
                // shown.
                if(idList.contains(String.valueOf(currentAccount.getId()))){
                    getMainActivity().backToParent();
                }
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(getActivity(), error);
            }

            @Override
            public void onPrepare() {

            }

        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting)));
    }

    private void messageSelectedPeople(List<String> idList) {
        DialogHelper.displaySendingMessageDialog(idList, false);
    }

    protected void loadAccountDetailInfo(int accountId, boolean isAutoSetAdultCheck) {
        // The "ama-accounts" specification must be present before account details load. On success
        // this method calls itself again and then passes the check. On error the waiting screen is
        // dismissed and a warning is shown.
        if(!DataViewManager.getDataTableViewSpecificationMap().containsKey("ama-accounts")){
            DataViewManager.getSpecification("ama-accounts", new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(DataTableViewSpecification response) {
                    loadAccountDetailInfo(accountId, isAutoSetAdultCheck);
                }

                @Override
                public void onError(String error) {
                    dismissWaitingScreen();
                    DialogHelper.displayWarningDialog(getActivity(), error);
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
            return;
        }

        UserDataManager.loadAccountDetailInfo(accountId, new BaseDataManager.DataManagerListener<Account>() {
            @Override
            public void onResponse(Account response) {
                // Without a current account, a placeholder carrying the requested id stands in for
                // the comparisons and cache updates below.
                if (currentAccount == null) {
                    currentAccount = new Account();
                    currentAccount.setId(accountId);
                }

                // Carries the classes of the account being loaded (the navigator's current item, or
                // the shown account) onto the response before either branch below uses it.
                Account loadedAccount = currentAccount;
                if (accountNavigator != null && accountNavigator.getItems() != null) {
                    loadedAccount = accountNavigator.getItems().get(accountNavigator.getCurrentIndex());
                }
                if (loadedAccount != null && loadedAccount.getId() == accountId) response.setClasses(loadedAccount.getClasses());

                // When the loaded account is the current team's authorized account and its admin
                // type is 0, the response becomes the current account, its detail is cached as the
                // logged-in user's, and it is added to the cached accounts if absent. Otherwise
                // the cached account with that id, or a new one, takes the response's detail.
                if(accountId == CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() && response.getDetailInfo().getAdminType() == 0) {
                    currentAccount = response;
                    cacheLoggedAccountDetail(currentAccount.getDetailInfo());
                    if(!CacheDataManager.getAccounts().contains(currentAccount)){
                        CacheDataManager.getAccounts().add(currentAccount);
                    }
                }else {
                    currentAccount = CacheDataManager.getAccountById(accountId);
                    if(currentAccount == null){
                        currentAccount = new Account();
                        currentAccount.setId(accountId);
                    }

                    currentAccount.setDetailInfo(response.getDetailInfo());
                }

                // Cleared before navigating so that onNavigateTo shows the data instead of
                // starting another load.
                reloadingAccountId = 0;

                // The response object, not currentAccount, replaces the navigator item at the
                // current index and is navigated to. onNavigateTo then makes it the current
                // account and calls showData.
                if(accountNavigator != null && accountNavigator.getItems() != null){
                    int currentIndex = accountNavigator.getCurrentIndex();
                    accountNavigator.getItems().set(currentIndex, response);
                    accountNavigator.navigateTo(response);
                }
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(String message) {
                dismissWaitingScreen();
                DialogHelper.displayWarningDialog(getActivity(), message);
            }

        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * The new detail replaces the cached one for the logged-in user. The cached member list is
     * kept only when the cached detail is fully loaded and belongs to the same account id.
     */
    private void cacheLoggedAccountDetail(AccountDetail accountDetail) {
        AccountDetail currentAccountDetail = CacheDataManager.getCurrentUserAccountDetail();

        if (currentAccountDetail != null && currentAccountDetail.isFullLoad()
                && currentAccountDetail.getAccountId() == accountDetail.getAccountId())
        {
            accountDetail.setMemberList(currentAccountDetail.getMemberList());
        }

        CacheDataManager.setCurrentUserAccountDetail(accountDetail);
    }

    private void displayAccountDetailView(boolean isEnableNext, boolean isEnablePrev) {
        // With no current account, a warning is shown. Otherwise the options menu is refreshed and
        // the account info tab is always opened.
        if(currentAccount == null) {
            DialogHelper.displayWarningDialog(getActivity(), "Account not found!");
            return;
        }

        setButtonStatusForAccountRole();
        onTabChanged(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
    }

    protected void showData() {
        // With no current account, the first list item is used, or the account list view opens
        // when the list is empty. Otherwise the cached copy with the same id replaces the current
        // account and its index is found. Example: in a list of 3 with the current account at
        // index 2, next gets false and previous gets true.
        int currentIndex = 0;
        if(currentAccount == null) {
            if (accountList == null || accountList.size() == 0) {
                getMainActivity().showAccountView(null);
                return;
            }
            currentAccount = accountList.get(currentIndex);
        } else {
            Account foundAccount = CacheDataManager.getAccountById(currentAccount.getId(), true);
            if (foundAccount != null)
                currentAccount = foundAccount;

            currentIndex = accountList.indexOf(currentAccount);
        }

        // For NAA users, the detail is marked as fully loaded before it is shown.
        if(CacheDataManager.isNAAUser() && currentAccount.getDetailInfo() != null)
            currentAccount.getDetailInfo().fullLoaded();

        displayAccountDetailView(currentIndex < accountList.size() - 1, currentIndex > 0);
    }

    protected void initTabButtons(View rightPanel) {
        // The click listener uses the tag as an ordinal into values(), while initTabButtons and
        // setTabButtonsStatus match the tag against getValue(). A tag therefore behaves the same
        // in both only when the tab's value equals its ordinal.
        ODTabBarButton.TabBarButtonListener tabBarButtonListener = odTabBarButton -> {
            int index = Integer.parseInt(odTabBarButton.getTag().toString());
            Constants.ACCOUNT_TABS accountTab = Constants.ACCOUNT_TABS.values()[index];
            onTabChanged(accountTab);
        };

        tabButtons = new ArrayList<>();
        // Children that are not tab buttons with String tags are hidden. A tab button stays
        // visible only if visibleTabs contains its tab, and only visible buttons are kept in
        // tabButtons.
        for (int i = 0; i < ltRightPanel.getChildCount(); i++) {
            View child = ltRightPanel.getChildAt(i);
            if (child instanceof ODTabBarButton && child.getTag() instanceof String) {
                ODTabBarButton button = (ODTabBarButton) child;
                Constants.ACCOUNT_TABS accountTab = Constants.ACCOUNT_TABS.getCaseByValue(Integer.valueOf((String) child.getTag()));

                boolean isVisibleTab = checkVisibleTab(accountTab);
                UIHelper.setGoneView(button, !isVisibleTab);
                if (isVisibleTab) tabButtons.add(button);
            }else
                child.setVisibility(View.GONE);
        }
        for (ODTabBarButton button : tabButtons) {
            // The subclass hook runs on each visible button before the shared click listener is
            // attached.
            additionalSetupTabView(button);
            button.setListener(tabBarButtonListener);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)button.getLayoutParams();
        }
    }

    protected void additionalSetupTabView(ODTabBarButton tabButton) {
    }

    /**
     * Records the tab, moves the highlight, clears the content pane and then adds the new tab
     * view.
     */
    private void onTabChanged(Constants.ACCOUNT_TABS accountTab) {
        currentTab = accountTab;
        setTabButtonsStatus(accountTab);
        ltContent.removeAllViews();
        showTabView(accountTab);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On re-attach, the remembered tab's view is added again; ltContent is not cleared here.
        if(currentTab != null) {
            showTabView(currentTab);
        }
    }

    private void showTabView(Constants.ACCOUNT_TABS accountTab) {
        currentTab = accountTab;
        // The tab is recorded even while the fragment is not added, so onAttach can show it later.
        if(!isAdded()) return;

        // Each show creates a new view from UIHelper, binds it to the current account and routes
        // its callbacks to this fragment.
        PersonInfoView contentView = getPersonContentByTab(accountTab);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setPerson(currentAccount);
        contentView.setListener(this);
        ltContent.addView(contentView);
        contentView.show();
        didShowTabContentView(contentView);
    }

    protected void didShowTabContentView(PersonInfoView contentView) {
    }

    protected PersonInfoView getPersonContentByTab(Constants.ACCOUNT_TABS accountTab) {
        return UIHelper.getPersonInfoView(this.getActivity(), accountTab);
    }

    protected Constants.ACCOUNT_TABS[] visibleTabs(){
        boolean isNAAUser = CacheDataManager.isNAAUser();
        // For NAA users, the settings and notes entries are null, and since checkVisibleTab uses
        // contains, those tabs never match and stay hidden.
        return new Constants.ACCOUNT_TABS[]{
                Constants.ACCOUNT_TABS.ACCOUNT_INFO
                , isNAAUser? null:Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS
                , Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS
                , isNAAUser? null: Constants.ACCOUNT_TABS.ACCOUNT_NOTES
        };
    }

    private boolean checkVisibleTab(Constants.ACCOUNT_TABS accountTab){
        return Arrays.asList(visibleTabs()).contains(accountTab);
    }

    private void setTabButtonsStatus(Constants.ACCOUNT_TABS accountTabSelected) {
        for (ODTabBarButton tabButton : tabButtons) {
            tabButton.setStatus(false);
        }
        // All buttons are cleared first and then the selected one is highlighted. If no kept
        // button has the tag, getTabButtonByTag returns a new button that is not in the layout.
        ODTabBarButton clickedTabBarButton = getTabButtonByTag(String.valueOf(accountTabSelected.getValue()));
        clickedTabBarButton.setStatus(true);
    }

    private ODTabBarButton createTabButtonWithTag(String tag) {
        ODTabBarButton tabButton = new ODTabBarButton(getContext());
        tabButton.setTag(tag);
        tabButton.setListener(odTabBarButton -> {

        });

        return tabButton;
    }

    private ODTabBarButton getTabButtonByTag(String tag) {
        for (ODTabBarButton tabButton : tabButtons) {
            if(tabButton.getTag().toString().equals(tag)){
                return tabButton;
            }
        }

        return createTabButtonWithTag(tag);
    }

    private void displayMemberInfo(Member selectedMember, List<Member> members) {
        List list = members;
        // A null or empty member list becomes a one-item list holding the selected member, so the
        // member detail navigation has an entry.
        if(members == null || members.size()==0) {
            list = Arrays.asList(new Member[]{selectedMember});

        }

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMemberDetailView(getContext(), selectedMember, list, Constants.ACCOUNT_TABS.MEMBER_PROFILE);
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
    public void onMemberSelected(Member member) {
        // Inside MainActivity and outside dialog mode, the member detail view opens directly.
        // Otherwise an "AMA_SHOW_MEMBER_DETAIL_POPUP" event carrying the member is posted on the
        // default EventBus.
        if(BaseActivity.getInstance() instanceof MainActivity && !openedInDialogMode) {
            displayMemberInfo(member, currentAccount.getDetailInfo().getMemberList());
        }else {
            MessageEvent messageEvent = new MessageEvent("AMA_SHOW_MEMBER_DETAIL_POPUP");
            messageEvent.setExtraData(member);
            EventBus.getDefault().post(messageEvent);
        }
    }

    @Override
    public void onButtonBillingDetailClicked(Account account) {
        getMainActivity().showAccountBillingDetailView(account, new ArrayList<>());
    }

    private void setButtonStatusForAccountRole() {
        // With no current team, the host is asked to check user info and the menu is not
        // refreshed. Otherwise the menu is invalidated so onCreateOptionsMenu re-evaluates
        // permissions for the new account.
        if(CacheDataManager.getCurrentTeam() == null){
            getHostActivity().checkMissingUserInfo();
            return;
        }

        ActivityCompat.invalidateOptionsMenu(BaseActivity.getInstance());
    }

    /**
     * Subclasses may return another header layout, but the header setup looks up memberInfoPanel1,
     * memberInfoPanel2, txtMemberName and ltAvatar in it.
     */
    protected int getMemberInfoViewResource() {
        return R.layout.member_detail_info_item;
    }

    protected void additionalSetupInfoView(Account account, View accountInfoView) {

    }

    /**
     * Set before a member is selected, it sends the selection to the event bus popup instead of
     * the direct navigation.
     */
    public void setOpenedInDialogMode(boolean openedInDialogMode) {
        this.openedInDialogMode = openedInDialogMode;
    }


}
