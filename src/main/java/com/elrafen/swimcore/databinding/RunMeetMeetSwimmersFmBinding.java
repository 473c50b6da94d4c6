/*
 * Binds the run_meet_meet_swimmers_fm layout and exposes eight required children under a
 * LinearLayout root: a swimmer list, an event-assignments view, a HeatLaneNumPadView, a collapse
 * button with its icon, two labels and the container ltEventListView. Callers get an instance
 * either through an inflate overload or by passing an already inflated root to bind. bind resolves
 * the children in a fixed order and stops at the first one that is absent, so the exception names
 * only that first gap even when several ids are missing. Every reference is final and is set once
 * in the private constructor, which ties the binding to a single inflated tree.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.ondeck.ui.views.HeatLaneNumPadView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmerListView;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetSwimmerEventAssignmentsView;

/**
 * View references for run_meet_meet_swimmers_fm.
 */
public final class RunMeetMeetSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final RunmeetSwimmerEventAssignmentsView eventListView;

  /**
   * Declared as plain View, so callers who need widget-specific methods on it must cast.
   */
  @NonNull
  public final View icnCollapse;

  @NonNull
  public final ODTextView lblNoEvents;

  @NonNull
  public final ODTextView lblSwimmerEvents;

  @NonNull
  public final LinearLayout ltEventListView;

  @NonNull
  public final com.elrafen.ondeck.ui.views.HeatLaneNumPadView numpadView;

  @NonNull
  public final RunmeetMeetSwimmerListView swimmersListView;

  /**
   * Arguments are matched by position with the call in bind. lblNoEvents and lblSwimmerEvents
   * share the ODTextView type, so swapping them there would still compile but would bind each
   * label to the other's field.
   */
  private RunMeetMeetSwimmersFmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCollapse, @NonNull RunmeetSwimmerEventAssignmentsView eventListView, @NonNull View icnCollapse, @NonNull ODTextView lblNoEvents, @NonNull ODTextView lblSwimmerEvents, @NonNull LinearLayout ltEventListView, @NonNull com.elrafen.ondeck.ui.views.HeatLaneNumPadView numpadView, @NonNull RunmeetMeetSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.eventListView = eventListView;
    this.icnCollapse = icnCollapse;
    this.lblNoEvents = lblNoEvents;
    this.lblSwimmerEvents = lblSwimmerEvents;
    this.ltEventListView = ltEventListView;
    this.numpadView = numpadView;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static RunMeetMeetSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because addView is called on it
   * directly after inflation.
   */
  @NonNull
  public static RunMeetMeetSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.run_meet_meet_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetMeetSwimmersFmBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, when the block is left early, it identifies the view
    // that was being searched for.
    int id;
    missingId: {
      // The lookup order decides which id is reported when more than one child is missing. For
      // example, if both btnCollapse and numpadView are absent, the message names btnCollapse and
      // never reaches numpadView.
      id = R.id.btnCollapse;
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.eventListView;
      RunmeetSwimmerEventAssignmentsView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      id = R.id.icnCollapse;
      View icnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapse == null) {
        break missingId;
      }

      id = R.id.lblNoEvents;
      ODTextView lblNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblNoEvents == null) {
        break missingId;
      }

      id = R.id.lblSwimmerEvents;
      ODTextView lblSwimmerEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimmerEvents == null) {
        break missingId;
      }

      id = R.id.ltEventListView;
      LinearLayout ltEventListView = ViewBindings.findChildViewById(rootView, id);
      if (ltEventListView == null) {
        break missingId;
      }

      id = R.id.numpadView;
      // The generic lookup is cast to the variable's type, so a view that exists under this id but
      // has a different class throws ClassCastException here instead of returning null.
      com.elrafen.ondeck.ui.views.HeatLaneNumPadView numpadView = ViewBindings.findChildViewById(rootView, id);
      if (numpadView == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      RunmeetMeetSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; a root of any type other than
      // LinearLayout fails at this cast.
      return new RunMeetMeetSwimmersFmBinding((LinearLayout) rootView, btnCollapse, eventListView, icnCollapse, lblNoEvents, lblSwimmerEvents, ltEventListView, numpadView, swimmersListView);
    }
    // Reached only through a break. id still holds the lookup that failed, and getResourceName
    // turns it into a name such as <package>:id/lblNoEvents.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
