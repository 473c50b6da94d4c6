/*
 * Shows a list of people grouped under sticky, collapsible headers, and passes item clicks,
 * selection changes, rendering completion and pull-to-refresh requests to the listener from the
 * base view. inflateContentView builds the layout, wires header clicks to expand or collapse one
 * section, and creates the adapter. displayPersonList and notifyPersonListChanged load new data.
 * Each rebuild first reads the selections and collapsed header ids from the adapter, lets
 * initAdapter reset it, and then writes them back before the adapter is attached again. Collapse
 * mode is remembered separately for member lists and for other lists, and the type of the first
 * person decides which kind is on screen.
 */
package com.elrafen.mainset.integrate.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AccountsMembersListView extends com.elrafen.ondeck.ui.views.AccountsMembersListView {

    private ExpandableStickyListHeadersListView lstAccounts;
    private AccountAdapter adapter;

    /**
     * Position of the header clicked last; toggleListView restores it as the list selection when
     * sections are re-expanded.
     */
    private int selectedPosition = 0;

    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * Set by displayPersonList from the type of the first person; it picks which of the two
     * collapse flags isCollapsed and setCollapsed read and write.
     */
    private boolean isMemberList = false;

    private Constants.ACCOUNT_SORT_BY sortBy;
    private boolean isDescendingOrder;

    private List<String> selectedItems;

    /**
     * Collapse mode remembered per list kind, so account lists and member lists each keep their
     * own mode when the view switches between them.
     */
    private boolean accountCollapseMode = false;
    private boolean memberCollapseMode = false;

    public AccountsMembersListView(Context context) {
        super(context);
    }

    public AccountsMembersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void hideActionButtons() {

    }

    public AccountAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout to it, so the returned view is this
        // view and lstAccounts is found inside it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.accounts_members_list_view, this);

        lstAccounts = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstAccounts);

        // The executor is kept in a field so toggleListView can set animation speed to 0 during a
        // rebuild and back to 200 afterwards.
        animationExecutor = new UIHelper.AnimationExecutor();
        lstAccounts.setAnimExecutor(animationExecutor);

        lstAccounts.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                doRefresh();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Remembers the clicked header's position so toggleListView can scroll back to it
                // after the rebuild.
                selectedPosition = adapter.getHeaderPosition(headerId);
                if (lstAccounts.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstAccounts.expand(headerId);
                } else {
                    // Collapsed header ids are kept as strings in the adapter; the contains check
                    // keeps an id from being added twice.
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstAccounts.collapse(headerId);
                }
                // Rebuilds in expanded mode, collapsing again only the headers in the adapter's
                // collapsed list and any sections without persons.
                toggleListView(false, adapter.getCollapsedItems());
            }
        });

        initAdapter();

        return view;
    }

    /**
     * Creates the adapter and its listener only on the first call. Later calls keep the same
     * adapter object and only reset its data, so the listener set here stays attached. Account
     * counts are switched on every time.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new AccountAdapter(getContext());
            adapter.setListener(new com.elrafen.ondeck.ui.adapters.AccountAdapter.AccountAdapterListener() {
                @Override
                public void onItemClicked(Person person, List<Person> selection) {
                    if (getListener() != null) {
                        getListener().AML_OnPeopleItemClicked(person, selection);
                    }
                }

                @Override
                public void onHeaderCheckChanged(List<Person> selection, boolean isAllSelected) {
                    // Only an uncheck is passed on: when a change leaves not everything selected,
                    // the listener is told to clear its check-all state, and a full selection is
                    // not reported here.
                    if (!isAllSelected && getListener() != null) {
                        getListener().AML_onListCheckAllChanged(false);
                    }
                }

                @Override
                public void onSelectionChanged(Person person, boolean isAllSelected) {
                    if (!isAllSelected && getListener() != null) {
                        getListener().AML_onListCheckAllChanged(false);
                    }
                }

                @Override
                public void onListFinishRendering() {
                    if (getListener() != null) {
                        getListener().AML_onListFinishRendering();
                    }
                }
            });
        }  
        else {
            adapter.resetData();
        }
        adapter.setDisplayAccountCount(true);
    }

    @Override
    public void setCheckAll(boolean isCheckAll) {
        if (isCheckAll) {
            adapter.checkAll();
        } else {
            adapter.uncheckAll();
        }
    }

    @Override
    public AccountsMembersListViewListener getListener() {
        return super.getListener();
    }

    @Override
    public boolean isCollapseMode() {
        return isCollapsed();
    }

    @Override
    public void displayPersonList(List<Person> peoples, Constants.ACCOUNT_SORT_BY sortBy, boolean descending) {
        this.sortBy = sortBy;
        this.isDescendingOrder = descending;
        if (peoples.size() > 0 && peoples.get(0) instanceof Member) {
            isMemberList = true;
        } else {
            isMemberList = false;
        }
        adapter.setPersons(peoples, sortBy, descending);
        adapter.setSelectedItems(selectedItems);

        // Read after isMemberList is updated above, so the adapter gets the remembered mode for
        // the new list kind.
        boolean isCollapsed = isCollapsed();
        adapter.setCollapse(isCollapsed);

        lstAccounts.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override 
    public void notifyPersonListChanged(List<Person> peoples, Constants.ACCOUNT_SORT_BY sortBy, boolean descending) {
        // Selection, selected ids and collapsed header ids are captured before initAdapter resets
        // the adapter data.
        Person selectedPerson = adapter.getSelectedPerson();
        List<String> selectedPersonIds = adapter.getSelectedItems();
        List<String> collapsedHeaderIds = adapter.getCollapsedItems();
        // isMemberList still reflects the previous display here, so the adapter's current collapse
        // flag is stored for the list kind that was on screen.
        setCollapsed(adapter.isCollapse());
        initAdapter();
        if (selectedPerson != null) {
            adapter.setSelectedPerson(selectedPerson);
        }

        if (selectedPersonIds != null) {
            adapter.setSelectedItems(selectedPersonIds);
        }

        if (collapsedHeaderIds != null) {
            adapter.setCollapsedItems(collapsedHeaderIds);
        }
        // displayPersonList recomputes the list kind and collapse flag and stores the sortBy and
        // descending passed in as the new sort.
        displayPersonList(peoples, sortBy, descending);
        // Selected ids are applied again, because displayPersonList sets the adapter's selection
        // from the selectedItems field.
        if (selectedPersonIds != null) {
            adapter.setSelectedItems(selectedPersonIds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isAllChecked() {
        // True when the count of selected ids equals the adapter's row count; a null selection
        // list counts as not all checked.
        return adapter.getSelectedItems() != null && adapter.getSelectedItems().size() == adapter.getCount();
    }

    @Override
    public void clearSelections() {
        hideActionButtons();
        adapter.deselectAll();
        adapter.notifyDataSetChanged();
    }

    private boolean isCollapsed() {
        return isMemberList ? memberCollapseMode : accountCollapseMode;
    }

    private void setCollapsed(boolean collapsed) {
        if (isMemberList) {
            memberCollapseMode = collapsed;
        } else {
            accountCollapseMode = collapsed;
        }
    }

    @Override
    public void toggleListView() {
        boolean collapsed = !adapter.isCollapse();
        toggleListView(collapsed, new ArrayList<String>());
        setCollapsed(collapsed);
    }

    /**
     * Rebuilds the adapter from its current display list, sort and selections, then either
     * collapses every section or collapses only empty sections and those listed in collapsedItems.
     */
    private void toggleListView(boolean isCollapsed, final List<String> collapsedItems) {
        // Display list, header selection and item selection are read before initAdapter resets the
        // adapter.
        List<Person> people = adapter.getDisplayList();

        List<String> selectedHeaders = adapter.getHeaderSelectedItems();
        List<String> selectedItems = adapter.getSelectedItems();

        initAdapter();
        adapter.setPersons(people, sortBy, isDescendingOrder);
        adapter.setCollapse(isCollapsed);
        adapter.setHeaderSelectedItems(selectedHeaders);
        adapter.setSelectedItems(selectedItems);

        lstAccounts.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        animationExecutor.setAnimationSpeed(0);

        if (isCollapsed) {
            // Collapse after the list has been re-laid out with the new adapter
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each section header is collapsed in the list view, then the adapter marks
                    // all sections collapsed. Animation speed is restored only here, so it stays 0
                    // until the delayed collapse has run.
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstAccounts.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);


        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // Example: with sections 3 and 7 and collapsedItems holding "7", section 7 is
                // collapsed, and section 3 only if it has no persons.
                if (!adapter.getAllSections().get(i).hasPersons() ||
                        collapsedItems != null && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId()))) {
                    lstAccounts.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            lstAccounts.setSelection(selectedPosition);
        }

        // In collapse mode the delayed task restores the speed instead.
        if (!isCollapsed) {
            animationExecutor.setAnimationSpeed(200);
        }
    }

    /**
     * Reached from the header listener's onRefreshStarted; the listener does the actual reload.
     */
    private void doRefresh() {
        getListener().AML_startRefreshingData();
    }
}
