/*
 * Main-activity variant of MainActivity. After the base startup it loads team features, finance,
 * class, POS, BPI and business-review data, and it adapts the menu, shortcuts and account screens.
 * The menu is refreshed both when finance-layer support responds and when the
 * FEATURES_ALL_ENABLED_ITEMS_LOADED event arrives, so its contents can change as each of these
 * completes. At startup, admin-dashboard and NAA users get a dashboard or account item; everyone
 * else gets the first menu item. Account detail and edit views use the GM fragment subclasses.
 */
package com.elrafen.sestudio.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.AccountFinanceInfo;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.fragments.AccountDetailFragment;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.KApplicationDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.fragments.EditAccountFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.fragments.GMAccountDetailFragment;
import com.elrafen.sestudio.ui.fragments.GMEditAccountFragment;

import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;

public class SESMainActivity extends MainActivity implements ISESMainActivity {

    @Override
    public void loadApplicationData() {
        // The base loading runs first. Most loaders below get null listeners, so their results are
        // not handled in this class.
        super.loadApplicationData();
        TeamFeaturesManager.loadAllTeamEnabledFeatures(null);
        FinanceDataManager.getMyFinanceInfo(new BaseDataManager.DataManagerListener<AccountFinanceInfo>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(AccountFinanceInfo response) {
                EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
            }

            @Override
            public void onError(String error) {

            }
        }, null);
        FinanceDataManager.getFinanceLayerSupport(new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean data) {
                // The menu is rebuilt before TEAM_HAS_FINANCE is posted, whatever the Boolean
                // value.
                updateMenu();
                EventBus.getDefault().post(new MessageEvent("TEAM_HAS_FINANCE"));
            }

