/*
 * Gives typed access to the multi_location_spiner layout's selectLocation Spinner and
 * spinnerOverlay view. The one-argument inflate delegates with no parent, and the three-argument
 * form inflates and optionally attaches. Both hand the root to bind, which also works on a view
 * inflated elsewhere.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class MultiLocationSpinerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner selectLocation;

  @NonNull
  public final View spinnerOverlay;

  private MultiLocationSpinerBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner selectLocation, @NonNull View spinnerOverlay) {
    this.rootView = rootView;
    this.selectLocation = selectLocation;
    this.spinnerOverlay = spinnerOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLocationSpinerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, so whoever
    // adds it later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLocationSpinerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_location_spiner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLocationSpinerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selectLocation;
      Spinner selectLocation = ViewBindings.findChildViewById(rootView, id);
      if (selectLocation == null) {
        break missingId;
      }

      id = R.id.spinnerOverlay;
      // Typed as a plain View, so any view class carrying this ID satisfies the lookup.
      View spinnerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOverlay == null) {
        break missingId;
      }

      return new MultiLocationSpinerBinding((RelativeLayout) rootView, selectLocation,
          spinnerOverlay);
    }
    // Only reached through a break, so id names whichever lookup failed first, for example
    // selectLocation if both were absent. getResourceName turns it into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
