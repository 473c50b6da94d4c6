/*
 * Lists billing accounts with their balances, filtered by a CustomizedFilter kept by a shared
 * BillingDataManager. On first display it loads account balances; success calls loadSpecification,
 * and the inherited flow then reaches onAllSavedViewsLoaded. loadSavedView is overridden to skip
 * any saved-view fetch and build a single live saved view from the current filter. getData then
 * fetches the first page of accounts for that view and hands it to OnDeckBillingsListView. A
 * filter change, refresh, restore or data-view change re-runs part of this chain.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.OnDeckBillingsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OnDeckBillingsFragment
        extends BaseFragment
        implements OnDeckBillingsListView.BillingsListViewListener {
    private OnDeckBillingsListView billingsListView;
    private BillingDataManager manager;
    private CustomizedFilter customizedFilter;

    public OnDeckBillingsFragment() {
        super();

        viewName = OnDeckBillingsFragment.class.getSimpleName();
        // Uses the BillingDataManager held by the shared view helper when there is one, so the
        // selected filter is shared with other screens. It creates a private instance only when
        // none is returned.
        this.manager = CoreAppService.getInstance().getTUViewHelper()
                .getClassInstance(BillingDataManager.class);
        if (this.manager == null) {
            this.manager = new BillingDataManager();
        }
        // The same spec id is used for the live saved view and for converting the filter to a
        // value map below.
        savedViewSpecId = "ama-accounts";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this fragment with the default EventBus once per creation.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ondeck_billings_fm, container, false);
        initUIControls(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View mainView) {
        super.initUIControls(mainView);
        billingsListView = (OnDeckBillingsListView) mainView.findViewById(
                R.id.billingsListView);
        billingsListView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloaded on each start, so a filter selected elsewhere through the shared manager takes
        // effect here.
        this.customizedFilter = manager.getSelectedFilter();
        updateFilterFieldNames();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        startGoogleAnalyticsScreenTracking("Billing");

        // needRefresh is false here and in onRefresh. The reload that follows is started from the
        // success callback.
        getAccountBalances(false, customizedFilter);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

        getData(getLiveSavedView());
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        getData(getLiveSavedView());
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();

        return true;
    }

    @Override
    public void displayWaitingMessage(String waitingMessage) {
        displayWaitingScreen(waitingMessage);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onAccountSelected(DataViewAccountInfo account, List<DataViewAccountInfo> listOfDataViewAccounts) {
        getMainActivity().showAccountBillingDetailView(account, listOfDataViewAccounts);
    }

    @Override
    public void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
        this.customizedFilter = customizedFilter;
        updateFilterFieldNames();

        // Selections made under the old filter are cleared before the list reloads with the new
        // one.
        billingsListView.clearSelections();

        loadSpecification();
    }

    @Override
    public void onRefresh() {
        // Reads the manager's selected filter rather than the field, which
        // onCustomizedFilterChanged may have set to a different instance.
        getAccountBalances(false, manager.getSelectedFilter());
    }

    @Override
    public SelectFilterDialog getFilterDialogClass() {
        return manager.createFilterDialog();
    }

    private void getAccountBalances(boolean needRefresh, CustomizedFilter customizedFilter) {
        manager.getAccountBalances(needRefresh, customizedFilter, new BillingDataManager.BillingLoadingListener() {
            @Override
            public void onDidLoadAccountBalances(List<Account> accountList) {
                // Only success continues the chain. On failure a warning is shown and the list is
                // not reloaded.
                loadSpecification();
            }

            @Override
            public void onFailLoadData(String status) {
                DialogHelper.displayWarningDialog(getActivity(), status);
            }
        }, this.getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    @Override
    protected void loadSavedView() {
        // No saved views are fetched; an empty list is passed straight on, so the live view is
        // built from the filter alone.
        onAllSavedViewsLoaded(new ArrayList<>());
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> listOfSavedViews) {
        super.onAllSavedViewsLoaded(listOfSavedViews);
        SavedView livedSavedView = new SavedView("ama-accounts");

        // The filter's categories and options are converted to query values under the
        // "ama-accounts" spec.
        Map<String, Object> customizedFilterMap = FilterHelper.toValueMap(customizedFilter, "ama-accounts");
        // A "false" balance filter means no balance filtering, so leave it out
        if ("false".equals(customizedFilterMap.getOrDefault("balance", "false"))) {
            customizedFilterMap.remove("balance");
        }
        livedSavedView.appendValueMap(customizedFilterMap);

        // Stored as the live saved view, so later calls to getLiveSavedView return this one.
        updateLiveSavedView(livedSavedView);

        getData(livedSavedView);
    }

    private void getData(SavedView savedView) {
        UserDataManager.getDataViewAccounts(
                savedView,
                0,
                getDataTableViewSpecification().getFixedPageSize(),
                new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewAccountInfo>>() {

                    @Override
                    public void onResponse(PaginatedResponse<DataViewAccountInfo> response) {
                        List<DataViewAccountInfo> result = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>() {
                        }.getType());

                        billingsListView.showData(
                                result,
                                savedView,
                                customizedFilter,
                                response.getCount(),
                                getDataTableViewSpecification().getFixedPageSize());
                        // doneRefresh runs on both success and error, so the pull-to-refresh
                        // indicator always stops.
                        billingsListView.doneRefresh();
                    }

                    @Override
                    public void onError(String msg) {
                        DialogHelper.displayWarningDialog(getActivity(), msg);
                        billingsListView.doneRefresh();
                    }

                    @Override
                    public void onPrepare() {

                    }
                },
                billingsListView.isRefreshing() ? null : this.getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    @Override
    protected void onDataViewChanged() {
        getData(getLiveSavedView());
    }

    private void updateFilterFieldNames() {
        // Fills in missing field names from the cached billing filter categories, matched by
        // alias. A category with no cached match keeps its empty field name.
        for (Map.Entry<FilterCategory, List<FilterOption>> item : customizedFilter.getFilters().entrySet()) {
            if (TextUtils.isEmpty(item.getKey().getFieldName())) {
                FilterCategory category = CacheDataManager.getFilterCategory(Constants.FILTER_TYPE.BILLING_FILTER, item.getKey().getAlias());
                if (category != null) {
                    item.getKey().setFieldName(category.getFieldName());
                }
            }
        }
    }

    @Override
    protected void loadSpecificationAndSavedViews() {

    }
}
