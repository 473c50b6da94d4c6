/*
 * Gives typed access to nine child views of the meet_results_event_list_view layout, whose root is
 * a LinearLayout. Both inflate methods end in bind, which looks up each child ID in a fixed order
 * and builds the binding only once all of them are present; otherwise it throws with the resource
 * name of the first missing ID.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.swimcore.R;

public final class MeetResultsEventListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundButton btnAgeGroup;

  @NonNull
  public final ODCompoundButton btnDistance;

  @NonNull
  public final ODCompoundButton btnGender;

  @NonNull
  public final ODCompoundButton btnStroke;

  @NonNull
  public final GMTextView lblNoEvents;

  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  @NonNull
  public final HorizontalScrollView ltFilters;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final GMTextView tvGenderLabel;

  private MeetResultsEventListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnAgeGroup, @NonNull ODCompoundButton btnDistance,
      @NonNull ODCompoundButton btnGender, @NonNull ODCompoundButton btnStroke,
      @NonNull GMTextView lblNoEvents, @NonNull ExpandableStickyListHeadersListView lstEvents,
      @NonNull HorizontalScrollView ltFilters, @NonNull ODSearchView searchView,
      @NonNull GMTextView tvGenderLabel) {
    this.rootView = rootView;
    this.btnAgeGroup = btnAgeGroup;
    this.btnDistance = btnDistance;
    this.btnGender = btnGender;
    this.btnStroke = btnStroke;
    this.lblNoEvents = lblNoEvents;
    this.lstEvents = lstEvents;
    this.ltFilters = ltFilters;
    this.searchView = searchView;
    this.tvGenderLabel = tvGenderLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEventListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachment
    // happens below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.meet_results_event_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing child throws only after the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventListViewBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the error path after the block can name it; for example,
    // with lstEvents absent the message names R.id.lstEvents, and ltFilters, searchView and
    // tvGenderLabel are never looked up.
    int id;
    missingId: {
      id = R.id.btnAgeGroup;
      ODCompoundButton btnAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAgeGroup == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      ODCompoundButton btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnGender;
      ODCompoundButton btnGender = ViewBindings.findChildViewById(rootView, id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.btnStroke;
      ODCompoundButton btnStroke = ViewBindings.findChildViewById(rootView, id);
      if (btnStroke == null) {
        break missingId;
      }

      id = R.id.lblNoEvents;
      GMTextView lblNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblNoEvents == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltFilters;
      HorizontalScrollView ltFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltFilters == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvGenderLabel;
      GMTextView tvGenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderLabel == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root; any other root type
      // throws ClassCastException even after every child was found.
      return new MeetResultsEventListViewBinding((LinearLayout) rootView, btnAgeGroup, btnDistance,
          btnGender, btnStroke, lblNoEvents, lstEvents, ltFilters, searchView, tvGenderLabel);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
