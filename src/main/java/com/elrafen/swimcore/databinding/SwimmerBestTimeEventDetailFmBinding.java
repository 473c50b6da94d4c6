/*
 * Binds the swimmer_best_time_event_detail_fm layout and exposes two required children under a
 * LinearLayout root: a SwimmerBestTimeEventDetailListView and the LinearLayout ltEventInfo.
 * inflate creates the tree and calls bind, which looks up bestTimeListView first and ltEventInfo
 * second. It returns a binding only when both exist and otherwise throws an exception naming the
 * first one missing.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.besttime.member.events.SwimmerBestTimeEventDetailListView;

/**
 * View references for swimmer_best_time_event_detail_fm.
 */
public final class SwimmerBestTimeEventDetailFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwimmerBestTimeEventDetailListView bestTimeListView;

  @NonNull
  public final LinearLayout ltEventInfo;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private SwimmerBestTimeEventDetailFmBinding(@NonNull LinearLayout rootView, @NonNull SwimmerBestTimeEventDetailListView bestTimeListView, @NonNull LinearLayout ltEventInfo) {
    this.rootView = rootView;
    this.bestTimeListView = bestTimeListView;
    this.ltEventInfo = ltEventInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Supplying a parent lets the inflater give the root its layout parameters; the root is added to
   * the parent only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static SwimmerBestTimeEventDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailFmBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is the value reported if the block is left early.
    int id;
    missingId: {
      // If both children are missing, bestTimeListView is checked first, so the message names it
      // and ltEventInfo is never looked up.
      id = R.id.bestTimeListView;
      SwimmerBestTimeEventDetailListView bestTimeListView = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeListView == null) {
        break missingId;
      }

      id = R.id.ltEventInfo;
      LinearLayout ltEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEventInfo == null) {
        break missingId;
      }

      // Casting the root to LinearLayout matches getRoot's return type; another root type raises
      // ClassCastException here.
      return new SwimmerBestTimeEventDetailFmBinding((LinearLayout) rootView, bestTimeListView, ltEventInfo);
    }
    // For a missing ltEventInfo, getResourceName yields a name such as <package>:id/ltEventInfo
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
