/*
 * Wraps one inflated row layout for a detailed swim entry. It holds the root LinearLayout and nine
 * required child views, so callers read them as fields instead of repeating id lookups. Either
 * inflate overload builds the layout and hands it to bind, which finds every child in a fixed
 * order and only then calls the private constructor, so a returned instance always has all fields
 * set. A missing child stops binding with a NullPointerException naming that id. Instances hold no
 * other state, and every field is final.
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

public final class BasesetDetailListitemSwimV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final GMTextView swimSetListItemDistance;

  @NonNull
  public final GMTextView swimSetListItemDuration;

  @NonNull
  public final GMTextView swimSetListItemExtraDescription;

  /**
   * Declared as a plain View, so bind accepts any view type that carries this id.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Private, so instances come only from bind after all nine lookups have succeeded.
   */
  private BasesetDetailListitemSwimV2Binding(@NonNull LinearLayout rootView,
      @NonNull GMTextView swimListItemEnergy, @NonNull GMTextView swimListItemPace,
      @NonNull GMTextView swimListItemPaceRace, @NonNull GMTextView swimListItemStroke,
      @NonNull GMTextView swimListItemType, @NonNull GMTextView swimSetListItemDistance,
      @NonNull GMTextView swimSetListItemDuration,
      @NonNull GMTextView swimSetListItemExtraDescription, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.swimListItemEnergy = swimListItemEnergy;
    this.swimListItemPace = swimListItemPace;
    this.swimListItemPaceRace = swimListItemPaceRace;
    this.swimListItemStroke = swimListItemStroke;
    this.swimListItemType = swimListItemType;
    this.swimSetListItemDistance = swimSetListItemDistance;
    this.swimSetListItemDuration = swimSetListItemDuration;
    this.swimSetListItemExtraDescription = swimSetListItemExtraDescription;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSwimV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the layout is inflated without parent layout params and
    // the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for its layout params. The inflater is always told
    // not to attach, and attaching is done below by hand, so the view is added at most once.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_v2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the shared error
    // lines, with id still set to that view.
    missingId: {
      // Lookups run in field order, so if several views are absent the error names the first one,
      // for example energy before pace.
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

      id = R.id.swimSetList_item_distance;
      GMTextView swimSetListItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDistance == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_duration;
      GMTextView swimSetListItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDuration == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_extraDescription;
      GMTextView swimSetListItemExtraDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemExtraDescription == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_bracket;
      View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsBracket == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null.
      return new BasesetDetailListitemSwimV2Binding((LinearLayout) rootView, swimListItemEnergy,
          swimListItemPace, swimListItemPaceRace, swimListItemStroke, swimListItemType,
          swimSetListItemDistance, swimSetListItemDuration, swimSetListItemExtraDescription,
          swimSetListItemSwimsBracket);
    }
    // Turns the numeric id back into its resource name, so the message shows the id's name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
