/*
 * Binds the practice_edit_dlg layout: a RelativeLayout root with cancel, delete and done buttons,
 * a content container and a PracticeAttendanceEditView. inflate loads the layout and delegates to
 * bind, which looks up all five children and builds the binding only if every one is present.
 * Otherwise it throws with the first missing id.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.PracticeAttendanceEditView;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class PracticeEditDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDelete;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as PracticeAttendanceEditView, so the view with id practiceView in the layout must be
   * that class; a different type would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final PracticeAttendanceEditView practiceView;

  private PracticeEditDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDelete, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull PracticeAttendanceEditView practiceView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.content = content;
    this.practiceView = practiceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeEditDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeEditDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root stays the layout's own root; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.practice_edit_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeEditDlgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups search only within rootView, so ids such as btnCancel, which other layouts also
    // declare, resolve to this layout's views. Checking in field order means the first absent view
    // is the one reported.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ODButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.practiceView;
      PracticeAttendanceEditView practiceView = rootView.findViewById(id);
      if (practiceView == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a RelativeLayout or the cast
      // throws.
      return new PracticeEditDlgBinding((RelativeLayout) rootView, btnCancel, btnDelete, btnDone,
          content, practiceView);
    }
    // Builds a readable name for the missing id so the exception identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
