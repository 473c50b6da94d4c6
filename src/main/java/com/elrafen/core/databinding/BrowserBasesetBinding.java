/*
 * Binds the browser_baseset layout, whose LinearLayout root holds a browser container and an
 * included toolbar. bind finds both by id, wraps the toolbar view in its own ToolbarBinding, and
 * throws a NullPointerException naming the first missing id; inflate builds the tree and delegates
 * to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class BrowserBasesetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout browserContainer;

  /**
   * A nested binding rather than a view, so the toolbar's children are reached through this
   * object's fields.
   */
  @NonNull
  public final ToolbarBinding browserToolbar;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  private BrowserBasesetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout browserContainer, @NonNull ToolbarBinding browserToolbar,
      @NonNull LinearLayout dialogContainer) {
    this.rootView = rootView;
    this.browserContainer = browserContainer;
    this.browserToolbar = browserToolbar;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserBasesetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserBasesetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.browser_baseset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserBasesetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.browser_container;
      LinearLayout browserContainer = ViewBindings.findChildViewById(rootView, id);
      if (browserContainer == null) {
        break missingId;
      }

      id = R.id.browser_toolbar;
      View browserToolbar = ViewBindings.findChildViewById(rootView, id);
      if (browserToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so ToolbarBinding.bind always receives the view that
      // was found.
      ToolbarBinding browserToolbarBinding = ToolbarBinding.bind(browserToolbar);

      // The root itself, taken by cast because findChildViewById searches only descendants; this
      // cast and the one in the return both need a LinearLayout root.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      return new BrowserBasesetBinding((LinearLayout) rootView, browserContainer,
          browserToolbarBinding, dialogContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
