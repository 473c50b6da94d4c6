/*
 * Drives a sticky-header list of one swimmer's meet entries, with day-of-week headers, one row per
 * session, and one inflated sub-view per event inside each row. groupMeetsByDate is the entry
 * point: it sorts the events, builds the headers with initSectionsByDate, puts each event into its
 * header and session row, records where each section starts, and computes the row count that
 * getCount, getView and getHeaderView depend on. Edits to bonus, exhibition, approval status and
 * entry time are held in EventProperty objects keyed by event number and flagged as changed, and
 * applyAllChanges copies flagged values back onto the events. Selection, header selection and
 * collapse state live in lists that the view-binding code reads on every bind, and user actions
 * are passed to the registered listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants.EVENT_OF_SWIMMER_STATUS;
import com.elrafen.ondeck.entities.Constants.EVENT_SWIMMER_STATUS;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SwimmerEntryVerticalBars;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows are ItemInfo objects (one per session label) and headers are HeaderInfo objects (one per
 * day title), flattened in section order. The same mSections list feeds the sticky headers, the
 * SectionIndexer arrays and the row lookups, so all of them stay consistent only while
 * groupMeetsByDate is the code that rebuilds them.
 */
public class MeetEntriesSwimmerSchedulerAdapter extends BaseAdapter implements StickyListHeadersAdapter,
                                                                               SectionIndexer {
    /**
     * Written by setCollapse; the collapse state the views read is kept in collapsedItems.
     */
    protected boolean                                              isCollapse;
    /**
     * Copy of the sorted list passed to groupMeetsByDate; applyTimeAdjustChanges searches it with
     * equals.
     */
    protected List<SwimmerEvent>                                   events;
    /**
     * Used by ItemInfo.getApprovedEventsCount to look up relay counts for a day and session.
     */
    protected Swimmer                                              swimmer;
    /**
     * Header ids from HeaderInfo.getId stored as strings; a header counts as collapsed when its id
     * string is present.
     */
    protected List<String>                                         collapsedItems;
    /**
     * Membership is tested with contains and remove, so it relies on SwimmerEvent.equals.
     */
    protected List<SwimmerEvent>                                   selectedItems;
    /**
     * Header ids stored as strings, in the same form as collapsedItems.
     */
    protected List<String>                                         headerSelectedItems;
    /**
     * When true, events that have qualification times show the times panel inline with a white
     * background, and the toggle button is hidden.
     */
    protected boolean                                              isDisplayingQTimes;
    /**
     * On tablets, picks the expanded row and item layouts and shows the best time and qualified
     * columns.
     */
    protected boolean                                              isWideOpened;
    /**
     * Only makes the header count area visible when true; the binding code never hides it.
     */
    protected boolean                                              displaySwimmerCount;
    private final Context currentContext;
    private LayoutInflater                                         mInflater;
    /**
     * One HeaderInfo per distinct day title, in the order the titles first appear in the sorted
     * events.
     */
    private List<HeaderInfo>                                       mSections;
    /**
     * Flattened row position at which each section starts, filled by groupMeetsByDate.
     */
    private int[]                                                  mSectionIndices;
    private String[]                                               mSectionHeaders;
    /**
     * Number of flattened rows across all headers, including placeholder rows added by
     * normalizeMeetSwimmers.
     */
    private int                                                    totalMeetResults;
    /**
     * Null after resetData until the next groupMeetsByDate; getEventProperty and createMeetItem
     * need it populated.
     */
    private List<EventProperty>                                    eventProperties;
    /**
     * Only COMMITED enables the edit buttons, the scroll hint and status-based text colors.
     */
    private EVENT_SWIMMER_STATUS                                   filterStatus;
    private MeetEntriesSwimmerSchedulerAdapterListener             listener;
    private MEMeet                                                 meet;

    /**
     * resetData sets up empty collections, so the list has no sections until groupMeetsByDate is
     * called.
     */
    public MeetEntriesSwimmerSchedulerAdapter(Context context, MEMeet meet) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        this.meet = meet;
        resetData();
    }

    @Override
    public int getCount() {
        return totalMeetResults;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no single backing object; row data is found by position through getMeetSwimmer
        // and getHeaderInfo.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo meetSwimmer = getMeetSwimmer(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        View row = null;
        ViewHolder holder = null;
        // The layout is chosen only when a new row is inflated, so a recycled convertView keeps
        // whichever layout it was first created with.
        if (convertView == null) {
            holder = new ViewHolder();
            if (UIHelper.isRunningOnTablet(currentContext) && isWideOpened) {
                row = mInflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_expand_item, parent, false);
            } else {
                row = mInflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_item, parent, false);
            }
            holder.ltContent = (LinearLayout) row.findViewById(R.id.ltContent);
            holder.bottomLine = row.findViewById(R.id.bottomLine);
            holder.icnArrow = row.findViewById(R.id.icnArrow);
            holder.entryBars = (SwimmerEntryVerticalBars) row.findViewById(R.id.entryBars);
            holder.txtHeaderTitle = (TextView) row.findViewById(R.id.txtHeaderTitle);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }

        // Null only when position is past the last row of the last header, in which case the
        // recycled view is returned unchanged.
        if (meetSwimmer != null) {
            holder.ltContent.removeAllViews();
            // The last event in the row is flagged so createMeetItem hides its bottom separator.
            for (int i = 0; i < meetSwimmer.getSwimmerEvents().size(); i++) {
                holder.ltContent.addView(createMeetItem(headerInfo, meetSwimmer.getSwimmerEvents().get(i),
                                                        (i == meetSwimmer.getSwimmerEvents().size() - 1)));
            }

            // The row's bottom line appears only on the last session row of its header; isLastItem
            // compares titles, not object identity.
            int showBottomLine = headerInfo.isLastItem(meetSwimmer) ? View.VISIBLE : View.GONE;
            holder.bottomLine.setVisibility(showBottomLine);

            holder.txtHeaderTitle.setText(meetSwimmer.getTitle());

            // The first event decides which day and session the entry bars describe; with no
            // events both stay 0.
            int session = 0;
            int day = 0;
            if (meetSwimmer.getSwimmerEvents().size() > 0) {
                session = meetSwimmer.getSwimmerEvents().get(0).getSession();
                day = meetSwimmer.getSwimmerEvents().get(0).getDay();
            }
            int ownEventsCount = meetSwimmer.getApprovedEventsCount(true);
            int relayEventsCount = meetSwimmer.getApprovedEventsCount(false);
            // Values are own, relay and their sum; for example 2 own and 1 relay approved events
            // give {2, 1, 3}.
            final int values[] = new int[] {ownEventsCount, relayEventsCount, ownEventsCount + relayEventsCount};
            final int maxValues[] = MeetDataManager.getMaxAllottedValuesForSwimmer(meet.getId(), day, session);
            final View bar = holder.entryBars;
            // The click handler captures the arrays built during this bind, so a click reports the
            // counts as they were when the row was last drawn.
            holder.entryBars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onMaxAllottedEntryBarClicked(bar, values, maxValues);
                        }
                    });
                }
            });
            holder.entryBars.setBarValues(values, maxValues);
            // The arrow shows only on the first session row of a header that has rows and is not
            // collapsed.
            holder.icnArrow.setVisibility(View.GONE);
            long headerId = getHeaderId(position);
            if (headerInfo.hasItems()) {
                if (!collapsedItems.contains(String.valueOf(headerId)) && headerInfo.isFirstItem(meetSwimmer)) {
                    holder.icnArrow.setVisibility(View.VISIBLE);
                }
            }
        }

        return row;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        View row = null;
        HeaderViewHolder holder = null;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            row = mInflater.inflate(R.layout.meet_entries_swimmer_scheduler_group_item, parent, false);
            holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) row.findViewById(R.id.txtCount);
            holder.ltCount = (View) row.findViewById(R.id.ltCount);
            holder.seperator = (View) row.findViewById(R.id.seperator);
            holder.chkSelect = (CheckBox) row.findViewById(R.id.chkSelect);
            row.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
            row = convertView;
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // Headers without real rows show "0" and hide the select checkbox.
            if (headerInfo.hasItems()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getEventsCount()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0"); //no events
                holder.chkSelect.setVisibility(View.GONE);
            }
            // The separator stays visible for collapsed headers and for headers without rows; it
            // is hidden only for expanded headers with rows.
            holder.seperator.setVisibility(View.VISIBLE);
            long headerId = getHeaderId(position);
            if (headerInfo.hasItems()) {
                if (!collapsedItems.contains(String.valueOf(headerId))) {
                    holder.seperator.setVisibility(View.GONE);
                }
            }

            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            holder.chkSelect.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggling the header selects or deselects every event in every row under it,
                    // then redraws before notifying the listener.
                    boolean isSelected = !isHeaderSelected(headerInfo.getId());
                    if (isSelected) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }
                    for (ItemInfo item : headerInfo.getItems()) {
                        for (SwimmerEvent swimmerEvent : item.getSwimmerEvents()) {
                            if (isSelected) {
                                selectItem(swimmerEvent);
                            } else {
                                deselectItem(swimmerEvent);
                            }
                        }
                    }
                    notifyDataSetChanged();
                    getListener().onSwimmerCheckedChanged(headerInfo.getItems().get(0).getSwimmerEvents().get(0), isSelected);
                }
            });
        }

        if (displaySwimmerCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }

        return row;
    }

    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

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
     * Only triggers a redraw; the grouped data, selection and edits are left as they are.
     */
    public void clear() {
        notifyDataSetChanged();

    }

    public void restore() {
        notifyDataSetChanged();
    }

    private View createMeetItem(final HeaderInfo headerInfo,
                                final SwimmerEvent swimmerEvent, boolean isLastItem) {
        final EventProperty property = getEventProperty(swimmerEvent.getEventNumber());
        int layout = R.layout.meet_entries_swimmer_scheduler_sub_meet_item;
        if (UIHelper.isRunningOnTablet(currentContext) && isWideOpened) {
            layout = R.layout.meet_entries_swimmer_scheduler_sub_meet_expand_item;
        }

        // Inflated with no parent, so each call returns a new, detached view tree.
        View itemView = View.inflate(currentContext, layout, null);
        TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
        View ltQualifyTimes = itemView.findViewById(R.id.ltQualifyTimes);
        View lblQualifyTimes = itemView.findViewById(R.id.lblQualifyTimes);
        View ltEntryTime = itemView.findViewById(R.id.ltEntryTime);
        TextView txtNumber = (TextView) itemView.findViewById(R.id.txtNumber);
        TextView txtAgeGroup = (TextView) itemView.findViewById(R.id.txtAgeGroup);
        TextView txtEntryTime = (TextView) itemView.findViewById(R.id.txtEntryTime);
        TextView txtBestTime = (TextView) itemView.findViewById(R.id.txtBestTime);
        TextView txtHanded = (TextView) itemView.findViewById(R.id.txtHanded);
        TextView txtGender = (TextView) itemView.findViewById(R.id.txtGender);
        View icnSwimup = (View) itemView.findViewById(R.id.icnSwimup);
        final View icnBonus = itemView.findViewById(R.id.icnBonus);
        final View icnExhibition = itemView.findViewById(R.id.icnExhibition);
        final View icnStatus = itemView.findViewById(R.id.icnStatus);
        final View icnQualified = itemView.findViewById(R.id.icnQualified);
        View btnBonus = itemView.findViewById(R.id.btnBonus);
        View btnStatus = itemView.findViewById(R.id.btnStatus);
        View btnExhibition = itemView.findViewById(R.id.btnExhibition);
        View btnQualified = itemView.findViewById(R.id.btnQualified);
        final View bottomLine = itemView.findViewById(R.id.bottomLine);
        CheckBox chkSelect = (CheckBox) itemView.findViewById(R.id.chkSelect);
        LinearLayout llMain = (LinearLayout) itemView.findViewById(R.id.llMain);

        // Width is the screen width minus 18dp; if dpToPixel(18) returns 54 pixels, a 1080-pixel
        // screen gives 1026.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) llMain.getLayoutParams();
        layoutparams.width = UIHelper.getScreenWidth(currentContext) - (int) UIHelper.dpToPixel(18);
        llMain.setLayoutParams(layoutparams);

        // These calls set the base colors; the entry and best time colors are replaced further
        // down by the qualification check.
        applyTextViewColorByEventStatus(txtName, swimmerEvent);
        applyTextViewColorByEventStatus(txtNumber, swimmerEvent);
        applyTextViewColorByEventStatus(txtAgeGroup, swimmerEvent);
        applyTextViewColorByEventStatus(txtBestTime, swimmerEvent);
        applyTextViewColorByEventStatus(txtEntryTime, swimmerEvent);
        applyTextViewColorByEventStatus(txtGender, swimmerEvent);

        // Shows the distance with the full stroke name on tablets and the short stroke name on
        // handsets.
        txtName.setText(String.format("%d %s", swimmerEvent.getDistance(),
                        UIHelper.isRunningOnTablet(currentContext) ? swimmerEvent.getStroke() :
                        swimmerEvent.getShortStrokeName()));
        txtAgeGroup.setText(swimmerEvent.getAgeGroup());
        chkSelect.setChecked(isSelected(swimmerEvent));
        chkSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting an event also clears its header's selection, but selecting every
                // event again does not re-select the header.
                boolean isSelected = !isSelected(swimmerEvent);
                if (isSelected) {
                    selectItem(swimmerEvent);
                } else {
                    deselectItem(swimmerEvent);
                    deselectHeader(headerInfo.getId());
                }
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onSwimmerCheckedChanged(swimmerEvent, isSelected);
                }
            }
        });
        txtGender.setText(swimmerEvent.getGender());
        txtNumber.setText("#" + swimmerEvent.getEventNumber());
        // The handed badge needs both a positive entry time and the handed flag, which
        // setEntryTime sets.
        txtHanded.setVisibility(View.INVISIBLE);
        if (property.getEntryTime() > 0 && property.isHanded()) {
            txtHanded.setVisibility(View.VISIBLE);
        }

        int greenColor;

        // The "met" color is green only for approved events under the COMMITED filter; otherwise
        // met times are drawn in black.
        if (filterStatus == EVENT_SWIMMER_STATUS.COMMITED && swimmerEvent.isApproved()) {
            greenColor = R.color.primary_green;
        } else {
            greenColor = R.color.primary_black;
        }
        int redColor = R.color.dark_red_text;
        boolean hasQualificationTimes = swimmerEvent.hasQualificationTimes();
        // The entry time comes from the pending property, so an adjusted time is checked against
        // the qualification times right away.
        int entryTimeInted = property.getEntryTime();
        int bestTimeInted = Utils.parseTimeStringToIntegerValue(swimmerEvent.getBestTime());

        // Zero or negative entry times show as "NT"; otherwise the property's formatted time is
        // passed through stringRemovedFirstZero.
        txtEntryTime.setText(entryTimeInted <= 0 ? "NT" : UIHelper
                             .stringRemovedFirstZero(property.getEntryTimeString()));

        if (!TextUtils.isEmpty(swimmerEvent.getBestTime())) {
            txtBestTime.setText(swimmerEvent.getBestTime());
        } else {
            txtBestTime.setText("NT");
        }

        // With qualification times, a time is red when it is missing (0 or less) or fails
        // isEntryTimeQualificationMet, and uses greenColor when it meets it; without them both
        // times use greenColor.
        if (hasQualificationTimes) {

            //EntryTime
            if (entryTimeInted <= 0 || !swimmerEvent.isEntryTimeQualificationMet(entryTimeInted)) {
                txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, redColor));
            } else {
                txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, greenColor));
            }

            //BestTime
            if (bestTimeInted <= 0 || !swimmerEvent.isEntryTimeQualificationMet(bestTimeInted)) {
                txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, redColor));
            } else {
                txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, greenColor));
            }
        } else {
            txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, greenColor));
            txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, greenColor));
        }

        // Only ever made visible here; otherwise the layout's default applies, and the age group
        // preference below can hide it.
        if (swimmerEvent.isSwimUp()) {
            icnSwimup.setVisibility(View.VISIBLE);
        }
        // Blue icons mark the pending bonus and exhibition flags; the status icon maps APPROVED
        // and UNAPPROVED to their own icons and every other status to the "none" icon.
        Drawable drawableBonus = UIHelper.getDrawable(currentContext, property.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus);
        UIHelper.setImageBackground(icnBonus, drawableBonus);
        Drawable drawableExhibition = UIHelper.getDrawable(currentContext, property.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition);
        UIHelper.setImageBackground(icnExhibition, drawableExhibition);
        Drawable drawableStatus = UIHelper.getDrawable(currentContext, property.getStatus() == EVENT_OF_SWIMMER_STATUS.APPROVED ?
                                                       R.drawable.icon_status_approved : (property.getStatus() == EVENT_OF_SWIMMER_STATUS.UNAPPROVED ?
                                                                                          R.drawable.icon_status_unapproved : R.drawable.icon_status_none));
        UIHelper.setImageBackground(icnStatus, drawableStatus);
        // Fills the per-course qualification texts, and uses the blue icon to show that times
        // exist.
        if (swimmerEvent.hasQualificationTimes()) {
            Drawable drawableQualified = UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime_blue);
            UIHelper.setImageBackground(icnQualified, drawableQualified);
            TextView txtLCM = (TextView) itemView.findViewById(R.id.txtLCM);
            TextView txtSCM = (TextView) itemView.findViewById(R.id.txtSCM);
            TextView txtSCY = (TextView) itemView.findViewById(R.id.txtSCY);

            View sepLCM = itemView.findViewById(R.id.sepLCM);
            View sepSCM = itemView.findViewById(R.id.sepSCM);

            sepLCM.setVisibility(View.GONE);
            // The LCM separator shows when LCM is set and at least one of SCM or SCY is set; the
            // SCM separator needs both SCM and SCY, so with only LCM and SCY set only the first
            // separator appears.
            if (!TextUtils.isEmpty(swimmerEvent.getQualTimeLCM())) {
                if (!TextUtils.isEmpty(swimmerEvent.getQualTimeSCM()) || !TextUtils.isEmpty(swimmerEvent.getQualTimesSCY())) {
                    sepLCM.setVisibility(View.VISIBLE);
                }
            }
            txtLCM.setText(swimmerEvent.getQualTimeLCM());
            sepSCM.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(swimmerEvent.getQualTimeSCM()) && !TextUtils.isEmpty(swimmerEvent.getQualTimesSCY())) {
                sepSCM.setVisibility(View.VISIBLE);
            }
            txtSCM.setText(swimmerEvent.getQualTimeSCM());
            txtSCY.setText(swimmerEvent.getQualTimesSCY());
        } else {
            Drawable drawable = UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime);
            UIHelper.setImageBackground(icnQualified, drawable);
        }

        // Each tap moves the pending status to the next constant by index; getValue() is used as
        // an index into values().
        btnStatus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventProperty property = getEventProperty(swimmerEvent.getEventNumber());
                if (property != null) {
                    // With four constants, value 1 gives index 2 and keeps it, while value 2 gives
                    // 3, which is not below length - 1, so the status wraps to index 0.
                    int pos = property.getStatus().getValue() + 1;
                    if (pos >= EVENT_OF_SWIMMER_STATUS.values().length - 1) {
                        pos = 0;
                    }
                    property.setStatus(EVENT_OF_SWIMMER_STATUS.values()[pos]);
                    property.setHasChanged(true);

                    Drawable drawable = UIHelper.getDrawable(currentContext, property.getStatus() == EVENT_OF_SWIMMER_STATUS.APPROVED ?
                                                             R.drawable.icon_status_approved : (property.getStatus() == EVENT_OF_SWIMMER_STATUS.UNAPPROVED ?
                                                                                                R.drawable.icon_status_unapproved : R.drawable.icon_status_none));
                    UIHelper.setImageBackground(icnStatus, drawable);

                    // The status is also written to the event itself, so the approved counts and
                    // the entry bars see it before applyAllChanges; the listener is asked to
                    // refresh data.
                    swimmerEvent.setApprovalStatus(EVENT_OF_SWIMMER_STATUS.values()[pos]);
                    getListener().onDataOptionsChanged(swimmerEvent, true);
                }
            }
        });
        // Only the pending property changes here; the event keeps its old bonus flag until
        // applyAllChanges, and the listener is told not to refresh data.
        btnBonus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventProperty property = getEventProperty(swimmerEvent.getEventNumber());
                if (property != null) {
                    property.setHasChanged(true);
                    property.setBonus(!property.isBonus());

                    Drawable drawable = UIHelper.getDrawable(currentContext, property.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus);
                    UIHelper.setImageBackground(icnBonus, drawable);
                    getListener().onDataOptionsChanged(swimmerEvent, false);
                }
            }
        });

        btnExhibition.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventProperty property = getEventProperty(swimmerEvent.getEventNumber());
                if (property != null) {
                    property.setHasChanged(true);
                    property.setExhibition(!property.isExhibition());

                    Drawable drawable = UIHelper.getDrawable(currentContext, property.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition);
                    UIHelper.setImageBackground(icnExhibition, drawable);
                    getListener().onDataOptionsChanged(swimmerEvent, false);
                }
            }
        });

        // Toggles the inline qualification panel and swaps icon and button backgrounds to match;
        // on tablets that are not wide opened, taps are ignored.
        View.OnClickListener showQualifyTimesListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (swimmerEvent.hasQualificationTimes()) {
                    if (UIHelper.isRunningOnTablet(currentContext) && !isWideOpened) {
                        return;
                    }
                    if (ltQualifyTimes.getVisibility() == View.GONE) {
                        UIHelper.makeViewVisible(ltQualifyTimes);
                        Drawable drawable = UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime_red);
                        UIHelper.setImageBackground(icnQualified, drawable);
                        Drawable controlDrawable = UIHelper.getDrawable(currentContext, R.drawable.bg_btn_qualification_selected);
                        UIHelper.setImageBackground(btnQualified, controlDrawable);
                        bottomLine.setVisibility(View.GONE);
                    } else {
                        UIHelper.makeViewInvisible(ltQualifyTimes, View.GONE);
                        Drawable drawable = UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime_blue);
                        UIHelper.setImageBackground(icnQualified, drawable);
                        Drawable controlDrawable = UIHelper.getDrawable(currentContext, R.drawable.bg_btn_qualification_unselected);
                        UIHelper.setImageBackground(btnQualified, controlDrawable);
                        // Closing the panel restores the separator, except on the last event,
                        // which never shows one.
                        if (!isLastItem) {
                            bottomLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        btnQualified.setOnClickListener(showQualifyTimesListener);

        ltEntryTime.setVisibility(View.VISIBLE);

        if (UIHelper.isRunningOnTablet(currentContext) && !isWideOpened) {
            ltEntryTime.setVisibility(View.GONE);
        }

        // Inline mode hides the toggle and label and keeps the panel open; otherwise the panel
        // starts closed with a gray background and the toggle shows.
        if (isDisplayingQTimes && swimmerEvent.hasQualificationTimes()) {
            btnQualified.setVisibility(View.GONE);
            lblQualifyTimes.setVisibility(View.GONE);
            ltQualifyTimes.setVisibility(View.VISIBLE);
            ltQualifyTimes.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
        } else {
            ltQualifyTimes.setVisibility(View.GONE);
            btnQualified.setVisibility(View.VISIBLE);
            lblQualifyTimes.setVisibility(View.VISIBLE);
            ltQualifyTimes.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
        }
        // The listener receives the pending entry time held in the property, not the event's
        // stored value.
        ltEntryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        getListener().onTimeAdjustClicked(swimmerEvent, property.getEntryTime());
                    }
                });
            }
        });

        bottomLine.setVisibility(isLastItem ? View.GONE : View.VISIBLE);

        // Column preferences are read again for every event view, and each defaults to shown when
        // unset.
        boolean displaySeedTime = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_SEED_TIME_COLUMN", true);
        if (displaySeedTime) {
            ltEntryTime.setVisibility(View.VISIBLE);
        } else {
            ltEntryTime.setVisibility(View.GONE);
            txtHanded.setVisibility(View.GONE);

        }

        boolean displayAgeGroup = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true);
        if (displayAgeGroup) {
            txtAgeGroup.setVisibility(View.VISIBLE);
        } else {
            txtAgeGroup.setVisibility(View.GONE);
            icnSwimup.setVisibility(View.GONE);
        }

        boolean displayGender = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN", true);
        txtGender.setVisibility(displayGender ? View.VISIBLE : View.INVISIBLE);

        boolean displayEventNumber = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN", true);
        txtNumber.setVisibility(displayEventNumber ? View.VISIBLE : View.INVISIBLE);

        boolean displayAgeGroupColumn = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true);
        txtAgeGroup.setVisibility(displayAgeGroupColumn ? View.VISIBLE : View.INVISIBLE);

        boolean displayBestTimeColumn = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", true);
        txtBestTime.setVisibility(displayBestTimeColumn ? View.VISIBLE : View.INVISIBLE);

        boolean displayEntryTimeColumn = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN", true);
        // This write comes after the earlier ltEntryTime writes in this method, so the entry time
        // column preference decides that column's visibility from here on.
        ltEntryTime.setVisibility(displayEntryTimeColumn ? View.VISIBLE : View.INVISIBLE);

        boolean displayBonusColumn = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN", true);
        btnBonus.setVisibility(displayBonusColumn ? View.VISIBLE : View.INVISIBLE);

        boolean displayExhibitionColumn = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN", true);
        btnExhibition.setVisibility(displayExhibitionColumn ? View.VISIBLE : View.GONE);

        boolean displayApprovalStatusColumn = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN", true);
        btnStatus.setVisibility(displayApprovalStatusColumn ? View.VISIBLE : View.INVISIBLE);

        // Outside the COMMITED filter all four edit buttons are hidden, whatever their column
        // preferences say.
        if (filterStatus != EVENT_SWIMMER_STATUS.COMMITED) {
            btnBonus.setVisibility(View.GONE);
            btnExhibition.setVisibility(View.GONE);
            btnQualified.setVisibility(View.GONE);
            btnStatus.setVisibility(View.GONE);
        }

        // The platform builder runs last, so the visibility it sets overrides the preference-based
        // settings above.
        if (UIHelper.isRunningOnTablet(currentContext)) {
            buildTabletUI(itemView, swimmerEvent);
        } else {
            buildHandsetUI(itemView, swimmerEvent);
        }

        return itemView;
    }

    /**
     * On tablets the best time and qualified columns depend only on isWideOpened, and tapping the
     * content area selects the event and redraws the list.
     */
    private void buildTabletUI(View itemView, final SwimmerEvent swimmerEvent) {
        boolean displayBestTimeColumn = isWideOpened;
        itemView.findViewById(R.id.txtBestTime).setVisibility(displayBestTimeColumn ? View.VISIBLE : View.GONE);

        boolean displayQualifiedColumn = isWideOpened;
        itemView.findViewById(R.id.btnQualified).setVisibility(displayQualifiedColumn ? View.VISIBLE : View.GONE);

        itemView.findViewById(R.id.ltContent).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getListener().onSwimmerMeetSelected(swimmerEvent);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * On handsets the best time column starts hidden and appears only once the row is scrolled
     * away from its start, and the "more" icon scrolls to the far right.
     */
    private void buildHandsetUI(View itemView, final SwimmerEvent swimmerEvent) {
        final View icnMore = itemView.findViewById(R.id.icnMore);
        final View ltBestTime = (View) itemView.findViewById(R.id.txtBestTime);
        ltBestTime.setVisibility(View.GONE);

        final ODHorizontalScrollView scrollView = (ODHorizontalScrollView) itemView.findViewById(R.id.scrollView);
        icnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is repeated after 100 ms on a new Handler, so a layout pass that
                // finishes after the first call still ends at the right edge.
                scrollView.fullScroll(View.FOCUS_RIGHT);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100);

                icnMore.setVisibility(View.GONE);
            }
        });

        // Outside COMMITED the edit buttons are hidden, so the "more" hint starts hidden; the
        // scroll listener can show it again.
        if (filterStatus != EVENT_SWIMMER_STATUS.COMMITED) {
            icnMore.setVisibility(View.GONE);
        }

        scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Keeps the "more" icon in step with the scroll position: hidden at the right end,
                // shown anywhere else.
                if (scrollView.isScrolledToEnd()) {
                    icnMore.setVisibility(View.GONE);
                } else {
                    icnMore.setVisibility(View.VISIBLE);
                }
                // Best time shows only when its preference is on and the row is not at its
                // starting scroll position.
                boolean displayBestTimeColumn = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", true);
                displayBestTimeColumn = displayBestTimeColumn && !scrollView.isScrolledToStart();
                ltBestTime.setVisibility(displayBestTimeColumn ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onSingleTapUp() {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        getListener().onSwimmerMeetSelected(swimmerEvent);
                    }
                });
            }
        });
    }

    /**
     * Under COMMITED the color order is approved green, then requested blue, then black for
     * opted-in events when the meet is committed by event, then gray; any other filter uses gray.
     */
    private void applyTextViewColorByEventStatus(TextView textView, SwimmerEvent swimmerEvent) {
        if (filterStatus == EVENT_SWIMMER_STATUS.COMMITED) {
            textView.setTextColor(UIHelper.getResourceColor(currentContext, swimmerEvent.isApproved() ? R.color.primary_green :
                                                            (swimmerEvent.isRequested() ? R.color.primary_blue : (swimmerEvent.isOptedIn() && meet.isCommittedByEvent() ? R.color.primary_black : R.color.gray))));
        } else {
            textView.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
        }
    }

    /**
     * getDayOfWeek is treated as 1-based, so value 1 reads the first entry of the days_of_week
     * array; values outside 1 to the array length would index out of bounds.
     */
    private String getAllEntriesHeaderString(SwimmerEvent swimmerEvent, Date meetStartDate) {
        Resources res = currentContext.getResources();
        return res.getStringArray(R.array.days_of_week)[swimmerEvent.getDayOfWeek() - 1];
    }

    /**
     * Session rows are labeled by session number, so events from the same day and session share
     * one row.
     */
    private String getAllEntriesSubItemString(SwimmerEvent swimmerEvent, Date meetStartDate) {
        return "SESSION " + swimmerEvent.getSession();
    }

    /**
     * Combines session number and day name for a header label.
     */
    private String getSessionsHeaderString(SwimmerEvent swimmerEvent, Date meetStartDate) {
        Resources res = currentContext.getResources();

        return "SESSION " + swimmerEvent.getSession() + " | " + res.getStringArray(R.array.days_of_week)[swimmerEvent.getDayOfWeek() - 1];
    }

    private String getSessionsSubItemString(SwimmerEvent swimmerEvent, Date meetStartDate) {
        return "EVENTS";
    }

    /**
     * Headers are day names and rows are session labels; groupMeetsByDate matches events to
     * headers through this string.
     */
    private String getHeaderString(SwimmerEvent swimmerEvent, Date meetStartDate) {
        return getAllEntriesHeaderString(swimmerEvent, meetStartDate);
    }

    private String getSubHeaderString(SwimmerEvent swimmerEvent, Date meetStartDate) {
        return getAllEntriesSubItemString(swimmerEvent, meetStartDate);
    }

    /**
     * Discards every pending edit and builds one property per event; if two events share a number,
     * getEventProperty returns the first one.
     */
    public void resetEventProperties(List<SwimmerEvent> swimmerEvents) {
        eventProperties = new ArrayList<EventProperty>();
        for (int i = 0; i < swimmerEvents.size(); i++) {
            eventProperties.add(new EventProperty(swimmerEvents.get(i)));
        }
    }

    /**
     * Collects distinct header titles in first-seen order; section starts are set to -1 here and
     * filled by groupMeetsByDate, and header ids are the 1-based positions.
     */
    private void initSectionsByDate(MEMeet meet, List<SwimmerEvent> swimmerEvents) {
        List<String> days = new ArrayList<String>();
        Date meetStartDate = meet.getStartDateTimeValue();
        for (int i = 0; i < swimmerEvents.size(); i++) {
            String dayofWeek = getHeaderString(swimmerEvents.get(i), meetStartDate);
            if (!days.contains(dayofWeek)) {
                days.add(dayofWeek);
            }
        }
        mSections.clear();
        mSectionIndices = new int[days.size()];
        mSectionHeaders = new String[days.size()];
        for (int i = 0; i < days.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = days.get(i);
            mSections.add(new HeaderInfo(i + 1, days.get(i)));
        }
    }

    /**
     * Runs only when the "DisplayingRequestedEvents" preference is true; it reorders events within
     * each row and leaves row and header counts unchanged.
     */
    public void sortEvents() {
        for (HeaderInfo header : mSections) {
            if (!header.hasItems()) {
                continue;
            }
            for (ItemInfo item : header.getItems()) {
                if (!item.hasMeetSwimmers()) {
                    continue;
                }
                if (!PersistenceManager.getBoolean("DisplayingRequestedEvents", false)) {
                    continue;
                }
                Comparator<SwimmerEvent> comp = new Comparator<SwimmerEvent>() {
                    @Override
                    public int compare(SwimmerEvent lhs, SwimmerEvent rhs) {

                        // Requested events sort first; Collections.sort is stable, so within each
                        // group the day, session and event number order from groupMeetsByDate is
                        // kept.
                        if (lhs.isRequested()) {
                            if (rhs.isRequested()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        } else {
                            if (rhs.isRequested()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }
                };
                Collections.sort(item.getSwimmerEvents(), comp);
            }
        }
    }

    /**
     * Sorts the caller's list in place before copying it into events, so the caller sees the new
     * order too.
     */
    public void groupMeetsByDate(Swimmer swimmer, MEMeet meet,
                                 List<SwimmerEvent> swimmerEvents) {
        Collections.sort(swimmerEvents, new Comparator<SwimmerEvent>() {

            @Override
            public int compare(SwimmerEvent lhs, SwimmerEvent rhs) {
                // Orders by day, then session, then event number; for example (day 1, session 2)
                // comes before (day 2, session 1).
                if (lhs.getDay() != rhs.getDay()) {
                    return lhs.getDay() - rhs.getDay();
                }

                if (lhs.getSession() != rhs.getSession()) {
                    return lhs.getSession() - rhs.getSession();
                }

                return lhs.getEventNo() - rhs.getEventNo();
            }
        });

        // Edit state is built only once per resetData(). Regrouping with new events keeps the
        // existing properties and their pending changes, and adds properties for event numbers
        // that have none yet.
        if (eventProperties == null) {
            resetEventProperties(swimmerEvents);
        } else {
            for (SwimmerEvent swimmerEvent : swimmerEvents) {
                if (getEventProperty(swimmerEvent.getEventNumber()) == null) {
                    eventProperties.add(new EventProperty(swimmerEvent));
                }
            }
        }
        // Section headers are rebuilt from scratch on every call, while event properties carry
        // over as described above.
        this.swimmer = swimmer;
        events = new ArrayList<SwimmerEvent>(swimmerEvents);
        Date meetStartDate = meet.getStartDateTimeValue();
        initSectionsByDate(meet, events);

        totalMeetResults = 0;

        // Every event finds a matching header, because the header titles were built from these
        // same events with the same title function.
        for (int i = 0; i < events.size(); i++) {
            SwimmerEvent swimmerEvent = events.get(i);
            for (int g = 0; g < mSections.size(); g++) {

                HeaderInfo header = mSections.get(g);
                String headerTitle = getHeaderString(swimmerEvent, meetStartDate);
                if (header.getTitle().equalsIgnoreCase(headerTitle)) {
                    header.appendSwimmerMeet(getSubHeaderString(swimmerEvent, meetStartDate), swimmerEvent);
                    break;
                }
            }
        }
        // Section starts are running totals of row counts; headers with 2, 3 and 1 rows start at
        // 0, 2 and 5.
        int categoryCount = 0;
        for (int g = 0; g < mSections.size(); g++) {
            if (mSectionIndices[g] < 0) {
                mSectionIndices[g] = categoryCount;
            }
            categoryCount += mSections.get(g).getItems().size();

            // Row counts are added before normalizeMeetSwimmers, which returns 1 when it adds a
            // placeholder row to an empty header, so that placeholder is counted as well.
            totalMeetResults = totalMeetResults + mSections.get(g).getItems().size();
            totalMeetResults = totalMeetResults + mSections.get(g).normalizeMeetSwimmers();
        }
        // Sorting happens after the counts because it only reorders events inside rows.
        sortEvents();
        notifyDataSetChanged();

    }

    /**
     * Linear search with case-insensitive matching on the event number, returning the first match
     * or null.
     */
    private EventProperty getEventProperty(String eventNumber) {
        for (EventProperty property : eventProperties) {
            if (property.getEventNumber().equalsIgnoreCase(eventNumber)) {
                return property;
            }
        }
        return null;
    }

    /**
     * Walks headers and subtracts each row count; with headers of 2 and 3 rows, position 3 lands
     * on the second header's row at index 1.
     */
    private ItemInfo getMeetSwimmer(int index) {
        int currentPosition = index;
        for (int g = 0; g < mSections.size(); g++) {
            HeaderInfo headerInfo = (HeaderInfo)mSections.get(g);
            if (currentPosition < headerInfo.getItems().size()) {
                return headerInfo.getItems().get(currentPosition);
            }
            currentPosition -= headerInfo.getItems().size();
        }
        return null;
    }

    /**
     * Same walk as getMeetSwimmer but returns the header that owns the position, or null past the
     * end.
     */
    private HeaderInfo getHeaderInfo(int index) {
        int currentPosition = index;
        for (int g = 0; g < mSections.size(); g++) {
            HeaderInfo headerInfo = (HeaderInfo)mSections.get(g);
            if (currentPosition < headerInfo.getItems().size()) {
                return headerInfo;
            }
            currentPosition -= headerInfo.getItems().size();
        }
        return null;
    }

    /**
     * Matches the argument against stored header ids, which are 1-based, not 0-based group
     * positions.
     */
    public boolean isGroupCollapsed(int groupPosition) {
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Marks every header collapsed without redrawing; callers need notifyDataSetChanged to see it.
     */
    public void collapseAll() {
        collapsedItems.clear();

        for (HeaderInfo header : mSections) {
            collapsedItems.add(String.valueOf(header.getId()));
        }
    }

    /**
     * Avoids adding the same id twice, so one expand call is enough to undo it.
     */
    public void collapse(long headerId) {
        if (!this.collapsedItems.contains(String.valueOf(headerId))) {
            this.collapsedItems.add(String.valueOf(headerId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long headerId) {
        this.collapsedItems.remove(String.valueOf(headerId));
    }

    public MeetEntriesSwimmerSchedulerAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesSwimmerSchedulerAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Resets to all expanded, then collapses every header when asked, and redraws.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if (isCollapse) {
            for (HeaderInfo header : mSections) {
                collapse(header.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * No redraw here; the change applies the next time headers are bound.
     */
    public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
        this.displaySwimmerCount = displaySwimmerCount;
    }

    public EVENT_SWIMMER_STATUS getFilterStatus() {
        return filterStatus;
    }

    /**
     * No redraw here; rows pick up the new filter the next time they are bound.
     */
    public void setFilterStatus(EVENT_SWIMMER_STATUS filterStatus) {
        this.filterStatus = filterStatus;
    }

    /**
     * Clears sections, selection and collapse state, and nulls the properties so the next
     * groupMeetsByDate builds fresh edit state.
     */
    public void resetData() {
        mSections = new ArrayList<MeetEntriesSwimmerSchedulerAdapter.HeaderInfo>();
        collapsedItems = new ArrayList<String>();
        selectedItems = new ArrayList<SwimmerEvent>();
        headerSelectedItems = new ArrayList<String>();
        eventProperties = null;
    }

    public boolean isSelected(SwimmerEvent swimmerEvent) {
        return selectedItems.contains(swimmerEvent);
    }

    /**
     * Clears both selection lists without a redraw.
     */
    public void deselectAll() {
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(SwimmerEvent item) {
        selectedItems.remove(item);
    }

    public void selectItem(SwimmerEvent item) {
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public boolean isHeaderSelected(int headerId) {
        return headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    /**
     * The int argument is a header id as returned by getId, matched through its string form.
     */
    public void deselectHeader(int headerTitle) {
        headerSelectedItems.remove(String.valueOf(headerTitle));
    }

    public void selectHeader(int headerTitle) {
        if (!headerSelectedItems.contains(String.valueOf(headerTitle))) {
            headerSelectedItems.add(String.valueOf(headerTitle));
        }
    }

    public List<SwimmerEvent> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Keeps the given list itself, so later select and deselect calls change the caller's list.
     */
    public void setSelectedItems(List<SwimmerEvent> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public boolean isWideOpened() {
        return isWideOpened;
    }

    /**
     * Affects only rows inflated from now on and the tablet column rules applied during each bind.
     */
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
     * Starts from an empty selection, then marks every header and every event in it selected.
     */
    public void checkAll() {
        deselectAll();
        for (HeaderInfo header : mSections) {
            selectHeader(header.getId());
            for (ItemInfo item : header.getItems()) {
                for (SwimmerEvent swimmerEvent : item.getSwimmerEvents()) {
                    selectItem(swimmerEvent);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    /**
     * Sets both flags on every selected event's property, overwriting earlier values, and marks
     * them changed.
     */
    public void applyMultiEditChanges(boolean isBonus, boolean isExhibition) {
        EventProperty property = null;
        for (SwimmerEvent item : selectedItems) {
            property = getEventProperty(item.getEventNumber());
            if (property != null) {
                property.setExhibition(isExhibition);
                property.setBonus(isBonus);
                property.setHasChanged(true);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Finds the event by equals, writes the course id (0 when course is null) to both the passed
     * event and the listed one, and stores the new time in the pending property.
     */
    public void applyTimeAdjustChanges(SwimmerEvent swimmerEventChanged, SplitTime split, Course course) {
        for (SwimmerEvent item : events) {
            if (item.equals(swimmerEventChanged)) {
                int entryTimeCourseId = 0;
                if (course != null) {
                    entryTimeCourseId = course.getId();
                }
                swimmerEventChanged.setEntryTimeCourseId(entryTimeCourseId);
                item.setEntryTimeCourseId(entryTimeCourseId);
                EventProperty property = getEventProperty(item.getEventNumber());
                if (property != null) {
                    // setEntryTime also sets the handed flag, so an adjusted time shows the handed
                    // badge once redrawn.
                    property.setEntryTime(split.toPercentages());
                    property.setCourse(course);
                    property.setHasChanged(true);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Applies one status to every selected event's property; unlike the status button, the events
     * themselves are not updated until applyAllChanges.
     */
    public void applyApprovalStatusChanges(EVENT_OF_SWIMMER_STATUS status) {
        EventProperty property = null;
        for (SwimmerEvent item : selectedItems) {
            property = getEventProperty(item.getEventNumber());
            if (property != null) {
                property.setStatus(status);
                property.setHasChanged(true);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Copies pending values onto each event whose property is flagged and returns those events;
     * the changed flags are not cleared, so a second call returns them again.
     */
    public List<SwimmerEvent> applyAllChanges() {
        EventProperty property = null;
        List<SwimmerEvent> result = new ArrayList<SwimmerEvent>();
        for (int g = 0; g < mSections.size(); g++) {
            HeaderInfo headerInfo = (HeaderInfo)mSections.get(g);
            for (ItemInfo item : headerInfo.getItems()) {
                for (SwimmerEvent swimmerEvent : item.getSwimmerEvents()) {
                    property = getEventProperty(swimmerEvent.getEventNumber());
                    if (property != null && property.hasChanged()) {
                        swimmerEvent.setApprovalStatus(property.getStatus());
                        swimmerEvent.setHandEntered(property.isHanded());
                        swimmerEvent.setExhibition(property.isExhibition());
                        swimmerEvent.setBonus(property.isBonus());
                        swimmerEvent.setEntryTime(property.getEntryTimeString());
                        swimmerEvent.setEntryTimeValue(property.getEntryTime());

                        Course course = property.getCourse();
                        if (course != null) {
                            // The course id is written only when a course is set, so an event
                            // whose property has no course keeps its existing course id.
                            swimmerEvent.setEntryTimeCourseId(course.getId());
                        }
                        result.add(swimmerEvent);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Counts from the events' own status, so status edits made through applyApprovalStatusChanges
     * show up only after applyAllChanges.
     */
    public int getTotalApprovedEventsInDaySession(int day, int session) {
        int result = 0;
        for (int g = 0; g < mSections.size(); g++) {
            HeaderInfo headerInfo = (HeaderInfo)mSections.get(g);
            for (ItemInfo item : headerInfo.getItems()) {
                for (SwimmerEvent swimmerEvent : item.getSwimmerEvents()) {
                    if (swimmerEvent.getDay() == day && swimmerEvent.getSession() == session &&
                        swimmerEvent.getApprovalStatusValue() == EVENT_OF_SWIMMER_STATUS.APPROVED) {
                        result++;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Counts from the events' own status across every header, with the same timing as the day and
     * session count.
     */
    public int getTotalApprovedEvents() {
        int result = 0;
        for (int g = 0; g < mSections.size(); g++) {
            HeaderInfo headerInfo = (HeaderInfo)mSections.get(g);
            for (ItemInfo item : headerInfo.getItems()) {
                for (SwimmerEvent swimmerEvent : item.getSwimmerEvents()) {
                    if (swimmerEvent.getApprovalStatusValue() == EVENT_OF_SWIMMER_STATUS.APPROVED) {
                        result++;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Holds one header's session rows; isHasItems is set only by normalizeMeetSwimmers, so it
     * reads false until that runs.
     */
    public class HeaderInfo {
        private int              id;
        private List<ItemInfo>   items;
        private String           title;
        private boolean          isHasItems;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.items = new ArrayList<ItemInfo>();
            setTitle(title);
        }

        /**
         * isNewlyCreated is set when a row with the same title already exists; otherwise a new row
         * is added, so each title appears once per header.
         */
        public void appendSwimmerMeet(String title, SwimmerEvent swimmerEvent) {
            boolean isNewlyCreated = false;
            for (ItemInfo item : items) {
                if (item.getTitle().equals(title)) {
                    item.appendSwimmerEvent(swimmerEvent);
                    item.normalizeMeetSwimmers();
                    isNewlyCreated = true;
                    break;
                }
            }
            if (!isNewlyCreated) {
                ItemInfo newItem = new ItemInfo(title);
                newItem.appendSwimmerEvent(swimmerEvent);
                newItem.normalizeMeetSwimmers();
                items.add(newItem);
            }

        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Sums the event counts of all rows, including any placeholder event.
         */
        public int getEventsCount() {
            int result = 0;
            for (ItemInfo item : items) {
                result = result + item.getSwimmerEvents().size();
            }
            return result;
        }

        public List<ItemInfo> getItems() {
            return items;
        }

        public int getId() {
            return id;
        }

        public boolean hasItems() {
            return isHasItems;
        }

        /**
         * Compares titles with the first row; headers without real rows report every item as
         * first.
         */
        public boolean isFirstItem(ItemInfo item) {
            if (!isHasItems) {
                return true;
            }
            return items.get(0).getTitle().equals(item.getTitle());
        }

        public boolean isLastItem(ItemInfo item) {
            if (!isHasItems) {
                return true;
            }

            return items.get(items.size() - 1).getTitle().equals(item.getTitle());

        }

        /**
         * An empty header gets a placeholder row with an empty title and returns 1, so the caller
         * can count it as a row; a non-empty header returns 0.
         */
        public int normalizeMeetSwimmers() {
            if (items.size() > 0) {
                isHasItems = true;
                return 0;
            } else {
                ItemInfo emptyItem = new ItemInfo("");
                items.add(emptyItem);
                isHasItems = false;
                return 1;
            }
        }

    }

    /**
     * Holds the events of one session row; isHasMeetSwimmers is set only by normalizeMeetSwimmers.
     */
    public class ItemInfo {
        private List<SwimmerEvent> swimmerEvents;
        private String             title;
        private boolean            isHasMeetSwimmers;

        public ItemInfo(String title) {
            setSwimmerEvents(new ArrayList<SwimmerEvent>());
            setTitle(title);
        }

        public int indexOf(SwimmerEvent swimmerEvent) {
            return (int) swimmerEvents.indexOf(swimmerEvent);
        }

        /**
         * Own events are counted by isApproved; relay counts come from the swimmer for the day and
         * session of the first event; rows without real events report 0.
         */
        public int getApprovedEventsCount(boolean isOwnEvents) {
            if (!isHasMeetSwimmers) {
                return 0;
            }

            int result = 0;
            if (!isOwnEvents) {
                return swimmer
                       .getApprovedRelayEventsByDaySession(swimmerEvents
                               .get(0).getDay(), swimmerEvents.get(0).getSession());
            }
            for (SwimmerEvent swimmerEvents : swimmerEvents) {
                if (swimmerEvents.isApproved()) {
                    result++;
                }
            }
            return result;
        }

        /**
         * Skips an event already present according to equals, so one event is never listed twice
         * in a row.
         */
        public void appendSwimmerEvent(SwimmerEvent swimmerEvent) {
            if (!swimmerEvents.contains(swimmerEvent)) {
                swimmerEvents.add(swimmerEvent);
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SwimmerEvent> getSwimmerEvents() {
            return swimmerEvents;
        }

        public void setSwimmerEvents(List<SwimmerEvent> swimmerEvents) {
            this.swimmerEvents = swimmerEvents;
        }

        public boolean hasMeetSwimmers() {
            return isHasMeetSwimmers;
        }

        /**
         * Position checks use indexOf, so they rely on SwimmerEvent.equals.
         */
        public boolean isFirstItem(SwimmerEvent swimmerEvent) {
            if (!isHasMeetSwimmers) {
                return true;
            }
            return swimmerEvents.indexOf(swimmerEvent) == 0;
        }

        public boolean isLastItem(SwimmerEvent swimmerEvent) {
            if (!isHasMeetSwimmers) {
                return true;
            }

            return swimmerEvents.indexOf(swimmerEvent) == swimmerEvents.size() - 1;

        }

        /**
         * An empty row gets one new placeholder SwimmerEvent and returns 1; a row with events
         * returns 0.
         */
        public int normalizeMeetSwimmers() {
            if (swimmerEvents.size() > 0) {
                isHasMeetSwimmers = true;
                return 0;
            } else {
                SwimmerEvent emptyEvent = new SwimmerEvent();
                swimmerEvents.add(emptyEvent);
                isHasMeetSwimmers = false;
                return 1;
            }
        }
    }

    /**
     * Caches header sub-views so recycled header views skip findViewById.
     */
    private class HeaderViewHolder {
        private TextView txtTitle, txtCount;
        private View     seperator, ltCount;
        private CheckBox chkSelect;
    }

    /**
     * Caches row sub-views; the event sub-views inside ltContent are rebuilt on every bind.
     */
    private class ViewHolder {
        private View                  icnArrow;
        private LinearLayout          ltContent;
        private View                  bottomLine;
        private SwimmerEntryVerticalBars entryBars;
        private TextView              txtHeaderTitle;
    }

    /**
     * Pending edit state for one event number, read by the item views and copied onto events by
     * applyAllChanges when hasChanged is set.
     */
    private class EventProperty {
        private String                  eventNumber;
        private boolean                 isBonus, isExhibition;
        private EVENT_OF_SWIMMER_STATUS status;
        private boolean                 isHanded;
        private int                     entryTime;
        private Course                  course;
        private boolean                 hasChanged;

        /**
         * Starts from the event's unmodified entry time; when that is 0 it falls back to the best
         * time, otherwise the course comes from the last character of the event's entry time
         * string.
         */
        public EventProperty(SwimmerEvent swimmerEvent) {
            this.eventNumber = swimmerEvent.getEventNumber();
            this.isBonus = swimmerEvent.isBonus();
            this.isExhibition = swimmerEvent.isExhibition();
            this.status = swimmerEvent.getApprovalStatusValue();
            this.isHanded = swimmerEvent.isHandEntered();
            entryTime = swimmerEvent.getEntryTimeValueUnmodified();

            if (this.entryTime == 0) {
                setEntryTimeFromBestTime(swimmerEvent.getBestTime());
            } else {
                // The course code is looked up from the last character of the entry time string,
                // or from an empty string when that string is empty or the parsed value is 0.
                course = CacheDataManager.getCourseByCode(!TextUtils.isEmpty(swimmerEvent.getEntryTime()) && swimmerEvent.getEntryTimeValue() != 0 ?
                                                          swimmerEvent.getEntryTime().substring(swimmerEvent.getEntryTime().length() - 1) : "");
            }
        }

        public boolean hasChanged() {
            return hasChanged;
        }

        public void setHasChanged(boolean hasChanged) {
            this.hasChanged = hasChanged;
        }

        /**
         * Empty or "NT" best times leave the entry time at 0 and the course unset, so the item
         * view shows "NT".
         */
        private void setEntryTimeFromBestTime(String bestTime) {
            if (!TextUtils.isEmpty(bestTime) && !bestTime.equalsIgnoreCase("NT")) {
                entryTime = Utils.parseTimeStringToIntegerValue(bestTime);
                course = CacheDataManager.getCourseByCode(!TextUtils.isEmpty(bestTime) && entryTime != 0 ?
                                                          bestTime.substring(bestTime.length() - 1) : "");
            }
        }

        public String getEventNumber() {
            return eventNumber;
        }

        public void setEventNumber(String eventNumber) {
            this.eventNumber = eventNumber;
        }

        public boolean isBonus() {
            return isBonus;
        }

        public void setBonus(boolean isBonus) {
            this.isBonus = isBonus;
        }

        public boolean isExhibition() {
            return isExhibition;
        }

        public void setExhibition(boolean isExhibition) {
            this.isExhibition = isExhibition;
        }

        public boolean isHanded() {
            return isHanded;
        }

        /**
         * Adds the course code only for a positive time with a course set; otherwise just the lap
         * time string is returned.
         */
        public String getEntryTimeString() {
            return UIHelper.getRaceLapTimeString(entryTime) + (entryTime > 0 && course != null ? CacheDataManager.getCourseCode(course.getName()) : "");
        }

        public int getEntryTime() {
            return entryTime;
        }

        /**
         * Any time set through here counts as hand-entered, which is what makes the handed badge
         * appear.
         */
        public void setEntryTime(int entryTime) {
            this.entryTime = entryTime;
            this.isHanded = true;
        }

        public EVENT_OF_SWIMMER_STATUS getStatus() {
            return status;
        }

        public void setStatus(EVENT_OF_SWIMMER_STATUS status) {
            this.status = status;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }
    }

    /**
     * Callbacks for row actions; most call sites use getListener without a null check, so a
     * listener should be set before rows can be clicked.
     */
    public interface MeetEntriesSwimmerSchedulerAdapterListener {
        /**
         * isRefreshData is true from the status button and false from the bonus and exhibition
         * buttons.
         */
        public void onDataOptionsChanged(SwimmerEvent event, boolean isRefreshData);

        public void onTimeAdjustClicked(SwimmerEvent event, int currentTime);

        public void onSwimmerMeetSelected(SwimmerEvent meet);

        public void onSwimmerCheckedChanged(SwimmerEvent meet, boolean b);

        public void onMaxAllottedEntryBarClicked(View sender, int[] currentEvents, int[] maxCurrentEvents);
    }
}
