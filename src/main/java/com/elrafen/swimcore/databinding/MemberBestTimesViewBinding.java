/*
 * Holds typed references to the member_best_times_view layout: filter, sort and toggle buttons,
 * the time-standard selector and its remove icon, an expandable best-times list, and the no-data
 * and filter-info labels. inflate builds the tree and passes the root to bind, which resolves the
 * children in a fixed order. Bind fills the container field with the root itself and throws,
 * naming the first id not found. The private constructor ensures every instance has all fields
 * set.
 */
package com.elrafen.swimcore.databinding;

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

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMImageButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

public final class MemberBestTimesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final GMImageButton btnFilter;

  @NonNull
  public final GMButton btnSelectTimeStandard;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final GMImageButton btnToggle;

  /**
   * Refers to the root view itself rather than a looked-up child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final GMTextView filterInfoTextView;

  @NonNull
  public final ImageView icnRemoveTimeStandard;

  @NonNull
  public final ExpandableListView lstBestTimes;

  @NonNull
  public final LinearLayout ltTimeStandards;

  @NonNull
  public final GMTextView noDataView;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final GMTextView txtStandardName;

  /**
   * Reached only from bind after every lookup has succeeded, with container being the same
   * RelativeLayout as rootView.
   */
  private MemberBestTimesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowRight, @NonNull GMImageButton btnFilter,
      @NonNull GMButton btnSelectTimeStandard, @NonNull ODSortButton btnSort,
      @NonNull GMImageButton btnToggle, @NonNull RelativeLayout container,
      @NonNull GMTextView filterInfoTextView, @NonNull ImageView icnRemoveTimeStandard,
      @NonNull ExpandableListView lstBestTimes, @NonNull LinearLayout ltTimeStandards,
      @NonNull GMTextView noDataView, @NonNull LinearLayout topPanel,
      @NonNull GMTextView txtStandardName) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.btnFilter = btnFilter;
    this.btnSelectTimeStandard = btnSelectTimeStandard;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.container = container;
    this.filterInfoTextView = filterInfoTextView;
    this.icnRemoveTimeStandard = icnRemoveTimeStandard;
    this.lstBestTimes = lstBestTimes;
    this.ltTimeStandards = ltTimeStandards;
    this.noDataView = noDataView;
    this.topPanel = topPanel;
    this.txtStandardName = txtStandardName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBestTimesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBestTimesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation with attach false, so bind receives the
    // layout's own root. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.member_best_times_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBestTimesViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id set to that view's id. If, for example, btnSort is
    // missing, later ids such as lstBestTimes are never checked.
    missingId: {
      // The layout id uses an underscore, while the field is named arrowRight, so the layout must
      // define arrow_right for this lookup to succeed.
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      GMImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSelectTimeStandard;
      GMButton btnSelectTimeStandard = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeStandard == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      GMImageButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      // No lookup is made for container; the root is cast directly. A root that is not a
      // RelativeLayout fails here with ClassCastException before the remaining ids are checked, so
      // a missing filterInfoTextView would go unreported in that case.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.filterInfoTextView;
      GMTextView filterInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterInfoTextView == null) {
        break missingId;
      }

      id = R.id.icnRemoveTimeStandard;
      ImageView icnRemoveTimeStandard = ViewBindings.findChildViewById(rootView, id);
      if (icnRemoveTimeStandard == null) {
        break missingId;
      }

      id = R.id.lstBestTimes;
      ExpandableListView lstBestTimes = ViewBindings.findChildViewById(rootView, id);
      if (lstBestTimes == null) {
        break missingId;
      }

      id = R.id.ltTimeStandards;
      LinearLayout ltTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeStandards == null) {
        break missingId;
      }

      id = R.id.noDataView;
      GMTextView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.txtStandardName;
      GMTextView txtStandardName = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardName == null) {
        break missingId;
      }

      // The same cast as container is repeated for the root field, so both fields point to one
      // object.
      return new MemberBestTimesViewBinding((RelativeLayout) rootView, arrowRight, btnFilter,
          btnSelectTimeStandard, btnSort, btnToggle, container, filterInfoTextView,
          icnRemoveTimeStandard, lstBestTimes, ltTimeStandards, noDataView, topPanel,
          txtStandardName);
    }
    // The message carries the resource name of the first missing id, for example one ending in
    // id/btnFilter, rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
