/*
 * Holds direct references to the views of the create_refund_info layout, so callers can reach its
 * buttons, radio buttons, check boxes, number input, spinner, list view and text views without
 * repeated lookups. Both inflate overloads build the layout from R.layout.create_refund_info and
 * pass the inflated root to bind. Callers that already hold an inflated root can call bind
 * directly. bind looks up thirty-eight child ids in a fixed order and calls the private
 * constructor only when every one is found. The constructor stores each reference in a final
 * field, and getRoot returns the bound LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.finance.view.RefundTargetChargeListView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot without knowing which
 * layout this class binds.
 */
public final class CreateRefundInfoBinding implements ViewBinding {
  /**
   * Root of the layout. Once every child is found, bind casts the bound view to LinearLayout, so a
   * root of another type fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor. Nothing in this class sets text, listeners,
   * adapters, checked state or visibility on any view, so all of that is the caller's job.
   */
  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMTextView countRefundHistory;

  /**
   * fullRefund and partialRefund are both GMRadioButton fields, but this class does not link them.
   * Any mutual exclusion comes from the layout or the caller.
   */
  @NonNull
  public final GMRadioButton fullRefund;

  /**
   * The only MsNumberEditText field here, and the only editable number input the binding exposes.
   */
  @NonNull
  public final MsNumberEditText inputUnappliedAmount;

  /**
   * One of three GMCheckBox fields, along with refundElectronicProcessingFeeOption and
   * skipElectronicOption. None of them is initialised here.
   */
  @NonNull
  public final GMCheckBox issueFullRefundCreditOption;

  /**
   * The one field typed to RefundTargetChargeListView. Its contents are left for the caller to
   * fill.
   */
  @NonNull
  public final RefundTargetChargeListView listRefundCharge;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final RelativeLayout llCBSkipElectronic;

  @NonNull
  public final LinearLayout llCCProcessing;

  @NonNull
  public final LinearLayout llChargeCategory;

  @NonNull
  public final FrameLayout llFullRefund;

  @NonNull
  public final LinearLayout llInfoPartialRefund;

  @NonNull
  public final LinearLayout llPartialRefund;

  @NonNull
  public final GMTextView llProcessingFeeRefund;

  @NonNull
  public final GMTextView noRefundCharge;

  @NonNull
  public final GMRadioButton partialRefund;

  @NonNull
  public final GMTextView percentage;

  @NonNull
  public final GMButton processRefund;

  @NonNull
  public final GMCheckBox refundElectronicProcessingFeeOption;

  /**
   * showToolTip and showToolTipSkipElectronic are plain ImageView references. No click handling is
   * attached to them here.
   */
  @NonNull
  public final ImageView showToolTip;

  @NonNull
  public final ImageView showToolTipSkipElectronic;

  @NonNull
  public final GMTextView signCurrency;

  @NonNull
  public final GMCheckBox skipElectronicOption;

  /**
   * bind only locates this Spinner, so it has no adapter or selection until the caller supplies
   * them.
   */
  @NonNull
  public final Spinner spnChargeCategory;

  /**
   * The title* fields and their tv* counterparts are separate GMTextView lookups, each checked on
   * its own in bind.
   */
  @NonNull
  public final GMTextView titleNewBalance;

  @NonNull
  public final GMTextView titleNewUnappliedAmount;

  @NonNull
  public final GMTextView titleOriginalAmount;

  @NonNull
  public final GMTextView titleRefundAmount;

  @NonNull
  public final GMTextView titleRefundHistory;

  @NonNull
  public final GMTextView titleUnappliedAmount;

  @NonNull
  public final AppTextView tvChargeCategory;

  @NonNull
  public final GMTextView tvElectronicProcessing;

  @NonNull
  public final GMTextView tvNewBalance;

  @NonNull
  public final GMTextView tvNewUnappliedAmount;

  @NonNull
  public final GMTextView tvOriginalAmount;

  @NonNull
  public final GMTextView tvRefundAmount;

  @NonNull
  public final GMTextView tvUnappliedAmount;

  @NonNull
  public final GMTextView unappliedAmount2;

