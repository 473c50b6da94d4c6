/*
 * Binds the attendance_history_legends_dlg layout, a RelativeLayout dialog with a title, a help
 * icon, a content area, a legends RecyclerView, and OK, Cancel and Reset buttons. inflate creates
 * the view tree and passes its root to bind, which resolves seven children by id in a fixed order.
 * If any child is absent, bind throws with that id's resource name; otherwise it returns a binding
 * whose fields are all non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AttendanceHistoryLegendsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final GMButton btnReset;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed only as View, so a caller that needs a specific widget API must cast it.
   */
  @NonNull
  public final View icnHelp;

  /**
   * Only the view is bound here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView lstLegends;

  @NonNull
  public final GMTextView txtTitle;

  private AttendanceHistoryLegendsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnOK, @NonNull GMButton btnReset,
      @NonNull LinearLayout content, @NonNull View icnHelp, @NonNull RecyclerView lstLegends,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.btnReset = btnReset;
    this.content = content;
    this.icnHelp = icnHelp;
    this.lstLegends = lstLegends;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistoryLegendsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistoryLegendsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout root. When
    // attachToParent is true, the root is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.attendance_history_legends_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistoryLegendsDlgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // Lookups run btnCancel, btnOK, btnReset, content, icnHelp, lstLegends, then txtTitle. If both
    // btnReset and txtTitle are missing, id stops at btnReset and only btnReset is reported.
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

      id = R.id.btnReset;
      GMButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icnHelp;
      View icnHelp = ViewBindings.findChildViewById(rootView, id);
      if (icnHelp == null) {
        break missingId;
      }

      id = R.id.lstLegends;
      RecyclerView lstLegends = ViewBindings.findChildViewById(rootView, id);
      if (lstLegends == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires a RelativeLayout root.
      return new AttendanceHistoryLegendsDlgBinding((RelativeLayout) rootView, btnCancel, btnOK,
          btnReset, content, icnHelp, lstLegends, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
