/*
 * Binds the plain scheduler row layout to typed fields. inflate builds the tree from
 * R.layout.meet_entries_swimmer_scheduler_sub_item and passes its root to bind. bind finds five
 * child views by id and gives them, with the root cast to RelativeLayout, to the private
 * constructor. A missing view makes bind throw, naming the first one not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.SwimmerEntryVerticalBars;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesSwimmerSchedulerSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Unlike the expandable row, this row carries a SwimmerEntryVerticalBars and no header text
   * columns beyond the title.
   */
  @NonNull
  public final SwimmerEntryVerticalBars entryBars;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMTextView txtHeaderTitle;

  private MeetEntriesSwimmerSchedulerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull SwimmerEntryVerticalBars entryBars,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull GMTextView txtHeaderTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.entryBars = entryBars;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.txtHeaderTitle = txtHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false so the row root, not the
    // parent, is returned for binding.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_item, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before each lookup; if bottomLine is found but entryBars is not, id is
      // R.id.entryBars when the block is left.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.entryBars;
      SwimmerEntryVerticalBars entryBars = ViewBindings.findChildViewById(rootView, id);
      if (entryBars == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtHeaderTitle;
      GMTextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      // Runs only when all five lookups succeed; a non-RelativeLayout root throws
      // ClassCastException.
      return new MeetEntriesSwimmerSchedulerSubItemBinding((RelativeLayout) rootView, bottomLine,
          entryBars, ltContent, ltHeader, txtHeaderTitle);
    }
    // Runs only after a break and turns the id still held in id into a readable resource name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
