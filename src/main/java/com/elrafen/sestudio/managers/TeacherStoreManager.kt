/*
 * Holds the teacher store link and announces whether the store is available. restart fetches the
 * link on an IO coroutine, and only the latest restart call stores its result in storeUrl and
 * posts a sticky TEACHERSTORE_LOADED event saying whether a link was found. isActiveTeacherStore
 * combines that link with the team feature flag, and the two tracking methods send analytics
 * events.
 */
package com.elrafen.sestudio.managers

import com.elrafen.core.CoreAppService
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.sestudio.services.IDiscountDanceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object TeacherStoreManager {
    var storeUrl: String = ""
    private val loggable = false
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Counts restart calls; it is read and written only under the object's lock.
     */
    private var restartGeneration = 0

    fun restart(isEnable: Boolean, completion: Runnable? = null) {
        // Suppose restart(true) takes generation 1 and restart(false) takes 2. If the first fetch
        // finishes last, its url is discarded. completion still runs for every call, including
        // superseded ones, on the IO coroutine.
        val generation = synchronized(this) { ++restartGeneration }
        coroutineScope.launch {
            val url = fetchStoreUrl(isEnable)
            synchronized(this@TeacherStoreManager) {
                if (generation == restartGeneration) {
                    setActiveTeacherStore(url)
                }
            }
            completion?.run()
        }
    }


    fun trackGANavigation() {
        val memberId = CacheDataManager.getCurrentAccountMemberCount()
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking("navigation", "nav_teacher_store", "", memberId)
    }

    fun trackGAScreen() {
        CoreAppService.getInstance().sendGoogleAnalyticsScreenTracking("Discount Dance Offer")
    }

    /**
     * Call the setActiveTeacherStore by rest api results to see whether this feature can show up or not
     */
    private fun setActiveTeacherStore(url: String) {
        // An empty url means inactive. storeUrl is set before the sticky post, so subscribers that
        // react to the event already see the new link.
        val active = url.isNotEmpty()

        val event = MessageEvent("TEACHERSTORE_LOADED")
        event.extraData = active
        storeUrl = url
        EventBus.getDefault().postSticky(event)

        log("================>> onCheckIsActive $active")
    }

    /**
     * Check if this feature is active
     * This will return true if the feature is enabled on the TeamFeaturesManager and a store url is loaded
     */
    fun isActiveTeacherStore() = TeamFeaturesManager.isTeacherStoreEnabled() && storeUrl.isNotEmpty()

    /**
     * Loads the live store link; returns an empty string when disabled or when loading fails
     */
    private fun fetchStoreUrl(enabled: Boolean): String {

        // When disabled, no service call is made and an empty url is returned, so restart(false)
        // clears the store.
        if (!enabled) {
            return ""
        }
        log("START - fetchUrl")
        var url = ""
        val discountDanceService: IDiscountDanceService =
            ServiceFactory.get(IDiscountDanceService::class.java)
        // Any exception, or a response without liveStoreLink, leaves the url empty.
        try {
            url = discountDanceService.getRequisiteData(
                "VIEW_LIVE_STORE",
                hashMapOf()
            )?.asJsonObject?.get("liveStoreLink")?.asString ?: ""

        } catch (e: Exception) {
            log("failed load url: ${e.localizedMessage}")
        }
        return url
    }


    private fun log(mes: String) {
        // loggable is false, so log output is switched off.
        if(!loggable)
            return
        LogUtils.dLog("TEACHER_STORE $mes")
    }

}
