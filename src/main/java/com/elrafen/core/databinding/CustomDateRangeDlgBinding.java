/*
 * Binds the custom_date_range_dlg layout to typed references for its root RelativeLayout and
 * eleven child views. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or pass an already inflated root straight to bind. bind looks up
 * every child by id in a fixed order and builds the binding only when all are found; otherwise it
 * throws, so a returned binding never holds a null view. Fields are final, and getRoot returns the
 * same root that bind received.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CustomDateRangeDlgBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout rather than View so getRoot can return the narrower type; bind casts
   * the supplied root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancelCustom;

  @NonNull
  public final GMButton btnDoneCustom;

  @NonNull
  public final LinearLayout btnEndDate;

  @NonNull
  public final LinearLayout btnStartDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblPredefined;

  @NonNull
  public final GMTextView lblTimeZone;

  @NonNull
  public final LinearLayout ltOptions;

  @NonNull
  public final GMTextView titleTextView;

  @NonNull
  public final GMTextView txtEndDate;

  @NonNull
  public final GMTextView txtStartDate;

  /**
   * Private, so instances come only from bind, which passes views it has just found under this
   * root.
   */
  private CustomDateRangeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancelCustom, @NonNull GMButton btnDoneCustom,
      @NonNull LinearLayout btnEndDate, @NonNull LinearLayout btnStartDate,
      @NonNull LinearLayout content, @NonNull GMTextView lblPredefined,
      @NonNull GMTextView lblTimeZone, @NonNull LinearLayout ltOptions,
      @NonNull GMTextView titleTextView, @NonNull GMTextView txtEndDate,
      @NonNull GMTextView txtStartDate) {
    this.rootView = rootView;
    this.btnCancelCustom = btnCancelCustom;
    this.btnDoneCustom = btnDoneCustom;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.content = content;
    this.lblPredefined = lblPredefined;
    this.lblTimeZone = lblTimeZone;
    this.ltOptions = ltOptions;
    this.titleTextView = titleTextView;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent rather than the layout's own root. Passing the parent still lets the root
    // take layout params from it.
    View root = inflater.inflate(R.layout.custom_date_range_dlg, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDateRangeDlgBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id so that it can be named in the exception.
    int id;
    // Every lookup that succeeds falls through to the return inside this block, so break is the
    // only way to reach the throw below.
    missingId: {
      id = R.id.btnCancelCustom;
      GMButton btnCancelCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCustom == null) {
        break missingId;
      }

      id = R.id.btnDoneCustom;
      GMButton btnDoneCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneCustom == null) {
        break missingId;
      }

      id = R.id.btnEndDate;
      LinearLayout btnEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      LinearLayout btnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblPredefined;
      GMTextView lblPredefined = ViewBindings.findChildViewById(rootView, id);
      if (lblPredefined == null) {
        break missingId;
      }

      id = R.id.lblTimeZone;
      GMTextView lblTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (lblTimeZone == null) {
        break missingId;
      }

      id = R.id.ltOptions;
      LinearLayout ltOptions = ViewBindings.findChildViewById(rootView, id);
      if (ltOptions == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      GMTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      GMTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      GMTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout, even
      // when all eleven children were found.
      return new CustomDateRangeDlgBinding((RelativeLayout) rootView, btnCancelCustom,
          btnDoneCustom, btnEndDate, btnStartDate, content, lblPredefined, lblTimeZone, ltOptions,
          titleTextView, txtEndDate, txtStartDate);
    }
    // id still holds the lookup that failed. For example, if btnCancelCustom is found but
    // btnDoneCustom is not, id is R.id.btnDoneCustom, the message ends with a name of the form
    // package:id/btnDoneCustom, and the nine later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
