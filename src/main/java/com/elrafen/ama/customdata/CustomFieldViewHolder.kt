/*
 * Base holder for custom field rows. bind runs the subclass's bindData, then writes the question
 * caption, and finally the row counter. The caption gets an asterisk and required styling through
 * UIHelper when isRequired is true. Each of the last two steps is skipped when the layout lacks
 * its view.
 */
package com.elrafen.ama.customdata

import android.view.View
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.UIHelper

abstract class CustomFieldViewHolder<T : CustomField<*>> constructor(itemView: View)
    : BaseViewHolder<T>(itemView) {
    /**
     * DataFieldAdapter sets this just before assigning data; null leaves the counter view as it
     * was, and blank hides it.
     */
    var indexString: String? = null
    protected abstract fun bindData(data: T?)
    override fun bind(data: T?) {
        bindData(data)
        maskAsRequired()
        displayInfo()
    }

    private fun maskAsRequired() {
        val tvCaption = itemView.findViewById<TextView>(R.id.tvQuestion) ?: return
        if (data?.isRequired == true) {
            tvCaption.text = UIHelper.getRequiredLabel(context, "${data?.question} *")
        } else {
            tvCaption.text = data?.question
        }
    }

    private fun displayInfo()
    {
        if(indexString == null) return
        val counterTextView = itemView.findViewById<TextView>(R.id.tvMarkCount)
        counterTextView?.show(!indexString.isNullOrBlank())
        counterTextView?.text = indexString
    }
}
