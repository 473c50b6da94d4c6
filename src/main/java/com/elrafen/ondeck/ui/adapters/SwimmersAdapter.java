/*
 * Groups a list of members into titled sections and shows them in a sticky-header list with
 * fast-scroll and checkbox selection. setMembers picks the grouping (search result, roster name or
 * first letter), then buildHeaders sorts the titles, numbers the sections from 1 and records where
 * each section starts in one flat row sequence. Every row and header lookup maps a flat position
 * back to its section by subtracting section sizes in order. Selection, header selection and
 * collapsed sections are kept as lists of id strings that survive regrouping, and a listener hears
 * about taps, selection changes and the first render.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.core.widgets.ListCheckableHeaderView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwimmersAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Section titles in display order, returned by getSections; index i matches
     * mSectionIndices[i].
     */
    private String[] mSectionHeaders;
    /**
     * Flat row where each section starts, used by both SectionIndexer lookups; null until
     * setMembers has run buildHeaders.
     */
    private int[] mSectionIndices;
    /**
     * Row count reported by getCount: all members plus one placeholder row per empty section.
     */
    private int totalPersons;
    private List<HeaderInfo> mSections;
    /**
     * Header ids, as strings, whose sections draw collapsed; read by getHeaderView and changed by
     * the collapse and expand methods.
     */
    private List<String> collapsedItems;
    /**
     * Selected person ids as strings; selectItem checks contains first, so each id is stored at
     * most once.
     */
    private List<String> selectedItems;
    /**
     * Section ids as strings whose header checkbox is ticked; kept apart from member selection, so
     * ticking single members does not change it.
     */
    private List<String> headerSelectedItems;
    private Context currentContext;
    private LayoutInflater mInflater;
    private SwimmersAdapterListener listener;
    private Constants.SWIMMERS_GROUP_BY groupBy = Constants.SWIMMERS_GROUP_BY.ALPHABET;
    private Member selectedMember;
    /**
     * Makes onListFinishRendering fire once per setMembers: set at once for an empty list,
     * otherwise on the first getView.
     */
    private boolean isFinishedRendering;

    public SwimmersAdapter(Context context) {
        super();
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        // Only the lists are created here; the section arrays stay null, so the SectionIndexer
        // methods need setMembers to have run.
        resetData();
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range section numbers are clamped to the first or last section. With indices [0,
        // 3], section 5 becomes 1 and returns row 3.
        if (mSectionIndices.length == 0)
            return 0;
        if (section >= mSectionIndices.length)
            section = mSectionIndices.length - 1;
        else if (section < 0)
            section = 0;
        return mSectionIndices[section];
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first one that starts after the position. With indices
        // [0, 3], position 2 stops at i = 1 and returns 0; position 4 passes both and returns 1.
        for (int i = 0; i < mSectionIndices.length; i++)
            if (position < mSectionIndices[i])
                return i - 1;
        return mSectionIndices.length - 1;
    }

    /**********
     * Header view
     *********/

    static class SwimmerViewHolder {
        ListCheckableHeaderView headerView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final SwimmerViewHolder holder;
        // Any flat row inside a section yields that section's HeaderInfo, so the header follows
        // whichever row sits under it.
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (convertView == null) {
            holder = new SwimmerViewHolder();

            holder.headerView = new ListCheckableHeaderView(currentContext);
            convertView = holder.headerView;
            holder.headerView.setTag(holder);
        } else {
            holder = (SwimmerViewHolder) convertView.getTag();
        }
        if (headerInfo != null) {
            holder.headerView.setTitle(headerInfo.getTitle());
            holder.headerView.setCount(String.valueOf(headerInfo.getMembers().size()));
            // The listener is set again on every bind, so a recycled header view acts on the
            // section it now shows.
            holder.headerView.getCheckbox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle reads the stored header state, not the box's own checked state;
                    // every member of the section follows it, and the refresh repaints their rows.
                    final boolean isSelected = isHeaderSelected(headerInfo.getId());
                    final boolean isTickedAll = !isSelected;
                    if (!isSelected) selectHeader(headerInfo.getId());
                    else deselectHeader(headerInfo.getId());
                    for (Person item : headerInfo.getMembers()) {
                        if (!isSelected) selectItem(item.getId());
                        else deselectItem(item.getId());
                    }
                    notifyDataSetChanged();
                    if (getListener() != null) {
                        // The box is only visible for sections with members, so get(0) is a real
                        // member; it is passed as the section's representative along with the new
                        // state.
                        getListener().onSelectionChanged(headerInfo.getMembers().get(0), isTickedAll);
                    }
                }
            });

            holder.headerView.getCheckbox().setChecked(isHeaderSelected(headerInfo.getId()));
            holder.headerView.getCheckbox().setVisibility(headerInfo.hasMembers() ? View.VISIBLE : View.GONE);
            // Starts collapsed and expands only when the section has members and its id is not in
            // collapsedItems, so placeholder sections always draw collapsed.
            holder.headerView.setCollapse(true);
            long headerId = getHeaderId(position);
            if (headerInfo.hasMembers() && !collapsedItems.contains(String.valueOf(headerId)))
                holder.headerView.setCollapse(false);
            
            // In SEARCH mode the single title is formatted with the result count, so the badge is
            // hidden there.
            holder.headerView.setShowCountBadge(groupBy != Constants.SWIMMERS_GROUP_BY.SEARCH);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Section ids start at 1, so -1 marks a position past the last row.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1L;
    }

    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
        selectedItems = new ArrayList<String>();
        headerSelectedItems = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return totalPersons;
    }


    @Override
    public ODObject getItem(int position) {
        // Rows are resolved through getMember instead; getItem gives null and getItemId gives 0
        // for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**********
     * Subview view
     *********/

    private static class ViewHolder {
        TextView txtName;
        TextView txtAge;
        TextView txtDOB;
        TextView txtGender;
        RosterTextView rosterTextView;
        CheckBox chkSelect;
        AvatarIndicatorImageGroupView imageGroupView;
        View llContentMain;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A null member (position past the last section) skips all binding below.
        final Member member = getMember(position);
        if (convertView == null) {
            convertView = View.inflate(this.currentContext, R.layout.practice_add_swimmer_sub_item, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtDOB = (TextView) convertView.findViewById(R.id.txtDOB);
            holder.txtAge = (TextView) convertView.findViewById(R.id.txtAge);
            holder.txtGender = (TextView) convertView.findViewById(R.id.txtGender);
            holder.rosterTextView = (RosterTextView) convertView.findViewById(R.id.txtRoster);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            holder.imageGroupView = (AvatarIndicatorImageGroupView) convertView.findViewById(R.id.swimmerAvatar);
            holder.llContentMain = convertView.findViewById(R.id.llContentMain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (member != null) {
            holder.txtName.setText(member.getFullNameInList());
            holder.txtAge.setText(String.valueOf(Utils.getYearsOld(member.getDateOfBirth())));

            String genderString = PersonDisplayUtils.Companion.getGenderName(member, true, "N/A");
            holder.txtGender.setText(genderString);
            holder.txtDOB.setText(String.format("DOB: %s", Utils.dateToShortDateString(member.getDateOfBirth())));
            holder.rosterTextView.setRoster(member.getRosterGroupID());

            holder.imageGroupView.setData(member.getImageUrl(), R.color.gray, member.getDateOfBirth(true));
            // A row tap records the member as selectedMember and refreshes before telling the
            // listener; it leaves checkbox selection unchanged.
            convertView.setOnClickListener(v -> {
                selectedMember = member;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClicked(member);
                }
            });

            final TextView txtNameInListFinal = holder.txtName;
            // Colour and box state come from selectedItems, so a recycled view does not keep the
            // previous row's state.
            if (isSelected(member.getId())) {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                holder.chkSelect.setChecked(true);
            } else {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
                holder.chkSelect.setChecked(false);
            }
            // When this runs the CheckBox has already toggled itself; the handler toggles
            // selectedItems from the stored state and recolours the name directly, without a full
            // refresh.
            holder.chkSelect.setOnClickListener(v -> {
                boolean isSelected = isSelected(member.getId());
                boolean isTickedAll = !isSelected;
                if (!isSelected) {
                    selectItem(member.getId());
                    txtNameInListFinal.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                } else {
                    deselectItem(member.getId());
                    txtNameInListFinal.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
                }

                if (listener != null) {
                    listener.onSelectionChanged(member, isTickedAll);
                }
            });

            final ViewHolder holderFinal = holder;
            holder.llContentMain.setOnClickListener(v -> {
                // Flips the box first, then runs its click listener, so tapping the content area
                // behaves like tapping the box and both stay in step.
                holderFinal.chkSelect.setChecked(!holderFinal.chkSelect.isChecked());
                holderFinal.chkSelect.callOnClick();
            });
        }
        // First bind after a non-empty setMembers reports that rendering has finished, only once.
        if (!isFinishedRendering) {
            isFinishedRendering = true;
            if (listener != null) {
                listener.onListFinishRendering();
            }
        }
        return convertView;
    }

    public void expandAllItems() {
        expandAll();
    }

    private void onCheckAllChanged (ViewGroup viewGroup, boolean isTickedAll) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View subView = viewGroup.getChildAt(i);
            if (subView instanceof CheckBox) {
                ((CheckBox) subView).setChecked(isTickedAll);
            } else if (subView instanceof TextView) {
                if (isTickedAll) {
                    ((TextView) subView).setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                } else {
                    ((TextView) subView).setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
                }
            } else if (subView instanceof ViewGroup) {
                onCheckAllChanged((ViewGroup)subView, isTickedAll);
            }
        }
    }

    private void initSectionsAlphabetically(List<Member> members) {
        Map<String, List<Member>> membersBySection = new HashMap<>();
        List<String> sectionTitles = new ArrayList<String>();

        //from all members iterate title for each section
        for (Member item : members) {
            String firstLetter = "#";
            // Names that are blank, a lone comma or start with a non-letter go under "#";
            // otherwise the upper-cased first character is the key, so "smith, Ann" files under
            // "S".
            if (!TextUtils.isEmpty(item.getFullNameInList().trim()) && !item.getFullNameInList().trim().equalsIgnoreCase(",") && Character.isLetter(item.getFullNameInList().trim().charAt(0))) {
                firstLetter = item.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }

            // Each key is added once here; display order is set later in buildHeaders.
            if (!sectionTitles.contains(firstLetter)){
                sectionTitles.add(firstLetter);
            }
            if (!membersBySection.containsKey(firstLetter)) {
                membersBySection.put(firstLetter, new ArrayList<Member>() );
            }
            membersBySection.get(firstLetter).add(item);
        }

        //sort persons in each section
        for (String sectionTitle : membersBySection.keySet()) {
            sortMembers(membersBySection.get(sectionTitle));
        }

        buildHeaders(sectionTitles, membersBySection);
    }

    private void initSectionsRoster(List<Member> members) {
        Map<String, List<Member>> membersBySection = new HashMap<>();
        List<String> sectionTitles = new ArrayList<String>();

        //from all members iterate title for each section
        for (Member item : members) {
            // Members whose roster ids map to the same roster name share one section.
            String title = CacheDataManager.getRosterName(item.getRosterGroupID());
            if (!sectionTitles.contains(title)){
                sectionTitles.add(title);
            }
            if (!membersBySection.containsKey(title)) {
                membersBySection.put(title, new ArrayList<Member>() );
            }
            membersBySection.get(title).add(item);
        }

        //sort persons in each section
        for (String sectionTitle : membersBySection.keySet()) {
            sortMembers(membersBySection.get(sectionTitle));
        }

        buildHeaders(sectionTitles, membersBySection);
    }

    private void initSectionsSearch(List<Member> members) {
        Map<String, List<Member>> membersBySection = new HashMap<>();
        List<String> sectionTitles = new ArrayList<String>();

        //from all members iterate section title
        int personNumbers = members.size();
        // An empty result builds no sections, so getCount becomes 0.
        if (personNumbers > 0) {
            String title = MessageFormat.format(this.currentContext.getResources().getString(R.string.message_person_search_result_format), personNumbers);
            sectionTitles.add(title);
            membersBySection.put(title, members);
        }

        buildHeaders(sectionTitles, membersBySection);
        // Sorting after buildHeaders still reaches the section, because HeaderInfo.setMembers
        // keeps this same list object; it also reorders the caller's list.
        sortMembers(members);
    }

    private void sortMembers(List<Member> persons) {
        // Sorting uses String.compareTo on getFullNameInList, which is case-sensitive: "Zed" sorts
        // before "adam".
        if (persons == null || persons.size() == 1) {
            return;
        }
        Collections.sort(persons, (person1, person2) -> person1.getFullNameInList().compareTo(person2.getFullNameInList()));
    }

    private void buildHeaders(List<String> sectionTitles, Map<String, List<Member>> membersBySection) {
        //sort titles
        Collections.sort(sectionTitles, (sectionTitle1, sectionTitle2) -> sectionTitle1.toLowerCase().compareTo(sectionTitle2.toLowerCase()));

        //create header info
        this.mSections.clear();
        int cnt = 0;
        // Ids are 1..n in sorted title order and are reassigned on every regroup; collapsedItems
        // and headerSelectedItems refer to these numbers.
        this.mSectionIndices = new int[sectionTitles.size()];
        this.mSectionHeaders = new String[sectionTitles.size()];
        for (int i = 0 ; i < sectionTitles.size(); i++) {
            this.mSectionIndices[i] = -1;
            this.mSectionHeaders[i] = sectionTitles.get(i);
            this.mSections.add(new HeaderInfo(++cnt, sectionTitles.get(i)));
        }

        totalPersons = 0;
        cnt = 0;
        //create person list structure
        for (int i = 0; i < mSections.size(); i++) {
            List<Member> curMembers = membersBySection.get(mSections.get(i).getTitle());
            if (curMembers != null && curMembers.size() >0) {
                mSections.get(i).setMembers(curMembers);
                totalPersons += curMembers.size();

                // cnt adds up member counts to give each section's first row: sections of 3, 2 and
                // 4 members start at 0, 3 and 5, and totalPersons ends at 9.
                if (mSectionIndices[i] < 0) {
                    mSectionIndices[i] = cnt;
                    cnt += curMembers.size();
                }

            } else {
                // An empty section gets one placeholder row, counted in totalPersons, and its
                // start index stays -1.
                totalPersons += mSections.get(i).normalizePersons();
            }
        }
    }

    public void setCollapse(boolean isCollapse) {
        // Collapsed state is always cleared first, so false expands every section and true
        // collapses every current section id.
        expandAll();
        if (isCollapse) {
            for (HeaderInfo info : mSections) {
                collapse(info.getId());
            }
        }
    }

    public List<Member> getAllMembers() {
        List<Member> persons = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++) {
            // Sections without real members are skipped, so placeholders never appear; members
            // come back in display order.
            if (!mSections.get(i).hasMembers()) continue;
            persons.addAll(mSections.get(i).getMembers());
        }
        return persons;
    }

    public void setMembers(List<Member> members, Constants.SWIMMERS_GROUP_BY groupBy) {
        // An empty list reports rendering finished at once, since getView may not be called for
        // it.
        this.isFinishedRendering = (members.size() <= 0);
        if (this.isFinishedRendering && listener != null)
            listener.onListFinishRendering();
        this.groupBy = groupBy;
        switch (this.groupBy) {
            case SEARCH:
                initSectionsSearch(members);
                break;
            case ROSTER_GROUP:
                initSectionsRoster(members);
                break;
            default:
                initSectionsAlphabetically(members);
        }
        notifyDataSetChanged();
    }

    private Member getMember(int position) {
        Member person = null;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo curItem = mSections.get(i);
            // Subtracts each section's size until the position falls inside one; with sections of
            // 3 and 2, position 4 becomes index 1 in the second section.
            if (position < curItem.getMembers().size()) {
                return curItem.getMembers().get(position);
            }
            position -= curItem.getMembers().size();
        }
        return person;
    }

    public int getHeaderPosition(long headerId) {
        int count = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo curItem = mSections.get(i);
            // Result is the number of rows before the matching section, i.e. its first flat row;
            // with no matching id it is the total of all rows.
            if (curItem.getId() == headerId) break;
            count += curItem.getMembers().size();
        }
        return count;
    }


    private HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo curItem = mSections.get(i);
            if (position < curItem.getMembers().size()) return curItem;
            position -= curItem.getMembers().size();
        }
        return null;
    }

    public boolean isGroupCollapsed(int groupPosition) {
        // Compared against stored header-id strings, so the argument has to be a header id.
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo info : mSections) {
            collapsedItems.add(String.valueOf(info.getId()));
        }
    }

    public void collapse(long groupId) {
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

    public SwimmersAdapterListener getListener() {
        return listener;
    }

    public void setListener(SwimmersAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        // Returns the live list, so changes by the caller alter which sections draw collapsed.
        return collapsedItems;
    }

    public void setCollapsedItems(List<String> collapsedItems) {
        // Keeps the caller's list itself as the adapter's collapsed state.
        this.collapsedItems = collapsedItems;
    }

    public boolean isSelected(int personId) {
        return selectedItems.contains(String.valueOf(personId));
    }

    public void deselectAll() {
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(int personId) {
        selectedItems.remove(String.valueOf(personId));
    }

    public void selectItem(int personId) {
        if (!selectedItems.contains(String.valueOf(personId))) {
            selectedItems.add(String.valueOf(personId));
        }
    }

    public boolean isHeaderSelected(int sectionId) {
        return headerSelectedItems.contains(String.valueOf(sectionId));
    }

    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    public void deselectHeader(int sectionId) {
        headerSelectedItems.remove(String.valueOf(sectionId));
    }

    public void selectHeader(int sectionId) {
        if (!headerSelectedItems.contains(String.valueOf(sectionId))) {
            headerSelectedItems.add(String.valueOf(sectionId));
        }
    }

    public List<String> getSelectedItems() {
        // Returns the live list; changes by the caller change which rows draw selected on the next
        // refresh.
        return selectedItems;
    }

    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    public void checkAll() {
        // Clears first, then marks every section and every member, placeholder members of empty
        // sections included.
        deselectAll();
        for (HeaderInfo info : mSections) {
            selectHeader(info.getId());
            for (Person item : info.getMembers()) {
                selectItem(item.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    public void restoreInstantState(Member selectedMember, List<Member> selectedMembers) {
        this.selectedMember = selectedMember;
        // Member selection is rebuilt from the given members' ids; header selection is left as it
        // was.
        this.selectedItems = new ArrayList<>();
        if (selectedMembers != null) {
            for (Member person : selectedMembers) {
                this.selectedItems.add(String.valueOf(person.getId()));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * One section: its sequential id, title and member list, plus a flag telling real members from
     * a single placeholder.
     */
    public static class HeaderInfo {
        private int id;
        private String title;
        private List<Member> members;
        private boolean isHasMembers;

        public HeaderInfo(int id, String title) {
            super();
            this.setId(id);
            this.setMembers(new ArrayList<Member>());
            this.setTitle(title);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Member> getMembers() {
            return members;
        }

        public void setMembers(List<Member> members) {
            this.members = members;
            // Keeps the given list itself, so later sorting of that list shows here.
            isHasMembers = (members.size() > 0);
        }

        public boolean hasMembers() {
            return this.isHasMembers;
        }

        public boolean isFirstItem(Person person) {
            // A section without real members treats any person as both its first and last item.
            if (!isHasMembers) return true;
            return members.indexOf(person) == 0;
        }

        public boolean isLastItem(Person person) {
            if (!isHasMembers) return true;
            return members.indexOf(person) == (members.size() - 1);
        }

        // An empty section gets one placeholder member so it still takes a row
        public int normalizePersons() {
            // A list that already has entries marks the section as having members and adds no row.
            if (members.size() > 0) {
                isHasMembers = true;
                return 0;
            }
            Member person = new Member();
            members.add(person);
            isHasMembers = false;
            return 1;
        }
    }

    /**
     * Callbacks to the host: a row tap, a selection change carrying the new state, and one notice
     * per setMembers that rendering has finished.
     */
    public interface SwimmersAdapterListener {
        void onItemClicked(Member member);
        void onSelectionChanged(Member member, boolean isSelected);
        void onListFinishRendering();
    }
}
