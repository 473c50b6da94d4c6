/*
 * Loads one member's sizing record, sizing status and sizing settings from the costume service,
 * turns the settings into display items and publishes them through onGotMemberSizeUI. It also
 * deletes a member's sizing and changes its status. fetchData is the only place that assigns
 * memberSizingInfo, memberSizingId, settingList and memberSizingList, so the other actions rely on
 * it having finished first. Each network call runs on the IO dispatcher and posts its results on
 * Main. Each one shows the waiting message before it starts and clears it in finally.
 */
package com.elrafen.gomotion.costume.membersize

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.supports.NotFoundData
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.models.MemberSizingItem
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.costume.models.MemberSizingStatus
import com.elrafen.gomotion.costume.services.ICostumeManagementService
import com.elrafen.gomotion.costume.utils.CostumeUtils
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class MemberSizesViewModel : BaseViewModel(){

    val onGotMemberSizeUI by lazy { MutableLiveData<MemberSizesUIData>()}
    val onMemberSizingDeleted by lazy { SingleLiveEvent<Void>() }
    val onMemberSizingStatusUpdated by lazy { SingleLiveEvent<Void>() }
    val currentMemberId by lazy {MutableLiveData<Int>()}
    /**
     * Raw sizing record from the service; this is lateinit, so reading it before fetchData assigns
     * it throws.
     */
    private lateinit var memberSizingInfo: Map<String, Any>
    /**
     * Stays 0 when the record has no id; onDelete refuses to run in that case.
     */
    private var memberSizingId = 0
    private val memberSizingList = arrayListOf<MemberSizingItem>()
    private val settingList = arrayListOf<MemberSizingSetting>()
    /**
     * Set by fetchData and by a successful onChangeStatus, and read by getChangableStatus.
     */
    var currentSizingStatus = MemberSizingStatus.NOT_SIZED

    fun fetchData(memberId: Int) {
        showWaitingMessage.value = UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data);
        val service = ServiceFactory.get(ICostumeManagementService::class.java)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The status request and the record request start at once and run while the
                // settings load, and the settings load suspends until its callback fires.
                val memberSizingStatusResponse = async { service.getMemberSizingStatus(memberId) }
                val getOrInitializeMemberSizingResponse = async { service.getOrInitializeMemberSizing(memberId) }
                with(settingList){
                    clear()
                    addAll(fetchSizingSettings())
                }
                // A null record becomes an empty map, so the later lookups fall back to their
                // defaults.
                memberSizingInfo = getOrInitializeMemberSizingResponse.await() ?: mapOf()

                val sizingList = buildSizingListBySettings(settingList)
                // The id can arrive in any numeric form and is parsed through its text, e.g. 12.0
                // gives "12.0", then 12.0, then 12; a missing id gives 0, and non-numeric text
                // throws into the catch below.
                memberSizingId = (memberSizingInfo["id"] ?: 0).toString().toDouble().toInt()

                currentSizingStatus = CostumeManager.getSizingStatusById(memberSizingStatusResponse.await().toInt())

                val uiData = MemberSizesUIData(
                    currentStatus = currentSizingStatus,
                    canEditSize = CostumeManager.canEditMemberSize(memberId.toLong()),
                    isShowMain = if(currentSizingStatus == MemberSizingStatus.NOT_SIZED) (memberSizingInfo["note"]?: "").toString().isNotBlank() else true,
                    memberSizingInfo = memberSizingInfo,
                    memberSizingList = sizingList
                )

                // Both lists are replaced on Main, so code on the main thread never sees a
                // half-filled list.
                withContext(Dispatchers.Main){
                    memberSizingList.clear()
                    memberSizingList.addAll(sizingList)
                    onGotMemberSizeUI.value = uiData
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    validateException(e)
                }
                e.printStackTrace()
            } finally {
                // postValue is used because finally runs on the IO thread.
                showWaitingMessage.postValue(null)
            }
        }
    }

    /**
     * Makes one item per setting, in the same order. Each value is read from the record under the
     * setting's nameMappingKey and formatted with argument 1. A missing key, a null value or a
     * null format result each give "".
     */
    private fun buildSizingListBySettings(list: ArrayList<MemberSizingSetting>): List<MemberSizingItem>{
        return list.map {
            MemberSizingItem(
                it.displayName,
                it.name,
                it.displayOrder,
                it.requiredToCompleteSizing,
                value = if(memberSizingInfo.containsKey(it.nameMappingKey)) {
                    if(memberSizingInfo[it.nameMappingKey] != null) {
                        CostumeUtils.formatDisplayMemberSizingValue(memberSizingInfo[it.nameMappingKey], 1) ?: ""
                    } else ""
                } else ""
            ).apply {
                id = it.id
            }
        }
    }

    fun onCancel(){
        onCleared()
    }

    /**
     * First sets the status to 0, then overwrites the record with removable data built from the
     * loaded settings. currentStatus is passed on to CostumeManager.
     */
    fun onDelete(memberId: Int, currentStatus: Int){
        showWaitingMessage.value = UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data);
        val service = ServiceFactory.get(ICostumeManagementService::class.java)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // No record id was loaded, so there is nothing to delete.
                if(memberSizingId == 0) {
                    throw BaseException("Not found suitable size")
                }
                service.updateMemberSizingStatus(memberId, 0)
                val data = CostumeManager.createRemovableSizing(memberId, memberSizingId, settingList, currentStatus)
                service.updateMemberSizing(data)

                withContext(Dispatchers.Main){
                    onMemberSizingDeleted.call()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    validateException(e)
                }
            } finally {
                showWaitingMessage.postValue(null)
            }
        }
    }

    fun onChangeStatus(memberId: Int, status: Int){
        showWaitingMessage.value = UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data);
        val service = ServiceFactory.get(ICostumeManagementService::class.java)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Works on a copy of the loaded record with status and memberId overwritten, so
                // memberSizingInfo itself keeps its old values.
                val data = memberSizingInfo.toMutableMap()
                data["status"] = status
                data["memberId"] = memberId
                service.updateMemberSizing(data)
                withContext(Dispatchers.Main){
                    showToastMessage.value = UIHelper.getResourceString(com.elrafen.gomotion.R.string.message_member_sizes_status_update_successfully)
                    // The local status changes only after the service call succeeds.
                    currentSizingStatus = CostumeManager.getSizingStatusById(status)
                    onMemberSizingStatusUpdated.call()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    validateException(e)
                }
            } finally {
                showWaitingMessage.postValue(null)
            }
        }

    }

    /**
     * Turns the callback API into a suspend call. A null or empty settings list resumes with
     * NotFoundData, so fetchData fails when no settings exist, and a null error becomes a
     * BaseException.
     */
    private suspend fun fetchSizingSettings(): List<MemberSizingSetting> = suspendCoroutine {
        CostumeManager.loadMemberSizingSettings(object : BaseDataManager.DataManagerExceptionListener<List<MemberSizingSetting>> {
            override fun onResponse(response: List<MemberSizingSetting>?) {
                if (!response.isNullOrEmpty()) {
                    it.resume(response)
                } else {
                    it.resumeWithException(NotFoundData())
                }
            }

            override fun onPrepare() {}
            override fun onError(throwable: Throwable?) {
                it.resumeWithException(throwable ?: BaseException("Unknown cause"))
            }
        })
    }

    fun setCurrentMemberId(memberId: Int){
        currentMemberId.value = memberId
    }

    /**
     * Returns true once the note or any setting has a non-blank value other than "0.0", with the
     * note checked first. For example, "0.0" counts as empty but "0" does not.
     */
    fun isNotEmptyForm(): Boolean{
        return arrayListOf(MemberSizingSetting.createSizNoteSetting()).apply {
            addAll(settingList)
        }.firstOrNull {
            val value = memberSizingInfo.getOrElse(it.nameMappingKey){""}.toString()
            value.isNotBlank() && value != "0.0"
        } != null
    }

    fun getSettingById(id: Int): MemberSizingSetting? {
        val setting =  settingList.firstOrNull {
            it.id == id
        }
        return setting
    }

    /**
     * Always returns two entries, the current status first. The second is NOT_NEEDED, or, when the
     * status already is NOT_NEEDED, the status CostumeManager calculates from memberSizingList.
     */
    fun getChangableStatus(): List<MemberSizingStatus>{
        return listOf(currentSizingStatus, if (currentSizingStatus == MemberSizingStatus.NOT_NEEDED) CostumeManager.getCalculatedStatus(memberSizingList) else MemberSizingStatus.NOT_NEEDED)
    }

    /**
     * Snapshot published once per successful fetchData; memberSizingInfo here is the same map the
     * view model keeps.
     */
    data class MemberSizesUIData(
        val currentStatus: MemberSizingStatus,
        val canEditSize: Boolean,
        val isShowMain: Boolean,
        val memberSizingInfo: Map<String, Any>,
        val memberSizingList: List<MemberSizingItem>
    )
}
