/*
 * Gives typed access to the views of the month_item layout: a check box and a text view inside a
 * LinearLayout root. bind looks up the two children by ID and uses the root itself as the
 * container. It returns an instance or throws, naming the first missing ID.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MonthItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView txtOption;

  /**
   * container and rootView receive the same object from bind, so getRoot and the container field
   * refer to one view.
   */
  private MonthItemBinding(@NonNull LinearLayout rootView, @NonNull GMCheckBox chkSelect,
      @NonNull LinearLayout container, @NonNull GMTextView txtOption) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.container = container;
    this.txtOption = txtOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chkSelect is checked first, so when both children are absent the exception names
      // chkSelect.
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // The container is the root view itself, so there is no lookup to fail. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.txtOption;
      GMTextView txtOption = ViewBindings.findChildViewById(rootView, id);
      if (txtOption == null) {
        break missingId;
      }

      return new MonthItemBinding((LinearLayout) rootView, chkSelect, container, txtOption);
    }
    // Reached only by a break, with id holding the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
