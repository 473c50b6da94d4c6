/*
 * Binds the spinner_item_baseset_other layout: a LinearLayout root with a divider view and a text
 * view. bind looks up the divider by the module's item_divider id and the text by the platform id
 * android.R.id.text1. It builds the binding only if both are found.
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

public final class SpinnerItemBasesetOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final GMTextView text1;

  private SpinnerItemBasesetOtherBinding(@NonNull LinearLayout rootView, @NonNull View itemDivider,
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
  public static SpinnerItemBasesetOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBasesetOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_baseset_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBasesetOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The resource id is item_divider while the field is itemDivider; a change to the id must
      // match this lookup.
      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // Uses the platform id, not the module's R, so the layout's text view must carry android's
      // text1 id to be found.
      id = android.R.id.text1;
      // The found view must be a GMTextView; another class with this id throws ClassCastException.
      GMTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise ClassCastException.
      return new SpinnerItemBasesetOtherBinding((LinearLayout) rootView, itemDivider, text1);
    }
    // Only after a break; for example a missing divider leaves id as R.id.item_divider, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
