/*
 * Holds typed references to the views of the swimmer_best_time_event_detail_list_view layout,
 * whose root is a LinearLayout. Either inflate overload builds the view tree and hands its root to
 * bind, which looks up nine child views by id in a fixed order and passes them to the private
 * constructor, so every instance has all fields set. bind can also be called directly on a view
 * that was inflated elsewhere. If a child is absent, bind throws a NullPointerException naming the
 * resource of the first id not found, and a root that is not a LinearLayout fails the cast with
 * ClassCastException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class SwimmerBestTimeEventDetailListViewBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so getRoot can return the narrower type instead of
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBestTimeHeader;

  @NonNull
  public final LinearLayout btnDateHeader;

  @NonNull
  public final LinearLayout btnMeetsHeader;

  @NonNull
  public final SwipeRefreshLayout llRefresh;

  @NonNull
  public final RecyclerView lstTopTimes;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * toggleBestTime, toggleDate and toggleMeets are typed only as View, so the layout may use any
   * view class for them and only View methods are available without a cast.
   */
  @NonNull
  public final View toggleBestTime;

  @NonNull
  public final View toggleDate;

  @NonNull
  public final View toggleMeets;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private SwimmerBestTimeEventDetailListViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBestTimeHeader, @NonNull LinearLayout btnDateHeader,
      @NonNull LinearLayout btnMeetsHeader, @NonNull SwipeRefreshLayout llRefresh,
      @NonNull RecyclerView lstTopTimes, @NonNull LinearLayout ltHeader,
      @NonNull View toggleBestTime, @NonNull View toggleDate, @NonNull View toggleMeets) {
    this.rootView = rootView;
    this.btnBestTimeHeader = btnBestTimeHeader;
    this.btnDateHeader = btnDateHeader;
    this.btnMeetsHeader = btnMeetsHeader;
    this.llRefresh = llRefresh;
    this.lstTopTimes = lstTopTimes;
    this.ltHeader = ltHeader;
    this.toggleBestTime = toggleBestTime;
    this.toggleDate = toggleDate;
    this.toggleMeets = toggleMeets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attach is
    // always false here so the call returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_list_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBestTimeHeader;
      LinearLayout btnBestTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnBestTimeHeader == null) {
        break missingId;
      }

      id = R.id.btnDateHeader;
      LinearLayout btnDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnDateHeader == null) {
        break missingId;
      }

      id = R.id.btnMeetsHeader;
      LinearLayout btnMeetsHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetsHeader == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      SwipeRefreshLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.lstTopTimes;
      RecyclerView lstTopTimes = ViewBindings.findChildViewById(rootView, id);
      if (lstTopTimes == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.toggleBestTime;
      View toggleBestTime = ViewBindings.findChildViewById(rootView, id);
      if (toggleBestTime == null) {
        break missingId;
      }

      id = R.id.toggleDate;
      View toggleDate = ViewBindings.findChildViewById(rootView, id);
      if (toggleDate == null) {
        break missingId;
      }

      id = R.id.toggleMeets;
      View toggleMeets = ViewBindings.findChildViewById(rootView, id);
      if (toggleMeets == null) {
        break missingId;
      }

      return new SwimmerBestTimeEventDetailListViewBinding((LinearLayout) rootView,
          btnBestTimeHeader, btnDateHeader, btnMeetsHeader, llRefresh, lstTopTimes, ltHeader,
          toggleBestTime, toggleDate, toggleMeets);
    }
    // getResourceName gives the full package:type/entry name, so the message names the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
