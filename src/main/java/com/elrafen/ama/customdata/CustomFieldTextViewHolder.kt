/*
 * Shows a plain text field's value in the single answer text view; init hides the multi-answer
 * container that the list holder uses in this same layout.
 */
package com.elrafen.ama.customdata

import android.view.View
import com.elrafen.core.databinding.ItemQuestionAnswerViewBinding

class CustomFieldTextViewHolder constructor(val viewBinding: ItemQuestionAnswerViewBinding):
    CustomFieldViewHolder<CustomTextField>(viewBinding.root) {
    init {
        with(viewBinding) {
            tvAnswer.visibility = View.VISIBLE
            mulAnswersContainer.visibility = View.GONE
        }
    }
    override fun bindData(data: CustomTextField?) {
        with(viewBinding) {
            tvAnswer.text = data?.value
        }
    }
}
