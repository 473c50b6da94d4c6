/*
 * Shows and edits an account's roles, instructor flag and bio, lesson account status and location
 * settings, as a tab inside a person screen. Data is requested by passing a map whose "tab_param"
 * names the request to the listener's onLoadInitData, and each response comes back through
 * onDidLoadData under the same key. The first PARAM_ACCOUNT_SETTING response binds the UI and
 * wires the controls so that they edit that AccountSettingUIState object in place. Later edits
 * send PARAM_ACCOUNT_SETTING_ONCHANGE, whose response is bound again without rewiring. Removing a
 * role takes two round trips: one to look up the Role for a confirm dialog, then one to remove it.
 */
package com.elrafen.ama.account.edit

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.IPersonTabViewListener
import com.elrafen.ama.account.adapter.AccountRolesAdapter
import com.elrafen.ama.account.edit.AccountRoleSettingsEditOperator.AccountSettingUIState
import com.elrafen.ama.permisisonmanagement.teamrole.TeamRolesDialogFragment
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.AccountRolesSettingsEditViewBinding
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.models.Role
import com.elrafen.core.views.show
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.models.Item
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.uitls.setEnable

class AccountRoleSettingsEditView : PersonInfoView, IPersonTabView {
    private var roleAdapter: AccountRolesAdapter? = null
    private lateinit var viewBinding: AccountRolesSettingsEditViewBinding

    /**
     * Starts true so the first show() fetches; setPerson sets it again when the person id changes,
     * and show() clears it after requesting.
     */
    private var invalidateData = true

    /**
     * Kept so initButtonFuncs can detach the previous watcher before adding a new one; otherwise
     * each full load would add another watcher writing into an older state object.
     */
    private var instructorBioWatcher: TextWatcher? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        viewBinding = AccountRolesSettingsEditViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Runs before the class-feature check below, so for llInstructor the class flag set on the
        // next lines overrides the visibility chosen in initUIComponents.
        initUIComponents()
        val classEnable = TeamFeaturesManager.isClassEnabled()
        viewBinding.ltLessonAccountAdmin.visibility = if (classEnable) View.VISIBLE else View.GONE
        viewBinding.llInstructor.visibility = if (classEnable) View.VISIBLE else View.GONE

