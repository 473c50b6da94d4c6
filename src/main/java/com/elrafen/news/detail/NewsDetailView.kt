/*
 * Shows one news item. showData fetches the item's detail through NewsDataManager by id, stores
 * the response in currentNews and fills in the title, date, HTML body, main photo and up to four
 * extra photos. initVariables builds the photo adapter and inflateContentView attaches it to the
 * grid, so if the adapter is still null when inflation runs, the grid gets none. Before the body
 * HTML is loaded into a WebView, its relative href="/..." links are rewritten to absolute ones,
 * and the WebView client sends http and https links to an external browser. Loading, retrieval,
 * image taps and content completion are all reported through the NewsDetailViewListener from
 * getListener.
 */
package com.elrafen.news.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.GridView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.NewsDataManager
import com.elrafen.ondeck.entities.News
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.utilities.Utils
import java.util.regex.Pattern

class NewsDetailView : BaseView {
    /**
     * The caller sets this to an item carrying an id before showData; after a response arrives it
     * is replaced by the fetched detail, which may be null.
     */
    var currentNews: News? = null
    private var gridPhoto: GridView? = null
    private var txtTitle: TextView? = null
    private var txtDate: TextView? = null
    private var webContent: WebView? = null
    private var webShortContent: WebView? = null
    private var ltMainPhoto: RelativeLayout? = null
    private var adapter: NewsPhotoAdapter? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, person: Person?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initVariables() {
        // The adapter is only created when an activity is available; otherwise it stays null and
        // the grid has nothing to show.
        activity?.let {
            //set up adapter
            adapter = NewsPhotoAdapter(it).apply {
                listener = object : NewsPhotoAdapter.NewsPhotoAdapterListener {
                    override fun onItemClicked(imageUrl: String, position: Int) {
                        //raise image clicked event
                        this@NewsDetailView.listener?.onImageClicked(imageUrl, position + 1)
                    }
                }
            }
            // Read-only makes cells use default_image and no_image as placeholders instead of the
            // add-photo placeholder.
            adapter?.isReadOnly = true
        }
    }

    override fun setTitle(title: String) {}

