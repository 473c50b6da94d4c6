package com.elrafen.pos.dialog;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.payment.dialog.EditSavedCardDialog;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.pos.business.POSDataManager;

/**
 * Edits a saved card of the point-of-sale account: saves the name and expiry with the card
 * service and takes the card types from the point-of-sale module data.
 */
public class PosEditSavedCardDialog extends EditSavedCardDialog {

    @Override
    protected void editAccountCardInfo(long id, String cardName, int month, int year) {
        FinanceDataManager.editAccountCardInfo(id, cardName, month, year, new BaseDataManager.DataManagerListener<CardInfo>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(CardInfo response) {
                dismiss();
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorMessage);
            }
        }, getDefaultProgressWatcher());
    }

    @Override
    protected ClientModuleData getClientModuleData() {
        return POSDataManager.getClientModuleData();
    }
}
