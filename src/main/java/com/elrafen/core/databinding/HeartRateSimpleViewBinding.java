/*
 * Turns the heart_rate_simple_view layout, a RelativeLayout holding two TextViews, into typed
 * fields. Callers inflate through either overload or pass an existing tree to bind, which looks up
 * endRateTextView and then startRateTextView and builds the binding only if both are present.
 * Unlike the menu item bindings, no container field exists; the root is reachable only through
 * getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class HeartRateSimpleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView endRateTextView;

  @NonNull
  public final TextView startRateTextView;

  /**
   * Private, so instances come only from bind after both views were checked for null.
   */
  private HeartRateSimpleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView endRateTextView, @NonNull TextView startRateTextView) {
    this.rootView = rootView;
    this.endRateTextView = endRateTextView;
    this.startRateTextView = startRateTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateSimpleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartRateSimpleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent. If
    // attachToParent is true, the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.heart_rate_simple_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartRateSimpleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // endRateTextView is checked first, so when both views are missing, the exception names
      // endRateTextView.
      id = R.id.endRateTextView;
      TextView endRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (endRateTextView == null) {
        break missingId;
      }

      id = R.id.startRateTextView;
      TextView startRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (startRateTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // both text views were found.
      return new HeartRateSimpleViewBinding((RelativeLayout) rootView, endRateTextView,
          startRateTextView);
    }
    // getResourceName gives the "package:id/name" form of the missing id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
