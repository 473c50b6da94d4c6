/*
 * Exposes publishing targets supplied by the server as a Google sharing source that needs no login
 * of its own. refresh requires an ExtendedSocialTokenInfo and turns each publishing target into a
 * SharingTarget, making the first one the account's selected target and identity. The source is
 * selectable only when BPI is enabled and not disabled for the current team, and the account holds
 * at least one target; several targets may be chosen and sharing goes through BPI.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ExtendedSocialTokenInfo;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.OnDeckConfiguration;

import java.util.ArrayList;
import java.util.List;

public class GoogleSource extends AbstractSource {
    /**
     * Created lazily by getCurrentSocialAccount and cleared by reset.
     */
    private SocialAccount currentSocialAccount = null;
    private SocialTokenInfo socialTokenInfo;
    @Override
    public SocialAccount getCurrentSocialAccount() {
        if(currentSocialAccount == null) {
            currentSocialAccount = new SocialAccount();
        }
        return currentSocialAccount;
    }

    @Override
    public boolean isMultipleTargetSelection() {
        return true;
    }

    @Override
    public void reset() {
        this.socialTokenInfo = null;
        this.currentSocialAccount = null;
    }

    @Override
    public void disconnect() {
        reset();
    }

    @Override
    public void refresh(SocialTokenInfo socialTokenInfo) {
        reset();
        this.socialTokenInfo = socialTokenInfo;
        ExtendedSocialTokenInfo ei = (ExtendedSocialTokenInfo) socialTokenInfo;
        SocialAccount account = getCurrentSocialAccount();
        List<SocialAccount.SharingTarget> publishingTargets = new ArrayList<SocialAccount.SharingTarget>();
        for(ExtendedSocialTokenInfo.PublishingTarget pt : ei.getPublishingTargets()) {
            SocialAccount.SharingTarget st = new SocialAccount.SharingTarget();
            st.setId(String.valueOf(pt.getId()));
            st.setName(pt.getName());
            if(account.getSharingTarget() == null) {
                account.setSharingTarget(st);
                account.setFullname(st.getName());
                account.setId(st.getId());
            }
            publishingTargets.add(st);
        }
        account.setSharingTargets(publishingTargets);
    }

    @Override
    public String name() {
        return SocialProvider.SocialSource.GOOGLE.getName();
    }

    @Override
    public int icon() {
        return R.drawable.icn_google;
    }

    @Override
    public int primaryIcon() {
        return R.drawable.icn_google;
    }

    @Override
    public int primaryColorResId() {
        return R.color.primary_blue;
    }

    @Override
    public String tokenType() {
        return "GOOGLE";
    }

    @Override
    public boolean isAvailableToSelect() {
        return BPIDataManager.isBPIEnabled()
                && !OnDeckConfiguration.isTeamBPIDisabled(CacheDataManager.getCurrentLoggedInTeamAlias())
                && getCurrentSocialAccount() != null
                && getCurrentSocialAccount().getSharingTargets().size() > 0;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public boolean useBPISharing() {
        return true;
    }

    @Override
    public int socialTokenLoadType() {
        return 2;
    }
}
