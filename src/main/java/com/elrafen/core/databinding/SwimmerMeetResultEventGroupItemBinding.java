/*
 * Binds the swimmer_meet_result_event_group_item layout, whose root is a RelativeLayout, to six
 * typed child views: an arrow icon, a title row, a separator and three text views. inflate expands
 * the layout and passes the root to bind. bind resolves the children one at a time in field order
 * and either returns a fully built binding or throws for the first id it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SwimmerMeetResultEventGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icnArrow;

  /**
   * In this layout the title holder is a LinearLayout. The sub-item binding uses the same ltTitle
   * name for a RelativeLayout, so each binding's field type comes from its own layout.
   */
  @NonNull
  public final LinearLayout ltTitle;

  /**
   * Typed as plain View, so any view class under this id is accepted and only its presence is
   * checked.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtHint;

  @NonNull
  public final GMTextView txtTitle;

  private SwimmerMeetResultEventGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icnArrow, @NonNull LinearLayout ltTitle, @NonNull View seperator,
      @NonNull GMTextView txtDate, @NonNull GMTextView txtHint, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtDate = txtDate;
    this.txtHint = txtHint;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerMeetResultEventGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerMeetResultEventGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created without being attached, and is added to parent only when the caller
    // asks. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.swimmer_meet_result_event_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerMeetResultEventGroupItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves it equal to the id that was not found.
    int id;
    missingId: {
      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtHint;
      GMTextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six children are found; another
      // root class throws ClassCastException.
      return new SwimmerMeetResultEventGroupItemBinding((RelativeLayout) rootView, icnArrow,
          ltTitle, seperator, txtDate, txtHint, txtTitle);
    }
    // The id is resolved to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
