/*
 * Binds the row layout R.layout.time_standard_swimmer_group_item: its RelativeLayout root plus
 * five descendants looked up by ID. Either inflate overload inflates the layout and passes the
 * root to bind. bind returns a binding with every field set, or throws a NullPointerException
 * naming the first missing ID. Every field is final and set once.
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

public final class TimeStandardSwimmerGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  private TimeStandardSwimmerGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icnArrow, @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull GMTextView txtCount, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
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
  public static TimeStandardSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater without attaching gives the root layout params suited to that
   * parent. The method adds the root itself only when attachToParent is true, so a null parent
   * with true fails at addView.
   */
  @NonNull
  public static TimeStandardSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_standard_swimmer_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the root was attached, the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static TimeStandardSwimmerGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's ID, and the later lookups are
    // skipped. For example, if ltCount is missing, ltTitle, txtCount and txtTitle are never
    // searched.
    missingId: {
      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast matches the type of the rootView field and throws a
      // ClassCastException for any other root.
      return new TimeStandardSwimmerGroupItemBinding((RelativeLayout) rootView, icnArrow, ltCount,
          ltTitle, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
