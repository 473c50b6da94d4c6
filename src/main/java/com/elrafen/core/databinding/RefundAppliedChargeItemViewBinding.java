/*
 * Connects the refund_applied_charge_item_view layout, a LinearLayout root with eleven required
 * children, to typed references. Inflation passes the root to bind, which looks the children up in
 * alphabetical order of their id names, from applied to titleRefund. It builds the binding once
 * all are found. The first lookup that returns null stops the sequence, and its remembered id
 * becomes the resource name in the thrown exception.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;

public final class RefundAppliedChargeItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView applied;

  @NonNull
  public final GMTextView createAt;

  /**
   * Declared as plain View, so any class the layout uses for this id passes the typed lookup; the
   * other fields need their exact class or a subclass.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final GMTextView name;

  /**
   * Typed MsNumberEditText, so the layout must use that class or a subclass for this id; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MsNumberEditText newRefunded;

  @NonNull
  public final GMTextView refunded;

  @NonNull
  public final GMCheckBox selectedCharge;

  @NonNull
  public final GMTextView titleApplied;

  @NonNull
  public final GMTextView titleNewRefund;

  @NonNull
  public final GMTextView titleRefund;

  /**
   * Takes the views in field order. Seven of them are GMTextView, so two swapped arguments in the
   * call from bind still compile while crossing the fields.
   */
  private RefundAppliedChargeItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView applied, @NonNull GMTextView createAt, @NonNull View line,
      @NonNull LinearLayout llTitle, @NonNull GMTextView name, @NonNull MsNumberEditText newRefunded,
      @NonNull GMTextView refunded, @NonNull GMCheckBox selectedCharge,
      @NonNull GMTextView titleApplied, @NonNull GMTextView titleNewRefund,
      @NonNull GMTextView titleRefund) {
    this.rootView = rootView;
    this.applied = applied;
    this.createAt = createAt;
    this.line = line;
    this.llTitle = llTitle;
    this.name = name;
    this.newRefunded = newRefunded;
    this.refunded = refunded;
    this.selectedCharge = selectedCharge;
    this.titleApplied = titleApplied;
    this.titleNewRefund = titleNewRefund;
    this.titleRefund = titleRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundAppliedChargeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundAppliedChargeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params for parent without
    // adding it. With attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.refund_applied_charge_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundAppliedChargeItemViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Example: if both name and titleRefund are absent, the name step breaks first, so the
      // message names name and the lookups after it never run.
      id = R.id.applied;
      GMTextView applied = ViewBindings.findChildViewById(rootView, id);
      if (applied == null) {
        break missingId;
      }

      id = R.id.createAt;
      GMTextView createAt = ViewBindings.findChildViewById(rootView, id);
      if (createAt == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.name;
      GMTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.newRefunded;
      MsNumberEditText newRefunded = ViewBindings.findChildViewById(rootView, id);
      if (newRefunded == null) {
        break missingId;
      }

      id = R.id.refunded;
      GMTextView refunded = ViewBindings.findChildViewById(rootView, id);
      if (refunded == null) {
        break missingId;
      }

      id = R.id.selectedCharge;
      GMCheckBox selectedCharge = ViewBindings.findChildViewById(rootView, id);
      if (selectedCharge == null) {
        break missingId;
      }

      id = R.id.titleApplied;
      GMTextView titleApplied = ViewBindings.findChildViewById(rootView, id);
      if (titleApplied == null) {
        break missingId;
      }

      id = R.id.titleNewRefund;
      GMTextView titleNewRefund = ViewBindings.findChildViewById(rootView, id);
      if (titleNewRefund == null) {
        break missingId;
      }

      id = R.id.titleRefund;
      GMTextView titleRefund = ViewBindings.findChildViewById(rootView, id);
      if (titleRefund == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the root cast fails with ClassCastException
      // if the inflated root is not a LinearLayout.
      return new RefundAppliedChargeItemViewBinding((LinearLayout) rootView, applied, createAt,
          line, llTitle, name, newRefunded, refunded, selectedCharge, titleApplied, titleNewRefund,
          titleRefund);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
