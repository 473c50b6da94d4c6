/*
 * Holds typed references to the footer layout of the attendance detail list: a select-all
 * GMCheckBox, an arrow image, a RecyclerView, a count text view and the layouts around them.
 * inflate creates the tree and calls bind; bind can also wrap a tree inflated elsewhere. bind
 * finds six child ids in order and builds the instance, or throws a NullPointerException naming
 * the first missing id. The root is a RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

/**
 * Fields are final and set only by the private constructor that bind calls, so a returned instance
 * never holds a null view.
 */
public final class ClassAttendanceDetailListFooterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox chkSelectAllMakeups;

  @NonNull
  public final ImageView icMakeupsArrow;

  /**
   * bind does not give this RecyclerView an adapter or layout manager, so it displays nothing
   * until a caller sets them.
   */
  @NonNull
  public final RecyclerView lstMakeups;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout makeupsControlContainer;

  @NonNull
  public final GMTextView txtMakeupsCount;

  /**
   * Private, so the only entry is bind, which has already checked each argument for null.
   */
  private ClassAttendanceDetailListFooterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox chkSelectAllMakeups, @NonNull ImageView icMakeupsArrow,
      @NonNull RecyclerView lstMakeups, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout makeupsControlContainer, @NonNull GMTextView txtMakeupsCount) {
    this.rootView = rootView;
    this.chkSelectAllMakeups = chkSelectAllMakeups;
    this.icMakeupsArrow = icMakeupsArrow;
    this.lstMakeups = lstMakeups;
    this.ltCount = ltCount;
    this.makeupsControlContainer = makeupsControlContainer;
    this.txtMakeupsCount = txtMakeupsCount;
  }

  /**
   * Returns the RelativeLayout root as passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceDetailListFooterViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, in which case
   * parent must not be null.
   */
  @NonNull
  public static ClassAttendanceDetailListFooterViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_detail_list_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is recorded before its lookup, so a break leaves id on the missing view. Example: if
   * lstMakeups is absent, chkSelectAllMakeups and icMakeupsArrow are found, then id holds
   * R.id.lstMakeups and the exception names it.
   */
  @NonNull
  public static ClassAttendanceDetailListFooterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chkSelectAllMakeups;
      GMCheckBox chkSelectAllMakeups = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectAllMakeups == null) {
        break missingId;
      }

      id = R.id.icMakeupsArrow;
      ImageView icMakeupsArrow = ViewBindings.findChildViewById(rootView, id);
      if (icMakeupsArrow == null) {
        break missingId;
      }

      id = R.id.lstMakeups;
      RecyclerView lstMakeups = ViewBindings.findChildViewById(rootView, id);
      if (lstMakeups == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      // The resource id is makeups_control_container while the field is makeupsControlContainer;
      // renaming the id in the layout requires changing this lookup too.
      id = R.id.makeups_control_container;
      LinearLayout makeupsControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (makeupsControlContainer == null) {
        break missingId;
      }

      id = R.id.txtMakeupsCount;
      GMTextView txtMakeupsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMakeupsCount == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new ClassAttendanceDetailListFooterViewBinding((RelativeLayout) rootView,
          chkSelectAllMakeups, icMakeupsArrow, lstMakeups, ltCount, makeupsControlContainer,
          txtMakeupsCount);
    }
    // Only a break from the block above reaches this; the numeric id is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
