/*
 * Wraps the day_of_week_item layout, giving typed access to its rect container and its text1 text
 * view. inflate builds the tree and hands its top view to bind, which requires both ids to be
 * present beneath that view and throws NullPointerException naming the first missing one;
 * otherwise it returns a binding whose root is the layout's LinearLayout.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DayOfWeekItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rect;

  @NonNull
  public final GMTextView text1;

  private DayOfWeekItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rect,
      @NonNull GMTextView text1) {
    this.rootView = rootView;
    this.rect = rect;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayOfWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayOfWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned view the
    // item's own root; passing true with a null parent stops at addView.
    View root = inflater.inflate(R.layout.day_of_week_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayOfWeekItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // rect is checked before text1, so when both are absent the message names rect.
    missingId: {
      id = R.id.rect;
      RelativeLayout rect = ViewBindings.findChildViewById(rootView, id);
      if (rect == null) {
        break missingId;
      }

      id = R.id.text1;
      GMTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DayOfWeekItemBinding((LinearLayout) rootView, rect, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
