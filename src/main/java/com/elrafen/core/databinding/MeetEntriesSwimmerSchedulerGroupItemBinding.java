/*
 * Holds typed references to the views of the meet_entries_swimmer_scheduler_group_item layout,
 * whose root is a RelativeLayout. The inflate overloads inflate that layout and hand the root to
 * bind, which looks up six required children in order and throws on the first one missing. Only a
 * complete set of non-null views reaches the private constructor, so every public field is usable
 * on any instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, and all fields are final, so they keep pointing at the views
 * found there.
 */
public final class MeetEntriesSwimmerSchedulerGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesSwimmerSchedulerGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull View seperator, @NonNull ODTextView txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape layout params; attachment is handled by the addView
    // below.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_group_item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the constructor and reaches the exception; for example, if
    // ltTitle is missing, id holds R.id.ltTitle and the later three lookups are not tried.
    missingId: {
      id = R.id.chkSelect;
      // The cast throws ClassCastException if this id belongs to a view that is not a CheckBox.
      CheckBox chkSelect = (CheckBox) rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.ltCount;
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

      id = R.id.txtTitle;
      ODTextView txtTitle = (ODTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout, otherwise ClassCastException is thrown after all
      // children were found.
      return new MeetEntriesSwimmerSchedulerGroupItemBinding((RelativeLayout) rootView, chkSelect,
          ltCount, ltTitle, seperator, txtCount, txtTitle);
    }
    // Reached only after a break; the full resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
