/*
 * Holds typed references to the views of the base_model_detail_fragment layout, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout and pass its root to bind. bind fetches
 * the required children by id, in the order the fields are declared, and either returns the holder
 * or throws naming the first id it could not find. Unlike the other children, mainModelContainer
 * is not looked up: it is the root itself, so it and getRoot refer to the same object.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class BaseModelDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same view as rootView; bind takes it from the root instead of searching for an id.
   */
  @NonNull
  public final LinearLayout mainModelContainer;

  @NonNull
  public final LinearLayout modelDetailPane;

  @NonNull
  public final LinearLayout modelScrollingContainer;

  @NonNull
  public final LinearLayout moreInfoPane;

  @NonNull
  public final LinearLayout summaryPane;

  @NonNull
  public final MsTextView workoutDetailDistance;

  @NonNull
  public final MsTextView workoutDetailDuration;

  @NonNull
  public final MsTextView workoutDetailStress;

  @NonNull
  public final MsTextView workoutDetailSwimSetsSwim;

  @NonNull
  public final LinearLayout workoutDetailSwimSetsSwimContainer;

  private BaseModelDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainModelContainer, @NonNull LinearLayout modelDetailPane,
      @NonNull LinearLayout modelScrollingContainer, @NonNull LinearLayout moreInfoPane,
      @NonNull LinearLayout summaryPane, @NonNull MsTextView workoutDetailDistance,
      @NonNull MsTextView workoutDetailDuration, @NonNull MsTextView workoutDetailStress,
      @NonNull MsTextView workoutDetailSwimSetsSwim,
      @NonNull LinearLayout workoutDetailSwimSetsSwimContainer) {
    this.rootView = rootView;
    this.mainModelContainer = mainModelContainer;
    this.modelDetailPane = modelDetailPane;
    this.modelScrollingContainer = modelScrollingContainer;
    this.moreInfoPane = moreInfoPane;
    this.summaryPane = summaryPane;
    this.workoutDetailDistance = workoutDetailDistance;
    this.workoutDetailDuration = workoutDetailDuration;
    this.workoutDetailStress = workoutDetailStress;
    this.workoutDetailSwimSetsSwim = workoutDetailSwimSetsSwim;
    this.workoutDetailSwimSetsSwimContainer = workoutDetailSwimSetsSwimContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseModelDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-generated layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModelDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself; the parent only
    // provides layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.base_model_detail_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseModelDetailFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout therefore throws
      // ClassCastException immediately, ahead of any missing-view error.
      LinearLayout mainModelContainer = (LinearLayout) rootView;

      // id is updated before every lookup so the error below can name the view that stopped the
      // chain. For example, if modelDetailPane and model_scrolling_container exist but
      // moreInfoPane does not, id holds R.id.moreInfoPane at the break.
      id = R.id.modelDetailPane;
      LinearLayout modelDetailPane = ViewBindings.findChildViewById(rootView, id);
      if (modelDetailPane == null) {
        break missingId;
      }

      id = R.id.model_scrolling_container;
      LinearLayout modelScrollingContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelScrollingContainer == null) {
        break missingId;
      }

      id = R.id.moreInfoPane;
      LinearLayout moreInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoPane == null) {
        break missingId;
      }

      id = R.id.summaryPane;
      LinearLayout summaryPane = ViewBindings.findChildViewById(rootView, id);
      if (summaryPane == null) {
        break missingId;
      }

      id = R.id.workoutDetail_distance;
      MsTextView workoutDetailDistance = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailDistance == null) {
        break missingId;
      }

      id = R.id.workoutDetail_duration;
      MsTextView workoutDetailDuration = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailDuration == null) {
        break missingId;
      }

      id = R.id.workoutDetail_stress;
      MsTextView workoutDetailStress = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailStress == null) {
        break missingId;
      }

      id = R.id.workoutDetail_swimSets_swim;
      MsTextView workoutDetailSwimSetsSwim = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailSwimSetsSwim == null) {
        break missingId;
      }

      id = R.id.workoutDetail_swimSets_swim_container;
      // The result is cast to LinearLayout on assignment, so a view with this id but of another
      // class throws ClassCastException rather than reaching the error below.
      LinearLayout workoutDetailSwimSetsSwimContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailSwimSetsSwimContainer == null) {
        break missingId;
      }

      // The root is cast again and passed beside mainModelContainer, so rootView and
      // mainModelContainer end up holding one view.
      return new BaseModelDetailFragmentBinding((LinearLayout) rootView, mainModelContainer,
          modelDetailPane, modelScrollingContainer, moreInfoPane, summaryPane, workoutDetailDistance,
          workoutDetailDuration, workoutDetailStress, workoutDetailSwimSetsSwim,
          workoutDetailSwimSetsSwimContainer);
    }
    // getResourceName turns the saved id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