  /**
   * Private, so instances come only from bind, which has already checked every child for null.
   * Arguments follow the same order as the fields and are stored unchanged.
   */
  private CreateRefundInfoBinding(@NonNull LinearLayout rootView, @NonNull GMButton cancel,
      @NonNull GMTextView countRefundHistory, @NonNull GMRadioButton fullRefund,
      @NonNull MsNumberEditText inputUnappliedAmount,
      @NonNull GMCheckBox issueFullRefundCreditOption,
      @NonNull RefundTargetChargeListView listRefundCharge, @NonNull LinearLayout llAction,
      @NonNull RelativeLayout llCBSkipElectronic, @NonNull LinearLayout llCCProcessing,
      @NonNull LinearLayout llChargeCategory, @NonNull FrameLayout llFullRefund,
      @NonNull LinearLayout llInfoPartialRefund, @NonNull LinearLayout llPartialRefund,
      @NonNull GMTextView llProcessingFeeRefund, @NonNull GMTextView noRefundCharge,
      @NonNull GMRadioButton partialRefund, @NonNull GMTextView percentage,
      @NonNull GMButton processRefund,
      @NonNull GMCheckBox refundElectronicProcessingFeeOption, @NonNull ImageView showToolTip,
      @NonNull ImageView showToolTipSkipElectronic, @NonNull GMTextView signCurrency,
      @NonNull GMCheckBox skipElectronicOption, @NonNull Spinner spnChargeCategory,
      @NonNull GMTextView titleNewBalance, @NonNull GMTextView titleNewUnappliedAmount,
      @NonNull GMTextView titleOriginalAmount, @NonNull GMTextView titleRefundAmount,
      @NonNull GMTextView titleRefundHistory, @NonNull GMTextView titleUnappliedAmount,
      @NonNull AppTextView tvChargeCategory, @NonNull GMTextView tvElectronicProcessing,
      @NonNull GMTextView tvNewBalance, @NonNull GMTextView tvNewUnappliedAmount,
      @NonNull GMTextView tvOriginalAmount, @NonNull GMTextView tvRefundAmount,
      @NonNull GMTextView tvUnappliedAmount, @NonNull GMTextView unappliedAmount2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.countRefundHistory = countRefundHistory;
    this.fullRefund = fullRefund;
    this.inputUnappliedAmount = inputUnappliedAmount;
    this.issueFullRefundCreditOption = issueFullRefundCreditOption;
    this.listRefundCharge = listRefundCharge;
    this.llAction = llAction;
    this.llCBSkipElectronic = llCBSkipElectronic;
    this.llCCProcessing = llCCProcessing;
    this.llChargeCategory = llChargeCategory;
    this.llFullRefund = llFullRefund;
    this.llInfoPartialRefund = llInfoPartialRefund;
    this.llPartialRefund = llPartialRefund;
    this.llProcessingFeeRefund = llProcessingFeeRefund;
    this.noRefundCharge = noRefundCharge;
    this.partialRefund = partialRefund;
    this.percentage = percentage;
    this.processRefund = processRefund;
    this.refundElectronicProcessingFeeOption = refundElectronicProcessingFeeOption;
    this.showToolTip = showToolTip;
    this.showToolTipSkipElectronic = showToolTipSkipElectronic;
    this.signCurrency = signCurrency;
    this.skipElectronicOption = skipElectronicOption;
    this.spnChargeCategory = spnChargeCategory;
    this.titleNewBalance = titleNewBalance;
    this.titleNewUnappliedAmount = titleNewUnappliedAmount;
    this.titleOriginalAmount = titleOriginalAmount;
    this.titleRefundAmount = titleRefundAmount;
    this.titleRefundHistory = titleRefundHistory;
    this.titleUnappliedAmount = titleUnappliedAmount;
    this.tvChargeCategory = tvChargeCategory;
    this.tvElectronicProcessing = tvElectronicProcessing;
    this.tvNewBalance = tvNewBalance;
    this.tvNewUnappliedAmount = tvNewUnappliedAmount;
    this.tvOriginalAmount = tvOriginalAmount;
    this.tvRefundAmount = tvRefundAmount;
    this.tvUnappliedAmount = tvUnappliedAmount;
    this.unappliedAmount2 = unappliedAmount2;
  }

