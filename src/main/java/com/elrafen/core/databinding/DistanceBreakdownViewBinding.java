/*
 * Binds the distance_breakdown_view layout, a LinearLayout root with one required LinearLayout
 * child exposed as attendanceDistanceGroup. Both inflate overloads feed bind, which checks for
 * that child and either throws a NullPointerException with its resource name or returns the
 * binding.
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

public final class DistanceBreakdownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attendanceDistanceGroup;

  private DistanceBreakdownViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attendanceDistanceGroup) {
    this.rootView = rootView;
    this.attendanceDistanceGroup = attendanceDistanceGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceBreakdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceBreakdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back instead of parent; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.distance_breakdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceBreakdownViewBinding bind(@NonNull View rootView) {
    // The lookup uses the attendance_distance_group id from the layout; the field name is only its
    // camel-case form, so the layout's id must stay as written here.
    int id = R.id.attendance_distance_group;
    LinearLayout attendanceDistanceGroup = ViewBindings.findChildViewById(rootView, id);
    if (attendanceDistanceGroup == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root of any type other than LinearLayout fails this cast with ClassCastException.
    return new DistanceBreakdownViewBinding((LinearLayout) rootView, attendanceDistanceGroup);
  }
}
