/*
 * Binds the run_meet_swimmer_time_races_group_item layout to six typed child references, including
 * a GMCheckBox, under a RelativeLayout root. The inflate overloads create the tree and pass it to
 * bind. bind finds each child in order and constructs the binding only when all six are present;
 * otherwise it throws a NullPointerException naming the first missing id.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RunMeetSwimmerTimeRacesGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any widget type with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Must be a GMCheckBox or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private RunMeetSwimmerTimeRacesGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull GMCheckBox chkSelect, @NonNull View icnArrow,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params, while attachToRoot stays
    // false so attaching is controlled only by the flag below.
    View root = inflater.inflate(R.layout.run_meet_swimmer_time_races_group_item, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. For example, a missing icnArrow leaves id at that value, and
    // ltHeader, ltTitle and txtTitle are never searched.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless bind was given a RelativeLayout.
      return new RunMeetSwimmerTimeRacesGroupItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icnArrow, ltHeader, ltTitle, txtTitle);
    }
    // Only a break reaches here. getResourceName turns the id into its full name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
