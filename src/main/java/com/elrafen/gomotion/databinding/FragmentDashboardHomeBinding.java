/*
 * Wraps the dashboard home layout, whose root is a RelativeLayout, and exposes ten of its child
 * views as typed final fields. inflate builds the layout, optionally attaches it to a parent, then
 * hands the root to bind. bind can also be called directly on a tree that was already inflated.
 * bind resolves every id in turn and builds the object only if all are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.elrafen.gomotion.databinding;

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

import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.sestudio.dashboard.ui.view.GMVerticalHomeDashboardListView;

public final class FragmentDashboardHomeBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns it without further casts.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field here, this is set once from a lookup that bind has checked, so it
   * is never null on a constructed instance.
   */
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

  @NonNull
  public final SwipeRefreshLayout ltParentList;

  @NonNull
  public final LinearLayout ltProcessData;

  @NonNull
  public final LoadingSpinnerImageView processingBar;

  @NonNull
  public final GMVerticalHomeDashboardListView verticalListView;

  /**
   * Reachable only through bind, which supplies the ten views in the same order as the fields.
   */
  private FragmentDashboardHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull GMButton btnRetry,
      @NonNull LinearLayout header, @NonNull GMTextView lblGrandName,
      @NonNull GMTextView lblLoadState, @NonNull ImageView logo,
      @NonNull SwipeRefreshLayout ltParentList, @NonNull LinearLayout ltProcessData,
      @NonNull LoadingSpinnerImageView processingBar,
      @NonNull GMVerticalHomeDashboardListView verticalListView) {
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
    // Equivalent to the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. With attachToRoot true, inflate would return
    // parent instead of the inflated root, and bind needs the root; attaching, when requested, is
    // done separately by addView.
    View root = inflater.inflate(R.layout.fragment_dashboard_home, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If processingBar were the only absent view, the checks for avatar through ltProcessData
      // would pass, and the block would be left with id set to R.id.processingBar.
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
      GMVerticalHomeDashboardListView verticalListView = ViewBindings.findChildViewById(rootView, id);
      if (verticalListView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a RelativeLayout, even though every
      // child lookup succeeded.
      return new FragmentDashboardHomeBinding((RelativeLayout) rootView, avatar, btnRetry, header,
          lblGrandName, lblLoadState, logo, ltParentList, ltProcessData, processingBar,
          verticalListView);
    }
    // The resource name, not the raw integer, goes into the exception message. getResourceName
    // itself throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
