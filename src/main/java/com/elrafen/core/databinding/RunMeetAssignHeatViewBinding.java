/*
 * Holds the views of the run_meet_assign_heat_view layout so callers can use them without looking
 * each one up by id. Either inflate method builds the layout and passes its root to bind. bind
 * finds every required view under that root and builds an instance through the private
 * constructor, or throws if one is absent. The root must be a RelativeLayout, because bind casts
 * it to that type both for the container field and for the root itself.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.HeatLaneNumPadView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Instances are built only by bind, after every lookup has succeeded, so each public field holds a
 * view that was present in the layout; all fields are final and set once.
 */
public final class RunMeetAssignHeatViewBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnAssigned;

  @NonNull
  public final ODActionButtonView btnBulkAssign;

  @NonNull
  public final ODActionButtonView btnBulkUnAssign;

  @NonNull
  public final ODCompoundCenterButton btnCancel;

  @NonNull
  public final ODActionButtonView btnMove;

  /**
   * btnNext, btnPrevious and btnToggle are typed only as View, so a caller needs a cast to use any
   * widget-specific method on them.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final ODCompoundCenterButton btnSave;

  @NonNull
  public final ODActionButtonView btnTimeRace;

  @NonNull
  public final View btnToggle;

  @NonNull
  public final ODCompoundButton btnUnAssigned;

  @NonNull
  public final LinearLayout checkBoxContainer;

  @NonNull
  public final ODCheckBox chkSelect;

  /**
   * Not found by id: bind fills it with the root view itself, so container and getRoot() always
   * refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View icnCombinedEvents;

  @NonNull
  public final ODTextView lblEventPlural;

  @NonNull
  public final ODTextView lblNoRecordFound;

  @NonNull
  public final ExpandableStickyListHeadersListView lstAssignment;

  @NonNull
  public final LinearLayout ltAssignedAction;

  @NonNull
  public final LinearLayout ltCombinedEvents;

  @NonNull
  public final LinearLayout ltCombinedEventsInfo;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout ltUnAssignedAction;

  @NonNull
  public final HeatLaneNumPadView numpadView;

  @NonNull
  public final ScrollView scrollCombinedEvents;

  @NonNull
  public final View separator;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtNumberCombinedEvents;

  /**
   * Private, so no instance can exist with unchecked views; the arguments map one to one onto the
   * fields of the same name, in the same order.
   */
  private RunMeetAssignHeatViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnAssigned, @NonNull ODActionButtonView btnBulkAssign,
      @NonNull ODActionButtonView btnBulkUnAssign, @NonNull ODCompoundCenterButton btnCancel,
      @NonNull ODActionButtonView btnMove, @NonNull View btnNext, @NonNull View btnPrevious,
      @NonNull ODCompoundCenterButton btnSave, @NonNull ODActionButtonView btnTimeRace,
      @NonNull View btnToggle, @NonNull ODCompoundButton btnUnAssigned,
      @NonNull LinearLayout checkBoxContainer, @NonNull ODCheckBox chkSelect,
      @NonNull RelativeLayout container, @NonNull View icnCombinedEvents,
      @NonNull ODTextView lblEventPlural, @NonNull ODTextView lblNoRecordFound,
      @NonNull ExpandableStickyListHeadersListView lstAssignment,
      @NonNull LinearLayout ltAssignedAction, @NonNull LinearLayout ltCombinedEvents,
      @NonNull LinearLayout ltCombinedEventsInfo, @NonNull LinearLayout ltContainer,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltTab, @NonNull LinearLayout ltUnAssignedAction,
      @NonNull HeatLaneNumPadView numpadView, @NonNull ScrollView scrollCombinedEvents,
      @NonNull View separator, @NonNull ODTextView txtEventName,
      @NonNull ODTextView txtNumberCombinedEvents) {
    this.rootView = rootView;
    this.btnAssigned = btnAssigned;
    this.btnBulkAssign = btnBulkAssign;
    this.btnBulkUnAssign = btnBulkUnAssign;
    this.btnCancel = btnCancel;
    this.btnMove = btnMove;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSave = btnSave;
    this.btnTimeRace = btnTimeRace;
    this.btnToggle = btnToggle;
    this.btnUnAssigned = btnUnAssigned;
    this.checkBoxContainer = checkBoxContainer;
    this.chkSelect = chkSelect;
    this.container = container;
    this.icnCombinedEvents = icnCombinedEvents;
    this.lblEventPlural = lblEventPlural;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lstAssignment = lstAssignment;
    this.ltAssignedAction = ltAssignedAction;
    this.ltCombinedEvents = ltCombinedEvents;
    this.ltCombinedEventsInfo = ltCombinedEventsInfo;
    this.ltContainer = ltContainer;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltTab = ltTab;
    this.ltUnAssignedAction = ltUnAssignedAction;
    this.numpadView = numpadView;
    this.scrollCombinedEvents = scrollCombinedEvents;
    this.separator = separator;
    this.txtEventName = txtEventName;
    this.txtNumberCombinedEvents = txtNumberCombinedEvents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static RunMeetAssignHeatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static RunMeetAssignHeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true, so it returns the layout's
    // own root rather than the parent; a non-null parent is still used here to create the root's
    // layout params.
    View root = inflater.inflate(R.layout.run_meet_assign_heat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it is added, so a missing view throws with the root already in the
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and stops at the first one that is
   * missing; a view of the wrong class instead fails the implicit cast with ClassCastException.
   */
  @NonNull
  public static RunMeetAssignHeatViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // A labeled block: break missingId jumps past the return to the error path below, so reaching
    // the return means all 30 lookups succeeded.
    missingId: {
      id = R.id.btnAssigned;
      ODCompoundButton btnAssigned = rootView.findViewById(id);
      if (btnAssigned == null) {
        break missingId;
      }

      id = R.id.btnBulkAssign;
      ODActionButtonView btnBulkAssign = rootView.findViewById(id);
      if (btnBulkAssign == null) {
        break missingId;
      }

      id = R.id.btnBulkUnAssign;
      ODActionButtonView btnBulkUnAssign = rootView.findViewById(id);
      if (btnBulkUnAssign == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODCompoundCenterButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMove;
      ODActionButtonView btnMove = rootView.findViewById(id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnNext;
      View btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODCompoundCenterButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnTimeRace;
      ODActionButtonView btnTimeRace = rootView.findViewById(id);
      if (btnTimeRace == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      View btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUnAssigned;
      ODCompoundButton btnUnAssigned = rootView.findViewById(id);
      if (btnUnAssigned == null) {
        break missingId;
      }

      id = R.id.checkBoxContainer;
      LinearLayout checkBoxContainer = rootView.findViewById(id);
      if (checkBoxContainer == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      ODCheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another type throws
      // ClassCastException here, after the first 13 lookups but before the rest.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icnCombinedEvents;
      View icnCombinedEvents = rootView.findViewById(id);
      if (icnCombinedEvents == null) {
        break missingId;
      }

      id = R.id.lblEventPlural;
      ODTextView lblEventPlural = rootView.findViewById(id);
      if (lblEventPlural == null) {
        break missingId;
      }

      id = R.id.lblNoRecordFound;
      ODTextView lblNoRecordFound = rootView.findViewById(id);
      if (lblNoRecordFound == null) {
        break missingId;
      }

      id = R.id.lstAssignment;
      ExpandableStickyListHeadersListView lstAssignment = rootView.findViewById(id);
      if (lstAssignment == null) {
        break missingId;
      }

      id = R.id.ltAssignedAction;
      LinearLayout ltAssignedAction = rootView.findViewById(id);
      if (ltAssignedAction == null) {
        break missingId;
      }

      id = R.id.ltCombinedEvents;
      LinearLayout ltCombinedEvents = rootView.findViewById(id);
      if (ltCombinedEvents == null) {
        break missingId;
      }

      id = R.id.ltCombinedEventsInfo;
      LinearLayout ltCombinedEventsInfo = rootView.findViewById(id);
      if (ltCombinedEventsInfo == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = rootView.findViewById(id);
      if (ltContainer == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = rootView.findViewById(id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = rootView.findViewById(id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.ltUnAssignedAction;
      LinearLayout ltUnAssignedAction = rootView.findViewById(id);
      if (ltUnAssignedAction == null) {
        break missingId;
      }

      id = R.id.numpadView;
      HeatLaneNumPadView numpadView = rootView.findViewById(id);
      if (numpadView == null) {
        break missingId;
      }

      id = R.id.scrollCombinedEvents;
      ScrollView scrollCombinedEvents = rootView.findViewById(id);
      if (scrollCombinedEvents == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = rootView.findViewById(id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtNumberCombinedEvents;
      ODTextView txtNumberCombinedEvents = rootView.findViewById(id);
      if (txtNumberCombinedEvents == null) {
        break missingId;
      }

      // The constructor arguments follow the field order, and rootView is passed twice in effect,
      // once as the root and once as container.
      return new RunMeetAssignHeatViewBinding((RelativeLayout) rootView, btnAssigned, btnBulkAssign,
          btnBulkUnAssign, btnCancel, btnMove, btnNext, btnPrevious, btnSave, btnTimeRace,
          btnToggle, btnUnAssigned, checkBoxContainer, chkSelect, container, icnCombinedEvents,
          lblEventPlural, lblNoRecordFound, lstAssignment, ltAssignedAction, ltCombinedEvents,
          ltCombinedEventsInfo, ltContainer, ltHeader, ltNavigation, ltTab, ltUnAssignedAction,
          numpadView, scrollCombinedEvents, separator, txtEventName, txtNumberCombinedEvents);
    }
    // Turns the numeric id into its package:type/name resource name for the message; for example,
    // if btnSave is absent, the seven lookups before it succeed, id is R.id.btnSave at the break,
    // and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even if later ones are absent too, because the
    // block is left at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
