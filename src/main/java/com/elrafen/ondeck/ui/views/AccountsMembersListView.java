/*
 * Shows a list of people, either accounts or members, grouped into titled sections by a chosen
 * sort mode, with checkboxes on each row and each section feeding one multi-selection.
 * displayPersonList clears the selection and stores the sort mode and direction. It decides member
 * versus account from the first element, sorts by display name, and hands the list to one
 * getSectionsBy* method. That method buckets people by key, and buildHeaders turns the buckets
 * into sections while rebuilding displayingPersonList and deletePersonList. Checkbox handlers
 * change the inherited selection, and changeSavingStatus then opens or closes the action bar,
 * whose buttons pass the selected ids to the listener. When isAllowEditDeletePerson is false,
 * deleted accounts or members are dimmed and kept out of the selection.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

public class AccountsMembersListView extends BaseSectionListView<Person>{
    /**
     * Flat list of every grouped person in final section order, replaced by buildHeaders on each
     * display; it is handed to the listener on a row click.
     */
    private List<Person> displayingPersonList;
    /**
     * People flagged as deleted, collected by buildHeaders only while isAllowEditDeletePerson is
     * false; isAllChecked subtracts its size from the target count.
     */
    private List<Person> deletePersonList;
    /**
     * The person drawn in bold; compared with equals, and only picked up when rows are next bound.
     */
    private Person selectedPerson;
    /**
     * Collapse state is kept separately for member lists and account lists; isMemberList picks
     * which field is read or written.
     */
    private boolean memberCollapseMode, accountCollapseMode;
    /**
     * Derived in displayPersonList from the type of the first element only; an empty list counts
     * as an account list.
     */
    private boolean isMemberList;
    private boolean isDescendingOrder;
    /**
     * Must be set by displayPersonList before any section is built or any row is bound, because a
     * switch on a null enum throws NullPointerException.
     */
    private Constants.ACCOUNT_SORT_BY sortBy;

    /**
     * Every selection callback receives a new ArrayList of the selected ids, so the listener may
     * keep or change it without touching the view's selection.
     */
    public interface AccountsMembersListViewListener extends BaseView.BaseViewListener {
        void AML_onListCheckAllChanged(boolean isChecked);
        void AML_OnPeopleItemClicked(Person person, List<Person> dataList);
        void AML_MessageSelectedPeople(List<String> selectedIds);
        void AML_MultipleEditSelectedPeople(List<String> selectedIds);
        void AML_RemoveSelectedPeople(List<String> selectedIds);
        void AML_onListFinishRendering();
        void AML_startRefreshingData();
    }

    public AccountsMembersListView(Context context) {
        super(context);
    }

    public AccountsMembersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewGroup ltAction;
    private ViewGroup btnMessage, btnMultiEdit, btnRemove;
    /**
     * While true, deleted people are grouped, shown and selected like anyone else.
     */
    private boolean isAllowEditDeletePerson = true;

    /**
     * Takes effect on the next display for deletePersonList, and on the next bind for row dimming;
     * set it before displayPersonList so both agree.
     */
    public void setAllowEditDeletePerson(boolean allowEditDeletePerson) {
        isAllowEditDeletePerson = allowEditDeletePerson;
    }

    public boolean isAllowEditDeletePerson() {
        return isAllowEditDeletePerson;
    }

    @Subscribe
    public void onEvent(MessageEvent event){
        // The extra data is cast to Person and then to Account, so this event is only handled for
        // account payloads. The fresh copy is read from the cache by id.
        if(event.isMe("ACCOUNT_EDITED")){
            Person newModifiedData = (Person) event.getExtraData();
            if(newModifiedData != null){
                Account updatingAccount= CacheDataManager.getAccountById(((Account)newModifiedData).getId());
                // indexOf relies on the entity's equals. An account not yet shown is appended to
                // the flat list only; sections are not regrouped, so notifyChanged just redraws
                // the existing rows.
                int i = displayingPersonList.indexOf(updatingAccount);
                if(i == -1){
                    displayingPersonList.add(updatingAccount);
                }else{
                    displayingPersonList.set(i, updatingAccount);
                }
                sectionListView.notifyChanged();
            }
        }
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to this view, so the view passed on is
        // this view, and initUIControls searches its whole tree.
        View view = layoutInflater.inflate(R.layout.accounts_members_list_view, this);
        initUIControls(view);
        return view;
    }

    @Override
    protected void persistSavedView() {

    }

    @Override
    protected void initUIControls(View view) {
        // The action buttons are looked up inside ltAction, so the layout must nest them there.
        super.initUIControls(view);
        ltAction = (ViewGroup) view.findViewById(R.id.ltAction);
        btnMessage = (ViewGroup) (ltAction.findViewById(R.id.btnMessage));
        // Each button sends the current selection at tap time; with no listener the tap does
        // nothing.
        btnMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null){
                    getListener().AML_MessageSelectedPeople(new ArrayList<String>(getSelectedItems()));
                }
            }
        });
        btnMultiEdit = (ViewGroup) (ltAction.findViewById(R.id.btnMultiEdit));
        btnMultiEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null){
                    getListener().AML_MultipleEditSelectedPeople(new ArrayList<String>(getSelectedItems()));
                }
            }
        });
        btnRemove = (ViewGroup) (ltAction.findViewById(R.id.btnRemove));
        btnRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null) {
                    getListener().AML_RemoveSelectedPeople(new ArrayList<String>(getSelectedItems()));
                }
            }
        });
        // Remove and multi-edit are shown only to super users, checked once during setup; the
        // message button is always visible.
        btnRemove.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        btnMultiEdit.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {

    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltPersonListView;
    }

    @Override
    public void setTitle(String subHeaderTitle) {

    }

    @Override
    protected View inflateHeaderView() {
        // Inflated with no parent, so the list supplies the layout params when the header is
        // attached.
        return LayoutInflater.from(getContext()).inflate(R.layout.account_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, final Section<Person> group, int position) {
        final TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        CheckBox chkSelect = (CheckBox)view.findViewById(R.id.chkSelect);
        // Keeping the checkbox unfocusable leaves row taps to the list, so the row and the
        // checkbox can react separately.
        chkSelect.setFocusable(false);
        txtTitle.setText(group.getTitle());
        if(group.getItems().size()>0) {
            txtCount.setText(String.valueOf(group.getItems().size()));
            chkSelect.setVisibility(VISIBLE);
        }else{
            txtCount.setText("0");
            chkSelect.setVisibility(GONE);
        }
        chkSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the stored header selection, not the checkbox's
                // own checked flag.
                boolean isAddedCheck = !isHeaderSelected(group.getId());
                if(isAddedCheck){
                    selectHeader(group.getId());
                }else{
                    deselectHeader(group.getId());
                }
                // When edits are disallowed, deleted people are skipped, so a checked header can
                // sit over unselected deleted rows.
                for(Person person: group.getItems()) {
                    if (!isAllowEditDeletePerson && isDeletePerson(person)) {
                        continue;
                    }
                    if(isAddedCheck){
                        selectItem(person.getId());
                    }else{
                        deselectItem(person.getId());
                    }
                }

                sectionListView.notifyChanged();
                // Only unchecking reports check-all as false; checking never reports true, so
                // callers that need it ask isAllChecked.
                if(!isAddedCheck && getListener() != null) {
                    getListener().AML_onListCheckAllChanged(false);
                }
                changeSavingStatus();
            }
        });
        // Set after the listener, from the stored selection, so each bind shows the header's real
        // state.
        chkSelect.setChecked(isHeaderSelected(group.getId()));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.account_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, final Section<Person> group, final int groupPosition
            , final Person data, int position) {
        // Binds one person row: name weight, trailing text by sort mode, selection colour and
        // check, avatar, and the disabled look for deleted people.
        final TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        final CheckBox chkSelect = (CheckBox)view.findViewById(R.id.chkSelect);
        final ViewGroup infoPanel = (ViewGroup)view.findViewById(R.id.info_panel);
        chkSelect.setFocusable(false);
        final View onDeckMark = view.findViewById(R.id.logo);
        AvatarIndicatorImageGroupView avatarImageView = (AvatarIndicatorImageGroupView) view.findViewById(R.id.swimmerAvatar);
        txtName.setText(data.getFullNameInList());
        if(selectedPerson != null && selectedPerson.equals(data)){
            txtName.setTypeface(UIHelper.defaultAppBoldFont);
        }else{
            txtName.setTypeface(UIHelper.defaultAppRegularFont);
        }
        // Count visibility and the logo are reset on every bind, so each sort case starts from the
        // same state.
        txtCount.setVisibility(VISIBLE);
        onDeckMark.setVisibility(View.GONE);
        switch (sortBy){
            case LAST_JOINED:
                txtCount.setText("");
                break;
            case ROSTER_GROUP:
                txtCount.setText("");
                break;
            // A non-empty date string shows the parsed last-signed-on date in short form; an empty
            // one leaves the text blank.
            case LAST_IN:
                if(TextUtils.isEmpty(data.getDateLastSignedOn())){
                    txtCount.setText("");
                }else{
                    txtCount.setText(Utils.dateToShortDateString(data.getLastSignedOn()));
                    txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                }
                break;
            // Casts to Account, so this mode expects an account list, as getSectionsByOnDeckUser
            // does too. The count is hidden and the logo is shown only for users of the app.
            case ONDECK_USERS:
                txtCount.setVisibility(View.GONE);
                if(((Account)data).isUsesOndeck()){
                    onDeckMark.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if(data instanceof Account){
                    txtCount.setTypeface(UIHelper.defaultAppRegularFont);
                    // Only the first row of the first visible section uses the formatted label.
                    // For example, an account with 3 members shows the label with 3 in that row
                    // and just "3" in any later row.
                    if(group.getId() == 1 && isFirstItem(group, data)){
                        txtCount.setText(String.format(UIHelper.getResourceString(getContext(),R.string.label_account_sub_item_member_count), ((Account)data).getMemberCount()));
                    }else {
                        txtCount.setText(String.valueOf(((Account) data).getMemberCount()));
                    }

                    onDeckMark.setVisibility(((Account)data).isUsesOndeck()?View.VISIBLE:View.GONE);
                }else{
                    txtCount.setTypeface(UIHelper.defaultAppRegularItalicFont);
                    if(group.getId() == 1 && isFirstItem(group, data)){
                        txtCount.setText(String.format(UIHelper.getResourceString(getContext(),R.string.label_account_sub_item_age), data.getAge()));
                    }else {
                        txtCount.setText(String.valueOf(data.getAge()));
                    }
                }
                break;
        }
        // Colour and check are restored from the selection on every bind; green marks a selected
        // row.
        if(isSelected(data.getId())){
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            chkSelect.setChecked(true);
        }else{
            txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            chkSelect.setChecked(false);
        }

        // The person's image URL is the default. Accounts and members replace it with an id-based
        // URL sized to the swimmer avatar dimension in pixels.
        String avatarUrl = data.getImageUrl();
        int avatarSize = avatarImageView.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size);
        if(data instanceof Account){
            avatarUrl = AvatarImageGroupView.getAvatarUrlById(avatarSize,avatarSize,data.getId());
        } else if (data instanceof Member){
            avatarUrl = AMAUtilities.Companion.getMemberAvatarUrl(data.getId(), avatarSize);
        }

        // A date of birth is passed only for members; accounts get null.
        avatarImageView.setData(avatarUrl, R.color.gray, data instanceof Member? ((Member)data).getDateOfBirth(true):null);
        // A deleted row, when edits are disallowed, is drawn at half opacity. Its checkbox becomes
        // INVISIBLE, which keeps the layout space, and no click listener is attached.
        boolean isDeletePerson = !isAllowEditDeletePerson && isDeletePerson(data);
        infoPanel.setAlpha(isDeletePerson? 0.5f: 1);
        chkSelect.setVisibility(isDeletePerson? View.INVISIBLE: View.VISIBLE);
        if(!isDeletePerson) {
            chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking also clears the section header, so it never stays checked over a
                    // partly selected section. Checking never re-checks the header, even when
                    // every item is now selected.
                    boolean isAddedCheck = !isSelected(data.getId());
                    if (isAddedCheck) {
                        selectItem(data.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    } else {
                        deselectItem(data.getId());
                        deselectHeader(group.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    }

                    if (!isAddedCheck && getListener() != null) {
                        getListener().AML_onListCheckAllChanged(false);
                    }
                    // Called after every toggle so the action bar tracks whether anything is
                    // selected.
                    changeSavingStatus();
                }
            });
        }
    }

    private boolean isDeletePerson(Person person){
        // Accounts use isDeleted and members use isDeletedRecord. Null or any other Person type
        // counts as not deleted; && binds before ||, so each instanceof guards its own cast.
        return person != null
                && (person instanceof Account && ((Account)person).isDeleted()
                || (person instanceof Member && ((Member)person).isDeletedRecord()));
    }

    @Override
    protected boolean dataEquals(Person data1, Person data2) {
        // Two entries are treated as the same data whenever their ids match, regardless of any
        // other field.
        return data1.getId() == data2.getId();
    }

    protected List<Section<Person>> getSections(List<Person> dataList) {
        // Sorts the caller's list in place by display name, ignoring case and following the
        // direction. Each bucket fills in this order, so people within a section stay name-ordered
        // unless the grouping method re-sorts them.
        Collections.sort(dataList, new Comparator<Person>() {
            @Override
            public int compare(Person o1, Person o2) {
                if(isDescendingOrder) {
                    return o2.getFullNameInList().compareToIgnoreCase(o1.getFullNameInList());
                }else{
                    return o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());
                }
            }
        });
        List<Section<Person>> sections = new ArrayList<>();
        // Any mode not listed here, such as LAST_JOINED, falls back to first-letter sections.
        switch (sortBy){
            case LAST_IN:
                sections = getSectionsByLastIn(dataList);
                break;
            case ONDECK_USERS:
                sections = getSectionsByOnDeckUser(dataList);
                break;
            case ROSTER_GROUP:
                sections = getSectionsByRoster(dataList);
                break;
            case LOCATION:
                sections = getSectionsByLocation(dataList);
                break;
            case GENDER:
                sections = getSectionsByGender(dataList);
                break;
            case AGE_RANGE:
                sections = getSectionByAge(dataList);
                break;
            default:
                sections = getSectionsAlphabetically(dataList);
                break;
        }
        List<Section<Person>> headers = new ArrayList<Section<Person>>();
        // Empty sections are dropped and the rest renumbered from 1. For example, sorted sections
        // A, B, C with B empty leave A as id 1 and C as id 2, so group.getId() == 1 always means
        // the first visible section.
        for(int i = 0;i<sections.size();i++){
            if(sections.get(i).getItems().size() > 0) {
                sections.get(i).setId(headers.size() + 1);
                headers.add(sections.get(i));
            }
        }
        return headers;
    }

    @Override
    protected void onItemClicked(int groupPosition, Person itemData) {
        // Clicks on deleted rows are ignored while edits are disallowed. Otherwise the person is
        // remembered for bold rendering and sent with the flat list.
        if (!isAllowEditDeletePerson && isDeletePerson(itemData)) {
            return;
        }
        this.selectedPerson = itemData;
        if(getListener() != null){
            getListener().AML_OnPeopleItemClicked(itemData, displayingPersonList);
        }
    }

    @Override
    protected void onRefresh() {
        getListener().AML_startRefreshingData();
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void onSetSections(List<Section<Person>> sections) {
        // Stores the base's all-collapsed flag in the slot for the current list kind, so member
        // and account lists keep their own collapse state.
        super.onSetSections(sections);
        if(isMemberList){
            memberCollapseMode = isAllBucketsCollapsed;
        }else{
            accountCollapseMode = isAllBucketsCollapsed;
        }
    }

    public void setSelectedPerson(Person selectedPerson) {
        // Only affects which row is bold the next time rows are bound.
        this.selectedPerson = selectedPerson;
    }

    @Override
    protected void onToggleFinished(){
        if(isMemberList){
            memberCollapseMode = isAllBucketsCollapsed;
        }else{
            accountCollapseMode = isAllBucketsCollapsed;
        }
    }

    public boolean isCollapseMode(){
        // Reports the stored mode for the current list kind, last saved by onSetSections or
        // onToggleFinished.
        return isCollapsed();
    }

    @Override
    public AccountsMembersListViewListener getListener() {
        return (AccountsMembersListViewListener)super.getListener();
    }

    public void displayPersonList(List<Person> personList, Constants.ACCOUNT_SORT_BY sortBy, boolean isDescendingOrder) {
        // Clearing first hides the action bar and empties the selection, so a new display never
        // carries over checked rows.
        clearSelections();
        this.sortBy = sortBy;
        this.isDescendingOrder = isDescendingOrder;
        if(personList.size()>0 && personList.get(0) instanceof Member){
            isMemberList = true;
        }else{
            isMemberList = false;
        }
        // getSections sorts personList in place, so the caller's list order changes too.
        List<Section<Person>> sections = getSections(personList);
        setSections(sections);
    }

    public void notifyPersonListChanged(final List<Person> personList, Constants.ACCOUNT_SORT_BY sortBy, boolean isDescendingOrder) {
        // Regroups from scratch, exactly as displayPersonList does, which also clears the
        // selection.
        displayPersonList(personList, sortBy, isDescendingOrder);
    }

    private void changeSavingStatus() {
        // The action bar is expanded while at least one id is selected and collapsed when none
        // are.
        if(getSelectedItems().size()>0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    public List<Person> getDeletePersonList(){
        // Created lazily so callers never get null before the first display; buildHeaders replaces
        // it on each display.
        if(deletePersonList == null){
            deletePersonList = new ArrayList<>();
        }
        return deletePersonList;
    }

    public boolean isAllChecked() {
        // An empty selection is never "all", even for an empty list.
        if (getSelectedItems().size() == 0) {
            return false;
        }
        // With edits disallowed, deleted people cannot be selected, so they are left out of the
        // target. For example, 10 shown with 2 deleted needs 8 selected; otherwise all 10 must be
        // selected.
        if (!isAllowEditDeletePerson
                && getSelectedItems().size() == getDisplayingPersonList().size() - getDeletePersonList().size()) {
            return true;
        }
        return getSelectedItems().size() == getDisplayingPersonList().size();
    }

    public void setCheckAll(boolean isChecked) {
        // Both paths end in changeSavingStatus so the action bar matches the new selection.
        if (isChecked) {
            selectAll();
        } else {
            deselectAll();
        }
        changeSavingStatus();
    }

    @Override
    public void selectAll(){
        // Starts from an empty selection. Every visible section's header is marked, even one whose
        // items were all skipped as deleted.
        deselectAll();
        for (Section<Person> section:sectionListView.getSections()){
            selectHeader(section.getId());
            for(Person person: section.getItems()) {
                if (!isAllowEditDeletePerson && isDeletePerson(person)) {
                    continue;
                }
                selectItem(person.getId());
            }
        }
        // One redraw after all ids are selected, rather than one per item.
        sectionListView.notifyChanged();
    }

    public void hideActionButtons(){
        // Hides the bar at once through visibility; changeSavingStatus uses UIHelper's expand and
        // collapse instead.
        ltAction.setVisibility(GONE);
    }

    public void clearSelections(){
        hideActionButtons();
        deselectAll();
    }

    private boolean isCollapsed(){
        if(isMemberList){
            return memberCollapseMode;
        }else{
            return accountCollapseMode;
        }
    }

    private void setCollapsed(boolean isCollapsed){
        if(isMemberList){
            memberCollapseMode = isCollapsed;
        }else{
            accountCollapseMode = isCollapsed;
        }
    }

    public List<Person> getDisplayingPersonList() {
        // Created lazily so callers never get null; buildHeaders swaps in a new list on each
        // display, so an earlier reference from here goes stale.
        if(displayingPersonList == null){
            displayingPersonList = new ArrayList<Person>();
        }
        return displayingPersonList;
    }

    private boolean isFirstItem(Section<Person> section, Person person){
        // Uses indexOf, which relies on the entity's equals.
        return section.getItems().indexOf(person) == 0;
    }

    /**
     * Keys on the uppercased first character of the trimmed name. An empty name, a lone comma, or
     * a non-letter start goes under "#", so " smith, ann" gives "S" and "1st team" gives "#". Keys
     * are collected in first-seen order and sorted later by buildHeaders.
     */
    protected List<Section<Person>> getSectionsAlphabetically(List<Person> dataList) {
        Map<String, List<Person>> personDictionary = new HashMap<>();
        List<String> sectionKeys = new ArrayList<>();
        for (Person object :
                dataList) {
            String key;
            if (TextUtils.isEmpty(object.getFullNameInList().trim()) || object.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(object.getFullNameInList().trim().charAt(0))) {
                key = "#";
            } else {
                key = object.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }
            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
            }
            if (!personDictionary.containsKey(key)) {
                personDictionary.put(key, new ArrayList<Person>());
            }
            personDictionary.get(key).add(object);
        }
        return buildHeaders(sectionKeys, personDictionary, true);
    }
    protected List<Section<Person>> getSectionsByRoster(List<Person> dataList) {
        // Account lists have no roster, so they fall back to first-letter sections.
        if(dataList.size()> 0 && dataList.get(0) instanceof Account) {
            return getSectionsAlphabetically(dataList);
        }

        Map<String, List<Person>> personDictionary = new HashMap<>();
        List<String> sectionKeys = new ArrayList<>();
        // Every cached roster group becomes a key, even one with no members; buildHeaders gives it
        // an empty section, and getSections then drops it.
        List<RosterGroup> rostersGroups = CacheDataManager.getSelectOptions().getRosters();
        for (RosterGroup rosterGroup:rostersGroups){
            sectionKeys.add(rosterGroup.getName());
        }
        // "Unassigned" is sorted with the other names rather than pinned to one end.
        sectionKeys.add("Unassigned");

        for (Person object :
                dataList) {
            String key;
            // Casts every entry to Member once the first entry is not an Account.
            Member member = (Member)object;
            // A member whose roster id matches no cached group goes under "Unassigned".
            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(member.getRosterGroupID());
            if(rosterGroup == null){
                key = "Unassigned";
            }else{
                key=rosterGroup.getName();
            }
            if (!personDictionary.containsKey(key)) {
                personDictionary.put(key, new ArrayList<Person>());
            }
            personDictionary.get(key).add(object);
        }
        return buildHeaders(sectionKeys, personDictionary, true);
    }
    protected List<Section<Person>> getSectionsByLocation(List<Person> dataList) {
        // Accounts fall back to first-letter sections. Unlike the roster mode, keys come only from
        // locations that members actually have.
        if(dataList.size()> 0 && dataList.get(0) instanceof Account) {
            return getSectionsAlphabetically(dataList);
        }
        Map<String, List<Person>> personDictionary = new HashMap<>();
        List<String> sectionKeys = new ArrayList<>();

        for (Person object :
                dataList) {
            String key;
            Member member = (Member)object;
            Location location = CacheDataManager.getSelectOptions().getLocationById(member.getLocationID(),true);
            if(location == null){
                // A member whose location id resolves to no location is grouped under
                // "Unassigned".
                key = "Unassigned";
            }else{
                key=location.getName();
            }
            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
            }
            if (!personDictionary.containsKey(key)) {
                personDictionary.put(key, new ArrayList<Person>());
            }
            personDictionary.get(key).add(object);
        }
        return buildHeaders(sectionKeys, personDictionary, true);
    }
    protected List<Section<Person>> getSectionsByLastIn(List<Person> dataList) {
        Map<String, List<Person>> personDictionary = new HashMap<>();
        // Both buckets exist from the start, so the date sort below never gets a missing list,
        // even when nobody has a date.
        personDictionary.put("LAST IN", new ArrayList<Person>());
        personDictionary.put("OTHER", new ArrayList<Person>());
        List<String> sectionKeys = new ArrayList<>();

        for (Person object :
                dataList) {
            String key;
            // An empty last-signed-on string puts the person under "OTHER"; any other value puts
            // them under "LAST IN".
            if (TextUtils.isEmpty(object.getDateLastSignedOn())) {
                key="OTHER";
            }else{
                key="LAST IN";
            }

            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
            }
            if (!personDictionary.containsKey(key)) {
                personDictionary.put(key, new ArrayList<Person>());
            }
            personDictionary.get(key).add(object);
        }
        // Always newest first, whatever isDescendingOrder says. The "OTHER" bucket keeps the name
        // order from getSections.
        Comparator<Person> dateComparator = new Comparator<Person>() {
            @Override
            public int compare(Person obj1, Person obj2) {
                return obj2.getLastSignedOn().compareTo(obj1.getLastSignedOn());
            }
        };
        Collections.sort(personDictionary.get("LAST IN"), dateComparator);
        // Ascending key order puts "LAST IN" before "OTHER", and descending reverses them.
        return buildHeaders(sectionKeys, personDictionary, true);
    }

    protected List<Section<Person>> getSectionsByOnDeckUser(List<Person> dataList) {
        Map<String, List<Person>> personDictionary = new HashMap<>();
        List<String> sectionKeys = new ArrayList<>();
        // The app-user key is the uppercased label resource, so its position against "OTHER"
        // depends on that label's text.
        String onDeckUsesKey = UIHelper.getResourceString(R.string.ondeck_label).toUpperCase();
        personDictionary.put(onDeckUsesKey, new ArrayList<Person>());
        personDictionary.put("OTHER", new ArrayList<Person>());

        for (Person object :
                dataList) {
            String key;
            // Casts every entry to Account, so this mode only works for account lists.
            Account account = (Account) object;
            key = account.isUsesOndeck()?onDeckUsesKey:"OTHER";

            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
            }
            if (!personDictionary.containsKey(key)) {
                personDictionary.put(key, new ArrayList<Person>());
            }
            personDictionary.get(key).add(object);
        }
        return buildHeaders(sectionKeys, personDictionary, true);
    }

    /**
     * Rebuilds displayingPersonList and deletePersonList from scratch, in final section order, on
     * every display. Section ids are 1-based positions after the key sort; getSections renumbers
     * them after dropping empty sections, so the first section shown always has id 1. A key with
     * no entry in the map still yields a section, with no items.
     */
    private List<Section<Person>> buildHeaders(List<String> sectionKeys, Map<String, List<Person>> personDictionary, boolean isSectionSorted) {
        List<Section<Person>> headers = new ArrayList<Section<Person>>();
        // With isSectionSorted false the keys keep the caller's order, which the age grouping uses
        // to keep its groups ordered by lower bound.
        if(isSectionSorted) {
            // Case-insensitive ordering by character value, so "#" sorts before letters when
            // ascending and after them when descending.
            Collections.sort(sectionKeys, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if(isDescendingOrder){
                        return o2.compareToIgnoreCase(o1);
                    }else {
                        return o1.compareToIgnoreCase(o2);
                    }
                }
            });
        }
        displayingPersonList = new ArrayList<Person>();
        deletePersonList = new ArrayList<Person>();
        for (int i = 0; i < sectionKeys.size(); i++) {
            Section<Person> group = new Section<Person>();
            List<Person> dataList = personDictionary.get(sectionKeys.get(i));
            if(dataList == null){
                dataList = new ArrayList<>();
            }
            displayingPersonList.addAll(dataList);
            // Deleted people are collected only while edits are disallowed; otherwise
            // deletePersonList stays empty.
            if (!isAllowEditDeletePerson && !CollectionUtils.isEmpty(dataList)) {
                for (Person person : dataList) {
                    if (isDeletePerson(person)) {
                        deletePersonList.add(person);
                    }
                }
            }
            // Each section gets its own copy of the bucket list.
            group.setItems(new ArrayList<>(dataList));
            group.setTitle(sectionKeys.get(i));
            // Every section starts visible and expanded.
            group.setHidden(false);
            group.setOpenned(true);
            group.setId(i+1);
            headers.add(group);
        }
        return headers;
    }

    @Override
    protected void initEmptyView(View view, Section section) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView txtView = (TextView) view;
        txtView.setText(UIHelper.getResourceString(getContext(), R.string.no_results));
        txtView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        txtView.setMinLines(1);
        txtView.setMaxLines(2);
        txtView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        txtView.setHeight((int) UIHelper.dpToPixel(100));
        // A one-argument setTextSize is in scaled pixels, while the 100 height is converted from
        // dp first.
        txtView.setTextSize(18);
    }

    /**
     * Groups members under the name of their cached sex code. Keys are collected in first-seen
     * order and then sorted by name in buildHeaders.
     */
    protected List<Section<Person>> getSectionsByGender(List<Person> dataList) {
        Map<String, List<Person>> personDictionary = new HashMap<>();
        List<String> sectionKeys = new ArrayList<>();
        for (Person object:dataList){
            // Casts every entry to Member, so this mode expects a member list.
            Member member = (Member) object;
            SexCode sexCode = CacheDataManager.getSexCodeById(member.getSexCode());
            if (!sectionKeys.contains(sexCode.getName())) {
                sectionKeys.add(sexCode.getName());
            }
            if (!personDictionary.containsKey(sexCode.getName())) {
                personDictionary.put(sexCode.getName(), new ArrayList<Person>());
            }
            personDictionary.get(sexCode.getName()).add(object);
        }
        return buildHeaders(sectionKeys,personDictionary, true);
    }

    protected List<Section<Person>> getSectionByAge(List<Person> dataList) {
        Map<String, List<Person>> personDictionary = new HashMap<>();
        List<String> sectionKeys = new ArrayList<>();
        List<AgeGroup> ageGroups = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups());
        // Order age groups by their lower bound in the requested direction
        Collections.sort(ageGroups, new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup o1, AgeGroup o2) {
                if(isDescendingOrder) {
                    return (o2.getAgeLow() - o1.getAgeLow());
                }else{
                    return (o1.getAgeLow() - o2.getAgeLow());
                }
            }
        });
        // One key is made per age group in sorted order, so empty age groups still produce
        // sections that getSections later drops.
        for (int x = 0; x < ageGroups.size(); x++){
            sectionKeys.add(ageGroups.get(x).getAgeRangeName());
        }
        for (Person object:dataList){
            Member member = (Member) object;
            // A member joins only the first group, in sorted order, whose range accepts their age.
            // When two ranges both accept it, the direction decides which one wins, and a member
            // no group accepts appears in no section.
            for (int x = 0; x < ageGroups.size(); x++) {
                if (ageGroups.get(x).isInAgeRange(member.getAge())) {
                    String key = ageGroups.get(x).getAgeRangeName();
                    if (!personDictionary.containsKey(key)) {
                        personDictionary.put(key, new ArrayList<Person>());
                    }
                    personDictionary.get(key).add(object);
                    break;
                }
            }
        }

        // Within each group people are ordered by age in the chosen direction. Collections.sort is
        // stable, so equal ages keep the name order from getSections.
        for (String key:sectionKeys){
            List<Person> personListByAgeRange = personDictionary.get(key);
            if(!CollectionUtils.isEmpty(personListByAgeRange)){
                Collections.sort(personListByAgeRange, new Comparator<Person>() {
                    @Override
                    public int compare(Person o1, Person o2) {
                        int age1 = o1 == null? 0 : o1.getAge();
                        int age2 = o2 == null? 0 : o2.getAge();
                        if(isDescendingOrder) {
                            return SortUtil.compareNumber(age2, age1);
                        }else{
                            return SortUtil.compareNumber(age1, age2);
                        }
                    }
                });
            }
        }

        // False keeps the age-group order built above instead of re-sorting the range names as
        // text.
        return buildHeaders(sectionKeys,personDictionary, false);
    }

    public void notifyDataChange() {
        // Redraws the current rows without regrouping; changes to which people are shown need
        // displayPersonList.
        sectionListView.notifyChanged();
    }
}
