/*
 * Binds a popup frame laid out on a RelativeLayout root, with a title label, a dismiss view and a
 * LinearLayout container that holds the popup body. The inflate overloads build
 * R.layout.float_popup_view and hand the root to bind. bind checks the three children in order and
 * either returns a fully populated binding or throws on the first id it cannot find. Items such as
 * those bound by FloatPopupItemBinding could be added to container, though this class itself never
 * adds children.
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

public final class FloatPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A LinearLayout, so views added to it are stacked one after another in its orientation.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * A plain View whose only role here is to exist under this id; no click handling is attached by
   * this class.
   */
  @NonNull
  public final View ltDismiss;

  @NonNull
  public final GMTextView txtTitle;

  private FloatPopupViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull View ltDismiss, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ltDismiss = ltDismiss;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A root inflated this way has no parent layout params until the caller places it in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attach stays false so that adding the root stays
    // under the control of the attachToParent branch.
    View root = inflater.inflate(R.layout.float_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatPopupViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The order of checks fixes which id is reported. For example, with container present but
    // ltDismiss and txtTitle both absent, the break after the ltDismiss lookup fires first, and
    // the message names ltDismiss.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FloatPopupViewBinding((RelativeLayout) rootView, container, ltDismiss, txtTitle);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
