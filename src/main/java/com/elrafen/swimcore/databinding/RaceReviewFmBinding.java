/*
 * Gathers typed references to the eleven children of a race review fragment layout whose root is a
 * LinearLayout. They include a BestTimeChart, a RaceReviewView, several buttons and text views,
 * and two inner LinearLayout containers. inflate creates the layout and hands it to bind, which
 * resolves the children one by one and calls the private constructor only when every one is found.
 * A binding never carries a null field, and one missing child stops bind with an exception naming
 * that child's resource.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.charts.BestTimeChart;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.swimmers.timerace.racereview.RaceReviewView;

/**
 * View references for race_review_fm.
 */
public final class RaceReviewFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BestTimeChart bestTimeCutsView;

  @NonNull
  public final GMButton btnCancel;

  /**
   * btnCollapse is typed as ImageView and icnCollapse only as View, so those ids can hold any view
   * of those kinds.
   */
  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final ODButton btnSelectTimeStandards;

  @NonNull
  public final View icnCollapse;

  @NonNull
  public final GMTextView lblNoTimeStandards;

  @NonNull
  public final LinearLayout ltBestTimeCutsView;

  @NonNull
  public final LinearLayout ltSaveChanges;

  @NonNull
  public final RaceReviewView resultsListView;

  @NonNull
  public final GMTextView txtEventName;

  private RaceReviewFmBinding(@NonNull LinearLayout rootView, @NonNull BestTimeChart bestTimeCutsView, @NonNull GMButton btnCancel, @NonNull ImageView btnCollapse, @NonNull GMButton btnSave, @NonNull ODButton btnSelectTimeStandards, @NonNull View icnCollapse, @NonNull GMTextView lblNoTimeStandards, @NonNull LinearLayout ltBestTimeCutsView, @NonNull LinearLayout ltSaveChanges, @NonNull RaceReviewView resultsListView, @NonNull GMTextView txtEventName) {
    this.rootView = rootView;
    this.bestTimeCutsView = bestTimeCutsView;
    this.btnCancel = btnCancel;
    this.btnCollapse = btnCollapse;
    this.btnSave = btnSave;
    this.btnSelectTimeStandards = btnSelectTimeStandards;
    this.icnCollapse = icnCollapse;
    this.lblNoTimeStandards = lblNoTimeStandards;
    this.ltBestTimeCutsView = ltBestTimeCutsView;
    this.ltSaveChanges = ltSaveChanges;
    this.resultsListView = resultsListView;
    this.txtEventName = txtEventName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceReviewFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no layout params from a container are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceReviewFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call so the inflater returns the layout root;
    // attaching happens in addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.race_review_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceReviewFmBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id still names the failed lookup. For
    // example, with bestTimeCutsView through ltSaveChanges present but resultsListView absent,
    // nine lookups succeed and the message reports resultsListView. txtEventName is then never
    // searched.
    missingId: {
      id = R.id.bestTimeCutsView;
      BestTimeChart bestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCollapse;
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSelectTimeStandards;
      ODButton btnSelectTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeStandards == null) {
        break missingId;
      }

      id = R.id.icnCollapse;
      View icnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapse == null) {
        break missingId;
      }

      id = R.id.lblNoTimeStandards;
      GMTextView lblNoTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoTimeStandards == null) {
        break missingId;
      }

      id = R.id.ltBestTimeCutsView;
      LinearLayout ltBestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.resultsListView;
      RaceReviewView resultsListView = ViewBindings.findChildViewById(rootView, id);
      if (resultsListView == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      GMTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new RaceReviewFmBinding((LinearLayout) rootView, bestTimeCutsView, btnCancel, btnCollapse, btnSave, btnSelectTimeStandards, icnCollapse, lblNoTimeStandards, ltBestTimeCutsView, ltSaveChanges, resultsListView, txtEventName);
    }
    // getResourceName converts the stored id to its full package:type/name form, so the exception
    // text identifies the view without a manual lookup of the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
