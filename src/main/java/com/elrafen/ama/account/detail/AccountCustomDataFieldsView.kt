package com.elrafen.ama.account.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.ama.IPersonTabView
import com.elrafen.ama.customdata.CustomFieldUIMapper
import com.elrafen.ama.customdata.DataFieldAdapter
import com.elrafen.ama.customdata.DefaultCustomFieldUIMapper
import com.elrafen.core.databinding.AmaCustomDataListViewBinding
import com.elrafen.core.models.AccountFullDetail
import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.views.PersonInfoView

/**
 * Read-only custom-field tab of an account. It shows the fields of the account's full detail
 * (AccountFullDetail.customFields, loaded by the detail view model) and never loads data itself.
 */
class AccountCustomDataFieldsView : PersonInfoView, IPersonTabView {
    private lateinit var viewBinding: AmaCustomDataListViewBinding
    private lateinit var dataAdapter: DataFieldAdapter
    private val fieldMapper: CustomFieldUIMapper = DefaultCustomFieldUIMapper()
    private var fields: List<QuestionAnswerItem>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, person: Person) : super(context, person)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        viewBinding = AmaCustomDataListViewBinding.inflate(LayoutInflater.from(context), this, true)
        dataAdapter = DataFieldAdapter(context)
        viewBinding.rvFields.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = dataAdapter
        }
        return viewBinding.root
    }

    override fun setTitle(title: String?) {

    }

    override fun setFullDetail(person: Person?) {
        super.setFullDetail(person)
        // A person that is not an AccountFullDetail, or has no fields, gives an empty list.
        fields = (person as? AccountFullDetail)?.customFields
    }

    override fun show() {
        // Mapped again on each show, so it reflects the latest setFullDetail.
        dataAdapter.submit(fieldMapper.toUICustomFields(fields.orEmpty()).orEmpty())
    }

    /**
     * Empty because rows come only from setFullDetail.
     */
    override fun onDidLoadData(paramRequest: String, result: ServiceResult) {

    }
}
