/*
 * Holds references into the run_meet_time_race_screen layout: a RelativeLayout root containing two
 * LinearLayout sections, an ODTextView and a RunMeetTimeRaceSavingLayer. Each inflate path ends in
 * bind, which resolves the four children by id one after another and either builds the holder or
 * throws with the resource name of the first one missing. Because bind accepts any view, it can
 * also wrap a tree inflated elsewhere, as long as that tree has all four ids and a RelativeLayout
 * root.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetTimeRaceSavingLayer;

public final class RunMeetTimeRaceScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Declared with its own type, so the layer's methods can be called without a cast.
   */
  @NonNull
  public final RunMeetTimeRaceSavingLayer waitingBackgroundView;

  private RunMeetTimeRaceScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtTitle,
      @NonNull RunMeetTimeRaceSavingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetTimeRaceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetTimeRaceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.run_meet_time_race_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetTimeRaceScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: a tree with ltContent, ltHeader and txtTitle but no waitingBackgroundView passes
    // three checks, and the error carries the resource name of R.id.waitingBackgroundView.
    missingId: {
      id = R.id.ltContent;
      LinearLayout ltContent = rootView.findViewById(id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      RunMeetTimeRaceSavingLayer waitingBackgroundView = rootView.findViewById(id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      return new RunMeetTimeRaceScreenBinding((RelativeLayout) rootView, ltContent, ltHeader,
          txtTitle, waitingBackgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
