/*
 * Groups a meet's swimmer events into sticky-header sections, one per day and session pair, and
 * draws the event rows and section headers with selection checkboxes. groupMeetsByDate copies the
 * events and sorts them by event number. It calls initSectionsByDate to build one
 * HeaderSessionsInfo per distinct "Day N_Session M" key, then appends each event to its matching
 * section and records where each section starts in mSectionIndices. It then preselects the
 * sections named in daySessions and can collapse them all. The section, collapse, selection and
 * event-property lists are inherited fields that the row and header views, the selection methods
 * and the apply methods all read and change.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class MeetEntriesEditCommitmentBySessionsAdapter extends MeetEntriesEditCommitmentAdapter
        implements StickyListHeadersAdapter, SectionIndexer {

    public interface MeetEntriesEditCommitmentBySessionsAdapterListener extends MeetEntriesEditCommitmentAdapter.MeetEntriesEditCommitmentAdapterListener {
    }

    private class ViewHolder {
        TextView txtName;
        TextView txtAgeGroup;
        TextView txtNumber;
        TextView txtBestTime;
        TextView txtGender;
        View ltQualifyTimes;
        View lblQualifyTimes;
        View icnQualified;
        View icnSwimup;
        View btnQualified;
        View bottomLine;
    }

    private class HeaderViewHolder {
        TextView txtDay;
        TextView txtSession;
        TextView txtDate;
        TextView txtCount;
        View ltCount;
        View ltHeader;
        View seperator;
        View icnArrow;
        CheckBox chkSelect;
    }

    public class HeaderSessionsInfo extends HeaderInfo {

        /**
         * With the key "Day 3_Session 2", the two replacements leave "3_2", so day is 3 and
         * session is 2. A key without "_" or with a part that is not a number throws during
         * parsing.
         */
        public HeaderSessionsInfo(int id, String key) {
            super(id, key);

            // key has the form "Day <day>_Session <session>"
            String[] bySessions = key.replace("Day ", "").replace("Session ", "").split("_");
            day = Integer.parseInt(bySessions[0].trim());
            session = Integer.parseInt(bySessions[1].trim());
        }

        @Override
        public void appendSwimmerMeet(SwimmerEvent swimmerEvent) {
            ItemInfo item = new ItemInfo(headerKey, swimmerEvent);
            items.add(item);
        }
    }

    /**
     * Text searched for "d<day>/s<session>" tokens when sections are built, to decide which
     * headers start out selected. A new value from setDaySessions only takes effect at the next
     * groupMeetsByDate.
     */
    private String daySessions;

    public MeetEntriesEditCommitmentBySessionsAdapter(Context context, MEMeet meet, String daySessions) {
        super(context, meet);
        this.daySessions = daySessions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ItemInfo item = getMeetSwimmer(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.meet_entries_edit_commitment_sub_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.ltQualifyTimes = convertView.findViewById(R.id.ltQualifyTimes);
            holder.lblQualifyTimes = convertView.findViewById(R.id.lblQualifyTimes);
            holder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
            holder.txtAgeGroup = (TextView) convertView.findViewById(R.id.txtAgeGroup);
            holder.txtBestTime = (TextView) convertView.findViewById(R.id.txtBestTime);
            holder.txtGender = (TextView) convertView.findViewById(R.id.txtGender);
            holder.icnSwimup = convertView.findViewById(R.id.icnSwimup);
            holder.icnQualified = convertView.findViewById(R.id.icnQualified);
            holder.btnQualified = convertView.findViewById(R.id.btnQualified);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (item != null) {
            final SwimmerEvent swimmerEvent = item.getSwimmerEvent();
            // Base color for all five texts: green for approved events, the normal text color
            // otherwise. The best-time color set further down replaces this for txtBestTime.
            applyTextViewColorByEventStatus(holder.txtName, swimmerEvent);
            applyTextViewColorByEventStatus(holder.txtNumber, swimmerEvent);
            applyTextViewColorByEventStatus(holder.txtAgeGroup, swimmerEvent);
            applyTextViewColorByEventStatus(holder.txtBestTime, swimmerEvent);
            applyTextViewColorByEventStatus(holder.txtGender, swimmerEvent);

            holder.txtName.setText(String.format("%d %s", swimmerEvent.getDistance(), swimmerEvent.getShortStrokeName()));
            holder.txtAgeGroup.setText(swimmerEvent.getAgeGroup());
            holder.txtGender.setText(swimmerEvent.getGender());
            holder.txtNumber.setText("#" + swimmerEvent.getEventNumber());

            int colorId = R.color.primary_red_text;

            boolean meetQulifyTimes = swimmerEvent.hasQualificationTimes();
            int bestTime = Utils.parseTimeStringToIntegerValue(swimmerEvent.getBestTime());

            // An empty best time is shown as "NT". In that case the parsed value is not positive,
            // so an event with qualification times shows it in red.
            holder.txtBestTime.setText(TextUtils.isEmpty(swimmerEvent.getBestTime()) ? "NT" : swimmerEvent.getBestTime());

            // Best time is red only when the event has qualification times and the time is
            // missing, not positive, or fails isEntryTimeQualificationMet. In every other case it
            // uses the normal text color.
            if (meetQulifyTimes) {
                if (bestTime > 0 && swimmerEvent.isEntryTimeQualificationMet(bestTime)) {
                    holder.txtBestTime.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
                } else {
                    holder.txtBestTime.setTextColor(UIHelper.getResourceColor(colorId));
                }
            } else {
                holder.txtBestTime.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
            }
            holder.icnSwimup.setVisibility(swimmerEvent.isSwimUp() ? View.VISIBLE : View.GONE);
            // The qualify-times panel always starts hidden on bind, so expanded state from a
            // recycled row is dropped.
            holder.ltQualifyTimes.setVisibility(View.GONE);
            if (swimmerEvent.hasQualificationTimes()) {
                UIHelper.setImageBackground(holder.icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime_blue));
                TextView txtLCM = ((TextView) holder.ltQualifyTimes.findViewById(R.id.txtLCM));
                TextView txtSCM = ((TextView) holder.ltQualifyTimes.findViewById(R.id.txtSCM));
                TextView txtSCY = ((TextView) holder.ltQualifyTimes.findViewById(R.id.txtSCY));
                View sepLCM = holder.ltQualifyTimes.findViewById(R.id.sepLCM);
                View sepSCM = holder.ltQualifyTimes.findViewById(R.id.sepSCM);
                // The LCM separator shows only when LCM is set and SCM or SCY is also set. The SCM
                // separator shows only when both SCM and SCY are set. For example, with only LCM
                // and SCY set, the LCM separator is visible and the SCM separator is gone.
                sepLCM.setVisibility(!TextUtils.isEmpty(swimmerEvent.getQualTimeLCM()) && (!TextUtils.isEmpty(swimmerEvent.getQualTimeSCM()) || !TextUtils.isEmpty(swimmerEvent.getQualTimesSCY())) ? View.VISIBLE : View.GONE);
                txtLCM.setText(swimmerEvent.getQualTimeLCM());
                sepSCM.setVisibility(!TextUtils.isEmpty(swimmerEvent.getQualTimeSCM()) && !TextUtils.isEmpty(swimmerEvent.getQualTimesSCY()) ? View.VISIBLE : View.GONE);
                txtSCM.setText(swimmerEvent.getQualTimeSCM());
                txtSCY.setText(swimmerEvent.getQualTimesSCY());
            } else {
                UIHelper.setImageBackground(holder.icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime));
            }

            final View ltQualifyTimes = holder.ltQualifyTimes;
            final View icnQualified = holder.icnQualified;
            final View btnQualified = holder.btnQualified;
            final View bottomLine = holder.bottomLine;
            // Marks the last row of its section, whose bottom divider stays hidden when the row is
            // bound and after the panel is closed again.
            final boolean isFinalItem = headerInfo.isLastItem(item);
            // The tap toggles the panel only when the event has qualification times and the
            // inherited isWideOpened flag is set. Opening it shows the red icon and hides the
            // divider. Closing it restores the blue icon and the divider, except on the section's
            // final row.
            holder.btnQualified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swimmerEvent.hasQualificationTimes() && isWideOpened) {
                        if (ltQualifyTimes.getVisibility() == View.GONE) {
                            UIHelper.makeViewVisible(ltQualifyTimes);
                            UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime_red));
                            bottomLine.setVisibility(View.GONE);
                        } else {
                            UIHelper.makeViewInvisible(ltQualifyTimes, View.GONE);
                            UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(R.drawable.icon_qualifytime_blue));
                            if (!isFinalItem)
                                bottomLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            bottomLine.setVisibility(isFinalItem ? View.GONE : View.VISIBLE);

            // The preference is read on every bind and defaults to showing the column. Hiding the
            // age group also hides the swim-up icon, overriding the visibility set above.
            boolean shouldDisplayAgeGroup = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true);
            if (shouldDisplayAgeGroup) {
                holder.txtAgeGroup.setVisibility(View.VISIBLE);
            } else {
                holder.txtAgeGroup.setVisibility(View.GONE);
                holder.icnSwimup.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.meet_entries_edit_commitment_group_item, parent, false);
            holder.txtDay = (TextView) convertView.findViewById(R.id.txtDay);
            holder.txtSession = (TextView) convertView.findViewById(R.id.txtSession);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.ltCount = convertView.findViewById(R.id.ltCount);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            String[] arr = headerInfo.getHeaderKey().split("_");
            holder.txtDay.setText(arr[0]);
            holder.txtSession.setText(arr[1]);

            // The shown date is the meet start plus day minus one days. Day 1 gives the start
            // date, day 3 gives the start plus two days, and a day of zero or less gives the start
            // date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(meet.getStartDateDisplayValue());
            calendar.add(Calendar.DAY_OF_YEAR, headerInfo.getDay() > 0 ? headerInfo.getDay() - 1 : 0);
            holder.txtDate.setText(DateFormatUtils.Companion.dateToString(calendar.getTime(), UIHelper.getMonthDateFormat(currentContext)));

            // The count and the select checkbox appear only for sections that have events. Empty
            // sections show "0" and no checkbox.
            if (headerInfo.hasItems()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getEventsCount()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }
            holder.seperator.setVisibility(View.VISIBLE);
            holder.icnArrow.setVisibility(View.GONE);
            holder.ltHeader.setVisibility(View.GONE);

            // Sections start in the collapsed look (separator shown, no arrow or header layout).
            // They switch to the expanded look only if they have events and their header id, as a
            // string, is not in collapsedItems.
            long headerId = getHeaderId(position);
            if (headerInfo.hasItems() && !collapsedItems.contains(String.valueOf(headerId))) {
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.ltHeader.setVisibility(View.VISIBLE);
            }
            final CheckBox chkSelect = holder.chkSelect;
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            // Checking the header selects it and every event under it, and unchecking deselects
            // them all. The list is then refreshed and the listener is told using the section's
            // first event. The checkbox is shown only for sections with events, so that first
            // event exists when it can be clicked.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = chkSelect.isChecked();
                    if (checked) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }
                    for (MeetEntriesEditCommitmentAdapter.ItemInfo itemInfo : headerInfo.getItems()) {
                        if (checked) {
                            selectItem(itemInfo.getSwimmerEvent());
                        } else {
                            deselectItem(itemInfo.getSwimmerEvent());
                        }
                    }
                    notifyDataSetChanged();
                    getListener().onSwimmerCheckedChanged(headerInfo.getItems().get(0).getSwimmerEvent(), checked);
                }
            });
        }
        if (displaySwimmerCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        } else {
            holder.ltCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    protected void applyTextViewColorByEventStatus(TextView view, SwimmerEvent swimmerEvent) {
        view.setTextColor(UIHelper.getResourceColor(swimmerEvent.isApproved() ? R.color.primary_green_text : R.color.primary_text_color));
    }

    @Override
    protected void initSectionsByDate(MEMeet meet, List<SwimmerEvent> items) {
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String section = String.format("Day %d_Session %d", items.get(i).getDay(), items.get(i).getSession());
            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderSessionsInfo(i + 1, sections.get(i)));
        }
    }

    @Override
    public void groupMeetsByDate(MEMeet meet, List<SwimmerEvent> items, boolean collapse) {
        if (eventProperties == null) {
            resetEventProperties(items);
        }
        this.events = new ArrayList<>(items);

        Comparator<SwimmerEvent> comparator = new Comparator<SwimmerEvent>() {
            @Override
            public int compare(SwimmerEvent lhs, SwimmerEvent rhs) {
                return lhs.getEventNo() - rhs.getEventNo();
            }
        };
        Collections.sort(this.events, comparator);
        initSectionsByDate(meet, this.events);

        totalMeetResults = 0;
        // Each sorted event is matched to its section by a linear search over the keys and
        // appended there. The first event index seen for a section becomes its start. In the
        // example above, the start indices come out as [0, 1].
        for (int i = 0; i < this.events.size(); i++) {
            SwimmerEvent se = this.events.get(i);
            String section = String.format("Day %d_Session %d", se.getDay(), se.getSession());
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo sectionInfo = mSections.get(j);
                if (sectionInfo.getHeaderKey().equalsIgnoreCase(section)) {
                    sectionInfo.appendSwimmerMeet(se);
                    ++totalMeetResults;
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }
        // Header selection is rebuilt only from daySessions, so earlier header checks are dropped.
        // Per-event selections are left as they were.
        headerSelectedItems.clear();
        for (int i = 0; i < mSections.size(); i++) {
            totalMeetResults += mSections.get(i).normalizeMeetSwimmers();
            if (mSections.get(i).hasItems()) {
                String val = String.format("d%d/s%d", mSections.get(i).getDay(), mSections.get(i).getSession());
                // The negative lookahead stops "d1/s1" from matching inside "d1/s12". For example,
                // the daySessions text "d1/s12,d2/s1" preselects only the Day 2 Session 1 section.
                // Only sections that have events can be preselected.
                if (!TextUtils.isEmpty(daySessions) && Pattern.compile(Pattern.quote(val) + "(?!\\d)").matcher(daySessions).find()) {
                    headerSelectedItems.add(String.valueOf(mSections.get(i).getId()));
                }
            }

            if (collapse) {
                collapse(mSections.get(i).getId());
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public MeetEntriesEditCommitmentBySessionsAdapterListener getListener() {
        // Casts the inherited listener to the sessions listener type. setListener below takes that
        // type, so a listener stored through it casts without error.
        return (MeetEntriesEditCommitmentBySessionsAdapterListener) listener;
    }

    public void setListener(MeetEntriesEditCommitmentBySessionsAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    @Override
    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    @Override
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if (isCollapse) {
            for (HeaderInfo headerInfo : mSections) {
                collapse(headerInfo.getId());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setDisplaySwimmerCount(boolean display) {
        this.displaySwimmerCount = display;
    }

    @Override
    public Constants.EVENT_SWIMMER_STATUS getFilterStatus() {
        return filterStatus;
    }

    @Override
    public void setFilterStatus(Constants.EVENT_SWIMMER_STATUS status) {
        this.filterStatus = status;
    }

    @Override
    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    @Override
    public void checkAll() {
        deselectAll();
        for (HeaderInfo headerInfo : mSections) {
            selectHeader(headerInfo.getId());
            for (MeetEntriesEditCommitmentAdapter.ItemInfo itemInfo : headerInfo.getItems()) {
                selectItem(itemInfo.getSwimmerEvent());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns selected sections as "day-session" strings such as "3-2". This is a different form
     * from the "d3/s2" tokens that groupMeetsByDate reads from daySessions.
     */
    public List<String> getSelectedDaySessions() {
        List<String> daySessions = new ArrayList<>();
        for (HeaderInfo headerInfo : mSections) {
            if (isHeaderSelected(headerInfo.getId())) {
                daySessions.add(String.format("%d-%d", headerInfo.getDay(), headerInfo.getSession()));
            }
        }
        return daySessions;
    }

    /**
     * Adds one audit entry for every event in each section whose header is not selected. Events
     * are included whether or not they are individually selected.
     */
    public List<SwimmerAuditInfo> getUnSelectedDaySessions() {
        List<SwimmerAuditInfo> auditInfo = new ArrayList<>();
        for (HeaderInfo headerInfo : mSections) {
            if (!isHeaderSelected(headerInfo.getId())) {
                List<ItemInfo> infos = headerInfo.items;
                for (ItemInfo itemInfo : infos) {
                    SwimmerAuditInfo audit = new SwimmerAuditInfo();
                    audit.setEvent(itemInfo.getSwimmerEvent());
                    auditInfo.add(audit);
                }
            }
        }
        return auditInfo;
    }

    @Override
    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    public void setDaySessions(String daySessions) {
        this.daySessions = daySessions;
    }

    /**
     * Sets both flags on the property of every selected event, found by its event number. Selected
     * events that have no property are skipped.
     */
    public void applyMultiEditChanges(boolean isBonus, boolean isExhibition) {

        for (SwimmerEvent swimmerEvent : selectedItems) {
            EventProperty eventProperty = getEventProperty(swimmerEvent.getEventNumber());
            if (eventProperty != null) {
                eventProperty.setExhibition(isExhibition);
                eventProperty.setBonus(isBonus);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void applyTimeAdjustChanges(SwimmerEvent event, SplitTime entryTime, Course course) {
        for (SwimmerEvent e : this.events) {
            if (e.equals(event)) {
                int courseId = course == null ? 0 : course.getId();
                event.setEntryTimeCourseId(courseId);
                e.setEntryTimeCourseId(courseId);
                EventProperty eventProperty = getEventProperty(e.getEventNumber());
                if (eventProperty != null) {
                    eventProperty.setEntryTime(entryTime.toPercentages());
                    eventProperty.setCourse(course);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS status) {
        for (SwimmerEvent swimmerEvent : selectedItems) {
            EventProperty eventProperty = getEventProperty(swimmerEvent.getEventNumber());
            if (eventProperty != null) {
                eventProperty.setApprovalStatus(status);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public List<SwimmerEvent> applyAllChanges() {
        final List<SwimmerEvent> updatedItems = new ArrayList<>();

        return updatedItems;
    }
}
