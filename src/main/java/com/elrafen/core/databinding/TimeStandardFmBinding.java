/*
 * Holds typed references to two required children of the time_standard_fm layout, a LinearLayout
 * with id btnSelect and a TimeStandardView, under a RelativeLayout root. Both inflate overloads
 * inflate the layout and pass its root to bind, and bind can also be called on a view inflated
 * elsewhere from the same layout. bind checks btnSelect first, then timeStandardView, and throws
 * naming the first one missing, so a returned binding never holds a null view.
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
import com.elrafen.timestandards.TimeStandardView;

public final class TimeStandardFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnSelect;

  @NonNull
  public final TimeStandardView timeStandardView;

  private TimeStandardFmBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnSelect,
      @NonNull TimeStandardView timeStandardView) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.timeStandardView = timeStandardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand below, so the returned
    // view is the layout root.
    View root = inflater.inflate(R.layout.time_standard_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardFmBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnSelect;
      LinearLayout btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.timeStandardView;
      TimeStandardView timeStandardView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after both children were found, so a wrong root
      // type shows up as ClassCastException, not as a missing-view error.
      return new TimeStandardFmBinding((RelativeLayout) rootView, btnSelect, timeStandardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
