/*
 * Edits a team feed post, whether a new one, an existing one, or only its photo and video
 * attachments in a nested media mode that hands its result back through a save handler. The post's
 * content items are grouped and rendered as editable views in attachmentList, and the floating
 * actions built from SourceRegistry add new items. Before the list is rebuilt or the post is
 * saved, every view's edits are flushed back into the model. Saving runs a Task that prepares each
 * item through its content source, then creates or updates the post through ITeamFeedService and
 * announces it on EventBus. For public posts it also shares to the selected social sources, then
 * reports sharing errors, hands off to the Instagram step and leaves the screen. The selected
 * social sources live in a class-level list on SocialSourceListView; this fragment snapshots that
 * list in onPause and on login changes, and restores it in onViewCreated.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.IdObject;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory;
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.content.IViewportHeightAwareView;
import com.elrafen.mainset.ui.views.content.MediaGridContentItemView;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.GoogleSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramMediaPicker;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialProvider;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceListView;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.IContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.PhotoContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.StickerContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.TeamFeedContentTypeGroup;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.TextNoteContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.VoiceNoteContentItemSource;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ResponseCode;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.services.IBusinessPublisherIntegrationService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The body comes from getFloatContentView, and the floating add button and its per-source actions
 * come from primaryFloatAction and floatActionItems, which resetFloatActions rebuilds whenever
 * updateView runs.
 */
public class EditTeamFeedFragment extends FloatingActionRealFragment {
    /**
     * EventBus event name posted with the saved item as extra data right after createPost returns;
     * edits post "TEAMFEED_ITEM_UPDATED" instead.
     */
    public static final String TEAMFEED_ITEM_CREATED = "TEAMFEED_ITEM_CREATED";

    /**
     * The post being edited; an id of zero or below marks it as new. updateUI replaces it with the
     * item returned by the server once a save completes.
     */
    TeamFeedItem teamFeedItem = null;

    private AvatarImageGroupView myAvatarView;
    private TextView fullnameTextView;

    private EditText descriptionEditText;

    /**
     * Holds one child view per ContentItemGroup, tagged with that group under
     * R.id.attached_object; updateAttachmentList removes and recreates all of them, so unflushed
     * edits in the old views are lost unless updateModelFromViews runs first.
     */
    LinearLayout attachmentList;

    private CheckBox chkSendNotification;
    private ImageButton accountSettingButton;

    protected View containerShareSetting;
    protected LinearLayout ltSettingSummary;


    private View attachmentsGuide;
    private SocialSourceListView socialAccountListView;

    /**
     * Suffix appended to a social source's name to form the preference key that remembers whether
     * that source was shared to on the last new post, e.g. a source named "Facebook" uses
     * "Facebook_SHARED".
     */
    public static final String SHARED = "_SHARED";
    public static final String IS_LINKED = "IsLinked";
    public static final String IS_PUBLIC = "IsPublic";

    /**
     * Argument key; when true the fragment shows only the share-to block, offers no floating
     * actions and titles the save item as Share.
     */
    public static final String FORCE_SHARE_MODE = "force_share_mode";

    /**
     * Returns false when the fragment was created without an arguments bundle, so the default
     * constructor path never enters force share mode.
     */
    private boolean isForceShareFeedMode() {

        if (getArguments() == null)
            return false;
        return getArguments().getBoolean(FORCE_SHARE_MODE);
    }

    /**
     * Preference written after each new post with the saved item's public flag.
     */
    public static final String LAST_POST_IS_PUBLIC = "last.post.is.public";
    /**
     * Prefix completed with the team user key; the value is the saved roster group ids joined with
     * commas, e.g. ids 3 and 7 are stored as "3,7", and an empty string when there are none.
     */
    public static final String LAST_ROSTERS_SELECTION = "last.rosters.selection.";
    /**
     * Same scheme as the roster key, for the saved item's location ids.
     */
    public static final String LAST_LOCATIONS_SELECTION = "last.locations.selection.";

    /**
     * Snapshot of the social selection taken in onPause and on a login change event; onViewCreated
     * copies it back into the shared selection and then sets this field to null so it is applied
     * once.
     */
    private List<ISocialSource> selectedSources = null;
    /**
     * Child fragment holding the post's sharing settings; created in onCreate, placed into
     * llSourceShareView by setShareView, and its change callback re-renders the summary in
     * ltSettingSummary.
     */
    private ShareSettingPostTeamFeedFragment feedSettingFragment;

    /**
     * Height available to content views, measured once after layout; it stays 0 until then, and
     * views only receive it when it is above 0.
     */
    private int viewportMaxHeight = 0;
    /**
     * Media-only editing: hides avatar, sharing and notification blocks, offers only media sources
     * and shows only media items, each in its own group.
     */
    private boolean editMediaMode = false;

    /**
     * Drives the title, the save item's label, which service call is made and whether sharing
     * preferences are remembered.
     */
    protected boolean isAddingNew() {

        return teamFeedItem.getId() <= 0;
    }

