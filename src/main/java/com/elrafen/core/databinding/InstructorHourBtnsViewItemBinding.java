/*
 * Binds the instructor_hour_btns_view_item layout, a LinearLayout holding a negative and a
 * positive GMButton. inflate creates the tree and passes its root to bind. bind finds both buttons
 * by id, negative first, and throws if either is absent.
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
import com.elrafen.gomocomponents.controls.GMButton;

public final class InstructorHourBtnsViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnNegative;

  @NonNull
  public final GMButton btnPositive;

  private InstructorHourBtnsViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnNegative, @NonNull GMButton btnPositive) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorHourBtnsViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorHourBtnsViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the row itself. The parent only affects
    // the layout params it receives.
    View root = inflater.inflate(R.layout.instructor_hour_btns_view_item, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent; a null parent with true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorHourBtnsViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing the id first means a break leaves id equal to the button that was not found,
      // either btnNegative or btnPositive.
      id = R.id.btnNegative;
      GMButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      GMButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which fails if the layout's root is of another type.
      return new InstructorHourBtnsViewItemBinding((LinearLayout) rootView, btnNegative,
          btnPositive);
    }
    // Builds the error text from the absent view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
