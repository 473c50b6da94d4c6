/*
 * Binds the rate_plan_item layout to typed fields. The inflate overloads build the view tree from
 * that layout and pass its root to bind. bind finds the tvLabel and tvValue GMTextView children
 * and stores them, with the ConstraintLayout root, in an immutable holder. Code that already has
 * the inflated view calls bind directly.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class RatePlanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMTextView tvLabel;

  @NonNull
  public final GMTextView tvValue;

  /**
   * Private, so every instance comes from bind, which passes only views it has already found.
   */
  private RatePlanItemBinding(@NonNull ConstraintLayout rootView, @NonNull GMTextView tvLabel,
      @NonNull GMTextView tvValue) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatePlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatePlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; with true it would return the
    // parent, which bind would then search instead. The parent is still supplied so the root gets
    // matching layout params.
    View root = inflater.inflate(R.layout.rate_plan_item, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatePlanItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // If tvLabel is absent, id still holds R.id.tvLabel when the block is left, so the error names
    // that view and tvValue is never searched.
    missingId: {
      id = R.id.tvLabel;
      GMTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvValue;
      GMTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException here, after both lookups succeed.
      return new RatePlanItemBinding((ConstraintLayout) rootView, tvLabel, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
