/*
 * Binds the attendance_settings_dlg layout, holding its root RelativeLayout and a typed reference
 * to each of its sixteen views with an id. The two inflate methods create the view tree and then
 * hand it to bind, and callers with an existing view call bind directly. bind looks up every
 * required view and calls the private constructor only when all of them are found. The references
 * are final, so a binding keeps the same views for its whole life.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AttendanceSettingsDlgBinding implements ViewBinding {
  /**
   * The top-level view, exposed only through getRoot; bind casts it to RelativeLayout before it
   * gets here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once by the constructor from a lookup that bind has already checked,
   * so none is null once an instance exists.
   */
  @NonNull
  public final GMButton btnCancelSetting;

  @NonNull
  public final GMButton btnHistory;

  @NonNull
  public final GMButton btnOKSetting;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RadioButton dayView;

  @NonNull
  public final RadioButton listView;

  @NonNull
  public final LinearLayout llIn;

  @NonNull
  public final LinearLayout llOut;

  @NonNull
  public final RadioButton monthView;

  @NonNull
  public final RadioButton rdoCount;

  @NonNull
  public final RadioButton rdoIn;

  @NonNull
  public final RadioButton rdoOut;

  @NonNull
  public final RadioButton rdoPercent;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final View vListViewDivider;

  @NonNull
  public final RadioButton weekView;

  /**
   * Private, so every instance comes from bind and every argument has passed its null check.
   */
  private AttendanceSettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancelSetting, @NonNull GMButton btnHistory,
      @NonNull GMButton btnOKSetting, @NonNull LinearLayout content, @NonNull RadioButton dayView,
      @NonNull RadioButton listView, @NonNull LinearLayout llIn, @NonNull LinearLayout llOut,
      @NonNull RadioButton monthView, @NonNull RadioButton rdoCount, @NonNull RadioButton rdoIn,
      @NonNull RadioButton rdoOut, @NonNull RadioButton rdoPercent, @NonNull GMTextView txtTitle,
      @NonNull View vListViewDivider, @NonNull RadioButton weekView) {
    this.rootView = rootView;
    this.btnCancelSetting = btnCancelSetting;
    this.btnHistory = btnHistory;
    this.btnOKSetting = btnOKSetting;
    this.content = content;
    this.dayView = dayView;
    this.listView = listView;
    this.llIn = llIn;
    this.llOut = llOut;
    this.monthView = monthView;
    this.rdoCount = rdoCount;
    this.rdoIn = rdoIn;
    this.rdoOut = rdoOut;
    this.rdoPercent = rdoPercent;
    this.txtTitle = txtTitle;
    this.vListViewDivider = vListViewDivider;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is left unattached.
   */
  @NonNull
  public static AttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true the inflater would
    // return the parent rather than the new root, and bind needs the root. The parent still lets
    // the inflater build layout parameters for it.
    View root = inflater.inflate(R.layout.attendance_settings_dlg, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceSettingsDlgBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Lookups run in a fixed order, and the first null breaks out, skipping the rest and the
    // constructor. For example, if btnCancelSetting and btnHistory are found but btnOKSetting is
    // not, id is R.id.btnOKSetting when control reaches the error path.
    missingId: {
      id = R.id.btnCancelSetting;
      GMButton btnCancelSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSetting == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      GMButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnOKSetting;
      GMButton btnOKSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnOKSetting == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dayView;
      RadioButton dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = R.id.listView;
      RadioButton listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llIn;
      LinearLayout llIn = ViewBindings.findChildViewById(rootView, id);
      if (llIn == null) {
        break missingId;
      }

      id = R.id.llOut;
      LinearLayout llOut = ViewBindings.findChildViewById(rootView, id);
      if (llOut == null) {
        break missingId;
      }

      id = R.id.monthView;
      RadioButton monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.rdoCount;
      RadioButton rdoCount = ViewBindings.findChildViewById(rootView, id);
      if (rdoCount == null) {
        break missingId;
      }

      id = R.id.rdoIn;
      RadioButton rdoIn = ViewBindings.findChildViewById(rootView, id);
      if (rdoIn == null) {
        break missingId;
      }

      id = R.id.rdoOut;
      RadioButton rdoOut = ViewBindings.findChildViewById(rootView, id);
      if (rdoOut == null) {
        break missingId;
      }

      id = R.id.rdoPercent;
      RadioButton rdoPercent = ViewBindings.findChildViewById(rootView, id);
      if (rdoPercent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vListViewDivider;
      View vListViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (vListViewDivider == null) {
        break missingId;
      }

      id = R.id.weekView;
      RadioButton weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups succeed. The cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new AttendanceSettingsDlgBinding((RelativeLayout) rootView, btnCancelSetting,
          btnHistory, btnOKSetting, content, dayView, listView, llIn, llOut, monthView, rdoCount,
          rdoIn, rdoOut, rdoPercent, txtTitle, vListViewDivider, weekView);
    }
    // Runs only after a break, and turns the numeric id into its resource name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
