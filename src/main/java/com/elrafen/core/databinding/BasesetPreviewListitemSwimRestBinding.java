/*
 * Binds the swim rest preview row: a RelativeLayout root with a RelativeLayout rest container, an
 * interval text, a repeat-times text, a bracket view and a LinearLayout description container.
 * bind resolves the five children in declaration order and constructs the binding only after all
 * are present. Otherwise it throws a NullPointerException that names the first missing id. Both
 * inflate overloads end in bind, the second first adding the root to a parent when asked.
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

public final class BasesetPreviewListitemSwimRestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout restContainer;

  @NonNull
  public final GMTextView swimSetListItemInterval;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Bound as a LinearLayout here, while the set note row binds the same id as a text view. The
   * type comes from each layout, and a mismatch fails with a ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  /**
   * Private, so instances exist only through bind, after every lookup has succeeded.
   */
  private BasesetPreviewListitemSwimRestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout restContainer, @NonNull GMTextView swimSetListItemInterval,
      @NonNull GMTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket,
      @NonNull LinearLayout swimSetListItemSwimsDescription) {
    this.rootView = rootView;
    this.restContainer = restContainer;
    this.swimSetListItemInterval = swimSetListItemInterval;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
    this.swimSetListItemSwimsDescription = swimSetListItemSwimsDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetPreviewListitemSwimRestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetPreviewListitemSwimRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is always left to the step below, so it
    // happens at most once and only when asked.
    View root = inflater.inflate(R.layout.baseset_preview_listitem_swim_rest, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetPreviewListitemSwimRestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // A null lookup breaks out of this block, skipping the return with id still set to that view's
    // id.
    missingId: {
      id = R.id.rest_container;
      RelativeLayout restContainer = ViewBindings.findChildViewById(rootView, id);
      if (restContainer == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_interval;
      GMTextView swimSetListItemInterval = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemInterval == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_repeatTimes;
      GMTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemRepeatTimes == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_bracket;
      View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsBracket == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_description;
      LinearLayout swimSetListItemSwimsDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsDescription == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view. The root must be a RelativeLayout or
      // the cast fails.
      return new BasesetPreviewListitemSwimRestBinding((RelativeLayout) rootView, restContainer,
          swimSetListItemInterval, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    // Uses the resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
