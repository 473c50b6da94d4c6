/*
 * Binds the create_payment_info layout, whose LinearLayout root holds the cancel and next buttons,
 * the nestedScrollViewPayment scroll container and the txtConsumedUnappliedAmount text view.
 * Either inflate overload builds the tree and passes its root to bind. bind finds the four views
 * in declaration order and either returns a binding holding all of them or throws, naming the
 * first id it could not find. The fields are final and set once in the private constructor, so a
 * binding always refers to the views found when it was made.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CreatePaymentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final NestedScrollView nestedScrollViewPayment;

  @NonNull
  public final GMButton next;

  /**
   * Typed as GMTextView. If the view with this id is another class, the assignment in bind throws
   * ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final GMTextView txtConsumedUnappliedAmount;

  private CreatePaymentInfoBinding(@NonNull LinearLayout rootView, @NonNull GMButton cancel,
      @NonNull NestedScrollView nestedScrollViewPayment, @NonNull GMButton next,
      @NonNull GMTextView txtConsumedUnappliedAmount) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.nestedScrollViewPayment = nestedScrollViewPayment;
    this.next = next;
    this.txtConsumedUnappliedAmount = txtConsumedUnappliedAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent.
    // The call still returns the root itself, so bind searches the inflated tree.
    View root = inflater.inflate(R.layout.create_payment_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePaymentInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups follow field order. With next absent, cancel and nestedScrollViewPayment are found,
    // id is left as R.id.next, and txtConsumedUnappliedAmount is never searched for.
    missingId: {
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewPayment;
      NestedScrollView nestedScrollViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewPayment == null) {
        break missingId;
      }

      id = R.id.next;
      GMButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.txtConsumedUnappliedAmount;
      GMTextView txtConsumedUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtConsumedUnappliedAmount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new CreatePaymentInfoBinding((LinearLayout) rootView, cancel, nestedScrollViewPayment,
          next, txtConsumedUnappliedAmount);
    }
    // The message carries the resource name rather than the raw integer id, for example one ending
    // in id/next for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
