/*
 * Holds the two text views of the base_filter_value layout, one for a filter's name and one for
 * its values, under a LinearLayout root. The constructor is private, so instances come only from
 * bind, which inflate also calls. Both fields are assigned once, from lookups that were checked
 * for null.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BaseFilterValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView filterNameTextView;

  @NonNull
  public final ODTextView filterValuesTextView;

  private BaseFilterValueBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView filterNameTextView, @NonNull ODTextView filterValuesTextView) {
    this.rootView = rootView;
    this.filterNameTextView = filterNameTextView;
    this.filterValuesTextView = filterValuesTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFilterValueBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form inflates with no parent, so the new root is not attached anywhere
    // and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFilterValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_filter_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFilterValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The name view is checked first; if both views are missing, the exception names only
      // filterNameTextView.
      id = R.id.filterNameTextView;
      ODTextView filterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterNameTextView == null) {
        break missingId;
      }

      id = R.id.filterValuesTextView;
      ODTextView filterValuesTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterValuesTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException, even after both
      // children were found.
      return new BaseFilterValueBinding((LinearLayout) rootView, filterNameTextView,
          filterValuesTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
