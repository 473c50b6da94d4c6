/*
 * Wraps the inflated swimmer_best_time_standard_sub_item layout and keeps direct references to its
 * LinearLayout root and three ODTextView children. Both inflate overloads end in bind. bind
 * resolves each child by id once, so later code reads fields instead of searching the tree, and it
 * throws if the layout lacks any of them.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerBestTimeStandardSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root itself into this field rather than
   * looking up a child, so both names point at one LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView txtBestTime;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtName;

  private SwimmerBestTimeStandardSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ODTextView txtBestTime,
      @NonNull ODTextView txtDelta, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.container = container;
    this.txtBestTime = txtBestTime;
    this.txtDelta = txtDelta;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeStandardSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout params and the
   * returned view stays the layout root. The view is then added by hand on request, so parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static SwimmerBestTimeStandardSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_best_time_standard_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeStandardSubItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing-child check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.txtBestTime;
      ODTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      ODTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new SwimmerBestTimeStandardSubItemBinding((LinearLayout) rootView, container, txtBestTime,
          txtDelta, txtName);
    }
    // For example, if txtDelta is absent, id still holds R.id.txtDelta, so the message carries
    // that view's resource name. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
