/*
 * Binds one update item into the shared item layout for the alert list. It tints the title red and
 * formats the creation date month first, and each of title, summary and date hides its view when
 * blank.
 */
package com.elrafen.updates

import com.elrafen.core.R
import com.elrafen.core.databinding.UpdateDataItemViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomocomponents.viewext.setTextOrGone
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.updates.model.UpdateData

class AlertDataViewHolder(val binding: UpdateDataItemViewBinding) :
    BaseViewHolder<UpdateData>(binding.root) {

        override fun bind(data: UpdateData?) {
            binding.tvTitle.setTextColor(R.color.primary_red_text.colorResource())
            binding.tvTitle.setTextOrGone(data?.title)
            binding.tvDescription.setTextOrGone(data?.summary)
            // The MM/dd/yyyy pattern puts the month before the day, unlike the dd-MM-yyyy pattern
            // in UpdateDataViewHolder.
            val date = data?.dtCreated?.let { DateFormatUtils.dateToString(it, "MM/dd/yyyy") }
            binding.tvDate.setTextOrGone(date.safe())
        }

    }
