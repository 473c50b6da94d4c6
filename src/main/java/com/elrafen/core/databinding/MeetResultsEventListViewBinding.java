/*
 * Exposes as final fields the eleven views of the meet_results_event_list_view layout: seven
 * ODCompoundButtons, an ODTextView, an ExpandableStickyListHeadersListView, a HorizontalScrollView
 * and an ODSearchView. inflate inflates the layout and passes the root to bind, the one place
 * instances are built. bind resolves the ids in field order, stops at the first one findViewById
 * cannot find and throws a NullPointerException naming it, so a returned binding has every view
 * present. A view of the wrong class fails its cast with ClassCastException instead.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetResultsEventListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seven button fields are cast to ODCompoundButton in bind, so each must be that class or a
   * subclass in the layout.
   */
  @NonNull
  public final ODCompoundButton btnAgeGroup;

  @NonNull
  public final ODCompoundButton btnDistance;

  @NonNull
  public final ODCompoundButton btnGender;

  @NonNull
  public final ODCompoundButton btnMeetDay;

  @NonNull
  public final ODCompoundButton btnSession;

  @NonNull
  public final ODCompoundButton btnStroke;

  @NonNull
  public final ODCompoundButton btnTeam;

  @NonNull
  public final ODTextView lblNoEvents;

  /**
   * bind casts this view to the stickylistheaders ExpandableStickyListHeadersListView, so the
   * layout must declare that class or a subclass under lstEvents.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  @NonNull
  public final HorizontalScrollView ltFilters;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Private; its only caller is bind, after all eleven lookups succeed, so no binding exists with
   * a null field.
   */
  private MeetResultsEventListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnAgeGroup, @NonNull ODCompoundButton btnDistance,
      @NonNull ODCompoundButton btnGender, @NonNull ODCompoundButton btnMeetDay,
      @NonNull ODCompoundButton btnSession, @NonNull ODCompoundButton btnStroke,
      @NonNull ODCompoundButton btnTeam, @NonNull ODTextView lblNoEvents,
      @NonNull ExpandableStickyListHeadersListView lstEvents,
      @NonNull HorizontalScrollView ltFilters, @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnAgeGroup = btnAgeGroup;
    this.btnDistance = btnDistance;
    this.btnGender = btnGender;
    this.btnMeetDay = btnMeetDay;
    this.btnSession = btnSession;
    this.btnStroke = btnStroke;
    this.btnTeam = btnTeam;
    this.lblNoEvents = lblNoEvents;
    this.lstEvents = lstEvents;
    this.ltFilters = ltFilters;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEventListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with no parent and no attach, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's root and not parent; any
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.meet_results_event_list_view, parent, false);
    // addView is invoked on parent directly, so passing attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventListViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // With eleven ids checked in sequence, the reported id is the earliest missing one: if
    // btnStroke and searchView are both absent, id is R.id.btnStroke when the break runs and the
    // message names btnStroke.
    missingId: {
      id = R.id.btnAgeGroup;
      ODCompoundButton btnAgeGroup = (ODCompoundButton) rootView.findViewById(id);
      if (btnAgeGroup == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      ODCompoundButton btnDistance = (ODCompoundButton) rootView.findViewById(id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnGender;
      ODCompoundButton btnGender = (ODCompoundButton) rootView.findViewById(id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.btnMeetDay;
      ODCompoundButton btnMeetDay = (ODCompoundButton) rootView.findViewById(id);
      if (btnMeetDay == null) {
        break missingId;
      }

      id = R.id.btnSession;
      ODCompoundButton btnSession = (ODCompoundButton) rootView.findViewById(id);
      if (btnSession == null) {
        break missingId;
      }

      id = R.id.btnStroke;
      ODCompoundButton btnStroke = (ODCompoundButton) rootView.findViewById(id);
      if (btnStroke == null) {
        break missingId;
      }

      id = R.id.btnTeam;
      ODCompoundButton btnTeam = (ODCompoundButton) rootView.findViewById(id);
      if (btnTeam == null) {
        break missingId;
      }

      id = R.id.lblNoEvents;
      ODTextView lblNoEvents = (ODTextView) rootView.findViewById(id);
      if (lblNoEvents == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      ExpandableStickyListHeadersListView lstEvents = (ExpandableStickyListHeadersListView) rootView.findViewById(id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltFilters;
      HorizontalScrollView ltFilters = (HorizontalScrollView) rootView.findViewById(id);
      if (ltFilters == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = (ODSearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      return new MeetResultsEventListViewBinding((LinearLayout) rootView, btnAgeGroup, btnDistance,
          btnGender, btnMeetDay, btnSession, btnStroke, btnTeam, lblNoEvents, lstEvents, ltFilters,
          searchView);
    }
    // The message is built from the resource name, such as one ending in :id/lstEvents, so the
    // failing id can be read without looking up its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
