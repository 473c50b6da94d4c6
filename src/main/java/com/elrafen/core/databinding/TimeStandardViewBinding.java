/*
 * Wraps the time_standard_view layout: gender tabs and toggle buttons, a filter summary label, a
 * filter toggle, a hide-standards switch, a details list and an included filter-selection
 * sub-layout. The inflate overloads feed bind, which resolves each required child by ID in a fixed
 * order and throws on the first absent one. The included sub-layout is not stored as a plain view.
 * Its subtree is passed to DistanceStrokesCourseBinding.bind, and the resulting nested binding
 * becomes a field, so callers reach the views inside it through that object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

/**
 * Instances come only from bind, after every required view has been found.
 */
public final class TimeStandardViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnToggleFemale;

  @NonNull
  public final ODIconButton btnToggleMale;

  @NonNull
  public final GMTextView filterSummaryTextView;

  @NonNull
  public final GMTextView lblNoData;

  @NonNull
  public final ExpandableListView lstTSDetails;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final Switch switchHideStandards;

  @NonNull
  public final ODCompoundCenterButton tabFemale;

  @NonNull
  public final ODCompoundCenterButton tabMale;

  /**
   * A nested binding rather than a view; its own fields give access to the controls inside the
   * included layout.
   */
  @NonNull
  public final DistanceStrokesCourseBinding timeStandardFilterSelectionView;

  @NonNull
  public final LinearLayout timeStandardFilterView;

  @NonNull
  public final ODCompoundCenterButton toggleFilterButton;

  /**
   * Takes the nested binding, not the raw included view, for the filter selection.
   */
  private TimeStandardViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODIconButton btnToggleFemale, @NonNull ODIconButton btnToggleMale,
      @NonNull GMTextView filterSummaryTextView, @NonNull GMTextView lblNoData,
      @NonNull ExpandableListView lstTSDetails, @NonNull LinearLayout ltTab,
      @NonNull Switch switchHideStandards, @NonNull ODCompoundCenterButton tabFemale,
      @NonNull ODCompoundCenterButton tabMale,
      @NonNull DistanceStrokesCourseBinding timeStandardFilterSelectionView,
      @NonNull LinearLayout timeStandardFilterView,
      @NonNull ODCompoundCenterButton toggleFilterButton) {
    this.rootView = rootView;
    this.btnToggleFemale = btnToggleFemale;
    this.btnToggleMale = btnToggleMale;
    this.filterSummaryTextView = filterSummaryTextView;
    this.lblNoData = lblNoData;
    this.lstTSDetails = lstTSDetails;
    this.ltTab = ltTab;
    this.switchHideStandards = switchHideStandards;
    this.tabFemale = tabFemale;
    this.tabMale = tabMale;
    this.timeStandardFilterSelectionView = timeStandardFilterSelectionView;
    this.timeStandardFilterView = timeStandardFilterView;
    this.toggleFilterButton = toggleFilterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static TimeStandardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater with attach set to false, so it only shapes layout params;
   * addView attaches the root afterwards when attachToParent is true.
   */
  @NonNull
  public static TimeStandardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_standard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the final cast; otherwise ClassCastException is thrown
   * after every lookup has passed.
   */
  @NonNull
  public static TimeStandardViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id first, so breaking out of this block leaves id pointing at
    // the view that was not found.
    missingId: {
      id = R.id.btnToggleFemale;
      ODIconButton btnToggleFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleFemale == null) {
        break missingId;
      }

      id = R.id.btnToggleMale;
      ODIconButton btnToggleMale = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMale == null) {
        break missingId;
      }

      id = R.id.filterSummaryTextView;
      GMTextView filterSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterSummaryTextView == null) {
        break missingId;
      }

      id = R.id.lblNoData;
      GMTextView lblNoData = ViewBindings.findChildViewById(rootView, id);
      if (lblNoData == null) {
        break missingId;
      }

      id = R.id.lstTSDetails;
      ExpandableListView lstTSDetails = ViewBindings.findChildViewById(rootView, id);
      if (lstTSDetails == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.switchHideStandards;
      // This is the platform Switch from android.widget, so its checked state is read and set
      // through the usual CompoundButton methods.
      Switch switchHideStandards = ViewBindings.findChildViewById(rootView, id);
      if (switchHideStandards == null) {
        break missingId;
      }

      id = R.id.tabFemale;
      ODCompoundCenterButton tabFemale = ViewBindings.findChildViewById(rootView, id);
      if (tabFemale == null) {
        break missingId;
      }

      id = R.id.tabMale;
      ODCompoundCenterButton tabMale = ViewBindings.findChildViewById(rootView, id);
      if (tabMale == null) {
        break missingId;
      }

      // Looked up as a plain View because only its subtree is needed, to build the nested binding.
      id = R.id.timeStandardFilterSelectionView;
      View timeStandardFilterSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardFilterSelectionView == null) {
        break missingId;
      }
      // Runs before the remaining two lookups. Any exception from the nested bind propagates out
      // of this method before timeStandardFilterView and toggleFilterButton are checked.
      DistanceStrokesCourseBinding binding_timeStandardFilterSelectionView = DistanceStrokesCourseBinding.bind(timeStandardFilterSelectionView);

      id = R.id.timeStandardFilterView;
      LinearLayout timeStandardFilterView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardFilterView == null) {
        break missingId;
      }

      id = R.id.toggleFilterButton;
      ODCompoundCenterButton toggleFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleFilterButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null and the nested binding was built.
      return new TimeStandardViewBinding((LinearLayout) rootView, btnToggleFemale, btnToggleMale,
          filterSummaryTextView, lblNoData, lstTSDetails, ltTab, switchHideStandards, tabFemale,
          tabMale, binding_timeStandardFilterSelectionView, timeStandardFilterView,
          toggleFilterButton);
    }
    // The numeric ID is turned into its resource name so the message identifies which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never get a binding with a null field; a missing view ends here as
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
