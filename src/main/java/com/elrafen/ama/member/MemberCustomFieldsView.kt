/*
 * Read-only tab that lists a member's custom fields taken from the full detail object, with no
 * request of its own. setFullDetail stores the items. show maps them through the default mapper
 * and submits them. Calling show before setFullDetail shows an empty list.
 */
package com.elrafen.ama.member

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.customdata.CustomFieldUIMapper
import com.elrafen.ama.customdata.DataFieldAdapter
import com.elrafen.ama.customdata.DefaultCustomFieldUIMapper
import com.elrafen.core.R
import com.elrafen.core.models.MemberFullDetail
import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.vn.daltenor.widget.RelativeLayout

class MemberCustomFieldsView : PersonInfoView, IPersonTabView {
    private var dataAdapter: DataFieldAdapter? = null
    /**
     * Default mapper, used here instead of the editable mapper in the edit tab.
     */
    private val fieldMapper: CustomFieldUIMapper =
        DefaultCustomFieldUIMapper()
    private var fields: List<QuestionAnswerItem> = emptyList()

    constructor(context: Context) : super(context)
    constructor(context: Context, person: Person) : super(context, person)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The adapter is created first, because the RecyclerView built next takes it.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        dataAdapter = DataFieldAdapter(context)
        return initRecyclerView(attrs)
    }

    private fun initRecyclerView(attrs: AttributeSet?): View {
        val space = context.resources.getDimension(R.dimen.smallGap).toInt()
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
            setPadding(space, 0, space, 0)
            adapter = dataAdapter
        }
        // The list fills a wrapper layout. The wrapper is added to this view and also returned as
        // the content view.
        return RelativeLayout(context, attrs).apply {
            addView(
                recyclerView,
                android.widget.RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }.also {
            addView(
                it,
                android.widget.RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    override fun setTitle(title: String?) {

    }

    override fun setFullDetail(person: Person?) {
        super.setFullDetail(person)
        // Anything other than a MemberFullDetail, including null, leaves the list empty.
        fields = (person as? MemberFullDetail)?.customeFields ?: emptyList()
    }

    override fun show() {
        // Rows are rebuilt from the stored items on every show.
        val uiFields = fieldMapper.toUICustomFields(fields)
        dataAdapter?.submit(uiFields)
    }

    /**
     * Left empty: this tab gets its data through setFullDetail, not through load results.
     */
    override fun onDidLoadData(paramRequest: String, result: ServiceResult) {

    }
}
