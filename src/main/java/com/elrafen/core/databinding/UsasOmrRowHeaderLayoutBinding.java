/*
 * Wraps the views of the usas_omr_row_header_layout resource. inflate builds the view tree from
 * that layout and passes it to bind, which looks up the check box and divider by id, casts the
 * root to RelativeLayout and stores all of them in final fields. A caller may skip inflation and
 * call bind directly on an existing tree, as long as its root is a RelativeLayout that holds both
 * ids.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class UsasOmrRowHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout rowContainer;

  @NonNull
  public final View vDivider;

  private UsasOmrRowHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox checkBox, @NonNull RelativeLayout rowContainer, @NonNull View vDivider) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.rowContainer = rowContainer;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasOmrRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_omr_row_header_layout, parent, false);
    // The layout is inflated with attachToRoot false, so parent only supplies layout params;
    // attaching is done here by hand, which needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrRowHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      RelativeLayout rowContainer = (RelativeLayout) rootView;

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new UsasOmrRowHeaderLayoutBinding((RelativeLayout) rootView, checkBox, rowContainer,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
