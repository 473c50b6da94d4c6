/*
 * Binds the location_provide_feedback_spinner_item layout, a LinearLayout root, to seven child
 * views: three GMTextView labels named address, name and txtTitle, two plain Views, a FrameLayout
 * and an inner LinearLayout. Both inflate overloads pass the new root to bind, which looks up the
 * children in field order and throws on the first one missing, so a returned binding has every
 * field set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class LocationProvideFeedbackSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView address;

  /**
   * chkSelect and iconLocation are typed as plain View, so callers needing a subclass must cast
   * them.
   */
  @NonNull
  public final View chkSelect;

  @NonNull
  public final View iconLocation;

  @NonNull
  public final FrameLayout line;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final GMTextView name;

  @NonNull
  public final GMTextView txtTitle;

  private LocationProvideFeedbackSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView address, @NonNull View chkSelect, @NonNull View iconLocation,
      @NonNull FrameLayout line, @NonNull LinearLayout llLocation, @NonNull GMTextView name,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.address = address;
    this.chkSelect = chkSelect;
    this.iconLocation = iconLocation;
    this.line = line;
    this.llLocation = llLocation;
    this.name = name;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationProvideFeedbackSpinnerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationProvideFeedbackSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the separate addView call means attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.location_provide_feedback_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationProvideFeedbackSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if line is missing, the lookups for address, chkSelect and iconLocation succeed,
      // id is set to R.id.line, and the break skips llLocation, name and txtTitle entirely.
      id = R.id.address;
      GMTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      View chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.iconLocation;
      View iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.line;
      FrameLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.name;
      GMTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LocationProvideFeedbackSpinnerItemBinding((LinearLayout) rootView, address,
          chkSelect, iconLocation, line, llLocation, name, txtTitle);
    }
    // The resource name of the ID that failed becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
