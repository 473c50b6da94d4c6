/*
 * Connects the refund_info_view_created layout to its LinearLayout root and two required
 * GMTextView children, createdAt and createdBy. Inflation hands the root to bind, which looks up
 * createdAt first and createdBy second. The first miss throws with that id's resource name;
 * otherwise both views are wrapped in a new instance.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RefundInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView createdAt;

  @NonNull
  public final GMTextView createdBy;

  /**
   * Both children share one type, so only the argument order in bind's call keeps createdAt and
   * createdBy apart.
   */
  private RefundInfoViewCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView createdAt, @NonNull GMTextView createdBy) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.createdBy = createdBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the flag decides attachment, and a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.refund_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundInfoViewCreatedBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.createdAt;
      GMTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.createdBy;
      GMTextView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      return new RefundInfoViewCreatedBinding((LinearLayout) rootView, createdAt, createdBy);
    }
    // If both ids are missing, the message names createdAt, because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
