/*
 * Holds typed references to the views of the simple_pick_month_view layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which looks up nine children by id in a
 * fixed order. It builds the holder only when every child is found, and otherwise throws a
 * NullPointerException naming the first id that was not found. Callers then read the public fields
 * and use getRoot to place the tree on screen.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimplePickMonthViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final GMTextView lbl11;

  @NonNull
  public final GMButton lbl2;

  @NonNull
  public final GMTextView lbl5;

  @NonNull
  public final GMTextView lbl8;

  @NonNull
  public final GMTextView lblYear;

  @NonNull
  public final View ltDismiss;

  /**
   * Private, so every instance comes from bind and has all ten references set.
   */
  private SimplePickMonthViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnNext,
      @NonNull ImageView btnPrevious, @NonNull RelativeLayout container, @NonNull GMTextView lbl11,
      @NonNull GMButton lbl2, @NonNull GMTextView lbl5, @NonNull GMTextView lbl8,
      @NonNull GMTextView lblYear, @NonNull View ltDismiss) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.container = container;
    this.lbl11 = lbl11;
    this.lbl2 = lbl2;
    this.lbl5 = lbl5;
    this.lbl8 = lbl8;
    this.lblYear = lblYear;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePickMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePickMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params for the root.
    // Attaching is done separately below, because inflating with attach true would return the
    // parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.simple_pick_month_view, parent, false);
    if (attachToParent) {
      // Here parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePickMonthViewBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after any break this still holds the id of the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lbl11;
      GMTextView lbl11 = ViewBindings.findChildViewById(rootView, id);
      if (lbl11 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      GMButton lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl5;
      GMTextView lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lbl8;
      GMTextView lbl8 = ViewBindings.findChildViewById(rootView, id);
      if (lbl8 == null) {
        break missingId;
      }

      id = R.id.lblYear;
      GMTextView lblYear = ViewBindings.findChildViewById(rootView, id);
      if (lblYear == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type fails with
      // ClassCastException.
      return new SimplePickMonthViewBinding((RelativeLayout) rootView, btnNext, btnPrevious,
          container, lbl11, lbl2, lbl5, lbl8, lblYear, ltDismiss);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing lblYear
    // is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
