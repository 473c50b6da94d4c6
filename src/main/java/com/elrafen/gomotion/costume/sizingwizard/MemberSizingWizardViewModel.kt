/*
 * Drives a member sizing wizard: it loads one member's details, the list of sizing settings and
 * that member's sizing values, then lets the screen step through the settings, edit values and
 * save them. Results reach the view through the LiveData and SingleLiveEvent fields, while
 * progress, errors and toasts go through BaseViewModel's shared fields. The sizing values live in
 * one mutable map keyed by each setting's nameMappingKey. setSizingValue edits that map in place,
 * and saveSizingMeasurement sends it back. setSizingSettingId only selects something once the
 * settings list has loaded, so loadSizingSettings should finish before loadSizingMember's response
 * arrives.
 */
package com.elrafen.gomotion.costume.sizingwizard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.ama.AMAUtilities
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase
import com.elrafen.core.models.paging.firstOrNull
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.costume.utils.CostumeUtils
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.collections4.CollectionUtils

class MemberSizingWizardViewModel @Inject constructor(
    private val searchMemberByIdsUseCase: SearchMemberByIdsUseCase,
    private val amaRepository: AMARepository
) : BaseViewModel() {
    /**
     * Set directly on a cache hit and posted from IO coroutines after a fetch.
     */
    val onMemberDetailLoaded: MutableLiveData<Member> by lazy {
        MutableLiveData()
    }
    /**
     * Although this is an event, its current value is read as the loaded settings list by the
     * navigation getters and by setSizingSettingId.
     */
    val onSizingSettingsLoaded: SingleLiveEvent<List<MemberSizingSetting>> by lazy {
        SingleLiveEvent<List<MemberSizingSetting>>()
    }
    val onSizingSettingsLoadFailed: SingleLiveEvent<String> by lazy {
        SingleLiveEvent<String>()
    }
    /**
     * Values are Double for number-only settings and String for the others. setSizingValue mutates
     * this map without re-setting the LiveData, so observers are not notified of edits.
     */
    val onMemberSizingLoaded: MutableLiveData<HashMap<String, Any>> by lazy {
        MutableLiveData<HashMap<String, Any>>()
    }
    val onSizingSettingSelected: MutableLiveData<MemberSizingSetting> by lazy {
        MutableLiveData<MemberSizingSetting>()
    }
    val onExitWizardCalled: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent<Boolean>()
    }
    val onCancelSizes: SingleLiveEvent<Unit> by lazy {
        SingleLiveEvent<Unit>()
    }
    val onSizingMeasurementSaved: SingleLiveEvent<Unit> by lazy {
        SingleLiveEvent<Unit>()
    }
    /**
     * Becomes true on the first edit that differs from the stored value. Only reset() sets it back
     * to false.
     */
    val onMeasurementChanged: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val isChanged: Boolean
        get() {
            return onMeasurementChanged.value ?: false
        }

    val maxSizeLength: Int
        get() = 8
    /**
     * Passed as the decimal count to CostumeUtils.formatDisplayMemberSizingValue.
     */
    val floatDecimalLength: Int
        get() = 1

    val selectedSizingSetting: MemberSizingSetting?
        get() {
            return onSizingSettingSelected.value
        }

    /**
     * True when nothing is selected. If the list is null, indexOf yields null, so the result is
     * false.
     */
    val isFirstSizingSetting: Boolean
        get() {
            return if (selectedSizingSetting != null) {
                onSizingSettingsLoaded.value?.indexOf(selectedSizingSetting) == 0
            } else {
                true
            }
        }
    /**
     * Compares position plus one with size. For example, index 2 in a list of 3 gives 3 == 3,
     * which is true. A selection missing from the list gives -1 + 1 = 0, which is false unless the
     * list is empty.
     */
    val isLastSizingSetting: Boolean
        get() {
            return if (selectedSizingSetting != null && onSizingSettingsLoaded.value != null) {
                onSizingSettingsLoaded.value?.indexOf(selectedSizingSetting)?.plus(1) ==
                        (onSizingSettingsLoaded.value?.size)
            } else {
                false
            }
        }

    /**
     * Counts 0 while the settings have not loaded.
     */
    private val sizingSettingSize: Int
        get() {
            return onSizingSettingsLoaded.value?.size ?: 0
        }
    /**
     * Written only by setSizingSettingEmpty. isSizingSettingEmpty() reads the loaded list instead
     * of this field.
     */
    private var isSizingSettingEmpty = false
    /**
     * Assigned by setParams and by loadMemberDetailInfo. On save it is compared with
     * attendee.memberId.
     */
    var memberId: Int = 0
        private set
    /**
     * Reading this before setParams throws UninitializedPropertyAccessException.
     */
    lateinit var memberIds: List<Int>
        private set
    /**
     * A one-shot preferred setting. loadSizingMember applies it once values arrive and then clears
     * it to 0.
     */
    var settingId: Int = 0
    var attendee: Attendee? = null
    /**
     * Must be set before the settings response arrives to keep settings whose
     * enabledInMobileSizingTool is false.
     */
    var ignoreFilterSetting: Boolean = false

    fun setSizingSettingEmpty(isSizingSettingEmpty: Boolean) {
        this.isSizingSettingEmpty = isSizingSettingEmpty
    }

    fun isSizingSettingEmpty(): Boolean {
        // True when the list is null or empty. After a successful load the list always holds at
        // least the appended note setting, so this is false.
        return onSizingSettingsLoaded.value?.isEmpty() ?: true
    }

    /**
     * Ids above 0 and -1 are looked up. Any other id, or an id not in the list, falls back to the
     * first setting. For example, with ids [4, 9], passing 9 selects 9, while 0 or 5 selects 4.
     * With no settings loaded, the selection becomes null.
     */
    fun setSizingSettingId(sizeSettingId: Int) {
        var sizingSetting: MemberSizingSetting? = null
        if (CollectionUtils.isNotEmpty(onSizingSettingsLoaded.value)) {
            if (sizeSettingId > 0 || sizeSettingId == -1) {
                sizingSetting =
                    onSizingSettingsLoaded.value?.firstOrNull { it.id == sizeSettingId }
            }
            if (sizingSetting == null) {
                sizingSetting = onSizingSettingsLoaded.value?.firstOrNull()
            }
        }
        onSizingSettingSelected.value = sizingSetting
    }

    private fun memberSizingValue(sizingKey: String): Any? {
        return onMemberSizingLoaded.value?.get(sizingKey)
    }

    /**
     * A null from the formatter becomes an empty string.
     */
    fun getDisplayMemberSizingValue(sizingKey: String): String {
        return CostumeUtils.formatDisplayMemberSizingValue(
            memberSizingValue(sizingKey),
            floatDecimalLength
        ) ?: ""
    }

    /**
     * Steps one setting back or forward and clamps at both ends. With 3 settings and index 2
     * selected, forward gives 3 == size, so the last setting stays selected. Going back from index
     * 0 stays on the first. A selection not in the list has index -1, so back selects the first
     * and forward selects index 0. With no selection or no settings, the first setting (or null)
     * is chosen.
     */
    fun moveToBackOrNextSizingSetting(isBack: Boolean) {
        if (selectedSizingSetting != null && sizingSettingSize != 0) {
            var indexOfSetting = onSizingSettingsLoaded.value?.indexOf(selectedSizingSetting) ?: 0
            if (isBack) {
                if (indexOfSetting <= 0) {
                    onSizingSettingSelected.value = onSizingSettingsLoaded.value?.firstOrNull()
                } else {
                    onSizingSettingSelected.value =
                        onSizingSettingsLoaded.value?.get(indexOfSetting - 1)
                }
            } else {
                indexOfSetting++
                if (indexOfSetting == sizingSettingSize) {
                    onSizingSettingSelected.value = onSizingSettingsLoaded.value?.lastOrNull()
                } else {
                    onSizingSettingSelected.value = onSizingSettingsLoaded.value?.get(indexOfSetting)
                }
            }
        } else {
            onSizingSettingSelected.value = onSizingSettingsLoaded.value?.firstOrNull()
        }
    }

    /**
     * Writes the edited text into the sizing map under the setting's nameMappingKey and raises the
     * changed flag when the value differs. If the map has not loaded, the put is skipped by the
     * safe call.
     */
    fun setSizingValue(value: String?, sizingSetting: MemberSizingSetting) {
        val sizingValue = onMemberSizingLoaded.value?.get(sizingSetting.nameMappingKey)
        // Nothing to store when both the old and the new value are empty
        if (sizingValue == null || sizingValue is String && sizingValue.isEmpty()) {
            if (value.isNullOrBlank()) {
                return
            }
        }

        // Empty or unparseable input is stored as 0.0. For example, "abc" stores 0.0, and "32"
        // against a stored 32.0 leaves the flag unchanged.
        if (sizingSetting.isNumberOnly) {
            val sizingValueNumber = when {
                value.isNullOrEmpty() -> 0.0
                else -> {
                    try {
                        value.toDouble()
                    } catch (e: Exception) {
                        0.0
                    }
                }
            }
            // A stored value that is not a Double is compared as 0.0.
            val oldValue = when (sizingValue) {
                is Double -> sizingValue
                else -> 0.0
            }
            // The flag is raised only once. Editing a value back to its original does not clear
            // it.
            if (sizingValueNumber != oldValue && !isChanged) {
                onMeasurementChanged.value = true
            }
            onMemberSizingLoaded.value?.put(sizingSetting.nameMappingKey, sizingValueNumber)
        } else {
            // A null input is stored as an empty string.
            val sizingValueString = value ?: ""
            val oldValue = when (sizingValue) {
                is String -> sizingValue
                else -> ""
            }
            if (sizingValueString != oldValue && !isChanged) {
                onMeasurementChanged.value = true
            }
            onMemberSizingLoaded.value?.put(sizingSetting.nameMappingKey, sizingValueString)
        }
    }

    /**
     * Clears only the changed flag. Edited values in the map are not restored.
     */
    fun reset() {
        onMeasurementChanged.value = false
    }


    /**
     * Caches members per ViewModel by id. It is a concurrent map because IO coroutines write to
     * it.
     */
    private val memberMapping by lazy {
        ConcurrentHashMap<Int, Member>()
    }

    /**
     * Resolves a member in stages: reject id 0, make sure the "ama-members" table specification is
     * loaded, try the cache, then fetch according to the first granted permission.
     */
    fun loadMemberDetailInfo(memberId: Int) {
        this.memberId = memberId
        if (memberId == 0) {
            showError.value = UIHelper.getResourceString(R.string.message_member_not_found)
            return
        }

        showWaitingProgress.value = true
        // When the specification is missing, it is fetched first and this method is re-entered
        // from the callback. This return stops the rest from running with no specification.
        if (!DataViewManager.getDataTableViewSpecificationMap()
                .containsKey("ama-members")
        ) {
            DataViewManager.getSpecification(
                "ama-members",
                object : BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                    override fun onResponse(response: DataTableViewSpecification) {
                        showWaitingProgress.value = false
                        // Re-runs with the same id now that the specification is in the map.
                        loadMemberDetailInfo(memberId)
                    }

                    override fun onError(message: String?) {
                        showError.value = message
                        showWaitingProgress.value = false
                    }

                    override fun onPrepare() {
                    }

                }, null)
            return
        }


        // A cached member is published immediately, with no network call.
        val member = memberMapping[memberId]
        if (member != null) {
            onMemberDetailLoaded.value = member
            showWaitingProgress.value = false
            return
        }

        when {
            // Full member detail takes priority. Basic info by id is used only when the
            // standard-info permission is absent.
            PermissionHelper.isAllow("ama_View_Standard_Info") -> {
                // Runs on the IO dispatcher, so results are published with postValue.
                viewModelScope.launch(Dispatchers.IO) {
                    val result = amaRepository.getMemberDetailById(
                        false,
                        memberId
                    )
                    when (result) {
                        is DataResult.Error -> validateException(result.throwable)
                        is DataResult.Success -> {
                            result.data?.let {
                                val member =
                                    Member.create(it)
                                memberMapping[memberId] = member
                                onMemberDetailLoaded.postValue(member)
                            } ?: run {
                                showError.postValue("Cannot find this member")
                            }
                        }
                    }
                    // Progress is cleared after success, error or a missing member alike.
                    showWaitingProgress.postValue(false)
                }
            }
            PermissionHelper.isAllow("ama_Can_Load_All_Account_Member") -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // Searches with a one-element list of the id as a Long and uses the first
                    // match, if any.
                    val result =
                        searchMemberByIdsUseCase.invoke(listOf(memberId.toLong()))
                    when (result) {
                        is DataResult.Error -> validateException(result.throwable)
                        is DataResult.Success -> {
                            val basicInfo = result.successData()?.firstOrNull()
                            basicInfo?.let {
                                val member =
                                    AMAUtilities.createMemberFromBasicInfo(basicInfo)
                                memberMapping[memberId] = member
                                onMemberDetailLoaded.postValue(member)
                            } ?: run {
                                showError.postValue("Cannot find this member")
                            }
                        }
                    }

                    showWaitingProgress.postValue(false)
                }
            }
            else -> {
                showWaitingProgress.postValue(false)
                showError.postValue("You don't have permission to get member info")
            }
        }
    }

    /**
     * Fetches every sizing setting. Unless ignoreFilterSetting is set, it keeps only those enabled
     * for mobile and always appends the note setting as the last entry.
     */
    fun loadSizingSettings() {
        showWaitingProgress.value = true
        CostumeManager.loadMemberSizingSettings(object :
            BaseDataManager.DataManagerExceptionListener<List<MemberSizingSetting>> {
            override fun onResponse(response: List<MemberSizingSetting>?) {
                showWaitingProgress.value = false
                val sizingSettings = mutableListOf<MemberSizingSetting>()
                if (ignoreFilterSetting) {
                    sizingSettings.addAll(response ?: mutableListOf())
                } else {
                    sizingSettings.addAll(
                        response?.filter { it.enabledInMobileSizingTool } ?: mutableListOf()
                    )
                }
                // Appended after filtering, so it stays last even when no other setting survives.
                sizingSettings.add(MemberSizingSetting.createSizNoteSetting())
                onSizingSettingsLoaded.value = sizingSettings
            }

            override fun onError(throwable: Throwable?) {
                showWaitingProgress.value = false
                viewModelScope.launch {
                    validateException(throwable) {
                        // The error's localized message, possibly null, is given to
                        // validateException as the block that reports the failure.
                        onSizingSettingsLoadFailed.value = throwable?.localizedMessage
                    }
                }
            }

            override fun onPrepare() {

            }

        })
    }

    /**
     * Loads the member's sizing values into a fresh map, then applies the pending settingId.
     */
    fun loadSizingMember(memberId: Int) {
        showWaitingProgress.value = true
        CostumeManager.loadMemberSizing(memberId, object :
            BaseDataManager.DataManagerExceptionListener<Map<String, Any>> {
            override fun onResponse(response: Map<String, Any>?) {
                showWaitingProgress.value = false
                // Copies the response into a new HashMap so edits never touch the response map. A
                // null response becomes an empty map.
                onMemberSizingLoaded.value = HashMap(response ?: mapOf<String, Any>())
                setSizingSettingId(settingId)
                // Cleared so that a later load with no new id falls back to the first setting.
                settingId = 0
            }

            override fun onError(throwable: Throwable?) {
                showWaitingProgress.value = false
                // Feature-access denials go to validateFeatureStatus with an empty name when none
                // is given. Every other error shows its message.
                if (throwable is BaseException && throwable.isFeatureAccessDenied) {
                    val featureAccessDenied = throwable.featureAccessDenied ?: ""
                    validateFeatureStatus(featureAccessDenied, throwable)
                    return
                }
                showError.value = throwable?.message
            }

            override fun onPrepare() {}

        })
    }

    /**
     * Sends the whole sizing map, or an empty map if none has loaded. When the member is the
     * current attendee, it refreshes that attendee's sizing state before reporting success.
     */
    fun saveSizingMeasurement() {
        showWaitingProgress.value = true
        CostumeManager.updateMemberSizing(
            onMemberSizingLoaded.value ?: mapOf<String, Any>(),
            object : BaseDataManager.DataManagerExceptionListener<Unit> {
                override fun onResponse(response: Unit) {
                    showWaitingProgress.value = false
                    // Only the attendee whose memberId matches the edited member gets its status
                    // refreshed. Any other case reports success at once.
                    if (attendee != null && attendee!!.memberId == memberId) {
                        updateStatusForAttendee()
                    } else {
                        showToastMessage.value =
                            UIHelper.getResourceString(R.string.member_editing_measurement_saved_message)
                        onSizingMeasurementSaved.call()
                    }
                }

                override fun onError(throwable: Throwable?) {
                    showWaitingProgress.value = false
                    if (throwable is BaseException && throwable.isFeatureAccessDenied) {
                        val featureAccessDenied = throwable.featureAccessDenied ?: ""
                        validateFeatureStatus(featureAccessDenied, throwable)
                        return
                    }
                    showError.value = throwable?.message
                }

                override fun onPrepare() {

                }
            })
    }

    /**
     * Fetches the member's sizing status after a save and writes it into attendee.sizingState
     * before the success toast and event.
     */
    private fun updateStatusForAttendee() {
        CostumeManager.getMemberSizingStatus(memberId,
            object : BaseDataManager.DataManagerExceptionListener<Int> {
                override fun onResponse(response: Int) {
                    showWaitingProgress.value = false
                    attendee?.sizingState = response
                    showToastMessage.value =
                        UIHelper.getResourceString(R.string.member_editing_measurement_saved_message)
                    onSizingMeasurementSaved.call()
                }

                override fun onError(throwable: Throwable?) {
                    showWaitingProgress.value = false
                    viewModelScope.launch {
                        validateException(throwable) {
                            // The save already succeeded, so the saved event is passed as
                            // validateException's block even when the status fetch fails.
                            onSizingMeasurementSaved.call()
                        }
                    }
                }

                override fun onPrepare() {}
            })
    }

    /**
     * Only stores the wizard's inputs and starts no loading. It must run before memberIds is read.
     */
    fun setParams(
        memberId: Int,
        memberIds: List<Int>,
        attendee: Attendee? = null
    ) {
        this.memberId = memberId
        this.memberIds = memberIds
        this.attendee = attendee
    }
}
