/*
 * Binds the layout R.layout.time_standard_swimmer_sub_item, whose root is a LinearLayout. Unlike
 * the other fields, container is not looked up: bind assigns it the root itself, so container and
 * getRoot() return the same object, and container can never be reported missing. The remaining
 * five views are found by ID in order, and a NullPointerException names the first one that is
 * absent.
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

public final class TimeStandardSwimmerSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * icSwimup is typed as plain View, so any view class declared with this ID passes the lookup
   * without a cast failure.
   */
  @NonNull
  public final View icSwimup;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtBestTime;

  @NonNull
  public final GMTextView txtDelta;

  @NonNull
  public final GMTextView txtName;

  private TimeStandardSwimmerSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View icSwimup, @NonNull GMTextView txtAge,
      @NonNull GMTextView txtBestTime, @NonNull GMTextView txtDelta, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.container = container;
    this.icSwimup = icSwimup;
    this.txtAge = txtAge;
    this.txtBestTime = txtBestTime;
    this.txtDelta = txtDelta;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works unless attachToParent is true, in which case addView throws. A non-null
   * parent also supplies layout params to the inflater.
   */
  @NonNull
  public static TimeStandardSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_standard_swimmer_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSwimmerSubItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException before a missing ID could be reported.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.icSwimup;
      View icSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icSwimup == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      GMTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      GMTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; it is the same reference already stored in
      // container.
      return new TimeStandardSwimmerSubItemBinding((LinearLayout) rootView, container, icSwimup,
          txtAge, txtBestTime, txtDelta, txtName);
    }
    // Reached only by a break. id then holds the ID of the absent view, which getResourceName
    // renders as its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
