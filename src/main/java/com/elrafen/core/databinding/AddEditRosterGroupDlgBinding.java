/*
 * Wraps the inflated add_edit_roster_group_dlg layout with final, typed references to six of its
 * views. An inflate overload inflates the layout and passes its root to bind. bind builds an
 * instance only when all six ids resolve, and otherwise throws NullPointerException with the name
 * of the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMEditText;

public final class AddEditRosterGroupDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnCancel and btnOK share the GMButton type. Each field is filled from the R.id of the same
   * name in bind, so changing an id in the layout means changing that reference too.
   */
  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final GMLeftRightIconButton btnRosterType;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMEditText txtName;

  @NonNull
  public final AppTextView txtTitle;

  /**
   * Stores references only and checks nothing, since bind has already made sure none is null.
   */
  private AddEditRosterGroupDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnOK,
      @NonNull GMLeftRightIconButton btnRosterType, @NonNull LinearLayout content,
      @NonNull GMEditText txtName, @NonNull AppTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.btnRosterType = btnRosterType;
    this.content = content;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditRosterGroupDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditRosterGroupDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind needs; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.add_edit_roster_group_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditRosterGroupDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups in fixed order: if content is absent, btnCancel, btnOK and btnRosterType were
    // found, id holds R.id.content at the break, and txtName and txtTitle are never searched.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      GMButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnRosterType;
      GMLeftRightIconButton btnRosterType = ViewBindings.findChildViewById(rootView, id);
      if (btnRosterType == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException, after all six
      // lookups have succeeded.
      return new AddEditRosterGroupDlgBinding((RelativeLayout) rootView, btnCancel, btnOK,
          btnRosterType, content, txtName, txtTitle);
    }
    // Reached only via a break; turns the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
