/*
 * Shows an account's role settings tab. show renders the spec-driven account fields and then asks
 * the tab listener for "account_settings" data. onDidLoadData routes each result by its request
 * key, either into bindUiState or into a permissions dialog. setAccountRoles flattens each role's
 * permission tree into a list of role headers, each followed by its leaf permission rows. The
 * binding and adapter are created in inflateContentView, so it must run before show, the data
 * callbacks and decorate.
 */
package com.elrafen.ama.account.detail

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.elrafen.ama.EditAccountException
import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.IPersonTabViewListener
import com.elrafen.ama.account.adapter.AccountRolesAdapter
import com.elrafen.ama.dialog.AccountPermissionsDialog
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.AccountRolesSettingsViewBinding
import com.elrafen.core.models.Permission
import com.elrafen.core.models.Role
import com.elrafen.core.views.show
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.widgets.IViewDecoration
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.models.ExpandableHeader
import com.elrafen.gomocomponents.models.ExpandableItem
import com.elrafen.gomocomponents.models.ExpandableSubItem
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.pos.business.POSManagerUtils

class AccountRoleSettingsView: PersonInfoView, IPersonTabView, IViewDecoration<Account, View> {
    private lateinit var viewBinding: AccountRolesSettingsViewBinding
    private lateinit var roleAdapter: AccountRolesAdapter

    constructor(context: Context, person: Person) : super(context, person)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTabGotError(e: EditAccountException) {
        super.onTabGotError(e)
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        // attachToRoot is true, so the layout is added to this view, and its root is returned as
        // the content view.
        viewBinding = AccountRolesSettingsViewBinding.inflate(LayoutInflater.from(context), this, true)
        roleAdapter = AccountRolesAdapter(context).apply {
            // Each section toggle only sends a tracking event, labelled "collapse" or "expand"
            // from isCollapsed.
            onToggleSection = { _, isCollapsed ->
                CoreAppService.getInstance().sendGAActionTrackingMemberInAccount("ama_settings", "view_role_permission", if (isCollapsed) "collapse" else "expand")
            }
        }
        viewBinding.rvRoles.apply {
            adapter = roleAdapter
            addItemDecoration(SimpleDividerItemDecoration(context))
        }
        // The click does not open the dialog itself: it requests "account_permissions" data, and
        // the dialog opens only when onDidLoadData gets a success for that key.
        viewBinding.tvViewPermissions.setOnClickListener {
            CoreAppService.getInstance().sendGAActionTrackingMemberInAccount("ama_settings", "view_all_permissions", "")

            fetchAccountPermissions()
        }
        viewBinding.llPos.show(POSManagerUtils.isPOSEnabled())
        return viewBinding.root
    }

    override fun setTitle(title: String) {
    }

    override fun show() {
        // Nothing is rendered or requested until an account is set.
        if (account == null) return

        // A missing "ama-accounts" entry gives null, which is passed to the renderer as is. This
        // view goes in as the IViewDecoration, so decorate can adjust rendered fields.
        val dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap()["ama-accounts"] as DataTableViewSpecification?
        DataViewSpecificationUIRenderer.displayAMAValues(context, viewBinding.root, account, dataTableViewSpecification, this)
        viewBinding.titleInstructorBio.show(account?.detailInfo?.isClassInstructor().safe())

        reloadData()
    }

    /**
     * If listener is not an IPersonTabViewListener, the request is skipped and nothing gets bound.
     */
    private fun reloadData() {
        (listener as? IPersonTabViewListener)?.onLoadInitData(mapOf("tab_param" to "account_settings"))
    }

    private fun fetchAccountPermissions() {
        (listener as? IPersonTabViewListener)?.onLoadInitData(mapOf("tab_param" to "account_permissions"))
    }

    private fun showPermissionsDialog(permissionSet: AccountPermissionsDialog.PermissionSet) {
        // Without a hosting activity, the loaded permissions are dropped and no dialog is shown.
        val activity = activity ?: return
        AccountPermissionsDialog().apply {
            listener = object : AccountPermissionsDialog.IAccountPermissionsDlgListener {
                override fun onGetPermissions(): AccountPermissionsDialog.PermissionSet {
                    return permissionSet
                }
            }
        }.show(activity.supportFragmentManager, "")
    }

