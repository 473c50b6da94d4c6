/*
 * Binds the finance_edit_note_view layout to eight final view fields under a LinearLayout root.
 * inflate builds the tree from the resource, attaching it to a parent only on request, then passes
 * the inflated root to bind. bind searches for each child by id in a fixed order and calls the
 * private constructor only when all are present. The first absent child is reported by resource
 * name in a NullPointerException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FinanceEditNoteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnEditDescription;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMTextView description;

  @NonNull
  public final LinearLayout editDescription;

  @NonNull
  public final GMEditText editTextDescription;

  @NonNull
  public final ImageView imgEditDescription;

  @NonNull
  public final GMButton save;

  @NonNull
  public final TextView titleDescription;

  /**
   * Private: instances come only from bind, after all eight lookups have succeeded.
   */
  private FinanceEditNoteViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnEditDescription, @NonNull GMButton cancel,
      @NonNull GMTextView description, @NonNull LinearLayout editDescription,
      @NonNull GMEditText editTextDescription, @NonNull ImageView imgEditDescription,
      @NonNull GMButton save, @NonNull TextView titleDescription) {
    this.rootView = rootView;
    this.btnEditDescription = btnEditDescription;
    this.cancel = cancel;
    this.description = description;
    this.editDescription = editDescription;
    this.editTextDescription = editTextDescription;
    this.imgEditDescription = imgEditDescription;
    this.save = save;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceEditNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceEditNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout's own root. With attach true
    // the inflater would return parent, and bind would search and cast that instead.
    View root = inflater.inflate(R.layout.finance_edit_note_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceEditNoteViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so it can be reported.
    int id;
    // id is updated before each search so that, after a break, it names the missing view. If
    // cancel and save are both absent, only cancel is reported because it is checked first.
    missingId: {
      id = R.id.btnEditDescription;
      // findChildViewById is generic, so the declared type is enforced at the assignment. A view
      // of another type under this id raises ClassCastException rather than the missing-view
      // error.
      LinearLayout btnEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDescription == null) {
        break missingId;
      }

      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      GMTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.editDescription;
      LinearLayout editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      id = R.id.editTextDescription;
      GMEditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.imgEditDescription;
      ImageView imgEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (imgEditDescription == null) {
        break missingId;
      }

      id = R.id.save;
      GMButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a LinearLayout, even though
      // every child was found.
      return new FinanceEditNoteViewBinding((LinearLayout) rootView, btnEditDescription, cancel,
          description, editDescription, editTextDescription, imgEditDescription, save,
          titleDescription);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