            @Override
            public void onError(String error) {

            }
        });
        BusinessReviewDataManager.Companion.checkBusinessReviewEnabled(null, null);
        ClassDataManager.getSelectOptions(null, null);
        ClassDataManager.getAttendanceFilters(null, null);
        ClassDataManager.loadCachedClasses(null, null);
        POSDataManager.loadClientModuleData();
        FinanceDataManager.loadClientModuleData();
        BPIDataManager.loadClientModuleData();
        ClassDataManager.loadClientModuleData(null, null);
        ClassDataManager.loadTeamClassPaymentPlanStatus();
        KApplicationDataManager.Companion.runBackgroundProcess(() -> {
            FinanceDataManager.restoreAccountWallet();
            return null;
        });
    }

    @Override
    protected void doClassSignUp() {
        startGoogleAnalyticsScreenTracking("CLASS_SIGN_UP");
        // The same class sign-up URL as the home screen: the resource pattern is filled with
        // ServiceFactory.URL and then the team alias, and the page is opened via ACTION_VIEW.
        String url = String.format(UIHelper.getResourceString(R.string.url_class_signup), ServiceFactory.URL, CacheDataManager.getTeamAlias());
        Intent wintent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(wintent);
    }

    @Override
    public void openClassCalendarView(Bundle args) {
        // Builds a CLASS_CALENDAR menu item titled from resources and hands it to the overload
        // along with the caller's args.
        openClassCalendarView(createMenuItem(UIHelper.getResourceString(R.string.title_menu_class_calendar), Constants.MENU_ITEMS.CLASS_CALENDAR), args);
    }

    @Override
    public void openClassSignup() {
        doClassSignUp();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        // For non-NAA users the terms, privacy and touch ID controls are hidden.
        if (!CacheDataManager.isNAAUser()) {
            lblTermsOfUse.setVisibility(View.GONE);
            lblPrivacy.setVisibility(View.GONE);
            chkEnableTouchID.setVisibility(View.GONE);
        }
        buttonProfile.hideRightIcon();
    }

    @Override
    protected AccountDetailFragment createAccountDetailFragment() {
        return new GMAccountDetailFragment();
    }

    @Override
    protected String getAccountDetailFragmentName() {
        return GMAccountDetailFragment.class.getSimpleName();
    }

    /**
     * For admin-dashboard or NAA users, a DASHBOARD parent item wins if present. Otherwise the
     * first item is returned if it is MY_ACCOUNT. Failing both, the adapter's own list is sorted
     * in place and its new first item is returned. All other users get the first item unsorted. An
     * empty menu makes get(0) throw.
     */
    @Override
    protected ActionMenuItem getStartUpMenuItem() {
        boolean isOA = ApplicationDataManager.isAdminDashboardAvailable();
        if (isOA || CacheDataManager.isNAAUser()) {
            ActionMenuItem dashboard = menuAdapter.getActionMenuParent(Constants.MENU_ITEMS.DASHBOARD);
            if (dashboard != null) {
                return dashboard;
            }
            ActionMenuItem firstItem = menuAdapter.getMenuItems().get(0);
            if (firstItem.getType() == Constants.MENU_ITEMS.MY_ACCOUNT) {
                return firstItem;
            }

            // This orders items by ascending getFLNAAOrdinal. For example, with ordinals 3 and 1
            // the comparator yields 2, which is positive, so the item with ordinal 1 sorts first.
            Comparator<ActionMenuItem> comparator = (left, right) -> left.getType().getFLNAAOrdinal() - right.getType().getFLNAAOrdinal();
            Collections.sort(menuAdapter.getMenuItems(), comparator);
        }
        return menuAdapter.getMenuItems().get(0);
    }

    @Override
    protected ActionMenuItem getMenuItemWithShortCut(Intent i) {
        // The incoming intent is stored as the activity's intent before matching, even when it is
        // null; a null intent falls through to super.
        setIntent(i);
        String action = null != i ? i.getAction() : null;
        ActionMenuItem menuItem = null;
        // Each recognised shortcut action builds a menu item with a random id under its parent
        // menu type. The item is returned only if the adapter has that submenu; otherwise the
        // result is null, and super is not consulted.
        if ("SHORTCUT BILLING SUMMARY".equals(action)) {
            menuItem = new ActionMenuItem(Utils.getRandomInt(), getResources().getString(R.string.title_menu_billing_summary), Constants.MENU_ITEMS.BILLING_SUMMARY);
            menuItem.setParentType(Constants.MENU_ITEMS.MY_FINANCES);
            return menuAdapter.hasSubMenuItem(Constants.MENU_ITEMS.BILLING_SUMMARY) ? menuItem : null;
        } else if ("SHORTCUT MY CLASSES".equals(action)) {
            menuItem = new ActionMenuItem(Utils.getRandomInt(), getResources().getString(R.string.title_menu_class_calendar), Constants.MENU_ITEMS.CLASS_CALENDAR);
            menuItem.setParentType(Constants.MENU_ITEMS.CLASS_AND_CALENDAR);
            return menuAdapter.hasSubMenuItem(Constants.MENU_ITEMS.CLASS_CALENDAR) ? menuItem : null;
        } else if ("SHORTCUT BILLING MANAGER".equals(action)) {
            menuItem = new ActionMenuItem(Utils.getRandomInt(), getResources().getString(R.string.title_menu_su_billing_manager), Constants.MENU_ITEMS.BILLING_MANAGER);
            menuItem.setParentType(Constants.MENU_ITEMS.MEMBERSHIP);
            return menuAdapter.hasSubMenuItem(Constants.MENU_ITEMS.BILLING_MANAGER) ? menuItem : null;
        } else {
            // Unrecognised actions are resolved by the base activity.
            return super.getMenuItemWithShortCut(i);
        }
    }

    @Override
    public void showEditAccountView(int requestCode, Account account, Constants.ACCOUNT_TABS selectedTab) {
        // Uses the GM edit fragment and pushes an Accounts breadcrumb before the view is shown.
        EditAccountFragment fragment = new GMEditAccountFragment();
        Bundle args = new Bundle();
        fragment.setFragmentCodeRequest(requestCode);
        menuBreadcrumb.add(createMenuItem(getString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT));
        fragment.setTitle(getString(R.string.label_edit_account));
        // The receiving fragment reads these keys: "Account" holds the serialized account, and
        // "Tab" holds the tab's integer value.
        args.putSerializable("Account", account);
        args.putInt("Tab", selectedTab.getValue());
        showView(args, fragment);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MessageEvent) {
            MessageEvent mEvent = (MessageEvent) event;
            // The features-loaded event triggers a menu rebuild, but every event, this one
            // included, still goes on to super.
            if (mEvent.isMe("FEATURES_ALL_ENABLED_ITEMS_LOADED")) {
                updateMenu();
            }
        }
        super.onEvent(event);
    }

    @Override
    public String getModuleName() {
        // A fixed module identifier string that this activity reports.
        return "GOMO";
    }

}
