/*
 * Keeps Facebook login state and fetches the user's profile and the pages and groups they can
 * share to, using blocking Graph API calls run on background coroutines. All state lives in
 * companion fields. doLogin stores the token info and clears currentAccount, and later lookups
 * read socialTokenInfo for a preselected page or group id. When no id is there, they fall back to
 * a stored preference under a key built from SourceName. loadFacebookProfile fills a SocialAccount
 * with name, avatar and both target lists, while requestPageTargets and requestGroupTargets wrap
 * requestSharingTarget for callers that want a callback.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.socialmanager

import android.net.Uri
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.Profile
import com.elrafen.core.R
import com.elrafen.mainset.model.SocialTokenInfo
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount
import com.vn.daltenor.commons.Pref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang.ArrayUtils
import org.json.JSONObject

class FacebookManager {
    companion object {
        const val SourceName = "Facebook"

        /**
         * Holds the string resource id, not the app id itself, so it must be resolved through a
         * Context to get the value.
         */
        val appFaceBookId = R.string.facebook_app_id

        var publicPermission: List<String> = emptyList()
        val readPermissions: List<String> = listOf("pages_show_list", "public_profile, pages_manage_posts")

        // Callback registration
        var callbackManager: CallbackManager? = CallbackManager.Factory.create()

        /**
         * Reads the SDK's current token on every call, so it returns null whenever the SDK holds
         * no current token.
         */
        fun getAccessToken() : AccessToken? {
            return AccessToken.getCurrentAccessToken()
        }

        /**
         * Cleared by doLogin; requestSharingTargets(isPage) and the callbacks in
         * requestSharingTargets() write the chosen sharing target into it.
         */
        var currentAccount: SocialAccount? = null

        /**
         * When set, its extraData pageId or groupId takes precedence over the stored preference in
         * every target lookup.
         */
        var socialTokenInfo: SocialTokenInfo? = null

        const val GET_PAGES_REQUEST = "/me/accounts?fields=id,name,picture,link,tasks,category,access_token"
        /**
         * Written into each group's type field; pages are tagged 0, the default targetType of
         * requestSharingTarget.
         */
        const val FACEBOOK_SHARRING_GROUP_TYPE = 70

        /**
         * Only records the token info and resets currentAccount; no request is made here, so the
         * profile and targets are loaded by separate calls.
         */
        fun doLogin(account: SocialTokenInfo) {

            socialTokenInfo = account
            currentAccount = null

        }

        const val KEY_PERMISSION_CREATE_CONTENT = "CREATE_CONTENT"

        const val GET_GROUPS_REQUEST = "/me/groups?fields=id,name,picture,description,owner,privacy,updated_time"

        /**
         * Returns at once; the work runs on a GlobalScope coroutine, and onDone runs on that
         * Dispatchers.Default thread after both lists are loaded, not on the main thread.
         */
        fun loadFacebookProfile(accessToken: AccessToken, account: SocialAccount?, tokenInfo: SocialTokenInfo?, onDone: Runnable? = null) {
            GlobalScope.launch(Dispatchers.Default) {
                var currentProfile: Profile? = null
                // withContext suspends until this block finishes, so name and avatar are set
                // before either list is requested.
                val loadProfileAsync = withContext(Dispatchers.Default) {
                    currentProfile = Profile.getCurrentProfile()
                    // /me is fetched only when the SDK has no cached profile; the built Profile is
                    // then cached through setCurrentProfile, so later calls skip the request.
                    if (currentProfile == null) {
                        val me = getMeProfile()
                        if (me != null) {
                            currentProfile = toProfile(me)
                            Profile.setCurrentProfile(currentProfile)
                        }
                    }

                    if (currentProfile != null) {
                        account?.fullname = currentProfile!!.name
                        // Requests a 200x200 picture URI; fullname and avatarUri stay unchanged if
                        // no profile could be obtained.
                        var avatarUri = currentProfile!!.getProfilePictureUri(200, 200)
                        account?.avatarUri = avatarUri.toString()
                    }
                }
                // An id in tokenInfo wins; otherwise the saved selection under
                // "Facebook_page.selected" is used, with "" when nothing was saved.
                val pageId = tokenInfo?.extraData?.pageId
                    ?: Pref.getInstance().get("${SourceName}_page.selected", "")
                val groupId = tokenInfo?.extraData?.groupId
                    ?: Pref.getInstance().get("${SourceName}_group.selected", "")

                val loadPageListAsync = async {
                    var page = requestSharingTarget(accessToken, GET_PAGES_REQUEST);
                    account?.sharingTargets = page
                    // sharingTarget becomes null when no page id matches, and the group step below
                    // may still set it.
                    val pref = page?.firstOrNull { it.id == pageId }

                    account?.sharingTarget = pref
                    page
                }
                // Pages are awaited before groups start. The group step assigns sharingTarget
                // again only when a group id matches, so a matching group replaces whatever the
                // page step set.
                loadPageListAsync.await()
                val loadGroupListAsync = async {
                    var group = requestSharingTarget(accessToken,
                        GET_GROUPS_REQUEST, FACEBOOK_SHARRING_GROUP_TYPE);
                    account?.extraSharingTargets = group
                    val pref = group?.firstOrNull { it.id == groupId }

                    if (pref != null) account?.sharingTarget = pref
                    group
                }
                loadGroupListAsync.await()
                onDone?.run()
            }
        }

        /**
         * executeAndWait blocks the caller, so this must run off the main thread. If the first
         * response carries no JSON object, the request is sent once more and that second result,
         * possibly null, is returned.
         */
        fun getMeProfile(accessToken: AccessToken? = null): JSONObject? {
            val token = accessToken ?: getAccessToken()
            val request = GraphRequest(token, "/me?fields=id,name,link")
            var result = request.executeAndWait()
            var jsObj = result.jsonObject

            return jsObj ?: request.executeAndWait().jsonObject
        }

        /**
         * optString returns "" for missing keys, so absent name fields become empty strings rather
         * than nulls.
         */
        fun toProfile(userInfo: JSONObject): Profile? {
            val id = userInfo.optString("id") ?: return null
            val linkUri = userInfo.optString("link")
            return Profile(
                id,
                userInfo.optString("first_name"),
                userInfo.optString("middle_name"),
                userInfo.optString("last_name"),
                userInfo.optString("name"),
                Uri.parse(linkUri)
            )
        }

        /**
         * Blocking variant that also picks the selection. The preselected id comes from
         * socialTokenInfo when present, else from the stored preference. A matching item is
         * written to currentAccount.sharingTarget while every item is collected. If
         * deserialization throws, the error is printed and the items gathered so far are returned.
         */
        private fun requestSharingTargets(isPage: Boolean = false): ArrayList<SocialAccount.SharingTarget> {
            val token = AccessToken.getCurrentAccessToken()
            val request = GraphRequest(token, if (isPage) GET_PAGES_REQUEST else GET_GROUPS_REQUEST)
            val sharingTargetsInfo = ArrayList<SocialAccount.SharingTarget>()
            var result = request.executeAndWait()
            val jsonArray = result.rawResponse
            val type = if (isPage) "_page.selected" else "_group.selected"
            var pref = Pref.getInstance().get("${SourceName}${type}", "")
            if (isPage && socialTokenInfo?.extraData?.pageId != null) {
                pref = socialTokenInfo?.extraData?.pageId!!
            } else if (!isPage && socialTokenInfo?.extraData?.groupId != null) {
                pref = socialTokenInfo?.extraData?.groupId!!
            }
            try {
                val result = RemoteInvocationHandler.createDeserializeGson()
                    .fromJson(jsonArray, FacebookSource.APIResult::class.java)
                if (!ArrayUtils.isEmpty(result.data)) {
                    for (item in result.data) {
                        item?.let {
                            it.type = if (isPage) 0 else FACEBOOK_SHARRING_GROUP_TYPE
                            if (it.id == pref) {
                                currentAccount!!.sharingTarget = it
                            }
                            sharingTargetsInfo.add(it)
                        }
                    }
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }

            return sharingTargetsInfo
        }

        /**
         * Returns right after launching, and the lookups finish later on GlobalScope. Groups are
         * processed before pages, so when both a group and a page match, the page assignment runs
         * last and wins, the reverse of loadFacebookProfile.
         */
        private suspend fun requestSharingTargets() {
            GlobalScope.launch {
                val pageId = socialTokenInfo?.extraData?.pageId ?: Pref.getInstance().get("Facebook_page.selected", "")
                val groupId = socialTokenInfo?.extraData?.groupId ?: Pref.getInstance().get("Facebook_group.selected", "")

                requestGroupTargets { targets ->
                    for (item in targets) {
                        if (item.id == groupId) {
                            currentAccount?.sharingTarget = item
                        }
                    }
                }
                requestPageTargets { targets ->
                    for (item in targets) {
                        if (item.id == pageId) {
                            currentAccount?.sharingTarget = item
                        }
                    }
                }
            }
        }

        /**
         * Without a token the callback is never invoked. Otherwise the blocking request runs on
         * Dispatchers.Default, any exception becomes an empty list, and the callback runs in the
         * caller's coroutine context after await.
         */
        internal suspend fun requestPageTargets(callback: ((List<SocialAccount.SharingTarget>) -> Unit)?) {
            if (getAccessToken() == null) return

            val loadSharingTargetAsync = GlobalScope.async(Dispatchers.Default) {
                try {
                    requestSharingTarget(getAccessToken()!!, GET_PAGES_REQUEST)
                } catch (e: Exception) {
                    listOf<SocialAccount.SharingTarget>()
                }
            }
            callback?.invoke(loadSharingTargetAsync.await())
        }

        /**
         * Follows the same flow as requestPageTargets, but for groups, which are tagged with
         * FACEBOOK_SHARRING_GROUP_TYPE.
         */
        internal suspend fun requestGroupTargets(callback: ((List<SocialAccount.SharingTarget>) -> Unit)?) {
            if (getAccessToken() == null) return

            val loadSharingTargetAsync = GlobalScope.async(Dispatchers.Default) {
                try {
                    requestSharingTarget(getAccessToken()!!, GET_GROUPS_REQUEST, FACEBOOK_SHARRING_GROUP_TYPE)
                } catch (e: Exception) {
                    listOf<SocialAccount.SharingTarget>()
                }
            }
            callback?.invoke(loadSharingTargetAsync.await())
        }

        /**
         * Blocks on the Graph request, then parses rawResponse with the shared Gson into APIResult
         * and sets type on each non-null item. Exceptions from executeAndWait sit outside the try
         * and propagate to the caller. A parse failure is printed, and whatever was collected,
         * often an empty list, is returned.
         */
        internal fun requestSharingTarget(accessToken: AccessToken, requestPath : String, targetType : Int = 0) : List<SocialAccount.SharingTarget>
        {
            var sharingTargetsInfo = ArrayList<SocialAccount.SharingTarget>()

            val request = GraphRequest(accessToken, requestPath)
            var jsonArray = request.executeAndWait().rawResponse
            try {
                val result = RemoteInvocationHandler.createDeserializeGson()
                    .fromJson(jsonArray, FacebookSource.APIResult::class.java)

                // Null or empty data leaves the list empty.
                if (!ArrayUtils.isEmpty(result.data)) {
                    for (item in result.data) {
                        item?.let {
                            it.type = targetType
                            sharingTargetsInfo.add(it)

                        }
                    }
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }

            return sharingTargetsInfo
        }
    }
}
