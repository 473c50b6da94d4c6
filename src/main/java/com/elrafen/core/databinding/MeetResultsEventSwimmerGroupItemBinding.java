/*
 * Wraps the swimmer group row layout so callers get its bottom line, arrow, header, title
 * container and title text as typed final fields instead of looking each one up. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves every child id once and fails
 * at once if one is absent. bind can also be called on its own for a tree that was inflated
 * elsewhere.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsEventSwimmerGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtTitle;

  private MeetResultsEventSwimmerGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull View icnArrow, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnArrow = icnArrow;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast and stored; the public fields all point into this
    // view's subtree.
    return rootView;
  }

  @NonNull
  public static MeetResultsEventSwimmerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the row is inflated without parent layout
    // parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventSwimmerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false, so the inflater returns the row's own root
    // rather than the parent, and bind gets the view it expects. A non-null parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.meet_results_event_swimmer_group_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventSwimmerGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the first id not found,
    // checked in the order bottomLine, icnArrow, ltHeader, ltTitle, txtTitle.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = rootView.findViewById(id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type throws ClassCastException
      // here even if every child was found.
      return new MeetResultsEventSwimmerGroupItemBinding((RelativeLayout) rootView, bottomLine,
          icnArrow, ltHeader, ltTitle, txtTitle);
    }
    // Converts the numeric id into its resource name so the exception names the missing view, not
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
