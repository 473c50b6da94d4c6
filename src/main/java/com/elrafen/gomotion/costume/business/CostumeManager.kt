/*
 * Fronts the costume sizing service for screens: each loader wraps one ICostumeManagementService
 * call in an Invoker task and hands the result or error to the caller's listener, while the
 * suspend helpers call the service directly. The shared state is the companion-held core, which
 * start creates only when sizing is enabled; it holds the cached member sizing settings and the
 * parent sizing tool flag. Without a core, settings are fetched on every call and
 * isParentSizingToolEnable reports false. The remaining helpers are pure: they map status ids,
 * build a blanked sizing map, check edit rights and derive a status from sizing items.
 */
package com.elrafen.gomotion.costume.business

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.gomotion.costume.models.CostumeCore
import com.elrafen.gomotion.costume.models.MemberSizingItem
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.costume.models.MemberSizingStatus
import com.elrafen.gomotion.costume.services.ICostumeManagementService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerExceptionListener
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.businesses.CacheDataManager
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CostumeManager {
    companion object {
        const val KEY_ATTENDANCE_ATTENDEE = "KEY_ATTENDANCE_ATTENDEE"
        const val KEY_SELECTED_MEMBER_SIZE_SETTING = "KEY_SELECTED_MEMBER_SIZE_SETTING"
        /**
         * Key under which core's cacheSizingData holds the settings list fetched by
         * loadMemberSizingSettings.
         */
        const val KEY_MEMBER_SIZING_SETTING = "KEY_MEMBER_SIZING_SETTING"
        /**
         * Keys of the map passed to the listener of getStatusAndParentToolEnabled.
         */
        const val MEMBER_SIZING_STATUS_KEY = "costume_member_status_check"
        const val MEMBER_SIZING_TOOL_ENABLED_KEY = "costume_member_tool_enable"
        const val KEY_SIZING_WIZARD_IGNORE_FILTER_SETTING =
            "KEY_SIZING_WIZARD_IGNORE_FILTER_SETTING"
        const val KEY_OBJECT_LIST_MEMBER_IDS = "KEY_OBJECT_LIST_MEMBER_IDS"
        const val SPEC_COSTUMES_TEAM_MEMBERS = "costume-member-sizing"
        const val SPEC_COSTUMES_MEMBER_INCLASS = "costume-class-member-sizing"
        const val SPEC_COSTUMES_CLASSES = "costume-member-sizing-classes"

        /**
         * Items whose lowerCaseName equals this are left out of every count in
         * getCalculatedStatus.
         */
        const val KEY_FIELD_NOTE = "note"

        const val SIZE_MEASUREMENT_MAX_LENGTH = 8
        const val SIZE_MEASUREMENT_FLOAT_DECIMAL_LENGTH = 1

        @JvmField
        internal var core: CostumeCore? = null
        val cacheSizingData: HashMap<String, Any?> = hashMapOf()

        fun clearCache() {
            core = null
        }

        /**
         * Always drops the old core first, so start with enable false leaves nothing cached and
         * never calls the completion handler. With enable true, the tool flag is fetched on
         * Dispatchers.Default and the handler then runs on Dispatchers.Main, even when the fetch
         * throws.
         */
        fun start(enable: Boolean, scope: CoroutineScope, completionHandler: (() -> Unit)?) {
            clearCache()
            if (!enable) {
                return
            }
            core = CostumeCore()
            scope.launch(Dispatchers.Default) {
                // core is read when the coroutine runs, so a clearCache or a new start in between
                // decides which instance, if any, gets the flag.
                core?.let { core ->
                    try {
                        core.isParentSizingToolEnable = executeCheckParentsSizingToolEnabled()
                    } catch (_: Exception) {

                    }
                }
                withContext(Dispatchers.Main) {
                    completionHandler?.invoke()
                }
            }
        }

        /**
         * Any id that matches no entry falls back to NOT_SIZED.
         */
        fun getSizingStatusById(id: Int): MemberSizingStatus {
            return MemberSizingStatus.values().find {
                it.id == id
            } ?: MemberSizingStatus.NOT_SIZED
        }

        /**
         * Serves the cached list at once when core holds one; otherwise it asks the service and
         * notifies the listener from updateUI.
         */
        fun loadMemberSizingSettings(listener: DataManagerExceptionListener<List<MemberSizingSetting>>?) {
            if (core?.cacheSizingData?.containsKey(KEY_MEMBER_SIZING_SETTING) == true) {
                listener?.onResponse(
                    core?.cacheSizingData?.get(KEY_MEMBER_SIZING_SETTING) as List<MemberSizingSetting>
                )
                return
            }

            Invoker.invoke(object : Task<Void, PaginatedList<MemberSizingSetting>>() {
                override fun operate(vararg voids: Void?): PaginatedList<MemberSizingSetting> {
                    return ServiceFactory.get(ICostumeManagementService::class.java)
                        .getOrInitializeMemberSizingSettings(0, 9999)
                }

                override fun updateUI(data: PaginatedList<MemberSizingSetting>?) {
                    // The listener gets the result even when it is null or empty, but only a
                    // non-empty list is cached, so an empty answer is fetched again on the next
                    // call.
                    data?.result.also {
                        listener?.onResponse(it)
                        if (!it.isNullOrEmpty()) {
                            core?.cacheSizingData?.put(KEY_MEMBER_SIZING_SETTING, it)
                        }
                    }
                }

                override fun handleErrorInUI(error: Throwable): Boolean {
                    listener?.onError(error)
                    return false
                }
            }, null)
        }

        /**
         * Passes the service's map, or null, straight to the listener; nothing is cached.
         */
        fun loadMemberSizing(
            memberId: Int,
            listener: DataManagerExceptionListener<Map<String, Any>>
        ) {
            Invoker.invoke(object : Task<Void, Map<String, Any>>() {
                override fun operate(vararg voids: Void?): Map<String, Any> {
                    return ServiceFactory.get(ICostumeManagementService::class.java)
                        .getMemberSizing(memberId)
                }

                override fun updateUI(data: Map<String, Any>?) {
                    listener.onResponse(data)
                }

                override fun handleErrorInUI(error: Throwable): Boolean {
                    listener.onError(error)
                    return false
                }
            }, null)
        }

        /**
         * The service call returns nothing, so on success the listener just gets Unit.
         */
        fun updateMemberSizing(
            sizingMeasurement: Map<String, Any>,
            listener: DataManagerExceptionListener<Unit>
        ) {
            Invoker.invoke(object : Task<Void, Unit>() {
                override fun operate(vararg voids: Void?) {
                    ServiceFactory.get(ICostumeManagementService::class.java)
                        .updateMemberSizing(sizingMeasurement)
                }

                override fun updateUI(data: Unit?) {
                    listener.onResponse(Unit)
                }

                override fun handleErrorInUI(error: Throwable): Boolean {
                    listener.onError(error)
                    return false
                }
            }, null)
        }

        /**
         * The listener gets the raw id, which getSizingStatusById can turn into a
         * MemberSizingStatus.
         */
        fun getMemberSizingStatus(
            memberId: Int,
            listener: DataManagerExceptionListener<Int>
        ) {
            Invoker.invoke(object : Task<Void, Int>() {
                override fun operate(vararg voids: Void?): Int {
                    return ServiceFactory.get(ICostumeManagementService::class.java)
                        .getMemberSizingStatus(memberId)
                }

                override fun updateUI(data: Int?) {
                    listener.onResponse(data)
                }

                override fun handleErrorInUI(error: Throwable): Boolean {
                    listener.onError(error)
                    return false
                }
            }, null)
        }

        private suspend fun executeCheckParentsSizingToolEnabled(): Boolean {
            return ServiceFactory.get(ICostumeManagementService::class.java)
                .isParentsSizingToolEnabled()
        }

        /**
         * False when start never ran, ran with enable false, or the cache was cleared since.
         */
        fun isParentSizingToolEnable(): Boolean {
            core?.let {
                return it.isParentSizingToolEnable
            }
            return false
        }

        /**
         * Only the status is fetched; the tool flag is read from the cached core at the moment
         * updateUI runs, and a null status becomes 0 in the map.
         */
        fun getStatusAndParentToolEnabled(
            memberId: Int,
            listener: DataManagerListener<Map<String, Any>>?
        ) {
            Invoker.invoke(object : Task<Void, Int?>() {
                override fun operate(vararg inputs: Void?): Int {
                    return ServiceFactory.get(ICostumeManagementService::class.java)
                        .getMemberSizingStatus(memberId)
                }

                override fun updateUI(statusResponse: Int?) {
                    listener?.onResponse(hashMapOf(
                        Pair(MEMBER_SIZING_STATUS_KEY, statusResponse ?: 0),
                        Pair(MEMBER_SIZING_TOOL_ENABLED_KEY, isParentSizingToolEnable())
                    ))
                }

                override fun handleErrorInUI(error: Throwable?): Boolean {
                    // Unlike the exception-listener methods, only the error's message, which may
                    // be null, reaches the listener.
                    listener?.onError(error?.message)
                    return false
                }

            }, null)
        }

        fun deleteMemberSizes(
            memberSizes: List<Map<String, Any>>,
            listener: DataManagerListener<Void?>?
        ) {
            Invoker.invoke(object : Task<Void, Void?>() {
                // Returns null because Void has no instance; updateUI then reports null to the
                // listener.
                override fun operate(vararg voids: Void?): Void? {
                    ServiceFactory.get(ICostumeManagementService::class.java)
                        .deleteMemberSizes(memberSizes)
                    return null
                }

                override fun updateUI(data: Void?) {
                    listener?.onResponse(null)
                }

                override fun handleErrorInUI(error: Throwable?): Boolean {
                    listener?.onError(error?.message)
                    return false
                }
            }, null)
        }

        /**
         * Suspends for the service call and has no listener, so any exception from
         * clearMemberSizings reaches the caller.
         */
        suspend fun removeSizeOfMember(memberIds: List<Int>) {
            ServiceFactory.get(ICostumeManagementService::class.java)
                .clearMemberSizings(memberIds)
        }

        /**
         * Builds a sizing record with every measurement blank; for example, settings keyed chest
         * and waist give status, id, memberId, and empty strings for note, chest and waist.
         */
        fun createRemovableSizing(
            memberId: Int,
            sizingId: Int,
            settings: List<MemberSizingSetting>,
            currentStatus: Int
        ): MutableMap<String, Any> {
            val map = mutableMapOf<String, Any>(
                "status" to currentStatus,
                "id" to sizingId,
                "note" to "",
                "memberId" to memberId
            )
            // Runs after the fixed entries, so a setting keyed status, id, note or memberId
            // overwrites that entry with an empty string.
            settings.forEach { sizing ->
                map[sizing.nameMappingKey] = ""
            }
            return map
        }

        /**
         * The costumes_Member_Sizing_Tool permission allows editing any member; otherwise the
         * parent tool must be enabled and the member must be attached to the logged-in account.
         */
        fun canEditMemberSize(memberId: Long): Boolean {
            if (PermissionHelper.isAllow("costumes_Member_Sizing_Tool")) {
                return true
            }
            if (isParentSizingToolEnable()) {
                // memberId is narrowed with toInt, so ids beyond the Int range wrap; with no
                // logged-in account the result is false.
                CacheDataManager.getCurrentLoggedInAccount()?.getAttachedMember(memberId.toInt())
                    ?.let { _ ->
                        return true
                    }
            }
            return false
        }

        /**
         * Counts only non-note items; for example, required chest "34", required waist "" and
         * optional hat "" give required 2 and sized required 1, so the result is NOT_COMPLETED.
         */
        fun getCalculatedStatus(sizingInfo: List<MemberSizingItem>): MemberSizingStatus {
            val totalSizeOptions = sizingInfo.count { model ->
                model.lowerCaseName != KEY_FIELD_NOTE
            }
            val requiredSizeOptions = sizingInfo.count { model ->
                model.lowerCaseName != KEY_FIELD_NOTE
                        && model.requiredToCompleteSizing
            }

            val sizedRequiredOptions = sizingInfo.count { model ->
                model.lowerCaseName != KEY_FIELD_NOTE
                        && model.requiredToCompleteSizing
                        && model.value.isNotBlank()
            }

            val sizedNotRequiredOptions = sizingInfo.count { model ->
                model.lowerCaseName != KEY_FIELD_NOTE
                        && !model.requiredToCompleteSizing
                        && model.value.isNotBlank()
            }

            // COMPLETED needs every required item filled, or, when none is required, every item
            // filled, so an empty list or a list holding only a note is COMPLETED. When items are
            // required, filled optional items alone still give NOT_COMPLETED.
            return when {
                (requiredSizeOptions > 0 && sizedRequiredOptions == requiredSizeOptions)
                        || (requiredSizeOptions == 0 && sizedNotRequiredOptions == totalSizeOptions) -> MemberSizingStatus.COMPLETED

                (requiredSizeOptions > 0 && sizedRequiredOptions > 0)
                        || sizedNotRequiredOptions > 0 -> MemberSizingStatus.NOT_COMPLETED

                else -> MemberSizingStatus.NOT_SIZED
            }
        }
    }

}
