/*
 * Wraps the wallet_fm layout so callers get its root LinearLayout and ten required descendant
 * views as typed final fields instead of repeated lookups. Both inflate overloads end in bind,
 * which checks that every child exists before the private constructor stores them, so an instance
 * holds eleven non-null references or is never built. Callers either inflate a fresh tree here or
 * hand an already-inflated tree to bind, then use getRoot as the view to display.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.finance.fragment.NAAWalletView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WalletFmBinding implements ViewBinding {
  /**
   * Root of the tree. It stays private and is reachable only through getRoot, while the public
   * fields below are descendants that bind finds by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout llAddCard2Payment;

  @NonNull
  public final LinearLayout llAddCreditCard;

  @NonNull
  public final LinearLayout ltBottom;

  /**
   * The lookup in bind assigns to NAAWalletView, so a view of any other class under R.id.ltCards
   * throws ClassCastException during bind rather than later at a use site.
   */
  @NonNull
  public final NAAWalletView ltCards;

  @NonNull
  public final GMTextView tvError;

  @NonNull
  public final LinearLayout vEmptyAddPayment;

  @NonNull
  public final SwipeRefreshLayout vPullToRefresh;

  @NonNull
  public final RelativeLayout vTopAddPayment;

  private WalletFmBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnDone, @NonNull LinearLayout llAddCard2Payment,
      @NonNull LinearLayout llAddCreditCard, @NonNull LinearLayout ltBottom,
      @NonNull NAAWalletView ltCards, @NonNull GMTextView tvError,
      @NonNull LinearLayout vEmptyAddPayment, @NonNull SwipeRefreshLayout vPullToRefresh,
      @NonNull RelativeLayout vTopAddPayment) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.llAddCard2Payment = llAddCard2Payment;
    this.llAddCreditCard = llAddCreditCard;
    this.ltBottom = ltBottom;
    this.ltCards = ltCards;
    this.tvError = tvError;
    this.vEmptyAddPayment = vEmptyAddPayment;
    this.vPullToRefresh = vPullToRefresh;
    this.vTopAddPayment = vTopAddPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters are not resolved against any container, and
   * nothing is attached.
   */
  @NonNull
  public static WalletFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters suited to
    // that parent while leaving the attach step to the explicit addView below.
    View root = inflater.inflate(R.layout.wallet_fm, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths, attached or not, so the same missing-view checks apply to every
    // inflated tree.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the cast in the constructor call throws
   * ClassCastException otherwise, and it must contain all ten IDs checked below.
   */
  @NonNull
  public static WalletFmBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with id still
    // holding the failing ID. For example, if btnDone is absent, id equals R.id.btnDone when
    // control reaches the throw.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the descendants of rootView but skips rootView itself, so the
      // root cannot satisfy any of these IDs.
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.llAddCard2Payment;
      LinearLayout llAddCard2Payment = ViewBindings.findChildViewById(rootView, id);
      if (llAddCard2Payment == null) {
        break missingId;
      }

      id = R.id.llAddCreditCard;
      LinearLayout llAddCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (llAddCreditCard == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.ltCards;
      NAAWalletView ltCards = ViewBindings.findChildViewById(rootView, id);
      if (ltCards == null) {
        break missingId;
      }

      id = R.id.tvError;
      GMTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vEmptyAddPayment;
      LinearLayout vEmptyAddPayment = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyAddPayment == null) {
        break missingId;
      }

      id = R.id.vPullToRefresh;
      SwipeRefreshLayout vPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vPullToRefresh == null) {
        break missingId;
      }

      id = R.id.vTopAddPayment;
      RelativeLayout vTopAddPayment = ViewBindings.findChildViewById(rootView, id);
      if (vTopAddPayment == null) {
        break missingId;
      }

      return new WalletFmBinding((LinearLayout) rootView, btnCancel, btnDone, llAddCard2Payment,
          llAddCreditCard, ltBottom, ltCards, tvError, vEmptyAddPayment, vPullToRefresh,
          vTopAddPayment);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
