/*
 * Binds the compare_class_attendance_title_view layout, a LinearLayout root with four ODCheckBox
 * children split into attendance and skill pairs with Me and Server suffixes. Both inflate
 * overloads end in bind. bind looks up each check box by ID in field order. It returns a holder
 * with all four set, or throws NullPointerException naming the first ID it could not find.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;

public final class CompareClassAttendanceTitleViewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCheckBox cbAttendanceMe;

  @NonNull
  public final ODCheckBox cbAttendanceServer;

  @NonNull
  public final ODCheckBox cbSkillMe;

  @NonNull
  public final ODCheckBox cbSkillServer;

  /**
   * Private, so every instance comes from bind with all four check boxes present.
   */
  private CompareClassAttendanceTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCheckBox cbAttendanceMe, @NonNull ODCheckBox cbAttendanceServer,
      @NonNull ODCheckBox cbSkillMe, @NonNull ODCheckBox cbSkillServer) {
    this.rootView = rootView;
    this.cbAttendanceMe = cbAttendanceMe;
    this.cbAttendanceServer = cbAttendanceServer;
    this.cbSkillMe = cbSkillMe;
    this.cbSkillServer = cbSkillServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareClassAttendanceTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareClassAttendanceTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root. The manual addView that follows
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.compare_class_attendance_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareClassAttendanceTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path can name the exact view that was missing.
    missingId: {
      id = R.id.cbAttendanceMe;
      ODCheckBox cbAttendanceMe = ViewBindings.findChildViewById(rootView, id);
      if (cbAttendanceMe == null) {
        break missingId;
      }

      id = R.id.cbAttendanceServer;
      ODCheckBox cbAttendanceServer = ViewBindings.findChildViewById(rootView, id);
      if (cbAttendanceServer == null) {
        break missingId;
      }

      id = R.id.cbSkillMe;
      ODCheckBox cbSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (cbSkillMe == null) {
        break missingId;
      }

      id = R.id.cbSkillServer;
      ODCheckBox cbSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (cbSkillServer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new CompareClassAttendanceTitleViewBinding((LinearLayout) rootView, cbAttendanceMe,
          cbAttendanceServer, cbSkillMe, cbSkillServer);
    }
    // The checks run in the order cbAttendanceMe, cbAttendanceServer, cbSkillMe, cbSkillServer,
    // and the first absent ID is the one named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
