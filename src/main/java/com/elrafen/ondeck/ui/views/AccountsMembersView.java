/*
 * Shows a multi-select, sectioned list of either members or accounts for a saved data view, and
 * turns the selection into actions reported to a listener. loadData picks the members or accounts
 * fetch from the saved view's spec id, clears the selection, posts an "AMA2_DATA_LOADED" event
 * with the total count and hands the items to the inner list. Selection changes drive the action
 * bar: it expands while anything is selected and collapses when nothing is. The Message, MultiEdit
 * and Remove buttons all go through handleAction, which works out the selected ids before calling
 * the listener. inflateContentView adds the list built in initVariables, so that list must already
 * exist.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AccountsMembersView extends BaseView {
    /**
     * Current saved view; set by loadData, or built lazily by getSavedView from persistSpecId
     * while still null.
     */
    private SavedView savedView;
    /**
     * Sort settings from the last loadData, reused by pull-to-refresh so a refresh keeps the same
     * order.
     */
    private Constants.ACCOUNT_SORT_BY sortBy;
    private boolean isDescendingOrder;
    private AccountsMembersListView2 listView;
    /**
     * Spec id for the fallback SavedView. It starts as "ama-accounts" and is overwritten by each
     * loadData.
     */
    private String persistSpecId = "ama-accounts";
    /**
     * Bar holding the three action buttons; changeSavingStatus expands or collapses it.
     */
    private ViewGroup ltAction;
    private ODActionButtonView btnMessage, btnMultiEdit, btnRemove;

    public AccountsMembersView(Context context) {
        super(context);
    }

    public AccountsMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AccountsMembersViewListener getListener() {
        return (AccountsMembersViewListener) super.getListener();
    }

    @Override
    public void setTitle(String Title) {

    }

    @Override
    public void show() {

    }

    @Override
    public void initVariables() {
        super.initVariables();
        // Anonymous subclass hooks list events. Selection changes refresh the action bar. After
        // items are set or notified, the listener gets true while the list has not finished
        // loading.
        listView = new AccountsMembersListView2(getContext()) {
            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
                AccountsMembersView.this.changeSavingStatus();
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
                if (AccountsMembersView.this.getListener() != null) {
                    AccountsMembersView.this.getListener().AML_VisibilityBtnToggle(!listView.isLoadComplete());
                }
            }

            @Override
            public void notifyItems() {
                super.notifyItems();
                if (AccountsMembersView.this.getListener() != null) {
                    AccountsMembersView.this.getListener().AML_VisibilityBtnToggle(!listView.isLoadComplete());
                }
            }
        };
        listView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        // Only Person items reach the listener, along with the flattened list of all displayed
        // persons; other item types are ignored.
        listView.setOnItemClicked((listItem, item) -> {
            if (item instanceof Person) {
                if (getListener() != null) {
                    getListener().AML_OnPeopleItemClicked((Person) item, getDisplayingPersonList());
                }
            }
            return false;
        });

        // loadData asks for a progress watcher only when listView.isRefreshing() is false, so
        // beginRefresh must come before loadData for a pull-to-refresh to skip that watcher.
        listView.setOnRefreshListener(() -> {
            listView.initData();
            listView.beginRefresh();
            loadData(getSavedView(), sortBy, isDescendingOrder);
        });
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater
                .inflate(R.layout.accounts_members_list_view, this);
        ltAction = v.findViewById(R.id.ltAction);

        btnMessage = ltAction.findViewById(R.id.btnMessage);
        // Each button wraps its listener call in a ThreadRunSelectedAll. Inside run, getList()
        // reads the ids that handleAction stores with setListID just before calling run.
        btnMessage.setOnClickListener(v1 -> handleAction(new ThreadRunSelectedAll<String>("Message") {
            @Override
            public void run() {
                if (AccountsMembersView.this.getListener() != null) {
                    AccountsMembersView.this.getListener().AML_MessageSelectedPeople(getList());
                }
            }
        }));

        btnMultiEdit = ltAction.findViewById(R.id.btnMultiEdit);
        btnMultiEdit.setOnClickListener(v12 -> handleAction(new ThreadRunSelectedAll<String>("MultiEdit") {
            @Override
            public void run() {
                if (AccountsMembersView.this.getListener() != null) {
                    AccountsMembersView.this.getListener().AML_MultipleEditSelectedPeople(getList());
                }
            }
        }));

        btnRemove = ltAction.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(v13 -> handleAction(new ThreadRunSelectedAll<String>("Remove") {
            @Override
            public void run() {
                if (AccountsMembersView.this.getListener() != null) {
                    AccountsMembersView.this.getListener().AML_RemoveSelectedPeople(getList());
                }
            }
        }));

        // The list from initVariables is placed here; a null list at this point would fail.
        LinearLayout ltPeople = v.findViewById(R.id.ltPersonListView);
        ltPeople.addView(listView);
        return v;
    }

    /**
     * Without select-all, the ids are the list's selected items and the action runs at once. With
     * select-all, every id for the saved view is fetched and the action runs in the callback. If
     * that fetch fails, the action is not run.
     */
    private void handleAction(ThreadRunSelectedAll ts) {
        if (!listView.selectedAll()) {
            ts.setListID(listView.getSelectedItems());
            ts.run();
        } else {
            List<String> listID = new ArrayList<>();
            UserDataManager.listAllIds(getSavedView(), new BaseDataManager.DataManagerListener<List<Long>>() {
                @Override
                public void onResponse(List<Long> result) {
                    // Ids the user unchecked after selecting all are left out and the rest become
                    // strings. For example, fetched ids [1, 2, 3, 4] with [2] unselected give
                    // ["1", "3", "4"].
                    List<Long> unSelectedItems = listView.getUnSelectedItems();
                    for (Long item : result) {
                        if (!unSelectedItems.contains(item)) {
                            listID.add(String.valueOf(item));
                        }
                    }
                    ts.setListID(listID);
                    ts.run();
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onPrepare() {
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.process)));
        }
    }

    public List<Person> getSelectedPersons() {
        return listView.getAllSelectedItems();
    }

    public void notifyDataChange() {
        listView.notifyChanged();

    }

    public void hideActionButtons() {
        ltAction.setVisibility(View.GONE);
    }

    public void setAllowEditDeletePerson(boolean allowEditDeletePerson) {
        listView.setAllowEditDeletePerson(allowEditDeletePerson);
    }

    /**
     * Selects or clears every section, then refreshes the action bar to match the new selection
     * count.
     */
    public void setCheckAll(boolean isCheckAll) {
        listView.selectAllSection(isCheckAll);
        changeSavingStatus();
    }

    /**
     * Picks the action bar from the selection count: 1 gives the single edit icon and caption, 2
     * or more give multiple edit, and 0 collapses the bar.
     */
    private void changeSavingStatus() {
        int size = listView.getAllSelectedItems().size();
        if (size > 0) {
            btnMultiEdit.setDrawable(UIHelper.getDrawable(getContext(),
                    size == 1
                            ? R.drawable.edit_icon_big_white
                            : R.drawable.multi_edit_icon));

            btnMultiEdit.setCaption(UIHelper.getResourceString(getContext(),
                    size == 1
                            ? R.string.label_edit
                            : R.string.label_multiple_edit));
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * True whenever any section is collapsed, not just when all are.
     */
    public boolean isCollapseMode() {
        return !listView.isExpandedAll();
    }

    /**
     * Returns true when it collapsed the list and false when it expanded it.
     */
    public boolean toggleListView() {
        if (listView.isExpandedAll()) {
            listView.collapseAll();
            return true;
        }
        listView.expandAll();
        return false;
    }

    /**
     * Called on every successful load, so new data always starts with no selection and with
     * check-all reported as off.
     */
    public void clearSelections() {
        hideActionButtons();
        listView.reset();
        if (getListener() != null) {
            getListener().AML_onListCheckAllChanged(false);
        }
    }

    /**
     * Flattens the sections in their display order into a new list.
     */
    public List<Person> getDisplayingPersonList() {
        List<Person> allPersons = new ArrayList<>();
        for (SectionListView.Section<Person> section : listView.getSections()) {
            allPersons.addAll(section.getItems());
        }

        return allPersons;
    }

    /**
     * The spec id "ama-members" selects the members fetch and sets showTab; any other id fetches
     * accounts. State is stored before the request so a refresh or getSavedView reuses it. Both
     * branches pass fixed paging arguments 0 and 20.
     */
    public void loadData(SavedView sv, Constants.ACCOUNT_SORT_BY sortBy, boolean isDescendingOrder) {
        boolean showTab = "ama-members".equals(sv.getSpecId());
        persistSpecId = sv.getSpecId();
        savedView = sv;
        this.sortBy = sortBy;
        this.isDescendingOrder = isDescendingOrder;
        listView.setSavedView(savedView);

        if (showTab) {
            // The progress watcher is passed only when no pull-to-refresh is running; during a
            // refresh it is null.
            UserDataManager.getDataViewMembers(sv, 0, 20,
                    new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberInfo>>() {
                        @Override
                        public void onResponse(PaginatedResponse<DataViewMemberInfo> result) {
                            // TypeToken keeps the generic List element type, so Gson can
                            // deserialize the items into DataViewMemberInfo.
                            java.lang.reflect.Type type = new TypeToken<List<DataViewMemberInfo>>() {
                            }.getType();
                            List<DataViewMemberInfo> items = result.getItems(ApplicationDataManager.createGson(), type);

                            // The selection is cleared before the new items go in. The event
                            // carries the total count reported by the response, which can be
                            // larger than this page's items.
                            clearSelections();
                            MessageEvent messageEvent = new MessageEvent("AMA2_DATA_LOADED");
                            messageEvent.setExtraData(result.getCount());
                            EventBus.getDefault().post(messageEvent);

                            listView.setDataForListView(items, result.getCount(), sortBy, isDescendingOrder, showTab);
                            listView.doneRefresh();
                        }

                        @Override
                        public void onError(String error) {
                            // On error the list shows no items with a count of 0, and doneRefresh
                            // ends any running refresh.
                            listView.setDataForListView(new ArrayList<>(), 0, sortBy, isDescendingOrder, showTab);
                            listView.doneRefresh();
                        }

                        @Override
                        public void onPrepare() {
                        }
                    }, !listView.isRefreshing() ? BaseActivity.getInstance().getDefaultProgressWatcher("Loading members") : null);

        } else {
            UserDataManager.getDataViewAccounts(sv, 0, 20,
                    new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewAccountInfo>>() {
                        @Override
                        public void onResponse(PaginatedResponse<DataViewAccountInfo> result) {
                            // Same steps as the members branch, but for DataViewAccountInfo items.
                            java.lang.reflect.Type type = new TypeToken<List<DataViewAccountInfo>>() {
                            }.getType();
                            List<DataViewAccountInfo> items = result.getItems(ApplicationDataManager.createGson(), type);

                            updateCachedAccountValidSms(items);
                            clearSelections();
                            MessageEvent messageEvent = new MessageEvent("AMA2_DATA_LOADED");
                            messageEvent.setExtraData(result.getCount());
                            EventBus.getDefault().post(messageEvent);
                            listView.setDataForListView(items, result.getCount(), sortBy, isDescendingOrder, showTab);
                            listView.doneRefresh();
                        }

                        @Override
                        public void onError(String error) {
                            listView.setDataForListView(new ArrayList<>(), 0, sortBy, isDescendingOrder, showTab);
                            listView.doneRefresh();
                        }

                        @Override
                        public void onPrepare() {
                        }
                    }, !listView.isRefreshing() ? BaseActivity.getInstance().getDefaultProgressWatcher("Loading accounts") : null);
        }
    }

    /**
     * Permission level: 0 or less hides both buttons, 1 shows only Remove, and 2 or more shows
     * Remove and MultiEdit. A null value throws when it is unboxed.
     */
    public void setAllowEditAction(Integer allowEditAction) {
        btnRemove.setVisibility(allowEditAction >= 1 ? View.VISIBLE : View.GONE);
        btnMultiEdit.setVisibility(allowEditAction >= 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Message is shown only when action equals 1. Objects.equals makes null count as not equal, so
     * null hides it.
     */
    public void setMessageVisible(Integer action) {
        UIHelper.setGoneView(btnMessage, !Objects.equals(action, 1));

    }

    public void setSelectable(Boolean selectable) {
        listView.setSelectable(selectable);
    }

    private void updateCachedAccountValidSms(List<DataViewAccountInfo> result) {
        if (result == null || result.isEmpty()) {
            return;
        }

        for (DataViewAccountInfo account : result) {
        }
    }

    /**
     * Callbacks for the host. Selected people are passed as string ids, which the select-all path
     * builds from Long ids.
     */
    public interface AccountsMembersViewListener extends BaseViewListener {
        void AML_VisibilityBtnToggle(boolean bLoading);

        void AML_OnPeopleItemClicked(Person person, List<Person> displayPersons);

        void AML_MessageSelectedPeople(List<String> displayedPersons);

        void AML_MultipleEditSelectedPeople(List<String> list);

        void AML_RemoveSelectedPeople(List<String> list);

        void AML_onListCheckAllChanged(boolean isCheck);
    }

    /**
     * Before any loadData, this builds a view from persistSpecId. A pull-to-refresh at that point
     * therefore loads "ama-accounts".
     */
    protected SavedView getSavedView() {
        if (savedView == null) {
            savedView = new SavedView(persistSpecId);
            savedView.optimizeValueMapAndColumns();
        }
        return savedView;
    }
}
