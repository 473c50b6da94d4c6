/*
 * Gives typed access to the order-detail footer layout. The layout mixes eight plain views (a
 * refund-amount container, due-date label, value, two icons and edit container, and two
 * payment-method texts) with eleven included sub-layouts, each exposed as its own
 * PosTitleTowSideViewBinding. bind walks the ids in field order. For each included sub-layout it
 * finds the root as a plain View, then passes that View to PosTitleTowSideViewBinding.bind and
 * keeps the nested binding rather than the View. Only when all nineteen lookups succeed does it
 * call the private constructor; the first absent id ends bind with a NullPointerException naming
 * it.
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

/**
 * Callers reach the included sub-layouts through the nested binding fields, not through views held
 * directly by this class.
 */
public final class PosOrderDetailFooterItemBinding implements ViewBinding {
  /**
   * Root of the footer tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerRefundAmount;

  /**
   * Typed as the nested binding that PosTitleTowSideViewBinding.bind returned for the view with id
   * fifthTitle, not as that View; the ten other PosTitleTowSideViewBinding fields follow the same
   * rule for their ids.
   */
  @NonNull
  public final PosTitleTowSideViewBinding fifthTitle;

  @NonNull
  public final PosTitleTowSideViewBinding firstTitle;

  @NonNull
  public final PosTitleTowSideViewBinding fourthTitle;

  @NonNull
  public final ImageView icDuedateTip;

  @NonNull
  public final ImageView icEditDuedate;

  @NonNull
  public final GMTextView lbDuedate;

  /**
   * Declared as RelativeLayout, so the view with id llEditDuedate must be one.
   */
  @NonNull
  public final RelativeLayout llEditDuedate;

  @NonNull
  public final PosTitleTowSideViewBinding secondTitle;

  @NonNull
  public final PosTitleTowSideViewBinding thirdTitle;

  @NonNull
  public final PosTitleTowSideViewBinding tvDiscountAddBack;

  @NonNull
  public final GMTextView tvDuedateValue;

  @NonNull
  public final PosTitleTowSideViewBinding tvGrandTotal;

  @NonNull
  public final GMTextView tvPaymentMethod;

  @NonNull
  public final PosTitleTowSideViewBinding tvProcessingFeeRefunded;

  @NonNull
  public final GMTextView tvRefundPaymentMethod;

  @NonNull
  public final PosTitleTowSideViewBinding tvRefundSubtotal;

  @NonNull
  public final PosTitleTowSideViewBinding tvTaxRefund;

  @NonNull
  public final PosTitleTowSideViewBinding tvTotalRefund;

