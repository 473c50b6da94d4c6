/*
 * Gives typed access to the home_dashboard_job_item layout, a FrameLayout root with one
 * HomeDashboardJobListView child, ltContent. Callers either inflate the layout or bind an existing
 * view. bind checks that the child exists before it builds the holder, whose fields are final.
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
import com.elrafen.dashboard.ui.view.HomeDashboardJobListView;

public final class HomeDashboardJobItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeDashboardJobListView ltContent;

  /**
   * Private, so the non-null guarantee on both fields rests on the check in bind.
   */
  private HomeDashboardJobItemBinding(@NonNull FrameLayout rootView,
      @NonNull HomeDashboardJobListView ltContent) {
    this.rootView = rootView;
    this.ltContent = ltContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardJobItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardJobItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the layout params of parent.
    // addView runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.home_dashboard_job_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardJobItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ltContent;
      HomeDashboardJobListView ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      return new HomeDashboardJobItemBinding((FrameLayout) rootView, ltContent);
    }
    // Reached only through the break above. getResourceName turns id into a readable
    // package:type/entry name, or throws Resources.NotFoundException if it cannot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
