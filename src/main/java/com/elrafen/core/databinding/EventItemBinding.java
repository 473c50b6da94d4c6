/*
 * Wraps a view inflated from the event_item layout, whose root must be a LinearLayout, and holds a
 * typed reference to each of its twelve required child views plus a nested binding for the
 * calendar section. Both inflate overloads end in bind, and bind can also be called on a view that
 * already exists. bind either finds every child and returns a complete binding or throws, so no
 * instance ever has a missing reference. The fields are final, so a binding stays tied to the one
 * view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class EventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnLoadMore;

  @NonNull
  public final PartialCalendarViewBinding calendar;

  @NonNull
  public final GMTextView lblDeadline;

  @NonNull
  public final LinearLayout ltCollapsible;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final View sepDeadline;

  @NonNull
  public final GMTextView txtAccountsSignedUp;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSlotFilledPercentage;

  @NonNull
  public final GMTextView txtSlotsFilled;

  @NonNull
  public final GMTextView txtTotalSlots;

  @NonNull
  public final GMTextView txtUnfilledSlots;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * succeeded.
   */
  private EventItemBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnLoadMore,
      @NonNull PartialCalendarViewBinding calendar, @NonNull GMTextView lblDeadline,
      @NonNull LinearLayout ltCollapsible, @NonNull LinearLayout ltTitle,
      @NonNull ImageButton nextButton, @NonNull View sepDeadline,
      @NonNull GMTextView txtAccountsSignedUp, @NonNull GMTextView txtName,
      @NonNull GMTextView txtSlotFilledPercentage, @NonNull GMTextView txtSlotsFilled,
      @NonNull GMTextView txtTotalSlots, @NonNull GMTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.btnLoadMore = btnLoadMore;
    this.calendar = calendar;
    this.lblDeadline = lblDeadline;
    this.ltCollapsible = ltCollapsible;
    this.ltTitle = ltTitle;
    this.nextButton = nextButton;
    this.sepDeadline = sepDeadline;
    this.txtAccountsSignedUp = txtAccountsSignedUp;
    this.txtName = txtName;
    this.txtSlotFilledPercentage = txtSlotFilledPercentage;
    this.txtSlotsFilled = txtSlotsFilled;
    this.txtTotalSlots = txtTotalSlots;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params suited
    // to that parent without adding the view; attaching is done by hand below.
    View root = inflater.inflate(R.layout.event_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after the attach, so if bind throws, the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id still holds
    // the first view not found; only the return inside skips the throw below.
    missingId: {
      id = R.id.btnLoadMore;
      // findChildViewById is generic, so this assignment casts its result; a view with this id but
      // another type throws ClassCastException here instead of yielding null.
      GMButton btnLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMore == null) {
        break missingId;
      }

      id = R.id.calendar;
      View calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }
      // The calendar view is passed on, so the views inside it are looked up by
      // PartialCalendarViewBinding rather than here.
      PartialCalendarViewBinding binding_calendar = PartialCalendarViewBinding.bind(calendar);

      id = R.id.lblDeadline;
      GMTextView lblDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lblDeadline == null) {
        break missingId;
      }

      id = R.id.ltCollapsible;
      LinearLayout ltCollapsible = ViewBindings.findChildViewById(rootView, id);
      if (ltCollapsible == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.sepDeadline;
      View sepDeadline = ViewBindings.findChildViewById(rootView, id);
      if (sepDeadline == null) {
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

      // The root cast throws ClassCastException if the top element is not a LinearLayout, even
      // when every child was found.
      return new EventItemBinding((LinearLayout) rootView, btnLoadMore, binding_calendar,
          lblDeadline, ltCollapsible, ltTitle, nextButton, sepDeadline, txtAccountsSignedUp, txtName,
          txtSlotFilledPercentage, txtSlotsFilled, txtTotalSlots, txtUnfilledSlots);
    }
    // Turns the id left from the failed lookup into its full resource name for the message; the
    // local can share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
