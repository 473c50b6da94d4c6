/*
 * Shows an account's permissions as a flat, indented list in a dialog. On each start it asks the
 * listener for a PermissionSet. Every top-level permission becomes a level-0 group header followed
 * by its descendants in depth-first order. Each entry is wrapped in a BaseItem, and the list is
 * submitted to the adapter. Nested entries carry the key of their top-level permission as their
 * section.
 */
package com.elrafen.ama.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.ama.account.adapter.AccountPermissionsAdapter
import com.elrafen.core.databinding.AccountDetailPermissionsDlgBinding
import com.elrafen.core.models.Permission
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.models.ExpandableItem
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.dialogs.BaseDialog

class AccountPermissionsDialog: BaseDialog() {
    private lateinit var viewBinding: AccountDetailPermissionsDlgBinding
    private var adapterPermissions: AccountPermissionsAdapter? = null
    var listener: IAccountPermissionsDlgListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = AccountDetailPermissionsDlgBinding.inflate(inflater, container, false)

        // The adapter stays null when no context is attached, and showPermissions then submits
        // nothing.
        adapterPermissions = context?.let { AccountPermissionsAdapter(it) }
        viewBinding.rvPermissions.adapter = adapterPermissions
        viewBinding.btnDoneClose.setOnClickListener {
            dismiss()
        }
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the list is rebuilt from the listener each time. With no
        // listener, or a null result, the list and count are left as they were.
        listener?.onGetPermissions()?.let {
            showPermissions(it.permissions ?: listOf())
            viewBinding.tvCount.text = "${it.count.safe()} Permissions"
        }
    }

    private fun showPermissions(permissions: List<Permission>) {
        // For example, top-level A with child B, where B has child C, gives A at level 0, B at
        // level 1 and C at level 2. B and C both get section A.
        val p = permissions.flatMap { factorPermission ->
            mutableListOf<ExpandableItem>(
                AccountPermissionsAdapter.PermissionGroupItem(
                    factorPermission.key,
                    level = 0,
                    title = factorPermission.displayName
                )
            ).apply {
                addAll(flatSubPermission(factorPermission))
            }
        }.map {
            BaseItem(0, it)
        }

        adapterPermissions?.submit(p)
    }

    private fun flatPermissionChild(
        permission: Permission,
        startLevel: Int,
        masterKey: String?
    ): List<ExpandableItem> {
        // Depth-first: each child is added just before its own descendants, one level deeper per
        // step. A null masterKey makes the current permission's key the section for the whole
        // subtree.
        return mutableListOf<ExpandableItem>().apply {
            if (permission.key.startsWith("Group_", ignoreCase = true) || permission.childPermissions.isNotEmpty()) {
                permission.childPermissions.map {
                    add(createPermissionUIItems(it, masterKey ?: permission.key, startLevel))
                    addAll(
                        flatPermissionChild(
                            it,
                            startLevel + 1,
                            masterKey ?: permission.key
                        )
                    )
                }
            }
        }
    }

    private fun flatSubPermission(factorP: Permission): List<ExpandableItem> {
        return mutableListOf<ExpandableItem>().apply {
            factorP.childPermissions.map {
                add(createPermissionUIItems(it, factorP.key, 1))
                val children = flatPermissionChild(it, 2, factorP.key)
                // Lowest level among the children; items that are not sub items count as -1
                val minLevel = if (children.isEmpty()) -1 else children.minOf { child ->
                    permissionSubItem(child)?.level.safe(-1)
                }
                // With sub items at levels 2, 2 and 3, minLevel is 2 and only the two level-2
                // items are flagged. A single group item among the descendants makes minLevel -1,
                // so no item is flagged.
                children.forEach { child ->
                    val childLevel = permissionSubItem(child)?.level.safe(-1)
                    permissionSubItem(child)?.minLevel = minLevel > -1 && childLevel == minLevel
                }
                addAll(children)
            }
        }
    }

    private fun createPermissionUIItems(
        permission: Permission,
        masterKey: String?,
        level: Int = 0
    ): ExpandableItem {
        // A case-insensitive "Group_" prefix selects a group header, and every other key becomes a
        // sub item. When masterKey is null, a sub item's section falls back to an empty string,
        // while a group's section stays null.
        return if (permission.key.startsWith("Group_", ignoreCase = true)) {
            AccountPermissionsAdapter.PermissionGroupItem(
                permission.key,
                level = level,
                title = permission.displayName,
                sectionId = masterKey
            )
        } else {
            AccountPermissionsAdapter.PermissionSubItem(
                permission.key,
                level,
                title = permission.displayName,
                sectionId = masterKey.orEmpty()
            )
        }
    }

    private fun permissionSubItem(item: ExpandableItem): AccountPermissionsAdapter.PermissionSubItem? {
        return item as? AccountPermissionsAdapter.PermissionSubItem
    }


    interface IAccountPermissionsDlgListener {
        fun onGetPermissions(): PermissionSet?
    }

    /**
     * Data returned by the listener. A null permissions list is shown as an empty list.
     */
    class PermissionSet(
        val permissions: List<Permission>?,
        val count: Int?
    )
}
