/*
 * Turns the hamburger_menu_item layout, a RelativeLayout with one ImageButton and one ODTextView,
 * into typed fields. Both inflate overloads end in bind, which finds icon and then text by id and
 * throws, naming the first one missing. container is not a child lookup but the root cast to
 * RelativeLayout, so it and getRoot refer to the same view.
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

public final class HamburgerMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton icon;

  @NonNull
  public final ODTextView text;

  /**
   * Receives rootView and container as the same object, both built from one cast in bind.
   */
  private HamburgerMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageButton icon, @NonNull ODTextView text) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HamburgerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the new root. Attaching happens
    // afterwards, and only when a non-null parent is given.
    View root = inflater.inflate(R.layout.hamburger_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamburgerMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast precedes the lookups, so a non-RelativeLayout root throws ClassCastException
      // before icon is searched.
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

      // Reached only when both icon and text were found.
      return new HamburgerMenuItemBinding((RelativeLayout) rootView, container, icon, text);
    }
    // If icon is absent, id still holds R.id.icon, so the message ends in id/icon even when text
    // is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
