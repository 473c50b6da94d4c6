/*
 * Fills a meet-detail layout with one MEMeet: description, location, dates, deadlines, cost, title
 * picture, photo grid and document grid. inflateContentView sets up the binding and adapters, and
 * showData does nothing until it has run. The event description is unescaped HTML that is
 * rewritten so inline PNG images are clickable and root-relative href/src links point at the
 * server. It is then loaded into a WebView that stays hidden until the page finishes. Taps on
 * links and documents open an ACTION_VIEW intent on the host activity, while direction and image
 * taps go to detailViewListener.
 */
package com.elrafen.meet.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.MeetEntriesMeetDetailViewBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher
import com.elrafen.ondeck.ui.adapters.MeetEntryDocumentAdapter
import com.elrafen.ondeck.ui.adapters.MeetEntryPhotoAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.Utils
import org.apache.commons.lang3.StringEscapeUtils

class MeetEntriesMeetDetailView : PersonInfoView {
    private var binding: MeetEntriesMeetDetailViewBinding? = null
    /**
     * Content description that tags views to be hidden for gomo teams.
     */
    private val ONDECK_CONTENT = "ondeck_group"

    private var photoAdapter: MeetEntryPhotoAdapter? = null
    private var documentAdapter: MeetEntryDocumentAdapter? = null

    var detailViewListener: MeetEntriesMeetDetailViewListener? = null

    interface MeetEntriesMeetDetailViewListener {
        fun onDirectionClicked()
        fun onImageClicked(position: Int, imagePath: String)
    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun show() {

    }

    override fun setTitle(title: String) {

    }

    /**
     * Inflates the binding attached to this view, then wires the direction icon, the read-only
     * photo grid and the gomo hiding step.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MeetEntriesMeetDetailViewBinding.inflate(inflater, this, true)
        binding?.let {
            // Fresh container that showTabletSpecificInfo clears and fills with team rows.
            ltParticipateTeams = LinearLayout(getContext())

            it.icnDirection.setOnClickListener { showDirection() }


            photoAdapter = MeetEntryPhotoAdapter(activity as Activity, false).apply {
                setReadOnly(true)
            }
            // The adapter reports (path, index), but the listener receives them in the order
            // (index, path).
            photoAdapter?.setListener { imagePath: String, imageIndex: Int ->
                detailViewListener?.let {_detailViewListener ->
                    _detailViewListener.onImageClicked(imageIndex, imagePath)
                }
            }
            it.gridPhoto.setAdapter(photoAdapter)

            //Hide group content for gomo
            if (SportsTypeUtils.isGomoTeam()) {
                val ondeckContents = ArrayList<View>()
                // Collects every view under the root whose content description contains
                // ONDECK_CONTENT, ignoring case, so tagged group sections can be hidden together.
                it.root.findViewsWithText(ondeckContents, ONDECK_CONTENT, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                for (onDeckContent in ondeckContents) {
                    onDeckContent.visibility = View.GONE
                }
            }

        }
        // Safe to force here because binding was assigned just above.
        return binding!!.root
    }

    private var ltParticipateTeams: LinearLayout? = null

    fun showData(entry: MEMeet) {
        binding?.let {

            // With no description the web view stays hidden and the scroll position is reset to
            // the top.
            if (TextUtils.isEmpty(entry.eventDescription)) {
                it.webShortContent.visibility = GONE
                it.scrollView.scrollTo(0, 0)
            } else {
                // Kept hidden while loading; the page-finished job below shows it and scrolls to
                // the top, so a half-rendered page is not seen.
                it.webShortContent.visibility = GONE
                object : UIHelper.CustomWebViewClient(binding?.webShortContent, false) {

                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        // Both overloads send links to handleUrlOpened and return true, so the
                        // WebView never navigates inside itself.
                        if (null != url) {
                            handleUrlOpened(url)
                            return true
                        }

                        return false
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        val uri = request.url
                        if (null != uri) {
                            val url = uri.toString()
                            handleUrlOpened(url)
                            return true
                        }
                        // Reached only when the request has no URL.
                        return super.shouldOverrideUrlLoading(view, request)
                    }

                    /**
                     * A URL that does not start with "http" is treated as a path under the
                     * server's /rest/ondeck/ endpoint.
                     */
                    private fun handleUrlOpened(url: String) {
                        // "https" links also match. For example, "docs/a.pdf" becomes server URL +
                        // "/rest/ondeck/docs/a.pdf".
                        if (url.startsWith("http")) {
                            openDocument(url)
                        } else {
                            openDocument(URLConfiguration.getServerUrl() + "/rest/ondeck/" + url)
                        }
                    }

