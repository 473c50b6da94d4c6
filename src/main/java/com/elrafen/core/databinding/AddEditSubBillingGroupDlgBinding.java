/*
 * Binds the add_edit_sub_billing_group_dlg layout to eight final, typed view references. The
 * inflate overloads create the view tree and delegate to bind. bind looks up btnCancel through
 * txtTitle in field order and builds the binding only if none is missing; otherwise it throws
 * NullPointerException with the first missing id's name.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;

public final class AddEditSubBillingGroupDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed ODWrapContentGridView, so callers get that type from this field with no cast of their
   * own.
   */
  @NonNull
  public final ODWrapContentGridView gridMonths;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final GMTextView lblHeader;

  @NonNull
  public final GMEditText txtName;

  /**
   * A GMTextView here, while the same id is an AppTextView in AddEditRosterGroupDlgBinding; each
   * binding follows the view type of its own layout.
   */
  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private; reachable only from bind, after all eight lookups have succeeded, so every argument
   * is non-null.
   */
  private AddEditSubBillingGroupDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnOK, @NonNull LinearLayout content,
      @NonNull ODWrapContentGridView gridMonths, @NonNull LinearLayout header,
      @NonNull GMTextView lblHeader, @NonNull GMEditText txtName, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.content = content;
    this.gridMonths = gridMonths;
    this.header = header;
    this.lblHeader = lblHeader;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditSubBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is not attached anywhere, and its layout_ attributes have
    // no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditSubBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root, not the parent; attaching, when
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.add_edit_sub_billing_group_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditSubBillingGroupDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the error code below, with id still holding the
    // id that failed.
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // If this lookup fails, id holds R.id.gridMonths, and header, lblHeader, txtName and
      // txtTitle are never searched.
      id = R.id.gridMonths;
      ODWrapContentGridView gridMonths = ViewBindings.findChildViewById(rootView, id);
      if (gridMonths == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      GMTextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The view passed to bind must be a RelativeLayout, or this cast throws ClassCastException
      // after all eight lookups have succeeded.
      return new AddEditSubBillingGroupDlgBinding((RelativeLayout) rootView, btnCancel, btnOK,
          content, gridMonths, header, lblHeader, txtName, txtTitle);
    }
    // Reached only via a break; the resource name of the failing id goes into the exception
    // message so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