  /**
   * Parameters follow field order, which is alphabetical by id; eleven of them share the
   * PosTitleTowSideViewBinding type, so swapping two still compiles but attaches the wrong
   * sub-layout to a field.
   */
  private PosOrderDetailFooterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerRefundAmount,
      @NonNull PosTitleTowSideViewBinding fifthTitle, @NonNull PosTitleTowSideViewBinding firstTitle,
      @NonNull PosTitleTowSideViewBinding fourthTitle, @NonNull ImageView icDuedateTip,
      @NonNull ImageView icEditDuedate, @NonNull GMTextView lbDuedate,
      @NonNull RelativeLayout llEditDuedate, @NonNull PosTitleTowSideViewBinding secondTitle,
      @NonNull PosTitleTowSideViewBinding thirdTitle,
      @NonNull PosTitleTowSideViewBinding tvDiscountAddBack, @NonNull GMTextView tvDuedateValue,
      @NonNull PosTitleTowSideViewBinding tvGrandTotal, @NonNull GMTextView tvPaymentMethod,
      @NonNull PosTitleTowSideViewBinding tvProcessingFeeRefunded,
      @NonNull GMTextView tvRefundPaymentMethod, @NonNull PosTitleTowSideViewBinding tvRefundSubtotal,
      @NonNull PosTitleTowSideViewBinding tvTaxRefund,
      @NonNull PosTitleTowSideViewBinding tvTotalRefund) {
    this.rootView = rootView;
    this.containerRefundAmount = containerRefundAmount;
    this.fifthTitle = fifthTitle;
    this.firstTitle = firstTitle;
    this.fourthTitle = fourthTitle;
    this.icDuedateTip = icDuedateTip;
    this.icEditDuedate = icEditDuedate;
    this.lbDuedate = lbDuedate;
    this.llEditDuedate = llEditDuedate;
    this.secondTitle = secondTitle;
    this.thirdTitle = thirdTitle;
    this.tvDiscountAddBack = tvDiscountAddBack;
    this.tvDuedateValue = tvDuedateValue;
    this.tvGrandTotal = tvGrandTotal;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvProcessingFeeRefunded = tvProcessingFeeRefunded;
    this.tvRefundPaymentMethod = tvRefundPaymentMethod;
    this.tvRefundSubtotal = tvRefundSubtotal;
    this.tvTaxRefund = tvTaxRefund;
    this.tvTotalRefund = tvTotalRefund;
  }

  /**
   * Returns the LinearLayout that bind cast the given root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so the root has no layout params from a container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static PosOrderDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrderDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while not attaching lets the parent create layout params from the XML, and the
    // return value stays the footer root that bind needs.
    View root = inflater.inflate(R.layout.pos_order_detail_footer_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosOrderDetailFooterItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // id is updated before every lookup, so when the block is left early it holds the id of the
    // first absent view in field order.
    missingId: {
      id = R.id.containerRefundAmount;
      // findChildViewById looks among the descendants of rootView and returns null when no view
      // has this id.
      LinearLayout containerRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (containerRefundAmount == null) {
        break missingId;
      }

      id = R.id.fifthTitle;
      // Included sub-layouts are found as plain View, because only the nested binding built from
      // them is kept.
      View fifthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fifthTitle == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before later ids in this method
      // are checked, and skips the missing-id message below.
      PosTitleTowSideViewBinding binding_fifthTitle = PosTitleTowSideViewBinding.bind(fifthTitle);

      id = R.id.firstTitle;
      View firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_firstTitle = PosTitleTowSideViewBinding.bind(firstTitle);

      id = R.id.fourthTitle;
      View fourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthTitle == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_fourthTitle = PosTitleTowSideViewBinding.bind(fourthTitle);

      id = R.id.icDuedateTip;
      ImageView icDuedateTip = ViewBindings.findChildViewById(rootView, id);
      if (icDuedateTip == null) {
        break missingId;
      }

      id = R.id.icEditDuedate;
      ImageView icEditDuedate = ViewBindings.findChildViewById(rootView, id);
      if (icEditDuedate == null) {
        break missingId;
      }

      id = R.id.lbDuedate;
      GMTextView lbDuedate = ViewBindings.findChildViewById(rootView, id);
      if (lbDuedate == null) {
        break missingId;
      }

      id = R.id.llEditDuedate;
      // A view with this id that is not a RelativeLayout makes this assignment throw
      // ClassCastException rather than take the break.
      RelativeLayout llEditDuedate = ViewBindings.findChildViewById(rootView, id);
      if (llEditDuedate == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      View secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_secondTitle = PosTitleTowSideViewBinding.bind(secondTitle);

      id = R.id.thirdTitle;
      View thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_thirdTitle = PosTitleTowSideViewBinding.bind(thirdTitle);

      id = R.id.tvDiscountAddBack;
      View tvDiscountAddBack = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAddBack == null) {
        break missingId;
      }
      // The nested binding is built at once from each found sub-layout root, so only non-null
      // views ever reach PosTitleTowSideViewBinding.bind.
      PosTitleTowSideViewBinding binding_tvDiscountAddBack = PosTitleTowSideViewBinding.bind(tvDiscountAddBack);

      id = R.id.tvDuedateValue;
      GMTextView tvDuedateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDuedateValue == null) {
        break missingId;
      }

      id = R.id.tvGrandTotal;
      View tvGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotal == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_tvGrandTotal = PosTitleTowSideViewBinding.bind(tvGrandTotal);

      id = R.id.tvPaymentMethod;
      GMTextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvProcessingFeeRefunded;
      View tvProcessingFeeRefunded = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessingFeeRefunded == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_tvProcessingFeeRefunded = PosTitleTowSideViewBinding.bind(tvProcessingFeeRefunded);

      id = R.id.tvRefundPaymentMethod;
      GMTextView tvRefundPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvRefundSubtotal;
      View tvRefundSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundSubtotal == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_tvRefundSubtotal = PosTitleTowSideViewBinding.bind(tvRefundSubtotal);

      id = R.id.tvTaxRefund;
      View tvTaxRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxRefund == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_tvTaxRefund = PosTitleTowSideViewBinding.bind(tvTaxRefund);

      id = R.id.tvTotalRefund;
      View tvTotalRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRefund == null) {
        break missingId;
      }
      // The last of the eleven nested bindings; with it every argument of the constructor is
      // resolved.
      PosTitleTowSideViewBinding binding_tvTotalRefund = PosTitleTowSideViewBinding.bind(tvTotalRefund);

      // Reached only after all nineteen lookups succeeded; the nested bindings go into the title
      // slots, and the root cast throws ClassCastException unless the root is a LinearLayout.
      return new PosOrderDetailFooterItemBinding((LinearLayout) rootView, containerRefundAmount,
          binding_fifthTitle, binding_firstTitle, binding_fourthTitle, icDuedateTip, icEditDuedate,
          lbDuedate, llEditDuedate, binding_secondTitle, binding_thirdTitle,
          binding_tvDiscountAddBack, tvDuedateValue, binding_tvGrandTotal, tvPaymentMethod,
          binding_tvProcessingFeeRefunded, tvRefundPaymentMethod, binding_tvRefundSubtotal,
          binding_tvTaxRefund, binding_tvTotalRefund);
    }
    // getResourceName turns the id of the first absent view into its package:id/entry form, so the
    // exception message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
