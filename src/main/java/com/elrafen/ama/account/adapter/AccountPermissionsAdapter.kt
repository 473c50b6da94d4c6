/*
 * Shows a tree of permission groups and sub-permissions in an expandable list, indenting each row
 * by its level. Collapsing a group removes the visible rows after it until the next row at the
 * same or a shallower level. Expanding reinserts rows from originals between the group and the row
 * that now follows it. Headers and children share one row layout: headers show a rotating
 * indicator, and children are styled by their minLevel flag.
 */
package com.elrafen.ama.account.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.elrafen.core.R
import com.elrafen.core.databinding.AccountSettingAssignPermissionViewItemBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.models.ExpandableHeaderItem
import com.elrafen.gomocomponents.models.ExpandableSubItem
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.widgets.recyclerview.ExpandableRecyclerAdapter
import com.elrafen.gomocomponents.widgets.recyclerview.id
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper

class AccountPermissionsAdapter(context: Context) :
    ExpandableRecyclerAdapter(context) {

    override fun createHeaderHolder(parent: ViewGroup): HeaderViewHolder<*> {
        val binding = AccountSettingAssignPermissionViewItemBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return PermissionViewHolder(binding)
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val binding = AccountSettingAssignPermissionViewItemBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return PermissionChildViewHolder(binding)
    }

    override fun toggleSection(sectionId: String, isCollapse: Boolean) {
        // An unknown section id, or a row whose data is not a group, leaves the list unchanged.
        val targetItem = items.find { it.id() == sectionId } ?: return
        val targetPermission = targetItem.data as? PermissionGroupItem ?: return
        val targetPermissionLevel = targetPermission.level.safe()
        val targetItemIdx = items.indexOfFirst { it.id() == sectionId }

        if (isCollapse) { //bind to collapse
            // Find the next item with the same or less indent level
            val endIndex = items.indexOfFirst { it ->
                items.indexOf(it) > targetItemIdx && levelOf(it) <= targetPermissionLevel
            }
            // Not found: remove up to the end of items
            val rangeEnd = if (endIndex > -1) endIndex else items.size
            items.removeAll { item ->
                items.indexOf(item).let {
                    targetItemIdx + 1 <= it && it < rangeEnd
                }
            }
        } else {
            // Positions here are read from the visible list but compared against originals.
            // Example: originals [A,B,C,D] and visible [A,B,D]; expanding B gives startIndex 2,
            // and D sits at originals index 3, so C is reinserted.
            val startIndex = targetItemIdx + 1
            val isLastItem = startIndex >= items.size
            val endIndex = if (!isLastItem) {
                originals.indexOfFirst { it.id() == items[startIndex].id() }
            } else -1
            items.addAll(
                startIndex,
                originals.filterIndexed { index, item ->
                    if (isLastItem) index >= startIndex else startIndex <= index && index < endIndex
                }
            )
        }
        // A full refresh is used because an arbitrary number of rows shift.
        notifyDataSetChanged()
    }

    /**
     * Returns -1 for any row that is neither a group nor a sub-permission.
     */
    private fun levelOf(it: BaseItem): Int {
        return when (it.data) {
            is PermissionGroupItem -> (it.data as PermissionGroupItem).level
            is PermissionSubItem -> (it.data as PermissionSubItem).level
            else -> -1
        }
    }

    /**
     * isCollapse sets the indicator rotation, and level sets the indentation at 15 dp per step.
     */
    data class PermissionGroupItem(
        override var id: String,
        override var isCollapse: Boolean = false,
        val level: Int = 0,
        val title: String = "",
        val sectionId: String? = null,
        val des: String = ""
    ) : ExpandableHeaderItem

    /**
     * minLevel selects the secondary text styling applied in formatText.
     */
    data class PermissionSubItem(
        override var id: String,
        val level: Int = 0,
        val title: String = "",
        override val sectionId: String = "",
        var minLevel: Boolean = false,
        val des: String = ""
    ) : ExpandableSubItem

    private class PermissionViewHolder(val viewBinding: AccountSettingAssignPermissionViewItemBinding) :
        HeaderViewHolder<PermissionGroupItem>(
            viewBinding.root
        ) {
        /**
         * Header styling is fixed once per holder, since every header row looks the same apart
         * from its text, indent and indicator.
         */
        init {
            with(viewBinding.tvTitle) {
                setCompTextColor(colorResource(id = R.color.primary_text_color))
                FontUtils.setFontStyle(context, "medium", this)
            }
            viewBinding.vHeaderIndicator.show(true)
        }

        override fun bind(data: PermissionGroupItem?) {
            super.bind(data)
            if (data == null) return
            viewBinding.tvTitle.text = data.title.safe()
            // The indicator points right (0°) when collapsed and down (90°) when expanded.
            viewBinding.vHeaderIndicator.rotation = if (data.isCollapse) 0f else 90f
            viewBinding.vLevelMargin.layoutParams.width =
                UIHelper.dpToPixel((data.level.safe() * 15)).toInt()
        }
    }

    private class PermissionChildViewHolder(val viewBinding: AccountSettingAssignPermissionViewItemBinding) :
        ItemViewHolder<PermissionSubItem>(
            viewBinding.root
        ) {

        init {
            with(viewBinding.tvTitle) {
                setCompTextColor(colorResource(id = R.color.second_text_color))
                FontUtils.setFontStyle(context, "smallMedium", this)
            }
        }

        override fun bind(data: PermissionSubItem?) {
            super.bind(data)
            if (data == null) return
            // The shared layout contains the header indicator, so each child bind hides it
            // explicitly.
            viewBinding.vHeaderIndicator.show(false)
            viewBinding.tvTitle.text = data.title.safe()
            val startMargin = UIHelper.dpToPixel(16).toInt()
            val levelWidth = UIHelper.dpToPixel(data.level * 15).toInt()
            // Children get a 16 dp base offset on top of the level indent; for example, level 2
            // gives 16 + 30 = 46 dp.
            viewBinding.vLevelMargin.layoutParams.width =
                startMargin + levelWidth

            formatText(data.minLevel)
        }

        /**
         * Both branches set both colour and font, so a recycled holder never keeps the previous
         * row's styling.
         */
        fun formatText(isMinItem: Boolean) {
            // Minimum-level items are shown with lighter, smaller text
            val primary_text_color = R.color.primary_text_color
            val second_text_color = R.color.second_text_color
            with(viewBinding.tvTitle) {
                if (isMinItem) {
                    setCompTextColor(colorResource(id = second_text_color))
                    FontUtils.setFontStyle(context, "smallMedium", this)
                } else {
                    setCompTextColor(colorResource(id = primary_text_color))
                    FontUtils.setFontStyle(context, "medium", this)
                }
            }
        }
    }

}
