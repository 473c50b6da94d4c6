/*
 * Shows the share-audience settings for a team feed post as three mutually exclusive radio
 * selectors: everyone, classes, or roster groups plus locations. The selector's position in
 * selectorViews (0, 1, 2) is the same number stored as the item's shareTo and kept in
 * lastSelectedGroup. Clicks and picker results update the selectors and call onDoneSelectedSource.
 * bindSettingToFeed then copies the chosen audience and its ids into teamFeedItem.
 * collectFeedSettings rebuilds the summary rows from lastSelectedGroup, which
 * refreshLastSelectedGroup recomputes from the item or, once after a bind, from the views.
 */
package com.elrafen.sestudio.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.views.editor.teamfeed.ShareSettingPostTeamFeedFragment;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.entities.IPickedItem;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.RadioTeamFeedGroupSelectorView;
import com.elrafen.ondeck.ui.widgets.TeamFeedGroupSelectorView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class GMShareSettingPostTeamFeedFragment extends ShareSettingPostTeamFeedFragment {
	
	protected RadioTeamFeedGroupSelectorView classSelectorView;
	protected View shareWithClassDividerView;
	protected RadioTeamFeedGroupSelectorView locationRosterSelectorViews;
	protected RadioTeamFeedGroupSelectorView allMemberSelectorView;
	/**
	 * Its order fixes the group numbers: index 0 is all members, 1 is classes, 2 is roster groups
	 * and locations.
	 */
	private List<RadioTeamFeedGroupSelectorView> selectorViews;
	private final static int SHARE_EVERYONE = 8;
	private int lastSelectedGroup;
	private final static String kLastSelectedGroup = "kLastShareSelectedGroup";
	private boolean isCollectedFromView = false;

	@Override
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		setHasOptionsMenu(false);
	}

	@Override
	protected void bindSubViews(View viewContent) {
		shareWithClassDividerView = viewContent.findViewById(R.id.shareWithClassDividerView);
		classSelectorView = viewContent.findViewById(R.id.classSelectorView);
		locationRosterSelectorViews = viewContent.findViewById(R.id.locationRosterSelectorViews);
		allMemberSelectorView = viewContent.findViewById(R.id.allMemberSelectorView);

		// The single location-roster selector takes the place of the base class's separate roster
		// and location selectors, which are hidden below.
		String rosterGroups = String.format("%s & Locations", UIHelper.getResourceString(com.elrafen.core.R.string.label_roster_groups));
		locationRosterSelectorViews.setTopLabel(rosterGroups);

		// Assigned before super.bindSubViews so the list is ready for any later callback that
		// indexes into it.
		selectorViews = Arrays.asList(allMemberSelectorView, classSelectorView, locationRosterSelectorViews);
		
		super.bindSubViews(viewContent);
		rosterGroupSelectorView.setVisibility(View.GONE);
		locationGroupSelectorView.setVisibility(View.GONE);
		
		refreshClassSelectionComponents();
		
		builSelectorViews();
	}
	
	private final static String kRoster = "rosterGroup";
	private final static String kLocation = "locations";
	private final static String kClass = "classes";
	private void builSelectorViews() {

		// Roster groups use a plural id resolved through CoreResourceUtils, while the location and
		// class rows pass R.plurals ids directly.
		int groups = CoreResourceUtils.getInstance().getStringId(R.plurals.label_plural_member_group);

		allMemberSelectorView.rebuildSubItems();
		
		// The two sub-items are keyed so later code can read or set each selection by kRoster or
		// kLocation.
		locationRosterSelectorViews.addSelectorItem(kRoster,
				new RadioTeamFeedGroupSelectorView.SelectorViewItem(groups,
						UIHelper.getResourceString(R.string.label_all_member_groups), null));
		locationRosterSelectorViews.addSelectorItem(kLocation,
				new RadioTeamFeedGroupSelectorView.SelectorViewItem(R.plurals.label_plural_location,
						UIHelper.getResourceString(R.string.all_locations), null));
		locationRosterSelectorViews.rebuildSubItems();
		
		// Only the class row gets a click callback; it opens the class picker.
		classSelectorView.addSelectorItem(kClass,
				new RadioTeamFeedGroupSelectorView.SelectorViewItem(R.plurals.label_plural_classes,
						UIHelper.getResourceString(R.string.label_all_classes),
						 list -> openClassSelectingDialog(list)));
		classSelectorView.rebuildSubItems();
	}

	@Override
	protected void setListenerListView() {
		classSelectorView.setChildViewClickedListener(view -> handleTeamSelectorViewSelectedAndNotify(classSelectorView));
		locationRosterSelectorViews.setChildViewClickedListener(view -> handleTeamSelectorViewSelectedAndNotify(locationRosterSelectorViews));
		allMemberSelectorView.setChildViewClickedListener(view -> handleTeamSelectorViewSelectedAndNotify(allMemberSelectorView));


		// Tapping "add more" in a removable list goes through the matching sub-item's clickable
		// view. Edits made in the list are copied back into the selector.
		rosterRemovableListView.setAddMoreView(locationRosterSelectorViews.getClickableView(kRoster));
		rosterRemovableListView.setSelectionChanged(list -> {
			locationRosterSelectorViews.setSelectItem(kRoster, list);

			onDoneSelectedSource();
		});
		
		locationRemovableListView.setAddMoreView(locationRosterSelectorViews.getClickableView(kLocation));		
		locationRemovableListView.setSelectionChanged(list -> {
			locationRosterSelectorViews.setSelectItem(kLocation, list);

			onDoneSelectedSource();
		});

	}
	
	@Override
	protected void onDidInitial(){
		super.onDidInitial();
		// A group read here is only a default; setViewsFromItem overrides it for an existing item.
		lastSelectedGroup = Pref.getInstance().get(kLastSelectedGroup, 0);
	}

	@Override
	protected void setInitialState(){
		super.setInitialState();
		setSelectedGroupIndex(lastSelectedGroup);	
	}
	
	@Override
	protected void setViewsFromItem() {
		super.setViewsFromItem();
		
		// Only existing items restore their class selection and share group; new items keep the
		// remembered group.
		if(!isAddingNew()){
			if (teamFeedItem!=null) {
				classSelectorView.setSummarySelected(teamFeedItem.getClassIds()==null
						?null
						:Arrays.asList(teamFeedItem.getClassIds()));
				refreshLastSelectedGroup();
				setSelectedGroupIndex(lastSelectedGroup);
			}
		}
	}

	private void refreshLastSelectedGroup(){
		// An existing item or any public item starts from group 0.
		if (!isAddingNew() || (teamFeedItem != null && teamFeedItem.isPublic())) {
			lastSelectedGroup = 0;
		}

		// Public items and a null existing item fall back to group 0; new items keep the selected group.
		if (teamFeedItem!=null && !isAddingNew() && !teamFeedItem.isPublic()) {
			lastSelectedGroup = teamFeedItem.getShareTo();
		}

		// Set by bindSettingToFeed for an existing item and cleared here, so the views decide the
		// group only once per bind. A selection in neither the roster nor the all-members view
		// yields 1, the class group.
		if (isCollectedFromView){
			isCollectedFromView =false;
			lastSelectedGroup = locationRosterSelectorViews.isSelected() ? 2 : allMemberSelectorView.isSelected() ? 0 : 1;
		}

	}
	
	protected boolean isEnableClassSelection() {
		return true;
	}

	@Override
	protected void onFirstTimeShow() {
		super.onFirstTimeShow();
		classSelectorView.setSummarySelected(null);
	}

	protected void refreshClassSelectionComponents() {
		// Both the divider and the class selector follow the same flag, so an override that
		// returns false hides the whole class section.
		shareWithClassDividerView.setVisibility(isEnableClassSelection() ? View.VISIBLE : View.GONE);
		classSelectorView.setVisibility(isEnableClassSelection() ? View.VISIBLE : View.GONE);
	}

	
	protected void openClassSelectingDialog(List<IPickedItem> list) {
		// The incoming list is not used; the class selector's current items are passed as the
		// preselection. When no dialog is returned, nothing is shown.
		SelectedObjectDataViewDialog filterDialog = CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
				.showAdditionalObjectPicker("CLASS_SPEC_ID", classSelectorView.getSelectedItem(), this::handleClassDlgDismiss);
		if(filterDialog != null) {
			DialogHelper.displayDialog(getActivity(), filterDialog);
		}
	}

	protected boolean handleClassDlgDismiss(SelectedObjectDataViewDialog dlg){
		// The picked ids become the class summary before listeners are told the audience changed.
		classSelectorView.setSummarySelected(dlg.getSelectedIds());
		onDoneSelectedSource();
		return true;
	}

	@Override
	protected void onDidChangedPublicToggle(CompoundButton compoundButton) {
		// A checked public toggle disables every audience selector; unchecking enables them again.
		for (TeamFeedGroupSelectorView view : selectorViews) {
			view.setDisable(compoundButton.isChecked());
		}
	}
	
	@Override
	protected void bindSettingToFeed(){
		if(isAddingNew()){
			// A new item is marked with id -1.
			teamFeedItem.setId(-1);
		}
		boolean isPublic = cbPublicShare.isChecked();

		teamFeedItem.setPublic(isPublic);
		// Public posts keep their existing id lists and shareTo. For private posts all three id
		// lists are cleared first, so only the chosen group's ids remain. If no selector is
		// selected, shareTo stays unchanged.
		if(!isPublic){
			teamFeedItem.setRosterGroupIds(null);
			teamFeedItem.setLocationIds(null);
			teamFeedItem.setClassIds(null);
			if(allMemberSelectorView.isSelected()){
				teamFeedItem.setShareTo(0);
			}else if(locationRosterSelectorViews.isSelected()){
				List<IPickedItem> locations = locationRosterSelectorViews.getSelectedItem(kLocation);
				teamFeedItem.setLocationIds(getListObjectIds(locations));
				locations = locationRosterSelectorViews.getSelectedItem(kRoster);
				teamFeedItem.setRosterGroupIds(getListObjectIds(locations));
				teamFeedItem.setShareTo(2);
			}else if(classSelectorView.isSelected()){
				List<IPickedItem> classes = classSelectorView.getSelectedItem();
				// An empty class selection is stored as null, meaning all classes, to match the
				// "All" summary.
				teamFeedItem.setClassIds(CollectionUtils.isEmpty(classes) ? null : getListObjectIds(classes));
				teamFeedItem.setShareTo(1);
			}
		}

		isCollectedFromView = !isAddingNew();
	}
	
	/**
	 * Null or empty input returns null. Each ODObject maps to its id and any other item maps to
	 * -1; for example, an ODObject with id 5 followed by a plain item gives [5, -1].
	 */
	public Integer[] getListObjectIds(List list) {
		if(CollectionUtils.isNotEmpty(list)) {
			List ids = Collections.transfer(list, item -> item instanceof ODObject ? ((ODObject)item).getId() : -1);
			if(!CollectionUtils.isEmpty(ids)) {
				return (Integer[]) ids.toArray(new Integer[0]);
			}
		}
		return null;
	}

	private Integer[] classIds;

	@Override
	protected List<ShareSettingViewItem> collectFeedSettings() {
		// Kept in a local before the base call; for an existing item it supplies the id arrays
		// counted below.
		TeamFeedItem teamFeed = teamFeedItem;
		List<ShareSettingViewItem> result = super.collectFeedSettings();

		boolean shouldReduceSetting = false;
		List<ShareSettingViewItem> filterItems = new ArrayList<>(); // drops the group and location items of the base class
		for(ShareSettingViewItem item : result){
			// Identifier 4 in the base rows means the audience rows are not added at all.
			if (item.getIdentifier() == 1 || item.getIdentifier() == 3){
				continue;
			}

			filterItems.add(item);

			if(item.getIdentifier() == 4){
				shouldReduceSetting = true;
			}
		}

		// The group must be recomputed first, since a bind just before this call may have changed
		// it.
		refreshLastSelectedGroup();

		if(!shouldReduceSetting) {
			if(lastSelectedGroup == 1){
				// New items take their class ids from the classIds field; existing items take them
				// from the feed item.
				Integer[] classes = isAddingNew()
						? classIds
						: teamFeed.getClassIds();

				String classSetting = "All";

				if(!Utils.isArrayEmpty(classes)){
					// The count picks the plural form, so three classes give "3 " followed by the
					// plural label.
					String plural = UIHelper.getQuantityResourceString(getContext(), R.plurals.label_plural_classes, classes.length);
					classSetting = String.format("%d %s", classes.length, plural);
				}

				filterItems.add(new GMCollectionSettingViewItem(2, classSetting, R.drawable.ic_tf_class));
			} else if (lastSelectedGroup == 2){
				Integer[] locationIds = isAddingNew()
						? getLastLocationIds()
						: teamFeed.getLocationIds();

				Integer[] rosterGroupIds = isAddingNew()
						? getLastRosterGroupIds()
						: teamFeed.getRosterGroupIds();

				// Only counts are shown here: two roster groups and no locations give "2" and
				// "All".
				String groupsSetting = rosterGroupIds == null || rosterGroupIds.length == 0
						? "All"
						: String.format("%s", rosterGroupIds.length) ;
				String locationSetting = locationIds == null || locationIds.length == 0
						? "All"
						: String.format("%s", locationIds.length) ;

				// Identifiers 1 and 3 stand in for the base rows dropped above.
				filterItems.add(new GMCollectionSettingViewItem(1, groupsSetting, R.drawable.ic_tf_member_roster));
				filterItems.add(new GMCollectionSettingViewItem(3, locationSetting, R.drawable.ic_tf_locations));

			} else if (lastSelectedGroup == 0){
				// SHARE_EVERYONE (8) is used as this row's identifier, which falls outside the 1
				// to 3 range the other rows use.
				filterItems.add(new GMCollectionSettingViewItem(SHARE_EVERYONE, "Everyone", R.drawable.ic_member_group));
			}
		}

		return filterItems;
	}

	/**
	 * Summary row with dark-gray text, a 15dp icon and a tighter 5dp icon gap for the
	 * roster-groups (1) and class (2) rows.
	 */
	private class GMCollectionSettingViewItem extends CollectionSettingViewItem{

		public GMCollectionSettingViewItem(int i, String s, int rs) {
			super(i, s, rs);
		}

		@Override
		protected View getSettingView(Context context) {
			// The cast assumes the base row view is an ODTextView.
			ODTextView odTextView = (ODTextView) super.getSettingView(context);
			odTextView.setTextColor(UIHelper.getResourceColor(R.color.dark_gray));
			return odTextView;
		}

		@Override
		protected int getIconSizeInPixel() {
			return (int)UIHelper.dpToPixel(15);
		}

		@Override
		protected int getIconToTextSpace() {
			int result =  super.getIconToTextSpace();
			switch (getIdentifier()){
				case 1:
				case 2:
					result = (int)UIHelper.dpToPixel(5);
					break;
			}

			return result;
		}
	}
	
	/**
	 * Used for user clicks; initial restores call handleTeamSelectorViewSelected directly so no
	 * change is reported.
	 */
	private void handleTeamSelectorViewSelectedAndNotify(RadioTeamFeedGroupSelectorView radioTeamFeedGroupSelectorView) {
		handleTeamSelectorViewSelected(radioTeamFeedGroupSelectorView);
		onDoneSelectedSource();
	}
	
	private void handleTeamSelectorViewSelected(RadioTeamFeedGroupSelectorView radioTeamFeedGroupSelectorView) {
		radioTeamFeedGroupSelectorView.setSelectedView(true);
		// Applies radio behaviour: the clicked view is selected, its list index becomes the group,
		// and every other selector is cleared.
		lastSelectedGroup = selectorViews.indexOf(radioTeamFeedGroupSelectorView);
		for (RadioTeamFeedGroupSelectorView selectorView : selectorViews) {
			if (null != selectorView && selectorView != radioTeamFeedGroupSelectorView) {
				selectorView.setSelectedView(false);
			}
		}
	}

	private void setSelectedGroupIndex(int index){
		// An index of 3 or more, or a missing list, leaves the selection unchanged.
		if (null == selectorViews || selectorViews.size() == 0 || selectorViews.size() <= index)
			return;

		RadioTeamFeedGroupSelectorView radioTeamFeedGroupSelectorView = selectorViews.get(index);
		handleTeamSelectorViewSelected(radioTeamFeedGroupSelectorView);
	}
}
