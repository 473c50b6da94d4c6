/*
 * Binds the layout R.layout.time_standard_swimmers_fm, exposing its RelativeLayout root plus an
 * ODIconButton, a LinearLayout and a TimeStandardSwimmersView, each found by ID. inflate builds
 * the tree and passes it to bind. bind either returns a binding with all three fields set or
 * throws a NullPointerException naming the first ID it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.timestandards.detail.TimeStandardSwimmersView;

public final class TimeStandardSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * The lookup only casts to TimeStandardSwimmersView; the inflater constructs that view during
   * inflation, before bind runs.
   */
  @NonNull
  public final TimeStandardSwimmersView timeStandardSwimmersView;

  private TimeStandardSwimmersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull TimeStandardSwimmersView timeStandardSwimmersView) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.timeStandardSwimmersView = timeStandardSwimmersView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works unless attachToParent is true, in which case addView throws. If bind then
   * fails, the attached root stays in parent.
   */
  @NonNull
  public static TimeStandardSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_standard_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSwimmersFmBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run btnMenu, ltHeader, timeStandardSwimmersView. id tracks the one being tried,
    // so the error path below names it.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.timeStandardSwimmersView;
      TimeStandardSwimmersView timeStandardSwimmersView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardSwimmersView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout root is not a RelativeLayout.
      return new TimeStandardSwimmersFmBinding((RelativeLayout) rootView, btnMenu, ltHeader,
          timeStandardSwimmersView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
