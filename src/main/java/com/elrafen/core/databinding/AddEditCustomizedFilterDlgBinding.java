/*
 * Holds typed references to the views of the add_edit_customized_filter_dlg layout, so callers can
 * reach its three buttons, checkbox, name field, labels and containers without looking each one up
 * by id. Either inflate overload inflates the layout and passes the root to bind. bind finds every
 * required child, throws if one is missing, and only then calls the private constructor. bind can
 * also be called directly on a view already inflated from that layout. An instance keeps the root,
 * returned by getRoot, plus eleven child views, all fixed once it is built.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AddEditCustomizedFilterDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMButton btnReset;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblFilterName;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final LinearLayout ltFilterCategories;

  @NonNull
  public final LinearLayout ltSelectedFilters;

  @NonNull
  public final GMEditText txtName;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field below
   * was checked to be non-null before it was stored.
   */
  private AddEditCustomizedFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull GMButton btnReset,
      @NonNull GMCheckBox chkSelect, @NonNull LinearLayout content,
      @NonNull GMTextView lblFilterName, @NonNull LinearLayout ltContainer,
      @NonNull LinearLayout ltFilterCategories, @NonNull LinearLayout ltSelectedFilters,
      @NonNull GMEditText txtName, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnReset = btnReset;
    this.chkSelect = chkSelect;
    this.content = content;
    this.lblFilterName = lblFilterName;
    this.ltContainer = ltContainer;
    this.ltFilterCategories = ltFilterCategories;
    this.ltSelectedFilters = ltSelectedFilters;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params resolved against a container and is not
    // attached anywhere; the caller must add getRoot() to a view or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it yet. Had attachToRoot been true, inflate would return parent
    // itself, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.add_edit_customized_filter_dlg, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditCustomizedFilterDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order from btnCancel to txtTitle and stop at the first null. For
    // example, if both btnDone and txtName are absent, only btnDone is reported.
    missingId: {
      id = R.id.btnCancel;
      // Searches the views below rootView for the id and returns null when none matches; the
      // result is assigned to the declared view type.
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnReset;
      GMButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblFilterName;
      GMTextView lblFilterName = ViewBindings.findChildViewById(rootView, id);
      if (lblFilterName == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
        break missingId;
      }

      id = R.id.ltFilterCategories;
      LinearLayout ltFilterCategories = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterCategories == null) {
        break missingId;
      }

      id = R.id.ltSelectedFilters;
      LinearLayout ltSelectedFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltSelectedFilters == null) {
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

      // Reached only when all eleven lookups returned a view.
      return new AddEditCustomizedFilterDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnReset, chkSelect, content, lblFilterName, ltContainer, ltFilterCategories,
          ltSelectedFilters, txtName, txtTitle);
    }
    // id still holds the value set just before the lookup that failed, and getResourceName turns
    // it into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
