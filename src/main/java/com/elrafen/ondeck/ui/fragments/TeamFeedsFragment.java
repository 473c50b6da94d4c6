/*
 * Shows the current team's feed of posts in a paged list, with pull-to-refresh, a saved-filter
 * search view, a pinned-posts-only toggle and a box for creating a new post. A filter change, the
 * pin toggle or a swipe resets the list and installs a new paginated loader built from the active
 * saved filter. Each later page asks the feed service for posts relative to the last loaded item.
 * Event-bus messages insert, replace, remove or re-pin posts in place. When the view is destroyed,
 * the loaded items and the scroll position are kept so that reloadWithData can restore them, and
 * forceReload records changes that could not be applied without a view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.mainset.service.request.TeamFeedParam;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.socialfeed.feeddetail.TeamFeedItemFragment;
import com.elrafen.socialfeed.views.TeamFeedItemView;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.IBaseActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tracking.ScreenTracking;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tracked under the "TeamFeedHome" screen name. onOptionsItemSelected switches tracking between
 * "TeamFeedHome" and "TeamFeedPinnedPosts" when the pin filter is toggled.
 */
@ScreenTracking(name="TeamFeedHome", events = "FirstShow")
public class TeamFeedsFragment extends BaseContentRelatedFragment {

    /**
     * Event name for a newly created post. onMessageEvent matches it and expects the new
     * TeamFeedItem as the event's extra data.
     */
    public static final String TEAMFEED_ITEM_CREATED = "TEAMFEED_ITEM_CREATED";
    public static final String SHOW_PIN_POST_ONLY = "show.pin.post.only";

    private MsSearchView msSearchView;
    private ImageGroupView myAvatarView;
    IProgressWatcher pullToRefreshWatcher;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True while the list shows only pinned posts. It is sent to the service as pinOnly, and it
     * changes how create and pin-change events are handled.
     */
    private boolean showPinPostOnly = false;

    /**
     * Set in initUIControls and nulled in onDestroyView. Callbacks that can outlive the view check
     * it for null and fall back to forceReload or the cached items.
     */
    protected TeamFeedListView teamFeedListView;
    /**
     * Asks onGotItems to scroll to the top once, after the next batch of items arrives. It is set
     * by reload and by the pin toggle.
     */
    protected boolean needScrollToTop = false;
    /**
     * Marks the items kept in loadedItems as out of date. reloadWithData then starts from an empty
     * list, shows the refresh spinner and clears the flag.
     */
    protected boolean forceReload = false;
    /**
     * Copy of the list's items taken in onDestroyView. Events edit it while no view exists, and
     * reloadWithData restores it and then sets it back to null.
     */
    private List<TeamFeedItem> loadedItems = null;
    /**
     * Adapter position of the first visible row when the view was destroyed, or -1 if no row was
     * visible.
     */
    private Integer firstVisibleItem = null;
    /**
     * Pixel offset of the top row from the list's top padding, used with firstVisibleItem in
     * scrollToPositionWithOffset.
     */
    private Integer yPosition = null;

    public TeamFeedsFragment(){
        super();
        this.viewName = TeamFeedsFragment.class.getSimpleName();
    }

    /**
     * Set when the filter changes while no list view exists, so that onViewCreated rebuilds the
     * list from the cached items with the new filter.
     */
    boolean loadDateWhenViewCreated = false;
    MsSearchView.FilterAdapter filterChangeListener = new MsSearchView.FilterAdapter() {
        @Override
        public void onFilterChanged(String partFilter, SavedFilter savedFilter, SortCriterion sort, boolean showAll, DateRangeFilterEditor.DateRange dateRange) {
            // If the list still has the cached items from a destroyed view, reloadWithData reuses
            // them under a loader built from the new filter. Otherwise the spinner is shown and
            // the list is reloaded from the start. The options menu is invalidated so the filter
            // icon is recolored to match whether a filter is active.
            super.onFilterChanged(partFilter, savedFilter, sort, showAll, dateRange);
            LogUtil.d("Filter changed " + savedFilter);
            if (getActivity() != null) {
                ActivityCompat.invalidateOptionsMenu(getActivity());
            }
            if (teamFeedListView != null) {
                if (loadedItems != null) {
                    reloadWithData();
                } else {
                    pullToRefreshWatcher.onTaskBegins();
                    reload();
                }
            }else{
                LogUtil.d("Team feed list view is null when filter change");
                loadDateWhenViewCreated = true;
            }
        }
    };

