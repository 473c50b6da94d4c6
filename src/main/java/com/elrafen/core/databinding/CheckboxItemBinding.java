/*
 * Binds the checkbox_item layout: a ConstraintLayout root holding a CheckBox with id chkItem. bind
 * finds the CheckBox among the root's children and exposes the root twice, as getRoot() and as
 * ctlContainer, so both refer to one view object. A missing chkItem makes bind throw with the id's
 * resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class CheckboxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkItem;

  /**
   * This is the same object as rootView, not a separate child, so changes made through it affect
   * the root.
   */
  @NonNull
  public final ConstraintLayout ctlContainer;

  private CheckboxItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chkItem,
      @NonNull ConstraintLayout ctlContainer) {
    this.rootView = rootView;
    this.chkItem = chkItem;
    this.ctlContainer = ctlContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachment is requested, it is done by addView after inflation, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chkItem;
      CheckBox chkItem = ViewBindings.findChildViewById(rootView, id);
      if (chkItem == null) {
        break missingId;
      }

      // The root layout doubles as the container view.
      ConstraintLayout ctlContainer = (ConstraintLayout) rootView;

      // findChildViewById looks only below the root, so the container is taken from the root
      // itself. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new CheckboxItemBinding((ConstraintLayout) rootView, chkItem, ctlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
