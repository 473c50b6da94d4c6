/*
 * Gives typed access to the views of the swimmeet_listview_item layout: a LinearLayout root
 * holding GMTextView fields, two plain TextViews, two GMCheckBox views and a GMRadioButton. An
 * instance comes from either inflate method or from bind. Inflate loads the layout and passes its
 * root to bind, which finds each required child by id. Bind then either builds the binding or
 * throws, naming the first id it could not find. The binding keeps no state beyond these final
 * references, and callers reach the row through the public fields and getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Every field is final and is assigned only by the private constructor. Bind calls that
 * constructor only after all lookups have succeeded, so no reference held by an instance is null.
 */
public final class SwimmeetListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView dateTextView;

  @NonNull
  public final GMTextView eventNameTextView;

  @NonNull
  public final GMTextView locationTextView;

  @NonNull
  public final TextView locationTextViewSeparator;

  @NonNull
  public final GMTextView monthTextView;

  @NonNull
  public final GMTextView rosterNameTextView;

  @NonNull
  public final TextView rosterNameTextViewSeparator;

  @NonNull
  public final GMCheckBox swimmeetCheckBoxLeftRadio;

  @NonNull
  public final GMCheckBox swimmeetCheckBoxRightRadio;

  @NonNull
  public final GMRadioButton swimmeetRadioButton;

  @NonNull
  public final GMTextView videoOfEventTextView;

  @NonNull
  public final GMTextView yearTextView;

  private SwimmeetListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView dateTextView, @NonNull GMTextView eventNameTextView,
      @NonNull GMTextView locationTextView, @NonNull TextView locationTextViewSeparator,
      @NonNull GMTextView monthTextView, @NonNull GMTextView rosterNameTextView,
      @NonNull TextView rosterNameTextViewSeparator,
      @NonNull GMCheckBox swimmeetCheckBoxLeftRadio,
      @NonNull GMCheckBox swimmeetCheckBoxRightRadio, @NonNull GMRadioButton swimmeetRadioButton,
      @NonNull GMTextView videoOfEventTextView, @NonNull GMTextView yearTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.eventNameTextView = eventNameTextView;
    this.locationTextView = locationTextView;
    this.locationTextViewSeparator = locationTextViewSeparator;
    this.monthTextView = monthTextView;
    this.rosterNameTextView = rosterNameTextView;
    this.rosterNameTextViewSeparator = rosterNameTextViewSeparator;
    this.swimmeetCheckBoxLeftRadio = swimmeetCheckBoxLeftRadio;
    this.swimmeetCheckBoxRightRadio = swimmeetCheckBoxRightRadio;
    this.swimmeetRadioButton = swimmeetRadioButton;
    this.videoOfEventTextView = videoOfEventTextView;
    this.yearTextView = yearTextView;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmeetListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are not turned into layout parameters;
    // use the three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmeetListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build the root's layout parameters. Attaching is always
    // deferred to the next step, so bind receives the bare root in both cases.
    View root = inflater.inflate(R.layout.swimmeet_listview_item, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmeetListviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view just missed. For
      // example, if dateTextView is found and eventNameTextView is not, the block ends with id
      // equal to R.id.eventNameTextView and the ten lookups after it never run.
      id = R.id.dateTextView;
      // findChildViewById searches the views below rootView, and its generic result is assigned
      // straight to the declared type, so a view of an incompatible class under this id fails with
      // ClassCastException.
      GMTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      GMTextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      GMTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.locationTextViewSeparator;
      TextView locationTextViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (locationTextViewSeparator == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      GMTextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.rosterNameTextView;
      GMTextView rosterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextView == null) {
        break missingId;
      }

      id = R.id.rosterNameTextViewSeparator;
      TextView rosterNameTextViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextViewSeparator == null) {
        break missingId;
      }

      id = R.id.swimmeetCheckBoxLeftRadio;
      GMCheckBox swimmeetCheckBoxLeftRadio = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetCheckBoxLeftRadio == null) {
        break missingId;
      }

      id = R.id.swimmeetCheckBoxRightRadio;
      GMCheckBox swimmeetCheckBoxRightRadio = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetCheckBoxRightRadio == null) {
        break missingId;
      }

      id = R.id.swimmeetRadioButton;
      GMRadioButton swimmeetRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (swimmeetRadioButton == null) {
        break missingId;
      }

      id = R.id.videoOfEventTextView;
      GMTextView videoOfEventTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoOfEventTextView == null) {
        break missingId;
      }

      id = R.id.yearTextView;
      GMTextView yearTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearTextView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view; the LinearLayout cast throws
      // ClassCastException if bind was given a root of another type.
      return new SwimmeetListviewItemBinding((LinearLayout) rootView, dateTextView, eventNameTextView,
          locationTextView, locationTextViewSeparator, monthTextView, rosterNameTextView,
          rosterNameTextViewSeparator, swimmeetCheckBoxLeftRadio, swimmeetCheckBoxRightRadio,
          swimmeetRadioButton, videoOfEventTextView, yearTextView);
    }
    // Converts the numeric id to its package:type/entry name for a readable message;
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so no caller is forced to catch it, and a
    // layout missing a required view fails at bind time rather than on later field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
