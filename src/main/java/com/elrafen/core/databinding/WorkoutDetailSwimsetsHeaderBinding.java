/*
 * Binds the workout_detail_swimsets_header layout, a LinearLayout root with five required
 * GMTextView descendants held in final fields. inflate creates the tree and hands it to bind,
 * which checks each ID in order. bind returns a fully populated instance or throws, naming the
 * first missing view, so callers never see a null field.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WorkoutDetailSwimsetsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * R.id.distance, R.id.duration and R.id.stress are also looked up by
   * WorkoutContentSimpleItemBinding, which expects MsTextView under them; each binding checks only
   * its own types and IDs.
   */
  @NonNull
  public final GMTextView distance;

  @NonNull
  public final GMTextView duration;

  @NonNull
  public final GMTextView set;

  @NonNull
  public final GMTextView stress;

  @NonNull
  public final GMTextView swimCountLabel;

  private WorkoutDetailSwimsetsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView distance, @NonNull GMTextView duration, @NonNull GMTextView set,
      @NonNull GMTextView stress, @NonNull GMTextView swimCountLabel) {
    this.rootView = rootView;
    this.distance = distance;
    this.duration = duration;
    this.set = set;
    this.stress = stress;
    this.swimCountLabel = swimCountLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailSwimsetsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailSwimsetsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is explicit below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.workout_detail_swimsets_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailSwimsetsHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // Lookup order is distance, duration, set, stress, then swim_count_label, and the earliest
    // absent one is the ID reported.
    missingId: {
      id = R.id.distance;
      GMTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.duration;
      GMTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.set;
      GMTextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.stress;
      GMTextView stress = ViewBindings.findChildViewById(rootView, id);
      if (stress == null) {
        break missingId;
      }

      id = R.id.swim_count_label;
      GMTextView swimCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (swimCountLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new WorkoutDetailSwimsetsHeaderBinding((LinearLayout) rootView, distance, duration,
          set, stress, swimCountLabel);
    }
    // Reached only after a break, with id set to the failed lookup, which getResourceName renders
    // as a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
