/*
 * Turns the heat_lane_num_pad_popup_view layout into seventeen typed fields under a RelativeLayout
 * root: two RelativeLayouts (btnDelete and container), fourteen GMTextViews (the digit labels lbl0
 * to lbl9 plus lblDone, lblHeatLane, lblNext and lblScratch) and one plain View, ltDismiss. Both
 * inflate overloads end in bind, which searches for every id in a fixed order and throws, naming
 * the first one it cannot find. Unlike the menu item bindings, container here is looked up by id
 * below the root rather than taken from the root itself, so it is a different view from getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class HeatLaneNumPadPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a RelativeLayout, not a button class, so any click handling must be set on it as a
   * plain view.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final RelativeLayout container;

  /**
   * The ten digit labels are separate fields, not an array, so code that treats them alike must
   * name each of lbl0 to lbl9.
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
  public final GMTextView lblDone;

  @NonNull
  public final GMTextView lblHeatLane;

  @NonNull
  public final GMTextView lblNext;

  @NonNull
  public final GMTextView lblScratch;

  /**
   * Declared as View, so bind accepts any view class under this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View ltDismiss;

  /**
   * Argument order must match the call in bind exactly. Fourteen parameters share the GMTextView
   * type, so swapping two would still compile but tie a field to the wrong label.
   */
  private HeatLaneNumPadPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull RelativeLayout container,
      @NonNull GMTextView lbl0, @NonNull GMTextView lbl1, @NonNull GMTextView lbl2,
      @NonNull GMTextView lbl3, @NonNull GMTextView lbl4, @NonNull GMTextView lbl5,
      @NonNull GMTextView lbl6, @NonNull GMTextView lbl7, @NonNull GMTextView lbl8,
      @NonNull GMTextView lbl9, @NonNull GMTextView lblDone, @NonNull GMTextView lblHeatLane,
      @NonNull GMTextView lblNext, @NonNull GMTextView lblScratch, @NonNull View ltDismiss) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.container = container;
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
    this.lblDone = lblDone;
    this.lblHeatLane = lblHeatLane;
    this.lblNext = lblNext;
    this.lblScratch = lblScratch;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatLaneNumPadPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatLaneNumPadPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflated root is what bind receives. addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.heat_lane_num_pad_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatLaneNumPadPopupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, from btnDelete to ltDismiss. For example, if only lblNext is
      // missing, the first thirteen lookups succeed, id is left at R.id.lblNext, and lblScratch
      // and ltDismiss are never searched.
      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Found by id among the root's descendants, so it is a separate child and not the root view.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.lblDone;
      GMTextView lblDone = ViewBindings.findChildViewById(rootView, id);
      if (lblDone == null) {
        break missingId;
      }

      id = R.id.lblHeatLane;
      GMTextView lblHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (lblHeatLane == null) {
        break missingId;
      }

      id = R.id.lblNext;
      GMTextView lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.lblScratch;
      GMTextView lblScratch = ViewBindings.findChildViewById(rootView, id);
      if (lblScratch == null) {
        break missingId;
      }

      // Any view class passes here, because the result is only required to be a View.
      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the cast of rootView throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new HeatLaneNumPadPopupViewBinding((RelativeLayout) rootView, btnDelete, container,
          lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblDone, lblHeatLane, lblNext,
          lblScratch, ltDismiss);
    }
    // Turns the id left by the break into its "package:id/name" form, so the message ends in, for
    // example, id/lblNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
