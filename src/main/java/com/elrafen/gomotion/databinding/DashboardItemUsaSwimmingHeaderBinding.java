/*
 * Wraps the dashboard_item_usa_swimming_header layout, whose RelativeLayout root must contain one
 * GMIconTextView. The inflate overloads create the tree and hand it to bind. bind checks that
 * single child and builds the binding; if the child is absent, it throws with the child's resource
 * name.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMIconTextView;
import com.elrafen.gomotion.R;

public final class DashboardItemUsaSwimmingHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMIconTextView iconTextView;

  private DashboardItemUsaSwimmingHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull GMIconTextView iconTextView) {
    this.rootView = rootView;
    this.iconTextView = iconTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemUsaSwimmingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemUsaSwimmingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the view is added below only when the flag is
    // set, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_item_usa_swimming_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemUsaSwimmingHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This is the only required child, so any missing-view error from this class names
      // iconTextView.
      id = R.id.iconTextView;
      GMIconTextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException
      // rather than the missing-view error.
      return new DashboardItemUsaSwimmingHeaderBinding((RelativeLayout) rootView, iconTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
