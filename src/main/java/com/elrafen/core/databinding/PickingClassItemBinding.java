/*
 * Binds one row of the picking_class_item layout: a LinearLayout root holding a GMCheckBox, two
 * GMTextView labels and a plain View. inflate creates the row, optionally adds it to a parent, and
 * calls bind. bind resolves the four children by id and throws if any one is missing, so every
 * public field is non-null. The binding holds only these view references.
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

public final class PickingClassItemBinding implements ViewBinding {
  /**
   * Root of the row; bind casts the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final GMTextView tvClassTitle;

  @NonNull
  public final GMTextView tvStudentCount;

  /**
   * Typed as plain View, so the layout may declare any view class for this id without failing the
   * typed lookup.
   */
  @NonNull
  public final View vProgramColor;

  private PickingClassItemBinding(@NonNull LinearLayout rootView, @NonNull GMCheckBox checkBox,
      @NonNull GMTextView tvClassTitle, @NonNull GMTextView tvStudentCount,
      @NonNull View vProgramColor) {
    this.rootView = rootView;
    this.checkBox = checkBox;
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
  public static PickingClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickingClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that inflate returns the row itself. With a parent
    // supplied it still gets the parent's layout params, and it is added only when attachToParent
    // is true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.picking_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickingClassItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order checkBox, tvClassTitle, tvStudentCount, vProgramColor. The break leaves
    // id on the first one not found, so only one missing id is reported even if several are
    // absent.
    missingId: {
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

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

      // ClassCastException if the row root is not a LinearLayout.
      return new PickingClassItemBinding((LinearLayout) rootView, checkBox, tvClassTitle,
          tvStudentCount, vProgramColor);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
