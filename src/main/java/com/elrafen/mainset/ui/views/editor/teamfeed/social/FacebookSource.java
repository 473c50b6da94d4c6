/*
 * Connects a Facebook account as a sharing source, either through an SDK login or by rebuilding an
 * access token from server-supplied token info, and then loads the user's profile and the pages
 * and groups the user can post to. performAuthorize registers a login callback whose success runs
 * initFbAccount on a background task, while refresh enters initFbAccount directly with server
 * token info. initFbAccount either keeps a valid local token or installs and refreshes the server
 * token; both paths end in loadFacebookProfile, which fills currentAccount, fetches page and group
 * targets with blocking Graph calls and posts a "social.got.full.information" event. The static
 * callbackManager is shared across instances, and onActivityResult ignores results until
 * performAuthorize has set it.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.socialmanager.FacebookManager;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FacebookSource extends AbstractSource {
    /**
     * Null until initFbAccount builds it from a token, or until getCurrentSocialAccount creates a
     * temporary placeholder.
     */
    SocialAccount currentAccount = null;
    /**
     * Server-supplied token info set by refresh; while non-null, a local token for a different
     * user id is dropped and the built account is not marked temp.
     */
    SocialTokenInfo socialTokenInfo = null;
    /**
     * Static so that the static onActivityResult can forward login results to the callback
     * registered in performAuthorize.
     */
    private static CallbackManager callbackManager;

    /**
     * Only logs the SDK out; unlike reset it leaves the instance fields and the saved page and
     * group selections alone.
     */
    public static void unAuthorize() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Logs every extra of the returned intent, then hands the result to the callback manager,
     * which fires the FacebookCallback registered in performAuthorize.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager == null)
            return;
        if(data != null) {
            Bundle bundle = data.getExtras();
            if(bundle != null) {
                Set<String> keys = bundle.keySet();
                if(keys != null) {
                    for (String k : keys) {
                        LogUtil.d(" " + k + " | " + bundle.get(k));
                    }
                }
            }
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasPublishPermission(SocialAccount.SharingTarget target) {
        // type 70 marks a group target, which is always publishable
        if(target.getType() == 70) {
            return true;
        }
        if(target.getPermission() == null || target.getPermission().length == 0) {
            return false;
        }
        for(String p : target.getPermission()) {
            if("CREATE_CONTENT".equals(p) || "MODERATE_CONTENT".equals(p) || "BASIC_ADMIN".equals(p) || "ADMINISTER".equals(p)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        this.currentAccount = null;
        this.socialTokenInfo = null;
        LoginManager.getInstance().logOut();
        Pref.getInstance().set(name() + "_page.selected", null);
        Pref.getInstance().set(name() + "_group.selected", null);
        Pref.getInstance().set(name() + CacheDataManager.getTeamUserKey(), null);
    }

    @Override
    public void disconnect() {
        reset();
    }

    @Override
    public String learnMoreUrl() {
        MainSetSelectOptions settings = LocalDataManager.getInstance().getSelectOptions();
        if(settings == null)
            return null;
        return settings.getFacebookPageAdminInfoURL();
    }

    @Override
    public void refresh(final SocialTokenInfo socialTokenInfo) {
        LogUtil.d("Refresh fb account from server token " + socialTokenInfo);
        this.socialTokenInfo = socialTokenInfo;
        this.currentAccount = null;
        initFbAccount(null);
    }

    @Override
    public SocialAccount getCurrentSocialAccount() {
        if(this.currentAccount == null) {
            this.currentAccount = new SocialAccount();
            this.currentAccount.setTemp(true);
        }
        return this.currentAccount;
    }

    /**
     * reset also discards the server token info, so a failed refresh leaves the source fully
     * disconnected; onDone still runs so a waiting caller is released.
     */
    private void onTokenRefreshFailed(FacebookException fe, Runnable onDone) {
        fe.printStackTrace();
        LogUtil.d("onTokenRefreshFailed ...");
        reset();
        if(onDone != null)
            onDone.run();
    }
    @Override
    public boolean equals(Object o) {
        String name = name();
        return o instanceof FacebookSource && name != null && name.equalsIgnoreCase(((FacebookSource) o).name());
    }

    @Override
    public String name() {
        return SocialProvider.SocialSource.FACEBOOK.getName();
    }

    @Override
    public int icon() {
        return R.drawable.facebook_icon_white;
    }

    @Override
    public int primaryIcon() {
        return R.drawable.facebook_icon;
    }

    @Override
    public int primaryColorResId() {
        return R.color.fb_primary_color;
    }

    @Override
    public void performAuthorize(final AuthorizeCallback authorizeCallback) {
        callbackManager = FacebookManager.Companion.getCallbackManager();
        FragmentActivity activity = CoreAppService.getInstance().getMainActivity().provide();
        LoginManager manager = LoginManager.getInstance();
        reset();
        manager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // Keeps onCancel from reporting a cancel after onSuccess has already fired for this
            // registration.
            boolean logged = false;
            @Override
            public void onSuccess(LoginResult loginResult) {
                logged = true;
                asyncCheckDataAuthorizedSuccess(authorizeCallback);
            }

            @Override
            public void onCancel() {
                if(!logged)
                    authorizeCallback.onCancel();
                LogUtil.d("Current access token " + AccessToken.getCurrentAccessToken());
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.d("Error " + error.getMessage());
                authorizeCallback.onFailed(error.getMessage());
            }
        });
        manager.logInWithReadPermissions(activity, FacebookManager.Companion.getReadPermissions());
    }

    @Override
    public String tokenType() {
        return "FACEBOOK";
    }

    /**
     * Runs initFbAccount off the UI thread because the local-token path performs blocking Graph
     * requests; onSuccess is reported once it returns, which in that path is after profile and
     * targets are loaded.
     */
    private void asyncCheckDataAuthorizedSuccess(final AuthorizeCallback authorizeCallback) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                initFbAccount(null);
                return null;
            }

            @Override
            public void updateUI(Void result) {
                if (authorizeCallback != null) {
                    authorizeCallback.onSuccess();
                }
            }
        }, ((BaseActivity)GuiUtil.scanForActivity(CoreAppService.getInstance().getMainActivity().provide())).getDefaultProgressWatcher());
    }

    private void initFbAccount(final Runnable onDone) {
        // Example: server account id "A" with a valid local token for user "B" gives userIdNotSame
        // true, so the local token is logged out and the server token is used; with no server info
        // and a valid local token, the local path builds a temp account.
        AccessToken currentToken = AccessToken.getCurrentAccessToken();
        Logger.trace("initFbAccount: current token: " + currentToken);
        boolean userIdNotSame = this.socialTokenInfo != null && currentToken != null
                && this.socialTokenInfo.getSocialAccountId() != null
                && !this.socialTokenInfo.getSocialAccountId().equals(currentToken.getUserId());
        LogUtil.d("Not same user id: " + userIdNotSame);
        boolean currentLocalTokenInvalid = currentToken == null || currentToken.isExpired();
        LogUtil.d("Token is null or expired..." + currentLocalTokenInvalid);
        if (!currentLocalTokenInvalid && !userIdNotSame) {
            this.currentAccount = new SocialAccount();
            this.currentAccount.setToken(currentToken.getToken());
            this.currentAccount.setId(currentToken.getUserId());
            this.currentAccount.setTemp(this.socialTokenInfo != null ? false : true);
            LogUtil.d("Load fb profile used local token " + currentToken.getUserId() + " local: " + this.currentAccount.isTemp());
            loadFacebookProfile(currentToken, onDone);
        } else {
            // With neither a usable local token nor a server token nothing is loaded and onDone is
            // never run.
            if(this.socialTokenInfo == null || TextUtils.isEmpty(this.socialTokenInfo.getToken())) {
                LogUtil.d("Token from server is null");
            } else {
                if(userIdNotSame) {
                    LogUtil.d("Clear local token...");
                    LoginManager.getInstance().logOut();
                }
                LogUtil.d("Init from server's social token " + this.socialTokenInfo);
                List<String> permissionNames = FacebookManager.Companion.getReadPermissions();
                // Installs the server token as the SDK's current token, using the app id from
                // resources, the server's account id and the read permission list, then asks the
                // SDK to refresh it before use.
                AccessToken.setCurrentAccessToken(new AccessToken(this.socialTokenInfo.getToken(),
                        CoreAppService.getInstance().getApplicationContext().getString(R.string.facebook_app_id), this.socialTokenInfo.getSocialAccountId(),
                        permissionNames, null, null, null, null, null, null));
                AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                    @Override
                    public void OnTokenRefreshed(final AccessToken newToken) {
                        LogUtil.d("Token from server init done");
                        // The account object comes from the server token info and only its token
                        // is replaced with the refreshed one; the profile load runs on a
                        // background task and onDone runs in updateUI afterwards.
                        currentAccount = socialTokenInfo.getAccount();
                        currentAccount.setToken(newToken.getToken());
                        Invoker.invoke(new Task<Void, Void>() {
                            @Override
                            public Void operate(Void... params) throws Exception {
                                loadFacebookProfile(newToken, null);
                                return null;
                            }

                            @Override
                            public void updateUI(Void result) {
                                if(onDone != null)
                                    onDone.run();
                            }
                        }, (IProgressWatcher) null);

                    }

                    @Override
                    public void OnTokenRefreshFailed(FacebookException exception) {
                        onTokenRefreshFailed(exception, onDone);
                    }
                });
            }
        }
    }

    /**
     * Makes blocking network calls, so it must run off the main thread, and currentAccount must
     * already be set. A cached SDK profile is preferred; otherwise /me is fetched and the parsed
     * profile is cached for later calls.
     */
    private void loadFacebookProfile(AccessToken token, Runnable onDone) {
        Logger.trace("Load facebook profile with " + token.getToken());
        Profile profile = Profile.getCurrentProfile();
        if (profile == null) {
            LogUtil.d("Invoked graph api profile");
            JSONObject userProfile = FacebookManager.Companion.getMeProfile(token);
            if (userProfile != null) {
                LogUtil.d("Profile from json object " + userProfile);
                profile = FacebookManager.Companion.toProfile(userProfile);
                if (profile != null) {
                    Profile.setCurrentProfile(profile);
                }
            }
        }
        if (profile != null) {
            //TODO: not store public profile here?
            this.currentAccount.setFullname(profile.getName());
            // Requests a 200 by 200 avatar URI.
            Uri photoUri = profile.getProfilePictureUri(200, 200);
            LogUtil.d("FB Profile url " + photoUri);
            currentAccount.setAvatarUri(photoUri.toString());
        } else {
            LogUtil.d("Can not load logged profile");
        }
        // Pages are fetched before groups; each call stores its own list, and onDone and the event
        // follow only after both finish.
        this.requestSharingTargets("/me/accounts?fields=id,name,picture,link,tasks,category,access_token");
        this.requestSharingTargets("/me/groups?fields=id,name,picture,description,owner,privacy,updated_time");
        if(onDone != null) {
            onDone.run();
        }
        MessageEvent event = new MessageEvent("social.got.full.information");
        event.setExtraData(this);
        EventBus.getDefault().post(event);
    }


    /**
     * Sends a synchronous Graph request with the SDK's current token. The page case is chosen by
     * exact match with the accounts URI, so any other URI is treated as groups. Example: saved
     * page selection "11" but server pageId "22" gives selectedId "22", so the returned page with
     * id "22" becomes the sharing target.
     */
    private void requestSharingTargets(String graphApiUri) {
        if(StringUtils.isEmpty(graphApiUri))
            return;
        AccessToken token = AccessToken.getCurrentAccessToken();
        List<SocialAccount.SharingTarget> targetList = new ArrayList<SocialAccount.SharingTarget>();
        GraphRequest request = new GraphRequest(token, graphApiUri);
        GraphResponse response = request.executeAndWait();
        String json = response.getRawResponse();

        boolean pageSharing = "/me/accounts?fields=id,name,picture,link,tasks,category,access_token".equals(graphApiUri);
        String selectedId = Pref.getInstance().get(name() + (pageSharing ? "_page.selected" : "_group.selected"), "");
        if(pageSharing && this.socialTokenInfo != null && this.socialTokenInfo.getExtraData() != null && !StringUtils.isEmpty(this.socialTokenInfo.getExtraData().getPageId())) {
            selectedId = this.socialTokenInfo.getExtraData().getPageId();
        } else if(!pageSharing && this.socialTokenInfo != null && this.socialTokenInfo.getExtraData() != null && !StringUtils.isEmpty(this.socialTokenInfo.getExtraData().getGroupId())) {
            selectedId = this.socialTokenInfo.getExtraData().getGroupId();
        }
        try {
            // On a failed request or a parse error the list is not stored, so the previous targets
            // are kept.
            APIResult result = CommonHelper.getGson().fromJson(json, APIResult.class);
            SocialAccount.SharingTarget[] targets = result.getData();
            if(!ArrayUtils.isEmpty(targets)) {
                for (SocialAccount.SharingTarget item : targets) {
                    if (item != null) {
                        // 0: page target, 70: group target
                        item.setType(pageSharing ? 0 : 70);
                        // When no id matches, the previously selected sharing target stays on the
                        // account.
                        if (StringUtils.equals(item.getId(), selectedId)) {
                            this.currentAccount.setSharingTarget(item);
                        }
                        targetList.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("Can not load sharing targets from " + graphApiUri + ": " + e.getMessage());
            return;
        }
        // A successful response with no data stores an empty list, replacing earlier targets.
        if(pageSharing)
            currentAccount.setSharingTargets(targetList);
        else
            currentAccount.setExtraSharingTargets(targetList);
    }

    @Override
    public int socialTokenLoadType() {
        return 2;
    }
    /**
     * Gson fills data from the top-level "data" array of the Graph response.
     */
    public static class APIResult {
        SocialAccount.SharingTarget[] data;
        public SocialAccount.SharingTarget[] getData() {
            return data;
        }
    }
}
