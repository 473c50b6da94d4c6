/*
 * Runs the roles-and-settings tab of an account edit screen: it builds an editable UI state from
 * the account's detail info, keeps that state in line with role edits, and writes it back to an
 * Account on save. onProcessData picks an action from the "tab_param" string. The settings request
 * loads lesson locations, class status, POS store locations and roles on a background coroutine
 * and then posts the state through onDidGetTabData. Role edits replace or trim the role list,
 * re-derive the derived flags and republish the state. selectedData is the shared working state;
 * it stays null until a settings load has built it, and role requests change nothing before then.
 */
package com.elrafen.ama.account.edit

import androidx.lifecycle.viewModelScope
import com.elrafen.ama.ConfirmableDataException
import com.elrafen.ama.EditAccountException
import com.elrafen.ama.EditViewModelOperator
import com.elrafen.ama.RequiredDataException
import com.elrafen.ama.permisisonmanagement.teamrole.AmaPermissionManager
import com.elrafen.core.R
import com.elrafen.core.managers.AmaCommonManager
import com.elrafen.core.models.Role
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.supports.NotFoundData
import com.elrafen.gomocomponents.models.Item
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.TeamStoreLocations
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.business.POSManagerUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountRoleSettingsEditOperator(override val tabTag: Any?): EditViewModelOperator<Account> {
    companion object {
        const val PARAM_ACCOUNT_SETTINGS = "PARAM_ACCOUNT_SETTING"
        const val PARAM_ACCOUNT_SETTING_ONCHANGE = "PARAM_ACCOUNT_SETTING_ONCHANGE"
        const val KEY_FIND_ROLES_BY_IDS = "KEY_FIND_ROLES_BY_IDS"
    }
    /**
     * Every field except id and the option lists is var, so the operator changes one instance in
     * place and posts that same object again after each edit.
     */
    data class AccountSettingUIState(
        val id: Int,

        var classStatusName: String,
        val classStatusOptions: List<FilterOption> = emptyList(),
        var classStatusId: Int = 0,

        var posLocations: List<Long>?,
        var posLocationFilter: List<Item>? = null,
        var isPosChangeable: Boolean = false,
        var isPosEnable: Boolean = false,

        var isInstructor: Boolean,
        var instructorBio: String? = null,

        var isCoach: Boolean = false,
        var coachLabel: String = "",
        var roles: MutableList<Role>? = null,

        var lessonLocationsOptions: List<Item>? = null,
        var isLessonLocationEnabled: Boolean, // whether class location access applies to this team
        var isLessonLocationChangeable: Boolean = false, // => if there is permission to change ==> check it need to show
        var lessonLocations: List<Long>? = null
    )
    /**
     * The single working copy of the edited settings. It is replaced on each settings load and is
     * written from a Dispatchers.Default coroutine.
     */
    private var selectedData: AccountSettingUIState? = null

    override var data: Account? = null
    /**
     * Set during loadAllSettings. It falls back to FilterOption(0, "None") when the stored status
     * id matches no known option.
     */
    private var classStatus: FilterOption? = null

    /**
     * Cache for team lesson locations. Once it is non-null, even as an empty list, it is never
     * fetched again.
     */
    private var teamLessonLocationOptions: List<Item>? = null

    /**
     * Read once, when the operator is constructed, and not re-checked after that.
     */
    private val isClassLocationAccessEnabled = CacheDataManager.teamIsAffiliationNetwork()
    override fun onProcessData(viewModel: BaseViewModel, param: Any?) {
        // Any other view model, or a param that is not a map with a String "tab_param", is
        // silently ignored.
        if (viewModel !is EditAccountViewModel) return
        if (param is Map<*, *>) {
            (param["tab_param"] as? String)?.let { tabParam ->
                when (tabParam) {
                    PARAM_ACCOUNT_SETTINGS -> loadAllSettings(viewModel)
                    PARAM_ACCOUNT_SETTING_ONCHANGE -> {
                        refreshSettingChanged()
                        // Re-derives the flags and posts the current state under the ONCHANGE key,
                        // without reloading anything. If no load has happened yet, the posted
                        // value is SuccessResult(null).
                        viewModel.onDidGetTabData.postValue(Pair(PARAM_ACCOUNT_SETTING_ONCHANGE,
                            SuccessResult(selectedData)))
                    }
                    KEY_FIND_ROLES_BY_IDS -> {
                        val ids = param["k_selected_ids"] as List<Long>
                        findRoleById(viewModel, ids) {
                            selectedData?.roles = it.toMutableList()
                            onSettingChanged(viewModel)

                            // Only the success path hides the loading message here; findRoleById
                            // hides it on error.
                            viewModel.showWaitingMessage.postValue(null)
                        }
                    }
                    "account_REMOVE_role" -> {
                        val ids = param["k_model_id"] as? List<Long> ?: emptyList()
                        // Removes every role whose id is in the list. If "k_model_id" is missing,
                        // nothing is removed, but the state is still reposted.
                        selectedData?.roles?.removeAll {
                            ids.contains(it.id)
                        }
                        onSettingChanged(viewModel)
                    }
                    "account_ADD_MORE_role" -> {
                        // Publishes the ids of the current roles so the picker can preselect them;
                        // the list is empty when no roles are loaded.
                        val ids = selectedData?.roles?.map { it.id } ?: emptyList()
                        viewModel.onDidGetTabData.value = Pair("account_ADD_MORE_role", SuccessResult(ids))
                    }
                    "account_REMOVE_ask_role" -> {
                        // Posts only when the id matches a role in the current list; otherwise
                        // nothing is posted.
                        val selected = getAccountRoleById(param["k_model_id"]?.toString().safe().toLong())
                        selected?.let {
                            viewModel.onDidGetTabData.value = Pair(tabParam, SuccessResult(it))
                        }
                    }
                }
            }
        }
    }
    private fun loadAllSettings(viewModel: EditAccountViewModel) {
        val accountDetailInfo = data?.detailInfo ?: return
        // Runs off the main thread, which is why every LiveData update reached from here uses
        // postValue.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            try {
                // Must run before initAccountUiState, which copies teamLessonLocationOptions into
                // lessonLocationsOptions at the moment it builds the state.
                loadTeamLessonLocationsIfNeeded()
                classStatus = CacheDataManager.getSelectOptions()
                    .getLessonAccountStatusById(accountDetailInfo.lessonAccountStatus) ?: FilterOption(0, "None")
                selectedData = initAccountUiState()
                selectedData?.let {
                    it.posLocationFilter = getPosLocationsFilter()
                }
                // Suspends until a role callback resumes it. Because selectedData was just rebuilt
                // with roles = null, this always fetches.
                getAccountRoles(viewModel)
            } catch (ex: Exception) {
                LogUtils.i("GET_SETTING_ERROR " + (ex.message ?: ex.localizedMessage))
            }
            // Sits outside the try block, so a state is posted even after a failure. That state is
            // the previous one, or null if the failure came before selectedData was rebuilt.
            onSettingChanged(viewModel)
        }

    }
    private fun refreshSettingChanged() {
        selectedData?.also {
            it.isPosChangeable = isPosChangeable(it)
            it.isLessonLocationChangeable = isClassAccessChangeable(it)
            // Sets lessonLocations to null whenever editing is not allowed. For example, removing
            // the only role with class location access drops the chosen locations, and a later
            // save then writes null ids.
            it.lessonLocations = it.lessonLocations.takeIf { _ ->
                it.isLessonLocationChangeable
            }

            // Overrides the isCoachSelected value loaded from the account. One or more coach roles
            // gives "Coach"; no coach roles, or roles still null, gives "None".
            val coachRoles = it.roles?.count { rol -> rol.isCoachRole } ?: 0
            it.isCoach = coachRoles > 0
            it.coachLabel = if (it.isCoach) "Coach" else "None"
        }
    }
    private fun onSettingChanged(viewModel: EditAccountViewModel) {
        refreshSettingChanged()
        viewModel.onDidGetTabData.postValue(Pair(PARAM_ACCOUNT_SETTINGS, SuccessResult(selectedData)))
    }
    /**
     * All three must hold: no role grants all-location POS access, at least one role grants
     * selected-location access, and store locations are known. For example, roles with selected
     * access plus all access give false, because all-location access makes a per-account choice
     * moot.
     */
    private fun isPosChangeable(setting: AccountSettingUIState): Boolean {
        var isAllLocationAccess = false
        var isSelectedLocationAccess = false
        setting.roles?.forEach {
            isAllLocationAccess = isAllLocationAccess || it.isPosAllLocationAccess
            isSelectedLocationAccess = isSelectedLocationAccess || it.isPosLocationAccess
        }
        return !isAllLocationAccess
                && isSelectedLocationAccess
                && !setting.posLocationFilter.isNullOrEmpty()
    }
    /**
     * Same rule as isPosChangeable but uses the class-location role flags, and it also requires
     * the team-level switch read at construction.
     */
    private fun isClassAccessChangeable(setting: AccountSettingUIState): Boolean {
        var isAllLocationAccess = false
        var isSelectedLocationAccess = false
        setting.roles?.forEach {
            isAllLocationAccess = isAllLocationAccess || it.isClassAllLocationAccess
            isSelectedLocationAccess = isSelectedLocationAccess || it.isClassLocationAccess
        }
        return isClassLocationAccessEnabled
                && !isAllLocationAccess
                && isSelectedLocationAccess
                && !setting.lessonLocationsOptions.isNullOrEmpty()
    }

    /**
     * Bridges the callback API to a coroutine. It resumes with one Item per store (id, name, id as
     * text), or with null on error or when the response has no result.
     */
    private suspend fun getPosLocationsFilter() = suspendCoroutine { cont ->
        POSDataManager.loadTeamStoreLocations(object: BaseDataManager.DataManagerListener<TeamStoreLocations?> {
            override fun onPrepare() {
            }

            override fun onResponse(paramObject: TeamStoreLocations?) {
                val posFilter = paramObject?.result?.mapIndexed { _, item ->
                    Item(item.id, item.name, item.id.toString())
                }
                cont.resume(posFilter)
            }

            override fun onError(paramMessage: String?) {
                cont.resume(null)
            }
        }, null)
    }
    private suspend fun loadTeamLessonLocationsIfNeeded(): List<Item> {
        // A null result from the manager is cached as an empty list, so a team with no active
        // locations is not queried again.
        if (teamLessonLocationOptions != null) return teamLessonLocationOptions ?: emptyList()
        teamLessonLocationOptions = AmaCommonManager.getTeamActiveLessonLocations()?.mapIndexed { _, it ->
            Item(it.id, it.name, it.id.toString())
        } ?: emptyList()
        return teamLessonLocationOptions ?: emptyList()
    }
    private fun findRoleById(viewModel: BaseViewModel, ids: List<Long>, onCompletion: ((List<Role>) -> Unit)?) {
        // Uses .value, so this must be called on the main thread. The error callback shows the
        // message and clears the waiting text; on success, onCompletion must clear it.
        viewModel.showWaitingMessage.value =
            UIHelper.getResourceString(R.string.message_loading)
        AmaPermissionManager.findRolesByIds(viewModel.viewModelScope, ids, {
                viewModel.showError.postValue(it.localizedMessage)
                viewModel.showWaitingMessage.postValue(null)
            }, {
                onCompletion?.invoke(it)
            })
    }
    /**
     * Skips the request when roles are already present, which keeps roles the user has edited from
     * being overwritten.
     */
    private suspend fun getAccountRoles(viewModel: EditAccountViewModel) {
        // have roles? => no need fetch more
        if (selectedData?.roles != null) return
        viewModel.showWaitingProgress.postValue(true)
        // The error callback hides progress and shows the message. Both callbacks resume this
        // continuation.
        suspendCoroutine<Unit> { cont ->
            val roldIds = data?.detailInfo?.roleIds ?: emptyList()
            AmaPermissionManager.findRolesByIds(viewModel.viewModelScope, roldIds, {
                    viewModel.showWaitingProgress.postValue(false)
                    viewModel.showError.postValue(it.localizedMessage)
                    cont.resume(Unit)
                }, { accountRoles ->
                    selectedData?.roles = accountRoles.toMutableList()
                    viewModel.showWaitingProgress.postValue(false)
                    cont.resume(Unit)
                })
        }
    }

    private fun initAccountUiState(): AccountSettingUIState {
        // Throws NotFoundData when the detail info is missing; loadAllSettings catches this.
        val accountDetailInfo = data?.detailInfo ?: throw NotFoundData("Account or Account Detail is invalidate (null)")
        return AccountSettingUIState(
            id = accountDetailInfo.accountId,
            classStatusName = classStatus?.name.safe(),
            classStatusOptions = listOf(FilterOption(0, "None")) + CacheDataManager.getSelectOptions().lessonAccountStatuses.toMutableList(),
            classStatusId = classStatus?.id ?: 0,
            posLocations = accountDetailInfo.posAccountLocationIds?.map { it.toLong() },
            posLocationFilter = emptyList(), // filled later
            isPosEnable = POSManagerUtils.isPOSEnabled(),

            isInstructor = accountDetailInfo.isClassInstructor,
            instructorBio = accountDetailInfo.classInstructorBio,
            isCoach = accountDetailInfo.isCoachSelected,

            lessonLocationsOptions = teamLessonLocationOptions,
            isLessonLocationEnabled = isClassLocationAccessEnabled,
            lessonLocations = accountDetailInfo.lessonAccountLocationIds
        )
    }

    private fun getAccountRoleById(id: Long): Role? {
        return selectedData?.roles?.firstOrNull { role ->
            role.id == id
        }
    }

    /**
     * Checks run in a set order. The instructor check only records a confirmable error, while a
     * missing location throws RequiredDataException at once, before any field is written. The
     * recorded error is thrown last, after the values are copied, so a save the user confirms
     * already carries them.
     */
    override fun readValidateInfo(account: Account, validation: Boolean) {
        var confirmError: EditAccountException? = null
        if (validation) {
            // validate instructor roles
            val roles = selectedData?.roles ?: emptyList()
            if (selectedData?.isInstructor == true) {
                // Instructor is checked, but no role is an instructor role.
                if (!roles.any { role -> role.isInstructors }) {
                    confirmError =
                        ConfirmableDataException("instructor_account_no_instructor_roles")
                }
            } else {
                if (selectedData?.roles?.any { role -> role.isInstructors } == true) {
                    // Instructor is unchecked, but some roles are instructor roles; their names
                    // are passed as bullets, e.g. instructor roles X and Y give "• X\n• Y".
                    val contentFormat = roles.filter { role -> role.isInstructors }
                        .joinToString("\n") { "\u2022 " + it.name }
                    confirmError =
                        ConfirmableDataException("instructor_account_no_instructor_checked", contentFormat)
                }
            }
            // validate pos location
            if (selectedData?.isPosEnable == true && selectedData?.isPosChangeable == true) {
                // A null or empty posLocations list is rejected.
                if (selectedData?.posLocations.isNullOrEmpty()) {
                    throw RequiredDataException(UIHelper.getResourceString(R.string.message_edit_accoun_pos_require_location))
                }
            }
            if (selectedData?.isLessonLocationEnabled == true && selectedData?.isLessonLocationChangeable == true) {
                // As in the POS check, a null lessonLocations list also fails here.
                if (selectedData?.lessonLocations.isNullOrEmpty()) {
                    // Reuses the same message resource as the POS location check.
                    throw RequiredDataException(UIHelper.getResourceString(R.string.message_edit_accoun_pos_require_location))
                }
            }
        }

        // Requires detailInfo to be non-null; otherwise !! throws a NullPointerException.
        val accountDetailInfo = account.detailInfo!!
        // With no selectedData, the defaults 0, false and null are written over the stored values.
        accountDetailInfo.lessonAccountStatus = selectedData?.classStatusId ?: 0
        accountDetailInfo.isClassInstructor = selectedData?.isInstructor ?: false
        accountDetailInfo.classInstructorBio = selectedData?.instructorBio
        accountDetailInfo.posAccountLocationIds = selectedData?.posLocations?.map { it.toInt() }
        accountDetailInfo.lessonAccountLocationIds = selectedData?.lessonLocations
        accountDetailInfo.roleIds = selectedData?.roles?.map { it.id }

        confirmError?.let { throw it }
    }

    override fun hasDataChanged(): Boolean {
        val accountDetail = data?.detailInfo
        // Reports no change when either the account detail or the working state is missing.
        if (accountDetail == null || selectedData == null) return false
        // Lists are sorted before comparison, so order does not matter: stored [3, 1] equals
        // selected [1L, 3L]. A null list and an empty list still count as different.
        val posLocationIds = accountDetail.posAccountLocationIds?.sorted()
        val lessonLocationIds = accountDetail.lessonAccountLocationIds?.sorted()
        val selectedRoleIds = selectedData?.roles?.map { it.id }?.sorted()
        if (accountDetail.lessonAccountStatus != selectedData?.classStatusId
            || accountDetail.isClassInstructor != selectedData?.isInstructor
        ) {
            return true
        }
        // A null bio and an empty bio are treated as equal.
        if (accountDetail.classInstructorBio.orEmpty() != selectedData?.instructorBio.orEmpty()
        ) {
            return true
        }
        // stored POS location ids are Int, selected ones are Long
        if (posLocationIds != selectedData?.posLocations?.map { it.toInt() }?.sorted()
            || lessonLocationIds != selectedData?.lessonLocations?.sorted()
        ) {
            return true
        }
        // Roles still null after a failed fetch differ from any stored non-null id list, so this
        // reports a change.
        if (accountDetail.roleIds?.sorted() != selectedRoleIds) {
            return true
        }
        return false
    }
}
