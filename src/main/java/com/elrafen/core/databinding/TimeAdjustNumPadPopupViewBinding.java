/*
 * Binds the time_adjust_num_pad_popup_view layout: a RelativeLayout root holding two
 * RelativeLayouts, thirteen GMTextViews and one plain View, sixteen required children in all.
 * Either inflate overload ends in bind, which resolves the ids one by one in a fixed order. bind
 * either hands every view to the private constructor or throws an exception naming the first
 * absent one. The fields are final and public, so callers read the views directly and cannot swap
 * them after binding.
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

public final class TimeAdjustNumPadPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnDelete is declared as a RelativeLayout, not a button, so bind accepts it only if the view
   * under that id is a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final RelativeLayout container;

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
  public final GMTextView lblDone;

  @NonNull
  public final GMTextView lblNext;

  /**
   * Typed as plain View, so any view class under ltDismiss passes bind.
   */
  @NonNull
  public final View ltDismiss;

  private TimeAdjustNumPadPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull RelativeLayout container,
      @NonNull GMTextView lbl0, @NonNull GMTextView lbl1, @NonNull GMTextView lbl2,
      @NonNull GMTextView lbl3, @NonNull GMTextView lbl4, @NonNull GMTextView lbl5,
      @NonNull GMTextView lbl6, @NonNull GMTextView lbl7, @NonNull GMTextView lbl8,
      @NonNull GMTextView lbl9, @NonNull GMTextView lblAdjustedTime, @NonNull GMTextView lblDone,
      @NonNull GMTextView lblNext, @NonNull View ltDismiss) {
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
    this.lblAdjustedTime = lblAdjustedTime;
    this.lblDone = lblDone;
    this.lblNext = lblNext;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeAdjustNumPadPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from inflation
    // and the caller decides where the popup view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeAdjustNumPadPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because it would then return the parent and bind would
    // search the wrong tree. Attachment, when requested, is done by the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.time_adjust_num_pad_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeAdjustNumPadPopupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The lookups for lbl0 to lbl9 run in ascending order, so when several are missing the
      // exception names the lowest-numbered one. For example, with lbl3 and lbl7 both absent, id
      // is left at R.id.lbl3 and the message ends in ':id/lbl3'.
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

      id = R.id.lblDone;
      GMTextView lblDone = ViewBindings.findChildViewById(rootView, id);
      if (lblDone == null) {
        break missingId;
      }

      id = R.id.lblNext;
      GMTextView lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root cast still requires a
      // RelativeLayout and throws ClassCastException otherwise.
      return new TimeAdjustNumPadPopupViewBinding((RelativeLayout) rootView, btnDelete, container,
          lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblAdjustedTime, lblDone,
          lblNext, ltDismiss);
    }
    // getResourceName turns the stored int id into its package:type/entry form, so the message
    // names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
