/*
 * Shows news in one of two modes: current or archived. The mode is set by setSelectedTabMode and
 * drawn by showData. In current mode, the first item from NewsDataManager.getCurrentNews is taken
 * off the list and shown in a separate header row, and the rest go to NewsAdapter. In archive
 * mode, the archive list is filtered by selectedDateRange and the header row is removed. Actions
 * from the adapter and the header are sent to NewsDataManager or to the NewsListViewListener, and
 * every data change redraws through displayNewsList. breakingNewsID holds the header's checked
 * state and is added to the IDs sent for archive or delete in current mode.
 */
package com.elrafen.news

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.NewsBreakingItemsHeaderBinding
import com.elrafen.core.databinding.NewsListViewBinding
import com.elrafen.core.utilities.NewsListMode
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.NewsDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.News
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.PickNewsDateRangeDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.utilities.AudioHelper
import com.elrafen.ondeck.utilities.Utils

import java.util.Calendar

/**
 * Most members reach the views through safe calls on binding, so anything called before
 * inflateContentView finds binding null and does nothing.
 */
class NewsListView : BaseView, ContextualUndoAdapter.DeleteItemCallback {
    private var adapter: NewsAdapter? = null
    private var binding: NewsListViewBinding? = null
    /**
     * News IDs, as strings, whose audio is streaming. An ID is added only in onStreamReady and
     * removed on stop or error, and playAudio returns early for an ID already in the list.
     */
    private lateinit var audioPlayingList: MutableList<String>
    /**
     * Starts as today-to-today with isIgnored set in initVariables. filterNewsByDateRange tests
     * items against it with isMatched, and the picker dialog replaces it.
     */
    private lateinit var selectedDateRange: DateRange
    private var selectedTabMode: NewsListMode? = null
    /**
     * Holds the header news ID while its checkbox is checked and null otherwise. showData sets it
     * to an empty string, and TextUtils.isEmpty treats empty and null alike as nothing selected.
     */
    private var breakingNewsID: String? = null
    /**
     * Stops the header view from being added to lstNews twice. It is set when the header is added
     * in current mode and cleared when the header is removed in archive mode.
     */
    private var topNewsViewAdded = false
    private var newsBreakingViewBinding: NewsBreakingItemsHeaderBinding? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Builds the adapter and routes each item callback to a method of this view or to the
     * listener.
     */
    override fun initVariables() {
        selectedDateRange = DateRange(Calendar.getInstance().time, Calendar.getInstance().time)
        audioPlayingList = arrayListOf()
        selectedDateRange.isIgnored = true
        adapter = NewsAdapter(context).apply {
            setListener(object : NewsAdapter.NewsAdapterListener {
                override fun onShareButtonClicked(news: News) {
                    shareNews(news)
                }

                override fun onArchiveButtonClicked(news: News) {
                    archiveNews(arrayListOf(news.id.toString()))
                }

                // Restore goes to archiveNews like archive does; archiveNews chooses archive or
                // dearchive from selectedTabMode, not from which button was pressed.
                override fun onRestoreButtonClicked(news: News) {
                    archiveNews(arrayListOf(news.id.toString()))
                }

                override fun onEditButtonClicked(news: News) {
                    listener?.onEditNewsButtonClicked(news)
                }

                override fun onRemoveButtonClicked(news: News) {
                    // Nothing is deleted until the user confirms; only OK calls deleteNews, and
                    // only with this one ID.
                    DialogHelper.displayConfirmDialog(activity as FragmentActivity, UIHelper.getResourceString(context, R.string.message_confirm_delete_news), object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            deleteNews(arrayListOf(news.id.toString()))
                        }
                        override fun onCancelButtonClicked() {}
                    })
                }

                override fun onPlayButtonClicked(news: News) {
                    // news.id is used both to skip a repeat play and to build the local file path
                    // inside playAudio.
                    playAudio(URLConfiguration.getExecutableUrl(news.voiceNoteRestURI), news.id)
                }

                override fun onItemClicked(news: News) {
                    listener?.gotoNewsDetail(news)
                }

                override fun onItemCheckChanged(news: News, checked: Boolean) {
                    // Any check change re-evaluates whether the action bar should be expanded.
                    changeSavingStatus()
                }
            })
        }
    }

    override fun customizeUIControls() {}

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View? {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The list binding attaches to this view. The header binding is inflated with no parent so
        // it can later be added to lstNews as a header view.
        binding = NewsListViewBinding.inflate(inflater, this, true)
        newsBreakingViewBinding = NewsBreakingItemsHeaderBinding.inflate(inflater, null, false)

        binding!!.run {
            // Uses the cached newsHeading name when one is set, otherwise the fixed text "Team
            // News".
            labelHeaderTUNews.setText(if (CacheDataManager.getSelectOptions().newsHeading != null) CacheDataManager.getSelectOptions().newsHeading.name else "Team News")

            // The add and remove buttons appear only when isAllowEditNews is true, checked once
            // when the view is inflated.
            btnAddNews.visibility = if (isAllowEditNews) View.VISIBLE else View.GONE
            btnAddNews.setOnClickListener {
                listener?.onAddNewsButtonClicked()
            }

            btnRemove.visibility = if (isAllowEditNews) View.VISIBLE else View.GONE
            btnRemove.setOnClickListener { DialogHelper.displayConfirmDialog(activity as FragmentActivity, UIHelper.getResourceString(R.string.message_confirm_delete_news), object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // In current mode, deleteNews may add breakingNewsID to this list before
                    // sending it.
                    val selectedItems = adapter?.selectedItems ?: arrayListOf()
                    deleteNews(selectedItems!!)
                }
                override fun onCancelButtonClicked() {}
            })
            }

            // btnArchive serves for both archive and restore. displayNewsList swaps its caption
            // and icon to match the mode.
            btnArchive.setOnClickListener {
                val selectedItems = adapter?.selectedItems ?: arrayListOf()
                archiveNews(selectedItems!!)
            }
            btnViewBy.setListener(ODCompoundButton.CompoundButtonListener { displayNewsDateRangePicker() })
            btnViewBy.setImageTintColor(UIHelper.getResourceColor(R.color.spinner_chevron_dropdown))

            lstNews.setShowLastUpdatedText(true)
            // Pull-to-refresh shows the disableView overlay and asks the listener to reload. The
            // host must call finishRefreshing to hide the overlay again.
            lstNews.setOnRefreshListener { doRefresh() }
        }

        return binding?.root ?: View(context)
    }

    override fun setTitle(title: String?) {
        binding?.labelHeaderTUNews?.text = title
    }

    /**
     * Starts no second player for an ID already in audioPlayingList. The ID is added only once the
     * stream is ready, so taps made while it is still preparing are not blocked.
     */
    private fun playAudio(url: String, id: Int) {
        if (audioPlayingList.contains(id.toString())) return
        val voicePlayer = AudioHelper(object : AudioHelper.AudioPlayerListener {
            override fun onStreamReady(duration: Int) {
                listener?.dismissWaitingMessage()
                audioPlayingList.add(id.toString())
            }
            override fun onPreparePlaying() {
                listener?.displayWaitingMessage(context!!.getString(R.string.message_loading))
            }
            override fun onPlayError() {
                listener?.dismissWaitingMessage()
                DialogHelper.displayWarningDialog(activity as Context, "Audio not found!")
                audioPlayingList.remove(id.toString())
            }
            override fun onStopPlaying() {
                audioPlayingList.remove(id.toString())
            }
            override fun onPausePlaying() {}
        })
        // Downloads to the per-news path from Utils and plays it; the callbacks above manage the
        // waiting message and audioPlayingList.
        voicePlayer.downloadAndPlayAudio(url, Utils.getNewsVoiceNoteFilePath(context, id))
    }

    private fun shareNews(news: News) {
        listener?.onNewsShared(news)
    }

    private fun doRefresh() {
        binding?.disableView?.visibility = View.VISIBLE
        listener?.onRefreshNewsList()
    }

    /**
     * Posted 10 ms later on lstNews: hides the overlay and ends the list's refresh state.
     */
    fun finishRefreshing() {
        binding?.lstNews?.postDelayed({
            binding?.disableView?.visibility = View.GONE
            binding?.lstNews?.onRefreshComplete()
        }, 10)
    }

    override fun show() {}

    /**
     * With selectedTabMode still null, displayNewsList takes the archive branch, because only
     * CURRENT selects the current branch.
     */
    override fun showData() {
        breakingNewsID = ""
        displayNewsList()
    }

    /**
     * Expands the action bar while the adapter has selected items or the header is checked. For
     * example, with no items selected and breakingNewsID null, the bar collapses.
     */
    private fun changeSavingStatus() {
        val selectedItems = adapter?.selectedItems ?: arrayListOf()
        if (selectedItems!!.size > 0 || !TextUtils.isEmpty(breakingNewsID)) {
            UIHelper.expand(binding?.ltAction)
            setActionButtonStatusForAccountRole()
        } else UIHelper.collapse(binding?.ltAction)
    }

    fun restoreInstantState() {}

    override fun deleteItem(position: Int) {}

    /**
     * A null news hides the header. Otherwise the header is refilled, and its click listeners are
     * rebound to capture the given news.
     */
    private fun updateHeaderView(news: News?) {
        if (news == null)
            newsBreakingViewBinding?.root?.visibility = View.GONE
        else {
            newsBreakingViewBinding?.root?.visibility = View.VISIBLE
            newsBreakingViewBinding?.let {
                it.root.setOnClickListener { listener?.gotoNewsDetail(news) }

                it.txtBreakingNewsTitle.text = news.title
                it.txtNewsDate.text = Utils.dateToShortDateString(news.newsDateValue)
                it.icnAudio.visibility = if (TextUtils.isEmpty(news.voiceNoteRestURI)) View.GONE else View.VISIBLE
                it.icnAudio.setOnClickListener { playAudio(URLConfiguration.getExecutableUrl(news.voiceNoteRestURI), news.id) }
                it.btnBreakingNewsShare.setOnClickListener { UIHelper.onRippleControlClicked { shareNews(news) } }
                it.chkSelect.visibility = if (isAllowEditNews) View.VISIBLE else View.GONE
                // The checkbox is reset on every refill, matching displayNewsList clearing
                // breakingNewsID just before.
                it.chkSelect.isChecked = false
                // Switches breakingNewsID between the header news ID and null, then refreshes the
                // action bar.
                it.chkSelect.setOnClickListener { _ ->
                    breakingNewsID = if (it.chkSelect.isChecked) news.id.toString() else null
                    changeSavingStatus()
                }

                // Consume move events so the short content doesn't scroll
                it.webShortContent.setOnTouchListener{ _, event -> (event.action == MotionEvent.ACTION_MOVE) }
                // The short content is shown only when content is non-empty, and is rendered from
                // decodeContent as compact HTML.
                it.txtShortContent.visibility = if (TextUtils.isEmpty(news.content)) View.GONE else View.VISIBLE
                if (it.txtShortContent.visibility == View.VISIBLE) {
                    val displayContent = UIHelper.getDisplayHtml(news.decodeContent, true, false)
                    it.txtShortContent.text = Html.fromHtml(displayContent, Html.FROM_HTML_MODE_COMPACT)
                }

                val url = news.properImageRestURI
                val loader = UIHelper.getODImageLoader(context) as ImageLoader
                var imageView: ImageView? = null
                // Reuses the ImageView when it is the container's only child. Otherwise the
                // container is cleared and a fresh MATCH_PARENT ImageView is added, so repeated
                // refills do not stack images. If creating it throws, imageView stays null.
                if (it.ltBreakingNewsPhoto.childCount==1 && it.ltBreakingNewsPhoto.getChildAt(0) is ImageView) {
                    val childView = it.ltBreakingNewsPhoto.getChildAt(0)
                    if (childView is ImageView) imageView = childView
                } else {
                    it.ltBreakingNewsPhoto.removeAllViews()
                    try {
                        imageView = ImageView(context)
                        it.ltBreakingNewsPhoto.addView(imageView, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    } catch (ignored: Exception) {}
                }
                imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
                // The drawable passed after the URL is no_image_square when the URL is empty and
                // default_image otherwise. The trailing lambda fits and center-crops the request.
                loader.load(imageView,
                        url,
                        if (TextUtils.isEmpty(url)) R.drawable.no_image_square else R.drawable.default_image,
                        null,
                        R.drawable.no_image_square,
                        object : IExtendedProgressWatcher {
                            override fun onResult(data: Any?) {
                                // Any result other than Boolean true, such as null or false,
                                // switches the image to CENTER_INSIDE.
                                if (data == null || data !is Boolean || data != true) {
                                    imageView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                }
                            }
                            override fun onInfo(percent: Float, s: String) {}
                            override fun onTaskBegins() {}
                            override fun onTaskEnds() {}
                        }) {requestCreator -> requestCreator.fit().centerCrop() }
            }
        }
    }

    fun setSelectedTabMode(tabMode: NewsListMode?) {
        selectedTabMode = tabMode
    }

    /**
     * Returns the base listener only when it is a NewsListViewListener, otherwise null, so every
     * listener?. call in this view then does nothing.
     */
    override fun getListener(): NewsListViewListener? {
        if (super.getListener() is NewsListViewListener) return super.getListener() as NewsListViewListener?
        return null
    }

    /*------------------------------------------------- Server Methods ------------------------------------------------*/
    private fun archiveNews(newsIDs: MutableList<String>) {
        // In current mode, a checked header ID is appended to the passed list itself before
        // archiving; in any other mode, the IDs are dearchived as given. Both calls get null for
        // their last two arguments, and the list is redrawn right after the call returns.
        if (selectedTabMode == NewsListMode.CURRENT) {
            if (!TextUtils.isEmpty(breakingNewsID)) newsIDs.add(breakingNewsID ?: "")
            NewsDataManager.archiveNews(newsIDs, null, null)
        } else {
            NewsDataManager.dearchiveNews(newsIDs, null, null)
        }
        displayNewsList()
        listener?.onNewsListRetrieved()
    }

    fun deleteNews(newsIDs: MutableList<String>) {
        // Adds the checked header ID the same way, but deletion runs in every mode. The list is
        // redrawn only in onResponse; onError just dismisses the waiting message.
        if (selectedTabMode == NewsListMode.CURRENT) {
            if (!TextUtils.isEmpty(breakingNewsID)) newsIDs.add(breakingNewsID ?: "")
        }
        NewsDataManager.deleteNews(newsIDs, object : BaseDataManager.DataManagerListener<String> {
            override fun onResponse(data: String?) {
                displayNewsList()
                listener?.dismissWaitingMessage()
                listener?.onNewsListRetrieved()
            }
            override fun onPrepare() {
                listener?.displayWaitingMessage(context!!.getString(R.string.message_deleting_news))
            }
            override fun onError(reason: String?) {
                listener?.dismissWaitingMessage()
            }
        }, null)
    }

    /**
     * Clears the header selection before redrawing, so the action bar starts with nothing
     * selected.
     */
    private fun displayNewsList() {
        breakingNewsID = null
        // With five current items, the header shows the first, removed with removeAt(0) from the
        // returned list, and the adapter gets the remaining four.
        if (selectedTabMode == NewsListMode.CURRENT) {
            AnalyticsService.trackScreenView("CurrentNews")
            val news = NewsDataManager.getCurrentNews()
            if (news.size > 0) {
                if (!topNewsViewAdded) {
                    topNewsViewAdded = true
                    newsBreakingViewBinding?.root?.let {
                        binding?.lstNews?.addHeaderView(it)
                    }
                }
                updateHeaderView(news.removeAt(0))
            } else updateHeaderView(null)
            adapter?.deselectAll()
            adapter?.setNewsList(news, true)
            binding?.btnArchive?.setCaption(context.getString(R.string.label_archive))
            binding?.btnArchive?.setDrawable(UIHelper.getDrawable(context, R.drawable.icn_swipe_archive))
        } else {
            // Archive mode shows the date-filtered archive and reports its size to the listener.
            AnalyticsService.trackScreenView("ArchivedNews")
            adapter?.deselectAll()
            val news = filterNewsByDateRange()
            listener?.onArchivedNewsFilterChanged(news.size)
            adapter?.setNewsList(news, false)
            // Removes the header only if the list has header views, and clears topNewsViewAdded so
            // current mode can add it back.
            if ((binding?.lstNews?.headerViewsCount ?: 0) > 0) {
                topNewsViewAdded = false
                newsBreakingViewBinding?.root?.let {
                    binding?.lstNews?.removeHeaderView(it)
                }
            }
            binding?.btnArchive?.setCaption(context.getString(R.string.label_restore))
            binding?.btnArchive?.setDrawable(UIHelper.getDrawable(context, R.drawable.icn_swipe_unarchive))
        }
        // Reassigns the adapter on every redraw and hides the action bar. The view-by controls
        // show only outside current mode; the heading label shows only in current mode.
        binding?.lstNews?.adapter = adapter
        binding?.ltAction?.visibility = View.GONE
        binding?.labelViewBy?.visibility = if (selectedTabMode == NewsListMode.CURRENT) View.GONE else View.VISIBLE
        binding?.btnViewBy?.visibility = if (selectedTabMode == NewsListMode.CURRENT) View.GONE else View.VISIBLE
        binding?.labelHeaderTUNews?.visibility = if (selectedTabMode == NewsListMode.CURRENT) View.VISIBLE else View.GONE
    }

    /**
     * Works on a copy of the archive list and keeps, in order, each item for which
     * selectedDateRange.isMatched is true.
     */
    private fun filterNewsByDateRange(): List<News> {
        val filteredNews: MutableList<News> = arrayListOf()
        val mainNews = ArrayList(NewsDataManager.getArchiveNews())
        for (i in mainNews.indices) {
            if (selectedDateRange.isMatched(mainNews[i])) filteredNews.add(mainNews[i])
        }
        return filteredNews
    }

    /**
     * Opens the picker with the current range. Done stores the new range, redraws, and sets the
     * button caption to the range name; Cancel keeps the old range.
     */
    private fun displayNewsDateRangePicker() {
        DialogHelper.displayPickNewsDateRangeDialog(activity as FragmentActivity, selectedDateRange, object : PickNewsDateRangeDialog.PickNewsDateRangeDialogListener {
            override fun onDoneButtonClicked(dateRange: DateRange) {
                selectedDateRange = dateRange
                displayNewsList()
                binding?.btnViewBy?.setButtonCaption(dateRange.name)
            }
            override fun onCancelButtonClicked() {}
        })
    }

    /**
     * Shows btnArchive by default. In ARCHIVE mode, the first expired news among the selected
     * items hides the restore button, and, without edit permission, the whole action bar. In other
     * modes the button stays visible.
     */
    private fun setActionButtonStatusForAccountRole() {
        binding?.btnArchive?.visibility = View.VISIBLE
        if (selectedTabMode == NewsListMode.ARCHIVE) {
            val selectedNews = adapter?.getSelectedNews() ?: listOf()
            for (news in selectedNews) {
                if (news.isExpired) {
                    binding?.btnArchive?.visibility = View.GONE
                    if (!isAllowEditNews) binding?.ltAction?.visibility = View.GONE
                    return
                }
            }
        }
    }
    
    /**
     * Asks PermissionHelper on every read.
     */
    private val isAllowEditNews: Boolean
        get() = PermissionHelper.isAllow("news_Create_Edit_News")
}
