/*
 * Shows billing accounts as a sectioned, selectable list with search, sort and filter controls,
 * and keeps those controls in step with the list. showData stores the accounts and calls doFilter,
 * which filters by keyword on a background task, groups the result into sections through
 * getSections and the current sortBy, then sets the sections and rebuilds displayedAccounts on
 * completion. Sort choices flow from ltSortAction and btnSort into sortBy, are saved under
 * viewName and trigger another doFilter. Row and header checkboxes drive the inherited selection
 * state, and changeSavingStatus expands or collapses the action bar whenever that selection
 * changes.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.BillingsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingsListView extends BaseSectionListView<Account> {
    /**
     * Callbacks to the host: row taps with the shown list and index, refresh requests, filter
     * changes, and an optional custom filter dialog.
     */
    public interface BillingsListViewListener extends BaseViewListener {
        void onAccountSelected(Account clickedAccount, List<Account> displayedAccounts, int selectedIndex);
        void onRefresh();
        void onCustomizedFilterChanged(CustomizedFilter filter);
        SelectFilterDialog getFilterDialogClass();
    }
    /**
     * Full, unfiltered copy of the last list given to showData; doFilter reads it on every pass
     * and leaves it unchanged.
     */
    private List<Account> accounts;
    /**
     * Accounts in the order the sections show them, rebuilt after each filter pass; starts empty
     * from initVariables.
     */
    private List<Account> displayedAccounts;
    /**
     * Current search text; an empty or blank value lets every account through doFilter.
     */
    private String keyword = "";
    private CheckBox chkAll;
    private ODIconButton btnToggle;
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    private AccountBillingsSortPopupView ltSortAction;
    private ODSearchView searchView;

    private ViewGroup ltAction;
    /**
     * Active grouping and direction; it picks the branch in getSections and the comparator
     * direction in buildHeaders and getSectionsByBalance.
     */
    private Constants.ACCOUNT_BILLING_SORT_BY sortBy;
    private ViewGroup btnMessage;
    /**
     * Index last passed to the listener; showData sets it from the caller and the collapse toggle
     * resets it to 0.
     */
    private int selectedPosition;
    public BillingsListView(Context context) {
        super(context);
    }

    public BillingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.lstAccounts;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.billing_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, final Section<Account> group, int groupPosition) {
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        View ltCount = view.findViewById(R.id.ltCount);
        final CheckBox chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        txtTitle.setText(group.getTitle());
        // A section with no items hides its checkbox and count, so an empty header cannot be used
        // to select anything.
        if (group.getItems().size() > 0) {
            txtCount.setText(String.valueOf(group.getItems().size()));
            chkSelect.setVisibility(View.VISIBLE);
            ltCount.setVisibility(View.VISIBLE);
        } else {
            txtCount.setText("0");
            chkSelect.setVisibility(View.GONE);
            ltCount.setVisibility(View.GONE);
        }
        // Section ids come from buildHeaders and start at 1; header selection is tracked by this
        // id, not by groupPosition.
        final int headerId = group.getId();
        chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before any change, so one tap flips the header and then
                // applies that same new state to each child account.
                boolean isHeaderSelected = isHeaderSelected(headerId);
                if(!isHeaderSelected){
                    selectHeader(headerId);
                }else{
                    deselectHeader(headerId);
                }
                for (Account account : group.getItems()) {
                    if(!isHeaderSelected) {
                        selectItem(account.getId());
                    }else {
                        deselectItem(account.getId());
                    }
                }
                // Redraws all rows so the child checkboxes and text colors follow the new header
                // state.
                sectionListView.notifyChanged();
                changeSavingStatus();
                // Clearing a header means not everything is selected any more, so the select-all
                // box is cleared too; selecting a header leaves it as it is.
                if(isHeaderSelected){
                    chkAll.setChecked(false);
                }
            }
        });

        // Runs on every bind, so the header checkbox always shows the stored selection instead of
        // the state of a previous binding.
        chkSelect.setChecked(isHeaderSelected(headerId));

    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.billing_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, final Section<Account> group, int groupPosition, final Account data, int dataPosition) {
        final int headerId = group.getId();
        final TextView txtName = (TextView) view.findViewById(R.id.txtName);
        final TextView txtAmount = (TextView) view.findViewById(R.id.txtAmount);
        final CheckBox chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        final View creditCardIcon = view.findViewById(R.id.icnCreditCard);
        txtName.setText(data.getFullNameInList());
        // The balance comes from the cache by account id; with no cached entry the amount is blank
        // and no icon is shown unless CCACH setup passes the check below.
        AccountBalance accountBalance = CacheDataManager.getAccountBalanceByAccountId(data.getId());
        if (accountBalance == null) {
            txtAmount.setText("");
        } else {
            // For example a currency sign of "$" and a balance of 12.5 give "$ 12.50".
            txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), accountBalance.getBalance()));
        }
        // Green text marks a selected row and black an unselected one; the click handler below
        // keeps the same rule.
        chkSelect.setChecked(isSelected(data.getId()));
        if (isSelected(data.getId())) {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        } else {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }
        chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a row does not select its header, but deselecting one also deselects
                // its header and redraws the list so the header checkbox clears.
                boolean isSelected = isSelected(data.getId());
                if(!isSelected){
                    selectItem(data.getId());
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                }else {
                    deselectItem(data.getId());
                    deselectHeader(headerId);
                    sectionListView.notifyChanged();
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                }
                changeSavingStatus();
                // A row that was selected before this tap has now been cleared, so select-all can
                // no longer be true.
                if(isSelected)
                    chkAll.setChecked(false);
            }
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtName.getLayoutParams();
        // Sets the name's top margin to the smallGap dimension on every bind.
        layoutParams.topMargin = CoreAppService.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
        // Hidden first, so the icon shows only when one of the branches below turns it on.
        creditCardIcon.setVisibility(View.INVISIBLE);
        // Without CCACH setup the icon stays hidden unless this account pays by credit card; with
        // setup an ACH credit account can also show an icon.
        if (!CacheDataManager.isCCACHSetup() && (accountBalance == null || !accountBalance.isCreditCardPayment()))
            return;
        if (accountBalance != null && accountBalance.isCreditCardPayment()) {
            creditCardIcon.setVisibility(View.VISIBLE);
            // A ccType of 10 selects the Visa icon, 20 the Mastercard icon and any other value the
            // Discover icon.
            UIHelper.setImageBackground(creditCardIcon, UIHelper.getDrawable(getContext(), (accountBalance.getCcType() == 10) ? R.drawable.icn_visa : accountBalance.getCcType() == 20 ? R.drawable.icn_mastercard : R.drawable.icn_discover));
        } else if (accountBalance != null && accountBalance.isACHCredit()) {
            creditCardIcon.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(creditCardIcon, UIHelper.getDrawable(getContext(), R.drawable.icn_ach));
        }
    }

    @Override
    protected boolean dataEquals(Account data1, Account data2) {
        return data1.getId() == data2.getId();
    }

    @Override
    protected void onItemClicked(int position, Account data) {
        UIHelper.hideSoftKeyboard(searchView);
        this.selectedPosition = position;
        getListener().onAccountSelected(data, displayedAccounts, selectedPosition);
    }

    @Override
    protected void onRefresh() {
        getListener().onRefresh();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View result = layoutInflater.inflate(R.layout.billing_list_view, this);
        initUIControls(result);
        this.btnSort = (ODSortButton) result.findViewById(R.id.btnSort);
        this.btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean newValue) {
                // Flipping direction keeps the current grouping, saves both values and filters
                // again with the new order.
                sortBy.setDescendingOrder(newValue);
                saveSortSettings(viewName);
                doFilter();
            }

            @Override
            public void onButtonClicked() {
                // The sort button opens the popup when it is hidden and closes it when it is
                // showing.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }

        });
        this.btnFilter = (ODCompoundButton) result.findViewById(R.id.btnFilter);
        this.btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });
        this.btnToggle = (ODIconButton) result.findViewById(R.id.btnToggle);
        this.btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Collapsing or expanding all sections resets the remembered position to the top.
                selectedPosition = 0;
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        ltSortAction = (AccountBillingsSortPopupView) result.findViewById(R.id.ltSortAction);
        this.ltSortAction.setSortListener(new AccountBillingsSortPopupView.AccountBillingsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.ACCOUNT_BILLING_SORT_BY sortBy) {
                // Here sortBy is the chosen value, not the field: HIGH_LOW is set descending and
                // every other choice ascending before it replaces the field.
                sortBy.setDescendingOrder(sortBy == Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW);
                BillingsListView.this.sortBy = sortBy;
                btnSort.setDescendingOrder(sortBy.isDescendingOrder());
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                doFilter();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });
        ltSortAction.checkDisableItems();
        this.searchView = (ODSearchView) result.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String newQuery) {
                // The query is saved into the saved view before filtering, so showData can restore
                // it later.
                getSavedView().setTextSearch(newQuery);
                onSearchKeywordChanged(newQuery);
            }
        });

        ltAction = (ViewGroup) result.findViewById(R.id.ltAction);
        this.btnMessage = (ViewGroup) ltAction.findViewById(R.id.btnMessage);
        // Sends a message to the accounts selected at the moment of the tap.
        this.btnMessage.setOnClickListener(v -> {
            DialogHelper.displaySendingMessageDialog(getContext(), getSelectedItems(), false);
        });
        // The message button is shown only when the ama_CAN_SEND_MESSAGES permission is allowed.
        UIHelper.setVisible(this.btnMessage, PermissionHelper.Companion.isAllow("ama_CAN_SEND_MESSAGES"));
        this.chkAll = (CheckBox) result.findViewById(R.id.chkAll);
        this.chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckAll(chkAll.isChecked());
            }
        });
        setViewName("BillingsListView");
        loadSortSettings(viewName);
        return result;
    }

    @Override
    public void show() {
        // Restores the saved view from the fragment's static field, or starts a new one; showData
        // dereferences savedView, so this must run before it.
        savedView = BillingsFragment.persistSavedView;
        if (savedView == null)
            savedView = new SavedView();
    }

    @Override
    protected void persistSavedView() {
        BillingsFragment.persistSavedView = getSavedView();
    }

    /**
     * Stores a copy of the list, reapplies the saved search and starts an asynchronous filter
     * pass; the sections appear only when that task finishes.
     */
    public void showData(List<Account> list, int selectedIndex, CustomizedFilter filter) {
        // The filter button turns blue for a non-default filter and black for a null or default
        // one.
        int color = UIHelper.getResourceColor((filter != null && !filter.isDefault()) ? R.color.primary_blue : R.color.primary_black);
        this.btnFilter.setTintColor(color);
        this.keyword = savedView.getTextSearch();
        this.accounts = new ArrayList<>(list);
        displayAccounts();
        this.selectedPosition = selectedIndex;
        // Each new data set starts with select-all cleared, and changeSavingStatus shows or hides
        // the action bar for whatever selection remains.
        this.chkAll.setChecked(false);
        changeSavingStatus();
        // Filling the search box only when text was saved keeps an empty box untouched.
        if (!TextUtils.isEmpty(keyword))
            searchView.setText(keyword);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void initVariables() {
        super.initVariables();
        // HIGH_LOW is the starting grouping, which loadSortSettings replaces with the saved one
        // once the view is inflated.
        this.sortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
        this.displayedAccounts = new ArrayList<>();
    }

    @Override
    public BillingsListViewListener getListener() {
        return (BillingsListViewListener) super.getListener();
    }

    private void displayAccounts() {
        doFilter();
    }

    private void displaySortPopup() {
        // The popup is told the current sort before it appears so it can mark that option.
        this.ltSortAction.setCurrentSortByValue(this.sortBy);
        this.ltSortAction.setVisibility(View.VISIBLE);
    }

    private void onSearchKeywordChanged(String newQuery) {
        this.keyword = newQuery;
        displayAccounts();
    }

    private void doFilter() {
        // A waiting screen is shown before the task starts and is dismissed in onPostExecute, so
        // each call covers the whole filter pass.
        BaseActivity.getInstance().displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
        new JavaAsyncTask<Void, Void, List<Section<Account>>>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected List<Section<Account>> doInBackground(Void... voids) {
                List<Account> filterResult = new ArrayList<>();
                if (accounts != null) {
                    for (int i = 0; i < accounts.size(); i++) {
                        // The match is a case-insensitive substring test on the untrimmed name
                        // with the keyword trimmed; for example "son" matches "Johnson, Ann".
                        if (TextUtils.isEmpty(keyword) || accounts.get(i).getFullNameInList()
                                .toLowerCase().contains(keyword.trim().toLowerCase())) {
                            filterResult.add(accounts.get(i));

                        }
                    }
                }
                return getSections(filterResult);
            }

            @Override
            protected void onPostExecute(List<Section<Account>> sections) {
                BaseActivity.getInstance().dismissWaitingScreen();
                // Each finished pass also closes the sort popup, covering the path where a sort
                // option was just picked.
                ltSortAction.setVisibility(View.GONE);
                List<Account> shownAccounts = new ArrayList<>();
                for (Section<Account> section : sections) {
                    shownAccounts.addAll(section.getItems());
                }
                displayedAccounts = shownAccounts;
                setSections(sections);
            }
        }.execute();
    }

    /**
     * Chooses the grouping from sortBy, with the alphabetical grouping for any value not listed,
     * then keeps only non-empty sections.
     */
    protected List<Section<Account>> getSections(List<Account> list) {
        List<Section<Account>> result = new ArrayList<>();
        switch (this.sortBy) {
            case ONDECK_USERS:
                result = getSectionsByOnDeckUser(list);
                break;
            case LAST_IN:
                result = getSectionsByLastIn(list);
                break;
            case HIGH_LOW:
                result = getSectionsByBalance(list);
                break;
            default:
                result = getSectionsAlphabetically(list);
                break;

        }
        // An empty filter result under HIGH_LOW still yields one header with no accounts; this
        // loop removes it, so sections never holds an empty section.
        List<Section<Account>> validResult = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getItems().size() > 0) {
                validResult.add(result.get(i));
            }
        }
        return validResult;
    }

    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        getListener().onCustomizedFilterChanged(filter);
    }

    private void displayFilterByDialog() {
        // Cancel does nothing; Done passes the chosen filter straight to the host.
        SelectFilterDialog.SelectFilterDialogListener listener = new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onCancelButtonClicked() {
            }

            @Override
            public void onDoneButtonClicked(CustomizedFilter filter) {
                onCustomizedFilterChanged(filter);
            }
        };
        SelectFilterDialog dialog = null;
        // Any exception from the host is swallowed and handled like a null result, which falls
        // back to the standard billing filter dialog.
        try {
            dialog = getListener().getFilterDialogClass();
        } catch (Exception ex) {

        }
        if (dialog == null) {
            DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.BILLING_FILTER, listener);
        } else {
            dialog.setListener(listener);
            DialogHelper.displayDialog(getActivity(), dialog);
        }

    }

    private void changeSavingStatus() {
        // The action bar is shown while at least one account is selected and collapsed when none
        // is.
        if (getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Selects or clears every account, then updates the action bar to match.
     */
    public void setCheckAll(boolean isCheckAll) {
        if (isCheckAll) {
            selectAll();
        } else {
            deselectAll();
        }
        changeSavingStatus();
    }

    public void hideActionButtons() {
        // Hides the action bar directly, without the collapse used by changeSavingStatus.
        ltAction.setVisibility(View.GONE);
    }

    public void clearSelections() {
        hideActionButtons();
        deselectAll();
    }

    private void dismissSearchView() {
        // Only hides the soft keyboard; the search text and the filter stay as they are.
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    protected void saveSortSettings(String storageKey) {
        // Stores the grouping value and the direction shown by btnSort under the given key.
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(this.sortBy.getValue());
        sortSettings.setDescending(this.btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(storageKey, sortSettings);
    }

    protected void loadSortSettings(String storageKey) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(storageKey);
        // The stored sort value is used as an index into the enum's declaration order, and the
        // saved direction is applied to both sortBy and btnSort.
        this.sortBy = Constants.ACCOUNT_BILLING_SORT_BY.values()[sortSettings.getSortValue()];
        this.sortBy.setDescendingOrder(sortSettings.isDescending());
        this.btnSort.setDescendingOrder(sortSettings.isDescending());
    }

    /**
     * Groups by the first letter of the trimmed name in upper case; names that are empty, exactly
     * "," or start with a non-letter go under "#".
     */
    protected List<Section<Account>> getSectionsAlphabetically(List<Account> list) {
        Map<String, List<Account>> dataMap = new HashMap<>();
        List<String> headers = new ArrayList<>();
        for (Account account : list) {
            String key;
            // For example " smith, John" gives "S", while "3M Corp" and "," both give "#".
            if (!TextUtils.isEmpty(account.getFullNameInList().trim()) && !account.getFullNameInList().trim().equalsIgnoreCase(",") && Character.isLetter(account.getFullNameInList().trim().charAt(0))) {
                key = account.getFullNameInList().trim().substring(0, 1).toUpperCase();
            } else {
                key = "#";
            }
            if (!headers.contains(key)) {
                headers.add(key);
            }

            if (!dataMap.containsKey(key)) {
                dataMap.put(key, new ArrayList<Account>());
            }
            dataMap.get(key).add(account);
        }
        return buildHeaders(headers, dataMap);
    }

    protected List<Section<Account>> getSectionsByLastIn(List<Account> list) {
        // Both keys are created up front so the sort on "LAST IN" below always has a list, even
        // when no account signed on.
        Map<String, List<Account>> dataMap = new HashMap<>();
        dataMap.put("LAST IN", new ArrayList<>());
        dataMap.put("OTHERS", new ArrayList<>());
        List<String> headers = new ArrayList<>();
        for (Account a : list) {
            String key = "";
            // Accounts with an empty last-sign-on date go to OTHERS; all others go to LAST IN.
            if (TextUtils.isEmpty(a.getDateLastSignedOn())) {
                key = "OTHERS";
            } else {
                key = "LAST IN";
            }
            if (!headers.contains(key)) {
                headers.add(key);
            }

            if (!dataMap.containsKey(key)) {
                dataMap.put(key, new ArrayList<>());
            }
            dataMap.get(key).add(a);
        }
        Comparator<Account> comparator = new Comparator<Account>() {
            @Override
            public int compare(Account o1, Account o2) {
                // Most recent sign-on first whatever the direction; OTHERS keeps input order, and
                // only the header order follows the direction.
                return o2.getLastSignedOn().compareTo(o1.getLastSignedOn());
            }
        };
        Collections.sort(dataMap.get("LAST IN"), comparator);
        return buildHeaders(headers, dataMap);
    }

    protected List<Section<Account>> getSectionsByOnDeckUser(List<Account> list) {
        Map<String, List<Account>> dataMap = new HashMap<>();
        List<String> headers = new ArrayList<String>();

        // The OnDeck label from resources, upper-cased, heads accounts that use OnDeck; the rest
        // go to OTHERS.
        String key = UIHelper.getResourceString(R.string.ondeck_label).toUpperCase();
        dataMap.put(key, new ArrayList<Account>());
        String otherKey = "OTHERS";
        dataMap.put(otherKey, new ArrayList<Account>());
        for (Account a : list) {
            // Only keys that receive an account become headers, so an unused pre-created list
            // never turns into a section.
            String itemKey = !a.isUsesOndeck() ? otherKey : key;
            if (!headers.contains(itemKey)) {
                headers.add(itemKey);
            }
            if (!dataMap.containsKey(itemKey)) {
                dataMap.put(itemKey, new ArrayList<Account>());
            }
            dataMap.get(itemKey).add(a);
        }
        return buildHeaders(headers, dataMap);
    }

    protected List<Section<Account>> getSectionsByBalance(List<Account> list) {
        // Sorts the list it is given in place; doFilter passes a fresh list, so the stored
        // accounts keep their order.
        Collections.sort(list, new Comparator<Account>() {
            @Override
            public int compare(Account o1, Account o2) {
                AccountBalance accountBalance1 = CacheDataManager.getAccountBalanceByAccountId(o1.getId());
                AccountBalance accountBalance2 = CacheDataManager.getAccountBalanceByAccountId(o2.getId());
                // Accounts without a cached balance go last when descending and first when
                // ascending; for example 5, none, 20 sorts to 20, 5, none or none, 5, 20.
                if (accountBalance1 == null) {
                    if (accountBalance2 == null) {
                        return 0;
                    } else {
                        return sortBy.isDescendingOrder() ? 1 : -1;
                    }
                } else {
                    if (accountBalance2 == null) {
                        return sortBy.isDescendingOrder() ? -1 : 1;
                    } else {
                        if (sortBy.isDescendingOrder()) {
                            if (accountBalance2.getBalance() > accountBalance1.getBalance())
                                return 1;
                            else if (accountBalance1.getBalance() > accountBalance2.getBalance())
                                return -1;
                            else
                                return 0;
                        } else {
                            if (accountBalance1.getBalance() > accountBalance2.getBalance())
                                return 1;
                            else if (accountBalance2.getBalance() > accountBalance1.getBalance())
                                return -1;
                            else
                                return 0;
                        }
                    }
                }
            }
        });
        // Everything goes into one section whose title names the current direction.
        String key = sortBy.isDescendingOrder() ? "BALANCE HIGH-LOW" : "BALANCE LOW-HIGH";
        Map<String, List<Account>> dataMap = new HashMap<>();
        dataMap.put(key, new ArrayList<>(list));
        List<String> headers = new ArrayList<String>();
        headers.add(key);
        return buildHeaders(headers, dataMap);
    }

    /**
     * Orders the header keys case-insensitively, reversed when descending, and builds one open,
     * visible section per key in that order.
     */
    private List<Section<Account>> buildHeaders(List<String> headers, Map<String, List<Account>> dataMap) {
        List<Section<Account>> sectionData = new ArrayList<>();
        Collections.sort(headers, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (sortBy.isDescendingOrder()) {
                    // Descending reverses the key order, so "#", "A", "B" becomes "B", "A", "#".
                    return rhs.compareToIgnoreCase(lhs);
                } else {
                    return lhs.compareToIgnoreCase(rhs);
                }
            }
        });
        // displayedAccounts is rebuilt from these sections in onPostExecute, in final section
        // order, flattened. onItemClicked hands this list to the listener, so it always matches
        // what the sections show.
        for (int i = 0; i < headers.size(); i++) {
            Section<Account> newSection = new Section<>();
            List<Account> dataList = dataMap.get(headers.get(i));
            // A header with no entry in the map still produces a section, with an empty item list.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            // Each section gets its own copy of the list, so later changes to the map's lists do
            // not reach it.
            newSection.setItems(new ArrayList<Account>(dataList));
            newSection.setTitle(headers.get(i));
            newSection.setHidden(false);
            newSection.setOpenned(true);
            // Ids follow the sorted header order starting at 1, so the same id can name a
            // different header after the sort changes.
            newSection.setId((i + 1));
            sectionData.add(newSection);
        }
        return sectionData;
    }

    protected void setButtonCollapsedStatus() {
        // The toggle shows the expand-more icon while every section is collapsed and the
        // expand-less icon otherwise.
        if (isAllBucketsCollapsed)
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        else
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }
    @Override
    protected void onSetSections(List<Section<Account>> sections) {
        // After new sections are set, the toggle icon is updated to their collapsed state.
        super.onSetSections(sections);
        setButtonCollapsedStatus();
    }
    @Override
    protected boolean onHeaderClicked(int groupPosition, Section group) {
        // Runs the inherited handling, refreshes the toggle icon and returns false.
        super.onHeaderClicked(groupPosition, group);
        setButtonCollapsedStatus();
        return false;
    }

    @Override
    protected void onToggleFinished() {

    }

    public void restoreInstantState() {

    }
}
