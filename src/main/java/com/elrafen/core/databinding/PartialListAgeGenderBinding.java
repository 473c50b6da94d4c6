/*
 * Wraps partial_list_age_gender, a LinearLayout root holding a plain View named divider and two
 * GMTextView children, txtAge and txtGender. The inflate methods build the tree and pass its root
 * to bind, which looks up divider, txtAge and txtGender in that order. A binding is returned only
 * when all three exist. Otherwise the first absent id is reported in a NullPointerException, and
 * the later ids are not checked.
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

public final class PartialListAgeGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a bare View, so any widget with this id passes the lookup, and only View methods are
   * available through this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtGender;

  private PartialListAgeGenderBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull GMTextView txtAge, @NonNull GMTextView txtGender) {
    this.rootView = rootView;
    this.divider = divider;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialListAgeGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialListAgeGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_list_age_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialListAgeGenderBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id held in "id".
    int id;
    missingId: {
      id = R.id.divider;
      // Because the local is a View, this assignment cannot fail on type; only txtAge and
      // txtGender are cast to GMTextView.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, after all three children are found, so a root of
      // another type fails only at this point.
      return new PartialListAgeGenderBinding((LinearLayout) rootView, divider, txtAge, txtGender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
