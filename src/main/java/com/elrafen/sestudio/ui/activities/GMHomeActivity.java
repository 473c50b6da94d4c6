/*
 * Home-screen variant of HomeActivity that starts finance, class and POS data loading after the
 * base startup and manages the bottom navigation bar. When finance info arrives, an EventBus
 * message is posted and a credit-card badge is drawn. Badge changes from HOME_BOTTOM_NAV_CHANGED
 * events go through the same handleBottomBadge path. On each top-level navigation change, the
 * action bar is hidden for the home and menu destinations and shown for all others. onCreate
 * inflates the bottom menu right after the base setup.
 */
package com.elrafen.sestudio.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.ui.activity.HomeActivity;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.AccountFinanceInfo;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.fragments.AccountDetailFragment;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.KApplicationDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODBottomNavigationView;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.fragments.GMAccountDetailFragment;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GMHomeActivity extends HomeActivity {
    @Override
    public void loadApplicationData() {
        // The base loading runs first, then the extra requests are fired. The ClassDataManager
        // calls get null listeners, so nothing in this class reacts to their results.
        super.loadApplicationData();
        FinanceDataManager.getMyFinanceInfo(new BaseDataManager.DataManagerListener<AccountFinanceInfo>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(AccountFinanceInfo response) {
                EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
                //when finished getting finance info, draw icons on nav view
                ODBottomNavigationView.ODBadgeContent badgeCreditCard = new ODBottomNavigationView.ODBadgeContent(FinanceDataManager.hasCreditCardOnFile() ? 0 : R.drawable.ic_noti_red, 0.8f);
                handleBottomBadge(badgeCreditCard);
            }

            @Override
            public void onError(String error) {

            }
        }, null);
        // Only the success path does anything: a response posts TEAM_HAS_FINANCE, while errors are
        // ignored.
        FinanceDataManager.getFinanceLayerSupport(new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean data) {
                EventBus.getDefault().post(new MessageEvent("TEAM_HAS_FINANCE"));
            }

            @Override
            public void onError(String error) {

            }
        });
        ClassDataManager.getSelectOptions(null, null);
        ClassDataManager.getAttendanceFilters(null, null);
        ClassDataManager.loadCachedClasses(null, null);
        POSDataManager.loadClientModuleData();
        FinanceDataManager.loadClientModuleData();
        KApplicationDataManager.Companion.runBackgroundProcess(() -> {
            FinanceDataManager.restoreAccountWallet();
            // The lambda returns null because the background-process callback must return a value.
            return null;
        });
    }

    @Override
    protected void doClassSignUp() {
        startGoogleAnalyticsScreenTracking("CLASS_SIGN_UP");
        // The url_class_signup pattern is filled with ServiceFactory.URL and then the team alias,
        // in that order. The resulting page is opened through ACTION_VIEW so an external handler
        // such as a browser shows it.
        String url = String.format(UIHelper.getResourceString(R.string.url_class_signup), ServiceFactory.URL, CacheDataManager.getTeamAlias());
        Intent wintent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(wintent);
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
    }

    @Override
    protected AccountDetailFragment createAccountDetailFragment() {
        return new GMAccountDetailFragment();
    }

    @Override
    protected String getAccountDetailFragmentName() {
        return GMAccountDetailFragment.class.getSimpleName();
    }


    public void openClassCalendarView() {

    }

    @Override
    public void onEvent(MessageEvent event) {
        // Only HOME_BOTTOM_NAV_CHANGED is handled here, and it is not passed on to super even when
        // its extra data is not a badge. Every other event goes to the base class.
        if (event.isMe("HOME_BOTTOM_NAV_CHANGED")) {
            Object object = event.getExtraData();
            if (object instanceof ODBottomNavigationView.ODBadgeContent) {
                ODBottomNavigationView.ODBadgeContent badgeContent = (ODBottomNavigationView.ODBadgeContent) object;
                handleBottomBadge(badgeContent);
            }
        } else super.onEvent(event);
    }

    /**
     * Does nothing for a null badge or an empty bottom bar. A hidden badge is dismissed at its
     * position; otherwise the badge is drawn on the R.id.icon view at badgePosition.
     */
    private void handleBottomBadge(ODBottomNavigationView.ODBadgeContent badgeContent) {
        if (badgeContent == null) {
            return;
        }
        // The main bottom navigation view must be an ODBottomNavigationView, or this cast throws
        // ClassCastException.
        ODBottomNavigationView bottomNavigationView = (ODBottomNavigationView) getMainBottomNavigationView();
        if (bottomNavigationView.isEmpty()) {
            return;
        }
        if (badgeContent.isHide()) {
            bottomNavigationView.getBadgeViewPosition(badgeContent.badgePosition).dissapear(true);
        } else {
            bottomNavigationView.showBadgeContent(badgeContent, R.id.icon, badgeContent.badgePosition);
        }
    }


    @Override
    protected void onNavChangeTopDestination(NavController controller, NavDestination destination) {
        super.onNavChangeTopDestination(controller, destination);
        // The action bar is re-shown on every non-matching destination, so leaving home or menu
        // always restores it.
        if (shouldHideActionBar(destination.getId())) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }

    private boolean shouldHideActionBar(int destinationId) {
        // Only these two destination ids hide the action bar.
        List<Integer> viewIds = Arrays.asList(R.id.navigation_home, R.id.navigation_menu);
        return viewIds.contains(destinationId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the main bottom navigation view already exists when the
        // menu is inflated into it.
        reloadBottomMenus();
    }

    protected void reloadBottomMenus() {
        ((ODBottomNavigationView) getMainBottomNavigationView()).inflateMenu(R.menu.bottom_nav_menu);
        // The bar is set to gone whenever DashboardManager.visibleBottomNav is false.
        UIHelper.setGoneView(getMainBottomNavigationView(), !DashboardManager.visibleBottomNav);
    }
}
