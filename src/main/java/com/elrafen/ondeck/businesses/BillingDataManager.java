package com.elrafen.ondeck.businesses;

import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BillingDataManager {
    private static ClientModuleData clientModuleData;

    /**
     * Returns null until loadClientModuleData has delivered a model.
     */
    public static ClientModuleData getClientModuleData() {
        return clientModuleData;
    }

    public static void loadClientModuleData() {
        // requireNonNull throws immediately if the BILLING module has no serialized name.
        KApplicationDataManager.Companion.loadClientModuleData(
                Objects.requireNonNull(Constants.ClientModuleNames.BILLING.getSerializedName()),
                model -> {
                    clientModuleData = model;
                    return null;
                });
    }

    /**
     * The billing filter the user selected (else the default one).
     */
    public CustomizedFilter getSelectedFilter() {
        return CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.BILLING_FILTER);
    }

    /**
     * No dialog of its own: the billing list then shows the standard billing filter dialog.
     */
    public SelectFilterDialog createFilterDialog() {
        return null;
    }

    /**
     * Loads the account balances (from the cache unless a manual refresh asks for the server) and
     * hands the listener the cached team accounts that match the filter; the list rows read each
     * account's balance from CacheDataManager.
     */
    public void getAccountBalances(boolean isManualRefresh, final CustomizedFilter customizedFilter,
                                   final BillingLoadingListener listener, IProgressWatcher progressWatcher) {
        ApplicationDataManager.getAccountBalances(!isManualRefresh, new ApplicationDataManager.ApplicationDataManagerListener<List<AccountBalance>>() {
            @Override
            public void loadDataOnFinish(List<AccountBalance> result) {
                List<Account> accounts = new ArrayList<>();
                for (Account account : UserDataManager.getCachedAccounts()) {
                    if (ApplicationDataManager.isMatchedWithAllFilterOptions(customizedFilter, account)) {
                        accounts.add(account);
                    }
                }
                if (listener != null) listener.onDidLoadAccountBalances(accounts);
            }

            @Override
            public void loadDataOnPrepare() {
            }

            @Override
            public void loadDataOnError(String code, String message) {
                if (listener != null) listener.onFailLoadData(message);
            }
        }, progressWatcher);
    }

    public interface BillingLoadingListener {
        void onDidLoadAccountBalances(List<Account> accountList);

        void onFailLoadData(String message);
    }
}