                    override fun supportZoom(): Boolean {
                        return true
                    }
                }.setPageFinishedJob(Runnable {
                        it.webShortContent.visibility = VISIBLE;
                        it.scrollView.scrollTo(0, 0)
                })


                // Entities are unescaped before wrapping. The injected script forwards image taps
                // to a JavaScript object named Android.
                var displayHtml = UIHelper.getDisplayHtml(
                        StringEscapeUtils.unescapeHtml4(entry.eventDescription),
                        true,
                        "<script type=\"text/javascript\">" +
                                " function showFullImage(imgBase64) { Android.showFullImage(imgBase64); }" +
                                " </script>"
                        , true)
                // Only the exact text `<img src="data:image/png;base64,` is matched; other image
                // tags get no click handler.
                displayHtml = displayHtml!!.replace(Regex("<img src=\"data:image/png;base64,"), "<img onclick=\"showFullImage(this.getAttribute('src'))\" src=\"data:image/png;base64,")

                // The base URL is null, so root-relative links are made absolute by
                // appendHostForRelativeLinksInDescription first.
                it.webShortContent.loadDataWithBaseURL(null, appendHostForRelativeLinksInDescription(displayHtml),
                        UIHelper.HTML_MIME, "UTF-8", null)
                it.webShortContent.requestDisallowInterceptTouchEvent(true)
            }

            it.txtLocation.text = entry.location
            // The direction icon is shown only when there is a location to navigate to.
            it.icnDirection.visibility = if (TextUtils.isEmpty(entry.location)) View.GONE else View.VISIBLE

            it.txtStartDate.text = Utils.dateToShortDateSlashString(entry.startDateDisplayValue, false)
            it.txtEndDate.text = Utils.dateToShortDateSlashString(entry.endDateDisplayValue, false)

            it.txtCourseType.text = entry.courseOrder

            photoAdapter?.setImageList(entry.eventImageURLs)
            // The adapter is set on the grid again after the list changes.
            it.gridPhoto.setAdapter(photoAdapter)


            val picUrl = entry.eventTitlePictureURL
            if (TextUtils.isEmpty(picUrl)) {
                it.ltAvatar.visibility = View.GONE
            } else {
                it.ltAvatar.visibility = View.VISIBLE
                UIHelper.displayMeetEntryPhoto(context, it.ltAvatar, picUrl, {
                    // Index -1 marks the title picture, apart from grid photos.
                    detailViewListener?.onImageClicked(-1, picUrl)
                }, R.drawable.default_image, R.drawable.default_image, object : IExtendedProgressWatcher {
                    override fun onTaskBegins() {
                    }

                    override fun onInfo(percentDone: Float, info: String) {
                    }

                    override fun onTaskEnds() {
                    }

                    override fun onResult(data: Any?) {
                        // The avatar stays visible only when the loader reports exactly Boolean
                        // true.
                        if (data == null || data !is Boolean || true != data) {
                            it.ltAvatar.visibility = View.GONE
                        } else it.ltAvatar.visibility = View.VISIBLE
                    }
                }, ImageView.ScaleType.CENTER_INSIDE)
            }


            // no registration deadline is found.
            if (entry.registrationDeadline == null) {
                // The null check uses registrationDeadline, while the text is formatted from
                // registrationDeadlineDisplayValue.
                it.txtRegDeadline.text = ""
            } else {
                it.txtRegDeadline.text = Utils.dateToShortDateSlashString(entry.registrationDeadlineDisplayValue, false)
            }


            // no signup deadline found
            if (entry.jobSignupDeadline == null) {
                it.txtSignupDeadline.text = ""
            } else {
                it.txtSignupDeadline.text = Utils.dateToShortDateSlashString(entry.jobSignupDeadlineDisplayValue, false)
            }

            // Plain concatenation of the currency sign and the cost, with no number formatting.
            it.txtCost.text = ApplicationDataManager.getCurrencySign() + entry.fees.meetCost

            //Document
            documentAdapter = MeetEntryDocumentAdapter(activity as Activity, entry)
            // A new document adapter is built on every showData call; the URL it reports is
            // asserted non-null.
            documentAdapter?.setListener{openDocument(it!!)}

            it.gridDocument.adapter = documentAdapter
        }
    }

    /**
     * Rewrites href= links first, then src= links, each through the same split-and-rebuild pass.
     */
    private fun appendHostForRelativeLinksInDescription(displayHtml: String): String {
        var desc = displayHtml
        desc = appendHostImpl(desc, "href=")
        desc = appendHostImpl(desc, "src=")
        return desc
    }

    // Rebuilds the html around the given attribute, prefixing root-relative links with the server URL
    private fun appendHostImpl(displayHtml: String, pattern: String): String {
        var desc = ""
        // Example: `<a href="/x">` splits into `<a ` and `"/x">`. The second part starts with
        // `"/`, so it is rebuilt as `<a href="` + server URL + `/x">`. Trailing empty parts are
        // dropped, so html ending in the pattern loses that final pattern.
        for ((index, part) in displayHtml.split(Regex(pattern)).dropLastWhile({ it.isEmpty() }).withIndex()) {
            val value = part
            // The split removed the pattern, so it is put back before every part except the first.
            if (index > 0) desc += pattern
            if (index > 0 && value.startsWith("\"/")) {
                desc += "\"" + URLConfiguration.getServerUrl()
                desc += value.substring(1)
            } else desc += value
        }
        return desc
    }

    private fun showTabletSpecificInfo(entry: MEMeet) {
        // Cleared first so repeated calls do not stack rows.
        ltParticipateTeams?.removeAllViews()

        for (i in entry.teams.indices) {
            // Each team id is converted to Int and resolved through the cache.
            val team = CacheDataManager.getTeamById(entry.teams[i].toInt())
            val teamName = team.name

            val teamItem = PersonInfoView.inflate(context, R.layout.meet_entries_meet_participated_team_item, null)

            val txtTeamName = teamItem.findViewById<TextView>(R.id.txtName)
            txtTeamName.text = teamName

            // The last row hides its separator so no line trails the list.
            if (i == entry.teams.size - 1) {
                teamItem.findViewById<View>(R.id.seperator).visibility = View.GONE
            }

            ltParticipateTeams?.addView(teamItem)
        }
    }

    private fun openDocument(documentURL: String) {
        // Does nothing when the view has no activity.
        activity?.let {
            it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(documentURL)))
        }
    }

    private fun showDirection() {
        detailViewListener?.let{_detailViewListener ->
            _detailViewListener.onDirectionClicked()
        }
    }

    fun setGridViewHeight(height: Int) {
        // Call only after inflation, with gridPhoto inside a LinearLayout; otherwise the cast
        // throws.
        val params = binding?.gridPhoto?.layoutParams as LinearLayout.LayoutParams
        params.height = height
        binding?.gridPhoto?.layoutParams = params
        binding?.gridPhoto?.invalidate()
    }

}
