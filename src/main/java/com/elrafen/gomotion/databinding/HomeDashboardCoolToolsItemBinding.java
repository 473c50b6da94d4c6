/*
 * Exposes the three LinearLayout children and the LinearLayout root of the
 * home_dashboard_cool_tools_item layout. inflate hands the inflated root to bind, which returns a
 * binding only if all three children are found and otherwise throws a NullPointerException naming
 * the first one missing.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;

public final class HomeDashboardCoolToolsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCalculator;

  @NonNull
  public final LinearLayout llStopWatch;

  @NonNull
  public final LinearLayout llTimeConverter;

  private HomeDashboardCoolToolsItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCalculator, @NonNull LinearLayout llStopWatch,
      @NonNull LinearLayout llTimeConverter) {
    this.rootView = rootView;
    this.llCalculator = llCalculator;
    this.llStopWatch = llStopWatch;
    this.llTimeConverter = llTimeConverter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardCoolToolsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardCoolToolsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_dashboard_cool_tools_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardCoolToolsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is llCalculator, llStopWatch, llTimeConverter; id is set before each lookup, so
    // the break leaves it naming the first one not found.
    missingId: {
      id = R.id.llCalculator;
      LinearLayout llCalculator = ViewBindings.findChildViewById(rootView, id);
      if (llCalculator == null) {
        break missingId;
      }

      id = R.id.llStopWatch;
      LinearLayout llStopWatch = ViewBindings.findChildViewById(rootView, id);
      if (llStopWatch == null) {
        break missingId;
      }

      id = R.id.llTimeConverter;
      LinearLayout llTimeConverter = ViewBindings.findChildViewById(rootView, id);
      if (llTimeConverter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found; any other root
      // type throws ClassCastException here.
      return new HomeDashboardCoolToolsItemBinding((LinearLayout) rootView, llCalculator, llStopWatch,
          llTimeConverter);
    }
    // Example: if only llStopWatch is absent, id holds R.id.llStopWatch, and the message ends with
    // its resource name, package:id/llStopWatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
