/*
 * Binds the simple_line_config_option layout: a LinearLayout root with a description view and a
 * main text view, both ODTextView. Inflation runs through bind, which resolves the description
 * first and the main text second, and returns the binding only once both are found; otherwise it
 * throws with the name of the ID that failed.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SimpleLineConfigOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView descriptionTextView;

  @NonNull
  public final ODTextView textView;

  private SimpleLineConfigOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView descriptionTextView, @NonNull ODTextView textView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleLineConfigOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleLineConfigOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_line_config_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleLineConfigOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before text_view, so a layout missing both views reports description_text_view in
      // the exception.
      id = R.id.description_text_view;
      ODTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.text_view;
      ODTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Argument order must match the constructor, whose two ODTextView parameters share a type;
      // swapping them would still compile and bind each field to the other view.
      return new SimpleLineConfigOptionBinding((LinearLayout) rootView, descriptionTextView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
