/*
 * Holds typed references to the root LinearLayout and seven children of the
 * swimmer_best_times_time_standard_detail_view layout: a select button, an expandable
 * sticky-header list, a tab layout and four text views. Both inflate overloads route into bind.
 * bind resolves every child once by id and either returns a fully populated binding or throws, so
 * no public field is ever null. The class keeps no other state.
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
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerBestTimesTimeStandardDetailViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final ExpandableStickyListHeadersListView lstBestTimes;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtTime;

  @NonNull
  public final ODTextView txtType;

  private SwimmerBestTimesTimeStandardDetailViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnSelect, @NonNull ExpandableStickyListHeadersListView lstBestTimes,
      @NonNull LinearLayout ltTab, @NonNull ODTextView txtDate, @NonNull ODTextView txtName,
      @NonNull ODTextView txtTime, @NonNull ODTextView txtType) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.lstBestTimes = lstBestTimes;
    this.ltTab = ltTab;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root's layout attributes have
   * no container to turn them into layout params.
   */
  @NonNull
  public static SwimmerBestTimesTimeStandardDetailViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to true would return the parent, so the flag stays false and addView
   * attaches afterwards. This way bind always receives the layout's own root.
   */
  @NonNull
  public static SwimmerBestTimesTimeStandardDetailViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_best_times_time_standard_detail_view, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order from btnSelect to txtType and stop at the first miss. The root
   * cast to LinearLayout happens only at the return, so a wrong root type surfaces as
   * ClassCastException only after all seven children are found.
   */
  @NonNull
  public static SwimmerBestTimesTimeStandardDetailViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.btnSelect;
      ODButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.lstBestTimes;
      ExpandableStickyListHeadersListView lstBestTimes = ViewBindings.findChildViewById(rootView, id);
      if (lstBestTimes == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      ODTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      return new SwimmerBestTimesTimeStandardDetailViewBinding((LinearLayout) rootView, btnSelect,
          lstBestTimes, ltTab, txtDate, txtName, txtTime, txtType);
    }
    // id holds the last id tried, which is the missing one. getResourceName turns it into a
    // readable name, for example one ending in id/lstBestTimes, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