    /**
     * Shows an indefinite "loading more" snackbar in the main coordinator layout while the list
     * pages in more posts. It is installed as the list's progress indicator only after a first
     * batch arrives, so a full reload never shows it.
     */
    IProgressWatcher loadMoreProgressWatcher = new IProgressWatcher() {
        private Snackbar snackbar;

        @Override
        public void onTaskBegins() {
            // Any snackbar still showing is dismissed first, so repeated begins never stack more
            // than one snackbar.
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ((BaseActivity) GuiUtil.scanForActivity(getContext())).findViewById(R.id.main_coordinatorLayout);
            // Hosts without the main coordinator layout simply get no snackbar.
            if (coordinatorLayout == null) {
                return;
            }
            snackbar = Snackbar.make(coordinatorLayout, R.string.loading_more_team_feeds, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }

        @Override
        public void onTaskEnds() {
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
        }

        @Override
        public void onInfo(float progress, String info) {

        }
    };

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.teamfeeds_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The items are copied into a new ArrayList, so later changes made through the list view
        // do not alter the saved list.
        loadedItems = new ArrayList<>(teamFeedListView.getItems());
        firstVisibleItem = ((LinearLayoutManager)teamFeedListView.getLayoutManager()).findFirstVisibleItemPosition();
        View topChildView = this.teamFeedListView.getChildAt(0);
        // Stores how far the top row was scrolled past the padding, for example -40 for a row half
        // hidden under the top edge. No visible child gives 0.
        yPosition = topChildView != null ? topChildView.getTop() - this.teamFeedListView.getPaddingTop() : 0;
        teamFeedListView = null;
    }

