/*
 * Binds the time_race_results_split_time_item layout and exposes its two required ODTextView
 * children as final fields. inflate creates the tree and passes it to bind, which finds both ids
 * or throws naming the absent one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeRaceResultsSplitTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView txtTime;

  @NonNull
  public final ODTextView txtTotal;

  private TimeRaceResultsSplitTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView txtTime, @NonNull ODTextView txtTotal) {
    this.rootView = rootView;
    this.txtTime = txtTime;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRaceResultsSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRaceResultsSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned and bound;
    // attaching happens through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.time_race_results_split_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRaceResultsSplitTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves this block with id still naming that view, so the throw below reports
    // it; when txtTime is absent, txtTotal is never searched.
    missingId: {
      id = R.id.txtTime;
      ODTextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      ODTextView txtTotal = rootView.findViewById(id);
      if (txtTotal == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new TimeRaceResultsSplitTimeItemBinding((LinearLayout) rootView, txtTime, txtTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
