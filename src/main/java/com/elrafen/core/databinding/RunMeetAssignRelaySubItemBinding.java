/*
 * Holds the views of the run_meet_assign_relay_sub_item layout as typed fields. The inflate
 * methods build the layout and hand its root to bind. bind checks that 21 required views are
 * present under that root before the private constructor runs, and throws naming the first one
 * missing. The root must be a RelativeLayout, since bind casts it to that type for getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Every instance comes from bind, so each public field is non-null and final once built.
 */
public final class RunMeetAssignRelaySubItemBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Typed as RelativeLayout, so the layout element with this id must be a RelativeLayout or one of
   * its subclasses, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final View icnShowTeam;

  @NonNull
  public final LinearLayout ltHeat;

  @NonNull
  public final LinearLayout ltRelayMembers;

  @NonNull
  public final LinearLayout ltSwimmer;

  @NonNull
  public final HorizontalScrollView scrollMembers;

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
   * Private, so only bind, after its null checks, can create an instance; each argument is stored
   * in the field of the same name.
   */
  private RunMeetAssignRelaySubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnAssign, @NonNull LinearLayout btnMove,
      @NonNull LinearLayout btnTimeRace, @NonNull LinearLayout btnUnAssign,
      @NonNull CheckBox chkSelect, @NonNull View icnFullRace, @NonNull RelativeLayout icnMore,
      @NonNull View icnQualified, @NonNull View icnShowTeam, @NonNull LinearLayout ltHeat,
      @NonNull LinearLayout ltRelayMembers, @NonNull LinearLayout ltSwimmer,
      @NonNull HorizontalScrollView scrollMembers, @NonNull ODHorizontalScrollView scrollView,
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
    this.icnShowTeam = icnShowTeam;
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

  /**
   * With no parent the root gets no layout params and is left detached for the caller to add.
   */
  @NonNull
  public static RunMeetAssignRelaySubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static RunMeetAssignRelaySubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, not the parent; parent, if
    // given, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.run_meet_assign_relay_sub_item, parent, false);
    if (attachToParent) {
      // Added before bind runs, so a failed bind leaves the root already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException on the first required id not found under rootView, and with
   * ClassCastException if a found view or the root has another type.
   */
  @NonNull
  public static RunMeetAssignRelaySubItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can name the id that failed.
    int id;
    // break missingId skips the return and falls through to the throw below.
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

      id = R.id.icnShowTeam;
      View icnShowTeam = rootView.findViewById(id);
      if (icnShowTeam == null) {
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
      HorizontalScrollView scrollMembers = rootView.findViewById(id);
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

      // The root is cast only here, so a non-RelativeLayout root is detected after all 21 lookups
      // have passed.
      return new RunMeetAssignRelaySubItemBinding((RelativeLayout) rootView, bottomLine, btnAssign,
          btnMove, btnTimeRace, btnUnAssign, chkSelect, icnFullRace, icnMore, icnQualified,
          icnShowTeam, ltHeat, ltRelayMembers, ltSwimmer, scrollMembers, scrollView, txtEntryTime,
          txtFinalTime, txtHeatLane, txtPrelimTime, txtSwimmerName, txtTitle);
    }
    // For example, if only txtTitle is absent, the 20 earlier lookups succeed, id is R.id.txtTitle
    // at the break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
