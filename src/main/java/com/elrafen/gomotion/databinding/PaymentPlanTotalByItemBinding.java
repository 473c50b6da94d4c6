/*
 * Binds the payment plan total-by-item layout: a RelativeLayout root, also exposed as
 * llBackground, plus one LinearLayout child, bgSpecial. inflate creates the tree and passes it to
 * bind. bind requires bgSpecial and throws a NullPointerException carrying that id's resource name
 * if it is absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;

public final class PaymentPlanTotalByItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bgSpecial;

  @NonNull
  public final RelativeLayout llBackground;

  private PaymentPlanTotalByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bgSpecial, @NonNull RelativeLayout llBackground) {
    this.rootView = rootView;
    this.bgSpecial = bgSpecial;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanTotalByItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanTotalByItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_plan_total_by_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanTotalByItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bgSpecial is the only child lookup, so it is the only id this binding can ever report as
      // missing.
      id = R.id.bgSpecial;
      LinearLayout bgSpecial = ViewBindings.findChildViewById(rootView, id);
      if (bgSpecial == null) {
        break missingId;
      }

      // Taken by casting rather than by a lookup because the root carries this id itself; rootView
      // and llBackground end up referring to the same RelativeLayout, and a non-RelativeLayout
      // root throws ClassCastException here.
      RelativeLayout llBackground = (RelativeLayout) rootView;

      return new PaymentPlanTotalByItemBinding((RelativeLayout) rootView, bgSpecial, llBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
