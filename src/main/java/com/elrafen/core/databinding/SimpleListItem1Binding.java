/*
 * Binds the simple_list_item_1 layout: a FrameLayout root holding a remove ImageView and a
 * TextView. inflate produces the tree, and bind resolves both children by this module's IDs,
 * returning the binding or throwing NullPointerException for the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class SimpleListItem1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final TextView text1;

  private SimpleListItem1Binding(@NonNull FrameLayout rootView, @NonNull ImageView removeButton,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the FrameLayout itself, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.simple_list_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItem1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.removeButton;
      // Looked up first, so its absence is what the message names even when text1 is also missing.
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // This is the ID from com.elrafen.core.R, not android.R.id.text1. A view tagged with the
      // platform ID does not match, and bind throws.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check; binding a view whose root is another type
      // throws ClassCastException here, after both children were found.
      return new SimpleListItem1Binding((FrameLayout) rootView, removeButton, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
