/*
 * Binds the booking appointment item layout, whose FrameLayout root is itself the flContainer view
 * and holds one GMTextView for the date and time. inflate builds the tree and passes its root to
 * bind, which needs only the text view lookup.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class BookingAppointmentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final GMTextView tvDateTime;

  private BookingAppointmentItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull GMTextView tvDateTime) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.tvDateTime = tvDateTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingAppointmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingAppointmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the FrameLayout root that bind expects. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.booking_appointment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingAppointmentItemBinding bind(@NonNull View rootView) {
    // The root view itself is the flContainer view.
    FrameLayout flContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvDateTime;
      GMTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      // The same object is passed as both rootView and flContainer, so getRoot() and flContainer
      // return one view.
      return new BookingAppointmentItemBinding(flContainer, flContainer, tvDateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
