/*
 * Fetches one update by id on a background thread and publishes either the result or an error
 * message through the base view model's LiveData fields. It also turns that data into a
 * self-contained HTML page. updateId must be set before loadDetail runs, and the caller observes
 * onUpdateDetailLoaded and can then pass the value to composeHtml. composeHtml builds each
 * optional section as a string, or as empty when there is nothing to show, and substitutes it into
 * a template. The template's colours are resolved from resources when the view model is created.
 * Image and link URLs are made absolute and escaped for their context: HTML attributes or the
 * JavaScript openImage call that hands a URL to AndroidInterface.
 */
package com.elrafen.updates.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.updates.service.ITuUpdateService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateDetailViewModel : BaseViewModel() {
    /**
     * Read inside the coroutine when loadDetail runs, so it must be assigned first; the default 0
     * is sent as is.
     */
    var updateId:Int = 0
    val onUpdateDetailLoaded by lazy { MutableLiveData<UpdateDetailData>() }
    /**
     * Built once at construction, so each colorStringRes call runs then and later theme changes
     * are not picked up. composeHtml replaces only the exact brace tokens such as {title_text}, so
     * the CSS blocks' own braces stay untouched.
     */
    private val htmlTemplate = """<!DOCTYPE html>
<html lang="en">
<head>
    <meta charset="UTF-8">
    <meta name="viewport" content="width=device-width, initial-scale=1.0">
    <style>
        body {background-color:${colorStringRes(com.elrafen.core.R.color.viewBackgroundColor)}; font-family: sans-serif; margin: 0; padding: 8px; }
        img { max-width: 100%; height: auto; }
        .title { color: ${colorStringRes(com.elrafen.core.R.color.primary_text_color)}; font-weight: bold; font-size: 6vw }
        .date { color: ${colorStringRes(com.elrafen.core.R.color.second_text_color)}; margin-bottom: 8px; margin-top: 4px;}
        .content { color: ${colorStringRes(com.elrafen.core.R.color.primary_text_color)}; padding: 8px; }
        .links { padding: 0px; }
        .links a { display: block; color: #0066cc; margin-bottom: 8px; text-decoration: none; }
        .video { margin-top: 16px; }
        .photos { padding: 0px; }
        .photos-heading { font-weight: bold; font-size: 4vw; margin-bottom: 8px; margin-top: 16px}
        .photos-list { display: flex; flex-wrap: wrap; gap: 8px; }
        .photos-list img { width: 48%; object-fit: contain; display: block }
    </style>
    <script type="text/javascript">       function openImage(url) {           AndroidInterface.openImageFullscreen(url);       }    </script></head>
<body>
    <!-- Title -->
    <div class="title">
        {title_text}
    </div>
    <!-- Date -->
    <div class="date">
        {date_text}
    </div>
    <!-- Image -->
    {header_image}
    
    <!-- Content -->
    <div class="content">
        {content_text}
    </div>
    
    <!-- Other Links -->
    {other_links_section}
    
    <!-- Video (iframe) -->
    {video_section}
    
    <!-- More Photos -->
    {more_photos_section}
</body>
</html>
"""

    /**
     * The progress flag is raised on the calling thread before the launch, and the network call
     * then runs on the IO dispatcher.
     */
    fun loadDetail() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val detailData = try {
                ServiceFactory.get(ITuUpdateService::class.java).getUpdateById(updateId)
            } catch (e: Exception) {
                null
            }
            // LiveData.value may only be set on the main thread, hence the switch back before
            // hiding progress and posting the result.
            withContext(Dispatchers.Main) {
                showWaitingProgress.value = false
                if(detailData != null)
                    onUpdateDetailLoaded.value = detailData
                else
                    showError.value = "Load data failed!"
            }
        }
    }

    // Relative paths are resolved against the service base URL.
    private fun fullUrl(url: String): String {
        // An absolute URL is returned unchanged; "img/a.png" becomes ServiceFactory.URL +
        // "/img/a.png".
        return if (url.startsWith("https://") || url.startsWith("http://"))
            url
        else ServiceFactory.URL + "/" + url
    }

    /**
     * Escapes characters such as <, >, & and quotes, so a value cannot close the tag or attribute
     * it is placed in.
     */
    private fun htmlText(value: String): String = TextUtils.htmlEncode(value)

    // Encodes a value as the body of a single-quoted JavaScript string inside an HTML attribute.
    private fun jsString(value: String): String =
        value.map { if (it.code < 128 && it.isLetterOrDigit()) it.toString() else "\\u%04x".format(it.code) }
            .joinToString("")

    fun composeHtml(updateDetailData: UpdateDetailData): String {
        val title = htmlText(updateDetailData.title ?: "")
        // Only dtCreated is shown; dtModified is never read here.
        val date =DateFormatUtils.dateToString(updateDetailData.dtCreated, "dd-MM-yyyy")
        // Only a null uri drops the header; an empty uri still produces an image section.
        val headerImage = updateDetailData.images?.firstOrNull()?.uri
        val contentText = updateDetailData.copy
        val iframeExample = updateDetailData.video
        // The link itself goes nowhere. A tap runs openImage with the absolute URL escaped by
        // jsString, while the img src uses the HTML-encoded form of the same URL.
        val headerImageSection = if(headerImage!=null) {
            StringBuilder()
                .append("<div class=\"header-image\">\n")
                .append("<a href=\"javascript:void(0)\" onclick=\"openImage('${jsString(fullUrl(headerImage))}')\">\n")
                .append("\t<img src=\"${htmlText(fullUrl(headerImage))}\" alt=\"Main Image\")>")
                .append("</a>")
                .append("</div>")
        } else {
            // An empty builder turns into "", so the {header_image} token is removed.
            StringBuilder()
        }
        val otherLinksSb = StringBuilder()
        updateDetailData.links?.let {
            for(link in it) {
                // Links with a null or empty href are skipped, and a null label yields an anchor
                // with no text.
                link.href?.let {href->
                    if(href.isNotEmpty())
                        otherLinksSb.append("<a href=\"").append(htmlText(fullUrl(href))).append("\">${htmlText(link.label ?: "")}</a>")
                }
            }
        }
        // The links wrapper is emitted only if at least one anchor was appended.
        val otherLinksSection = if(otherLinksSb.isNotEmpty()) {
            "<div class=\"links\">${otherLinksSb}</div>"
        } else ""
        // The video value, for example an iframe snippet, is inserted verbatim as HTML, as is copy
        // below.
        val videoSection = if(!iframeExample.isNullOrEmpty()) {
            "<div class=\"video\">$iframeExample</div>"
        } else ""
        val moreImgSb = StringBuilder()
        // The first image is already shown as the header; the rest go to "More photos".
        if((updateDetailData.images?.size ?: 0) > 1) {
            // Copying before removeFirst leaves the data's own list intact. With three images, the
            // first is the header and the other two are listed here.
            val otherImages = updateDetailData.images?.toMutableList() ?: mutableListOf()
            otherImages.removeFirst()
            for(img in otherImages) {
                // Null or empty uris are skipped, so the heading can vanish even when the list has
                // more than one entry.
                img.uri?.let { uri ->
                    if(uri.isNotEmpty()) {
                        val imgTag =
                            "<img src=\"${htmlText(fullUrl(uri))}\" alt=\"Photo\" onclick=\"openImage('${jsString(fullUrl(uri))}')\">\n"
                        moreImgSb.append(imgTag)
                    }
                }
            }
        }
        val morePhotosSection = if(moreImgSb.isNotEmpty()) {
            "<div class=\"photos\"><div class=\"photos-heading\">More photos:</div><div class=\"photos-list\">${moreImgSb}</div></div>"
        } else ""

        // Tokens are replaced in this order, so a token such as {video_section} that appears in an
        // earlier inserted value would be substituted as well.
        return htmlTemplate
            .replace("{title_text}", title)
            .replace("{date_text}", date)
            .replace("{header_image}", headerImageSection.toString())
            .replace("{content_text}", contentText ?: "")
            .replace("{other_links_section}", otherLinksSection)
            .replace("{video_section}", videoSection)
            .replace("{more_photos_section}", morePhotosSection)
    }

    // Converts an ARGB color resource to a CSS "#RRGGBB" string by dropping the alpha byte.
    private fun colorStringRes(resId: Int): String {
        val colorInt = UIHelper.getResourceColor(resId)
        // For an opaque colour such as 0xFF336699, toHexString gives "ff336699", and dropping the
        // first two characters leaves "#336699".
        var colorHex = Integer.toHexString(colorInt)
        colorHex = "#${colorHex.removeRange(0..1)}"
        LogUtils.dLog("\u23ed\ufe0f colorStringRes: $colorHex")
        colorHex = Integer.toHexString(colorInt)
        return "#${colorHex.removeRange(0..1)}"
    }
}
