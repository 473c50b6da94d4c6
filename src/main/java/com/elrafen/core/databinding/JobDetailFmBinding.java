/*
 * Wraps the job_detail_fm layout, a RelativeLayout root holding disableView and periodListView, in
 * a holder with typed fields. The inflate overloads inflate the layout and pass its root to bind,
 * which checks that both children exist before building the holder.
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
import com.elrafen.jobmanager.jobdetail.JobPeriodListView;

public final class JobDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View disableView;

  @NonNull
  public final JobPeriodListView periodListView;

  private JobDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull View disableView,
      @NonNull JobPeriodListView periodListView) {
    this.rootView = rootView;
    this.disableView = disableView;
    this.periodListView = periodListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own; addView below attaches only when asked, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.job_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobDetailFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource ID.
    int id;
    missingId: {
      // disableView is a plain View, so any view type with this ID passes. periodListView is
      // assigned to a JobPeriodListView variable, so a view of another type with that ID throws
      // ClassCastException rather than breaking out.
      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.periodListView;
      JobPeriodListView periodListView = ViewBindings.findChildViewById(rootView, id);
      if (periodListView == null) {
        break missingId;
      }

      return new JobDetailFmBinding((RelativeLayout) rootView, disableView, periodListView);
    }
    // Only reached when a lookup returned null; id then names the view that was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
