/*
 * Binds the sw_sport_more_info_detail_practice layout and exposes six required children under a
 * LinearLayout root: two GMKeyValueView rows, a GMTabContainer, two GMTextViews and a
 * DistanceSwitchTextView from the com.elrafen.mainset package. inflate produces the tree and bind
 * resolves each child in constructor order. The first missing child ends the lookups and triggers
 * an exception naming its id; otherwise the private constructor stores all six references as final
 * fields.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMKeyValueView;
import com.elrafen.gomocomponents.widgets.GMTabContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.swimcore.R;

/**
 * View references for sw_sport_more_info_detail_practice.
 */
public final class SwSportMoreInfoDetailPracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * courseView and practiceTypeView share the GMKeyValueView type, so a mix-up in bind's
   * constructor call would compile without error.
   */
  @NonNull
  public final GMKeyValueView courseView;

  @NonNull
  public final GMTabContainer practiceTypeContainer;

  @NonNull
  public final GMKeyValueView practiceTypeView;

  /**
   * tvCourse and tvPracticeType are both GMTextView. They are not adjacent in the constructor, but
   * their order there still has to match the call in bind.
   */
  @NonNull
  public final GMTextView tvCourse;

  /**
   * Typed as DistanceSwitchTextView; a view with this id of a different class causes
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final DistanceSwitchTextView tvDistance;

  @NonNull
  public final GMTextView tvPracticeType;

  /**
   * Parameters are positional, and two same-typed pairs (courseView and practiceTypeView; tvCourse
   * and tvPracticeType) mean the compiler cannot catch swapped arguments.
   */
  private SwSportMoreInfoDetailPracticeBinding(@NonNull LinearLayout rootView, @NonNull GMKeyValueView courseView, @NonNull GMTabContainer practiceTypeContainer, @NonNull GMKeyValueView practiceTypeView, @NonNull GMTextView tvCourse, @NonNull DistanceSwitchTextView tvDistance, @NonNull GMTextView tvPracticeType) {
    this.rootView = rootView;
    this.courseView = courseView;
    this.practiceTypeContainer = practiceTypeContainer;
    this.practiceTypeView = practiceTypeView;
    this.tvCourse = tvCourse;
    this.tvDistance = tvDistance;
    this.tvPracticeType = tvPracticeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwSportMoreInfoDetailPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, provides layout parameters; it is attached to only when attachToParent
   * is true, and in that case it must be non-null.
   */
  @NonNull
  public static SwSportMoreInfoDetailPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sw_sport_more_info_detail_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwSportMoreInfoDetailPracticeBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so that the message after the block can name it.
    int id;
    missingId: {
      // For example, if courseView and practiceTypeContainer are found but practiceTypeView is
      // absent, id is R.id.practiceTypeView when the block is left, and tvCourse and the later
      // views are never looked up.
      id = R.id.courseView;
      GMKeyValueView courseView = ViewBindings.findChildViewById(rootView, id);
      if (courseView == null) {
        break missingId;
      }

      id = R.id.practiceTypeContainer;
      GMTabContainer practiceTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceTypeContainer == null) {
        break missingId;
      }

      id = R.id.practiceTypeView;
      GMKeyValueView practiceTypeView = ViewBindings.findChildViewById(rootView, id);
      if (practiceTypeView == null) {
        break missingId;
      }

      id = R.id.tvCourse;
      GMTextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      DistanceSwitchTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvPracticeType;
      GMTextView tvPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeType == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must also be a LinearLayout, or the
      // cast fails.
      return new SwSportMoreInfoDetailPracticeBinding((LinearLayout) rootView, courseView, practiceTypeContainer, practiceTypeView, tvCourse, tvDistance, tvPracticeType);
    }
    // Code after the labeled block is reached only by a break, so id here always refers to a view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
