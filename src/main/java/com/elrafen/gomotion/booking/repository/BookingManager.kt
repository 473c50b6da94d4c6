/*
 * Holds one optional booking configuration: when it is present, booking is on, and it caches the
 * requisite data fetched from the repository. start clears that state and, when enabled, creates a
 * new configuration, loads requisite data into it, and then calls the handler. getRequisiteData
 * answers at once from the cache when it can. Otherwise it fetches on a background dispatcher and
 * delivers the data or the exception message on the main dispatcher.
 */
package com.elrafen.gomotion.booking.repository

import com.elrafen.gomotion.booking.model.BookingRequisiteData
import com.elrafen.ondeck.businesses.CacheDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BookingManager {

    /**
     * Null means booking is disabled; a non-null value holds the requisite data once it has been
     * loaded.
     */
    private var core: BookingConfig? = null

    val isEnable: Boolean
        get() {
            return this.core != null
        }

    val repository: BookingRepository = BookingRepositoryImp()

    val canSendEmailToInstructor: Boolean
        get() {
            // False when booking is disabled, when no requisite data is loaded, or when the flag
            // is false or null.
            return this.core?.requisiteData?.isEmailToInstructorEnabled == true
        }

    fun getRequisiteData(scope: CoroutineScope, completion: (BookingRequisiteData?, String?) -> Unit) {
        // Cached path: the completion runs at once on the caller's thread with a null error, and
        // no coroutine is launched.
        if (this.core?.requisiteData != null) {
            completion(this.core?.requisiteData, null)
            return
        }
        scope.launch(Dispatchers.Default) {
            var data: BookingRequisiteData? = null
            var error: String? = null
            try {
                // The fetch is for the currently logged-in account, whose id is sent as a string.
                data = repository.fetchRequisiteData("VIEW_MEMBERBOOKINGSINFO",
                    hashMapOf("memberAccountId" to CacheDataManager.getCurrentLoggedInAccountId().toString()))
            } catch (e: Exception) {
                // Only the message is kept and data stays null, so the completion gets (null,
                // message).
                error = e.message
            }
            // On the fetch path the completion always runs on the main dispatcher, whether the
            // fetch succeeded or failed.
            withContext(Dispatchers.Main) {
                completion(data, error)
            }
        }
    }

    fun start(enable: Boolean, scope: CoroutineScope, completionHandler: (() -> Unit)?) {
        // Clearing first means a disabled start also drops any earlier configuration.
        this.clear()
        if (!enable) {
            completionHandler?.invoke()
            return
        }
        // The configuration is set before the fetch so the callback has something to store into;
        // after a failed fetch, null is stored and the handler still runs.
        this.core = BookingConfig()
        this.getRequisiteData(scope) { data: BookingRequisiteData?, s: String? ->
            this.core?.requisiteData = data
            completionHandler?.invoke()
        }
    }

    private fun clear() {
        this.core = null
    }

}
