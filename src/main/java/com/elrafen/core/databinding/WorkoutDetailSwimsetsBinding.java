/*
 * Binds the workout_detail_swimsets layout, a RelativeLayout root holding one GMTextView and three
 * LinearLayout descendants as final fields. inflate builds the tree and passes it to bind, which
 * looks up the four views by ID in order. bind constructs the object only when every lookup
 * succeeds, and otherwise throws, naming the first ID that was absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WorkoutDetailSwimsetsBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView workoutDetailHiddenTextView;

  @NonNull
  public final LinearLayout workoutDetailSwimSetsHeader;

  /**
   * Backed by R.id.workoutDetail_swimSets_listContainer. Field names are camel-cased from the IDs,
   * so the underscores appear only in the layout and the R class.
   */
  @NonNull
  public final LinearLayout workoutDetailSwimSetsListContainer;

  @NonNull
  public final LinearLayout workoutDetailSwimSetsSpace;

  private WorkoutDetailSwimsetsBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView workoutDetailHiddenTextView,
      @NonNull LinearLayout workoutDetailSwimSetsHeader,
      @NonNull LinearLayout workoutDetailSwimSetsListContainer,
      @NonNull LinearLayout workoutDetailSwimSetsSpace) {
    this.rootView = rootView;
    this.workoutDetailHiddenTextView = workoutDetailHiddenTextView;
    this.workoutDetailSwimSetsHeader = workoutDetailSwimSetsHeader;
    this.workoutDetailSwimSetsListContainer = workoutDetailSwimSetsListContainer;
    this.workoutDetailSwimSetsSpace = workoutDetailSwimSetsSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailSwimsetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailSwimsetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. If attachToParent is true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.workout_detail_swimsets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailSwimsetsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id holding the failing ID. For example, a missing header
    // leaves id at R.id.workoutDetail_swimSets_header, and that name reaches the exception.
    missingId: {
      id = R.id.workoutDetail_hidden_textView;
      // findChildViewById searches the root's descendants, not the root, so this text view must
      // sit inside the RelativeLayout.
      GMTextView workoutDetailHiddenTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailHiddenTextView == null) {
        break missingId;
      }

      id = R.id.workoutDetail_swimSets_header;
      LinearLayout workoutDetailSwimSetsHeader = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailSwimSetsHeader == null) {
        break missingId;
      }

      id = R.id.workoutDetail_swimSets_listContainer;
      LinearLayout workoutDetailSwimSetsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailSwimSetsListContainer == null) {
        break missingId;
      }

      id = R.id.workoutDetail_swimSets_space;
      LinearLayout workoutDetailSwimSetsSpace = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailSwimSetsSpace == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree handed to bind does not have a
      // RelativeLayout root.
      return new WorkoutDetailSwimsetsBinding((RelativeLayout) rootView, workoutDetailHiddenTextView,
          workoutDetailSwimSetsHeader, workoutDetailSwimSetsListContainer,
          workoutDetailSwimSetsSpace);
    }
    // getResourceName turns the failing numeric ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
