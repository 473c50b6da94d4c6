/*
 * Fetches news through the repository, sorts it newest first and stores it in the shared
 * NewsDataManager list. loadNews skips the fetch when news is already held and no refresh is
 * requested. Otherwise it fetches on the IO dispatcher and switches to Main before setting event
 * values. Every path ends by emitting the refreshing flag on onPerformNewsDone.
 */
package com.elrafen.news

import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.NewsRepository
import com.elrafen.core.utilities.NewsListMode
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.NewsDataManager
import com.elrafen.ondeck.entities.News
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsViewModel @Inject constructor(
    private val repository: NewsRepository,
) : BaseViewModel() {

    var currentMode: NewsListMode = NewsListMode.CURRENT

    /**
     * Carries the refreshing argument, so observers can tell a refresh from a first load.
     */
    val onPerformNewsDone by lazy { SingleLiveEvent<Boolean>() }
    fun isNewsLoaded(): Boolean {
        return NewsDataManager.getNewsList().isNotEmpty()
    }

    fun loadNews(refreshing: Boolean = false) {
        val needToRefreshNews = refreshing
        // The cached shortcut still fires the event so waiting observers continue.
        if (needToRefreshNews == false && isNewsLoaded()) {
            onPerformNewsDone.value = refreshing
            return
        }
        showWaitingProgress.value = !refreshing
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getAllNews(refreshing)
            // postValue is required here because this coroutine runs on an IO thread.
            showWaitingProgress.postValue(false)
            when (result) {
                is DataResult.Success -> {
                    // Newest news first
                    val newsList = result.data
                        ?.sortedWith(Comparator<News> { c1, c2 -> compareValues(c2.newsDateValue, c1.newsDateValue) })
                        ?.onEach { it.reindexImageURIs() }
                    // Stores null when the result carried no data.
                    NewsDataManager.setNewsList(newsList)
                    withContext(Dispatchers.Main) {
                        onPerformNewsDone.value = refreshing
                    }
                }
                else -> {
                    withContext(Dispatchers.Main) {
                        onPerformNewsDone.value = refreshing
                        // A non-Error failure passes a null throwable.
                        validateException((result as? DataResult.Error)?.throwable)
                    }
                }
            }
        }
    }
}
