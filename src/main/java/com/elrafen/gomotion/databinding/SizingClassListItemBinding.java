/*
 * Binds one row of the sizing_class_list_item layout: a LinearLayout root with two GMTextViews and
 * a plain View. inflate builds the row and passes it to bind. bind finds the three children in
 * order, reports the first one missing, and wraps them with the root in a holder with no changing
 * state.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class SizingClassListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvClassTitle;

  @NonNull
  public final GMTextView tvStudentCount;

  /**
   * Typed as plain View, so the lookup accepts any view class under that id; only View methods are
   * available without a cast.
   */
  @NonNull
  public final View vProgramColor;

  /**
   * Private, so every instance comes from bind with all three children already found.
   */
  private SizingClassListItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvClassTitle, @NonNull GMTextView tvStudentCount,
      @NonNull View vProgramColor) {
    this.rootView = rootView;
    this.tvClassTitle = tvClassTitle;
    this.tvStudentCount = tvStudentCount;
    this.vProgramColor = vProgramColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingClassListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingClassListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For a list row, callers pass the row container as parent with attachToParent false. The
    // inflater then builds layout params from it, and the container adds the row itself.
    View root = inflater.inflate(R.layout.sizing_class_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingClassListItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // Example: if tvStudentCount is absent, tvClassTitle is found, id is left as
    // R.id.tvStudentCount, and vProgramColor is never looked up.
    missingId: {
      id = R.id.tvClassTitle;
      GMTextView tvClassTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClassTitle == null) {
        break missingId;
      }

      id = R.id.tvStudentCount;
      GMTextView tvStudentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentCount == null) {
        break missingId;
      }

      id = R.id.vProgramColor;
      View vProgramColor = ViewBindings.findChildViewById(rootView, id);
      if (vProgramColor == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new SizingClassListItemBinding((LinearLayout) rootView, tvClassTitle, tvStudentCount,
          vProgramColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
