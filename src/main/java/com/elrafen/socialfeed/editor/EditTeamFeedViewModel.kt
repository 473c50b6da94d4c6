/*
 * Holds the team-feed post being edited and saves it in a cancellable background task, then shares
 * it to the chosen social sources. Content-item queries classify the post's items (photo/video,
 * practice, scrapbook) for the editor. savePost runs savePostImpl off the UI thread: it prepares
 * items that have a registered content source, creates or updates the post through the service,
 * posts an EventBus event and stores last-post preferences. It then records per-source sharing
 * flags and sends one share request per selected source. updateUI gathers share errors into one
 * message and emits it through onPostSaved; cancellation asks the content sources to stop
 * preparing.
 */
package com.elrafen.socialfeed.editor

import android.app.Activity
import android.text.TextUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.ContentItemType
import com.elrafen.mainset.model.VideoContentItemModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ITeamFeedService
import com.elrafen.mainset.service.request.JSONStringParam
import com.elrafen.mainset.service.response.SocialResponse
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.GoogleSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialProvider
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry
import com.elrafen.mainset.ui.views.editor.teamfeed.source.TeamFeedContentTypeGroup
import com.elrafen.mainset.util.IProgressListener
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.services.IBusinessPublisherIntegrationService
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import java.util.Locale
import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * teamFeedItem is shared state: the background task reads it while saving and updateUI replaces it
 * with the server's copy. So isAddingNew keeps its pre-save value for the whole of operate.
 */
class EditTeamFeedViewModel : BaseViewModel() {

    /**
     * The post under edit; an id of zero or below marks it as not yet created.
     */
    var teamFeedItem: TeamFeedItem = TeamFeedItem()
    var isReShareFeed = false

    var editMediaMode = false
    var focusRequestedModel: ContentItemBaseModel? = null

    /**
     * Emits the combined share-error text after each successful save; an empty string means every
     * share succeeded or none were attempted.
     */
    val onPostSaved by lazy { SingleLiveEvent<String>() }

    /**
     * provide sources that can be selected in the editor
     */
    var availableSocialSources = SocialProvider.getSocialSources().filter { it.isAvailableToSelect }

    /**
     * holds sources that was selected
     */
    var selectedSources = listOf<ISocialSource>()

    /**
     * Not read or written by the code below.
     */
    var originalTeamFeedItem : TeamFeedItem? = null

    /**
     * For example, a fresh TeamFeedItem with id 0 gives true, and savePostImpl then calls
     * createPost instead of updatePost.
     */
    val isAddingNew : Boolean
    get() = teamFeedItem.id <= 0

    /**
     * Returns at the first photo or video item, so a post with only text items, or no items, gives
     * false.
     */
    fun isPhotoVideoAddedInPost(): Boolean {
        var contentItems = teamFeedItem.contentItems
        contentItems.forEach { model ->
            when (model.type) {
                ContentItemType.photo,
                ContentItemType.video -> {
                    return true
                }
                else -> {
                }
            }
        }
        return false
    }

    /**
     * Uses the first item whose type maps to a group; later items of other groups are not checked,
     * and null means no item belongs to any group.
     */
    fun getExistingTypeGroup(): TeamFeedContentTypeGroup? {
        var contentItems = teamFeedItem.contentItems
        contentItems.forEach { model ->
            var group = getContentTypeGroup(model.type)
            if (group != null) {
                return group
            }
        }
        return null
    }

    /**
     * mspractice maps to Practice, scrapbook to Scrapbook, and photo and video both map to
     * PhotoVideo; every other type gives null.
     */
    fun getContentTypeGroup(type: ContentItemType): TeamFeedContentTypeGroup? {
        when (type) {
            ContentItemType.mspractice -> {
                return TeamFeedContentTypeGroup.Practice
            }
            ContentItemType.scrapbook -> {
                return TeamFeedContentTypeGroup.Scrapbook
            }
            ContentItemType.photo,
            ContentItemType.video -> {
                return TeamFeedContentTypeGroup.PhotoVideo
            }
            else -> {
            }
        }
        return null
    }

    /**
     * find all items that need to be handled before being sent to API such as :
     * saving video content, etc
     */
    fun findItemsNeedPrepareForSaving() = teamFeedItem.contentItems.filter { SourceRegistry.findContentSourceFor(it) != null }.toList()

