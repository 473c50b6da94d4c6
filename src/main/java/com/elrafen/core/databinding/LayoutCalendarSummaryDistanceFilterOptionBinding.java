/*
 * Binds layout_calendar_summary_distance_filter_option. inflate creates the tree, and bind looks
 * up eight required descendants: a date range button, a reload image, four LinearLayout
 * containers, a distance switch and a summary text view. The private constructor stores them with
 * the RelativeLayout root. An instance exists only after every lookup succeeded, so callers may
 * use each field without null checks.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class LayoutCalendarSummaryDistanceFilterOptionBinding implements ViewBinding {
  /**
   * The view handed to bind. The cast there means the layout's top element must be a
   * RelativeLayout, or a ClassCastException follows once all lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnDateRange;

  @NonNull
  public final LinearLayout distanceAmountContainer;

  @NonNull
  public final ImageView imageReload;

  @NonNull
  public final LinearLayout listSwimFilterActionContainer;

  @NonNull
  public final LinearLayout llCollapseContainer;

  @NonNull
  public final LinearLayout summaryPracticeAndDistanceView;

  @NonNull
  public final DistanceSwitchTextView switchDistanceAmount;

  @NonNull
  public final GMTextView tvSummaryInfo;

  /**
   * Private; bind is the sole caller and supplies only views it has checked for null.
   */
  private LayoutCalendarSummaryDistanceFilterOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnDateRange, @NonNull LinearLayout distanceAmountContainer,
      @NonNull ImageView imageReload, @NonNull LinearLayout listSwimFilterActionContainer,
      @NonNull LinearLayout llCollapseContainer,
      @NonNull LinearLayout summaryPracticeAndDistanceView,
      @NonNull DistanceSwitchTextView switchDistanceAmount, @NonNull GMTextView tvSummaryInfo) {
    this.rootView = rootView;
    this.btnDateRange = btnDateRange;
    this.distanceAmountContainer = distanceAmountContainer;
    this.imageReload = imageReload;
    this.listSwimFilterActionContainer = listSwimFilterActionContainer;
    this.llCollapseContainer = llCollapseContainer;
    this.summaryPracticeAndDistanceView = summaryPracticeAndDistanceView;
    this.switchDistanceAmount = switchDistanceAmount;
    this.tvSummaryInfo = tvSummaryInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarSummaryDistanceFilterOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarSummaryDistanceFilterOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned root equal to
    // the inflated layout even when attaching. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_calendar_summary_distance_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarSummaryDistanceFilterOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom in the written order, and id is reassigned before each. If both
    // imageReload and tvSummaryInfo are missing, the break happens at imageReload and only that id
    // is reported.
    missingId: {
      id = R.id.btnDateRange;
      ODCompoundButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.distanceAmountContainer;
      LinearLayout distanceAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceAmountContainer == null) {
        break missingId;
      }

      id = R.id.imageReload;
      ImageView imageReload = ViewBindings.findChildViewById(rootView, id);
      if (imageReload == null) {
        break missingId;
      }

      id = R.id.listSwimFilterActionContainer;
      LinearLayout listSwimFilterActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (listSwimFilterActionContainer == null) {
        break missingId;
      }

      id = R.id.llCollapseContainer;
      LinearLayout llCollapseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCollapseContainer == null) {
        break missingId;
      }

      id = R.id.summaryPracticeAndDistanceView;
      LinearLayout summaryPracticeAndDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (summaryPracticeAndDistanceView == null) {
        break missingId;
      }

      id = R.id.switchDistanceAmount;
      DistanceSwitchTextView switchDistanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (switchDistanceAmount == null) {
        break missingId;
      }

      id = R.id.tvSummaryInfo;
      GMTextView tvSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryInfo == null) {
        break missingId;
      }

      return new LayoutCalendarSummaryDistanceFilterOptionBinding((RelativeLayout) rootView,
          btnDateRange, distanceAmountContainer, imageReload, listSwimFilterActionContainer,
          llCollapseContainer, summaryPracticeAndDistanceView, switchDistanceAmount, tvSummaryInfo);
    }
    // Converts the remembered id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
