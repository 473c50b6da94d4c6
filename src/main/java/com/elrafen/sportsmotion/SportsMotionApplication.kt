/*
 * Sets up the app process and switches between team modules. onCreate registers the application
 * with the core service, sets up analytics and preferences, and restarts the module service for
 * the last team's sport type and network key read from preferences. onSwitchToTeam writes those
 * two keys and restarts the main activity in a new task for the chosen team, and doLogout clears
 * them and opens LoginActivity. The keys read at startup are the ones these two methods wrote
 * last. The class also answers the core service's questions through SportsMotionAppListener.
 */
package com.elrafen.sportsmotion

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.stripe.stripeterminal.TerminalApplicationDelegate
import com.elrafen.R
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionManager
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.analytics.TrackerSetEntryPoint
import com.elrafen.core.crashlytics.Crashlytics
import com.elrafen.core.interfaces.PickTeamListener
import com.elrafen.core.interfaces.SportsMotionAppListener
import com.elrafen.core.utilities.lightdark.AppModeUtils
import com.elrafen.gomotion.accesspermission.rbac.BookingRBACPermissionHandler
import com.elrafen.gomotion.accesspermission.rbac.CostumeRBACPermissionHandler
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Team
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sportsmotion.authentication.login.LoginActivity
import com.elrafen.sportsmotion.managers.SportsPersistenceManager
import com.elrafen.sportsmotion.routing.CoreServiceFactory
import com.elrafen.sportsmotion.ui.activity.SplashActivity
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList

@HiltAndroidApp
class SportsMotionApplication : Hilt_SportsMotionApplication(), SportsMotionAppListener {
    /**
     * Holds the team type, with "_" and the sport type appended when present. onSwitchToTeam sets
     * it and doLogout resets it to null.
     */
    private var currentModule: String? = null

    override fun getCurrentModule(): String? {
        return currentModule
    }

    fun setCurrentModule(currentModule: String?) {
        this.currentModule = currentModule
    }

    // Called only where the process is emulated (never on a device): the image loader's Picasso
    // and disk cache end with the application, as they would with its process.
    override fun onTerminate() {
        ImageLoader.destroyAll()
        super.onTerminate()
    }

    override fun onCreate() {
        super.onCreate()
        // The Hilt entry point supplies the tracker set that AnalyticsService is initialized with
        // below.
        val point = EntryPointAccessors.fromApplication(this, TrackerSetEntryPoint::class.java)
        CoreAppService.getInstance().setApplication(this)
        TerminalApplicationDelegate.onCreate(this)
        AppModeUtils.setAppMode(this, AppModeUtils.DisplayMode.SYSTEM)
        PersistenceManager.setPreferencesFileName(this, "SportsPreferenceManagement")
        AnalyticsService.initialize(point.trackerSet())
        val lastSportType =
            SportsPersistenceManager.getString(this, "KEY_LAST_TEAM_SPORT_TYPE")
        val lastNetworkKey =
            SportsPersistenceManager.getString(this, "KEY_LAST_TEAM_NETWORK_KEY")
        // These values are the last ones stored by onSwitchToTeam or doLogout.
        pickTeam(lastSportType!!, lastNetworkKey!!)

        // The Crashlytics uncaught-exception handling is installed on the main looper one second
        // after onCreate, not at once.
        Handler(Looper.getMainLooper()).postDelayed({
            Crashlytics.handleUncaughtException()
        }, 1000)
        // The code cache directory is set read-only after all startup work is done.
        codeCacheDir.setReadOnly()
    }

