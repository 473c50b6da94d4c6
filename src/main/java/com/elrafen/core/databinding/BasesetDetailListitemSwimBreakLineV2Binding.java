/*
 * Holds the views of the baseset_detail_listitem_swim_break_line_v2 layout: a LinearLayout root
 * and four required children. Both inflate overloads hand the inflated root to bind. bind looks up
 * each child by id in a fixed order and builds the binding only when all four are present.
 * Otherwise it throws with the resource name of the first missing id. The fields are final, and
 * getRoot returns the same root the lookups searched.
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

public final class BasesetDetailListitemSwimBreakLineV2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only from bind after a null check, so this and the other public views are never null.
   */
  @NonNull
  public final RelativeLayout lineBreakContainer;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  /**
   * Declared as plain View, so any view type carrying this id passes the lookup.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  private BasesetDetailListitemSwimBreakLineV2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout lineBreakContainer,
      @NonNull GMTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket,
      @NonNull LinearLayout swimSetListItemSwimsDescription) {
    this.rootView = rootView;
    this.lineBreakContainer = lineBreakContainer;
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
  public static BasesetDetailListitemSwimBreakLineV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimBreakLineV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here, so the parent only supplies layout params; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_break_line_v2, parent, false);
    // parent is used only on this branch, so a null parent works only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimBreakLineV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the missing view, skipping the return and
    // falling through to the throw.
    missingId: {
      id = R.id.line_break_container;
      RelativeLayout lineBreakContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineBreakContainer == null) {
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

      // A root that is not a LinearLayout raises ClassCastException here, not the
      // NullPointerException below.
      return new BasesetDetailListitemSwimBreakLineV2Binding((LinearLayout) rootView,
          lineBreakContainer, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    // Turns the numeric id into its package:type/entry name so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
