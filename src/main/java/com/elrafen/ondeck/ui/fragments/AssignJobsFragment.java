/*
 * Shows an AssignJobView for assigning jobs to several accounts within one event. readArguments
 * unpacks a UIJobAssignments into an event id and an integer-keyed map of Period lists.
 * initUIControls hands these to the view, and onStart lists the people's names and shows the data.
 * A collapse flag can be flipped from either a menu action or an on-screen button. Both paths
 * update the button background, the view's list mode and the menu icon. Back always returns to the
 * previous screen.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.entities.UIJobAssignments;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AssignJobView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AssignJobsFragment  extends BaseFragment
implements AssignJobView.AssignJobViewListener{

    public static final String AssignmentsKey = "Assignments";

    private AssignJobView assignJobView;

    /**
     * A new HashMap built from the argument's map. The Period lists inside are the same objects,
     * not copies.
     */
    private Map<Integer, List<Period>> accounts;
    private int eventId;
    private TextView txtPeopleNames;
    private View icnArrow;
    private ViewGroup ltInfo;
    private TextView txtTitle;
    private ODIconButton btnToggle;
    private boolean isCollapseMode;

    public AssignJobsFragment(){
        displayHomeAsUpEnabled=true;
        viewName=AssignJobsFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        Bundle bundle= getArguments();
        // Requires a UIJobAssignments under AssignmentsKey in the arguments.
        UIJobAssignments jobAssignments = (UIJobAssignments)bundle.getSerializable(AssignmentsKey);
        eventId= jobAssignments.getEventId();
        accounts = new HashMap<>(jobAssignments.getJobAssignments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.assign_job_fm, container,false);
        initUIControls(view);
        // Must follow initUIControls, which sets assignJobView. Example: three assigning accounts
        // give the title "Assign Jobs (3)".
        this.setTitle("Assign Jobs (" + assignJobView.getAssigningAccounts().size() +")");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the event detail menu with its add item hidden. The toggle icon follows
        // isCollapseMode, and invalidateOptionsMenu calls in the toggles rebuild it after each
        // flip.
        inflater.inflate(R.menu.event_detail_menu, menu);
        MenuItem miAdd=menu.findItem(R.id.action_menu_add);
        miAdd.setVisible(false);
        if(isCollapseMode) {
            MenuItem miToggle=menu.findItem(R.id.action_menu_toggle);
            miToggle.setIcon(R.drawable.ic_collapse_more_white_24dp);
        }else{
            MenuItem miToggle=menu.findItem(R.id.action_menu_toggle);
            miToggle.setIcon(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Even when the toggle is handled, the result still comes from
        // super.onOptionsItemSelected.
        if (item.getItemId() == R.id.action_menu_toggle) {
            isCollapseMode=!isCollapseMode;
            if(isCollapseMode){
                btnToggle.setButtonBackgroundResource(R.drawable.expand_white);
            }else{
                btnToggle.setButtonBackgroundResource(R.drawable.collapse_white);
            }
            assignJobView.toggleListMode(isCollapseMode);
            getActivity().invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view){
        super.initUIControls(view);

        assignJobView = (AssignJobView)view.findViewById(R.id.assignJobView);
        // The view gets its data here, and onStart later calls showData.
        assignJobView.initData(this.eventId, this.accounts);
        assignJobView.setListener(this);
        txtPeopleNames = (TextView)view.findViewById(R.id.txtPeopleNames);

        txtTitle = (TextView)view.findViewById(R.id.txtTitle);

        ODIconButton btnBack = (ODIconButton)view.findViewById(R.id.btnBack);
        btnBack.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                getMainActivity().back();
            }
        });
        icnArrow = (View)view.findViewById(R.id.icnArrow);
        ltInfo = (ViewGroup)view.findViewById(R.id.ltInfo);
        TextView txtTabInfo = (TextView)view.findViewById(R.id.txtTapInfo);
        txtTabInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap expands the info area and shows the arrow, then schedules its own
                // collapse three seconds later.
                UIHelper.expand(ltInfo);
                icnArrow.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        icnArrow.setVisibility(View.GONE);
                        UIHelper.collapse(ltInfo);
                    }
                }, 3000);
            }
        });
        btnToggle = (ODIconButton)view.findViewById(R.id.btnToggle);
        // Same toggle as the menu action, keeping the button background, list mode and menu icon in
        // sync with isCollapseMode.
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                isCollapseMode=!isCollapseMode;
                if(isCollapseMode){
                    btnToggle.setButtonBackgroundResource(R.drawable.expand_white);
                }else{
                    btnToggle.setButtonBackgroundResource(R.drawable.collapse_white);
                }
                assignJobView.toggleListMode(isCollapseMode);
                getActivity().invalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Joins full names with ", " and trims the final separator, so names X and Y become "X,
        // Y". With no assigning accounts, substring(0, -2) throws StringIndexOutOfBoundsException.
        Iterator it=assignJobView.getAssigningAccounts().iterator();
        String peopleNames = "";
        while (it.hasNext()){
            peopleNames = peopleNames + ((Account)it.next()).getFullName() + ", ";
        }
        peopleNames = peopleNames.substring( 0, peopleNames.length()-2 );
        txtPeopleNames.setText(peopleNames);
        assignJobView.showData();
        // Re-applied after showData so the chosen collapse mode survives a stop and start.
        assignJobView.toggleListMode(isCollapseMode);
    }

    @Override
    protected boolean showHeader() {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        // Always consumes back and goes to the previous screen.
        getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String msg) {
        displayWaitingScreen(msg);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }
}
