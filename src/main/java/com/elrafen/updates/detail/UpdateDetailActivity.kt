/*
 * Displays one update's HTML detail in a WebView. onCreate inflates the layout, sets up the
 * toolbar and web view, and titles the toolbar from the intent extra. It then observes the view
 * model and asks it to load. The view model and its updateId come from readArguments, which must
 * run before observeViewModel and loadDetail use them. Each loaded detail is turned into HTML by
 * the view model and loaded with ServiceFactory.URL as the base.
 */
package com.elrafen.updates.detail

import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.lifecycle.Observer
import com.elrafen.core.databinding.ActivityUpdateDetailBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UpdateDetailActivity : Hilt_UpdateDetailActivity() {

    private lateinit var binding: ActivityUpdateDetailBinding
    private lateinit var updateDetailViewModel: UpdateDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpdateDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar()
        initUIControls()

        val updateTitle = intent.getStringExtra(KEY_UPDATE_SCREEN_TITLE)
        // A missing title extra becomes an empty toolbar title.
        invalidateToolbarSingleFragment(updateTitle ?: "")

        observeViewModel(updateDetailViewModel)

        updateDetailViewModel.loadDetail()
    }

    override fun initUIControls() {
        object : UIHelper.CustomWebViewClient(binding.webContent, true) {
            override fun handleUri(url: String?): Boolean {
                return super.handleUri(url)
            }
        }
        binding.webContent.settings.domStorageEnabled = true
        // Exposes WebAppInterface to page scripts as AndroidInterface, so page script can open a
        // tapped image through openWebLink. DOM storage is enabled above for the same content.
        binding.webContent.addJavascriptInterface(WebAppInterface(this), "AndroidInterface")
    }

    override fun readArguments() {
        super.readArguments()
        updateDetailViewModel = ViewModelProviders.of(this).get(UpdateDetailViewModel::class.java)
        // Falls back to 0 when KEY_UPDATE_ID is absent from the intent.
        updateDetailViewModel.updateId = intent.getIntExtra(KEY_UPDATE_ID, 0)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        updateDetailViewModel.onUpdateDetailLoaded.observe(this, Observer {
            // The base URL lets relative links and images in the composed HTML resolve against the
            // service host.
            binding.webContent.loadDataWithBaseURL(ServiceFactory.URL,
                updateDetailViewModel.composeHtml(it),
                "text/html",
                "UTF-8",
                null)
        })
    }

    companion object {
        const val KEY_UPDATE_ID = "KEY_UPDATE_ID"
        const val KEY_UPDATE_SCREEN_TITLE = "KEY_UPDATE_SCREEN_TITLE"
    }

    class WebAppInterface(private val context: Context) {
        @JavascriptInterface
        fun openImageFullscreen(imageUrl: String?) {
            UIHelper.openWebLink(context, imageUrl)
        }
    }
}
