/*
 * Binds data_view_detail_dlg to typed references for its root LinearLayout and nine children:
 * three RelativeLayout rows, a CheckBox, an ODEditText, an ImageView and three ODTextView
 * summaries. Both inflate overloads inflate the layout and then delegate to bind, and bind may
 * also be called on a root inflated elsewhere. bind returns a binding only when all nine ids
 * resolve, so every public field is non-null for the life of the instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class DataViewDetailDlgBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout so getRoot returns that type; bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and set once; like the other public view fields, it refers to a view found under
   * rootView by its id.
   */
  @NonNull
  public final RelativeLayout btnDisplayColumns;

  @NonNull
  public final RelativeLayout btnFilter;

  @NonNull
  public final RelativeLayout btnSortBy;

  @NonNull
  public final CheckBox chkDefault;

  @NonNull
  public final ODEditText editName;

  @NonNull
  public final ImageView icnClearName;

  @NonNull
  public final ODTextView txtColumnsSummary;

  @NonNull
  public final ODTextView txtFilterSummary;

  @NonNull
  public final ODTextView txtSortBySummary;

  private DataViewDetailDlgBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnDisplayColumns, @NonNull RelativeLayout btnFilter,
      @NonNull RelativeLayout btnSortBy, @NonNull CheckBox chkDefault, @NonNull ODEditText editName,
      @NonNull ImageView icnClearName, @NonNull ODTextView txtColumnsSummary,
      @NonNull ODTextView txtFilterSummary, @NonNull ODTextView txtSortBySummary) {
    this.rootView = rootView;
    this.btnDisplayColumns = btnDisplayColumns;
    this.btnFilter = btnFilter;
    this.btnSortBy = btnSortBy;
    this.chkDefault = chkDefault;
    this.editName = editName;
    this.icnClearName = icnClearName;
    this.txtColumnsSummary = txtColumnsSummary;
    this.txtFilterSummary = txtFilterSummary;
    this.txtSortBySummary = txtSortBySummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataViewDetailDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root comes back unattached and
    // without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewDetailDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_view_detail_dlg, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataViewDetailDlgBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id so that it can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnDisplayColumns;
      // ViewBindings.findChildViewById skips rootView itself and searches only its descendants, so
      // the root can never satisfy one of these lookups.
      RelativeLayout btnDisplayColumns = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayColumns == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      RelativeLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSortBy;
      RelativeLayout btnSortBy = ViewBindings.findChildViewById(rootView, id);
      if (btnSortBy == null) {
        break missingId;
      }

      id = R.id.chkDefault;
      CheckBox chkDefault = ViewBindings.findChildViewById(rootView, id);
      if (chkDefault == null) {
        break missingId;
      }

      id = R.id.editName;
      ODEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.icnClearName;
      ImageView icnClearName = ViewBindings.findChildViewById(rootView, id);
      if (icnClearName == null) {
        break missingId;
      }

      id = R.id.txtColumnsSummary;
      ODTextView txtColumnsSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtColumnsSummary == null) {
        break missingId;
      }

      id = R.id.txtFilterSummary;
      ODTextView txtFilterSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterSummary == null) {
        break missingId;
      }

      id = R.id.txtSortBySummary;
      ODTextView txtSortBySummary = ViewBindings.findChildViewById(rootView, id);
      if (txtSortBySummary == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only once every child has been found.
      return new DataViewDetailDlgBinding((LinearLayout) rootView, btnDisplayColumns, btnFilter,
          btnSortBy, chkDefault, editName, icnClearName, txtColumnsSummary, txtFilterSummary,
          txtSortBySummary);
    }
    // Example: if the three RelativeLayout rows are present but chkDefault is absent, id is
    // R.id.chkDefault when the block is left, so the message names chkDefault and the lookups from
    // editName onward are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
