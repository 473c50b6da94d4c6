/*
 * Binds the spinner_item_baseset_own layout, built the same way as the other spinner item binding:
 * a LinearLayout root, a divider found by the module's item_divider id and a GMTextView found by
 * android.R.id.text1. bind checks the divider first and throws naming whichever of the two is
 * missing first.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SpinnerItemBasesetOwnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final GMTextView text1;

  private SpinnerItemBasesetOwnBinding(@NonNull LinearLayout rootView, @NonNull View itemDivider,
      @NonNull GMTextView text1) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBasesetOwnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBasesetOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching happens in addView below, so bind sees the
    // item root.
    View root = inflater.inflate(R.layout.spinner_item_baseset_own, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBasesetOwnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The field name itemDivider differs from the resource name item_divider; only the resource
      // name matters for the lookup.
      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // android.R.id.text1 is the platform id, so the text view in the layout must use that id
      // rather than one of the module's own.
      id = android.R.id.text1;
      GMTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new SpinnerItemBasesetOwnBinding((LinearLayout) rootView, itemDivider, text1);
    }
    // Reached only via break; with the divider present and text1 absent, id is android.R.id.text1
    // and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
