/*
 * Binds the testset_baseset_detail_listitem_swim_line_note layout, a RelativeLayout root with a
 * GMButton, a nested RelativeLayout, two plain Views and two GMTextViews, so item code can reach
 * them without repeated lookups. Both inflate overloads funnel into bind. bind resolves all six
 * ids in a fixed order and either builds the binding or throws an exception naming the first id it
 * could not find.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TestsetBasesetDetailListitemSwimLineNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnViewResults;

  @NonNull
  public final RelativeLayout noteContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final GMTextView swimSetListItemLineNote;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  private TestsetBasesetDetailListitemSwimLineNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnViewResults, @NonNull RelativeLayout noteContainer,
      @NonNull View separator, @NonNull GMTextView swimSetListItemLineNote,
      @NonNull GMTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.btnViewResults = btnViewResults;
    this.noteContainer = noteContainer;
    this.separator = separator;
    this.swimSetListItemLineNote = swimSetListItemLineNote;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestsetBasesetDetailListitemSwimLineNoteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the item is neither attached to a container
    // nor given LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestsetBasesetDetailListitemSwimLineNoteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind then casts
    // to RelativeLayout. The parent, if given, only supplies LayoutParams unless attachToParent
    // asks for the explicit addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.testset_baseset_detail_listitem_swim_line_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestsetBasesetDetailListitemSwimLineNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and the first null stops the block with id still set. For
      // example, if btnViewResults and note_container are found but separator is not, the
      // exception names separator and the three swimSetList_item ids are never searched.
      id = R.id.btnViewResults;
      GMButton btnViewResults = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResults == null) {
        break missingId;
      }

      id = R.id.note_container;
      RelativeLayout noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator and swimSetList_item_swims_bracket are typed as plain View, so any view class
      // under those ids is accepted. The other four lookups throw ClassCastException if the found
      // view is not of the declared type.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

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

      return new TestsetBasesetDetailListitemSwimLineNoteBinding((RelativeLayout) rootView,
          btnViewResults, noteContainer, separator, swimSetListItemLineNote,
          swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
