/*
 * Binds the off_attendance_compare_select_skill_dlg layout, a RelativeLayout root, to typed fields
 * for its title, the content container, two column containers with their labels, and the btnLDone
 * and btnRDone buttons. The inflate overloads produce the root and pass it to bind. bind finds
 * each of these views by id in declaration order and builds the binding only when all are present;
 * otherwise it throws a NullPointerException naming the first missing id. The fields are final, so
 * a binding keeps pointing at the views it was built with even if the hierarchy later changes.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class OffAttendanceCompareSelectSkillDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnLDone;

  @NonNull
  public final GMButton btnRDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblLeftColumn;

  @NonNull
  public final GMTextView lblRightColumn;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Typed as RelativeLayout, so the view with this id in the layout must be one, or the assignment
   * from the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout vColumnLeft;

  @NonNull
  public final RelativeLayout vColumnRight;

  private OffAttendanceCompareSelectSkillDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnLDone, @NonNull GMButton btnRDone, @NonNull LinearLayout content,
      @NonNull GMTextView lblLeftColumn, @NonNull GMTextView lblRightColumn,
      @NonNull GMTextView txtTitle, @NonNull RelativeLayout vColumnLeft,
      @NonNull RelativeLayout vColumnRight) {
    this.rootView = rootView;
    this.btnLDone = btnLDone;
    this.btnRDone = btnRDone;
    this.content = content;
    this.lblLeftColumn = lblLeftColumn;
    this.lblRightColumn = lblRightColumn;
    this.txtTitle = txtTitle;
    this.vColumnLeft = vColumnLeft;
    this.vColumnRight = vColumnRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static OffAttendanceCompareSelectSkillDlgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffAttendanceCompareSelectSkillDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching, when requested, is done explicitly by addView,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.off_attendance_compare_select_skill_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffAttendanceCompareSelectSkillDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnLDone;
      GMButton btnLDone = ViewBindings.findChildViewById(rootView, id);
      if (btnLDone == null) {
        break missingId;
      }

      id = R.id.btnRDone;
      GMButton btnRDone = ViewBindings.findChildViewById(rootView, id);
      if (btnRDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblLeftColumn;
      GMTextView lblLeftColumn = ViewBindings.findChildViewById(rootView, id);
      if (lblLeftColumn == null) {
        break missingId;
      }

      id = R.id.lblRightColumn;
      GMTextView lblRightColumn = ViewBindings.findChildViewById(rootView, id);
      if (lblRightColumn == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vColumnLeft;
      RelativeLayout vColumnLeft = ViewBindings.findChildViewById(rootView, id);
      if (vColumnLeft == null) {
        break missingId;
      }

      id = R.id.vColumnRight;
      RelativeLayout vColumnRight = ViewBindings.findChildViewById(rootView, id);
      if (vColumnRight == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; at this point every lookup above has
      // returned non-null.
      return new OffAttendanceCompareSelectSkillDlgBinding((RelativeLayout) rootView, btnLDone,
          btnRDone, content, lblLeftColumn, lblRightColumn, txtTitle, vColumnLeft, vColumnRight);
    }
    // Reached only through a break, so id is the id whose lookup just returned null; for example,
    // if only txtTitle is missing, the message carries txtTitle's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
