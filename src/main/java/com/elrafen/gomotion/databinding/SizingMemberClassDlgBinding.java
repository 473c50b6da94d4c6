/*
 * Binds the sizing_member_class_dlg layout: a LinearLayout root holding a SizingMembersListView
 * and two RelativeLayouts. The inflate overloads build the tree and hand its root to bind. bind
 * looks up the three children in a fixed order and builds the holder only when all exist. The
 * member list, the toolbar and the navigation area are then reachable as final fields.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.gomotion.costume.widgets.SizingMembersListView;

public final class SizingMemberClassDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's SizingMembersListView, so the view under this id must be that class, or the
   * lookup's assignment fails at runtime.
   */
  @NonNull
  public final SizingMembersListView listMembers;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  /**
   * A RelativeLayout here, which is a separate field from any same-named view in other layouts.
   */
  @NonNull
  public final RelativeLayout ltNavigation;

  /**
   * Private, so instances come only from bind, with every argument already checked against null.
   */
  private SizingMemberClassDlgBinding(@NonNull LinearLayout rootView,
      @NonNull SizingMembersListView listMembers, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull RelativeLayout ltNavigation) {
    this.rootView = rootView;
    this.listMembers = listMembers;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltNavigation = ltNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingMemberClassDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingMemberClassDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent; attaching, when asked, is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.sizing_member_class_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingMemberClassDlgBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // Lookups run listMembers, then ltDataViewToolbar, then ltNavigation. If listMembers is
    // missing, neither later view is searched, and the error names listMembers.
    missingId: {
      id = R.id.listMembers;
      SizingMembersListView listMembers = ViewBindings.findChildViewById(rootView, id);
      if (listMembers == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      RelativeLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new SizingMemberClassDlgBinding((LinearLayout) rootView, listMembers,
          ltDataViewToolbar, ltNavigation);
    }
    // The int id kept from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