    /**
     * Keeps the items in their original order.
     */
    fun getPhotoVideoItems(): List<ContentItemBaseModel> {
        return teamFeedItem.contentItems.filter { it.type == ContentItemType.photo || it.type == ContentItemType.video }.toList()
    }

    /**
     * True when any entry is an InstagramSource; a null list gives false.
     */
    fun hasSharingToInstagram(socialSources: List<ISocialSource>?): Boolean {
        val selectedInstagram = socialSources?.firstOrNull { it is InstagramSource }
        return selectedInstagram != null
    }

    /**
     * Runs on the Invoker: operate does the network work, updateUI handles the result, and
     * onTaskCanceled runs if the user cancels. The activity is used only to move progress
     * callbacks onto the UI thread, and a null activity drops them.
     */
    fun savePost(socialSources: List<ISocialSource>?, progressWatcher: IProgressWatcher?, activity: Activity?) {
        Invoker.invoke(object : Task<Void, TeamFeedItem>() {

            // Kept on the task so onTaskCanceled knows which items may still be preparing.
            var needPrepareSavings: List<ContentItemBaseModel>? = null
            // Stays null when the post is not public or no sources were passed, which makes
            // updateUI skip the error scan.
            var sharedToResults: MutableMap<ISocialSource, SocialResponse>? = null

            // Forwards content-source progress to the watcher on the UI thread; onDone does
            // nothing.
            val progressListener: IProgressListener = object : IProgressListener {
                override fun onProgress(percentCompleted: Float, message: String) {
                    activity?.runOnUiThread {
                        progressWatcher?.onInfo(percentCompleted, message)
                    }
                }

                override fun onDone() {
                }
            }

            override fun operate(vararg voids: Void?): TeamFeedItem {
                needPrepareSavings = findItemsNeedPrepareForSaving()
                val item = savePostImpl(this, socialSources, needPrepareSavings!!, progressListener)!!

                //update share option to share sharing flag
                val allSocialSources = SocialProvider.getSocialSources()
                val pref = Pref.getInstance()
                // Only new posts store these flags. Each known source gets "<name>_SHARED", true
                // if it was selected this time, so a source named FACEBOOK writes FACEBOOK_SHARED.
                // The check happens before teamFeedItem is replaced, so it still reflects the
                // state before saving.
                if (isAddingNew) {
                    allSocialSources.forEach {
                        val sharedFlag = it.name() + "_SHARED"
                        val sharedRequested = socialSources?.contains(it) ?: false
                        LogUtil.d("set sharing config : $sharedFlag selected ($sharedRequested)")
                        pref.set(sharedFlag, sharedRequested)
                    }
                }

                // Sharing follows the saved item's visibility, so a post that came back private is
                // not shared anywhere.
                if (socialSources != null && item.isPublic) {
                    val service = ServiceFactory.get(ITeamFeedService::class.java)
                    // LinkedHashMap keeps the results in selection order, which sets the order of
                    // the error messages built in updateUI.
                    sharedToResults = LinkedHashMap(socialSources.size)
                    socialSources.forEach {
                        try {
                            // Instagram gets no server request here and never appears in
                            // sharedToResults.
                            if (it is InstagramSource) {
                                return@forEach
                            }

                            // Sources with BPI sharing send the post id, token type and ids of the
                            // sharing targets marked shared. For example, targets 11 (shared) and
                            // 12 (not shared) give publishingTargetIds [11].
                            if (it.useBPISharing()) {
                                val publishingTargetIds = mutableListOf<Long>()
                                it.currentSocialAccount.sharingTargets.filter { p -> p.isShared }.forEach { p ->
                                    publishingTargetIds.add(p.id.toLong())
                                }
                                var shareData = mapOf<String, Any>(
                                        "postId" to item.id,
                                        "tokenType" to it.tokenType(),
                                        "publishingTargetIds" to publishingTargetIds
                                )

                                // For Facebook, a shared personal sharingTarget rebuilds the map
                                // with sharePersonalPage set to true; otherwise the map stays as
                                // built above.
                                if (it is FacebookSource) {
                                    if (it.currentSocialAccount.sharingTarget != null && it.currentSocialAccount.sharingTarget.isShared) {
                                        shareData = mapOf<String, Any>(
                                                "postId" to item.id,
                                                "tokenType" to it.tokenType(),
                                                "publishingTargetIds" to publishingTargetIds,
                                                "sharePersonalPage" to true
                                        )
                                    }
                                }

                                // The response is not stored, so BPI shares add nothing to
                                // sharedToResults and never produce an error message.
                                ServiceFactory.get(IBusinessPublisherIntegrationService::class.java).shareTeamFeed(shareData)

                                try {
                                    CoreAppService.getInstance()
                                            .sendGoogleAnalyticsActionTracking("team_feed",
                                                    "create_post_social",
                                                    it.name().lowercase(Locale.getDefault()))
                                } catch (ignored: Exception) {
                                    ignored.printStackTrace();
                                }
                                // Skips the analytics call after the catch block, which would
                                // otherwise send the same event a second time.
                                return@forEach
                            }

                            //share to social
                            val paramJSONObj = JSONObject()
                            paramJSONObj.put("postId", item.id)

                            // shareToGroup is 1 only when the account's sharingTarget type equals
                            // 70, and 0 otherwise.
                            if (it is FacebookSource) {
                                // add sharing option if any
                                paramJSONObj.put("shareToGroup", if (it.currentSocialAccount.sharingTarget.type == 70) 1 else 0)
                            }

                            val param = JSONStringParam(paramJSONObj);
                            // The lowercased source name is the path value for the share endpoint.
                            val result: SocialResponse = service.sharePostToSocial(it.name().lowercase(Locale.getDefault()), param);
                            LogUtil.d("Sharing result " + result.getResponseCode() + " getSocialPostId: " + result.getSocialPostId());
                            sharedToResults?.put(it, result)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@forEach
                        }
                        // Reached only after a successful non-BPI share; analytics failures are
                        // swallowed so they cannot affect the save.
                        try {
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed",
                                    "create_post_social",
                                    it.name().lowercase(Locale.getDefault()))
                        } catch (ignored: Exception) {
                        }
                    }
                }
                return item
            }

            // Stops any item preparation that is still running by asking each item's content
            // source to cancel it.
            override fun onTaskCanceled() {
                val cancelSaving = (needPrepareSavings?.isNotEmpty() == true)
                LogUtil.d("Saving task was cancelled... has prepare saving $cancelSaving")
                if (cancelSaving) {
                    needPrepareSavings?.forEach {
                        SourceRegistry.findContentSourceFor(it)?.cancelPrepareSaving(it)
                    }
                }
            }

            // Runs after operate; a null item means the post was not saved, and onPostSaved does
            // not fire.
            override fun updateUI(data: TeamFeedItem?) {
                if (data == null) {
                    showError.value = "Share Post failed"
                    return
                }
                val errorBuilder = StringBuilder()
                if (sharedToResults != null) {
                    LogUtil.d("Shared post to social results: $sharedToResults")
                    val errors = sharedToResults?.keys
                    if (errors?.isNotEmpty() == true) {
                        errors.forEach {
                            val error = sharedToResults!![it]!!
                            // Any response code other than "SUCCESS" counts as a failure. The
                            // cached label for that code is used when one exists, and a generic
                            // disconnected-or-expired message naming the source otherwise.
                            if ("SUCCESS" != error.responseCode) {
                                val responseCode = CacheDataManager.getResponseCodeByCode(error.responseCode)
                                if (responseCode != null && !TextUtils.isEmpty(responseCode.label)) {
                                    errorBuilder.append(responseCode.label)
                                } else {
                                    errorBuilder.append(String.format("Your account has been disconnected from %s, or your %s session is expired.", it.name(), it.name()))
                                }
                            }
                        }
                    }
                }

                // Captured before teamFeedItem is replaced, because the returned item has a real
                // id and would make isAddingNew false.
                val wasAddingNew = isAddingNew
                teamFeedItem = data;
                try {
                    if (wasAddingNew) {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed",
                                "create_post",
                                teamFeedItem.gaContentTypes)
                    } else {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed",
                                "edit_post")
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                onPostSaved.value = errorBuilder.toString()
            }

            // Lets the Invoker cancel the task, which savePostImpl checks between preparation
            // steps.
            override fun supportCancel(): Boolean {
                return true
            }

            override fun getTimeoutMs(): Long {
                return 0
            }
        }, progressWatcher)
    }

    /**
     * Returns null when the task is cancelled before or during item preparation, and in that case
     * never calls the service. Any service or preparation exception goes to the caller.
     */
    @Throws(Exception::class)
    internal fun savePostImpl(task: Task<*, *>, socialSources: List<ISocialSource>?, needPrepareSavings: List<ContentItemBaseModel>, progressListener: IProgressListener): TeamFeedItem? {
        //handle special post items
        needPrepareSavings.forEach {
            // Items are prepared one at a time in list order, checking for cancellation before
            // each, so a cancel stops before the next item rather than in the middle of one.
            val contentSource = SourceRegistry.findContentSourceFor(it)
            contentSource?.let { cs ->
                if (task.isCancelled) {
                    return null
                }
                cs.prepareForSaving(it, progressListener)
            }
        }
        if (task.isCancelled) {
            return null
        }

        val service = ServiceFactory.get(ITeamFeedService::class.java)
        // Share flags are written onto teamFeedItem before it is sent, so the server receives them
        // with the create or update.
        updateTeamFeedShareSocialOptions(socialSources)
        // A create posts TEAMFEED_ITEM_CREATED and an update posts TEAMFEED_ITEM_UPDATED, each
        // carrying the returned item as extraData.
        val item = if (isAddingNew) {
            service.createPost(teamFeedItem)
            .also {
                EventBus.getDefault().post(MessageEvent("TEAMFEED_ITEM_CREATED").also { evt -> evt.extraData = it })
            }
        } else service.updatePost(teamFeedItem.id, teamFeedItem)
                .also { EventBus.getDefault().post(MessageEvent("TEAMFEED_ITEM_UPDATED").also { evt -> evt.extraData = it }) }

        // isAddingNew is still true here after createPost, because teamFeedItem is replaced only
        // in updateUI.
        if (isAddingNew) {
            //keep some the last posting as config for the next time
            try {
                val pref = Pref.getInstance()
                pref["last.post.is.public"] = item.isPublic
                // Roster group ids are stored comma-joined, so [4, 7] becomes "4,7". A null or
                // empty list is stored as an empty string.
                val rosterIds = if ((item.rosterGroupIds == null || item.rosterGroupIds.size == 0))
                    ""
                else
                    StringUtils.join(item.rosterGroupIds, ",")

                LogUtil.d("Last roster ids: $rosterIds")
                // The key includes the team-user key, so each team user keeps their own last
                // roster and location selection.
                pref["last.rosters.selection.${ CacheDataManager.getTeamUserKey() }"] = rosterIds

                val locIds = if (item.locationIds == null || item.locationIds.size == 0) "" else StringUtils.join(item.locationIds, ",")
                LogUtil.d("Last location ids: $locIds")
                pref["last.locations.selection.${ CacheDataManager.getTeamUserKey() }"] = locIds
            } catch (e: Exception) {
                LogUtil.d("SharedPreferences Exception: " + e.message)
            }
        }

        return item
    }

    /**
     * Does nothing for private posts or a null list. Google sets shareGoogle, Facebook always sets
     * shareFacebook and also sets shareToMyFacebook when its sharing target is marked shared, and
     * Instagram sets nothing.
     */
    private fun updateTeamFeedShareSocialOptions(socialSources: List<ISocialSource>?) {
        if (teamFeedItem.isPublic && socialSources != null) {
            socialSources.forEach {
                when (it) {
                    is InstagramSource -> {
                        // nothing to set for Instagram
                    }
                    is GoogleSource -> {
                        teamFeedItem.setShareGoogle(true)
                    }
                    is FacebookSource -> {
                        if (it.currentSocialAccount != null && it.currentSocialAccount.sharingTarget != null && it.currentSocialAccount.sharingTarget.isShared) {
                            teamFeedItem.setShareToMyFacebook(true)
                        }
                        teamFeedItem.setShareFacebook(true)
                    }
                }
            }
        }
    }

    /**
     * check if there is a video without a Wistia id that is shorter than 3 or smaller than 640x640
     */
    fun hasInvalidInstagramVideoAddedInPost(): Boolean {
        val contentItems = teamFeedItem.contentItems
        contentItems.forEach { model ->
            when (model.type) {
                ContentItemType.video -> {
                    // Every video-typed item is expected to be a VideoContentItemModel; the cast
                    // throws otherwise.
                    val videoContentItem = model as VideoContentItemModel
                    val videoContent = videoContentItem.content
                    // Only videos without a Wistia id are checked. Such a video fails when any one
                    // limit is broken: a duration under 3, or a width or height under 640. For
                    // example, a 1280x600 clip fails on height alone.
                    if (TextUtils.isEmpty(videoContent.getWistiaId()) &&
                            (videoContent.duration < 3 ||
                                    videoContent.width < 640 ||
                                    videoContent.height < 640)) {
                        return true
                    }
                }
                else -> {
                }
            }
        }
        return false
    }
}
