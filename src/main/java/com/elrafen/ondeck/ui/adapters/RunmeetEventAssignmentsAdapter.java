/*
 * Binds a meet event's swimmers or relay teams into a sticky-header list grouped by heat, and
 * keeps the heat, lane and selection edits made through it. A group method (groupSwimmersByHeat or
 * groupRelayTeamsByHeat) must run first. It sets the event, builds the assignments map once, and
 * fills mSections, totalItems and the section index arrays that getCount, getView, getHeaderView
 * and the SectionIndexer methods read. Each position is found by walking section sizes, so it maps
 * to one HeaderInfo and one UISwimObject. Checkbox clicks update selectedItems,
 * headerSelectedItems and the selected flags, then report to the listener; the heat-lane methods
 * edit the shared assignment objects in place.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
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
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamAssignment;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Positions count item rows only. Sticky headers come from getHeaderId grouping, so no separate
 * header rows are counted.
 */
public class RunmeetEventAssignmentsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Width in dp of the "RACE n:" label that starts each tablet race row; converted with
     * dpToPixel when used.
     */
    private static final int TITLE_WIDTH = 70;
    /**
     * Width in dp of each lap-time cell in a tablet race row.
     */
    private static final int LAPTIME_WIDTH = 130;
    private final Context currentContext;
    private LayoutInflater mInflater;
    private List<HeaderInfo> mSections;
    /**
     * Header ids (heat numbers as strings) of collapsed sections; a header id absent from this
     * list is drawn expanded.
     */
    protected List<String> collapsedItems;
    /**
     * Ids, as strings, of relay rows whose member strip is open; getView reads it on each bind, so
     * the open state survives view recycling.
     */
    protected List<String> expandedSubItems;
    /**
     * Rows the user has checked; contains and remove rely on UISwimObject equality.
     */
    protected List<UISwimObject> selectedItems;
    /**
     * Header ids, as strings, whose section checkbox is checked.
     */
    protected List<String> headerSelectedItems;
    protected boolean isTouchPadEvent;
    protected boolean isCollapse;
    protected boolean isDisplayingQTimes;
    /**
     * Set by the group methods. getView and getHeaderView dereference it, so a group method must
     * run before the list is bound.
     */
    private MEMeetEvent meetEvent;

    //region Group by Heat mode
    private String[] mSectionHeaders;
    /**
     * Parallel to mSections after grouping. Entry k holds the list position of the first row of
     * section k.
     */
    private int[] mSectionIndices;
    /**
     * Distinct positive heat numbers, as strings, in numeric order; the relay grouping reads it
     * when filling gaps between heats.
     */
    private List<String> heats;

    //endregion GroupByHeatMode

    private Map<String, RMEventAssignment> assignments;

    /**
     * On tablets, relay member names keep their layout width unless this is set; on phones they
     * always get the computed four-column width.
     */
    protected boolean isWideOpened;
    private RunmeetEventAssignmentsAdapterListener listener;

    public enum GROUP_MODES {
        UNASSIGNED_SWIMMERS, ASSIGNED_SWIMMERS, UNASSIGNED_RELAYS, ASSIGNED_RELAYS, ALL_SWIMMERS, ALL_RELAYS
    }

    private GROUP_MODES groupMode = GROUP_MODES.ALL_SWIMMERS;

    /**
     * Row count reported to the list; the group methods build it so it matches the sum of section
     * list sizes, placeholders and filler items included.
     */
    private int totalItems;

    /**
     * resetData creates the empty collections, so selection and collapse calls work before any
     * grouping has run.
     */
    public RunmeetEventAssignmentsAdapter(Context context, boolean isTouchPadEvent) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        this.isTouchPadEvent = isTouchPadEvent;
        resetData();
    }

    @Override
    public int getCount() {
        return totalItems;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever the grouping changes.
        return position;
    }

    /**
     * Binds one item row. Rows are recycled, so each branch below resets the visibility, color,
     * children or click listener it touches instead of relying on the inflated defaults.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both lookups walk the sections by size; a position past the last row gives null for
        // each.
        final UISwimObject uiswimObject = getSwimmer(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is chosen when the view is first inflated, from whether the current event
            // is a relay.
            int resourceId = meetEvent.isRelayEvent() ? R.layout.runmeet_timerace_relay_event_assignment_sub_item : R.layout.runmeet_timerace_swimmer_event_assignment_sub_item;
            view = mInflater.inflate(resourceId, parent, false);
            holder.ltHeat = view.findViewById(R.id.ltHeat);
            holder.ltSwimmer = view.findViewById(R.id.ltSwimmer);
            holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            holder.bottomLine = view.findViewById(R.id.bottomLine);
            holder.txtEntryTime = (TextView) view.findViewById(R.id.txtEntryTime);
            // The inflated default colors are saved once so every bind can restore them before the
            // qualification check may turn the text red.
            holder.entryTimeColors = holder.txtEntryTime.getTextColors();
            holder.txtHeatLane = (TextView) view.findViewById(R.id.txtHeatLane);
            holder.txtSwimmerName = (TextView) view.findViewById(R.id.txtSwimmerName);
            holder.icnQualified = view.findViewById(R.id.icnQualified);
            holder.ltTimeRaceResults = (ViewGroup) view.findViewById(R.id.ltTimeRaceResults);
            holder.ltRaceSplits = (ViewGroup) view.findViewById(R.id.ltRaceSplits);
            holder.ltRelayMembers = (ViewGroup) view.findViewById(R.id.ltRelayMembers);
            holder.scrollMembers = (HorizontalScrollView) view.findViewById(R.id.scrollMembers);
            holder.chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
            holder.icnFullRace = view.findViewById(R.id.icnFullRace);
            holder.icnShowTeam = view.findViewById(R.id.icnShowTeam);
            holder.btnSplit = view.findViewById(R.id.btnSplit);
            holder.icnSplit = view.findViewById(R.id.icnSplit);
            holder.icnTopArrow = view.findViewById(R.id.icnTopArrow);
            holder.txtEntryTimeHanded = view.findViewById(R.id.txtEntryTimeHanded);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A position outside every section leaves the recycled view as it was.
        if (uiswimObject == null) {
            return view;
        }


        final RMEventAssignment assignment = getSwimmerAssignment(uiswimObject);

        // Empty-heat filler items, and rows with no entry in the assignments map, are bound with
        // every part hidden.
        if (uiswimObject.isEmptyHeat() || assignment == null) {
            holder.ltSwimmer.setVisibility(View.GONE);
            holder.ltHeat.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            return view;
        }

        //display swimmer
        holder.ltSwimmer.setVisibility(View.VISIBLE);
        holder.ltHeat.setVisibility(View.GONE);
        // The divider is hidden under the section's last row, judged by its index in the section
        // list.
        if (headerInfo.isLastSwimmer(uiswimObject)) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // A zero or negative entry time means no time and is shown as NT.
        if (assignment.getAssignment().getEntryTimeValue() <= 0) {
            holder.txtEntryTime.setText("NT");
        } else {
            holder.txtEntryTime.setText(assignment.getAssignment().getEntryTime());
        }

        holder.txtEntryTime.setTextColor(holder.entryTimeColors);
        // Red marks an entry that has no time or fails the event's qualification standard for its
        // course.
        if (meetEvent != null && meetEvent.hasQualificationTimes()) {
            if (assignment.getEntryTimeValue() <= 0 || !meetEvent.meetsQualification(assignment.getEntryTimeValue(), assignment.getEntryTimeCourse())) {
                holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
            }
        }

        // Tablets rebuild one row per recorded race on every bind; phones show the entry lap times
        // behind a toggle instead.
        if (UIHelper.isRunningOnTablet(currentContext)) {
            //create time race item
            holder.ltRaceSplits.removeAllViews();
            for (int i = 0; i < assignment.getAssignment().getRaces().size(); i ++) {
                final RaceResult splitRaceResult = assignment.getAssignment().getRaces().get(i);
                LinearLayout timeRaceRow = new LinearLayout(currentContext);
                ODTextView txtTitle = new ODTextView(currentContext);
                txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
                txtTitle.setText(String.format("RACE %d:", i+1));
                txtTitle.setLeftCenter();
                timeRaceRow.addView(txtTitle, new LinearLayout.LayoutParams((int) UIHelper.dpToPixel(TITLE_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT));
                // Splits are summed as the row is built, so each cell shows its lap and the
                // running total. Example: splits 30, 31 and 32 against an entry time of 90 give
                // totals 30, 61 and 93, and only the third cell is drawn in red.
                int totalSplitTime = 0;
                for (int j = 0; j < splitRaceResult.getSplits().size(); j++) {
                    totalSplitTime += splitRaceResult.getSplits().get(j);
                    ODTextView txtLaptime = new ODTextView(currentContext);
                    txtLaptime.setText(UIHelper.getRaceLapTimeString(splitRaceResult.getSplits().get(j), totalSplitTime), TextView.BufferType.SPANNABLE);
                    txtLaptime.setLeftCenter();
                    // The red check applies only when an entry time exists.
                    if (assignment.getEntryTimeValue() > 0 && totalSplitTime > assignment.getEntryTimeValue()) {
                        txtLaptime.setText(UIHelper.getRaceLapTimeString(splitRaceResult.getSplits().get(j), totalSplitTime, R.color.primary_red), TextView.BufferType.SPANNABLE);
                    } else {
                        txtLaptime.setText(UIHelper.getRaceLapTimeString(splitRaceResult.getSplits().get(j), totalSplitTime), TextView.BufferType.SPANNABLE);
                    }
                    timeRaceRow.addView(txtLaptime, new LinearLayout.LayoutParams((int) UIHelper.dpToPixel(LAPTIME_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT));

                }

                // Each race row ends with a delete control; its click hands this row's object and
                // that race to the listener and changes nothing in the adapter.
                View deleteContent = View.inflate(currentContext, R.layout.run_meet_delete_time_race_view, null);
                deleteContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RunmeetEventAssignmentsAdapter.this.getListener().onDeleteTimeRace(uiswimObject, splitRaceResult);
                    }
                });
                timeRaceRow.addView(deleteContent, new LinearLayout.LayoutParams((int) UIHelper.dpToPixel(44), ViewGroup.LayoutParams.MATCH_PARENT));

                holder.ltRaceSplits.addView(
                        timeRaceRow,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) UIHelper.dpToPixel(36)));
            }

        } else {
            // Each phone bind starts with the splits hidden and the arrow off, so a recycled row
            // never shows the previous row's open panel.
            holder.ltRaceSplits.removeAllViews();
            holder.ltRaceSplits.setVisibility(View.GONE);
            holder.icnTopArrow.setVisibility(View.GONE);

            boolean showSplits = assignment.getAssignment().hasEntrySplitTimes();
            if (showSplits) {
                LinearLayout row = new LinearLayout(currentContext);
                for (int i = 0; i < assignment.getAssignment().getEntryLapTimes().size(); i ++) {
                    // Zero-valued laps are left out. A new row starts on each even lap index,
                    // which puts two laps per row.
                    if (assignment.getAssignment().getEntryLapTimeAtIndex(i) == 0) continue;

                    if (i %2 == 0) {
                        row = new LinearLayout(currentContext);
                        holder.ltRaceSplits.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    ODTextView txtLapTime = new ODTextView(currentContext);
                    txtLapTime.setText(UIHelper.getRaceLapTimeString(assignment.getAssignment().getEntryLapTimeAtIndex(i), assignment.getAssignment().getEntrySplitTimeAtIndex(i)), TextView.BufferType.SPANNABLE);
                    // Each lap cell is half the screen width less 100 pixels, and 36dp high.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIHelper.getScreenWidth(currentContext)/2 - 100, (int)UIHelper.dpToPixel(36));
                    txtLapTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    txtLapTime.setTextSize(16);
                    row.addView(txtLapTime, params);
                }
            }

            //setup button split icn
            UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(currentContext, showSplits ? R.drawable.ic_mr_entry_blue : R.drawable.ic_mr_entry_gray));
            // The holder's views are copied to final locals for the click handler, which is
            // replaced on every bind, so it always acts on this row's views.
            final View icnSplit = holder.icnSplit;
            final View icnTopArrow = holder.icnTopArrow;
            final ViewGroup ltRaceSplits = holder.ltRaceSplits;
            holder.btnSplit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            // With no entry splits the button does nothing and its icon stays
                            // gray.
                            if (!showSplits) return;

                            // The panel toggles between expanded (red icon, arrow shown) and
                            // collapsed (blue icon, arrow hidden). The state is not stored, so a
                            // rebind closes it again.
                            if (ltRaceSplits.getVisibility() == View.GONE) {
                                UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                                UIHelper.expand(ltRaceSplits);
                                icnTopArrow.setVisibility(View.VISIBLE);
                            } else {
                                UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                                UIHelper.collapse(ltRaceSplits);
                                icnTopArrow.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }

        //setup QUALIFIED ICON
        final ViewGroup membersLayout = holder.scrollMembers;
        final View icnQualified = holder.icnQualified;
        final View bottomLine = holder.bottomLine;
        // No recorded races gives a gray icon and a black name. With races the full-race icon
        // appears, and the name ends green when results were collected by an admin, blue
        // otherwise.
        if (assignment.getAssignment().getRaces().size() == 0) {
            UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
            holder.icnFullRace.setVisibility(View.GONE);
            holder.txtSwimmerName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
        } else {
            UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
            holder.icnFullRace.setVisibility(View.VISIBLE);
            holder.txtSwimmerName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
            if (assignment.getAssignment().isHasResultCollectedByAdmin()) {
                UIHelper.setImageBackground(holder.icnFullRace, UIHelper.getDrawable(currentContext, R.drawable.icn_full_time_race_green));
                holder.txtSwimmerName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
            } else {
                UIHelper.setImageBackground(holder.icnFullRace, UIHelper.getDrawable(currentContext, R.drawable.icn_full_time_race_blue));
                holder.txtSwimmerName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
            }
        }

        //HEAT
        holder.txtHeatLane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        getListener().onHeatLaneTextClicked(uiswimObject.getId(), assignment.getHeat(), assignment.getLane());
                    }
                });
            }
        });

        final CheckBox chkSelect = holder.chkSelect;
        // The checked state comes from selectedItems on each bind, not from the recycled view.
        holder.chkSelect.setChecked(isSelected(uiswimObject));
        holder.chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tablets a selection may not mix unassigned rows (heat 0) with assigned ones
                // (heat above 0). When every selected item is unassigned an assigned row is
                // refused, and when any is assigned an unassigned row is refused; a refused box is
                // unchecked again. Phones accept any mix.
                boolean iSelected = !isSelected(uiswimObject);
                if (iSelected) {
                    if (UIHelper.isRunningOnTablet(currentContext)) {
                        if (selectedItems.size() == 0) {
                            selectItem(uiswimObject);
                        } else {
                            boolean isCheckAll = isAllSelectionUnAssigned();
                            if ((isCheckAll && assignment.getHeat() > 0) || (!isCheckAll && assignment.getHeat() == 0)) {
                                chkSelect.setChecked(false);
                            } else {
                                selectItem(uiswimObject);
                            }
                        }
                    } else {
                        selectItem(uiswimObject);
                    }
                } else {
                    // Unchecking a row also clears its section's header check, since the section
                    // is no longer wholly selected.
                    deselectItem(uiswimObject);
                    deselectHeader(headerInfo.getId());
                }
                // The refresh redraws header boxes and rows; the listener receives the state
                // computed in iSelected.
                notifyDataSetChanged();
                getListener().onSwimmerCheckedChanged(uiswimObject, iSelected);
            }
        });
        // Rows in sections with a negative heat keep the checkbox's space but hide it.
        holder.chkSelect.setVisibility(headerInfo.getHeat() >= 0 ? View.VISIBLE : View.INVISIBLE);

        final View icnShowTeam = holder.icnShowTeam;
        if (meetEvent.isRelayEvent()) {
            //setup members
            holder.txtSwimmerName.setText("RELAY " + uiswimObject.getRelayTeam().getTeamName());
            // Member views are inflated again only when the child count differs from the team's
            // member count. Otherwise a recycled row keeps its existing children, and only their
            // names and avatars are rebound.
            if (holder.ltRelayMembers.getChildCount() != uiswimObject.getRelayTeam().getMembers().size()) {
                holder.ltRelayMembers.removeAllViews();
                for (int i = 0; i < uiswimObject.getRelayTeam().getMembers().size(); i++) {
                    View itemView = View.inflate(currentContext, R.layout.run_meet_relay_team_member_item, null);
                    holder.ltRelayMembers.addView(itemView);
                }
            }
            // Member names split the screen into four columns after eight 5dp gaps. Example: a
            // 1080px screen at density 3 gives 5dp = 15px, so (1080 - 120) / 4 = 240px per name.
            int itemWidth = (UIHelper.getScreenWidth(currentContext) - (int)UIHelper.dpToPixel(5) * 8)/4;
            for (int i = 0; i < holder.ltRelayMembers.getChildCount(); i ++) {
                View itemView  = holder.ltRelayMembers.getChildAt(i);
                ImageGroupView swimmerAvatar = (ImageGroupView) itemView.findViewById(R.id.swimmerAvatar);
                TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
                txtName.setText(uiswimObject.getRelayTeam().getMemberFullName(i));
                // On a tablet with the wide panel closed, names keep their layout width.
                if (UIHelper.isRunningOnTablet(currentContext) && !isWideOpened) {
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtName.getLayoutParams();
                    params.width = itemWidth;
                    txtName.setLayoutParams(params);
                }

                swimmerAvatar.setUrl(uiswimObject.getRelayTeam().getMemberAvatarUrl(i), R.color.gray);
            }

            holder.icnShowTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            // A team with no members shows a toast instead of opening an empty
                            // strip.
                            if (uiswimObject.getRelayTeam().getMembers().size() == 0) {
                                UIUtil.toast(CoreAppService.getInstance().getCurrentActivity(), "There is no member in the team.");
                                return;
                            }

                            // Opening records the row in expandedSubItems and hides the divider;
                            // closing removes the record and restores the divider unless this is
                            // the section's last row.
                            if (membersLayout.getVisibility() == View.GONE) {
                                expandSubItem(uiswimObject.getId());
                                UIHelper.expand(membersLayout);
                                bottomLine.setVisibility(View.GONE);
                                UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_black));
                            } else {
                                collapseSubItem(uiswimObject.getId());
                                UIHelper.collapse(membersLayout);
                                if (!headerInfo.isLastSwimmer(uiswimObject)) {
                                    bottomLine.setVisibility(View.VISIBLE);
                                }
                                UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_black));
                            }
                        }
                    });
                }
            });

            // Rebinding restores the strip from expandedSubItems; a team with no members always
            // shows it closed.
            if (isSubItemExpanded(uiswimObject.getId()) && uiswimObject.getRelayTeam().getMembers().size() > 0) {
                membersLayout.setVisibility(View.VISIBLE);
                UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_black));
            } else {
                membersLayout.setVisibility(View.GONE);
                UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_black));
            }
        } else {
            holder.txtSwimmerName.setText(uiswimObject.getSwimmer().getFullNameInList());
        }

        // The background is reset on each bind because only the scratched case sets one.
        holder.txtHeatLane.setBackgroundColor(UIHelper.getResourceColor(currentContext, android.R.color.transparent));
        // Under a numbered heat only the lane is shown, blank when it is 0. Unassigned rows show
        // "__/lane", or "__/__" when no lane is set.
        if (headerInfo.getHeat() > 0) {
            //assigned heat: show lane only
            holder.txtHeatLane.setText(assignment.getLane() > 0 ? String.valueOf(assignment.getLane()) : "");
        } else if (headerInfo.getHeat() == Constants.SCRATCH_HEAT_LANE) {
            //scratch
            holder.txtHeatLane.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
            holder.txtHeatLane.setText("SCR");
        } else {
            //unassigned
            if (assignment.getLane() == 0) {
                holder.txtHeatLane.setText(UIHelper.getHeatLaneText("__/__"), TextView.BufferType.SPANNABLE);
            } else {
                holder.txtHeatLane.setText(UIHelper.getHeatLaneText("__/" + assignment.getLane()), TextView.BufferType.SPANNABLE);
            }
        }

        // A row click passes the list of real rows and every assignment, so the listener sees the
        // whole event when editing this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onSwimmerItemClicked(uiswimObject, getSwimmers(), assignment, getHeatAssignments());
            }
        });

        return view;
    }

    /**
     * Binds the sticky header for the section holding position. The same heat-based id also keys
     * the collapse and header-selection lists.
     */
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.runmeet_timerace_swimmer_event_assignment_group_item, parent, false);
            holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) view.findViewById(R.id.txtCount);
            holder.lblHeatLane = (TextView) view.findViewById(R.id.lblHeatLane);
            holder.lblTitle = (TextView) view.findViewById(R.id.lblTitle);
            holder.ltTitle = view.findViewById(R.id.ltTitle);
            holder.ltHeader = view.findViewById(R.id.ltHeader);
            holder.ltCount = view.findViewById(R.id.ltCount);
            holder.seperator = view.findViewById(R.id.seperator);
            holder.chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            view.setTag(holder);

            // This label is set again further down on every bind.
            holder.lblTitle.setText(UIHelper.getResourceString(R.string.label_member));
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo == null) {
            return view;
        }

        holder.txtTitle.setText(headerInfo.getTitle());
        // A section holding only its placeholder shows a count of 0 and no checkbox.
        if (headerInfo.hasSwimmers()) {
            holder.txtCount.setText(String.valueOf(headerInfo.getSwimmerCount()));
            holder.chkSelect.setVisibility(View.VISIBLE);
        } else {
            holder.txtCount.setText("0");
            holder.chkSelect.setVisibility(View.GONE);
        }
        holder.seperator.setVisibility(View.VISIBLE);
        holder.icnArrow.setVisibility(View.GONE);
        holder.ltHeader.setVisibility(View.GONE);

        long id = getHeaderId(position);

        // A section with swimmers that is not collapsed shows the arrow and column header and
        // hides the separator; collapsed or placeholder-only sections keep the separator.
        if (headerInfo.hasSwimmers()) {
            if (!collapsedItems.contains(String.valueOf(id))) {
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.ltHeader.setVisibility(View.VISIBLE);
            }
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
            holder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
            holder.ltCount.setVisibility(View.VISIBLE);
        } else {
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
            holder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            holder.ltCount.setVisibility(View.GONE);
        }

        // Numbered heats label the column LANE; other sections show HEAT/LANE, matching the row
        // text.
        if (headerInfo.getHeat() > 0) {
            holder.lblHeatLane.setText("LANE");
        } else {
            holder.lblHeatLane.setText("HEAT/LANE");
        }

        if (meetEvent.isRelayEvent()) {
            holder.lblTitle.setText("RELAY");
        } else {
            holder.lblTitle.setText(UIHelper.getResourceString(currentContext, R.string.label_member));
        }

        final CheckBox buttonView = holder.chkSelect;
        holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
        holder.chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A header check follows the same tablet mixing rule as rows, judged by the
                // section's heat. Accepting it checks the header and selects every item in the
                // section; unchecking clears the header and deselects them all.
                boolean iSelected = !isHeaderSelected(headerInfo.getId());
                if (iSelected) {
                    if (UIHelper.isRunningOnTablet(currentContext)) {
                        if (selectedItems.size() == 0) {
                            selectHeader(headerInfo.getId());
                            for (UISwimObject item : headerInfo.getSwimmers()) {
                                selectItem(item);
                            }
                        } else {
                            boolean isCheckAll = isAllSelectionUnAssigned();
                            if ((isCheckAll && headerInfo.getHeat() > 0) || (!isCheckAll && headerInfo.getHeat() == 0)) {
                                buttonView.setChecked(false);
                            } else {
                                selectHeader(headerInfo.getId());
                                for (UISwimObject item : headerInfo.getSwimmers()) {
                                    selectItem(item);
                                }
                            }
                        }
                    } else {
                        selectHeader(headerInfo.getId());
                        for (UISwimObject item : headerInfo.getSwimmers()) {
                            selectItem(item);
                        }
                    }
                } else {
                    deselectHeader(headerInfo.getId());
                    for (UISwimObject item : headerInfo.getSwimmers()) {
                        deselectItem(item);
                    }
                }
                notifyDataSetChanged();
                // Only the section's first item is passed to the listener.
                getListener().onSwimmerCheckedChanged(headerInfo.getSwimmers().get(0), iSelected);
            }
        });
        // The box is visible only for non-negative heats with real swimmers; INVISIBLE keeps the
        // header's spacing.
        holder.chkSelect.setVisibility(headerInfo.getHeat() >= 0 && headerInfo.hasSwimmers() ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * The heat number is the header id, so rows of one heat share a sticky header; a position
     * outside every section gives -1.
     */
    @Override
    public long getHeaderId(int position) {
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo == null) {
            return -1;
        }
        return headerInfo.getId();
    }

    /**
     * Clamps the section into range, and an empty array gives position 0. Example: with indices
     * [0, 3, 5], section 7 returns 5. A group method must have run, as the array starts out null.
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
     * Returns the section just before the first start index above the position, or the last
     * section. Example: indices [0, 3, 5] and position 4 stop at index 2 and return 1; position 9
     * returns 2.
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

    /**
     * Section titles, parallel to mSectionIndices.
     */
    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    /**
     * Only asks the list to redraw; no data is removed.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Only asks the list to redraw; no data is changed.
     */
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * One heat section. Its heat number doubles as its id, and its list holds real rows,
     * empty-heat filler items, or the single placeholder added by normalizeSwimmers.
     */
    public class HeaderInfo {
        private int heat;
        /**
         * Number of filler items in swimmers, subtracted in getSwimmerCount.
         */
        private int numberOfEmptyHeat;
        private List<UISwimObject> swimmers;
        /**
         * Set false only by normalizeSwimmers when it had to add the placeholder.
         */
        private boolean isHasSwimmers = true;

        public HeaderInfo(int heat) {
            this.heat = heat;
            this.swimmers = new ArrayList<UISwimObject>();
        }

        public int getHeat() {
            return heat;
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }

        /**
         * Positive heats are named by number, 0 is the unassigned section, and any negative heat
         * is the scratched one; groupSwimmersByHeat picks out the scratched section by this title.
         */
        public String getTitle() {
            if (heat > 0) {
                return "Heat " + heat;
            } else if (heat == 0) {
                return "Unassigned Heat";
            } else {
                return "Scratched";
            }
        }

        public void appendSwimmer(Swimmer swimmer, RMEventAssignment assignment) {
            this.swimmers.add(new UISwimObject(swimmer, assignment));
        }

        public void appendRelayTeam(RelayTeam team, RMEventAssignment assignment) {
            this.swimmers.add(new UISwimObject(team, assignment));
        }

        /**
         * Example: three relays plus two filler items give 5 - 2 = 3.
         */
        public int getSwimmerCount() {
            return this.swimmers.size() - numberOfEmptyHeat;
        }

        public List<UISwimObject> getSwimmers() {
            return swimmers;
        }

        public int getId() {
            return heat;
        }

        public boolean hasSwimmers() {
            return isHasSwimmers;
        }

        /**
         * Positions come from indexOf, so they depend on UISwimObject equality; a placeholder-only
         * section counts its lone row as both first and last.
         */
        public boolean isFirstSwimmer(UISwimObject swimmer) {
            if (!isHasSwimmers) return true;
            return swimmers.indexOf(swimmer) == 0;
        }

        public boolean isLastSwimmer(UISwimObject swimmer) {
            if (!isHasSwimmers) return true;
            return swimmers.indexOf(swimmer) == swimmers.size() - 1;
        }

        /**
         * Adds a filler for a heat number with no entries; getView hides such rows but they still
         * take a position.
         */
        public void appendHeatItem(int heat) {
            this.swimmers.add(new UISwimObject(heat));
            this.numberOfEmptyHeat++;
        }

        /**
         * An empty section gets one placeholder swimmer and assignment named after its heat, so it
         * still has a row to carry its sticky header. The caller adds the return value, 0 or 1, to
         * totalItems.
         */
        public int normalizeSwimmers() {
            if (this.swimmers.size() > 0) {
                isHasSwimmers = true;
                return 0;
            }
            Swimmer swimmer = new Swimmer();
            swimmer.setFirstName("Heat " + heat);
            swimmer.setLastName("Heat " + heat);
            RMEventAssignment heatResult = new RMEventAssignment("Heat " + heat + " Heat " + heat);
            heatResult.setHeat(heat);

            this.swimmers.add(new UISwimObject(swimmer, heatResult));
            isHasSwimmers = false;
            return 1;
        }
    }

    /**
     * Caches one row's views on the row's tag so a recycled row skips the findViewById calls.
     */
    private class ViewHolder {
        View ltHeat;
        View ltSwimmer;
        View bottomLine;
        TextView txtEntryTime;
        /**
         * Default entry-time colors captured at inflation.
         */
        ColorStateList entryTimeColors;
        View txtEntryTimeHanded;
        TextView txtSwimmerName;
        View icnQualified;
        TextView txtHeatLane;
        TextView txtTitle;
        ViewGroup ltTimeRaceResults;
        ViewGroup ltRaceSplits;
        ViewGroup ltRelayMembers;
        HorizontalScrollView scrollMembers;
        View icnFullRace;
        CheckBox chkSelect;
        View icnShowTeam;
        View btnSplit;
        View icnSplit;
        View icnTopArrow;
    }

    /**
     * Caches a header's views on its tag.
     */
    private class HeaderViewHolder {

        TextView txtTitle;
        TextView txtCount;
        TextView lblTitle;
        TextView lblHeatLane;
        View ltTitle;
        View ltHeader;
        View ltCount;
        View seperator;
        CheckBox chkSelect;
        View icnArrow;
    }

    //region Group by Heat mode
    private void initSectionsByHeat(List<RMEventAssignment> eventsmeetEntries) {
        heats = new ArrayList<String>();
        List<String> heatsStringArrray = new ArrayList<String>();
        // A null list leaves only the unassigned and scratched sections.
        if (eventsmeetEntries != null) {
            for (RMEventAssignment meetEntry : eventsmeetEntries) {
                if (meetEntry.getHeat() > 0 && !heatsStringArrray.contains(String.valueOf(meetEntry.getHeat())))
                    heatsStringArrray.add(String.valueOf(meetEntry.getHeat()));

            }
        }

        // Numeric comparison keeps "10" after "2", which a plain string sort would not.
        Collections.sort(heatsStringArrray, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return Integer.parseInt(s1) - Integer.parseInt(s2);
            }
        });

        heats.addAll(heatsStringArrray);

        mSections.clear();
        mSectionIndices = new int[heats.size() + 2];
        mSectionHeaders = new String[heats.size() + 2];

        mSectionIndices[heats.size()] = -1;
        mSectionHeaders[heats.size()] = "Unassigned Heat";

        mSectionIndices[heats.size() + 1] = -1;
        mSectionHeaders[heats.size() + 1] = "Scratched";

        for (int i = 0; i < heats.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = "Heat " + heats.get(i);
            mSections.add(new HeaderInfo(Integer.parseInt(heats.get(i))));
        }

        mSections.add(new HeaderInfo(0));
        mSections.add(new HeaderInfo(Constants.SCRATCH_HEAT_LANE));
    }

    /**
     * Linear scan by member id; the first match wins and no match gives null.
     */
    private RMEventAssignment getCurrentSwimmerHeat(Swimmer swimmer, List<RMEventAssignment> heats) {
        for (RMEventAssignment heat : heats) {
            if (swimmer.getMemberId() == heat.getMemberId()) {
                return heat;
            }
        }

        return null;
    }

    /**
     * Team names match without case here, though the map built from the result is keyed by the
     * exact name.
     */
    private RMEventAssignment getCurrentRelayTeamHeat(RelayTeam team, List<RMEventAssignment> heats) {
        for (RMEventAssignment heat : heats) {
            if (team.getTeamName().equalsIgnoreCase(heat.getTeamName())) {
                return heat;
            }
        }

        return null;
    }

    /**
     * Groups relay teams into heat sections, adds filler items for skipped heat numbers and sets
     * each section's start position. Empty sections are kept and normalizeSwimmers is not run, so
     * the header titles stay as initSectionsByHeat set them.
     */
    public void groupRelayTeamsByHeat(MEMeetEvent meetEvent, List<RelayTeam> relayTeams, List<RMEventAssignment> eventAssignments) {
        // meetEvent is set first because setupRelayAssignments reads its event number.
        this.meetEvent = meetEvent;
        totalItems = 0;
        // The map is built only while null, so heat and lane edits persist across regroupings
        // until resetData.
        if (assignments == null) {
            setupRelayAssignments(relayTeams, eventAssignments);
        }

        MeetDataManager.sortRelayTeamsByName(relayTeams, false);
        MeetDataManager.sortRelaysByLane(relayTeams, eventAssignments, false);
        initSectionsByHeat(eventAssignments);
        totalItems = 0;
        for (int i = 0; i < relayTeams.size(); i++) {
            RelayTeam team = relayTeams.get(i);
            // Every team needs a map entry here, since its heat is read without a null check.
            RMEventAssignment heat = getRelayAssignment(team.getTeamName());
            int heatNumber = heat.getHeat();
            totalItems++;
            // A team joins the section whose heat equals its assignment's heat; the start index
            // set here is overwritten by the recount at the end.
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo header = mSections.get(j);
                if (header.getHeat() == heatNumber) {
                    // The section stores a copy of the team holding only the members listed on its
                    // assignment.
                    header.appendRelayTeam(setMemberRelayTeam(team, heat), heat);
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }

        //add empty heats
        for (int i = 1; i < mSections.size(); i++) {

            // Where two neighbouring sections skip heat numbers, a filler is added to the earlier
            // section for each missing heat. Example: heats 1, 3 and 4 give one filler for heat 2
            // in section 1; the drop from the last heat to 0 adds nothing.
            final HeaderInfo prevHeaderInfo = mSections.get(i - 1);
            int prevHeat = prevHeaderInfo.getHeat();
            int currHeat = mSections.get(i).getHeat();
            if (currHeat - prevHeat > 1) {
                for (int j = prevHeat + 1; j < currHeat; j++) {
                    if (!heats.contains(String.valueOf(j))) {
                        mSections.get(i - 1).appendHeatItem(j);
                        totalItems++;
                    }
                }
            }
        }
        // Start positions become running totals of section sizes, fillers included. Example: sizes
        // 3, 2 and 1 give 0, 3 and 5.
        int sectionPosition = 0;
        for (int i = 0; i < mSections.size(); i++) {
            mSectionIndices[i] = sectionPosition;
            sectionPosition += mSections.get(i).getSwimmers().size();
        }
    }

    /**
     * Groups swimmers into heat sections, drops empty sections other than the scratched one, gives
     * that one a placeholder when it is empty, and rebuilds the index and header arrays to match.
     */
    public void groupSwimmersByHeat(MEMeetEvent meetEvent, List<Swimmer> swimmers, List<RMEventAssignment> heatResults) {
        // Swimmers are sorted by name first and by lane second, both before grouping, so each
        // section keeps that order.
        MeetDataManager.sortSwimmersByName(swimmers, true, false);
        this.meetEvent = meetEvent;
        if (assignments == null) {
            setupSwimmerAssignments(swimmers, heatResults);
        }
        totalItems = 0;
        MeetDataManager.sortSwimmersByLane(swimmers, heatResults, false);
        initSectionsByHeat(heatResults);

        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);
            // Lookup is by swimmer id; every swimmer needs a map entry, as its heat is read
            // without a null check.
            RMEventAssignment heat = getSwimmerAssignment(swimmer.getId());
            int heatNumber = heat.getHeat();
            totalItems++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo header = mSections.get(j);
                if (header.getHeat() == heatNumber) {
                    header.appendSwimmer(swimmer, heat);
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }

        //filter empty header
        List<HeaderInfo> normalizedSections = new ArrayList<HeaderInfo>(mSections);
        // Sections are compacted in place. The index and header arrays are rebuilt from them below.
        mSections.clear();

        for (int i = 0; i < normalizedSections.size(); i++) {
            // A section is kept if it has swimmers or is the scratched section, so after this only
            // the scratched one can be empty.
            if ("Scratched".equals(normalizedSections.get(i).getTitle()) || normalizedSections.get(i).getSwimmers().size() > 0) {
                mSections.add(normalizedSections.get(i));
            }
        }
        //normalize swimmers
        for (HeaderInfo sectionItem : mSections) {
            // Each placeholder added adds one row to totalItems.
            totalItems += sectionItem.normalizeSwimmers();
        }
        // Both arrays are sized to the kept sections, so they line up with mSections again.
        mSectionIndices = new int[mSections.size()];
        mSectionHeaders = new String[mSections.size()];
        int sectionPosition = 0;
        for (int i = 0; i < mSections.size(); i++) {
            mSectionIndices[i] = sectionPosition;
            mSectionHeaders[i] = mSections.get(i).getTitle();
            sectionPosition += mSections.get(i).getSwimmers().size();
        }
    }

    /**
     * Maps each swimmer's id to the assignment with the same member id; a swimmer without one gets
     * a new assignment named after them and carrying their member id. The assignment's entry time
     * is copied onto the swimmer.
     */
    private void setupSwimmerAssignments(List<Swimmer> swimmers, List<RMEventAssignment> heats) {
        assignments = new HashMap<String, RMEventAssignment>();
        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);
            RMEventAssignment currentSwimmerHeat = getCurrentSwimmerHeat(swimmer, heats);
            if (currentSwimmerHeat == null) {
                currentSwimmerHeat = new RMEventAssignment(swimmer.getFullName());
                currentSwimmerHeat.setMemberId(swimmer.getMemberId());
            }
            swimmer.setEntryTimeValue(currentSwimmerHeat.getEntryTimeValue());
            assignments.put(String.valueOf(swimmer.getId()), currentSwimmerHeat);
        }
    }

    /**
     * Works like the swimmer version but keys by exact team name; a new assignment carries the
     * event number and team id.
     */
    private void setupRelayAssignments(List<RelayTeam> relays, List<RMEventAssignment> heats) {
        assignments = new HashMap<String, RMEventAssignment>();
        for (int i = 0; i < relays.size(); i++) {
            RelayTeam team = relays.get(i);
            RMEventAssignment currentRelayTeamHeat = getCurrentRelayTeamHeat(team, heats);
            if (currentRelayTeamHeat == null) {
                currentRelayTeamHeat = new RMEventAssignment(team.getTeamName());
                currentRelayTeamHeat.setEventNumber(meetEvent.getEventNumber());
                currentRelayTeamHeat.setRelayTeamId(team.getId());
            }
            team.setEntryTime(currentRelayTeamHeat.getEntryTimeValue());
            assignments.put(team.getTeamName(), currentRelayTeamHeat);
        }
    }


    /**
     * Builds a separate RelayTeam with the listed fields, whose members are the team's members
     * ordered as in the assignment's member list. Listed ids with no matching member are skipped,
     * as are members the assignment does not list.
     */
    private RelayTeam setMemberRelayTeam(RelayTeam team, RMEventAssignment heat) {
        RelayTeam teamInfo = new RelayTeam();
        teamInfo.setId(team.getId());
        teamInfo.setBestTime(team.getBestTime());
        teamInfo.setBestTimeString(team.getBestTimeString());
        teamInfo.setEntryTime(team.getEntryTime());
        teamInfo.setEntryTimeString(team.getEntryTimeString());
        teamInfo.setEventNumber(team.getEventNumber());
        teamInfo.setMeetEntryId(team.getMeetEntryId());
        teamInfo.setTeamName(team.getTeamName());

        List<RelayTeamMember> members = new ArrayList<RelayTeamMember>();
        for (RelayTeamAssignment.RelayTeamMemberAssignment item : heat.getListMember()) {
            for (RelayTeamMember member : team.getMembers()) {
                if (member.getId() == item.getId()) {
                    members.add(member);
                    break;
                }
            }
        }
        teamInfo.setMembers(members);
        return teamInfo;
    }

    /**
     * Swimmer objects are keyed by id and relays by team name, matching the two setup methods.
     */
    private RMEventAssignment getSwimmerAssignment(UISwimObject swimmer) {
        if (swimmer.isSwimmerObject()) {
            return assignments.get(String.valueOf(swimmer.getId()));
        } else {
            return assignments.get(swimmer.getTeamName());
        }
    }

    private RMEventAssignment getSwimmerAssignment(int swimmerId) {
        return assignments.get(String.valueOf(swimmerId));
    }

    private RMEventAssignment getRelayAssignment(String teamName) {
        return assignments.get(teamName);
    }
    //endregion GroupByHeatMode

    private UISwimObject getSwimmer(int position) {
        // Subtracts each section's size until the position falls inside one. Example: sizes 3 and
        // 2 with position 4 give 4 - 3 = 1, the second item of the second section.
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo section = mSections.get(i);
            if (position < section.getSwimmers().size()) {
                return section.getSwimmers().get(position);
            }
            position -= section.getSwimmers().size();
        }
        return null;
    }

    private HeaderInfo getHeaderInfo(int position) {
        // Same walk as getSwimmer, returning the section instead of the item.
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo section = mSections.get(i);
            int itemOfSection = section.getSwimmers().size();
            if (position < itemOfSection) {
                return section;
            }
            position -= itemOfSection;
        }
        return null;
    }

    public List<UISwimObject> getSwimmers() {
        // Collects real rows only: placeholder sections are skipped, and items with neither a
        // swimmer nor a team are left out.
        List<UISwimObject> swimmers = new ArrayList<UISwimObject>();
        for (int i = 0; i < this.mSections.size(); i++) {
            HeaderInfo section = this.mSections.get(i);
            if (section.hasSwimmers()) {
                for (int j = 0; j < section.getSwimmers().size(); j++) {
                    if ((section.getSwimmers().get(j).isSwimmerObject() && section.getSwimmers().get(j).getSwimmer() != null) ||
                            (!section.getSwimmers().get(j).isSwimmerObject() && section.getSwimmers().get(j).getRelayTeam() != null)) {
                        swimmers.add(section.getSwimmers().get(j));
                    }
                }


            }
        }

        return swimmers;
    }

    public boolean isGroupCollapsed(int groupId) {
        return collapsedItems.contains(String.valueOf(groupId));
    }

    /**
     * Marks every current section collapsed, replacing the earlier entries.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo item : mSections) {
            collapsedItems.add(String.valueOf(item.getId()));
        }
    }

    public void collapse(long groupId) {
        // Ids are stored as strings, and a duplicate is not added.
        if (!collapsedItems.contains(String.valueOf(groupId))) {
            collapsedItems.add(String.valueOf(groupId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long groupId) {
        collapsedItems.remove(String.valueOf(groupId));
    }

    public RunmeetEventAssignmentsAdapterListener getListener() {
        return listener;
    }

    public void setListener(RunmeetEventAssignmentsAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return this.mSections;
    }

    public List<String> getCollapsedItems() {
        return this.collapsedItems;
    }

    public boolean isSubItemExpanded(int swimmerId) {
        return this.expandedSubItems.contains(String.valueOf(swimmerId));
    }

    public void collapseSubItem(int swimmerId) {
        this.expandedSubItems.remove(String.valueOf(swimmerId));
    }

    public void expandSubItem(int swimmerId) {
        if (!this.expandedSubItems.contains(String.valueOf(swimmerId))) {
            this.expandedSubItems.add(String.valueOf(swimmerId));
        }
    }

    /**
     * Scans the whole map, so the order follows HashMap iteration and is not defined.
     */
    public List<RMEventAssignment> getAssignmentsInHeat(int heat) {
        List<RMEventAssignment> assignmentsInHeat = new ArrayList<RMEventAssignment>();
        for (Map.Entry<String, RMEventAssignment> entry : assignments.entrySet()) {
            RMEventAssignment assignment = entry.getValue();
            if (assignment.getHeat() == heat) {
                assignmentsInHeat.add(assignment);
            }
        }

        return assignmentsInHeat;
    }

    /**
     * Updates the first real row whose id matches, on both its map assignment and its own heat
     * result, which may be separate objects. Id 0 and placeholder sections are ignored.
     */
    public void applyHeatLaneChanged(int swimmerId, int heat, int lane) {
        if (swimmerId == 0) return;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (!headerInfo.hasSwimmers()) continue;

            for (int j = 0; j < headerInfo.getSwimmers().size(); j++) {
                if (!headerInfo.getSwimmers().get(j).isEmptyHeat() &&
                        headerInfo.getSwimmers().get(j).getId() == swimmerId) {
                    getSwimmerAssignment(headerInfo.getSwimmers().get(j)).setHeat(heat);
                    getSwimmerAssignment(headerInfo.getSwimmers().get(j)).setLane(lane);
                    headerInfo.getSwimmers().get(j).getHeatResult().setHeat(heat);
                    headerInfo.getSwimmers().get(j).getHeatResult().setLane(lane);
                    return;
                }
            }
        }
    }

    /**
     * Moves each listed item to the heat. The lane changes only when lane is above 0, so lane 0
     * keeps each item's lane. Items with id 0 or no map entry are skipped.
     */
    public void applyHeatLaneChanged(List<UISwimObject> uiSwimObjects, int heat, int lane) {
        List<String> availableLanes = new ArrayList<String>();
        for (Map.Entry<String, RMEventAssignment> entry : assignments.entrySet()) {
            RMEventAssignment assignment = entry.getValue();
            if (assignment.getHeat() == heat) {
                availableLanes.add(String.valueOf(assignment.getLane()));
            }
        }

        for (UISwimObject item : uiSwimObjects) {
            if (item.getId() == 0 || getSwimmerAssignment(item) == null) continue;
            getSwimmerAssignment(item).setHeat(heat);

            if(lane > 0) {
                getSwimmerAssignment(item).setLane(lane);
            }
        }
    }

    /**
     * Assigns the listed items to a heat and packs them into the lowest free lanes from 1 to 8.
     * Assignments already in that heat on a lane one of the items currently holds are moved to
     * heat 0, lane 0; other occupied lanes stay taken.
     */
    public List<RMEventAssignment> overrideAssignHeat(int heat, List<UISwimObject> headerInfo) {
        List<Integer> swapLanes = new ArrayList<Integer>();
        List<String> availableLanes = new ArrayList<String>();
        for (UISwimObject item : headerInfo) {
            if (item.getHeatResult() != null) {
                swapLanes.add(item.getHeatResult().getLane());
            }
        }

        for (Map.Entry<String, RMEventAssignment> entry : assignments.entrySet()) {
            RMEventAssignment assignment = entry.getValue();
            if (assignment.getHeat() == heat) {
                if(swapLanes.contains(assignment.getLane())) {
                    entry.getValue().setLane(0);
                    entry.getValue().setHeat(0);
                } else {
                    availableLanes.add(String.valueOf(assignment.getLane()));
                }
            }
        }

        // Example: heat 2 has A on lane 1 and B on lane 3, and X (lane 3 of another heat) and Y
        // (lane 5) arrive. B is moved out, X gets lane 2 and Y lane 3. If lanes 1 to 8 are all
        // taken, the loop ends with the lane left at 0.
        for (UISwimObject item : headerInfo) {
            if (item.getId() == 0) continue;
            getSwimmerAssignment(item).setHeat(heat);
            getSwimmerAssignment(item).setLane(0);
            int currentLane = 1;
            do {
                if (availableLanes.contains(String.valueOf(currentLane))) {
                    currentLane++;
                } else {
                    getSwimmerAssignment(item).setLane(currentLane);
                    availableLanes.add(String.valueOf(currentLane));
                    break;
                }
            } while (currentLane <= 8);

        }
        // Returns every assignment, not only the changed ones.
        return getHeatAssignments();
    }

    /**
     * Reads the selected flags set by selectItem. A selected assignment counts when its heat is at
     * most the configured maximum, which includes heat 0.
     */
    public List<RMEventAssignment> getSelectedAssignedHeatAssignments() {
        if (assignments == null) return new ArrayList<RMEventAssignment>();
        List<RMEventAssignment> selectedAssignedAssignments = new ArrayList<RMEventAssignment>();
        for (Map.Entry<String, RMEventAssignment> entry : assignments.entrySet()) {
            if (entry.getValue().isSelected() && entry.getValue().getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats()) {
                selectedAssignedAssignments.add(entry.getValue());
            }
        }
        return selectedAssignedAssignments;
    }

    public List<RMEventAssignment> getHeatAssignments() {
        if (assignments == null) return new ArrayList<RMEventAssignment>();
        List<RMEventAssignment> results = new ArrayList<RMEventAssignment>();
        for (Map.Entry<String, RMEventAssignment> entry : assignments.entrySet()) {
            results.add(entry.getValue());
        }

        return results;
    }

    /**
     * Only heats and lanes inside the configured maxima are checked. Each pair becomes a
     * "heat-H-lane-L" key, and the first key seen twice ends the scan with the duplicate-lane
     * message.
     */
    public String checkDuplicateLaneError() {
        if(assignments == null) return "";
        List<String> validateEntries = new ArrayList<String>();
        for(Map.Entry<String, RMEventAssignment> entry : assignments.entrySet()) {
            RMEventAssignment assignment = entry.getValue();
            if(assignment.getHeat() <= 0 || assignment.getHeat() > CacheDataManager.getSelectOptions().getMaxHeats()
                    || assignment.getLane() <= 0 || assignment.getLane() > CacheDataManager.getSelectOptions().getMaxLanes()) continue;

            String validateItem = String.format("heat-%d-lane-%d", assignment.getHeat(), assignment.getLane());
            if(validateEntries.contains(validateItem)){
                return UIHelper.getResourceString(currentContext, R.string.message_run_meet_duplicate_heat_lane);
            }
            validateEntries.add(validateItem);
        }
        return "";
    }

    /**
     * Each selected item that is not a filler must have a team with at least RELAY_TEAM_SIZE
     * members; an empty selection passes.
     */
    public boolean checkRelayTeamMembers(){
        for (int i = 0; i < getSelectedItems().size(); i ++) {
            UISwimObject swimmer = getSelectedItems().get(i);
            if (!swimmer.isEmptyHeat() && swimmer.getRelayTeam().getMembers().size() < Constants.RELAY_TEAM_SIZE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Expanding first and then collapsing each section leaves collapsedItems holding exactly the
     * current sections.
     */
    public void setCollapse(boolean collapse) {
        isCollapse = collapse;

        expandAll();
        if (isCollapse) {
            for (HeaderInfo header : mSections) {
                collapse(header.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Dropping the map makes the next group call rebuild it from fresh data. totalItems and the
     * section arrays are left as they were.
     */
    public void resetData() {
        this.mSections = new ArrayList<HeaderInfo>();
        this.collapsedItems = new ArrayList<String>();
        this.expandedSubItems = new ArrayList<String>();
        this.selectedItems = new ArrayList<UISwimObject>();
        this.headerSelectedItems = new ArrayList<String>();
        this.assignments = null;
    }

    public boolean isSelected(UISwimObject swimmer) {
        return this.selectedItems.contains(swimmer);
    }

    /**
     * Clears the selected flag on each item's heat result and on its map assignment before
     * emptying both selection lists.
     */
    public void deselectAll() {
        for (UISwimObject selectedItem : selectedItems) {
            if (selectedItem.getHeatResult() != null) {
                selectedItem.getHeatResult().setSelected(false);
            }
            if (assignments.get(this.getAssignmentMapKey(selectedItem)) != null) {
                assignments.get(this.getAssignmentMapKey(selectedItem)).setSelected(false);
            }
        }
        this.selectedItems.clear();
        this.headerSelectedItems.clear();
    }

    public void deselectItem(UISwimObject swimmer) {
        if (swimmer.getHeatResult() != null) {
            swimmer.getHeatResult().setSelected(false);
        }
        if (assignments.get(this.getAssignmentMapKey(swimmer)) != null) {
            assignments.get(this.getAssignmentMapKey(swimmer)).setSelected(false);
        }

        this.selectedItems.remove(swimmer);
    }

    /**
     * Uses the same keys as the setup methods: swimmer id as a string, or team name.
     */
    private String getAssignmentMapKey(UISwimObject swimmer) {
        if (swimmer.getSwimmer() != null) return String.valueOf(swimmer.getSwimmer().getId());
        if (swimmer.getRelayTeam() != null) return swimmer.getRelayTeam().getTeamName();
        return "";
    }

    /**
     * A duplicate is ignored. The flag is set on both the heat result and the map assignment, so
     * getSelectedAssignedHeatAssignments sees it.
     */
    public void selectItem(UISwimObject swimmer) {
        if (!this.selectedItems.contains(swimmer)) {
            if (swimmer.getHeatResult() != null) {
                swimmer.getHeatResult().setSelected(true);
            }
            if (assignments.get(this.getAssignmentMapKey(swimmer)) != null) {
                assignments.get(this.getAssignmentMapKey(swimmer)).setSelected(true);
            }
            this.selectedItems.add(swimmer);
        }
    }

    /**
     * Sets the flag only on the first matching row's heat result; selectedItems is left unchanged.
     */
    public void selectItem(Swimmer swimmer) {
        for (int i = 0; i < mSections.size(); i ++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (!headerInfo.hasSwimmers()) continue;

            for (int j = 0; j < headerInfo.getSwimmers().size(); j++) {
                if (headerInfo.getSwimmers().get(j).getId() == swimmer.getId()) {
                    headerInfo.getSwimmers().get(j).getHeatResult().setSelected(true);
                    return;
                }
            }
        }
    }

    /**
     * Clears the flag only on the first matching row's heat result; selectedItems is left
     * unchanged.
     */
    public void deselectItem(Swimmer swimmer) {
        for (int i = 0; i < mSections.size(); i ++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (!headerInfo.hasSwimmers()) continue;

            for (int j = 0; j < headerInfo.getSwimmers().size(); j++) {
                if (headerInfo.getSwimmers().get(j).getId() == swimmer.getId()) {
                    headerInfo.getSwimmers().get(j).getHeatResult().setSelected(false);
                    return;
                }
            }
        }
    }

    public List<String> getSelectedHeaders() {
        return this.headerSelectedItems;
    }

    /**
     * Each entry must parse as an int, or NumberFormatException is thrown.
     */
    public void setSelectedHeaders(List<String> selectedItems) {
        for (String item : selectedItems) {
            selectHeader(Integer.parseInt(item));
        }
    }

    public boolean isHeaderSelected(int headerId) {
        return this.headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectAllHeaders() {
        this.headerSelectedItems.clear();
    }

    public void deselectHeader(int headerId) {
        this.headerSelectedItems.remove(String.valueOf(headerId));
    }

    public void selectHeader(int headerId) {
        if (!this.headerSelectedItems.contains(String.valueOf(headerId))) {
            this.headerSelectedItems.add(String.valueOf(headerId));
        }
    }

    /**
     * One entry per selected item in selection order; an item without a heat result adds null.
     */
    public List<RMEventAssignment> getSelectedAssignments() {
        List<RMEventAssignment> results = new ArrayList<RMEventAssignment>();
        for (UISwimObject item : selectedItems) {
            results.add(item.getHeatResult());
        }

        return results;
    }

    public List<UISwimObject> getSelectedItems() {
        return this.selectedItems;
    }

    public void setSelectedItems(List<UISwimObject> items) {
        for (UISwimObject item : items) {
            selectItem(item);
        }
    }

    /**
     * True for an empty selection, and whenever no selected item has a heat above 0.
     */
    public boolean isAllSelectionUnAssigned() {
        for (UISwimObject item : selectedItems) {
            if (item.getHeatResult() != null && item.getHeatResult().getHeat() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every section with real rows gets its header checked even when allHeats is null or false.
     * Items are selected only when allHeats is true, and then only those with no heat result or a
     * heat of 0 or more, so negative heats are left out.
     */
    public void checkAll(Boolean allHeats) {
        deselectAll();
        for (HeaderInfo headerInfo : mSections) {
            if (!headerInfo.hasSwimmers()) continue;
            selectHeader(headerInfo.getId());
            for (UISwimObject item : headerInfo.getSwimmers()) {
                if (allHeats != null && allHeats
                        && (item.getHeatResult() == null || item.getHeatResult().getHeat() >= 0)) {
                    selectItem(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * True when any real row has a heat of 0 or more.
     */
    public boolean hasAvailableSwimmersForRace() {
        for (HeaderInfo headerInfo : mSections) {
            if (!headerInfo.hasSwimmers()) continue;
            for (UISwimObject swimmer : headerInfo.getSwimmers()) {
                if (swimmer.getHeatResult() != null && swimmer.getHeatResult().getHeat() >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    /**
     * Comes from the cached select options, not from the sections.
     */
    public int getTotalHeat(){
        return CacheDataManager.getSelectOptions().getMaxHeats();
    }

    /**
     * Callbacks for row clicks, checkbox changes, race deletion and heat/lane taps. The adapter
     * calls them without a null check, so a listener must be set before the user can interact with
     * the list.
     */
    public interface RunmeetEventAssignmentsAdapterListener {
        void onSwimmerItemClicked(UISwimObject uiswimObject, List<UISwimObject> swimmers, RMEventAssignment heatResult, List<RMEventAssignment> heatAssignments);

        void onSwimmerCheckedChanged(UISwimObject uiswimObject, boolean isChecked);

        void onDeleteTimeRace(UISwimObject uiswimObject, RaceResult splitRaceResult);

        void onHeatLaneTextClicked(int swimmerId, int heat, int lane);
    }
}
