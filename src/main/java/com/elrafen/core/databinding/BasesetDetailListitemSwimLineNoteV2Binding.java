/*
 * Binds the baseset_detail_listitem_swim_line_note_v2 layout to three typed child views under a
 * LinearLayout root. Either inflate overload inflates the layout, optionally attaches it, and
 * calls bind. bind searches for the children in order and returns a binding only when all are
 * present. A missing child ends in an exception naming its id. The resulting object only carries
 * final references into that one view tree.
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

public final class BasesetDetailListitemSwimLineNoteV2Binding implements ViewBinding {
  /**
   * Private root handed back by getRoot; the cast in bind makes it a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once constructed, because bind breaks out before the constructor when the lookup
   * fails.
   */
  @NonNull
  public final GMTextView swimSetListItemLineNote;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  /**
   * Plain View type, so no cast can fail for this id.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Reached only from bind, after all three lookups have returned non-null views.
   */
  private BasesetDetailListitemSwimLineNoteV2Binding(@NonNull LinearLayout rootView,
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
  public static BasesetDetailListitemSwimLineNoteV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is created without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed; attaching is left to addView so that parent still supplies layout
    // params during inflation.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_line_note_v2, parent, false);
    // Only this branch touches parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out keeps id at the view that was not found, which the code after the block
    // reports; the return inside skips that code.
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

      // The cast assumes the layout's root is a LinearLayout; otherwise ClassCastException is
      // raised here.
      return new BasesetDetailListitemSwimLineNoteV2Binding((LinearLayout) rootView,
          swimSetListItemLineNote, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    // The id is converted to its package:type/entry name before building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
