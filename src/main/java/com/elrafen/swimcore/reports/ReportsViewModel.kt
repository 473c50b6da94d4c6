package com.elrafen.swimcore.reports

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.NotFoundMatchData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository
import com.elrafen.core.datalayer.usecase.SearchAccountByIdsUseCase
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.business.ReportsDataManager
import com.elrafen.ondeck.entities.Author
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.SwimSet
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportsViewModel @Inject constructor(
    val reportRepository: UserReportRepository,
    val searchAccountByIdsUseCase: SearchAccountByIdsUseCase
) : BaseViewModel() {

    val onLoadedAllTestSetReport by lazy { MutableLiveData<List<SwimSet>>() }

    val onLoadedFailedTestSetReport by lazy { SingleLiveEvent<Throwable>() }

    fun loadAllReportTestSet(reload: Boolean) {
        viewModelScope.launch {
            when (val result = reportRepository.getAllTestSetReport(reload)) {
                is DataResult.Success -> {
                    // Authors are stored before the list is published, so observers building the
                    // filter find the author options ready. The IO work returns to
                    // viewModelScope's main dispatcher, where setting value is allowed.
                    setSwimSetsAuthors(result.data)

                    onLoadedAllTestSetReport.value = result.data
                }
                is DataResult.Error -> {
                    // A no-match error counts as an empty report: the list is cleared and a
                    // one-shot failure event fires. Other errors go to the generic UI handling.
                    if (result.throwable is NotFoundMatchData) {
                        onLoadedAllTestSetReport.value = emptyList()
                        onLoadedFailedTestSetReport.value = result.throwable
                    } else {
                        validateExceptionUI(result.throwable)
                    }
                }
            }
        }
    }

    /**
     * Func: Set the Swim Set Authors for use particularly with the filter.
     * The Author data mostly comes from Coaches from the ondeck api except in the case of
     * failure, then we can call the SearchAccountUseCase to find the details straight from the Account API.
     */
    private suspend fun setSwimSetsAuthors(swimSets: List<SwimSet>?) = withContext(
        Dispatchers.IO) {
        val swimSetAuthors = mutableListOf<Author>()
        val missingAuthorWithErrors = mutableListOf<Long>()

        // A coach found with a blank name is neither added as an author nor sent to the account
        // search.
        swimSets.orEmpty().forEach {
            it.createdBy.apply {
                var coachName = ""

                // Trying to find the Coach from the ondeck API endpoint. If fails add to the error list and we'll deal with it later
                LocalDataManager.getInstance().findCoachByAccountId(this.toInt())?.also {
                    coachName = it.fullName
                } ?: missingAuthorWithErrors.add(this)

                if (!TextUtils.isEmpty(coachName)){
                    swimSetAuthors.add(Author(this.toInt(), coachName))
                }
            }
        }

        // Calling the Account API Endpoint to handle what the Ondeck API missed.
        if (missingAuthorWithErrors.isNotEmpty()) {
            // If the search gives no success data, the missing ids get no author entry.
            searchAccountByIdsUseCase(missingAuthorWithErrors).successData()?.result?.forEach {
                swimSetAuthors.add(Author(it.id, it.fullName))
            }
        }

        // Just in case there are repeating ids
        ReportsDataManager.setSwimSetAuthorOptions(swimSetAuthors.distinctBy { it.id }
            .sortedBy { it.name.lowercase(
                Locale.ROOT
            ) }.toMutableList<FilterOption>())
    }
}
