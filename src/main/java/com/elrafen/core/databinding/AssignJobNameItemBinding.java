/*
 * Holds typed references to the six child views of the assign_job_name_item layout next to its
 * RelativeLayout root. Both inflate overloads end in bind. bind looks up each child by id in a
 * fixed order and builds the object only once every lookup has succeeded, so all public fields are
 * set and non-null from construction on. The first absent id stops binding with a
 * NullPointerException that names that id.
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

public final class AssignJobNameItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; its RelativeLayout type matches the cast in bind.
   */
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
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtUnfilledSlots;

  private AssignJobNameItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View headerSeparateLine, @NonNull View icnArrow, @NonNull LinearLayout ltSubItem,
      @NonNull RelativeLayout ltTitle, @NonNull GMTextView txtName,
      @NonNull GMTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.headerSeparateLine = headerSeparateLine;
    this.icnArrow = icnArrow;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.txtName = txtName;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignJobNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params, and the caller must
    // attach and size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignJobNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while false keeps the
    // root detached. Attaching is done by addView below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.assign_job_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignJobNameItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Example: if ltSubItem is absent, the two earlier finds succeed, id is left at
    // R.id.ltSubItem, and the break skips the constructor, so the message carries that id's
    // resource name.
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

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      GMTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout, and it runs
      // only after all six lookups pass.
      return new AssignJobNameItemBinding((RelativeLayout) rootView, headerSeparateLine, icnArrow,
          ltSubItem, ltTitle, txtName, txtUnfilledSlots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
