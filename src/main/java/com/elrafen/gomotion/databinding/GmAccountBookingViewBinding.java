/*
 * Wraps the account booking layout, whose root is a LinearLayout, and exposes seven child views:
 * two container layouts, a RecyclerView and four GMTextView labels. inflate produces the view tree
 * and passes its root to bind. bind resolves each id in order and constructs the object only when
 * none is missing; otherwise it throws a NullPointerException with the missing id's resource name.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class GmAccountBookingViewBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llToolbarContainer;

  @NonNull
  public final LinearLayout ltSummaryInfo;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final GMTextView tvBooked;

  @NonNull
  public final GMTextView tvCancelled;

  @NonNull
  public final GMTextView tvCompleted;

  @NonNull
  public final GMTextView tvEmpty;

  /**
   * Private; bind is the single caller and supplies only views it has checked are non-null.
   */
  private GmAccountBookingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llToolbarContainer, @NonNull LinearLayout ltSummaryInfo,
      @NonNull RecyclerView rcvList, @NonNull GMTextView tvBooked, @NonNull GMTextView tvCancelled,
      @NonNull GMTextView tvCompleted, @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.llToolbarContainer = llToolbarContainer;
    this.ltSummaryInfo = ltSummaryInfo;
    this.rcvList = rcvList;
    this.tvBooked = tvBooked;
    this.tvCancelled = tvCancelled;
    this.tvCompleted = tvCompleted;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmAccountBookingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAccountBookingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the inflated root, not parent, is returned and bound. When
    // parent is non-null, it still supplies layout params for the root.
    View root = inflater.inflate(R.layout.gm_account_booking_view, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmAccountBookingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before searching. So if both layouts are found but rcvList is missing,
      // id is left equal to R.id.rcvList for the message below.
      id = R.id.llToolbarContainer;
      LinearLayout llToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarContainer == null) {
        break missingId;
      }

      id = R.id.ltSummaryInfo;
      LinearLayout ltSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSummaryInfo == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tvBooked;
      GMTextView tvBooked = ViewBindings.findChildViewById(rootView, id);
      if (tvBooked == null) {
        break missingId;
      }

      id = R.id.tvCancelled;
      GMTextView tvCancelled = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelled == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      GMTextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new GmAccountBookingViewBinding((LinearLayout) rootView, llToolbarContainer,
          ltSummaryInfo, rcvList, tvBooked, tvCancelled, tvCompleted, tvEmpty);
    }
    // getResourceName yields a name of the form package:id/tvEmpty for a missing tvEmpty, which
    // gives a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
