/*
 * Binds the instructor_hour_simple_title_view_item layout to a divider, a spacing view and a title
 * text under a ConstraintLayout root. inflate creates the view tree and sends its root to bind.
 * bind looks up each child by id in order and throws on the first one absent. Unlike the addable
 * title item, this binding has no add-more image.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class InstructorHourSimpleTitleViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Held as a plain View, so the element with this id may be any view class.
   */
  @NonNull
  public final View dividerSpace;

  @NonNull
  public final GMTextView tvTitle;

  private InstructorHourSimpleTitleViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View dividerSpace, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerSpace = dividerSpace;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorHourSimpleTitleViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorHourSimpleTitleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned. The parent only
    // informs the root's layout params.
    View root = inflater.inflate(R.layout.instructor_hour_simple_title_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorHourSimpleTitleViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order divider, dividerSpace, tvTitle. Because id is updated first each
      // time, a break leaves the id of the first absent one.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerSpace;
      View dividerSpace = ViewBindings.findChildViewById(rootView, id);
      if (dividerSpace == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException at this
      // cast.
      return new InstructorHourSimpleTitleViewItemBinding((ConstraintLayout) rootView, divider,
          dividerSpace, tvTitle);
    }
    // Resolves the absent id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
