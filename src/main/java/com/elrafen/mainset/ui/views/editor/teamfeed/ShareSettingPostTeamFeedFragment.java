/*
 * A fragment for choosing who a team feed post is shared with: chosen location and roster groups,
 * public, or public plus connected social accounts. The constructor reads the last choices from
 * Pref. setTeamFeedItem supplies the post and, for a new post, default social selections. onResume
 * then applies either the remembered choices or the post's own values to the views. Every change
 * in the checkbox, the lists or the social accounts goes through onDoneSelectedSource, which
 * writes the settings into the item and notifies the listener. The social selection lives in the
 * static list from SocialSourceListView.getSelectedSources, which this class, that view and
 * SocialSourceManager all read and change.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseFragment;
import com.elrafen.mainset.ui.views.LocationRemovableListView;
import com.elrafen.mainset.ui.views.RosterRemovableListView;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.GoogleSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialProvider;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceListView;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.TwitterSource;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.TeamFeedGroupSelectorView;
import com.vn.daltenor.commons.Pref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareSettingPostTeamFeedFragment extends BaseFragment {
    /**
     * Identifiers for summary items, mapped to icons by ShareSettingViewItem; a social item whose
     * source matches none of the four social types keeps identifier 0 and is dropped by
     * collectFeedSettings.
     */
    public static final int SHARE_ROSTER = 1;
    public static final int SHARE_CLASS = 2;
    public static final int SHARE_LOCATION = 3;
    public static final int SHARE_PUBLIC= 4;
    public static final int SHARE_FACEBOOK = 5;
    public static final int SHARE_TWITTER = 6;
    public static final int SHARE_INSTAGRAM = 7;
    public static final int SHARE_GOOGLE = 8;
    private IShareSettingPostDone doneListener;
    private SocialSourceListView socialAccountListView;
    /**
     * Local snapshot of the social selection; when null or empty, refreshSelectSources
     * reinitializes the list view instead of restoring a selection into the static list.
     */
    private List<ISocialSource> selectedSources = null;

    /**
     * The post being edited, where id 0 means a new post; setViewsFromItem and
     * renderSummaryFeedSettings return early on null, while paths through isAddingNew read it
     * directly.
     */
    protected TeamFeedItem teamFeedItem = null;

    /**
     * These three hold the last saved public flag and id lists from Pref, used as defaults when
     * the post is new.
     */
    private boolean isPublic = false;
    private Integer[] locationIds = null;
    private Integer[] rosterGroupIds = null;

    protected CheckBox cbPublicShare;

    protected LocationRemovableListView locationRemovableListView;
    protected TeamFeedGroupSelectorView locationGroupSelectorView;
    protected RosterRemovableListView rosterRemovableListView;
    protected TeamFeedGroupSelectorView rosterGroupSelectorView;


    public ShareSettingPostTeamFeedFragment(){
        // Runs from the constructor, so preferences are read before attach; an override in a
        // subclass runs before that subclass's own field initializers.
        onDidInitial();
    }

    protected void onDidInitial() {
        Pref lastPref = Pref.getInstance();
        isPublic = lastPref.get("last.post.is.public", false);

        // Keys include the team user key, so each team user keeps their own remembered ids, stored
        // as a delimited string such as "3,7".
        String strLastRosterSelectionKey = "last.rosters.selection." + CacheDataManager.getTeamUserKey();
        String strLastLocationSelectionKey = "last.locations.selection." + CacheDataManager.getTeamUserKey();
        String strLastRosterIds = lastPref.get(strLastRosterSelectionKey, "");
        String strLastLocationIds = lastPref.get(strLastLocationSelectionKey, "");

        locationIds = toIds(strLastLocationIds, ",");
        rosterGroupIds = toIds(strLastRosterIds, ",");

        selectedSources = null;
        // Clears any social selection left from an earlier editor, so defaults come only from
        // loadDefaultSocialResources.
        SocialSourceManager.clearSelectResources();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is balanced by the unregister in onDetach, so events arrive only while
        // attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this flag, onCreateOptionsMenu is not called and the done action never appears.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setTitle(UIHelper.getResourceString(R.string.fm_share_feed_setting_title));
        // getFmResourceId lets subclasses supply another layout; with a null parent the root's XML
        // layout params are not applied.
        View view = LayoutInflater.from(getContext()).inflate(getFmResourceId(), null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the item or remembered values are reapplied each time the
        // fragment comes back to the foreground.
        setViewsFromItem();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // After a login change, the snapshot is updated only when the list has rows and something
        // is selected; otherwise the older snapshot, possibly null, is restored and drives the
        // checkbox.
        if (event.isMe("on.login.change")) {
            if (socialAccountListView != null
                    && !CollectionUtils.isEmpty(socialAccountListView.getItems())
                    && !CollectionUtils.isEmpty(SocialSourceListView.getSelectedSources())) {
                List<ISocialSource> sources = new ArrayList<>();

                if(!CollectionUtils.isEmpty((SocialSourceListView.getSelectedSources()))){
                    sources.addAll(SocialSourceListView.getSelectedSources());
                }

                selectedSources = sources;
            }

            refreshSelectSources();
            checkAndRefreshCbPublic(selectedSources);
        } else if (event.isMe("social.source.disconnected")) {
            // Takes a copy of the current static selection so the restore below writes back what
            // the list now holds; the checkbox is not touched here.
            selectedSources = new ArrayList<>(SocialSourceListView.getSelectedSources());
            refreshSelectSources();
        }
    }

    protected int getFmResourceId()
    {
        return CoreAppService.getMergedResourceId(R.layout.share_setting_feed_post_fm);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: setInitialState and setListenerListView use the views bound here.
        super.onViewCreated(view, savedInstanceState);
        bindSubViews(view);
        setInitialState();
        setListenerListView();
    }

    protected void bindSubViews(View view) {
        cbPublicShare = view.findViewById(R.id.cbPublicShare);

        socialAccountListView = view.findViewById(R.id.socialAccountListView);
        socialAccountListView.setOpenSettingAsActivity(true);
        locationRemovableListView = view.findViewById(R.id.locationListView);
        rosterRemovableListView = view.findViewById(R.id.rosterListView);

        rosterGroupSelectorView = (TeamFeedGroupSelectorView) view.findViewById(R.id.rosterGroupSelectorView);
        rosterGroupSelectorView.setTopLabel(UIHelper.getResourceString(R.string.label_roster_groups));
        rosterGroupSelectorView.setTextSelectAll(UIHelper.getResourceString(R.string.label_all_member_groups));
        locationGroupSelectorView = (TeamFeedGroupSelectorView) view.findViewById(R.id.locationGroupSelectorView);

        List<Location> locationsForTeam = LocalDataManager.getInstance().getLocationsForTeam();

        // Each selector is hidden when the team has no locations or no rosters.
        locationGroupSelectorView.setVisibility(CollectionUtils.isNotEmpty(locationsForTeam) ? View.VISIBLE : View.GONE);

        List<Roster> rosters = LocalDataManager.getInstance().getRosters();
        rosterGroupSelectorView.setVisibility(CollectionUtils.isNotEmpty(rosters) ? View.VISIBLE : View.GONE);

    }

    protected void setListenerListView() {
        // The selector's clickable view acts as the list's add-more trigger; each selection change
        // updates the selector summary and pushes the settings into the item at once.
        locationRemovableListView.setAddMoreView(locationGroupSelectorView.getClickableView());
        locationRemovableListView.setSelectionChanged(eventData -> {
            locationGroupSelectorView.setSummarySelected(eventData);
            onDoneSelectedSource();
        });
        rosterRemovableListView.setAddMoreView(rosterGroupSelectorView.getClickableView());
        rosterRemovableListView.setSelectionChanged(eventData -> {
            rosterGroupSelectorView.setSummarySelected(eventData);
            onDoneSelectedSource();
        });
    }

    private void loadDefaultSocialResources() {
        // Only new posts get default social selections; an existing post keeps what the views
        // restore from it.
        if(!isAddingNew())
        {
            return;
        }
        // This list ignores duplicate adds; it stays empty during the loop below, since selections
        // go to SocialSourceManager and not into this list.
        selectedSources = new ArrayList<ISocialSource>() {
            @Override
            public boolean add(ISocialSource socialSource) {
                if (selectedSources.contains(socialSource)) {
                    return false;
                }
                return super.add(socialSource);
            }
        };
        Pref pref = Pref.getInstance(getContext());
        List<ISocialSource> sources = SocialProvider.getSocialSources();
        if (sources != null) {
            for (ISocialSource source : sources) {
                boolean isOn;
                SocialAccount sourceAccount;
                String key = source.name() + "_SHARED";
                sourceAccount = source.getCurrentSocialAccount();
                isOn = sourceAccount != null;

                if(selectedSources != null && selectedSources.contains(source)) {
                    isOn = isOn && true;
                } else {
                    // Because the fresh list holds nothing, a source is switched on only when it
                    // has a current account and its "<name>_SHARED" flag in Pref is true; a source
                    // with an account but the flag false is removed from the selection.
                    isOn = isAddingNew() && pref.get(key, false) && isOn;
                }
                if (isOn) {
                    selectSocialSource(source);
                } else {
                    SocialSourceManager.removeSelectedSource(source);
                }
            }
        }
    }

    protected void setInitialState(){
        // Lists start empty; ids are applied later by onFirstTimeShow or setViewsFromItem on
        // resume.
        locationRemovableListView.setItems(new ArrayList<>());
        rosterRemovableListView.setItems(new ArrayList<>());

        socialAccountListView.initialize();
        // When the social list changes, rows are rebuilt and each row notified; if public is
        // already checked the settings are pushed, otherwise the checkbox follows the selection,
        // becoming checked when any source is selected.
        socialAccountListView.setListener(()->{
            socialAccountListView.clearViews();
            socialAccountListView.refreshView();
            int itemCount = socialAccountListView.getItemCount();
            for (int index = 0; index < itemCount; index++) {
                socialAccountListView.notifyDataChanged(index);
            }

            if (cbPublicShare.isChecked()) {
                onDoneSelectedSource();
            } else {
                checkAndRefreshCbPublic(SocialSourceListView.getSelectedSources());
            }
        });

        cbPublicShare.setOnCheckedChangeListener(publicCheckedListener);
        // Turning off state saving means the system does not restore the checkbox after
        // recreation; its state comes only from this code.
        cbPublicShare.setSaveEnabled(false);
        // The listener is already attached, so checking the box here also runs
        // onDoneSelectedSource through publicCheckedListener.
        boolean isChecked = SocialSourceListView.getSelectedSources().size() > 0;

        if(isChecked)
        {
            cbPublicShare.setChecked(true);
        }
    }

    CompoundButton.OnCheckedChangeListener publicCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(!isChecked)
            {
                // The listener is removed while the social selection is cleared, so any checkbox
                // change the clear causes does not re-enter this method.
                cbPublicShare.setOnCheckedChangeListener(null);
                socialAccountListView.clearSelectedSources();
                cbPublicShare.setOnCheckedChangeListener(this);
            }
            onDidChangedPublicToggle(buttonView);
            onDoneSelectedSource();
        }
    };

    protected void onFirstTimeShow(){
        // Despite its name the flag is true when the array holds at least one id; then the list is
        // narrowed to the remembered ids.
        boolean isEmpty = checkNotEmptyArrayIds(locationIds);
        if(isEmpty) {
            locationRemovableListView.setAllItemSelected(false);
            locationRemovableListView.setItemIds(Arrays.asList(locationIds));
        }

        isEmpty = checkNotEmptyArrayIds(rosterGroupIds);
        if(isEmpty) {
            rosterRemovableListView.setAllItemSelected(false);
            rosterRemovableListView.setItemIds(Arrays.asList(rosterGroupIds));
        }

        // Any selected social source forces public on; otherwise the remembered public flag is
        // used.
        if (SocialSourceListView.getSelectedSources().size() > 0) {
            cbPublicShare.setChecked(true);
        } else {
            cbPublicShare.setChecked(isPublic);
        }
    }

    protected void setViewsFromItem(){
        if(this.teamFeedItem == null){
            return;
        }

        if(isAddingNew()){
            onFirstTimeShow();
        }else{
            // For a saved post, null or empty id arrays leave the lists as they are, and the
            // checkbox follows the post's own public flag.
            Integer[] itemLocationIds = teamFeedItem.getLocationIds();
            Integer[] itemRosterGroupIds = teamFeedItem.getRosterGroupIds();

            cbPublicShare.setChecked(teamFeedItem.isPublic());

            if(itemLocationIds != null && itemLocationIds.length > 0) {
                locationRemovableListView.setAllItemSelected(false);
                locationRemovableListView.setItemIds(Arrays.asList(itemLocationIds));
            }

            if(itemRosterGroupIds != null && itemRosterGroupIds.length > 0) {
                rosterRemovableListView.setAllItemSelected(false);
                rosterRemovableListView.setItemIds(Arrays.asList(itemRosterGroupIds));
            }
        }
        refreshSelectSources();
    }
    
    private void checkAndRefreshCbPublic(List listSelectedSources) {
        boolean isChecked = CollectionUtils.isNotEmpty(listSelectedSources);
        // The listener is removed so setChecked does not run publicCheckedListener, which would
        // clear the social selection on uncheck; the toggle and done handling then run once
        // explicitly.
        cbPublicShare.setOnCheckedChangeListener(null);
        cbPublicShare.setChecked(isChecked);
        onDidChangedPublicToggle(cbPublicShare);
        cbPublicShare.setOnCheckedChangeListener(publicCheckedListener);
        onDoneSelectedSource();
    }

    private void refreshSelectSources() {
        if (!(selectedSources == null || selectedSources.size() <= 0)) {
            // A non-empty snapshot replaces the shared static selection in place so the list view
            // and SocialSourceManager see the same sources.
            SocialSourceListView.getSelectedSources().clear();
            SocialSourceListView.getSelectedSources().addAll(selectedSources);
            socialAccountListView.refreshView();
         } else {
            socialAccountListView.initialize();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_menu_done){
            onDoneSetting();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            MenuInflater mi = inflater;
            mi.inflate(R.menu.done_menu, menu);
        }
    }

    protected void onDoneSetting(){
        onDoneSelectedSource();
    }

    protected void onDoneSelectedSource()
    {
        // Every path ends here: the static selection is copied, the checkbox and selector ids are
        // written into the item, and the listener receives the same item instance.
        selectedSources = new ArrayList<>(SocialSourceListView.getSelectedSources());
        bindSettingToFeed();
        if(doneListener != null){
            doneListener.onDoneSetting(teamFeedItem);
        }
    }

    private boolean selectSocialSource(ISocialSource source) {
        // Sources that SocialSourceManager rejects are never selected, and false is returned.
        if (SocialSourceManager.isValidSocialSource(source)) {
            return SocialSourceManager.selectSocialSource(getContext(), source);
        }
        return false;
    }

    protected boolean isAddingNew(){
        // bindSettingToFeed sets the id to -1 for a new post, so after the first settings change
        // this returns false for the same item; a later resume then reads the ids stored on the
        // item.
        return this.teamFeedItem.getId() == 0;
    }

    public void setTeamFeedItem(TeamFeedItem teamFeedItem) {
        this.teamFeedItem = teamFeedItem;
        // Calls isAddingNew at once, so the item must not be null.
        loadDefaultSocialResources();
    }

    public void setListener(IShareSettingPostDone doneListener) {
        this.doneListener = doneListener;
    }


    protected boolean isLastPublic(){
        return isPublic;
    }
    protected Integer[] getLastLocationIds()
    {
        return locationIds;
    }
    protected Integer[] getLastRosterGroupIds()
    {
        return rosterGroupIds;
    }

    private Integer[] toIds(String strIds, String delimiter) {
        // Null or empty input gives null rather than an empty array.
        if(TextUtils.isEmpty(strIds))
        {
            return null;
        }

        String[] arrStrings = strIds.split(delimiter);
        List<Integer> ids = new ArrayList<>();

        for (String strId : arrStrings) {
            try{
                int id = Integer.parseInt(strId, 10);
                ids.add(Integer.valueOf(id));
            }catch(Exception ex){}
        }

        return ids.toArray(new Integer[0]);
    }

    protected boolean checkNotEmptyArrayIds(Integer[] arr)
    {
        if(arr != null && arr.length > 0)
        {
            return true;
        }
        return false;
    }


    protected void bindSettingToFeed()
    {
        boolean isPublic = cbPublicShare.isChecked();
        // A missing selector or an empty selection both give null ids.
        List<Integer> lsLocationIds = locationGroupSelectorView == null ? null : locationGroupSelectorView.getSelectedItemIds();
        Integer[] arrLocationIds = CollectionUtils.isNotEmpty(lsLocationIds) ? lsLocationIds.toArray(new Integer[0]) : null;

        List<Integer> lsRosterGroupIds = rosterGroupSelectorView == null ? null : rosterGroupSelectorView.getSelectedItemIds();
        Integer[] arrRosterGroupIds = CollectionUtils.isNotEmpty(lsRosterGroupIds) ? lsRosterGroupIds.toArray(new Integer[0]) : null;

        if(isAddingNew())
        {
            // Marks a new post as bound, which changes what isAddingNew reports from then on.
            this.teamFeedItem.setId(-1);
        }
        // When public is checked, the location and roster ids are cleared, so a public post
        // carries no group restriction.
        teamFeedItem.setLocationIds(isPublic ? null : arrLocationIds);
        teamFeedItem.setRosterGroupIds(isPublic ? null : arrRosterGroupIds);
        teamFeedItem.setPublic(isPublic);
    }

    protected List<ShareSettingViewItem> collectFeedSettings()
    {
        TeamFeedItem item = this.teamFeedItem;
        List<ShareSettingViewItem> lsItems = new ArrayList<>();
        // A new post shows the remembered preference values, while a saved post shows its own
        // values.
        Integer[] locationIds = isAddingNew() ? getLastLocationIds() : item.getLocationIds();
        Integer[] rosterGroupIds =  isAddingNew() ? getLastRosterGroupIds() : item.getRosterGroupIds();

        boolean isPublic = false;
        if(isAddingNew())
        {
            // A new post counts as public when public was last chosen or any social source is
            // selected.
            isPublic = isLastPublic() || SocialSourceManager.isSelectedSocialSourcesNonEmpty();
        }else{
            isPublic = item.isPublic();
        }

        // The roster and location chips come first and show "All" when public, since they get null
        // ids; the public icon and one icon per social source follow.
        lsItems.add(new CollectionSettingViewItem(ShareSettingPostTeamFeedFragment.SHARE_ROSTER, isPublic ? null : rosterGroupIds));
        lsItems.add(new CollectionSettingViewItem(ShareSettingPostTeamFeedFragment.SHARE_LOCATION, isPublic ? null : locationIds));

        if(isPublic)
        {
            lsItems.add(new ShareSettingViewItem(ShareSettingPostTeamFeedFragment.SHARE_PUBLIC));

            List<ISocialSource> spSources = SocialSourceListView.getSelectedSources();
            for (ISocialSource selectedSource : spSources) {
                if(selectedSource instanceof GoogleSource) {
                    // Google items are left out when BPI is disabled overall or for the current
                    // team alias.
                    if (!BPIDataManager.isBPIEnabled()
                            || OnDeckConfiguration.isTeamBPIDisabled(CacheDataManager.getCurrentLoggedInTeamAlias())){
                        continue;
                    }
                }
                ShareSettingViewItem item2 = new ShareSettingViewItem(selectedSource);
                // Sources with identifier 0 match no known type and get no icon.
                if (item2.getIdentifier() > 0) {
                    lsItems.add(item2);
                }
            }
        }
        return lsItems;
    }

    public void renderSummaryFeedSettings(Context context, ViewGroup pnBoard)
    {
        if(this.teamFeedItem == null){
            return;
        }

        // The panel is emptied first, so repeated calls do not stack summary views.
        pnBoard.removeAllViews();
        List<ShareSettingViewItem> items = collectFeedSettings();

        if(CollectionUtils.isNotEmpty(items)){
            for (ShareSettingViewItem item : items) {

                View view = item.getSettingView(context);
                if(view == null)
                {
                    continue;
                }
                pnBoard.addView(view);
            }
        }
    }

    protected void onDidChangedPublicToggle(CompoundButton buttonView) {
        // While public is checked both group selectors are disabled, matching the null ids written
        // by bindSettingToFeed.
        locationGroupSelectorView.setDisable(buttonView.isChecked());
        rosterGroupSelectorView.setDisable(buttonView.isChecked());
    }

    /**
     * Summary entry keyed by a SHARE_ constant; the base form draws an 18dp icon with a 5dp left
     * margin.
     */
    public class ShareSettingViewItem {
        String title = "";
        int identifier = 0;
        public ShareSettingViewItem(int id)
        {
            identifier = id;
        }
        public ShareSettingViewItem(int id, String title) {
            this.title = title;
            this.identifier = id;
        }
        public ShareSettingViewItem(ISocialSource selectedSource)
        {
            // A source of another type keeps identifier 0.
            if(selectedSource instanceof FacebookSource)
            {
                this.identifier = SHARE_FACEBOOK;
            }else if(selectedSource instanceof InstagramSource){
                this.identifier = SHARE_INSTAGRAM;
            }else if(selectedSource instanceof TwitterSource){
                this.identifier = SHARE_TWITTER;
            }else if(selectedSource instanceof GoogleSource){
                this.identifier = SHARE_GOOGLE;
            }
        }

        protected View getSettingView(Context context)
        {
            ImageView iv = new ImageView(context);

            iv.setImageDrawable(UIHelper.getDrawable(getSettingResourceId()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(18), (int)UIHelper.dpToPixel(18));
            lp.leftMargin = (int)UIHelper.dpToPixel(5);
            iv.setLayoutParams(lp);
            return iv;
        }
        protected int getSettingResourceId()
        {
            // Identifiers without an icon, such as SHARE_ROSTER in the base class, give 0.
            switch(identifier){
                case SHARE_PUBLIC:
                    return R.drawable.ic_public_blue;
                case SHARE_GOOGLE:
                    return R.drawable.icn_google;
                case SHARE_FACEBOOK:
                    return com.facebook.R.drawable.com_facebook_favicon_blue;
                case SHARE_INSTAGRAM:
                    return R.drawable.icn_instagram;
                case SHARE_TWITTER:
                    return R.drawable.ic_twitter_blue;
            }
            return 0;
        }
        public int getIdentifier()
        {
            return identifier;
        }
    }
    /**
     * A summary chip for a group setting, showing a 25dp icon next to a count or label.
     */
    public class CollectionSettingViewItem extends ShareSettingViewItem
    {
        Integer[] selectedItems;
        int iconResource;
        public CollectionSettingViewItem(int id, Integer[] lsItems)
        {
            // The chip text is "All" for null or no ids, otherwise the count: [3, 7] gives "2".
            super(id, lsItems  == null || lsItems.length == 0 ?  "All" : lsItems.length + "");
            this.selectedItems = lsItems;
        }

        public CollectionSettingViewItem(int id, String title, int drawableResId) {
            super(id, title);
            iconResource = drawableResId;
        }

        @Override
        protected View getSettingView(Context context)
        {
            ODTextView tv = new ODTextView(context);
            tv.setBackground(UIHelper.getDrawable(R.drawable.rounded_rectangle_ultimate_gray_bg_2));
            tv.setText(title);
            tv.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
            int spacing = (int)UIHelper.dpToPixel(1);
            Drawable d = UIHelper.getDrawable(getSettingResourceId());
            d.setBounds(0, 0, getIconSizeInPixel(), getIconSizeInPixel());
            tv.setPadding((int)UIHelper.dpToPixel(5), spacing, (int)UIHelper.dpToPixel(8), spacing);
            tv.setCompoundDrawables(d, null, null, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int)UIHelper.dpToPixel(5);
            tv.setLayoutParams(lp);
            tv.setCompoundDrawablePadding(getIconToTextSpace());

            return tv;
        }

        @Override
        protected int getSettingResourceId()
        {
            // An explicit icon from the three-argument constructor overrides the identifier
            // mapping; the two-argument constructor leaves it 0.
            if(this.iconResource != 0)
            {
                return this.iconResource;
            }

            if(getIdentifier() == SHARE_LOCATION)
            {
                return R.drawable.ic_location2;
            }
            if(getIdentifier() == SHARE_ROSTER)
            {
                return R.drawable.ic_member_group;
            }
            return super.getSettingResourceId();
        }

        protected int getIconSizeInPixel()
        {
            return (int)UIHelper.dpToPixel(25);
        }

        protected int getIconToTextSpace(){
            return 0;
        }
    }
    public interface IShareSettingPostDone
    {
        void onDoneSetting(TeamFeedItem teamFeedItem);
    }
}
