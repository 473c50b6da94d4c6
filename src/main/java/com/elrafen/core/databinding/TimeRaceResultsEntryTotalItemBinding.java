/*
 * Binds the time_race_results_entry_total_item layout, whose root holds four required ODTextView
 * children exposed as final fields. The inflate overloads create the tree and pass its root to
 * bind. bind searches the ids in order and builds the object only when all four are found;
 * otherwise it throws a NullPointerException naming the first one it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeRaceResultsEntryTotalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtMeetName;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtPrevBestTime;

  private TimeRaceResultsEntryTotalItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtMeetName, @NonNull ODTextView txtName,
      @NonNull ODTextView txtPrevBestTime) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtMeetName = txtMeetName;
    this.txtName = txtName;
    this.txtPrevBestTime = txtPrevBestTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRaceResultsEntryTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRaceResultsEntryTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View the layout root even when parent
    // is given, so bind searches the right tree.
    View root = inflater.inflate(R.layout.time_race_results_entry_total_item, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRaceResultsEntryTotalItemBinding bind(@NonNull View rootView) {
    int id;
    // If txtName is absent, for instance, txtDate and txtMeetName have already been found, the
    // break skips txtPrevBestTime, and the message after the block names txtName.
    missingId: {
      id = R.id.txtDate;
      ODTextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = rootView.findViewById(id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPrevBestTime;
      ODTextView txtPrevBestTime = rootView.findViewById(id);
      if (txtPrevBestTime == null) {
        break missingId;
      }

      return new TimeRaceResultsEntryTotalItemBinding((LinearLayout) rootView, txtDate, txtMeetName,
          txtName, txtPrevBestTime);
    }
    // Converts the id still held in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
