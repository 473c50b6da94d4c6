/*
 * Lets the user choose which Facebook target a connected social account shares to.
 * initViewContainer builds the layout and fills a list with the account's shareable targets, and
 * bindData reads the currently chosen target and switches between the list and a "no pages"
 * indicator. A row click goes to select, which checks publish permission and then submits the
 * token through SocialSourceManager. On completion it records the choice, posts
 * NOTIFY_LOGIN_CHANGE with the source name on EventBus, and refreshes the list and menu.
 * selectedTarget is shared between the fragment and the row holders that draw the check mark, and
 * back is blocked while it is unset.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.DividerItemDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class FacebookSettingFragment extends SocialSettingsFragment {
    /**
     * Event name posted after a target is submitted, with the social source name as extra data.
     */
    public static final String NOTIFY_LOGIN_CHANGE = "on.login.change";
    /**
     * Boolean argument read in select and passed through to submitSocialToken; false when missing.
     */
    public static final String ADD_TO_SELECTED_SOURCES = "add.to.selected.sources";
    public static final String SOCIAL_SOURCE_NAME = "social.source.name";

    ViewGroup noPagesIndicatorView;
    ViewGroup viewContainer;
    SimplePageListView pageModernListView;
    SimplePageListView groupModernListView;
    /**
     * Set in bindData from the account and again after a submission completes; rows compare it by
     * id.
     */
    SocialAccount.SharingTarget selectedTarget = null;

    @Override
    protected View initViewContainer() {
        // Returns no view when there is no source or no current account.
        SocialAccount socialAccount = socialSource == null ? null : socialSource.getCurrentSocialAccount();
        if(socialAccount == null){
            return null;
        }

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.facebook_setting_view, null);

        // Every row click routes to select.
        ListView.OnItemClicked<SocialAccount.SharingTarget> onListViewItemClicked = (view, item) -> {
            select(item);
            return false;
        };

        LinearLayout listViewContainer = rootView.findViewById(R.id.pageListViewContainer);
        noPagesIndicatorView = rootView.findViewById(R.id.noPagesIndicatorView1);
        viewContainer = rootView.findViewById(R.id.container);

        View groupViewInfo = rootView.findViewById(R.id.fbGroupViewInfo);
        // HAS_SHOW_FB_GROUP_INFO is a false constant, so the group info block stays hidden.
        groupViewInfo.setVisibility(HAS_SHOW_FB_GROUP_INFO ? View.VISIBLE : View.GONE);

        pageModernListView = new SimplePageListView(getContext());
        pageModernListView.addItemDecoration(new DividerItemDecoration(getContext()));

        // The list shows getShareableTargets, while bindData and handleBackPressed test
        // getSharingTargets and getExtraSharingTargets.
        ArrayList<SocialAccount.SharingTarget> sharingTargets = new ArrayList<>(socialAccount.getShareableTargets());
        pageModernListView.setItems(sharingTargets);
        pageModernListView.setOnItemClicked(onListViewItemClicked);
        listViewContainer.addView(pageModernListView);

        return rootView;
    }

    @Override
    protected void bindData() {
        super.bindData();

        SocialAccount socialAccount = this.socialSource == null ? null : this.socialSource.getCurrentSocialAccount();
        // True when either target list is non-empty; CollectionUtils.isEmpty treats null as empty.
        boolean hasAnyTarget = socialAccount != null
                && (!CollectionUtils.isEmpty(socialAccount.getSharingTargets())
                || !CollectionUtils.isEmpty(socialAccount.getExtraSharingTargets()));
        LogUtils.d("ON BIND DATA: " + (socialAccount == null ? "null" : socialAccount.getSharingTarget()));
        this.selectedTarget = socialAccount == null ? null : socialAccount.getSharingTarget();

        // Exactly one of the indicator and the list container is visible.
        noPagesIndicatorView.setVisibility(hasAnyTarget ? View.GONE : View.VISIBLE);
        viewContainer.setVisibility(!hasAnyTarget ? View.GONE : View.VISIBLE);

        View learnMoreTextView = noPagesIndicatorView.findViewById(R.id.noPageLearnMoreTextView1);

        // The URL is read once at bind time and captured by the click listener.
        String url = this.socialSource.learnMoreUrl();
        learnMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("Open " + url);
                UIHelper.openWebLink(getContext(), url);
            }
        });

        learnMoreTextView.setVisibility(View.GONE);
    }

    protected void select(SocialAccount.SharingTarget item) {
        LogUtils.d("ON LIST VIEW CLICK......: " + this.selectedTarget + " | " + item);
        // Compared by id, like the row check mark. Clicking the current target again does nothing.
        if(this.selectedTarget != null && item.getId() != null && item.getId().equals(this.selectedTarget.getId())){
            return;
        }

        // Without publish permission a dialog with only an OK action, whose Runnable is empty, is
        // shown and nothing is submitted, so the selection stays as it was.
        if(!socialSource.hasPublishPermission(item)){
            UIUtil.askAndExecute(getContext(), "You can't share your post to this page. You must have Admin or Editor Role on this page to be able to post to it.",
                    getResources().getString(R.string.label_ok), null, null, new Runnable() {
                @Override
                public void run() {

                }
            }, null, null, null, null, null, "Publishing privileges");
            return;
        }

        boolean addToSelectedSources = getArguments() != null && getArguments().getBoolean(ADD_TO_SELECTED_SOURCES, false);
        // The selection, the broadcast and the refresh happen only inside the completion callback
        // passed to submitSocialToken.
        SocialSourceManager.submitSocialToken(getContext(), socialSource, item, addToSelectedSources, ()->{
            this.selectedTarget = item;
            MessageEvent messageEvent = new MessageEvent(NOTIFY_LOGIN_CHANGE);
            messageEvent.setExtraData(socialSource.name());
            EventBus.getDefault().post(messageEvent);
            this.selectedTarget = item;
            refreshView();
        });
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true consumes back while no target is chosen but the account has sharing
        // targets; extra sharing targets are not checked here.
        if(this.selectedTarget == null && this.socialSource.getCurrentSocialAccount() != null
                && !CollectionUtils.isEmpty(this.socialSource.getCurrentSocialAccount().getSharingTargets())) {
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), "Missing sharing target! Please select at least one page or group to share?", null);
            return true;
        }
        return super.handleBackPressed();
    }

    private void refreshView(){
        // Rebinding rows moves the check mark; invalidating the menu lets the activity rebuild its
        // options.
        this.pageModernListView.refreshView();
        getActivity().invalidateOptionsMenu();
    }

    private static final boolean HAS_SHOW_FB_GROUP_INFO = false;

    /**
     * Inner class so its row holders can read the fragment's selectedTarget.
     */
    private class SimplePageListView extends ModernListView<SocialAccount.SharingTarget> {
        private boolean isGroupMode = false;
        public SimplePageListView(Context context) {
            super(context);
        }

        public SimplePageListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setItems(Collection<SocialAccount.SharingTarget> items) {
            super.setItems(items);
            // Rechecks emptiness after every item change, so the empty text appears or disappears
            // with the data.
            checkEmptyResult();
        }

        @Override
        protected boolean showEmptyView() {
            return true;
        }

        @Override
        protected void setupEmptyView(View view) {
            // The empty message gets 10dp padding and a 32dp minimum height, and its wording
            // follows group mode.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                TextViewCompat.setTextAppearance(textView, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
                textView.setTypeface(UIHelper.defaultAppRegularFont, Typeface.BOLD);
                int padding = (int) UIHelper.dpToPixel(10);
                textView.setPadding(padding, padding, padding, padding);
                textView.setMinHeight((int) UIHelper.dpToPixel(32));
                textView.setText(isGroupMode() ? "No Groups to show!" : "No Pages to show!");
            }
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return new SimpleViewHolder<SocialAccount.SharingTarget>(getContext(), R.layout.page_list_item) {
                @Override
                public void init(SocialAccount.SharingTarget itemData) {
                    TextView titleLabel = itemView.findViewById(R.id.text);
                    ImageView imageView = itemView.findViewById(R.id.pageImageView);
                    titleLabel.setText(itemData.getName());

                    // A row is selected only when both ids are present and equal; rows with a null
                    // id are never marked.
                    boolean selected = itemData.getId() != null && FacebookSettingFragment.this.selectedTarget != null
                            && itemData.getId().equals(FacebookSettingFragment.this.selectedTarget.getId());
                    ImageView selectedIndicator = itemView.findViewById(R.id.imageView);
                    if(selected) {
                        selectedIndicator.setImageResource(R.drawable.checked_green);
                        selectedIndicator.setVisibility(View.VISIBLE);
                    }else{
                        // INVISIBLE rather than GONE keeps the indicator's space, so titles line
                        // up across rows.
                        selectedIndicator.setVisibility(View.INVISIBLE);
                    }

                    CoreAppService.getInstance().getImageLoader().load(imageView, itemData.getAvatarUrl(), 0, null);
                    // Selected rows also get a blue title; the rest stay black.
                    titleLabel.setTextColor(ContextCompat.getColor(SimplePageListView.this.getContext(), selected ? R.color.blue_ocean : R.color.primary_black));
                }
            };
        }

        public boolean isGroupMode() {
            return isGroupMode;
        }

        /**
         * Refreshes so the empty-view text switches between groups and pages.
         */
        public void setGroupMode(boolean groupMode) {
            this.isGroupMode = groupMode;
            refreshView();
        }
    }
}
