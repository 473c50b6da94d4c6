/*
 * Wraps an inflated payment plan corner layout with a RelativeLayout root, and exposes its header
 * text view and the root itself as typed fields. Callers either use an inflate overload, which
 * always ends in bind, or pass an existing view straight to bind. bind resolves views by id and
 * throws if one is absent, so a returned object holds non-null references.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class PaymentPlanCornerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView header;

  @NonNull
  public final RelativeLayout llBackground;

  private PaymentPlanCornerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView header, @NonNull RelativeLayout llBackground) {
    this.rootView = rootView;
    this.header = header;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanCornerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanCornerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_plan_corner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanCornerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      GMTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // llBackground is the root view itself rather than a child, so it is taken by casting
      // instead of by a lookup; the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      RelativeLayout llBackground = (RelativeLayout) rootView;

      return new PaymentPlanCornerLayoutBinding((RelativeLayout) rootView, header, llBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
