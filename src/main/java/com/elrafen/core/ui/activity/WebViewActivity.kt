package com.elrafen.core.ui.activity

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast
import com.elrafen.core.R
import com.elrafen.core.databinding.ScreenWebviewBinding
import com.elrafen.core.webkit.CustomWebViewClient
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.vn.daltenor.iinterface.IProgressWatcher
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the page passed in the intent extras inside screen_webview, with an optional title and an
 * optional primary action. The extras use the same keys as mainset's WebViewActivity. Subclasses
 * reach the views through [binding] and leave through [back].
 */
@AndroidEntryPoint
open class WebViewActivity : Hilt_WebViewActivity() {
    companion object {
        const val EXTRA_URI_KEY = "_webView_uri_"
        const val EXTRA_TITLE_KEY = "_webView_title_"
        const val EXTRA_PRIMARY_ACTION_KEY = "_webView_primary_action_"
        const val EXTRA_NEED_PROCESS_INDICATOR = "_webView_show_loading_"
        const val EXTRA_DOM_STORAGE_ENABLE = "_webView_dom_storage_enable_"
    }

    protected lateinit var binding: ScreenWebviewBinding

    /**
     * Whether a page start begins the loading task. False for the first page, whose task onCreate
     * has already begun; set true once a page has started, so later navigations show it.
     */
    protected open var showSpinnerWhenPageStarted = false

    /** DOM storage stays off unless the caller opts in. */
    protected open val isDomSupported: Boolean
        get() = intent.getBooleanExtra(EXTRA_DOM_STORAGE_ENABLE, false)

    /** True keeps the WebView from loading url itself; empty URLs are swallowed. */
    protected open fun handleOverrideUrl(url: String?): Boolean {
        return TextUtils.isEmpty(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.webViewToolbar.root
        setSupportActionBar(toolbar)
        val title = intent.getStringExtra(EXTRA_TITLE_KEY)
        supportActionBar?.apply {
            setTitle(title)
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // With no title the whole toolbar is hidden.
        if (TextUtils.isEmpty(title)) {
            supportActionBar?.hide()
        } else {
            BaseActivity.changeTitleTypeface(toolbar)
        }

        val needIndicator = intent.getBooleanExtra(EXTRA_NEED_PROCESS_INDICATOR, true)
        var progressWatcher: IProgressWatcher? = null
        val webClient = object : CustomWebViewClient(binding.webViewContainer) {
            // Web pages stay inside this screen; other schemes are left to the WebView.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return handleOverrideUrl(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return handleOverrideUrl(request.url.toString())
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (!isFinishing && showSpinnerWhenPageStarted)
                    progressWatcher?.onTaskBegins()
                showSpinnerWhenPageStarted = true
            }
        }
        if (needIndicator) {
            val watcher = defaultProgressWatcher
            progressWatcher = watcher
            webClient.pageFinishedJob = Runnable { watcher.onTaskEnds() }
            watcher.onTaskBegins()
        }
        binding.webViewContainer.settings.domStorageEnabled = isDomSupported
        binding.webViewContainer.settings.useWideViewPort = false
        loadUrl(intent.getStringExtra(EXTRA_URI_KEY))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The primary action appears only when the intent carries a label for it.
        val buttonLabel = intent.getStringExtra(EXTRA_PRIMARY_ACTION_KEY)
        if (!TextUtils.isEmpty(buttonLabel)) {
            menuInflater.inflate(R.menu.web_view_menu, menu)
            menu.findItem(R.id.action_primary_action)?.title = buttonLabel
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_primary_action) {
            setResult(Activity.RESULT_OK)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected open fun loadUrl(uri: String?) {
        if (uri.isNullOrEmpty()) {
            Toast.makeText(this, "URL is empty!", Toast.LENGTH_SHORT).show()
            return
        }
        val extraHeaders = HashMap<String, String>()
        // The session token and team alias go only to pages under the backend's base URL.
        if (shouldSetHeader(uri)) {
            extraHeaders["X-Auth-Token"] = LocalDataManager.getInstance().sessionToken
            extraHeaders["X-TU-Team"] = CacheDataManager.getTeamAlias()
        }
        binding.webViewContainer.loadUrl(uri, extraHeaders)
    }

    private fun shouldSetHeader(uri: String): Boolean {
        if (TextUtils.isEmpty(ServiceFactory.URL))
            return false
        val base = Uri.parse(ServiceFactory.URL)
        val target = Uri.parse(uri)
        if (TextUtils.isEmpty(base.host) || TextUtils.isEmpty(target.host))
            return false
        if (base.scheme == null || !base.scheme.equals(target.scheme, ignoreCase = true))
            return false
        if (!base.host.equals(target.host, ignoreCase = true) || base.port != target.port)
            return false
        return (target.path ?: "").startsWith(base.path ?: "")
    }
}
