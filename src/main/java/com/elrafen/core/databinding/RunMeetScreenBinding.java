/*
 * Holds the four views of the run_meet_screen layout. The inflate methods build the layout and
 * pass its root to bind, which finds each view by id, throws naming the first one missing, and
 * casts the root to RelativeLayout for getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Built only by bind, so all four public fields hold views that were found.
 */
public final class RunMeetScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private RunMeetScreenBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtTitle,
      @NonNull WaitingLayer waitingBackgroundView) {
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
  public static RunMeetScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only sets the root's layout params; attaching is done by addView and needs a
   * non-null parent.
   */
  @NonNull
  public static RunMeetScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.run_meet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order; a view of the wrong type throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static RunMeetScreenBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a view was missing; the return inside is reached only when
    // all four are found.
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
      WaitingLayer waitingBackgroundView = rootView.findViewById(id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      return new RunMeetScreenBinding((RelativeLayout) rootView, ltContent, ltHeader, txtTitle,
          waitingBackgroundView);
    }
    // id still holds the id that failed, so the message names that view; for example, a layout
    // without waitingBackgroundView passes the first three checks and reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
