/*
 * Turns the hamburger_logout_menu_item layout, a RelativeLayout holding an ImageButton and two
 * ODTextViews, into typed fields. The inflate overloads and bind follow the same path as the other
 * menu item bindings. bind checks icon, text and textVersion in that order and throws, naming the
 * first that is absent. container is the root view cast to RelativeLayout, not a separate child,
 * so it is the same object getRoot returns.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HamburgerLogoutMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares its object with rootView, since bind passes the same cast root for both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton icon;

  @NonNull
  public final ODTextView text;

  @NonNull
  public final ODTextView textVersion;

  private HamburgerLogoutMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageButton icon, @NonNull ODTextView text,
      @NonNull ODTextView textVersion) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.text = text;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerLogoutMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HamburgerLogoutMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflated root, not the parent, is returned. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.hamburger_logout_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamburgerLogoutMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Casting first means a root of the wrong class fails before any child lookup is tried.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icon;
      ImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      ODTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Checked last, so if both text and textVersion are missing, the exception names text.
      id = R.id.textVersion;
      ODTextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      return new HamburgerLogoutMenuItemBinding((RelativeLayout) rootView, container, icon, text,
          textVersion);
    }
    // Converts the id left in id into its "package:id/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
