/*
 * Binds the attendance_settings_dlg layout to typed view fields, from buttons and radio buttons to
 * the title text. Callers go through inflate, which inflates the layout, optionally adds it to a
 * parent and forwards the root to bind. They can also call bind directly on an already inflated
 * root. bind resolves every required child by ID in a fixed order and builds the binding, or
 * throws NullPointerException naming the first ID it could not find. The root has to be a
 * RelativeLayout because bind casts it.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AttendanceSettingsDlgBinding implements ViewBinding {
  /**
   * getRoot returns this typed as RelativeLayout; it is the same object bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final LinearLayout btnDistance;

  @NonNull
  public final ODButton btnHistory;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout btnStatus;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icnStatus;

  @NonNull
  public final ODTextView lblDistance;

  @NonNull
  public final RadioButton rdoCount;

  @NonNull
  public final RadioButton rdoPercent;

  @NonNull
  public final TextView tvDefaultMember;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reached only from bind after all twelve lookups succeeded, so each field is non-null.
   */
  private AttendanceSettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull LinearLayout btnDistance, @NonNull ODButton btnHistory,
      @NonNull ODButton btnOK, @NonNull LinearLayout btnStatus, @NonNull LinearLayout content,
      @NonNull ImageView icnStatus, @NonNull ODTextView lblDistance, @NonNull RadioButton rdoCount,
      @NonNull RadioButton rdoPercent, @NonNull TextView tvDefaultMember,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDistance = btnDistance;
    this.btnHistory = btnHistory;
    this.btnOK = btnOK;
    this.btnStatus = btnStatus;
    this.content = content;
    this.icnStatus = icnStatus;
    this.lblDistance = lblDistance;
    this.rdoCount = rdoCount;
    this.rdoPercent = rdoPercent;
    this.tvDefaultMember = tvDefaultMember;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the optional addView below does the
    // attaching. So a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.attendance_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static AttendanceSettingsDlgBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each null check breaks out of this block, skipping the return and leaving id at the failing
    // lookup's ID for the message below. With rdoCount and txtTitle both missing, id stops at
    // R.id.rdoCount because that lookup comes first.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      LinearLayout btnDistance = rootView.findViewById(id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      ODButton btnHistory = rootView.findViewById(id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnOK;
      ODButton btnOK = rootView.findViewById(id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      LinearLayout btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      ImageView icnStatus = rootView.findViewById(id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.lblDistance;
      ODTextView lblDistance = rootView.findViewById(id);
      if (lblDistance == null) {
        break missingId;
      }

      id = R.id.rdoCount;
      RadioButton rdoCount = rootView.findViewById(id);
      if (rdoCount == null) {
        break missingId;
      }

      id = R.id.rdoPercent;
      RadioButton rdoPercent = rootView.findViewById(id);
      if (rdoPercent == null) {
        break missingId;
      }

      id = R.id.tvDefaultMember;
      TextView tvDefaultMember = rootView.findViewById(id);
      if (tvDefaultMember == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type.
      return new AttendanceSettingsDlgBinding((RelativeLayout) rootView, btnCancel, btnDistance,
          btnHistory, btnOK, btnStatus, content, icnStatus, lblDistance, rdoCount, rdoPercent,
          tvDefaultMember, txtTitle);
    }
    // getResourceName turns id into its full package:type/entry name, which is appended to the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
