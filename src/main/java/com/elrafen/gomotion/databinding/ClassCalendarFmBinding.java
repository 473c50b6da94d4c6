/*
 * Wraps the class_calendar_fm layout, whose binding exposes only its RelativeLayout root and no
 * child views. inflate inflates the layout and hands it to bind, and bind only checks for null and
 * casts, because there are no children to look up.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;

public final class ClassCalendarFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ClassCalendarFmBinding(@NonNull RelativeLayout rootView) {
    // The only state is the root view; getRoot returns it unchanged.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCalendarFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCalendarFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout root itself. Attaching is
    // then done by hand when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.class_calendar_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCalendarFmBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only thing that reports a null root by
    // name, as "rootView". Without it, the cast below would silently let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any type other than RelativeLayout throws ClassCastException here.
    return new ClassCalendarFmBinding((RelativeLayout) rootView);
  }
}
