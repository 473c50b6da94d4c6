/*
 * Package-private base for ISocialSource that gives each interface method a fixed default, so a
 * subclass overrides only what differs. By default it is not a single sharing target and has no
 * token type, the name is "SocialSource", and the icon and color resource ids are zero. It is
 * selectable and configurable, and grants publish permission for any target. init, authorization,
 * refresh, reset and disconnect do nothing.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.ondeck.entities.SocialAppConfig;

class AbstractSource implements ISocialSource {
    @Override
    public boolean isSingleSharingTarget() {
        return false;
    }

    @Override
    public String tokenType() {
        return null;
    }

    @Override
    public String name() {
        return "SocialSource";
    }

    @Override
    public int icon() {
        // 0 is Android's null resource id, so callers get no icon unless a subclass overrides
        // this.
        return 0;
    }

    @Override
    public int primaryIcon() {
        return 0;
    }

    @Override
    public int primaryColorResId() {
        return 0;
    }

    @Override
    public boolean isAvailableToSelect() {
        return true;
    }

    @Override
    public boolean isConfigurable() {
        return true;
    }

    @Override
    public boolean isMultipleTargetSelection() {
        return false;
    }

    @Override
    public boolean requiredApp() {
        return false;
    }

    @Override
    public boolean useBPISharing() {
        return false;
    }

    /**
     * Returns true for every target, including null.
     */
    @Override
    public boolean hasPublishPermission(SocialAccount.SharingTarget target) {
        return true;
    }

    @Override
    public void init(SocialAppConfig appConfig) {

    }

    @Override
    public String learnMoreUrl() {
        return null;
    }

    @Override
    public String appId() {
        return "";
    }

    /**
     * The callback is never invoked here, so a caller waiting on it gets no result unless a
     * subclass overrides this.
     */
    @Override
    public void performAuthorize(AuthorizeCallback callback) {

    }

    @Override
    public void refresh(SocialTokenInfo info) {
    }

    @Override
    public void reset() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public int socialTokenLoadType() {
        return 0;
    }

    @Override
    public SocialAccount getCurrentSocialAccount() {
        // Null means no connected account by default.
        return null;
    }
}
