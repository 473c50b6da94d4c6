/*
 * Holds typed references to the eleven child views of the start_time_item layout, whose root is a
 * RelativeLayout, so callers reach them without repeated lookups. Either inflate overload builds
 * the view tree and passes it to bind. bind resolves every id and creates the instance through the
 * private constructor. bind can also be called directly on a tree that was inflated elsewhere.
 * Every public field is final and non-null once an instance exists, because bind throws rather
 * than return a partial binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class StartTimeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFill;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnAddRemove;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltSubItem;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final LinearLayout ltVolunteers;

  @NonNull
  public final ODTextView txtDeadlinePassed;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  @NonNull
  public final ODTextView txtUnfilledSlotsMore;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; it only stores the references.
   */
  private StartTimeItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFill,
      @NonNull CheckBox chkSelect, @NonNull View icnAddRemove, @NonNull View icnArrow,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull LinearLayout ltVolunteers, @NonNull ODTextView txtDeadlinePassed,
      @NonNull ODTextView txtName, @NonNull ODTextView txtUnfilledSlots,
      @NonNull ODTextView txtUnfilledSlotsMore) {
    this.rootView = rootView;
    this.btnFill = btnFill;
    this.chkSelect = chkSelect;
    this.icnAddRemove = icnAddRemove;
    this.icnArrow = icnArrow;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.ltVolunteers = ltVolunteers;
    this.txtDeadlinePassed = txtDeadlinePassed;
    this.txtName = txtName;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtUnfilledSlotsMore = txtUnfilledSlotsMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not turned into layout
    // params; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so parent only
    // supplies layout params and the view is added exactly once, below; parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.start_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that was not found; ids are checked in field order, so only the first missing
    // one is reported.
    missingId: {
      id = R.id.btnFill;
      Button btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAddRemove;
      View icnAddRemove = ViewBindings.findChildViewById(rootView, id);
      if (icnAddRemove == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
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

      id = R.id.txtDeadlinePassed;
      ODTextView txtDeadlinePassed = ViewBindings.findChildViewById(rootView, id);
      if (txtDeadlinePassed == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlotsMore;
      ODTextView txtUnfilledSlotsMore = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlotsMore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new StartTimeItemBinding((RelativeLayout) rootView, btnFill, chkSelect, icnAddRemove,
          icnArrow, ltSubItem, ltTitle, ltVolunteers, txtDeadlinePassed, txtName, txtUnfilledSlots,
          txtUnfilledSlotsMore);
    }
    // Example: if btnFill, chkSelect and icnAddRemove resolve but icnArrow does not, id is
    // R.id.icnArrow here and the message ends with id/icnArrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
