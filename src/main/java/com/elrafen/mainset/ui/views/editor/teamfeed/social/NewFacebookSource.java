/*
 * Extends the Facebook source with BPI page sharing. When BPI is enabled and a refreshed token has
 * no social account id, the account is rebuilt from the token's publishing targets plus any page
 * in its extra data, and a default page is selected. The isBPIConnected flag is cleared by reset()
 * and set only when at least one publishing target became a page. Together with
 * BPIDataManager.isBPIEnabled() it switches several answers: publishing is allowed for any target,
 * multiple targets may be selected, configuration is disabled and the Facebook app is no longer
 * required.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.text.TextUtils;

import com.elrafen.mainset.model.ExtendedSocialTokenInfo;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class NewFacebookSource extends FacebookSource {
    private boolean isBPIConnected;

    public boolean hasPublishPermission(SocialAccount.SharingTarget selectedTarget) {
        // Either BPI mode or the parent's own permission check is enough to allow publishing to
        // the target.
        return (isTeamConfigBPI() || super.hasPublishPermission(selectedTarget));
    }

    @Override
    public void refresh(final SocialTokenInfo socialTokenInfo) {
        // The parent refresh runs first; initBPITargets may then discard its result through
        // reset() and rebuild the account.
        super.refresh(socialTokenInfo);
        initBPITargets(socialTokenInfo);
    }

    private void initBPITargets(final SocialTokenInfo socialTokenInfo) {
        String socialAccountId = socialTokenInfo != null ? socialTokenInfo.getSocialAccountId() : "";
        // Only tokens with an empty social account id are handled as BPI tokens; a null token also
        // qualifies, because it yields an empty id.
        if (BPIDataManager.isBPIEnabled() && TextUtils.isEmpty(socialAccountId)) {
            reset();
            // The token is stored again after reset() because appendExtraBPIPages reads this
            // field, not the parameter.
            this.socialTokenInfo = socialTokenInfo;
            SocialAccount account = getCurrentSocialAccount();
            if (socialTokenInfo instanceof ExtendedSocialTokenInfo) {
                final List<ExtendedSocialTokenInfo.PublishingTarget> targets =
                        ((ExtendedSocialTokenInfo)socialTokenInfo).getPublishingTargets();
                // A null or empty target list becomes an empty list, which leaves isBPIConnected
                // false and marks the account temporary; tokens that are not
                // ExtendedSocialTokenInfo skip this, so the flag stays false from reset().
                appendBPIPages(CollectionUtils.isEmpty(targets) ? new ArrayList<>() : targets, account);
            }
            appendExtraBPIPages(account);
            refreshAccountSharingTarget(account);
        }
    }

    @Override
    public void reset() {
        super.reset();
        isBPIConnected = false;
    }

    private void appendBPIPages(List<ExtendedSocialTokenInfo.PublishingTarget> targets, SocialAccount account) {
        final List<SocialAccount.SharingTarget> bpiPages = new ArrayList<>();

        for (ExtendedSocialTokenInfo.PublishingTarget target : targets) {
            SocialAccount.SharingTarget page = new SocialAccount.SharingTarget();
            page.setId(String.valueOf(target.getId()));
            page.setName(target.getName());
            bpiPages.add(page);
        }

        // Example: two targets produce two pages, so isBPIConnected is true and setTemp(false)
        // marks the account usable; zero targets give the opposite.
        isBPIConnected = CollectionUtils.isNotEmpty(bpiPages);

        account.setSharingTargets(bpiPages);
        account.setTemp(!isBPIConnected);

        if (isTeamConfigBPI()) {
            LogUtils.dLog(String.format("SOCIAL_DEBUG team (%s) connnect (%s) pages",
                    CacheDataManager.getTeamAlias(), bpiPages.size()));
        }
    }

    private void appendExtraBPIPages(SocialAccount account) {
        SocialTokenInfo socialTokenInfo = this.socialTokenInfo;
        if (socialTokenInfo != null && socialTokenInfo.getExtraData() != null) {
            SocialAccount.SharingTarget page = new SocialAccount.SharingTarget();
            page.setId(String.valueOf(socialTokenInfo.getExtraData().getPageId()));
            page.setName(socialTokenInfo.getExtraData().getPageName());
            page.setAccessToken(socialTokenInfo.getExtraData().getPageToken());
            // The extra-data page becomes the selected target, so refreshAccountSharingTarget
            // keeps it instead of taking the first list entry.
            account.setSharingTarget(page);
        }
    }

    private void refreshAccountSharingTarget(SocialAccount account) {
        // Falls back to the first BPI page only when nothing is selected yet; with no pages the
        // selection stays null.
        if (account.getSharingTarget() == null && account.getSharingTargets().size() > 0) {
            account.setSharingTarget(account.getSharingTargets().get(0));
        }
    }

    public boolean isMultipleTargetSelection() {
        if (isTeamConfigBPI()) {
            return true;
        }
        return super.isMultipleTargetSelection();
    }

    @Override
    public boolean isConfigurable() {
        if (isTeamConfigBPI()) {
            return false;
        }

        return super.isConfigurable();
    }

    @Override
    public boolean useBPISharing() {
        return isTeamConfigBPI();
    }

    /**
     * BPI mode needs both the global switch and at least one page connected from the last token.
     */
    private boolean isTeamConfigBPI() {
        return BPIDataManager.isBPIEnabled() && isBPIConnected;
    }

    @Override
    public String appId() {
        return "com.facebook.katana";
    }

    @Override
    public boolean requiredApp() {
        return !isTeamConfigBPI();
    }
}
