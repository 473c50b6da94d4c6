/*
 * Holds typed references to the views of the payment_reversal_info_view_extend layout, so callers
 * can reach them without their own lookups. Both inflate overloads inflate the layout and hand its
 * root to bind. bind finds each required child by id, stops at the first one that is absent and
 * throws with its resource name; otherwise it passes every found view to the private constructor.
 * The root must be a RelativeLayout, and it is stored both as the root and as llTotalRefund. All
 * fields are final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PaymentReversalInfoViewExtendBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; bind puts the same object into
   * llTotalRefund.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final GMTextView lblWarning;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout llPaymentReversed;

  @NonNull
  public final RelativeLayout llReversalProcessingFee;

  @NonNull
  public final RelativeLayout llTotal;

  /**
   * This field is not looked up by id: bind assigns the root view itself here, so any change made
   * through it, such as visibility or padding, applies to the whole layout.
   */
  @NonNull
  public final RelativeLayout llTotalRefund;

  @NonNull
  public final GMTextView processingFeeReversal;

  @NonNull
  public final GMTextView reversalProcessingFee;

  @NonNull
  public final GMTextView reversalUnappliedAmount;

  @NonNull
  public final GMTextView showPaymentReversed;

  @NonNull
  public final GMTextView titleOthers;

  @NonNull
  public final GMTextView titleTotalReversal;

  @NonNull
  public final GMTextView totalAmountRefund;

  @NonNull
  public final GMTextView unappliedAmountRefund;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree.
   */
  private PaymentReversalInfoViewExtendBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull ImageView imgWarning,
      @NonNull GMTextView lblWarning, @NonNull View line, @NonNull View line2,
      @NonNull RelativeLayout llPaymentReversed, @NonNull RelativeLayout llReversalProcessingFee,
      @NonNull RelativeLayout llTotal, @NonNull RelativeLayout llTotalRefund,
      @NonNull GMTextView processingFeeReversal, @NonNull GMTextView reversalProcessingFee,
      @NonNull GMTextView reversalUnappliedAmount, @NonNull GMTextView showPaymentReversed,
      @NonNull GMTextView titleOthers, @NonNull GMTextView titleTotalReversal,
      @NonNull GMTextView totalAmountRefund, @NonNull GMTextView unappliedAmountRefund) {
    this.rootView = rootView;
    this.content = content;
    this.imgWarning = imgWarning;
    this.lblWarning = lblWarning;
    this.line = line;
    this.line2 = line2;
    this.llPaymentReversed = llPaymentReversed;
    this.llReversalProcessingFee = llReversalProcessingFee;
    this.llTotal = llTotal;
    this.llTotalRefund = llTotalRefund;
    this.processingFeeReversal = processingFeeReversal;
    this.reversalProcessingFee = reversalProcessingFee;
    this.reversalUnappliedAmount = reversalUnappliedAmount;
    this.showPaymentReversed = showPaymentReversed;
    this.titleOthers = titleOthers;
    this.titleTotalReversal = titleTotalReversal;
    this.totalAmountRefund = totalAmountRefund;
    this.unappliedAmountRefund = unappliedAmountRefund;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached; the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static PaymentReversalInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentReversalInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false and done by hand below, so bind always receives the layout's own root rather than
    // the parent; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_reversal_info_view_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an already inflated tree. It throws NullPointerException naming the first required child
   * that cannot be found, and ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static PaymentReversalInfoViewExtendBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    // Children are checked in the order below, and the first miss wins: if both imgWarning and
    // titleOthers were absent, the message would name imgWarning only.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.lblWarning;
      GMTextView lblWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblWarning == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llPaymentReversed;
      RelativeLayout llPaymentReversed = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentReversed == null) {
        break missingId;
      }

      id = R.id.llReversalProcessingFee;
      RelativeLayout llReversalProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (llReversalProcessingFee == null) {
        break missingId;
      }

      id = R.id.llTotal;
      RelativeLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      // This step has no lookup and cannot fail: the root itself fills this slot, so no id check
      // happens between llTotal and processingFeeReversal.
      RelativeLayout llTotalRefund = (RelativeLayout) rootView;

      id = R.id.processingFeeReversal;
      GMTextView processingFeeReversal = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeReversal == null) {
        break missingId;
      }

      id = R.id.reversalProcessingFee;
      GMTextView reversalProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (reversalProcessingFee == null) {
        break missingId;
      }

      id = R.id.reversalUnappliedAmount;
      GMTextView reversalUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (reversalUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.showPaymentReversed;
      GMTextView showPaymentReversed = ViewBindings.findChildViewById(rootView, id);
      if (showPaymentReversed == null) {
        break missingId;
      }

      id = R.id.titleOthers;
      GMTextView titleOthers = ViewBindings.findChildViewById(rootView, id);
      if (titleOthers == null) {
        break missingId;
      }

      id = R.id.titleTotalReversal;
      GMTextView titleTotalReversal = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalReversal == null) {
        break missingId;
      }

      id = R.id.totalAmountRefund;
      GMTextView totalAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountRefund == null) {
        break missingId;
      }

      id = R.id.unappliedAmountRefund;
      GMTextView unappliedAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (unappliedAmountRefund == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new PaymentReversalInfoViewExtendBinding((RelativeLayout) rootView, content, imgWarning,
          lblWarning, line, line2, llPaymentReversed, llReversalProcessingFee, llTotal,
          llTotalRefund, processingFeeReversal, reversalProcessingFee, reversalUnappliedAmount,
          showPaymentReversed, titleOthers, titleTotalReversal, totalAmountRefund,
          unappliedAmountRefund);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, for
    // example ending in id/lblWarning, so the exception shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
