/*
 * Exposes the children of the assign_job_time_item layout as typed final fields next to its
 * RelativeLayout root. Callers can inflate through an inflate overload, or hand an already
 * inflated root to bind. Both paths return only a fully populated binding. bind walks the six
 * child ids in a fixed order, stops at the first one absent, and reports it by resource name in a
 * NullPointerException.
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

public final class AssignJobTimeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View headerSeparateLine;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltSubItem;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final GMTextView txtTime;

  @NonNull
  public final GMTextView txtUnfilledSlots;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private AssignJobTimeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View headerSeparateLine, @NonNull View icnArrow, @NonNull LinearLayout ltSubItem,
      @NonNull RelativeLayout ltTitle, @NonNull GMTextView txtTime,
      @NonNull GMTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.headerSeparateLine = headerSeparateLine;
    this.icnArrow = icnArrow;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.txtTime = txtTime;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignJobTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignJobTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added to the parent afterwards. The root
    // still gets parent-derived layout params, and that root, not the parent, is what reaches
    // bind.
    View root = inflater.inflate(R.layout.assign_job_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignJobTimeItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path; control leaves
    // the block normally only through the return at its end.
    missingId: {
      id = R.id.headerSeparateLine;
      View headerSeparateLine = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparateLine == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltSubItem;
      LinearLayout ltSubItem = ViewBindings.findChildViewById(rootView, id);
      if (ltSubItem == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      GMTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      return new AssignJobTimeItemBinding((RelativeLayout) rootView, headerSeparateLine, icnArrow,
          ltSubItem, ltTitle, txtTime, txtUnfilledSlots);
    }
    // Example: a root lacking txtTime leaves id at R.id.txtTime, so the message ends with that
    // entry's name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
