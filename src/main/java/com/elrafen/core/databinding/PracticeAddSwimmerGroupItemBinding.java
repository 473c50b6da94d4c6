/*
 * Holds typed references to the RelativeLayout root of the practice_add_swimmer_group_item layout
 * and seven of its descendants: a checkbox, title and count text views, their containers, an arrow
 * view and a bottom line. Both inflate overloads load the layout and hand it to bind. bind alone
 * calls the private constructor, and it does so only after every lookup has returned a view;
 * otherwise it throws with the name of the missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PracticeAddSwimmerGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * bottomLine and icnArrow are typed as plain View, so any widget class can back them in the
   * layout; bind checks only that they exist.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private PracticeAddSwimmerGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View icnArrow,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeAddSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller attaches it, for
    // example when returning it from a list adapter's view holder.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeAddSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the item root itself; parent, when given, only
    // shapes the layout params, and attaching happens separately below, where a null parent with
    // attachToParent true would throw.
    View root = inflater.inflate(R.layout.practice_add_swimmer_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeAddSwimmerGroupItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so after a break it holds the first missing view's id;
    // lookups follow field order, from bottomLine through txtTitle.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = rootView.findViewById(id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new PracticeAddSwimmerGroupItemBinding((RelativeLayout) rootView, bottomLine, chkSelect,
          icnArrow, ltCount, ltTitle, txtCount, txtTitle);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
