/*
 * Screen that loads account billing balances and shows them in a BillingsListView under the
 * current customized filter. onStart takes the filter held by the BillingDataManager, fills in
 * missing field names, and requests balances. The list view calls back into this fragment for
 * selection, filter changes, refresh and waiting messages. What happens after a load or filter
 * change depends on the module. Outside the SeStudio module, results are always shown through
 * UserDataManager.filterAccounts. In SeStudio, the loaded list is shown directly and each filter
 * change triggers a reload.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.views.BillingsListView;

import java.util.List;
import java.util.Map;

public class BillingsFragment extends BaseFragment implements BillingsListView.BillingsListViewListener {
	/**
	 * Static, so it is shared by all instances; onCreateView replaces it with a fresh SavedView
	 * each time a view is created.
	 */
	public static SavedView persistSavedView;
	private BillingsListView billingsListView;
	private BillingDataManager manager;
	private CustomizedFilter customizedFilter;
	/**
	 * Remembered from the last account tap and passed to every showData call so the list can
	 * return to that row.
	 */
	private int selectedPosition;
	public BillingsFragment() {
		super();
		this.viewName = "BillingsFragment";
		// Uses the instance the helper supplies for BillingDataManager, and a new plain
		// BillingDataManager when the helper returns null.
		manager = CoreAppService.getInstance().getTUViewHelper().getClassInstance(BillingDataManager.class);
		manager = manager != null ? manager : new BillingDataManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.billings_fm, container, false);
		this.initUIControls(rootView);
		BillingsFragment.persistSavedView = new SavedView();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected void initUIControls(View rootView) {
		super.initUIControls(rootView);

		billingsListView = (BillingsListView) rootView.findViewById(R.id.billingsListView);
		billingsListView.setListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The filter is read from the manager on every start, so a filter set in an earlier
		// session of this screen is restored.
		customizedFilter = manager.getSelectedFilter();
		updateFilterFieldNames();
		getAccountBalances(false, customizedFilter);

	}

	@Override
	public void viewFirstShown() {
		super.viewFirstShown();
		this.startGoogleAnalyticsScreenTracking("Billing");
	}

	@Override
	public void viewWithSuccessResult() {
		super.viewWithSuccessResult();
	}

	@Override
	public void restoreViewState() {
		super.restoreViewState();
	}

	@Override
	public boolean handleBackPressed() {
		this.getMainActivity().back();
		// Returning true marks the back press as handled after the main activity has navigated
		// back.
		return true;
	}

	@Override
	public void displayWaitingMessage(String message) {
		this.displayWaitingScreen(message);
	}

	@Override
	public void dismissWaitingMessage() {
		this.dismissWaitingScreen();
	}

	@Override
	public void onAccountSelected(Account account, List<Account> listOfDisplayedAccounts, int selectedPosition) {
		this.selectedPosition = selectedPosition;
		this.getMainActivity().showAccountBillingDetailView(account, listOfDisplayedAccounts);
	}

	@Override
	public void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
		this.customizedFilter = customizedFilter;
		updateFilterFieldNames();
		// Selection is cleared before new results arrive, so rows chosen under the old filter are
		// not kept.
		billingsListView.deselectAll();
		if (!Constants.isSeStudioModule()) {
			filterAccounts(customizedFilter);
		} else {
			getAccountBalances(false, customizedFilter);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh reloads with the manager's selected filter, not with the customizedFilter field.
		getAccountBalances(false, manager.getSelectedFilter());
	}

	@Override
	public SelectFilterDialog getFilterDialogClass() {
		return manager.createFilterDialog();
	}

	private void getAccountBalances(boolean isManualRefresh, CustomizedFilter customizedFilter) {
		// The callbacks capture the customizedFilter parameter, which shadows the field of the
		// same name.
		manager.getAccountBalances(isManualRefresh, customizedFilter, new BillingDataManager.BillingLoadingListener() {
			@Override
			public void onDidLoadAccountBalances(List<Account> accountList) {
				if (!Constants.isSeStudioModule()) {
					// Outside SeStudio the loaded accountList is not shown directly; the accounts
					// are filtered again and the result is displayed.
					filterAccounts(customizedFilter);
				} else {
					billingsListView.showData(accountList, selectedPosition, customizedFilter);
				}
			}

			// On a load failure the message is shown and the list keeps its previous contents.
			@Override
			public void onFailLoadData(String message) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
				}
			}
		}, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
	}

	private void updateFilterFieldNames() {
		for (Map.Entry<FilterCategory, List<FilterOption>> filterEntry : customizedFilter.getFilters().entrySet()) {
			// Only keys without a field name are filled, by looking up the billing filter category
			// with the same alias; if no category is found the key stays as it was.
			if (TextUtils.isEmpty(filterEntry.getKey().getFieldName())) {
				FilterCategory category = CacheDataManager.getFilterCategory(Constants.FILTER_TYPE.BILLING_FILTER, filterEntry.getKey().getAlias());
				if (category != null) {
					// The key object is changed in place, so the filter's map keeps the same
					// entries.
					filterEntry.getKey().setFieldName(category.getFieldName());
				}
			}

		}
	}

	private void filterAccounts(CustomizedFilter customizedFilter) {
		UserDataManager.filterAccounts(customizedFilter, new BaseDataManager.DataManagerListener<List<Account>>() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onResponse(List<Account> data) {
				// Passes the captured filter, so the list shows the filter that produced these
				// results.
				billingsListView.showData(data, selectedPosition, customizedFilter);
			}

			@Override
			public void onError(String message) {
			}
		}, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
	}
}
