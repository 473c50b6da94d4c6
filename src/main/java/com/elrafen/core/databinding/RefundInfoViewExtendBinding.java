/*
 * Connects the refund_info_view_extend layout to typed fields. The inflate overloads build the
 * view tree from that layout and pass its root to bind. bind looks up each required child by id in
 * a fixed order and hands them all to the private constructor. Callers then reach every view
 * through a final field instead of searching the tree again. The root must be a RelativeLayout,
 * and that same object also fills llTotalRefund. The first lookup that finds nothing stops the
 * chain and throws a NullPointerException naming that id, so a partly filled binding is never
 * returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RefundInfoViewExtendBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind also stores this same object in
   * llTotalRefund.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once in the constructor from a lookup done in bind and is never
   * reassigned; it refers to a live view inside the tree under rootView.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final GMTextView creditAmount;

  @NonNull
  public final ImageView creditCard;

  @NonNull
  public final GMTextView electronicProcessing;

  @NonNull
  public final ImageView greenCheck;

  @NonNull
  public final View line;

  @NonNull
  public final View lineCredit;

  @NonNull
  public final View lineElectronicProcessing;

  @NonNull
  public final RelativeLayout llElectronicProcessing;

  @NonNull
  public final RelativeLayout llRefundCredit;

  @NonNull
  public final LinearLayout llRefundProcessingFee;

  /**
   * Not found by id like the others: bind fills it with the root view cast to RelativeLayout, so
   * it and rootView are one object.
   */
  @NonNull
  public final RelativeLayout llTotalRefund;

  @NonNull
  public final GMTextView processingFeeRefund;

  @NonNull
  public final GMTextView refundProcessingFee;

  @NonNull
  public final GMTextView refundUnappliedAmount;

  @NonNull
  public final GMTextView titleOthers;

  @NonNull
  public final GMTextView titleTotalRefund;

  @NonNull
  public final GMTextView totalAmountRefund;

  @NonNull
  public final GMTextView txtCredit;

  @NonNull
  public final GMTextView txtElectronicProcessing;

  @NonNull
  public final GMTextView unappliedAmountRefund;

  /**
   * Private, so instances come only from bind, directly or through inflate, after every argument
   * has passed its null check.
   */
  private RefundInfoViewExtendBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull GMTextView creditAmount,
      @NonNull ImageView creditCard, @NonNull GMTextView electronicProcessing,
      @NonNull ImageView greenCheck, @NonNull View line, @NonNull View lineCredit,
      @NonNull View lineElectronicProcessing, @NonNull RelativeLayout llElectronicProcessing,
      @NonNull RelativeLayout llRefundCredit, @NonNull LinearLayout llRefundProcessingFee,
      @NonNull RelativeLayout llTotalRefund, @NonNull GMTextView processingFeeRefund,
      @NonNull GMTextView refundProcessingFee, @NonNull GMTextView refundUnappliedAmount,
      @NonNull GMTextView titleOthers, @NonNull GMTextView titleTotalRefund,
      @NonNull GMTextView totalAmountRefund, @NonNull GMTextView txtCredit,
      @NonNull GMTextView txtElectronicProcessing, @NonNull GMTextView unappliedAmountRefund) {
    this.rootView = rootView;
    this.content = content;
    this.creditAmount = creditAmount;
    this.creditCard = creditCard;
    this.electronicProcessing = electronicProcessing;
    this.greenCheck = greenCheck;
    this.line = line;
    this.lineCredit = lineCredit;
    this.lineElectronicProcessing = lineElectronicProcessing;
    this.llElectronicProcessing = llElectronicProcessing;
    this.llRefundCredit = llRefundCredit;
    this.llRefundProcessingFee = llRefundProcessingFee;
    this.llTotalRefund = llTotalRefund;
    this.processingFeeRefund = processingFeeRefund;
    this.refundProcessingFee = refundProcessingFee;
    this.refundUnappliedAmount = refundUnappliedAmount;
    this.titleOthers = titleOthers;
    this.titleTotalRefund = titleTotalRefund;
    this.totalAmountRefund = totalAmountRefund;
    this.txtCredit = txtCredit;
    this.txtElectronicProcessing = txtElectronicProcessing;
    this.unappliedAmountRefund = unappliedAmountRefund;
  }

  /**
   * Returns the layout's top view, which is what a caller adds to a parent when inflate was not
   * asked to attach it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until a caller adds it somewhere.
   */
  @NonNull
  public static RefundInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it directly.
   */
  @NonNull
  public static RefundInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater returns the parent
    // instead of the layout's root, and bind needs the root. A non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.refund_info_view_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. rootView must be a RelativeLayout, or the
   * casts at the end throw ClassCastException.
   */
  @NonNull
  public static RefundInfoViewExtendBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a break leaves the block, it still names the
    // view that was not found, and the error path reports that name.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks past the return and lands on
    // the error path below.
    missingId: {
      id = R.id.content;
      // findChildViewById searches the views under rootView, so an id carried by the root itself
      // would not match. The result is cast to the declared type, so a view of another class with
      // this id throws ClassCastException instead of yielding null.
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.creditAmount;
      GMTextView creditAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditAmount == null) {
        break missingId;
      }

      id = R.id.creditCard;
      ImageView creditCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.electronicProcessing;
      GMTextView electronicProcessing = ViewBindings.findChildViewById(rootView, id);
      if (electronicProcessing == null) {
        break missingId;
      }

      id = R.id.greenCheck;
      ImageView greenCheck = ViewBindings.findChildViewById(rootView, id);
      if (greenCheck == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineCredit;
      View lineCredit = ViewBindings.findChildViewById(rootView, id);
      if (lineCredit == null) {
        break missingId;
      }

      id = R.id.lineElectronicProcessing;
      View lineElectronicProcessing = ViewBindings.findChildViewById(rootView, id);
      if (lineElectronicProcessing == null) {
        break missingId;
      }

      id = R.id.llElectronicProcessing;
      RelativeLayout llElectronicProcessing = ViewBindings.findChildViewById(rootView, id);
      if (llElectronicProcessing == null) {
        break missingId;
      }

      id = R.id.llRefundCredit;
      RelativeLayout llRefundCredit = ViewBindings.findChildViewById(rootView, id);
      if (llRefundCredit == null) {
        break missingId;
      }

      id = R.id.llRefundProcessingFee;
      LinearLayout llRefundProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (llRefundProcessingFee == null) {
        break missingId;
      }

      // llTotalRefund is the root view itself
      RelativeLayout llTotalRefund = (RelativeLayout) rootView;

      // Lookups resume after llTotalRefund. The order decides only which missing id is reported
      // when several are absent.
      id = R.id.processingFeeRefund;
      GMTextView processingFeeRefund = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeRefund == null) {
        break missingId;
      }

      id = R.id.refundProcessingFee;
      GMTextView refundProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (refundProcessingFee == null) {
        break missingId;
      }

      id = R.id.refundUnappliedAmount;
      GMTextView refundUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.titleOthers;
      GMTextView titleOthers = ViewBindings.findChildViewById(rootView, id);
      if (titleOthers == null) {
        break missingId;
      }

      id = R.id.titleTotalRefund;
      GMTextView titleTotalRefund = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalRefund == null) {
        break missingId;
      }

      id = R.id.totalAmountRefund;
      GMTextView totalAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountRefund == null) {
        break missingId;
      }

      id = R.id.txtCredit;
      GMTextView txtCredit = ViewBindings.findChildViewById(rootView, id);
      if (txtCredit == null) {
        break missingId;
      }

      id = R.id.txtElectronicProcessing;
      GMTextView txtElectronicProcessing = ViewBindings.findChildViewById(rootView, id);
      if (txtElectronicProcessing == null) {
        break missingId;
      }

      id = R.id.unappliedAmountRefund;
      GMTextView unappliedAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (unappliedAmountRefund == null) {
        break missingId;
      }

      // Reached only after all twenty id lookups returned non-null. rootView fills two slots here:
      // once as the root and once as llTotalRefund.
      return new RefundInfoViewExtendBinding((RelativeLayout) rootView, content, creditAmount,
          creditCard, electronicProcessing, greenCheck, line, lineCredit, lineElectronicProcessing,
          llElectronicProcessing, llRefundCredit, llRefundProcessingFee, llTotalRefund,
          processingFeeRefund, refundProcessingFee, refundUnappliedAmount, titleOthers,
          titleTotalRefund, totalAmountRefund, txtCredit, txtElectronicProcessing,
          unappliedAmountRefund);
    }
    // Example: if content, creditAmount and creditCard are found but electronicProcessing is not,
    // id here is R.id.electronicProcessing. The message then ends with its full resource name in
    // the form package:id/electronicProcessing. getResourceName throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
