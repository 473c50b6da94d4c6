/*
 * Binds the meet_entries_meet_category_filter_list_item layout, whose root is a LinearLayout
 * holding two required children, a separator view and a Switch. inflate builds the tree and calls
 * bind, which looks up both ids in order and throws naming the first one not found. Only when both
 * exist does the private constructor store the references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class MeetEntriesMeetCategoryFilterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field name spelled as the layout id, since bind resolves R.id.seperator. Renaming one without
   * the other breaks the lookup.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final Switch switchSelect;

  private MeetEntriesMeetCategoryFilterListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View seperator, @NonNull Switch switchSelect) {
    this.rootView = rootView;
    this.seperator = seperator;
    this.switchSelect = switchSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives layout parameters built from its XML attributes,
    // but attaching happens only through the addView call, and only when requested.
    View root = inflater.inflate(R.layout.meet_entries_meet_category_filter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetCategoryFilterListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.switchSelect;
      // Typed android.widget.Switch, so a view with this id of another class fails here with
      // ClassCastException.
      Switch switchSelect = ViewBindings.findChildViewById(rootView, id);
      if (switchSelect == null) {
        break missingId;
      }

      // Reached only if both lookups succeeded. The cast requires the item's root element to be a
      // LinearLayout.
      return new MeetEntriesMeetCategoryFilterListItemBinding((LinearLayout) rootView, seperator,
          switchSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
