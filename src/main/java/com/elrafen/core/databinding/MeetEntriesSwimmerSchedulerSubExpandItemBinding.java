/*
 * Binds the expandable scheduler row layout to typed fields. inflate builds the tree from
 * R.layout.meet_entries_swimmer_scheduler_sub_expand_item and hands its root to bind. bind finds
 * ten child views by id, in a fixed order, and gives them to the private constructor along with
 * the root. If any one is missing, bind throws and reports only the first missing id. The header
 * exposes six ODTextView columns, plus an arrow, a bottom line and two containers.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesSwimmerSchedulerSubExpandItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast; the same holds
   * for icnArrow.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icnArrow;

  /**
   * ltContent and ltHeader are separate containers found under different ids, so content and
   * header can be handled independently.
   */
  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * Each of these six header text views is bound under its own id, so filling the wrong field
   * writes into the wrong column.
   */
  @NonNull
  public final ODTextView txtHeaderBonus;

  @NonNull
  public final ODTextView txtHeaderCount;

  @NonNull
  public final ODTextView txtHeaderExhibition;

  @NonNull
  public final ODTextView txtHeaderQualify;

  @NonNull
  public final ODTextView txtHeaderTime;

  @NonNull
  public final ODTextView txtHeaderTitle;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only after all ten
   * views are found.
   */
  private MeetEntriesSwimmerSchedulerSubExpandItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull View icnArrow, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtHeaderBonus,
      @NonNull ODTextView txtHeaderCount, @NonNull ODTextView txtHeaderExhibition,
      @NonNull ODTextView txtHeaderQualify, @NonNull ODTextView txtHeaderTime,
      @NonNull ODTextView txtHeaderTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnArrow = icnArrow;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.txtHeaderBonus = txtHeaderBonus;
    this.txtHeaderCount = txtHeaderCount;
    this.txtHeaderExhibition = txtHeaderExhibition;
    this.txtHeaderQualify = txtHeaderQualify;
    this.txtHeaderTime = txtHeaderTime;
    this.txtHeaderTitle = txtHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubExpandItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubExpandItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot is false so the returned view is
    // the row root that bind expects.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_expand_item, parent,
        false);
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubExpandItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. If bottomLine, icnArrow and
      // ltContent are found but ltHeader is missing, id is R.id.ltHeader and the later header
      // texts are never looked up.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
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

      id = R.id.txtHeaderBonus;
      ODTextView txtHeaderBonus = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderBonus == null) {
        break missingId;
      }

      id = R.id.txtHeaderCount;
      ODTextView txtHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderCount == null) {
        break missingId;
      }

      id = R.id.txtHeaderExhibition;
      ODTextView txtHeaderExhibition = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderExhibition == null) {
        break missingId;
      }

      id = R.id.txtHeaderQualify;
      ODTextView txtHeaderQualify = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderQualify == null) {
        break missingId;
      }

      id = R.id.txtHeaderTime;
      ODTextView txtHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTime == null) {
        break missingId;
      }

      id = R.id.txtHeaderTitle;
      ODTextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a RelativeLayout.
      return new MeetEntriesSwimmerSchedulerSubExpandItemBinding((RelativeLayout) rootView,
          bottomLine, icnArrow, ltContent, ltHeader, txtHeaderBonus, txtHeaderCount,
          txtHeaderExhibition, txtHeaderQualify, txtHeaderTime, txtHeaderTitle);
    }
    // Converts the failing id into its resource name for the message; this line runs only after a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here guarantees that no row binding exists with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
