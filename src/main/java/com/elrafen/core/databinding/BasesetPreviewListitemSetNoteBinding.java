/*
 * Binds the set note row layout, holding its RelativeLayout root, a repeat-times text, a bracket
 * view and a description text. The inflate overloads build the layout and pass it to bind. bind
 * finds the three children in order and only then constructs the binding; the first missing one
 * ends binding with a NullPointerException naming its id. All fields are final and set once.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BasesetPreviewListitemSetNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  /**
   * A plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  @NonNull
  public final GMTextView swimSetListItemSwimsDescription;

  private BasesetPreviewListitemSetNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket,
      @NonNull GMTextView swimSetListItemSwimsDescription) {
    this.rootView = rootView;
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
  public static BasesetPreviewListitemSetNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetPreviewListitemSetNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_preview_listitem_set_note, parent, false);
    // Requires a non-null parent, since addView is called on it. Attaching happens here because
    // the inflater is always told false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetPreviewListitemSetNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // A null lookup breaks out of this block, skipping construction and reaching the error lines
    // with id still naming that view.
    missingId: {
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
      GMTextView swimSetListItemSwimsDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsDescription == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new BasesetPreviewListitemSetNoteBinding((RelativeLayout) rootView,
          swimSetListItemRepeatTimes, swimSetListItemSwimsBracket, swimSetListItemSwimsDescription);
    }
    // Looks up the id's resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
