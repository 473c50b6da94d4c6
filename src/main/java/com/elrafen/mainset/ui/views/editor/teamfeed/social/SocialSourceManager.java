/*
 * Coordinates the shared social sources. initialize() resets every source, then on a background
 * Invoker task fetches each source's stored token from ICommonService and passes it to refresh().
 * The selection helpers decide whether a source may join the selected collection held by
 * SocialSourceListView. submitSocialToken() sends the chosen page or group to the service,
 * refreshes the source with the reply and posts a PAGE_SELECTION_CHANGED event. State lives in the
 * SocialProvider sources, that selected collection, and Pref entries keyed by source name.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.socialfeed.views.SocialSourceListView;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class SocialSourceManager {
    public static final String SOCIAL_SOURCE_DISCONNECTED = "social.source.disconnected";
    public static final String SOCIAL_ADDED = "social.added";
    public static final String SOCIAL_REMOVED = "social.removed";
    public static final String SOCIAL_FULL_DETAIL_RECEIVED = "social.got.full.information";
    /**
     * PAGE_SELECTED and GROUP_SELECTED are appended to a source name to form Pref keys, while
     * FORCE_SELECT_SOURCE is placed before the name.
     */
    public static final String PAGE_SELECTED = "_page.selected";
    public static final String GROUP_SELECTED = "_group.selected";
    public static final String PAGE_SELECTION_CHANGED = "PageSelectionChanged";
    public static final String FORCE_SELECT_SOURCE = "forceSelectSource";


    public static void initialize(final Runnable onDone) {
        // Sources are reset synchronously before the background load starts, so they show no
        // account until their refresh runs.
        clear();
        Invoker.invoke(new Task<Void, List<ISocialSource>>() {
            @Override
            public List<ISocialSource> operate(Void... voids) throws Exception {
                List<ISocialSource> socialSources = SocialProvider.getSocialSources();
                if (CacheDataManager.getCurrentTeam() != null) {
                    CacheDataManager.getCurrentTeam().getSocials();
                }
                SimpleArrayMap<String, SocialTokenInfo> tokenMap = new SimpleArrayMap<>();
                if (socialSources != null) {
                    for (ISocialSource source : socialSources) {
                        // Load type 0 skips the source entirely, type 2 fetches an extended token,
                        // and any other value fetches a plain token.
                        if (source.socialTokenLoadType() == 0) {
                            continue;
                        }
                        // Resetting right before the fetch means a failed request leaves the
                        // source empty instead of holding stale data.
                        source.reset();
                        if (tokenMap.get(source.name().toLowerCase()) == null) {
                            try {

                                if (source.socialTokenLoadType() == 2) {
                                    // Extended tokens go to refresh() without the type and token
                                    // checks applied to plain tokens below.
                                    SocialTokenInfo extendedSocialToken = ServiceFactory.get(ICommonService.class).getExtendedSocialToken(source.name().toLowerCase());
                                    source.refresh(extendedSocialToken);
                                } else {
                                    SocialTokenInfo socialToken = ServiceFactory.get(ICommonService.class).getSocialToken(source.name().toLowerCase());
                                    // A plain token is dropped unless it has a non-empty type and
                                    // token and its type matches the source name, ignoring case.
                                    // For example, a token typed facebook returned for Instagram
                                    // becomes null, so refresh(null) clears the account.
                                    if (socialToken == null || TextUtils.isEmpty(socialToken.getType())
                                            || TextUtils.isEmpty(socialToken.getToken())
                                            || !socialToken.getType().equalsIgnoreCase(source.name())) {
                                        socialToken = null;
                                    }
                                    source.refresh(socialToken);
                                }
                            } catch (Exception e) {
                                // A failure for one source is printed and skipped, so the
                                // remaining sources still load.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return socialSources;
            }

            @Override
            public void updateUI(List<ISocialSource> socialSources) {
                // onDone ignores the returned list; it only signals that the loading task has
                // finished.
                if (onDone != null) {
                    onDone.run();
                }
            }
        }, (IProgressWatcher) null);
    }
    public static void clear() {
        List<ISocialSource> socialSources = SocialProvider.getSocialSources();

        for (ISocialSource source : socialSources) {
            source.reset();
        }
    }

    /**
     * Returns null when no source name matches, ignoring case.
     */
    public static ISocialSource get(String name) {
        List<ISocialSource> socialSources = SocialProvider.getSocialSources();

        for (ISocialSource source : socialSources) {
            if (source.name().equalsIgnoreCase(name)) {
                return source;
            }
        }
        return null;
    }
    public static boolean isValidSocialSource(ISocialSource socialSource) {
        SocialAccount account = socialSource.getCurrentSocialAccount();
        // Temp accounts, such as a BPI Facebook account without pages, are never valid. A
        // single-target source is valid as soon as it has a non-temp account; InstagramSource
        // creates a placeholder on demand, so it passes this check.
        if(account != null && !account.isTemp()) {
            if (socialSource.isSingleSharingTarget()) {
                return true;
            }
            // Otherwise at least one target must pass the source's hasPublishPermission; in BPI
            // mode NewFacebookSource grants that for every target.
            boolean hasSharingTarget = (account != null && CollectionUtils.isNotEmpty(account.sharingTargets));
            if(hasSharingTarget) {
                for(SocialAccount.SharingTarget pages : account.getSharingTargets()) {
                    if(socialSource.hasPublishPermission(pages)) {
                        return true;
                    };
                }
            }
        }
        return false;
    }

    private static boolean addSocialSource(ISocialSource socialSource) {
        // Returns whatever the selected collection's add reports.
        return SocialSourceListView.Companion.getSelectedSources().add(socialSource);
    }

    /**
     * Returns one of three results: true when the source was added, false when it was refused or
     * its app is missing, and null when the account is not ready (missing, temp, or a multi-target
     * source without pages).
     */
    public static Boolean canSelectSocialSource(Context context, ISocialSource socialSource, boolean guaranteeExpected) {
        if (context == null) {
            context = CoreAppService.getInstance().getApplicationContext();
        }

        // When a check is expected, a non-configurable source tied to an app package is decided
        // only by whether that package is installed. For example, Instagram (not configurable,
        // package com.instagram.android) is added whenever that app is present, with no account
        // check.
        if (guaranteeExpected && !socialSource.isConfigurable() && !(TextUtils.isEmpty(socialSource.appId()))) {
            if (!Utils.isPackageInstalled(socialSource.appId(), context.getPackageManager())) {
                return false;
            } else {
                addSocialSource(socialSource);
                return true;
            }
        }

        // targetsCount counts all targets, not only those that can post content.
        SocialAccount account = socialSource == null ? null : socialSource.getCurrentSocialAccount();
        int targetsCount = (account == null || account.getSharingTargets() == null) ? 0 : account.getSharingTargets().size();

        if (guaranteeExpected && (account == null || account.isTemp())) {
            return null;
        }

        boolean noPages = (targetsCount == 0);

        // Without guaranteeExpected the source is added unconditionally; with it, a multi-target
        // source with no pages yields null, and one that fails isValidSocialSource falls through
        // to false.
        if (guaranteeExpected) {
            if (noPages && !socialSource.isSingleSharingTarget()) {
                return null;
            } else if (isValidSocialSource(socialSource)) {
                return addSocialSource(socialSource);
            }
        } else {
            return addSocialSource(socialSource);
        }
        return false;
    }

    public static boolean selectSocialSource(ISocialSource socialSource) {
        // Both a refusal (false) and a not-ready result (null) count as failure.
        Boolean canContinue = canSelectSocialSource(CoreAppService.getInstance().getApplicationContext(), socialSource, true);
        return canContinue != null && canContinue.booleanValue();
    }

    public static void removeSelectedSource(ISocialSource source) {
        if (CollectionUtils.isNotEmpty(SocialSourceListView.Companion.getSelectedSources())
                && SocialSourceListView.Companion.getSelectedSources().contains(source)) {
            SocialSourceListView.Companion.getSelectedSources().remove(source);
        }
    }

    public static void clearSelectResources() {
        SocialSourceListView.Companion.getSelectedSources().clear();
    }

    public static boolean isSelectedSocialSourcesNonEmpty() {
        return CollectionUtils.isNotEmpty(SocialSourceListView.Companion.getSelectedSources());
    }

    public static void submitSocialToken(final Context context, final ISocialSource socialSource,
                                         SocialAccount.SharingTarget selectingPage, final boolean addToSelectedSources,
                                         final Runnable runWhenDone) {
        // Returns at once, still running runWhenDone, when a multi-target source has no page
        // chosen, so callers always get their callback.
        if (selectingPage == null && !socialSource.isSingleSharingTarget()) {
            if (runWhenDone != null) {
                runWhenDone.run();
            }
            return;
        }

        Invoker.invoke(new Task<Void, SocialResponse>() {
            @Override
            public SocialResponse operate(Void... voids) throws Exception {
                Pref pref = Pref.getInstance();
                SocialAccount account = socialSource.getCurrentSocialAccount();
                // The chosen page is put on the current account before the request is built.
                if (account != null && selectingPage != null) {
                    account.setSharingTarget(selectingPage);
                }
                ICommonService service = ServiceFactory.get(ICommonService.class);

                SocialTokenInfo socialTokenInfo = new SocialTokenInfo();
                SocialTokenInfo.SocialExtraData data = new SocialTokenInfo.SocialExtraData();
                socialTokenInfo.setExtraData(data);

                if (selectingPage != null) {
                    // Type 70 sends only the group id and name; any other type sends the page
                    // token, id and name.
                    boolean isGroup = selectingPage.getType() == 70;
                    if (isGroup) {
                        data.setGroupId(selectingPage.getId());
                        data.setGroupName(selectingPage.getName());
                    } else {
                        data.setPageToken(selectingPage.getAccessToken());
                        data.setPageId(selectingPage.getId());
                        data.setPageName(selectingPage.getName());
                    }
                    // One of the two Pref keys gets the id and the other is set to null, so
                    // choosing a page clears a stored group and vice versa.
                    pref.set(socialSource.name() + PAGE_SELECTED, !isGroup ? selectingPage.getId() : null);
                    pref.set(socialSource.name() + GROUP_SELECTED, !isGroup ? null : selectingPage.getId());
                } else {
                    // With no page, only a single-target source reaches here, and it sends the
                    // account's token secret instead.
                    data.setTokenSecret(account.getTokenSecret());
                }
                socialTokenInfo.setType(socialSource.name().toLowerCase());
                socialTokenInfo.setToken(account.getToken());
                socialTokenInfo.setSocialAccountName(account.getFullname());
                socialTokenInfo.setSocialAccountId(account.getId());

                // refresh() below receives the token returned by the service, not the one built
                // here.
                socialTokenInfo = service.submitSocialToken(socialTokenInfo);
                LogUtils.d("token info log after done: " + new Gson().toJson(socialTokenInfo));

                // Looks the source up again by name in the shared list and refreshes that instance
                // with the reply.
                ISocialSource source = SocialSourceManager.get(socialSource.name());
                if (source != null) {
                    source.refresh(socialTokenInfo);
                }

                // Records a true flag under FORCE_SELECT_SOURCE plus the source name alongside
                // adding the source to the selected collection.
                if (addToSelectedSources) {
                    LogUtil.d("Add selected source " + account);
                    SocialSourceListView.Companion.getSelectedSources().add(socialSource);
                    pref.set(FORCE_SELECT_SOURCE + socialSource.name(), true);
                }
                return null;
            }

            @Override
            public String getDescription() {
                return context.getString(R.string.saving);
            }

            @Override
            public void updateUI(SocialResponse response) {
                // The event carries the source as extra data and is posted before runWhenDone
                // runs.
                MessageEvent pageChangeEvent = new MessageEvent(PAGE_SELECTION_CHANGED);
                pageChangeEvent.setExtraData(socialSource);
                EventBus.getDefault().post(pageChangeEvent);

                if (runWhenDone != null) {
                    runWhenDone.run();
                }
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(context)).getDefaultProgressWatcher());
    }

    public static boolean checkRequiredPackage(ISocialSource socialSource) {
        if (socialSource != null) {
            // A null source reports no app requirement; otherwise the source decides, e.g.
            // NewFacebookSource needs the Facebook app only outside BPI mode.
            return socialSource.requiredApp();
        }
        return false;
    }
}
