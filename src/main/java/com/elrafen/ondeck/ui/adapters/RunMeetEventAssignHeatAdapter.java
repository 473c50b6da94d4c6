/*
 * Backs a sticky-header list that groups a meet event's swimmers or relay teams into heat
 * sections. Users can check rows, open race splits or relay members, and request assign, move,
 * unassign or timed-race actions. A public grouping call sets the event and, while the id-keyed
 * assignments map is null, builds it. It then sorts the input and, by mode, builds mSections,
 * mSectionIndices and mSectionHeaders before filling each HeaderInfo with rows counted in
 * totalItems. getView and getHeaderView map a flat position to a row and its section by walking
 * section sizes in order. Row actions go to the listener, while the heat/lane and check methods
 * edit the shared RMEventAssignment objects in place.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RunMeetEventAssignHeatAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Width in dp of the "RACE n:" label that starts each split row; LAPTIME_WIDTH below is the dp
     * width of every split cell after it.
     */
    private static int TITLE_WIDTH = 70;
    private static int LAPTIME_WIDTH = 130;

    /**
     * Assignment per swimmer or relay team, keyed by String.valueOf of its id. It is built by
     * setupSwimmerAssignments or setupRelayAssignments only while null, so edits made here survive
     * later grouping calls until resetData sets it back to null.
     */
    private Map<String, RMEventAssignment> assignments;
    /**
     * Heat numbers as strings, in the order their sections were built; the grouping methods read
     * it to decide which heat numbers still need a placeholder row.
     */
    private List<String> heats;
    /**
     * Row count reported by getCount; each appended row, placeholder heat rows included, adds one,
     * and the public grouping methods zero it first.
     */
    private int totalItems;

    private GROUP_MODES groupMode = GROUP_MODES.ALL_SWIMMERS ;

    private LayoutInflater mInflater;

    private final Context currentContext;
    /**
     * Sections in display order. Each section's row list covers a run of consecutive flat
     * positions, which getSwimmer and getHeaderInfo recover by subtracting section sizes.
     */
    private List<HeaderInfo> mSections;
    /**
     * Per section, -1 until the grouping loop stores the index in the sorted input list of the
     * first item placed there; read by getPositionForSection and getSectionForPosition.
     */
    private int[] mSectionIndices;
    /**
     * Section titles handed out by getSections, built alongside mSectionIndices with the same
     * length.
     */
    private String[] mSectionHeaders;

    private RunMeetEventAssignHeatAdapterListener listener;

    /**
     * Header ids (heat numbers as strings) whose header is collapsed; getHeaderView hides the
     * column header and arrow for these.
     */
    protected List<String> collapsedItems;
    /**
     * Ids of rows whose relay member strip or race results were opened by a tap, kept so a
     * recycled relay row can restore its open state on the next bind.
     */
    protected List<String> expandedSubItems;
    /**
     * Checked rows in the order they were checked; getSelectedHeatNumber reads the first entry.
     */
    protected List<UISwimObject> selectedItems;
    //saving the selected headers
    protected List<String> headerSelectedItems;

    /**
     * Last value given to setCollapse.
     */
    protected boolean isCollapse;

    /**
     * When true, the move, assign and unassign buttons show a warning dialog through
     * isTouchPadEvent() instead of calling the listener.
     */
    protected boolean isTouchPadEvent;
    /**
     * Tablet wide mode: shows the prelim and final time columns, the expanded header, and
     * fixed-width relay member names.
     */
    protected boolean isWideOpened;
    /**
     * For individual events, shows each row's ltTimeRaceResults on a white background instead of
     * hiding it on a gray one.
     */
    protected boolean isDisplayingQTimes;

    /**
     * Set by the public grouping methods; getView and getHeaderView dereference it, so a grouping
     * call has to come before the list is first drawn.
     */
    private MEMeetEvent meetEvent;

    /**
     * Calls resetData so every list exists before use, while assignments stays null until the
     * first grouping call fills it.
     */
    public RunMeetEventAssignHeatAdapter(Context context, boolean isTouchPadEvent) {
        super();
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        this.isTouchPadEvent = isTouchPadEvent;
        this.resetData();
    }

    @Override
    public int getCount() {
        return totalItems;
    }

    /**
     * Returns null for any position; getView finds its row through getSwimmer instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the row at a flat position. The layout, relay or individual, is picked only when no
     * recycled view is given, so a recycled view keeps the layout it was inflated with.
     * Placeholder heat rows show only a heat title. Real rows get times, optional tablet race
     * splits, relay members or result visibility, and buttons chosen by whether the row sits in
     * its own heat section. Every click listener is set again on each bind because it captures
     * this row's swimmer, assignment and header.
     */
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        final ViewHolder mHolder;
        View view = contentView;

        // getSwimmer returns null for a position past the last section row, in which case the
        // whole bind below is skipped and the view is returned as inflated or recycled.
        final UISwimObject swimmer = (UISwimObject) getSwimmer(position);
        final HeaderInfo header = getHeaderInfo(position);

        // recycle views
        if (contentView == null) {
            mHolder = new ViewHolder();

            int layoutId = R.layout.run_meet_assign_heat_qualifying_expanded_sub_item;
            if (meetEvent.isRelayEvent()) {
                layoutId = R.layout.run_meet_assign_relay_sub_item;
            }

            view = mInflater.inflate(layoutId, parent, false);
            mHolder.ltHeat = view.findViewById(R.id.ltHeat);
            mHolder.btnMove = view.findViewById(R.id.btnMove);
            mHolder.btnAssign = view.findViewById(R.id.btnAssign);
            mHolder.btnUnAssign = view.findViewById(R.id.btnUnAssign);
            mHolder.btnTimeRace = view.findViewById(R.id.btnTimeRace);

            mHolder.ltSwimmer = view.findViewById(R.id.ltSwimmer);

            mHolder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);

            mHolder.bottomLine = view.findViewById(R.id.bottomLine);

            mHolder.txtEntryTime = (TextView) view.findViewById(R.id.txtEntryTime);
            mHolder.txtFinalTime = (TextView) view.findViewById(R.id.txtFinalTime);
            mHolder.txtHeatLane = (TextView) view.findViewById(R.id.txtHeatLane);
            mHolder.txtPrelimTime = (TextView) view.findViewById(R.id.txtPrelimTime);
            mHolder.txtSwimmerName = (TextView) view.findViewById(R.id.txtSwimmerName);
            mHolder.icnQualified = view.findViewById(R.id.icnQualified);

            mHolder.ltTimeRaceResults = (ViewGroup) view.findViewById(R.id.ltTimeRaceResults);
            mHolder.ltRaceSplits =  (ViewGroup) view.findViewById(R.id.ltRaceSplits);

            mHolder.ltRelayMembers = (ViewGroup) view.findViewById(R.id.ltRelayMembers);
            mHolder.scrollMembers = (HorizontalScrollView) view.findViewById(R.id.scrollMembers);
            mHolder.chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
            mHolder.icnMore = view.findViewById(R.id.icnMore);
            mHolder.icnFullRace = view.findViewById(R.id.icnFullRace);
            mHolder.icnShowTeam = view.findViewById(R.id.icnShowTeam);
            mHolder.scrollView = (ODHorizontalScrollView) view.findViewById(R.id.scrollView);

            // The holder is stored on the view so the recycled branch below can fetch the same
            // child views without another findViewById pass.
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        if(swimmer != null) {
            // The assignment comes from the shared map by the row's id, so buttons report the heat
            // and lane held there, which the heat/lane methods may have changed since grouping.
            final RMEventAssignment assignment = getSwimmerAssignment(swimmer.getId());
            // Rows added by appendHeatItem stand for a heat with no entrants and show only "Heat
            // n" in the ltHeat layout.
            if (swimmer.isEmptyHeat()) {
                mHolder.ltSwimmer.setVisibility(View.GONE);
                mHolder.ltHeat.setVisibility(View.VISIBLE);
                mHolder.txtTitle.setText("Heat "+ swimmer.getHeat());
            } else {
                mHolder.ltSwimmer.setVisibility(View.VISIBLE);
                mHolder.ltHeat.setVisibility(View.GONE);

                // The separator under the last row of a section is hidden; isLastSwimmer compares
                // against the section's final list entry, so a real row followed by placeholder
                // rows keeps its line.
                if (header.isLastSwimmer(swimmer)) {
                    mHolder.bottomLine.setVisibility(View.GONE);
                } else {
                    mHolder.bottomLine.setVisibility(View.VISIBLE);
                }

                mHolder.txtEntryTime.setText(UIHelper.getRaceLapTimeString(assignment.getAssignment().getEntryTimeValue(), meetEvent.getShortCourse()));
                mHolder.txtPrelimTime.setText(UIHelper.getRaceLapTimeString(assignment.getAssignment().getPrelimTime(), meetEvent.getShortCourse()));
                mHolder.txtFinalTime.setText(UIHelper.getRaceLapTimeString(assignment.getAssignment().getFinalTime(), meetEvent.getShortCourse()));

                // Race splits are built on tablets only, and the container is emptied first
                // because a recycled view still holds the previous row's split rows.
                if (UIHelper.isRunningOnTablet(currentContext)) {
                    mHolder.ltRaceSplits.removeAllViews();
                    for (int r = 0; r < assignment.getAssignment().getRaces().size(); r++) {
                        final RaceResult raceResult = assignment.getAssignment().getRaces().get(r);
                        LinearLayout ltRaceSplit = new LinearLayout(currentContext);
                        ODTextView lblRaceNumber = new ODTextView(currentContext);
                        lblRaceNumber.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
                        lblRaceNumber.setText(String.format("RACE %d:", r + 1));
                        lblRaceNumber.setLeftCenter();
                        ltRaceSplit.addView(lblRaceNumber, new LinearLayout.LayoutParams((int) UIHelper.dpToPixel(TITLE_WIDTH), LinearLayout.LayoutParams.MATCH_PARENT));

                        // total is the running sum of this race's splits, and each cell shows the
                        // split with that sum. For example, splits 3000 and 3200 give cells for
                        // 3000 with 3000, then 3200 with 6200.
                        int total = 0;
                        for (int s = 0; s < raceResult.getSplits().size(); s++) {
                            total += raceResult.getSplits().get(s);
                            ODTextView split = new ODTextView(currentContext);
                            split.setText(UIHelper.getRaceLapTimeString(raceResult.getSplits().get(s), total), TextView.BufferType.SPANNABLE);
                            split.setLeftCenter();
                            // A cell turns primary red once its cumulative total passes the entry
                            // time; an entry time of 0 or less leaves every cell uncoloured.
                            if (assignment.getEntryTimeValue() > 0 && total > assignment.getEntryTimeValue()) {
                                split.setText(UIHelper.getRaceLapTimeString(raceResult.getSplits().get(s), total, R.color.primary_red), TextView.BufferType.SPANNABLE);
                            } else {
                                split.setText(UIHelper.getRaceLapTimeString(raceResult.getSplits().get(s), total), TextView.BufferType.SPANNABLE);
                            }

                            ltRaceSplit.addView(split, new LinearLayout.LayoutParams((int) UIHelper.dpToPixel(LAPTIME_WIDTH), LinearLayout.LayoutParams.MATCH_PARENT));
                        }
                        // Each race row ends with a 44 dp delete view that reports this swimmer
                        // and this exact race to onDeleteTimeRace; split rows are 36 dp high.
                        View item = View.inflate(currentContext, R.layout.run_meet_delete_time_race_view, null);
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getListener().onDeleteTimeRace(swimmer, raceResult);
                            }
                        });
                        ltRaceSplit.addView(item, new LinearLayout.LayoutParams((int) UIHelper.dpToPixel(44), LinearLayout.LayoutParams.MATCH_PARENT));
                        mHolder.ltRaceSplits.addView(ltRaceSplit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) UIHelper.dpToPixel(36)));
                    }
                }

                // Copies into final locals so the anonymous listeners below reach this row's views
                // and not whatever the holder points to after recycling.
                final ViewGroup scrollMembers = mHolder.scrollMembers;
                final ViewGroup ltTimeRaceResults = mHolder.ltTimeRaceResults;
                final View icnQualified = mHolder.icnQualified;
                final View bottomLine = mHolder.bottomLine;

                // With no races the entry icon is gray and the name black. With at least one race
                // it is blue, the full-race icon shows, and the name turns dark red.
                if (assignment.getAssignment().getRaces().size() == 0) {
                    UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
                    mHolder.icnFullRace.setVisibility(View.GONE);
                    mHolder.txtSwimmerName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                } else {
                    UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                    mHolder.icnFullRace.setVisibility(View.VISIBLE);
                    mHolder.txtSwimmerName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                }

                mHolder.txtSwimmerName.setMaxWidth((int) UIHelper.dpToPixel(140));

                // Tapping the entry icon toggles ltTimeRaceResults and records the row in
                // expandedSubItems, and does nothing when the row has no races. For individual
                // events the next bind resets this layout's visibility from isDisplayingQTimes
                // rather than from expandedSubItems.
                mHolder.icnQualified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                if (assignment.getAssignment().getRaces().size() == 0) {
                                    return;
                                }

                                if (ltTimeRaceResults.getVisibility() == View.GONE) {
                                    RunMeetEventAssignHeatAdapter.this.expandSubItem(swimmer.getId());
                                    UIHelper.makeViewVisible(ltTimeRaceResults);
                                    UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                                    bottomLine.setVisibility(View.GONE);
                                } else {
                                    RunMeetEventAssignHeatAdapter.this.collapseSubItem(swimmer.getId());
                                    UIHelper.makeViewInvisible(ltTimeRaceResults, View.GONE);
                                    UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.icon_splittime_blue));
                                    if (!header.isLastSwimmer(swimmer)) {
                                        bottomLine.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                });

                // Tapping the heat/lane text reports the row id with the heat and lane currently
                // in its assignment.
                mHolder.txtHeatLane.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onHeatLaneTextClicked(swimmer.getId(), assignment.getHeat(), assignment.getLane());
                            }
                        });
                    }
                });

                // Checking a row on a tablet refuses to mix assigned and unassigned rows. Once
                // anything is selected, an assigned row is refused while every selection is
                // unassigned, and a heat-0 row is refused while some selection is assigned.
                // Unchecking also unchecks the row's header.
                final CheckBox buttonView = mHolder.chkSelect;
                mHolder.chkSelect.setChecked(isSelected(swimmer));
                mHolder.chkSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isSelected = isSelected(swimmer) == false ? true : false;
                        if (isSelected) {
                            if (UIHelper.isRunningOnTablet(currentContext)) {
                                if (selectedItems.size() == 0) {
                                    selectItem(swimmer);
                                } else {
                                    boolean allItemsNotAssigned = isAllSelectionUnAssigned();
                                    if ((allItemsNotAssigned && assignment.getHeat() > 0) || (!allItemsNotAssigned && assignment.getHeat() == 0)) {
                                        buttonView.setChecked(false);
                                    } else {
                                        selectItem(swimmer);
                                    }
                                }
                            } else {
                                selectItem(swimmer);
                            }
                        } else {
                            deselectItem(swimmer);
                            deselectHeader(header.getId());
                        }

                        // Rebinding the whole list refreshes the header checkbox and the other
                        // rows after the selection lists changed.
                        notifyDataSetChanged();

                        getListener().onSwimmerCheckedChanged(swimmer, isSelected);
                    }
                });

                final View icnMore = mHolder.icnMore;
                final View icnShowTeam = mHolder.icnShowTeam;

                final ODHorizontalScrollView scrollView = mHolder.scrollView;

                // The "more" arrow scrolls the row's horizontal strip to its right end and hides
                // itself; the scroll listener below shows it again when the strip moves away from
                // the end.
                icnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scrollView.fullScroll(View.FOCUS_RIGHT);
                        icnMore.setVisibility(View.GONE);
                    }
                });

                scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        if (scrollView.isScrolledToEnd()) {
                            icnMore.setVisibility(View.GONE);
                        } else {
                            icnMore.setVisibility(View.VISIBLE);
                        }
                    }

                    // A single tap on the scrollable strip opens the row, giving the listener all
                    // real rows from getSwimmers and every assignment from getHeatAssignments.
                    @Override
                    public void onSingleTapUp() {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onSwimmerItemClicked(swimmer, getSwimmers(), assignment, getHeatAssignments());
                            }
                        });
                    }
                });

                if (meetEvent.isRelayEvent()) {
                    mHolder.txtSwimmerName.setText("RELAY "+ swimmer.getRelayTeam().getTeamName());
                    // Member child views are rebuilt only when their count differs from the team's
                    // member count. Otherwise a recycled row keeps its existing children, and only
                    // their names and avatars are rebound below.
                    if (mHolder.ltRelayMembers.getChildCount() != swimmer.getRelayTeam().getMembers().size()) {
                        mHolder.ltRelayMembers.removeAllViews();
                        for (int m = 0; m < swimmer.getRelayTeam().getMembers().size(); m++) {
                            View item = View.inflate(currentContext, R.layout.run_meet_relay_team_member_item, null);
                            mHolder.ltRelayMembers.addView(item);
                        }
                    }

                    // Width for each relay member name: screen width minus eight 5 dp gaps, split
                    // four ways. On a 1080 px screen where 5 dp is 15 px, that is (1080 - 120) / 4
                    // = 240 px.
                    int width = (UIHelper.getScreenWidth(currentContext) - (int) UIHelper.dpToPixel(5) * 8) / 4;
                    for (int m = 0; m < mHolder.ltRelayMembers.getChildCount(); m++) {
                        View item = mHolder.ltRelayMembers.getChildAt(m);
                        ImageGroupView swimmerAvatar  = (ImageGroupView) item.findViewById(R.id.swimmerAvatar);
                        TextView txtName  = (TextView) item.findViewById(R.id.txtName);
                        txtName.setText(swimmer.getRelayTeam().getMemberFullName(m));
                        // The fixed width is applied on phones, and on tablets only in wide mode.
                        if (!UIHelper.isRunningOnTablet(currentContext) || (UIHelper.isRunningOnTablet(currentContext) && isWideOpened)) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtName.getLayoutParams();
                            params.width = width;
                            txtName.setLayoutParams(params);
                        }

                        swimmerAvatar.setUrl(swimmer.getRelayTeam().getMemberAvatarUrl(m), R.color.gray);
                    }

                    final ViewGroup membersLayout = scrollMembers;

                    // Tapping the team icon animates the member strip open or closed and records
                    // it in expandedSubItems; a team with no members gets an info dialog instead.
                    icnShowTeam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.onRippleControlClicked(new Runnable() {
                                @Override
                                public void run() {
                                    if(swimmer.getRelayTeam().getMembers().size() == 0) {
                                        DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), "There is no member in the team.");
                                        return;
                                    }

                                    if (membersLayout.getVisibility() == View.GONE) {
                                        RunMeetEventAssignHeatAdapter.this.expandSubItem(swimmer.getId());
                                        UIHelper.expand(membersLayout);
                                        bottomLine.setVisibility(View.GONE);
                                        UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_black));
                                    } else {
                                        RunMeetEventAssignHeatAdapter.this.collapseSubItem(swimmer.getId());
                                        UIHelper.collapse(membersLayout);
                                        if (!header.isLastSwimmer(swimmer)) {
                                            bottomLine.setVisibility(View.VISIBLE);
                                        }

                                        UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_black));
                                    }
                                }
                            });
                        }
                    });

                    // Restores the member strip from expandedSubItems so a recycled relay row
                    // shows the open state of its own team; a team with no members stays closed.
                    if(isSubItemExpanded(swimmer.getId()) && swimmer.getRelayTeam().getMembers().size() > 0) {
                        scrollMembers.setVisibility(View.VISIBLE);
                        UIHelper.setImageBackground(mHolder.icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_black));
                    } else {
                        scrollMembers.setVisibility(View.GONE);
                        UIHelper.setImageBackground(mHolder.icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_black));
                    }
                } else {
                    // Individual events reuse ltTimeRaceResults here and show or hide it from
                    // isDisplayingQTimes alone.
                    final ViewGroup membersLayout = ltTimeRaceResults;
                    mHolder.txtSwimmerName.setText(swimmer.getSwimmer().getFullNameInList());

                    if (isDisplayingQTimes) {
                        membersLayout.setVisibility(View.VISIBLE);
                        membersLayout.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
                    } else {
                        membersLayout.setVisibility(View.GONE);
                        membersLayout.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
                    }
                }

                // Move, unassign and assign check isTouchPadEvent() first, which shows its warning
                // dialog and stops the action when heat and lane come from a touch pad.
                mHolder.btnMove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isTouchPadEvent()) {
                            return;
                        }

                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onMoveHeatClicked(swimmer, assignment.getHeat(), assignment.getLane());
                            }
                        });
                    }
                });

                mHolder.btnUnAssign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isTouchPadEvent()) {
                            return;
                        }

                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onUnAssignedHeatClicked(swimmer, assignment.getHeat(), assignment.getLane());
                            }
                        });
                    }
                });

                // Starting a timed race has no touch pad check and always reaches the listener
                // with the current heat and lane.
                mHolder.btnTimeRace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onStartTimeRace(swimmer, assignment.getHeat(), assignment.getLane());
                            }
                        });
                    }
                });

                mHolder.btnAssign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isTouchPadEvent()) {
                            return;
                        }

                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onAssignedHeatClicked(swimmer);
                            }
                        });
                    }
                });

                // Prelim and final columns appear only on tablets in wide mode, matching the
                // expanded header in getHeaderView.
                if (UIHelper.isRunningOnTablet(currentContext) && isWideOpened) {
                    mHolder.txtPrelimTime.setVisibility(View.VISIBLE);
                    mHolder.txtFinalTime.setVisibility(View.VISIBLE);
                } else {
                    mHolder.txtPrelimTime.setVisibility(View.GONE);
                    mHolder.txtFinalTime.setVisibility(View.GONE);
                }

                // Heat and lane show as "heat/lane" only when both are positive, for example heat
                // 2 lane 5 gives "2/5"; otherwise the text is "__/__".
                String heatLaneText = assignment != null && (assignment.getHeat() > 0 && assignment.getLane() > 0) ?
                        String.format("%d/%d", assignment.getHeat(), assignment.getLane()) : "__/__";
                // A row inside its own heat section shows just its lane plus unassign, move and
                // time-race buttons. Rows in the unassigned section (heat 0) or in a section of
                // another heat show heat/lane text and the assign button.
                if (header.getHeat() > 0 &&  header.getHeat() == assignment.getHeat()) {
                    mHolder.txtHeatLane.setText(assignment.getLane() > 0 ? String.valueOf(assignment.getLane()) : "");
                    mHolder.btnAssign.setVisibility(View.GONE);
                    mHolder.btnUnAssign.setVisibility(View.VISIBLE);
                    mHolder.btnMove.setVisibility(View.VISIBLE);
                    mHolder.btnTimeRace.setVisibility(View.VISIBLE);
                } else {
                    mHolder.txtHeatLane.setText(UIHelper.getHeatLaneText(heatLaneText), TextView.BufferType.SPANNABLE);
                    mHolder.btnAssign.setVisibility(View.VISIBLE);
                    mHolder.btnUnAssign.setVisibility(View.GONE);
                    mHolder.btnMove.setVisibility(View.GONE);
                    mHolder.btnTimeRace.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    /**
     * Binds a section header: title, count of real rows excluding placeholders, column labels,
     * colours by hasSwimmers, collapse state from collapsedItems and the header checkbox. Checking
     * the header selects the header and passes every row of the section, placeholder rows
     * included, to selectItem. On tablets it applies the same assigned/unassigned mixing rule as
     * the row checkbox, using the section's heat.
     */
    @Override
    public View getHeaderView(int position, View contentView, ViewGroup parent) {
        final HeaderViewHolder mHolder;
        View view;
        if (contentView == null) {
            mHolder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.run_meet_assign_heat_group_item, parent, false);
            mHolder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            mHolder.txtCount = (TextView) view.findViewById(R.id.txtCount);
            mHolder.lblHeatLane = (TextView) view.findViewById(R.id.lblHeatLane);
            mHolder.lblTitle = (TextView) view.findViewById(R.id.lblTitle);
            mHolder.ltTitle = view.findViewById(R.id.ltTitle);
            mHolder.ltHeader = view.findViewById(R.id.ltHeader);
            mHolder.ltExpandedHeader = view.findViewById(R.id.ltExpandedHeader);
            mHolder.ltCount = view.findViewById(R.id.ltCount);
            mHolder.seperator = view.findViewById(R.id.seperator);
            mHolder.chkSelect  = (CheckBox) view.findViewById(R.id.chkSelect);
            mHolder.icnArrow  = view.findViewById(R.id.icnArrow);

            view.setTag(mHolder);
            mHolder.lblTitle.setText(UIHelper.getResourceString(R.string.label_member));
        } else {
            mHolder = (HeaderViewHolder) contentView.getTag();
            view = contentView;
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            mHolder.txtTitle.setText(headerInfo.getTitle());
            if (headerInfo.hasSwimmers()) {
                mHolder.txtCount.setText(String.valueOf(headerInfo.getSwimmerCount()));
                mHolder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                mHolder.txtCount.setText("0");
                mHolder.chkSelect.setVisibility(View.GONE);
            }

            if (UIHelper.isRunningOnTablet(currentContext) && isWideOpened) {
                mHolder.ltExpandedHeader.setVisibility(View.VISIBLE);
            } else {
                mHolder.ltExpandedHeader.setVisibility(View.GONE);
            }

            mHolder.seperator.setVisibility(View.VISIBLE);
            mHolder.icnArrow.setVisibility(View.GONE);
            mHolder.ltHeader.setVisibility(View.GONE);

            // The header id is the section's heat number, which is the key collapsedItems stores
            // as a string.
            long headerId = getHeaderId(position);
            if (headerInfo.hasSwimmers()) {
                // An expanded section with rows hides the separator and shows the arrow and the
                // column header; a collapsed one keeps the separator only.
                if (!collapsedItems.contains(String.valueOf(headerId))) {
                    mHolder.seperator.setVisibility(View.GONE);
                    mHolder.icnArrow.setVisibility(View.VISIBLE);
                    mHolder.ltHeader.setVisibility(View.VISIBLE);
                }

                mHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
                mHolder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
                mHolder.ltCount.setVisibility(View.VISIBLE);
            } else {
                mHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
                mHolder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                mHolder.ltCount.setVisibility(View.GONE);
            }

            // Heat sections label the column "LANE" because their rows share the heat, while the
            // unassigned section (heat 0) shows "HEAT/LANE".
            if (headerInfo.getHeat() > 0) {
                mHolder.lblHeatLane.setText("LANE");
            } else {
                mHolder.lblHeatLane.setText("HEAT/LANE");
            }

            if (meetEvent.isRelayEvent()) {
                mHolder.lblTitle.setText("RELAY");
            } else {
                mHolder.lblTitle.setText(UIHelper.getResourceString(currentContext, R.string
                        .label_member));
            }

            final CheckBox buttonView = mHolder.chkSelect;
            mHolder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            mHolder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isSelected = isHeaderSelected(headerInfo.getId()) == false ? true : false;
                    if (isSelected) {
                        if (UIHelper.isRunningOnTablet(currentContext)) {
                            if (selectedItems.size() == 0) {
                                RunMeetEventAssignHeatAdapter.this.selectHeader(headerInfo.getId());
                                for (UISwimObject swimmer : headerInfo.getSwimmers()) {
                                    RunMeetEventAssignHeatAdapter.this.selectItem(swimmer);
                                }
                            } else {
                                boolean allItemsNotAssigned = isAllSelectionUnAssigned();
                                if ((allItemsNotAssigned && headerInfo.getHeat() > 0) || (!allItemsNotAssigned && headerInfo.getHeat() == 0)) {
                                    buttonView.setChecked(false);
                                } else {
                                    RunMeetEventAssignHeatAdapter.this.selectHeader(headerInfo.getId());
                                    for (UISwimObject swimmer: headerInfo.getSwimmers()) {
                                        RunMeetEventAssignHeatAdapter.this.selectItem(swimmer);
                                    }
                                }
                            }
                        } else {
                            RunMeetEventAssignHeatAdapter.this.selectHeader(headerInfo.getId());
                            for (UISwimObject swimmer: headerInfo.getSwimmers()) {
                                RunMeetEventAssignHeatAdapter.this.selectItem(swimmer);
                            }
                        }
                    } else {
                        RunMeetEventAssignHeatAdapter.this.deselectHeader(headerInfo.getId());
                        for (UISwimObject swimmer: headerInfo.getSwimmers()) {
                            RunMeetEventAssignHeatAdapter.this.deselectItem(swimmer);
                        }
                    }

                    notifyDataSetChanged();

                    // The listener is told only about the section's first row, with the new
                    // checked state.
                    getListener().onSwimmerCheckedChanged(headerInfo.getSwimmers().get(0), isSelected);
                }
            });
        }

        return view;
    }

    /**
     * Returns the section's heat number, or -1 for a position past the last row.
     */
    @Override
    public long getHeaderId(int position) {
        HeaderInfo header = getHeaderInfo(position);
        if (header != null) return header.getId();

        return -1;
    }

    /**
     * Clamps the section into range before reading the stored index. With 3 sections, 5 reads
     * index 2 and -1 reads index 0; the value may still be -1 for a section that received no item.
     */
    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    /**
     * Returns the section just before the first stored index greater than the position. With
     * indices [-1, 0, 4], position 2 returns 1, and a position past every index returns the last
     * section.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    /**
     * Neither clear nor restore changes data; both only ask the list to rebind.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Builds heat-mode sections: section 0 for the unassigned heat, then the assigned heats sorted
     * numerically, then each remaining heat from 1 to maxHeats. For assigned heats 3, 1, 3 and
     * maxHeats 4, heats becomes 1, 3, 2, 4 and sections run 0, 1, 3, 2, 4. Every stored index
     * starts at -1.
     */
    private void initSectionsByHeat(List<RMEventAssignment> heatAssignments) {
        heats = new ArrayList<>();
        List<String> assignedHeats = new ArrayList<>();
        List<String> unassignedHeats = new ArrayList<>();
        if (heatAssignments != null) {
            for (RMEventAssignment assignment : heatAssignments) {
                if (assignment.getHeat() > 0 &&
                        !assignedHeats.contains(String.valueOf(assignment.getHeat()))) {
                    assignedHeats.add(String.valueOf(assignment.getHeat()));
                }
            }
        }

        Collections.sort(assignedHeats, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return Integer.parseInt(lhs) - Integer.parseInt(rhs);
            }
        });

        for (int h = 1; h <= CacheDataManager.getSelectOptions().getMaxHeats(); h++) {
            if (!assignedHeats.contains(String.valueOf(h))) {
                unassignedHeats.add(String.valueOf(h));
            }
        }

        heats.addAll(assignedHeats);
        heats.addAll(unassignedHeats);

        mSections.clear();
        mSectionIndices = new int[heats.size() + 1];
        mSectionHeaders = new String[heats.size() + 1];
        mSectionIndices[0] = -1;
        mSectionHeaders[0] = "Unassigned Heat";
        mSections.add(new HeaderInfo(0));
        // section 0 is the unassigned heat, so heat sections start at index 1
        for (int i = 0; i < heats.size(); i++) {
            mSectionIndices[i + 1] = -1;
            mSectionHeaders[i + 1] = "Heat "+ heats.get(i);
            mSections.add(new HeaderInfo(Integer.parseInt(heats.get(i))));
        }
    }

    /**
     * Single section for heat 0; its index is fixed at 0 because the unassigned grouping never
     * records one.
     */
    private void initSectionsByUnassginedSwimmers() {
        mSections.clear();
        mSectionIndices = new int[1];
        mSectionHeaders = new String[1];
        mSectionIndices[0] = 0;
        mSectionHeaders[0] = "Unassigned Heat";
        mSections.add(new HeaderInfo(0));
    }

    /**
     * Builds sections only for heats that have a positive assignment, sorted numerically, with no
     * unassigned section and every index starting at -1.
     */
    private void initSectionsByAssignedSwimmers(List<RMEventAssignment> heatAssignments) {
        heats = new ArrayList<>();
        if (heatAssignments != null) {
            for (RMEventAssignment assignment : heatAssignments) {
                if (assignment.getHeat() > 0 &&
                        !heats.contains(String.valueOf(assignment.getHeat()))) {
                    heats.add(String.valueOf(assignment.getHeat()));
                }
            }
        }

        Comparator comparator = new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return Integer.parseInt(first) - Integer.parseInt(second);
            }
        };

        Collections.sort(heats, comparator);

        mSections.clear();
        mSectionIndices = new int[heats.size()];
        mSectionHeaders = new String[heats.size()];

        for (int i = 0; i < heats.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = "Heat "+ heats.get(i);
            mSections.add(new HeaderInfo(Integer.parseInt(heats.get(i))));
        }
    }

    /**
     * Returns the assignment whose swim lane id matches the swimmer's member id, or null.
     */
    private RMEventAssignment getCurrentSwimmerHeat(Swimmer swimmer, List<RMEventAssignment> heatAssignments) {
        RMEventAssignment heatAssignment = null;
        for (RMEventAssignment assignment : heatAssignments) {
            if (swimmer.getMemberId() == assignment.getSwimLaneId()) {
                heatAssignment = assignment;
                break;
            }
        }

        return heatAssignment;
    }

    /**
     * Matches the team's id against each assignment's swim lane id and returns the first match, or
     * null.
     */
    private RMEventAssignment getCurrentRelayTeamHeat(RelayTeam relay, List<RMEventAssignment> heatAssignments) {
        RMEventAssignment heatAssignment = null;
        for (RMEventAssignment assignment : heatAssignments) {
            if (relay.getId() == assignment.getSwimLaneId()) {
                heatAssignment = assignment;
                break;
            }
        }

        return heatAssignment;
    }

    /**
     * Places each relay team in the section whose heat equals its assignment heat. It calls
     * MeetDataManager.sortRelayTeamsByName on the list first, after the public caller's lane sort.
     * Placeholder rows are then added for heat numbers that fall between adjacent sections and
     * have no section.
     */
    private void groupRelayTeamsByHeat(MEMeetEvent event, List<RelayTeam> relayTeams, List<RMEventAssignment> heatAssignments) {
        this.meetEvent = event;
        MeetDataManager.sortRelayTeamsByName(relayTeams, false);
        initSectionsByHeat(heatAssignments);
        totalItems = 0;

        for (int i = 0; i < relayTeams.size(); i++) {
            RelayTeam team = relayTeams.get(i);
            RMEventAssignment assignment = getRelayAssignment(team.getId());
            int heat = assignment.getHeat();
            totalItems ++;
            for (int s = 0; s < mSections.size(); s++) {
                HeaderInfo header = mSections.get(s);
                if (header.getHeat() == heat) {
                    header.appendRelayTeam(team, assignment);
                    if (mSectionIndices[s] < 0) {
                        mSectionIndices[s] = i;
                    }

                    break;
                }
            }
        }

        // With maxHeats 4 and one team in heat 7, sections run 0, 7, 1, 2, 3, 4. The 0 to 7 gap
        // adds placeholder rows for heats 5 and 6 to section 0, since 1 to 4 already have
        // sections.
        for (int s = 1; s < mSections.size(); s++) {
            int previousHeat = mSections.get(s - 1).getHeat();
            int currentHeat = mSections.get(s).getHeat();
            int gap = currentHeat - previousHeat;
            if (gap > 1) {
                for (int i = previousHeat + 1; i < currentHeat; i++) {
                    if (!heats.contains(String.valueOf(i))) {
                        mSections.get(s - 1).appendHeatItem(i);
                        totalItems ++;
                    }
                }
            }
        }
    }

    /**
     * Swimmer version of the heat grouping: each swimmer goes to the section matching its
     * assignment heat, and the section's first input index is recorded once.
     */
    private void groupSwimmersByHeat(MEMeetEvent event, List<Swimmer> swimmers, List<RMEventAssignment> heatAssignments) {
        initSectionsByHeat(heatAssignments);
        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);
            RMEventAssignment assignment = getSwimmerAssignment(swimmer.getId());

            int heat = assignment.getHeat();
            totalItems ++;
            for (int s = 0; s < mSections.size(); s++) {
                HeaderInfo header = mSections.get(s);
                if (header.getHeat() == heat) {
                    header.appendSwimmer(swimmer, assignment);
                    if (mSectionIndices[s] < 0) {
                        mSectionIndices[s] = i;
                    }

                    break;
                }
            }
        }

        // Where adjacent sections skip heat numbers, a placeholder row for each missing heat that
        // has no section is appended to the earlier section and counted in totalItems.
        for (int s = 1; s < mSections.size(); s++) {
            int previousHeat = mSections.get(s - 1).getHeat();
            int currentHeat = mSections.get(s).getHeat();
            int gap = currentHeat - previousHeat;
            if (gap > 1) {
                for (int i = previousHeat + 1; i < currentHeat; i++) {
                    if (!heats.contains(String.valueOf(i))) {
                        mSections.get(s - 1).appendHeatItem(i);
                        totalItems ++;
                    }
                }
            }
        }
    }

    /**
     * Lists only swimmers with no assignment or a heat of 0 or less. Each row gets a newly built
     * RMEventAssignment holding the name and member id, not the object stored in assignments.
     */
    private void groupUnassignedSwimmers(MEMeetEvent event, List<Swimmer> swimmers, List<RMEventAssignment> heatAssignments) {
        initSectionsByUnassginedSwimmers();
        HeaderInfo header = mSections.get(0);

        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);
            RMEventAssignment assignment = getSwimmerAssignment(swimmer.getId());
            if (assignment == null || assignment.getHeat() <= 0) {
                assignment = new RMEventAssignment(swimmer.getFullName());
                assignment.setMemberId(swimmer.getMemberId());
                totalItems ++;
                header.appendSwimmer(swimmer, assignment);
            }
        }
    }

    /**
     * Lists only swimmers with a nonzero heat, under sections for the assigned heats. Each heat
     * from 1 to maxHeats without a section then becomes a placeholder row at the end of the last
     * section. For heats 1 and 3 with maxHeats 4, section 3 ends with placeholders for heats 2 and
     * 4.
     */
    private void groupAssignedSwimmers(MEMeetEvent event, List<Swimmer> swimmers, List<RMEventAssignment> heatAssignments) {
        initSectionsByAssignedSwimmers(heatAssignments);
        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);
            RMEventAssignment assignment = getSwimmerAssignment(swimmer.getId());
            if (assignment == null || assignment.getHeat() == 0) continue;
            int heat = assignment.getHeat();
            totalItems ++;
            for (int s = 0; s < mSections.size(); s++) {
                HeaderInfo header = mSections.get(s);
                if (header.getHeat() == heat) {
                    header.appendSwimmer(swimmer, assignment);
                    if (mSectionIndices[s] < 0) {
                        mSectionIndices[s] = i;
                    }

                    break;
                }
            }
        }

        // With no assigned heats there is no section to hold placeholders, so none are added and
        // the list is empty.
        if (mSections.size() > 0) {
            for (int heat = 1; heat <= CacheDataManager.getSelectOptions().getMaxHeats(); heat++) {
                if (!heats.contains(String.valueOf(heat))) {
                    mSections.get(mSections.size() - 1).appendHeatItem(heat);
                    totalItems ++;
                }
            }
        }
    }

    /**
     * Entry point for individual events. It sorts the swimmers, stores mode and event, and builds
     * the assignments map only on the first call after resetData, so later calls keep in-place
     * edits. It then sorts again for the mode and rebuilds the sections. A relay mode matches no
     * case, leaving totalItems at 0 and mSections as the previous call left them.
     */
    public void groupSwimmersByHeat(MEMeetEvent event, List<Swimmer> swimmers,
                                    List<RMEventAssignment> heatAssignments,
                                    GROUP_MODES mode) {
        MeetDataManager.sortSwimmersByName(swimmers, true, false);
        this.groupMode = mode;
        this.meetEvent = event;
        if (this.assignments == null) {
            // The map is built after the name sort and before the mode's sort; it also copies each
            // assignment's entry time onto its swimmer.
            setupSwimmerAssignments(swimmers, heatAssignments);
        }

        totalItems = 0;

        switch (mode) {
            case ALL_SWIMMERS:
                MeetDataManager.sortSwimmersByLane(swimmers, heatAssignments, false);
                groupSwimmersByHeat(event, swimmers, heatAssignments);
                break;
            case ASSIGNED_SWIMMERS:
                MeetDataManager.sortSwimmersByLane(swimmers, heatAssignments, false);
                groupAssignedSwimmers(event, swimmers, heatAssignments);
                break;
            case UNASSIGNED_SWIMMERS:
                MeetDataManager.sortSwimmersBySeedTime(swimmers, false);
                groupUnassignedSwimmers(event, swimmers, heatAssignments);
                break;
        }
    }

    /**
     * getSwimmerAssignment and getRelayAssignment read the same map with the same key, so a team
     * id works with either. As for swimmers, each unassigned team gets a newly built assignment
     * for its row.
     */
    private void groupUnassignedRelayTeams(MEMeetEvent event, List<RelayTeam> relayTeams, List<RMEventAssignment> heatAssignments) {
        initSectionsByUnassginedSwimmers();
        HeaderInfo header = mSections.get(0);

        for (int i = 0; i < relayTeams.size(); i++) {
            RelayTeam team = relayTeams.get(i);
            RMEventAssignment assignment = getSwimmerAssignment(team.getId());
            if (assignment == null || assignment.getHeat() <= 0) {
                assignment = new RMEventAssignment(team.getTeamName());
                assignment.setRelayTeamId(team.getId());
                totalItems ++;
                header.appendRelayTeam(team, assignment);
            }
        }
    }

    /**
     * Relay version of the assigned grouping: teams with heat 0 or no assignment are skipped, and
     * missing heats up to maxHeats become placeholder rows in the last section.
     */
    private void groupAssignedRelayTeams(MEMeetEvent event, List<RelayTeam> relayTeams, List<RMEventAssignment> heatAssignments) {
        initSectionsByAssignedSwimmers(heatAssignments);
        for (int i = 0; i < relayTeams.size(); i++) {
            RelayTeam team = relayTeams.get(i);
            RMEventAssignment assignment = getSwimmerAssignment(team.getId());
            if (assignment == null || assignment.getHeat() == 0) continue;

            int heat = assignment.getHeat();
            totalItems ++;
            for (int s = 0; s < mSections.size(); s++) {
                HeaderInfo header = mSections.get(s);
                if (header.getHeat() == heat) {
                    header.appendRelayTeam(team, assignment);
                    if (mSectionIndices[s] < 0) {
                        mSectionIndices[s] = i;
                    }

                    break;
                }
            }
        }

        if (mSections.size() > 0) {
            for (int heat = 1; heat <= CacheDataManager.getSelectOptions().getMaxHeats(); heat++) {
                if (!heats.contains(String.valueOf(heat))) {
                    mSections.get(mSections.size() - 1).appendHeatItem(heat);
                    totalItems ++;
                }
            }
        }
    }

    /**
     * Entry point for relay events, run in the same order as the swimmer version except that no
     * name sort happens before the map is built. A swimmer mode matches no case and rebuilds
     * nothing.
     */
    public void groupRelayTeamsByHeat(MEMeetEvent event, List<RelayTeam> relayTeams,
                                      List<RMEventAssignment> heatAssignments,
                                      GROUP_MODES mode) {
        this.groupMode = mode;
        this.meetEvent = event;
        totalItems = 0;
        if (assignments == null) {
            setupRelayAssignments(relayTeams, heatAssignments);
        }

        switch (mode) {
            case ALL_RELAYS:
                MeetDataManager.sortRelaysByLane(relayTeams, heatAssignments, false);
                groupRelayTeamsByHeat(event, relayTeams, heatAssignments);
                break;
            case ASSIGNED_RELAYS:
                MeetDataManager.sortRelaysByLane(relayTeams, heatAssignments, false);
                groupAssignedRelayTeams(event, relayTeams, heatAssignments);
                break;
            case UNASSIGNED_RELAYS:
                MeetDataManager.sortRelayTeamsBySeedTime(relayTeams, false);
                groupUnassignedRelayTeams(event, relayTeams, heatAssignments);
                break;
        }
    }

    /**
     * Finds each swimmer's assignment by member id or makes a blank one with the name and member
     * id. It keys the map by the swimmer's id, not the member id, so every later lookup uses
     * getId. A repeated id overwrites the earlier entry.
     */
    private void setupSwimmerAssignments(List<Swimmer> swimmers, List<RMEventAssignment> heatAssignments) {
        assignments = new HashMap<>();
        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);
            RMEventAssignment existAssignment = getCurrentSwimmerHeat(swimmer, heatAssignments);

            if (existAssignment == null) {
                existAssignment = new RMEventAssignment(swimmer.getFullName());
                existAssignment.setMemberId(swimmer.getMemberId());
            }
            swimmer.setEntryTimeValue(existAssignment.getEntryTimeValue());
            assignments.put(String.valueOf(swimmer.getId()), existAssignment);
        }
    }

    /**
     * Relay version: finds each team's assignment by team id or makes a blank one, and copies its
     * entry time onto the team.
     */
    private void setupRelayAssignments(List<RelayTeam> relayTeams, List<RMEventAssignment> heatAssignments) {
        assignments = new HashMap<>();
        for (int i = 0; i < relayTeams.size(); i++) {
            RelayTeam team = relayTeams.get(i);
            RMEventAssignment existAssignment = getCurrentRelayTeamHeat(team, heatAssignments);

            if (existAssignment == null) {
                existAssignment = new RMEventAssignment(team.getTeamName());
                existAssignment.setRelayTeamId(team.getId());
            }
            team.setEntryTime(existAssignment.getEntryTimeValue());
            assignments.put(String.valueOf(team.getId()), existAssignment);
        }
    }

    private RMEventAssignment getSwimmerAssignment(int swimmerId) {
        return assignments.get(String.valueOf(swimmerId));
    }

    private RMEventAssignment getRelayAssignment(int relayId) {
        return assignments.get(String.valueOf(relayId));
    }

    /**
     * Walks sections, subtracting each one's size from the position until it fits. With sizes 2,
     * 0, 3, position 3 becomes 1, stays 1, then picks the second row of the third section.
     * Placeholder rows count as positions.
     */
    private UISwimObject getSwimmer(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (position < header.getSwimmers().size()) {
                return header.getSwimmers().get(position);
            } else {
                position = position - header.getSwimmers().size();
            }
        }

        return null;
    }

    /**
     * Same walk as getSwimmer, returning the section that holds the position or null past the end.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (position < header.getSwimmers().size()) {
                return header;
            } else {
                position = position - header.getSwimmers().size();
            }
        }

        return null;
    }

    /**
     * Collects rows from every section with hasSwimmers set, skipping rows whose getSwimmer() is
     * null, into a new list in display order.
     */
    public List<UISwimObject> getSwimmers() {
        List<UISwimObject> swimmers = new ArrayList<>();

        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (header.hasSwimmers()) {
                for (int j = 0; j < header.getSwimmers().size(); j++) {
                    if (header.getSwimmers().get(j).getSwimmer() != null) {
                        swimmers.add(header.getSwimmers().get(j));
                    }
                }
            }
        }

        return swimmers;
    }

    public boolean isGroupCollapsed(int headerIdentifier) {
        return collapsedItems.contains(String.valueOf(headerIdentifier));
    }

    /**
     * Replaces the collapsed set with the id of each current section.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo header: mSections) {
            collapsedItems.add(String.valueOf(header.getId()));
        }
    }

    /**
     * Stores the id as a string, so a long id and an int id of the same heat match in
     * isGroupCollapsed.
     */
    public void collapse(long headerId) {
        if (!collapsedItems.contains(String.valueOf(headerId))) {
            collapsedItems.add(String.valueOf(headerId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long headerId) {
        collapsedItems.remove(String.valueOf(headerId));
    }

    public RunMeetEventAssignHeatAdapterListener getListener() {
        return listener;
    }

    public void setListener( RunMeetEventAssignHeatAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    public boolean isSubItemExpanded(int swimmerId) {
        return expandedSubItems.contains(String.valueOf(swimmerId));
    }

    /**
     * Sub-item state is keyed by row id as a string; expandSubItem avoids adding duplicates, so
     * one remove clears it.
     */
    public void collapseSubItem(int swimmerId) {
        expandedSubItems.remove(String.valueOf(swimmerId));
    }

    public void expandSubItem(int swimmerId) {
        if (!expandedSubItems.contains(String.valueOf(swimmerId))) {
            expandedSubItems.add(String.valueOf(swimmerId));
        }
    }

    /**
     * Sets heat and lane to 0 in the map for each listed row with a nonzero id and an assignment.
     * Sections are not rebuilt, so rows move only on the next grouping call.
     */
    public void bulkUnassign(List<UISwimObject> swimmers) {
        for (UISwimObject swimmer: swimmers) {
            if (swimmer.getId() != 0 && getSwimmerAssignment(swimmer.getId()) != null) {
                getSwimmerAssignment(swimmer.getId()).setHeat(0);
                getSwimmerAssignment(swimmer.getId()).setLane(0);
            }
        }
    }

    /**
     * Scans the whole map; heat 0 returns the unassigned entries. The local list hides the field,
     * which is reached through this.
     */
    public List<RMEventAssignment> getAssignmentsInHeat(int heat) {
        List<RMEventAssignment> assignments = new ArrayList<>();

        for (Map.Entry<String, RMEventAssignment> entry: this.assignments.entrySet()) {
            RMEventAssignment assignment = entry.getValue();
            if (assignment.getHeat() == heat) {
                assignments.add(assignment);
            }
        }

        return assignments;
    }

    /**
     * Updates the first real row with this id, writing the heat and lane both to its map
     * assignment and to its row heat result, then stops. An id of 0 or an id with no row does
     * nothing.
     */
    public void applyHeatLaneChanged(int memberId, int heat, int lane) {
        if (memberId == 0)
            return;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (header.hasSwimmers()) {
                for (int j = 0; j < header.getSwimmers().size(); j++) {
                    if (!header.getSwimmers().get(j).isEmptyHeat() && header.getSwimmers().get(j).getId() == memberId) {
                        getSwimmerAssignment(header.getSwimmers().get(j).getId()).setHeat(heat);
                        getSwimmerAssignment(header.getSwimmers().get(j).getId()).setLane(lane);
                        header.getSwimmers().get(j).getHeatResult().setHeat(heat);
                        header.getSwimmers().get(j).getHeatResult().setLane(lane);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Moves the rows to the heat. A positive lane goes to every row alike; otherwise each row
     * takes the lowest free lane from 1 to 8. Taken lanes include every map entry already in that
     * heat. If lanes 1, 2 and 4 are taken, two rows get 3 then 5, and a row finding no free lane
     * keeps lane 0.
     */
    public void applyHeatLaneChanged(List<UISwimObject> swimmers,int heat, int lane) {
        List<String> assignedLanes = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> assignment: assignments.entrySet()) {
            RMEventAssignment currentAssignment = assignment.getValue();
            if (currentAssignment.getHeat() == heat) {
                assignedLanes.add(String.valueOf(currentAssignment.getLane()));
            }
        }

        for (UISwimObject swimmer : swimmers) {
            if (swimmer.getId() != 0 && getSwimmerAssignment(swimmer.getId()) != null) {
                getSwimmerAssignment(swimmer.getId()).setHeat(heat);
                if(lane > 0) {
                    getSwimmerAssignment(swimmer.getId()).setLane(lane);
                } else {
                    getSwimmerAssignment(swimmer.getId()).setLane(0);
                    for (int i = 1; i <= 8; i++) {
                        if (!assignedLanes.contains(String.valueOf(i))) {
                            getSwimmerAssignment(swimmer.getId()).setLane(i);
                            assignedLanes.add(String.valueOf(i));
                            // Setting i to 10 ends the lane search after the first free lane.
                            i = 10;
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigns the rows to a heat, pushing aside entries already there. An entry in the heat whose
     * lane equals the lane in any incoming row's heat result, whatever heat that result holds, is
     * reset to heat 0 and lane 0. The others stay and keep their lanes. Incoming rows then take
     * the lowest free lanes from 1 to 8. If heat 3 holds lanes 1, 2 and 5 and incoming lanes are 2
     * and 5, two rows receive lanes 2 and 3.
     */
    public List<RMEventAssignment> overrideAssignHeat(int heat, List<UISwimObject> swimmers) {
        List<Integer> heatResultLanes = new ArrayList<>();
        List<String> assignedLanes = new ArrayList<>();

        for (UISwimObject swimmer: swimmers) {
            if(swimmer.getHeatResult() != null) {
                heatResultLanes.add(swimmer.getHeatResult().getLane());
            }
        }
        for (Map.Entry<String, RMEventAssignment> assignment: this.assignments.entrySet()) {
            RMEventAssignment currentAssignment = assignment.getValue();
            if (currentAssignment.getHeat() == heat) {
                if(heatResultLanes.contains(currentAssignment.getLane())) {
                    this.assignments.get(assignment.getKey()).setLane( 0);
                    this.assignments.get(assignment.getKey()).setHeat( 0);
                } else {
                    assignedLanes.add(String.valueOf(currentAssignment.getLane()));
                }
            }
        }

        for (UISwimObject swimmer : swimmers) {
            if (swimmer.getId() == 0) continue;
            getSwimmerAssignment(swimmer.getId()).setHeat(heat);
            getSwimmerAssignment(swimmer.getId()).setLane(0);
            for (int i = 1; i <= 8; i++) {
                if (!assignedLanes.contains(String.valueOf(i))) {
                    getSwimmerAssignment(swimmer.getId()).setLane(i);
                    assignedLanes.add(String.valueOf(i));
                    i = 10;
                }
            }
        }

        // Returns every assignment, not just this heat's, as getHeatAssignments builds it.
        return getHeatAssignments();
    }

    /**
     * Returns at most one entry, since map keys are unique. It is the entry for this id if its
     * heat is at most maxHeats and its lane lies from 1 to maxLanes, which also lets heat 0 with a
     * lane through.
     */
    public List<RMEventAssignment> getHeatAssignmentById(final int memberId) {
        if (assignments == null) return new ArrayList<>();

        List<RMEventAssignment> assignments = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> entry: this.assignments.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(String.valueOf(memberId)) &&
                    (entry.getValue().getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats() &&
                            entry.getValue().getLane() > 0 &&
                            entry.getValue().getLane() <= CacheDataManager.getSelectOptions().getMaxLanes())) {
                assignments.add(entry.getValue());
            }
        }

        return assignments;
    }

    /**
     * Entries flagged by selectItem whose heat lies from 1 to maxHeats.
     */
    public List<RMEventAssignment> getSelectedAssignedHeatAssignments() {
        if (assignments == null) return new ArrayList<>();

        List<RMEventAssignment> assignments = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> entry: this.assignments.entrySet()) {
            if (entry.getValue().isSelected() &&
                    (entry.getValue().getHeat() > 0 &&
                            entry.getValue().getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats())) {
                assignments.add(entry.getValue());
            }
        }

        return assignments;
    }

    /**
     * An entry counts when either its heat lies from 1 to maxHeats or its lane lies from 1 to
     * maxLanes.
     */
    public List<RMEventAssignment> getAssignedHeatAssignments() {
        if (assignments == null) return new ArrayList<>();

        List<RMEventAssignment> assignments = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> entry: this.assignments.entrySet()) {
            if ((entry.getValue().getHeat() > 0 &&
                            entry.getValue().getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats()) || (entry.getValue().getLane() > 0 &&
                    entry.getValue().getLane() <= CacheDataManager.getSelectOptions().getMaxLanes())) {
                assignments.add(entry.getValue());
            }
        }

        return assignments;
    }

    /**
     * A new list holding the map's own assignment objects in HashMap iteration order, so order is
     * not stable across calls.
     */
    public List<RMEventAssignment> getHeatAssignments() {
        if (assignments == null) return new ArrayList<>();

        List<RMEventAssignment> assignments = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> entry: this.assignments.entrySet()) {
            assignments.add(entry.getValue());
        }

        return assignments;
    }

    /**
     * False when a selected assigned entry has lane 0 or a lane above maxLanes; true for an empty
     * selection.
     */
    public boolean checkZeroLanes() {
        for (RMEventAssignment assignment :  getSelectedAssignedHeatAssignments()) {
            if (assignment.getLane() == 0 || assignment.getLane() > CacheDataManager.getSelectOptions().getMaxLanes()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a "heat-h-lane-l" code for each entry with both values in range and returns the
     * duplicate message at the first repeat. Two entries at heat 2 lane 4 both give
     * "heat-2-lane-4". Returns an empty string when there is none or the map is null.
     */
    public String checkDuplicateLaneError() {
        if (assignments == null) return "";

        List<String> items = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> entry: this.assignments.entrySet()) {
            RMEventAssignment assignment = entry.getValue();
            if ((assignment.getHeat() > 0 &&
                    assignment.getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats()) &&
                    (assignment.getLane() > 0 &&
                            assignment.getLane() <= CacheDataManager.getSelectOptions().getMaxLanes())) {

                String code = String.format("heat-%d-lane-%d", assignment.getHeat(), assignment.getLane());
                if (items.contains(code)) {
                    return UIHelper.getResourceString(currentContext, R.string.message_run_meet_duplicate_heat_lane);
                } else {
                    items.add(code);
                }
            }
        }

        return "";
    }

    /**
     * Reports which entries in the heat would be displaced, using the lanes in the incoming rows'
     * heat results. If some but not all of the heat's entries clash, the message lists their
     * lanes, such as "2, 5". If all of them clash, the message gives their count. Returns an empty
     * string when nothing clashes.
     */
    public String checkDuplicateLaneBulkAssignError(int heat, List<UISwimObject> swimmers) {
        if (assignments == null) return "";

        List<Integer> overridingLanes = new ArrayList<>();
        List<Integer> assignedLanes = new ArrayList<>();

        for (UISwimObject swimmer: swimmers) {
            if(swimmer.getHeatResult() != null) {
                assignedLanes.add(swimmer.getHeatResult().getLane());
            }
        }

        int totalLanesInHeat = 0;

        for (Map.Entry<String, RMEventAssignment> entry: this.assignments.entrySet()) {
            RMEventAssignment assignment = entry.getValue();
            if (assignment.getHeat() == heat) {
                totalLanesInHeat ++;
                if (assignedLanes.contains(assignment.getLane())) {
                    overridingLanes.add(assignment.getLane());
                }

            }
        }

        if (overridingLanes.size() > 0) {
            if (overridingLanes.size() < totalLanesInHeat) {
                String lanes = StringUtils.join(overridingLanes, ", ");
                String heatText = "Heat "+ heat;
                return String.format(currentContext.getString(R.string.message_run_meet_confirm_override_lanes), lanes, heatText);
            } else {
                String heatText = "Heat "+ heat;
                return String.format(currentContext.getString(R.string.message_run_meet_confirm_override_all_lanes), overridingLanes.size(), heatText);
            }
        }

        return "";
    }

    /**
     * False as soon as a selected non-placeholder row's relay team has fewer than 4 members; calls
     * getRelayTeam on each such row, so it fits relay lists.
     */
    public boolean checkRelayTeamMembers() {
        for (int i = 0; i < getSelectedItems().size(); i++) {
            UISwimObject swimmer = getSelectedItems().get(i);
            if (!swimmer.isEmptyHeat() && swimmer.getRelayTeam().getMembers().size() < 4) {
                return false;
            }
        }

        return true;
    }

    /**
     * Clears the collapsed set, then collapses every current section when asked, and rebinds.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        this.expandAll();

        if (isCollapse) {
            for (HeaderInfo header : mSections) {
                this.collapse(header.getId());
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Replaces every list with a new empty one and nulls the map, so the next grouping call
     * rebuilds assignments. Lists handed out earlier by the getters keep the old contents.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        expandedSubItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();

        assignments = null;
    }

    /**
     * Uses List.contains and so UISwimObject.equals; rows are built anew by each grouping call.
     */
    public boolean isSelected(UISwimObject swimmer) {
        return selectedItems.contains(swimmer);
    }

    public void deselectAll() {
        selectedItems.clear();
        headerSelectedItems.clear();
    }

    /**
     * Clears the selected flag on the row's heat result and on its map assignment before dropping
     * it from the selection.
     */
    public void deselectItem(UISwimObject swimmerHeatLane) {
        if (swimmerHeatLane.getHeatResult() != null) {
            swimmerHeatLane.getHeatResult().setSelected(false);
        }

        RMEventAssignment assignment = assignments.get(String.valueOf(swimmerHeatLane.getId()));
        if (assignment != null) {
            assignment.setSelected(false);
        }

        selectedItems.remove(swimmerHeatLane);
    }

    /**
     * Sets the selected flag on both the row's heat result and its map assignment, which
     * getSelectedAssignedHeatAssignments reads; a row already selected is left alone.
     */
    public void selectItem(UISwimObject swimmerHeatLane) {
        if (!selectedItems.contains(swimmerHeatLane)) {
            if (swimmerHeatLane.getHeatResult() != null) {
                swimmerHeatLane.getHeatResult().setSelected(true);
            }

            RMEventAssignment assignment = assignments.get(String.valueOf(swimmerHeatLane.getId()));
            if (assignment != null) {
                assignment.setSelected(true);
            }

            selectedItems.add(swimmerHeatLane);
        }
    }

    /**
     * Sets the flag only on the first matching row's heat result, without touching selectedItems
     * or the map.
     */
    public void selectItem(Swimmer swimmer) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (header.hasSwimmers()) {
                for (int j = 0; j < header.getSwimmers().size(); j++) {
                    if (header.getSwimmers().get(j).getId() == swimmer.getId()) {
                        header.getSwimmers().get(j).getHeatResult().setSelected(true);
                        return;
                    }
                }
            }
        }
    }

    public void deselectItem(Swimmer swimmer) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (header.hasSwimmers()) {
                for (int j = 0; j < header.getSwimmers().size(); j++) {
                    if (header.getSwimmers().get(j).getId() == swimmer.getId()) {
                        header.getSwimmers().get(j).getHeatResult().setSelected(false);
                        return;
                    }
                }
            }
        }
    }

    public List<String> getSelectedHeaders() {
        return headerSelectedItems;
    }

    /**
     * Adds to the current header selection without clearing it; each id has to parse as an int.
     */
    public void setSelectedHeaders(List<String> headerIds) {
        for (String selectedHeaderId: headerIds) {
            this.selectHeader(Integer.parseInt(selectedHeaderId));
        }
    }

    public boolean isHeaderSelected(int headerId) {
        return headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    public void deselectHeader(int headerId) {
        headerSelectedItems.remove(String.valueOf(headerId));
    }

    public void selectHeader(int headerId) {
        if (!headerSelectedItems.contains(String.valueOf(headerId))) {
            headerSelectedItems.add(String.valueOf(headerId));
        }
    }

    /**
     * Heat results of the selected rows in selection order, null included where a row has none.
     */
    public List<RMEventAssignment> getSelectedAssignments() {
        List<RMEventAssignment> results = new ArrayList<>();
        for (UISwimObject swimmerHeatLane :selectedItems) {
            results.add(swimmerHeatLane.getHeatResult());
        }

        return results;
    }

    public List<UISwimObject> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Adds to the current selection without clearing it; the parameter hides the field of the same
     * name.
     */
    public void setSelectedItems(List<UISwimObject> selectedItems) {
        for (UISwimObject swimmerHeatLane :selectedItems) {
            this.selectItem(swimmerHeatLane);
        }
    }

    /**
     * True for an empty selection, or when no selected row has a heat result with a heat above 0.
     */
    public boolean isAllSelectionUnAssigned() {
        for (UISwimObject swimmer :selectedItems) {
            if (swimmer.getHeatResult() != null &&
                    swimmer.getHeatResult().getHeat() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the touch pad warning dialog as a side effect when the flag is set, then reports it so
     * the caller can stop.
     */
    private boolean isTouchPadEvent() {
        if (isTouchPadEvent) {
            DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(), UIHelper.getResourceString(currentContext, R.string.message_heat_lane_retrieved_by_touchpad));
            return true;
        }

        return false;
    }

    public boolean isWideOpened() {
        return isWideOpened;
    }

    public void setWideOpened(boolean isWideOpened) {
        this.isWideOpened = isWideOpened;
    }

    public boolean isDisplayingQTimes() {
        return isDisplayingQTimes;
    }

    public void setDisplayingQTimes(boolean isDisplayingQTimes) {
        this.isDisplayingQTimes = isDisplayingQTimes;
    }

    /**
     * Clears all selections, then checks every header and its rows. When the flag is true, rows
     * with heat 0 are skipped; null counts as false.
     */
    public void checkAll(Boolean skippingUnassigedSwimmers) {
        this.deselectAll();
        for (HeaderInfo header: mSections) {
            this.selectHeader(header.getId());
            for (UISwimObject swimmer: header.getSwimmers()) {
                if (skippingUnassigedSwimmers == null || !skippingUnassigedSwimmers || swimmer.getHeat() != 0) {
                    this.selectItem(swimmer);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void uncheckAll() {
        this.deselectAll();
        notifyDataSetChanged();
    }

    public int getTotalHeat() {
        return CacheDataManager.getSelectOptions().getMaxHeats();
    }

    /**
     * Heat of the first selected row's heat result; needs at least one selected row holding a heat
     * result.
     */
    public int getSelectedHeatNumber() {
        return this.getSelectedItems().get(0).getHeatResult().getHeat();
    }

    public int getTotalItems() {
        return totalItems;
    }

    /**
     * Callbacks for row and header actions; getView calls getListener() without a null check, so a
     * listener has to be set before the user taps anything.
     */
    public interface RunMeetEventAssignHeatAdapterListener {
        void onSwimmerItemClicked(UISwimObject swimmer, List<UISwimObject> swimmers, RMEventAssignment assignment, List<RMEventAssignment> heatAssignments);
        void onAssignedHeatClicked(UISwimObject swimmer);
        void onUnAssignedHeatClicked(UISwimObject swimmer, int heat, int lane);

        void onMoveHeatClicked(UISwimObject swimmer, int heat, int lane);
        void onStartTimeRace(UISwimObject swimmer, int heat, int lane);
        void onDeleteTimeRace(UISwimObject swimmer, RaceResult race);

        void onHeatLaneTextClicked(int swimmerId, int heat, int lane);
        void onSwimmerCheckedChanged(UISwimObject swimmer, boolean isChecked);
    }

    /**
     * Child views found once per inflated row and reused each time the row is rebound.
     */
    private class ViewHolder {
        View ltHeat, ltSwimmer;
        TextView txtTitle;
        View bottomLine;

        TextView txtEntryTime;
        TextView txtFinalTime;
        TextView txtHeatLane;
        TextView txtPrelimTime;
        TextView txtSwimmerName;
        View icnQualified;

        View btnMove, btnAssign, btnUnAssign, btnTimeRace;

        ViewGroup ltTimeRaceResults;
        ViewGroup ltRaceSplits;
        ViewGroup ltRelayMembers;
        HorizontalScrollView scrollMembers;

        CheckBox chkSelect;
        View icnMore;
        View icnFullRace;
        View icnShowTeam;
        ODHorizontalScrollView scrollView;
    }

    /**
     * Child views of a section header, found once per inflated header.
     */
    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        TextView lblHeatLane;
        TextView lblTitle;

        View ltTitle;
        View ltHeader;
        View ltExpandedHeader;
        View ltCount;
        View seperator;

        CheckBox chkSelect;

        View icnArrow;
    }

    /**
     * One heat section: its heat number is also its id. It holds real rows plus placeholder heat
     * rows, and getSwimmerCount leaves out the placeholder rows tracked in numberOfEmptyHeat. For
     * 5 rows with 2 placeholders the count is 3.
     */
    public class HeaderInfo
    {
        private int heat;
        private int numberOfEmptyHeat;
        /**
         * Starts true and changes only in normalizeSwimmers.
         */
        private boolean isHasSwimmers = true;
        private List<UISwimObject> swimmers;

        public HeaderInfo(int heat) {
            this.heat = heat;
            swimmers = new ArrayList<>();
        }

        public int getHeat() {
            return heat;
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }

        /**
         * A heat of 0 or less is titled "Unassigned Heat".
         */
        public String getTitle() {
            String title = "Unassigned Heat";
            if (heat > 0) {
                title = "Heat "+ this.heat;
            }
            return title;
        }

        public void appendSwimmer(Swimmer swimmer, RMEventAssignment assignment) {
            swimmers.add(new UISwimObject(swimmer, assignment));
        }

        public void appendRelayTeam(RelayTeam relayTeam, RMEventAssignment assignment) {
            swimmers.add(new UISwimObject(relayTeam, assignment));
        }

        public int getSwimmerCount() {
            return swimmers.size() - numberOfEmptyHeat;
        }

        public List<UISwimObject> getSwimmers() {
            return swimmers;
        }

        public int getId() {
            return this.heat;
        }

        public boolean hasSwimmers() {
            return isHasSwimmers;
        }

        /**
         * Position checks use indexOf, so UISwimObject.equals decides; both report true for a
         * section marked as having no swimmers.
         */
        public boolean isFirstSwimmer(UISwimObject object) {
            if (isHasSwimmers == false) return true;
            return this.swimmers.indexOf(object) == 0;
        }

        public boolean isLastSwimmer(UISwimObject object) {
            if (isHasSwimmers == false) return true;
            return this.swimmers.indexOf(object) == this.swimmers.size() - 1;
        }

        public void appendHeatItem(int heat) {
            swimmers.add(new UISwimObject(heat));
            numberOfEmptyHeat ++;
        }

        /**
         * Gives an empty section one filler row: a swimmer named "Heat n" with an assignment in
         * that heat. It marks the section as having no swimmers and returns the number of rows
         * added, 0 or 1. A second call sees the filler and sets hasSwimmers back to true.
         */
        public int normalizeSwimmers() {
            if (swimmers.size() > 0) {
                isHasSwimmers = true;
                return 0;
            }

            Swimmer swimmer = new Swimmer();
            swimmer.setFirstName("Heat "+ heat);
            swimmer.setLastName("Heat "+ heat);

            RMEventAssignment assignment = new RMEventAssignment("Heat "+ heat +" Heat "+ heat);
            assignment.setHeat(heat);

            swimmers.add(new UISwimObject(swimmer, assignment));
            isHasSwimmers = false;
            return 1;
        }
    };


    /**
     * Swimmer modes go to groupSwimmersByHeat and relay modes to groupRelayTeamsByHeat; each
     * method ignores the other's modes.
     */
    public enum GROUP_MODES {
        UNASSIGNED_SWIMMERS,
        ASSIGNED_SWIMMERS,
        UNASSIGNED_RELAYS,
        ASSIGNED_RELAYS,
        ALL_SWIMMERS,
        ALL_RELAYS
    }
}
