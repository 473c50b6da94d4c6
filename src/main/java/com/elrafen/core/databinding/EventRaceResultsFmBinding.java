/*
 * Binds a LinearLayout-rooted results layout to typed fields so callers can reach its child views
 * without repeated id lookups. Either inflate overload builds the view tree from the layout
 * resource and passes its root to bind, which looks up every required child in a fixed order and
 * builds the binding from them. If any child is absent, bind stops at that child and throws a
 * NullPointerException naming its resource id. The binding keeps only references to the views and
 * no other state, so reading or changing the views goes through these fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.views.BestTimeCutsView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EventRaceResultsFmBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout, so a layout whose root
   * is any other type fails in bind with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once in the constructor from a lookup that bind has already
   * checked for null, so every field is non-null for the life of the binding.
   */
  @NonNull
  public final BestTimeCutsView bestTimeCutsView;

  @NonNull
  public final ODCompoundButton btnCoachResults;

  /**
   * Typed as LinearLayout, so only layout and View methods are available on it, not any Button
   * subclass API.
   */
  @NonNull
  public final LinearLayout btnCollapse;

  @NonNull
  public final ODActionButtonView btnDelete;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ODCompoundButton btnParentResults;

  @NonNull
  public final ImageButton btnPrevious;

  @NonNull
  public final ODButton btnSelectTimeStandards;

  @NonNull
  public final GMButton btnTimeRace2;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Held as a plain View, so any subclass-specific call on it needs a cast.
   */
  @NonNull
  public final View icnCollapse;

  @NonNull
  public final ODTextView lblNoResults;

  @NonNull
  public final ODTextView lblNoTimeStandards;

  @NonNull
  public final ExpandableStickyListHeadersListView lstRaces;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltBestTimeCutsView;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltNoResults;

  @NonNull
  public final LinearLayout ltTab;

  /**
   * Also a plain View; only the View API is exposed for it.
   */
  @NonNull
  public final View space;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSeedTime;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all
   * twenty-two child lookups have succeeded.
   */
  private EventRaceResultsFmBinding(@NonNull LinearLayout rootView,
      @NonNull BestTimeCutsView bestTimeCutsView, @NonNull ODCompoundButton btnCoachResults,
      @NonNull LinearLayout btnCollapse, @NonNull ODActionButtonView btnDelete,
      @NonNull ImageButton btnNext, @NonNull ODCompoundButton btnParentResults,
      @NonNull ImageButton btnPrevious, @NonNull ODButton btnSelectTimeStandards,
      @NonNull GMButton btnTimeRace2, @NonNull ODIconButton btnToggle, @NonNull View icnCollapse,
      @NonNull ODTextView lblNoResults, @NonNull ODTextView lblNoTimeStandards,
      @NonNull ExpandableStickyListHeadersListView lstRaces, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltBestTimeCutsView, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltNoResults, @NonNull LinearLayout ltTab, @NonNull View space,
      @NonNull ODTextView txtName, @NonNull ODTextView txtSeedTime) {
    this.rootView = rootView;
    this.bestTimeCutsView = bestTimeCutsView;
    this.btnCoachResults = btnCoachResults;
    this.btnCollapse = btnCollapse;
    this.btnDelete = btnDelete;
    this.btnNext = btnNext;
    this.btnParentResults = btnParentResults;
    this.btnPrevious = btnPrevious;
    this.btnSelectTimeStandards = btnSelectTimeStandards;
    this.btnTimeRace2 = btnTimeRace2;
    this.btnToggle = btnToggle;
    this.icnCollapse = icnCollapse;
    this.lblNoResults = lblNoResults;
    this.lblNoTimeStandards = lblNoTimeStandards;
    this.lstRaces = lstRaces;
    this.ltAction = ltAction;
    this.ltBestTimeCutsView = ltBestTimeCutsView;
    this.ltNavigation = ltNavigation;
    this.ltNoResults = ltNoResults;
    this.ltTab = ltTab;
    this.space = space;
    this.txtName = txtName;
    this.txtSeedTime = txtSeedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root, not a fresh lookup, so it is the view that was inflated or passed
    // to bind.
    return rootView;
  }

  @NonNull
  public static EventRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes have no parent to resolve
    // against, so the caller must set layout params when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, so it returns the layout's own root rather than
    // the parent, while a non-null parent still supplies layout params; bind needs that root.
    View root = inflater.inflate(R.layout.event_race_results_fm, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must pass a non-null parent, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventRaceResultsFmBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the id that failed.
    missingId: {
      // Lookups run in the order listed, so if several views are absent only the first one in this
      // order is reported.
      id = R.id.bestTimeCutsView;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when no
      // view with this id exists.
      BestTimeCutsView bestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.btnCoachResults;
      ODCompoundButton btnCoachResults = ViewBindings.findChildViewById(rootView, id);
      if (btnCoachResults == null) {
        break missingId;
      }

      id = R.id.btnCollapse;
      LinearLayout btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ODActionButtonView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnParentResults;
      ODCompoundButton btnParentResults = ViewBindings.findChildViewById(rootView, id);
      if (btnParentResults == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSelectTimeStandards;
      ODButton btnSelectTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeStandards == null) {
        break missingId;
      }

      id = R.id.btnTimeRace2;
      GMButton btnTimeRace2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRace2 == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.icnCollapse;
      View icnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapse == null) {
        break missingId;
      }

      id = R.id.lblNoResults;
      ODTextView lblNoResults = ViewBindings.findChildViewById(rootView, id);
      if (lblNoResults == null) {
        break missingId;
      }

      id = R.id.lblNoTimeStandards;
      ODTextView lblNoTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoTimeStandards == null) {
        break missingId;
      }

      id = R.id.lstRaces;
      ExpandableStickyListHeadersListView lstRaces = ViewBindings.findChildViewById(rootView, id);
      if (lstRaces == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltBestTimeCutsView;
      LinearLayout ltBestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltNoResults;
      LinearLayout ltNoResults = ViewBindings.findChildViewById(rootView, id);
      if (ltNoResults == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTime == null) {
        break missingId;
      }

      // Only reached when all lookups returned non-null; the root cast here is the one that can
      // throw ClassCastException.
      return new EventRaceResultsFmBinding((LinearLayout) rootView, bestTimeCutsView,
          btnCoachResults, btnCollapse, btnDelete, btnNext, btnParentResults, btnPrevious,
          btnSelectTimeStandards, btnTimeRace2, btnToggle, icnCollapse, lblNoResults,
          lblNoTimeStandards, lstRaces, ltAction, ltBestTimeCutsView, ltNavigation, ltNoResults,
          ltTab, space, txtName, txtSeedTime);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/btnDelete when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never get a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
