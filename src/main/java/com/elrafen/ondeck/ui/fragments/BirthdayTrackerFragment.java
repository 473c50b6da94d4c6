/*
 * Shows members' birthdays in an expandable list that can be grouped by name, grouped by roster,
 * or filtered by a name search. Loading starts from loadSavedView, which requests the cached
 * member list. Members whose date-of-birth field is hidden are dropped into visibleMembers, and
 * every later display or filter reads from that list. The mode buttons set displayMode and call
 * displayBirthdayTrackers, which reuses or creates the single adapter and then fills it for the
 * current mode. The adapter's check callbacks show or hide the action bar, and its selection
 * callback, like the message button, opens the message dialog.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.adapters.BirthdayTrackerAdapter;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import java.util.ArrayList;
import java.util.List;

public class BirthdayTrackerFragment extends BaseFragment{
    private ODSearchView searchView;

    private ExpandableListView lstTracker;
    private BirthdayTrackerAdapter birthdayTrackerAdapter;

    /**
     * Reused for every search: filterMembers clears it and refills it from visibleMembers before
     * passing it to the adapter.
     */
    private List<DataViewMemberInfo> filteredMembers;

    private ODIconButton btnToggleAll;
    private ODIconButton btnToggleRoster;

    private ODCompoundCenterButton btnAll;
    private ODCompoundCenterButton btnRoster;
    private ODCompoundCenterButton btnSearch;

    /**
     * Last query text applied; the search listener compares new text against it to skip repeated
     * filtering.
     */
    private String keyword = "";

    /**
     * Chooses how displayBirthdayTrackers fills the adapter; it starts as ALL, so the first load
     * groups by name.
     */
    private BirthdayTrackerAdapter.DISPLAY_MODE displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ALL;

    private ViewGroup ltAction;

    private ViewGroup btnMessage;

    /**
     * Members from the last load whose date of birth is not hidden; it stays null until the first
     * non-null response arrives.
     */
    private List<DataViewMemberInfo> visibleMembers;

    /**
     * Holds the expand or collapse state that the toggle buttons pass into toggleListView; the
     * mode buttons set it back to false.
     */
    private boolean isCollapseMode;

    public BirthdayTrackerFragment(){
        viewName = BirthdayTrackerFragment.class.getSimpleName();
        savedViewSpecId = "ama-members";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.birthday_tracker_fm, container, false);
        initUIControls(view);
        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View containerView){
        super.initUIControls(containerView);

        lstTracker = (ExpandableListView) containerView.findViewById(R.id.lstTracker);

        btnToggleAll = (ODIconButton) containerView.findViewById(R.id.btnToggleAll);
        btnToggleRoster = (ODIconButton) containerView.findViewById(R.id.btnToggleRoster);

        btnAll = (ODCompoundCenterButton) containerView.findViewById(R.id.btnAll);
        btnRoster = (ODCompoundCenterButton) containerView.findViewById(R.id.btnRoster);
        // The roster button's caption comes from a string resource, while the search button shows
        // no caption.
        btnRoster.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_member_2));
        btnSearch = (ODCompoundCenterButton) containerView.findViewById(R.id.btnSearch);
        btnSearch.hideCaption();

        btnToggleAll.setListener(new ODIconButton.ODIconButtonListener() {
            @Override
            public void onClick() {
                // Both toggle buttons share isCollapseMode, and only the one matching the current
                // mode is visible.
                toggleListView(isCollapseMode, lstTracker,birthdayTrackerAdapter,btnToggleAll);
            }
        });

        btnToggleRoster.setListener(new ODIconButton.ODIconButtonListener() {
            @Override
            public void onClick() {
                toggleListView(isCollapseMode, lstTracker,birthdayTrackerAdapter,btnToggleRoster);
            }
        });

        btnAll.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onClick() {
                displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ALL;
                // Switching mode hides the action bar even if adapter checks were made, and the
                // list is rebuilt through initAdapter's resetData.
                ltAction.setVisibility(View.GONE);
                displayBirthdayTrackers();
                resetButtonStatus();
                btnAll.setStatus(true);
                btnToggleAll.setVisibility(View.VISIBLE);
                btnToggleRoster.setVisibility(View.GONE);
                isCollapseMode = false;
                btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                searchView.setVisibility(View.GONE);
            }
        });

        btnRoster.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onClick() {
                // displayMode must be set before displayBirthdayTrackers runs, because that method
                // branches on it.
                displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ROSTER;
                ltAction.setVisibility(View.GONE);
                resetButtonStatus();
                btnRoster.setStatus(true);
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.VISIBLE);
                isCollapseMode = false;
                btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                searchView.setVisibility(View.GONE);
                displayBirthdayTrackers();
            }
        });

        btnSearch.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onClick() {
                // Groups are expanded before the mode changes, so the existing list opens before
                // the search results replace it.
                expandAllHeader();
                displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH;
                ltAction.setVisibility(View.GONE);
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.GONE);
                resetButtonStatus();
                btnSearch.setStatus(true);
                searchView.setVisibility(View.VISIBLE);
                // keyword is cleared before the text, so if setText notifies the query listener,
                // its equality check returns early instead of filtering twice.
                keyword = "";
                searchView.setText("");
                displayBirthdayTrackers();
            }
        });

        ltAction = (ViewGroup)containerView.findViewById(R.id.ltAction);
        btnMessage = (ViewGroup)ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is not above zero, so the dialog receives every member checked in the adapter
                // rather than a single member.
                messageSelectedVolunteers(-1);
            }
        });

        lstTracker.setDivider(UIHelper.getDrawable(R.drawable.gray_line));
        lstTracker.setDividerHeight(2);
        // Returning true consumes the click, so only this handler expands or collapses the tapped
        // group.
        lstTracker.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lstTracker.isGroupExpanded(groupPosition)) {
                    lstTracker.collapseGroup(groupPosition);
                }
                else {
                    lstTracker.expandGroup(groupPosition);
                }
                return true;
            }
        });

        searchView = (ODSearchView) containerView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String text) {
                // Identical text is ignored. For example, moving from "ann" to "anna" refilters,
                // while a second "anna" does nothing.
                if(keyword.equals(text) == true) return;
                keyword =  text;
                filterMembers();
            }
        });

        // Allocated here so filterMembers can always clear it, even before any search has run.
        filteredMembers = new ArrayList<>();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        startGoogleAnalyticsScreenTracking("BirthdayTracker");
    }

    private void expandAllHeader(){
        for (int i = 0; i < birthdayTrackerAdapter.getGroupCount(); i++) {
            lstTracker.expandGroup(i);
        }
    }

    /**
     * The first call creates the adapter and wires its callbacks, and later calls only clear its
     * data. The adapter is set on the list every time, so the view rebinds to the refilled data.
     */
    private void initAdapter(){
        if(birthdayTrackerAdapter == null){
            birthdayTrackerAdapter = new BirthdayTrackerAdapter(getActivity());
            birthdayTrackerAdapter.setListener(new BirthdayTrackerAdapter.BirthdayTrackerInterface() {
                @Override
                public void onAllAccountCheckChanged(boolean isChecked) {
                    // Any change to the check boxes re-evaluates whether the action bar should be
                    // shown.
                    changeSavingStatus();
                }

                @Override
                public void onAccountCheckChanged(int accountIDChanged, boolean isChecked) {
                    changeSavingStatus();
                }

                @Override
                public void onAccountSelected(int selectedAccountId) {
                    messageSelectedVolunteers(selectedAccountId);
                }
            });
        }
        else {
            birthdayTrackerAdapter.resetData();
        }

        lstTracker.setAdapter(birthdayTrackerAdapter);
    }

    /**
     * Search mode relies on filterMembers, which expands its own results. The other modes expand
     * every group below, so a fresh grouping always opens fully.
     */
    public void displayBirthdayTrackers(){
        initAdapter();

        if(displayMode == BirthdayTrackerAdapter.DISPLAY_MODE.ROSTER)
            birthdayTrackerAdapter.groupMemberByRoster(visibleMembers);
        else if(displayMode == BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH)
            filterMembers();
        else
            birthdayTrackerAdapter.groupMemberByName(visibleMembers);

        if(displayMode != BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH) {
            for (int i = 0; i < birthdayTrackerAdapter.getGroupCount(); i++) {
                lstTracker.expandGroup(i);
            }
        }
    }

    /**
     * isCollapseMode is true while the groups are collapsed by the toggle. The mode buttons reset it to
     * false. The icon shows "less" while groups are expanded and "more" while they are collapsed.
     */
    public void toggleListView(boolean isExpandedAll, ExpandableListView eltAccount, BirthdayTrackerAdapter accountListViewAdapter,ODIconButton btnAction){
        // The stored flag flips on each press. Starting from false, the first press collapses
        // every group and shows the "more" icon, and the second press expands them again and
        // restores "less".
        isCollapseMode = !isExpandedAll;

        if (isExpandedAll)
            btnAction.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        else
            btnAction.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);

        for (int i = 0; i < accountListViewAdapter.getGroupCount(); i++) {

            if(isExpandedAll)
                eltAccount.expandGroup(i);
            else
                eltAccount.collapseGroup(i);
        }
    }

    /**
     * The action bar expands when at least one account is selected and collapses when none are.
     */
    private void changeSavingStatus(){
        List<String> selectedMembers = birthdayTrackerAdapter.getSelectedAccounts();

        if(selectedMembers.size() > 0)
            UIHelper.expand(ltAction);
        else
            UIHelper.collapse(ltAction);
    }

    /**
     * A positive id narrows the recipients to that one member, whose cached account decides the
     * push flag. Any other value sends to the adapter's current selection with no single member.
     */
    private void messageSelectedVolunteers(int selectedAccountId){
        Member selectedMember = null;
        List<String> selectedMembers = birthdayTrackerAdapter.getSelectedAccounts();

        // The selected id is used both to find the member and as the only recipient string. For
        // example, 42 becomes the list ["42"].
        if(selectedAccountId > 0){
            selectedMember = UserDataManager.getCachedMemberById(selectedAccountId);
            DataViewAccountInfo account = UserDataManager.getCachedAccountById(selectedMember.getAccountId());

            if(account != null)
                selectedMember.isAccountOnDeckUser(account.isPushEnabled());

            selectedMembers = new ArrayList<>();
            selectedMembers.add(String.valueOf(selectedAccountId));
        }

        DialogHelper.displaySendingHeaderMessageDialog(selectedMembers, selectedMember);
    }

    /**
     * Matching is a case-insensitive substring test on the full name, with only the keyword
     * trimmed. For example, " Ann " becomes "ann" and matches "Joanna Smith".
     */
    private void filterMembers(){
        filteredMembers.clear();
        // A blank or whitespace-only keyword leaves the list empty, so the adapter shows no
        // results until text is typed.
        if(TextUtils.isEmpty(keyword.trim()) == false){
            for (DataViewMemberInfo member : visibleMembers) {
                if (member.getFullName().toLowerCase().contains(keyword.toLowerCase().trim())) {
                    filteredMembers.add(member);
                }
            }
        }

        birthdayTrackerAdapter.searchResults(filteredMembers);
        expandAllHeader();
    }

    private void resetButtonStatus(){
        btnRoster.setStatus(false);
        btnSearch.setStatus(false);
        btnAll.setStatus(false);
    }

    @Override
    protected void loadSavedView() {
        // No saved views are fetched: an empty list is handed straight to the callback, which then
        // starts the member load.
        onAllSavedViewsLoaded(new ArrayList<SavedView>());
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> ignoredSavedViews) {
        super.onAllSavedViewsLoaded(ignoredSavedViews);

        loadMembersAndDisplayBirthdayTracker();
    }

    private void loadMembersAndDisplayBirthdayTracker(){
        BaseDataManager.DataManagerListener<List<DataViewMemberInfo>> onLoadMembersForCachingUsageLstn = new BaseDataManager.DataManagerListener<List<DataViewMemberInfo>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<DataViewMemberInfo> members) {
                // A null list keeps isError false and leaves visibleMembers unchanged, and an
                // empty list yields an empty visibleMembers. Both still go on to display.
                boolean isError = false;

                if(members != null){
                    visibleMembers = new ArrayList<>();
                    if(members.size() > 0){
                        for (DataViewMemberInfo member : members) {
                            // Members whose "dt_dob" field is hidden are skipped, so they appear
                            // in no grouping and no search.
                            if (member.isHiddenField2("dt_dob"))
                                continue;
                            visibleMembers.add(member);
                        }

                        // every member has the date of birth hidden
                        if(visibleMembers.size()==0 && members.size() > 0)
                            isError = true;
                    }
                    else
                        isError = false;
                }

                if(isError == false)
                    displayBirthdayTrackers();
                else {
                    // Both dialog outcomes navigate back, so the screen is never shown when every
                    // date of birth is hidden.
                    DialogHelper.displayInfoDialog(getActivity(), "Membership Hidden Info",
                            "You are not allowed to view the Date Of Birth of members at this time. Please contact your admin for more information!", "OK", new InfoDialog.NewInfoDialogListener() {
                                @Override
                                public void onOKButtonClicked() {
                                    getMainActivity().back();
                                }

                                @Override
                                public void onDiscard() {
                                    getMainActivity().back();
                                }
                            });
                }
            }

            @Override
            public void onError(String error) {

            }
        };

        // The progress watcher shows the loading message while the cached member list is
        // requested, and onResponse drives the rest of the display.
        UserDataManager.getMembersForCachingUsage(onLoadMembersForCachingUsageLstn, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }
}