    override fun inflateContentView(
        context: Context,
        attrs: AttributeSet?
    ): View { //create
        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search the layout that was just added to it.
        val contentView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.news_detail_view,
            this,
            true)
        //get children controls
        gridPhoto = contentView.findViewById<View>(R.id.gridPhoto) as? GridView
        txtTitle = contentView.findViewById<View>(R.id.txtTitle) as? TextView
        txtDate = contentView.findViewById<View>(R.id.txtDate) as? TextView
        ltMainPhoto = contentView.findViewById<View>(R.id.ltMainPhoto) as? RelativeLayout
        webContent = contentView.findViewById<View>(R.id.webContent) as? WebView
        webShortContent = contentView.findViewById<View>(R.id.webShortContent) as? WebView
        gridPhoto?.adapter = adapter
        return contentView
    }

    override fun customizeUIControls() {}

    override fun show() {}

    fun restoreInstantState() {}
    private fun loadNewsDetail() {
        // With no item there is no request and no waiting message.
        if (currentNews == null) {
            return
        }
        // The id falls back to 0 when the item has none.
        NewsDataManager.getNewsDetail(
        currentNews?.id ?: 0,
            object : BaseDataManager.DataManagerListener<News> {
                override fun onPrepare() {
                    listener?.displayWaitingMessage(context.getString(R.string.message_loading_data)
                    )
                }

                override fun onResponse(response: News?) {
                    // The response replaces currentNews even when it is null; in that case
                    // displayNewsDetail draws nothing, but the listener is still notified with
                    // null and the waiting message is dismissed.
                    currentNews = response
                    displayNewsDetail()

                    //notify listener
                    listener?.onNewsDetailRetrieved(response)
                    listener?.dismissWaitingMessage()
                }

                // On error only the waiting message is dismissed; currentNews and the screen keep
                // their previous state and onNewsDetailRetrieved is not called.
                override fun onError(message: String) {
                    listener?.dismissWaitingMessage()
                }
            },
            null
        )
    }

    override fun showData() {
        loadNewsDetail()
    }

    /**
     * If the base listener is not a NewsDetailViewListener this returns null, and every
     * notification in this view is skipped.
     */
    override fun getListener(): NewsDetailViewListener? = super.getListener() as? NewsDetailViewListener

    private fun displayNewsDetail() {
        currentNews?.let {
            //news content
            val content = it.content
            // Blank content hides both WebViews, and onPageFinished is then called directly at the
            // end so the listener still gets onNewsContentLoaded.
            val isNoContent = content.isNullOrBlank()
            //set up display content
            if (isNoContent) {
                webShortContent?.visibility = GONE
                webContent?.visibility = GONE
            } else {
                // The blank check looks at content, while the HTML shown comes from decodeContent
                // after getDisplayHtml and the relative-link rewrite.
                val decodeContent = replaceLinkInATag(
                    UIHelper.getDisplayHtml(
                        currentNews?.decodeContent,
                        true,
                        true
                    )
                )
                // Only webShortContent is ever shown; webContent stays hidden in both branches.
                webContent?.visibility = GONE
                webShortContent?.visibility = VISIBLE
                //open absolute web links in an external browser
                object : UIHelper.CustomWebViewClient(webShortContent, true) {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        this@NewsDetailView.onPageFinished(view, url)
                    }

                    override fun handleUri(url: String): Boolean {
                        if (Regex("^https?://.*").matches(url)) {
                            return showWebOnBrowser(url)
                        }
                        return super.handleUri(url)
                    }
                }
                // The server URL serves as base, so any relative references left in the HTML
                // resolve against it.
                webShortContent?.loadDataWithBaseURL(
                    URLConfiguration.getServerUrl(),
                    decodeContent,
                    UIHelper.HTML_MIME,
                    "UTF-8",
                    null
                )
                webShortContent?.requestDisallowInterceptTouchEvent(false)
            }

            //news title
            txtTitle?.text = currentNews?.title

            //news date
            txtDate?.text = Utils.dateToShortDateString(currentNews?.newsDateValue)

            //main photo
            val mainPhotoURL = currentNews?.getDisplayedImageURLAt(0)
            // isEmpty treats both null and "" as no main photo.
            if (TextUtils.isEmpty(mainPhotoURL)) {
                ltMainPhoto?.visibility = GONE
            } else {
                ltMainPhoto?.visibility = VISIBLE
                // A tap on the main photo is reported as position 0.
                UIHelper.displayNewsPhoto(context, ltMainPhoto, mainPhotoURL, {
                    listener?.onImageClicked(mainPhotoURL, 0)
                }, R.drawable.default_image, R.drawable.no_image, object : IExtendedProgressWatcher {
                    override fun onTaskBegins() {}
                    override fun onResult(data: Any?) {
                        // Only a result of exactly true keeps the photo area visible; any other
                        // result, including null, hides it.
                        if (data == true) {
                            ltMainPhoto?.visibility = View.VISIBLE
                        } else ltMainPhoto?.visibility = View.GONE
                    }

                    override fun onTaskEnds() {}
                    override fun onInfo(percent: Float, mesages: String) {}
                })
            }

            //display additional photos
            val photoList: MutableList<String> = ArrayList()
            // Indexes 1 to 4 inclusive, so at most four extra photos, with null or blank URLs
            // skipped. For example, if indexes 2 and 4 are blank, the list holds the URLs at 1 and
            // 3, and taps on them are reported as positions 1 and 2.
            for (i in 1..4) {
                val photo = currentNews?.getDisplayedImageURLAt(i)
                photo?.let { p ->
                    if (p.isNotBlank()) {
                        photoList.add(p)
                    }
                }
            }
            if (photoList.isEmpty()) {
                // The adapter keeps its previous list here; only the grid is hidden.
                gridPhoto?.visibility = GONE
            } else {
                gridPhoto?.visibility = VISIBLE
                adapter?.setImageList(photoList)
            }
            //in case of no content
            if (isNoContent) onPageFinished(null, null)
        }
    }

    /**
     * Rebuilds the HTML, copying the text between matches unchanged and putting an absolute link
     * in place of each relative href. For example, href="/news/12" loses its href="/ prefix and
     * quotes, leaving news/12, and becomes href="<getExecutableUrl("news/12")>". Null input
     * returns null, and input with no match comes back as an unchanged copy.
     */
    private fun replaceLinkInATag(source: String?): String? {
        val data = source ?: return null
        val matcher = RELATIVE_PATH_PATTERN.matcher(data)
        val updatedData = StringBuffer()
        // index marks where the previous match ended, so the next copy starts there.
        var index = 0
        while (matcher.find()) {
            //build value
            val oldValue = matcher.group()
                .replace("href=\"/", "")
                .replace("\"", "")
            val newValue = String.format("href=\"%s\"", URLConfiguration.getExecutableUrl(oldValue))
            //append updated data
            updatedData.append(data.substring(index, matcher.start()))
            updatedData.append(newValue)
            //move index
            index = matcher.end()
        }
        //remaining string
        updatedData.append(data.substring(index))
        return updatedData.toString()
    }

    private fun showWebOnBrowser(url: String): Boolean {
        // The link is opened through a chooser, and the method returns true so the link is
        // reported as handled.
        val openBrowserIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity?.startActivity(Intent.createChooser(openBrowserIntent, "Complete Action Using"))
        return true
    }

    /**
     * Besides the WebView callback, this is called with nulls when there is no content.
     */
    protected fun onPageFinished(webView: WebView?, url: String?) {
        listener?.onNewsContentLoaded(webView, url)
    }

    private fun setWebViewAccelerator(webView: WebView) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    interface NewsDetailViewListener : BaseView.BaseViewListener {
        fun onNewsDetailRetrieved(news: News?)
        fun onImageClicked(url: String?, position: Int)
        fun onNewsContentLoaded(view: WebView?, url: String?)
    }

    companion object {
        /**
         * Matches href="/ followed by the shortest run of text up to the next quote; links that do
         * not begin with a slash, such as absolute http links, are not matched.
         */
        val RELATIVE_PATH_PATTERN: Pattern = Pattern.compile("href=\\\"\\/(.*?)\\\"")
    }
}
