/*
 * Binds the swim preview row, exposing its RelativeLayout root, a description text, a repeat-times
 * text and a bracket view. bind finds the three children in that order and builds the binding only
 * when all exist; otherwise it throws a NullPointerException named after the first missing id. The
 * inflate overloads inflate the layout, optionally add it to a parent, then call bind.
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

public final class BasesetPreviewListitemSwimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Here the description id is bound as a text view, while the test set row binds the same id as a
   * LinearLayout; each binding casts to the type in its own layout.
   */
  @NonNull
  public final GMTextView swimSetListItemDescription;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  private BasesetPreviewListitemSwimBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView swimSetListItemDescription,
      @NonNull GMTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetPreviewListitemSwimBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetPreviewListitemSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_preview_listitem_swim, parent, false);
    // With attachToParent true, the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetPreviewListitemSwimBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Breaking out of this block on a null lookup skips the return and leaves id pointing at the
    // missing view.
    missingId: {
      id = R.id.swimSetList_item_description;
      GMTextView swimSetListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDescription == null) {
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

      // Reached only after all three lookups succeed. The root must be a RelativeLayout or the
      // cast fails.
      return new BasesetPreviewListitemSwimBinding((RelativeLayout) rootView,
          swimSetListItemDescription, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    // Converts the id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