    /**
     * Offers an Undo snackbar after a post was unpinned while in pinned-only mode. Undo pins the
     * post again through the service on a background task, then puts it back at removeAtPos and
     * scrolls to it. The snackbar only appears when the host is a MainActivity that has the main
     * coordinator layout.
     */
    private void undoRemovePin(TeamFeedItem pinItem, int removeAtPos) {
        BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        if (!(baseActivity instanceof MainActivity)) return;

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) baseActivity.findViewById(R.id.main_coordinatorLayout);
        if (coordinatorLayout == null) {
            return;
        }

        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, R.string.post_was_unpined, Snackbar.LENGTH_LONG)
                .setAction(R.string.label_undo, view -> Invoker.invoke(new Task<Void, TeamFeedItem>() {
                    @Override
                    public TeamFeedItem operate(Void...params) throws Exception {
                        ServiceFactory.get(ITeamFeedService.class).pinPost(pinItem.getId());
                        pinItem.setPinned(true);
                        return pinItem;
                    }

                    @Override
                    public void updateUI(TeamFeedItem result) {
                        if (teamFeedListView != null) {
                            teamFeedListView.addItem(removeAtPos, result);
                            teamFeedListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The scroll is posted so it runs after the list has laid out
                                    // the reinserted row.
                                    teamFeedListView.smoothScrollToPosition(removeAtPos);

                                }
                            });
                        }else{
                            // Without a view the reinsertion is deferred: the next reloadWithData
                            // starts from an empty list instead of stale cached items.
                            forceReload = true;
                        }
                    }
                }, baseActivity.getDefaultProgressWatcher("Reverting..."), new Void[0]));

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

        // Keep the undo snackbar from being swiped away
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = snackbarLayout.getLayoutParams();
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {

                    ((CoordinatorLayout.LayoutParams)layoutParams).setBehavior(new SwipeDismissBehavior<Snackbar.SnackbarLayout>(){
                        @Override
                        public boolean canSwipeDismissView(View child) {
                            return false;
                        }
                    });

                    snackbarLayout.setLayoutParams(layoutParams);
                }

                // The listener-removal method has a different name before API 16, hence the
                // version check.
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    snackbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    snackbarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);


            }
        };

        snackbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        snackbar.show();

    }
    /**
     * Delivered on the main thread. Routes event-bus messages by name. Post events carry a
     * TeamFeedItem and change the live list if a view exists, or otherwise the cached loadedItems.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.isMe("account_load_done")) {
            loadAvatar();
        }else if (event.isMe("TeamFeedResetFilter")) {
            // Drops the cached items and forces a reload before clearing the search view's filter,
            // so the restored list does not come back with the old filtered items.
            this.loadedItems = null;
            forceReload = true;
            msSearchView.resetFilter();
        } else if (event.isMe("current_team_changed") || event.isMe("ACCOUNT_EDITED")) {
            this.loadedItems = null;
            forceReload = true;
        } else if (event.isMe("IMAGE_PROFILE_UPDATED")) {
            Object object = event.getOwnerId();
            if(object instanceof Integer){
                // Only a profile-image change for the logged-in account refreshes the header
                // avatar. The image is invalidated first so the same URL is fetched again.
                if((int)object == CacheDataManager.getCurrentLoggedInAccountId()){
                    resetAvatar();
                    loadAvatar();
                }
            }
        } else {
            if (!(event.getExtraData() instanceof TeamFeedItem)) {
                return;
            }
            View root = getView();
            // With neither a view nor a cache this is null. The lookups below then find nothing
            // and return.
            List<TeamFeedItem> allItems = this.teamFeedListView != null ? this.teamFeedListView.getItems() : this.loadedItems;
            TeamFeedItem teamFeedItem = (TeamFeedItem) event.getExtraData();
            // New posts are ignored in pinned-only mode, since a fresh post is not pinned. The
            // root width (0 without a view) is used to pre-lay out and preload its media.
            if (event.isMe(TEAMFEED_ITEM_CREATED) && !showPinPostOnly) {
                int width = root == null ? 0 : root.getWidth();
                prepareData(Arrays.asList(teamFeedItem), width);

                if (this.teamFeedListView != null) {
                    this.teamFeedListView.appendToTop(Arrays.asList(teamFeedItem));
                    this.teamFeedListView.smoothScrollToPosition(0);
                } else {
                    forceReload = true;
                }
                return;
            } else if (event.isMe("TEAMFEED_ITEM_UPDATED")) {
                int width = root == null ? 0 : root.getWidth();
                // Matches by id rather than by object equality, because the event carries a new
                // instance. The list entry at that index is then replaced with the event's copy.
                TeamFeedItem needEdit = findTeamFeedItem(allItems, teamFeedItem);
                if (needEdit == null) return;

                int indexToUpdate = allItems.indexOf(needEdit);

                prepareData(Arrays.asList(teamFeedItem), width);
                allItems.set(indexToUpdate, teamFeedItem);

                if (this.teamFeedListView != null) {
                    this.teamFeedListView.notifyDataChanged(indexToUpdate);
                }
                return;
            } else if (event.isMe("TEAMFEED_DELETED")) {
                TeamFeedItem needDeletedItem = findTeamFeedItem(allItems, (TeamFeedItem) event.getExtraData());
                if (needDeletedItem == null) return;

                int positionToDelete = allItems.indexOf(needDeletedItem);
                allItems.remove(positionToDelete);

                if (this.teamFeedListView != null) {
                    this.teamFeedListView.notifyDataRemoved(positionToDelete);
                }
                return;
            } else if (event.isMe("team_feed_item_pin_changed")) {
                // Here the position comes from indexOf, so it relies on TeamFeedItem's equality. A
                // post that is not in the list is ignored.
                int indexToPinStatusChanged = allItems == null ? -1 : allItems.indexOf(teamFeedItem);

                if (indexToPinStatusChanged < 0) return;

                LogUtil.d("Pin changed:  " + indexToPinStatusChanged);

                // Unpinning a post while only pinned posts are shown removes it at once. After a
                // one-second delay on the activity's handler, an Undo snackbar offers to pin it
                // again at the same position.
                if (!teamFeedItem.isPinned() && showPinPostOnly){
                    if (this.teamFeedListView != null) {
                        allItems.remove(indexToPinStatusChanged);
                        this.teamFeedListView.notifyDataRemoved(indexToPinStatusChanged);
                        if (showPinPostOnly) {

                            int pos = indexToPinStatusChanged;
                            ((MainActivity) GuiUtil.scanForActivity(getContext())).getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    undoRemovePin(teamFeedItem, pos);
                                }
                            }, 1000);
                        }
                    }else{
                        forceReload = true;
                    }
                } else {
                    if (this.teamFeedListView != null) {

                        // A bound row is told directly that its pin state changed, which avoids
                        // rebinding. If the row is off screen or is another view type, the adapter
                        // is notified for that position instead.
                        View view = this.teamFeedListView.getLayoutManager().findViewByPosition(indexToPinStatusChanged);
                        if (view != null && view instanceof TeamFeedItemView) {
                            ((TeamFeedItemView) view).pinStatusChanged();
                        } else {
                            this.teamFeedListView.notifyDataChanged(indexToPinStatusChanged);
                        }
                    }else{
                        // Without a view the cached item already holds the new pin state. A reload
                        // is forced only when there is nothing cached to restore.
                        forceReload = forceReload || loadedItems == null || loadedItems.size() == 0;
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns the first item whose id equals feedItem's id. Returns null when the list is null or
     * nothing matches.
     */
    private TeamFeedItem findTeamFeedItem (List<TeamFeedItem> teamFeedItems, TeamFeedItem feedItem) {
        TeamFeedItem found = null;
        if (teamFeedItems != null) {
            for (TeamFeedItem item : teamFeedItems) {
                if (item.getId() == feedItem.getId()) {
                    found = item;
                    break;
                }
            }
        }
        return found != null ? found : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_filter) {
            msSearchView.performFilter();
            return true;
        }else if(item.getItemId() == R.id.action_menu_pin){
            // Toggling pinned-only clears the load-more indicator so no snackbar appears during
            // the full reload, shows the pull spinner and asks for a scroll to the top. refresh
            // then seeds the list with the already loaded pinned posts when no saved filter is
            // active.
            showPinPostOnly = !showPinPostOnly;
            ActivityCompat.invalidateOptionsMenu(getActivity());
            teamFeedListView.setProgressIndicator(null);
            pullToRefreshWatcher.onTaskBegins();
            needScrollToTop = true;
            refresh(null, false);
            if(showPinPostOnly){
                this.startGoogleAnalyticsScreenTracking("TeamFeedPinnedPosts");
            }else{
                this.startGoogleAnalyticsScreenTracking("TeamFeedHome");
            }
        }

        if(item.getItemId() == R.id.action_menu_settings_notification){
            openNotificationSetting();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any menu contributed earlier before inflating, so repeated invalidations do not
        // duplicate items.
        if (inflater == null) return;

        menu.clear();
        inflater.inflate(R.menu.team_feed_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_menu_filter);
        if (searchItem != null) {
            // A filter counts as active only when the saved filter has an id greater than 0. The
            // icon is then tinted primary blue instead of white.
            boolean searching = msSearchView != null && msSearchView.getSavedFilter() != null && msSearchView.getSavedFilter().getId() > 0;

            Drawable vectorDrawable = UIHelper.getVectorDrawable(getContext(), R.drawable.ic_filter_outline_24dp);
            Bitmap bm = DrawableHelper.convertDrawableToBitmap(vectorDrawable);
            Bitmap result = DrawableHelper.changeImageColor(bm, ContextCompat.getColor(getContext(), searching ? R.color.primary_blue : R.color.white));
            searchItem.setIcon(new BitmapDrawable(getResources(), result));

            searchItem.setVisible(Constants.filterTeamFeedEnabled());
        }

        MenuItem pinMenuItem = menu.findItem(R.id.action_menu_pin);
        if (pinMenuItem != null) {
            Drawable pinDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_pin_white_24dp);
            // The pin icon is tinted blue while only pinned posts are shown.
            pinMenuItem.setIcon(showPinPostOnly ? new BitmapDrawable(getResources(), DrawableHelper.changeImageColor(DrawableHelper.convertDrawableToBitmap(pinDrawable), ContextCompat.getColor(getContext(), R.color.primary_blue))) : pinDrawable);
        }

        MenuItem menuItem = menu.findItem(R.id.action_menu_settings_notification);
        if(pinMenuItem != null){
            // Hidden only when SportsTypeUtils reports isGomoTeam and the user is not an NAA user.
            menuItem.setVisible(!SportsTypeUtils.Companion.isGomoTeam() || CacheDataManager.isNAAUser());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Rebuilds the list after view recreation or a filter change. It installs a new loader for the
     * current pin mode and filter, restores the cached items unless forceReload is set, and
     * scrolls back to the saved row and offset once.
     */
    private void reloadWithData(){
        TeamFeedParam param = new TeamFeedParam();
        param.setPinOnly(showPinPostOnly);

        if (this.teamFeedListView.getLoader() != null) {
            this.teamFeedListView.setLoader(null);
        }

        this.teamFeedListView.setShowPinnedPost(showPinPostOnly);
        this.teamFeedListView.reset();
        teamFeedListView.setLoader(getTeamFeedItemPaginatedLoader(param));
        teamFeedListView.setItems(forceReload ? new ArrayList<>() : loadedItems);
        if ((firstVisibleItem != null || yPosition != null) && !forceReload) {
            // -1 is RecyclerView's no-position value, meaning no row was visible when the view was
            // destroyed, so no scroll is attempted.
            if(firstVisibleItem != -1) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) teamFeedListView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(firstVisibleItem, yPosition);
                LogUtil.d("Scroll to " + firstVisibleItem);
            }

            // The saved position is cleared so it is applied only once.
            firstVisibleItem = null;
            yPosition = null;
        }
        loadedItems = null;
        if (forceReload) {
            this.pullToRefreshWatcher.onTaskBegins();
            forceReload = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        createPostViewFromShortcut();
    }

    private void createPostViewFromShortcut(){
        String action = getActivity().getIntent() != null ? getActivity().getIntent().getAction() : null;
        // Handles the take-photo launcher shortcut. The intent action is cleared so later onStart
        // calls do not open the composer again. NAA users, who cannot post, are skipped.
        if("SHORTCUT TAKE PHOTO".equals(action) && !CacheDataManager.isNAAUser()){
            getActivity().getIntent().setAction(null);
            Bundle bundle = new Bundle();
            bundle.putString("SHORTCUT", "SHORTCUT TAKE PHOTO");
            showCreateTeamFeedView(bundle);
        }
    }

    private void showCreateTeamFeedView(final Bundle bundle){
        MainActivity mainActivity = (MainActivity) GuiUtil.scanForActivity(this.getContext());
        mainActivity.showCreateTeamFeedView(bundle);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        myAvatarView = (ImageGroupView) rootView.findViewById(R.id.tfMyAvatarView);
        LinearLayout parentSearchView = (LinearLayout) rootView.findViewById(R.id.createPostView);
        // The search view loads its filter configuration from the feed service for the current
        // team's first team. It stays hidden and is opened through the filter menu item.
        msSearchView = new MsSearchView(getContext()){
            @Override
            protected Configuration getMyConfiguration() {
                TeamFeedParam teamFeedParam = new TeamFeedParam();
                teamFeedParam.setTeamId(CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId());
                return ServiceFactory.get(ITeamFeedService.class).getConfigurationForTeamFeed(teamFeedParam);
            }
        };
        msSearchView.setPrefix(TeamFeedsFragment.class.getName());
        msSearchView.setSavedViewName("TeamFeed");
        msSearchView.setConfigName("teamfeed");
        msSearchView.setVisibility(View.GONE);
        msSearchView.setFilterChangeListener(filterChangeListener);
        parentSearchView.addView(msSearchView);
        // NAA users get no post-creation box. For everyone else, tapping the box opens the
        // composer with an empty bundle.
        if (CacheDataManager.isNAAUser()) {
            parentSearchView.setVisibility(View.GONE);
        } else {
            parentSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    showCreateTeamFeedView(bundle);
                }
            });
        }

        teamFeedListView = (TeamFeedListView) rootView.findViewById(R.id.teamFeedListView);
        // Keeps up to five off-screen rows bound for quick reuse when scrolling back.
        teamFeedListView.setItemViewCacheSize(5);
        // Tapping a row opens the post detail with no specific content item. The detail listener
        // passes the tapped content item.
        teamFeedListView.setOnItemClicked((ListView.OnItemClicked<TeamFeedItem>) (position, item) -> {
            openFeedItemDetail(item, null);
            return true;
        });
        teamFeedListView.setItemDetailListener(this::openFeedItemDetail);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        // After any load result, the load-more indicator is installed if missing and both spinners
        // are stopped. A pending scroll-to-top is done only after items arrive.
        teamFeedListView.setObserverListener(new ListView.OnItemsObserverListener() {
            @Override
            public void onNoItem() {
                if (teamFeedListView == null) return;

                setLoadMoreProgressWatcherIfNeeded();
                pullToRefreshWatcher.onTaskEnds();
                loadMoreProgressWatcher.onTaskEnds();
            }

            @Override
            public void onGotItems(int firstVisibleItemPosition, int remainingItemCount) {
                if (teamFeedListView == null) return;

                setLoadMoreProgressWatcherIfNeeded();
                pullToRefreshWatcher.onTaskEnds();
                loadMoreProgressWatcher.onTaskEnds();

                if (needScrollToTop) {
                    if (teamFeedListView != null) {
                        swipeRefreshLayout.scrollTo(0, 0);
                        teamFeedListView.smoothScrollToPosition(0);
                        LogUtil.d("Scroll to first position...");
                    }
                    needScrollToTop = false;
                }
            }
        });

        // Maps task progress onto the swipe layout's spinner. It exists only after initUIControls,
        // so onViewCreated, reload and the filter listener must run after the view is built.
        pullToRefreshWatcher = new IProgressWatcher() {
            @Override
            public void onTaskBegins() {
                swipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onTaskEnds() {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onInfo(float progress, String info) {

            }
        };
    }

    /**
     * Full reload from the first page. It does nothing without a view. refresh(null, false)
     * installs a new loader on the cleared list.
     */
    private void reload () {
        if (this.teamFeedListView == null) return;

        this.teamFeedListView.setProgressIndicator(null);
        this.teamFeedListView.reset();
        needScrollToTop = true;
        refresh(null, false);
    }

    private void setLoadMoreProgressWatcherIfNeeded() {
        if (teamFeedListView == null) {
            return;
        }
        if (teamFeedListView.getProgressIndicator() == null) {
            teamFeedListView.setProgressIndicator(loadMoreProgressWatcher);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadAvatar();
        // A recreated view that has cached items keeps them until reloadWithData runs. The cache
        // is restored here only if a filter change arrived while the view was gone. Without a
        // cache, the spinner is shown for the first load.
        if (loadedItems != null && loadedItems.size() > 0) {
            if (loadDateWhenViewCreated) {
                loadDateWhenViewCreated = false;
                reloadWithData();
            }
        } else {
            this.pullToRefreshWatcher.onTaskBegins();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadAvatar(){
        // Requests the logged-in account's avatar at the list's avatar size. Without an account it
        // does nothing.
        int size = getResources().getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size);
        Account account = CacheDataManager.getCurrentUser().getAccount();
        if(account == null) return;
        myAvatarView.setUrl(AvatarImageGroupView.getAvatarUrlById(size, size, account.getId()), R.color.teamfeed_list_media_bg);
    }

    private void resetAvatar(){
        myAvatarView.invalidateImage();
    }

    /**
     * Needs the view for its width, which is used to lay out and preload media. With loadNewer
     * false it installs a new loader and seeds the list. With loadNewer true it fetches posts
     * bounded by viewedDate in the background and prepends them.
     */
    private void refresh (Date viewedDate, boolean loadNewer) {
        if (this.getView() == null) return;

        final int width = this.getView().getWidth();
        this.teamFeedListView.setShowPinnedPost(showPinPostOnly);
        TeamFeedParam param = new TeamFeedParam();

        final List<TeamFeedItem> allLoadedItem = this.teamFeedListView.getItems();

        // The seed list is null when a saved filter with an id above 0 is active, or when
        // pinned-only is off. Otherwise each loaded item is passed through a transformer that
        // yields the item if pinned and null if not.
        List<TeamFeedItem> pinnedItems = msSearchView != null && msSearchView.getSavedFilter() != null && msSearchView.getSavedFilter().getId() > 0 ||
                !showPinPostOnly ? null :
                Collections.transfer(allLoadedItem, new Collections.IObjectTransformer<TeamFeedItem, TeamFeedItem>() {
                    @Override
                    public TeamFeedItem transfer(TeamFeedItem originalItem) {
                        return originalItem.isPinned() ? originalItem : null;
                    }
                });

        LogUtil.d("Pinned post --> " + (pinnedItems == null ? "NULL" : pinnedItems.size()));

        if (showPinPostOnly) {
            param.setPinOnly(true);
        }

        if (loadNewer) {
            if (viewedDate == null){
                param.setLatestDate(null);
                param.setNewestDate(null);
            }else {
                param.setNewestDate(viewedDate);
                param.setLatestDate(null);
            }

            Invoker.invoke( new Task<Void, List<TeamFeedItem>>() {
                @Override
                public List<TeamFeedItem> operate(Void... params) throws Exception {
                    List<TeamFeedItem> items = ServiceFactory.get(ITeamFeedService.class).browseTeamFeed(param);

                    prepareData(items, width);

                    return items;
                }

                @Override
                public void updateUI(List<TeamFeedItem> result) {
                    if (result != null && result.size() > 0) {
                        teamFeedListView.appendToTop(result);
                        teamFeedListView.smoothScrollToPosition(0);
                    }
                }
            }, new IProgressWatcher() {
                @Override
                public void onTaskBegins() {

                }

                @Override
                public void onTaskEnds() {
                    // This watcher only stops the pull-to-refresh spinner when the fetch ends.
                    pullToRefreshWatcher.onTaskEnds();
                }

                @Override
                public void onInfo(float progress, String info) {

                }
            }, new Void[0]);

        } else {
            if (viewedDate == null) {
                param.setLatestDate(null);
            }
            teamFeedListView.setLoader(this.getTeamFeedItemPaginatedLoader(param));
            // With no seed items the list starts empty, so every row comes from the new loader.
            if (pinnedItems == null || pinnedItems.size() <= 0) {
                teamFeedListView.setItems(new ArrayList<TeamFeedItem>());
            }else{
                teamFeedListView.setItems(pinnedItems);
            }
        }

    }

    /**
     * For each post, computes and caches the grouping of its content items. It then preloads
     * images for the given width. loadNext and refresh call it inside background tasks, and create
     * and update events call it on the main thread. Null or empty input is ignored.
     */
    protected void prepareData (List<TeamFeedItem> items, int width) {
        if (items == null || items.size() == 0) return;

        for (TeamFeedItem item : items) {
            item.setCachedContentItemGroups(TeamFeedListView.distributeNodes(item.getContentItems(), item));
        }
        TeamFeedListView.preloadImages(getContext(), items, width);
    }

    protected PaginatedLoader<TeamFeedItem> getTeamFeedItemPaginatedLoader (final TeamFeedParam inputParam) {
        Team team = CacheDataManager.getCurrentTeam().getFirstTeam();
        // A missing first team leaves the team id null on the request.
        inputParam.setTeamId(team == null ? null : team.getTeamId());

        // Requires a live view, since the width is captured once for every page this loader
        // fetches.
        final int width = this.getView().getWidth();
        LogUtil.d("Team feed item width: " + width);

        SavedFilter savedFilter = msSearchView == null ? null : msSearchView.getSavedFilter();

        LogUtil.d("Load with saved filer : " + (savedFilter == null ? "NULL" : savedFilter.getName()));

        Date fromDate = null;
        Date toDate = null;
        if (savedFilter != null && savedFilter.getFilters() != null) {

            IFilter[] filters = savedFilter.getFilters();
            for (IFilter filter : filters) {
                String filterName = filter.getFilterName();
                // Each saved-filter entry is mapped to a request field by its name. Entries with
                // no values and unknown names leave the request unchanged.
                BaseFilterValue[] values = (BaseFilterValue[]) filter.getValues();
                LogUtil.d("Filter with " + filterName + "--" + filter.getValuesSummary());
                if (values == null || values.length == 0){
                    LogUtil.d("Reject " + filterName + "...due to no values found");
                    continue;
                }
                if ("locationIds".equals(filterName)) {

                    inputParam.setLocationIds(Collections.transfer(Arrays.asList(values), new Collections.IObjectTransformer<BaseFilterValue, Integer>() {
                        @Override
                        public Integer transfer(BaseFilterValue originalValue) {
                            // Numeric filter values are held as Doubles and truncated to ints, so
                            // 12.0 becomes 12.
                            return ((Double)originalValue.getValueObject()).intValue();
                        }
                    }).toArray(new Integer[0]));

                } else if ("rosterGroupIds".equals(filterName)) {
                    inputParam.setRosterGroupIds(Collections.transfer(Arrays.asList(values), new Collections.IObjectTransformer<BaseFilterValue, Integer>() {
                        @Override
                        public Integer transfer(BaseFilterValue originalValue) {
                            return ((Double)originalValue.getValueObject()).intValue();
                        }
                    }).toArray(new Integer[0]));

                } else if ("postType".equals(filterName)) {
                    inputParam.setPostTypes(Collections.transfer(Arrays.asList(values), new Collections.IObjectTransformer<BaseFilterValue, String>() {
                        @Override
                        public String transfer(BaseFilterValue originalValue) {
                            return (String)originalValue.getValueObject();
                        }
                    }).toArray(new String[0]));

                } else if ("postedDate".equals(filterName)) {
                    // postedDate yields a date range only when exactly two dates come back. Those
                    // are the from and to bounds.
                    Date[] dateRange = DateRangeFilterEditor.getDateRange((BaseFilterValue[]) values);
                    if (dateRange != null && dateRange.length == 2) {
                        fromDate = dateRange[0];
                        toDate = dateRange[1];
                    }
                }
            }
        }

        boolean hasTimeRange = fromDate != null && toDate != null;
        LogUtil.d("Has time range: " +hasTimeRange);

        final boolean finalHasTimeRange = hasTimeRange;
        final Date finalFromDate = fromDate;
        // Both ends are needed for a range. The newest bound is moved to the end of the to-day, so
        // posts from the whole last day are included, and the earliest bound stays at the
        // from-date.
        if (hasTimeRange) {
            inputParam.setNewestDate(DateTimeUtil.getEndOfDay(toDate));
            inputParam.setLatestDate(fromDate);
        }
        // The raw bounds are also sent unchanged, even when only one end is set.
        inputParam.setOriginFromDate(fromDate);
        inputParam.setOriginToDate(toDate);
        inputParam.setSavedFilter(savedFilter);
        return new TeamFeedLoader(inputParam) {
            @Override
            public List<TeamFeedItem> loadNext(int offset, int count) {
                // Page backwards from the last loaded post
                TeamFeedItem lastItem = teamFeedListView != null ? teamFeedListView.getItemAt(teamFeedListView.getItemCount() - 1) : null;
                // Without a date range, every call after the list has items clears newestDate and
                // sets latestDate to the last item's posted date.
                if (lastItem != null && !finalHasTimeRange){
                    teamFeedParam.setNewestDate(null);
                    teamFeedParam.setLatestDate(lastItem.getPostedDate());
                }else if(lastItem != null && offset > 0 && finalHasTimeRange){
                    teamFeedParam.setLatestDate(finalFromDate);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(lastItem.getPostedDate());
                    calendar.add(Calendar.MILLISECOND, -1);
                    teamFeedParam.setNewestDate(calendar.getTime());
                }

                BaseArrayResponse<TeamFeedItem> items = ServiceFactory.get(ITeamFeedService.class).browseTeamFeed(teamFeedParam);
                prepareData(items, width);
                // An empty page returns null rather than an empty list.
                return items.size() > 0 ? items : null;
            }
        };
    }

    @Override
    protected List<ModernListView> getContentEventAwareListViews() {
        ArrayList<ModernListView> dataSet = new ArrayList<>();
        // The list view is null after onDestroyView, and it is added as is.
        dataSet.add(this.teamFeedListView);
        return dataSet;
    }

    protected void openNotificationSetting(){
        if(getMainActivity() != null){
            getMainActivity().showNotificationSettingsView(null);
        }
    }

    /**
     * Opens the post detail through the host activity. A team-feeds menu item is passed along for
     * the new screen.
     */
    protected void openFeedItemDetail(TeamFeedItem feedItem, ContentItemBaseModel contentItem){
        final TeamFeedItemFragment fragment = new TeamFeedItemFragment(feedItem, contentItem);
        final IBaseActivity activity = (IBaseActivity) GuiUtil.scanForActivity(getContext());
        final ActionMenuItem menuItem = activity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.title_menu_team_feeds), Constants.MENU_ITEMS.TEAM_FEEDS);
        activity.openFragment(new Bundle(), fragment, true, menuItem);
    }

    /**
     * Carries the request that loadNext mutates between pages. Date bounds set for one page remain
     * on it for the next.
     */
    public class TeamFeedLoader extends PaginatedLoader<TeamFeedItem> {
        TeamFeedParam teamFeedParam = null;
        public TeamFeedLoader(TeamFeedParam inputParam){
            this.teamFeedParam = inputParam;
        }

        public TeamFeedParam getTeamFeedParam(){
            return this.teamFeedParam;
        }
    }
}
