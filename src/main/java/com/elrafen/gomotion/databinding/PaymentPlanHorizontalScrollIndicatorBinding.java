/*
 * Binds the horizontal scroll indicator layout, a FrameLayout root with one required FrameLayout
 * child, llButton. inflate builds the view tree and defers to bind, which throws a
 * NullPointerException naming the id when llButton cannot be found beneath the root.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;

public final class PaymentPlanHorizontalScrollIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout llButton;

  private PaymentPlanHorizontalScrollIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout llButton) {
    this.rootView = rootView;
    this.llButton = llButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanHorizontalScrollIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanHorizontalScrollIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView afterwards keeps the inflated root
    // as the value passed to bind; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_plan_horizontal_scroll_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanHorizontalScrollIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llButton;
      FrameLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a FrameLayout; any other root type throws
      // ClassCastException here rather than reaching the missing-id message.
      return new PaymentPlanHorizontalScrollIndicatorBinding((FrameLayout) rootView, llButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
