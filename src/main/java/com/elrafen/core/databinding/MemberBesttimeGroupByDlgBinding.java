/*
 * Holds typed references to the children of the member_besttime_group_by_dlg layout: three radio
 * buttons, three ODTextView labels, a content panel and two ODButton buttons. Both inflate
 * overloads end in bind, and bind can also be called on a view that already exists. bind resolves
 * every child by id once and hands them to the private constructor, so a built object always has
 * all nine references set. The object holds no other state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberBesttimeGroupByDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final RadioButton btnCourse;

  @NonNull
  public final RadioButton btnDistance;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final RadioButton btnStroke;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txtCourse;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtStroke;

  /**
   * Only bind calls this, and only after each of the nine lookups found its view, so no argument
   * arrives as null.
   */
  private MemberBesttimeGroupByDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull RadioButton btnCourse,
      @NonNull RadioButton btnDistance, @NonNull ODButton btnDone,
      @NonNull RadioButton btnStroke, @NonNull LinearLayout content,
      @NonNull ODTextView txtCourse, @NonNull ODTextView txtDistance,
      @NonNull ODTextView txtStroke) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCourse = btnCourse;
    this.btnDistance = btnDistance;
    this.btnDone = btnDone;
    this.btnStroke = btnStroke;
    this.content = content;
    this.txtCourse = txtCourse;
    this.txtDistance = txtDistance;
    this.txtStroke = txtStroke;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBesttimeGroupByDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no layout parameters from a parent and
    // stays detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBesttimeGroupByDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand on the next lines; the
    // parent is passed only so the layout's root receives layout parameters from it. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.member_besttime_group_by_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child throws while the new view is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static MemberBesttimeGroupByDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id still names the
    // view that failed. Lookups run in this fixed order and stop at the first miss. Example: if
    // btnCancel, btnCourse and btnDistance are found but btnDone is not, id stays R.id.btnDone and
    // btnStroke onward are never searched.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCourse;
      RadioButton btnCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnCourse == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RadioButton btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnStroke;
      RadioButton btnStroke = ViewBindings.findChildViewById(rootView, id);
      if (btnStroke == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      ODTextView txtCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtStroke;
      ODTextView txtStroke = ViewBindings.findChildViewById(rootView, id);
      if (txtStroke == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout, even though every child was found.
      return new MemberBesttimeGroupByDlgBinding((RelativeLayout) rootView, btnCancel, btnCourse,
          btnDistance, btnDone, btnStroke, content, txtCourse, txtDistance, txtStroke);
    }
    // getResourceName turns the numeric id into its full resource name, which is then raised in an
    // unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