    override fun onDidLoadData(paramRequest: String, result: ServiceResult) {
        when (result) {
            is SuccessResult<*> -> {
                // The keys match the tab_param values sent by reloadData and
                // fetchAccountPermissions, and other keys are ignored. For permissions, the Pair's
                // first item is cast to a List and its second to Int, and either becomes null on a
                // type mismatch.
                when (paramRequest) {
                    "account_permissions" -> {
                        (result.data as? Pair<*, *>)?.let { resultData ->
                            showPermissionsDialog(AccountPermissionsDialog.PermissionSet(resultData.first as? List<Permission>, resultData.second as? Int))
                        }
                    }
                    "account_settings" -> {
                        (result.data as? AccountDetailViewModel.AccountSettingState)?.let {
                            bindUiState(it)
                        }
                    }
                }
            }
            is FailureResult -> {
                // A failure in either request is only logged, and the views keep their current
                // content.
                Log.e("SERVICE_ERROR=>", result.error.localizedMessage ?: result.error.toString())
            }
        }
    }

    private fun bindUiState(state: AccountDetailViewModel.AccountSettingState) {
        val context = this.context

        DataViewSpecificationUIRenderer.displayTextViewValue(context, viewBinding.txtPosLocation, state.posLocation)
        DataViewSpecificationUIRenderer.displayTextViewValue(context, viewBinding.txtClassAccessLocation, state.classAccessLocations)
        // The row is hidden only when the value is exactly "k_unsupported_hidden", and the text is
        // still written before the row is hidden.
        viewBinding.llClassAccessLocation.visibility = if (state.classAccessLocations != "k_unsupported_hidden") View.VISIBLE else View.GONE

        setAccountRoles(state.accountRoles)
    }

    private fun setAccountRoles(accountRoles: List<Role>) {
        // Example: role 7 with permission P, whose children are [Group_A(X, Y), Z], yields header
        // "7" followed by rows X, Y and Z, all keyed "7". P and Group_A get no row. A null
        // validPermissionDetails yields only the header.
        val data: List<ExpandableItem> = accountRoles.flatMap { role ->
            val expandableItem = ExpandableHeader(role.id.toString(), des = role.name)
            val subItems: List<ExpandableItem> = (role.validPermissionDetails ?: emptyList<Permission>()).flatMap {
                flatSubPermission(it, role.id.toString())
            }
            listOf(expandableItem) + subItems
        }

        // View type 2 for permission rows, 0 for role headers
        val baseItemData = data.map {
            BaseItem(
                if (it is ExpandableSubItem) {
                    2
                } else {
                    0
                }, it
            )
        }.toList()
        roleAdapter.submit(baseItemData)

        // An empty list hides the roles and the permissions link and shows the empty text instead.
        viewBinding.rvRoles.show(baseItemData.isNotEmpty())
        viewBinding.tvEmpty.show(baseItemData.isEmpty())
        viewBinding.tvViewPermissions.show(baseItemData.isNotEmpty())
    }

    private fun createPermissionUIItem(permission: Permission, roleKey: String): ExpandableItem {
        return AccountRolesAdapter.PermissionItem(permission.key, permission.displayName, roleKey = roleKey)
    }

    private fun flatPermissionChild(roleKey: String, permission: Permission): ArrayList<ExpandableItem> {
        val result: ArrayList<ExpandableItem> = arrayListOf()
        // A permission with children, or any "Group_" key in any case, counts as a group: only its
        // descendants are emitted, so a childless "Group_" key adds nothing.
        if (permission.key.startsWith("Group_", true) || permission.childPermissions.isNotEmpty()) {
            permission.childPermissions.forEach {
                result.addAll(flatPermissionChild(roleKey, it))
            }
        } else {
            result.add(createPermissionUIItem(permission, roleKey))
        }
        return result
    }

    /**
     * The top-level permission never gets a row of its own, so one without children adds nothing.
     */
    private fun flatSubPermission(permission: Permission, roleKey: String): ArrayList<ExpandableItem> {
        val result = arrayListOf<ExpandableItem>()
        permission.childPermissions.forEach {
            result.addAll(flatPermissionChild(roleKey, it))
        }
        return result
    }

    /**
     * Only the tvClassAccess field changes. Views with no id, other ids and hidden fields keep
     * what the renderer set.
     */
    override fun decorate(isHidden: Boolean, data: Account?, view: View?) {
        val field = view?.id ?: return
        when (field) {
            R.id.tvClassAccess -> {
                if (!isHidden) {
                    // The label comes from the view's current text: "true" in any case becomes
                    // "Coach", and anything else becomes "None&Empty".
                    val accessValue = if (viewBinding.tvClassAccess.text.toString().equals("true", true)) {
                        "Coach"
                    } else {
                        "None&Empty"
                    }
                    DataViewSpecificationUIRenderer.displayTextViewValue(context, viewBinding.tvClassAccess, accessValue)
                }
            }
        }
    }
}
