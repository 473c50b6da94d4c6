/*
 * Holds direct references to the root ConstraintLayout and the checkbox, right icon and right text
 * views of the partial_simple_check_selection_item layout. Both inflate overloads end in bind, and
 * bind can also be called on a view that was inflated elsewhere. bind looks up each child by id
 * and fails fast, naming the first required view it cannot find.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialSimpleCheckSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMCheckBox checkbox;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final GMTextView rightText;

  private PartialSimpleCheckSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMCheckBox checkbox, @NonNull ImageView rightIcon,
      @NonNull GMTextView rightText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSimpleCheckSelectionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSimpleCheckSelectionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout params without attaching the view.
    // Attaching is done separately below, so passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.partial_simple_check_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSimpleCheckSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, once control breaks out of this block, it names
    // the view that was not found. For example, a layout without rightIcon reaches the throw with
    // id equal to R.id.rightIcon.
    missingId: {
      id = R.id.checkbox;
      GMCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightText;
      GMTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type makes this
      // throw ClassCastException instead of the missing-view exception.
      return new PartialSimpleCheckSelectionItemBinding((ConstraintLayout) rootView, checkbox,
          rightIcon, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/name form, so the message identifies the layout
    // child precisely.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