        // POS disabled
        viewBinding.ltPosContainer.visibility = View.GONE
        viewBinding.ltLessonAccessLocations.visibility = View.GONE
        return viewBinding.root
    }

    private fun initUIComponents() {
        // The id is the string built from Role.id in initAccountRoles, turned back into a Long for
        // the "ask" request, whose response carries the Role shown in the confirm dialog.
        val itemRemoveCallback: (id: String) -> Unit = { it ->
            requestUpdateData(
                mapOf(
                    "tab_param" to "account_REMOVE_ask_role",
                    "k_model_id" to it.toLong().safe()
                )
            )
            CoreAppService.getInstance()
                .sendGAActionTrackingMemberInAccount("ama_edit_settings", "remove_role", "")
        }
        roleAdapter = AccountRolesAdapter(context).apply { setOnRemoveClicked(itemRemoveCallback) }
        viewBinding.rvRoles.adapter = roleAdapter
        viewBinding.rvRoles.addItemDecoration(SimpleDividerItemDecoration(context))
        viewBinding.vAddRoleBtn.setOnClickListener {
            CoreAppService.getInstance()
                .sendGAActionTrackingMemberInAccount("ama_edit_settings", "display_roles_picker", "")
            // The response to this request is expected to hold the role ids to preselect in the
            // role picker.
            requestUpdateData(
                mapOf(
                    "tab_param" to "account_ADD_MORE_role"
                )
            )
        }
        viewBinding.btnLessonAccountStatus.setEnable(true)

        // Also gates llInstructor, but inflateContentView then resets llInstructor's visibility
        // from the class feature flag.
        val isEnable = CacheDataManager.isMainSetEnabledTeam()
        viewBinding.llInstructor.show(isEnable)
        viewBinding.btnLessonAccountStatus.show(isEnable)
    }

    override fun setTitle(title: String) {
    }

    override fun hasDataChanged(): Boolean {
        return false
    }

    override fun setPerson(person: Person?) {
        // Compares against the account before super.setPerson runs. For example, passing the same
        // person again leaves the flag false and skips a reload, while a different id forces the
        // next show() to fetch.
        invalidateData = updatedAccount?.id != person?.id
        super.setPerson(person)
    }

    override fun show() {
        // Skips the request when the loaded data still matches the current person.
        if (!invalidateData) {
            return
        }
        requestUpdateData(mapOf("tab_param" to "PARAM_ACCOUNT_SETTING"))
        invalidateData = false
    }

    private fun requestUpdateData(params: Map<String, Any>) {
        (listener as? IPersonTabViewListener)?.onLoadInitData(params)
    }

    override fun saveUpdatedInfo() {
        // Does nothing when no account is set; otherwise the first call seeds updatedAccount from
        // account and later calls reuse it.
        val acc = account ?: return
        if (updatedAccount == null) {
            updatedAccount = acc
        }
        readPersonInfo(updatedAccount)
    }

    override fun readPersonInfo(account: Account): Boolean {
        return true
    }

    protected fun <T> showExclusiveSelection(
        title: String,
        selectId: T,
        items: List<T>,
        actionListener: IActionListener<List<T?>?>?
    ) {
        // Returns silently, with no picker, when the cached select options are missing.
        if (CacheDataManager.getSelectOptions() == null) {
            return
        }
        GuiUtil.showExclusiveSelection(
            context,
            title,
            items,
            selectId,
            UIHelper.getResourceString(R.string.label_done),
            UIHelper.getResourceString(R.string.label_cancel),
            { view, index, item, isSelect ->
                val tvTitle = view.findViewById<TextView>(R.id.titleTextView)
                // Only FilterOption rows get a title; rows of other types keep the layout's
                // default text.
                if (item is FilterOption) {
                    tvTitle.text = item.name
                }
            },
            actionListener
        )
    }

    override fun onDidLoadData(paramRequest: String, result: ServiceResult) {
        // A failure is only logged, and only when its message is non-null; the UI is left
        // unchanged.
        if (result !is SuccessResult<*>) {
            if (result is FailureResult) {
                val msg = result.error.localizedMessage
                if (msg != null) {
                    Log.e("SERVICE_ERROR=>", msg)
                }
            }
            return
        }

        when (paramRequest) {
            "PARAM_ACCOUNT_SETTING" -> {
                // A full load both binds values and wires listeners, through showAccountDetail.
                result.data?.also {
                    (it as? AccountSettingUIState)?.also { showAccountDetail(it) }
                }
            }

            "PARAM_ACCOUNT_SETTING_ONCHANGE" -> {
                // Only rebinds. Listeners keep writing into the state captured at the last full
                // load, not into this response's object.
                result.data?.also {
                    (it as? AccountSettingUIState)?.also { onBindUIState(it) }
                }
            }

            "account_ADD_MORE_role" -> {
                // Non-list data falls back to an empty preselection; the picked ids are sent back
                // as a KEY_FIND_ROLES_BY_IDS request.
                TeamRolesDialogFragment.show(
                    activity as FragmentActivity,
                    (result.data as? List<Long>) ?: emptyList()
                ) { selectedIds ->
                    requestUpdateData(
                        mapOf(
                            "tab_param" to "KEY_FIND_ROLES_BY_IDS",
                            "k_selected_ids" to selectedIds
                        )
                    )
                }
            }

            "account_REMOVE_ask_role" -> {
                (result.data as? Role)?.also { role ->
                    DialogHelper.displayConfirmDialog(
                        activity as FragmentActivity?,
                        "Are you sure want to remove \"${role.name}\" role?",
                        object :
                            ConfirmDialog.ConfirmDialogListener {
                            override fun onOKButtonClicked() {
                                // The remove request sends the id wrapped in a list, unlike the
                                // single Long sent in the ask step.
                                requestUpdateData(
                                    mapOf(
                                        "tab_param" to "account_REMOVE_role",
                                        "k_model_id" to listOf(role.id)
                                    )
                                )
                            }

                            override fun onCancelButtonClicked() {}
                        })
                }
            }
        }
    }

    private fun onBindUIState(settingDetail: AccountSettingUIState) {
        // Null roles bind as an empty list, which shows the empty label.
        initAccountRoles(settingDetail.roles ?: emptyList())

        viewBinding.ltPosContainer.show(settingDetail.isPosEnable)
        viewBinding.btnLessonAccountStatus.text = settingDetail.classStatusName
        // POS location values are only rebound when POS is enabled, so earlier selections stay on
        // the button while it is hidden.
        if (settingDetail.isPosEnable) {
            viewBinding.btnPointOfSaleLocation.apply {
                setEnable(settingDetail.isPosChangeable)
                val posLocationOptions = settingDetail.posLocationFilter ?: emptyList()
                items = posLocationOptions
                // A null posLocations gives no selected items; safe() turns the nullable contains
                // result into a Boolean.
                val selectedLocations =
                    posLocationOptions.filter { item ->
                        settingDetail.posLocations?.contains(item.id).safe()
                    }
                selectedItems = selectedLocations
            }
        }

        // instructor bio
        val isInstructor = settingDetail.isInstructor
        // Once initButtonFuncs has run, this can fire the checked listener, which writes the same
        // value back into the captured state.
        viewBinding.cbInstructor.isChecked = isInstructor
        checkVisibleInstructorBio(isInstructor)
        // Once a watcher is attached, this fires afterTextChanged, which copies the text into the
        // captured state's instructorBio.
        viewBinding.etInstructorBio.setText(settingDetail.instructorBio)
        viewBinding.tvCoachSetting.text = settingDetail.coachLabel

        // refresh lesson access locations
        viewBinding.ltLessonAccessLocations.visibility =
            if (settingDetail.isLessonLocationEnabled) View.VISIBLE else View.GONE
        viewBinding.btnLessonAccessLocations.apply {
            setEnable(settingDetail.isLessonLocationChangeable)
            val lessonLocations = settingDetail.lessonLocationsOptions ?: emptyList()
            items = lessonLocations
            // Selection works as for POS: an option is selected only if its id appears in
            // lessonLocations, and a null list selects nothing.
            val selectedLocations = lessonLocations.filter {
                settingDetail.lessonLocations?.contains(it.id) == true
            }
            selectedItems = selectedLocations
        }
    }

    private fun showAccountDetail(settingDetail: AccountSettingUIState) {
        // Binds before wiring, so setting the initial checkbox and bio values here does not
        // trigger this load's listeners.
        onBindUIState(settingDetail)
        initButtonFuncs(settingDetail)
    }

    private fun initButtonFuncs(setting: AccountSettingUIState) {
        // instructor bio
        instructorBioWatcher?.let { viewBinding.etInstructorBio.removeTextChangedListener(it) }
        // Writes straight into the captured state object; nothing is sent until another control
        // triggers an ONCHANGE request.
        instructorBioWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setting.instructorBio = s?.toString()
            }
        }.also { viewBinding.etInstructorBio.addTextChangedListener(it) }

        viewBinding.cbInstructor.setOnCheckedChangeListener { _, isChecked ->
            checkVisibleInstructorBio(isChecked)
            setting.isInstructor = isChecked
        }

        // Account Status
        viewBinding.btnLessonAccountStatus.setOnClickListener {
            // Preselects the option whose id matches classStatusId, or nothing when no option
            // matches.
            showExclusiveSelection(
                UIHelper.getResourceString(R.string.label_lesson_account_status),
                setting.classStatusOptions.find { it.id == setting.classStatusId },
                setting.classStatusOptions
            ) { actionId, result ->
                if (actionId == -1) {
                    // Only actionId -1 is handled as a selection; it takes the first chosen
                    // option, copies its id and name into the state, and requests a rebind.
                    result?.firstOrNull()?.also {
                        setting.classStatusId = it.id
                        setting.classStatusName = it.name
                        requestUpdateData(mapOf("tab_param" to "PARAM_ACCOUNT_SETTING_ONCHANGE"))
                    }
                }
                // Returns false to GuiUtil for every action.
                false
            }
        }

        // POS Locations
        viewBinding.btnPointOfSaleLocation.setOnApplyListener { data: List<Item> ->
            setting.posLocations = data.map { it.id }
            // The state already holds the new ids when the request is sent.
            requestUpdateData(mapOf("tab_param" to "PARAM_ACCOUNT_SETTING_ONCHANGE"))
        }

        viewBinding.btnLessonAccessLocations.setOnApplyListener { data: List<Item> ->
            setting.lessonLocations = data.map { it.id }
            requestUpdateData(mapOf("tab_param" to "PARAM_ACCOUNT_SETTING_ONCHANGE"))
        }
    }

    private fun checkVisibleInstructorBio(isEnable: Boolean) {
        // Disables the bio field as well as hiding it, together with its label, when the account
        // is not an instructor.
        viewBinding.etInstructorBio.isEnabled = isEnable
        viewBinding.etInstructorBio.show(isEnable)
        viewBinding.lbInstructorBio.show(isEnable)
    }

    private fun initAccountRoles(roles:List<Role>) {
        // The string id built here is what the remove callback converts back with toLong.
        val items = roles.map {
            AccountRolesAdapter.EditableRoleItem(
                it.id.toString(),
                "",
                it.name,
                true
            )
        }.map { BaseItem(4, it) }
        // Does nothing if roleAdapter has not been created yet.
        roleAdapter?.submit(items)

        // Exactly one of the empty label or the role list is visible.
        viewBinding.tvEmpty.show(items.isEmpty())
        viewBinding.rvRoles.show(!items.isEmpty())
    }

}
