/*
 * Binds the num_pad_view layout, which has a RelativeLayout root and fourteen required children:
 * ten GMTextView labels lbl0 through lbl9, the lblNext label, the btnDelete and container
 * RelativeLayouts, and ltDismiss. bind looks these up one after another below the root. Reaching
 * the constructor means all fourteen were found, so every public field is non-null for the life of
 * the binding. bind can also be pointed at a tree inflated elsewhere, provided its root is a
 * RelativeLayout.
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

/**
 * View binding for the num_pad_view.xml layout.
 */

public final class NumPadViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final GMTextView lblNext;

  /**
   * Declared as plain View, so any view class carrying the ltDismiss id satisfies the lookup; no
   * narrower type is checked.
   */
  @NonNull
  public final View ltDismiss;

  /**
   * Private and reached only from bind, which passes each argument after its null check. Most
   * parameters share the GMTextView type, so their order here must match the return statement in
   * bind or fields would silently hold the wrong labels.
   */
  private NumPadViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnDelete,
      @NonNull RelativeLayout container, @NonNull GMTextView lbl0, @NonNull GMTextView lbl1,
      @NonNull GMTextView lbl2, @NonNull GMTextView lbl3, @NonNull GMTextView lbl4,
      @NonNull GMTextView lbl5, @NonNull GMTextView lbl6, @NonNull GMTextView lbl7,
      @NonNull GMTextView lbl8, @NonNull GMTextView lbl9, @NonNull GMTextView lblNext,
      @NonNull View ltDismiss) {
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
    this.lblNext = lblNext;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumPadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, which suits callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumPadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root itself. Passing true would return
    // parent instead, and bind would then search from the wrong view and cast the wrong object.
    View root = inflater.inflate(R.layout.num_pad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumPadViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports the id that failed.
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

      // The numbered labels are checked in ascending order, so if several are absent the
      // lowest-numbered one is named; for example, with lbl3 and lbl7 both missing, lbl3 is
      // reported.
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

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      return new NumPadViewBinding((RelativeLayout) rootView, btnDelete, container, lbl0, lbl1,
          lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblNext, ltDismiss);
    }
    // Reached only by a break, with id holding the last id tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
