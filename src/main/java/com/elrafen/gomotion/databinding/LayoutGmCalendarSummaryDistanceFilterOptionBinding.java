/*
 * Binds the calendar summary distance-filter layout, a RelativeLayout root with eight named
 * children, to typed fields. inflate builds the view tree and passes it to bind. bind resolves
 * each child by ID in the same order as the fields are declared. It then either constructs the
 * binding with all of them or throws naming the first missing one. The constructor is private, so
 * every instance comes from bind and holds only non-null views from one tree, with getRoot
 * returning that tree's top view.
 */
package com.elrafen.gomotion.databinding;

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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

/**
 * Use the static factory methods to create an instance of this class.
 *
 * <p>Use {@link LayoutGmCalendarSummaryDistanceFilterOptionBinding#inflate} when a layout is
 * inflated into the caller's view hierarchy. Use
 * {@link LayoutGmCalendarSummaryDistanceFilterOptionBinding#inflate(LayoutInflater, ViewGroup, boolean)}
 * to programmatically inflate this layout for an Adapter view.
 *
 * <p>Use {@link LayoutGmCalendarSummaryDistanceFilterOptionBinding#bind(View)} when the layout was inflated in another layout.
 * This is usually used with {@code <include>} tags.
 */
public final class LayoutGmCalendarSummaryDistanceFilterOptionBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, since bind casts the given view to that type before it is stored
   * here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field's declared type must match the widget class used in the XML, because the generic
   * lookup in bind is assigned straight to that type and a mismatch fails with ClassCastException.
   */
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
   * Receives views that bind has already checked, so no checks are repeated here.
   */
  private LayoutGmCalendarSummaryDistanceFilterOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnDateRange, @NonNull LinearLayout distanceAmountContainer,
      @NonNull ImageView imageReload, @NonNull LinearLayout listSwimFilterActionContainer,
      @NonNull LinearLayout llCollapseContainer, @NonNull LinearLayout summaryPracticeAndDistanceView,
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

  /**
   * Covariant override of ViewBinding.getRoot, returning RelativeLayout so callers can use its
   * layout API without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGmCalendarSummaryDistanceFilterOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created unattached and with no parent to
    // resolve its XML layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGmCalendarSummaryDistanceFilterOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than
    // parent, and any requested attachment happens through addView next.
    View root = inflater.inflate(R.layout.layout_gm_calendar_summary_distance_filter_option, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGmCalendarSummaryDistanceFilterOptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // Eight lookups in fixed order; if only imageReload is missing, btnDateRange and
    // distanceAmountContainer are found first, and id is left as R.id.imageReload when the block
    // is exited.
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

      // All eight views were found, and only at this point is the root cast and the binding
      // created.
      return new LayoutGmCalendarSummaryDistanceFilterOptionBinding((RelativeLayout) rootView,
          btnDateRange, distanceAmountContainer, imageReload, listSwimFilterActionContainer,
          llCollapseContainer, summaryPracticeAndDistanceView, switchDistanceAmount, tvSummaryInfo);
    }
    // Converts the int ID left by the failed lookup into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
