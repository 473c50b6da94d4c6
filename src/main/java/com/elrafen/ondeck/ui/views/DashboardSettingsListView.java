/*
 * Shows the home dashboard widgets as a reorderable settings list, where each row has a title, an
 * indicator image and an on/off switch. The widget type's id is the row's view type, and rows of
 * view type 1 can neither be dragged nor dropped onto; every other row can be reordered. A move
 * only swaps entries in the backing list and sends an analytics event, and the caller reads the
 * resulting order through getPositionChanges. Toggling a switch writes straight to the matching
 * setting in ApplicationDataManager.AppSettingsPrivacyModel. Scroll positions of the list and of
 * rows that scroll their own content live in one ListState, which restoreToState sets and
 * getCurrentState refreshes.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.entities.DashboardSettingModel;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.widget.ModernListView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DashboardSettingsListView extends ModernListView<DashboardSettingModel> {
    /**
     * Holds the list offset plus the completely visible position of each self-scrolling row, keyed
     * by holder key; it stays null until restoreToState supplies one or a getter creates it
     * lazily.
     */
    private VerticalHomeDashboardListView.ListState scrollState;

    public DashboardSettingsListView(Context context) {
        super(context);
    }

    public DashboardSettingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardSettingsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int i, DashboardSettingModel item) {
        ((DashboardSettingsViewHolder) holder).initData(item);
        // Child positions are restored only for holders that scroll their own content and only
        // while the saved state asks for a restore; a holder whose key has no saved entry keeps
        // its current position.
        if (scrollState != null && holder instanceof VerticalHomeDashboardListView.SelfScrollingHolder && scrollState.shouldRestore()) {
            Map<String, Integer> childListPosition = scrollState.childListPosition;
            if (childListPosition.containsKey(((VerticalHomeDashboardListView.SelfScrollingHolder) holder).getHolderKey())) {
                ((VerticalHomeDashboardListView.SelfScrollingHolder) holder).reloadToPosition(scrollState.childListPosition.get(((VerticalHomeDashboardListView.SelfScrollingHolder) holder).getHolderKey()));
            }
        }
    }

    @Override
    protected int getItemViewTypeByDataType(DashboardSettingModel item) {
        // The type id is the view type that getMovementFlags and canDropOver compare against 1.
        return item.getType().getId();
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Every view type gets the same holder class, and initData applies the per-type
        // differences.
        return new DashboardSettingsViewHolder(getContext());
    }

    @Override
    protected boolean dragAndDropEnabled() {
        return true;
    }

    @Override
    protected int getMovementFlags(RecyclerView.ViewHolder viewHolder, int itemViewType) {
        // Rows of view type 1 get no movement flags, so they cannot be picked up and moved.
        if (viewHolder.getItemViewType() == 1) {
            return 0;
        }
        return itemViewType;
    }

    @Override
    protected void onItemsOrderChanged(View view, int sourcePosition, int destPosition) {
        // The new order is not stored here; it is read later through getPositionChanges.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("settings_privacy", "move_widget_placement");
    }

    @Override
    public void customItemHolderRender(RecyclerView.ViewHolder holder) {
        if (holder instanceof VerticalHomeDashboardListView.SelfScrollingHolder) {
            VerticalHomeDashboardListView.SelfScrollingHolder scrollingHolder = ((VerticalHomeDashboardListView.SelfScrollingHolder) holder);
            // The holder reports where it settled only once its inner scroll goes idle, so
            // positions passed during a fling are not recorded.
            scrollingHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        handleScrollViewChanged(scrollingHolder, scrollingHolder.getCompletelyVisible());
                    }
                }
            });
        }
    }

    public void reloadListState(VerticalHomeDashboardListView.ListState listState) {
        // Restores at once, with no delay.
        restoreToState(listState, 0);
    }

    public void restoreToState(VerticalHomeDashboardListView.ListState listState, long delayInMilis) {
        scrollState = listState;
        // A null state, or one that says not to restore, only replaces the stored state and does
        // not scroll.
        if (scrollState != null && scrollState.shouldRestore()) {
            if (delayInMilis == 0) {
                this.scrollTo(listState.scrollPosition.x, listState.scrollPosition.y);
            } else {
                // The delayed scroll runs on the looper of the calling thread, which must have one
                // for new Handler() to succeed.
                new Handler().postDelayed(() -> {
                    DashboardSettingsListView.this.scrollTo(listState.scrollPosition.x, listState.scrollPosition.y);
                }, delayInMilis);
            }
        }
    }

    public VerticalHomeDashboardListView.ListState getCurrentState() {
        if (scrollState == null) {
            scrollState = new VerticalHomeDashboardListView.ListState();
        }
        // The offset is refreshed from the view's current scroll on every call, and the returned
        // object is the same instance the list keeps updating.
        scrollState.setVerticalPosition(this.getScrollX(), this.getScrollY());
        return scrollState;
    }

    private void handleScrollViewChanged(VerticalHomeDashboardListView.SelfScrollingHolder holder, int newCompletelyVisible) {
        if (scrollState == null) {
            scrollState = new VerticalHomeDashboardListView.ListState();
        }
        // Creates the state on the first report, so child positions are recorded even if no state
        // was ever restored.
        scrollState.putChildPosition(holder.getHolderKey(), newCompletelyVisible);
    }

    @Override
    protected boolean canDropOver(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Nothing may be dropped onto a view type 1 row, so a dragged row cannot take a fixed
        // row's position.
        return target.getItemViewType() != 1;
    }

    public void swapPositionHomeDashboard(int sourcePosition, int destPosition) {
        // Swaps the two entries in place instead of shifting the ones between them: swapping 0 and
        // 2 in [A, B, C] gives [C, B, A]. Both positions must be valid, or Collections.swap throws
        // IndexOutOfBoundsException.
        Collections.swap(getItems(), sourcePosition, destPosition);
        adapter.notifyItemMoved(sourcePosition, destPosition);
    }

    public List<DashboardSettingModel> getPositionChanges() {
        int index = 0;
        for (DashboardSettingModel model : getItems()) {
            // Rewrites each model's index to its current place in the list, so after the swap
            // above C gets 0, B gets 1 and A gets 2.
            model.setIndex(index);
            index++;
        }
        return getItems();
    }

    /**
     * Row holder whose ItemTouchHelperViewHolder hooks give the visual feedback shown while the
     * row is being dragged.
     */
    private static class DashboardSettingsViewHolder extends RecyclerView.ViewHolder implements ModernListView.ItemTouchHelperViewHolder {

        private ODTextView title;
        private ImageView indicator;
        private Switch select;
        protected Context context;

        public DashboardSettingsViewHolder(Context context) {
            // With a null parent the layout root's own layout params are not applied, and
            // setItemViewVisibility sets RecyclerView.LayoutParams explicitly for both the shown
            // and the hidden case.
            super(LayoutInflater.from(context).inflate(R.layout.dashboard_settings_listview_item, null, false));
            this.context = context;
            title = itemView.findViewById(R.id.title);
            indicator = itemView.findViewById(R.id.indicator);
            select = itemView.findViewById(R.id.select);
        }

        public void initData(DashboardSettingModel dashboardSettingsModel) {
            title.setText(dashboardSettingsModel.getType().getTitle());
            select.setChecked(dashboardSettingsModel.isEnabled());
            // The listener reads the switch after the click has toggled it and writes the new
            // state to the setting looked up by type, not to the bound model, so that model's
            // isEnabled keeps the value it was bound with.
            select.setOnClickListener(s -> {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("settings_privacy",
                        getWidgetGAType(dashboardSettingsModel.getType()),
                        Constants.getValueToggle(select.isChecked()));
                ApplicationDataManager.AppSettingsPrivacyModel.getDashboardSettingsByType(dashboardSettingsModel.getType()).setEnabled(select.isChecked());
            });
            // INVISIBLE keeps the indicator's space, so finance rows keep the same layout as the
            // others.
            indicator.setVisibility(dashboardSettingsModel.getType() == HomeDashboardType.FINANCE ? View.INVISIBLE : View.VISIBLE);
            HomeDashboardType type = dashboardSettingsModel.getType();
            // Rows for types the dashboard does not show are hidden outright. Otherwise each type
            // sets its own switch enablement and visibility, and a type with no branch keeps the
            // state the holder already had.
            if (!DashboardManager.getInstance().isDashboardTypeVisible(type)) {
                setItemViewVisibility(false);
            } else if (type == HomeDashboardType.FINANCE) {
                // The finance switch can be toggled only by a super user, and the row shows only
                // when a finance layer engine exists.
                select.setEnabled(CacheDataManager.isSuperUser());
                setItemViewVisibility(FinanceDataManager.hasFinanceLayerEngine());
            } else if (type == HomeDashboardType.FEEDBACK) {
                // The feedback switch needs a super user with feedback enabled, plus either an
                // active prompt or no stored dismissal; the stored flag defaults to false, so a
                // missing key counts as not dismissed.
                select.setEnabled(CacheDataManager.isSuperUser()
                        && BusinessReviewDataManager.Companion.isProvideFeedbackEnabled()
                        && (BusinessReviewDataManager.Companion.isPromptingForFeedback()
                                || !PersistenceManager.getBoolean(ProvideFeedBackView.Companion.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), false)));
            } else if (type == HomeDashboardType.ORG_FINANCE) {
                select.setEnabled(FinanceDataManager.isBillingManagerEnabled());
            } else if (type == HomeDashboardType.BUSINESS_PUBLISHER) {
                // the business publisher item keeps its default state
            } else if (type == HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT
                    || type == HomeDashboardType.MEMBERSHIP) {
                setItemViewVisibility(!CacheDataManager.isNAAUser());
            } else if (type == HomeDashboardType.POS) {
                // The POS switch is usable when POS is available or when its setup message may
                // still be shown.
                select.setEnabled(DashboardManager.getInstance().isPOSAvailable() || DashboardManager.getInstance().allowPOSSetupMessageDisplaying());
            } else if (type == HomeDashboardType.EVENT) {
                // NAA users can always toggle events; other users can do so only when at least one
                // upcoming event is loaded.
                select.setEnabled(CacheDataManager.isNAAUser() || DashboardManager.getInstance().getDashboardData().getUpcomingEvents().getEvents().size() > 0);
            } else if (type == HomeDashboardType.JOBS){
                // Jobs follow the same rule as events, counting only jobs that have slots.
                select.setEnabled(CacheDataManager.isNAAUser() || DashboardManager.getInstance().getDashboardData().getMyJobs().getJobHavingSlots().size() > 0);
            } else if (type == HomeDashboardType.VIDEOS){
                // Coaches can always toggle videos, and others only when videos exist; the row
                // shows only for a team with main set enabled.
                select.setEnabled(CacheDataManager.isCoach() || DashboardManager.getInstance().getDashboardData().getVideos().getVideos().size() > 0);
                setItemViewVisibility(CacheDataManager.isMainSetEnabledTeam());
            } else if (type == HomeDashboardType.SOCIAL) {
                setItemViewVisibility(OnDeckConfiguration.teamHasTeamFeedEnabled() && CacheDataManager.isMainSetEnabledTeam());
            }
        }

        /**
         * Hidden rows are set GONE with 0×0 layout params so they take no space in the list;
         * showing a row restores full width and content height.
         */
        private void setItemViewVisibility(boolean visibility) {
            if (visibility) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                itemView.setVisibility(View.GONE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
        }

        @Override
        public void onItemSelected() {
            // Shrinks the row to 90% and fades it slightly while it is held; onItemClear restores
            // full size and opacity.
            itemView.setAlpha(0.9f);
            itemView.setScaleX(0.9f);
            itemView.setScaleY(0.9f);
        }

        @Override
        public void onItemClear() {
            itemView.setAlpha(1f);
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
        }

        /**
         * Maps a widget type to its analytics label; any type without a case, such as FEEDBACK,
         * gets an empty label.
         */
        private String getWidgetGAType(HomeDashboardType type) {
            switch (type) {
                case ATTENDANCE:
                    return "display_my_attendance_widget";
                case CLASSES:
                    return "display_next_classes_widget";
                case MEMBERSHIP:
                    return "display_membership_widget";
                case EVENT:
                    return "display_events_widget";
                case JOBS:
                    return "display_jobs_widget";
                case VIDEOS:
                    return "display_videos_widget";
                case FINANCE:
                    return "display_my_finance_widget";
                case POS:
                    return "display_POS_widget";
                case SOCIAL:
                    return "display_social_feed_widget";
                case CLASS_ATTENDANCE_MANAGEMENT:
                    return "display_class_management_widget";
                case ORG_FINANCE:
                    return "display_org_finances_widget";
                case BUSINESS_PUBLISHER:
                    return "display_business_publisher_widget";
            }
            return "";
        }
    }

}
