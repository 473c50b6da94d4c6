/*
 * Binds the video_producer_pick_event_listview layout, a RelativeLayout root with eleven required
 * children of project widget and LinearLayout types. A caller either inflates the layout, which
 * then calls bind, or hands an existing root straight to bind. In both cases bind resolves all
 * eleven IDs before the private constructor runs, so no field is ever null. A missing ID stops the
 * lookups and throws with that ID's resource name, while a view of the wrong type fails at its
 * cast with ClassCastException.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.RunMeetEventsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class VideoProducerPickEventListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnCombine;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltEvents;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltListView;

  /**
   * Uses the same lt prefix as the LinearLayout fields but is typed as RunMeetEventsSortPopupView,
   * and bind casts the found view to that type.
   */
  @NonNull
  public final RunMeetEventsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtUnseededSwimmers;

  /**
   * Reachable only from bind after each argument was found non-null; the parameter order must
   * match the argument order at the call in bind.
   */
  private VideoProducerPickEventListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnCombine, @NonNull ODCompoundButton btnFilter,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltEvents,
      @NonNull LinearLayout ltFilterHeader, @NonNull LinearLayout ltListView,
      @NonNull RunMeetEventsSortPopupView ltSortAction, @NonNull ODSearchView searchView,
      @NonNull ODTextView txtUnseededSwimmers) {
    this.rootView = rootView;
    this.btnCombine = btnCombine;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltAction = ltAction;
    this.ltEvents = ltEvents;
    this.ltFilterHeader = ltFilterHeader;
    this.ltListView = ltListView;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.txtUnseededSwimmers = txtUnseededSwimmers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout passed to bind, narrowed from ViewBinding's View type.
    return rootView;
  }

  /**
   * With a null parent, the root element's layout attributes have no parent to resolve against,
   * and the returned view is not attached anywhere.
   */
  @NonNull
  public static VideoProducerPickEventListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerPickEventListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root, which bind needs, while parent
    // still supplies the layout params type; attaching is left to addView.
    View root = inflater.inflate(R.layout.video_producer_pick_event_listview, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProducerPickEventListviewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its ID.
    int id;
    // Lookups run in the order of the fields. For example, with btnSort and searchView both
    // absent, btnSort is reported because it is checked first, and searchView is never looked up.
    missingId: {
      id = R.id.btnCombine;
      ODActionButtonView btnCombine = (ODActionButtonView) rootView.findViewById(id);
      if (btnCombine == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ODCompoundButton btnFilter = (ODCompoundButton) rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = (ODSortButton) rootView.findViewById(id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = (ODIconButton) rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = (LinearLayout) rootView.findViewById(id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltEvents;
      LinearLayout ltEvents = (LinearLayout) rootView.findViewById(id);
      if (ltEvents == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = (LinearLayout) rootView.findViewById(id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltListView;
      LinearLayout ltListView = (LinearLayout) rootView.findViewById(id);
      if (ltListView == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      RunMeetEventsSortPopupView ltSortAction = (RunMeetEventsSortPopupView) rootView.findViewById(id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = (ODSearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtUnseededSwimmers;
      ODTextView txtUnseededSwimmers = (ODTextView) rootView.findViewById(id);
      if (txtUnseededSwimmers == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; the root cast then fails with
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new VideoProducerPickEventListviewBinding((RelativeLayout) rootView, btnCombine,
          btnFilter, btnSort, btnToggle, ltAction, ltEvents, ltFilterHeader, ltListView,
          ltSortAction, searchView, txtUnseededSwimmers);
    }
    // getResourceName renders the failed ID as package:id/entry, for example
    // package:id/txtUnseededSwimmers when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
