/*
 * Builds a swim-specific action menu on top of a generic base menu adapter, adding membership,
 * tools, coaching, events and region entries. reloadAllItems runs the base build first and then
 * each reload step in a fixed order, all editing the shared menuItems list inherited from the
 * parent. Which items appear depends on permission keys checked through PermissionHelper and on
 * team data read from CacheDataManager. Many child ids are derived as (menuItems.size + 1) * 10
 * plus the child's position, so they depend on how many top-level items exist at that moment.
 */
package com.elrafen.ui.adapter

import android.content.Context

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Team
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.ui.adapters.GomoActionMenuAdapter
import com.elrafen.swimmotion.R

class SwimGoActionMenuAdapter(context: Context) :
    GomoActionMenuAdapter(context) {

    /**
     * The base build runs first because later steps look up existing entries by index. Membership
     * is inserted right after MY_FINANCES and events after ATTENDANCE, so those entries must
     * already be in menuItems.
     */
    override fun reloadAllItems() {
        super.reloadAllItems()
        this.reloadMembership()
        this.reloadCoolTool()
        this.reloadEventsAndJob()
        this.reloadStaffList()
        this.addUsaRegionItems()
    }

    /**
     * Safe Sport is always offered to addConditionMenu, while YMCA also gets a predicate that
     * decides whether it is shown.
     */
    private fun addUsaRegionItems() {
        var menuItem = Constants.MENU_ITEMS.USAS_SAFE_SPORT
        this.addConditionMenu(ActionMenuItem(this.getMenuId(menuItem), UIHelper.getResourceString(R.string.title_menu_usas_safe_sport), menuItem))

        menuItem = Constants.MENU_ITEMS.YMCA
        // The team is read once here and the predicate captures that value. With no current team,
        // currentCoachIds is null, isNullOrEmpty() returns true and the negation makes the
        // predicate false.
        val team: Team? = CacheDataManager.getCurrentTeam()?.getFirstTeam()
        // Shown only for YMCA teams that have current coaches
        this.addConditionMenu(ActionMenuItem(this.getMenuId(menuItem),
            context.getString(R.string.title_menu_ymca_deck_pass), menuItem
        )) {
            team?.isYMCA.safe()
                    && !team?.currentCoachIds.isNullOrEmpty()
        }
    }

    /**
     * Child items are built only when addConditionMenu returns true for the Tools parent, so a
     * rejected parent never gets children.
     */
    private fun reloadCoolTool() {
        val menuItem = Constants.MENU_ITEMS.TOOLS
        val coolToolSubMenu = ActionMenuItem(
            this.getMenuId(menuItem), context.getString(R.string.title_menu_other_cool_tool), menuItem
        )
        if (this.addConditionMenu(coolToolSubMenu))
        {
            // Each child id is (menuItems.size + 1) * 10 plus its position in this list. menuItems
            // does not change between the three adds, so with 8 top-level items the ids are 91, 92
            // and 93.
            val cooltoolMenuItems: MutableList<ActionMenuItem> = ArrayList()
            cooltoolMenuItems.add(
                ActionMenuItem(
                    ((this.menuItems.size + 1) * 10) + cooltoolMenuItems.size + 1,
                    context.getString(R.string.title_menu_stop_watch),
                    Constants.MENU_ITEMS.STOPWATCH
                )
            )
            cooltoolMenuItems.add(
                ActionMenuItem(
                    ((this.menuItems.size + 1) * 10) + cooltoolMenuItems.size + 1,
                    context.getString(R.string.title_menu_time_converter),
                    Constants.MENU_ITEMS.TIME_CONVERTER
                )
            )
            cooltoolMenuItems.add(
                ActionMenuItem(
                    ((this.menuItems.size + 1) * 10) + cooltoolMenuItems.size + 1,
                    context.getString(R.string.title_menu_pace_calculator),
                    Constants.MENU_ITEMS.LAPTIME_CALCULATOR
                )
            )
            coolToolSubMenu.appendChilds(cooltoolMenuItems, true)
        }
    }

    /**
     * An existing Membership parent is reused. Otherwise one is created with a random id and
     * placed immediately after MY_FINANCES in the top-level list.
     */
    private fun reloadMembership() {
        var memberShiptsubMenuItem = this.getActionMenuParent(Constants.MENU_ITEMS.MEMBERSHIP)
        if (memberShiptsubMenuItem == null) {
            memberShiptsubMenuItem = ActionMenuItem(
                Utils.getRandomInt(),
                context.getString(R.string.title_menu_membership),
                Constants.MENU_ITEMS.MEMBERSHIP
            )
            this.menuItems.add(this.getMenuIndex(Constants.MENU_ITEMS.MY_FINANCES) + 1, memberShiptsubMenuItem)
        }

        // Best Times uses the bare (menuItems.size + 1) * 10 id with no position offset. It is
        // appended only if canAddSubMenu accepts it for MEMBERSHIP.
        var subMenuItem = ActionMenuItem(
            ((this.menuItems.size + 1) * 10),
            UIHelper.getResourceString(R.string.title_menu_best_times),
            Constants.MENU_ITEMS.BEST_TIMES
        )
        if (this.canAddSubMenu(Constants.MENU_ITEMS.MEMBERSHIP, subMenuItem)) {
            memberShiptsubMenuItem.appendChildMenu(subMenuItem)
        }

        // The child count is read after Best Times may have been added, so the offset follows it.
        // For example, 8 top-level items and one existing child give Time Standard the id 92.
        val index = memberShiptsubMenuItem.children.size
        subMenuItem = ActionMenuItem(
            ((this.menuItems.size + 1) * 10) + index + 1,
            context.getString(R.string.title_menu_time_standard),
            Constants.MENU_ITEMS.TIME_STANDARD
        )

        // Time Standard is skipped whenever the logged team has LSC enabled, whatever
        // canAddSubMenu would return.
        if (!CacheDataManager.getCurrentLoggedTeam().isLscEnabled && this.canAddSubMenu(
                Constants.MENU_ITEMS.MEMBERSHIP,
                subMenuItem
            )
        ) {
            memberShiptsubMenuItem.appendChildMenu(subMenuItem)
        }

        // The certification entry requires both the permission key and the cached display flag. In
        // every other case it is removed from the Membership parent.
        if (PermissionHelper.isAllow("usaswimming_MANAGEMENT_USAS_CERTIFICATE_ALLOWED") && CacheDataManager.allowDisplayingUSASMemberInfo()) {
            // Returns early so a second reload does not append a duplicate certification entry.
            if (this.hasSubMenuItem(Constants.MENU_ITEMS.USAS_CERTIFICATION)) {
                return
            }

            val usasCertSubMenuItem = ActionMenuItem(
                Utils.getRandomInt(),
                context.getString(R.string.title_menu_usas_certifications),
                Constants.MENU_ITEMS.USAS_CERTIFICATION
            )
            memberShiptsubMenuItem.appendChildMenu(usasCertSubMenuItem)
        } else {
            this.removeItem(memberShiptsubMenuItem, Constants.MENU_ITEMS.USAS_CERTIFICATION)
        }
    }

    /**
     * Collects the workouts, video and reports entries under one WORKOUTS_PRACTICES group. The
     * group is rebuilt on every call from the current enabled flags.
     */
    override fun reloadSwimCoachingTool(membershipIndex: Int) {
        // The three entries are taken out of the menu before the group is rebuilt, so each one
        // returns only as a child appended below.
        this.removeItem(Constants.MENU_ITEMS.VIDEO_PRODUCER)
        this.removeItem(Constants.MENU_ITEMS.WORKOUTS)
        this.removeItem(Constants.MENU_ITEMS.REPORTS)
        val isVideoEnabled = this.isEnabledItem(Constants.MENU_ITEMS.VIDEO_PRODUCER)
        val workoutPracticeEnabled = this.isEnabledItem(Constants.MENU_ITEMS.WORKOUTS)
        val reportEnabled = this.isEnabledItem(Constants.MENU_ITEMS.REPORTS)

        val isAnyParentItemEnable = workoutPracticeEnabled || isVideoEnabled || reportEnabled

        val workoutMenuItem = Constants.MENU_ITEMS.WORKOUTS_PRACTICES
        // If none of the three is enabled, the group itself is dropped and nothing else runs.
        if (!isAnyParentItemEnable) {
            this.removeItem(workoutMenuItem)
            return
        }

        var subParentMenu: ActionMenuItem? = this.getActionMenuParent(workoutMenuItem)

        if (subParentMenu == null) {

            // A new group's first title depends on the coaching-tools permission. The title is set
            // again further down either way.
            val menuTitle = UIHelper.getResourceString(
                context,
                if (PermissionHelper.isAllow("ama_Logged_Account_Has_Coaching_Tools"))
                    R.string.title_menu_workout_practice_tools
                else
                    R.string.title_menu_workout_practice
            )

            subParentMenu = ActionMenuItem(
                this.getMenuId(workoutMenuItem),
                menuTitle, workoutMenuItem
            )
            this.addConditionMenu(subParentMenu)
        }

        // Children are cleared before appending, so repeated reloads do not stack duplicates.
        subParentMenu.resetChildren()

        // Children are appended in a fixed order: workouts, then video, then reports, each at
        // position children.size + 1. With 10 top-level items and all three enabled, the ids are
        // 111, 112 and 113.
        if (workoutPracticeEnabled) {
            subParentMenu.appendChildMenu(
                ActionMenuItem(
                    ((this.menuItems.size + 1) * 10) + subParentMenu.children.size + 1,
                    context.getString(R.string.title_menu_workouts),
                    Constants.MENU_ITEMS.WORKOUTS
                ), subParentMenu.children.size + 1
            )
        }

        if (isVideoEnabled) {
            // The video entry is titled as producer when upload is allowed and as plain videos
            // otherwise. Both strings come from the gomotion resources.
            val videoMenuTitle = UIHelper.getResourceString(
                if (PermissionHelper.isAllow("Video_Video_Upload"))
                    com.elrafen.gomotion.R.string.title_menu_video_producer
                else
                    com.elrafen.gomotion.R.string.title_menu_videos
            )
            subParentMenu.appendChildMenu(
                ActionMenuItem(
                    ((this.menuItems.size + 1) * 10) + subParentMenu.children.size + 1,
                    videoMenuTitle,
                    Constants.MENU_ITEMS.VIDEO_PRODUCER
                ), subParentMenu.children.size + 1
            )
        }

        if (reportEnabled) {
            subParentMenu.appendChildMenu(
                ActionMenuItem(
                    ((this.menuItems.size + 1) * 10) + subParentMenu.children.size + 1,
                    context.getString(R.string.title_menu_reports),
                    Constants.MENU_ITEMS.REPORTS
                ), subParentMenu.children.size + 1
            )
        }

        // Without the coaching-tools permission, the final title uses the workout/video string
        // rather than the workout/practice string chosen at creation.
        subParentMenu.title = UIHelper.getResourceString(
            context,
            if (PermissionHelper.isAllow("ama_Logged_Account_Has_Coaching_Tools"))
                R.string.title_menu_workout_practice_tools
            else
                R.string.title_menu_workout_video
        )

        // A group with exactly one child is collapsed into that child. It keeps its own id but
        // takes the child's type and title and loses its children. For example, if only reports is
        // enabled, the group becomes a direct Reports entry.
        if (subParentMenu.children.size == 1) {
            val menu = subParentMenu.children[0] as ActionMenuItem
            subParentMenu.children = ArrayList()
            subParentMenu.type = menu.type
            subParentMenu.title = menu.title
        }
    }

    /**
     * Job and meet-entry items are removed from the menu first. An Events & Jobs group is then
     * reused, or built from scratch if none exists.
     */
    override fun reloadEventsAndJob() {
        this.removeItem(Constants.MENU_ITEMS.JOB_MANAGER)
        this.removeItem(Constants.MENU_ITEMS.MEETS_ENTRIES)
        var memberShipSubMenuItem: ActionMenuItem? = this.getActionMenuParent(Constants.MENU_ITEMS.EVENTS_JOBS)
        val numberIndex: Int = this.getMenuIndex(Constants.MENU_ITEMS.ATTENDANCE)

        if (memberShipSubMenuItem == null) {
            // Only a newly built group gets these defaults. Meet entries gets a position-based id,
            // and job sign-up gets a random id and the sign-up title.
            val menuItems: MutableList<ActionMenuItem> = ArrayList()
            menuItems.add(
                ActionMenuItem(
                    ((this.menuItems.size + 1) * 10) + menuItems.size + 1,
                    UIHelper.getResourceString(R.string.title_menu_events_meet_entries),
                    Constants.MENU_ITEMS.MEETS_ENTRIES
                )
            )
            menuItems.add(
                ActionMenuItem(
                    Utils.getRandomInt(),
                    context.getString(R.string.label_job_signup),
                    Constants.MENU_ITEMS.JOB_MANAGER
                )
            )

            memberShipSubMenuItem = ActionMenuItem(
                getMenuId(Constants.MENU_ITEMS.EVENTS_JOBS),
                UIHelper.getResourceString(R.string.title_menu_events_jobs),
                Constants.MENU_ITEMS.EVENTS_JOBS, menuItems
            )
        }
        // The group is placed right after ATTENDANCE through addEnabledMenu, which is given the
        // group whether it was reused or newly built.
        this.addEnabledMenu(memberShipSubMenuItem, numberIndex + 1)

        val meetResultEnabled = isEnabledItem(Constants.MENU_ITEMS.MEETS_RESULTS) && PermissionHelper.isAllow("swimmeet_MeetResult_ViewAll")
        // Meet results are removed from the group on every call and appended again at position 1.
        // That happens only when the item is enabled, the view-all permission is held, and no
        // MEETS_RESULTS entry remains elsewhere in the menu.
        this.removeItem(memberShipSubMenuItem, Constants.MENU_ITEMS.MEETS_RESULTS)
        if (meetResultEnabled && !this.hasMenuItem(Constants.MENU_ITEMS.MEETS_RESULTS)) {
            val index = ((this.menuItems.size + 1) * 10) + memberShipSubMenuItem.children.size + 1
            memberShipSubMenuItem.appendChildMenu(
                ActionMenuItem(
                    index,
                    UIHelper.getResourceString(R.string.title_menu_swim_meet_results),
                    Constants.MENU_ITEMS.MEETS_RESULTS
                ), 1
            )
        }
        // The job entry is retitled wherever it is found, showing manager wording only with the
        // manage-all-jobs permission. This replaces the sign-up title given at creation.
        val titleId = if (PermissionHelper.isAllow("calevent_Manage_All_Jobs")) R.string.title_menu_job_manager else R.string.label_job_signup
        val jobMenuItem = this.getActionMenuParent(Constants.MENU_ITEMS.JOB_MANAGER)
        if (jobMenuItem != null) {
            jobMenuItem.title = UIHelper.getResourceString(titleId)

        }
    }

    /**
     * Empty override, so whatever the base class does for videos does not run for this menu.
     */
    override fun reloadVideos() {
    }

    /**
     * Offers the staff entry through addConditionMenu with no predicate, using the id from
     * getMenuId.
     */
    fun reloadStaffList() {
        this.addConditionMenu(
            ActionMenuItem(
                getMenuId(Constants.MENU_ITEMS.STAFFS),
                UIHelper.getResourceString(R.string.title_menu_staffs), Constants.MENU_ITEMS.STAFFS
            )
        )
    }

    /**
     * YMCA gets the fixed id 13, and every other item uses the base class mapping. The YMCA entry
     * added in addUsaRegionItems gets its id here.
     */
    override fun getMenuId(item: Constants.MENU_ITEMS): Int {
        return when(item) {
            Constants.MENU_ITEMS.YMCA -> 13
            else -> super.getMenuId(item)
        }
    }
}
