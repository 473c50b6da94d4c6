/*
 * Binds the baseset_detail_listitem_swim_break_line layout: a LinearLayout root with four required
 * children. These are a RelativeLayout container, a GMTextView for repeat times, a plain bracket
 * View and a LinearLayout under the description ID. inflate builds the tree and delegates to bind.
 * bind looks the four up in order and either returns a complete binding or throws a
 * NullPointerException naming the first missing ID.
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

public final class BasesetDetailListitemSwimBreakLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout lineBreakContainer;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * The two note bindings map this same ID to a GMTextView, but here it is a LinearLayout, so the
   * layouts share the ID while the view types differ.
   */
  @NonNull
  public final LinearLayout swimSetListItemSwimsDescription;

  private BasesetDetailListitemSwimBreakLineBinding(@NonNull LinearLayout rootView,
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
  public static BasesetDetailListitemSwimBreakLineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimBreakLineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the row itself and still applies
    // parent's layout params. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_break_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimBreakLineBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // If lineBreakContainer is absent, the block exits at once with id at line_break_container,
    // and none of the three later lookups run.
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

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BasesetDetailListitemSwimBreakLineBinding((LinearLayout) rootView,
          lineBreakContainer, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket,
          swimSetListItemSwimsDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
