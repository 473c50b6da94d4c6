/*
 * Extends the member edit screen by adding the USAS member tab when USAS info may be shown and the
 * current user is a super user.
 */
package com.elrafen.ondeck.ui.fragments;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ama.member.EditMemberFragment;
import com.elrafen.ama.member.MemberUSASEditView;

import java.util.List;

public class OnDeckEditMemberFragment extends EditMemberFragment implements MemberUSASEditView.MemberUSASEditViewListener {
    @Override
    protected List<Constants.ACCOUNT_TABS> getTabButtons() {
        List<Constants.ACCOUNT_TABS> tabs = super.getTabButtons();
        // Both cached checks must pass; the tab is appended after the inherited tabs, in the list
        // returned by super.
        if (CacheDataManager.allowDisplayingUSASMemberInfo() && CacheDataManager.isSuperUser()) {
            tabs.add(Constants.ACCOUNT_TABS.MEMBER_USAS);
        }

        return tabs;
    }
}
