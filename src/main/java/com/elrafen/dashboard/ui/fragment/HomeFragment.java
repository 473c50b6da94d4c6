/*
 * Shows the home dashboard. It loads DashboardData through DashboardManager, orders the tiles by
 * the user's dashboard settings and fills a swipe-to-refresh vertical list, switching between a
 * loading or error panel and the list. Loads start on first show, on a retry tap, on
 * pull-to-refresh, on restore when nothing is cached and on a "HOME_DASHBOARD_RELOAD" bus event.
 * Each one goes through loadDataHomeDashboard, whose callbacks call onStartLoadingDb and then
 * either showDashboard (which ends in onSuccessLoadData) or onLoadDataFailed. The fragment listens
 * on the default EventBus from onCreate to onDestroy and keeps the list's scroll state from
 * onPause to onResume.
 */
package com.elrafen.dashboard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.model.DashboardData;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.KApplicationDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.DashboardSettingModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    public static final String VIEW_NAME = "DashboardHomeFragment";

    protected ImageView imLogo;
    private ODTextView lblGrandName;
    private AvatarIndicatorImageGroupView avatar;
    private View ltProcessData;
    private ProgressBar processingBar;
    private ODTextView lblLoadState;
    private ODTextView btnRetry;
    private SwipeRefreshLayout ltParentList;
    private VerticalHomeDashboardListView verticalListView;
    /**
     * Counts retry-button taps for this fragment instance; a failure offers the retry button only
     * while this count is below 2.
     */
    private int instanceRetryCount = 0;
    /**
     * Scroll state captured in onPause and handed back to the list in onResume.
     */
    private VerticalHomeDashboardListView.ListState state;

    public HomeFragment() {
        viewName = VIEW_NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CoreAppService.getMergedResourceId(R.layout.fragment_dashboard_home), container, false);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy; without that pairing the bus
        // would keep delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Object pEvent) {
        if(pEvent instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) pEvent;
            if(event.isMe("PLAY_FEED_VIDEO")) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_social_feed", "play_social_feed_video", "", CacheDataManager.getCurrentAccountMemberCount());
            }
            else if(event.isMe("HOME_DASHBOARD_RELOAD")) {
                // Reloads without making the processing panel visible; onStartLoadingDb still
                // hides the list unless a pull-to-refresh is running.
                loadDataHomeDashboard(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackground(UIHelper.getDrawable(CoreResourceUtils.getInstance().getMergedResourceId(R.drawable.hamburger_nav_bg)));
        lblGrandName = (ODTextView) view.findViewById(R.id.lblGrandName);
        lblGrandName.setOnClickListener((v) -> onGrandNameClicked());
        avatar = (AvatarIndicatorImageGroupView) view.findViewById(R.id.avatar);
        // The avatar view may be absent from the layout; only when it is present does it get a
        // click handler and an 18 dp token badge.
        if(avatar != null) {
            avatar.setOnClickListener((v ) -> onAvatarClicked(v));
            int iconSize = (int) UIHelper.dpToPixel(18);
            avatar.setTokenSize(iconSize, iconSize);
            avatar.setTokenView(R.drawable.ic_installed_app, 0);
        }
        ltParentList = (SwipeRefreshLayout) view.findViewById(R.id.ltParentList);
        ltParentList.setColorSchemeColors(UIHelper.getResourceColor(R.color.primary_green));
        // A pull-to-refresh reloads with the processing panel shown, while onStartLoadingDb keeps
        // the list visible as the swipe spinner runs.
        ltParentList.setOnRefreshListener(() -> loadDataHomeDashboard(true));

        ltProcessData = view.findViewById(R.id.ltProcessData);
        processingBar  = (ProgressBar) view.findViewById(R.id.processingBar);
        lblLoadState = (ODTextView) view.findViewById(R.id.lblLoadState);
        btnRetry = (ODTextView) view.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this::handleRetry);

        verticalListView = (VerticalHomeDashboardListView) view.findViewById(R.id.verticalListView);
        verticalListView.setSupportReOrderItems(true);
        verticalListView.setHasFixedSize(true);
        // Lets the list keep one cached item view for each possible tile type.
        verticalListView.setItemViewCacheSize(HomeDashboardType.values().length);
        imLogo = view.findViewById(R.id.logo);
        imLogo.setImageDrawable(UIHelper.getDrawable(CoreResourceUtils.getInstance().getMergedResourceId(R.drawable.icn_home_dashboard_logo)));
    }

    /**
     * Empty hook that subclasses can override to react to taps on the organization name.
     */
    protected void onGrandNameClicked() { }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Data already held by DashboardManager is shown at once; only when none is held does the
        // fragment fetch it with the processing panel.
        if(DashboardManager.getInstance().getDashboardData() != null) {
            showDashboard();
        }
        else {
            loadDataHomeDashboard(true);
        }
        checkReviewPrompt("home_page");
    }

    @Override
    public void viewWithSuccessResult() {
        loadDataHomeDashboard(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreScrollViewIfNeed();
        loadAvatar();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        // Upcoming events are requested one second later, after the dashboard load below has
        // started, with null callbacks so no result is handled here.
        new Handler().postDelayed(() -> DashboardManager.getInstance().getUpcomingEvents(null, null), 1000);
        loadDataHomeDashboard(true);

        AnalyticsService.INSTANCE.trackScreenView("Dashboard-Home");

        // Account and member lists are fetched three seconds later to fill caches; this fragment
        // does not use the results directly.
        new Handler().postDelayed(() -> {
                    UserDataManager.getAccountsForCachingUsage(null, null); // load accounts for caching
                    UserDataManager.getMembersForCachingUsage(null, null);
                }
                , 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved so that restoreScrollViewIfNeed can return the list to the same position when the
        // fragment resumes.
        state = verticalListView.getCurrentState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Notification settings open through MainActivity only when the fragment is attached to
        // one; the item is passed on to the superclass in every case.
        if(itemId == R.id.action_menu_settings_notification) {
            if (getMainActivity() != null) {
                getMainActivity().showNotificationSettingsView(null);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Because onCreate sets hasOptionsMenu to false, Android does not call this unless the
        // options menu is enabled; when it is called, old items are cleared before inflating so
        // none are duplicated.
        if (inflater == null)
            return;
        menu.clear();
        inflater.inflate(R.menu.home_menu, menu);
    }

    protected void showDashboard() {
        // Rebuilds the header and list from the data currently cached in DashboardManager; that
        // data must be non-null, because getVerticalList dereferences it.
        loadAvatar();
        List<HomeDashboardObject> verticalList = getVerticalList(DashboardManager.getInstance().getDashboardData());
        setDashboardItems(verticalList);
        onSuccessLoadData();
        // Names over 50 characters are cut: a 60-character name becomes its first 50 characters
        // plus "...", 53 characters in total.
        lblGrandName.setText(limitCharacters(DashboardManager.getInstance().getOrgName(), 50));
    }

    private void setDashboardItems(List<HomeDashboardObject> verticalList) {
        List items = new ArrayList<>();
        for (int i = 0; i < verticalList.size(); i++) {
            HomeDashboardObject obj = verticalList.get(i);
            // Null tiles returned by getTile are dropped here, so the list view never receives a
            // null item.
            if(obj == null)
                continue;
            items.add(obj);
        }
        verticalListView.setItems(items);
    }

    private String limitCharacters(String text, int threshold) {
        if(text.length() > threshold) {
            return String.format("%s...", text.substring(0, threshold));
        }
        return text;
    }

    protected void loadDataHomeDashboard(boolean pShowProcessing) {
        DashboardManager.getInstance().loadAllDashboardData(new BaseDataManager.DataManagerListener<DashboardData>() {
            @Override
            public void onPrepare() {
                // The flag only controls the processing panel; onStartLoadingDb runs either way
                // and resets the retry button and the status text.
                if (pShowProcessing) {
                    ltProcessData.setVisibility(View.VISIBLE);
                }
                onStartLoadingDb();
            }

            @Override
            public void onResponse(DashboardData data) {
                // A response that arrives after the activity has switched to another fragment is
                // dropped, so this fragment's views are not updated while another screen is
                // current.
                if (!(BaseActivity.getInstance().getCurrentFragment() instanceof HomeFragment)) {
                    return;
                }
                showDashboard();
                // Runs after showDashboard, so it reads the freshly stored DashboardData.
                updateAdditionData();
            }
            @Override
            public void onError(String error) {
                if (!(BaseActivity.getInstance().getCurrentFragment() instanceof HomeFragment)) {
                    return;
                }
                // With instanceRetryCount at 0 or 1, a failure shows the retry button and disables
                // pull-to-refresh; after the second tap (count 2), it shows the plain unavailable
                // message, hides the button and re-enables pull-to-refresh.
                onLoadDataFailed(instanceRetryCount < 2);
            }
        }, null);
    }

    /********************************
     * HANDLE DATABASE PROCESS EVENTS
     ***********************************/

    private void onStartLoadingDb() {
        btnRetry.setVisibility(View.GONE);
        lblLoadState.setText(UIHelper.getResourceString(R.string.message_loading));

        // During a pull-to-refresh the swipe spinner already shows progress, so the list stays
        // visible and the progress bar stays hidden.
        if(ltParentList.isRefreshing()) {
            return;
        }

        verticalListView.setVisibility(View.GONE);
        processingBar.setVisibility(View.VISIBLE);
    }

    private void onStopLoadingDb() {
        processingBar.setVisibility(View.GONE);
        // Also stops a pull-to-refresh spinner, so both the success path and the failure path
        // clear every loading indicator.
        ltParentList.setRefreshing(false);
    }

    private void onLoadDataFailed(boolean pSetShowRetry) {
        onStopLoadingDb();
        ltProcessData.setVisibility(View.VISIBLE);
        UIHelper.setGoneView(btnRetry, !pSetShowRetry);
        // Pull-to-refresh is off while the retry button is shown, which leaves the button as the
        // only way to reload; once retries run out, pull-to-refresh becomes the way back.
        ltParentList.setEnabled(!pSetShowRetry);

        lblLoadState.setText(UIHelper.getResourceString(pSetShowRetry ? R.string.massage_data_unavailable_retry : R.string.massage_data_unavailable));
    }

    private void onSuccessLoadData() {
        onStopLoadingDb();
        // Re-enables pull-to-refresh in case an earlier failure turned it off.
        ltParentList.setEnabled(true);

        verticalListView.setVisibility(View.VISIBLE);
        ltProcessData.setVisibility(View.GONE);

        // Broadcasts the avatar's related account id so other views showing that profile image can
        // refresh.
        makeAvatarChangeIfNeed();
    }

    protected void reorderTilesOrder() {
        // Runs its body only if the reorder has not happened yet and no finance layer engine is
        // present: SOCIAL moves to the top, the flag is set so this does not repeat, and the
        // settings are saved on a background process.
        if(!ApplicationDataManager.AppSettingsPrivacyModel.hasInitialReordered() && !FinanceDataManager.hasFinanceLayerEngine) {
            ApplicationDataManager.AppSettingsPrivacyModel.putTileOnTop(HomeDashboardType.SOCIAL);
            ApplicationDataManager.AppSettingsPrivacyModel.setInitialReordered(true);

            KApplicationDataManager.Companion.runBackgroundProcess(() -> {
                ApplicationDataManager.persistPreferenceData("AppSettingsPrivacy", ApplicationDataManager.AppSettingsPrivacyModel);
                return null;
            });
        }
    }

    /**
     * Tile order follows the user's dashboard settings list, not the data; types the data marks
     * invisible are skipped, and a type missing from the settings never appears.
     */
    protected List<HomeDashboardObject> getVerticalList(DashboardData pDashboardData) {
        List<HomeDashboardObject> verticalContentList = new ArrayList<>();
        List<DashboardSettingModel> models = ApplicationDataManager.AppSettingsPrivacyModel.getDashboardSettingsModelList();
        for (DashboardSettingModel model : models) {
            HomeDashboardType type = model.getType();
            if(pDashboardData.isTileVisible(type)) {
                verticalContentList.add(pDashboardData.getTile(type));
            }
        }
        return verticalContentList;
    }

    protected boolean isUseOrgFinance() {
        return FinanceDataManager.isBillingManagerEnabled();
    }

    protected void updateAdditionData() {
        // All four checks must pass before the card count from the dashboard's finance data is
        // copied into the account finance info and "FINANCE_MY_FINANCE_INFO_LOADED" is posted.
        if(FinanceDataManager.hasFinanceLayerEngine
                && FinanceDataManager.getAccountFinanceInfo() != null
                && DashboardManager.getInstance().getDashboardData() != null
                && DashboardManager.getInstance().getDashboardData().getMyFinance() != null) {

            // update card count
            FinanceDataManager.getAccountFinanceInfo().setCardCount(DashboardManager.getInstance().getDashboardData().getMyFinance().getCardCount());

            EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
        }
    }

    private void loadAvatar() {
        //Token
        avatar.setShowTokenView(CacheDataManager.isCurrentLoggedOndeckAccount());

        // An account id of 0 counts as no logged-in account: the token badge is already set, but
        // the image and related id are left unchanged.
        int accountId = CacheDataManager.getCurrentLoggedInAccountId();
        if(accountId == 0)
            return;

        avatar.setRelatedId(accountId);
        int avatarSize = getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
        // The avatar URL is built for a square of the swimmer_avatar_size dimension, in pixels.
        String avatarUrl = AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, accountId);
        avatar.setData(avatarUrl, R.color.gray);
        avatar.setVisibilityIndicatorView();
    }

    private void makeAvatarChangeIfNeed() {
        MessageEvent messageEvent = new MessageEvent("IMAGE_PROFILE_UPDATED");
        messageEvent.setOwnerId(avatar.relatedId);
        EventBus.getDefault().post(messageEvent);
    }

    private void onAvatarClicked(View pView) {
        BaseActivity activity = BaseActivity.getInstance();
        // A fresh My Account menu item with a random id serves both paths below.
        ActionMenuItem actionMenuItem = new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(R.string.title_menu_my_account), Constants.MENU_ITEMS.MY_ACCOUNT);
        // Inside MainActivity the screen switch and the menu highlight happen directly; from any
        // other activity, the main activity class is started with the item under "MenuKey", the
        // same key MenuFragment uses.
        if(activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.gotoScreen(actionMenuItem);
            mainActivity.refreshMenu(actionMenuItem);
        }
        else {
            Intent intent = new Intent(BaseActivity.getInstance(), CoreAppService.getInstance().getMainActivityClass());
            Bundle bundle = new Bundle();
            bundle.putSerializable("MenuKey", actionMenuItem);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Move to latest scrollPosition
     */
    private void restoreScrollViewIfNeed() {
        verticalListView.reloadListState(state);
    }

    protected void handleRetry(View view) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_data_load", "try_again_data_load", "", CacheDataManager.getCurrentAccountMemberCount());
        // The counter goes up before reloading, so a failure that follows sees the new count.
        instanceRetryCount++;
        loadDataHomeDashboard(true);
    }

    protected boolean isFinanceLayerEnable() {
        return FinanceDataManager.hasFinanceLayerEngine;
    }

    public void refreshDashboardFeedbackTiles() {
        if(!BusinessReviewDataManager.Companion.getHasSocialNetworkConnection()) {
            // Looks up the tile whose type id is 10 and removes it when there is no social network
            // connection; a negative position means that tile is not listed, so nothing is
            // removed.
            int positionCategory = verticalListView.getPositionFromHomeDashboardTypeId(10);
            if(positionCategory >= 0)
                verticalListView.removePositionHomeDashboard(positionCategory);
        }
    }
}
