/*
 * Binds the POS container tab from R.layout.home_dashboard_pos_container_tab: three GMButton
 * controls and two nested LinearLayouts under a LinearLayout root. inflate creates the view tree
 * and defers to bind, which resolves the five children in declaration order and stops at the first
 * missing one. A returned binding therefore has all fields non-null; otherwise the caller gets a
 * NullPointerException naming the absent id.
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

public final class HomeDashboardPosContainerTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnBottomDetail;

  @NonNull
  public final GMButton btnHeaderTitle;

  @NonNull
  public final GMButton btnTimeDropdown;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final LinearLayout vContainer;

  /**
   * Private; instances come only from bind after every view has been checked.
   */
  private HomeDashboardPosContainerTabBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnBottomDetail, @NonNull GMButton btnHeaderTitle,
      @NonNull GMButton btnTimeDropdown, @NonNull LinearLayout ltBottom,
      @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.btnBottomDetail = btnBottomDetail;
    this.btnHeaderTitle = btnHeaderTitle;
    this.btnTimeDropdown = btnTimeDropdown;
    this.ltBottom = ltBottom;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardPosContainerTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tab with no parent and no attachment, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardPosContainerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the result as the tab root; parent, if given, sets its LayoutParams type, and
    // attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.home_dashboard_pos_container_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardPosContainerTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Order only decides which id is reported: if both btnHeaderTitle and vContainer are
      // missing, the message names btnHeaderTitle because the search stops there.
      id = R.id.btnBottomDetail;
      GMButton btnBottomDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomDetail == null) {
        break missingId;
      }

      id = R.id.btnHeaderTitle;
      GMButton btnHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderTitle == null) {
        break missingId;
      }

      id = R.id.btnTimeDropdown;
      GMButton btnTimeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeDropdown == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type would
      // be.
      return new HomeDashboardPosContainerTabBinding((LinearLayout) rootView, btnBottomDetail,
          btnHeaderTitle, btnTimeDropdown, ltBottom, vContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
