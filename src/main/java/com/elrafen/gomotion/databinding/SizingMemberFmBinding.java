/*
 * Binds the sizing_member_fm layout: a LinearLayout root holding a SizingMembersListView and a
 * RelativeLayout toolbar. inflate builds the tree and passes its root to bind. bind finds the two
 * children in order, reports the first one missing, and otherwise wraps them with the root in an
 * immutable holder.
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

public final class SizingMemberFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingMembersListView listMembers;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  /**
   * Private, so every instance comes from bind, with both children confirmed present.
   */
  private SizingMemberFmBinding(@NonNull LinearLayout rootView,
      @NonNull SizingMembersListView listMembers, @NonNull RelativeLayout ltDataViewToolbar) {
    this.rootView = rootView;
    this.listMembers = listMembers;
    this.ltDataViewToolbar = ltDataViewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingMemberFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingMemberFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent, so bind searches
    // the inflated tree.
    View root = inflater.inflate(R.layout.sizing_member_fm, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingMemberFmBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // If listMembers is missing, id stays R.id.listMembers and ltDataViewToolbar is never
    // searched. If only the toolbar is missing, id is R.id.ltDataViewToolbar.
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

      // A root that is not a LinearLayout throws ClassCastException here.
      return new SizingMemberFmBinding((LinearLayout) rootView, listMembers, ltDataViewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
