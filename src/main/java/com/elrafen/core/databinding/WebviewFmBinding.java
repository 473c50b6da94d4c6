/*
 * Binds the webview_fm layout, a LinearLayout root with seven required descendants: three
 * ODIconButton controls, an ImageView, a LinearLayout, a GMTextView and a WebView, each exposed as
 * a final field. inflate builds the tree and passes it to bind, which resolves each child by ID in
 * a fixed order. bind either constructs a fully populated instance or throws, naming the first ID
 * it could not find, so no half-bound object escapes.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class WebviewFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnReload;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * The lookup uses R.id.webView_container. The field name drops the underscore and changes case,
   * so searching the layout for the field name will not find the view.
   */
  @NonNull
  public final WebView webViewContainer;

  /**
   * Only bind calls this, after all seven lookups have returned non-null views.
   */
  private WebviewFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnReload,
      @NonNull ImageView headerIcon, @NonNull LinearLayout ltHeader, @NonNull GMTextView txtTitle,
      @NonNull WebView webViewContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnReload = btnReload;
    this.headerIcon = headerIcon;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters here; attaching happens below,
    // and only on request.
    View root = inflater.inflate(R.layout.webview_fm, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that want attaching
    // must supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFmBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order listed, so if several views are absent, the exception reports the
    // earliest one, such as btnBack before txtTitle.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReload;
      ODIconButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webView_container;
      WebView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new WebviewFmBinding((LinearLayout) rootView, btnBack, btnMenu, btnReload, headerIcon,
          ltHeader, txtTitle, webViewContainer);
    }
    // Reached only by a break, with id set to the lookup that failed; getResourceName renders it
    // as a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
