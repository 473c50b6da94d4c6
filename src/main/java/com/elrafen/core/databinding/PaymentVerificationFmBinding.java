/*
 * Binds the payment_verification_fm layout, whose ConstraintLayout root holds a RecyclerView, a
 * ProgressBar and two GMTextViews. Each inflate overload feeds its root to bind. bind looks up the
 * four children by id and throws naming the first one that is absent; otherwise the private
 * constructor stores them in final fields that callers read directly.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PaymentVerificationFmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMTextView lblNoResultsFound;

  @NonNull
  public final ProgressBar prgLoadMore;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final GMTextView textView2;

  private PaymentVerificationFmBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMTextView lblNoResultsFound, @NonNull ProgressBar prgLoadMore,
      @NonNull RecyclerView rcvList, @NonNull GMTextView textView2) {
    this.rootView = rootView;
    this.lblNoResultsFound = lblNoResultsFound;
    this.prgLoadMore = prgLoadMore;
    this.rcvList = rcvList;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentVerificationFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and has no parent layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentVerificationFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching means bind always receives the layout root;
    // parent must be non-null if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.payment_verification_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentVerificationFmBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    // Lookups run in the order lblNoResultsFound, prgLoadMore, rcvList, textView2. An absent
    // earlier view hides any later ones from the message: missing both prgLoadMore and textView2
    // reports prgLoadMore.
    missingId: {
      id = R.id.lblNoResultsFound;
      GMTextView lblNoResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoResultsFound == null) {
        break missingId;
      }

      id = R.id.prgLoadMore;
      ProgressBar prgLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (prgLoadMore == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.textView2;
      GMTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root cast comes only after all four lookups succeed; a root of another type ends in
      // ClassCastException here.
      return new PaymentVerificationFmBinding((ConstraintLayout) rootView, lblNoResultsFound,
          prgLoadMore, rcvList, textView2);
    }
    // getResourceName converts the numeric id into its package:id/name form, so the message names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
