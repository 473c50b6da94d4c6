/*
 * Wraps the add_edit_location_dlg layout in typed fields for its cancel and OK buttons, a content
 * container, a name input and a title. The inflate overloads inflate the layout, optionally add it
 * to a parent, and hand the root to bind. bind looks up the five children in order and either
 * returns a fully populated instance or throws, naming the first id it could not find.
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

public final class AddEditLocationDlgBinding implements ViewBinding {
  /**
   * The same RelativeLayout that bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMEditText txtName;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Only bind calls this constructor, after each view has passed its null check.
   */
  private AddEditLocationDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnOK, @NonNull LinearLayout content, @NonNull GMEditText txtName,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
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
  public static AddEditLocationDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attaching is used, so the caller is responsible for placing getRoot()
    // in a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditLocationDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only to resolve layout params, with attachToRoot false, keeps the return
    // value equal to the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.add_edit_location_dlg, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, because addView is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditLocationDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before testing, so breaking out always leaves id naming the view that
    // was not found.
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

      // Reached only when all five lookups succeeded; the cast throws a ClassCastException if the
      // root is not a RelativeLayout.
      return new AddEditLocationDlgBinding((RelativeLayout) rootView, btnCancel, btnOK, content,
          txtName, txtTitle);
    }
    // Converts the failing numeric id into its resource name, so the exception names the view by
    // its id entry rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
