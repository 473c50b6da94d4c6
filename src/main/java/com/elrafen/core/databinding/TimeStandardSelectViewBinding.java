/*
 * Wraps the view tree inflated from R.layout.time_standard_select_view and exposes twenty-four of
 * its descendants as typed final fields, with the root available through getRoot. Both inflate
 * overloads end in bind. bind looks up each required view by ID in a fixed order and passes them
 * all to the private constructor in one call, so a binding object exists only when every view was
 * found. If any lookup returns null, bind stops at that view and throws a NullPointerException
 * naming its resource, and no partial binding is returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.TSToolTipsView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class TimeStandardSelectViewBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, narrowed to RelativeLayout; it is private and
   * reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnAvailable;

  @NonNull
  public final ODButton btnClearSelection;

  @NonNull
  public final ODCompoundButton btnRegion;

  @NonNull
  public final ODCompoundButton btnSelection;

  @NonNull
  public final ODIconButton btnToggleAvailable;

  @NonNull
  public final ODIconButton btnToggleSelected;

  /**
   * btnYear is typed as a RelativeLayout, so the layout must declare this ID on a view assignable
   * to RelativeLayout, or bind fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final RelativeLayout btnYear;

  @NonNull
  public final ImageView icnArrow1;

  @NonNull
  public final ImageView icnArrow2;

  @NonNull
  public final GMTextView lbNotes;

  @NonNull
  public final ExpandableListView lstAvailableTS;

  @NonNull
  public final ExpandableListView lstSelectedTS;

  @NonNull
  public final RelativeLayout ltAvailable;

  @NonNull
  public final LinearLayout ltOptions;

  @NonNull
  public final LinearLayout ltSearch;

  @NonNull
  public final LinearLayout ltSelectedTitle;

  @NonNull
  public final RelativeLayout ltSelections;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final TSToolTipsView tooltipsView;

  @NonNull
  public final GMTextView txtAvailableCount;

  @NonNull
  public final GMTextView txtSelectedCount;

  @NonNull
  public final GMTextView txtYearRange;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * it only stores references and does no lookup or validation of its own.
   */
  private TimeStandardSelectViewBinding(@NonNull RelativeLayout rootView,
                                        @NonNull ODCompoundButton btnAvailable,
                                        @NonNull ODButton btnClearSelection,
                                        @NonNull ODCompoundButton btnRegion,
                                        @NonNull ODCompoundButton btnSelection,
                                        @NonNull ODIconButton btnToggleAvailable,
                                        @NonNull ODIconButton btnToggleSelected,
                                        @NonNull RelativeLayout btnYear, @NonNull ImageView icnArrow1,
                                        @NonNull ImageView icnArrow2, @NonNull GMTextView lbNotes,
                                        @NonNull ExpandableListView lstAvailableTS,
                                        @NonNull ExpandableListView lstSelectedTS,
                                        @NonNull RelativeLayout ltAvailable,
                                        @NonNull LinearLayout ltOptions, @NonNull LinearLayout ltSearch,
                                        @NonNull LinearLayout ltSelectedTitle,
                                        @NonNull RelativeLayout ltSelections, @NonNull LinearLayout ltTab,
                                        @NonNull LinearLayout ltTitle, @NonNull ODSearchView searchView,
                                        @NonNull TSToolTipsView tooltipsView,
                                        @NonNull GMTextView txtAvailableCount,
                                        @NonNull GMTextView txtSelectedCount,
                                        @NonNull GMTextView txtYearRange) {
    this.rootView = rootView;
    this.btnAvailable = btnAvailable;
    this.btnClearSelection = btnClearSelection;
    this.btnRegion = btnRegion;
    this.btnSelection = btnSelection;
    this.btnToggleAvailable = btnToggleAvailable;
    this.btnToggleSelected = btnToggleSelected;
    this.btnYear = btnYear;
    this.icnArrow1 = icnArrow1;
    this.icnArrow2 = icnArrow2;
    this.lbNotes = lbNotes;
    this.lstAvailableTS = lstAvailableTS;
    this.lstSelectedTS = lstSelectedTS;
    this.ltAvailable = ltAvailable;
    this.ltOptions = ltOptions;
    this.ltSearch = ltSearch;
    this.ltSelectedTitle = ltSelectedTitle;
    this.ltSelections = ltSelections;
    this.ltTab = ltTab;
    this.ltTitle = ltTitle;
    this.searchView = searchView;
    this.tooltipsView = tooltipsView;
    this.txtAvailableCount = txtAvailableCount;
    this.txtSelectedCount = txtSelectedCount;
    this.txtYearRange = txtYearRange;
  }

  /**
   * Returns RelativeLayout instead of View, narrowing the ViewBinding contract so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root gets no layout params derived from a
   * parent and stays detached.
   */
  @NonNull
  public static TimeStandardSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, the inflater still uses it to build layout params suited to that
   * parent, because attachToRoot is passed as false. The view is added to parent by hand only if
   * attachToParent is true.
   */
  @NonNull
  public static TimeStandardSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_standard_select_view, parent, false);
    // Attaching here rather than through the inflater keeps root equal to the inflated layout
    // root, since an inflater that attaches returns the parent instead. Calling with
    // attachToParent true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception is thrown while the root
    // is already in parent.
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectViewBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below with a
    // single break. A normal run never reaches that path, because the block ends in a return.
    missingId: {
      // Each lookup searches the root's descendants by ID and returns null when nothing matches.
      // The order only decides which ID is reported when several are missing: if both lbNotes and
      // searchView are absent, only lbNotes is named, because the search stops there.
      id = R.id.btnAvailable;
      ODCompoundButton btnAvailable = ViewBindings.findChildViewById(rootView, id);
      if (btnAvailable == null) {
        break missingId;
      }

      id = R.id.btnClearSelection;
      ODButton btnClearSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSelection == null) {
        break missingId;
      }

      id = R.id.btnRegion;
      ODCompoundButton btnRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnRegion == null) {
        break missingId;
      }

      id = R.id.btnSelection;
      ODCompoundButton btnSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnSelection == null) {
        break missingId;
      }

      id = R.id.btnToggleAvailable;
      ODIconButton btnToggleAvailable = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAvailable == null) {
        break missingId;
      }

      id = R.id.btnToggleSelected;
      ODIconButton btnToggleSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleSelected == null) {
        break missingId;
      }

      id = R.id.btnYear;
      RelativeLayout btnYear = ViewBindings.findChildViewById(rootView, id);
      if (btnYear == null) {
        break missingId;
      }

      id = R.id.icnArrow1;
      ImageView icnArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow1 == null) {
        break missingId;
      }

      id = R.id.icnArrow2;
      ImageView icnArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow2 == null) {
        break missingId;
      }

      id = R.id.lbNotes;
      GMTextView lbNotes = ViewBindings.findChildViewById(rootView, id);
      if (lbNotes == null) {
        break missingId;
      }

      id = R.id.lstAvailableTS;
      ExpandableListView lstAvailableTS = ViewBindings.findChildViewById(rootView, id);
      if (lstAvailableTS == null) {
        break missingId;
      }

      id = R.id.lstSelectedTS;
      ExpandableListView lstSelectedTS = ViewBindings.findChildViewById(rootView, id);
      if (lstSelectedTS == null) {
        break missingId;
      }

      id = R.id.ltAvailable;
      RelativeLayout ltAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ltAvailable == null) {
        break missingId;
      }

      id = R.id.ltOptions;
      LinearLayout ltOptions = ViewBindings.findChildViewById(rootView, id);
      if (ltOptions == null) {
        break missingId;
      }

      id = R.id.ltSearch;
      LinearLayout ltSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltSearch == null) {
        break missingId;
      }

      id = R.id.ltSelectedTitle;
      LinearLayout ltSelectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltSelectedTitle == null) {
        break missingId;
      }

      id = R.id.ltSelections;
      RelativeLayout ltSelections = ViewBindings.findChildViewById(rootView, id);
      if (ltSelections == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tooltipsView;
      TSToolTipsView tooltipsView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipsView == null) {
        break missingId;
      }

      id = R.id.txtAvailableCount;
      GMTextView txtAvailableCount = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableCount == null) {
        break missingId;
      }

      id = R.id.txtSelectedCount;
      GMTextView txtSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedCount == null) {
        break missingId;
      }

      id = R.id.txtYearRange;
      GMTextView txtYearRange = ViewBindings.findChildViewById(rootView, id);
      if (txtYearRange == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws a
      // ClassCastException here, after all lookups have succeeded.
      return new TimeStandardSelectViewBinding((RelativeLayout) rootView, btnAvailable,
          btnClearSelection, btnRegion, btnSelection, btnToggleAvailable, btnToggleSelected, btnYear,
          icnArrow1, icnArrow2, lbNotes, lstAvailableTS, lstSelectedTS, ltAvailable, ltOptions,
          ltSearch, ltSelectedTitle, ltSelections, ltTab, ltTitle, searchView, tooltipsView,
          txtAvailableCount, txtSelectedCount, txtYearRange);
    }
    // getResourceName turns the numeric ID into its full name in the form package:id/entry, so a
    // missing lbNotes gives a message ending in ":id/lbNotes". It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
