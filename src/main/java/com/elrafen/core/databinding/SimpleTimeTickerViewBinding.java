/*
 * Holds typed references to the views of the simple_time_ticker_view layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind takes the root itself as container, then
 * finds seven ODTextView children by id in a fixed order. It returns a holder only if all seven
 * are present, and otherwise throws a NullPointerException naming the first missing id.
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

public final class SimpleTimeTickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView txtHSeparator;

  @NonNull
  public final ODTextView txtHours;

  @NonNull
  public final ODTextView txtMSeparator;

  @NonNull
  public final ODTextView txtMinutes;

  @NonNull
  public final ODTextView txtPercentages;

  @NonNull
  public final ODTextView txtSSeparator;

  @NonNull
  public final ODTextView txtSeconds;

  /**
   * Private, so instances come only from bind. rootView and container are passed separately but
   * refer to the same LinearLayout.
   */
  private SimpleTimeTickerViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ODTextView txtHSeparator,
      @NonNull ODTextView txtHours, @NonNull ODTextView txtMSeparator,
      @NonNull ODTextView txtMinutes, @NonNull ODTextView txtPercentages,
      @NonNull ODTextView txtSSeparator, @NonNull ODTextView txtSeconds) {
    this.rootView = rootView;
    this.container = container;
    this.txtHSeparator = txtHSeparator;
    this.txtHours = txtHours;
    this.txtMSeparator = txtMSeparator;
    this.txtMinutes = txtMinutes;
    this.txtPercentages = txtPercentages;
    this.txtSSeparator = txtSSeparator;
    this.txtSeconds = txtSeconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTimeTickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTimeTickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand below, so bind receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.simple_time_ticker_view, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTimeTickerViewBinding bind(@NonNull View rootView) {
    // id is set before each child lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // container is the root itself, not a child found by id, so it can never be reported as
      // missing. A root that is not a LinearLayout fails here with ClassCastException before any
      // lookup.
      LinearLayout container = (LinearLayout) rootView;

      // Children are checked in declaration order and the first miss stops the search. For
      // example, if txtHours and txtSeconds are both absent, only txtHours is reported.
      id = R.id.txtHSeparator;
      ODTextView txtHSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtHSeparator == null) {
        break missingId;
      }

      id = R.id.txtHours;
      ODTextView txtHours = ViewBindings.findChildViewById(rootView, id);
      if (txtHours == null) {
        break missingId;
      }

      id = R.id.txtMSeparator;
      ODTextView txtMSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtMSeparator == null) {
        break missingId;
      }

      id = R.id.txtMinutes;
      ODTextView txtMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutes == null) {
        break missingId;
      }

      id = R.id.txtPercentages;
      ODTextView txtPercentages = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentages == null) {
        break missingId;
      }

      id = R.id.txtSSeparator;
      ODTextView txtSSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtSSeparator == null) {
        break missingId;
      }

      id = R.id.txtSeconds;
      ODTextView txtSeconds = ViewBindings.findChildViewById(rootView, id);
      if (txtSeconds == null) {
        break missingId;
      }

      // rootView and container are the same object here, so changes made through either field
      // affect the same view.
      return new SimpleTimeTickerViewBinding((LinearLayout) rootView, container, txtHSeparator,
          txtHours, txtMSeparator, txtMinutes, txtPercentages, txtSSeparator, txtSeconds);
    }
    // Reached only through a break. getResourceName turns the stored id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
