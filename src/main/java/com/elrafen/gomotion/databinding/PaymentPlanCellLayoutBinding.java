/*
 * Binds payment_plan_cell_layout, a FrameLayout root that wraps one PaymentPlanChargeListView
 * exposed as listView. inflate and bind follow the same two-step path as the other bindings: build
 * the tree and optionally attach it, then resolve the child by id and throw if it is absent.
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
import com.elrafen.sestudio.ui.views.PaymentPlanChargeListView;

public final class PaymentPlanCellLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child reference; getRoot gives the FrameLayout that encloses it.
   */
  @NonNull
  public final PaymentPlanChargeListView listView;

  private PaymentPlanCellLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PaymentPlanChargeListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the FrameLayout root, which the cast in bind
    // depends on.
    View root = inflater.inflate(R.layout.payment_plan_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanCellLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.listView;
      // Searches only below the root, so listView must be a descendant, not the FrameLayout root
      // itself.
      PaymentPlanChargeListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PaymentPlanCellLayoutBinding((FrameLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
