/*
 * Wraps the best time events layout, whose one required child is the event list view. inflate()
 * builds the layout detached, attaches it by hand if asked, and hands its root to bind().
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.besttime.event.BestTimeEventsListView;

/**
 * View references for best_time_events_fm.
 */
public final class BestTimeEventsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BestTimeEventsListView eventListView;

  private BestTimeEventsFmBinding(@NonNull LinearLayout rootView, @NonNull BestTimeEventsListView eventListView) {
    this.rootView = rootView;
    this.eventListView = eventListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimeEventsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimeEventsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root pointing at the inflated layout, which bind()
    // casts; inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.best_time_events_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimeEventsFmBinding bind(@NonNull View rootView) {
    // id is kept outside the labelled block so the throw can name the lookup that failed.
    int id;
    missingId: {
      id = R.id.eventListView;
      BestTimeEventsListView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BestTimeEventsFmBinding((LinearLayout) rootView, eventListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of eventListView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
