/*
 * Gives typed access to the views of the billing_manager_fm layout, whose root is a LinearLayout.
 * It holds a collapse image, a select-all checkbox, a charge label, several layout sections, and
 * six text views for an account count and five totals. The inflate overloads create the tree, and
 * bind checks all seventeen required children in declaration order. The binding is built only when
 * every lookup succeeds; otherwise bind throws and names the first missing id. After construction
 * the final fields refer to views inside this one root, so they stay valid as long as that tree is
 * in use.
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
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BillingManagerFmBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as LinearLayout so callers avoid a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollapse;

  /**
   * The only checkbox in this binding; its type is GMCheckBox, and the lookup assigns the found
   * view to that type.
   */
  @NonNull
  public final GMCheckBox cbSelectAll;

  /**
   * The one AppTextView here, as distinct from the six GMTextView fields that follow.
   */
  @NonNull
  public final AppTextView lblTotalCharge;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final LinearLayout ltCheckAll;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final GMTextView tvAccountCount;

  @NonNull
  public final GMTextView tvTotalBalance;

  @NonNull
  public final GMTextView tvTotalCharges;

  @NonNull
  public final GMTextView tvTotalCredits;

  @NonNull
  public final GMTextView tvTotalOverdue;

  @NonNull
  public final GMTextView tvTotalPayments;

  @NonNull
  public final LinearLayout vBulkActions;

  @NonNull
  public final RelativeLayout vContainListBilling;

  @NonNull
  public final LinearLayout vMessage;

  @NonNull
  public final LinearLayout vPaymentSetup;

  @NonNull
  public final LinearLayout vStatement;

  /**
   * Only bind calls this private constructor, so all seventeen fields are non-null. Six parameters
   * share the GMTextView type, and three other pairs share layout types, so swapping two
   * same-typed arguments in bind would still compile but assign views to the wrong fields.
   */
  private BillingManagerFmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCollapse,
      @NonNull GMCheckBox cbSelectAll, @NonNull AppTextView lblTotalCharge,
      @NonNull LinearLayout ltBottom, @NonNull LinearLayout ltCheckAll,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull GMTextView tvAccountCount,
      @NonNull GMTextView tvTotalBalance, @NonNull GMTextView tvTotalCharges,
      @NonNull GMTextView tvTotalCredits, @NonNull GMTextView tvTotalOverdue,
      @NonNull GMTextView tvTotalPayments, @NonNull LinearLayout vBulkActions,
      @NonNull RelativeLayout vContainListBilling, @NonNull LinearLayout vMessage,
      @NonNull LinearLayout vPaymentSetup, @NonNull LinearLayout vStatement) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.cbSelectAll = cbSelectAll;
    this.lblTotalCharge = lblTotalCharge;
    this.ltBottom = ltBottom;
    this.ltCheckAll = ltCheckAll;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.tvAccountCount = tvAccountCount;
    this.tvTotalBalance = tvTotalBalance;
    this.tvTotalCharges = tvTotalCharges;
    this.tvTotalCredits = tvTotalCredits;
    this.tvTotalOverdue = tvTotalOverdue;
    this.tvTotalPayments = tvTotalPayments;
    this.vBulkActions = vBulkActions;
    this.vContainListBilling = vContainListBilling;
    this.vMessage = vMessage;
    this.vPaymentSetup = vPaymentSetup;
    this.vStatement = vStatement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingManagerFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingManagerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside the inflater, which would otherwise return the parent instead of this
    // layout's root; parent is then added to by hand and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.billing_manager_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingManagerFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break leaves the block with id naming the view that was not
    // found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btnCollapse;
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      GMCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.lblTotalCharge;
      AppTextView lblTotalCharge = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalCharge == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.ltCheckAll;
      LinearLayout ltCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ltCheckAll == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      // Six consecutive GMTextView lookups follow; each can fail on its own, and the first one
      // that does ends the search.
      id = R.id.tvAccountCount;
      GMTextView tvAccountCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCount == null) {
        break missingId;
      }

      id = R.id.tvTotalBalance;
      GMTextView tvTotalBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBalance == null) {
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

      id = R.id.tvTotalOverdue;
      GMTextView tvTotalOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOverdue == null) {
        break missingId;
      }

      id = R.id.tvTotalPayments;
      GMTextView tvTotalPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayments == null) {
        break missingId;
      }

      id = R.id.vBulkActions;
      LinearLayout vBulkActions = ViewBindings.findChildViewById(rootView, id);
      if (vBulkActions == null) {
        break missingId;
      }

      // Unlike vBulkActions above, this container is a RelativeLayout, so the layout must declare
      // that type for the assignment to hold.
      id = R.id.vContainListBilling;
      RelativeLayout vContainListBilling = ViewBindings.findChildViewById(rootView, id);
      if (vContainListBilling == null) {
        break missingId;
      }

      id = R.id.vMessage;
      LinearLayout vMessage = ViewBindings.findChildViewById(rootView, id);
      if (vMessage == null) {
        break missingId;
      }

      id = R.id.vPaymentSetup;
      LinearLayout vPaymentSetup = ViewBindings.findChildViewById(rootView, id);
      if (vPaymentSetup == null) {
        break missingId;
      }

      id = R.id.vStatement;
      LinearLayout vStatement = ViewBindings.findChildViewById(rootView, id);
      if (vStatement == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return non-null views; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new BillingManagerFmBinding((LinearLayout) rootView, btnCollapse, cbSelectAll,
          lblTotalCharge, ltBottom, ltCheckAll, ltDataViewToolbar, tvAccountCount, tvTotalBalance,
          tvTotalCharges, tvTotalCredits, tvTotalOverdue, tvTotalPayments, vBulkActions,
          vContainListBilling, vMessage, vPaymentSetup, vStatement);
    }
    // Example: if vStatement were the only missing view, all sixteen earlier lookups would pass,
    // and the message would end with the resource name id/vStatement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
