/*
 * Holds typed references to the createdAt and createdType views of the
 * simulate_finance_info_view_created layout, whose root is a LinearLayout. Both inflate overloads
 * end in bind, which finds createdAt and then createdType by id. It returns a holder only when
 * both are present, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimulateFinanceInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView createdAt;

  @NonNull
  public final GMTextView createdType;

  /**
   * Private, so every instance comes from bind after both children have been checked for null.
   */
  private SimulateFinanceInfoViewCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView createdAt, @NonNull GMTextView createdType) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.createdType = createdType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimulateFinanceInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimulateFinanceInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is done below, so bind always gets the
    // inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.simulate_finance_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimulateFinanceInfoViewCreatedBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so after a break it names the view that was absent.
    int id;
    missingId: {
      // createdAt is checked first, so if both views are absent, the message names createdAt.
      id = R.id.createdAt;
      GMTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.createdType;
      GMTextView createdType = ViewBindings.findChildViewById(rootView, id);
      if (createdType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SimulateFinanceInfoViewCreatedBinding((LinearLayout) rootView, createdAt,
          createdType);
    }
    // getResourceName converts the numeric id into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
