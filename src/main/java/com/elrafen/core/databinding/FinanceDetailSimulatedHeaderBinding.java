/*
 * Binds the finance_detail_simulated_header layout: a LinearLayout root holding a GMButton and a
 * GMTextView. inflate builds the tree and hands its root to bind, which finds both children by id
 * before calling the private constructor. A missing child makes bind throw with that child's
 * resource name instead of returning.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FinanceDetailSimulatedHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnChangeSimulateDate;

  @NonNull
  public final GMTextView txtHeader;

  private FinanceDetailSimulatedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnChangeSimulateDate, @NonNull GMTextView txtHeader) {
    this.rootView = rootView;
    this.btnChangeSimulateDate = btnChangeSimulateDate;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceDetailSimulatedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceDetailSimulatedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added to parent below when requested,
    // so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.finance_detail_simulated_header, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceDetailSimulatedHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so it can be reported.
    int id;
    // btnChangeSimulateDate is checked before txtHeader. If both are absent, the exception names
    // btnChangeSimulateDate, since id still holds its value at the break.
    missingId: {
      id = R.id.btnChangeSimulateDate;
      GMButton btnChangeSimulateDate = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSimulateDate == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      GMTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when both children were found.
      return new FinanceDetailSimulatedHeaderBinding((LinearLayout) rootView,
          btnChangeSimulateDate, txtHeader);
    }
    // getResourceName turns the id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
