/*
 * Binds the times-report list layout, whose root is a RelativeLayout, to twenty-three descendant
 * views. These are image buttons, custom compound, sort and icon buttons, a search view, a sort
 * popup view, several LinearLayouts and seven text views. Callers either inflate the layout, which
 * routes through bind, or pass an already inflated root to bind directly. bind resolves every id
 * in a fixed order and succeeds only when all are found; otherwise it throws naming the first
 * absent one. The fields are final, so the held views stay the ones found at bind time even if the
 * hierarchy changes later.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.reports.testsetresult.TestSetTimeReportSortPopupView;

public final class TestSetTimesReportListViewBinding implements ViewBinding {
  /**
   * Private so that getRoot is the only way out, and it returns the root typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ImageButton btnNextSwim;

  @NonNull
  public final ImageButton btnNextTestSet;

  @NonNull
  public final ImageButton btnPreviousSwim;

  @NonNull
  public final ImageButton btnPreviousTestSet;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Declared as a LinearLayout, so code using it gets only the View and ViewGroup API, such as
   * setOnClickListener, not ImageButton methods.
   */
  @NonNull
  public final LinearLayout btnToggleMore;

  @NonNull
  public final ImageView icnToggle;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltMeetInfoMore;

  @NonNull
  public final LinearLayout ltNavigation;

  /**
   * The layout must use TestSetTimeReportSortPopupView for this id; a view of another class fails
   * the typed assignment in bind.
   */
  @NonNull
  public final TestSetTimeReportSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final LinearLayout ltSwims;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtNotes;

  @NonNull
  public final GMTextView txtSwimCourse;

  @NonNull
  public final GMTextView txtSwimDuration;

  @NonNull
  public final GMTextView txtSwimStress;

  @NonNull
  public final GMTextView txtToggleMore;

  /**
   * Stores the views exactly as bind passes them, without checks of its own; bind has already
   * ruled out nulls.
   */
  private TestSetTimesReportListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnFilter, @NonNull ImageButton btnNextSwim,
      @NonNull ImageButton btnNextTestSet, @NonNull ImageButton btnPreviousSwim,
      @NonNull ImageButton btnPreviousTestSet, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull LinearLayout btnToggleMore,
      @NonNull ImageView icnToggle, @NonNull LinearLayout ltFilterHeader,
      @NonNull LinearLayout ltMeetInfoMore, @NonNull LinearLayout ltNavigation,
      @NonNull TestSetTimeReportSortPopupView ltSortAction, @NonNull LinearLayout ltSwimmers,
      @NonNull LinearLayout ltSwims, @NonNull ODSearchView searchView,
      @NonNull GMTextView txtDescription, @NonNull GMTextView txtName, @NonNull GMTextView txtNotes,
      @NonNull GMTextView txtSwimCourse, @NonNull GMTextView txtSwimDuration,
      @NonNull GMTextView txtSwimStress, @NonNull GMTextView txtToggleMore) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnNextSwim = btnNextSwim;
    this.btnNextTestSet = btnNextTestSet;
    this.btnPreviousSwim = btnPreviousSwim;
    this.btnPreviousTestSet = btnPreviousTestSet;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnToggleMore = btnToggleMore;
    this.icnToggle = icnToggle;
    this.ltFilterHeader = ltFilterHeader;
    this.ltMeetInfoMore = ltMeetInfoMore;
    this.ltNavigation = ltNavigation;
    this.ltSortAction = ltSortAction;
    this.ltSwimmers = ltSwimmers;
    this.ltSwims = ltSwims;
    this.searchView = searchView;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.txtNotes = txtNotes;
    this.txtSwimCourse = txtSwimCourse;
    this.txtSwimDuration = txtSwimDuration;
    this.txtSwimStress = txtSwimStress;
    this.txtToggleMore = txtToggleMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimesReportListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attaching; the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimesReportListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself rather than the parent; parent is used
    // only to build the root's layout params.
    View root = inflater.inflate(R.layout.test_set_times_report_list_view, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating with false is what lets this method return the new root
      // whichever way attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById returns a generic type that is cast to each local's class on assignment, so
   * a view of the wrong class under a known id throws ClassCastException rather than the
   * missing-view error; rootView itself must be the RelativeLayout root for the final cast.
   */
  @NonNull
  public static TestSetTimesReportListViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Ids are checked alphabetically, matching the field order, and this order decides which id
      // a failing bind reports.
      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnNextSwim;
      ImageButton btnNextSwim = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSwim == null) {
        break missingId;
      }

      id = R.id.btnNextTestSet;
      ImageButton btnNextTestSet = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTestSet == null) {
        break missingId;
      }

      id = R.id.btnPreviousSwim;
      ImageButton btnPreviousSwim = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousSwim == null) {
        break missingId;
      }

      id = R.id.btnPreviousTestSet;
      ImageButton btnPreviousTestSet = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousTestSet == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnToggleMore;
      LinearLayout btnToggleMore = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMore == null) {
        break missingId;
      }

      id = R.id.icnToggle;
      ImageView icnToggle = ViewBindings.findChildViewById(rootView, id);
      if (icnToggle == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltMeetInfoMore;
      LinearLayout ltMeetInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfoMore == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      TestSetTimeReportSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.ltSwims;
      LinearLayout ltSwims = ViewBindings.findChildViewById(rootView, id);
      if (ltSwims == null) {
        break missingId;
      }

      // If the layout lacked both searchView and txtNotes, the break happens here with id set to
      // R.id.searchView, and txtNotes is never looked up.
      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      GMTextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtSwimCourse;
      GMTextView txtSwimCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimCourse == null) {
        break missingId;
      }

      id = R.id.txtSwimDuration;
      GMTextView txtSwimDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimDuration == null) {
        break missingId;
      }

      id = R.id.txtSwimStress;
      GMTextView txtSwimStress = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimStress == null) {
        break missingId;
      }

      id = R.id.txtToggleMore;
      GMTextView txtToggleMore = ViewBindings.findChildViewById(rootView, id);
      if (txtToggleMore == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. Argument order must match the
      // constructor exactly: adjacent parameters share types (four ImageButtons, six
      // LinearLayouts, seven GMTextViews), so a swap would still compile but bind the wrong views.
      return new TestSetTimesReportListViewBinding((RelativeLayout) rootView, btnFilter,
          btnNextSwim, btnNextTestSet, btnPreviousSwim, btnPreviousTestSet, btnSort, btnToggle,
          btnToggleMore, icnToggle, ltFilterHeader, ltMeetInfoMore, ltNavigation, ltSortAction,
          ltSwimmers, ltSwims, searchView, txtDescription, txtName, txtNotes, txtSwimCourse,
          txtSwimDuration, txtSwimStress, txtToggleMore);
    }
    // id keeps the value assigned just before the break, so the message names exactly one view
    // even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
