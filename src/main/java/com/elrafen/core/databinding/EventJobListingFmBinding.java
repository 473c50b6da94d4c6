/*
 * Binds the event_job_listing_fm layout, whose root must be a RelativeLayout, to typed references
 * for its two required children. inflate always hands the new view to bind, which either finds
 * both children or throws, so neither public field is ever null.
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
import com.elrafen.jobmanager.events.jobslisting.EventJobsListView;

public final class EventJobListingFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View disableView;

  @NonNull
  public final EventJobsListView jobListView;

  private EventJobListingFmBinding(@NonNull RelativeLayout rootView, @NonNull View disableView,
      @NonNull EventJobsListView jobListView) {
    this.rootView = rootView;
    this.disableView = disableView;
    this.jobListView = jobListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventJobListingFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventJobListingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.event_job_listing_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventJobListingFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // disableView is looked up first, so when both ids are missing the exception names
    // disableView.
    missingId: {
      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.jobListView;
      // A view under this id that is not an EventJobsListView makes this assignment throw
      // ClassCastException.
      EventJobsListView jobListView = ViewBindings.findChildViewById(rootView, id);
      if (jobListView == null) {
        break missingId;
      }

      return new EventJobListingFmBinding((RelativeLayout) rootView, disableView, jobListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
