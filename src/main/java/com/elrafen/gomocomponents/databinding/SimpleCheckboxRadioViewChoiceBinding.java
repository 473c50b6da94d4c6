/*
 * Gives typed access to the checkbox, radio button and divider of the
 * simple_checkbox_radio_view_choice layout, rooted in a LinearLayout. Inflating goes through
 * inflate and then bind. bind searches the given root for each required child and only builds the
 * binding when all three are present.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;

public final class SimpleCheckboxRadioViewChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox checkbox;

  @NonNull
  public final GMRadioButton radio;

  @NonNull
  public final View vDivider;

  private SimpleCheckboxRadioViewChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox checkbox, @NonNull GMRadioButton radio, @NonNull View vDivider) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.radio = radio;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCheckboxRadioViewChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCheckboxRadioViewChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but not attached. The explicit addView
    // below is what attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_checkbox_radio_view_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCheckboxRadioViewChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id still holding the id just searched for. If several views are
    // absent, the exception reports the first in the order checkbox, radio, vDivider.
    missingId: {
      id = R.id.checkbox;
      GMCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.radio;
      GMRadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // vDivider is looked up as a plain View, so any view type carrying that id satisfies the
      // check.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before a binding exists.
      return new SimpleCheckboxRadioViewChoiceBinding((LinearLayout) rootView, checkbox, radio,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
