/*
 * Gives typed access to the views of the best_time_cuts_view layout, whose root is a LinearLayout.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * required child by id in a fixed order and either returns a binding holding all five or throws,
 * naming the first id it could not find. The fields are final and set once in the constructor, so
 * callers read them after one successful call and nothing is looked up again.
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
import com.elrafen.ondeck.ui.charts.BestTimeCombinedChart;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BestTimeCutsViewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BestTimeCombinedChart bestTimeChart;

  @NonNull
  public final LinearLayout ltChartContainer;

  @NonNull
  public final ODHorizontalScrollView scrollContent;

  @NonNull
  public final ODTextView txtHideTime;

  @NonNull
  public final ODTextView txtStandardName;

  private BestTimeCutsViewBinding(@NonNull LinearLayout rootView,
      @NonNull BestTimeCombinedChart bestTimeChart, @NonNull LinearLayout ltChartContainer,
      @NonNull ODHorizontalScrollView scrollContent, @NonNull ODTextView txtHideTime,
      @NonNull ODTextView txtStandardName) {
    this.rootView = rootView;
    this.bestTimeChart = bestTimeChart;
    this.ltChartContainer = ltChartContainer;
    this.scrollContent = scrollContent;
    this.txtHideTime = txtHideTime;
    this.txtStandardName = txtStandardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimeCutsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimeCutsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflater returns the layout's own root rather than the
    // parent, and bind receives the view it expects; parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.best_time_cuts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimeCutsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so when a break leaves this block, id still names
    // the view that was missing and the later lookups are skipped.
    missingId: {
      id = R.id.bestTimeChart;
      BestTimeCombinedChart bestTimeChart = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeChart == null) {
        break missingId;
      }

      id = R.id.ltChartContainer;
      LinearLayout ltChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltChartContainer == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ODHorizontalScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.txtHideTime;
      ODTextView txtHideTime = ViewBindings.findChildViewById(rootView, id);
      if (txtHideTime == null) {
        break missingId;
      }

      id = R.id.txtStandardName;
      ODTextView txtStandardName = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of any other type fails here with
      // ClassCastException.
      return new BestTimeCutsViewBinding((LinearLayout) rootView, bestTimeChart, ltChartContainer,
          scrollContent, txtHideTime, txtStandardName);
    }
    // Example: if txtHideTime is absent, the message ends with that id's resource name in
    // package:id/txtHideTime form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
