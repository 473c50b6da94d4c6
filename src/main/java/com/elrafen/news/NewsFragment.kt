/*
 * Runs the news screen: a list view plus two tab buttons that switch between current and archived
 * news, each button showing a count read from NewsDataManager. After the view is created it
 * observes the view model and asks it to load news; when onPerformNewsDone fires, the list ends
 * its refresh animation if the value is true and redraws for the current mode. Add and edit
 * requests go to the main activity with a request code in a bundle, and a later success result
 * carrying the add code clears the cached list and reloads it. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.elrafen.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.NewsFmBinding
import com.elrafen.core.utilities.NewsListMode
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.NewsDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.News
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsFragment : Hilt_NewsFragment() {
    private var _binding: NewsFmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Holds currentMode, which survives view destruction with the fragment-scoped view model, so
     * setTabSelection can re-apply the chosen tab when the view is restored.
     */
    private val newsViewModel: NewsViewModel by viewModels()

    init {
        viewName = "NewsFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NewsFmBinding.inflate(inflater, container, false)

        initUIControls(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy; any binding access after
        // this throws.
        _binding = null
        super.onDestroyView()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        // handle the news list view events
        binding.newsListView.setListener(object : NewsListViewListener {
            override fun onAddNewsButtonClicked() {
                val data = Bundle()
                // This must match the code checked in viewWithSuccessResult, where it triggers
                // clearing the cached news list.
                data.putInt("RequestCode", Constants.ADD_NEWS_REQUEST_CODE)
                // A fresh News() goes to the add screen, whereas the edit path passes the tapped
                // item.
                showAddEditNewsView(data, News())
            }

            override fun onEditNewsButtonClicked(news: News) {
                val data = Bundle()
                // This is not the add code, so a successful edit keeps the cached list.
                data.putInt("RequestCode", Constants.EDIT_NEWS_REQUEST_CODE)
                showAddEditNewsView(data, news)
            }

            override fun onRefreshNewsList() {
                // Passes true, as the post-add reload does; the first load in onViewCreated calls
                // loadNews with no argument.
                newsViewModel.loadNews(true)
            }

            override fun gotoNewsDetail(news: News) {
                showNewsDetailView(news)
            }

            override fun onNewsShared(news: News) {
                val title = getString(R.string.title_news_email_subject)
                val subject = String.format(title, news.title)
                shareNews(subject, news)
            }

            override fun onNewsListRetrieved() {
                dismissWaitingScreen()
                // Counts come straight from NewsDataManager, so both badges match the manager's
                // current and archive lists once retrieval ends.
                binding.btnCurrentNews.setCount(NewsDataManager.getCurrentNews().size)
                binding.btnArchiveNews.setCount(NewsDataManager.getArchiveNews().size)
            }

            override fun displayWaitingMessage(message: String) {
                displayWaitingScreen(message)
            }

            override fun dismissWaitingMessage() {
                dismissWaitingScreen()
            }

            override fun onArchivedNewsFilterChanged(totalNews: Int) {
                // Only the archive badge takes the filtered total passed in; the current badge
                // keeps its last count.
                binding.btnArchiveNews.setCount(totalNews)
            }
        })

        binding.btnCurrentNews.setCaptionCenter()
        // The mode is set on the view model before showListView runs, because showListView reads
        // it; the two statuses are set opposite so just one tab shows as selected.
        binding.btnCurrentNews.setListener(ODCompoundButton.CompoundButtonListener {
            newsViewModel.currentMode = NewsListMode.CURRENT
            binding.btnCurrentNews.setCount(NewsDataManager.getCurrentNews().size)
            binding.btnArchiveNews.setStatus(false)
            binding.btnCurrentNews.setStatus(true)
            showListView()
        })

        binding.btnArchiveNews.setCaptionCenter()
        binding.btnArchiveNews.setListener(ODCompoundButton.CompoundButtonListener {
            newsViewModel.currentMode = NewsListMode.ARCHIVE
            binding.btnArchiveNews.setCount(NewsDataManager.getArchiveNews().size)
            binding.btnArchiveNews.setStatus(true)
            binding.btnCurrentNews.setStatus(false)
            showListView()
        })
    }

    override fun notifyAllSelectOptionsLoaded() {
        binding.newsListView.setTitle(CacheDataManager.getSelectOptions().newsHeading?.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is set up before loadNews is called, so onPerformNewsDone is already watched
        // when the first load starts.
        observeViewModel(newsViewModel as BaseViewModel)
        newsViewModel.loadNews()
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        // Tied to viewLifecycleOwner so the callback stops after onDestroyView, when binding would
        // throw.
        newsViewModel.onPerformNewsDone.observe(viewLifecycleOwner) {
            // Only a true value ends the refresh indicator; the list is redrawn in both cases.
            if (it) {
                binding.newsListView.finishRefreshing()
            }
            showListView()
        }
    }

    protected fun showNewsDetailView(news: News?) {
        // Does nothing when mainActivity is null; showAddEditNewsView instead reaches the activity
        // through getMainActivity() with a safe call.
        if (!(CoreAppService.getInstance().mainActivity == null)) {
            CoreAppService.getInstance().mainActivity.showNewsDetailView(
                null,
                news
            )
        }
    }

    protected fun showAddEditNewsView(data: Bundle?, news: News?) {
        getMainActivity()?.showAddEditNewsView(data, news)
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()

        //after adding a news, clear the cached news list
        // and load it again from the backend (the view, made again on the way back, loaded the
        // old list before this runs)
        if (fragmentCodeRequest == Constants.ADD_NEWS_REQUEST_CODE) {
            NewsDataManager.clearNewsList()
            newsViewModel.loadNews(true)
        }

        setTabSelection()
    }

    override fun restoreViewState() {
        super.restoreViewState()
        setTabSelection()
    }

    /**
     * Marks exactly one tab as selected; any mode other than CURRENT selects the archive tab.
     */
    private fun setTabSelection() {
        if (newsViewModel.currentMode == NewsListMode.CURRENT) {
            binding.btnArchiveNews.setStatus(false)
            binding.btnCurrentNews.setStatus(true)
        } else {
            binding.btnArchiveNews.setStatus(true)
            binding.btnCurrentNews.setStatus(false)
        }
    }

    /**
     * The list view gets the mode before showData so it renders the matching list, and then both
     * counts are refreshed.
     */
    private fun showListView() {
        binding.newsListView.setSelectedTabMode(newsViewModel.currentMode)
        binding.newsListView.showData()
        binding.btnCurrentNews.setCount(NewsDataManager.getCurrentNews().size)
        binding.btnArchiveNews.setCount(NewsDataManager.getArchiveNews().size)
    }
}
