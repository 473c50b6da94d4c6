/*
 * Shows a list-of-strings field as one DotAnswerView per string, stacked in the answers container
 * with a small top gap above each. init hides the single-answer text view, and bindData rebuilds
 * the container on every bind.
 */
package com.elrafen.ama.customdata

import android.view.View
import android.widget.LinearLayout
import com.elrafen.ama.customdata.view.DotAnswerView
import com.elrafen.core.R
import com.elrafen.core.databinding.ItemQuestionAnswerViewBinding

class CustomFieldListTextViewHolder constructor(val viewBinding: ItemQuestionAnswerViewBinding):
    CustomFieldViewHolder<CustomListField<String>>(viewBinding.root) {
    init {
        with(viewBinding) {
            tvAnswer.visibility = View.GONE
            mulAnswersContainer.visibility = View.VISIBLE
        }
    }
    override fun bindData(data: CustomListField<String>?) {
        with(viewBinding) {
            // Holders are reused, so without this clear the rows of a previously bound field would
            // stay above the new ones.
            mulAnswersContainer.removeAllViews()
            mulAnswersContainer.visibility = View.VISIBLE
            data?.value?.forEach {
                val answerView = DotAnswerView(itemView.context)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.gmSmallGap)
                mulAnswersContainer.addView(answerView, lp)
                answerView.title = it
            }
        }
    }
}
