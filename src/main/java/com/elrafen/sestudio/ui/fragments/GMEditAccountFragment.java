/*
 * Edits an account using this package's contact editor for the info tab. Before submitting, it
 * clears the POS location ids and POS admin value that the chosen access and admin settings make
 * irrelevant.
 */
package com.elrafen.sestudio.ui.fragments;

import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.fragments.EditAccountFragment;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.sestudio.ui.views.AccountContactEditView;

import java.util.ArrayList;

public class GMEditAccountFragment extends EditAccountFragment {

    @Override
    protected PersonInfoView getPersonalViewByTab(Constants.ACCOUNT_TABS tabType) {
        if (tabType == Constants.ACCOUNT_TABS.ACCOUNT_INFO) {
            return new AccountContactEditView(getContext());
        }
        return super.getPersonalViewByTab(tabType);
    }

    /**
     * After the base class fills accountDetail, POS location ids are emptied for no or full POS
     * access or admin type 0, and admin type 0 also resets the POS admin value to 0.
     */
    @Override
    protected void buildDataToSubmit(AccountDetail accountDetail) {
        super.buildDataToSubmit(accountDetail);

        if (accountDetail.hasPOSNone() || accountDetail.hasPOSFullAccess() || accountDetail.getAdminType() == 0) {
            accountDetail.setPosAccountLocationIds(new ArrayList<>());
        }
        if (accountDetail.getAdminType() == 0) {
            accountDetail.setPosAdmin(0);
        }
    }
}
