/*
 * Shows accounts or members from a saved data view as an expandable, sectioned list, grouping each
 * page of results into titled sections according to the chosen sort. setSavedView supplies the
 * saved view that the paginated loader queries and the specification that renders the extra
 * columns on each row. setDataForListView stores the sort, direction and list kind, then
 * parseDataListToSections builds the sections and advances the shared counters countCurrentResult
 * and totalResult. getLoader, conditionShowLazyCombo and isLoadComplete read those counters to
 * decide whether another page is fetched. Selection sets each person's highlight flag, which the
 * child binder turns into a background color, and isSelectedAll is reapplied after every
 * notifyItems.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.ACCOUNT_SORT_BY;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountsMembersListView2 extends SectionRecyclerListView<Person> {
	/**
	 * Starts as ALPHABET; parseDataListToSections can also force it back to ALPHABET when the
	 * chosen sort field is hidden, and that change stays for later pages.
	 */
	private Constants.ACCOUNT_SORT_BY sortBy = ACCOUNT_SORT_BY.ALPHABET;
	private boolean isMemberList = false;
	private boolean isDescendingOrder;
	/**
	 * Number of items received across all pages so far; it is compared with totalResult to decide
	 * whether more pages exist.
	 */
	private int countCurrentResult = 0;
	/**
	 * Total reported by the most recent page; each parse overwrites it rather than adding to it.
	 */
	private int totalResult = 0;
	private boolean isAllowEditDeletePerson = false;
	/**
	 * Remembered so that notifyItems can select newly appended items again after a page loads.
	 */
	private boolean isSelectedAll;
	/**
	 * Read only by the two getCheckboxVisibility overrides, so changing it affects rows the next
	 * time they are bound.
	 */
	private boolean isSelectable = false;

	private SavedView savedView;
	private DataTableViewSpecification dataTableViewSpecification;

	public AccountsMembersListView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData();
	}

	public AccountsMembersListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public AccountsMembersListView2(Context context) {
		super(context);
		initData();
	}

	/**
	 * Called from every constructor; noResultView is checked for null before it is hidden, and the
	 * lazy-load view starts hidden.
	 */
	public void initData() {
		countCurrentResult = 0;
		totalResult = 0;
		isRefreshing = false;
		if (this.noResultView != null)
			this.noResultView.setVisibility(GONE);
		setVisibilityLazyLoadView(View.GONE);
	}

	@Override
	public void reset() {
		// Counters are cleared before super.reset so the next data set pages from offset zero and
		// isLoadComplete starts out true until a total arrives.
		countCurrentResult = 0;
		totalResult = 0;
		isRefreshing = false;
		isSelectedAll = false;
		super.reset();
	}

	public boolean selectedAll() {
		return isSelectedAll;
	}

	/**
	 * Returns the ids of all selected persons as strings, in the order getAllSelectedItems gives
	 * them.
	 */
	public List<String> getSelectedItems() {
		List<String> selectedItems = new ArrayList<>();
		for (Person person : getAllSelectedItems()) {
			selectedItems.add(String.valueOf(person.getId()));
		}
		return selectedItems;
	}

	/**
	 * Collects the ids of persons in the current sections that are not selected, e.g. sections
	 * holding ids 1, 2, 3 with 2 selected give [1, 3]; if getAllSelectedItems returns null the
	 * result is empty.
	 */
	public List<Long> getUnSelectedItems() {
		List<Long> selectedItems = new ArrayList<>();
		List<Person> selectedPersons = getAllSelectedItems();
		if (selectedPersons != null) {
			for (SectionListView.Section<Person> section : getSections()) {
				for (Person person : section.getItems()) {
					// contains relies on Person equality and scans the selected list for every
					// person.
					if (selectedPersons.contains(person))
						continue;
					selectedItems.add((long) person.getId());
				}
			}
		}
		return selectedItems;
	}

	public void setAllowEditDeletePerson(boolean isAllowEditDeletePerson) {
		this.isAllowEditDeletePerson = isAllowEditDeletePerson;
	}

	/**
	 * savedView must be non-null because its spec id is read at once; the specification is looked
	 * up in DataViewManager's static map and may be absent for an unknown id.
	 */
	public void setSavedView(SavedView savedView) {
		this.savedView = savedView;
		dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(this.savedView.getSpecId());
	}

	@Override
	protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent and attachToRoot false; the base class decides where the view is
		// attached.
		return LayoutInflater.from(getContext())
								.inflate(R.layout.account_group_item, null, false);
	}

	@Override
	protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
		return LayoutInflater.from(getContext()).inflate(R.layout.account_sub_item, null, false);
	}

	/**
	 * Binds a section header: title, item count, and whether the select checkbox is shown at all.
	 */
	@Override
	protected void onBindGroupViewHolder(View view, int groupPosition, SectionListView.Section section) {
		String title = section.getTitle();
		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
		CheckBox chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);

		final View headerDividerView = view.findViewById(R.id.headerDividerView);
		if (headerDividerView != null) {
			// The divider is hidden under an open section that has items and under the last group,
			// e.g. with 3 groups the header at position 2 never shows it.
			headerDividerView.setVisibility(
							//last item
							(section.isOpenned() && section.getItems() !=null && !section.getItems().isEmpty())
											|| groupPosition == getGroupCount() - 1 ? GONE : VISIBLE);
		}
		chkSelect.setFocusable(false);

		txtTitle.setText(title);

		// An empty section shows "0" and no checkbox, so an empty group cannot be selected from
		// its header.
		if (!section.getItems().isEmpty()) {
			txtCount.setText(String.valueOf(section.getItems().size()));
			chkSelect.setVisibility(View.VISIBLE);
		} else {
			txtCount.setText("0");
			chkSelect.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onBindChildViewHolder(View view, int groupPosition, int position, Person info) {
		TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
		ImageView ic = view.findViewById(R.id.logo);
		AvatarIndicatorImageGroupView avatar = view.findViewById(R.id.swimmerAvatar);
		// Stores the avatar size in pixels on the avatar view under tag_extra.
		avatar.setTag(R.id.tag_extra, avatar.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));

		TextView txtStatus = (TextView) view.findViewById(R.id.txtStatus);
		View llInfo = view.findViewById(R.id.ll_info);
		View llGender = view.findViewById(R.id.ll_gender);

		llInfo.setVisibility(View.VISIBLE);
		txtCount.setVisibility(View.VISIBLE);

		// The installed-app icon is loaded into the logo but hidden; only the ONDECK_USERS and
		// default sort branches can show it again.
		UIHelper.getODImageLoader(view.getContext()).load(ic, UIHelper.getUri(view.getContext(), R.drawable.ic_installed_app).toString(), 0, null);
		ic.setVisibility(GONE);
		view.findViewById(R.id.txtLastIn).setVisibility(GONE);

		// Anything that is not a DataViewAccountInfo is cast to DataViewMemberInfo, so the list
		// must hold only these two types.
		boolean isAccount = info instanceof DataViewAccountInfo;
		if (isAccount) {
			DataViewAccountInfo ai = (DataViewAccountInfo) info;
			// Account status name comes from the status id and also picks the status text color.
			String statusName = AMAUtilities.Companion.getAccountStatusById(ai.getStatusId()).getName();
			txtStatus.setText(statusName);
			txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), statusName));
			llGender.setVisibility(GONE);
		} else {
			DataViewMemberInfo mi = (DataViewMemberInfo) info;
			// Member status is set only when client module data and its select options are
			// present; otherwise txtStatus keeps whatever text the view already held.
			if (UserDataManager.getClientModuleData() != null && UserDataManager.getClientModuleData().getSelectOptions() != null) {
				String statusName = UserDataManager.getClientModuleData().getSelectOptions().getMemberStatusById(mi.getStatus()).getName();
				txtStatus.setText(statusName);
				txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), statusName));
			}

			llGender.setVisibility(View.VISIBLE);
			TextView txtGender = view.findViewById(R.id.txtGender);
			txtGender.setText(PersonDisplayUtils.Companion.getGenderName(mi, true));
		}
		// The sort mode chooses the trailing detail: LAST_IN shows the last-in label, ONDECK_USERS
		// hides count and info, and every other sort shows member count or age.
		switch (this.sortBy) {
			case LAST_IN:
				view.findViewById(R.id.txtLastIn).setVisibility(VISIBLE);
				txtCount.setVisibility(GONE);

				break;
			case ONDECK_USERS:
				txtCount.setVisibility(GONE);
				llInfo.setVisibility(GONE);
				// The icon appears only for an account that uses the app and whose hasOndeck field
				// is not hidden; member rows never show it under this sort.
				if (isAccount && ((DataViewAccountInfo) info).isUsesOndeck() && !info.isHiddenField("hasOndeck")) {
					ic.setVisibility(View.VISIBLE);
				}
				break;

			default:
				if (isAccount) {
					txtCount.setTypeface(UIHelper.defaultAppRegularFont);
					// The member-count label is a MessageFormat pattern filled with the account's
					// member count.
					txtCount.setText(MessageFormat.format(getResources().getText(R.string.label_ama_count_member).toString(), ((DataViewAccountInfo) info).getMemberCount()));
					ic.setVisibility(((DataViewAccountInfo) info).isUsesOndeck() ? VISIBLE : GONE);

				} else {
					txtCount.setTypeface(UIHelper.defaultAppRegularItalicFont);
					txtCount.setText(String.valueOf(info.getAge()));
					// The age stays hidden when the data view marks the age field as hidden.
					if (info.isHiddenField("age"))
						txtCount.setVisibility(GONE);
				}

				break;
		}

		// The highlight flag is set through onSelectedItem, so selected rows get the highlight
		// background.
		int cardBackgroundColor = UIHelper.getResourceColor(info.isHighLight() ? R.color.ama_highlight_color : R.color.primary_white_background);
		view.findViewById(R.id.info_panel).setBackgroundColor(cardBackgroundColor);

		// render the extra columns of the data view specification
		DataViewSpecificationUIRenderer.displayAMAValues(getContext(), (ViewGroup) view, info,
						dataTableViewSpecification, null);
	}

	@Override
	protected void onSelectedItem(List<Person> selectedSection, boolean isSelected) {
		// Lets the base class handle selection first, then mirrors the new state into each
		// person's highlight flag for the next bind.
		super.onSelectedItem(selectedSection, isSelected);
		for (Person person : selectedSection) {
			person.setHighLight(isSelected);
		}
	}

	@Override
	protected int getHeaderCheckableViewId() {
		return R.id.chkSelect;
	}

	@Override
	protected int getItemCheckableViewId() {
		return R.id.chkSelect;
	}

	@Override
	protected int getCheckboxVisibility(Section<Person> section, int groupPosition) {
		return isSelectable ? VISIBLE : GONE;
	}

	@Override
	protected int getCheckboxVisibility(Person childItem, int groupPosition, int childPosition) {
		return isSelectable ? VISIBLE : GONE;
	}

	@Override
	protected int createHeaderItemId(SectionListView.Section<Person> object) {
		// Uses the hash of the title as a stable header id, falling back to the section's index in
		// getSections when the title is null.
		return object.getTitle() == null ? getSections().indexOf(object) : object.getTitle().hashCode();
	}

	@Override
	protected int createChildItemId(Person object) {
		// Row ids are the person ids, so the same person keeps the same id across rebinds.
		return object.getId();
	}

	@Override
	protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {
		return ExpandableRecyclerListView.LazyLoadType.COMBO;
	}

	@Override
	protected View getLazyLoadView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.layout_prompt_load_more, null, false);
	}

	@Override
	protected boolean supportPullToRefresh() {
		return true;
	}

	@Override
	protected boolean supportLazyLoad() {
		return true;
	}

	@Override
	protected boolean showNoResultView() {
		return true;
	}

	@Override
	protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position, Person object) {

	}

	@Override
	protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected boolean conditionShowLazyCombo() {
		// The load-more prompt needs the base condition and unread items, e.g. 50 received of 120
		// shows it, while 120 of 120 hides it.
		return super.conditionShowLazyCombo() && countCurrentResult < totalResult;
	}

	@Override
	protected Loader<Section<Person>> getLoader() {
		// Returns null once every reported item has been received, so no further paging is
		// offered.
		if (countCurrentResult < totalResult) {
			return new PaginatedLoader<Section<Person>>() {
				@Override
				public List<Section<Person>> loadNext(int startIndex, int items) {
					PaginatedResponse response;
					List persons;
					if (isMemberList) {
						response = UserDataManager.getDataViewMembers(savedView, countCurrentResult, items);
						// The JSON items are parsed into member or account info according to
						// isMemberList, set by setDataForListView.
						persons = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberInfo>>(){}.getType());
					} else {
						response = UserDataManager.getDataViewAccounts(savedView, countCurrentResult, items);
						persons = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>(){}.getType());
					}

					// Parsing also advances countCurrentResult and replaces totalResult with the
					// response count, which drives the next getLoader call.
					List<Section<Person>> sections = parseDataListToSections(persons, response.getCount());
					return sections;
				}
			};
		}
		return null;
	}

	@Override
	public void selectAllSection(boolean isSelectedAll) {
		super.selectAllSection(isSelectedAll);
		this.isSelectedAll = isSelectedAll;
	}

	@Override
	public void notifyItems() {
		// After the base class refreshes, selecting all again makes items added by a new page
		// selected too when select-all is active.
		super.notifyItems();
		if(isSelectedAll){
			this.selectAllSection(true);
		}
	}

	@Override
	public void doneRefresh() {
		// The flag is cleared before the base class finishes so isRefreshing is already false
		// while it runs.
		isRefreshing = false;
		super.doneRefresh();
	}

	@Override
	public void beginRefresh() {
		// The flag is set before the base class starts the refresh.
		isRefreshing = true;
		super.beginRefresh();
	}

	private boolean isRefreshing;

	public boolean isRefreshing() {
		return isRefreshing;
	}

	/**
	 * While a page loads, an indefinite snackbar says whether members or accounts are loading and
	 * hides the lazy-load prompt.
	 */
	@Override
	protected IProgressWatcher getProgressIndicator() {
		//snackbar
		return new IProgressWatcher() {
			private Snackbar snackbar;

			@Override
			public void onTaskBegins() {
				AccountsMembersListView2.this.setVisibilityLazyLoadView(View.GONE);
				// Any earlier snackbar is dismissed first so only one loading message is shown.
				if (snackbar != null) {
					snackbar.dismiss();
					snackbar = null;
				}
				snackbar = Snackbar.make(AccountsMembersListView2.this.getListView(), "Loading more " + (isMemberList ? "members" : "accounts") + "...", Snackbar.LENGTH_INDEFINITE);
				snackbar.show();
			}

			@Override
			public void onInfo(float percent, String description) {

			}

			@Override
			public void onTaskEnds() {
				// Dismisses and drops the snackbar when loading ends; onInfo progress updates are
				// ignored.
				if (snackbar != null) {
					snackbar.dismiss();
					snackbar = null;
				}
			}
		};
	}

	@Override
	protected String getTextShowNoResult() {
		// The message follows isMemberList, e.g. "No Member Found!" for a member list.
		return "No " + (isMemberList ? ("Member") : ("Account")) + " Found!";
	}

	protected boolean isLoadComplete() {
		// True while nothing has been reported, since both counters start at zero.
		return countCurrentResult >= totalResult;
	}

	/**
	 * Stores sort, direction and list kind before parsing because the grouping and comparators
	 * read these fields; counters are not cleared here, only by reset and initData.
	 */
	public void setDataForListView(List<? extends Person> listSource, int total, ACCOUNT_SORT_BY sortBy, boolean isDescendingOrder, boolean isMemberList) {
		this.sortBy = sortBy;
		this.isMemberList = isMemberList;
		this.isDescendingOrder = isDescendingOrder;

		setSections(parseDataListToSections(listSource, total));
	}

	/**
	 * Maps a sort mode to the field name passed to isHiddenField; ALPHABET and any unlisted mode
	 * use last_name.
	 */
	private String getSortKey(ACCOUNT_SORT_BY sortBy) {
		String key;
		switch (sortBy) {
			case AGE_RANGE:
				key = "age";
				break;
			case ROSTER_GROUP:
				key = "roster_group_id";
				break;
			case ONDECK_USERS:
				key = "hasOndeck";
				break;
			case LAST_IN:
				key = "mobileLastSignedOn";
				break;
			case GENDER:
				key = "sex";
				break;
			case LOCATION:
				key = "location_id";
				break;
			case ALPHABET:
			default:
				key = "last_name";
				break;
		}
		return key;
	}

	/**
	 * Builds sections for one page of data and updates the paging counters as a side effect.
	 */
	private List<Section<Person>> parseDataListToSections(List<? extends Person> listSource, int total) {
		countCurrentResult += listSource.size();
		totalResult = total;
		// The hidden-field check looks only at the first item's sort key. If that key is hidden,
		// sorting falls back to ALPHABET, a SAVED_SORT_SELECTED event carries the new sort, a
		// warning is shown, and this page is grouped alphabetically below.
		if (sortBy != ACCOUNT_SORT_BY.ALPHABET && !listSource.isEmpty() && listSource.get(0).isHiddenField(getSortKey(sortBy))) {
			sortBy = ACCOUNT_SORT_BY.ALPHABET;
			MessageEvent evt = new MessageEvent("SAVED_SORT_SELECTED");
			evt.setExtraData(sortBy);
			EventBus.getDefault().post(evt);
			DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "Selected sort info is hidden. Currently sort by Alphabet!");
		}
		List<Section<Person>> newSections;
		// Each sort mode has its own grouping; any mode not listed falls back to alphabetical
		// grouping.
		switch (sortBy) {
			case ALPHABET:
				newSections = initSectionsAlphabetically(listSource);
				break;
			case ONDECK_USERS:
				newSections = initSectionsOnDeckUsers(listSource);
				break;
			case GENDER:
				newSections = getSectionsByGender(listSource);
				break;
			case AGE_RANGE:
				newSections = getSectionByAge(listSource);
				break;
			case LAST_IN:
				newSections = initSectionsLastIn(listSource);
				break;
			case LOCATION:
				newSections = initSectionsLocation(listSource);
				break;
			case ROSTER_GROUP:
				newSections = initSectionsRoster(listSource);
				break;
			default:
				newSections = initSectionsAlphabetically(listSource);
				break;

		}

		// AGE_RANGE and ONDECK_USERS keep the order their builders produce; every other mode is
		// ordered by section title, ignoring case.
		if (sortBy != ACCOUNT_SORT_BY.AGE_RANGE && sortBy != ACCOUNT_SORT_BY.ONDECK_USERS) {
			Collections.sort(newSections, (section1, section2) -> {
				// LAST_IN titles always sort ascending, so "LAST IN" comes before "OTHER" whatever
				// the direction.
				if (isDescendingOrder && sortBy != ACCOUNT_SORT_BY.ONDECK_USERS && sortBy != ACCOUNT_SORT_BY.LAST_IN) {
					return section2.getTitle().compareToIgnoreCase(section1.getTitle());
				}

				return section1.getTitle().compareToIgnoreCase(section2.getTitle());
			});
		}
		return newSections;
	}

	/**
	 * Groups by the upper-cased first character of the full name, e.g. "smith, ann" goes under
	 * "S"; sections keep first-seen order here and items keep input order.
	 */
	private List<Section<Person>> initSectionsAlphabetically(List<? extends Person> list) {
		Map<Character, Section<Person>> char2SectionMap = new LinkedHashMap<>();
		for (Person item : list) {
			Character firstCharacter = item.getFullNameInList().toUpperCase().charAt(0);

			if (!char2SectionMap.containsKey(firstCharacter)) {
				Section<Person> section = new Section<>();
				section.setTitle(String.valueOf(firstCharacter));
				char2SectionMap.put(firstCharacter, section);
			}
			if (char2SectionMap.get(firstCharacter) != null)
				char2SectionMap.get(firstCharacter).getItems().add(item);
		}

		return new ArrayList<>(char2SectionMap.values());
	}

	private List<Section<Person>> initSectionsRoster(List<? extends Person> listSource) {
		// Account lists are grouped alphabetically instead, judged only by the first item.
		if (!listSource.isEmpty() && listSource.get(0) instanceof Account) // in case of account
			return initSectionsAlphabetically(listSource);
		// The unspecified section is created first, so it is always returned even when empty;
		// members with an empty roster name go into it.
		RosterGroup unspecifiedGroup = ApplicationDataManager.createUnSpecifiedRosterGroup();
		Map<String, Section<Person>> rosterNameToSectionMap = new LinkedHashMap<>();
		Section<Person> unspecifiedSection = new Section<>();
		unspecifiedSection.setTitle(unspecifiedGroup.getName());
		rosterNameToSectionMap.put(unspecifiedGroup.getName(), unspecifiedSection);

		for (final Person item : listSource) {
			DataViewMemberInfo memberInfo = (DataViewMemberInfo) item;
			String rosterName = memberInfo.getRosterGroupName();
			if (TextUtils.isEmpty(rosterName))
				rosterName = unspecifiedGroup.getName();

			if (!rosterNameToSectionMap.containsKey(rosterName)) {
				Section<Person> section = new Section<>();
				section.setTitle(rosterName);
				rosterNameToSectionMap.put(rosterName, section);
			}
			if (rosterNameToSectionMap.get(rosterName) != null)
				rosterNameToSectionMap.get(rosterName).getItems().add(item);
		}
		//sort Child list
		for (Section<Person> section : rosterNameToSectionMap.values()) {
			// The parameter names are swapped, but the order is by full name, ascending unless
			// isDescendingOrder is set.
			Collections.sort(section.getChildList(), (person2, person1) -> {
				if (isDescendingOrder)
					return person1.getFullNameInList().compareToIgnoreCase(person2.getFullNameInList());

				return person2.getFullNameInList().compareToIgnoreCase(person1.getFullNameInList());
			});
		}
		return new ArrayList<>(rosterNameToSectionMap.values());
	}

	private List<Section<Person>> initSectionsLocation(List<? extends Person> listSource) {
		// Account lists fall back to alphabetical grouping here too; members with an empty
		// location name go under the unspecified location's name.
		if (!listSource.isEmpty() && listSource.get(0) instanceof Account) // in case of account
			return initSectionsAlphabetically(listSource);

		Map<String, Section<Person>> locationNameToSectionMap = new LinkedHashMap<>();
		for (final Person item : listSource) {
			DataViewMemberInfo memberInfo = (DataViewMemberInfo) item;
			String locationName = memberInfo.getLocationName();
			if (TextUtils.isEmpty(locationName))
				locationName = ApplicationDataManager.createUnSpecifiedLocation().getName();

			if (!locationNameToSectionMap.containsKey(locationName)) {
				Section<Person> section = new Section<>();
				section.setTitle(locationName);
				locationNameToSectionMap.put(locationName, section);
			}
			if (locationNameToSectionMap.get(locationName) != null)
				locationNameToSectionMap.get(locationName).getItems().add(item);
		}

		// Each location's members are sorted by full name following isDescendingOrder, with no
		// pre-created empty section.
		for (Section<Person> section : locationNameToSectionMap.values()) {
			Collections.sort(section.getChildList(), (person2, person1) -> {
				if (isDescendingOrder)
					return person1.getFullNameInList().compareToIgnoreCase(person2.getFullNameInList());

				return person2.getFullNameInList().compareToIgnoreCase(person1.getFullNameInList());
			});
		}
		return new ArrayList<>(locationNameToSectionMap.values());
	}

	private List<Section<Person>> initSectionsLastIn(List<? extends Person> listSource) {
		// Always returns the two fixed sections, even when empty; every item is cast to
		// DataViewAccountInfo.
		Map<String, Section<Person>> strToSectionMap = new LinkedHashMap<>();
		Section<Person> lastAccessedSection = new Section<>();
		lastAccessedSection.setTitle("LAST IN");

		strToSectionMap.put(lastAccessedSection.getTitle(), lastAccessedSection);
		Section<Person> noSection = new Section<>();
		noSection.setTitle("OTHER");

		strToSectionMap.put(noSection.getTitle(), noSection);
		for (Person item : listSource) {

			DataViewAccountInfo accountInfo = (DataViewAccountInfo) item;
			String mapKey;
			// Accounts without a last-in value go to OTHER, the rest to LAST IN.
			if (!accountInfo.hasLastIn())
				mapKey = "OTHER";
			else
				mapKey = "LAST IN";

			if (strToSectionMap.get(mapKey) != null)
				strToSectionMap.get(mapKey).getItems().add(item);
		}
		// Only OTHER is sorted by name; LAST IN keeps the order the items arrived in.
		if (strToSectionMap.get("OTHER") != null) {
			Collections.sort(strToSectionMap.get("OTHER").getChildList(), (person2, person1) -> {
				if (isDescendingOrder)
					return person1.getFullNameInList().compareToIgnoreCase(person2.getFullNameInList());

				return person2.getFullNameInList().compareToIgnoreCase(person1.getFullNameInList());
			});
		}
		return new ArrayList<>(strToSectionMap.values());
	}

	/**
	 * Splits accounts into app users and others; every item is cast to Account.
	 */
	private List<SectionListView.Section<Person>> initSectionsOnDeckUsers(List<? extends Person> listSource) {
		Map<String, SectionListView.Section<Person>> strToSectionMap = new LinkedHashMap<>();
		String labelOnDeckUsers = UIHelper.getResourceString(R.string.label_mobile_app_users).toUpperCase();
		SectionListView.Section<Person> noSection = new SectionListView.Section<>();
		noSection.setTitle("OTHERS");
		strToSectionMap.put(noSection.getTitle(), noSection);

		SectionListView.Section<Person> onDeckSection = new SectionListView.Section<>();
		onDeckSection.setTitle(labelOnDeckUsers);
		strToSectionMap.put(onDeckSection.getTitle(), onDeckSection);

		for (Person item : listSource) {
			Account account = (Account) item;
			String mapKey;
			if (!account.isUsesOndeck())
				mapKey = "OTHERS";
			else
				mapKey = labelOnDeckUsers;
			if (strToSectionMap.get(mapKey) != null)
				strToSectionMap.get(mapKey).getItems().add(item);
		}

		// Children are always sorted ascending by full name; isDescendingOrder only swaps the
		// section order below.
		for (SectionListView.Section<Person> section : strToSectionMap.values()) {
			Collections.sort(section.getChildList(),
							(o1, o2) -> o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList()));
		}

		List<SectionListView.Section<Person>> sections = new ArrayList<>();
		// Ascending puts OTHERS first and app users second; descending reverses them. Both
		// sections are returned even when empty.
		if (isDescendingOrder) {
			sections.add(strToSectionMap.get(labelOnDeckUsers));
			sections.add(strToSectionMap.get("OTHERS"));
		} else {
			sections.add(strToSectionMap.get("OTHERS"));
			sections.add(strToSectionMap.get(labelOnDeckUsers));
		}
		return sections;
	}

	protected List<SectionListView.Section<Person>> getSectionsByGender(List<? extends Person> listSource) {
		// Groups members by their integer sex value; the title is the gender name from the first
		// member seen with that value.
		Map<Integer, SectionListView.Section<Person>> geToSectionMap = new LinkedHashMap<>();
		for (Person item : listSource) {
			DataViewMemberInfo memberItem = (DataViewMemberInfo) item;
			Integer gender = memberItem.getSex();
			if (!geToSectionMap.containsKey(gender)) {
				SectionListView.Section<Person> section = new SectionListView.Section<>();
				String genderStr = PersonDisplayUtils.Companion.getGenderName(memberItem, false);
				section.setTitle(genderStr);
				geToSectionMap.put(gender, section);
			}
			if (geToSectionMap.get(gender) != null)
				geToSectionMap.get(gender).getItems().add(item);
		}
		// Each gender group is sorted by full name following isDescendingOrder.
		for (SectionListView.Section<Person> section : geToSectionMap.values()) {
			Collections.sort(section.getChildList(), (person2, person1) -> {
				if (isDescendingOrder)
					return person1.getFullNameInList().compareToIgnoreCase(person2.getFullNameInList());

				return person2.getFullNameInList().compareToIgnoreCase(person1.getFullNameInList());
			});
		}
		return new ArrayList<>(geToSectionMap.values());
	}

	/**
	 * Sections come from the cached age groups, sorted by lower age bound ascending or descending;
	 * every range gets a section, even an empty one.
	 */
	protected List<SectionListView.Section<Person>> getSectionByAge(List<? extends Person> listSource) {
		Map<String, SectionListView.Section<Person>> ageRangeMap = new LinkedHashMap<>();
		List<String> ageRanageStr = new ArrayList<>();
		List<AgeGroup> ageGroups = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups());
		// Sorting a copy leaves the cached list unchanged; e.g. lower bounds 11 and 9 put the 9
		// group first when ascending.
		Collections.sort(ageGroups, (o1, o2) -> {
			if (isDescendingOrder)
				return o2.getAgeLow() - o1.getAgeLow();

			return o1.getAgeLow() - o2.getAgeLow();
		});
		for (int i = 0; i < ageGroups.size(); i++) {
			ageRanageStr.add(ageGroups.get(i).getAgeRangeName());
		}
		// Two age groups with the same range name share one map key, so the later section replaces
		// the earlier one and stays at the earlier position.
		for (String key : ageRanageStr) {
			SectionListView.Section<Person> item = new SectionListView.Section<>();
			item.setTitle(key);
			ageRangeMap.put(item.getTitle(), item);
		}

		for (Person person : listSource) {
			// Each person is cast to Member and placed in the first group, in sorted order, whose
			// range contains its age.
			Member mem = (Member) person;
			for (int i = 0; i < ageGroups.size(); i++) {
				if (ageGroups.get(i).isInAgeRange(mem.getAge())) {
					String ageRangeName = ageGroups.get(i).getAgeRangeName();
					if (!ageRangeMap.containsKey(ageRangeName)) {
						SectionListView.Section<Person> section = new SectionListView.Section<>();
						section.setTitle(ageRangeName);
						ageRangeMap.put(ageRangeName, section);
					}
					if (ageRangeMap.get(ageRangeName) != null)
						ageRangeMap.get(ageRangeName).getItems().add(person);

					// A member whose age fits no group is not added to any section.
					break;
				}
			}
		}

		return new ArrayList<>(ageRangeMap.values());
	}

	public void setSelectable(boolean selectable) {
		// Only changes the flag; checkboxes change when rows are next bound.
		isSelectable = selectable;
	}
}
