/*
 * Binds the baseset_detail_listitem_swim_multiple_mode layout: a LinearLayout root with a
 * FlowLayout, a plain View and twelve GMTextView children. The inflate overloads inflate that
 * layout and pass the root to bind. bind resolves all fourteen children by id, one after another,
 * and constructs the binding only if none is missing. If one is missing, it throws with the
 * resource name of the first missing id. The binding is a set of final references into one view
 * tree and keeps no other state; getRoot returns the root under which every child was found.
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
import com.wefika.flowlayout.FlowLayout;

public final class BasesetDetailListitemSwimMultipleModeBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; bind supplies it after casting the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns this lookup to a GMTextView local, so another view type under energy_label fails
   * with ClassCastException there rather than reaching the constructor.
   */
  @NonNull
  public final GMTextView energyLabel;

  @NonNull
  public final GMTextView paceLabel;

  @NonNull
  public final GMTextView racePaceLabel;

  @NonNull
  public final GMTextView strokeLabel;

  /**
   * Typed as the com.wefika.flowlayout FlowLayout, so the view under swim_info must be that class
   * or a subclass.
   */
  @NonNull
  public final FlowLayout swimInfo;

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

  /**
   * Like every public field here, assigned once from bind with a value already checked against
   * null.
   */
  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  /**
   * Declared as plain View, so any view type carrying this id is accepted without a cast.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  @NonNull
  public final GMTextView typeLabel;

  /**
   * Takes the fourteen children in the same order as the fields; only bind calls it, after every
   * lookup has succeeded.
   */
  private BasesetDetailListitemSwimMultipleModeBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView energyLabel, @NonNull GMTextView paceLabel,
      @NonNull GMTextView racePaceLabel, @NonNull GMTextView strokeLabel,
      @NonNull FlowLayout swimInfo, @NonNull GMTextView swimListItemEnergy,
      @NonNull GMTextView swimListItemPace, @NonNull GMTextView swimListItemPaceRace,
      @NonNull GMTextView swimListItemStroke, @NonNull GMTextView swimListItemType,
      @NonNull GMTextView swimSetListItemDescription, @NonNull GMTextView swimSetListItemRepeatTimes,
      @NonNull View swimSetListItemSwimsBracket, @NonNull GMTextView typeLabel) {
    this.rootView = rootView;
    this.energyLabel = energyLabel;
    this.paceLabel = paceLabel;
    this.racePaceLabel = racePaceLabel;
    this.strokeLabel = strokeLabel;
    this.swimInfo = swimInfo;
    this.swimListItemEnergy = swimListItemEnergy;
    this.swimListItemPace = swimListItemPace;
    this.swimListItemPaceRace = swimListItemPaceRace;
    this.swimListItemStroke = swimListItemStroke;
    this.swimListItemType = swimListItemType;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
    this.typeLabel = typeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSwimMultipleModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is built without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimMultipleModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only lends layout params, and the addView below attaches
    // when asked.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_multiple_mode, parent, false);
    // parent is dereferenced only here, so a null parent is usable only with attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimMultipleModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order written, and the first null breaks out with id still naming it. For
    // example, if both pace_label and type_label are absent, the message names pace_label, because
    // its lookup comes second and breaks before type_label, the last one, is tried.
    missingId: {
      id = R.id.energy_label;
      GMTextView energyLabel = ViewBindings.findChildViewById(rootView, id);
      if (energyLabel == null) {
        break missingId;
      }

      id = R.id.pace_label;
      GMTextView paceLabel = ViewBindings.findChildViewById(rootView, id);
      if (paceLabel == null) {
        break missingId;
      }

      id = R.id.race_pace_label;
      GMTextView racePaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (racePaceLabel == null) {
        break missingId;
      }

      id = R.id.stroke_label;
      GMTextView strokeLabel = ViewBindings.findChildViewById(rootView, id);
      if (strokeLabel == null) {
        break missingId;
      }

      id = R.id.swim_info;
      FlowLayout swimInfo = ViewBindings.findChildViewById(rootView, id);
      if (swimInfo == null) {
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

      id = R.id.type_label;
      GMTextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // The root cast happens here; a root that is not a LinearLayout raises ClassCastException
      // even when all fourteen children were found.
      return new BasesetDetailListitemSwimMultipleModeBinding((LinearLayout) rootView, energyLabel,
          paceLabel, racePaceLabel, strokeLabel, swimInfo, swimListItemEnergy, swimListItemPace,
          swimListItemPaceRace, swimListItemStroke, swimListItemType, swimSetListItemDescription,
          swimSetListItemRepeatTimes, swimSetListItemSwimsBracket, typeLabel);
    }
    // Reaches this point only by a break, so id is the missing view's id, resolved here to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking the expected id surfaces as NullPointerException, so callers catching this
    // failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
