/*
 * Binds the test_set_timing_results_view layout and hands its nine required child views to callers
 * as typed final fields, one of them an ExpandableStickyListHeadersListView from the sticky list
 * headers library. Either inflate overload creates the tree and passes its root to bind. bind
 * searches for each id in turn and constructs the object only if all nine exist; a missing one
 * ends the search and raises a NullPointerException that names it. The binding keeps only these
 * references and the root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class TestSetTimingResultsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnDelete;

  @NonNull
  public final ODCompoundButton btnNextRace;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final ODTextView lblAll;

  @NonNull
  public final ODTextView lblNoEvents;

  @NonNull
  public final ExpandableStickyListHeadersListView lstResults;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltTimeRaceResultsHeader;

  private TestSetTimingResultsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnDelete, @NonNull ODCompoundButton btnNextRace,
      @NonNull ODIconButton btnToggle, @NonNull CheckBox chkAll, @NonNull ODTextView lblAll,
      @NonNull ODTextView lblNoEvents, @NonNull ExpandableStickyListHeadersListView lstResults,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltTimeRaceResultsHeader) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnNextRace = btnNextRace;
    this.btnToggle = btnToggle;
    this.chkAll = chkAll;
    this.lblAll = lblAll;
    this.lblNoEvents = lblNoEvents;
    this.lstResults = lstResults;
    this.ltAction = ltAction;
    this.ltTimeRaceResultsHeader = ltTimeRaceResultsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingResultsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attachment, so the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view the layout root;
    // attaching is done separately below, so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.test_set_timing_results_view, parent, false);
    // A true attachToParent with a null parent fails at addView, so a caller that asks for
    // attachment must supply the ViewGroup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingResultsViewBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the code after the labeled block can report
    // which view was absent.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ODActionButtonView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnNextRace;
      ODCompoundButton btnNextRace = rootView.findViewById(id);
      if (btnNextRace == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = rootView.findViewById(id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lblAll;
      ODTextView lblAll = rootView.findViewById(id);
      if (lblAll == null) {
        break missingId;
      }

      id = R.id.lblNoEvents;
      ODTextView lblNoEvents = rootView.findViewById(id);
      if (lblNoEvents == null) {
        break missingId;
      }

      id = R.id.lstResults;
      // The type is enforced only by the assignment from findViewById; a view with this id but of
      // another class throws ClassCastException here instead of taking the break.
      ExpandableStickyListHeadersListView lstResults = rootView.findViewById(id);
      if (lstResults == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = rootView.findViewById(id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltTimeRaceResultsHeader;
      LinearLayout ltTimeRaceResultsHeader = rootView.findViewById(id);
      if (ltTimeRaceResultsHeader == null) {
        break missingId;
      }

      // Only reached when every lookup found a view; the root must itself be a LinearLayout for
      // this cast to succeed.
      return new TestSetTimingResultsViewBinding((LinearLayout) rootView, btnDelete, btnNextRace,
          btnToggle, chkAll, lblAll, lblNoEvents, lstResults, ltAction, ltTimeRaceResultsHeader);
    }
    // Turns the numeric id left in id into its resource name for the message, so a missing
    // lstResults is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
