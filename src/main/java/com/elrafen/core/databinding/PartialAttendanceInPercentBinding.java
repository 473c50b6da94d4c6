/*
 * Wraps the partial_attendance_in_percent layout, exposing its root LinearLayout, two nested
 * LinearLayout containers and three ODTextView fields as final fields. Both inflate overloads
 * route through bind, which resolves each child by id in declaration order. bind either returns a
 * fully populated binding or throws a NullPointerException naming the first missing id, so no
 * partially filled instance exists.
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

public final class PartialAttendanceInPercentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout nested under the root, alongside llPercentContainer.
   */
  @NonNull
  public final LinearLayout llCountContainer;

  @NonNull
  public final LinearLayout llPercentContainer;

  @NonNull
  public final ODTextView tvCount;

  @NonNull
  public final ODTextView tvPercent;

  @NonNull
  public final ODTextView tvPercentSign;

  private PartialAttendanceInPercentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCountContainer, @NonNull LinearLayout llPercentContainer,
      @NonNull ODTextView tvCount, @NonNull ODTextView tvPercent,
      @NonNull ODTextView tvPercentSign) {
    this.rootView = rootView;
    this.llCountContainer = llCountContainer;
    this.llPercentContainer = llPercentContainer;
    this.tvCount = tvCount;
    this.tvPercent = tvPercent;
    this.tvPercentSign = tvPercentSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAttendanceInPercentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAttendanceInPercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only to derive layout params, so the inflater returns the layout root itself
    // for bind. Adding to parent happens afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.partial_attendance_in_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAttendanceInPercentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups stop at the first null. If llCountContainer and llPercentContainer exist but
      // tvCount does not, id equals R.id.tvCount at the break, and tvPercent and tvPercentSign are
      // never checked.
      id = R.id.llCountContainer;
      LinearLayout llCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCountContainer == null) {
        break missingId;
      }

      id = R.id.llPercentContainer;
      LinearLayout llPercentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPercentContainer == null) {
        break missingId;
      }

      id = R.id.tvCount;
      ODTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      ODTextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvPercentSign;
      ODTextView tvPercentSign = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentSign == null) {
        break missingId;
      }

      // All five children were found. The cast still requires the inflated root to be a
      // LinearLayout, or it throws ClassCastException.
      return new PartialAttendanceInPercentBinding((LinearLayout) rootView, llCountContainer,
          llPercentContainer, tvCount, tvPercent, tvPercentSign);
    }
    // Turns the id held at the break into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
