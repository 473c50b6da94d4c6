/*
 * Lets the user pick swimmers to add to a practice attendance received as an argument, then
 * reports the choice over EventBus. A PracticeAddSwimmersListView shows members grouped
 * alphabetically, by roster group or as search results. Four mode buttons set the LIST_MODE, which
 * decides which collapse toggle is visible and which collapse flag a toggle click flips. The list
 * view holds the check state, and this fragment copies its selected ids on each check change so it
 * can hand them back whenever the grouping is rebuilt. Finishing appends one attendee per selected
 * id to the attendance and posts it, while cancelling or pressing back returns a null attendance
 * to the parent.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PracticeAddSwimmersListView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class PracticeAddSwimmersFragment extends BaseDialogFragment implements PracticeAddSwimmersListView.PracticeAddSwimmersListener {
    private String viewName = PracticeAddSwimmersFragment.class.getSimpleName();

    /**
     * Key used both to read the attendance from the arguments and to return it in the result
     * Bundle.
     */
    public static final String PracticeAttendanceKey = "PracticeAttendance";
    /**
     * Attendance that the chosen swimmers are appended to; it is also given to the list view in
     * initUIControls, so it holds whatever was set before the view was built.
     */
    private PracticeAttendance currentPracticeAttendance;

    private PracticeAddSwimmersListView addSwimmersListView;

    private ODCompoundCenterButton btnRoster;
    private ODCompoundCenterButton btnSearch;
    private ODCompoundCenterButton btnHelp;
    private ODCompoundCenterButton btnAll;
    private ODIconButton btnToggleAll;
    private ODIconButton btnToggleRoster;
    private ODButton btnCancel;
    private ODButton btnAddSelectedSwimmers;

    /**
     * Each mode has its own collapse flag, and each flag is reset to expanded whenever its
     * grouping is shown again, so one list's collapse state does not carry over to the other.
     */
    private boolean isAllMemberCollapsed;
    private boolean isRosterMemberCollapsed;
    private Constants.SWIMMERS_GROUP_BY groupSwimmersBy;

    /**
     * toggleMemberList switches on this field, so only the ALL and ROSTER modes react to a toggle
     * click.
     */
    private LIST_MODE mode = LIST_MODE.ALL;

    /**
     * Checked member ids as strings: replaced from the list view on each check change and pushed
     * back into it before every regroup, so a selection survives switching between All, Roster and
     * Search.
     */
    private List<String> selectedMemberIds;

    @Override
    protected void readArguments() {
        // getArguments() being null throws a NullPointerException here; a Bundle without the key
        // gives a null attendance.
        setCurrentPracticeAttendance((PracticeAttendance) getArguments().getSerializable(PracticeAttendanceKey));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_header_add_members));
        // setup menu for this fragment
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.at_add_swimmers_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_add) {
            finishAddingSwimmers();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_add_swimmer_fm, container, false);

        initUIControls(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void initUIControls(View view) {
        ODTextView tvAddMemberHeader = (ODTextView) view.findViewById(R.id.tvAddMembers);
        tvAddMemberHeader.setText(UIHelper.getResourceString(requireContext(), R.string.title_header_add_members));

        addSwimmersListView = (PracticeAddSwimmersListView) view.findViewById(R.id.addSwimmersListView);
        addSwimmersListView.setCurrentPracticeAttendance(currentPracticeAttendance);
        addSwimmersListView.setListener(this);

        btnToggleAll = (ODIconButton) view.findViewById(R.id.btnToggleAll);
        btnToggleRoster = (ODIconButton) view.findViewById(R.id.btnToggleRoster);

        btnHelp = (ODCompoundCenterButton) view.findViewById(R.id.btnHelp);
        btnAll = (ODCompoundCenterButton) view.findViewById(R.id.btnAll);
        btnRoster = (ODCompoundCenterButton) view.findViewById(R.id.btnRoster);
        btnSearch = (ODCompoundCenterButton) view.findViewById(R.id.btnSearch);

        // Both toggle buttons go through toggleMemberList, which flips the flag for the current
        // mode, then choose the icon from that flag: collapsed shows ic_collapse_more, expanded
        // shows ic_collapse_less.
        btnToggleAll.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleMemberList();
                if (isAllMemberCollapsed) {
                    btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });
        btnToggleRoster.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleMemberList();
                if (isRosterMemberCollapsed) {
                    btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });
        // Help only changes the mode and the highlighted button and hides both toggles; it never
        // calls showData, so the list keeps its previous grouping.
        btnHelp.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                mode = LIST_MODE.HELP;
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.GONE);
                resetButtonStatus();
                btnHelp.setStatus(true);
            }
        });
        btnAll.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                mode = LIST_MODE.ALL;
                resetButtonStatus();
                btnAll.setStatus(true);
                btnToggleAll.setVisibility(View.VISIBLE);
                btnToggleRoster.setVisibility(View.GONE);
                groupAllSwimmers();
            }
        });
        btnRoster.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                mode = LIST_MODE.ROSTER;
                resetButtonStatus();
                btnRoster.setStatus(true);
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.VISIBLE);
                groupSwimmersByRosters();
            }
        });
        btnSearch.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                mode = LIST_MODE.SEARCH;
                btnToggleAll.setVisibility(View.GONE);
                btnToggleRoster.setVisibility(View.GONE);
                resetButtonStatus();
                btnSearch.setStatus(true);
                searchSwimmers();
            }
        });

        // On a tablet the layout has separate Add and Cancel buttons, and btnAddSelectedSwimmers
        // is used here only for its selected-count label. On a phone, the view with that same id
        // finishes the selection when clicked, and btnAddSelectedSwimmers stays null.
        if (UIHelper.isRunningOnTablet(getActivity())) {
            btnAddSelectedSwimmers = (ODButton) view.findViewById(R.id.btnAddSwimmer);
            btnCancel = (ODButton) view.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    cancelAddingSwimmers();
                }
            });
        } else {
            btnSearch.hideCaption();

            View fragmentHeaderContainerView = view.findViewById(R.id.btnAddSwimmer);
            fragmentHeaderContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    finishAddingSwimmers();
                }
            });
        }

        // Starts empty each time the view is built, so a rebuilt view begins with no checked
        // members.
        selectedMemberIds = new ArrayList<>();
    }

    @Override
    public boolean handleBackPressed() {
        cancelAddingSwimmers();
        return true;
    }

    private void resetButtonStatus() {
        btnRoster.setStatus(false);
        btnSearch.setStatus(false);
        btnHelp.setStatus(false);
        btnAll.setStatus(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start returns to All mode with alphabetical grouping and an expanded list; the
        // selected ids are kept and reapplied by groupAllSwimmers.
        mode = LIST_MODE.ALL;
        resetButtonStatus();
        btnAll.setStatus(true);
        btnToggleAll.setVisibility(View.VISIBLE);
        btnToggleRoster.setVisibility(View.GONE);
        groupAllSwimmers();
    }

    @Override
    public void onDestroy() {
        // Ask the attendance detail screen to refresh itself
        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(event);

        super.onDestroy();
    }

    /**
     * Selected ids are set before showData so the list view has them when it rebuilds the grouped
     * data.
     */
    private void groupAllSwimmers() {
        isAllMemberCollapsed = false;
        btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        addSwimmersListView.setSelectedMemberIds(selectedMemberIds);
        groupSwimmersBy = Constants.SWIMMERS_GROUP_BY.ALPHABET;
        addSwimmersListView.showData(groupSwimmersBy);
    }

    private void groupSwimmersByRosters() {
        isRosterMemberCollapsed = false;
        btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        addSwimmersListView.setSelectedMemberIds(selectedMemberIds);
        groupSwimmersBy = Constants.SWIMMERS_GROUP_BY.ROSTER_GROUP;
        addSwimmersListView.showData(groupSwimmersBy);
    }

    /**
     * Search has no collapse flag or icon to reset, unlike the two groupings above.
     */
    private void searchSwimmers() {
        addSwimmersListView.setSelectedMemberIds(selectedMemberIds);
        groupSwimmersBy = Constants.SWIMMERS_GROUP_BY.SEARCH;
        addSwimmersListView.showData(groupSwimmersBy);
    }

    private void toggleMemberList() {
        switch (mode) {
            case ALL:
                toggleAllMemberList();
                break;
            case ROSTER:
                toggleRosterMemberList();
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Both branches pass an empty list; only the collapse boolean differs.
     */
    private void toggleAllMemberList() {
        isAllMemberCollapsed = !isAllMemberCollapsed;
        if (isAllMemberCollapsed) {
            addSwimmersListView.toggleListView(true, new ArrayList<>());
        } else {
            addSwimmersListView.toggleListView(false, new ArrayList<>());
        }
    }

    private void toggleRosterMemberList() {
        isRosterMemberCollapsed = !isRosterMemberCollapsed;
        if (isRosterMemberCollapsed) {
            addSwimmersListView.toggleListView(true, new ArrayList<>());
        } else {
            addSwimmersListView.toggleListView(false, new ArrayList<>());
        }
    }

    /**
     * For each selected id this builds a PracticeAttendee, using the numeric id as both attendee
     * id and member id, with names taken from the cached Member, and appends it to the current
     * attendance. The attendance is then posted under PracticeAttendanceKey with
     * ON_SWIMMERS_PICKED_UP, and with no selection the key holds null. For example, ids "12" and
     * "40" add two attendees with ids 12 and 40.
     */
    private void finishAddingSwimmers() {
        Bundle params = new Bundle();
        if (!CollectionUtils.isEmpty(selectedMemberIds)) {
            for (String memberId : selectedMemberIds) {
                // Integer.parseInt throws NumberFormatException for an id that is not a decimal
                // integer, leaving any attendees from earlier iterations already appended.
                int memberIdValue = Integer.parseInt(memberId);
                PracticeAttendee attendee = new PracticeAttendee();
                attendee.setId(memberIdValue);
                attendee.setMemberId(memberIdValue);
                attendee.setHasTestSetResult(false);

                Member member = UserDataManager.getCachedMemberById(memberIdValue);
                attendee.setFirstName(member.getFirstName());
                attendee.setLastName(member.getLastName());
                currentPracticeAttendance.getAttendanceList().add(attendee);
            }
            params.putSerializable(PracticeAttendanceKey, currentPracticeAttendance);
        } else {
            params.putSerializable(PracticeAttendanceKey, null);
        }


        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_SWIMMERS_PICKED_UP");
        event.setExtraData(params);
        EventBus.getDefault().post(event);

        // The result event is posted before the dialog is dismissed.
        dismiss();
    }

    private void cancelAddingSwimmers() {
        Bundle extraParams = new Bundle();
        extraParams.putSerializable(PracticeAttendanceKey, null);

        // Returns a null attendance to the parent, like finishing with nothing selected, but
        // through backToParent instead of the event bus.
        getMainActivity().backToParent(105, 200, extraParams);
    }

    // getters and setters
    public PracticeAttendance getCurrentPracticeAttendance() {
        return currentPracticeAttendance;
    }

    public void setCurrentPracticeAttendance(PracticeAttendance currentPracticeAttendance) {
        this.currentPracticeAttendance = currentPracticeAttendance;
    }

    @Override
    public void PAS_OnMemberCheckChanged(Member changedMember, boolean isChecked) {
        // Takes the list view's selection wholesale rather than applying the single change, so the
        // two lists cannot drift apart.
        selectedMemberIds = addSwimmersListView.getSelectedMemberIds();
        // Only tablets have the counter button; for example, three checked members format the
        // label with 3.
        if (UIHelper.isRunningOnTablet(getActivity())) {
            btnAddSelectedSwimmers.setText(String.format(getString(R.string.label_button_add_selected), selectedMemberIds.size()));
        }
    }

    @Override
    public void PAS_OnItemClicked(Member member) {
        // do nothing
    }

    @Override
    public void displayWaitingMessage(String message) {
        // Uses the app-wide current activity from CoreAppService, not this dialog's host, to show
        // the waiting screen.
        CoreAppService.getInstance().getCurrentActivity().displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        CoreAppService.getInstance().getCurrentActivity().dismissWaitingScreen();
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    /**
     * HELP and SEARCH hide both collapse toggles; only ALL and ROSTER have one.
     */
    public enum LIST_MODE {
        ALL, ROSTER, SEARCH, HELP
    }
}
