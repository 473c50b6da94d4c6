/*
 * Builds the app's action menu from cached team, region and user flags. createMenuItems assembles
 * the whole list of top-level items and their children. onReloadMenuImpl first lets the base
 * reload run and then patches the list by renaming, inserting or removing items. Top-level ids are
 * their 1-based position when added, child ids are parent position times ten plus the child's own
 * 1-based index, and a few items take a random id instead. reloadSwimCoachingTool inserts the
 * coaching group after a given index. The remaining overrides remove the point-of-sale item,
 * report the billing manager as off and leave my-finances untouched.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class ActionMenuAdapter extends BaseActionMenuAdapter {
	public ActionMenuAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onReloadMenuImpl(List<ActionMenuItem> menuItems) {
		// The base reload runs first, so every change below applies on top of its result. The
		// passed list is changed in place.
		super.onReloadMenuImpl(menuItems);
		//Rename the Best Times menu to Personal Bests if the user is from UK region
		ActionMenuItem bestTimesMenuParent = getActionMenuParent(Constants.MENU_ITEMS.BEST_TIMES);
		if (bestTimesMenuParent != null) {
			String sBestTimesName = getContext().getString(R.string.title_menu_best_times);
			if (CacheDataManager.isUKRegion()) {
				// Only text that contains exactly "Best Times" is renamed; any other resource text
				// is kept as it is.
				sBestTimesName = sBestTimesName.replace("Best Times", "Personal Bests");
			}
			bestTimesMenuParent.setTitle(sBestTimesName);
		}

		// NAA users get Attendance History inserted at the Tools index, which puts it just before
		// Tools. This happens only when it is absent and Tools exists; all other users have the
		// item removed.
		if (CacheDataManager.isNAAUser()) {
			int attenIndex = getMenuIndex(Constants.MENU_ITEMS.ATTENDANCE_HISTORY);
			int toolIndex = getMenuIndex(Constants.MENU_ITEMS.TOOLS);
			if (attenIndex < 0 && toolIndex >= 0){
				ActionMenuItem item  = new ActionMenuItem(menuItems.size() + 1,
						getContext().getString(R.string.title_menu_attendance_history),
						Constants.MENU_ITEMS.ATTENDANCE_HISTORY);
				menuItems.add(toolIndex, item);
			}
		} else {
			removeItem(Constants.MENU_ITEMS.ATTENDANCE_HISTORY);
		}

		// Tracks whether the USAS certification child already exists. The break at the end means
		// only the first MEMBERSHIP item is examined.
		boolean toolsToolsExists = false;
		for (int i=0;i < menuItems.size();i++){
			ActionMenuItem item = menuItems.get(i);
			if (item.getType() != Constants.MENU_ITEMS.MEMBERSHIP)
				continue;
			// The certification child is removed when display is not allowed or the user is NAA.
			// Otherwise it is appended after the last child, but only if no child of that type is
			// already present.
			if (!CacheDataManager.allowDisplayingUSASMemberInfo() ||
				CacheDataManager.isNAAUser()){
				removeItem(item,Constants.MENU_ITEMS.USAS_CERTIFICATION);
			} else {
				for (ActionMenuItem childItem :item.getChildren()){
					if (childItem.getType() == Constants.MENU_ITEMS.USAS_CERTIFICATION)
						toolsToolsExists = true;
				}
				if (!toolsToolsExists){
					item.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(),
							getContext().getString(R.string.title_menu_usas_certifications),
							Constants.MENU_ITEMS.USAS_CERTIFICATION), item.getChildren().size());
				}
			}
			break;
		}
		// Staff is placed at the Tools index plus one, directly after Tools. If getMenuIndex
		// returns -1 for a missing Tools, as the check above assumes, Staff lands first.
		if (!hasMenuItem(Constants.MENU_ITEMS.STAFFS))
			menuItems.add(getMenuIndex(Constants.MENU_ITEMS.TOOLS) + 1,
					new ActionMenuItem(Utils.getRandomInt(),
							getContext().getString(R.string.title_menu_staffs),
							Constants.MENU_ITEMS.STAFFS));
		// The team feed entry is always re-titled to the social feeds string.
		ActionMenuItem teamFeedMenuItem = getActionMenuParent(Constants.MENU_ITEMS.TEAM_FEEDS);
		if (teamFeedMenuItem != null){
			teamFeedMenuItem.setTitle(UIHelper.getResourceString(R.string.title_menu_social_feeds));
		}
	}

	@Override
	protected void createMenuItems() {
		LogUtils.d("ONDECK ACTION MENU>>>>>>>>>>>");

		this.menuItems = new ArrayList<>();
		List<ActionMenuItem> children;

		// Team Feeds needs both the team feed setting and a main-set enabled team.
		if (OnDeckConfiguration.teamHasTeamFeedEnabled()) {
			if (CacheDataManager.isMainSetEnabledTeam()) {
				this.menuItems
						.add(new ActionMenuItem(this.menuItems.size() + 1,
								UIHelper.getResourceString(R.string.title_menu_social_feeds),
								Constants.MENU_ITEMS.TEAM_FEEDS));
			}
		}

		if(!CacheDataManager.isNAAUser()) {
			this.menuItems
					.add(new ActionMenuItem(this.menuItems.size() + 1,
							this.getContext().getString(R.string.title_menu_attendance),
							Constants.MENU_ITEMS.ATTENDANCE));
		}
		children = new ArrayList<ActionMenuItem>();
		// Non-NAA users get Accounts, optional Billing and Birthday Tracker under Membership; NAA
		// users get only My Account there.
		if(!CacheDataManager.isNAAUser()) {
			children.add(new ActionMenuItem(
					(this.menuItems.size() + 1) * 10 + children.size() + 1,
					this.getContext().getString(R.string.title_menu_accounts),
					Constants.MENU_ITEMS.ACCOUNT));
			// Billing requires auto invoice generation on the current team's first team, a super
			// user and a financial admin account, all together.
			if (CacheDataManager.getCurrentTeam().getFirstTeam().isAutoInvoiceGeneration()
					&& CacheDataManager.isSuperUser() && CacheDataManager.isCurrentAccountFinancialAdmin()){
				children.add(new ActionMenuItem(
						(this.menuItems.size() + 1) * 10 + children.size() + 1,
						this.getContext().getString(R.string.title_menu_billing),
						Constants.MENU_ITEMS.BILLING));
			}
			children.add(new ActionMenuItem(
					(this.menuItems.size() + 1) * 10 + children.size() + 1,
					this.getContext().getString(R.string.title_menu_birthday_tracker),
					Constants.MENU_ITEMS.BIRTHDAY_TRACKER));

		} else {
			children.add(new ActionMenuItem(
					(this.menuItems.size() + 1) * 10 + children.size() + 1,
					this.getContext().getString(R.string.title_menu_my_account),
					Constants.MENU_ITEMS.MY_ACCOUNT));
		}
		String sBestTimesName = this.getContext().getString(R.string.title_menu_best_times);
		//Rename the Best Times menu to Personal Bests if the user is from UK region
		if (CacheDataManager.isUKRegion()) {
			sBestTimesName = sBestTimesName.replace("Best Times", "Personal Bests");
		}
		children.add(new ActionMenuItem((this.menuItems.size() + 1) * 10
				+ children.size() + 1,
				sBestTimesName,
				Constants.MENU_ITEMS.BEST_TIMES));
		children.add(new ActionMenuItem((this.menuItems.size() + 1) * 10
						+ children.size() + 1,
				this.getContext().getString(R.string.title_menu_time_standard),
				Constants.MENU_ITEMS.TIME_STANDARD));
		this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, this
				.getContext().getString(R.string.title_menu_membership),
				Constants.MENU_ITEMS.MEMBERSHIP, children));

		// Membership was just added and is the last item, so the coaching group is inserted
		// directly after it.
		if (CacheDataManager.isMainSetEnabledTeam()) {
			reloadSwimCoachingTool(this.menuItems.size() - 1);
		}

		// Child ids here use the list size after the coaching group was inserted, so they continue
		// the positional numbering.
		children = new ArrayList<ActionMenuItem>();
		children.add(new ActionMenuItem((this.menuItems.size() + 1) * 10
				+ children.size() + 1, this.getContext().getString(
				R.string.title_menu_events_meet_entries),
				Constants.MENU_ITEMS.MEETS_ENTRIES));
		children.add(new ActionMenuItem((this.menuItems.size() + 1) * 10
				+ children.size() + 1, this.getContext().getString(
				R.string.title_menu_swim_meet_results),
				Constants.MENU_ITEMS.MEETS_RESULTS));
		this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, this
				.getContext().getString(R.string.title_menu_events),
				Constants.MENU_ITEMS.SWIM_MEETS_ENTRIES, children));

		this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, this
				.getContext().getString(R.string.title_menu_job_manager),
				Constants.MENU_ITEMS.JOB_MANAGER));


		this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, this
				.getContext().getString(R.string.title_menu_news),
				Constants.MENU_ITEMS.NEWS));

		if (ApplicationDataManager.isUsasSafeSport){
			this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, this
					.getContext().getString(R.string.title_menu_usas_safe_sport),
					Constants.MENU_ITEMS.USAS_SAFE_SPORT));
		}

		children = new ArrayList<ActionMenuItem>();
		children.add(new ActionMenuItem((this.menuItems.size() + 1) * 10
				+ children.size() + 1, this.getContext().getString(
				R.string.title_menu_stop_watch), Constants.MENU_ITEMS.STOPWATCH));
		children.add(new ActionMenuItem((this.menuItems.size() + 1) * 10
				+ children.size() + 1, this.getContext().getString(
				R.string.title_menu_time_converter),
				Constants.MENU_ITEMS.TIME_CONVERTER));

		children.add(new ActionMenuItem((this.menuItems.size() + 1) * 10
				+ children.size() + 1, this.getContext().getString(
				R.string.title_menu_pace_calculator),
				Constants.MENU_ITEMS.LAPTIME_CALCULATOR));

		this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, this
				.getContext().getString(R.string.title_menu_other_cool_tool),
				Constants.MENU_ITEMS.TOOLS, children));
		// Staff takes a random id, but it still counts in menuItems.size(), so the positional ids
		// after it go on increasing.
		this.menuItems.add(new ActionMenuItem(Utils.getRandomInt(),
				this.getContext().getString(R.string.title_menu_staffs),
				Constants.MENU_ITEMS.STAFFS
				));
		// The stopwatch shortcut is registered again on every menu build.
		CoreAppService.getInstance().addShortCut("SHORTCUT STOP WATCH", R.drawable.stopwath_shortcut, R.string.shortcut_label_stopwatch);

		if (CacheDataManager.isNAAUser()) {
			this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1,
					this.getContext().getString(R.string.title_menu_attendance_history),
					Constants.MENU_ITEMS.ATTENDANCE_HISTORY));
		}

		// Help appears only when remote config supplies a non-empty help URL.
		if (!TextUtils.isEmpty(FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl())){
			this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1,
					this.getContext().getString(R.string.help),
					Constants.MENU_ITEMS.HELP));
		}

		// NAA users see a "contact us" label; all other users see "contact team".
		this.menuItems
				.add(new ActionMenuItem(this.menuItems.size() + 1, UIHelper.getResourceString(getContext(),
						CacheDataManager.isNAAUser() ? R.string.title_menu_contact_us : R.string.title_menu_contact_team),	Constants.MENU_ITEMS.CONTACT));
		// The Debug item appears only when the application allows debugging, and it takes a random
		// id.
		if (ApplicationDataManager.isAppAllowingDebugOnRef()){
			this.menuItems
					.add(new ActionMenuItem(Utils.getRandomInt(),
							"Debug",
							Constants.MENU_ITEMS.DEBUG));
		}
	}

	@Override
	public void updateMainsetFunctionMenuItems(){
		// Any existing Video Producer entry is dropped before the base update runs.
		removeItem(Constants.MENU_ITEMS.VIDEO_PRODUCER);
		super.updateMainsetFunctionMenuItems();

	}

	@Override
	protected void reloadSwimCoachingTool(int index) {

		// An earlier Video Producer entry is removed before a new one is built into the group
		// below.
		removeItem(Constants.MENU_ITEMS.VIDEO_PRODUCER);

		List<ActionMenuItem> coachingToolChildMenus = new ArrayList<>();
		// Children are numbered from the current size. With four items, the children are 51 to 54
		// and the group id is 5, and the group goes in at index + 1.
		coachingToolChildMenus.add(new ActionMenuItem((menuItems.size() + 1) * 10
				+ coachingToolChildMenus.size() + 1, getContext().getString(
				R.string.title_menu_practice_calendar), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
		coachingToolChildMenus.add(new ActionMenuItem((menuItems.size() + 1) * 10
				+ coachingToolChildMenus.size() + 1, getContext().getString(
				R.string.title_menu_workouts), Constants.MENU_ITEMS.WORKOUTS));
		coachingToolChildMenus.add(new ActionMenuItem((menuItems.size() + 1) * 10
				+ coachingToolChildMenus.size() + 1, getContext().getString(
				R.string.title_menu_video_producer),
				Constants.MENU_ITEMS.VIDEO_PRODUCER));
		coachingToolChildMenus.add(new ActionMenuItem((menuItems.size() + 1) * 10
				+ coachingToolChildMenus.size() + 1,
				getContext().getString(R.string.title_menu_reports),
				Constants.MENU_ITEMS.REPORTS));
		// The group title depends on the user: NAA users get the workout-practice label, all
		// others get the workout-practice-tools label.
		menuItems.add(index + 1, new ActionMenuItem(menuItems.size() + 1, UIHelper.getResourceString(getContext()
				, CacheDataManager.isNAAUser() ? R.string.title_menu_workout_practice : R.string.title_menu_workout_practice_tools), Constants.MENU_ITEMS.WORKOUTS_PRACTICES,
				coachingToolChildMenus));

	}
	@Override
	protected void reloadPointOfSales() {
		// Point of sale is always removed from this menu.
		removeItem(Constants.MENU_ITEMS.POS);
	}
	@Override
	protected boolean isBillingManagerEnabled() {
		// Always reports the billing manager as off for this menu.
		return false;
	}

	@Override
	protected void reloadMyFinances() {
	}
}
