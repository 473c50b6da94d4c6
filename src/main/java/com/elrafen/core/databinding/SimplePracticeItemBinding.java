/*
 * Holds typed references to the views of the simple_practice_item layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up twelve children by id in a
 * fixed order. It returns a holder only when all twelve are present, and otherwise throws a
 * NullPointerException naming the first missing id. Once built, the holder exposes every child
 * through final public fields and the root through getRoot.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimplePracticeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hasPendingTestSetResultIcon;

  @NonNull
  public final ImageView hasScrapbookIcon;

  @NonNull
  public final ImageView icOffRefresh;

  @NonNull
  public final ImageView iconToken;

  @NonNull
  public final ImageView noWorkoutIcon;

  @NonNull
  public final View practiceColorIndicatorView;

  @NonNull
  public final LinearLayout practiceIconContainer;

  @NonNull
  public final RelativeLayout practiceNameContainer;

  @NonNull
  public final GMTextView practiceNameTextView;

  @NonNull
  public final GMTextView practiceStartTimeTextView;

  @NonNull
  public final ImageView practiceType;

  @NonNull
  public final ImageView testSetIcon;

  /**
   * Private, so construction goes only through bind, which has already checked each argument for
   * null.
   */
  private SimplePracticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hasPendingTestSetResultIcon, @NonNull ImageView hasScrapbookIcon,
      @NonNull ImageView icOffRefresh, @NonNull ImageView iconToken,
      @NonNull ImageView noWorkoutIcon, @NonNull View practiceColorIndicatorView,
      @NonNull LinearLayout practiceIconContainer, @NonNull RelativeLayout practiceNameContainer,
      @NonNull GMTextView practiceNameTextView, @NonNull GMTextView practiceStartTimeTextView,
      @NonNull ImageView practiceType, @NonNull ImageView testSetIcon) {
    this.rootView = rootView;
    this.hasPendingTestSetResultIcon = hasPendingTestSetResultIcon;
    this.hasScrapbookIcon = hasScrapbookIcon;
    this.icOffRefresh = icOffRefresh;
    this.iconToken = iconToken;
    this.noWorkoutIcon = noWorkoutIcon;
    this.practiceColorIndicatorView = practiceColorIndicatorView;
    this.practiceIconContainer = practiceIconContainer;
    this.practiceNameContainer = practiceNameContainer;
    this.practiceNameTextView = practiceNameTextView;
    this.practiceStartTimeTextView = practiceStartTimeTextView;
    this.practiceType = practiceType;
    this.testSetIcon = testSetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so bind always
    // receives the inflated LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.simple_practice_item, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePracticeItemBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being searched for. A break therefore leaves it
    // naming the view that was missing.
    int id;
    missingId: {
      // Lookups run in declaration order, and the first miss stops the search. For example, if
      // both has_scrapbook_icon and test_set_icon are absent, only has_scrapbook_icon is reported.
      id = R.id.hasPendingTestSetResultIcon;
      ImageView hasPendingTestSetResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasPendingTestSetResultIcon == null) {
        break missingId;
      }

      // The resource name is snake_case while the field is its camel-case form. Renaming the id in
      // the layout means updating this constant.
      id = R.id.has_scrapbook_icon;
      ImageView hasScrapbookIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasScrapbookIcon == null) {
        break missingId;
      }

      id = R.id.icOffRefresh;
      ImageView icOffRefresh = ViewBindings.findChildViewById(rootView, id);
      if (icOffRefresh == null) {
        break missingId;
      }

      id = R.id.iconToken;
      ImageView iconToken = ViewBindings.findChildViewById(rootView, id);
      if (iconToken == null) {
        break missingId;
      }

      id = R.id.no_workout_icon;
      ImageView noWorkoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (noWorkoutIcon == null) {
        break missingId;
      }

      id = R.id.practiceColorIndicatorView;
      View practiceColorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (practiceColorIndicatorView == null) {
        break missingId;
      }

      id = R.id.practice_icon_container;
      LinearLayout practiceIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceIconContainer == null) {
        break missingId;
      }

      id = R.id.practiceNameContainer;
      RelativeLayout practiceNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceNameContainer == null) {
        break missingId;
      }

      id = R.id.practiceNameTextView;
      GMTextView practiceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceNameTextView == null) {
        break missingId;
      }

      id = R.id.practiceStartTimeTextView;
      GMTextView practiceStartTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.practice_type;
      ImageView practiceType = ViewBindings.findChildViewById(rootView, id);
      if (practiceType == null) {
        break missingId;
      }

      id = R.id.test_set_icon;
      ImageView testSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (testSetIcon == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SimplePracticeItemBinding((LinearLayout) rootView, hasPendingTestSetResultIcon,
          hasScrapbookIcon, icOffRefresh, iconToken, noWorkoutIcon, practiceColorIndicatorView,
          practiceIconContainer, practiceNameContainer, practiceNameTextView,
          practiceStartTimeTextView, practiceType, testSetIcon);
    }
    // Reached only through a break. getResourceName converts the stored id into its
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