    /**
     * Starts with an empty TeamFeedItem; whether it counts as new depends on the id that new item
     * reports.
     */
    public EditTeamFeedFragment() {
        teamFeedItem = new TeamFeedItem();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * Same as the three-argument form with no item to scroll to.
     */
    public EditTeamFeedFragment(TeamFeedItem originalTeamFeedItem, boolean editMediaMode) {
        this(originalTeamFeedItem, editMediaMode, null);
    }

    /**
     * Item scrolled into view after each updateView; set when the fragment is opened from a media
     * tap so the tapped item is brought on screen.
     */
    private ContentItemBaseModel focusRequestedModel;

    /**
     * Works on the result of dolly() while keeping the original reference, so the fields and the
     * list are edited through teamFeedItem.
     */
    public EditTeamFeedFragment(TeamFeedItem originalTeamFeedItem, boolean editMediaMode, ContentItemBaseModel focusRequestedModel) {
        this.editMediaMode = editMediaMode;
        this.originalTeamFeedItem = originalTeamFeedItem;
        this.teamFeedItem = originalTeamFeedItem.dolly();
        this.focusRequestedModel = focusRequestedModel;
    }

    TeamFeedItem originalTeamFeedItem = null;

    /**
     * With a save handler only the attachment views are flushed; otherwise description, title and
     * notification flag are written too, which lets onViewCreated restore the description when the
     * view is recreated.
     */
    @Override
    public void onDestroyView() {
        if(saveHandler != null)

        updateModelFromViews();
        else
            updateTeamFeedItemFromUi();

        super.onDestroyView();
    }

    /**
     * Description is trimmed, e.g. "  hello " becomes "hello", and the title is always set to an
     * empty string; attachment edits are then flushed as well.
     */
    private void updateTeamFeedItemFromUi(){
        this.teamFeedItem.setDescription(descriptionEditText.getText().toString().trim());
        this.teamFeedItem.setTitle("");
        this.teamFeedItem.setSendNotification(chkSendNotification.isChecked());

        updateModelFromViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 is the request code the account settings button passes to showEditAccountView, so a
        // successful account edit reloads the name and avatar.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                initAccountInfo();
            }
        }
    }

    /**
     * For a new post the header shows the current user and avatar editing is allowed. For an
     * existing post it shows the poster, and the settings button and avatar editing are enabled
     * only when the poster's id equals the current account's id. A missing account or poster gives
     * an empty name and id 0.
     */
    private void initAccountInfo() {
        User user = CacheDataManager.getCurrentUser();
        Account accountInfo = user.getAccount();
        String fullname = accountInfo == null ? "" : accountInfo.getFullName();
        int accountId = accountInfo == null ? 0 : accountInfo.getId();
        boolean allowEditAvatar = false;
        if (!isAddingNew()) {
            // edit post
            AccountInfo postedBy = teamFeedItem.getPostedBy();
            fullname = postedBy == null ? "" : postedBy.getFullName();
            accountId = postedBy == null ? 0 : postedBy.getId();
            if (accountInfo == null || accountId != accountInfo.getId()) {
                accountSettingButton.setVisibility(View.GONE);
                allowEditAvatar = false;
            } else {
                accountSettingButton.setVisibility(View.VISIBLE);
                allowEditAvatar = true;
            }
        } else {
            allowEditAvatar = true;
        }

        // The same pixel size is used for width and height of the avatar URL.
        int size = getResources().getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size);
        final int finalAccountId = accountId;
        myAvatarView.setRelatedId(finalAccountId);
        // Binds every avatar operation to the resolved account id; after an upload the provider
        // returns the freshly built URL rather than anything from the upload call.
        myAvatarView.setAvatarProvider(new AvatarImageGroupView.IAvatarProvider() {
            @Override
            public String avatarUrl() {
                return AvatarImageGroupView.getAvatarUrlById(size, size, finalAccountId);
            }

            @Override
            public void removeAvatar() {
                ServiceFactory.get(IMediaService.class).deleteAccountAvatar(finalAccountId);
            }

            @Override
            public String uploadAvatar(File localFile) {

                ServiceFactory.get(IMediaService.class).uploadAccountAvatar(finalAccountId, localFile);
                return avatarUrl();
            }

            @Override
            public Uri originalBitmap() {
                return null;
            }
        });

        myAvatarView.setEditModeFireWhenClickOnAvatar(allowEditAvatar);
        myAvatarView.setEditMode(allowEditAvatar);
        fullnameTextView.setText(fullname);
    }

    private MenuItem saveMenuItem = null;

    /**
     * Does nothing until onCreateOptionsMenu has found the save item. With a save handler the item
     * is always enabled; otherwise allowSavePost decides.
     */
    private void updateSaveMenu() {

        if (saveMenuItem == null)
            return;

        boolean showSaveButton = saveHandler != null;

        if (saveHandler == null) {
        // without a save handler, a post needs a description or attachments
            showSaveButton = allowSavePost();
        }

        saveMenuItem.setEnabled(showSaveButton);
    }

    /**
     * False only when the description is empty and there is no visible attachment, e.g. empty text
     * with one rendered attachment still allows saving, while empty text with the guide shown does
     * not.
     */
    private boolean allowSavePost() {
        return !(TextUtils.isEmpty(descriptionEditText.getText())
                && (attachmentList.getChildCount() == 0 || attachmentList.getVisibility() == View.GONE));
    }

    private TextView guideInfoTextView = null;
    /**
     * Inflates the editor body, binds its views, hides the sharing widgets in media mode and
     * installs the settings child fragment; feedSettingFragment must already exist from onCreate.
     */
    @Override
    protected View getFloatContentView(View rootView) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.edit_team_feed_view, null, false);
        guideInfoTextView = view.findViewById(R.id.attachmentsGuideInfo);
        // Builds the guide text with the green plus drawable inlined into it.
        Spannable attachmentsGuideText = CommonUtil.getImageSpannableText(UIHelper.getResourceString(R.string.message_attachment_guide), true, R.drawable.circle_plus_fill_green);
        guideInfoTextView.setText(attachmentsGuideText);

        containerShareSetting = view.findViewById(R.id.containerShareSetting);
        chkSendNotification = (CheckBox) view.findViewById(R.id.chkSendNotification);
        socialAccountListView = (SocialSourceListView) view.findViewById(R.id.socialAccountListView);

        socialAccountListView.setVisibility(editMediaMode ? View.GONE : View.VISIBLE);
        containerShareSetting.setVisibility(editMediaMode ? View.GONE : View.VISIBLE);
        chkSendNotification.setVisibility(editMediaMode ? View.GONE : View.VISIBLE);

        accountSettingButton = view.findViewById(R.id.setting_account);
        // Opens the account editor with request code 102; nothing happens when the current user
        // has no account.
        accountSettingButton.setOnClickListener(v -> {
            User user = CacheDataManager.getCurrentUser();
            Account accountInfo = user.getAccount();
            if (accountInfo == null)
                return;
            getMainActivity().showEditAccountView(102, accountInfo, Constants.ACCOUNT_TABS.ACCOUNT_INFO);
        });

        myAvatarView = (AvatarImageGroupView) view.findViewById(R.id.tfMyAvatarView);
        fullnameTextView = (TextView) view.findViewById(R.id.myFullNameTextView);

        descriptionEditText = (EditText) view.findViewById(R.id.tfDescriptionEditText);
        // Stops an enclosing ScrollView from taking the gesture so the text field can scroll its
        // own content; returning false leaves normal EditText touch handling in place.
        descriptionEditText.setOnTouchListener((v, event) -> {
            if(getView() != null && getView() instanceof ScrollView)
                ((ScrollView)getView()).requestDisallowInterceptTouchEvent(true);
            return false;
        });

        attachmentList = (LinearLayout) view.findViewById(R.id.attachments);
        attachmentsGuide = view.findViewById(R.id.attachmentsGuide);
        ltSettingSummary = view.findViewById(R.id.ltSettingSummary);

        setShareView(view);

        UIUtil.setupFocusLostKeyboardHandler(getView());

        return view;
    }

    /**
     * Selects a source only when the list view accepts it as valid, and returns whether the list
     * reported the selection; false when the list view does not exist.
     */
    private boolean selectSocialSource(ISocialSource socialSource) {
        if (socialAccountListView == null)
            return false;

        boolean isValid = socialAccountListView.isValid(socialSource);
        if (isValid) {
            boolean selected = socialAccountListView.select(socialSource);
            LogUtil.d("Select " + socialSource + " to sharing..." + selected);
            return selected;
        }

        return false;
    }

    /**
     * Needs the fragment view, so it runs from onViewCreated. It hides everything except the
     * share-to block, renames the screen and invalidates the options menu so the save item is
     * re-titled Share.
     */
    private void initForceShareMode() {
        containerShareSetting.setVisibility(View.GONE);
        chkSendNotification.setVisibility(View.GONE);
        getView().findViewById(R.id.tfShareToBlock).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.tfAvatarBlock).setVisibility(View.GONE);
        getView().findViewById(R.id.tfAttachmentHeaderBlock).setVisibility(View.GONE);
        getView().findViewById(R.id.attachmentsContainer).setVisibility(View.GONE);
        setTitle("Share post");
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View navBar = view.findViewById(R.id.modelDetail_navbar);
        if (navBar != null)
            navBar.setVisibility(View.GONE);

        // Runs before the sharing setup because it only needs the header views.
        initAccountInfo();

        if ((teamFeedItem != null) && !editMediaMode) {

            // The settings summary and description are filled from the model each time the view is
            // created, including after onDestroyView wrote them back.
            feedSettingFragment.renderSummaryFeedSettings(getContext(), ltSettingSummary);
            descriptionEditText.setText(teamFeedItem.getDescription() != null ? teamFeedItem.getDescription() : "");

            Pref defaultPref = Pref.getInstance(getContext());
            // Loads the sharing list only when it is visible, i.e. outside media mode.
            if (socialAccountListView.getVisibility() == View.VISIBLE)
                socialAccountListView.initialize();


            // Per source, a one-time "forceSelectSource"+name flag wins and selects the source if
            // it is linked; the flag is then cleared. Otherwise only new posts reuse the
            // remembered name+_SHARED choice, again only when linked. Example: a linked source
            // remembered as shared is selected for a new post but removed from the selection when
            // editing an existing one.
            List<ISocialSource> socialSources = SocialProvider.getSocialSources();
            if (socialSources != null) {
                for (ISocialSource ss : socialSources) {
                    String key = ss.name() + SHARED;

                    LogUtil.d("Setting selected source Key : " + key);

                    String onceKey = "forceSelectSource" + ss.name();
                    boolean selected = false;
                    boolean tempSelected = defaultPref.get(onceKey, false);

                    LogUtil.d("Temp selected " + ss.name() + " -->" + tempSelected);

                    boolean isLinked = ss.getCurrentSocialAccount() != null;
                    if (tempSelected) {
                        selected = isLinked;
                    } else if (isAddingNew()) {
                        boolean remembered = defaultPref.get(key, false);
                        if (remembered && isLinked)
                            selected = true;
                    }

                    LogUtil.d("Source " + ss.name() + " selected " + selected);

                    if (selected)
                        selectSocialSource(ss);
                    else
                        SocialSourceListView.removeSelectedSource(ss);

                    if (tempSelected)
                        defaultPref.set(onceKey, null);
                }

                socialAccountListView.refreshView();
            }

            // A snapshot from onPause or a login change replaces whatever the loop above chose.
            if (this.selectedSources != null) {
                SocialSourceListView.getSelectedSources().clear();
                SocialSourceListView.getSelectedSources().addAll(this.selectedSources);
                socialAccountListView.refreshView();
            }

            // When the sharing page changes, the list views are rebuilt and every item is notified
            // so each row redraws.
            socialAccountListView.setListener(() -> {
                LogUtil.d("Sharing page changed...");
                socialAccountListView.clearViews();
                socialAccountListView.refreshView();

                int count = socialAccountListView.getItemCount();
                for (int i = 0; i < count; i ++)
                    socialAccountListView.notifyDataChanged(i);
            });
        }
        if(editMediaMode){
            getView().findViewById(R.id.tfAvatarBlock).setVisibility(View.GONE);
            getView().findViewById(R.id.tfShareToBlock).setVisibility(View.GONE);
            getView().findViewById(R.id.tfAttachmentHeaderBlock).setVisibility(View.GONE);
        } else {
            // Re-evaluates the save item on each text change, so Post becomes enabled as soon as
            // text is typed.
            descriptionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSaveMenu();
                }
            });
        }

        // Runs after layout so the fragment view has a measured height; if the view is gone the
        // screen height is used. updateView then renders the attachments for the first time.
        view.postDelayed(() -> {
            if(!editMediaMode) {
                GuiUtil.hideSoftKeyboard(descriptionEditText);
                descriptionEditText.requestFocus();
            }
            // measure the height available to content views
            this.viewportMaxHeight = getView() == null ? (int)MsPopoverView.getScreenSize(getContext()).y :  getView().getMeasuredHeight();
            updateView();
        }, 300);

        // Cleared here so a later restore only uses a snapshot taken after this point.
        this.selectedSources = null;
        if (isForceShareFeedMode()) {
            initForceShareMode();

        }
    }

    /**
     * Parses a delimited list of base-10 integers, silently skipping entries that do not parse,
     * e.g. "3,x,7" with "," gives [3, 7]; empty or null input gives null. The delimiter is a
     * regular expression, as String.split requires.
     */
    private Integer[] toIds(String s, String delimiter) {
        if (TextUtils.isEmpty(s))
            return null;

        String[] splits = s.split(delimiter);
        List<Integer> list = new ArrayList<>();
        for (String e : splits) {
            try {
                list.add(Integer.parseInt(e, 10));
            } catch (Exception e1) {
            }
        }

        Integer[] ids = list.toArray(new Integer[0]);
        return ids;
    }

    /**
     * Order matters: attachments are rebuilt first so the save item and the enabled state of the
     * floating actions reflect the current content. The focus scroll is posted so it runs after
     * the new views are laid out.
     */
    private void updateView() {
        if (getView() == null)
            return;

        updateAttachmentList();
        updateSaveMenu();
        resetFloatActions();
        if (focusRequestedModel != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(focusRequestedModel);
                }
            });
        }
    }

    @Override
    protected MsToolBar.ActionItem primaryFloatAction() {
        // The main floating button uses the plus icon and no title resource.
        return new MsToolBar.ActionItem(0, R.drawable.ic_fab_plus);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so events are received only while the fragment
        // is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Restores the input mode saved in onStart; -1 means nothing is saved, so each saved mode
        // is restored exactly once.
        super.onStop();
        if(originalSoftInputMode >= 0){
            LogUtil.d("DETACHED, restoring input mode" );
            getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
            originalSoftInputMode = -1;
        }
        GuiUtil.hideSoftKeyboard(descriptionEditText);
    }

    private int originalSoftInputMode = -1;
    @Override
    public void onStart(){
        super.onStart();

        originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        LogUtil.d("ATTACHED, original mode = " + originalSoftInputMode );
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                                                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        LogUtil.d("ATTACHED, after setting = " + getActivity().getWindow().getAttributes().softInputMode );
        GuiUtil.hideSoftKeyboard(descriptionEditText);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventBus.getDefault().unregister(this);
    }

    /**
     * A login change only snapshots the current selection, and only when the list has items and
     * something is selected. Otherwise the header is refreshed when either an image profile update
     * names the logged-in account id or an account edit carries an account whose id matches the
     * current one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {


        if (msg.isMe("on.login.change")) {
            if (socialAccountListView == null || CollectionUtils.isEmpty(socialAccountListView.getItems()) || CollectionUtils.isEmpty(SocialSourceListView.getSelectedSources()))
                return;
            List<ISocialSource> list = new ArrayList<>();
            if (!CollectionUtils.isEmpty(SocialSourceListView.getSelectedSources()))
                list.addAll(SocialSourceListView.getSelectedSources());

            this.selectedSources = list;
            return;
        }
        User user = CacheDataManager.getCurrentUser();
        Account account = user == null ? null : user.getAccount();
        boolean isAvatarChanged = msg.isMe("IMAGE_PROFILE_UPDATED") && ((Integer)msg.getOwnerId()).intValue() == CacheDataManager.getCurrentLoggedInAccountId();
        if(msg.isMe("ACCOUNT_EDITED")) {
            Account editedAccount = (Account) msg.getExtraData();
            isAvatarChanged |= editedAccount != null && account != null && editedAccount.getId() == account.getId();
        }

        if (!isAvatarChanged)
            return;

        LogUtil.d("My account changed ---> " + msg);
        resetAvatar();
        initAccountInfo();
    }

    private void resetAvatar() {
    }

    /**
     * Title: media mode wins, otherwise create or edit depending on isAddingNew. A serialized
     * "Videos" list in the arguments is appended to the post's content items before anything is
     * rendered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        setTitle(getResources().getString(editMediaMode ? R.string.edit_photos_videos:
                isAddingNew() ? R.string.create_post : R.string.edit_post));

        if (getArguments() != null && getArguments().containsKey("Videos")) {
            UIObjectList filesUrisObject = (UIObjectList) getArguments().getSerializable("Videos");
            teamFeedItem.getContentItems().addAll(filesUrisObject.getObjects());
        }

        // The settings fragment comes from the app's view helper rather than being constructed
        // here, and receives the post being edited.
        feedSettingFragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(ShareSettingPostTeamFeedFragment.class);
        feedSettingFragment.setListener(this::onDidChangedFeedSetting);
        if (feedSettingFragment != null)
            feedSettingFragment.setTeamFeedItem(teamFeedItem);
    }

    /**
     * Rebuilds the menu from scratch, labels the save item Share, Post or Save, then applies the
     * enabled rule now that saveMenuItem exists.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater == null) return;
        menu.clear();
        inflater.inflate(R.menu.edit_teamfeed_menu, menu);
        saveMenuItem = menu.findItem(R.id.action_menu_save);
        if (saveMenuItem != null) {
            if (isForceShareFeedMode()) {
                saveMenuItem.setTitle(R.string.label_share);
            } else {
                saveMenuItem.setTitle(isAddingNew() ? R.string.post : R.string.label_save);
            }
        }
        updateSaveMenu();
    }

    /**
     * Set by a parent editor for the nested media-mode fragment; when present, saving skips the
     * server and hands the updated item to the handler.
     */
    private IHandler<TeamFeedItem> saveHandler = null;

    public void setSaveHandler(IHandler<TeamFeedItem> saveHandler) {
        this.saveHandler = saveHandler;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_save) {
            // Handler path: flush the views, hand the item over and close this fragment.
            if(saveHandler != null) {
                updateModelFromViews();
                saveHandler.handle(teamFeedItem);
                requireActivity().onBackPressed();
            } else {
                // When Instagram is selected, a post with no photo or video, or with a video
                // failing the Instagram checks, asks for confirmation first; Continue saves anyway
                // and Cancel leaves the editor open.
                if ((hasSharingToInstagram())) {
                    if (!isPhotoVideoAddedInPost()) {
                        DialogHelper.displayConfirmDialog(getActivity(), "No Photo/Video for Instagram", UIHelper.getResourceString(getContext(), R.string.message_post_does_not_contain_photo_video), UIHelper.getResourceString(getContext(), R.string.label_continue), UIHelper.getResourceString(getContext(), R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                savePost();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
                    } else if ((hasInvalidInstagramVideoAddedInPost())) {
                        DialogHelper.displayConfirmDialog(getActivity(), "Invalid Video for Instagram", UIHelper.getResourceString(getContext(), R.string.message_invalid_video_instagram), UIHelper.getResourceString(getContext(), R.string.label_continue), UIHelper.getResourceString(getContext(), R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                savePost();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
                    } else {
                        savePost();
                    }
                } else {
                    savePost();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each child implementing IBaseContentItemView writes its pending edits into its model. It
     * must run before any change to the content list, because the rebuild discards the current
     * views.
     */
    private void updateModelFromViews() {

        for (int i = 0; i < attachmentList.getChildCount(); i++) {
            View contentView = attachmentList.getChildAt(i);
            if (contentView instanceof IBaseContentItemView) {
                ((IBaseContentItemView)contentView).updateModel();
            }
        }
    }

    /**
     * Flushes existing edits, appends the item and rebuilds the whole list along with the save and
     * action state.
     */
    private void addNewContent(ContentItemBaseModel contentItem) {
        updateModelFromViews();
        teamFeedItem.getContentItems().add(contentItem);
        updateView();
    }

    /**
     * Only practice, scrapbook and photo/video items belong to a group; null means the type is not
     * restricted by grouping.
     */
    private TeamFeedContentTypeGroup getContentTypeGroup(ContentItemType type) {

        if (type == ContentItemType.mspractice)
            return TeamFeedContentTypeGroup.Practice;

        if (type == ContentItemType.scrapbook)
            return TeamFeedContentTypeGroup.Scrapbook;

        if (type == ContentItemType.photo || type == ContentItemType.video)
            return TeamFeedContentTypeGroup.PhotoVideo;

        return null;
    }

    /**
     * Returns null when the type may be added, otherwise the message to show. A grouped type
     * conflicts when the post already holds a different group, or the same group whose multiple()
     * is false. Voice notes are limited to one per post. Example: a post with a photo and a new
     * scrapbook gives the different-type message naming the existing group.
     */
    private String getContentConflictErrorMessage(ContentItemType targetContentItemType ) {
        TeamFeedContentTypeGroup targetContentTypeGroup = getContentTypeGroup(targetContentItemType);
        String typeName = getString(SourceRegistry.findContentSourceFor(targetContentItemType).getContentItemTypeDisplayName());
        if (targetContentTypeGroup != null) {
            TeamFeedContentTypeGroup existingGroup = getExistingTypeGroup();
            if (existingGroup != null) {
                if (existingGroup != targetContentTypeGroup) {
                    return String.format(getString(R.string.teamfeed_standalone_diff_type_conflict_message), getContentTypeGroupName(existingGroup), typeName);
                } else if (!existingGroup.multiple()) {
                    return String.format(getString(R.string.teamfeed_standalone_type_multiple_message), typeName);
                }
            }
        } else if (targetContentItemType == ContentItemType.voicenote) {
            for (ContentItemBaseModel model: teamFeedItem.getContentItems()) {
                if (model.getType() == ContentItemType.voicenote) {
                    return getString(R.string.teamfeed_standalone_type_multiple_message, typeName);
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty string for any group not listed here.
     */
    private String getContentTypeGroupName(TeamFeedContentTypeGroup group) {
        if (group == TeamFeedContentTypeGroup.PhotoVideo) {
            return getString(R.string.photos_videos);
        } else if (group == TeamFeedContentTypeGroup.Practice) {
            return getString(SourceRegistry.findContentSourceFor(ContentItemType.mspractice).getContentItemTypeDisplayName()).toLowerCase();
        } else if (group == TeamFeedContentTypeGroup.Job) {
            return getString(R.string.a_job_posting);
        } else if (group == TeamFeedContentTypeGroup.Event) {
            return getString(R.string.an_event);
        } else if (group == TeamFeedContentTypeGroup.Results) {
            return getString(R.string.results);
        } else if (group == TeamFeedContentTypeGroup.Scrapbook) {
            return getString(SourceRegistry.findContentSourceFor(ContentItemType.scrapbook).getContentItemTypeDisplayName());
        }
        return "";
    }

    /**
     * Returns the group of the first grouped item in list order, or null when no item belongs to a
     * group.
     */
    private TeamFeedContentTypeGroup getExistingTypeGroup() {
        TeamFeedContentTypeGroup existingGroup = null;
        for (ContentItemBaseModel model : teamFeedItem.getContentItems()) {
            TeamFeedContentTypeGroup typeGroup = getContentTypeGroup(model.getType());
            if (typeGroup != null) {
                existingGroup = typeGroup;
                break;
            }
        }
        return existingGroup;
    }

    /**
     * Builds one floating action per content source. The conflict check is repeated on click
     * because content may have changed since the item was built. The delivered item is added and
     * scrolled to after 100 ms so its view exists. The disabled flag reflects the content at build
     * time and is refreshed by resetFloatActions.
     */
    private <T extends ContentItemBaseModel> MsToolBar.ActionItem createContentSourceActionItem(IContentItemSource<T> source) {
        int typeNameId = source.getContentItemTypeDisplayName();
        int typeIcon = source.getContentItemTypeIconDrawable();
        MsToolBar.ActionItem actionItem = new MsToolBar.ActionItem(typeNameId, typeIcon);
        actionItem.setColorId(R.color.blue_ocean);

        IHandler<T> addContentHandler = new IHandler<T>() {
            @Override
            public void handle(T data) {

                addNewContent(data);
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollTo(data);
                    }
                }, 100);
            }
        };
        actionItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                String conflictMessage = getContentConflictErrorMessage(source.getContentItemType());
                if (conflictMessage != null) {
                    DialogHelper.displayInfoDialog(getActivity(), conflictMessage);
                    return;
                }

                ContentEditContext editContext = new ContentEditContext();
                editContext.androidContext = getContext();
                // The hosting activity must be a BaseActivity; it provides the snackbar progress
                // watcher the source reports to.
                BaseActivity baseActivity = (BaseActivity)GuiUtil.scanForActivity(getContext());
                editContext.watcher = baseActivity.getSnackBarProgressWatcher(getContext().getString(R.string.loading), null);
                source.newContent(editContext, addContentHandler);
            }
        });
        boolean isConflict = getContentConflictErrorMessage(source.getContentItemType()) != null;
        actionItem.setDisabled(isConflict);

        runActionIfShortCut(source, addContentHandler);
        return actionItem;
    }

    /**
     * When the arguments request the take-photo shortcut and this is the photo source, the key is
     * removed first so the camera flow starts only once. The photo path it returns is passed to
     * the same add handler as a normal pick.
     */
    private void runActionIfShortCut(IContentItemSource contentItemSource, IHandler addContentHandler) {
        if (getArguments() != null
                && "SHORTCUT TAKE PHOTO".equals(getArguments().getString("SHORTCUT"))
                && contentItemSource instanceof PhotoContentItemSource) {
            getArguments().remove("SHORTCUT");
            PhotoContentItemSource.permissionRequiredAndTakingPhotos((BaseActivity) GuiUtil.scanForActivity(getContext()),
                    data -> PhotoContentItemSource.returnResultFromPath(data, addContentHandler));
        }
    }

    /**
     * Force share mode has no add actions. Sticker, text note and voice note sources are never
     * offered here, and media mode offers only media sources.
     */
    @Override
    protected List<MsToolBar.ActionItem> floatActionItems() {
        if (isForceShareFeedMode())
            return new ArrayList<>();

        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
        for (IContentItemSource src: SourceRegistry.getMatchedAvailableSources()) {
            if ((src instanceof StickerContentItemSource) || (src instanceof TextNoteContentItemSource) || (src instanceof VoiceNoteContentItemSource))
                continue;
            if(editMediaMode && !src.isMediaSource())
                continue;

            actionItems.add(createContentSourceActionItem(src));
        }
        return actionItems;
    }

    /**
     * Matches by the ContentItemGroup tagged on each child, so an item found inside a multi-item
     * group resolves to that group's view; null before the list is rendered or when the item is
     * absent.
     */
    private View findContentViewFor(ContentItemBaseModel item) {
        View view = null;
        for (int i = 0; i < attachmentList.getChildCount(); i ++) {
            View curView = attachmentList.getChildAt(i);
            Object attachedObject = curView.getTag(R.id.attached_object);
            if (attachedObject != null
                    && attachedObject instanceof ContentItemGroup
                    && ((ContentItemGroup)attachedObject).getItems().contains(item)) {
                view = curView;

                break;
            }
        }
        return view;
    }

    /**
     * Asks tfScrollView to bring the view on screen and then gives it focus; does nothing when the
     * item has no view yet.
     */
    private void scrollTo(ContentItemBaseModel item) {

        View matchedView = findContentViewFor(item);
        if (matchedView != null && getView() != null) {
            ScrollView scrollView = (ScrollView)getView().findViewById(R.id.tfScrollView);

            scrollView.requestChildFocus(matchedView, matchedView);
            matchedView.requestFocus();
        }
    }

    /**
     * Normal mode groups items through TeamFeedListView.distributeNodes; media mode keeps only
     * items whose source is a media source, one group each. With no groups the guide is shown and
     * the list is hidden, which also makes allowSavePost ignore it.
     */
    private void updateAttachmentList() {
        attachmentList.removeAllViews();

        List<ContentItemGroup> contents = null;
        if (!editMediaMode) {
            contents = TeamFeedListView.distributeNodes(teamFeedItem.getContentItems(), teamFeedItem);
        } else {
            contents = new ArrayList<>();
            for(ContentItemBaseModel item : teamFeedItem.getContentItems()){
                IContentItemSource source = SourceRegistry.findContentSourceFor(item);
                if(source != null && source.isMediaSource())
                    contents.add(new ContentItemGroup(item));
            }
        }
        if (contents.isEmpty()) {
            attachmentsGuide.setVisibility(View.VISIBLE);
            attachmentList.setVisibility(View.GONE);
            return;
        }

        attachmentsGuide.setVisibility(View.GONE);
        attachmentList.setVisibility(View.VISIBLE);

        for (ContentItemGroup contentDTO : contents) {
            // The view type depends on the group's first item and on whether the group holds more
            // than one item.
            final int viewType = ContentItemViewFactory.getItemViewTypeByDataType(contentDTO.first(), contentDTO.getItems().size() > 1);
            Object cellViewObj = ContentItemViewFactory.createItemViewByType(getContext(), viewType);
            if (cellViewObj == null) {
                return;
            }

            View contentView = (View) cellViewObj;
            // Only outside media mode do grid taps open the nested media editor, which prevents a
            // media editor from opening another.
            if (!editMediaMode && (contentView instanceof MediaGridContentItemView)){
                ((MediaGridContentItemView)contentView).setMediaItemClickListener(mediaItemClickListener);
            }
            IBaseContentItemView contentItemView = (IBaseContentItemView) contentView;
            contentItemView.setEditEventListener(contentItemEditListener);
            int prefferredHeight = contentItemView.getPreferredHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(params);
            // A non-positive preferred height leaves the minimum height untouched.
            if (prefferredHeight > 0) {
                contentView.setMinimumHeight(prefferredHeight);
            }
            if (contentItemView instanceof IViewportHeightAwareView && viewportMaxHeight > 0) {
                ((IViewportHeightAwareView)contentItemView).setViewportMaxHeight(viewportMaxHeight);
            }
            ((View)contentItemView).setTag(R.id.attached_object, contentDTO);
            attachmentList.addView(contentView, params);
            // render now
            ContentViewRenderingOptions options = new ContentViewRenderingOptions();
            options.withPadding = true;
            options.withSeparator = true;
            options.withCaption = true;
            options.useBriefCaption = true;
            options.editMode = true;
            // Rendered in edit mode with brief captions, using the fragment view's measured width.
            contentItemView.prepare(contentDTO.getItems(), getView().getMeasuredWidth(), options);
            contentItemView.render();
        }   // for each item
    }

    /**
     * Opens a nested media-mode editor on the result of dolly() of this post, focused on the
     * tapped item. Its save handler copies the edited content list back into this post, rebuilds
     * the attachments and refreshes the options menu.
     */
    MediaItemClickListener mediaItemClickListener = (attachedView, item)->{
        EditTeamFeedFragment editMediaFragment = new EditTeamFeedFragment(teamFeedItem, true, item);

        editMediaFragment.setSaveHandler(item1->{
            teamFeedItem.setContentItems(item1.getContentItems());
            updateAttachmentList();

            requireActivity().invalidateOptionsMenu();
        });

        ((BaseActivity)requireActivity()).showView(editMediaFragment);

    };

    private IContentItemEditListener contentItemEditListener = new IContentItemEditListener() {
        @Override
        public void onDeleteRequested(final ContentItemBaseModel target) {
            // Targets that are no longer in the list are ignored. The other views' edits are
            // flushed before the rebuild.
            if (!teamFeedItem.getContentItems().contains(target))
                return;
            // On confirmation the remaining views are flushed, the item is removed and the list,
            // save item and floating actions are rebuilt, so a group conflict lifts when its last
            // item goes.
            DialogHelper.displayConfirmDialog(getActivity(), "REMOVE ATTACHMENT?", "Are you sure to remove this attachment?", "REMOVE", "CANCEL", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    updateModelFromViews();

                    teamFeedItem.getContentItems().remove(target);
                    updateAttachmentList();
                    updateSaveMenu();
                    resetFloatActions();
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        }

        @Override
        public void onItemUpdated(ContentItemBaseModel source) {

        }
    };

    /**
     * Returns an empty array when every item in the list view is selected, otherwise the id of
     * each real item in list order.
     */
    private static Integer[] getItemIds(RemovableListView<? extends IdObject> listView) {
        Integer[] ids = new Integer[]{};
        if (listView.isAllItemsSelected())
            return ids;

        List<Integer> idList = new ArrayList<>();
        List<? extends IdObject> items = listView.getRealItems();
        for (IdObject item : items) {
            idList.add(item.getId());
        }

        ids = idList.toArray(new Integer[] {});
        return ids;
    }

    /**
     * The UI side runs first: keyboard hidden, form copied into the model and the current social
     * selection captured, all before the task starts.
     */
    private void savePost() {
        final BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        final IProgressWatcher progressWatcher = activity.getDefaultProgressWatcher(isForceShareFeedMode() ? "Sharing post..." : isAddingNew() ? "Posting..." : "Updating post...");

        GuiUtil.hideSoftKeyboard(descriptionEditText);
        updateTeamFeedItemFromUi();
        final List<ISocialSource> sharedToSources = socialAccountListView == null ? null : SocialSourceListView.getSelectedSources();
        // The task keeps per-save state: the social responses and the items sent for preparation,
        // which onTaskCanceled needs.
        Task<Void, TeamFeedItem> saveTask = new Task<Void, TeamFeedItem>() {
            Map<ISocialSource, SocialResponse> sharedToResults = null;
            List<ContentItemBaseModel> needPrepareSavings = null;

            @Override
            public TeamFeedItem operate(Void... voids) throws Exception {
                // Progress from content preparation is forwarded to the progress watcher through
                // runOnUiThread.
                IProgressListener progressListener = new IProgressListener() {
                    @Override
                    public void onProgress(float progress, String message) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressWatcher.onInfo(progress, message);
                            }
                        });
                    }

                    @Override
                    public void onDone() {

                    }
                };

                // Captured before saving for the Instagram step that runs after updateUI.
                instagramMediaItems = getPhotoVideoItems(teamFeedItem);

                rawTeamFeedItem = teamFeedItem.dolly();
                needPrepareSavings = findItemsNeedPrepareForSaving();
                TeamFeedItem savedItem = savePostImpl(this, needPrepareSavings, progressListener);

                // For new posts each known source's name+_SHARED preference is set to whether it
                // was in this save's selection; onViewCreated uses this as the default next time.
                List<ISocialSource> rawSources = SocialProvider.getSocialSources();
                Pref pref = Pref.getInstance();
                if (rawSources != null && isAddingNew()) {
                    for (ISocialSource s : rawSources) {
                        String key = s.name() + SHARED;
                        boolean remembered = sharedToSources != null && sharedToSources.contains(s);
                        LogUtil.d("set sharing config : " + key + " selected (" + remembered + ")");
                        pref.set(key, remembered);
                    }
                }

                // Sharing happens only when a post was saved and it is public, so a private post
                // never reaches any social step, including Instagram.
                if (sharedToSources != null && savedItem != null && savedItem.isPublic()) {
                    ITeamFeedService service = ServiceFactory.get(ITeamFeedService.class);
                    SocialResponse socialResponse;
                    sharedToResults = new LinkedHashMap<>(sharedToSources.size());
                    long postId = savedItem.getId();
                    for (ISocialSource s : sharedToSources) {
                        try {
                            // Instagram is not shared from here; the source is kept for
                            // shareTeamFeedPostToInstagram.
                            if (s instanceof InstagramSource) {
                                instagramSource = s;
                                continue;
                            }
                            // Google and Facebook go through the publisher integration service
                            // with the post id, token type and ids of shared targets, e.g. targets
                            // "12" shared and "15" not give [12]. No response is recorded for
                            // them, so they never add to the error dialog.
                            if (s instanceof GoogleSource || s instanceof FacebookSource) {
                                List<Integer> selectedPageIds = new ArrayList<>();
                                List<SocialAccount.SharingTarget> targets = s.getCurrentSocialAccount().getSharingTargets();
                                for (SocialAccount.SharingTarget t : targets) {
                                    // A target id that is not a number throws here, and the outer
                                    // catch skips the whole source.
                                    if (t.isShared())
                                        selectedPageIds.add(Integer.parseInt(t.getId()));
                                }
                                Map<String, Object> queryPrams = new HashMap<>();
                                queryPrams.put("postId", savedItem.getId());
                                queryPrams.put("tokenType", s.tokenType());
                                boolean isSharedFb = s instanceof FacebookSource &&
                                        s.getCurrentSocialAccount().getSharingTarget() != null &&
                                        s.getCurrentSocialAccount().getSharingTarget().isShared();
                                if(isSharedFb){
                                    queryPrams.put("sharePersonalPage", true);
                                }
                                queryPrams.put("publishingTargetIds", selectedPageIds);
                                ServiceFactory.get(IBusinessPublisherIntegrationService.class).shareTeamFeed(queryPrams);
                                try {
                                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "create_post_social", s.name().toLowerCase());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }

                            JSONObject jsonPostInfo = new JSONObject();
                            jsonPostInfo.put("postId",postId);
                            if(s instanceof FacebookSource){
                                jsonPostInfo.put("shareToGroup", s.getCurrentSocialAccount().getSharingTarget().getType() == FacebookSource.FACEBOOK_SHARRING_GROUP_TYPE ? 1 : 0);
                            }

                            JSONStringParam body = new JSONStringParam(jsonPostInfo);

                            // Other sources are shared through ITeamFeedService with the source
                            // name in lower case and a JSON body holding the post id; the response
                            // is recorded for error reporting.
                            socialResponse = service.sharePostToSocial(s.name().toLowerCase(), body);
                            LogUtil.d("Sharing result " + socialResponse.getResponseCode() + " getSocialPostId: " + socialResponse.getSocialPostId());
                            sharedToResults.put(s, socialResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }

                        try {
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "create_post_social", s.name().toLowerCase());
                        } catch (Exception e) {

                        }
                    }
                }

                return savedItem;
            }

            // Each item queued for preparation gets its source's cancelPrepareSaving; items
            // without a registered source are skipped.
            @Override
            protected void onTaskCanceled() {
                boolean hasPrepareSavings = needPrepareSavings != null && needPrepareSavings.size() > 0;
                LogUtil.d("Saving task was cancelled... has prepare saving " + hasPrepareSavings);
                if (!hasPrepareSavings)
                    return;
                for (ContentItemBaseModel contentItem : needPrepareSavings) {
                    IContentItemSource source = SourceRegistry.findContentSourceFor(contentItem);
                    if (source == null)
                        continue;
                    source.cancelPrepareSaving(contentItem);
                }
            }

            // A null result, as returned when the task was cancelled, leaves the editor open with
            // nothing changed. Every response whose code is not "SUCCESS" adds the label of its
            // cached response code, or a generic disconnection message naming the source.
            @Override
            public void updateUI(TeamFeedItem updatedItem) {
                if (updatedItem == null) {
                    return;
                }
                StringBuilder errorBuff = new StringBuilder();
                if (sharedToResults != null) {
                    LogUtil.d("Shared post to social results: " + sharedToResults);
                    Set<ISocialSource> keys = sharedToResults.keySet();
                    if (keys != null && keys.size() > 0) {
                        for (ISocialSource s : keys) {
                            SocialResponse r = sharedToResults.get(s);
                            if ("SUCCESS".equals(r.getResponseCode())) {
                                continue;
                            }

                            ResponseCode responseCode = CacheDataManager.getResponseCodeByCode(r.getResponseCode());
                            if (responseCode != null && !TextUtils.isEmpty(responseCode.getLabel()))
                                errorBuff.append(responseCode.getLabel());
                            else
                                errorBuff.append(String.format("Your account has been disconnected from %s, or your %s session is expired.", s.name(), s.name()));
                        }
                    }
                }
                boolean wasAddingNew = isAddingNew();
                teamFeedItem = updatedItem;
                updateView();
                try {
                    // By this point teamFeedItem has been replaced by the saved item, so the
                    // state before saving is taken from wasAddingNew.
                    if (wasAddingNew) CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "create_post", teamFeedItem.getGAContentTypes());
                    else CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "edit_post");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Errors are shown first and the Instagram step runs from the dialog's OK; without
                // errors it runs at once. Each path passes the Instagram step a callback that
                // closes the editor.
                if(errorBuff.length() > 0) {
                    UIUtil.askAndExecute(getContext(), errorBuff.toString(), getResources().getString(R.string.label_ok), null, null, new Runnable() {
                        @Override
                        public void run() {
                            shareTeamFeedPostToInstagram(new Runnable() {
                                @Override
                                public void run() {
                                    requireActivity().onBackPressed();
                                }
                            });
                        }
                    }, null, null, null, null, null, "Sharing error".toUpperCase());
                } else {
                    shareTeamFeedPostToInstagram(new Runnable() {
                        @Override
                        public void run() {
                            requireActivity().onBackPressed();
                        }
                    });
                }

        }

            @Override
            public boolean supportCancel() {
                // Enables cancellation, which the isCancelled checks in savePostImpl and
                // onTaskCanceled depend on.
                return true;
            }

            @Override
            public long getTimeoutMs() {
                return 0;
            }
        };


        Invoker.invoke(saveTask, progressWatcher, new Void[]{});
    }

    /**
     * Set by the save task only when Instagram was among the selected sources of a public saved
     * post.
     */
    private ISocialSource instagramSource = null;
    private List<ContentItemBaseModel> instagramMediaItems;
    private TeamFeedItem rawTeamFeedItem = null;
    /**
     * Runs the callback at once when Instagram is not selected, was not reached during sharing,
     * the post has no photo or video, or a video fails the Instagram checks. A single item is
     * handed to the Instagram helper along with the callback; several items open the media picker
     * after 100 ms with the pre-save copy.
     */
    private void shareTeamFeedPostToInstagram(Runnable doneCallback) {

        if (!hasSharingToInstagram() || instagramSource == null || instagramMediaItems.size() <= 0 || hasInvalidInstagramVideoAddedInPost()) {
            doneCallback.run();
            return;
        }

        if (instagramMediaItems.size() == 1) {
            InstagramMediaPicker.InstagramHelper.share((ContentItemWithPreviewModel) instagramMediaItems.get(0), doneCallback);
            try {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "create_post_social", instagramSource.name().toLowerCase());
            } catch (Exception e) {

            }
        }
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InstagramMediaPicker.showInstagramMediaPicker(rawTeamFeedItem);
                }
            }, 100);
        }
    }


    /**
     * Collects every item that has a registered content source, in list order; items with no
     * source are neither prepared nor cancelled.
     */
    protected List<ContentItemBaseModel> findItemsNeedPrepareForSaving() {
        List<ContentItemBaseModel> contentItems = teamFeedItem.getContentItems();
        List<ContentItemBaseModel> preparedItems = new ArrayList<>();
        for (ContentItemBaseModel item : contentItems) {
            IContentItemSource source = SourceRegistry.findContentSourceFor(item);
            if (source == null)
                continue;
            preparedItems.add(item);
        }

        return preparedItems;
    }


    /**
     * For public posts only: each selected source gets a fresh map of target id to shared flag,
     * e.g. {12: true, 15: false}. Google sets the share flag and page map. Facebook does the same,
     * and also sets the share-to-my-Facebook flag when the account's own target is shared.
     */
    private void updateTeamFeedShareSocialOptions() {
        List<ISocialSource> sharedToSources = socialAccountListView == null ? null : SocialSourceListView.getSelectedSources();
        Map<Integer, Boolean> selectedPages = new HashMap<>();
        if(sharedToSources != null && teamFeedItem.isPublic()){
            List<SocialAccount.SharingTarget> targets = null;
            for(ISocialSource source : sharedToSources) {
                selectedPages = new HashMap<>();
                if(source.getCurrentSocialAccount() != null && source.getCurrentSocialAccount().getSharingTargets() != null) {
                    targets = source.getCurrentSocialAccount().getSharingTargets();
                    for (SocialAccount.SharingTarget t : targets) {
                        selectedPages.put(Integer.parseInt(t.getId()), t.isShared());
                    }
                }
                if(source instanceof GoogleSource){
                    teamFeedItem.setShareGoogle(true);
                    teamFeedItem.setSelectedGooglePages(selectedPages);
                }else if(source instanceof FacebookSource){
                    if( source.getCurrentSocialAccount() != null && source.getCurrentSocialAccount().getSharingTarget() != null &&
                            source.getCurrentSocialAccount().getSharingTarget().isShared()){
                        teamFeedItem.setShareToMyFacebook(true);
                    }
                    teamFeedItem.setShareFacebook(true);
                    teamFeedItem.setSelectedFacebookPages(selectedPages);
                }
            }
        }
    }

    /**
     * Prepares each item with progress reporting, checking for cancellation before each one and
     * again after the loop, and returns null when cancelled. Then it sets the social flags,
     * creates or updates the post and posts the matching EventBus event. Since teamFeedItem is
     * only replaced later in updateUI, both isAddingNew checks still reflect the state before
     * saving.
     */
    private TeamFeedItem savePostImpl(Task task, List<ContentItemBaseModel> preparedItems, IProgressListener progressListener){
        for (ContentItemBaseModel itemNeedPrepareSaving : preparedItems) {
            IContentItemSource source = SourceRegistry.findContentSourceFor(itemNeedPrepareSaving);
            if (source == null)
                continue;
            if (task.isCancelled()) {
                return null;
            }
            source.prepareForSaving(itemNeedPrepareSaving, progressListener);
        }

        if (task.isCancelled()) {
            return null;
        }
        TeamFeedItem savedItem = null;
        ITeamFeedService service = ServiceFactory.get(ITeamFeedService.class);
        updateTeamFeedShareSocialOptions();
        if (isAddingNew()) {
            savedItem = service.createPost(teamFeedItem);
            MessageEvent event = new MessageEvent(TEAMFEED_ITEM_CREATED);
            event.setExtraData(savedItem);
            EventBus.getDefault().post(event);
        } else {
            savedItem = service.updatePost(teamFeedItem.getId(), teamFeedItem);
            MessageEvent event = new MessageEvent("TEAMFEED_ITEM_UPDATED");
            event.setExtraData(savedItem);
            EventBus.getDefault().post(event);
        }
        // Preference failures are only logged, so they never fail a post that was already saved.
        if (isAddingNew()) {
            // save selected sections
            try {
                Pref defaultPref = Pref.getInstance();
                defaultPref.set(LAST_POST_IS_PUBLIC, savedItem.isPublic());
                String lastRosterGroupIds = savedItem.getRosterGroupIds() == null || savedItem.getRosterGroupIds().length == 0 ? "" : StringUtils.join(savedItem.getRosterGroupIds(), ",");
                LogUtil.d("Last roster ids: " + lastRosterGroupIds);
                defaultPref.set(LAST_ROSTERS_SELECTION + CacheDataManager.getTeamUserKey(), lastRosterGroupIds);

                String lastLocationIDs = savedItem.getLocationIds() == null || savedItem.getLocationIds().length == 0 ? "" : StringUtils.join(savedItem.getLocationIds(), ",");
                LogUtil.d("Last location ids: " + lastLocationIDs);
                defaultPref.set(LAST_LOCATIONS_SELECTION + CacheDataManager.getTeamUserKey(), lastLocationIDs);
            } catch (Exception e) {
                LogUtil.d("SharedPreferences Exception: " + e.getMessage());
            }
        }

        return savedItem;
    }


    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Snapshot so the selection survives the view being recreated; onViewCreated restores it.
        this.selectedSources = new ArrayList<>(SocialSourceListView.getSelectedSources());
    }

    /**
     * True as soon as one photo or video item is found.
     */
    private boolean isPhotoVideoAddedInPost() {
        boolean isPhotoVideoExist = false;
        List<ContentItemBaseModel> itemList = teamFeedItem.getContentItems();
        for (ContentItemBaseModel contentItemBaseModel : itemList) {
            if (contentItemBaseModel.getType() == ContentItemType.photo || contentItemBaseModel.getType() == ContentItemType.video) {
                isPhotoVideoExist = true;
                break;
            }
        }
        return isPhotoVideoExist;
    }

    /**
     * Videos with an id from getWistiaId are never flagged. Other videos fail when shorter than 3
     * or when width or height is under 640, e.g. 1280x720 lasting 10 passes while 600x800 fails.
     */
    private boolean hasInvalidInstagramVideoAddedInPost() {
        List<ContentItemBaseModel> itemList = teamFeedItem.getContentItems();
        for (ContentItemBaseModel contentItemBaseModel : itemList) {
            if (contentItemBaseModel.getType() == ContentItemType.video) {
                VideoContentItemModel videoModel = ((VideoContentItemModel) contentItemBaseModel);
                String wistiaId = videoModel.getContent().getWistiaId();
                if (TextUtils.isEmpty(wistiaId) && (videoModel.getContent().getDuration() < 3
                        || videoModel.getContent().getWidth() < 640 || videoModel.getContent().getHeight() < 640))
                    return true;
            }
        }
        return false;
    }

    /**
     * True when any selected source is an InstagramSource; false when the sharing list view was
     * never bound.
     */
    private boolean hasSharingToInstagram() {
        List<ISocialSource> sharedToSources = socialAccountListView == null ? null : SocialSourceListView.getSelectedSources();
        if (sharedToSources != null) {
            for (ISocialSource source : sharedToSources) {
                if (source instanceof InstagramSource)
                    return true;
            }
        }
        return false;
    }

    /**
     * Keeps photo and video items in their original order; these are what the Instagram step
     * shares.
     */
    private List<ContentItemBaseModel> getPhotoVideoItems(TeamFeedItem teamFeedItem) {

        List<ContentItemBaseModel> itemList = teamFeedItem.getContentItems();
        List<ContentItemBaseModel> selectedItemList = new ArrayList<>();
        for (ContentItemBaseModel contentItemBaseModel : itemList) {
            if (contentItemBaseModel.getType() == ContentItemType.photo || contentItemBaseModel.getType() == ContentItemType.video) {
                selectedItemList.add(contentItemBaseModel);
            }
        }
        return selectedItemList;
    }

    /**
     * The toggle's tag records the expanded state: only a tag of false expands, while a null tag
     * or true collapses. So with no initial tag the first click collapses and the next expands.
     * Rotation is -90 when expanded and 90 when collapsed.
     */
    private void setShareView(View parentView){

        FrameLayout sourceShareView = parentView.findViewById(R.id.llSourceShareView);

        ImageView shareSetting = parentView.findViewById(R.id.shareSetting);
        shareSetting.setOnClickListener(v -> {

            if(shareSetting.getTag() != null && !(Boolean)shareSetting.getTag() ){
                UIHelper.expand(sourceShareView);
                shareSetting.setTag(true);
                shareSetting.setRotation(-90);
            }else{
                UIHelper.collapse(sourceShareView);
                shareSetting.setTag(false);
                shareSetting.setRotation(90);
            }

        });

        onShareSettingClicked();
    }

    /**
     * Replaces whatever llSourceShareView holds with the settings fragment; it commits a child
     * fragment transaction.
     */
    protected void onShareSettingClicked() {
        getChildFragmentManager().beginTransaction().replace(R.id.llSourceShareView, feedSettingFragment).commit();
    }

    /**
     * Only the summary is redrawn; the settings themselves stay on the item the settings fragment
     * holds.
     */
    private void onDidChangedFeedSetting(TeamFeedItem teamFeedItem) {

        feedSettingFragment.renderSummaryFeedSettings(getContext(), ltSettingSummary);
    }
}
