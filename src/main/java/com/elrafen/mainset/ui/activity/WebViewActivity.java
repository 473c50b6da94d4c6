/*
 * Shows a URL in a WebView screen and takes its title, optional primary button, loading indicator
 * and DOM storage setting from intent extras. onCreate sets up the toolbar and finds the WebView,
 * and onPostCreate, which runs after it, attaches a custom client and loads the URL. Session and
 * team headers are added only when the URL shares scheme, host, port and path prefix with
 * ServiceFactory.URL. Page starts drive a progress watcher, and links that are not http or https
 * are kept out of the WebView.
 */
package com.elrafen.mainset.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Extends the Hilt base class so Hilt can inject this activity.
 */
@AndroidEntryPoint
public class WebViewActivity extends Hilt_WebViewActivity
{
    protected WebView containerWebView;

    public static final String EXTRA_URI_KEY = "_webView_uri_";
    public static final String EXTRA_TITLE_KEY = "_webView_title_";
    public static final String EXTRA_PRIMARY_ACTION_KEY = "_webView_primary_action_";
    public static final String EXTRA_NEED_PROCESS_INDICATOR = "_webView_show_loading_";
    public static final String EXTRA_DOM_STORAGE_ENABLE = "_webView_dom_storage_enable_";

    public static final int WEB_VIEW_REQUEST_CODE = 33333;
    private IProgressWatcher progressWatcher;
    /**
     * False at first because onPostCreate already starts the indicator for the first load. Each
     * later page start begins it again.
     */
    private boolean showSpinnerWhenPageStarted = false;

    /**
     * Sets only the title and URI, so the loading indicator keeps its default of on and DOM
     * storage stays off.
     */
    public static void show(Context context, String title, String uri)
    {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_TITLE_KEY, title);
        intent.putExtra(EXTRA_URI_KEY, uri);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The primary button ends the screen with RESULT_OK so the caller can tell it apart from
        // going back.
        if (id == R.id.action_primary_action)
        {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        String buttonLabel = getIntent().getStringExtra(EXTRA_PRIMARY_ACTION_KEY);
        // The menu and its button exist only when a non-empty primary action label was passed.
        if (!TextUtils.isEmpty(buttonLabel))
        {
            getMenuInflater().inflate(R.menu.web_view_menu, menu);
            MenuItem button = menu.findItem(R.id.action_primary_action);
            if (button != null)
                button.setTitle(buttonLabel);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_webview);
        final Intent intent = getIntent();
        Toolbar actionBar = findViewById(R.id.webView_toolbar);
        setSupportActionBar(actionBar);
        ActionBar webViewActionBar = getSupportActionBar();
        String title = intent.getStringExtra(EXTRA_TITLE_KEY);
        if (webViewActionBar != null)
        {
            webViewActionBar.setTitle(title);
            webViewActionBar.setDisplayShowTitleEnabled(true);
            webViewActionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WebViewActivity.this.onBackPressed();
            }
        });
        // With no title the action bar is hidden; otherwise the title font is changed.
        if(TextUtils.isEmpty(title)) {
            if(getSupportActionBar() != null)
                getSupportActionBar().hide();
        }else {
            changeTitleTypeface(actionBar);
        }
        // onPostCreate needs this view, which is why it must be found here.
        containerWebView = findViewById(R.id.webView_container);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Defaults to true when the extra is absent.
        boolean needIndicator =  getIntent().getBooleanExtra(EXTRA_NEED_PROCESS_INDICATOR, true);
        UIHelper.CustomWebViewClient webClient = new UIHelper.CustomWebViewClient(containerWebView)
        {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Both overloads reduce the request to a URL string and share handleUri.
                return handleUri(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                String url = request.getUrl().toString();
                return handleUri(url);
            }

            @Override
            protected boolean handleUri(String url)
            {
                // Returning true stops the WebView from loading the URL, so empty URLs are
                // dropped.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                if (url.startsWith("mailto:"))
                {
                    // Turns a mailto link into an ACTION_SEND email intent with recipient, body,
                    // subject and CC. It returns true even when there is no current activity to
                    // start it from.
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                    i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                    i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                    i.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                    i.setType("message/rfc822");
                    try
                    {
                        if (CoreAppService.getInstance().getCurrentActivity() != null)
                            CoreAppService.getInstance().getCurrentActivity().startActivity(i);
                        return true;
                    } catch (Exception ex)
                    {
                        return false;
                    }
                } else return !url.matches("^https?://.*");
            }

            @Override
            protected boolean supportZoom()
            {
                return super.supportZoom();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A subclass can refuse a page through allowStartPage, and loading is then stopped
                // before any indicator starts.
                if(!WebViewActivity.this.allowStartPage(url, view)) {
                    view.stopLoading();
                    return;
                }
                super.onPageStarted(view, url, favicon);
                // needIndicator is checked before progressWatcher, which is only assigned when
                // needIndicator is true.
                if(!isFinishing() && needIndicator && showSpinnerWhenPageStarted)
                    progressWatcher.onTaskBegins();
                showSpinnerWhenPageStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        };
        // The watcher is created, tied to the client's page-finished job and started for the
        // initial load.
        if(needIndicator)
        {
            this.progressWatcher = getDefaultProgressWatcher();
            webClient.setPageFinishedJob(() -> progressWatcher.onTaskEnds());
            progressWatcher.onTaskBegins();
        }

        boolean allowDOMStorage = getIntent().getBooleanExtra(EXTRA_DOM_STORAGE_ENABLE, false);
        // DOM storage is off unless the extra asks for it.
        containerWebView.getSettings().setDomStorageEnabled(allowDOMStorage);
        containerWebView.getSettings().setUseWideViewPort(false);
        loadUrl(getIntent().getStringExtra(EXTRA_URI_KEY));
    }

    /**
     * Hook for subclasses; here it allows every page.
     */
    protected boolean allowStartPage(String uri, WebView webView) {
        return true;
    }

    protected void loadUrl(String uri)
    {
        // An empty URI shows a toast and loads nothing.
        if(TextUtils.isEmpty(uri)) {
            GuiUtil.showShortToast(this, "URL is empty!");
            return;
        }
        Map<String, String> extraHeaders = new HashMap<>();
        // The auth token and team alias go only to URLs under the service base URL.
        if(shouldSetHeader(uri)) {
            extraHeaders.put("X-Auth-Token", LocalDataManager.getInstance().getSessionToken());
            extraHeaders.put("X-TU-Team", CacheDataManager.getTeamAlias());
        }
        containerWebView.loadUrl(uri, extraHeaders);
    }

    private boolean shouldSetHeader(String uri) {
        if(TextUtils.isEmpty(ServiceFactory.URL))
            return false;
        Uri base = Uri.parse(ServiceFactory.URL);
        Uri target = Uri.parse(uri);
        String baseHost = base.getHost();
        String targetHost = target.getHost();
        if (TextUtils.isEmpty(baseHost) || TextUtils.isEmpty(targetHost))
            return false;
        if (base.getScheme() == null || !base.getScheme().equalsIgnoreCase(target.getScheme()))
            return false;
        if (!baseHost.equalsIgnoreCase(targetHost) || base.getPort() != target.getPort())
            return false;
        String basePath = base.getPath() == null ? "" : base.getPath();
        String targetPath = target.getPath() == null ? "" : target.getPath();
        return targetPath.startsWith(basePath);
    }
}
