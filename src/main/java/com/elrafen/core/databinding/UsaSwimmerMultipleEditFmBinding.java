/*
 * Gives typed access to the usa_swimmer_multiple_edit_fm layout: cancel, menu and save buttons,
 * two separate header layouts (header and ltHeader) with an icon and two labels, a button row, a
 * multiple-edit view, and title and email text views. Both inflate overloads build the tree and
 * pass its root to bind, which resolves twelve children by id in a fixed order. A binding is
 * constructed only after every lookup succeeds. The first missing child stops the remaining
 * lookups, and its id is named in a NullPointerException.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.USASwimmerMultipleEditView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UsaSwimmerMultipleEditFmBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot as a RelativeLayout; the header and ltHeader fields
   * are children found by id, not this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icHeader;

  @NonNull
  public final GMTextView lblHeader;

  @NonNull
  public final GMTextView lblHeaderNotes;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final USASwimmerMultipleEditView multipleEditView;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUserEmail;

  private UsaSwimmerMultipleEditFmBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull ODIconButton btnMenu, @NonNull GMButton btnSave,
      @NonNull LinearLayout header, @NonNull ImageView icHeader, @NonNull GMTextView lblHeader,
      @NonNull GMTextView lblHeaderNotes, @NonNull LinearLayout ltButtons,
      @NonNull LinearLayout ltHeader, @NonNull USASwimmerMultipleEditView multipleEditView,
      @NonNull ODTextView txtTitle, @NonNull ODTextView txtUserEmail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.header = header;
    this.icHeader = icHeader;
    this.lblHeader = lblHeader;
    this.lblHeaderNotes = lblHeaderNotes;
    this.ltButtons = ltButtons;
    this.ltHeader = ltHeader;
    this.multipleEditView = multipleEditView;
    this.txtTitle = txtTitle;
    this.txtUserEmail = txtUserEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaSwimmerMultipleEditFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container's layout parameters apply
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsaSwimmerMultipleEditFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters while false keeps the inflater from attaching. The
    // explicit addView below attaches only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.usa_swimmer_multiple_edit_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsaSwimmerMultipleEditFmBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the search, so a break leaves id on the failing view. With
    // the three buttons found but header absent, the message names header and the eight later
    // views are never looked up.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // header and ltHeader are distinct ids, and both must be present in the layout.
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icHeader;
      ImageView icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      GMTextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
        break missingId;
      }

      id = R.id.lblHeaderNotes;
      GMTextView lblHeaderNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblHeaderNotes == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.multipleEditView;
      // findChildViewById searches the descendants of rootView, not rootView itself. A view under
      // this id of a type other than USASwimmerMultipleEditView throws a ClassCastException on
      // assignment.
      USASwimmerMultipleEditView multipleEditView = ViewBindings.findChildViewById(rootView, id);
      if (multipleEditView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserEmail;
      ODTextView txtUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtUserEmail == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order; the
      // cast requires a RelativeLayout root.
      return new UsaSwimmerMultipleEditFmBinding((RelativeLayout) rootView, btnCancel, btnMenu,
          btnSave, header, icHeader, lblHeader, lblHeaderNotes, ltButtons, ltHeader,
          multipleEditView, txtTitle, txtUserEmail);
    }
    // getResourceName converts the integer id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
