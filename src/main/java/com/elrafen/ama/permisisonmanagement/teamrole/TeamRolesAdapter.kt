/*
 * Shows team roles in an expandable list as checkable sections with checkable role rows, and keeps
 * section and row check states in step. Headers hold a SelectableRoleGroup and rows hold a
 * SelectableRoleItem. A click in a view holder flips the isSelected field of its bound data and
 * reports back to the adapter through a callback. The adapter then updates the other side:
 * unchecking a section clears that section's roles, checking a row recomputes a header's state,
 * and each rebind copies a checked header's state onto its rows. The check state lives on the data
 * objects, so every rebind reads it from there.
 */
package com.elrafen.ama.permisisonmanagement.teamrole

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.databinding.TeamRoleSectionViewItemBinding
import com.elrafen.core.databinding.TeamRoleViewIitemBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.models.ExpandableHeaderItem
import com.elrafen.gomocomponents.models.ExpandableSubItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.widgets.recyclerview.ExpandableRecyclerAdapter
import com.elrafen.gomocomponents.widgets.recyclerview.id
import com.elrafen.gomocomponents.widgets.recyclerview.isHeader
import com.elrafen.kotlinext.safe

class TeamRolesAdapter(context: Context) :
    ExpandableRecyclerAdapter(context) {

    override fun createHeaderHolder(parent: ViewGroup): HeaderViewHolder<*> {
        val binding = TeamRoleSectionViewItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        // A header click flips the header's flag, and unchecking it also clears its section's
        // items; the rebind lets onBindViewHolder pass a checked flag to the section's item rows.
        return RoleSectionViewHolder(binding) { id, isSelected ->
            if (!isSelected) {
                // Only rows whose sectionId equals the header id are cleared; rows in other
                // sections keep their state.
                originals.forEach { item ->
                    (item.data as? SelectableRoleItem)?.takeIf { it.sectionId == id }?.isSelected = false
                }
            }
            notifySectionChanged()
        }
    }

    /**
     * A row whose section header is in items and checked is forced to checked, and its data keeps
     * that value. If no such header is found, the row keeps its own flag. The checkbox is set
     * after super.onBindViewHolder because RoleViewHolder.bind never touches it.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val data = items[position].data
        val role = data as? SelectableRoleItem
        super.onBindViewHolder(holder, position)
        if (holder is RoleViewHolder) {
            val groupHeader = items.find {
                it.id() == role?.sectionId && (it.data as? SelectableRoleGroup)?.isSelected == true
            }
            val header = groupHeader?.data as? SelectableRoleGroup
            role?.let {
                it.isSelected = header?.isSelected ?: it.isSelected.safe()
            }
            holder.setSelected(role?.isSelected.safe())
        }
    }

    override fun createItemHolder(parent: ViewGroup, type: Int): ItemViewHolder<*> {
        val binding = TeamRoleViewIitemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return RoleViewHolder(binding) {
            // Takes the first SelectableRoleGroup in items and counts every listed non-header row
            // that is still unchecked, whatever its section. For example, three rows with one
            // unchecked give a count of 1, so that header is unchecked; zero unchecked rows check
            // it.
            val header = items.find {
                it.data is SelectableRoleGroup
            }?.data as? SelectableRoleGroup
            header?.let {
                val count = items.count { item ->
                    if (item.isHeader()) {
                        return@count false
                    }
                    val role = item.data as? SelectableRoleItem
                    role?.isSelected == false
                }
                it.isSelected = count == 0
                notifySectionChanged()
            }
        }
    }

    class SelectableRoleItem(
        override var id: String,
        override val sectionId: String,
        val name: String,
        val isCoach: Boolean = false,
        val description: String,
        var isSelected: Boolean,
        val count: Int,
    ) : ExpandableSubItem

    class SelectableRoleGroup(
        override var id: String,
        val name: String,
        val description: String,
        var isSelected: Boolean,
        val count: Int,
        override var isCollapse: Boolean
    ) : ExpandableHeaderItem

    private class RoleSectionViewHolder(
        val binding: TeamRoleSectionViewItemBinding,
        val onSectionChecked: (id: String, isSelected: Boolean) -> Unit
    ) : HeaderViewHolder<SelectableRoleGroup>(binding.root) {

        /**
         * The callback receives the header id and its flipped flag, and createHeaderHolder uses a
         * false flag to clear that section's rows.
         */
        init {
            binding.checkBox.setOnClickListener {
                data?.apply {
                    isSelected = !isSelected
                    onSectionChecked.invoke(id, isSelected)
                }
            }
        }

        override fun bind(data: SelectableRoleGroup?) {
            super.bind(data)
            binding.tvTitle.text = data?.name
            binding.tvDescription.text = data?.description
            binding.tvDescription.show(!data?.description.isNullOrBlank())
            binding.checkBox.isChecked = data?.isSelected.safe()
            binding.tvCount.text = data?.count.safe().toString()
        }
    }

    private class RoleViewHolder(
        val binding: TeamRoleViewIitemBinding,
        val onCheckChanged: (SelectableRoleItem) -> Unit
    ) : ItemViewHolder<SelectableRoleItem>(binding.root) {

        init {
            // A click on the row or on its checkbox toggles in the same way, so the whole row acts
            // as the hit target.
            itemView.setOnClickListener {
                onCheckboxChecked()
            }
            binding.checkBox.setOnClickListener {
                onCheckboxChecked()
            }
        }

        /**
         * Flips the bound item's flag and mirrors it on the checkbox at once, without waiting for
         * a rebind, then tells the adapter so it can update the header. Does nothing when no data
         * is bound.
         */
        private fun onCheckboxChecked() {
            data?.apply {
                isSelected = !isSelected
                binding.checkBox.isChecked = isSelected
                onCheckChanged(this)
            }
        }

        override fun bind(data: SelectableRoleItem?) {
            super.bind(data)
            binding.tvTitle.text = data?.name
            binding.tvDescription.text = data?.description
            binding.tvDescription.show(!data?.description.isNullOrBlank())
            binding.tvCount.text = data?.count.toString()
        }

        /**
         * Called from onBindViewHolder, since bind sets only the text fields.
         */
        fun setSelected(isSelected: Boolean) {
            binding.checkBox.isChecked = isSelected
        }
    }
}
