/*
 * Gives typed, final references to the seventeen id-tagged children of the payment_process_fm
 * layout, among them five ODCompoundButton fields, two GMButton fields and the PaymentACHView,
 * PaymentCreditCardView and PosPaymentInvoiceView children. An instance comes from inflate, which
 * creates the tree and forwards its root to bind, or from bind on an existing tree. bind resolves
 * every child in field order and returns a binding only when all are present, throwing for the
 * first one that is not. The class wires nothing itself: listeners and visibility are left to
 * whatever code holds the binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.ui.payment.methods.PaymentACHView;
import com.elrafen.core.ui.payment.methods.PaymentCreditCardView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.pos.ui.payment.PosPaymentInvoiceView;

/**
 * Unchanging once built: the private constructor is reachable only from bind, after each view has
 * passed its null check.
 */
public final class PaymentProcessFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a custom view class; bind's lookup assigns into this type, so the layout element with
   * this id must be a PaymentACHView or binding fails with ClassCastException.
   */
  @NonNull
  public final PaymentACHView achView;

  @NonNull
  public final ODCompoundButton btnACH;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODCompoundButton btnCard;

  @NonNull
  public final ODCompoundButton btnCash;

  @NonNull
  public final ODCompoundButton btnCheck;

  @NonNull
  public final ODCompoundButton btnInvoice;

  @NonNull
  public final GMButton btnProcessPayment;

  @NonNull
  public final PaymentCreditCardView creditCardView;

  @NonNull
  public final FrameLayout flCashCheck;

  @NonNull
  public final FrameLayout flPaymentInfo;

  @NonNull
  public final PosPaymentInvoiceView invoiceMethodView;

  @NonNull
  public final GMTextView lblPaymentMethod;

  @NonNull
  public final LinearLayout llCompletePayment;

  @NonNull
  public final LinearLayout ltTabButtons;

  @NonNull
  public final FrameLayout otherMethodGroup;

  /**
   * NestedScrollView comes from AndroidX core rather than the platform widget package, and the
   * layout element must be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final NestedScrollView scrollCard;

  /**
   * Only stores its arguments; bind does all checks beforehand.
   */
  private PaymentProcessFmBinding(@NonNull RelativeLayout rootView,
      @NonNull PaymentACHView achView, @NonNull ODCompoundButton btnACH,
      @NonNull GMButton btnCancel, @NonNull ODCompoundButton btnCard,
      @NonNull ODCompoundButton btnCash, @NonNull ODCompoundButton btnCheck,
      @NonNull ODCompoundButton btnInvoice, @NonNull GMButton btnProcessPayment,
      @NonNull PaymentCreditCardView creditCardView, @NonNull FrameLayout flCashCheck,
      @NonNull FrameLayout flPaymentInfo, @NonNull PosPaymentInvoiceView invoiceMethodView,
      @NonNull GMTextView lblPaymentMethod, @NonNull LinearLayout llCompletePayment,
      @NonNull LinearLayout ltTabButtons, @NonNull FrameLayout otherMethodGroup,
      @NonNull NestedScrollView scrollCard) {
    this.rootView = rootView;
    this.achView = achView;
    this.btnACH = btnACH;
    this.btnCancel = btnCancel;
    this.btnCard = btnCard;
    this.btnCash = btnCash;
    this.btnCheck = btnCheck;
    this.btnInvoice = btnInvoice;
    this.btnProcessPayment = btnProcessPayment;
    this.creditCardView = creditCardView;
    this.flCashCheck = flCashCheck;
    this.flPaymentInfo = flPaymentInfo;
    this.invoiceMethodView = invoiceMethodView;
    this.lblPaymentMethod = lblPaymentMethod;
    this.llCompletePayment = llCompletePayment;
    this.ltTabButtons = ltTabButtons;
    this.otherMethodGroup = otherMethodGroup;
    this.scrollCard = scrollCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outermost RelativeLayout, the view to place on screen; the fields reference
    // views nested inside it.
    return rootView;
  }

  @NonNull
  public static PaymentProcessFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, which yields a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentProcessFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflater returns the layout root rather than parent;
    // parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.payment_process_fm, parent, false);
    // Attaching here requires parent to be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before testing the result, so when the block is left early, id names
   * exactly the view that failed. Example: with achView and btnACH found but btnCancel absent, the
   * third check breaks out with id equal to R.id.btnCancel, and later views such as scrollCard are
   * never looked up.
   */
  @NonNull
  public static PaymentProcessFmBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.achView;
      PaymentACHView achView = ViewBindings.findChildViewById(rootView, id);
      if (achView == null) {
        break missingId;
      }

      id = R.id.btnACH;
      ODCompoundButton btnACH = ViewBindings.findChildViewById(rootView, id);
      if (btnACH == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCard;
      ODCompoundButton btnCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.btnCash;
      ODCompoundButton btnCash = ViewBindings.findChildViewById(rootView, id);
      if (btnCash == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      ODCompoundButton btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnInvoice;
      ODCompoundButton btnInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnInvoice == null) {
        break missingId;
      }

      id = R.id.btnProcessPayment;
      GMButton btnProcessPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPayment == null) {
        break missingId;
      }

      id = R.id.creditCardView;
      PaymentCreditCardView creditCardView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardView == null) {
        break missingId;
      }

      id = R.id.flCashCheck;
      FrameLayout flCashCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCashCheck == null) {
        break missingId;
      }

      id = R.id.flPaymentInfo;
      FrameLayout flPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (flPaymentInfo == null) {
        break missingId;
      }

      id = R.id.invoiceMethodView;
      PosPaymentInvoiceView invoiceMethodView = ViewBindings.findChildViewById(rootView, id);
      if (invoiceMethodView == null) {
        break missingId;
      }

      id = R.id.lblPaymentMethod;
      GMTextView lblPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentMethod == null) {
        break missingId;
      }

      id = R.id.llCompletePayment;
      LinearLayout llCompletePayment = ViewBindings.findChildViewById(rootView, id);
      if (llCompletePayment == null) {
        break missingId;
      }

      id = R.id.ltTabButtons;
      LinearLayout ltTabButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltTabButtons == null) {
        break missingId;
      }

      id = R.id.otherMethodGroup;
      FrameLayout otherMethodGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherMethodGroup == null) {
        break missingId;
      }

      id = R.id.scrollCard;
      NestedScrollView scrollCard = ViewBindings.findChildViewById(rootView, id);
      if (scrollCard == null) {
        break missingId;
      }

      // Casting rootView succeeds only if the layout's top element is a RelativeLayout; it is done
      // last, after all seventeen children are found.
      return new PaymentProcessFmBinding((RelativeLayout) rootView, achView, btnACH, btnCancel,
          btnCard, btnCash, btnCheck, btnInvoice, btnProcessPayment, creditCardView, flCashCheck,
          flPaymentInfo, invoiceMethodView, lblPaymentMethod, llCompletePayment, ltTabButtons,
          otherMethodGroup, scrollCard);
    }
    // getResourceName converts the failing id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
