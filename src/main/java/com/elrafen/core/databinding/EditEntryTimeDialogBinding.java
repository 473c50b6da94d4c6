/*
 * Gives typed, non-null access to the views of the edit_entry_time_dialog layout: its
 * RelativeLayout root and eighteen views found by ID beneath it. Callers either inflate the layout
 * with one of the two inflate methods or pass an already inflated root to bind. Both paths end in
 * bind, which looks each ID up once and passes the results to the private constructor. The
 * instance keeps only these references, so reading a field later returns the same view object that
 * bind found, with no further lookup.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Each view field is assigned once in the constructor and never reassigned, and the root stays
 * private behind getRoot.
 */
public final class EditEntryTimeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ImageView btnClearTime;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMButton btnUseBestTime;

  @NonNull
  public final LinearLayout content;

  /**
   * The ten labels lbl0 to lbl9 are separate fields rather than an array, so code that walks them
   * as a sequence has to name each one itself.
   */
  @NonNull
  public final GMTextView lbl0;

  @NonNull
  public final GMTextView lbl1;

  @NonNull
  public final GMTextView lbl2;

  @NonNull
  public final GMTextView lbl3;

  @NonNull
  public final GMTextView lbl4;

  @NonNull
  public final GMTextView lbl5;

  @NonNull
  public final GMTextView lbl6;

  @NonNull
  public final GMTextView lbl7;

  @NonNull
  public final GMTextView lbl8;

  @NonNull
  public final GMTextView lbl9;

  @NonNull
  public final GMTextView lblAdjustedTime;

  @NonNull
  public final GMTextView lblNext;

  @NonNull
  public final LinearLayout ltButtons;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that no
   * argument is null.
   */
  private EditEntryTimeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull ImageView btnClearTime, @NonNull GMButton btnDone,
      @NonNull GMButton btnUseBestTime, @NonNull LinearLayout content, @NonNull GMTextView lbl0,
      @NonNull GMTextView lbl1, @NonNull GMTextView lbl2, @NonNull GMTextView lbl3,
      @NonNull GMTextView lbl4, @NonNull GMTextView lbl5, @NonNull GMTextView lbl6,
      @NonNull GMTextView lbl7, @NonNull GMTextView lbl8, @NonNull GMTextView lbl9,
      @NonNull GMTextView lblAdjustedTime, @NonNull GMTextView lblNext,
      @NonNull LinearLayout ltButtons) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClearTime = btnClearTime;
    this.btnDone = btnDone;
    this.btnUseBestTime = btnUseBestTime;
    this.content = content;
    this.lbl0 = lbl0;
    this.lbl1 = lbl1;
    this.lbl2 = lbl2;
    this.lbl3 = lbl3;
    this.lbl4 = lbl4;
    this.lbl5 = lbl5;
    this.lbl6 = lbl6;
    this.lbl7 = lbl7;
    this.lbl8 = lbl8;
    this.lbl9 = lbl9;
    this.lblAdjustedTime = lblAdjustedTime;
    this.lblNext = lblNext;
    this.ltButtons = ltButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditEntryTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are ignored, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditEntryTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is still passed so that the root's
    // layout_ attributes become LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.edit_entry_time_dialog, parent, false);
    // Attaching is done here by hand after inflation; with attachToParent true the parent must not
    // be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view fails after the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static EditEntryTimeDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below, with id still holding the ID that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if lbl3 is
      // absent, id is R.id.lbl3 when the block is left, lbl4 through ltButtons are never searched,
      // and only lbl3 is named in the exception.
      id = R.id.btnCancel;
      // The generic result is cast to the variable's type, so a view that has this ID but is of
      // another class fails with a ClassCastException rather than the missing-ID error.
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClearTime;
      ImageView btnClearTime = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTime == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnUseBestTime;
      GMButton btnUseBestTime = ViewBindings.findChildViewById(rootView, id);
      if (btnUseBestTime == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lbl0;
      GMTextView lbl0 = ViewBindings.findChildViewById(rootView, id);
      if (lbl0 == null) {
        break missingId;
      }

      id = R.id.lbl1;
      GMTextView lbl1 = ViewBindings.findChildViewById(rootView, id);
      if (lbl1 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      GMTextView lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl3;
      GMTextView lbl3 = ViewBindings.findChildViewById(rootView, id);
      if (lbl3 == null) {
        break missingId;
      }

      id = R.id.lbl4;
      GMTextView lbl4 = ViewBindings.findChildViewById(rootView, id);
      if (lbl4 == null) {
        break missingId;
      }

      id = R.id.lbl5;
      GMTextView lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lbl6;
      GMTextView lbl6 = ViewBindings.findChildViewById(rootView, id);
      if (lbl6 == null) {
        break missingId;
      }

      id = R.id.lbl7;
      GMTextView lbl7 = ViewBindings.findChildViewById(rootView, id);
      if (lbl7 == null) {
        break missingId;
      }

      id = R.id.lbl8;
      GMTextView lbl8 = ViewBindings.findChildViewById(rootView, id);
      if (lbl8 == null) {
        break missingId;
      }

      id = R.id.lbl9;
      GMTextView lbl9 = ViewBindings.findChildViewById(rootView, id);
      if (lbl9 == null) {
        break missingId;
      }

      id = R.id.lblAdjustedTime;
      GMTextView lblAdjustedTime = ViewBindings.findChildViewById(rootView, id);
      if (lblAdjustedTime == null) {
        break missingId;
      }

      id = R.id.lblNext;
      GMTextView lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and it is reached only once all
      // eighteen views were found.
      return new EditEntryTimeDialogBinding((RelativeLayout) rootView, btnCancel, btnClearTime,
          btnDone, btnUseBestTime, content, lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8,
          lbl9, lblAdjustedTime, lblNext, ltButtons);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, ending for example in
    // id/lbl3, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
