/*
 * Wraps the view tree inflated from R.layout.time_standard_settings_dlg, exposing its
 * RelativeLayout root through getRoot and six descendants as final fields. inflate creates the
 * tree and hands it to bind. bind looks up each required view by ID and throws a
 * NullPointerException naming the first one not found, so a returned binding always has every
 * field set.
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

public final class TimeStandardSettingsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnVApply;

  @NonNull
  public final GMButton btnVCancel;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView tvSwimUpMembers;

  /**
   * txtCount is typed as GMEditText, unlike the GMTextView fields, so the layout must declare this
   * ID on a view assignable to GMEditText, or bind fails with a ClassCastException.
   */
  @NonNull
  public final GMEditText txtCount;

  @NonNull
  public final GMTextView txtTitle;

  private TimeStandardSettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnVApply, @NonNull GMButton btnVCancel, @NonNull LinearLayout content,
      @NonNull GMTextView tvSwimUpMembers, @NonNull GMEditText txtCount,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnVApply = btnVApply;
    this.btnVCancel = btnVCancel;
    this.content = content;
    this.tvSwimUpMembers = tvSwimUpMembers;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. The root is added to it by hand when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static TimeStandardSettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_standard_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays there.
    return bind(root);
  }

  @NonNull
  public static TimeStandardSettingsDlgBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btnVApply, btnVCancel, content, tvSwimUpMembers, txtCount,
    // txtTitle. That order decides which ID is reported when more than one view is missing,
    // because id carries only the last one tried.
    missingId: {
      id = R.id.btnVApply;
      GMButton btnVApply = ViewBindings.findChildViewById(rootView, id);
      if (btnVApply == null) {
        break missingId;
      }

      id = R.id.btnVCancel;
      GMButton btnVCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnVCancel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvSwimUpMembers;
      GMTextView tvSwimUpMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvSwimUpMembers == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMEditText txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast throws a ClassCastException if the layout root has another type.
      return new TimeStandardSettingsDlgBinding((RelativeLayout) rootView, btnVApply, btnVCancel,
          content, tvSwimUpMembers, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
