/*
 * Wraps the partial_annual_fee_view layout so callers get its root ConstraintLayout, two
 * GMImageButton children and two GMTextView children as typed final fields. Both inflate overloads
 * end in bind, which looks up each required child by id and either builds the binding or throws,
 * naming the first id it could not find. A caller can inflate a fresh tree or pass bind a tree
 * already inflated from this layout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMImageButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialAnnualFeeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMImageButton btnChangeDate;

  @NonNull
  public final GMImageButton btnDelete;

  @NonNull
  public final GMTextView tvAnnualLabel;

  @NonNull
  public final GMTextView tvAnnualValue;

  private PartialAnnualFeeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMImageButton btnChangeDate, @NonNull GMImageButton btnDelete,
      @NonNull GMTextView tvAnnualLabel, @NonNull GMTextView tvAnnualValue) {
    this.rootView = rootView;
    this.btnChangeDate = btnChangeDate;
    this.btnDelete = btnDelete;
    this.tvAnnualLabel = tvAnnualLabel;
    this.tvAnnualValue = tvAnnualValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAnnualFeeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAnnualFeeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // and still return the layout root itself rather than parent, which is the view bind needs.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.partial_annual_fee_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAnnualFeeViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Children are checked in this fixed order. If btnChangeDate exists but btnDelete does not,
      // id still holds R.id.btnDelete at the break, so the message names btnDelete and the two
      // text views are never looked up.
      id = R.id.btnChangeDate;
      GMImageButton btnChangeDate = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDate == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      GMImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tvAnnualLabel;
      GMTextView tvAnnualLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualLabel == null) {
        break missingId;
      }

      id = R.id.tvAnnualValue;
      GMTextView tvAnnualValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when all four children are found.
      return new PartialAnnualFeeViewBinding((ConstraintLayout) rootView, btnChangeDate, btnDelete,
          tvAnnualLabel, tvAnnualValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
