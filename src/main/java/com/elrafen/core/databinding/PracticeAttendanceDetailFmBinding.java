/*
 * Binds the practice_attendance_detail_fm layout, whose root is a RelativeLayout, to six typed
 * child fields: two icon buttons, two LinearLayouts, a PracticeAttendanceDetailView and a title
 * view. Each inflate overload inflates and then calls bind. bind resolves the ids in field order
 * and either returns a binding whose fields are all non-null, or throws a NullPointerException
 * naming the first id it could not find.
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

import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailView;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PracticeAttendanceDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnEdit;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout headerNavigation;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final PracticeAttendanceDetailView practiceDetailView;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private PracticeAttendanceDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnEdit, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout headerNavigation, @NonNull LinearLayout ltHeader,
      @NonNull PracticeAttendanceDetailView practiceDetailView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnMenu = btnMenu;
    this.headerNavigation = headerNavigation;
    this.ltHeader = ltHeader;
    this.practiceDetailView = practiceDetailView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned, while parent still supplies its
    // LayoutParams; attaching happens by hand below.
    View root = inflater.inflate(R.layout.practice_attendance_detail_fm, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeAttendanceDetailFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnEdit;
      ODIconButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      // The XML id is header_navigation while the field is headerNavigation, so renaming either
      // side means changing this lookup as well.
      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.practiceDetailView;
      PracticeAttendanceDetailView practiceDetailView = ViewBindings.findChildViewById(rootView, id);
      if (practiceDetailView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new PracticeAttendanceDetailFmBinding((RelativeLayout) rootView, btnEdit, btnMenu,
          headerNavigation, ltHeader, practiceDetailView, txtTitle);
    }
    // id holds the value from the failed lookup; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
