/*
 * Wraps an inflated baseset_detail_listitem_swim_line_note layout and exposes its LinearLayout
 * root and three required children. Inflation always goes through bind, which resolves the
 * children by id and constructs the binding only if every one is found. When a child is missing,
 * bind throws and names the first absent id. No state exists beyond these final view references.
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

public final class BasesetDetailListitemSwimLineNoteBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the lookup to a GMTextView local, so a view of another type under this id fails
   * with ClassCastException there.
   */
  @NonNull
  public final GMTextView swimSetListItemLineNote;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  /**
   * Typed as plain View, so whatever view type carries this id satisfies the lookup.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Private, so bind is the only path in, and every argument has passed its null check.
   */
  private BasesetDetailListitemSwimLineNoteBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView swimSetListItemLineNote, @NonNull GMTextView swimSetListItemRepeatTimes,
      @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.swimSetListItemLineNote = swimSetListItemLineNote;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so parent only contributes layout params until the
    // addView below.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_line_note, parent, false);
    // parent is dereferenced only here, so callers passing true must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break exits with id holding the failed lookup and lands on the throw; full success
    // returns from inside the block.
    missingId: {
      id = R.id.swimSetList_item_lineNote;
      GMTextView swimSetListItemLineNote = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemLineNote == null) {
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

      return new BasesetDetailListitemSwimLineNoteBinding((LinearLayout) rootView,
          swimSetListItemLineNote, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    // Resolves the id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
