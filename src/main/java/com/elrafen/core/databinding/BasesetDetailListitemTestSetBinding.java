/*
 * Binds the row layout for a test set, exposing its root LinearLayout and six required children,
 * two of which are LinearLayout containers. The inflate overloads build the layout and pass it to
 * bind. bind looks up each child in declaration order and constructs the binding only after all
 * six are found; the first missing one causes a NullPointerException carrying its resource name.
 * Fields are final and set once in the private constructor.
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

public final class BasesetDetailListitemTestSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView distance;

  /**
   * Assigned from a generic lookup, so a view with this id that is not a LinearLayout would fail
   * with a ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final GMTextView duration;

  @NonNull
  public final LinearLayout swimSetListItemDescription;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  private BasesetDetailListitemTestSetBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView distance, @NonNull LinearLayout distanceContainer,
      @NonNull GMTextView duration, @NonNull LinearLayout swimSetListItemDescription,
      @NonNull GMTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.distance = distance;
    this.distanceContainer = distanceContainer;
    this.duration = duration;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemTestSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemTestSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_detail_listitem_test_set, parent, false);
    // Attaching needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemTestSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Each failed check breaks out of this block, skipping the return so control falls to the
    // error lines with id holding the failing view.
    missingId: {
      id = R.id.distance;
      GMTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_container;
      LinearLayout distanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceContainer == null) {
        break missingId;
      }

      id = R.id.duration;
      GMTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_description;
      LinearLayout swimSetListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDescription == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_repeatTimes;
      GMTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemRepeatTimes == null) {
        break missingId;
      }

      // R.id values are shared across layouts, so the same bracket constant used by other rows
      // finds whichever view carries it inside this root.
      id = R.id.swimSetList_item_swims_bracket;
      View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsBracket == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The root cast to LinearLayout fails for any
      // other root type.
      return new BasesetDetailListitemTestSetBinding((LinearLayout) rootView, distance,
          distanceContainer, duration, swimSetListItemDescription, swimSetListItemRepeatTimes,
          swimSetListItemSwimsBracket);
    }
    // The message uses the resource name of the first missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
