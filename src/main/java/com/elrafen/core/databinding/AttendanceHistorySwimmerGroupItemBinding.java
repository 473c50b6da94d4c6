/*
 * Holds typed references to the views of the attendance_history_swimmer_group_item layout, whose
 * root is a LinearLayout. Either inflate overload builds the layout and hands the root to bind.
 * bind can also be called on a root that is already inflated. It looks up six child views by ID
 * and passes them to the private constructor, so the object exists only when every lookup has
 * succeeded. The references then stay fixed in final fields, and getRoot returns the root for
 * placing in a container.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AttendanceHistorySwimmerGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so a view of any class with this ID passes the lookup in bind.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, and called only at the end of bind once all six lookups are non-null, so none of the
   * final fields is ever null.
   */
  private AttendanceHistorySwimmerGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull View headerDividerView, @NonNull View icnArrow,
      @NonNull LinearLayout ltTitle, @NonNull ImageView menuItemHeaderArrow,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.headerDividerView = headerDividerView;
    this.icnArrow = icnArrow;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistorySwimmerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container's
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistorySwimmerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the new root rather than the parent.
    // Passing parent still lets the root's LayoutParams be built for that container.
    View root = inflater.inflate(R.layout.attendance_history_swimmer_group_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistorySwimmerGroupItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still names the view that
      // failed. For example, if bottomLine and headerDividerView are found but icnArrow is not, id
      // holds R.id.icnArrow and the lookups for ltTitle and later views never run.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new AttendanceHistorySwimmerGroupItemBinding((LinearLayout) rootView, bottomLine,
          headerDividerView, icnArrow, ltTitle, menuItemHeaderArrow, txtTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
