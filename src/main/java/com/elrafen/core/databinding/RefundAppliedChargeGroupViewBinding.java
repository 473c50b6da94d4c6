/*
 * Connects the refund_applied_charge_group_view layout, whose FrameLayout root holds one required
 * selectAll child of type GMCheckBox. Inflating hands the root to bind. bind either finds that
 * child and builds the binding, or throws an exception carrying the id's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class RefundAppliedChargeGroupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GMCheckBox selectAll;

  private RefundAppliedChargeGroupViewBinding(@NonNull FrameLayout rootView,
      @NonNull GMCheckBox selectAll) {
    this.rootView = rootView;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundAppliedChargeGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundAppliedChargeGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build matching layout params; attaching is left to the
    // flag, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.refund_applied_charge_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundAppliedChargeGroupViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.selectAll;
      GMCheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if bind is handed a root of another
      // class.
      return new RefundAppliedChargeGroupViewBinding((FrameLayout) rootView, selectAll);
    }
    // With a single lookup, the id reaching this line is always selectAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
