/*
 * Shows billing accounts in a sectioned, selectable list that can load more pages as the user
 * scrolls and can be refreshed by pulling down. showData stores the saved view and works out the
 * sort mode from it, then fills the first page. After that, getLoader fetches more pages through
 * SEBillingDataManager until the count loaded reaches the total the server reported. Each page is
 * decoded with Gson and grouped into sections by the current sort mode: first letter, last
 * sign-on, OnDeck use, or balance. The list shows whether each row is selected, and each change of
 * selection is passed on to an optional listener.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.SEAccountBalance;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SESBillingsListView extends SectionRecyclerListView<SEAccountBalance> {
    /**
     * Number of accounts asked for in each lazy-load request; it is also what each request uses in
     * place of the page size the loader is given.
     */
    public static final int PAGE_SIZE = 30;
    private SESBillingsListViewListener listener;
    private SavedView savedView;
    /**
     * Running count of accounts received so far. parseDataListToSections adds to it, getLoader
     * reads it as the offset of the next request, and resetData sets it back to 0.
     */
    private int countCurrentResult;
    /**
     * Total number of matching accounts as reported by the most recent response. getLoader stops
     * paging once countCurrentResult reaches this value.
     */
    private int totalResult;
    private boolean isRefreshing;
    /**
     * Grouping and direction in use. updateSortByValue sets it from the saved view, so showData
     * must run before any sections are built or any page loads, because the switch in getSections
     * and the comparators all read it.
     */
    private Constants.ACCOUNT_BILLING_SORT_BY sortBy;
    /**
     * Remembers that the user chose select-all, so that notifyItems can select again any items
     * that load later.
     */
    private boolean isSelectedAll;

    public SESBillingsListView(Context context) {
        super(context);
    }

    public SESBillingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SESBillingsListViewListener _billingsListViewListener){
        this.listener = _billingsListViewListener;
    }

    @Override
    protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.billing_group_item, null, false);
    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.billing_sub_item, null, false);
    }

    @Override
    protected void onBindGroupViewHolder(View headerView, int groupPosition, Section headerItem) {
        ImageView imgArrow;
        View dividerView;
        // The arrow appears only when the section is open and has items. The divider is hidden in
        // that same case and also under the last group, so an open section runs straight into its
        // rows.
        TextView txtHeaderTitle = (TextView) headerView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) headerView.findViewById(R.id.txtCount);
        imgArrow = (ImageView) headerView.findViewById(R.id.menu_item_header_arrow);
        if (imgArrow != null) {
            imgArrow.setVisibility(headerItem.isOpenned() && headerItem.getItems() != null
                    && headerItem.getItems().size() > 0? View.VISIBLE: View.GONE);
        }
        dividerView = headerView.findViewById(R.id.headerDividerView);
        if (dividerView != null) {
            dividerView.setVisibility(headerItem.isOpenned() && headerItem.getItems() != null
                    && headerItem.getItems().size() > 0 || groupPosition == getGroupCount() - 1 ? View.GONE : View.VISIBLE);
        }

        View ltCount = headerView.findViewById(R.id.ltCount);
        txtHeaderTitle.setText(headerItem.getTitle());
        // The count badge shows the number of items in the section and is hidden when the section
        // is empty.
        if(headerItem.getItems().size()>0){
            txtCount.setText(String.valueOf(headerItem.getItems().size()));
            ltCount.setVisibility(View.VISIBLE);
        }else{
            txtCount.setText("0");
            ltCount.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onBindChildViewHolder(View convertView, int groupPosition, int childPosition, SEAccountBalance childItem) {
        final TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        TextView txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
        View icnCreditCard = convertView.findViewById(R.id.icnCreditCard);

        txtName.setText(childItem.getName());
        txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(),
                childItem.getBalance()));
        // Selected rows are shown in green and the rest in black. Both colours are set on every
        // bind because recycled views keep whatever colour they were given before.
        if (getAllSelectedItems().contains(childItem)) {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        } else {
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }

        RelativeLayout.LayoutParams txtNameLayoutParams = (RelativeLayout.LayoutParams) txtName.getLayoutParams();
        // The top margin is set on the existing layout params object, which takes the smallGap
        // dimension from the application's resources.
        txtNameLayoutParams.topMargin = CoreAppService.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.smallGap);

        // The icon is hidden first so that a recycled row never shows the icon of an earlier
        // account. A card payer gets the icon for its card type. An ACH credit account gets the
        // ACH icon only when the cached credit card and ACH setup is present.
        icnCreditCard.setVisibility(View.INVISIBLE);
        if(CacheDataManager.isCCACHSetup() || childItem != null && childItem.isCreditCardPayment()) {
              if(childItem != null && childItem.isCreditCardPayment()){
                  icnCreditCard.setVisibility(View.VISIBLE);
                  int cardType = childItem.getCcType();
                  int imageResource = childItem.getResourceWithCCType(cardType);
                  Drawable img = UIHelper.getDrawable(getContext(), imageResource);
                  UIHelper.setImageBackground(icnCreditCard, img);
              }else if(childItem.isACHCredit()){
                  icnCreditCard.setVisibility(View.VISIBLE);
                Drawable img = UIHelper.getDrawable(getContext(), R.drawable.icn_ach);
                UIHelper.setImageBackground(icnCreditCard, img);
            }
        }
    }

    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        if(this.listener != null){
            this.listener.onSelectionChanged();
        }
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected int createHeaderItemId(Section<SEAccountBalance> headerItem) {
        if (headerItem.getTitle() == null) {
            return getSections().indexOf(headerItem);
        }
        return headerItem.getTitle().hashCode();
    }

    @Override
    protected int createChildItemId(SEAccountBalance childItem) {
        return childItem.getId();
    }

    @Override
    public void reset() {
        resetData();
        super.reset();
    }

    @Override
    protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {
        return ExpandableRecyclerListView.LazyLoadType.AUTO;
    }

    @Override
    protected Loader<Section<SEAccountBalance>> getLoader() {
        // Another page is offered only while fewer accounts have been received than the reported
        // total. Returning null tells the base list there is nothing more to load.
        if (countCurrentResult < totalResult) {
            return new PaginatedLoader<Section<SEAccountBalance>>() {
                @Override
                public List<Section<SEAccountBalance>> loadNext(int pageIndex, int pageSize) {
                    // The request uses countCurrentResult as its offset and PAGE_SIZE as its
                    // limit, not the pageIndex and pageSize passed in. For example, after 30 of 75
                    // accounts the next request asks for offset 30 with a limit of 30.
                    PaginatedResponse<SEAccountBalance> billingAccounts =
                            SEBillingDataManager.getBillingAccounts(savedView, countCurrentResult, PAGE_SIZE);

                    return parseDataListToSections(convertListSEAccountBalance(billingAccounts), billingAccounts.getCount());
                }
            };
        }
        return null;
    }

    private List<SEAccountBalance> convertListSEAccountBalance(PaginatedResponse<SEAccountBalance> response) {
        // Decodes the response items as a List<SEAccountBalance> using the app's Gson settings.
        // The result is copied into a new ArrayList, which gives getSectionsByBalance a list it
        // can sort in place.
        Gson gson = ApplicationDataManager.createGson();
        Type listType = new TypeToken<List<SEAccountBalance>>() {
        }.getType();
        return new ArrayList<>(response.getItems(gson, listType));
    }

    @Override
    public void selectAllSection(boolean isSelected) {
        super.selectAllSection(isSelected);
        isSelectedAll = isSelected;
    }

    @Override
    public void notifyItems() {
        super.notifyItems();
        if (isSelectedAll) {
            selectAllSection(true);
        }
    }

    @Override
    public void doneRefresh() {
        isRefreshing = false;
        super.doneRefresh();
    }

    @Override
    public void beginRefresh() {
        isRefreshing = true;
        super.beginRefresh();
    }

    @Override
    protected IProgressWatcher getProgressIndicator() {
        // Shows an indefinite "Loading more accounts" snackbar while a lazy load runs. Any earlier
        // snackbar is dismissed first so that no more than one is on screen. The lazy-load view is
        // hidden while the snackbar shows.
        return new IProgressWatcher() {

            private Snackbar snackbar;

            @Override
            public void onTaskBegins() {
                setVisibilityLazyLoadView(View.GONE);
                if (this.snackbar != null) {
                    this.snackbar.dismiss();
                    this.snackbar = null;
                }

                this.snackbar = Snackbar.make(getListView(), "Loading more accounts...", Snackbar.LENGTH_INDEFINITE);
                this.snackbar.show();
            }

            @Override
            public void onTaskEnds() {
                if (this.snackbar != null) {
                    this.snackbar.dismiss();
                    this.snackbar = null;
                }
            }

            @Override
            public void onInfo(float percent, String info) {
            }
        };
    }

    @Override
    protected String getTextShowNoResult() {
        return UIHelper.getResourceString(R.string.pos_empty_data_account);
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }

    @Override
    protected boolean supportPullToRefresh() {
        return true;
    }

    /**
     * Returns the associated Account of every row in section order, whether or not the row is
     * selected.
     */
    public List<Account> getDisplayingPersonList() {
        List<Account> rs = new ArrayList<>();
        List<Section<SEAccountBalance>> sections = this.getSections();
        for (Section<SEAccountBalance> section : sections) {
            for (SEAccountBalance acc : section.getItems()) {
                rs.add(acc.getAssociateAccount());
            }
        }
        return rs;
    }

    public List<AccountBalance> getDisplayedAccountBalances() {
        List<AccountBalance> ad = new ArrayList<>();
        List<Section<SEAccountBalance>> sections = this.getSections();
        for (Section<SEAccountBalance> section : sections) {
            for (SEAccountBalance acc : section.getItems()) {
                ad.add(acc);
            }
        }
        return ad;
    }

    /**
     * Maps each selected balance to its associated Account, in the order getAllSelectedItems
     * returns them.
     */
    public List<Account> getSelectedItems() {
        List<Account> rs = new ArrayList<>();
        for (SEAccountBalance acc : getAllSelectedItems())
            rs.add(acc.getAssociateAccount());

        return rs;
    }

    /**
     * Collects the ids of displayed rows that are not selected, widened to Long. If the selected
     * list is null, the result is empty instead of every id.
     */
    public List<Long> getUnSelectedItems() {
        List<Long> rs = new ArrayList<>();
        List<SEAccountBalance> selectedItems = getAllSelectedItems();
        if (selectedItems != null) {
            List<Section<SEAccountBalance>> sections = this.getSections();
            for (Section<SEAccountBalance> section : sections) {
                for (SEAccountBalance acc : section.getItems()) {
                    if (!selectedItems.contains(acc))
                        rs.add(Long.valueOf(acc.getId()));
                }
            }
        }

        return rs;
    }

    /**
     * Entry point for the first page. The saved view is stored, and the sort mode is worked out
     * from it before any sections are built, because parseDataListToSections and later loads
     * depend on sortBy.
     */
    public void showData(PaginatedResponse<SEAccountBalance> response, SavedView savedView) {
        this.savedView = savedView;
        this.updateSortByValue();
        setSections(parseDataListToSections(convertListSEAccountBalance(response), response.getCount()));
    }

    public void resetData() {
        countCurrentResult = 0;
        totalResult = 0;
        isRefreshing = false;
        isSelectedAll = false;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder vh, int groupPosition, int childPosition, SEAccountBalance item) {

    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected List<Section<SEAccountBalance>> getSections(List<SEAccountBalance> listItems) {
        // Picks the grouping for sortBy. Any mode not listed here, including ALPHABETICALLY,
        // groups by first letter. Empty sections are then dropped, so LAST IN or OTHERS does not
        // appear as an empty header.
        List<Section<SEAccountBalance>> sections = new ArrayList<>();
        switch (sortBy) {
            default:
                sections = getSectionsAlphabetically(listItems);
                break;
            case LAST_IN:
                sections = getSectionsByLastIn(listItems);
                break;
            case ONDECK_USERS:
                sections = getSectionsByOnDeckUser(listItems);
                break;
            case HIGH_LOW:
                sections = getSectionsByBalance(listItems);
                break;
        }

        List<Section<SEAccountBalance>> sectionsNotEmpty = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0)
                sectionsNotEmpty.add(sections.get(i));
        }

        return sectionsNotEmpty;
    }

    private List<Section<SEAccountBalance>> parseDataListToSections(List<SEAccountBalance> result, int total) {
        // Counts how many accounts this batch holds before grouping, and replaces the total with
        // the response's count. getLoader compares these two values to decide whether to page
        // again.
        countCurrentResult += result.size();
        totalResult = total;
        return getSections(result);
    }

    protected List<Section<SEAccountBalance>> getSectionsAlphabetically(List<SEAccountBalance> listAccounts) {
        Map<String, List<SEAccountBalance>> map = new HashMap<>();
        List<String> headers = new ArrayList<>();
        for (SEAccountBalance am : listAccounts) {
            String key;
            // Names that are blank after trimming, that are just a comma, or that start with
            // something other than a letter all go under "#". Every other name goes under its
            // first letter in upper case, so "  bob" files under "B" and "3M" under "#". In
            // buildHeaders "#" sorts before the letters when ascending and after them when
            // descending.
            if (TextUtils.isEmpty(am.getName().trim())) {
                key = "#";
            } else if (am.getName().trim().equalsIgnoreCase(","))
                key = "#";
            else if (!Character.isLetter(am.getName().trim().charAt(0)))
                key = "#";
            else
                key = am.getName().trim().substring(0, 1).toUpperCase();
            // A key goes into headers only once, and its list is created on first use. Accounts
            // keep their response order within each key.
            if (!headers.contains(key))
                headers.add(key);
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<SEAccountBalance>());
            }
            List<SEAccountBalance> accounts = map.get(key);
            accounts.add(am);
        }
        return buildHeaders(headers, map);
    }

    protected List<Section<SEAccountBalance>> getSectionsByLastIn(List<SEAccountBalance> listAccounts) {
        Map<String, List<SEAccountBalance>> map = new HashMap<>();
        // Both buckets are created ahead of time so that map.get("LAST IN") below always returns a
        // list for sorting, even when no account has a sign-on date.
        map.put("LAST IN", new ArrayList<SEAccountBalance>());
        map.put("OTHERS", new ArrayList<SEAccountBalance>());
        List<String> headers = new ArrayList<>();
        for (SEAccountBalance am : listAccounts) {
            String key;
            // An empty or null sign-on value puts the account in OTHERS.
            if (TextUtils.isEmpty(am.getDateLastSignedOn()))
                key = "OTHERS";
            else
                key = "LAST IN";

            if (!headers.contains(key))
                headers.add(key);
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<SEAccountBalance>());
            }
            List<SEAccountBalance> accounts = map.get(key);
            accounts.add(am);
        }
        // Sorts LAST IN by plain string comparison of the sign-on values, from largest to
        // smallest. It runs only over accounts with a non-empty value, so those values are never
        // null here. OTHERS keeps its response order.
        Comparator<SEAccountBalance> completeSelectedComparator = new Comparator<SEAccountBalance>() {
            public int compare(SEAccountBalance leftValue, SEAccountBalance rightValue) {
                return (rightValue.getDateLastSignedOn().compareTo(leftValue.getDateLastSignedOn()));
            }
        };
        Collections.sort(map.get("LAST IN"), completeSelectedComparator);
        return buildHeaders(headers, map);
    }

    protected List<Section<SEAccountBalance>> getSectionsByOnDeckUser(List<SEAccountBalance> listAccounts) {
        Map<String, List<SEAccountBalance>> map = new HashMap<>();
        List<String> headers = new ArrayList<>();
        // The OnDeck header text comes from the ondeck_label string resource, in upper case. It is
        // also the map key, so the header and the bucket always match.
        String usesOnDeckLabel = UIHelper.getResourceString(R.string.ondeck_label).toUpperCase();
        map.put(usesOnDeckLabel, new ArrayList<SEAccountBalance>());
        map.put("OTHERS", new ArrayList<SEAccountBalance>());
        for (SEAccountBalance am : listAccounts) {
            String key;
            if (!am.isUsesOndeck())
                key = "OTHERS";
            else
                key = usesOnDeckLabel;

            if (!headers.contains(key))
                headers.add(key);
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<SEAccountBalance>());
            }
            List<SEAccountBalance> accounts = map.get(key);
            accounts.add(am);
        }
        return buildHeaders(headers, map);
    }

    protected List<Section<SEAccountBalance>> getSectionsByBalance(List<SEAccountBalance> listAccounts) {
        // Sorts the given list in place, using the cached balance found for each account id rather
        // than the row's own balance field. Accounts with no cached balance come first when
        // ascending and last when descending. For example, cached balances 10 and 25 give 25
        // before 10 in high-low order.
        Collections.sort(listAccounts, new Comparator<SEAccountBalance>() {
            @Override
            public int compare(SEAccountBalance leftValue, SEAccountBalance rightValue) {
                AccountBalance leftBalance = CacheDataManager.getAccountBalanceByAccountId(leftValue.getId());
                AccountBalance rightBalance = CacheDataManager.getAccountBalanceByAccountId(rightValue.getId());
                if (leftBalance == null) {
                    if (rightBalance == null) {
                        return 0;
                    }
                    if (sortBy.isDescendingOrder()) {
                        return 1;
                    }
                    return -1;
                }
                if (rightBalance == null) {
                    if (sortBy.isDescendingOrder()) {
                        return -1;
                    }
                    return 1;
                }
                if (sortBy.isDescendingOrder()) {
                    if (rightBalance.getBalance() > leftBalance.getBalance())
                        return 1;
                    if (leftBalance.getBalance() > rightBalance.getBalance())
                        return -1;
                    return 0;
                }
                if (leftBalance.getBalance() > rightBalance.getBalance())
                    return 1;
                if (rightBalance.getBalance() > leftBalance.getBalance())
                    return -1;
                return 0;
            }
        });
        // Balance mode always builds exactly one section, whose title shows the direction.
        String key;
        if (!sortBy.isDescendingOrder())
            key = ("BALANCE LOW-HIGH");
        else
            key = ("BALANCE HIGH-LOW");
        Map<String, List<SEAccountBalance>> map = new HashMap<String, List<SEAccountBalance>>();

        map.put(key, new ArrayList<SEAccountBalance>(listAccounts));
        List<String> headers = new ArrayList<>();
        headers.add(key);
        return buildHeaders(headers, map);
    }

    private List<Section<SEAccountBalance>> buildHeaders(List<String> headers, Map<String, List<SEAccountBalance>> map) {
        List<Section<SEAccountBalance>> sections = new ArrayList<>();
        // Header titles are sorted without regard to case, in the direction of sortBy. Ascending
        // gives "LAST IN" before "OTHERS" and "#" before "A"; descending reverses both.
        Collections.sort(headers, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                if (sortBy.isDescendingOrder()) {
                    return s2.compareToIgnoreCase(s1);
                }
                return s1.compareToIgnoreCase(s2);
            }
        });
        // Builds one section per header, in the sorted order. Each section gets a copy of its
        // bucket, is visible and open, and has an id counting from 1 by position. A header with no
        // bucket gets an empty section.
        for (int i = 0; i < headers.size(); i++) {
            Section<SEAccountBalance> section = new Section<>();
            List<SEAccountBalance> accounts = map.get(headers.get(i));
            if (accounts == null) {
                accounts = new ArrayList<SEAccountBalance>();
            }
            section.setItems(new ArrayList<>(accounts));
            section.setTitle(headers.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);
            sections.add(section);
        }
        return sections;
    }

    protected void updateSortByValue() {
        // The sort field name is lower-cased and checked in a fixed order: "ondecklastin", then
        // "ondeckinstalled", then "balance". The first match wins, and ALPHABETICALLY is used when
        // none match. Any field name containing "balance" maps to HIGH_LOW; direction is set
        // separately.
        Constants.ACCOUNT_BILLING_SORT_BY sortBy = Constants.ACCOUNT_BILLING_SORT_BY.ALPHABETICALLY;
        if (savedView.getSortedBy().getName().toLowerCase().contains("ondecklastin")) {
            sortBy = Constants.ACCOUNT_BILLING_SORT_BY.LAST_IN;
        } else if (savedView.getSortedBy().getName().toLowerCase().contains("ondeckinstalled")) {
            sortBy = Constants.ACCOUNT_BILLING_SORT_BY.ONDECK_USERS;
        } else if (savedView.getSortedBy().getName().toLowerCase().contains("balance")) {
            sortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
        }

        // The direction is stored on the enum constant itself, so it is shared by everything that
        // uses that constant. It is descending exactly when the saved view is not ascending.
        sortBy.setDescendingOrder(!savedView.getSortedBy().isAsc());

        this.sortBy = sortBy;
    }

    /**
     * Implemented by the screen holding this list, which is told after each change of selection.
     */
    public interface SESBillingsListViewListener {
        void onSelectionChanged();
    }
}
