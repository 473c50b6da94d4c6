/*
 * Gives typed access to the sort_popup_view layout: a RelativeLayout root holding container,
 * ltDismiss and txtTitle. Both inflate paths end in bind, which looks those three up in order.
 * bind either returns a binding with every field set or throws naming the first view it could not
 * find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SortPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View ltDismiss;

  @NonNull
  public final GMTextView txtTitle;

  private SortPopupViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull View ltDismiss, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ltDismiss = ltDismiss;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent; adding the root to a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView call below, so bind receives the popup's root, not the
    // parent.
    View root = inflater.inflate(R.layout.sort_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortPopupViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup exits with id holding that view's id. For example, a tree with container but
    // no ltDismiss ends with id equal to R.id.ltDismiss and txtTitle unchecked.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      // Kept as plain View, so only the id has to match, not a class.
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the top view is a RelativeLayout.
      return new SortPopupViewBinding((RelativeLayout) rootView, container, ltDismiss, txtTitle);
    }
    // Only after a break; converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
