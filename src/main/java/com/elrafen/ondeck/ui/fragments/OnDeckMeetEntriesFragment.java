/*
 * Handles meet entry events for this app's meet entries screen by sending each meet action to the
 * matching screen. onEvent first lets the base class handle the event, then ignores anything that
 * is not a MeetEntriesMessageAction or that has no meet. Entry management opens only in UPCOMING
 * display mode; in other modes an info dialog is shown instead.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class OnDeckMeetEntriesFragment extends MeetEntriesFragment {
    public OnDeckMeetEntriesFragment() {
        super();

        viewName = OnDeckMeetEntriesFragment.class.getSimpleName();
    }

    @Override
    protected int getResourceId() {
        return R.layout.meet_entries_fm;
    }

    @Override
    public void onEvent(Object event) {
        // The base handler runs first for every event, including ones ignored below.
        super.onEvent(event);

        if (event instanceof MeetEntriesMessageAction) {
            MeetEntriesMessageAction action = (MeetEntriesMessageAction) event;
            if (action.getMeet() == null) {
                return;
            }
            MEMeet meet = action.getMeet();
            switch (action.getMeetFuntion()) {
                case RUNMEET:
                    gotoRunMeetManagementScreen(meet, action.getMeets());
                    break;
                case MANAGE_ENTRIES:
                    // Opened with 0 for both the team and team manager job filters.
                    gotoMeetEntryManagementScreen(meet, action.getMeets(), 0, 0);
                    break;
                case DECLARE:
                    // DECLARE and VIEW_COMMITMENT open the same declare-events view with the same
                    // arguments.
                    getMainActivity().showMeetEntriesDeclareMeetEventsView(null, meet, action.getMeets());
                    break;
                case MEET_RESULTS:
                    Meet resultMeet = new Meet();
                    // Only the results meet id is copied into a fresh Meet, and it is shown with
                    // an empty meet list.
                    resultMeet.setId(meet.getMeetResultMeetId());
                    CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetResultsView(null, resultMeet, new ArrayList<>());
                    break;
                case VIEW_COMMITMENT:
                    getMainActivity().showMeetEntriesDeclareMeetEventsView(null, meet, action.getMeets());
                    break;
                default:
                    break;
            }
        }
    }

    private void gotoRunMeetManagementScreen(MEMeet meet, List<MEMeet> meetList) {
        getHostActivity().gotoRunMeetScreen(meet, meetList);
    }

    private void gotoMeetEntryManagementScreen(MEMeet meet, List<MEMeet> meetList, int filterTeamId, int filterTeamManagerJobId ) {
        if (this.displayMode == Constants.ME_DISPLAY_MODE.UPCOMING ) {
            Bundle bundle = new Bundle();
            // The constructor takes the job id before the team id, the reverse of this method's
            // parameter order.
            UIMeetDetailInfo info = new UIMeetDetailInfo(meet, meetList, filterTeamManagerJobId, filterTeamId);
            bundle.putSerializable("UIMeetDetailInfo", info);

            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntryManagementActivity(bundle);
        }else {
            DialogHelper.displayInfoDialog(getActivity(),"Coming soon");
        }
    }


}
