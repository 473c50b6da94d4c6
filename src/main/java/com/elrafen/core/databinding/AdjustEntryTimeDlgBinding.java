/*
 * Binds the adjust_entry_time_dlg layout to typed fields, so callers reach its 22 child views
 * without doing their own lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hand the new root to bind, or passes a root it already holds straight to bind.
 * bind looks up every child by id in a fixed order and builds the object only when all of them are
 * found. As a result, every public field is non-null once an instance exists; otherwise bind
 * throws, naming the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AdjustEntryTimeDlgBinding implements ViewBinding {
  /**
   * The layout's top view, typed as LinearLayout because bind casts the root it receives to that
   * class; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final GMTextView lbBack;

  @NonNull
  public final FrameLayout lbLCM;

  @NonNull
  public final FrameLayout lbSCM;

  @NonNull
  public final FrameLayout lbSCY;

  /**
   * lbl0 through lbl9 are ten separate fields, each bound to its own id; nothing here collects
   * them into an array, so code that treats them alike must name each one.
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
  public final GMButton lblNext;

  @NonNull
  public final LinearLayout ltCoursePad;

  @NonNull
  public final LinearLayout ltNumPad;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes in every view after checking that it
   * is non-null.
   */
  private AdjustEntryTimeDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull RelativeLayout btnDelete, @NonNull GMButton btnOK, @NonNull GMTextView lbBack,
      @NonNull FrameLayout lbLCM, @NonNull FrameLayout lbSCM, @NonNull FrameLayout lbSCY,
      @NonNull GMTextView lbl0, @NonNull GMTextView lbl1, @NonNull GMTextView lbl2,
      @NonNull GMTextView lbl3, @NonNull GMTextView lbl4, @NonNull GMTextView lbl5,
      @NonNull GMTextView lbl6, @NonNull GMTextView lbl7, @NonNull GMTextView lbl8,
      @NonNull GMTextView lbl9, @NonNull GMTextView lblAdjustedTime, @NonNull GMButton lblNext,
      @NonNull LinearLayout ltCoursePad, @NonNull LinearLayout ltNumPad,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnOK = btnOK;
    this.lbBack = lbBack;
    this.lbLCM = lbLCM;
    this.lbSCM = lbSCM;
    this.lbSCY = lbSCY;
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
    this.ltCoursePad = ltCoursePad;
    this.ltNumPad = ltNumPad;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root that bind received; when inflate was called with attachToParent true, this
   * view is already a child of that parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustEntryTimeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustEntryTimeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attaching is
    // always false here, because an attaching inflate returns the parent rather than this layout's
    // own root, which bind needs.
    View root = inflater.inflate(R.layout.adjust_entry_time_dlg, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustEntryTimeDlgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds that view's id; only reaching the return skips the throw. For example, if lbl3 is
    // absent, id ends as R.id.lbl3 and lbl4 onward are never searched.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches beneath rootView, and its result is cast to the local's
      // declared type, so a view with this id but the wrong class fails with ClassCastException
      // rather than returning null.
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnOK;
      GMButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.lbBack;
      GMTextView lbBack = ViewBindings.findChildViewById(rootView, id);
      if (lbBack == null) {
        break missingId;
      }

      id = R.id.lbLCM;
      FrameLayout lbLCM = ViewBindings.findChildViewById(rootView, id);
      if (lbLCM == null) {
        break missingId;
      }

      id = R.id.lbSCM;
      FrameLayout lbSCM = ViewBindings.findChildViewById(rootView, id);
      if (lbSCM == null) {
        break missingId;
      }

      id = R.id.lbSCY;
      FrameLayout lbSCY = ViewBindings.findChildViewById(rootView, id);
      if (lbSCY == null) {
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
      GMButton lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.ltCoursePad;
      LinearLayout ltCoursePad = ViewBindings.findChildViewById(rootView, id);
      if (ltCoursePad == null) {
        break missingId;
      }

      id = R.id.ltNumPad;
      LinearLayout ltNumPad = ViewBindings.findChildViewById(rootView, id);
      if (ltNumPad == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another class throws
      // ClassCastException here, after all lookups have succeeded.
      return new AdjustEntryTimeDlgBinding((LinearLayout) rootView, btnCancel, btnDelete, btnOK,
          lbBack, lbLCM, lbSCM, lbSCY, lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9,
          lblAdjustedTime, lblNext, ltCoursePad, ltNumPad, txtTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor inflate declares it, and a missing view
    // shows up at the first binding attempt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
