/*
 * Binds the instructor_hour_addable_title_view_item layout to an add-more image, a divider and a
 * title text under a ConstraintLayout root. inflate builds the tree and calls bind with its root.
 * bind resolves the three children by id in order and throws on the first one absent. A successful
 * call returns a holder whose fields stay fixed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class InstructorHourAddableTitleViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addMore;

  /**
   * Typed only as View, so any view class carrying the divider id satisfies the binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final GMTextView tvTitle;

  private InstructorHourAddableTitleViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addMore, @NonNull View divider, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.addMore = addMore;
    this.divider = divider;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorHourAddableTitleViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorHourAddableTitleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the item root. The parent, if given, only
    // supplies layout params; attaching is left to the attachToParent branch below.
    View root = inflater.inflate(R.layout.instructor_hour_addable_title_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorHourAddableTitleViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it identifies which of addMore,
      // divider or tvTitle was absent, checked in that order.
      id = R.id.addMore;
      ImageView addMore = ViewBindings.findChildViewById(rootView, id);
      if (addMore == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new InstructorHourAddableTitleViewItemBinding((ConstraintLayout) rootView, addMore,
          divider, tvTitle);
    }
    // The resource name makes the message readable, for example naming the divider id when only
    // addMore was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
