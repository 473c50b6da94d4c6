/*
 * Sets up a WebView and acts as its client. Each constructor stores the view, applies the settings
 * and registers this object as the view's client, so building the object is enough to attach it.
 * Taps on http and https links go to UIHelper.openWebLink and are not loaded in the view, unless
 * shouldHandleHttpLink is false. Each page start injects the OneTrust consent script, and
 * pageFinishedJob runs when a page becomes visible and again when it finishes. Subclasses can
 * override supportZoom, which is read during setup and after each page load.
 */
package com.elrafen.core.webkit

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elrafen.core.R
import com.elrafen.core.onetrust.OneTrustService
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils

@SuppressLint("SetJavaScriptEnabled")
open class CustomWebViewClient : WebViewClient {
    /**
     * Set by every constructor; handleUri and the page callbacks use this stored view rather than
     * their view argument.
     */
    private lateinit var webView: WebView

    /**
     * When false, both shouldOverrideUrlLoading overloads return false, so every URL loads inside
     * the view.
     */
    private var shouldHandleHttpLink = true

    constructor(webView: WebView) {
        initWebViewSettings(webView, true)
    }

    constructor(webView: WebView, isJavascriptEnabled: Boolean) {
        initWebViewSettings(webView, isJavascriptEnabled)
    }

    constructor(webView: WebView, isJavascriptEnabled: Boolean, shouldHandleHttpLink: Boolean) {
        initWebViewSettings(webView, isJavascriptEnabled)
        this.shouldHandleHttpLink = shouldHandleHttpLink
    }

    private fun initWebViewSettings(webView: WebView, isJavascriptEnabled: Boolean) {
        this.webView = webView
        this.webView.webViewClient = this
        this.webView.settings.apply {
            javaScriptEnabled = isJavascriptEnabled
            try {
                // A failed resource lookup is printed and setup goes on with the remaining
                // settings.
                userAgentString = UIHelper.getResourceString(webView.context, R.string.app_name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // LOAD_NO_CACHE makes the view fetch every page from the network instead of its cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadsImagesAutomatically = true

            // supportZoom is an open function called from the base constructor, so a subclass
            // override runs before that subclass's own properties are initialized and should
            // return a constant.
            val supportZoom = supportZoom()
            setSupportZoom(supportZoom)
            builtInZoomControls = supportZoom
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            useWideViewPort = true
            loadWithOverviewMode = true
            // Replaces the app-name user agent with the system WebView default
            userAgentString = WebView(webView.context).settings.userAgentString
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
    }

    @JavascriptInterface
    fun showFullImage(imgBase64: String) {
        LogUtils.d("showFullImage called $imgBase64")
    }

    @JavascriptInterface
    fun onReadyIframe(src: String?) {
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // Only http and https URLs go to openWebLink, and the view then skips the load; other
        // schemes return false and load inside the view.
        return if (shouldHandleHttpLink && url?.matches("""^https?://.*""".toRegex()) == true) {
            UIHelper.openWebLink(view.context, url)
            true
        } else
            false
    }

    /**
     * Because of the short-circuit, handleUri is not called at all when shouldHandleHttpLink is
     * false.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return shouldHandleHttpLink && handleUri(request.url.toString())
    }

    protected fun handleUri(url: String?): Boolean {
        return if (url?.matches("""^https?://.*""".toRegex()) == true) {
            UIHelper.openWebLink(webView.context, url)
            true
        } else
            false
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // TextUtils.isEmpty covers both null and an empty string, so no script is evaluated in
        // either case.
        val oneTrustJs = OneTrustService.consentJSForWebView()
        if (!TextUtils.isEmpty(oneTrustJs))
            webView.evaluateJavascript(("javascript:$oneTrustJs"), null)
    }

    /**
     * Runs from both onPageCommitVisible and onPageFinished, so one load can run it twice; the job
     * must tolerate repeats.
     */
    var pageFinishedJob: Runnable? = null

    override fun onPageFinished(view: WebView, url: String) {
        pageFinishedJob?.run()

        // zoomBy is only called when zoom support is off.
        if (!supportZoom())
            webView.zoomBy(1.0f)
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)

        pageFinishedJob?.run()
    }

    open fun supportZoom(): Boolean {
        return false
    }
}
