/*
 * Binds the views of the gm_attendance_settings_dlg layout to typed fields: three buttons, a set
 * of GMRadioButton options, the row layouts that hold them and a divider. inflate builds the view
 * tree and passes it to bind, or a caller passes an existing root to bind. bind checks each
 * required id in a fixed order and creates the binding only after all of them resolve, so every
 * field of an instance is a live view. The first id it cannot find is reported by its resource
 * name.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomotion.R;

public final class GmAttendanceSettingsDlgBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming root to RelativeLayout, so the dialog layout must
   * have that element at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancelSetting;

  @NonNull
  public final GMButton btnHistory;

  @NonNull
  public final GMButton btnOKSetting;

  @NonNull
  public final LinearLayout content;

  /**
   * Twelve fields are typed GMRadioButton. They are all looked up independently, so renaming one
   * id in the layout breaks bind for the whole dialog.
   */
  @NonNull
  public final GMRadioButton dayView;

  @NonNull
  public final GMRadioButton instructorsView;

  @NonNull
  public final GMRadioButton listView;

  /**
   * The five ll rows (llAbsent, llIn, llNoAttendance, llOut, llPresent) and content are looked up
   * as LinearLayout. A different container class at those ids fails with ClassCastException during
   * bind.
   */
  @NonNull
  public final LinearLayout llAbsent;

  @NonNull
  public final LinearLayout llIn;

  @NonNull
  public final LinearLayout llNoAttendance;

  @NonNull
  public final LinearLayout llOut;

  @NonNull
  public final LinearLayout llPresent;

  @NonNull
  public final GMRadioButton monthView;

  @NonNull
  public final GMRadioButton rdoAbsent;

  @NonNull
  public final GMRadioButton rdoCount;

  @NonNull
  public final GMRadioButton rdoIn;

  @NonNull
  public final GMRadioButton rdoNoAttendance;

  @NonNull
  public final GMRadioButton rdoOut;

  @NonNull
  public final GMRadioButton rdoPercent;

  @NonNull
  public final GMRadioButton rdoPresent;

  /**
   * Typed as plain View, so any view class at this id satisfies the lookup. It is still required:
   * a missing id makes bind throw.
   */
  @NonNull
  public final View vListViewDivider;

  @NonNull
  public final GMRadioButton weekView;

  /**
   * Only bind calls this constructor. The twenty-two views are stored as received, and the final
   * fields keep them for the binding's lifetime.
   */
  private GmAttendanceSettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancelSetting, @NonNull GMButton btnHistory,
      @NonNull GMButton btnOKSetting, @NonNull LinearLayout content,
      @NonNull GMRadioButton dayView, @NonNull GMRadioButton instructorsView,
      @NonNull GMRadioButton listView, @NonNull LinearLayout llAbsent, @NonNull LinearLayout llIn,
      @NonNull LinearLayout llNoAttendance, @NonNull LinearLayout llOut,
      @NonNull LinearLayout llPresent, @NonNull GMRadioButton monthView,
      @NonNull GMRadioButton rdoAbsent, @NonNull GMRadioButton rdoCount,
      @NonNull GMRadioButton rdoIn, @NonNull GMRadioButton rdoNoAttendance,
      @NonNull GMRadioButton rdoOut, @NonNull GMRadioButton rdoPercent,
      @NonNull GMRadioButton rdoPresent, @NonNull View vListViewDivider,
      @NonNull GMRadioButton weekView) {
    this.rootView = rootView;
    this.btnCancelSetting = btnCancelSetting;
    this.btnHistory = btnHistory;
    this.btnOKSetting = btnOKSetting;
    this.content = content;
    this.dayView = dayView;
    this.instructorsView = instructorsView;
    this.listView = listView;
    this.llAbsent = llAbsent;
    this.llIn = llIn;
    this.llNoAttendance = llNoAttendance;
    this.llOut = llOut;
    this.llPresent = llPresent;
    this.monthView = monthView;
    this.rdoAbsent = rdoAbsent;
    this.rdoCount = rdoCount;
    this.rdoIn = rdoIn;
    this.rdoNoAttendance = rdoNoAttendance;
    this.rdoOut = rdoOut;
    this.rdoPercent = rdoPercent;
    this.rdoPresent = rdoPresent;
    this.vListViewDivider = vListViewDivider;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmAttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams until the view is
    // added somewhere with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and supplies parent only for LayoutParams. Attaching
    // is done by the addView call below, which requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.gm_attendance_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and the detached paths pass through bind, so missing ids are caught at
    // inflation time and not on first use.
    return bind(root);
  }

  @NonNull
  public static GmAttendanceSettingsDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result at any step jumps past the return to the code that throws, with id left on the
    // failing lookup. With rdoIn and weekView both absent, the message names rdoIn, because it is
    // checked first.
    missingId: {
      id = R.id.btnCancelSetting;
      // The generic lookup casts to GMButton on assignment, so a view of the wrong class throws
      // ClassCastException before the null check.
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
      GMRadioButton dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = R.id.instructorsView;
      GMRadioButton instructorsView = ViewBindings.findChildViewById(rootView, id);
      if (instructorsView == null) {
        break missingId;
      }

      id = R.id.listView;
      GMRadioButton listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llAbsent;
      LinearLayout llAbsent = ViewBindings.findChildViewById(rootView, id);
      if (llAbsent == null) {
        break missingId;
      }

      id = R.id.llIn;
      LinearLayout llIn = ViewBindings.findChildViewById(rootView, id);
      if (llIn == null) {
        break missingId;
      }

      id = R.id.llNoAttendance;
      LinearLayout llNoAttendance = ViewBindings.findChildViewById(rootView, id);
      if (llNoAttendance == null) {
        break missingId;
      }

      id = R.id.llOut;
      LinearLayout llOut = ViewBindings.findChildViewById(rootView, id);
      if (llOut == null) {
        break missingId;
      }

      id = R.id.llPresent;
      LinearLayout llPresent = ViewBindings.findChildViewById(rootView, id);
      if (llPresent == null) {
        break missingId;
      }

      id = R.id.monthView;
      GMRadioButton monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.rdoAbsent;
      GMRadioButton rdoAbsent = ViewBindings.findChildViewById(rootView, id);
      if (rdoAbsent == null) {
        break missingId;
      }

      id = R.id.rdoCount;
      GMRadioButton rdoCount = ViewBindings.findChildViewById(rootView, id);
      if (rdoCount == null) {
        break missingId;
      }

      id = R.id.rdoIn;
      GMRadioButton rdoIn = ViewBindings.findChildViewById(rootView, id);
      if (rdoIn == null) {
        break missingId;
      }

      id = R.id.rdoNoAttendance;
      GMRadioButton rdoNoAttendance = ViewBindings.findChildViewById(rootView, id);
      if (rdoNoAttendance == null) {
        break missingId;
      }

      id = R.id.rdoOut;
      GMRadioButton rdoOut = ViewBindings.findChildViewById(rootView, id);
      if (rdoOut == null) {
        break missingId;
      }

      id = R.id.rdoPercent;
      GMRadioButton rdoPercent = ViewBindings.findChildViewById(rootView, id);
      if (rdoPercent == null) {
        break missingId;
      }

      id = R.id.rdoPresent;
      GMRadioButton rdoPresent = ViewBindings.findChildViewById(rootView, id);
      if (rdoPresent == null) {
        break missingId;
      }

      id = R.id.vListViewDivider;
      View vListViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (vListViewDivider == null) {
        break missingId;
      }

      id = R.id.weekView;
      GMRadioButton weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The RelativeLayout cast is checked last,
      // after every id has been found.
      return new GmAttendanceSettingsDlgBinding((RelativeLayout) rootView, btnCancelSetting,
          btnHistory, btnOKSetting, content, dayView, instructorsView, listView, llAbsent, llIn,
          llNoAttendance, llOut, llPresent, monthView, rdoAbsent, rdoCount, rdoIn, rdoNoAttendance,
          rdoOut, rdoPercent, rdoPresent, vListViewDivider, weekView);
    }
    // Converts the failing id into its package:type/entry name for the message, such as one ending
    // in id/rdoIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
