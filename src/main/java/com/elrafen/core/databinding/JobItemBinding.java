/*
 * Gives typed access to the eleven named child views of the job_item layout, whose root is a
 * LinearLayout. inflate creates the view tree, optionally adds it to a parent, then hands it to
 * bind; bind can also be used alone on a view that already has this layout. Views are looked up by
 * ID in a fixed order, and a binding is returned only when all of them are present, so every
 * public field is non-null for the binding's whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class JobItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltSlots;

  @NonNull
  public final LinearLayout ltSubItem;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final GMTextView txtAccountsSignedUp;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSlotFilledPercentage;

  @NonNull
  public final GMTextView txtSlotsFilled;

  @NonNull
  public final GMTextView txtTotalDescription;

  @NonNull
  public final GMTextView txtTotalSlots;

  @NonNull
  public final GMTextView txtUnfilledSlots;

  @NonNull
  public final GMTextView txtUnfilledSlotsHeader;

  /**
   * Callers cannot construct this directly; bind supplies every argument after its null checks,
   * and the final fields hold those references unchanged.
   */
  private JobItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout ltSlots,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull GMTextView txtAccountsSignedUp, @NonNull GMTextView txtName,
      @NonNull GMTextView txtSlotFilledPercentage, @NonNull GMTextView txtSlotsFilled,
      @NonNull GMTextView txtTotalDescription, @NonNull GMTextView txtTotalSlots,
      @NonNull GMTextView txtUnfilledSlots, @NonNull GMTextView txtUnfilledSlotsHeader) {
    this.rootView = rootView;
    this.ltSlots = ltSlots;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.txtAccountsSignedUp = txtAccountsSignedUp;
    this.txtName = txtName;
    this.txtSlotFilledPercentage = txtSlotFilledPercentage;
    this.txtSlotsFilled = txtSlotsFilled;
    this.txtTotalDescription = txtTotalDescription;
    this.txtTotalSlots = txtTotalSlots;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtUnfilledSlotsHeader = txtUnfilledSlotsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false, which leaves the
    // root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it only informs the root's layout params here; passing false makes
    // the inflater return the layout root instead of the parent.
    View root = inflater.inflate(R.layout.job_item, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource ID.
    int id;
    missingId: {
      // id is updated before each lookup so the failure path below knows which view was missing.
      // With ltTitle and txtName both absent, the checks stop at ltTitle and report only it.
      id = R.id.ltSlots;
      // If a view with this ID is not a RelativeLayout, this assignment throws ClassCastException
      // instead of taking the missing-view path.
      RelativeLayout ltSlots = ViewBindings.findChildViewById(rootView, id);
      if (ltSlots == null) {
        break missingId;
      }

      id = R.id.ltSubItem;
      LinearLayout ltSubItem = ViewBindings.findChildViewById(rootView, id);
      if (ltSubItem == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtAccountsSignedUp;
      GMTextView txtAccountsSignedUp = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountsSignedUp == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSlotFilledPercentage;
      GMTextView txtSlotFilledPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotFilledPercentage == null) {
        break missingId;
      }

      id = R.id.txtSlotsFilled;
      GMTextView txtSlotsFilled = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotsFilled == null) {
        break missingId;
      }

      id = R.id.txtTotalDescription;
      GMTextView txtTotalDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalDescription == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      GMTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      GMTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlotsHeader;
      GMTextView txtUnfilledSlotsHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlotsHeader == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed; rootView must itself be a LinearLayout for
      // the cast.
      return new JobItemBinding((LinearLayout) rootView, ltSlots, ltSubItem, ltTitle,
          txtAccountsSignedUp, txtName, txtSlotFilledPercentage, txtSlotsFilled, txtTotalDescription,
          txtTotalSlots, txtUnfilledSlots, txtUnfilledSlotsHeader);
    }
    // Converts the failing ID to its resource name so the exception text names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
