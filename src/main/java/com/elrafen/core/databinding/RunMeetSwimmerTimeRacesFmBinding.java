/*
 * Holds typed references to the views of the run_meet_swimmer_time_races_fm layout, so callers
 * need no findViewById of their own. Either inflate overload builds the view tree and passes its
 * root to bind. bind can also be called directly on a tree inflated elsewhere. It fetches eleven
 * children by id and calls the private constructor only when all are present. The root must be a
 * LinearLayout, and a missing child makes bind throw before any binding object exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class RunMeetSwimmerTimeRacesFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnDelete;

  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ExpandableStickyListHeadersListView lstRaces;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final View space;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSeedTime;

  private RunMeetSwimmerTimeRacesFmBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnDelete, @NonNull View btnNext, @NonNull View btnPrevious,
      @NonNull ODIconButton btnToggle, @NonNull ExpandableStickyListHeadersListView lstRaces,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull View space, @NonNull ODTextView txtName,
      @NonNull ODTextView txtSeedTime) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnToggle = btnToggle;
    this.lstRaces = lstRaces;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.space = space;
    this.txtName = txtName;
    this.txtSeedTime = txtSeedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and is attached nowhere.
   */
  @NonNull
  public static RunMeetSwimmerTimeRacesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it without a
   * check.
   */
  @NonNull
  public static RunMeetSwimmerTimeRacesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because inflate would otherwise
    // return the parent instead of the layout's own root, and bind needs that root; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.run_meet_swimmer_time_races_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is named when several are absent: if both btnNext and txtName
   * are gone, the message names btnNext because its check runs first.
   */
  @NonNull
  public static RunMeetSwimmerTimeRacesFmBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ODActionButtonView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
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

      id = R.id.btnToggle;
      ODIconButton btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.lstRaces;
      ExpandableStickyListHeadersListView lstRaces = rootView.findViewById(id);
      if (lstRaces == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = rootView.findViewById(id);
      if (ltAction == null) {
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

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = rootView.findViewById(id);
      if (txtSeedTime == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups pass, so a root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new RunMeetSwimmerTimeRacesFmBinding((LinearLayout) rootView, btnDelete, btnNext,
          btnPrevious, btnToggle, lstRaces, ltAction, ltHeader, ltNavigation, space, txtName,
          txtSeedTime);
    }
    // id still holds the value assigned just before the failed lookup, so getResourceName turns
    // exactly that id into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
