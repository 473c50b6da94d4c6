/*
 * Binds the workout_detail_swimsets_item_header layout, whose root is itself a GMTextView. The
 * binding therefore exposes that single view twice, as getRoot and as itemText, and bind performs
 * no child lookups.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WorkoutDetailSwimsetsItemHeaderBinding implements ViewBinding {
  @NonNull
  private final GMTextView rootView;

  /**
   * Holds the same object as rootView, since the layout's root is the text view itself.
   */
  @NonNull
  public final GMTextView itemText;

  private WorkoutDetailSwimsetsItemHeaderBinding(@NonNull GMTextView rootView,
      @NonNull GMTextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public GMTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailSwimsetsItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailSwimsetsItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here, and the addView below needs a non-null parent
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.workout_detail_swimsets_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailSwimsetsItemHeaderBinding bind(@NonNull View rootView) {
    // This null test is the only check, because no descendant IDs are searched.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly rather than searched for, so a root of any class other than
    // GMTextView throws ClassCastException here.
    GMTextView itemText = (GMTextView) rootView;

    return new WorkoutDetailSwimsetsItemHeaderBinding((GMTextView) rootView, itemText);
  }
}
