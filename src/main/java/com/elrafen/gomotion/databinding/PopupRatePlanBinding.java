/*
 * Binds the rate plan popup layout: a LinearLayout root holding an info icon and a rate plan A
 * container. It also holds a header, paired label and value text views for rate plan A, this class
 * and total hours, and a view-rate-chart text view. bind runs ten sequential id lookups and gives
 * up at the first absent view, throwing a NullPointerException with that id's resource name. Both
 * inflate overloads end in bind, and the public fields are final and set once by the private
 * constructor.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class PopupRatePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout llRatePlanA;

  @NonNull
  public final GMTextView tvHeader;

  /**
   * Value and label views come in pairs, such as tvRatePlanA with tvRatePlanALabel; each is a
   * separate required view with its own id, and either one missing fails the whole bind.
   */
  @NonNull
  public final GMTextView tvRatePlanA;

  @NonNull
  public final GMTextView tvRatePlanALabel;

  @NonNull
  public final GMTextView tvThisClass;

  @NonNull
  public final GMTextView tvThisClassLabel;

  @NonNull
  public final GMTextView tvTotalHours;

  @NonNull
  public final GMTextView tvTotalHoursLabel;

  @NonNull
  public final GMTextView tvViewRateChart;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PopupRatePlanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo,
      @NonNull LinearLayout llRatePlanA, @NonNull GMTextView tvHeader,
      @NonNull GMTextView tvRatePlanA, @NonNull GMTextView tvRatePlanALabel,
      @NonNull GMTextView tvThisClass, @NonNull GMTextView tvThisClassLabel,
      @NonNull GMTextView tvTotalHours, @NonNull GMTextView tvTotalHoursLabel,
      @NonNull GMTextView tvViewRateChart) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.llRatePlanA = llRatePlanA;
    this.tvHeader = tvHeader;
    this.tvRatePlanA = tvRatePlanA;
    this.tvRatePlanALabel = tvRatePlanALabel;
    this.tvThisClass = tvThisClass;
    this.tvThisClassLabel = tvThisClassLabel;
    this.tvTotalHours = tvTotalHours;
    this.tvTotalHoursLabel = tvTotalHoursLabel;
    this.tvViewRateChart = tvViewRateChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRatePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so its layout params come from parent
    // when one is given; with the one-argument inflate, parent is null and the root's layout
    // params from the layout file are not applied.
    View root = inflater.inflate(R.layout.popup_rate_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRatePlanBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so the id at the break always matches the lookup that
    // failed; views are checked in field order, from ivInfo to tvViewRateChart.
    missingId: {
      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.llRatePlanA;
      LinearLayout llRatePlanA = ViewBindings.findChildViewById(rootView, id);
      if (llRatePlanA == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      GMTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvRatePlanA;
      GMTextView tvRatePlanA = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlanA == null) {
        break missingId;
      }

      id = R.id.tvRatePlanALabel;
      GMTextView tvRatePlanALabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlanALabel == null) {
        break missingId;
      }

      id = R.id.tvThisClass;
      GMTextView tvThisClass = ViewBindings.findChildViewById(rootView, id);
      if (tvThisClass == null) {
        break missingId;
      }

      id = R.id.tvThisClassLabel;
      GMTextView tvThisClassLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvThisClassLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalHours;
      GMTextView tvTotalHours = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHours == null) {
        break missingId;
      }

      id = R.id.tvTotalHoursLabel;
      GMTextView tvTotalHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHoursLabel == null) {
        break missingId;
      }

      // Example: if every lookup up to tvTotalHoursLabel succeeds but tvViewRateChart is missing,
      // the nine views already found are discarded and the exception names tvViewRateChart's
      // resource.
      id = R.id.tvViewRateChart;
      GMTextView tvViewRateChart = ViewBindings.findChildViewById(rootView, id);
      if (tvViewRateChart == null) {
        break missingId;
      }

      return new PopupRatePlanBinding((LinearLayout) rootView, ivInfo, llRatePlanA, tvHeader,
          tvRatePlanA, tvRatePlanALabel, tvThisClass, tvThisClassLabel, tvTotalHours,
          tvTotalHoursLabel, tvViewRateChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
