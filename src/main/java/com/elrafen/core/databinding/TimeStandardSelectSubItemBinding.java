/*
 * Wraps the time_standard_select_sub_item layout: a LinearLayout root that doubles as the public
 * container field, three ImageViews, a tooltip view and a tooltip text view. inflate builds the
 * tree and calls bind. bind casts the root, then looks up each child by id, and on the first miss
 * throws a NullPointerException carrying that id's resource name. A returned binding therefore has
 * every field non-null, and container is the same object that getRoot returns.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsView;

public final class TimeStandardSelectSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; no separate lookup fills it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final ImageView icCheck;

  @NonNull
  public final ODTooltipsView icInfo;

  @NonNull
  public final ImageView icRemove;

  @NonNull
  public final ODTooltipsTextView txtName;

  private TimeStandardSelectSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView icArrow, @NonNull ImageView icCheck,
      @NonNull ODTooltipsView icInfo, @NonNull ImageView icRemove,
      @NonNull ODTooltipsTextView txtName) {
    this.rootView = rootView;
    this.container = container;
    this.icArrow = icArrow;
    this.icCheck = icCheck;
    this.icInfo = icInfo;
    this.icRemove = icRemove;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSelectSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root; when attachToParent is true the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.time_standard_select_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectSubItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if all children exist.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups stop at the first null. For example, if icCheck is missing, id holds R.id.icCheck
      // and icInfo, icRemove and txtName are never searched.
      id = R.id.icArrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.icCheck;
      ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.icInfo;
      ODTooltipsView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = R.id.icRemove;
      ImageView icRemove = ViewBindings.findChildViewById(rootView, id);
      if (icRemove == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTooltipsTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new TimeStandardSelectSubItemBinding((LinearLayout) rootView, container, icArrow, icCheck,
          icInfo, icRemove, txtName);
    }
    // Builds the message from the id of the failed lookup, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
