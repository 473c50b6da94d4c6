/*
 * Binds the edit_start_drop_dates_dlg layout, a LinearLayout root with cancel and save GMButtons,
 * four LinearLayout containers and GMTextViews for the start and drop dates. The inflate overloads
 * build the tree and call bind. bind resolves the eight children in alphabetical order and hands
 * them to the private constructor. If one is missing, bind throws with that child's resource name.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class EditStartDropDatesDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llDropDate;

  @NonNull
  public final LinearLayout llForm;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final GMButton save;

  @NonNull
  public final GMTextView tvDropDate;

  @NonNull
  public final GMTextView tvStartDate;

  /**
   * cancel and save share a type, as do tvDropDate and tvStartDate, so swapping either pair in a
   * call compiles but exposes the wrong views; bind passes them in the declared order.
   */
  private EditStartDropDatesDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton cancel,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llDropDate,
      @NonNull LinearLayout llForm, @NonNull LinearLayout llStartDate, @NonNull GMButton save,
      @NonNull GMTextView tvDropDate, @NonNull GMTextView tvStartDate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.llAction = llAction;
    this.llDropDate = llDropDate;
    this.llForm = llForm;
    this.llStartDate = llStartDate;
    this.save = save;
    this.tvDropDate = tvDropDate;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStartDropDatesDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditStartDropDatesDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root suitable layout params; the add below runs only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_start_drop_dates_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditStartDropDatesDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first lookup, so a missing cancel button is reported even if other views are also
      // absent.
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llDropDate;
      LinearLayout llDropDate = ViewBindings.findChildViewById(rootView, id);
      if (llDropDate == null) {
        break missingId;
      }

      id = R.id.llForm;
      LinearLayout llForm = ViewBindings.findChildViewById(rootView, id);
      if (llForm == null) {
        break missingId;
      }

      id = R.id.llStartDate;
      LinearLayout llStartDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDate == null) {
        break missingId;
      }

      // save is looked up after the four containers, so a layout missing both llForm and save
      // reports only llForm.
      id = R.id.save;
      GMButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tvDropDate;
      GMTextView tvDropDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDropDate == null) {
        break missingId;
      }

      // Example: if all but tvStartDate are found, id holds R.id.tvStartDate when the block
      // breaks, and the message names it.
      id = R.id.tvStartDate;
      GMTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here,
      // after all eight lookups passed.
      return new EditStartDropDatesDlgBinding((LinearLayout) rootView, cancel, llAction,
          llDropDate, llForm, llStartDate, save, tvDropDate, tvStartDate);
    }
    // Turns the id left by the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
