/*
 * Connects posts to Facebook by keeping the server's token info and the current SocialAccount and
 * by driving the Facebook SDK's login and token state. refresh stores new token info, logs in
 * through FacebookManager, and then initFacebookAccount either reuses a valid local SDK token or
 * installs the server token and refreshes it in the background. performAuthorize runs a two-step
 * login, first publish permissions and then read permissions, before FacebookLoginTask finishes
 * the job. reset and disconnect clear the in-memory state, log out of the SDK and erase the stored
 * page, group and team-user preferences.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social

import androidx.fragment.app.FragmentActivity

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.SocialTokenInfo
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.teamfeed.socialmanager.FacebookManager
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.SocialAppConfig
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.invoker.Invoker

class KFacebookSource : ISocialSource {
    var socialTokenInfo: SocialTokenInfo? = null
    var currentAccount: SocialAccount? = null

    override fun requiredApp(): Boolean {
        return true
    }

    /**
     * When no account is set, a placeholder flagged isTemp is created. The same instance is then
     * returned until reset, refresh or initFacebookAccount replaces it.
     */
    override fun getCurrentSocialAccount(): SocialAccount {
        return currentAccount ?: run {
            currentAccount = SocialAccount()
            currentAccount!!.isTemp = true
            return currentAccount!!
        }
    }

    override fun hasPublishPermission(sharingTarget: SocialAccount.SharingTarget?): Boolean {
        // sharingTarget must be non-null. Targets of type 70 always count as publishable.
        if (sharingTarget!!.type == 70) {
            return true
        }

        //here is for FACEBOOK case
        val permissions = sharingTarget.permission
        // Other targets need at least one of the four role strings below, and null or empty
        // permissions mean no right. For example, ["ANALYZE", "ADMINISTER"] returns true on its
        // second entry.
        if (permissions.isNullOrEmpty()) {
            return false
        }
        for (permission in permissions) {
            if (permission == "CREATE_CONTENT" || permission == "MODERATE_CONTENT" || permission == "BASIC_ADMIN" || permission == "ADMINISTER") {
                return true
            }
        }
        return false
    }

    override fun disconnect() {
        reset()
    }

    override fun useBPISharing(): Boolean {
        return false
    }

    override fun reset() {
        currentAccount = null
        socialTokenInfo = null
        LoginManager.getInstance().logOut()
        // Keys are built from name(), giving "Facebook_page.selected" and
        // "Facebook_group.selected". The third key appends the team user key from
        // CacheDataManager.
        Pref.getInstance().set(name() + "_page" + ".selected", null)
        Pref.getInstance().set(name() + "_group" + ".selected", null)
        Pref.getInstance().set(name() + CacheDataManager.getTeamUserKey(), null)
    }

    override fun refresh(currentTokenInfo: SocialTokenInfo?) {
        // Cleared first, so getCurrentSocialAccount hands out a temp account until
        // initFacebookAccount sets one. currentTokenInfo must be non-null.
        currentAccount = null
        socialTokenInfo = currentTokenInfo
        FacebookManager.doLogin(currentTokenInfo!!)
        initFacebookAccount()
    }

    override fun tokenType(): String {
        return "FACEBOOK"
    }

    override fun appId(): String {
        return ""
    }

    override fun isMultipleTargetSelection(): Boolean {
        return false
    }

    override fun isSingleSharingTarget(): Boolean {
        return false
    }

    override fun name(): String {
        return "Facebook"
    }

    override fun icon(): Int {
        return R.drawable.com_facebook_button_icon
    }

    override fun primaryIcon(): Int {
        return R.drawable.com_facebook_favicon_blue
    }

    override fun primaryColorResId(): Int {
        return R.color.fb_primary_color
    }

    override fun learnMoreUrl(): String {
        return LocalDataManager.getInstance().selectOptions?.facebookPageAdminInfoURL
            ?: ""
    }

    override fun performAuthorize(authorizeCallback: ISocialSource.AuthorizeCallback?) {
        executeAuthorization(authorizeCallback)
    }

    internal fun initFacebookAccount(completionHandler: Runnable? = null) {
        val accessToken = AccessToken.getCurrentAccessToken()
        val fbUserId = socialTokenInfo?.socialAccountId ?: ""
        // True only when the server names a Facebook user and the SDK holds a token for a
        // different user. For example, server id "A" with a local token for "B" forces a logout
        // and installs the server token.
        val existedGroupMissMatched = fbUserId.isNotEmpty() && accessToken != null && fbUserId != accessToken.userId
        // The server-token path runs for a missing, expired or mismatched local token. A valid,
        // matching local token goes to the else branch.
        if (accessToken == null || accessToken.isExpired || existedGroupMissMatched) {
            val token = socialTokenInfo?.token ?: ""
            // With no server token nothing is installed and completionHandler is not run.
            if (token.isEmpty()) {
                LogUtil.d("Token from server is null")
                return
            }
            if (existedGroupMissMatched) {
                LogUtil.d("Clear local token...")
                LoginManager.getInstance().logOut()
            }
            LogUtil.d("Init from server's social token $socialTokenInfo")
            // Init acct from server's social token
            val permissions: MutableList<String> = ArrayList()
            // The installed token claims both FacebookManager permission lists, publish first and
            // then read.
            permissions.addAll(FacebookManager.publicPermission)
            permissions.addAll(FacebookManager.readPermissions)
            val at = AccessToken(
                token,
                CoreAppService.getInstance().applicationContext.getString(FacebookManager.appFaceBookId),
                fbUserId, permissions,
                null, null, null, null, null, null
            )
            AccessToken.setCurrentAccessToken(at)
            AccessToken.refreshCurrentAccessTokenAsync(object : AccessToken.AccessTokenRefreshCallback {
                override fun OnTokenRefreshed(accessToken: AccessToken?) {
                    LogUtil.d("Token from server init done")
                    // On success the account is the server token info's own account, not a new
                    // one. Its token is overwritten, and the profile loads only if the refreshed
                    // token is non-null. completionHandler is not run on this path.
                    currentAccount = socialTokenInfo!!.account
                    currentAccount?.token = accessToken?.token
                    if (accessToken == null) return
                    FacebookManager.loadFacebookProfile(accessToken, currentAccount, socialTokenInfo, null)
                }

                override fun OnTokenRefreshFailed(e: FacebookException?) {
                    onTokenRefreshFailed(e, completionHandler)
                }
            })
        } else {
            // The local-token path builds a new account from the SDK token. isTemp is true when no
            // server token info is held.
            currentAccount = SocialAccount()
            currentAccount?.token = accessToken.token
            currentAccount?.id = accessToken.userId
            currentAccount?.isTemp = socialTokenInfo == null
            LogUtil.d("Load fb profile used local token " + accessToken.userId + " local: " + currentAccount!!.isTemp)
        }
    }

    /**
     * A failed refresh triggers a full reset, including SDK logout and preference clearing, and
     * then runs the optional handler.
     */
    private fun onTokenRefreshFailed(e: FacebookException?, onDone: Runnable?) {
        e?.printStackTrace()
        LogUtil.d("onTokenRefreshFailed ...")
        reset()
        onDone?.run()
    }

    override fun equals(other: Any?): Boolean {
        // Equality depends only on type and name(), so any two instances are equal.
        return other is KFacebookSource && name().equals(other.name(), ignoreCase = true)
    }

    private fun executeAuthorization(authorizeCallback: ISocialSource.AuthorizeCallback?) {
        // Authorization goes ahead only if the main activity provides a FragmentActivity.
        // Otherwise the method returns without telling authorizeCallback.
        var activity: FragmentActivity? = null
        CoreAppService.getInstance().mainActivity?.let { mainActivity ->
            mainActivity.provide()?.let {
                activity = it
            }
        }
        activity?.let {
            // A new CallbackManager replaces whichever one FacebookManager held before the
            // callback is registered.
            FacebookManager.callbackManager = CallbackManager.Factory.create()
            val instance = LoginManager.getInstance()

            // disconnect SDK from an exist token
            reset()
            // First stage, a publish-permission login. When it succeeds, this callback is swapped
            // for a second one and a read-permission login starts.
            instance.registerCallback(FacebookManager.callbackManager, object : FacebookCallback<LoginResult> {
                // Set once the publish login succeeds. onCancel notifies the caller only while it
                // is false.
                var logged = false
                override fun onSuccess(loginResult: LoginResult) {
                    LogUtil.d("Login success... token")
                    logged = true
                    instance.unregisterCallback(FacebookManager.callbackManager)
                    FacebookManager.callbackManager = CallbackManager.Factory.create()
                    instance.registerCallback(FacebookManager.callbackManager, object : FacebookCallback<LoginResult> {
                        override fun onSuccess(loginResult: LoginResult) {
                            // When the second stage succeeds, FacebookLoginTask runs through
                            // Invoker with the activity's progress watcher. Cancel and error in
                            // this stage are ignored, so the caller gets no callback then.
                            val task = FacebookLoginTask(this@KFacebookSource, authorizeCallback)
                            // The cast needs the scanned activity to be a BaseActivity.
                            val baseActivity = GuiUtil.scanForActivity(it) as BaseActivity
                            Invoker.invoke(task, baseActivity.defaultProgressWatcher)
                        }

                        override fun onCancel() {}
                        override fun onError(error: FacebookException) {}
                    })
                    // Logs out between the stages before asking for read permissions.
                    LoginManager.getInstance().logOut()
                    instance.logInWithReadPermissions(it, FacebookManager.readPermissions)
                }

                override fun onCancel() {
                    if (!logged && authorizeCallback != null) {
                        authorizeCallback.onCancel()
                    }
                    LogUtil.d("Current access token " + AccessToken.getCurrentAccessToken())
                }

                override fun onError(exception: FacebookException) {
                    LogUtil.d("Error " + exception.message)
                    authorizeCallback?.onFailed(exception.message)
                }
            })
            instance.logInWithPublishPermissions(it, FacebookManager.publicPermission)
        }
    }

    override fun socialTokenLoadType(): Int {
        return 2
    }

    override fun isAvailableToSelect(): Boolean {
        return true
    }

    /**
     * Takes no configuration; the config argument is ignored.
     */
    override fun init(socialAppConfig: SocialAppConfig?) {}
    override fun isConfigurable(): Boolean {
        return true
    }
}
