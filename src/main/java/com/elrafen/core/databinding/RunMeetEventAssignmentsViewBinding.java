/*
 * Holds typed references to the LinearLayout root and twenty-two child views of
 * run_meet_event_assignments_view. The inflate overloads inflate the layout, attach it to parent
 * by hand when asked, and pass the root to bind. bind searches the root's descendants for each id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. Only when
 * all lookups succeed does it build the binding, whose fields stay fixed from then on.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.R;
import com.elrafen.core.dialogs.HeatLaneNumPadView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * View references for run_meet_event_assignments_view.
 */
public final class RunMeetEventAssignmentsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnBulkAssign;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnEntries;

  @NonNull
  public final GMButton btnEntries2;

  @NonNull
  public final GMButton btnSave;

  /**
   * Typed LinearLayout, so the view under this id must be a LinearLayout or a subclass for bind's
   * cast to pass.
   */
  @NonNull
  public final LinearLayout btnTimeRace;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Typed as plain View, so any view class under this id passes bind's cast.
   */
  @NonNull
  public final View icnCombinedEvents;

  @NonNull
  public final ODTextView lblEventPlural;

  /**
   * A SwipeRefreshLayout child that the layout must contain under this id.
   */
  @NonNull
  public final SwipeRefreshLayout llRefresh;

  @NonNull
  public final StickyListHeadersListView lstAssignment;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltCheckBoxContainer;

  @NonNull
  public final LinearLayout ltCombinedEvents;

  @NonNull
  public final LinearLayout ltCombinedEventsInfo;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltNoRecordFound;

  /**
   * Written with its full package because the imported simple name HeatLaneNumPadView refers to
   * com.elrafen.core.dialogs, which is a different class.
   */
  @NonNull
  public final com.elrafen.ondeck.ui.views.HeatLaneNumPadView numpadView;

  @NonNull
  public final ScrollView scrollCombinedEvents;

  @NonNull
  public final GMTextView tvNoApprovedMember;

  @NonNull
  public final ODTextView txtNumberCombinedEvents;

  /**
   * Private; only bind calls it, with every view already found and non-null.
   */
  private RunMeetEventAssignmentsViewBinding(@NonNull LinearLayout rootView, @NonNull ODActionButtonView btnBulkAssign, @NonNull GMButton btnCancel, @NonNull GMButton btnEntries, @NonNull GMButton btnEntries2, @NonNull GMButton btnSave, @NonNull LinearLayout btnTimeRace, @NonNull CheckBox chkSelect, @NonNull View icnCombinedEvents, @NonNull ODTextView lblEventPlural, @NonNull SwipeRefreshLayout llRefresh, @NonNull StickyListHeadersListView lstAssignment, @NonNull LinearLayout ltAction, @NonNull LinearLayout ltCheckBoxContainer, @NonNull LinearLayout ltCombinedEvents, @NonNull LinearLayout ltCombinedEventsInfo, @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltNoRecordFound, @NonNull com.elrafen.ondeck.ui.views.HeatLaneNumPadView numpadView, @NonNull ScrollView scrollCombinedEvents, @NonNull GMTextView tvNoApprovedMember, @NonNull ODTextView txtNumberCombinedEvents) {
    this.rootView = rootView;
    this.btnBulkAssign = btnBulkAssign;
    this.btnCancel = btnCancel;
    this.btnEntries = btnEntries;
    this.btnEntries2 = btnEntries2;
    this.btnSave = btnSave;
    this.btnTimeRace = btnTimeRace;
    this.chkSelect = chkSelect;
    this.icnCombinedEvents = icnCombinedEvents;
    this.lblEventPlural = lblEventPlural;
    this.llRefresh = llRefresh;
    this.lstAssignment = lstAssignment;
    this.ltAction = ltAction;
    this.ltCheckBoxContainer = ltCheckBoxContainer;
    this.ltCombinedEvents = ltCombinedEvents;
    this.ltCombinedEventsInfo = ltCombinedEventsInfo;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltNoRecordFound = ltNoRecordFound;
    this.numpadView = numpadView;
    this.scrollCombinedEvents = scrollCombinedEvents;
    this.tvNoApprovedMember = tvNoApprovedMember;
    this.txtNumberCombinedEvents = txtNumberCombinedEvents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind searched.
    return rootView;
  }

  @NonNull
  public static RunMeetEventAssignmentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no LayoutParams until the
    // root is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventAssignmentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, while parent still supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.run_meet_event_assignments_view, parent, false);
    // parent must be non-null when attachToParent is true; the add happens before bind, so a
    // missing id throws after the root is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetEventAssignmentsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw that follows; the return inside is
    // reached only with all twenty-two views.
    missingId: {
      id = R.id.btnBulkAssign;
      ODActionButtonView btnBulkAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnBulkAssign == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnEntries;
      GMButton btnEntries = ViewBindings.findChildViewById(rootView, id);
      if (btnEntries == null) {
        break missingId;
      }

      id = R.id.btnEntries2;
      GMButton btnEntries2 = ViewBindings.findChildViewById(rootView, id);
      if (btnEntries2 == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Found and cast as a LinearLayout, matching the field's type.
      id = R.id.btnTimeRace;
      LinearLayout btnTimeRace = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRace == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnCombinedEvents;
      // The only lookup typed as plain View, so it can fail only by absence, never by class.
      View icnCombinedEvents = ViewBindings.findChildViewById(rootView, id);
      if (icnCombinedEvents == null) {
        break missingId;
      }

      id = R.id.lblEventPlural;
      ODTextView lblEventPlural = ViewBindings.findChildViewById(rootView, id);
      if (lblEventPlural == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      SwipeRefreshLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.lstAssignment;
      StickyListHeadersListView lstAssignment = ViewBindings.findChildViewById(rootView, id);
      if (lstAssignment == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltCheckBoxContainer;
      LinearLayout ltCheckBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltCheckBoxContainer == null) {
        break missingId;
      }

      id = R.id.ltCombinedEvents;
      LinearLayout ltCombinedEvents = ViewBindings.findChildViewById(rootView, id);
      if (ltCombinedEvents == null) {
        break missingId;
      }

      id = R.id.ltCombinedEventsInfo;
      LinearLayout ltCombinedEventsInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltCombinedEventsInfo == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltNoRecordFound;
      LinearLayout ltNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (ltNoRecordFound == null) {
        break missingId;
      }

      id = R.id.numpadView;
      // Uses the fully qualified type here too, so the runtime cast checks against
      // com.elrafen.ondeck.ui.views.HeatLaneNumPadView.
      com.elrafen.ondeck.ui.views.HeatLaneNumPadView numpadView = ViewBindings.findChildViewById(rootView, id);
      if (numpadView == null) {
        break missingId;
      }

      id = R.id.scrollCombinedEvents;
      ScrollView scrollCombinedEvents = ViewBindings.findChildViewById(rootView, id);
      if (scrollCombinedEvents == null) {
        break missingId;
      }

      id = R.id.tvNoApprovedMember;
      GMTextView tvNoApprovedMember = ViewBindings.findChildViewById(rootView, id);
      if (tvNoApprovedMember == null) {
        break missingId;
      }

      // Final lookup; with the ids checked in this order, a layout missing both numpadView and
      // txtNumberCombinedEvents reports numpadView.
      id = R.id.txtNumberCombinedEvents;
      ODTextView txtNumberCombinedEvents = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberCombinedEvents == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, and a root of another class throws ClassCastException.
      return new RunMeetEventAssignmentsViewBinding((LinearLayout) rootView, btnBulkAssign, btnCancel, btnEntries, btnEntries2, btnSave, btnTimeRace, chkSelect, icnCombinedEvents, lblEventPlural, llRefresh, lstAssignment, ltAction, ltCheckBoxContainer, ltCombinedEvents, ltCombinedEventsInfo, ltHeader, ltNavigation, ltNoRecordFound, numpadView, scrollCombinedEvents, tvNoApprovedMember, txtNumberCombinedEvents);
    }
    // id still holds the failed lookup's id, and getResourceName gives its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
