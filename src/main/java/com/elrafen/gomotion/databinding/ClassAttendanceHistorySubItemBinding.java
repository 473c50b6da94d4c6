/*
 * Holds typed references to the seven id-bearing views of the class attendance history sub-item
 * layout under its LinearLayout root. inflate creates the view tree, optionally adds it to a
 * parent, and passes the root to bind. bind finds each child id in a fixed order and builds the
 * binding only if none is missing. A missing id ends bind with an exception naming that id, so a
 * returned binding always has all fields set.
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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassAttendanceHistorySubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icClassToken;

  @NonNull
  public final GMTextView subHeaderTextView;

  @NonNull
  public final RelativeLayout subHeaderView;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private and free of checks; bind has already confirmed that every argument is non-null.
   */
  private ClassAttendanceHistorySubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout container, @NonNull ImageView icClassToken,
      @NonNull GMTextView subHeaderTextView, @NonNull RelativeLayout subHeaderView,
      @NonNull GMTextView txtCount, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.icClassToken = icClassToken;
    this.subHeaderTextView = subHeaderTextView;
    this.subHeaderView = subHeaderView;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  /**
   * Exposes the root as a LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceHistorySubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceHistorySubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root receive parent-appropriate layout
    // params while this call still returns the root itself.
    View root = inflater.inflate(R.layout.class_attendance_history_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be the LinearLayout root of this layout; the cast below fails for any
   * other root class.
   */
  @NonNull
  public static ClassAttendanceHistorySubItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The first failed lookup leaves id holding its value and jumps past the return to the throw.
    // For example, a layout with bottomLine but no container reports the container id, and
    // icClassToken onward is never searched.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icClassToken;
      ImageView icClassToken = ViewBindings.findChildViewById(rootView, id);
      if (icClassToken == null) {
        break missingId;
      }

      id = R.id.subHeaderTextView;
      GMTextView subHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderTextView == null) {
        break missingId;
      }

      id = R.id.subHeaderView;
      RelativeLayout subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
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

      // Only reached after all seven lookups succeed.
      return new ClassAttendanceHistorySubItemBinding((LinearLayout) rootView, bottomLine,
          container, icClassToken, subHeaderTextView, subHeaderView, txtCount, txtTitle);
    }
    // The resource name is more useful in the message than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
