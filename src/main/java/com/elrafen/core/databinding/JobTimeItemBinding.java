/*
 * Binds the job_time_item layout to typed view references. inflate builds the view tree, and bind
 * looks up ten required descendants by id and passes them, with the LinearLayout root, to the
 * private constructor; getRoot exposes that root. Only bind builds an instance, so once one exists
 * every public view field is non-null. A layout lacking any of those ids makes bind throw instead.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class JobTimeItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's root element must be that type.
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
  public final ODTextView txtAccountsSignedUp;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSlotFilledPercentage;

  @NonNull
  public final ODTextView txtSlotsFilled;

  @NonNull
  public final ODTextView txtTotalSlots;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  @NonNull
  public final ODTextView txtUnfilledSlotsHeader;

  /**
   * Private so that bind, after every lookup has succeeded, is the only way to build an instance.
   */
  private JobTimeItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout ltSlots,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull ODTextView txtAccountsSignedUp, @NonNull ODTextView txtName,
      @NonNull ODTextView txtSlotFilledPercentage, @NonNull ODTextView txtSlotsFilled,
      @NonNull ODTextView txtTotalSlots, @NonNull ODTextView txtUnfilledSlots,
      @NonNull ODTextView txtUnfilledSlotsHeader) {
    this.rootView = rootView;
    this.ltSlots = ltSlots;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.txtAccountsSignedUp = txtAccountsSignedUp;
    this.txtName = txtName;
    this.txtSlotFilledPercentage = txtSlotFilledPercentage;
    this.txtSlotsFilled = txtSlotsFilled;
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
  public static JobTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the root's layout attributes get no
    // parent-derived layout params until someone adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build fitting layout params, but attachment is
    // always false here and done by hand below. That keeps the returned view the inflated layout
    // rather than the parent. With attachToParent true a null parent is not allowed, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.job_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching rootView's descendants. A break therefore
    // leaves id holding the first required view not found. Lookups run in the written order and
    // stop at the first miss.
    missingId: {
      id = R.id.ltSlots;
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
      ODTextView txtAccountsSignedUp = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountsSignedUp == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSlotFilledPercentage;
      ODTextView txtSlotFilledPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotFilledPercentage == null) {
        break missingId;
      }

      id = R.id.txtSlotsFilled;
      ODTextView txtSlotsFilled = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotsFilled == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      ODTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlotsHeader;
      ODTextView txtUnfilledSlotsHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlotsHeader == null) {
        break missingId;
      }

      return new JobTimeItemBinding((LinearLayout) rootView, ltSlots, ltSubItem, ltTitle,
          txtAccountsSignedUp, txtName, txtSlotFilledPercentage, txtSlotsFilled, txtTotalSlots,
          txtUnfilledSlots, txtUnfilledSlotsHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // local named missingId does not clash with the block label, because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
