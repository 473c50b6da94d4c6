/*
 * Binds one question-and-answer row of an expandable list: the question text, with a required
 * marker when needed, an optional index badge, and the answer. The answer is shown either as a
 * single text view or as a stack of DotAnswerView rows, one per list entry, and the two views swap
 * visibility. Each bind resets both views, because a holder is reused for other items.
 */
package com.elrafen.core.commonscreens.models

import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.elrafen.ama.customdata.view.DotAnswerView
import com.elrafen.core.R
import com.elrafen.core.databinding.ItemQuestionAnswerViewBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.widgets.recyclerview.ExpandableRecyclerElementAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper

class QuestionAnswerViewHolder(val binding: ItemQuestionAnswerViewBinding) : ExpandableRecyclerElementAdapter.ItemViewHolder<AdapterUIStateQuestionAnswerItem>(binding.root) {
    override fun bind(data: AdapterUIStateQuestionAnswerItem?) {
        super.bind(data)
        // A null item leaves the views as they were, so a recycled holder keeps showing the
        // previous item's content.
        data?.let {
            // Set here and then overwritten by maskAsRequired, which picks the final text.
            binding.tvQuestion.text = it.question
            maskAsRequired(it)
            displayInfo(it)
            // A non-empty answerList takes priority over answerText, which is ignored in that
            // case; a null or empty list falls back to the text view.
            if(!it.answerList.isNullOrEmpty()){
                displayListAnswer(it)
            }else {
                displayTextAnswer(it)
            }
        }
    }

    private fun maskAsRequired(data: AdapterUIStateQuestionAnswerItem) {
        if (data.questionRequired) {
            // For required questions, a trailing " *" is appended and the whole string goes
            // through UIHelper.getRequiredLabel, which receives the context.
            binding.tvQuestion.text = UIHelper.getRequiredLabel(
                context,
                "${data.question} *"
            )
        }else {
            binding.tvQuestion.text = data.question
        }
    }

    private fun displayInfo(data: AdapterUIStateQuestionAnswerItem) {
        // A null index becomes an empty string, so the badge is hidden when the index is null,
        // empty or whitespace-only.
        data.index.orEmpty().let {
            binding.tvMarkCount.show(it.isNotBlank())
            binding.tvMarkCount.text = it
        }
    }

    private fun displayTextAnswer(data: AdapterUIStateQuestionAnswerItem) {
        binding.mulAnswersContainer.isVisible = false
        binding.tvAnswer.isVisible = true
        binding.tvAnswer.text = data.answerText
    }

    private fun displayListAnswer(data: AdapterUIStateQuestionAnswerItem) {
        // Clears rows added by an earlier bind of this recycled holder; otherwise answers from
        // other items would pile up.
        binding.mulAnswersContainer.removeAllViews()
        binding.mulAnswersContainer.isVisible = true
        binding.tvAnswer.isVisible = false

        data.answerList?.forEach {
            val dotAnswerView = DotAnswerView(itemView.context)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Every row, including the first, gets the small-gap top margin.
            params.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.gmSmallGap)
            binding.mulAnswersContainer.addView(dotAnswerView, params)
            dotAnswerView.title = it
        }
    }
}
