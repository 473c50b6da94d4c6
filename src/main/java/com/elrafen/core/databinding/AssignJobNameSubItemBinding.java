/*
 * Binds the assign_job_name_sub_item layout: a LinearLayout root with four required children.
 * inflate builds the view tree and hands it to bind. bind finds each child by id in field order
 * and constructs the binding only when all four are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class AssignJobNameSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icnFill;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtPeriod;

  @NonNull
  public final GMTextView txtSlots;

  private AssignJobNameSubItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icnFill,
      @NonNull View seperator, @NonNull GMTextView txtPeriod, @NonNull GMTextView txtSlots) {
    this.rootView = rootView;
    this.icnFill = icnFill;
    this.seperator = seperator;
    this.txtPeriod = txtPeriod;
    this.txtSlots = txtSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignJobNameSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignJobNameSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than by the inflater, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.assign_job_name_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignJobNameSubItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.icnFill;
      // findChildViewById is generic, and its return type is inferred from the variable. A view
      // with this id but another class therefore fails with ClassCastException here rather than
      // producing null.
      ImageView icnFill = ViewBindings.findChildViewById(rootView, id);
      if (icnFill == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtPeriod;
      GMTextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriod == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      GMTextView txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      // Cast to LinearLayout; a root of another type fails here, after all lookups have succeeded.
      return new AssignJobNameSubItemBinding((LinearLayout) rootView, icnFill, seperator, txtPeriod,
          txtSlots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
