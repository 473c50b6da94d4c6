/*
 * Binds the times-report fragment layout, whose root is a RelativeLayout, to its single list view
 * descendant. inflate builds the hierarchy and hands the root to bind. bind either finds the list
 * view by id and wraps both views, or throws naming the missing id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.swimcore.R;
import com.elrafen.swimcore.reports.testsetresult.TestSetTimesReportListView;

public final class TestSetTimesReportFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TestSetTimesReportListView swimmersListView;

  private TestSetTimesReportFmBinding(@NonNull RelativeLayout rootView,
      @NonNull TestSetTimesReportListView swimmersListView) {
    this.rootView = rootView;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimesReportFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimesReportFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; parent only supplies layout params here
    // and is added to by hand when attachToParent is set.
    View root = inflater.inflate(R.layout.test_set_times_report_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimesReportFmBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.swimmersListView;
      TestSetTimesReportListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's RelativeLayout root; a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new TestSetTimesReportFmBinding((RelativeLayout) rootView, swimmersListView);
    }
    // Reached only through the break, so id here is always R.id.swimmersListView, the sole
    // required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
