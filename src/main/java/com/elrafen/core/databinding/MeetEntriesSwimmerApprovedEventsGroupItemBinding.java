/*
 * Holds typed references to the views of the meet_entries_swimmer_approved_events_group_item
 * layout, whose root is a RelativeLayout. Both inflate overloads inflate that layout and delegate
 * to bind, which requires all six children and throws naming the first one absent. The private
 * constructor runs only after every lookup succeeds.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesSwimmerApprovedEventsGroupItemBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout, so getRoot returns that narrower type instead of View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtName;

  private MeetEntriesSwimmerApprovedEventsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnArrow, @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull View seperator, @NonNull ODTextView txtCount, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCount = txtCount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept false in the inflater call and done by the explicit addView below when
    // requested.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_group_item, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null result leaves the block with id still set to that lookup; for example, a missing
    // seperator leaves id as R.id.seperator and skips txtCount and txtName.
    missingId: {
      id = R.id.icnArrow;
      View icnArrow = rootView.findViewById(id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // If a view with this id exists but is not a RelativeLayout, the cast throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout ltCount = (RelativeLayout) rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = (LinearLayout) rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = (ODTextView) rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = (ODTextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here, or this cast throws even though every child was
      // found.
      return new MeetEntriesSwimmerApprovedEventsGroupItemBinding((RelativeLayout) rootView,
          icnArrow, ltCount, ltTitle, seperator, txtCount, txtName);
    }
    // Only reached through a break; the resource name identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
