/*
 * Loads a member's custom question answers for the edit tab, turns them into editable UI fields,
 * and writes the edited values back onto the member. The caller sets data first: the setter picks
 * the mapper, and the mapper decides whether rows can be edited. onProcessData either starts a
 * background fetch or re-posts the cached rows. Both paths post to onDidGetTabData under the
 * request key. readValidateInfo later reads the same uiFields, copies their editing values into
 * the fetched answers, and hands those answers to the member's detail info.
 */
package com.elrafen.ama.member

import android.text.Editable

import androidx.lifecycle.viewModelScope

import com.elrafen.ama.EditViewModelOperator
import com.elrafen.ama.customdata.CustomDataValidator
import com.elrafen.ama.customdata.CustomEditField
import com.elrafen.ama.customdata.CustomField
import com.elrafen.ama.customdata.EditableCustomFieldUIMapper
import com.elrafen.core.R
import com.elrafen.core.managers.AmaCommonManager
import com.elrafen.core.models.CustomAnswer
import com.elrafen.core.models.DataType
import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberCustomDataFieldEditOperator(override val tabTag: Any?) : EditViewModelOperator<Member> {
    override var data: Member? = null
        set(value) {
            field = value
            // Fields are only editable when the member belongs to the logged-in account
            fieldMapper =
                EditableCustomFieldUIMapper(CacheDataManager.getCurrentLoggedInAccountId() == value?.accountId.safe())
        }

    /**
     * Raw fetched items; null after a failed fetch, empty before the first one.
     */
    private var fields: List<QuestionAnswerItem>? = emptyList()
    /**
     * Rows given to the view, built from fields; null while a fetch is running.
     */
    private var uiFields: List<CustomField<*>>? = emptyList()
    private var fieldMapper = EditableCustomFieldUIMapper(false)
    private var fieldValidator = CustomDataValidator()

    companion object {
        const val KEY_MEMBER_FIELD = "param_member_loaded_fields"
        const val KEY_REQUEST_MEMBER_FIELD = "param_member_fields"
    }

    /**
     * Reports a change unconditionally, so callers never skip reading this tab.
     */
    override fun hasDataChanged(): Boolean {
        return true
    }

    override fun onProcessData(viewModel: BaseViewModel, param: Any?) {
        val viewModel = viewModel as? EditMemberViewModel ?: return
        val params = param as? Map<*, *> ?: return
        val request = params["tab_param"] as? String ?: ""
        // KEY_REQUEST_MEMBER_FIELD always refetches; KEY_MEMBER_FIELD refetches only when nothing
        // is cached, otherwise it re-posts the cached rows and rebuilds them only if uiFields is
        // null.
        if (request == KEY_REQUEST_MEMBER_FIELD) {
            loadMemberFields(request, viewModel)
        } else if (request == KEY_MEMBER_FIELD) {
            if (fields.isNullOrEmpty()) {
                loadMemberFields(request, viewModel)
            } else {
                uiFields =
                    uiFields ?: fieldMapper.toUICustomFields(fields)
                viewModel.onDidGetTabData.postValue(Pair(request, SuccessResult(uiFields)))
            }
        }
    }

    private fun loadMemberFields(request: String, viewModel: EditMemberViewModel) {
        // Cleared before the coroutine starts, so a cached request made during the fetch rebuilds
        // rows from the current fields instead of reusing old ones.
        uiFields = null
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // A member with no id is fetched as -1.
            val memberId = data?.id.safe(-1).toLong()
            fields = getMemberCustomFields(memberId)
            // A failed fetch (null) is shown as an error; the tab then lists no rows.
            if (fields == null) viewModel.showError.postValue(UIHelper.getResourceString(R.string.message_cannot_load_data_from_server))
            viewModel.onGetMemberData(request, fields)
            uiFields = fieldMapper.toUICustomFields(fields)
            val result = SuccessResult(uiFields)
            viewModel.onDidGetTabData.postValue(Pair(request, result))
        }
    }

    private suspend fun getMemberCustomFields(memberId: Long): List<QuestionAnswerItem>? {
        return try {
            AmaCommonManager.getMemberQuestionsAnswers(memberId)?.onEach {
                // Every item gets an answer object (id 0, tied to this member and question), so
                // readValidateInfo has something to write into.
                it.answer = it.answer ?: CustomAnswer(0, memberId = memberId, questionId = it.question.id)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun readValidateInfo(member: Member, validation: Boolean) {
        // On failure the validator's error is thrown before any answer is changed.
        if (validation) {
            val fields = uiFields?.filterIsInstance<CustomEditField<*, *>>().orEmpty()
            val error = fieldValidator.validateAndMarkFields(fields)
            if (error != null) {
                throw error
            }
        }
        // Keyed by field id; each item looks up its value by its answer's questionId.
        val editingValueByFieldIds = uiFields?.filterIsInstance<CustomEditField<*, *>>()
            ?.associate {
                it.id to it.editingValue
            }
        fields?.forEach { w ->
            val editingValue = editingValueByFieldIds?.get(w.answer?.questionId)
            when (w.questionType) {
                // Example: an Editable "abc" for question 7 sets textAnswer to "abc"; a missing
                // value keeps the old text.
                DataType.Text -> w.answer?.textAnswer =
                    (editingValue as? Editable)?.toString() ?: w.answer?.textAnswer

                // Unlike text, a value that is missing or not a list sets optionIds to null.
                DataType.ExclusiveList, DataType.Choice -> w.answer?.optionIds =
                    editingValue as? MutableList<Long>

                else -> {
                }
            }
        }
        // For a member without a server id, the account and modification stamps are cleared from
        // every answer.
        if (member.id <= 0) {
            fields?.forEach { w ->
                w.answer?.apply {
                    accountId = null
                    lastModifiedAt = null
                }
            }
        }
        // If the fetch failed, an empty answer list is set.
        member.memberDetailInfo?.setQuestionAnswers(fields?.map { it.answer }.orEmpty())

    }

}
