package com.elrafen.core.recycler.viewholder

import android.view.View
import com.elrafen.core.databinding.ItemVhTextIconEndBinding
import com.elrafen.core.interfaces.ICommonProperty
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder

/**
 * A row with a property's name and, at its end, the property's icon (item_vh_text_icon_end);
 * the icon is hidden when the property has none.
 */
class ItemTextIconEndViewHolder<T : ICommonProperty>(val binding: ItemVhTextIconEndBinding) :
    BaseViewHolder<ICommonProperty>(binding.root) {

    override fun bind(data: ICommonProperty?) {
        binding.tvTitle.text = data?.propertyName() ?: ""
        val icon = data?.propertyIcon()
        binding.ivIcon.setImageDrawable(icon)
        binding.ivIcon.visibility = if (icon == null) View.GONE else View.VISIBLE
    }
}
