/*
 * Binds the views of the find_meets_fm layout to typed final fields, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind looks up eight child ids in a fixed order, casts the root to
 * RelativeLayout and stores everything through the private constructor. A layout missing any of
 * these ids fails at once with a NullPointerException naming the first absent id, so an instance
 * exists only with every field set.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.results.listings.MeetsListView;

public final class FindMeetsFmBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnCourse;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final ODCompoundButton btnMeetType;

  @NonNull
  public final ODCompoundButton btnMySwimmers;

  @NonNull
  public final HorizontalScrollView ltFilters;

  @NonNull
  public final LinearLayout ltMySwimmers;

  @NonNull
  public final MeetsListView meetsListView;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FindMeetsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODCompoundButton btnCourse,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull ODCompoundButton btnMeetType,
      @NonNull ODCompoundButton btnMySwimmers, @NonNull HorizontalScrollView ltFilters,
      @NonNull LinearLayout ltMySwimmers, @NonNull MeetsListView meetsListView,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnCourse = btnCourse;
    this.btnDateRange = btnDateRange;
    this.btnMeetType = btnMeetType;
    this.btnMySwimmers = btnMySwimmers;
    this.ltFilters = ltFilters;
    this.ltMySwimmers = ltMySwimmers;
    this.meetsListView = meetsListView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMeetsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMeetsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attaching
    // is always done by the explicit addView below.
    View root = inflater.inflate(R.layout.find_meets_fm, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindMeetsFmBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Ids are checked in the order below and the first absent one ends the search; e.g. if
    // btnCourse and btnDateRange exist but btnMeetType does not, id holds R.id.btnMeetType and
    // later views are never looked up.
    missingId: {
      id = R.id.btnCourse;
      ODCompoundButton btnCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnCourse == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnMeetType;
      ODCompoundButton btnMeetType = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetType == null) {
        break missingId;
      }

      id = R.id.btnMySwimmers;
      ODCompoundButton btnMySwimmers = ViewBindings.findChildViewById(rootView, id);
      if (btnMySwimmers == null) {
        break missingId;
      }

      id = R.id.ltFilters;
      HorizontalScrollView ltFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltFilters == null) {
        break missingId;
      }

      id = R.id.ltMySwimmers;
      LinearLayout ltMySwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltMySwimmers == null) {
        break missingId;
      }

      id = R.id.meetsListView;
      MeetsListView meetsListView = ViewBindings.findChildViewById(rootView, id);
      if (meetsListView == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast needs the layout root to be a
      // RelativeLayout, or a ClassCastException is thrown.
      return new FindMeetsFmBinding((RelativeLayout) rootView, btnCourse, btnDateRange, btnMeetType,
          btnMySwimmers, ltFilters, ltMySwimmers, meetsListView, searchView);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
