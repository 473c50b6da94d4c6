/*
 * Gives typed access to the home_dashboard_event_item layout. Either inflate overload creates the
 * view tree and passes it to bind, which finds the ltContent child and pairs it with the root.
 * Callers that already hold the inflated view call bind directly, and an instance keeps only final
 * references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.view.HomeDashboardEventListView;

public final class HomeDashboardEventItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeDashboardEventListView ltContent;

  /**
   * Private, so every instance comes from bind, which has already checked that both views are
   * non-null.
   */
  private HomeDashboardEventItemBinding(@NonNull FrameLayout rootView,
      @NonNull HomeDashboardEventListView ltContent) {
    this.rootView = rootView;
    this.ltContent = ltContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params
    // without attaching it. When attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.home_dashboard_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardEventItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ltContent;
      HomeDashboardEventListView ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      return new HomeDashboardEventItemBinding((FrameLayout) rootView, ltContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
