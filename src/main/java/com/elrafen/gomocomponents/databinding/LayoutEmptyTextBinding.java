/*
 * Binding for the layout_empty_text layout: a LinearLayout root with an ImageView ivEmpty and a
 * GMTextView tvEmpty. inflate builds the layout, optionally attaches it and then calls bind; bind
 * can also be called directly on an existing root.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class LayoutEmptyTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final GMTextView tvEmpty;

  private LayoutEmptyTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the root takes the parent's layout params without being added. The
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order with ivEmpty first, so when both views are missing the error
      // names ivEmpty.
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new LayoutEmptyTextBinding((LinearLayout) rootView, ivEmpty, tvEmpty);
    }
    // id still holds the last ID tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