    /**
     * The reflection exceptions from starting the module service are printed and swallowed. This
     * lets the core configuration and startup below run even when the module cannot be started.
     */
    private fun pickTeam(lastSportType: String, lastNetworkKey: String) {
        try {
            startModuleService(lastSportType, lastNetworkKey)
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        // initialize for package
        CoreAppService.getInstance().setApplication(this)
        // These build values must be set before startup() is called, so startup sees this app's
        // package and the OneTrust key.
        CoreAppService.BuildConfig.DEBUG = false
        CoreAppService.BuildConfig.APPLICATION_ID = packageName
        CoreAppService.BuildConfig.ONETRUST_KEY = oneTrustKey
        CoreAppService.getInstance().startup()
    }

    /**
     * The steps run in order: the team's module is started, permission handlers are registered,
     * and then the main activity is launched.
     */
    private fun switchTeam(team: Team) {
        val currentActivity = CoreAppService.getInstance().getCurrentActivity()
        val sportType = team.sportType
        val networkKey = team.affiliateKey
        // A team outside any network has no affiliate key; it counts as blank, as after a logout.
        pickTeam(sportType.orEmpty(), networkKey.orEmpty())
        addPermissionHandlers()
        var action: String? = null
        var link: Uri? = null
        // The intent action (a launcher shortcut) and link (a post link) are carried over only
        // when switching from LoginActivity.
        if (currentActivity is LoginActivity) {
            action = currentActivity.getIntent().getAction()
            link = currentActivity.getIntent().getData()
        }
        val intent: Intent
        // The main intent is built for the carried-over action. A null link leaves the intent with
        // no data.
        intent = CoreAppService.getInstance().getMainIntent(action)
        intent.setData(link)
        // The launch uses the application context, so NEW_TASK is required. CLEAR_TASK removes the
        // previous team's activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        applicationContext.startActivity(intent)
        // The old activity is finished after the new task has been started.
        if (currentActivity != null) currentActivity.finish()
    }

    private fun addPermissionHandlers() {
        // Handlers are registered under the "booking" and "costumes" keys after each team switch.
        PermissionManager.put("booking", BookingRBACPermissionHandler())
        PermissionManager.put("costumes", CostumeRBACPermissionHandler())
    }

    /**
     * A null team is ignored. For example, team type "club" with sport type "soccer" gives the tag
     * "club_soccer", and a blank sport type leaves just "club".
     */
    override fun onSwitchToTeam(auth: TeamsLoginResult?, team: Team?) {
        if (team == null) return
        var tag = team.teamType
        val sportType = team.sportType
        if (!TextUtils.isEmpty(sportType)) {
            tag = String.format("%s_%s", tag, sportType)
        }
        switchTeam(team)
        setCurrentModule(tag)
        // The raw sport type and affiliate key are stored, not the defaulted blanks from
        // switchTeam, so the next onCreate restarts this team.
        SportsPersistenceManager.putString(
            this,
            "KEY_LAST_TEAM_SPORT_TYPE",
            team.sportType
        )
        SportsPersistenceManager.putString(
            this,
            "KEY_LAST_TEAM_NETWORK_KEY",
            team.affiliateKey
        )
        // The crash reports are tied to the login result passed in, which may be null.
        Crashlytics.setUser(auth)
    }

    override fun displaySwitchTeam(
        isAsDialog: Boolean,
        customData: Bundle?,
        listener: PickTeamListener
    ) {
        val currentActivity = CoreAppService.getInstance().getCurrentActivity()
        val pickTeamDialog = PickTeamDialog(listener)
        val args = Bundle()
        // The title is set only for the fullscreen form. The "fullscreen" argument below is the
        // inverse of isAsDialog.
        if (!isAsDialog) pickTeamDialog.setTitle("Select team")
        val currentUser = CacheDataManager.getCurrentUser()
        // When there is no cached user or no team list, the picker gets an empty list.
        val teams: List<TeamsLoginResult?> =
            if (currentUser != null && currentUser.teamsLoginResultList != null) currentUser.teamsLoginResultList else ArrayList()
        args.putBoolean("fullscreen", !isAsDialog)
        // The list is copied into an ArrayList so it can be stored as a Serializable argument.
        args.putSerializable("KEY_SELECTING_TEAMS", ArrayList(teams))
        pickTeamDialog.setArguments(args)
        DialogHelper.displayDialog(currentActivity as FragmentActivity?, pickTeamDialog)
    }

    override fun doLogout() {
        val currentActivity = CoreAppService.getInstance().getCurrentActivity()
        if (currentActivity != null) {
            currentActivity.finish()
        }
        setCurrentModule(null)
        // Nulls are stored for both team keys, so the next onCreate starts with no team.
        SportsPersistenceManager.putString(
            this,
            "KEY_LAST_TEAM_SPORT_TYPE",
            null
        )
        SportsPersistenceManager.putString(
            this,
            "KEY_LAST_TEAM_NETWORK_KEY",
            null
        )
        val intent = Intent(this, LoginActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        applicationContext.startActivity(intent)
    }

    override fun isActivityUseBiometric(activity: Activity?): Boolean {
        // Biometric checks apply to every activity except the splash and login screens.
        return activity !is SplashActivity && activity !is LoginActivity
    }

    override fun getLoginClassName(): String {
        return LoginActivity::class.java.name
    }

    override fun getBuildNumber(): Int {
        return 157
    }

    override fun getBuildVersion(): String {
        return "5.15.2"
    }

    override fun handleFeatureDisabled(key: String?) {
        // When there is no current activity, no dialog is shown.
        val currentActivity: BaseActivity =
            CoreAppService.getInstance().getCurrentActivity() as BaseActivity? ?: return
        val messageFormat: String =
            currentActivity.getResources().getString(R.string.dialog_message_feature_disabled_format)
        // The disabled feature's key is formatted into the localized message.
        val message: String = String.format(messageFormat, key)
        GuiUtil.showErrorDialog(currentActivity, message) {
            // Closing the error dialog clears all data and logs the user out.
            CoreAppService.getInstance().clearAllDataThenLogout()
        }
    }

    @Throws(
        InvocationTargetException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class
    )
    /**
     * The module service is started through CoreServiceFactory. The declared reflection exceptions
     * are the ones pickTeam catches.
     */
    private fun startModuleService(lastSportType: String?, lastNetworkKey: String?) {
        CoreServiceFactory.startAppCoreService(lastSportType!!, lastNetworkKey!!)
    }

    /**
     * The key is read again from the string resources on each access.
     */
    private val oneTrustKey: String
        get() = UIHelper.getResourceString(R.string.onetrust_id)

    companion object {
        var mainActivity: IMainActivity? = null
    }
}
