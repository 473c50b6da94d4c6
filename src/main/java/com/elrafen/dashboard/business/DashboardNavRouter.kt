/*
 * Routes home dashboard actions to their destinations: an external browser page behind a
 * remembered consent dialog, the accounts fragment, the member detail view, and the class or
 * attendance calendars. Most routes first send an analytics event, then look up the current
 * activity and navigate only if it is a MainActivity or IMainActivity; otherwise they silently do
 * nothing. The calendar routes write to the shared global attendance filter before opening a view,
 * so that filter state carries over to later screens.
 */
package com.elrafen.dashboard.business

import android.content.Context
import android.os.Bundle
import android.text.Html
import com.elrafen.ama.managements.AMAMembershipViewModel
import com.elrafen.ama.managements.AccountsFragment
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil
import java.util.Calendar
import java.util.Date

class DashboardNavRouter {

    companion object {
        /**
         * The preference under navigatingOTKey holds the time in milliseconds of the last
         * confirmation. The dialog is shown when no time is stored, or when that time plus
         * ONE_TRUST_NAVIGATING_OUT_CONFIRMATION_DURATION months is already past. Otherwise the
         * browser opens directly.
         */
        fun navigateToUSASSwimmingPage(context: Context, url: String, navigatingOTKey: String, cancelRunnable: Runnable? = null){
            val expiredDate = Calendar.getInstance()
            // A default of 0L means the user has never confirmed for this key.
            val navigatingOutDate = Pref.getInstance()[navigatingOTKey, 0L]
            // Expiry is computed only from a stored time; with none, expiredDate stays at now, and
            // the 0L check below decides the case instead.
            if (navigatingOutDate > 0) {
                expiredDate.timeInMillis = navigatingOutDate!!
                expiredDate.add(Calendar.MONTH, ApplicationDataManager.ONE_TRUST_NAVIGATING_OUT_CONFIRMATION_DURATION)
            }
            // A negative compareTo means the expiry lies before now. For example, a confirmation
            // stored on 10 March with a duration of D months is honored until D months after 10
            // March.
            if (navigatingOutDate == 0L || expiredDate.compareTo(Calendar.getInstance()) < 0) {
                UIUtil.askAndExecute(context,
                    UIHelper.getResourceString(R.string.usas_navigating_confirmation_title),
                    Html.fromHtml(UIHelper.getResourceString(R.string.usas_navigating_confirmation_message)),
                UIHelper.getResourceString(R.string.label_proceed),
                UIHelper.getResourceString(R.string.label_cancel),
                    {
                        // The timestamp is written only on proceed, so cancelling keeps the dialog
                        // coming back on later visits.
                        Pref.getInstance()
                            .set(navigatingOTKey, Calendar.getInstance().timeInMillis)
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                            "navigation",
                            "usas_safe_sport"
                        )
                        NavRouter.openUrlByDeviceBrowser(
                            context,
                            url
                        )
                    },cancelRunnable
                )
            }
            else {
                // This is the same tracking event and browser call as the proceed branch, made
                // without asking because the stored confirmation is still within its window.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "navigation",
                    "usas_safe_sport"
                )
                NavRouter.openUrlByDeviceBrowser(
                    context,
                    url
                )
            }
        }

        /**
         * The analytics label is active_accounts for ACCOUNTS mode and active_members for every
         * other mode. The event is sent even when navigation does not happen.
         */
        fun navigationAccountFm(
            displayMode: AMAMembershipViewModel.Companion.DISPLAY_MODE,
            filterJoinedDate: Constants.DATE_RANGE? = null,
            filterEnrolledDate: Constants.DATE_RANGE? = null
        ){
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_membership",
                if (displayMode == AMAMembershipViewModel.Companion.DISPLAY_MODE.ACCOUNTS)
                    "active_accounts"
                else "active_members"
            )
            // Nothing past the analytics call runs unless the current activity is a MainActivity.
            if (BaseActivity.getInstance() is MainActivity) {
                val activity = BaseActivity.getInstance() as MainActivity
                val args = AccountsFragment.makeInitialTabBundle(displayMode)
                args.putBoolean("K_DISPLAY_HOME_ENABLE", true)
                // The date filters are stored as enum ordinals, so their meaning depends on the
                // declaration order of DATE_RANGE. A null filter leaves its key out of the bundle.
                filterJoinedDate?.run {
                    args.putInt("KEY_FILTER_JOINED_DATE", filterJoinedDate.ordinal)
                }

                filterEnrolledDate?.run {
                    args.putInt("KEY_FILTER_ENROLLED_DATE", filterEnrolledDate.ordinal)
                }

                // The title is set on the fragment before showView receives it together with the
                // assembled arguments.
                val accountsFragment = CoreAppService.getInstance().getTUViewHelper()
                    .getClassInstance(AccountsFragment::class.java)
                accountsFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_accounts))
                activity.showView(args, accountsFragment)
            }
        }

        /**
         * Delegates straight to the view navigation helper and opens the member profile tab unless
         * another tab is given.
         */
        fun navigateToMemberDetail(
            context: Context,
            member: Member,
            members: List<Member>,
            initTab: Constants.ACCOUNT_TABS = Constants.ACCOUNT_TABS.MEMBER_PROFILE
        ) {
            CoreAppService
                .getInstance()
                .tuViewHelper
                .viewNavigation
                .showMemberDetailView(
                    context,
                    member,
                    members,
                    initTab
                )
        }

        /**
         * Resets the global filter to "my view" only, then picks the screen by access level. The
         * date may be null and is passed under ClassDate.
         */
        fun openCalendarView(context: Context, date: Date?) {
            AttendanceUtils.getGlobalFilterInstance().setFilterByMyView(true)
            AttendanceUtils.getGlobalFilterInstance().setFilterByClass(false)
            AttendanceUtils.getGlobalFilterInstance().setFilterByPractice(false)
            AttendanceUtils.getGlobalFilterInstance().setFilterByAppointment(false)
            val args = Bundle()
            args.putBoolean("K_DISPLAY_HOME_ENABLE", true)
            args.putSerializable("ClassDate", date)
            val scanActivity = UIHelper.scanForActivity(context) as BaseActivity?
            if (scanActivity is IMainActivity) {
                val activity = scanActivity as IMainActivity
                // Users without all-class or limited attendance rights get the plain class
                // calendar. The others get the attendances view in class mode, which needs a
                // MainActivity.
                if (!ClassAccessLevelUtils.canTakeAttendanceAllClassOrLimit()) {
                    activity.openClassCalendarView(args)
                } else {
                    val baseActivity = UIHelper.scanForActivity(context) as BaseActivity?
                    val mainActivity =
                        if (baseActivity is MainActivity) baseActivity else null
                    if(mainActivity != null) {
                        AnalyticsService.trackScreenView("CLASS_CALENDAR")
                        // This clears practice mode so the attendances view opens on classes.
                        Pref.getInstance().set("calendar_practice_mode", false)
                        mainActivity.showAttendancesView(args)
                    }
                }
            }
        }

        /**
         * Opens the attendance calendar.
         * @param filterBy
         * 2 : filter by class
         * 4 : filter by appointment
         * other values keep the current filter
         */
        fun openAttendanceCalendar(context: Context?, bundle: Bundle, filterBy: Int) {
            // Only the values 2 and 4 rewrite the filter, each setting exactly one flag. For
            // example, 4 leaves only appointments on, and 3 leaves the filter as it was.
            when (filterBy) {
                2 -> {
                    AttendanceUtils.getGlobalFilterInstance().setFilterByMyView(false)
                    AttendanceUtils.getGlobalFilterInstance().setFilterByClass(true)
                    AttendanceUtils.getGlobalFilterInstance().setFilterByPractice(false)
                    AttendanceUtils.getGlobalFilterInstance().setFilterByAppointment(false)
                }
                4 -> {
                    AttendanceUtils.getGlobalFilterInstance().setFilterByMyView(false)
                    AttendanceUtils.getGlobalFilterInstance().setFilterByClass(false)
                    AttendanceUtils.getGlobalFilterInstance().setFilterByPractice(false)
                    AttendanceUtils.getGlobalFilterInstance().setFilterByAppointment(true)
                }
            }
            // The filter change above has already taken effect even when the context does not
            // resolve to a MainActivity and no view opens.
            val baseActivity = UIHelper.scanForActivity(context)
            val mainActivity =
                if (baseActivity is MainActivity) baseActivity else null
            mainActivity?.showAttendancesView(bundle)
        }
    }
}
