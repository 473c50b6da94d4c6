/*
 * Groups a list of Person entries (accounts or members) into titled sections and binds them as
 * rows under sticky headers, with a check box per row and per section, a highlighted current
 * person and collapse state. setPersons sorts the input by name, then one initSections method
 * picks a section key for each person. buildHeaders then orders the sections, numbers them from 1
 * and records each section's start position, the row count and a flat display list. getView,
 * getHeaderView, getHeaderId and the SectionIndexer methods turn a flat position into a section
 * and a person by walking the sections and subtracting their sizes. Selection and collapse state
 * are lists of id strings that outlive row recycling, and listener callbacks report clicks, check
 * changes and the first render after new data.
 */
package com.elrafen.mainset.integrate.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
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
 * Extends the app's base account adapter with sticky headers and a fast-scroll index; row data is
 * looked up in mSections by flat position.
 */
public class AccountAdapter extends com.elrafen.ondeck.ui.adapters.AccountAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context currentContext;
    private LayoutInflater mInflater;
    /**
     * Sections in display order; each HeaderInfo holds its title, a 1-based id equal to its rank
     * after sorting, and its persons.
     */
    private List<HeaderInfo> mSections;
    /**
     * Section titles handed to the fast-scroll index, parallel to mSectionIndices.
     */
    private String[] mSectionHeaders;
    /**
     * Flat position of each section's first row, filled by buildHeaders; an entry stays -1 only
     * for a section that received no persons.
     */
    private int[] mSectionIndices;
    /**
     * Row count returned by getCount, summed over all sections in buildHeaders.
     */
    private int totalPersons;
    private Constants.ACCOUNT_SORT_BY sortBy;
    private boolean isDescendingOrder;
    /**
     * All persons joined section by section in display order, rebuilt on every setPersons and
     * passed to the item-click listener.
     */
    private List<Person> displayList;
    /**
     * Ids of collapsed headers, stored as strings so lookups through String.valueOf(id) match.
     */
    private List<String> collapsedItems;
    /**
     * Ids of checked persons as strings; selectItem keeps each id at most once.
     */
    private List<String> selectedItems;
    /**
     * Ids of checked section headers as strings, kept apart from the person ids they cover.
     */
    private List<String> headerSelectedItems;
    private boolean isCollapse;
    /**
     * Cleared by setPersons when non-empty data arrives and set by the first getView call, so
     * onListFinishRendering fires once per data set.
     */
    private boolean isFinishedRendering;
    private boolean displayAccountCount;
    private AccountAdapterListener listener;
    /**
     * Person drawn in bold, set when a row is clicked or restored from saved state.
     */
    private Person selectedPerson;
    private int selectedId;

    /**
     * resetData runs here so the section and state lists exist before any bind; mSectionIndices is
     * built later, by setPersons.
     */
    public AccountAdapter(final Context context) {
        super(context);
        this.currentContext = context;
        this.mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getCount() {
        // Counts person rows only; headers are drawn through getHeaderView.
        return totalPersons;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever sections are rebuilt.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Both lookups walk mSections from the start; past the last row both return null and the
        // binding below is skipped.
        final Person person = getPerson(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        ViewHolder holder = null;
        // Rows are recycled: a new view caches its children in a ViewHolder tag and a reused one
        // reads the tag back, so every property below is set again on each bind.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(
                    R.layout.account_sub_item, viewGroup, false);
            holder.txtName = view.findViewById(R.id.txtName);
            holder.txtCount = view.findViewById(R.id.txtCount);
            holder.chkSelect = view.findViewById(R.id.chkSelect);
            holder.bottomLine = view.findViewById(R.id.bottomLine);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            holder.logo = view.findViewById(R.id.logo);
            holder.imageGroupView = view.findViewById(R.id.swimmerAvatar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (person != null) {
            holder.txtName.setText(person.getFullNameInList());

            // Only the person last clicked is bold; equals decides the match, so an equal but
            // distinct restored object still highlights.
            if (selectedPerson != null && selectedPerson.equals(person)) {
                holder.txtName.setTypeface(UIHelper.defaultAppBoldFont);
            } else {
                holder.txtName.setTypeface(UIHelper.defaultAppRegularFont);
            }
            // Reset to defaults on every bind because a recycled row may still show a different
            // sort mode's state.
            holder.txtCount.setVisibility(View.VISIBLE);
            holder.logo.setVisibility(View.GONE);
            switch (sortBy) {
                // This mode casts each person to Account, so it expects a list of accounts; the
                // count is hidden and the logo shows only where isUsesOndeck is true.
                case ONDECK_USERS:
                    holder.txtCount.setVisibility(View.GONE);
                    if (((Account) person).isUsesOndeck()) {
                        holder.logo.setVisibility(View.VISIBLE);
                    }
                    break;
                case LAST_IN: {
                    // Emptiness is judged on the date string, but the text shown is formatted from
                    // getLastSignedOn.
                    if (!TextUtils.isEmpty(person.getDateLastSignedOn())) {
                        holder.txtCount.setText(Utils.dateToShortDateString(person.getLastSignedOn()));
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                    } else {
                        holder.txtCount.setText("");
                    }
                    break;
                }
                case LAST_JOINED:
                    holder.txtCount.setText("");
                    break;
                case ROSTER_GROUP:
                    holder.txtCount.setText("");
                    break;
                // Covers the alphabetical and location modes; accounts show their member count and
                // logo, members get italic count text.
                default: {
                    if (person instanceof Account) {
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularFont);

                        // Only the row that isFirstItem reports in the section with id 1 (the
                        // topmost section) gets the formatted count label; every other account
                        // shows the bare number, e.g. a count of 5 prints "5".
                        if (headerInfo.getId() == 1
                                && headerInfo.isFirstItem(person)) {
                            holder.txtCount.setText(String.format(
                                    UIHelper.getResourceString(
                                            currentContext,
                                            R.string.label_account_sub_item_member_count),
                                    ((Account) person).getMemberCount()));
                        } else {
                            holder.txtCount.setText(String.valueOf(((Account) person).getMemberCount()));
                        }
                        holder.logo.setVisibility(((Account) person)
                                .isUsesOndeck() ? View.VISIBLE : View.GONE);
                    } else {
                        holder.txtCount.setTypeface(UIHelper.defaultAppRegularItalicFont);
                        Member member = (Member) person;
                    }
                    break;
                }
            }
            // Listeners are replaced on every bind so they capture the person now shown in this
            // recycled row.
            final ViewHolder myHolder = holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A row click first toggles the check box through its own listener, then
                    // passes the highlight update as a Runnable to UIHelper.onRippleControlClicked
                    // with the value 150.
                    myHolder.chkSelect.performClick();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            // Setting selectedPerson and refreshing redraws both the old and the
                            // new highlighted rows; the listener then receives the whole display
                            // list in section order.
                            selectedPerson = person;
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onItemClicked(person,
                                        getDisplayList());
                            }
                        }
                    }, 150);

                }
            });

            // Check state and name color both come from selectedItems, so they stay right when a
            // row is reused for another person.
            if (isSelected(person.getId())) {
                holder.txtName.setTextColor(UIHelper
                        .getResourceColor(R.color.primary_green));
                holder.chkSelect.setChecked(true);
            } else {
                holder.txtName.setTextColor(UIHelper
                        .getResourceColor(R.color.primary_black));
                holder.chkSelect.setChecked(false);
            }

            final TextView txtName = holder.txtName;
            // Toggles this person's id in selectedItems and recolors only this row's name
            // directly, without a full refresh, then reports the new state.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = isSelected(person.getId());
                    isSelected = !isSelected;
                    if (isSelected) {
                        selectItem(person.getId());
                        txtName.setTextColor(UIHelper
                                .getResourceColor(
                                        R.color.primary_green));
                    } else {
                        deselectItem(person.getId());
                        txtName.setTextColor(UIHelper
                                .getResourceColor(
                                        R.color.primary_black));
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(person, isSelected);
                    }
                }
            });

            // The divider under a row is hidden for the last person of its section.
            holder.bottomLine.setVisibility(headerInfo.isLastItem(person) ? View.GONE : View.VISIBLE);
            // Avatars are only for members: accounts hide the image, members request theirs using
            // the view's current width.
            holder.imageGroupView.setVisibility(person instanceof Account ? View.GONE : View.VISIBLE);
            if (person instanceof Member) {
                holder.imageGroupView.setUrl(AMAUtilities.Companion.getMemberAvatarUrl(person.getId(), holder.imageGroupView.getWidth()), R.color.gray);
            }
        }

        // The first bind after setPersons reports that rendering finished; later binds skip this
        // until new data arrives.
        if (!isFinishedRendering) {
            isFinishedRendering = true;
            if (listener != null) {
                listener.onListFinishRendering();
            }
        }

        return view;
    }

    @Override
    public View getHeaderView(final int position, View view, ViewGroup viewGroup) {
        // Header views are recycled the same way as rows, with their own holder.
        HeaderViewHolder holder;
        if (view == null) {
            holder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.account_group_item, viewGroup, false);
            holder.txtTitle = view.findViewById(R.id.txtTitle);
            holder.txtCount = view.findViewById(R.id.txtCount);
            holder.chkSelect = view.findViewById(R.id.chkSelect);
            holder.ltTitle = view.findViewById(R.id.ltTitle);
            holder.ltCount = view.findViewById(R.id.ltCount);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        // The position is a row position; the header returned is the section that contains that
        // row.
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            holder.txtCount.setText(String.valueOf(headerInfo.getPersons().size()));

            // A section with persons shows its size and a check box; an empty one shows "0" and
            // hides the box.
            if (headerInfo.hasPersons()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getPersons().size()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }
            // Checking a header adds its id and every person's id in it, unchecking removes them
            // all, and the full refresh redraws the row check boxes; e.g. a header holding persons
            // 7 and 9 adds "7" and "9" to selectedItems.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = isHeaderSelected(headerInfo.getId());
                    isSelected = !isSelected;
                    if (isSelected) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }
                    for (Person person : headerInfo.getPersons()) {
                        if (isSelected) {
                            selectItem(person.getId());
                        } else {
                            deselectItem(person.getId());
                        }
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onHeaderCheckChanged(headerInfo.getPersons(), isSelected);
                    }
                }
            });
            // Header check state is read back from headerSelectedItems, so it survives recycling.
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            holder.icnArrow.setVisibility(View.GONE);
            // The arrow shows only for a non-empty header whose id is not in collapsedItems;
            // getHeaderId yields the same id as headerInfo.getId here.
            long headerId = getHeaderId(position);
            if (headerInfo.hasPersons()
                    && !collapsedItems.contains(String.valueOf(headerId))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
        }

        // The count layout is made visible once setDisplayAccountCount(true) has been called.
        if (displayAccountCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        final HeaderInfo headerInfo = getHeaderInfo(i);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int i) {
        // Clamps the section index into range: with starts [0, 1, 3], section 5 returns 3 and -2
        // returns 0; with no sections the result is 0.
        if (mSectionIndices.length == 0) {
            return 0;
        }
        if (i >= mSectionIndices.length) {
            i = mSectionIndices.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return mSectionIndices[i];
    }

    @Override
    public int getSectionForPosition(int i) {
        // Returns the last section whose start is at or before the position: with starts [0, 1,
        // 3], position 2 stops at j = 2 (2 < 3) and returns 1, while 5 passes every start and
        // returns 2.
        for (int j = 0; j < mSectionIndices.length; j++) {
            if (i < mSectionIndices[j]) {
                return j - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Titles are the raw section keys, such as "A", "#" or "LAST IN".
        return mSectionHeaders;
    }

    @Override
    public void clear() {
        // Only triggers a redraw; sections and selections are left as they are.
        notifyDataSetChanged();
    }

    @Override
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Keys each person by the uppercased first letter of the trimmed name, or "#" when the trimmed
     * name is empty, is just "," or starts with a non-letter; e.g. "  smith, ann" gives "S" and "3
     * Stars" gives "#". parts records each key once, in first-seen order, and buildHeaders later
     * sorts them.
     */
    private void initSectionsAlphabetically(List<Person> persons) {
        Map<String, List<Person>> personsByAbParts = new HashMap<String,
                List<Person>>();
        List<String> parts = new ArrayList<String>();
        for (Person person : persons) {
            String first = !TextUtils.isEmpty(person.getFullNameInList()
                    .trim())
                    && !person.getFullNameInList().trim().equalsIgnoreCase(",")
                    && Character.isLetter(person.getFullNameInList().trim()
                    .charAt(0)) ? person.getFullNameInList().trim().substring(0, 1).toUpperCase() : "#";
            if (!parts.contains(first)) {
                parts.add(first);
            }
            if (!personsByAbParts.containsKey(first)) {
                personsByAbParts.put(first, new ArrayList<Person>());
            }
            // Persons arrive already sorted by name, so appending keeps each section in name
            // order.
            personsByAbParts.get(first).add(person);
        }
        buildHeaders(parts, personsByAbParts);
    }

    private void initSectionsLocation(List<Person> persons) {
        // An account list, judged by its first element, is grouped alphabetically instead;
        // otherwise every element is cast to Member, so each must be one.
        if (persons.size() > 0 && persons.get(0) instanceof Account) {
            initSectionsAlphabetically(persons);
            return;
        }

        Map<String, List<Person>> personsByAbParts = new HashMap<String,
                List<Person>>();
        List<String> parts = new ArrayList<String>();
        for (Person p : persons) {
            Person person = p;
            // The key is the location name the cache returns for the member's location id, so
            // members with the same name share a section.
            String first = CacheDataManager.getLocationName(((Member) person).getLocationID());
            if (!parts.contains(first)) {
                parts.add(first);
            }
            if (!personsByAbParts.containsKey(first)) {
                personsByAbParts.put(first, new ArrayList<Person>());
            }
            personsByAbParts.get(first).add(p);
        }
        buildHeaders(parts, personsByAbParts);
    }

    private void initSectionsRoster(List<Person> persons) {
        // Same account fallback as location grouping.
        if (persons.size() > 0 && persons.get(0) instanceof Account) {
            initSectionsAlphabetically(persons);
            return;
        }

        Map<String, List<Person>> personsByAbParts = new HashMap<String,
                List<Person>>();
        List<String> parts = new ArrayList<String>();
        for (Person p : persons) {
            Person person = p;
            // The key is the roster group name the cache returns for the member's roster group id.
            String first = CacheDataManager.getRosterName(((Member) person).getRosterGroupID());
            if (!parts.contains(first)) {
                parts.add(first);
            }
            if (!personsByAbParts.containsKey(first)) {
                personsByAbParts.put(first, new ArrayList<Person>());
            }
            personsByAbParts.get(first).add(p);
        }
        buildHeaders(parts, personsByAbParts);
    }

    /**
     * Like alphabetical grouping but keyed on the first character of the untrimmed name with no
     * case folding or letter check, so "ann" and "Ann" land in sections "a" and "A" and a leading
     * space is its own key; blank names and "," still go to "#".
     */
    private void initSectionsLastJoined(List<Person> persons) {
        Map<String, List<Person>> personsByAbParts = new HashMap<String,
                List<Person>>();
        List<String> parts = new ArrayList<String>();
        for (final Person person : persons) {
            String first = !TextUtils.isEmpty(person.getFullNameInList()
                    .trim())
                    && !person.getFullNameInList().trim().equalsIgnoreCase(",") ? person.getFullNameInList().substring(0, 1) : "#";
            if (!parts.contains(first)) {
                parts.add(first);
            }
            if (!personsByAbParts.containsKey(first)) {
                personsByAbParts.put(first, new ArrayList<Person>());
            }
            personsByAbParts.get(first).add(person);
        }
        buildHeaders(parts, personsByAbParts);
    }

    private void initSectionsLastIn(List<Person> persons) {
        Map<String, List<Person>> personsByAbParts = new HashMap<String,
                List<Person>>();
        // Both buckets exist up front so the sort below always finds a list, even when nobody has
        // a sign-on date; parts lists only buckets that got a person, so an unused bucket makes no
        // section.
        personsByAbParts.put("LAST IN", new ArrayList<Person>());
        personsByAbParts.put("OTHER", new ArrayList<Person>());
        List<String> parts = new ArrayList<String>();
        for (final Person person : persons) {
            // A person whose sign-on date string is empty goes to "OTHER".
            String first = TextUtils.isEmpty(person.getDateLastSignedOn()) ? "OTHER" : "LAST IN";
            if (!parts.contains(first)) {
                parts.add(first);
            }
            if (!personsByAbParts.containsKey(first)) {
                personsByAbParts.put(first, new ArrayList<Person>());
            }
            personsByAbParts.get(first).add(person);
        }
        // Most recent sign-on first
        Comparator<Person> compare = new Comparator<Person>() {
            @Override
            public int compare(Person person, Person person2) {
                return person2.getLastSignedOn().compareTo(
                        person.getLastSignedOn());
            }
        };
        // Only the LAST IN bucket is reordered; OTHER keeps the name order from setPersons.
        // Ascending section order puts "LAST IN" before "OTHER" since 'L' sorts below 'O'.
        Collections
                .sort(personsByAbParts.get("LAST IN"),
                        compare);
        buildHeaders(parts, personsByAbParts);
    }

    private void initSectionsOnDeckUsers(List<Person> persons) {
        Map<String, List<Person>> personsByAbParts = new HashMap<String,
                List<Person>>();
        List<String> parts = new ArrayList<String>();

        personsByAbParts.put("ONDECK", new ArrayList<Person>());
        personsByAbParts.put("OTHER", new ArrayList<Person>());

        for (Person p : persons) {
            final Person person = p;
            // Each person is cast to Account, so this mode needs an account list; ascending order
            // puts "ONDECK" before "OTHER" because 'N' sorts below 'T'.
            String first = ((Account) person).isUsesOndeck() ? "ONDECK" : "OTHER";
            if (!parts.contains(first)) {
                parts.add(first);
            }
            if (!personsByAbParts.containsKey(first)) {
                personsByAbParts.put(first, new ArrayList<Person>());
            }
            personsByAbParts.get(first).add(p);
        }
        buildHeaders(parts, personsByAbParts);
    }

    private void buildHeaders(List<String> headers, Map<String, List<Person>> personsByAbParts) {
        // Sorts section keys with case-sensitive String.compareTo, reversed when
        // isDescendingOrder, so in ascending order "#" comes before any letter; ids are then
        // assigned 1..n in that order.
        Collections.sort(headers, new Comparator<String>() {
            @Override
            public int compare(String s, String s2) {
                if (isDescendingOrder) {
                    return s2.compareTo(s);
                }
                return s.compareTo(s2);
            }
        });

        mSections.clear();
        this.mSectionIndices = new int[headers.size()];
        mSectionHeaders = new String[headers.size()];

        for (int i = 0; i < headers.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = headers.get(i);
            mSections.add(new HeaderInfo(i + 1, headers.get(i)));
        }
        // Example: keys A (2 persons), B (3) and # (1), ascending, give sections "#", "A", "B"
        // with ids 1, 2, 3, starts [0, 1, 3], totalPersons 6 and displayList ordered # then A then
        // B.
        int startIndex = 0;
        displayList = new ArrayList<Person>();
        totalPersons = 0;
        for (int i = 0; i < mSections.size(); i++) {
            List<Person> tmpPersons = personsByAbParts.get(mSections
                    .get(i).getTitle());
            // A section without persons adds whatever normalizePersons returns to the count and
            // gets no start index.
            if (tmpPersons == null || tmpPersons.size() <= 0) {
                totalPersons += mSections.get(i).normalizePersons();
                continue;
            }
            mSections.get(i).setPersons(tmpPersons);
            totalPersons += tmpPersons.size();
            // startIndex advances only past sections that have persons, so their starts stay
            // contiguous.
            if (mSectionIndices[i] < 0) {
                mSectionIndices[i] = startIndex;
                startIndex += tmpPersons.size();
            }
            displayList.addAll(tmpPersons);
        }
    }

    @Override
    public void setPersons(List<Person> persons, Constants.ACCOUNT_SORT_BY sortBy,
                    final boolean isDescendingOrder) {
        // With no persons getCount is 0 and no row gets bound, so completion is reported right
        // away; otherwise the first getView reports it.
        isFinishedRendering = persons.size() > 0 ? false : true;
        if (persons.size() == 0 && listener != null) {
            listener.onListFinishRendering();
        }
        // New data drops all person and header checks.
        deselectAll();
        this.sortBy = sortBy;
        this.isDescendingOrder = isDescendingOrder;
        // Sorts the caller's list in place by lowercased full name, reversed when descending; the
        // init methods rely on this order inside each section.
        Collections.sort(persons, new Comparator<Person>() {
            @Override
            public int compare(Person p1, Person p2) {
                if (isDescendingOrder) {
                    return p2.getFullNameInList().toLowerCase()
                            .compareTo(p1.getFullNameInList().toLowerCase());
                } else {
                    return p1.getFullNameInList().toLowerCase()
                            .compareTo(p2.getFullNameInList().toLowerCase());
                }
            }
        });
        // Any sort mode not listed here falls back to alphabetical sections.
        switch (sortBy) {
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

    @Override
    public List<Person> getDisplayList() {
        // Returns the list field itself, so callers see the adapter's current display order.
        return displayList;
    }

    // Maps a flat list position to the person across all sections
    private Person getPerson(int position) {
        // Example with section sizes 1, 2, 3: position 4 passes the first (4 - 1 = 3) and second
        // (3 - 2 = 1) sections and returns index 1 of the third; position 6 or higher returns
        // null.
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (position < header.getPersons().size()) {
                return header.getPersons().get(position);
            } else {
                position -= header.getPersons().size();
            }
        }
        return null;
    }

    @Override
    public int getHeaderPosition(long headerId) {
        // Sums the sizes of the sections before the one with headerId; an id that matches no
        // section yields the total row count.
        int result = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (header.getId() == headerId) {
                break;
            }
            result += header.getPersons().size();
        }
        return result;
    }

    private HeaderInfo getHeaderInfo(int position) {
        // Same walk as getPerson, but returns the section instead of the person.
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (position < header.getPersons().size()) {
                return header;
            } else {
                position -= header.getPersons().size();
            }
        }
        return null;
    }

    @Override
    public boolean isGroupCollapsed(int groupPosition) {
        // Looks the argument up among the stored header id strings.
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    @Override
    public void collapseAll() {
        // Stores every current section id; the list is not redrawn here.
        collapsedItems.clear();
        for (HeaderInfo header : mSections) {
            collapsedItems.add(String.valueOf(header.getId()));
        }
    }

    @Override
    public void collapse(long headerId) {
        // Skips ids already present, so each id is held once.
        if (!collapsedItems.contains(String.valueOf(headerId))) {
            collapsedItems.add(String.valueOf(headerId));
        }
    }

    @Override
    public void expandAll() {
        collapsedItems.clear();
    }

    @Override
    public void expand(long headerId) {
        // Removes the id if present; an id not in the list is ignored.
        collapsedItems.remove(String.valueOf(headerId));
    }

    @Override
    public void setListener(AccountAdapterListener listener) {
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
    public void setCollapsedItems(List<String> collapsedItems) {
        // The given list is kept by reference, so later changes by either side are shared.
        this.collapsedItems = collapsedItems;
    }

    @Override
    public boolean isCollapse() {
        return isCollapse;
    }

    @Override
    public void setCollapse(boolean isCollapse) {
        // Clears all collapse marks first, then collapses every section when the flag is on, so
        // the result is either all collapsed or all expanded.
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
    public void setDisplayAccountCount(boolean displayAccountCount) {
        this.displayAccountCount = displayAccountCount;
    }

    /**
     * Cached child views of a header row.
     */
    private class HeaderViewHolder {
        TextView txtTitle;
        ViewGroup ltTitle;
        ViewGroup ltCount;
        TextView txtCount;
        CheckBox chkSelect;
        View icnArrow;
    }

    /**
     * Cached child views of a person row.
     */
    private class ViewHolder {
        TextView txtName;
        TextView txtCount;
        CheckBox chkSelect;
        View logo;
        View bottomLine;
        View icnArrow;
        ImageGroupView imageGroupView;
    }

    @Override
    public void resetData() {
        // Fresh empty lists for sections, collapse state and both selections; sort mode, display
        // list and section indices are untouched.
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
        selectedItems = new ArrayList<String>();
        headerSelectedItems = new ArrayList<String>();
    }

    @Override
    public boolean isSelected(int id) {
        // Ids compare as strings, e.g. id 42 matches the entry "42".
        return selectedItems.contains(String.valueOf(id));
    }

    @Override
    public void deselectAll() {
        // Clears both selections without redrawing; callers that need a redraw follow with
        // notifyDataSetChanged.
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    @Override
    public void deselectItem(int id) {
        selectedItems.remove(String.valueOf(id));
    }

    @Override
    public void selectItem(int id) {
        // Ignores duplicates, so an id selected twice needs only one deselect.
        if (!selectedItems.contains(String.valueOf(id))) {
            selectedItems.add(String.valueOf(id));
        }
    }

    @Override
    public boolean isHeaderSelected(int id) {
        return headerSelectedItems.contains(String.valueOf(id));
    }

    @Override
    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    @Override
    public void deselectHeader(int id) {
        headerSelectedItems.remove(String.valueOf(id));
    }

    @Override
    public void selectHeader(int id) {
        // Ignores duplicates, like selectItem.
        if (!headerSelectedItems.contains(String.valueOf(id))) {
            headerSelectedItems.add(String.valueOf(id));
        }
    }

    @Override
    public List<String> getSelectedItems() {
        // Returns the list field itself; changes made through it affect what rows draw.
        return selectedItems;
    }

    @Override
    public void setSelectedItems(List<String> ids) {
        // A null list becomes an empty one so later lookups have a list to search; a non-null list
        // is kept by reference.
        if (ids == null) {
            selectedItems = new ArrayList<String>(0);
        } else {
            selectedItems = ids;
        }

    }

    @Override
    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    @Override
    public void setHeaderSelectedItems(List<String> ids) {
        // The given list is kept by reference.
        headerSelectedItems = ids;
    }

    @Override
    public void checkAll() {
        // Rebuilds selection from scratch with every current header id and every person id, then
        // redraws.
        deselectAll();
        for (HeaderInfo headerInfo : mSections) {
            selectHeader(headerInfo.getId());
            for (Person person : headerInfo.getPersons()) {
                selectItem(person.getId());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void uncheckAll() {
        // Clears person and header checks, then redraws.
        deselectAll();
        notifyDataSetChanged();
    }

    /**
     * Builds "<numMembers> <s1> I [EVENTS: ]<numEvents>"; e.g. 12, "Members", 3 with the indicator
     * gives "12 Members I EVENTS: 3": dark gray over 0 to 11, light gray on the separator "I" at
     * 11, gray and 0.8 size on "EVENTS" from 13 to 19 (the -2 leaves out the colon), and blue on "
     * 3" from the last space to the end.
     */
    private SpannableString getSortByAlphabetString(int numMembers, String s1, int numEvents, boolean isAddEventIndicator) {
        String eventIndicator = "EVENTS: ";
        String numMemberStr = String.valueOf(numMembers);
        String memberName = numMemberStr + " " + s1;
        String numEventStr = String.valueOf(numEvents);
        String fullText = memberName + " I " +
                (isAddEventIndicator ? eventIndicator : "") + numEventStr;
        SpannableString potString = new SpannableString(fullText);
        // indexOf("I") takes the first capital I, so the text before the separator is expected to
        // contain none.
        potString.setSpan(new ForegroundColorSpan(UIHelper
                .getResourceColor(currentContext,
                        R.color.dark_gray)), 0,
                fullText.indexOf("I"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        potString.setSpan(new ForegroundColorSpan(UIHelper
                .getResourceColor(currentContext,
                        R.color.light_gray)), fullText.indexOf("I"),
                fullText.indexOf("I") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isAddEventIndicator) {
            // Searches for "EVENTS:" without its trailing space.
            int eventIndicatorIdx = fullText.indexOf(eventIndicator.substring(0, eventIndicator.length() - 1));
            potString.setSpan(new ForegroundColorSpan(UIHelper
                            .getResourceColor(currentContext,
                                    R.color.light_gray)),
                    eventIndicatorIdx, eventIndicatorIdx
                            + eventIndicator.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            potString.setSpan(new RelativeSizeSpan(0.8f),
                    eventIndicatorIdx, eventIndicatorIdx
                            + eventIndicator.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        potString.setSpan(new ForegroundColorSpan(UIHelper
                .getResourceColor(currentContext,
                        R.color.primary_blue)), fullText
                        .lastIndexOf(" "),
                fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return potString;
    }

    /**
     * Builds "[GENDER: ]<ageGroup> I [EVENTS: ]<numMembers>"; e.g. "F" and 4 with the indicator
     * give "GENDER: F I EVENTS: 4": "GENDER:" from 0 to 7, colon included by the -1, and "EVENTS"
     * from 12 to 18, colon left out by the -2, are gray and 0.8 size, the "I" at 10 is light gray
     * and " 4" is blue. Without the indicator only the separator and number spans apply.
     */
    private SpannableString getSortByAgeGroupString(String ageGroup, int numMembers, boolean isAddEventIndicator) {
        String eventIndicator = "EVENTS: ";
        String numMemberStr = String.valueOf(numMembers);
        String prefixStr = "GENDER: ";
        String fullText = (isAddEventIndicator ? prefixStr : "")
                + ageGroup + " I " +
                (isAddEventIndicator ? eventIndicator : "")
                + numMemberStr;
        SpannableString potString = new SpannableString(fullText);
        potString.setSpan(new ForegroundColorSpan(UIHelper
                .getResourceColor(currentContext,
                        R.color.light_gray)), fullText.indexOf("I"),
                fullText.indexOf("I") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isAddEventIndicator) {
            int genderIndicatorIdx = fullText.indexOf(prefixStr.substring(0, prefixStr.length() - 1));
            potString.setSpan(new ForegroundColorSpan(UIHelper
                            .getResourceColor(currentContext,
                                    R.color.light_gray)),
                    genderIndicatorIdx, genderIndicatorIdx
                            + prefixStr.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            potString.setSpan(new RelativeSizeSpan(0.8f),
                    genderIndicatorIdx, genderIndicatorIdx
                            + prefixStr.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int eventIndicatorIdx = fullText.indexOf(eventIndicator.substring(0, eventIndicator.length() - 1));
            potString.setSpan(new ForegroundColorSpan(UIHelper
                            .getResourceColor(currentContext,
                                    R.color.light_gray)),
                    eventIndicatorIdx, eventIndicatorIdx
                            + eventIndicator.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            potString.setSpan(new RelativeSizeSpan(0.8f),
                    eventIndicatorIdx, eventIndicatorIdx
                            + eventIndicator.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        potString.setSpan(new ForegroundColorSpan(UIHelper
                .getResourceColor(currentContext,
                        R.color.primary_blue)), fullText
                        .lastIndexOf(" "),
                fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return potString;
    }

    /**
     * Builds "[AGE: ]<age> I [EVENTS: ]<numMembers>"; e.g. 10 and 7 with the indicator give "AGE:
     * 10 I EVENTS: 7": "AGE:" from 0 to 4 and "EVENTS" from 10 to 16 are gray and 0.8 size, the
     * "I" at 8 is light gray and " 7" from the last space is blue.
     */
    private SpannableString getSortByGenderString(int age, int numMembers, boolean isAddEventIndicator) {
        String eventIndicator = "EVENTS: ";
        String ageStr = String.valueOf(age);
        String numMemberStr = String.valueOf(numMembers);
        String prefixStr = "AGE: ";

        String fullText = (isAddEventIndicator ? prefixStr : "")
                + ageStr
                + " I "
                + (isAddEventIndicator ? eventIndicator : "")
                + numMemberStr;
        SpannableString potString = new SpannableString(fullText);
        potString.setSpan(new ForegroundColorSpan(UIHelper
                .getResourceColor(currentContext,
                        R.color.light_gray)), fullText.indexOf("I"),
                fullText.indexOf("I") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isAddEventIndicator) {
            int ageIndicatorIdx = fullText.indexOf(prefixStr.substring(0, prefixStr.length() - 1));
            potString.setSpan(new ForegroundColorSpan(UIHelper
                            .getResourceColor(currentContext,
                                    R.color.light_gray)),
                    ageIndicatorIdx, ageIndicatorIdx
                            + prefixStr.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            potString.setSpan(new RelativeSizeSpan(0.8f),
                    ageIndicatorIdx, ageIndicatorIdx
                            + prefixStr.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int eventIndicatorIdx = fullText.indexOf(eventIndicator.substring(0, eventIndicator.length() - 1));
            potString.setSpan(new ForegroundColorSpan(UIHelper
                            .getResourceColor(currentContext,
                                    R.color.light_gray)),
                    eventIndicatorIdx, eventIndicatorIdx
                            + eventIndicator.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            potString.setSpan(new RelativeSizeSpan(0.8f),
                    eventIndicatorIdx, eventIndicatorIdx
                            + eventIndicator.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        potString.setSpan(new ForegroundColorSpan(UIHelper
                .getResourceColor(currentContext,
                        R.color.primary_blue)), fullText
                        .lastIndexOf(" "),
                fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return potString;
    }


    @Override
    public void restoreInstantState(Person selectedItem, List<Person> selectedItems) {
        this.selectedPerson = selectedItem;
        this.selectedItems = new ArrayList<>();
        if (selectedItems != null) {
            for (Person item : selectedItems) {
                this.selectedItems.add(String.valueOf(item.getId()));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public Person getSelectedPerson() {
        return selectedPerson;
    }

    @Override
    public void setSelectedPerson(Person selectedPerson) {
        // Does not redraw; the new highlight shows when rows are next bound.
        this.selectedPerson = selectedPerson;
    }



}
