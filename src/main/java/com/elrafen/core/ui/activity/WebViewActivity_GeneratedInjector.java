package com.elrafen.core.ui.activity;

/**
 * Generated entry point to access {@link WebViewActivity} fields.
 */
public interface WebViewActivity_GeneratedInjector {
  /**
   * Takes the activity instance whose fields get injected.
   */
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
