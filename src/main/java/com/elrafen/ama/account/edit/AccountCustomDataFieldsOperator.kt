package com.elrafen.ama.account.edit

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
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.helpers.UIHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Backs the account custom-data edit tab. It loads the account's question/answer items, maps them
 * to UI fields, and on save copies the edited values back into the account's answers.
 */
class AccountCustomDataFieldsOperator(override val tabTag: Any?) : EditViewModelOperator<Account> {
    override var data: Account? = null
        set(value) {
            field = value
            // Required questions must be answered only on the logged-in user's own account.
            fieldMapper =
                EditableCustomFieldUIMapper(CacheDataManager.getCurrentLoggedInAccountId() == value?.id.safe())
        }

    private var fields: List<QuestionAnswerItem>? = emptyList()
    private var uiFields: List<CustomField<*>>? = emptyList()
    private var fieldMapper = EditableCustomFieldUIMapper(false)
    private var fieldValidator = CustomDataValidator()

    companion object {
        const val KEY_ACCOUNT_FIELD = "param_account_loaded_fields"
        const val KEY_REQUEST_ACCOUNT_FIELD = "param_account_fields"
    }

    override fun hasDataChanged(): Boolean {
        // Always true, so this tab is never skipped as unchanged.
        return true
    }

    override fun onProcessData(viewModel: BaseViewModel, param: Any?) {
        val viewModel = viewModel as? EditAccountViewModel ?: return
        val params = param as? Map<*, *> ?: return
        val request = params["tab_param"] as? String ?: ""
        // KEY_REQUEST_ACCOUNT_FIELD always reloads. KEY_ACCOUNT_FIELD reloads only when nothing is
        // cached. Any other request is ignored.
        if (request == KEY_REQUEST_ACCOUNT_FIELD) {
            loadAccountFields(request, viewModel)
        } else if (request == KEY_ACCOUNT_FIELD) {
            if (fields.isNullOrEmpty()) {
                loadAccountFields(request, viewModel)
            } else {
                uiFields = uiFields ?: fieldMapper.toUICustomFields(fields)
                viewModel.onDidGetTabData.postValue(Pair(request, SuccessResult(uiFields)))
            }
        }
    }

    private fun loadAccountFields(request: String, viewModel: EditAccountViewModel) {
        // Cleared first so fields from an earlier load are not reused while this one runs.
        uiFields = null
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // With no account, the lookup uses -1.
            val accountId = data?.id ?: -1
            fields = getAccountCustomFields(accountId.toLong())
            // A failed fetch (null) is shown as an error; the tab then lists no rows.
            if (fields == null) viewModel.showError.postValue(UIHelper.getResourceString(R.string.message_cannot_load_data_from_server))
            viewModel.onGetAccountData(request, fields)
            uiFields = fieldMapper.toUICustomFields(fields)
            viewModel.onDidGetTabData.postValue(Pair(request, SuccessResult(uiFields)))
        }
    }

    private fun getAccountCustomFields(accountId: Long): List<QuestionAnswerItem>? {
        return try {
            AmaCommonManager.getAccountQuestionsAnswers(accountId)?.onEach {
                // A blank answer (id 0) bound to this account and question is added wherever one
                // is missing, so every item has an answer to write edits into.
                it.answer = it.answer ?: CustomAnswer(0, accountId = accountId, questionId = it.question.id)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Throws the validator's error before anything is copied, so a failed validation leaves the
     * answers untouched.
     */
    override fun readValidateInfo(account: Account, validation: Boolean) {
        val editFields = uiFields?.filterIsInstance<CustomEditField<*, *>>().orEmpty()
        if (validation) {
            val error = fieldValidator.validateAndMarkFields(editFields)
            if (error != null) {
                throw error
            }
        }
        val editingValueByFieldIds = editFields.associate { it.id to it.editingValue }
        fields?.forEach { w ->
            val editingValue = editingValueByFieldIds[w.answer?.questionId]
            when (w.questionType) {
                DataType.Text -> w.answer?.textAnswer =
                    (editingValue as? Editable)?.toString() ?: w.answer?.textAnswer

                DataType.ExclusiveList, DataType.Choice -> w.answer?.optionIds =
                    (editingValue as? List<*>)?.filterIsInstance<Long>()?.toMutableList()

                else -> {
                }
            }
        }
        // A new account (id 0 or less) has its answers' account and modified time cleared.
        if (account.id <= 0) {
            fields?.forEach { w ->
                w.answer?.apply {
                    accountId = null
                    lastModifiedAt = null
                }
            }
        }
        // Every loaded answer is sent, including unedited ones.
        fields?.let { account.detailInfo?.accountAnswers = it }
    }
}
