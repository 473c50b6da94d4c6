/*
 * Binds the seven child views of the class_attendance_add_swimmers_group_item layout to typed
 * fields under a LinearLayout root. Among those children are a GMCheckBox, two GMTextViews, an
 * ImageView and two layout containers. Both inflate overloads end in bind, which resolves each
 * child in turn and throws naming the first missing id, so every constructed binding has all seven
 * fields set.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassAttendanceAddSwimmersGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  /**
   * Plain View type, so any widget carrying this id passes bind's check.
   */
  @NonNull
  public final View headerDividerView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so bind is the only way to obtain an instance, after every view has been found.
   */
  private ClassAttendanceAddSwimmersGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull View headerDividerView,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull ImageView menuItemHeaderArrow, @NonNull GMTextView txtCount,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.headerDividerView = headerDividerView;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceAddSwimmersGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it receives addView.
   */
  @NonNull
  public static ClassAttendanceAddSwimmersGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps the returned view as the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.class_attendance_add_swimmers_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceAddSwimmersGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The first null lookup breaks out with its id kept, and that id is named in the exception
    // thrown below.
    missingId: {
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      // The lookup uses the id menu_item_header_arrow, so renaming the field alone leaves the
      // found view unchanged.
      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a LinearLayout still
      // fails on this cast.
      return new ClassAttendanceAddSwimmersGroupItemBinding((LinearLayout) rootView, chkSelect,
          headerDividerView, ltCount, ltTitle, menuItemHeaderArrow, txtCount, txtTitle);
    }
    // For a missing txtCount, the resource name gives a message ending in id/txtCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
