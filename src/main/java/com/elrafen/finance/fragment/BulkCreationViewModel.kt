/*
 * Fetches basic info for a list of account ids on an IO coroutine tied to the ViewModel's scope.
 * It publishes the page's result list through onGetAccountInfos and hands errors to
 * validateExceptionUI instead.
 */
package com.elrafen.finance.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.DataViewAccountInfo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BulkCreationViewModel @Inject constructor(val AMARepository: AMARepository): BaseViewModel() {
    val onGetAccountInfos: MutableLiveData<List<DataViewAccountInfo>?> by lazy { MutableLiveData() }

    fun loadAccountByIds(ids: List<Long>) {
        // postValue is used because this block runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = AMARepository.getBasicInfoForAccounts(AccountPagination(ids))) {
                is DataResult.Success -> {
                    // This cast is unchecked. Null data or a null result list posts null to
                    // observers.
                    val data = result.data as PagingResult<DataViewAccountInfo>?
                    onGetAccountInfos.postValue(data?.result)
                }

                is DataResult.Error -> {
                    // On error nothing is posted, so observers get no update for that call.
                    validateExceptionUI(result.throwable)
                }
            }
        }
    }
}
