/*
 * Holds the views of the baseset_detail_listitem_swim_rest layout: a LinearLayout root and four
 * required children. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order and builds the binding only when all four exist. Otherwise it throws and reports the first
 * missing id by resource name. The references are final, and getRoot returns the root the lookups
 * searched.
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

public final class BasesetDetailListitemSwimRestBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type relies on the cast performed in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the lookup to a GMTextView local, so another view type under this id fails with
   * ClassCastException there.
   */
  @NonNull
  public final GMTextView swimSetListItemInterval;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  /**
   * Plain View, so the view under this id may be of any type.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Must be a LinearLayout or subclass for the same reason as the text views; any null lookup
   * stops bind before construction.
   */
  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  private BasesetDetailListitemSwimRestBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView swimSetListItemInterval, @NonNull GMTextView swimSetListItemRepeatTimes,
      @NonNull View swimSetListItemSwimsBracket,
      @NonNull LinearLayout swimSetListItemSwimsDescription) {
    this.rootView = rootView;
    this.swimSetListItemInterval = swimSetListItemInterval;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
    this.swimSetListItemSwimsDescription = swimSetListItemSwimsDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSwimRestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so parent only provides layout params; the explicit addView does
    // any attaching.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_rest, parent, false);
    // Only this branch uses parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimRestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id naming the missing view and reaches the throw; a full set
    // of views returns from inside the block.
    missingId: {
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

      // The root is cast to LinearLayout here, so a different root type raises ClassCastException
      // instead of the exception below.
      return new BasesetDetailListitemSwimRestBinding((LinearLayout) rootView,
          swimSetListItemInterval, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    // Converts the id into its package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
