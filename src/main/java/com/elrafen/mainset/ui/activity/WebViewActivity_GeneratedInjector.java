/*
 * Declares the method Hilt uses to inject members into WebViewActivity.
 */
package com.elrafen.mainset.ui.activity;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
