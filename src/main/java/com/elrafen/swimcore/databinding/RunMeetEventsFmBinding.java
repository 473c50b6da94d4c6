/*
 * Binds the run_meet_events_fm layout to eight typed fields: two ODCompoundButton controls, two
 * plain View controls, two LinearLayout containers, a RunMeetEventListView and an ODTextView.
 * Either inflate overload builds the tree from the layout resource and passes its root to bind.
 * bind finds every child by id in declaration order and returns a holder only when none is null. A
 * missing child ends the search at once and raises NullPointerException carrying that child's
 * resource name, so later ids are not checked. The root is cast to LinearLayout.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetEventListView;

public final class RunMeetEventsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundButton btnAllKids;

  @NonNull
  public final ODCompoundButton btnMyKids;

  /**
   * Typed only as View, so callers get no subclass methods without a cast of their own.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final RunMeetEventListView swimmersListView;

  @NonNull
  public final ODTextView txtMeetName;

  private RunMeetEventsFmBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnAllKids, @NonNull ODCompoundButton btnMyKids,
      @NonNull View btnNext, @NonNull View btnPrevious, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltTab, @NonNull RunMeetEventListView swimmersListView,
      @NonNull ODTextView txtMeetName) {
    this.rootView = rootView;
    this.btnAllKids = btnAllKids;
    this.btnMyKids = btnMyKids;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.ltNavigation = ltNavigation;
    this.ltTab = ltTab;
    this.swimmersListView = swimmersListView;
    this.txtMeetName = txtMeetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root takes no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.run_meet_events_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetEventsFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findViewById searches the root and all its descendants, so each id may sit at any depth in
    // the tree.
    missingId: {
      id = R.id.btnAllKids;
      ODCompoundButton btnAllKids = rootView.findViewById(id);
      if (btnAllKids == null) {
        break missingId;
      }

      id = R.id.btnMyKids;
      ODCompoundButton btnMyKids = rootView.findViewById(id);
      if (btnMyKids == null) {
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

      id = R.id.swimmersListView;
      RunMeetEventListView swimmersListView = rootView.findViewById(id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = rootView.findViewById(id);
      if (txtMeetName == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the constructor stores them without
      // further checks.
      return new RunMeetEventsFmBinding((LinearLayout) rootView, btnAllKids, btnMyKids, btnNext,
          btnPrevious, ltNavigation, ltTab, swimmersListView, txtMeetName);
    }
    // Example: if btnAllKids and btnMyKids resolve but btnNext does not, id holds R.id.btnNext
    // here, and ltNavigation and every id after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
