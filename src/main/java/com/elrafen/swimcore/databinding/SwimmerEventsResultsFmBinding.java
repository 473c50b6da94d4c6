/*
 * Binds the swimmer_events_results_fm layout to its LinearLayout root and two child views,
 * ltEventInfo and swimmersDetailView. inflate feeds the inflated root to bind, which checks both
 * IDs in that order. bind builds the binding only when both resolve; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.results.events.MeetResultsEventSwimmerListView;

/**
 * View references for swimmer_events_results_fm.
 */
public final class SwimmerEventsResultsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ltEventInfo;

  @NonNull
  public final SwimmerEventsResultsListView swimmersDetailView;

  private SwimmerEventsResultsFmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ltEventInfo, @NonNull SwimmerEventsResultsListView swimmersDetailView) {
    this.rootView = rootView;
    this.ltEventInfo = ltEventInfo;
    this.swimmersDetailView = swimmersDetailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerEventsResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerEventsResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.swimmer_events_results_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerEventsResultsFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ltEventInfo;
      LinearLayout ltEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEventInfo == null) {
        break missingId;
      }

      id = R.id.swimmersDetailView;
      // If swimmersDetailView is absent but ltEventInfo is present, the message names
      // swimmersDetailView; if both are absent, it names ltEventInfo.
      SwimmerEventsResultsListView swimmersDetailView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersDetailView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and getRoot then returns it with
      // that type.
      return new SwimmerEventsResultsFmBinding((LinearLayout) rootView, ltEventInfo, swimmersDetailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
