/*
 * Adapts the Twitter SDK to the app's social-source interface. init configures the SDK from an app
 * config, performAuthorize runs the SDK login, and refresh rebuilds an active SDK session from
 * stored token info. getCurrentSocialAccount exposes the account, taking it from the stored token
 * info when present and otherwise building a temporary one from the SDK's active session. The
 * static auth client is shared by performAuthorize and onActivityResult, so the hosting activity
 * has to forward its results to onActivityResult while a login is running. The session-manager
 * calls in getCurrentSocialAccount and reset are guarded by initialized, which becomes true only
 * after init succeeds.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SocialAppConfig;
import com.elrafen.ondeck.utilities.LogUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.R;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.vn.daltenor.commons.Pref;

import org.apache.commons.lang.StringUtils;

public class TwitterSource implements ISocialSource {

    /**
     * Cached account: reset clears it, and getCurrentSocialAccount or refresh fill it.
     */
    private SocialAccount currentSocialAccount = null;
    private boolean initialized = false;
    private SocialTokenInfo socialTokenInfo ;
    /**
     * Static so the static onActivityResult can reach it; it is non-null only from
     * performAuthorize until the login callback runs or reset is called.
     */
    private static TwitterAuthClient client;

    /**
     * Results are forwarded only while a login is pending and the request code matches the SDK
     * client's own code; anything else is ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if(client != null && requestCode == client.getRequestCode()){
            client.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public SocialAccount getCurrentSocialAccount() {

        // Lookup order is the cached account, then the stored token info, then the SDK session;
        // with no token info and an uninitialized SDK the result is null.
        if(currentSocialAccount != null) return currentSocialAccount;

        if(socialTokenInfo == null) {
            if(!initialized) return null;
            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
            if(session == null) return null;
            LogUtil.d("twitter return temp account: " + session);
            SocialAccount tmpAcount = new SocialAccount();
            tmpAcount.setFullname(session.getUserName());
            TwitterAuthToken authToken = session.getAuthToken();
            tmpAcount.setToken(authToken.token);
            tmpAcount.setId(String.valueOf(session.getUserId()));
            tmpAcount.setTokenSecret(authToken.secret);
            // Marked temporary because it comes from the SDK session, not from stored token info.
            tmpAcount.setTemp(true);
            currentSocialAccount = tmpAcount;
            return currentSocialAccount;
        }

        currentSocialAccount = socialTokenInfo.getAccount();

        return currentSocialAccount;
    }

    private void fetchAccountInfo(){
        TwitterCore tInst = TwitterCore.getInstance();
        // Needs refresh to have set the account first; otherwise there is nothing to attach an
        // avatar to.
        if(currentSocialAccount == null){
            LogUtil.d("Current twitter account was not configured. Load more info done!");
            return;
        }
        try {
            // The credentials call runs synchronously through execute(), on whatever thread called
            // refresh.
            User me = tInst.getApiClient().getAccountService().verifyCredentials(true, false, false).execute().body();
            LogUtil.d("Twitter account url " + me.profileImageUrl + ", ssl: " + me.profileImageUrlHttps);
            // Prefers the HTTPS avatar URL and falls back to the plain one only when the HTTPS one
            // is empty.
            String url = !TextUtils.isEmpty(me.profileImageUrlHttps) ? me.profileImageUrlHttps : me.profileImageUrl;
            currentSocialAccount.setAvatarUri(url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String name() {
        return "Twitter";
    }

    @Override
    public String tokenType() {
        return "TWITTER";
    }

    @Override
    public int primaryColorResId() {
        return com.elrafen.core.R.color.twitter_primary_color;
    }

    @Override
    public boolean hasPublishPermission(SocialAccount.SharingTarget target) {
        return true;
    }

    @Override
    public boolean isAvailableToSelect() {
        return true;
    }

    @Override
    public boolean isSingleSharingTarget() {
        return true;
    }

    @Override
    public boolean isConfigurable() {
        return true;
    }


    @Override
    public String learnMoreUrl() {
        return null;
    }

    @Override
    public int icon() {
        return R.drawable.tw__ic_logo_default;
    }

    @Override
    public int primaryIcon() {
        return R.drawable.tw__ic_logo_default;
    }

    @Override
    public boolean isMultipleTargetSelection() {
        return false;
    }

    @Override
    public void performAuthorize(final AuthorizeCallback authorizeCallback) {
        // Clears any earlier account, SDK session and pending client before starting a new login.
        if(getCurrentSocialAccount() != null) reset();
        client = new TwitterAuthClient();
        client.authorize(CoreAppService.getInstance().getMainActivity().provide(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                // After a login, reset has already cleared the stored token info and cached
                // account, so getCurrentSocialAccount later builds a temporary account from this
                // session.
                TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                if(authorizeCallback != null) authorizeCallback.onSuccess();
                // Dropping the client ends the login, so later calls to onActivityResult are
                // ignored.
                client = null;
            }

            @Override
            public void failure(TwitterException e) {
                if(authorizeCallback != null) authorizeCallback.onFailed(e.getMessage());
                client = null;
            }
        });
    }

    @Override
    public void reset() {
        if(client != null){
            client.cancelAuthorize();
        }
        // The SDK session manager is touched only after init has succeeded.
        if(initialized) TwitterCore.getInstance().getSessionManager().clearActiveSession();
        socialTokenInfo= null;
        currentSocialAccount = null;
        client = null;
    }

    @Override
    public void refresh(SocialTokenInfo info) {
        reset();
        socialTokenInfo = info;

        LogUtil.d("Refresh twitter account with " + socialTokenInfo);
        if(socialTokenInfo != null) {
            currentSocialAccount = socialTokenInfo.getAccount();
            // The stored account has to carry a token, a secret and a decimal numeric id; for
            // example an id of "12345" becomes 12345L, while a non-numeric id makes parseLong
            // throw.
            TwitterAuthToken authToken = new TwitterAuthToken(currentSocialAccount.getToken(), currentSocialAccount.getTokenSecret());
            TwitterSession session = new TwitterSession(authToken, Long.parseLong(currentSocialAccount.getId(), 10), currentSocialAccount.getFullname());
            LogUtil.d("Init active session for twitter " + session);
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            // Runs after the active session is set, because the credentials call goes through the
            // SDK's default API client.
            fetchAccountInfo();
        }
    }

    @Override
    public String appId() {
        return "";
    }

    @Override
    public void init(SocialAppConfig appConfig) {
        String appId = "", appSecret = "";
        if(appConfig != null){
            appId = appConfig.getAppId();
            appSecret = appConfig.getAppSecret();
        }
        // Both the id and the secret must be non-empty; otherwise the SDK is not initialized and
        // initialized stays false.
        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
            LogUtil.d("Init with " + appId);
            Twitter.initialize(new TwitterConfig.Builder(CoreAppService.getInstance().getApplicationContext())
                    .logger(new DefaultLogger(Log.DEBUG))
                    .twitterAuthConfig(new TwitterAuthConfig(appId, appSecret))
                    .debug(CoreAppService.BuildConfig.DEBUG)
                    .build());
            initialized = true;
        }else{
            LogUtil.d("Missing app id & secret for twitter...");
        }
    }

    @Override
    public void disconnect() {
        reset();
        // The stored preference key is this source's name followed by the team-user key.
        Pref.getInstance().set(name() + CacheDataManager.getTeamUserKey(), null);
    }

    /**
     * Authorization falls back to the web flow, so the Twitter app need not be installed.
     */
    @Override
    public boolean requiredApp() {
        return false;
    }

    /**
     * Posts are shared with the user's own token, not through the business publisher service.
     */
    @Override
    public boolean useBPISharing() {
        return false;
    }

    /**
     * Twitter keeps a plain (token and secret) token, not an extended one.
     */
    @Override
    public int socialTokenLoadType() {
        return 1;
    }


    public static void startIntent(String nick){
        if(StringUtils.isEmpty(nick)) return;
        BaseActivity mainActivity = (BaseActivity) CoreAppService.getInstance().getMainActivity();
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // With an active session the app URL scheme is tried first; without one, the browser URL
        // is used directly.
        boolean connect = session != null;
        String appUrl = "twitter://" + nick;
        String browserUrl = "https://twitter.com/" + nick;
        Intent intent = null;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(connect? appUrl: browserUrl));
        PackageManager pm = mainActivity.getPackageManager();
        try{
            // When nothing resolves and there is no session, the intent already held the browser
            // URL and nothing is started.
            if(intent.resolveActivity(pm) != null){
                mainActivity.startActivity(intent);
                return;
            }else{
                // The Twitter app is not installed: fall back to the browser
                if(connect){
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)));
                    return;
                }
            }
        }catch (Exception e){
            LogUtils.d("Start twitter intent error: " + e);
        }
    }


}
