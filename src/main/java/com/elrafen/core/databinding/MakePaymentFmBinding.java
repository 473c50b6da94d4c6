/*
 * Wraps the make_payment_fm layout, exposing its two required views through typed final fields.
 * The inflate overloads inflate the layout and hand its root to bind, and bind returns a binding
 * only when both ids are found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class MakePaymentFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, not as a button class, so a click listener is attached through the View
   * API.
   */
  @NonNull
  public final LinearLayout btnProcess;

  @NonNull
  public final FrameLayout layoutPayment;

  private MakePaymentFmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnProcess,
      @NonNull FrameLayout layoutPayment) {
    this.rootView = rootView;
    this.btnProcess = btnProcess;
    this.layoutPayment = layoutPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaymentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the fragment layout's own root reaches bind; attaching
    // happens by hand when requested and then requires a non-null parent.
    View root = inflater.inflate(R.layout.make_payment_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaymentFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnProcess;
      LinearLayout btnProcess = ViewBindings.findChildViewById(rootView, id);
      if (btnProcess == null) {
        break missingId;
      }

      id = R.id.layoutPayment;
      FrameLayout layoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayment == null) {
        break missingId;
      }

      return new MakePaymentFmBinding((LinearLayout) rootView, btnProcess, layoutPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
