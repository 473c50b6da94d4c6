/*
 * Builds the home dashboard list by walking the tile settings in order and keeping the tiles that
 * are enabled and visible, with special handling for the feedback prompt. It reacts to team feed
 * and POS events by reloading or redrawing. It refreshes the business review state before each
 * dashboard load and copies the finance card count from the dashboard data into the finance info.
 * Before the dashboard is shown, it records whether the POS stores have products.
 */
package com.elrafen.sestudio.dashboard.ui.fragment;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.model.DashboardData;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.entities.DashboardSettingModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;
import com.elrafen.pos.business.POSDataManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends com.elrafen.dashboard.ui.fragment.HomeFragment {

    @Override
    protected List<HomeDashboardObject> getVerticalList(DashboardData dashboardData) {
        // Reorders the settings first, so the loop below follows the current tile order.
        reorderTilesOrder();
        List<HomeDashboardObject> list = new ArrayList<>();
        for (DashboardSettingModel dashboardSettingsModel : ApplicationDataManager.AppSettingsPrivacyModel.getDashboardSettingsModelList()) {
            HomeDashboardType type = dashboardSettingsModel.getType();
            // FEEDBACK never takes the normal tile path below. It is handled here and then skipped
            // with continue, whether or not a card was added.
            if (type == HomeDashboardType.FEEDBACK && TeamFeaturesManager.checkVisibleDashBoard(type)) {
                if (ApplicationDataManager.AppSettingsPrivacyModel.getDashboardSettingsByType(HomeDashboardType.FEEDBACK).isEnabled() && BusinessReviewDataManager.Companion.isProvideFeedbackEnabled()) {
                    // The card shows when a prompt is pending or when the user has not dismissed
                    // it before.
                    if (BusinessReviewDataManager.Companion.isPromptingForFeedback()
                            || !PersistenceManager.getBoolean(ProvideFeedBackView.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), false)) {
                        // A pending prompt clears the stored dismiss flag and resets the feedback
                        // time to 0, so a card dismissed earlier comes back.
                        if (BusinessReviewDataManager.Companion.isPromptingForFeedback()) {
                            PersistenceManager.putBoolean(ProvideFeedBackView.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), false);
                            PersistenceManager.putLong(ProvideFeedBackView.getTimeProvideFeedbackKey("KEY_TIME_PROVIDE_FEEDBACK_V2"), 0L);
                        }
                        // A placeholder tile of type FEEDBACK whose hasData() is false, since it
                        // carries no server data.
                        list.add(new HomeDashboardObject() {
                            @Override
                            public HomeDashboardType getType() {
                                return HomeDashboardType.FEEDBACK;
                            }

                            @Override
                            protected boolean hasData() {
                                return false;
                            }
                        });
                    }
                }
                continue;
            }
            // Other types need team feature visibility, loaded dashboard data and the model's own
            // visibility check before their tile is added.
            if (DashboardManager.getInstance().isDashboardTypeVisible(type) && dashboardData != null && dashboardData.isTileVisible(type))
                list.add(dashboardData.getTile(type));
        }
        return list;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) event;
            // Team feed changes reload the data with isToReload false. The POS-enabled event only
            // redraws with the data already loaded.
            if (messageEvent.isMe("TEAMFEED_ITEM_CREATED") || messageEvent.isMe("TEAMFEED_ITEM_UPDATED") || messageEvent.isMe("TEAMFEED_DELETED")) {
                loadDataHomeDashboard(false);
            } else if (messageEvent.isMe("is_pos_enabled")) {
                showDashboard();
            }
        }
        // The parent still receives every event, including those handled above.
        super.onEvent(event);
    }

    @Override
    protected void loadDataHomeDashboard(boolean isToReload) {
        // Runs the business review check first, with both arguments null, before the parent's
        // load.
        BusinessReviewDataManager.Companion.checkBusinessReviewEnabled(null, null);
        super.loadDataHomeDashboard(isToReload);
    }


    @Override
    protected void updateAdditionData() {
        // Runs only when the finance engine is on and account info exists. The card count comes
        // from the my finance tile, and a FINANCE_MY_FINANCE_INFO_LOADED event tells listeners it
        // changed.
        if (FinanceDataManager.hasFinanceLayerEngine && FinanceDataManager.getAccountFinanceInfo() != null) {
            // updates card data from home dashboard fetch data
            if (DashboardManager.getInstance().getDashboardData() != null
                    && DashboardManager.getInstance().getDashboardData().getMyFinance() != null) {
                FinanceDataManager.getAccountFinanceInfo().setCardCount(DashboardManager.getInstance().getDashboardData().getMyFinance().getCardCount());
                EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
            }
        }
    }

    @Override
    protected void showDashboard() {
        // Casts to this app's DashboardData to reach the POS tile. A product item count of 3 marks
        // the stores as set up, and 0 marks them as not set up. With no data or no POS tile the
        // step is skipped, so the earlier flag stays.
        if (DashboardManager.getInstance().getDashboardData() != null
                && ((com.elrafen.sestudio.dashboard.model.DashboardData) DashboardManager.getInstance().getDashboardData()).getPointOfSale() != null) {
            POSDataManager.setStoresAlreadySetup(
                    ((com.elrafen.sestudio.dashboard.model.DashboardData) DashboardManager.getInstance()
                            .getDashboardData())
                            .getPointOfSale()
                            .getProductItemCount() > 0);
        }
        super.showDashboard();
    }

    @Override
    protected void onGrandNameClicked() {
        // Clicking the grand name opens the cached team web page URL.
        UIHelper.openWebLink(getContext(), CacheDataManager.getWebPageTeamUrl());
    }
}
