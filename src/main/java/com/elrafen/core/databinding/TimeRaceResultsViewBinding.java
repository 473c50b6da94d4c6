/*
 * Binds the time_race_results_view layout, which has a LinearLayout root and six required
 * descendants: three custom button widgets, a CheckBox, an ExpandableStickyListHeadersListView and
 * a LinearLayout. Both inflate overloads hand the inflated tree to bind, which can also wrap a
 * tree built elsewhere. bind resolves the ids in field order and either returns a binding with all
 * six views set or throws naming the first absent id.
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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class TimeRaceResultsViewBinding implements ViewBinding {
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

  /**
   * The field uses the list view type from the stickylistheaders package. The layout must declare
   * that class, or a subclass, under this id for bind's assignment to succeed.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstResults;

  @NonNull
  public final LinearLayout ltAction;

  private TimeRaceResultsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnDelete, @NonNull ODCompoundButton btnNextRace,
      @NonNull ODIconButton btnToggle, @NonNull CheckBox chkAll,
      @NonNull ExpandableStickyListHeadersListView lstResults,
      @NonNull LinearLayout ltAction) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnNextRace = btnNextRace;
    this.btnToggle = btnToggle;
    this.chkAll = chkAll;
    this.lstResults = lstResults;
    this.ltAction = ltAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRaceResultsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and its layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRaceResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The parent only informs layout params, and
    // addView below does the attaching, which fails if parent is null.
    View root = inflater.inflate(R.layout.time_race_results_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRaceResultsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a failure at any step reaches the throw with that id.
    // For example, if btnToggle is absent, btnDelete and btnNextRace were found and the message
    // names btnToggle.
    missingId: {
      id = R.id.btnDelete;
      ODActionButtonView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnNextRace;
      ODCompoundButton btnNextRace = ViewBindings.findChildViewById(rootView, id);
      if (btnNextRace == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lstResults;
      // If the view under this id is of a different class, this assignment throws
      // ClassCastException rather than breaking to the missing-id path.
      ExpandableStickyListHeadersListView lstResults = ViewBindings.findChildViewById(rootView, id);
      if (lstResults == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree rooted in another class fails here.
      return new TimeRaceResultsViewBinding((LinearLayout) rootView, btnDelete, btnNextRace,
          btnToggle, chkAll, lstResults, ltAction);
    }
    // getResourceName maps the failing id to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
