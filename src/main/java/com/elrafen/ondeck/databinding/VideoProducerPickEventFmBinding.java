/*
 * Binds the video_producer_pick_event_fm layout: inflate builds the tree and passes its root to
 * bind, which requires one child with ID eventsListView and wraps both, throwing if that child is
 * absent.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.VideoProducerPickEventListView;

public final class VideoProducerPickEventFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoProducerPickEventListView eventsListView;

  private VideoProducerPickEventFmBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoProducerPickEventListView eventsListView) {
    this.rootView = rootView;
    this.eventsListView = eventsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProducerPickEventFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerPickEventFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here, while addView does the optional attaching; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_producer_pick_event_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProducerPickEventFmBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.eventsListView;
      VideoProducerPickEventListView eventsListView = (VideoProducerPickEventListView) rootView.findViewById(id);
      if (eventsListView == null) {
        break missingId;
      }

      return new VideoProducerPickEventFmBinding((RelativeLayout) rootView, eventsListView);
    }
    // Reached only when the lookup above returned null; the exception message carries a resource
    // name such as package:id/eventsListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
