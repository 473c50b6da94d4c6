/*
 * Renders a custom choice question in a recycled list row, building radio buttons for
 * single-choice fields and checkboxes otherwise. Each option carries its selection id, and the
 * listeners write the picked ids straight into the field's editingValue list, which the validator
 * later reads. bindData() rebuilds the options on every bind and shows the field's error text when
 * one is set.
 */
package com.elrafen.ama.customdata

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.ItemQuestionAnswerEditViewBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.controls.GMRadioButton
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.utils.OnPositiveActionListener

class CustomFieldChoiceSelectionViewHolder(val viewBinding: ItemQuestionAnswerEditViewBinding)
    : CustomFieldViewHolder<CustomChoiceSelectionField>(viewBinding.root), OnPositiveActionListener<List<Item>> {
    /**
     * The row only uses the option container, so the text input is hidden up front, and bindData()
     * shows the error text again when needed.
     */
    init {
        viewBinding.editTextValue.visibility = View.GONE
        viewBinding.tvError.visibility = View.GONE
        viewBinding.mulAnswersContainer.visibility = View.VISIBLE
    }

    override fun bindData(data: CustomChoiceSelectionField?) {
        // Options from a previous bind are removed first, because the row may be reused for
        // another field.
        viewBinding.mulAnswersContainer.removeAllViews()
        data?.let { field ->
            if(field.isSingleChoice){
                renderSingleSelection(field)
            }else{
                renderMultipleSelection(field)
            }
        }

        viewBinding.tvError.show(!data?.errorType.isNullOrBlank())
        viewBinding.tvError.text = data?.errorType
    }

    private fun renderSingleSelection(data: CustomChoiceSelectionField) {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val radioGroup = RadioGroup(itemView.context)
        viewBinding.mulAnswersContainer.addView(radioGroup, layoutParams)

        data.selections.forEach {
            val checkBox = GMRadioButton(itemView.context)
            checkBox.setPadding(itemView.context.resources.getDimensionPixelSize(R.dimen.gmSmallGap), 0, 0, 0)
            checkBox.tag = it.id
            // The view id equals the selection id so the RadioGroup's checkedId maps back to it; a
            // selection with id 7 reports checkedId 7 and stores 7L.
            checkBox.id = it.id.toInt()

            val rdLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            rdLayoutParams.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.gmSmallGap)
            radioGroup.addView(checkBox, rdLayoutParams)

            checkBox.text = it.value
            // The checked state is restored before the listener below is attached, so restoring it
            // does not rewrite editingValue.
            checkBox.isChecked = data.editingValue?.contains(it.id) == true
        }

        // A single choice replaces the whole list with the newly checked id; when editingValue is
        // null nothing is recorded.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            data.editingValue?.clear()
            data.editingValue?.add(checkedId.toLong())
        }
    }

    private fun renderMultipleSelection(data: CustomChoiceSelectionField) {
        data.selections.forEach {
            val checkBox = GMCheckBox(itemView.context)
            checkBox.setPadding(itemView.context.resources.getDimensionPixelSize(R.dimen.gmSmallGap), 0, 0, 0)
            checkBox.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            checkBox.tag = it.id

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.gmSmallGap)
            viewBinding.mulAnswersContainer.addView(checkBox, layoutParams)

            checkBox.text = it.value
            checkBox.isChecked = data.editingValue?.contains(it.id) == true
            // Removing before adding keeps each id at most once, and unchecking only removes it;
            // with a null list no change is recorded.
            checkBox.setOnCheckedChangeListener { cb, isChecked ->
                data.editingValue?.remove(it.id)
                if(isChecked){
                    data.editingValue?.add(it.id)
                }
            }
        }
    }

	override fun onAct(data: List<Item>){

	}
}
