/*
 * Binds the gm_fragment_dashboard_home layout, whose RelativeLayout root holds an avatar group, a
 * header, load-state and retry text views, a progress bar, a swipe-refresh container and a
 * dashboard list view. inflate creates the tree and hands it to bind. bind looks up the ten
 * required views in a fixed order and either builds the holder or throws, naming the first missing
 * ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.dashboard.ui.view.VerticalHomeDashboardListView;

/**
 * Every field is final and set only through the private constructor, so one instance always refers
 * to one view tree.
 */
public final class GmFragmentDashboardHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AvatarIndicatorImageGroupView, so the view under R.id.avatar must be of that class
   * for bind to succeed.
   */
  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final ODTextView btnRetry;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ODTextView lblGrandName;

  @NonNull
  public final ODTextView lblLoadState;

  @NonNull
  public final ImageView logo;

  /**
   * A SwipeRefreshLayout from AndroidX, looked up like the other views.
   */
  @NonNull
  public final SwipeRefreshLayout ltParentList;

  @NonNull
  public final LinearLayout ltProcessData;

  @NonNull
  public final ProgressBar processingBar;

  @NonNull
  public final VerticalHomeDashboardListView verticalListView;

  /**
   * Only bind calls this. The argument order must match the lookups in bind, since several
   * arguments share the ODTextView type and a swap would still compile.
   */
  private GmFragmentDashboardHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull ODTextView btnRetry,
      @NonNull RelativeLayout header, @NonNull ODTextView lblGrandName,
      @NonNull ODTextView lblLoadState, @NonNull ImageView logo,
      @NonNull SwipeRefreshLayout ltParentList, @NonNull LinearLayout ltProcessData,
      @NonNull ProgressBar processingBar,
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

  /**
   * Returns the RelativeLayout passed to bind, not a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes do not become layout params.
   */
  @NonNull
  public static GmFragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmFragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; the parent,
    // if any, only supplies layout params.
    View root = inflater.inflate(R.layout.gm_fragment_dashboard_home, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmFragmentDashboardHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // A break from any lookup leaves id set to that lookup's ID and jumps to the throw. Example: a
    // missing ltParentList skips processingBar and verticalListView and reports ltParentList.
    missingId: {
      id = R.id.avatar;
      // The generic findViewById result is cast at assignment, so a view of a different class
      // under R.id.avatar throws ClassCastException before the null check.
      AvatarIndicatorImageGroupView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      ODTextView btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lblGrandName;
      ODTextView lblGrandName = rootView.findViewById(id);
      if (lblGrandName == null) {
        break missingId;
      }

      id = R.id.lblLoadState;
      ODTextView lblLoadState = rootView.findViewById(id);
      if (lblLoadState == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ltParentList;
      SwipeRefreshLayout ltParentList = rootView.findViewById(id);
      if (ltParentList == null) {
        break missingId;
      }

      id = R.id.ltProcessData;
      LinearLayout ltProcessData = rootView.findViewById(id);
      if (ltProcessData == null) {
        break missingId;
      }

      id = R.id.processingBar;
      ProgressBar processingBar = rootView.findViewById(id);
      if (processingBar == null) {
        break missingId;
      }

      id = R.id.verticalListView;
      VerticalHomeDashboardListView verticalListView = rootView.findViewById(id);
      if (verticalListView == null) {
        break missingId;
      }

      // The cast requires the passed view to be the layout's RelativeLayout root; any other class
      // throws ClassCastException here.
      return new GmFragmentDashboardHomeBinding((RelativeLayout) rootView, avatar, btnRetry, header,
          lblGrandName, lblLoadState, logo, ltParentList, ltProcessData, processingBar,
          verticalListView);
    }
    // Turns the failed numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
