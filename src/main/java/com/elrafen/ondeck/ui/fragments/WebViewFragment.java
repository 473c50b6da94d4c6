/*
 * Shows a web page in a WebView under a header whose title and optional icon come from the
 * fragment arguments. On first display it builds a CustomWebViewClient that keeps http and https
 * links in the WebView, sends mailto links to an email app and blocks other schemes, and it can
 * tie a progress indicator to page loading. The URL from the arguments is loaded on every start.
 * An argument bundle is required, since it is read without a null check.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.MailTo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.WebviewFmBinding;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;

public class WebViewFragment extends BaseFragment {
    /**
     * Argument keys: page title, URL to load, drawable resource id for the header icon, and
     * whether to show a loading indicator.
     */
    public static final String EXTRA_TITLE_KEY = "_webView_title_";
    public static final String EXTRA_URI_KEY = "_webView_uri_";
    public static final String EXTRA_ICON_KEY = "_webView_icon_";
    public static final String EXTRA_NEED_PROCESS_INDICATOR = "_webView_show_loading_";

    private WebviewFmBinding binding;
    private IProgressWatcher progressWatcher;
    /**
     * Makes the error dialog appear at most once even when several resources fail.
     */
    private boolean isErrorPopupShown = false;

    private WebView containerWebView;

    public WebViewFragment() {
        this.viewName = "WebViewFragment";
    }

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WebviewFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        String title = this.getArguments().getString(EXTRA_TITLE_KEY, "");
        binding.txtTitle.setText(title);
        int iconResId = this.getArguments().getInt(EXTRA_ICON_KEY, 0);
        // The icon is shown only for a positive resource id; the default 0 leaves the header icon
        // as laid out.
        if (iconResId > 0) {
            binding.headerIcon.setImageResource(iconResId);
            binding.headerIcon.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view binding so the destroyed view hierarchy is not held by the fragment.
        binding = null;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);

        containerWebView = v.findViewById(R.id.webView_container);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // The loading indicator is on unless the caller passes false.
        final boolean showLoading = this.getArguments().getBoolean(EXTRA_NEED_PROCESS_INDICATOR, true);

        UIHelper.CustomWebViewClient client = new UIHelper.CustomWebViewClient(containerWebView) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Once the dialog has been shown, later errors are ignored.
                if (isErrorPopupShown) return;
                if (!shouldIgnoreCode(error)) {
                    GuiUtil.showErrorDialog(getActivity(), "Page load failed. Please try later.", new Runnable() {
                        @Override
                        public void run() {
                            // Closing the error dialog leaves this screen.
                            BaseActivity.getInstance().back();
                        }
                    });
                    isErrorPopupShown = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pre-Android N callback; both overloads go through handleUri, whose true result
                // keeps the WebView from loading the URL.
                return handleUri(url);
            }

            @RequiresApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUri(request.getUrl().toString());
            }

            @Override
            protected boolean handleUri(String url) {
                // An empty URL is consumed and never loaded.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    // Turns the mailto link into a send intent with recipient, body, subject and
                    // cc; the message/rfc822 type targets email apps.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                    i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                    i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                    i.putExtra(Intent.EXTRA_CC, mt.getCc());
                    i.setType("message/rfc822");
                    try {
                        CoreAppService.getInstance().getCurrentActivity().startActivity(i);
                        return true;
                    } catch (Exception e) {
                        // If no activity can be started, false lets the WebView handle the link
                        // itself.
                        return false;
                    }
                }
                return !url.matches("^https?://.*");
            }

            @Override
            protected boolean supportZoom() {
                return false;
            }
        };

        if (showLoading) {
            progressWatcher = getDefaultProgressWatcher();
            // The page-finished job ends the task begun below, so the indicator closes when the
            // page finishes loading.
            client.setPageFinishedJob(new Runnable() {
                @Override
                public void run() {
                    progressWatcher.onTaskEnds();
                }
            });
            progressWatcher.onTaskBegins();
        }

        containerWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // getResources needs an attached context, so a detached fragment returns no
                // poster.
                if (WebViewFragment.this.getContext() == null) {
                    return null;
                }
                // Videos without their own poster show the app icon.
                return BitmapFactory.decodeResource(getResources(), com.elrafen.core.R.drawable.app_icon);
            }
        });
        // Turns off wide viewport mode, so the page is laid out at the WebView's own width.
        containerWebView.getSettings().setUseWideViewPort(false);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onStart() {
        super.onStart();
        String url = this.getArguments().getString(EXTRA_URI_KEY, "");
        // Reloads the page on every start; with no URL argument an empty string is passed.
        containerWebView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean shouldIgnoreCode(WebResourceError resourceError) {
        return true;
    }
}
