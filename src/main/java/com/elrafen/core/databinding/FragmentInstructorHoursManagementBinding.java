/*
 * Binds a layout with tabs, a ViewPager2 pager and a row of Cancel and Save buttons, exposing the
 * five views as typed final fields. inflate builds the view tree and hands its LinearLayout root
 * to bind, which finds each child by id. bind returns a binding only if all five are present. A
 * missing child ends the search and is named in a thrown NullPointerException.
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
import androidx.viewpager2.widget.ViewPager2;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMInterceptTabLayout;

public final class FragmentInstructorHoursManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final LinearLayout ltEditButtons;

  /**
   * Typed as ViewPager2, so adapters and page-change callbacks can be set on it without casting.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final GMInterceptTabLayout tabs;

  private FragmentInstructorHoursManagementBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnSave, @NonNull LinearLayout ltEditButtons,
      @NonNull ViewPager2 pager, @NonNull GMInterceptTabLayout tabs) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.ltEditButtons = ltEditButtons;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructorHoursManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructorHoursManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView only when asked keeps parent layout
    // params, but needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_instructor_hours_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructorHoursManagementBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Lookups run as btnCancel, btnSave, ltEditButtons, pager, tabs; if both pager and tabs are
    // missing, the error names only pager.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ltEditButtons;
      LinearLayout ltEditButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltEditButtons == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      GMInterceptTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout at the top of the layout, matching the type returned
      // by getRoot.
      return new FragmentInstructorHoursManagementBinding((LinearLayout) rootView, btnCancel,
          btnSave, ltEditButtons, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
