/*
 * Binds the single swimmer list view of the best time event swimmers layout. inflate() creates the
 * layout unattached and passes its root to bind(). bind() returns the binding when the list is
 * found and otherwise throws with the list's resource name.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmerListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.entries.relays.detail.MeetEntriesEventDetailTeamListView;

/**
 * View references for best_time_event_swimmers_fm.
 */
public final class BestTimeEventSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BestTimeEventSwimmerListView swimmersListView;

  private BestTimeEventSwimmersFmBinding(@NonNull LinearLayout rootView, @NonNull BestTimeEventSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimeEventSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimeEventSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView afterwards, so bind() always receives the layout's own
    // root; parent must not be null when it is true.
    View root = inflater.inflate(R.layout.best_time_event_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimeEventSwimmersFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failure here always reports swimmersListView.
      id = R.id.swimmersListView;
      BestTimeEventSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new BestTimeEventSwimmersFmBinding((LinearLayout) rootView, swimmersListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than left as a null field, so
    // callers never see a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
