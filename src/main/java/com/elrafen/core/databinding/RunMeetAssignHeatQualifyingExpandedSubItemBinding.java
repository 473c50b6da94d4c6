/*
 * Wraps one inflated instance of the expanded qualifying sub item layout, rooted in a
 * RelativeLayout, and exposes twenty child views as final fields. These are four LinearLayout
 * action containers, a checkbox, three icon views, three LinearLayout groups, two horizontal
 * scroll views, six text views and the bottomLine view. Both inflate methods produce the view tree
 * and pass it to bind, and bind can also be called directly on a view inflated elsewhere. bind
 * looks each id up in a fixed order and throws a NullPointerException naming the first one
 * missing, so a returned binding has every field set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetAssignHeatQualifyingExpandedSubItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike frameMain in the review dialog binding, no public field here
   * refers to the root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, like icnFullRace and icnQualified, so only View methods are available
   * on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout btnAssign;

  @NonNull
  public final LinearLayout btnMove;

  @NonNull
  public final LinearLayout btnTimeRace;

  @NonNull
  public final LinearLayout btnUnAssign;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnFullRace;

  /**
   * Unlike the other two icn fields, this is a RelativeLayout and can hold child views.
   */
  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final LinearLayout ltHeat;

  @NonNull
  public final LinearLayout ltRelayMembers;

  @NonNull
  public final LinearLayout ltSwimmer;

  /**
   * scrollMembers and scrollView share the ODHorizontalScrollView type but are separate views
   * found under different ids.
   */
  @NonNull
  public final ODHorizontalScrollView scrollMembers;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtFinalTime;

  @NonNull
  public final ODTextView txtHeatLane;

  @NonNull
  public final ODTextView txtPrelimTime;

  @NonNull
  public final ODTextView txtSwimmerName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Stores the views only; bind has already confirmed that none of them is null.
   */
  private RunMeetAssignHeatQualifyingExpandedSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnAssign, @NonNull LinearLayout btnMove,
      @NonNull LinearLayout btnTimeRace, @NonNull LinearLayout btnUnAssign,
      @NonNull CheckBox chkSelect, @NonNull View icnFullRace, @NonNull RelativeLayout icnMore,
      @NonNull View icnQualified, @NonNull LinearLayout ltHeat,
      @NonNull LinearLayout ltRelayMembers, @NonNull LinearLayout ltSwimmer,
      @NonNull ODHorizontalScrollView scrollMembers, @NonNull ODHorizontalScrollView scrollView,
      @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtFinalTime,
      @NonNull ODTextView txtHeatLane, @NonNull ODTextView txtPrelimTime,
      @NonNull ODTextView txtSwimmerName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnAssign = btnAssign;
    this.btnMove = btnMove;
    this.btnTimeRace = btnTimeRace;
    this.btnUnAssign = btnUnAssign;
    this.chkSelect = chkSelect;
    this.icnFullRace = icnFullRace;
    this.icnMore = icnMore;
    this.icnQualified = icnQualified;
    this.ltHeat = ltHeat;
    this.ltRelayMembers = ltRelayMembers;
    this.ltSwimmer = ltSwimmer;
    this.scrollMembers = scrollMembers;
    this.scrollView = scrollView;
    this.txtEntryTime = txtEntryTime;
    this.txtFinalTime = txtFinalTime;
    this.txtHeatLane = txtHeatLane;
    this.txtPrelimTime = txtPrelimTime;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetAssignHeatQualifyingExpandedSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetAssignHeatQualifyingExpandedSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the false flag keeps the inflater from
    // attaching the view, so attaching is left to the check below.
    View root = inflater.inflate(R.layout.run_meet_assign_heat_qualifying_expanded_sub_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetAssignHeatQualifyingExpandedSubItemBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the id of the failing lookup is still available after the
    // break.
    int id;
    // Twenty lookups in declaration order, stopping at the first null; e.g. in a layout lacking
    // btnMove, bottomLine and btnAssign are found, id is left as R.id.btnMove, and the exception
    // names btnMove even if later views are also missing.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnAssign;
      LinearLayout btnAssign = rootView.findViewById(id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnMove;
      LinearLayout btnMove = rootView.findViewById(id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnTimeRace;
      LinearLayout btnTimeRace = rootView.findViewById(id);
      if (btnTimeRace == null) {
        break missingId;
      }

      id = R.id.btnUnAssign;
      LinearLayout btnUnAssign = rootView.findViewById(id);
      if (btnUnAssign == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnFullRace;
      View icnFullRace = rootView.findViewById(id);
      if (icnFullRace == null) {
        break missingId;
      }

      id = R.id.icnMore;
      RelativeLayout icnMore = rootView.findViewById(id);
      if (icnMore == null) {
        break missingId;
      }

      id = R.id.icnQualified;
      View icnQualified = rootView.findViewById(id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.ltHeat;
      LinearLayout ltHeat = rootView.findViewById(id);
      if (ltHeat == null) {
        break missingId;
      }

      id = R.id.ltRelayMembers;
      LinearLayout ltRelayMembers = rootView.findViewById(id);
      if (ltRelayMembers == null) {
        break missingId;
      }

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = rootView.findViewById(id);
      if (ltSwimmer == null) {
        break missingId;
      }

      id = R.id.scrollMembers;
      ODHorizontalScrollView scrollMembers = rootView.findViewById(id);
      if (scrollMembers == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = rootView.findViewById(id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtFinalTime;
      ODTextView txtFinalTime = rootView.findViewById(id);
      if (txtFinalTime == null) {
        break missingId;
      }

      id = R.id.txtHeatLane;
      ODTextView txtHeatLane = rootView.findViewById(id);
      if (txtHeatLane == null) {
        break missingId;
      }

      id = R.id.txtPrelimTime;
      ODTextView txtPrelimTime = rootView.findViewById(id);
      if (txtPrelimTime == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      ODTextView txtSwimmerName = rootView.findViewById(id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups succeed, so a root of another
      // type surfaces here as a ClassCastException, not as the missing-id error.
      return new RunMeetAssignHeatQualifyingExpandedSubItemBinding((RelativeLayout) rootView,
          bottomLine, btnAssign, btnMove, btnTimeRace, btnUnAssign, chkSelect, icnFullRace, icnMore,
          icnQualified, ltHeat, ltRelayMembers, ltSwimmer, scrollMembers, scrollView, txtEntryTime,
          txtFinalTime, txtHeatLane, txtPrelimTime, txtSwimmerName, txtTitle);
    }
    // Reached only through a break; getResourceName converts the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
