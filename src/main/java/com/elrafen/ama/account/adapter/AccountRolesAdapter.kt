package com.elrafen.ama.account.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.databinding.AccountRolesSettingsRoleEditItemBinding
import com.elrafen.core.databinding.AccountSettingPermissionViewItemBinding
import com.elrafen.core.databinding.AccountSettingRoleViewItemBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.models.ExpandableHeader
import com.elrafen.gomocomponents.models.ExpandableSubItem
import com.elrafen.gomocomponents.widgets.recyclerview.ExpandableRecyclerAdapter

/**
 * Lists an account's roles. In the detail view each role is an ExpandableHeader (role name in des)
 * followed by its PermissionItem rows (type 2); in the edit view each role is an EditableRoleItem
 * row (type 4) with a remove button.
 */
class AccountRolesAdapter(context: Context) :
    ExpandableRecyclerAdapter(context) {

    companion object {
        const val TYPE_PERMISSION = 2
        const val TYPE_EDITABLE_ROLE = 4
    }

    private var onRemoveClicked: ((id: String) -> Unit)? = null

    fun setOnRemoveClicked(callback: (id: String) -> Unit) {
        onRemoveClicked = callback
    }

    override fun createHeaderHolder(parent: ViewGroup): HeaderViewHolder<*> {
        val binding = AccountSettingRoleViewItemBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return RoleViewHolder(binding)
    }

    override fun createItemHolder(parent: ViewGroup, type: Int): ItemViewHolder<*> {
        return when (type) {
            TYPE_EDITABLE_ROLE -> EditableRoleViewHolder(
                AccountRolesSettingsRoleEditItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent, false
                )
            ) { id -> onRemoveClicked?.invoke(id) }

            else -> PermissionViewHolder(
                AccountSettingPermissionViewItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent, false
                )
            )
        }
    }

    /**
     * A permission of a role; roleKey is the id of the role header it sits under.
     */
    data class PermissionItem(
        override var id: String,
        val title: String = "",
        val roleKey: String = ""
    ) : ExpandableSubItem {
        override val sectionId: String
            get() = roleKey
    }

    /**
     * A role row of the edit view; the remove button shows only when isRemovable.
     */
    data class EditableRoleItem(
        override var id: String,
        override val sectionId: String = "",
        val title: String = "",
        val isRemovable: Boolean = false
    ) : ExpandableSubItem

    private class RoleViewHolder(val viewBinding: AccountSettingRoleViewItemBinding) :
        HeaderViewHolder<ExpandableHeader>(viewBinding.root) {

        override fun bind(data: ExpandableHeader?) {
            super.bind(data)
            if (data == null) return
            viewBinding.tvTitle.text = data.title
            viewBinding.tvTitle.show(data.title.isNotBlank())
            // The role name comes as des, shown as the second line.
            viewBinding.tvDescription.text = data.des
            viewBinding.tvDescription.show(data.des.isNotBlank())
        }
    }

    private class PermissionViewHolder(val viewBinding: AccountSettingPermissionViewItemBinding) :
        ItemViewHolder<PermissionItem>(viewBinding.root) {

        override fun bind(data: PermissionItem?) {
            super.bind(data)
            viewBinding.tvTitle.text = data?.title
        }
    }

    private class EditableRoleViewHolder(
        val viewBinding: AccountRolesSettingsRoleEditItemBinding,
        val onRemove: (id: String) -> Unit
    ) : ItemViewHolder<EditableRoleItem>(viewBinding.root) {

        init {
            viewBinding.icRemove.setOnClickListener {
                data?.let { onRemove(it.id) }
            }
        }

        override fun bind(data: EditableRoleItem?) {
            super.bind(data)
            viewBinding.tvTitle.text = data?.title
            viewBinding.icRemove.show(data?.isRemovable == true)
        }
    }
}
