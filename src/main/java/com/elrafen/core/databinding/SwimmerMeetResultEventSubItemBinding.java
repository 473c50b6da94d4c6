/*
 * Binds the swimmer_meet_result_event_sub_item layout, whose root is a LinearLayout, to twenty
 * typed child views covering a title area, an entry button, a split-times strip and several result
 * text fields. inflate expands the layout and hands the root to bind. bind checks each id in field
 * order, and the first missing one ends the check with a NullPointerException naming it. Only when
 * every lookup succeeds are the views passed, in the same order, to the private constructor, so
 * the fields are always all non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SwimmerMeetResultEventSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * background, bottomLine and line1 to line3 are plain View fields. bind only checks that a view
   * with the id exists, so their layout classes can change without touching this binding.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View bottomLine;

  /**
   * btnConvert is a LinearLayout while btnEntry is a RelativeLayout. Changing either element's
   * class in the layout means changing its field type here, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnConvert;

  @NonNull
  public final RelativeLayout btnEntry;

  @NonNull
  public final ImageView icEntry;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout ltEntryList;

  @NonNull
  public final LinearLayout ltNoSplit;

  @NonNull
  public final LinearLayout ltSplitTimes;

  /**
   * Here ltTitle is a RelativeLayout, while the group-item binding uses a LinearLayout under the
   * same name, so the two fields cannot be used in place of each other.
   */
  @NonNull
  public final RelativeLayout ltTitle;

  /**
   * Holds a HorizontalScrollView, so code that fills the splits can call its scrolling methods
   * directly without a cast.
   */
  @NonNull
  public final HorizontalScrollView scrollSplits;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtEventTitle;

  @NonNull
  public final GMTextView txtFinalPlace;

  @NonNull
  public final GMTextView txtFinalPoints;

  @NonNull
  public final GMTextView txtStroke;

  @NonNull
  public final GMTextView txtTime;

  @NonNull
  public final GMTextView txtType;

  /**
   * Private, so only bind creates instances. The 21 parameters must match the field order, because
   * many share the types View, LinearLayout or GMTextView, and a swap there would compile and bind
   * the wrong view.
   */
  private SwimmerMeetResultEventSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View background, @NonNull View bottomLine, @NonNull LinearLayout btnConvert,
      @NonNull RelativeLayout btnEntry, @NonNull ImageView icEntry, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull LinearLayout ltEntryList,
      @NonNull LinearLayout ltNoSplit, @NonNull LinearLayout ltSplitTimes,
      @NonNull RelativeLayout ltTitle, @NonNull HorizontalScrollView scrollSplits,
      @NonNull GMTextView txtDate, @NonNull GMTextView txtEventTitle,
      @NonNull GMTextView txtFinalPlace, @NonNull GMTextView txtFinalPoints,
      @NonNull GMTextView txtStroke, @NonNull GMTextView txtTime, @NonNull GMTextView txtType) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLine = bottomLine;
    this.btnConvert = btnConvert;
    this.btnEntry = btnEntry;
    this.icEntry = icEntry;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.ltEntryList = ltEntryList;
    this.ltNoSplit = ltNoSplit;
    this.ltSplitTimes = ltSplitTimes;
    this.ltTitle = ltTitle;
    this.scrollSplits = scrollSplits;
    this.txtDate = txtDate;
    this.txtEventTitle = txtEventTitle;
    this.txtFinalPlace = txtFinalPlace;
    this.txtFinalPoints = txtFinalPoints;
    this.txtStroke = txtStroke;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerMeetResultEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerMeetResultEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach is false here and the view is added by addView
    // only when asked. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.swimmer_meet_result_event_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerMeetResultEventSubItemBinding bind(@NonNull View rootView) {
    // Set before each of the twenty lookups. After a break it holds the first id not found, and
    // the error reports that one.
    int id;
    missingId: {
      id = R.id.background;
      // findChildViewById returns the view as the declared type, so a view of the wrong class
      // under an id throws ClassCastException, not the missing-view error.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnConvert;
      LinearLayout btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btnEntry;
      RelativeLayout btnEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnEntry == null) {
        break missingId;
      }

      id = R.id.icEntry;
      ImageView icEntry = ViewBindings.findChildViewById(rootView, id);
      if (icEntry == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ltEntryList;
      LinearLayout ltEntryList = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryList == null) {
        break missingId;
      }

      id = R.id.ltNoSplit;
      LinearLayout ltNoSplit = ViewBindings.findChildViewById(rootView, id);
      if (ltNoSplit == null) {
        break missingId;
      }

      id = R.id.ltSplitTimes;
      LinearLayout ltSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitTimes == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.scrollSplits;
      HorizontalScrollView scrollSplits = ViewBindings.findChildViewById(rootView, id);
      if (scrollSplits == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEventTitle;
      GMTextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }

      id = R.id.txtFinalPlace;
      GMTextView txtFinalPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalPlace == null) {
        break missingId;
      }

      id = R.id.txtFinalPoints;
      GMTextView txtFinalPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalPoints == null) {
        break missingId;
      }

      id = R.id.txtStroke;
      GMTextView txtStroke = ViewBindings.findChildViewById(rootView, id);
      if (txtStroke == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      GMTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. A root of another class
      // throws ClassCastException even though all its children exist.
      return new SwimmerMeetResultEventSubItemBinding((LinearLayout) rootView, background,
          bottomLine, btnConvert, btnEntry, icEntry, line1, line2, line3, ltEntryList, ltNoSplit,
          ltSplitTimes, ltTitle, scrollSplits, txtDate, txtEventTitle, txtFinalPlace, txtFinalPoints,
          txtStroke, txtTime, txtType);
    }
    // Reached only through a break. The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
