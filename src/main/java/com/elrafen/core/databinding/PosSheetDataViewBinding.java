/*
 * Holds the views of the pos_sheet_data_view layout: a bottom LinearLayout container, a select-all
 * check box and the ODStandardDataView sheet. Inflation always goes through bind, which checks the
 * three children in declaration order. bind returns a binding only when all three are present, so
 * the public fields can be used without null checks.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardDataView;

public final class PosSheetDataViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final GMCheckBox cbSelectAll;

  @NonNull
  public final ODStandardDataView sheetView;

  private PosSheetDataViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull GMCheckBox cbSelectAll,
      @NonNull ODStandardDataView sheetView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.cbSelectAll = cbSelectAll;
    this.sheetView = sheetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSheetDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSheetDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent's layout parameters be generated
    // for the root without adding it. The explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.pos_sheet_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSheetDataViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.bottomView;
      // The cast to each declared type happens on assignment. A view with this ID that is not a
      // LinearLayout throws ClassCastException, which is a different failure from a missing ID.
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      GMCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.sheetView;
      // sheetView is the last lookup, so its ID is reported only when bottomView and cbSelectAll
      // were both found.
      ODStandardDataView sheetView = ViewBindings.findChildViewById(rootView, id);
      if (sheetView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, separate from the bottomView child, or this cast
      // fails.
      return new PosSheetDataViewBinding((LinearLayout) rootView, bottomView, cbSelectAll,
          sheetView);
    }
    // If cbSelectAll is absent, id equals R.id.cbSelectAll at the break and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
