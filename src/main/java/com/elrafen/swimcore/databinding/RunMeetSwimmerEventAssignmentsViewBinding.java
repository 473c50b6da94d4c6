/*
 * Binds the run_meet_swimmer_event_assignments_view layout: a cancel button and a save button, a
 * no-record label, a StickyListHeadersListView and a header LinearLayout, all under a LinearLayout
 * root. inflate builds the view tree and hands it to bind. bind looks up the five children in the
 * order they are passed to the constructor and creates the binding only when every lookup
 * succeeds; otherwise it throws an exception naming the first id it could not find.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * View references for run_meet_swimmer_event_assignments_view.
 */
public final class RunMeetSwimmerEventAssignmentsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnCancel and btnSave share the GMButton type and sit next to each other in the constructor,
   * so their argument order is the only thing that keeps them apart.
   */
  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final GMTextView lblNoRecordFound;

  /**
   * The view is typed against the StickyListHeadersListView class imported from the
   * com.elrafen.eternallibrary package. A view with this id but of another class fails with
   * ClassCastException in bind, not with the missing-view exception.
   */
  @NonNull
  public final StickyListHeadersListView lstAssignment;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Private; bind is the one caller and passes references it has already checked for null.
   */
  private RunMeetSwimmerEventAssignmentsViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel, @NonNull GMButton btnSave, @NonNull GMTextView lblNoRecordFound, @NonNull StickyListHeadersListView lstAssignment, @NonNull LinearLayout ltHeader) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lstAssignment = lstAssignment;
    this.ltHeader = ltHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent is used only for the root's layout parameters. With true,
   * addView is called on it, so it must not be null.
   */
  @NonNull
  public static RunMeetSwimmerEventAssignmentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.run_meet_swimmer_event_assignments_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentsViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently in progress; after a break it is what the error message
    // reports.
    int id;
    missingId: {
      // If btnCancel is found but btnSave is missing, id is R.id.btnSave when the block is left,
      // so the message ends with <package>:id/btnSave.
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.lblNoRecordFound;
      GMTextView lblNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoRecordFound == null) {
        break missingId;
      }

      id = R.id.lstAssignment;
      StickyListHeadersListView lstAssignment = ViewBindings.findChildViewById(rootView, id);
      if (lstAssignment == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which matches the type that getRoot declares.
      return new RunMeetSwimmerEventAssignmentsViewBinding((LinearLayout) rootView, btnCancel, btnSave, lblNoRecordFound, lstAssignment, ltHeader);
    }
    // Code after the labeled block runs only after a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
