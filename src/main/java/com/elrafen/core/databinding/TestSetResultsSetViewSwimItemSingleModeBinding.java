/*
 * Binds the single-mode variant of the swim item row. inflate builds
 * test_set_results_set_view_swim_item_single_mode and passes its root to bind, which looks up nine
 * children by id and only then calls the private constructor. The children and their types match
 * the regular swim item binding field for field, so the same field names apply to both rows,
 * though the two classes share no type beyond ViewBinding. Every field is final and non-null once
 * construction succeeds; a missing child aborts bind with an exception, and no instance is
 * created.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * The nine public fields and the private root are set together in the constructor and never
 * reassigned.
 */
public final class TestSetResultsSetViewSwimItemSingleModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomDot;

  @NonNull
  public final LinearLayout ltSwimDetail;

  @NonNull
  public final GMTextView swimListItemEnergy;

  @NonNull
  public final GMTextView swimListItemPace;

  @NonNull
  public final GMTextView swimListItemPaceRace;

  @NonNull
  public final GMTextView swimListItemStroke;

  @NonNull
  public final GMTextView swimListItemType;

  @NonNull
  public final GMTextView swimSetListItemDescription;

  @NonNull
  public final ImageView topDot;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private TestSetResultsSetViewSwimItemSingleModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomDot, @NonNull LinearLayout ltSwimDetail,
      @NonNull GMTextView swimListItemEnergy, @NonNull GMTextView swimListItemPace,
      @NonNull GMTextView swimListItemPaceRace, @NonNull GMTextView swimListItemStroke,
      @NonNull GMTextView swimListItemType, @NonNull GMTextView swimSetListItemDescription,
      @NonNull ImageView topDot) {
    this.rootView = rootView;
    this.bottomDot = bottomDot;
    this.ltSwimDetail = ltSwimDetail;
    this.swimListItemEnergy = swimListItemEnergy;
    this.swimListItemPace = swimListItemPace;
    this.swimListItemPaceRace = swimListItemPaceRace;
    this.swimListItemStroke = swimListItemStroke;
    this.swimListItemType = swimListItemType;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.topDot = topDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static TestSetResultsSetViewSwimItemSingleModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload for a detached row; the returned root has no parent and no layout
    // params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsSetViewSwimItemSingleModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here because attachToRoot is false. The attach happens
    // below, so calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.test_set_results_set_view_swim_item_single_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsSetViewSwimItemSingleModeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to a single error path naming its id.
    int id;
    // Each lookup overwrites id before searching, so after a break, id names the view that was not
    // found. Example: a layout lacking ltSwimDetail passes the bottomDot check, sets id to
    // R.id.ltSwimDetail, gets null and jumps to the error path with that id.
    missingId: {
      id = R.id.bottomDot;
      ImageView bottomDot = ViewBindings.findChildViewById(rootView, id);
      if (bottomDot == null) {
        break missingId;
      }

      id = R.id.ltSwimDetail;
      LinearLayout ltSwimDetail = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimDetail == null) {
        break missingId;
      }

      id = R.id.swimList_item_energy;
      GMTextView swimListItemEnergy = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemEnergy == null) {
        break missingId;
      }

      id = R.id.swimList_item_pace;
      GMTextView swimListItemPace = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemPace == null) {
        break missingId;
      }

      id = R.id.swimList_item_pace_race;
      GMTextView swimListItemPaceRace = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemPaceRace == null) {
        break missingId;
      }

      id = R.id.swimList_item_stroke;
      GMTextView swimListItemStroke = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemStroke == null) {
        break missingId;
      }

      id = R.id.swimList_item_type;
      GMTextView swimListItemType = ViewBindings.findChildViewById(rootView, id);
      if (swimListItemType == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_description;
      GMTextView swimSetListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDescription == null) {
        break missingId;
      }

      // topDot is the last lookup; control reaches the return only after it succeeds, so a partly
      // bound object is never built.
      id = R.id.topDot;
      ImageView topDot = ViewBindings.findChildViewById(rootView, id);
      if (topDot == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException here.
      return new TestSetResultsSetViewSwimItemSingleModeBinding((LinearLayout) rootView, bottomDot,
          ltSwimDetail, swimListItemEnergy, swimListItemPace, swimListItemPaceRace,
          swimListItemStroke, swimListItemType, swimSetListItemDescription, topDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException with the resource name appended, e.g. a
    // message ending in id/ltSwimDetail for the example above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
