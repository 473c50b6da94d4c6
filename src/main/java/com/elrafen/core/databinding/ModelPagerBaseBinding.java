/*
 * Gives typed access to the views of the model_pager_base layout: an app bar, a tool bar, a filter
 * bar, a summary pane with amount and unit texts, and the pager's containers. Both inflate
 * overloads inflate that layout and hand its root to bind. bind looks up ten children by ID in a
 * fixed order and stops at the first one that is missing. On full success it wraps the root, cast
 * to LinearLayout, and the ten views in an instance with final fields. On failure it throws a
 * NullPointerException naming the missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.vn.daltenor.widget.EAppBarLayout;

public final class ModelPagerBaseBinding implements ViewBinding {
  /**
   * This is filled only by casting the view passed to bind, so the layout's root must be a
   * LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EAppBarLayout appBarLayout;

  @NonNull
  public final MsSearchView filterBar;

  @NonNull
  public final DistanceSwitchTextView modelDistanceAmount;

  @NonNull
  public final RelativeLayout modelSummaryPane;

  @NonNull
  public final GMTextView modelTotalAmount;

  @NonNull
  public final GMTextView modelTotalUnit;

  @NonNull
  public final LinearLayout pagerContainer;

  @NonNull
  public final CoordinatorLayout pagerCoordinatorLayout;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final LinearLayout topBarContainer;

  private ModelPagerBaseBinding(@NonNull LinearLayout rootView,
      @NonNull EAppBarLayout appBarLayout, @NonNull MsSearchView filterBar,
      @NonNull DistanceSwitchTextView modelDistanceAmount,
      @NonNull RelativeLayout modelSummaryPane, @NonNull GMTextView modelTotalAmount,
      @NonNull GMTextView modelTotalUnit, @NonNull LinearLayout pagerContainer,
      @NonNull CoordinatorLayout pagerCoordinatorLayout, @NonNull MsToolBar toolBar,
      @NonNull LinearLayout topBarContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.filterBar = filterBar;
    this.modelDistanceAmount = modelDistanceAmount;
    this.modelSummaryPane = modelSummaryPane;
    this.modelTotalAmount = modelTotalAmount;
    this.modelTotalUnit = modelTotalUnit;
    this.pagerContainer = pagerContainer;
    this.pagerCoordinatorLayout = pagerCoordinatorLayout;
    this.toolBar = toolBar;
    this.topBarContainer = topBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelPagerBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, which means no parent-derived layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelPagerBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own here, so the returned view is the layout root that
    // bind expects. Attachment, when asked for, is a separate addView on a parent that must not be
    // null.
    View root = inflater.inflate(R.layout.model_pager_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelPagerBaseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, and id is overwritten just before each one. A missing view
    // therefore leaves its own ID in id for the message after the block. For example, if
    // model_summary_pane is absent, appBarLayout, filterBar and modelDistanceAmount have already
    // been found, and the last six lookups are skipped.
    missingId: {
      id = R.id.appBarLayout;
      EAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.filterBar;
      MsSearchView filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      // Resource IDs here use underscores, while the fields use camel case: model_distance_amount
      // fills modelDistanceAmount, and the same pattern holds for the other underscore IDs below.
      id = R.id.model_distance_amount;
      DistanceSwitchTextView modelDistanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (modelDistanceAmount == null) {
        break missingId;
      }

      id = R.id.model_summary_pane;
      RelativeLayout modelSummaryPane = ViewBindings.findChildViewById(rootView, id);
      if (modelSummaryPane == null) {
        break missingId;
      }

      id = R.id.model_total_amount;
      GMTextView modelTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (modelTotalAmount == null) {
        break missingId;
      }

      id = R.id.model_total_unit;
      GMTextView modelTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (modelTotalUnit == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      LinearLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.pager_coordinatorLayout;
      CoordinatorLayout pagerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.topBarContainer;
      LinearLayout topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded, so no field of the new instance is null.
      return new ModelPagerBaseBinding((LinearLayout) rootView, appBarLayout, filterBar,
          modelDistanceAmount, modelSummaryPane, modelTotalAmount, modelTotalUnit, pagerContainer,
          pagerCoordinatorLayout, toolBar, topBarContainer);
    }
    // Converts the int left in id into its full resource name before building the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
