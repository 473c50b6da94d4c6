/*
 * Binds layout_checkbox_horizontal_item, a LinearLayout holding an icon ImageView and a GMTextView
 * name. inflate builds the tree, bind checks for both views and wraps them, and getRoot returns
 * the row.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class LayoutCheckboxHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icnCb;

  @NonNull
  public final GMTextView tvCbName;

  private LayoutCheckboxHorizontalItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icnCb, @NonNull GMTextView tvCbName) {
    this.rootView = rootView;
    this.icnCb = icnCb;
    this.tvCbName = tvCbName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckboxHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckboxHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually so the method always returns the inflated row itself. Pass a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_checkbox_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckboxHorizontalItemBinding bind(@NonNull View rootView) {
    int id;
    // icnCb is checked before tvCbName, so if both are missing the exception names icnCb.
    missingId: {
      id = R.id.icnCb;
      ImageView icnCb = ViewBindings.findChildViewById(rootView, id);
      if (icnCb == null) {
        break missingId;
      }

      id = R.id.tvCbName;
      GMTextView tvCbName = ViewBindings.findChildViewById(rootView, id);
      if (tvCbName == null) {
        break missingId;
      }

      return new LayoutCheckboxHorizontalItemBinding((LinearLayout) rootView, icnCb, tvCbName);
    }
    // Reached only through a break. The message joins the fixed prefix with the resource name of
    // the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
