/*
 * Wraps the counter_layout layout, whose root is a single GMTextView exposed both by getRoot and
 * as counterTextView. inflate creates that view, attaching it only when attachToParent is true,
 * and bind only casts the root. With no child lookups, there is no missing-ID failure.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CounterLayoutBinding implements ViewBinding {
  @NonNull
  private final GMTextView rootView;

  @NonNull
  public final GMTextView counterTextView;

  private CounterLayoutBinding(@NonNull GMTextView rootView, @NonNull GMTextView counterTextView) {
    this.rootView = rootView;
    this.counterTextView = counterTextView;
  }

  @Override
  @NonNull
  public GMTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.counter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterLayoutBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would produce a binding
    // holding null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a GMTextView.
    GMTextView counterTextView = (GMTextView) rootView;

    return new CounterLayoutBinding((GMTextView) rootView, counterTextView);
  }
}
