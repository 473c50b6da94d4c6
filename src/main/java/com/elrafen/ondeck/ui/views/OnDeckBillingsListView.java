/*
 * Shows billing accounts as selectable, collapsible sections in a lazily paged list, with sort,
 * filter, search, refresh and a bulk "Message" action. showData loads the first page: it stores
 * the saved view and page size, derives sortBy from the saved view, groups the accounts through
 * parseDataListToSections and getSections, and restores the search text. Later pages come from the
 * list's loader, which keeps fetching while countCurrentResult is below totalResult. Sort and
 * search changes are not applied to the list here; they are posted as DATA_VIEW_CHANGED events on
 * the EventBus. Filter choice, item clicks and pull-to-refresh are passed to the
 * BillingsListViewListener. The isSelectedAll flag and the list's own selection together decide
 * which ids a bulk action gets.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds its content in inflateContentView and needs showData to run before any lazy load or
 * search, because savedView is read there without a null check in parseDataListToSections.
 */
public class OnDeckBillingsListView extends BaseView {
    private SectionRecyclerListView<DataViewAccountInfo> billingSectionRecyclerLv;
    private CheckBox chkAll;
    private ViewGroup ltAction;
    private ViewGroup btnMessage;
    private ODCompoundButton btnFilter;
    private ODSortButton btnSort;
    private ODIconButton btnToggle;
    /**
     * Tracks the expand/collapse toggle. Each press flips it, and setButtonCollapsedStatus then
     * applies it to the icon and to the list.
     */
    private boolean isAllCollapsed;
    /**
     * True while "select all" is on. notifyItems uses it to select newly loaded pages, and
     * handleAction uses it to send every id of the saved view except the loaded items left
     * unchecked.
     */
    private boolean isSelectedAll;
    private AccountBillingsSortPopupView ltSortAction;
    /**
     * Current search text. parseDataListToSections keeps only items whose name contains it.
     */
    private String keyword = "";
    private ODSearchView searchView;
    /**
     * One-shot flag that makes the next query-text callback skip posting a search event. It is set
     * before programmatic text changes, so restoring the saved keyword does not send a new search.
     */
    private boolean onEditingSearchTextValue;
    /**
     * Current sort mode. The descending flag is stored on the enum constant itself, so it is
     * shared by every holder of that constant.
     */
    private Constants.ACCOUNT_BILLING_SORT_BY sortBy;
    private SavedView savedView;
    /**
     * Raw items received so far across pages, counted before local filtering, so it doubles as the
     * offset of the next page.
     */
    private int countCurrentResult;
    /**
     * Total count reported by the server. Together with countCurrentResult it decides whether
     * getLoader returns a loader.
     */
    private int totalResult;
    private int pageSize;
    private boolean isRefreshing;
    /**
     * Both constructors only pass through to BaseView, which is expected to call
     * inflateContentView and initVariables.
     */
    public OnDeckBillingsListView(Context context) {
        super(context);
    }

