/*
 * A fragment that lists billing account balances in a multi-select sectioned list, with a
 * data-view toolbar holding filter, sort and search buttons, a select-all checkbox and an
 * expand/collapse toggle, plus an action bar with a message button. The base class loads saved
 * views and calls onAllSavedViewsLoaded or onAllSavedViewsMissing; both pick a live saved view and
 * call getData, which loads the first page. Selection changes expand or collapse the action bar.
 * chkAll and btnToggle are only assigned in onDataViewProviderInitialized, so handleAction and a
 * successful getData response depend on that having run first.
 */
package com.elrafen.sestudio.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.utilities.SendingMessageSource;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.sestudio.entities.SEAccountBalance;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.elrafen.sestudio.ui.views.SESBillingsListView;
import com.vn.daltenor.widget.SectionListView;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SESBillingsFragment extends BaseFragment {

    private LinearLayout ltAction;
    private CheckBox chkAll;
    private ODIconButton btnToggle;
    private ViewGroup ltDataViewToolbar;
    private SESBillingsListView billingsListView;
    /**
     * True while all sections are expanded; each successful load sets it to true and the toggle
     * button flips it.
     */
    private boolean isExpandAll;
    public SESBillingsFragment() {
        viewName = SESBillingsFragment.class.getSimpleName();
        savedViewSpecId = "ibis-overview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.se_billings_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        ltDataViewToolbar = rootView.findViewById(R.id.ltDataViewToolbar);
        billingsListView = rootView.findViewById(R.id.billingsListView);
        billingsListView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        // Called when the selection changes, so the action bar shows only while something is
        // selected.
        billingsListView.setListener(this::changeSavingStatus);
        // Only SEAccountBalance rows open the detail view; other item types are ignored, and the
        // lambda returns false in every case.
        billingsListView.setOnItemClicked((view, item) -> {
            if (item instanceof SEAccountBalance) {
                onAccountSelected(((SEAccountBalance)item).getAssociateAccount(),
                        billingsListView.getDisplayingPersonList());
            }
            return false;
        });
        // Pull-to-refresh clears the list and marks it refreshing before reloading, so getData
        // passes no progress watcher and the list's own refresh indicator is the only one shown.
        billingsListView.setOnRefreshListener(() -> {
            billingsListView.resetData();
            billingsListView.beginRefresh();
            getData(getLiveSavedView());
        });

        ltAction = rootView.findViewById(R.id.ltAction);
        View btnMessage = ltAction.findViewById(R.id.btnMessage);
        // The message dialog runs through handleAction, which fills the thread's account list
        // before calling run.
        btnMessage.setOnClickListener(v -> handleAction(new ThreadRunSelectedAll<Account>("Message") {
            @Override
            public void run() {
                DialogHelper.displaySendingPersonMessageDialog(SESBillingsFragment.this.getContext(), this.getList(), false, SendingMessageSource.BillingManager);
            }
        }));
        // The message button is visible only when the user has the send-messages permission.
        UIHelper.setVisible(ltAction.findViewById(R.id.btnMessage), PermissionHelper.Companion.isAllow("ama_CAN_SEND_MESSAGES"));
    }

    /**
     * Without select-all, the action gets the list's selected items and runs at once. With
     * select-all, only the loaded page is known locally, so every account for the live saved view
     * is fetched first.
     */
    private void handleAction(ThreadRunSelectedAll threadRun) {
        if (!chkAll.isChecked()) {
            threadRun.setListID(billingsListView.getSelectedItems());
            threadRun.run();
        } else {
            // "Select all" is on: load every billing account and leave out the ones the user unchecked
            List<Account> listID = new ArrayList<>();
            SEBillingDataManager.getAllBillingAccount(getLiveSavedView(), new BaseDataManager.DataManagerListener<List<SEAccountBalance>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<SEAccountBalance> response) {
                    // Exclusion is by account ID: if the response holds accounts 1, 2 and 3 and
                    // the user unchecked 2, the action receives the associated accounts of 1 and
                    // 3.
                    List<Long> unSelectedIDs = billingsListView.getUnSelectedItems();
                    for (SEAccountBalance account : response) {
                        if (!unSelectedIDs.contains(account.getAccountID())) {
                            listID.add(account.getAssociateAccount());
                        }
                    }
                    threadRun.setListID(listID);
                    threadRun.run();
                }

                @Override
                public void onError(String message) {
                    // On failure only a warning is shown and the action never runs.
                    DialogHelper.displayWarningDialog(getActivity(), message);
                }
            }, getDefaultProgressWatcher("Fetching data"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Handler uses the current thread's looper, so the toolbar is attached on that thread
        // 100 ms after start.
        new Handler().postDelayed(this::addDataViewToolbar,100);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("Billing");
    }

    @Override
    public boolean handleBackPressed() {
        // Back is always consumed here and delegated to the main activity.
        getMainActivity().back();

        return true;
    }

    public void onAccountSelected(Account acc, List<Account> displayingPersons) {
        // The currently displayed balances go into CacheDataManager before the detail view for the
        // chosen account is shown.
        CacheDataManager.setAccountBalances(billingsListView.getDisplayedAccountBalances());
        getMainActivity().showAccountBillingDetailView(acc, displayingPersons);
    }


    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);

        // The first favorite saved view wins; if none is marked favorite the default saved view is
        // used.
        for (SavedView savedView: savedViews) {
            if (savedView.isFavorite()) {
                updateLiveSavedView(savedView);
                break;
            }
        }
        if (getLiveSavedView() == null) {
            updateLiveSavedView(getDefaultSavedView());
        }
        // The default saved view is stored as 0, any other as its filter ID.
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().isDefaultSavedView() ? 0 : getLiveSavedView().getFilterId());
        getLiveSavedView().optimizeValueMapAndColumns();
        // Requires dataViewProvider to be initialized, since the toolbar is read from it.
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();

        getData(getLiveSavedView());
    }

    @Override
    protected void onAllSavedViewsMissing(String errorMessage) {
        super.onAllSavedViewsMissing(errorMessage);
        updateLiveSavedView(getDefaultSavedView());
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();

        getData(getLiveSavedView());
    }

    private void getData(SavedView savedView) {
        // Each load starts from an empty list and requests only offset 0 with 30 items; the
        // progress watcher is passed only when this is not a pull-to-refresh.
        billingsListView.reset();

        SEBillingDataManager.getBillingAccounts(savedView, 0, 30, new BaseDataManager.DataManagerListener<PaginatedResponse<SEAccountBalance>>() {
            @Override
            public void onPrepare() {}

            @Override
            public void onResponse(PaginatedResponse<SEAccountBalance> response) {
                // A new result always starts fully expanded, so the flag and the toggle icon are
                // reset together to stay in step.
                isExpandAll = true;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                // Runs before showData, so the action bar reflects the selection left after reset.
                changeSavingStatus();
                billingsListView.showData(response, savedView);
                billingsListView.doneRefresh();
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
                // An empty response clears the list and ends the refresh indicator even on
                // failure.
                billingsListView.showData(new PaginatedResponse<>(), savedView);
                billingsListView.doneRefresh();
            }
        }, billingsListView.isRefreshing() ? null : getDefaultProgressWatcher());
    }

    @Override
    protected int getToolbarResourceId() {
        return R.layout.data_view_toolbar_billings;
    }

    @Override
    protected void onDataViewChanged() {
        getData(getLiveSavedView());
    }

    private void addDataViewToolbar() {
        if (dataViewProvider != null) {
            // A view that already has a parent cannot be added to another, so the toolbar's old
            // parent is emptied first; this removes every child of that parent, not only the
            // toolbar.
            if (dataViewProvider.getDataViewToolbar().getParent() != null) {
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            }
            // The toolbar offers only the filter, sort and search buttons here.
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.ButtonType[]{DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SORT, DataViewToolbar.ButtonType.SEARCH}));
            ltDataViewToolbar.removeAllViews();
            ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
        }
    }

    @Override
    protected void onDataViewProviderInitialized() {
        chkAll = dataViewProvider.getDataViewToolbar().findViewById(R.id.chkAll);
        // The checkbox selects or clears every section, and its checked state later decides which
        // branch handleAction takes.
        chkAll.setOnClickListener(v -> billingsListView.selectAllSection(chkAll.isChecked()));

        btnToggle = dataViewProvider.getDataViewToolbar().findViewById(R.id.btnToggle);
        // Each press flips between collapsing and expanding all sections and swaps the icon to
        // match the new state.
        btnToggle.setListener(()-> {
            if (isExpandAll) {
                isExpandAll = false;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                billingsListView.collapseAll();
            } else {
                isExpandAll = true;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                billingsListView.expandAll();
            }
        });
    }

    private void changeSavingStatus() {
        // Counts all selected items; any non-zero count expands the action bar, zero collapses it.
        if (billingsListView.getAllSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }
}
