/*
 * Binds the dialog_charge_tax layout to typed fields: an inflate overload inflates the layout and
 * hands its root to bind, or a caller passes an existing view to bind directly. bind resolves
 * fourteen child views by id in a fixed order and returns a binding only when all of them are
 * found. Otherwise it throws with the resource name of the first missing id. The root must be a
 * ConstraintLayout, which getRoot returns without a cast.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DialogChargeTaxBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMButton done;

  @NonNull
  public final GMEditText edtPrice;

  @NonNull
  public final FrameLayout flCategory;

  @NonNull
  public final FrameLayout flTaxApplied;

  @NonNull
  public final Spinner spnChargeCategory;

  @NonNull
  public final Spinner spnTaxApplied;

  @NonNull
  public final GMTextView tvAmount;

  @NonNull
  public final GMTextView tvCategory;

  @NonNull
  public final GMTextView tvCurrency;

  @NonNull
  public final AppTextView tvTaxApplied;

  @NonNull
  public final AppTextView tvTitle;

  /**
   * view and view2 are typed as plain View, so bind accepts any view class under those ids, and
   * callers that need a subtype must cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Called only from bind once all fourteen lookups have succeeded, so no field is ever null.
   * Parameter order must match the call in bind.
   */
  private DialogChargeTaxBinding(@NonNull ConstraintLayout rootView, @NonNull GMButton cancel,
      @NonNull GMButton done, @NonNull GMEditText edtPrice, @NonNull FrameLayout flCategory,
      @NonNull FrameLayout flTaxApplied, @NonNull Spinner spnChargeCategory,
      @NonNull Spinner spnTaxApplied, @NonNull GMTextView tvAmount, @NonNull GMTextView tvCategory,
      @NonNull GMTextView tvCurrency, @NonNull AppTextView tvTaxApplied,
      @NonNull AppTextView tvTitle, @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.edtPrice = edtPrice;
    this.flCategory = flCategory;
    this.flTaxApplied = flTaxApplied;
    this.spnChargeCategory = spnChargeCategory;
    this.spnTaxApplied = spnTaxApplied;
    this.tvAmount = tvAmount;
    this.tvCategory = tvCategory;
    this.tvCurrency = tvCurrency;
    this.tvTaxApplied = tvTaxApplied;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeTaxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot derive layout params for the root from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than parent, while
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_charge_tax, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargeTaxBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path below, with id still holding
    // the identifier that failed.
    missingId: {
      // Order matters for the error message: if edtPrice and tvTitle were both missing, the
      // message would name edtPrice, because it is looked up first.
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      GMButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.edtPrice;
      GMEditText edtPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtPrice == null) {
        break missingId;
      }

      id = R.id.flCategory;
      FrameLayout flCategory = ViewBindings.findChildViewById(rootView, id);
      if (flCategory == null) {
        break missingId;
      }

      id = R.id.flTaxApplied;
      FrameLayout flTaxApplied = ViewBindings.findChildViewById(rootView, id);
      if (flTaxApplied == null) {
        break missingId;
      }

      id = R.id.spnChargeCategory;
      Spinner spnChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (spnChargeCategory == null) {
        break missingId;
      }

      id = R.id.spnTaxApplied;
      Spinner spnTaxApplied = ViewBindings.findChildViewById(rootView, id);
      if (spnTaxApplied == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      GMTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      GMTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      GMTextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvTaxApplied;
      AppTextView tvTaxApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxApplied == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException instead of
      // the missing-view message.
      return new DialogChargeTaxBinding((ConstraintLayout) rootView, cancel, done, edtPrice,
          flCategory, flTaxApplied, spnChargeCategory, spnTaxApplied, tvAmount, tvCategory,
          tvCurrency, tvTaxApplied, tvTitle, view, view2);
    }
    // Converts the numeric id into its readable resource name for the message. An id unknown to
    // these resources makes getResourceName itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
