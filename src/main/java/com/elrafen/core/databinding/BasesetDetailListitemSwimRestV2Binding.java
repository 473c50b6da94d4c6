/*
 * Wraps an inflated baseset_detail_listitem_swim_rest_v2 layout and exposes its LinearLayout root
 * and four required child views. Inflation always ends in bind, which resolves the children by id
 * one at a time. It constructs the binding only when every child is found. A missing child aborts
 * with an exception naming its id. The binding holds no state other than these final view
 * references.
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

public final class BasesetDetailListitemSwimRestV2Binding implements ViewBinding {
  /**
   * Kept private behind getRoot; bind casts the root to LinearLayout before passing it in.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once built, because bind leaves before the constructor when this lookup returns
   * null.
   */
  @NonNull
  public final GMTextView swimSetListItemInterval;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  /**
   * Declared as View, so no type check applies to the view under this id.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * The lookup result is assigned to a LinearLayout local, so a view of another type under this id
   * throws ClassCastException inside bind.
   */
  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  /**
   * Private, so bind is the only caller, and each argument has passed its null check.
   */
  private BasesetDetailListitemSwimRestV2Binding(@NonNull LinearLayout rootView,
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
  public static BasesetDetailListitemSwimRestV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimRestV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false is fixed; attaching happens through addView below so that parent still shapes the
    // layout params.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_rest_v2, parent, false);
    // parent is dereferenced only here, so callers passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimRestV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out keeps id at the view that was not found; the return inside skips the throw
    // after the block.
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

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // raised at this point.
      return new BasesetDetailListitemSwimRestV2Binding((LinearLayout) rootView,
          swimSetListItemInterval, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    // Looks up the package:type/entry name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
