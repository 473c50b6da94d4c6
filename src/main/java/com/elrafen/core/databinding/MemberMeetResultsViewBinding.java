/*
 * Gives typed access to the member meet results layout: a FrameLayout root holding an
 * ExpandableListView and a GMTextView named noData. The root itself is exposed as container, so
 * bind looks up just the two children. It then builds the binding or throws with the missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MemberMeetResultsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root view, filled in bind by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ExpandableListView lstMeetResults;

  @NonNull
  public final GMTextView noData;

  private MemberMeetResultsViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ExpandableListView lstMeetResults,
      @NonNull GMTextView noData) {
    this.rootView = rootView;
    this.container = container;
    this.lstMeetResults = lstMeetResults;
    this.noData = noData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMeetResultsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMeetResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_meet_results_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMeetResultsViewBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with a
    // ClassCastException even if children are also missing.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    missingId: {
      // lstMeetResults is checked first, so when both children are missing the message names
      // lstMeetResults.
      id = R.id.lstMeetResults;
      ExpandableListView lstMeetResults = ViewBindings.findChildViewById(rootView, id);
      if (lstMeetResults == null) {
        break missingId;
      }

      id = R.id.noData;
      GMTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // The second cast is of the same root, so rootView and container end up as one view.
      return new MemberMeetResultsViewBinding((FrameLayout) rootView, container, lstMeetResults,
          noData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
