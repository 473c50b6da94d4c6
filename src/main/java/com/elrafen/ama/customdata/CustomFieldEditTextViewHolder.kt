/*
 * Binds a custom text question to an edit field, copying each edit into the field's editingValue
 * and clearing its error once the user types.
 */
package com.elrafen.ama.customdata

import android.text.Editable
import android.text.TextWatcher
import com.elrafen.core.databinding.ItemQuestionAnswerEditViewBinding
import com.elrafen.core.views.show

class CustomFieldEditTextViewHolder(val viewBinding: ItemQuestionAnswerEditViewBinding): CustomFieldViewHolder<CustomTextEditField>(viewBinding.root) {

    private var isTyping = true
    init {
        viewBinding.editTextValue.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //no-op
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                //no-op
            }

            override fun afterTextChanged(s: Editable?) {
                data?.editingValue = s
                // Text set by bindData() still reaches editingValue but stops here, so a
                // validation error stays visible after binding.
                if(!isTyping) return

                data?.errorType = null
                viewBinding.tvError.show(false)
            }
        })
    }

    override fun bindData(data: CustomTextEditField?) {
        // isTyping is off during setText so the watcher can tell text set by code from typing.
        isTyping = false
        viewBinding.tvError.show(!data?.errorType.isNullOrBlank())
        viewBinding.tvError.text = data?.errorType
        viewBinding.editTextValue.setText(data?.editingValue)
        isTyping = true
    }
}
