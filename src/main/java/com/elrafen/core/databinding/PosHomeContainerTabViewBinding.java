/*
 * Binds the five required child views of layout pos_home_container_tab_view, whose root is a
 * LinearLayout, to public final fields. inflate builds the view tree and passes its root to bind,
 * which checks each id in order and throws a NullPointerException naming the first absent one
 * instead of returning a partial binding.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosHomeContainerTabViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the given root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnBottomDetail;

  @NonNull
  public final GMTextView btnHeaderTitle;

  @NonNull
  public final GMButton btnTimeDropdown;

  @NonNull
  public final View vBottomDetailDivider;

  @NonNull
  public final LinearLayout vContainer;

  private PosHomeContainerTabViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnBottomDetail, @NonNull GMTextView btnHeaderTitle,
      @NonNull GMButton btnTimeDropdown, @NonNull View vBottomDetailDivider,
      @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.btnBottomDetail = btnBottomDetail;
    this.btnHeaderTitle = btnHeaderTitle;
    this.btnTimeDropdown = btnTimeDropdown;
    this.vBottomDetailDivider = vBottomDetailDivider;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeContainerTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeContainerTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent while the returned
    // view stays the inflated root rather than parent itself.
    View root = inflater.inflate(R.layout.pos_home_container_tab_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeContainerTabViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return to the throw below with id left on the view that failed;
    // for example, a missing btnTimeDropdown is the one reported even though btnBottomDetail and
    // btnHeaderTitle were found before it.
    missingId: {
      id = R.id.btnBottomDetail;
      GMButton btnBottomDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomDetail == null) {
        break missingId;
      }

      id = R.id.btnHeaderTitle;
      GMTextView btnHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderTitle == null) {
        break missingId;
      }

      id = R.id.btnTimeDropdown;
      GMButton btnTimeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeDropdown == null) {
        break missingId;
      }

      id = R.id.vBottomDetailDivider;
      View vBottomDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDetailDivider == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new PosHomeContainerTabViewBinding((LinearLayout) rootView, btnBottomDetail,
          btnHeaderTitle, btnTimeDropdown, vBottomDetailDivider, vContainer);
    }
    // getResourceName turns the int id into its readable resource name, so the message points at
    // the missing view rather than at a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
