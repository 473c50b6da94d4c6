/*
 * Groups a list of people, either accounts or members, into titled sections chosen by a sort mode,
 * and draws them as rows under sticky section headers, each with a checkbox. setPersons sorts the
 * list by last and then first name and hands it to one of the initSections methods. Each of those
 * builds a title-to-persons map and a title list, and buildHeaders turns them into mSections, the
 * section index arrays, displayList and totalPersons. getView and getHeaderView find a row's
 * section and person by walking mSections in order and subtracting each section's size. Row
 * checkboxes, header checkboxes, checkAll and uncheckAll all share the selection state, which is
 * kept as lists of id strings.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves at once as the flat row adapter, the sticky header source and the fast-scroll section
 * indexer. getCount, getHeaderId and getPositionForSection must therefore all describe the same
 * row layout that buildHeaders produced.
 */
public class AccountAdapter extends BaseAdapter
        implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * One section of the list: an id equal to its 1-based place in the sorted title list (set by
     * buildHeaders), a title, and its rows. isHasPersons separates real rows from the single
     * placeholder row that normalizePersons adds.
     */
    public class HeaderInfo {
        private boolean isHasPersons;
        private int id;
        private String title;
        private List<Person> persons;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.persons = new ArrayList<Person>();
            this.setTitle(title);
        }

        public int indexOf(Person person) {
            return this.persons.indexOf(person);
        }

        /**
         * Skips a person already present by equals, so repeated calls never add the same row
         * twice.
         */
        public void appendPerson(Person person) {
            if (!persons.contains(person)) {
                persons.add(person);
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Person> getPersons() {
            return persons;
        }

        /**
         * Copies the list so the section owns its rows. The flag is raised only for a non-empty
         * list; an empty list leaves it as it was.
         */
        public void setPersons(List<Person> persons) {
            this.persons = new ArrayList<>(persons);
            if (persons.size() > 0)
                this.isHasPersons = true;
        }

        public int getId() {
            return id;
        }

        public boolean hasPersons() {
            return this.isHasPersons;
        }

        /**
         * When the section holds only its placeholder, every person counts as first. Otherwise the
         * person must sit at index 0 by equals. getView uses this to give the first row of section
         * id 1 the labelled count text.
         */
        public boolean isFirstItem(Person person) {
            if (!isHasPersons) {
                return true;
            }
            return this.persons.indexOf(person) == 0;
        }

        /**
         * getView uses this to hide the divider under a section's last row. A placeholder-only
         * section returns true for any person.
         */
        public boolean isLastItem(Person person) {
            if (!isHasPersons) {
                return true;
            }
            return this.persons.indexOf(person) == this.persons.size() - 1;
        }

        // An empty section gets a placeholder person so that its header still shows.
        public int normalizePersons() {
            // Returns how many rows were added, 0 or 1, and buildHeaders adds that to both
            // totalPersons and its running row index.
            if (this.persons.size() > 0) {
                this.isHasPersons = true;
                return 0;
            } else {
                // The placeholder is a bare new Person. Because hasPersons becomes false, getView
                // draws its row invisible and getHeaderView shows "0" with no checkbox.
                Person fakePerson = new Person();
                persons.add(fakePerson);
                this.isHasPersons = false;
                return 1;
            }
        }

    }

    /**
     * Collapsed section ids, stored as strings. Both int and long ids go through String.valueOf,
     * so 1 and 1L match the same entry "1".
     */
    private List<String> collapsedItems;
    /**
     * Ids of checked persons, stored as strings. Row binding reads this to set each checkbox and
     * name colour.
     */
    private List<String> selectedItems;
    /**
     * Ids of sections whose header checkbox is checked, stored as strings.
     */
    private List<String> headerSelectedItems;
    /**
     * Sections in display order. The flat row positions are the concatenation of every section's
     * persons list, placeholders included.
     */
    private List<HeaderInfo> mSections;
    /**
     * Section titles in the same order as mSections; getSections returns this array to the
     * fast-scroll indexer.
     */
    private String[] mSectionHeaders;
    /**
     * The first row position of each section. An empty section points at its placeholder row.
     */
    private int[] mSectionIndices;
    /**
     * The row count that getCount returns, placeholder rows included.
     */
    private int totalPersons;

    private LayoutInflater mInflater;
    private AccountAdapterListener listener;

    /**
     * The mode of the last setPersons call. getView switches on it to choose the text or logo at
     * the right of each row.
     */
    private Constants.ACCOUNT_SORT_BY sortBy;
    /**
     * Set by setPersons and read by the title comparator in buildHeaders.
     */
    private boolean isDescendingOrder;

    /**
     * Real persons only, with no placeholders, in display order. The click handler passes this to
     * the listener with the clicked person.
     */
    private List<Person> displayList;

    private final Context currentContext;

    /**
     * The last clicked person; getView draws its name in bold.
     */
    private Person selectedPerson;
    /**
     * Makes onListFinishRendering fire only once after each setPersons. setPersons sets it back to
     * false for a non-empty list.
     */
    private boolean isFinishedRendering;

    private boolean isCollapse;
    /**
     * When true, getHeaderView switches the count layout to visible. When false, the layout is
     * left as inflated.
     */
    private boolean displayAccountCount;

    /**
     * resetData must run here so the selection, collapse and section lists exist before any other
     * call. mSectionIndices and displayList stay unset until the first setPersons.
     */
    public AccountAdapter(Context context) {
        this.currentContext = context;
        this.mInflater = LayoutInflater.from(context);

        resetData();
    }

    /**
     * Counts placeholder rows, so an empty section still has one row to carry its sticky header.
     */
    @Override
    public int getCount() {
        return totalPersons;

    }

    /**
     * Always null; rows are looked up through getPerson instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The row position serves as the id, so ids shift whenever buildHeaders rebuilds the layout.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView txtName;
        public TextView txtCount;
        public CheckBox chkSelect;
        public View bottomLine;
        public View icnArrow;
        public View logo;
        public ImageGroupView imageGroupView;
    }

    /**
     * Resolves the person and section for the flat position by walking mSections, then binds the
     * recycled or new row. Every visual state is set on every bind, because a recycled view still
     * carries the previous row's colours, checks and listeners.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        final Person person = getPerson(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        // A new row is inflated once and its holder stored as the tag. Later binds fetch the
        // holder back from the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.account_sub_item, parent, false);
            holder.txtName = (TextView) v.findViewById(R.id.txtName);
            holder.txtCount = (TextView) v.findViewById(R.id.txtCount);
            holder.chkSelect = (CheckBox) v.findViewById(R.id.chkSelect);
            holder.bottomLine = v.findViewById(R.id.bottomLine);
            holder.icnArrow = v.findViewById(R.id.icnArrow);
            holder.logo = v.findViewById(R.id.logo);
            holder.imageGroupView = (ImageGroupView) v.findViewById(R.id.swimmerAvatar);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Real rows are fully bound. A placeholder row (section without persons) is made invisible
        // and both its listeners are cleared, so a recycled view cannot act for an earlier person.
        // A position past all sections gives a null person, and the view is then returned as it
        // came.
        if (person != null && headerInfo.hasPersons()) {
            v.setVisibility(View.VISIBLE);
            holder.txtName.setText(person.getFullNameInList());
            // The bold name follows selectedPerson by equals. The row click handler changes
            // selectedPerson and redraws, which moves the bold to the new row.
            if (this.selectedPerson != null && this.selectedPerson.equals(person)) {
                holder.txtName.setTypeface(UIHelper.defaultAppBoldFont);
            } else {
                holder.txtName.setTypeface(UIHelper.defaultAppRegularFont);
            }
            holder.txtCount.setVisibility(View.VISIBLE);
            holder.logo.setVisibility(View.GONE);
            // Picks the right-hand content for the mode. LAST_JOINED and ROSTER_GROUP leave it
            // blank, ONDECK_USERS hides the text and may show the logo, LAST_IN shows the short
            // sign-on date, and every other mode shows a member count for accounts or an age for
            // members.
            switch (sortBy) {
                case LAST_JOINED:
                    holder.txtCount.setText("");
                    break;
                case ONDECK_USERS:
                    holder.txtCount.setVisibility(View.GONE);
                    // This cast means ONDECK_USERS mode needs every person to be an Account.
                    if (((Account) person).isUsesOndeck()) {
                        holder.logo.setVisibility(View.VISIBLE);
                    }
                    break;
                case LAST_IN:
                    // Emptiness is tested on the date string, while the shown text is formatted
                    // from getLastSignedOn.
                    if (TextUtils.isEmpty(person.getDateLastSignedOn())) {
                        holder.txtCount.setText("");
                    } else {
                        holder.txtCount.setText(Utils.dateToShortDateString(person.getLastSignedOn()));
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                    }
                    break;
                case ROSTER_GROUP:
                    holder.txtCount.setText("");
                    break;
                default:
                    if (person instanceof Account) {
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                        // Only the first row of the section with id 1, the first section after
                        // sorting, gets the labelled format string. For example, with 12 members
                        // that row shows the formatted label with 12, and every other row shows
                        // just "12".
                        if (headerInfo.getId() == 1 && headerInfo.isFirstItem(person)) {
                            String accountCntString = UIHelper.getResourceString(currentContext, R.string.label_account_sub_item_member_count);
                            holder.txtCount.setText(String.format(accountCntString, ((Account) person).getMemberCount()));
                        } else {
                            holder.txtCount.setText(String.valueOf(((Account) person).getMemberCount()));
                        }
                        holder.logo.setVisibility(((Account) person).isUsesOndeck() ? View.VISIBLE : View.GONE);
                    } else {
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularItalicFont);
                        if (headerInfo.getId() == 1 && headerInfo.isFirstItem(person)) {
                            String ageString = UIHelper.getResourceString(currentContext, R.string.label_account_sub_item_age);
                            holder.txtCount.setText(String.format(ageString, person.getAge()));
                        } else {
                            holder.txtCount.setText(String.valueOf(person.getAge()));
                        }
                    }
            }

            // Hands a Runnable, together with 150, to UIHelper.onRippleControlClicked. The
            // Runnable records the person as selected, redraws so the bold moves, and reports the
            // person and displayList to the listener.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            selectedPerson = person;
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onItemClicked(person, getDisplayList());
                            }
                        }
                    }, 150);
                }
            });

            // The checkbox and name colour are reset from selectedItems on each bind, so a
            // recycled row shows this person's state rather than the last one's.
            if (isSelected(person.getId())) {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                holder.chkSelect.setChecked(true);
            } else {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                holder.chkSelect.setChecked(false);
            }

            final TextView txtName = holder.txtName;
            // Toggles only this person's id and recolours the name in place, without a full
            // redraw. headerSelectedItems is left untouched, so the header box can stay checked
            // after a row is unchecked.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = isSelected(person.getId());
                    // isChecked is the new state after the toggle, and this is what the listener
                    // receives.
                    boolean isChecked = !isSelected;

                    if (!isSelected) {
                        selectItem(person.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    } else {
                        deselectItem(person.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    }

                    if (listener != null) {
                        listener.onSelectionChanged(person, isChecked);
                    }
                }
            });

            // Hides the divider under the last row of each section, so headers are not doubled by
            // a line.
            holder.bottomLine.setVisibility(headerInfo.isLastItem(person) ? View.GONE : View.VISIBLE);
            String imageUrl = person.getImageUrl();

            int avatarSize = holder.imageGroupView.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);

            // Accounts and members get id-based avatar URLs sized to swimmer_avatar_size in
            // pixels. Any other Person type keeps getImageUrl.
            if (person instanceof Account) {
                imageUrl = AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, person.getId());
            } else if (person instanceof Member) {
                imageUrl = AMAUtilities.Companion.getMemberAvatarUrl(person.getId(), avatarSize);
            }

            holder.imageGroupView.setUrl(imageUrl, R.color.gray);
        } else if (person != null) {
            v.setVisibility(View.INVISIBLE);
            v.setOnClickListener(null);
            holder.chkSelect.setOnClickListener(null);
        }

        // The first row bound after setPersons reports that the list has rendered, and the flag
        // stops every later bind from reporting again.
        if (!isFinishedRendering) {
            isFinishedRendering = true;
            if (listener != null) {
                listener.onListFinishRendering();
            }
        }

        return v;
    }


    /**
     * Caches a header's child views in its tag, the same way ViewHolder does for rows.
     */
    private class HeaderViewHolder {
        public TextView txtTitle;
        public TextView txtCount;
        public CheckBox chkSelect;
        public ViewGroup ltTitle;
        public ViewGroup ltCount;
        public View icnArrow;
    }

    /**
     * position is a row position. The header shown is the header of the section containing that
     * row, found by the same walk that getView uses.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        HeaderViewHolder holder;
        if (v == null) {
            holder = new HeaderViewHolder();

            v = mInflater.inflate(R.layout.account_group_item, parent, false);
            holder.txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) v.findViewById(R.id.txtCount);
            holder.chkSelect = (CheckBox) v.findViewById(R.id.chkSelect);
            holder.ltTitle = (ViewGroup) v.findViewById(R.id.ltTitle);
            holder.ltCount = (ViewGroup) v.findViewById(R.id.ltCount);
            holder.icnArrow = v.findViewById(R.id.icnArrow);

            v.setTag(holder);
        } else {
            holder = (HeaderViewHolder) v.getTag();
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);

        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            holder.txtCount.setText(String.valueOf(headerInfo.getPersons().size()));

            // A placeholder-only section shows "0" and hides its checkbox, so its fake row can
            // never be selected from the header.
            if (headerInfo.hasPersons()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getPersons().size()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }

            // Toggles the section id, then applies the same change to every person in the section.
            // It redraws all rows so their checkboxes follow, and reports the section's persons
            // with the new state.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = isHeaderSelected(headerInfo.getId());
                    boolean isChecked = !isSelected;

                    if (!isSelected) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }

                    for (Person person : headerInfo.getPersons()) {
                        if (!isSelected) {
                            selectItem(person.getId());
                        } else {
                            deselectItem(person.getId());
                        }
                    }

                    notifyDataSetChanged();

                    if (getListener() != null) {
                        getListener().onHeaderCheckChanged(headerInfo.getPersons(), isChecked);
                    }
                }
            });

            // The listener is attached before setChecked; setChecked changes the box without
            // calling that click listener.
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));

            // The arrow is hidden by default. It shows only for a section with real persons whose
            // id, in string form, is not in collapsedItems.
            holder.icnArrow.setVisibility(View.GONE);
            long hId = getHeaderId(position);
            if (headerInfo.hasPersons() && !collapsedItems.contains(String.valueOf(hId))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
        }

        if (displayAccountCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Returns the section id (1-based) for the row, or -1 past the last row. The sticky list
     * treats consecutive rows with equal ids as one group.
     */
    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            return headerInfo.getId();
        } else {
            return -1;
        }
    }

    /**
     * Clamps section into range before indexing. For example, with indices {0, 3, 4}, section 5
     * becomes 2 and gives row 4, and -1 becomes 0. An empty array gives 0.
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
     * Finds the first section start above position and returns the section before it. With indices
     * {0, 3, 4}, position 3 stops at i = 2 and gives 1, position 0 gives 0 because 0 < 0 is false,
     * and position 10 falls through to 2.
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
     * Only asks the list to redraw; no data or selection is removed.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * The key is the upper-cased first character when the trimmed name starts with a letter, and
     * "#" otherwise. For example, "  smith, ann" gives "S" and "3rd, x" gives "#". Persons keep
     * the last-name order setPersons gave them inside each key, and buildHeaders sorts the keys.
     */
    private void initSectionsAlphabetically(List<Person> persons) {

        Map<String, List<Person>> mapIndex = new HashMap<>();
        List<String> indexList = new ArrayList<>();

        for (Person person : persons) {
            String index;

            if (!TextUtils.isEmpty(person.getFullNameInList().trim()) &&
                    !person.getFullNameInList().trim().equalsIgnoreCase(",") &&
                    Character.isLetter(person.getFullNameInList().trim().charAt(0))) {
                index = person.getFullNameInList().trim().substring(0, 1).toUpperCase();
            } else {
                index = "#";
            }

            if (!indexList.contains(index)) {
                indexList.add(index);
            }

            if (!mapIndex.containsKey(index)) {
                mapIndex.put(index, new ArrayList<Person>());
            }

            mapIndex.get(index).add(person);
        }


        buildHeaders(indexList, mapIndex);
    }


    /**
     * The first element decides the mode: an account list falls back to alphabetical sections.
     * Otherwise every element is cast to Member and grouped under its location's name.
     */
    private void initSectionsLocation(List<Person> persons) {
        if (persons.size() > 0 && persons.get(0) instanceof Account) {
            this.initSectionsAlphabetically(persons);
            return;
        }

        Map<String, List<Person>> mapIndex = new HashMap<>();
        List<String> indexList = new ArrayList<>();
        for (Person person : persons) {
            String index = CacheDataManager.getLocationName(((Member) person).getLocationID());
            if (!indexList.contains(index)) {
                indexList.add(index);
            }

            if (!mapIndex.containsKey(index)) {
                mapIndex.put(index, new ArrayList<Person>());
            }

            mapIndex.get(index).add(person);
        }

        buildHeaders(indexList, mapIndex);
    }

    /**
     * Titles come from every roster group plus the unassigned label, not from the persons. A group
     * with no members still gets a section, which buildHeaders fills with a placeholder row.
     * Account lists fall back to alphabetical sections, as in initSectionsLocation.
     */
    private void initSectionsRoster(List<Person> persons) {
        if (persons.size() > 0 && persons.get(0) instanceof Account) {
            this.initSectionsAlphabetically(persons);
            return;
        }

        Map<String, List<Person>> mapIndex = new HashMap<>();
        List<String> indexList = new ArrayList<>();
        List<RosterGroup> rosterGroups = CacheDataManager.getSelectOptions().getRosters();
        for (RosterGroup group : rosterGroups) {
            indexList.add(group.getName());
        }

        indexList.add(UIHelper.getResourceString(R.string.label_unassigned));

        for (Person person : persons) {
            String index = CacheDataManager.getRosterName(((Member) person).getRosterGroupID());
            if (!mapIndex.containsKey(index)) {
                mapIndex.put(index, new ArrayList<Person>());
            }
            mapIndex.get(index).add(person);
        }

        buildHeaders(indexList, mapIndex);
    }

    /**
     * The key is the name's first character as it stands, not trimmed or upper-cased, so "ann" and
     * "Ann" land in different sections. Blank names, or a name that is just a comma, go under "#".
     */
    private void initSectionsLastJoined(List<Person> persons) {
        Map<String, List<Person>> mapIndex = new HashMap<>();
        List<String> indexList = new ArrayList<>();

        for (Person person : persons) {
            String index;
            if (TextUtils.isEmpty(person.getFullNameInList().trim()) ||
                    person.getFullNameInList().trim().equalsIgnoreCase(",")) {
                index = "#";
            } else {
                index = person.getFullNameInList().substring(0, 1);
            }

            if (!indexList.contains(index)) {
                indexList.add(index);
            }

            if (!mapIndex.containsKey(index)) {
                mapIndex.put(index, new ArrayList<Person>());
            }

            mapIndex.get(index).add(person);
        }

        buildHeaders(indexList, mapIndex);
    }

    /**
     * Two buckets: "LAST IN" for persons with a sign-on date string, and "OTHER" for the rest.
     * Both keys are created up front, so the sort below always finds a list. Only keys actually
     * seen enter indexList, so an empty bucket gets no section. Ascending order puts "LAST IN"
     * before "OTHER".
     */
    private void initSectionsLastIn(List<Person> persons) {

        Map<String, List<Person>> mapIndex = new HashMap<>();
        mapIndex.put("LAST IN", new ArrayList<Person>());
        mapIndex.put("OTHER", new ArrayList<Person>());

        List<String> indexList = new ArrayList<>();

        for (Person person : persons) {
            String index = "OTHER";
            if (!TextUtils.isEmpty(person.getDateLastSignedOn())) {
                index = "LAST IN";
            }

            if (!indexList.contains(index)) {
                indexList.add(index);
            }

            if (!mapIndex.containsKey(index)) {
                mapIndex.put(index, new ArrayList<Person>());
            }

            mapIndex.get(index).add(person);
        }

        Comparator<Person> c = new Comparator<Person>() {
            @Override
            public int compare(Person lhs, Person rhs) {
                // Comparing rhs to lhs puts the most recent sign-on first.
                return rhs.getLastSignedOn().compareTo(lhs.getLastSignedOn());
            }
        };
        List<Person> lastInPersons = mapIndex.get("LAST IN");
        Collections.sort(lastInPersons, c);

        buildHeaders(indexList, mapIndex);
    }

    /**
     * Every element is cast to Account, so this mode needs an account list. Ascending order puts
     * "ONDECK" before "OTHER".
     */
    private void initSectionsOnDeckUsers(List<Person> persons) {
        Map<String, List<Person>> mapIndex = new HashMap<>();
        List<String> indexList = new ArrayList<>();

        mapIndex.put("ONDECK", new ArrayList<Person>());
        mapIndex.put("OTHER", new ArrayList<Person>());

        for (Person person : persons) {
            String index = "OTHER";
            if (((Account) person).isUsesOndeck()) {
                index = "ONDECK";
            }

            if (!indexList.contains(index)) {
                indexList.add(index);
            }

            if (!mapIndex.containsKey(index)) {
                mapIndex.put(index, new ArrayList<Person>());
            }

            mapIndex.get(index).add(person);
        }

        buildHeaders(indexList, mapIndex);
    }

    /**
     * Sorts the titles ignoring case, in the direction of isDescendingOrder. Ids are then given as
     * i + 1 in that order, so id 1 is always the top section. Rows of filled sections go to
     * displayList; an empty section gets a placeholder row instead.
     */
    private void buildHeaders(List<String> indexList, Map<String, List<Person>> mapIndex) {
        Collections.sort(indexList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (isDescendingOrder) {
                    return rhs.compareToIgnoreCase(lhs);
                }
                return lhs.compareToIgnoreCase(rhs);
            }
        });

        mSections.clear();

        mSectionIndices = new int[indexList.size()];

        mSectionHeaders = new String[indexList.size()];

        for (int i = 0; i < indexList.size(); i++) {
            // -1 marks a start not yet set, so each section's start is written only once.
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = indexList.get(i);
            mSections.add(new HeaderInfo(i + 1, indexList.get(i)));
        }

        displayList = new ArrayList<>();
        int index = 0;
        totalPersons = 0;
        for (int i = 0; i < mSections.size(); i++) {
            // A title with no map entry, such as an empty roster group, takes the else branch.
            List<Person> persons = mapIndex.get(mSections.get(i).getTitle());
            if (persons != null && persons.size() > 0) {
                this.mSections.get(i).setPersons(persons);
                totalPersons += persons.size();

                // `index` advances past every section's rows, placeholders included. Example: with
                // sizes 3, 0 and 2 the indices are 0, 3 and 4.
                if (mSectionIndices[i] < 0) {
                    mSectionIndices[i] = index;
                    index += persons.size();
                }
                displayList.addAll(persons);
            } else {
                // The empty section starts at the current row, and its placeholder fills that
                // single row.
                mSectionIndices[i] = index;
                int placeholders = this.mSections.get(i).normalizePersons();
                totalPersons += placeholders;
                index += placeholders;
            }
        }
    }

    /**
     * Sorts the caller's list in place by last name, then first name, ignoring case, and reversed
     * when isDescOrder is set. It then rebuilds the sections for the mode. An empty list reports
     * completion at once, and the flag being true keeps getView from reporting again. This method
     * does not call notifyDataSetChanged.
     */
    public void setPersons(List<Person> persons, Constants.ACCOUNT_SORT_BY by, final boolean isDescOrder) {
        isFinishedRendering = persons.size() <= 0;
        if (persons.size() == 0 && getListener() != null) {
            getListener().onListFinishRendering();
        }

        // Each new list starts with no row and no header checked.
        this.deselectAll();

        sortBy = by;
        isDescendingOrder = isDescOrder;
        Comparator<Person> compare = new Comparator<Person>() {
            @Override
            public int compare(Person lhs, Person rhs) {
                // Example: ("Lee", "Ann") against ("lee", "Bob"). The last names are equal
                // ignoring case, so the first names decide: Ann comes before Bob ascending, and
                // Bob comes first descending.
                int append = 1;
                if (isDescOrder)
                    append = -1;
                if (append == 1) {
                    // First names break the tie when last names are equal ignoring case.
                    // Descending order swaps both sides.
                    if (lhs.getLastName().equalsIgnoreCase(rhs.getLastName())) {
                        return lhs.getFirstName().compareToIgnoreCase(rhs.getFirstName());
                    }
                    return lhs.getLastName().compareToIgnoreCase(rhs.getLastName());
                } else {
                    if (rhs.getLastName().equalsIgnoreCase(lhs.getLastName())) {
                        return rhs.getFirstName().compareToIgnoreCase(lhs.getFirstName());
                    }
                    return rhs.getLastName().compareToIgnoreCase(lhs.getLastName());
                }
            }
        };
        Collections.sort(persons, compare);
        switch (by) {
            case LAST_IN:
                initSectionsLastIn(persons);
                break;
            case ONDECK_USERS:
                initSectionsOnDeckUsers(persons);
                break;
            case LAST_JOINED:
                initSectionsLastJoined(persons);
                break;
            case ROSTER_GROUP:
                initSectionsRoster(persons);
                break;
            case LOCATION:
                initSectionsLocation(persons);
                break;
            default:
                initSectionsAlphabetically(persons);
                break;
        }
    }


    /**
     * Null until the first setPersons. This is the live list, which buildHeaders replaces on each
     * rebuild.
     */
    public List<Person> getDisplayList() {
        return displayList;
    }

    /**
     * Subtracts each section's size until the position falls inside one. With section sizes 3, 1
     * (a placeholder) and 2, position 4 becomes 1 after the first section, then 0 after the
     * second, which is the third section's first person. Past the end it returns null.
     */
    private Person getPerson(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getPersons().size()) {
                return headerInfo.getPersons().get(position);
            }

            position -= headerInfo.getPersons().size();
        }

        return null;
    }

    /**
     * Sums the sizes of the sections before the one with headerId, which gives that section's
     * first row. With sizes 3, 1 and 2, id 3 gives 4. An unknown id gives the total row count.
     */
    public int getHeaderPosition(long headerId) {
        int headerPos = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (headerInfo.getId() == headerId) {
                break;
            }

            headerPos += headerInfo.getPersons().size();
        }

        return headerPos;
    }

    /**
     * The same walk as getPerson, returning the section instead; null past the last row.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getPersons().size()) {
                return headerInfo;
            }

            position -= headerInfo.getPersons().size();
        }

        return null;
    }

    /**
     * Compares against stored ids in string form, so the argument must be a section id as
     * getHeaderId returns it.
     */
    public boolean isGroupCollapsed(int groupPosition) {
        return this.collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Unlike setCollapse, this does not redraw.
     */
    public void collapseAll() {
        this.collapsedItems.clear();

        for (HeaderInfo header : mSections) {
            this.collapsedItems.add(String.valueOf(header.getId()));
        }
    }

    public void collapse(long groupPosition) {
        if (!this.collapsedItems.contains(String.valueOf(groupPosition))) {
            this.collapsedItems.add(String.valueOf(groupPosition));
        }
    }

    public void expandAll() {
        this.collapsedItems.clear();
    }


    /**
     * Removes by string equality, because a String argument makes List.remove act on the object
     * rather than an index.
     */
    public void expand(long groupPosition) {
        this.collapsedItems.remove(String.valueOf(groupPosition));
    }


    public AccountAdapterListener getListener() {
        return listener;
    }

    public void setListener(AccountAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The live list. buildHeaders clears and refills it, so references held outside see each
     * rebuild.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Adopts the caller's list itself, so later collapse and expand calls change it directly.
     */
    public void setCollapsedItems(List<String> collapsedItems) {
        this.collapsedItems = collapsedItems;
    }

    public boolean isCollapse() {
        return isCollapse;
    }

    /**
     * Clears first, then collapses every section only when isCollapse is true, and redraws.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        this.expandAll();
        if (isCollapse) {
            for (HeaderInfo header : mSections) {
                this.collapse(header.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void setDisplayAccountCount(boolean display) {
        this.displayAccountCount = display;
    }

    /**
     * Replaces all four lists rather than clearing them, so lists handed out earlier keep their
     * old contents.
     */
    public void resetData() {
        this.mSections = new ArrayList<>();
        this.collapsedItems = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
        this.headerSelectedItems = new ArrayList<>();
    }

    public boolean isSelected(int personId) {
        return this.selectedItems.contains(String.valueOf(personId));
    }

    public void deselectAll() {
        this.headerSelectedItems.clear();
        this.selectedItems.clear();
    }

    /**
     * String form makes List.remove act on the object, not an index.
     */
    public void deselectItem(int personId) {
        this.selectedItems.remove(String.valueOf(personId));
    }

    /**
     * The contains check keeps each id in the list only once.
     */
    public void selectItem(int personId) {
        if (!this.selectedItems.contains(String.valueOf(personId))) {
            this.selectedItems.add(String.valueOf(personId));
        }
    }

    public boolean isHeaderSelected(int headerId) {
        return this.headerSelectedItems.contains(String.valueOf(headerId));
    }

    /**
     * Leaves the row selection as it is; deselectAll clears both lists.
     */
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

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Adopts the caller's list itself, so later select and deselect calls change it directly.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    /**
     * Checks every section and every entry of each section's persons list, then redraws. The
     * listener is not called.
     */
    public void checkAll() {
        this.deselectAll();

        for (HeaderInfo headerInfo : mSections) {
            this.selectHeader(headerInfo.getId());
            for (Person p : headerInfo.getPersons()) {
                this.selectItem(p.getId());
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Clears both row and header selection and redraws; the listener is not called.
     */
    public void uncheckAll() {
        this.deselectAll();
        this.notifyDataSetChanged();
    }

    /**
     * onItemClicked gets the clicked person with displayList. onSelectionChanged reports a row
     * checkbox and its new state. onHeaderCheckChanged gets the section's persons.
     * onListFinishRendering fires once per setPersons.
     */
    public interface AccountAdapterListener {
        void onItemClicked(Person person, List<Person> persons);

        void onSelectionChanged(Person person, boolean selected);

        void onHeaderCheckChanged(List<Person> persons, boolean selected);

        void onListFinishRendering();
    }

    /**
     * Builds "count label I [EVENTS: ]eventCount". Spans make the text dark gray up to the first
     * "I", light gray on that "I", and primary blue from the last space to the end. For example,
     * 12, "MEMBERS", 5 and false give "12 MEMBERS I 5": dark gray on 0–11, light gray on 11–12,
     * blue on 12–14. With stateGroup, "EVENTS" without the colon is also light gray at 0.8 size.
     */
    private SpannableString getSortByAlphabetString(int memberCnt, String memberCntLable,
                                                    int eventCnt, boolean stateGroup) {
        String memberCntStr = String.valueOf(memberCnt);
        String eventCntStr = String.valueOf(eventCnt);
        String viewStr = memberCntStr + " " + memberCntLable + " I " + (stateGroup ? "EVENTS: "
                : "") + eventCntStr;
        SpannableString viewSpan = new SpannableString(viewStr);
        viewSpan.setSpan(new ForegroundColorSpan(
                        UIHelper.getResourceColor(currentContext, R.color.dark_gray)),
                0, viewStr.indexOf("I"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewSpan.setSpan(new ForegroundColorSpan(
                        UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                viewStr.indexOf("I"), viewStr.indexOf("I") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (stateGroup) {
            int stateIdx = viewStr.indexOf("EVENTS:");
            viewSpan.setSpan(new ForegroundColorSpan(
                            UIHelper.getResourceColor(currentContext, R.color.light_gray)), stateIdx,
                    stateIdx + "EVENTS".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewSpan.setSpan(new RelativeSizeSpan(0.8f), stateIdx,
                    stateIdx + "EVENTS".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewSpan.setSpan(
                new ForegroundColorSpan(
                        UIHelper.getResourceColor(currentContext, R.color.primary_blue)),
                viewStr.lastIndexOf(" "),
                viewStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return viewSpan;
    }

    /**
     * Builds "[GENDER: ]distance I [EVENTS: ]eventCount". The first "I" is light gray and the
     * count after the last space is blue. With stateGroup, "GENDER:" including its colon and
     * "EVENTS" without it are light gray at 0.8 size.
     */
    private SpannableString getSortByAgeGroupString(String distance, int eventCnt,
                                                    boolean stateGroup) {
        String eventCntStr = String.valueOf(eventCnt);
        String viewStr = (stateGroup ? "GENDER: " : "") + distance + " I " + (stateGroup ?
                "EVENTS: " : "") + eventCntStr;
        SpannableString viewSpan = new SpannableString(viewStr);
        viewSpan.setSpan(new ForegroundColorSpan(
                        UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                viewStr.indexOf("I"), viewStr.indexOf("I") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (stateGroup) {
            int stateIdx = viewStr.indexOf("GENDER:");
            viewSpan.setSpan(new ForegroundColorSpan(
                            UIHelper.getResourceColor(currentContext, R.color.light_gray)), stateIdx,
                    stateIdx + "GENDER:".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewSpan.setSpan(new RelativeSizeSpan(0.8f), stateIdx,
                    stateIdx + "GENDER:".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (stateGroup) {
            int stateIdx = viewStr.indexOf("EVENTS:");
            viewSpan.setSpan(new ForegroundColorSpan(
                            UIHelper.getResourceColor(currentContext, R.color.light_gray)), stateIdx,
                    stateIdx + "EVENTS".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewSpan.setSpan(new RelativeSizeSpan(0.8f), stateIdx,
                    stateIdx + "EVENTS".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewSpan.setSpan(
                new ForegroundColorSpan(
                        UIHelper.getResourceColor(currentContext, R.color.primary_blue)),
                viewStr.lastIndexOf(" "),
                viewStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return viewSpan;
    }

    /**
     * Builds "[AGE: ]age I [EVENTS: ]eventCount" and styles it the same way as
     * getSortByAgeGroupString, with "AGE:" in place of "GENDER:".
     */
    private SpannableString getSortByGenderString(int age, int eventCnt,
                                                  boolean selectionGroup) {
        String ageStr = String.valueOf(age);
        String eventCntStr = String.valueOf(eventCnt);
        String viewStr = (selectionGroup ? "AGE: " : "") + ageStr + " I " + (selectionGroup ?
                "EVENTS: " : "") + eventCntStr;
        SpannableString viewSpan = new SpannableString(viewStr);
        viewSpan.setSpan(new ForegroundColorSpan(
                        UIHelper.getResourceColor(currentContext, R.color.light_gray)),
                viewStr.indexOf("I"), viewStr.indexOf("I") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (selectionGroup) {
            int stateIdx = viewStr.indexOf("AGE:");
            viewSpan.setSpan(new ForegroundColorSpan(
                            UIHelper.getResourceColor(currentContext, R.color.light_gray)), stateIdx,
                    stateIdx + "AGE:".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewSpan.setSpan(new RelativeSizeSpan(0.8f), stateIdx,
                    stateIdx + "AGE:".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (selectionGroup) {
            int stateIdx = viewStr.indexOf("EVENTS:");
            viewSpan.setSpan(new ForegroundColorSpan(
                            UIHelper.getResourceColor(currentContext, R.color.light_gray)), stateIdx,
                    stateIdx + "EVENTS".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewSpan.setSpan(new RelativeSizeSpan(0.8f), stateIdx,
                    stateIdx + "EVENTS".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewSpan.setSpan(
                new ForegroundColorSpan(
                        UIHelper.getResourceColor(currentContext, R.color.primary_blue)),
                viewStr.lastIndexOf(" "),
                viewStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return viewSpan;
    }

    /**
     * Replaces the row selection with the ids of the given persons and leaves header selection as
     * it is. A null list gives an empty selection. It redraws so the bold and checks follow.
     */
    public void restoreInstantState(Person selectedPerson, List<Person> selectedPersonList) {
        this.selectedPerson = selectedPerson;
        selectedItems = new ArrayList<>();
        if (selectedPersonList != null) {
            for (Person person : selectedPersonList) {
                selectedItems.add(String.valueOf(person.getId()));
            }
        }

        notifyDataSetChanged();
    }

    public Person getSelectedPerson() {
        return selectedPerson;
    }
    /**
     * Does not redraw; the bold moves at the next bind.
     */
    public void setSelectedPerson(Person selectedPerson) {
        this.selectedPerson = selectedPerson;
    }
}
