/*
 * Wraps one inflated layout and keeps typed references to its RecyclerView and GMTextView
 * children, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * which resolves each child by id and throws if any is absent; bind can also be called on a view
 * inflated elsewhere.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FragmentInstructorHoursManagementTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcView;

  @NonNull
  public final GMTextView tvEmpty;

  private FragmentInstructorHoursManagementTabBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcView, @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.rcView = rcView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructorHoursManagementTabBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructorHoursManagementTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below, so a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_instructor_hours_management_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructorHoursManagementTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and id always holds the one being tried, so a break leaves the first
    // missing id behind: rcView found but tvEmpty absent ends with id equal to R.id.tvEmpty.
    missingId: {
      id = R.id.rcView;
      RecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
      if (rcView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentInstructorHoursManagementTabBinding((LinearLayout) rootView, rcView,
          tvEmpty);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so the error names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
