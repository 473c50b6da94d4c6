/*
 * Binds the home_dashboard_member_sizes_item layout: a LinearLayout root with an add button and a
 * member-sizing list view. The inflate overloads inflate the layout and delegate to bind, which
 * resolves both children by ID and builds the binding only if both are present.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardMemberSizingListView;

public final class HomeDashboardMemberSizesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnAdd;

  @NonNull
  public final HomeDashboardMemberSizingListView list;

  /**
   * Reached only from bind, once both children have been found.
   */
  private HomeDashboardMemberSizesItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnAdd, @NonNull HomeDashboardMemberSizingListView list) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardMemberSizesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMemberSizesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment is left to the addView call below, so
    // the returned root is always the inflated view.
    View root = inflater.inflate(R.layout.home_dashboard_member_sizes_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMemberSizesItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // btnAdd is checked before list, so when both are missing the error names btnAdd.
      id = R.id.btnAdd;
      GMButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.list;
      HomeDashboardMemberSizingListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new HomeDashboardMemberSizesItemBinding((LinearLayout) rootView, btnAdd, list);
    }
    // id is the ID of the lookup that broke out of the block, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
