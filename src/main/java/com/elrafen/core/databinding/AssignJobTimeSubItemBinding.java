/*
 * Binds the assign_job_time_sub_item layout, a LinearLayout root with four required children. Both
 * inflate overloads converge on bind. bind resolves the children one by one and returns a binding
 * only when each is found. A missing child stops binding with a NullPointerException that names
 * it.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AssignJobTimeSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icnFill;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSlots;

  /**
   * Each argument has already been checked non-null by bind, the only caller.
   */
  private AssignJobTimeSubItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icnFill,
      @NonNull View seperator, @NonNull GMTextView txtName, @NonNull GMTextView txtSlots) {
    this.rootView = rootView;
    this.icnFill = icnFill;
    this.seperator = seperator;
    this.txtName = txtName;
    this.txtSlots = txtSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignJobTimeSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignJobTimeSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_job_time_sub_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignJobTimeSubItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Lookups run in field order. If both icnFill and txtSlots are absent, only icnFill is
    // reported, because the first break ends the search.
    missingId: {
      id = R.id.icnFill;
      ImageView icnFill = ViewBindings.findChildViewById(rootView, id);
      if (icnFill == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      GMTextView txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      return new AssignJobTimeSubItemBinding((LinearLayout) rootView, icnFill, seperator, txtName,
          txtSlots);
    }
    // Turns the id captured before the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
