/*
 * Adapts the shared action menu for this app by adding, moving, renaming and removing
 * ActionMenuItem entries in the inherited menuItems list. reloadSpecificMenus drives a refresh: it
 * adds Dashboard, relabels Contact, lets the base class reload, prunes unused entries and then
 * runs onReloadMenuImpl, which rebuilds events and jobs, news, classes, videos, feedback and staff
 * entries. Most insertions are placed relative to the current index of another item, found with
 * getMenuIndex, so the order of these steps decides where each entry lands. Adds that go through
 * addEnabledMenu are gated by TeamFeaturesManager.shouldHaveMenu; a disabled type is removed
 * instead.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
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
    protected void reloadSpecificMenus() {
        // Contact gets the team-contact label when the "ama_Allow_contact_org_support" permission
        // is allowed, and the generic contact-us label otherwise.
        ActionMenuItem _menuAccountSettings = getActionMenuParent(Constants.MENU_ITEMS.CONTACT);

        if(_menuAccountSettings != null){
            int stringId = PermissionHelper.Companion.isAllow("ama_Allow_contact_org_support")
                    ? getContactTeamLabelId() : R.string.title_menu_contact_us;
            _menuAccountSettings.setTitle(UIHelper.getResourceString(getContext(), stringId));
        }
        ActionMenuItem _menuDashboard = new ActionMenuItem(Utils.getRandomInt(),
                getContext().getString(com.elrafen.gomotion.R.string.title_menu_dashboard), Constants.MENU_ITEMS.DASHBOARD);
        addEnabledMenu(_menuDashboard, 0);

        // After the base reload, top-level entries this app does not use are removed, along with
        // the Best Times and Time Standard children of Membership.
        super.reloadSpecificMenus();

        removeItem(Constants.MENU_ITEMS.TOOLS);
        removeItem(Constants.MENU_ITEMS.YMCA);
        removeItem(Constants.MENU_ITEMS.USAS_SAFE_SPORT);
        removeItem(getActionMenuParent(Constants.MENU_ITEMS.MEMBERSHIP), Constants.MENU_ITEMS.BEST_TIMES);
        removeItem(getActionMenuParent(Constants.MENU_ITEMS.MEMBERSHIP), Constants.MENU_ITEMS.TIME_STANDARD);
        onReloadMenuImpl(menuItems);
        // The override shown below ignores the index and only removes Workouts/Practices.
        reloadSwimCoachingTool(getMenuIndex(Constants.MENU_ITEMS.MEMBERSHIP));
    }

    @Override
    protected void onReloadMenuImpl(List<ActionMenuItem> menuItems) {
        super.onReloadMenuImpl(menuItems);
        // Video Producer is removed here and may be added back further down in this method,
        // depending on the team and feature checks.
        removeItem(Constants.MENU_ITEMS.VIDEO_PRODUCER);
        removeItem(Constants.MENU_ITEMS.KIOSK_MODE);

        // Each of these steps places its entries using the positions of entries already present,
        // so changing their order moves items in the menu.
        reloadEventsAndJob();
        reloadNews();

        reloadNAAClassAndCalendars();

        // The video entry is shown only for a main-set team with the feature enabled. An existing
        // entry only has its title refreshed, and a missing one is created.
        if(CacheDataManager.isMainSetEnabledTeam() && isEnabledItem(Constants.MENU_ITEMS.VIDEO_PRODUCER)) {
            ActionMenuItem menuItem = null;
            boolean needsAddMenu = true;
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).getType() == Constants.MENU_ITEMS.VIDEO_PRODUCER) {
                    menuItem = menuItems.get(i);
                    needsAddMenu = false;
                    break;
                }
            }

            if (needsAddMenu) {
                LogUtils.i("OnDeck not has VP");
                String videosTitle = "Videos";
                // The title is the video producer string when "Video_Video_Upload" is allowed, and
                // the literal "Videos" otherwise.
                menuItem = new ActionMenuItem(Utils.getRandomInt(), (PermissionHelper.Companion.isAllow("Video_Video_Upload") ? getContext().getString(com.elrafen.gomotion.R.string.title_menu_video_producer) : videosTitle), Constants.MENU_ITEMS.VIDEO_PRODUCER);

                // The new entry goes directly after News.
                menuItems.add(getMenuIndex(Constants.MENU_ITEMS.NEWS) + 1, menuItem);
            } else {
                LogUtils.i("OnDeck has VP");
                String videosTitle = "Videos";
                menuItem.setTitle(PermissionHelper.Companion.isAllow("Video_Video_Upload") ? getContext().getString(com.elrafen.gomotion.R.string.title_menu_video_producer) : videosTitle);
            }
        } else {
            removeItem(Constants.MENU_ITEMS.VIDEO_PRODUCER);

        }

        if(BusinessReviewDataManager.Companion.isProvideFeedbackEnabled()){
            ActionMenuItem _menuSuggestions = new ActionMenuItem(Utils.getRandomInt(),
                    getContext().getString(com.elrafen.gomotion.R.string.title_menu_provide_feedback), Constants.MENU_ITEMS.FEEDBACK);
            // Inserting at Contact's current index puts Feedback just before Contact.
            addEnabledMenu(_menuSuggestions, getMenuIndex(Constants.MENU_ITEMS.CONTACT));
        }else{
            removeItem(Constants.MENU_ITEMS.FEEDBACK);
        }

        ActionMenuItem _menuStaffs= new ActionMenuItem(Utils.getRandomInt(),
                UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_staffs), Constants.MENU_ITEMS.STAFFS);
        // Staffs is placed directly after Events & Jobs.
        addEnabledMenu(_menuStaffs, getMenuIndex(Constants.MENU_ITEMS.EVENTS_JOBS) + 1);
    }

    @Override
    protected void appendOndeckMenuItems() {

        //Add USA Safe Sport
        if (ApplicationDataManager.isUSASSafeSportEnabled() == false) {
            removeItem(Constants.MENU_ITEMS.USAS_SAFE_SPORT);

        } else {
            if (!hasMenuItem(Constants.MENU_ITEMS.USAS_SAFE_SPORT)) {
                ActionMenuItem _menuUSASafeSport = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_usas_safe_sport), Constants.MENU_ITEMS.USAS_SAFE_SPORT);
                int index = getMenuIndex(Constants.MENU_ITEMS.NEWS);
                menuItems.add(index+1, _menuUSASafeSport);
            }
        }
        // Help is appended at the end only if it is absent and remote config supplies a non-empty
        // help URL. Its id is the list size plus one.
        if (!hasMenuItem(Constants.MENU_ITEMS.HELP)) {
            if(!TextUtils.isEmpty(FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl())){
                ActionMenuItem _menuHelp = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.help), Constants.MENU_ITEMS.HELP);
                menuItems.add(_menuHelp);
            }
        }
    }

    @Override
    protected boolean teamHasFinanceLayerEngine() {
        return FinanceDataManager.hasFinanceLayerEngine();
    }

    protected void reloadDashboard() {
        // Reuses the id already recorded for Dashboard and puts the entry at the top.
        ActionMenuItem _menuDashboard = new ActionMenuItem(getMenuId(Constants.MENU_ITEMS.DASHBOARD).intValue(),
                getContext().getString(com.elrafen.gomotion.R.string.title_menu_dashboard), Constants.MENU_ITEMS.DASHBOARD);
        addEnabledMenu(_menuDashboard, 0);
    }



    protected void reloadUpdates() {
        // Updates goes to position 1, just after the first entry.
        ActionMenuItem _menuUpdates= new ActionMenuItem(getMenuId(Constants.MENU_ITEMS.UPDATES).intValue(),
                getContext().getString(com.elrafen.gomotion.R.string.title_menu_updates), Constants.MENU_ITEMS.UPDATES);
        addEnabledMenu(_menuUpdates, 1);
    }
    protected void reloadNews(){
        // News is placed directly after Events & Jobs.
        int menuDashboardIndex = getMenuIndex(Constants.MENU_ITEMS.EVENTS_JOBS);
        ActionMenuItem _menuNews = new ActionMenuItem(menuItems.size() + 1, getContext().getString(R.string.title_menu_news), Constants.MENU_ITEMS.NEWS);
        addEnabledMenu(_menuNews, menuDashboardIndex + 1);
    }

    protected void reloadNAAClassAndCalendars() {

        // When the feature is off or the "attendance_Classes_n_Signup" permission is missing, both
        // class entries are removed and nothing else happens.
        if(!isEnabledItem(Constants.MENU_ITEMS.CLASS_AND_CALENDAR) || !PermissionHelper.Companion.isAllow("attendance_Classes_n_Signup")){
            removeItem(Constants.MENU_ITEMS.CLASS_CALENDAR);
            removeItem(Constants.MENU_ITEMS.CLASS_AND_CALENDAR);
            return;
        }

        if(null != CacheDataManager.getCurrentTeam()) {
            // The anchor is News, or Membership when News is absent. With News at 3, Class
            // Calendar goes to 4 and the class parent to 5.
            int indexMenu = getMenuIndex(Constants.MENU_ITEMS.NEWS);
            if (indexMenu < 0) {
                indexMenu = getMenuIndex(Constants.MENU_ITEMS.MEMBERSHIP);
            }
            ActionMenuItem classParentMenu = getActionMenuParent(Constants.MENU_ITEMS.CLASS_AND_CALENDAR);
            if (!hasMenuItem(Constants.MENU_ITEMS.CLASS_CALENDAR)) {
                ActionMenuItem _menuClassCalendar = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_class_calendar), Constants.MENU_ITEMS.CLASS_CALENDAR);
                menuItems.add(indexMenu + 1, _menuClassCalendar);
            }

            if (null == classParentMenu) {
                List<ActionMenuItem> menuChilds = new ArrayList<>();
                menuChilds.add(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_my_classes), Constants.MENU_ITEMS.MY_CLASS));
                menuChilds.add(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_class_sign_up), Constants.MENU_ITEMS.CLASS_SIGN_UP));
                // A new parent starts with My Classes and Class Sign Up as children.
                classParentMenu = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_class_and_calendar), Constants.MENU_ITEMS.CLASS_AND_CALENDAR, menuChilds);
                menuItems.add(indexMenu+2, classParentMenu);
            }
            // Class Calendar is kept as a top-level entry only, not as a child of the class
            // parent.
            removeItem(classParentMenu, Constants.MENU_ITEMS.CLASS_CALENDAR);

            // The "SHORTCUT MY CLASSES" app shortcut follows the team's class flag: it is removed
            // when classes are disabled and added when they are enabled.
            if (!CacheDataManager.getCurrentTeam().isTeamClassEnabled()) {
                removeItem(Constants.MENU_ITEMS.CLASS_CALENDAR);
                CoreAppService.getInstance().removeShortCut("SHORTCUT MY CLASSES");
            } else {
                CoreAppService.getInstance().addShortCut("SHORTCUT MY CLASSES", com.elrafen.gomotion.R.drawable.my_class_shortcut, com.elrafen.gomotion.R.string.shortcut_label_my_classes);
            }
            // My Classes is then appended to the parent's children at position 1.
            classParentMenu.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_my_classes), Constants.MENU_ITEMS.MY_CLASS), 1);
        }
    }

    @Override
    protected void reloadSwimCoachingTool(int menuIndex) {
        removeItem(Constants.MENU_ITEMS.WORKOUTS_PRACTICES);
    }

    @Override
    protected void reloadEventsAndJob() {
        // These types are removed from the top level because they are re-created below as children
        // of the Events & Jobs parent.
        removeItem(Constants.MENU_ITEMS.JOB_MANAGER);
        removeItem(Constants.MENU_ITEMS.SWIM_MEETS_ENTRIES);
        removeItem(Constants.MENU_ITEMS.MEETS_ENTRIES);

        if(null != CacheDataManager.getCurrentTeam()) {
            ActionMenuItem eventParentMenu = getActionMenuParent(Constants.MENU_ITEMS.EVENTS_JOBS);

            if(null == eventParentMenu) {
                int startNewsIndex = getMenuIndex(Constants.MENU_ITEMS.NEWS);
                List<ActionMenuItem> menuChilds = new ArrayList<>();
                menuChilds.add(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.label_job_signup), Constants.MENU_ITEMS.JOB_MANAGER));
                menuChilds.add(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_events), Constants.MENU_ITEMS.MEETS_ENTRIES));
                eventParentMenu = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_events_jobs), Constants.MENU_ITEMS.EVENTS_JOBS, menuChilds);
                // A newly built parent is inserted right after News.
                menuItems.add(startNewsIndex + 1, eventParentMenu);
            }
            // Meets Results is taken out of the parent, then Job Signup is appended at child
            // position 0 and Events at position 1.
            removeItem(eventParentMenu, Constants.MENU_ITEMS.MEETS_RESULTS);
            eventParentMenu.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.label_job_signup), Constants.MENU_ITEMS.JOB_MANAGER), 0);
            eventParentMenu.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(com.elrafen.gomotion.R.string.title_menu_events), Constants.MENU_ITEMS.MEETS_ENTRIES), 1);
        }
    }

    @Override
    protected boolean addEnabledMenu(ActionMenuItem menuItem, int order) {
        // Forwards the call using the item's own type as the gating type.
        return addEnabledMenu(menuItem, menuItem.getType(), order);
    }

    @Override
    protected boolean addEnabledMenu(ActionMenuItem menuItem, Constants.MENU_ITEMS type, int order) {
        // When the base add returns false, the existing entry of that type, found by
        // getActionMenuParent, takes the new item's title instead.
        if(isEnabledItem(type)){
           boolean success = super.addEnabledMenu(menuItem, type, order);
            if(!success){
                ActionMenuItem parentMenu = getActionMenuParent(type);
                parentMenu.setTitle(menuItem.getTitle());
            }
            return success;
        }else{
            removeItem(type);
            return false;
        }

    }

    /**
     * A null condition counts as passing, so only the feature check applies. A failed check
     * removes the type.
     */
    protected boolean addConditionMenu(ActionMenuItem menuItem, int order, IPostconditionEnabledMenu condition) {
        Constants.MENU_ITEMS _menuType = menuItem.getType();
        if (isEnabledItem(_menuType) && (condition == null || condition.shouldAddMenu())) {
            return addEnabledMenu(menuItem, _menuType, order);
        } else {
            removeItem(_menuType);
            return false;
        }
    }

    @Override
    protected boolean isEnabledItem(Constants.MENU_ITEMS type){
        return TeamFeaturesManager.shouldHaveMenu(type);
    }
    /**
     * A callback that is asked at add time whether a menu entry should be added.
     */
    public interface IPostconditionEnabledMenu {
        boolean shouldAddMenu();
    }

    @Override
    protected void createMenuItems() {

    }

    @Override
    protected boolean showFeedIcon(){
        return false;
    }

    protected void reloadAccountMemberShip() {
        // Nothing to reload here
    }

    @Override
    public int getContactTeamLabelId() {
        return com.elrafen.gomotion.R.string.title_menu_contact_team_gm;
    }

    @Override
    public void enableSwitchTeam() {
        isSwitchTeamEnabled = true;
        // Switch Team is ordered one before Help, or one before Contact when Help is absent. For
        // example, with Help at 8 it gets order 7. The list is then refreshed.
        int _idx = getMenuIndex(Constants.MENU_ITEMS.HELP);
        if(_idx < 0)
            _idx = getMenuIndex(Constants.MENU_ITEMS.CONTACT);
        ActionMenuItem _menuSwitchTeam = new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(com.elrafen.gomotion.R.string.label_menu_switch_team), Constants.MENU_ITEMS.SWITCH_TEAM);
        addEnabledMenu(_menuSwitchTeam, _idx - 1);
        notifyDataSetChanged();
    }

    @Override
    public void disableSwitchTeam() {
        // The flag is cleared, the Switch Team entry is removed and the list is refreshed.
        isSwitchTeamEnabled = false;
        removeItem(Constants.MENU_ITEMS.SWITCH_TEAM);
        notifyDataSetChanged();
    }
}