    public OnDeckBillingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates billing_list_view into this view and puts the section list into lstAccounts. It
     * then wires the sort, filter, toggle, search, message and select-all controls.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.billing_list_view, this);
        ((LinearLayout)v.findViewById(R.id.lstAccounts)).addView(getSectionListView());
        btnSort = v.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isAsc) {
                // The button's flag is stored directly as the descending flag of the current sort
                // constant, and the SortValue is built from that stored flag. Nothing is re-sorted
                // locally; listeners of the event reload the data.
                sortBy.setDescendingOrder(isAsc);
                // This local variable hides the field, so the field is reached through
                // OnDeckBillingsListView.this from here on.
                String sortBy = getSortFieldName(OnDeckBillingsListView.this.sortBy);
                SortValue sortValue = new SortValue(sortBy, OnDeckBillingsListView.this.sortBy.isDescendingOrder());
                MessageEvent messageEvent = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
                messageEvent.setExtraData(sortValue);
                EventBus.getDefault().post(messageEvent);
            }

            @Override
            public void onButtonClicked() {
                // The sort button toggles the popup: it opens it when hidden and closes it
                // otherwise.
                if (ltSortAction.getVisibility() == GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    // Opening the sort popup also hides the soft keyboard of the search field.
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });

        btnFilter = v.findViewById(R.id.btnFilter);
        btnFilter.setListener(() -> {
            dismissSearchView();
            displayFilterByDialog();
        });

        btnToggle = v.findViewById(R.id.btnToggle);
        btnToggle.setListener(() -> {
            isAllCollapsed = !isAllCollapsed;
            setButtonCollapsedStatus();
        });

        ltSortAction = v.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new AccountBillingsSortPopupView.AccountBillingsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.ACCOUNT_BILLING_SORT_BY sort) {
                // Choosing a sort resets its direction: HIGH_LOW and LAST_IN start descending, and
                // every other choice starts ascending, whatever the previous direction was.
                sort.setDescendingOrder(sort == Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW || sort == Constants.ACCOUNT_BILLING_SORT_BY.LAST_IN);
                sortBy = sort;
                // Keeps the sort button's arrow in step with the new direction before the event is
                // posted.
                btnSort.setDescendingOrder(sortBy.isDescendingOrder());
                btnSort.setStatus(false);
                // Again hides the field; from here on the enum is read through the parameter.
                String sortBy = getSortFieldName(sort);
                SortValue sortValue = new SortValue(sortBy, sort.isDescendingOrder());
                MessageEvent messageEvent = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
                messageEvent.setExtraData(sortValue);
                EventBus.getDefault().post(messageEvent);
                dismissSortView();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        // Lets the popup disable entries it cannot offer. This happens once at inflation.
        ltSortAction.checkDisableItems();
        searchView = (ODSearchView) v.findViewById(R.id.searchView);
        // Each text change goes through onSearchKeywordChanged, which may suppress the event for
        // programmatic changes.
        searchView.setOnQueryTextListener((text) -> onSearchKeywordChanged(text));
        final ViewGroup ltActionChat = (ViewGroup) v.findViewById(R.id.ltAction);
        this.ltAction = ltActionChat;
        this.btnMessage = ltActionChat.findViewById(R.id.btnMessage);
        // handleAction fills the thread's id list, from the current selection or from a
        // server-side "all ids" request, before run() opens the message dialog.
        this.btnMessage.setOnClickListener(view -> handleAction(new ThreadRunSelectedAll<String>("Message") {
            @Override
            public void run() {
                DialogHelper.displaySendingMessageDialog(getList(), false);
            }
        }));
        chkAll = (CheckBox) v.findViewById(R.id.chkAll);
        // The checkbox state becomes the select-all state of the whole list.
        chkAll.setOnClickListener(view -> setCheckAll(chkAll.isChecked()));

        setViewName(OnDeckBillingsListView.class.getSimpleName());
        return v;
    }

    /**
     * Creates the section list once and reuses it afterwards. Every later method reads
     * billingSectionRecyclerLv directly, so this must have run through inflateContentView first.
     */
    private SectionRecyclerListView<DataViewAccountInfo> getSectionListView() {
        if(billingSectionRecyclerLv == null) {
            billingSectionRecyclerLv = new SectionRecyclerListView<DataViewAccountInfo>(getContext()) {
                @Override
                protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.billing_group_item, null, false);
                }

                @Override
                protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.billing_sub_item, null, false);
                }

                @Override
                protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                    return null;
                }

                @Override
                protected void onBindGroupViewHolder(View v, int position, final SectionListView.Section section) {
                    final TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
                    final TextView txtCount = (TextView) v.findViewById(R.id.txtCount);
                    ImageView arrowImg = (ImageView) v.findViewById(R.id.menu_item_header_arrow);
                    if (arrowImg != null) {
                        // The arrow shows only for an open section that has at least one item.
                        arrowImg.setVisibility(section.isOpenned() && section.getItems() != null &&
                                section.getItems().size() > 0 ? View.VISIBLE : View.GONE);
                    }
                    View headerDividerView = v.findViewById(R.id.headerDividerView);
                    if (headerDividerView != null) {
                        // Because && binds tighter than ||, the divider is hidden when the section
                        // is open and non-empty or when this is the last group. For example, a
                        // closed section in the middle shows a divider.
                        headerDividerView.setVisibility(section.isOpenned() && section.getItems() != null &&
                                section.getItems().size() > 0 || position == getGroupCount() - 1 ? View.GONE : View.VISIBLE);
                    }

                    View ltCount = v.findViewById(R.id.ltCount);
                    txtTitle.setText(section.getTitle());
                    // The count badge shows the number of items in the section and is hidden when
                    // the section is empty.
                    if (section.getItems().size() > 0) {
                        txtCount.setText(String.valueOf(section.getItems().size()));
                        ltCount.setVisibility(View.VISIBLE);
                    } else {
                        txtCount.setText("0");
                        ltCount.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, DataViewAccountInfo billing) {

                }

                @Override
                protected void onBindChildViewHolder(View v, int groupPosition, int childPosition, DataViewAccountInfo billing) {
                    TextView txtName = v.findViewById(R.id.txtName);
                    TextView txtAmount = v.findViewById(R.id.txtAmount);
                    View icnPayment = v.findViewById(R.id.icnCreditCard);

                    txtName.setText(billing.getFullNameInList());

                    // The balance comes from the cache by account id. The text is the currency
                    // sign, a space and the balance to two decimals, for example "$ 12.50".
                    AccountBalance accountBalance = CacheDataManager.getAccountBalanceByAccountId(billing.getId());
                    txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), accountBalance.getBalance()));
                    // Selected accounts are drawn in green and the others in black. Because rows
                    // are rebound, the color must be set in both branches.
                    if (getAllSelectedItems().contains(billing)) {
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                        txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    } else {
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                        txtAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    }

                    RelativeLayout.LayoutParams childLayoutParams = (RelativeLayout.LayoutParams) txtName.getLayoutParams();
                    childLayoutParams.topMargin = CoreAppService.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.smallGap);

                    // The icon is first reset to INVISIBLE because row views are recycled;
                    // otherwise a row could keep the previous account's card icon.
                    icnPayment.setVisibility(View.INVISIBLE);
                    // An icon is shown only if card/ACH setup exists in the cache or the account
                    // pays by card. Card type 10 maps to the Visa icon, 20 to Mastercard and any
                    // other value to Discover.
                    if (CacheDataManager.isCCACHSetup() || accountBalance.isCreditCardPayment()) {
                        if (accountBalance.isCreditCardPayment()) {
                            icnPayment.setVisibility(View.VISIBLE);
                            UIHelper.setImageBackground(icnPayment,
                                    UIHelper.getDrawable(getContext(), accountBalance.getCcType() == 10 ? R.drawable.icn_visa : accountBalance.getCcType() == 20 ? R.drawable.icn_mastercard : R.drawable.icn_discover));
                        } else if (accountBalance.isACHCredit()) {
                            icnPayment.setVisibility(View.VISIBLE);
                            UIHelper.setImageBackground(icnPayment, UIHelper.getDrawable(getContext(), R.drawable.icn_ach));
                        }
                    }
                }

                @Override
                protected void onSelectionChanged() {
                    // After the base handling, the action bar is expanded or collapsed to match
                    // whether anything is selected.
                    super.onSelectionChanged();
                    changeSavingStatus();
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
                protected int createHeaderItemId(SectionListView.Section<DataViewAccountInfo> header) {
                    // Sections are identified by the hash of their title, or by their index when
                    // the title is null.
                    return (header.getTitle() == null ? getSections().indexOf(header) : header.getTitle().hashCode());
                }

                @Override
                protected int createChildItemId(DataViewAccountInfo item) {
                    // Child ids are the account ids, so selection follows the account rather than
                    // its position.
                    return item.getId();
                }

                @Override
                public void reset() {
                    // Clears the paging counters and selection flags before the base reset. A
                    // following load then starts counting from zero.
                    resetData();
                    super.reset();
                }

                @Override
                protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {
                    return ExpandableRecyclerListView.LazyLoadType.AUTO;
                }

                @Override
                protected boolean supportLazyLoad() {
                    return true;
                }

                @Override
                protected Loader<SectionListView.Section<DataViewAccountInfo>> getLoader() {
                    // A loader is offered only while fewer items have arrived than the server
                    // reported. Returning null ends lazy loading.
                    if (countCurrentResult < totalResult) {
                        return new PaginatedLoader<SectionListView.Section<DataViewAccountInfo>>() {
                            @Override
                            public List<SectionListView.Section<DataViewAccountInfo>> loadNext(int offset, int limit) {
                                // The request uses countCurrentResult as the offset and pageSize
                                // as the size, not the offset and limit arguments. For example,
                                // with pageSize 50 and a total of 120, pages start at 50 and then
                                // 100. After 120 items no loader is returned.
                                PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult> response = UserDataManager.getDataViewAccounts(savedView,countCurrentResult ,pageSize);
                                List<DataViewAccountInfo> list = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>() {
                                }.getType());

                                // Parsing adds this page's size to countCurrentResult and replaces
                                // totalResult with the count in the response.
                                return parseDataListToSections(list, response.getCount());
                            }
                        };
                    }

                    return null;
                }

                @Override
                public void selectAllSection(boolean isSelectAll) {
                    // Mirrors every select-all change into the outer flag. This includes calls
                    // from setCheckAll and clearSelections.
                    super.selectAllSection(isSelectAll);
                    OnDeckBillingsListView.this.isSelectedAll = isSelectAll;
                }

                @Override
                public void notifyItems() {
                    // While select-all is on, items that appear after a page load are selected
                    // too, so the checkbox stays true for the whole list.
                    super.notifyItems();
                    if (OnDeckBillingsListView.this.isSelectedAll) {
                        selectAllSection(true);
                    }
                }

                @Override
                public void doneRefresh() {
                    // Keeps the outer isRefreshing flag in step with the list's refresh state for
                    // callers of isRefreshing().
                    isRefreshing = false;
                    super.doneRefresh();
                }

                @Override
                public void beginRefresh() {
                    isRefreshing = true;
                    super.beginRefresh();
                }

                @Override
                protected boolean supportPullToRefresh() {
                    return true;
                }

                @Override
                protected IProgressWatcher getProgressIndicator() {
                    // During lazy loads it shows an indefinite "Loading more accounts..." snackbar
                    // and removes it when the task ends.
                    return new IProgressWatcher() {
                        private Snackbar snackbar;

                        @Override
                        public void onInfo(float v, String s) {

                        }

                        @Override
                        public void onTaskBegins() {
                            // Any earlier snackbar is dismissed first, so at most one is on screen
                            // at a time.
                            setVisibilityLazyLoadView(View.GONE);
                            if(snackbar != null) {
                                snackbar.dismiss();
                                snackbar = null;
                            }
                            snackbar = Snackbar.make(getListView(), "Loading more accounts...", Snackbar.LENGTH_INDEFINITE);
                            snackbar.show();
                        }

                        @Override
                        public void onTaskEnds() {
                            if(snackbar != null) {
                                snackbar.dismiss();
                                snackbar = null;
                            }
                        }
                    };
                }

                @Override
                protected String getTextShowNoResult() {
                    return UIHelper.getResourceString(com.elrafen.core.R.string.pos_empty_data_account);
                }

                @Override
                protected boolean showNoResultView() {
                    return true;
                }
            };

            // Multiple rows and whole sections can be checked at once.
            billingSectionRecyclerLv.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
            // An account click hands the listener that account and the full list of loaded,
            // displayed accounts. Group clicks are ignored here.
            billingSectionRecyclerLv.setOnItemClicked((position, item) -> {
                if(item instanceof DataViewAccountInfo && getListener() != null) {
                    getListener().onAccountSelected((DataViewAccountInfo) item, getDisplayingPersonList());
                }

                return false;
            });
            // Pull-to-refresh clears the paging counters, shows the refresh state and asks the
            // listener to reload. doneRefresh() ends the refresh state later.
            billingSectionRecyclerLv.setOnRefreshListener(() -> {
                resetData();
                billingSectionRecyclerLv.beginRefresh();
                getListener().onRefresh();
            });
        }

        return  billingSectionRecyclerLv;
    }

    /**
     * Flattens the sections in display order. It holds only accounts already loaded and left after
     * local filtering.
     */
    public List<DataViewAccountInfo> getDisplayingPersonList() {
        List<DataViewAccountInfo> list = new ArrayList<>();
        for(SectionListView.Section<DataViewAccountInfo> section: billingSectionRecyclerLv.getSections()) {
            list.addAll(section.getItems());
        }

        return list;
    }

    /**
     * Without select-all, the thread runs at once with the checked ids. With select-all, the saved
     * view's full id list is fetched first. The thread then runs inside onResponse, and not at all
     * if the request fails.
     */
    private void handleAction(ThreadRunSelectedAll thread) {
        if (!isSelectedAll) {
            thread.setListID(this.getSelectedItems());
            thread.run();
        } else {
            List<String> listID = new ArrayList<>();
            UserDataManager.listAllIds(savedView, new BaseDataManager.DataManagerListener<List<Long>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<Long> response) {
                    // Only loaded items can be visibly unchecked, so unloaded ones count as
                    // selected. For example, server ids 1..5 with 1, 2, 3 loaded and 2 unchecked
                    // give 1, 3, 4, 5.
                    List<Long> unSelectedIds = getUnSelectedItems();
                    for (Long id : response) {
                        if (!unSelectedIds.contains(Long.valueOf(id))) {
                            listID.add(String.valueOf(id));
                        }
                    }
                    thread.setListID(listID);
                    thread.run();
                }

                @Override
                public void onError(String message) {
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.process)));
        }
    }

    /**
     * Returns the checked account ids as strings, the form the action threads take.
     */
    public List<String> getSelectedItems() {
        List<DataViewAccountInfo> selected = billingSectionRecyclerLv.getAllSelectedItems();
        List<String> itemIds = new ArrayList<>();
        for(Account account: selected) {
            itemIds.add(String.valueOf(account.getId()));
        }

        return itemIds;
    }

    /**
     * Collects ids of loaded accounts that are not in the selection. It returns an empty list when
     * the selection is null.
     */
    public List<Long> getUnSelectedItems() {
        List<Long> itemIds = new ArrayList<>();

        List<DataViewAccountInfo> selected = billingSectionRecyclerLv.getAllSelectedItems();
        if (selected != null) {
            List<SectionListView.Section<DataViewAccountInfo>> sections = billingSectionRecyclerLv.getSections();
            for (SectionListView.Section<DataViewAccountInfo> section: sections) {
                List<DataViewAccountInfo> list = section.getItems();
                for (Account account: list) {
                    if (!selected.contains(account)) {
                        itemIds.add(Long.valueOf(account.getId()));
                    }
                }
            }
        }
        return  itemIds;
    }

    @Override
    public void show() {
        // Makes the next query-text callback, such as the one from restoring text when the view
        // shows, not post a search event.
        onEditingSearchTextValue = true;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Loads a fresh first page. The filter icon turns blue for a non-default filter. sortBy is
     * updated from the saved view before parsing, because getSections groups by it.
     */
    public void showData(List<DataViewAccountInfo> accounts, SavedView savedView, CustomizedFilter filter, int countResults, int pageSize) {
        int colorIcon = UIHelper.getResourceColor(filter == null || filter.isDefault() ? R.color.primary_black : R.color.primary_blue);
        btnFilter.setTintColor(colorIcon);
        // The keyword is cleared so this page is not name-filtered locally. setDataViewTags then
        // loads the saved keyword into the search field.
        keyword = "";
        this.pageSize = pageSize;
        this.savedView = savedView;
        updateSortByValue();
        // Parsing adds accounts.size() to countCurrentResult rather than setting it, so the count
        // starts at this page only if resetData cleared it first.
        List<SectionListView.Section<DataViewAccountInfo>> sections = parseDataListToSections(accounts, countResults);
        billingSectionRecyclerLv.setSections(sections);
        chkAll.setChecked(false);
        changeSavingStatus();
        setDataViewTags();
    }

    @Override
    public void initVariables() {
        super.initVariables();
        // HIGH_LOW is the sort until a saved view sets another one in updateSortByValue.
        sortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
    }

    public void restoreInstantState() {

    }

    /**
     * Zeroes the paging counters and clears the refresh, select-all and collapse flags. It is
     * called from the list's reset and from pull-to-refresh.
     */
    private void resetData() {
        countCurrentResult = 0;
        totalResult = 0;
        isRefreshing = false;
        isSelectedAll = false;
        isAllCollapsed = false;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Safe before the list exists. It ends the pull-to-refresh indicator once the listener has
     * reloaded.
     */
    public void doneRefresh() {
        if(billingSectionRecyclerLv != null) {
            billingSectionRecyclerLv.doneRefresh();
        }
    }

    /**
     * Groups the list by the current sort mode, then keeps only sections that have items.
     * ALPHABETICALLY falls through to the default branch.
     */
    protected List<SectionListView.Section<DataViewAccountInfo>> getSections(List<DataViewAccountInfo> list) {
        List<SectionListView.Section<DataViewAccountInfo>> sections = null;
        switch (sortBy) {
            case LAST_IN:
                sections = this.getSectionsByLastIn(list);
                break;
            case ONDECK_USERS:
                sections = this.getSectionsByOnDeckUser(list);
                break;
            case HIGH_LOW:
                sections = this.getSectionsByBalance(list);
                break;
            case ALPHABETICALLY:
                //by default, alphabetical sort
            default:
                sections = getSectionsAlphabetically(list);
        }
        // For example, an empty list under HIGH_LOW still gives one "BALANCE HIGH-LOW" section.
        // This loop removes it and leaves no sections, so the no-result view can show.
        List<SectionListView.Section<DataViewAccountInfo>> notEmptySections = new ArrayList<>();
        for(int i = 0 ; i < sections.size(); i++) {
            if(sections.get(i).getItems().size() > 0 )
                notEmptySections.add(sections.get(i));
        }
        return notEmptySections;
    }

    @Override
    public BillingsListViewListener getListener() {
        return (BillingsListViewListener) super.getListener();
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    /**
     * The keyword is always stored. A search event is posted unless the one-shot flag marks this
     * call as a programmatic change, in which case only the flag is cleared.
     */
    private void onSearchKeywordChanged(String value) {
        this.keyword = value;
        if(onEditingSearchTextValue) {
            onEditingSearchTextValue = false;
        } else {
            updateSearchFilter(value);
        }
    }

    /**
     * Counters use the raw page size before any filtering, so paging offsets follow server
     * positions even when items are dropped locally.
     */
    private List<SectionListView.Section<DataViewAccountInfo>> parseDataListToSections(List<DataViewAccountInfo> list, int countResults) {
        countCurrentResult += list.size();
        totalResult = countResults;

        // With the "balance" filter on, only accounts whose cached balance is not zero are kept,
        // including negative balances.
        boolean onlyDueBalance = savedView.getBooleanFilterValue("balance");
        List<DataViewAccountInfo> filteredData = new ArrayList<>();
        for (DataViewAccountInfo item : list) {
            // The match is case-insensitive and ignores spaces around the keyword. For example, "
            // ann" matches "Smith, Ann".
            if(!TextUtils.isEmpty(keyword)
                    && !item.getFullNameInList().toLowerCase().contains(keyword.trim().toLowerCase()))
                continue;
            if(onlyDueBalance) {
                AccountBalance accountBalance = CacheDataManager.getAccountBalanceByAccountId(item.getId());
                if(accountBalance.getBalance() != 0){
                    filteredData.add(item);
                }
            } else {
                filteredData.add(item);
            }
        }

        return getSections(filteredData);
    }

    /**
     * On tablets the filter button shows the filter's name, or the default caption for the default
     * filter. On every device the listener is then told of the change.
     */
    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        if (UIHelper.isRunningOnTablet(getContext())) {
            if (filter.isDefault()) {
                btnFilter.setButtonCaption(getResources().getString(R.string.label_button_select_search_filter));
            } else {
                btnFilter.setButtonCaption(filter.getName());
            }
        }
        getListener().onCustomizedFilterChanged(filter);
    }

    /**
     * Uses the listener's dialog when it supplies one; any exception from it counts as none.
     * Otherwise the generic billing-filter dialog is shown. Both get the same listener.
     */
    private void displayFilterByDialog() {
        SelectFilterDialog.SelectFilterDialogListener listener = new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter filter) {
                onCustomizedFilterChanged(filter);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        };
        SelectFilterDialog dialog = null;
        try{
            dialog = getListener().getFilterDialogClass();
        } catch (Exception ex){ }

        if(dialog == null) {
            DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.BILLING_FILTER, listener);
        }
        else {
            dialog.setListener(listener);
            DialogHelper.displayDialog(getActivity(), dialog);
        }
    }

    /**
     * The action bar stays open exactly while at least one item is selected.
     */
    private void changeSavingStatus() {
        if(this.billingSectionRecyclerLv.getAllSelectedItems() != null
                && this.billingSectionRecyclerLv.getAllSelectedItems().size() > 0) {
            UIHelper.expand(this.ltAction);
        } else {
            UIHelper.collapse(this.ltAction);
        }
    }

    /**
     * The list's selectAllSection override also sets isSelectedAll, so the flag ends up matching
     * checkAll either way.
     */
    public void setCheckAll(boolean checkAll) {
        this.isSelectedAll = checkAll;
        this.billingSectionRecyclerLv.selectAllSection(checkAll);
        this.changeSavingStatus();
    }

    public void hideActionButtons() {
        this.ltAction.setVisibility(GONE);
    }

    /**
     * Hides the actions, unchecks the box and deselects everything. The override also clears
     * isSelectedAll.
     */
    public void clearSelections() {
        this.hideActionButtons();
        this.chkAll.setChecked(false);
        this.billingSectionRecyclerLv.selectAllSection(false);
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(GONE);
        btnSort.setStatus(false);
    }

    /**
     * Groups by the uppercased first letter of the trimmed name. Names that are empty, just "," or
     * that start with a non-letter go under "#". For example, "smith, Ann" goes to "S" and "3M
     * Corp" to "#". Items keep their input order within a section.
     */
    protected List<SectionListView.Section<DataViewAccountInfo>> getSectionsAlphabetically(List<DataViewAccountInfo> list) {
        final String MAIN_HEADER = "#";
        Map<String, List<DataViewAccountInfo>> headersMap = new HashMap<String, List<DataViewAccountInfo>>();
        List<String> headers  = new ArrayList<String>();
        for (DataViewAccountInfo item: list) {

            String key = MAIN_HEADER;
            if (TextUtils.isEmpty(item.getFullNameInList().trim()) || item.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(item.getFullNameInList().trim().charAt(0))) {
                key = MAIN_HEADER;
            } else {
                key = item.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }

            if(!headers.contains(key)) {
                headers.add(key);
            }

            if(!headersMap.containsKey(key)) {
                headersMap.put(key, new ArrayList<DataViewAccountInfo>());
            }

            headersMap.get(key).add(item);
        }

        return buildHeaders(headers, headersMap);
    }

    /**
     * Accounts with a last sign-on date go under "LAST IN", sorted by getLastSignedOn in reverse
     * natural order, and the rest go under "OTHERS". Both lists are created up front, so sorting
     * "LAST IN" never hits a null. In descending order buildHeaders puts "OTHERS" first.
     */
    protected List<SectionListView.Section<DataViewAccountInfo>> getSectionsByLastIn(List<DataViewAccountInfo> list) {
        final String HEADER_LAST_IN = "LAST IN";
        final String HEADER_OTHERS = "OTHERS";
        Map<String, List<DataViewAccountInfo>> headersMap = new HashMap<>();
        List<String> headers  = new ArrayList<>();
        headersMap.put(HEADER_LAST_IN, new ArrayList<DataViewAccountInfo>());
        headersMap.put(HEADER_OTHERS, new ArrayList<DataViewAccountInfo>());
        for (DataViewAccountInfo item: list) {
            String key = TextUtils.isEmpty(item.getDateLastSignedOn()) ? HEADER_OTHERS : HEADER_LAST_IN;
            if(!headers.contains(key)) {
                headers.add(key);
            }

            if(!headersMap.containsKey(key)) {
                headersMap.put(key, new ArrayList<DataViewAccountInfo>());
            }

            headersMap.get(key).add(item);
        }
        Comparator<DataViewAccountInfo> comparator = new Comparator<DataViewAccountInfo>(){
            @Override
            public int compare(DataViewAccountInfo b1, DataViewAccountInfo b2) {
                int ret = b2.getLastSignedOn().compareTo(b1.getLastSignedOn());
                return ret;
            }
        };
        Collections.sort(headersMap.get(HEADER_LAST_IN), comparator);
        List<SectionListView.Section<DataViewAccountInfo>> sections = buildHeaders(headers, headersMap);
        return sections;
    }

    /**
     * Splits accounts into a section titled with the app's label in uppercase for users of the
     * app, and "OTHERS" for the rest. buildHeaders orders the two by title.
     */
    protected List<SectionListView.Section<DataViewAccountInfo>> getSectionsByOnDeckUser(List<DataViewAccountInfo> list) {
        Map<String, List<DataViewAccountInfo>> headersMap = new HashMap<>();
        List<String> headers  = new ArrayList<>();
        String HEADER_ONDECK = UIHelper.getResourceString(R.string.ondeck_label).toUpperCase();
        String HEADER_OTHERS = "OTHERS";
        headersMap.put(HEADER_ONDECK, new ArrayList<DataViewAccountInfo>());
        headersMap.put(HEADER_OTHERS, new ArrayList<DataViewAccountInfo>());
        for (DataViewAccountInfo item: list) {
            String key = item.isUsesOndeck() == false ? HEADER_OTHERS : HEADER_ONDECK;
            if(!headers.contains(key)) {
                headers.add(key);
            }

            if(!headersMap.containsKey(key)) {
                headersMap.put(key, new ArrayList<DataViewAccountInfo>());
            }

            headersMap.get(key).add(item);
        }
        List<SectionListView.Section<DataViewAccountInfo>> sections = buildHeaders(headers, headersMap);
        return sections;
    }

    /**
     * Sorts the given list in place by cached balance. A missing balance goes last when descending
     * and first when ascending. For example, 5, none, 20 becomes 20, 5, none when descending and
     * none, 5, 20 when ascending.
     */
    protected List<SectionListView.Section<DataViewAccountInfo>> getSectionsByBalance(List<DataViewAccountInfo> list) {
        Collections.sort(list, new Comparator<DataViewAccountInfo>() {
            @Override
            public int compare(DataViewAccountInfo i1, DataViewAccountInfo i2) {
                AccountBalance b1 = CacheDataManager.getAccountBalanceByAccountId(i1.getId());
                AccountBalance b2 = CacheDataManager.getAccountBalanceByAccountId(i2.getId());

                if (b1 == null && b2 == null) {
                    return 0;
                } else if (b1 == null) {
                    return sortBy.isDescendingOrder() ? 1: -1;
                } else if (b2 == null) {
                    return sortBy.isDescendingOrder() ? -1: 1;
                } else {
                    if (sortBy.isDescendingOrder()) {
                        int ret = b2.getBalance() > b1.getBalance() ? 1 : b1.getBalance() > b2.getBalance() ? -1 : 0;
                        return ret;
                    }
                    int ret = b1.getBalance() > b2.getBalance() ? 1 : b2.getBalance() > b1.getBalance() ? -1 : 0;
                    return ret;
                }
            }
        });
        // All accounts go into one section, titled after the direction.
        String header = !sortBy.isDescendingOrder() ? "BALANCE LOW-HIGH" : "BALANCE HIGH-LOW";
        Map<String, List<DataViewAccountInfo>> headersMap = new HashMap<>();
        headersMap.put(header, new ArrayList<>(list));
        List<String> headers  = new ArrayList<>();
        headers.add(header);
        return this.buildHeaders(headers, headersMap);
    }

    /**
     * Orders header titles case-insensitively, reversed when descending. In that order each title
     * becomes an open, visible section with id i + 1 and a copy of its item list. A title with no
     * list gets an empty section. For example, "#" sorts before letters when ascending.
     */
    private List<SectionListView.Section<DataViewAccountInfo>> buildHeaders(List<String> headers, Map<String, List<DataViewAccountInfo>> headersMap) {
        List<SectionListView.Section<DataViewAccountInfo>> sections = new ArrayList<>();
        Collections.sort(headers, new Comparator<String>() {
            @Override
            public int compare(String i1, String i2) {
                if (sortBy.isDescendingOrder()) {
                    return i2.compareToIgnoreCase(i1);
                }
                return i1.compareToIgnoreCase(i2);
            }
        });

        for(int i = 0 ; i < headers.size() ; i++) {
            SectionListView.Section<DataViewAccountInfo> section = new SectionListView.Section<>();
            List<DataViewAccountInfo> sectionsItems = headersMap.get(headers.get(i));
            sectionsItems = sectionsItems != null ? sectionsItems : new ArrayList<>();
            section.setItems(new ArrayList<>(sectionsItems));
            section.setTitle(headers.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);
            sections.add(section);
        }
        return sections;
    }

    /**
     * Switches the icon and collapses or expands every section to match isAllCollapsed.
     */
    protected void setButtonCollapsedStatus() {
        if(isAllCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
            billingSectionRecyclerLv.collapseAll();
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
            billingSectionRecyclerLv.expandAll();
        }
    }

    /**
     * Maps the sort mode to a column of the "ama-accounts" table spec and returns that column's
     * sort field. If the column is missing or not sortable, it shows a warning and returns
     * "last_name".
     */
    protected String getSortFieldName(Constants.ACCOUNT_BILLING_SORT_BY sortBy) {
        String fieldName = "";
        switch (sortBy) {
            case LAST_IN: fieldName = "ondeckLastIn";
                break;
            case ONDECK_USERS: fieldName = "ondeckInstalled";
                break;
            case HIGH_LOW: fieldName = "balance";
                break;
            default: fieldName = "last_name";
        }
        DataTableViewSpecification tbSpec = DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts");
        TableColumn column = tbSpec.getColumnsByFieldName(fieldName);
        if (column != null && column.isSortable()) {
            return column.getSortFieldName();
        } else {
            DialogHelper.displayWarningDialog(getActivity(), String.format("%s is unable to sort. Currently sort by alphabet.", sortBy.toString().replace("_", " ")));
        }
        return "last_name";
    }

    /**
     * Picks the mode by a case-insensitive substring of the saved view's sort field, in the order
     * shown, with ALPHABETICALLY as the fallback. Descending is the opposite of the saved
     * ascending flag. For example, a "balance" field with ascending false gives HIGH_LOW,
     * descending.
     */
    protected void updateSortByValue() {
        Constants.ACCOUNT_BILLING_SORT_BY sortBy = Constants.ACCOUNT_BILLING_SORT_BY.ALPHABETICALLY;
        if(savedView.getSortedBy().getName().toLowerCase().contains("ondecklastin")) {
            sortBy = Constants.ACCOUNT_BILLING_SORT_BY.LAST_IN;
        } else if(savedView.getSortedBy().getName().toLowerCase().contains("ondeckinstalled")) {
            sortBy = Constants.ACCOUNT_BILLING_SORT_BY.ONDECK_USERS;
        } else if (savedView.getSortedBy().getName().toLowerCase().contains("balance")) {
            sortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
        }
        sortBy.setDescendingOrder(!savedView.getSortedBy().isAsc());
        this.sortBy = sortBy;
        btnSort.setDescendingOrder(this.sortBy.isDescendingOrder());
    }

    /**
     * Builds the names filter from the table spec and reads its keyword from the saved view. The
     * filter is stored as the search field's tag for updateSearchFilter. The one-shot flag is set
     * before setText so that the restored text posts no event.
     */
    private void setDataViewTags() {
        DataTableViewSpecification tbSpec = DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts");
        Filter searchFilter = tbSpec.createFilterByKey(Constants.FILTER_KEYS.NAMES.getSerializedName());
        keyword = savedView.getSearchKeyword(searchFilter);
        searchView.setTag(searchFilter);
        onEditingSearchTextValue = true;
        searchView.setText(keyword);
        searchView.setHint(searchFilter.getDescription());
    }

    /**
     * Reuses the filter stored as the search field's tag, or creates the names filter when there
     * is none. It stores the keyword as the filter's only value, updates the saved view and posts
     * a search event.
     */
    private void updateSearchFilter(String keyword) {
        Filter filter = searchView.getTag() instanceof Filter ? (Filter) searchView.getTag() : null;
        if (filter == null) {
            DataTableViewSpecification tbSpec = DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts");
            filter =  tbSpec.createFilterByKey(Constants.FILTER_KEYS.NAMES.getSerializedName());
        }

        FilterValue value = new FilterValue();
        value.setType("string");
        value.setDisplayName(filter.getFilterName());
        value.setValue(keyword);
        // Replaces any earlier values, so the filter always holds exactly one string value.
        filter.setValues(Arrays.asList(value).toArray(new BaseFilterValue[0]));
        searchView.setTag(filter);

        if (savedView != null) {
            savedView.updateFilter(filter);
        }

        MessageEvent messageEvent = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SEARCH_CHANGED");
        messageEvent.setExtraData(filter);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Callbacks the host must provide: account clicks with the displayed list, filter changes, an
     * optional custom filter dialog and refresh requests.
     */
    public static interface BillingsListViewListener extends BaseViewListener {
        public void onAccountSelected(DataViewAccountInfo account, List<DataViewAccountInfo> listAccountIds);
        public void onCustomizedFilterChanged(CustomizedFilter customizedFilter);
        public SelectFilterDialog getFilterDialogClass();
        public void onRefresh();
    }
}