  /**
   * Returns the exact LinearLayout given to bind. The return type is narrowed from ViewBinding's
   * View so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The caller must add getRoot to a container, and
   * layout_ attributes on the root are not resolved against any parent.
   */
  @NonNull
  public static CreateRefundInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root's layout params can be built for it.
   * Attachment is done below with addView, so bind always receives the inflated root, not the
   * parent that inflating with attachToRoot true would return.
   */
  @NonNull
  public static CreateRefundInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_refund_info, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs. If a required child is missing, the exception
    // is thrown with the view already attached.
    return bind(root);
  }

  /**
   * Accepts any root inflated from create_refund_info, not only one built by inflate. Each lookup
   * uses ViewBindings.findChildViewById, which searches beneath rootView and yields null when the
   * id is absent.
   */
  @NonNull
  public static CreateRefundInfoBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block; its id is reported below.
    int id;
    // id is assigned just before each lookup, so on a break it holds exactly the id that failed.
    // For example, if both cancel and titleNewBalance are absent, only cancel is reported because
    // it is checked first.
    missingId: {
      id = R.id.cancel;
      // The generic result is cast on assignment. A view that has this id but a different class
      // throws ClassCastException here instead of reaching the null check; the same holds for
      // every lookup below.
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.countRefundHistory;
      GMTextView countRefundHistory = ViewBindings.findChildViewById(rootView, id);
      if (countRefundHistory == null) {
        break missingId;
      }

      id = R.id.fullRefund;
      GMRadioButton fullRefund = ViewBindings.findChildViewById(rootView, id);
      if (fullRefund == null) {
        break missingId;
      }

      id = R.id.inputUnappliedAmount;
      MsNumberEditText inputUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.issueFullRefundCreditOption;
      GMCheckBox issueFullRefundCreditOption = ViewBindings.findChildViewById(rootView, id);
      if (issueFullRefundCreditOption == null) {
        break missingId;
      }

      id = R.id.listRefundCharge;
      // The custom list view type is required here, so a plain view with this id in the layout
      // would fail at this assignment.
      RefundTargetChargeListView listRefundCharge = ViewBindings.findChildViewById(rootView, id);
      if (listRefundCharge == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llCBSkipElectronic;
      RelativeLayout llCBSkipElectronic = ViewBindings.findChildViewById(rootView, id);
      if (llCBSkipElectronic == null) {
        break missingId;
      }

      id = R.id.llCCProcessing;
      LinearLayout llCCProcessing = ViewBindings.findChildViewById(rootView, id);
      if (llCCProcessing == null) {
        break missingId;
      }

      id = R.id.llChargeCategory;
      LinearLayout llChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (llChargeCategory == null) {
        break missingId;
      }

      id = R.id.llFullRefund;
      FrameLayout llFullRefund = ViewBindings.findChildViewById(rootView, id);
      if (llFullRefund == null) {
        break missingId;
      }

      id = R.id.llInfoPartialRefund;
      LinearLayout llInfoPartialRefund = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPartialRefund == null) {
        break missingId;
      }

      id = R.id.llPartialRefund;
      LinearLayout llPartialRefund = ViewBindings.findChildViewById(rootView, id);
      if (llPartialRefund == null) {
        break missingId;
      }

      id = R.id.llProcessingFeeRefund;
      GMTextView llProcessingFeeRefund = ViewBindings.findChildViewById(rootView, id);
      if (llProcessingFeeRefund == null) {
        break missingId;
      }

      id = R.id.noRefundCharge;
      GMTextView noRefundCharge = ViewBindings.findChildViewById(rootView, id);
      if (noRefundCharge == null) {
        break missingId;
      }

      id = R.id.partialRefund;
      GMRadioButton partialRefund = ViewBindings.findChildViewById(rootView, id);
      if (partialRefund == null) {
        break missingId;
      }

      id = R.id.percentage;
      GMTextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.processRefund;
      GMButton processRefund = ViewBindings.findChildViewById(rootView, id);
      if (processRefund == null) {
        break missingId;
      }

      id = R.id.refundElectronicProcessingFeeOption;
      // Checks continue strictly in field order. Moving a block changes which id is reported when
      // several views are missing, but not whether bind succeeds.
      GMCheckBox refundElectronicProcessingFeeOption = ViewBindings.findChildViewById(rootView, id);
      if (refundElectronicProcessingFeeOption == null) {
        break missingId;
      }

      id = R.id.showToolTip;
      ImageView showToolTip = ViewBindings.findChildViewById(rootView, id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.showToolTipSkipElectronic;
      ImageView showToolTipSkipElectronic = ViewBindings.findChildViewById(rootView, id);
      if (showToolTipSkipElectronic == null) {
        break missingId;
      }

      id = R.id.signCurrency;
      GMTextView signCurrency = ViewBindings.findChildViewById(rootView, id);
      if (signCurrency == null) {
        break missingId;
      }

      id = R.id.skipElectronicOption;
      GMCheckBox skipElectronicOption = ViewBindings.findChildViewById(rootView, id);
      if (skipElectronicOption == null) {
        break missingId;
      }

      id = R.id.spnChargeCategory;
      Spinner spnChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (spnChargeCategory == null) {
        break missingId;
      }

      id = R.id.titleNewBalance;
      GMTextView titleNewBalance = ViewBindings.findChildViewById(rootView, id);
      if (titleNewBalance == null) {
        break missingId;
      }

      id = R.id.titleNewUnappliedAmount;
      GMTextView titleNewUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleNewUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.titleOriginalAmount;
      GMTextView titleOriginalAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleOriginalAmount == null) {
        break missingId;
      }

      id = R.id.titleRefundAmount;
      GMTextView titleRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleRefundAmount == null) {
        break missingId;
      }

      id = R.id.titleRefundHistory;
      GMTextView titleRefundHistory = ViewBindings.findChildViewById(rootView, id);
      if (titleRefundHistory == null) {
        break missingId;
      }

      id = R.id.titleUnappliedAmount;
      GMTextView titleUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.tvChargeCategory;
      AppTextView tvChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeCategory == null) {
        break missingId;
      }

      id = R.id.tvElectronicProcessing;
      GMTextView tvElectronicProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvElectronicProcessing == null) {
        break missingId;
      }

      id = R.id.tvNewBalance;
      GMTextView tvNewBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvNewBalance == null) {
        break missingId;
      }

      id = R.id.tvNewUnappliedAmount;
      GMTextView tvNewUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.tvOriginalAmount;
      GMTextView tvOriginalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalAmount == null) {
        break missingId;
      }

      id = R.id.tvRefundAmount;
      GMTextView tvRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundAmount == null) {
        break missingId;
      }

      id = R.id.tvUnappliedAmount;
      GMTextView tvUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnappliedAmount == null) {
        break missingId;
      }

      // Last lookup. Getting past it means all thirty-eight children were found.
      id = R.id.unappliedAmount2;
      GMTextView unappliedAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (unappliedAmount2 == null) {
        break missingId;
      }

      // rootView is cast only here, after all children are found. Every reference is handed over
      // in the same order the constructor declares.
      return new CreateRefundInfoBinding((LinearLayout) rootView, cancel, countRefundHistory,
          fullRefund, inputUnappliedAmount, issueFullRefundCreditOption, listRefundCharge, llAction,
          llCBSkipElectronic, llCCProcessing, llChargeCategory, llFullRefund, llInfoPartialRefund,
          llPartialRefund, llProcessingFeeRefund, noRefundCharge, partialRefund, percentage,
          processRefund, refundElectronicProcessingFeeOption, showToolTip, showToolTipSkipElectronic,
          signCurrency, skipElectronicOption, spnChargeCategory, titleNewBalance,
          titleNewUnappliedAmount, titleOriginalAmount, titleRefundAmount, titleRefundHistory,
          titleUnappliedAmount, tvChargeCategory, tvElectronicProcessing, tvNewBalance,
          tvNewUnappliedAmount, tvOriginalAmount, tvRefundAmount, tvUnappliedAmount,
          unappliedAmount2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException, because that is
    // what is thrown. The message carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
