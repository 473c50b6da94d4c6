/*
 * Gives typed access to the ten child views of a dashboard home layout. These are a header with
 * avatar, logo and name label, a swipe-refresh container, a vertical dashboard list, a processing
 * container, a loading spinner, a load-state label and a retry button. inflate creates the view
 * tree and passes its RelativeLayout root to bind, which resolves the children by id in field
 * order. A binding is returned only when all ten lookups succeed. The first one that fails stops
 * the search and is reported by its resource name in a NullPointerException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class FragmentDashboardHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final GMButton btnRetry;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final GMTextView lblGrandName;

  @NonNull
  public final GMTextView lblLoadState;

  @NonNull
  public final ImageView logo;

  /**
   * Typed as the androidx SwipeRefreshLayout, so callers can set refresh listeners and refreshing
   * state on it directly without casting.
   */
  @NonNull
  public final SwipeRefreshLayout ltParentList;

  @NonNull
  public final LinearLayout ltProcessData;

  @NonNull
  public final LoadingSpinnerImageView processingBar;

  @NonNull
  public final VerticalHomeDashboardListView verticalListView;

  /**
   * Private: bind is the only caller and passes views it has already checked, so no field is ever
   * null.
   */
  private FragmentDashboardHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull GMButton btnRetry,
      @NonNull LinearLayout header, @NonNull GMTextView lblGrandName,
      @NonNull GMTextView lblLoadState, @NonNull ImageView logo,
      @NonNull SwipeRefreshLayout ltParentList, @NonNull LinearLayout ltProcessData,
      @NonNull LoadingSpinnerImageView processingBar,
      @NonNull VerticalHomeDashboardListView verticalListView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnRetry = btnRetry;
    this.header = header;
    this.lblGrandName = lblGrandName;
    this.lblLoadState = lblLoadState;
    this.logo = logo;
    this.ltParentList = ltParentList;
    this.ltProcessData = ltProcessData;
    this.processingBar = processingBar;
    this.verticalListView = verticalListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below rather than by the inflater, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardHomeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Each step sets id before its lookup, so when a null result breaks out the id names that
    // view. For example, a layout that lacks processingBar but has the earlier eight views reports
    // processingBar and never searches for verticalListView.
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      GMButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lblGrandName;
      GMTextView lblGrandName = ViewBindings.findChildViewById(rootView, id);
      if (lblGrandName == null) {
        break missingId;
      }

      id = R.id.lblLoadState;
      GMTextView lblLoadState = ViewBindings.findChildViewById(rootView, id);
      if (lblLoadState == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ltParentList;
      SwipeRefreshLayout ltParentList = ViewBindings.findChildViewById(rootView, id);
      if (ltParentList == null) {
        break missingId;
      }

      id = R.id.ltProcessData;
      LinearLayout ltProcessData = ViewBindings.findChildViewById(rootView, id);
      if (ltProcessData == null) {
        break missingId;
      }

      id = R.id.processingBar;
      LoadingSpinnerImageView processingBar = ViewBindings.findChildViewById(rootView, id);
      if (processingBar == null) {
        break missingId;
      }

      id = R.id.verticalListView;
      // The last lookup; control reaches the constructor call below only after it succeeds.
      VerticalHomeDashboardListView verticalListView = ViewBindings.findChildViewById(rootView, id);
      if (verticalListView == null) {
        break missingId;
      }

      return new FragmentDashboardHomeBinding((RelativeLayout) rootView, avatar, btnRetry, header,
          lblGrandName, lblLoadState, logo, ltParentList, ltProcessData, processingBar,
          verticalListView);
    }
    // Shared failure path for all ten breaks, turning the int id into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
