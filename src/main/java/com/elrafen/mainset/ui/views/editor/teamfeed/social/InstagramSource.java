/*
 * Presents Instagram as a social sharing source. Its fixed answers (name from
 * SocialProvider.SocialSource.INSTAGRAM, the Android package that must be installed, token type,
 * colour and icons) make it a single, non-configurable sharing target. Account state lives in two
 * fields: reset() clears them and refresh() replaces them from a token. Callers therefore see
 * either the account carried by the last token or, through getCurrentSocialAccount(), a blank
 * placeholder. disconnect() also drops the preference stored under the source name plus the
 * current team user key.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Intent;
import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SocialAppConfig;
import com.vn.daltenor.commons.Pref;

public class InstagramSource extends AbstractSource {
    private SocialAccount currentSocialAccount = null;
    private SocialTokenInfo socialTokenInfo;
    private boolean initialized = false;

    @Override
    public SocialAccount getCurrentSocialAccount() {
        // Lazily creates an empty account, so this getter never returns null; the blank object
        // stays until reset() or refresh() replaces it.
        if (currentSocialAccount == null) {
            currentSocialAccount = new SocialAccount();
        }

        return currentSocialAccount;
    }

    @Override
    public void disconnect() {
        reset();
        // The key is name() followed by the team user key, so each team user has a separate stored
        // value for this source.
        Pref.getInstance().set(this.name() + CacheDataManager.getTeamUserKey(), null);
    }

    @Override
    public void init(SocialAppConfig config) {
        // A null config is treated like empty credentials, so initialized stays false.
        String appId = config != null ? config.getAppId() : "";
        String appSecret = config != null ? config.getAppSecret() : "";

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
            LogUtil.d("Init with " + appId);
            initialized = true;
        }
    }

    @Override
    public String appId() {
        return "com.instagram.android";
    }

    @Override
    public void reset() {
        socialTokenInfo = null;
        currentSocialAccount = null;
    }

    @Override
    public void refresh(SocialTokenInfo socialTokenInfo) {
        // Clearing first means a null token leaves both fields null instead of keeping the
        // previous account.
        reset();
        this.socialTokenInfo = socialTokenInfo;
        LogUtil.d("Refresh instagram account with " + this.socialTokenInfo);
        if (this.socialTokenInfo != null) {
            this.currentSocialAccount = this.socialTokenInfo.getAccount();
            this.fetchAccountInfo();
        }
    }

    @Override
    public String name() {
        return SocialProvider.SocialSource.INSTAGRAM.getName();
    }

    @Override
    public boolean requiredApp() {
        return true;
    }

    @Override
    public String tokenType() {
        return "INSTAGRAM";
    }
    @Override
    public boolean isSingleSharingTarget() {
        return true;
    }
    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public int primaryColorResId() {
        return R.color.instagram_primary_color;
    }

    private void fetchAccountInfo() {

    }

    @Override
    public void performAuthorize(final AuthorizeCallback authorizeCallback) {
        if (getCurrentSocialAccount() != null) {
            reset();
        }
    }

    @Override
    public int icon() {
        return R.drawable.icn_instagram;
    }

    @Override
    public int primaryIcon() {
        return R.drawable.icn_instagram;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
