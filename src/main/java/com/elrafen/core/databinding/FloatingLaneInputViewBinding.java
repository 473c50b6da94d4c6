/*
 * Binds a floating numeric input pad on a RelativeLayout root. It holds ten digit labels lbl0 to
 * lbl9, a done label, a delete button layout, a content container and a dismiss view. The inflate
 * overloads build R.layout.floating_lane_input_view and pass the root to bind. bind resolves all
 * fourteen children in a fixed order and builds the binding only when every one is found. This
 * class does not link the digit fields to digit values. Whatever mapping callers use comes from
 * the field names and the order they are passed to the constructor. No click handlers are set
 * here, so callers wire up input on the returned fields.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FloatingLaneInputViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout rather than a text view, so a delete control can hold several child views,
   * for example an icon; callers set listeners on this layout.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  /**
   * Shares the id name container with FloatPopupViewBinding but has a different type here. Each
   * binding resolves its own R.id.container within its own layout.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Each lblN field refers to the view found under the id of the same name. The constructor stores
   * them in parameter order, so swapping two arguments in bind would silently swap keys.
   */
  @NonNull
  public final ODTextView lbl0;

  @NonNull
  public final ODTextView lbl1;

  @NonNull
  public final ODTextView lbl2;

  @NonNull
  public final ODTextView lbl3;

  @NonNull
  public final ODTextView lbl4;

  @NonNull
  public final ODTextView lbl5;

  @NonNull
  public final ODTextView lbl6;

  @NonNull
  public final ODTextView lbl7;

  @NonNull
  public final ODTextView lbl8;

  @NonNull
  public final ODTextView lbl9;

  @NonNull
  public final ODTextView lblDone;

  /**
   * Typed as a plain View, so only its presence under this id is checked.
   */
  @NonNull
  public final View ltDismiss;

  private FloatingLaneInputViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull RelativeLayout container, @NonNull ODTextView lbl0,
      @NonNull ODTextView lbl1, @NonNull ODTextView lbl2, @NonNull ODTextView lbl3,
      @NonNull ODTextView lbl4, @NonNull ODTextView lbl5, @NonNull ODTextView lbl6,
      @NonNull ODTextView lbl7, @NonNull ODTextView lbl8, @NonNull ODTextView lbl9,
      @NonNull ODTextView lblDone, @NonNull View ltDismiss) {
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
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingLaneInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the pad's root gets its layout params only when the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingLaneInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the root is never added twice; the branch below is the only
    // place the root is added to the parent.
    View root = inflater.inflate(R.layout.floating_lane_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingLaneInputViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Fourteen lookups run in sequence, and the first null ends the block. For example, if lbl3
    // through lbl9 were all absent, the break after the lbl3 lookup fires first, so only lbl3
    // appears in the message and the later ids are never tried.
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

      id = R.id.lbl0;
      ODTextView lbl0 = ViewBindings.findChildViewById(rootView, id);
      if (lbl0 == null) {
        break missingId;
      }

      id = R.id.lbl1;
      ODTextView lbl1 = ViewBindings.findChildViewById(rootView, id);
      if (lbl1 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      ODTextView lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl3;
      ODTextView lbl3 = ViewBindings.findChildViewById(rootView, id);
      if (lbl3 == null) {
        break missingId;
      }

      id = R.id.lbl4;
      ODTextView lbl4 = ViewBindings.findChildViewById(rootView, id);
      if (lbl4 == null) {
        break missingId;
      }

      id = R.id.lbl5;
      ODTextView lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lbl6;
      ODTextView lbl6 = ViewBindings.findChildViewById(rootView, id);
      if (lbl6 == null) {
        break missingId;
      }

      id = R.id.lbl7;
      ODTextView lbl7 = ViewBindings.findChildViewById(rootView, id);
      if (lbl7 == null) {
        break missingId;
      }

      id = R.id.lbl8;
      ODTextView lbl8 = ViewBindings.findChildViewById(rootView, id);
      if (lbl8 == null) {
        break missingId;
      }

      id = R.id.lbl9;
      ODTextView lbl9 = ViewBindings.findChildViewById(rootView, id);
      if (lbl9 == null) {
        break missingId;
      }

      id = R.id.lblDone;
      ODTextView lblDone = ViewBindings.findChildViewById(rootView, id);
      if (lblDone == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      // The casts and the argument order must match the constructor exactly. lbl0 to lbl9 are
      // passed in ascending order, followed by lblDone and ltDismiss.
      return new FloatingLaneInputViewBinding((RelativeLayout) rootView, btnDelete, container, lbl0,
          lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblDone, ltDismiss);
    }
    // The id name is taken from the root's resources, so it comes from the package whose resources
    // the root view uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
