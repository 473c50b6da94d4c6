/*
 * Binds the createdAt and createdBy text views of the payment_reversal_info_view_created layout
 * into an unchanging object whose root is a LinearLayout. Both inflate overloads end in bind,
 * which returns the binding only when both children are found.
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

public final class PaymentReversalInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView createdAt;

  @NonNull
  public final GMTextView createdBy;

  private PaymentReversalInfoViewCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView createdAt, @NonNull GMTextView createdBy) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.createdBy = createdBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentReversalInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentReversalInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so the layout root is what gets bound; a
    // non-null parent is required when attachToParent is true, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.payment_reversal_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentReversalInfoViewCreatedBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // createdAt is checked first: if both views are absent, the exception names createdAt, and
    // createdBy is never looked up.
    missingId: {
      id = R.id.createdAt;
      GMTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.createdBy;
      GMTextView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      return new PaymentReversalInfoViewCreatedBinding((LinearLayout) rootView, createdAt,
          createdBy);
    }
    // Reached only after a failed check; the message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
