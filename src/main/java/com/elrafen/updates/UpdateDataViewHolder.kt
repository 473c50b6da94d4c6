/*
 * Binds one update item into the shared item layout for the regular updates list. It formats the
 * creation date day first with dashes, and title, summary and date each hide when blank.
 */
package com.elrafen.updates

import com.elrafen.core.databinding.UpdateDataItemViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomocomponents.viewext.setTextOrGone
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.kotlinext.safe
import com.elrafen.updates.model.UpdateData

class UpdateDataViewHolder(val binding: UpdateDataItemViewBinding) :
    BaseViewHolder<UpdateData>(binding.root) {

        override fun bind(data: UpdateData?) {
            binding.tvTitle.text = data?.title
            binding.tvTitle.setTextOrGone(data?.title)
            binding.tvDescription.setTextOrGone(data?.summary)
            // Formatting runs only when both the item and its dtCreated are non-null.
            val date = data?.dtCreated?.let { DateFormatUtils.dateToString(it, "dd-MM-yyyy") }
            binding.tvDate.setTextOrGone(date.safe())
        }

    }
