/*
 * Wraps the time_ticker_view layout, a LinearLayout holding hour, minute, second and percentage
 * text views with separator text views between them. Either inflate overload leads to bind, which
 * resolves the seven text views by ID in order and throws NullPointerException naming the first
 * one missing. The container field is not looked up: it is the root view itself, so container and
 * getRoot return the same object.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * All fields are final and filled by bind, so they are non-null once an instance exists.
 */
public final class TimeTickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the root here rather than searching for
   * a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView txtHSeparator;

  @NonNull
  public final GMTextView txtHours;

  @NonNull
  public final GMTextView txtMSeparator;

  @NonNull
  public final GMTextView txtMinutes;

  @NonNull
  public final GMTextView txtPercentages;

  @NonNull
  public final GMTextView txtSSeparator;

  @NonNull
  public final GMTextView txtSeconds;

  /**
   * Receives the root twice: once as rootView and once as container.
   */
  private TimeTickerViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull GMTextView txtHSeparator, @NonNull GMTextView txtHours,
      @NonNull GMTextView txtMSeparator, @NonNull GMTextView txtMinutes,
      @NonNull GMTextView txtPercentages, @NonNull GMTextView txtSSeparator,
      @NonNull GMTextView txtSeconds) {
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

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static TimeTickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attachment, if requested, happens through
   * addView before bind.
   */
  @NonNull
  public static TimeTickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_ticker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; unlike the other bindings, the cast happens first, before any
   * lookup.
   */
  @NonNull
  public static TimeTickerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks each lookup, so after a break it names the missing text view.
    missingId: {
      // Casting the root directly means a non-LinearLayout root throws ClassCastException here,
      // before any child is checked.
      LinearLayout container = (LinearLayout) rootView;

      // The seven text views are checked in this order, and the first absent one decides the
      // message.
      id = R.id.txtHSeparator;
      GMTextView txtHSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtHSeparator == null) {
        break missingId;
      }

      id = R.id.txtHours;
      GMTextView txtHours = ViewBindings.findChildViewById(rootView, id);
      if (txtHours == null) {
        break missingId;
      }

      id = R.id.txtMSeparator;
      GMTextView txtMSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtMSeparator == null) {
        break missingId;
      }

      id = R.id.txtMinutes;
      GMTextView txtMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutes == null) {
        break missingId;
      }

      id = R.id.txtPercentages;
      GMTextView txtPercentages = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentages == null) {
        break missingId;
      }

      id = R.id.txtSSeparator;
      GMTextView txtSSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtSSeparator == null) {
        break missingId;
      }

      id = R.id.txtSeconds;
      GMTextView txtSeconds = ViewBindings.findChildViewById(rootView, id);
      if (txtSeconds == null) {
        break missingId;
      }

      // Reached only when all seven text views were found.
      return new TimeTickerViewBinding((LinearLayout) rootView, container, txtHSeparator, txtHours,
          txtMSeparator, txtMinutes, txtPercentages, txtSSeparator, txtSeconds);
    }
    // The failing ID's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
