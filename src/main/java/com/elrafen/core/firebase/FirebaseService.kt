/*
 * Keeps four named Firebase apps, a dev and a prod one for each of the gomo and ondeck team types,
 * and picks which one the signed-in session uses. Before login, loadDefaultRemoteConfig builds the
 * remote config service on the default app. After login, setup picks a project from the team type
 * and the login server's host. It then replaces that service, renews the push token through the
 * chosen app's messaging and points Crashlytics at the same app. Both methods overwrite
 * remoteConfigService, so the most recent call decides which project's config is read.
 */
package com.elrafen.core.firebase

import android.text.TextUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.elrafen.core.CoreAppService
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.crashlytics.Crashlytics
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.TeamsLoginResult
import java.net.URI

object FirebaseService {
    private const val gomoDevProject = "gomoDevProject"
    private const val gomoProdProject = "gomoProdProject"
    private const val ondeckDevProject = "ondeckDevProject"
    private const val ondeckProdProject = "ondeckProdProject"
    /**
     * Stays null until loadDefaultRemoteConfig or setup runs, and only those two calls can replace
     * it because the setter is private.
     */
    var remoteConfigService: FirebaseRemoteConfigService? = null
        private set

    /**
     * Compared for an exact match against the lowercased server host. Any host not in the list for
     * the current team type selects that type's dev project.
     */
    private val gomoProductHosts = arrayOf("www.sports-one.example", "au.sports-one.example", "uk.sports-one.example")
    private val onDeckProdHosts = arrayOf("www.sports-two.example", "au.sports-two.example", "uk.sports-two.example")

    /**
     * Kotlin runs this block once, on first access to the object, so each name is registered once;
     * FirebaseApp.initializeApp throws if a name is already in use.
     */
    init {
        // Register one named FirebaseApp per project; setup() picks the one matching the login server.
        FirebaseApp.initializeApp(
            CoreAppService.getInstance().applicationContext,
            FirebaseConfiguration.firebaseGOMODevOption,
            gomoDevProject
        )
        FirebaseApp.initializeApp(
            CoreAppService.getInstance().applicationContext,
            FirebaseConfiguration.firebaseGOMOProdOption,
            gomoProdProject
        )
        FirebaseApp.initializeApp(
            CoreAppService.getInstance().applicationContext,
            FirebaseConfiguration.firebaseOnDeckDevOption,
            ondeckDevProject
        )
        FirebaseApp.initializeApp(
            CoreAppService.getInstance().applicationContext,
            FirebaseConfiguration.firebaseOnDeckProdOption,
            ondeckProdProject
        )
    }

    fun loadDefaultRemoteConfig(firRemoteListener: FirebaseRemoteConfigService.FirRemoteListener?) {
        // use default app
        val firebaseApp = FirebaseApp.getInstance()
        remoteConfigService = FirebaseRemoteConfigService(firebaseApp)
        // default app for all user logins
        remoteConfigService?.fetchConfig(0, firRemoteListener)
    }
    fun setup(serverUrl: String, teamLoginResult: TeamsLoginResult,  firRemoteListener: FirebaseRemoteConfigService.FirRemoteListener? = null) {
        val firebaseApp: FirebaseApp
        // serverUrl must parse as a URI, or the URI constructor throws. A mixed-case production
        // host still selects prod because the host is lowercased before the lookup.
        if (SportsTypeUtils.isGomoTeam()) {
            // check gomo datacenter to select pro/dev project
            firebaseApp = if (gomoProductHosts.contains(URI(serverUrl).host.lowercase())) {
                FirebaseApp.getInstance(gomoProdProject)
            } else {
                FirebaseApp.getInstance(gomoDevProject)
            }
        } else {
            // check ondeck datacenter to select pro/dev project
            firebaseApp = if (onDeckProdHosts.contains(URI(serverUrl).host.lowercase())) {
                FirebaseApp.getInstance(ondeckProdProject)
            } else {
                FirebaseApp.getInstance(ondeckDevProject)
            }
        }

        // Drops the service built earlier, whether by loadDefaultRemoteConfig or a previous setup,
        // and fetches config from the chosen project instead.
        remoteConfigService = FirebaseRemoteConfigService(firebaseApp)
        // switch to target apps for user logins
        remoteConfigService?.fetchConfig(0, firRemoteListener)

        // With a stored token, that token is first sent to the server with the flag true, and a
        // new token is requested only once that call finishes. With no stored token, the new token
        // is requested at once.
        if (!TextUtils.isEmpty(ApplicationDataManager.getPushNotificationTokenOnRef())) {
            ApplicationDataManager.updateDevicePushToken(
                ApplicationDataManager.getPushNotificationTokenOnRef(),
                true,
                object : ApplicationDataManager.ApplicationDataManagerListener<Void> {
                    override fun loadDataOnFinish(result: Void?) {
                        // Re-register the token with the selected project
                        generateDeviceToken(firebaseApp)
                    }

                    override fun loadDataOnPrepare() {
                    }

                    // Errors are ignored here, so a failed update means no new token is requested
                    // from the selected project during this setup.
                    override fun loadDataOnError(code: String?, message: String?) {
                    }
                }
            )
        } else generateDeviceToken(firebaseApp)
        // Runs straight away, not after the token work, which completes later in the listener
        // callbacks.
        Crashlytics.setCrashlytics(firebaseApp.get(FirebaseCrashlytics::class.java))
        Crashlytics.setUser(teamLoginResult)
    }

    /**
     * Asks the given app's messaging instance for the token asynchronously, and a failure is only
     * logged. On success the token is always stored locally, which is what the next setup call
     * finds at its token check. It is sent to the server only when Constants.IS_PUSH_ENABLED is
     * true.
     */
    private fun generateDeviceToken(firebaseApp: FirebaseApp) {
        val firebaseMessaging = firebaseApp.get(FirebaseMessaging::class.java)
        firebaseMessaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                LogUtil.d("Fetching FCM registration token failed: ${task.exception}")
                return@addOnCompleteListener
            }

            // Fetched device token
            val deviceToken = task.result
            LogUtil.d("newToken received")
            ApplicationDataManager.setPushNotificationTokenOnRef(deviceToken)
            if (Constants.IS_PUSH_ENABLED) {
                ApplicationDataManager.updateDevicePushToken(deviceToken, false, null)
            }
        }
    }
}
