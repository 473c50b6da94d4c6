/*
 * Binds the item layout R.layout.finance_admin_billing_overviewer_item to final references for its
 * LinearLayout root and twenty-six descendants: nine LinearLayout containers, nine GMTextViews,
 * five views held only as plain View, an ImageView, a GMCheckBox and an
 * AvatarIndicatorImageGroupView. An instance is made only by bind, reached either directly with an
 * existing view or through the inflate overloads, which inflate the layout first. bind checks all
 * twenty-six children before constructing, so every field of a finished object refers to a view
 * found under the same root, and the first absent one aborts with an exception naming its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class FinanceAdminBillingOverviewerItemBinding implements ViewBinding {
  /**
   * Root of the item; getRoot returns it as LinearLayout, matching the cast bind applies.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as an ImageView; bind succeeds only if the view under this id is one.
   */
  @NonNull
  public final ImageView btnToolbar;

  @NonNull
  public final GMCheckBox checkBox;

  /**
   * This and the other four View-typed fields get no narrowing cast, so bind checks only that a
   * view with each id exists.
   */
  @NonNull
  public final View dBalance;

  @NonNull
  public final View dCharge;

  @NonNull
  public final View dPayment;

  @NonNull
  public final View dividerDueContainer1;

  /**
   * Held as a GMTextView; if the view under this id is not one, the assignment in bind throws
   * ClassCastException instead of reaching the missing-view message.
   */
  @NonNull
  public final GMTextView icError;

  @NonNull
  public final AvatarIndicatorImageGroupView imgMemberAvatar;

  /**
   * The nine LinearLayout fields from here to ltPayments must each exist and be a LinearLayout for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayout ltBalance;

  @NonNull
  public final LinearLayout ltCharges;

  @NonNull
  public final LinearLayout ltCredits;

  @NonNull
  public final LinearLayout ltDueValueContainer;

  @NonNull
  public final LinearLayout ltFinancialInfo1;

  @NonNull
  public final LinearLayout ltFinancialInfo2;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final LinearLayout ltOverdue;

  @NonNull
  public final LinearLayout ltPayments;

  @NonNull
  public final GMTextView tvBalance;

  @NonNull
  public final GMTextView tvChargeLabel;

  @NonNull
  public final GMTextView tvDescription;

  @NonNull
  public final GMTextView tvMemberName;

  @NonNull
  public final GMTextView tvOverdue;

  @NonNull
  public final GMTextView tvTotalCharges;

  @NonNull
  public final GMTextView tvTotalCredits;

  @NonNull
  public final GMTextView tvTotalPayments;

  /**
   * Last in the lookup order, so bind reports it as missing only after all twenty-five other
   * children were found.
   */
  @NonNull
  public final View verticalDivider;

  /**
   * Takes the root first and then the twenty-six children in the order bind finds them; swapping
   * two arguments of the same type, e.g. two of the LinearLayouts, would still compile but bind
   * the wrong views.
   */
  private FinanceAdminBillingOverviewerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnToolbar, @NonNull GMCheckBox checkBox, @NonNull View dBalance,
      @NonNull View dCharge, @NonNull View dPayment, @NonNull View dividerDueContainer1,
      @NonNull GMTextView icError, @NonNull AvatarIndicatorImageGroupView imgMemberAvatar,
      @NonNull LinearLayout ltBalance, @NonNull LinearLayout ltCharges,
      @NonNull LinearLayout ltCredits, @NonNull LinearLayout ltDueValueContainer,
      @NonNull LinearLayout ltFinancialInfo1, @NonNull LinearLayout ltFinancialInfo2,
      @NonNull LinearLayout ltName, @NonNull LinearLayout ltOverdue,
      @NonNull LinearLayout ltPayments, @NonNull GMTextView tvBalance,
      @NonNull GMTextView tvChargeLabel, @NonNull GMTextView tvDescription,
      @NonNull GMTextView tvMemberName, @NonNull GMTextView tvOverdue,
      @NonNull GMTextView tvTotalCharges, @NonNull GMTextView tvTotalCredits,
      @NonNull GMTextView tvTotalPayments, @NonNull View verticalDivider) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.btnToolbar = btnToolbar;
    this.checkBox = checkBox;
    this.dBalance = dBalance;
    this.dCharge = dCharge;
    this.dPayment = dPayment;
    this.dividerDueContainer1 = dividerDueContainer1;
    this.icError = icError;
    this.imgMemberAvatar = imgMemberAvatar;
    this.ltBalance = ltBalance;
    this.ltCharges = ltCharges;
    this.ltCredits = ltCredits;
    this.ltDueValueContainer = ltDueValueContainer;
    this.ltFinancialInfo1 = ltFinancialInfo1;
    this.ltFinancialInfo2 = ltFinancialInfo2;
    this.ltName = ltName;
    this.ltOverdue = ltOverdue;
    this.ltPayments = ltPayments;
    this.tvBalance = tvBalance;
    this.tvChargeLabel = tvChargeLabel;
    this.tvDescription = tvDescription;
    this.tvMemberName = tvMemberName;
    this.tvOverdue = tvOverdue;
    this.tvTotalCharges = tvTotalCharges;
    this.tvTotalCredits = tvTotalCredits;
    this.tvTotalPayments = tvTotalPayments;
    this.verticalDivider = verticalDivider;
  }

  /**
   * Covariant override so callers get the LinearLayout root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For when no container is known; the root is neither attached nor given parent layout
   * parameters.
   */
  @NonNull
  public static FinanceAdminBillingOverviewerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceAdminBillingOverviewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent lets the inflater build layout parameters for the root, yet attach stays
    // false so the returned view is the item root and not the parent.
    View root = inflater.inflate(R.layout.finance_admin_billing_overviewer_item, parent, false);
    // With attachToParent true, parent must not be null; it receives the view before bind checks
    // the children, so a failing bind leaves the view already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any descendant of rootView can match, not only direct children; the return throws
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static FinanceAdminBillingOverviewerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id holds the id under search at every break; e.g. with btnToolbar and checkBox present but
      // dBalance absent, id stays R.id.dBalance, the message names it, and the twenty-three views
      // after it are not looked up.
      id = R.id.btnToolbar;
      ImageView btnToolbar = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbar == null) {
        break missingId;
      }

      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // No cast applies to a View-typed local, so this lookup and the four others like it fail
      // only when the id is absent.
      id = R.id.dBalance;
      View dBalance = ViewBindings.findChildViewById(rootView, id);
      if (dBalance == null) {
        break missingId;
      }

      id = R.id.dCharge;
      View dCharge = ViewBindings.findChildViewById(rootView, id);
      if (dCharge == null) {
        break missingId;
      }

      id = R.id.dPayment;
      View dPayment = ViewBindings.findChildViewById(rootView, id);
      if (dPayment == null) {
        break missingId;
      }

      id = R.id.dividerDueContainer1;
      View dividerDueContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerDueContainer1 == null) {
        break missingId;
      }

      id = R.id.icError;
      GMTextView icError = ViewBindings.findChildViewById(rootView, id);
      if (icError == null) {
        break missingId;
      }

      id = R.id.imgMemberAvatar;
      // The type is checked only by the cast implied in this assignment; a view of another class
      // under this id raises ClassCastException here.
      AvatarIndicatorImageGroupView imgMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgMemberAvatar == null) {
        break missingId;
      }

      id = R.id.ltBalance;
      LinearLayout ltBalance = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance == null) {
        break missingId;
      }

      id = R.id.ltCharges;
      LinearLayout ltCharges = ViewBindings.findChildViewById(rootView, id);
      if (ltCharges == null) {
        break missingId;
      }

      id = R.id.ltCredits;
      LinearLayout ltCredits = ViewBindings.findChildViewById(rootView, id);
      if (ltCredits == null) {
        break missingId;
      }

      id = R.id.ltDueValueContainer;
      LinearLayout ltDueValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltDueValueContainer == null) {
        break missingId;
      }

      id = R.id.ltFinancialInfo1;
      LinearLayout ltFinancialInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (ltFinancialInfo1 == null) {
        break missingId;
      }

      id = R.id.ltFinancialInfo2;
      LinearLayout ltFinancialInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (ltFinancialInfo2 == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.ltOverdue;
      LinearLayout ltOverdue = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue == null) {
        break missingId;
      }

      id = R.id.ltPayments;
      LinearLayout ltPayments = ViewBindings.findChildViewById(rootView, id);
      if (ltPayments == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      GMTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvChargeLabel;
      GMTextView tvChargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeLabel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      GMTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      GMTextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvOverdue;
      GMTextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tvTotalCharges;
      GMTextView tvTotalCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCharges == null) {
        break missingId;
      }

      id = R.id.tvTotalCredits;
      GMTextView tvTotalCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCredits == null) {
        break missingId;
      }

      id = R.id.tvTotalPayments;
      GMTextView tvTotalPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayments == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups; the block ends in this return, so control
      // leaves it toward the throw only through a break.
      return new FinanceAdminBillingOverviewerItemBinding((LinearLayout) rootView, btnToolbar,
          checkBox, dBalance, dCharge, dPayment, dividerDueContainer1, icError, imgMemberAvatar,
          ltBalance, ltCharges, ltCredits, ltDueValueContainer, ltFinancialInfo1, ltFinancialInfo2,
          ltName, ltOverdue, ltPayments, tvBalance, tvChargeLabel, tvDescription, tvMemberName,
          tvOverdue, tvTotalCharges, tvTotalCredits, tvTotalPayments, verticalDivider);
    }
    // Resolves the saved int id into its resource name so the message is readable; this local is
    // distinct from the block label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws with that name instead of returning null, so no caller ever receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
