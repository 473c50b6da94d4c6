/*
 * Binds the swimmer_best_time_event_detail_made_cut_list_view layout to typed references. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up twelve child
 * views by ID in a fixed order and hands them to the private constructor. The fields are final, so
 * an instance stays tied to the one view tree it was bound from. The first ID with no matching
 * view stops binding with a NullPointerException that names it.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.charts.BestTimeChart;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

/**
 * View references for swimmer_best_time_event_detail_made_cut_list_view.
 */
public final class SwimmerBestTimeEventDetailMadeCutListViewBinding implements ViewBinding {
  /**
   * The view given to bind, not found by ID; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSwimmerTopTime;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final BestTimeChart bestTimeCutsView;

  @NonNull
  public final ImageView btnToggle;

  @NonNull
  public final View icnCollapse;

  @NonNull
  public final ODTextView lblNoTimeStandards;

  @NonNull
  public final LinearLayout llColName;

  @NonNull
  public final LinearLayout ltBestTimeCutsView;

  @NonNull
  public final GMTextView txtMeetName;

  @NonNull
  public final GMTextView txtPrelim;

  @NonNull
  public final GMTextView txtTime;

  @NonNull
  public final GMTextView txtType;

  /**
   * Parameters follow bind's lookup order, so btnCollapse and llSwimmerTopTime come last, unlike
   * the field order. Several share a type (two ImageViews, three LinearLayouts, four GMTextViews),
   * so swapping two of them here or in bind's call still compiles and binds the wrong views.
   */
  private SwimmerBestTimeEventDetailMadeCutListViewBinding(@NonNull LinearLayout rootView, @NonNull BestTimeChart bestTimeCutsView, @NonNull ImageView btnToggle, @NonNull View icnCollapse, @NonNull ODTextView lblNoTimeStandards, @NonNull LinearLayout llColName, @NonNull LinearLayout ltBestTimeCutsView, @NonNull GMTextView txtMeetName, @NonNull GMTextView txtPrelim, @NonNull GMTextView txtTime, @NonNull GMTextView txtType, @NonNull ImageView btnCollapse, @NonNull LinearLayout llSwimmerTopTime) {
    this.rootView = rootView;
    this.llSwimmerTopTime = llSwimmerTopTime;
    this.btnCollapse = btnCollapse;
    this.bestTimeCutsView = bestTimeCutsView;
    this.btnToggle = btnToggle;
    this.icnCollapse = icnCollapse;
    this.lblNoTimeStandards = lblNoTimeStandards;
    this.llColName = llColName;
    this.ltBestTimeCutsView = ltBestTimeCutsView;
    this.txtMeetName = txtMeetName;
    this.txtPrelim = txtPrelim;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params, while attaching
    // stays with addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_made_cut_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMadeCutListViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing ID; the
    // constructor is reached only if every lookup succeeded.
    missingId: {
      id = R.id.bestTimeCutsView;
      // findChildViewById searches rootView's children, not rootView itself, and returns null on
      // no match. The result is cast to the declared type unchecked, so a view of another class
      // under this ID throws ClassCastException.
      BestTimeChart bestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeCutsView == null) {
        break missingId;
      }

      // Order decides the message: if btnToggle and txtTime are both absent, btnToggle is reported
      // because it is checked first.
      id = R.id.btnToggle;
      ImageView btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.icnCollapse;
      View icnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapse == null) {
        break missingId;
      }

      id = R.id.lblNoTimeStandards;
      ODTextView lblNoTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoTimeStandards == null) {
        break missingId;
      }

      id = R.id.llColName;
      LinearLayout llColName = ViewBindings.findChildViewById(rootView, id);
      if (llColName == null) {
        break missingId;
      }

      id = R.id.ltBestTimeCutsView;
      LinearLayout ltBestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      GMTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtPrelim;
      GMTextView txtPrelim = ViewBindings.findChildViewById(rootView, id);
      if (txtPrelim == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      GMTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.btnCollapse;

      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);

      if (btnCollapse == null) {

        break missingId;

      }


      id = R.id.llSwimmerTopTime;


      LinearLayout llSwimmerTopTime = ViewBindings.findChildViewById(rootView, id);


      if (llSwimmerTopTime == null) {


        break missingId;


      }



      // The layout's root must be a LinearLayout, or this cast throws after every lookup has
      // passed.
      return new SwimmerBestTimeEventDetailMadeCutListViewBinding((LinearLayout) rootView, bestTimeCutsView, btnToggle, icnCollapse, lblNoTimeStandards, llColName, ltBestTimeCutsView, txtMeetName, txtPrelim, txtTime, txtType, btnCollapse, llSwimmerTopTime);
    }
    // getResourceName gives the full package:id/name form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
