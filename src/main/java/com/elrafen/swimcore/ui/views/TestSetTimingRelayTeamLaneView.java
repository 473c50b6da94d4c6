/*
 * Shows one relay team in a timing lane: it inflates its own layout, writes "RELAY" plus the team
 * name, and fills a member list that can be expanded and collapsed in place. showLaneInfo picks
 * the display mode from whether an assignment exists, looks up the team by meet, event number and
 * team name, then builds the member views. On a lane-info click in quadrant mode, the lane
 * listener is asked to float the details at a screen position. Otherwise the click toggles the
 * inline panel, tracked by isDisplayingRelayTeam, which startTimeRace and dismissRelayMembersView
 * reset to hidden.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.swimcore.R;

public class TestSetTimingRelayTeamLaneView extends TestSetTimingLaneView {
    private View btnShow;
    private View btnViewTeam;
    private TextView txtName;
    private LinearLayout scrollMembers;
    private LinearLayout ltTeamMembers;

    private RelayTeam relayTeam;
    /**
     * True while the inline member panel is expanded. Only non-quadrant clicks flip it;
     * startTimeRace and dismissRelayMembersView clear it.
     */
    private boolean isDisplayingRelayTeam;
    /**
     * Set by the three-argument constructor, then overwritten from the assignment in showLaneInfo
     * before the team lookup.
     */
    private int meetId;

    public TestSetTimingRelayTeamLaneView(Context context) {
        super(context);
    }

    public TestSetTimingRelayTeamLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestSetTimingRelayTeamLaneView(Context context, int meet, RMEventAssignment callup) {
        super(context, callup);
        meetId = meet;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout to the lane itself.
        View view = inflater.inflate(R.layout.test_set_timing_relay_team_lane_view, this);

        // Binds the views that showLaneInfo, onLaneSelectionChanged and the toggle methods write
        // to, so it must run before any of them.
        initUIControls(view);
        return view;
    }

    @Override
    public void show() {

    }


    @Override
    public void setTitle(String newTitle) {

    }

    @Override
    public void showLaneInfo() {
        super.showLaneInfo();
        // With no assignment the lane is switched to mode true and returns early, so txtName,
        // relayTeam and the member list keep whatever they held before.
        if(assignment == null) {
            setLaneViewDisplayingMode(true);
            return;
        }
        this.meetId = assignment.getMeetId();

        setLaneViewDisplayingMode(false);

        // name
        txtName.setText("RELAY " + assignment.getTeamName());
        // displayTeamMembers reads this team's member list without a check, so the lookup must
        // find the team.
        relayTeam = MeetDataManager.getRelayTeamByName(meetId, assignment.getEventNumber(), assignment.getTeamName());
        displayTeamMembers();
    }

    @Override
    public void showData(boolean updateSplits, boolean updateTimeResultToGridResult) {
        super.showData(updateSplits, updateTimeResultToGridResult);
    }

    @Override
    public void initUIControls(View convertView) {
        super.initUIControls(convertView);
        txtName = (TextView) convertView.findViewById(R.id.txtName);
        btnShow = convertView.findViewById(R.id.btnShow);
        btnViewTeam = convertView.findViewById(R.id.btnViewTeam);
        ltTeamMembers = (LinearLayout) convertView.findViewById(R.id.ltTeamMembers);
        scrollMembers = (LinearLayout) convertView.findViewById(R.id.scrollMembers);
    }

    private void displayTeamMembers() {
        // Clearing first keeps repeated showLaneInfo calls from stacking duplicate member views.
        ltTeamMembers.removeAllViews();
        if(isExtended) {
            // two members per row
            LinearLayout row = null;
            for(int memberIndex = 0; memberIndex < relayTeam.getMembers().size(); memberIndex++) {
                // An even index opens a new row. With four members, indices 0 and 2 open two rows
                // of two. With three members, the second row holds one member.
                int colIndex = memberIndex % 2;
                if(colIndex == 0) {
                    row = new LinearLayout(getContext());
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rowParams.gravity = Gravity.CENTER;
                    ltTeamMembers.addView(row, rowParams);
                }
                RelayTeamMember teamMember = relayTeam.getMembers().get(memberIndex);
                View firstRowView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView swimmerAvatar = (ImageGroupView) firstRowView.findViewById(R.id.swimmerAvatar);

                TextView txtName = (TextView) firstRowView.findViewById(R.id.txtName);
                txtName.setText(teamMember.getMember().getFullName2Lines());
                swimmerAvatar.setUrl(teamMember.getMember().getImageUrl(), R.color.gray);

                // Zero width with weight 0.5 gives each member half the row, whatever its content
                // width, so a lone member in a row still takes only half.
                LinearLayout.LayoutParams teamMemberParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                teamMemberParams.weight = 0.5f;
                teamMemberParams.gravity = Gravity.CENTER;
                row.addView(firstRowView, teamMemberParams);
            }
        } else {
            // In compact mode each member view is added straight into ltTeamMembers, one after
            // another, with no row grouping.
            for (int memberIndex = 0; memberIndex < relayTeam.getMembers().size(); memberIndex++) {
                RelayTeamMember teamMember = relayTeam.getMembers().get(memberIndex);
                View firstRowView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
                ImageGroupView swimmerAvatar = (ImageGroupView) firstRowView.findViewById(R.id.swimmerAvatar);
                TextView txtName = (TextView) firstRowView.findViewById(R.id.txtName);
                txtName.setText(teamMember.getMember().getFullName2Lines());
                swimmerAvatar.setUrl(teamMember.getMember().getImageUrl(), R.color.gray);
                ltTeamMembers.addView(firstRowView);
            }
        }
    }

    @Override
    public void onLaneSelectionChanged() {
        super.onLaneSelectionChanged();
        if(isLaneSelected()) {
            // The name uses the primary text color while the lane is selected and the secondary
            // color otherwise.
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_text_color));
        } else {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.second_text_color));
        }
    }

    public void dismissRelayMembersView() {
        isDisplayingRelayTeam = false;
        btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white_background));
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        // In quadrant mode the inline panel is left as is, because details are shown through the
        // listener instead.
        if (!splitView.isInQuadrantMode())
            UIHelper.collapse(scrollMembers);
    }

    @Override
    public void onLaneInfoClicked() {
        if(splitView.isInQuadrantMode()) {
            // Lanes at page index 2 or higher anchor the floating details from the bottom, and the
            // rest from the top. The listener returns whether details are now shown, and the
            // button turns gray while they are.
            boolean displayingDetails = getLaneViewListener().onLayoutInfoClicked(laneIndexInPage, laneIndexInPage >= 2 ? getLaneInfoBottomFloatingPoint() : getLaneInfoTopFloatingPoint(), getSwimObject());
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), displayingDetails ? R.color.ultra_gray : R.color.primary_white_background));
        } else {
            isDisplayingRelayTeam = !isDisplayingRelayTeam;
            if (isDisplayingRelayTeam)
                showRelayTeamInfo();
            else
                hideRelayTeamInfo();
        }
    }


    @Override
    public void startTimeRace() {
        // Clearing the flag keeps the next lane-info click in sync, so it expands the panel again.
        isDisplayingRelayTeam = false;
        hideRelayTeamInfo();
    }

    @Override
    public int getLaneInfoTopFloatingPoint() {
        // The top anchor is the screen y of btnViewTeam's top edge.
        int[] location = new int[2];
        btnViewTeam.getLocationOnScreen(location);
        int yPosition = location[1];
        return yPosition;
    }

    @Override
    public int getLaneInfoBottomFloatingPoint() {
        int[] location = new int[2];
        btnViewTeam.getLocationOnScreen(location);
        int yPosition = location[1];
        int screenHeight = UIHelper.getScreenHeight(getContext());
        // Distance measured up from the screen bottom. For example, a screen of 1920, button y of
        // 1500, 24dp equal to 72px and a height of 60 give 1920 - 1500 - 72 + 60 = 408.
        return screenHeight - yPosition - (int) UIHelper.dpToPixel(24) + btnViewTeam.getMeasuredHeight();
    }

    private void hideRelayTeamInfo() {
        // A selected lane gets a white button background and an unselected one a transparent one,
        // matching showRelayTeamInfo's unselected case.
        if(isLaneSelected()) {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white_background));
        } else {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_down_black_thin));
        UIHelper.collapse(scrollMembers);
    }

    private void showRelayTeamInfo() {
        if(isLaneSelected()) {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        } else {
            btnViewTeam.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
        // The arrow points up while expanded and down while collapsed.
        UIHelper.setImageBackground(btnShow, UIHelper.getDrawable(R.drawable.arrow_up_black_thin));
        UIHelper.expand(scrollMembers);
    }

}
