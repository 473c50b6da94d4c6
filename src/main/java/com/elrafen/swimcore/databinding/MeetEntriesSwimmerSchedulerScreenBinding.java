/*
 * Wraps a screen layout whose only bound view is its LinearLayout root; no child is looked up, so
 * bind cannot fail for a missing child.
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

/**
 * View references for meet_entries_swimmer_scheduler_screen.
 */
public final class MeetEntriesSwimmerSchedulerScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MeetEntriesSwimmerSchedulerScreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root itself.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerScreenBinding bind(@NonNull View rootView) {
    // With no children to check, this explicit test is the only guard; a null root throws here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a LinearLayout fails at this cast.
    return new MeetEntriesSwimmerSchedulerScreenBinding((LinearLayout) rootView);
  }
}
