/*
 * Ties the views of the run_meet_lane_split_time_item layout to typed fields: a LinearLayout root
 * that holds an info row with index and time labels, and a bottom line view. inflate builds the
 * tree and passes it to bind. bind resolves the four children in a fixed order, and each missing
 * one stops construction with an exception that names it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetLaneSplitTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final ODTextView txtIndex;

  @NonNull
  public final ODTextView txtTime;

  /**
   * Private, so instances come only from bind, with all four views already checked for null.
   */
  private RunMeetLaneSplitTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout ltInfo, @NonNull ODTextView txtIndex,
      @NonNull ODTextView txtTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltInfo = ltInfo;
    this.txtIndex = txtIndex;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetLaneSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetLaneSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item's own root; attaching happens afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.run_meet_lane_split_time_item, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetLaneSplitTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run top to bottom, and the first null breaks out to the throw below. id keeps
    // the failing ID for the message.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.txtIndex;
      ODTextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have succeeded.
      return new RunMeetLaneSplitTimeItemBinding((LinearLayout) rootView, bottomLine, ltInfo,
          txtIndex, txtTime);
    }
    // For example, with txtIndex absent, bottomLine and ltInfo resolve, id is R.id.txtIndex, and
    // the exception message ends with its qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
