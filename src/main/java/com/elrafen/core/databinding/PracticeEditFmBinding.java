/*
 * Binds the practice_edit_fm layout, a LinearLayout root, to six typed children: two buttons, an
 * icon button, two LinearLayouts and a PracticeAttendanceEditView. Both inflate overloads end in
 * bind. bind resolves the ids in field order and returns a binding only when all six views are
 * found. Otherwise it throws a NullPointerException naming the first id it could not find.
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
import com.elrafen.ondeck.ui.views.PracticeAttendanceEditView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class PracticeEditFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnDelete;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final PracticeAttendanceEditView practiceView;

  /**
   * Private so that only bind, after its null checks, can construct an instance.
   */
  private PracticeEditFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnDelete,
      @NonNull ODButton btnDone, @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltButtons,
      @NonNull LinearLayout ltHeader, @NonNull PracticeAttendanceEditView practiceView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.btnMenu = btnMenu;
    this.ltButtons = ltButtons;
    this.ltHeader = ltHeader;
    this.practiceView = practiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeEditFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeEditFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; parent, if given, only supplies
    // its LayoutParams.
    View root = inflater.inflate(R.layout.practice_edit_fm, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeEditFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // With btnDone and practiceView both missing, the message names btnDone, since it is looked up
    // first.
    missingId: {
      id = R.id.btnDelete;
      ODButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.practiceView;
      PracticeAttendanceEditView practiceView = ViewBindings.findChildViewById(rootView, id);
      if (practiceView == null) {
        break missingId;
      }

      // Runs only once all six lookups succeed; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new PracticeEditFmBinding((LinearLayout) rootView, btnDelete, btnDone, btnMenu,
          ltButtons, ltHeader, practiceView);
    }
    // id still holds the failed lookup's value, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
