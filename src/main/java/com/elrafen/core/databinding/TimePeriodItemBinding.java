/*
 * Inflates the time_period_item layout, or wraps a copy already inflated, and exposes its
 * LinearLayout root plus four required child views as final fields. Both inflate overloads end in
 * bind, which looks up each child by id and either builds the binding or throws an exception
 * naming the first id it could not find.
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

public final class TimePeriodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icnEdit;

  @NonNull
  public final GMTextView txtPeriod;

  @NonNull
  public final GMTextView txtPoints;

  @NonNull
  public final GMTextView txtSlots;

  private TimePeriodItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icnEdit,
      @NonNull GMTextView txtPeriod, @NonNull GMTextView txtPoints, @NonNull GMTextView txtSlots) {
    this.rootView = rootView;
    this.icnEdit = icnEdit;
    this.txtPeriod = txtPeriod;
    this.txtPoints = txtPoints;
    this.txtSlots = txtSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePeriodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePeriodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but never attaches by itself, so it can still build layout
    // params for the root from the parent's type. Attaching is done explicitly below, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.time_period_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePeriodItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id just tried.
    missingId: {
      id = R.id.icnEdit;
      ImageView icnEdit = ViewBindings.findChildViewById(rootView, id);
      if (icnEdit == null) {
        break missingId;
      }

      id = R.id.txtPeriod;
      GMTextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriod == null) {
        break missingId;
      }

      id = R.id.txtPoints;
      GMTextView txtPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtPoints == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      GMTextView txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      // The cast expects the root to be a LinearLayout. A root of another type fails here with
      // ClassCastException, not with the missing-id error.
      return new TimePeriodItemBinding((LinearLayout) rootView, icnEdit, txtPeriod, txtPoints,
          txtSlots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
