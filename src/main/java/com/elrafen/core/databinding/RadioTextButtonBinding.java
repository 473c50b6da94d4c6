/*
 * Binds the radio_text_button layout, exposing its bottomLine, toggleButton and txtTitle children
 * under a RelativeLayout root. Either inflate variant ends in bind, which resolves the three ids
 * in order and fails on the first one that is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class RadioTextButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODToggleButton toggleButton;

  @NonNull
  public final ODTextView txtTitle;

  private RadioTextButtonBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull ODToggleButton toggleButton, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.toggleButton = toggleButton;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, and it is added to
    // parent only on request. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.radio_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioTextButtonBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the search in progress, so a break leaves it naming the missing view. If
    // bottomLine is found but toggleButton is not, the message names toggleButton and txtTitle is
    // never searched.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ODToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only when all three views were found. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new RadioTextButtonBinding((RelativeLayout) rootView, bottomLine, toggleButton,
          txtTitle);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
