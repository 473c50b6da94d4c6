package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.ondeck.entities.SocialAppConfig;

/**
 * A social network a team feed post can be shared to (Facebook, Twitter, Google, Instagram):
 * how it is shown, how the user connects to it and which of its targets may be published to.
 */
public interface ISocialSource {

    /**
     * Told how a connection attempt (performAuthorize) ended.
     */
    interface AuthorizeCallback {
        void onSuccess();

        void onFailed(String message);

        void onCancel();
    }

    /**
     * True when the account itself is the only place to share to (no pages or groups to pick).
     */
    boolean isSingleSharingTarget();

    /**
     * Token type the backend stores the social token under, e.g. "FACEBOOK".
     */
    String tokenType();

    String name();

    int icon();

    int primaryIcon();

    int primaryColorResId();

    boolean isAvailableToSelect();

    boolean isConfigurable();

    boolean isMultipleTargetSelection();

    /**
     * True when the network's own app must be installed to connect.
     */
    boolean requiredApp();

    boolean useBPISharing();

    boolean hasPublishPermission(SocialAccount.SharingTarget target);

    void init(SocialAppConfig appConfig);

    String learnMoreUrl();

    String appId();

    void performAuthorize(AuthorizeCallback callback);

    /**
     * Takes the token the backend holds for this source and rebuilds the current account.
     */
    void refresh(SocialTokenInfo info);

    void reset();

    void disconnect();

    int socialTokenLoadType();

    SocialAccount getCurrentSocialAccount();
}
