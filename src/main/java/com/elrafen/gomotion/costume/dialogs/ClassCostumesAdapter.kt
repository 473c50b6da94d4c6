/*
 * Renders each ClassCostumesUI as a row with the costume's name, color, formatted cost and price,
 * vendor and image, and shows the SKU, cost, price and vendor rows only when that entry's
 * canViewInfoDetail flag is set. The owner fills items before attaching the adapter, because
 * assigning items calls no notify method.
 */
package com.elrafen.gomotion.costume.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.CoreAppService
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.views.setVisible
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.dialogs.ClassCostumesDialog.ClassCostumesUI
import com.elrafen.gomotion.databinding.ClassCostumesItemBinding
import com.elrafen.ondeck.utilities.Utils
import org.apache.commons.lang.StringUtils

class ClassCostumesAdapter(
    val context: Context
) : RecyclerView.Adapter<ClassCostumesAdapter.ClassCostumesViewHolder>() {

    /**
     * onBindViewHolder reads this list by position and getItemCount returns its size.
     */
    var items: ArrayList<ClassCostumesUI> = arrayListOf()

    inner class ClassCostumesViewHolder(val itemBinding: ClassCostumesItemBinding)
        : BaseViewHolder<ClassCostumesUI>(itemBinding.root) {
        override fun bind(data: ClassCostumesUI?) {

            val item = data?.item
            itemBinding.tvName.text = item?.name
            itemBinding.tvSKU.text = item?.itemSKU
            itemBinding.tvColor.text = item?.color
            // A null item or a null cost is formatted as 0.0, so the field is never left empty.
            itemBinding.tvCost.text = Utils.formatPOSPrice(item?.cost ?: 0.0)
            itemBinding.tvPrice.text = Utils.formatPOSPrice(item?.price ?: 0.0)
            itemBinding.tvVendor.text = item?.vendorName

            // Prefer the absolute image URL, fall back to the uploaded image path on the server
            val imageUrl = if (StringUtils.isNotBlank(item?.imageUrl)) {
                // The item cannot be null here, because isNotBlank returns false for null.
                item!!.imageUrl
            } else if (StringUtils.isNotBlank(item?.uploadImageUrl)) {
                // The server URL and the uploaded path are joined with no separator added between
                // them.
                URLConfiguration.getServerUrl() + item!!.uploadImageUrl
            } else ""

            // The blank result of the else branch above selects the placeholder path.
            if (imageUrl.isNotBlank()) {
                CoreAppService.getInstance().imageLoader.load(
                    itemBinding.ivImage,
                    imageUrl,
                    R.drawable.no_image,
                    null
                )
            } else {
                // The holder is recycled between rows, so a pending load for an earlier row is
                // cancelled first; otherwise it could finish later and replace this placeholder.
                CoreAppService.getInstance().imageLoader.cancel(itemBinding.ivImage)
                itemBinding.ivImage.setImageResource(R.drawable.no_image)
            }

            // A null data value hides the detail rows.
            showUI(data?.canViewInfoDetail ?: false)
        }

        private fun showUI(canViewInfo: Boolean) {
            itemBinding.llSKU.setVisible(canViewInfo)
            itemBinding.llCost.setVisible(canViewInfo)
            itemBinding.llPrice.setVisible(canViewInfo)
            itemBinding.llVendor.setVisible(canViewInfo)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ClassCostumesViewHolder {
        val binding = ClassCostumesItemBinding.inflate(
            LayoutInflater.from(context), parent, false)
        return ClassCostumesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClassCostumesViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
