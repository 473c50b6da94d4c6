/*
 * Feeds a sticky-header list of swimmers and their attendance percentages, grouped into sections
 * by name initial, roster group, location or attendance band. A caller sets a listener and then
 * calls groupMembers. That call sorts the given members, drops those with no attendance record or
 * not matching the filter text, fills HeaderInfo sections with ItemInfo rows, and rebuilds
 * mSections, mSectionIndices, mSectionHeaders and totalMembers before redrawing. getView,
 * getHeaderView and the SectionIndexer methods then map a flat row position onto those sections by
 * walking mSections and subtracting each section's size. Collapse state is a shared list of header
 * ids as strings, and a one-shot flag ties row binding back to the listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows are the members of all sections in mSections, joined end to end. No row stands for a header
 * itself: the sticky-header list draws headers from getHeaderView and uses getHeaderId to see
 * where a new header starts.
 */
public class AttendanceSwimmerAdapter extends BaseAdapter implements StickyListHeadersAdapter,
    SectionIndexer {

  /**
   * Alphabetical section titles. Index 0 is the catch-all "#" and the rest are A to Z, 27 in all.
   * A section built from index k gets header id k + 1, so "#" is 1 and "Z" is 27.
   */
  private String[] ALL_HEADERS =
      {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
          "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

  /**
   * Row position at which each entry of mSections starts, kept parallel to mSections and
   * mSectionHeaders. For section sizes 3, 2 and 4 it holds 0, 3 and 5.
   */
  private int[] mSectionIndices;

  private String[] mSectionHeaders;

  /**
   * Non-empty sections in display order. Every row lookup walks this list, so it has to be rebuilt
   * together with mSectionIndices, mSectionHeaders and totalMembers.
   */
  private List<HeaderInfo> mSections;

  private final Context currentContext;

  private LayoutInflater mInflater;

  /**
   * Row count reported by getCount. Each grouping recomputes it as the number of members placed
   * into sections.
   */
  private int totalMembers;

  /**
   * Header ids stored as decimal strings, so collapse(long) and isGroupCollapsed(int) reach the
   * same entry for the same id. Ids depend on the grouping, so one key can name a different
   * section after the sort option changes.
   */
  protected List<String> collapsedItems;

  private AttendanceSwimmerAdapterInterface listener;

  private DateRange dateRange;
  /**
   * Member id that getView draws highlighted; a row click updates it.
   */
  private int selectedMemberID;
  /**
   * Lets getView call onListFinishRendering only for the first row bound after a grouping. A
   * grouping with no rows sets it to true and calls the listener at once instead.
   */
  private boolean isFinishedRendering;

  /**
   * Maps a member id, as a string, to its truncated whole percent. Only the attendance grouping
   * builds it, and that grouping's comparator reads it.
   */
  private Map<String, Integer> memberHistoryAttendancePercents;
  public AttendanceSwimmerAdapter(Context currentContext) {
    this.currentContext = currentContext;
    mInflater = LayoutInflater.from(currentContext);

    // Starts with no sections and an empty collapse list. The section index arrays stay unset
    // until a grouping runs.
    resetData();
  }

  @Override
  public int getCount() {
    return totalMembers;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    SwimmerViewHolder holder;
    View rowView = convertView;
    // reuse views
    if (rowView == null) {
      // A new row is inflated once, and its child views are cached in the tag so that recycled
      // rows skip the findViewById lookups.
      holder = new SwimmerViewHolder();
      rowView = mInflater.inflate(R.layout.attendance_history_swimmer_item, parent, false);

      holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
      holder.txtYrs = (TextView) rowView.findViewById(R.id.txtYrs);
      holder.txtDOB = (TextView) rowView.findViewById(R.id.txtDOB);
      holder.txtGroup = (TextView) rowView.findViewById(R.id.txtGroup);
      holder.txtStatus = (TextView) rowView.findViewById(R.id.txtStatus);
      holder.txtGender = (TextView) rowView.findViewById(R.id.txtGender);
      holder.imageGroupView =
          (AvatarIndicatorImageGroupView) rowView.findViewById(R.id.swimmerAvatar);
      holder.txtCount = (TextView) rowView.findViewById(R.id.txtCount);

      rowView.setTag(holder);
    } else {
      holder = (SwimmerViewHolder) rowView.getTag();
    }
    // Resolves the row by walking the sections, so the cost grows with the number of sections.
    final ItemInfo itemInfo = getMemberAt(position);

    // A position that maps to no member, such as one past the last section or a placeholder item,
    // gives a hidden row instead of a bound one.
    if (itemInfo == null || itemInfo.getMember() == null) {
      rowView.setVisibility(View.GONE);
      return rowView;
    }

    rowView.setVisibility(View.VISIBLE);
    // The selected member gets a green name on gray. Every other row resets both colors, which a
    // recycled row needs because it may still carry the highlight.
    if (itemInfo != null && itemInfo.getMember() != null &&
        itemInfo.getMember().getId() == selectedMemberID) {
      holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
      rowView.setBackgroundColor(
          UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
    } else {
      holder.txtName
          .setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
      rowView.setBackgroundColor(
          UIHelper.getResourceColor(currentContext, R.color.primary_white));
    }

    holder.txtCount.setText(itemInfo.getPercentage()+"%");
    // The color of the percentage comes from the legend of the member's roster group, so the same
    // percentage can show in different colors in different groups.
    HistoryPercentLegend historyPercentLegend = AttendanceDataManager.getHistoryPercentLegendByRosterId(itemInfo.getMember().getRosterGroupID());
    holder.txtCount.setTextColor(
        UIHelper.getResourceColor(currentContext, historyPercentLegend.getResourceColor(itemInfo.getPercentage())));
    String group = itemInfo.getTitle();
    holder.txtName.setText(group);
    // Age and date of birth show only when the raw date string is non-empty. Otherwise both are
    // cleared, so a recycled row doesn't keep the previous member's values.
    if (!TextUtils.isEmpty(itemInfo.getMember().getDob())) {
      holder.txtYrs.setText(String.valueOf(Utils.getYearsOldCountToDay(itemInfo.getMember().getDateOfBirth())));
      // txtDOB and txtStatus are null-checked because the inflated layout may not contain them.
      if (holder.txtDOB != null) {
        holder.txtDOB.setText("DOB: " + Utils.dateToShortDateSlashString(itemInfo.getMember().getDateOfBirth()));
      }
    } else {
      holder.txtYrs.setText("");
      if (holder.txtDOB != null) {
        holder.txtDOB.setText("");
      }
    }

    FilterOption genderDetails;

    // The group name comes from the cached roster options by the member's roster group id; an
    // unknown id leaves the field blank.
    FilterOption groupRoster =
        CacheDataManager.getSelectOptions().getRoster(itemInfo.getMember().getRosterGroupID());
    if (groupRoster != null) {
      holder.txtGroup.setText(groupRoster.getName());
    } else {
      holder.txtGroup.setText("");
    }

    if (holder.txtStatus != null) {
      FilterOption status =
          CacheDataManager.getSelectOptions().getMemberStatusById(itemInfo.getMember().getStatus());
      if (status != null) {
        holder.txtStatus.setText(status.getName());
      } else {
        holder.txtStatus.setText("");
      }
    }

    genderDetails = ApplicationDataManager.getGenderByNonZeroId(itemInfo.getMember().getGender());
    holder.txtGender.setText(genderDetails.getName());
    holder.imageGroupView.setData(itemInfo.getMember().getImageUrl(),
        R.color.gray, itemInfo.getMember().getDateOfBirth());


    // A new listener is attached on every bind, so a click reports this row's position and member.
    // The list passed along comes from getMembers, which builds it in the same section and item
    // order as the rows.
    rowView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedMemberID = itemInfo.getMember().getId();
        if (listener != null)
          listener.onSwimmerSelected(position, itemInfo.getMember(), getMembers());
      }
    });

    // Fires once per grouping, on the first row actually bound, so the listener learns that the
    // list has started drawing.
    if(!isFinishedRendering) {
      isFinishedRendering = true;
      if(listener != null) {
        listener.onListFinishRendering();
      }
    }
    return rowView;
  }

  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    HeaderViewHolder viewHolder;
    // Header views are cached the same way as rows, with their children kept in the tag.
    if (convertView == null) {
      viewHolder = new HeaderViewHolder();

      // inflate the layout

      convertView = mInflater.inflate(R.layout.attendance_history_swimmer_group_item, parent, false);
      viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
      viewHolder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
      viewHolder.icnArrow = convertView.findViewById(R.id.icnArrow);
      viewHolder.bottomLine = convertView.findViewById(R.id.bottomLine);

      // set the viewHolder as tag
      convertView.setTag(viewHolder);
    } else {
      // view already defined, retrieve view holder
      viewHolder = (HeaderViewHolder) convertView.getTag();
    }
    // The header is looked up from the row position the library passes, so the header shown
    // belongs to the section that contains that row.
    HeaderInfo headerInfo = getHeaderInfo(position);
    long headerID = getHeaderId(position);

    if (headerInfo != null) {
      viewHolder.txtTitle.setText(headerInfo.getTitle());
      viewHolder.txtCount.setText(String.valueOf(headerInfo.getCount()));
      // A section with members gets white title text and the down arrow; the else branch forces
      // the count to 0.
      if (headerInfo.isHasItem()) {
        viewHolder.txtTitle
            .setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
        UIHelper.setImageBackground(viewHolder.icnArrow,
            UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));
      } else {
        viewHolder.txtCount.setText("0");
      }
    }
    // A collapsed section hides the arrow and shows the bottom line, and an expanded one does the
    // reverse. A section without members always shows the line and no arrow.
    if (headerInfo.isHasItem()) {
      viewHolder.icnArrow
          .setVisibility(collapsedItems.contains(String.valueOf(headerID)) ? View.GONE : View.VISIBLE);
      viewHolder.bottomLine
          .setVisibility(collapsedItems.contains(String.valueOf(headerID)) ? View.VISIBLE : View.GONE);
    } else {
      viewHolder.icnArrow.setVisibility(View.GONE);
      viewHolder.bottomLine.setVisibility(View.VISIBLE);
    }
    return convertView;
  }

  @Override
  public long getHeaderId(int position) {
    // Every row of a section returns the same id, which marks the section boundaries for the
    // sticky headers. A position past the last section gets -1.
    HeaderInfo headerInfo = getHeaderInfo(position);
    if (headerInfo != null) {
      return headerInfo.getHeaderId();
    }
    return -1;
  }

  @Override
  public int getPositionForSection(int section) {
    // With no sections the answer is row 0. An out-of-range section is clamped to the first or
    // last entry.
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
    // Returns the last section whose start is not above the position. With starts 0, 3 and 5,
    // position 4 stops at i = 2 and returns 1, and any position from 5 up falls through to the
    // last section.
    for (int i = 0; i < mSectionIndices.length; i++) {
      if (position < mSectionIndices[i]) {
        return i - 1;
      }
    }
    return mSectionIndices.length - 1;
  }

  @Override
  public Object[] getSections() {
    // Titles parallel to mSectionIndices, used as the fast-scroll index.
    return mSectionHeaders;
  }

  public void clear() {
    // Only triggers a redraw; the section data stays as it is.
    notifyDataSetChanged();
  }

  public void restore() {
    // Same as clear: a redraw with the data unchanged.
    notifyDataSetChanged();
  }

  /**
   * Turns a member id into a row position by adding up the sizes of earlier sections. For sizes 3
   * and 2, the second member of the second section gives 3 + 1 = 4. Returns 0 when no member
   * matches, which is also the first row's position.
   */
  public int getPositionForSwimmerId(int memberId) {
    int offset = 0;
    for (int i = 0; i < mSections.size(); i++) {
      HeaderInfo section = mSections.get(i);
      for (int j = 0; j < section.getItems().size(); j++) {
        if (section.getItems().get(j).getMember() != null
            && section.getItems().get(j).getMember().getId() == memberId) {
          return offset + j;
        }
      }
      offset += section.getItems().size();
    }
    return 0;
  }

  /**
   * Flattens the sections in row order, skipping any item without a member.
   */
  public List<Member> getMembers() {
    List<Member> list = new ArrayList<>();
    for (int i = 0; i < mSections.size(); i++) {
      for (int j = 0; j < mSections.get(i).getItems().size(); j++) {
        if(mSections.get(i).getItems().get(j).getMember() != null) {
          list.add(mSections.get(i).getItems().get(j).getMember());
        }
      }
    }

    return list;
  }

  /**
   * Linear search of the history list. A result of -1 means the member has no record, and each
   * caller drops such a member.
   */
  private float getMemberPercentages(int memberID, List<MemberAttendanceHistory> listAttendancePercent) {
    for(MemberAttendanceHistory memberHistory: listAttendancePercent) {
      if(memberHistory.getMemberId() == memberID) {
        return memberHistory.getAttendancePercentage();
      }
    }
    return -1;
  }
  /**
   * Groups with no name filter.
   */
  public void groupMembers(List<Member> members, List<MemberAttendanceHistory> listAttendancePercent,
      Constants.ATTENDANCE_HISTORY_SORT_BY sortOption) {
    groupMembers(members, listAttendancePercent, sortOption, "");
  }

  /**
   * Dispatches on the sort option. Any option other than attendance, roster group and location
   * falls through to alphabetical grouping. Every branch sorts the caller's members list in place
   * and replaces the current sections.
   */
  public void groupMembers(List<Member> members, List<MemberAttendanceHistory> listAttendancePercent, Constants.ATTENDANCE_HISTORY_SORT_BY sortOption, String filterText) {
    switch (sortOption){
      case ATTENDANCES:
        groupMembersByAttendances(members, listAttendancePercent, sortOption.isDescendingOrder(),
            filterText);
        break;
      case ROSTER_GROUP:
        groupMembersByRosterGroup(members, listAttendancePercent, sortOption.isDescendingOrder(),
            filterText);
        break;
      case LOCATION:
        groupMembersByLocation(members, listAttendancePercent, sortOption.isDescendingOrder(),
            filterText);
        break;
      default:
        groupMembersAlphabetically(members, listAttendancePercent, sortOption.isDescendingOrder(),
            filterText);
    }
  }

  /**
   * Buckets members by the first character of their display name into the 27 ALL_HEADERS sections.
   * Sections run A to Z or the reverse, and names are sorted case-insensitively in the same
   * direction.
   */
  private void groupMembersAlphabetically(List<Member> members, List<MemberAttendanceHistory> listAttendancePercent, final boolean isDescendingOrder, String filterText) {
    // A null history list is treated as empty, in which case every member is skipped for lacking a
    // percentage.
    if(listAttendancePercent == null){
      listAttendancePercent = new ArrayList<>();
    }

    // Attaches the cached member to each history record; the matching further down goes by member
    // id only.
    for(MemberAttendanceHistory memberHistory: listAttendancePercent) {
      Member member = CacheDataManager.getMemberById(memberHistory.getMemberId(), true);
      memberHistory.setMember(member);
    }

    Collections.sort(members, new Comparator<Member>() {
      @Override
      public int compare(Member lhs, Member rhs) {
        if(isDescendingOrder){
          return rhs.getFullNameInList().toLowerCase()
              .compareTo(lhs.getFullNameInList().toLowerCase());
        }
        return lhs.getFullNameInList().toLowerCase()
            .compareTo(rhs.getFullNameInList().toLowerCase());
      }
    });

    List<HeaderInfo> sortedMemberList = new ArrayList<>();
    int[] indices = new int[ALL_HEADERS.length];
    indices[0] = 0;
    for (int i = 1; i < indices.length; i++) {
      indices[i] = -1;
    }

    // Builds the sections in display order: ascending gives "#", A…Z and descending gives Z…A,
    // "#". Each section keeps header id index + 1 wherever it sits.
    for (int i = 0; i < ALL_HEADERS.length; i++) {
      int index = isDescendingOrder ? ALL_HEADERS.length - i - 1 : i;
      sortedMemberList.add(new HeaderInfo(index + 1, ALL_HEADERS[index]));
    }

    for(int i = 0; i < members.size(); i++) {
      Member member = members.get(i);

      // The filter is a case-insensitive substring match on the display name; an empty or null
      // filter keeps every member.
      boolean isFilteredMember =
          TextUtils.isEmpty(filterText) || member.getFullNameInList().toLowerCase()
              .contains(filterText.toLowerCase());
      if (!isFilteredMember) {
        continue;
      }
      // The section is chosen before the percentage check, but a member with no history is skipped
      // before it is appended, so it never changes a count.
      HeaderInfo headerInfo = getMemberHeaderInfo(sortedMemberList, member, isDescendingOrder);
      float attendancePercent= getMemberPercentages(member.getId(), listAttendancePercent);
      if(attendancePercent < 0) {
        continue;
      }
      headerInfo.appendMemberToGroup(member, attendancePercent);
      if(indices[headerInfo.getHeaderId() - 1] < 0) {
        indices[headerInfo.getHeaderId() - 1] = i;
      }
    }


    // Each empty section gets a placeholder item and is marked as having no items, which keeps it
    // out of mSections below.
    for(int i = 0; i < sortedMemberList.size(); i++) {
      sortedMemberList.get(i).normalizeMemberList();
    }

    totalMembers = 0;
    mSections = new ArrayList<HeaderInfo>();
    int availableSectionCount = 0;
    // Counts only the sections that received members. Placeholders belong to the excluded
    // sections, so totalMembers equals the number of members placed.
    for (int i = 0; i < sortedMemberList.size(); i++) {
      if (sortedMemberList.get(i).isHasItem()) {
        availableSectionCount++;
        totalMembers += sortedMemberList.get(i).getItems().size();
      }
    }

    // With zero rows getView never runs, so the finish callback is made here instead.
    isFinishedRendering =  totalMembers > 0 ? false: true;
    if(totalMembers == 0) {
      getListener().onListFinishRendering();
    }

    // With no sections the index arrays still get one slot each. getPositionForSection then
    // returns 0, and getSections returns a single null title.
    if (availableSectionCount == 0) {
      mSectionIndices = new int[1];
      mSectionIndices[0] = 0;
      mSectionHeaders = new String[1];
    } else {
      mSectionIndices = new int[availableSectionCount];
      mSectionIndices[0] = 0;
      for (int i = 1; i < availableSectionCount; i++) {
        mSectionIndices[i] = -1;
      }
      mSectionHeaders = new String[availableSectionCount];
    }
    int nextIndex = 0;
    int rowOffset = 0;

    // Copies the non-empty sections in display order and records where each starts; sections of
    // sizes 2 and 4 start at 0 and 2.
    for (int i = 0; i < sortedMemberList.size(); i++) {
      if (sortedMemberList.get(i).isHasItem()) {
        mSections.add(sortedMemberList.get(i));
        mSectionIndices[nextIndex] = rowOffset;
        mSectionHeaders[nextIndex] = sortedMemberList.get(i).getTitle();
        rowOffset += sortedMemberList.get(i).getItems().size();
        nextIndex++;
      }
    }

    notifyDataSetChanged();
  }

  /**
   * Buckets members by roster group id into one section per cached roster plus "Unassigned" with
   * id 0, then orders the non-empty sections by title.
   */
  private void groupMembersByRosterGroup(List<Member> members, List<MemberAttendanceHistory> listAttendancePercent, final boolean isDescendingOrder, String filterText) {
    if(listAttendancePercent == null){
      listAttendancePercent = new ArrayList<>();
    }

    for(MemberAttendanceHistory memberHistory: listAttendancePercent) {
      Member member = CacheDataManager.getMemberById(memberHistory.getMemberId(), true);
      memberHistory.setMember(member);
    }

    Collections.sort(members, new Comparator<Member>() {
      @Override
      public int compare(Member lhs, Member rhs) {
        if(isDescendingOrder){
          return rhs.getFullNameInList().toLowerCase()
              .compareTo(lhs.getFullNameInList().toLowerCase());
        }
        return lhs.getFullNameInList().toLowerCase()
            .compareTo(rhs.getFullNameInList().toLowerCase());
      }
    });

    totalMembers = 0;

    List<HeaderInfo> sortedMemberList = new ArrayList<>();
    // "Unassigned" sits at index 0 so that a failed lookup below can fall back to it.
    sortedMemberList.add(new HeaderInfo(0, "Unassigned"));
    int[] indices = new int[CacheDataManager.getSelectOptions().getRosters().size() + 1];
    indices[0] = 0;
    for (int i = 0; i < CacheDataManager.getSelectOptions().getRosters().size(); i++) {
      RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosters().get(i);
      sortedMemberList.add(new HeaderInfo(rosterGroup.getId(), rosterGroup.getName()));
      indices[i+1] = -1;
    }

    for(int i = 0; i < members.size(); i++) {
      Member member = members.get(i);

      boolean isFilteredMember =
          TextUtils.isEmpty(filterText) || member.getFullNameInList().toLowerCase()
              .contains(filterText.toLowerCase());
      if (!isFilteredMember) {
        continue;
      }
      // indexOf goes through HeaderInfo.equals, which compares only header ids, so a probe with an
      // empty title finds the section for the member's roster id. A member whose id matches no
      // roster, or is 0, lands in "Unassigned".
      int index = sortedMemberList
          .indexOf(new HeaderInfo(member.getRosterGroupID(), ""));
      HeaderInfo headerInfo;
      if(index>= 0) {
        headerInfo = sortedMemberList.get(index);
      }else {
        index = 0;
        headerInfo = sortedMemberList.get(index);
      }
      float attendancePercent= getMemberPercentages(member.getId(), listAttendancePercent);
      if(attendancePercent < 0) {
        continue;
      }
      headerInfo.appendMemberToGroup(member, attendancePercent);
      // This path never adds placeholders, so totalMembers is counted per appended member.
      totalMembers += 1;
      if(indices[index] < 0) {
        indices[index] = i;
      }
    }

    isFinishedRendering =  totalMembers > 0 ? false: true;
    if(totalMembers == 0) {
      getListener().onListFinishRendering();
    }

    // Sections with no members are left out, so no placeholder rows are needed.
    mSections = new ArrayList<HeaderInfo>();
    mSectionIndices = new int[indices.length];
    for (int i = 0; i < sortedMemberList.size(); i++) {
      if (sortedMemberList.get(i).getCount() <= 0) {
        continue;
      }
      mSectionIndices[mSections.size()] = indices[i];
      mSections.add(sortedMemberList.get(i));
    }


    // Titles compare case-insensitively, and descending reverses the whole order, including where
    // "Unassigned" falls among the roster names.
    Comparator<HeaderInfo> comparator = new Comparator<HeaderInfo>() {
      @Override
      public int compare(HeaderInfo lhs, HeaderInfo rhs) {
        if(isDescendingOrder){
          return rhs.getTitle().toLowerCase()
              .compareTo(lhs.getTitle().toLowerCase());
        }
        return lhs.getTitle().toLowerCase()
            .compareTo(rhs.getTitle().toLowerCase());
      }
    };
    // Sections are ordered by title, then their start positions are recorded.
    Collections.sort(mSections, comparator);
    // Recomputes the starts from the sorted section sizes; the positions filled in above follow
    // the old order and are replaced.
    updateSectionIndices();

    notifyDataSetChanged();
  }

  /**
   * Follows the roster grouping step for step, but keys on the member's location id against the
   * cached locations. Members with an unknown or zero location go to "Unassigned".
   */
  private void groupMembersByLocation(List<Member> members, List<MemberAttendanceHistory> listAttendancePercent, final boolean isDescendingOrder, String filterText) {
    if(listAttendancePercent == null){
      listAttendancePercent = new ArrayList<>();
    }

    for(MemberAttendanceHistory memberHistory: listAttendancePercent) {
      Member member = CacheDataManager.getMemberById(memberHistory.getMemberId(), true);
      memberHistory.setMember(member);
    }

    Collections.sort(members, new Comparator<Member>() {
      @Override
      public int compare(Member lhs, Member rhs) {
        if(isDescendingOrder){
          return rhs.getFullNameInList().toLowerCase()
              .compareTo(lhs.getFullNameInList().toLowerCase());
        }
        return lhs.getFullNameInList().toLowerCase()
            .compareTo(rhs.getFullNameInList().toLowerCase());
      }
    });

    totalMembers = 0;

    List<HeaderInfo> sortedMemberList = new ArrayList<>();
    sortedMemberList.add(new HeaderInfo(0, "Unassigned"));
    int[] indices = new int[CacheDataManager.getSelectOptions().getLocations().size() + 1];
    indices[0] = 0;
    for (int i = 0; i < CacheDataManager.getSelectOptions().getLocations().size(); i++) {
      Location location = CacheDataManager.getSelectOptions().getLocations().get(i);
      sortedMemberList.add(new HeaderInfo(location.getId(), location.getName()));
      indices[i+1] = -1;
    }

    for(int i = 0; i < members.size(); i++) {
      Member member = members.get(i);

      boolean isFilteredMember =
          TextUtils.isEmpty(filterText) || member.getFullNameInList().toLowerCase()
              .contains(filterText.toLowerCase());
      if (!isFilteredMember) {
        continue;
      }
      // The lookup relies on HeaderInfo.equals matching header ids, as in the roster grouping.
      int index = sortedMemberList.indexOf(new HeaderInfo(member.getLocationID(), ""));
      HeaderInfo headerInfo;
      if(index>= 0) {
        headerInfo = sortedMemberList.get(index);
      }else {
        index = 0;
        headerInfo = sortedMemberList.get(index);
      }
      float attendancePercent= getMemberPercentages(member.getId(), listAttendancePercent);
      if(attendancePercent < 0) {
        continue;
      }
      headerInfo.appendMemberToGroup(member, attendancePercent);
      totalMembers +=1;
      if(indices[index] < 0) {
        indices[index] = i;
      }
    }

    isFinishedRendering =  totalMembers > 0 ? false: true;
    if(totalMembers == 0) {
      getListener().onListFinishRendering();
    }

    mSections = new ArrayList<HeaderInfo>();
    mSectionIndices = new int[indices.length];
    for (int i = 0; i < sortedMemberList.size(); i++) {
      if (sortedMemberList.get(i).getCount() <= 0) {
        continue;
      }
      mSectionIndices[mSections.size()] = indices[i];
      mSections.add(sortedMemberList.get(i));
    }

    // Location sections are ordered by title in the chosen direction.
    Comparator<HeaderInfo> comparator = new Comparator<HeaderInfo>() {
      @Override
      public int compare(HeaderInfo lhs, HeaderInfo rhs) {
        if(isDescendingOrder){
          return rhs.getTitle().toLowerCase()
              .compareTo(lhs.getTitle().toLowerCase());
        }
        return lhs.getTitle().toLowerCase()
            .compareTo(rhs.getTitle().toLowerCase());
      }
    };
    Collections.sort(mSections, comparator);
    // The starts are recomputed after sorting, because the section order changed.
    updateSectionIndices();

    notifyDataSetChanged();
  }



  /**
   * Buckets members into attendance bands set by their roster group's legend thresholds, one
   * section per HISTORY_LEGENDS value. Members are ordered by percentage, with ties broken by
   * name.
   */
  private void groupMembersByAttendances(List<Member> members, List<MemberAttendanceHistory> listAttendancePercent, final boolean isDescendingOrder, String filterText) {
    if(listAttendancePercent == null){
      listAttendancePercent = new ArrayList<>();
    }

    for(MemberAttendanceHistory memberHistory: listAttendancePercent) {
      Member member = CacheDataManager.getMemberById(memberHistory.getMemberId(), true);
      memberHistory.setMember(member);
    }
    // Percentages are truncated to whole numbers when stored, so 87.9 becomes 87, and these values
    // drive both the sorting and the count shown. If two records share a member id, the last one
    // wins.
    memberHistoryAttendancePercents = new HashMap<>();
    for(MemberAttendanceHistory memberHistory : listAttendancePercent){
      memberHistoryAttendancePercents.put(String.valueOf(memberHistory.getMemberId()), (int)memberHistory.getAttendancePercentage());
    }
    // A member missing from the map sorts as 0%. On equal percentages the name decides, in the
    // same direction, so two 80% members appear alphabetically when ascending.
    Collections.sort(members, new Comparator<Member>() {
      @Override
      public int compare(Member lhs, Member rhs) {
        Integer lhsAttendancePercent = memberHistoryAttendancePercents.get(String.valueOf(lhs.getId()));
        Integer rhsAttendancePercent = memberHistoryAttendancePercents.get(String.valueOf(rhs.getId()));
        int lhsPercent = lhsAttendancePercent == null ? 0 : lhsAttendancePercent;
        int rhsPercent = rhsAttendancePercent == null ? 0 : rhsAttendancePercent;
        if(lhsPercent == rhsPercent ) {
          if (isDescendingOrder) {
            return rhs.getFullNameInList().toLowerCase()
                .compareTo(lhs.getFullNameInList().toLowerCase());
          }
          return lhs.getFullNameInList().toLowerCase()
              .compareTo(rhs.getFullNameInList().toLowerCase());
        }

        if (isDescendingOrder) {
          return rhsPercent - lhsPercent;
        }
        return lhsPercent- rhsPercent;
      }
    });
    totalMembers = 0;

    List<HeaderInfo> sortedMemberList = new ArrayList<>();
    // Sections follow the enum order, reversed when descending, and each header id is the legend
    // value plus 1.
    int[] indices = new int[Constants.HISTORY_LEGENDS.values().length];
    for (int i = 0; i < Constants.HISTORY_LEGENDS.values().length; i++) {
      indices[i] = -1;
      Constants.HISTORY_LEGENDS value = Constants.HISTORY_LEGENDS.values()[isDescendingOrder? Constants.HISTORY_LEGENDS.values().length - i - 1 : i];
      sortedMemberList.add(new HeaderInfo(value.getValue() + 1, value.toString()));
    }
    indices[0] = 0;
    for(int i = 0; i < members.size(); i++) {
      Member member = members.get(i);

      boolean isFilteredMember =
          TextUtils.isEmpty(filterText) || member.getFullNameInList().toLowerCase()
              .contains(filterText.toLowerCase());
      if (!isFilteredMember) {
        continue;
      }
      // Members with no history record are skipped, the same effect as the -1 check in the other
      // groupings.
      if (!memberHistoryAttendancePercents.containsKey(String.valueOf(member.getId()))) {
        continue;
      }
      Integer memberAttendanceValue = memberHistoryAttendancePercents.get(String.valueOf(member.getId()));
      int attendanceValue = memberAttendanceValue == null ? 0 : memberAttendanceValue;

      HistoryPercentLegend historyPercentLegend = AttendanceDataManager.getHistoryPercentLegendByRosterId(member.getRosterGroupID());
      int index;
      // Below the medium threshold gives index 0, below the fair threshold index 1, and anything
      // else index 2. If a legend had medium 50 and fair 80, 65% would give index 1 and 80% index
      // 2.
      if(attendanceValue < historyPercentLegend.getMediumPercent()) {
        index = 0;
      }else if(attendanceValue < historyPercentLegend.getFairPercent()) {
        index = 1;
      }else {
        index = 2;
      }

      // Descending mirrors the band index to match the reversed section list; with three legends,
      // index 0 becomes 2.
      if(isDescendingOrder) {
        index = Constants.HISTORY_LEGENDS.values().length - index - 1;
      }
      HeaderInfo headerInfo = sortedMemberList.get(index);

      headerInfo.appendMemberToGroup(member, attendanceValue);
      totalMembers += 1;
      if(indices[index] < 0) {
        indices[index] = i;
      }
    }

    isFinishedRendering =  totalMembers != 0 ? false: true;
    if(totalMembers == 0) {
      getListener().onListFinishRendering();
    }

    // Sections keep band order and are not sorted by title.
    mSections = new ArrayList<HeaderInfo>();
    mSectionIndices = new int[indices.length];
    for (int i = 0; i < sortedMemberList.size(); i++) {
      if (sortedMemberList.get(i).getCount() <= 0) {
        continue;
      }
      mSectionIndices[mSections.size()] = indices[i];
      mSections.add(sortedMemberList.get(i));
    }

    // The starts come from the section sizes and replace the values copied above.
    updateSectionIndices();
    notifyDataSetChanged();
  }

  /**
   * Rebuilds both SectionIndexer arrays from mSections, each start being the sum of the earlier
   * section sizes; sizes 4, 1 and 3 give starts 0, 4 and 5.
   */
  private void updateSectionIndices() {
    mSectionIndices = new int[mSections.size()];
    mSectionHeaders = new String[mSections.size()];
    int rowOffset = 0;
    for (int i = 0; i < mSections.size(); i++) {
      mSectionIndices[i] = rowOffset;
      mSectionHeaders[i] = mSections.get(i).getTitle();
      rowOffset += mSections.get(i).getItems().size();
    }
  }

  /**
   * Builds a plain view that is as wide as its parent and zero pixels high.
   */
  private View createEmptyView() {
    View rowView = new View(currentContext);
    rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    return rowView;
  }

  /**
   * Matches the first character of the display name against the section titles, ignoring case.
   * Names that start with anything else fall into "#", which is the first entry when ascending and
   * the last when descending because the list was built reversed.
   */
  private HeaderInfo getMemberHeaderInfo(List<HeaderInfo> sortedMemberList, Member member, boolean isDescending) {
    for(HeaderInfo headerInfo: sortedMemberList) {
      if(headerInfo.getTitle().equalsIgnoreCase(member.getFullNameInList().substring(0, 1))) {
        return headerInfo;
      }
    }
    return (HeaderInfo) (isDescending?sortedMemberList.get(sortedMemberList.size() - 1): sortedMemberList.get(0));
  }

  /**
   * Maps a flat row position to its item by subtracting section sizes in order. With sizes 3 and
   * 2, position 4 skips the first section and leaves 1, the second item of the second section. A
   * position past the end gives null.
   */
  private ItemInfo getMemberAt(int position) {
    for (int i = 0; i < mSections.size(); i++) {
      HeaderInfo section = mSections.get(i);
      if (position < section.getItems().size()) {
        return section.getItems().get(position);
      } else {
        position -= section.getItems().size();
      }
    }
    return null;
  }

  /**
   * Same walk as getMemberAt but returns the section, so every row of a section yields the same
   * header.
   */
  private HeaderInfo getHeaderInfo(int position) {
    for (int i = 0; i < mSections.size(); i++) {
      HeaderInfo section = mSections.get(i);
      if (position < section.getItems().size()) {
        return section;
      } else {
        position -= section.getItems().size();
      }
    }
    return null;
  }

  public boolean isGroupCollapsed(int headerID) {
    // Checks the string form of the id, which is how collapse stores it.
    return collapsedItems.contains(String.valueOf(headerID));
  }

  /**
   * Marks every current section collapsed and drops any earlier entries.
   */
  public void collapseAll() {
    collapsedItems.clear();
    for (HeaderInfo section : mSections) {
      collapsedItems.add(String.valueOf(section.getHeaderId()));
    }
  }

  public void collapse(long headerId) {
    // Adds the id only once, so a repeated call leaves the list unchanged.
    if (!collapsedItems.contains(String.valueOf(headerId))) {
      collapsedItems.add(String.valueOf(headerId));
    }
  }

  public void expandAll() {
    // Clearing the list expands every section.
    collapsedItems.clear();
  }

  public void expand(long headerId) {
    // Removes the string key; an id that isn't collapsed is ignored.
    collapsedItems.remove(String.valueOf(headerId));
  }


  public AttendanceSwimmerAdapterInterface getListener() {
    return listener;
  }

  public void setListener(AttendanceSwimmerAdapterInterface listener) {
    this.listener = listener;
  }

  /**
   * Stored for callers; nothing in this adapter reads it.
   */
  private CustomizedFilter currentFilter;
  public CustomizedFilter getCurrentFilter() {
     return currentFilter;
  }
  public void setCurrentFilter(CustomizedFilter filter) {
    currentFilter = filter;
  }
  public DateRange getDateRange() {
    return dateRange;
  }

  /**
   * Stored for callers; this adapter doesn't use the range.
   */
  public void setDateRange(DateRange dateRange) {
    this.dateRange = dateRange;
  }

  public int getSelectedMemberID() {
    return selectedMemberID;
  }

  public void setSelectedMemberID(int selectedMemberID) {
    this.selectedMemberID = selectedMemberID;
  }

  /**
   * Child views of a swimmer row, cached as the row's tag.
   */
  private class SwimmerViewHolder {
    TextView txtName;
    TextView txtYrs;
    TextView txtDOB;
    TextView txtGroup;
    TextView txtStatus;
    TextView txtGender;
    AvatarIndicatorImageGroupView imageGroupView;
    TextView txtCount;
  }

  /**
   * Child views of a section header, cached as the header view's tag.
   */
  private class HeaderViewHolder {
    TextView txtTitle;
    TextView txtCount;
    View icnArrow;
    View bottomLine;
  }

  /**
   * One section: its id, its title and its member rows. hasItem turns true on the first append,
   * and normalizeMemberList sets it again.
   */
  public class HeaderInfo {
    private int headerId;
    private String title;
    private boolean hasItem;
    private List<ItemInfo> items;

    public HeaderInfo(int headerId, String title) {
      this.setHeaderId(headerId);
      this.setItems(new ArrayList<ItemInfo>());
      this.setTitle(title);
    }

    public void appendMemberToGroup(Member member, float attendancePercent) {
      ItemInfo itemInfo = new ItemInfo(member);
      // The percentage is truncated to an int, so 66.7 shows as 66.
      itemInfo.setPercentage((int)attendancePercent);
      this.items.add(itemInfo);
      hasItem = true;
    }

    public List<ItemInfo> getItems() {
      return items;
    }

    public void setItems(List<ItemInfo> items) {
      this.items = items;
    }

    public boolean isHasItem() {
      return hasItem;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public int getHeaderId() {
      return headerId;
    }

    public void setHeaderId(int headerId) {
      this.headerId = headerId;
    }

    /**
     * Counts every item, including a placeholder added by normalizeMemberList.
     */
    public int getCount() {
      return this.items.size();
    }

    /**
     * Returns 1 when it had to add a null-member placeholder to an empty section, and 0 otherwise.
     */
    public int normalizeMemberList() {
      if (this.items.size() > 0) {
        this.hasItem = true;
        return 0;
      }

      ItemInfo member = new ItemInfo(null);
      this.items.add(member);
      this.hasItem = false;
      return 1;
    }

    /**
     * Two sections are equal when their header ids match, which lets indexOf find a section by id
     * alone; anything else falls back to identity.
     */
    @Override public boolean equals(Object o) {
      if (o instanceof HeaderInfo && this.getHeaderId() == ((HeaderInfo) o).getHeaderId()) {
        return true;
      }
      return super.equals(o);
    }
  }

  /**
   * One row: a member, or null for a placeholder, with its whole-number percentage.
   */
  public class ItemInfo {
    private Member member;
    private int percentage;

    public ItemInfo(Member member) {
      this.member = member;
    }

    public Member getMember() {
      return member;
    }

    public String getTitle() {
      // Placeholder rows have an empty title.
      return member != null ? member.getFullNameInList() : "";
    }

    public int getPercentage() {
      return percentage;
    }

    public void setPercentage(int percentage) {
      this.percentage = percentage;
    }

  }

  /**
   * Callbacks to the hosting screen: a row tap, and the first row bound after a grouping or a
   * grouping that produced no rows.
   */
  public interface AttendanceSwimmerAdapterInterface {
    void onSwimmerSelected(int selectedIndex, Member member, List<Member> allMembers);

    void onListFinishRendering();
  }

  public List<HeaderInfo> getAllSections() {
    // Returns the adapter's own section list, so changes made through it change the rows.
    return this.mSections;
  }
  public List<String> getCollapsedItems(){
    // Creates the list on demand if a caller set it to null.
    if(collapsedItems == null) {
      collapsedItems = new ArrayList<>();
    }
    return collapsedItems;
  }

  public void setCollapsedItems(List<String> collapsedItems) {
    // Keeps the caller's list itself, so later changes from either side are shared.
    this.collapsedItems = collapsedItems;
  }

  public boolean isCollapsedAll(){
    // True only when something is collapsed and the number of keys equals the number of sections.
    // It compares counts, not ids.
    return getCollapsedItems().size() > 0 && getCollapsedItems().size() == mSections.size();
  }

  /**
   * Clears the sections and the collapse state. The SectionIndexer arrays and totalMembers keep
   * their values until the next grouping.
   */
  public void resetData() {
    this.mSections = new ArrayList<HeaderInfo>();
    this.collapsedItems = new ArrayList<>();
  }
}
