/*
 * Wraps one inflated payment screen view tree and exposes each of its twenty required child views
 * as a typed final field. Callers either use an inflate overload, which creates the tree and hands
 * its root to bind, or call bind directly on a root they already hold. bind looks up every child
 * by resource ID in a fixed order, stops at the first one it cannot find and throws, so a returned
 * binding never holds a null field. The fields are set once in the private constructor and never
 * reassigned, so one instance stays tied to one root view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

/** Root layout for v2 payment screen (payment_view_v2.xml). */
public final class PaymentViewV2Binding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose ScrollView return type saves callers a
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GMTextView lblBalance;

  @NonNull
  public final GMTextView lblCurrency;

  @NonNull
  public final GMTextView lblMinimumPayment;

  @NonNull
  public final AppTextView lblPaymentItemsView;

  @NonNull
  public final GMTextView lblTitle;

  @NonNull
  public final GMTextView lblUnappliedAmount;

  @NonNull
  public final FrameLayout llPaymentListView;

  @NonNull
  public final RelativeLayout llReason;

  @NonNull
  public final RelativeLayout ltUnApplied;

  @NonNull
  public final Spinner selectReason;

  /**
   * sepUnApplied and space are typed as plain View, so bind only checks that views with these IDs
   * exist and requires no particular widget class for them.
   */
  @NonNull
  public final View sepUnApplied;

  @NonNull
  public final View space;

  @NonNull
  public final GMTextView tvAmount;

  @NonNull
  public final GMTextView txtAfter;

  @NonNull
  public final GMEditText txtAmount;

  @NonNull
  public final GMTextView txtBalance;

  @NonNull
  public final GMEditText txtDescription;

  @NonNull
  public final GMEditText txtPaymentTitle;

  @NonNull
  public final GMTextView txtReason;

  @NonNull
  public final GMTextView txtUnappliedPayment;

  /**
   * Private so that bind is the only way to build an instance; it receives views that were already
   * checked for null and just stores them.
   */
  private PaymentViewV2Binding(@NonNull ScrollView rootView, @NonNull GMTextView lblBalance,
      @NonNull GMTextView lblCurrency, @NonNull GMTextView lblMinimumPayment,
      @NonNull AppTextView lblPaymentItemsView, @NonNull GMTextView lblTitle,
      @NonNull GMTextView lblUnappliedAmount, @NonNull FrameLayout llPaymentListView,
      @NonNull RelativeLayout llReason, @NonNull RelativeLayout ltUnApplied,
      @NonNull Spinner selectReason, @NonNull View sepUnApplied, @NonNull View space,
      @NonNull GMTextView tvAmount, @NonNull GMTextView txtAfter, @NonNull GMEditText txtAmount,
      @NonNull GMTextView txtBalance, @NonNull GMEditText txtDescription,
      @NonNull GMEditText txtPaymentTitle, @NonNull GMTextView txtReason,
      @NonNull GMTextView txtUnappliedPayment) {
    this.rootView = rootView;
    this.lblBalance = lblBalance;
    this.lblCurrency = lblCurrency;
    this.lblMinimumPayment = lblMinimumPayment;
    this.lblPaymentItemsView = lblPaymentItemsView;
    this.lblTitle = lblTitle;
    this.lblUnappliedAmount = lblUnappliedAmount;
    this.llPaymentListView = llPaymentListView;
    this.llReason = llReason;
    this.ltUnApplied = ltUnApplied;
    this.selectReason = selectReason;
    this.sepUnApplied = sepUnApplied;
    this.space = space;
    this.tvAmount = tvAmount;
    this.txtAfter = txtAfter;
    this.txtAmount = txtAmount;
    this.txtBalance = txtBalance;
    this.txtDescription = txtDescription;
    this.txtPaymentTitle = txtPaymentTitle;
    this.txtReason = txtReason;
    this.txtUnappliedPayment = txtUnappliedPayment;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, no layout params are generated for the
   * root and nothing is attached.
   */
  @NonNull
  public static PaymentViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is passed only so it can supply
    // layout params for the root. Attaching by hand below keeps the returned view the new
    // ScrollView rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.payment_view_v2, parent, false);
    // With attachToParent true the parent must be non-null, otherwise parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose descendants carry the expected IDs, including a tree inflated
   * elsewhere.
   */
  @NonNull
  public static PaymentViewV2Binding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names exactly the view that came back
    // null.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below, and
    // reaching the return means all twenty views were found. Example: if lblBalance and
    // lblCurrency resolve but lblMinimumPayment does not, the break leaves id equal to
    // R.id.lblMinimumPayment, the later seventeen lookups never run, and the message names that
    // view.
    missingId: {
      id = R.id.lblBalance;
      GMTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblCurrency;
      GMTextView lblCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrency == null) {
        break missingId;
      }

      id = R.id.lblMinimumPayment;
      GMTextView lblMinimumPayment = ViewBindings.findChildViewById(rootView, id);
      if (lblMinimumPayment == null) {
        break missingId;
      }

      id = R.id.lblPaymentItemsView;
      AppTextView lblPaymentItemsView = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentItemsView == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      GMTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lblUnappliedAmount;
      GMTextView lblUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.llPaymentListView;
      FrameLayout llPaymentListView = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentListView == null) {
        break missingId;
      }

      id = R.id.llReason;
      RelativeLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.ltUnApplied;
      RelativeLayout ltUnApplied = ViewBindings.findChildViewById(rootView, id);
      if (ltUnApplied == null) {
        break missingId;
      }

      id = R.id.selectReason;
      Spinner selectReason = ViewBindings.findChildViewById(rootView, id);
      if (selectReason == null) {
        break missingId;
      }

      id = R.id.sepUnApplied;
      View sepUnApplied = ViewBindings.findChildViewById(rootView, id);
      if (sepUnApplied == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      GMTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.txtAfter;
      GMTextView txtAfter = ViewBindings.findChildViewById(rootView, id);
      if (txtAfter == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      GMEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      GMTextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMEditText txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtPaymentTitle;
      GMEditText txtPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentTitle == null) {
        break missingId;
      }

      id = R.id.txtReason;
      GMTextView txtReason = ViewBindings.findChildViewById(rootView, id);
      if (txtReason == null) {
        break missingId;
      }

      id = R.id.txtUnappliedPayment;
      GMTextView txtUnappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtUnappliedPayment == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every child was found, so a root of another class
      // passes all lookups and then fails here with a ClassCastException rather than the
      // missing-view message.
      return new PaymentViewV2Binding((ScrollView) rootView, lblBalance, lblCurrency,
          lblMinimumPayment, lblPaymentItemsView, lblTitle, lblUnappliedAmount, llPaymentListView,
          llReason, ltUnApplied, selectReason, sepUnApplied, space, tvAmount, txtAfter, txtAmount,
          txtBalance, txtDescription, txtPaymentTitle, txtReason, txtUnappliedPayment);
    }
    // Turns the numeric ID into its full resource name for the message; throwing here means bind
    // never returns a partly bound screen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
