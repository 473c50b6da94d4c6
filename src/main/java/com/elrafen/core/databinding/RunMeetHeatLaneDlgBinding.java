/*
 * Ties the views of the run_meet_heat_lane_dlg layout to typed fields. The dialog root is a
 * RelativeLayout that holds text views, a delete container, and an included block of action
 * buttons. inflate builds the tree and hands its root to bind. bind looks up seventeen child views
 * by ID in a fixed order and wraps the included block in its own PartialDlgActionButtons2Binding,
 * so that block's views are reached through llButtons and not directly from this class. An
 * instance exists only if every lookup succeeded.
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

/**
 * Every field is final and set once by the private constructor, so a binding always refers to the
 * views found when bind ran.
 */
public final class RunMeetHeatLaneDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed RelativeLayout, which means callers attach click handling to the container and not to a
   * Button.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final View icnClear;

  /**
   * lbl0 to lbl9 are ten separate fields, each with its own lookup, with no array. Code that
   * treats them alike must name each one, and adding an eleventh needs a new field, constructor
   * parameter and lookup.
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
  public final GMTextView lblNext;

  /**
   * Holds the binding built from the included view rather than the View itself, so callers go
   * through it to reach the views inside the include.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding llButtons;

  @NonNull
  public final LinearLayout llContentMain;

  @NonNull
  public final GMTextView txtHeader;

  @NonNull
  public final GMTextView txtHeat;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private; only bind calls it, after checking every argument for null.
   */
  private RunMeetHeatLaneDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull View icnClear, @NonNull GMTextView lbl0,
      @NonNull GMTextView lbl1, @NonNull GMTextView lbl2, @NonNull GMTextView lbl3,
      @NonNull GMTextView lbl4, @NonNull GMTextView lbl5, @NonNull GMTextView lbl6,
      @NonNull GMTextView lbl7, @NonNull GMTextView lbl8, @NonNull GMTextView lbl9,
      @NonNull GMTextView lblNext, @NonNull PartialDlgActionButtons2Binding llButtons,
      @NonNull LinearLayout llContentMain, @NonNull GMTextView txtHeader,
      @NonNull GMTextView txtHeat, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.icnClear = icnClear;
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
    this.lblNext = lblNext;
    this.llButtons = llButtons;
    this.llContentMain = llContentMain;
    this.txtHeader = txtHeader;
    this.txtHeat = txtHeat;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetHeatLaneDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the dialog root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetHeatLaneDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root instead of the parent, so bind
    // receives the right tree. The parent, when present, still supplies layout params.
    View root = inflater.inflate(R.layout.run_meet_heat_lane_dlg, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at addView, so callers must pass both or
      // neither.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetHeatLaneDlgBinding bind(@NonNull View rootView) {
    // Always names the lookup in progress, which is what the exception message reports after a
    // break.
    int id;
    // The first null lookup jumps past the constructor to the throw below. Views later in the
    // order are not checked once one is missing.
    missingId: {
      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.icnClear;
      View icnClear = ViewBindings.findChildViewById(rootView, id);
      if (icnClear == null) {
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

      id = R.id.lblNext;
      GMTextView lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.llButtons;
      // Taken as a plain View because it serves only as the input to the nested bind call.
      View llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }
      // The nested binding is built right away, before llContentMain is looked up. Any exception
      // from this call leaves the method at once, so the later lookups never run and the
      // missing-ID message below is not produced.
      PartialDlgActionButtons2Binding binding_llButtons = PartialDlgActionButtons2Binding.bind(llButtons);

      id = R.id.llContentMain;
      LinearLayout llContentMain = ViewBindings.findChildViewById(rootView, id);
      if (llContentMain == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      GMTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtHeat;
      GMTextView txtHeat = ViewBindings.findChildViewById(rootView, id);
      if (txtHeat == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new RunMeetHeatLaneDlgBinding((RelativeLayout) rootView, btnDelete, icnClear, lbl0,
          lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblNext, binding_llButtons,
          llContentMain, txtHeader, txtHeat, txtTitle);
    }
    // For example, if lbl5 is absent, lookups from btnDelete through lbl4 succeed, id is left as
    // R.id.lbl5, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
