/*
 * Shows one team feed post in full detail, using a TeamFeedItemView obtained from the shared view
 * helper in onCreateView. onViewCreated waits for layout, then sizes the media list, routes media
 * clicks to the theater pager, applies any focus item and calls init with the post. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy. A MessageEvent carrying a
 * TeamFeedItem with the same id either leaves the screen or reloads it. While attached, the
 * window's soft input mode is forced to adjust-resize with the keyboard visible, and the earlier
 * mode is restored on detach.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.views.FeedItemMediaListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamFeedItemFragment extends BaseFragment {
    /**
     * Assigned in onCreateView; reload and onCreateOptionsMenu check it for null because they can
     * run before the view exists.
     */
    TeamFeedItemView teamFeedItemView;

    /**
     * Derived only in setFeedItem; controls whether the overflow "more" menu item is visible.
     */
    boolean editable = false;
    TeamFeedItem data = null;
    ContentItemBaseModel focusModel = null;

    /**
     * -1 means no mode was captured, so onDetach restores only values of 0 or more.
     */
    private int originalSoftInputMode = -1;

    /**
     * Collects the media groups currently in the list and opens the theater pager on the clicked
     * item, using the fragment view's measured width as the pager's width hint.
     */
    MediaItemClickListener mediaItemClickListener = new MediaItemClickListener() {
        @Override
        public void onItemClicked(View contentItemView, ContentItemBaseModel clickedItem) {
            LogUtil.d("Item click at " + clickedItem);
            List<ContentItemGroup> items = teamFeedItemView.getFeedItemMediaListView().getItems();

            openTheaterMode(getContext(),
                    items,
                    clickedItem,
                    getView().getMeasuredWidth(),
                    data,
                    TeamFeedItemView.getContentItemEditListener(getContext(), data));
        }

    };

    /**
     * Leaves data null, so editable is false and event handling ignores every message until a post
     * is set.
     */
    public TeamFeedItemFragment() {
        setFeedItem(null);
    }

    public TeamFeedItemFragment(TeamFeedItem feedItem, ContentItemBaseModel focusModel) {
        this.focusModel = focusModel;
        setFeedItem(feedItem);
        // With no poster the name part is empty, so the title reads "'s post".
        setTitle(String.format("%s's post", this.data.getPostedBy() == null ? "" : data.getPostedBy().getFullName()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(inflater != null) {
            inflater.inflate(R.menu.team_feed_item_menu, menu);
            MenuItem menuItem = menu.findItem(R.id.action_menu_more);
            if(menuItem != null){
                // Hidden for posts the user can't edit.
                menuItem.setVisible(this.editable);
            }

            if(teamFeedItemView != null){
                teamFeedItemView.invalidatePinStatus(menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection is handled by the post view, including the pin action whose state
        // invalidatePinStatus reflects.
        return teamFeedItemView.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted to run after layout, so getMeasuredHeight returns the real height that caps the
        // media viewport.
        view.post(() -> {
            FeedItemMediaListView feedItemMediaListView = teamFeedItemView.getFeedItemMediaListView();
            feedItemMediaListView.setViewportMaxHeight(view.getMeasuredHeight());
            feedItemMediaListView.setMediaItemClickListener(mediaItemClickListener);

            // The focus item is applied before init(data), in that order.
            if(this.focusModel != null){
                teamFeedItemView.gotoDetail(this.focusModel);
            }

            teamFeedItemView.init(data);
        });

        AnalyticsService.INSTANCE.trackScreenView("TeamFeedPostDetail");
    }

    /**
     * If the view isn't created yet, only the data is stored; onViewCreated later calls init with
     * it.
     */
    private void reload(TeamFeedItem item){
        data = item;
        if(teamFeedItemView != null){
            teamFeedItemView.init(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Saves the activity's current mode so onDetach can put it back after this screen
        // overrides it.
        this.originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        LogUtil.d("ATTACHED, original mode = " + this.originalSoftInputMode);
        getActivity().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        LogUtil.d("ATTACHED, after setting = " + getActivity().getWindow().getAttributes().softInputMode);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(this.originalSoftInputMode >= 0) {
            LogUtil.d("DETACHED, restoring input mode");
            getActivity().getWindow().setSoftInputMode(this.originalSoftInputMode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so reload and back navigation run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){

        if(!(event.getExtraData() instanceof TeamFeedItem)){
            return;
        }

        TeamFeedItem feedItem = (TeamFeedItem)event.getExtraData();
        // Ignores events for other posts, and any event when no post is loaded.
        if(data == null || feedItem.getId() != data.getId()){
            return;
        }

        // Deletion pops this screen through the hosting MainActivity; an update reloads using the
        // copy carried by the event.
        if(event.isMe("TEAMFEED_DELETED")){
            ((MainActivity)GuiUtil.scanForActivity(getContext())).back();
        }else if(event.isMe("TEAMFEED_ITEM_UPDATED")){
            reload(feedItem);
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean showHamburgerIndicator() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a re-created view does not jump back to the same item.
        this.focusModel = null;
    }

    /**
     * Static so other screens can open the theater. Groups are flattened in order, keeping only
     * photo and video items: groups [text, photo] and [video] give [photo, video]. With no such
     * items nothing is shown.
     */
    public static void openTheaterMode(Context context,
                                       List<ContentItemGroup> items,
                                       ContentItemBaseModel baseModel,
                                       int width,
                                       TeamFeedItem feedItem,
                                       IContentItemEditListener editListener){
        List<ContentItemBaseModel> sources = new ArrayList();
        for (ContentItemGroup group : items) {
            for (ContentItemBaseModel item : group.getItems()) {
                if(item instanceof VideoContentItemModel || item instanceof PhotoContentItemModel) {
                    sources.add(item);
                }
            }
        }

        if(sources.size() == 0){
            return;
        }

        ContentItemViewPager contentItemViewPager = new ContentItemViewPager(context);

        // Items are set and the view refreshed before scrollTo, so the target item is already in
        // the pager when scrolled to.
        contentItemViewPager.setWidthHint(width);
        contentItemViewPager.setItems(sources);
        contentItemViewPager.refreshView();
        contentItemViewPager.scrollTo(baseModel);
        // Caption editing needs a non-null, editable post.
        contentItemViewPager.setAllowCaptionEdit(null != feedItem && feedItem.isEditable());
        contentItemViewPager.setEditEventListener(editListener);
        GuiUtil.show(context, contentItemViewPager);

        // Theater views are tracked only when opened for a feed post.
        if(feedItem != null) {
            AnalyticsService.INSTANCE.trackScreenView("TeamFeedTheater");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Looked up by the class's simple name; any other view type leaves the field null.
        View teamFeedItemView = CoreAppService.getInstance().getTUViewHelper().getView(TeamFeedItemView.class.getSimpleName(), getContext());
        if (teamFeedItemView instanceof TeamFeedItemView) {
            this.teamFeedItemView = (TeamFeedItemView) teamFeedItemView;
        } else {
            this.teamFeedItemView = null;
        }

        // Full, non-brief layout without its own toolbar, since the fragment supplies the action
        // bar menu.
        this.teamFeedItemView.setUseBriefMode(false);
        this.teamFeedItemView.doNotUseInternalToolbar();
        this.teamFeedItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return this.teamFeedItemView;
    }

    public void setFeedItem(TeamFeedItem feedItem) {
        this.data = feedItem;
        // A null post is never editable.
        this.editable = null != feedItem && feedItem.isEditable();
    }

    /**
     * Read by onViewCreated's deferred block and cleared in onDestroyView.
     */
    public void setFocusModel(ContentItemBaseModel focusModel) {
        this.focusModel = focusModel;
    }
}
