/*
 * Lists sizing classes in a selectable recycler list. addMember wraps each SizingClass in a
 * BaseItem of type 0 and hands the list to appendItems with the fetch count and append flag.
 * Binding casts each item's data back to SizingClass and passes it, along with whether the row is
 * at position 0, to ClassItemHolder. ClassItemHolder then fills in the title, member count and
 * program color bar.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.content.Context
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.entities.Class
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.SizingClass
import com.elrafen.gomotion.databinding.SizingClassListItemBinding
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.ondeck.ui.helpers.UIHelper

class SizingClassesAdapter(context: Context): SelectableRecyclerAdapter(context) {
    fun addMember( classes: List<SizingClass>, fetchCount: Int = 0, append: Boolean = true) {
        appendItems(classes.map { c -> BaseItem(0, c) }, fetchCount, append)
    }

    override fun createSelectableViewHolder(parent: ViewGroup, type: Int): SelectableViewHolder<*> {
        val view = SizingClassListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ClassItemHolder(view)
    }

    override fun bindSelectableHolder(viewHolder: SelectableViewHolder<*>, position: Int) {
        val item = items[position] as BaseItem
        val sizingClass = item.data as? SizingClass
        if (viewHolder is ClassItemHolder) {
            // This is set before bind because setClassData reads isFirst to decide the label
            // prefix.
            viewHolder.isFirst = position == 0
            viewHolder.bind(sizingClass)
        }
    }

    private inner class ClassItemHolder(val binding: SizingClassListItemBinding) :
        SelectableViewHolder<SizingClass>(binding.root) {
        var clzz: Class? = null
        var isFirst = false

        override fun bind(data: SizingClass?) {
            modelId = data?.id?: 0
            clzz = data
            // Every item must hold a SizingClass: a null from the as? cast reaches this !! and
            // throws.
            setClassData(data!!, isFirst)
        }

        private fun setClassData(clzz: Class, isFirst: Boolean) {
            binding.tvClassTitle.text = clzz.title
            // For 12 members this pattern is "%s12". The placeholder comes before the count, and
            // sub is passed along with it.
            val membersStr = "%s${clzz.memberCount}"
            // Only the first row is prefixed with the "members" label
            val sub =
                if (!isFirst) "" else UIHelper.getResourceString(R.string.label_members_semicolon) + " "
            binding.tvStudentCount.text = UIHelper.formatSpannableString(
                membersStr, sub,
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.second_text_color))
            )
            setProgramColor(clzz.prog_title_bkgcolor)
        }

        private fun setProgramColor(programColor: String) {
            // Black is used when the program color string is empty; otherwise CommonUtil parses
            // the string into a color.
            var color = UIHelper.getResourceColor(R.color.black)
            if (!TextUtils.isEmpty(programColor)) {
                color = CommonUtil.getColorFromString(programColor)
            }
            binding.vProgramColor.setBackgroundColor(color)
        }
    }
}
