/*
 * Gives typed access to the coach_view layout: its root LinearLayout, a panel LinearLayout and a
 * GMTextView title. Both inflate overloads load the layout, optionally add it to a parent, and
 * pass the root to bind. bind looks up each required child by ID and throws if any is absent, so
 * every instance it returns holds non-null references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CoachViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout coachPanel;

  @NonNull
  public final GMTextView coachViewTitle;

  private CoachViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout coachPanel,
      @NonNull GMTextView coachViewTitle) {
    this.rootView = rootView;
    this.coachPanel = coachPanel;
    this.coachViewTitle = coachViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so that the call returns the inflated root
    // rather than the parent. The parent still supplies layout params, and attaching is done on
    // the next lines.
    View root = inflater.inflate(R.layout.coach_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // ID. The exception below can then name it; falling through to the return means both views
    // were found.
    missingId: {
      id = R.id.coachPanel;
      LinearLayout coachPanel = ViewBindings.findChildViewById(rootView, id);
      if (coachPanel == null) {
        break missingId;
      }

      id = R.id.coachViewTitle;
      GMTextView coachViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (coachViewTitle == null) {
        break missingId;
      }

      // The root must really be a LinearLayout, or this cast throws ClassCastException.
      return new CoachViewBinding((LinearLayout) rootView, coachPanel, coachViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
