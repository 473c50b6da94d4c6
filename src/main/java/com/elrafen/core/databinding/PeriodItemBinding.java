/*
 * Binds a RelativeLayout item root to thirteen required children: two GMButtons, a GMCheckBox, two
 * ImageViews, three layout containers and five GMTextViews. inflate creates the tree and passes
 * its root to bind; bind looks up each child by ID in the order the fields are declared and stops
 * at the first missing one with a NullPointerException that names it. Because the constructor is
 * private and reached only after every lookup succeeds, all public fields of a returned instance
 * are non-null and stay fixed to that one root.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PeriodItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnFill;

  @NonNull
  public final GMButton btnSignUp;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icnAddRemove;

  @NonNull
  public final ImageView icnArrow;

  @NonNull
  public final GMTextView lbSignupDeadlinePassed;

  @NonNull
  public final LinearLayout ltSubItem;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final LinearLayout ltVolunteers;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtTime;

  @NonNull
  public final GMTextView txtUnfilledSlots;

  @NonNull
  public final GMTextView txtUnfilledSlotsMore;

  /**
   * Stores views that bind has already checked; there is no null handling here because no other
   * caller can reach it.
   */
  private PeriodItemBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnFill,
      @NonNull GMButton btnSignUp, @NonNull GMCheckBox chkSelect, @NonNull ImageView icnAddRemove,
      @NonNull ImageView icnArrow, @NonNull GMTextView lbSignupDeadlinePassed,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull LinearLayout ltVolunteers, @NonNull GMTextView txtDate, @NonNull GMTextView txtTime,
      @NonNull GMTextView txtUnfilledSlots, @NonNull GMTextView txtUnfilledSlotsMore) {
    this.rootView = rootView;
    this.btnFill = btnFill;
    this.btnSignUp = btnSignUp;
    this.chkSelect = chkSelect;
    this.icnAddRemove = icnAddRemove;
    this.icnArrow = icnArrow;
    this.lbSignupDeadlinePassed = lbSignupDeadlinePassed;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.ltVolunteers = ltVolunteers;
    this.txtDate = txtDate;
    this.txtTime = txtTime;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtUnfilledSlotsMore = txtUnfilledSlotsMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, no layout params are generated for the
   * root and nothing is attached.
   */
  @NonNull
  public static PeriodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the new item root instead of the parent; the
    // manual addView below then attaches it, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.period_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at a break it holds the ID that came back null.
    int id;
    // Example: with btnFill, btnSignUp and chkSelect present but icnAddRemove absent, the fourth
    // check breaks out, id equals R.id.icnAddRemove, and the remaining nine lookups never run.
    missingId: {
      id = R.id.btnFill;
      GMButton btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      GMButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAddRemove;
      ImageView icnAddRemove = ViewBindings.findChildViewById(rootView, id);
      if (icnAddRemove == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.lbSignupDeadlinePassed;
      GMTextView lbSignupDeadlinePassed = ViewBindings.findChildViewById(rootView, id);
      if (lbSignupDeadlinePassed == null) {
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

      id = R.id.ltVolunteers;
      LinearLayout ltVolunteers = ViewBindings.findChildViewById(rootView, id);
      if (ltVolunteers == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      GMTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlotsMore;
      GMTextView txtUnfilledSlotsMore = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlotsMore == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all thirteen lookups pass, so a root of
      // another class fails here with a ClassCastException instead of the missing-view message.
      return new PeriodItemBinding((RelativeLayout) rootView, btnFill, btnSignUp, chkSelect,
          icnAddRemove, icnArrow, lbSignupDeadlinePassed, ltSubItem, ltTitle, ltVolunteers, txtDate,
          txtTime, txtUnfilledSlots, txtUnfilledSlotsMore);
    }
    // getResourceName gives the full package:type/name form of the ID for the message, and
    // throwing here means bind never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
